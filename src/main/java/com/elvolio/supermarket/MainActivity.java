/*
 * Hosts the app's main WebView page and connects it to native features. Page scripts call
 * WebJsInterface through window.Android to register SIP video-intercom accounts and place calls,
 * pay through WeChat Pay or Alipay, scan codes, take and crop photos, look up the location, pick
 * dates and log out. Replies go back by loading javascript:androidJsCall(key, {value, result})
 * into the WebView, or payresult(...) for PayBean events from EventBus. onActivityResult
 * dispatches on request code, and several flows take more than one round trip, such as camera
 * capture, then ClipImageActivity, then encoding or plate recognition. SIP settings sent by the
 * page are saved to preferences by setSipData and registered by registSip after a two-second
 * delay, which onResume also schedules. The isFirst flag decides whether registSip rebuilds
 * openSipBean from preferences or keeps the one the page just supplied.
 */
package com.elvolio.supermarket;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocationClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.qrcode.ScannerActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.wrapper.api.TuyaWrapper;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.elvolio.supermarket.activity.ClipImageActivity;
import com.elvolio.supermarket.activity.CommunityLifeActivity;
import com.elvolio.supermarket.activity.CopyActivity;
import com.elvolio.supermarket.activity.HomeActivity;
import com.elvolio.supermarket.activity.JaZengActivity;
import com.elvolio.supermarket.activity.ShopActivity;
import com.elvolio.supermarket.activity.SmartCustomerActivity;
import com.elvolio.supermarket.activity.TwoTwoDucaoActivity;
import com.elvolio.supermarket.activity.WebActivity;
import com.elvolio.supermarket.base.BaseActivity;
import com.elvolio.supermarket.base.MyApplication;
import com.elvolio.supermarket.bean.PayBean;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.config.GlideEngine;
import com.elvolio.supermarket.linephone.hellodaemon.DaemonEnv;
import com.elvolio.supermarket.linephone.mylinephone.LinphoneMiniManager;
import com.elvolio.supermarket.linephone.mylinephone.VideoActivity;
import com.elvolio.supermarket.linephone.mylinephone.tools.LinphoneMiniUtils;
import com.elvolio.supermarket.linephone.siptru.OpenSipBean;
import com.elvolio.supermarket.login.LoginActivity;
import com.elvolio.supermarket.tool.MyWebViewChromeClient;
import com.elvolio.supermarket.tool.OpenFileChooserCallBack;
import com.elvolio.supermarket.update.AppUpdater;
import com.elvolio.supermarket.utils.ActivityCollectorUtil;
import com.elvolio.supermarket.utils.AlipayUtils;
import com.elvolio.supermarket.utils.Base64Util;
import com.elvolio.supermarket.utils.FileUtil;
import com.elvolio.supermarket.utils.HttpUtil;
import com.elvolio.supermarket.utils.ImageLoaderUtils;
import com.elvolio.supermarket.utils.LocationCallback;
import com.elvolio.supermarket.utils.LocationUtil;
import com.elvolio.supermarket.utils.OrderInfoUtil2_0;
import com.elvolio.supermarket.utils.PayCallback;
import com.elvolio.supermarket.utils.PayResult;
import com.elvolio.supermarket.utils.PreferenceHelper;
import com.elvolio.supermarket.utils.RecognitionUtils;
import com.elvolio.supermarket.utils.SaveCallback;
import com.elvolio.supermarket.utils.TokenCallback;
import com.elvolio.supermarket.utils.Utils;
import com.elvolio.supermarket.utils.WePayUtils;
import com.elvolio.supermarket.utils.YearMonthDayHourMinuteSecondUtils;
import com.elvolio.supermarket.utils.YearMonthDayHourMinuteUtils;
import com.elvolio.supermarket.utils.YearMonthDayUtils;
import com.elvolio.supermarket.video.tools.PicUtils;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.Call;

/**
 * Implements OpenFileChooserCallBack so that initWebView can hand this activity to
 * MyWebViewChromeClient and receive the page's file-input requests. The ILoginListener callback
 * onLogin is empty, so the outcome of UCSManager.connect is not acted on. Features such as
 * payment, scanning and date picking start from JavaScript in WebJsInterface and are answered
 * later by loading a javascript: URL into webView.
 */
public class MainActivity extends BaseActivity implements ILoginListener, OpenFileChooserCallBack {
    WebView webView;
    /**
     * Pending single-Uri chooser callback from openFileChooserCallBack. It stays set until the
     * REQUEST_CODE_CHOOSE result arrives in onActivityResult, which passes it the picked Uri, or
     * null on cancel, and then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Subscription of the most recent plate-recognition request started in onActivityResult. A
     * newer request overwrites it, and onDestroy disposes whatever is held so that a late reply is
     * not delivered after teardown.
     */
    private Disposable disposable;

    /**
     * Parent layout of webView; onDestroy removes the WebView from it before calling destroy.
     */
    LinearLayout clParent;

    private String url;
    private boolean myOnClick = true;
    private long time;

    /**
     * Camera output locations. collectFaceInfo sets faceUri and recognition sets recoUri just
     * before launching the camera, and onActivityResult reads them back to find the captured file.
     * A null value there ends handling without cropping.
     */
    private Uri faceUri, recoUri;

    /**
     * Last Referer header seen by shouldInterceptRequest, which WebView calls off the UI thread.
     * shouldOverrideUrlLoading sends it as a "referer" header when it loads links on the app's own
     * server. It stays null until a request carrying a Referer has been seen.
     */
    String mReffer;
    /**
     * Host of the SIP server used for outgoing calls. registSip fills it from preferences and
     * registLinPhoneNew fills it from openSipBean; callLinPhoneNew passes it to lilin_call.
     */
    String sipIp;

    /**
     * Both handlers are created during construction on the main thread, so work posted to them
     * runs on the UI thread. mHandlerLiphone carries the two-second delayed registSip runs.
     * mHandler moves JavaScript bridge calls, which arrive on a WebView background thread, onto
     * the UI thread before they load into webView or show pickers.
     */
    private Handler mHandlerLiphone = new Handler();
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by registLinPhoneNew once its readiness checks pass. While it is null, jscallLinPhoneNew
     * treats the SIP side as unregistered and retries registration instead of calling.
     */
    private LinphoneMiniManager linphoneMiniManager;

    private static final String TAG = "MainActivity";
    /**
     * Suffix appended to getFilesDir(). The same directory serves as both the app cache path and
     * the database path in initWebView, and clearWebViewCaches deletes it recursively.
     */
    private static final String APP_CACHE_DIRNAME = "/webcache";
    /**
     * Request codes tell onActivityResult which flow produced a result. The face and plate flows
     * each use two codes in sequence: camera capture, then ClipImageActivity. The scanner uses the
     * literal codes 1000 (device number, via qrCode) and 1001 (general scan, via getScanning), and
     * the album picker uses PictureConfig.CHOOSE_REQUEST.
     */
    private static final int REQUEST_CODE_CHOOSE = 123;
    private static final int REQUEST_CODE_AVATAR = 124;
    private static final int REQUEST_CODE_CLIP = 125;
    private static final int REQUEST_TAKE_PHOTO_RECO = 127;
    private static final int REQUEST_CODE_RECO_CLIP = 128;
    private static final int REQUEST_TAKE_PHOTO_FACE = 129;
    private static final int REQUEST_CODE_FACE_CLIP = 130;
    private static final int REQUEST_CODE_FACE_CAMERA = 131;

