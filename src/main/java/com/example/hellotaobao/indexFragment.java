/*
 * Builds the home screen fragment. It inflates the layout, pads the search row by the status bar
 * height, and wires each shortcut view to start one fixed activity. Searches can start from the
 * keyboard's search action or from the button: both trim the text, show a toast and stop when it
 * is empty, and otherwise pass it to search.actionStart. The static helpers take a Context and
 * keep no state, so callers need no instance.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class indexFragment extends Fragment {

    DrawerLayout mDrawerLayout;
    ProgressBar ceng;
    private EditText et_name;
    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view itself.
     * The host activity must be present, since requireNonNull throws NullPointerException
     * otherwise.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        ceng=view.findViewById(R.id.ceng3);
        Button btn_sou=view.findViewById(R.id.btn_sou);
        LinearLayout sou=view.findViewById(R.id.sou);
        // Top padding equals the status bar height in pixels; e.g. a 24dp bar at 3x density gives
        // 72 px, so the search row starts below the status bar.
        sou.setPadding(0,getStatusBarHeight(Objects.requireNonNull(getActivity())),0,0);
        ImageView nengliang=view.findViewById(R.id.nengliang);
        ImageView qiandao=view.findViewById(R.id.qiandao);
        LinearLayout tab_menu2=view.findViewById(R.id.tab_menu2);
        LinearLayout taobao=view.findViewById(R.id.taobao);
        LinearLayout pin=view.findViewById(R.id.pin);
        LinearLayout jingdong=view.findViewById(R.id.jingdong);
        LinearLayout jifen=view.findViewById(R.id.jifen);
        // Each of the seven shortcut listeners below starts one fixed activity with no extras and
        // does not finish this one, so Back returns here.
        jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), fenleizong.class);
                startActivity(intent);
            }
        });
        taobao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(getActivity(), MainTao.class);
               startActivity(intent);
            }
        });
        pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainPin.class);
                startActivity(intent);
            }
        });
        jingdong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainJing.class);
                startActivity(intent);
            }
        });
        tab_menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), fenxiang.class);
                startActivity(intent);
            }
        });
        qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), qiandao.class);
                startActivity(intent);
            }
        });
        nengliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), xuanerji.class);
                startActivity(intent);
            }
        });



        et_name = view.findViewById(R.id.text2);
        // Only the IME search action is handled; every other action falls through to return false,
        // so the default handling applies.
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming first makes input of only spaces count as empty; returning true
                    // consumes the action so no default handling follows.
                    if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                        Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // After starting the search the method still returns false, so the editor also
                    // runs its default handling for the action.
                    search.actionStart(getContext(), "搜一下", et_name.getText().toString().trim());
                }
                return false;
            }
        });
        btn_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                search.actionStart(getContext(), "搜一下", et_name.getText().toString().trim());
            }
        });
        // This view is looked up in the activity's hierarchy, not in the inflated fragment view,
        // so it is found only when the activity's own content contains drawer_layout.
        mDrawerLayout = Objects.requireNonNull(getActivity()).findViewById(R.id.drawer_layout);
        return view;
    }
    // 检测手机是否安装有拼多多
    public static boolean isPddIAvilible(Context context) {
        // Returns true on the first installed package whose lowercased name equals the fixed
        // string, and false for a null PackageManager or an empty list. Locale.ENGLISH keeps the
        // lowercasing stable under locales where 'I' lowercases differently.
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        if (packageManager == null) {
            return false;
        }
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if ("com.xunmeng.pinduoduo".equals(packageInfos.get(i).packageName.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, and
        // getDimensionPixelSize(0) then throws Resources.NotFoundException; otherwise the dimen is
        // rounded to whole pixels for this device.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(id);

    }
}
