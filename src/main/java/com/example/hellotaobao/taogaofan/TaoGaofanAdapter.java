/*
 * Binds TaoList items into ranked tao_gaofan_item rows of a RecyclerView. Each row shows its place
 * in the list, the picture, the title, a commission figure and either the final price with an icon
 * or the price after the coupon. Tapping a row tints its title and opens the item's link through
 * GoTao.gouTao. The adapter holds the caller's list and reads it by position on every bind and
 * tap.
 */
package com.example.hellotaobao.taogaofan;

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

public class TaoGaofanAdapter extends RecyclerView.Adapter<TaoGaofanAdapter.ViewHolder> {
    /**
     * The caller's list, read directly rather than copied.
     */
    private List<TaoList> mFruit6a;
    private FragmentActivity act;

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole row view. It is stored here, although the click listener is set on the view
         * directly.
         */
        View xuanpinView;
        ImageView fruitimage;
        TextView fruittitle;
        TextView fruitxianjia;
        TextView fruitxianjia2;
        TextView fruitfan;
        TextView fruitquanhoujia;
        ImageView ima;
        TextView bangdan;

       private ViewHolder(View view) {
           super(view);
           xuanpinView = view;
           fruitimage =view.findViewById(R.id.imageView2);
           fruittitle =view.findViewById(R.id.fruit_title2);
           fruitxianjia =view.findViewById(R.id.fruit_xianjia);
           fruitxianjia2 =view.findViewById(R.id.fruit_xianjia2);
           fruitfan =view.findViewById(R.id.fruit_fan);
           fruitquanhoujia =view.findViewById(R.id.fruit_quanhoujia2);
           ima=view.findViewById(R.id.fruit_ima);
           bangdan =view.findViewById(R.id.bangdan);
       }
   }

    public TaoGaofanAdapter(List<TaoList> fruitList,FragmentActivity act) {
        mFruit6a = fruitList;
        this.act = act;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tao_gaofan_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener looks up the position when the tap happens, since the holder may have been
        // rebound to another item since it was created.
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
                    holder.fruittitle.setBackgroundColor(Color.parseColor("#ffe4e1"));
                    // When the coupon amount is "0", TaoList gives the click URL in place of the
                    // coupon link. Either one gets "https:" put in front.
                    GoTao.gouTao(act, "", "https:"+fruit.getCoupon_share_url(), fruit.getTitle());
                }
            });

            }
        });
        return holder;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TaoList lis = mFruit6a.get(position);
        // A recycled row drops the mark of an earlier tap.
        holder.fruittitle.setBackgroundColor(Color.TRANSPARENT);
        // The rank shown is 1-based: the first row shows "1".
        holder.bangdan.setText(String.valueOf(position+1));
        // The picture is loaded at 504 by 504 and center-cropped.
        Glide.with(act).load(lis.getPict_url()).override(504,504).centerCrop().into(holder.fruitimage);
        holder.fruittitle.setText(lis.getTitle());
        // Same figure as in the other adapters: rate × price after coupon × 0.01 × 0.405. For
        // example, rate "10" and price "30.00" give 1.215, shown as "1.22" (or "1.21", since 1.215
        // is not exact in binary). Text that is not a number throws NumberFormatException.
        holder.fruitfan.setText(String.format("%.2f",Double.parseDouble(lis.getCommission_rate())*Double.parseDouble(lis.getQuanhou())*0.01*0.405));
        // Only the exact string "0" means no coupon. With no coupon the row shows the final price
        // and the new3 icon. Otherwise it shows the price after coupon and the coupon amount, with no icon.
        if(lis.getCoupon_amount().equals("0")){
            holder.fruitxianjia.setText(lis.getZk_final_price());
            holder.fruitquanhoujia.setText("");
            holder.ima.setImageResource(R.drawable.new3);
            holder.fruitxianjia2.setText("现价");
        }else{
            holder.fruitxianjia.setText(lis.getQuanhou());
            holder.fruitquanhoujia.setText(lis.getCoupon_amount());
            // Clearing the icon is needed because a row recycled from a no-coupon item would
            // otherwise keep that item's icon.
            holder.ima.setImageDrawable(null);
            holder.fruitxianjia2.setText("券后价");
        }
    }

    @Override
    public int getItemCount() {
        return mFruit6a.size();
    }

}
