/*
 * Shares title, url, tuurl and neirong to the Weibo client as one plain-text ACTION_SEND, aimed at
 * the Weibo package. If that package is not installed, it shows a toast and starts nothing.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Shares to Weibo the way AppWinxin shares to WeChat: the Weibo client gets the text and the link.
 */
public class AppWeibo {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static void feixiang(Context context, String title, String tuurl, String url, String neirong) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // startActivity is reached only when the Weibo client is present.
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "您还没有安装微博", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(WEIBO_PACKAGE);
        // The text is neirong in parentheses, then title, url and tuurl separated by single
        // spaces; e.g. neirong "A", title "T", url "u" and tuurl "p" give "(A)T u p".
        intent.putExtra(Intent.EXTRA_TEXT, "(" + neirong + ")" + title + " " + url + " " + tuurl);
        context.startActivity(intent);
    }
}
