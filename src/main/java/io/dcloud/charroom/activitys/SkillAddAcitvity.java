/*
 * Hosts ProTwoFragment for the game step and submits the skill when an event tagged "next3"
 * carrying a TsValue arrives on the simple EventBus. The activity registers with the bus in
 * initView and unregisters in onDestroy, so the subscriber only fires while the activity exists.
 * The submission combines the event's game, rank and screenshot with the user id, avatar and
 * nickname read from GradeUtils. A submitting flag lets only one request run at a time. Success
 * finishes with RESULT_OK; failure leaves the screen open for another try.
 */
package io.dcloud.charroom.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.plrz.entity.TsValue;
import io.dcloud.charroom.plrz.fragment.ProTwoFragment;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * A certified player adds a skill in another game: the game step of the certification (game, rank,
 * screenshot), then the skill is sent for review with the player's current nickname and avatar.
 */
@ContentView(R.layout.room_activity_skill_add)
public class SkillAddAcitvity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    private boolean submitting = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.room_skill_add_title);
        EventBus.getDefault().register(this);
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout, new ProTwoFragment())
                    .commit();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left})
    private void click(View view) {
        finish();
    }

    @Subscriber(tag = "next3")
    private void onSkill(TsValue value) {
        // Events that arrive while a request is in flight are ignored, and so are null payloads.
        // The flag clears only in onNext or onError.
        if (submitting || value == null) {
            return;
        }
        submitting = true;
        Util.showDialog(getSupportFragmentManager());
        // Values must keep this order: the TsValue name fills GameID, getDun fills GameLevel and
        // getImg fills ImgUrl.
        String[] keys = {"GameID", "UserID", "GameLevel", "ImgUrl", "AvatarUrl", "NickNameAudit", "Sex"};
        List<String> values = new ArrayList<>();
        values.add(value.getName());
        values.add(GradeUtils.getUserID() + "");
        values.add(value.getDun());
        values.add(value.getImg());
        // Appending "" turns each GradeUtils value into a string, so a null value is sent as the
        // text "null".
        values.add(GradeUtils.getImHeadurl() + "");
        values.add(GradeUtils.getName() + "");
        // Sex is always sent empty.
        values.add("");
        Observable.getInstance().NewPost("Skill/SubmitSkills", keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // The flag is cleared before parsing, so a bad reply still allows another
                        // submit.
                        submitting = false;
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only a Tag of 1 closes the screen. Any other Tag shows the server
                            // message, or a default, and the screen stays open.
                            if (jsonObject.getInt("Tag") == 1) {
                                ToastUtils.showShort("技能已提交，请等待审核");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showShort(jsonObject.optString("Message", "提交失败"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitting = false;
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
