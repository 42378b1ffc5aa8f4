package com.example.hellotaobao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.AppServer;
import standin.StandIns;

/** Test helpers: the server stand-ins, a logged-in user, and waiting for OkHttp callbacks. */
final class Screens {
    static AppServer server() throws Exception {
        return StandIns.start();
    }

    /** Binds nick to shouji at the app's server stand-in, as the authorisation does, and logs in. */
    static void member(String nick, String shouji) throws Exception {
        server();
        okhttp3.RequestBody form = new okhttp3.FormBody.Builder().add("nick", nick).add("shouji", shouji).build();
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("https://api.example/index.php/Home/user/order").post(form).build()).execute().close();
        login(nick, shouji);
    }

    /** Runs open with the https proxy at a closed port, so that its requests are refused, until "网络错误" shows. */
    static <T> T refused(Supplier<T> open) throws IOException {
        String proxyPort = System.getProperty("https.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            ShadowToast.reset();
            T opened = open.get();
            until(() -> "网络错误".equals(toast()));
            return opened;
        } finally {
            System.setProperty("https.proxyPort", proxyPort);
        }
    }

    /** Taps the retry message of a status view. */
    static void retry(ViewGroup statusView) {
        TextView message = (TextView) statusView.getChildAt(statusView.getChildCount() - 1);
        message.performClick();
    }

    /** Stores a login as GoTao.saveLoginStatus does. */
    static void login(String nick, String shouji) {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).putString("loginUserName", nick).putString("loginShouji", shouji).commit();
    }

    /** Runs the main looper, its clock included, until the condition holds, for at most ten seconds. */
    static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the screen; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Scrolls the list as far down as it goes, which calls its scroll listeners. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 1_000_000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Marks a client app as installed. */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The last toast's text, or null. */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity that the app started last, or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of view id in row position of the list, bound apart from the screen. */
    @SuppressWarnings("unchecked")
    static String text(RecyclerView list, int position, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Waits for the list to show rows, lays them out and returns their count. */
    static int rows(RecyclerView list) {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getAdapter().getItemCount();
    }
}
