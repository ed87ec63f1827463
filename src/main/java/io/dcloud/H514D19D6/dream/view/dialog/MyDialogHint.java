package io.dcloud.H514D19D6.dream.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

/**
 * The app's universal confirm / input dialog.
 * <p>
 * The first int of every create(...) is the dialog kind:
 * 1 a message with up to two buttons, 2 an input (pay password, reason, amount...),
 * 3 a recharge hint with the amount to recharge, 5 the share text to paste, 6 a wrong pay password
 * (re-enter / forgot). The "type" int is handed back unchanged in both callbacks, so one listener can
 * serve several dialogs. A button whose text is "-1" is hidden.
 * <p>
 * dialogCancel reports the left button, dialogconfirm the right one. The data they carry is, in this
 * order: the typed text of an input dialog (pay dialogs: "insurance&&password" when insurance is ticked,
 * the amount dialog: "amount&~&password", the add-money dialog of type 1002 "amount&~&password&~&hours"), the data set with setmData, or the pressed button's text.
 * The coupon row reports "coupon" and the insurance link "toAqmore" through dialogconfirm and leave the
 * dialog open; a countdown that runs out reports "ZhiMaCheck" through dialogconfirm.
 */
public class MyDialogHint<T> extends BaseDialogFragment {

    public static final int KIND_HINT = 1;
    public static final int KIND_INPUT = 2;
    public static final int KIND_RECHARGE = 3;
    public static final int KIND_SHARE = 5;
    public static final int KIND_PAY_PASS_ERROR = 6;

    private static final String HIDE = "-1";
    private static final int PASSWORD_INPUT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    private int mKind = KIND_HINT;
    private int mType = -1;
    private String mTitle = "";
    private String mContent = "";
    private String mRedHint = "";
    private String mKeyColor = "#E86161";
    private List<String> mKeys = new ArrayList<>();
    private String mCancel = "取消";
    private String mConfirm = "确定";
    private int mGravity = Gravity.CENTER;
    /** Amount shown under the text (recharge amount or the sum to pay); -1 shows none. */
    private int mPrice = -1;
    private String mPriceText = "";
    private int mSecond = -1;
    /** The text input: shown with the hint, checked against emptiness with the empty hint. */
    private boolean mShowInput = false;
    private String mInputHint = "";
    private String mEmptyHint = "";
    private int mInputType = InputType.TYPE_CLASS_TEXT;
    private int mMaxLength = 0;
    /** The typed text is required by the left button instead of the right one. */
    private boolean mInputForCancel = false;
    /** The pay password box. */
    private boolean mShowPassword = false;
    /** The hours box of the add-money dialog (type 1002): the hours added to the order's time limit. */
    private boolean mShowHours = false;
    private int mPasswordLength = 0;
    private boolean mKeyboard = false;
    private boolean mCanceledOnTouchOutside = true;
    /** Coupons: count of usable ones (-2 none at all, 0 none usable) or -1 when one is applied. */
    private int mCouponSize = -1;
    private int mCouponPrice = -1;
    private String mCouponText = null;
    private int mInsurancePrice = -1;
    private boolean mInsuranceChecked = false;
    private T mData;

    private MyDialogHintOnclickListener<T> listener;

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_red_hint;
    private TextView tv_price;
    private TextView tv_time;
    private EditText et_input;
    private EditText et_password;
    private EditText et_hours;
    private LinearLayout ll_coupon;
    private TextView tv_coupon_price;
    private LinearLayout ll_insurance;
    private CheckBox cb_insurance;
    private TextView tv_insurance_more;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private CountDownTimer timer;

    public MyDialogHint() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    // ---------------------------------------------------------------- create(...) overloads

    /** An input dialog: the text above a pay password box. */
    public MyDialogHint<T> create(int kind, String content, boolean keyboard) {
        return create(kind, kind, content, keyboard);
    }

    /** Kind 1: a message with the default buttons; kind 2: the message above a pay password box. */
    public MyDialogHint<T> create(int kind, int type, String content, boolean keyboard) {
        base(kind, type, content);
        mKeyboard = keyboard;
        if (kind == KIND_INPUT) {
            passwordInput();
        }
        return this;
    }

    /** One button. */
    public MyDialogHint<T> create(int kind, int type, String content, String confirm) {
        base(kind, type, content);
        buttons(HIDE, confirm);
        return this;
    }

    public MyDialogHint<T> create(int kind, int type, String content, String cancel, String confirm) {
        base(kind, type, content);
        buttons(cancel, confirm);
        return this;
    }

