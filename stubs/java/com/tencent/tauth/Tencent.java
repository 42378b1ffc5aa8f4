// Stand-in for the QQ share SDK (com.tencent.tauth), which no registry here serves. Without the QQ
// client (com.tencent.mobileqq) it calls onError; with it, it hands the share to that client.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    private void share(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "未安装QQ", QQ_PACKAGE));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, params.getString("title") + " " + params.getString("targetUrl"));
        activity.startActivity(intent);
    }
}
