// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter) on the
// support RecyclerView (recyclerview-v7 28.0.0). No registry serves the 2.x line for the support library,
// so this is a small working replacement written from the app's callers: item layout inflation + convert(),
// item and item-child clicks, data changes, an empty view and load-more (with a footer built in code).
package com.chad.library.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 单布局（或由子类决定布局的）RecyclerView 适配器。子类只需实现 convert(helper, item)。
 * K 必须是 BaseViewHolder 本身；用自己的 ViewHolder 子类时重写 createBaseViewHolder(View)。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** openLoadAnimation 的参数；本替代品不做条目动画。 */
    public static final int ALPHAIN = 0x00000001;

    private static final int EMPTY_VIEW = Integer.MIN_VALUE + 1;
    private static final int LOAD_MORE_VIEW = Integer.MIN_VALUE + 2;

    private static final int LOAD_DEFAULT = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_FAIL = 2;
    private static final int LOAD_END = 3;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private int mEmptyLayoutResId;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadState = LOAD_DEFAULT;
    private boolean mLoadEndGone;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** 把 item 的数据填进 helper 的各个 View。 */
    protected abstract void convert(K helper, T item);

    // ---------------------------------------------------------------- 数据

    /** 换成新的数据（直接使用传入的 List，不复制），并重置加载更多的状态。 */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoadState = LOAD_DEFAULT;
        mLoadEndGone = false;
        notifyDataSetChanged();
    }

    /**
     * In this stub, adding data refreshes the whole list, while the library only announces the
     * inserted range to the RecyclerView.
     */
    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    boolean isDataPosition(int position) {
        return position >= 0 && position < mData.size();
    }

    // ---------------------------------------------------------------- 点击

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---------------------------------------------------------------- 空布局、动画

    /** 数据为空时显示的布局；在创建时以 RecyclerView 为父布局 inflate。 */
    public void setEmptyView(int layoutResId) {
        this.mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /** 条目动画：本替代品不做动画。 */
    public void openLoadAnimation(int animationType) {
    }

    // ---------------------------------------------------------------- 加载更多

    /**
     * 列表底部（最后一条数据之后）有一个加载更多的 footer；它被绑定（滑到底）且处于空闲状态时，
     * 回调一次 onLoadMoreRequested，直到 loadMoreComplete/loadMoreFail/loadMoreEnd 之前不再回调。
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        // The RecyclerView argument is ignored in this stub, while the library keeps it as the
        // adapter's RecyclerView when none is bound yet.
        this.mLoadMoreListener = listener;
        this.mLoadMoreEnable = true;
        this.mLoadState = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        if (!enable && mLoadState == LOAD_LOADING) {
            mLoadState = LOAD_DEFAULT;
        }
        if (oldCount != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        }
    }

    /** 本页加载完成，还可以继续加载。 */
    public void loadMoreComplete() {
        mLoadState = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    /** 没有更多数据了：footer 显示“没有更多了”。 */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** 没有更多数据了；gone 为 true 时不显示 footer。 */
    public void loadMoreEnd(boolean gone) {
        mLoadState = LOAD_END;
        mLoadEndGone = gone;
        notifyDataSetChanged();
    }

    /** 本页加载失败：footer 显示“点击重试”，点击后重新请求。 */
    public void loadMoreFail() {
        mLoadState = LOAD_FAIL;
        notifyDataSetChanged();
    }

    private int getLoadMoreViewCount() {
        if (mLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        return mLoadState == LOAD_END && mLoadEndGone ? 0 : 1;
    }

    private boolean isEmptyViewShown() {
        return mEmptyLayoutResId != 0 && mData.isEmpty();
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        // Only data rows and the load-more footer are counted here, because this stub has no
        // header or footer views; the library adds their counts to this total.
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return EMPTY_VIEW;
        }
        if (position >= mData.size()) {
            return LOAD_MORE_VIEW;
        }
        return getDefItemViewType(position);
    }

    /** 数据条目的 view type；多布局适配器重写。 */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** view type 对应的条目布局；多布局适配器重写。 */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == EMPTY_VIEW) {
            view = LayoutInflater.from(mContext).inflate(mEmptyLayoutResId, parent, false);
        } else if (viewType == LOAD_MORE_VIEW) {
            view = createLoadMoreView(mContext);
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        K holder = createBaseViewHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW) {
            return;
        }
        if (viewType == LOAD_MORE_VIEW) {
            bindLoadMoreView((TextView) holder.itemView);
            return;
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    if (mOnItemClickListener != null && isDataPosition(pos)) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, pos);
                    }
                }
            });
        }
        convert(holder, mData.get(position));
    }

    private View createLoadMoreView(Context context) {
        TextView footer = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    private void bindLoadMoreView(TextView footer) {
        footer.setOnClickListener(null);
        footer.setClickable(false);
        switch (mLoadState) {
            case LOAD_FAIL:
                footer.setText("加载失败，点击重试");
                footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadState = LOAD_DEFAULT;
                        notifyDataSetChanged();
                    }
                });
                break;
            case LOAD_END:
                footer.setText("没有更多了");
                break;
            case LOAD_LOADING:
                footer.setText("正在加载…");
                break;
            default:
                footer.setText("正在加载…");
                mLoadState = LOAD_LOADING;
                // 不能在绑定（布局）过程中回调：回调里可能改数据、调 notify。
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadMoreListener != null && mLoadMoreEnable && mLoadState == LOAD_LOADING) {
                            mLoadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
                break;
        }
    }

    // ---------------------------------------------------------------- 回调接口

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
