package io.dcloud.H514D19D6.dream.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * An in-app page for an ad or activity entry whose content comes as HTML text: extra "title" is
 * the page title, extra "body" the HTML shown.
 */
@ContentView(R.layout.activity_add)
public class AddActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.webview)
    WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText(getIntent().getStringExtra("title"));
        String body = getIntent().getStringExtra("body");
        if (!TextUtils.isEmpty(body)) {
            webView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
        }
    }

    @Event(R.id.ll_left)
    private void onClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
