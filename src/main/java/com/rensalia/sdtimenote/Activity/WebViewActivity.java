/*
 * Shows the page given by the intent extras "url" and "title" in a WebView, with the title in the
 * title bar. A loading dialog shows until a page finishes loading. Links stay inside this same
 * WebView.
 */
package com.rensalia.sdtimenote.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensalia.sdtimenote.R;
import com.rensalia.sdtimenote.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    WebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();

        // Makes the status bar immersive and pads the title bar so its content is not drawn under
        // the status bar.
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);

        //获取要打开的网址
        String title = getIntent().getStringExtra("title");
        // The title and URL are read before the title bar is set up and before the page starts
        // loading.
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        //1.显示等待加载框
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "");

        //2.加载网址
        mWebView.getSettings().setJavaScriptEnabled(true);
        // onPageFinished runs for every page that finishes, so hidden is also called after each
        // later link opens.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前WebView处理跳转
                return true;//true表示此事件在此处被处理，不需要再广播
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hidden();
            }
        });
        // The client is set before this load, so links on the first page also stay in this
        // WebView.
        mWebView.loadUrl(mUrl);
    }

    private void init() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mWebView = (WebView) findViewById(R.id.webView);
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mWebView = (WebView) findViewById(R.id.webView);
    }
}
