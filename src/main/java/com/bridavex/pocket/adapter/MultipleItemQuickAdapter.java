/*
 * Binds the home screen's RecyclerView: each MultipleItem's view type picks a layout, and convert
 * fills it with a banner carousel, a 4-column function grid, scrolling notice and good-news lines,
 * or a nested list of news, knowledge articles, VIP entries or social posts. Each nested adapter
 * sends its item clicks back to this class. onItemClick then dispatches on the clicked adapter's
 * class name to open a web page, the charge screen, a phone call or the card-binding flow. Card
 * binding runs through getAccessToken, which chains a token request and a BIND_CARD URL request
 * before starting a web screen for result. The host sets the function-click and more-topics
 * listeners, and the click handlers call them directly.
 */
package com.bridavex.pocket.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.activity.ChargeActivity;
import com.bridavex.pocket.activity.WebDetailViewActivity;
import com.bridavex.pocket.activity.WebViewActivity;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.FunctionListEntity;
import com.bridavex.pocket.bean.KnowLedgeDetail;
import com.bridavex.pocket.bean.KnowLedgeEntity;
import com.bridavex.pocket.bean.MultipleItem;
import com.bridavex.pocket.bean.NewsEntity;
import com.bridavex.pocket.bean.SocialEntity;
import com.bridavex.pocket.bean.TopicEntity;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.bridavex.pocket.listener.OnMainFuncClickListener;
import com.bridavex.pocket.listener.SetTitleListener;
import com.bridavex.pocket.listener.SocialMoreTopicsListener;
import com.bridavex.pocket.loader.GlideImageLoader;
import com.bridavex.pocket.storage.JDStorage;
import com.bridavex.pocket.utils.Utils;
import com.bridavex.pocket.utils.baiduface.APIService;
import com.bridavex.pocket.view.MarqueeView;
import com.bridavex.pocket.view.banner.Banner;
import com.bridavex.pocket.view.banner.listener.OnBannerListener;
import com.bridavex.pocket.widget.NavigationTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页RecyclerView多布局适配器
 */
