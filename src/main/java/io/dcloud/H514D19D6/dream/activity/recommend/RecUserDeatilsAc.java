/*
 * Screen whose layout holds one vertical list; initView only gives that list a vertical layout
 * manager, and the shown code sets no adapter, data or listeners.
 */
package io.dcloud.H514D19D6.dream.activity.recommend;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_rec_user_details)
public class RecUserDeatilsAc extends BaseActivity {

    @ViewInject(R.id.recyclerview)
    private RecyclerView  recyclerView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
