/*
 * Lets the user order a skill from another user (the intent's "userId") for one game, pay for it
 * in diamonds, and return to the caller with a result. initView reads the extras and creates the
 * presenter, then asks for that user's skills per game; the answer is stored in message. onResume
 * asks for the diamond balance. Picking a game filters the presenter's game list against message
 * and loads that game's price units into the horizontal adapter. A preset quantity button or typed
 * quantity sets num, and the total is price × num. Submitting validates the fields, checks the
 * payment settings, asks for the pay password in a dialog, then calls subDataOrder.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.adapters.charrm.RMP2pXOrderAdapter;
import io.dcloud.charroom.interfaces.ICharP2pXOrderView;
import io.dcloud.charroom.plrz.dialog.CheckGamDialog;
import io.dcloud.charroom.plrz.entity.PlrzEntity;
import io.dcloud.charroom.presenter.P2pXOrderPresenter;
import io.dcloud.charroom.user.RmSetPayPsActivity;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_p2p_x_order)
public class ChartP2PXOrderActivity extends BaseActivity implements ICharP2pXOrderView {

    /**
     * Shows the price units of the chosen game in a row; the highlighted index is set through
     * setCre_inde.
     */
    private RMP2pXOrderAdapter adapter1;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recycler_p)
    RecyclerView recycler_p;
    @ViewInject(R.id.select_gamelayout)
    LinearLayout select_gamelayout;
    @ViewInject(R.id.mynum_edit)
    EditText mynum_edit;
    @ViewInject(R.id.text_num)
    TextView text_num;
    @ViewInject(R.id.num_1)
    TextView num_1;
    @ViewInject(R.id.num_2)
    TextView num_2;
    @ViewInject(R.id.num_3)
    TextView num_3;
    @ViewInject(R.id.num_4)
    TextView num_4;
    @ViewInject(R.id.num_5)
    TextView num_5;
    @ViewInject(R.id.text_sy)
    TextView text_sy;
     @ViewInject(R.id.selectgame_text)
    TextView selectgame_text;
    /**
     * The other party's id, read from the "userId" extra; if it is empty, checkData refuses the
     * order.
     */
    private String userId;
    //游戏id
    private String gameid = "";
    //数量
    private int num = 1;
    //钻石余额
    private long diamondBalance = 0;
    private P2pXOrderPresenter p2pXOrderPresenter;
    /**
     * The other user's skills, one entry per game, each with its price units; null until
     * getOrderInProgressListSuccess runs.
     */
    private List<PlrzEntity.ResultBean> message;

    /**
     * Kept so the confirm handler can dismiss the password dialog before it submits.
     */
    MyDialogHint myDialogHint;

    @Override
    protected void initView(Bundle savedInstanceState) {

        userId = getIntent().getStringExtra("userId");
        // Defaults to -1 when the extra is missing; subDataOrder sends it as a string.
        set = getIntent().getIntExtra("set", -1);

        tv_title.setText("确认订单");

        p2pXOrderPresenter = new P2pXOrderPresenter(this);
        adapter1 = new RMP2pXOrderAdapter(this);
        recycler_p.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recycler_p.setHasFixedSize(true);
        recycler_p.setAdapter(adapter1);

        mynum_edit.addTextChangedListener(textWatcher);
        // Tapping a unit stores it, moves the highlight and refreshes the total for the current
        // num.
        adapter1.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<PlrzEntity.PriceBean>() {
            @Override
            public void onItemClick(int position, PlrzEntity.PriceBean data) {
                creaPriceRangeModel = data;
                adapter1.setCre_inde(position);
                selectPaymentType();
            }
        });

        // The reply arrives in getOrderInProgressListSuccess; the game picker refuses to open
        // until it has brought data.
        p2pXOrderPresenter.getOrderInProgressList(userId);

    }

    /**
     * The selected price unit, or null when none is chosen; picking a game resets it to that
     * game's first unit.
     */
    private PlrzEntity.PriceBean creaPriceRangeModel;
    /**
     * Writes price × num into text_num, for example price 20 with num 5 gives "100"; with no unit
     * selected it shows "0".
     */
    public void selectPaymentType() {
        if (creaPriceRangeModel != null) {
            text_num.setText("" + (creaPriceRangeModel.getPrice() * num));
        } else {
            text_num.setText("0");
        }

    }


    @Override
    protected void setListener() {

    }

    /**
     * xUtils routes clicks on the listed ids here; an id must be in this list for its branch to
     * run.
     */
    @Event(value = {R.id.can_image,R.id.select_gamelayout, R.id.num_1, R.id.num_2, R.id.num_3,R.id.num_4,R.id.num_5, R.id.text_sum,R.id.text_recharge})
    private void clickpup(View view) {

        int id = view.getId();
        if (id == R.id.can_image){
            onBackPressed();
        }else if (id == R.id.select_gamelayout) {

            // Opening the picker needs the other user's skills, because getGameSuccess drops every
            // game not found in message.
            if (message ==null || message.size() == 0){
                ToastUtils.showLong("数据异常");
                return;
            }
            // The loading dialog is dismissed in getGameSuccess or error.
            Util.showDialog(getSupportFragmentManager());
            p2pXOrderPresenter.getGameList();
        } else if (id == R.id.num_1) {
            selectNum(1);
        } else if (id == R.id.num_2) {
            selectNum(2);
        } else if (id == R.id.num_3) {
            selectNum(3);
        } else if(id == R.id.num_4){
            // selectNum takes the quantity, not the button index, so the fourth button orders 5
            // and the fifth orders 10.
            selectNum(5);
        }else if(id == R.id.num_5){
            selectNum(10);
        } else if (id == R.id.text_sum) {
            sumdata();
        } else if (id == R.id.text_recharge) {
            startActivity(new Intent(this, RootRechargeActivity.class));
        } else if (id == R.id.ll_left) {
            finish();
        }
    }



    /**
     * After local validation, shows loading and asks the presenter for the payment settings; the
     * flow continues in noplaym or showplaym.
     */
    private void sumdata() {
        if (checkData()) {
           Util.showDialog(getSupportFragmentManager());
            p2pXOrderPresenter.getSettingStatus();
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. For example,
     * price 30 with num 4 totals 120, and a balance of 100 is refused as insufficient.
     */
    public boolean checkData() {

        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showLong("数据错误！");
            return false;
        }

        if (TextUtils.isEmpty(gameid)) {
            ToastUtils.showLong("请选择游戏");
            return false;
        }

        if (creaPriceRangeModel == null) {
            ToastUtils.showLong("请选择单价");
            return false;
        }

        if (num <= 0) {
            ToastUtils.showLong("请选择或输入数量");
            return false;
        }

        if ((creaPriceRangeModel.getPrice() * num) > diamondBalance) {
            ToastUtils.showLong("钻石不足请充值!");
            return false;
        }
        return true;
    }

    /**
     * Sets num to the given quantity and highlights the preset button for 1, 2, 3, 5 or 10; any
     * other value changes num without changing the button styles.
     */
    public void selectNum(int type) {

        num = type;

        if (type == 1) {
            num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
            num_2.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_3.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_4.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_5.setBackgroundResource(R.drawable.rm_boss_requst_bg0);

            num_1.setTextColor(ContextCompat.getColor(this,com.tb.mob.R.color.white));
            num_2.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_3.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_4.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_5.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));

        } else if (type == 2) {
            num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_2.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
            num_3.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_4.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_5.setBackgroundResource(R.drawable.rm_boss_requst_bg0);

            num_1.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_2.setTextColor(ContextCompat.getColor(this,com.tb.mob.R.color.white));
            num_3.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_4.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_5.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
        } else if (type == 3) {
            num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_2.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_3.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
            num_4.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_5.setBackgroundResource(R.drawable.rm_boss_requst_bg0);

            num_1.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_2.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_3.setTextColor(ContextCompat.getColor(this,com.tb.mob.R.color.white));
            num_4.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_5.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
        } else if (type == 5) {
            num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_2.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_3.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_4.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
            num_5.setBackgroundResource(R.drawable.rm_boss_requst_bg0);

            num_1.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_2.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_3.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_4.setTextColor(ContextCompat.getColor(this,com.tb.mob.R.color.white));
            num_5.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
        } else if (type == 10) {
            num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_2.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_3.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_4.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_5.setBackgroundResource(R.drawable.rm_boss_requst_bg1);

            num_1.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_2.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_3.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_4.setTextColor(ContextCompat.getColor(this,R.color.color_8B3BFC));
            num_5.setTextColor(ContextCompat.getColor(this,com.tb.mob.R.color.white));
        }

        // Detaching the watcher first keeps setText("") from firing afterTextChanged, which would
        // reset num to 1 and re-highlight num_1 over the chosen preset.
        mynum_edit.removeTextChangedListener(textWatcher);
        mynum_edit.setText("");
        mynum_edit.addTextChangedListener(textWatcher);

        selectPaymentType();
    }

    /**
     * A typed quantity overrides the presets. An empty field falls back to num 1 with num_1
     * highlighted, the same as the starting state.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String te = s.toString();

            if (TextUtils.isEmpty(te)) {
                num = 1;
                num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
                num_1.setTextColor(ContextCompat.getColor(ChartP2PXOrderActivity.this ,com.tb.mob.R.color.white));
            } else {
                try {
                    num = Integer.parseInt(te);
                } catch (NumberFormatException e) {
                    num = 0;
                }
                num_1.setTextColor(ContextCompat.getColor(ChartP2PXOrderActivity.this ,R.color.color_8B3BFC));
                num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            }

            // Any typing clears the other presets' highlight, whether the field is empty or not.
            num_2.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_3.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_4.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_5.setBackgroundResource(R.drawable.rm_boss_requst_bg0);

            num_2.setTextColor(ContextCompat.getColor(ChartP2PXOrderActivity.this ,R.color.color_8B3BFC));
            num_3.setTextColor(ContextCompat.getColor(ChartP2PXOrderActivity.this ,R.color.color_8B3BFC));
            num_4.setTextColor(ContextCompat.getColor(ChartP2PXOrderActivity.this ,R.color.color_8B3BFC));
            num_5.setTextColor(ContextCompat.getColor(ChartP2PXOrderActivity.this ,R.color.color_8B3BFC));

            selectPaymentType();
        }
    };

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Runs each time the page returns to the foreground, for example after RootRechargeActivity,
     * so the shown and checked balance stays current; the null check covers calls after onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (p2pXOrderPresenter != null){
            p2pXOrderPresenter.getuserMadata();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (p2pXOrderPresenter != null) {
            // After the presenter is released the field is nulled, so onResume no longer calls
            // into it.
            p2pXOrderPresenter.release();
            p2pXOrderPresenter = null;
        }
    }

    /**
     * Ends any loading state and shows the message; the type argument is not used here.
     */
    @Override
    public void error(String error,int type) {
        Util.dismissLoading();
        ToastUtils.showLong(error);
    }

    private List<PlrzEntity.PriceBean> messgelist;
    @Override
    public void getGameSuccess(ArrayList<GameZoneServerListBean> list,int type) {
        Util.dismissLoading();
        if (null != list && null != message) {
            // keep only the games in which the user offers a skill
            Iterator<GameZoneServerListBean> it = list.iterator();
            while (it.hasNext()) {
                GameZoneServerListBean ss = it.next();
                boolean isr = false;
                for (int i = 0; i < message.size(); i++) {

                    PlrzEntity.ResultBean resultBean = message.get(i);
                    if (ss.getGameID() == resultBean.getGameID()) {
                        isr = true;
                    }
                }
                if (!isr) {
                    it.remove();
                }
            }

            // On a pick, finds the first skill entry with the same game id, loads its units into
            // the adapter with index 0 highlighted, and preselects that first unit, or none if the
            // game has no units. It then stores the game id as a string and refreshes the total
            // and the label.
            new CheckGamDialog().bulid(list)
                    .setOnclickListener((MyClickListener<GameZoneServerListBean>) (data, poistion) -> {

                            messgelist = null;
                            creaPriceRangeModel = null;
                            for (int i = 0; i < message.size(); i++) {
                                PlrzEntity.ResultBean resultBean = message.get(i);
                                if (data.getGameID() == resultBean.getGameID()) {
                                    messgelist = resultBean.getUserSkillUnit();
                                    break;
                                }
                            }

                           adapter1.setLists(messgelist,null);
                            adapter1.setCre_inde(0);

                            if (null != messgelist && messgelist.size()>0) {
                                creaPriceRangeModel = messgelist.get(0);
                            }else {
                                creaPriceRangeModel = null;
                            }

                            gameid = "" + data.getGameID();

                            selectPaymentType();

                            selectgame_text.setText(data.getGameName());
                    })
                    .show(getSupportFragmentManager(), "");
        }

    }

    /**
     * Result code 2000 tells the caller an order was placed; the page then closes.
     */
    @Override
    public void sumorderOK(String mes) {

        Util.dismissLoading();
        ToastUtils.showLong("下单成功!");
        setResult(2000);
        finish();

    }


    /**
     * Dialog type 1018 is used when no chat-room pay password is set; confirming it opens
     * RmSetPayPsActivity.
     */
    @Override
    public void noplaym() {
        new MyDialogHint()
                .create(1, -1, 1018, "您还没有设置聊天室支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                .setMyDialogHintOnclickListener(listener)
                .show(this.getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * The title, the highlighted amount and the dialog's value all use price × num.
     * creaPriceRangeModel must be non-null here, which checkData ensures on the sumdata path; pass
     * is handed to the dialog as given.
     */
    @Override
    public void showplaym(int pass) {
        String title = "请输入聊天室密码,订单需要支付" + (creaPriceRangeModel.getPrice() * num) + "钻石";

        List<String> contents = new ArrayList<>();
        String hightText = (creaPriceRangeModel.getPrice() * num)+"";
        contents.add(hightText + "钻石");

         myDialogHint = new MyDialogHint()
            .create(2, creaPriceRangeModel.getPrice() * num, 1007, -1, -1, title, 8, false, "#E86161", contents, pass, true);
        myDialogHint.setMyDialogHintOnclickListener(listener);
        myDialogHint.show(this.getSupportFragmentManager(), MyDialogHint.class.getName());
    }
    /**
     * One listener serves both dialogs and branches on the type code each was created with: 1007
     * for the password prompt and 1018 for the set-password prompt.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String s) {
            Log.e("~~","~~~~~~~~~~~~~   s:"+type);
            if (type == 1007) {

                // A confirm value of "coupon" does not submit; any other value is taken as the
                // entered password.
                if (!s.equals("coupon")){

                    if (myDialogHint != null){
                        myDialogHint.dismissAllowingStateLoss();
                    }

                    // Loading stays visible until sumorderOK or error dismisses it.
                    Util.showDialog(getSupportFragmentManager());
                    subDataOrder(s);
                }
            } else if (type == 1018) {
                startActivity(new Intent(ChartP2PXOrderActivity.this , RmSetPayPsActivity.class));
            }
        }
        @Override
        public void dialogCancel(int type, String s) {
        }
    };


    /**
     * Only the "set" extra read in initView assigns this, since inituserSet leaves it unchanged.
     */
    private int set = -1;

    @Override
    public void inituserSet(int set) {

    }



    /**
     * 下单
     */
    public void subDataOrder(String pass) {

        String gameSpec_nm = num + creaPriceRangeModel.getUnit();
        String u8 = "" + set;
        p2pXOrderPresenter.subDataOrder("", gameSpec_nm, "3", u8, gameid, "0", (creaPriceRangeModel.getPrice() * num) + "", "0",
                GradeUtils.getUserID(), userId, "1", "", num + "", creaPriceRangeModel.getUnit(), Util.getVersionName(this), pass);
    }

    /**
     * Stores the skills even when the list is empty; in that case a toast suggests private chat
     * and the page stays open.
     */
    @Override
    public void getOrderInProgressListSuccess(String mes,  List<PlrzEntity.ResultBean> message) {
        this.message = message;
        if (message == null || message.size() == 0){
            ToastUtils.showLong("对方暂未开启技能，可私聊沟通");
        }
    }

    /**
     * Stores the balance for checkData, shows it, and ends any loading state.
     */
    @Override
    public void onusermFuccess(Long balance) {
        diamondBalance = balance;
        text_sy.setText(""+balance);
        Util.dismissLoading();
    }

    /**
     * Streams composed with this transformer stop when the activity reaches DESTROY.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
