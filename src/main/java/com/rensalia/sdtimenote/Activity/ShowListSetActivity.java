/*
 * Shows the stored categories (RangeBean rows) as a list ordered by sort number, and lets the user
 * add, rename, delete and drag them into a new order. showListView reloads every row from
 * RangeBeanSqlUtil, sorts it and builds a new adapter. It runs on each resume and after each add,
 * rename or delete. A drag starts only from a row's sort handle. Each move swaps two entries in
 * mRangeBeanList and renumbers all rows by index, and when the drag ends the whole list is written
 * back. The adapter, the drag code and both add flows share mRangeBeanList, and the add flows read
 * its last entry to pick the next sort number.
 */
package com.rensalia.sdtimenote.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensalia.sdtimenote.Bean.SQL.RangeBean;
import com.rensalia.sdtimenote.Bean.SQL.RangeBeanSqlUtil;
import com.rensalia.sdtimenote.R;
import com.rensalia.sdtimenote.Util.EditDialogUtil;
import com.rensalia.sdtimenote.Util.TimeUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 分类
 */
public class ShowListSetActivity extends BaseActivity  implements View.OnClickListener{

    SwipeMenuRecyclerView mIdSwipRecycleview;
    TitleBarView mIdTitleBar;

    private LinearLayout mIdEmpty;

    /**
     * Replaced by a fresh, sorted result of searchAll on every refresh; the adapter shows this
     * same list object and sortData reorders it in place.
     */
    private List<RangeBean> mRangeBeanList;
    /**
     * Rebuilt on each refresh that finds rows; sortData uses it to move rows on screen.
     */
    private CommonAdapter mCommonAdapter;

    private Dialog mAddTypeDialog;
    private TextView mIdAdd;

