/*
 * Shows a bottom-anchored dialog listing the current user's saved game accounts, which are stored
 * through SPHelper as a JSON array of LocalGameModel. The tv_save button switches the adapter in
 * and out of edit mode. Adding or editing an entry opens RMAddLocalAccountDialog, and when it
 * reports back the list is re-read from storage. Deleting removes the matching ids and writes the
 * remainder back, while choosing an entry passes it to chooseClickListener with type 0 and
 * dismisses. Every add, edit or delete turns edit mode off before the reloaded list goes to the
 * adapter.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.entity.ChatRoomPlayerBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.adapters.room.CrLocalAcoountManagerListAdapter;
import io.dcloud.charroom.models.LocalGameModel;
import io.dcloud.charroom.utils.GradeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_cr_local_account_manager)
public class RMLocalAccountManagerDialog extends BaseRxDialogFragment implements View.OnClickListener, MyClickListener<LocalGameModel> {

    @ViewInject(R.id.rv_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_save)
    TextView tv_save;
    private View view;
    private List<ChatRoomPlayerBean> list = new ArrayList<>();
    private CrLocalAcoountManagerListAdapter adapter;
    /**
     * Mirrors the adapter's edit mode and the tv_save label; each path that changes it also
     * updates both, so the three stay in step.
     */
    private boolean isUpdate=false;
    public RMLocalAccountManagerDialog() {
        // Set in the constructor so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static RMLocalAccountManagerDialog create() {
        return new RMLocalAccountManagerDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must finish before initview runs, because initview uses recyclerView, which is
        // null until injected.
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }
    /**
     * xUtils routes clicks on tv_save and tv_add here by view id.
     */
    @Event({R.id.tv_save,R.id.tv_add})
    private void clickpup(View view) {
        if(view.getId()==R.id.tv_save){
            // Flips between edit mode (save label shown) and browse mode (edit label shown);
            // notifyDataSetChanged makes the existing rows re-render with or without their edit
            // controls.
            if(isUpdate){
                tv_save.setText("编辑");
                isUpdate=false;
                adapter.setUpdate(false);
                adapter.notifyDataSetChanged();
            }else{
                tv_save.setText("保存");
                isUpdate=true;
                adapter.setUpdate(true);
                adapter.notifyDataSetChanged();
            }
        }else if(view.getId()== R.id.tv_add){
            // Passing null opens the add dialog empty; its callback ignores the returned bean and
            // type and rebuilds the list from storage instead.
            RMAddLocalAccountDialog.create(null).setmChooseListener(new RMAddLocalAccountDialog.ChooseClickListener() {
                @Override
                public void click(LocalGameModel bean, int type) {
                    String histroy = SPHelper.getLocalGameAccount(getContext(), GradeUtils.getUserID(), "");
                    List<LocalGameModel> list=null;
                    try {
                        // If the stored JSON fails to parse, the exception is printed and list
                        // stays null, so the adapter is handed null.
                        list = GsonTools.fromJsonArray(histroy, LocalGameModel.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    isUpdate=false;
                    tv_save.setText("编辑");
                    adapter.setUpdate(isUpdate);
                    adapter.setLists(list,null);
                }
            }).show(getFragmentManager(), "");
        }
    }
    private void initview() {
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new CrLocalAcoountManagerListAdapter(getActivity());
        adapter.setItemClick(this);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Entries are keyed by GradeUtils.getUserID(); the "" default covers a user with nothing
        // saved yet.
        String histroy = SPHelper.getLocalGameAccount(getContext(), GradeUtils.getUserID(), "");
        List<LocalGameModel> list=null;
        try {
            list = GsonTools.fromJsonArray(histroy, LocalGameModel.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        adapter.setUpdate(isUpdate);
        adapter.setLists(list,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point; setting y to the full screen height pushes it to
        // the bottom, stretched to full width with its content's height and a 60% dim behind it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Adapter callbacks: index 1 edits the row, 2 deletes it, 3 selects it; other values do
     * nothing.
     */
    @Override
    public void onClick(LocalGameModel bean, int index) {
        if(index==1){
            // Passing the bean pre-fills the add dialog for editing; the list is then reloaded
            // from storage as in the add path.
            RMAddLocalAccountDialog.create(bean).setmChooseListener(new RMAddLocalAccountDialog.ChooseClickListener() {
                @Override
                public void click(LocalGameModel bean, int type) {
                    String histroy = SPHelper.getLocalGameAccount(getContext(), GradeUtils.getUserID(), "");
                    List<LocalGameModel>list=null;
                    try {
                        list = GsonTools.fromJsonArray(histroy, LocalGameModel.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    isUpdate=false;
                    tv_save.setText("编辑");
                    adapter.setUpdate(isUpdate);
                    adapter.setLists(list,null);
                }
            }).show(getFragmentManager(),"");

        }else if(index==2){
            String histroy = SPHelper.getLocalGameAccount(getContext(), GradeUtils.getUserID(), "");
            List<LocalGameModel>list=null;
            try {
                list = GsonTools.fromJsonArray(histroy, LocalGameModel.class);
            }catch (Exception e){
                e.printStackTrace();
            }
            // The iterator's remove deletes during the loop without a
            // ConcurrentModificationException, and Objects.equals tolerates null ids. For example,
            // stored ids [a, b, a] with bean id a leave [b].
            if(list!=null) {
                Iterator<LocalGameModel> iterator = list.iterator();
                while (iterator.hasNext()) {
                    LocalGameModel m = iterator.next();
                    if(bean!=null&&Objects.equals(m.getId(), bean.getId())) {
                        iterator.remove();
                    }
                }
            }
            // An emptied list is stored as "" rather than "[]", matching the default used when
            // reading, and a fresh empty list is given to the adapter instead of null.
            if(list!=null&&list.size()!=0) {
                String json = GsonTools.createGsonString(list);
                SPHelper.putLocalGameAccount(getContext(), GradeUtils.getUserID(), json);
            }else{
                SPHelper.putLocalGameAccount(getContext(), GradeUtils.getUserID(), "");
                list=new ArrayList<>();
            }
            isUpdate=false;
            tv_save.setText("编辑");
            adapter.setUpdate(isUpdate);
            adapter.setLists(list,null);
        }else if(index==3){
            // The listener is optional, but the dialog is dismissed either way after a selection.
            if(chooseClickListener!=null){
                chooseClickListener.click(bean,0);
            }
            dismiss();
        }
    }

    private ChooseClickListener chooseClickListener;

    /**
     * Returns this so callers can chain create().setmChooseListener(...).show(...).
     */
    public RMLocalAccountManagerDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.chooseClickListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(LocalGameModel bean, int type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
