/*
 * Robolectric tests of the shouquan binding screen, run against the server that Screens starts.
 * The account comes from the alibc.userid and alibc.nick system properties. Each test clicks the
 * shouquan button, then checks the toast, the screen started and the stored login preferences.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthorisationTest {
    @Before
    public void startServers() throws Exception {
        Screens.server();
        System.setProperty("alibc.userid", "3300000000123");
    }

    @After
    public void resetAccount() {
        System.clearProperty("alibc.userid");
        System.clearProperty("alibc.nick");
    }

    /**
     * setup() brings the activity to the resumed state before the click starts a binding.
     */
    private static shouquan authorise() {
        shouquan screen = Robolectric.buildActivity(shouquan.class).setup().get();
        screen.findViewById(R.id.shouquan).performClick();
        return screen;
    }

    @Test
    public void bindingRepliesDecideTheLogin() {
        // Without this install, the screen only toasts that the client is missing, as in the last
        // test.
        Screens.install("com.taobao.taobao");
        authorise();
        Screens.until(() -> "绑定成功，请重新进入".equals(Screens.toast()));
        assertEquals(SplashAty.class.getName(), Screens.started().getComponent().getClassName());
        SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);
        assertTrue(login.getBoolean("isLogin", false));
        // the last nine digits of the user id with digits 6-7 and 8-9 swapped
        assertEquals("000002301", login.getString("loginShouji", ""));

        // The same account is bound again, and this time the server reports it as already bound.
        authorise();
        Screens.until(() -> "用户已绑定，请重新进入".equals(Screens.toast()));

        // Clearing the local login and changing the nick makes the same id arrive from a different
        // user. The binding is refused, and isLogin stays false.
        login.edit().clear().commit();
        System.setProperty("alibc.nick", "别人");
        authorise();
        Screens.until(() -> "用户重复，无法绑定".equals(Screens.toast()));
        assertEquals(false, login.getBoolean("isLogin", false));
    }

    @Test
    public void aBindingThatCannotBeSentOrMadeSaysSo() throws Exception {
        Screens.install("com.taobao.taobao");
        // The first binding is made through Screens.refused. The second uses an id too short to
        // bind, and it must end in the failure toast.
        Screens.refused(AuthorisationTest::authorise);
        // a user id shorter than nine digits has no form to bind under
        System.setProperty("alibc.userid", "12345678");
        authorise();
        assertEquals("授权失败", Screens.toast());
    }

    @Test
    public void withoutTheTaobaoClientItOnlyToasts() {
        authorise();
        assertEquals("检测到您未安装手机淘宝", Screens.toast());
    }
}
