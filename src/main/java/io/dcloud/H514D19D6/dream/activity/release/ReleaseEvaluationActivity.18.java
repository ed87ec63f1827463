package io.dcloud.H514D19D6.dream.activity.release;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.github.promeg.pinyinhelper.Pinyin;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.dream.activity.trusteeship.dialog.TrusteeshipScreenPopup;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;

    @ViewInject(R.id.et_yd_target_grade)
    XEditText et_yd_target_grade;

    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;

    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;

    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;

    @ViewInject(R.id.et_equipment_level)
    XEditText et_equipment_level;

    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;

    @ViewInject(R.id.et_points)
    XEditText et_points;

    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;

    @ViewInject(R.id.et_game)
    EditText et_game;

    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;

    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;

    @ViewInject(R.id.et_wz_pai)
    EditText et_wz_pai;

    @ViewInject(R.id.et_zy_type)
    EditText et_zy_type;

    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;

    @ViewInject(R.id.et_category)
    EditText et_category;

    @ViewInject(R.id.et_area)
    EditText et_area;

    @ViewInject(R.id.et_pei)
    EditText et_pei;

    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;

    @ViewInject(R.id.et_last_season)
    EditText et_last_season;

    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;

    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;

    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;

    @ViewInject(R.id.et_wins)
    EditText et_wins;

    @ViewInject(R.id.et_target_grade_zl)
    EditText et_target_grade_zl;

    @ViewInject(R.id.et_target)
    EditText et_target;

    @ViewInject(R.id.et_current)
    EditText et_current;

    @ViewInject(R.id.et_hero_name)
    EditText et_hero_name;

    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;

    @ViewInject(R.id.et_pai)
    EditText et_pai;

    @ViewInject(R.id.et_fail)
    EditText et_fail;

    @ViewInject(R.id.et_grades)
    EditText et_grades;

    @ViewInject(R.id.et_fc_grades)
    EditText et_fc_grades;

    private List<String> heroList;
    private List<HeroEntity> letters;

    /**
     * This order is the order setNextViewSelected walks, so it decides which empty field is
     * prompted first; a field missing here is never prompted.
     */
    private List<EditText> getOpTextView(){
        List<EditText> opEditTexts=new ArrayList<>();
        opEditTexts.clear();
        opEditTexts.add(et_game);
        opEditTexts.add(et_pai);
        opEditTexts.add(et_lol_dai);
        opEditTexts.add(et_wz_pai);
        opEditTexts.add(et_cj_pai);
        opEditTexts.add(et_zy_type);
        opEditTexts.add(et_category);
        opEditTexts.add(et_area);
        opEditTexts.add(et_game_mode);
        opEditTexts.add(et_inscription);
        opEditTexts.add(et_current_coin);
        opEditTexts.add(et_yd_target_grade);
        opEditTexts.add(et_target_coin);
        opEditTexts.add(et_hero_count);
        opEditTexts.add(et_pei);
        opEditTexts.add(et_duan_sessions);
        opEditTexts.add(et_current);
        opEditTexts.add(et_target);
        opEditTexts.add(et_target_grade_zl);
        opEditTexts.add(et_target_grade);
        opEditTexts.add(et_hero_name);
        opEditTexts.add(et_current_grade);
        opEditTexts.add(et_current_grade_zl);
        opEditTexts.add(et_scrseenings);
        opEditTexts.add(et_last_season);
        opEditTexts.add(et_need_screenings);
        opEditTexts.add(et_wins);
        opEditTexts.add(et_fail);
        opEditTexts.add(et_points);
        opEditTexts.add(et_grades);
        opEditTexts.add(et_fc_grades);
        opEditTexts.add(et_rz_count);
        opEditTexts.add(et_equipment_level);
        return opEditTexts;
    }

    //获取最后一个child
    private View getLastChild(EditText editText){
        // Assumes the parent is a ViewGroup. The EditText is one of its children, so the count is
        // at least 1 and the index is never negative; if the EditText is the last child, it
        // returns itself.
        ViewGroup p = (ViewGroup) editText.getParent();
        View lastChild=p.getChildAt(p.getChildCount()-1);
        return lastChild;
    }

    //对第一个可见且为空的输入框：可输入的弹出键盘，其余执行点击事件
    private void setNextViewSelected(){
        List<EditText> editTexts=getOpTextView();
        for (EditText ed:editTexts){
            // A field counts as shown only when its parent row is VISIBLE; the EditText's own
            // visibility is not checked.
            if (((View)ed.getParent()).getVisibility()==View.VISIBLE){
                if (TextUtils.isEmpty(ed.getText().toString())){
                    // These ids take typed input, so they get focus and the keyboard; every other
                    // field is opened by clicking the last view in its row.
                    if (ed.getId()==R.id.et_inscription||ed.getId()==R.id.et_hero_count||ed.getId()==R.id.et_current_grade
                            ||ed.getId()==R.id.et_points||ed.getId()==R.id.et_fc_grades||ed.getId()==R.id.et_grades||ed.getId()==R.id.et_current_grade_zl
                            ||ed.getId()==R.id.et_target_grade_zl||ed.getId()==R.id.et_current_coin||ed.getId()==R.id.et_yd_target_grade
                                ||ed.getId()==R.id.et_equipment_level){
                        ed.requestFocus();
                        new Util().showKeyBoard(this,ed);
                    }else {
                        getLastChild(ed).performClick();
                    }
                    // Only the first visible empty field is acted on; when none is empty, nothing
                    // happens.
                    break;
                }
            }
        }
    }

    /**
     * 请求英雄信息
     * @param GameID 游戏ID
     */
    public void GetHeroDatas(String GameID) {

        // The loading dialog is closed in onError or onComplete of the request below.
        Util.showDialog(getSupportFragmentManager());
        String domainName = "GameHeroes";
        String uri="revision/"+domainName;

        String[] keys = {"GameID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID);
        // TimeStamp is the current time in seconds, sent as a decimal string.
        values.add((TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())) + "");

        GetHttp(uri,keys,values);

    }

    private void GetHttp(String uri,String[] keys,List<String> values){
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(uri, keys, values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        // An empty body, a ReturnCode other than 1, or an empty result list leaves
                        // heroList unchanged and shows no popup; the loading dialog still closes
                        // on completion.
                        if (!TextUtils.isEmpty(data)) {
                            AllHeroEntity entity = GsonTools.changeGsonToBean(data, AllHeroEntity.class);
                            if (entity.getReturnCode() == 1) {
                                if (entity.getResult()!= null&&entity.getResult().size()>0){
                                    heroList = entity.getResult();
                                    getNewHeroList();
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    private void getNewHeroList() {
        if (heroList==null||heroList.size()==0){
           return;
        }
        // The "" item only triggers one run of the mapping on the io scheduler; its value is not
        // used.
        Observable.just("").map(new Function<String, List<ItemHeroEntity>>() {
            @Override
            public List<ItemHeroEntity> apply(String s) {
                List<ItemHeroEntity> sortList = new ArrayList<>();
                List<String> letterList = new ArrayList<>();
                for (String str : heroList) {
                    String sort = "";
                    List<String> quanPinYingList = new ArrayList<>();
                    List<String> pinyinList = new ArrayList<>();
                    // alias always holds just this hero's name, so the inner loop runs once per
                    // hero.
                    List<String> alias=new ArrayList<>();
                    alias.add(str);
                    if (!alias.isEmpty()) {
                        for (String name : alias) {
                            //判断是否含多音字，人工矫正
                            if (name.equals("暃")) {
                                quanPinYingList.add("FEI");
                                List<String> name2 = Arrays.asList(new String[]{"FEI"});
                                pinyinList.addAll(name2);
                            } else {
                                // The full form joins syllables with no separator, while the comma
                                // form is split into one entry per character, e.g. 李白 gives
                                // "LIBAI" and ["LI","BAI"].
                                quanPinYingList.add(Pinyin.toPinyin(name, ""));
                                String name1 = Pinyin.toPinyin(name, ",");
                                List<String> name2 = Arrays.asList(name1.split(","));
                                pinyinList.addAll(name2);
                            }
                        }
                    }
                    //首字母A-Z
                    if (!pinyinList.isEmpty()) {
                        // The index letter is the first letter of the first syllable; a name whose
                        // first character converts to something outside A-Z keeps sort "" and adds
                        // no index letter.
                        String letters = pinyinList.get(0).substring(0, 1).toUpperCase();
                        if (letters.matches("[A-Z]")) {
                            sort = letters.toUpperCase();
                            // Each letter enters the index once, however many heroes share it.
                            if (!letterList.contains(sort)) {
                                letterList.add(sort);
                            }
                        }
                    }
                    ItemHeroEntity entity = new ItemHeroEntity(str, false, alias, sort, pinyinList, quanPinYingList, 4, null, null);
                    sortList.add(entity);
                }
                //构造索引栏数据
                letters = new ArrayList<>();
                // Only the index is sorted; sortList keeps the server's order.
                Collections.sort(letterList);//先排序
                for (String str : letterList) {
                    letters.add(new HeroEntity(str, false));
                }
                return sortList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> itemHeroEntities) {
                        // A new popup is created on every load; picking a hero writes its name
                        // into et_hero_name.
                        final TrusteeshipScreenPopup heroScreenPopup = TrusteeshipScreenPopup.creat();
                        heroScreenPopup.setOnClick((hero,pos)->{
                            LogUtil.e("荣耀英雄:"+hero);
                            et_hero_name.setText(hero);
                        });
                        heroScreenPopup.setItemEntitys(itemHeroEntities,letters);
                        heroScreenPopup.show(getSupportFragmentManager(), "");
                        heroScreenPopup.setHeroPopOnClick((itemEntity, index) -> {});

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
