package io.dcloud.H514D19D6.dream.activity.trusteeship.fragments;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.onereleaseorder.fragments.OneMoneyGameSelectFragment;

import org.xutils.view.annotation.ContentView;

/**
 * The game part of the trusteeship (托管) landing page: the same choices as the quick order
 * (game, zone and type, order task, role details, recommended price). msorder() is the page's
 * "下单" button before the game choice is complete: it opens the next missing choice.
 */
@ContentView(R.layout.fragment_one_money_game_select)
public class TruGameSelectFragment extends OneMoneyGameSelectFragment {

    public TruGameSelectFragment() {
    }

    public void msorder() {
        if (areaEntity == null) {
            chooseGame();
        } else {
            chooseTask();
        }
    }
}
