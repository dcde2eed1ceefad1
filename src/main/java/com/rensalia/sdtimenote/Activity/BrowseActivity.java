/*
 * Shows one note at a time from the same note query the list screen uses, with previous/next
 * paging, a button that cycles through the note's images, and an edit button. loadNoteList fills
 * mNoteList, findCurrentIndex picks the starting note by ID, and showCurrentNote renders mNoteList
 * at mCurrentIndex. showCurrentNote also rebuilds mImgList, which showNextImage then steps
 * through. initView must run before any rendering. onResume runs after onCreate as well, so it
 * reloads the list, clamps the index and redraws, which picks up edits made in AddNoteActivity.
 */
package com.rensalia.sdtimenote.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensalia.sdtimenote.Bean.SQL.NoteBean;
import com.rensalia.sdtimenote.Bean.SQL.NoteBeanSqlUtil;
import com.rensalia.sdtimenote.R;
import com.syvolin.richeditlibrary.RichEdit.EditDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrowseActivity extends BaseActivity implements View.OnClickListener {
    private TextView mIdTopDate;
    private ImageView mIdImage;
    private ScrollView mIdTextScroll;
    private TextView mIdFullText;
    private TextView mIdBtNextImg;
    private TextView mIdCardTitle;
    private TextView mIdCardContent;
    private TextView mIdBtBack;
    private TextView mIdBtPrev;
    private TextView mIdPageIndex;
    private TextView mIdBtNext;
    private ImageView mIdBtEdit;

    /**
     * Reversed query result, so index 0 is the query's last row; always non-null after
     * loadNoteList.
     */
    private List<NoteBean> mNoteList;
    private int mCurrentIndex = 0;
    /**
     * Position in mImgList of the image on screen; reset to 0 whenever a note is rendered.
     */
    private int mCurrentImgIndex = 0;
    private String mRangeName;
    private List<String> mImgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        initView();

        mRangeName = getIntent().getStringExtra("rangeName");
        String noteID = getIntent().getStringExtra("noteID");

        loadNoteList();
        findCurrentIndex(noteID);
        showCurrentNote();

        mIdBtBack.setOnClickListener(this);
        mIdBtPrev.setOnClickListener(this);
        mIdBtNext.setOnClickListener(this);
        mIdBtEdit.setOnClickListener(this);
        mIdBtNextImg.setOnClickListener(this);
    }

    private void initView() {
        mIdTopDate = (TextView) findViewById(R.id.id_top_date);
        mIdImage = (ImageView) findViewById(R.id.id_image);
        mIdTextScroll = (ScrollView) findViewById(R.id.id_text_scroll);
        mIdFullText = (TextView) findViewById(R.id.id_full_text);
        mIdBtNextImg = (TextView) findViewById(R.id.id_bt_next_img);
        mIdCardTitle = (TextView) findViewById(R.id.id_card_title);
        mIdCardContent = (TextView) findViewById(R.id.id_card_content);
        mIdBtBack = (TextView) findViewById(R.id.id_bt_back);
        mIdBtPrev = (TextView) findViewById(R.id.id_bt_prev);
        mIdPageIndex = (TextView) findViewById(R.id.id_page_index);
        mIdBtNext = (TextView) findViewById(R.id.id_bt_next);
        mIdBtEdit = (ImageView) findViewById(R.id.id_bt_edit);
    }

    /**
     * An empty or missing range name selects the unfiltered query; otherwise notes are filtered by
     * range. The reverse matches the order NoteFragment displays, so a tapped row and its page
     * agree.
     */
    private void loadNoteList() {
        if (TextUtils.isEmpty(mRangeName))
            mNoteList = NoteBeanSqlUtil.getInstance().searchAllRange();
        else
            mNoteList = NoteBeanSqlUtil.getInstance().searchAllByName(mRangeName);
        if (null == mNoteList) mNoteList = new ArrayList<>();
        Collections.reverse(mNoteList);
    }

    /**
     * Falls back to 0 when noteID is null or matches no note, so the first note is shown.
     */
    private void findCurrentIndex(String noteID) {
        mCurrentIndex = 0;
        for (int i = 0; i < mNoteList.size(); i++) {
            if (mNoteList.get(i).getNoteID().equals(noteID)) {
                mCurrentIndex = i;
                break;
            }
        }
    }

    private void showCurrentNote() {
        // With no notes there is nothing to page through, so the screen closes; this also covers
        // every note having been deleted while editing.
        if (mNoteList.size() == 0) {
            finish();
            return;
        }

        NoteBean note = mNoteList.get(mCurrentIndex);
        mCurrentImgIndex = 0; // 切换笔记时，图片从第一张开始

        // 日期
        mIdTopDate.setText(note.getDate());

        // 卡片标题和内容
        mIdCardTitle.setText(note.getNoteName());
        String text = getText(note.getMEditDataBeanList());
        mIdCardContent.setText(text);

        // 全文
        mIdFullText.setText(text);

        // 收集图片列表
        mImgList.clear();
        List<EditDataBean> list = note.getMEditDataBeanList();
        if (null != list) {
            for (EditDataBean bean : list) {
                if (!TextUtils.isEmpty(bean.getImgPath())) {
                    mImgList.add(bean.getImgPath());
                }
            }
        }

        // 图片区域
        if (mImgList.size() > 0) {
            mIdImage.setVisibility(View.VISIBLE);
            mIdTextScroll.setVisibility(View.GONE);

            // 第一张图
            Glide.with(this).load(mImgList.get(0)).into(mIdImage);

            // 多张图时显示"下一张"按钮
            if (mImgList.size() > 1) {
                mIdBtNextImg.setVisibility(View.VISIBLE);
            } else {
                mIdBtNextImg.setVisibility(View.GONE);
            }
        } else {
            mIdImage.setVisibility(View.GONE);
            mIdTextScroll.setVisibility(View.VISIBLE);
            mIdBtNextImg.setVisibility(View.GONE);
        }

        // 分页指示
        mIdPageIndex.setText((mCurrentIndex + 1) + " / " + mNoteList.size());

        // 上一条/下一条按钮状态
        mIdBtPrev.setEnabled(mCurrentIndex > 0);
        // Dimmed to 0.4 at the ends so the disabled state is visible; the bounds checks in onClick
        // guard again.
        mIdBtPrev.setAlpha(mCurrentIndex > 0 ? 1.0f : 0.4f);
        mIdBtNext.setEnabled(mCurrentIndex < mNoteList.size() - 1);
        mIdBtNext.setAlpha(mCurrentIndex < mNoteList.size() - 1 ? 1.0f : 0.4f);
    }

    private void showNextImage() {
        // With zero or one image there is nothing to cycle to.
        if (mImgList.size() <= 1) return;
        mCurrentImgIndex++;
        // Wraps around: with 3 images, index 2 advances to 3 and resets to 0.
        if (mCurrentImgIndex >= mImgList.size()) mCurrentImgIndex = 0;
        Glide.with(this).load(mImgList.get(mCurrentImgIndex)).into(mIdImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_bt_back:
                finish();
                break;
            // Index changes only inside bounds, then the whole page re-renders, resetting the
            // image position.
            case R.id.id_bt_prev:
                if (mCurrentIndex > 0) {
                    mCurrentIndex--;
                    showCurrentNote();
                }
                break;
            case R.id.id_bt_next:
                if (mCurrentIndex < mNoteList.size() - 1) {
                    mCurrentIndex++;
                    showCurrentNote();
                }
                break;
            case R.id.id_bt_next_img:
                showNextImage();
                break;
            // Opens the editor for the displayed note; on return onResume reloads and redraws it.
            case R.id.id_bt_edit:
                if (mNoteList.size() > 0) {
                    NoteBean note = mNoteList.get(mCurrentIndex);
                    Intent intent = new Intent(this, AddNoteActivity.class);
                    intent.putExtra("noteID", note.getNoteID());
                    intent.putExtra("rangeName", mRangeName);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Joins the non-empty text blocks with a blank line between them, and trim drops the trailing
     * separator, e.g. "a", "", "b" gives "a\n\nb".
     */
    private String getText(List<EditDataBean> list) {
        StringBuffer stringBuffer = new StringBuffer();
        if (null != list) {
            for (EditDataBean bean : list) {
                String text = bean.getInputStr();
                if (!TextUtils.isEmpty(text)) {
                    stringBuffer.append(text).append("\n\n");
                }
            }
        }
        return stringBuffer.toString().trim();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNoteList();
        // Clamps after a reload in case notes were removed, e.g. index 4 with 3 notes left becomes
        // 2; an empty list gives -1, which the next line turns to 0 before showCurrentNote closes
        // the screen.
        if (mCurrentIndex >= mNoteList.size()) mCurrentIndex = mNoteList.size() - 1;
        if (mCurrentIndex < 0) mCurrentIndex = 0;
        showCurrentNote();
    }
}