    /**
     * initView must run first, because setTitle and initRecycle use the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_list_set);
        initView();
        setTitle();
        initRecycle();
    }

    /**
     * The back button closes the screen. The menu button opens the same add dialog as the id_add
     * view.
     */
    private void setTitle(){
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // The dialog opens with empty text, and the callback runs only with the text the
                // user enters.
                EditDialogUtil.getInstance().edit(ShowListSetActivity.this, InputType.TYPE_CLASS_TEXT,
                        "添加分类", "", "请输入分类名称",
                        "",new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String text) {
                        // The new category's sort number is one past the last row's, so it sorts
                        // last. With rows numbered 0 and 2 it gets 3.
                        RangeBeanSqlUtil.getInstance().add(new RangeBean(null,text,mRangeBeanList.isEmpty() ? 0 : mRangeBeanList.get(mRangeBeanList.size() - 1).getSortNum() + 1, TimeUtils.createID()));
                        // Reloading from the database puts the new row in its sorted place at the
                        // end of the list.
                        showListView();
                    }
                });
            }

            @Override
            public void onTitleClick(View view) {

            }
        });


    }

    /**
     * onResume also runs right after onCreate, so this is where the list is first loaded.
     */
    @Override
    public void onResume() {
        super.onResume();

        //在这个生命周期函数里刷新数据
        showListView();
    }

    /**
     * Both swipe and long-press drag are off, so the only way to drag is the startDrag call made
     * from a row's sort handle.
     */
    public void initRecycle() {

        // Rows are split by a transparent divider, so only blank space shows between them.
        DefaultItemDecoration divider = new DefaultItemDecoration(getResources().getColor(R.color.transparent), -1, 20, 99);
        mIdSwipRecycleview.addItemDecoration(divider);

        mIdSwipRecycleview.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mIdSwipRecycleview.setLayoutManager(layoutManager);
        mIdSwipRecycleview.setItemViewSwipeEnabled(false); // 关闭删除数据功能
        mIdSwipRecycleview.setLongPressDragEnabled(false); // 关闭长按拖动排序

        //拖动排序
        OnItemMoveListener moveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // 交换位置并更新排序号
                int fromPosition = srcHolder.getAdapterPosition();
                // Positions are read from the holders as they stand when the move is reported.
                // Returning true tells the list that the move was applied.
                int toPosition = targetHolder.getAdapterPosition();
                sortData(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        };
        mIdSwipRecycleview.setOnItemMoveListener(moveListener);
        // This listener styles the row being dragged and saves the new order once the row is let
        // go.
        mIdSwipRecycleview.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                // Idle means the drag has ended. The row's look is restored, and every row is
                // saved with the sort number that sortData last gave it.
                if (actionState == OnItemStateChangedListener.ACTION_STATE_IDLE){
                    holder.itemView.setAlpha(1);
                    holder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable._white_5dp);

                    // 在拖动结束后，添加到数据库中
                    RangeBeanSqlUtil.getInstance().addList(mRangeBeanList);
                } else if (actionState == OnItemStateChangedListener.ACTION_STATE_DRAG){
                    // While dragging, the row is half transparent and has a red background so it
                    // stands out.
                    holder.itemView.setAlpha(0.5f);
                    holder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.ssa_color_bg_red);
                }
            }
        });

    }

    /**
     * item 拖动
     *
     * @param fromPosition
     * @param toPosition
     */
    public void sortData(int fromPosition, int toPosition) {

        // If a holder's position is out of range, for example -1 when the holder is no longer
        // bound, swap throws. The stack trace is printed and the list is left as it was.
        try {
            Collections.swap(mRangeBeanList, fromPosition, toPosition);
            // The list is swapped before the adapter is told, so the rows on screen match
            // mRangeBeanList.
            mCommonAdapter.notifyItemMoved(fromPosition, toPosition);

            // Each row's sort number is set to its index. For example, with A=0, B=1, C=2,
            // dragging C above B gives A, C, B numbered 0, 1, 2. These numbers stay in memory
            // until the drag ends.
            for (int i = 0; i < mRangeBeanList.size(); i++) {
                RangeBean bean = mRangeBeanList.get(i);
                bean.setSortNum(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showListView(){
        mRangeBeanList = RangeBeanSqlUtil.getInstance().searchAll();
        // Rows come back in database order and are then put into ascending sort-number order.
        this.sortList(mRangeBeanList);
        // With no rows the empty view is made visible and the old rows are removed.
        if (mRangeBeanList.size() == 0){
            mIdEmpty.setVisibility(View.VISIBLE);
            // Clearing the adapter removes the rows that were shown before the last category was
            // deleted.
            mIdSwipRecycleview.setAdapter(null);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            // Each refresh builds a new adapter over the new list. Every row's click handlers hold
            // that row's own RangeBean.
            mCommonAdapter = new CommonAdapter<RangeBean>(this,R.layout.item_show_edit, mRangeBeanList) {
                @Override
                protected void convert(ViewHolder holder, RangeBean showBean, int position) {
                    TextView mIdName = (TextView) holder.getView(R.id.id_name);
                    ImageView mIdEdit = (ImageView) holder.getView(R.id.id_edit);
                    ImageView mIdDel = (ImageView) holder.getView(R.id.id_del);
                    ImageView mIdSort = (ImageView) holder.getView(R.id.id_sort);
                    // Only a press on the sort handle starts a drag. Returning false lets the
                    // touch go on to other handlers.
                    mIdSort.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                // 按下的如果是BUTTON图标，开始拖动
                                mIdSwipRecycleview.startDrag(holder);
                            }
                            return false;
                        }
                    });

                    mIdName.setText(showBean.getRangeName());
                    // The edit dialog opens filled with the current name. Saving sets the new name
                    // on this same bean, saves it through add and reloads the list.
                    mIdEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditDialogUtil.getInstance().edit(ShowListSetActivity.this, InputType.TYPE_CLASS_TEXT,
                                    "添加分类", "", "请输入分类名称",
                                    showBean.getRangeName(),new EditDialogUtil.EditMethod() {
                                        @Override
                                        public void edit(String text) {
                                            showBean.setRangeName(text);
                                            RangeBeanSqlUtil.getInstance().add(showBean);
                                            showListView();
                                        }
                                    });
                            // This reload happens as the dialog opens, before the user types
                            // anything. The callback reloads again after a save.
                            showListView();
                        }
                    });
                    mIdDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is deleted by its range ID, and the reload brings the list
                            // and the empty view up to date.
                            RangeBeanSqlUtil.getInstance().delByID(showBean.getRangeID());
                            showListView();
                        }
                    });
                }
            };
            mIdSwipRecycleview.setAdapter(mCommonAdapter);
        }
    }

    private void sortList(List<RangeBean> mRangeBeanList) {
        // 进行排序
        Collections.sort(mRangeBeanList, new Comparator<RangeBean>() {
            // Sorts the given list in place by ascending sort number, so 2, 0, 1 becomes 0, 1, 2.
            // Collections.sort is stable, so rows with equal numbers keep their database order.
            @Override
            public int compare(RangeBean o1, RangeBean o2) {
                if (o1.getSortNum() > o2.getSortNum()) {
                    return 1;
                } else if (o1.getSortNum() == o2.getSortNum()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Looks up the views used by the rest of the screen. Only the add view gets a click listener
     * here.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdSwipRecycleview = (SwipeMenuRecyclerView) findViewById(R.id.id_swip_recycleview);
        mIdAdd = (TextView) findViewById(R.id.id_add);
        mIdEmpty = (LinearLayout) findViewById(R.id.id_empty);

        mIdAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only id_add is handled. The new row goes last, or gets 0 when the list is empty.
        if (v.getId() == R.id.id_add){
            // This is the same add flow as the title bar menu. The new row gets the number one
            // past the last row's as its sort number.
            EditDialogUtil.getInstance().edit(ShowListSetActivity.this, InputType.TYPE_CLASS_TEXT,
                    "添加分类", "", "请输入分类名称",
                    "",new EditDialogUtil.EditMethod() {
                        @Override
                        public void edit(String text) {
                            RangeBeanSqlUtil.getInstance().add(new RangeBean(null,text,mRangeBeanList.isEmpty() ? 0 : mRangeBeanList.get(mRangeBeanList.size() - 1).getSortNum() + 1, TimeUtils.createID()));
                            showListView();
                        }
                    });
        }
    }
}
