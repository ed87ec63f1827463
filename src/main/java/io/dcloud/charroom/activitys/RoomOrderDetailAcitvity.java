/*
 * Shows one chat-room order and its history, and lets the current user act on it according to
 * whether they placed or accepted it and what its status is. The order id comes from the launching
 * Intent. RmMyOrderDetailPresenter loads the order and its record list, then calls back
 * updateOrderDetail and updateOrderRecord, which fill the views; updateOrderDetail also calls
 * updateBtn, which picks the bottom button label and which rows of the top-right popup appear.
 * Each action button or popup row asks for confirmation with MyDialogHint and then calls a
 * presenter method; the shown success callbacks reload the order and its records. Payment runs
 * through RMBasePlayPresenter as a balance check, then a pay-password setting check, then a
 * password dialog whose confirm calls orderPay. The shared orderModel field stays null until the
 * first detail callback, so click handlers check it before use.
 */
package io.dcloud.charroom.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.adapters.user.OrderStateListAdapter;
import io.dcloud.charroom.interfaces.IBasePlayView;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.interfaces.IRoomOrderDetailView;
import io.dcloud.charroom.models.GuildModel;
import io.dcloud.charroom.models.OrderInfoRevokeModel;
import io.dcloud.charroom.models.RoomOrderModel;
import io.dcloud.charroom.models.RoomOrderRecordModel;
import io.dcloud.charroom.presenter.RMBasePlayPresenter;
import io.dcloud.charroom.presenter.RmMyOrderDetailPresenter;
import io.dcloud.charroom.user.RmSetPayPsActivity;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.dcloud.charroom.view.myorder.RMSelectXOrderDialog;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情
 */
