/*
 * Lists JD products as numbered rows. When a logged-in user taps a row, it asks a server for that
 * product's promotion link and passes a share page built around that link to tofenxiang.
 * onBindViewHolder fills each pin_item row with its rank, price, coupon and commission. The click
 * handler set in onCreateViewHolder checks the stored login flag, shows the shared ceng0 bar and
 * sends one of two requests, chosen by whether the item has a coupon. Each reply is parsed by tiqu
 * on the callback thread. Back on the UI thread, the handler hides the bar, then reports a reply
 * with no link or builds the share URL and starts the share screen.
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
import com.example.hellotaobao.tofenxiang;
import com.jd.kepler.res.ApkResources;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class JingAdapter_gaoyong extends RecyclerView.Adapter<JingAdapter_gaoyong.ViewHolder>{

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
     * Shows a message for SDK status codes 3, 4, 2 and -1100 and ignores any other. For code 3 it
     * also hands the url to whatever app handles ACTION_VIEW.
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


    private IWXAPI api;



    /**
     * Caches the row's views once per inflated layout. bangdan holds the rank number written
     * during binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        View xuanpinView;
        ImageView fruitimage;
        TextView fruitquanhoujia,fruitxianjia,fruittitle,fruitqiangquan,fruitfan,fruitxianjia2;
        TextView bangdan;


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

            bangdan=view.findViewById(R.id.bangdan);


        }

    }
    public JingAdapter_gaoyong(List<JingfenList> mFruit6, FragmentActivity act, ProgressBar ceng0){

        mFruit6a =mFruit6;
        this.act=act;
        this.ceng0=ceng0;

        api = WXAPIFactory.createWXAPI(act, "YOUR_WECHAT_APP_ID", false);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.pin_item,parent,false);


        final ViewHolder holder=new ViewHolder(view);


        // Fetched once per holder, but isLogin and loginShouji are read again on each tap, so a
        // later login takes effect without recreating rows.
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


                    // Shown before either request; each failure callback, each response callback
                    // and the synchronous catch hide it again.
                    ceng0.setVisibility(View.VISIBLE);
                    try {

                        // The coupon is compared as text. Exactly "0" asks Jing22Api for the link
                        // with the material URL alone; any other value goes to Jing2Api with the
                        // coupon URL from getCouurl as well.
                        if(fruit1.getCouponInfo().getCou().equals("0")){



                            // Inside this branch isLogin is already true, so the ternary always
                            // sends the stored loginShouji, or "" if none is stored. OkHttp calls
                            // its Callback methods on a background thread, which is why each of
                            // them posts its UI work with runOnUiThread.
                            HttpUtil.tao2OkHttpRequest(Jing22Api.SendMsg(fruit1.getMaterialUrl(),sp.getBoolean("isLogin",false)?sp.getString("loginShouji",""):""), new Callback() {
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


                                    // The body is read and parsed here, off the UI thread. A
                                    // missing body leaves responseText null, and tiqu then returns
                                    // "1".
                                    String responseText = null;
                                    ResponseBody responseBody = response.body();

                                    if (responseBody != null) {
                                        responseText = responseBody.string();
                                    }

                                    final String finalSoop = JingAdapter_gaoyong.tiqu(responseText);


                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Marks the tapped row's title as soon as a reply
                                            // arrives, whether or not it held a link.
                                            holder.fruittitle.setBackgroundColor(Color.parseColor("#ffe4e1"));


                                            ceng0.setVisibility(View.GONE);

                                            // "1" marks a reply that held no link: it is reported, not shared.
                                            if (finalSoop.equals("1")) {
                                                Toast.makeText(act, "数据维护中，请稍候重试", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            String yaoq;
                                            // This text is appended right after "&fan=". A stored
                                            // loginShouji of "123" makes the share URL end in
                                            // "&fan=&yaoqing=123"; with none stored it ends in
                                            // "&fan=&yaoqing=".
                                            yaoq="&yaoqing="+sp.getString("loginShouji","");


                                            String ti1;
                                            try {
                                                // Encodes the title as a query value. UTF-8 is a
                                                // charset every Java platform must support, so the
                                                // catch below exists only to satisfy the checked
                                                // exception.
                                                ti1= URLEncoder.encode(fruit1.getSkuName(),"utf-8");


                                                String pic1;

                                                pic1=fruit1.getImageInfo().getImageList();


                                                String quann=fruit1.getCouponInfo().getCou();


                                                // Only the click URL has its ampersands escaped to
                                                // %26, so its own parameters stay inside the url
                                                // value instead of splitting the outer query. For
                                                // example, "a?x=1&y=2" goes in as "a?x=1%26y=2".
                                                // pic1 and quann are inserted as they are.
                                                String ty="https://share.example/index.php/Home/tb/pdd.html?title="+ti1+"&url="+finalSoop.replace("&","%26")+"&tuurl="+pic1+"&quan="+quann+"&fan="+yaoq;


                                                String content;


                                                // For a row without a coupon, the amount inserted
                                                // here is "0".
                                                content="领"+quann+"元优惠券，券后再返元";


                                                // Passes the unencoded title, the share text, the
                                                // image URL and the share page URL to
                                                // tofenxiang.actionStart.
                                                tofenxiang.actionStart(act,fruit1.getSkuName(),content,pic1,ty);


                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                                }
                            });


                        }else{



                            // Same request and handling as the no-coupon branch, except that the
                            // coupon URL is sent too.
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


                                    String responseText = null;
                                    ResponseBody responseBody = response.body();

                                    if (responseBody != null) {
                                        responseText = responseBody.string();
                                    }

                                    final String finalSoop = JingAdapter_gaoyong.tiqu(responseText);


                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            holder.fruittitle.setBackgroundColor(Color.parseColor("#ffe4e1"));


                                            ceng0.setVisibility(View.GONE);

                                            // "1" marks a reply that held no link: it is reported, not shared.
                                            if (finalSoop.equals("1")) {
                                                Toast.makeText(act, "数据维护中，请稍候重试", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            String yaoq;
                                            yaoq="&yaoqing="+sp.getString("loginShouji","");


                                            String ti1;
                                            try {
                                                ti1= URLEncoder.encode(fruit1.getSkuName(),"utf-8");


                                                String pic1;

                                                pic1=fruit1.getImageInfo().getImageList();


                                                String quann=fruit1.getCouponInfo().getCou();


                                                // Built exactly as in the no-coupon branch, so a
                                                // change to the share page has to be made in both
                                                // places.
                                                String ty="https://share.example/index.php/Home/tb/pdd.html?title="+ti1+"&url="+finalSoop.replace("&","%26")+"&tuurl="+pic1+"&quan="+quann+"&fan="+yaoq;


                                                String content;


                                                content="领"+quann+"元优惠券，券后再返元";


                                                tofenxiang.actionStart(act,fruit1.getSkuName(),content,pic1,ty);


                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                                }
                            });

                        }

                    } catch (Exception e){

                        // Reached when something throws synchronously while either request is
                        // built or handed over, before any callback exists. Clicks already run on
                        // the UI thread, so runOnUiThread runs this block at once.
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

        // The rank is the one-based position, so the first row shows "1". It changes only when a
        // row is rebound, so inserting or removing earlier items needs a rebind of the rows after
        // them.
        holder.bangdan.setText(String.valueOf(position + 1));


        // Loads the image at the URL from getImageList, sized and center-cropped to 504 by 504
        // pixels.
        Glide.with(act).load(fruit2.getImageInfo().getImageList()).override(504,504).centerCrop().into(holder.fruitimage);


        // Both strings must parse as doubles, or binding throws NumberFormatException. E.g.
        // "39.90" minus coupon "5" shows "34.90".
        holder.fruitxianjia.setText(String.format("%.2f", Double.parseDouble(fruit2.getPriceInfo().getLowestPrice())-Double.parseDouble(fruit2.getCouponInfo().getCou())));


        holder.fruittitle.setText(fruit2.getSkuName());


        // Only the exact string "0" takes the no-coupon branch; "0.0" would be labelled as a
        // coupon.
        if(fruit2.getCouponInfo().getCou().equals("0")){

            holder.fruitqiangquan.setText("无优惠券");
            holder.fruitxianjia2.setText("现价");

            // The commission text is shown as received, with no scaling or rounding.
            holder.fruitfan.setText(fruit2.getCommissionInfo().getCommission());



        }else{
            holder.fruitqiangquan.setText("领京东"+fruit2.getCouponInfo().getCou()+"元券");
            holder.fruitxianjia2.setText("券后价");

            // The coupon commission is likewise shown unchanged.
            holder.fruitfan.setText(fruit2.getCommissionInfo().getCouponCommission());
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
