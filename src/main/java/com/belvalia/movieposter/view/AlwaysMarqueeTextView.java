/*
 * Reports focus from a settable flag instead of the real focus state, so a marquee that scrolls
 * only while focused keeps running.
 */
package com.belvalia.movieposter.view;

import android.content.Context;
import android.util.AttributeSet;

public class AlwaysMarqueeTextView extends MyTextView {

    private boolean mFocused = true;

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean isFocused() {
        return mFocused;
    }

    /**
     * Passing false makes isFocused report unfocused, which stops behaviour that depends on focus,
     * such as the marquee.
     */
    public void setFocusedFlag(boolean focused) {
        mFocused = focused;
    }

}