    /** With a title; note the confirm text comes before the cancel text here. */
    public MyDialogHint<T> create(int kind, int type, String content, String title, String confirm, String cancel) {
        base(kind, type, content);
        mTitle = title;
        buttons(cancel, confirm);
        return this;
    }

    /** gravity 0 keeps the default (centred) text. */
    public MyDialogHint<T> create(int kind, int type, String content, String cancel, String confirm, int gravity) {
        base(kind, type, content);
        buttons(cancel, confirm);
        if (gravity != 0) {
            mGravity = gravity;
        }
        return this;
    }

    /** price: the amount to recharge (kind 3); -1 shows none. */
    public MyDialogHint<T> create(int kind, int price, int type, String content, String cancel, String confirm) {
        base(kind, type, content);
        mPrice = price;
        buttons(cancel, confirm);
        return this;
    }

    /**
     * One pay password box under the text: the input of the given type for a user whose pay
     * password is not digits only (noDigitalPass), else the digit password box.
     */
    public MyDialogHint<T> create(int kind, int type, String content, int inputType, boolean noDigitalPass, boolean keyboard) {
        base(kind, type, content);
        passwordInput();
        if (inputType > 0) {
            mInputType = inputType;
        }
        mShowInput = noDigitalPass;
        mShowPassword = !noDigitalPass;
        mKeyboard = keyboard;
        return this;
    }

    /** The key is painted in keyColor inside the text; inputType -1 shows the pay password box. */
    public MyDialogHint<T> create(int kind, int type, String content, int inputType, String keyColor, String key) {
        base(kind, type, content);
        if (kind == KIND_INPUT) {
            passwordInput();
            if (inputType > 0) {
                mInputType = inputType;
            }
        }
        mKeyColor = keyColor;
        mKeys.add(key);
        return this;
    }

    /** redHint: a line in red under the text. */
    public MyDialogHint<T> create(String redHint, int kind, int type, String content, String cancel, String confirm) {
        base(kind, type, content);
        mRedHint = redHint;
        buttons(cancel, confirm);
        return this;
    }

    /** second: a countdown shown under the text (refreshed by vcRefresh). */
    public MyDialogHint<T> create(int kind, int price, int type, int second, String content, String cancel, String confirm) {
        base(kind, type, content);
        mPrice = price;
        mSecond = second;
        buttons(cancel, confirm);
        return this;
    }

    public MyDialogHint<T> create(int kind, int type, String content, String keyColor, String key, String cancel, String confirm) {
        base(kind, type, content);
        mKeyColor = keyColor;
        mKeys.add(key);
        buttons(cancel, confirm);
        return this;
    }

    /** A text input: hint shown in the box, emptyHint toasted when confirming an empty box. */
    public MyDialogHint<T> create(int kind, int type, String content, String hint, String emptyHint, int inputType, boolean keyboard) {
        base(kind, type, content);
        textInput(hint, emptyHint, inputType);
        mKeyboard = keyboard;
        return this;
    }

    /** With a title; key is painted red inside the text. */
    public MyDialogHint<T> create(int kind, String key, int type, String content, String title, String confirm, String cancel) {
        base(kind, type, content);
        mKeys.add(key);
        mTitle = title;
        buttons(cancel, confirm);
        return this;
    }

    public MyDialogHint<T> create(int kind, int price, int type, String content, String key, String keyColor, String cancel, String confirm) {
        base(kind, type, content);
        mPrice = price;
        mKeys.add(key);
        mKeyColor = keyColor;
        buttons(cancel, confirm);
        return this;
    }

    /** Recharge hint with a voucher line (in red) about the insurance price. */
    public MyDialogHint<T> create(String voucher, int insurancePrice, int kind, int price, int type, String content, String cancel, String confirm) {
        base(kind, type, content);
        mRedHint = voucher;
        mInsurancePrice = insurancePrice;
        mPrice = price;
        buttons(cancel, confirm);
        return this;
    }

    /** Pay the price: the keys painted in keyColor inside the text, a pay password box. */
    public MyDialogHint<T> create(int kind, int price, int type, String content, String keyColor, List<String> keys, boolean noDigitalPass, boolean keyboard) {
        base(kind, type, content);
        mPrice = price;
        mKeyColor = keyColor;
        mKeys.addAll(keys);
        mShowPassword = !noDigitalPass;
        mKeyboard = keyboard;
        return this;
    }

