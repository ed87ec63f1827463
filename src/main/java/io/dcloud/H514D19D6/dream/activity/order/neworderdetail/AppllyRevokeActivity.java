/*
 * Collects a cancellation ("revoke") request for an order and submits it to the server. Each
 * dialog's callback opens the next one: progress, then tier, score or session, then reason, then
 * the fee and deposit split. Each step raises `pro` and calls showProView to reveal more rows. On
 * submit, SubmitAudit validates the fields, an optional coupon tip is shown, and then a password
 * dialog. Confirming it fetches STS credentials, which builds an OSSClient and uploads the
 * evidence image. The handler then sends LevelOrderCancel, LevelOrderProgressAdd and
 * LevelOrderMessageAdd in sequence and finishes. The steps share state through fields such as
 * pay1/pay2, strDuan, Grade, reasonStr, MinGrade/MaxGrade and UpServiceUrls.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog.AppllyReasonDialog;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog.CombatGradePop;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog.DwScreenPopup;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog.PayForPricePop;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog.RevokeProDialog;
import io.dcloud.H514D19D6.dream.activity.release.entity.RuleInfo;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.entity.TipsEntity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.TipsDialog;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 申请撤销页面
 */
@ContentView(R.layout.applly_revoke_ac)
public class AppllyRevokeActivity extends BaseActivity implements IPhotoView {


    /**
     * Instance helper used for isOptGame, setPriceTxt and DistrictTransformation; created first in
     * initView because later steps there call it.
     */
    private Util util;

    /**
     * Copied from the order in initView; it selects OrderType branches, score bounds, labels and
     * which cached tier list getDwList keeps.
     */
    private int GameID;


    /**
     * Read from the "bean" intent extra; initView calls getGameID on it directly, so the extra
     * must be present.
     */
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * May arrive as the "photoBean" extra; when absent, LevelOrderProgressList fetches it and
     * dispReuslt fills it from the response.
     */
    private LevelOrderProgressList photoBean;


    /**
     * Tier row; showProView shows it only for recommended orders of an opt game with OrderType 0,
     * 4 or 5 once progress is not "无进度" (no progress).
     */
    @ViewInject(R.id.rl_click2)
    RelativeLayout rl_click2;
    /**
     * Score row; besides the tier-row conditions it also needs a nonzero OrderType and showGrade
     * set by showCombatGradeDialog.
     */
    @ViewInject(R.id.rl_click2s)
    RelativeLayout rl_click2s;
    /**
     * Row holding the free-text progress field tv_end2ss; shown for non-recommended orders with
     * progress, or for any OrderType 6 order.
     */
    @ViewInject(R.id.rl_click2ss)
    RelativeLayout rl_click2ss;
    /**
     * Free-text progress; SubmitAudit requires it for non-recommended orders unless progress is
     * "无进度", and always for OrderType 6; getComment sends it for non-recommended orders.
     */
    @ViewInject(R.id.tv_end2ss)
    EditText tv_end2ss;
    /**
     * Session-count row, visible only for OrderType 6 once pro reaches 2.
     */
    @ViewInject(R.id.rl_click2sss)
    RelativeLayout rl_click2sss;

    /**
     * Progress row; showProView makes it visible on every call.
     */
    @ViewInject(R.id.rl_click1)
    RelativeLayout rl_click1;
    /**
     * Reason row, revealed once pro is at least 3.
     */
    @ViewInject(R.id.rl_click3)
    RelativeLayout rl_click3;
    /**
     * Supplementary-reason row, visible only when the chosen reason index resonPos is 4.
     */
    @ViewInject(R.id.rl_click4)
    RelativeLayout rl_click4;

    /**
     * Price row; tapping it reopens showEditPriceDialog with the current pay1/pay2.
     */
    @ViewInject(R.id.rl_click5)
    RelativeLayout rl_click5;
    /**
     * Price-section container, visible from pro 3 onwards.
     */
    @ViewInject(R.id.rl_deatils5)
    RelativeLayout rl_deatils5;
    /**
     * Fee/deposit breakdown block, shown only when pro is exactly 5, i.e. after the price pop has
     * been confirmed.
     */
    @ViewInject(R.id.ll_item_deails)
    LinearLayout ll_item_deails;

    //申请撤销进度
    @ViewInject(R.id.tv_end1)
    TextView tv_end1;
    //游戏段位
    @ViewInject(R.id.tv_end2)
    TextView tv_end2;
    //游戏分数
    @ViewInject(R.id.tv_end2s)
    TextView tv_end2s;

    /**
     * Label retitled by showCombatGradeDialog: level for GameID 101, tier otherwise.
     */
    @ViewInject(R.id.tv_head2)
    TextView tv_head2;
    /**
     * Label retitled by showCombatGradeDialog: win points when the title contains "胜点", score
     * otherwise.
     */
    @ViewInject(R.id.tv_head2s)
    TextView tv_head2s;

    /**
     * Shows the session count picked in initOptionPicker.
     */
    @ViewInject(R.id.tv_end2sss)
    TextView tv_end2sss;

    //撤销原因
    @ViewInject(R.id.tv_end3)
    TextView tv_end3;

    /**
     * Supplementary reason text; SubmitAudit requires it and getComment appends it only when
     * resonPos is 4.
     */
    @ViewInject(R.id.tv_end4)
    TextView tv_end4;
    //修改价格
    @ViewInject(R.id.tv_end5)
    TextView tv_end5;

    /**
     * Breakdown labels and values filled by the price pop callback; the heads' wording depends on
     * IsPublish.
     */
    @ViewInject(R.id.tv_deatils_head1)
    TextView tv_deatils_head1;
    @ViewInject(R.id.tv_deatils_head2)
    TextView tv_deatils_head2;
    @ViewInject(R.id.tv_deatils_head3)
    TextView tv_deatils_head3;

    @ViewInject(R.id.tv_deatils_end1)
    TextView tv_deatils_end1;
    @ViewInject(R.id.tv_deatils_end2)
    TextView tv_deatils_end2;
    @ViewInject(R.id.tv_deatils_end3)
    TextView tv_deatils_end3;

