/*
 * Builds a home screen as a vertical RecyclerView whose adapter shows a shared list of typed items
 * in fixed slots: banner at 0, function grid at 1, notices at 2, a congratulation marquee at 3, a
 * news header at 4 and a paged news list at 5. getContentView creates the holder objects and the
 * adapter, then initDataSource fires five server requests after a short delay. Each callback
 * parses its JSON, writes the result into its own slot of the shared list and notifies the
 * adapter. Pull-to-refresh resets paging and reloads every slot, while load-more asks for the next
 * news page and appends it to the collected news. Clicks on notices and shortcuts first fetch a
 * target URL by key from the server, then open a web view, another activity or another tab.
 */
package com.bridavex.pocket.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridavex.pocket.R;
import com.bridavex.pocket.activity.MainActivity;
import com.bridavex.pocket.activity.MyNotificationActivity;
import com.bridavex.pocket.activity.WebViewActivity;
import com.bridavex.pocket.adapter.MultipleItemQuickAdapter;
import com.bridavex.pocket.bean.BannerDao;
import com.bridavex.pocket.bean.BannerEntity;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.FunctionListDao;
import com.bridavex.pocket.bean.FunctionListEntity;
import com.bridavex.pocket.bean.GoodNewsBean;
import com.bridavex.pocket.bean.KnowLedgeEntity;
import com.bridavex.pocket.bean.KnowledgeDao;
import com.bridavex.pocket.bean.MultipleItem;
import com.bridavex.pocket.bean.NewGoodNewsBean;
import com.bridavex.pocket.bean.NewsDao;
import com.bridavex.pocket.bean.NewsEntity;
import com.bridavex.pocket.bean.NotificationDynamicBean;
import com.bridavex.pocket.bean.NotificationInfo;
import com.bridavex.pocket.bean.SocialDao;
import com.bridavex.pocket.bean.SocialEntity;
import com.bridavex.pocket.bean.TopicEntity;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.fragment.group.SocialFragment;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.listener.OnContinuousClickListener;
import com.bridavex.pocket.listener.OnMainFuncClickListener;
import com.bridavex.pocket.listener.SocialMoreTopicsListener;
import com.bridavex.pocket.storage.JDStorage;
import com.bridavex.pocket.widget.dialog.FanrAlertDialog;
import com.bridavex.pocket.widget.dialog.FanrDialog;
import com.bridavex.pocket.widget.dialog.FanrWarnDialog;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own pull-to-refresh and load-more listener, so paging state (pageNum, newsEntities,
 * isRefresh) is owned here and changed only by the callbacks below and by initAdapter.
 */