    /**
     * An amount input (hint shown in the box) with the pay password box when needPassword and the
     * user pays with a password; confirm reports "amount&~&password" (type 1002 adds an hours box: "amount&~&password&~&hours").
     */
    public MyDialogHint<T> create(int kind, int type, String content, String confirm, String cancel, String hint,
                                  boolean needPassword, boolean keyboard, boolean noDigitalPass) {
        base(kind, type, content);
        buttons(cancel, confirm);
        textInput(hint, hint, InputType.TYPE_CLASS_NUMBER);
        mShowPassword = needPassword && !noDigitalPass;
        mShowHours = type == 1002;
        mKeyboard = keyboard;
        return this;
    }

    /** A text input and a red line under the text. */
    public MyDialogHint<T> create(int kind, int type, String content, String hint, String emptyHint, int inputType,
                                  String redColor, String redHint, boolean keyboard) {
        base(kind, type, content);
        textInput(hint, emptyHint, inputType);
        mKeyColor = redColor;
        mRedHint = redHint;
        mKeyboard = keyboard;
        return this;
    }

    /**
     * A text input of at most maxLength characters that the left button (cancel) needs, e.g. the
     * reason of a deletion, while the right one goes elsewhere.
     */
    public MyDialogHint<T> create(int kind, int type, String content, String hint, String emptyHint, int maxLength,
                                  int inputType, String confirm, String cancel, boolean keyboard) {
        base(kind, type, content);
        textInput(hint, emptyHint, inputType);
        mMaxLength = maxLength;
        mInputForCancel = true;
        buttons(cancel, confirm);
        mKeyboard = keyboard;
        return this;
    }

    /** Pay the price with the coupon row; passwordLength 0 sets no limit. */
    public MyDialogHint<T> create(int kind, int price, int type, int couponSize, int couponPrice, String content,
                                  int passwordLength, boolean canceledOnTouchOutside, boolean noDigitalPass, boolean keyboard) {
        base(kind, type, content);
        pay(price, couponSize, couponPrice, passwordLength, canceledOnTouchOutside, !noDigitalPass, keyboard);
        return this;
    }

    public MyDialogHint<T> create(int kind, int price, int type, int couponSize, int couponPrice, String content,
                                  int passwordLength, boolean canceledOnTouchOutside, String keyColor, List<String> keys,
                                  boolean noDigitalPass, boolean keyboard) {
        base(kind, type, content);
        pay(price, couponSize, couponPrice, passwordLength, canceledOnTouchOutside, !noDigitalPass, keyboard);
        mKeyColor = keyColor;
        mKeys.addAll(keys);
        return this;
    }

    /** digitalPass 0: the payment needs the password. */
    public MyDialogHint<T> create(int kind, int price, int type, int couponSize, int couponPrice, String content,
                                  int passwordLength, boolean canceledOnTouchOutside, String keyColor, List<String> keys,
                                  int digitalPass, boolean keyboard) {
        base(kind, type, content);
        pay(price, couponSize, couponPrice, passwordLength, canceledOnTouchOutside, digitalPass == 0, keyboard);
        mKeyColor = keyColor;
        mKeys.addAll(keys);
        return this;
    }

    /**
     * Pay the price with the insurance row (ticked when insCheckPos is 1, shown when showInsurance and
     * insurancePrice > 0) and the coupon row.
     */
    public MyDialogHint<T> create(int kind, int price, int type, int insurancePrice, int insCheckPos, int couponSize,
                                  int couponPrice, String content, String confirm, int passwordLength,
                                  boolean canceledOnTouchOutside, boolean noDigitalPass, boolean keyboard, boolean showInsurance) {
        base(kind, type, content);
        pay(price, couponSize, couponPrice, passwordLength, canceledOnTouchOutside, !noDigitalPass, keyboard);
        mConfirm = confirm;
        mInsurancePrice = showInsurance ? insurancePrice : -1;
        mInsuranceChecked = insCheckPos == 1;
        return this;
    }

    private void base(int kind, int type, String content) {
        mKind = kind;
        mType = type;
        mContent = content == null || HIDE.equals(content) ? "" : content;
        if (kind == KIND_RECHARGE) {
            mTitle = "余额不足";
        } else if (kind == KIND_PAY_PASS_ERROR) {
            mTitle = "支付密码错误";
        }
    }

    private void buttons(String cancel, String confirm) {
        mCancel = cancel;
        mConfirm = confirm;
    }

