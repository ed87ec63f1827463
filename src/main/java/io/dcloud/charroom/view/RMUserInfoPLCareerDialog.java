/*
 * A bottom-sheet list of a user's skills. The caller passes a context, the skill list and a fan
 * count through create. onCreateView injects the views, and initview hands the fan count and the
 * list to UserPLCareerListAdapter inside a vertical RecyclerView. Tapping a row or rl_join
 * dismisses the sheet first and then calls ChooseClickListener with no arguments. All input lives
 * only in fields, never in the arguments bundle.
 */
package io.dcloud.charroom.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.adapters.user.UserPLCareerListAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.UserSkillsModel;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.rm_user_info_pl_career_list_dialog)
public class RMUserInfoPLCareerDialog extends BaseRxDialogFragment implements View.OnClickListener {
    private View view;
    private ChooseClickListener chooseClickListener;
    @ViewInject(R.id.rv_view)
    RecyclerView recyclerView;
    private String userId;
    private int fans;
    private Context context;
    private UserPLCareerListAdapter adapter;
    private List<UserSkillsModel> list;

    /**
     * The system rebuilds the dialog through this constructor (rotation, process restore). The
     * list, context and listener are gone then, so the rebuilt dialog closes at once.
     */
    public RMUserInfoPLCareerDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Stores the given references as they are. Nothing here is written to the arguments, so none
     * of it survives re-creation.
     */
    public RMUserInfoPLCareerDialog(Context context,List<UserSkillsModel> list, int fans) {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
        this.context = context;
        this.list = list;
        this.fans = fans;
    }

    public static RMUserInfoPLCareerDialog create(Context context, List<UserSkillsModel> list, int fans) {
        return new RMUserInfoPLCareerDialog(context, list, fans);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Event(value = {R.id.rl_join})
    private void clickpup(View view) {
        switch (view.getId()) {
            case R.id.rl_join:
                dismiss();
                if (chooseClickListener != null)
                    chooseClickListener.click();
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {
        // The layout manager uses the context passed to the constructor, while the adapter uses
        // the fragment's own context.
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        adapter = new UserPLCareerListAdapter(getContext());
        adapter.setItemOnclick(new IRcClickListener<UserSkillsModel>() {
            @Override
            public void onItemClick(View view, UserSkillsModel bean, int group, int type) {
                dismiss();
                if (chooseClickListener != null)
                    chooseClickListener.click();
            }
        });
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The fan count reaches the adapter before the list is handed over.
        adapter.setFans(fans);
        adapter.setLists(list,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Uses the same window setup as the profile card: full width, wrapped height, 0.6 dim
        // behind, and y set to the screen height.
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        //宽度设置为填满屏幕
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度设置为包裹内容
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //背景填充的透明度
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        //点击外部或返回键可关闭
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Returns this so the listener can be chained between create and show.
     */
    public RMUserInfoPLCareerDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.chooseClickListener = mChooseListener;
        return this;
    }


    public interface ChooseClickListener {
        void click();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
