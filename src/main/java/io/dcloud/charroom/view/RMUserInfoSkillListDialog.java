/*
 * Shows a bottom sheet listing the skills passed to create, using the given activity as the
 * context for its layout manager and adapter. A tap on any row closes the sheet and then calls
 * ChooseClickListener.click with no arguments, so the receiver is not told which skill was tapped.
 */
package io.dcloud.charroom.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.adapters.user.UserSkillListAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.UserSkillsModel;

/**
 * A player's skills (games with prices); a skill's order button calls click() to start an order.
 */
public class RMUserInfoSkillListDialog extends BaseRxDialogFragment {

    /**
     * Set only through create; used instead of getContext() as the context for the list and
     * adapter.
     */
    private Activity activity;
    /**
     * Shown as given, in the caller's order.
     */
    private List<UserSkillsModel> skills;
    private ChooseClickListener mChooseListener;

    public static RMUserInfoSkillListDialog create(Activity activity, List<UserSkillsModel> skills) {
        RMUserInfoSkillListDialog dialog = new RMUserInfoSkillListDialog();
        dialog.activity = activity;
        dialog.skills = skills;
        return dialog;
    }

    public RMUserInfoSkillListDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RMUserInfoSkillListDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_skill_list, container, false);
        RecyclerView rv_view = view.findViewById(R.id.rv_view);
        rv_view.setLayoutManager(new LinearLayoutManager(activity));
        UserSkillListAdapter adapter = new UserSkillListAdapter(activity);
        rv_view.setAdapter(adapter);
        adapter.setItemOnclick(new IRcClickListener<UserSkillsModel>() {
            @Override
            public void onItemClick(View v, UserSkillsModel data, int position, int type) {
                // Dismisses before notifying, so the sheet closes even when no listener is set.
                dismiss();
                if (mChooseListener != null) {
                    mChooseListener.click();
                }
            }
        });
        // Fills the adapter once per view creation; later changes to the caller's list are not
        // redrawn here.
        adapter.setLists(skills, null);
        // Besides this icon, a touch outside the sheet also closes it, set below.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full screen height places the sheet against the bottom edge, full
        // width and only as tall as its content.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public interface ChooseClickListener {
        void click();
    }
}