    private void passwordInput() {
        mShowInput = true;
        mInputHint = "请输入支付密码";
        mEmptyHint = "支付密码不能为空";
        mInputType = PASSWORD_INPUT;
    }

    private void textInput(String hint, String emptyHint, int inputType) {
        mShowInput = true;
        mInputHint = hint;
        mEmptyHint = emptyHint;
        if (inputType > 0) {
            mInputType = inputType;
        }
    }

    private void pay(int price, int couponSize, int couponPrice, int passwordLength, boolean canceledOnTouchOutside,
                     boolean needPassword, boolean keyboard) {
        mPrice = price;
        mCouponSize = couponSize;
        mCouponPrice = couponPrice;
        mPasswordLength = passwordLength;
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        mShowPassword = needPassword;
        mKeyboard = keyboard;
    }

    // ---------------------------------------------------------------- setters used by the callers

    public MyDialogHint<T> setMyDialogHintOnclickListener(MyDialogHintOnclickListener listener) {
        this.listener = listener;
        return this;
    }

    public MyDialogHint<T> setmGravity(int gravity) {
        mGravity = gravity;
        if (tv_content != null) {
            tv_content.setGravity(gravity);
        }
        return this;
    }

    public MyDialogHint<T> setmData(T data) {
        mData = data;
        return this;
    }

    /** The coupon row's text, e.g. "2张可用" or "已减10元". */
    public void setCouponPrice(String couponText) {
        mCouponText = couponText;
        if (tv_coupon_price != null) {
            tv_coupon_price.setText(couponText);
        }
    }

    /** New text, amount and painted keys after a coupon was chosen. */
    public void setDialogContent(String content, String price, String keyColor, List<String> keys) {
        mContent = content;
        mPriceText = price;
        mKeyColor = keyColor;
        mKeys = new ArrayList<>(keys);
        if (tv_content != null) {
            showContent();
            showPrice();
        }
    }

    /** The order-lock dialog shown again with new text, countdown and buttons. */
    public void vcRefresh(String content, int second, String cancel, String confirm) {
        mContent = content;
        mSecond = second;
        buttons(cancel, confirm);
        if (tv_content != null) {
            showContent();
            showButtons();
            startCountDown();
        }
    }

