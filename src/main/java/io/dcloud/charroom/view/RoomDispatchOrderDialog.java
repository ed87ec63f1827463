/*
 * The game grid starts empty and is filled by getGames when the reply arrives, while the gender
 * grid is built locally in onCreateView with 不限 checked. Each grid keeps a single checked item by
 * clearing every other item on a tap. "派单" requires a checked game, closes the dialog, and passes
 * the game, gender and trimmed remark to the listener given to create.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.models.GenderModel;
import io.dcloud.charroom.models.RmGameModel;
import io.dcloud.charroom.view.adapters.RoomGameAdapter;
import io.dcloud.charroom.view.adapters.RoomGenderAdapter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The host dispatches an order to the room: picks the game (the list of "Game/GetList"), the
 * wanted player's gender (不限 -1, 男 1, 女 0, as RoomPlaceDialog reads it) and writes a remark; "派单" reports the three.
 */
public class RoomDispatchOrderDialog extends BaseRxDialogFragment {

    private ChooseClickListener mChooseListener;
    /**
     * Replaced as a whole when the list arrives; the tap and dispatch handlers read this field, so
     * they always see the current list.
     */
    private List<RmGameModel> games = new ArrayList<>();
    /**
     * Filled with the three fixed choices in onCreateView.
     */
    private final List<GenderModel> genders = new ArrayList<>();
    private RoomGameAdapter gameAdapter;
    private RoomGenderAdapter genderAdapter;

    public static RoomDispatchOrderDialog create(ChooseClickListener listener) {
        RoomDispatchOrderDialog dialog = new RoomDispatchOrderDialog();
        dialog.mChooseListener = listener;
        return dialog;
    }

    public RoomDispatchOrderDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_dispatch_order, container, false);
        RecyclerView rv_game = view.findViewById(R.id.rv_game);
        RecyclerView rv_gender = view.findViewById(R.id.rv_gender);
        EditText et_remarks = view.findViewById(R.id.et_remarks);

        gameAdapter = new RoomGameAdapter(this);
        rv_game.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_game.setAdapter(gameAdapter);
        // Single choice by identity: the tapped item is checked, every other one cleared, then the
        // whole grid is redrawn.
        gameAdapter.addOnItemClick((position, data) -> {
            for (RmGameModel game : games) {
                game.setCheck(game == data);
            }
            gameAdapter.notifyDataSetChanged();
        });

        // Names and values are paired by index: 不限 gives -1, 男 gives 1, 女 gives 0; index 0 starts
        // checked.
        String[] names = {"不限", "男", "女"};
        int[] values = {-1, 1, 0};
        for (int i = 0; i < names.length; i++) {
            GenderModel gender = new GenderModel();
            gender.setGender(values[i]);
            gender.setGenderName(names[i]);
            gender.setCheck(i == 0);
            genders.add(gender);
        }
        genderAdapter = new RoomGenderAdapter(this);
        rv_gender.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_gender.setAdapter(genderAdapter);
        genderAdapter.setLists(genders, null);
        genderAdapter.addOnItemClick((position, data) -> {
            for (GenderModel gender : genders) {
                gender.setCheck(gender == data);
            }
            genderAdapter.notifyDataSetChanged();
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_dispatch).setOnClickListener(v -> {
            // If more than one game were checked the last one would win; the tap handler keeps at
            // most one checked.
            RmGameModel game = null;
            for (RmGameModel g : games) {
                if (g.isCheck()) {
                    game = g;
                }
            }
            // No checked game, which includes the time before the list has loaded, stops with a
            // toast and keeps the dialog open.
            if (game == null) {
                ToastUtils.showShort("请选择游戏");
                return;
            }
            // Defaults to 不限 in case no gender is checked.
            GenderModel gender = genders.get(0);
            for (GenderModel g : genders) {
                if (g.isCheck()) {
                    gender = g;
                }
            }
            dismiss();
            if (mChooseListener != null) {
                // The third argument carries the trimmed remark text; an empty remark is passed as
                // "".
                mChooseListener.click(game, gender, et_remarks.getText().toString().trim());
            }
        });
        // Started after both adapters exist, because the reply writes into gameAdapter.
        getGames();
        return view;
    }

    private void getGames() {
        // Bound to DESTROY so a reply arriving after the dialog is destroyed is not delivered; the
        // request runs on the io scheduler and the reply on the main thread.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewGet("Game/GetList", new String[]{}, new ArrayList<String>())
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // A Tag other than 1 leaves the grid empty without a message; parse
                            // errors are only printed.
                            if (object.getInt("Tag") == 1) {
                                games = GsonTools.fromJsonArray(object.getString("Data"), RmGameModel.class);
                                gameAdapter.setLists(games, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the grid stays empty, so "派单" will keep asking for a game.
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
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public interface ChooseClickListener {
        void click(RmGameModel game, GenderModel gender, String businessNo);
    }
}
