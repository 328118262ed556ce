/*
 * Adds spacing around items in a grid RecyclerView. Header items get no offsets, so they span edge
 * to edge. Other items get spacing that depends on whether they sit in span 0 or in a later span.
 * The adapter's view types decide which items are headers, and the GridLayoutManager's span lookup
 * gives each item's column.
 */
package com.galneria.app.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galneria.app.R;

public class DiscoverItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftSpace, rightSpace;

    public DiscoverItemDecoration(int leftSpace, int rightSpace) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getSpanCount returns -1 for a non-grid layout manager, but the cast two lines below
        // requires a GridLayoutManager anyway.
        final int totalSpan = getSpanCount(parent);
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int itemPosition = lp.getViewLayoutPosition();

        final GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        // This turns on the lookup's span index cache on every call, so repeated layout passes
        // reuse the computed span indices.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        if (isSingle(parent, itemPosition)) {
            outRect.set(0, 0, 0, 0);
        } else {
            int spanIndex = getSpanIndex(spanSizeLookup, itemPosition, totalSpan);
            // Suppose leftSpace is 16 and rightSpace is 10. Span 0 gets 16 on the left, 5 on the
            // right and 10 below. Any other span gets 5 on the left, 16 on the right and 10 below,
            // so two columns are 10 apart with 16 at each outer edge.
            if (spanIndex == 0) {
                outRect.set(leftSpace, 0, rightSpace / 2, rightSpace);
            } else {
                outRect.set(rightSpace / 2, 0, leftSpace, rightSpace);
            }
        }


    }

    private boolean isSingle(RecyclerView parent, int pos) {
        boolean isSingle;
        // The resource id R.id.item_header is used as a view type. The adapter must be attached,
        // because getAdapter() is dereferenced directly.
        switch (parent.getAdapter().getItemViewType(pos)) {
            case R.id.item_header:
                isSingle = true;
                break;
            default:
                isSingle = false;
        }
        return isSingle;
    }

    private int getSpanCount(RecyclerView parent) {
        int totalSpan = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            totalSpan = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return totalSpan;
    }

    private int getSpanIndex(GridLayoutManager.SpanSizeLookup spanSizeLookup, int itemPosition, int spanCount) {
        return spanSizeLookup.getSpanIndex(itemPosition, spanCount);
    }
}
