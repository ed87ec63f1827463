/*
 * Dialog fragment that lists rename-card records in a vertical RecyclerView. A caller hands the
 * records to build and then shows the fragment. onCreateView injects the views through xUtils and
 * binds the kept list to a ReamingRecordAdapter. onActivityCreated then stretches the dialog
 * window to full width and height and dims what lies behind it. A tap on the close text or on the
 * root layout dismisses it.
 */
package io.dcloud.H514D19D6.dream.activity.user.account;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.account.adapter.ReamingRecordAdapter;
import io.dcloud.H514D19D6.dream.bean.RenameData;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 改名卡记录: the rename-card gains and uses, shown as a bottom sheet.
 */
@ContentView(R.layout.dialog_renaming_record)
public class RenamingRecordPopup extends BaseDialogFragment {
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Starts as an empty list, so the adapter still gets a non-null list when build is never
     * called.
     */
    private List<RenameData.ResultBean1> list = new ArrayList<>();

    public RenamingRecordPopup() {
        // The style is set in the constructor so that it is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Keeps the records to show; call before show().
     */
    public RenamingRecordPopup build(List<RenameData.ResultBean1> list) {
        // A null argument becomes an empty list; otherwise the caller's list object itself is kept
        // and later handed to the adapter.
        this.list = list == null ? new ArrayList<RenameData.ResultBean1>() : list;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the layout named by @ContentView and fills the @ViewInject fields, so
        // recyclerview can only be used after this call.
        View view = x.view().inject(this, inflater, container);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ReamingRecordAdapter adapter = new ReamingRecordAdapter(getContext());
        recyclerview.setAdapter(adapter);
        adapter.setLists(list, null);
        return view;
    }

    /**
     * Including rel_root lets a tap on the root layout close the dialog as well.
     * dismissAllowingStateLoss does not throw when the host's state has already been saved.
     */
    @Event({R.id.tv_close, R.id.rel_root})
    private void renamingOnclick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog and its window exist only by this point in the lifecycle, which is why the
        // window is sized here and not in the constructor.
        Window window = getDialog().getWindow();
        // A ColorDrawable built with no colour is transparent, so only the layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim of 0.3 darkens the content behind the dialog by 30 percent, and only once
        // FLAG_DIM_BEHIND is set.
        wl.dimAmount = 0.3f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Applies the edited attributes to the dialog's window.
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }
}
