/*
 * Shows the scan screen layout with the title "扫一扫" and a back control in the title bar that
 * closes the activity. The launching Intent is stored in a field but not read anywhere else.
 */
package com.elvolio.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvolio.supermarket.R;

public class ScanningActivity extends AppCompatActivity {

    LinearLayout llBack;
    Intent   intent;
    FrameLayout flContainer;
    TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_device_add_scan layout, which provides the title, container and back
        // views looked up in initView.
        setContentView(R.layout.activity_device_add_scan);

        initView();
    }

    public void initView(){
        intent = getIntent();
        tvTitle = findViewById(R.id.tv_title);
        flContainer = findViewById(R.id.fl_my_container);
        llBack= findViewById(R.id.ll_titlebar_back);
        // Back only calls finish(), so the activity ends without setting a result.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("扫一扫");

    }

}
