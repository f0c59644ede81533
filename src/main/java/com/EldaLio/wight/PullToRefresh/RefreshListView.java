/*
 * The header and footer are TextViews hidden by a negative top padding equal to their measured
 * height, and showing one sets that padding to zero. Touches drag the header and scroll-state
 * changes reveal the footer. The refreshing and loadingMore flags block repeat callbacks until
 * hideHeaderView or hideFooterView clears them.
 */
package com.EldaLio.wight.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down past its header and loads more when scrolled to its
 * last row. The owner calls hideHeaderView / hideFooterView when the data has arrived.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView headerView;
    private final TextView footerView;
    private final int headerHeight;
    private final int footerHeight;
    private float downY;
    private boolean refreshing;
    private boolean loadingMore;
    private OnRefreshListener onRefreshListener;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = label(context, "下拉刷新");
        footerView = label(context, "正在加载...");
        // The heights come from the measure call in label; the views are not laid out yet, so
        // getHeight would still be 0.
        headerHeight = headerView.getMeasuredHeight();
        footerHeight = footerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        footerView.setPadding(0, -footerHeight, 0, 0);
        addHeaderView(headerView);
        addFooterView(footerView);
        setOnScrollListener(this);
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        // measure(0, 0) passes UNSPECIFIED for both sides, so the height is the text's own height,
        // but at least the 48 dp minimum.
        view.measure(0, 0);
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Half the finger distance, less the header height, in whole pixels because the
                // cast comes before the division. With a 96 px header, a 300 px drag gives 150 -
                // 96 = 54, which is past zero, so releasing will refresh.
                int top = (int) (ev.getY() - downY) / 2 - headerHeight;
                if (!refreshing && getFirstVisiblePosition() == 0 && top > -headerHeight) {
                    headerView.setPadding(0, top, 0, 0);
                    // The text reads "release to refresh" once the header is fully out, and "pull
                    // to refresh" otherwise.
                    headerView.setText(top > 0 ? "松开刷新" : "下拉刷新");
                    // Consuming the move keeps the list from scrolling while the header is being
                    // dragged.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The top padding still holds the last dragged value, so a positive one means the
                // header was pulled fully out.
                if (!refreshing && headerView.getPaddingTop() > 0) {
                    refreshing = true;
                    headerView.setPadding(0, 0, 0, 0);
                    headerView.setText("正在刷新...");
                    if (onRefreshListener != null) onRefreshListener.onDownPullRefresh();
                } else if (!refreshing) {
                    headerView.setPadding(0, -headerHeight, 0, 0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling settles or flings, but not while the finger drags. It also needs at
        // least one data row besides the header and footer, and the footer must be the last
        // visible row.
        if (scrollState != SCROLL_STATE_TOUCH_SCROLL && !loadingMore && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            loadingMore = true;
            footerView.setPadding(0, 0, 0, 0);
            setSelection(getCount() - 1);
            if (onRefreshListener != null) onRefreshListener.onLoadingMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void hideHeaderView() {
        refreshing = false;
        headerView.setText("下拉刷新");
        headerView.setPadding(0, -headerHeight, 0, 0);
    }

    public void hideFooterView() {
        loadingMore = false;
        footerView.setPadding(0, -footerHeight, 0, 0);
    }
}
