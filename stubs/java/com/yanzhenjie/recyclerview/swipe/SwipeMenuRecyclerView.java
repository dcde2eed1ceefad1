// Stands in for yanzhenjie's SwipeMenuRecyclerView: a RecyclerView with drag sorting and swipe, on ItemTouchHelper.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

/**
 * Swiping a row across the list here only removes it through onItemDismiss, and no swipe menu
 * opens; the library's SwipeMenuRecyclerView can also show left and right swipe menus built by a
 * SwipeMenuCreator.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private final ItemTouchHelper mTouchHelper;
    private boolean mSwipeEnabled;
    private boolean mLongPressDragEnabled;
    private OnItemMoveListener mMoveListener;
    private OnItemStateChangedListener mStateListener;
    private ViewHolder mSelected;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                LayoutManager lm = recyclerView.getLayoutManager();
                boolean horizontal = lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL;
                int along = horizontal ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int across = horizontal ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(along, mSwipeEnabled ? across : 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return mLongPressDragEnabled;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return mSwipeEnabled;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                return mMoveListener != null && mMoveListener.onItemMove(viewHolder, target);
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
                if (mMoveListener != null) {
                    mMoveListener.onItemDismiss(viewHolder);
                }
            }

            //空闲时 ItemTouchHelper 传入 null，这里交回之前选中的那一行
            @Override
            public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (viewHolder != null) {
                    mSelected = viewHolder;
                }
                ViewHolder holder = viewHolder != null ? viewHolder : mSelected;
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    mSelected = null;
                }
                if (mStateListener != null && holder != null) {
                    mStateListener.onSelectedChanged(holder, actionState);
                }
            }
        });
        mTouchHelper.attachToRecyclerView(this);
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        mLongPressDragEnabled = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        mMoveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        mStateListener = listener;
    }

    public void startDrag(ViewHolder viewHolder) {
        mTouchHelper.startDrag(viewHolder);
    }
}
