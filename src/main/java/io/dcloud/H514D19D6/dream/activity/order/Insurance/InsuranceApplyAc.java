/*
 * Runs a three-step insurance claim form. Step one collects a date range through an inline
 * DatePicker, a reason, and up to three screenshots; each screenshot is uploaded to object storage
 * as soon as it is picked. Step two collects a bank card number, an issuing bank and a
 * province/city, prefilled from saved preferences and from the user's real-name record. Step three
 * shows a read-only summary once the server accepts the claim. SCHEDULE decides what the bottom
 * button validates, and setCurrentSchedule swaps the visible panel. Uploads run success() → GetSTS
 * → ossUpload → MyHandler, which stores each remote URL in upImgulr1..3 by slot;
 * LifeInsuranceClaim later posts those URLs together with the form fields.
 */
package io.dcloud.H514D19D6.dream.activity.order.Insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.Insurance.entity.MyInsuranceDetailsBean;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.entity.City;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.entity.RealUserBean;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.entity.SortCityBean;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.CityHelper;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.CityDialog;
import io.dcloud.H514D19D6.dream.wight.DropAnim;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_insurance_apply)
public class InsuranceApplyAc extends BaseActivity implements IPhotoView {
    /**
     * Photo picker presenter. It returns the chosen file's local path through success(url), and it
     * needs onActivityResult forwarded to it.
     */
    private PhotoPresenters photopresenters;

    @ViewInject(R.id.txt_start_time)
    TextView txt_start_time;
    @ViewInject(R.id.txt_end_time)
    TextView txt_end_time;
    @ViewInject(value = R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.datepicker)
    DatePicker datepicker;
    @ViewInject(R.id.rl_datepicker)
    RelativeLayout rl_datepicker;
    @ViewInject(R.id.mask)
    View mask;
    /**
     * Instance used for the bank card number check in step two.
     */
    private Util util;
    /**
     * Which date field the single shared DatePicker is editing: 1 for start, 2 for end. It is set
     * when a date field is tapped and read when txt_submit confirms.
     */
    private int pickerType = 1;
    /**
     * Start date parts, with a 1-based month. Step one sets them to today, and confirming the
     * picker overwrites them.
     */
    private int startYear;
    private int startMonth;
    private int startDay;

    /**
     * End date parts, kept the same way as the start date.
     */
    private int endYear;
    private int endMonth;
    private int endDay;
    @ViewInject(R.id.txt_real_name)
    TextView txt_real_name;
    @ViewInject(R.id.txt_sfz)
    TextView txt_sfz;
    @ViewInject(R.id.et_reason)
    EditText et_reason;
    private String bankid = "";
    /**
     * Slot (1 to 3) that the next picked photo belongs to. It is set before startPhoto and read in
     * success(). It is then passed by value to GetSTS, so tapping another slot does not redirect
     * an upload already in flight.
     */
    private int checkImg = 1;//1  2 3
    @ViewInject(R.id.bottom)
    TextView bottom;
    /**
     * True while the date picker is hidden, so the next tap on a date field opens it. showPicker
     * always stores the inverse of its argument here.
     */
    boolean ShowPicker = true;
    @ViewInject(R.id.bg_seq1)
    View bg_seq1;
    @ViewInject(R.id.bg_seq2)
    View bg_seq2;
    @ViewInject(R.id.bg_seq3)
    View bg_seq3;
    @ViewInject(R.id.txt_seq_number1)
    TextView txt_seq_number1;
    @ViewInject(R.id.txt_seq_number2)
    TextView txt_seq_number2;
    @ViewInject(R.id.txt_seq_number3)
    TextView txt_seq_number3;
    @ViewInject(R.id.txt_bd_sn)
    TextView txt_bd_sn;
    @ViewInject(R.id.txt_bd_price)
    TextView txt_bd_price;
    @ViewInject(R.id.txt_sqe1)
    TextView txt_sqe1;
    @ViewInject(R.id.txt_sqe2)
    TextView txt_sqe2;
    @ViewInject(R.id.txt_sqe3)
    TextView txt_sqe3;
    /**
     * Created with the activity, so it runs on the main looper. OSS completion callbacks arrive on
     * worker threads and post here, so all view and field updates happen on the UI thread.
     */
    private Handler mHandler = new MyHandler();
    /**
     * Remote URLs of the uploaded screenshots, one per slot. An empty string means that slot has
     * no successful upload. Only slot 1 is required to leave step one.
     */
    private String upImgulr1 = "";
    private String upImgulr2 = "";
    private String upImgulr3 = "";
    /**
     * Each started upload task is appended here.
     */
    private List<OSSAsyncTask> tasks = new ArrayList<>();
    /**
     * Rebuilt with fresh STS credentials in GetSTS before every upload. ossUpload needs it to be
     * set.
     */
    private OSSClient oss;
    /**
     * One of two sources for the policy serial, stamp and amounts. When both extras are present,
     * this one is preferred everywhere over resultBean.
     */
    private OrderDeatilsBean orderDeatilsBean;

