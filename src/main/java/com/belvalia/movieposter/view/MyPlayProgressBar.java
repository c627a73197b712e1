/*
 * Draws a flat horizontal bar: a gray background that fills the view and a filled progress
 * rectangle whose width is progress's share of max. Setters store values or colors and call
 * invalidate, and onDraw recomputes the progress rectangle from the current fields on each draw.
 * onMeasure records the size in the width and height fields that onDraw reads.
 */
package com.belvalia.movieposter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvalia.movieposter.R;
import com.belvalia.movieposter.base.App;

@SuppressWarnings("unused")
public class MyPlayProgressBar extends View {

    /**
     * Set in onMeasure and read by onDraw; outside EXACTLY mode the stored value is kept unless
     * the spec size is smaller.
     */
    private int width = -1;
    private int height = -2;
    private float mProgress = 0;
    /**
     * Progress is drawn as a fraction of mMax, and the progress setters accept only values from
     * mMin to mMax inclusive.
     */
    private float mMax = 100;
    private float mMin = 0;
    private float mSecondProgress = 0;
    private Paint mBgPaint;
    private Paint mProgressPaint;
    private Paint mTextPaint;
    private Context mContext;
    private String text;
    private RectF mRctBg;
    private RectF mRctProgress;
    private RectF mRctSecondProgress;

    public MyPlayProgressBar(Context context) {
        this(context, null);
    }

    public MyPlayProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPlayProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mBgPaint = new Paint();
        mBgPaint.setColor(Color.GRAY);
        mBgPaint.setAntiAlias(true);
        mBgPaint.setDither(true);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(mContext.getResources().getColor(R.color.c_008703));
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setDither(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(mContext.getResources().getColor(R.color.c_ffffff));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(36);
        mTextPaint.setDither(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(App.mTypeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangles are allocated on the first draw and reused afterwards, so no new objects
        // are created on each frame.
        if (mRctBg == null) {
            mRctBg = new RectF(0, 0, this.width, this.height);
        }

        if (mRctProgress == null) {
            mRctProgress = new RectF(0, 0, this.width * (mProgress / mMax), this.height);
        }

        if (mRctSecondProgress == null) {
            mRctSecondProgress = new RectF(0, 0, this.width * (mSecondProgress / mMax), this.height);
        }
        // The right edge is width times progress over max: a width of 400 with progress 25 and max
        // 100 puts the edge at 100.
        mRctProgress.set(0, 0, this.width * (mProgress / mMax), this.height);
        mRctSecondProgress.set(0, 0, this.width * (mSecondProgress / mMax), this.height);
        canvas.drawRoundRect(mRctBg, 0, 0, mBgPaint);
        canvas.drawRoundRect(mRctProgress, 0, 0, mProgressPaint);

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Font top is negative and bottom positive, so this is the offset from the vertical center
        // to a baseline that centers the text; top -40 and bottom 10 give 15.
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        int baseLine = (int) (mRctBg.centerY()+distance);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            width = Math.min(width, widthSpecSize);
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        }else{
            height = Math.min(heightSpecSize,height);
        }
        setMeasuredDimension(width, height);
    }

    public void setProgress(float progress) {
        // Out-of-range values are dropped and the previous progress stays; with max 100, a value
        // of 150 is ignored.
        if ((progress > mMax) || (progress < mMin)) {
            return;
        }
        mProgress = progress;
        invalidate();
    }

    /**
     * Changing max does not clamp the stored progress, so the next draw scales the old value
     * against the new max.
     */
    public void setMax(float max) {
        mMax = max;
        invalidate();
    }

    public void setMin(float min) {
        mMin = min;
        invalidate();
    }

    public void setSecondProgress(float progress) {
        if ((progress > mMax) || (progress < mMin)) {
            return;
        }
        mSecondProgress = progress;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setBgColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

}
