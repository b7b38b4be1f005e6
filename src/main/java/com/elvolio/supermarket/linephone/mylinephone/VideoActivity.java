/*
 * Runs an answered video call full screen by handing the rendering and preview SurfaceViews to the
 * Linphone core through an AndroidVideoWindowImpl, whose callbacks attach and detach the native
 * windows as surfaces appear and go. initViewData reads the sipAccount extra set by getInstance,
 * wires the speaker, open-door and hang-up buttons, registers a receiver for ACTION_TIME_LIN_PHONE
 * status broadcasts and captures the current call. The broadcasts drive the call: Connected starts
 * a five-second deadline, StreamsRunning re-invites with video and polls the video stats every
 * second until bandwidth arrives, and end closes the screen. onPause and onResume detach and
 * reattach the video window and pause or resume the GL rendering view.
 */
package com.elvolio.supermarket.linephone.mylinephone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.linephone.AbsActivity;
import com.elvolio.supermarket.linephone.mylinephone.tools.AlarmUtil;
import com.elvolio.supermarket.utils.PreferenceHelper;
import com.elvolio.supermarket.utils.RecognitionUtils;
import com.elvolio.supermarket.utils.TokenCallback;

import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.CallStats;
import org.linphone.core.Core;
import org.linphone.core.Player;
import org.linphone.core.StreamType;
import org.linphone.core.VideoDefinition;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