    /**
     * Current step (1 or 2) that the bottom button validates and acts on.
     */
    private int SCHEDULE;//申请进度
    @ViewInject(R.id.ll_speed1)
    LinearLayout ll_speed1;
    @ViewInject(R.id.ll_speed2)
    LinearLayout ll_speed2;
    @ViewInject(R.id.ll_speed3)
    LinearLayout ll_speed3;
    @ViewInject(R.id.txt_strartime)
    TextView txt_strartime;
    @ViewInject(R.id.txt_endtime)
    TextView txt_endtime;

    /**
     * Index of the last chosen bank. It is used as the initial selection when the bank picker is
     * reopened.
     */
    private int options = 0;
    /**
     * Name list, parallel to bankIDList: the same index gives a bank's name and its ID. Both stay
     * null until step two loads them, so earlier taps on the bank field do nothing.
     */
    private List<String> bankNameList;
    private List<String> bankIDList;
    private OptionsPickerView pvOptions;
    @ViewInject(R.id.txt_bank_place)
    TextView txt_bank_place;
    /**
     * ID of the chosen bank, looked up at the picked index. It must be non-empty to submit.
     */
    private String BankID = "";//银行ID
    @ViewInject(R.id.et_bankacc)
    EditText et_bankacc;
    /**
     * Provinces grouped by pinyin initial. It fills asynchronously after step two starts, and the
     * city dialog only opens once it is non-empty.
     */
    private List<SortCityBean> ProvinceList;//省份集合
    /**
     * Cities of the currently selected province, grouped by initial. The list is replaced each
     * time a province is picked.
     */
    private List<SortCityBean> MunicipalList;//城市集合

    @ViewInject(R.id.txt_QCellCore)
    TextView txt_QCellCore;
    @ViewInject(R.id.iv_check)
    ImageView iv_check;
    @ViewInject(R.id.txt_reason)
    TextView txt_reason;
    /**
     * Codes chosen in the city dialog. Both must be non-empty to submit.
     */
    private String ProvinceCode = "";//省份code
    private String CityCode = "";//城市code
    @ViewInject(R.id.iv_photo1)
    ImageView iv_photo1;
    @ViewInject(R.id.iv_photo2)
    ImageView iv_photo2;
    @ViewInject(R.id.iv_photo3)
    ImageView iv_photo3;

    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;

    /**
     * State of the authorisation checkbox, toggled by ll_check. It must be true to submit.
     */
    private boolean checkHint = false;
/**
 * The open city dialog. loadCityData(0x2) pushes the chosen province's city groups into it.
 */
CityDialog dialog;
    /**
     * Fixed A–Z order used to group provinces and cities. An item whose initial is not one of
     * these letters lands in no group.
     */
    private final String[] mInitials = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Alternative policy source, taken from the "bean1" extra and used when "bean" is absent.
     */
    private MyInsuranceDetailsBean.ResultBean resultBean;

