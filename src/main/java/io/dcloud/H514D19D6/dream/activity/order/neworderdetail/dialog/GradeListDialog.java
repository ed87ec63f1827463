/*
 * Keeps a grade list handed over through build and binds it into a vertical RecyclerView when the
 * view is created. It then reshapes the dialog window into a full-width panel pinned to the
 * bottom, and tv_close dismisses it.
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.adapter.GradeItemAdapter;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.GradeEntity;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The rating entries of an order (comment, date, score), shown from the bottom of the screen.
 * build(list) must be called before show.
 */
@ContentView(R.layout.dialog_grade_list)
public class GradeListDialog extends BaseDialogFragment {
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    private List<GradeEntity.ResultBean> gradeList;

    public GradeListDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public GradeListDialog build(List<GradeEntity.ResultBean> gradeList) {
        this.gradeList = gradeList;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout named by @ContentView and fills the @ViewInject fields, so
        // recyclerview is only usable after this call.
        View view = x.view().inject(this, inflater, container);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        GradeItemAdapter adapter = new GradeItemAdapter(getActivity());
        recyclerview.setAdapter(adapter);
        // The list is the one stored by build; showing the dialog without build passes null here.
        adapter.setLists(gradeList, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog and its window exist by this stage, so the window is adjusted here rather
        // than in onCreateView.
        Window window = getDialog().getWindow();
        // A ColorDrawable with no color is transparent, so the theme's window background is
        // replaced and the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full screen width, height sized to the content, and anchored to the bottom edge.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Bound by the same inject call in onCreateView, which is why a private method works as the
     * click handler.
     */
    @Event(value = {R.id.tv_close})
    private void onClick(View v) {
        dismiss();
    }
}
