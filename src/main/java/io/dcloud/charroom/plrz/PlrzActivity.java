/*
 * Hosts the multi-step certification flow. Two horizontal step indicators share proEntities and a
 * single State whose pos marks the current step, and setFr adds the content for that step. Steps
 * advance through EventBus posts: "nextpro" jumps to any step number, "next3" stores a TsValue and
 * shows UserInfoFragment with it, and "next4" stores a UserInfoValue and opens PlrzEndActivity,
 * finishing this screen. The order in initView matters: getProList fills the list before initRcy
 * hands it to the adapters, and initRcy creates state and the adapters before setFr(2) uses them.
 */
package io.dcloud.charroom.plrz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.plrz.adapter.PlrzProNumbersAdapter;
import io.dcloud.charroom.plrz.adapter.PlrzProWordsAdapter;
import io.dcloud.charroom.plrz.entity.PlrzEntity;
import io.dcloud.charroom.plrz.entity.ProEntity;
import io.dcloud.charroom.plrz.entity.TsValue;
import io.dcloud.charroom.plrz.entity.UserInfoValue;
import io.dcloud.charroom.plrz.fragment.ProOneFragment;
import io.dcloud.charroom.plrz.fragment.ProTwoFragment;
import io.dcloud.charroom.plrz.fragment.UserInfoFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_plrz)
public class PlrzActivity extends BaseActivity {
    @ViewInject(R.id.recyclerview_num)
    RecyclerView recyclerview_num;//数字列表
    @ViewInject(R.id.recyclerview_word)
    RecyclerView recyclerview_word;//文字列表
    @ViewInject(R.id.tv_title)
    TextView txt_title;

    private State state;
    private PlrzProNumbersAdapter adapterNum;
    private PlrzProWordsAdapter adapterWord;
    private List<ProEntity> proEntities = new ArrayList<>();
    /**
     * Starts at 1 and, after each setFr, holds the same step number as state.
     */
    private int Pro = 1;
    private PlrzEntity.ResultBean plrzentity;

    TsValue value;
    UserInfoValue infoValue;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        txt_title.setText("申请认证");
        Util util = new Util();
        util.getUserInfoListss();
        getProList();
        initRcy();
        setFr(2);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    private void initRcy() {
        recyclerview_num.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_word.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapterNum = new PlrzProNumbersAdapter(this);
        adapterWord = new PlrzProWordsAdapter(this);
        recyclerview_num.setAdapter(adapterNum);
        recyclerview_word.setAdapter(adapterWord);
        state = new State();
        // Both adapters receive the same list and the same State object, so one setPos in setFr
        // moves both indicators.
        state.setPos(Pro);
        adapterNum.setLists(proEntities, state);
        adapterWord.setLists(proEntities, state);
    }


    /**
     * Adds three steps. The last step's third argument is computed after two adds, so it is 2 + 1
     * = 3.
     */
    private void getProList() {
        ProEntity entity2 = new ProEntity(1, "游戏认证", 2);
        proEntities.add(entity2);
        ProEntity entity3 = new ProEntity(1, "用户信息", 3);
        proEntities.add(entity3);
        ProEntity entity5 = new ProEntity(2, "等待验证", proEntities.size() + 1);

        proEntities.add(entity5);
    }

    /**
     * Accepts positions 1 to 4. Any other value adds no fragment but still moves state and Pro.
     * Each call adds a fragment to frameLayout on top of those added earlier rather than replacing
     * them.
     */
    public void setFr(int position) {
        BaseFragment fragment = null;
        if (position == 1) {
            fragment = new ProOneFragment();
        } else if (position == 2) {
            fragment = new ProTwoFragment();
        } else if (position == 3) {
            Bundle bundle = new Bundle();
            // value is null if step 3 is reached through "nextpro" instead of "next3".
            bundle.putSerializable("bean", value);
            fragment = new UserInfoFragment();
            fragment.setArguments(bundle);
        } else if (position == 4) {
            Intent intent = new Intent(PlrzActivity.this, PlrzEndActivity.class);
            startActivity(intent);
            finish();
        }
        // The last step opens a new screen and has no fragment to show
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout, fragment).commit();
        }
        // Runs for every position, including 4 after finish(), so both indicators are redrawn on
        // the new step.
        state.setPos(position);
        Pro = position;
        adapterNum.notifyDataSetChanged();
        adapterWord.notifyDataSetChanged();
    }


    /**
     * The int payload is used directly as the step number.
     */
    @Subscriber(tag = "nextpro")
    private void nextpro(int i) {
        setFr(i);
    }

    @Subscriber(tag = "next3")
    private void next3(TsValue value) {

        this.value = value;
        setFr(3);
    }

    @Subscriber(tag = "next4")
    private void next4(UserInfoValue value) {
        // Stores the value and moves to step 4, which leaves this screen.
        this.infoValue = value;
        setFr(4);
    }

    @Event({R.id.ll_left})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
