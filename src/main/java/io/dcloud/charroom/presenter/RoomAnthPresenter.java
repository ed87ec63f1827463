/*
 * Opens PlIntroductionAc from the view's fragment when the hint dialog with index 1232 is
 * confirmed, and ignores cancel. The view passed in is kept until release clears it.
 */
package io.dcloud.charroom.presenter;

import android.content.Intent;

import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.interfaces.IBasePresenter;
import io.dcloud.charroom.interfaces.IRoomAnthView;
import io.dcloud.charroom.plrz.PlIntroductionAc;

public class RoomAnthPresenter implements IBasePresenter{

    private IRoomAnthView view;
    public  RoomAnthPresenter(IRoomAnthView view) {
        this.view = view;
    }


    @Override
    public void release() {
        // Any dialog callback that arrives after this would read a null view.
        view = null;
    }

    private MyDialogHint.MyDialogHintOnclickListener myDialogHintOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int index, Object object) {//index用来区分哪个dialog回调的
            if (index == 1232 ){
                // The intent uses the fragment's host activity as its context, and the fragment
                // starts it.
                view.getFragment().startActivity(new Intent(view.getFragment().getActivity(), PlIntroductionAc.class));
            }
        }

        @Override
        public void dialogCancel(int index, Object object) {

        }
    };
}
