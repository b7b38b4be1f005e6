/*
 * Shows a web page in a full-screen WebView and lets that page set up a device's WiFi. The page
 * calls the DcloudJs methods through the "android" bridge, and results go back to it as JavaScript
 * calls sent through callH5 and the main-thread handler. After a page load, a broadcast receiver
 * keeps ssid, bssid and is5GWIFI up to date, and connectDevice reads them to start one of two
 * setup flows: EsptouchAsyncTask for type "0", or the multicast smart linker for type "1", whose
 * callbacks report through hfDeviceMac and hfDeviceIp. A WebSocket opened in onResume and closed
 * in onPause passes each text message to the page's WebSocketzhiduoyun function.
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
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.elvolio.supermarket.utils.ToastUtil;
import com.elvolio.supermarket.widget.DcloudWebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * 顾客机智能WIFI连接设备界面
 */

public class SmartCustomerActivity extends AppCompatActivity implements OnSmartLinkListener{

    private static final String TAG = "SmartCustomerActivity";
    DcloudWebView webView;
    /**
     * Set only in onOpen, so it stays null until the server accepts the connection; onPause closes
     * it only when it is set.
     */
    WebSocket mWebSocket;
    OkHttpClient client;
    /**
     * Null means there is no usable WiFi connection, and connectDevice refuses to start while it
     * is null.
     */
    private String ssid;
    private String bssid;
    /**
     * hfDeviceMac and hfDeviceIp are filled by onLinked and read, then cleared, by onCompleted;
     * onTimeOut also clears them.
     */
    private String hfDeviceMac; //记录设备的mac
    private String hfDeviceIp; //记录设备的Ip
    /**
     * The receiver recomputes this on each network change from the connection's frequency.
     */
    private boolean is5GWIFI = false;  //当前手机连接的是否为5G WIFI

    private static final boolean AES_ENABLE = false;
    private static final String AES_SECRET_KEY = "1234567890123456";

    /**
     * Non-null only while a type "1" run is active; every stop path detaches the listener before
     * calling stop() and then drops the reference.
     */
    protected ISmartLinker mSmartLinker;

    /**
     * Request code that onRequestPermissionsResult checks before reacting.
     */
    private static final int RE_LOCATION = 100;
    private final int REQUEST_SCAN = 1;
    /**
     * Holds the type "0" task that is running; a new request cancels it first, and onPostExecute
     * sets it back to null.
     */
    private EsptouchAsyncTask esptouchAsyncTask;
    /**
     * The receiver is registered only after a page finishes loading, so onDestroy must check this
     * before unregistering.
     */
    private boolean wifiReceiverRegistered = false; //WiFi广播是否已注册


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is the whole content view; no layout resource is used.
        webView = new com.elvolio.supermarket.widget.DcloudWebView(this);
        setContentView(webView);

