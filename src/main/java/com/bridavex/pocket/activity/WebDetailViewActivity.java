/*
 * Behaves like WebViewActivity but always returns RESULT_OK on final back, whatever facecheckFlag
 * holds.
 */
package com.bridavex.pocket.activity;

/**
 * 帖子详情网页：同 WebViewActivity，返回时回传 RESULT_OK
 */
public class WebDetailViewActivity extends WebViewActivity {

    @Override
    protected boolean resultOkOnBack() {
        return true;
    }
}
