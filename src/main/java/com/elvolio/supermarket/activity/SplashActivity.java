/*
 * Splash screen that decides where a launch goes. On a launch before the "first_launch" preference
 * is set, it shows PermissionDialog; accepting it starts the app's background services and moves
 * on, and declining it closes the app. nextActivity sets "first_launch", shows GuidFragment once
 * (controlled by "has_guide"), and on later runs opens LoginActivity or HomePageActivity depending
 * on the stored tokens.
 */
package com.elvolio.supermarket.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.base.MyApplication;
import com.elvolio.supermarket.fragment.GuidFragment;
import com.elvolio.supermarket.linephone.hellodaemon.DaemonEnv;
import com.elvolio.supermarket.linephone.mylinephone.LinphoneMiniManager;
import com.elvolio.supermarket.login.LoginActivity;
import com.elvolio.supermarket.utils.PreferenceHelper;
import com.elvolio.supermarket.video.service.ConnectionService;

/**
 * 闪屏页
 */

public class SplashActivity extends AppCompatActivity implements PermissionDialog.OnContinueClick {

    private SharedPreferences sharedPreferences;
    private PermissionDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The "user" preferences hold the first_launch and has_guide flags.
        sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);

        // 判断是否是首次启动
        if(sharedPreferences.getBoolean("first_launch", false)){
            nextActivity();
        }else {
            try {
                // 重建时沿用已恢复的对话框，重新设置监听
                dialog = (PermissionDialog) getSupportFragmentManager().findFragmentByTag("dialog");
                if (dialog == null) {
                    dialog = new PermissionDialog();
                    dialog.show(getSupportFragmentManager(), "dialog");
                }
                dialog.setCancelable(false);
                // The listener is set again on every create, including when a restored dialog is
                // reused after the activity is recreated.
                dialog.setContinueClick(new PermissionDialog.OnContinueClick() {
                    @Override
                    public void goOnNext(DialogFragment dialog) {
                        dialog.dismiss();
                        MyApplication.init(MyApplication.getInstance());
                        Intent jumpIntent = new Intent(MyApplication.getAppContext(), LinphoneMiniManager.class);
                        // The check interval is 6 × 60 × 1000 = 360,000 ms.
                        DaemonEnv.initialize(MyApplication.getAppContext(), LinphoneMiniManager.class, 6 * 60 * 1000); //6分钟检测一次看看  service 还有没有存在
                        LinphoneMiniManager.sShouldStopService = false;
                        DaemonEnv.startServiceMayBind(LinphoneMiniManager.class);
                        try{
                            // If this start throws, the error is printed and the flow continues
                            // with the next service.
                            startService(jumpIntent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        startService(new Intent(MyApplication.getAppContext(), ConnectionService.class));
                        nextActivity();
                    }

                    @Override
                    public void goFinish(DialogFragment dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void nextActivity() {
        // Saved at once with commit(), so a later launch skips the dialog even if this one is
        // interrupted.
        sharedPreferences.edit().putBoolean("first_launch", true).commit();
        // 判断是否需要引导页
        if(!sharedPreferences.getBoolean("has_guide", false)){
            initGuide();
        }else {
            String token = PreferenceHelper.getValue("zdj_token");
            String shopToken = PreferenceHelper.getValue("supermarketToken");

            // The login screen opens only when both tokens are empty; if either is stored, the
            // home page opens.
            if (token.equals("") && shopToken.equals("")) {
                // 单点 没有登录过
                startActivity(new Intent(this, LoginActivity.class));
            }else {
                // 购物 已登录
                startActivity(new Intent(this, HomePageActivity.class));
            }
            finish();
        }
    }


    private void initGuide() {
        sharedPreferences.edit().putBoolean("has_guide", true).commit();
        GuidFragment guidFragment = new GuidFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_container, guidFragment);
        transaction.commit();
    }

    /**
     * Does nothing; the listener set in onCreate handles continuing.
     */
    @Override
    public void goOnNext(DialogFragment dialog) {
    }

    @Override
    public void goFinish(DialogFragment dialog) {
        finish();
    }
}