@ContentView(R.layout.activity_room_order_detail)
public class RoomOrderDetailAcitvity extends BaseActivity implements IRcClickListener<GuildModel>, IRoomOrderDetailView, IBasePlayView, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Header for pull-to-refresh; its top text is set in initView.
     */
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Built in initPup and shown under btn_right by showDialog; setPupText decides which of its
     * rows are visible before it is opened.
     */
    private PopupWindow popupWindow;
    @ViewInject(R.id.bgarl_view)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.rv_view)
    RecyclerView rv_view;
    private OrderStateListAdapter adapter;
    /**
     * Created only after the orderId check in initView passes, and set to null in onDestroy, which
     * is why several callers check it for null first.
     */
    private RmMyOrderDetailPresenter rmMyOrderDetailPresenter;
    /**
     * Drives the payment chain started from the 待支付 branch of sumdata; released and set to null in
     * onDestroy.
     */
    private RMBasePlayPresenter rmBasePlayPresenter;
    /**
     * Read from the "orderId" extra and non-empty once initView gets past its check; it keys every
     * presenter call and the remembered flag in order_dys.
     */
    private String orderId;

    @ViewInject(R.id.btn_right)
    ImageView btn_right;

    @ViewInject(R.id.btn_left)
    ImageView btn_left;

    /**
     * Holds tv_commit and tv_commit2; updateBtn hides it first and setConText shows it again for
     * types 1, 2 and 4 only.
     */
    @ViewInject(R.id.bottom_linear)
    LinearLayout bottom_linear;
    /**
     * Shown only when orderInfoRevokeModel receives a non-null model; updateBtn hides it on every
     * reload.
     */
    @ViewInject(R.id.linear_cx)//撤销信息
            LinearLayout linear_cx;
    /**
     * Auto-settlement countdown row, hidden at the start of every updateOrderRecord and shown
     * again only when a countdown is computed.
     */
    @ViewInject(R.id.ll_zdjs)
    LinearLayout ll_zdjs;
    @ViewInject(R.id.text_cx1)
    TextView text_cx1;
    @ViewInject(R.id.text_cx2)
    TextView text_cx2;

    @ViewInject(R.id.iv_pic)
    CircleImageView iv_pic;

    @ViewInject(R.id.tv_ljgt)
    TextView tv_ljgt;
    @ViewInject(R.id.tv_nick)
    TextView tv_nick;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_type)
    TextView tv_type;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.tv_game)
    TextView tv_game;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_unitprice)
    TextView tv_unitprice;
    @ViewInject(R.id.tv_size)
    TextView tv_size;
    @ViewInject(R.id.tv_count)
    TextView tv_count;
    @ViewInject(R.id.tv_total)
    TextView tv_total;
    @ViewInject(R.id.tv_yh_count)
    TextView tv_yh_count;
    @ViewInject(R.id.tv_zdjs)
    TextView tv_zdjs;


    /**
     * Main action button; its label is set by setConText and every tap is routed through sumdata.
     */
    @ViewInject(R.id.tv_commit)
    TextView tv_commit;
    /**
     * Second button, shown only by setConText type 4; a tap leads to requstysNo.
     */
    @ViewInject(R.id.tv_commit2)
    TextView tv_commit2;
    /**
     * Rows and groups inside the popup layout, looked up in initPup; setPupText hides all of them
     * and then shows one set, with pu_linear holding the first set and pu_linear2 holding
     * rl_revoke2 and rl_kfjr2.
     */
    private RelativeLayout rl_revoke;
    private RelativeLayout rl_kfjr;
    private RelativeLayout rl_delete;
    private RelativeLayout rl_cancel;
    private RelativeLayout rl_revoke2;
    private RelativeLayout rl_kfjr2;
    private LinearLayout pu_linear;
    private LinearLayout pu_linear2;
    /**
     * Label of rl_cancel, set by setPupText and also read into the confirmation prompt of
     * rl_cancel.
     */
    private TextView text_cancel;


    /**
     * Sets up the list and the refresh layout, checks the order id, starts both loads and wires
     * the buttons and the popup.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("订单详情");
        // Vertical list of order records, filled by updateOrderRecord through adapter.setLists.
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new OrderStateListAdapter(this);
        adapter.setItemOnclick(this);
        rv_view.setLayoutManager(shopLinearLayoutManager);
        rv_view.setAdapter(adapter);

        refreshViewHolder = new BGANormalRefreshViewHolder(this,false);

        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        // Only pull-down refresh is used; onBGARefreshLayoutBeginLoadingMore also returns false.
        mRefreshLayout.setIsShowLoadingMoreView(false);


        this.orderId = getIntent().getStringExtra("orderId");
        // A missing or empty id shows a toast and finishes; the return also skips creating the
        // presenters and skips initPup, so the popup and its rows stay null in that case.
        if (orderId == null || Objects.equals("", orderId)) {
            ToastUtils.showShort("订单数据不存在");
            this.finish();
            return;
        }

        rmBasePlayPresenter = new RMBasePlayPresenter(this);

        rmMyOrderDetailPresenter = new RmMyOrderDetailPresenter(this);
        // This loading dialog is dismissed in updateOrderDetail or in error.
        Util.showDialog(getSupportFragmentManager());
        // This pair of loads is the same one repeated after each shown successful action and on
        // pull-to-refresh.
        rmMyOrderDetailPresenter.getOrderInfo(orderId);
        rmMyOrderDetailPresenter.getOrderRecordInfo(orderId);

        tv_commit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Ignored until the first detail callback has set orderModel, because sumdata
                // reads orderModel without its own check.
                if(orderModel==null){
                    return;
                }
                sumdata();
            }
        });
        tv_commit2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Same guard as tv_commit; this button only leads to the cancel-acceptance
                // confirmation.
                if(orderModel==null){
                    return;
                }
                requstysNo();
            }
        });
        // setPupText later reads the popup rows found here, so updateBtn depends on this having
        // run.
        initPup();
    }

    //生成popupWindow
    private void initPup() {
        // One popup instance is reused for the whole life of the page; only the visibility of its
        // rows changes.
        popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pup_order_opration, null);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//实现点击空白处pop收起
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Each row handler first dismisses the popup, then performs its own action.
        rl_revoke = view.findViewById(R.id.rl_revoke);
        rl_kfjr = view.findViewById(R.id.rl_kfjr);
        rl_delete = view.findViewById(R.id.rl_delete);
        rl_cancel = view.findViewById(R.id.rl_cancel);

        rl_kfjr2 = view.findViewById(R.id.rl_kfjr2);
        rl_revoke2 = view.findViewById(R.id.rl_revoke2);

        pu_linear = view.findViewById(R.id.pu_linear1);
        pu_linear2 = view.findViewById(R.id.pu_linear2);

        text_cancel = view.findViewById(R.id.text_cancel);

        // Opens RoomOrderRevokeAcitvity with the order as the "order" extra; request code 2001
        // makes onActivityResult reload the page when it returns RESULT_OK.
        rl_revoke.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                if(orderModel!=null){
                    Intent intent = new Intent(RoomOrderDetailAcitvity.this, RoomOrderRevokeAcitvity.class);
                    intent.putExtra("order", orderModel);
                    startActivityForResult(intent,2001);
                }else{
                    ToastUtils.showShort("订单信息不存在");
                }

            }
        });

        // Opens RoomOrderKfjrAcitvity with the order; request code 2002 triggers the same reload
        // on RESULT_OK.
        rl_kfjr.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                if(orderModel!=null){
                    Intent intent = new Intent(RoomOrderDetailAcitvity.this, RoomOrderKfjrAcitvity.class);
                    intent.putExtra("order", orderModel);
                    startActivityForResult(intent,2002);
                }else{
                    ToastUtils.showShort("订单信息不存在");
                }

            }
        });

        // After confirmation, deleteOrder is called on the presenter; its success callback
        // deleteOrder closes this page instead of reloading.
        rl_delete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }

                new MyDialogHint().create(1,1,"您确定要删除订单吗？","提示","确认","取消")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object InputContent) {
                                if(rmMyOrderDetailPresenter!=null){
                                    Util.showDialog(getSupportFragmentManager());
                                    rmMyOrderDetailPresenter.deleteOrder(orderId);
                                }
                            }

                            @Override
                            public void dialogCancel(int confirmType, Object InputContent) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            }
        });

        // The prompt reuses the row label set by setPupText, so type 4 gives "您确定要取消订单吗？"; either
        // label leads to the same cancelOrder call.
        rl_cancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }

                new MyDialogHint().create(1,1,"您确定要"+text_cancel.getText()+"吗？","提示","确认","取消")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object InputContent) {
                                if(rmMyOrderDetailPresenter!=null){
                                    Util.showDialog(getSupportFragmentManager());
                                    rmMyOrderDetailPresenter.cancelOrder(orderId);
                                }
                            }

                            @Override
                            public void dialogCancel(int confirmType, Object InputContent) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            }
        });

        // Same action as rl_revoke, but placed in pu_linear2, which setPupText type 7 shows; it
        // uses the same request code 2001.
        rl_revoke2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                if(orderModel!=null){
                    Intent intent = new Intent(RoomOrderDetailAcitvity.this, RoomOrderRevokeAcitvity.class);
                    intent.putExtra("order", orderModel);
                    startActivityForResult(intent,2001);
                }else{
                    ToastUtils.showShort("订单信息不存在");
                }


            }
        });

        // Same action as rl_kfjr inside pu_linear2, with the same request code 2002.
        rl_kfjr2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                if(orderModel!=null){
                    Intent intent = new Intent(RoomOrderDetailAcitvity.this, RoomOrderKfjrAcitvity.class);
                    intent.putExtra("order", orderModel);
                    startActivityForResult(intent,2002);
                }else{
                    ToastUtils.showShort("订单信息不存在");
                }

            }
        });

    }
    /**
     * Chooses the main button's action from the same role and status branches that updateBtn uses
     * to label it, so a change to one branch needs the matching change in the other. Statuses with
     * no branch here do nothing on tap, for example a placer whose order is ORDER_DJD, labelled
     * "等待接单".
     */
    public void sumdata(){
        String userID = GradeUtils.getUserID();

        // The user counts as the placer when their id string equals the order's userId turned into
        // a string; an order userId of 123 becomes "123" for the comparison.
        if (Objects.equals(userID, "" + orderModel.getUserId())) {
            //我发的
            if (ImRoomUtils.ORDER_KFFINISH == orderModel.getStatus()||ImRoomUtils.ORDER_FINISH == orderModel.getStatus()||ImRoomUtils.ORDER_RESCINDED == orderModel.getStatus()||ImRoomUtils.ORDER_CANCEL == orderModel.getStatus()) {
                //退款成功/已取消
                //再来一单
                RMSelectXOrderDialog.create().setmChooseListener(new RMSelectXOrderDialog.ChooseClickListener() {
                    @Override
                    public void click(int select) {

                        if(orderModel==null){
                            ToastUtils.showLong("数据错误");
                            return;
                        }
                        // Choices 1 and 2 ask the presenter for chat-room data about the acceptor,
                        // passing the choice itself as the last argument; getadatarSuccess later
                        // opens the evaluation page with its dlt_type.
                        if(select==1){
                            Util.showDialog(getSupportFragmentManager());
                            rmMyOrderDetailPresenter.getadatar("0", "0", String.valueOf(orderModel.getAcceptUserID()),1);
                        }else if(select==2)
                        {
                            Util.showDialog(getSupportFragmentManager());
                            rmMyOrderDetailPresenter.getadatar("0", "0", String.valueOf(orderModel.getAcceptUserID()),2);
                        }else if(select==3){
                            // Choice 3 opens a new order with the acceptor; the sex value travels
                            // under the extra key "set", and onActivityResult has no branch for
                            // request code 100.
                            Intent intent = new Intent(RoomOrderDetailAcitvity.this, ChartP2PXOrderActivity.class);
                            intent.putExtra("userId", String.valueOf(orderModel.getAcceptUserID()));
                            intent.putExtra("set", orderModel.getSex());
                            startActivityForResult(intent,100);
                        }
                    }
                }).show(getSupportFragmentManager(),"");

            } else if (Objects.equals(ImRoomUtils.ORDER_DZF, orderModel.getStatus())) {
                //待支付
                if (orderModel==null) {
                    ToastUtils.showLong("数据异常");
                    return;
                }
                Util.showDialog(getSupportFragmentManager());
                // Starts the payment chain: onusermFuccess checks the balance, then
                // getSettingStatus is answered by noplaym or showplaym.
                rmBasePlayPresenter.getuserMadata();
            } else if (Objects.equals(ImRoomUtils.ORDER_ING, orderModel.getStatus())||Objects.equals(ImRoomUtils.ORDER_DYS, orderModel.getStatus())) {
                //立即结算/同意结算
                orderFinish();
            } else if (Objects.equals(ImRoomUtils.ORDER_CXZ, orderModel.getStatus())) {
                //撤销中
                revokeModel();
            } else if (ImRoomUtils.ORDER_KFJR == orderModel.getStatus()) {
                //客服介入中
                showkfjr();
            }
        } else {
            //我接的
            if (Objects.equals(ImRoomUtils.ORDER_DJD, orderModel.getStatus())) {
                //待接单,
                Util.showDialog(getSupportFragmentManager());
                // On success, the orderAccept callback shows the message and reloads the page.
                rmMyOrderDetailPresenter.orderAccept(orderId);
            } else if (Objects.equals(ImRoomUtils.ORDER_ING, orderModel.getStatus())) {
                //申请验收
                requstJs();
            } else if (Objects.equals(ImRoomUtils.ORDER_CXZ, orderModel.getStatus())) {
                //撤销中
                revokeModel();
            } else if (ImRoomUtils.ORDER_KFJR == orderModel.getStatus()) {
                //客服介入中
                showkfjr();
            }
        }
    }
    /**
     * Asks for confirmation and then calls the presenter's orderFinish; the result arrives in the
     * orderFinish(String, int) callback, which reloads the page.
     */
    private void orderFinish() {
        if (orderModel==null) {
            ToastUtils.showLong("数据异常！");
            return;
        }
        new MyDialogHint().create(1, 1, "您确定要结算订单吗？", "提示", "确认", "取消")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object InputContent) {
                        // Checked again at confirm time, because orderModel can be replaced by a
                        // reload while the dialog is open.
                        if(orderModel==null){
                            ToastUtils.showLong("数据异常");
                            return;
                        }

                        Util.showDialog(getSupportFragmentManager());
                        rmMyOrderDetailPresenter.orderFinish(orderId);

                    }

                    @Override
                    public void dialogCancel(int confirmType, Object InputContent) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Acceptor's request for inspection; after confirmation it calls orderSubmit with "1", and the
     * result comes back in orderSubmit or noOrderSubmit, which both reload.
     */
    private void requstJs() {
        if (orderModel==null) {
            ToastUtils.showLong("数据异常！");
            return;
        }
        new MyDialogHint().create(1, 1, "您确定要申请验收吗？", "提示", "确认", "取消")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object InputContent) {
                        Util.showDialog(getSupportFragmentManager());
                        rmMyOrderDetailPresenter.orderSubmit(orderId, "1");
                    }

                    @Override
                    public void dialogCancel(int confirmType, Object InputContent) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Reached from tv_commit2; after confirmation it calls orderSubmit with "2" and reloads
     * through the same callbacks as requstJs.
     */
    private void requstysNo() {
        if (orderModel==null) {
            ToastUtils.showLong("数据异常！");
            return;
        }
        new MyDialogHint().create(1, 1, "您确定要取消验收吗？", "提示", "确认", "取消")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object InputContent) {
                        Util.showDialog(getSupportFragmentManager());
                        rmMyOrderDetailPresenter.orderSubmit(orderId, "2");
                    }

                    @Override
                    public void dialogCancel(int confirmType, Object InputContent) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Set by the orderInfoRevokeModel callback, which updateBtn requests only for ORDER_CXZ; until
     * then it is null and revokeModel only shows a toast.
     */
    private OrderInfoRevokeModel orderInfoRevokeModel;

    /**
     * The applicant is the user whose id matches the revoke model's userId: they see "取消撤销" and
     * confirm with code "3", while the other party sees "同意撤销" and confirms with code "2".
     */
    private void revokeModel() {
        if (orderInfoRevokeModel==null) {
            ToastUtils.showLong("数据异常！");
            return;
        }
        String str = "同意撤销";
        if (Objects.equals(GradeUtils.getUserID(), "" + orderInfoRevokeModel.getUserId())) {
            //我发的
            str = "取消撤销";

        }
        new MyDialogHint().create(1, 1, "您确定要" + str + "吗？", "提示", "确认", "取消")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object InputContent) {
                        Util.showDialog(getSupportFragmentManager());
                        // The role check is repeated inside the handler, so it reads the revoke
                        // model as it stands when the user confirms.
                        if (Objects.equals(GradeUtils.getUserID(), "" + orderInfoRevokeModel.getUserId())) {
                            //我发的
                            rmMyOrderDetailPresenter.orderRevoke(orderId, "3");
                        } else {
                            rmMyOrderDetailPresenter.orderRevoke(orderId, "2");
                        }
                    }

                    @Override
                    public void dialogCancel(int confirmType, Object InputContent) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Informational dialog; its confirm button opens the same customer-service screen as the popup
     * row, using request code 2002.
     */
    private void showkfjr() {
        new MyDialogHint().create(1, 1, "点击右上角“客服介入”进入查看\n并上传相关信息。", "客服介入中", "进入查看", "知道了")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object InputContent) {
                        if(orderModel!=null){
                            Intent intent = new Intent(RoomOrderDetailAcitvity.this, RoomOrderKfjrAcitvity.class);
                            intent.putExtra("order", orderModel);
                            startActivityForResult(intent,2002);
                        }else{
                            ToastUtils.showShort("订单信息不存在");
                        }


                    }

                    @Override
                    public void dialogCancel(int confirmType, Object InputContent) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }



    /**
     * xUtils binds this one handler to the back arrow, the popup button and the chat link.
     */
    @Event(value = {R.id.btn_right, R.id.btn_left, R.id.tv_ljgt}, type = View.OnClickListener.class)
    private void clickpup(View view) {

        if (view.getId() == R.id.btn_right) {
            showDialog();

        } else if (R.id.btn_left == view.getId()) {
            this.finish();
        } else if (R.id.tv_ljgt == view.getId()) {
            // Chat is opened with the other party: the acceptor gets the placer's id and the
            // placer gets the acceptor's; if the user is neither, no "userid" extra is added.
            if(orderModel!=null){
                Intent intent = new Intent(RoomOrderDetailAcitvity.this, ChartP2PActivity.class);
                if (Objects.equals(GradeUtils.getUserID(), "" + orderModel.getAcceptUserID())) {
                    intent.putExtra("userid", "" + orderModel.getUserId());
                } else if (Objects.equals(GradeUtils.getUserID(), "" + orderModel.getUserId())) {
                    intent.putExtra("userid", "" + orderModel.getAcceptUserID());
                }
                startActivity(intent);
            }else{
                ToastUtils.showShort("订单信息不存在");
            }


        }
    }

    /**
     * Anchors the popup below btn_right, so it relies on initPup having run.
     */
    private void showDialog() {
        popupWindow.showAsDropDown(btn_right);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * Releasing and setting the presenters to null here is why the refresh handler and the dialog
     * handlers check them for null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        if (rmMyOrderDetailPresenter != null) {
            rmMyOrderDetailPresenter.release();
            rmMyOrderDetailPresenter = null;
        }

        if (rmBasePlayPresenter != null) {
            rmBasePlayPresenter.release();
            rmBasePlayPresenter = null;
        }
    }

    /**
     * Resets both buttons and the revoke block first, so a reload after a status change does not
     * keep controls from the earlier status. Example: a placer whose order is ORDER_DYS gets
     * "同意结算" on tv_commit with tv_commit2 shown too, the revoke row in the popup, and the one-time
     * notice from order_dys.
     */
    private void updateBtn() {
        String userID = GradeUtils.getUserID();
        bottom_linear.setVisibility(View.GONE);
        tv_commit2.setVisibility(View.GONE);
        tv_commit.setVisibility(View.GONE);
        linear_cx.setVisibility(View.GONE);


        // Placer branches; the acceptor branches follow in the else.
        if (Objects.equals(userID, "" + orderModel.getUserId())) {
            //我发的
            if (ImRoomUtils.ORDER_KFFINISH == orderModel.getStatus()||ImRoomUtils.ORDER_FINISH == orderModel.getStatus()||ImRoomUtils.ORDER_RESCINDED == orderModel.getStatus()||ImRoomUtils.ORDER_CANCEL == orderModel.getStatus()) {
                //退款成功/已取消
                //再来一单
                setConText(1, "再来一单");
                setPupText(6);
            } else if (ImRoomUtils.ORDER_DZF == orderModel.getStatus()) {
                //待支付
                setConText(1, "立即支付");
                setPupText(3);
            } else if (ImRoomUtils.ORDER_DJD == orderModel.getStatus()) {
                //待接单,取消订单
                setConText(2, "等待接单");
                setPupText(4);
            } else if (ImRoomUtils.ORDER_ING == orderModel.getStatus()) {
                //待验收，立即结算
                setConText(1, "立即结算");
                setPupText(1);
            } else if (ImRoomUtils.ORDER_DYS == orderModel.getStatus()) {
                //待结算，申请结算 同意结算
                setConText(4, "同意结算");
                setPupText(1);
                // Also shows the one-time "对方发起申请结算" notice for this order.
                order_dys();
            } else if (ImRoomUtils.ORDER_CXZ == orderModel.getStatus()) {
                //撤销中
                setConText(3, "");
                setPupText(2);
                // The revoke details are fetched here, and their callback replaces the button
                // label and popup set just above.
                rmMyOrderDetailPresenter.getOrderInfoRevoke(orderId);
            } else if (ImRoomUtils.ORDER_KFJR == orderModel.getStatus()) {
                //客服介入中
                setConText(1, "客服介入中...");
                setPupText(2);
            }
        } else {
            //我接的
            if (ImRoomUtils.ORDER_KFFINISH == orderModel.getStatus()||ImRoomUtils.ORDER_FINISH == orderModel.getStatus()||ImRoomUtils.ORDER_RESCINDED == orderModel.getStatus()||ImRoomUtils.ORDER_CANCEL == orderModel.getStatus()) {
                //退款成功/已取消
                setConText(3, "");
                setPupText(6);
            } else if (ImRoomUtils.ORDER_DZF == orderModel.getStatus()) {
                //待支付
                setConText(2, "等待支付");
                setPupText(6);
            } else if (ImRoomUtils.ORDER_DJD == orderModel.getStatus()) {
                //待接单,取消订单
                setConText(1, "接手订单");
                setPupText(4);
            } else if (ImRoomUtils.ORDER_ING == orderModel.getStatus()) {
                //待验收，立即结算
                setConText(1, "申请验收");
                // Type 7 shows only the second group, holding rl_revoke2 and rl_kfjr2.
                setPupText(7);
            } else if (ImRoomUtils.ORDER_DYS == orderModel.getStatus()) {
                //结算待确认
                setConText(1, "等待验证中...");
                setPupText(2);
            } else if (ImRoomUtils.ORDER_CXZ == orderModel.getStatus()) {
                //撤销中
                setConText(3, "");
                setPupText(2);
                // Same revoke fetch as in the placer branch; the callback sets the label from
                // whoever applied.
                rmMyOrderDetailPresenter.getOrderInfoRevoke(orderId);
            } else if (ImRoomUtils.ORDER_KFJR == orderModel.getStatus()) {
                //客服介入中
                setConText(1, "客服介入中...");
                setPupText(2);
            }
        }

    }



    /**
     * Shows the notice once per order: ImRoomUtils remembers the order id only when the user
     * confirms, so closing the dialog any other way lets it appear again on the next load.
     */
    public void order_dys(){
        if(TextUtils.isEmpty(orderId)){
            return;
        }
        if(ImRoomUtils.getisclick(orderId)){
            return;
        }

        new MyDialogHint().create(1,1,"对方发起申请结算","提示","确认","-1")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object InputContent) {

                        ImRoomUtils.setisclick(orderId);
                    }

                    @Override
                    public void dialogCancel(int confirmType, Object InputContent) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Type 1 uses the cr_user_info_chat_bg background, type 2 uses cr_user_info_chat_bg0, and type
     * 4 also shows tv_commit2; type 3 or any other value changes nothing, leaving the bar as
     * updateBtn hid it.
     */
    public void setConText(int type, String str) {
        if (type == 1) {
            bottom_linear.setVisibility(View.VISIBLE);
            tv_commit2.setVisibility(View.GONE);
            tv_commit.setVisibility(View.VISIBLE);
            tv_commit.setText("" + str);
            tv_commit.setBackgroundResource(R.drawable.cr_user_info_chat_bg);

        } else if (type == 2) {
            bottom_linear.setVisibility(View.VISIBLE);
            tv_commit2.setVisibility(View.GONE);
            tv_commit.setVisibility(View.VISIBLE);
            tv_commit.setText("" + str);
            tv_commit.setBackgroundResource(R.drawable.cr_user_info_chat_bg0);
        } else if (type == 4) {
            bottom_linear.setVisibility(View.VISIBLE);
            tv_commit2.setVisibility(View.VISIBLE);
            tv_commit.setVisibility(View.VISIBLE);
            tv_commit.setText("" + str);
            tv_commit.setBackgroundResource(R.drawable.cr_user_info_chat_bg);
        }
    }

    /**
     * Hides every row and group, then shows one set. For example, type 4 shows rl_cancel labelled
     * "取消订单" in pu_linear, while type 6 or any value other than 1 to 5 and 7 hides btn_right
     * itself.
     */
    public void setPupText(int type) {

        btn_right.setVisibility(View.VISIBLE);
        rl_revoke.setVisibility(View.GONE);
        rl_kfjr.setVisibility(View.GONE);
        rl_delete.setVisibility(View.GONE);
        rl_cancel.setVisibility(View.GONE);
        pu_linear.setVisibility(View.GONE);
        pu_linear2.setVisibility(View.GONE);
        if (type == 1) {
            rl_revoke.setVisibility(View.VISIBLE);
            pu_linear.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            rl_kfjr.setVisibility(View.VISIBLE);
            pu_linear.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            rl_delete.setVisibility(View.VISIBLE);
            pu_linear.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            rl_cancel.setVisibility(View.VISIBLE);
            text_cancel.setText("取消订单");
            pu_linear.setVisibility(View.VISIBLE);

        } else if (type == 5) {
            rl_cancel.setVisibility(View.VISIBLE);
            text_cancel.setText("退回订单");
            pu_linear.setVisibility(View.VISIBLE);
        } else if (type == 7) {
            pu_linear2.setVisibility(View.VISIBLE);
        } else {
            btn_right.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(View view, GuildModel model, int position, int type) {

    }


    /**
     * Ends both the loading dialog and the refresh animation; orderModel and the views keep their
     * earlier values.
     */
    @Override
    public void error(String msg, int value) {
        Util.dismissLoading();
        mRefreshLayout.endRefreshing();
        ToastUtils.showLong(msg);
    }


    /**
     * Null until the first updateOrderDetail; a null model from the presenter also overwrites it
     * with null and leaves the views unchanged.
     */
    private RoomOrderModel orderModel;

    //订单详情显示
    @Override
    public void updateOrderDetail(RoomOrderModel model, int type) {
        // Both progress indicators are ended here, whether the load came from initView, an action
        // callback or pull-to-refresh.
        Util.dismissLoading();
        mRefreshLayout.endRefreshing();

        orderModel = model;

        if (model != null) {
            // The avatar and nickname shown are those of the other party; if the user is neither
            // the placer nor the acceptor, they stay unset.
            if (Objects.equals(GradeUtils.getUserID(), "" + model.getAcceptUserID())) {
                LoadLocalImageUtil.setUrlImg_Activity_erro(RoomOrderDetailAcitvity.this, iv_pic, model.getUserIcon(), R.mipmap.cm_default_icon);
                tv_nick.setText(model.getUserNickname());
            } else if (Objects.equals(GradeUtils.getUserID(), "" + model.getUserId())) {
                LoadLocalImageUtil.setUrlImg_Activity_erro(RoomOrderDetailAcitvity.this, iv_pic, model.getAcceptIcon(), R.mipmap.cm_default_icon);
                tv_nick.setText(model.getAcceptNickname());
            }

            // Order types other than 1, 2 and 3 leave the type label unchanged.
            if (model.getType() == 1) {
                tv_type.setText("陪 练服务");
            } else if (model.getType() == 2) {
                tv_type.setText("陪练服务");
            } else if (model.getType() == 3) {
                tv_type.setText("娱乐陪玩服务");
            }
            tv_number.setText(model.getSerialNo());
            tv_state.setText(ImRoomUtils.getOrderState(model.getStatus()));
            tv_game.setText(model.getGame());
            tv_time.setText(model.getCreateDate());

            // The count, total and discounted-total fields all show the same price.
            tv_unitprice.setText(model.getUnitPrice() + "钻石");
            tv_size.setText(model.getNumber() + model.getUnit());
            tv_count.setText(model.getPrice() + "钻石");
            tv_total.setText(model.getPrice() + "钻石");
            tv_yh_count.setText(model.getPrice() + "钻石");

            // Runs only for a non-null model, so the buttons and popup keep their earlier state
            // otherwise.
            updateBtn();
        }
    }

    /**
     * Request codes 2001 (revoke) and 2002 (customer service) reload on RESULT_OK without showing
     * the loading dialog; any other code, including 100, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                rmMyOrderDetailPresenter.getOrderInfo(orderId);
                rmMyOrderDetailPresenter.getOrderRecordInfo(orderId);
            }
        }
        if (requestCode == 2002) {
            if (resultCode == Activity.RESULT_OK) {
                rmMyOrderDetailPresenter.getOrderInfo(orderId);
                rmMyOrderDetailPresenter.getOrderRecordInfo(orderId);
            }
        }


    }

    //取消订单
    @Override
    public void cancelOrder(String msg, int type) {
        // The loading dialog shown again here is closed by the updateOrderDetail that follows the
        // reload.
        ToastUtils.showShort("订单已取消");
        Util.showDialog(getSupportFragmentManager());
        rmMyOrderDetailPresenter.getOrderInfo(orderId);
        rmMyOrderDetailPresenter.getOrderRecordInfo(orderId);
    }

    //删除订单
    @Override
    public void deleteOrder(String msg, int type) {
        // Deletion ends this page instead of reloading it.
        Util.dismissLoading();
        ToastUtils.showShort("" + msg);
        RoomOrderDetailAcitvity.this.finish();
    }


    /**
     * Password dialog built in showplaym and kept here so the shared listener can dismiss it on
     * confirm.
     */
    MyDialogHint myDialogHint;

    //订单流水显示
    @Override
    public void updateOrderRecord(List<RoomOrderRecordModel> list, String times, int type) {

        // Hidden first, so the countdown disappears once the newest record no longer qualifies.
        ll_zdjs.setVisibility(View.GONE);
        // Only the first record is checked for the countdown; the full list still goes to the
        // adapter below.
        if (list.size() > 0) {
            RoomOrderRecordModel roomOrderRecordModel = list.get(0);
            // The countdown is shown only when that first record has status 14.
            if (roomOrderRecordModel.getStatus() == 14) {
                //申请结算
                //如果不处理就是自动结算
                long curTime = TimeUtil.getTimeMill(times);
                long finishTime = TimeUtil.getTimeMill(roomOrderRecordModel.getCreateDate());
                // A value of -1 from either parse skips the countdown.
                if (curTime != -1 && finishTime != -1) {
                    // Deadline is the record time plus 3 days in milliseconds (3 × 24 × 60 × 60 ×
                    // 1000). Example: a record created 50 h 30 min before the server time gives a
                    // remaining 21 h 30 min, which is 1290 minutes, shown as 21时30分.
                    long diff3DayTime = finishTime + 259200000;
                    if (diff3DayTime > curTime) {
                        //今天时间小于三之后
                        long diffTime = diff3DayTime - curTime;
                        long today_diffTime_min = diffTime / 1000 / 60;
                        // When under one minute remains, the integer division gives 0 and the row
                        // stays hidden.
                        if (today_diffTime_min > 0) {
                            long h = today_diffTime_min / 60;
                            long m = today_diffTime_min % 60;
                            String str = "<font color = '#ffffff'>接单者正在申请结算，如未操作，将在</font><font color = '#FF3B3B'>" + h + "时" + m + "分</font><font color = '#ffffff'>后自动结算</font>";
                            ll_zdjs.setVisibility(View.VISIBLE);
                            tv_zdjs.setText(Html.fromHtml(str));
                        }
                    }
                }


            }
        }
        // The records are shown whether or not a countdown was produced.
        adapter.setLists(list, null);
    }


    /**
     * The acceptor's accept result; it shows the message and reloads with the loading dialog.
     */
    @Override
    public void orderAccept(String msg, int type) {
        ToastUtils.showShort("" + msg);
        Util.showDialog(getSupportFragmentManager());
        rmMyOrderDetailPresenter.getOrderInfo(orderId);
        rmMyOrderDetailPresenter.getOrderRecordInfo(orderId);
    }

    /**
     * Replaces the button and popup that updateBtn chose for ORDER_CXZ: the applicant gets "取消撤销",
     * the other party "同意撤销", and both get the customer-service row.
     */
    @Override
    public void orderInfoRevokeModel(OrderInfoRevokeModel model, int type) {
        orderInfoRevokeModel = model;

        if (model != null) {
            linear_cx.setVisibility(View.VISIBLE);
            if (Objects.equals(GradeUtils.getUserID(), "" + model.getUserId())) {
                //我发的
                text_cx1.setText("申请撤销中...");
                setConText(1, "取消撤销");
                setPupText(2);
            } else {
                text_cx1.setText("对方申请撤销");
                setConText(1, "同意撤销");
                setPupText(2);
            }
            // The applicant's stated reason is shown under the status line.
            text_cx2.setText("理由：" + model.getComment());

        } else {
            linear_cx.setVisibility(View.GONE);
        }

    }

    /**
     * The check is price greater than balance, so an equal balance passes: a price of 50 with a
     * balance of 50 goes on to getSettingStatus.
     */
    @Override
    public void onusermFuccess(Long diamondBalance) {
        if (orderModel.getPrice() > diamondBalance) {
            ToastUtils.showLong("钻石不足请充值!");
            Util.dismissLoading();
            return;
        }
        // The loading dialog stays open; noplaym or showplaym closes it.
        rmBasePlayPresenter.getSettingStatus();
    }

    /**
     * Reloads without a new loading dialog; the one closed above was shown in sumdata or the
     * password listener.
     */
    @Override
    public void playSuccess() {
        Util.dismissLoading();
        ToastUtils.showLong("支付成功!");
        rmMyOrderDetailPresenter.getOrderInfo(orderId);
        rmMyOrderDetailPresenter.getOrderRecordInfo(orderId);
    }

    /**
     * Dialog type 1018 makes the shared listener open RmSetPayPsActivity when confirmed.
     */
    @Override
    public void noplaym() {
        Util.dismissLoading();
        new MyDialogHint().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * Dialog type 1007 makes the shared listener pay with the entered password; digitalpass is
     * passed on to the dialog.
     */
    @Override
    public void showplaym(int digitalpass) {
        Util.dismissLoading();


        // The prompt and the single list entry both show the order price in 钻石.
        String tip = "请输入聊天室支付密码,订单需要支付" + orderModel.getPrice() + "钻石";
        List<String> stringList = new ArrayList<>();
        stringList.add(orderModel.getPrice() + "钻石");

        myDialogHint = new MyDialogHint().create(2, orderModel.getPrice(), 1007, -1, -1, tip, 8, false, "#E86161", stringList, digitalpass, true);
        myDialogHint.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());

    }




    /**
     * Opens the evaluation page with fields from the chat-room data; if any of the five keys is
     * missing, getString throws and no page opens.
     */
    @Override
    public void getadatarSuccess(JSONObject jsonObject,int dlt_type) {
        Util.dismissLoading();
        if(orderModel!=null){
            // Joins four parts with "|-|": a placer id of 123 gives "123|-|<acceptor
            // nickname>|-|107|-|false".
            String recode=orderModel.getUserId()+"|-|"+orderModel.getAcceptNickname()+"|-|"+107+"|-|"+false;
            try {
                startActivity(new Intent(this, ReleaseEvaluationActivity.class)
                        .putExtra("type", 7)
                        .putExtra("guiidId", jsonObject.getString("GuildId"))
                        .putExtra("hostId", jsonObject.getString("HostUserID"))
                        .putExtra("feeRate",jsonObject.getString("FeeRate"))
                        .putExtra("guildUserId",jsonObject.getString("GuildUserId"))
                        .putExtra("chatRoomId", jsonObject.getString("ChatRoomId")).putExtra("Recode", recode)
                        .putExtra("dlt_type",dlt_type)
                        .putExtra("isRoomP2p",true)
                );

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * One listener serves both payment dialogs, told apart by the type number they were created
     * with.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String InputContent) {
            // 输入内容为支付密码，不写入日志
            Log.e("~~", "~~~~~~~~~~~~~   s:" + type);
            if (type == 1007) {
                // The input "coupon" is passed over without paying; any other input is used as the
                // password.
                if (!InputContent.equals("coupon")) {
                    if(myDialogHint!=null){
                        myDialogHint.dismissAllowingStateLoss();
                    }

                    // 点击的是 确定
                    Util.showDialog(getSupportFragmentManager());
                    // The result arrives in playSuccess or error.
                    rmBasePlayPresenter.orderPay(orderId, GradeUtils.getUserID(), InputContent);
                }
            } else if (type == 1018) {
                //跳转至  设置聊天室支付密码页面
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_94");
                // Opens the page for setting the chat-room pay password.
                startActivity(new Intent(RoomOrderDetailAcitvity.this, RmSetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int type, String InputContent) {
            // 点击的是 取消
        }
    };
    //订单完成
    @Override
    public void orderFinish(String msg, int type) {
        // Result of the settle action from orderFinish(); it shows the message and reloads.
        Util.dismissLoading();
        ToastUtils.showLong("" + msg);
        rmMyOrderDetailPresenter.getOrderInfo(orderId);
        rmMyOrderDetailPresenter.getOrderRecordInfo(orderId);
    }

    /**
     * Result of either revoke choice; it shows the message and reloads.
     */
    @Override
    public void orderRevoke(String msg, int type) {
        Util.dismissLoading();
        ToastUtils.showLong("" + msg);
        rmMyOrderDetailPresenter.getOrderInfo(orderId);
        rmMyOrderDetailPresenter.getOrderRecordInfo(orderId);
    }

    /**
     * Result of orderSubmit with "1" or "2"; handled the same as noOrderSubmit.
     */
    @Override
    public void orderSubmit(String msg, int type) {
        Util.dismissLoading();
        ToastUtils.showLong("" + msg);
        rmMyOrderDetailPresenter.getOrderInfo(orderId);
        rmMyOrderDetailPresenter.getOrderRecordInfo(orderId);
    }

    @Override
    public void noOrderSubmit(String msg, int type) {
        Util.dismissLoading();
        ToastUtils.showLong("" + msg);
        rmMyOrderDetailPresenter.getOrderInfo(orderId);
        rmMyOrderDetailPresenter.getOrderRecordInfo(orderId);
    }


    /**
     * Observables composed with this stop at the activity's DESTROY event.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Reloads both parts; the refresh animation is ended in updateOrderDetail or error, and it
     * does nothing once the presenter is released.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        if (rmMyOrderDetailPresenter != null) {
            rmMyOrderDetailPresenter.getOrderInfo(orderId);
            rmMyOrderDetailPresenter.getOrderRecordInfo(orderId);
        }
    }

    /**
     * Returning false means a load-more request is never started.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }
}
