/*
 * Shows one skill card for another user, filling in a game icon, the game name, the level and a
 * price list from the model passed to the constructor, and hands that model to a listener when the
 * order button is tapped. The model and the listener are kept only in fields, not in arguments, so
 * an instance built through the no-argument constructor shows nothing and ignores taps.
 */
package io.dcloud.charroom.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.charroom.models.UserSkillsModel;

import java.text.DecimalFormat;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_cr_p2p_order)
public class P2pOrderFragment extends BaseFragment {

    @ViewInject(R.id.iv_game)
    ImageView iv_game;

    @ViewInject(R.id.tv_game)
    TextView tv_game;

    @ViewInject(R.id.tv_level)
    TextView tv_level;

    @ViewInject(R.id.tv_price)
    TextView tv_price;

    @ViewInject(R.id.tv_order)
    TextView tv_order;

    UserSkillsModel order;
    private OnOrderClickListener clickListener;

    public interface OnOrderClickListener {
        void onOrderClick(UserSkillsModel order);
    }

    public P2pOrderFragment() {
        this(null, null);
    }

    /**
     * Stores the model and the callback for initView and onclicks; either one may be null.
     */
    public P2pOrderFragment(UserSkillsModel order, OnOrderClickListener clickListener) {
        super();
        this.order = order;
        this.clickListener = clickListener;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (order != null) {
            // Only three game IDs map to an icon; for any other ID resours stays 0 and the image
            // view keeps its layout default.
            int resours = 0;

            if (Objects.equals(order.getGameID(), 100)) {
                resours = R.mipmap.ic_game_lol;
            } else if (Objects.equals(order.getGameID(), 156)) {
                resours = R.mipmap.ic_game_lolsy;
            } else if (Objects.equals(order.getGameID(), 107)) {
                resours = R.mipmap.ic_game_wzry;
            }
            if (resours != 0) {
                iv_game.setImageResource(resours);

            }
            tv_game.setText(order.getGame());

            tv_level.setText(order.getGameLevel());
            if (order.getUserSkillUnit() != null) {
                String content = "";
                // Each unit adds its price, the fixed currency text, a slash, its unit and two
                // spaces, so units (10, A) and (20, B) give "10钻/A  20钻/B  " with the trailing
                // spaces kept; an empty unit list gives "".
                for (int i = 0; i < order.getUserSkillUnit().size(); i++) {
                    String con = this.order.getUserSkillUnit().get(i).getPrice() + "钻/" + this.order.getUserSkillUnit().get(i).getUnit() + "  ";
                    content += con;
                }
                tv_price.setText(content);
            } else {
                tv_price.setText("");
            }


        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(R.id.tv_order)
    private void onclicks(View view) {
        // The switch acts only on tv_order, the one view bound by @Event; with no listener set,
        // the tap does nothing.
        switch (view.getId()) {
            case R.id.tv_order:
                if (this.clickListener != null) {
                    this.clickListener.onOrderClick(order);
                }
                break;
        }
    }

    private double getTwoDecimal(double num) {   //保留两位小数

        DecimalFormat dFormat = new DecimalFormat("#.00");

        String yearString = dFormat.format(num);

        Double temp = Double.valueOf(yearString);

        return temp;

    }

}
