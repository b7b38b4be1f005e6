/*
 * Runs the video screen of an incoming call from a door unit, with buttons to hang up, open the
 * door and switch the speaker. initViewData wires the buttons and binds the full-screen rendering
 * surface and the corner preview surface to the Linphone core through AndroidVideoWindowImpl,
 * whose callbacks attach and detach the core's native windows. onResume and onPause re-attach and
 * detach that window around the GL view's own pause and resume. When the inner receiver hears that
 * streams are running, it re-sends the call parameters with video on and polls once a second until
 * video download bandwidth appears. onDestroy clears the handler and releases the window, which
 * ends that polling.
 */
package com.elvolio.supermarket.linephone.mylinephone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.linephone.AbsFragment;
import com.elvolio.supermarket.utils.PreferenceHelper;
import com.elvolio.supermarket.utils.RecognitionUtils;
import com.elvolio.supermarket.utils.TokenCallback;

import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.CallStats;
import org.linphone.core.Core;
import org.linphone.core.StreamType;
import org.linphone.core.VideoDefinition;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

public class VideoFragment extends AbsFragment {

    TextView tv_open_the_door;
    TextView mTvEnvo;
    TextView mTvRefuse;
    TextView mTvCallAcceptVideo;
    /**
     * Captured once in initViewData, and getVideoMsg reads the video stats from this call, while
     * acceptCallUpdate and reset look up the core's call again on every run.
     */
    private Call call;
    /**
     * Replaced by the surface handed back in onVideoRenderingSurfaceReady, and cast to
     * GLSurfaceView in onResume and onPause.
     */
    private SurfaceView mRenderingView;
    private SurfaceView mPreviewView;
    /**
     * Set only by getVideoMsg once video download bandwidth is above zero; the receiver checks it
     * so it stops scheduling call updates after video has arrived.
     */
    private boolean mVideoDisplay;//视频是否显示


    private int mTestCount;

    /**
     * Drives the one-second video polling; onDestroy sets it to null, and getVideoMsg checks for
     * that.
     */
    private Handler mHandler = new Handler();
    private TimerTask mTask;

    /**
     * Stays empty unless the arguments carry the key written by getInstance; the open-door click
     * checks it before sending.
     */
    String linPhoneNumber = "";

    /**
     * 更新当前通话参数，按需开启视频
     *
     * @param enableVideo
     */

    public void acceptCallUpdate(boolean enableVideo) {
        // Looks the call up again on each run, so a call that has already ended makes this a
        // silent no-op.
        Call call = LinphoneMiniManager.getInstance().getLC().getCurrentCall();
        if (call == null) {
            return;
        }

        // Params start from the call's own, so with enableVideo false the update re-sends them
        // without adding video.
        CallParams params = LinphoneMiniManager.getInstance().getLC().createCallParams(call);
        if (enableVideo) {
            params.enableVideo(true);
            // Video display is switched on in the core as well, so received frames get drawn and
            // are not only negotiated.
            LinphoneMiniManager.getInstance().getLC().enableVideoDisplay(true);
        }
        LinphoneMiniManager.getInstance().getLC().updateCall(call, params);
    }


