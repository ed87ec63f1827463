/*
 * Bottom dialog for entering a whole-number score with an in-app number keyboard instead of the
 * system one. create sets the starting digits, the allowed MIN..MAX range and the TYPE that picks
 * the heading and hint. Keys reach onNumberKey, which edits the PriceNum string and rewrites the
 * EditText from it after each change. The confirm key runs comit, which checks the range and
 * passes the text to the keyboard listener before dismissing.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.H514D19D6.dream.view.MyNumberKeyboardView;

import java.lang.reflect.Method;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_combat_grade)
public class CombatGradePop extends BaseDialogFragment implements OnNumberKeyboardListener {
    private MyKeyboardClickListener mKeyboardOnClick;
    @ViewInject(R.id.tv_head)
    TextView tv_head;
    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    @ViewInject(R.id.et_price)
    EditText et_price;
    /**
     * Edits go through only while this is 0; only 0 is ever assigned, so the gates in
     * NumberKeyAddNum and NumberKeyDelNum always pass.
     */
    private int etCheckType = 0;

    /**
     * Holds the typed digits; the EditText is only a display of it.
     */
    private String PriceNum = "";
    /**
     * comit checks against these inclusively, so create must set them: with the -1 defaults any
     * value of 0 or more fails the MAX check.
     */
    private int MAX =-1;
    private int MIN =-1;
    private int TYPE =1;
    public CombatGradePop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);//无标题
    }


    /**
     * num must not be null, since onCreateView calls its length.
     */
    public CombatGradePop create(int type, String num, int MIN,int MAX) {
        PriceNum = num;
        this. MAX =MAX;
        this. MIN =MIN;
        this. TYPE =type;
        return this;
    }

    public void setKeyboardOnClick(MyKeyboardClickListener mPayClick) {
        this.mKeyboardOnClick = mPayClick;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        keyboardView.setOnNumberKeyboardListener(this);
        et_price.setText(PriceNum);
        et_price.requestFocus();
        et_price.setSelection(PriceNum.length());
        // TYPE 4 uses the win-points hint and heading, 1 and 2 pick their own headings, and any
        // other value falls back to the generic score text.
        et_price.setHint(TYPE==4?"请输入账号目前胜点":"请输入账号目前分数");
        tv_head.setText(TYPE==1?"账号目前战力分数" :(TYPE==2?"账号目前巅峰赛分数" :(TYPE==4?"账号目前胜点":"账号目前分数")));
        et_price.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                etCheckType = 0;
            }
        });

        disableShowInput(et_price);
        return view;
    }



    /**
     * Keyboard codes: -12 deletes the last digit, -100 confirms, and any other key appends its
     * value.
     */
    @Override
    public void onNumberKey(int key, String value) {
        if (key == -12) {
            NumberKeyDelNum();
        } else if (key == -100) {
            comit();
        } else {
            NumberKeyAddNum(value);
        }
    }

    @Event(R.id.rl_pop)
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.rl_pop:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window is placed at the screen's bottom edge, full width and sized to its content,
        // with a darker 0.6 dim.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //背景暗度
        wl.dimAmount = 0.6f;
        //背景变暗
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        //设置点击外围区域隐藏
        getDialog().setCanceledOnTouchOutside(true);
    }


    /**
     * comit always passes the entered text as a String.
     */
    public interface MyKeyboardClickListener<T> {
        public void onClick(T t);
    }

    private void comit() {

        String sprice = et_price.getText().toString();

        if (sprice.isEmpty()) {
            ToastUtils.showShortCENTER("分数不能为空哦");
            return;
        }
        // Typed input is capped at 8 digits, so at most 99999999, which fits in a long.
        long price =Long.parseLong(sprice);
        if (price<MIN){
            ToastUtils.showShortCENTER("分数不能低于"+MIN+"哦");
            return;
        }
        // Example with MIN 0 and MAX 3000: "3500" shows the too-high toast and the dialog stays
        // open.
        if (price>MAX){
            ToastUtils.showShortCENTER("分数不能高于"+MAX+"哦");
            return;
        }

        // With no listener set, the value passes validation but the dialog is not dismissed.
        if (mKeyboardOnClick != null) {
            mKeyboardOnClick.onClick(et_price.getText().toString());
            dismissAllowingStateLoss();
        }
    }


    /**
     * 数字键盘 点击输入
     */
    private void NumberKeyAddNum(String num) {
        if (etCheckType==0) {
            // A second leading zero is ignored and input stops at 8 characters; a lone "0" is
            // replaced, so "0" then "5" gives "5".
            if (PriceNum.equals("0") && num.equals("0")||PriceNum.length()==8)
                return;
            if (PriceNum.equals("0"))
                PriceNum = "";
            PriceNum += num;
            et_price.setText(PriceNum);
            et_price.requestFocus();
            et_price.setSelection(PriceNum.length());

        }
    }


    private void NumberKeyDelNum() {
        if (etCheckType==0) {
            // Deleting on empty input leaves it empty and keeps the caret at position 0.
            if (!TextUtils.isEmpty(PriceNum)) {
                PriceNum = PriceNum.substring(0, PriceNum.length() - 1);
            }
            if (TextUtils.isEmpty(PriceNum)) {
                PriceNum = "";
            }
            et_price.setText(PriceNum);
            et_price.requestFocus();
            et_price.setSelection(TextUtils.isEmpty(PriceNum) ? 0 : PriceNum.length());

        }
    }


    /**
     * Calls setShowSoftInputOnFocus(false) by reflection so focusing the field does not raise the
     * system keyboard; any exception is swallowed, leaving the default behaviour.
     */
    public void disableShowInput(EditText editText) {
        Class<EditText> cls = EditText.class;
        Method method;
        try {
            // 获取焦点时不弹出系统软键盘
            method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {
        }
    }
}
