/*
 * Keeps the rows in datas and adds one footer row after them while showLoadMore() holds. Item
 * count, view type and binding all split on datas.size(): lower positions are subclass rows, the
 * position equal to it is the footer. Two triggers ask for the next page: binding the footer, and
 * the scroll listener that bindRecyclerView installs, which fires when a downward scroll reaches
 * the last position. Both triggers are posted and both stop while noMore is set. setData and
 * addData drive noMore, and the adapter must be attached through bindRecyclerView for the scroll
 * trigger and grid spans to exist.
 */
package com.syvotor.liangqing.view.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with a load-more footer: when the footer is shown (a list that fits on the screen
 * cannot scroll) or the list is scrolled down to its last row, and getHasLoadMore() is true, the
 * LoadMoreListener is asked for the next page (the caller drops asks while its request runs). A page
 * that brings no rows ends the loading until the data is set again.
 */
public abstract class LoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer view type, kept apart from subclass types (getViewType returns 0 unless overridden);
     * a subclass must not return Integer.MIN_VALUE for a row, or onCreateViewHolder would build a
     * footer TextView that bindNormalViewHolder then receives.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    protected List<T> datas = new ArrayList<>();
    private LoadMoreListener loadMoreListener;
    /**
     * Set by addData when a page brings no rows; while true neither trigger asks for more and the
     * footer shows the end text.
     */
    private boolean noMore;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    protected abstract VH createNormalViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindNormalViewHolder(VH holder, int position);

    protected abstract boolean getHasLoadMore();

    protected boolean showLoadMore() {
        // No footer on an empty list, so an empty page shows neither the loading text nor a
        // request.
        return getHasLoadMore() && !datas.isEmpty();
    }

    public int getViewType(int position) {
        return 0;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setData(List<T> list) {
        datas = new ArrayList<>(list);
        noMore = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // An empty page sets noMore, a non-empty one clears it again.
        noMore = list.isEmpty();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void upData(List<T> list) {
        // Replaces the rows but keeps noMore as it was, unlike setData.
        datas = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void bindRecyclerView(RecyclerView recyclerView, final int spanCount) {
        if (spanCount > 1) {
            GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), spanCount);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullWidth(position) ? spanCount : 1;
                }
            });
            recyclerView.setLayoutManager(manager);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy <= 0 skips upward and zero scrolls, so scrolling back from the end does not
                // ask again.
                if (dy <= 0 || noMore || loadMoreListener == null || !getHasLoadMore()) {
                    return;
                }
                // GridLayoutManager extends LinearLayoutManager, so the cast holds for both
                // managers set above.
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                if (lm != null && lm.findLastVisibleItemPosition() >= getItemCount() - 1) {
                    // Posted so that an adapter change made by the listener happens after this
                    // scroll callback, not inside it.
                    rv.post(() -> loadMoreListener.onLoadMore());
                }
            }
        });
    }

    /** The footer, and a row whose kind appears only once (a header, an empty-page note), take the whole width. */
    private boolean isFullWidth(int position) {
        if (position >= datas.size()) {
            return true;
        }
        int type = getViewType(position);
        int count = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (getViewType(i) == type) {
                count++;
            }
        }
        // Example: types [1, 0, 0, 0] give position 0 a count of 1 with four rows, so it spans the
        // grid; a list of one row keeps span 1 since datas.size() is not above 1.
        return count == 1 && datas.size() > 1;
    }

    @Override
    public int getItemCount() {
        return datas.size() + (showLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < datas.size() ? getViewType(position) : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            // 12 dp of padding; at density 3 that is 36 px.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setTextColor(0xff999999);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return createNormalViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(noMore || !getHasLoadMore() ? "没有更多了" : "加载中...");
            // Binding the footer means it came on screen, so the next page is asked for here;
            // posted because binding runs inside layout, where adapter changes are not allowed.
            if (!noMore && getHasLoadMore() && loadMoreListener != null) {
                holder.itemView.post(() -> loadMoreListener.onLoadMore());
            }
            return;
        }
        bindNormalViewHolder((VH) holder, position);
    }
}
