/*
 * A bottom-anchored dialog edits two numeric strings, an order price and a time limit, through an
 * in-app number keyboard instead of the system soft keyboard. Callers set it up with create() and
 * setKeyboardOnClick() before it is shown. onCreateView copies the starting strings into both
 * fields and tracks which field has focus in etCheckType. Each key press reaches onNumberKey,
 * which appends a digit, deletes one or submits. PriceNum and LimitNum are edited first and then
 * written back into the fields. Submitting checks that both fields are filled and, for channel 1,
 * that the price meets the minimum, then passes both strings to the listener and closes.
 */
package io.dcloud.H514D19D6.dream.activity.release;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.H514D19D6.dream.view.MyNumberKeyboardView;

import java.lang.reflect.Method;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_keyboard)
public class KeyboardPop extends BaseDialogFragment implements OnNumberKeyboardListener {

    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;

    @ViewInject(R.id.et_price)
    EditText et_price;

    @ViewInject(R.id.et_limit)
    EditText et_limit;


    /**
     * Routes key presses to a field: 0 sends them to the price field and 1 to the limit field. The
     * focus listeners set in onCreateView update it.
     */
    private int etCheckType = 0;
    /**
     * The key handlers edit these strings and then push them into the EditTexts, so the two must
     * stay in step.
     */
    private String PriceNum = "";
    private String LimitNum = "";
    private int MIN_NUM = 0;

    private MyKeyboardClickListener mKeyboardOnClick;

    public interface MyKeyboardClickListener<T> {
        public void onClick(T price, T limit);
    }

    public KeyboardPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    /**
     * Reads mRecommendPrice, so create() must have supplied a non-null item before onCreateView
     * runs. An empty min price gives 0, and "50" gives 50.
     */
    private int getMinOrderPrice() {
        String minPrice = mRecommendPrice.getMinPrice();
        return TextUtils.isEmpty(minPrice) ? 0 : Integer.parseInt(minPrice);
    }


    private RecommendPrice mRecommendPrice;
    private int ChannelType = 1;

    /**
     * Call this before the dialog is shown. price and limit must be non-null because onCreateView
     * calls PriceNum.length(). A type of 1 turns on the minimum-price check in comit. Returns this
     * so calls can be chained.
     */
    public KeyboardPop create(String price, String limit, RecommendPrice item, int type) {
        this.PriceNum = price;
        this.LimitNum = limit;
        this.mRecommendPrice = item;
        this.ChannelType = type;
        return this;
    }

