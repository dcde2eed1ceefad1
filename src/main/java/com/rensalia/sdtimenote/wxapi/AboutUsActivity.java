/*
 * About screen that shows its layout, binds the back image and the version text, and fills the
 * text from PhoneUtil.getVersion; tapping back closes it.
 */
package com.rensalia.sdtimenote.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensalia.sdtimenote.Activity.BaseActivity;
import com.rensalia.sdtimenote.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIdBack;
    private TextView mIdVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must run before the version is set, because it assigns mIdVersion.
        initView();
        mIdVersion.setText("版本号：" + PhoneUtil.getVersion());
    }

    private void initView() {
        mIdBack = (ImageView) findViewById(R.id.id_back);
        mIdVersion = (TextView) findViewById(R.id.id_version);
        mIdBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image has this listener, so any click closes the screen.
        finish();
    }
}
