/*
 * One row of a multi-type list. getItemType returns the key that adapters register with
 * addItemType to pick a layout, spanSize is a stored width value, and one payload field holds the
 * row's data. Each constructor sets the type, the span and a single payload, leaving every other
 * payload null, so a reader must use the getter that matches the type. The type is fixed at
 * construction, while the span, content and several payloads can be replaced through setters.
 */
package com.bridavex.pocket.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 一个Entity
 */

public class MultipleItem implements MultiItemEntity {

    /**
     * Item type keys numbered 1 to 12, which adapters register layouts against.
     */
    public static final int FUNCTIONLIST = 1;
    public static final int NOTICE = 2;
    public static final int TOPIC = 3;
    public static final int GOODNEWS = 4;
    public static final int KNOWLEDGE = 5;
    public static final int VIPSERVICE = 6;
    public static final int SOICAL_LABEL = 7;
    public static final int SOICAL = 8;
    public static final int SERVICE_HEAD_VIEW = 9;
    public static final int SERVICE_RECYCLER = 10;
    public static final int NEWS = 11;
    public static final int NEWS_LABEL = 12;


    /**
     * USER_TOPIC and USER_COURSE reuse 9 and 10, so they cannot be told apart from
     * SERVICE_HEAD_VIEW and SERVICE_RECYCLER wherever code switches on the type.
     */
    public static final int USER_TOPIC = 9;
    public static final int USER_COURSE = 10;


    /**
     * Span values stored in spanSize, running from 4 down to 1; the constructors accept any int
     * and do not check it against these.
     */
    public static final int IMG_TEXT_SPAN_SIZE = 4;
    public static final int TEXT_SPAN_SIZE = 3;
    public static final int IMG_TEXT_SPAN_SIZE_MIN = 2;
    public static final int IMG_SPAN_SIZE = 1;
    /**
     * TOPBANNER is 0, below every item type above, so used as a type it clashes with none of them.
     */
    public static final int TOPBANNER = 0;

    private int spanSize;
    private String content;
    private FunctionListDao mFunctionListDao;
    private TopicEntity topicEntity;
    private SocialDao mSocialDao;
    private List<VisitEntity> visitEntities;
    private NewsDao mNewsDao;
    private BannerDao mBannerDao;
    private NotificationInfo notificationInfo;
    private SocialEntity socialEntity;
    private KnowLedgeEntity knowLedgeEntity;
    private UserDetailDao mUserDetailDao;
    private KnowledgeDao mKnowledgeDao;

    /**
     * Each constructor stores the given payload as passed, without a null check.
     */
    public MultipleItem(int itemType, int spanSize, String content) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content = content;
    }
   public MultipleItem(int itemType, int spanSize, NewsDao mNewsDao) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mNewsDao = mNewsDao;
    }
    public MultipleItem(int itemType, int spanSize, BannerDao mBannerDao) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mBannerDao = mBannerDao;
    }  public MultipleItem(int itemType, int spanSize, KnowledgeDao mKnowledgeDao) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mKnowledgeDao = mKnowledgeDao;
    }  public MultipleItem(int itemType, int spanSize, UserDetailDao mUserDetailDao) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mUserDetailDao = mUserDetailDao;
    }

    public FunctionListDao getmFunctionListDao() {
        return mFunctionListDao;
    }

    public void setmFunctionListDao(FunctionListDao mFunctionListDao) {
        this.mFunctionListDao = mFunctionListDao;
    }

    /**
     * Takes a FunctionListDao payload, which getmFunctionListDao and setmFunctionListDao above
     * read and replace.
     */
    public MultipleItem(int itemType, int spanSize,FunctionListDao mFunctionListDao) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mFunctionListDao = mFunctionListDao;

    }
    public MultipleItem(int itemType, int spanSize,NotificationInfo notificationInfo) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.notificationInfo = notificationInfo;

    }
    public NotificationInfo  getNotificationInfo() {
        return notificationInfo;
    }

    public void setNotificationInfo(NotificationInfo notificationInfo) {
        this.notificationInfo = notificationInfo;
    }

    /**
     * topicEntity is set only here and has no setter, so it cannot be changed later.
     */
    public MultipleItem(int itemType, int spanSize, TopicEntity topicEntity) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.topicEntity = topicEntity;
        //**********************话题部分*****************************************************

    }public MultipleItem(int itemType, int spanSize, SocialDao mSocialDao) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.mSocialDao = mSocialDao;
        //**********************社区部分*****************************************************

    }

    /**
     * This field is declared after the constructors, which Java allows; it has no setter, so an
     * item's type never changes after construction.
     */
    private int itemType;

    public MultipleItem(int itemType, int spanSize, KnowLedgeEntity knowLedgeEntity) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.knowLedgeEntity = knowLedgeEntity;

    }

    /**
     * Sets only the type and span, so every payload and content stay null.
     */
    public MultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }


    /**
     * Returns the value given at construction or by setSpanSize.
     */
    public int getSpanSize() {
        return spanSize;
    }

    public BannerDao getmBannerDao() {
        return mBannerDao;
    }

    public void setmBannerDao(BannerDao mBannerDao) {
        this.mBannerDao = mBannerDao;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Multi-type adapters use this value to choose the row layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public KnowledgeDao getmKnowledgeDao() {
        return mKnowledgeDao;
    }

    public void setmKnowledgeDao(KnowledgeDao mKnowledgeDao) {
        this.mKnowledgeDao = mKnowledgeDao;
    }

    public SocialDao getmSocialDao() {
        return mSocialDao;
    }

    public void setmSocialDao(SocialDao mSocialDao) {
        this.mSocialDao = mSocialDao;
    }

    public NewsDao getmNewsDao() {
        return mNewsDao;
    }

    public void setmNewsDao(NewsDao mNewsDao) {
        this.mNewsDao = mNewsDao;
    }

}
