/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the intent that started the
 * activity to IWXAPI.handleIntent, which calls onResp with the result. For a pay response, success
 * is posted on the default EventBus, and other codes show a toast for cancel or failure. The
 * activity finishes after any response.
 */
package com.dorrivik.baiyiduo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivik.baiyiduo.event.NormalEvent;
import com.dorrivik.baselibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The WeChat Pay result that WeChat hands back to the app: a paid result is posted as
 * NormalEvent("WxPaySuccess"), which the cashier screens wait for.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created without an app id; it is used here only to parse incoming intents with
        // handleIntent.
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so later reads see this result and not the one that
        // first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new NormalEvent("WxPaySuccess"));
            } else {
                ToastUtil.show(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败！");
            }
        }
        // Called for every response type, including those that are not pay responses, so the
        // screen closes after any response.
        finish();
    }
}
