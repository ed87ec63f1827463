/*
 * Bottom-sheet list of string options; tapping one reports its index and the caller's tag to a
 * ChooseClickListener. create stores the tag and items in the argument bundle. onCreateView
 * inflates the list, and onActivityCreated reads the arguments, builds a SimpleAdapter with
 * dividers and lays out the window. Camera and gallery rows first check their permission through
 * PermissionUtils and leave the dialog open when it is missing. A voice-code row asks for
 * confirmation in a MyDialogHint before it reports.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.SimpleAdapter;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.PermissionUtils;

import java.util.Arrays;

/**
 * 图片选择
 */
public class FragmentImgDialog extends DialogFragment implements View.OnClickListener {
    String[] data;
    RecyclerView lv_choose;
    private int tag;

    /**
     * Values kept in the argument bundle survive fragment recreation, unlike plain fields. data
     * must be non-null, because initData wraps it with Arrays.asList.
     */
    public static FragmentImgDialog create(int tag, String[] data) {
        FragmentImgDialog fragment = new FragmentImgDialog();
        Bundle mBundle = new Bundle();
        mBundle.putInt("tag", tag);
        mBundle.putStringArray("data", data);
        fragment.setArguments(mBundle);
        return fragment;
    }
    public FragmentImgDialog() {
        this.setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_img_choose, container, false);
        lv_choose = view.findViewById(R.id.lv_choose);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        lv_choose.setLayoutManager(linearLayoutManager);
        return view;
    }

    /**
     * Runs from onActivityCreated, because getView returns null until onCreateView has returned a
     * view.
     */
    private void initData() {
        if (getArguments() != null) {
            tag = getArguments().getInt("tag");
            data = getArguments().getStringArray("data");
        }
        // Both the cancel text and the content view dismiss through onClick, while touches outside
        // the window do not, as set in onActivityCreated.
        getView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        getView().findViewById(R.id.content).setOnClickListener(this);
        final SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), tag);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line));
        lv_choose.addItemDecoration(dividerItemDecoration);
        lv_choose.setAdapter(simpleAdapter);
        simpleAdapter.setLists(Arrays.asList(data), null);
        simpleAdapter.setItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                // When tag is -1, the first row does nothing and the dialog stays open.
                if(tag == -1&&index == 0){
                    return;
                }
                // Confirming in the hint dialog reports the index but leaves this dialog open, and
                // declining closes it. In both cases the method returns before the branches below.
                if (bean.equals("接听语音验证码")) {
                    new MyDialogHint<>()
                            .create(1, 2001, "我们将以电话形式告知您验证码，您会接到0510开头来电，请放心接听。", "提示", "现在接听","不用了")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object data) {
                                    //语音
                                    which(index);
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {
                                    dismiss();
                                }
                            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                    return;
                }
                // When the permission check fails, nothing is reported and the dialog stays open.
                if (bean.equals("拍照")) {
                    //先判断有没有权限
                    if (PermissionUtils.checkCameraScanPermission(getContext())) {
                        which(index);
                        dismiss();
                    } else {
                        return;
                    }
                } else if (bean.equals("从相册选择")) {
                    //先判断有没有权限
                    if (PermissionUtils.checkExternalStoragePermission(getContext())) {
                        which(index);
                        dismiss();
                    } else {
                        return;
                    }
                } else {
                    // Any other item is reported at once and the dialog closes.
                    which(index);
                    dismiss();
                }
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        initData();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        // Touching outside the window does not cancel this dialog; only the views wired to onClick
        // or a reported choice close it.
        getDialog().setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface ChooseClickListener {
        void click(int position, int tag);
    }

    /**
     * With no listener set, a tap on a plain item just closes the dialog.
     */
    private void which(int index) {
        if (mChooseListener != null) {
            mChooseListener.click(index, tag);
        }
    }

    private ChooseClickListener mChooseListener;

    public FragmentImgDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}
