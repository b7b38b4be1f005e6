package com.elvolio.supermarket.login;

import android.app.Activity;
import android.content.Intent;

import com.elvolio.supermarket.base.BaseActivity;

/** Account input screen (register from the login menu); the sign-in issue gives it its form. */
public class AccountInputActivity extends BaseActivity {

    public static void gotoAccountInputActivity(Activity activity, int mode, int type) {
        Intent intent = new Intent(activity, AccountInputActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
