/*
 * Shows the current user's guild. The joined or not-joined label comes from the "model" extra,
 * where status 1 means joined. The guild name is read from Guild/GetGuildMembers with the user's
 * id. The label is set at once from the extra and does not wait for the request.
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
import io.dcloud.charroom.models.GuildDetailModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The guild this user belongs to (extra "model", its membership): its name, read from the server.
 */
@ContentView(R.layout.room_activity_my_guild)
public class MyGuildAcitvity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_guild_name)
    TextView tv_guild_name;
    @ViewInject(R.id.tv_guild_state)
    TextView tv_guild_state;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.room_my_guild_title);
        GuildDetailModel model = (GuildDetailModel) getIntent().getSerializableExtra("model");
        // A missing extra or any status other than 1 shows the not-joined text.
        tv_guild_state.setText(model != null && model.getStatus() == 1 ? "已加入公会" : "未加入公会");
        getGuild();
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

    /**
     * The request is sent once from initView. It is tied to DESTROY so its answer is dropped if
     * the screen is gone.
     */
    private void getGuild() {
        String uri = "Guild/GetGuildMembers";
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        Observable.getInstance().NewGet(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A name is shown only when "Tag" is 1 and "Data" is present. A
                            // missing "GuildName" inside Data becomes an empty name; other answers
                            // toast the server's message.
                            if (jsonObject.getInt("Tag") == 1 && !jsonObject.isNull("Data")) {
                                JSONObject data = jsonObject.getJSONObject("Data");
                                tv_guild_name.setText(data.optString("GuildName", ""));
                            } else {
                                ToastUtils.showShort(jsonObject.optString("Message", "获取公会信息失败"));
                            }
                        } catch (Exception e) {
                            // JSON errors are only printed, so the name stays as the layout set
                            // it.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures only toast; nothing is retried.
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
