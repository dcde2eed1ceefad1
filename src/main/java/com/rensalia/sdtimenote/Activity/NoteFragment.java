/*
 * Lists the notes of one range, or of all ranges when the range name is empty, and lets the user
 * open, add, edit, share or delete them. showListView queries the database, reverses the result
 * and builds a fresh NoteAdapter. It runs on every resume, after each delete, and whenever a
 * FressData event arrives on the event bus. The subscription is registered in onCreateView and
 * released in onDestroyView. Each row nests an ImgAdapter in a horizontal list for the note's
 * images. Tapping a row opens BrowseActivity with the same note ID and range name, so both screens
 * page through the same reversed query.
 */
package com.rensalia.sdtimenote.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensalia.sdtimenote.AD.MyApp;
import com.rensalia.sdtimenote.App.HorizontalListView;
import com.rensalia.sdtimenote.Bean.FressData;
import com.rensalia.sdtimenote.Bean.SQL.NoteBean;
import com.rensalia.sdtimenote.Bean.SQL.NoteBeanSqlUtil;
import com.rensalia.sdtimenote.R;
import com.rensalia.sdtimenote.Util.LayoutDialogUtil;
import com.rensalia.sdtimenote.wxapi.YYPaySDK;
import com.syvolin.richeditlibrary.RichEdit.EditDataBean;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 笔记列表碎片
 */
public class NoteFragment extends Fragment implements View.OnClickListener {

    private FloatingActionButton mBtAdd;
    private String mRangeName;
    private Context mContext;
    private Intent mIntent;

    //加载控件
    private LinearLayout mIdEmptyLayout;
    private ListView mIdListview;

    private static final String TAG = "NoteFragment";

    public NoteFragment() {

    }

    /**
     * Every click handler, adapter and the add button start activities or inflate views through
     * mContext, which is set only by this constructor.
     */
    public NoteFragment(Context context, String rangeName) {
        this.mContext = context;
        mRangeName = rangeName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        View view = inflater.inflate(R.layout.fragment_note, null);
        // Guarded because onCreateView can run again for the same fragment; the event bus rejects
        // registering an object that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBtAdd = (FloatingActionButton) view.findViewById(R.id.bt_add);
        mIdEmptyLayout = (LinearLayout) view.findViewById(R.id.id_empty_layout);
        mIdListview = (ListView) view.findViewById(R.id.id_listview);
        mBtAdd.setOnClickListener(this);
        return view;
    }

    //事件中心往这里发送通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FressData fressData) {
        showListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                // Non-members may add a note only while at most 3 notes exist in total, counted
                // with the unfiltered query rather than this range. For example, 3 stored notes
                // still allow a fourth, but 4 stored notes show the membership prompt instead.
                if (!YYPaySDK.getVip(MyApp.getContext()) && NoteBeanSqlUtil.getInstance().searchAllRange().size() > 3) {
                    YYPaySDK.checkVIP(mContext, "请开通会员后再使用哦！");
                    return;
                }
                Intent intent = new Intent(mContext, AddNoteActivity.class);
                // Passes the current range so the new note is created in the range this list
                // shows.
                intent.putExtra("rangeName", mRangeName);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * 填充listview
     */
    private void showListView() {
        List<NoteBean> noteBeanList;
        if (TextUtils.isEmpty(mRangeName))
            noteBeanList = NoteBeanSqlUtil.getInstance().searchAllRange();
        else
            noteBeanList = NoteBeanSqlUtil.getInstance().searchAllByName(mRangeName);
        // Reversed only when non-empty; BrowseActivity reverses the same query, so positions in
        // both screens agree. With no notes the empty layout is shown and the old rows are removed.
        if (noteBeanList.size() > 0) {
            Collections.reverse(noteBeanList);
            mIdEmptyLayout.setVisibility(View.GONE);
            mIdListview.setAdapter(new NoteAdapter(noteBeanList));
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(null);
        }
    }

    /**
     * 笔记适配器
     */
    private class NoteAdapter extends BaseAdapter {

        List<NoteBean> mList;

