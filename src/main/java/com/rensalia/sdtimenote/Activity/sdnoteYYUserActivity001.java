/*
 * Shows a fixed list of 100 icon drawables, sdnote_icon101 to sdnote_icon200, with a "第N个" label
 * on each row that counts from 1. The list is rebuilt and a new adapter is set on every resume.
 * The inner adapter reads the activity's mImgList by position for its count and its rows. The back
 * icon closes the screen, and the settings icon opens sdnoteYYUserActivity002.
 */
package com.rensalia.sdtimenote.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensalia.sdtimenote.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图标列表界面
 */
public class sdnoteYYUserActivity001 extends Activity implements View.OnClickListener {

    /**
     * Drawable resource IDs in display order. A row's position in this list is also the number
     * shown in its label.
     */
    private List<Integer> mImgList;

    /**
     * Both icons send their clicks to this activity's onClick.
     */
    private ImageView mIdBack, mIdSetting;
    private ListView   mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdnote_yy_user_001);
        initView();
    }


    @Override
    public void onResume() {
        // The first fill also happens here, right after onCreate.
        super.onResume();
        //在这个生命周期函数里刷新数据
        showListView();
    }

    /**
     * Starting from a new ArrayList on each call keeps repeated resumes from adding the icons a
     * second time.
     */
    private void showListView() {
        mImgList = new ArrayList<>();
        // The order of these adds sets the row order, so row 0 is sdnote_icon101 and row 99 is
        // sdnote_icon200.
        mImgList.add(R.drawable.sdnote_icon101);
        mImgList.add(R.drawable.sdnote_icon102);
        mImgList.add(R.drawable.sdnote_icon103);
        mImgList.add(R.drawable.sdnote_icon104);
        mImgList.add(R.drawable.sdnote_icon105);
        mImgList.add(R.drawable.sdnote_icon106);
        mImgList.add(R.drawable.sdnote_icon107);
        mImgList.add(R.drawable.sdnote_icon108);
        mImgList.add(R.drawable.sdnote_icon109);
        mImgList.add(R.drawable.sdnote_icon110);
        mImgList.add(R.drawable.sdnote_icon111);
        mImgList.add(R.drawable.sdnote_icon112);
        mImgList.add(R.drawable.sdnote_icon113);
        mImgList.add(R.drawable.sdnote_icon114);
        mImgList.add(R.drawable.sdnote_icon115);
        mImgList.add(R.drawable.sdnote_icon116);
        mImgList.add(R.drawable.sdnote_icon117);
        mImgList.add(R.drawable.sdnote_icon118);
        mImgList.add(R.drawable.sdnote_icon119);
        mImgList.add(R.drawable.sdnote_icon120);
        mImgList.add(R.drawable.sdnote_icon121);
        mImgList.add(R.drawable.sdnote_icon122);
        mImgList.add(R.drawable.sdnote_icon123);
        mImgList.add(R.drawable.sdnote_icon124);
        mImgList.add(R.drawable.sdnote_icon125);
        mImgList.add(R.drawable.sdnote_icon126);
        mImgList.add(R.drawable.sdnote_icon127);
        mImgList.add(R.drawable.sdnote_icon128);
        mImgList.add(R.drawable.sdnote_icon129);
        mImgList.add(R.drawable.sdnote_icon130);
        mImgList.add(R.drawable.sdnote_icon131);
        mImgList.add(R.drawable.sdnote_icon132);
        mImgList.add(R.drawable.sdnote_icon133);
        mImgList.add(R.drawable.sdnote_icon134);
        mImgList.add(R.drawable.sdnote_icon135);
        mImgList.add(R.drawable.sdnote_icon136);
        mImgList.add(R.drawable.sdnote_icon137);
        mImgList.add(R.drawable.sdnote_icon138);
        mImgList.add(R.drawable.sdnote_icon139);
        mImgList.add(R.drawable.sdnote_icon140);
        mImgList.add(R.drawable.sdnote_icon141);
        mImgList.add(R.drawable.sdnote_icon142);
        mImgList.add(R.drawable.sdnote_icon143);
        mImgList.add(R.drawable.sdnote_icon144);
        mImgList.add(R.drawable.sdnote_icon145);
        mImgList.add(R.drawable.sdnote_icon146);
        mImgList.add(R.drawable.sdnote_icon147);
        mImgList.add(R.drawable.sdnote_icon148);
        mImgList.add(R.drawable.sdnote_icon149);
        mImgList.add(R.drawable.sdnote_icon150);
        mImgList.add(R.drawable.sdnote_icon151);
        mImgList.add(R.drawable.sdnote_icon152);
        mImgList.add(R.drawable.sdnote_icon153);
        mImgList.add(R.drawable.sdnote_icon154);
        mImgList.add(R.drawable.sdnote_icon155);
        mImgList.add(R.drawable.sdnote_icon156);
        mImgList.add(R.drawable.sdnote_icon157);
        mImgList.add(R.drawable.sdnote_icon158);
        mImgList.add(R.drawable.sdnote_icon159);
        mImgList.add(R.drawable.sdnote_icon160);
        mImgList.add(R.drawable.sdnote_icon161);
        mImgList.add(R.drawable.sdnote_icon162);
        mImgList.add(R.drawable.sdnote_icon163);
        mImgList.add(R.drawable.sdnote_icon164);
        mImgList.add(R.drawable.sdnote_icon165);
        mImgList.add(R.drawable.sdnote_icon166);
        mImgList.add(R.drawable.sdnote_icon167);
        mImgList.add(R.drawable.sdnote_icon168);
        mImgList.add(R.drawable.sdnote_icon169);
        mImgList.add(R.drawable.sdnote_icon170);
        mImgList.add(R.drawable.sdnote_icon171);
        mImgList.add(R.drawable.sdnote_icon172);
        mImgList.add(R.drawable.sdnote_icon173);
        mImgList.add(R.drawable.sdnote_icon174);
        mImgList.add(R.drawable.sdnote_icon175);
        mImgList.add(R.drawable.sdnote_icon176);
        mImgList.add(R.drawable.sdnote_icon177);
        mImgList.add(R.drawable.sdnote_icon178);
        mImgList.add(R.drawable.sdnote_icon179);
        mImgList.add(R.drawable.sdnote_icon180);
        mImgList.add(R.drawable.sdnote_icon181);
        mImgList.add(R.drawable.sdnote_icon182);
        mImgList.add(R.drawable.sdnote_icon183);
        mImgList.add(R.drawable.sdnote_icon184);
        mImgList.add(R.drawable.sdnote_icon185);
        mImgList.add(R.drawable.sdnote_icon186);
        mImgList.add(R.drawable.sdnote_icon187);
        mImgList.add(R.drawable.sdnote_icon188);
        mImgList.add(R.drawable.sdnote_icon189);
        mImgList.add(R.drawable.sdnote_icon190);
        mImgList.add(R.drawable.sdnote_icon191);
        mImgList.add(R.drawable.sdnote_icon192);
        mImgList.add(R.drawable.sdnote_icon193);
        mImgList.add(R.drawable.sdnote_icon194);
        mImgList.add(R.drawable.sdnote_icon195);
        mImgList.add(R.drawable.sdnote_icon196);
        mImgList.add(R.drawable.sdnote_icon197);
        mImgList.add(R.drawable.sdnote_icon198);
        mImgList.add(R.drawable.sdnote_icon199);
        mImgList.add(R.drawable.sdnote_icon200);

        // The adapter reads mImgList when it is asked for its count and rows, so it is set only
        // after the list is full.
        mIdListview.setAdapter(new sdnoteAdater001());
    }

    /**
     * Looks up the views and sends both icon clicks to onClick.
     */
    private void initView() {
        mIdBack = (ImageView) findViewById(R.id.id_back);
        mIdSetting = (ImageView) findViewById(R.id.id_setting);
        mIdListview = (ListView) findViewById(R.id.id_listview);

        mIdBack.setOnClickListener(this);
        mIdSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view ID, and any other ID does nothing.
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_setting:
                // The settings screen opens on top, and this one stays in the back stack.
                startActivity(new Intent(this,sdnoteYYUserActivity002.class));
                break;
        }
    }

    /**
     * Has no data of its own: it reads the enclosing activity's mImgList, which must be filled
     * before the list draws.
     */
    private class sdnoteAdater001 extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows the list size, which is 100 after showListView.
            return mImgList.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object or stable ID is given; getView looks up its image by position
            // directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call, with no parent attached.
            View view = View.inflate(sdnoteYYUserActivity001.this, R.layout.item_sdnote_user_001, null);
            TextView mTvName = (TextView) view.findViewById(R.id.tv_name);
            ImageView mIdImg = (ImageView) view.findViewById(R.id.id_img);
            // Sets the drawable ID stored at this position as the row image.
            mIdImg.setImageResource(mImgList.get(position));
            // The label uses the position plus one, so position 0 shows "第1个" and position 99
            // shows "第100个".
            mTvName.setText("第" + (position + 1) + "个");
            return view;
        }
    }
}
