/*
 * Hosts an H5 page in an AgentWeb WebView and links it to two Wi-Fi provisioning libraries, ESP
 * Touch and HiFlying SmartLink. A broadcast receiver tracks the current Wi-Fi SSID, BSSID and
 * band, and reports each change to the page. The page's JavaScript object "android" starts
 * provisioning with those stored values, opens the QR scanner or closes the screen. Provisioning
 * results, scan results and sticky EventBus command events are all turned into javascript: strings
 * and passed through callH5, whose Handler evaluates them in the WebView. onDestroy stops any
 * provisioning still running and unregisters the EventBus subscriber and the Wi-Fi receiver that
 * onCreate set up.
 */
package com.elvolio.supermarket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.EspNetUtil;
import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.just.agentweb.AgentWeb;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.bean.CommandBean;
import com.elvolio.supermarket.utils.ToastUtil;
import com.yzxtcp.tools.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements OnSmartLinkListener so that SmartLink's onLinked, onCompleted and onTimeOut callbacks
 * come straight to this activity once connectDevice registers it.
 */
public class ProductActivity extends AppCompatActivity implements OnSmartLinkListener {
    private static final String TAG = "ProductActivity";
    private LinearLayout llProduct;
    WebView webView;
    private final int FILE_CHOOSER_RESULT_CODE = 0;
    /**
     * Request code for DeviceAddScanActivity, checked again in onActivityResult.
     */
    private final int REQUEST_SCAN = 1;
    /**
     * Permission request code that onRequestPermissionsResult checks for.
     */
    private static final int RE_LOCATION = 100;
    /**
     * Set together with ssid by wifiReceiver; both are null whenever no usable Wi-Fi is known, and
     * connectDevice refuses to run in that state.
     */
    private String bssid;
    /**
     * At most one ESP Touch run is kept: connectDevice cancels the old task before it replaces
     * this field, and onPostExecute sets it back to null.
     */
    private EsptouchAsyncTask esptouchAsyncTask;
    /**
     * Only written on API 21 and above; on older devices it keeps its default false, so the 5 GHz
     * check in connectDevice never fires there.
     */
    private boolean is5GWIFI;
    private String ssid;
    protected ISmartLinker mSmartLinker;
    /**
     * hfDeviceMac and hfDeviceIp hold the module from onLinked until onCompleted reads them and
     * clears them to null.
     */
    private String hfDeviceMac;
    private String hfDeviceIp;
    private static final boolean AES_ENABLE = false;
    private static final String AES_SECRET_KEY = "1234567890123456";
    private AgentWeb mAgentWeb;
    // 在主线程中执行 H5 的 js 代码
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled, and that is the code callH5 uses; any other message is
            // dropped.
            if (msg.what != 0) {
                return;
            }
            String js = (String) msg.obj;
            Log.d(TAG, "handleMessage: " + js);
            // The value returned by the page's script is only logged; nothing waits for it.
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d(TAG, "onReceiveValue: " + value);
                }
            });
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        Log.d(TAG, "onCreate: ");
        //EventBus订阅者注册
        EventBus.getDefault().register(this);
        // initViews also registers the Wi-Fi receiver, so both registrations here are undone in
        // onDestroy.
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array means the request was interrupted and is ignored; only the
        // first permission's result is checked.
        if (requestCode == RE_LOCATION && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "拒绝权限您将无法连接设备", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initViews() {
        llProduct = findViewById(R.id.ll_product);

        Intent intent = getIntent();
        // The page address comes from the "clientId" extra; if it is missing, AgentWeb is given a
        // null URL.
        String url = intent.getStringExtra("clientId");
        Log.d(TAG, "initViews: " + url);
        // -1 for both LayoutParams dimensions is MATCH_PARENT, so the WebView fills llProduct.
        mAgentWeb =  AgentWeb.with(this)
                .setAgentWebParent(llProduct, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // These settings are applied after go(url) has already started the first load.
        webView = mAgentWeb.getWebCreator().getWebView();
        webView.getSettings().setDomStorageEnabled(true);        //启用或禁用DOM存储API的功能
        webView.getSettings().setJavaScriptEnabled(true);        //让WebView能够执行javaScript脚本
        webView.getSettings().setLoadWithOverviewMode(true);     //以概览模式加载页面，缩放内容以适应屏幕宽度
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);    //设置webView的布局算法
        webView.getSettings().setAllowFileAccess(true);
        // Replaces the whole default user agent with the fixed value "FromApp".
        webView.getSettings().setUserAgentString("FromApp");
        // LOAD_NO_CACHE makes every load come from the network and never from the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // This client takes the place of whatever WebViewClient AgentWeb had installed.
        webView.setWebViewClient(new WebViewClient() {

            //重写方法shouldOverrideUrlLoading() 表示所有连接跳转均在webview内部进行,不会跳到系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 返回false时由WebView自己加载该地址
                return false;
            }
        });
        //添加javascript调用接口,并提供相应的接口方法
        //参数一:该对象在页面上的变量名
        //参数二:接口对象
       mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new DcloudJs());

        // Wi-Fi monitoring starts only after the page load has begun, so updateWifiInfo calls go
        // to a page that already exists.
        initEsp();
    }

    private void initEsp() {
        //WIFI状态广播初始化
        IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Every network state change runs wifiReceiver; the receiver is unregistered in onDestroy.
        registerReceiver(wifiReceiver, intentFilter);
    }


    /**
     * Each failure path (no WifiManager, no WifiInfo, empty or unknown SSID, empty BSSID) clears
     * ssid and bssid, shows the same toast and sends two empty strings to the page.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //WIFI断开或连接了
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())) {
                WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                Log.d(TAG, "onReceive: WifiManager==" + manager);
                if (manager != null) {
                    WifiInfo info = manager.getConnectionInfo();
                    if (info != null) {
                        // Both branches read the same values; only the newer branch strips the
                        // surrounding quotes, so "\"Home\"" becomes Home.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            ssid = info.getSSID();
                            bssid = info.getBSSID();
                        } else {
                            ssid = info.getSSID();
                            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                                ssid = ssid.substring(1, ssid.length() - 1);
                            }
                            bssid = info.getBSSID();
                        }
                        // "<unknown ssid>" is the placeholder WifiManager returns when it cannot
                        // report a real SSID, so it counts as disconnected.
                        if (TextUtils.isEmpty(ssid) || ssid.equals("<unknown ssid>") || TextUtils.isEmpty(bssid)) {
                            ssid = null;
                            bssid = null;
                            ToastUtil.showToast("WIFI断开或改变了");
                            updateWifiInfo("", "");
                            return;
                        }
                        updateWifiInfo(ssid, bssid);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            int band = info.getFrequency();
                            // Band is the frequency in MHz: 2412 gives false, while 5180 falls
                            // inside 4900–5900 and gives true.
                            is5GWIFI = band > 4900 && band < 5900;
                        }
                    }
                    //wifi没连接了，将ssid与bssid设置为空
                    else {
                        ssid = null;
                        bssid = null;
                        ToastUtil.showToast("WIFI断开或改变了");
                        updateWifiInfo("", "");
                    }
                } else {
                    ssid = null;
                    bssid = null;
                    ToastUtil.showToast("WIFI断开或改变了");
                    updateWifiInfo("", "");
                }
            }
        }
    };

    /**
     * Static and holding the activity through a WeakReference, so the running task does not keep
     * the activity itself reachable. The params are, in order, SSID, BSSID, password and device
     * count, each as bytes.
     */
    private static class EsptouchAsyncTask extends AsyncTask<byte[], Void, List<IEsptouchResult>> {
        private WeakReference<ProductActivity> activity;
        private AlertDialog alertDialog;
        private IEsptouchTask esptouchTask;
        /**
         * Guards the creation of esptouchTask on the background thread.
         */
        private final Object lockObject = new Object();

        EsptouchAsyncTask(ProductActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        /**
         * cancel(true) interrupts the background thread, and interrupt() stops the ESP Touch
         * broadcast that executeForResults is blocked on; any result dialog is closed.
         */
        void cancelEsptouch() {
            cancel(true);
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            if (esptouchTask != null) {
                esptouchTask.interrupt();
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<IEsptouchResult> doInBackground(byte[]... params) {
            int taskResultCount = -1;
            ProductActivity activity = this.activity.get();
            synchronized (lockObject) {
                byte[] apSsid = params[0];
                byte[] apBssid = params[1];
                byte[] apPassword = params[2];
                byte[] deviceCountData = params[3];
                // The count is the page's text parsed as a decimal, so "3" gives 3; an empty count
                // gives -1, and non-numeric text throws NumberFormatException on the background
                // thread.
                taskResultCount = deviceCountData.length == 0 ? -1 : Integer.parseInt(new String(deviceCountData));
                Context context = activity.getApplicationContext();
                esptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, null, context);
            }
            // Blocks until the requested number of devices answer or the library gives up; the
            // list it returns goes to onPostExecute.
            return esptouchTask.executeForResults(taskResultCount);
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            ProductActivity activity = this.activity.get();
            // A fresh dialog is built on each completion, but it is only shown for a null result
            // or when results overflow the display limit.
            alertDialog = new AlertDialog.Builder(activity)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
            if (result == null) {
                alertDialog.setMessage("设备连接失败，请稍后重试");
                alertDialog.show();
                return;
            }
            // The first result's cancelled and success flags decide how the whole list is handled.
            IEsptouchResult firstResult = result.get(0);
            // check whether the task is cancelled
            if (!firstResult.isCancelled()) {
                int count = 0;
                // max results to be displayed, if it is more than maxDisplayCount,
                // just show the count of redundant ones
                final int maxDisplayCount = 5;
                // Each device found is sent to the page with connectInfo. With 7 results, the
                // first 5 are sent and the dialog reports 2 more that were not shown.
                if (firstResult.isSuc()) {
                    for (IEsptouchResult resultInList : result) {
                        activity.connectInfo(resultInList.getBssid(), resultInList.getInetAddress().getHostAddress());
                        count++;
                        if (count >= maxDisplayCount) {
                            break;
                        }
                    }
                    if (count < result.size()) {
                        String msg = "还有" + (result.size() - count) + "个结果没有展示";
                        alertDialog.setMessage(msg);
                        alertDialog.show();
                    }
                } else {
                    activity.connectFailed();
                }
            }
            // Runs for success, failure and cancellation alike, so the next connectDevice starts
            // without cancelling anything.
            activity.esptouchAsyncTask = null;
        }
    }

    public class DcloudJs {
        /**
         * 连接设备：devType 为 "0" 时使用 ESP Touch，为 "1" 时使用 SmartLink
         */
        @JavascriptInterface
        public void connectDevice(String h5Password, String count, String devType) {
            // Checks run in this order: devType present, password at least 8 characters after
            // trimming, Wi-Fi known, not 5 GHz; the first one that fails shows a toast and stops.
            if (TextUtils.isEmpty(devType)) {
                ToastUtil.showToast("devType is Empty!");
                return;
            }
            if (h5Password == null || h5Password.trim().length() < 8) {
                ToastUtil.showToast("请检查您输入的wifi密码");
                return;
            }
            if (ssid == null) {
                ToastUtil.showToast("请先连接wifi");
                return;
            }
            if (is5GWIFI) {
                ToastUtil.showToast("设备不支持5G Wifi");
                return;
            }
            switch (devType) {
                case "0":
                    // ESP Touch needs the BSSID as raw bytes and receives the device count as the
                    // bytes of its text, for example "1".
                    byte[] apSsid = ByteUtil.getBytesByString(ssid.trim());
                    byte[] apPassword = ByteUtil.getBytesByString(h5Password.trim());
                    byte[] apBssid = EspNetUtil.parseBssid2bytes(bssid.trim());
                    byte[] deviceCount = count.trim().getBytes();

                    // Stops the previous run and closes its dialog first, so two broadcasts never
                    // overlap.
                    if (esptouchAsyncTask != null) {
                        esptouchAsyncTask.cancelEsptouch();
                    }
                    esptouchAsyncTask = new EsptouchAsyncTask(ProductActivity.this);
                    esptouchAsyncTask.execute(apSsid, apBssid, apPassword, deviceCount);
                    break;
                case "1":
                    try {
                        // The old linker is detached before it is stopped, so it sends no
                        // callbacks into the new run.
                        if (mSmartLinker != null) {
                            mSmartLinker.setOnSmartLinkListener(null);
                            mSmartLinker.stop();
                        }
                        mSmartLinker = MulticastSmartLinker.getInstance();
                        ((MulticastSmartLinker) mSmartLinker).setMixType(2);
                        //设置超时时间
                        mSmartLinker.setTimeoutPeriod(30 * 1000);
                        mSmartLinker.setOnSmartLinkListener(ProductActivity.this);
                        // SmartLink takes the password and SSID as strings, not bytes, and reports
                        // back only through onLinked, onCompleted or onTimeOut, with a 30-second
                        // timeout.
                        mSmartLinker.start(getApplicationContext(), h5Password.trim(), ssid.trim());
                    } catch (Exception e) {
                        // Any exception while setting up SmartLink is reported to the page as a
                        // failure.
                        connectFailed();
                        e.printStackTrace();
                    }
                    break;
                default:
                    Toast.makeText(ProductActivity.this, "devType is Error!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        @JavascriptInterface
        public void requestQRcode() {
            getQRcode();
        }

        @JavascriptInterface
        public void back() {
            finish();
        }

    }

    /**
     * new Handler() binds to the looper of the thread that calls back. The module is only stored
     * here, so if several modules link, the last one wins.
     */
    @Override
    public void onLinked(SmartLinkedModule smartLinkedModule) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hfDeviceMac = smartLinkedModule.getMac();
                hfDeviceIp = smartLinkedModule.getIp();
            }
        });
    }

    @Override
    public void onCompleted() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(hfDeviceMac) && !TextUtils.isEmpty(hfDeviceIp)) {
                    connectInfo(hfDeviceMac, hfDeviceIp);
                } else {
                    connectFailed();
                }
                hfDeviceMac = null;
                hfDeviceIp = null;
                if (mSmartLinker != null) {
                    mSmartLinker.setOnSmartLinkListener(null);
                    mSmartLinker.stop();
                    mSmartLinker = null;
                }
            }
        });
    }

    /**
     * A timeout always counts as a failure, even if onLinked had stored a module; cleanup then
     * matches onCompleted.
     */
    @Override
    public void onTimeOut() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                connectFailed();
                hfDeviceMac = null;
                hfDeviceIp = null;
                if (mSmartLinker != null) {
                    mSmartLinker.setOnSmartLinkListener(null);
                    mSmartLinker.stop();
                    mSmartLinker = null;
                }
            }
        });
    }

    /**
     * 请求扫一扫
     */
    private void getQRcode() {
        // The scanner's answer comes back through onActivityResult with REQUEST_SCAN.
        Intent intent = new Intent(ProductActivity.this, DeviceAddScanActivity.class);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SCAN:            //扫一扫的请求
                // Only RESULT_SCANNED is handled; the trimmed "uid" extra is passed to the page
                // through receiveQRcode.
                if (resultCode == DeviceAddScanActivity.RESULT_SCANNED) {
                    //扫描二维码结果,找到对应的H5界面,调用H5定义的事件
                    String resultData = data.getStringExtra("uid").trim();
                    receiveQRcode(resultData);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 执行H5点代码
     */
    private void callH5(String msg) {
        // The Handler field is created with the activity on the main thread, so the script is
        // evaluated there no matter which thread calls this; code 0 matches the filter in
        // handleMessage.
        handler.sendMessage(handler.obtainMessage(0, msg));
    }
    private void connectInfo(final String mac, final String ip) {
        // JSONObject.quote produces an escaped JavaScript string literal, so a MAC such as ab"c
        // becomes "ab\"c" and cannot break the call.
        String js = "javascript:connectInfo(" + JSONObject.quote(mac) + "," + JSONObject.quote(ip) + ")";
        callH5(js);
    }

    private void connectFailed() {
        String js = "javascript:connectFailed()";
        callH5(js);
    }

    private void updateWifiInfo(String ssid, String bssid) {
        Log.d(TAG, "updateWifiInfo: ssid==" + ssid +"\nbssid==" + bssid);
        // Empty strings for ssid and bssid mean the Wi-Fi is lost, and arrive in the page as "".
        String js = "javascript:updateWifiInfo(" + JSONObject.quote(ssid) + "," + JSONObject.quote(bssid) + ")";
        callH5(js);
    }
    private void onReceiveCmd(String msg) {
        String js = "javascript:onReceiveCmd(" + JSONObject.quote(msg) + ")";
        callH5(js);
    }
    private void receiveQRcode(String msg) {
        String js = "javascript:receiveQRcode(" + JSONObject.quote(msg) + ")";
        callH5(js);
    }
    /**
     * Sticky, so the last CommandBean posted before register() in onCreate is delivered at once;
     * MAIN runs this on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessage(CommandBean commandBean) {
        String commandMsg = commandBean.getCommandMsg();
        callH5("javascript:onReceiveZdyCmd(" + toJsArgument(commandMsg) + ")");
    }

    /**
     * Passes JSON objects, arrays, numbers, booleans and null to the page as literals and anything
     * else as a quoted string: "{\"a\":1}" stays an object, "42" becomes 42, "hello" becomes
     * "\"hello\"", and a null value becomes null.
     */
    private static String toJsArgument(String value) {
        if (value == null) {
            return "null";
        }
        try {
            Object parsed = new JSONTokener(value).nextValue();
            if (parsed instanceof JSONObject || parsed instanceof JSONArray
                    || parsed instanceof Number || parsed instanceof Boolean || parsed == JSONObject.NULL) {
                return parsed.toString();
            }
        } catch (JSONException e) {
            Log.d(TAG, "toJsArgument: " + e.getMessage());
        }
        return JSONObject.quote(value);
    }
    @Override
    public void onBackPressed() {
        // getUrl() may return null before any page has loaded, so it is replaced with "".
        String url = TextUtils.isEmpty(webView.getUrl()) ? "" : webView.getUrl();
        // Closes the screen instead of going back when there is no history or the current page is
        // zhLogin.html or Index.html.
        if (!webView.canGoBack() || url.contains("zhLogin.html") || url.contains("Index.html")) {
            finish();
        }
        else {
            webView.goBack();
        }
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle to AgentWeb so that it can pause and resume the WebView
        // with the activity.
        mAgentWeb.getWebLifeCycle().onPause(); // 生命周期
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume(); // 生命周期
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Work is undone in reverse of setup: SmartLink and ESP Touch are stopped, then the
        // EventBus and Wi-Fi registrations from onCreate are removed.
        mAgentWeb.getWebLifeCycle().onDestroy(); // 生命周期
        super.onDestroy();
        if (mSmartLinker != null) {
            mSmartLinker.setOnSmartLinkListener(null);
            mSmartLinker.stop();
            mSmartLinker = null;
        }
        if (esptouchAsyncTask != null) {
            esptouchAsyncTask.cancelEsptouch();
        }
        // 取消注册
        EventBus.getDefault().unregister(this);
        //关闭广播接收器
        unregisterReceiver(wifiReceiver);
    }

    /**
     * Walks the history back from the current entry: first it passes entries whose URL contains
     * isReplaced=1, then entries with isGoBack=1 or a data:text/html URL, finishing the activity
     * if the walk reaches index 0 or below. For history [A, B?isGoBack=1, C] at index 2, it passes
     * B and stops at A.
     */
    private void goBack(WebView mWebView) {
      /** 通过 mWebView 的 WebBackForwardList 遍历历史记录，跳过带标记的页面，找到需要回退的位置，调用
           goBackOrForward */
      if (mWebView == null) {
          return;
        }
        // A snapshot of the history, so indexes stay stable while the loops read them.
        WebBackForwardList history = mWebView.copyBackForwardList();
        if (history == null) {
            // history为空时无法确定当前位置，直接后退
            mWebView.goBack();
            return;
        }

        //当前位置在Current Index
        int currentIndex = history.getCurrentIndex();

        //得到当前的WebHistoryItem
        WebHistoryItem item = history.getItemAtIndex(currentIndex);

        int index = currentIndex - 1;

        //跳过带有替换标志 isReplaced=1 的页面
        while (item != null && !StringUtils.isEmpty(item.getUrl())){
            if(item.getUrl().contains("isReplaced=1")){
                item = history.getItemAtIndex(index);
                index--;
            }else{
                break;
            }
        }

        for(;index>= 0;index--){
            String url = history.getItemAtIndex(index) == null ? null : history.getItemAtIndex(index).getUrl();
            if(!TextUtils.isEmpty(url) && (url.contains("isGoBack=1") || url.startsWith("data:text/html"))){
                if(index == 0){
                    finish();
                    return;
                }
            }else{
                break;
            }
        }

        // Every earlier entry was passed over, so there is nothing left to go back to.
        if(index < 0){
            finish();
            return;
        }

        //Forward or backward
        mWebView.goBackOrForward(-currentIndex + 1);
    }
}
