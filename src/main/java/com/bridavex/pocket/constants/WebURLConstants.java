/*
 * Builds forum page addresses at call time: each method appends a fixed page path to the host read
 * from storage, so a newly saved host takes effect on the next call.
 */
package com.bridavex.pocket.constants;

import com.bridavex.pocket.storage.JDStorage;

/**
 * 论坛 H5 页面地址
 */
public class WebURLConstants {
    //H5 URL地址 BBS_HOST_URL，每次从本地存储读取，取到最新保存的论坛地址
    public static String BBS_HOST_URL() {
        return JDStorage.getInstance().getStringValue("bbsFgiUrl", "");
    }

    //拼接URL
    // 我的话题
    public static String MY_TOPIC_URL() {
        // Every built URL ends with "bbsToken=", so the caller must append the token value itself.
        return BBS_HOST_URL()+"/view/myTopic.html?bbsToken=";
    }
    // 我的关注
    public static String MY_FOCUS_URL() {
        return BBS_HOST_URL()+"/view/focusedForumCircleList.html?bbsToken=";
    }
    // 我的回复
    public static String MY_REPLY_URL() {
        return BBS_HOST_URL()+"/view/myReply.html?bbsToken=";
    }
    // 我的推荐
    public static String RECOMMEND_URL() {
        return BBS_HOST_URL()+"/view/recommend.html?bbsToken=";
    }
    // 我的收藏
    public static String COLLECT_URL() {
        return BBS_HOST_URL()+"/view/collectionTopic.html?bbsToken=";
    }
    // 论坛圈子
    public static String CICLE_URL() {
        return BBS_HOST_URL()+"/view/forumCircle.html?bbsToken=";
    }

}
