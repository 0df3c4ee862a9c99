/*
 * Defines the server base addresses and the relative endpoint paths of a patient-facing HTTP API
 * as string constants. The three overridable values are the API base, the upload host and the
 * WeChat token URL. They are read once from system properties when the class initializes and fall
 * back to built-in defaults. So a property must be set before the class is first touched, and
 * later changes are ignored. Most request paths are relative with no leading slash, so they only
 * form a valid address when joined to a base that ends in a slash. The WeChat token constant is
 * instead a full absolute URL.
 */
package com.bridavex.pocket.http;

/**
 * Marked final so it cannot be subclassed. It holds only static constants and no mutable state, so
 * every thread sees the same values once class initialization has finished.
 */
public final class HttpConstants {


    /**
     * 服务器地址可由系统属性 pocket.api.url、pocket.upload.url、pocket.wechat.token.url 指定
     */
    public static final String HTTP_BASE_URL_http = System.getProperty("pocket.api.url", "https://app.clinic-service.example:8081/");
    /**
     * Holds the same string as HTTP_BASE_URL_http under a second name. It must end in a slash
     * because the next constant appends its segment without adding one.
     */
    public static final String HTTP_BASE_URL_HOST_APP = HTTP_BASE_URL_http;
    public static final String HTTP_HOST_URL_APP = HTTP_BASE_URL_HOST_APP + "patient-api/";
    /**
     * Unlike the API base, the upload default has no trailing slash, because the slash is added on
     * the next line. A pocket.upload.url value should therefore also omit it, or the joined
     * address gets a doubled slash.
     */
    public static final String HTTP_HOST_URL_FILE_UPOAD_1 = System.getProperty("pocket.upload.url", "https://app.clinic-service.example:8085");
    public static final String HTTP_HOST_URL_FILE_UPOAD = HTTP_HOST_URL_FILE_UPOAD_1 + "/";

    //----------------------------------请求Start----------------------------------//

    /**
     * 获取验证码
     */
    public static final String REQEST_AILEYUN_VALIDATECODE = "api/patient/validateCode";
    /**
     * 注册
     */
    public static final String REQEST_AILEYUN_REGISTER = "api/patient/register";
    /**
     * 登录（手机号登录）
     */
    public static final String REQEST_AILEYUN_LOGIN = "api/patient/loginSms";
    /**
     * 微信登录
     */
    public static final String REQEST_AILEYUN_WECHATINTERFACE = System.getProperty("pocket.wechat.token.url", "https://api.weixin.qq.com/sns/oauth2/access_token");
    /**
     * 获取第三方绑定
     */
    public static final String REQUEST_REQ_THIRD_PARTY = "api/patient/groupPatientOauth";
    /**
     * 登录（微信登录）
     */
    public static final String REQEST_AILEYUN_OAUTHLOGIN = "api/patient/oauthLogin";
    /**
     * 绑定与新建
     */
    public static final String REQEST_AILEYUN_OAUTHBIND = "api/patient/oauthBind";
    /**
     * 修改密码
     */
    public static final String REQEST_AILEYUN_UPDATEPSW = "api/patient/findPwd";
    /**
     * 登出
     */
    public static final String REQEST_AILEYUN_LOGOUT = "api/patient/loginOut";
    /**
     * 获取用户信息
     */
    public static final String REQEST_AILEYUN_USERINFO = "api/patient/findInfo";
    /**
     * 修改用户信息
     */
    public static final String REQUEST_REQ_UPDATEUSERINFO = "api/patient/updateInfo";
    /**
     * Banner
     */
    public static final String REQEST_AILEYUN_BANNERLIST = "api/patient/index/bannerList";
    /**
     * 服务列表
     */
    public static final String REQEST_AILEYUN_FUNCTIONLIST = "api/patient/index/functionList";
    /**
     * 湖南跳转获取验证码
     */
    public static final String REQEST_AILEYUN_VALIDATECODEYY = "api/patient/validateCodeYY";

    /**
     * 搜索所有医院信息
     */
    public static final String REQEST_AILEYUN_HOSPITALLIST = "api/patient/hospital/sortList";

    /**
     * 获取所有咨询人员
     */
    public static final String REQEST_REQ_DOCLIST = "api/patient/consult/doctorList";

    /**
     * 查询关注的医生
     */
    public static final String REQEST_REQ_ATTDOC = "api/patient/attentionDoctorList";

    /**
     * 查询咨询列表
     */
    public static final String REQEST_REQ_CONLIST = "api/patient/consult/patientConsultList";

    /**
     * 查询咨询解决状态
     */
    public static final String REQEST_REQ_DOCREVIEW = "api/patient/consult/doctorReviewList";

