// Stand-in for the Alibc (Taobao) sign-in service, which is not rebuilt here: showLogin answers
// onSuccess with the session of one local account. The system properties alibc.nick, alibc.userid
// and alibc.avatar set that account, so the app's own binding flow runs against the server
// stand-in.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        Session session = new Session();
        session.nick = System.getProperty("alibc.nick", "淘宝用户");
        session.userid = System.getProperty("alibc.userid", "2206612345678");
        session.avatarUrl = System.getProperty("alibc.avatar", "https://img.example/avatar.png");
        return session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        Session session = getSession();
        callback.onSuccess(0, session.userid, session.nick);
    }

    public static class Session {
        public String nick;
        public String userid;
        public String avatarUrl;
    }
}
