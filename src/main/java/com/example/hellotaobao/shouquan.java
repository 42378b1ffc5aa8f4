/*
 * Shows the layout for this screen and makes its shouquan text view act as a button: each tap
 * calls GoTao.loginTao2 with this activity as the argument. The screen keeps no state and does
 * nothing else.
 */
package com.example.hellotaobao;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.hellotaobao.other.GoTao;

public class shouquan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shouquan);

        TextView shouquan = findViewById(R.id.shouquan);
        shouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GoTao.loginTao2(shouquan.this);
            }
        });
    }
}