    /**
     * Hint under the evidence area; initView colours two phrases in it when IsPublish is 0 and
     * hides it otherwise.
     */
    @ViewInject(R.id.txt_end_hint)
    TextView txt_end_hint;


    /**
     * Divider shown from pro 4 (reason chosen).
     */
    @ViewInject(R.id.line2)
    View line2;

    //订单标题
    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;
    //订单标题标签
    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;
    //订单的金额
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    //区服端位
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;

    /**
     * Divider shown from pro 2; line3 below is shown only at pro 5.
     */
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line3)
    View line3;


    //提交审核字段
    private String strPro = "";
    /**
     * Progress label text chosen in showProDialog; compared with "无进度" by SubmitAudit and
     * showProView.
     */
    private int PRO = 1;
    //当前进度步骤，-1 表示尚未选择
    private int pro = -1;


    /**
     * Tiers for this GameID, loaded by getDwList from the cached JSON and handed to DwScreenPopup;
     * empty when no entry matches.
     */
    private List<GameTierBean.TierListBean> DuanTierList = new ArrayList<>();
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    /**
     * Set by setOrderType from the title and GameID. Values 1–3 come from title keywords, 4 means
     * a win-point style score, 5 comes from a GameID list, 6 means session based and 0 is the
     * default.
     */
    private int OrderType = 0;

    /**
     * Starts from the order but setOrderType may reset it to 0. Recommended orders (1) ask for
     * tier or score; others ask for free text.
     */
    private int IsRecommend = 0;


    /**
     * Result of util.isOptGame for this GameID; with IsRecommend it decides whether the tier and
     * score dialogs are used at all.
     */
    private boolean ISOPTGAME = false;
    /**
     * Makes the score row visible and, for recommended orders other than type 0, makes a score
     * mandatory in SubmitAudit.
     */
    private boolean showGrade = false;
    private boolean showSession = false;
    /**
     * 1 gives showSessionDialog a 0–10 list; any other value, including the default -1, gives 0–5.
     */
    private int SessionType = -1;
    /**
     * Runs the image-pick flow and reports the chosen path back through success().
     */
    private PhotoPresenters photoPresenters;
    /**
     * Read from the intent (default 0). At 0 the texts say the user receives the fee and pays the
     * deposit; at 1 they say the user pays the fee and is compensated.
     */
    private int IsPublish;
    /**
     * Local path of the evidence image set by success(); SubmitAudit requires it and the STS
     * response uploads it.
     */
    private String ImageUrl = "";

    /**
     * Password typed into the pay dialog, kept until the upload finishes so the handler can send
     * it with LevelOrderCancel.
     */
    String InputContent = "";
    private OptionsPickerView pvOptions;


    /**
     * Callback for MyDialogHint. Confirm type 16 switches the order tab and closes the page; any
     * other confirm, including type 2 from showPayDialog, stores the password and starts the
     * upload chain.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String pass) {

            if (confirmType == 16) {
                EventBus.getDefault().post(2, "ChangeOrderTab");
                finish();
            } else {
                InputContent = pass;
                GetSTS();
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {

        }
    };


    @ViewInject(R.id.iv_add)
    ImageView iv_add;


    /**
     * Created during field initialisation, so it is bound to the thread that builds the activity;
     * the OSS callbacks post here to reach that thread.
     */
    private Handler mHandler = new MyHandler();
    /**
     * Built only when the STS response arrives, so ossUpload must not run before GetSTS has
     * succeeded.
     */
    private OSSClient oss;
    /**
     * Public URL of the uploaded image, set by the handler; LevelOrderProgressAdd and
     * LevelOrderMessageAdd both send it.
     */
    private String UpServiceUrls = "";
    /**
     * Pending upload tasks, cancelled and cleared by the handler's failure branch.
     */
    private List<OSSAsyncTask> tasks = new ArrayList<OSSAsyncTask>();


    /**
     * Reads the intent, derives order type and bounds, fills the header and starts the background
     * requests; the form rows appear only as showProView is called later.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        util = new Util();
        photoPresenters = new PhotoPresenters(this);
        tv_title.setText("申请撤销");
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        photoBean = (LevelOrderProgressList) getIntent().getSerializableExtra("photoBean");
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        GameID = orderDeatilsBean.getGameID();
        ISOPTGAME = util.isOptGame(GameID + "");

        // Read before setOrderType because that method may reset it to 0 for placement or
        // promotion titles it does not support.
        IsRecommend = orderDeatilsBean.getIsRecommend();

        //计算订单类型
        setOrderType();
        //显示订单标题颜色
        setOrderTitle();
        //进行推荐定价
        if (IsRecommend == 1)
            RecommendPrice(orderDeatilsBean.getTitle(), orderDeatilsBean.getZoneServerID(), orderDeatilsBean.getIsPub() == 3 ? "1" : "0");
        if (photoBean == null)
            LevelOrderProgressList();


        // Each setTextColor call recolours one phrase inside the hint.
        if (IsPublish == 0) {
            Util.setTextColor(txt_end_hint, "相关证据截图", "#333333");
            Util.setTextColor(txt_end_hint, "选择无进度申请0元撤销", "#333333");
        } else {
            txt_end_hint.setVisibility(View.GONE);
        }

        // Titles containing "全胜订单" count as this special order unless InGoodPrice is 2; the flag
        // goes to PayForPricePop together with qsHint.
        isqsorder = orderDeatilsBean.getTitle().contains("全胜订单") && orderDeatilsBean.getInGoodPrice() != 2;
        if (IsPublish == 1 && isqsorder) {
            GetVictoryOrderCancelInfo();
        }

    }

    boolean isqsorder;

    /**
     * Derives OrderType, SessionType, showSession, showGrade and the score bounds from the title
     * and GameID. Example: GameID 100 with "晋级赛" in the title gives OrderType 6 with SessionType
     * 2, so a 0–5 session picker.
     */
    private void setOrderType() {
        String Title = orderDeatilsBean.getTitle();
        OrderType = 0;
        // Keyword defaults, which the GameID branches below may overwrite.
        if (Title.contains("战力"))
            OrderType = 1;
        else if (Title.contains("巅峰"))
            OrderType = 2;
        else if (Title.contains("表现分"))
            OrderType = 3;
        // For 100 and 156, "定位赛" gives the session type; "晋级赛" does so only for 100. For 156 a
        // "晋级赛" title falls through to IsRecommend = 0 and keeps its keyword OrderType.
        if (GameID == 100 || GameID == 138 || GameID == 239 || GameID == 156) {
            if (GameID == 100 || GameID == 156) {
                if (Title.contains("定位赛")) {
                    OrderType = 6;
                    showSession = true;
                    SessionType = 1;
                } else if (GameID == 100 && Title.contains("晋级赛")) {
                    OrderType = 6;
                    showSession = true;
                    SessionType = 2;
                } else if (Title.contains("定位赛") || Title.contains("晋级赛")) {
                    IsRecommend = 0;
                } else {
                    // GameID 156 becomes type 4 only when the title mentions "胜点"; GameID 100
                    // always becomes type 4 here.
                    if (GameID == 156) {
                        if (Title.contains("胜点")) {
                            OrderType = 4;
                        } else
                            OrderType = 0;
                    } else
                        OrderType = 4;


                }

            } else {
                // For 138 and 239 only "定位赛" leads to sessions; the next branch is reached only by
                // "晋级赛" titles, which turn recommendation off.
                if (Title.contains("定位赛")) {
                    OrderType = 6;
                    showSession = true;
                    SessionType = 1;
                } else if (Title.contains("定位赛") || Title.contains("晋级赛")) {
                    IsRecommend = 0;
                } else {

                    OrderType = 4;
                }

            }
        } else if (GameID == 133 || GameID == 110 || GameID == 124 || GameID == 121) {
            OrderType = 5;
        }
        // Bounds per type: 1 gives 1000–20000; 2 or 3 give 0–3000; 4 gives 0–99 (showDwDialog may
        // widen it); 5 waits for the tier choice; 6 keeps the zero defaults; 0 gives 1000–3000.
        if (OrderType == 1 || OrderType == 2 || OrderType == 3) {
            MaxGrade = OrderType == 1 ? 20000 : 3000;
            MinGrade = OrderType == 2 || OrderType == 3 ? 0 : 1000;
        } else if (OrderType == 4) {
            MaxGrade = 99;
            MinGrade = 0;
        } else if (OrderType == 5) {
            showGrade = true;
        } else if (OrderType != 6) {
            MaxGrade = 3000;
            MinGrade = 1000;
        }

    }


    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Loads the tier list after initView so DuanTierList is ready before the tier popup can
        // open.
        getDwList();
    }

    /**
     * Row taps reopen the matching step; tv_sub runs validation, then either the coupon tip or the
     * pay dialog.
     */
    @Event(value = {R.id.rl_click1, R.id.rl_click2, R.id.rl_click2s, R.id.rl_click2sss, R.id.rl_click3, R.id.rl_click4, R.id.rl_click5, R.id.tv_sub, R.id.ll_left, R.id.rl_add})
    private void myOnclick(View view) {
        switch (view.getId()) {
            //申请撤销进度
            case R.id.rl_click1:
                showProDialog();
                break;
            //游戏段位
            case R.id.rl_click2:
                // checkProPos is the index picked in the progress dialog and tells DwScreenPopup
                // which variant to show.
                showDwDialog(checkProPos);
                break;
            //分数
            case R.id.rl_click2s:
                showCombatGradeDialog();
                break;
            //场次
            case R.id.rl_click2sss:
                showSessionDialog();
                break;
            //撤销原因
            case R.id.rl_click3:
                showRevokeReasonDialog();
                break;
            //修改价格
            case R.id.rl_click5:
                showEditPriceDialog();
                break;
            case R.id.tv_sub:
                //提交审核
                if (SubmitAudit()) {
                    // When a coupon is attached on the publisher side, djPrice is the frozen part
                    // of the price. Example: price 40 and coupon 30 give djPrice 10.
                    if (IsPublish == 1 && orderDeatilsBean.getTicketID1() != 0) {
                        int TicketAmount = orderDeatilsBean.getTicketAmount1();
                        int OrderPrice = orderDeatilsBean.getPrice();
                        int djPrice = OrderPrice - TicketAmount;
                        showTipDialog(orderDeatilsBean, pay1, TicketAmount, OrderPrice, djPrice);
                    } else
                        showPayDialog();
                }
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_add:
                if (photoPresenters != null)
                    photoPresenters.startPhoto();
                break;
        }
    }

    /**
     * Shows the coupon explanation only when pay1 lies strictly between djPrice and the coupon
     * amount; otherwise it goes straight to the pay dialog. Example: djPrice 10, coupon 30 and
     * pay1 "20" give dkPrice 10.0, so 10.0 is frozen and 10.0 is taken from the coupon, 20 in
     * total.
     */
    private void showTipDialog(OrderDeatilsBean orderDeatilsBean, String pay1, int TicketAmount, int OrderPrice, int djPrice) {
        Double dkPrice = Double.parseDouble(pay1) - djPrice;
        String content;
        String key1;
        String key2;
        String hint;
        if (Double.parseDouble(pay1) > djPrice && Double.parseDouble(pay1) < TicketAmount) {
            content = "若对方同意撤销，您将支付冻结陪 练费" + (double) djPrice + "元，并使用现金券抵扣" + dkPrice + "元，共计" + pay1 + "元。";
            key1 = "满" + (int) orderDeatilsBean.getTicketPubPrice1() + "减" + orderDeatilsBean.getTicketAmount1();
            key2 = dkPrice + "元";
            hint = "该" + key1 + "现金券，您可以在“我的-现金券-历史现金券”中支付" + key2 + "重新获取。";


            // cKey holds the phrases highlighted in content and hKey those in the hint, both in
            // the colour passed to TipsEntity.
            List<String> cKey = new ArrayList<>();
            cKey.add((double) djPrice + "元");
            cKey.add(dkPrice + "元");
            cKey.add(pay1 + "元");

            List<String> hKey = new ArrayList<>();
            hKey.add(key1);
            hKey.add(key2);
            TipsDialog tipsDialog = new TipsDialog();
            TipsEntity tipsEntity = new TipsEntity("提示", "继续", "", content, hint, "#E65050", "#E65050");
            tipsEntity.setcKey(cKey);
            tipsEntity.sethKey(hKey);
            tipsDialog.create(tipsEntity);
            // Pressing "继续" (continue) leads to the same password dialog as the no-coupon path.
            tipsDialog.setTipOnclickListener(hit -> showPayDialog());
            tipsDialog.show(getSupportFragmentManager(), "");
        } else {
            showPayDialog();
        }
    }

    /**
     * Summarises receive/pay amounts from pay1 and pay2 by IsPublish and asks for the password;
     * confirming reaches listener with type 2 and so starts GetSTS.
     */
    private void showPayDialog() {
        String head = IsPublish == 0 ? "您将收入" + pay1 + "元陪 练费，赔偿" + pay2 + "元保证金" : "您将获赔" + pay2 + "元保证金，支付" + pay1 + "元陪 练费";
        String end = IsPublish == 0 ? getString(R.string.hint_revocation_0) : getString(R.string.hint_revocation_1);
        new MyDialogHint().create(2, 2
                , head + "\n" + end, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, Util.getUserInfoList().getNoDigitalPass(), true)
                .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Forwards camera or gallery results so the presenter can report the picked image through
     * success().
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPresenters != null) {
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Colours and labels the title tag by IsPub: 1 blue "公共", 0 or 4 yellow "内部", 2 red "优质",
     * anything else "陪练"; then fills the title, price and region lines.
     */
    private void setOrderTitle() {
        int IsPub = orderDeatilsBean.getIsPub();
        int Color;
        if (IsPub == 1) {
            Color = ContextCompat.getColor(this, R.color.text_color_blue);
        } else if (IsPub == 0 || IsPub == 4) {
            Color = ContextCompat.getColor(this, R.color.yellow_color);
        } else if (IsPub == 2) {
            Color = ContextCompat.getColor(this, R.color.text_color_red);
        } else {
            Color = ContextCompat.getColor(this, R.color.pei_color);
        }

        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 2))
                .setSolidColor(Color)
                .build();
        tv_order_title_head.setBackground(drawable);
        String Title = IsPub == 1 ? "公共" : (IsPub == 0 || IsPub == 4) ? "内部" : IsPub == 2 ? "优质" : "陪练";
        tv_order_title_head.setText(Title);
        tv_details_title.setText("　　 " + orderDeatilsBean.getTitle());
        util.setPriceTxt(this, tv_price, orderDeatilsBean.getPrice() + "", 24);
        tv_details_area.setText(util.DistrictTransformation(orderDeatilsBean.getGame(), orderDeatilsBean.getZone(), orderDeatilsBean.getServer()));
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast, so the user is sent to
     * the earliest missing step.
     */
    private boolean SubmitAudit() {

        if (pro == -1) {
            ToastUtils.showShort("请选择进度");
            return false;
        }
        //推荐订单不强制
        if (IsRecommend == 0 && !strPro.equals("无进度") && TextUtils.isEmpty(tv_end2ss.getText().toString().trim())) {
            ToastUtils.showShort("请输入账号目前进度");
            return false;
        }

        // Session-based orders need the text even with no progress, because the text row is shown
        // for them whenever pro is 2 or more.
        if (OrderType == 6 && TextUtils.isEmpty(tv_end2ss.getText().toString().trim())) {
            ToastUtils.showShort("请输入账号目前进度");
            return false;
        }


        // For recommended orders, type 0 of an opt game needs a tier, and other types need a score
        // when the score row was enabled; "无进度" skips both.
        if (IsRecommend == 1) {
            if (OrderType == 0) {
                if (!strPro.equals("无进度")) {
                    if (ISOPTGAME && TextUtils.isEmpty(strDuan)) {
                        ToastUtils.showShort("请选择账号目前段位");
                        return false;
                    }
                }
            } else {
                if (!strPro.equals("无进度")) {
                    if (showGrade && TextUtils.isEmpty(Grade)) {
                        ToastUtils.showShort(OrderType == 4 ? "请输入账号目前胜点" : "请输入账号目前分数");
                        return false;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(reasonStr)) {
            ToastUtils.showShort("请选择撤销原因");
            return false;
        }

        // Reason index 4 asks for a typed supplementary reason.
        if (resonPos == 4 && TextUtils.isEmpty(tv_end4.getText().toString().trim())) {
            ToastUtils.showShort("请输入补充原因");
            return false;
        }


        // Both amounts come only from the price pop, so this fails until it has been confirmed
        // once.
        if (TextUtils.isEmpty(pay1) || TextUtils.isEmpty(pay2)) {
            ToastUtils.showShort("请填写您的收入与赔偿意愿");
            return false;
        }

        if (TextUtils.isEmpty(ImageUrl)) {
            ToastUtils.showShort("请上传凭证");
            return false;
        }


        return true;
    }


    //进度弹窗
    private int checkProPos = -1;

    /**
     * Opens the progress picker. Picking reveals the reason rows at once (pro 3) and opens the
     * next dialog in the chain. Index -1 means nothing was chosen and changes nothing.
     */
    private void showProDialog() {
        new RevokeProDialog().build(checkProPos).setClickListener((reulst, index) -> {
            if (index == -1)
                return;
            strPro = reulst;
            tv_end1.setText(reulst);
            pro = 3;
            showProView(3);
            checkProPos = index;
            // Non-recommended orders skip tier and score and go to sessions (type 6) or straight
            // to the reason.
            if (IsRecommend == 0) {
                if (OrderType == 6)
                    showSessionDialog();
                else
                    showRevokeReasonDialog();
            } else {
                // For opt games, index 1 or 3 opens the tier popup for types 0, 4 and 5, sessions
                // for 6 and the score pad otherwise. Index 2 goes to sessions or reason, and index
                // 0 opens nothing further.
                if (ISOPTGAME) {
                    if (index == 1 || index == 3) {
                        if (OrderType == 0)
                            showDwDialog(index);
                        else if (OrderType == 5 || OrderType == 4)
                            showDwDialog(index);
                        else if (OrderType == 6)
                            showSessionDialog();
                        else
                            showCombatGradeDialog();

                    } else if (index == 2) {
                        if (OrderType == 6)
                            showSessionDialog();
                        else
                            showRevokeReasonDialog();
                    }
                } else if (OrderType == 6)
                    showSessionDialog();
                else
                    showRevokeReasonDialog();
            }

        }).show(getSupportFragmentManager(), "");
    }


    /**
     * Tier text chosen in DwScreenPopup; used by SubmitAudit, getComment and the per-tier score
     * bounds.
     */
    private String strDuan = "";
    /**
     * Default selection index handed to the session picker.
     */
    private int Scrseenings = 0;

    /**
     * Opens the tier popup. A chosen top tier opens the score pad with bounds for that tier; any
     * other tier hides the score and moves on to the reason.
     */
    private void showDwDialog(int type) {
        tv_end2ss.setHint("请输入账号目前进度");
        // Titles with "已有" or "胜点" put the popup into the mode driven by this flag.
        boolean checkCutDw = orderDeatilsBean.getTitle().contains("已有") || orderDeatilsBean.getTitle().contains("胜点");

        DwScreenPopup dwScreenPopup = DwScreenPopup.creat();
        dwScreenPopup.setDuanPopData(3, type, checkCutDw, GameID + "", DuanTierList, strDuan,
                !strDuan.contains("大师") ? startGrade : "", !strDuan.contains("大师") ? endGrade : "");
        dwScreenPopup.setAreaOnClick((DwScreenPopup.MyAreaClickListener<AreaEntity>) (Type, content, type1, type2, item) -> {
                                             tv_end2.setText(content);
                                             strDuan = content;

                                             // Type 4 bounds by tier. Example: GameID 239 with
                                             // "大师" allows 0–2000, any other tier 0–99. For 156
                                             // tiers other than "钻石" or "大师", the setOrderType
                                             // bounds stay.
                                             if (OrderType == 4) {
                                                 if (GameID == 156) {
                                                     if (strDuan.contains("钻石") || strDuan.contains("大师")) {
                                                         if (strDuan.contains("钻石")) {
                                                             MinGrade = 0;
                                                             MaxGrade = 99;
                                                         } else if (strDuan.contains("大师")) {
                                                             MinGrade = 0;
                                                             MaxGrade = 1200;
                                                         }
                                                     }
                                                 } else if (GameID == 100 || GameID == 138) {
                                                     if (strDuan.contains("大师")) {
                                                         MinGrade = 0;
                                                         MaxGrade = 1000;
                                                     }else{
                                                         MinGrade = 0;
                                                         MaxGrade = 99;
                                                     }
                                                 } else if (GameID == 239) {
                                                     if (strDuan.contains("大师")) {
                                                         MinGrade = 0;
                                                         MaxGrade = 2000;
                                                     }else{
                                                         MinGrade = 0;
                                                         MaxGrade = 99;
                                                     }
                                                 }
                                                 showCombatGradeDialog();
                                                 return;
                                             }else if (OrderType == 5) {
                                                 if (GameID == 121 && strDuan.contains("车神")) {
                                                     MinGrade = 0;
                                                     MaxGrade = 3000;
                                                     showCombatGradeDialog();
                                                     return;
                                                 } else if (GameID == 110 && strDuan.contains("超影")) {
                                                     MinGrade = 2400;
                                                     MaxGrade = 3000;
                                                     showCombatGradeDialog();
                                                     return;
                                                 } else if (GameID == 124 && strDuan.contains("王牌")) {
                                                     MinGrade = 4200;
                                                     MaxGrade = 10000;
                                                     showCombatGradeDialog();
                                                     return;
                                                 } else if (GameID == 133 && strDuan.contains("传奇")) {
                                                     MinGrade = 3600;
                                                     MaxGrade = 5500;
                                                     showCombatGradeDialog();
                                                     return;
                                                 }
                                             }
                                             // Tiers without a score clear showGrade so
                                             // SubmitAudit does not require one and the score row
                                             // hides.
                                             showGrade = false;
                                             pro = 3;
                                             showProView(3);
                                             showRevokeReasonDialog();
                                     }
        );
        dwScreenPopup.show(getSupportFragmentManager(), "");
    }


    //游戏场次
    private void showSessionDialog() {
        rl_click2ss.setVisibility(View.VISIBLE);
        tv_end2ss.setHint("请输入，例如：1胜1负");
        List<String> mThirdDatas;
        if (SessionType == 1)
            mThirdDatas = Arrays.asList("0场", "1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场");
        else
            mThirdDatas = Arrays.asList("0场", "1场", "2场", "3场", "4场", "5场");
        initOptionPicker(pvOptions, mThirdDatas, Scrseenings, "场次");

    }

    /**
     * Builds a single-column picker when the passed one is null, loads Data into it and shows it;
     * picking hides the score row and opens the reason dialog.
     */
    private void initOptionPicker(OptionsPickerView pvOptions, List<String> Data, int postion1, String Title) {

        ArrayList<String> options1Items = new ArrayList<>();

        if (Data != null) {
            options1Items.addAll(Data);
        }
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                // options1 is the index of the chosen item in Data, so its label is shown as
                // picked.
                tv_end2sss.setText(Data.get(options1));
                showGrade = false;
                pro = 3;
                showProView(3);
                showRevokeReasonDialog();
            }).setContentTextSize(15)//设置滚轮文字大小
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setDividerColor(Color.parseColor("#ffffff"))
                    .setSelectOptions(postion1, -1)//设置默认选中项
                    .setBgColor(Color.parseColor("#ffffffff"))
                    .setTitleBgColor(Color.parseColor("#ffffffff"))  //标题背景颜色
                    .setTitleColor(Color.parseColor("#ff444444"))  //标题字体颜色
                    .setCancelColor(Color.parseColor("#ff666666"))  //取消按钮颜色
                    .setSubmitColor(Color.parseColor("#ff666666"))  //确定按钮颜色
                    .setTextColorCenter(Color.parseColor("#ff444444"))  //设置选中项文字颜色
                    .setTextColorOut(Color.parseColor("#ff999999"))  //设置非选中项的颜色
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setTitleText(Title)
                    .build();
        }

        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }


    /**
     * Score bounds passed to CombatGradePop; set by setOrderType and overwritten per tier in
     * showDwDialog.
     */
    int MaxGrade = 0;
    int MinGrade = 0;
    /**
     * Score typed in CombatGradePop; it is preselected when the pad reopens and is appended to the
     * comment for recommended orders.
     */
    private String Grade = "";

    /**
     * Sets showGrade before showProView so the score row becomes visible, then opens the number
     * pad limited to MinGrade–MaxGrade.
     */
    private void showCombatGradeDialog() {
        showGrade = true;
        int max = MaxGrade;
        int min = MinGrade;
        pro = 3;
        showProView(pro);
        tv_head2s.setText(orderDeatilsBean.getTitle().contains("胜点") ? "账号目前胜点" : "账号目前分数");
        tv_head2.setText(orderDeatilsBean.getGameID() == 101 ? "账号目前等级" : "账号目前段位");

        CombatGradePop combatGradePop = new CombatGradePop();
        combatGradePop.create(OrderType, Grade, min, max).setKeyboardOnClick((CombatGradePop.MyKeyboardClickListener<String>) price -> {

            tv_end2s.setText(price);
            Grade = price;
            pro = 3;
            showProView(pro);
            showRevokeReasonDialog();
        });
        combatGradePop.show(getSupportFragmentManager(), "");
    }


    /**
     * Index of the chosen reason (-1 before any pick); 4 needs the supplementary text in tv_end4.
     */
    int resonPos = -1;
    String reasonStr = "";

    //撤销原因
    private void showRevokeReasonDialog() {
        new AppllyReasonDialog().build(resonPos, IsPublish).setClickListener(new AppllyReasonDialog.mClickListener() {
            @Override
            public void click(String reulst, int index) {
                tv_end3.setText(reulst);
                reasonStr = reulst;
                resonPos = index;
                showProView(pro = 4);

                showEditPriceDialog();

            }
        }).show(getSupportFragmentManager(), "");
    }

    /**
     * pay1 is the fee amount and pay2 the deposit amount, both strings from the price pop; qsHint
     * is the rule text loaded for special orders.
     */
    private String pay1 = "", pay2 = "", qsHint = "";

    /**
     * Opens the amount pop with previous values and fills the breakdown. Example: IsPublish 0,
     * pay1 "30", pay2 "10" gives "预计收入" (expected income) and ¥20.0. With IsPublish 1 the same
     * amounts give "预计支出" (expected expense).
     */
    private void showEditPriceDialog() {
        PayForPricePop payForPricePop = new PayForPricePop();
        payForPricePop.create(isqsorder, qsHint, pay1, pay2, orderDeatilsBean, IsPublish).setKeyboardOnClick((PayForPricePop.MyKeyboardClickListener<String>) (p1, p2) -> {
            //修改价格
            pay1 = p1;
            pay2 = p2;
            tv_deatils_head1.setText(IsPublish == 0 ? "收入陪 练费" : "支出陪 练费");
            tv_deatils_head2.setText(IsPublish == 0 ? "赔偿保证金" : "获赔保证金");
            // Html.fromHtml("&yen") yields the "¥" sign.
            tv_deatils_end1.setText(Html.fromHtml("&yen").toString() + " " + pay1);
            tv_deatils_end2.setText(Html.fromHtml("&yen").toString() + " " + pay2);


            if (IsPublish == 0)
                if (Double.parseDouble(pay1) >= Double.parseDouble(pay2))
                    tv_deatils_head3.setText("预计收入");
                else
                    tv_deatils_head3.setText("预计赔偿");
            else {
                if (Double.parseDouble(pay2) > Double.parseDouble(pay1))
                    tv_deatils_head3.setText("预计获赔");
                else
                    tv_deatils_head3.setText("预计支出");
            }


            // The net amount is the absolute difference, printed as a double, so 30 − 10 shows as
            // 20.0.
            if (Double.parseDouble(pay1) >= Double.parseDouble(pay2))
                tv_deatils_end3.setText(Html.fromHtml("&yen").toString() + (Double.parseDouble(pay1) - Double.parseDouble(pay2)));
            else
                tv_deatils_end3.setText(Html.fromHtml("&yen").toString() + (Double.parseDouble(pay2) - Double.parseDouble(pay1)));

            pro = 5;
            showProView(pro);
        });
        payForPricePop.show(getSupportFragmentManager(), "");
    }


    /**
     * Recomputes every row's visibility from the step value and the order flags, so it can be
     * called again after any field changes.
     */
    private void showProView(int pro) {
        rl_click1.setVisibility(View.VISIBLE);
        rl_click2.setVisibility(pro >= 2 && !strPro.equals("无进度") && (OrderType == 0 || OrderType == 4 || OrderType == 5) && ISOPTGAME && IsRecommend == 1 ? View.VISIBLE : View.GONE);
        rl_click2s.setVisibility(pro >= 2 && !strPro.equals("无进度") && OrderType != 0 && ISOPTGAME && IsRecommend == 1 && showGrade ? View.VISIBLE : View.GONE);
        // The free-text row shows for non-recommended orders with progress, or for type 6 orders
        // whatever progress was chosen.
        rl_click2ss.setVisibility((pro >= 2 && !strPro.equals("无进度") && IsRecommend == 0) || pro >= 2 && OrderType == 6 ? View.VISIBLE : View.GONE);
        rl_click2sss.setVisibility(pro >= 2 && OrderType == 6 ? View.VISIBLE : View.GONE);

        rl_click3.setVisibility(pro >= 3 ? View.VISIBLE : View.GONE);
        rl_click4.setVisibility(pro >= 3 && resonPos == 4 ? View.VISIBLE : View.GONE);
        rl_deatils5.setVisibility(pro >= 3 ? View.VISIBLE : View.GONE);
        ll_item_deails.setVisibility(pro == 5 ? View.VISIBLE : View.GONE);

        line1.setVisibility(pro >= 2 ? View.VISIBLE : View.GONE);
        line2.setVisibility(pro >= 4 ? View.VISIBLE : View.GONE);
        line3.setVisibility(pro == 5 ? View.VISIBLE : View.GONE);

    }


    /**
     * Recommended tier range parsed from RecommendPrice's Task; both stay empty when that request
     * is not made or its Task has no "-".
     */
    private String startGrade = "";
    private String endGrade = "";

    /**
     * Parses the cached tier JSON and keeps the entry for GameID; the loop returns after the first
     * match. Parse errors are printed and leave DuanTierList as it was.
     */
    private void getDwList() {
        String T_GameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, "");
        try {
            List<GameTierBean> list = GsonTools.fromJsonArray(T_GameTierlist, GameTierBean.class);
            for (GameTierBean bean : list) {
                if (GameID == bean.getGameID()) {
                    DuanTierList = bean.getTierList();
                    // For GameID 107 the tier "最强王者" is renamed to "王者" in the kept list.
                    if (GameID == 107) {
                        for (GameTierBean.TierListBean tierListBean : DuanTierList) {
                            if (tierListBean.getTierName().equals("最强王者")) {
                                tierListBean.setTierName("王者");
                            }
                        }
                    }
                    // For 156 ("大师") and 133 ("传奇") that tier gets one level named like the tier
                    // itself.
                    if (GameID == 156 || GameID == 133) {
                        if (DuanTierList.size() == 0)
                            return;
                        for (GameTierBean.TierListBean tierListBean : DuanTierList) {
                            String key;
                            if (GameID == 156)
                                key = "大师";
                            else
                                key = "传奇";
                            if (tierListBean.getTierName().equals(key)) {
                                List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
                                GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                                levelListBean.setLevelName(key);
                                LevelList.add(levelListBean);
                                tierListBean.setLevelList(LevelList);
                            }
                        }
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Uploads the local image to OSS under "Progress/" + serial + "_" + date + a random 0–999 +
     * the extension. Example: ".jpg" gives a key ending ".jpg". The path must contain a dot,
     * because the extension and content type are taken from its last one.
     */
    public void ossUpload(String strPath) {


        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentType(Util.getcontentType(strPath.substring(strPath.lastIndexOf("."))));
        String objectkey = "Progress/" + orderDeatilsBean.getSerialNo() + "" + "_" + TimeUtil.getNowDate() + "" + (int) (Math.random() * 1000d) + "" + strPath.substring(strPath.lastIndexOf("."));
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("example-bucket01", objectkey, strPath);
        put.setMetadata(meta);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize,
                                   long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // The task is kept so the failure branch can cancel it. The callbacks run on SDK threads,
        // so results go through mHandler.
        tasks.add(oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                Message msg = new Message();
                Bundle b = new Bundle();// 存放数据
                // The public URL is the endpoint joined with the object key; handler case 1001
                // reads it.
                b.putString("url", Constants.OSS_ENDPOINT + "/" + objectkey);
                msg.setData(b);
                msg.what = 1001;
                mHandler.sendMessageDelayed(msg, 0);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                mHandler.sendEmptyMessage(1002);
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("ErrorCode" + serviceException.getErrorCode());
                }
            }
        }));

    }


    /**
     * Runs the upload outcome on the activity thread. 1001 stores the URL and sends the cancel
     * request with the stored password. 1002 clears the URL, cancels pending tasks, hides loading
     * and asks for a retry.
     */
    public class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    UpServiceUrls = msg.getData().getString("url");
                    if (!TextUtils.isEmpty(UpServiceUrls)) {
                        LevelOrderCancel(InputContent.trim());
                    }
                    break;
                case 1002: {
                    UpServiceUrls = "";

                    if (tasks.size() != 0) {

                        for (int i = 0; i < tasks.size(); i++) {
                            tasks.get(i).cancel();
                        }
                        tasks.clear();
                    }

                    Util.dismissLoading();
                    ToastUtils.showShort("图片上传失败，请重试。");
                }

                break;
            }
        }

    }

    /**
     * 处理返回结果
     *
     * @param action
     * @param result
     */
    private void dispReuslt(String action, String result) {
        if (action.contains("GetVictoryOrderCancelInfo")) {
            RuleInfo ruleInfo = GsonTools.changeGsonToBean(result, RuleInfo.class);
            if (ruleInfo.getReturnCode() == 1) {
                if (ruleInfo.getResult() != null && ruleInfo.getResult().size() > 0) {
                    RuleInfo.ResultBean resultBean = ruleInfo.getResult().get(0);
                    qsHint = resultBean.getContent();
                }
            }
        }
    }

    /**
     * 处理返回结果
     *
     * @param action
     * @param result
     */
    private void dispReuslt(String action, int Result, String Err, JSONObject object, String result) {


        try {
            if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
                Util.ToLogin(this, Result);
            } else {

                if (action.equals(Constants.Action_RecommendPrice)) {
                    //定价
                    RecommendPrice recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                    LogUtil.e(recommendPrice.getTask().contains("-") + "");
                    // A Task "X-Y" gives startGrade X and endGrade Y. For GameID 101, endGrade is
                    // the text of Y before "装备" and keeps its old value when "装备" is absent.
                    if (recommendPrice.getTask().contains("-")) {
                        String[] assigns = recommendPrice.getTask().split("-");
                        if (assigns.length > 1) {
                            if (GameID == 101) {

                                startGrade = assigns[0];
                                String sub = assigns[1];
                                if (sub.contains("装备")) {
                                    endGrade = sub.substring(0, sub.indexOf("装备"));
                                }
                            } else {
                                startGrade = assigns[0];
                                endGrade = assigns[1];
                            }
                            LogUtil.e(startGrade + endGrade);
                        }
                    }

                } else if (action.equals(Constants.Action_GetSTS)) {
                    //获取临时token
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"),
                            object.getString("AccessKeySecret"), object.getString("SecurityToken"));
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
                    conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
                    conf.setMaxConcurrentRequest(8); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
                    ossUpload(ImageUrl);
                } else if (action.equals(Constants.Action_LevelOrderCancel)) {
                    // Only Result 1 continues the chain; otherwise the server's Err text is shown
                    // and nothing more is sent.
                    if (!object.isNull("Result")) {
                        if (object.getInt("Result") == 1) {
                            LevelOrderProgressAdd();
                        } else if (!object.isNull("Err")) {
                            ToastUtils.showShort(object.getString("Err"));
                        }
                    }
                } else if (action.equals(Constants.Action_LevelOrderProgressAdd)) {
                    LevelOrderMessageAdd(UpServiceUrls);
                } else if (action.equals(Constants.Action_LevelOrderMessageAdd)) {
                    ToastUtils.showShort("提交成功");
                    // Other screens listening on the "refresh" tag can reload the order.
                    EventBus.getDefault().post("刷新订单", "refresh");
                    finish();
                } else if (action.equals(Constants.Action_LevelOrderProgressList)) {
                    photoBean = GsonTools.changeGsonToBean(result, LevelOrderProgressList.class);

                } else {
                    LogUtil.e("系统无法识别该订单任务，请手动选择订单任务发布订单哦！");
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            // An STS reply that cannot be used is treated like a failed upload so the loading
            // state is cleared.
            if (action.equals(Constants.Action_GetSTS))
                mHandler.sendEmptyMessage(1002);
        }


    }

    /**
     * 获取全胜订单的撤销说明
     */
    private void GetVictoryOrderCancelInfo() {
        String[] keyList = new String[]{"TimeStamp"};
        List<String> valueList = new ArrayList<>();
        valueList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("share/GetVictoryOrderCancelInfo", keyList, valueList);
    }

    /**
     * Asks for a recommended price; the reply fills startGrade/endGrade in dispReuslt.
     */
    private void RecommendPrice(String Title, String ZoneServerID, String PriceType) {
        String[] keyList = new String[]{"Title", "ZoneServerID", "PriceType"};
        List<String> valueList = new ArrayList<>();
        valueList.add(Title);
        valueList.add(ZoneServerID);
        valueList.add(PriceType);
        GetDGHttp(Constants.Action_RecommendPrice, keyList, valueList);
    }


    /**
     * Builds the comma-joined comment: progress, then tier and score or free text, then reason,
     * then the supplementary text for index 4. Example: progress P, tier T, score 25, reason R
     * gives "P,T25,R".
     */
    private String getComment() {
        return tv_end1.getText().toString() + "," +
                (IsRecommend == 1 ? (checkProPos == 2 ? Grade : strDuan + Grade) : tv_end2ss.getText().toString().trim()) + "," +
                reasonStr +
                (resonPos != 4 ? "" : "," + tv_end4.getText().toString());
    }

    /**
     * Sends the cancellation with the agreed fee and deposit and the typed password; Flag is
     * always "0" here.
     */
    private void LevelOrderCancel(String PayPass) {
        String[] keyList = new String[]{"ODSerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass"};
        List<String> valueList = new ArrayList<>();
        valueList.add(orderDeatilsBean.getSerialNo());
        valueList.add("0");
        valueList.add(pay1);
        valueList.add(pay2);
        valueList.add(getComment());
        valueList.add(PayPass);
        GetDGHttp(Constants.Action_LevelOrderCancel, keyList, valueList);
    }

    /**
     * Adds a progress entry with message "撤销" and the uploaded image URL.
     */
    private void LevelOrderProgressAdd() {
        String[] keys = new String[]{"ODSerialNo", "Msg", "Img"};
        List<String> values = new ArrayList<>();
        values.add(orderDeatilsBean.getSerialNo());
        values.add("撤销");
        values.add(UpServiceUrls);
        GetDGHttp(Constants.Action_LevelOrderProgressAdd, keys, values);

    }

    /**
     * Posts the image URL as an order message; "t" carries a random number, so each request's
     * values differ.
     */
    private void LevelOrderMessageAdd(String UpServiceUrl) {
        String[] keyList = new String[]{"ODSerialNo", "Msg", "t"};
        List<String> valueList = new ArrayList<>();
        valueList.add(orderDeatilsBean.getSerialNo());
        valueList.add(UpServiceUrl);
        valueList.add(Math.random() + "");
        GetDGHttp(Constants.Action_LevelOrderMessageAdd, keyList, valueList);

    }

    /**
     * Requests temporary upload credentials; no parameters are sent.
     */
    private void GetSTS() {
        String[] keys = new String[]{};
        List<String> values = new ArrayList<>();
        GetDGHttp(Constants.Action_GetSTS, keys, values);
    }

    private void LevelOrderProgressList() {
        String[] keys = new String[]{"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(orderDeatilsBean.getSerialNo());
        GetDGHttp(Constants.Action_LevelOrderProgressList, keys, values);
    }

    /**
     * Signed request bound to the activity lifetime: it runs on io and delivers on the main
     * thread. Result defaults to 1 when absent or empty. If Result is present but Err is missing,
     * getString throws, the catch prints it and dispReuslt is not called.
     */
    public void GetDGHttp(String action, String[] keys, List<String> values) {

        Observable.getInstance().GetHttpDG(action, keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                Util.dismissLoading();
                if (result != null && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int Result = 1;
                        String Err = "";
                        if (!object.isNull("Result")) {
                            String RSUlT = object.getString("Result");
                            if (!TextUtils.isEmpty(RSUlT))
                                Result = Integer.parseInt(RSUlT);
                            Err = object.getString("Err");
                        }
                        dispReuslt(action, Result, Err, object, result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                // Only a failed STS request needs the handler's failure path, which clears the
                // loading state and the pending upload.
                if (action.equals(Constants.Action_GetSTS))
                    mHandler.sendEmptyMessage(1002);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Unsigned variant used for the special-order rule; the raw reply goes to the two-argument
     * dispReuslt.
     */
    public void GetHttp(String action, String[] keys, List<String> values) {

        Observable.getInstance().GetHttp(action, keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                Util.dismissLoading();
                if (result != null && !TextUtils.isEmpty(result)) {
                    dispReuslt(action, result);

                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * IPhotoView callbacks give PhotoPresenters this activity as context and host; no fragment is
     * involved.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Receives the picked image path, keeps it for the upload and previews it in the add button.
     */
    @Override
    public void success(String url) {
        ImageUrl = url;
        LoadLocalImageUtil.getInstance().displayFromSDCard(ImageUrl, iv_add);

    }

    /**
     * Lets the presenter release what it holds once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
        }
    }
}