    /**
     * Order matters here. The layout must be set before findViewById, and initWebView must run
     * before the first loadUrl so that settings and the "Android" bridge are in place for the
     * start page. The start page comes from the "url" extra of the launching intent. The activity
     * registers with EventBus so that payEvent receives PayBean posts, and it asks DaemonEnv to
     * start the LinphoneMiniManager service, whose readiness registSip later checks through
     * isReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: 方法调用");
        setContentView(R.layout.activity_main);
        // 将该Activity添加到管理集合中
        ActivityCollectorUtil.addActivity(this);
        webView = findViewById(R.id.webView);
        clParent = findViewById(R.id.cl_parent);
        // 初始化WebView
        initWebView();

        String urlString = getIntent().getStringExtra("url");
        Log.d(TAG, "获取URL: "+urlString);
        webView.loadUrl(urlString);
        webView.setWebViewClient(new WebViewClient() {

            // Decides where a clicked link goes. weixin:, alipays:, mailto: and tel: links are
            // handed to the system with ACTION_VIEW; if no app can take them, startActivity throws
            // and the method returns false so that the WebView handles the link itself. Links
            // under Constants.BASE_URL are loaded here explicitly so that a referer header can be
            // attached. Any other scheme returns true without loading anything.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }

                // 其他网站的http和https链接在WebActivity中打开，不带本页的原生接口
                if ((url.startsWith("http:") || url.startsWith("https:")) && !url.startsWith(Constants.BASE_URL)) {
                    // The test is a plain prefix match on Constants.BASE_URL, so a link to the
                    // same host whose text does not begin with exactly that prefix, for example
                    // one using the other of http and https, counts as foreign.
                    startWebActivity(url);
                    return true;
                }

                try {
                    // 处理本应用服务器上http和https开头的url
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        // Calling loadUrl here and returning true, instead of returning false, is
                        // what allows extra headers to be sent. With no recorded Referer the map
                        // is empty and the load behaves like a plain loadUrl.
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        if (!TextUtils.isEmpty(mReffer)) {
                            extraHeaders.put("referer", mReffer);
                            view.loadUrl(url, extraHeaders);
                        } else {
                            view.loadUrl(url, extraHeaders);
                        }
                    }
                } catch (Exception e) {
                    // If loading with headers throws, the link is loaded again without headers.
                    view.loadUrl(url);
                }
                return true;
            }


            // A page or resource with a certificate error is not loaded: cancel() aborts it, and
            // no error page is produced here.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // Called for each resource request on a WebView worker thread rather than the UI
            // thread. It only logs the URL and headers and records a "Referer" header into
            // mReffer. The key lookup is case-sensitive, so a header reported as "referer" is not
            // recorded. Returning the superclass result lets WebView fetch the resource normally.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                String uri = request.getUrl().toString();
                Map<String, String> extraHeaders = request.getRequestHeaders();
                Log.e("测试URI", uri);
                for (Map.Entry<String, String> stringStringEntry : extraHeaders.entrySet()) {
                    Log.d("测试header", stringStringEntry.getKey() + "  " + stringStringEntry.getValue());
                }
                // 记录Referer，供后续跳转时带上
                if (extraHeaders.containsKey("Referer"))
                    mReffer = extraHeaders.get("Referer");

                return super.shouldInterceptRequest(view, request);

            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoad();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoad();
            }
        });

        EventBus.getDefault().register(this);
        DaemonEnv.startServiceMayBind(LinphoneMiniManager.class);
    }

    /**
     * Applies the WebView settings, then installs the chrome client and the JavaScript bridge. An
     * object added with addJavascriptInterface becomes visible to a page only on its next load,
     * which is why onCreate calls this method before its loadUrl.
     */
    private void initWebView() {
        WebSettings setting = webView.getSettings();
        // 支持js
        setting.setJavaScriptEnabled(true);
        // 设置可以使用localStorage
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置加载进来的页面自适应手机屏幕
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setting.setDisplayZoomControls(false);
        setting.setSupportZoom(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        //设置支持缩放
        setting.setBuiltInZoomControls(true);
        // 开启应用程序缓存
        setting.setAppCacheEnabled(true);
        // Built from the application's files directory, which is the same directory as
        // cacheDirPath below, so both cache settings point at one folder.
        String appCachePath = MyApplication.getInstance().getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        //设置缓存路径
        setting.setAppCachePath(appCachePath);

        // The chrome client receives this activity, and the page's file-input requests come back
        // through openFileChooserCallBack and openFileChooser5CallBack.
        MyWebViewChromeClient webChromeClient = new MyWebViewChromeClient(this);
        webView.setWebChromeClient(webChromeClient);

        // 设置可以访问文件
        setting.setAllowFileAccess(true);

        setting.setSavePassword(true);
        setting.setAllowContentAccess(true);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据。

        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。

        webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webView.getSettings().setDatabaseEnabled(true);   //开启 database storage API 功能

        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        webView.getSettings().setDatabasePath(cacheDirPath); //设置  database storage API 存储数据的路径


        webView.getSettings().setAppCachePath(cacheDirPath); //设置  Application Caches 缓存目录
        //开启 Application Caches 功能
        webView.getSettings().setAppCacheEnabled(true);

        // Exposes WebJsInterface to page scripts as window.Android. Its methods are invoked on a
        // WebView background thread, not on the UI thread.
        webView.addJavascriptInterface(new WebJsInterface(), "Android");
        // HTTPS pages may not load HTTP subresources. Third-party cookies are accepted, so
        // embedded content from other HTTPS origins can still set cookies.
        setting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    /**
     * Shown when the page calls clearWebviewCache("1"). The positive button wipes WebView data
     * through clearWeviewCache; the negative button just closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提醒").setMessage("页面有更新，需要清理缓存才可使用最新版")
                .setPositiveButton("清理", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearWeviewCache();
                    }
                })
                .setNegativeButton("不清理", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }

    /**
     * Clears WebView history, HTTP cache, web storage, form data and cookies, then reloads the
     * current page so that it is fetched again with no cached copies. Unlike clearWebViewCaches,
     * which only deletes files during logout, this also resets cookies and storage and keeps the
     * page on screen. The two cookie branches differ only in how pending changes are written out:
     * flush() on Lollipop and later, CookieSyncManager.sync() before that.
     */
    private void clearWeviewCache() {
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        webView.clearHistory();
        webView.clearCache(true);
        WebStorage.getInstance().deleteAllData();
        webView.clearFormData();
        CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);// 移除
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);// 移除
            cookieManager.removeAllCookies(null);
            CookieSyncManager.getInstance().sync();
        }

        webView.reload();

