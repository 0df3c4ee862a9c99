/*
 * Runs the "me" tab: it shows the signed-in user's name, visit card, gender, avatar and the app
 * version, and sends each menu row to its screen. The fragment registers with the app's user
 * manager when its view is built and unregisters in onDestroy. It redraws through initViews on
 * resume, when it is shown again and when the user changes. One inner click listener dispatches on
 * view id, and many rows fetch a page descriptor by key, then open a web view with its "value" URL
 * and "comment" title. Rows that need a visit card fall back to a token, camera and binding flow
 * whose result returns under code 3001 and refreshes the cached profile.
 */
package com.bridavex.pocket.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.activity.AttentDoctorListActivity;
import com.bridavex.pocket.activity.BindHospitalActivity;
import com.bridavex.pocket.activity.ConsultListActivity;
import com.bridavex.pocket.activity.LoginActivity;
import com.bridavex.pocket.activity.MyNotificationActivity;
import com.bridavex.pocket.activity.MySocialActivity;
import com.bridavex.pocket.activity.SettingActivity;
import com.bridavex.pocket.activity.ShareActivity;
import com.bridavex.pocket.activity.UserInforActivity;
import com.bridavex.pocket.activity.VisitDoctorActivity;
import com.bridavex.pocket.activity.WebViewActivity;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.constants.WebURLConstants;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.listener.CheckIsLoginClickListener;
import com.bridavex.pocket.listener.OnContinuousClickListener;
import com.bridavex.pocket.loader.GlideImageLoader;
import com.bridavex.pocket.storage.JDStorage;
import com.bridavex.pocket.utils.baiduface.APIService;
import com.bridavex.pocket.widget.PreferenceRightDetailView;
import com.bridavex.pocket.widget.dialog.FanrAlertDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {

    /**
     * Header views bound by ButterKnife in getContentView; initViews fills them only while the
     * user manager reports a login, so a logged-out user keeps whatever text the layout or an
     * earlier refresh left.
     */
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_focus_count)
    TextView tvFocusCount;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;

    /**
     * Menu rows and panels below all share the one myOnClickListener, which tells them apart by
     * view id in doClick.
     */
    @BindView(R.id.tv_my_queue)
    PreferenceRightDetailView tvMyQueue;
    @BindView(R.id.tv_my_focus)
    PreferenceRightDetailView tvFocus;
    @BindView(R.id.tv_my_reseveration)
    PreferenceRightDetailView tvMyReseveration;
    @BindView(R.id.item_my_feedback)
    PreferenceRightDetailView itemMyFeedback;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_my_consult)
    PreferenceRightDetailView llmyconsult;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.panel_user_info)
    RelativeLayout panelUserInfo;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.service_phone)
    LinearLayout phonePannel;
    @BindView(R.id.version)
    TextView version;

    @BindView(R.id.tv_current_hospital)
    PreferenceRightDetailView currentHos;
    @BindView(R.id.tv_my_card)
    PreferenceRightDetailView tvMyCard;

    @BindView(R.id.tv_current_phase)
    PreferenceRightDetailView currentPhase;
    @BindView(R.id.tv_my_notification)
    PreferenceRightDetailView notification;
    @BindView(R.id.tv_my_luntan)
    PreferenceRightDetailView luntan;
    @BindView(R.id.item_my_settings)
    PreferenceRightDetailView settings;
    @BindView(R.id.item_my_share)
    PreferenceRightDetailView share;

    @BindView(R.id.my_zljl)
    LinearLayout llZljl;
    @BindView(R.id.my_consult)
    LinearLayout llconsult;
    @BindView(R.id.my_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_yuyue)
    LinearLayout llyuyue;
    /**
     * Created once per content view with the host activity; each bound clickable view points at
     * this same instance.
     */
    private MyOnClickListener myOnClickListener;
    /**
     * Cached visit card of the current user, copied from the user bean in initViews and
     * overwritten after a 3001 result; an empty or null value sends the card and reservation rows
     * through getAccessToken instead of opening their pages.
     */
    String visitCard;
    /**
     * Last token returned by getAccessToken, also handed to the APIService singleton before any
     * camera or binding step.
     */
    private String accessToken;
    /**
     * Numeric user id parsed from the user bean just before the logout request.
     */
    private Long userId;
    /**
     * Scratch list of runtime permissions gathered in the phone dialog; it is filled, requested as
     * one batch and cleared within a single confirm tap.
     */
    List<String> permissions = new ArrayList<>();

    public static MeFragment newInstance(String param) {
        return new MeFragment();
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before any listener is attached below, since the bound fields are
        // null until ButterKnife.bind runs on the inflated view.
        View v = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, v);
        // Registers this fragment for user-change callbacks; the matching unregister is in
        // onDestroy, so a view rebuilt without a destroy registers again.
        fanrApp.userManager.registerOnUserChanged(this);
        // The host activity must be an AppCompatActivity, or this cast throws when the view is
        // created.
        myOnClickListener = new MyOnClickListener((AppCompatActivity) getActivity());
        tvFocus.setOnClickListener(myOnClickListener);
        currentHos.setOnClickListener(myOnClickListener);
        currentPhase.setOnClickListener(myOnClickListener);
        notification.setOnClickListener(myOnClickListener);
        luntan.setOnClickListener(myOnClickListener);
        settings.setOnClickListener(myOnClickListener);
        share.setOnClickListener(myOnClickListener);
        itemMyFeedback.setOnClickListener(myOnClickListener);
        panelUserInfo.setOnClickListener(myOnClickListener);
        llyuyue.setOnClickListener(myOnClickListener);
        llconsult.setOnClickListener(myOnClickListener);
        llmyconsult.setOnClickListener(myOnClickListener);
        llZljl.setOnClickListener(myOnClickListener);
        llCollection.setOnClickListener(myOnClickListener);
        tvMyCard.setOnClickListener(myOnClickListener);
        logout.setOnClickListener(myOnClickListener);
        phonePannel.setOnClickListener(myOnClickListener);
        tvMyReseveration.setOnClickListener(myOnClickListener);
        tvMyQueue.setOnClickListener(myOnClickListener);
        return v;
    }

    @Override
    protected void initDataSource() {
    }

    private void initViews() {
        // With no user bean the field keeps its earlier value rather than being cleared.
        if (fanrApp.userManager.getUserBean() != null) {
            visitCard = fanrApp.userManager.getUserBean().getVisitCard();
        }

        // The version name gets a "v" prefix, so "1.4.2" is shown as "v1.4.2", and this line runs
        // whether or not a user is logged in.
        version.setText("v" + MyApplication.getVersionName());
        if (fanrApp.userManager.isLogin()) {
            // Prefers the real name; when it is empty, the trimmed nickname is used, or "" if the
            // nickname is null. For example, realName "" and nickName "  Li  " display "Li".
            tvNickName.setText(TextUtils.isEmpty(fanrApp.userManager.getUserBean().getRealName()) ? (fanrApp.userManager.getUserBean().getNickName() == null ? "" : fanrApp.userManager.getUserBean().getNickName().trim()) : fanrApp.userManager.getUserBean().getRealName());

            // A non-empty visit card is shown as is; otherwise the row shows the unverified label.
            if (!TextUtils.isEmpty(fanrApp.userManager.getUserBean().getVisitCard())) {
                tvCard.setText(fanrApp.userManager.getUserBean().getVisitCard());
            } else {
                tvCard.setText("未认证");
            }


            // Only a sex value of 1 selects the male label; every other value, such as 0 or 2,
            // falls through to the female label.
            if (fanrApp.userManager.getUserBean().getSex() == 1) {
                tvGender.setText("男");
            } else {
                tvGender.setText("女");
            }

            // The phone label is built from an HTML string resource, so markup in that resource is
            // rendered rather than shown raw.
            phone.setText(Html.fromHtml(getResources().getString(R.string.phone_call)));
            // Loads the avatar URL into the head image, with the same default drawable used for
            // both the placeholder and the error image.
            GlideImageLoader.glideLoader(getActivity(), fanrApp.userManager.getUserBean().getImgUrl(), R.mipmap.default_img, R.mipmap.default_img, ivUserHead, 0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The refresh runs only when the fragment becomes visible; hiding it does nothing, so data
        // shown while hidden can go stale until the next show.
        if (!hidden) {
            initDataSource();
            initViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden skips the refresh; onHiddenChanged covers it when it is
        // shown later.
        if (!isHidden()) {
            initDataSource();
            initViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getContentView so the user manager stops calling back
        // into a destroyed fragment.
        fanrApp.userManager.unRegisterOnUserChanged(this);
    }

    @Override
    public void onUserChanged(UserBean user) {
        // Any user change, including a reset after login or profile update, redraws the header
        // from the manager's current bean.
        initViews();
    }

    @Override
    public boolean onBackPress() {
        return false;
    }


    /**
     * Click handler for every bound row, built on CheckIsLoginClickListener with the host
     * activity; the actual routing lives in doClick.
     */
    private class MyOnClickListener extends CheckIsLoginClickListener {

        public MyOnClickListener(AppCompatActivity activity) {
            super(activity);
        }


        /**
         * Dispatches on the clicked view's id. Plain rows start their activity at once;
         * server-configured rows ask requestBBSURL for a JSON descriptor and open WebViewActivity
         * with its "value" as "urlstr" and its "comment" as "name"; card-dependent rows check
         * visitCard first.
         */
        @Override
        public void doClick(View v) {
            switch (v.getId()) {
                case R.id.tv_my_consult://会诊记录
                    Intent intent_consult = new Intent(getActivity(), ConsultListActivity.class);
                    startActivity(intent_consult);
                    break;
                case R.id.tv_my_focus://关注的医生列表
                    Intent intent_focus = new Intent(getActivity(), AttentDoctorListActivity.class);
                    startActivity(intent_focus);
                    break;
                case R.id.my_collection: //收藏列表
                    // The collection URL is the COLLECT_URL() prefix with the user's BBS token
                    // appended directly, so a bean whose token is "abc" opens the prefix followed
                    // by "abc"; this requires a non-null user bean.
                    Intent collectionIntent = new Intent();
                    collectionIntent.putExtra("name", "收藏");
                    collectionIntent.putExtra("urlstr", WebURLConstants.COLLECT_URL()+fanrApp.userManager.getUserBean().getBbsToken());
                    collectionIntent.setClass( getActivity(), WebViewActivity.class);
                    startActivity(collectionIntent);
                    break;
                case R.id.tv_my_notification://通知
                    Intent notification = new Intent(getActivity(), MyNotificationActivity.class);
                    startActivity(notification);
                    break;
                case R.id.tv_my_luntan://论坛
                    Intent luntan = new Intent(getActivity(), MySocialActivity.class);
                    // Only a URL extra is passed here; MySocialActivity receives no "name" extra
                    // from this row.
                    luntan.putExtra("urlstr", WebURLConstants.MY_TOPIC_URL() );
                    startActivity(luntan);
                    break;
                case R.id.item_my_settings:
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.item_my_share:
                    Intent intentShare = new Intent(getActivity(), ShareActivity.class);
                    startActivity(intentShare);
                    break;
                case R.id.item_my_feedback:
                    final Intent feedbackIntent = new Intent();
                    // The spinner is shown before the request and hidden first thing in the
                    // callback, whether or not the response succeeds.
                    showLoadingView();
                    JDHttpClient.getInstance().requestBBSURL(getActivity(), "PATIENT_FEEDBACK", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                        @Override
                        public void onRequestCallback(BaseBean<String> response) {
                            dismissLoadingView();
                            // On a failed response nothing opens and no message is shown here;
                            // only the spinner is dismissed.
                            if (response.isSuccess()) {
                                try {
                                    String data = response.getData();
                                    JSONObject openBBS = JSONObject.parseObject(data);
                                    // String.valueOf turns a missing key into the text "null"
                                    // rather than throwing, so a descriptor without "value" still
                                    // opens the web view with that text as its URL.
                                    feedbackIntent.putExtra("urlstr", String.valueOf(openBBS.get("value")));
                                    feedbackIntent.putExtra("name", String.valueOf(openBBS.get("comment")));
                                    feedbackIntent.setClass(getActivity(), WebViewActivity.class);
                                    startActivity(feedbackIntent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });

                    break;
                case R.id.tv_my_card:
                    final Intent cardIntent = new Intent();
                    // Without a cached visit card, the card page cannot be built, and the row goes
                    // through the token and binding flow instead.
                    if (!StringUtils.isEmpty(visitCard)) {
                        showLoadingView();
                        JDHttpClient.getInstance().requestBBSURL(getActivity(), "HEALTH_CARD", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                        }) {
                            @Override
                            public void onRequestCallback(BaseBean<String> response) {
                                dismissLoadingView();
                                if (response.isSuccess()) {
                                    try {
                                        String data = response.getData();
                                        JSONObject openBBS = JSONObject.parseObject(data);
                                        // The visit card is appended as a query parameter, so
                                        // value "X" and card "A123" give "X?visitCard=A123"; the
                                        // value is used with no check for an existing query
                                        // string.
                                        String cardUrl = openBBS.get("value") + "?visitCard=" + visitCard;
                                        cardIntent.putExtra("urlstr", cardUrl);
                                        cardIntent.putExtra("name", String.valueOf(openBBS.get("comment")));
                                        cardIntent.setClass(getActivity(), WebViewActivity.class);
                                        startActivity(cardIntent);

                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                    } else {
                        // No loading spinner is shown on this path; getAccessToken reports its own
                        // failures by toast.
                        getAccessToken();
                    }
                    break;
                case R.id.tv_current_hospital://当前医院
                    // The current-hospital row always starts the token and binding flow, with or
                    // without a visit card.
                    getAccessToken();
                    break;
                case R.id.tv_my_queue:
                    // Same descriptor-to-web-view pattern as feedback, keyed by the queue entry;
                    // it does not need a visit card.
                    final Intent queueIntent = new Intent();
                    showLoadingView();
                    JDHttpClient.getInstance().requestBBSURL(getActivity(), "SELF_SERVICE_QUEUE", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                        @Override
                        public void onRequestCallback(BaseBean<String> response) {
                            dismissLoadingView();
                            if (response.isSuccess()) {
                                try {
                                    String data = response.getData();
                                    JSONObject openBBS = JSONObject.parseObject(data);
                                    queueIntent.putExtra("urlstr", String.valueOf(openBBS.get("value")));
                                    queueIntent.putExtra("name", String.valueOf(openBBS.get("comment")));
                                    queueIntent.setClass(getActivity(), WebViewActivity.class);
                                    startActivity(queueIntent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                    break;
                case R.id.panel_user_info:
                    Intent user_info = new Intent(getActivity(), UserInforActivity.class);

                    // Request code 2001 is matched in onActivityResult, which copies the returned
                    // "sex" extra into the gender view.
                    startActivityForResult(user_info, 2001);
                    break;
                case R.id.tv_my_reseveration:
                    final Intent reservationIntent = new Intent();
                    // Reservations, like the card row, need a visit card; without one the click is
                    // routed to getAccessToken.
                    if (!StringUtils.isEmpty(visitCard)) {
                        showLoadingView();
                        JDHttpClient.getInstance().requestBBSURL(getActivity(), "ME_SUBSCRIBE_LIST_2017", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                        }) {
                            @Override
                            public void onRequestCallback(BaseBean<String> response) {
                                // Unlike the card and queue callbacks, this one also runs the base
                                // handler's callback before dismissing the spinner.
                                super.onRequestCallback(response);
                                dismissLoadingView();
                                if (response.isSuccess()) { 
                                    try {
                                        String data = response.getData();
                                        JSONObject openBBS = JSONObject.parseObject(data);
                                        reservationIntent.putExtra("urlstr", String.valueOf(openBBS.get("value")));
                                        reservationIntent.putExtra("name", String.valueOf(openBBS.get("comment")));
                                        reservationIntent.setClass(getActivity(), WebViewActivity.class);
                                        startActivity(reservationIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        getAccessToken();
                    }

                    break;
                case R.id.my_consult://会诊记录
                    // Opens the same consultation list as the tv_my_consult row; both ids lead to
                    // ConsultListActivity.
                    Intent consultIntent = new Intent(getActivity(), ConsultListActivity.class);
                    startActivity(consultIntent);
                    break;
                case R.id.my_zljl:
                    Intent visitDoctorIntent = new Intent(getActivity(), VisitDoctorActivity.class);
                    startActivity(visitDoctorIntent);
                    break;
                case R.id.logout:
                    // The confirm callback only calls logout(), which ends the host activity on
                    // success; the cancel callback dismisses the dialog.
                    final FanrAlertDialog fanrAlertDialog = FanrAlertDialog.getInstance();
                    fanrAlertDialog.showAlertContent(getActivity().getSupportFragmentManager(), "确定", "取消", "确定退出么？", true, new OnContinuousClickListener() {
                        @Override
                        public void onContinuousClick(View v) {
                            logout();
                        }
                    }, new OnContinuousClickListener() {
                        @Override
                        public void onContinuousClick(View v) {
                            fanrAlertDialog.dismiss();
                        }
                    });

                    break;
                case R.id.service_phone://门诊电话

                    final FanrAlertDialog fanrAlertDialogCall = FanrAlertDialog.getInstance();
                    // On confirm the dialog is dismissed first, then the call path depends on the
                    // platform's permission model.
                    fanrAlertDialogCall.showAlertContent(getActivity().getSupportFragmentManager(), "确认拨打电话么？", new OnContinuousClickListener() {
                        @Override
                        public void onContinuousClick(View v) {
                            fanrAlertDialogCall.dismiss();
                            // From Android 6.0 CALL_PHONE is a runtime permission and must be
                            // checked before dialing; older releases grant it at install.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    // A call is placed only when the SIM reports ready; otherwise
                                    // the tap ends silently.
                                    if (PhoneUtils.isSimCardReady()) {

                                        PhoneUtils.call("01000000000");
                                    }
                                } else {

                                    // Collects into the permissions field, which is requested
                                    // below under code 333 and then emptied.
                                    permissions.add(Manifest.permission.CALL_PHONE);
                                }
                                // The batch request is made from the fragment under code 333, so
                                // its result arrives in this fragment's
                                // onRequestPermissionsResult; a grant does not place the call, and
                                // the user must tap again.
                                if (!permissions.isEmpty()) {
                                    requestPermissions(permissions.toArray(new String[permissions.size()]), 333);
                                    permissions.clear();
                                }
                            } else {
                                // On releases before 6.0 only the SIM check stands between the tap
                                // and the call.
                                if (PhoneUtils.isSimCardReady()) {
                                    PhoneUtils.call("01000000000");
                                }
                            }

                        }
                    });


                    break;

            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only code 333, the phone permission batch, is handled here; every other code goes to the
        // superclass.
        switch (requestCode) {
            case 333:
                // Walks the parallel arrays by index and prints each grant or denial to standard
                // output; nothing else is triggered.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        System.out
                                .println("Permissions --> " + "Permission Granted: " + permissions[i]);
                        if (Manifest.permission.CALL_PHONE.equals(permissions[i])) {

                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        System.out.println("Permissions --> " + "Permission Denied: " + permissions[i]);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens the fixed privacy-agreement page with its title through gotoWeb; it is public so other
     * code can call it on this fragment.
     */
    public void goToPrivacyAgreement() {
        String url = "http://hospital.example/common-file/app/img/html/patientyinsi.html";
        String name = "隐私协议";
        gotoWeb(url,name);
    }

    /**
     * Same as goToPrivacyAgreement but for the fixed service-agreement page.
     */
    public void goToServiceAgreement() {
        String url = "http://hospital.example/common-file/app/img/html/patientxieyi.html";
        String name = "服务协议";
        gotoWeb(url,name);
    }

    /**
     * Shared launcher: WebViewActivity reads the page from "urlstr" and its title from "name", the
     * same extras the menu rows use.
     */
    private void gotoWeb(String url, String name) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("urlstr", url);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * Starts the binding flow: it fetches a token, hands it to APIService, makes sure the camera
     * may be used, then opens either the hospital binding screen or the face-check card page, both
     * for request code 3001.
     */
    private void getAccessToken() {
        JDHttpClient.getInstance().reqBaiduAccessToken(getActivity(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> response) {
                super.onRequestCallback(response);
                // Success alone is not enough; an empty data string also goes to the failure toast
                // below together with the server message.
                if (response.isSuccess() && !TextUtils.isEmpty(response.getData())) {
                    try {
                        accessToken = response.getData();
                        if (TextUtils.isEmpty(accessToken)) {
                            ToastUtils.showShort("获取accessToken失败");
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("获取accessToken异常");
                    }
                    // The token is stored even if the try block failed, so APIService may receive
                    // the earlier or a null token in that case.
                    APIService.getInstance().setAccessToken(accessToken);
                    // Camera permission is requested through the activity, so its result goes to
                    // the activity, not to this fragment's handler; the flow stops here and the
                    // user has to tap the row again once it is granted.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, IndexFragment.PERMISSIONS_REQUEST_CAMERA);
                        return;
                    }
                    // A user who already has a visit card goes straight to BindHospitalActivity;
                    // only users without one get the server's BIND_CARD page.
                    if (!TextUtils.isEmpty(visitCard)) {
                        Intent intent = new Intent();
                        //界面跳转
                        intent.setClass(getActivity(),
                                BindHospitalActivity.class);
                        startActivityForResult(intent, 3001);
                        return;
                    }

                    // Fetches the BIND_CARD descriptor and opens it in the web view; a failed
                    // response or a parse error leaves the user where they are.
                    JDHttpClient.getInstance().requestBBSURL(getActivity(), "BIND_CARD", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                        @Override
                        public void onRequestCallback(BaseBean<String> response) {
                            dismissLoadingView();
                            if (response.isSuccess()) {
                                try {
                                    Intent intent = new Intent();
                                    String data = response.getData();

                                    JSONObject jsonObject = JSONObject.parseObject(data);
                                    intent.putExtra("name", String.valueOf(jsonObject.get("comment")));
                                    intent.putExtra("urlstr", String.valueOf(jsonObject.get("value")));
                                    intent.setClass(getActivity(),  WebViewActivity.class);
                                    // The facecheckFlag extra marks this web view as the
                                    // face-check binding page, and its result comes back under
                                    // 3001 like the hospital binding.
                                    intent.putExtra("facecheckFlag", true);
                                    startActivityForResult(intent, 3001);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                }else {
                    // The server message is appended to the toast text, so a null message would
                    // show as "null" at the end.
                    ToastUtils.showShort("在线活体token获取失败" + response.getMessage());
                }
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2001 comes from the user-info screen; the returned sex is shown as text and the
        // gender view is made visible.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            tvGender.setVisibility(View.VISIBLE);
            // This reads the "sex" extra from data, so an OK result with no Intent would throw
            // here.
            tvGender.setText(data.getStringExtra("sex"));
        } else if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {

            // After any successful 3001 binding the profile is fetched again so the card, name,
            // gender and avatar reflect the new binding.
            JDHttpClient.getInstance().requestUserInfo(getActivity(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
            }) {
                @Override
                public void onRequestCallback(BaseBean<String> response) {
                    super.onRequestCallback(response);
                    if (response.isSuccess() && response.getData() != null) {
                        JSONObject responseJson = JSONObject.parseObject(response.getData());
                        // The field is updated directly, so the card and reservation rows use the
                        // new card at once, even before the header redraws.
                        visitCard = responseJson.getString("visitCard");
                        Integer sex = responseJson.getInteger("sex");
                        String realName = responseJson.getString("realname");
                        String pinyin = responseJson.getString("pinyin");
                        String headImg = responseJson.getString("imgUrl");
                        String idNo = responseJson.getString("idNo");
                        // The fetched values are written into the existing bean, and resetUser
                        // then hands that bean back to the user manager, which is the path by
                        // which registered listeners such as onUserChanged redraw.
                        UserBean userBean = fanrApp.userManager.getUserBean();
                        userBean.setVisitCard(visitCard);
                        userBean.setSex(sex);
                        userBean.setRealName(realName);
                        userBean.setPinyin(pinyin);
                        userBean.setHeadImg(headImg);
                        fanrApp.userManager.resetUser(userBean);


                    }

                }
            });
        }
    }
    //退出登录


    private void logout() {
        // A blank user id aborts the logout with a toast and no server call; a non-blank id must
        // parse as a number for Long.valueOf.
        if (!TextUtils.isEmpty(fanrApp.userManager.getUserBean().getId())) {
            userId = Long.valueOf(fanrApp.userManager.getUserBean().getId());
        } else {
            ToastUtils.showShort("无法获取患者id");
            return;
        }
        JDHttpClient.getInstance().logOut(getActivity(), userId, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> response) {
                super.onRequestCallback(response);
                // Local cleanup runs only after the server confirms logout; a failed response
                // leaves the session and all local data intact.
                if (response.isSuccess()) {
                    // Analytics sign-off, cache and cookie clearing and storage wiping are grouped
                    // in one try, so a failure in an early step skips the later ones, yet the user
                    // is still reset and sent to login.
                    try {
                        MobclickAgent.onProfileSignOff();
                        clearWebViewCache();
                        JDStorage.getInstance().clearAll();
                    } catch (Exception e) {
                         /*
                         由于上面的代码可能发生异常，所以这里要做一下异常处理
                          */

                    }
                    // The user is cleared before the login screen starts and the host activity is
                    // finished, so nothing behind the login screen holds the old session.
                    fanrApp.userManager.resetUser(null);
                    Intent intentloginout = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intentloginout);
                    getActivity().finish();
                } else {
                    // A failed logout only shows the server's message; the user stays signed in.
                    ToastUtils.showShort(response.getMessage());
                }
            }
        });
    }

    /**
     * 清空WebView缓存
     */
    public void clearWebViewCache() {
        // Deletes the whole application cache directory through deleteFile, which also clears
        // WebView cookies and web storage.
        deleteFile(getActivity().getApplicationContext().getCacheDir().getAbsoluteFile());
    }

    /**
     * 清除一个文件
     */
    public void deleteFile(File file) {
        Logger.i("TAG", "delete file path=" + file.getAbsolutePath());
        // A missing path is only logged; the cookie and web storage clearing below still runs.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // Children are deleted first because File.delete removes a directory only when it
                // is empty.
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // Runs for both files and directories; for a directory it succeeds only if every child
            // was removed above.
            file.delete();
        } else {
            Logger.e("TAG", "delete file no exists " + file.getAbsolutePath());
        }

        // The cookie and web storage clearing below runs on each call, including each recursive
        // call for every file under the cache directory.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        // From Android 5.0 cookies are removed with the asynchronous calls and then flushed to
        // disk; earlier releases use the older removal call plus CookieSyncManager.sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        // Also wipes WebView web storage data such as local storage, so pages opened after logout
        // start with empty storage.
        WebStorage.getInstance().deleteAllData();
    }




}
