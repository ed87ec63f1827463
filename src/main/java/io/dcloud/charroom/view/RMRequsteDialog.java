/*
 * Shows a dimmed dialog at the bottom of the screen tied to one voice room seat. create() packs
 * the VoiceRoomSeat and a title into the arguments, and onCreateView reads them back before
 * injecting the views. initview then fills in a head image and a name from GradeUtils, plus the
 * title. Tapping the item view passes the seat and the caller's tag to the listener and closes the
 * dialog.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImageLoadUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.rm_requst_dialog)
public class RMRequsteDialog extends BaseDialogFragment{
    private View view;

    /**
     * Read back from the arguments each time the view is created, and passed back unchanged on
     * tap.
     */
    private VoiceRoomSeat seat;
    @ViewInject(R.id.text_requst)
    TextView text_requst;
    @ViewInject(R.id.text_name)
    TextView text_name;
    @ViewInject(R.id.iv_shop_coll)
    ImageView iv_shop_coll;
    @ViewInject(com.tbmob.R.id.title)
    TextView title;
    @ViewInject(R.id.item)
    RelativeLayout item;

    private String titlestr="";

    public RMRequsteDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Label supplied by the caller and echoed back in the click callback. It stays empty unless
     * the two-argument setter was used.
     */
    private String tag="";

    public static RMRequsteDialog create(VoiceRoomSeat seat,String title) {
        RMRequsteDialog fragment = new RMRequsteDialog();
        Bundle bundle = new Bundle();
        // The seat is stored under the key "index" as a Serializable and cast back in
        // onCreateView.
        bundle.putSerializable("index",seat);
        bundle.putString("title",title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This expects the dialog to be built with create(), which is the only place the "index"
        // and "title" arguments are set.
        seat = (VoiceRoomSeat) getArguments().getSerializable("index");
        titlestr=getArguments().getString("title");
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {
        // The head image and name come from GradeUtils, not from the seat.
        ImageLoadUtils.loadImage_fragment_error(this, GradeUtils.getImHeadurl(), iv_shop_coll, R.mipmap.app_icon);
        text_name.setText(Util.filterNullString(GradeUtils.getName()));
        title.setText(titlestr);
    }


    @Event({R.id.item})
    private void clickManage(View view) {
        // With no listener, the tap is ignored and the dialog stays open. Otherwise the callback
        // runs before dismiss.
        if(mChooseListener!=null){
            mChooseListener.click(seat,tag);
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }



    private ChooseClickListener mChooseListener;

    /**
     * @description 点击事件接口
     */
    public interface ChooseClickListener {
        void click(VoiceRoomSeat seat,String tag);
    }

    /**
     * Sets both the listener and the tag passed back by the callback. The one-argument form below
     * leaves the tag as it was.
     */
    public RMRequsteDialog setmChooseListener(ChooseClickListener mChooseListener,String tag) {
        this.mChooseListener = mChooseListener;
        this.tag=tag;
        return this;
    }
    public RMRequsteDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}
