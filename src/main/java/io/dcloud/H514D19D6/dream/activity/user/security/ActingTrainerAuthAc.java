/*
 * Lets a user bind a name and ID card number as a game trainer for up to two games, identified by
 * game IDs "100" and "101". On start it fetches existing bindings through GetGameTrainer; a
 * non-empty result switches the page to the bound view. A successful BindGameTrainer fills the
 * next free slot of GameID1/GameID2 and switches the page the same way. The text watcher copies
 * both inputs into the Name and IDCard fields that the commit click sends, and CheckType, set by
 * the two game buttons, decides which game ID is bound. Both requests go through GetHttp, whose
 * type argument decides how the reply is parsed.
 */
package io.dcloud.H514D19D6.dream.activity.user.security;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.entity.AuthInfo;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_acting_trainer_auth)
public class ActingTrainerAuthAc extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.txt_commit)
    TextView txt_commit;
    @ViewInject(R.id.txt1)
    TextView txt1;
    @ViewInject(R.id.txt2)
    TextView txt2;
    @ViewInject(R.id.txt_lol)
    TextView txt_lol;
    @ViewInject(R.id.txt_wz)
    TextView txt_wz;
    @ViewInject(R.id.txt_right)
    TextView txt_right;
    @ViewInject(R.id.edit_id)
    EditText edit_id;
    @ViewInject(R.id.edit_name)
    EditText edit_name;
    @ViewInject(R.id.txt_binding)
    TextView txt_binding;
    /**
     * Built once in initView: blue marks the selected game and the enabled commit button, shallow
     * blue the disabled commit button, gray the unselected game.
     */
    private Drawable blueDraw,shallowBlueDraw,grayDraw;
    /**
     * GameID1 holds the first bound game and GameID2 the second, with empty meaning the slot is
     * free; Name and IDCard hold the last non-empty input text.
     */
    private String GameID1="",GameID2="",Name="",IDCard="";
    /**
     * On commit, 1 is sent as game ID "100" and 2 as "101".
     */
    private int CheckType=1;//当前选择是那个游戏类型 1：王者 2：撸啊撸
    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).removeSupportAllView().init();
        edit_id.addTextChangedListener(this);
        edit_name.addTextChangedListener(this);
        blueDraw=new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(this,8)).setSolidColor(Color.parseColor("#5190FF")).build();
        shallowBlueDraw=new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(this,8)).setSolidColor(Color.parseColor("#405190FF")).build();
        grayDraw=new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(this,8)).setSolidColor(Color.parseColor("#eeeeee")).build();
        // Runs after the drawables are built because it assigns them as backgrounds; the fetch
        // comes last and redraws the page when its reply arrives.
        changeGameType(1);
        GetGameTrainer();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    /**
     * Checks the cached fields rather than the live inputs, so text that was typed and then
     * cleared still passes.
     */
    private boolean inspect(){
        if (Name.isEmpty()){
            ToastUtils.showShort("请输入您的姓名");
            return false;
        }
        if (IDCard.isEmpty()){
            ToastUtils.showShort("请输入您的身份证号");
            return false;
        }
        return true;
    }
    //设置页面样式 type 1正常绑定 2认证状态
    private void setPageType(int type){
        // Type 1 reopens the form for another binding; type 2 shows the bound games with the
        // inputs locked.
        if (type==1){
            StringBuilder builder=new StringBuilder();
            // "100" gets the 王者 label and any other non-empty ID the 撸啊撸 label, and the second
            // slot is prefixed with a separator; e.g. GameID1="100" and GameID2="" give only the
            // 王者 label.
            builder.append(GameID1.isEmpty()?"":(GameID1.equals("100")?"王者陪 练师":"撸啊撸陪 练师"));
            builder.append(GameID2.isEmpty()?"":(GameID2.equals("101")?"、撸啊撸陪 练师":"、王者陪 练师"));
            String gameName = builder.toString();
            if (gameName.isEmpty()){
                txt_binding.setVisibility(View.INVISIBLE);
                txt_binding.setText("");
            }else {
                txt_binding.setVisibility(View.VISIBLE);
                txt_binding.setText(gameName+"已绑定");
            }
            txt1.setText("绑定游戏陪 练师");
            txt2.setText("请输入您考核通过的身份证信息");
            edit_name.setEnabled(true);
            edit_id.setEnabled(true);
            // Clearing fires onTextChanged, which disables commit but leaves Name and IDCard
            // unchanged because empty text is not copied.
            edit_name.setText("");
            edit_id.setText("");
            txt_wz.setVisibility(View.VISIBLE);
            txt_lol.setVisibility(View.VISIBLE);

            // Preselects the game that is not yet bound: if 王者 is bound, type 2 (撸啊撸) is selected;
            // otherwise type 1 (王者).
            if (gameName.contains("王者")){
                changeGameType(2);
            }else if(gameName.contains("撸啊撸")){
                changeGameType(1);
            }else {
                changeGameType(1);
            }


            txt_right.setVisibility(View.GONE);
            txt_commit.setVisibility(View.VISIBLE);
        }else {
            txt1.setText("绑定成功！");
            txt_wz.setVisibility(View.GONE);
            txt_lol.setVisibility(View.GONE);

            StringBuilder builder=new StringBuilder();
            builder.append(GameID1.isEmpty()?"":(GameID1.equals("100")?"王者陪 练师":"撸啊撸陪 练师"));
            builder.append(GameID2.isEmpty()?"":(GameID2.equals("101")?"、撸啊撸陪 练师":"、王者陪 练师"));
            String gameName = builder.toString();

            txt2.setText(gameName);
            // The continue-binding button appears only while one slot is still free.
            txt_right.setVisibility(GameID1.isEmpty()||GameID2.isEmpty()?View.VISIBLE:View.GONE);

            // Keeps the first three and last four characters, so an 18-character number shows as 3
            // characters, eleven asterisks and 4 characters; IDCard needs at least seven
            // characters here.
            String id=IDCard.substring(0,3)+ "***********" +IDCard.substring(IDCard.length()-4,IDCard.length());
            edit_id.setText(id);
            edit_name.setEnabled(false);
            edit_id.setEnabled(false);

            txt_commit.setVisibility(View.GONE);
            // Each game button stays clickable only if its game ID is in neither slot.
            txt_lol.setEnabled(!("101".equals(GameID1)||"101".equals(GameID2)));
            txt_wz.setEnabled(!("100".equals(GameID1)||"100".equals(GameID2)));
        }
    }
    /**
     * Stores the choice that commit reads; type 1 highlights txt_wz and type 2 highlights txt_lol.
     */
    private void changeGameType(int type){
        CheckType=type;
        int colorGray=ContextCompat.getColor(this,R.color.color_333);
        int colorWhite=ContextCompat.getColor(this,R.color.text_color_white);
        txt_wz.setTextColor(type==1?colorWhite:colorGray);
        txt_lol.setTextColor(type==2?colorWhite:colorGray);
        txt_wz.setBackground(type==1?blueDraw:grayDraw);
        txt_lol.setBackground(type==2?blueDraw:grayDraw);
    }

    @Event({R.id.ll_left, R.id.txt_commit,R.id.txt_right,R.id.txt_wz,R.id.txt_lol})
    private void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_commit://绑定游戏陪 练师
                if (inspect())
                BindGameTrainer(CheckType==1?"100":"101",Name,IDCard);
                break;
            case R.id.txt_right://继续绑定
                setPageType(1);
                break;
            case R.id.txt_wz:
                changeGameType(1);
                break;
            case R.id.txt_lol:
                changeGameType(2);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read whichever one changed, so one listener serves both inputs.
        String name = edit_name.getText().toString().trim();
        String idCard = edit_id.getText().toString().trim();
        // Only non-empty values are copied, so clearing a field keeps the earlier value, while the
        // button state below follows the current text.
        if (!idCard.isEmpty())
        IDCard=idCard;
        if (!name.isEmpty())
        Name=name;
        if (!idCard.isEmpty() && !name.isEmpty()) {
            txt_commit.setBackground(blueDraw);
            txt_commit.setEnabled(true);
        } else {
            txt_commit.setBackground(shallowBlueDraw);
            txt_commit.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void BindGameTrainer(String GameID,String Name, String IDCard){
        String url="revision/BindGameTrainer";
        String[] keys={"UserID","GameID","Name","IDCard","TimeStamp"};
        List<String> values=new ArrayList<>();
        // Values are added in the same order as keys, which is how the request pairs them.
        values.add(Util.getUserId()+"");values.add(GameID);values.add(Name);values.add(IDCard);
        // Current time in seconds.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(1,url,keys,values);
    }

    private void GetGameTrainer(){
        String url="revision/GetGameTrainer";
        String[] keys={"UserID","TimeStamp"};
        List<String> values=new ArrayList<>();
        values.add(Util.getUserId()+"");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(2,url,keys,values);
    }
    //type 1绑定 2获取认证详情
    public void GetHttp(int type, String url, String[] keys, List<String> values){
        // The loading dialog is dismissed in onNext or onError.
        Util.showDialog(getSupportFragmentManager());
        // The request runs on the io scheduler and callbacks run on the main thread; the
        // subscription ends at DESTROY, so callbacks do not touch views after the activity is
        // gone.
        Observable.getInstance().GetHttp(url,keys,values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(String json) {
                Util.dismissLoading();
                // An empty reply only hides the loading dialog.
                if (!json.isEmpty()){
                    if (type==1){
                        BasicsBean bean = GsonTools.changeGsonToBean(json, BasicsBean.class);
                        // On a return code other than 1, the server message is shown in a dialog
                        // whose confirm button opens a web page for trainer certification; the
                        // binding state is left unchanged.
                        if (bean.getReturnCode() != 1) {
                            new MyDialogHint<>().create(1, 8, bean.getMessage(), "取消", "去认证").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object object) {
                                    startActivity(new Intent(ActingTrainerAuthAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("陪 练师认证","http://chinaesaga.org.cn/#/home")));
                                }
                                @Override
                                public void dialogCancel(int cancelType, Object object) {
                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            return;
                        }
                        // Fills the first empty slot, so a second success goes into GameID2.
                        if (GameID1.isEmpty()){
                            GameID1=CheckType==1?"100":"101";
                        }else {
                            GameID2=CheckType==1?"100":"101";
                        }
                        // Result code 1003 and the event tagged getUserInfo let the calling screen
                        // and subscribers refresh user data.
                        setResult(1003);
                        EventBus.getDefault().post(true,"getUserInfo");
                        setPageType(2);
                    }else if(type==2){
                        AuthInfo authInfo = GsonTools.changeGsonToBean(json, AuthInfo.class);
                        // A failed or empty lookup leaves the page as initView set it up.
                        if (authInfo.getReturnCode()!=1 || authInfo.getResult().isEmpty()){
                            return;
                        }

                        AuthInfo.ResultBean bean1=null,bean2=null;
                        // Only one or two entries are handled; any other size leaves both null, so
                        // nothing changes.
                        if (authInfo.getResult().size()==1)
                            bean1=authInfo.getResult().get(0);
                        else if (authInfo.getResult().size()==2){
                            bean1=authInfo.getResult().get(0);
                            bean2=authInfo.getResult().get(1);
                        }

                        if (bean1!=null) {
                            // IDCard must be set before setPageType(2), which masks it; the name
                            // goes through edit_name, whose listener copies it into Name.
                            IDCard=bean1.getIDCard();
                            GameID1=""+bean1.getGameID();
                            edit_name.setText(bean1.getName());
                            if (bean2!=null){
                                GameID2=""+bean2.getGameID();
                            }
                            setPageType(2);
                        }

                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // Errors only hide the loading dialog and leave the page unchanged.
                Util.dismissLoading();
            }
            @Override
            public void onComplete() {

            }
        });
    }
}
