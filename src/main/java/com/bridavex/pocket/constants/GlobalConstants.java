/*
 * Gathers app-wide values in a final class: a production-mode switch, a version number,
 * third-party app identifiers, request and payment result codes, a tag message code,
 * liveness-check license names, and Chinese and uppercase labels.
 */
package com.bridavex.pocket.constants;

/**
 * 全局常量
 */
public final class GlobalConstants {
    /**
     * 是否生产模式, false: 测试模式, true: 生产模式
     */
    public static final boolean IS_PRODUCTION_MODE = false;

    /**
     * app版本号 11=android
     */
    public static final Integer ANDROID_XINJIANGJIAYIN_VERSION = 11;

    /**
     * Unlike the other values here, APP_ID and APPSECRET are not final, so they hold whatever was
     * last assigned to them anywhere in the process.
     */
    public static String APP_ID = "YOUR_WX_APP_ID";
    public static String APPSECRET = "YOUR_WX_APP_SECRET";


    // request code
    public static final int REQUEST_LIST_CODE = 0;
    /**
     * The request codes must stay distinct so a result handler can tell which request came back.
     */
    public static final int REQUEST_CAMERA_CODE = 1;
    /**
     * 支付结果
     */
    // 支付成功
    public static final int PAY_RESULT_SUCCESS = 101;
    // 支付失败
    public static final int PAY_RESULT_FAIL = 102;
    // 支付取消
    public static final int PAY_RESULT_CANCEL = 103;
    /**
     * QQ分享appId和appKey
     */
    public static final String QQ_APP_ID="YOUR_QQ_APP_ID";
    public static final String QQ_APPKey ="YOUR_QQ_APP_KEY";
    /**
     * 标签相关
     */
    public static final int MSG_SET_ALIASTAGS = 1001;
    /**
     * UNBIND_TAG is the text "0", so it must be compared with equals, not as a number.
     */
    public static final String UNBIND_TAG = "0";//未绑定
    /**
     * 活体验证相关
     */
    // 设置licenseFileName
    public static final String licenseFileName="licenseFileName";
    public static final String licenseID="YOUR_FACE_LICENSE_ID";

    public static final String ARTICAL = "文章";
    public static final String TIEZI = "帖子";
    public static final String COURSE = "课程";
    public static final String GUANZHU = "关注";

    public static final String HUIFU = "回复";
    public static final String TOPTITLE = "TOPTITLE";//标签
    public static final String TOPTAB = "TOPTAB";//icon
    public static final String TOPSEARCH = "TOPSEARCH";//搜索
    public static final String TOPMYTOPIC = "TOPMYTOPIC";//我的话题

    public static final String MYCOLLECT = "MYCOLLECT";//我的收藏
    public static final String MYSOCIAL = "MYSOCIAL";//我的关注粉丝
}
