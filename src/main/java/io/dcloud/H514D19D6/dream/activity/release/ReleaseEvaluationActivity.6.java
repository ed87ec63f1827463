package io.dcloud.H514D19D6.dream.activity.release;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.et_current)
    EditText et_current;//当前段位
    @ViewInject(R.id.et_target)
    EditText et_target;//目标段位
    @ViewInject(R.id.rl_fc_grades)
    RelativeLayout rl_fc_grades;//选中车神时显示
    @ViewInject(R.id.rl_points)
    RelativeLayout rl_points;//钻石积分
    @ViewInject(R.id.rl_wins)
    RelativeLayout rl_wins;//钻石胜场
    @ViewInject(R.id.rl_transports)
    RelativeLayout rl_transports;//钻石运送币

    private List<String> protectS;
    String GameID = "107";

    private String GAMENAME_107 = "王者荣耀";//王者荣耀游戏名称

    private String GAME_ID_100 = "100";
    private String GAME_ID_107 = "107";// 王者荣耀
    private String GAME_ID_124 = "124";
    private String GAME_ID_121 = "121";
    private String GAME_ID_138 = "138";
    private String GAME_ID_136 = "136";
    private String GAME_ID_133 = "133";
    private String GAME_ID_101 = "101";
    private String GAME_ID_110 = "110";
    private String GAME_ID_156 = "156";
    private String GAME_ID_239 = "239";
    int lolYdDai;
    int loldai;
    int lolsydai, jccdai;
    int enterType;

    String CurrentTitle, TargetTitle;
    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;

    private int selectTargetDuanLeftPos = 0;
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;
    boolean promotion = false;
    boolean special = false;


    /**
     * Checks the chosen current rank against the target. Type 1 means the current rank is being
     * set; any other value means the target. Returns false and shows a toast when the order is
     * wrong.
     */
    private boolean compareDuan(int type) {
        String targetTxt = et_target.getText().toString();
        String currtTxt = et_current.getText().toString();
        String hintTxt;
        if (type == 1) {
            hintTxt = "当前段位不能高于目标段位";
        } else {
            hintTxt = "目标段位不能低于当前段位";
        }
        //另一侧已选择时才比较当前段位与目标段位
        if (type == 1 ? !TextUtils.isEmpty(targetTxt) : !TextUtils.isEmpty(currtTxt)) {
            if (selectCurrentDuanLeftPos > selectTargetDuanLeftPos) {
                ToastUtils.showShort(hintTxt);
                return false;
            } else if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos && selectCurrentDuanRihtPos > selectTargetDuanRihtPos) {
                ToastUtils.showShort(hintTxt);
                return false;
            } else if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos
                    && selectCurrentDuanRihtPos == selectTargetDuanRihtPos) {
                // For 107 and 156, an equal item index is accepted. Other games need the target
                // item to be strictly higher. With both item indexes left at -1, those games
                // reject equal tiers, since -1 >= -1.
                if (GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) {
                    if (selectCurrentDuanRihtItemPos > selectTargetDuanRihtItemPos) {
                        ToastUtils.showShort(hintTxt);
                        return false;
                    }
                } else {
                    if (selectCurrentDuanRihtItemPos >= selectTargetDuanRihtItemPos) {
                        ToastUtils.showShort(hintTxt);
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * The data argument takes priority over TierList, and TierList over ZoneList. Only one source
     * fills the picker.
     */
    private void initOptionPicker(OptionsPickerView pvOptions, List<String> data, List<GameTierBean.TierListBean> TierList, List<GameZoneServerListBean.ZoneListBean> ZoneList, int postion1, int postion2, final String type, String Title) {
        final ArrayList<String> options1Items = new ArrayList<>();
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        if (data != null) {
            options1Items.addAll(data);
        } else {
            if (TierList != null) {
                for (GameTierBean.TierListBean bean : TierList) {
                    options1Items.add(bean.getTierName());
                    ArrayList<String> list = new ArrayList<>();
                    // The current-rank picker shows these top tiers with a single blank level, so
                    // the second column has one empty row.
                    if (type.equals("CurrentDuan")) {
                        // && binds tighter than ||. The 136 exclusion applies only to the "大师" and
                        // "王者" checks. "宗师", "王牌", "战神" and "车神" match for every game.
                        if (!GameID.equals(GAME_ID_136) && bean.getTierName().contains("大师") || bean.getTierName().equals("宗师") ||
                                !GameID.equals(GAME_ID_136) && bean.getTierName().equals("王者") || bean.getTierName().equals("王牌") ||
                                bean.getTierName().equals("战神") || bean.getTierName().equals("车神")) {
                            list.add("");
                        } else {
                            for (GameTierBean.TierListBean.LevelListBean sBean : bean.getLevelList()) {
                                list.add(sBean.getLevelName());
                            }
                        }
                    } else {
                        for (GameTierBean.TierListBean.LevelListBean sBean : bean.getLevelList()) {
                            list.add(sBean.getLevelName());
                        }
                    }
                    options2Items.add(list);
                }
            } else {
                if (ZoneList != null) {
                    for (GameZoneServerListBean.ZoneListBean bean : ZoneList) {
                        options1Items.add(bean.getZoneName());
                        ArrayList<String> list = new ArrayList<>();
                        for (GameZoneServerListBean.ZoneListBean.ServerListBean sBean : bean.getServerList()) {
                            list.add(sBean.getServerName());
                        }
                        options2Items.add(list);
                    }
                }
            }
        }


        // Builder settings such as the title and default selection apply only when a new picker is
        // built here. A picker that is passed in keeps its own.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    setOptionsValues(options1, options2, type);
                }
            })
                    .setContentTextSize(15)//设置滚轮文字大小
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setDividerColor(0xffffffff)
                    .setSelectOptions(postion1, postion2)//默认选中项
                    .setBgColor(0xffffffff)//设置滚轮背景颜色
                    .setTitleBgColor(0xffffffff)
                    .setTitleColor(Color.parseColor("#444444"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#444444"))//滚轮选中颜色
                    .setTextColorOut(Color.parseColor("#999999"))
                    .isCenterLabel(false)
                    .setTitleText(Title) //标题
                    .build();
        }
        // With the plain data list or with no source at all, no second column is built, so the
        // picker has one column.
        if (options2Items.size() == 0) {
            pvOptions.setPicker(options1Items);
        } else {
            pvOptions.setPicker(options1Items, options2Items);
        }

        pvOptions.show();
    }

    /**
     * Type 7 gives match counts. Types 8 and 9 give counts that start at 0. Any other type returns
     * an empty list.
     */
    private List<String> getOptionList(int type) {
        List<String> list = new ArrayList<>();
        if (type == 7) {
            if (GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
                String[] countList = {"1场", "2场", "3场", "4场", "5场"};
                // Arrays.asList returns a fixed-size list, so callers cannot add to or remove from
                // the result.
                list = Arrays.asList(countList);
            } else {
                if (GameID.equals(GAME_ID_100) && enterType == 2) {
                    String[] countList = {"1场", "3场", "5场"};
                    list = Arrays.asList(countList);
                } else {
                    String[] countList = {"1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场"};
                    list = Arrays.asList(countList);
                }
            }
        } else if (type == 9 || type == 8) {
            if (GameID.equals(GAME_ID_156)) {
                if (et_current.getText().toString().equals("黑铁1 3钻")) {
                    if (type == 8) {
                        String[] countList = {"0场", "1场"};
                        list = Arrays.asList(countList);
                    } else {
                        String[] countList = {"0场", "1场", "2场", "3场"};
                        list = Arrays.asList(countList);
                    }

                } else {
                    String[] countList = {"0场", "1场", "2场"};
                    list = Arrays.asList(countList);
                }
            } else {
                // Outside 156, a third option ("2场") is offered only for 100 with loldai 1, or
                // when the current item index is 3.
                if ((GameID.equals(GAME_ID_100) && loldai == 1) || selectCurrentDuanRihtItemPos == 3) {
                    String[] countList = {"0场", "1场", "2场"};
                    list = Arrays.asList(countList);
                } else {
                    String[] countList = {"0场", "1场"};
                    list = Arrays.asList(countList);
                }
            }

        }
        return list;
    }

    /**
     * Type 1 sets the current rank; anything else sets the target. txt is what the field shows,
     * while value becomes the stored title.
     */
    private void setDuanValue(int type, String gameid, String value, AreaEntity bean) {
        if (type == 1) {
            // A "/" in the picked text becomes a space, so "A/B" turns into "A B".
            if (value.contains("/")) {
                value = value.replace("/", " ");
            }
            String txt = value;
            if (gameid.equals(GAME_ID_124) && (value.contains("王牌") || value.contains("战神"))) {
                txt = value = "王牌";
            } else if (gameid.equals(GAME_ID_100) && value.contains("大师")) {
                // For 100 with loldai 1, a failed promotion check returns early. The title and the
                // field keep their previous values.
                if (loldai == 1 && !setpromotionLimit(value)) {
                    return;
                }
                txt = value = "大师";
            } else if (gameid.equals(GAME_ID_138)) {
                if (lolYdDai == 0 && value.contains("大师")) {
                    txt = value = "大师";
                }
            } else if (gameid.equals(GAME_ID_239)) {
                if (jccdai == 0 && value.contains("大师")) {
                    txt = value = "大师";
                }
            } else if (gameid.equals(GAME_ID_121)) {
                if (value.contains("车神")) {
                    rl_fc_grades.setVisibility(View.VISIBLE);
                    txt = value = "车神";
                } else {
                    rl_fc_grades.setVisibility(View.GONE);
                    txt = value;
                }
            } else if (gameid.equals(GAME_ID_133)) {
                // For 133, bean must be non-null because the server name replaces the picked text.
                txt = value = bean.getServerName();
            } else if (gameid.equals(GAME_ID_101)) {
                if (value.contains("等级")) {
                    value = value.replace("等级", "");
                }
                txt = value;
            } else if (gameid.equals(GAME_ID_110)) {
                if (value.contains("超影")) {
                    txt = value = "超影";
                }
            } else if (gameid.equals(GAME_ID_156)) {
                txt = value;
                if (txt.contains("大师")) {
                    txt = value = "大师";
                }
                // For 156, only diamond-tier values lose their spaces here. The general space
                // removal below skips 156.
                if (value.contains("钻石") && value.contains(" ")) {
                    value = value.replace(" ", "");
                }
                getDType(txt);
                // The extra panels follow the promotion and special flags only when lolsydai is 0.
                // Otherwise their visibility is left unchanged.
                if (lolsydai == 0) {
                    rl_points.setVisibility(special ? View.VISIBLE : View.GONE);
                    rl_wins.setVisibility(promotion ? View.VISIBLE : View.GONE);
                    rl_transports.setVisibility(promotion ? View.VISIBLE : View.GONE);
                }

            }
            // For 107 and 156, spaces are kept in the stored title. Every other game stores the
            // title without spaces.
            if ((value.contains(" ")) && (!gameid.equals(GAME_ID_107)) && (!gameid.equals(GAME_ID_156))) {
                value = value.replace(" ", "");
            }
            CurrentTitle = value;
            et_current.setText(txt);
        } else {
            // This branch checks the GameID field, not the gameid argument. For 133, bean must be
            // non-null unless the value contains "传奇".
            if (GameID.equals(GAME_ID_133)) {
                if (!value.contains("传奇")) {
                    value = bean.getServerName();
                }
            }
            if (value.contains("/")) {
                value = value.replace("/", " ");
            }
            if (gameid.equals(GAME_ID_101)) {
                value = value.replace("等级", "");
            } else {
                value = value.replace("", "");
            }

            // The target field shows value with its spaces, while TargetTitle may have them
            // removed.
            TargetTitle = value;
            if (value.contains(" ")) {
                if ((!gameid.equals(GAME_ID_107)) && (!gameid.equals(GAME_ID_156))) {
                    TargetTitle = TargetTitle.replace(" ", "");
                }
                if (GameID.equals(GAME_ID_156)) {
                    if (TargetTitle.contains("钻石") && TargetTitle.contains(" ")) {
                        TargetTitle = TargetTitle.replace(" ", "");
                    }
                }
            }
            LogUtil.e("TargetTitle:" + TargetTitle);
            et_target.setText(value);
        }
    }


    //把王者荣耀移到列表首位
    public void adjustmentAreaList() {
        for (int i = 0; i < protectS.size(); i++) {
            if (protectS.get(i).equals(GAMENAME_107)) {
                // Moving the entry to the front shifts the earlier entries right by one. Index i
                // then holds an entry that was already checked, so no entry is skipped.
                protectS.add(0, protectS.remove(i));
            }
        }
    }
}
