/*
 * Binds local Fenlei1List items, each a label and a drawable resource id, into fenlei_item tiles;
 * fenlei3aAdapter reuses its ViewHolder. The click listener is set once per inflated view in
 * onCreateViewHolder and reads the holder's adapter position at tap time, so it still points at
 * the right item after the view is recycled for another row.
 */
package com.example.hellotaobao.fenlei;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hellotaobao.R;
import com.example.hellotaobao.chaogaofan;

import java.util.List;

/**
 * MainTao's category grid. A tap opens chaogaofan for that category's label.
 */
public class fenlei1aAdapter extends RecyclerView.Adapter<fenlei1aAdapter.ViewHolder> {
    private List<Fenlei1List> mFenleiList;
    private FragmentActivity act;

    /**
     * Package-visible so fenlei3aAdapter can build it too; both adapters rely on fenlei_item
     * holding imageView2 and fruit_title2.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fenleiImage;
        TextView fenleiName;

        ViewHolder(View view) {
            super(view);
            fenleiImage = view.findViewById(R.id.imageView2);
            fenleiName = view.findViewById(R.id.fruit_title2);
        }
    }

    public fenlei1aAdapter(List<Fenlei1List> fenleiList, FragmentActivity act) {
        mFenleiList = fenleiList;
        this.act = act;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fenlei_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is being removed or rebound has no item to open.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                String name = mFenleiList.get(holder.getAdapterPosition()).getName();
                // The label is passed as both arguments to chaogaofan.actionStart.
                chaogaofan.actionStart(act, name, name);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Fenlei1List fenlei = mFenleiList.get(position);
        // The image is a drawable resource id set directly, with nothing loaded from the network.
        holder.fenleiImage.setImageResource(fenlei.getImageId());
        holder.fenleiName.setText(fenlei.getName());
    }

    @Override
    public int getItemCount() {
        return mFenleiList.size();
    }
}
