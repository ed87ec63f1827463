/*
 * Drives the bottom action bar of an order detail screen: it reads the order bean from its
 * arguments, picks up to three right-hand action buttons and two left-hand shortcut slots from the
 * order's status, cancel status and the IsPublish side, and routes clicks to server actions. Each
 * right-hand button carries an action code in Char1–Char3; RightBtnClick turns a code into a
 * MyDialogHint whose answer reaches rechargeOnclickListener, which sends the request through
 * GetDGHttp or GetHttp. Responses land in dispReuslt or the GetHttp observer, which post EventBus
 * refresh events and set RefreshList, broadcast again from onDestroy. Resend and edit go through
 * InternalDecision, an optional chain of member and rights requests that fills MembersID, and
 * finally getFollowInvoiceBean, which opens a release screen; orderDeatilsBean, AppointType,
 * MembersID and count are the shared state along that chain.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.dream.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderRightInfo;
import io.dcloud.H514D19D6.dream.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.UpPhotoActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is inflated by the xUtils ContentView annotation and each ViewInject field is bound
 * to its view before initView runs, so those fields can be used directly in initView,
 * setLeftBottom and setSubstanceAndChar.
 */
@ContentView(R.layout.fr_or_btn_bottom)
public class MyOrBtnBottomFragment extends BaseFragment {
    /**
     * Icon for the left-hand slot rl1; setLeftBottom swaps its background to the share icon when
     * that slot is shown.
     */
    @ViewInject(R.id.iv_bottom1)
    ImageView iv_bottom1;

    /**
     * Icon for the second left-hand slot; setLeftBottom picks the find-similar or resend icon from
     * IsPublish.
     */
    @ViewInject(R.id.iv_bottom2)
    ImageView iv_bottom2;

    /**
     * Filled from a successful LevelOrderProgressList response in dispReuslt, parsed from the
     * whole response body.
     */
    private LevelOrderProgressList photoBean;

    @ViewInject(R.id.ll_right_bottom)
    LinearLayout ll_right_bottom;

