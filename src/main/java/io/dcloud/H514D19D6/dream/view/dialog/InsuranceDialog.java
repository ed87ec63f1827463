/*
 * Builds its content from fields copied by one of the build overloads, which must be called before
 * the dialog is shown because onCreateView reads them. onCreateView picks the title, the texts and
 * which of the amount list and the text box to show from the type. It then wires the two buttons,
 * whose handlers check the input, dismiss the dialog and report through the listener.
 * onActivityCreated sizes the window afterwards.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.Insurance.entity.MyInsuranceDetailsBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

/**
 * The order insurance dialog. Its type is handed back in btnClick(type, button, money, text):
 * 1 surrender: the reason is typed; "确认退保" reports button 1 with the reason, "取消" button 0.
 * 2 claim: the claim state is shown; "申请理赔" reports button 1, "理赔详情" button 0.
 * 3 change the amount: one of the given amounts is picked and the pay password typed; "确认修改"
 *   reports button 2 with the amount and the password, "取消" button 0.
 */
public class InsuranceDialog extends BaseDialogFragment {

    /**
     * The dialog type 1, 2 or 3; any other value is laid out like 3.
     */
    private int type;
    /**
     * The current insured amount, reported as the price except when type 3 picks a new amount.
     */
    private int insurance;
    private String maxClaim = "";
    private String claimState = "";
    /**
     * The choices for type 3, empty by default. With no buttons to pick, a type 3 confirm stops at
     * the amount check once a password is typed.
     */
    private Integer[] amounts = new Integer[0];
    private OnclickListener onclickListener;

    public InsuranceDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public InsuranceDialog build(int type, OrderDeatilsBean bean) {
        this.type = type;
        insurance = bean.getInsurance();
        maxClaim = bean.getMaxClaimAmount();
        claimState = bean.getClaimState();
        return this;
    }

    public InsuranceDialog build(int type, MyInsuranceDetailsBean.ResultBean bean) {
        this.type = type;
        insurance = bean.getInsurance();
        // The max claim arrives as a number here and is turned into text to match the other
        // overload.
        maxClaim = String.valueOf(bean.getMaxclaimamount());
        claimState = bean.getClaimstate();
        return this;
    }

    public InsuranceDialog build(int type, OrderDeatilsBean bean, Integer[] amounts) {
        // The shared build does not touch amounts, so setting them afterwards keeps them.
        build(type, bean);
        this.amounts = amounts;
        return this;
    }

    public InsuranceDialog setBtnOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_insurance, container, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        RadioGroup rg_amount = view.findViewById(R.id.rg_amount);
        EditText et_input = view.findViewById(R.id.et_input);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        // For example, an insurance of 100 and a max claim of 5000 give 当前保额100元，最高理赔5000元。
        String info = "当前保额" + insurance + "元，最高理赔" + maxClaim + "元。";
        rg_amount.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        // Only the claim type hides the text box: surrender takes a reason, and an amount change
        // takes the pay password.
        et_input.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        if (type == 1) {
            tv_title.setText("退保");
            tv_content.setText(info);
            et_input.setHint("请输入退保原因");
            tv_confirm.setText("确认退保");
            tv_cancel.setText("取消");
        } else if (type == 2) {
            tv_title.setText("理赔");
            tv_content.setText(info + "\n理赔状态：" + claimText());
            tv_confirm.setText("申请理赔");
            tv_cancel.setText("理赔详情");
        } else {
            tv_title.setText("修改保额");
            tv_content.setText(info);
            for (int i = 0; i < amounts.length; i++) {
                RadioButton button = new RadioButton(getContext());
                // Generated ids let the RadioGroup track the checked button and let confirm find
                // it again by id.
                button.setId(View.generateViewId());
                button.setText(amounts[i] + "元");
                // The amount rides on the tag, so confirm reads it back without parsing the label.
                button.setTag(amounts[i]);
                rg_amount.addView(button);
                // The first amount starts selected.
                if (i == 0) {
                    button.setChecked(true);
                }
            }
            et_input.setHint("请输入支付密码");
            et_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tv_confirm.setText("确认修改");
            tv_cancel.setText("取消");
        }

        // The dialog is dismissed before the callback runs, whatever the type.
        tv_cancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (onclickListener != null) {
                onclickListener.btnClick(type, 0, insurance, "");
            }
        });
        tv_confirm.setOnClickListener(v -> {
            // Trimmed, so a reason of spaces only counts as empty.
            String text = et_input.getText().toString().trim();
            // Defaults for types 1 and 2; type 3 overwrites both after its checks.
            int money = insurance;
            int button = 1;
            if (type == 1 && TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请输入退保原因");
                return;
            }
            if (type == 3) {
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort("支付密码不能为空");
                    return;
                }
                // When nothing is checked the group reports -1, which finds no view, hence the
                // null check.
                View checked = rg_amount.findViewById(rg_amount.getCheckedRadioButtonId());
                if (checked == null) {
                    ToastUtils.showShort("请选择保额");
                    return;
                }
                money = (Integer) checked.getTag();
                button = 2;
            }
            // Dismissed only after every check passes, so a failed check leaves the dialog open
            // for correction.
            dismissAllowingStateLoss();
            if (onclickListener != null) {
                onclickListener.btnClick(type, button, money, text);
            }
        });
        return view;
    }

    /**
     * Maps the claim state code to its label; null or any unlisted value reads as not applied.
     */
    private String claimText() {
        if ("0".equals(claimState)) {
            return "审核中";
        } else if ("1".equals(claimState)) {
            return "已理赔";
        } else if ("2".equals(claimState)) {
            return "未通过";
        }
        return "未申请";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists, so its window can be resized. The width is 80% of the
        // screen, for example 864 px on a screen 1080 px wide, centred.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    public interface OnclickListener {
        void btnClick(int dialogType, int pos, int price, String content);
    }
}
