/*
 * Wraps one shared AsyncHttpClient and turns each app feature call into an asynchronous HTTP
 * request whose reply goes to the caller's JDHttpResponseHandler. Feature methods put their
 * arguments into a map keyed by the server's parameter names. They pass that map, with a relative
 * path or a full address, to a small set of send helpers. Each helper copies the map into
 * RequestParams. Those that target the app or upload host also call addGlobalParams to attach the
 * login token and device fields, and prefix a host constant from HttpConstants. In the POST
 * helpers, File values and lists of files become multipart parts, and every request goes through
 * the one client configured in the private constructor.
 */
package com.bridavex.pocket.http;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.bean.FileUploadBean;
import com.bridavex.pocket.bean.FileUploadBeanNew;
import com.bridavex.pocket.bean.NewGoodNewsBean;
import com.bridavex.pocket.bean.OrderBean;
import com.bridavex.pocket.bean.PrepayBean;
import com.bridavex.pocket.bean.UpdateInfo;
import com.bridavex.pocket.utils.pay.PayUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class JDHttpClient {

    /**
     * The single client all send helpers use; the settings applied in the constructor (URL
     * encoding, connect timeout, user agent, socket factory) hold for every request.
     */
    private AsyncHttpClient httpClient;

    /**
     * Private so the only instance comes from the holder class; it runs once, the first time
     * getInstance is called.
     */
    private JDHttpClient() {

        httpClient = new AsyncHttpClient();

        // Makes the client URL-encode parameter values, so text with spaces or non-ASCII
        // characters, such as names or consult content, can go in GET query strings.
        httpClient.setURLEncodingEnabled(true);

        // Only the connection phase is bounded here, at 60000 ms, that is 60 seconds; reading the
        // response keeps the library's default timeout.
        httpClient.setConnectTimeout(60000);

        // Identifies the app on every request as package name and version name joined by a dash,
        // so package com.example at version 1.2 gives com.example-1.2.
        httpClient.setUserAgent(AppUtils.getAppPackageName() + "-" + AppUtils.getAppVersionName());

        try {
            // certificates and host names are checked against the system trust store
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            httpClient.setSSLSocketFactory(sf);

        } catch (Exception e) {
            // If setting up the socket factory throws, the error is only printed; construction
            // still finishes and the client keeps its default factory.
            e.printStackTrace();
        }
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so builds INSTANCE, only on first
     * access, and class initialisation is synchronised by the JVM, so exactly one instance is
     * created without explicit locking.
     */
    private static class JDHttpClientHolder {
        public static final JDHttpClient INSTANCE = new JDHttpClient();
    }

    /**
     * Every caller gets the same instance, so all requests share one client and its settings.
     */
    public static JDHttpClient getInstance() {
        return JDHttpClientHolder.INSTANCE;
    }

    /**
     * Returns the shared client itself, so any setting changed through it, such as headers or
     * timeouts, affects every later request made by this class.
     */
    public AsyncHttpClient getHttpClient() {
        return httpClient;
    }


    /**
     * Sends a GET to url exactly as given, with no host prefix and none of the global params, so
     * it suits outside addresses; a null or empty map sends the request with no query parameters.
     */
    public <T> void sendRealHttpGetRequest(Context context, String url, Map<String, Object> params, JDHttpResponseHandler<T> responseHandler) {
        RequestParams requestParams = new RequestParams();
        if (params != null && params.keySet().size() > 0) {
            Iterator<String> iterator = params.keySet().iterator();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next();
                // Copies each entry unchanged; a HashMap keeps no fixed order, so query parameters
                // may appear in a different order than they were put.
                requestParams.put(key, params.get(key));
            }
        }
        httpClient.get(context, url, requestParams, responseHandler);
    }

    /**
     * Main GET path for app endpoints: copies the caller's entries, adds the global params, then
     * sends to the path appended directly to HTTP_HOST_URL_APP with no separator inserted, so the
     * constant plus api/patient/findInfo forms the full address.
     */
    public <T> void sendHttpGetRequestapp(Context context, String url, Map<String, Object> params, JDHttpResponseHandler<T> responseHandler) {
        RequestParams requestParams = new RequestParams();

        if (params != null && params.keySet().size() > 0) {
            Iterator<String> iterator = params.keySet().iterator();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next();
                requestParams.put(key, params.get(key));
            }
        }
        // Runs after the caller's entries are copied and at send time, so the token and device
        // fields reflect the login state at the moment of the request.
        addGlobalParams(requestParams);
        httpClient.get(context, HttpConstants.HTTP_HOST_URL_APP + url, requestParams, responseHandler);
    }

    // 带密码的请求用 POST，参数放在请求体里，不出现在地址中
    public <T> void sendHttpPostRequestapp(Context context, String url, Map<String, Object> params, JDHttpResponseHandler<T> responseHandler) {
        RequestParams requestParams = new RequestParams();
        // Unlike the GET helpers there is no null check here: params must be a map, possibly
        // empty, or keySet throws NullPointerException.
        for (String key : params.keySet()) {
            requestParams.put(key, params.get(key));
        }
        addGlobalParams(requestParams);
        // The global params go into the body too, and the full address uses the same
        // HTTP_HOST_URL_APP prefix as the GET helper.
        httpClient.post(context, HttpConstants.HTTP_HOST_URL_APP + url, requestParams, responseHandler);
    }

    /**
     * Adds the fields that every app and upload request carries; it reads shared state from
     * MyApplication, so the application instance and its userManager must exist before any such
     * request is made.
     */
    private void addGlobalParams(RequestParams requestParams) {
        // The token is sent only while a user is logged in; requests made while logged out simply
        // lack it.
        if (MyApplication.getInstance().userManager.isLogin()) {
            requestParams.put("token", MyApplication.getInstance().userManager.getUserBean().getToken());
        }

        try {
            // Joins system version, model, brand and app version with commas, so values 10, X1, B
            // and 2.0 give 10,X1,B,2.0.
            String deviceInfo = MyApplication.getSystemVersion() + "," + MyApplication.getSystemModel() + "," + MyApplication.getDeviceBrand() + "," + MyApplication.getVersionName();
            requestParams.put("deviceInfo", deviceInfo);

        } catch (Exception e) {

        }
        // Set outside the try, so deviceType and packageName are still sent when building
        // deviceInfo throws and that field is left out.
        requestParams.put("deviceType", "android");

        requestParams.put("packageName", AppUtils.getAppPackageName());
    }


    /**
     * POST to a full url with no host prefix and no global params; values are sorted by type, so
     * File entries and lists of files go as multipart parts and everything else as plain fields.
     */
    public <T> void sendOutHttpPostRequest(Context context, String url, Map<String, Object> params, JDHttpResponseHandler<T> responseHandler) {
        RequestParams requestParams = new RequestParams();

        if (params != null && params.keySet().size() > 0) {
            Iterator<String> iterator = params.keySet().iterator();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next();
                // A List is treated as a group of files: each File in it becomes its own part,
                // named key plus its position in the list, and items that are not Files are
                // skipped.
                if (params.get(key) instanceof List) {
                    List fileList = (List) params.get(key);
                    for (Object item : fileList) {
                        if (item instanceof File) {
                            File file = (File) item;
                            try {
                                // The suffix comes from indexOf over the whole list, so under key
                                // img the list [a.jpg, note, b.jpg] yields parts img0 and img2,
                                // not img0 and img1.
                                requestParams.put(key + fileList.indexOf(item), file, file.getName());
                            } catch (FileNotFoundException e) {
                                // A file that cannot be opened is only logged; its part is left
                                // out and the remaining entries are still sent.
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (params.get(key) instanceof File) {
                    File file = (File) params.get(key);
                    try {
                        requestParams.put(key, file, file.getName());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Values that are neither a List nor a File are added as ordinary form fields.
                    requestParams.put(key, params.get(key));
                }
            }
        }

        httpClient.post(context, url, requestParams, responseHandler);

    }


    /**
     * POST to the upload host: like sendOutHttpPostRequest it turns File values into multipart
     * parts, but a whole list goes under one key as a File array, and the global params are added.
     */
    public <T> void sendHttpPostRequest_file_upload(Context context, String url, Map<String, Object> params, JDHttpResponseHandler<T> responseHandler) {
        RequestParams requestParams = new RequestParams();

        if (params != null && params.keySet().size() > 0) {
            Iterator<String> iterator = params.keySet().iterator();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next();
                if (params.get(key) instanceof List) {
                    List fileList = (List) params.get(key);
                    // The array has one slot per list item; an item that is not a File leaves its
                    // slot null, so the array length always equals the list size.
                    File[] files = new File[fileList.size()];
                    try {
                        for (int i = 0; i < fileList.size(); i++) {
                            Object item = fileList.get(i);
                            if (item instanceof File) {
                                files[i] = (File) item;
                            }
                        }
                        // All files of the list share the single key; if this put throws, the
                        // error is printed and that key is dropped while the other entries still
                        // go out.
                        requestParams.put(key, files);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (params.get(key) instanceof File) {
                    File file = (File) params.get(key);
                    try {
                        requestParams.put(key, file, file.getName());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    requestParams.put(key, params.get(key));
                }
            }
        }
        addGlobalParams(requestParams);
        // The path is appended to HTTP_HOST_URL_FILE_UPOAD, a different host constant from the one
        // the app GET and POST helpers use.
        httpClient.post(context, HttpConstants.HTTP_HOST_URL_FILE_UPOAD + url, requestParams, responseHandler);

    }

    //获取验证码
    public void reqSendSms(Context context, String mobile, JDHttpResponseHandler<String> responseHandler) {
        // Same endpoint and parameter name as requestVerifyCode.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mobile);
        sendHttpGetRequestapp(context, "api/patient/validateCode", params, responseHandler);
    }

    //获取语音验证码
    public void reqSendVoiceSmsYY(Context context, String mobile, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        // Same phone parameter as reqSendSms, sent to the separate validateCodeYY endpoint.
        params.put("phone", mobile);
        sendHttpGetRequestapp(context, "api/patient/validateCodeYY", params, responseHandler);
    }

    //上传图片
    public void reqUploadPhotos(Context context, List<File> photos, JDHttpResponseHandler<List<FileUploadBean>> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "3");
        params.put("file", photos);

    }

    //绑定就诊人
    public void reqBindHospital(Context context, long hospitalId, String medCard, String idNo, String userName, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        // hospitalId is turned into its decimal String here before it is put in the map.
        params.put("hospitalId", String.valueOf(hospitalId));
        params.put("medCard", medCard);
        params.put("idNo", idNo);
        params.put("userName", userName);
        sendHttpGetRequestapp(context, "api/patient/hospital/bindCard", params, responseHandler);

    }

    //解绑就诊卡
    public void unBindHospital(Context context, Long hospitalId, String idCode, String medCard, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("hospitalId", hospitalId);
        params.put("idNo", idCode);
        params.put("medCard", medCard);
        sendHttpGetRequestapp(context, "api/patient/hospital/unBindCard", params, responseHandler);
    }

    //获取预支付ID
    public void getPerPayId(Context context, String account, String objectId, JDHttpResponseHandler<PrepayBean> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("objectId", objectId);
        // The path comes from HttpConstants.REQEST_PAYMENT_ORDER rather than from a literal.
        sendHttpGetRequestapp(context, HttpConstants.REQEST_PAYMENT_ORDER, params, responseHandler);
    }


    //支付结果验证
    public void getPayResult(Context context, String orderId, PayUtils.EPayType type, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();

        // Only ALYPAY and PINGPP add tradeNo; any other pay type sends the query with just the
        // global params, carrying no order reference.
        switch (type) {
            case ALYPAY:
            case PINGPP:
                params.put("tradeNo", orderId);
                break;
            default:
                break;
        }
        sendHttpGetRequestapp(context, HttpConstants.REQEST_PAYMENT_QUERY, params, responseHandler);
    }

    //提交反馈
    public void reqSendFeedBack(Context context, long consultationId, String content, Integer count, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", consultationId);
        params.put("content", content);
        params.put("count", count);

    }

    //检查版本更新
    public void updateInfo(Context context, Integer type, JDHttpResponseHandler<UpdateInfo> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        sendHttpGetRequestapp(context, "api/patient/validateVersionInfo", params, responseHandler);

    }

    //订单检查
    public void reqOrder(Context context, String orderId, JDHttpResponseHandler<OrderBean> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Uses the same REQEST_PAYMENT_QUERY path as getPayResult, but names the id orderId
        // instead of tradeNo.
        sendHttpGetRequestapp(context, HttpConstants.REQEST_PAYMENT_QUERY, params, responseHandler);
    }

    //获取医生列表
    public void requestDocList(Context context, String hospitalId,
                               String docName, int page, int pageSize, String doctorId, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("hospitalId", hospitalId);
        params.put("docName", docName);
        // The page argument is sent under pageNum, the paging name every list request here uses,
        // together with pageSize.
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        params.put("doctorId", doctorId);
        sendHttpGetRequestapp(context, "api/patient/consult/doctorList", params, responseHandler);

    }

    //获取会诊列表
    public void reqNewConList(Context context, int page,
                              int pageSize, String status, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        // The patient id is read from the current user at call time rather than passed in, so this
        // expects a logged-in user whose user bean is present.
        params.put("patientId", MyApplication.getInstance().userManager.getUserBean().getId());
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        params.put("status", status);
        sendHttpGetRequestapp(context, "api/patient/consult/patientConsultList", params, responseHandler);
    }

    //删除会诊
    public void reqDelConsult(Context context, String consultId, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultId", consultId);
        sendHttpGetRequestapp(context, "api/patient/consult/patientConsultDel", params, responseHandler);
    }

    //修改会诊
    public void reqUpdateConsult(Context context, String consultId, String desc, String imageList, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultId", consultId);
        params.put("content", desc);
        params.put("imageList", imageList);
        sendHttpGetRequestapp(context, "api/patient/consult/patientConsultEdit", params, responseHandler);
    }

    //添加会诊
    public void reqAddNewConsult(Context context, String content, String doctorId, String userName, String age, String imageList, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("doctorId", doctorId);
        // The userName argument goes out under the key realName.
        params.put("realName", userName);
        params.put("age", age);
        params.put("imageList", imageList);
        sendHttpGetRequestapp(context, "api/patient/consult/patientConsultAdd", params, responseHandler);
    }

    //提交评论
    public void reqSubReview(Context context, String consultId, String doctorId, String content, int level, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultId", consultId);
        params.put("doctorId", doctorId);
        params.put("content", content);
        // The level argument is sent under the key count.
        params.put("count", level);
        sendHttpGetRequestapp(context, "api/patient/consult/patientReviewAdd", params, responseHandler);
    }

    //登录
    public void requestLogin(Context context, String phone, String code, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // SMS login sends the phone and the code obtained through requestVerifyCode or reqSendSms.
        sendHttpGetRequestapp(context, "api/patient/loginSms", params, responseHandler);
    }


    //获取验证码
    public void requestVerifyCode(Context context, String phone, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        sendHttpGetRequestapp(context, "api/patient/validateCode", params, responseHandler);
    }

    //注册
    public void requestRegister(Context context, String userName, String verify, String pwd1, String pwd2, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        // The field names differ from the arguments: userName goes as uname, verify as code, pwd1
        // as pwd and pwd2 as pwd2.
        params.put("uname", userName);
        params.put("code", verify);
        params.put("pwd", pwd1);
        params.put("pwd2", pwd2);
        sendHttpPostRequestapp(context, "api/patient/register", params, responseHandler);
    }

    //退出登录
    public void logOut(Context context, Long id, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        // The patient id is passed in here, unlike reqNewConList, which reads it from the user
        // manager.
        params.put("patientId", id);
        sendHttpGetRequestapp(context, "api/patient/loginOut", params, responseHandler);
    }

    //获取主页用户信息
    public void requestUserInfo(Context context, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        // With an empty map the request carries only the global params, that is the token when
        // logged in plus the device fields.
        sendHttpGetRequestapp(context, "api/patient/findInfo", params, responseHandler);

    }

    //获取主页轮播图
    public void requestBannerList(Context context, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        sendHttpGetRequestapp(context, "api/patient/index/bannerList", params, responseHandler);
    }

    //获取主页功能列表
    public void requestFuncList(Context context, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        sendHttpGetRequestapp(context, "api/patient/index/functionList", params, responseHandler);
    }

    //密码重置
    public void requestPswReset(Context context, String phone, String pwd, String code, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", pwd);
        params.put("code", code);
        // Password reset goes through the POST helper, like register.
        sendHttpPostRequestapp(context, "api/patient/findPwd", params, responseHandler);
    }

    //获取医院列表
    public void requestHospitals(Context context, Double longitude, Double latitude, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        // Longitude goes under lng and latitude under lat.
        params.put("lng", longitude);
        params.put("lat", latitude);
        sendHttpGetRequestapp(context, "api/patient/hospital/sortList", params, responseHandler);

    }

    //第三方登录
    public void requestOauthLogin(Context context, String accessToken, String openId, String type, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("openId", openId);
        params.put("loginType", type);

        sendHttpGetRequestapp(context, "api/patient/oauthLogin", params, responseHandler);
    }

    //获取微信识别码
    public void requestWechat(Context context, String appId, String secret, String code, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("secret", secret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        // Goes through sendRealHttpGetRequest to the full address in
        // REQEST_AILEYUN_WECHATINTERFACE, so none of the global params, including the app token,
        // are attached; grant_type is fixed to authorization_code.
        sendRealHttpGetRequest(context, HttpConstants.REQEST_AILEYUN_WECHATINTERFACE, params, responseHandler);
    }

    //第三方登录绑定
    public void requestOauthBind(Context context, String accessToken, String openId, String code, String phone, String loginType, String appid, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("openId", openId);
        params.put("code", code);
        params.put("phone", phone);
        params.put("appid", appid);
        params.put("loginType", loginType);
        // loginType and appid are sent together with the phone and SMS code that bind the outside
        // account to this patient.
        sendHttpGetRequestapp(context, "api/patient/oauthBind", params, responseHandler);
    }

    //就诊人绑定或绑定三方
    public void requesthospitalBind(Context context, String phone, String realName, String idNo, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("realName", realName);
        params.put("idNo", idNo);
        sendHttpGetRequestapp(context, "api/patient/hospital/hospitalBind", params, responseHandler);
    }

    //就诊人解绑定或绑定三方
    public void requesthospitalUnBind(Context context, JDHttpResponseHandler<String> responseHandler) {
        // A fresh empty map is passed, so the request carries only the global params.
        sendHttpGetRequestapp(context, "api/patient/hospital/hospitalUnBind", new HashMap<>(), responseHandler);
    }

    //修改用户信息
    public void requestUpdateUserInfo(Context context, Long userId, String nickName, Integer sex, String imgUrl, String userSign, String birthDay, String deviceToken, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("patientId", userId);
        params.put("nickName", nickName);
        params.put("sex", sex);
        params.put("imgUrl", imgUrl);
        params.put("userSign", userSign);
        params.put("birthDay", birthDay);
        params.put("deviceToken", deviceToken);
        // All seven fields are put into the map, each one just as it was passed in.
        sendHttpGetRequestapp(context, "api/patient/updateInfo", params, responseHandler);
    }

    //获取第三方数组
    public void requestThirdParty(Context context, Long userId, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("patientId", userId);
        sendHttpGetRequestapp(context, "api/patient/groupPatientOauth", params, responseHandler);
    }


    //获取每日任务
    public void requestTodayTask(Context context, Long hospitalId, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        params.put("hospitalId", hospitalId);
        // All three knowledge requests share the api/patient/wechat prefix and are keyed only by
        // hospitalId.
        sendHttpGetRequestapp(context, "api/patient/wechat/KnowledgeTypeList", params, responseHandler);
    }

    //获取知识兔导航
    public void requestKnowLedgeTypes(Context context, Long hospitalId, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        params.put("hospitalId", hospitalId);
        sendHttpGetRequestapp(context, "api/patient/wechat/KnowledgeType", params, responseHandler);
    }

    //获取知识兔下列表
    public void requestKnowLedgesByType(Context context, Long hospitalId, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        params.put("hospitalId", hospitalId);
        sendHttpGetRequestapp(context, "api/patient/wechat/findKnowledgeList", params, responseHandler);
    }

    //获取医院导航
    public void requestHosNav(Context context, Long hosId, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        // The id is part of the path, not a query parameter, and the map stays empty; a hosId of
        // 12 gives api/patient/hospital/hospitalNavigation/12.
        sendHttpGetRequestapp(context, "api/patient/hospital/hospitalNavigation/" + hosId, params, responseHandler);
    }


    // 获取系统消息类型集合
    public void requestMsgGroup(Context context, String uid, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        // The user id goes under the key to.
        params.put("to", uid);
        sendHttpGetRequestapp(context, "api/patient/me/appMessageList", params, responseHandler);
    }

    // 获取系统消息申请列表
    public void requestMsgList(Context context, String uid, int type, int page, int pageSize, Integer readStatus, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        params.put("to", uid);
        params.put("type", type);
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        params.put("readStatus", readStatus);
        sendHttpGetRequestapp(context, "api/patient/me/MessageDetailList", params, responseHandler);
    }

    // 已读消息
    public void requestReadMsg(Context context, String ids, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        // All ids travel as one string under notifiIds, so several ids must already be joined by
        // the caller.
        params.put("notifiIds", ids);
        sendHttpGetRequestapp(context, "api/patient/me/readMessage", params, responseHandler);
    }

    // 删除消息
    public void requestDelMsg(Context context, String ids, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        params.put("notifiIds", ids);
        sendHttpGetRequestapp(context, "api/patient/me/delMessage", params, responseHandler);
    }

    // 获取关注列表
    public void requestAttDoc(Context context, String patientId, int page, int pageSize, JDHttpResponseHandler<String> responseHandler) {

        Map<String, Object> params = new HashMap<>();
        params.put("patientId", patientId);
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        sendHttpGetRequestapp(context, "api/patient/attentionDoctorList", params, responseHandler);
    }

    // 获取接收到的点评
    public void requestDocReview(Context context, String doctorId, int page, int pageSize, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        sendHttpGetRequestapp(context, "api/patient/consult/doctorReviewList", params, responseHandler);
    }

    // 上传文件
    public void requestUpload(Context context, File file, JDHttpResponseHandler<FileUploadBeanNew> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("file", file);
        // A single File under key file, which the upload helper turns into one multipart part with
        // the file's own name.
        sendHttpPostRequest_file_upload(context, "common-file/api/fileUpload/singleImg", params, responseHandler);
    }

    //获取网页版token
    public void requestBBSToken(Context context, String token_url, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        // token_url is used as the complete address, with no parameters and no global params.
        sendRealHttpGetRequest(context, token_url, params, responseHandler);
    }

    // APP获取H5地址
    public void requestBBSURL(Context context, String keyCode, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyCode", keyCode);
        sendHttpGetRequestapp(context, "api/patient/index/hrefH5", params, responseHandler);
    }

    //获取论坛地址
    public void requestBBSList(Context context, String url, Long hospitalId, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        // The null check runs first, so a null Long never reaches the unboxing in hospitalId != 0;
        // both null and 0 leave hospitalId out.
        if (hospitalId != null && hospitalId != 0) {
            params.put("hospitalId", hospitalId);
        }
        sendRealHttpGetRequest(context, url, params, responseHandler);
    }

    public void requestNotice(Context context, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        // Fixed to the first page with five entries, unlike reqNotificationIndex, which takes both
        // values from the caller.
        params.put("pageNum", 1);
        params.put("pageSize", 5);
        sendHttpGetRequestapp(context, "api/patient/index/notice", params, responseHandler);
    }

    //获取喜讯列表
    public void reqGoodNews(Context context, JDHttpResponseHandler<NewGoodNewsBean> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        sendHttpGetRequestapp(context, "api/patient/index/prosperity", params, responseHandler);
    }

    public void reqUnRead(Context context, JDHttpResponseHandler<String> responseHandler) {
        sendHttpGetRequestapp(context, "api/patient/me/getUnReadNum", new HashMap<>(), responseHandler);
    }

    public void reqRead(Context context, int type, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        sendHttpGetRequestapp(context, "api/patient/me/readMessageByType", params, responseHandler);
    }


    public void reqNotificationIndex(Context context, int page, int pageSize, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        sendHttpGetRequestapp(context, "api/patient/index/noticeCom", params, responseHandler);
    }


    public void reqPaymentOrder(Context context, Long payOrderId, String phone, String price, String type, Integer preType, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("payOrderId", payOrderId);
        params.put("phone", phone);
        params.put("price", price);
        params.put("type", type);
        params.put("preType", preType);
        // The path starts with apppay rather than api/patient, yet it still uses the
        // HTTP_HOST_URL_APP prefix.
        sendHttpGetRequestapp(context, "apppay/getPrepayId", params, responseHandler);
    }

    public void reqNews(Context context, Integer page, Integer pageSize, String sortId, Integer type, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", pageSize);
        params.put("sortId", sortId);
        params.put("type", type);
        sendHttpGetRequestapp(context, "api/patient/index/todaysnews", params, responseHandler);
    }

    public void reqPaymentQuery(Context context, String merOrderId, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("merOrderId", merOrderId);
        // merOrderId is sent to the apppay query path that sits next to the prepay call above.
        sendHttpGetRequestapp(context, "apppay/orderQuery", params, responseHandler);
    }

    public void reqBalanceQuery(Context context, JDHttpResponseHandler<String> responseHandler) {
        sendHttpGetRequestapp(context, "api/patient/getPatientBalance", new HashMap<>(), responseHandler);
    }

    public void reqPreTypeQuery(Context context, String cardNo, JDHttpResponseHandler<String> responseHandler) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", cardNo);
        sendHttpGetRequestapp(context, "api/patient/hospital/getPreType", params, responseHandler);
    }

    public void reqBaiduAccessToken(Context context, JDHttpResponseHandler<String> responseHandler) {
        // Sends only the global params, with no request-specific fields.
        sendHttpGetRequestapp(context, "api/patient/facecheck/getAccessToken", new HashMap<>(), responseHandler);
    }
}