    /**
     * First of three right-hand action buttons; setSubstanceAndChar sets its text and hides it
     * when its action code is -1.
     */
    @ViewInject(R.id.tv_state1)
    TextView tv_state1;
    @ViewInject(R.id.tv_state2)
    TextView tv_state2;
    @ViewInject(R.id.tv_state3)
    TextView tv_state3;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    /**
     * Leave-message entry; setLeftBottom hides it only for status 11, and clicking it clears the
     * red dot through RedHotMsg before opening the message screen.
     */
    @ViewInject(R.id.rl_bottom_message)
    RelativeLayout rl_bottom_message;
    /**
     * Text of the left-hand slots; toNext compares these labels with fixed strings to decide what
     * a click does, so the labels set in setLeftBottom must match those strings exactly.
     */
    @ViewInject(R.id.tv_bottom1)
    TextView tv_bottom1;
    @ViewInject(R.id.tv_bottom2)
    TextView tv_bottom2;
    /**
     * Action codes of the three right-hand buttons, set together in setSubstanceAndChar; -1 means
     * the button is hidden. The click listener reads them to pick the code for RightBtnClick, and
     * RightBtnClick code 4 checks all three for code 7.
     */
    private int Char1, Char2, Char3;
    /**
     * Label arrays read in toShare: statusArr is indexed by Status - 10 and cancelstatus_arr by
     * CancelStatus - 10, so status 13 reads statusArr[3].
     */
    private String[] statusArr;
    private String[] cancelstatus_arr;
    private int userid;
    private String MembersID;
    private int GameID;
    /**
     * Besides 1–3, AddMember handling sets 4. getFollowInvoiceBean sends zhiding 1 only for 1 and
     * modifyOrder 1 only for 3, so 2 and 4 both open the release screen without either flag.
     */
    private int AppointType = 0;//指定 1，重发 2，修改订单 3
    /**
     * Read from the arguments with default 0; 0 selects the button set with find-similar, upload
     * image and take over, any other value the set with delete, edit, resend and settle. It also
     * decides how amounts from CancelCmt are read in confirm type 5 and in the agree-to-withdraw
     * message.
     */
    private int IsPublish;
    /**
     * Copied from the order in initView. Values 3 and 4 turn off similar-order matching and pick
     * type 2 or 4 for the release screens; 0 and 4 send InternalDecision through the rights
     * lookup.
     */
    private int IsPub;
    private ShareOrderBean shareOrderBean;
    private int path;
    /**
     * Zone index found in getTop and server index within that zone; both stay -1 until a name
     * matches, and once AreaLeft is set later getTop calls do not search again.
     */
    private int AreaLeft = -1;
    private int Areacenter = -1;
    /**
     * Set to true after any successful state-changing request in dispReuslt; onDestroy posts its
     * value under the tag "RefreshList" whether it is true or false.
     */
    private boolean RefreshList = false;
    @ViewInject(R.id.iv_red_hot)
    ImageView iv_red_hot;
    /**
     * Up to two title keywords found by SimilarOrder or by IsRanking; SearchStrs is the same
     * keywords joined by a single space and is sent to the similar-order screen.
     */
    List<String> screenReulst = new ArrayList<>();
    String SearchStrs = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered first so that the unregister in onDestroy always has a matching registration,
        // even when the bean argument is missing and the method returns early.
        EventBus.getDefault().register(this);
        OrderDeatilsBean orderDeatilsBean = (OrderDeatilsBean) getArguments().getSerializable("bean");
        // Without the "bean" argument, none of the status buttons or bottom icons are set up.
        if(orderDeatilsBean==null){
            return;
        }
        // IsPublish has to be read before SimilarOrder and StatusSorting, because both branch on
        // it.
        IsPublish = getArguments().getInt("IsPublish", 0);
        path = getArguments().getInt("path", 0);
        statusArr = getResources().getStringArray(R.array.status_arr);
        cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);
        // The current user id is compared as a string with ArbitrationUserID and CancelUserID in
        // StatusSorting to decide who may cancel arbitration or withdrawal.
        userid = Util.getUserId();
        // Only the keyword matching is guarded: on any exception a reload hint is shown, and the
        // status buttons are still set up below.
        try {
            GameID = orderDeatilsBean.getGameID();
            IsPub = orderDeatilsBean.getIsPub();
            // Only these six game IDs get keyword matching; for any other game SearchStrs stays ""
            // and the similar-order screen gets an empty search string.
            switch (GameID) {
                case 107:
                    SimilarOrder(Util.keyWord107, orderDeatilsBean.getTitle());
                    break;
                case 100:
                    SimilarOrder(Util.keyWord100, orderDeatilsBean.getTitle());
                    break;
                case 121:
                    SimilarOrder(Util.keyWord121, orderDeatilsBean.getTitle());
                    break;
                case 124:
                    SimilarOrder(Util.keyWord124, orderDeatilsBean.getTitle());
                    break;
                case 125:
                    SimilarOrder(Util.keyWord125, orderDeatilsBean.getTitle());
                    break;
                case 126:
                    SimilarOrder(Util.keyWord126, orderDeatilsBean.getTitle());
                    break;
            }

        } catch (Exception e) {
            ToastUtils.showShort("加载异常，请重新打开详情");
        }
        LogUtil.e("刷新进度:"+orderDeatilsBean.getStatus());
        // StatusSorting also stores the bean in the orderDeatilsBean field, which setLeftBottom's
        // callers, the click handlers and every request helper read.
        StatusSorting(orderDeatilsBean);
        setLeftBottom(orderDeatilsBean);
    }

    /**
     * Example: status 16 with cancel status 13 matches neither condition, so rl1 is hidden and the
     * message entry is shown; status 11 shows the share slot and hides the message entry.
     */
    public void setLeftBottom(OrderDeatilsBean orderDeatilsBean) {
        int Status = orderDeatilsBean.getStatus();
        int CancelStatus = orderDeatilsBean.getCancelStatus();

        // The share slot is shown for status 17, status 11, or status 16 with cancel status 12, 15
        // or 16; every other combination hides it.
        if (Status == 17 || Status == 11 || (Status == 16 && (CancelStatus == 12 || CancelStatus == 15 || CancelStatus == 16))) {
            tv_bottom1.setText("分享");
            iv_bottom1.setBackgroundResource(R.mipmap.icon_bottom_share);
            if (Status == 11) {
                rl_bottom_message.setVisibility(View.GONE);
            } else {
                rl_bottom_message.setVisibility(View.VISIBLE);
            }
            rl1.setVisibility(View.VISIBLE);

        } else {
            rl_bottom_message.setVisibility(View.VISIBLE);
            rl1.setVisibility(View.GONE);
        }
        // Slot 2 is labelled "找相似" (find similar) when IsPublish is 0 and "重发" (resend) otherwise,
        // and toNext relies on exactly these texts.
        tv_bottom2.setText(IsPublish == 0 ? "找相似" : "重发");
        iv_bottom2.setBackgroundResource(IsPublish == 0 ? R.mipmap.icon_find_similar_order : R.mipmap.icon_repeat_order);

    }

    /**
     * All three right-hand buttons share one OnMultiClickListener built with 1000, and the
     * listener decides from the view id which action code to use.
     */
    @Override
    protected void setListener() {
        tv_state1.setOnClickListener(onMultiClickListener);
        tv_state2.setOnClickListener(onMultiClickListener);
        tv_state3.setOnClickListener(onMultiClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * xUtils binds this handler to the listed view IDs; only the IDs named in the switch below do
     * anything, and any other bound ID falls through without effect.
     */
    @Event(value = {2131300848, 2131300213, 2131299207, 2131299205, 2131298633, 2131298592, 2131298717, 2131298552, 2131300654,
            2131300813, 2131300049, 2131300538, 2131300291, 2131298578, 2131300463, 2131300176, 2131298580, 2131299258,
            2131300278, 2131298758, 2131298715, 2131298683, 2131298670, 2131298581, 2131298610, 2131300588, 2131300940})
    private void orderdetailsfragmentOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_message:
                // RedHotMsg(2) clears the unread marker for this order before the message screen
                // opens.
                RedHotMsg(2);
                // Request code 1; the screen also gets the order serial number, title, the
                // upload-image flag from Util and IsPublish.
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity.class).putExtra("SerialNo", orderDeatilsBean.getSerialNo()).putExtra("OrderTitle", orderDeatilsBean.getTitle()).putExtra("showUpImg", new Util().getShowUpImg(orderDeatilsBean)).putExtra("IsPublish", IsPublish), 1);
                break;
            case R.id.tv_follow:
                // With IsPublish 0 this button opens the similar-order list with the keywords from
                // SimilarOrder; otherwise it starts the resend flow with AppointType 2.
                if (IsPublish == 0) {
                    startActivity(new Intent(getActivity(), SimilarOrderActvity.class).putExtra("SearchStrs", SearchStrs).putExtra("GameID", GameID + "").putExtra("IsPub", IsPub).putExtra("SourceOrder", orderDeatilsBean.getTitle()));
                } else {
                    if (orderDeatilsBean != null) {
                        AppointType = 2;
                        InternalDecision();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Repeat");
                    }
                }
                break;
            case R.id.rl2:
                toNext(2);
                break;
            case R.id.rl1:
                toNext(1);
                break;
            case R.id.rl_bottom_message:

                // Guards against a click arriving before the bean has been set.
                if (orderDeatilsBean == null) {
                    return;
                }
                RedHotMsg(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_LeaveMessage");
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity.class).putExtra("SerialNo", orderDeatilsBean.getSerialNo()).putExtra("OrderTitle", orderDeatilsBean.getTitle()).putExtra("IsPub", orderDeatilsBean.getIsPub() + "").putExtra("showUpImg", new Util().getShowUpImg(orderDeatilsBean)).putExtra("IsPublish", IsPublish), 1);
                break;
        }
    }


    /**
     * Walks the keyword array in its own order, not in title order, and keeps at most two matches.
     * Example: keywords [A, B, C] with title "B to C": B matches and is added, no second B is
     * found, C matches and is added, giving "B C". A keyword that occurs twice in the title, as in
     * "A to A", is added twice and the loop stops, giving "A A".
     */
    private void SimilarOrder(String[] keyWord, String titlt) {
        // Skipped when IsPublish is not 0, when there are no keywords, or when IsPub is 3 or 4; in
        // those cases SearchStrs keeps its earlier value.
        if (IsPublish != 0 || keyWord == null || IsPub == 3 || IsPub == 4) {
            return;
        }
        // Both results are reset first so that a second call does not add to the keywords of an
        // earlier one.
        screenReulst.clear();
        SearchStrs = "";
        int indexOf;
        for (String l : keyWord) {
            indexOf = titlt.indexOf(l);
            if (indexOf != -1) {
                if (screenReulst.size() < 2) {
                    screenReulst.add(l);
                    if (screenReulst.size() < 2) {
                        // A second occurrence of the same keyword fills the second place with it,
                        // so both ends of the range come from one keyword.
                        int ind = titlt.indexOf(l, indexOf + 1);
                        if (ind != -1) {
                            screenReulst.add(l);
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        // The kept keywords are joined with single spaces; with none, SearchStrs is set back to
        // "".
        if (screenReulst.size() != 0) {
            for (String s : screenReulst) {
                if (TextUtils.isEmpty(SearchStrs)) {
                    SearchStrs = s;
                } else {
                    SearchStrs += " " + s;
                }
            }
        } else {
            SearchStrs = "";
        }
    }

    /**
     * Uses the visible label of the clicked slot as the action key: id 1 reads tv_bottom1, any
     * other id reads tv_bottom2. A label that matches none of the four strings does nothing.
     */
    private void toNext(int id) {
        String state = id == 1 ? tv_bottom1.getText().toString() : tv_bottom2.getText().toString();
        if ("找相似".equals(state)) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "similar_order");
            startActivity(new Intent(getActivity(), SimilarOrderActvity.class).putExtra("SearchStrs", SearchStrs).putExtra("GameID", GameID + "").putExtra("IsPub", IsPub).putExtra("SourceOrder", orderDeatilsBean.getTitle()));
        } else if ("留言".equals(state)) {
            RedHotMsg(2);
            MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_LeaveMessage");
            startActivityForResult(new Intent(getActivity(), OrderMessageActivity.class).putExtra("SerialNo", orderDeatilsBean.getSerialNo()).putExtra("OrderTitle", orderDeatilsBean.getTitle()).putExtra("IsPublish", IsPublish), 1);
        } else if ("重发".equals(state)) {
            if (orderDeatilsBean != null) {
                // AppointType 2 marks a resend for InternalDecision and getFollowInvoiceBean, so
                // the release screen opens with neither the modify nor the appoint flag.
                AppointType = 2;
                InternalDecision();
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Repeat");
            }
        } else if ("分享".equals(state)) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Share");
            // Sharing first fetches share data; the share dialog is shown only when that response
            // arrives in GetHttp type 8.
            ShareOrder(orderDeatilsBean.getSerialNo());
        }
    }


    /**
     * One listener serves every MyDialogHint opened here, including dialogs opened from inside it,
     * such as the 1023 and 2001 dialogs. confirmType names the dialog and so decides which request
     * is sent, and InputContent carries the typed text, password or amount.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {

        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            if (orderDeatilsBean == null) {
                return;
            }
            switch (confirmType) {
                case 1:
                    // The Flag string also becomes the response type, so a successful
                    // LevelOrderOver with flag 0 or 1 leads to Invitation, and flag 2 deletes the
                    // end pictures.
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "0", "");
                    break;
                case 4:
                case 7:
                    // Confirming cancel-withdrawal (4) and cancel-arbitration (7) sends the same
                    // request: flag 1 with zero amounts and no comment or password.
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    break;
                case 5:
                    // CancelCmt is split on a space into two "name:amount" parts. Example: "支出:30
                    // 收入:20" with IsPublish 0 sends PayLevelBal 20 and RepEnsureBal 30; with
                    // IsPublish 1 it sends 30 and 20. The typed password goes as PayPass.
                    String[] split = orderDeatilsBean.getCancelCmt().split(" ");
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "2", IsPublish == 0 ? split[1].split(":")[1] : split[0].split(":")[1], IsPublish == 0 ? split[0].split(":")[1] : split[1].split(":")[1], "", InputContent);
                    break;
                case 8:
                    // Confirming the lock dialog sends the typed reason with Locked "1"; code 14
                    // below sends "0".
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), InputContent, "1");
                    break;
                case 9:
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "2", "");
                    break;
                case 10:
                    if (orderDeatilsBean == null) {
                        return;
                    }
                    // Confirming dialog 10 edits the order instead of deleting it; the delete
                    // request is sent from dialogCancel for the same type.
                    AppointType = 3;
                    InternalDecision();
                    break;
                case 11:
                    // Types 11 and 13 send the same abnormal-order request with the typed reason,
                    // and differ only in the Flag value, "1" or "0".
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), InputContent, "1");
                    break;
                case 13:
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), InputContent, "0");
                    break;
                case 14:
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), InputContent, "0");
                    break;
                case 15:
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "1", InputContent);
                    break;
                // Parses "first&~&second&~&third". "50&~&pw&~&0" sends Kind 0, Val 50, PayPass pw;
                // "0&~&&~&20" sends Kind 1, Val 20; "0&~&pw" only shows a success toast. Input
                // without the separator is one number: 0 shows the toast, and 30 sends Kind 1, Val
                // 30.
                case 1002:
                    boolean b = false;
                    if (InputContent.contains("&~&")) {

                        String[] split1 = InputContent.split("&~&");
                        if (split1.length > 2) {
                            // A zero third part sets b, so a zero first part then ends with the
                            // success toast; a non-zero third part with a zero first part sends
                            // Kind 1 at once and returns.
                            if (Integer.parseInt(split1[2]) == 0) {
                                b = true;
                            } else if (Integer.parseInt(split1[0]) == 0) {
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", split1[2], "");
                                return;
                            }
                        } else {
                            b = true;
                        }
                        if (Integer.parseInt(split1[0]) == 0) {
                            if (b) {
                                ToastUtils.showShort("操作成功！");
                            }
                        } else {
                            LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", split1[0], split1[1]);
                        }
                    } else {
                        if (Integer.parseInt(InputContent) == 0) {
                            ToastUtils.showShort("操作成功！");
                        } else {
                            LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", InputContent, "");
                        }
                    }
                    break;
                case 1022:
                    // Confirming the rating prompt opens the app store page and records an invite.
                    OpenMarket();
                    InsertInvite();

                    break;
                case 1023:
                    // The intermediate 1023 prompt leads to the password dialog of type 5, whose
                    // confirm sends the agreed cancel amounts; when IsPublish is 1 an extra
                    // warning is added to the text.
                    new MyDialogHint().create(2, 5, "(请仔细确认金额是否和协商结果一致！" + (IsPublish == 1 ? "请在确认撤销之前启动游戏顶号并修改密码！避免不必要的损失。" : "") + ")请输入支付密码：", true).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                    break;
                case 1016:
                    new Util().CallPhone(getActivity(), orderDeatilsBean.getMobile());
                    break;
                case 1017:
                    // HaveRealName "0" maps to status "12", "1" to "11" and any other value to
                    // "10" for the authentication screen.
                    String idCardStatus;
                    if (Util.getHaveRealName().equals("0")) {
                        idCardStatus = "12";
                    } else if (Util.getHaveRealName().equals("1")) {
                        idCardStatus = "11";
                    } else {
                        idCardStatus = "10";
                    }
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", idCardStatus).putExtra("channel", 2));

                    break;
                case 2001:
                    startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                    break;
            }
        }

        // Some dialogs do their main action from the cancel callback: type 10 deletes the order
        // with the typed reason, type 6 requests arbitration, type 2001 reopens the 1002 amount
        // input, and type 16 opens a problem page.
        @Override
        public void dialogCancel(int confirmType, String InputContent) {
            if (confirmType == 10) {
                LevelOrderDelSelf(orderDeatilsBean.getSerialNo(), InputContent);
            } else if (confirmType == 2001) {
                // The 1002 dialog is built with the user's no-digital-password setting from
                // Util.getUserInfoList, and its answer returns to case 1002 above.
                new MyDialogHint().create(2, 1002, getString(R.string.hint_type1002), "确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass()).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
            } else if (confirmType == 6) {
                LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());

            } else if (confirmType == 16) {
                if (orderDeatilsBean == null) {
                    return;
                }
                // The problem page (id 25) opens only for game 107 when the order's IsPub is not
                // 3.
                if (GameID == 107 && orderDeatilsBean.getIsPub() != 3) {
                    startActivity(new Intent(getActivity(), OrderProblemActivity.class).putExtra("problemID", 25).putExtra("title", "首图完单图"));
                }
            }
        }
    };

    /**
     * Replaces the stored bean but calls only setInProgressStatus, so the buttons change only when
     * the new status is 12 or 13; photoLis must not be null.
     */
    public void refreshPage(OrderDeatilsBean orderD, LevelOrderProgressList photoLis) {
        orderDeatilsBean = orderD;
        setInProgressStatus(photoLis.getLevelOrderProgressList());

    }

    /**
     * Runs on an RxJava io thread from getFollowInvoiceBean. getTop has to run first, since it
     * fills AreaZoneList, AreaLeft and Areacenter, which the next setters copy.
     */
    private FollowInvoiceBean gefollowInvoiceBean() {

        FollowInvoiceBean followInvoiceBean = new FollowInvoiceBean();
        followInvoiceBean.setTop(getTop());
        followInvoiceBean.setAreacenter(Areacenter);
        followInvoiceBean.setAreaLeft(AreaLeft);
        followInvoiceBean.setArea(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer());
        followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
        followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
        followInvoiceBean.setPageTitle(orderDeatilsBean.getGame() + ((orderDeatilsBean.getIsPub() == 3) ? "陪练" : "陪 练"));
        followInvoiceBean.setGameID(GameID + "");
        followInvoiceBean.setAreaZoneList(AreaZoneList);
        followInvoiceBean.setZoneList(AreaZoneList);
        followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
        // An empty order requirement is replaced by a default text: one string for game 107,
        // another for 124, and a general one for every other game.
        followInvoiceBean.setRequire(TextUtils.isEmpty(orderDeatilsBean.getRequire())?(GameID == 107 ? getString(R.string.s_release_hint) : (GameID == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements))) : orderDeatilsBean.getRequire());
        // EnterType is 2 when IsPub is 3 and 1 otherwise, matching the title variant chosen two
        // lines above.
        followInvoiceBean.setEnterType((orderDeatilsBean.getIsPub() == 3) ? 2 : 1);
        return followInvoiceBean;
    }


    public void setInProgressStatus(List<LevelOrderProgressList.LevelOrderProgressListBean> imgList) {
        int Status = orderDeatilsBean.getStatus();
        // Only statuses 12 and 13 change the buttons here. The image lists are emptied and
        // rebuilt from imgList on every such call.
        if (Status == 12 || Status == 13) {
            // Both lists are cleared before the loop, so they hold only the images from the latest
            // imgList.
            fristPicList.clear();
            endPicList.clear();
            for (LevelOrderProgressList.LevelOrderProgressListBean item : imgList) {

                // Items are sorted by their comment text; one item can go into both lists, for
                // example a comment containing both "首" and "完成". getComment must not return null.
                String name = item.getComment();
                if (name.contains("首") || name.equals("1")) {
                    fristPicList.add(item);
                }
                if (name.contains("尾") || name.contains("完成") || name.contains("打完") || name.contains("完单") || name.equals("2")) {
                    endPicList.add(item);
                }
            }

            // Only the IsPublish 0 side gets buttons here. The slot 3 label changes from "上传首图"
            // (upload first image) to "提交完单" (submit completion) once any image exists, and
            // RightBtnClick code 1 reads that label to pick the upload type.
            if (IsPublish == 0) {
                if (Status == 12) {

                    if (fristPicList.size() == 0 && endPicList.size() == 0) {
                        // Games 100 and 107 also get code 22 in slot 2, the find-duo button.
                        setSubstanceAndChar(-1, GameID == 100 || GameID == 107 ? 22 : -1, 1, "", GameID == 100 || GameID == 107 ? "找双排" : "", "上传首图");
                    } else {
                        setSubstanceAndChar(-1, GameID == 100 || GameID == 107 ? 22 : -1, 1, "", GameID == 100 || GameID == 107 ? "找双排" : "", "提交完单");
                    }

                }
            }

            if (Status == 13 && IsPublish == 0) {
                setSubstanceAndChar(-1, -1, 9, "", "", "取消完单");
            }

        }
    }

    /**
     * Filled only by setInProgressStatus; endPicList is also read when LevelOrderOver with flag 2
     * succeeds, to delete each end picture.
     */
    private List<LevelOrderProgressList.LevelOrderProgressListBean> fristPicList = new ArrayList<>();
    private List<LevelOrderProgressList.LevelOrderProgressListBean> endPicList = new ArrayList<>();

    /**
     * Maps the order status to the arguments of setSubstanceAndChar: three action codes, then
     * three labels in slot order. Status 16 branches again on the cancel status, and the code
     * looks at IsPublish and at whether the current user started arbitration or the withdrawal.
     */
    public void StatusSorting(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
        int Status = orderDeatilsBean.getStatus();
        switch (Status) {
            case 10:
                setSubstanceAndChar(-1, -1, -1, "", "", "");
                break;
            case 11:
                // Example: status 11 with IsPublish 1 gives slot 1 code 10 "删除订单" (delete) and
                // slot 3 code 16 "编辑订单" (edit); with IsPublish 0 only slot 3 is shown, with code
                // 12 "接手订单" (take over).
                setSubstanceAndChar(IsPublish == 1 ? 10 : -1, -1, IsPublish == 0 ? 12 : 16, IsPublish == 1 ? "删除订单" : "", "", IsPublish == 0 ? "接手订单" : "编辑订单");
                break;
            case 12:
                if (IsPublish == 0) {
                    setSubstanceAndChar(-1, GameID == 100 || GameID == 107 ? 22 : -1, 1, "", GameID == 100 || GameID == 107 ? "找双排" : "", "上传首图");

                } else {
                    setSubstanceAndChar(-1, -1, -1, "", "", "");
                }
                break;
            case 13:
                if (IsPublish == 0) {
                    setSubstanceAndChar(-1, -1, 9, "", "", "取消完单");
                } else {
                    // For a non-zero IsPublish, status 13 shows only code 15, the settle button,
                    // which opens confirmation dialog 15.
                    setSubstanceAndChar(-1, -1, 15, "", "", "已检查，结算陪 练费");
                }
                break;
            case 14:
                setSubstanceAndChar(-1, -1, -1, "", "", "");
                break;
            case 15:
                if (IsPublish == 0) {

                    setSubstanceAndChar(-1, -1, -1, "", "", "");
                } else {

                    // For a non-zero IsPublish, status 15 shows only the unlock button, code 14.
                    setSubstanceAndChar(-1, -1, 14, "", "", "解除锁定");
                }
                break;
            case 16:
                int cancelStatus = orderDeatilsBean.getCancelStatus();
                switch (cancelStatus) {
                    case 11:
                        if (IsPublish == 0) {


                            // Only string equality with the current user id counts; a null
                            // ArbitrationUserID or CancelUserID simply fails to match.
                            int char1X1 = -1, char1X2 = -1;
                            if (String.valueOf(userid).equals(orderDeatilsBean.getArbitrationUserID())) {
                                char1X1 = 7;
                            }
                            if (String.valueOf(userid).equals(orderDeatilsBean.getCancelUserID())) {
                                char1X2 = 4;
                            }

                            if (char1X1 == 7) {
                                // Slot 3 always holds the most urgent cancel action:
                                // cancel-arbitration when this user started arbitration, and
                                // cancel-withdrawal goes to slot 2 only when the same user also
                                // started the withdrawal.
                                setSubstanceAndChar(-1, char1X2 == 4 ? char1X2 : -1, 7, "", char1X2 == 4 ? "取消撤销" : "", "取消仲裁介入");
                            } else if (char1X2 == 4) {
                                setSubstanceAndChar(-1, -1, char1X2, "", "", "取消撤销");
                            } else {
                                setSubstanceAndChar(-1, -1, -1, "", "", "");
                            }
                        } else {
                            int char1X1 = -1, char1X2 = -1, char1X3 = -1;
                            if (String.valueOf(userid).equals(orderDeatilsBean.getArbitrationUserID())) {
                                char1X1 = 7;
                            }
                            if (String.valueOf(userid).equals(orderDeatilsBean.getCancelUserID())) {
                                char1X2 = 4;
                            }
                            // The IsPublish non-zero side also offers unlock (code 14) while the
                            // order is locked. Example: the user started the withdrawal, not
                            // arbitration, and the order is locked, so slot 1 gets 14 "解除锁定" and
                            // slot 3 gets 4 "取消撤销".
                            if (orderDeatilsBean.isOrderLocked()) {
                                char1X3 = 14;
                            }


                            if (char1X1 == 7) {
                                setSubstanceAndChar(char1X3 == 14 ? char1X3 : -1, char1X2 == 4 ? char1X2 : -1, 7, char1X3 == 14 ? "解除锁定" : "", char1X2 == 4 ? "取消撤销" : "", "取消仲裁介入");
                            } else if (char1X2 == 4) {
                                setSubstanceAndChar(char1X3 == 14 ? char1X3 : -1, -1, char1X2, char1X3 == 14 ? "解除锁定" : "", "", "取消撤销");
                            } else if (char1X3 == 14) {
                                setSubstanceAndChar(-1, -1, char1X3, "", "", "解除锁定");
                            } else {
                                setSubstanceAndChar(-1, -1, -1, "", "", "");
                            }
                        }
                        break;
                    case 12:
                        setSubstanceAndChar(-1, -1, -1, "", "", "");
                        break;
                    case 13:
                        setSubstanceAndChar(-1, -1, -1, "", "", "");
                        break;
                    case 14:
                        if (IsPublish == 0) {
                            int char1X1 = -1, char1X2 = -1, char1X3 = -1;
                            if (String.valueOf(userid).equals(orderDeatilsBean.getArbitrationUserID())) {
                                char1X1 = 7;
                            }
                            if (String.valueOf(userid).equals(orderDeatilsBean.getCancelUserID())) {
                                char1X2 = 4;
                                char1X3 = -1;
                            }
                            if (char1X1 == 7) {
                                setSubstanceAndChar(char1X3, char1X2 == 4 ? char1X2 : -1, 7, "", char1X2 == 4 ? "取消撤销" : "", "取消仲裁介入");
                            } else if (char1X2 == 4) {
                                // In this branch char1X1 and char1X3 are both still -1, so only
                                // slot 3 shows cancel-withdrawal; in the branch after it all three
                                // slots are hidden.
                                setSubstanceAndChar(char1X1, char1X3, char1X2, "", "", "取消撤销");
                            } else {
                                setSubstanceAndChar(char1X1, char1X3, -1, "", "", "");
                            }
                        } else {
                            int char1X1 = -1, char1X2 = -1, char1X3 = -1;
                            if (String.valueOf(userid).equals(orderDeatilsBean.getArbitrationUserID())) {
                                char1X1 = 7;
                            }
                            if (String.valueOf(userid).equals(orderDeatilsBean.getCancelUserID())) {
                                char1X2 = 4;
                            }
                            if (orderDeatilsBean.isOrderLocked()) {
                                char1X3 = 14;
                            }


                            if (char1X1 == 7) {
                                setSubstanceAndChar(char1X3 == 14 ? char1X3 : -1, char1X2 == 4 ? char1X2 : -1, 7, char1X3 == 14 ? "解除锁定" : "", char1X2 == 4 ? "取消撤销" : "", "取消仲裁介入");
                            } else if (char1X2 == 4) {
                                // Unlike cancel status 11, here the unlock button goes to slot 2
                                // when the user started the withdrawal; char1X1 is -1 in these
                                // branches, so slot 1 stays hidden.
                                setSubstanceAndChar(char1X1, char1X3 == 14 ? char1X3 : -1, char1X2, "", char1X3 == 14 ? "解除锁定" : "", "取消撤销");
                            } else if (char1X3 == 14) {
                                setSubstanceAndChar(char1X1, -1, char1X3, "", "", "解除锁定");
                            } else {
                                setSubstanceAndChar(char1X1, -1, -1, "", "", "");
                            }
                        }
                        break;
                    case 15:
                        setSubstanceAndChar(-1, -1, -1, "", "", "");
                        break;
                    case 16:
                        setSubstanceAndChar(-1, -1, -1, "", "", "");
                        break;
                }
                break;
            case 17:
                setSubstanceAndChar(-1, -1, -1, "", "", "");
                break;
            default:
                setSubstanceAndChar(-1, -1, -1, "", "", "");
                break;
        }
    }

    /**
     * A code of -1 hides its button but its label is still set. Only the highest visible slot (3,
     * else 2, else 1) is checked for colour: if its code is 7, 4, 14, 15, 1 or 13 that slot is
     * highlighted, otherwise all three go plain. When all three codes are -1 the colours are left
     * as they were.
     */
    private void setSubstanceAndChar(int char1, int char2, int char3,
                                     String substance1,
                                     String substance2, String substance3) {
        LogUtil.e("刷新进度：第一个：" + substance1 + "\t第二个：" + substance2 + "\t第三个：" + substance3 + " \t状态：" + orderDeatilsBean.getStatus());
        Char1 = char1;
        Char2 = char2;
        Char3 = char3;
        tv_state1.setText(substance1);
        tv_state2.setText(substance2);
        tv_state3.setText(substance3);
        tv_state1.setVisibility(char1 == -1 ? View.GONE : View.VISIBLE);
        tv_state2.setVisibility(char2 == -1 ? View.GONE : View.VISIBLE);
        tv_state3.setVisibility(char3 == -1 ? View.GONE : View.VISIBLE);
        if (Char3 != -1) {
            // Example: codes (10, -1, 16) check slot 3; 16 is not in the list, so all three get
            // the plain page colours.
            if (Char3 == 7 || Char3 == 4 || Char3 == 14 || Char3 == 15 || Char3 == 1 || Char3 == 13) {
                setStateTxtColor(3);
            } else {
                setStateTxtColor(-1);
            }
        } else if (Char2 != -1) {
            if (Char2 == 7 || Char2 == 4 || Char2 == 14 || Char2 == 15 || Char2 == 1 || Char2 == 13) {
                setStateTxtColor(2);
            } else {
                setStateTxtColor(-1);
            }
        } else if (Char1 != -1) {
            if (Char1 == 7 || Char1 == 4 || Char1 == 14 || Char1 == 15 || Char1 == 1 || Char1 == 13) {
                setStateTxtColor(1);
            } else {
                setStateTxtColor(-1);
            }
        }
        // This runs after the standard colouring, so it overrides it for slot 3. substance3 must
        // not be null.
        if (orderDeatilsBean != null && !TextUtils.isEmpty(orderDeatilsBean.getUpPriceTip()) && substance3.equals("编辑订单")) {
            tv_state3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.text_color_blue));
            tv_state3.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    /**
     * num 1 to 3 highlights that one button with blue background and white text; any other value,
     * such as -1, gives all three the page background and content text colour.
     */
    private void setStateTxtColor(int num) {
        tv_state1.setBackgroundColor(num == 1 ? ContextCompat.getColor(getActivity(), R.color.text_color_blue) : ContextCompat.getColor(getActivity(), R.color.bg_color_page));
        tv_state2.setBackgroundColor(num == 2 ? ContextCompat.getColor(getActivity(), R.color.text_color_blue) : ContextCompat.getColor(getActivity(), R.color.bg_color_page));
        tv_state3.setBackgroundColor(num == 3 ? ContextCompat.getColor(getActivity(), R.color.text_color_blue) : ContextCompat.getColor(getActivity(), R.color.bg_color_page));
        tv_state1.setTextColor(num == 1 ? ContextCompat.getColor(getActivity(), R.color.white) : ContextCompat.getColor(getActivity(), R.color.text_color_content));
        tv_state2.setTextColor(num == 2 ? ContextCompat.getColor(getActivity(), R.color.white) : ContextCompat.getColor(getActivity(), R.color.text_color_content));
        tv_state3.setTextColor(num == 3 ? ContextCompat.getColor(getActivity(), R.color.white) : ContextCompat.getColor(getActivity(), R.color.text_color_content));

    }


    /**
     * Maps the clicked view to its slot's code; any view other than tv_state1 or tv_state2 is
     * taken as slot 3.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener(1000) {
        @Override
        public void onMultiClick(View v) {
            RightBtnClick(v.getId() == R.id.tv_state1 ? Char1 : v.getId() == R.id.tv_state2 ? Char2 : Char3);
        }
    };

    /**
     * Most codes open a MyDialogHint whose confirmType equals the code, so the answer reaches the
     * matching case in rechargeOnclickListener; codes 22, 1 and 16 act at once without a dialog.
     */
    private void RightBtnClick(int i) {
        switch (i) {
            case 4://取消撤销
                // Cancel-withdrawal is refused while any button carries code 7, so arbitration has
                // to be cancelled first.
                if (Char1 == 7 || Char2 == 7 || Char3 == 7) {
                    ToastUtils.showShort("请先取消仲裁介入，方可进行取消撤销");
                    break;
                }
                new MyDialogHint().create(1, 4, getString(R.string.hint_type4), false).setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());


                break;
            case 7://取消仲裁介入
                new MyDialogHint().create(1, 7, getString(R.string.hint_type7), false).setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());


                break;
            case 22://找双排
                // The find-duo flow first asks the server whether this order qualifies, then shows
                // the position picker.
                IsRanking(orderDeatilsBean.getSerialNo(), GameID + "");
                break;
            case 14://解除锁定
                new MyDialogHint().create(2, 14, getString(R.string.hint_type14), "请输入原因", "请输入解锁的原因", 1, false).setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());


                break;
            case 15://已检查 结算陪练费
                new MyDialogHint().create(2, 15, getString(R.string.hint_type15), -1, "#ff0000", "！").setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case 6://申请仲裁介入
                // Arbitration is refused when both deposits and the price are all 0. With
                // Intervention "1" the estimated handling time is fetched first, and GetHttp type
                // 3 then shows dialog 6.
                if (orderDeatilsBean.getEnsure1() == 0 && orderDeatilsBean.getEnsure2() == 0 && orderDeatilsBean.getPrice() == 0) {
                    ToastUtils.showShort("本订单陪 练费用及保证金均为0，不可申请仲裁介入~");
                } else if (orderDeatilsBean.getIntervention().equals("1")) {
                    EstimatedTime();
                } else {
                    // When Intervention is not "1", dialog 6 is shown at once with a hint chosen
                    // by game 100 or any other game; its cancel callback sends the arbitration
                    // request.
                    new MyDialogHint().create(1, 6, getString(GameID == 100 ? R.string.hint_type6_1 : R.string.hint_type6_2), "仲裁介入", "我知道了").setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                }
                break;
            case 8://锁定订单
                new MyDialogHint().create(2, 8, getString(R.string.hint_type8), "请输入原因", "请输入锁定的原因", 1, "#E65050", "若要终止陪 练，请务必登录游戏顶号并修改密码！", false).setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case 9://取消完单
                new MyDialogHint().create(1, 9, getString(R.string.hint_type9), false)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case 13://取消异常

                new MyDialogHint().create(2, 13, getString(R.string.hint_type13), "请输入原因", "请输入取消异常的原因", 1, false).setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());


                break;
            case 10://删除订单
                new MyDialogHint().create(2, 10, getString(R.string.hint_type10), "填写删除原因", "请您认真填写，我们一定改进！", 120, 1, "修改价格", "确定删除", false).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case 1://上传首图 / 提交完单
                // The upload type comes from the label: "上传首图" gives 1, any other label (the
                // submit-completion text) gives 2.
                String txt = tv_state3.getText().toString();
                startActivity(new Intent(getActivity(), UpPhotoActivity.class).putExtra("bean", orderDeatilsBean).putExtra("uptype", txt.equals("上传首图") ? 1 : 2).putExtra("IsPublish", IsPublish));
                break;
            case 16://编辑订单
                if (orderDeatilsBean != null) {
                    AppointType = 3;
                    InternalDecision();
                }
                break;
            case 5://同意撤销
                // During arbitration (status 16 with cancel status 14) an extra 1023 prompt comes
                // first, and only its confirm opens the password dialog.
                if (orderDeatilsBean.getStatus() == 16 && orderDeatilsBean.getCancelStatus() == 14) {
                    new MyDialogHint().create(1, 1023, "订单在仲裁介入中，您可以等待官方处理。若您同意对方发起的撤销，可继续点击同意。", "等待", "同意").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());

                } else {
                    // Amounts are cut from CancelCmt after "支出:" and "收入:", each three characters
                    // long. Example: "支出:30 收入:20" gives zhichu "30" and shouru "20"; a missing
                    // part or a text without a space leaves "0".
                    String cancelCmt = orderDeatilsBean.getCancelCmt();
                    String zhichu = "0", shouru = "0";
                    if (cancelCmt.contains(" ")) {
                        String[] split = cancelCmt.split(" ");
                        if (split.length > 1) {
                            if (split[0].contains("支出:")) {
                                zhichu = split[0].substring(split[0].indexOf("支出:") + 3);
                            }
                            if (split[1].contains("收入:")) {
                                shouru = split[1].substring(split[1].indexOf("收入:") + 3);
                            }
                        }
                    }
                    String hint2 = IsPublish == 1 ? "一旦确定撤销资金将直接收入支出，请确认后再输入支付密码！" : "一旦点击确定资金将直接收入支出，请确认后再输入支付密码！";
                    // The message wording depends on IsPublish: one side pays the fee and gets the
                    // deposit back, the other pays the deposit and gets the fee; the amounts are
                    // the same two values.
                    String mString = (IsPublish == 1 ? ("同意撤销后，您将支付陪 练费" + zhichu + "元，获赔保证金") : ("同意撤销后，您将赔偿保证金" + zhichu + "元，收入陪 练费")) + shouru + "元\n" + hint2;
                    new MyDialogHint().create(2, 5, mString, true).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                }
                break;
        }
    }

    /**
     * Forwards the option chosen in the share dialog to toShare; the position decides the share
     * channel.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {

        @Override
        public void click(int position) {
            toShare(position);
        }
    };

    /**
     * The GameID parameter here is the string passed by the position dialog, not the int field.
     * Nothing happens unless the order exists, pass is not empty and a rank range could be built.
     */
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener = new GoodAtLocationDialog.RechargeOnclickListener() {
        @Override
        public void Recharge(String pass, String GameID) {
            String DuanSection = getDuanSection(screenReulst, GameID);
            if (orderDeatilsBean != null && !TextUtils.isEmpty(pass) && !TextUtils.isEmpty(DuanSection)) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_Find");
                // Games 107 and 100 open different DoubleRowActivity classes, and the zone label
                // differs: for 107 it is game name plus zone, for 100 it is zone and server.
                if (GameID.equals("107")) {
                    startActivity(new Intent(getActivity(), DoubleRowActivity.class).putExtra("DOUBLEROWBEAN", new RankingInentBean(GameID, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getZoneServerID(), orderDeatilsBean.getGame() + "-" + orderDeatilsBean.getZone() + "大区", pass, DuanSection, orderDeatilsBean.getTitle(), 0)));
                } else if (GameID.equals("100")) {
                    startActivity(new Intent(getActivity(), io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowActivity.class).putExtra("DOUBLEROWBEAN", new RankingInentBean(GameID, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getZoneServerID(), orderDeatilsBean.getZone() + "-" + orderDeatilsBean.getServer(), pass, DuanSection, orderDeatilsBean.getTitle(), 0)));
                }
            }
        }
    };

    /**
     * Position 0 opens login or authentication and position 3 the image poster, both without share
     * data. Every other position needs shareOrderBean from the earlier share response, and
     * position 4 copies the text instead of opening a dialog.
     */
    private void toShare(int position) {
        if (position == 0) {

            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 5).putExtra("GameID", GameID));
            }
            return;
        } else if (position == 3) {
            if (orderDeatilsBean != null) {
                startActivity(new Intent(getActivity(), PhotoGenerateActivity.class).putExtra("type", 1).putExtra("IsPublish", IsPublish).putExtra("bean", orderDeatilsBean));
            }
            return;
        }
        // A share status of 1 also reports a share click to the server before the text is built.
        if (shareOrderBean.getStatus() == 1) {
            ShareOrderClick();
        }
        this.shareCheck = position;

        // Channel label by IsPub: 1, then 0 or 4, then 2, and every other value falls through to
        // the last label.
        String group = orderDeatilsBean.getIsPub() == 1 ? "公共频道" : ((orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) ? "内部频道" : (orderDeatilsBean.getIsPub() == 2 ? "优选频道" : "陪练频道"));
        String state;
        int Status = orderDeatilsBean.getStatus();
        if (Status != 16) {

            // Status is used as an array offset from 10, so status 13 reads statusArr[3]; for
            // status 16 the cancel status is used the same way.
            state = statusArr[Status - 10];
        } else {
            int cancelStatus = orderDeatilsBean.getCancelStatus();

            state = cancelstatus_arr[cancelStatus - 10];
        }

        // The last path segment of the share link is wrapped in yen signs from
        // Html.fromHtml("&yen"); a link ending in "/abc" adds that code between two yen signs.
        String shareText = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() + "\n" + orderDeatilsBean.getSerialNo() + "\n" + group + ":" + state + "\n订单任务:" + orderDeatilsBean.getTitle() + "\n订单价格:" + orderDeatilsBean.getPrice() + "元\n" + shareOrderBean.getLink() + "\n点击链接或复制这条信息" + Html.fromHtml("&yen") + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen").toString() + "打开【示例平台】即可查看";

        if (position == 4) {
            //复制
            Util.setClipboard(getActivity(), shareText);
            ToastUtils.showShort(R.string.copy_success);
        } else {

            // shareCheck picks the button text of the dialog: 1 gets one paste target, any other
            // value the other, and the confirm callback launches the matching app.
            new MyDialogHint().create(5, -1, shareCheck, shareText, "-1", shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴")
                    .setmData(shareText)
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                        @Override
                        public void dialogconfirm(int confirmType, String InputContent) {
                            if (confirmType == 1 || confirmType == 2) {
                                // The "showorder" flag is stored and the text copied before the
                                // external app is opened, so the text is ready to paste there.
                                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                                Util.setClipboard(getActivity(), InputContent);
                                if (confirmType == 1) {
                                    if (Util.isWeixinAvilible(getActivity())) {
                                        Util.openExternalApp(getActivity(), "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    } else {
                                        ToastUtils.showShort("请安装WX客户端");
                                    }
                                } else {
                                    Util.startQQ("com.tencent.mobileqq", getActivity());
                                }
                            }
                        }

                        @Override
                        public void dialogCancel(int confirmType, String InputContent) {
                        }
                    }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
        }


    }


    /**
     * The order currently shown; set by StatusSorting and refreshPage and read by nearly every
     * handler and request helper here.
     */
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Last chosen share position; it picks the paste target of the share dialog.
     */
    private int shareCheck = 1;

    /**
     * 内部频道决策
     */
    private void InternalDecision() {
        // MembersID is reset so that members from an earlier resend or edit are not carried over.
        // The loading dialog shown below is dismissed when getFollowInvoiceBean completes or
        // fails.
        MembersID = "";
        if (orderDeatilsBean != null) {
            Util.showDialog(getFragmentManager());
            // For IsPub 0 or 4, an order with status 11 fetches its rights list first, which can
            // lead to several member-list requests; any other status takes the accepted user's id
            // directly.
            if (IsPub == 0 || IsPub == 4) {
                if (orderDeatilsBean.getStatus() == 11) {
                    LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
                } else {
                    MembersID = orderDeatilsBean.getAcceptUserID();
                    getFollowInvoiceBean();
                }
            } else {
                // For other channels, appointing (AppointType 1) on a status 11 order first adds
                // the accepting user as a member when IsMember is 0; resend and edit open the
                // release screen with no member list.
                if (AppointType == 1) {
                    if (orderDeatilsBean.getStatus() == 11) {
                        if (orderDeatilsBean.getIsMember() == 0) {
                            addMember(orderDeatilsBean.getAcceptUID());
                        } else {
                            MembersID = orderDeatilsBean.getAcceptUserID();
                            getFollowInvoiceBean();
                        }
                    } else {
                        MembersID = orderDeatilsBean.getAcceptUserID();
                        getFollowInvoiceBean();
                    }
                } else {
                    getFollowInvoiceBean();
                }
            }

        }
    }

    /**
     * The unregister comes before the post, so this fragment does not receive its own
     * "RefreshList" event.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(RefreshList, "RefreshList");
    }

    private void OpenMarket() {
        LogUtil.e("PackageName" + getActivity().getPackageName());
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /**
     * 申请仲裁预估时间
     */
    private void EstimatedTime() {
        // No parameters are sent; type 3 makes the GetHttp observer show the arbitration dialog
        // with the estimated hours.
        String uri = "share/EstimatedTime";
        String[] keys = new String[]{};
        List<String> values = new ArrayList<>();
        GetHttp(3, uri, keys, values);
    }


    /**
     * Each request helper pairs keys with values by position, and the first argument of GetDGHttp
     * comes back as the type in dispReuslt. A successful progress-list response is parsed into
     * photoBean.
     */
    private void LevelOrderProgressList(String SerialNo) {
        String[] keys = {"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        GetDGHttp(1, Constants.Action_LevelOrderProgressList, keys, values);
    }

    /**
     * Always asks for the first page with page size 20.
     */
    private void GetMyMemberListList(String GroupID) {
        String[] keys = {"GroupID", "PageIndex", "PageSize"};
        List<String> values = new ArrayList<>();
        values.add(GroupID);
        values.add("1");//页码
        values.add("20");
        GetDGHttp(1, Constants.MyMemberList, keys, values);
    }

    /**
     * A successful arbitration request sets RefreshList and posts the refresh event in dispReuslt.
     */
    private void LevelOrderRequestArbitration(String SerialNo) {
        String[] keys = {"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        GetDGHttp(1, Constants.Action_LevelOrderRequestArbitration, keys, values);
    }

    /**
     * On success dispReuslt posts the refresh event and closes the screen with onBackPressed.
     */
    private void LevelOrderDelSelf(String SerialNo, String reason) {
        String[] keys = {"ODSerialNo", "Reason"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(reason);
        GetDGHttp(1, Constants.Action_LevelOrderDelSelf, keys, values);
    }

    /**
     * Its response fills MembersID and count in dispReuslt and ends in getFollowInvoiceBean.
     */
    private void LevelOrderRightInfo(String SerialNo) {
        String[] keys = {"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);

        GetDGHttp(1, Constants.LevelOrderRightInfo, keys, values);
    }

    /**
     * Both success and result -2 continue the appoint flow in dispReuslt; any other failure shows
     * an appoint-failed toast.
     */
    private void addMember(String uid) {
        String[] keys = {"MemberUID"};
        List<String> values = new ArrayList<>();
        values.add(uid);
        GetDGHttp(1, Constants.AddMember, keys, values);
    }

    /**
     * Kind "0" pairs an amount with a password and Kind "1" an amount with an empty password, as
     * chosen in case 1002. Result -3 on failure opens the wrong-password dialog.
     */
    private void LevelOrderModifySpecial(String SerialNo, String Flag, String UserID, String PayPass) {
        String[] keys = {"ODSerialNo", "Kind", "Val", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(Flag);
        values.add(UserID);
        values.add(PayPass);
        GetDGHttp(1, Constants.Action_LevelOrderModify_Special, keys, values);
    }

    private void LevelOrderCancel(String SerialNo, String Flag, String PayLevelBal, String RepEnsureBal, String Comment, String PayPass) {
        String[] keys = {"ODSerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(Flag);
        values.add(PayLevelBal);
        values.add(RepEnsureBal);
        values.add(Comment);
        values.add(PayPass);
        // The Flag string is parsed as the response type, so it must be a number; the cancel
        // branch of dispReuslt ignores the type.
        GetDGHttp(Integer.parseInt(Flag), Constants.Action_LevelOrderCancel, keys, values);
    }

    private void LevelOrderOver(String SerialNo, String Flag, String PayPass) {
        String[] keys = {"ODSerialNo", "Flag", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(Flag);
        values.add(PayPass);
        // Flag doubles as the response type, and dispReuslt calls Invitation for types 0 and 1 and
        // deletes the end pictures for type 2.
        GetDGHttp(Integer.parseInt(Flag), Constants.Action_LevelOrderOver, keys, values);
    }

    private void LevelOrderProgressDel(String ID) {
        String[] keys = {"ID"};
        List<String> values = new ArrayList<>();
        values.add(ID);
        GetDGHttp(1, Constants.Action_LevelOrderProgressDel, keys, values);
    }

    private void LevelOrderAbnormal(String SerialNo, String Reason, String OrderIsRobbed) {
        String[] keys = {"ODSerialNo", "Reason", "Flag"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(Reason);
        values.add(OrderIsRobbed);
        // The OrderIsRobbed argument is sent to the server under the key "Flag".
        GetDGHttp(1, Constants.Action_LevelOrderAbnormal, keys, values);
    }

    //Locked：1 加锁，0 解锁
    private void LevelOrderLock(String SerialNo, String Reason, String Locked) {
        // Reason is the text typed in the lock or unlock dialog.
        String[] keys = {"ODSerialNo", "Reason", "Locked"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(Reason);
        values.add(Locked);
        GetDGHttp(1, Constants.Action_LevelOrderLock, keys, values);
    }

    //订单详情  SerialNo  订单流水号
    private void LevelOrderDetail(String SerialNo, int IsPublish, int flag) {
        String[] keys = {"ODSerialNo", "IsPublish"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(IsPublish + "");
        // flag becomes the response type; dispReuslt does nothing for this action on success
        // beyond skipping the other branches.
        GetDGHttp(flag, Constants.Action_LevelOrderDetail, keys, values);
    }

    //分享订单
    private void ShareOrder(String OrderNo) {
        String uri = "share/ShareOrder";
        String[] keys = {"UserID", "SerialNo", "Z", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(OrderNo);
        // The "Z" value is the order's IsPub, and the timestamp is the current time in seconds
        // from TimeUtil.
        values.add(orderDeatilsBean.getIsPub() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(8, uri, keys, values);
    }

    //    邀请记录
    private void Invitation() {
        String uri = "share/Invitation";
        String[] keys = new String[]{"UserID", "IsPublish"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(IsPublish + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Sent with type 1, so a ReturnCode "1" with Result true opens the rating prompt 1022.
        GetHttp(1, uri, keys, values);
    }

    //分享订单点击量
    private void ShareOrderClick() {
        String uri = "share/ShareOrderClick";
        String[] keys = new String[]{"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Also uses type 1, so it is handled by the same ReturnCode and Result check as
        // Invitation.
        GetHttp(1, uri, keys, values);
    }

    //写入邀请记录
    private void InsertInvite() {
        String uri = "share/InsertInvite";
        String[] keys = new String[]{"UserID", "IsPublish"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(IsPublish + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Type 2 has no branch in the GetHttp observer; the response only hides the loading
        // dialog.
        GetHttp(2, uri, keys, values);
    }


    /**
     * Shows the loading dialog, runs the request on the io scheduler, handles the reply on the
     * main thread and is disposed when the fragment is destroyed. type picks the reply handling: 1
     * is the rating prompt, 3 the arbitration time, 8 the share data; JSON errors are caught and
     * only printed.
     */
    public void GetHttp(int type, String uri, String[] keys, List<String> values) {
        Util.showDialog(getFragmentManager());
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(uri, keys, values)
                .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject o = new JSONObject(result);

                            if (type == 1) {
                                // Both conditions are needed: ReturnCode has to be the string "1"
                                // and Result a true boolean.
                                if (o.getString("ReturnCode").equals("1") && o.getBoolean("Result")) {
                                    new MyDialogHint().create(1, 1022, "恭喜顺利完单，抽空给个好评吧！", "取消", "去评价").setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getName());
                                }
                            } else if (type == 3) {
                                if (o.getString("ReturnCode").equals("1")) {
                                    String result1 = o.getString("Result");
                                    String s = "\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
                                    // An empty Result gives the standard hint for game 100 or for
                                    // any other game; otherwise the returned hours are put into
                                    // the text, each with the same request to explain progress and
                                    // upload screenshots.
                                    if (TextUtils.isEmpty(result1)) {
                                        new MyDialogHint().create(1, 6, (GameID == 100 ? getString(R.string.hint_type6_1) : getString(R.string.hint_type6_2)) + s, "仲裁介入", "取消").setMyDialogHintOnclickListener(rechargeOnclickListener)
                                                .show(getFragmentManager(), MyDialogHint.class.getName());
                                    } else {
                                        new MyDialogHint().create(1, 6, "您的订单申请仲裁介入后，预计" + result1 + "小时处理完成！" + s, "仲裁介入", "取消").setMyDialogHintOnclickListener(rechargeOnclickListener)
                                                .show(getFragmentManager(), MyDialogHint.class.getName());
                                    }
                                }

                            } else if (type == 8) {
                                if (!o.isNull("ReturnCode")) {
                                    if (o.getString("ReturnCode").equals("1")) {
                                        if (o.getJSONArray("Result").length() > 0) {
                                            // Only the first element of the Result array is used;
                                            // a share status of 0 opens ShareDialog in mode 2, any
                                            // other status in mode 1.
                                            shareOrderBean = GsonTools.changeGsonToBean(o.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);

                                            ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1).setmChooseListener(chooseClickListener).show(getFragmentManager(), ShareDialog.class.getName());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * One request per group from the rights list. Each response adds the members' ids to
     * MembersID, comma-separated, and the last response to come back, success or error, calls
     * getFollowInvoiceBean.
     */
    private void GetMyMemberList(String RelaID) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetMyMemberListList(1, RelaID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InternalPracticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<InternalPracticeBean> result) {
                        // count drops for every response, empty or not, and for a failed request.
                        // getFollowInvoiceBean runs once every outstanding group request has
                        // finished.
                        if (result != null && result.size() > 0) {

                            for (InternalPracticeBean item : result) {
                                if (TextUtils.isEmpty(MembersID)) {
                                    MembersID = item.getMemberUserID();
                                } else {
                                    MembersID += "," + item.getMemberUserID();
                                }

                            }

                        }
                        count--;
                        if (count == 0) {
                            getFollowInvoiceBean();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                        count--;
                        if (count == 0) {
                            getFollowInvoiceBean();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Number of member-list requests still out; set to the number of group IDs in dispReuslt and
     * counted down in GetMyMemberList.
     */
    int count = 0;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;

    /**
     * Parses the cached game-zone-server JSON from SPHelper, stores all games in
     * gameZoneServerList and returns the zone list for GameID. It returns null when no game
     * matches or the cached text cannot be parsed.
     */
    private List<GameZoneServerListBean.ZoneListBean> getAreaZoneList() {
        try {
            String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
            gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
            for (GameZoneServerListBean game : gameZoneServerList) {
                if (GameID == game.getGameID()) {
                    return game.getZoneList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<GameZoneServerListBean> gameZoneServerList;
    private FollowInvoiceBean followInvoiceBean;

    /**
     * Builds the FollowInvoiceBean off the main thread, then opens a release screen with request
     * code 17. For the listed games that is ReleaseEvaluationActivity unless LevelType2 is "14";
     * every other game uses ReleaseOthersActiviy. Example: resend of a 107 order with IsPub 0
     * opens ReleaseEvaluationActivity with type 3, modifyOrder -1 and zhiding -1.
     */
    private void getFollowInvoiceBean() {
        Observable.just("").map(new Function<Object, FollowInvoiceBean>() {
            @Override
            public FollowInvoiceBean apply(Object o) throws Exception {

                return gefollowInvoiceBean();
            }
        }).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FollowInvoiceBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FollowInvoiceBean value) {
                followInvoiceBean = value;
                if (GameID == 107 || GameID == 100 || GameID == 124 || GameID == 121 || GameID == 110 || GameID == 136 || GameID == 138 ||
                        GameID == 101 || GameID == 133 || GameID == 156 || GameID == 239) {
                    // Appointing ignores LevelType2 and always uses ReleaseEvaluationActivity,
                    // with zhiding 1 and modifyOrder -1.
                    if (AppointType == 1) {
                        followInvoiceBean.setMembersID(MembersID);
                        // type is 4 for IsPub 3 or 4 and 3 otherwise; the ReleaseOthersActiviy
                        // calls use 2 and 1 for the same cases.
                        startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class)
                                .putExtra("type", (IsPub == 3 || IsPub == 4) ? 4 : 3)
                                .putExtra("modifyOrder", -1).putExtra("zhiding", 1).putExtra("bean", followInvoiceBean)
                                .putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()), 17);
                    } else {
                        if (orderDeatilsBean.getLevelType2().equals("14")) {
                            followInvoiceBean.setMembersID(MembersID);
                            startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class).putExtra("type", (IsPub == 3 || IsPub == 4) ? 2 : 1).putExtra("modifyOrder", AppointType == 3 ? 1 : -1).putExtra("zhiding", AppointType == 1 ? 1 : -1).putExtra("followInvoiceBean", followInvoiceBean).putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()), 17);
                        } else {
                            followInvoiceBean.setMembersID(MembersID);
                            startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class)
                                    .putExtra("type", (IsPub == 3 || IsPub == 4) ? 4 : 3).putExtra("modifyOrder", AppointType == 3 ? 1 : -1)
                                    .putExtra("zhiding", AppointType == 1 ? 1 : -1).putExtra("bean", followInvoiceBean)
                                    .putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()), 17);
                        }

                    }

                } else {

                    followInvoiceBean.setMembersID(MembersID);
                    startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class)
                            .putExtra("type", (IsPub == 3 || IsPub == 4) ? 2 : 1).putExtra("modifyOrder", AppointType == 3 ? 1 : -1)
                            .putExtra("zhiding", AppointType == 1 ? 1 : -1).putExtra("followInvoiceBean", followInvoiceBean)
                            .putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()), 17);
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                // The loading dialog shown by InternalDecision is hidden here or in onError, after
                // onNext has started the activity.
                Util.dismissLoading();
            }
        });
    }


    /**
     * Deletes one progress image through the xUtils Http helper. onSuccess only stores the body,
     * and onFinished parses it once no error was seen: a login-expired result sends the user to
     * login, and 1 is logged as success.
     */
    private void imageDel(String Message) {
        Util.showDialog(getChildFragmentManager());
        Http.imageDel(Message, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                // Only network and timeout errors show a toast; other errors only set hasError,
                // which keeps onFinished from parsing.
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject o = new JSONObject(result);
                        if (!o.isNull("Result")) {
                            if (o.getInt("Result") == Constants.LOGIN_OUT || o.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), o.getInt("Result"));
                                return;
                            } else if (o.getInt("Result") == 1) {

                                LogUtil.e("删除成功");
                            }
                        } else {
                            LogUtil.e("删除失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Fetches the action ac and passes the reply to dispReuslt together with the caller's type. A
     * reply without "Result" counts as success 1 with an empty message; an empty body or an empty
     * progress list is dropped.
     */
    public void GetDGHttp(int type, String ac, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttpDG(ac, keys, values)
                .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        // The loading dialog is hidden on every reply, before the body is checked.
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject o = new JSONObject(result);
                                if (ac.equals(Constants.Action_LevelOrderProgressList)) {
                                    if (TextUtils.isEmpty(o.getString("LevelOrderProgressList"))) {
                                        return;
                                    }
                                }

                                if (!o.isNull("Result")) {
                                    int Result = o.getInt("Result");
                                    String Err = o.getString("Err");
                                    dispReuslt(type, ac, Result, Err, result);
                                } else {
                                    dispReuslt(type, ac, 1, "", result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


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
     * Expired login goes to the login screen. On success each action does its own follow-up,
     * usually setting RefreshList and posting "刷新订单" under the tag "refresh". On failure most
     * actions show the server message, with the extra cases for ModifySpecial and AddMember below.
     */
    private void dispReuslt(int type, String ac, int Result, String Err, String result) {
        if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
            Util.ToLogin(getActivity(), Result);
        } else if (Result == 1) {
            if (!ac.equals(Constants.Action_LevelOrderDetail)) {
                if (ac.equals(Constants.Action_LevelOrderProgressList)) {

                    photoBean = GsonTools.changeGsonToBean(result, LevelOrderProgressList.class);
                } else if (ac.equals(Constants.Action_LevelOrderLock)) {
                    RefreshList = true;
                    EventBus.getDefault().post("刷新订单", "refresh");
                } else if (ac.equals(Constants.Action_LevelOrderAbnormal)) {
                    RefreshList = true;
                    EventBus.getDefault().post("刷新订单", "refresh");
                } else if (ac.equals(Constants.Action_LevelOrderCancel)) {
                    RefreshList = true;
                    EventBus.getDefault().post("刷新订单", "refresh");
                } else if (ac.equals(Constants.Action_LevelOrderRequestArbitration)) {
                    RefreshList = true;
                    EventBus.getDefault().post("刷新订单", "refresh");
                } else if (ac.equals(Constants.Action_LevelOrderModify_Special)) {

                    // After a successful ModifySpecial the order detail is fetched again with flag
                    // 1, and the server message is shown.
                    LevelOrderDetail(orderDeatilsBean.getSerialNo(), IsPublish, 1);

                    ToastUtils.showShort(Err);

                } else if (ac.equals(Constants.Action_LevelOrderOver)) {
                    RefreshList = true;
                    EventBus.getDefault().post("刷新订单", "refresh");
                    switch (type) {
                        case 0:
                        case 1:
                            Invitation();
                            break;
                        case 2:
                            //删除图片

                            if (endPicList.size() > 0) {
                                // Each end picture gets its own delete request; the "deletaimg"
                                // event is posted right after the requests are sent, without
                                // waiting for them to finish.
                                for (LevelOrderProgressList.LevelOrderProgressListBean bean : endPicList) {
                                    imageDel(bean.getID());
                                }
                                EventBus.getDefault().post(1, "deletaimg");
                            }


                            break;

                    }
                    ToastUtils.showShort(Err);
                } else if (ac.equals(Constants.LevelOrderRightInfo)) {
                    // Any "Result" field here means no rights list, so the release screen opens
                    // with an empty member list. Example: rights of type 0 "g1", type 1 "u5" and
                    // type 0 "g2" give MembersID "u5", count 2 and two member-list requests, whose
                    // members are appended before the screen opens.
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            MembersID = "";
                            getFollowInvoiceBean();
                            return;
                        }
                        if (object.getJSONArray("LevelOrderRightInfo").length() > 0) {

                            List<LevelOrderRightInfo> list = GsonTools.fromJsonArray(object.getJSONArray("LevelOrderRightInfo").toString(), LevelOrderRightInfo.class);

                            List<String> RelaIDs = new ArrayList<>();
                            for (LevelOrderRightInfo item : list) {
                                if (item.getRightType() == 0) {
                                    RelaIDs.add(item.getRelaID() + "");
                                } else {
                                    if (TextUtils.isEmpty(MembersID)) {
                                        MembersID = item.getRelaID();
                                    } else {
                                        MembersID += "," + item.getRelaID();
                                    }
                                }
                            }

                            // getFollowInvoiceBean runs here only when there are no groups;
                            // otherwise the last member-list reply calls it.
                            if (RelaIDs.size() > 0) {
                                count = RelaIDs.size();
                                for (int i = 0; i < RelaIDs.size(); i++) {
                                    GetMyMemberList(RelaIDs.get(i));
                                }
                            } else {
                                getFollowInvoiceBean();
                            }


                        } else {
                            getFollowInvoiceBean();
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage() + "");
                    }


                } else if (ac.equals(Constants.AddMember)) {
                    // Success and the -2 failure lead to the same follow-up: IsPub 0 or 4 sets
                    // AppointType 4 and fetches rights, and any other channel appoints the
                    // accepting user directly.
                    if (IsPub == 0 || IsPub == 4) {
                        AppointType = 4;
                        LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
                    } else {
                        MembersID = orderDeatilsBean.getAcceptUserID();
                        getFollowInvoiceBean();
                    }
                } else if (ac.equals(Constants.Action_LevelOrderDelSelf)) {
                    RefreshList = true;
                    EventBus.getDefault().post("刷新订单", "refresh");
                    getActivity().onBackPressed();
                }

            }
        } else {
            // Result -3 for ModifySpecial opens the wrong-password dialog, whose confirm opens
            // forgot-password and whose cancel reopens the amount input; the server message is
            // then shown too, since this branch does not return.
            if (ac.equals(Constants.Action_LevelOrderModify_Special)) {
                //补齐支付弹窗
                if (Result == -3) {
                    new MyDialogHint().create(6, 2001, "支付密码不正确", "重新输入", "忘记密码").setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                }
            } else if (ac.equals(Constants.AddMember)) {
                if (Result == -2) {
                    if (IsPub == 0 || IsPub == 4) {
                        AppointType = 4;
                        LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
                    } else {
                        MembersID = orderDeatilsBean.getAcceptUserID();
                        getFollowInvoiceBean();
                    }


                } else {
                    ToastUtils.showShort("指定发单失败");
                }
                // AddMember failures return here, so the general message toast below is not shown
                // for them.
                return;
            }
            ToastUtils.showShort(Err);
        }
    }


    /**
     * TakeOverMsg holds serial numbers each followed by "|". Tag 1 only shows the red dot; any
     * other tag hides it and updates the stored string. Every call in this class passes 2.
     */
    private void RedHotMsg(int tag) {
        if (IsPublish == 0) {
            String TakeOverMsg = SPHelper.getDefaultString(getActivity(), "TakeOverMsg", "");
            if (!TextUtils.isEmpty(TakeOverMsg)) {
                if (TakeOverMsg.contains(orderDeatilsBean.getSerialNo())) {
                    if (tag == 1) {
                        iv_red_hot.setVisibility(View.VISIBLE);
                    } else {
                        iv_red_hot.setVisibility(View.GONE);
                        // The IsPublish 0 side removes this order's "serial|" entry, so the dot is
                        // not shown again for it.
                        TakeOverMsg = TakeOverMsg.replace(orderDeatilsBean.getSerialNo() + "|", "");
                        SPHelper.putDefaultString(getActivity(), "TakeOverMsg", TakeOverMsg);
                    }
                }
            }
        } else {
            String TakeOverMsg = SPHelper.getDefaultString(getActivity(), "TakeOverMsg", "");
            // The other side only acts on status 12 orders not yet stored, and then writes the
            // preference as just this order's "serial|", replacing the whole stored value.
            if (orderDeatilsBean.getStatus() == 12 && !TakeOverMsg.contains(orderDeatilsBean.getSerialNo())) {
                if (tag == 1) {
                    iv_red_hot.setVisibility(View.VISIBLE);
                } else {
                    iv_red_hot.setVisibility(View.GONE);
                    SPHelper.putDefaultString(getActivity(), "TakeOverMsg", orderDeatilsBean.getSerialNo() + "|");

                }
            }
        }

    }


    /**
     * Returns "ZoneServerID&Zone/Server&AreaLeft&Areacenter&Title". Example: zone at index 2 and
     * server at index 0 give "id&Z/S&2&0&title". The zone list is loaded lazily, then taken again
     * from gameZoneServerList with the "默认服" server moved first.
     */
    private String getTop() {
        if (AreaZoneList == null) {
            AreaZoneList = getAreaZoneList();
        }
        for (GameZoneServerListBean item : gameZoneServerList) {
            if (GameID == item.getGameID()) {
                AreaZoneList = item.getZoneList();
                // 把“默认服”移到每个大区的第一位
                for (GameZoneServerListBean.ZoneListBean temp : AreaZoneList) {
                    for (int i = 0; i < temp.getServerList().size(); i++) {
                        GameZoneServerListBean.ZoneListBean.ServerListBean item2 = temp.getServerList().get(i);
                        if (item2.getServerName().equals("默认服")) {
                            // Removing at i and inserting at 0 moves that server to the front and
                            // shifts the servers before it one place right, so later indexes count
                            // from the new order.
                            temp.getServerList().add(0, temp.getServerList().remove(i));
                        }
                    }
                }

                break;
            }
        }
        // Only the first zone whose name matches the order sets AreaLeft; Areacenter stays -1 if
        // no server name in that zone matches.
        for (int i = 0; AreaZoneList != null && i < AreaZoneList.size(); i++) {
            if (AreaLeft == -1) {
                if (AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                    AreaLeft = i;
                    for (int j = 0; j < AreaZoneList.get(i).getServerList().size(); j++) {
                        if (AreaZoneList.get(i).getServerList().get(j).getServerName().equals(orderDeatilsBean.getServer())) {
                            Areacenter = j;
                            break;
                        }
                    }
                }
            }

        }
        StringBuilder builder = new StringBuilder();
        builder.append(orderDeatilsBean.getZoneServerID()).append("&")
                .append(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()).append("&")
                .append(AreaLeft).append("&")
                .append(Areacenter).append("&")
                .append(orderDeatilsBean.getTitle());

        return builder.toString();
    }

    /**
     * The loading dialog is shown on subscribe and hidden on error or completion. Only code 1
     * continues; for games 107 and 100 the title keywords are recomputed by Util, and the position
     * dialog opens only when at least one keyword was found.
     */
    private void IsRanking(String SerialNo, String GameID) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().IsRanking(SerialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Util.showCancleDialog(getFragmentManager(), true);
                    }

                    @Override
                    public void onNext(Integer code) {
                        if (code == 1) {
                            if (GameID.equals("107")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord107, orderDeatilsBean.getTitle());
                            } else if (GameID.equals("100")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord100, orderDeatilsBean.getTitle());
                            }
                            if (screenReulst.size() > 0) {
                                // The position names come from the R.array.pos resource, copied
                                // into a list for GoodAtLocationDialog.
                                String[] pos = getResources().getStringArray(R.array.pos);
                                List<String> mPos = new ArrayList<>();
                                for (String s : pos) {
                                    mPos.add(s);
                                }
                                GoodAtLocationDialog.create(mPos, GameID).setRechargeOnclickListener(questionOnclickListener)
                                        .show(getFragmentManager(), "");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }

    // 由标题关键词求段位区间，格式为 "起始,结束"
    private String getDuanSection(List<String> list, String GameID) {
        // list must hold at least one keyword, which IsRanking checks before the dialog can call
        // this. Example for game 107 with keywords at indexes 3 and 8: getDuanLocationWz gives 1
        // and 3, so the result is "1,3"; a single keyword at index 3 gives "1,1". Unmatched
        // keywords leave 0.
        int Location1 = 0;
        int Location2 = 0;
        String[] strings;
        // Any game other than "107" uses the keyWord100 list and the getDuanLocationLOL mapping.
        if (GameID.equals("107")) {
            strings = Util.keyWord107;
        } else {
            strings = Util.keyWord100;
        }
        for (int i = 0; i < strings.length; i++) {
            String contrast = strings[i];
            if (list.size() == 2 && list.get(1).equals(contrast)) {
                Location2 = GameID.equals("107") ? getDuanLocationWz(i) : getDuanLocationLOL(i);
            }
            if (list.get(0).equals(contrast)) {
                Location1 = GameID.equals("107") ? getDuanLocationWz(i) : getDuanLocationLOL(i);
                if (list.size() == 1) {
                    Location2 = Location1;
                }
            }
        }
        return Location1 + "," + Location2;
    }

    /**
     * Groups keyword indexes into ranks 0 to 6: for example 4 gives 1, 9 gives 3 and 16 gives 6,
     * while 17 is grouped with 13 and 14 as 5. Any index not listed gives 0.
     */
    private int getDuanLocationWz(int i) {
        if (i == 0 || i == 1 || i == 2) {
            return 0;
        }
        if (i == 3 || i == 4) {
            return 1;
        }
        if (i == 5 || i == 6) {
            return 2;
        }
        if (i == 7 || i == 8 || i == 9) {
            return 3;
        }
        if (i == 10 || i == 11 || i == 12) {
            return 4;
        }
        if (i == 13 || i == 14 || i == 17) {
            return 5;
        }
        if (i == 15 || i == 16) {
            return 6;
        }
        return 0;
    }

    /**
     * Groups keyword indexes into ranks 0 to 6: 0 gives 0, 1 to 3 give 1, 4 and 5 give 2, 6 and 7
     * give 3, 8 to 10 give 4, 11 and 12 give 5, 13 to 16 give 6, and any larger index gives 0.
     */
    private int getDuanLocationLOL(int i) {
        if (i == 0) {
            return 0;
        }
        if (i == 1 || i == 2 || i == 3) {
            return 1;
        }
        if (i == 4 || i == 5) {
            return 2;
        }
        if (i == 6 || i == 7) {
            return 3;
        }
        if (i == 8 || i == 9 || i == 10) {
            return 4;
        }
        if (i == 11 || i == 12) {
            return 5;
        }
        if (i == 13 || i == 14 || i == 15 || i == 16) {
            return 6;
        }
        return 0;
    }
}