public class VideoActivity extends AbsActivity {
    private SurfaceView mPreviewView;
    private SurfaceView mRenderingView;
    private AndroidVideoWindowImpl mAndroidVideoWindow;
    /**
     * Builds the launch intent; the number is stored under "sipAccount", which initViewData reads
     * back.
     */
    public static Intent getInstance(Context context, String sipNumber) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("sipAccount", sipNumber);
        return intent;
    }

    private String sipAccount;

    private TextView openTheDoor;
    private TextView mTvEnvo;
    private TextView tvRefuse;
    private Call call;
    private VideoActivityReceiver mReceiver;
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * True once the captured call shows video download bandwidth; it ends the polling in
     * getVideoMsg and makes later StreamsRunning broadcasts return early.
     */
    private boolean mVideoDisplay;
    /**
     * Set by the first StreamsRunning; the deadline started on Connected hangs up if this is still
     * false five seconds later.
     */
    private boolean mIsRunning;
    private ImageView network_image_view;
    /**
     * Runs the Connected deadline and the one-second polling; onDestroy sets it to null so
     * getVideoMsg stops rescheduling.
     */
    private Handler mHandler = new Handler();
    private boolean mIsInit = true;

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sipAccount = getIntent().getStringExtra("sipAccount");
        // The SIP account is also passed as the user id when looking up the caller image.
        getDisplayImage(sipAccount);
        tvRefuse = findViewById(R.id.tv_refuse);
        network_image_view = findViewById(R.id.network_image_view);
        openTheDoor = findViewById(R.id.tv_open_the_door);
        mTvEnvo = findViewById(R.id.tv_envo);
        mRenderingView = findViewById(R.id.id_video_rendering);
        mPreviewView = findViewById(R.id.id_video_preview);

        mTvEnvo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected state, swaps the label and icon between the hands-free and
                // earpiece texts, then passes the new selected state to openAmplification. Because
                // the button starts selected, as set at the end of initViewData, the first tap
                // turns amplification off.
                mTvEnvo.setSelected(!mTvEnvo.isSelected());
                if(mTvEnvo.getText().toString().equals("免提")){
                    mTvEnvo.setText("听筒");
                    Drawable drawable = getResources().getDrawable(R.drawable.converse_speaker_down);
                    drawable.setBounds(0, 0, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
                    mTvEnvo.setCompoundDrawables(null, drawable, null, null);
                } else {
                    mTvEnvo.setText("免提");
                    Drawable drawable = getResources().getDrawable(R.drawable.converse_speaker);
                    drawable.setBounds(0, 0, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
                    mTvEnvo.setCompoundDrawables(null, drawable, null, null);
                }
                LinphoneMiniManager.getInstance().openAmplification(mTvEnvo.isSelected());
            }
        });
        openTheDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTheDoor(sipAccount);
            }
        });

        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //初始化对讲界面的固定图标显示
        Drawable drawableRef = getResources().getDrawable(R.drawable.converse_hangup);
        // setCompoundDrawables uses the drawable's own bounds, so each icon gets IMAGE_SIZE square
        // bounds first.
        drawableRef.setBounds(0, 0, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
        tvRefuse.setCompoundDrawables(null, drawableRef, null, null);

        Drawable drawable = getResources().getDrawable(R.drawable.icon_open_door);
        drawable.setBounds(0, 0, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
        openTheDoor.setCompoundDrawables(null, drawable, null, null);

        Drawable drawableSpeaker = getResources().getDrawable(R.drawable.converse_speaker);
        drawableSpeaker.setBounds(0, 0, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
        mTvEnvo.setCompoundDrawables(null, drawableSpeaker, null, null);

        registerCallStateReceiver(this, "ACTION_TIME_LIN_PHONE");

        // Sets the z-order while the views are set up, before their surfaces are attached, as
        // SurfaceView needs for setZOrderOnTop to take effect.
        fixZOrder(mRenderingView, mPreviewView);

        mAndroidVideoWindow = new AndroidVideoWindowImpl(mRenderingView, mPreviewView, new AndroidVideoWindowImpl.VideoWindowListener() {
            /**
             * 渲染区域创建成功回调
             */
            @Override
            public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl videoWindow, SurfaceView videoSurface) {
                // Keeps the field on the surface the window reports and gives the core the window
                // object, so remote video renders into it.
                mRenderingView = videoSurface;
                LinphoneMiniManager.getInstance().getLC().setNativeVideoWindowId(videoWindow);
            }
            /**
             * 渲染区域销毁回调
             */
            @Override
            public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl videoWindow) {
                // Clears the core's window so it holds no reference to a destroyed rendering
                // surface.
                LinphoneMiniManager.getInstance().getLC().setNativeVideoWindowId(null);
            }

            /**
             * 预览区域创建成功回调
             */
            @Override
            public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl videoWindow, SurfaceView videoPreviewSurface) {
                // Here the core receives the preview SurfaceView itself rather than the window
                // object; reset then sizes that surface to match the sent video's aspect ratio.
                mPreviewView = videoPreviewSurface;
                LinphoneMiniManager.getInstance().getLC().setNativePreviewWindowId(mPreviewView);
                reset();
            }

            /**
             * 预览区域销毁回调
             */
            @Override
            public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl videoWindow) {
                // Remove references kept in jni code
                LinphoneMiniManager.getInstance().getLC().setNativePreviewWindowId(null);
            }
        });
        mTvEnvo.setSelected(true);
        mTvEnvo.setVisibility(View.VISIBLE);
        // Captured once; every getVideoMsg poll reads stats from this same call object.
        call = LinphoneMiniManager.getInstance().getLC().getCurrentCall();
        LinphoneMiniManager.getInstance().openAmplification(true);
    }

    @Override
    public void onBackPressed() {
        // Hangs up and finishes; the refuse button, the Connected deadline and the end broadcast
        // all close the screen this way.
        LinphoneMiniManager.getInstance().hangUp();
        finish();
    }

    /**
     * Sizes the preview surface to a quarter of the screen height, with the width following the
     * aspect ratio of the sent video. It uses the current call, or else the first call in the
     * core's list, and does nothing when there is neither.
     */
    private void reset() {
        Core lc = LinphoneMiniManager.getInstance().getLC();
        if (lc != null) {
            Call call = lc.getCurrentCall();
            if (call == null) {
                Call[] calls = lc.getCalls();
                if (calls != null && calls.length > 0) {
                    call = calls[0];
                }
            }
            if (call != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int videoHeight = metrics.heightPixels / 4;
                VideoDefinition videoDefinition = call.getCurrentParams().getSentVideoDefinition();
                // A zero dimension means the sent definition is not known yet, so the core's
                // preferred definition supplies the aspect ratio instead.
                if (videoDefinition.getWidth() == 0 || videoDefinition.getHeight() == 0) {
                    Log.w("", "Couldn't get sent video definition, using default video definition");
                    videoDefinition = lc.getPreferredVideoDefinition();
                }
                // Multiplying before dividing keeps integer precision: a 1920-pixel-high screen
                // gives videoHeight 480, and a 352x288 definition gives 352*480/288 = 586 after
                // truncation.
                int videoWidth = videoDefinition.getWidth() * videoHeight / videoDefinition.getHeight();
                SurfaceHolder holder=mPreviewView.getHolder();
                holder.setFixedSize(videoWidth, videoHeight);
            }
        }
    }

    /**
     * Re-sends the current call's parameters through updateCall; with acceptVideo true, it first
     * enables video in them and turns on video display in the core. With no current call nothing
     * is sent, and with false the update carries the parameters unchanged.
     */
    public void acceptCallUpdate(boolean acceptVideo) {
        Log.d("devin","undate call accept");
        Core lc = LinphoneMiniManager.getInstance().getLC();
        Call call = lc.getCurrentCall();
        if (call == null) {
            return;
        }

        CallParams params = LinphoneMiniManager.getInstance().getLC().createCallParams(call);
        if(acceptVideo) {
            params.enableVideo(true);
            LinphoneMiniManager.getInstance().getLC().enableVideoDisplay(true);
        }

        LinphoneMiniManager.getInstance().getLC().updateCall(call, params);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.call_incoming_catch_video;
    }

    @Override
    protected void onDestroy() {
        // Nulling mHandler ends the getVideoMsg retry chain at its next check; the receiver and
        // the video window created in initViewData are released below.
        super.onDestroy();
        mHandler = null;
        Log.d("devin","video activity is finish");
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (mTimer != null) {
            mTask.cancel();
            mTimer.cancel();
            mTask = null;
            mTimer = null;
        }
        mPreviewView = null;
        mRenderingView = null;
        if(mAndroidVideoWindow != null){
            mAndroidVideoWindow.release();
            mAndroidVideoWindow  = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("dddd","ddd");

        if(mAndroidVideoWindow != null){
            // Detaches the window under the video window's monitor, the same lock onResume holds
            // when attaching it back.
            synchronized (mAndroidVideoWindow) {
                LinphoneMiniManager.getInstance().getLC().setNativeVideoWindowId(null);
            }
        }
        // The cast relies on the layout's rendering view being a GLSurfaceView; pausing it stops
        // its render thread while the activity is in the background.
        if(mRenderingView != null){
            ((GLSurfaceView)mRenderingView).onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes GL rendering before the window is handed back to the core below.
        if(mRenderingView != null){
            ((GLSurfaceView)mRenderingView).onResume();
        }
        // Sets back the video window that onPause took off the core.
        if(mAndroidVideoWindow != null){
            synchronized (mAndroidVideoWindow) {
                LinphoneMiniManager.getInstance().getLC().setNativeVideoWindowId(mAndroidVideoWindow);
            }
        }
        // Runs on every resume, so a VIEW intent's media is played into the call again each time
        // the activity returns.
        handleViewIntent();
    }

    /**
     * Keeps the remote rendering surface below and puts the preview surface on top as a media
     * overlay, so the camera preview stays visible over the remote video.
     */
    private void fixZOrder(SurfaceView rendering, SurfaceView preview) {
        rendering.setZOrderOnTop(false);
        preview.setZOrderOnTop(true);
        preview.setZOrderMediaOverlay(true); // Needed to be able to display control layout over
    }

    private void registerCallStateReceiver(Context context, String action) {
        // The receiver is kept in mReceiver so onDestroy can unregister it.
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

    public class VideoActivityReceiver extends BroadcastReceiver {
        /**
         * Only ACTION_TIME_LIN_PHONE is handled, keyed on its "status" extra; busy only shows a
         * toast and leaves the screen open, unlike end.
         */
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            String status = intent.getStringExtra("status");
            switch (action) {
                case "ACTION_TIME_LIN_PHONE":
                    switch (status) {
                        case "Connected": //通话已接通
                            // Five seconds after connecting, hangs up unless StreamsRunning has
                            // set mIsRunning by then.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!mIsRunning) {
                                        onBackPressed();
                                    }
                                }
                            }, 5000);
                            break;
                        case "StreamsRunning": //呼叫正在进行中
                            mIsRunning = true;
                            if (mIsInit) {
                                mIsInit = false;
                            }
                            if (mVideoDisplay) {
                                return;
                            }
                            // After two seconds, re-invites with video and starts polling the
                            // captured call's video stats; each later StreamsRunning repeats this
                            // until mVideoDisplay is set.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    acceptCallUpdate(true);
                                    getVideoMsg();
                                }
                            }, 2000);
                            break;
                        case "end": //del with sip call end
                            onBackPressed();
                            break;
                        case "busy": //del with sip call error
                            Toast.makeText(VideoActivity.this, "当前门口机正处于忙线状态，请稍候重试。", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }
    /**
     * Polls once a second. While the stats are missing or show no download bandwidth, it re-sends
     * the video update and schedules itself again. It stops when bandwidth is above zero, or when
     * mHandler is null after onDestroy. Example: 0.0 at the two-second check and a positive value
     * one second later ends the loop after one retry.
     */
    private void getVideoMsg() {
        CallStats videoStats = call.getStats(StreamType.Video);
        if (videoStats == null || videoStats.getDownloadBandwidth() <= 0.0) {
            if (mHandler == null) {
                return;
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    acceptCallUpdate(true);
                    getVideoMsg();
                }
            }, 1000);
        } else {
            mVideoDisplay = true;
        }
    }

    /**
     * Plays the media file passed in a VIEW intent through the current call.
     */
    private void handleViewIntent() {
        Intent intent = getIntent();
        // The intent from getInstance carries no action, so only a VIEW intent with a data URI
        // leads to playback.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Player lPlayer = LinphoneMiniManager.getInstance().getLC().getCurrentCall().getPlayer();
            lPlayer.open(intent.getData().getPath());
            lPlayer.start();
        }
    }

    public void getDisplayImage(String userId){
        // Asks RecognitionUtils for the image URL of userId; success loads it into
        // network_image_view with Glide, and failure only shows a toast.
        RecognitionUtils.getDisplayImage(userId, new TokenCallback() {
            @Override
            public void success(String imageUrl) {
                Glide.with(VideoActivity.this).load(imageUrl).into(network_image_view);
            }
            @Override
            public void failed(Throwable msg) {
                Toast.makeText(VideoActivity.this,"获取图片",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 开门
     */
    public void openTheDoor(String linPhoneNumber) {
        // Sends the stored open-door token with the SIP account; the returned message, or a
        // failure text, is shown as a toast.
        String token = PreferenceHelper.getValue("openDoortoken");
        RecognitionUtils.openTheDoor(token,linPhoneNumber, new TokenCallback() {
            @Override
            public void success(String msg) {
                Toast.makeText(VideoActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void failed(Throwable msg) {
                Toast.makeText(VideoActivity.this,"开门失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
