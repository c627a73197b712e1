/*
 * Draws a labeled play button that also shows progress: a rounded background, a progress fill
 * clipped so only its left corners are round, and centered text on top. The label comes from
 * setText or from setNormal, which picks the play or resume string. A focus change recolors the
 * background, text and progress paints and replaces colors given through the setters. onMeasure
 * stores the size that onDraw uses for all rectangles.
 */
package com.belvalia.movieposter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belvalia.movieposter.R;
import com.belvalia.movieposter.base.App;

public class MyProgressBar extends View {

    /**
     * Filled in by onMeasure; outside EXACTLY mode the stored value is kept unless the spec size
     * is smaller.
     */
    private int width = -1;
    private int height = -2;
    private float mProgress = 0;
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
    /**
     * Reused on every draw and reset before each use, so the clip shape is rebuilt from the
     * current progress.
     */
    private Path path;
    private boolean isNormal;
    /**
     * Corner radii as x,y pairs for top-left, top-right, bottom-right and bottom-left: the left
     * corners round with radius 9 and the right corners stay square, so the leading edge of the
     * fill is straight.
     */
    private float[] radiusArray = {9, 9, 0, 0, 0, 0, 9, 9};

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mBgPaint = new Paint();
        mBgPaint.setColor(mContext.getResources().getColor(R.color.c_909090));
        mBgPaint.setAntiAlias(true);
        mBgPaint.setDither(true);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(mContext.getResources().getColor(R.color.c_c26d02));
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setDither(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(mContext.getResources().getColor(R.color.c_ffffff));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(36);
        mTextPaint.setDither(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(App.mTypeface);

        path = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Allocated on the first draw and reused afterwards.
        if (mRctBg == null) {
            mRctBg = new RectF(0, 0, this.width, this.height);
        }

        if (mRctProgress == null) {
            mRctProgress = new RectF(0, 0, this.width * (mProgress / mMax), this.height);
        }

        if (mRctSecondProgress == null) {
            mRctSecondProgress = new RectF(0, 0, this.width * (mSecondProgress / mMax), this.height);
        }
        // The fill width is width times progress over max: a view 300 wide at progress 50 of 100
        // ends the fill at 150.
        mRctProgress.set(0, 0, this.width * (mProgress / mMax), this.height);
        mRctSecondProgress.set(0, 0, this.width * (mSecondProgress / mMax), this.height);
        canvas.drawRoundRect(mRctBg, 10, 10, mBgPaint);
        // This save pairs with the restore below, so the clip applies only to the fill and not to
        // the label.
        canvas.save();
        path.reset();
        path.addRoundRect(mRctProgress, radiusArray, Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawRoundRect(mRctProgress, 0, 0, mProgressPaint);

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // With a negative top and a positive bottom, this offset from the center gives a baseline
        // that centers the text vertically; top -40 and bottom 10 yield 15.
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        int baseLine = (int) (mRctBg.centerY() + distance);
        canvas.restore();
        // Drawn after restore, unclipped, across the full bar; setText or setNormal must supply
        // the text before the first draw.
        canvas.drawText(text, mRctBg.centerX(), baseLine, mTextPaint);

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
        } else {
            height = Math.min(heightSpecSize, height);
        }
        setMeasuredDimension(width, height);
    }

    public void setProgress(float progress) {
        // Values outside mMin..mMax are ignored and the previous progress is kept.
        if ((progress > mMax) || (progress < mMin)) {
            return;
        }
        mProgress = progress;
        invalidate();
    }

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

    /**
     * Colors set here last only until the next focus change, which resets all three paints.
     */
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

    /**
     * Sets the label to the play or resume string and redraws, as setText does.
     */
    public void setNormal(boolean normal) {
        isNormal = normal;
        if (isNormal) {
            text = getContext().getResources().getString(R.string.play);
        } else {
            text = getContext().getResources().getString(R.string.resume);
        }
        invalidate();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        // When focused, the background turns white and the text black; when unfocused, the
        // background is a translucent white and the text white. The progress color is the same in
        // both cases.
        if (gainFocus) {
            mBgPaint.setAlpha(0);
            mBgPaint.setColor(mContext.getResources().getColor(R.color.c_ffffff));
            mTextPaint.setColor(mContext.getResources().getColor(R.color.c_000000));
            mProgressPaint.setColor(mContext.getResources().getColor(R.color.c_008703));
        } else {
            mBgPaint.setColor(mContext.getResources().getColor(R.color.c_70ffffff));
            mTextPaint.setColor(mContext.getResources().getColor(R.color.c_ffffff));
            mProgressPaint.setColor(mContext.getResources().getColor(R.color.c_008703));
        }
        // Redraws so the new colors show at once.
        invalidate();
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
