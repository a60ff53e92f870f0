/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass the launching intent to
 * IWXAPI.handleIntent, which calls onReq or onResp on this activity. Only a choose-card response
 * is passed on to ZHBXWebviewActivity. Every path ends with finish, so the activity never stays
 * open.
 */
package com.erp.wczd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wz.digital.wczd.activity.webview.ZHBXWebviewActivity;

/**
 * 微信回调页面: WeChat opens it with its answer. The invoices chosen from the card package go back to
 * the smart reimbursement page as "status" and "cardItemList".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type finish without starting the web view.
        if (resp.getType() == ConstantsAPI.COMMAND_CHOOSE_CARD_FROM_EX_CARD_PACKAGE) {
            Intent intent = new Intent(this, ZHBXWebviewActivity.class);
            // Every error code other than ERR_OK, user cancel included, is reported as fail.
            intent.putExtra("status", resp.errCode == BaseResp.ErrCode.ERR_OK ? "success" : "fail");
            // The cast holds because the type check above matched the choose-card command.
            intent.putExtra("cardItemList", ((ChooseCardFromWXCardPackage.Resp) resp).cardItemList);
            startActivity(intent);
        }
        finish();
    }
}
