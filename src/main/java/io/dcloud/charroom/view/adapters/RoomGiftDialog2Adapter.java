/*
 * Binds gift models into a grid where the cell at curren_index carries the selected background.
 * Ordinary gifts show their diamond count. Gifts of type 2 instead show a free-gift status from
 * the CheckUserFreeGiftModel given to the constructor: a countdown while interval is above zero,
 * "免费赠送" once it reaches zero, or "今日次数已用完". The countdown is one RxJava timer that lowers
 * interval every second and rebinds the cell, so onDestroy must be called when the host goes away.
 * Clicks pass only the position to the listener from setMyClick.
 */
package io.dcloud.charroom.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.charroom.models.CheckUserFreeGiftModel;
import io.dcloud.charroom.models.GiftModel;
import io.dcloud.charroom.utils.ImageLoadUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RoomGiftDialog2Adapter extends MySimpleStateRvAdapter<GiftModel> {
    private Fragment mContext;
    private MyClickListener<String> mClick;
    /**
     * -1 means no cell is selected; setCurrenIndex changes it and rebinds every row.
     */
    private int curren_index = -1;
    CheckUserFreeGiftModel checkUserFreeGiftModel;
    private Disposable disposable;
    /**
     * Remaining countdown in milliseconds, shared by every bind; 0 makes a matching free gift show
     * the free label at once.
     */
    private long interval = 0L;//毫秒

    public RoomGiftDialog2Adapter(Fragment mContext,CheckUserFreeGiftModel checkUserFreeGiftModel) {
        this.mContext = mContext;
        this.checkUserFreeGiftModel=checkUserFreeGiftModel;
        if (checkUserFreeGiftModel != null) {
            // The time left is creation time plus the countdown (seconds, hence times 1000) minus
            // now. For example, with creation at 90000 ms, a 30 s countdown and now at 100000 ms,
            // timte is 100000 - 90000 - 30000 = -20000, so interval becomes 20000 ms. A positive
            // timte means the countdown is already over, and interval stays 0.
            long timte = System.currentTimeMillis() - checkUserFreeGiftModel.getCreatTime() - checkUserFreeGiftModel.getCountdown() * 1000;
            if (timte > 0) {
                interval = 0L;
            } else {
                interval = Math.abs(timte);
            }
        }
    }

    public int getCurren_index() {
        return curren_index;
    }

    public void setCurrenIndex(int index) {
        curren_index = index;
        notifyDataSetChanged();
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rm_giftdialog2;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GiftModel data, State state) {
        ConstraintLayout layout = holder.getView(R.id.layout);
        ImageView image = holder.getView(R.id.image);
        TextView text = holder.getView(R.id.text);
        ImageView image2 = holder.getView(R.id.image2);
        TextView text2 = holder.getView(R.id.text2);
        // The price views are set again in the type check below, since a recycled cell may come
        // from a type 2 gift that hid them.
        image2.setVisibility(View.VISIBLE);
        text2.setText(data.getDiamondsNumber() + "");

        ImageLoadUtils.loadImage_fragment_skip(mContext, data.getImgUrl(), image);
        text.setText(data.getGiftName() + "");
        if (curren_index == position) {
            layout.setBackgroundResource(R.drawable.rm_gift_selectbg);
        } else {
            layout.setBackground(null);;
        }

        ImageView image3=holder.getView(R.id.image3);
        TextView text3 = holder.getView(R.id.text3);
        // Type 2 gifts swap the diamond price views for the free-gift views.
        if (data.getGiftType()==2){
            image3.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);
            image2.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);

            // The free-gift status applies only when the model exists, its gift id matches this
            // gift and giveAwayCount is above zero; any other type 2 gift shows the used-up text.
            if (checkUserFreeGiftModel!=null && checkUserFreeGiftModel.getGiftId()==data.getId()
                    && checkUserFreeGiftModel.getGiveAwayCount()>0){
                image3.setVisibility(View.VISIBLE);
                if (interval <= 0) {
                    //相对于现在就是过期啦
                    text3.setText("免费赠送");
                    // Once the countdown has ended, a timer that was started is stopped here.
                    if (disposable!=null){
                        disposable.dispose();
                    }
                } else {
                    // The timer is created at most once per adapter: after it is disposed the
                    // field stays non-null, so later binds never start a new one.
                    if (disposable==null){
                        disposable = Observable.interval(1, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // Each tick removes one second and rebinds the cell at the
                                        // position captured when the timer started, which reruns
                                        // this method and refreshes the countdown text.
                                        interval = interval - 1000;
                                        notifyItemChanged(position);
                                        if (interval <= 0) {
                                            disposable.dispose();
                                        }
                                    }
                                });
                    }


                    // The remaining time is passed in whole seconds; for example, an interval of
                    // 20000 becomes 20.
                    text3.setText("" + TimeUtil.getResidueTime(interval / 1000));
                }


            }else{
                image3.setVisibility(View.GONE);
                text3.setText("今日次数已用完");
            }
        }else{
            image3.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
            image2.setVisibility(View.VISIBLE);
            text2.setVisibility(View.VISIBLE);
        }



        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.onClick("", position);
                }
            }
        });
    }

    public void setMyClick(MyClickListener<String> mClick) {
        this.mClick = mClick;
    }

    /**
     * Stops the countdown timer; without this call it keeps ticking and rebinding until interval
     * reaches zero.
     */
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
