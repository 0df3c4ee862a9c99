/*
 * Loads a URL into a WebView with JavaScript enabled, and routes both the toolbar arrow and the
 * hardware back key through onBackPressed. Back first steps through the page history. Only when no
 * earlier page remains does it close, setting RESULT_OK first if resultOkOnBack returns true,
 * which subclasses can override.
 */
package com.bridavex.pocket.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridavex.pocket.R;
import com.bridavex.pocket.listener.OnBackPressListener;

/**
 * 网页：extra urlstr 为地址，name 为标题；facecheckFlag 为实名核验页，返回时回传 RESULT_OK
 */
public class WebViewActivity extends BaseActivity {

    protected WebView webView;
    protected boolean facecheckFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        facecheckFlag = getIntent().getBooleanExtra("facecheckFlag", false);
        showCustomView("TOPTITLE", getIntent().getStringExtra("name"), true, false, true);
        leftBarPressed(new OnBackPressListener() {
            @Override
            public void onBackNavClick() {
                // Sends the arrow through the same history-aware path as the back key, instead of
                // BaseActivity's default finish.
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("urlstr");
        // Without a urlstr extra, the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * 返回时是否回传 RESULT_OK
     */
    protected boolean resultOkOnBack() {
        return facecheckFlag;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (resultOkOnBack()) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
