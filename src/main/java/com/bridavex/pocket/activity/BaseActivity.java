/*
 * Base for the app's screens: it inflates a shared frame with a toolbar, a divider, a content area
 * and a loading overlay. It redirects setContentView so each subclass's layout lands inside the
 * content area. Subclasses must call super.onCreate before setContentView, because the view fields
 * are looked up there. showCustomView picks which of the title, search box or tab group is shown.
 * The back arrow and tab changes go to listeners a subclass registers, and back falls back to
 * finish when none is set.
 */
package com.bridavex.pocket.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bridavex.pocket.MyApplication;
import com.bridavex.pocket.R;
import com.bridavex.pocket.bean.UserBean;
import com.bridavex.pocket.constants.GlobalConstants;
import com.bridavex.pocket.listener.OnBackPressListener;
import com.bridavex.pocket.manager.UserManager;
import com.bridavex.pocket.utils.UmengPushUtil;

/**
 * 所有页面的基类：顶部标题栏 + 内容区 + 加载框
 */
public class BaseActivity extends AppCompatActivity implements UserManager.OnUserStateChangeListener {

    protected MyApplication application;
    protected UmengPushUtil umengPushUtil;

    private Toolbar toolbar;
    private View toolbarLine;
    private TextView titleTv;
    private EditText searchEt;
    private RadioGroup tabGroup;
    private TextView rightTv;
    private ViewGroup contentLayout;
    private View loadingView;
    /**
     * When null, the toolbar back arrow simply finishes the activity.
     */
    private OnBackPressListener backPressListener;
    /**
     * Receives the tab group's checked changes; changes made before it is set are dropped.
     */
    private ChangeWeb changeWeb;

    /**
     * 顶部 TOPTAB 切换的回调，checkedId 为选中的 RadioButton id
     */
    public interface ChangeWeb {
        void onItemChanged(RadioGroup group, int checkedId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        // Calls the superclass version directly, because this class overrides setContentView to
        // inflate into contentLayout, which does not exist yet at this point.
        super.setContentView(R.layout.activity_base);
        toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        toolbarLine = findViewById(R.id.base_toolbar_line);
        titleTv = (TextView) findViewById(R.id.base_title);
        searchEt = (EditText) findViewById(R.id.base_search);
        tabGroup = (RadioGroup) findViewById(R.id.base_tab);
        rightTv = (TextView) findViewById(R.id.base_right_tv);
        contentLayout = (ViewGroup) findViewById(R.id.base_content);
        loadingView = findViewById(R.id.base_loading);
        // The back arrow is shown by default; showCustomView can remove it.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backPressListener != null) {
                    backPressListener.onBackNavClick();
                } else {
                    finish();
                }
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (changeWeb != null) {
                    changeWeb.onItemChanged(group, checkedId);
                }
            }
        });
    }

    /**
     * 子页面的布局放在标题栏下面
     */
    @Override
    public void setContentView(int layoutResID) {
        // Clears any earlier layout, so calling this twice replaces the content rather than
        // stacking it.
        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
    }

    /**
     * 设置标题栏
     *
     * @param type     TOPTITLE 居中标题，TOPSEARCH 搜索框，TOPTAB 推荐/圈子切换
     * @param title    标题
     * @param showBack 是否显示返回箭头
     * @param showRight 是否显示右侧文字
     * @param showLine 是否显示标题栏下面的分割线
     */
    public void showCustomView(String type, String title, boolean showBack, boolean showRight, boolean showLine) {
        // showToolbar also turns the divider on, and the showLine step below then overrides that.
        showToolbar();
        // Only the widget whose constant equals type becomes visible; an unmatched or null type
        // hides all three, because the constant is the receiver of equals.
        titleTv.setVisibility(GlobalConstants.TOPTITLE.equals(type) ? View.VISIBLE : View.GONE);
        searchEt.setVisibility(GlobalConstants.TOPSEARCH.equals(type) ? View.VISIBLE : View.GONE);
        tabGroup.setVisibility(GlobalConstants.TOPTAB.equals(type) ? View.VISIBLE : View.GONE);
        titleTv.setText(title);
        if (showBack) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        } else {
            toolbar.setNavigationIcon(null);
        }
        rightTv.setVisibility(showRight ? View.VISIBLE : View.GONE);
        toolbarLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the title without hiding the search box or tab group, so after a TOPSEARCH or TOPTAB
     * setup both can be visible at once.
     */
    public void setMyTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏返回箭头的点击
     */
    public void leftBarPressed(OnBackPressListener listener) {
        backPressListener = listener;
    }

    /**
     * 标题栏右侧文字
     */
    public void setRightTvFunc(int stringRes, int colorRes, View.OnClickListener listener) {
        // Also forces the right text visible, overriding the showRight flag that was passed to
        // showCustomView.
        rightTv.setText(stringRes);
        rightTv.setTextColor(ContextCompat.getColor(this, colorRes));
        rightTv.setOnClickListener(listener);
        rightTv.setVisibility(View.VISIBLE);
    }

    public void setCbClickListener(ChangeWeb changeWeb) {
        this.changeWeb = changeWeb;
    }

    public View getToolBarView() {
        return toolbar;
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
        toolbarLine.setVisibility(View.GONE);
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        toolbarLine.setVisibility(View.VISIBLE);
    }

    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void dismissLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 1 显示加载框，其它值隐藏
     */
    public void setLoadingViewState(int state) {
        // For example, 1 shows the overlay, while 0 or 2 hides it.
        loadingView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void showToast(int resId) {
        ToastUtils.showShort(resId);
    }

    /**
     * 没有网络时提示
     */
    public void checkNetworkStatus() {
        // Only shows a toast when isNetworkAvailable returns false; it does not stop the caller
        // from going on.
        if (!application.isNetworkAvailable(this)) {
            showToast("网络不可用，请检查网络设置");
        }
    }

    /**
     * Empty hook that this class never calls; subclasses that override it to load their data
     * invoke it themselves.
     */
    protected void initDataSource() {
    }

    /**
     * Empty implementation of the user-state listener, which subclasses can override.
     */
    @Override
    public void onUserChanged(UserBean user) {
    }
}
