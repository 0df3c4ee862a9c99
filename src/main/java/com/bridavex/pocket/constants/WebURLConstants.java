package com.bridavex.pocket.constants;

import com.bridavex.pocket.storage.JDStorage;

/**
 * 论坛 H5 页面地址
 */
public class WebURLConstants {
    //H5 URL地址 BBS_HOST_URL，从本地存储读取
    public static final String BBS_HOST_URL = JDStorage.getInstance().getStringValue("bbsFgiUrl", "");

    //拼接URL
    // 我的话题
    public static final String MY_TOPIC_URL = BBS_HOST_URL+"/view/myTopic.html?bbsToken=";
    // 我的关注
    public static final String MY_FOCUS_URL = BBS_HOST_URL+"/view/focusedForumCircleList.html?bbsToken=";
    // 我的回复
    public static final String MY_REPLY_URL = BBS_HOST_URL+"/view/myReply.html?bbsToken=";
    // 我的推荐
    public static final String RECOMMEND_URL = BBS_HOST_URL+"/view/recommend.html?bbsToken=";
    // 我的收藏
    public static final String COLLECT_URL = BBS_HOST_URL+"/view/collectionTopic.html?bbsToken=";
    // 论坛圈子
    public static final String CICLE_URL = BBS_HOST_URL+"/view/forumCircle.html?bbsToken=";

}
