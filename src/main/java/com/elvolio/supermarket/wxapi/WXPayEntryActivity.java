/*
 * Receives WeChat's answer both when the screen is first created and when it is reused. It reduces
 * the answer's error code to "success", "cancel" or "error", posts that on the default EventBus,
 * then closes.
 */
package com.elvolio.supermarket.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvolio.supermarket.bean.PayBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/** WeChat opens this screen with the outcome of a WeChat Pay order; it goes to the page host as a PayBean. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current, so later reads see the newest answer rather than the one that
        // first started the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK gives "success", ERR_USER_CANCEL gives "cancel", and any other code gives
            // "error".
            String msg = resp.errCode == BaseResp.ErrCode.ERR_OK ? "success"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "cancel" : "error";
            EventBus.getDefault().post(new PayBean(msg));
        }
        // Finishes after every response, pay or not, so the screen does not stay open once WeChat
        // returns.
        finish();
    }
}