public class IndexFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String BUNDLE_TITLE = "title";
    public static final int REQUEST_CODE_PICK_IMAGE = 100;
    public static final int REQUEST_CODE_CAMERA = 102;
    public static final int PERMISSIONS_REQUEST_CAMERA = 800;
    public static final int PERMISSIONS_EXTERNAL_STORAGE = 801;

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    MultipleItemQuickAdapter multipleItemAdapter;
    public List<String> urlList = new ArrayList<>();

    /**
     * Collects permissions that were found missing when a call is confirmed; callPhone hands the
     * whole list to requestPermissions.
     */
    List<String> permissions = new ArrayList<String>();

    private View view;
    private RelativeLayout rl;//顶部布局
    private LinearLayout ll;
    private View lineview;

    private ImageView imgXx;
    private ImageView imgScan;
    private EditText etSearch;


    /**
     * Running vertical scroll offset of the list in pixels, summed from onScrolled deltas and
     * never below zero; it decides the style of the top search bar.
     */
    private int distance = 0;
    /**
     * Items the adapter shows. Every request callback addresses its item by index, so the order of
     * the adds in initAdapter defines the slot numbers used everywhere else.
     */
    List<MultipleItem> data = new ArrayList<MultipleItem>();

    /**
     * Good-news entries from the latest response; set to an empty list when the request fails.
     */
    List<GoodNewsBean> list = new ArrayList<GoodNewsBean>();
    private BannerDao mBannerDao;//轮播数据

    private FunctionListDao mFunctionListDao;//功能模块数据
    private NotificationInfo mNotificationInfo;//公告数据
    private NewsDao mNewsDao;//最新动态数据
    private SocialDao mSocialDao;//社区数据
    private KnowledgeDao mKnowledgeDao;//今日知识数据

    private boolean isRefresh = false;//是不是刷新状态
    private boolean isLoad = false;

    private String url;
    private String accessToken;
    private Long hospitalId;


    List<String> wordings = new ArrayList<>();


    /**
     * Next news page to ask for, counted from 1. Refresh and initAdapter reset it to 1, and each
     * load-more adds one; pageSize stays at 20 entries per page.
     */
    private Integer pageNum = 1;
    private Integer pageSize = 20;
    /**
     * News entries collected over all pages received so far; each new page is appended here and
     * the NEWS slot is rebuilt from this list.
     */
    List<NewsEntity> newsEntities = new ArrayList<>();


    /**
     * Stores the title in the arguments bundle under BUNDLE_TITLE, so it is kept with the fragment
     * when the system recreates it.
     */
    public static IndexFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_index, container, false);
        // Binding must happen right after inflation, because the listeners and initAdapter below
        // use the bound RecyclerView and SwipeRefreshLayout.
        ButterKnife.bind(this, view);

        // The search panel views are looked up in the host activity's layout, not in this
        // fragment's view. This requires a host whose layout already contains search_pannel and
        // ll_search_pannel at this point.
        rl = (RelativeLayout) getActivity().findViewById(R.id.search_pannel);
        ll = (LinearLayout) getActivity().findViewById(R.id.ll_search_pannel);
        imgXx = (ImageView) rl.findViewById(R.id.xx_action);
        imgScan = (ImageView) rl.findViewById(R.id.scan_btn);
        etSearch = (EditText) rl.findViewById(R.id.et_search);
        lineview = ll.findViewById(R.id.top_line);

        //获取hospitalId
        hospitalId = fanrApp.userManager.getUserBean().getHospitalId();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Example: scrolling down 300 then 150 gives 450, which is above 400, so the bar
                // turns white and shows the divider. Scrolling back up 100 gives 350, so the bar
                // returns to whitecc with a transparent divider.
                distance += dy;
                // Clamping keeps upward scrolling at the top from driving the sum negative, so the
                // 400 threshold is always measured from the top of the list.
                distance = distance < 0 ? 0 : distance;
                if (distance > 400) {
                    rl.setBackgroundColor(getResources().getColor(R.color.white));
                    imgXx.setImageDrawable(getActivity().getResources()
                            .getDrawable(R.mipmap.xx_b));
                    imgScan.setImageDrawable(getActivity().getResources()
                            .getDrawable(R.drawable.scan_black));

                    lineview.setBackgroundColor(getResources().getColor(R.color.divider_color));
                } else {
                    rl.setBackgroundColor(getResources().getColor(R.color.whitecc));
                    imgXx.setImageDrawable(getActivity().getResources()
                            .getDrawable(R.mipmap.xx_b));
                    imgScan.setImageDrawable(getActivity().getResources()
                            .getDrawable(R.drawable.scan_black));
                    lineview.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        // Slot 0 needs a banner holder before the banner request answers. The loop runs once, so
        // the holder starts with one entity whose url and path are empty.
        List<BannerEntity> list = new ArrayList<>();
        mBannerDao = new BannerDao();
        for (int i = 0; i < 1; i++) {
            BannerEntity entity = new BannerEntity();
            if (i == 0) {
                entity.setUrl("");
                entity.setPath("");
            } else if (i == 1) {
                entity.setUrl("");
                entity.setPath("");
            }
            list.add(entity);
        }
        // All holder objects must exist before initAdapter, which puts them into slots 0 to 5 by
        // reference.
        mBannerDao.setBannerEntities(list);
        //功能模块
        mFunctionListDao = new FunctionListDao();
        //最新动态
        mNewsDao = new NewsDao();
        //公告
        mNotificationInfo = new NotificationInfo();
        // Notices start as an empty list. A notice click before the notice response arrives then
        // finds no entry, and requestNotify swallows the resulting exception.
        ArrayList<NotificationDynamicBean> notifiList = new ArrayList<NotificationDynamicBean>();
        mNotificationInfo.setList(notifiList);
        //初始化集合数据
        initDataSource();
        //初始化Adapter
        initAdapter();
        //设置下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // initDataSource is called above before initAdapter, which works only because
        // initDataSource defers its requests by 500 ms, after the adapter exists.
        return view;
    }

    @Override
    public void onRefresh() {
        // Clearing the collected news and resetting the page makes the next requestNews start
        // again from page 1. Load-more stays off until page 1 is back, so a page request can't
        // append to the list being cleared.
        isRefresh = true;
        isLoad = false;
        newsEntities.clear();
        pageNum = 1;
        multipleItemAdapter.setEnableLoadMore(false);
        //refresh data
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 1000 ms after the pull, and initDataSource waits another 500 ms. The
                // requests therefore start about 1.5 s after the pull, and the spinner is stopped
                // at 1000 ms, before any response has arrived.
                initDataSource();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 1 has arrived, pageNum becomes 2 and page 2 is requested. The
        // spinner is turned off, since isRefresh is now false.
        isRefresh = false;
        pageNum += 1;
        multipleItemAdapter.setEnableLoadMore(true);
        mSwipeRefreshLayout.setRefreshing(isRefresh);

        requestNews(pageNum, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化加载数据
     */
    @Override
    protected void initDataSource() {
        // The delay lets getContentView finish and initAdapter create multipleItemAdapter before
        // any callback uses it. The five requests run independently, and responses may return in
        // any order because each one writes only its own slot.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //轮播图
                requestRollPics();
                //功能模块
                requestFuncList();
                //喜报
                requestGoodnewsInfo();
                //请求公告
                requestNotice();
                // Uses the current pageNum, not 1. After a refresh it is 1, but when the screen is
                // shown again after paging to page 3, page 3 is requested again, and requestNews
                // skips it because its entries are already held.
                requestNews(pageNum, pageSize);
            }
        }, 500);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, all five requests run once more.
        if (!hidden) {

            initDataSource();

        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);
        // Android calls this after every view creation, even when the bundle is null, so on first
        // display the requests from getContentView are issued a second time.
        initDataSource();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 最新动态列表数据
     *
     * @param pageNum
     * @param pageSize
     */
    public void requestNews(final Integer pageNum, final Integer pageSize) {
        // pageNum and pageSize here are the parameters, which shadow the fields. The response data
        // is a JSON string parsed into a NewsDao, and that NewsDao replaces mNewsDao.
        JDHttpClient.getInstance().reqNews(getActivity(), pageNum, pageSize, "1", null, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                if (bean.isSuccess()) {
                    mNewsDao = JSON.parseObject(bean.getData(), NewsDao.class);
                    // Example: the server reports 3 pages. Requests for pages 1 to 3 append their
                    // entries, while a request for page 4 ends load-more, so the adapter stops
                    // asking for pages.
                    if (mNewsDao.getPages() >= (pageNum)) {
                        // A response whose entries are all already held (as judged by
                        // NewsEntity.equals) is skipped, so a page delivered twice is not appended
                        // twice; load-more is still completed, so paging goes on. A page with at
                        // least one new entry is appended in full.
                        if (!newsEntities.containsAll(mNewsDao.getList())) {
                            newsEntities.addAll(mNewsDao.getList());
                            mNewsDao.setList(newsEntities);
                            // The shown item list has six slots, so this replaces index 5, the
                            // news slot, with view type NEWS holding the accumulated list. The list
                            // is rebuilt with setNewData rather than notifying one item, because
                            // its length changes with every page.
                            data.set(5, new MultipleItem(MultipleItem.NEWS, MultipleItem.IMG_SPAN_SIZE, mNewsDao));
                            multipleItemAdapter.setNewData(data);
                            multipleItemAdapter.setEnableLoadMore(true);
                        }
                        multipleItemAdapter.loadMoreComplete();
                    } else {
                        multipleItemAdapter.loadMoreEnd();
                    }

                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }

    /**
     * 首页公告数据
     */
    private void requestNotice() {

        //实例化请求框架，传入的type是要返回对象的类型bean
        JDHttpClient.getInstance().reqNotificationIndex(getActivity(), 0, 10, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                // The loading view is dismissed before the outcome is checked, so it closes on
                // failure as well.
                dismissLoadingView();
                if (bean.isSuccess()) {
                    try {
                        String content = bean.getData();
                        JSONObject jsonobject = JSON.parseObject(content);
                        // Expects the data to be a JSON object with a "list" array. If "list" is
                        // missing, toString throws, the catch below logs it, and slot 2 stays
                        // unchanged.
                        final List<NotificationDynamicBean> entities = JSONArray.parseArray(jsonobject.get("list").toString(), NotificationDynamicBean.class);
                        mNotificationInfo.setList(entities);
                        // Slot 2 is replaced with view type NOTICE.
                        data.set(2, new MultipleItem(MultipleItem.NOTICE, MultipleItem.IMG_SPAN_SIZE, mNotificationInfo));
                        multipleItemAdapter.notifyItemChanged(2);
                        //设置首页弹窗，一天最多弹一次
                        for (int i = 0; i < entities.size(); i++) {
                            if (entities.get(i).getPopFlag() != null && entities.get(i).getPopFlag() == 1) {
                                // A popup shows at most once a day. The time of the last popup is
                                // kept under "current_date" (0 if never written) and compared with
                                // now in units of 86400000 ms, one day. The dialog opens only when
                                // at least one day has passed.
                                long lastPopupTime = JDStorage.getInstance().getLongValue("current_date", 0);
                                long daysSinceLastPopup = TimeUtils.getTimeSpan(TimeUtils.getNowMills(), lastPopupTime, TimeConstants.DAY);
                                if (daysSinceLastPopup >= 1) {
                                    // Values are copied into finals because the click listener
                                    // runs later, after the loop has ended.
                                    final String title = entities.get(i).getTitle();
                                    final String mcontent = entities.get(i).getContent();
                                    final String url = entities.get(i).getUrl();
                                    final String type = entities.get(i).getTypeCom();
                                    final String id = entities.get(i).getId();
                                    // The time is stored before the dialog is shown, so later
                                    // notice responses within a day skip the popup even if this
                                    // dialog is closed at once.
                                    JDStorage.getInstance().storeLongValue("current_date", TimeUtils.getNowMills());
                                    // Dismissing the dialog does nothing; only the click listener
                                    // below acts, and only for notices of type "dynamic".
                                    FanrWarnDialog.getInstance().showTipsContent(getFragmentManager(), title, mcontent, new FanrDialog.OnFanrDismissListener() {
                                        @Override
                                        public void onDismiss(DialogFragment fanrDialog) {

                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (type.equals("dynamic")) {
                                                JDHttpClient.getInstance().requestBBSURL(getActivity(), "NOTICE_DETAIL_URL", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                                                }) {
                                                    @Override
                                                    public void onRequestCallback(BaseBean<String> bean) {
                                                        if (bean.isSuccess()) {
                                                            try {
                                                                String content = bean.getData();
                                                                JSONObject jsonobject = JSON.parseObject(content);
                                                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                                // A notice's own URL containing "http" wins.
                                                                // Otherwise the configured value is combined with
                                                                // the id: value V and id 7 give V?noticeId=7.
                                                                if (url != null && !TextUtils.isEmpty(url) && url.contains("http"))
                                                                    intent.putExtra("urlstr", url);
                                                                else
                                                                    intent.putExtra("urlstr", jsonobject.getString("value") + "?noticeId=" + id);
                                                                // The configured comment becomes the page title
                                                                // passed to WebViewActivity.
                                                                intent.putExtra("name", jsonobject.getString("comment"));
                                                                startActivity(intent);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                    // Ends the loop after the first dialog, so at most one popup
                                    // appears per response: the first notice with popFlag 1, once
                                    // a day has passed.
                                    break;
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }

    /**
     * 获取喜报数据
     */
    private void requestGoodnewsInfo() {

        JDHttpClient.getInstance().reqGoodNews(getActivity(), new JDHttpResponseHandler<NewGoodNewsBean>(new TypeReference<BaseBean<NewGoodNewsBean>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<NewGoodNewsBean> bean) {
                // Collects one sentence per entry into a single string for the marquee in slot 3.
                StringBuilder goodNewsText = new StringBuilder();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                if (bean.isSuccess()) {
                    String name = bean.getData().getHospitalName();

                    list = bean.getData().getProsperityList();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // The "pregnat" type selects the pregnancy wording. Any other type,
                            // null included, selects the delivery wording; the constant-first
                            // equals keeps a null type from throwing.
                            if ("pregnat".equals(list.get(i).getType())) {
                                goodNewsText.append("热烈祝贺" + name + "患者" + list.get(i).getName() + "于" + list.get(i).getDeliver() + "号成功怀孕");
                            } else {
                                goodNewsText.append("热烈祝贺" + name + "患者" + list.get(i).getName() + "于" + list.get(i).getDeliver() + "号成功分娩");
                            }
                            // A comma goes only between sentences. For three entries, one is
                            // appended after index 0 and one after index 1.
                            if (i < (list.size() - 1)) {
                                goodNewsText.append(",");
                            }
                        }
                    } else {
                        // With a null or empty list, three fixed sentences are used instead, each
                        // dated today in yyyy-MM-dd form.
                        goodNewsText.append("热烈祝贺患者**0035于" + format.format(new Date()) + "号成功怀孕");
                        goodNewsText.append(",热烈祝贺患者**9965于" + format.format(new Date()) + "号成功怀孕");
                        goodNewsText.append(",热烈祝贺患者**1131于" + format.format(new Date()) + "号成功分娩");
                    }
                    // Slot 3 holds the good-news text as view type GOODNEWS.
                    data.set(3, new MultipleItem(MultipleItem.GOODNEWS, MultipleItem.IMG_SPAN_SIZE, goodNewsText.toString()));
                    multipleItemAdapter.notifyItemChanged(3);
                } else {
                    // A failed response gets the same fixed text as an empty list, so slot 3
                    // always receives text and is always refreshed.
                    list = new ArrayList<>();
                    goodNewsText.append("热烈祝贺患者**0035于" + format.format(new Date()) + "号成功怀孕");
                    goodNewsText.append(",热烈祝贺患者**9965于" + format.format(new Date()) + "号成功怀孕");
                    goodNewsText.append(",热烈祝贺患者**1131于" + format.format(new Date()) + "号成功分娩");
                    data.set(3, new MultipleItem(MultipleItem.GOODNEWS, MultipleItem.IMG_SPAN_SIZE, goodNewsText.toString()));
                    multipleItemAdapter.notifyItemChanged(3);
                }

            }
        });
    }

    /**
     * 轮播图
     */
    private void requestRollPics() {
        JDHttpClient.getInstance().requestBannerList(getActivity(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {

            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                // Of the request callbacks here, this one alone calls the superclass handler
                // first.
                super.onRequestCallback(bean);
                if (bean.isSuccess()) {
                    try {
                        // Expects the data to be a JSON array of banner entities; the parsed list
                        // replaces the holder's entities.
                        List<BannerEntity> list = JSON.parseArray
                                (bean.getData(), BannerEntity.class);
                        mBannerDao.setBannerEntities(list);
                        // Banner data replaces slot 0 as view type TOPBANNER. A parse failure leaves the
                        // placeholder banner and shows the exception message.
                        data.set(0, new MultipleItem(MultipleItem.TOPBANNER, MultipleItem.IMG_SPAN_SIZE, mBannerDao));
                        multipleItemAdapter.notifyItemChanged(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort(e.getMessage());
                    }
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }

    /**
     * 功能模块
     */
    private void requestFuncList() {
        JDHttpClient.getInstance().requestFuncList(getActivity(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                if (bean.isSuccess()) {
                    try {
                        List<FunctionListEntity> list = JSON.parseArray
                                (bean.getData(), FunctionListEntity.class);
                        // Stores the URL of the CHARGE_HISTORY entry under that key so it can be
                        // read from storage later. An entity with a null code throws here, the
                        // catch shows the message, and slot 1 is not updated.
                        for (FunctionListEntity entity : list) {
                            if (entity.getCode().equals("CHARGE_HISTORY")) {
                                JDStorage.getInstance().storeStringValue("CHARGE_HISTORY", entity.getUrl());
                            }
                        }
                        mFunctionListDao.setFunctionListEntities(list);
                        data.set(1, new MultipleItem(MultipleItem.FUNCTIONLIST, MultipleItem.IMG_SPAN_SIZE, mFunctionListDao));
                        multipleItemAdapter.notifyItemChanged(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort(e.getMessage());
                    }
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }


    /**
     * 今日任务
     */
    public void requestTodayTask() {
        // Sends the hospitalId that was read when the view was built.
        JDHttpClient.getInstance().requestTodayTask(getActivity(),
                hospitalId,
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> bean) {
                        if (bean.isSuccess()) {
                            List<KnowLedgeEntity> list = JSON.parseArray
                                    (bean.getData(), KnowLedgeEntity.class);
                            mKnowledgeDao.setKnowLedgeEntityList(list);
                            data.set(5, new MultipleItem(MultipleItem.KNOWLEDGE, MultipleItem.IMG_SPAN_SIZE, mKnowledgeDao));
                            // Slot 5 is replaced with view type KNOWLEDGE holding the knowledge list.
                            multipleItemAdapter.notifyItemChanged(5);
                        } else {
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Chains three requests: the forum configuration, then a forum token, then the latest topics.
     * Each step starts only after the one before it succeeds.
     */
    public void requestBBSList() {
        JDHttpClient.getInstance().requestBBSURL(getActivity(), "BBS_REQUEST_URL_2017", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                if (bean.isSuccess()) {
                    try {
                        // The data is a JSON object whose "value" field is itself a JSON string,
                        // so it is parsed twice before the three URLs are read.
                        JSONObject jsonObject = JSONObject.parseObject(JSONObject.parseObject(bean.getData()).getString("value"));

                        JDStorage.getInstance().storeStringValue("bbsFgiUrl", jsonObject.getString("bbsFgiUrl"));
                        JDStorage.getInstance().storeStringValue("getBbsTokenUrl", jsonObject.getString("getBbsTokenUrl"));
                        JDStorage.getInstance().storeStringValue("findLastestTopics", jsonObject.getString("findLastestTopics"));

                        // Reads back the token URL that was just stored; a missing value yields an
                        // empty string.
                        String bbsTokenUrl = JDStorage.getInstance().getStringValue("getBbsTokenUrl", "");
                        JDHttpClient.getInstance().requestBBSToken(getActivity(), bbsTokenUrl, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                        }) {
                            @Override
                            public void onRequestCallback(BaseBean<String> bean) {
                                // Success here is judged by an exact match on the message text,
                                // not by isSuccess.
                                if ("新增成功！".equals(bean.getMessage())) {
                                    UserBean user = fanrApp.userManager.getUserBean();
                                    // The token is kept both on the user bean and in storage, and
                                    // resetUser then applies the changed bean.
                                    user.setBbsToken(bean.getData());
                                    JDStorage.getInstance().storeStringValue("bbsToken", bean.getData());
                                    fanrApp.userManager.resetUser(user);
                                    // The topics URL stored above is kept in the url field and
                                    // used for the topic list request.
                                    url = JDStorage.getInstance().getStringValue("findLastestTopics", "");
                                    JDHttpClient.getInstance().requestBBSList(getActivity(), url, user.getHospitalId(), new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                                    }) {

                                        @Override
                                        public void onRequestCallback(BaseBean<String> bean) {
                                            if (bean.isSuccess()) {

                                                List<SocialEntity> socialEntityList = JSON.parseArray(bean.getData(), SocialEntity.class);
                                                mSocialDao.setSocialEntityList(socialEntityList);
                                                if (!isLoad) {
                                                    data.set(7, new MultipleItem(MultipleItem.SOICAL, MultipleItem.IMG_SPAN_SIZE, mSocialDao));
                                                    multipleItemAdapter.setNewData(data);
                                                } else {
                                                    data.add(7, new MultipleItem(MultipleItem.SOICAL, MultipleItem.IMG_SPAN_SIZE, mSocialDao));
                                                    multipleItemAdapter.setNewData(data);
                                                }
                                            } else {
                                                ToastUtils.showShort(bean.getMessage());
                                            }
                                        }
                                    });
                                } else {
                                    ToastUtils.showShort(bean.getMessage());
                                }
                            }
                        });

                    } catch (Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }

                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });


    }

    @Override
    public void initAdapter() {
        // The news header slot gets an empty TopicEntity.
        TopicEntity topic = new TopicEntity();
        // Clearing data and newsEntities and resetting pageNum lets the adapter be rebuilt from
        // page 1. The six adds below fix slots 0 to 5 in the order the callbacks expect.
        data.clear();
        newsEntities.clear();
        pageNum = 1;

        data.add(new MultipleItem(MultipleItem.TOPBANNER, MultipleItem.IMG_SPAN_SIZE, mBannerDao));
        data.add(new MultipleItem(MultipleItem.FUNCTIONLIST, MultipleItem.TEXT_SPAN_SIZE, mFunctionListDao));
        data.add(new MultipleItem(MultipleItem.NOTICE, MultipleItem.TEXT_SPAN_SIZE, mNotificationInfo));
        data.add(new MultipleItem(MultipleItem.GOODNEWS, MultipleItem.TEXT_SPAN_SIZE, ""));
        data.add(new MultipleItem(MultipleItem.NEWS_LABEL, MultipleItem.TEXT_SPAN_SIZE, topic));
        data.add(new MultipleItem(MultipleItem.NEWS, MultipleItem.TEXT_SPAN_SIZE, mNewsDao));
        // The adapter's call callback leads to callPhone's confirmation dialog; the user's visit
        // card is passed to the adapter as well.
        multipleItemAdapter = new MultipleItemQuickAdapter(getActivity(), data, new MultipleItemQuickAdapter.ICallphone() {
            @Override
            public void onCall() {
                callPhone();
            }
        }, fanrApp.userManager.getUserBean().getVisitCard());
        multipleItemAdapter.setSocialMoreTopicsListener(new SocialMoreTopicsListener() {
            @Override
            public void getMore() {
                // The static flag is set before switching to tab index 2; the cast requires the
                // host activity to be MainActivity.
                SocialFragment.navipage = true;
                ((MainActivity) getActivity()).getNavTab().setTabCurrenItem(2);
            }
        });
        //不同的条目设置不同的监听
        multipleItemAdapter.setOnMainFuncClickListener(new OnMainFuncClickListener() {
            @Override
            public void onItemFuncClick(int pos, View view) {
                // This overload receives a marquee position together with the clicked label.
                switch (view.getId()) {
                    // The notice label passes the marquee position, which selects the notice to
                    // open.
                    case R.id.notice_fast_label:
                        requestNotify(pos, "NOTICE_DETAIL_URL");
                        break;
                    case R.id.goodnews_fast_label:
                        // The good-news label opens its page without the hospitalId check that
                        // rl_good_news applies.
                        getKeyValue(new Intent(), "GOOD_NEWS_2017");
                        break;
                }
            }

            @Override
            public void onItemFuncClick(View view) {
                Intent intent = new Intent();
                switch (view.getId()) {
                    case R.id.zjzd:
                        //产检小管家（专家指导）
                        getKeyValue(intent, "EXPERT_GUIDANCE_2017");
                        break;
                    case R.id.zxkt:
                        //网课班
                        getKeyValue(intent, "CLASS_ONLINE_2017");
                        break;
                    case R.id.rl_notice:
                        // Takes the notice index from the adapter's static pos field, because this
                        // overload gets no position.
                        requestNotify(MultipleItemQuickAdapter.pos, "NOTICE_DETAIL_URL");
                        break;
                    case R.id.rl_good_news:
                        //热烈祝贺
                        if (hospitalId != null && hospitalId != 0) {
                            getKeyValue(intent, "GOOD_NEWS_2017");
                        }
                        break;
                }
            }
        });
        //设置RecyclerView的类型
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置加载更多监听
        multipleItemAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // 第一页资讯回来之前不加载更多
        multipleItemAdapter.setEnableLoadMore(false);
        // The adapter is attached last, after its listeners and the layout manager are set, and
        // with load-more off until the first news page arrives.
        mRecyclerView.setAdapter(multipleItemAdapter);
    }


    /**
     * Fetches a configuration entry by key, expected as a JSON object with "comment" and "value",
     * and opens the value as a page titled with the comment.
     */
    public void getKeyValue(final Intent intent, String key) {
        JDHttpClient.getInstance().requestBBSURL(getActivity(), key, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {

            @Override
            public void onRequestCallback(BaseBean<String> bean) {
                if (bean.isSuccess()) {
                    try {
                        String content = bean.getData();
                        JSONObject jsonobject = JSON.parseObject(content);
                        // Missing fields become empty strings instead of throwing, so a web view
                        // can still open with an empty URL or title.
                        String name = jsonobject.get("comment") == null ? "" : jsonobject.get("comment").toString();
                        String urlstr = jsonobject.get("value") == null ? "" : jsonobject.get("value").toString();
                        // The test is on the returned value, not on the key: when the value equals
                        // "EXPERT_GUIDANCE_2017", tab 1 is selected and no web view opens.
                        if ("EXPERT_GUIDANCE_2017".equals(urlstr)) {
                            ((MainActivity) getActivity()).getNavTab().setTabCurrenItem(1);
                            return;
                        }
                        // Uses the same "urlstr" and "name" extras as the notice paths, so
                        // WebViewActivity is always started with this pair.
                        intent.putExtra("urlstr", urlstr);
                        intent.putExtra("name", name);
                        intent.setClass(getActivity(), WebViewActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the notice at pos in the notice list, and url here is a configuration key, not an
     * address.
     */
    private void requestNotify(int pos, String url) {
        try {
            // An index outside the list throws, as does a null typeCom below; the outer catch
            // ignores both, so the click does nothing.
            final NotificationDynamicBean bean = mNotificationInfo.getList().get(pos);
            if (bean != null && bean.getTypeCom().equals("notify")) {
                Intent intent = new Intent(getActivity(), MyNotificationActivity.class);
                // Started from the activity, so the result for request code 2021 goes to the
                // activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 2021);
            } else if (bean != null && bean.getTypeCom().equals("dynamic")) {
                // Only "notify" and "dynamic" notices react; notices of any other type are
                // ignored.
                JDHttpClient.getInstance().requestBBSURL(getActivity(), url, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> response) {
                        if (response.isSuccess()) {
                            try {
                                String content = response.getData();
                                JSONObject jsonobject = JSON.parseObject(content);
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                // Always built from the configured value and the notice id; for id
                                // 7 and value V the page is V?noticeId=7. Unlike the popup, this
                                // path does not use the notice's own url.
                                intent.putExtra("urlstr", jsonobject.getString("value") + "?noticeId=" + bean.getId());
                                intent.putExtra("name", jsonobject.getString("comment"));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * 请求电话权限
     */
    public void callPhone() {

        // Nothing is dialled until the user confirms in the dialog.
        final FanrAlertDialog fanrAlertDialog = FanrAlertDialog.getInstance();
        fanrAlertDialog.showAlertContent(getActivity().getSupportFragmentManager()
                , "确认拨打电话么？", new OnContinuousClickListener() {
            @Override
            public void onContinuousClick(View v) {
                fanrAlertDialog.dismiss();
                // Runtime permission checks exist only from Android M on; older versions were
                // granted CALL_PHONE at install time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // With the permission missing, no call is made on this tap; the permission
                        // is only requested, with request code 333.
                        permissions.add(Manifest.permission.CALL_PHONE);
                    } else {
                        // A call is placed only when the SIM card is ready; otherwise the
                        // confirmation ends without any message.
                        if (PhoneUtils.isSimCardReady()) {
                            PhoneUtils.call("01234567890");
                        }
                    }
                    if (!permissions.isEmpty()) {
                        requestPermissions(permissions.toArray(new String[permissions.size()]), 333);
                    }
                } else {

                    // On versions before M, the call goes ahead right away whenever the SIM is
                    // ready.
                    if (PhoneUtils.isSimCardReady()) {
                        PhoneUtils.call("01234567890");
                    }
                }
            }
        });
    }

    @Override
    public boolean onBackPress() {
        return false;
    }
}
