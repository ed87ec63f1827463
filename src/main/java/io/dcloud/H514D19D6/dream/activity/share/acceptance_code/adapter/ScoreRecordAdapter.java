/*
 * Binds score records. Each row shows the record's serial number, creation date and score, plus a
 * nested list built from its comment string. The nested list hands each remaining entry to
 * ScoreRecordItemAdapter.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.ScoreRecordBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;

import java.util.ArrayList;
import java.util.List;

public class ScoreRecordAdapter extends MySimpleStateRvAdapter<ScoreRecordBean.ResultBean> {

    private Context mContext;


    public ScoreRecordAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_score_adapter;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ScoreRecordBean.ResultBean data, State state) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        holder.setText(R.id.txt_head, data.getSerialno());
        holder.setText(R.id.txt_center, data.getCreatedate());
        holder.setText(R.id.txt_end, "评分：" + data.getScore());

       // The comment is a comma-separated list of label|amount entries. Empty entries are skipped
       // and any entry whose amount is exactly 0.00 is dropped, so a|1.50,,b|0.00 keeps only
       // a|1.50.
       if (!TextUtils.isEmpty(data.getComment())){
           String[] list = data.getComment().split(",");
           List<String> datas=new ArrayList<>();
           for (int i=0;i<list.length;i++){
               if (!TextUtils.isEmpty(list[i])){
                   if (list[i].split("\\|")[1].equals("0.00")){
                   }else {
                       datas.add(list[i]);
                   }
               }


           }

           recyclerView.setVisibility(View.VISIBLE);
           recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
           // A fresh adapter and layout manager are made on every bind, so a recycled row never
           // keeps another record's entries.
           ScoreRecordItemAdapter myMessageAdapter = new ScoreRecordItemAdapter(mContext);
           recyclerView.setAdapter(myMessageAdapter);
           myMessageAdapter.setLists(datas,null);
       }else {
           // With no comment the nested list is hidden, so a recycled row doesn't show the entries
           // of the record it showed before.
           recyclerView.setVisibility(View.GONE);
       }

    }

}
