/*
 * Shows a dialog where the user types two whole-yuan amounts, a training fee and a deposit, using
 * an in-dialog number keyboard instead of the system one. create stores the starting amounts, the
 * order and the role, and must run before the dialog is shown; onCreateView then fills in labels
 * and limits through setHint. Key presses arrive in onNumberKey, which edits whichever field
 * etCheckType points to and keeps Price1 or Price2 in step with its EditText. Submitting checks
 * both amounts against the order limits, passes them as strings to the registered listener, then
 * dismisses.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.H514D19D6.dream.view.MyNumberKeyboardView;

import java.lang.reflect.Method;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_pay_for_price)
public class PayForPricePop extends BaseDialogFragment implements OnNumberKeyboardListener {
    @ViewInject(R.id.et_price1)
    EditText et_price1;
    @ViewInject(R.id.et_price2)
    EditText et_price2;
    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;
    @ViewInject(R.id.tv_head2)
    TextView tv_head2;
    @ViewInject(R.id.tv_top)
    TextView tv_top;
    @ViewInject(R.id.txt_hint)
    TextView txt_hint;
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Which field keyboard input goes to: 0 for et_price1, 1 for et_price2. The focus listeners
     * set it, and its start value of 0 matches the initial focus on et_price1.
     */
    private int etCheckType = 0;
    /**
     * Price1 and Price2 are the digit buffers the keyboard edits, and each keypress rebuilds the
     * EditText text from them. They must not be null when the view is created.
     */
    private String Price1 = "";//1价格
    private String Price2 = "";//2价格
    private int IsPublish = 1;//是否发布方：1 发布方，0 接单方
    private boolean isqsorder = false;
    private String hint = "";
    /**
     * Ticket amount to count. It stays 0 when the order has no first ticket or the user is the
     * accepting side; setHint sets it.
     */
    int TicketAmount;
    /**
     * Upper limit for the fee, taken from the order price in setHint.
     */
    int maxprice1;
    /**
     * Upper limit for the deposit: the sum of the order's two ensure values.
     */
    int maxprice2;

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Receives the two accepted amounts; the dialog passes the raw digit strings, not parsed
     * numbers.
     */
    public interface MyKeyboardClickListener<T> {
        void onClick(T price1, T price2);
    }

    private MyKeyboardClickListener mKeyboardOnClick;


    public PayForPricePop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Stores its arguments and returns this for chaining. orderDeatilsBean and Price1 must be
     * non-null, because onCreateView reads both.
     */
    public PayForPricePop create(boolean isqsorder, String hint, String Price1, String Price2, OrderDeatilsBean orderDeatilsBean, int IsPublish) {
        this.Price1 = Price1;
        this.Price2 = Price2;
        this.orderDeatilsBean = orderDeatilsBean;
        this.IsPublish = IsPublish;
        this.isqsorder = isqsorder;
        this.hint = hint;
        return this;
    }

    public void setKeyboardOnClick(MyKeyboardClickListener mPayClick) {
        mKeyboardOnClick = mPayClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        keyboardView.setOnNumberKeyboardListener(this);
        // Runs after injection, because it writes labels and hints into the injected views.
        setHint();
        if (TextUtils.isEmpty(hint)) {
            txt_hint.setVisibility(View.GONE);
        } else {
            txt_hint.setVisibility(View.VISIBLE);
        }
        txt_hint.setText(hint);
        et_price1.setText(Price1);
        et_price2.setText(Price2);
        // Starting focus on the first field keeps it consistent with etCheckType's default of 0.
        et_price1.requestFocus();
        et_price1.setSelection(Price1.length());
        et_price2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etCheckType = 1;
                }
            }
        });
        et_price1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etCheckType = 0;
                }
            }
        });
        // Both fields stay focusable for the cursor, but the system soft keyboard is suppressed,
        // so only keyboardView edits them.
        disableShowInput(et_price2);
        disableShowInput(et_price1);
        et_price1.addTextChangedListener(mTextWatcher);
        et_price2.addTextChangedListener(mTextWatcher);
        return view;
    }

    private void setHint() {
        // No ticket ID, or IsPublish 0, leaves TicketAmount at 0; otherwise it takes
        // getTicketAmount1.
        if (orderDeatilsBean.getTicketID1() == 0 || IsPublish == 0) {
            TicketAmount = 0;
        } else {
            TicketAmount = orderDeatilsBean.getTicketAmount1();
        }
        maxprice1 = orderDeatilsBean.getPrice();
        maxprice2 = orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2();
        // Labels and hints flip by side: the accepting side (0) earns the fee and pays the
        // deposit, and the publishing side pays the fee and receives the deposit. Both hints quote
        // the same maxima that comit enforces.
        tv_head1.setText(IsPublish == 0 ? "收入陪 练费" : "支出陪 练费");
        tv_head2.setText(IsPublish == 0 ? "赔偿保证金" : "获赔保证金");
        et_price1.setHint(IsPublish == 0 ? "我要求对方支付陪 练费，最多" + maxprice1 + "元" : "我愿意支付给对方陪 练费，最多" + maxprice1 + "元");
        et_price2.setHint(IsPublish == 0 ? "我愿意赔偿给对方保证金，最多" + maxprice2 + "元" : "我要求对方赔偿保证金，最多" + maxprice2 + "元");
    }

    @Override
    public void onNumberKey(int codeFunction, String codeValue) {
        // -12 removes the last digit and -100 submits. -101 and -102 both append a single 0, and
        // every other code appends its codeValue text.
        if (codeFunction == -12) {
            NumberKeyDelNum();
        } else if (codeFunction == -100) {
            comit();
        } else if (codeFunction == -102 || codeFunction == -101) {
            NumberKeyAddNum("0");
        } else {
            NumberKeyAddNum(codeValue);
        }
    }

    @Event(value = {2131299438})
    private void MyOnclick(View view) {
        dismissAllowingStateLoss();
    }

    private void comit() {
        String sprice = et_price1.getText().toString();
        String limit = et_price2.getText().toString();
        // Empty fields are rejected first, because Long.parseLong would throw on an empty string.
        if (sprice.isEmpty()) {
            ToastUtils.showShortCENTER("陪 练费不能为空");
            return;
        }
        if (limit.isEmpty()) {
            ToastUtils.showShortCENTER("保证金不能为空");
            return;
        }
        // At most 8 digits reach here from NumberKeyAddNum, so the values fit in a long. For
        // example, with an order price of 100, entering 150 shows the fee toast and keeps the
        // dialog open.
        long price1 = Long.parseLong(sprice);
        long price2 = Long.parseLong(limit);
        if (price1 > maxprice1) {
            ToastUtils.showShortCENTER("输入陪 练费金额不能超过订单价格" + maxprice1 + "元哦");
            return;
        }
        if (price2 > maxprice2) {
            ToastUtils.showShortCENTER("输入保证金金额不能超过保证金总和" + maxprice2 + "元哦");
            return;
        }

        // The listener is optional; without one, valid input only closes the dialog.
        if (mKeyboardOnClick != null) {
            mKeyboardOnClick.onClick(et_price1.getText().toString(), et_price2.getText().toString());
        }
        dismissAllowingStateLoss();
    }

    private void afterchange() {
        String p1 = et_price1.getText().toString();
        String p2 = et_price2.getText().toString();
        long pp1 = 0;
        long pp2 = 0;

        if (!TextUtils.isEmpty(p1)) {
            pp1 = Long.parseLong(p1);
            if (pp1 > maxprice1) {
                et_price1.setText(maxprice1 + "");
                ToastUtils.showShortCENTER("输入陪 练费金额不能超过订单价格" + maxprice1 + "元哦");
            }
        }
        if (!TextUtils.isEmpty(p2)) {
            pp2 = Long.parseLong(p2);
            if (pp2 > maxprice2) {
                et_price2.setText(maxprice2 + "");
                ToastUtils.showShortCENTER("输入保证金金额不能超过保证金" + maxprice2 + "元哦");
            }
        }


        if (TextUtils.isEmpty(p1) || TextUtils.isEmpty(p2) || pp1 > maxprice1 || pp2 > maxprice2) {
            tv_top.setText("请填写您的撤销意愿金额");
        } else {
            String p = pp1 >= pp2 ? (Long.parseLong(p1) - Long.parseLong(p2)) + "" : (Long.parseLong(p2) - Long.parseLong(p1)) + "";
            String ss = IsPublish == 0 ? (pp1 < pp2 ? "赔偿" : "收入") : (pp1 >= pp2 ? "支出" : "收入");
            tv_top.setText("根据您填写的内容，您将" + ss + p + "元");
            Util.setTextColor(tv_top, p, "#E65050");
        }
    }

    /**
     * Appends one digit to the active field's buffer and moves the cursor to its end. A lone 0 is
     * replaced rather than extended, so "0" plus "5" gives "5" and "0" plus "0" is ignored, which
     * keeps leading zeros out. A buffer that is already 8 characters long accepts nothing more.
     */
    private void NumberKeyAddNum(String num) {
        if (etCheckType == 0) {
            if ((Price1.equals("0") && num.equals("0")) || Price1.length() == 8) return;
            if (Price1.equals("0")) Price1 = "";
            Price1 += num;
            et_price1.setText(Price1);
            et_price1.setSelection(Price1.length());
        } else {
            if ((Price2.equals("0") && num.equals("0")) || Price2.length() == 8) return;
            if (Price2.equals("0")) Price2 = "";
            Price2 += num;
            et_price2.setText(Price2);
            et_price2.setSelection(Price2.length());
        }
    }

    /**
     * Drops the last character of the active buffer and leaves an empty buffer empty. It then
     * rewrites the field, refocuses it and puts the cursor at the end, or at 0 when nothing
     * remains.
     */
    private void NumberKeyDelNum() {
        if (etCheckType == 0) {
            Price1 = TextUtils.isEmpty(Price1) ? Price1 : Price1.substring(0, Price1.length() - 1);
            Price1 = TextUtils.isEmpty(Price1) ? "" : Price1;
            et_price1.setText(Price1);
            et_price1.requestFocus();
            et_price1.setSelection(TextUtils.isEmpty(Price1) ? 0 : Price1.length());
        } else {
            Price2 = TextUtils.isEmpty(Price2) ? Price2 : Price2.substring(0, Price2.length() - 1);
            Price2 = TextUtils.isEmpty(Price2) ? "" : Price2;
            et_price2.setText(Price2);
            et_price2.requestFocus();
            et_price2.setSelection(TextUtils.isEmpty(Price2) ? 0 : Price2.length());
        }
    }

    /**
     * Looks up EditText.setShowSoftInputOnFocus by reflection and calls it with false, so focusing
     * the field does not open the system keyboard. If the lookup or call throws, the exception is
     * dropped and the field keeps its default behaviour.
     */
    public void disableShowInput(EditText editText) {
        Class<EditText> cls = EditText.class;
        Method setShowSoftInputOnFocus;
        try {
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window layout is applied here, once the dialog exists: full width, height wrapping the
        // content, y offset set to the screen height, and a 0.6 dim behind it.
        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }
}
