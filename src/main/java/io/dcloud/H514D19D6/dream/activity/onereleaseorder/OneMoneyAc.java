/*
 * Hosts the quick-order screen. initView sets the title, creates OneCheckGameAcNewPresenters for
 * this activity and adds OneMoneyGameSelectFragment into R.id.frameLayout. The header back button
 * closes the page and "客服" calls the presenter's TOKF. onDestroy releases the presenter after the
 * activity's own teardown.
 */
package io.dcloud.H514D19D6.dream.activity.onereleaseorder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.onereleaseorder.fragments.OneMoneyGameSelectFragment;
import io.dcloud.H514D19D6.dream.activity.onereleaseorder.presenters.OneCheckGameAcNewPresenters;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The quick-order page: hosts OneMoneyGameSelectFragment; "客服" opens customer service with the
 * contact OneCheckGameAcNewPresenters fetched (GetShopInfo).
 */
@ContentView(R.layout.activity_one_money)
public class OneMoneyAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    private OneCheckGameAcNewPresenters presenters;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("快速发单");
        presenters = new OneCheckGameAcNewPresenters(this);
        // add is used, not replace, so each initView call puts one new fragment instance into the
        // container.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new OneMoneyGameSelectFragment()).commit();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event(value = {R.id.ll_left, R.id.tv_kefu})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_kefu:
                presenters.TOKF();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenters is assigned in initView, so this relies on initView having run before the
        // activity is destroyed.
        presenters.destroy();
    }
}
