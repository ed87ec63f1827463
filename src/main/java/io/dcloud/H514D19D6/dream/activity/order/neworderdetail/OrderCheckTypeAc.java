/*
 * Shows a summary of one order: a colored type badge, title, price and area, all from the "bean"
 * extra. The user then picks one of two follow-up screens, SubExcepActivity or
 * AppllyRevokeActivity, both passed the order and IsPublish. The activity registers with EventBus
 * and finishes itself when an event tagged "refresh" arrives.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.utils.Util;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//订单详情页选择申请异常/撤销
@ContentView(R.layout.activity_order_check_type)
public class OrderCheckTypeAc extends BaseActivity {
    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * Required "bean" extra; setOrderTitle reads it without a null check.
     */
    private OrderDeatilsBean orderDeatilsBean;
    private Util util;
    /**
     * Taken from the "photoBean" extra and passed only to the revoke screen.
     */
    private LevelOrderProgressList photoBean;
    private int IsPublish;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Registration is what lets close() receive "refresh" events.
        EventBus.getDefault().register(this);
        util = new Util();
        tv_title.setText("选择类型");

        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        photoBean = (LevelOrderProgressList) getIntent().getSerializableExtra("photoBean");
        setOrderTitle();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void setOrderTitle() {

        int IsPub = orderDeatilsBean.getIsPub();
        int textHeadColor;//按钮背景色
        // IsPub picks the badge color: 1 is blue, 0 or 4 is yellow, 2 is red, and any other value
        // uses pei_color. The label on the badge uses the same branches, so the two must be kept
        // aligned.
        if (IsPub == 1) {
            //公共单
            textHeadColor = ContextCompat.getColor(this, R.color.text_color_blue);
        } else if (IsPub == 0 || IsPub == 4) {
            //内部单
            textHeadColor = ContextCompat.getColor(this, R.color.yellow_color);
        } else if (IsPub == 2) {
            //优质单
            textHeadColor = ContextCompat.getColor(this, R.color.text_color_red);
        } else {
            //陪练单
            textHeadColor = ContextCompat.getColor(this, R.color.pei_color);
        }

        // Badge background is a solid fill in the chosen color with 2dp rounded corners.
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(this, 2))
                .setSolidColor(textHeadColor)
                .build();
        // setBackground exists only from API 16, so older devices keep the layout's default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_order_title_head.setBackground(drawable);
        }

        tv_order_title_head.setText(IsPub == 1 ? "公共" : (IsPub == 0 || IsPub == 4) ? "内部" : IsPub == 2 ? "优质" : "陪练");

        // The title is indented by two full-width spaces and one normal space before the order
        // title.
        tv_details_title.setText("\u3000\u3000 " + orderDeatilsBean.getTitle());
        util.setPriceTxt(this, tv_price, orderDeatilsBean.getPrice() + "", 24);
        tv_details_area.setText(util.DistrictTransformation(orderDeatilsBean.getGame(), orderDeatilsBean.getZone(), orderDeatilsBean.getServer()));
    }

    @Event(value = {R.id.ll_left, R.id.rl_item1, R.id.rl_item2})
    private void MyOnlick(View view) {
        // The handler uses separate if checks; the three IDs differ, so only one branch runs per
        // click.
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.rl_item1) { //异常申请
            // Flag is passed as the string "1", not an int.
            startActivity(new Intent(this, SubExcepActivity.class).putExtra("bean", orderDeatilsBean).putExtra("Flag", "1").putExtra("IsPublish", IsPublish));
        }
        if (view.getId() == R.id.rl_item2) {
            //申请撤销
            startActivity(new Intent(this, AppllyRevokeActivity.class).putExtra("bean", orderDeatilsBean).putExtra("IsPublish", IsPublish).putExtra("photoBean", photoBean));

        }

    }

    /**
     * Any String posted with the "refresh" tag closes this screen; the payload itself is ignored.
     */
    @Subscriber(tag = "refresh")
    private void close(String data) {
        finish();
    }

}