        Log.d(TAG, "onCreate: ");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initWebSocket(); // onPause closes the socket: open it again on each return to the page
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a denial is handled, with a toast; a grant needs no action.
        if (requestCode == RE_LOCATION) {
            if (grantResults.length > 0 &&
                    grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "拒绝权限您将无法连接设备", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initWebSocket() {

        // A new client is built on every resume; onPause uses this field to cancel its calls, and
        // the 60-second ping keeps the socket alive while it is idle.
        client = new OkHttpClient.Builder().pingInterval(60, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(com.elvolio.supermarket.common.Constants.ZDY_WEBSOCKET).build();

        client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.e("dev---","onClosed: 连接关闭");
            }
            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
            }
            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
            }
            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                super.onMessage(webSocket, text);

                // OkHttp calls the listener on its own thread, but the WebView may only be used on
                // the main thread, so the call is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 消息内容作为转义后的字符串字面量传给页面
                        webView.evaluateJavascript("javascript:WebSocketzhiduoyun(" + JSONObject.quote(text) + ")", null);
                    }
                });

            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);

                mWebSocket = webSocket;
            }
        });
    }

    private void initViews(){

        // The "clientId" extra is used as the URL to load.
        String clientId = getIntent().getStringExtra("clientId");

        webView.loadUrl(clientId);

        // The page reaches the DcloudJs methods as window.android.connectDevice, requestQRcode and
        // back.
        webView.addJavascriptInterface(new DcloudJs(), "android");//创建供h5使用的js api
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each finished page load and registers the WiFi receiver, which then
                // reports the current network to the page.
                initEsp();//初始化WiFi获取
            }
            @Override
            public void onPageCommitVisible(WebView webView, String s) {
                super.onPageCommitVisible(webView, s);
            }
        });
    }


    /**
     * Methods called by the page's script; the WebView runs them on its own background thread, not
     * the main thread, so they report back through callH5.
     */
    public class DcloudJs {

        /**
         * The checks run in order (type, password, WiFi, band) and each failure shows a toast and
         * returns; count is only used by type "0", as the number of devices to wait for.
         */
        @JavascriptInterface
        public void connectDevice(String password, String count, String devType){
            //连接设备

            if(TextUtils.isEmpty(devType)){
                ToastUtil.showToast("devType is Empty!");
                return;
            }

            // The password is trimmed first, so " 1234567 " counts as 7 characters and is
            // rejected.
            if(password == null || password.trim().length() < 8){ //WiFi密码不小于8位
                ToastUtil.showToast("请检查您输入的wifi密码");
                return;
            }

            if(ssid == null){
                ToastUtil.showToast("请先连接wifi");
                return;
            }

            if(is5GWIFI){
                ToastUtil.showToast("设备不支持5G Wifi");
                return;
            }

            switch (devType) {
                case "0": //旧设备传统配网方式
                    byte[] ssidBytes = ByteUtil.getBytesByString(ssid.trim());
                    byte[] pswBytes = ByteUtil.getBytesByString(password.trim());
                    byte[] bssidBytes = EspNetUtil.parseBssid2bytes(bssid.trim());
                    // An empty count string gives an empty array, which doInBackground turns into
                    // -1.
                    byte[] deviceCountData = count.trim().getBytes();

                    // Only one task runs at a time: the old one is cancelled before it is
                    // replaced.
                    if (esptouchAsyncTask != null) {
                        esptouchAsyncTask.cancelEsptouch();
                    }

                    esptouchAsyncTask = new EsptouchAsyncTask(SmartCustomerActivity.this);
                    esptouchAsyncTask.execute(ssidBytes, bssidBytes, pswBytes, deviceCountData);

                    break;
                case "1": //新花瓣智能配网方式

                    try{
                        // The listener is removed before stop() so that callbacks from the earlier
                        // run cannot reach this activity.
                        if(mSmartLinker != null){
                            mSmartLinker.setOnSmartLinkListener(null);
                            mSmartLinker.stop();
                        }

                        mSmartLinker = MulticastSmartLinker.getInstance();

                        ((MulticastSmartLinker)mSmartLinker).setMixType(2);
                        // The run times out after 30,000 ms, which leads to onTimeOut.
                        mSmartLinker.setTimeoutPeriod(30 * 1000);
                        mSmartLinker.setOnSmartLinkListener(SmartCustomerActivity.this); //设置监听

                        mSmartLinker.start(getApplicationContext(), password.trim(), ssid.trim());

                    }catch (Exception e){
                        // Any error while starting the linker is reported to the page as a
                        // failure.
                        connectFailed();
                        e.printStackTrace();
                    }
                    break;
                default:
                    Toast.makeText(SmartCustomerActivity.this, "devType is Error!", Toast.LENGTH_SHORT).show();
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


    private void initEsp() { //初始化WiFi信息获取

        Log.d(TAG, "initEsp: 初始化WiFi获取");
        // Listens only for network state changes; the receiver checks the action again before
        // reading WiFi info.
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        //注册接受WiFi消息广播
        registerReceiver(wifiReceiver, filter);
        wifiReceiverRegistered = true;
    }

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: 接收WiFi信息");
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equalsIgnoreCase(intent.getAction())) {

                WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                Log.d(TAG, "onReceive: wifimanager==" + wm);
                if (wm != null) {
                    WifiInfo winfo = wm.getConnectionInfo();

                    if (winfo != null) {


                        // Both branches read the same values; only the newer one removes the
                        // quotes around the SSID.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {  // wifi信息安全管理机制未做修改
                            ssid = winfo.getSSID();
                            bssid = winfo.getBSSID();
                        } else { // ssid 带引号时去掉首尾引号
                            ssid = winfo.getSSID();
                            // For example, "\"Shop\"" becomes Shop.
                            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                                ssid = ssid.substring(1, ssid.length() - 1);
                            }
                            bssid = winfo.getBSSID();
                        }


                        // Android reports "<unknown ssid>" when it does not expose the name, so
                        // that value is treated the same as no connection.
                        if (!TextUtils.isEmpty(ssid) && !ssid.equals("<unknown ssid>") && !TextUtils.isEmpty(bssid)) {
                            updateWifiInfo(ssid, bssid);

                            // Before Lollipop the frequency is fixed at 2400, which keeps is5GWIFI
                            // false.
                            int frequency = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? winfo.getFrequency() : 2400;  //wifi频率
                            //当前连接的是否为5G Wifi 花瓣目前只支持2/4G Wifi
                            is5GWIFI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && frequency > 4900 && frequency < 5900;

                        } else {
                            // The fields are cleared and the page is sent empty strings, so
                            // connectDevice and the page both see that there is no WiFi.
                            ssid = null;
                            bssid = null;
                            ToastUtil.showToast("WIFI断开或改变了");
                            updateWifiInfo("", "");
                        }

                    } else { //未连接WiFi
                        ssid = null;
                        bssid = null;
                        ToastUtil.showToast("WIFI断开或改变了");
                        updateWifiInfo("", "");
                    }

                } else { //未连接WiFi
                    ssid = null;
                    bssid = null;
                    ToastUtil.showToast("WIFI断开或改变了");
                    updateWifiInfo("", "");
                }
            }
        }
    };



    /**
     * Can fire once for each device that joins; later calls overwrite the earlier values, so only
     * the last device is kept.
     */
    @Override
    public void onLinked(SmartLinkedModule module) {
        // 可能有多台设备同时连上手机热点，当有设备连上时，回调该方法
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                hfDeviceMac = module.getMac();
                hfDeviceIp = module.getIp();

            }
        });
    }

    @Override
    public void onCompleted() {
        // SmartLinker停止发送信号时回调该方法
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Success is reported only if onLinked has set both the MAC and the IP; otherwise
                // the run counts as failed.
                if (!TextUtils.isEmpty(hfDeviceMac) && !TextUtils.isEmpty(hfDeviceIp)) {

                    connectInfo(hfDeviceMac, hfDeviceIp);
                } else {
                    connectFailed();
                }

                // Cleared so that the next run cannot reuse this device's values.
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

    @Override
    public void onTimeOut() {
        // SmartLinker超时没有匹配到设备，回调该方法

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

    private void getQRcode(){
        Intent jumpIntent = new Intent(SmartCustomerActivity.this, DeviceAddScanActivity.class);
        startActivityForResult(jumpIntent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_SCANNED reply that carries data is used; a missing "uid" extra is ignored,
        // and the value is trimmed before it goes to the page.
        if(requestCode == REQUEST_SCAN && resultCode == DeviceAddScanActivity.RESULT_SCANNED && data != null){
            String id = data.getStringExtra("uid");
            if(id != null){
                receiveQRcode(id.trim());
            }

        }
    }


    /**
     * Built as a field while the activity is being created on the main thread, so messages are
     * handled there; only message code 0, which carries a script string, is handled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    String js = (String) msg.obj;
                    webView.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d(TAG, "onReceiveValue: "+value);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Every report to the page goes through this method, so callers on the bridge thread, linker
     * callbacks or the async task all end up running the script on the main thread.
     */
    private void callH5(String js) {
        Message msg = handler.obtainMessage(0, js);
        handler.sendMessage(msg);
    }


    private void connectInfo(String mac, String ip){
        // JSONObject.quote turns each value into a quoted, escaped JavaScript string literal, so a
        // value containing quotes cannot break the call.
        callH5("javascript:connectInfo("+JSONObject.quote(mac)+","+JSONObject.quote(ip)+")");
    }

    private void connectFailed() {
        callH5("javascript:connectFailed()");
    }

    private void updateWifiInfo(String wifiName, String wifiBssid){
        Log.d(TAG, "updateWifiInfo: ssid=="+wifiName+"\nbssid=="+wifiBssid);
        callH5("javascript:updateWifiInfo("+JSONObject.quote(wifiName)+","+JSONObject.quote(wifiBssid)+")");
    }

    private void onReceiveCmd(String msg){
        callH5("javascript:onReceiveCmd("+JSONObject.quote(msg)+")");
    }

    private void receiveQRcode(String uid){
        callH5("javascript:receiveQRcode("+JSONObject.quote(uid)+")");
    }




    @Override
    public void onBackPressed() {

        // getUrl() may be null; it is replaced with "" so that contains() can be called.
        String domain = TextUtils.isEmpty(webView.getUrl()) ? "" : webView.getUrl();
        Log.e(TAG, "onBackPressed: "+domain);
        // On the device, login and index pages, back closes the activity even if there is history
        // to go back through.
        if (webView.canGoBack() && !(domain.contains("zdk/Device.html")||
                domain.contains("zdk/zhLogin.html")||domain.contains("Index.html"))) {
            webView.goBack();
        } else {
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the client's queued and running calls, then closes the socket with the
        // normal-closure code 1000.
        client.dispatcher().cancelAll();
        if (mWebSocket != null) {
            mWebSocket.close(1000, "normal");

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Stops any provisioning that is still running so its callbacks do not reach a destroyed
        // activity.
        if (mSmartLinker != null) {

            mSmartLinker.setOnSmartLinkListener(null);
            mSmartLinker.stop();
            mSmartLinker = null;
        }

        if (esptouchAsyncTask != null) {
            esptouchAsyncTask.cancelEsptouch();
        }

        if (wifiReceiverRegistered) {
            unregisterReceiver(wifiReceiver);
        }
        webView.clearWebViewCache();
        webView.destroy();
        webView = null;
    }

    /**
     * Static, holding the activity only through a WeakReference, so a long setup run does not keep
     * the activity in memory.
     */
    private static class EsptouchAsyncTask extends AsyncTask<byte[], Void, List<IEsptouchResult>> {
        private WeakReference<SmartCustomerActivity> activity;
        private AlertDialog alertDialog;
        private IEsptouchTask esptouchTask;
        private final Object lockObject = new Object();

        EsptouchAsyncTask(SmartCustomerActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        /**
         * Cancels the AsyncTask, closes any result dialog and interrupts the Esptouch task that is
         * sending.
         */
        void cancelEsptouch() { // 取消配网任务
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
            SmartCustomerActivity wifiActivity = activity.get();
            int taskResultCount;
            synchronized (lockObject) {
                byte[] apSsid = params[0];
                byte[] apBssid = params[1];
                byte[] apPassword = params[2];
                byte[] deviceCountData = params[3];

                // For example, "3" waits for 3 devices and an empty array gives -1;
                // Integer.parseInt throws on text that is not a number.
                taskResultCount = deviceCountData.length == 0 ? -1 : Integer.parseInt(new String(deviceCountData));

                Context context = wifiActivity.getApplicationContext();
                esptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, null, context);
            }
            // Blocks this background thread until the task finishes, times out or is interrupted.
            return esptouchTask.executeForResults(taskResultCount);
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            SmartCustomerActivity wifiActivity = activity.get();

            alertDialog = new AlertDialog.Builder(wifiActivity)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
            // A null list is shown as a connection failure in the dialog.
            if (result == null) {
                alertDialog.setMessage("设备连接失败，请稍后重试");
                alertDialog.show();
                return;
            }

            // The first entry decides the outcome: if it is cancelled, nothing is reported, and if
            // it failed, connectFailed is sent.
            IEsptouchResult firstResult = result.get(0);
            // check whether the task is cancelled and no results received
            if (!firstResult.isCancelled()) {
                // For example, 7 results send 5 connectInfo calls, and the dialog then says the
                // other 2 were not shown.
                int count = 0; // 最多返回5个结果，其余只提示数量
                if (firstResult.isSuc()) {
                    for (IEsptouchResult resultInList : result) {
                        // The device's BSSID is sent in the MAC position of connectInfo.
                        wifiActivity.connectInfo(resultInList.getBssid(), resultInList.getInetAddress().getHostAddress()); //返回设备有效信息
                        count++;
                        if (count >= 5) {
                            break;
                        }
                    }
                    if (count < result.size()) {
                        String msg = "还有" + (result.size() - count) + "个结果没有展示";
                        alertDialog.setMessage(msg);
                        alertDialog.show();
                    }
                } else {
                    wifiActivity.connectFailed(); //返回设备连接失败异常
                }
            }

            // Releases the finished task so that connectDevice does not try to cancel it later.
            wifiActivity.esptouchAsyncTask = null;
        }

    }


}
