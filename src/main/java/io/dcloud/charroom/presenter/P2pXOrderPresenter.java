/*
 * Builds each request as a path plus parallel key and value lists and sends it through one of two
 * private helpers: getHttp for the game, balance and skill reads, postHttp for the settings check
 * and the order. Both run the call on an io thread, deliver on the main thread and pass the
 * request type into the observer, which picks how the JSON reply is read and which view callback
 * receives it. The view reference is shared state: release() clears it, and the callbacks test it
 * before touching the view, so replies after release are dropped. Two flags block a repeat
 * settings check or order until the previous one answers.
 */
package io.dcloud.charroom.presenter;

import android.text.TextUtils;

import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.interfaces.ICharP2pXOrderView;
import io.dcloud.charroom.models.RmGameModel;
import io.dcloud.charroom.plrz.entity.PlrzEntity;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Presenter of the P2P diamond order (ChartP2PXOrderActivity): the other user's skills, the game
 * list, the diamond balance, the pay-password status and the order itself. Errors go to
 * view.error with the request type: 1 games, 2 balance, 3 skills, 4 order, 5 settings.
 */
public class P2pXOrderPresenter {
    /**
     * Null after release(); each response path tests it before calling back.
     */
    private ICharP2pXOrderView view;
    /**
     * Games from the last successful Game/GetList reply; while it is non-empty, getGameList reuses
     * it instead of asking again.
     */
    private List<RmGameModel> gamelist;
    /**
     * Guards subDataOrder against a second submission while one is in flight.
     */
    private boolean issubdata = false;
    /**
     * Set while a User/GetSettingStatus request is pending and cleared when postHttp's observer
     * gets a reply or an error, so a second call meanwhile does nothing.
     */
    private boolean isgetSetting = false;

    public P2pXOrderPresenter(ICharP2pXOrderView view) {
        this.view = view;
    }

    /**
     * Call when the screen goes away; replies that arrive afterwards find view null and are
     * ignored.
     */
    public void release() {
        view = null;
    }

    /**
     * The other user's skills per game, with their price units.
     */
    public void getOrderInProgressList(String userId) {
        String uri = "Skill/GetUserSkills";
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        // Prefixing with an empty string turns a null userId into the text "null" rather than a
        // null entry.
        values.add("" + userId);
        getHttp(3, uri, keys, values);
    }

    /**
     * The games, once loaded kept for the next call.
     */
    public void getGameList() {
        // A missing or empty cache falls through to the network; a cached list is rebuilt into
        // beans and delivered at once without a request.
        if (gamelist != null && gamelist.size() > 0) {
            initGame();
            return;
        }
        // Game/GetList takes no parameters, hence the empty key and value lists.
        getHttp(1, "Game/GetList", new String[0], new ArrayList<String>());
    }

    /**
     * The diamond balance of this user.
     */
    public void getuserMadata() {
        String uri = "Diamond/GetUserDiamond";
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        // The user's own id, unlike the skills request, which takes the other user's id.
        values.add(GradeUtils.getUserID());
        getHttp(2, uri, keys, values);
    }

