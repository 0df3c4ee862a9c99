/*
 * Shows the forum pages of the main screen's top tab in a WebView, loading a base URL with the
 * forum token, hospital id and user token appended. getContentView first picks the base URL:
 * backUrl, the circle page if navipage is set, or otherwise the recommend page. It then wires the
 * toolbar's two radio buttons to switch pages, configures the WebView through assignViews and
 * calls loadUrl. When no forum token is known, loadUrl and onResume fetch the forum address
 * config, then the token, store it and load the page. Pages opened from script through
 * nativeOpenURL report back in onActivityResult, which can switch the view to the circle page.
 */
package com.bridavex.pocket.fragment.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.R;
import com.bridavex.pocket.activity.BaseActivity;
import com.bridavex.pocket.activity.MainActivity;
import com.bridavex.pocket.activity.WebDetailViewActivity;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.constants.WebURLConstants;
import com.bridavex.pocket.fragment.BaseFragment;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.manager.UserManager;
import com.bridavex.pocket.storage.JDStorage;
import com.orhanobut.logger.Logger;

public class SocialFragment extends BaseFragment implements UserManager.OnUserStateChangeListener {

    /**
     * Tag passed to Logger for the path and token debug lines.
     */
    private String TAG = SocialFragment.class.getSimpleName();
    private String url;

    /**
     * Appended to the app's cache directory to build the app cache path that assignViews hands to
     * the WebView.
     */
    private static final String APP_CACHE_PATH = "/org.chromium.android_webview";//用于设置webView缓存
    /**
     * appwebviewPath, appPath and cacheDirPath are filled in assignViews; only cacheDirPath is
     * passed to the WebView, the other two are only logged.
     */
    private String appwebviewPath;
    private String appPath;
    private String cacheDirPath;
    /**
     * Set to true in onActivityResult after a detail page returns RESULT_OK; from then on
     * getContentView and onHiddenChanged use backUrl instead of choosing between the circle and
     * recommend pages.
     */
    private boolean backpage = false;
    private String backUrl;


    @BindView(R.id.socialfrag)
    WebView webview;
    /**
     * One-shot request to open the circle page instead of the recommend page; static so it can be
     * set before this fragment builds its view, and reset to false by whichever of getContentView
     * or onHiddenChanged reads it first.
     */
    public static boolean navipage=false;



    /**
     * Forum token appended to every page URL; read from the user bean in getContentView and set by
     * onResume after a successful fetch, while null or empty makes loadUrl and onResume fetch one.
     */
    private String bbsToken;

    /**
     * Recommend (rb1) and circle (rb2) buttons taken from MainActivity's toolbar; the code keeps
     * the selected one white and the other in the theme color.
     */
    RadioButton rb1, rb2;
    private Toolbar toolbar;

    /**
     * The url argument is not used; the fragment chooses its own base URL in getContentView and
     * onHiddenChanged.
     */
    public static SocialFragment newInstance(String url) {
        return new SocialFragment();
    }

    /**
     * Configures the WebView (JavaScript, zoom, DOM and database storage, app cache), registers
     * this fragment as the script object "nativeMethod" and installs the page client;
     * getContentView calls it before the first load and onBackPress calls it again when there is
     * no history left.
     */
    private void assignViews() {

        WebSettings webSettings = webview.getSettings();

        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);

        //用于设置内置zoom的控制button，传递为true
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDisplayZoomControls(false);

        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Paths derived from the application context, so getActivity() must be non-null here.
        appwebviewPath = "/data/data/" + getActivity().getApplicationContext().getPackageName() + "/app_webview";
        cacheDirPath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath() + APP_CACHE_PATH;
        appPath = getActivity().getApplicationContext().getFilesDir().getAbsolutePath();
        Logger.d(TAG, "cacheDirPath=" + cacheDirPath);
        Logger.d(TAG, "apppath=" + appPath);
        Logger.d(TAG, "appwebviewPath=" + appwebviewPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);

