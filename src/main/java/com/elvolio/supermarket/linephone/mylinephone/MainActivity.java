/*
 * Shows an incoming intercom call screen and, once the call is answered or already connected,
 * replaces the bottom bar with a VideoFragment placed in cl_content. initViewData reads the
 * KEY_STRING_IS_CONNECTED and linPhoneNumber extras. When the call is not yet connected, it wakes
 * the screen, wires the answer, refuse and open-door buttons, captures the current call and
 * registers a receiver for ACTION_TIME_LIN_PHONE status broadcasts. Those broadcasts drive the
 * rest: StreamsRunning asks the fragment to accept video and then checks video stats, while end
 * and busy close the screen through onBackPressed, which hangs up at most once. Door opening and
 * the caller image go through RecognitionUtils callbacks that report by toast or load into
 * network_image_view.
 */
package com.elvolio.supermarket.linephone.mylinephone;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.linephone.AbsActivity;
import com.elvolio.supermarket.linephone.mylinephone.tools.AlarmUtil;
import com.elvolio.supermarket.linephone.mylinephone.tools.LinphoneMiniUtils;
import com.elvolio.supermarket.utils.PreferenceHelper;
import com.elvolio.supermarket.utils.RecognitionUtils;
import com.elvolio.supermarket.utils.TokenCallback;

import org.linphone.core.Call;
import org.linphone.core.CallStats;
import org.linphone.core.StreamType;

public class MainActivity extends AbsActivity {
    private boolean mIsLock;
    String linPhoneNumber;
    /**
     * Set once the captured call reports video download bandwidth above zero; after that,
     * StreamsRunning broadcasts return early without scheduling anything.
     */
    private boolean mVideoDisplay;
    /**
     * Captured in initViewData for getVideoMsg; on the already-connected path it is never assigned
     * and stays null.
     */
    private Call call;
    private VideoFragment mVideoFragment;
    /**
     * 电源管理
     */
    private PowerManager.WakeLock mWakeLock;

    private TextView tvCallAcceptVideo;
    public static final String RECEIVE_MAIN_ACTIVITY = "receive_main_activity";
    private TextView tvRefuse;
    /**
     * Intent extra: true means the call is already connected, so initViewData shows the video at
     * once and skips all incoming-call setup.
     */
    public static final String KEY_STRING_IS_CONNECTED = "KEY_STRING_IS_CONNECTED";
    private VideoActivityReceiver mReceiver;
    ImageView network_image_view;
    private TextView tv_open_the_door;
    /**
     * Guards onBackPressed so hang-up and finish run once, even if the refuse button and an end or
     * busy broadcast both arrive.
     */
    private boolean isRunning = false;
    ConstraintLayout cl_bottom;
    private boolean isBlack = false;
    private KeyguardManager mKeyguardManager;
    @Override
    protected void onResume() {
        super.onResume();
        // The wake lock exists only after the not-connected path of initViewData; each resume
        // acquires it and the matching onPause releases it, so acquires and releases stay paired.
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
        // While a call runs, each resume hides and removes the current video fragment, if any, and
        // adds a new one, so cl_content holds a single fragment instance.
        if (LinphoneMiniUtils.isCallRunning(LinphoneMiniManager.getInstance().getLC().getCurrentCall())) {
            if (mVideoFragment != null) {
                getNewFragmentTransaction().hide(mVideoFragment).commitAllowingStateLoss();
                removeFragment(mVideoFragment);
            }
            mVideoFragment = null;
            displayVideoFragment(true);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }
    }

