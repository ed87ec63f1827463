package io.dcloud.H514D19D6.dream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.help.HcListActivity;
import io.dcloud.H514D19D6.dream.utils.SPHelper;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * A search box with its history. Extra "searchType" names both the history (kept in preferences
 * under that key, entries joined with "&dlt&" as the other search screens keep theirs) and the
 * EventBus tag the screen that opened it listens on: a search posts the text under that tag and
 * closes this screen. Opened from the customer-service centre (extra "DisplayType"), a search opens
 * HcListActivity's search for the text in that help section.
 */
@ContentView(R.layout.activity_shell_search)
public class SearchActivity extends BaseActivity {
    private static final String SEPARATOR = "&dlt&";
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;
    private String searchType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        searchType = getIntent().getStringExtra("searchType");
        if (TextUtils.isEmpty(searchType)) {
            finish();
            return;
        }
        showHistory();
    }

    @Override
    protected void setListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(et_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event({R.id.ll_left, R.id.tv_right, R.id.ll_search_clear})
    private void searchClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                search(et_search.getText().toString().trim());
                break;
            case R.id.ll_search_clear:
                SPHelper.removetDefault(this, searchType);
                ll_history.removeAllViews();
                break;
        }
    }

    private void search(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        addHistory(text);
        EventBus.getDefault().post(text, searchType);
        // the customer-service centre's search (MyCusService passes its DisplayType): the help list's search mode
        if (getIntent().getStringExtra("DisplayType") != null) {
            startActivity(new Intent(this, HcListActivity.class).putExtra("title", text)
                    .putExtra("DisplayType", getIntent().getStringExtra("DisplayType")));
        }
        finish();
    }

    /**
     * Newest first.
     */
    private void showHistory() {
        ll_history.removeAllViews();
        String[] entries = SPHelper.getDefaultString(this, searchType, "").split(SEPARATOR);
        for (int i = entries.length - 1; i >= 0; i--) {
            final String entry = entries[i];
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            TextView item = new TextView(this);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            item.setPadding(padding * 4 / 3, padding, padding, padding);
            item.setText(entry);
            item.setTextColor(getResources().getColor(R.color.shell_text_dark));
            item.setTextSize(14);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(entry);
                }
            });
            ll_history.addView(item);
        }
    }

    private void addHistory(String text) {
        String stored = SPHelper.getDefaultString(this, searchType, "");
        for (String entry : stored.split(SEPARATOR)) {
            if (entry.equals(text)) {
                return;
            }
        }
        SPHelper.putDefaultString(this, searchType, stored + SEPARATOR + text);
    }
}
