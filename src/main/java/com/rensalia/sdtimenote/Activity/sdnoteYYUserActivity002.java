/*
 * Settings screen that shows its layout and closes when the back image is tapped; the activity
 * itself serves as the click listener.
 */
package com.rensalia.sdtimenote.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rensalia.sdtimenote.R;

/**
 * 设置界面
 */
public class sdnoteYYUserActivity002 extends Activity implements View.OnClickListener {

    private ImageView mIdBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdnote_yy_user_002);
        mIdBack = (ImageView) findViewById(R.id.id_back);
        mIdBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click closes the screen, because only the back image is registered.
        finish();
    }
}
