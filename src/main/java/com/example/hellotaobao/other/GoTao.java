/*
 * Connects the app to the Taobao client through the Alibaba Baichuan SDK. gouTao opens a page by
 * URL. loginTao and loginTao2 show the Taobao login dialog, register the session with the app's
 * server and then act on the server's text reply. After a login, saveLoginStatus stores the
 * session nick, the user id reordered by CharAtreverse, and the avatar URL in shared preferences.
 * Toasts raised from network callbacks are posted through runOnUiThread. loginTao goes on to
 * gouTao after binding, while loginTao2 first checks istaobao and opens SplashAty after a
 * recognised reply.
 */
package com.example.hellotaobao.other;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.example.hellotaobao.SplashAty;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GoTao {
    /**
     * 跳转到淘宝
     */
    public static void gouTao(FragmentActivity acty, String taoke, String taoke2, String trade) {
        // OpenType.Auto leaves the SDK to pick how the page opens, and the taobao client is the
        // one to wake. The back URL is empty. If the native client cannot be opened, the JumpH5
        // fail mode falls back to an H5 page.
        AlibcShowParams alibcShowParams2 = new AlibcShowParams();//新建一个淘宝显示参数
        alibcShowParams2.setOpenType(OpenType.Auto);// 设置页面打开方式
        alibcShowParams2.setClientType("taobao");// 设置唤起的客户端
        alibcShowParams2.setBackUrl("");//设置返回
        alibcShowParams2.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);//唤起App（跳转手机淘宝）时传入一个失败模式
        // The taoke parameters are all empty strings and the tracking map is empty, so no extra
        // attribution or tracking fields go with the call.
        AlibcTaokeParams alibcTaokeParams2 = new AlibcTaokeParams("", "", "");//新建一个淘宝参数
        Map<String, String> trackParams2 = new HashMap<>();
        // taoke and taoke2 go straight into openByUrl, and the web view argument is null. trade is
        // not used here; it only reaches the request below, which is sent right after openByUrl
        // returns, without waiting for either trade callback.
        AlibcTrade.openByUrl(
                acty,
                taoke,
                taoke2,
                null,
                new WebViewClient(),
                new WebChromeClient(),
                alibcShowParams2,
                alibcTaokeParams2,
                trackParams2,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                        // Only the list of successful orders is logged; no app state changes when
                        // a trade completes.
                        AlibcLogger.i("MainActivity", tradeResult.payResult.paySuccessOrders.toString());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                        // Only code -1 shows the SDK's message to the user. Every other failure
                        // code is only logged.
                        if (code == -1) {
                            Toast.makeText(acty, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        try{
                    // Passes trade with the fixed label 返 to HttpUtil.tongjiOkHttpRequest. Both
                    // the reply and any thrown exception are discarded, so this request never
                    // affects the jump to Taobao.
                    HttpUtil.tongjiOkHttpRequest(trade, "返", new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {

                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                        }
                    });
                } catch (Exception ignored) {
                    acty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }




    }


    public static void loginTao(final FragmentActivity acty, final String tao, final String tao2, final String tao3) {
// 弹起授权页
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // The dialog's own result arguments are ignored. On success, the nick, user id and avatar
        // are all read again from AlibcLogin's current session.
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String userNick) {
                // Any exception raised while building or sending the request, not only a short
                // user id, lands in the catch below and shows 授权失败.
                try {

                    // The user id is sent in CharAtreverse form. An id shorter than nine
                    // characters throws here, the catch below reports it, and no request is sent.
                    HttpUtil.orderOkHttpRequest(AlibcLogin.getInstance().getSession().nick, CharAtreverse(AlibcLogin.getInstance().getSession().userid), new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // Runs on an OkHttp worker thread, so the toast is posted to the UI
                            // thread.
                            acty.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(acty, "网络错误", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            final String responseText;
                            // The body is read once with string(). A missing body becomes the
                            // placeholder 123, which matches none of the replies below, so nothing
                            // happens.
                            if (response.body() != null) {
                                responseText = response.body().string();
                            } else responseText = "123";

                            // Replies are compared exactly. chenggong and yibangding both lead to
                            // a saved login and opening Taobao. Any other text, including a
                            // different case or a trailing newline, is dropped with no feedback.
                            if (responseText.equals("chenggong")) {

                                // The login is saved before gouTao runs, and the stored id is the
                                // same CharAtreverse form that was sent. gouTao is called here on
                                // the worker thread, not inside runOnUiThread.
                                saveLoginStatus(true, AlibcLogin.getInstance().getSession().nick, CharAtreverse(AlibcLogin.getInstance().getSession().userid), AlibcLogin.getInstance().getSession().avatarUrl, acty);
                                gouTao(acty, tao, tao2, tao3);

                                acty.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(acty,
                                                "绑定成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (responseText.equals("yibangding")) {

                                saveLoginStatus(true, AlibcLogin.getInstance().getSession().nick, CharAtreverse(AlibcLogin.getInstance().getSession().userid), AlibcLogin.getInstance().getSession().avatarUrl, acty);
                                gouTao(acty, tao, tao2, tao3);

                                acty.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(acty,
                                                "用户已绑定", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if (responseText.equals("shibai2")) {
                                // shibai2 only shows a toast: the login is not saved and Taobao is
                                // not opened.
                                acty.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(acty,
                                                "用户重复，无法绑定", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }
                    });

                } catch (Exception ignored) {
                    acty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(acty, "授权失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed login dialog shows a plain 失败 toast, and no server request is made.
                acty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(acty,
                                "失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    public static void loginTao2(final FragmentActivity acty) {
        // requireNonNull throws NullPointerException for a null activity before anything else
        // runs. If the Taobao client is not installed, only a toast is shown and the login dialog
        // never opens.
        if (istaobao(Objects.requireNonNull(acty))) {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String userNick) {
                    try {

                        // Same binding request as in loginTao, with the same need for a user id of
                        // at least nine characters.
                        HttpUtil.orderOkHttpRequest(AlibcLogin.getInstance().getSession().nick, CharAtreverse(AlibcLogin.getInstance().getSession().userid), new Callback() {
                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                acty.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(acty, "网络错误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {


                                final String responseText;
                                if (response.body() != null) {
                                    responseText = response.body().string();
                                } else responseText = "123";

                                // Unlike loginTao, a successful bind opens no Taobao page. After
                                // the toast the user is sent to SplashAty, so the app starts again
                                // with the saved login.
                                if (responseText.equals("chenggong")) {

                                    saveLoginStatus(true, AlibcLogin.getInstance().getSession().nick, CharAtreverse(AlibcLogin.getInstance().getSession().userid), AlibcLogin.getInstance().getSession().avatarUrl, acty);
                                    acty.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(acty,
                                                    "绑定成功，请重新进入", Toast.LENGTH_SHORT).show();
                                            // SplashAty is started on top of the current activity,
                                            // and the current one is not finished.
                                            Intent intent = new Intent(acty, SplashAty.class);
                                            acty.startActivity(intent);
                                        }
                                    });
                                } else if (responseText.equals("yibangding")) {
                                    saveLoginStatus(true, AlibcLogin.getInstance().getSession().nick, CharAtreverse(AlibcLogin.getInstance().getSession().userid), AlibcLogin.getInstance().getSession().avatarUrl, acty);
                                    acty.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(acty,
                                                    "用户已绑定，请重新进入", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(acty, SplashAty.class);
                                            acty.startActivity(intent);
                                        }
                                    });
                                } else if (responseText.equals("shibai2")) {
                                    // Here shibai2 also leads to SplashAty, even though no login
                                    // was saved.
                                    acty.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(acty,
                                                    "用户重复，无法绑定", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(acty, SplashAty.class);
                                            acty.startActivity(intent);
                                        }
                                    });
                                }
                            }
                        });

                    } catch (Exception ignored) {
                        acty.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(acty, "授权失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    acty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(acty,
                                    "授权失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            // This branch runs on the caller's thread, so the toast is shown directly.
            Toast.makeText(acty,
                    "检测到您未安装手机淘宝", Toast.LENGTH_SHORT).show();
        }
    }

    // 取末尾九位，把第6-7位与第8-9位对调
    public static String CharAtreverse(String yuanshi) {
        String houji;
        String yuanshi3;
        // Example for exactly nine characters: 123456789 splits into 12345, 67 and 89 and is
        // rebuilt as 12345 + 89 + 67 = 123458967. A null argument throws NullPointerException
        // here.
        if (yuanshi.length() == 9) {
            yuanshi3 = "" + yuanshi.charAt(7) + yuanshi.charAt(8);
            String yuanshi2 = "" + yuanshi.charAt(5) + yuanshi.charAt(6);
            String yuanshi1 = "" + yuanshi.charAt(0) + yuanshi.charAt(1) + yuanshi.charAt(2) + yuanshi.charAt(3) + yuanshi.charAt(4);
            houji = yuanshi1 + yuanshi3 + yuanshi2;
        } else {
            // Longer ids are first cut to their last nine characters, so A123456789 also gives
            // 123458967. Because yuanshi has already been reassigned, yuanshi4 is substring(0, 0),
            // the empty string, and the result is always nine characters long. With fewer than
            // nine characters the start index is negative and substring throws.
            yuanshi = yuanshi.substring(yuanshi.length() - 9);
            String yuanshi4 = yuanshi.substring(0, yuanshi.length() - 9);
            yuanshi3 = "" + yuanshi.charAt(7) + yuanshi.charAt(8);
            String yuanshi2 = "" + yuanshi.charAt(5) + yuanshi.charAt(6);
            String yuanshi1 = "" + yuanshi.charAt(0) + yuanshi.charAt(1) + yuanshi.charAt(2) + yuanshi.charAt(3) + yuanshi.charAt(4);
            houji = yuanshi4 + yuanshi1 + yuanshi3 + yuanshi2;
        }
        return houji;
    }

    public static void saveLoginStatus(boolean status, String loginUsername, String loginShouji, String loginAva, FragmentActivity acty) {
        // Writes to the private preferences file loginfanliwangmeng. The reordered id is stored
        // under loginShouji, so readers of that key get the CharAtreverse form rather than the raw
        // session id. commit() writes synchronously on the calling thread, which is often the
        // OkHttp worker here, and its boolean result is not checked.
        SharedPreferences sharedPreferences = acty.getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);
        //实例化SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isLogin", status);
        editor.putString("loginUserName", loginUsername);
        editor.putString("loginShouji", loginShouji);
        editor.putString("loginAva", loginAva);
//提交当前数据
        editor.commit();
    }


    //是否安装手机淘宝
    public static boolean istaobao(Context context) {
        // Scans every installed package and compares each lowercased name with com.taobao.taobao.
        // Locale.ENGLISH keeps the lowercasing the same whatever the device language. Returns
        // false when there is no package manager or when no package matches.
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm != null) {
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            for (PackageInfo info : packageInfos) {
                if ("com.taobao.taobao".equals(info.packageName.toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
            }
        }
        return false;
    }


}
