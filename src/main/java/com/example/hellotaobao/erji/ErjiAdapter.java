/*
 * Lists candidates as rows and, when a row is tapped, asks the server through HttpErji to record
 * that candidate for the signed-in user. Each row shows only the candidate's name from ErjiList;
 * the other two texts are fixed labels set in onBindViewHolder. The tap handler is attached once
 * per holder in onCreateViewHolder, looks the item up by adapter position at tap time, and checks
 * the saved login before it sends anything. Every outcome is reported with a Toast posted to the
 * hosting activity's UI thread.
 */
package com.example.hellotaobao.erji;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hellotaobao.R;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ErjiAdapter extends RecyclerView.Adapter<ErjiAdapter.ViewHolder> {
    /**
     * Host activity, used to read shared preferences and to post Toasts onto its UI thread.
     */
    private FragmentActivity act;
    /**
     * Backing list, kept as the same reference the caller passed in; getItemCount and both lookups
     * read it directly.
     */
    private List<ErjiList> mfruitList;
    static class ViewHolder extends  RecyclerView.ViewHolder{
        View fruitView;
        TextView time;
        TextView fruitjifen;
        TextView fruittitle;
        private ViewHolder(View view){
            super(view);
            fruitView=view;
            time=view.findViewById(R.id.time);
            fruittitle=view.findViewById(R.id.fruit_title);
            fruitjifen=view.findViewById(R.id.fruit_jifen);
        }
    }

    public  ErjiAdapter(List<ErjiList> fruitList, FragmentActivity act1){
        mfruitList=fruitList;
        act=act1;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tixian_item,viewGroup,false);
        final ViewHolder holder=new ViewHolder(view);
        // The listener is set here rather than in onBindViewHolder, so a recycled holder keeps a
        // single listener; the item is resolved when the tap happens, not when the row is created.
        holder.fruitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position=holder.getAdapterPosition();
                // A row that is being removed or rebound has no item to open.
                if (position == RecyclerView.NO_POSITION) return;
                ErjiList   fruit=mfruitList.get(position);
                // The login is read from "loginfanliwangmeng", the file GoTao.saveLoginStatus
                // writes and xuanerji reads.
                SharedPreferences shared= act.getSharedPreferences("loginfanliwangmeng", Context.MODE_PRIVATE);
                // A missing flag counts as logged out and leads to the "no permission" Toast.
                boolean isLogin =shared.getBoolean("isLogin",false);
                if (isLogin){
                    final String shouji=shared.getString("loginShouji","");
                    // A stored phone of "0" is treated as no usable member and only shows the "try
                    // again later" Toast; an empty string, the default when the key is missing,
                    // still goes on to the request.
                    if (!shouji.equals("0")){
                        try {
                            // Sends the logged-in phone together with the tapped row's phone; the
                            // response text is shown as it is, so the server decides the wording
                            // of success or refusal.
                            HttpErji.saveerjiOkHttpRequest(shouji, fruit.getShouji(), new okhttp3.Callback() {
                                @Override
                                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                    // OkHttp callbacks may run off the main thread, and Toasts
                                    // need the main thread, so every message here is posted with
                                    // runOnUiThread.
                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(act,"网络错误",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }//Response是经过OkHttp封装了的http返回数据
                                @Override
                                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                    final String responseText;
                                    // The body is read on the callback's thread, and only its
                                    // string is handed to the UI runnable; with no body, the Toast
                                    // text is null.
                                    if (response.body()!=null){
                                        responseText = response.body().string();
                                    }else {
                                        responseText=null;
                                    }
                                    act.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(act,responseText,Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }//Response是经过OkHttp封装了的http返回数据
                            });
                        } catch (Exception e) {
                            // Only exceptions thrown while starting the request land here; network
                            // failures arrive in onFailure instead.
                            Log.i("错误", Log.getStackTraceString(e));
                        }
                    }else {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(act,"暂无可用会员，请下次再试",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }else {
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(act,"您无权进行此项操作",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
        }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Only the name varies per row; the time and points views get fixed labels meaning
        // "choose" and "become my second-level member".
        ErjiList   fruit=mfruitList.get(i);
        viewHolder.time.setText("选择");
        viewHolder.fruittitle.setText(fruit.getName());
        viewHolder.fruitjifen.setText("成为我的二级会员");
    }

    @Override
    public int getItemCount() {
        return mfruitList.size();
    }
}
