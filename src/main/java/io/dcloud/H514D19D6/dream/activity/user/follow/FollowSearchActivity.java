/*
 * Lets the user search for users to follow. Past search terms appear as tappable chips, the query
 * goes to a remote endpoint, and the response either opens the one matching user or lists several
 * matches. History lives in default SharedPreferences under one key as a single string joined by
 * "&dlt&". Submitting from the right-hand button or the keyboard action stores the term if it is
 * new, rebuilds the chips, and then calls FocusSearchList, as chip taps also do. FocusSearchList
 * builds the request for GetHttp, whose observer runs on the main thread, dismisses the loading
 * dialog and updates the shared list and adapter.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.user.follow.adapter.AddFollowSearchAdapter;
import io.dcloud.H514D19D6.dream.activity.user.follow.entity.FollowSearchBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.LineWrapLayout;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 *添加关注(搜索)
 */
@ContentView(R.layout.activity_search)
public class FollowSearchActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.linewraplayout)
    LineWrapLayout linewraplayout;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.rl_histroy)
    RelativeLayout rl_histroy;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private AddFollowSearchAdapter adapter;
    /**
     * The stored value keeps terms oldest first and starts with the separator, because the first
     * append joins onto an empty string, for example "&dlt&a".
     */
    private String searchType = "FollowSearch";//搜索历史的存储键
    /**
     * The adapter receives this list. A response with several results replaces the reference with
     * the new result list rather than filling this one.
     */
    private List<FollowSearchBean.ResultBean> list = new ArrayList<>();

    public FollowSearchActivity() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The history area starts visible, and the result list stays hidden until a search returns
        // more than one user.
        rl_histroy.setVisibility(View.VISIBLE);
        linewraplayout.setVisibility(View.VISIBLE);
        setLinewraplayoutDatas();
        new Util().showKeyBoard(FollowSearchActivity.this, et_search);
        recycleview.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        adapter = new AddFollowSearchAdapter(this);
        recycleview.setAdapter(adapter);
        adapter.setItemOnclick(new MyClickListener<FollowSearchBean.ResultBean>() {
            @Override
            public void onClick(FollowSearchBean.ResultBean resultBean, int position) {
                // The item id is a string and is parsed to an int for the "userid" extra. The
                // target screen gets type 1, the same as the direct open in GetHttp.
                startActivity(new Intent(FollowSearchActivity.this, AcceptanceCodeListAc.class).putExtra("type",1).putExtra("userid",Integer.parseInt(resultBean.getId())));
            }
        });
        // The adapter starts out with the empty list.
        adapter.setLists(list,null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(mEditorActionListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void setLinewraplayoutDatas() {
        // For example, "&dlt&a&dlt&b" splits into ["", "a", "b"] and reverses to ["b", "a", ""].
        // That shows the chips b then a, newest first, and the empty leading piece is skipped.
        String sp = SPHelper.getDefaultString(this, searchType, "");
        if (TextUtils.isEmpty(sp)) return;
        String[] split = sp.split("&dlt&");
        testReverseSelf(split);//倒序
        for (String str : split) {
            if (TextUtils.isEmpty(str)) continue;
            addSearchHistory(str);
        }
    }

    /**
     * xUtils binds clicks on these four views to this method.
     */
    @Event({R.id.tv_right, R.id.ll_left, R.id.ll_search_clear, R.id.ll_delete})
    private void SearchOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_delete://清空输入框
                // Clearing the input also hides any results and brings the history back.
                et_search.setText("");
                recycleview.setVisibility(View.GONE);
                rl_histroy.setVisibility(View.VISIBLE);
                linewraplayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_search_clear://删除搜索记录
                // This deletes the whole history key, not single entries, and then empties the
                // chips on screen.
                SPHelper.getDefaultSP(this).edit().remove(searchType).apply();
                linewraplayout.removeAllViews();
                break;
            case R.id.tv_right: {
                String Type = tv_right.getText().toString();
                String searchResult = et_search.getText().toString().trim();
                // The button searches only while its label equals "搜索", and any other label does
                // nothing.
                if (Type.equals("搜索")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    String string = SPHelper.getDefaultString(this, searchType, "");
                    String[] strings = string.split("&dlt&");
                    // The trimmed term is compared exactly with each stored piece. A match skips
                    // storing it, but the search below still runs.
                    boolean isHistroyRepeat = histroyRepeat(strings, searchResult);
                    if (!isHistroyRepeat) {
                        SPHelper.putDefaultString(this, searchType, stringBuilder
                                .append(string)
                                .append("&dlt&")
                                .append(searchResult)
                                .toString());
                        // The chips are rebuilt from storage instead of appending one, so the new
                        // term appears first.
                        linewraplayout.removeAllViews();
                        setLinewraplayoutDatas();
                    }
                    FocusSearchList(searchResult);
                }
            }
            break;
        }
    }

    //输入法搜索监听
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String search = et_search.getText().toString().trim();
            StringBuilder stringBuilder = new StringBuilder();
            String string = SPHelper.getDefaultString(FollowSearchActivity.this, searchType, "");
            String[] strings = string.split("&dlt&");
            boolean isHistroyRepeat = histroyRepeat(strings, search);
            if (!isHistroyRepeat) {
                SPHelper.putDefaultString(FollowSearchActivity.this, searchType, stringBuilder
                        .append(string)
                        .append("&dlt&")
                        .append(search)
                        .toString());
                linewraplayout.removeAllViews();
                setLinewraplayoutDatas();
            }
            FocusSearchList(search);
            return false;
        }
    };

    //字符串数组反转
    public void testReverseSelf(String[] a) {
        // This swaps from both ends toward the middle in place, and the middle of an odd length
        // stays put. For length 3, indexes 0 and 2 swap and the loop stops when i and j both reach
        // 1.
        int i = 0;
        int j = a.length - 1;
        while (i < j) {
            String tmp = a[i];
            a[i] = a[j];
            a[j] = tmp;
            i++;
            j--;
        }
    }

    //判断历史记录中是否有重复内容
    public static boolean histroyRepeat(String[] strings, String targetValue) {
        // The strings come from split, so none is null, and the match is case-sensitive.
        for (String s : strings) {
            if (s.equals(targetValue)) {
                return true;
            }
        }
        return false;
    }

    private void addSearchHistory(final String search) {
        // Each chip keeps its own term and reruns the search without touching the stored history.
        final TextView item = (TextView) View.inflate(this, R.layout.item_search, null);
        item.setText(search);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FocusSearchList(search);
            }
        });
        linewraplayout.addView(item);
    }

    /****************************************监听ET输入事件***********************/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete button shows only for non-blank input, so text of only spaces hides it.
        int length = et_search.getText().toString().trim().length();
        ll_delete.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
    }


    // ///////////////////////////////搜索关注用户////////////////////////////////
    private void FocusSearchList(String SearchInfo) {
        String Methodname = "revision/FocusAddUser";
        Util.showDialog(getSupportFragmentManager());
        // Keys and values pair up by position. The request asks for page 1 with 20 items and sends
        // the current time in seconds.
        String[] keys = {"searchInfo", "UserID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(SearchInfo);
        values.add(Util.getUserId() + "");
        values.add("1");  //pageindex
        values.add("20");  //pagesize
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, Methodname, keys, values);
    }

    public void GetHttp(final int type, String Methodname, String[] keys, List<String> value) {
        // The subscription ends when the activity is destroyed. The request runs on an io thread,
        // and the callbacks come back on the main thread.
        Observable.getInstance().
                GetHttp(Methodname, keys, value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // An empty response only dismisses the dialog, with no toast.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            FollowSearchBean followSearchBean = GsonTools.changeGsonToBean(result, FollowSearchBean.class);
                            // A hit needs return code 1 and a non-empty result. Exactly one user
                            // opens that user's screen directly and leaves the history view as it
                            // was, while two or more hide the history and show the list.
                            if (followSearchBean.getReturnCode() == 1 && followSearchBean.getResult() != null && followSearchBean.getResult().size() > 0) {
                                if(followSearchBean.getResult().size()==1){
                                    startActivity(new Intent(FollowSearchActivity.this, AcceptanceCodeListAc.class).putExtra("type",1).putExtra("userid",Integer.parseInt(followSearchBean.getResult().get(0).getId())));
                                }else{
                                    rl_histroy.setVisibility(View.GONE);
                                    linewraplayout.setVisibility(View.GONE);
                                    recycleview.setVisibility(View.VISIBLE);
                                    list = followSearchBean.getResult();
                                    adapter.setLists(list, null);
                                }
                            } else {
                                // A return code other than 1, a null result or an empty result all
                                // end in the same toast.
                                ToastUtils.showShort("无搜索结果");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only dismisses the loading dialog, with no message, and the
                        // view stays as it was.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
