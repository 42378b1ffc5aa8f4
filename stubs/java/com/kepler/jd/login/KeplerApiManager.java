// Stand-in for the JD Kepler SDK, which no registry here serves. Without the JD client
// (com.jingdong.app.mall) it reports code 3 with the url, which the app answers itself; with the
// client it hands the url to it.
package com.kepler.jd.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final String JD_PACKAGE = "com.jingdong.app.mall";
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        try {
            context.getPackageManager().getPackageInfo(JD_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            action.onStatus(3, url);
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(JD_PACKAGE));
    }
}
