/*
 * Shows two number pickers for year and month and reports the chosen pair to the listener on
 * confirm. Both pickers are bounded so that no month after the current one can be picked. The
 * current date is read once when the view is built. The year picker's listener captures it and
 * narrows or widens the month range as the year changes.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import java.util.Calendar;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

/**
 * Picks a month (year and month, the current one first, none in the future) for the wallet records.
 */
public class SelectTitmeDialog extends BaseDialogFragment {

    /**
     * Lowest value the year picker allows.
     */
    private static final int FIRST_YEAR = 2018;
    private ChooseClickListener mChooseListener;

    public static SelectTitmeDialog create() {
        return new SelectTitmeDialog();
    }

    public SelectTitmeDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public SelectTitmeDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_select_time, container, false);
        NumberPicker np_year = view.findViewById(R.id.np_year);
        NumberPicker np_month = view.findViewById(R.id.np_month);
        Calendar now = Calendar.getInstance();
        final int year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12; in March MONTH is 2 and
        // month becomes 3.
        final int month = now.get(Calendar.MONTH) + 1;
        np_year.setMinValue(FIRST_YEAR);
        np_year.setMaxValue(year);
        np_year.setValue(year);
        np_month.setMinValue(1);
        np_month.setMaxValue(month);
        np_month.setValue(month);
        // Example, in March: picking an earlier year allows months 1 to 12, and returning to the
        // current year caps them at 3 again. NumberPicker lowers a current value above the new
        // maximum, so 11 becomes 3.
        np_year.setOnValueChangedListener((picker, oldVal, newVal) -> np_month.setMaxValue(newVal == year ? month : 12));
        // dismissAllowingStateLoss does not throw when the host's state is already saved.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The pickers keep their values after the dismiss, so they are read after it.
            dismissAllowingStateLoss();
            if (mChooseListener != null) {
                mChooseListener.click(np_year.getValue(), np_month.getValue());
            }
        });
        return view;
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
        /**
         * monthOfYear runs from 1 to 12.
         */
        void click(int year, int monthOfYear);
    }
}
