/*
 * Pages between music fragments in a FragmentStatePagerAdapter: the page count and tab titles come
 * from the category array, page 0 builds a play-list fragment and every later page an add-list
 * fragment. The pager's current page is recorded in currentFragment through setPrimaryItem.
 */
package io.dcloud.charroom.adapters.room;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.dcloud.charroom.fragments.RoomMusicAddListFragment;
import io.dcloud.charroom.fragments.RoomMusicPlayListFragment;

public class RoomMusicViewpageAdapter extends FragmentStatePagerAdapter {


    public Fragment currentFragment;
    private String[] category_list;


    public RoomMusicViewpageAdapter(FragmentManager fm, String[] category_list) {
        super(fm);
        this.category_list = category_list;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return category_list[position];
    }

    @Override
    public int getCount() {
        // A null array gives zero pages, so getPageTitle is never asked to index into it.
        return category_list != null ? category_list.length : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return RoomMusicPlayListFragment.create();
        return RoomMusicAddListFragment.create();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before calling super, so it reflects the page the pager has just made primary.
        if (object instanceof Fragment) {
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