    @Override
    protected void initViewData(View rootView) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            //读取arguments 的值
            linPhoneNumber = arguments.getString("linPhoneNumber");
        }

        mTvRefuse = mRootView.findViewById(R.id.tv_refuse);
        mTvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = mActivity;
                // Hanging up is delegated to the host, so a click does nothing unless the fragment
                // sits in MainActivity.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).handUp();
                }
            }
        });
        mTvCallAcceptVideo = mRootView.findViewById(R.id.tv_call_accept_video);

        tv_open_the_door = mRootView.findViewById(R.id.tv_open_the_door);
        tv_open_the_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both the empty default and a null from a missing
                // argument key.
                if (!TextUtils.isEmpty(linPhoneNumber)) {
                    openTheDoor(linPhoneNumber);
                } else {
                    Toast.makeText(getActivity(), "无法获取到门口机号码", Toast.LENGTH_SHORT).show();
                }

            }
        });
        mTvEnvo = mRootView.findViewById(R.id.tv_envo);
        mTvEnvo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected flag is flipped first and then passed to openAmplification.
                // Selection starts true in initViewData, so the first tap sends false and turns
                // amplification off, and the label and icon swap with each tap.
                mTvEnvo.setSelected(!mTvEnvo.isSelected());
                if (mTvEnvo.getText().toString().equals("免提")) {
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

        // If no call is current yet this stays null, and getVideoMsg later reads stats from it.
        call = LinphoneMiniManager.getInstance().getLC().getCurrentCall();
        /*
            mPreviewView 表示右下角的视频预览
            mRenderingView 表示 全屏显示的视频

         */

        mRenderingView = rootView.findViewById(R.id.id_video_rendering);
        //用于显示摄像头的
        mPreviewView = rootView.findViewById(R.id.id_video_preview);
        // Older Android versions need the push-buffer type on a camera preview surface; newer ones
        // set it automatically.
        mPreviewView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


        // The stacking order is fixed before the window wrapper takes the surfaces, so the preview
        // is placed above the full-screen video.
        fixZOrder(mRenderingView, mPreviewView);


        // Each surface event is mirrored into the core, so native code only holds surfaces that
        // exist. A new preview surface also triggers reset to size it.
        mAndroidVideoWindow = new AndroidVideoWindowImpl(mRenderingView, mPreviewView, new AndroidVideoWindowImpl.VideoWindowListener() {
            @Override
            public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                // The rendering field now points at the surface the wrapper reports, which is the
                // one onResume and onPause later pause and resume.
                mRenderingView = surface;
                LinphoneMiniManager.getInstance().getLC().setNativeVideoWindowId(vw);
            }

            @Override
            public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                // The rendering counterpart of the preview case below: the core drops its window
                // as the surface goes away.
                LinphoneMiniManager.getInstance().getLC().setNativeVideoWindowId(null);
            }

            @Override
            public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                mPreviewView = surface;
                LinphoneMiniManager.getInstance().getLC().setNativePreviewWindowId(mPreviewView);
                reset();
            }

            @Override
            public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                // Remove references kept in native code
                LinphoneMiniManager.getInstance().getLC().setNativePreviewWindowId(null);

            }
        });

        // 设置TextView指定方向drawable的方法
        Drawable drawableRefuse = getResources().getDrawable(R.drawable.converse_hangup);
        // setCompoundDrawables draws nothing without bounds, so each icon gets an explicit
        // IMAGE_SIZE square.
        drawableRefuse.setBounds(0, 0, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
        mTvRefuse.setCompoundDrawables(null, drawableRefuse, null, null);


        Drawable drawableOpenDoor = getResources().getDrawable(R.drawable.icon_open_door);
        drawableOpenDoor.setBounds(0, 0, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
        tv_open_the_door.setCompoundDrawables(null, drawableOpenDoor, null, null);

        Drawable drawableSpeaker = getResources().getDrawable(R.drawable.converse_speaker);
        drawableSpeaker.setBounds(0, 0, Constants.IMAGE_SIZE, Constants.IMAGE_SIZE);
        mTvEnvo.setCompoundDrawables(null, drawableSpeaker, null, null);

        // Starts selected to match the openAmplification(true) call below, so the speaker is on
        // when the screen opens.
        mTvEnvo.setSelected(true);
        mTvEnvo.setVisibility(View.VISIBLE);


        LinphoneMiniManager.getInstance().openAmplification(true);


    }


    /**
     * Sizes the preview to a quarter of the screen height, keeping the aspect ratio of the sent
     * video. With no current call it falls back to the first call in the list, and with no call at
     * all it leaves the size alone. Example: on a screen 1920 px high the height is 480, and with
     * a 640x480 definition the width is 480*640/480 = 640.
     */
    private void reset() {
        Core lc = LinphoneMiniManager.getInstance().getLC();
        if (lc != null) {
            Call call = lc.getCurrentCall();
            if (call == null) {
                Call[] calls = lc.getCalls();
                call = calls.length > 0 ? calls[0] : null;
            }

            if (call == null) {
                return;
            }

            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int previewHeight = metrics.heightPixels / 4;
            VideoDefinition videoDefinition = call.getCurrentParams().getSentVideoDefinition();
            // A zero width or height in the sent definition, which occurs before any video is
            // sent, is swapped for the core's preferred definition; this also keeps the division
            // below from dividing by zero.
            if (videoDefinition.getWidth() == 0 || videoDefinition.getHeight() == 0) {
                videoDefinition = lc.getPreferredVideoDefinition();
            }
            // Multiplying before dividing keeps integer precision.
            int previewWidth = previewHeight * videoDefinition.getWidth() / videoDefinition.getHeight();

            mPreviewView.getHolder().setFixedSize(previewWidth, previewHeight);
        }
    }

    /**
     * Stops once download bandwidth is positive. Otherwise, every 1000 ms it re-sends the call
     * update with video and checks again, until video arrives or onDestroy removes the handler.
     */
    private void getVideoMsg() {
        CallStats videoStats = call.getStats(StreamType.Video);

        if (videoStats != null && videoStats.getDownloadBandwidth() > 0) {
            mVideoDisplay = true;
        } else {
            if (this.mHandler == null) {
                return;
            }
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    acceptCallUpdate(true);
                    getVideoMsg();
                }
            }, 1000);
        }
    }


    private void fixZOrder(SurfaceView video, SurfaceView preview) {
        // The full-screen video stays under the window, while the preview is drawn on top as a
        // media overlay.
        video.setZOrderOnTop(false);

        preview.setZOrderOnTop(true);
        preview.setZOrderMediaOverlay(true); // Needed to be able to display control layout over
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rendering view must be a GLSurfaceView here, or the cast throws.
        if (mRenderingView != null) {
            ((GLSurfaceView) mRenderingView).onResume();
        }
        // Sets back the video window that onPause took off the core.
        if (mAndroidVideoWindow != null) {
            // Uses the same lock as onPause, so attaching and detaching the window never
            // interleave.
            synchronized (mAndroidVideoWindow) {
                LinphoneMiniManager.getInstance().getLC().setNativeVideoWindowId(mAndroidVideoWindow);
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();

        // The core drops the window before the GL view pauses, the reverse of the order in
        // onResume.
        if (mAndroidVideoWindow != null) {
            synchronized (mAndroidVideoWindow) {
                LinphoneMiniManager.getInstance().getLC().setNativeVideoWindowId(null);
            }
        }

        if (mRenderingView != null) {
            ((GLSurfaceView) mRenderingView).onPause();
        }



    }

    public void onClick(View v) {
        v.getId();


    }

    @Override
    protected void initCrashCache(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.call_incoming_video;
    }

    /**
     * Created in initViewData, and released and set to null once in onDestroy, which is why
     * onResume and onPause check it first.
     */
    private AndroidVideoWindowImpl mAndroidVideoWindow;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending video checks; with no handler, getVideoMsg posts no more.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;

        // With these cleared, later onResume or onPause calls skip the GL pause and resume.
        mPreviewView = null;
        mRenderingView = null;


        if (mAndroidVideoWindow != null) {
            mAndroidVideoWindow.release();
            mAndroidVideoWindow = null;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so touch events pass on and are not consumed here.
        return false;
    }

    private final OkHttpClient client = new OkHttpClient();
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");


    /**
     * 工厂方法，传递门口机号码
     *
     * @param linPhoneNumber
     * @return
     */
    public static VideoFragment getInstance(String linPhoneNumber) {
        // Stores the number under the same key that initViewData reads back.
        Bundle args = new Bundle();
        args.putString("linPhoneNumber", linPhoneNumber);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts only on the "ACTION_TIME_LIN_PHONE" action. "StreamsRunning" schedules the video
     * upgrade unless video is already showing, "busy" shows a busy notice, and any other status is
     * ignored.
     */
    public class VideoActivityReceiver extends BroadcastReceiver {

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
                        case "StreamsRunning":
                            if (mVideoDisplay) {
                                return;
                            }
                            // The 2000 ms wait gives the running streams time to settle before
                            // video is requested and polling starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    acceptCallUpdate(true);
                                    getVideoMsg();
                                }
                            }, 2000);

                            break;
                        case "busy":
                            Toast.makeText(getActivity(), "当前门口机正处于忙线状态，请稍候重试。", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }

    }

    /**
     * Sends the token stored under "openDoortoken" together with the door-unit number. On success
     * it shows the message returned by the callback; on failure it shows a fixed failure notice.
     */
    public void openTheDoor(String linPhoneNumber) {
        RecognitionUtils.openTheDoor(PreferenceHelper.getValue("openDoortoken"), linPhoneNumber, new TokenCallback() {
            @Override
            public void success(String message) {
                Toast.makeText(VideoFragment.this.getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failed(Throwable throwable) {
                Toast.makeText(VideoFragment.this.getContext(), "开门失败", Toast.LENGTH_SHORT).show();

            }
        });

    }
}
