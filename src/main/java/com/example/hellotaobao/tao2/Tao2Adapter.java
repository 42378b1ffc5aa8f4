/*
 * Adapter that shows Tao2List items in rows inflated from tao2_item. Each row has a picture, the
 * title, the price, the coupon amount and a figure computed from commission and price. It reads
 * the list it was given directly, so callers change that list and then notify the adapter. Tapping
 * a row tints its title and passes the item's link and title to GoTao.gouTao.
 */
package com.example.hellotaobao.tao2;

import android.annotation.SuppressLint;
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

public class Tao2Adapter extends RecyclerView.Adapter<Tao2Adapter.ViewHolder> {

    /**
     * The very list object the caller passed in, kept without a copy.
     */
    private List<Tao2List> mFruit6a;
    static class ViewHolder extends RecyclerView.ViewHolder{
        View xuanpinView;
        ImageView fruitimage;
        TextView fruittitle;
        TextView fruitxianjia;
        TextView fruitxianjia2;
        TextView fruitquanhoujia;
        TextView fruitqiangquan;
        ImageView ima;
        private ViewHolder(View view){
            super(view);
            xuanpinView=view;
            fruitimage=  view.findViewById(R.id.imageView2);
            fruittitle= view.findViewById(R.id.fruit_title2);
            fruitxianjia=view.findViewById(R.id.fruit_xianjia);
            fruitxianjia2=view.findViewById(R.id.fruit_xianjia2);
            fruitquanhoujia=view.findViewById(R.id.fruit_quanhoujia2);
            fruitqiangquan=view.findViewById(R.id.fruit_qiangquan);
            ima=view.findViewById(R.id.fruit_ima);
        }
    }
    private FragmentActivity act;
    public Tao2Adapter(List<Tao2List> mFruit6a, FragmentActivity act) {
        this.mFruit6a = mFruit6a;
        this.act=act;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.tao2_item,parent,false);
        final ViewHolder holder=new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The position is read at tap time rather than captured at creation, because one
                // holder is reused for many positions.
                final int position=holder.getAdapterPosition();
                // A row that is being removed or rebound has no item to open.
                if (position == RecyclerView.NO_POSITION) return;
                final Tao2List shuju=mFruit6a.get(position);
                // onClick already runs on the UI thread, where runOnUiThread runs the runnable at
                // once.
                act.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // The tint marks the row as opened until it is rebound.
                        holder.fruittitle.setBackgroundColor(Color.parseColor("#ffe4e1"));
                        // "https:" is prepended, so the stored link is expected to begin with //.
                        GoTao.gouTao(act,"","https:"+shuju.getCoupon_click_url(),shuju.getTitle());


                    }
                });

            }
        });
        return holder;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
         Tao2List fruit=mFruit6a.get(position);
         // A recycled row drops the mark of an earlier tap.
         holder.fruittitle.setBackgroundColor(Color.TRANSPARENT);
        holder.itemView.setTag(fruit.getCoupon_click_url() + "$" + position);
           Glide.with(act).load(fruit.getPict_url()).placeholder(R.drawable.loading504).override(504, 504).into(holder.fruitimage);
        holder.fruittitle.setText(fruit.getTitle());
        // Computed as commission_rate × 0.01 × after-coupon price × 0.01 × 0.405 and formatted in
        // the default locale. With a rate of 2000 and a price of 100.00 this is 20 × 100 × 0.01 ×
        // 0.405 = 8.1, shown as 8.10.
        holder.fruitqiangquan.setText(String.format("%.2f",Double.parseDouble(fruit.getCommission_rate())*0.01*Double.parseDouble(fruit.getQuanhou())*0.01*0.405));
        // getCoupon_info returns "0" exactly when coupon_id is empty. Such an item shows the plain
        // price with its ￥ sign and the new1 badge; other items show the after-coupon price, the
        // coupon amount and the quan3 badge.
        if (fruit.getCoupon_info().equals("0") ) {
            holder.fruitxianjia.setText(fruit.getZk_final_price());
            holder.ima.setImageResource(R.drawable.new1);
            holder.fruitquanhoujia.setText("");
            holder.fruitxianjia2.setText("现价");
        } else {
            holder.fruitxianjia.setText(fruit.getQuanhou());
            holder.fruitquanhoujia.setText(fruit.getCoupon_info());
            holder.ima.setImageResource(R.drawable.quan3);
            holder.fruitxianjia2.setText("券后价");
        }
    }

    @Override
    public int getItemCount() {
        return mFruit6a.size();
    }

}
