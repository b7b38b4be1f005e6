/*
 * Drives a test SIP screen. On each resume it starts the LinphoneMiniManager service, then two
 * seconds later registers the fixed account from getTestSipData and, if a call is ringing or
 * running, opens the linphone call screen. The button registers while no manager is held, and on
 * later presses dials a fixed account and opens VideoActivity. Registration stores sipIp and the
 * manager reference that callLinPhoneNew relies on, so dialing needs an earlier registration pass.
 * initViewData asks for the runtime permissions.
 */
package com.elvolio.supermarket.linephone.siptru;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.linephone.AbsActivity;
import com.elvolio.supermarket.linephone.hellodaemon.DaemonEnv;
import com.elvolio.supermarket.linephone.mylinephone.LinphoneMiniManager;
import com.elvolio.supermarket.linephone.mylinephone.VideoActivity;
import com.elvolio.supermarket.linephone.mylinephone.tools.LinphoneMiniUtils;

import org.linphone.core.Call;

public class MainActivity extends AbsActivity {
    private OpenSipBean mOpenSipBean;
    /**
     * Null until registLinPhoneNew runs while the manager is ready; the button uses null to choose
     * between registering and dialing.
     */
    private LinphoneMiniManager linphoneMiniManager;
    /**
     * Server host copied from the account data at registration; empty before that, and passed to
     * lilin_call when dialing.
     */
    private String sipIp = "";
    /**
     * Built when the activity is constructed on the main thread, so posted tasks run there;
     * onPause clears every pending task.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initViewData(Bundle savedInstanceState) {

        mOpenSipBean = getTestSipData();

        Button btn_call = findViewById(R.id.btn_call);
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first press only registers, because that is what sets the manager field; the
                // user must press again to dial.
                if(linphoneMiniManager == null){
                    registLinPhoneNew();
                    Log.d("devin","未注册成功");
                }else{
                    callLinPhoneNew("1913898914140819");
                }
            }
        });
        checkPermission();
    }

    public void checkPermission() {
        String[] permissions = {
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE",
                "android.permission.RECORD_AUDIO", "android.permission.VIBRATE", "android.permission.CAMERA",
                "android.permission.ACCESS_NETWORK_STATE"
        };
        // Stays 0 if the package lookup fails, which skips the runtime request below.
        int targetSdkVersion = 0;
        try {
            targetSdkVersion = getPackageManager().getPackageInfo(
                    getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
            //当前大于等于6.0并且targetSdkVersion大于等于23才进行参数权限动态获取
            if (!checkPermissionAllGranted(permissions)) {
                // Request code 1 is the case that onRequestPermissionsResult handles.
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
    }

    /**
     * 定义权限请求成功或者失败的回调监听
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults array, as from a cancelled request, leaves this true.
                boolean verifyPermissions = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        verifyPermissions = false;
                        break;
                    }
                }
                if (verifyPermissions) {
                    Log.e("err", "权限都授权了");

                }
                break;
        }
    }

    /**
     * 检查权限
     *
     * @param permissions 权限检测
     * @return boolean
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            // Returns false at the first permission not granted, so one denial is enough to
            // trigger the request.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        DaemonEnv.startServiceMayBind(LinphoneMiniManager.class);
        // The two-second delay gives the service time to start before isReady is checked; onPause
        // removes this task if the screen leaves first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                registSip();
            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void registSip() {
        try {
            registLinPhoneNew();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the manager is not ready, registLinPhoneNew returns early without setting
        // linphoneMiniManager, so this guard keeps the field from being read as null below.
        if (!LinphoneMiniManager.isReady()){
            return;
        }
        if (linphoneMiniManager.getLC() != null && linphoneMiniManager.getLC().getCurrentCall() != null) {
            try {
                // A ringing or already running call sends the user to the linphone call screen on
                // return to this activity.
                if (LinphoneMiniManager.getInstance().getLC().getCurrentCall().getState() == Call.State.IncomingReceived || LinphoneMiniUtils.isCallRunning(LinphoneMiniManager.getInstance().getLC().getCurrentCall())) {
                    Intent intent = new Intent(MainActivity.this, com.elvolio.supermarket.linephone.mylinephone.MainActivity.class);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private OpenSipBean getTestSipData(){
        OpenSipBean openSipBean = new OpenSipBean();
        // Fixed port and account id; ICE and TURN are off, with empty TURN fields.
        openSipBean.setSipIp(com.elvolio.supermarket.common.Constants.SERVER_HOST);
        openSipBean.setSipPort("8060");
        openSipBean.setSipId("100000007");
        openSipBean.setSipPassword("SIP_PASSWORD_PLACEHOLDER");
        openSipBean.setEnableIce(0);
        openSipBean.setEnableTurn(0);
        openSipBean.setTurnServer("");
        openSipBean.setTurnUser("");
        openSipBean.setTurnPassword("");
        return openSipBean;
    }

    /**
     * 注册sip
     */
    public void registLinPhoneNew() {

        // A fresh bean is built on each call rather than reusing mOpenSipBean.
        OpenSipBean openSipBean  = getTestSipData();
        if (!LinphoneMiniManager.isReady()){
            return;
        }

        sipIp = openSipBean.getSipIp();

        //注册
        LinphoneMiniManager instance = LinphoneMiniManager.getInstance();
        try {
            instance.lilin_reg(openSipBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned even when lilin_reg throws, so a non-null field means the manager was ready,
        // not that registration succeeded.
        linphoneMiniManager = LinphoneMiniManager.getInstance();
    }

    /**
     * 拨打sip
     *
     * @param sipAccount sip
     */
    public void callLinPhoneNew(final String sipAccount) {
        try {
            Log.d("devin","sip IP:" + sipIp + "sipAccount:" + sipAccount);
            // With no earlier registration pass the field is null, and the catch below swallows
            // the failure, so no call screen opens.
            linphoneMiniManager.lilin_call(sipAccount, sipIp, true);

            // The video screen opens right after dialing, keyed by the dialed account.
            Intent intent = VideoActivity.getInstance(this, sipAccount);
            startActivity(intent);
        } catch (Exception ex) {
            org.linphone.mediastream.Log.e("LinphoneCallActivity", ex.getMessage());
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main_sip_tu;
    }


}
