/*
 * Builds its whole screen in code: one text view holding the "phone" string from the starting
 * intent, with no layout file.
 */
package com.elvolio.supermarket.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the "phone" extra it was started with. */
public class ShopActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("phone"));
        setContentView(textView);
    }
}
