/*
 * Lists audio files from the device's media store that are not yet in the current user's saved
 * song list, and lets the user tick songs and append them to that list. initData queries the media
 * store through getAllMediaList, keeps only entries that checkIsMusic accepts, and drops ids
 * already returned by getLocalMusicSet. The remaining songs sit in the data field, which feeds the
 * adapter. addMusic moves the ticked songs out of data and into the saved JSON under the user id.
 * Pull-to-refresh and becoming visible while resumed both rerun initData, so the list follows both
 * the device and the saved list.
 */
package io.dcloud.charroom.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.charroom.adapters.user.RoomMusicAddAdapter;
import io.dcloud.charroom.models.MusicModel;
import io.dcloud.charroom.utils.GradeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.rm_music_add_fragment)
public class RoomMusicAddListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.cb_check)
    ImageView cb_check;


    private BGANormalRefreshViewHolder refreshViewHolder;
    private RoomMusicAddAdapter adapter;
    private TextView tv_empty;
    /**
     * This is the state of the select-all toggle. click flips it, and addMusic sets it back to
     * false after a successful add.
     */
    private boolean isCheck = false;
    private Map<String, Boolean> onlinMap = new HashMap<>();


    public static RoomMusicAddListFragment create() {
        return new RoomMusicAddListFragment();
    }


    /**
     * These are the device songs still offered for adding. initData replaces the list, and
     * addMusic removes the saved entries from it; the adapter is handed this same list each time.
     */
    private List<MusicModel> data = new ArrayList<>();

    /**
     * Parses the current user's saved JSON and collects the song ids. If the parse throws or
     * yields null, the set is empty, so nothing is filtered out.
     */
    public Set<Integer> getLocalMusicSet() {
        String histroy = SPHelper.getLocalMusic(getContext(), GradeUtils.getUserID(), "");
        List<MusicModel> list = null;
        try {
            list = GsonTools.fromJsonArray(histroy, MusicModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Set<Integer> set = new HashSet<>();
        if (list != null) {
            for (MusicModel model : list) {
                set.add(model.getId());
            }
        }
        return set;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new RoomMusicAddAdapter(this);
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.setAdapter(adapter);
        initFootView();
    }

    /**
     * Duration is in milliseconds. For example, 45000 ms gives 0 minutes and 45 seconds, which
     * passes the duration check, and a size of 2,000,000 then passes as well. With 30000 ms,
     * second is 30, so the method returns false.
     */
    public static boolean checkIsMusic(int time, long size) {
        if (0 >= time)
            return false;

        if (0 >= size)
            return false;

        // Integer division drops the milliseconds, so 30999 ms counts as 30 seconds and is
        // rejected.
        int i = time / 1000;
        int minute = i / 60;
        int second = i % 60;

        // Only clips shorter than one minute are checked against the 30 second
        // limit here.
        if (minute <= 0 && second <= 30)
            return false;

        // 0x100000 is 1,048,576 bytes. A file of exactly that size is rejected.
        return 0x100000 < size;
    }

    /**
     * Queries external audio newest first by DATE_ADDED and builds one MusicModel per row that
     * passes checkIsMusic. A null or empty cursor gives an empty list, never null.
     */
    public List<MusicModel> getAllMediaList(Context context, String where) {
        List<MusicModel> list = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.SIZE
                    },
                    where, null,
                    MediaStore.Audio.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return list; // return empty list
            }

            if (cursor.getCount() <= 0) {
                return list; // return empty list
            }

            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                MusicModel entity = new MusicModel();
                entity.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                entity.title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                entity.display_name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                entity.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                entity.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                //是否为音乐：时长超过30秒且文件大于1M，否则不保存
                if (!checkIsMusic(entity.duration, entity.size))
                    continue;
                // Artist and path are read only after the row has passed the filter.
                entity.artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                entity.path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

                list.add(entity);
            }
        } catch (Exception e) {
            // query failed: return what has been read so far
        } finally {
            // The finally block also runs on the early returns above, so the cursor is closed on
            // every path.
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * xUtils routes taps on both injected views here.
     */
    @Event({R.id.cb_check, R.id.tv_add})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.cb_check:
                isCheck = !isCheck;
                if (isCheck) {
                    cb_check.setImageResource(R.mipmap.ic_cr_music_check);
                } else {
                    cb_check.setImageResource(R.mipmap.ic_cr_music_uncheck);
                }
                // Ticking applies to every song in data, so select-all overrides single picks, and
                // the adapter is given the list again to redraw the rows.
                if (data != null) {
                    for (MusicModel model : data) {
                        model.setCheck(isCheck);
                    }
                    adapter.setLists(data, null);
                }
                break;
            case R.id.tv_add:
                addMusic();
                break;
        }
    }

    /**
     * Moves the ticked songs from data into the saved list for this user and persists it as JSON.
     */
    private void addMusic() {

        List<MusicModel> adddList = new ArrayList<>();
        Iterator<MusicModel> iterator = data.iterator();
        while (iterator.hasNext()) {
            MusicModel model = iterator.next();
            if (model.isCheck()) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // data is being walked.
                iterator.remove();
                adddList.add(model);
            }
        }
        if (adddList.size() > 0) {
            adapter.setLists(data, null);

            String histroy = SPHelper.getLocalMusic(getContext(), GradeUtils.getUserID(), "");
            List<MusicModel> list = null;
            try {
                list = GsonTools.fromJsonArray(histroy, MusicModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When the stored JSON cannot be parsed, the new picks replace it instead of being
            // merged.
            if (list == null) {
                list = adddList;
            } else {
                // New picks go in at the front, so the latest additions come first in the saved
                // order.
                list.addAll(0, adddList);
            }
            // Every saved entry has its check flag cleared before serializing, so no stored song
            // comes back as ticked.
            for (MusicModel model : list) {
                model.setCheck(false);
            }

            String json = GsonTools.createGsonString(list);
            SPHelper.putLocalMusic(getContext(), GradeUtils.getUserID(), json);
            isCheck = false;
            cb_check.setImageResource(R.mipmap.ic_cr_music_uncheck);

        } else {
            // The toast is shown when nothing is ticked, and the stored list is left untouched.
            ToastUtils.showShort("请先选择歌曲");
        }

    }


    @Override
    protected void setListener() {

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initData();


    }

    /**
     * Rebuilds data from the media store minus the saved ids, so a song added earlier does not
     * reappear after a refresh.
     */
    private void initData() {
        data = getAllMediaList(getContext(), "");


        Iterator<MusicModel> iterator = data.iterator();
        Set<Integer> set = getLocalMusicSet();

        while (iterator.hasNext()) {
            MusicModel model = iterator.next();
            if (set.contains(model.getId()))
                iterator.remove();
        }


        adapter.setLists(data, null);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guard means a reload only happens once the fragment is resumed. Before initView
        // runs, the adapter does not exist.
        if (isResumed()) {
            initData();
        }
    }

    private void initFootView() {
        View view = View.inflate(getActivity(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        tv_empty.setText("没有更多了");
        adapter.addfooter(view);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData();
        // initData works synchronously, so the refresh header can be closed right away.
        mRefreshLayout.endRefreshing();
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more never fetches anything. It only reveals the footer's end text and returns
        // false.
        tv_empty.setVisibility(View.VISIBLE);
        refreshLayout.endLoadingMore();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
    }
}
