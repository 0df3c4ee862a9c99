/*
 * Drives a top-up screen: on creation it loads the patient's visit mode and balance from the
 * server, and the pay button validates the amount, asks inpatients to confirm in a tips dialog,
 * then creates a payment order for the chosen method and hands the returned data to the unified
 * pay plugin. The plugin's onResult callback, or returning to the screen with rb_alipay checked,
 * calls jumpToResult, which queries the order by merOrderId and opens WXEntryActivity with the
 * outcome. preType, price, merOrderId and sId are shared state: earlier steps write them and later
 * requests read them.
 */
package com.bridavex.pocket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.WPatientBalanceBean;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.listener.OnBackPressListener;
import com.bridavex.pocket.notification.WXPayResultEvent;
import com.bridavex.pocket.widget.dialog.FanrDialog;
import com.bridavex.pocket.widget.dialog.FanrTipsDialog;
import com.bridavex.pocket.wxapi.WXEntryActivity;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.regex.Pattern;

/**
 * 用途：支付宝、微信充值方式
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener, UnifyPayListener {
    @BindView(R.id.tv_pay_btn)
    TextView tv_sub;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.rb_alipay)
    RadioButton rb_alipay;
    @BindView(R.id.rg_charge_type)
    RadioGroup rg_charge_type;
    @BindView(R.id.rb_weixin)
    RadioButton rb_weixin;
    @BindView(R.id.rl_alypay)
    RelativeLayout rl_alypay;
    @BindView(R.id.ed_num)
    EditText et_price;
    @BindView(R.id.rl_wechatpay)
    RelativeLayout rl_wechatpay;
    @BindView(R.id.warning_msg)
    TextView warningMsg;
    @BindView(R.id.cardNo)
    TextView cardNo;
    @BindView(R.id.path_rd1)  //门诊模式
            RadioButton pathRd1;
    @BindView(R.id.path_rd2)  //住院模式
            RadioButton pathRd2;

    /**
     * The plugin is obtained once in onCreate with this activity as its listener, and payRequest
     * is reused across attempts, with its channel and data overwritten before each send.
     */
    private UnifyPayPlugin payPlugin;
    private UnifyPayRequest payRequest;
    /**
     * Mode sent with each order. getBalance fills it from the server's status, where 1 or 2 also
     * checks the matching radio button, and the group listener overwrites it with 1 for path_rd1
     * or 2 for path_rd2.
     */
    private Integer preType;
    public Long payOrderId;
    /**
     * Last validated amount text, kept so that jumpToResult can pass it on after the asynchronous
     * payment round-trip.
     */
    private String price = "0";
    /**
     * merOrderId and sId are set from a successful order-create response and forwarded to the
     * result query and the result screen.
     */
    public String merOrderId;
    public String sId;
    public String patientType;
    /**
     * True only when the server reported status 2; it makes the pay button show a confirmation
     * dialog before the order is placed.
     */
    private boolean isInpatient = false;
    public String tradeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        setMyTitle("支付订单");
        ButterKnife.bind(this);
        // Shows an empty string when the visit card is null or empty.
        cardNo.setText(TextUtils.isEmpty(application.userManager.getUserBean().getVisitCard()) ? "" : application.userManager.getUserBean().getVisitCard());
        payPlugin = UnifyPayPlugin.getInstance(this);
        payPlugin.setListener(this);
        payRequest = new UnifyPayRequest();
        // Runs after binding because its callbacks touch the bound radio buttons and the balance
        // label.
        getBalance();
        rg_charge_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current selection instead of the parameter; any id other than
                // the two mode buttons leaves preType unchanged.
                checkedId = group.getCheckedRadioButtonId();
                if (R.id.path_rd1 == checkedId) {
                    preType = 1;//门诊
                } else if (R.id.path_rd2 == checkedId) {
                    preType = 2;
                }
            }
        });
        warningMsg.setText(Html.fromHtml(getResources().getString(R.string.text_hint)));
        rb_weixin.setOnClickListener(this);
        rb_alipay.setOnClickListener(this);
        rl_alypay.setOnClickListener(this);
        rl_wechatpay.setOnClickListener(this);
        tv_sub.setOnClickListener(this);
        super.showCustomView("TOPTITLE", "在线充值", true, false, true);
        super.leftBarPressed(new OnBackPressListener() {
            @Override
            public void onBackNavClick() {
                finish();
            }
        });

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Sends two independent requests with no ordering between their callbacks: the mode query
     * keyed by visit card, and the balance query.
     */
    public void getBalance() {
        JDHttpClient.getInstance().reqPreTypeQuery(this,
                TextUtils.isEmpty(application.userManager.getUserBean().getVisitCard()) ? "" : application.userManager.getUserBean().getVisitCard(),
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> baseBean) {
                        super.onRequestCallback(baseBean);
                        if (baseBean.isSuccess()) {
                            // The data string is itself JSON; for example status 2 sets preType to
                            // 2, marks the user as inpatient and checks path_rd2 while leaving
                            // path_rd1 enabled. Status 1 checks path_rd1 and disables path_rd2,
                            // and status 0 only shows the server's msg.
                            JSONObject jsonObject = JSONObject.parseObject(baseBean.getData());
                            preType = jsonObject.getInteger("status");
                            patientType = jsonObject.getString("msg");
                            Logger.d(patientType);
                            if (preType == 1) {
                                pathRd1.setChecked(true);
                                pathRd2.setEnabled(false);
                            } else if (preType == 2) {
                                isInpatient = true;
                                pathRd2.setChecked(true);
                            } else if (preType == 0) {
                                ToastUtils.showShort(patientType);
                            }
                        } else {
                            ToastUtils.showShort(baseBean.getMessage());
                        }

                    }
                });
        JDHttpClient.getInstance().reqBalanceQuery(this,
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> baseBean) {
                        if (baseBean.isSuccess()) {
                            // Only a successful reply updates the label; a failed reply is ignored
                            // without a message.
                            WPatientBalanceBean balanceBean = JSONObject.parseObject(baseBean.getData(), WPatientBalanceBean.class);
                            tv_balance.setText("(余额 " + balanceBean.getBalance() + "元)");
                        }
                    }
                });

    }

    /**
     * 控件的单击事件处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_btn:
                // Empty input or a zero written any way ("0", "00", "0.0") is rejected.
                if (TextUtils.isEmpty(et_price.getText().toString()) || (!TextUtils.isEmpty(et_price.getText().toString()) && et_price.getText().toString().matches("[0.]+"))) {
                    ToastUtils.showShort("请输入充值金额");
                    return;
                }
                // Any other text is sent to the server as typed, without numeric parsing.
                price = et_price.getText().toString();
                // Non-inpatients order at once. Inpatients always see a dialog for whichever mode
                // is checked, and if neither mode is checked nothing happens.
                if (!isInpatient) {
                    generatePay(price);
                } else {
                    if (pathRd1.isChecked()) {
                        // The order is placed from the dialog's dismiss callback, not directly
                        // from this click.
                        FanrTipsDialog.getInstance().showTipsContent(getSupportFragmentManager(), "您是住院用户，当前选择的是门诊充值，请确认是否继续", new FanrDialog.OnFanrDismissListener() {
                            @Override
                            public void onDismiss(DialogFragment dialogFragment) {
                                generatePay(price);
                            }
                        });
                    } else if (pathRd2.isChecked()) {
                        FanrTipsDialog.getInstance().showTipsContent(getSupportFragmentManager(), "您当前选择的是住院充值，住院充值仅用于缴纳住院押金，请确认是否继续", new FanrDialog.OnFanrDismissListener() {
                            @Override
                            public void onDismiss(DialogFragment dialogFragment) {
                                generatePay(price);
                            }
                        });
                    }
                }
                break;
            // The two radio buttons and their surrounding rows set the pair by hand, so after any
            // of these clicks exactly one method is checked.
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

        }
    }

    /**
     * Creates a server order for the amount using the user's phone and the current preType, then
     * sends the returned data to the plugin. The two method branches differ only in the channel
     * code, the loading-state call and which part of the response becomes payData.
     */
    private void generatePay(String orderAmount) {
        // The loading view is dismissed inside the request callbacks, or at once when no method is
        // chosen.
        showLoadingView();
        if (rb_alipay.isChecked()) {
            payRequest.payChannel = "02";
            setLoadingViewState(1);
            JDHttpClient.getInstance().reqPaymentOrder(this, payOrderId, application.userManager.getUserBean().getPhone(), orderAmount,
                    payRequest.payChannel, preType, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {

                        @Override
                        public void onRequestCallback(BaseBean<String> baseBean) {
                            dismissLoadingView();
                            if (baseBean.isSuccess()) {
                                try {
                                    JSONObject jsonObject = JSONObject.parseObject(baseBean.getData());
                                    // The whole data string is the plugin payload here, unlike the
                                    // other branch, which forwards only the nested appPayRequest
                                    // object.
                                    payRequest.payData = baseBean.getData();
                                    merOrderId = jsonObject.getString("merOrderId");
                                    sId = jsonObject.getString("seqId");
                                    payPlugin.sendPayRequest(payRequest);
                                } catch (Exception e) {
                                    ToastUtils.showShort(e.getMessage());
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils.showShort(baseBean.getMessage());
                            }
                        }

                    });

        } else if (rb_weixin.isChecked()) {
            payRequest.payChannel = "01";
            JDHttpClient.getInstance().reqPaymentOrder(this, payOrderId, application.userManager.getUserBean().getPhone(), orderAmount,
                    payRequest.payChannel, preType, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {

                        @Override
                        public void onRequestCallback(BaseBean<String> baseBean) {
                            dismissLoadingView();
                            if (baseBean.isSuccess()) {
                                try {
                                    JSONObject jsonObject = JSONObject.parseObject(baseBean.getData());
                                    // Only the appPayRequest sub-object is forwarded,
                                    // re-serialised as a JSON string.
                                    JSONObject jsonAppPayRequest = jsonObject.getJSONObject("appPayRequest");
                                    payRequest.payData = jsonAppPayRequest.toString();
                                    merOrderId = jsonObject.getString("merOrderId");
                                    sId = jsonObject.getString("seqId");

                                    payPlugin.sendPayRequest(payRequest);
                                } catch (Exception e) {
                                    ToastUtils.showShort(e.getMessage());
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils.showShort(baseBean.getMessage());
                            }
                        }

                    });
        } else {
            dismissLoadingView();
            Toast.makeText(ChargeActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d("onRestart");
        // Only for rb_alipay: coming back to this screen after leaving it queries the order,
        // provided an order was created (merOrderId not empty).
        if (rb_alipay.isChecked()) {
            if (TextUtils.isEmpty(merOrderId)) {
                return;
            }
            jumpToResult();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.d("onRestoreInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.d("onStart");
    }

    /**
     * 支付插件回调后，查询交易结果
     */

    @Override
    public void onResult(String resultCode, String msg) {
        // The plugin's result code and message are ignored; the server query decides what the user
        // sees.
        jumpToResult();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d("onStop");
    }

    /**
     * Maps status keywords found anywhere in the server message to display text, testing them in
     * the order written so the first match wins. For example, a message containing TRADE_SUCCESS
     * gives the success text, null gives the unknown-error text, and a message with none of the
     * keywords is returned unchanged.
     */
    private String transLang(String msg) {
        if (msg != null) {
            if (msg.contains("NEW_ORDER")) {
                msg = "新订单";
            } else if (msg.contains("UNKNOWN")) {
                msg = "不明确的交易状态";
            } else if (msg.contains("TRADE_CLOSED")) {
                msg = "关闭的交易";
            } else if (msg.contains("WAIT_BUYER_PAY")) {
                msg = "等待买家付款";
            } else if (msg.contains("TRADE_REFUND")) {
                msg = "订单转入退货流程";
            } else if (msg.contains("TRADE_SUCCESS")) {
                msg = "付款成功";
            } else if (msg.contains("NO_ORDER")) {
                msg = "无法找到指定的订单";
            }
        } else {
            msg = "未知错误";
        }
        return msg;
    }

    /**
     * True only for a non-blank string made entirely of digits; for example "123" gives true,
     * while "12.5" and " " give false.
     */
    public boolean isPureDigital(String str) {
        if (StringUtils.isBlank(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("\\d+");
        return pattern.matcher(str).matches();
    }

    /**
     * Queries the order by merOrderId. On success it opens WXEntryActivity with the method label,
     * ids, amount and translated status, then closes this screen; on failure it shows the
     * translated message and stays.
     */
    private void jumpToResult() {
        JDHttpClient.getInstance()
                .reqPaymentQuery(this, merOrderId, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> bean) {
                        // Also clears any loading view still shown from the order step.
                        dismissLoadingView();
                        if (bean.isSuccess()) {
                            Intent intent = new Intent(ChargeActivity.this, WXEntryActivity.class);
                            // The label reflects the method checked when the query returns, which
                            // is not necessarily the one used to order.
                            if (rb_weixin.isChecked()) {
                                intent.putExtra("payMethod", "微信支付");
                            } else {
                                intent.putExtra("payMethod", "支付宝支付");
                            }
                            intent.putExtra("merOrderId", merOrderId);
                            intent.putExtra("sId", sId);
                            intent.putExtra("chargeAount", price);
                            intent.putExtra("chargeResult", transLang(bean.getMessage()));
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showShort(transLang(bean.getMessage()));
                        }
                    }
                });
    }


    @Subscribe
    public void onEventMainThread(WXPayResultEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Closes directly, the same as the navigation back button set in onCreate.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session reporting is paired across onPause and onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
