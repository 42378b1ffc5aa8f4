/*
 * Shows a tabbed list of items loaded by RequestTao.requestzixun into the RecyclerView, handing
 * over the MultipleStatusView and ProgressBar as well. actionStart passes a display name, used
 * only to check the matching radio button, and a tab code, used for the first load. Picking a tab
 * sets tab to that button's code and reloads page "1", and the retry listener reloads whatever tab
 * holds.
 */
package com.example.hellotaobao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.example.hellotaobao.taogaofan.RequestTao;

public class quanda extends AppCompatActivity {
    ProgressBar ceng;
    RadioGroup radioGroup;
    RecyclerView recyclerView;
    MultipleStatusView multipleStatusView;
    // The code of the list shown last: the intent's, or the chosen tab's. Retry loads it again.
    String tab;
    /**
     * Both extras are needed: a null name makes the switch in onCreate throw, and tab feeds the
     * first request.
     */
    public static void actionStart(Context context, String name, String tab) {
        Intent intent = new Intent(context, quanda.class);
        intent.putExtra("name", name);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanda);
        TextView tui=findViewById(R.id.tui);
        tui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ceng=findViewById(R.id.ceng);
        radioGroup=findViewById(R.id.tab_menu);
        recyclerView=findViewById(R.id.list_view);
        multipleStatusView=findViewById(R.id.simple_multiple_status_view);
        multipleStatusView.setOnRetryClickListener(mRetryClickListener);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        // A name outside the six listed checks no button, but the list still loads from the tab
        // extra.
        switch (name) {
            case "综合":
                radioGroup.check(R.id.quan0);
                break;
            case "女装":
                radioGroup.check(R.id.quan1);
                break;
            case "食品":
                radioGroup.check(R.id.quan2);
                break;
            case "美妆个护":
                radioGroup.check(R.id.quan3);
                break;
            case "家居家装":
                radioGroup.check(R.id.quan4);
                break;
            case "母婴":
                radioGroup.check(R.id.quan5);
                break;
            default:
                break;
        }
        tab=intent.getStringExtra("tab");
        // Page "1" is requested here and on every reload; no other page is asked for in this
        // class.
        RequestTao.requestzixun(tab, "1",recyclerView,multipleStatusView,ceng,this);
        // Registered after the initial check above, so selecting the starting button does not fire
        // a second request.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.quan0:
                        tab="27446";
                        break;
                    case R.id.quan1:
                        tab="27448";
                        break;
                    case R.id.quan2:
                        tab="27451";
                        break;
                    case R.id.quan3:
                        tab="27453";
                        break;
                    case R.id.quan4:
                        tab="27798";
                        break;
                    case R.id.quan5:
                        tab="27454";
                        break;
                    default:
                        // An unknown id leaves tab and the list unchanged.
                        return;
                }
                RequestTao.requestzixun(tab, "1",recyclerView,multipleStatusView,ceng,quanda.this);
            }
        });


    }
    /**
     * A field initialiser runs when the object is built, before onCreate, so this listener already
     * exists when onCreate registers it; it reads tab at click time.
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RequestTao.requestzixun(tab, "1",recyclerView,multipleStatusView,ceng,quanda.this);
        }
    };
}
