/*
 * Receives WeChat's pay-result intent and lets the WeChat SDK parse it and dispatch it back to
 * this handler. It then relays the response's errCode to MainActivity as an extra and closes
 * itself. MainActivity turns the code into a Lua call.
 */
package com.quanolor.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanolor.android.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** WeChat answers a pay request here; the result goes back to MainActivity as "payOrderResult". */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the launching intent and calls onReq or onResp on this handler.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent(this, MainActivity.class);
        // In WeChat, errCode 0 means success, -1 an error and -2 a user cancel.
        intent.putExtra("payOrderResult", resp.errCode);
        startActivity(intent);
        // Finishing keeps this pass-through screen off the back stack.
        finish();
    }
}
