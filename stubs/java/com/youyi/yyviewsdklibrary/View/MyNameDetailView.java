// Stands in for the maker's MyNameDetailView (yyviewsdklibrary): a settings row with name, detail, click.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.R;

public class MyNameDetailView extends LinearLayout {
    private TextView mDetail;
    private onItemClickListener mListener;

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyNameDetailView);
        String name = a.getString(R.styleable.MyNameDetailView_yy_name);
        String detail = a.getString(R.styleable.MyNameDetailView_yy_detail);
        a.recycle();

        TextView nameView = new TextView(context);
        nameView.setTextSize(15);
        nameView.setTextColor(0xFF333333);
        nameView.setText(name);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(context);
        mDetail.setTextSize(13);
        mDetail.setTextColor(0xFF888888);
        mDetail.setText(detail);
        addView(mDetail);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v);
                }
            }
        });
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }
}
