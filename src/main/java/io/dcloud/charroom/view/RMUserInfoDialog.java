/*
 * A bottom-sheet profile card for another user in a voice room. The create factory packs the user
 * model, an optional seat and two flags into the arguments. onCreateView injects the views and
 * reads those arguments back, and initview fills in the name, avatar, gender, grade, sign and
 * follower count. initview also decides which action buttons are visible, wires their clicks and
 * starts the skill request. Skills arrive through GetHttp1 into updateUserSkills, and follow
 * toggles go through UserOperation and PostHttp1, which update isFocus and the button text. Seat
 * actions leave through ChooseClickListener via RMManageDialog, and gift or seat-button taps leave
 * through ChooseClickListener2.
 */
package io.dcloud.charroom.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.activitys.ChartP2PActivity;
import io.dcloud.charroom.activitys.ImageBrowseAcitvity;
import io.dcloud.charroom.activitys.RoomReportCenterActivity;
import io.dcloud.charroom.activitys.UserInfoAcitvity;
import io.dcloud.charroom.models.OtherSideUserInfoModel;
import io.dcloud.charroom.models.UserSkillsModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImageLoadUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.rm_userinfo_dialog)
public class RMUserInfoDialog extends BaseRxDialogFragment implements View.OnClickListener {
    /**
     * Root view produced by the xutils injection; onCreateView returns it as the dialog's content.
     */
    private View view;
    /**
     * Both listeners stay null until their setters are called, and every click path checks for
     * null before calling them.
     */
    private ChooseClickListener chooseClickListener;
    private ChooseClickListener2 chooseClickListener2;
    /**
     * Shows the manage entry only together with a non-null seat.
     */
    private boolean ifshowSet;
    /**
     * Controls whether the gift button bt_text3 and its divider in_view2 are shown.
     */
    private boolean isshowgift;
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.in_view1)
    View in_view1;
    @ViewInject(R.id.in_view2)
    View in_view2;
    @ViewInject(R.id.in_view3)
    View in_view3;
    @ViewInject(R.id.bt_text1)
    TextView bt_text1;
    @ViewInject(R.id.bt_text2)
    TextView bt_text2;
    @ViewInject(R.id.bt_text3)
    TextView bt_text3;
    @ViewInject(R.id.bt_text4)
    TextView bt_text4;
    @ViewInject(R.id.iv_shop_coll)
    ImageView iv_shop_coll;
    @ViewInject(R.id.iv_gender)
    ImageView iv_gender;//性别
    @ViewInject(R.id.title_lv)
    TextView title_lv;
    @ViewInject(R.id.rllayout)
    RelativeLayout rllayout;
    @ViewInject(R.id.rllayout_image2)
    ImageView rllayout_image2;
    @ViewInject(R.id.title_id)
    TextView title_id;
    @ViewInject(R.id.title_gz)
    TextView title_gz;
    @ViewInject(R.id.title_autograph)
    TextView title_autograph;
    @ViewInject(R.id.title_manage)
    TextView title_manage;
    @ViewInject(R.id.title_report)
    TextView title_report;
    @ViewInject(R.id.text_title)
    TextView text_title;
    @ViewInject(R.id.tv_more)
    TextView tv_more;
    @ViewInject(R.id.iv_enter)
    ImageView iv_enter;
    @ViewInject(R.id.ll_skill)
    LinearLayout ll_skill;
    @ViewInject(R.id.rl_skill)
    RelativeLayout rl_skill;
    private String index;
    /**
     * Starts from data.getIsFocus(). Any value other than 1 is shown as "关注", and a click then
     * sends type 1.
     */
    private int isFocus = 0;//是否關注 1-已關注 2-未關注
    private OtherSideUserInfoModel data;
    private VoiceRoomSeat seat;

    /**
     * Fragments are re-instantiated through a public no-arg constructor, so the style is set here
     * rather than in the factory.
     */
    public RMUserInfoDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Pass seat as null when the user holds no seat. It is then left out of the bundle, so it
     * reads back as null, and initview hides the manage entry and bt_text2.
     */
    public static RMUserInfoDialog create(OtherSideUserInfoModel map,
                                          VoiceRoomSeat seat,
                                          boolean ifshowSet,
                                          boolean isshowgift) {
        RMUserInfoDialog dialog = new RMUserInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ifshowSet", ifshowSet);
        bundle.putBoolean("isshowgift", isshowgift);
        // Kept as a Serializable argument, so the model is read back from the bundle if the
        // fragment is re-created.
        bundle.putSerializable("data", map);
        if (seat != null)
            bundle.putSerializable("data1", seat);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The injection inflates the @ContentView layout and fills every @ViewInject field, so it
        // must run before initview touches any of them.
        view = x.view().inject(this, inflater, container);
        // Assumes the dialog was built through create. A bare instance has no arguments, and
        // getArguments() would be null here.
        ifshowSet = getArguments().getBoolean("ifshowSet");
        isshowgift = getArguments().getBoolean("isshowgift");
        data = (OtherSideUserInfoModel) getArguments().getSerializable("data");
        seat = (VoiceRoomSeat) getArguments().getSerializable("data1");
        initview();
        return view;
    }


    private void initview() {
        // With no model, the layout stays as inflated: no click handlers are attached and no skill
        // request is made.
        if (data == null) return;
        // Worked cases: with ifshowSet true and seat index 3, both the manage entry and bt_text2
        // are visible. With index 0 or -1, only the manage entry shows. If ifshowSet is false or
        // there is no seat, both are hidden.
        if (!ifshowSet || seat == null) {
            title_manage.setVisibility(View.GONE);
            bt_text2.setVisibility(View.GONE);
            in_view1.setVisibility(View.GONE);
        } else {
            title_manage.setVisibility(View.VISIBLE);
            if (seat.getIndex() == 0 || seat.getIndex() == -1) {
                bt_text2.setVisibility(View.GONE);
                in_view1.setVisibility(View.GONE);
            } else {
                bt_text2.setVisibility(View.VISIBLE);
                in_view1.setVisibility(View.VISIBLE);
            }

        }
        if (data.getIsSkillEnable() == 1) {//判断是否存在技能，存在技能可以下单
            bt_text4.setText("私聊下单");
        } else {
            bt_text4.setText("私聊");
        }

        //贈送禮物
        if (isshowgift) {
            bt_text3.setVisibility(View.VISIBLE);
            in_view2.setVisibility(View.VISIBLE);
        } else {
            bt_text3.setVisibility(View.GONE);
            in_view2.setVisibility(View.GONE);
        }
        // The avatar load is tied to this fragment and falls back to app_icon when the URL fails.
        ImageLoadUtils.loadImage_fragment_error(this, data.getIconUrl(), iv_shop_coll, R.mipmap.app_icon);
        isFocus = data.getIsFocus();
        bt_text1.setText(isFocus != 1 ? "关注" : "已关注");
        text_title.setText(GradeUtils.getNickName(data.getNickname(),data.getUserId()+""));
        // Sex 1 and 0 each get their own icon, and any other value hides the gender icon.
        if (data.getSex() == 1) {
            iv_gender.setVisibility(View.VISIBLE);
            iv_gender.setImageResource(R.mipmap.room_set_ic1);
        } else if (data.getSex() == 0) {
            iv_gender.setVisibility(View.VISIBLE);
            iv_gender.setImageResource(R.mipmap.room_set_ic0);
        } else {
            iv_gender.setVisibility(View.GONE);
        }
        title_id.setText("ID:" + data.getUserId());
        title_gz.setText("被关注:" + data.getFanCount());
        // TextUtils.isEmpty also covers a null sign, so a missing or empty sign both fall back to
        // this default text.
        String ts = "a懒到签名都没有~";
        if (!TextUtils.isEmpty(data.getSign())) {
            ts = data.getSign();
        }
        title_autograph.setText(ts);

        // Grade 0 hides the badge row. Any other grade picks its badge drawable from GradeUtils.
        if (data.getGrade() == 0) {
            rllayout.setVisibility(View.GONE);
        } else {
            rllayout.setVisibility(View.VISIBLE);
            rllayout_image2.setImageResource(GradeUtils.getGradeImageId(data.getGrade()));
        }

        // Opens RMManageDialog as a child fragment, and the option chosen there comes back through
        // zchooseClickListener.
        title_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//管理员操作
                if (data != null)
                    RMManageDialog.create().setmChooseListener(zchooseClickListener).show(getChildFragmentManager(), "");
                else {
                    ToastUtils.showLong("数据错误");
                }
            }
        });

        title_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//举报
                startActivity(new Intent(getContext(), RoomReportCenterActivity.class).putExtra("userid", data.getUserId() + ""));
            }
        });

        bt_text4.setOnClickListener(new View.OnClickListener() {//私聊
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), ChartP2PActivity.class).putExtra("userid", data.getUserId() + ""));
            }
        });

        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//更多//其实是去私聊
                startActivity(new Intent(getContext(), ChartP2PActivity.class).putExtra("userid", data.getUserId() + ""));
            }
        });

        bt_text1.setOnClickListener(new View.OnClickListener() {//关注 //取消关注
            @Override
            public void onClick(View v) {
                // Toggles the follow state: isFocus 1 sends 2 (unfollow), and anything else sends
                // 1. The button text changes only after PostHttp1 sees a successful reply.
                UserOperation(isFocus == 1 ? 2 : 1, data.getUserId() + "");

            }
        });

        bt_text3.setOnClickListener(new View.OnClickListener() {//礼物
            @Override
            public void onClick(View v) {
                // The gift tap passes the user ID, empty content and type 0, and leaves this card
                // open.
                if (chooseClickListener2 != null)
                    chooseClickListener2.click(data.getUserId() + "", "", 0);
            }
        });
        bt_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is dismissed first, then the listener gets type 8 for the same user.
                // Without a listener, the tap does nothing and the card stays open.
                if (data == null) return;
                if (chooseClickListener2 != null){
                    dismiss();
                    chooseClickListener2.click(data.getUserId() + "", "", 8);
                }
            }
        });


        iv_shop_coll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {//显示用户头像
                startActivity(new Intent(getContext(), ImageBrowseAcitvity.class).putExtra("url", data.getIconUrl()));
            }
        });


        iv_enter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the full profile and then closes this card.
                startActivity(new Intent(getContext(), UserInfoAcitvity.class).putExtra("userid", data.getUserId() + ""));
                dismiss();
            }
        });

        // Runs last, after every view is bound, so the skill reply can fill ll_skill.
        getUserSkills(data.getUserId());
    }

    /**
     * 获取用户技能列表
     */
    private void getUserSkills(int OtherSideUserId) {
        // Sends a single UserId parameter. Type 4 tells GetHttp1 to route the reply to the skill
        // handling.
        String uri = "Skill/GetUserSkills";
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        values.add(String.valueOf(OtherSideUserId));
        GetHttp1(4, uri, keys, values);
    }


    /**
     * Parses the "Data" string as a skill array. Any exception propagates to GetHttp1, which then
     * hides the skill section.
     */
    private void updateUserSkills(JSONObject jsonObject) throws Exception {
        String data = jsonObject.getString("Data");
        List<UserSkillsModel> skillList = GsonTools.fromJsonArray(data, UserSkillsModel.class);
        // Clears old rows first so that a repeated reply does not stack duplicate skills.
        ll_skill.removeAllViews();
        if (skillList != null && skillList.size() > 0) {
            rl_skill.setVisibility(View.VISIBLE);
            for (UserSkillsModel item : skillList) {
                View view = View.inflate(getContext(), R.layout.item_cr_userinfo_game_skill, null);
                CircleImageView iv_game = (CircleImageView) view.findViewById(R.id.iv_game);
                TextView tv_game = (TextView) view.findViewById(R.id.tv_game);
                TextView tv_price1 = (TextView) view.findViewById(R.id.tv_price1);
                TextView tv_price2 = (TextView) view.findViewById(R.id.tv_price2);
                LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                // At most two price units are shown: the first goes to tv_price1 and the second to
                // tv_price2, and any further units are ignored. For example, price 10 with unit
                // "局" reads "10钻/局".
                if (item.getUserSkillUnit() != null) {
                    if (item.getUserSkillUnit().size() > 0) {
                        tv_price1.setText(item.getUserSkillUnit().get(0).getPrice() + "钻" + "/" + item.getUserSkillUnit().get(0).getUnit());
                    }
                    if (item.getUserSkillUnit().size() > 1) {
                        tv_price2.setText(item.getUserSkillUnit().get(1).getPrice() + "钻" + "/" + item.getUserSkillUnit().get(1).getUnit());
                    }
                }

                tv_game.setText(item.getGame());
                // Only game IDs 100, 156, 107 and 124 get a specific background and icon. Any
                // other ID keeps the layout's defaults.
                if (Objects.equals(item.getGameID(), 100)) {
                    ll_item.setBackgroundResource(R.mipmap.ic_game_lol_bg);
                    iv_game.setImageResource(R.mipmap.ic_game_lol);
                } else if (Objects.equals(item.getGameID(), 156)) {
                    ll_item.setBackgroundResource(R.mipmap.ic_game_lolsy_bg);
                    iv_game.setImageResource(R.mipmap.ic_game_lolsy);
                } else if (Objects.equals(item.getGameID(), 107)) {
                    ll_item.setBackgroundResource(R.mipmap.ic_game_wzry_bg);
                    iv_game.setImageResource(R.mipmap.ic_game_wzry);
                } else if (Objects.equals(item.getGameID(), 124)) {
                    ll_item.setBackgroundResource(R.mipmap.ic_game_hpjy_bg);
                    iv_game.setImageResource(R.mipmap.ic_game_hpjy);
                }
                ll_skill.addView(view);

            }
        } else {
            rl_skill.setVisibility(View.GONE);
        }

    }

    /**
     * The request runs on the io scheduler and the result arrives on the main thread.
     * bindUntilEvent(DESTROY) ends the stream once the fragment is destroyed, so no callback
     * touches views after that. Only type 4 has handling here.
     */
    public void GetHttp1(int type, String uri, String[] key, List<String> value) {
        Observable.getInstance()
                .NewGet(uri, key, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty reply is ignored, leaving the skill section as laid out.
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (type == 4) {
                                // Tag 1 is treated as success. Any other Tag hides the skill
                                // section.
                                if (jsonObject.getInt("Tag") == 1) {
                                    updateUserSkills(jsonObject);
                                } else {
                                    rl_skill.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (type == 4) {
                                rl_skill.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (type == 4) {
                            rl_skill.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }

    /**
     * 用户关注操作
     * 1-關注 2-取消關注
     */
    private void UserOperation(int type, String focusUserID) {
        String uri = "User/FocusOnUser";
        String[] keys = {"UserID", "FocusUserID", "Type"};
        List<String> values = new ArrayList();
        values.add("" + GradeUtils.getUserID());
        values.add("" + focusUserID);
        values.add("" + type);
        PostHttp1(type, uri, keys, values);
    }

    /**
     * Same threading and lifecycle binding as GetHttp1. Type 1 or 2 picks the follow or unfollow
     * branch. On Tag 1 it sets isFocus and the button text; otherwise only a toast is shown and
     * the state is unchanged.
     */
    public void PostHttp1(int type, String uri, String[] key, List<String> value) {
        Observable.getInstance()
                .NewPost(uri, key, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        if (response == null || TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (type == 1) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    isFocus = 1;
                                    bt_text1.setText("已关注");
                                } else {
                                    ToastUtils.showLong("关注失败!");
                                }
                            } else if (type == 2) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    isFocus = 2;
                                    bt_text1.setText("关注");
                                } else {
                                    ToastUtils.showLong("关注!");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("操作失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show a retry toast and call Util.dismissLoading.
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Forwards the option picked in RMManageDialog together with this card's seat. The manage
     * entry is only visible when seat is non-null.
     */
    public RMManageDialog.ChooseClickListener zchooseClickListener = new RMManageDialog.ChooseClickListener() {
        @Override
        public void click(int index) {
            if (chooseClickListener != null)
                chooseClickListener.click(seat, index);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Makes the window full width with wrapped height, and dims what lies behind it to 0.6.
        // The y offset is the screen height in pixels; the final placement also depends on the
        // gravity the theme gives.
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
        // Applies the edited layout params to the dialog window.
        getDialog().onWindowAttributesChanged(wl);
        //点击外部或返回键可关闭
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Both setters return this so they can be chained after create and before show. Listeners are
     * plain fields, so a re-created dialog has none.
     */
    public RMUserInfoDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.chooseClickListener = mChooseListener;
        return this;
    }

    public RMUserInfoDialog setmChooseListener2(ChooseClickListener2 mChooseListener) {
        this.chooseClickListener2 = mChooseListener;
        return this;
    }

    /**
     * Receives this card's seat together with the option index chosen in RMManageDialog.
     */
    public interface ChooseClickListener {
        void click(VoiceRoomSeat seat,
                   int type);
    }

    /**
     * Type 0 comes from the gift button and type 8 from bt_text2. Content is always empty on both
     * paths.
     */
    public interface ChooseClickListener2 {
        void click(String userid, String content,
                   int type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
