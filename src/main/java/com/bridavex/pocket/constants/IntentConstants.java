package com.bridavex.pocket.constants;

/**
 * Intent 传值相关静态变量
 */
public final class IntentConstants {
	public final static String TAG = IntentConstants.class.getName();

	// 广播 action
	public final static String ACTION_LOG_DELETE = TAG + ".ACTION_LOG_DELETE";
	/**
	 * For example, the value is
	 * "com.bridavex.pocket.constants.IntentConstants.ACTION_RESERVATION_REFRESH". Moving or renaming
	 * this class changes every action, so senders and receivers must share one build.
	 */
	public final static String ACTION_RESERVATION_REFRESH = TAG + ".ACTION_RESERVATION_REFRESH";
	/**
	 * 用户绑定就诊人页面跳转 requestCode
	 */
	public static final int HEADIMG = 0;//头像
	/**
	 * Codes skip 1005; each must stay unique so onActivityResult can tell which page answered.
	 */
	public static final int BINDHOS = 1001;
	public static final int IDCARD = 1002;//身份证
	public static final int MEDCARD = 1003;//医保卡
	public static final int REALNAME = 1004;//实名验证
	public static final int NICKNAME = 1006;//昵称
	public static final int GENDER = 1007;//性别
	public static final int BIRTHDAY = 1008;//出生年月日
	public static final int SIGN = 1009;//个人签名



	/*************项目链接相关**************/
	public static final String BOUND_HORPITAL="BOUND_HORPITAL";// 绑定医院

	/*****交互名字******/
	public static final String KNOWLEDGE_TYPE="KNOWLEDGE_TYPE";// 资讯类型
	public static final String HEALTH_PROFILE="HEALTH_PROFILE";// 健康档案
	public static final String HEALTH_CARD="HEALTH_CARD";
	/**
	 * The value has an underscore the constant name lacks, so match on the value.
	 */
	public static final String EMBRYORENEWAL="EMBRYO_RENEWAL";// 胚胎复苏
	/**
	 * Like EMBRYORENEWAL, the value differs from the name.
	 */
	public static final String HELPDESK="HELP_DESK";// 帮助中心
	public static final String TREATINFORMATION_URL="TREATINFORMATION_URL";// 治疗项目相关信息
	public static final String TREAT_PROCESS_URL="TREAT_PROCESS_URL";// 我的治疗
	public static final String CHECK_RESULT_URL="CHECK_RESULT_URL";// 查看结果
	public static final String TREAT_HIS_URL="TREAT_HIS_URL";// 治疗史
	public static final String DOCTOR_ADVICE_URL="DOCTOR_ADVICE_URL";// 医嘱
	public static final String RESERVATION_URL="RESERVATION_URL";// 门诊预约


	/**
	 * Types are strings and no constant takes "8" to "20", so compare with equals, never
	 * numerically.
	 */
	public static final String NOTIFICATION_TYPE_SYSTEM="0";//系统通知
	public static final String NOTIFICATION_TYPE_HCG_INJECTION_NIGHT="1";//HCG注射夜预约
	public static final String NOTIFICATION_TYPE_GET_EGG="2";//取卵预约
	public static final String NOTIFICATION_TYPE_TRANSFER="3";//移植预约
	public static final String NOTIFICATION_TYPE_FET_UNFROZEN="4";//胚胎解冻预约
	public static final String NOTIFICATION_TYPE_IUI="5";//IUI预约
	public static final String NOTIFICATION_TYPE_BOOK_TICKET="6";//门诊挂号预约
	public static final String NOTIFICATION_TYPE_BLOOD_CHECKING="7";//血检报告
	public static final String NOTIFICATION_TYPE_DISCUSSION="21";//论坛讨论
	public static final String NOTIFICATION_TYPE_CONSULTATION="22";//问诊室消息
	public static final String NOTIFICATION_TYPE_VISITOR="23";//陪护人通知
}
