/*
 * Shows a centered card describing a room placement, filled once from the RoomPlaceModel and the
 * admin flag that create() stores in the fragment arguments. A model of type 3 fills the second
 * section (game, title, remarks, unit and price range); any other type fills the first (game,
 * price, title, order type, sex, margin, remarks) and shows textb1. The buttons textb1, textb2 and
 * textb3 report "1", "2" and "3" to the ChooseClickListener, together with the tag given to
 * setmChooseListener. back_btn only closes the dialog. The listener must be set before a button is
 * pressed, or the press does nothing.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.StringUtils;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.charroom.models.RoomPlaceModel;
import io.dcloud.charroom.utils.ImageLoadUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.room_place_dialog)
public class RoomPlaceDialog extends BaseDialogFragment {

    private View view;
    @ViewInject(R.id.gameim)
    ImageView gameim;
    @ViewInject(R.id.gameim2)
    ImageView gameim2;
    @ViewInject(R.id.tv_1)
    TextView tv_1;
    @ViewInject(R.id.tv_2)
    TextView tv_2;
    @ViewInject(R.id.tv_3)//title
    TextView tv_3;
    @ViewInject(R.id.tv_4)//订单类型
    TextView tv_4;
    @ViewInject(R.id.tv_5)//性别
    TextView tv_5;
    @ViewInject(R.id.tv_6)//备注
    TextView tv_6;
    @ViewInject(R.id.tv_8)//保证金
    TextView tv_8;
    @ViewInject(R.id.tv_2_1)//game
    TextView tv_2_1;
    @ViewInject(R.id.tv_2_2)//title
    TextView tv_2_2;
    @ViewInject(R.id.tv_2_3)//备注
    TextView tv_2_3;
    @ViewInject(R.id.tv_2_5)//单位
    TextView tv_2_5;
    @ViewInject(R.id.tv_2_6)//单价
    TextView tv_2_6;
    @ViewInject(R.id.constranit_1)
    ConstraintLayout constranit_1;
    @ViewInject(R.id.constranit_2)
    ConstraintLayout constranit_2;
    @ViewInject(R.id.textb1)
    TextView textb1;
    @ViewInject(R.id.textb2)
    TextView textb2;
    @ViewInject(R.id.textb3)
    TextView textb3;
    /**
     * Read from the arguments in initview; true shows linear_layout and view1, false removes both
     * from the layout.
     */
    private boolean isshowAmin = false;
    @ViewInject(R.id.linear_layout)
    LinearLayout linear_layout;
    @ViewInject(R.id.view1)
    View view1;
    private RoomPlaceModel roomPlaceModel;

    public RoomPlaceDialog() {
        super();
        // The style is set in the constructor so that it is in place before the framework builds
        // the dialog.
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Stores both values in the arguments bundle, so initview depends on the dialog being built
     * here rather than through the bare constructor.
     */
    public static RoomPlaceDialog create(RoomPlaceModel roomPlaceModel, boolean isshowAmin) {
        RoomPlaceDialog orderCancelDialog = new RoomPlaceDialog();
        Bundle args = new Bundle();
        args.putBoolean("isshowAmin", isshowAmin);
        args.putSerializable("roomPlaceModel", roomPlaceModel);
        orderCancelDialog.setArguments(args);
        return orderCancelDialog;
    }

    private String tag = "";

    /**
     * Button presses pass this tag back to the listener, so one listener can tell several dialogs
     * apart.
     */
    public RoomPlaceDialog setmChooseListener(ChooseClickListener mChooseListener, String tag) {
        this.mChooseListener = mChooseListener;
        this.tag = tag;
        return this;
    }

    /**
     * Leaves the tag as it was, which is the empty string if no tag was ever given.
     */
    public RoomPlaceDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;

        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils fills the @ViewInject fields and binds the @Event handler here, so initview has
        // to run after this call.
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {
        isshowAmin = getArguments().getBoolean("isshowAmin", false);
        roomPlaceModel = (RoomPlaceModel) getArguments().getSerializable("roomPlaceModel");
        if (isshowAmin) {
            linear_layout.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
        } else {
            linear_layout.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }
        // With no model, the method returns before the section setup and before the textb2 and
        // textb3 listeners are attached. Those two buttons then do nothing, while textb1 still
        // works through @Event.
        if (roomPlaceModel == null) return;
        // Type 3 uses the second section with gameim2; textb1 is hidden, so only textb2 and textb3
        // can be pressed.
        if (roomPlaceModel.getType() == 3) {
            constranit_1.setVisibility(View.GONE);
            textb1.setVisibility(View.GONE);
            constranit_2.setVisibility(View.VISIBLE);

            tv_2_1.setText(StringUtils.stringisNull(roomPlaceModel.getGame(), ""));
            tv_2_2.setText(StringUtils.stringisNull(roomPlaceModel.getTitle(), ""));
            tv_2_3.setText(StringUtils.stringisNull(roomPlaceModel.getRemarks(), ""));
            ImageLoadUtils.loadImage_fragment_error(RoomPlaceDialog.this, roomPlaceModel.getIcon(), gameim2, R.mipmap.app_icon);
            // The unit gets a leading slash: a unit "hour" shows as "/hour", and a missing unit
            // shows as "/".
            tv_2_5.setText("/" + StringUtils.stringisNull(roomPlaceModel.getUnit(), ""));
            // maxPrice, a whole number like the price, is scaled by 10 as well. A null
            // maxPrice makes the upper bound 0.
            int maxp = 0;
            if (roomPlaceModel.getMaxPrice() != null)
                maxp = roomPlaceModel.getMaxPrice().intValue() * 10;
            // Price 5 with maxPrice 8 shows "50-80"; the same price with no maxPrice shows "50-0".
            tv_2_6.setText(roomPlaceModel.getPrice() * 10 + "-" + maxp);

        } else {
            // Every type other than 3 uses the first section, where the price is shown unscaled: a
            // price of 5 reads "￥5".
            constranit_1.setVisibility(View.VISIBLE);
            textb1.setVisibility(View.VISIBLE);
            constranit_2.setVisibility(View.GONE);
            ImageLoadUtils.loadImage_fragment_error(RoomPlaceDialog.this, roomPlaceModel.getIcon(), gameim, R.mipmap.app_icon);
            tv_1.setText(StringUtils.stringisNull(roomPlaceModel.getGame(), ""));
            tv_2.setText("￥" + roomPlaceModel.getPrice());
            tv_3.setText(StringUtils.stringisNull(roomPlaceModel.getTitle(), ""));
            tv_4.setText("订单类型：" + (roomPlaceModel.getType() == 1 ? "陪 练" : "陪练"));
            // Sex code 1 shows male, 0 shows female, and any other value shows the unrestricted
            // label.
            String set = "不限";
            if (roomPlaceModel.getSex() == 1) {
                set = "男";
            } else if (roomPlaceModel.getSex() == 0) {
                set = "女";
            }

            tv_5.setText("性别：" + set);
            tv_8.setText("￥" + roomPlaceModel.getMargin().toString());
            tv_6.setText("备注：" + StringUtils.stringisNull(roomPlaceModel.getRemarks(), ""));
        }

        // textb3 reports "3" and textb2 reports "2". The tag argument is the one given to
        // setmChooseListener, empty if none was given.
        textb3.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mChooseListener != null) {
                    mChooseListener.click(RoomPlaceDialog.this, tag, "3");
                }
            }
        });
        textb2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mChooseListener != null) {
                    mChooseListener.click(RoomPlaceDialog.this, tag, "2");
                }

            }
        });
    }

    private ChooseClickListener mChooseListener;

    /**
     * type is "1", "2" or "3" depending on the button pressed; dialog is this instance, so the
     * receiver can dismiss it.
     */
    public interface ChooseClickListener {
        void click(BaseDialogFragment dialog, String tag, String type);
    }

    /**
     * back_btn closes the dialog without calling the listener.
     */
    @Event({R.id.textb1, R.id.back_btn})
    private void oclick(View view) {
        if (view.getId() == R.id.textb1) {
            if (mChooseListener != null) {
                mChooseListener.click(RoomPlaceDialog.this, tag, "1");
            }
        } else if (view.getId() == R.id.back_btn) {
            RoomPlaceDialog.this.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, when the dialog window exists. The window wraps its content, is
        // centered, and dims what lies behind it to 60%.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wl.gravity = Gravity.CENTER;
        getDialog().onWindowAttributesChanged(wl);


        // Both a touch outside and the back key close the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }
}
