/*
 * Shows the layout for this screen with a toolbar whose navigation button closes it. On API 23 and
 * later, it switches the status bar to dark icons.
 */
package com.example.hellotaobao;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class toweibo extends AppCompatActivity {

    View.OnClickListener mToobarNavigationOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toweibo.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toweibo);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices skip this call
        // and keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        Toolbar toolbar = findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(mToobarNavigationOnclick);

        this.getSharedPreferences("loginfanliwangmeng", MODE_PRIVATE);



    }
}
