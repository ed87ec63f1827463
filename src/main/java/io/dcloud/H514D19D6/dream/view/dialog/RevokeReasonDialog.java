/*
 * Shows a full-screen list of revoke reasons and reports the picked index to a
 * ChooseClickListener. The caller calls create on a new instance to store the list and the current
 * index in fields, sets the listener, then shows the dialog. onCreateView hands the list and the
 * index to the adapter through a State object. Picking a reason stores its index and reports it,
 * while the close button and the background report the index unchanged. The listener is called
 * without a null check, so it must be set before showing.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.Reasons;
import io.dcloud.H514D19D6.dream.adapter.RevokeReasonAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.ScreenUtils;

import java.util.List;

public class RevokeReasonDialog extends DialogFragment implements  View.OnClickListener {
    private RelativeLayout item;
    /**
     * Index of the currently chosen reason. A list tap overwrites it just before it is reported.
     */
    private int indexes;
    private List<Reasons> reasons;

    /**
     * Data is kept in fields, not arguments, so it exists only on this instance and must be set
     * before the dialog is shown; a dialog the system rebuilds has none and closes itself.
     */
    public RevokeReasonDialog create(List<Reasons> reasons,int indexes)
    {  return  RevokeReasonDialog.this.create1(reasons,indexes);}

    /**
     * Does the actual storing and returns the same instance for chaining.
     */
    private RevokeReasonDialog create1(List<Reasons> reasons,int indexes)
    {
        this.reasons=reasons;
        this.indexes=indexes;
        return RevokeReasonDialog.this;
    }

    public RevokeReasonDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }
    private State  state;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_revokereason, container, false);
        item = (RelativeLayout) view.findViewById(R.id.item);
        RevokeReasonAdapter adapter = new RevokeReasonAdapter(getContext());
        RecyclerView recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        adapter.setKeyWordClick(new MyClickListener<Reasons>() {
            @Override
            public void onClick(Reasons bean, int index) {
                // The assignment inside the call stores the tapped index first, so the listener
                // and any later read of indexes see the new value.
                mChooseListener.click(indexes=index);
                dismiss();
            }
        });
        state=new State();
        // The current index is passed to the adapter as a string in State's position field.
        state.setPostion(""+indexes);
        adapter.setLists(reasons,state);

        view.findViewById(R.id.tv_close).setOnClickListener(this);
        view.findViewById(R.id.item).setOnClickListener(this);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // Measured before the padding below is applied. At this first call mNavSize is still 0, so
        // the full height difference is returned.
        mNavSize=getSoftInputHeight();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = wl.MATCH_PARENT;
        wl.height = wl.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        if (mNavSize > 0){
            item.setPadding(0, 0, 0, mNavSize);
        }
    }
    int mNavSize;  //底部导航栏高度
    public  int getSoftInputHeight() {
        //获取屏幕的高度
        int mScreenHeight = ScreenUtils.getScreenHeight(getActivity());
        //获取底部导航栏高度
        Rect r = new Rect();
        View mDecorView = getActivity().getWindow().getDecorView();
        mDecorView.getWindowVisibleDisplayFrame(r);
        // Difference between the full screen height and the bottom of the visible frame; for
        // example, 2340 and 2214 give 126, which becomes the bottom padding. abs keeps the value
        // non-negative.
        int diffSize = Math.abs(mScreenHeight - r.bottom);
        int mSoftInputHeight = diffSize;
        // A stored navigation height is subtracted from the difference when it is positive.
        if (mNavSize > 0) {
            mSoftInputHeight = diffSize - mNavSize;
        }
        return mSoftInputHeight;

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                // The close button and the background both report indexes as it stands, since a
                // list tap would already have closed the dialog.
                mChooseListener.click(indexes);
                break;
            case R.id.item:
                mChooseListener.click(indexes);
                break;
        }
        dismiss();
    }
    public RevokeReasonDialog setmChooseListener(ChooseClickListener chooseListener) {
        mChooseListener = chooseListener;
        return this;
    }
    //内部回调接口
    public interface ChooseClickListener {
        void click(int position);
    }
    private ChooseClickListener mChooseListener;
}
