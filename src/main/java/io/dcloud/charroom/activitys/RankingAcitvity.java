/*
 * Shows the chat room leaderboards from Leaderboard/GetLeaderboardList. Two board tabs and three
 * period tabs set leaderboardType and dateType, and every tab tap recolours the tabs and fetches
 * the list again. Tapping an avatar opens UserInfoAcitvity. Tapping the room icon asks
 * User/GetChatroom whether that user is in a room and opens it if so. Both requests go through
 * request, whose type argument decides how the Data field of the reply is read.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.adapters.room.RankingAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RankingModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImRoomUtils;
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
 * The chat room leaderboards: wealth (LeaderboardType 1) and charm (2), by day, week or month
 * (DateType 1, 2, 3). An avatar opens the profile; on the charm board the room icon enters the
 * room the user is in.
 */
@ContentView(R.layout.room_activity_ranking)
public class RankingAcitvity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_board1)
    TextView tv_board1;
    @ViewInject(R.id.tv_board2)
    TextView tv_board2;
    @ViewInject(R.id.tv_date1)
    TextView tv_date1;
    @ViewInject(R.id.tv_date2)
    TextView tv_date2;
    @ViewInject(R.id.tv_date3)
    TextView tv_date3;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    private RankingAdapter adapter;
    /**
     * 1 or 2, sent as LeaderboardType; starts at 1, the first board.
     */
    private int leaderboardType = 1;
    /**
     * 1, 2 or 3, sent as DateType; starts at 1, the first period tab.
     */
    private int dateType = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.room_ranking_title);
        adapter = new RankingAdapter(this, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setMyClick(new IRcClickListener<RankingModel>() {
            @Override
            public void onItemClick(View view, RankingModel data, int position, int type) {
                // Type 2 opens the profile and passes the id as a string extra. Type 1 looks up
                // the user's room.
                if (type == 2) {
                    startActivity(new Intent(RankingAcitvity.this, UserInfoAcitvity.class).putExtra("userid", "" + data.getUserId()));
                } else if (type == 1) {
                    enterUserRoom(data.getUserId());
                }
            }
        });
        // Colours the default tabs and loads the default list, board 1 and period 1.
        showTabs();
        getList();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_board1, R.id.tv_board2, R.id.tv_date1, R.id.tv_date2, R.id.tv_date3})
    private void click(View view) {
        int id = view.getId();
        // Back returns early, so only tab taps reach the refresh below.
        if (id == R.id.ll_left) {
            finish();
            return;
        } else if (id == R.id.tv_board1) {
            leaderboardType = 1;
        } else if (id == R.id.tv_board2) {
            leaderboardType = 2;
        } else if (id == R.id.tv_date1) {
            dateType = 1;
        } else if (id == R.id.tv_date2) {
            dateType = 2;
        } else if (id == R.id.tv_date3) {
            dateType = 3;
        }
        // Runs even when the tapped tab was already selected, which simply reloads the same list.
        showTabs();
        getList();
    }

    /**
     * Exactly one board tab and one period tab are coloured as selected, based on the two fields.
     */
    private void showTabs() {
        mark(tv_board1, leaderboardType == 1);
        mark(tv_board2, leaderboardType == 2);
        mark(tv_date1, dateType == 1);
        mark(tv_date2, dateType == 2);
        mark(tv_date3, dateType == 3);
    }

    private void mark(TextView view, boolean selected) {
        view.setTextColor(ContextCompat.getColor(this, selected ? R.color.room_accent : R.color.room_text_dark));
    }

    private void getList() {
        List<String> values = new ArrayList<>();
        values.add("" + leaderboardType);
        values.add("" + dateType);
        // Type 1 makes request treat Data as a ranking array.
        request(1, "Leaderboard/GetLeaderboardList", new String[]{"LeaderboardType", "DateType"}, values);
    }

    private void enterUserRoom(int userId) {
        List<String> values = new ArrayList<>();
        values.add("" + GradeUtils.getUserID());
        values.add("" + userId);
        // Type 2 makes request treat Data as a room lookup; the current user goes first as
        // MyUserId and the tapped user second.
        request(2, "User/GetChatroom", new String[]{"MyUserId", "UserId"}, values);
    }

    /**
     * Shared by both lookups. It shows the loading dialog, posts keys with values in matching
     * order, and is disposed when the activity is destroyed. The reply is a JSON object whose Tag
     * must be 1.
     */
    private void request(final int type, String uri, String[] keys, List<String> values) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("Tag") != 1) {
                                ToastUtils.showShort(jsonObject.optString("Message", "获取失败"));
                                return;
                            }
                            if (type == 1) {
                                // isNull is true for both a missing key and a JSON null, so either
                                // one gives an empty string.
                                String json = jsonObject.isNull("Data") ? "" : jsonObject.getString("Data");
                                // An empty or null result becomes an empty list, so the adapter is
                                // cleared and the empty view is shown instead of stale rows.
                                List<RankingModel> list = TextUtils.isEmpty(json) ? null : GsonTools.fromJsonArray(json, RankingModel.class);
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                adapter.setLists(list, null);
                                tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                JSONObject data = jsonObject.getJSONObject("Data");
                                // A room is opened only when IsInChatRoom is 1 and ChatRoomInfo is
                                // an object. Its Id is passed as a string, and optInt gives 0 when
                                // the Id is missing.
                                if (data.optInt("IsInChatRoom") == 1 && data.optJSONObject("ChatRoomInfo") != null) {
                                    ImRoomUtils.openRoomActivity(RankingAcitvity.this, "" + data.getJSONObject("ChatRoomInfo").optInt("Id"), 0);
                                } else {
                                    ToastUtils.showShort("该用户暂未在房间内");
                                }
                            }
                        } catch (Exception e) {
                            // A malformed reply or a missing Data object ends with a generic
                            // failure toast; the dialog is already dismissed.
                            e.printStackTrace();
                            ToastUtils.showShort("获取失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
