/*
 * Shows a bottom-sheet picker listing each tier in a left column and that tier's levels as a
 * section on the right. setDuanPopData must be called before the view is created, because
 * onCreateView builds both lists from the stored tier list and uses the current value to preselect
 * an entry. The start and end grades are resolved to tier and level indexes by find and passed as
 * bounds to both adapters. The left and right lists are tied together by using the tier index as
 * the section index. A tap on a level reports through MyAreaClickListener and closes the popup.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaRightEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.adapter.AreaLeftPopAdapter;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.adapter.AreaRightPopAdapter;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * A tier ("段位") picker shown from the bottom: tier names on the left, every tier's levels as a
 * section on the right (a tap on the left scrolls there). The level matching the current value is
 * shown chosen. When startGrade and/or endGrade name a level of the list, only the levels from the
 * start and/or up to the end can be picked. A pick reports the AreaEntity (zone server name = level,
 * server name = tier), the value "tier level" (just "tier" when the tier's only level carries its
 * name), the tier index, the section index and the level index, then closes.
 */
@ContentView(R.layout.popup_screen_area)
public class DwScreenPopup extends BaseDialogFragment {
    @ViewInject(R.id.tv_pop_title)
    TextView tv_pop_title;
    @ViewInject(R.id.rv_left)
    RecyclerView rv_left;
    @ViewInject(R.id.rv_right)
    RecyclerView rv_right;

    /**
     * May stay null; a pick then just closes the popup.
     */
    private MyAreaClickListener<AreaEntity> mAreaClick;
    /**
     * Only passed through to the right adapter's bound setup.
     */
    private boolean checkCutDw;
    private List<GameTierBean.TierListBean> tierList = new ArrayList<>();
    /**
     * Matched against levels by find; an empty string selects nothing.
     */
    private String current = "";
    private String startGrade = "";
    private String endGrade = "";

    /**
     * The constructor sets the dialog style, so creat and new give the same result.
     */
    public static DwScreenPopup creat() {
        return new DwScreenPopup();
    }

    public DwScreenPopup() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * proType and type name the caller's step and are not needed to draw the list; gameID likewise.
     */
    public void setDuanPopData(int proType, int type, boolean checkCutDw, String gameID, List<GameTierBean.TierListBean> tierList,
                               String current, String startGrade, String endGrade) {
        this.checkCutDw = checkCutDw;
        // Null inputs are replaced with empty values, so find and onCreateView never have to check
        // for null.
        this.tierList = tierList == null ? new ArrayList<GameTierBean.TierListBean>() : tierList;
        this.current = current == null ? "" : current;
        this.startGrade = startGrade == null ? "" : startGrade;
        this.endGrade = endGrade == null ? "" : endGrade;
    }

    public void setAreaOnClick(MyAreaClickListener<AreaEntity> areaClick) {
        mAreaClick = areaClick;
    }

    /**
     * Example: tier "Gold" with level "2" gives "Gold 2", while tier "Gold" with level "Gold"
     * gives just "Gold".
     */
    private static String levelValue(String tier, String level) {
        return tier.equals(level) ? tier : tier + " " + level;
    }

