/*
 * An Android background service that creates and owns the Linphone SIP Core and drives it with a
 * 20 ms timer. It registers a single SIP account built from an OpenSipBean, and it places, accepts
 * and ends calls on request. It turns core callbacks into broadcasts and activity launches.
 * onCreate must finish before the public call methods do anything, because they check
 * mLinphoneCore and the static mInstance, which is set only at the end of setup. Two pieces of
 * state tie the callbacks to the requests: the last bean passed to lilin_reg is kept for
 * re-registration, and mCurrentAddress tracks the one remote party whose call events are reported.
 */
package com.elvolio.supermarket.linephone.mylinephone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.linephone.GlobalMethods;
import com.elvolio.supermarket.linephone.hellodaemon.AbsWorkService;
import com.elvolio.supermarket.linephone.mylinephone.tools.AlarmUtil;
import com.elvolio.supermarket.linephone.mylinephone.tools.LinphoneMiniUtils;
import com.elvolio.supermarket.linephone.siptru.OpenSipBean;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.AVPFMode;
import org.linphone.core.Address;
import org.linphone.core.AuthInfo;
import org.linphone.core.AuthMethod;
import org.linphone.core.Call;
import org.linphone.core.CallLog;
import org.linphone.core.CallParams;
import org.linphone.core.CallStats;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.ConfiguringState;
import org.linphone.core.Content;
import org.linphone.core.Core;
import org.linphone.core.CoreException;
import org.linphone.core.CoreListener;
import org.linphone.core.EcCalibratorStatus;
import org.linphone.core.ErrorInfo;
import org.linphone.core.Event;
import org.linphone.core.Factory;
import org.linphone.core.Friend;
import org.linphone.core.FriendList;
import org.linphone.core.GlobalState;
import org.linphone.core.InfoMessage;
import org.linphone.core.NatPolicy;
import org.linphone.core.PayloadType;
import org.linphone.core.PresenceModel;
import org.linphone.core.ProxyConfig;
import org.linphone.core.PublishState;
import org.linphone.core.Reason;
import org.linphone.core.RegistrationState;
import org.linphone.core.SubscriptionState;
import org.linphone.core.TransportType;
import org.linphone.core.VersionUpdateCheckResult;
import org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration;

/**
 * Acts both as a keep-alive work service, through the AbsWorkService hooks below, and as the
 * Core's listener. Callbacks arrive only while the addListener from onCreate is in effect.
 */
public class LinphoneMiniManager extends AbsWorkService implements CoreListener {
    /**
     * Created in startIterate and cancelled in onDestroy; its single thread runs every iterate()
     * call.
     */
    private Timer mTimer;
    /**
     * Null until onCreate creates it and again after onDestroy; the public methods return early
     * when it is null.
     */
    private Core mLinphoneCore;
    private Factory lcFactory;
    private Context mContext;
    /**
     * The account last given to lilin_reg; onRegistrationStateChanged passes it back to lilin_reg
     * to register again after an unregistration.
     */
    private OpenSipBean opensips;
    /**
     * Remote address of the call this service follows; empty means none. It is taken from the
     * first call event seen while empty and cleared when that call reports busy, end, release or
     * error.
     */
    private String mCurrentAddress;
    /**
     * Returned by shouldStopService; set to true by stopService.
     */
    public static boolean sShouldStopService;
    /**
     * Its liveness decides isWorkRunning; stopService disposes it.
     */
    public static Disposable sDisposable;
    //写个方法供外界获取
    public static boolean isReady() {
        // True once onCreate has started the core and the iterate timer and stored this instance.
        return mInstance == null ? false : true;
    }
    //供外界通过单例模式来获取当前的电话管理的实例
    public static LinphoneMiniManager getInstance() {
        // Returns null until onCreate completes its setup, so callers must check before use.
        return mInstance;
    }
    private static LinphoneMiniManager mInstance;

    private String mNewAddress;
    private Handler mHandler = new Handler();
    /**
     * Obtained as the last step of onCreate; openAmplification returns early while it is null.
     */
    private AudioManager mAudioManager;
    /**
     * 是否需要停止拉活
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }
    /**
     * 拉活服务开启时执行方法
     *
     * @param intent
     * @param flags
     * @param startId
     */
    @Override
    public void startWork(Intent intent, int flags, int startId) {
        Log.d("devin", "linphoneMiniManager start work");
    }

