/*
 * Runs a multi-step application flow. It builds an ordered list of steps and shows them in two
 * horizontal lists that share one State holding the current step. The fragment for the current
 * step goes into R.id.frameLayout. Steps advance through EventBus messages tagged nextpro, next3
 * and next4, which all end in setFr; next3 and next4 first keep the value they carry so later
 * fragments receive it as an argument. The activity registers on the default EventBus in initView
 * and unregisters in onDestroy.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.plrz.adapter.PlrzProNumbersAdapter;
import io.dcloud.H514D19D6.dream.activity.user.plrz.adapter.PlrzProWordsAdapter;
import io.dcloud.H514D19D6.dream.activity.user.plrz.entity.PlrzEntity;
import io.dcloud.H514D19D6.dream.activity.user.plrz.entity.ProEntity;
import io.dcloud.H514D19D6.dream.activity.user.plrz.entity.TsValue;
import io.dcloud.H514D19D6.dream.activity.user.plrz.entity.UserInfoValue;
import io.dcloud.H514D19D6.dream.activity.user.plrz.fragment.ProOneFragment;
import io.dcloud.H514D19D6.dream.activity.user.plrz.fragment.ProThreeFragment;
import io.dcloud.H514D19D6.dream.activity.user.plrz.fragment.ProTwoFragment;
import io.dcloud.H514D19D6.dream.activity.user.plrz.fragment.UserInfoFragment;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_plrz)
public class PlrzActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView txt_title;
    @ViewInject(R.id.recyclerview_num)
    RecyclerView recyclerview_num;
    @ViewInject(R.id.recyclerview_word)
    RecyclerView recyclerview_word;
    private PlrzProNumbersAdapter adapterNum;
    private PlrzProWordsAdapter adapterWord;
    /**
     * Steps shown by both adapters; getProList fills it once, before initRcy hands this same list
     * to each adapter.
     */
    private List<ProEntity> proEntities = new ArrayList<>();
    /**
     * Shared by both adapters so each highlights the same current step; it is created in initRcy,
     * so setFr cannot run before initRcy.
     */
    private State state;
    /**
     * Current step number, starting at step 1.
     */
    private int Pro = 1;
    private PlrzEntity.ResultBean plrzentity;
    /**
     * Value carried by the next3 message, passed to the step 3 and step 4 fragments under key
     * bean; null until that message arrives.
     */
    TsValue value;
    /**
     * Value carried by the next4 message, passed to the step 4 fragment under key infobean.
     */
    UserInfoValue infoValue;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        txt_title.setText("申请认证");
        Util util = new Util();
        util.getUserInfoListss();
        // Order matters: the list is filled first, then initRcy creates state and the adapters,
        // and setFr needs both.
        getProList();
        initRcy();
        setFr(Pro);
    }

    private void initRcy() {
        recyclerview_num.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_word.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapterNum = new PlrzProNumbersAdapter(this);
        adapterWord = new PlrzProWordsAdapter(this);
        recyclerview_num.setAdapter(adapterNum);
        recyclerview_word.setAdapter(adapterWord);
        state = new State();
        state.setPos(Pro);
        adapterNum.setLists(proEntities, state);
        adapterWord.setLists(proEntities, state);
    }

    private void getProList() {
        ProEntity entity = new ProEntity(1, "服务培训", 1);
        proEntities.add(entity);
        ProEntity entity1 = new ProEntity(1, "游戏认证", 2);
        proEntities.add(entity1);
        ProEntity entity11 = new ProEntity(1, "用户信息", 3);
        proEntities.add(entity11);
        // The real-name step is only listed for users not yet verified
        if ((Util.getHaveRealName() == null) || (!Util.getHaveRealName().equals("1"))) {
            ProEntity entity2 = new ProEntity(1, "实名认证", 4);
            proEntities.add(entity2);
        }
        // The waiting step is numbered after whatever precedes it: with the real-name step it gets
        // 5, without it 4.
        ProEntity entity3 = new ProEntity(2, "等待验证", proEntities.size() + 1);
        proEntities.add(entity3);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Shows step pos and marks it current in both lists. Steps 1 to 4 map to fragments. A value
     * with no branch, such as the final waiting step, adds no fragment but still moves the
     * highlight. Each call adds a new fragment to frameLayout.
     */
    public void setFr(int pos) {
        BaseFragment fr = null;
        if (pos == 1) {
            fr = new ProOneFragment();
        } else if (pos == 2) {
            fr = new ProTwoFragment();
        } else if (pos == 3) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", value);
            fr = new UserInfoFragment();
            fr.setArguments(bundle);
        } else if (pos == 4) {
            // A verified user skips the real-name form: the end screen opens, this activity
            // finishes and no fragment is added.
            if ((Util.getHaveRealName() != null) && (Util.getHaveRealName().equals("1"))) {
                Intent intent = new Intent(this, PlrzEndActivity.class);
                startActivity(intent);
                finish();
            } else {
                fr = new ProThreeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", value);
                bundle.putSerializable("infobean", infoValue);
                fr.setArguments(bundle);
            }
        }
        if (fr != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fr).commit();
        }
        // Runs even when no fragment was added, so the lists follow pos in every case.
        state.setPos(pos);
        Pro = pos;
        adapterNum.notifyDataSetChanged();
        adapterWord.notifyDataSetChanged();
    }

    @Subscriber(tag = "nextpro")
    private void nextpro(int pos) {
        setFr(pos);
    }

    @Subscriber(tag = "next3")
    private void next3(TsValue value) {
        this.value = value;
        setFr(3);
    }

    @Subscriber(tag = "next4")
    private void next4(UserInfoValue value) {
        this.infoValue = value;
        setFr(4);
    }


    @Event({R.id.ll_left})
    private void MyOnlick(View view) {
        if (R.id.ll_left == view.getId()) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