    /** {tier index, level index} of a value, or null. The value may be written with or without the space. */
    private int[] find(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        // Spaces are removed from both sides, so "Gold2" and "Gold 2" both match. The first
        // matching tier and level found wins.
        String bare = value.replace(" ", "");
        for (int i = 0; i < tierList.size(); i++) {
            GameTierBean.TierListBean tier = tierList.get(i);
            List<GameTierBean.TierListBean.LevelListBean> levels = tier.getLevelList();
            if (levels == null) {
                continue;
            }
            for (int j = 0; j < levels.size(); j++) {
                // Compares the same value a pick reports, so a value this popup produced is always
                // found again.
                if (levelValue(tier.getTierName(), levels.get(j).getLevelName()).replace(" ", "").equals(bare)) {
                    return new int[]{i, j};
                }
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        tv_pop_title.setText("选择段位");

        List<String> leftList = new ArrayList<>();
        final List<AreaRightEntity> rightList = new ArrayList<>();
        for (int i = 0; i < tierList.size(); i++) {
            GameTierBean.TierListBean tier = tierList.get(i);
            leftList.add(tier.getTierName());
            List<AreaEntity> cells = new ArrayList<>();
            List<GameTierBean.TierListBean.LevelListBean> levels = tier.getLevelList();
            if (levels != null) {
                for (int j = 0; j < levels.size(); j++) {
                    String level = levels.get(j).getLevelName();
                    // The indexes i, i and j travel with each entry, so a click can report its
                    // position without searching.
                    cells.add(new AreaEntity(level, "", tier.getTierName(), levelValue(tier.getTierName(), level), i, i, j));
                }
            }
            // A section is added even for a tier with no levels. That keeps section index equal to
            // tier index, which the left tap's scroll relies on.
            rightList.add(new AreaRightEntity(tier.getTierName(), "", cells));
        }

        final State leftState = new State();
        final State rightState = new State();
        final State itemState = new State();
        int[] now = find(current);
        // With no current value, the left column highlights the first tier, while the right side
        // marks no section and no level (-1).
        leftState.setPos(now == null ? 0 : now[0]);
        leftState.setPostion(now == null ? "-1" : now[0] + "");
        rightState.setPos(now == null ? -1 : now[0]);
        itemState.setPos(now == null ? -1 : now[1]);

        final LinearLayoutManager rightManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_left.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_right.setLayoutManager(rightManager);
        final AreaLeftPopAdapter leftAdapter = new AreaLeftPopAdapter();
        final AreaRightPopAdapter rightAdapter = new AreaRightPopAdapter(getActivity(), itemState, leftState);
        rv_left.setAdapter(leftAdapter);
        rv_right.setAdapter(rightAdapter);
        leftAdapter.setLists(leftList, leftState);
        rightAdapter.setLists(rightList, rightState);

        // A grade that matches no level counts as absent. If neither grade resolves, no bound is
        // set and every level can be picked.
        int[] start = find(startGrade);
        int[] end = find(endGrade);
        // Used only when start resolved, which requires at least one tier, so it is never -1 when
        // used.
        int last = tierList.size() - 1;
        if (start != null && end != null) {
            leftAdapter.setNoPress(true, 1, start[0], end[0]);
            rightAdapter.setNoPres(true, checkCutDw, 1, 4, 0, start[0], start[1], end[0], end[1]);
        } else if (start != null) {
            // With only a start grade, the range runs up to the last tier.
            leftAdapter.setNoPress(true, 1, start[0], last);
            rightAdapter.setNoPres(true, checkCutDw, 1, 1, 0, start[0], start[1], last, 0);
        } else if (end != null) {
            // With only an end grade, the range begins at tier 0, level 0.
            leftAdapter.setNoPress(true, 1, 0, end[0]);
            rightAdapter.setNoPres(true, checkCutDw, 1, 2, 0, 0, 0, end[0], end[1]);
        }

        leftAdapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String data, int position) {
                leftState.setPos(position);
                leftAdapter.notifyDataSetChanged();
                // Scrolls the right list to that tier's section, which works because section index
                // equals tier index.
                rightManager.scrollToPositionWithOffset(position, 0);
            }
        });
        rightAdapter.setOnClick(new MyClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, int section) {
                if (mAreaClick != null) {
                    // The right adapter supplies the section as position, and the entry supplies
                    // the rest.
                    mAreaClick.onClick(bean, bean.getValue(), bean.getLeftPos(), section, bean.getRightItemPos());
                }
                // Closes after reporting, whether or not a listener is set.
                dismiss();
            }
        });
        // Brings the current value's section into view when the popup opens.
        if (now != null) {
            rightManager.scrollToPositionWithOffset(now[0], 0);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // An empty ColorDrawable is transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Takes 3/5 of the screen height; for example, a 1920 px screen gives 1152 px.
        wl.height = getResources().getDisplayMetrics().heightPixels * 3 / 5;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        // A tap outside the sheet closes it, the same as tv_close.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Event(value = {R.id.tv_close})
    private void onClick(View v) {
        dismiss();
    }

    /** A pick: the entry, its value, the left index, the section index and the index in the section. */
    public interface MyAreaClickListener<T> {
        void onClick(T bean, String value, int leftPos, int rightPos, int rightItemPos);
    }
}
