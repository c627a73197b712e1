// Stand-in for AVLoadingIndicatorView (com.wang.avi), written for this project: a plain View
// that draws nothing, with the one member the project calls.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hides the indicator (INVISIBLE, so the layout keeps its space). */
    public void hide() {
        // The library's hide() uses GONE, possibly after a delay; this is immediate.
        setVisibility(INVISIBLE);
    }
}
