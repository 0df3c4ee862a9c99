/*
 * Lets the user enter an amount and pay for a consultation order by WeChat or Alipay, then routes
 * the outcome back to the caller. onCreate binds the views, may fetch the order to label the pay
 * button, and registers on EventBus. The pay button either asks the server for an Alipay order and
 * hands it to UnifyPayPlugin, or starts WeChat pay through WXPayUtils. Results arrive three ways:
 * as a WXPayResultEvent, as an onActivityResult with request code 1, or as an Alipay SDK result
 * map posted to mHandler. With orderBean loaded, results are re-posted as PayResultEvent;
 * otherwise the activity shows a toast and either returns result 200 or opens ConsultListActivity.
 */
package com.bridavex.pocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.OrderBean;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.listener.OnBackPressListener;
import com.bridavex.pocket.notification.PayResultEvent;
import com.bridavex.pocket.notification.WXPayResultEvent;
import com.bridavex.pocket.utils.AliPay.AuthResult;
import com.bridavex.pocket.utils.AliPay.PayResult;
import com.bridavex.pocket.utils.pay.PayUtils;
import com.bridavex.pocket.wxapi.WXPayUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.Map;

public class PaymentSelectionActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_sub;
    RadioButton rb_weixin, rb_alipay;
    RelativeLayout rl_alypay, rl_wechatpay;
    EditText et_price;
    /**
     * Filled only by a successful requestOrder response. When it is non-null, onEventMainThread
     * and onActivityResult forward events instead of navigating themselves.
     */
    private OrderBean orderBean;

    /**
     * Read from the launching intent's "objectId" extra, which must be present because toString is
     * called on it. It is passed to WeChat pay and carried in every PayResultEvent this class
     * posts.
     */
    private String objectId;
    private String doctorid;
    private Integer preType;
    TextView warningMsg;

    String payResult, prepayId, payOpenId;
    /**
     * Used as the fallback out_trade_no for the Alipay result query, and as the trade number sent
     * on in the request-code-1 branch of onActivityResult.
     */
    public String tradeNo;
    /**
     * Taken from the server's Alipay order JSON just before the UnifyPayPlugin request is sent.
     */
    public String merOrderId;
    public Long payOrderId;
    private UnifyPayPlugin payPlugin;
    /**
     * One request object is reused for every tap, and payChannel and payData are overwritten each
     * time.
     */
    private UnifyPayRequest payRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_selection);
        setMyTitle("支付订单");
        // Must run after setContentView, because the binding looks the views up in the window. The
        // listener calls below depend on those fields being set.
        ButterKnife.bind(this);
        rb_weixin.setSelected(true);
        payPlugin = UnifyPayPlugin.getInstance(this);
        payRequest = new UnifyPayRequest();
        warningMsg.setText(Html.fromHtml(getResources().getString(R.string.text_hint)));
        objectId = getIntent().getSerializableExtra("objectId").toString();
        // An id containing "E" triggers an order lookup. Any other id reads the doctor extras
        // instead and leaves orderBean null.
        if (objectId.contains("E")) {
            requestOrder(objectId);
        } else {
            doctorid = getIntent().getStringExtra("doctorId");
            getIntent().getStringExtra("doctorName");
            getIntent().getStringExtra("price");
        }
        rb_weixin.setOnClickListener(this);
        rb_alipay.setOnClickListener(this);
        rl_alypay.setOnClickListener(this);
        rl_wechatpay.setOnClickListener(this);
        tv_sub.setOnClickListener(this);
        showCustomView("TOPTITLE", "支付", true, false, true);
        // The toolbar back arrow mirrors onBackPressed: toast, result code 33, then finish.
        leftBarPressed(new OnBackPressListener() {
            @Override
            public void onBackNavClick() {
                ToastUtils.showShort("咨询已保存，请在咨询记录中查看", new Object[]{Integer.valueOf(1)});
                setResult(33);
                finish();
            }
        });
        // Registered here and unregistered in onDestroy, so a WXPayResultEvent is delivered only
        // while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Leaving without paying returns result code 33 to the caller.
        ToastUtils.showShort("咨询已保存，请在咨询记录中查看");
        setResult(33);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The radio buttons and their surrounding rows are all wired here. Each branch checks one
        // radio and unchecks the other by hand, so after a tap on a radio or a row one method is
        // checked and the other is not.
        switch (v.getId()) {
            case R.id.rb_alipay:
                rb_alipay.setChecked(true);
                rb_weixin.setChecked(false);
                break;
            case R.id.rb_weixin:
                rb_alipay.setChecked(false);
                rb_weixin.setChecked(true);
                break;
            case R.id.rl_alypay:
                rb_alipay.setChecked(true);
                rb_weixin.setChecked(false);
                break;
            case R.id.rl_wechatpay:
                rb_alipay.setChecked(false);
                rb_weixin.setChecked(true);
                break;
            // tv_pay_btn is the id bound to tv_sub, so this case is the submit button.
            case R.id.tv_pay_btn:
                // Blank input or a zero written any way ("0", "00", "0.0") is rejected.
                if (TextUtils.isEmpty(et_price.getText().toString()) || (!TextUtils.isEmpty(et_price.getText().toString()) && et_price.getText().toString().matches("[0.]+"))) {
                    ToastUtils.showShort("请输入充值金额");
                    break;
                }
                // String.matches needs the whole text to match, so "10" or "0.5" gets through
                // while "0.00" or "." is rejected above.
                String price = et_price.getText().toString();
                if (rb_alipay.isChecked()) {
                    payRequest.payChannel = "02";
                    setLoadingViewState(1);
                    // Asks the server to create the payment order. On success, the response data
                    // is a JSON string that is both handed to the plugin as payData and parsed for
                    // merOrderId.
                    JDHttpClient.getInstance().reqPaymentOrder(this, payOrderId, application.userManager.getUserBean().getPhone(), price, payRequest.payChannel, preType,
                            new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                            }) {
                                @Override
                                public void onRequestCallback(BaseBean<String> response) {
                                    if (response.isSuccess()) {
                                        try {
                                            JSONObject jsonObject = JSONObject.parseObject(response.getData());
                                            payRequest.payData = response.getData();
                                            merOrderId = jsonObject.getString("merOrderId");
                                            payPlugin.sendPayRequest(payRequest);
                                        } catch (Exception e) {
                                            dismissLoadingView();
                                            ToastUtils.showShort(e.getMessage());
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A server-side refusal also clears the spinner and shows
                                        // the server's message.
                                        dismissLoadingView();
                                        ToastUtils.showShort(response.getMessage());
                                    }
                                }
                            });


                } else if (rb_weixin.isChecked()) {
                    payRequest.payChannel = "01";
                    setLoadingViewState(1);
                    // The outcome arrives later as a WXPayResultEvent handled in
                    // onEventMainThread.
                    WXPayUtils.WeixinPay(this, application.userManager.getUserBean().getPhone(), objectId);
                } else {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the spinner for every returning activity, whatever its request and result codes.
        dismissLoadingView();
        /** 支付页面返回处理 */
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The returning intent must carry extras holding "pay_result". The value is used
                // only in the forwarded event.
                String result = data.getExtras().getString("pay_result");
                if (orderBean != null) {
                    EventBus.getDefault().post(new PayResultEvent(tradeNo, "PingPay", tradeNo, result, objectId));
                } else {
                    // Without a loaded order, PingPayEntryActivity queries the server using
                    // tradeNo and posts the event itself.
                    Intent payIntent = new Intent(PaymentSelectionActivity.this, PingPayEntryActivity.class);
                    payIntent.putExtra("tradeNo", tradeNo);
                    startActivity(payIntent);
                }
                dismissLoadingView();
                finish();
            }
        }
    }

    /**
     * 查询订单
     */
    public void requestOrder(String orderId) {

        // Fetches the order and shows its price on the pay button. orderPrice is divided by 100,
        // so 1250 gives "确认支付￥12.5" and a null price gives ￥0.0.
        JDHttpClient.getInstance().reqOrder(this, orderId,
                new JDHttpResponseHandler<OrderBean>(new TypeReference<BaseBean<OrderBean>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<OrderBean> response) {
                        if (response.isSuccess() && response.getData() != null) {
                            orderBean = response.getData();
                            String price = orderBean.getOrderPrice() == null ? "0" : String.valueOf(orderBean.getOrderPrice());
                            tv_sub.setText("确认支付￥" + String.valueOf(Double.valueOf(price) / 100));
                        } else {
                            Toast.makeText(PaymentSelectionActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 微信支付完成
     */
    @Subscribe
    public void onEventMainThread(WXPayResultEvent event) {
        // With an order loaded, the WeChat result is forwarded as a PayResultEvent tagged
        // "WeixinPay", using prepayId as both trade ids.
        if (orderBean != null) {
            EventBus.getDefault().post(new PayResultEvent(event.prepayId, "WeixinPay", event.prepayId, event.paySuccess, objectId));
        } else {
            // Any value other than "success" counts as a failure.
            if (event.paySuccess.equals("success")) {
                showToast("支付成功,请关注咨询状态");
                // After a 3000 ms delay, a "requestcode" extra of "200" returns result 200 to the
                // caller. Otherwise the same launch intent, extras included, is retargeted to
                // ConsultListActivity.
                application.getWorkHandler().postDelayed(new Runnable() {
                    public void run() {

                        Intent intent = getIntent();
                        String code = intent.getStringExtra("requestcode");
                        if ("200".equals(code)) {
                            setResult(200);
                            finish();
                        } else {
                            intent.setClass(PaymentSelectionActivity.this, ConsultListActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, 3 * 1000);
            } else {
                dismissLoadingView();
                ToastUtils.showShort("支付失败，请稍后再试");
            }

        }
    }


    /**
     * 支付宝支付业务
     */

    public static final String RSA_PRIVATE = "";
    /**
     * These are the what codes for mHandler. alipay posts SDK_PAY_FLAG, and SDK_AUTH_FLAG selects
     * the authorization branch.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final int CANCEL_FLAG = 3;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity.
     * alipay's worker thread posts its results here.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // Defaults to tradeNo. It is replaced only when the result JSON holds
                    // alipay_trade_app_pay_response.out_trade_no; any parse error or missing
                    // object silently keeps the default.
                    String out_trade_no = tradeNo;
                    try {
                        JSONObject resultJson = JSONObject.parseObject(resultInfo);
                        if (resultJson != null) {
                            JSONObject alipay_trade_app_pay_response = resultJson.getJSONObject("alipay_trade_app_pay_response");
                            out_trade_no = alipay_trade_app_pay_response.getString("out_trade_no");
                        }
                    } catch (Exception e) {

                    }
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 查询充值结果
                        JDHttpClient.getInstance().getPayResult(PaymentSelectionActivity.this, out_trade_no, PayUtils.EPayType.ALYPAY, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                        }) {
                            @Override
                            public void onRequestCallback(BaseBean<String> response) {
                                // The server's success flag, not the SDK status, decides the
                                // outcome. On success, navigation matches the WeChat path but
                                // after 1000 ms.
                                String payResult = response.isSuccess() ? "success" : "fail";
                                if ("success".equals(payResult)) {
                                    showToast("支付成功,请关注咨询状态");
                                    application.getWorkHandler().postDelayed(new Runnable() {
                                        public void run() {

                                            Intent intent = getIntent();
                                            String code = intent.getStringExtra("requestcode");
                                            if ("200".equals(code)) {
                                                setResult(200);
                                                finish();
                                            } else {
                                                intent.setClass(PaymentSelectionActivity.this, ConsultListActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    }, 1000);
                                } else {
                                    dismissLoadingView();
                                    showToast("支付失败,请稍后再试");
                                }
                            }
                        });
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Status "6001" is handled as a cancellation: a toast and a cleared
                        // spinner, with no server query.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("支付取消");

                            }
                        });
                        dismissLoadingView();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("支付失败");

                            }
                        });

                        // 其他支付结果判断为支付失败
                        dismissLoadingView();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PaymentSelectionActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PaymentSelectionActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 在后台线程调起支付宝支付，结果交给 mHandler 处理
     */
    public void alipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and returns its
        // result map through mHandler as SDK_PAY_FLAG.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentSelectionActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking needs onPause and onResume to be called in pairs.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