    /**
     * Reads the optional "bean" and "bean1" extras, then enters step one. Later steps dereference
     * whichever extra is present, so at least one is expected.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("申请理赔");
        util = new Util();
        photopresenters = new PhotoPresenters(this);
        if (getIntent().getSerializableExtra("bean") != null) {
            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        }
        if (getIntent().getSerializableExtra("bean1") != null) {
            resultBean = (MyInsuranceDetailsBean.ResultBean) getIntent().getSerializableExtra("bean1");
        }
        SCHEDULE = 0x1;
        setCurrentSchedule(SCHEDULE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 设置当前申请进度
     * 1~3：当前步骤
     *
     * @param SCHEDULE
     */
    private void setCurrentSchedule(int SCHEDULE) {
        // Each case shows the next panel and hides only the one before it. This relies on steps
        // advancing in order 1, 2, 3.
        switch (SCHEDULE) {
            case 1:
                ll_speed1.setVisibility(View.VISIBLE);
                //日期初始化为今天
                Calendar calendar = Calendar.getInstance();
                startYear = calendar.get(Calendar.YEAR);
                startMonth = calendar.get(Calendar.MONTH) + 1;
                startDay = calendar.get(Calendar.DAY_OF_MONTH);
                // The end date starts equal to the start date until the user picks one.
                endYear = startYear;
                endMonth = startMonth;
                endDay = startDay;
                bottom.setText("下一步");
                setSerialNumber(1);
                break;
            case 2:
                ll_speed1.setVisibility(View.GONE);
                ll_speed2.setVisibility(View.VISIBLE);
                ProvinceList = new ArrayList<>();
                MunicipalList = new ArrayList<>();

                // Both arrays are read from resources in the same order, so a picker index maps a
                // name to its ID. Arrays.asList returns fixed-size lists.
                String[] bankNames = getResources().getStringArray(R.array.insurance_bank_names);
                bankNameList = Arrays.asList(bankNames);
                String[] bankIds = getResources().getStringArray(R.array.insurance_bank_id);
                bankIDList = Arrays.asList(bankIds);
                bottom.setText("提交审核");
                // Prefills from the values PostHttp saves after a successful claim. This local
                // bankid shadows the field of the same name.
                String bankid = SPHelper.getDefaultString(this, "BankId", "");
                String BankName = SPHelper.getDefaultString(this, "BankName", "");
                String Addrees = SPHelper.getDefaultString(this, "Addrees", "");
                et_bankacc.setText(bankid);
                txt_bank_place.setText(BankName);
                txt_QCellCore.setText(Addrees);
                //加载省数据
                loadCityData(0x1);
                setSerialNumber(2);
                // Fetches the user's real-name record to fill the name and ID card fields.
                LifeInsuranceIDCard();
                break;
            case 3:
                ll_speed2.setVisibility(View.GONE);
                ll_speed3.setVisibility(View.VISIBLE);
                setSerialNumber(3);
                // Step three offers no further action, so the button is hidden.
                bottom.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(upImgulr1))
                    ImageLoader.getInstance().displayImage(upImgulr1, iv1);
                if (!TextUtils.isEmpty(upImgulr2))
                    ImageLoader.getInstance().displayImage(upImgulr2, iv2);
                if (!TextUtils.isEmpty(upImgulr3))
                    ImageLoader.getInstance().displayImage(upImgulr3, iv3);
                txt_strartime.setText(startYear + "年" + startMonth + "月" + startDay + "日");
                txt_endtime.setText(endYear + "年" + endMonth + "月" + endDay + "日");
                txt_reason.setText(et_reason.getText().toString());
                // Summary values come from orderDeatilsBean when present, otherwise from
                // resultBean.
                txt_bd_sn.setText(orderDeatilsBean != null ? orderDeatilsBean.getPolicySerialNo() : resultBean.getPolicyserialno());
                // Builds insurance text, then "(最高赔付", then the maximum amount, then "元)". For
                // example, insurance X with maximum 500 gives "X(最高赔付500元)".
                txt_bd_price.setText((orderDeatilsBean != null ? (orderDeatilsBean.getInsurance() + "(最高赔付" + orderDeatilsBean.getMaxClaimAmount()) : (resultBean.getInsurance() + "(最高赔付" + resultBean.getMaxclaimamount())) + "元)");
                break;

        }
    }

    @Event(value = {R.id.rl_upphoto1, R.id.rl_upphoto2, R.id.rl_upphoto3, R.id.bottom, R.id.ll_check, R.id.txt_copy3, R.id.txt_QCellCore, R.id.txt_bank_place, R.id.ll_left, R.id.txt_dlaqx, R.id.txt_end_time, R.id.txt_start_time, R.id.mask, R.id.txt_cencel, R.id.txt_submit}
    )
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_upphoto1:
                // Records the slot before opening the picker, because success() reads checkImg to
                // place the result.
                checkImg = 1;
                if (photopresenters != null)
                    photopresenters.startPhoto();
                break;
            case R.id.rl_upphoto2:
                checkImg = 2;
                if (photopresenters != null)
                    photopresenters.startPhoto();
                break;
            case R.id.rl_upphoto3:
                checkImg = 3;
                if (photopresenters != null)
                    photopresenters.startPhoto();
                break;
            case R.id.bottom:
                // Checks run in order: start date, end date, reason, first screenshot. The first
                // failure shows a toast and returns. The date checks compare against the
                // placeholder texts literally, so those strings must match the layout's initial
                // texts.
                if (SCHEDULE == 1) {
                    String startStr = txt_start_time.getText().toString();
                    String endStr = txt_end_time.getText().toString();
                    if (startStr.equals("请选择开始时间")) {
                        ToastUtils.showShort("请选择开始时间");
                        return;
                    }
                    if (endStr.equals("请选择结束时间")) {
                        ToastUtils.showShort("请选择结束时间");
                        return;
                    }
                    if (TextUtils.isEmpty(et_reason.getText())) {
                        ToastUtils.showShort("请输入您的理赔原因");
                        return;
                    }
                    // Only slot 1 is mandatory; slots 2 and 3 are optional.
                    if (TextUtils.isEmpty(upImgulr1)) {
                        ToastUtils.showShort("请上传至少一张封号提示截图");
                        return;
                    }
                    SCHEDULE = 2;
                    setCurrentSchedule(SCHEDULE);
                } else if (SCHEDULE == 2) {
                    if (TextUtils.isEmpty(et_bankacc.getText())) {
                        ToastUtils.showShort("请输入银行卡卡号");
                        return;
                    }
                    // Whitespace is removed before validation, matching the value that
                    // LifeInsuranceClaim later submits.
                    if (!util.isBankNumber(Util.replaceBlank(et_bankacc.getText().toString()))) {
                        ToastUtils.showShort("请输入正确的银行卡卡号");
                        return;
                    }
                    if (TextUtils.isEmpty(BankID)) {
                        ToastUtils.showShort("请选择发卡银行");
                        return;
                    }
                    if (TextUtils.isEmpty(ProvinceCode) || TextUtils.isEmpty(CityCode)) {
                        ToastUtils.showShort("请选择发卡所在地区");
                        return;
                    }
                    // The authorisation checkbox must be ticked before submitting.
                    if (!checkHint) {
                        ToastUtils.showShort("请勾选同意授权后在进行提交");
                        return;
                    }
                    // A successful response in PostHttp moves the screen to step three.
                    LifeInsuranceClaim();
                }
                break;
            case R.id.txt_QCellCore:
                showCityDialogPop();
                break;
            case R.id.ll_check:
                checkHint = !checkHint;
                iv_check.setImageResource(checkHint ? R.mipmap.icon_check_blue : R.mipmap.icon_uncheck_gray);
                break;
            case R.id.txt_copy3:
                // Copies the policy price and coverage text shown in step three.
                Util.setClipboard(this, txt_bd_price.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            case R.id.txt_bank_place:
                //选择银行卡开户行
                if (bankNameList != null)
                    initOptionPicker(bankNameList);
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_start_time:
                // ShowPicker true means the picker is hidden, so this tap opens it on the start
                // date. Tapping while it is open closes it without saving.
                if (ShowPicker) {
                    pickerType = 1;
                    // DatePicker months are 0-based while the fields hold 1-based months, so 1 is
                    // subtracted here and added back on submit. For example, a stored month
                    // of 3 is passed as 2.
                    datepicker.init(startYear, startMonth - 1, startDay, new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        }
                    });
                    showPicker(true);
                } else {
                    showPicker(false);
                }
                break;
            case R.id.txt_end_time:
                if (ShowPicker) {
                    pickerType = 2;
                    // Same toggle as the start date, but it seeds the picker with the end date and
                    // marks pickerType 2.
                    datepicker.init(endYear, endMonth - 1, endDay, new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        }
                    });
                    showPicker(true);
                } else {
                    showPicker(false);
                }
                break;
            // Mask and cancel both close the picker without reading its value.
            case R.id.mask:
            case R.id.txt_cencel:
                showPicker(false);
                break;
            case R.id.txt_submit:
                // Confirm copies the picker value into whichever date pickerType selects,
                // converting the month back to 1-based.
                showPicker(false);
                if (pickerType == 1) {
                    startYear = datepicker.getYear();
                    startMonth = datepicker.getMonth() + 1;
                    startDay = datepicker.getDayOfMonth();
                    txt_start_time.setText(startYear + "年" + startMonth + "月" + startDay + "日");
                } else {
                    endYear = datepicker.getYear();
                    endMonth = datepicker.getMonth() + 1;
                    endDay = datepicker.getDayOfMonth();
                    txt_end_time.setText(endYear + "年" + endMonth + "月" + endDay + "日");
                }
                break;
            case R.id.txt_dlaqx:
                // Opens the insurance information page inside BaseWebActivity.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("陪 练安全险", "https://m.insurance-app.example/lifeSafety.html")));
                break;
        }
    }

    /**
     * Colours the step indicator: steps up to seq get the blue background, white number and dark
     * label, and later steps get pale colours. Each case sets all three steps, so the result does
     * not depend on the previous state.
     */
    private void setSerialNumber(int seq) {
        switch (seq) {
            case 1:
                bg_seq1.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
                bg_seq2.setBackgroundColor(Color.parseColor("#C6DBFF"));
                bg_seq3.setBackgroundColor(Color.parseColor("#C6DBFF"));
                txt_seq_number1.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt_seq_number2.setTextColor(Color.parseColor("#93AFDD"));
                txt_seq_number3.setTextColor(Color.parseColor("#93AFDD"));
                txt_sqe1.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                txt_sqe2.setTextColor(ContextCompat.getColor(this, R.color.color_999));
                txt_sqe3.setTextColor(ContextCompat.getColor(this, R.color.color_999));
                break;
            case 2:
                bg_seq2.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
                bg_seq1.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
                bg_seq3.setBackgroundColor(Color.parseColor("#C6DBFF"));
                txt_seq_number2.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt_seq_number1.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt_seq_number3.setTextColor(Color.parseColor("#93AFDD"));
                txt_sqe1.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                txt_sqe2.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                txt_sqe3.setTextColor(ContextCompat.getColor(this, R.color.color_999));
                break;
            case 3:
                bg_seq3.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
                bg_seq2.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
                bg_seq1.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
                txt_seq_number3.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt_seq_number2.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt_seq_number1.setTextColor(ContextCompat.getColor(this, R.color.white));
                txt_sqe1.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                txt_sqe2.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                txt_sqe3.setTextColor(ContextCompat.getColor(this, R.color.color_333));
                break;
        }
    }

    /**
     * Shows or hides the date picker and mask with animations. ShowPicker is set to the inverse of
     * show, so the next date-field tap does the opposite.
     */
    private void showPicker(boolean show) {
        ShowPicker = !show;
        if (show) {
            rl_datepicker.setVisibility(View.VISIBLE);
            mask.setVisibility(View.VISIBLE);
            mask.startAnimation(AnimationUtil.appearAniation());
            DropAnim.getInstance().animateOpen(rl_datepicker, 600);
        } else {
            rl_datepicker.setVisibility(View.GONE);
            DropAnim.getInstance().animateClose(rl_datepicker);
            mask.setVisibility(View.GONE);
            mask.startAnimation(AnimationUtil.disappearAniation());
        }
    }

    //获取STS凭证后上传图片
    private void GetSTS(String filepath, int checkImg) {
        // The loading dialog opened here is dismissed by MyHandler on either outcome, or by
        // onError.
        Util.showDialog(getSupportFragmentManager());
        // onSuccess only stores the body. The real work happens in onFinished, which runs after
        // the request ends and acts only when no error was flagged.
        Http.GetSTS(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On any request error the dialog is dismissed. A toast is shown only for
                // HttpException or a timeout, and then a failure message (0x3ea) for this slot is
                // posted.
                Util.dismissLoading();
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");

                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("checkImg", checkImg);
                message.setData(bundle);
                message.what = 0x3ea;
                mHandler.sendMessageDelayed(message, 0);

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The body must be JSON with AccessKeyId, AccessKeySecret and SecurityToken. A
                // missing key raises JSONException, which posts the failure message.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String ak = object.getString("AccessKeyId");
                        String aks = object.getString("AccessKeySecret");
                        String token = object.getString("SecurityToken");
                        // Temporary STS credentials; the client uses 15-second connect and socket
                        // timeouts, up to 8 concurrent requests and 2 retries.
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ak, aks, token);
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
                        ossUpload(filepath, checkImg);
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putInt("checkImg", checkImg);
                        message.setData(bundle);
                        message.what = 0x3ea;
                        mHandler.sendMessageDelayed(message, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Uploads a local file to a fixed bucket asynchronously. It needs oss built by GetSTS, and it
     * reports the result to mHandler with the slot number.
     */
    public void ossUpload(String url, int checkImg) {
        ObjectMetadata objectMetadata = new ObjectMetadata();
        // Content type comes from the extension, taken from the last '.' including the dot; for
        // example "/a/b.jpg" gives ".jpg". The path is expected to contain a dot.
        objectMetadata.setContentType(Util.getcontentType(url.substring(url.lastIndexOf("."))));
        // The object key is "Progress/" plus TimeUtil's current date string, a random 0–999 and
        // the extension. For example, random 42 with ".jpg" gives "Progress/" + date + "42.jpg".
        String objectkey = "Progress/" + TimeUtil.getNowDate() + (int) (Math.random() * 1000) + url.substring(url.lastIndexOf("."));
        PutObjectRequest put = new PutObjectRequest("dltfile01", objectkey, url);
        put.setMetadata(objectMetadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // Completion callbacks arrive off the main thread, so both outcomes are forwarded as
        // messages instead of touching views here.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                // The public URL stored for the slot is the endpoint, a "/" and the object key.
                bundle.putString("url", Constants.OSS_ENDPOINT + "/" + objectkey);
                bundle.putInt("checkImg", checkImg);
                message.setData(bundle);
                message.what = 0x3e9;
                mHandler.sendMessageDelayed(message, 0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("checkImg", checkImg);
                message.setData(bundle);
                message.what = 0x3ea;
                mHandler.sendMessageDelayed(message, 0);
            }
        });
        tasks.add(task);
    }

    /**
     * Main-thread handler for upload results. 0x3e9 carries "url" and "checkImg" on success, and
     * 0x3ea carries only "checkImg" on failure.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x3e9://图片上传成功
                    Util.dismissLoading();
                    String url = msg.getData().getString("url");
                    // A slot number outside 1–3 is ignored and no URL is recorded.
                    int checkPos = msg.getData().getInt("checkImg");
                    if (checkPos == 1) {
                        upImgulr1 = url;
                    } else if (checkPos == 2) {
                        upImgulr2 = url;
                    } else if (checkPos == 3) {
                        upImgulr3 = url;
                    }
                    break;
                case 0x3ea://图片上传失败
                    Util.dismissLoading();
                    int checkPosFail = msg.getData().getInt("checkImg");
                    // On failure, an empty URI is loaded into the slot's preview, replacing the
                    // local image success() displayed. Any slot other than 1 or 2 maps to
                    // iv_photo3, and the slot's previous URL is left unchanged.
                    ImageLoader.getInstance().displayImage("", checkPosFail == 1 ? iv_photo1 : checkPosFail == 2 ? iv_photo2 : iv_photo3);
                    ToastUtils.showShort("图片上传失败，请重新上传");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending upload messages so none touch fields or views after destruction.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only the first entry of the result is used. A null or empty result leaves the name and ID
     * card fields unchanged.
     */
    private void setRealUserInfo(RealUserBean realUserInfo) {
        if (realUserInfo.getResult() != null && realUserInfo.getResult().size() > 0) {
            RealUserBean.ResultBean resultBean = realUserInfo.getResult().get(0);
            txt_real_name.setText(resultBean.getRealName());
            txt_sfz.setText(resultBean.getIDCard());
        }
    }

    /**
     * Builds a new bank picker on each open, preselecting the last chosen index.
     */
    private void initOptionPicker(List<String> lists) {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                options = options1;
                // The chosen index is saved for the next open, the name is shown, and the ID is
                // taken from the parallel list at the same index.
                txt_bank_place.setText(bankNameList.get(options));
                BankID = bankIDList.get(options1);
            }
        })
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(options, 0)
                .setBgColor(Color.parseColor("#F6F6F6"))
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.parseColor("#72A5FF"))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .build();

        pvOptions.setPicker(lists);
        pvOptions.show();
    }

    /**
     * Opens the province/city dialog only after provinces have loaded; otherwise the tap does
     * nothing.
     */
    private void showCityDialogPop() {
        if(ProvinceList.size() > 0){
            dialog = new CityDialog().build(ProvinceList);
            dialog.setBtnOnclickListener(new CityDialog.OnclickListener() {
                @Override
                public void btnClick(String str1, String str2, String pace) {
                    // A non-empty str1 means a province was chosen, so its cities are loaded into
                    // the same dialog. Otherwise a city was chosen: str2 is its code and pace is
                    // the text shown.
                    if (!TextUtils.isEmpty(str1)) {//省
                        ProvinceCode = str1;
                        loadCityData(0x2);
                    } else {//市
                        CityCode = str2;
                        txt_QCellCore.setText(pace);
                    }
                }
            }).show(getSupportFragmentManager(),"");
        }

    }

    /**
     * 填充数据
     *
     * @return
     */
    private List<SortCityBean> fillData(int type, List<City> cityList) {
        // Type 0x1 groups all provinces by the uppercase first letter of their pinyin name. Type
        // 0x2 collects the cities of ProvinceCode and groups them the same way. It runs on an io
        // thread from loadCityData and writes the computed initial into each item.
        List<SortCityBean> sortCityList = new ArrayList<>();
        if (type == 0x1) {
            for (City bean : cityList) {
                String pinyin = PinyinUtil.getPinYin(bean.getProvinceName());
                // The first letter of the pinyin, uppercased; for example, pinyin "beijing" gives
                // "B".
                String Sort = pinyin.substring(0, 1).toUpperCase();
                bean.setInitials(Sort);
            }

            // Walking mInitials yields groups in A–Z order and skips letters with no entries.
            // Items inside a group keep their source order.
            for (String c : mInitials) {
                SortCityBean sortCityBean = new SortCityBean();
                sortCityBean.setInitials(c);
                List<City> cityBeans = new ArrayList<>();
                for (City cityBean : cityList) {
                    String initials = cityBean.getInitials();
                    if (initials.equals(c)) {
                        cityBeans.add(cityBean);
                    }
                }
                if (cityBeans.size() > 0) {
                    sortCityBean.setCity(cityBeans);
                    sortCityList.add(sortCityBean);
                }
            }
        } else if (type == 0x2) {
            List<City.CityBean> cityBeans = new ArrayList<>();
            for (City bean : cityList) {
                // Reads the ProvinceCode field, which the dialog callback sets just before calling
                // loadCityData(0x2).
                if (bean.getProvinceCode().equals(ProvinceCode)) {
                    for (City.CityBean city : bean.getCity()) {

                        String pinyin = PinyinUtil.getPinYin(city.getCityName());
                        String Sort = pinyin.substring(0, 1).toUpperCase();
                        city.setInitials(Sort);
                        cityBeans.add(city);
                    }
                }
            }

            for (String c : mInitials) {
                SortCityBean sortCityBean = new SortCityBean();
                sortCityBean.setInitials(c);
                List<City.CityBean> cityBeanz = new ArrayList<>();
                if (cityBeans.size() > 0) {
                    for (City.CityBean cityBean : cityBeans) {
                        String initials = cityBean.getInitials();
                        if (initials.equals(c)) {
                            cityBeanz.add(cityBean);
                        }
                    }
                }
                if (cityBeanz.size() > 0) {
                    sortCityBean.setCityBeans(cityBeanz);
                    sortCityList.add(sortCityBean);
                }
            }


        }

        return sortCityList;
    }


    /**
     * 加载省市数据
     * 0x1：省；0x2：市
     */
    private void loadCityData(int type) {
        // Reads the full city list synchronously on the calling thread. If reading fails, it
        // returns early and leaves both lists unchanged.
        List<City> tempList;
        try {
            tempList = new CityHelper().getCityList(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Grouping runs on an io thread and the result arrives on the main thread. bindUntilEvent
        // stops delivery once the activity is destroyed.
        Observable.just(tempList)
                .map(new Function<List<City>, List<SortCityBean>>() {
                    @Override
                    public List<SortCityBean> apply(List<City> cityList) {
                        return fillData(type, cityList);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SortCityBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SortCityBean> sortCityBeans) {
                        if (type == 0x1) {
                            // Province groups are appended. Step two starts once per claim, so
                            // this normally runs once.
                            ProvinceList.addAll(sortCityBeans);
                        } else {
                            // The city list is replaced, then pushed into the open dialog so it
                            // can show the city level.
                            MunicipalList.clear();
                            MunicipalList.addAll(sortCityBeans);
                            dialog.setStep(MunicipalList);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends UserID and the current time in seconds as a GET. The response is parsed as real-name
     * data through type 0x8 in GetHttp.
     */
    private void LifeInsuranceIDCard() {
        Util.showDialog(getSupportFragmentManager());
        String uri = "revision/LifeInsuranceIDCard";
        String[] keys = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(0x8, uri, keys, values);
    }

    /**
     * Values are added in exactly the order of keys, so both lists must be changed together.
     */
    private void LifeInsuranceClaim() {
        Util.showDialog(getSupportFragmentManager());
        String uri = "revision/LifeInsuranceClaim";
        String[] keys = {"SerialNo", "Img", "StartDate", "EndDate", "Comment", "ProvinceCode", "CityCode", "BankID", "BankAcc", "Stamp", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(orderDeatilsBean != null ? orderDeatilsBean.getPolicySerialNo() : resultBean.getPolicyserialno());
        // Joins the non-empty slot URLs with "|" in slot order; for example, slots 1 and 3 filled
        // give "u1|u3".
        String UpImg = "";
        if (!TextUtils.isEmpty(upImgulr1))
            UpImg = upImgulr1;
        if (!TextUtils.isEmpty(upImgulr2))
            UpImg = TextUtils.isEmpty(UpImg) ? upImgulr2 : UpImg + "|" + upImgulr2;
        if (!TextUtils.isEmpty(upImgulr3))
            UpImg = TextUtils.isEmpty(UpImg) ? upImgulr3 : UpImg + "|" + upImgulr3;
        values.add(UpImg);//图片地址
        // Dates are sent as year-month-day with no zero padding; for example, year Y, month 3, day
        // 5 gives "Y-3-5".
        values.add(startYear + "-" + startMonth + "-" + startDay);//起始时间
        values.add(endYear + "-" + endMonth + "-" + endDay);//结束时间
        values.add(et_reason.getText().toString().trim());//理赔原因
        values.add(ProvinceCode);//省
        values.add(CityCode);//城市
        values.add(BankID);//银行ID
        values.add(Util.replaceBlank(et_bankacc.getText().toString()));//银行卡卡号
        // Because of precedence, the + "" applies only to the resultBean branch.
        values.add(orderDeatilsBean != null ? orderDeatilsBean.getPolicyStamp() : resultBean.getPolicystamp() + "");//校验串
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(0x6, uri, keys, values);
    }

    /**
     * Runs a GET on an io thread and delivers on the main thread, bound to the activity's
     * lifetime. Type 0x8 is parsed as real-name data; other types apart from 0x6 are parsed as a
     * basic result.
     */
    public void GetHttp(int type, String uri, String[] key, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(uri, key, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String info) {
                        // A null or empty body is ignored before anything else runs.
                        if (info == null || TextUtils.isEmpty(info)) return;
                        Util.dismissLoading();
                        if (type == 0x8) {//实名信息
                            RealUserBean realUserInfo = GsonTools.changeGsonToBean(info, RealUserBean.class);
                            if (realUserInfo.getReturnCode() == 1) {//成功
                                setRealUserInfo(realUserInfo);
                            } else {
                                ToastUtils.showShort(realUserInfo.getMessage());
                            }
                        } else if (type != 0x6) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(info, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                ToastUtils.showShort(basicsBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Posts the fields as JSON. On return code 1 it saves the bank fields for the next prefill and
     * shows step three; otherwise it shows the server's message.
     */
    public void PostHttp(int type, String uri, String[] key, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(uri, key, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String info) {
                        if (info == null || TextUtils.isEmpty(info)) return;
                        Util.dismissLoading();
                        BasicsBean basicsBean = GsonTools.changeGsonToBean(info, BasicsBean.class);
                        if (basicsBean.getReturnCode() == 1) {
                            // These keys match the ones step two reads to prefill the form.
                            SPHelper.putDefaultString(InsuranceApplyAc.this, "BankId", Util.replaceBlank(et_bankacc.getText().toString()));
                            SPHelper.putDefaultString(InsuranceApplyAc.this, "BankName", Util.replaceBlank(txt_bank_place.getText().toString()));
                            SPHelper.putDefaultString(InsuranceApplyAc.this, "Addrees", Util.replaceBlank(txt_QCellCore.getText().toString()));
                            setCurrentSchedule(3);
                        } else {
                            ToastUtils.showShort(basicsBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the presenter can finish picking and call success() with the file path.
        if (photopresenters != null)
            photopresenters.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns null because this view is an activity, not a fragment.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void success(String url) {
        LoadLocalImageUtil.getInstance().displayFromSDCard(url, checkImg == 1 ? iv_photo1 : checkImg == 2 ? iv_photo2 : iv_photo3);
        GetSTS(url, checkImg);
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }
}
