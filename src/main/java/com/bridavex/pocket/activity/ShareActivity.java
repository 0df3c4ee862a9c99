/*
 * Shares a link to the app through QQ, Qzone, WeChat chat or WeChat Moments. onCreate binds views
 * and registers a Tencent instance and a WeChat API object. Each of the four click handlers then
 * calls qq or wechat with the matching flag. QQ results come back through onActivityResult, which
 * forwards them to mTencent so the share listener can fire.
 */
package com.bridavex.pocket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.R;
import com.bridavex.pocket.constants.GlobalConstants;
import com.bridavex.pocket.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

public class ShareActivity extends BaseActivity {
    private Tencent mTencent;
    /**
     * Public and static, and reassigned on each onCreate, so it holds the API registered by the
     * most recent ShareActivity.
     */
    public static IWXAPI api;

    private final String Q_APPID = "YOUR_QQ_APP_ID"; //腾讯
    private final String W_APPID = GlobalConstants.APP_ID; //微信
    @BindView(R.id.qr_code)
    ImageView qrIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        setMyTitle("分享");
        regToQQ();
        regToWx();
        showCustomView("TOPTITLE", "分享app", true, false, true);
    }

    /**
     * 初始化QQ
     */
    private void regToQQ() {
        // appid 是qq互联中申请的appid
        mTencent = Tencent.createInstance(Q_APPID, getApplicationContext());
    }

    /**
     * 初始化微信
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, W_APPID, true);
        // 将该app注册到微信
        api.registerApp(W_APPID);
    }

    /**
     * QQ分享
     */
    private void qq(boolean isQzone) {
        // The toast does not return, so the share request below is still built and sent.
        if (mTencent.isSessionValid() && mTencent.getOpenId() == null) {
            //未安装qq(本平台，非手机，网页qq登录不算)
            ToastUtils.showShort("您还未安装QQ");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 6);
        bundle.putString("title", "示例应用");
        bundle.putString("summary", "示例应用，您的贴心小助手");
        bundle.putString("imageUrl", "https://www.app.example/static_app_h5/image/common/qr.png");
        bundle.putString("appName", "示例应用");
        bundle.putString("targetUrl", "http://share.example/app");

        //QQ空间分享时添加
        if (isQzone) {
            bundle.putInt("cflag", 1);
        }

        // These callbacks depend on onActivityResult forwarding the result to mTencent.
        mTencent.shareToQQ(this, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ToastUtils.showShort("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtils.showShort("分享出错");
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("分享取消");
            }
        });
    }

    /**
     * 微信分享
     *
     * @param flag 0 分享给好友，其他分享到朋友圈
     */
    private void wechat(int flag) {
        // Unlike the QQ path, a missing WeChat app stops the share here.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example/app";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "示例应用";
        msg.description = "示例应用，您的贴心小助手";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The thumbnail comes from a bundled mipmap and is sent as bytes in thumbData.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.aileyunqr);
        msg.thumbData = Util.bmpToByteArray(bmp, true);
        // The current time in milliseconds gives each request its own transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // flag 0 sends to a chat and any other value goes to Moments, so the 1 from
        // wechatCycleClick picks WXSceneTimeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, the IUiListener passed in qq would receive no result.
        if (mTencent != null) mTencent.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.qq)
    public void qqClick() {
        qq(false);
    }

    @OnClick(R.id.qqzone)
    public void qqZoneClick() {
        qq(true);
    }

    @OnClick(R.id.wechat)
    public void wechatClick() {
        wechat(0);
    }

    @OnClick(R.id.wechat_cycle)
    public void wechatCycleClick() {
        wechat(1);
    }

    @Override
    protected void onPause() {
        // Reports a pause to the analytics SDK, paired with the onResume call below.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
