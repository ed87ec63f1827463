/*
 * Shows a full-screen dialog listing recharge methods along with the amount to pay. create packs
 * the amount, the method list and a title hint into the fragment arguments. onCreateView reads
 * them back, binds the list to an adapter that shares a State object with this dialog, and fills
 * in the amount and the fee hint. Tapping a list item refreshes the fee hint. Confirming reads the
 * position from that State, maps the chosen method's title prefix to a code from 0 to 3 and hands
 * it to the registered ChooseClickListener. Confirm, close and background clicks all dismiss the
 * dialog.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.entity.RechareTypeModel;
import io.dcloud.H514D19D6.dream.adapter.RechargeMoneyAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 自定义dialog
 */
public class RechargeEntranceDialog extends DialogFragment implements View.OnClickListener {
    private TextView mone_num_text,text_ok,monesx_title;
    private double mPrice = 0;                                  //充值金额
    private RelativeLayout item;
    private ChooseClickListener mChooseListener;
    private RecyclerView recyclerView;
    private RechargeMoneyAdapter rechargeMoneyAdapter;
    /**
     * Selection state handed to the adapter. Its position starts at 0 and is read on confirm to
     * pick the method from datalist.
     */
    private State optState;
    private ArrayList<RechareTypeModel> datalist;
    /**
     * The style is set in the constructor so it is in place before the dialog is built.
     */
    public RechargeEntranceDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Values travel in the fragment arguments rather than in fields, so a fragment the system
     * recreates still reads them back in onCreateView. price is unboxed by putDouble, so it must
     * not be null.
     */
    public static RechargeEntranceDialog create(Double price, ArrayList<RechareTypeModel> datalist,String hint) {
        RechargeEntranceDialog dialog = new RechargeEntranceDialog();
        Bundle bundle = new Bundle();
        bundle.putDouble("mPrice", price);
         bundle.putString("hint", hint);
        bundle.putSerializable("datalist", datalist);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_entrance_dialog, container, false);
        optState=new State();
        // Position 0 selects the first method by default, which matches the hint shown below for
        // datalist.get(0).
        optState.setPos(0);
        mPrice = getArguments().getDouble("mPrice", 0);
        // Unchecked cast that gives null if no list was stored. The later null and size checks
        // allow for that.
        datalist = (ArrayList<RechareTypeModel>) getArguments().getSerializable("datalist");
        mone_num_text = (TextView) view.findViewById(R.id.mone_num_text);
        text_ok = (TextView) view.findViewById(R.id.text_ok);
        monesx_title = (TextView) view.findViewById(R.id.monesx_title);
        item= (RelativeLayout)view.findViewById(R.id.item);
        item.setOnClickListener(this);
        view.findViewById(R.id.ll_close).setOnClickListener(this);
        text_ok.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rechargeMoneyAdapter=new RechargeMoneyAdapter(getContext());
        rechargeMoneyAdapter.setLists(datalist,optState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(rechargeMoneyAdapter);
        TextView tvhint=(TextView) view.findViewById(R.id.tv_hint);
        // Item taps only update the fee hint. The chosen position itself is read from optState
        // when confirming.
        rechargeMoneyAdapter.setItemClick(new MyClickListener<RechareTypeModel>() {
            @Override
            public void onClick(RechareTypeModel bean, int index) {
                tvhint.setText(getHintts(bean));
            }
        });
        double count = mPrice;
        // For example, 50.0 is shown as ￥50 and 12.5 as ￥12.50; see getDoubleString.
        mone_num_text.setText("￥"+getDoubleString(count));

        monesx_title.setText(getArguments().getString("hint"));

        if(datalist!=null&&datalist.size()>0)
            tvhint.setText(getHintts(datalist.get(0)));
        return view;
    }

    /**
     * Builds the fee hint naming who collects the fee, using the title minus its last two
     * characters: a title "ABCD" gives "AB". A null bean, an empty title, or a title of two
     * characters or fewer falls back to the generic platform wording.
     */
    public String getHintts(RechareTypeModel bean)
    {
       if(bean==null)
           return "收取1%服务费，最低1元，该费用由充值平台收取";
        String name = bean.getTitle();
        if(TextUtils.isEmpty(bean.getTitle()))
            return "收取1%服务费，最低1元，该费用由充值平台收取";
       if(name.length()<=2)
           return "收取1%服务费，最低1元，该费用由充值平台收取";

          String name1 = name.substring(0, bean.getTitle().length()-2);
        return "收取1%服务费，最低1元，该费用由" + name1 + "收取";
    }

