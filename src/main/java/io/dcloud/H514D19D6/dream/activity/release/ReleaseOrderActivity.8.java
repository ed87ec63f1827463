package io.dcloud.H514D19D6.dream.activity.release;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher, IimLoginView , ResultListener {

    private String GameID = "107";
    private String ZoneServerID = "";
    private String gradeRune = "";
    private String fixedTitle = "";
    private String editTitle = "";
    private  int RePublish=0;
    String shareSerialNo;
    private int enterType;
    private int modifyOrder;
    private String FormPrice = "0";
    private String OptPrice = "";
    private String endTile = ""; // 固定标题2
    private String ReleasePrice = "";
    private String ReleaseTime = "";

    private boolean CheckWupai = false;
    private boolean CheckAddSlight = false;
    private boolean CheckAddTotal = false;
    private String IsRpriceMembers = "";
    private String beaterGameId = "";
    private FollowInvoiceBean followInvoiceBean;
    private List<ScoreListBean.ResultBean> killers;
    private String heroName2 = "";
    private String zbLevel = "";

    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;@ViewInject(R.id.et_security_price)
    EditText et_security_price;@ViewInject(R.id.et_account_number)
    EditText et_account_number;@ViewInject(R.id.et_password)
    EditText et_password;@ViewInject(R.id.et_hero)
    EditText et_hero;@ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;@ViewInject(R.id.et_name)
    EditText et_name;@ViewInject(R.id.et_qq)
    EditText et_qq;@ViewInject(R.id.et_phone)
    EditText et_phone;@ViewInject(R.id.et_requirement)
    EditText et_requirement;@ViewInject(R.id.et_racing_name)
    EditText et_racing_name;@ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;@ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;@ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;@ViewInject(R.id.tv_surplus)
    TextView tv_surplus;@ViewInject(R.id.check)
    CheckBox check;
    private int ChannelType = 1;
    private int GameType = 1;
    private String Members = "";
    private String limit;
    int REQ_MAX_BYTE_LENGTH = 900;
    private int MaxCarPut = 105;

    /**
     * Picks one of two exits. If an existing order's zone server was changed, it returns RESULT_OK
     * and posts a modify event. Otherwise it returns code 17 and posts the release-success bean.
     */
    private void BackToOrderList() {
        EventBus.getDefault().post(true, "RemoveScreenCache");
        //先判断发单是否修改了区服
        if (followInvoiceBean != null) {
            // A modifyOrder of -1 always takes the normal success path, even when the zone server
            // differs.
            if (!ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID()) && modifyOrder != -1) {
                // setResult must come before finish() for the caller to receive this code. The
                // events posted after finish() still go out, because finish only schedules the
                // close.
                setResult(RESULT_OK);
                EventBus.getDefault().post(shareSerialNo, " ModifyOrder");// 修改跟单列表刷新订单信息
                finish();
                EventBus.getDefault().post("closeKillerAc", "closeKillerAc");
                return;
            }
        }
        setResult(17);
        EventBus.getDefault().post(setRSucIntentBean(),"ReleaseSuccess");
        finish();
        EventBus.getDefault().post("closeKillerAc", "closeKillerAc");
    }
    // 发布成功后需要传递的信息
    private RSucIntentBean setRSucIntentBean(){

        RSucIntentBean bean = new RSucIntentBean();
        //同城提示内容
        if (check.isChecked()){
            bean.setRedContent("部分地区同城订单接手速度较慢，若长时间无人接手还请您耐心等待");
        }
        // Msg is added on a new line after any same-city notice set above.
        if (!TextUtils.isEmpty(Msg)){
            bean.setRedContent(bean.getRedContent()+"\n"+Msg);
        }
        bean.setBlackUser(blackUser);
        bean.setGameId(GameID);
        // enterType 1 maps to type 0, and every other value maps to type 1.
        int type = enterType == 1 ? 0 : 1;
        // Both prices are parsed as whole numbers, so an empty or decimal string throws
        // NumberFormatException. A form price at or above the recommended price makes the type 2
        // whatever enterType is.
        if (Integer.parseInt(FormPrice)>=Integer.parseInt(getRecommendOrderPrice())){
            type = 2;
        }
        bean.setType(type);
        bean.setPos(1);
        return bean;
    }

    public void ShareOrderClick() {

        Callback.CommonCallback<String> http = new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String   result  = null;
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG +this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        };
        Http.ShareOrderClick(http);
    }


    private String Master = "";
    private String blackUser = "";
    private String Msg = "";
    private int OrderType = 0;
    private String SameCity = "";

    private String getTaskTitle() {
        // For game 107, the title is the fixed title plus the rune level, but only when enterType
        // is 1. For example, "X" with level 5 gives "X 铭文5级". For other games, the rune level is
        // put in front unless enterType is 2, and the edited title is added at the end.
        String Title = (GameID.equals("107") ?
                fixedTitle + (enterType == 1 ? " 铭文" + gradeRune + "级" : "") :
                (enterType == 2 ? "" : gradeRune + " ") + fixedTitle + (!TextUtils.isEmpty
                        (editTitle) ? editTitle : ""));
        // This method also sets endTile and OrderType as side effects. In the code shown,
        // OrderType is only ever set to 1 here and is never reset.
        endTile = getEndTitle();
        if (fixedTitle.contains("全胜订单")) {
            OrderType = 1;
        }
        String TitleNum = "";
        if (GameID.equals("136")) {
            TitleNum = et_racing_name.getText().toString().trim();
        }
        String content = "";
        // When both make-up options are checked, the light make-up text wins.
        if (CheckAddSlight || CheckAddTotal) {
            if(CheckAddSlight){
                content ="包补分加分少轻微补分";
            }else {
                content ="包补分扣分多严重补分";
            }

        }
        String wupai = CheckWupai ? " 禁止五排" : "";
        if (zbLevel != null && !zbLevel.equals("")) {
            // The trim removes the joining space when endTile is empty. The car name, make-up
            // text, equipment level and no-five-stack tag are then added with no separators
            // between them.
            return (Title + (" ") + endTile).trim() + TitleNum + content + "装备等级 " + zbLevel + "级" + wupai;
        } else {
            return (Title + (" ") + endTile).trim() + TitleNum + content + wupai;
        }

    }



    private void ModifyOrderRelease(String pass) {

        String TaskTitle = getTaskTitle();
        String Actors = getActors();
        String OverPrice = "" + getPremiumPirce();
        // A non-empty killer list replaces any chosen Members and forces ChannelType 2. This must
        // happen before the channel is worked out below. The same step repeats in AddOrderRelease
        // and LevelOrderModify_With_ZoneServer.
        if (killers != null && killers.size() > 0) {
            addKillsMembers();
            ChannelType = 2;
        }


        String verification = "";

        // This needs followInvoiceBean and its order details to be set, because it reads the
        // serial number of the order being edited.
        String ODSerialNo = followInvoiceBean.getOrderDeatilsBean().getSerialNo();
        String price = ReleasePrice;
        String delay = ReleaseTime;
        String secretPrice = et_security_price.getText().toString();
        String efficiencyPrice = et_efficiency_price.getText().toString();
        if (enterType == 1) {
            if (GameType == 2) {
                verification = et_verification_moblie.getText().toString();
            }
        } else {
            verification = et_user_mobile.getText().toString();
        }
        String req = et_phone.getText().toString();
        String channel = "";
        // With enterType 2, the channel depends only on whether Members is empty. In other cases,
        // ChannelType 2, which includes the killer case, sends an empty channel.
        if (enterType == 2) {
            channel = TextUtils.isEmpty(Members) ? "PARTNER" : "PRIPARTNER";
        } else {
            if (ChannelType == 1) {
                channel = "PUBLIC";
            } else {
                channel = "";
            }

        }

        LevelOrderModify(ODSerialNo, TaskTitle, price, delay, secretPrice,
                efficiencyPrice, verification, pass, req, et_qq.getText()
                        .toString(), "0", "0", "", "", channel, Actors,
                check.isChecked() ? SameCity : "", Members, OverPrice);
    }

    private void AddOrderRelease(String InputContent) {
        String TaskTitle = getTaskTitle();
        String Actors = getActors();
        String OverPrice = "" + getPremiumPirce();
        if (killers != null && killers.size() > 0) {
            addKillsMembers();
            ChannelType = 2;
        }

        String verification = "";

        // This local copy shadows the field. It captures the zone server at the moment of the
        // call.
        String ZoneServerID = ReleaseOrderActivity.this.ZoneServerID;
        String price = ReleasePrice;
        String delay = ReleaseTime;
        String secretPrice = et_security_price.getText().toString();
        String efficiencyPrice = et_efficiency_price.getText().toString();
        if (enterType == 1) {
            if (GameType == 2) {
                verification = et_verification_moblie.getText().toString();
            }
        } else {
            verification = et_user_mobile.getText().toString();
        }
        String req = et_phone.getText().toString();
        String channel = "";
        if (enterType == 2) {
            channel = TextUtils.isEmpty(Members) ? "PARTNER" : "PRIPARTNER";
        } else {
            if (ChannelType == 1) {
                channel = "PUBLIC";
            } else {
                channel = "";
            }

        }

        LevelOrderAdd(ZoneServerID, TaskTitle, price, delay, secretPrice,
                efficiencyPrice, verification, InputContent, req, et_qq
                        .getText().toString(), "0", "0", "", "",
                channel, Actors, check.isChecked() ? SameCity : "",
                RePublish, Members, OverPrice);
    }

    private void LevelOrderModify_With_ZoneServer(String ODSerialNo, String InputContent) {

        String TaskTitle = getTaskTitle();
        String OverPrice = "" + getPremiumPirce();
        String Actors = getActors();
        if (killers != null && killers.size() > 0) {
            addKillsMembers();
            ChannelType = 2;
        }


        String verification = "";

        String ZoneServerID = ReleaseOrderActivity.this.ZoneServerID;
        String price = ReleasePrice;
        String delay = ReleaseTime;
        String secretPrice = et_security_price.getText().toString();
        String efficiencyPrice = et_efficiency_price.getText().toString();
        if (enterType == 1) {
            if (GameType == 2) {
                verification = et_verification_moblie.getText().toString();
            }
        } else {
            verification = et_user_mobile.getText().toString();
        }
        String req = et_phone.getText().toString();
        String channel = "";
        if (enterType == 2) {
            channel = TextUtils.isEmpty(Members) ? "PARTNER" : "PRIPARTNER";
        } else {
            if (ChannelType == 1) {
                channel = "PUBLIC";
            } else {
                channel = "";
            }

        }
        LevelOrderModify_With_ZoneServer(ZoneServerID, TaskTitle, price
                , delay, secretPrice, efficiencyPrice, verification
                , InputContent, req, et_qq.getText().toString(), "0",
                "0", "", "", channel, Actors, check.isChecked() ? SameCity : ""
                , RePublish, Members, ODSerialNo, OverPrice);

    }

    private void getKeys() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 18) {
            Members = "";
            IsRpriceMembers = "";
            // The member-picker result rebuilds Members and IsRpriceMembers from nothing, so
            // members chosen earlier are dropped.
            List<InternalPracticeBean> list = (List<InternalPracticeBean>) data.getSerializableExtra("chooseinternallist");
            boolean isClear = data.getBooleanExtra("recovery", false);
            for (InternalPracticeBean bean : list) {

                // Beans whose IsMember is "0" also trigger an add-member request. That request
                // runs in the background and does not hold up the loop.
                if ("0".equals(bean.getIsMember())) {
                    addMember(bean.getUID());
                }
                if (TextUtils.isEmpty(Members)) {
                    Members = bean.getMemberUserID();
                } else {
                    // Members becomes a comma-separated list of member user IDs in the picker's
                    // order, for example "11,12,13".
                    Members += "," + bean.getMemberUserID() + "";
                }
                if (bean.getIsRecommendedPrice() == 1) {
                    // When several beans carry the recommended-price flag, the game ID of the last
                    // one is kept.
                    IsRpriceMembers = bean.getGameID();
                }
                if (bean.getGameID() != null && bean.getGameID().equals(GameID) && bean.getIsRecommendedPrice() == 1) {
                    // beaterGameId is only ever set here and is not cleared when a later selection
                    // lacks a match.
                    beaterGameId = bean.getGameID() + "";
                }

            }
            if (isClear) {
                PriceCheckType(OptPrice, limit);
            }
            tv_check_nums.setText("已选" + list.size() + "位");
        } else if (resultCode == RESULT_CANCELED && requestCode == 18) {
            // A cancelled picker with no members chosen falls back to channel 1.
            if (TextUtils.isEmpty(Members)) {
                setChannel(1);
            }
        } else if (resultCode == 1 && requestCode == 0) {
            heroName2 = data.getStringExtra("heroName");
            et_hero.setText(heroName2);
        }
    }


    private void addKillsMembers() {
        Members = "";
        Master = "";
        // Members holds the killers' UserIDs and Master holds their UIDs. Both are comma-joined in
        // the same order, so position i refers to the same killer in both lists.
        for (int i = 0; i < killers.size(); i++) {
            if (TextUtils.isEmpty(Members)) {
                Members += killers.get(i).getUserID();
                Master += killers.get(i).getUID();
            } else {
                Members += "," + killers.get(i).getUserID();
                Master += "," + killers.get(i).getUID();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each field's length is counted in encoded bytes, one character at a time, using the platform
     * default charset (UTF-8 on Android). A CJK character counts 3 and an ASCII character counts
     * 1.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int MaxAmount = REQ_MAX_BYTE_LENGTH;
        int  MaxCarAmount = MaxCarPut;
        /*
         * 个性需求字符计算问题
         */
        if (et_account_number.getText().toString().contains(" ")) {
            et_account_number.setText(et_account_number.getText().toString().
                    replace(" ", ""));
        }
        if (et_password.getText().toString().contains(" ")) {
            et_password.setText(et_password.getText().toString().
                    replace(" ", ""));
        }

        int charAmount = 0;
        // The requirement is trimmed before counting, so leading and trailing blanks do not use up
        // the 900-byte budget.
        String InputContent = et_requirement.getText().toString().trim();
        int selectionEnd = 0;
        for (int i = 0; i < InputContent.length(); i++) {
            charAmount += (InputContent.substring(i, i + 1)).getBytes().length;
            if (charAmount > MaxAmount) {
                selectionEnd = i;
            }
        }
        if (charAmount > MaxAmount) {
            et_requirement.setText((CharSequence) s.subSequence(0,
                    selectionEnd));
        }else {
            // Bytes divided by 3 gives a character count for CJK text. For example, 6 CJK
            // characters are 18 bytes and show as 6, and the 900-byte limit is 300 such
            // characters. ASCII text shows a third of its length.
            tv_surplus.setText((charAmount / 3) + "");
        }


        /*
         * 上车名字字符超出计算
         */
        charAmount= 0;
        // The car name has its own 105-byte budget, which is 35 CJK characters.
        InputContent = et_racing_name.getText().toString().trim();
        LogUtil.i("标题加车名" + InputContent);
        selectionEnd = 0;
        for (int i = 0; i < InputContent.length(); i++) {
            charAmount += (InputContent.substring(i, i + 1)).getBytes().length;
            if (charAmount > MaxCarAmount) {
                selectionEnd = i;
            }
        }
        if (charAmount > MaxCarAmount) {
            et_racing_name.setText((CharSequence) s.subSequence(0,
                    selectionEnd));

        }

        /*
         * 昵称不能超过30个字节
         */

        charAmount= 0;
        // The nickname is limited to 30 bytes, which is 10 CJK characters or 30 ASCII characters.
        // Unlike the fields above, it is not trimmed first.
        InputContent = et_name.getText().toString();
        selectionEnd = 0;
        for (int i = 0; i < InputContent.length(); i++) {
            charAmount += (InputContent.substring(i, i + 1)).getBytes().length;
            if (charAmount > 30) {
                selectionEnd = i;
            }
        }
        if (charAmount > 30) {
            et_name.setText((CharSequence) s.subSequence(0,
                    selectionEnd));
            // After the text is cut, the cursor is put back at the end of the nickname.
            et_name.setSelection(et_name.getText().toString().length());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.d("eee afterTextChanged   " + s);
        setEdtxtSelection();
    }

    /**
     * Puts the cursor at the end of every listed field. This runs after each change, because
     * setText elsewhere leaves the cursor at the start.
     */
    private void setEdtxtSelection() {
        et_account_number.setSelection(et_account_number.getText()
                .length());
        et_efficiency_price.setSelection(et_efficiency_price.getText()
                .length());
        et_security_price.setSelection(et_security_price.getText()
                .length());
        et_password.setSelection(et_password.getText().length());
        et_sprring_name.setSelection(et_sprring_name.getText().length());
        et_qq.setSelection(et_qq.getText().length());
        et_phone.setSelection(et_phone.getText().length());
        et_user_mobile.setSelection(et_user_mobile.getText().length());
        et_verification_moblie.setSelection(et_verification_moblie.getText()
                .length());
    }

    private void addMember(String UID) {
        Observable.getInstance().AddMember(UID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject ob =new JSONObject(result);
                                ob.getInt("Result");
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                        }

                    }
                    // The loading dialog is dismissed on both terminal events, because only one of
                    // onError or onComplete is ever delivered.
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

}
