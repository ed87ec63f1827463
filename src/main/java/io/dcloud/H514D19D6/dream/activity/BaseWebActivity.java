/*
 * Shows a page in a WebView. initView reads the extras and sets up the clients: http and https
 * links load in place, other schemes go to other apps, and the progress bar and title follow the
 * page. processLogic then sets the title, adds the order number for "tag" pages and loads the URL.
 * Back steps through the page's own history before leaving the screen.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.entity.WebBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows a web page: extra "bean" is a WebBean (title, url), or else extra "wall" the url alone (the
 * wallet's banner; the page gives the title). Extra "type": "tag" pages get the
 * order's "SerialNo" extra as a query parameter; "loading" pages were opened from the start screen
 * or an outside link, so leaving them opens the home screen.
 */
@ContentView(R.layout.activity_base_web)
public class BaseWebActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.pb_web)
    ProgressBar pb_web;
    @ViewInject(R.id.webview)
    WebView webView;
    private WebBean bean;
    private String type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        bean = (WebBean) getIntent().getSerializableExtra("bean");
        // A "wall" URL gets an empty title, so onReceivedTitle fills the title from the page.
        if (bean == null && getIntent().hasExtra("wall")) bean = new WebBean("", getIntent().getStringExtra("wall"));
        type = getIntent().getStringExtra("type");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Other schemes (tel:, app links) go to whatever app handles them.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true even when no app could take the link, so the WebView never tries to
                // load that scheme.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb_web.setProgress(newProgress);
                // The bar stays visible below 100 and is hidden once loading reaches 100.
                pb_web.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title from the bean, set in processLogic, is kept; the page's title is used
                // only when the bean has none or there is no bean.
                if (bean == null || TextUtils.isEmpty(bean.getTitle())) {
                    tv_title.setText(title);
                }
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Without a bean, the screen stays blank.
        if (bean == null) {
            return;
        }
        tv_title.setText(bean.getTitle());
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if ("tag".equals(type)) {
            String serialNo = getIntent().getStringExtra("SerialNo");
            if (!TextUtils.isEmpty(serialNo)) {
                url = Uri.parse(url).buildUpon().appendQueryParameter("SerialNo", serialNo).build().toString();
            }
        }
        webView.loadUrl(url);
    }

    @Event(R.id.ll_left)
    private void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Web history comes first, so back returns to the previous page inside the WebView.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if ("loading".equals(type)) {
            // Clearing the task leaves the home screen as the only screen, because nothing opened
            // this page from the home screen.
            startActivity(new Intent(this, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before destroy so no further callbacks reach this finishing screen.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
