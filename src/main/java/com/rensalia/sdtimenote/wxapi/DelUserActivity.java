// 注销账号界面的替身：不接厂商服务器，只说明服务不可用。
package com.rensalia.sdtimenote.wxapi;

import android.os.Bundle;
import android.view.View;

import com.rensalia.sdtimenote.Activity.BaseActivity;
import com.rensalia.sdtimenote.R;

/**
 * Only the back view gets a listener, so any click this activity receives closes it.
 */
public class DelUserActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_user);
        // The back view is wired directly by id; no field keeps it because it is used only once.
        findViewById(R.id.id_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