    /**
     * 拉活服务停止时执行方法
     *
     * @param intent
     * @param flags
     * @param startId
     */
    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopService();
    }

    /**
     * 服务是否还在运行
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        // Null or disposed counts as not running.
        return sDisposable != null && !sDisposable.isDisposed();
    }

    /**
     * 服务被杀死时执行
     *
     * @param intent
     */
    @Override
    public void onServiceKilled(Intent intent) {
        System.out.println("保存数据到磁盘。");
    }

    /**
     * The listener is removed first, so the unregistrations caused by disabling registration below
     * never reach onRegistrationStateChanged, which would otherwise call lilin_reg and register
     * the saved account again.
     */
    public void stopService() {
        mLinphoneCore.removeListener(this);
        sShouldStopService = true;
        if (sDisposable != null) {
            sDisposable.dispose();
        }
        // The inherited cancelJobAlarmSub is only called on Lollipop (API 21) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelJobAlarmSub();
        }
        // Goes through getInstance(), so this needs onCreate to have set mInstance.
        ProxyConfig[] prxCfgs = getInstance().getLC().getProxyConfigList();
        if (null != prxCfgs && prxCfgs.length > 0) {
            for (int i = 0; i < prxCfgs.length; i++) {
                ProxyConfig prxCfg = prxCfgs[i];
                if (null != prxCfg) {
                    // Each config is changed between edit and done; turning registration off makes
                    // the core unregister the account while the config itself stays in the core.
                    prxCfg.edit();
                    prxCfg.enableRegister(false);
                    prxCfg.done();
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent, Void aVoid) {
        // Binding is not supported, so binders always get null.
        return null;
    }
    //前面的onCreate()方法在service被创建的时候调用
    @Override
    public void onCreate() {
        super.onCreate();
        // The service itself serves as the Context for resources, files and broadcasts.
        mContext=this;
        lcFactory = Factory.instance();
        // Enables Linphone debug logging with the given tag prefix.
        lcFactory.setDebugMode(true, "lilinaini 34>>");
        Log.d("devin", "linphone service start");
             /* create linphone core and listen for its events */
        try {
            String basePath = mContext.getFilesDir().getAbsolutePath();
            // The raw resources must be in the files directory before createCore, because the core
            // reads both config files from these paths.
            copyAssetsFromPackage(basePath);
            // The first path is the user config and the second the factory config, which holds
            // defaults.
            mLinphoneCore = lcFactory.createCore(basePath + "/.linphonerc", basePath + "/linphonerc", mContext);
            mLinphoneCore.addListener(this); //重点在于这里，给Core添加一个事件监听器
            // Replaces the system DNS servers for the core with this fixed list.
            String[] dnsServers = {"8.8.8.8"};
            mLinphoneCore.setDnsServers(dnsServers);
            // Stops the core from adapting the media bitrate to network conditions.
            mLinphoneCore.enableAdaptiveRateControl(false);
            mLinphoneCore.start();

            initLinphoneCoreValues(basePath);
            setUserAgent();
            setFrontCamAsDefault();
            startIterate();//启动与core有关的定时器，每20ms调用一次iterate()
            // Set only after every step above has succeeded. If any of them throws, the catch
            // leaves mInstance null, so isReady stays false and lilin_call, hangUp and sipAccept
            // return early.
            mInstance = this;//这时直接就指向自己了，在后面会判断
            // Marks the network as reachable so the core starts sending SIP traffic and
            // registering.
            mLinphoneCore.setNetworkReachable(true);
            mAudioManager = ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE));

        } catch (Exception e) {
            Log.e("创建", "错误");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The core is stopped (calls ended, accounts unregistered) and no longer calls back here.
        if (mLinphoneCore != null) {
            mLinphoneCore.removeListener(this);
            mLinphoneCore.stop();
        }
        // Once the field is null, any timer tick that is still pending skips iterate() through its
        // null check.
        mLinphoneCore = null;
        mTimer.cancel();
    }

    /**
     * Each resource is written into basePath under a fixed name, and copyIfNotExist leaves
     * existing files in place, so an edited .linphonerc survives restarts. The factory config goes
     * through copyFromPackage and is given only its file name.
     */
    private void copyAssetsFromPackage(String basePath) throws IOException {
        LinphoneMiniUtils.copyIfNotExist(mContext, R.raw.oldphone_mono, basePath + "/oldphone_mono.wav");
        LinphoneMiniUtils.copyIfNotExist(mContext, R.raw.ringback, basePath + "/ringback.wav");
        LinphoneMiniUtils.copyIfNotExist(mContext, R.raw.toy_mono, basePath + "/toy_mono.wav");
        LinphoneMiniUtils.copyIfNotExist(mContext, R.raw.linphonerc_default, basePath + "/.linphonerc");
        LinphoneMiniUtils.copyFromPackage(mContext, R.raw.linphonerc_factory, new File(basePath + "/linphonerc").getName());
        LinphoneMiniUtils.copyIfNotExist(mContext, R.raw.lpconfig, basePath + "/lpconfig.xsd");
        LinphoneMiniUtils.copyIfNotExist(mContext, R.raw.rootca, basePath + "/rootca.pem");
    }

    private void initLinphoneCoreValues(String basePath) {
        // These paths match the names written by copyAssetsFromPackage, which therefore has to run
        // first.
        mLinphoneCore.setRing(basePath + "/oldphone_mono.wav");
        mLinphoneCore.setRootCa(basePath + "/rootca.pem");
        mLinphoneCore.setPlayFile(basePath + "/toy_mono.wav");
    }

    private void setUserAgent() {
        try {
            // Falls back to versionCode when versionName is null; for example versionCode 7 gives
            // "7". If the package is not found, the user agent is left as it was.
            String versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            if (versionName == null) {
                versionName = String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode);
            }
            mLinphoneCore.setUserAgent("LinphoneMiniAndroid", versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    private void setFrontCamAsDefault() {
        // Starts with camera 0, and the loop keeps the id of the last front-facing camera. For
        // example, cameras {back id 0, front id 1} give "1"; with no front camera the device is
        // "0".
        int camId = 0;
        AndroidCameraConfiguration.AndroidCamera[] cameras = AndroidCameraConfiguration.retrieveCameras();
        for (AndroidCameraConfiguration.AndroidCamera androidCamera : cameras) {
            if (androidCamera.frontFacing) camId = androidCamera.id;
        }
        mLinphoneCore.setVideoDevice(camId + "");
    }

    //创建一个定时器，定时获取最新的消息
    private void startIterate() {
        // The core handles network events and fires its CoreListener callbacks only inside
        // iterate(), so the callbacks in this class run on this timer's thread. Exceptions are
        // caught because an exception thrown from a TimerTask would cancel the whole Timer.
        TimerTask lTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (mLinphoneCore != null) {
                        mLinphoneCore.iterate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mTimer = new Timer("LinphoneMini scheduler");
        try {
            // First run right away, then every 20 ms, measured from the previous run.
            mTimer.schedule(lTask, 0, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*注册状态通过广播传递给具体的Activity*/
    @Override
    public void onRegistrationStateChanged(Core lc, ProxyConfig proxy, RegistrationState state, String message) {
        // Every registration change is broadcast with the core's message text, before the
        // re-register check below.
        Intent intent = new Intent("receive_main_activity");
        intent.putExtra("action", "reg_state");
        intent.putExtra("data", message);
        sendBroadcast(intent);
        // After an unregistration of an account still in the core completes, the account saved by
        // the last lilin_reg call is registered again. Nothing happens if lilin_reg was never
        // called, nor for the accounts that lilin_reg removed.
        if (!message.contains("successful") && message.contains("Unregistration done")
                && java.util.Arrays.asList(lc.getProxyConfigList()).contains(proxy)) {
            // 注销完成后用保存的配置重新注册
            try {
                // opensips stays null until lilin_reg is first called. lilin_reg removes every
                // proxy config and adds a new one, and any exception it throws is logged here.
                if (opensips != null) {
                       lilin_reg(opensips);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("ContentValues", "onRegistrationStateChanged: "+message);
        // The remaining steps run only for messages containing "successful" and report the enabled
        // codecs.
        if (!message.contains("successful")) {
            return;
        }
        // Each audio codec adds "mime-bitrate"; for example PCMU with a normal bitrate of 64 adds
        // "PCMU-64". Video codecs add only their MIME type.
        PayloadType p[] = mLinphoneCore.getAudioPayloadTypes();
        String mMessage = "音频:\n";
        for (PayloadType pt : p) {
            mMessage += pt.getMimeType() + "" + "-" + pt.getNormalBitrate() + "\n";
        }

        mMessage += "\n视频:";
        p = mLinphoneCore.getVideoPayloadTypes();
        for (PayloadType pt : p) {
            mMessage += pt.getMimeType() + "" + "\n";
        }
        // Sent as a second broadcast with action show_code, separate from the reg_state one.
        Intent intent1 = new Intent("receive_main_activity");
        intent1.putExtra("action", "show_code");
        intent1.putExtra("data", mMessage);
        sendBroadcast(intent1);
    }

    /**
     * Rejects incoming calls from anyone other than the tracked peer, opens MainActivity for the
     * tracked one, and maps the later states of the tracked call to broadcasts. Busy, end and
     * release states from untracked calls are ignored. The else-if order matters: a call in state
     * End whose message contains "declined" is reported as busy, not end.
     */
    @Override
    public void onCallStateChanged(Core lc, Call call, Call.State state, String message) {
        //只处理当前通话地址的call，其它来电直接拒绝
        String thirdPartyPuid="";
        Log.d("devin", "lilin Call onCallStateChanged:(" + message + ")call:" + call.getRemoteAddress());
        Intent callStateIntent = new Intent("ACTION_TIME_LIN_PHONE");
        // 视频通话 linPhone会获取视频流地址
        String customSdpAttribute = "";

        try {
            // Any exception, for instance when the remote parameters are absent, leaves the
            // attribute empty, and an empty string is then passed to MainActivity.
            customSdpAttribute = call.getRemoteParams().getCustomSdpAttribute("linPhone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String stateStr = state.toString();
        // When nothing is tracked, the call in this event becomes the tracked one, so an incoming
        // call with no other call tracked passes the check below.
        if (TextUtils.isEmpty(mCurrentAddress)) {
            mCurrentAddress = call.getRemoteAddressAsString();
        }
        Log.d("devin", "lilin Call stateStr0:" + stateStr + "(" + message + ")call:" + call.getRemoteAddress());
        if (lc.getCurrentCallRemoteAddress() != null) {
            Log.d("devin", "sip:" + lc.getCurrentCallRemoteAddress().getUsername());

        }


        // Errors are delivered through AlarmUtil 500 ms from now instead of by an immediate
        // broadcast.
        long triggerTime = System.currentTimeMillis() + 500L;
        if (state == Call.State.IncomingReceived) {//有人给你打电话...
            // Addresses are compared ignoring case; a call from a different address is declined
            // with SIP 403 and terminated.
            if (!TextUtils.isEmpty(mCurrentAddress)
                    && !call.getRemoteAddressAsString().equalsIgnoreCase(mCurrentAddress)) {//不是当前通话地址打入的电话
                ErrorInfo error = call.getErrorInfo();
                error.set("SIP", Reason.Forbidden, 403, "Another call is in progress", null);//设定错误信息为：已经在通话中...
                call.declineWithErrorInfo(error);//返回一个错误信息
                mLinphoneCore.terminateCall(call);//切断这个call
                Log.d("devin", "Forbidden end call");
                return;
            } else {
                if (!TextUtils.isEmpty(mCurrentAddress) && mCurrentAddress.contains("sip:") && mCurrentAddress.contains("@")) {
                    thirdPartyPuid = mCurrentAddress.substring(mCurrentAddress.indexOf("sip:") + 4, mCurrentAddress.indexOf("@"));
                }
                // Wakes the screen first. FLAG_ACTIVITY_NEW_TASK is required to start an activity
                // from a service context.
                GlobalMethods.wakeUpAndUnlock(this);
                org.linphone.mediastream.Log.d("devin", "linphoneActivity callstate 启动接电话");
                Intent intent = new Intent().setClass(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("linPhone", customSdpAttribute);
                intent.putExtra("linPhoneNumber", thirdPartyPuid);
                startActivity(intent);
            }
        } else if (state == Call.State.StreamsRunning) {
            // StreamsRunning and Connected are broadcast for any call, without the address check
            // used by the other states.
            callStateIntent.putExtra("status", "StreamsRunning");
            sendBroadcast(callStateIntent);
        } else if (state == Call.State.Connected) {  //接通电话
            callStateIntent.putExtra("status", "Connected");
            sendBroadcast(callStateIntent);
        } else if (message.contains("Another") || message.contains("declined") || message.contains("Busy")) {//在另一个设备上通话,拒绝接听,呼叫终止
            // Events for other calls return here so they cannot clear the tracked address.
            if (!call.getRemoteAddressAsString().equalsIgnoreCase(mCurrentAddress)) {
                return;
            }
            mCurrentAddress = "";
            callStateIntent.putExtra("status", "busy");
            sendBroadcast(callStateIntent);
        } else if (stateStr.equalsIgnoreCase("End") || message.contains("Timeout") || message.equals("Not Found")) { //呼叫终止  挂机    已经不存在
            if (!call.getRemoteAddressAsString().equalsIgnoreCase(mCurrentAddress)) {
                return;
            }
            mCurrentAddress = "";
            callStateIntent.putExtra("status", "end");
            sendBroadcast(callStateIntent);
        } else if (stateStr.equalsIgnoreCase("Released")) { // RELEASED 通话释放
            if (!call.getRemoteAddressAsString().equalsIgnoreCase(mCurrentAddress)) {
                return;
            }
            mCurrentAddress = "";
            callStateIntent.putExtra("status", "released");
            sendBroadcast(callStateIntent);
        } else if (state == Call.State.Error) {
            if (!call.getRemoteAddressAsString().equalsIgnoreCase(mCurrentAddress)) {
                return;
            }
            mCurrentAddress = "";
            AlarmUtil.startTimer(mContext, "ACTION_TIME_LIN_PHONE", "error", triggerTime);
        }
    }

    @Override//输入文字是接收的消息
    public void onMessageReceived(Core lc, ChatRoom cr,ChatMessage message) {
    }

    @Override
    public void onIsComposingReceived(Core lc, ChatRoom chatRoom) {
            // Only logs the chat room subject.
            Log.e(">onIsComposingReceived",chatRoom.getSubject());
    }

    @Override
    public void onAuthenticationRequested(Core lc, AuthInfo authInfo, AuthMethod method) {
    }

    @Override//通话加密状态改变
    public void onCallEncryptionChanged(Core lc, Call call, boolean on, String auth) {
    }

    @Override
    public void onNotifyPresenceReceived(Core lc, Friend friend) {
    }

    @Override
    public void onNotifyPresenceReceivedForUriOrTel(Core lc, Friend friend, String uriOrTel, PresenceModel presenceModel) {
    }

    @Override
    public void onMessageReceivedUnableDecrypt(Core lc, ChatRoom cr, ChatMessage message) {
    }

    @Override//事件通知
    public void onNotifyReceived(Core lc, Event ev, String notifiedEvent, Content body) {
    }

    @Override//通话统计
    public void onCallStatsUpdated(Core lc, Call call, CallStats stats) {

    }

    @Override
    public void onTransferStateChanged(Core lc, Call transfered, Call.State state) {
    }

    @Override
    public void onCallCreated(Core core, Call call) {
        Log.e(">onCallCreated",call+"");
    }

    @Override
    public void onConfiguringStatus(Core lc, ConfiguringState status, String message) {
    }

    @Override//版本更新检查结果
    public void onVersionUpdateCheckResultReceived(Core lc, VersionUpdateCheckResult result, String version, String url) {
    }

    @Override
    public void onGlobalStateChanged(Core lc, GlobalState state, String message) {
    }//全局状态改变

    @Override
    public void onLogCollectionUploadStateChanged(Core lc,Core.LogCollectionUploadState state, String info) {
    }

    @Override//日记文件上传进度
    public void onLogCollectionUploadProgressIndication(Core lc, int offset, int total) {
    }

    @Override
    public void onFriendListCreated(Core lc, FriendList l) {
    }

    @Override
    public void onFriendListRemoved(Core lc, FriendList l) {
    }

    @Override//联系人在线情况
    public void onBuddyInfoUpdated(Core lc, Friend lf) {
    }

    @Override
    public void onNewSubscriptionRequested(Core lc, Friend lf, String url) {
    }

    @Override
    public void onCallLogUpdated(Core lc, CallLog newcl) {
    }

    @Override
    public void onChatRoomStateChanged(Core lc, ChatRoom cr, ChatRoom.State state) {
    }
    @Override
    public void onDtmfReceived(Core core, Call call, int dtf) {
        Log.e(">onDtmfReceived",call.getAuthenticationToken()+"");
    }
    @Override
    public void onReferReceived(Core core, String referTo) {
        Log.e(">onReferReceived",referTo);
    }
    @Override
    public void onInfoReceived(Core core,Call call, InfoMessage infoMessage) {
        Log.e(">onInfoReceived",infoMessage.getContent().toString());
    }
    @Override
    public void onPublishStateChanged(Core core,Event event, PublishState publishState) {
        Log.e(">onInfoReceived",""+publishState);
    }

    public void onQrcodeFound(Core core, String result) {
    }

    @Override
    public void onSubscriptionStateChanged(Core lc, Event ev, SubscriptionState state) {
    }

    @Override//订阅请求
    public void onSubscribeReceived(Core lc, Event lev, String subscribeEvent, Content body) {
    }

    @Override
    public void onEcCalibrationResult(Core lc, EcCalibratorStatus status, int delay_ms) {
    }

    @Override
    public void onEcCalibrationAudioInit(Core core) {

    }

    @Override
    public void onEcCalibrationAudioUninit(Core core) {

    }
    @Override
    public void onNetworkReachable(Core core,boolean reachable) {

    }


    /**
     * Replaces whatever accounts the core has with one built from the bean. The bean is saved
     * before the core check, so a later unregistration callback can reuse it even if this call
     * returns early. Credentials are cleared and TURN is set up only when the bean enables ICE.
     */
    public void lilin_reg(OpenSipBean opensips) throws Exception {
        this.opensips = opensips;
        String sipIp = opensips.getSipIp();//地址
        String userid = opensips.getSipId();//用户的id
        String passwd = opensips.getSipPassword();//密码
        String sipPort = opensips.getSipPort();//端口
        String stun = opensips.getTurnServer();//stun服务器地址
        String turnLogname = opensips.getTurnUser();//stun的用户名
        String stunpassword = opensips.getTurnPassword();//stun密码
        if (mLinphoneCore == null) {
            return;
        }
        // Incoming calls not answered within 65 seconds time out.
        mLinphoneCore.setIncTimeout(65);// 设置core发送IN消息秒数的超时值。
        ProxyConfig[] prxCfgs = mLinphoneCore.getProxyConfigList();
        AccountBuilder builder;
        // Removing every proxy config leaves the account built below as the only one.
        for (ProxyConfig prxCfg : prxCfgs) {// 清除所有的Proxy
            mLinphoneCore.removeProxyConfig(prxCfg);

        }
        // Only the value 1 turns ICE on; any other value leaves it off.
        boolean enableIce = (opensips.getEnableIce() == 1);
        if (enableIce) {
            for (AuthInfo info : mLinphoneCore.getAuthInfoList()) {
                mLinphoneCore.removeAuthInfo(info);
            }

            // Sets up the core-wide NAT policy and TURN credentials before the account is created.
            setTurn(stun, turnLogname, stunpassword);
        }

        builder = new AccountBuilder(mLinphoneCore).setUsername(userid)//用户名
                .setTransport(TransportType.Tcp)//通信协议
                .setDomain(sipIp + ":" + sipPort)//域名
                .setHa1(null).setUserid(userid).setExpires("120")//时间
                .setDisplayName("")//显示名称
                .setPassword(passwd);//识别码
        //禁用AVPF
        builder.setAvpfEnabled(false);

        // With an empty proxy, saveNewAccount derives the server address as "sip:" plus the
        // domain.
        String proxy = "";//设置服务器代理地址
        if (!TextUtils.isEmpty(proxy)) {
            builder.setServerAddr(proxy)
                    .setOutboundProxyEnabled(true);
        }

        try {
            // When ICE is off, saveNewAccount attaches a NAT policy with ICE, STUN and TURN
            // disabled to the account.
            //创建新帐户。
            builder.saveNewAccount(enableIce);//为false时账户的NAT策略被关闭
        } catch (CoreException e) {
            // Only CoreException is caught here; other exceptions from saveNewAccount propagate to
            // the caller of lilin_reg.
            Log.e("tishi", ">>>>" + e.getMessage());
        }
    }

    /**
     * Builds the address from "user@host", uses the user name as display name and invites with
     * video enabled in the parameters. A null Call means the core could not start the call.
     */
    public void lilin_call(String userName, String host, boolean  isVideo) {
        Log.d("devin", "userName:" + userName + "Host:" + host + "lilin_call--->/mLinphoneCore.getCurrentCall():" + mLinphoneCore.getCurrentCall());
        if (mLinphoneCore == null || mInstance == null) {//core没有初始化时不处理
            return;
        }
        Address addressObj = mLinphoneCore.interpretUrl(userName + "@" + host);
        addressObj.setDisplayName(userName);
        // Passing null gives default parameters for a new outgoing call.
        CallParams params = mLinphoneCore.createCallParams(null);//设置呼叫参数
        params.enableVideo(true);
        Call call = mLinphoneCore.inviteAddressWithParams(addressObj, params);

        Log.d("devin", "userName:" + userName + "Host:" + host + "/mLinphoneCore.getCurrentCall():" + mLinphoneCore.getCurrentCall());
        if (call == null) {
            Log.e("lilin error", "Could not place call to " + userName);
        }
    }

    public void hangUp() {
        if (mLinphoneCore == null || mInstance == null) {
            return;
        }
        Log.d("devin", "current hangUp;");
        // Ends every call, not only the tracked one. The address is cleared later, when the End or
        // Released event arrives.
        mLinphoneCore.terminateAllCalls();
    }

    /**
     * Switches the speakerphone on or off through AudioManager.
     */
    public void openAmplification(boolean isopen) {
        if (mAudioManager == null) {
            return;
        }
        mAudioManager.setSpeakerphoneOn(isopen);
    }

    //接电话
    public void sipAccept() {
        if (mLinphoneCore == null || mInstance == null) {//core没有初始化时不处理
            return;
        }
        // Acts only on the core's current call, so nothing happens when there is none. The
        // parameters are derived from that call, with video turned on.
        Call currentCall = mLinphoneCore.getCurrentCall();
        if (currentCall != null) {
            CallParams params = mLinphoneCore.createCallParams(currentCall);
            params.enableVideo(true);
            currentCall.acceptWithParams(params);
        }
    }

    public Core getLC() {
        return mLinphoneCore;
    }

    /**
     * 设置TURN服务器，经过尝试stun可以设置为turn服务器
     *
     * @param stun
     */
    public void setTurn(String stun, String turnLogname, String stunpassword) {
        // Points the core's NAT policy at the given server with ICE, STUN and TURN turned on. It
        // then makes sure an AuthInfo exists whose username matches the policy's STUN username,
        // because the core uses that AuthInfo for TURN authentication.
        if (getLC() == null) return;
        NatPolicy policy = getOrCreateNatPolicy();
        policy.setStunServer(stun);
        policy.enableIce(true);
        policy.enableStun(true);
        policy.enableTurn(true);

        // Looks up the credentials by the username currently stored in the policy, with no realm
        // or domain.
        AuthInfo auth_info = getLC().findAuthInfo(null, policy.getStunServerUsername(), null);
        if (auth_info != null) {
            Log.e("11", "方式1");
            // The existing entry is removed and re-added as a modified clone, so the core holds
            // the new username and password.
            AuthInfo clone = auth_info.clone();
            getLC().removeAuthInfo(auth_info);
            clone.setUsername(turnLogname);
            clone.setUserid(turnLogname);
            clone.setPassword(stunpassword);
            getLC().addAuthInfo(clone);

        } else {

            Log.e("11", "方式2");
            AuthInfo authInfo = Factory.instance().createAuthInfo(turnLogname, turnLogname, stunpassword, null, null, null);
            getLC().addAuthInfo(authInfo);
        }

        // Must equal the username given to the AuthInfo above, or the two would not match.
        policy.setStunServerUsername(turnLogname);//应该设置为用户名
        // Installs the policy as the core default, which accounts without their own policy use.
        getLC().setNatPolicy(policy);

    }

    /**
     * Reuses the core's existing policy so earlier settings are kept, and creates one only when
     * there is none.
     */
    private NatPolicy getOrCreateNatPolicy() {
        if (getLC() == null) return null;
        NatPolicy nat = getLC().getNatPolicy();
        if (nat == null) {
            Log.e("提示", "null");
            nat = getLC().createNatPolicy();
        }
        return nat;
    }
    //打开扬声器

    public void routeAudioToSpeaker() {
        routeAudioToSpeakerHelper(true);
    }
    /**
     * Needs mAudioManager, which is set only at the end of onCreate.
     */
    private void routeAudioToSpeakerHelper(boolean speakerOn) {
        mAudioManager.setSpeakerphoneOn(speakerOn);
    }
    /**
     * Collects account values through chained setters and turns them into a ProxyConfig and
     * AuthInfo in saveNewAccount. Realm, contact parameters, AVPF interval and quality reporting
     * have no setter and keep their defaults here. tempEnabled and tempNoDefault also have no
     * setter, so every saved account registers and becomes the default.
     */
    public static class AccountBuilder { //传进来一个Core，在这个Core下保存账户信息
        private Core lc;
        private String tempUsername;
        private String tempDisplayName;
        private String tempPassword;
        private String tempHa1;
        private String tempDomain;
        private String tempRealm;
        private String tempProxy;
        private boolean tempOutboundProxy;
        private String tempPrefix;
        private TransportType tempTransport;
        private String tempContactsParams;
        private String tempExpire;
        private String tempUserId;
        private boolean tempAvpfEnabled = false;
        private int tempAvpfRRInterval = 0;
        private boolean tempQualityReportingEnabled = false;
        private String tempQualityReportingCollector;
        private int tempQualityReportingInterval = 0;
        private boolean tempEnabled = true;
        private boolean tempNoDefault = false;

        public AccountBuilder(Core lc) {
            this.lc = lc;
        }

        //协议
        public AccountBuilder setTransport(TransportType transport) {
            tempTransport = transport;
            return this;
        }

        //用户名
        public AccountBuilder setUsername(String username) {
            tempUsername = username;
            return this;
        }

        //显示名称
        public AccountBuilder setDisplayName(String displayname) {
            tempDisplayName = displayname;
            return this;
        }

        //密码
        public AccountBuilder setPassword(String password) {
            tempPassword = password;
            return this;
        }

        //SIP摘要认证的ha1
        public AccountBuilder setHa1(String ha1) {
            tempHa1 = ha1;
            return this;
        }

        //域名
        public AccountBuilder setDomain(String domain) {
            tempDomain = domain;
            return this;
        }

        //服务器代理
        public AccountBuilder setServerAddr(String proxy) {
            tempProxy = proxy;
            return this;
        }

        //启用/禁用出站代理
        public AccountBuilder setOutboundProxyEnabled(boolean enabled) {
            tempOutboundProxy = enabled;
            return this;
        }

        //过期时间
        public AccountBuilder setExpires(String expire) {
            tempExpire = expire;
            return this;
        }

        //userid
        public AccountBuilder setUserid(String userid) {
            tempUserId = userid;
            return this;
        }

        //启用/禁用AVPF
        public AccountBuilder setAvpfEnabled(boolean enable) {
            tempAvpfEnabled = enable;
            return this;
        }

        //拨号前缀
        public AccountBuilder setPrefix(String prefix) {
            tempPrefix = prefix;
            return this;
        }
        //在LP中保存新的帐户
        public void saveNewAccount(boolean isDefault) throws CoreException {
            // A missing or empty username or domain returns silently without adding anything.
            if (tempUsername == null || tempUsername.length() < 1 || tempDomain == null || tempDomain.length() < 1) {
                return;
            }

            String identity = "sip:" + tempUsername + "@" + tempDomain;//Sip信息
            String proxy;
            if (tempProxy == null) {
                proxy = "sip:" + tempDomain;
            } else if (!tempProxy.startsWith("sip:") && !tempProxy.startsWith("<sip:")
                    && !tempProxy.startsWith("sips:") && !tempProxy.startsWith("<sips:")) {
                proxy = "sip:" + tempProxy;
            } else {
                proxy = tempProxy;
            }
            // createAddress returns null for a string it cannot parse, which is turned into a
            // CoreException below.
            Address proxyAddr = Factory.instance().createAddress(proxy);
            Address identityAddr = Factory.instance().createAddress(identity);
            if (proxyAddr == null || identityAddr == null) {
                throw new CoreException("Proxy or Identity address is null !");
            }
            if (tempDisplayName != null) {
                identityAddr.setDisplayName(tempDisplayName);//显示名称
            }

            if (tempTransport != null) {
                proxyAddr.setTransport(tempTransport);//传输协议
            }

            // A route is set only when the outbound proxy is enabled, and it then equals the
            // server URI.
            String route = tempOutboundProxy ? proxyAddr.asStringUriOnly() : null;//出站代理路由
            ProxyConfig prxCfg = lc.createProxyConfig();//创建一个新的代理配置
            prxCfg.setIdentityAddress(identityAddr);
            prxCfg.setServerAddr(proxyAddr.asStringUriOnly());
            prxCfg.setRoute(route);//设置路由
            prxCfg.enableRegister(tempEnabled);
            if (tempContactsParams != null) {
                prxCfg.setContactUriParameters(tempContactsParams);
            }
            if (tempExpire != null) {
                // "120" becomes 120 seconds. A non-numeric value throws NumberFormatException,
                // which is not a CoreException.
                prxCfg.setExpires(Integer.parseInt(tempExpire));
            }
            prxCfg.setAvpfMode(tempAvpfEnabled ? AVPFMode.Enabled : AVPFMode.Disabled);//是否允许avpf
            prxCfg.setAvpfRrInterval(tempAvpfRRInterval);

            prxCfg.enableQualityReporting(tempQualityReportingEnabled);
            prxCfg.setQualityReportingCollector(tempQualityReportingCollector);
            prxCfg.setQualityReportingInterval(tempQualityReportingInterval);

            if (tempPrefix != null) {
                //对此配置所拨打的电话加上前缀
                prxCfg.setDialPrefix(tempPrefix);
            }

            if (tempRealm != null) {
                prxCfg.setRealm(tempRealm);
            }
            // The realm and the host:port domain scope these credentials.
            AuthInfo authInfo = Factory.instance().createAuthInfo(tempUsername, tempUserId,//创建一个授权信息
                    tempPassword, tempHa1, tempRealm, tempDomain);
            // The proxy config is added before its credentials are added.
            lc.addProxyConfig(prxCfg);
            //将授权信息应用到要用于SIP认证的 Core
            lc.addAuthInfo(authInfo);
            // lilin_reg passes enableIce here. The account-level policy is created through
            // getInstance(), so the manager must be running, and edit/done wrap the change.
            if (!isDefault) {//关闭该账户的TURN/STUN/ICE
                prxCfg.edit();
                NatPolicy policy = LinphoneMiniManager.getInstance().getLC().createNatPolicy();
                policy.enableTurn(false);
                policy.enableStun(false);
                policy.enableIce(false);
                prxCfg.setNatPolicy(policy);
                prxCfg.done();
            }
            // tempNoDefault is never set in this class, so this always runs.
            if (!tempNoDefault) {
                lc.setDefaultProxyConfig(prxCfg);
            }
        }

    }

}
