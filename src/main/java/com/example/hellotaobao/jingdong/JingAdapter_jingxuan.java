/*
 * Shows a ranked product list in a RecyclerView and, on tap, turns the tapped product into a
 * promotion link and opens it. onBindViewHolder fills each row's rank, image, price after coupon,
 * coupon label and rebate figure from a JingfenList entry. The click listener, attached once per
 * holder in onCreateViewHolder, checks a stored login flag and shows the shared progress bar. It
 * then sends a request built from the item's material URL (plus the coupon link when there is
 * one), pulls clickURL out of the reply with tiqu and hands it to the Kepler web view service,
 * whose status codes reach mOpenAppAction. Without login it offers a login dialog instead.
 */
package com.example.hellotaobao.jingdong;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.hellotaobao.R;
import com.example.hellotaobao.other.GoTao;
import com.example.hellotaobao.other.HttpUtil;
import com.jd.kepler.res.ApkResources;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class JingAdapter_jingxuan extends RecyclerView.Adapter<JingAdapter_jingxuan.ViewHolder>{

    /**
     * Holds the caller's list itself, not a copy, so item count and contents follow whatever the
     * caller puts in it.
     */
    private List<JingfenList> mFruit6a;
    /**
     * One attach parameter object is reused for every open call this adapter makes.
     */
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    /**
     * Activity used for toasts, dialogs, preferences, starting intents and posting work to the UI
     * thread.
     */
    private FragmentActivity act;
    /**
     * Progress bar owned by the screen: shown when a tap starts a request and hidden on each
     * outcome, whether a reply, a failed call or an exception while sending.
     */
    private ProgressBar ceng0;
    private IWXAPI api;

    /**
     * Receives the open status of each link passed to the web view service; only code 3 goes
     * further, opening the URL in a browser via ACTION_VIEW, the other listed codes only toast,
     * and any unlisted code does nothing.
     */
    private OpenAppAction mOpenAppAction = new OpenAppAction() {
        public void onStatus(int code, String url) {
            Toast toast;
            //code:2，当前url未能匹配到已注册的协议，不能正常拉起京东客户端。
            //code:3，未检测到京东客户端，改用浏览器打开链接。
            //code:4，url不在协议拉起白名单内。
            //code:-1100，当前网络不可用，提示用户检查网络。
            if(code==3){
                toast = Toast.makeText(act,"未检测到京东客户端",Toast.LENGTH_SHORT);
                toast.show();
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                act.startActivity(intent);
            }else if(code==4){
                toast = Toast.makeText(act,"url不在白名单，你可以手动打开以下链接地址：" + url +" ,code=" + code,Toast.LENGTH_SHORT);
                toast.show();
            }else if(code == 2){
                toast = Toast.makeText(act,"呼起协议异常 ,code=" + code,Toast.LENGTH_SHORT);
                toast.show();
            }else if(code == -1100){
                // This message text comes from the Kepler resource singleton rather than the app's
                // own resources.
                toast = Toast.makeText(act, ApkResources.getSingleton().getString("kepler_check_net")+" ,code=" + code+" ,url=" + url,Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    };

    /**
     * Caches each row's views once so binding never searches the layout again; xuanpinView is the
     * whole row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        View xuanpinView;
        ImageView fruitimage;
        TextView fruittitle;
        TextView fruitxianjia;
        TextView fruitxianjia2;
        TextView fruitqiangquan;
        TextView fruitfan;
        /**
         * Shows the row's 1-based rank.
         */
        TextView bangdan;

        private ViewHolder(View view){

            super(view);
            xuanpinView = view;
            fruitimage = view.findViewById(R.id.imageView2);
            fruittitle = view.findViewById(R.id.fruit_title2);
            fruitxianjia = view.findViewById(R.id.fruit_xianjia);
            fruitxianjia2 = view.findViewById(R.id.fruit_xianjia2);
            fruitqiangquan = view.findViewById(R.id.fruit_qiangquan);
            fruitfan = view.findViewById(R.id.fruit_fan);
            bangdan = view.findViewById(R.id.bangdan);
        }
    }

    public JingAdapter_jingxuan(List<JingfenList> fruitList, FragmentActivity fragmentActivity, ProgressBar progressBar){

        mFruit6a = fruitList;
        act = fragmentActivity;
        ceng0 = progressBar;
        api = WXAPIFactory.createWXAPI(fragmentActivity,"YOUR_WECHAT_APP_ID",false);    //微信
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){

        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jing_item_jingxuan, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Preferences are fetched once per holder, but the flag is read on every tap, so a later
        // login takes effect without recreating rows.
        final SharedPreferences sp = act.getSharedPreferences("loginfanliwangmeng",Context.MODE_PRIVATE);

        // The listener is set once per holder rather than per bind, so it must look up the current
        // item by adapter position at tap time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sp.getBoolean("isLogin", false)) {                                                //判断是否登录淘宝
                    final int position = holder.getAdapterPosition();
                    // A row that is being removed or rebound has no item to open.
                    if (position == RecyclerView.NO_POSITION) return;
                    final JingfenList fruit = mFruit6a.get(position);
                    ceng0.setVisibility(View.VISIBLE);                                      //上转圈
                    try {
                        // A discount of "0" means no coupon, since JingquanList returns "0" for a
                        // missing or empty list; then only the material URL is sent, otherwise the
                        // first coupon's link goes along too.
                        if (fruit.getCouponInfo().getCou().equals("0")) {           //判断有无优惠券
                            // Inside this branch isLogin is true, so the phone number stored under
                            // loginShouji is sent, or an empty string if none is stored.
                            HttpUtil.tao2OkHttpRequest(Jing22Api.SendMsg(fruit.getMaterialUrl(), sp.getBoolean("isLogin",false) ? sp.getString("loginShouji","") : ""), new Callback() {
                                @Override
                                public void onResponse(@NonNull Call call,@NonNull Response response) throws IOException {
                                    // A missing body yields null, which tiqu turns into "1", so
                                    // the user sees the maintenance toast.
                                    final String responseText = response.body() != null ? response.body().string() : null;
                                    final String url = tiqu(responseText);
                                    // Views may only be touched on the UI thread, so all handling
                                    // of the result is posted there.
                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Tints the tapped title as a visited mark;
                                            // onBindViewHolder clears it when the row is reused.
                                            holder.fruittitle.setBackgroundColor(Color.parseColor("#ffe4e1"));
                                            ceng0.setVisibility(View.GONE);                                 //下转圈
                                            // "1" marks a reply that held no link: it is reported, not opened.
                                            if (url.equals("1")) {
                                                Toast.makeText(act, "数据维护中，请稍候重试", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            KeplerApiManager.getWebViewService().openAppWebViewPage(act,url,mKeplerAttachParameter,mOpenAppAction);
                                        }
                                    });
                                }
                                @Override
                                public void onFailure(@NonNull Call call,@NonNull IOException e) {
                                    // A failed call only hides the spinner and toasts; the title
                                    // is not tinted.
                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ceng0.setVisibility(View.GONE);
                                            Toast.makeText(act, "网络错误", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            });
                        } else {
                            // Same flow as the no-coupon branch, but the request also carries the
                            // first coupon's link.
                            HttpUtil.tao2OkHttpRequest(Jing2Api.SendMsg(fruit.getMaterialUrl(), fruit.getCouponInfo().getCouurl(), sp.getBoolean("isLogin",false) ? sp.getString("loginShouji","") : ""), new Callback() {
                                @Override
                                public void onResponse(@NonNull Call call,@NonNull Response response) throws IOException {
                                    final String responseText = response.body() != null ? response.body().string() : null;
                                    final String url = tiqu(responseText);
                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.fruittitle.setBackgroundColor(Color.parseColor("#ffe4e1"));
                                            ceng0.setVisibility(View.GONE);
                                            // "1" marks a reply that held no link: it is reported, not opened.
                                            if (url.equals("1")) {
                                                Toast.makeText(act, "数据维护中，请稍候重试", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            KeplerApiManager.getWebViewService().openAppWebViewPage(act,url,mKeplerAttachParameter,mOpenAppAction);
                                        }
                                    });
                                }
                                @Override
                                public void onFailure(@NonNull Call call,@NonNull IOException e) {
                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ceng0.setVisibility(View.GONE);
                                            Toast.makeText(act, "网络错误", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            });
                        }
                    }catch (Exception e){
                        // Anything thrown while building or sending the request lands here, so the
                        // spinner is hidden instead of staying on screen.
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ceng0.setVisibility(View.GONE);
                                Toast.makeText(act,"网络错误，请稍候重试",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    // Without login no request is made; the positive button starts login through
                    // GoTao.loginTao2 and the neutral one only shows a toast.
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(act);
                    dialog.setIcon(R.mipmap.ic_launcher);
                    dialog.setTitle("需要获得您的淘宝授权");
                    dialog.setMessage("获得您的淘宝授权才能保证收到返利");
                    dialog.setPositiveButton("好的！！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GoTao.loginTao2(act);
                        }
                    });
                    dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(act, "那你再瞅瞅~", Toast.LENGTH_SHORT).show();
                        }
                    });
                    dialog.show();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position){

        JingfenList fruit = mFruit6a.get(position);
        // A recycled row drops the mark of an earlier tap.
        holder.fruittitle.setBackgroundColor(Color.TRANSPARENT);
        // Rank is position + 1, so the first row shows 1.
        holder.bangdan.setText(String.valueOf(position + 1));                           //设置标号
        // Loads only the first image URL, cropped to 504 by 504 pixels.
        Glide.with(act).load(fruit.getImageInfo().getImageList()).override(504,504).centerCrop().into(holder.fruitimage);           //设置图片
        // Price is lowest price minus coupon discount, both parsed from strings: 59.90 with a 10
        // coupon shows 49.90, and with no coupon the discount is "0", so the lowest price shows
        // unchanged; text that is not a number throws NumberFormatException.
        holder.fruitxianjia.setText(String.format("%.2f",(Double.parseDouble(fruit.getPriceInfo().getLowestPrice())-Double.parseDouble(fruit.getCouponInfo().getCou()))));    //设置现价
        holder.fruittitle.setText(fruit.getSkuName());                       //设置标题
        // The same "0" test as the click handler picks the labels and which commission to show.
        if(fruit.getCouponInfo().getCou().equals("0")){
            holder.fruitqiangquan.setText("返利购买");                  //设置优惠券
            holder.fruitxianjia2.setText("现价");                       //设置现价标签
            // Rebate is commission times 0.405 to two decimals: a commission of 10 shows 4.05.
            holder.fruitfan.setText(String.format("%.2f", Double.parseDouble(fruit.getCommissionInfo().getCommission())*0.405));          //设置返利
        }else {
            holder.fruitqiangquan.setText("领京东"+fruit.getCouponInfo().getCou()+"元券购买");                  //设置优惠券
            holder.fruitxianjia2.setText("券后价");
            // With a coupon the coupon commission is used instead, scaled the same way.
            holder.fruitfan.setText(String.format("%.2f", Double.parseDouble(fruit.getCommissionInfo().getCouponCommission())*0.405));    //设置返利
        }
    }

    @Override
    public int getItemCount() {
        return mFruit6a.size();
    }

    /**
     * Walks jd_union_open_promotion_common_get_response, then result, then data, then clickURL.
     * Each level is re-parsed from its string form. Any missing key, bad JSON or null input
     * returns "1", which the caller reports instead of opening.
     */
    private static String tiqu(String url){
        try {
            // getString returns a nested object as its JSON text, which is why each level is
            // parsed anew.
            JSONObject jsonObject = new JSONObject(url);
            url = jsonObject.getString("jd_union_open_promotion_common_get_response");
            jsonObject = new JSONObject(url);
            url = jsonObject.getString("result");
            jsonObject = new JSONObject(url);
            url = jsonObject.getString("data");
            jsonObject = new JSONObject(url);
            url = jsonObject.getString("clickURL");
        }catch (Exception e){
            url = "1";
        }
        return url;
    }
}
