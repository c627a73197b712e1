/*
 * A list view that keeps its selected row across focus changes and swaps that row's background
 * between a selector when focused and a plain shape when not.
 */
package com.belvalia.movieposter.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.belvalia.movieposter.R;

public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentSelect(int pos) {
        setSelection(pos);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Read before super so the selection can be put back after the superclass handles the
        // focus change.
        int selectedPosition = getSelectedItemPosition();
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        View view = getSelectedView();
        if(gainFocus) {
            if (view != null) {
                view.setBackgroundResource(R.drawable.selector_control_item);
            }
            // Restores the saved position, so the remembered row stays selected when focus returns
            // to the list.
            setSelection(selectedPosition);
        }else{
            if(view != null){
                view.setBackgroundResource(R.drawable.shape_control_item_normal_bg);
            }
        }

    }
}
