/*
 * Shows the room home fragment in the container of the layout named by the ContentView annotation;
 * setListener and processLogic are empty.
 */
package io.dcloud.charroom;

import android.os.Bundle;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.charroom.fragments.RoomMainHomeFragment;

import org.xutils.view.annotation.ContentView;

/**
 * The chat room home (rooms, leaderboard top three, banner) on a screen of its own.
 */
@ContentView(R.layout.room_activity_container)
public class RoomMainActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores it itself, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, new RoomMainHomeFragment())
                    .commit();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
