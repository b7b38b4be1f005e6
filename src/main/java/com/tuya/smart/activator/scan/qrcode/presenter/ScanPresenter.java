/*
 * Turns a decoded QR string from the scan activity into an action, choosing by the source the
 * activity was started with. Scans from the gprs source are reduced to a uuid query parameter and
 * routed to gprs configuration, sources "2" and "5" pass the raw text to other listeners, and all
 * other sources either handle "tuyaSmart--" links locally by host or hand the text to ScanModel.
 * ScanModel's outcomes come back as handler messages: a parsed bean is routed on as a device bind,
 * an error ends the scan with a toast, and unrecognised text opens a dialog.
 */
package com.tuya.smart.activator.scan.qrcode.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.scan.qrcode.bean.ScanBean;
import com.tuya.smart.activator.scan.qrcode.model.ScanModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panelapi.AbsPanelService;
import com.tuya.smart.scan.R;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.event.type.DevControlPanelEventModel;
import com.tuyasmart.stencil.event.type.ScanEventModel;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScanPresenter extends BasePresenter {
    private static final String TAG = "ScanPresenter ggg";
    private static final String SCAN_ADD_DEVICE = "addDevice";
    private static final String SCAN_ADD_VIRTUAL_DEV = "addVirtualDev";
    private static final String SCAN_BROWSER = "browser";
    private static final String SCAN_PANELOS = "panelos";
    /**
     * Scanned codes carry the scheme as "tuyaSmart--", which is rewritten to this prefix so Uri
     * can split out host and query.
     */
    private static final String URL_TUYA_SMART = "tuyaSmart://";
    private static final String SCAN_QRLOGIN = "qrLogin";
    private static final String ACTIVITY_LOGIN_QRLOGIN = "login_qrlogin";
    /**
     * Request code passed with the qrLogin route; public, so code outside the presenter can
     * compare against it.
     */
    public static final int REQUEST_QR_AUTH_CODE = 9;
    private final ScanModel mModel;
    private String mSourceFrom;
    private Activity mContext;
    /**
     * Query parameters of the last URI parsed by getUrlExtraMap; goToPanelOS reads this field
     * rather than an argument, so it depends on getUrlExtraMap having run for the same scan first.
     */
    private Map<String, String> mUrlExtraMap;

    public ScanPresenter(Activity activity) {
        this.mContext = activity;
        // The model receives the presenter's handler, and its WHAT_ codes are the messages
        // handleMessage switches on.
        mModel = new ScanModel(activity, mHandler);
        initIntent();
    }

    /**
     * Read once at construction; this source string decides which branch dealDecodeMsg takes for
     * every later scan.
     */
    private void initIntent() {
        mSourceFrom = mContext.getIntent().getStringExtra("extra_source_from");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The parsed bean is forwarded as a device-bind route; this branch does not finish the
            // activity.
            case ScanModel.WHAT_PARSE_SUCCESS: {
                startDeviceConfig((ScanBean) (((Result) msg.obj).getObj()));
                break;
            }
            case ScanModel.WHAT_PARSE_ERROR: {
                Result result = (Result) msg.obj;
                // A localized message for the error code is preferred, with the raw error text as
                // fallback.
                String msgStr = NetworkErrorHandler.getErrorMessageByCode(mContext, result.getErrorCode());
                if (TextUtils.isEmpty(msgStr)) {
                    msgStr = result.getError();
                }
                ToastUtil.showToast(mContext, msgStr);
                mContext.finish();
            }
            break;
            // Falls through into default, which does nothing more; the activity stays open behind
            // the dialog.
            case ScanModel.WHAT_UNKNOWN_CODE:
                scanParseError((String) ((Result) msg.obj).getObj());
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Serialises the action data to JSON so it fits a string extra; the
     * "scan_parse_qrcode_device_bind" route unpacks these three keys on the activation side.
     */
    private void startDeviceConfig(ScanBean bean) {
        Bundle bundle = new Bundle();
        String json = JSONObject.toJSONString(bean.getActionData());
        bundle.putString("action_name", bean.getActionName());
        bundle.putString("action_data", json);
        bundle.putString("source_from", mSourceFrom);
        UrlRouter.execute(UrlRouter.makeBuilder(
                mContext, "scan_parse_qrcode_device_bind").putExtras(bundle));
    }

    private void scanParseError(final String scanResult) {
        // Anything starting with "http", https links included, gets a confirm dialog that opens
        // the link with an ACTION_VIEW intent; other text only gets a scan-failed tip.
        if (scanResult.startsWith("http")) {
            FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mContext,
                    mContext.getString(R.string.ty_simple_confirm_title),
                    mContext.getString(R.string.ty_scanning_skip) + scanResult,
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            // Errors from parsing the URI or starting the viewer are logged and
                            // swallowed, leaving the confirm button with no visible effect.
                            try {
                                Uri uri = Uri.parse(scanResult);
                                // 建立intent(动作意图)，动作为ACTION_VIEW，并为intent添加数据
                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                ActivityUtils.startActivity(mContext, intent, 0, true);
                            } catch (Exception e) {
                                L.d(TAG, "open http exception" + e.toString());
                            }
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        } else {
            FamilyDialogUtils.simpleTipDialog(mContext, mContext.getString(R.string.ty_scanning_fail), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
    }

    public void dealDecodeMsg(String scanResult) {
        L.d(TAG, "dealDecodeMsg: " + scanResult);
        if (TextUtils.equals(mSourceFrom, "gprs")) {
            String url = scanResult;
            if (!TextUtils.isEmpty(url)) {
                if (scanResult.startsWith("tuyaSmart--")) {
                    url = scanResult.replace("tuyaSmart--", URL_TUYA_SMART);
                }
                Uri uri = Uri.parse(url);
                String uuid = getUrlExtraMap(uri).get("uuid");
                if (!TextUtils.isEmpty(uuid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uuid", uuid);
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "scan_gprs_dev_config").putExtras(bundle));
                }
            }
            mContext.finish();
        } else if (TextUtils.equals(mSourceFrom, "2")) {
            EventSender.scanCallBack(scanResult, "2");
            mContext.finish();
        } else if (TextUtils.equals(mSourceFrom, "5")) {
            ScanEventModel scanEventModel = new ScanEventModel();
            scanEventModel.setResult(scanResult);
            scanEventModel.setSource(mSourceFrom);
            AbsPanelService panelService = MicroServiceManager.getInstance().findServiceByInterface(AbsPanelService.class.getName());
            panelService.sendScanResult(scanEventModel);
            mContext.finish();
        } else {
            if (scanResult.startsWith("tuyaSmart--")) {
                String url = scanResult.replace("tuyaSmart--", URL_TUYA_SMART);
                Uri uri = Uri.parse(url);
                // getUrlExtraMap runs here, before dealScanResult, and that is what fills
                // mUrlExtraMap for the panelos case.
                if (!dealScanResult(getUrlHost(uri), getUrlExtraMap(uri))) {
                    UrlRouter.execute(mContext, url);
                    mContext.finish();
                }
            } else {
                mModel.parseScanResult(scanResult);
            }
        }
    }


    /**
     * Returns true when the host names one of the five built-in actions, and false for an empty or
     * unknown host so the caller can route the URL generically. Only the panelos case finishes the
     * activity itself.
     */
    public boolean dealScanResult(String host, Map<String, String> extraMap) {
        if (!TextUtils.isEmpty(host)) {
            switch (host) {
                case SCAN_ADD_DEVICE:
                    addDevice(extraMap.get("uuid"), extraMap.get("devId"));
                    return true;
                case SCAN_ADD_VIRTUAL_DEV:
                    addVirtualDev(extraMap);
                    return true;
                case SCAN_BROWSER:
                    browser(extraMap);
                    return true;
                case SCAN_PANELOS:
                    goToPanelOS(extraMap.get("devId"), true);
                    return true;
                case SCAN_QRLOGIN:
                    Bundle bundle = new Bundle();
                    bundle.putString("token", extraMap.get("token"));
                    // The login screen is reached through the app's own scheme plus the fixed
                    // path, carrying the token and request code 9.
                    UrlRouter.execute(mContext, UrlRouter.getScheme() + "://" + ACTIVITY_LOGIN_QRLOGIN, bundle, REQUEST_QR_AUTH_CODE);
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }


    private void goToPanelOS(final String devId, boolean isPanelOS) {
        DevControlPanelEventModel eventModel = new DevControlPanelEventModel(devId);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPanelOS", isPanelOS);
        // Copies every query parameter of the last parsed URI, devId included, next to the
        // isPanelOS flag.
        for (Map.Entry<String, String> entry : mUrlExtraMap.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        eventModel.setExtraInfo(bundle);
        // Posted on the SDK event bus rather than routed, so a subscriber to
        // DevControlPanelEventModel opens the panel.
        TuyaSmartSdk.getEventBus().post(eventModel);
        mContext.finish();
    }

    private void browser(Map<String, String> extraMap) {
        String url = extraMap.get("url");
        // A missing url parameter does nothing, and the activity stays open.
        if (!TextUtils.isEmpty(url)) {
            UrlRouter.execute(mContext, url);
        }
    }

    private void addVirtualDev(Map<String, String> extraMap) {
        Bundle bundle = new Bundle();
        // Same bundle shape as the panelos event, with isPanelOS set to false, sent through the
        // "scan_add_virtual_device" route.
        bundle.putBoolean("isPanelOS", false);
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "scan_add_virtual_device").putExtras(bundle));
    }

    private void addDevice(String uuid, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        bundle.putString("devId", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "device_scan_add").putExtras(bundle));
    }

    private String getUrlHost(Uri uri) {
        // A null URI gives an empty host, which dealScanResult treats as unknown.
        if (null == uri) {
            return "";
        }
        return uri.getHost();
    }

    private Map<String, String> getUrlExtraMap(Uri uri) {
        try {
            Set<String> keys = uri.getQueryParameterNames();
            // A fresh map replaces the field on each call, so entries never carry over between
            // scans; a URI with no query yields an empty map.
            mUrlExtraMap = new HashMap<>();
            if (null == keys || keys.isEmpty()) {
                return mUrlExtraMap;
            }
            for (String key : keys) {
                mUrlExtraMap.put(key, uri.getQueryParameter(key));
            }
        } catch (Exception e) {
            return new HashMap<>();
        }
        return mUrlExtraMap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
