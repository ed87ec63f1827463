/*
 * Lets the user pick one value in each of four sections and returns the chosen values to the
 * caller. initView builds a Group per section from the intent presets. buildRows flattens the
 * groups into data, the rows the adapter shows, and rowIndex, a parallel list that maps each row
 * back to its group and choice. A tap or a reset changes Group.chosen, rebuilds both lists and
 * refreshes the adapter. Confirm reads each group's chosen value into the result extras.
 */
package io.dcloud.H514D19D6.dream.activity.doublerow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.doublerow.adapter.DoubleRowFilterAdapter;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.DoubleRowFilter;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.FilterSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The room conditions of double-row (双排) rooms: tier (Segment, the index in R.array.wz_level),
 * team mode (TeamMode), the lowest booster level that may join (LevelLimit, "" any) and whether
 * only joinable rooms are listed (isGo). One choice per section; the extras Segment, TeamMode,
 * LevelLimit and isGo preset them. "确定" returns them as RESULT_OK extras of the same names.
 * DOUBLEROWTYPE says what the caller does with them: 0 filter the list, 1 the conditions of a new
 * room, 2 the conditions of room RoomNo.
 */
@ContentView(R.layout.activity_double_row_filter)
public class DoubleRowFilterActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * The order is fixed (0 tier, 1 team mode, 2 level limit, 3 isGo), and value(int) and the
     * confirm extras depend on it.
     */
    private final List<Group> groups = new ArrayList<>();
    /**
     * The adapter keeps a reference to this same list, so buildRows clears and refills it in place
     * instead of replacing it.
     */
    private final List<FilterSection> data = new ArrayList<>();
    /** For each row of data: its group and choice index, or -1 for a header. */
    private final List<int[]> rowIndex = new ArrayList<>();
    private DoubleRowFilterAdapter adapter;
    /**
     * Used only to choose the title; the result extras are the same for every type.
     */
    private int type;

    /** One section: its names, the values sent for them and the chosen index. */
    private static class Group {
        final String title;
        final String tips;
        final List<String> names;
        final List<String> values;
        int chosen;

        Group(String title, String tips, List<String> names, List<String> values, String preset) {
            this.title = title;
            this.tips = tips;
            this.names = names;
            this.values = values;
            // A preset that matches none of the values gives indexOf -1, so the first choice is
            // selected. For example, TeamMode "2" selects index 1 (三排), while "9" falls back to
            // 双排. A null preset is looked up as "", which selects 不限 in the level-limit group.
            this.chosen = Math.max(0, values.indexOf(preset == null ? "" : preset));
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With no extra the screen acts as the list filter (type 0).
        type = getIntent().getIntExtra("DOUBLEROWTYPE", 0);
        tv_title.setText(type == 0 ? "筛选房间" : type == 1 ? "创建房间" : "房间设置");

        List<String> levels = Arrays.asList(getResources().getStringArray(R.array.wz_level));
        List<String> levelValues = new ArrayList<>();
        // Each tier is sent as its position in the array as a string, so a Segment preset of "2"
        // selects the third tier name.
        for (int i = 0; i < levels.size(); i++) {
            levelValues.add(i + "");
        }
        groups.add(new Group("段位", "", levels, levelValues, getIntent().getStringExtra("Segment")));
        groups.add(new Group("组队模式", "", Arrays.asList("双排", "三排", "五排"), Arrays.asList("1", "2", "3"),
                getIntent().getStringExtra("TeamMode")));
        groups.add(new Group("等级限制", "可加入房间的最低陪练等级", Arrays.asList("不限", "初级", "中级", "高级"),
                Arrays.asList("", "1", "2", "3"), getIntent().getStringExtra("LevelLimit")));
        groups.add(new Group("只看可加入", "", Arrays.asList("否", "是"), Arrays.asList("0", "1"), getIntent().getStringExtra("isGo")));
        buildRows();
    }

    private void buildRows() {
        data.clear();
        rowIndex.clear();
        for (int g = 0; g < groups.size(); g++) {
            Group group = groups.get(g);
            // A header row is stored with choice -1 in rowIndex, which makes taps on headers do
            // nothing.
            data.add(new FilterSection(true, group.title, group.tips));
            rowIndex.add(new int[]{g, -1});
            for (int i = 0; i < group.names.size(); i++) {
                DoubleRowFilter filter = new DoubleRowFilter();
                filter.setName(group.names.get(i));
                // Only the entry at the group's chosen index is marked selected, so each section
                // always shows exactly one selection.
                data.add(new FilterSection(filter, true, i == group.chosen));
                rowIndex.add(new int[]{g, i});
            }
        }
    }

    @Override
    protected void setListener() {
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new DoubleRowFilterAdapter(R.layout.item_double_row_filter, R.layout.item_double_row_filter_head, data);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // data and rowIndex are built in the same loop, so an adapter position indexes
                // both lists.
                int[] index = rowIndex.get(position);
                if (index[1] < 0) {
                    return;
                }
                groups.get(index[0]).chosen = index[1];
                // Rebuilding the whole list moves the selection mark from the old choice to the
                // new one in a single pass.
                buildRows();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    private String value(int group) {
        Group g = groups.get(group);
        // Returns the value that belongs to the current choice, not the displayed name; for
        // example, 三排 returns "2".
        return g.values.get(g.chosen);
    }

    @Event(value = {R.id.ll_left, R.id.tv_reset, R.id.tv_confirm})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_reset:
                for (Group group : groups) {
                    // Reset selects the first entry in each group: the first tier, 双排, 不限 (sent as
                    // "") and 否.
                    group.chosen = 0;
                }
                buildRows();
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent()
                        .putExtra("Segment", value(0))
                        .putExtra("TeamMode", value(1))
                        .putExtra("LevelLimit", TextUtils.isEmpty(value(2)) ? "" : value(2))
                        .putExtra("isGo", value(3));
                // Only confirm sets RESULT_OK with extras; leaving any other way gives the caller
                // no extras.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
