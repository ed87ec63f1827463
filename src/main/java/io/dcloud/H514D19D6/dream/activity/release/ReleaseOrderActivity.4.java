package io.dcloud.H514D19D6.dream.activity.release;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.presenters.RelOrderPresenters;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.charroom.interfaces.IimLoginView;
import java.util.List;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements IimLoginView, TextWatcher, ResultListener {

    @ViewInject(R.id.tv_requirement_hint)
    TextView tv_requirement_hint;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;//切换为微信登录
    @ViewInject(R.id.tv_killers)
    TextView tv_killers;//嘴炮数量
    @ViewInject(R.id.ll_killer)
    LinearLayout ll_killer;//嘴炮（显示用）
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;//嘴炮（发单用）
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;  //陪练范围提示
    @ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;//已选人数
    @ViewInject(R.id.tv_release_order)
    TextView tv_release_order;//发布订单/保存订单
    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;//标题（陪练规则/订单要求）
    @ViewInject(R.id.rl_num_hint)
    RelativeLayout rl_num_hint;
    @ViewInject(R.id.ll_dai)
    LinearLayout ll_dai;//代练
    @ViewInject(R.id.ll_sparring)
    LinearLayout ll_sparring;//陪练
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;//效率保证金
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;//安全保证金
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;//陪练
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;//陪练
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;//验证手机号
    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;//指定陪练
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.ll_new_add)
    LinearLayout ll_new_add;
    @ViewInject(R.id.ll_wupai)
    LinearLayout ll_wupai;//物派
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;//分账号信息
    @ViewInject(R.id.et_requirement)
    EditText et_requirement;//订单要求编辑框
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_qq)
    EditText et_qq;
    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence; //有防沉迷
    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie; //验证手机号
    @ViewInject(R.id.ll_packet_supplement)
    LinearLayout ll_packet_supplement;//包补分
    @ViewInject(R.id.ll_racing_name)
    LinearLayout ll_racing_name;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;//账号
    @ViewInject(R.id.et_password)
    EditText et_password;//密码
    @ViewInject(R.id.et_name)
    EditText et_name;//昵称
    @ViewInject(R.id.et_hero)
    EditText et_hero;//英雄
    @ViewInject(R.id.line2)
    View line2;//线
    OrderDeatilsBean orderDeatilsBean;
    private RelOrderPresenters relOrderPresenters;
    private int modifyOrder;//修改订单 -1 为发布
    private boolean IsDiamonds;
    private FollowInvoiceBean followInvoiceBean;//跟单获取信息
    private RecommendPrice recommendPrice;//推荐价格
    private int enterType;//进入类型 2 陪练 1代练
    private List<ScoreListBean.ResultBean> killers;//嘴炮集合
    private boolean IsOneM;

    /**
     * Fills every view from the intent, the game and the source order. The whole body runs in one
     * try block, so the first exception (a missing "title" extra, a null bean, a non-numeric
     * deposit) is only logged and skips every step after it.
     */
    private void setData() {
        try {
            if (enterType == 2) {
                txt_pub_head.setText("陪练频道");
            }
            // Marks 全胜订单 titles with OrderType 1.
            if (fixedTitle.contains("全胜订单")) {
                OrderType = 1;
            }


            String str = getIntent().getStringExtra("title");


            if (((GameID.equals("100") && enterType == 1) && !fixedTitle.contains("代币") && !fixedTitle.contains("MSI")) || IsDiamonds) {
                ll_packet_supplement.setVisibility(View.VISIBLE);
            }
            // Reads the "title" extra without a null check, so that extra must be present for this
            // and everything after it to run.
            if ((GameID.equals("107") || GameID.equals("156")) && enterType == 1 && !str.isEmpty() && (str.contains("WX") || str.contains("微信"))) {
                ll_qrcode.setVisibility(View.VISIBLE);
                if (GameID.equals("156")) {
                    intentUrl = str.contains("安卓") ? "https://login.app.example/Androidlolm.html" : "https://login.app.example/ioslolm.html";
                } else {
                    intentUrl = str.contains("安卓") ? "https://login.app.example/Android.html" : "https://login.app.example/IOS.html";
                }
                setChangeThugLoginType(1);//账号登陆方式：1微信登陆，2账号登陆
            }
            ll_ms.setVisibility(showMos ? View.VISIBLE : View.GONE);//是否显示分账号信息
            if (killers != null) {
                ll_killer.setVisibility(View.VISIBLE);
                tv_killers.setText(killers.size() + "人");
                ll_release_nei.setVisibility(View.GONE);//只用于新增订单的选打手,编辑时选打手隐藏
            }
            tv_requirement_hint.setVisibility((GameID.equals("107") && !fixedTitle.contains("巅峰赛") && enterType != 2) ? View.VISIBLE : View.GONE);

            tv_hint.setText(!GameID.equals("100") && enterType != 2 ? "（所有陪 练可见，优选订单仅高级陪 练可接）" : "（所有陪 练可见）");
            // modifyOrder is -1 for a new order; any other value means an existing order is being
            // edited.
            tv_release_order.setText(modifyOrder != -1 ? "保存订单" : "发布订单");
            tv_requirement_title.setText(enterType == 2 && GameID.equals("100") ? "陪练规则" : enterType != 2 ? "订单要求" : "订单要求");

            setEidtextHint(enterType == 1 ? "请输入陪 练的具体要求（300字内）" : "请输入订单的具体要求（300字内）", et_requirement);
            ll_dai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            ll_sparring.setVisibility(enterType == 2 ? View.VISIBLE : View.GONE);
            ll_verification_moblie.setVisibility(ShowMoblie ? View.VISIBLE : View.GONE);//显示输入验证手机
            ll_racing_name.setVisibility(GameID.equals("136") ? View.VISIBLE : View.GONE);

            setTopParams();

            if (fixedTitle.contains("战力") && GameID.equals("107"))
                ll_appoint.setVisibility(View.GONE);
            if (fixedTitle.contains("宝典") && GameID.equals("100"))
                ll_appoint.setVisibility(View.GONE);
            // Contact fields are prefilled from the bound mobile only for a new order. Without a
            // bound mobile, user info is fetched instead.
            if (modifyOrder == -1) {//没有修改订单
                if (!TextUtils.isEmpty(userInfolistBean.getBindMobile())) {
                    et_phone.setText(userInfolistBean.getBindMobile());
                    et_qq.setText(userInfolistBean.getQQ());
                    et_user_mobile.setText(userInfolistBean.getBindMobile());
                    et_verification_moblie.setText(userInfolistBean.getBindMobile());
                } else {
                    getUserInfoLists(0);
                }
            }
            if (getIntent().getSerializableExtra("followInvoice") != null) {
                //拿去跟单封装数据
                followInvoiceBean = (FollowInvoiceBean) getIntent().getSerializableExtra("followInvoice");
                OrderDeatilsBean orderDeatilsBean = followInvoiceBean.getOrderDeatilsBean();

                Master = orderDeatilsBean.getMaster();
                setMsAccount();
                if (!TextUtils.isEmpty(Master)) {
                    ll_killer.setVisibility(View.VISIBLE);
                    // Forces 代练 mode for a followed order that has 嘴炮. Every later enterType
                    // branch in setData sees 1, whatever the intent set.
                    enterType = 1;//用于跟单是嘴炮
                    // Counts comma-separated entries, so "a,b,c" shows 3人. Trailing empty entries
                    // are dropped by split, so "a,b," shows 2人.
                    if (Master.contains(",")) {
                        String[] masters = Master.split(",");
                        tv_killers.setText(masters.length + "人");
                    } else {
                        tv_killers.setText("1人");
                    }
                }
                // When editing, the ticket id is taken from the followed order; a new order
                // instead gets a RePublish state.
                if (modifyOrder != -1) {
                    TicketID = followInvoiceBean.getOrderDeatilsBean().getTicketID1() + "";
                } else {
                    // RePublish is 2 when the source order has no game account and 1 when it has
                    // one. It is set to 1 in the zhiding branch and 0 when there is no followed
                    // order.
                    RePublish = TextUtils.isEmpty(orderDeatilsBean.getGameAcc()) ? 2 : 1;
                }
                // Selected members switch the order to channel 2 and show how many were chosen,
                // using the same comma count as 嘴炮.
                if (followInvoiceBean.getMembersID() != null && !TextUtils.isEmpty(followInvoiceBean.getMembersID())) {
                    Members = followInvoiceBean.getMembersID();
                    OriginallyCt = 2;
                    setChannel(2);
                    if (Members.contains(",")) {
                        String[] split = Members.split(",");
                        tv_check_nums.setText("已选" + split.length + "位");
                    } else {
                        tv_check_nums.setText("已选1位");
                    }
                }
                // When zhiding is not 1, account, deposits, contacts and title flags are copied
                // from the source order. Otherwise recommended deposits and the default
                // requirement text are used.
                if (zhiding != 1) {
                    String GameAcc = orderDeatilsBean.getGameAcc();
                    String GamePass = orderDeatilsBean.getGamePass();
                    if (GameID.equals("107") || GameID.equals("156")) {
                        // A WeChat-scan order stores the same marker as both account and password.
                        // QR login is kept only if the current title also asks for WeChat;
                        // otherwise this falls back to account login and hides the QR row.
                        if (GameAcc.equals("微信扫码") && GamePass.equals("微信扫码") &&
                                (str.contains("WX") || str.contains("微信"))) {
                            // Picks the login page by game (156 or 107) and by whether the source
                            // order's zone contains 安卓.
                            intentUrl = GameID.equals("156") ? orderDeatilsBean.getZone().contains("安卓") ? "https://login.app.example/Androidlolm.html" :
                                    "https://login.app.example/ioslolm.html" : orderDeatilsBean.getZone().contains("安卓") ?
                                    "https://login.app.example/Android.html" : "https://login.app.example/IOS.html";
                            ll_qrcode.setVisibility(View.VISIBLE);
                            setChangeThugLoginType(1);//账号登陆方式：1微信登陆，2账号登陆
                        } else {
                            setChangeThugLoginType(2);//账号登陆方式：1微信登陆，2账号登陆
                            line2.setVisibility(View.GONE);
                            ll_qrcode.setVisibility(View.GONE);
                        }
                    } else {
                        et_account_number.setText(GameAcc);
                        et_password.setText(GamePass);
                    }
                    et_name.setText(orderDeatilsBean.getActor());
                    setBondPrice();//根据跟单与推荐价格设置保证金金额
                    et_requirement.setText(orderDeatilsBean.getRequire());
                    if (!TextUtils.isEmpty(orderDeatilsBean.getGameAcc())) {
                        et_verification_moblie.setText(orderDeatilsBean.getGameMobile());
                        et_qq.setText(orderDeatilsBean.getQQ());
                        et_phone.setText(orderDeatilsBean.getMobile());
                        if (enterType == 2) {
                            et_sprring_name.setText(orderDeatilsBean.getActor());
                            et_user_mobile.setText(orderDeatilsBean.getGameMobile());
                        }
                    }
                    String title = orderDeatilsBean.getTitle();
                    // Both markers select the normal 代练 channel, but only 有防沉迷 shows the
                    // anti-indulgence row. If the title also contains 指定, the step below overrides
                    // the channel with 2.
                    if (title.contains("有裁决") || title.contains("有防沉迷")) {
                        if (title.contains("有防沉迷"))
                            ll_anti_indulgence.setVisibility(View.VISIBLE);
                        setPremiumChannel(1);//代练的普通标题订单
                    }
                    if (title.contains("包补分加分少轻微补分")) setAddBranch(1);
                    if (title.contains("包补分扣分多严重补分")) setAddBranch(2);
                    if (title.contains("指定")) {
                        // Takes the hero name after 指定 (two characters) and cuts it at 包补 if
                        // present. For example, "…指定X包补分…" gives "X".
                        String actorTitle = title.substring(title.indexOf("指定") + 2);
                        if (actorTitle.contains("包补")) {
                            actorTitle = actorTitle.substring(0, actorTitle.indexOf("包补"));
                        }
                        et_hero.setText(actorTitle);//英雄
                        setPremiumChannel(2);//代练的指定英雄订单
                    }
                } else {
                    RePublish = 1;
                    et_security_price.setText(getEnsurePrice(recommendPrice.getEnsure1()));
                    et_efficiency_price.setText(getEnsurePrice(recommendPrice.getEnsure2()));
                    et_requirement.setText(enterType == 2 ? getString(R.string.s_release_hint_pei) : GameID.equals("107") ? getString(R.string.s_release_hint_107) : GameID.equals("124") ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
                }
            } else {
                RePublish = 0;
                //获取区服
                getZoneServerID();
                //设置推荐保证金
                et_security_price.setText(getEnsurePrice(recommendPrice.getEnsure1()));
                et_efficiency_price.setText(getEnsurePrice(recommendPrice.getEnsure2()));
                if (enterType == 2) {
                    if (fixedTitle.contains("场")) {
                        et_requirement.setText(getString(R.string.s_release_hint_pei_cang));
                    } else {
                        et_requirement.setText(getString(R.string.s_release_hint_pei_duan));
                    }
                    // Sparring orders use fixed rule text that the user cannot edit, so the length
                    // counter is hidden too.
                    et_requirement.setEnabled(false);
                    rl_num_hint.setVisibility(View.GONE);
                } else {
                    et_requirement.setText(GameID.equals("107") ? getString(R.string.s_release_hint_107) : GameID.equals("124") ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
                }
                //跟新订单发布草稿箱内容
                getStoragePageBean();
            }
            if (enterType != 2) {//代练订单才用售后和售前
                if (modifyOrder != -1) {//修改
                    // When modifying an order, insurance and claim amount come from the followed
                    // order. This branch needs followInvoiceBean to be set.
                    Insurance = followInvoiceBean.getOrderDeatilsBean().getInsurance() + "";//是否售前
                    MaxClaimAmount = followInvoiceBean.getOrderDeatilsBean().getMaxClaimAmount() + "";//售后金额
                } else {
                    // Only a new order asks for the insurance price, and only when IsOneM is
                    // false.
                    if (!IsOneM)
                        GetinsurancePrice("1", OptPrice, GameID);
                }
            }
            if (enterType == 2) {
                et_requirement.setVisibility(View.GONE);
                txt_rule2.setVisibility(View.VISIBLE);
                rl_num_hint.setVisibility(View.GONE);

                if (fixedTitle.contains("场")) {
                    txt_rule2.setText(getString(R.string.s_release_hint_pei_cang));
                } else {
                    txt_rule2.setText(getString(R.string.s_release_hint_pei_duan));
                }
            } else {
                et_requirement.setText(GameID.equals("107") ? getString(R.string.s_release_hint_107) : GameID.equals("124") ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
            }
            if (enterType == 2 && GameID.equals("100"))
            {
                et_requirement.setEnabled(false);
                // Fixed settlement rule for sparring in game 100. In its example, 3 wins plus 1
                // SVP loss count as 4 payable games out of 5.
                et_requirement.setText("订单只结算赢和SVP，如果输了不是SVP，当局不予结算，若要求终止订单，需按场次进度结算\n例如一共5场，赢3场，输1场是SVP，输1场非SVP，需支付4场的金额");
                rl_num_hint.setVisibility(View.GONE);
            }
            if ((GameID.equals("107") || GameID.equals("100") || GameID.equals("156")) && enterType == 1) {
                // This system parameter is requested only for 代练 in games 107, 100 and 156.
                relOrderPresenters.GetSysParam("1059");
            }
            if (GameID.equals("107") && enterType == 2) {
                ll_new_add.setVisibility(View.VISIBLE);
                ll_appoint.setVisibility(View.GONE);
                ll_wupai.setVisibility(View.VISIBLE);
            }
            if (GameID.equals("136")) {
                title2 = getTaskTitle();
                //按字节数扣除标题占用的可输入长度
                int i1 = 0;
                for (int i = 0; i < title2.length(); i++) {
                    String target = title2.substring(i, i + 1);
                    i1 += target.getBytes().length;
                }
                MaxCarPut = MaxCarPut - i1;
            }
            // 全胜订单 always returns both deposits to the recommended values. This overrides any
            // follow-order amounts set earlier.
            if (fixedTitle.contains("全胜订单")) {
                et_security_price.setText(getEnsurePrice(recommendPrice.getEnsure1()));
                et_efficiency_price.setText(getEnsurePrice(recommendPrice.getEnsure2()));
            }
            // Games accepted per session with room accept on carry no deposits, so both are zeroed
            // and the mask views are hidden.
            if ("1".equals(duanSessions) && enterType == 2 && isRoom) {  //是场接并且房间接开着的就
                et_security_price.setText("0");
                et_efficiency_price.setText("0");
                rm_view1.setVisibility(View.GONE);
                rm_include.setVisibility(View.GONE);
                rm_text.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.e("赋值出问题:" + e.getMessage());
        }
    }

    @ViewInject(R.id.rm_include) //遮罩层
            View rm_include;
    @ViewInject(R.id.rm_view1) //遮罩层
            View rm_view1;
    @ViewInject(R.id.rm_text) //遮罩层
            TextView rm_text;

    private void setMsAccount() {
        String currInfo = followInvoiceBean.getOrderDeatilsBean().getCurrInfo();
        // Runs only when account-split info is shown and currInfo holds CRLF-separated lines. A
        // value without CRLF fills nothing.
        if (!TextUtils.isEmpty(currInfo) && showMos && currInfo.contains("\r\n")) {
            String[] split = currInfo.split("\r\n");
            if (split.length > 3) {
                String tv = split[3];
                if (tv.contains("职业和天赋:")) tv = tv.replace("职业和天赋:", "");
                et_ms_4.setText(tv);
            }
            if (split.length > 2) {
                String tv = split[2];
                if (tv.contains("种族和性别:")) tv = tv.replace("种族和性别:", "");
                et_ms_3.setText(tv);
            }
            if (split.length > 1) {
                String tv = split[1];
                if (tv.contains("阵营:")) tv = tv.replace("阵营:", "");
                et_ms_2.setText(tv);
            }
            if (split.length > 0) {
                String tv = split[0];
                if (tv.contains("分账号:")) tv = tv.replace("分账号:", "");
                et_ms_1.setText(tv);
            }
        }
    }

    /**
     * Drops everything from the last '.' on, with no rounding. "120.50" becomes "120" and "80"
     * stays "80".
     */
    private String getEnsurePrice(String ensure1) {
        String surePrice;
        if (ensure1.contains(".")) {
            surePrice = ensure1.substring(0, ensure1.lastIndexOf("."));
        } else {
            surePrice = ensure1;
        }
        return surePrice;
    }

    /**
     * 跟单时获取保证金价格
     */
    private void setBondPrice() {
        if (followInvoiceBean != null) {
            // Both deposits are parsed after the decimal part is cut off. An empty or non-numeric
            // string throws here and ends setData through its catch.
            int ensure1 = Integer.parseInt(getEnsurePrice(recommendPrice.getEnsure1()));
            int ensure2 = Integer.parseInt(getEnsurePrice(recommendPrice.getEnsure2()));

            int OrderEnsure1 = followInvoiceBean.getOrderDeatilsBean().getEnsure1();
            int OrderEnsure2 = followInvoiceBean.getOrderDeatilsBean().getEnsure1();
            // Each field gets the smaller of the recommended deposit and the source order's
            // deposit. For example, recommended 50 and order 30 gives 30.
            et_security_price.setText(ensure1 > OrderEnsure1 ? OrderEnsure1 + "" : ensure1 + "");
            et_efficiency_price.setText(ensure2 > OrderEnsure2 ? OrderEnsure2 + "" : ensure2 + "");
        }
    }


}
