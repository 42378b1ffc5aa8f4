/*
 * A profile page fragment in the pager. onCreateView pads the toolbar below the status bar and
 * wires links that open web pages. It then branches on the isLogin flag in the loginfanliwangmeng
 * preferences. A logged-in user gets their stored name as the title, buttons for the jifen and
 * tixian screens and logout, and a request by the stored loginShouji value. That request fills
 * three point totals and two team counts. Others see only the shouquan control, which calls
 * GoTao.loginTao2. Network callbacks run off the UI thread and post their changes through the host
 * activity.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.hellotaobao.other.GoTao;
import com.example.hellotaobao.other.HttpUtil;
import com.example.hellotaobao.other.LazyFragment;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class gerenFragment extends LazyFragment {

    ProgressBar ceng;
    DrawerLayout mDrawerLayout;
    /**
     * Set true at the end of onCreateView. lazyLoad clears it the first time the fragment is both
     * prepared and isVisible is set.
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_geren, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbarr);
        // The top padding equals the status bar height, so the toolbar content sits below it.
        // requireNonNull throws if the fragment is not attached to an activity.
        toolbar.setPadding(0, getStatusBarHeight(Objects.requireNonNull(getActivity())),0,0);

        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        // The drawer is looked up in the host activity's layout, not in this fragment's view. If
        // the host has no drawer_layout, the title3 click will throw.
        mDrawerLayout = Objects.requireNonNull(getActivity()).findViewById(R.id.drawer_layout);

        TextView title3 = view.findViewById(R.id.title3);
        title3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        ceng = view.findViewById(R.id.ceng);

        final LinearLayout last = view.findViewById(R.id.last);
        final TextView jifenziliao = view.findViewById(R.id.text2);
        final TextView jifenjiaru = view.findViewById(R.id.text3);
        final TextView duan = view.findViewById(R.id.title8);
        TextView yijianView = view.findViewById(R.id.yijian);
        yijianView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the feedback page through yijian.actionStart with a page title and an
                // address.
                yijian.actionStart(getActivity(),"意见反馈","http://support.app.example/php/app.php?widget-mobile");
            }
        });
        TextView yinsi = view.findViewById(R.id.yinsi);
        TextView xie = view.findViewById(R.id.xie);

        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taobaoweb.actionStart(getActivity(),"隐私声明及条款","http://app.example/yinsi.html");
            }
        });
        xie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taobaoweb.actionStart(getActivity(),"用户协议","http://app.example/xieyi.html");
            }
        });
        final TextView shouquan = view.findViewById(R.id.shouquan);
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("loginfanliwangmeng",Context.MODE_PRIVATE);
        // These are declared final without a value and only assigned in the logged-in branch. The
        // callbacks that use them are created inside that branch, so they are always assigned
        // before use.
        final TextView jifensanji;
        final TextView jifenerji;
        final TextView jifenyiji;
        final TextView erji;
        final TextView sanji;
        // When no flag is stored, the default of false treats the user as logged out.
        if (sharedPreferences.getBoolean("isLogin", false)){
            shouquan.setVisibility(View.GONE);
            jifensanji = view.findViewById(R.id.text10);
            jifenerji = view.findViewById(R.id.text9);
            jifenyiji = view.findViewById(R.id.text101);
            erji = view.findViewById(R.id.title6);
            sanji = view.findViewById(R.id.title7);

            // The toolbar title shows the stored user name, or an empty title if none is stored.
            toolbar.setTitle(sharedPreferences.getString("loginUserName",""));
            openFab();
            try{
                // The stored loginShouji value is the key that selects whose points and team
                // counts come back.
                HttpUtil.findtwoOkHttpRequest(sharedPreferences.getString("loginShouji",""), new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // A page that was left before the reply has no activity to show it on.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure, erji shows the error text, the three point fields
                                // keep their layout text, and the overlay closes.
                                erji.setText(String.format(Locale.getDefault(), "我的二级团队：%s", "网络故障"));
                                closeFab();
                            }
                        });
                    }
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        // A null body leaves responseText null. The JSONObject constructor then
                        // throws, and the catch below shows the failure.
                        String responseText = null;
                        if (response.body()!= null){
                            responseText = response.body().string();
                        }
                        try{
                            JSONObject jsonObject = new JSONObject(responseText);
                            // optString with a null fallback returns null for an absent key. The
                            // two user counts are shown as given and are never parsed.
                            final String jifen_yiji = jsonObject.optString("jifen_yiji", null);
                            final String user_erji = jsonObject.optString("user_erji", null);
                            final String jifen_erji = jsonObject.optString("jifen_erji", null);
                            final String user_sanji = jsonObject.optString("user_sanji", null);
                            final String jifen_sanji = jsonObject.optString("jifen_sanji", null);
                            // Values arrive in hundredths: "1234" shows as "12.34". They are parsed
                            // here, so a missing or non-numeric value ends in the catch below.
                            final double yiji = Double.parseDouble(jifen_yiji)/100;
                            final double erjiJifen = Double.parseDouble(jifen_erji)/100;
                            final double sanjiJifen = Double.parseDouble(jifen_sanji)/100;
                            // If the fragment has been detached, requireNonNull throws. The catch
                            // below sends that to onFailure, which then returns early.
                            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Some default locales make the separator a comma, as in "12,34".
                                    jifenyiji.setText(String.format(Locale.getDefault(), "%.2f", yiji));
                                    jifenerji.setText(String.format(Locale.getDefault(), "%.2f", erjiJifen));
                                    jifensanji.setText(String.format(Locale.getDefault(), "%.2f", sanjiJifen));
                                    erji.setText(user_erji);
                                    sanji.setText(user_sanji);
                                    closeFab();
                                }
                            });
                        } catch (Exception e) {
                            // Prints the stack trace first, then falls through to the same failure
                            // display.
                            e.printStackTrace();
                            // An unreadable reply is shown as a failure is, and the overlay closes.
                            onFailure(call, new IOException(e));
                        }
                    }
                });
            }catch (Exception e){

            }
            // Opens the jifen activity.
            jifenziliao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), jifen.class);
                    startActivity(intent);
                }
            });
            jifenjiaru.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the tixian activity.
                    Intent intent = new Intent(getActivity(), tixian.class);
                    startActivity(intent);
                }
            });
            duan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logout clears every key in the preferences file, isLogin included, and
                    // writes the change in the background with apply. It then finishes the host
                    // activity, so later reads see a logged-out user.
                    SharedPreferences.Editor editor = Objects.requireNonNull(getActivity()).getSharedPreferences("loginfanliwangmeng",Context.MODE_PRIVATE).edit();
                    editor.clear();
                    editor.apply();
                    getActivity().finish();
                }
            });
        }else {
            // A logged-out user has the last block hidden, so its point and logout controls are
            // never wired.
            last.setVisibility(View.GONE);
            shouquan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sign-in is delegated to GoTao.loginTao2 with the host activity.
                    GoTao.loginTao2(getActivity());
                }
            });
        }
        // Marks the view as ready, then tries lazyLoad at once in case the page is already
        // visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Does nothing until the view is prepared and isVisible is true. Its only effect then is
        // to clear isPrepared, so later calls return at once.
        if (!isPrepared || !isVisible) {
            return;
        }
        isPrepared = false;
    }

    /**
     * Shows the ceng overlay on the UI thread. It is called from onCreateView just before the
     * point request.
     */
    public void openFab(){
        ceng.setVisibility(View.VISIBLE);
        AlphaAnimation ap = new AlphaAnimation(0f,0.7f);
        ap.setDuration(500);
        ap.setFillAfter(true);
    }
    /**
     * Hides the ceng overlay. Every caller runs it on the UI thread, inside posted runnables.
     */
    public void closeFab(){
        AlphaAnimation ap = new AlphaAnimation(0.7f,0f);
        ap.setDuration(500);
        ceng.setVisibility(View.GONE);
    }
    /**
     * Returns true if any installed package name, lowercased, equals the fixed name compared
     * below. It returns false when there is no PackageManager or no package matches.
     */
    public static boolean istaobao(Context context) {
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        if (packageManager == null) {
            return false;
        }
        List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
        int num = packageList.size();

        for (int i = 0; i < num; i++) {
            PackageInfo pak = packageList.get(i);
            // Locale.ENGLISH keeps the lowercasing free of locale-specific rules, such as the
            // dotless i in Turkish.
            String pakname = pak.packageName.toLowerCase(Locale.ENGLISH);
            if ("com.taobao.taobao".equals(pakname)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Looks up the platform status_bar_height dimension by name and returns it in pixels. If the
     * name is not found, getIdentifier returns 0 and getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context){
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height","dimen","android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
