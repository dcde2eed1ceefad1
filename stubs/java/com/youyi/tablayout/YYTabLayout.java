// Stands in for the maker's YYTabLayout: one TextView tab per title, bound to a ViewPager.
package com.youyi.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YYTabLayout extends HorizontalScrollView {
    private LinearLayout mTabs;
    private ViewPager mViewPager;
    private OnSelectListener mListener;
    private int mIndex;
    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            highlight(position);
        }
    };

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabs = new LinearLayout(context);
        mTabs.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    //可重复调用：重建所有标签
    public void setData(String[] titles, ViewPager viewPager, OnSelectListener listener) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mListener = listener;
        mTabs.removeAllViews();
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == mIndex) {
                        if (mListener != null) mListener.selectAgain(index);
                        return;
                    }
                    if (mViewPager != null) mViewPager.setCurrentItem(index);
                    highlight(index);
                    if (mListener != null) mListener.select(index);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(mPageListener);
        }
        highlight(mViewPager != null ? mViewPager.getCurrentItem() : 0);
    }

    //选中的标签加粗变色
    private void highlight(int index) {
        mIndex = index;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            boolean selected = i == index;
            tab.setTextColor(selected ? 0xFF1E88E5 : 0xFF666666);
            tab.getPaint().setFakeBoldText(selected);
            tab.invalidate();
        }
        View tab = mTabs.getChildAt(index);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    public interface OnSelectListener {
        void select(int index);

        void selectAgain(int index);
    }
}
