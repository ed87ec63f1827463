package io.dcloud.H514D19D6.dream.activity.release;

import android.content.Intent;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.trusteeship.dialog.TrurwOneEditDialog;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.XEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private List<GameZoneServerListBean> gameZoneServerList;
    private String heroCount;
    private List<ScoreListBean.ResultBean> killers;
    int duanSessions = 0;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;
    @ViewInject(R.id.et_wz_pai)
    EditText et_wz_pai;
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;
    @ViewInject(R.id.et_equipment_level)
    XEditText et_equipment_level;
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;
    String sPai = "";
    /**
     * Defaults to game 107 until something else is assigned.
     */
    String GameID = "107";  //ID
    private int modifyOrder = -1;

    private boolean showDailian = true;
    private boolean isKillerOrder;  //是否是杀手榜订单

    private String GAMENAME_100 = "英雄联盟";
    private String GAMENAME_107 = "王者荣耀";
    private String GAMENAME_124 = "和平精英";
    private String GAMENAME_121 = "QQ飞车手游";
    private String GAMENAME_138 = "云顶之弈";
    private String GAMENAME_136 = "跑跑卡丁车手游";
    private String GAMENAME_133 = "穿越火线手游";
    private String GAMENAME_101 = "魔兽怀旧服";
    private String GAMENAME_110 = "火影忍者";
    private String GAMENAME_156 = "英雄联盟手游";
    private String GAMENAME_239 = "金铲铲之战";
    private String GAME_ID_100 = "100";
    private String GAME_ID_107 = "107";
    private String GAME_ID_124 = "124";
    private String GAME_ID_121 = "121";
    private String GAME_ID_138 = "138";
    private String GAME_ID_136 = "136";
    private String GAME_ID_133 = "133";
    private String GAME_ID_101 = "101";
    private String GAME_ID_110 = "110";
    private String GAME_ID_156 = "156";
    private String GAME_ID_239 = "239";
    private String Recode = "";          //推荐码
    private String IsRecommendedPrice = "";//是否是推荐码价格

    private int selectLeftPos = 0;

    private int selectRihtPos = 0, selectRihtItemPos = -1;
    private int selectCurrentDuanLeftPos = 0, selectCurrentDuanRihtPos = 0, selectCurrentDuanRihtItemPos = -1;
    private int selectTargetDuanLeftPos = 0, selectTargetDuanRihtPos = 0, selectTargetDuanRihtItemPos = -1;
    private RecommendPrice recommendPrice;

    //置顶
    private int zhiding = -1;

    private int AutoAppoint = 0;
    private boolean inside = false;
    private boolean showPriceEditor = true;

    String editTitle;
    private String zytypestr = "";
    String ZoneServerID;
    String fixedTitle;
    int enterType;
    private FollowInvoiceBean followInvoiceBean;

    private boolean isRoom = false;
    private boolean isRoomP2p = false;
    private String guiidId = "";
    private String guildUserId = "";
    private String hostId = "";
    private String chatRoomId = "";
    private String feeRate = "";
    private String zone = "";
    private int isLimit = -1;
    private boolean QS_SWITCH = false;
    TrurwOneEditDialog.ChooseClickListener oneInputclick = new TrurwOneEditDialog.ChooseClickListener() {
        @Override
        public void click(DialogFragment dialogFragment, int i, String str, String tag) {
            et_rz_count.setText(str);
            // The text is always copied into et_rz_count, but the dialog closes only for the
            // "syrzsm" tag. A null tag would throw here.
            if (tag.equals("syrzsm")) {
                dialogFragment.dismiss();
            }
        }
    };
    private boolean LoadView = true;
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 5 is EditorInfo.IME_ACTION_NEXT. Returning true consumes the action so focus moves
            // through setNextViewSelected instead of the default handling.
            if (actionId == 5) {
                setNextViewSelected();
                return true;
            }
            return false;
        }
    };
    String lolMrPaiStr = "排位赛";
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirm:
                    String title;
                    List<String> paiGameList = Arrays.asList(GAME_ID_100, GAME_ID_124, GAME_ID_133);
                    if (GameID.equals(GAME_ID_107)) {
                        title = GAMENAME_107;
                    } else if (GameID.equals(GAME_ID_100)) {
                        title = GAMENAME_100;
                    } else if (GameID.equals(GAME_ID_121)) {
                        title = GAMENAME_121;
                    } else if (GameID.equals(GAME_ID_124)) {
                        title = GAMENAME_124;
                    } else if (GameID.equals(GAME_ID_136)) {
                        title = GAMENAME_136;
                    } else if (GameID.equals(GAME_ID_101)) {
                        title = GAMENAME_101;
                    } else if (GameID.equals(GAME_ID_133)) {
                        title = GAMENAME_133;
                    } else if (GameID.equals(GAME_ID_110)) {
                        title = GAMENAME_110;
                    } else if (GameID.equals(GAME_ID_156)) {
                        title = GAMENAME_156;
                    } else if (GameID.equals(GAME_ID_239)) {
                        title = GAMENAME_239;
                    } else {
                        title = GAMENAME_138;
                    }
                    // For game 107 this is the inscription text. For 100, 124 and 133 it is sPai,
                    // unless fixedTitle mentions 代币 or 宝典. Every other game gets an empty string.
                    // Short-circuiting means fixedTitle is read only for 100, 124 and 133, so it
                    // must be non-null for those three.
                    String CurrPai = GameID.equals(GAME_ID_107) ? et_inscription.getText().toString().trim() :
                            (paiGameList.contains(GameID) && (!fixedTitle.contains("代币") && !fixedTitle.contains("宝典")) ? sPai : "");
                    // Fields are joined with "&", so an "&" inside any part shifts the fields that
                    // follow. A null part becomes the text "null".
                    String top = ZoneServerID + "&" + fixedTitle + "&" + editTitle + "&" + CurrPai;
                    Intent intent = new Intent();
                    intent.setClass(ReleaseEvaluationActivity.this, ReleaseOrderActivity.class);
                    String pai1 = et_lol_dai.getText().toString().trim();
                    String pai2 = et_wz_pai.getText().toString().trim();
                    String pai3 = et_cj_pai.getText().toString().trim();


                    String PlayLevel;
                    // Games 100, 138, 156 and 239 read the mode from et_lol_dai, 107 from
                    // et_wz_pai, and all others from et_cj_pai.
                    if (GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_239)) {
                        PlayLevel = pai1;
                    } else if (GameID.equals(GAME_ID_107)) {
                        PlayLevel = pai2;
                    } else {
                        PlayLevel = pai3;
                    }
                    String LevelType2;
                    // Mode text maps to a level type code. Both 排位赛 and 荣耀战力 give "10". Empty or
                    // unrecognised text falls through to "14".
                    if (PlayLevel.equals("排位赛") || PlayLevel.equals("荣耀战力")) {
                        LevelType2 = "10";
                    } else if (PlayLevel.equals("晋级赛")) {
                        LevelType2 = "11";
                    } else if (PlayLevel.equals("定位赛")) {
                        LevelType2 = "12";
                    } else if (PlayLevel.equals("巅峰赛")) {
                        LevelType2 = "13";
                    } else {
                        LevelType2 = "14";
                    }

                    // Game 101 always sends "10", whatever mode text was picked.
                    if (GAME_ID_101.equals(GameID)) {
                        LevelType2 = "10";
                    }

                    String CurrInfo = "";
                    // The hero count is sent only for game 107 with enterType 1, and not in 荣耀战力
                    // mode. A null heroCount would produce "英雄数量null个".
                    if (GameID.equals(GAME_ID_107) && enterType == 1) {//王者的情况
                        if (!PlayLevel.equals("荣耀战力")) {
                            CurrInfo = "英雄数量" + heroCount + "个";
                        }
                    }

                    // Both branches send the same extras. Only this one adds followInvoice, for
                    // orders started from a follow-up.
                    if (followInvoiceBean != null) {
                        intent.putExtra("bean", recommendPrice)
                                .putExtra("LevelType2", LevelType2)
                                .putExtra("zhiding", zhiding)
                                .putExtra("title", title + (enterType == 1 ? "陪 练" : "陪练") + "/" + et_area.getText().toString())
                                .putExtra("GameID", GameID)
                                .putExtra("list", (Serializable) AreaZoneList)
                                .putExtra("top", top)
                                .putExtra("CurrInfo", CurrInfo)
                                .putExtra("modifyOrder", modifyOrder)
                                .putExtra("enterType", enterType)
                                .putExtra("followInvoice", followInvoiceBean);
                    } else {
                        intent.putExtra("bean", recommendPrice)
                                .putExtra("title", title + (enterType == 1 ? "陪 练" : "陪练") + "/" + et_area.getText().toString())
                                .putExtra("LevelType2", LevelType2)
                                .putExtra("zhiding", zhiding)
                                .putExtra("GameID", GameID)
                                .putExtra("list", (Serializable) AreaZoneList)
                                .putExtra("top", top)
                                .putExtra("CurrInfo", CurrInfo)
                                .putExtra("modifyOrder", modifyOrder)
                                .putExtra("enterType", enterType);
                    }
                    // isShown also requires every ancestor to be visible, so a hidden container
                    // suppresses zbLevel even when the field has text.
                    if (et_equipment_level.isShown() && !et_equipment_level.getText().toString().equals("")) {
                        intent.putExtra("zbLevel", et_equipment_level.getText().toString());
                    }
                    // This local shadows the et_current field for the rest of the case.
                    String et_current = ReleaseEvaluationActivity.this.et_current.getText().toString();
                    intent.putExtra("Recode", Recode);
                    // True only for game 156 when the current rank text contains 钻石 or 大师
                    // anywhere.
                    intent.putExtra("IsDiamonds", GameID.equals(GAME_ID_156) && (et_current.contains("钻石") || et_current.contains("大师")));
                    intent.putExtra("AutoAppoint", AutoAppoint);
                    intent.putExtra("showPriceEditor", showPriceEditor);
                    intent.putExtra("isKillerOrder", isKillerOrder);
                    // The killer list and the game list are sent only when killers is set, and
                    // only then is the analytics event logged.
                    if (killers != null) {
                        intent.putExtra("killers", (Serializable) killers);
                        intent.putExtra("gameList", (Serializable) gameZoneServerList);
                        //友盟统计
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_next");
                    }
                    // Room extras are added only for room orders. duanSessions goes as a string,
                    // e.g. 3 becomes "3".
                    if (isRoom) {
                        intent.putExtra("guiidId", guiidId)
                                .putExtra("hostId", hostId)
                                .putExtra("feeRate", feeRate)
                                .putExtra("guildUserId", guildUserId)
                                .putExtra("chatRoomId", chatRoomId)
                                .putExtra("duanSessions", duanSessions + "")
                                .putExtra("isRoomP2p", isRoomP2p)
                                .putExtra("isRoom", true);
                    }
                    // Request code 1001 separates this result from the code 1 used for the
                    // other-order screen.
                    startActivityForResult(intent, 1001);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_136");
                    break;
            }
        }
    };

    private List<String> OptionList = new ArrayList<>();
    private String otherTitle = "";
    String releaseOtherOrderHint = "发布非排位赛订单，不能使用现金券也不能进入优选哦";
    int orderViewType = 0;

    private boolean checkTask1 = false;
    private boolean checkTask2 = false;
    private int checkTask = -1;
    private boolean checkActivity1 = false;
    private boolean checkActivity2 = false;
    private int PassCheck = 1;

    String GameName = "";

    private String mstask = "";

    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object object) {
            // Follow-up orders carry their bean and room data to ReleaseOthersActiviy with request
            // code 1.
            if (followInvoiceBean != null) {//从跟发那里来
                Intent intent = new Intent(ReleaseEvaluationActivity.this, ReleaseOthersActiviy.class)
                        .putExtra("type", enterType)
                        .putExtra("modifyOrder", modifyOrder)
                        .putExtra("followInvoiceBean", followInvoiceBean);
                if (isRoom) {
                    intent.putExtra("guiidId", guiidId)
                            .putExtra("hostId", hostId)
                            .putExtra("feeRate", feeRate)
                            .putExtra("guildUserId", guildUserId)
                            .putExtra("chatRoomId", chatRoomId)
                            .putExtra("duanSessions", duanSessions + "")
                            .putExtra("isRoomP2p", isRoomP2p)
                            .putExtra("isRoom", true);
                }
                startActivityForResult(intent, 1);
            } else {
                // Integer.parseInt throws if GameID is not numeric.
                toReleaseOthers(otherTitle, AreaZoneList, Integer.parseInt(GameID));
            }
        }

        // Cancelling the hint does nothing.
        @Override
        public void dialogCancel(int confirmType, Object object) {
        }
    };

    boolean promotion = false;

    boolean special = false;

    boolean removeScreenCache = false;

}
