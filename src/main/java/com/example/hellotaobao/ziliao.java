/*
 * Opens a list screen for one category. actionStart packs a display name and a category id as
 * extras, and onCreate reads them back to title the toolbar and to ask RequestZiliao to fill the
 * RecyclerView and the status view.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.ziliaobao.RequestZiliao;

public  class ziliao extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    MultipleStatusView multipleStatusView;
    public static void actionStart(Context context,String name,String id){
        Intent intent=new Intent(context,ziliao.class);
        intent.putExtra("name",name);
        // The id is stored under the key "cid", which onCreate reads back under the same key.
        intent.putExtra("cid",id);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziliao);
        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);
        recyclerView = findViewById(R.id.list_view);
        multipleStatusView = findViewById(R.id.simple_multiple_status_view);
        Intent intent=getIntent();
        String name=intent.getStringExtra("name");
        // The title is "潮流-" followed by the name; if the extra is missing, it reads "潮流-null".
        toolbar.setTitle("潮流-"+name);
        String cateid=intent.getStringExtra("cid");
        // The strings "1" and "10" are passed as they stand, together with the category id.
        RequestZiliao.requestzixun("1",cateid,"10",recyclerView,multipleStatusView,this);
    }
    View.OnClickListener mToobarNavigationOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
}
