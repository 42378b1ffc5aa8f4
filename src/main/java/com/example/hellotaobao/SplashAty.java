/*
 * Shows a consent screen at launch unless the user has already agreed. onCreate checks a boolean
 * in the "loginfanliwangmeng_yinsi" preferences file. If it is set, it goes straight to fanli.
 * Otherwise it shows a dialog that cannot be dismissed by tapping outside it, whose text holds two
 * tappable links opening pages through taobaoweb. Agreeing stores the flag through saveYinsiStatus
 * and moves on to fanli, while exiting ends the process.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 欢迎界面，首次进入时显示隐私政策和用户协议对话框
 */
    public class SplashAty extends AppCompatActivity {
    /**
     * Kept as a field so the agree handler can dismiss the dialog it belongs to.
     */
    private AlertDialog alertDialog1;
    Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = SplashAty.this;
        // 获得 SharedPreferences 对象
        SharedPreferences sp = getSharedPreferences("loginfanliwangmeng_yinsi", MODE_PRIVATE);
        // The key "isLogin" in this file records consent only; it is separate from the login flag
        // of the same name in the file MainPin reads.
        if (sp.getBoolean("isLogin", false)) {
            Intent intent= new Intent(this, fanli.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from fanli does not return
            // here.
            finish();
        }else {
            showSingleAlertDialog();
        }
    }

    /**
     * Uses plain TextViews as title and body so the body can carry clickable spans.
     */
    public void showSingleAlertDialog() {
        TextView titleTextView = new TextView(this);
        titleTextView.setText("隐私政策声明和用户协议!");
        titleTextView.setPadding(10, 30, 10, 10);
        titleTextView.setTextSize(22);
        titleTextView.setTextColor(this.getResources().getColor(R.color.darkorchid));
        titleTextView.setGravity(Gravity.CENTER);

        //设置超链接文本Builder
        SpannableString builder = new SpannableString("本软件尊重、并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，本软件会按照本隐私权政策的规定，使用您的个人信息，感谢您的理解和支持。详情请查看本软件隐私声明和用户协议。");
        //设置点击部分打开的页面
        ClickableSpan clickableSpanYsen = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                taobaoweb.actionStart(SplashAty.this, "隐私声明", "http://app.example/yinsi.html");
            }
        };
        ClickableSpan clickableSpanXyen = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                taobaoweb.actionStart(SplashAty.this, "用户协议", "http://app.example/xieyi.html");
            }
        };
        //隐私声明设置跳转超链接
        builder.setSpan(clickableSpanYsen, 86, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //用户协议设置跳转超链接
        builder.setSpan(clickableSpanXyen, 91, 95, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView messageTextView = new TextView(this);
        messageTextView.setPadding(60, 30, 60, 30);
        messageTextView.setText(builder);
        //设置行距，并让超链接可以点击
        messageTextView.setLineSpacing(15,1);
        // Without LinkMovementMethod the ClickableSpans draw as text but do not react to taps.
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        //设置dialog弹窗效果
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.ThemeOverlay_AppCompat_Dialog_Alert);
        // With cancel disabled, Back and outside taps leave the dialog open, so only the two
        // buttons close it.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setCustomTitle(titleTextView);
        alertDialogBuilder.setView(messageTextView);
        alertDialogBuilder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int in) {
                // Stored before leaving, so the next launch takes the direct path in onCreate.
                saveYinsiStatus(true, SplashAty.this);
                alertDialog1.dismiss();
                Intent intent= new Intent(SplashAty.this, fanli.class);
                startActivity(intent);
                finish();
            }
        });
        alertDialogBuilder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int in) {
                finish();
                // finish alone would only close this activity; System.exit then ends the whole
                // process.
                System.exit(0);
            }
        });
        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
        //设置“同意”button的效果
        Button   positivetButton1 = alertDialog1.getButton(DialogInterface.BUTTON_POSITIVE);
        positivetButton1.setTextColor(Color.GREEN);
        positivetButton1.setTextSize(18);
        //设置“退出”button的效果
        Button  neutralButton1 = alertDialog1.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton1.setTextColor(this.getResources().getColor(R.color.palegreen));
        neutralButton1.setTextSize(18);
    }
    /**
     * 保存隐私协议的同意状态
     *
     * @param content  同意状态新值
     * @param activity 所在的Activity
     */
    public static void saveYinsiStatus(boolean content, FragmentActivity activity) {
        //保存用户是否同意隐私协议，下次启动时直接进入主界面
        SharedPreferences.Editor editor = activity.getSharedPreferences("loginfanliwangmeng_yinsi", MODE_PRIVATE).edit();
        editor.putBoolean("isLogin", content);
        editor.apply();//提交修改
    }
}