    public void setKeyboardOnClick(MyKeyboardClickListener mPayClick) {
        this.mKeyboardOnClick = mPayClick;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //实例化对话框布局文件
        View view = x.view().inject(this, inflater, container);
        keyboardView.setOnNumberKeyboardListener(this);

        et_price.setText(PriceNum);
        et_limit.setText(LimitNum);

        // 请求获取焦点
        et_price.requestFocus();
        // Puts the caret after the last character, so "120" places it at position 3.
        et_price.setSelection(PriceNum.length());


        et_limit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etCheckType = 1;
                }
            }
        });


        et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etCheckType = 0;
                }
            }
        });

        // Read once here, after injection. comit compares the entered price against it.
        MIN_NUM = getMinOrderPrice();

        // Stops focus from opening the system keyboard, so digits come only from keyboardView.
        disableShowInput(et_limit);
        disableShowInput(et_price);


        //返回整理好的布局对象
        return view;
    }

    @Override
    public void onNumberKey(int category, String key) {
        // -12: delete key, -100: confirm key
        if (category == -12) {
            NumberKeyDelNum();
        } else if (category == -100) {
            comit();
        } else {
            // Any category other than delete or confirm is treated as a digit, and key is appended
            // to the active field.
            NumberKeyAddNum(key);
        }

    }


    /**
     * Tapping rl_pop closes the dialog without calling the listener.
     */
    @Event(value = {R.id.rl_pop})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.rl_pop:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Validates in order: empty price, empty limit, then the minimum price. For example, with
     * ChannelType 1 and MIN_NUM 30, a price of 25 shows a toast and keeps the dialog open.
     */
    private void comit() {

        String sprice = et_price.getText().toString();

        String limit = et_limit.getText().toString();

        if (sprice.isEmpty()) {
            ToastUtils.showShortCENTER("订单价格不能为空");
            return;
        }

        if (limit.isEmpty()) {
            ToastUtils.showShortCENTER("订单时限不能为空");
            return;
        }

        long price = Long.parseLong(sprice);

        if (price < MIN_NUM && ChannelType==1) {
            LogUtil.e("价格:" + MIN_NUM+","+price);
            ToastUtils.showShortCENTER("价格不能低于" + MIN_NUM + "元哦");
            return;
        }


        // The dialog is dismissed only after the listener receives both values. If no listener is
        // set, confirm leaves the dialog open.
        if (null != mKeyboardOnClick) {
            mKeyboardOnClick.onClick(et_price.getText().toString(), et_limit.getText().toString());
            dismissAllowingStateLoss();
        }

    }

    /**
     * Digit rules: a lone "0" rejects another 0 and is replaced by the next digit, so "0" then "5"
     * gives "5". Input is capped at 8 characters, so a ninth digit is ignored.
     */
    private void NumberKeyAddNum(String key) {
        if (etCheckType == 0) {
            if ((PriceNum.equals("0") && key.equals("0")) || PriceNum.length() == 8) {
                return;
            }
            if (PriceNum.equals("0")) {
                PriceNum = "";
            }
            PriceNum += key;
            et_price.setText(PriceNum);
            // 请求获取焦点
            et_price.requestFocus();
            et_price.setSelection(PriceNum.length());
        } else {
            if ((LimitNum.equals("0") && key.equals("0")) || LimitNum.length() == 8) {
                return;
            }
            if (LimitNum.equals("0")) {
                LimitNum = "";
            }
            LimitNum += key;
            et_limit.setText(LimitNum);

            // 请求获取焦点
            et_limit.requestFocus();
            et_limit.setSelection(LimitNum.length());
        }
    }

    /**
     * Removes the last character of the active field's string. When the string is already empty it
     * stays empty, and the caret goes back to 0.
     */
    private void NumberKeyDelNum() {
        if (etCheckType == 0) {
            if (!TextUtils.isEmpty(PriceNum)) {
                PriceNum = PriceNum.substring(0, PriceNum.length() - 1);
            }
            if (TextUtils.isEmpty(PriceNum)) {
                PriceNum = "";
            }
            et_price.setText(PriceNum);


            // 请求获取焦点
            et_price.requestFocus();
            et_price.setSelection(!TextUtils.isEmpty(PriceNum) ? PriceNum.length() : 0);
        } else {
            if (!TextUtils.isEmpty(LimitNum)) {
                LimitNum = LimitNum.substring(0, LimitNum.length() - 1);
            }
            if (TextUtils.isEmpty(LimitNum)) {
                LimitNum = "";
            }
            et_limit.setText(LimitNum);

            // 请求获取焦点
            et_limit.requestFocus();
            et_limit.setSelection(!TextUtils.isEmpty(LimitNum) ? LimitNum.length() : 0);
        }
    }

    /**
     * Calls setShowSoftInputOnFocus(false) through reflection. Any exception is swallowed, so if
     * the call fails the system keyboard is not suppressed.
     */
    public void disableShowInput(EditText editText) {
        Class<EditText> cls = EditText.class;
        Method method;
        try {
            method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Places the window at the bottom by setting y to the screen height. It spans the full
        // width, wraps its content height, and dims what is behind it to 0.6.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        //1.设置dialog的位置
        attributes.x = 0;
        attributes.y = getResources().getDisplayMetrics().heightPixels;
        //2.设置dialog的宽高
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.6f;    //半透明
        //3.flag标志
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // Applies the changed attributes to the dialog window.
        getDialog().onWindowAttributesChanged(attributes);

        // 设置点击外部取消
        getDialog().setCanceledOnTouchOutside(true);

    }

}