public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Last marquee position reported by the notice title listener; being static, every instance of
     * this adapter writes the same single value.
     */
    public static int pos;
    private Context context;
    /**
     * Receives forwarded clicks from the marquee lines and from the topic, good-news and notice
     * rows; set through setOnMainFuncClickListener.
     */
    private OnMainFuncClickListener onMainFuncClickListener;
    /**
     * This and the nested adapter fields below are rebuilt each time convert binds their view
     * type, so each holds the one built most recently.
     */
    private MainFuncListAdapter mainFuncListAdapter;

    private VipAdapter vipAdapter;
    private SocialAdapter socialAdapter;
    private NewsAdapter mNewsAdapter;
    /**
     * Called when the social label row is tapped; set through setSocialMoreTopicsListener.
     */
    private SocialMoreTopicsListener socialMoreTopicsListener;
    private KnowledgeAdapter knowledgeAdapter;

    /**
     * 用户身份验证信息
     */
    public String visitCard;

    /**
     * Token stored by getAccessToken; the same value is handed to APIService before the binding
     * URL is requested.
     */
    public String accessToken;

    /**
     * Invoked when the HELP_DESK function is tapped, so the host can place the call.
     */
    public ICallphone iCallphone;


    /**
     * visitCard is stored as given; onItemClick reads the current card from the user manager
     * instead of from this field.
     */
    public MultipleItemQuickAdapter(Context context, List data, ICallphone iCallphone, String visitCard) {
        super(data);
        this.context = context;
        this.iCallphone = iCallphone;
        this.visitCard = visitCard;

        // Registers one layout per view type; a convert case finds its views only in the layout
        // registered for its type.
        addItemType(MultipleItem.TOPBANNER, R.layout.head_view_bannber);
        addItemType(MultipleItem.FUNCTIONLIST, R.layout.head_view_main_func);
        addItemType(MultipleItem.NOTICE, R.layout.head_view_notice);
        addItemType(MultipleItem.GOODNEWS, R.layout.head_view_good_news);
        addItemType(MultipleItem.NEWS_LABEL, R.layout.head_view_news_label);
        addItemType(MultipleItem.NEWS, R.layout.head_view_news);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // Dispatches on the holder's view type, which the base adapter takes from the item; a type
        // with no case leaves the row unbound.
        switch (helper.getItemViewType()) {
            case MultipleItem.TOPBANNER:
                //轮播图
                Banner banner = helper.itemView.findViewById(R.id.banner);
                List<String> list = new ArrayList<>();
                // Builds one image path per banner entry in the same order, so a click position
                // indexes getBannerEntities directly; a null path becomes an empty string before
                // resolution.
                for (int i = 0; i < item.getmBannerDao().getBannerEntities().size(); i++) {
                    list.add(Utils.getAbsolutePath(item.getmBannerDao().getBannerEntities().get(i).getPath() == null ? "" : item.getmBannerDao().getBannerEntities().get(i).getPath()));
                }
                // With no entries the banner is neither configured nor started.
                if (list.size() > 0) {
                    banner.setImages(list)
                            .setImageLoader(new GlideImageLoader())
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // Only entries with a non-empty URL open a web page, titled
                                    // with the entry's title; clicks on other entries do nothing.
                                    if (item.getmBannerDao().getBannerEntities() != null && item.getmBannerDao().getBannerEntities().size() != 0) {
                                        if (!TextUtils.isEmpty(item.getmBannerDao().getBannerEntities().get(position).getUrl())) {
                                            Intent intent = new Intent(helper.itemView.getContext(), WebViewActivity.class);
                                            intent.putExtra("name", item.getmBannerDao().getBannerEntities().get(position).getTitle());
                                            intent.putExtra("urlstr", item.getmBannerDao().getBannerEntities().get(position).getUrl());
                                            helper.itemView.getContext().startActivity(intent);
                                        }
                                    }
                                }
                            })
                            .start();
                }
                break;
            case MultipleItem.FUNCTIONLIST:
                //主功能内嵌 RecyclerView
                helper.setNestView(R.id.root_fun_list);
                RecyclerView mainFuncList = helper.getView(R.id.rv_main_func);
                //获取FunctionListEntity集合 便利加入新集合
                List<FunctionListEntity> lists = item.getmFunctionListDao().getFunctionListEntities();
                // Copies the entries into a fresh list owned by the grid adapter; when the source
                // list is null the nested RecyclerView is not touched.
                List<FunctionListEntity> functionEntities = new ArrayList<>();
                if (lists != null) {
                    for (int i = 0; i < lists.size(); i++) {
                        functionEntities.add(lists.get(i));
                    }
                    //4列的GridLayoutManager
                    mainFuncList.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 4));
                    mainFuncList.setHasFixedSize(false);
                    //获取主功能列表 配置适配器
                    mainFuncListAdapter = new MainFuncListAdapter(context, functionEntities);
                    // Grid taps come back to onItemClick, which recognises them by the adapter
                    // class name MainFuncListAdapter.
                    mainFuncListAdapter.setOnItemClickListener(this);
                    mainFuncListAdapter.setOnItemChildClickListener(this);
                    mainFuncList.setAdapter(mainFuncListAdapter);

                }

                break;
            case MultipleItem.NOTICE:
                try {
                    //公告组件列表 滚动显示
                    List<String> noticeList = new ArrayList<>();
                    // The notice row is shown only when there is at least one notice and is hidden
                    // otherwise; any exception in this case is caught and printed, which can leave
                    // the row partly bound.
                    if (item != null && item.getNotificationInfo() != null && item.getNotificationInfo().getList().size() > 0) {
                        helper.setGone(R.id.rl_notice, true);
                        for (int i = 0; i < item.getNotificationInfo().getList().size(); i++) {
                            // Each marquee line is the notice content cut to its first 40
                            // characters, or the fixed label 公告内容 when the content is null; a
                            // 55-character content shows characters 0 to 39.
                            noticeList.add(item.getNotificationInfo().getList().get(i).getContent() == null ? "公告内容" : (item.getNotificationInfo().getList().get(i).getContent().length() > 40 ? item.getNotificationInfo().getList().get(i).getContent().substring(0, 40) : item.getNotificationInfo().getList().get(i).getContent()));
                        }
                        if (noticeList.size() > 0) {
                            MarqueeView marqueeView = helper.getView(R.id.notice_fast_label);
                            TextView tv = helper.getView(R.id.notice_title);
                            try {
                                // Shows the first notice's title, cut to 10 characters, until the
                                // marquee reports a position; errors here are swallowed so the
                                // marquee still starts.
                                tv.setText(item.getNotificationInfo().getList().get(0).getTitle() == null ? "公告标题" : (item.getNotificationInfo().getList().get(0).getTitle().length() > 10 ? item.getNotificationInfo().getList().get(0).getTitle().substring(0, 10) : item.getNotificationInfo().getList().get(0).getTitle()));
                            } catch (Exception e) {

                            }
                            marqueeView.setSetTitleListener(new SetTitleListener() {
                                @Override
                                public void setTitle(int pos) {
                                    MultipleItemQuickAdapter.pos = pos;
                                    // noticeList has one line per notice, so the remainder indexes
                                    // the matching notice: with 3 notices, position 4 shows notice
                                    // 1's title.
                                    tv.setText(item.getNotificationInfo().getList().get(pos % noticeList.size()).getTitle() == null ? "公告标题" : (item.getNotificationInfo().getList().get(pos % noticeList.size()).getTitle().length() > 10 ? item.getNotificationInfo().getList().get(pos % noticeList.size()).getTitle().substring(0, 10) : item.getNotificationInfo().getList().get(pos % noticeList.size()).getTitle()));
                                }
                            });
                            marqueeView.startWithList(noticeList);
                            marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, TextView textView) {
                                    // Forwards the tapped line's index and the line's parent view
                                    // to the function-click listener.
                                    onMainFuncClickListener.onItemFuncClick(position, (View) textView.getParent());
                                }
                            });

                            // A tap elsewhere on the notice row reaches onClick, which forwards
                            // the row view.
                            helper.getView(R.id.rl_notice).setOnClickListener(this);
                        }
                    } else {
                        helper.setGone(R.id.rl_notice, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case MultipleItem.GOODNEWS:
                try {
                    //好消息列表 滚动显示
                    List<String> goodNewsList = Arrays.asList(item.getContent().split(","));
                    MarqueeView goodnewsFastLabel = helper.getView(R.id.goodnews_fast_label);
                    goodnewsFastLabel.startWithList(goodNewsList);
                    helper.getView(R.id.rl_good_news).setOnClickListener(this);
                    goodnewsFastLabel.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TextView textView) {
                            onMainFuncClickListener.onItemFuncClick(position, (View) textView.getParent());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case MultipleItem.TOPIC:
                // Both topic views forward themselves to the function-click listener through
                // onClick.
                helper.getView(R.id.zjzd).setOnClickListener(this);
                helper.getView(R.id.zxkt).setOnClickListener(this);
                break;


            case MultipleItem.NEWS:
                //最新资讯
                List<NewsEntity> newsEntities = item.getmNewsDao().getList();
                // 有资讯数据时显示资讯列表
                if (newsEntities != null) {
                    helper.setNestView(R.id.nest_social_recyclerview);
                    RecyclerView newsRecyclerView = helper.getView(R.id.social_rv);
                    // News taps return to onItemClick under the NewsAdapter case.
                    mNewsAdapter = new NewsAdapter(context, newsEntities);
                    mNewsAdapter.setOnItemClickListener(this);
                    newsRecyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
                    newsRecyclerView.setHasFixedSize(true);
                    newsRecyclerView.setAdapter(mNewsAdapter);
                }
                break;
            case MultipleItem.KNOWLEDGE:
                List<KnowLedgeEntity> knowledgeCategories = item.getmKnowledgeDao().getKnowLedgeEntityList();
                // 有知识分类数据时显示分类标签和知识列表
                if (knowledgeCategories != null) {
                    helper.setNestView(R.id.task_nest);
                    RecyclerView rcvKnow = helper.getView(R.id.rv_know);
                    NavigationTabStrip navigationTabStrip = helper.getView(R.id.group_tab);
                    // Tab titles follow the category order, so a tab index is also the index into
                    // knowledgeCategories.
                    String[] tabTitles = new String[knowledgeCategories.size()];
                    for (int i = 0; i < knowledgeCategories.size(); i++) {
                        tabTitles[i] = knowledgeCategories.get(i).getName();
                    }
                    navigationTabStrip.setTitles(tabTitles);
                    // Starts on the first tab to match the adapter below, which is filled from
                    // category 0; an empty category list makes get(0) throw.
                    navigationTabStrip.setTabIndex(0, true);
                    navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
                        @Override
                        public void onStartTabSelected(String title, int index) {
                        }

                        @Override
                        public void onEndTabSelected(String title, int index) {
                            // Swaps in the chosen category's articles, since tab index equals
                            // category index; the knowledgeAdapter field is read at selection
                            // time, so whichever adapter convert built last is updated.
                            knowledgeAdapter.setNewData(knowledgeCategories.get(index).getDetailList());
                        }
                    });
                    knowledgeAdapter = new KnowledgeAdapter(context, knowledgeCategories.get(0).getDetailList());
                    // Both click kinds come back here: row taps open the article page, and child
                    // taps only show a toast.
                    knowledgeAdapter.setOnItemChildClickListener(this);
                    knowledgeAdapter.setOnItemClickListener(this);
                    rcvKnow.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
                    rcvKnow.setHasFixedSize(true);
                    rcvKnow.setAdapter(knowledgeAdapter);

                }
                break;
            case MultipleItem.VIPSERVICE:
                RecyclerView recyclerView = helper.getView(R.id.vip_rcv);
                // Builds five entries that all share one newly constructed TopicEntity and shows
                // them in a horizontal list; no click listener is set on this nested adapter.
                List vipList = new ArrayList<MultipleItem>();
                TopicEntity entityTopic = new TopicEntity();
                vipList.add(new MultipleItem(MultipleItem.VIPSERVICE, MultipleItem.IMG_SPAN_SIZE, entityTopic));
                vipList.add(new MultipleItem(MultipleItem.VIPSERVICE, MultipleItem.IMG_SPAN_SIZE, entityTopic));
                vipList.add(new MultipleItem(MultipleItem.VIPSERVICE, MultipleItem.IMG_SPAN_SIZE, entityTopic));
                vipList.add(new MultipleItem(MultipleItem.VIPSERVICE, MultipleItem.IMG_SPAN_SIZE, entityTopic));
                vipList.add(new MultipleItem(MultipleItem.VIPSERVICE, MultipleItem.IMG_SPAN_SIZE, entityTopic));
                vipAdapter = new VipAdapter(context, vipList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(vipAdapter);
                // The more-services view only shows a toast in onClick.
                helper.getView(R.id.more_service).setOnClickListener(this);
                break;
            case MultipleItem.SOICAL_LABEL:
                // Tapping the social label asks socialMoreTopicsListener for more topics.
                helper.getView(R.id.cicle_ll).setOnClickListener(this);
                break;
            case MultipleItem.SOICAL:
                // Follows the NEWS pattern: a null list skips binding, and post taps return to
                // onItemClick under the SocialAdapter case.
                List<SocialEntity> hotPostList = item.getmSocialDao().getSocialEntityList();
                // 判断是否有热门帖子集合数据
                if (hotPostList != null) {
                    helper.setNestView(R.id.nest_social_recyclerview);
                    RecyclerView hotPostRecyclerView = helper.getView(R.id.social_rv);
                    socialAdapter = new SocialAdapter(context, hotPostList);
                    socialAdapter.setOnItemClickListener(this);
                    hotPostRecyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
                    hotPostRecyclerView.setHasFixedSize(true);
                    hotPostRecyclerView.setAdapter(socialAdapter);
                }
                break;
        }
    }

    /**
     * 获取功能点击事件
     *
     * @param onMainFuncClickListener
     */
    public void setOnMainFuncClickListener(OnMainFuncClickListener onMainFuncClickListener) {
        this.onMainFuncClickListener = onMainFuncClickListener;
    }

    @Override
    public void onClick(View view) {
        // Handles only the views registered in convert; clicks on any other id are ignored.
        switch (view.getId()) {
            case R.id.more_service:
                Toast.makeText(context, "more_service", Toast.LENGTH_SHORT).show();
                break;
            case R.id.cicle_ll:
                socialMoreTopicsListener.getMore();
                break;
            case R.id.zjzd:
                onMainFuncClickListener.onItemFuncClick(view);
                break;
            case R.id.zxkt:
                onMainFuncClickListener.onItemFuncClick(view);
                break;
            case R.id.rl_good_news:
                onMainFuncClickListener.onItemFuncClick(view);
                break;
            case R.id.rl_notice:
                onMainFuncClickListener.onItemFuncClick(view);
                break;
        }
    }

    public void setSocialMoreTopicsListener(SocialMoreTopicsListener socialMoreTopicsListener) {
        this.socialMoreTopicsListener = socialMoreTopicsListener;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks from the function grid and the knowledge list land here and only show a
        // toast.
        Toast.makeText(context, "childView click", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


        // Without a logged-in user bean, every nested-list tap is ignored.
        if (MyApplication.getInstance().userManager.getUserBean() == null) {
            return;
        }
        String currentVisitCard = MyApplication.getInstance().userManager.getUserBean().getVisitCard();


        Intent intent = new Intent();
        // Identifies the source list by its adapter's simple class name, so renaming one of these
        // adapter classes makes its taps fall through every case.
        switch (adapter.getClass().getSimpleName()) {
            case "MainFuncListAdapter":

                String functionCode = ((FunctionListEntity) adapter.getData().get(position)).getCode();
                String functionName = ((FunctionListEntity) adapter.getData().get(position)).getName();
                String functionUrl = ((FunctionListEntity) adapter.getData().get(position)).getUrl();
                int isBind = ((FunctionListEntity) adapter.getData().get(position)).getIsBind();

                currentVisitCard = MyApplication.getInstance().userManager.getUserBean().getVisitCard();

                // The hospital-binding function starts the card-binding flow only when no card is
                // on file; with a card it does nothing.
                if ("BOUND_HORPITAL".equals(functionCode)) {
                    //如果未绑定
                    if (TextUtils.isEmpty(currentVisitCard)) {
                        getAccessToken(intent, context);
                    }
                    return;
                }

                if ("HELP_DESK".equals(functionCode)) {
                    iCallphone.onCall();
                    return;
                }

                // Renewal opens the charge screen when a card exists; without one it starts the
                // binding flow and does not navigate.
                if ("EMBRYO_RENEWAL".equals(functionCode) && !TextUtils.isEmpty(currentVisitCard)) {
                    intent.setClass(context, ChargeActivity.class);
                } else if ("EMBRYO_RENEWAL".equals(functionCode) && TextUtils.isEmpty(currentVisitCard)) {
                    if (TextUtils.isEmpty(currentVisitCard)) {
                        getAccessToken(intent, context);
                    }
                    return;
                } else if (isBind == 1 && !TextUtils.isEmpty(currentVisitCard) || isBind == 0) {
                    if ("HEALTH_PROFILE".equals(functionCode)) {
                        // The health-profile page receives the card as a visitCard query parameter
                        // appended to its URL.
                        intent.putExtra("urlstr", functionUrl + "?visitCard=" + currentVisitCard);
                    } else {
                        intent.putExtra("urlstr", functionUrl);
                    }
                    intent.setClass(context, WebViewActivity.class);
                } else {
                    // Reached for isBind 1 without a card or for any isBind other than 0 and 1;
                    // when a card is present, for example with isBind 2, the tap does nothing.
                    if (TextUtils.isEmpty(currentVisitCard)) {
                        getAccessToken(intent, context);
                    }
                    return;
                }


                // Only the charge and web-view branches reach here, because every other branch has
                // returned.
                intent.putExtra("name", functionName);
                context.startActivity(intent);

                break;
            case "KnowledgeAdapter":
                // Opens the article's page URL under the fixed title 今日知识.
                intent.putExtra("urlstr", ((KnowLedgeDetail) adapter.getData().get(position)).getPAGE_URL());
                intent.putExtra("name", "今日知识");
                intent.setClass(context, WebViewActivity.class);
                context.startActivity(intent);
                break;
            case "SocialAdapter":
                // The forum base URL comes from stored settings under bbsFgiUrl, with a built-in
                // default; the post id is appended as the detail page's id parameter.
                String baseUrl = JDStorage.getInstance().getStringValue("bbsFgiUrl", "http://203.0.113.10:8086/app-forum");
                intent.putExtra("urlstr", baseUrl + "/view/postTopicDetails.html?id=" + ((SocialEntity) adapter.getData().get(position)).getId());
                intent.putExtra("name", "帖子详情");
                intent.setClass(context, WebDetailViewActivity.class);
                context.startActivity(intent);

                break;
            case "NewsAdapter":
                // When getIs_href is 1 the item's own href is opened; any other value builds the
                // news detail URL from the item id.
                if (((NewsEntity) adapter.getData().get(position)).getIs_href() == 1) {
                    intent.putExtra("urlstr", ((NewsEntity) adapter.getData().get(position)).getHref_());

                } else {
                    intent.putExtra("urlstr", "http://app.pocket.example:8081/patient/xjjy/view/newsDetail.html?id=" + ((NewsEntity) adapter.getData().get(position)).getId());
                }


                intent.putExtra("name", "最新资讯");
                intent.setClass(context, WebViewActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Runs card binding as two chained requests: the BIND_CARD request is sent only after the
     * token request succeeds with data, and only a successful second response opens the page. The
     * caller's intent is filled in and launched from inside the second callback.
     */
    private void getAccessToken(Intent intent, Context context) {
        JDHttpClient.getInstance().reqBaiduAccessToken(context, new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
        }) {
            @Override
            public void onRequestCallback(BaseBean<String> resp) {
                super.onRequestCallback(resp);
                // A failed response or empty data shows the server message in a toast and stops
                // the chain before the second request.
                if (resp.isSuccess() && !TextUtils.isEmpty(resp.getData())) {
                    try {
                        accessToken = resp.getData();
                        if (TextUtils.isEmpty(accessToken)) {
                            ToastUtils.showShort("获取accessToken失败");
                        }
                    } catch (Exception e) {
                        ToastUtils.showShort("获取accessToken异常");
                    }
                    // Passes the token to APIService in addition to keeping it in the accessToken
                    // field.
                    APIService.getInstance().setAccessToken(accessToken);
                } else {
                    ToastUtils.showShort("在线活体token获取失败" + resp.getMessage());
                    return;
                }
                JDHttpClient.getInstance().requestBBSURL(context, "BIND_CARD", new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> resp) {
                        // An unsuccessful second response is dropped without any toast or
                        // navigation.
                        if (resp.isSuccess()) {
                            try {
                                // The data is a JSON object whose comment becomes the page title
                                // and whose value becomes the URL; String.valueOf turns a missing
                                // key into the text "null".
                                JSONObject jsonObject = JSONObject.parseObject(resp.getData());
                                String comment = String.valueOf(jsonObject.get("comment"));
                                String value = String.valueOf(jsonObject.get("value"));
                                intent.setClass(context, WebViewActivity.class);
                                intent.putExtra("name", comment);
                                intent.putExtra("urlstr", value);
                                // Marks the page with facecheckFlag and launches it for result
                                // with request code 3001; the cast requires an Activity context,
                                // and a non-Activity context throws here, where the exception is
                                // only printed.
                                intent.putExtra("facecheckFlag", true);
                                ((Activity) context).startActivityForResult(intent, 3001);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }

                });
            }
        });
    }

    /**
     * Implemented by the host to place the help-desk call.
     */
    public interface ICallphone {
        void onCall();
    }

}
