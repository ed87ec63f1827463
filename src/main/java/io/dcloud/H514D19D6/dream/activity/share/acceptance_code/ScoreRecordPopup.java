/*
 * Shows a full-screen, dimmed dialog that loads one list from the server into a RecyclerView.
 * showPop puts GameID, UserID and game into the arguments. onCreateView injects the views, sets
 * the title, attaches an adapter over the shared list and calls getScoreRecord. The reply replaces
 * the list contents and toggles the empty view. The subscription is kept in disposable and
 * disposed in onDestroyView, and onActivityCreated sizes and dims the window.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.adapter.ScoreRecordAdapter;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.ScoreRecordBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 评分记录: the recent order scores of a booster in one game, as a bottom sheet. Each row is an
 * order (serial number, date, score) with its score items.
 */
@ContentView(R.layout.dialog_score_record)
public class ScoreRecordPopup extends BaseDialogFragment {
    @ViewInject(R.id.tv_pop_title)
    TextView tv_pop_title;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_empty)
    View ll_empty;

    private ScoreRecordAdapter adapter;
    /**
     * Owned by this fragment and given to the adapter once; it is refilled in place, so the
     * adapter keeps seeing the same list.
     */
    private List<ScoreRecordBean.ResultBean> list = new ArrayList<>();
    /**
     * The request's subscription, kept so onDestroyView can stop a reply arriving after the views
     * are gone.
     */
    private Disposable disposable;

    public ScoreRecordPopup() {
        // The style is set in the constructor so it applies before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * GameID and UserID choose the records; game is the game name shown in the title.
     */
    public static ScoreRecordPopup showPop(String GameID, String UserID, String game) {
        // Values go into arguments rather than fields, so they survive the fragment being
        // recreated.
        ScoreRecordPopup popup = new ScoreRecordPopup();
        Bundle args = new Bundle();
        args.putString("GameID", GameID);
        args.putString("UserID", UserID);
        args.putString("game", game);
        popup.setArguments(args);
        return popup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        String game = getArguments() == null ? "" : getArguments().getString("game");
        // For example, game "X" gives "X 评分记录"; a null or empty name gives the bare title.
        tv_pop_title.setText(TextUtils.isEmpty(game) ? "评分记录" : game + " 评分记录");
        adapter = new ScoreRecordAdapter(getContext());
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        // The adapter gets the list before the request runs, so it starts empty and picks up rows
        // through notifyDataSetChanged.
        adapter.setLists(list, null);
        getScoreRecord();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Event({R.id.rel_root, R.id.tv_close})
    private void scoreOnclick(View view) {
        // Closing with state loss allowed lets a tap dismiss the dialog even after the activity
        // has saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * 评分记录列表
     */
    private void getScoreRecord() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Keys and values pair up by position; a missing UserID or GameID argument is sent as "".
        String[] keys = new String[]{"UserID", "GameID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(args.getString("UserID", ""));
        values.add(args.getString("GameID", ""));
        // The timestamp is the current time in seconds, obtained by formatting now as a string and
        // converting it back.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/ScoreRecordList", keys, values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept from the start so it can be disposed even before any reply arrives.
                        disposable = d;
                    }

                    @Override
                    public void onNext(String result) {
                        // An empty reply, or a null ll_empty, ends the handling with nothing
                        // changed.
                        if (TextUtils.isEmpty(result) || ll_empty == null) return;
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getInt("ReturnCode") == 1) {
                                JSONArray array = object.optJSONArray("Result");
                                // The list is cleared only on ReturnCode 1, so a failure reply
                                // keeps the earlier rows and only shows its message.
                                list.clear();
                                // A missing Result leaves the list empty, which then shows
                                // ll_empty.
                                if (array != null) {
                                    list.addAll(GsonTools.fromJsonArray(array.toString(), ScoreRecordBean.ResultBean.class));
                                }
                                adapter.notifyDataSetChanged();
                                ll_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                ToastUtils.showShort(object.optString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is available here because the dialog has been created by the time
        // onActivityCreated runs.
        Window window = getDialog().getWindow();
        // An empty ColorDrawable gives the window a transparent background in place of the theme's
        // frame.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        // Filling the screen lets the layout position its panel itself and lets rel_root catch
        // taps outside it.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_DIM_BEHIND dims whatever is behind the dialog to 30%.
        wl.dimAmount = 0.3f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }
}
