/*
 * Horizontally scrolling strip that puts every item view from a list adapter into one horizontal
 * LinearLayout, which is its single child.
 */
package com.rensalia.sdtimenote.App;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向图片列表
 */
public class HorizontalListView extends HorizontalScrollView {
    private LinearLayout mLayout;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLayout);
    }

    public void setAdapter(ListAdapter adapter) {
        // Cleared first, so calling setAdapter again replaces the items instead of appending to
        // them.
        mLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item view is built at once with no view reuse; null is passed as the recycled
            // view.
            mLayout.addView(adapter.getView(i, null, mLayout));
        }
    }
}
