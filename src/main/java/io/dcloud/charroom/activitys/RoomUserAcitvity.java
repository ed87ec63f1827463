/*
 * Hosts a RoomUserFragment created with true in fragment_container and resets the status bar style
 * whenever the screen resumes.
 */
package io.dcloud.charroom.activitys;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.charroom.fragments.RoomUserFragment;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_room_msg_session)
public class RoomUserAcitvity extends BaseActivity {
    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Adds the fragment on first creation only; a restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fragment_container, new RoomUserFragment(true)).commit();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    @Override
    public void onResume(){
        super.onResume();
        // Clears earlier ImmersionBar settings and sets light status bar text each time the screen
        // comes back.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
    }
}
