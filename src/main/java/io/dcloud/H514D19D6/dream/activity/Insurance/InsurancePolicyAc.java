/*
 * Shows the insurance entry page, which stays empty until an order arrives by EventBus. A tap on
 * the insurable row opens the list, and the list posts the chosen order back on the tag, where
 * onOrderPicked stores it and fills in the order rows. The refund button reads that stored order.
 * Registration in initView and unregistration in onDestroy limit event delivery to the lifetime of
 * this screen.
 */
package io.dcloud.H514D19D6.dream.activity.Insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.Insurance.entity.OptionalInsuranceOrderBean;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The account-insurance ("通通保") page of the "more" list: it leads to the orders that can be
 * insured (InsurableListAc) and shows the order picked there (posted on "refrshInsurableList")
 * with its premiums for 7, 15 and 30 days; for that order a refund can be asked
 * (ApplyRefundAc, game 107 as in the insurable list, the 7-day premium as the price).
 */
@ContentView(R.layout.activity_insurance_policy)
public class InsurancePolicyAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.ll_order)
    View ll_order;
    @ViewInject(R.id.tv_serial_no)
    TextView tv_serial_no;
    @ViewInject(R.id.tv_game_acc)
    TextView tv_game_acc;
    @ViewInject(R.id.tv_actor)
    TextView tv_actor;
    @ViewInject(R.id.tv_price)
    TextView tv_price;

    /**
     * Null until an order event arrives; until then a refund tap does nothing.
     */
    private OptionalInsuranceOrderBean.ResultBean order;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered in initView so that an order posted while InsurableListAc is open reaches
        // this screen behind it.
        EventBus.getDefault().register(this);
        tv_title.setText("通通保");
        // The order rows stay hidden until an order is picked.
        ll_order.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Subscriber(tag = "refrshInsurableList")
    private void onOrderPicked(OptionalInsuranceOrderBean.ResultBean bean) {
        // Each new event replaces the shown order and the order used for a refund.
        order = bean;
        ll_order.setVisibility(View.VISIBLE);
        tv_serial_no.setText("订单号：" + bean.getSerialNo());
        tv_game_acc.setText("游戏账号：" + bean.getGameAcc());
        tv_actor.setText("角色名：" + bean.getNActor() + "  段位：" + bean.getRank());
        tv_price.setText("7天 " + bean.getDay7() + "元 / 15天 " + bean.getDay15() + "元 / 30天 " + bean.getDay30() + "元");
    }

    @Event(value = {R.id.ll_left, R.id.rl_insurable, R.id.tv_refund})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_insurable:
                startActivity(new Intent(this, InsurableListAc.class));
                break;
            case R.id.tv_refund:
                // With no order picked, the refund tap is ignored.
                if (order != null) {
                    // Passes Status 0, and as the price the 7-day premium, whatever period is
                    // wanted.
                    startActivity(new Intent(this, ApplyRefundAc.class)
                            .putExtra("GameID", "107")
                            .putExtra("SerialNo", order.getSerialNo())
                            .putExtra("Status", 0)
                            .putExtra("price", order.getDay7()));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered as the screen is destroyed, so no later event reaches it.
        EventBus.getDefault().unregister(this);
    }
}
