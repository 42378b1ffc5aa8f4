// Part of the server stand-ins (see StandIns): the app's own server at
// https://api.example/index.php/Home/..., keeping its members in memory (nick, level-2 parent,
// energy, sign-in days, points and withdrawals) and answering in the shapes the app parses.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every request goes through the synchronized `handle`, which is keyed by the path after Home/ and
 * by form parameters. Responses are bare status words, Chinese messages, or JSON, and null for an
 * unknown path.
 */
public final class AppServer {
    /**
     * Key stems for the seven sign-in days; qiandaocha sends each stem with its label, for example
     * "one":"1天", and stem plus "my" with "1" or "0".
     */
    private static final String[] DAYS = {"one", "two", "three", "fore", "five", "six", "seven"};

    /** One member, known by shouji. Amounts are in hundredths. */
    public static final class Member {
        /**
         * The map key in `members`, and the value that `parent` holds on the member's team.
         */
        final String shouji;
        String nick;
        String parent;
        public int energy;
        public int signDays;
        public LocalDate lastSign;
        /**
         * Each record is {time String, title String, amount Integer}. `total` casts element 2 to
         * Integer, so every record must hold an Integer there.
         */
        final List<Object[]> earned = new ArrayList<>();
        final List<Object[]> withdrawn = new ArrayList<>();

        Member(String shouji, String nick) {
            this.shouji = shouji;
            this.nick = nick;
        }

        int total(List<Object[]> records) {
            return records.stream().mapToInt(r -> (Integer) r[2]).sum();
        }
    }

    private final Data data;
    /**
     * A LinkedHashMap keeps insertion order, so erjilist candidates and team lists come out in the
     * order members were added.
     */
    private final Map<String, Member> members = new LinkedHashMap<>();
    /** The items reported as opened, in order. */
    public final List<String> opened = new ArrayList<>();

    AppServer(Data data) {
        this.data = data;
        for (Data.User user : data.users) {
            Member member = new Member(user.shouji, user.nick);
            for (List<Object> record : user.jifen) {
                // The amount may arrive as any Number, for example a Double from Gson, and is
                // stored as an int in hundredths.
                member.earned.add(new Object[]{record.get(0), record.get(1), ((Number) record.get(2)).intValue()});
            }
            members.put(user.shouji, member);
        }
    }

    public synchronized Member member(String shouji) {
        return members.get(shouji);
    }

