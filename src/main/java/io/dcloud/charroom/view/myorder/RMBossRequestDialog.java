/*
 * A bottom-sheet dialog where the user posts a request for players in a room: pick a game, zone
 * and tier, a gender, a quantity, a price type and a min/max price, then submit. Clicks go to the
 * presenter, which calls back through the view methods here with game, zone, tier and price-type
 * lists. Each callback opens a picker or fills the price-type row, and the picked values are
 * written into the labels and fields. Submitting checks those labels and fields against their
 * placeholders and the chosen price type's bounds, then builds a remark string and sends the
 * order. The dialog must be built with create so that the room and list ids are in its arguments.
 */
package io.dcloud.charroom.view.myorder;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.interfaces.IBossRquestView;
import io.dcloud.charroom.models.PriceRangeModel;
import io.dcloud.charroom.plrz.dialog.CheckGamDialog;
import io.dcloud.charroom.presenter.BossRequestPresenter;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.view.adapters.RMPriceRangeAdapter;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.rm_boss_request_dialog)
public class RMBossRequestDialog extends BaseRxDialogFragment implements IBossRquestView {

    /**
     * Root view returned by the xUtils injection in onCreateView.
     */
    private View view;
    @ViewInject(R.id.gameZoneServer_text) TextView gameZoneServer_text;//区服
    @ViewInject(R.id.currentDuan_text) TextView currentDuan_text;//段位
    @ViewInject(R.id.maxnum_text) TextView maxnum_text;//剩余字数
    @ViewInject(R.id.selectgame_text) TextView selectgame_text;//游戏
    @ViewInject(R.id.p_type) TextView p_type;//PaymentType
    @ViewInject(R.id.bz_edit) EditText bz_edit;

    @ViewInject(R.id.price_edi_1) EditText price_edi_1;//最低价
    @ViewInject(R.id.price_edi_2) EditText price_edi_2;//最高价

    @ViewInject(R.id.set_0) TextView set_0;//女
    @ViewInject(R.id.set_1) TextView set_1;//男
    @ViewInject(R.id.set_2) TextView set_2;//不限
    @ViewInject(R.id.num_1) TextView num_1;// 数量1
    @ViewInject(R.id.num_2) TextView num_2;//数量2
    @ViewInject(R.id.num_3) TextView num_3;//数量3
    @ViewInject(R.id.num_4) TextView num_4;//数量5
    @ViewInject(R.id.num_5) TextView num_5;//数量10

    @ViewInject(R.id.mynum_edit) EditText mynum_edit;//数量

    @ViewInject(R.id.linear_layout1) LinearLayout linear_layout1;//游戏
    @ViewInject(R.id.linear_layout2) LinearLayout linear_layout2;//区服
    @ViewInject(R.id.linear_layout3) LinearLayout linear_layout3;//段位

    @ViewInject(R.id.recycler_p) RecyclerView recycler_p;//单价

    /**
     * Empty until a game is picked; the zone and tier pickers refuse to open while it is empty.
     */
    private String gameid="";//游戏ID
    /**
     * Gender label as shown to the user; sumdata maps it to a numeric code. The default matches
     * the third gender button.
     */
    private String set="不限";//性别
    /**
     * Order quantity: set by the preset buttons or parsed from mynum_edit. It becomes 0 when the
     * typed text is not a number, and checkData rejects that.
     */
    private int num=1;//数量
    private String roomid = "";//房间ID
    private String lbId = "";

    /**
     * Null until the price types load or one is tapped; picking a new game resets it to null.
     */
    private PriceRangeModel creaPriceRangeModel;//当前选中的定价类型
    private RMPriceRangeAdapter adapter1;//定价类型适配器

    private BossRequestPresenter bossRequestPresenter;
    private ReleaseScreenPopup areaReleaseScreenPopup;//区服选择
    private ReleaseScreenPopup duanCurrentReleaseScreenPopup;//段位选择

    /**
     * Until this is set, every click handler returns early, including the close button.
     */
    private ChooseClickListener chooseClickListener;