        Log.i("sipdata", "webview清除缓存");
    }

    /**
     * Runs each time the activity returns to the foreground. With a saved "token" and no current
     * UCSManager connection, it connects again; on Android 6.0 and later this happens only if
     * READ_PHONE_STATE is already granted, because no permission is requested here. It then
     * schedules registSip two seconds later. isFirst is read when the Runnable runs, not when it
     * is posted, so a sipData call in between makes that run use the page-supplied settings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        myOnClick = true;
        Log.d(TAG, "onResume: ");
        String token = PreferenceHelper.getValue("token");
        if (!TextUtils.isEmpty(token) && !UCSManager.isConnect()) {
            // 需要读取手机状态权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    UCSManager.connect(token, this);
                }
            } else {
                UCSManager.connect(token, this);
            }
        }
        mHandlerLiphone.postDelayed(new Runnable() {
            @Override
            public void run() {
                registSip(isFirst);
            }
        }, 2000);

    }


    //开始注册sip信息
    OpenSipBean openSipBean;
    /**
     * openSipBean holds the SIP account that registLinPhoneNew registers. isFirst starts false,
     * which makes registSip rebuild the bean from preferences. sipData sets it to true, so later
     * runs keep the bean that setSipData has just built.
     */
    boolean isFirst;

    /**
     * Registers with the SIP server, then opens the intercom call screen if a call is ringing or
     * active. When isFirst is false, the settings saved by setSipData are read back into a fresh
     * openSipBean, and the string flags are parsed as integers, so "1" becomes 1. Registration
     * itself is delegated to registLinPhoneNew, which does nothing until the LinphoneMiniManager
     * service reports ready.
     */
    private void registSip(boolean isFirst) {
        try {
            if (!isFirst) {
                sipIp = PreferenceHelper.getValue("sipIp");
                String sipPort = PreferenceHelper.getValue("sipPort");
                String suerId = PreferenceHelper.getValue("suerId");
                String password = PreferenceHelper.getValue("password");
                String enableICE = PreferenceHelper.getValue("enableICE");
                String enableTurn = PreferenceHelper.getValue("enableTurn");
                String turnServer = PreferenceHelper.getValue("turnServer");
                String turnUser = PreferenceHelper.getValue("turnUser");
                String turnPassWord = PreferenceHelper.getValue("turnPassword");
                // An empty ICE or TURN flag means setSipData has not stored any settings yet. The
                // return leaves the whole method, so the call check below is skipped as well.
                if (enableICE.isEmpty() || enableTurn.isEmpty()) {
                    return;
                }
                openSipBean = new OpenSipBean();
                openSipBean.setSipIp(sipIp);
                openSipBean.setSipPort(sipPort);
                openSipBean.setSipId(suerId);
                openSipBean.setSipPassword(password);

                // A non-numeric flag throws NumberFormatException here. The catch below logs it,
                // registration is skipped, and the method still goes on to the call check.
                openSipBean.setEnableIce(Integer.parseInt(enableICE));

                openSipBean.setEnableTurn(Integer.parseInt(enableTurn));
                openSipBean.setTurnServer(turnServer);
                openSipBean.setTurnUser(turnUser);
                openSipBean.setTurnPassword(turnPassWord);
            }
            registLinPhoneNew();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call check needs the service; before it is ready there is no call state to read.
        if (!LinphoneMiniManager.isReady()) {
            return;
        }

        // 当前有来电或正在通话时，跳转到视频对讲的页面
        if (linphoneMiniManager != null) {
            // The field is non-null only after registLinPhoneNew has run with the service ready
            // and a bean present. A call in the IncomingReceived state, or one that
            // LinphoneMiniUtils.isCallRunning accepts, opens the MainActivity of the linphone
            // package. That is a different class from this one despite the shared simple name.
            if (linphoneMiniManager.getLC() != null) {
                if (linphoneMiniManager.getLC().getCurrentCall() != null) {
                    try {
                        if (LinphoneMiniManager.getInstance().getLC().getCurrentCall().getState() == Call.State.IncomingReceived
                                || LinphoneMiniUtils.isCallRunning(LinphoneMiniManager.getInstance().getLC().getCurrentCall())) {
                            Intent mIntent = new Intent(this, com.elvolio.supermarket.linephone.mylinephone.MainActivity.class);
                            startActivity(mIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Registers openSipBean with LinphoneMiniManager through lilin_reg, and returns without effect
     * until the service is ready and a bean exists. sipIp is copied from the bean first so that
     * calls use the registered server. The manager reference is stored after the try block, so it
     * is set even when lilin_reg threw.
     */
    public void registLinPhoneNew() {
        if (!LinphoneMiniManager.isReady() || openSipBean == null) {
            return;
        }
        sipIp = openSipBean.getSipIp();
        LinphoneMiniManager mLpManager = LinphoneMiniManager.getInstance();
        try {
            mLpManager.lilin_reg(openSipBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        linphoneMiniManager = LinphoneMiniManager.getInstance();
    }

    /**
     * Builds openSipBean from the settings sent by the page and saves each value under the
     * preference keys that registSip reads back, plus "openDoortoken". The integer flags are
     * parsed before anything is saved, so a non-numeric enableICE or enableTurn throws out of this
     * method with nothing stored and no service started. It then starts the LinphoneMiniManager
     * service and schedules registSip on the main thread, so the service has had two seconds to
     * start when isReady is checked.
     */
    private void setSipData(String sipServer, String sipPort, String userId, String password, String enableICE, String enableTurn,
                                String turnPassWord, String turnServer, String turnUser, String token) {
        openSipBean = new OpenSipBean();
        openSipBean.setSipIp(sipServer);
        openSipBean.setSipPort(sipPort);
        openSipBean.setSipId(userId);
        openSipBean.setSipPassword(password);

        openSipBean.setEnableIce(Integer.parseInt(enableICE));

        openSipBean.setEnableTurn(Integer.parseInt(enableTurn));
        openSipBean.setTurnServer(turnServer);
        openSipBean.setTurnUser(turnUser);
        openSipBean.setTurnPassword(turnPassWord);


        PreferenceHelper.putValue("sipIp", sipServer);
        PreferenceHelper.putValue("sipPort", sipPort);
        PreferenceHelper.putValue("suerId", userId);
        PreferenceHelper.putValue("password", password);
        PreferenceHelper.putValue("enableICE", enableICE);
        PreferenceHelper.putValue("enableTurn", enableTurn);
        PreferenceHelper.putValue("turnServer", turnServer);
        PreferenceHelper.putValue("turnUser", turnUser);
        PreferenceHelper.putValue("turnPassword", turnPassWord);
        PreferenceHelper.putValue("openDoortoken", token);

        //启动service
        DaemonEnv.startServiceMayBind(LinphoneMiniManager.class);
        mHandlerLiphone.postDelayed(new Runnable() {
            @Override
            public void run() {
                registSip(isFirst);
            }
        }, 2000);
    }

    /**
     * Keeps the single-Uri callback and goes through the generated
     * MainActivityPermissionsDispatcher to reach selectPic. The callback is answered in
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.mUploadMessage = uploadMsg;
        MainActivityPermissionsDispatcher.selectPicWithPermissionCheck(this);

    }

    /**
     * Array-form chooser callback from openFileChooser5CallBack. It is handled in the same
     * REQUEST_CODE_CHOOSE block as mUploadMessage, which answers whichever of the two is pending.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    public void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        MainActivityPermissionsDispatcher.selectPicWithPermissionCheck(this);
    }

    /**
     * Opens the system image picker; the chosen image's Uri comes back in onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    void selectPic() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, REQUEST_CODE_CHOOSE);
    }

    List<Uri> mSelected;

    /**
     * Results are handled by a chain of independent if blocks rather than one switch, so a single
     * result can pass through several of them. Some blocks start the next step of a flow: camera
     * capture hands the photo to ClipImageActivity, and the clipped file is then encoded for the
     * page or sent for plate recognition. Replies to the page use javascript:androidJsCall with a
     * key string and a JSON object holding value and result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        if (resultCode == RESULT_OK) {
            String avatar = "";
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // PictureSelector returns the selection. showAlbum limits it to one image and
                    // crops it, so the crop path of the first entry holds the final file. The
                    // bitmap is Base64-encoded and prefixed so that the page receives a data URL
                    // it can use directly as an image source.
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);

                    avatar = Utils.bitmapToBase64(BitmapFactory.decodeFile(selectList.get(0).getCutPath()));
                    avatar = "data:image/jpeg;base64," + avatar;

                    //上传头像
                    JSONObject avatarObj = new JSONObject();
                    try {
                        avatarObj.put("value", avatar);
                        avatarObj.put("result", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The string form of the JSON object is inserted directly as a JavaScript
                    // object literal. For example,
                    // {"value":"data:image/jpeg;base64,...","result":true} becomes the second
                    // argument of androidJsCall, with the avatar key as the first.
                    webView.loadUrl("javascript:androidJsCall(" + "\"" + "头像" + "\"" + "," + avatarObj + ")");
                    break;
                default:
                    break;
            }
        }

        if (requestCode == REQUEST_CODE_FACE_CAMERA && resultCode == RESULT_OK) {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, faceUri);
            startActivityForResult(i, REQUEST_TAKE_PHOTO_FACE);
        }

        // Answers a pending file chooser. WebView expects onReceiveValue to be called even when
        // the pick is cancelled, so null is passed then, and each callback is cleared after use.
        // With neither callback pending, the result is ignored.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (mUploadMessage == null && filePathCallback == null)
                return;
            if (resultCode == RESULT_CANCELED) {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                return;
            } else if (resultCode == RESULT_OK) {
                // The picked Uri goes to the single-Uri callback as it is, and to the array
                // callback wrapped in a one-element array.
                Uri uri = data.getData();
                Uri[] uris = new Uri[]{uri};
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(uris);
                    mUploadMessage = null;
                }
            }
        }

        // Runs for every successful result, whatever its request code. For the device-number scan
        // (1000) it sends the scanned text under the device-number key with result true. For any
        // other code it sends an empty value with result false under the same key.
        if (resultCode == RESULT_OK) {
            JSONObject obj = new JSONObject();
            if (requestCode == 1000) {
                String result = data.getStringExtra("result_content");
                // When Utils.isNum rejects the scanned text, its first five characters are
                // dropped, so a 12-character result keeps its last 7.
                if (!Utils.isNum(result)) {
                    result = result.substring(5);
                }
                try {
                    obj.put("value", result);
                    obj.put("result", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    obj.put("value", "");
                    obj.put("result", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            webView.loadUrl("javascript:androidJsCall(" + "\"" + "设备号" + "\"" + "," + obj + ")");

        }

        // The general-purpose scan (1001) is routed by content. Text starting with
        // Constants.BASE_URL loads in this WebView, other text containing "http" anywhere opens
        // WebActivity, and anything else is shown by CopyActivity through the "copytype" extra.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (data == null) {
                return;
            }
            //返回的文本内容
            String content = data.getStringExtra("result_content");
            if (content.startsWith(Constants.BASE_URL)) {
                webView.loadUrl(content);
            } else if (content.contains("http")) {
                // 其他网址在WebActivity中打开，不带本页的原生接口
                startWebActivity(content);
            } else {
                Intent intent = new Intent(MainActivity.this, CopyActivity.class);
                intent.putExtra("copytype", content);
                startActivity(intent);
            }
        }

        if (requestCode == REQUEST_CODE_AVATAR && resultCode == RESULT_OK) {
            try {
                String realFilePath = PicUtils.getRealFilePath(this, null);
                Intent intent = new Intent(this, ClipImageActivity.class);
                intent.putExtra("pic", realFilePath);
                startActivityForResult(intent, REQUEST_CODE_CLIP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // ClipImageActivity returns the cropped file path in "result_pic". If the file cannot be
        // decoded, the result is dropped without telling the page. The return leaves
        // onActivityResult, which skips nothing here because the remaining blocks match other
        // request codes.
        if (requestCode == REQUEST_CODE_CLIP && resultCode == RESULT_OK) {
            String clipPath = data.getStringExtra("result_pic");
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(clipPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                return;
            }
            String avatar = Utils.bitmapToBase64(bitmap);

            avatar = "data:image/jpeg;base64," + avatar;

            //上传头像
            JSONObject avatarObj = new JSONObject();
            try {
                avatarObj.put("value", avatar);
                avatarObj.put("result", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            webView.loadUrl("javascript:androidJsCall(" + "\"" + "头像" + "\"" + "," + avatarObj + ")");
        }

        // Last step of face collection (collectFaceInfo, camera, ClipImageActivity). The cropped
        // image is sent to the page as a JPEG data URL under the face key, and it is dropped in
        // the same silent way when decoding fails.
        if (requestCode == REQUEST_CODE_FACE_CLIP && resultCode == RESULT_OK) {
            String face_image = data.getStringExtra("result_pic");
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(face_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                return;
            }
            String f = Utils.bitmapToBase64(bitmap);
            f = "data:image/jpeg;base64," + f;

            JSONObject faceObj = new JSONObject();
            try {
                faceObj.put("value", f);
                faceObj.put("result", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.loadUrl("javascript:androidJsCall(" + "\"" + "人脸" + "\"" + "," + faceObj + ")");
        }

        // First step after the plate photo. The camera has written to recoUri, and that file's
        // path is sent to ClipImageActivity, whose result comes back as REQUEST_CODE_RECO_CLIP.
        if (requestCode == REQUEST_TAKE_PHOTO_RECO && resultCode == RESULT_OK) {
            if (recoUri == null)
                return;
            String realFilePath = PicUtils.getRealFilePath(this, recoUri);
            Intent intent = new Intent(this, ClipImageActivity.class);
            intent.putExtra("pic", realFilePath);
            startActivityForResult(intent, REQUEST_CODE_RECO_CLIP);
        }

        // Camera result of the face flow. The photo at faceUri goes to ClipImageActivity, and the
        // crop returns as REQUEST_CODE_FACE_CLIP.
        if (requestCode == REQUEST_TAKE_PHOTO_FACE && resultCode == RESULT_OK) {
            if (faceUri == null)
                return;
            String realFilePath = PicUtils.getRealFilePath(this, faceUri);
            Intent intent = new Intent(this, ClipImageActivity.class);
            intent.putExtra("pic", realFilePath);
            startActivityForResult(intent, REQUEST_CODE_FACE_CLIP);
        }

        // Plate recognition. The cropped file is read, Base64-encoded and URL-encoded so that it
        // can travel as the form body "image=...". RecognitionUtils.getAuth supplies an access
        // token, then the POST to Constants.AIP_LICENSE_PLATE runs on the io scheduler and the
        // reply is handled on the main thread. If the POST fails or returns null, nothing is
        // emitted and no reply follows; a failed token request is likewise ignored.
        if (requestCode == REQUEST_CODE_RECO_CLIP && resultCode == RESULT_OK) {
            String clipPath2 = data.getStringExtra("result_pic");
            try {
                byte[] imgData = FileUtil.readFileByBytes(clipPath2);
                String imgStr = Base64Util.encode(imgData);
                String imgParam = URLEncoder.encode(imgStr, "UTF-8");

                RecognitionUtils.getAuth(new TokenCallback() {
                    @Override
                    public void success(String token) {
                        disposable = Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                String result = null;
                                try {
                                    String url = Constants.AIP_LICENSE_PLATE;
                                    String param = "image=" + imgParam;
                                    result = HttpUtil.post(url, token, param);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (result != null) {
                                    emitter.onNext(result);
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String result) throws Exception {
                                        // A reply counts as a success when its text contains
                                        // "words_result". The plate text is that object's "number"
                                        // field, sent under the plate-number key; any other reply
                                        // shows a recognition-failed toast.
                                        if (result != null && result.contains("words_result")) {
                                            JSONObject jsonObject = new JSONObject(result);
                                            JSONObject resultObj = jsonObject.getJSONObject("words_result");
                                            String number = resultObj.getString("number");
                                            JSONObject obj = new JSONObject();
                                            obj.put("value", number);
                                            obj.put("result", true);
                                            webView.loadUrl("javascript:androidJsCall(" + "\"" + "车牌号" + "\"" + "," + obj + ")");
                                        } else {
                                            Toast.makeText(MainActivity.this, "识别失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void failed(Throwable e) {

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rewrites the first image upright in place. PicUtils.getBitmapDegree reports the stored
     * rotation; when it is above zero, the bitmap is decoded, rotated by that many degrees and
     * written back over the same file. The list must hold at least one Uri.
     */
    private void modifyPic(List<Uri> mSelected) {
        String realFilePath = PicUtils.getRealFilePath(this, mSelected.get(0));
        int bitmapDegree = PicUtils.getBitmapDegree(realFilePath);
        if (bitmapDegree > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(realFilePath);
            bitmap = PicUtils.rotateBitmapByDegree(bitmap, bitmapDegree);
            PicUtils.saveBitmap(bitmap, realFilePath);
        }
    }

    /**
     * The hardware back key steps back through web history while there is any, and otherwise
     * finishes the activity. Returning true in both cases keeps the key from reaching the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Public static flag that onBackPressed consults; nothing in this class sets it.
     */
    public static boolean isError;

    /**
     * Does not call super, so the default back behaviour of finishing the activity does not happen
     * here. It acts only when isError is set: with a network connection the WebView goes back one
     * page, and without one the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(webView.getUrl())) {
            webView.getUrl();
        }
        if (isError && Utils.isNetworkAvailable(MainActivity.this)) {
            webView.goBack();
        }
        if (isError && !Utils.isNetworkAvailable(MainActivity.this)) {
            finish();
        }
    }

    /**
     * Places an outgoing SIP call to sipAccount on the server in sipIp and opens VideoActivity for
     * it. If linphoneMiniManager is still null the call throws and the exception is only logged,
     * which is why jscallLinPhoneNew checks the field before calling.
     */
    public void callLinPhoneNew(String sipAccount) {
        try {
            Log.d("sipAccount", "sipAccount:" + sipAccount + "sipIp" + sipIp);
            linphoneMiniManager.lilin_call(sipAccount, sipIp, true);
            startActivity(VideoActivity.getInstance(this, sipAccount));
        } catch (Exception e) {
            org.linphone.mediastream.Log.e("LinphoneCallActivity", e.getMessage());
        }
    }

    @Override
    public void onLogin(UcsReason ucsReason) {

    }

    /**
     * Page JavaScript calls these methods as window.Android.<name>, and they run on a WebView
     * background thread. Those that load into webView or show dialogs and pickers hand their work
     * to the UI thread first, through a main-thread handler or runOnUiThread. None returns a
     * value: replies reach the page asynchronously through androidJsCall or payresult.
     */
    class WebJsInterface {
        /**
         * The argument order differs from setSipData, which takes the server first. Setting
         * isFirst before setSipData schedules registSip makes that run use the fresh bean instead
         * of rereading preferences. The password and the TURN password are left out of the log
         * line.
         */
        @JavascriptInterface
        public void sipData(String suerid, String password, String sipServer, String sipPort, String enableICE, String enableTurn,
                            String turnPassWord, String turnServer, String turnUser, String token) {
            Log.i("sipData---->", "  suerid-->" + suerid + "  sipServer--->" + sipServer +
                    "  enableICE--->" + enableICE + "  enableTurn--->" + enableTurn +
                    "  turnServer--->" + turnServer + "  turnUser--->" + turnUser);
            isFirst = true;
            setSipData(sipServer, sipPort, suerid, password, enableICE, enableTurn, turnPassWord, turnServer, turnUser, token);

        }

        /**
         * Only the value "1" asks the user, on the UI thread, whether to clear WebView data; other
         * values are ignored.
         */
        @JavascriptInterface
        public void clearWebviewCache(String value) {
            Log.i("sipData---->", "value-->" + value);
            if (value.equals("1")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog();
                    }
                });

            }
        }

        /**
         * While no manager is stored yet, this attempts registration instead and returns without
         * calling, so the page has to call again once registration has happened.
         */
        @JavascriptInterface
        public void jscallLinPhoneNew(String sipAccount) {
            if (linphoneMiniManager == null) {
                registLinPhoneNew();
                Log.d("devin", "未注册成功");
                return;
            }
            Log.i("sipData---->", "  sipAccount-->" + sipAccount);
            callLinPhoneNew(sipAccount);
        }


        /**
         * payModel "1" routes payInfo to WeChat Pay and "2" routes it to Alipay; any other value
         * does nothing. Unlike wePay, this runs on the bridge thread.
         */
        @JavascriptInterface
        public void pay(String orderId, String payModel, String payInfo) {
            if (TextUtils.equals(payModel, "1")) {
                payByWeChat(payInfo);
            }

            if (TextUtils.equals(payModel, "2")) {
                alipay(payInfo);
            }
        }

        /**
         * Hands the order JSON to payByWeChat on the UI thread. payEvent is the subscriber that
         * reports PayBean results to the page.
         */
        @JavascriptInterface
        public void wePay(final String info) {
            Log.e("hello", "wePay: " + info);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    payByWeChat(info);
                }
            });

        }


        /**
         * 扫描二维码
         */
        @JavascriptInterface
        public void scan() {
            // Device-number scan; its result arrives in onActivityResult as request code 1000.
            qrCode();
        }

        /**
         * 保存云之讯token
         *
         * @param token
         */
        @JavascriptInterface
        public void connet(String token) {
            // onResume connects UCSManager with this token when no connection exists. The boolean
            // returned by isConnect here is discarded.
            PreferenceHelper.putValue("token", token);
            UCSManager.isConnect();
        }

        @JavascriptInterface
        public void startLife(String phone) {
            Intent intent = new Intent(MainActivity.this, CommunityLifeActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
        }

        @JavascriptInterface
        public void setAlias(final String alias) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setJPAlias(alias);
                }
            });
        }

        @JavascriptInterface
        public void startAlipay() {
            Utils.checkIsInstall(MainActivity.this, "com.eg.android.AlipayGphone");
        }

        @JavascriptInterface
        public void selectBirthday() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSelectBirthday();
                }
            });
        }

        @JavascriptInterface
        public void selectServiceTime() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showTimeSelect();
                }
            });
        }

        /**
         * Logs the user out. It disconnects UCSManager, starts the Tuya logout, clears the app's
         * shared preferences, deletes the WebView cache files, calls
         * ActivityCollectorUtil.finishAllActivity and opens LoginActivity. The Tuya logout is
         * asynchronous, so its cleanup on success may run after the activities have finished.
         * commit() writes the cleared preferences synchronously, before LoginActivity starts.
         */
        @JavascriptInterface
        public void disConnect() {
            // 云之讯
            if (UCSManager.isConnect()) {
                UCSManager.disconnect();
            }

            // 涂鸦SDK登出
            TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                @Override
                public void onSuccess() {
                    TuyaHomeSdk.onDestroy();
                    TuyaWrapper.onLogout(MainActivity.this);
                    PreferencesUtil.clear();
                }

                @Override
                public void onError(String errorCode, String error) {
                    L.e("tuya logout", errorCode + " " + error);
                }
            });

            SharedPreferences sharedPreference = PreferenceHelper.getSharedPreference(MainActivity.this);
            sharedPreference.edit().clear().commit();
            clearWebViewCaches();
            ActivityCollectorUtil.finishAllActivity();
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        /**
         * Opens the album on the UI thread. The chosen, cropped image returns to the page under
         * the avatar key through the PictureConfig.CHOOSE_REQUEST branch of onActivityResult.
         */
        @JavascriptInterface
        public void setAvatar() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showAlbum();
                }
            });
        }


        @JavascriptInterface
        public void getRegistrationId() {
            uploadRegistrationId();
        }

        /**
         * Opens the given URL in WebActivity rather than in this WebView.
         */
        @JavascriptInterface
        public void openParkDiscount(String url) {
            startWebActivity(url);
        }

        @JavascriptInterface
        public void shareToWX(String bitmap) {
            Log.i("TAG", "shareToWX: " + bitmap);
            Utils.shareImageToWX(bitmap);
        }

        // 定位请求
        @JavascriptInterface
        public void getCurrtentLocation() {
            // getMyLocation and showLocationDenied both answer under the location key, with result
            // true or false respectively.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainActivityPermissionsDispatcher.getMyLocationWithPermissionCheck(MainActivity.this);
                }
            });
        }

        // 拨打电话
        @JavascriptInterface
        public void dial(final String phone) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    call(phone);
                }
            });
        }

        // 识别车牌号
        @JavascriptInterface
        public void recognitionCarNum() {
            // Goes through MainActivityPermissionsDispatcher to recognition. The plate number
            // comes back under the plate key after the capture, crop and recognition steps in
            // onActivityResult.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainActivityPermissionsDispatcher.recognitionWithPermissionCheck(MainActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void faceCollect() {
            // collectFaceInfo checks the camera permission itself rather than through the
            // dispatcher.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    collectFaceInfo();
                }
            });
        }

        // dcloud
        @JavascriptInterface
        public void startDCloud(String dcloudParams) {
            // startDCloud and startSmart both open SmartCustomerActivity with the "clientId"
            // extra, while startJiaZheng uses the key "clientIds".
            Intent intent = new Intent(MainActivity.this, SmartCustomerActivity.class);
            intent.putExtra("clientId", dcloudParams);
            startActivity(intent);
        }

        // 家政
        @JavascriptInterface
        public void startJiaZheng(String clientId) {
            Intent intent = new Intent(MainActivity.this, JaZengActivity.class);
            intent.putExtra("clientIds", clientId);
            startActivity(intent);
        }

        // 智慧客户
        @JavascriptInterface
        public void startSmart(String clientParams) {
            Intent intent = new Intent(MainActivity.this, SmartCustomerActivity.class);
            intent.putExtra("clientId", clientParams);
            startActivity(intent);
        }

        // Qq
        @JavascriptInterface
        public void shareToQQ(final String pic) {
            // On the UI thread, shareImageToQQ converts the page's image string to a bitmap and
            // saves it as qrCode.jpg in the cache directory. Both save callbacks are empty, so
            // nothing follows the save.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shareImageToQQ(pic);
                }
            });
        }

        @JavascriptInterface
        public void showValidate() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    selectValidateDate();
                }
            });
        }

        @JavascriptInterface
        public void getVersion() {
            // Replies with a fixed version string under the version key; see updateVersion.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateVersion();
                }
            });
        }

        @JavascriptInterface
        public void startShop(String phone) {
            Intent intent = new Intent(MainActivity.this, ShopActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
        }

        @JavascriptInterface
        public void savePhone(String phone) {
            // Stored under "phone"; getPhone reads it back and sends it under the phone key.
            PreferenceHelper.putValue("phone", phone);
        }

        @JavascriptInterface
        public void saveLoginInfo(String loginInfo) {
            // Stored exactly as given under "loginInfo"; getLoginInfo returns the same text to the
            // page.
            PreferenceHelper.putValue("loginInfo", loginInfo);
            Log.i("sipdata", "info--->" + loginInfo);
        }

        @JavascriptInterface
        public void checkUpdateVersion(){
        }

        @JavascriptInterface
        public void getPhone() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String phone = PreferenceHelper.getValue("phone");
                    JSONObject object = new JSONObject();
                    try {
                        object.put("value", phone);
                        object.put("result", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("sipdata", "phone--->" + phone);
                    webView.loadUrl("javascript:androidJsCall(" + "\"" + "手机号" + "\"" + "," + object + ")");
                }
            });
        }

        @JavascriptInterface
        public void setIntent(String idString) {
            Log.d(TAG, "setIntent: " + idString);
            // Opens TwoTwoDucaoActivity with the page-supplied string as its "url" extra.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("url", idString);
                    intent.setClass(MainActivity.this, TwoTwoDucaoActivity.class);
                    startActivity(intent);
                }
            });
        }


        @JavascriptInterface
        public void getLoginInfo() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String loginInfo = PreferenceHelper.getValue("loginInfo");

                    JSONObject object = new JSONObject();
                    try {
                        object.put("value", loginInfo);
                        object.put("result", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    webView.loadUrl("javascript:androidJsCall(" + "\"" + "登录信息" + "\"" + "," + object + ")");
                }
            });
        }

        //二维码扫描通用
        @JavascriptInterface
        public void getScanning() {
            // General scan; onActivityResult routes its result by content under request code 1001.
            Intent intent = new Intent(MainActivity.this, ScannerActivity.class);
            startActivityForResult(intent, 1001);
        }

        // 涂鸦登录
        @JavascriptInterface
        public void tuya(String uid, String account) {
            // Both arguments must be non-empty, although only uid is sent: the Tuya SDK logs in
            // with it, or registers it first, using country code "86". Success opens HomeActivity,
            // and failure shows the SDK's error text in a toast.
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(account))
                return;
            TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", uid, "123456", new ILoginCallback() {
                @Override
                public void onSuccess(User user) {
                    Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onError(String code, String error) {
                    Toast.makeText(MainActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void goBack() {
            // Posted to the handler field, which runs on the main thread, because the WebView is
            // used from there. With no history left, the activity finishes.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it posts to the main looper. goBack is its only user.
     */
    Handler handler = new Handler();

    void selectAvatar() {
    }

    /**
     * Opens PictureSelector for one image, which ImageFileCropEngine crops square (see
     * buildOptions). The result arrives as PictureConfig.CHOOSE_REQUEST.
     */
    private void showAlbum() {
        PictureSelector.create(MainActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setCropEngine(new ImageFileCropEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    void connectToYZX(String token) {
        UCSManager.connect(token, MainActivity.this);
    }

    private void collectFaceInfo() {
        String targetPath = getFilesDir() + File.separator + "images" + File.separator + System.currentTimeMillis() + ".jpg";

        File targetFile = new File(targetPath);

        if (!targetFile.getParentFile().exists())
            targetFile.getParentFile().mkdirs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            faceUri = FileProvider.getUriForFile(MainActivity.this, "com.elvolio.supermarket.fileProvider", targetFile);
        } else {
            faceUri = Uri.fromFile(targetFile);
        }

        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_FACE_CAMERA);
        } else {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, faceUri);
            startActivityForResult(i, REQUEST_TAKE_PHOTO_FACE);
        }

    }

    void deniedConnect() {
        Toast.makeText(this, "您将无法使用视频对讲功能", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same capture setup as collectFaceInfo, but into recoUri and without its own permission
     * check. The result comes back as REQUEST_TAKE_PHOTO_RECO.
     */
    void recognition() {
        String targetPath = getFilesDir() + File.separator + "images" + File.separator + System.currentTimeMillis() + ".jpg";

        File targetFile = new File(targetPath);

        if (!targetFile.getParentFile().exists())
            targetFile.getParentFile().mkdirs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recoUri = FileProvider.getUriForFile(MainActivity.this, "com.elvolio.supermarket.fileProvider", targetFile);
        } else {
            recoUri = Uri.fromFile(targetFile);
        }

        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, recoUri);
        startActivityForResult(i, REQUEST_TAKE_PHOTO_RECO);
    }

    void deniedRecognition() {
        Toast.makeText(this, "没有权限，不能操作", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the same reply as a failed location lookup, so the page cannot tell a denial from a
     * failure.
     */
    void showLocationDenied() {
        updateToH5("", false);
    }

    /**
     * Forwards permission results to MainActivityPermissionsDispatcher so that its
     * permission-checked calls can proceed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(MainActivity.this, requestCode, grantResults);
    }

    /**
     * Creates a new AMapLocationClient on the application context for each request and lets
     * LocationUtil drive it. Only the localInfo text is sent to the page; the coordinates are not.
     */
    void getMyLocation() {
        AMapLocationClient aMapLocationClient = new AMapLocationClient(getApplicationContext());
        LocationUtil.getLocationInfo(aMapLocationClient, new LocationCallback() {
            @Override
            public void locationSuccess(double latitude, double longitude, String localInfo) {
                updateToH5(localInfo, true);
            }

            @Override
            public void locationFailure(String errorInfo) {
                updateToH5("", false);
            }
        });
    }

    /**
     * Reports a location result under the location key. For example, a failure produces
     * javascript:androidJsCall("定位",{"value":"","result":false}).
     */
    private void updateToH5(String value, boolean isSuccess) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("value", value);
            jsonObject.put("result", isSuccess);
            webView.loadUrl("javascript:androidJsCall(" + "\"" + "定位" + "\"" + "," + jsonObject + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and needs no call permission;
     * FLAG_ACTIVITY_NEW_TASK starts it in its own task. An empty number shows a toast, and the
     * dialer still opens with a bare tel: Uri.
     */
    private void call(String mobilePhone) {
        if (TextUtils.isEmpty(mobilePhone)) {
            Toast.makeText(this, "未检测到手机号码", Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobilePhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

    /**
     * Used for foreign links, general-scan URLs and openParkDiscount; the started activity gets
     * the address through the "url" extra.
     */
    private void startWebActivity(String url) {
        Intent intent = new Intent(MainActivity.this, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * The picker range runs from this moment plus one day to this moment plus 99 years. Calendar
     * normalises the day overflow, so on the last day of a month DATE + 1 rolls to the 1st of the
     * next month. The chosen value is formatted with seconds and sent to the page under the expiry
     * key.
     */
    private void selectValidateDate() {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE) + 1, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), startCalendar.get(Calendar.SECOND));

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, endCalendar.get(Calendar.YEAR) + 99);

        YearMonthDayHourMinuteSecondUtils utils = new YearMonthDayHourMinuteSecondUtils(this, startCalendar, endCalendar, new YearMonthDayHourMinuteSecondUtils.CallBackDate<Date>() {
            @Override
            public void callBack(Date date) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                String dateStr = simpleDateFormat.format(date);
                uploadValidate(dateStr);
            }
        });
        utils.show();
    }

    private void uploadValidate(String dateStr) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("value", dateStr);
            obj.put("result", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        webView.loadUrl("javascript:androidJsCall(" + "\"" + "失效时间" + "\"" + "," + obj + ")");
    }

    /**
     * The range starts on the first day of the previous year, keeping the current time of day
     * because only year, month and day are changed. It ends tomorrow at the current hour and
     * minute. The choice is sent as yyyy-MM-dd HH:mm under the service-time key.
     */
    private void showTimeSelect() {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) - 1);
        startCalendar.set(Calendar.MONTH, 0);
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE) + 1, endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE));

        YearMonthDayHourMinuteUtils utils = new YearMonthDayHourMinuteUtils(this, startCalendar, endCalendar, new YearMonthDayHourMinuteUtils.CallBackDate<Date>() {
            @Override
            public void callBack(Date date) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String dateStr = simpleDateFormat.format(date);
                submitServiceTime(dateStr);
            }
        });
        utils.show();
    }

    private void submitServiceTime(String dateStr) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("value", dateStr);
            obj.put("result", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        webView.loadUrl("javascript:androidJsCall(" + "\"" + "服务时间" + "\"" + "," + obj + ")");
    }

    /**
     * Birthdays can range from the start of 1910 to today. The chosen day is sent as yyyy-MM-dd
     * under the birth-date key.
     */
    private void showSelectBirthday() {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.YEAR, 1910);
        startCalendar.set(Calendar.MONTH, 0);
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE));

        YearMonthDayUtils utils = new YearMonthDayUtils(this, startCalendar, endCalendar, new YearMonthDayUtils.DateCallback<Date>() {
            @Override
            public void selectDate(Date date) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String dateStr = simpleDateFormat.format(date);
                submitBirthday(dateStr);
            }
        });
        utils.show();
    }

    private void submitBirthday(String dateStr) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("value", dateStr);
            obj.put("result", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        webView.loadUrl("javascript:androidJsCall(" + "\"" + "出生日期" + "\"" + "," + obj + ")");
    }


    private void qrCode() {
        Intent intent = new Intent(MainActivity.this, ScannerActivity.class);
        startActivityForResult(intent, 1000);
    }


    // 支付宝
    private void alipay(String payInfo) {
        // Builds the Alipay order string from payInfo, signs it through OrderInfoUtil2_0.getSign
        // and joins the two with "&". PayTask.payV2 blocks until the Alipay screen returns, so it
        // runs on the io scheduler and the result map is read on the main thread. A resultStatus
        // of "9000" shows a success toast and anything else shows a failure toast. The page is not
        // told the outcome on this path, and errors reach the empty onError.
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(payInfo, true);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        String sign = OrderInfoUtil2_0.getSign(params, "YOUR_RSA2_PRIVATE_KEY", true);
        final String authInfo = orderParam + "&" + sign;
        Observable
                .create(new ObservableOnSubscribe<Map<String, String>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Map<String, String>> emitter) {
                        PayTask alipay = new PayTask(MainActivity.this);
                        Map<String, String> result = alipay.payV2(authInfo, true);
                        emitter.onNext(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Map<String, String> result) {
                        PayResult payResult = new PayResult(result);
                        String resultInfo = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * AlipayUtils variant. Besides the toast, it reports the outcome to the page under the payment
     * key through androidToJs; errors show the exception message.
     */
    private void pay(String payInfo) {
        AlipayUtils.pay(payInfo, this, new PayCallback() {
            @Override
            public void success(PayResult result) {
                if (TextUtils.equals(result.getResultStatus(), "9000")) {
                    Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    androidToJs("支付", "支付成功");
                } else {
                    Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    androidToJs("支付", "支付失败");
                }
            }

            @Override
            public void error(Throwable e) {
                Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void androidToJs(String key, String value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("value", value);
            obj.put("result", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.loadUrl("javascript:androidJsCall(" + "\"" + key + "," + obj + ")");
    }

    // 微信
    private void payByWeChat(String orderInfo) {
        // Reads the WeChat Pay fields from the order JSON with optString, so a missing field
        // becomes an empty string rather than an error, and passes them to WePayUtils.wechatPay.
        // Malformed JSON is caught and only logged.
        try {
            JSONObject jsonObject = new JSONObject(orderInfo);
            String partnerId = jsonObject.optString("partnerid");
            String prepayId = jsonObject.optString("prepayid");
            String nonceStr = jsonObject.optString("noncestr");
            String timeStamp = jsonObject.optString("timestamp");
            String sign = jsonObject.optString("sign");
            String appId = jsonObject.optString("appid");
            WePayUtils.wechatPay(appId, partnerId, prepayId, nonceStr, timeStamp, sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus subscriber that runs on the main thread and reports a PayBean to the page through
     * its payresult function rather than androidJsCall. "success" and "error" map to paid and
     * failed, and any other message counts as cancelled. A null message throws and is caught.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayBean payBean) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (payBean.getMsg().equals("success")) {
                jsonObject.put("value", "支付成功 ");
            } else if (payBean.getMsg().equals("error")) {
                jsonObject.put("value", "支付失败");
            } else {
                jsonObject.put("value", "支付取消");
            }

            jsonObject.put("result", true);
            webView.loadUrl("javascript:payresult(" + jsonObject + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes the plate-recognition subscription and unregisters from EventBus. It detaches the
     * WebView from its parent before destroying it, so the destroyed view does not stay in the
     * view tree, and then nulls the field. Pending update-check requests tagged with this activity
     * are cancelled through AppUpdater.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null)
            disposable.dispose();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 释放WebView占用的资源
        clParent.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        webView = null;

        /*检查版本的网络请求*/
        AppUpdater.getInstance().getNetManager().cancel(this);
    }


    /**
     * Replies with the fixed string "2.0.2" under the version key, not the version of the
     * installed package.
     */
    private void updateVersion() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", "2.0.2");
            jsonObject.put("result", true);

            webView.loadUrl("javascript:androidJsCall(" + "\"" + "版本获取" + "\"" + "," + jsonObject + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void shareImageToQQ(String pic) {
        final Bitmap bitmap = Utils.stringToBitmap(pic);
        File cacheFile = new File(getCacheDir(), "qrCode.jpg");
        Utils.savePic(bitmap, cacheFile, new SaveCallback() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }
        });
    }

    private void setJPAlias(String alias) {

    }

    private void uploadRegistrationId() {

    }

    /**
     * Logout cleanup. Deletes the WebView database files and, recursively, the files/webcache and
     * cache/webviewCache directories. Unlike clearWeviewCache, it leaves cookies, web storage and
     * the loaded page alone.
     */
    public void clearWebViewCaches() {
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String appCachePath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        File appCache = new File(appCachePath);
        String appCacheDbPath = getCacheDir().getAbsolutePath() + "/webviewCache";
        File appCacheDb = new File(appCacheDbPath);
        if (appCacheDb.exists()) {
            deleteFile(appCacheDb);
        }
        if (appCache.exists()) {
            deleteFile(appCache);
        }
    }

    /**
     * Deletes depth first, removing a directory's contents before the directory itself, because
     * File.delete fails on a non-empty directory. It takes a File, so it does not override
     * Context.deleteFile(String). A missing file is ignored.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    private class ImageCropEngine implements CropEngine {

        @Override
        public void onStartCrop(Fragment fragment, LocalMedia currentLocalMedia,
                                ArrayList<LocalMedia> dataSource, int requestCode) {

            String currentCropPath = currentLocalMedia.getAvailablePath();
            Uri inputUri;
            if (PictureMimeType.isContent(currentCropPath) || PictureMimeType.isHasHttp(currentCropPath)) {
                inputUri = Uri.parse(currentCropPath);
            } else {
                inputUri = Uri.fromFile(new File(currentCropPath));
            }
            String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
            Uri destinationUri = Uri.fromFile(new File(getSandboxPath(), fileName));
            UCrop.Options options = buildOptions();

            ArrayList<String> dataCropSource = new ArrayList<>();
            for (int i = 0; i < dataSource.size(); i++) {
                LocalMedia media = dataSource.get(i);
                dataCropSource.add(media.getAvailablePath());
            }
            UCrop uCrop = UCrop.of(inputUri, destinationUri, dataCropSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight,
                                      OnCallbackListener<Bitmap> call) {
                }
            });
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }

    }

    /**
     * CropFileEngine used by showAlbum. PictureSelector supplies the source and destination Uris,
     * and buildOptions configures the crop. Previews load at 180 by 180 pixels. Full bitmaps load
     * through Glide at the requested maximum size and are handed to UCrop's callback, which
     * receives null when Glide clears the load.
     */
    private class ImageFileCropEngine implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(180, 180).into(imageView);

                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }
            });
            uCrop.start(fragment.requireActivity(), fragment, requestCode);

        }

    }

    /**
     * Square 1:1 crop with a free-moving frame, the grid shown and the bottom controls hidden;
     * output goes to the sandbox directory.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(true);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);
        options.withAspectRatio(1, 1);
        options.setCropOutputPathDir(getSandboxPath());
        options.isCropDragSmoothToCenter(false);
        options.isForbidSkipMultipleCrop(false);
        options.setMaxScaleMultiplier(100);
        return options;
    }

    /**
     * Returns the app-specific external "Sandbox" directory, creating it if needed. The path ends
     * with a separator so callers can append a file name directly.
     */
    private String getSandboxPath() {
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

}