    /**
     * Two paths: connected shows the video at once, otherwise the ringing screen is set up. On the
     * connected path the wake lock, receiver, buttons and call field are left unset, so the
     * null-guarded steps in onResume, onPause and onDestroy do nothing.
     */
    @Override
    protected void initViewData(Bundle savedInstanceState) {
        boolean isConnected = getIntent().getBooleanExtra(KEY_STRING_IS_CONNECTED, false);
        linPhoneNumber = getIntent().getStringExtra("linPhoneNumber");
        cl_bottom = findViewById(R.id.cl_bottom);
        if (isConnected) {
            displayVideoFragment(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerManager != null) {
                // Together with FLAG_TURN_SCREEN_ON and FLAG_KEEP_SCREEN_ON, the full wake lock
                // keeps the screen lit while the call rings.
                mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            }
            mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
                mIsLock = true;
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            tvRefuse = findViewById(R.id.tv_refuse);
            network_image_view = findViewById(R.id.network_image_view);
            tv_open_the_door = findViewById(R.id.tv_open_the_door);
            tv_open_the_door.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a door unit number from the intent, no request is sent and a toast
                    // reports the problem instead.
                    if (!TextUtils.isEmpty(linPhoneNumber)){
                        openTheDoor(linPhoneNumber);
                    } else {
                        Toast.makeText(MainActivity.this,"无法获取到门口机号码",Toast.LENGTH_SHORT).show();
                    }
                }
            });


            tvCallAcceptVideo = findViewById(R.id.tv_call_accept_video);
            tvCallAcceptVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing until the SIP manager is ready; after accepting, the video is
                    // shown only if the core then has a current call.
                    if (!LinphoneMiniManager.isReady()) {
                        return;
                    }
                    LinphoneMiniManager mgr = LinphoneMiniManager.getInstance();
                    mgr.sipAccept();
                    Call call = mgr.getLC().getCurrentCall();
                    if (call != null) {
                        displayVideoFragment(true);
                    }
                }
            });

            tvRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handUp();
                }
            });

            // The call is captured once, here; getVideoMsg reads this field later. Failures are
            // only logged, so the field can stay null, and getVideoMsg then checks nothing.
            try {
                call = LinphoneMiniManager.getInstance().getLC().getCurrentCall();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This listener replaces the one set just above, so the refuse button calls
            // onBackPressed directly, without the readiness check that handUp makes.
            tvRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            //初始化对讲界面的固定图标显示
            Drawable drawableRef = getResources().getDrawable(R.drawable.converse_hangup);
            // setCompoundDrawables draws with the drawable's own bounds, so each icon needs
            // explicit bounds of IMAGE_SIZE square or it would not appear at the intended size.
            drawableRef.setBounds(0, 0, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
            tvRefuse.setCompoundDrawables(null, drawableRef, null, null);

            Drawable drawable = getResources().getDrawable(R.drawable.icon_open_door);
            drawable.setBounds(0, 0, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
            tv_open_the_door.setCompoundDrawables(null, drawable, null, null);

            Drawable drawableSpeaker = getResources().getDrawable(R.drawable.converse_answer);
            drawableSpeaker.setBounds(0, 0, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
            tvCallAcceptVideo.setCompoundDrawables(null, drawableSpeaker, null, null);

            // The receiver is kept in mReceiver and unregistered in onDestroy.
            registerCallStateReceiver(this, "ACTION_TIME_LIN_PHONE");

            // The user id is read under the key "suerId" as it stands; the image URL found for it
            // is loaded into network_image_view.
            String userId = PreferenceHelper.getValue("suerId");
            getDisplayImage(userId);
        }
    }

    /**
     * Asks RecognitionUtils for the image URL of userId; success loads it with Glide, and failure
     * only shows a toast, leaving the view unchanged.
     */
    public void getDisplayImage(String userId){
        RecognitionUtils.getDisplayImage(userId, new TokenCallback() {
            @Override
            public void success(String imageUrl) {
                Glide.with(MainActivity.this).load(imageUrl).into(network_image_view);
            }
            @Override
            public void failed(Throwable msg) {
                Toast.makeText(MainActivity.this,"获取图片",Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.call_incoming;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mReceiver is null when the activity started already connected, so there is nothing to
        // unregister then.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    private void registerCallStateReceiver(Context context, String action) {
        mReceiver = new VideoActivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // Only the app's own broadcasts and alarms reach it: registered as not exported where the system
        // has the flag (Android 13 on), and before that only for senders that hold the app's signature
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mReceiver, filter, AlarmUtil.RECEIVER_PERMISSION, null);
        }
    }

    /**
     * With displayNow true, it fetches the fragment for linPhoneNumber and, unless that fragment
     * is already added, hides cl_bottom and adds and shows the fragment in cl_content.
     * commitAllowingStateLoss lets this run after state is saved, as from onResume or a broadcast.
     * With false, it hides and removes the current fragment, so mVideoFragment must be non-null
     * then.
     */
    public void displayVideoFragment(boolean displayNow) {
        if (displayNow) {
            mVideoFragment = VideoFragment.getInstance(linPhoneNumber);
            if (mVideoFragment.isAdded()) {
                // already displaying
                return;
            }
            cl_bottom.setVisibility(View.GONE);

            getNewFragmentTransaction()
                    .add(R.id.cl_content,mVideoFragment)
                    .show(mVideoFragment)
                    .commitAllowingStateLoss();

        } else {
            getNewFragmentTransaction().hide(mVideoFragment).commitAllowingStateLoss();
            removeFragment(mVideoFragment);
            mVideoFragment = null;
        }
    }

    /**
     * Ignored while the SIP manager is not ready; otherwise it hangs up and finishes through
     * onBackPressed.
     */
    public void handUp() {
        if (!LinphoneMiniManager.isReady()) {
            return;
        }
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        LinphoneMiniManager.getInstance().hangUp();
        finish();
    }

    public class VideoActivityReceiver extends BroadcastReceiver {

        /**
         * Only ACTION_TIME_LIN_PHONE is handled, keyed on the "status" extra; Connected and
         * unknown statuses do nothing here.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            String status = intent.getStringExtra("status");
            switch (action) {
                case "ACTION_TIME_LIN_PHONE":

                    switch (status) {
                        case "Connected": //通话已接通
                            break;
                        case "StreamsRunning": //呼叫正在进行中
                            if (mVideoDisplay) {
                                return;
                            }
                            // Waits two seconds after streams start, then asks the fragment to
                            // accept video and samples the stats. A later StreamsRunning repeats
                            // this until mVideoDisplay is set.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mVideoFragment != null) {
                                        mVideoFragment.acceptCallUpdate(true);
                                    }
                                    getVideoMsg();
                                }
                            }, 2000);
                            break;
                        case "end": //del with sip call end
                        case "busy": //del with sip call error
                            if(isBlack){
                                isBlack = true;
                                return;
                            }
                            // Call ended or failed: hang up and close the screen through the
                            // once-only guard.
                            onBackPressed();
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Checks the video once, with no retry: a null call, missing stats or zero download bandwidth
     * leave mVideoDisplay false, so only another StreamsRunning broadcast tries again.
     */
    private void getVideoMsg() {
        CallStats videoStats = call == null ? null : call.getStats(StreamType.Video);
        if (videoStats == null || videoStats.getDownloadBandwidth() <= 0.0) {
            return;
        } else {
            mVideoDisplay = true;
        }
    }

    /**
     * 开门
     */
    public void openTheDoor(String linPhoneNumber) {
        // Sends the stored open-door token together with the door unit number; the server's
        // message or a failure text is shown as a toast.
        String token = PreferenceHelper.getValue("openDoortoken");
        RecognitionUtils.openTheDoor(token,linPhoneNumber, new TokenCallback() {
            @Override
            public void success(String msg) {
                Toast.makeText(MainActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void failed(Throwable msg) {
                Toast.makeText(MainActivity.this,"开门失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

}