    /**
     * Whether this user has set the chat room pay password: showplaym asks for it, noplaym sends
     * the user to set it.
     */
    public void getSettingStatus() {
        // A check already in flight swallows this call; postHttp clears the flag for type 5 in
        // onNext or onError.
        if (isgetSetting) {
            return;
        }
        isgetSetting = true;
        String uri = "User/GetSettingStatus";
        String[] keys = {"MyUserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        postHttp(5, uri, keys, values);
    }

    /**
     * Places the order to the other user and pays it in diamonds with the pay password.
     */
    public void subDataOrder(String title, String gameSpec, String type, String sex, String gameid, String zoneServerID,
                             String price, String margin, String userId, String acceptUserId, String source, String remarks,
                             String number, String unit, String version, String payPass) {
        // A second tap while an order is pending is ignored; postHttp clears the flag for type 4
        // in onNext or onError.
        if (issubdata) {
            return;
        }
        issubdata = true;
        String uri = "Order/AddDiamondOrder";
        // Keys and values are matched by position, so the adds below must follow this array's
        // order exactly; the "" prefix sends a null argument as the text "null".
        String[] keys = {"Title", "GameSpec", "Type", "Sex", "GameId", "ZoneServerID", "Price", "Margin", "UserId",
                "AcceptUserId", "Source", "Remarks", "Number", "Unit", "Version", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add("" + title);
        values.add("" + gameSpec);
        values.add("" + type);
        values.add("" + sex);
        values.add("" + gameid);
        values.add("" + zoneServerID);
        values.add("" + price);
        values.add("" + margin);
        values.add("" + userId);
        values.add("" + acceptUserId);
        values.add("" + source);
        values.add("" + remarks);
        values.add("" + number);
        values.add("" + unit);
        values.add("" + version);
        values.add("" + payPass);
        // Type 4 makes postHttp clear issubdata and report either sumorderOK with the reply's Data
        // or an error.
        postHttp(4, uri, keys, values);
    }

    /**
     * Copies only the id and name of each cached game into GameZoneServerListBean, the shape
     * getGameSuccess takes; a null cache gives an empty list, and the second argument is always 1
     * here.
     */
    private void initGame() {
        ArrayList<GameZoneServerListBean> games = new ArrayList<>();
        if (gamelist != null) {
            for (RmGameModel game : gamelist) {
                GameZoneServerListBean bean = new GameZoneServerListBean();
                bean.setGameID(game.getId());
                bean.setGameName(game.getName());
                games.add(bean);
            }
        }
        if (view != null) {
            view.getGameSuccess(games, 1);
        }
    }

    /**
     * Shared GET path for types 1 to 3; nothing is sent once the view is released. A reply counts
     * only when its Tag is 1, otherwise the server's Message or a generic text goes to view.error
     * with the same type. JSON or Gson failures land in the catch and are reported as a parse
     * error for that type.
     */
    private void getHttp(final int type, String uri, String[] keys, List<String> values) {
        if (view == null) {
            return;
        }
        Observable.getInstance().NewGet(uri, keys, values)
                .compose(view.getObservableTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (view == null) {
                            return;
                        }
                        // An empty body is reported like a failed request instead of being parsed.
                        if (TextUtils.isEmpty(result)) {
                            view.error("请求错误", type);
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("Tag") != 1) {
                                view.error("" + jsonObject.optString("Message", "请求错误"), type);
                                return;
                            }
                            if (type == 1) {
                                // Caching here is what lets later getGameList calls skip the
                                // network.
                                gamelist = GsonTools.fromJsonArray(jsonObject.getString("Data"), RmGameModel.class);
                                initGame();
                            } else if (type == 2) {
                                JSONObject data = jsonObject.getJSONObject("Data");
                                // DiamondBal is read as a long from the Data object; if it is
                                // missing, getLong throws and the catch reports a parse error.
                                view.onusermFuccess(data.getLong("DiamondBal"));
                            } else if (type == 3) {
                                List<PlrzEntity.ResultBean> list = GsonTools.fromJsonArray(jsonObject.getString("Data"), PlrzEntity.ResultBean.class);
                                view.getOrderInProgressListSuccess("" + jsonObject.optString("Message", ""), list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.error("数据解析失败", type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Network failures report a fixed message with the request type, so the
                        // view can tell which load failed.
                        if (view != null) {
                            view.error("网络异常，请稍后再试", type);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shared POST path for type 4 (order) and type 5 (settings). For type 5 it reads
     * Data.PayPassStatus without checking Tag; for type 4 a Tag of 1 means the order was accepted.
     */
    private void postHttp(final int type, String uri, String[] keys, List<String> values) {
        if (view == null) {
            return;
        }
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(view.getObservableTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // The in-flight flags are cleared before the view check, so even a reply
                        // after release() lets the next request through.
                        if (type == 4) {
                            issubdata = false;
                        } else if (type == 5) {
                            isgetSetting = false;
                        }
                        if (view == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (type == 5) {
                                // The settings check closes the shared loading dialog here; the
                                // order branch does not.
                                Util.dismissLoading();
                                JSONObject data = jsonObject.getJSONObject("Data");
                                // PayPassStatus 1 means a pay password is set, so the view asks
                                // for it with showplaym(0); any other value sends the user to set
                                // one.
                                if (data.getInt("PayPassStatus") == 1) {
                                    view.showplaym(0);
                                } else {
                                    view.noplaym();
                                }
                            } else if (type == 4) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    view.sumorderOK("" + jsonObject.optString("Data", ""));
                                } else {
                                    view.error("" + jsonObject.optString("Message", "下单失败"), type);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.error("数据解析失败", type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors must clear the same flags as replies, or later orders or settings
                        // checks would be swallowed by the guards.
                        if (type == 4) {
                            issubdata = false;
                        } else if (type == 5) {
                            isgetSetting = false;
                        }
                        if (view != null) {
                            view.error("网络异常，请稍后再试", type);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
