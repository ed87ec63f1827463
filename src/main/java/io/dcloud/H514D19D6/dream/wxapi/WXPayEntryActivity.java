package io.dcloud.H514D19D6.dream.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives the WeChat pay result (the SDK starts "<package>.wxapi.WXPayEntryActivity") and hands
 * it to the screen that registered through setWxPay, then closes. errCode 0 is paid, -2 cancelled,
 * anything else failed. The app id is the same placeholder RechargeActivity registers with.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static WxPay wxPay;
    private IWXAPI api;

    /**
     * The pay result goes to the last listener set here (RechargeActivity sets it in setListener).
     */
    public static void setWxPay(WxPay pay) {
        wxPay = pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_PAY_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && wxPay != null) {
            String message;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                message = "支付成功";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                message = "支付已取消";
            } else {
                message = "支付失败";
            }
            wxPay.onWxPay(resp.errCode, message);
        }
        finish();
    }

    /**
     * Pay result callback: errcode as WeChat reports it, message the text to show.
     */
    public static abstract class WxPay {
        public abstract void onWxPay(int errcode, String message);
    }
}
