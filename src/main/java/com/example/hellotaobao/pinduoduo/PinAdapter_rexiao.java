/*
 * Binds PinList rows with a rank number, image, name, rate, price, coupon and rebate. A logged-out
 * tap shows a dialog offering GoTao.loginTao2. A logged-in tap shows ceng0, builds the Pin22Api
 * url with shouji, fetches it through HttpUtil and extracts the link with tiqu. It then builds a
 * share page address and opens tofenxiang on the UI thread. ceng0 is hidden on each outcome.
 */
package com.example.hellotaobao.pinduoduo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Grid rows of PDD goods in the pin_item layout. A tap by a logged-in user fetches the promotion
 * link for the user's shouji through Pin22Api and opens tofenxiang, as JingAdapter_gaoyong does
 * for JD; logged out, it asks for the Taobao authorisation.
 */
public class PinAdapter_rexiao extends RecyclerView.Adapter<PinAdapter_rexiao.ViewHolder> {
    private List<PinList> mFruit6a;
    private FragmentActivity act;
    /**
     * A loading overlay owned by the screen. It is shown when a fetch starts and hidden on
     * failure, on a reply, and when building the url throws.
     */
    private ProgressBar ceng0;

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fruitimage;
        TextView fruittitle, fruitxianjia, fruitxianjia2, fruitquanhoujia, fruitqiangquan, fruitfan, bangdan;

        private ViewHolder(View view) {
            super(view);
            fruitimage = view.findViewById(R.id.imageView2);
            fruittitle = view.findViewById(R.id.fruit_title2);
            fruitxianjia = view.findViewById(R.id.fruit_xianjia);
            fruitxianjia2 = view.findViewById(R.id.fruit_xianjia2);
            fruitquanhoujia = view.findViewById(R.id.fruit_quanhoujia2);
            fruitqiangquan = view.findViewById(R.id.fruit_qiangquan);
            fruitfan = view.findViewById(R.id.fruit_fan);
            bangdan = view.findViewById(R.id.bangdan);
        }
    }

    public PinAdapter_rexiao(List<PinList> fruitList, FragmentActivity act, ProgressBar ceng0) {
        mFruit6a = fruitList;
        this.act = act;
        this.ceng0 = ceng0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pin_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Only the preferences object is taken here; the login flag and shouji are read at tap
        // time, so a login made after the list appears counts on the next tap.
        final SharedPreferences sp = act.getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the position and the fetch; the dialog path returns
                // without requesting anything.
                if (!sp.getBoolean("isLogin", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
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
                            Toast.makeText(act, "那你再瞅瞅~", Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.show();
                    return;
                }
                // A row that is being removed or rebound has no item to open.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The item is captured at tap time and held final for the callbacks, so later list
                // changes do not alter what is shared.
                final PinList fruit = mFruit6a.get(holder.getAdapterPosition());
                // Empty when no login phone was stored; it goes to Pin22Api as the custom
                // parameter and into the share page as yaoqing.
                final String shouji = sp.getString("loginShouji", "");
                ceng0.setVisibility(View.VISIBLE);
                // The try covers only building the url and enqueuing; an IOException from
                // SendMsg's url-encoding lands in the catch, while later failures arrive in
                // onFailure or onResponse.
                try {
                    HttpUtil.tao2OkHttpRequest(Pin22Api.SendMsg(shouji), new Callback() {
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
                            // tiqu returns "1" for a null body or any unreadable reply, so url is
                            // never null.
                            final String url = tiqu(response.body() != null ? response.body().string() : null);
                            // The title is url-encoded, and each & in the link becomes %26 so the
                            // link stays one query value; e.g. "a?x=1&y=2" becomes "a?x=1%26y=2".
                            // The image url and coupon go in as they are, and fan is left empty.
                            final String ty = "https://share.example/index.php/Home/tb/pdd.html?title=" + URLEncoder.encode(fruit.getGoods_name(), "utf-8")
                                    + "&url=" + url.replace("&", "%26") + "&tuurl=" + fruit.getGoods_image_url()
                                    + "&quan=" + fruit.getCoupon_discount() + "&fan=&yaoqing=" + shouji;
                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Marks the tapped row; onBindViewHolder clears the mark when
                                    // the view is bound again.
                                    holder.fruittitle.setBackgroundColor(Color.parseColor("#ffe4e1"));
                                    // Hidden before the "1" check, so both outcomes clear the
                                    // overlay.
                                    ceng0.setVisibility(View.GONE);
                                    // "1" marks a reply that held no link: it is reported, not opened.
                                    if (url.equals("1")) {
                                        Toast.makeText(act, "数据维护中，请稍候重试", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The share text holds the coupon amount and the rebate; the
                                    // image url and the share page ty go along with it.
                                    tofenxiang.actionStart(act, fruit.getGoods_name(), "领" + fruit.getCoupon_discount() + "元优惠券，券后再返" + fruit.getFan() + "元",
                                            fruit.getGoods_image_url(), ty);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // This catch runs inside the click, on the UI thread, so the views are touched
                    // directly.
                    ceng0.setVisibility(View.GONE);
                    Toast.makeText(act, "网络错误，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PinList fruit = mFruit6a.get(position);
        // A recycled row drops the mark of an earlier tap.
        holder.fruittitle.setBackgroundColor(Color.TRANSPARENT);
        // Shows the 1-based rank from the adapter position; e.g. position 0 shows "1".
        holder.bangdan.setText(String.valueOf(position + 1));
        // Glide loads the image resized to 504x504 px and centre-cropped.
        Glide.with(act).load(fruit.getGoods_image_url()).override(504, 504).centerCrop().into(holder.fruitimage);
        holder.fruittitle.setText(fruit.getGoods_name());
        holder.fruitxianjia.setText(fruit.getPromotion_rate());
        holder.fruitxianjia2.setText("券后价");
        holder.fruitquanhoujia.setText(fruit.getMin_group_price());
        holder.fruitqiangquan.setText("领" + fruit.getCoupon_discount() + "元券");
        holder.fruitfan.setText(fruit.getFan());
    }

    @Override
    public int getItemCount() {
        return mFruit6a.size();
    }

    /**
     * The first url of cms_promotion_url_generate_response / url_list, or "1" when it can't be read.
     */
    private static String tiqu(String response) {
        // Any missing key, an empty url_list or a null reply throws along this chain and ends in
        // the catch.
        try {
            return new JSONObject(response).getJSONObject("cms_promotion_url_generate_response")
                    .getJSONArray("url_list").getJSONObject(0).getString("url");
        } catch (Exception e) {
            return "1";
        }
    }
}
