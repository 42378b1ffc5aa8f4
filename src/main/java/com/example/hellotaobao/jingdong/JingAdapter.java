/*
 * Lists JD products in a RecyclerView. When a logged-in user taps a row, it asks a server for that
 * product's promotion link and opens the link in the Kepler SDK web view. onBindViewHolder fills
 * each row from a JingfenList entry. The click handler set in onCreateViewHolder reads the login
 * flag, shows the shared ceng0 bar and sends the request through HttpUtil. On the callback thread
 * it passes the body to tiqu. Back on the UI thread it hides the bar, tints the tapped title, and
 * either reports a failed reply or opens the link; mOpenAppAction reports how the SDK handled the
 * open.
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

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class JingAdapter extends RecyclerView.Adapter<JingAdapter.ViewHolder>{

    /**
     * Held by reference and never changed here, so a caller that edits the list must notify the
     * adapter itself.
     */
    private List<JingfenList> mFruit6a;
    private FragmentActivity act;
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();


    /**
     * Progress bar owned by the host screen and shared by every row: a tap shows it and each
     * outcome of the request hides it, so with overlapping taps the first reply to arrive hides
     * it.
     */
    private ProgressBar ceng0;

    /**
     * Receives the SDK's status after openAppWebViewPage. Only codes 3, 4, 2 and -1100 produce a
     * message; any other code is ignored. For code 3 the toast says no JD client was found, and
     * the url goes to whatever app handles ACTION_VIEW.
     */
    private OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(int code, String url) {
            if (code == 3) {
                Toast.makeText(act, "未检测到京东客户端", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                act.startActivity(intent);
            } else if (code == 4) {
                Toast.makeText(act, "url不在白名单，你可以手动打开以下链接地址：" + url + " ,code=" + code, Toast.LENGTH_SHORT)
                        .show();
            } else if (code == 2) {
                Toast.makeText(act, "呼起协议异常 ,code=" + code, Toast.LENGTH_SHORT).show();
            } else if (code == -1100) {
                Toast.makeText(act, ApkResources.getSingleton().getString("kepler_check_net") + " ,code=" + code + " ,url="+ url, Toast.LENGTH_SHORT).show();
            }
        }
    };


    static class ViewHolder extends RecyclerView.ViewHolder{
        View xuanpinView;
        ImageView fruitimage;
        TextView fruitquanhoujia,fruitxianjia,fruittitle,fruitqiangquan,fruitfan,fruitxianjia2;


        private ViewHolder(View view) {
            super(view);
            xuanpinView=view;

            fruitimage=view.findViewById(R.id.imageView2);
            fruittitle=view.findViewById(R.id.fruit_title2);

            fruitxianjia=view.findViewById(R.id.fruit_xianjia);
            fruitxianjia2=view.findViewById(R.id.fruit_xianjia2);
            fruitquanhoujia=view.findViewById(R.id.fruit_quanhoujia2);
            fruitqiangquan=view.findViewById(R.id.fruit_qiangquan);
            fruitfan=view.findViewById(R.id.fruit_fan);
        }

    }
    public JingAdapter(List<JingfenList> mFruit6, FragmentActivity act, ProgressBar ceng0){

        mFruit6a =mFruit6;
        this.act=act;
        this.ceng0=ceng0;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.jing_item,parent,false);

        final ViewHolder holder=new ViewHolder(view);


        // Fetched once per holder, but isLogin is read again on each tap, so a later login takes
        // effect without recreating rows.
        final SharedPreferences sp = act.getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);


        // Set once per holder rather than on each bind, so the listener finds its item through the
        // holder's adapter position at click time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(sp.getBoolean("isLogin",false)) {

                    int position=holder.getAdapterPosition();
                    // A row that is being removed or rebound has no item to open.
                    if (position == RecyclerView.NO_POSITION) return;

                    JingfenList fruit1=mFruit6a.get(position);


                    // Shown before the request; the failure callback, the response callback and
                    // the synchronous catch each hide it again.
                    ceng0.setVisibility(View.VISIBLE);
                    try {


                        // Inside this branch isLogin is already true, so the ternary always sends
                        // the stored loginShouji, or "" if none is stored. OkHttp calls its
                        // Callback methods on a background thread, which is why each of them posts
                        // its UI work with runOnUiThread.
                        HttpUtil.tao2OkHttpRequest(Jing2Api.SendMsg(fruit1.getMaterialUrl(),fruit1.getCouponInfo().getCouurl(),sp.getBoolean("isLogin",false)?sp.getString("loginShouji",""):""), new Callback() {
                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                act.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ceng0.setVisibility(View.GONE);
                                        Toast.makeText(act, "网络错误", Toast.LENGTH_SHORT).show();
                                    }
                                });


                            }

                            @Override
                            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {


                                // The body is read and parsed here, off the UI thread. A missing
                                // body leaves responseText null, and tiqu then returns "1".
                                String responseText = null;
                                ResponseBody responseBody = response.body();

                                if (responseBody != null) {
                                    responseText = responseBody.string();
                                }

                                final String finalSoop = JingAdapter.tiqu(responseText);


                                act.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Marks the tapped row's title as soon as a reply arrives,
                                        // whether or not it held a link.
                                        holder.fruittitle.setBackgroundColor(Color.parseColor("#ffe4e1"));

                                        ceng0.setVisibility(View.GONE);


                                        // finalSoop is "1" when the response could not be parsed;
                                        // that is reported, not opened.
                                        if (finalSoop.equals("1")) {
                                            Toast.makeText(act, "数据维护中，请稍候重试", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // The outcome of opening the page comes back through
                                        // mOpenAppAction.onStatus.
                                        KeplerApiManager.getWebViewService().openAppWebViewPage(act,finalSoop,mKeplerAttachParameter,mOpenAppAction);


                                    }
                                });

                            }
                        });




                    } catch (Exception e){

                        // Reached when something throws synchronously while the request is built
                        // or handed over, before any callback exists. Clicks already run on the UI
                        // thread, so runOnUiThread runs this block at once.
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ceng0.setVisibility(View.GONE);
                                Toast.makeText(act,"网络错误，请稍候重试",Toast.LENGTH_SHORT).show();
                            }
                        });



                    }




                }else{
                    // Not logged in: no request is sent. The positive button passes the activity
                    // to GoTao.loginTao2; the neutral button only shows a toast.
                    AlertDialog.Builder builder=new AlertDialog.Builder(act);
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setTitle("需要获得您的淘宝授权");
                    builder.setMessage("获得您的淘宝授权才能保证收到返利");
                    builder.setPositiveButton("好的！！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {


                            GoTao.loginTao2(act);


                        }
                    });
                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {



                            Toast.makeText(act,"那你再瞅瞅~",Toast.LENGTH_SHORT).show();


                        }
                    });

                    builder.show();

                }

            }
        });

        return  holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        JingfenList fruit2=mFruit6a.get(position);
        // A recycled row drops the mark of an earlier tap.
        holder.fruittitle.setBackgroundColor(Color.TRANSPARENT);


        // Loads the image at the URL from getImageList, sized and center-cropped to 504 by 504
        // pixels.
        Glide.with(act).load(fruit2.getImageInfo().getImageList()).override(504,504).centerCrop().into(holder.fruitimage);


        // A lowest price of "59.00" with a coupon of "10" shows "49.00". Both strings must parse
        // as doubles, or binding throws NumberFormatException.
        holder.fruitxianjia.setText(String.format("%.2f", Double.parseDouble(fruit2.getPriceInfo().getLowestPrice())-Double.parseDouble(fruit2.getCouponInfo().getCou())));


        holder.fruittitle.setText(fruit2.getSkuName());


        // The coupon is compared as text, so only the exact string "0" takes the no-coupon branch;
        // "0.0" would be labelled as a coupon.
        if(fruit2.getCouponInfo().getCou().equals("0")){

            holder.fruitqiangquan.setText("返利购买");
            holder.fruitxianjia2.setText("现价");

            // Commission times 0.405, rounded to two places: a commission of "10.00" shows "4.05".
            holder.fruitfan.setText(String.format("%.2f", Double.parseDouble(fruit2.getCommissionInfo().getCommission())*0.405));



        }else{
            holder.fruitqiangquan.setText("领京东"+fruit2.getCouponInfo().getCou()+"元券购买");
            holder.fruitxianjia2.setText("券后价");

            // The same scaling applied to the coupon commission: "3.20" shows "1.30".
            holder.fruitfan.setText(String.format("%.2f", Double.parseDouble(fruit2.getCommissionInfo().getCouponCommission())*0.405));//优惠券
        }



    }

    @Override
    public int getItemCount() {
        return mFruit6a.size();
    }


    // Extracts clickURL from the JD union promotion response; "1" if it can't be read.
    private static String tiqu(String x){

        // Starting value that stays in place when any step below throws, from a null or malformed
        // body to a missing key.
        String soop="1";

        try {

            JSONObject object = new JSONObject(x);


            // Each level is read with getString and parsed again. This works whether the level is
            // nested as a JSON object or as a string holding JSON, because getString returns an
            // object's JSON text.
            JSONObject object1 = new JSONObject(object.getString("jd_union_open_promotion_common_get_response"));
            JSONObject object2 = new JSONObject(object1.getString("result"));
            JSONObject object3 = new JSONObject(object2.getString("data"));

            soop=object3.getString("clickURL");

        }catch (Exception e){

        }
        return soop;
    }


}
