/*
 * Shows an account field under a title chosen by mode, and pre-fills the country with code 86. On
 * Next it checks only that the trimmed account is not empty, then opens RegisterActivity and
 * finishes itself. The mode travels from gotoAccountInputActivity's extras to getMode, then on to
 * RegisterActivity as the boolean isState, which is true only for mode 1.
 */
package com.elvolio.supermarket.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.base.BaseActivity;

/**
 * Takes the account (a phone number, with its country) before registering: mode 1 goes on to
 * register, any other mode to resetting the password.
 */
public class AccountInputActivity extends BaseActivity implements IAccountInputView {

    private EditText account;
    private TextView country;

    /**
     * type is stored as an extra but is not read anywhere on this screen.
     */
    public static void gotoAccountInputActivity(Activity activity, int mode, int type) {
        Intent intent = new Intent(activity, AccountInputActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_input);
        initToolbar();
        // getMode falls back to 1 when no mode extra exists, so a start without extras shows the
        // register title.
        setTitle(getString(getMode() == 1 ? R.string.login_register : R.string.login_forget));
        account = findViewById(R.id.account_input);
        country = findViewById(R.id.account_country);
        setCountryInfo("86", "中国");
        findViewById(R.id.account_next).setOnClickListener(v -> {
            // getAccount trims the text, so spaces alone count as empty and show the toast.
            if (getAccount().isEmpty()) {
                Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("isState", getMode() == 1);
            startActivity(intent);
            finishActivity();
        });
    }

    @Override
    public int getMode() {
        return getIntent().getIntExtra("mode", 1);
    }

    @Override
    public String getAccount() {
        return account.getText().toString().trim();
    }

    @Override
    public void setCountryInfo(String code, String region) {
        // Shown as the region and then +code; for example, ("86", "中国") gives "中国 +86".
        country.setText(region + " +" + code);
    }
}
