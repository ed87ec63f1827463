package io.dcloud.H514D19D6.dream.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;

/**
 * The "more" menu of the order page: home, customer service, feedback, share, tips (only once the
 * order is known) and WeChat notices; each item goes to the given click listener by its id.
 */
public class MenuPopwindow extends PopupWindow {

    public MenuPopwindow(Context context, View.OnClickListener onClickListener, int width, int height,
                         OrderDeatilsBean orderDeatilsBean, int path) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_menu, null), width, height);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        int[] items = {R.id.ll_menu_1, R.id.ll_menu_2, R.id.ll_menu_3, R.id.ll_menu_4, R.id.ll_menu_5, R.id.ll_menu_6};
        for (int id : items) {
            view.findViewById(id).setOnClickListener(onClickListener);
        }
        view.findViewById(R.id.ll_menu_5).setVisibility(orderDeatilsBean == null ? View.GONE : View.VISIBLE);
    }
}
