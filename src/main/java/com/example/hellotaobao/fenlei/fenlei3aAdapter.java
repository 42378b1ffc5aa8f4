package com.example.hellotaobao.fenlei;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.hellotaobao.R;
import com.example.hellotaobao.fenleibiao;

import java.util.List;

/**
 * A grid of server categories, in the rows of fenlei1aAdapter. A tap opens fenleibiao for that category: its id is requested and
 * its name titles the screen.
 */
public class fenlei3aAdapter extends RecyclerView.Adapter<fenlei1aAdapter.ViewHolder> {
    private List<Fenlei3List> mFenleiList;
    private FragmentActivity act;

    public fenlei3aAdapter(List<Fenlei3List> fenleiList, FragmentActivity act) {
        mFenleiList = fenleiList;
        this.act = act;
    }

    @NonNull
    @Override
    public fenlei1aAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fenlei_item, parent, false);
        final fenlei1aAdapter.ViewHolder holder = new fenlei1aAdapter.ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is being removed or rebound has no item to open.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Fenlei3List fenlei = mFenleiList.get(holder.getAdapterPosition());
                fenleibiao.actionStart(act, fenlei.getId(), fenlei.getName());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull fenlei1aAdapter.ViewHolder holder, int position) {
        Fenlei3List fenlei = mFenleiList.get(position);
        Glide.with(act).load(fenlei.getPicture()).placeholder(R.drawable.loading504).into(holder.fenleiImage);
        holder.fenleiName.setText(fenlei.getName());
    }

    @Override
    public int getItemCount() {
        return mFenleiList.size();
    }
}
