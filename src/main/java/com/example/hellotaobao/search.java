/*
 * Shows product search results in a list and lets the user change the query and three filters.
 * Every request goes through RequestTao2sou.requestzixun, which receives the current keyword, the
 * filter strings, and the list, status view and progress bar to fill. The same call is made at
 * start-up, on each checkbox change, on retry and on query submit. The filter fields are shared by
 * all these paths, so a later request always carries the latest checkbox state. searchView is
 * assigned only in onCreateOptionsMenu, and the checkbox and retry listeners call clearFocus on
 * it, so they rely on the menu having been created first.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.tao2.RequestTao2sou;

public class search extends AppCompatActivity {
    public Context context;

    MultipleStatusView multipleStatusView;

    RecyclerView recyclerView;
    SearchView searchView;
    Toolbar toolbar;
    /**
     * Current search text: set from the "tab" extra in onCreate and replaced by each submitted
     * query.
     */
    String keyword;
    /**
     * Filter values are sent as the strings "true" or "false", not booleans, and are rewritten
     * from the checkboxes on every change.
     */
    String is_tmall = "false";
    String include_good_rate = "false";
    /**
     * Sort key sent with each request; box2 switches it between this default and
     * "total_sales_des".
     */
    String sort = "tk_total_commi_des";
    CheckBox box1 ;
    CheckBox box2 ;
    CheckBox box3 ;
    ProgressBar ceng;

    /**
     * Shared by all three checkboxes. It does not check which box changed; it rereads every box,
     * so the three filter fields always match the visible checkbox states. For example, ticking
     * box2 while box1 stays ticked sends include_good_rate "true" with sort "total_sales_des".
     */
    CompoundButton.OnCheckedChangeListener myCheckChangelistener
            = new CompoundButton.OnCheckedChangeListener(){

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {

            if(box1.isChecked()){
                include_good_rate = "true";
            }else {
                include_good_rate = "false";
            }

            if(box2.isChecked()){
                sort = "total_sales_des";
            }else {
                sort = "tk_total_commi_des";
            }

            if(box3.isChecked()){
                is_tmall = "true";
            }else {
                is_tmall = "false";
            }

            // An empty keyword is the only case that sends a fixed comma-separated value as the
            // seventh argument; otherwise that argument is empty. The same branch is repeated in
            // onCreate and the retry listener, so a change here must be made in all three places.
            if(keyword.equals("")){
                RequestTao2sou.requestzixun(keyword,is_tmall,include_good_rate,"1",sort,"","21,122928002","",recyclerView,multipleStatusView,ceng,search.this);
            }else {
                RequestTao2sou.requestzixun(keyword,is_tmall,include_good_rate,"1",sort,"","","",recyclerView,multipleStatusView,ceng,search.this);
            }
            // Takes focus off the search field once the new request has been issued.
            searchView.clearFocus();
        }

    };

    /**
     * Starts this screen. name becomes the toolbar title, and keyword travels under the extra key
     * "tab", which onCreate reads back into keyword.
     */
    public static void actionStart(Context context, String name, String keyword) {

        Intent intent = new Intent(context, search.class);

        intent.putExtra("name", name);
        intent.putExtra("tab", keyword);
        context.startActivity(intent);


    }

    View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            search.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // ceng is the progress bar handed to every request, together with the list and the status
        // view.
        ceng = findViewById(R.id.ceng);

        toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);

        box1 = findViewById(R.id.box1);
        box2 = findViewById(R.id.box2);
        box3 = findViewById(R.id.box3);

        box1.setOnCheckedChangeListener(myCheckChangelistener);
        box2.setOnCheckedChangeListener(myCheckChangelistener);
        box3.setOnCheckedChangeListener(myCheckChangelistener);

        recyclerView = findViewById(R.id.list_view);
        multipleStatusView = findViewById(R.id.simple_multiple_status_view);
        // Retry from the status view reissues the current search with the current filters.
        multipleStatusView.setOnRetryClickListener(mRetryClickListener);

        Intent intent = getIntent();
        final String name = intent.getStringExtra("name");
        keyword = intent.getStringExtra("tab");
        toolbar.setTitle(name);

        // The first load uses the default filter values ("false", "false", "tk_total_commi_des")
        // because no checkbox has been touched yet.
        if(keyword.equals("")){
            RequestTao2sou.requestzixun(keyword,is_tmall,include_good_rate,"1",sort,"","21,122928002","",recyclerView,multipleStatusView,ceng,search.this);
        }else {
            RequestTao2sou.requestzixun(keyword,is_tmall,include_good_rate,"1",sort,"","","",recyclerView,multipleStatusView,ceng,search.this);
        }

    }


    /**
     * Repeats the request with whatever keyword and filters are current, so a failed load can be
     * retried without retyping.
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(keyword.equals("")){
                RequestTao2sou.requestzixun(keyword,is_tmall,include_good_rate,"1",sort,"","21,122928002","",recyclerView, multipleStatusView,ceng,search.this);
            }else {
                RequestTao2sou.requestzixun(keyword,is_tmall,include_good_rate,"1",sort,"","","",recyclerView, multipleStatusView,ceng,search.this);
            }

            searchView.clearFocus();
        }
    };




//    menu定义在res目录下的menu文件夹中
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_view, menu);

//        MenuItem 可理解为一个个的菜单项
        final MenuItem searchViewItem = menu.findItem(R.id.action_search);
//        从MenuItem实例获取SearchView实例
        searchView = (SearchView)MenuItemCompat.getActionView(searchViewItem);

        searchView.setBackgroundResource(R.drawable.sou3);



        // Expands the search view at once, so the text field is shown rather than only the search
        // icon. The clearFocus call below then stops it from keeping the focus that expanding
        // requests.
        searchView.onActionViewExpanded();

        // These ids belong to the appcompat SearchView's own child views. Looking them up lets the
        // icons and text be tinted to the screen's colors.
        ImageView searchButton = searchView.findViewById(R.id.search_button);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        ImageView searchBtnGo = searchView.findViewById(R.id.search_go_btn);
        TextView searchText = searchView.findViewById(R.id.search_src_text);
        searchButton.setColorFilter(Color.parseColor("#FF4081"));
        closeButton.setColorFilter(Color.parseColor("#FF4081"));
        searchBtnGo.setImageResource(R.drawable.sou2);
        searchText.setTextColor(Color.parseColor("#FF4081"));
        searchText.setHintTextColor(Color.parseColor("#ffb6c1"));
        searchText.setTextSize(15);

        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryHint("搜淘宝优惠券");

        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // The submitted text becomes the keyword, so later checkbox changes and retries
                // search for it too.
                keyword = query;

                // Unlike the other paths, this call always sends an empty seventh argument,
                // whatever the keyword.
                RequestTao2sou.requestzixun(keyword,is_tmall,include_good_rate,"1",sort,"","","",recyclerView, multipleStatusView,ceng,search.this);

                Toast.makeText(search.this,"请稍等......",Toast.LENGTH_SHORT).show();
                searchView.clearFocus();

                // Returning false tells SearchView the query was not fully handled, so it still
                // performs its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone triggers nothing; a request is made only on submit.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }






}
