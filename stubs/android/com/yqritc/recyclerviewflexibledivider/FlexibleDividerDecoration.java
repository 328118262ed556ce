package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Small replacement for the RecyclerView-FlexibleDivider library (not served): the part its
 * horizontal and vertical decorations share. It leaves room of the given size after every item but
 * the last and fills that room with the given colour.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final int mSize;
    private final Paint mPaint = new Paint();
    private final Rect mBounds = new Rect();

    protected FlexibleDividerDecoration(Builder<?> builder) {
        mSize = builder.mSize;
        mPaint.setColor(builder.mColor);
    }

    /** Sets the room left after an item. */
    protected abstract void setOffset(Rect outRect);

    /** Sets the divider's bounds after the given child. */
    protected abstract void setBounds(Rect bounds, RecyclerView parent, View child);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            setOffset(outRect);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
                setBounds(mBounds, parent, child);
                c.drawRect(mBounds, mPaint);
            }
        }
    }

    public static class Builder<T extends Builder<T>> {
        private final Context mContext;
        private int mColor;
        private int mSize = 1;

        public Builder(Context context) {
            mContext = context;
        }

        @SuppressWarnings("unchecked")
        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        public T colorResId(int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        @SuppressWarnings("unchecked")
        public T size(int size) {
            mSize = size;
            return (T) this;
        }
    }
}
