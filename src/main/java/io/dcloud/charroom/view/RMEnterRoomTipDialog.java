/*
 * Shows a bottom dialog on entering a voice room. It contains the room name, the user's avatar, a
 * second image whose URL comes from GradeUtils, and an entrance animation decoded from an asset.
 * Its data comes from the RoomInfoModel and VoiceRoomUser given to create. Each of the three
 * buttons closes the dialog and then reports code 1, 2 or 3 to the listener set with
 * setCallbackListener.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomUser;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.models.RoomInfoModel;
import io.dcloud.charroom.utils.GradeUtils;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_cr_enter_room_tip)
public class RMEnterRoomTipDialog extends BaseRxDialogFragment
        implements View.OnClickListener {
    private View view;
    /**
     * Receives the button code. It stays null until setCallbackListener is called.
     */
    private CallbackListener chooseClickListener;
    @ViewInject(R.id.iv_pic_host)
    CircleImageView iv_pic_host;
    @ViewInject(R.id.iv_pic_jb)
    CircleImageView iv_pic_jb;
    @ViewInject(R.id.tv_room_name)
    TextView tv_room_name;
    @ViewInject(R.id.tv_dd)
    TextView tv_dd;
    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;
    @ViewInject(R.id.tv_no_tip)
    TextView tv_no_tip;
    @ViewInject(R.id.mSVGAKninghtood)
    SVGAImageView mSVGAKninghtood;//入场动画
    public static RMEnterRoomTipDialog create( RoomInfoModel roomInfoModel,VoiceRoomUser voiceRoomUser) {
        return new RMEnterRoomTipDialog(roomInfoModel,voiceRoomUser);
    }
    /**
     * The system uses this when it rebuilds the dialog. roomInfoModel and voiceRoomUser then stay
     * null, and the null checks in initview keep the layout's own name text and pass an empty
     * avatar URL.
     */
    public RMEnterRoomTipDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }
    public RMEnterRoomTipDialog(RoomInfoModel roomInfoModel,VoiceRoomUser voiceRoomUser) {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
        this.roomInfoModel=roomInfoModel;
        this.voiceRoomUser=voiceRoomUser;
    }
    /**
     * Read only in initview. Either one may be null.
     */
    RoomInfoModel roomInfoModel;
    VoiceRoomUser voiceRoomUser;

    /**
     * Dismisses before notifying, so the listener runs while the dialog is already closing. The
     * codes are tv_no_tip 1, tv_cancel 2 and tv_dd 3. Without a listener, a tap only closes the
     * dialog.
     */
    @Event(value = {R.id.tv_no_tip, R.id.tv_cancel, R.id.tv_dd})
    private void clickpup(View view) {
        dismiss();
        if (chooseClickListener != null) {
            if (view.getId() == R.id.tv_no_tip) {
                chooseClickListener.click(1);
            } else if (view.getId() == R.id.tv_cancel) {
                chooseClickListener.click(2);
            } else if (view.getId() == R.id.tv_dd) {
                chooseClickListener.click(3);
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = x.view().inject(this, inflater, container);
        // Injection has to come first, because initview writes to the injected views.
        initview();
        return view;
    }

    private void initview() {
        if(roomInfoModel!=null&&roomInfoModel.getChatRoomName()!=null){
            tv_room_name.setText(roomInfoModel.getChatRoomName());
        }
        // headimg stays empty when there is no user or no avatar. In either case the loader gets
        // cm_default_icon as its error image.
        String headimg="";
        if(voiceRoomUser!=null&&voiceRoomUser.getAvatar()!=null){
            headimg=voiceRoomUser.getAvatar();
        }
        LoadLocalImageUtil.setUrlImg_Fragment_erro(RMEnterRoomTipDialog.this, iv_pic_host,headimg, R.mipmap.cm_default_icon);
        // The second circle image takes its URL from GradeUtils, not from the passed user.
        String ser = GradeUtils.getImHeadurl();
        LoadLocalImageUtil.setUrlImg_Fragment_erro(RMEnterRoomTipDialog.this, iv_pic_jb, ser, R.mipmap.cm_default_icon);
        SVGAParser parser = new SVGAParser(getContext());
        // SVGAParser decodes in the background and calls back once done. The onError callback is
        // empty, so a failed decode leaves the view without an animation.
        parser.decodeFromAssets("svga/cr_jttx.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // The view is checked because this callback comes later, after decoding finishes.
                // The true argument plays the animation from frame 0 instead of holding that
                // frame.
                if (null != mSVGAKninghtood) {
                    mSVGAKninghtood.setVideoItem(videoItem);
                    mSVGAKninghtood.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> list) {
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same window setup as the other room dialogs, but 616 mm tall, and the window resizes for
        // the soft keyboard.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = AutoSizeUtils.mm2px(getContext(), 616f);
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public void onClick(View view) {
    }
    /**
     * Returns this so the call can be chained after create.
     */
    public RMEnterRoomTipDialog setCallbackListener(CallbackListener mChooseListener) {
        this.chooseClickListener = mChooseListener;
        return this;
    }
    public interface CallbackListener {
        void click(int type);
    }
    public interface CountDownListener {
        void countDown(int second);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