    synchronized String handle(String path, Map<String, String> p) {
        // "username" wins over "shouji" when a request carries both.
        String shouji = p.containsKey("username") ? p.get("username") : p.get("shouji");
        Member me = shouji == null ? null : members.get(shouji);
        switch (path) {
            case "user/order":
                if (me == null) {
                    // An unknown phone number binds at once with the given nick. A known one
                    // answers yibangding if the nick matches and shibai2 otherwise.
                    members.put(shouji, new Member(shouji, p.get("nick")));
                    return "chenggong";
                }
                return me.nick.equals(p.get("nick")) ? "yibangding" : "shibai2";
            case "tongji/tongji":
                opened.add(p.get("trade"));
                return "ok";
            case "fenlei/fenlei1":
            case "fenlei/fenlei2":
                // Both category paths answer the same way: without cid they list the top
                // categories, with it they list that category's children.
                return fenlei(p.get("cid"));
            case "erji/erjilist":
                JsonArray candidates = new JsonArray();
                for (Member m : members.values()) {
                    // Candidates are members with no parent yet, excluding the caller. The caller
                    // need not be a member.
                    if (m.parent == null && !m.shouji.equals(shouji)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("name", m.nick);
                        o.addProperty("shouji", m.shouji);
                        candidates.add(o);
                    }
                }
                return candidates.toString();
            default:
                break;
        }
        if (me == null) {
            // Every path below needs a known member, and an unknown caller gets "kong" for all of
            // them.
            return "kong";
        }
        switch (path) {
            case "user/findtwo":
                List<Member> erji = team(List.of(me));
                // Level three is the members whose parent is any level-two member. For example, if
                // A chose B and B chose C, A sees erji [B] and sanji [C].
                List<Member> sanji = team(erji);
                JsonObject figures = new JsonObject();
                // Totals go out as raw hundredths, not through `money`: 300 earned gives "300".
                figures.addProperty("jifen_yiji", String.valueOf(me.total(me.earned)));
                figures.addProperty("user_erji", "我的二级团队：" + erji.size() + "人");
                figures.addProperty("jifen_erji", String.valueOf(erji.stream().mapToInt(m -> m.total(m.earned)).sum()));
                figures.addProperty("user_sanji", "我的三级团队：" + sanji.size() + "人");
                figures.addProperty("jifen_sanji", String.valueOf(sanji.stream().mapToInt(m -> m.total(m.earned)).sum()));
                return figures.toString();
            case "nengliang/nengliangcha":
                return "{\"nengliang\":" + me.energy + "}";
            case "nengliang/nengliang":
                if (me.energy >= 100) {
                    return "yes";
                }
                // Each charge adds 20 up to 100, so five charges from 0 fill it. Once it is full,
                // a charge answers "yes" and changes nothing.
                me.energy = Math.min(100, me.energy + 20);
                return "ok";
            case "nengliang/save":
                if (me.energy < 100) {
                    return "能量未满";
                }
                // Saving empties the meter and credits 300 hundredths, reported as "3.00".
                me.energy = 0;
                return reward(me, "能量奖励", 300);
            case "qiandao/qiandaocha":
                JsonObject days = new JsonObject();
                for (int i = 0; i < DAYS.length; i++) {
                    days.addProperty(DAYS[i], (i + 1) + "天");
                    // With signDays 3, onemy through threemy are "1" and the other four are "0".
                    days.addProperty(DAYS[i] + "my", i < me.signDays ? "1" : "0");
                }
                return days.toString();
            case "qiandao/qiandao":
                // Allows one sign-in per calendar day; `lastSign` is null before the first
                // sign-in, so that check fails. This check comes before the seven-day one, so a
                // second try on the same day answers yiqian even at seven days.
                if (LocalDate.now().equals(me.lastSign)) {
                    return "yiqian";
                }
                if (me.signDays >= 7) {
                    return "yes";
                }
                me.signDays++;
                me.lastSign = LocalDate.now();
                return "ok";
            case "qiandao/save":
                if (me.signDays < 7) {
                    return "签到未满七天";
                }
                // The count restarts at 0 and 500 hundredths ("5.00") is credited.
                me.signDays = 0;
                return reward(me, "七天签到奖励", 500);
            case "erji/xuanerji":
                return "{\"zong\":\"" + me.total(me.earned) + "\",\"old\":\"" + me.total(me.withdrawn) + "\"}";
            case "erji/saveerji":
                Member chosen = members.get(p.get("erji"));
                // The chosen member must exist, differ from the caller and have no parent. Once
                // chosen, the member is on the caller's level two.
                if (chosen == null || chosen == me) {
                    return "无法选择该会员";
                }
                if (chosen.parent != null) {
                    return "该会员已被选择";
                }
                chosen.parent = me.shouji;
                return "选择成功";
            case "jifen/jifen":
                return records(me.earned, "+");
            case "tixian/tixianlist":
                return records(me.withdrawn, "-");
            case "tixian/tixian":
                // Withdrawal takes the whole remaining balance. For example, 800 earned and 300
                // withdrawn records 500 and answers "5.00元".
                int balance = me.total(me.earned) - me.total(me.withdrawn);
                if (balance <= 0) {
                    return "可提现余额不足";
                }
                me.withdrawn.add(new Object[]{now(), "提现", balance});
                return "提现申请已提交：" + money(balance) + "元";
            default:
                // Unknown paths give null.
                return null;
        }
    }

    /**
     * Collects every member whose parent is the phone number of any member in `parents`, in map
     * order.
     */
    private List<Member> team(List<Member> parents) {
        List<Member> team = new ArrayList<>();
        for (Member m : members.values()) {
            if (parents.stream().anyMatch(parent -> parent.shouji.equals(m.parent))) {
                team.add(m);
            }
        }
        return team;
    }

    private String fenlei(String cid) {
        List<Object[]> rows = new ArrayList<>();
        for (Data.Category top : data.categories) {
            if (cid == null) {
                rows.add(new Object[]{top.name, top.id});
            } else if (top.id.equals(cid)) {
                for (List<String> child : top.children) {
                    rows.add(new Object[]{child.get(0), child.get(1)});
                }
            }
        }
        if (rows.isEmpty()) {
            // "cha" is returned when no top category matches cid, and also when a matching
            // category has no children.
            return "cha";
        }
        JsonArray list = new JsonArray();
        for (Object[] row : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("name", (String) row[0]);
            o.addProperty("id", (String) row[1]);
            // The picture URL is built from the row's id.
            o.addProperty("picture", "https://img.example/fenlei/" + row[1] + ".png");
            list.add(o);
        }
        return list.toString();
    }

    private static String reward(Member me, String title, int amount) {
        me.earned.add(new Object[]{now(), title, amount});
        return "领取成功，获得" + money(amount) + "积分";
    }

    private static String records(List<Object[]> records, String sign) {
        JsonArray list = new JsonArray();
        // Walks backwards so the newest record is listed first.
        for (int i = records.size() - 1; i >= 0; i--) {
            Object[] r = records.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("time", (String) r[0]);
            o.addProperty("title", (String) r[1]);
            // The amount is prefixed with the sign, for example "+3.00" for a reward and "-5.00"
            // for a withdrawal.
            o.addProperty("jifen", sign + money((Integer) r[2]));
            list.add(o);
        }
        return new Gson().toJson(list);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    private static String money(int hundredths) {
        // Locale.ROOT always gives a '.' decimal mark whatever the JVM locale, for example 1234 →
        // "12.34".
        return String.format(Locale.ROOT, "%.2f", hundredths / 100.0);
    }
}
