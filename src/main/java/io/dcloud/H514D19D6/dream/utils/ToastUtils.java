package io.dcloud.H514D19D6.dream.utils;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import android.view.Gravity;
import android.widget.Toast;


/**
 * Short and long toasts over the application context (xUtils' MyApplication.getInstance()), so any caller can show one
 * without a Context of its own.
 */
public class ToastUtils {

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showShort(int resId) {
        if (MyApplication.getInstance() != null) {
            showShort(MyApplication.getInstance().getString(resId));
        }
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showShortCENTER(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    private static void show(String msg, int duration, boolean center) {
        if (msg == null || MyApplication.getInstance() == null) {
            return;
        }
        Toast toast = Toast.makeText(MyApplication.getInstance(), msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
