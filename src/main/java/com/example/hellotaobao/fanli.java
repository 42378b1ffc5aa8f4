/*
 * Hosts three fragments in a pager with a side drawer, and needs two back presses to exit. The
 * bottom radio group picks the page. onCreate wires up the drawer and the radio group, then calls
 * initView to build the pager. The radio listener reads the pager field that initView sets
 * afterwards, so no check change may fire before initView runs. MobclickAgent is set up at
 * creation and told of each resume and pause.
 */
package com.example.hellotaobao;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.hellotaobao.other.CustomViewPager;
import com.example.hellotaobao.other.MyViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class fanli extends AppCompatActivity {

    private DrawerLayout  mDrawerLayout;
    private CustomViewPager pager;
    /**
     * Time in milliseconds of the last back press that showed the toast. Starting at 0 makes the
     * first press always show the toast, since the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fanli);
        mDrawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navView = findViewById(R.id.nav_view);
        navView.setItemTextColor(null);  //设置ItemTextColor（）的颜色为默认
        // A null tint list shows each menu icon in its own colors instead of a shared tint.
        navView.setItemIconTintList(null);

        // Marks nav_call as the checked drawer item when the screen opens.
        navView.setCheckedItem(R.id.nav_call);
        navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any item only closes the drawer, and returning true marks the tapped item as
                // selected.
                mDrawerLayout.closeDrawers();
                return true;
            }
        });

        RadioGroup tabMenu = findViewById(R.id.tab_menu);
        tabMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // title1 maps to page 0 and title3 to page 1. Any other checked id falls to page
                // 2.
                switch(checkedId){
                    case R.id.title1:
                        pager.setCurrentItem(0);
                        break;
                    case R.id.title3:
                        pager.setCurrentItem(1);
                        break;
                    default:
                        pager.setCurrentItem(2);
                        break;
                }
            }
        });
        // Must come after the listener is set but before any tab change, because the listener
        // calls pager.setCurrentItem.
        initView();
        MobclickAgent.setDebugMode(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Example: a press at 10000 ms shows the toast and stores 10000. A second press at
            // 11500 is 1500 apart, at most 2000, so the app exits. At 12500 it would be 2500
            // apart, so the toast shows again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // After finish, System.exit ends the whole process rather than just this activity.
                System.exit(0);
            }
        }
        return false;
    }
    private void initView(){
        pager = findViewById(R.id.viewpager);
        pager.setScanScroll(false);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The order of this list fixes the page indexes 0, 1 and 2 that the radio listener uses.
        fragmentList.add(new indexFragment());
        fragmentList.add(new jiukuaijiuFragment());
        fragmentList.add(new gerenFragment());

        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(),fragmentList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent so later getIntent calls return it instead of the one that
        // first started the activity.
        setIntent(intent);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause, so MobclickAgent sees when this screen becomes visible
        // and when it is hidden.
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