    /**
     * Prints whole amounts without decimals and all others with exactly two. The test compares the
     * integer part times 1000 with the truncated value of the number times 1000. For 50.0 both are
     * 50000, giving "50". For 12.5 they are 12000 and 12500, so DecimalFormat gives "12.50". A
     * fraction below 0.001 also passes the test, so 3.0004 prints as "3".
     */
    public static String getDoubleString(double number) {
        String numberStr;
        if (((int) number) * 1000 == ((int) (1000 * number))) {
            numberStr = String.valueOf((int) number);
        } else {
            DecimalFormat df = new DecimalFormat("######0.00");
            numberStr = df.format(number);
        }
        return numberStr;
    }
    /**
     * True only for a non-blank string made entirely of digits. The regex runs on the untrimmed
     * string, so " 12" is false.
     */
    public static final boolean isNumeric(String s) {
        if (s != null && !"".equals(s.trim()))
            return s.matches("^[0-9]*$");
        else
            return false;
    }
    /**
     * Accepts an optional leading + or - followed by digits. Because the digits may be absent, ""
     * and "-" also match.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }


    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        // Going through Double.toString makes BigDecimal start from the short decimal form, such
        // as 0.1, rather than its exact binary expansion. The product is then rounded to two
        // places.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return double6Point(b1.multiply(b2).doubleValue(), 2);
    }

    public static double double6Point(double num, int newScale) {
        BigDecimal b = new BigDecimal(String.valueOf(num));
        // setScale rounds half up when digits would be lost. 1.2 becomes 1.20, and 1.234 becomes
        // 1.23, so mul(1.11, 1.11) = 1.2321 gives 1.23.
        BigDecimal bg = b.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        return bg.doubleValue();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = wl.MATCH_PARENT;
        wl.height = wl.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Width becomes the screen's pixel width, while height keeps the MATCH_PARENT set above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        int bottomNavHeight = Util.getBottomKeyboardHeight(getActivity()); //获取软键盘的高度，间接获取是否存在底部导航栏
        Log.e("ss","~~~~~~~~~"+bottomNavHeight);
        // Padding the root by this height keeps the bottom content above the navigation bar. A
        // height of 0 adds no padding.
        if (bottomNavHeight > 0){
            item.setPadding(0,0,0,bottomNavHeight);
        }
    }

    //内部回调接口
    public interface ChooseClickListener {
        void click(int mType);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item:

                break;
            case R.id.text_ok:
                if(datalist!=null&&datalist.size()>0)
                {
                   // optState's position indexes datalist. It starts at 0 and holds whatever the
                   // shared State contains at confirm time.
                   RechareTypeModel  rechareTypeModel=datalist.get(optState.getPos());
                    // The method is picked by title prefix, not by position, giving codes 0 to 3
                    // in the order tested. Any other title only shows a toast and reports nothing.
                    if(rechareTypeModel.getTitle().startsWith("微信"))
                    {
                        which(0);
                    }else if(rechareTypeModel.getTitle().startsWith("支付宝"))
                    {
                        which(1);
                    }else
                    if(rechareTypeModel.getTitle().startsWith("银行卡"))
                    {
                        which(2);
                    }else  if(rechareTypeModel.getTitle().startsWith("其它"))
                    {
                        which(3);
                    } else {
                        ToastUtils.showLong("充值异常!");
                    }
                }else {
                    ToastUtils.showLong("数据异常无法充值!");
                }
                break;
            case R.id.ll_close:

                break;
        }
       // Reached from every case, including close, background and the error toasts, so the dialog
       // always closes after a click.
       dismiss();
    }
    private void which(int type) {
        // With no listener set, the chosen code is dropped.
        if (mChooseListener != null)
            mChooseListener.click(type);


    }

    /**
     * Returns this so it can be chained after create().
     */
    public RechargeEntranceDialog setmChooseListener(ChooseClickListener chooseListener) {
        mChooseListener = chooseListener;
        return this;
    }

}
