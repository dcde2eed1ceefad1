// 登录界面的替身：不接真实登录，只说明服务不可用。
package com.rensalia.sdtimenote.wxapi;

import android.os.Bundle;
import android.view.View;

import com.rensalia.sdtimenote.Activity.BaseActivity;
import com.rensalia.sdtimenote.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_login must contain a view with id id_back, or findViewById returns null and the
        // next line throws.
        setContentView(R.layout.activity_login);
        findViewById(R.id.id_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only id_back is wired to this listener, so every click ends the activity without
        // checking which view fired.
        finish();
    }
}
