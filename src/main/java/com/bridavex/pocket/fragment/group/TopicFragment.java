/*
 * Shows a forum topic page in a WebView whose base URL comes from the "url" argument that
 * newInstance stores. getContentView reads the user's forum token and calls assignViews, which
 * configures the WebView and then loads url + token + query parameters, fetching the config and
 * token first if none is known. The page client records each started page in pageUrl, which
 * getBBSToken checks through isOwnPage, so script gets the token only while the current page has
 * the base URL's scheme and host.
 */
package com.bridavex.pocket.fragment.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.R;
import com.bridavex.pocket.activity.WebDetailViewActivity;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.constants.WebURLConstants;
import com.bridavex.pocket.fragment.BaseFragment;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.storage.JDStorage;

public class TopicFragment extends BaseFragment {

    String url;
    String Tag = getClass().getSimpleName();
    /**
     * Appended to the app cache directory to form the WebView app cache path.
     */
    private static final String APP_CACHE_PATH = "/org.chromium.android_webview";
    String appwebviewPath;
    String appPath;
    String cacheDirPath;


    @BindView(R.id.treatfrag)
    WebView webview;
    String bbsToken;
    /**
     * Written by onPageStarted on the UI thread and read by getBBSToken, which the WebView calls
     * on a background thread; volatile makes the latest page visible there.
     */
    private volatile String pageUrl;
    /**
     * Stores the URL in the fragment arguments so assignViews can read it, including after the
     * fragment is recreated.
     */
    public static TopicFragment newInstance(String url) {
        TopicFragment fragment = new TopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void assignViews() {
        // A missing argument becomes "", so url is never null after this; Uri.parse("") then has
        // no host, and isOwnPage returns false.
        url = getArguments().getString("url") == null ?""
                : getArguments().getString("url");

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
        webview.getSettings().setLoadWithOverviewMode(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        appwebviewPath = "/data/data/" + getActivity().getApplicationContext().getPackageName() + "/app_webview";
        cacheDirPath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath() + APP_CACHE_PATH;
        appPath = getActivity().getApplicationContext().getFilesDir().getAbsolutePath();
        // Exposes nativeOpenURL and getBBSToken to page script as nativeMethod.
        webview.addJavascriptInterface(this,"nativeMethod");

        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);

        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(true);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded before any other handling so isOwnPage judges against the page now
                // loading.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 论坛自己的网页留在本页，外站链接交给系统浏览器，不能调用 nativeMethod
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebURLConstants.BBS_HOST_URL()).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page with a certificate error.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoadingView();
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

        });
        // Read once; the token callback below uses this value.
        Long hospitalId;
        hospitalId = fanrApp.userManager.getUserBean().getHospitalId();
        // Only null triggers the fetch; an empty token goes straight to the direct load, giving
        // url + "&navHead=aly&hospitalId=…".
        if(bbsToken==null) {
            showLoadingView();
            //获取BBS地址
            JDHttpClient.getInstance().requestBBSURL(getActivity(), "BBS_REQUEST_URL_2017",
                    new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                        @Override
                        public void onRequestCallback(BaseBean<String> stringBaseBean) {
                            if (stringBaseBean.isSuccess()){
                                try {
                                    // The data is JSON text whose "value" field is JSON text
                                    // again; any parse error or missing field is caught, the
                                    // loading view is hidden and the message shown.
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
                                            // Success means the message equals a fixed server
                                            // text; any other message is shown and nothing is
                                            // stored.
                                            if("新增成功！".equals(stringBaseBean.getMessage())) {
                                                UserBean userBean = fanrApp.userManager.getUserBean();
                                                // The token is stored only in the user record, not
                                                // in storage or the bbsToken field, so a later
                                                // assignViews call fetches again.
                                                userBean.setBbsToken(stringBaseBean.getData());
                                                fanrApp.userManager.resetUser(userBean);
                                                webview.loadUrl(url+stringBaseBean.getData()+"&navHead=aly&hospitalId="
                                                        +(hospitalId==null?"":hospitalId)+"&token="+fanrApp.userManager.getUserBean().getToken());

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
            webview.loadUrl(url+bbsToken+"&navHead=aly&hospitalId="+
                    (hospitalId==null?"":hospitalId)+"&token="+fanrApp.userManager.getUserBean().getToken());
        }

    }


    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_topic, container, false);
        ButterKnife.bind(this, contentView);
        // Read before assignViews, which decides from it whether to fetch a token.
        bbsToken = fanrApp.userManager.getUserBean().getBbsToken();
        assignViews();
        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
* 回退到前一页
*
* */
    @Override
    public boolean onBackPress() {
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        } else {
            // With no WebView history left, assignViews runs again, which reloads the start page,
            // and false lets the caller handle the back press.
            assignViews();
            return false;
        }
    }

    @JavascriptInterface
    public void nativeOpenURL(String url,String title){
        // Opens the detail activity with the URL and title from script; unlike SocialFragment, no
        // result is awaited.
        Intent intent=new Intent(getActivity(),WebDetailViewActivity.class);
        intent.putExtra("urlstr",url);
        intent.putExtra("name",title);
        intent.putExtra("qrurl","");
        startActivity(intent);
    }
    @JavascriptInterface
    public String getBBSToken(){
        if (!isOwnPage()) {
            return null;
        }
        UserBean userBean = fanrApp.userManager.getUserBean();
        return userBean.getBbsToken();
    }

    private boolean isOwnPage() {
        // Copies the volatile field once so the null check and the parse see the same value.
        String current = pageUrl;
        if (url == null || current == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri page = Uri.parse(current);
        // Scheme and host must both match, ignoring case; for example, an https base on host H
        // matches an https page on H with any path, while an http page on H, or an https page on
        // another host, does not.
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme());
    }
}
