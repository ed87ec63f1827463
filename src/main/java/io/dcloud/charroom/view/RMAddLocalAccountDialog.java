/*
 * With a bean from create(), the form is prefilled and saving looks that entry up by id in the
 * stored list; with null, a new entry is made. The stored list is a JSON array read from SPHelper
 * under the current user id and written back whole on each save. The game name and image come from
 * RMLocalAccountManagerGameDialog into the fields game and gameImage. A save needs a game and an
 * account, while platform and zone may be empty.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.models.LocalGameModel;
import io.dcloud.charroom.utils.GradeUtils;

/**
 * Adds a game account to the accounts kept on the phone (SPHelper local game accounts of the user),
 * or edits the given one: the game (picked from the game list), the account, the platform and the
 * zone. After saving, click(bean, 0) for a new account or click(bean, 1) for an edited one.
 */
public class RMAddLocalAccountDialog extends BaseRxDialogFragment {

    private LocalGameModel bean;
    private ChooseClickListener mChooseListener;
    /**
     * Empty until a game is picked or a bean is given; the save handler refuses an empty value.
     */
    private String game = "";
    private String gameImage = "";

    public static RMAddLocalAccountDialog create(LocalGameModel bean) {
        RMAddLocalAccountDialog dialog = new RMAddLocalAccountDialog();
        dialog.bean = bean;
        return dialog;
    }

    public RMAddLocalAccountDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RMAddLocalAccountDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_add_local_account, container, false);
        TextView tv_game = view.findViewById(R.id.tv_game);
        EditText et_account = view.findViewById(R.id.et_account);
        EditText et_pt = view.findViewById(R.id.et_pt);
        EditText et_zone = view.findViewById(R.id.et_zone);
        if (bean != null) {
            // When editing, the earlier game and image stay unless another game is picked.
            game = bean.getGame();
            gameImage = bean.getGameImage();
            tv_game.setText(game);
            et_account.setText(bean.getAccount());
            et_pt.setText(bean.getPt());
            et_zone.setText(bean.getZone());
        }
        // The picker's index is ignored; only the game's name and image are kept.
        tv_game.setOnClickListener(v -> RMLocalAccountManagerGameDialog.create().setmChooseListener((gameBean, index) -> {
            game = gameBean.getName();
            gameImage = gameBean.getImg();
            tv_game.setText(game);
        }).show(getFragmentManager(), ""));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_save).setOnClickListener(v -> {
            String account = et_account.getText().toString().trim();
            if (TextUtils.isEmpty(game)) {
                ToastUtils.showShort("请选择游戏");
                return;
            }
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showShort("请输入游戏账号");
                return;
            }
            save(account, et_pt.getText().toString().trim(), et_zone.getText().toString().trim());
        });
        return view;
    }

    private void save(String account, String pt, String zone) {
        String userId = GradeUtils.getUserID();
        List<LocalGameModel> list = null;
        // The empty default means no accounts are stored yet; both that case and a null parse
        // result start a fresh list.
        String saved = SPHelper.getLocalGameAccount(getContext(), userId, "");
        if (!TextUtils.isEmpty(saved)) {
            list = GsonTools.fromJsonArray(saved, LocalGameModel.class);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        int type = 0;
        LocalGameModel model = null;
        if (bean != null) {
            // Matches by id and keeps scanning, so with duplicate ids the last match wins; an
            // edited bean whose id is no longer stored is added as new with type 0.
            for (LocalGameModel item : list) {
                if (TextUtils.equals(item.getId(), bean.getId())) {
                    model = item;
                    type = 1;
                }
            }
        }
        if (model == null) {
            model = new LocalGameModel();
            // The id is the save time in milliseconds, as text, and later edits match on it.
            model.setId(String.valueOf(System.currentTimeMillis()));
            list.add(model);
        }
        model.setGame(game);
        model.setGameImage(gameImage);
        model.setAccount(account);
        model.setPt(pt);
        model.setZone(zone);
        // Written before dismiss and the callback, so the listener already sees the stored list.
        SPHelper.putLocalGameAccount(getContext(), userId, GsonTools.createGsonString(list));
        dismiss();
        if (mChooseListener != null) {
            // type is 1 for an update of a stored entry and 0 for an addition.
            mChooseListener.click(model, type);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike the audience sheet, the height follows the form's content.
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public interface ChooseClickListener {
        void click(LocalGameModel bean, int type);
    }
}