        webview.getSettings().setLoadWithOverviewMode(true);

        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);
        // Makes the @JavascriptInterface methods of this fragment, here nativeOpenURL, callable
        // from page script as nativeMethod.
        webview.addJavascriptInterface(this,"nativeMethod");

        //论坛自己的网页不调用系统浏览器，外站链接交给系统浏览器，不能调用 nativeMethod
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The loading view appears for every page start and is hidden again in
                // onPageFinished.
                showLoadingView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link whose host equals the forum host loads inside this WebView; any other
                // host opens through an ACTION_VIEW intent. TextUtils.equals treats two null hosts
                // as equal, so a host-less link stays inside only if the forum URL also parses
                // without a host.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebURLConstants.BBS_HOST_URL()).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true tells the WebView the URL was handled here, so it does not start
                // its own load as well.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page with a certificate error instead of
                // proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoadingView();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs only when no token is known. It fetches the config and then the token, and unlike
        // loadUrl it also stores findLastestTopics and updates the bbsToken field. It shows no
        // loading view first, and a failed config response is ignored without a message.
        if (TextUtils.isEmpty(bbsToken)){
            //获取BBS地址
            JDHttpClient.getInstance().requestBBSURL(getActivity(), "BBS_REQUEST_URL_2017",
                    new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                        @Override
                        public void onRequestCallback(BaseBean<String> stringBaseBean) {
                            if (stringBaseBean.isSuccess()){
                                try {
                                    // The response data is a JSON string whose "value" field is
                                    // itself JSON text, so it is parsed twice; a parse error or
                                    // missing field lands in the catch and only the exception
                                    // message is shown.
                                    JSONObject json= JSONObject.parseObject(stringBaseBean.getData());
                                    JSONObject jsonObject = JSONObject.parseObject(json.getString("value"));
                                    JDStorage.getInstance().storeStringValue("bbsFgiUrl", jsonObject.getString("bbsFgiUrl"));
                                    JDStorage.getInstance().storeStringValue("getBbsTokenUrl", jsonObject.getString("getBbsTokenUrl"));
                                    JDStorage.getInstance().storeStringValue("findLastestTopics", jsonObject.getString("findLastestTopics"));
                                    // The token URL is read back from storage right after being
                                    // stored; if the config lacked it, the "" default is what gets
                                    // requested.
                                    String bbsTokenUrl = JDStorage.getInstance().getStringValue("getBbsTokenUrl", "");
                                    //从内部BBS获取token
                                    JDHttpClient.getInstance().requestBBSToken(getActivity(), bbsTokenUrl, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                                    }) {
                                        @Override
                                        public void onRequestCallback(BaseBean<String> stringBaseBean) {
                                            dismissLoadingView();
                                            // Only a message equal to the fixed success text
                                            // counts as success; any other message is shown as a
                                            // toast and no token is saved, even if data came back.
                                            if("新增成功！".equals(stringBaseBean.getMessage())) {
                                                UserBean userBean = fanrApp.userManager.getUserBean();
                                                userBean.setBbsToken(stringBaseBean.getData());
                                                JDStorage.getInstance().storeStringValue("bbsToken", stringBaseBean.getData());
                                                bbsToken = stringBaseBean.getData();
                                                fanrApp.userManager.resetUser(userBean);
                                                // Now that bbsToken is non-empty, loadUrl takes its
                                                // direct branch and loads the page without another
                                                // fetch.
                                                loadUrl(webview,bbsToken);

                                            } else {
                                                ToastUtils.showShort(stringBaseBean.getMessage());
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    ToastUtils.showShort(e.getMessage());
                                }
                            }
                        }
                    }
            );

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Re-chooses the base URL each time visibility changes but does not load it; the new url is
     * used by the next loadUrl call, such as the one after onResume fetches a token.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("bbsTOken",bbsToken==null?"":bbsToken);
        // Priority order: backUrl after a detail page returned OK, then a pending navipage request
        // (consumed here), otherwise the recommend page.
        if (backpage) {
            url = backUrl;
        } else { if (navipage) {//直接跳转论坛
            url = WebURLConstants.CICLE_URL();
            navipage = false;
            rb2.setChecked(true);
            rb2.setTextColor(getResources().getColor(R.color.white));
            rb1.setTextColor(getResources().getColor(R.color.color_theme));
        } else {
            url = WebURLConstants.RECOMMEND_URL();

        }
        }
        ((MainActivity) getActivity()).showCustomView("TOPTAB", "论坛", false, false, true);
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds webview from this layout through SocialFragment_ViewBinding before any
        // use below.
        View contentView = inflater.inflate(R.layout.fragment_social, container, false);
        ButterKnife.bind(this, contentView);

        // The radio buttons live in MainActivity's toolbar, not this fragment's layout, so the
        // host must be MainActivity or the cast fails.
        toolbar = (Toolbar) ((com.bridavex.pocket.activity.MainActivity) getActivity()).getToolBarView();
        rb1 = (RadioButton) toolbar.findViewById(R.id.cb_recommend);
        rb2 = (RadioButton) toolbar.findViewById(R.id.cb_bbs);

        // Same priority as in onHiddenChanged, and the navipage flag is consumed here too.
        if (backpage) {
            url = backUrl;
        } else {if (navipage) {//直接跳转论坛
            url = WebURLConstants.CICLE_URL();
            navipage = false;
            rb2.setChecked(true);
            rb2.setTextColor(getResources().getColor(R.color.white));
            rb1.setTextColor(getResources().getColor(R.color.color_theme));
        } else {
            url = WebURLConstants.RECOMMEND_URL();

        }
        }

        // May be null or empty; loadUrl then fetches a token before loading.
        bbsToken= fanrApp.userManager.getUserBean().getBbsToken();
        ((MainActivity) getActivity()).showCustomView("TOPTAB", "论坛", false, false, true);
        ((MainActivity) getActivity()).setCbClickListener(new BaseActivity.ChangeWeb() {

            @Override
            public void onItemChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.cb_recommend:
                        rb1.setTextColor(getResources().getColor(R.color.white));
                        rb2.setTextColor(getResources().getColor(R.color.color_theme));
                        webview.loadUrl(WebURLConstants.RECOMMEND_URL()+bbsToken);
                        break;

                    case R.id.cb_bbs:
                        rb2.setTextColor(getResources().getColor(R.color.white));
                        rb1.setTextColor(getResources().getColor(R.color.color_theme));
                        webview.loadUrl((WebURLConstants.CICLE_URL()+bbsToken));
                        break;
                }


            }
        });
        // assignViews must run before loadUrl so the page client and script interface are in place
        // for the first load.
        assignViews();
        Logger.d("bbsToken",bbsToken==null?"":bbsToken);
        loadUrl(webview,bbsToken);
        return contentView;
    }

    /**
     * Builds the address as url + token + "&navHead=aly&hospitalId=" + id + "&token=" + user
     * token. For example, with base U, token abc, hospitalId null and user token t1 the WebView
     * loads U + "abc&navHead=aly&hospitalId=&token=t1". Without a token, it fetches the config and
     * token first.
     */
    private void loadUrl(WebView webview, String bbsToken) {
        Long hospitalId;
        // Read once before any request; the callbacks below use this value.
        hospitalId = fanrApp.userManager.getUserBean().getHospitalId();
        if(bbsToken==null||"".equals(bbsToken)) {
            // Shown here and dismissed on every path that follows: the token response, a parse
            // failure, or a failed config response.
            showLoadingView();
            //获取BBS地址
            JDHttpClient.getInstance().requestBBSURL(getActivity(), "BBS_REQUEST_URL_2017",
                    new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                        @Override
                        public void onRequestCallback(BaseBean<String> stringBaseBean) {
                            if (stringBaseBean.isSuccess()){
                                try {
                                    JSONObject json= JSONObject.parseObject(stringBaseBean.getData());
                                    JSONObject jsonObject = JSONObject.parseObject(json.getString("value"));
                                    JDStorage.getInstance().storeStringValue("bbsFgiUrl", jsonObject.getString("bbsFgiUrl"));
                                    JDStorage.getInstance().storeStringValue("getBbsTokenUrl", jsonObject.getString("getBbsTokenUrl"));
                                    String bbsTokenUrl = JDStorage.getInstance().getStringValue("getBbsTokenUrl", "");
                                    //从内部BBS获取token
                                    JDHttpClient.getInstance().requestBBSToken(getActivity(), bbsTokenUrl, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                                    }) {
                                        @Override
                                        public void onRequestCallback(BaseBean<String> stringBaseBean) {
                                            dismissLoadingView();
                                            if("新增成功！".equals(stringBaseBean.getMessage())) {
                                                UserBean userBean = fanrApp.userManager.getUserBean();
                                                // The fetched token is saved to the user record and
                                                // storage; the bbsToken field keeps its previous
                                                // value.
                                                userBean.setBbsToken(stringBaseBean.getData());
                                                JDStorage.getInstance().storeStringValue("bbsToken", stringBaseBean.getData());
                                                fanrApp.userManager.resetUser(userBean);
                                                SocialFragment.this.webview.loadUrl(url+stringBaseBean.getData()+"&navHead=aly&hospitalId="+
                                                        (hospitalId==null?"":hospitalId)+"&token="+fanrApp.userManager.getUserBean().getToken());

                                            } else {
                                                ToastUtils.showShort(stringBaseBean.getMessage());
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    dismissLoadingView();
                                    ToastUtils.showShort(e.getMessage());
                                }
                            } else {
                                dismissLoadingView();
                                ToastUtils.showShort(stringBaseBean.getMessage());
                            }
                        }
                    }
            );
        }else{
            // Logs the exact address loaded on the next line.
            Logger.d("URL",url+bbsToken+"&navHead=aly&hospitalId="+(hospitalId==null?"":hospitalId)+"&token="+fanrApp.userManager.getUserBean().getToken());
            webview.loadUrl(url+bbsToken+"&navHead=aly&hospitalId="+
                    (hospitalId==null?"":hospitalId)+"&token="+fanrApp.userManager.getUserBean().getToken());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPress() {

        // Returns true when the WebView consumed the back press by going back in its own history.
        if (webview.canGoBack()) {
            webview.goBack();
            Logger.d("webView.goBack()","webView.goBack()");
            return true;
        } else {
            // With no history left, the WebView is reconfigured and false is returned so the
            // caller handles the back press.
            assignViews();
            Logger.d("Conversatio退出","Conversatio退出");
            return false;
        }
    }
    /**
     * Called from page script; opens the detail activity with the given url and title and expects
     * a result under request code 2004, which onActivityResult handles.
     */
    @JavascriptInterface
    public void nativeOpenURL(String url,String title){
        Intent intent = new Intent(getActivity(), WebDetailViewActivity.class);
        intent.putExtra("urlstr", url);
        intent.putExtra("name", title);
        intent.putExtra("qrurl", "");
        startActivityForResult(intent, 2004);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the circle tab is selected and its page loaded, and backpage and backUrl
        // are set so later view creation and visibility changes return to it; result code 400
        // reloads the current page instead.
        if (requestCode == 2004 && resultCode == Activity.RESULT_OK) {
            rb2.setChecked(true);
            rb2.setTextColor(getResources().getColor(R.color.white));
            rb1.setTextColor(getResources().getColor(R.color.color_theme));
            backpage = true;
            backUrl = WebURLConstants.CICLE_URL()+bbsToken;
            webview.loadUrl(backUrl);

        }else if(requestCode ==2004&&resultCode==400){
            webview.reload();
        }
    }

    /**
     * Writes the static flag, so it applies to whichever instance next builds its view or changes
     * visibility.
     */
    public void setNavipage(boolean b) {
        SocialFragment.navipage=b;
    }
}
