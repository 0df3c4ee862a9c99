/*
 * Shows a paged list of the doctors the current user follows, with pull-to-refresh and load-more.
 * initDataSource requests page curPage of pageSize entries, and its callback uses isLoadMore to
 * either append to the adapter or replace its rows. curPage, totalPage and isLoadMore are shared
 * by onRefresh, onLoadMoreRequested and that callback. A refresh resets to page 1 and refetches
 * after delayMillis. Load-more advances curPage and disables swipe refresh until a successful page
 * re-enables it.
 */
package com.bridavex.pocket.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.adapter.DocFocusAdapter;
import com.bridavex.pocket.bean.BaseBean;
import com.bridavex.pocket.bean.FocusDao;
import com.bridavex.pocket.bean.FocusEntity;
import com.bridavex.pocket.http.JDHttpClient;
import com.bridavex.pocket.http.JDHttpResponseHandler;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AttentDoctorListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.attendDoc_rv)
    RecyclerView recyclerView;
    @BindView(R.id.attendDoc_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    private DocFocusAdapter mAdapter;
    /**
     * Row count of the most recently received page.
     */
    private int mCurrentCounter = 0;
    private FocusDao mFocusDao;
    private List<FocusEntity> list;
    /**
     * Limits the loading view to the first request; later refreshes and pages load without it.
     */
    private boolean isFirstTime = true;
    /**
     * 是否为加载更多
     */
    private boolean isLoadMore = false;
    /**
     * Page count reported by the server, refreshed on every successful response; load-more stops
     * once curPage reaches it.
     */
    private int totalPage = 0;
    private int pageSize = 20;
    private int curPage = 1;
    private int delayMillis = 1000;

    /**
     * initViews must run before initDataSource because the response callback writes into mAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attent_doctor_list);

        ButterKnife.bind(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        initViews();
        initDataSource();
        showCustomView("TOPTITLE", "我的关注", true, true, true);

    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more stops once curPage reaches totalPage: with totalPage 3, curPage 2 loads page 3
        // and curPage 3 stops.
        if (curPage >= totalPage) {
            mAdapter.setEnableLoadMore(false);
        } else {
            isLoadMore = true;
            curPage++;
            swipeRefreshLayout.setEnabled(false);
            initDataSource();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        curPage = 1;
        isLoadMore = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initDataSource();
                swipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        }, delayMillis);
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        list = new ArrayList<>();
        mAdapter = new DocFocusAdapter(this, list);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initDataSource() {
        if (isFirstTime) {
            showLoadingView();
            isFirstTime = false;
        }
        JDHttpClient.getInstance().requestAttDoc(AttentDoctorListActivity.this,
                MyApplication.getInstance().userManager.getUserBean().getId(),
                curPage,
                pageSize,
                new JDHttpResponseHandler<String>(new TypeReference<BaseBean<String>>() {
                }) {
                    @Override
                    public void onRequestCallback(BaseBean<String> baseBean) {
                        if (baseBean.isSuccess()) {
                            try {
                                mFocusDao = JSONObject.parseObject(baseBean.getData(), FocusDao.class);
                                totalPage = mFocusDao.getPages();
                                list = mFocusDao.getList();
                                mCurrentCounter = list.size();
                                if (mCurrentCounter != 0) {
                                    if (isLoadMore) {
                                        mAdapter.addData(list);
                                        mAdapter.loadMoreComplete();
                                        swipeRefreshLayout.setEnabled(true);
                                        // A short page marks the end, so with pageSize 20 a page
                                        // of 12 rows stops further load-more.
                                        if (mCurrentCounter < pageSize) {
                                            mAdapter.loadMoreEnd(true);
                                        }
                                    } else {
                                        // A non-empty page on refresh or first load replaces every
                                        // existing row.
                                        mAdapter.setNewData(list);
                                    }
                                } else {
                                    // An empty page shows the empty view, also during load-more;
                                    // a refresh first drops the old rows.
                                    if (!isLoadMore) {
                                        mAdapter.setNewData(list);
                                    }
                                    mAdapter.setEmptyView(R.layout.empty_view);
                                }
                            } catch (Exception e) {
                                // A parse failure is only logged, but the loading view is still
                                // dismissed below.
                                Logger.d("PARSEERROR", e.getMessage());
                            }
                        } else {
                            // On failure curPage steps back so the page can be retried: 3 becomes
                            // 2, while 2 and 1 both become 1.
                            curPage = (curPage - 1) <= 1 ? 1 : (curPage - 1);
                            Toast.makeText(AttentDoctorListActivity.this,
                                    R.string.error_tip_no_network,
                                    Toast.LENGTH_LONG).show();
                            mAdapter.loadMoreFail();
                        }
                        // Runs for success, parse failure and request failure, so the first-load
                        // spinner always ends.
                        dismissLoadingView();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
