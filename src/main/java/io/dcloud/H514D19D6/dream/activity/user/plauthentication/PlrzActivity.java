/*
 * A step-by-step application screen. getProList builds the step list: three fixed steps, a
 * real-name step only when real-name status is not "1", and a final waiting step. Two horizontal
 * lists share that list and one State, whose pos marks the current step. setFr shows the fragment
 * for a step and moves the marker. Fragments advance the flow through EventBus tags: "nextpro"
 * jumps to a step, and "next3" and "next4" also carry data that later steps receive as arguments.
 * initView must fill the list, then build the adapters, then call setFr, because setFr uses the
 * State and adapters that initRcy creates.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.adapter.PlrzProNumbersAdapter;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.adapter.PlrzProWordsAdapter;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity.PlrzEntity;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity.ProEntity;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity.TsValue;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity.UserInfoValue;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.fragment.ProOneFragment;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.fragment.ProThreeFragment;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.fragment.ProTwoFragment;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.fragment.UserInfoFragment;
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

    private List<ProEntity> proEntities = new ArrayList<>();
    private PlrzEntity.ResultBean plrzentity;
    /**
     * The current step, starting at step 1. It is kept equal to state's pos by setFr.
     */
    private int Pro = 1;
    /**
     * Set by next3 and passed as "bean" to steps 3 and 4. It stays null if those steps are reached
     * without a next3 event.
     */
    TsValue value;
    /**
     * Set by next4 and passed as "infobean" to step 4 only.
     */
    UserInfoValue infoValue;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        txt_title.setText("申请认证");
        Util util = new Util();
        util.getUserInfoListss();
        // The order matters. initRcy hands proEntities to the adapters, and setFr dereferences
        // state and both adapters, so calling setFr earlier would throw a NullPointerException.
        getProList();
        initRcy();
        setFr(Pro);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private PlrzProNumbersAdapter adapterNum;
    private PlrzProWordsAdapter adapterWord;
    private State state;

    private void initRcy() {
        recyclerview_num.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_word.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        adapterNum = new PlrzProNumbersAdapter(this);
        adapterWord = new PlrzProWordsAdapter(this);

        recyclerview_num.setAdapter(adapterNum);
        recyclerview_word.setAdapter(adapterWord);
        // A single State is shared by both adapters, so one setPos call moves the marker in both
        // lists.
        state = new State<ProEntity>();
        state.setPos(Pro);
        adapterNum.setLists(proEntities, state);
        adapterWord.setLists(proEntities, state);
    }

    private void getProList() {

        ProEntity entity = new ProEntity(1, "服务培训", 1);
        proEntities.add(entity);

        ProEntity entity2 = new ProEntity(1, "游戏认证", 2);
        proEntities.add(entity2);

        ProEntity entity3 = new ProEntity(1, "用户信息", 3);
        proEntities.add(entity3);

        // Adds the real-name step only when the stored value is null or anything other than "1".
        if (Util.getHaveRealName() == null || !Util.getHaveRealName().equals("1")) {//没有申请实名认证
            ProEntity entity4 = new ProEntity(1, "实名认证", 4);
            proEntities.add(entity4);
        }


        // The third argument continues the 1, 2, 3 sequence. With the real-name step present, the
        // list has four items and this step gets 5. Without it, the list has three items and this
        // step gets 4.
        ProEntity entity5 = new ProEntity(2, "等待验证", proEntities.size() + 1);
        proEntities.add(entity5);
    }

    /**
     * Jumps straight to the given step, with no data attached.
     */
    @Subscriber(tag = "nextpro")
    private void nextpro(int position) {
        setFr(position);
    }

    /**
     * Stores the data before calling setFr(3), since step 3 reads it from value.
     */
    @Subscriber(tag = "next3")
    private void next3(TsValue value) {
        this.value = value;
        setFr(3);
    }

    @Subscriber(tag = "next4")
    private void next4(UserInfoValue value) {
        infoValue = value;
        setFr(4);
    }

    /**
     * Positions 1 to 4 each pick a fragment. Any other position creates no fragment but still
     * moves the marker. At position 4 with real-name status "1", the waiting screen opens and this
     * activity finishes.
     */
    public void setFr(int position) {
        BaseFragment fragment = null;
        if (position == 1) {
            fragment = new ProOneFragment();
        } else if (position == 2) {
            fragment = new ProTwoFragment();
        } else if (position == 3) {
            Bundle args = new Bundle();
            args.putSerializable("bean", value);
            fragment = new UserInfoFragment();
            fragment.setArguments(args);
        } else if (position == 4) {

            if (Util.getHaveRealName() != null && Util.getHaveRealName().equals("1")) {//跳转到等待验证界面
                Intent intent = new Intent(PlrzActivity.this, PlrzEndActivity.class);
                startActivity(intent);
                finish();
            } else {
                fragment = new ProThreeFragment();
                Bundle args = new Bundle();
                args.putSerializable("bean", value);
                args.putSerializable("infobean", infoValue);
                fragment.setArguments(args);
            }

        }

        // no fragment when the step jumps straight to the waiting screen
        if (fragment != null) {
            // Uses add, not replace, so each new step's fragment is placed over the ones already
            // in frameLayout.
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }

        // Runs even on the finish path, keeping Pro, state and both lists in step with the
        // requested position.
        state.setPos(position);
        Pro = position;
        adapterNum.notifyDataSetChanged();
        adapterWord.notifyDataSetChanged();
    }


    /**
     * The left header button acts like the system back button.
     */
    @Event(value = {R.id.ll_left})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }
}
