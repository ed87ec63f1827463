/*
 * Hosts RmMsgListFragment, created with true, in fragment_container and re-applies a dark status
 * bar with light text each time the activity resumes.
 */
package io.dcloud.charroom.activitys;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.charroom.fragments.RmMsgListFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_room_msg_session)
public class RoomMsgSessionAcitvity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // replace leaves only this fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,new RmMsgListFragment(true))
                .commit();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void onResume() {
        super.onResume();
        // Runs on every resume, so the status bar styling comes back after returning from other
        // screens.
        ImmersionBar.with(this).statusBarColor(R.color.color_181526).statusBarDarkFont(false).fitsSystemWindows(true).init();
    }
}
