package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Small replacement for the NumberPickerView library (not served): a vertical picker over the
 * values minValue..maxValue, each shown as displayedValues[value - minValue]. It draws the current
 * value between its neighbours; a drag up or down moves one value per row, a tap on the upper or
 * lower row steps to that neighbour.
 */
public class NumberPickerView extends View {
    private String[] mDisplayedValues = new String[0];
    private int mMinValue;
    private int mMaxValue;
    private int mValue;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRowHeight;
    private final int mTouchSlop;
    private float mDownY;
    private int mDownValue;
    private boolean mDragged;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    /**
     * Any attributes in attrs go only to View. The NumberPickerView library also reads its own XML
     * attributes for text colours, sizes and the number of rows shown; this stub leaves those at
     * the fixed values below.
     */
    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        mRowHeight = 48 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * scaled);
        mPaint.setColor(0xFF999999);
        mPaint.setStrokeWidth(density);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextSize(22 * scaled);
        mSelectedPaint.setColor(Color.BLACK);
    }

    public void setDisplayedValues(String[] displayedValues) {
        mDisplayedValues = displayedValues;
        invalidate();
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        setValue(mValue);
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        setValue(mValue);
    }

    public void setValue(int value) {
        mValue = Math.max(mMinValue, Math.min(mMaxValue, value));
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    public String getContentByCurrValue() {
        return content(mValue);
    }

    private String content(int value) {
        int index = value - mMinValue;
        return index < mDisplayedValues.length ? mDisplayedValues[index] : String.valueOf(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (4 * mRowHeight), widthMeasureSpec),
                resolveSize((int) (3 * mRowHeight), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float middle = getHeight() / 2f;
        canvas.drawLine(0, middle - mRowHeight / 2, getWidth(), middle - mRowHeight / 2, mPaint);
        canvas.drawLine(0, middle + mRowHeight / 2, getWidth(), middle + mRowHeight / 2, mPaint);
        for (int i = -1; i <= 1; i++) {
            int value = mValue + i;
            if (value < mMinValue || value > mMaxValue) {
                continue;
            }
            Paint paint = i == 0 ? mSelectedPaint : mPaint;
            float baseline = middle + i * mRowHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(content(value), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mDownValue = mValue;
                mDragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mDownY - y;
                // Once the drag passes the touch slop, the value jumps straight to the row under
                // the finger, with no fling or scroll animation. The library, by contrast, scrolls
                // its wheel smoothly.
                mDragged |= Math.abs(dy) > mTouchSlop;
                if (mDragged) {
                    setValue(mDownValue + Math.round(dy / mRowHeight));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragged) {
                    float middle = getHeight() / 2f;
                    if (y < middle - mRowHeight / 2) {
                        setValue(mValue - 1);
                    } else if (y > middle + mRowHeight / 2) {
                        setValue(mValue + 1);
                    }
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