    public RMBossRequestDialog() {
        // Set in the constructor so the untitled style and theme are in place before the dialog is
        // created.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Event(value = {R.id.can_image,R.id.linear_layout1,
            R.id.linear_layout2,R.id.linear_layout3,
            R.id.sub_data,
            R.id.set_0,R.id.set_1,R.id.set_2,
            R.id.num_1,R.id.num_2,R.id.num_3,R.id.num_4,R.id.num_5},type = View.OnClickListener.class)
    private void clickpup(View v){
        // One handler serves all buttons wired in the @Event list; it branches on the view id.
        int id = v.getId();
        if(chooseClickListener == null)return ;

        if(id == R.id.can_image){
            dismiss();
        }else  if(id == R.id.linear_layout1){
           // Only asks the presenter for data; the picker opens later in getGameSuccess.
           bossRequestPresenter.getGameList();
        }else  if(id == R.id.linear_layout2){
            // Zone and tier lists depend on the game, so without a game id only a toast is shown.
            if(!TextUtils.isEmpty(gameid)){
                bossRequestPresenter.getGameZoneServerList(gameid);
            }else{
                ToastUtils.showLong("请先选择游戏");
            }
        }else  if(id == R.id.linear_layout3){
            if(!TextUtils.isEmpty(gameid)) {
                bossRequestPresenter.getCurrentDuanTierList(gameid);
            }else{
                ToastUtils.showLong("请先选择游戏");
            }
        }else  if(id == R.id.set_0){
         selectSet(0);
        }else  if(id == R.id.set_1){
         selectSet(1);
        }else  if(id == R.id.set_2){
         selectSet(2);
        }
        else  if(id == R.id.num_1){
         selectNum(1);
        }else  if(id == R.id.num_2){
         selectNum(2);
        }else  if(id == R.id.num_3){
         selectNum(3);
        }else  if(id == R.id.num_4){
         // The fourth and fifth buttons set 5 and 10, not 4 and 5; selectNum highlights by value,
         // so both places must change together.
         selectNum(5);
        } else  if(id == R.id.num_5){
         selectNum(10);
        }else  if(id == R.id.sub_data){
          sumdata();
        }
    }

    /**
     * Validates first; the loading dialog is shown before the request, and error() hides it on
     * failure.
     */
    private void sumdata() {
          if(checkData()){
            Util.showDialog(getChildFragmentManager());
              // Title is quantity and unit, e.g. num 2 with unit "h" gives "2/h".
              String title = num+"/"+creaPriceRangeModel.getUnit();
              // Gender code: 男 gives "1", 女 gives "0", and 不限 (any other value) keeps "-1".
              String set_str = "-1";
              if("男".equals(set)){
                  set_str = "1";
              }else if("女".equals(set)) {
                  set_str = "0";
              }
              // Safe to parse here because checkData already parsed both fields.
              int minPrice = Integer.parseInt(price_edi_1.getText().toString().trim());
              // Integer division by 10 drops the remainder, so an entered 95 is sent as 9. The
              // same reduced values go into the remark and the request.
              int minPrice1 = minPrice/10;
              int maxPrice = Integer.parseInt(price_edi_2.getText().toString().trim());
              int maxPrice1 = maxPrice/10;
              // The remark joins the game name, gender, price range per unit, quantity with unit
              // and the free text. The free text already holds the zone and tier that the pickers
              // appended.
              StringBuffer remarks = new StringBuffer();
              remarks.append(selectgame_text.getText().toString());
              remarks.append(" ");
              remarks.append(set);
              remarks.append(" ");
              remarks.append(minPrice1+"-"+maxPrice1+"每"+creaPriceRangeModel.getUnit());
              remarks.append(" ");
              remarks.append(num+creaPriceRangeModel.getUnit());
              remarks.append(" ");
              remarks.append(bz_edit.getText().toString());
              bossRequestPresenter.subDataOrder(title, "3",set_str,gameid,
                      gameZoneServer_text.getText().toString().trim(),roomid,minPrice1+"",maxPrice1+"","0", GradeUtils.getUserID(),lbId,"1",remarks.toString(),num+"",""+creaPriceRangeModel.getUnit(), Util.getVersionName(getContext()));
           }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast. The zone and
     * tier checks compare against the placeholder texts set in getGameSuccess, so those strings
     * must stay identical.
     */
    public boolean checkData(){
        // Both come from the arguments set in create; a missing value means the dialog was opened
        // without them.
        if(TextUtils.isEmpty(roomid)||TextUtils.isEmpty(lbId)){
            ToastUtils.showLong("数据错误！");
            return false;
        }
        if(TextUtils.isEmpty(gameid)){
            ToastUtils.showLong("请选择游戏");
            return false;

        }
        if("请选择区服".equals(gameZoneServer_text.getText().toString().trim())){
            ToastUtils.showLong("请选择区服");
            return false;
        }
        if("请选择段位".equals(currentDuan_text.getText().toString().trim())){
            ToastUtils.showLong("请选择段位");
            return false;
        }
        if(creaPriceRangeModel == null){
            ToastUtils.showLong("请选择单价");
            return false;
        }
        if(num <= 0){
            ToastUtils.showLong("请选择或输入数量");
            return false;
        }
        if("".equals(price_edi_1.getText().toString().trim())){
            ToastUtils.showLong("请填入老板能接收的最低价格");
            return false;
        }
        if("".equals(price_edi_2.getText().toString().trim())){
            ToastUtils.showLong("请填入老板能接收的最高价格");
            return false;
        }
        // Any parse failure, whether in the price type's bounds or in input too long for an int,
        // lands in the catch and shows the system price error.
        try{
           int _priceL = Integer.parseInt(creaPriceRangeModel.getPrice());
           int _priceLL = Integer.parseInt(price_edi_1.getText().toString().trim());
          int _priceH = Integer.parseInt(creaPriceRangeModel.getMaxPrice());
          int _priceHH = Integer.parseInt(price_edi_2.getText().toString().trim());
           // Each entered price must lie inside the price type's range, and the minimum must not
           // exceed the maximum. For a range of 10-50, a minimum of 5 fails here; a minimum of 20
           // with a maximum of 15 fails the third check.
           if(_priceLL<_priceL||_priceLL>_priceH){
               ToastUtils.showLong("老板能接收的价格最低价格范围必须在 "+_priceL+"-"+_priceH);
            return false;
           }
            if(_priceHH<_priceL||_priceHH>_priceH){
                ToastUtils.showLong("老板能接收的价格最高价格范围必须在 "+_priceL+"-"+_priceH);
                return false;
            }
            if(_priceLL>_priceHH){
                ToastUtils.showLong("老板能接收的最高价格必须大于等于最低价格");
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showLong("系统价格错误");
            return false;
        }
        return true;
    }


    /**
     * Stores the gender label and gives only the chosen button the selected background; values
     * other than 0-2 change nothing.
     */
    public void selectSet(int type){
                if(type == 0){
                    set="女";
                    set_0.setBackgroundResource(R.drawable.rm_boss_requst_set_bg1);
                    set_1.setBackgroundResource(R.drawable.rm_boss_requst_set_bg0);
                    set_2.setBackgroundResource(R.drawable.rm_boss_requst_set_bg0);
                }else if(type == 1){
                    set="男";
                    set_0.setBackgroundResource(R.drawable.rm_boss_requst_set_bg0);
                    set_1.setBackgroundResource(R.drawable.rm_boss_requst_set_bg1);
                    set_2.setBackgroundResource(R.drawable.rm_boss_requst_set_bg0);
                }else if(type == 2){
                    set="不限";
                    set_0.setBackgroundResource(R.drawable.rm_boss_requst_set_bg0);
                    set_1.setBackgroundResource(R.drawable.rm_boss_requst_set_bg0);
                    set_2.setBackgroundResource(R.drawable.rm_boss_requst_set_bg1);
                }
    }


    /**
     * Shows the unit of the current price type, clears both price fields and puts that type's
     * bounds into their hints; it does nothing when no type is selected.
     */
    public void selectPaymentType(){
        if(creaPriceRangeModel != null){
            p_type.setText("/"+creaPriceRangeModel.getUnit());
            price_edi_1.setText("");
            price_edi_2.setText("");
            price_edi_1.setHint("最低价"+creaPriceRangeModel.getPrice());
            price_edi_2.setHint("最高价"+creaPriceRangeModel.getMaxPrice());
        }
    }

    /**
     * Any value other than 1, 2, 3, 5 or 10 changes num but leaves the button backgrounds as they
     * are.
     */
    public void selectNum(int nums){
         num = nums;
        if(nums == 1){
            num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
            num_2.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_3.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_4.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_5.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
        }else if(nums == 2){
            num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_2.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
            num_3.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_4.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_5.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
        }else if(nums == 3){
            num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_2.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_3.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
            num_4.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_5.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
        }else if(nums == 5){
            num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_2.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_3.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_4.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
            num_5.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
        }else if(nums == 10){
            num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_2.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_3.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_4.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_5.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
        }
        // The watcher is detached while the custom field is cleared. Otherwise the empty text
        // would reset num to 1 and re-highlight the first button, undoing this choice.
        mynum_edit.removeTextChangedListener(textWatcher);
        mynum_edit.setText("");
        mynum_edit.addTextChangedListener(textWatcher);
    }

    /**
     * Stores the room id and list id as arguments. laid is concatenated to a string, so a null
     * becomes the text "null" and passes the emptiness check.
     */
    public static RMBossRequestDialog create(String id,String laid){
        RMBossRequestDialog rmBossRequestDialog = new RMBossRequestDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomid",id);
        bundle.putString("lbId",""+laid);
        rmBossRequestDialog.setArguments(bundle);
        return rmBossRequestDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils fills the @ViewInject fields here, so initview must run after this call.
        view = x.view().inject(this,inflater,container);
        initview();
        return view;
    }

    private void initview() {
         // getArguments() is null unless the dialog came from create, and this line would then
         // throw.
         roomid = getArguments().getString("roomid");
        lbId = getArguments().getString("lbId");
        bossRequestPresenter = new BossRequestPresenter(this);
        // The same watcher instance is referenced by selectNum, which detaches and reattaches it.
        mynum_edit.addTextChangedListener(textWatcher);

        adapter1 = new RMPriceRangeAdapter(this);
        // Price types are shown in one horizontal row.
        recycler_p.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
        recycler_p.setHasFixedSize(true);
        recycler_p.setAdapter(adapter1);
        // Tapping a price type selects it and marks it in the adapter, then refreshes the unit and
        // price hints.
        adapter1.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<PriceRangeModel>() {
            @Override
            public void onItemClick(int position, PriceRangeModel data) {
                creaPriceRangeModel = data;
                adapter1.setCre_inde(position);
                selectPaymentType();
            }
        });

        bz_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
           // Character counter for the remark, e.g. 37 characters show "37/100". Text appended by
           // the zone and tier pickers is counted too.
           maxnum_text.setText(bz_edit.getText().toString().length()+"/100");
            }
        });

    }

     /**
      * Watches the custom quantity field and overrides the preset buttons.
      */
     TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String ds = s.toString();
            // Clearing the field falls back to a quantity of 1 and highlights the first preset.
            if(TextUtils.isEmpty(ds)){
                num = 1;
                num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
            }else {
                try {
                    // Non-numeric or out-of-range text throws and gives 0, which checkData reports
                    // as a missing quantity; typing "0" gives the same result.
                    num = Integer.parseInt(ds);
                } catch (NumberFormatException e) {
                    num = 0;
                }
                num_1.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            }
            // Buttons two to five are always cleared; the first is set by the branch above.
            num_2.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_3.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_4.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            num_5.setBackgroundResource(R.drawable.rm_boss_requst_bg0);

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // 对话框显示在底部，宽度铺满
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full screen height, together with full width and wrap height, places
        // the window at the bottom.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        // The dim flag is needed for dimAmount to take effect.
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Applies the changed attributes to the dialog's window.
        getDialog().onWindowAttributesChanged(wl);

        // 点击外部 dialog 消失
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public void error(String message, int type) {
        // Hides the loading dialog that sumdata shows, then shows the message.
        Util.dismissLoading();
        ToastUtils.showLong(message);
    }

    @Override
    public void getAreaZoneListSuccess(List<GameZoneServerListBean.ZoneListBean> bean, int type) {
       // Hides the keyboard from the quantity field before opening the picker.
       Util.closeKeyBoard(getContext(),mynum_edit);
        // The zone picker is created once and reused on later opens.
        if(areaReleaseScreenPopup==null){
            areaReleaseScreenPopup= ReleaseScreenPopup.creat();
        }
        areaReleaseScreenPopup.setAreaScreenData(gameid,bean,0,0,0,"",0,0,0,null,"",0);
        areaReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, String value, int leftPos, int rightPos, int rightItemPos) {
                gameZoneServer_text.setText(value);
                // Each pick also appends the zone to the remark, so picking twice adds it twice.
                bz_edit.getText().append(" "+value);
            }
        });
        areaReleaseScreenPopup.show(getChildFragmentManager(),"");

    }

    @Override
    public void getCurrentDuanTierList(List<GameTierBean.TierListBean> bean, int type) {
        Util.closeKeyBoard(getContext(),mynum_edit);
        if(duanCurrentReleaseScreenPopup==null){
            duanCurrentReleaseScreenPopup= ReleaseScreenPopup.creat();
        }
        // Records an analytics event for opening the tier picker.
        MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_156");
        duanCurrentReleaseScreenPopup.setDuanPopData(3,gameid,bean,0,0,0,"",0,0);
        duanCurrentReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, String value, int leftPos, int rightPos, int rightItemPos) {
                String _duanwei = value;
                // Slashes become spaces, e.g. "A/B" becomes "A B".
                if(_duanwei.contains("/")){
                    _duanwei = _duanwei.replace("/"," ");
                }
                String duanweiTxt = _duanwei;
                // For some game ids, a tier whose name contains a listed word is shown as that
                // word alone. Game "133" uses the entry's server name instead of the picked value,
                // and all other games keep the text after the slash step.
                if(gameid.equals("124")){
                    if(_duanwei.contains("王牌")||_duanwei.contains("战神")){
                        duanweiTxt = "王牌";
                    }
                }else if(gameid.equals("100")){
                    if(_duanwei.contains("大师")){
                        duanweiTxt = "大师";
                    }
                }else if(gameid.equals("138")){
                    if(_duanwei.contains("大师")){
                        duanweiTxt = "大师";
                    }else{
                        duanweiTxt = _duanwei;
                    }
                }else if(gameid.equals("239")){
                    if(_duanwei.contains("大师")){
                        duanweiTxt = "大师";
                    }else{
                        duanweiTxt = _duanwei;
                    }
                }else if(gameid.equals("121")){
                    if(_duanwei.contains("车神")){
                        duanweiTxt = "车神";
                    }else{
                        duanweiTxt = _duanwei;
                    }
                }else if(gameid.equals("133")){
                    duanweiTxt = bean.getServerName();
                }else if(gameid.equals("101")){
                    if(_duanwei.contains("等级")){
                        duanweiTxt = _duanwei.replace("等级","");
                    }else{
                        duanweiTxt = _duanwei;
                    }
                }else if(gameid.equals("110")){
                    if(_duanwei.contains("超影")){
                        duanweiTxt = "超影";
                    }else{
                        duanweiTxt = _duanwei;
                    }
                }else  if(gameid.equals("156")){
                    duanweiTxt =  _duanwei ;
                }else{
                    duanweiTxt = _duanwei;
                }
                currentDuan_text.setText(duanweiTxt);
                // The shown tier is also appended to the remark, just as the zone is.
                bz_edit.getText().append(" "+duanweiTxt);
            }
        });
        duanCurrentReleaseScreenPopup.show(getChildFragmentManager(),"");
    }

    @Override
    public void onpricRange(List<PriceRangeModel> models) {
        // Fills the price-type row and selects its first entry by default; an empty or null list
        // leaves the selection unchanged.
        adapter1.setLists(models,null);
        if(models!=null&&models.size()>0){
            creaPriceRangeModel = models.get(0);
            selectPaymentType();
        }
    }

    @Override
    public void sumorderOK(String mes) {
        // Code 100 tells the opener that the order was submitted.
        if(chooseClickListener!=null){
            chooseClickListener.click(100);
        }
        dismiss();
    }

    @Override
    public void getGameSuccess(ArrayList<GameZoneServerListBean> bean, int type) {
        // Picking a game clears the price type, zone, tier and prices. The zone and tier labels
        // are reset to the placeholders that checkData checks for. The new game's price types are
        // then requested, and they arrive in onpricRange.
        new CheckGamDialog().bulid(bean).setOnclickListener((MyClickListener<GameZoneServerListBean>) (game, p) -> {
                creaPriceRangeModel = null;
                adapter1.setLists(null,null);
                // Called while the selection is null, so it changes nothing; the lines below reset
                // the price fields.
                selectPaymentType();
                selectgame_text.setText(game.getGameName());
                gameid = game.getGameID()+"";
                gameZoneServer_text.setText("请选择区服");
                currentDuan_text.setText("请选择段位");

                p_type.setText("/");
                price_edi_1.setText("");
                price_edi_2.setText("");
                price_edi_1.setHint("请填写最低");
                price_edi_2.setHint("请填写最高");
                bossRequestPresenter.getGetSkillUnit(gameid);
        }).show(getFragmentManager(),"");
    }

    /**
     * Callback to the dialog's opener; the only code sent here is 100, on a successful submit.
     */
    public interface ChooseClickListener{
         void click(int code);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Requests bound through this transformer end when the fragment is destroyed.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    /**
     * Returns this so it can be chained after create.
     */
    public RMBossRequestDialog setmChooseListener(ChooseClickListener mChooseListener) {
        chooseClickListener = mChooseListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter when the view goes away and clears the reference; the null check
        // covers a view that was never set up.
        if(bossRequestPresenter!=null){
            bossRequestPresenter.release();
            bossRequestPresenter=null;
        }
    }
}
