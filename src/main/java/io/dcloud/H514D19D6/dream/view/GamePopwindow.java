/*
 * Builds the game picker by hand from menuBeans: every two entries share one horizontal row of
 * fixed height, each entry weighted to half the row. Named entries are clickable and coloured
 * according to whether their game id equals gameId. Unnamed entries stay invisible but keep their
 * slot, so the two columns stay lined up.
 */
package io.dcloud.H514D19D6.dream.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.entity.MenuBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

/**
 * The game picker: the games in two columns (PC games left, mobile games right; empty entries keep
 * the columns aligned), the current game marked. A tap reports the game and its position.
 */
public class GamePopwindow extends PopupWindow {

    public GamePopwindow(Context context, String gameId, List<MenuBean> menuBeans, MyClickListener<MenuBean> myClickListener,
                         int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_game, null), width, height);
        // Paired with setOutsideTouchable so that a tap outside the window closes it; the color 0
        // is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        LinearLayout ll_games = getContentView().findViewById(R.id.ll_games);
        // 44dp converted to pixels, for example 132 px at density 3.
        int itemHeight = (int) (44 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < menuBeans.size(); i++) {
            if (i % 2 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                ll_games.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
            final int position = i;
            final MenuBean bean = menuBeans.get(i);
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(14);
            if (!TextUtils.isEmpty(bean.getName())) {
                item.setText(bean.getName());
                // A null gameId leaves every entry in the normal colour.
                boolean chosen = gameId != null && gameId.equals(bean.getGameId());
                item.setTextColor(ContextCompat.getColor(context, chosen ? R.color.views_btn_confirm : R.color.views_text_main));
                item.setOnClickListener(v -> {
                    if (myClickListener != null) {
                        // position is the index in menuBeans, counting empty entries too.
                        myClickListener.onClick(bean, position);
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the item's half of the row taken.
                item.setVisibility(View.INVISIBLE);
            }
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
