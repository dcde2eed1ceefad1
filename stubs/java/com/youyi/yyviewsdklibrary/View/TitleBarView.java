// Stands in for the maker's TitleBarView (yyviewsdklibrary): back arrow, centred title, menu word.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.R;

public class TitleBarView extends RelativeLayout implements View.OnClickListener {
    private ImageView mBack;
    private TextView mTitle;
    private TextView mMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        int h = (int) (48 * d);
        setBackgroundColor(Color.WHITE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        String title = a.getString(R.styleable.TitleBarView_yy_title);
        String menu = a.getString(R.styleable.TitleBarView_yy_menu);
        a.recycle();

        //返回箭头：一个朝左的三角
        Path path = new Path();
        path.moveTo(10, 0);
        path.lineTo(0, 10);
        path.lineTo(10, 20);
        path.close();
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 10, 20));
        arrow.getPaint().setColor(0xFF333333);
        arrow.setIntrinsicWidth((int) (10 * d));
        arrow.setIntrinsicHeight((int) (20 * d));
        mBack = new ImageView(context);
        mBack.setImageDrawable(arrow);
        mBack.setScaleType(ImageView.ScaleType.CENTER);
        mBack.setContentDescription("返回");
        LayoutParams lp = new LayoutParams(h, h);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(mBack, lp);

        mTitle = new TextView(context);
        mTitle.setId(R.id.titlebar_tv_title);
        mTitle.setTextSize(18);
        mTitle.setTextColor(0xFF222222);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 4 * h);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setText(title);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mTitle, lp);

        mMenu = new TextView(context);
        mMenu.setTextSize(16);
        mMenu.setTextColor(0xFF1E88E5);
        mMenu.setGravity(Gravity.CENTER);
        mMenu.setPadding(h / 3, 0, h / 3, 0);
        mMenu.setText(menu);
        mMenu.setVisibility(TextUtils.isEmpty(menu) ? GONE : VISIBLE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mMenu, lp);

        mBack.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mMenu.setOnClickListener(this);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mBack) {
            mListener.onBackClick(v);
        } else if (v == mMenu) {
            mListener.onMenuClick(v);
        } else {
            mListener.onTitleClick(v);
        }
    }

    public interface onItemClickListener {
        void onBackClick(View view);

        void onMenuClick(View view);

        void onTitleClick(View view);
    }
}