    /** The order-lock dialog is shown again after vcRefresh while it is up: it stays, refreshed. */
    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    // ---------------------------------------------------------------- view

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_my_hint, container, false);
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_red_hint = view.findViewById(R.id.tv_red_hint);
        tv_price = view.findViewById(R.id.tv_price);
        tv_time = view.findViewById(R.id.tv_time);
        et_input = view.findViewById(R.id.et_input);
        et_password = view.findViewById(R.id.et_password);
        et_hours = view.findViewById(R.id.et_hours);
        ll_coupon = view.findViewById(R.id.ll_coupon);
        tv_coupon_price = view.findViewById(R.id.tv_coupon_price);
        ll_insurance = view.findViewById(R.id.ll_insurance);
        cb_insurance = view.findViewById(R.id.cb_insurance);
        tv_insurance_more = view.findViewById(R.id.tv_insurance_more);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        tv_title.setText(mTitle);
        showContent();
        tv_red_hint.setVisibility(TextUtils.isEmpty(mRedHint) ? View.GONE : View.VISIBLE);
        tv_red_hint.setText(mRedHint);
        tv_red_hint.setTextColor(parseColor(mKeyColor));
        showPrice();

        et_input.setVisibility(mShowInput ? View.VISIBLE : View.GONE);
        et_input.setHint(mInputHint);
        et_input.setInputType(mInputType);
        if (mMaxLength > 0) {
            et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        et_password.setVisibility(mShowPassword ? View.VISIBLE : View.GONE);
        et_hours.setVisibility(mShowHours ? View.VISIBLE : View.GONE);
        if (mPasswordLength > 0) {
            et_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPasswordLength)});
        }

        boolean showCoupon = mCouponSize != -1 || mCouponPrice != -1;
        ll_coupon.setVisibility(showCoupon ? View.VISIBLE : View.GONE);
        tv_coupon_price.setText(mCouponText != null ? mCouponText : couponText());
        ll_coupon.setOnClickListener(v -> {
            if (listener != null) {
                listener.dialogconfirm(mType, (T) "coupon");
            }
        });

        ll_insurance.setVisibility(mInsurancePrice > 0 && mKind == KIND_INPUT ? View.VISIBLE : View.GONE);
        cb_insurance.setText("投保" + mInsurancePrice + "元");
        cb_insurance.setChecked(mInsuranceChecked);
        tv_insurance_more.setOnClickListener(v -> {
            if (listener != null) {
                listener.dialogconfirm(mType, (T) "toAqmore");
            }
        });

        showButtons();
        tv_cancel.setOnClickListener(v -> {
            if (mInputForCancel && TextUtils.isEmpty(et_input.getText().toString().trim())) {
                ToastUtils.showShort(TextUtils.isEmpty(mEmptyHint) ? mInputHint : mEmptyHint);
                return;
            }
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.dialogCancel(mType, (T) result(mCancel, false));
            }
        });
        tv_confirm.setOnClickListener(v -> confirm());
        startCountDown();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        getDialog().setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        if (mKeyboard && (mShowInput || mShowPassword)) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            EditText first = mShowInput ? et_input : et_password;
            first.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(first, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    private void confirm() {
        if (mShowInput && !mInputForCancel && TextUtils.isEmpty(et_input.getText().toString().trim())) {
            ToastUtils.showShort(TextUtils.isEmpty(mEmptyHint) ? mInputHint : mEmptyHint);
            return;
        }
        if (mShowPassword && TextUtils.isEmpty(et_password.getText().toString().trim())) {
            ToastUtils.showShort("支付密码不能为空");
            return;
        }
        Object data = result(mConfirm, true);
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.dialogconfirm(mType, (T) data);
        }
    }

    /** What a button reports: the typed text, the data set by setmData, or the button text. */
    private Object result(String buttonText, boolean confirm) {
        String input = et_input.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String hours = et_hours.getText().toString().trim();
        if (mShowInput && (mShowPassword || mShowHours)) {
            return input + "&~&" + password + (mShowHours ? "&~&" + (TextUtils.isEmpty(hours) ? "0" : hours) : "");
        }
        if (mShowInput) {
            return input;
        }
        if (mShowPassword || (mKind == KIND_INPUT && mPrice != -1)) {
            if (confirm && ll_insurance.getVisibility() == View.VISIBLE && cb_insurance.isChecked()) {
                return mInsurancePrice + "&&" + password;
            }
            return password;
        }
        if (mData != null) {
            return mData;
        }
        return buttonText;
    }

    private void showContent() {
        tv_content.setGravity(mGravity);
        SpannableStringBuilder text = new SpannableStringBuilder(mContent);
        int color = parseColor(mKeyColor);
        for (String key : mKeys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            int start = mContent.indexOf(key);
            while (start >= 0) {
                text.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = mContent.indexOf(key, start + key.length());
            }
        }
        tv_content.setText(text);
    }

    private void showPrice() {
        String price = !TextUtils.isEmpty(mPriceText) ? mPriceText : (mPrice > 0 ? String.valueOf(mPrice) : "");
        if (TextUtils.isEmpty(price)) {
            tv_price.setVisibility(View.GONE);
            return;
        }
        tv_price.setVisibility(View.VISIBLE);
        tv_price.setText(mKind == KIND_RECHARGE ? "需充值" + price + "元" : "￥" + price);
    }

    private void showButtons() {
        tv_cancel.setText(mCancel);
        tv_confirm.setText(mConfirm);
        tv_cancel.setVisibility(HIDE.equals(mCancel) || mCancel == null ? View.GONE : View.VISIBLE);
        tv_confirm.setVisibility(HIDE.equals(mConfirm) || mConfirm == null ? View.GONE : View.VISIBLE);
    }

    private void startCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mSecond <= 0) {
            tv_time.setVisibility(View.GONE);
            return;
        }
        tv_time.setVisibility(View.VISIBLE);
        tv_time.setText(mSecond + "s");
        timer = new CountDownTimer(mSecond * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_time.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv_time.setText("0s");
                // the order-lock dialog (the one with a countdown) checks the lock again
                if (listener != null) {
                    listener.dialogconfirm(mType, (T) "ZhiMaCheck");
                }
            }
        };
        timer.start();
    }

    private String couponText() {
        if (mCouponSize == -1) {
            return "已减" + mCouponPrice + "元";
        } else if (mCouponSize > 0) {
            return mCouponSize + "张可用";
        } else if (mCouponSize == -2) {
            return "无可用现金券";
        }
        return "不使用现金券";
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.RED;
        }
    }

    /** The two buttons of the dialog; data as described on the class. */
    public static abstract class MyDialogHintOnclickListener<T> {
        public abstract void dialogconfirm(int confirmType, T data);

        public abstract void dialogCancel(int cancelType, T data);
    }
}
