package com.elvolio.supermarket.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the scanned text in the "copytype" extra, selectable for copying. */
public class CopyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("copytype"));
        textView.setTextIsSelectable(true);
        setContentView(textView);
    }
}
