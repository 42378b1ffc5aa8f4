/*
 * Binds TaoList items into tao_ling_item rows of a RecyclerView. This is the adapter
 * RequestTaoXihuan attaches, and later pages reach it when that class appends to the same list.
 * Binding shows the picture with a placeholder, the title, a commission figure, a price and an
 * icon that marks whether the item has a coupon. Tapping a row dims its title text and opens the
 * item's link through GoTao.gouTao.
 */
package com.example.hellotaobao.taogaofan;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hellotaobao.R;
import com.example.hellotaobao.other.GoTao;

import java.util.List;

public class TaoLingAdapter extends RecyclerView.Adapter<TaoLingAdapter.ViewHolder> {
    /**
     * The list from the caller. Because it is not copied, items the caller appends show up after
     * notifyDataSetChanged.
     */
    private List<TaoList> mFruit6a;
    private FragmentActivity act;

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fruitimage;
        TextView fruittitle;
        TextView fruitxianjia;
        TextView fruitxianjia2;
        TextView fruitquanhoujia;
        TextView fruitqiangquan;
        TextView fruitfan;
        ImageView ima;

        private ViewHolder(View view) {
            super(view);
            fruitimage =view.findViewById(R.id.imageView2);
            fruittitle =view.findViewById(R.id.fruit_title2);
            fruitxianjia =view.findViewById(R.id.fruit_xianjia);
            fruitxianjia2 =view.findViewById(R.id.fruit_xianjia2);
            fruitquanhoujia =view.findViewById(R.id.fruit_quanhoujia2);
            fruitqiangquan =view.findViewById(R.id.fruit_qiangquan);
            fruitfan=view.findViewById(R.id.fan);
            ima=view.findViewById(R.id.fruit_ima);
        }
    }

    public TaoLingAdapter(List<TaoList> fruitList, FragmentActivity act) {
        mFruit6a = fruitList;
        this.act = act;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tao_ling_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        act.getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);
        // The item is looked up by the holder's adapter position at tap time, not by the position
        // it was first bound to.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A row that is being removed or rebound has no item to open.
                if (position == RecyclerView.NO_POSITION) return;
                final TaoList fruit = mFruit6a.get(position);
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Marks a row as opened by dimming its title text to a translucent black.
                        // Binding sets the colour back to #333333.
                        holder.fruittitle.setTextColor(Color.parseColor("#99000000"));
                        // When the coupon amount is "0", the link is the click URL; otherwise it
                        // is the coupon link. Either one gets "https:" put in front.
                        GoTao.gouTao(act, "", "https:"+fruit.getCoupon_share_url(), fruit.getTitle());
                    }
                });

            }
        });


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TaoList lis = mFruit6a.get(position);
        // A recycled row drops the mark of an earlier tap.
        holder.fruittitle.setTextColor(Color.parseColor("#333333"));
        // The loading504 drawable shows until the picture arrives. Unlike the other adapters, this
        // one does not crop the picture.
        Glide.with(act).load(lis.getPict_url()).override(504,504).placeholder(R.drawable.loading504).into(holder.fruitimage);
        holder.fruittitle.setText(lis.getTitle());
        // Rate × price after coupon × 0.01 × 0.405. For example, rate "20" and price "49.90" give
        // 4.0419, shown as "4.04".
        holder.fruitfan.setText(String.format("%.2f",Double.parseDouble(lis.getCommission_rate())*Double.parseDouble(lis.getQuanhou())*0.01*0.405));
        // Each branch sets its own icon, new1 or quan3, so a recycled row never keeps the icon of
        // its earlier item.
        if(lis.getCoupon_amount().equals("0")){
            holder.fruitxianjia.setText(lis.getZk_final_price());
            holder.ima.setImageResource(R.drawable.new1);
            holder.fruitquanhoujia.setText("");
            holder.fruitxianjia2.setText("现价");
        }else{
            holder.fruitxianjia.setText(lis.getQuanhou());
            holder.fruitquanhoujia.setText(lis.getCoupon_amount());
            holder.ima.setImageResource(R.drawable.quan3);
            holder.fruitxianjia2.setText("券后价");
        }
    }

    @Override
    public int getItemCount() {
        return mFruit6a.size();
    }

}
