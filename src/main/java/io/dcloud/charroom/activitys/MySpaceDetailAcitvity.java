/*
 * Shows one personal-space post from the "topicId" extra and handles the reader's actions on it.
 * Loading the post is a GET, and every action is a POST through the same request method; a request
 * code picks the verb and the success path. After any successful action the result is set to
 * RESULT_OK and the post is fetched again, so likes, counts and comments come from the server.
 * Deleting the post is the exception: it sets the result and finishes.
 */
package io.dcloud.charroom.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.SeePhotoActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.adapters.UserMyspaceCommentAdapter;
import io.dcloud.charroom.adapters.UserMyspaceDetailGridPicAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.MyspaceCommentModel;
import io.dcloud.charroom.models.MyspaceModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * One post of a personal space (extra "topicId"): its text, pictures, likes and comments. The
 * reader can like the post or a comment, comment, and delete their own comments; the author can
 * delete the post. Ends with RESULT_OK when anything changed, so the space is read again.
 */
@ContentView(R.layout.room_activity_space_detail)
public class MySpaceDetailAcitvity extends BaseActivity {

    /**
     * Request codes passed to request. Only REQUEST_DETAIL is a GET and runs without the loading
     * dialog.
     */
    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_PRISE = 2;
    private static final int REQUEST_COMMENT = 3;
    private static final int REQUEST_DELETE_COMMENT = 4;
    private static final int REQUEST_COMMENT_PRISE = 5;
    private static final int REQUEST_DELETE_TOPIC = 6;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.recyclerView_pic)
    RecyclerView recyclerView_pic;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_prise)
    TextView tv_prise;
    @ViewInject(R.id.recyclerView_comment)
    RecyclerView recyclerView_comment;
    @ViewInject(R.id.et_comment)
    EditText et_comment;

    /**
     * Taken from the intent once; every request sends it as a string, so a missing extra is sent
     * as "null".
     */
    private String topicId;
    /**
     * Null until the first detail answer. The like button and picture taps do nothing until it is
     * set.
     */
    private MyspaceModel topic;
    /**
     * Author of the post. It decides whether the delete button shows and is handed to the comment
     * adapter.
     */
    private String authorId = "";
    private final List<MyspaceCommentModel> comments = new ArrayList<>();
    private UserMyspaceDetailGridPicAdapter picAdapter;
    private UserMyspaceCommentAdapter commentAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        topicId = getIntent().getStringExtra("topicId");
        tv_title.setText(R.string.room_space_detail_title);
        picAdapter = new UserMyspaceDetailGridPicAdapter(this);
        recyclerView_pic.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView_pic.setAdapter(picAdapter);
        picAdapter.setItemClick(new IRcClickListener<String>() {
            @Override
            public void onItemClick(View view, String data, int position, int type) {
                if (topic == null || topic.getAttachmentList() == null) {
                    return;
                }
                // Copied into an ArrayList for the photo viewer's "list" extra; position is the
                // tapped picture's index.
                ArrayList<String> imgs = new ArrayList<>(topic.getAttachmentList());
                startActivity(new Intent(MySpaceDetailAcitvity.this, SeePhotoActivity.class)
                        .putExtra("list", imgs).putExtra("index", position));
            }
        });
        commentAdapter = new UserMyspaceCommentAdapter(this);
        commentAdapter.setData(comments);
        recyclerView_comment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView_comment.setAdapter(commentAdapter);
        commentAdapter.setItemClick(new IRcClickListener<String>() {
            @Override
            public void onItemClick(View view, String data, int position, int type) {
                // Ignores positions outside the current list, which is replaced each time the
                // detail reloads.
                if (position < 0 || position >= comments.size()) {
                    return;
                }
                final MyspaceCommentModel comment = comments.get(position);
                // type 1 toggles the like on the comment; type 2 asks for confirmation and deletes
                // it.
                if (type == 1) {
                    List<String> values = commentKey(comment);
                    // A flag of 1 means already liked, so "2" is sent to undo; any other flag
                    // sends "1" to like.
                    values.add(comment.getMyPriseFlag() == 1 ? "2" : "1");
                    request(REQUEST_COMMENT_PRISE, "PersonalSpace/DoCommentPrise",
                            new String[]{"UserId", "TopicId", "CommentUserId", "CreateDate", "Action"}, values);
                } else if (type == 2) {
                    new AlertDialog.Builder(MySpaceDetailAcitvity.this)
                            .setMessage("确定删除这条评论?")
                            .setPositiveButton("删除", (dialog, which) -> request(REQUEST_DELETE_COMMENT, "PersonalSpace/DeleteComment",
                                    new String[]{"UserId", "TopicId", "CommentUserId", "CreateDate"}, commentKey(comment)))
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });
        getDetail();
    }

    /**
     * Builds the first four values in the order of the key arrays: the current user, the topic,
     * then the comment's author and creation date, which together name the comment. The like call
     * appends Action as a fifth value.
     */
    private List<String> commentKey(MyspaceCommentModel comment) {
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        values.add("" + topicId);
        values.add("" + comment.getUserId());
        values.add("" + comment.getCreateDate());
        return values;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Called once at start and again after each successful change, so the page always shows the
     * server's latest state.
     */
    private void getDetail() {
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        values.add("" + topicId);
        request(REQUEST_DETAIL, "PersonalSpace/GetTopicDetail", new String[]{"MyUserId", "TopicId"}, values);
    }

    @Event({R.id.ll_left, R.id.tv_right, R.id.tv_prise, R.id.tv_send})
    private void click(View view) {
        int id = view.getId();
        if (id == R.id.ll_left) {
            finish();
        } else if (id == R.id.tv_right) {
            // The delete button shows only for the author (see showTopic); the request runs only
            // after confirmation.
            new AlertDialog.Builder(this)
                    .setMessage("确定删除这条动态?")
                    .setPositiveButton("删除", (dialog, which) -> {
                        List<String> values = new ArrayList<>();
                        values.add(GradeUtils.getUserID() + "");
                        values.add("" + topicId);
                        request(REQUEST_DELETE_TOPIC, "PersonalSpace/DeleteTopic", new String[]{"UserId", "TopicId"}, values);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else if (id == R.id.tv_prise) {
            // Skipped until the post is loaded, since the toggle needs the current like flag.
            if (topic == null) {
                return;
            }
            List<String> values = new ArrayList<>();
            values.add(GradeUtils.getUserID() + "");
            values.add("" + topicId);
            // Type "1" sends the post itself as KeyId, unlike the comment likes, which use their
            // own endpoint.
            values.add("1");
            // The same toggle as for comments: flag 1 sends "2" to undo, anything else sends "1".
            values.add(topic.getMyPriseFlag() == 1 ? "2" : "1");
            request(REQUEST_PRISE, "PersonalSpace/DoPrise", new String[]{"UserId", "KeyId", "Type", "Action"}, values);
        } else if (id == R.id.tv_send) {
            String content = et_comment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入评论内容");
                return;
            }
            List<String> values = new ArrayList<>();
            values.add(GradeUtils.getUserID() + "");
            values.add("" + topicId);
            values.add(content);
            request(REQUEST_COMMENT, "PersonalSpace/AddComment", new String[]{"UserId", "TopicId", "Content"}, values);
        }
    }

    /**
     * Parses the same Data string twice: with Gson into the model for text, time, likes and
     * pictures, and as raw JSON for "UserId" and "CommentList".
     */
    private void showTopic(String data) throws Exception {
        JSONObject json = new JSONObject(data);
        topic = GsonTools.changeGsonToBean(data, MyspaceModel.class);
        authorId = json.optString("UserId", "");
        tv_right.setText("删除");
        // Shown only when the author id equals the current user id by Objects.equals; otherwise it
        // is hidden.
        tv_right.setVisibility(Objects.equals(authorId, GradeUtils.getUserID()) ? View.VISIBLE : View.GONE);
        commentAdapter.setTopicCreateUserId(authorId);
        if (topic != null) {
            tv_content.setText(topic.getContent() == null ? "" : topic.getContent());
            tv_time.setText(topic.getCreateDate() == null ? "" : topic.getCreateDate());
            // Shows the liked or not-liked label followed by the like count, e.g. 5 likes and flag
            // 1 give the liked label then "5".
            tv_prise.setText((topic.getMyPriseFlag() == 1 ? "已赞 " : "点赞 ") + topic.getPriseCnt());
            picAdapter.setLists(topic.getAttachmentList() == null ? new ArrayList<String>() : topic.getAttachmentList(), null);
        }
        // Cleared before refilling, so each reload replaces the comments. A null or unparsable
        // CommentList leaves the list empty.
        comments.clear();
        if (!json.isNull("CommentList")) {
            List<MyspaceCommentModel> list = GsonTools.fromJsonArray(json.getString("CommentList"), MyspaceCommentModel.class);
            if (list != null) {
                comments.addAll(list);
            }
        }
        commentAdapter.setData(comments);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by all requests. The request code is captured so onNext can pick the success path.
     */
    private void request(final int request, String uri, String[] keys, List<String> values) {
        if (request != REQUEST_DETAIL) {
            Util.showDialog(getSupportFragmentManager());
        }
        // Only the detail load is a GET; every change is a POST.
        io.reactivex.Observable<String> call = request == REQUEST_DETAIL ? Observable.getInstance().NewGet(uri, keys, values)
                : Observable.getInstance().NewPost(uri, keys, values);
        call.compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Called for every answer, including the detail load, which never showed
                        // the dialog.
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Any "Tag" other than 1 shows the server's message and changes
                            // nothing, so no RESULT_OK is set.
                            if (jsonObject.getInt("Tag") != 1) {
                                ToastUtils.showShort(jsonObject.optString("Message", "操作失败"));
                                return;
                            }
                            if (request == REQUEST_DETAIL) {
                                showTopic(jsonObject.getString("Data"));
                            } else if (request == REQUEST_DELETE_TOPIC) {
                                ToastUtils.showShort("已删除");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                if (request == REQUEST_COMMENT) {
                                    et_comment.setText("");
                                    ToastUtils.showShort("评论成功");
                                }
                                // Likes, comments and comment deletions all mark the result
                                // changed, then reload the detail to show the new counts and
                                // flags.
                                setResult(Activity.RESULT_OK);
                                getDetail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
