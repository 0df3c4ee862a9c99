/*
 * Shows a treatment-information web page inside a fragment. onResume lazily creates a WebView in
 * the container, applies its settings and clients, and reads the user's token and hospital id. It
 * then loads a URL taken from local storage or, when none is stored, fetched from the server. The
 * clients put the page title into the toolbar and dismiss the loading view when a page finishes.
 * onDestroyView tears the WebView down and nulls it, and the async callback checks for null, so a
 * late response after leaving never loads into a destroyed view.
 */
package com.bridavex.pocket.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.storage.JDStorage;
import com.orhanobut.logger.Logger;

/**
 * 名称 : 诊疗信息页
 */
public class TreatinfoFragment extends BaseFragment {
    /**
     * Bound from the inflated layout in getContentView; the WebView itself is not in the layout
     * and is created in code.
     */
    @BindView(R.id.toolbar_center_tv)
    TextView centerTv;
    @BindView(R.id.webview_container)
    FrameLayout webviewContainer;
    /**
     * Null before the first onResume and again after onDestroyView; onResume recreates it whenever
     * it is null.
     */
    WebView webview;
    /**
     * Re-read from storage on every resume, then possibly replaced by the server value.
     */
    String url;
    String token=null;
    String bbsToken = null;
    /**
     * Stays null while no user bean exists; URLs then carry an empty hospitalId, e.g.
     * "hospitalId=".
     */
    Long hospitalId  = null;

    /**
     * Puts the given title under the key "title" in the fragment's arguments.
     */
    public static TreatinfoFragment newInstance(String title) {
        final Bundle args = new Bundle();
        args.putString("title", title);
        TreatinfoFragment fragment = new TreatinfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null==webview) {
            // The application context keeps the WebView from holding a reference to the activity.
            Context context = getActivity().getApplicationContext();
            webview = new WebView(context);
            // Index 0 places the WebView beneath any other children of the container.
            webviewContainer.addView(webview,0);
            getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        // An empty stored value (the default) is what sends the flow to the server request below.
        url = JDStorage.getInstance().getStringValue("treatinfo", "");
        // Runs on every resume, so the settings are applied again and the clients are replaced
        // each time.
        assignViews();
        // Without a user bean, token keeps its earlier value; on a first resume that is null, and
        // string concatenation then puts "token=null" into the URL.
        if (fanrApp.userManager.getUserBean()!=null){
            token = fanrApp.userManager.getUserBean().getToken();
            bbsToken = fanrApp.userManager.getUserBean().getBbsToken();
            hospitalId = fanrApp.userManager.getUserBean().getHospitalId();
        }
        if (TextUtils.isEmpty(url)) {
            // Asks the server for the TREATINFORMATION_URL setting. The response data is a JSON
            // object whose "value" field holds the page URL.
            JDHttpClient.getInstance().requestBBSURL(getActivity(),
                    "TREATINFORMATION_URL",
                    new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                    }) {
                @Override
                public void onRequestCallback(BaseBean<String> response) {
                    super.onRequestCallback(response);
                    // 离开页面后 onDestroyView 已释放 webview，此时不再加载
                    if (response.isSuccess() && webview != null) {
                        // The fetched value is kept only in the field, and the next resume
                        // re-reads storage, so with nothing stored the request repeats on every
                        // resume.
                        url = JSON.parseObject(response.getData()).getString("value");
                        Logger.d("TREATINFORMATION_URL: " + url);
                        // Example: value U, token T, hospitalId 12 gives
                        // "U?token=T&navHead=aly&hospitalId=12"; this assumes U has no query
                        // string of its own.
                        if(!TextUtils.isEmpty(url)){
                            // The logged form leaves out the token.
                            LogUtils.d("url2",url+"?navHead=aly"+"&hospitalId="+(hospitalId==null?"":hospitalId));
                            webview.loadUrl(url+"?token="+token+"&navHead=aly"+"&hospitalId="+(hospitalId==null?"":hospitalId));
                        }else{
                            // Used when the server answers successfully but with an empty value.
                            webview.loadUrl("https://app.pocket.example:8081/patient/dianosisTreat/view/treatFlow.html"+"?token="+token+"&navHead=aly"+"&hospitalId="+(hospitalId==null?"":hospitalId));
                        }
                    }
                }
            });
        } else {
            // Unlike the fetched path, the stored URL gets no navHead parameter.
            webview.loadUrl(url +"?token="+token+"&hospitalId="+(hospitalId==null?"":hospitalId));
        }
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_detail_web_view, container, false);
        ButterKnife.bind(this, view);

        getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        return view;
    }


    private void assignViews() {
        // Held final so the client callbacks below toggle image blocking on this same settings
        // object.
        final WebSettings settings = webview.getSettings();
        //支持javascript
        settings.setJavaScriptEnabled(true);
        // 允许 JS 自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置出现缩放工具
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        webview.addJavascriptInterface(this, "nativeMethod");

        //缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        String appCacheDir = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCacheDir);
        settings.setAppCacheEnabled(true);
        //调整网页大小以适应手机
        settings.setLoadWithOverviewMode(true);
        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any page with a certificate error is not loaded.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //把图片加载放在最后来加载渲染
                settings.setBlockNetworkImage(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoadingView();
                super.onPageFinished(view, url);

                settings.setBlockNetworkImage(false);
                // Below KITKAT, automatic image loading starts off (see the version check at the
                // end of this method) and is switched on only once the first page has finished.
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setBlockNetworkImage(false);
                    settings.setLoadsImagesAutomatically(true);
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The toolbar title stays as it was until a page reports its title, then it is
                // shown.
                centerTv.setText(title);
                centerTv.setVisibility(View.VISIBLE);
            }
        });
        settings.setPluginState(WebSettings.PluginState.ON);
        // On KITKAT and later, images load automatically from the start; older versions wait for
        // onPageFinished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
            settings.setBlockNetworkImage(false);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d("destroy");
        // The WebView is stopped, cleared and detached from its parent before destroy is called.
        if (null != webview) {
            webview.stopLoading();
            webview.onPause();
            webview.clearCache(true);
            webview.clearHistory();
            webview.removeAllViews();
            webview.destroyDrawingCache();
            ViewGroup parent = (ViewGroup) webview.getParent();
            // The parent may already be gone, so removal is done only when one exists.
            if (null != parent) {
                parent.removeView(webview);
            }
            webview.removeAllViews();
            webview.destroy();
            // Nulling lets onResume build a fresh WebView and makes a pending server callback skip
            // loading.
            webview = null;
        }
    }

    @Override
    public boolean onBackPress() {
        // Returns false for every back press; the WebView's history is not consulted.
        return false;
    }
}