        public NoteAdapter(List<NoteBean> noteBeanList) {
            this.mList = noteBeanList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so each
            // row's listeners are bound to its own note.
            View noteView = View.inflate(mContext, R.layout.item_note, null);


            TextView mIdText = (TextView) noteView.findViewById(R.id.id_text);
            TextView mTvTitle = (TextView) noteView.findViewById(R.id.tv_title);
            TextView mIdDate = (TextView) noteView.findViewById(R.id.id_date);
            TextView mIdTime = (TextView) noteView.findViewById(R.id.id_time);
            TextView mIdWeek = (TextView) noteView.findViewById(R.id.id_week);
            ImageView mBtMore = (ImageView) noteView.findViewById(R.id.bt_more);

            HorizontalListView mIdImg = (HorizontalListView) noteView.findViewById(R.id.id_horizontal_listview);


            NoteBean noteBean = mList.get(position);

            final String title = noteBean.getNoteName();
            // Captured by the menu callbacks below, so sharing uses the text as it was when this
            // row was built.
            final List<EditDataBean> list = noteBean.getMEditDataBeanList();

            mTvTitle.setText(title);
            mIdWeek.setText(noteBean.getWeek());
            mIdText.setText(getText(list));
            mIdDate.setText(noteBean.getDate());
            mIdTime.setText(noteBean.getTime());

            //提取图片
            List<String> imgList = new ArrayList<>();
            for (EditDataBean bean : list) {
                String path = bean.getImgPath();
                if (!TextUtils.isEmpty(path)) {
                    imgList.add(path);
                }
            }
            if (imgList.size() > 0) {
                mIdImg.setVisibility(View.VISIBLE);
                mIdImg.setAdapter(new ImgAdapter(imgList));
            } else {
                mIdImg.setVisibility(View.GONE);
            }

            //点击更多
           mBtMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //弹出菜单
                    String[] menuStrings = {"重新编辑", "分享笔记", "删除笔记"};
                    int[] menuIcons = {R.drawable.edit, R.drawable.share, R.drawable.vv_del};
                    YYSDK.getInstance().showPopup(mContext, menuStrings, menuIcons, view,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // Indexes follow menuStrings: 0 edits, 1 shares the note's
                                    // text, 2 deletes after confirmation.
                                    switch (position) {
                                        case 0:
                                            //开始编辑
                                            Intent intent = new Intent(mContext, AddNoteActivity.class);
                                            intent.putExtra("noteID", noteBean.getNoteID());
                                            intent.putExtra("rangeName", mRangeName);
                                            mContext.startActivity(intent);
                                            break;

                                        case 1:
                                            //分享
                                            shareText(getText(list));
                                            break;
                                        case 2:
                                            //删除
                                            LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后将无法恢复，您确定要删除么？", true, true
                                                    , "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                                                        @Override
                                                        public void result(boolean click) {
                                                            // Only the confirm button deletes; the note is
                                                            // removed by ID and the list is re-queried so the
                                                            // row disappears.
                                                            if (click) {
                                                                NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
                                                                showListView();
                                                                ToastUtil.success("删除成功！");
                                                            }
                                                        }

                                                    });

                                            break;
                                    }

                                }
                            });
                }
            });


            //整体点击：进入浏览页
            final String noteID = noteBean.getNoteID();
            noteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BrowseActivity.class);
                    intent.putExtra("noteID", noteID);
                    intent.putExtra("rangeName", mRangeName);
                    mContext.startActivity(intent);
                }
            });

            return noteView;
        }
    }

    /**
     * 图片适配器
     */
    private class ImgAdapter extends BaseAdapter {
        private List<String> mList;

        public ImgAdapter(List<String> imgList) {
            this.mList = imgList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View imgView = View.inflate(mContext, R.layout.item_img, null);
            RoundedImageView mIdImg = (RoundedImageView) imgView.findViewById(R.id.id_img);
                    String path =mList.get(position);
            Glide.with(mContext).load(path).into(mIdImg);
            return imgView;
        }
    }

    /**
     * The chooser wrapper makes the target picker appear on every share instead of reusing a
     * remembered default.
     */
    private void shareText(String textToShare) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
        shareIntent.setType("text/plain");
        // 设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Concatenates the non-empty text blocks, each followed by "\r\r" with no trim, e.g. "a" and
     * "b" give "a\r\rb\r\r". This is used for the row preview and for shared text.
     */
    private String getText(List<EditDataBean> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (EditDataBean bean : list) {
            String text = bean.getInputStr();
            if (!TextUtils.isEmpty(text)) {
                stringBuffer.append(text);
                stringBuffer.append("\r\r");
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so a destroyed view receives no refresh
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