    /**
     * 添加一条咨询
     */
    public static final String REQEST_REQ_ADDCONSULT = "api/patient/consult/patientConsultAdd";

    /**
     * 删除一条咨询记录
     */
    public static final String REQEST_REQ_DELCONSULT = "api/patient/consult/patientConsultDel";

    /**
     * 编辑一条咨询
     */
    public static final String REQEST_REQ_UPDATECONSULT = "api/patient/consult/patientConsultEdit";

    /**
     * 添加评价
     */
    public static final String REQEST_REQ_FEEDBACK = "api/patient/consult/patientReviewAdd";
    /**
     * bbs跳转地址
     */
    public static final String REQEST_REQ_BBS_URL = "api/patient/index/hrefH5";
    /**
     * 上传文件
     */
    public static final String REQEST_REQ_UPLOAD = "common-file/api/fileUpload/singleImg";
    /**
     * 获取消息类别
     */
    public static final String REQEST_REQ_MSGGROUP = "api/patient/me/appMessageList";

    /**
     * 根据类别获取消息
     */
    public static final String REQEST_REQ_MSGLIST = "api/patient/me/MessageDetailList";

    /**
     * 根据类别获取公告
     */
    public static final String REQEST_REQ_NOTICE = "api/patient/index/notice";

    /**
     * 医院导航
     */
    public static final String REQEST_REQ_HOSNAV = "api/patient/hospital/hospitalNavigation/";

    /**
     * 小喇叭模块
     */
    public static final String REQUEST_REQ_NOTIFICATION_URL = "api/patient/index/noticeCom";

    /**
     * Sits under the same api/patient/index/ prefix as the banner, notice and function-list paths.
     * Like them, it is relative and has no leading slash, so it needs a base ending in a slash.
     */
    public static final String REQUEST_REQ_GOOD_NEWS_URL = "api/patient/index/prosperity";

    /**
     * 根据类别修改消息读取状态
     */
    public static final String REQUEST_REQ_CHANGE_READ_URL = "api/patient/me/readMessageByType";

    /**
     * 删除消息
     */
    public static final String REQEST_REQ_DELMSG = "api/patient/me/delMessage";

    /**
     * 标记消息已读
     */
    public static final String REQEST_REQ_READMSG = "api/patient/me/readMessage";

    /**
     * 获取未读消息的数量
     */
    public static final String REQUEST_REQ_UNREAD_URL = "api/patient/me/getUnReadNum";

    /**
     * 获取今日任务列表
     */
    public static final String REQUEST_REQ_TODAY_TASK = "api/patient/wechat/KnowledgeTypeList";

    /**
     * 获取知识类别
     */
    public static final String REQUEST_REQ_KNOWLEDGE = "api/patient/wechat/KnowledgeType";

    /**
     * 获取更多资讯
     */
    public static final String REQUEST_REQ_KNOWLEDGEBYTYPE = "api/patient/wechat/findKnowledgeList";

    /**
     * 获取版本号
     */
    public static final String REQEST_APK_VERSION = "api/patient/validateVersionInfo";

    /**
     * 绑定医院
     */
    public static final String REQUEST_REQ_BIND_HOSPITAL_URL = "api/patient/hospital/bindCard";


    /**
     * 解绑医院
     */
    public static final String REQUEST_REQ_UNBIND_HOSPITAL_URL = "api/patient/hospital/unBindCard";

    /**
     * 绑定医院（hospitalBind）
     */
    public static final String REQUEST_REQ_HOSPITALBIND = "api/patient/hospital/hospitalBind";

    /**
     * 解绑医院（hospitalUnBind）
     */
    public static final String REQUEST_REQ_HOSPITALUNBIND = "api/patient/hospital/hospitalUnBind";

    /**
     * pre_type 获取
     */
    public static final String REQEST_PRETYPE_QUERY = "api/patient/hospital/getPreType";

    /**
     * BALANCE 获取
     */
    public static final String REQEST_BALANCE_QUERY = "api/patient/getPatientBalance";

    //----------------------------------请求End----------------------------------//


    /**
     * 百度AccessToken获取接口
     */
    public static final String REQEST_BAIDU_ACCESS_TOKEN = "api/patient/facecheck/getAccessToken";

    /**
     * 今日新闻
     */
    public static final String REQEST_NEWS = "api/patient/index/todaysnews";

    /**
     * 预下单接口
     */
    public static final String REQEST_PAYMENT_ORDER = "apppay/getPrepayId";
    /**
     * 支付结果查询接口
     */
    public static final String REQEST_PAYMENT_QUERY = "apppay/orderQuery";

}
