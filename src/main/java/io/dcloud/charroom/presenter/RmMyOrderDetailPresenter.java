/*
 * Turns the order screen's requests into HTTP calls and sends each parsed reply to one
 * IRoomOrderDetailView callback, tagged with the request type number. Reads go through getHttp as
 * GET and actions go through postHttp as POST. Both helpers check the shared view field before
 * sending and again when the reply arrives, so once release() has cleared it no new request starts
 * and late replies are dropped. A reply counts as a success only when its Tag is 1; a missing Tag
 * or unreadable JSON is reported as a parse error with the same type number.
 */
package io.dcloud.charroom.presenter;

import android.text.TextUtils;

import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.charroom.interfaces.IRoomOrderDetailView;
import io.dcloud.charroom.models.OrderInfoRevokeModel;
import io.dcloud.charroom.models.RoomOrderModel;
import io.dcloud.charroom.models.RoomOrderRecordModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Presenter of a chat room (diamond) order: its detail, its record, the revoke request, the fee
 * rate for ordering again, and the actions of both sides. Errors go to view.error with the request
 * type: 1 detail, 2 record, 3 revoke request, 4 fee rate, 5 cancel, 6 delete, 7 accept, 8 finish,
 * 9 submit, 10 revoke.
 */
public class RmMyOrderDetailPresenter {
    /**
     * Receiver of every result. It is null after release(), and each helper and each reply
     * callback checks this before using it.
     */
    private IRoomOrderDetailView view;

    public RmMyOrderDetailPresenter(IRoomOrderDetailView view) {
        this.view = view;
    }

    /**
     * Requests already in flight still complete, but their onNext and onError find the view null
     * and do nothing.
     */
    public void release() {
        view = null;
    }

    public void getOrderInfo(String orderId) {
        // Data is parsed as RoomOrderModel and passed to updateOrderDetail; an empty or absent
        // Data gives null.
        getHttp(1, "Order/GetOrder", new String[]{"SerialNo"}, values(orderId));
    }

    public void getOrderRecordInfo(String orderId) {
        // Data is parsed as a list of RoomOrderRecordModel and passed on together with the
        // server's ServerTime, or the device clock when that is missing.
        getHttp(2, "Order/GetOrderRecordList", new String[]{"SerialNo"}, values(orderId));
    }

    public void getOrderInfoRevoke(String orderId) {
        // A reply whose Tag is not 1 is not treated as an error for this request: the view gets
        // orderInfoRevokeModel(null, 3) instead.
        getHttp(3, "Order/GetOrderRevoke", new String[]{"SerialNo"}, values(orderId));
    }

    /**
     * The fee rate to order again from the same player.
     */
    public void getadatar(String chatRoomId, String hostUserID, String acceptUserID, int dltType) {
        // Each id is joined to "" so that a null id is sent as the text "null" rather than
        // throwing. dltType is not sent; it is handed back unchanged to getadatarSuccess.
        List<String> values = new ArrayList<>();
        values.add("" + chatRoomId);
        values.add("" + hostUserID);
        values.add("" + acceptUserID);
        getHttp(4, "Chatroom/GetOrderFeeRate", new String[]{"ChatRoomId", "HostUserID", "AcceptUserID"}, values, dltType);
    }

    public void cancelOrder(String orderId) {
        // UserId is the signed-in user's id from GradeUtils. The empty action is ignored, because
        // only type 9 reads it.
        postHttp(5, "Order/CancelOrder", new String[]{"SerialNo", "UserId"}, values(orderId, GradeUtils.getUserID()), "");
    }

    public void deleteOrder(String orderId) {
        postHttp(6, "Order/DeleteOrder", new String[]{"SerialNo", "UserId"}, values(orderId, GradeUtils.getUserID()), "");
    }

    public void orderAccept(String orderId) {
        postHttp(7, "Order/OrderAccept", new String[]{"SerialNo", "UserId"}, values(orderId, GradeUtils.getUserID()), "");
    }

    public void orderFinish(String orderId) {
        postHttp(8, "Order/OrderFinish", new String[]{"SerialNo", "UserId"}, values(orderId, GradeUtils.getUserID()), "");
    }

    /**
     * The taker asks for acceptance (type 1) or the publisher takes the acceptance back (type 2).
     */
    public void orderSubmit(String orderId, String type) {
        // type is sent as Type and also passed as the action, which picks the default success text
        // when the server sends no Message.
        postHttp(9, "Order/OrderSubmit", new String[]{"SerialNo", "UserId", "Type"}, values(orderId, GradeUtils.getUserID(), type), type);
    }

    /**
     * Answers a revoke request: type 2 agrees, type 3 withdraws one's own request.
     */
    public void orderRevoke(String orderId, String type) {
        // Comment is sent empty.
        postHttp(10, "Order/OrderRevoke", new String[]{"SerialNo", "UserId", "Type", "Comment"},
                values(orderId, GradeUtils.getUserID(), type, ""), type);
    }

    /**
     * Keeps the order of items, which must match the order of the keys array. Each item is joined
     * to "", so a null item becomes "null".
     */
    private static List<String> values(String... items) {
        List<String> values = new ArrayList<>();
        for (String item : items) {
            values.add("" + item);
        }
        return values;
    }

    /**
     * Reads that have no dltType use 0; only getadatar passes its own value.
     */
    private void getHttp(final int type, String uri, String[] keys, List<String> values) {
        if (view == null) {
            return;
        }
        getHttp(type, uri, keys, values, 0);
    }

    private void getHttp(final int type, String uri, String[] keys, List<String> values, final int dltType) {
        if (view == null) {
            return;
        }
        // The view's transformer is composed in first. The request runs on an io thread, and the
        // reply callbacks run on the Android main thread.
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
                        // The view may have been released while the request was in flight.
                        if (view == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getInt throws when Tag is missing, and the catch below reports that
                            // as a parse error.
                            if (jsonObject.getInt("Tag") != 1) {
                                if (type == 3) {
                                    view.orderInfoRevokeModel(null, type);
                                } else {
                                    view.error("" + jsonObject.optString("Message", "获取失败"), type);
                                }
                                return;
                            }
                            // isNull is true both for an absent key and for JSON null, so either
                            // one gives an empty string. Types 1 to 3 turn that into null or an
                            // empty list. For type 4, new JSONObject("") throws and ends in the
                            // catch.
                            String data = jsonObject.isNull("Data") ? "" : jsonObject.getString("Data");
                            if (type == 1) {
                                view.updateOrderDetail(TextUtils.isEmpty(data) ? null : GsonTools.changeGsonToBean(data, RoomOrderModel.class), type);
                            } else if (type == 2) {
                                // A null list from GsonTools is replaced by an empty one, so
                                // updateOrderRecord receives a list even when Data is empty.
                                List<RoomOrderRecordModel> list = TextUtils.isEmpty(data) ? null : GsonTools.fromJsonArray(data, RoomOrderRecordModel.class);
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                String now = jsonObject.optString("ServerTime", "");
                                if (TextUtils.isEmpty(now)) {
                                    // The fallback uses the same yyyy-MM-dd HH:mm:ss pattern as
                                    // the server's time text, read from the device clock.
                                    now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                                }
                                view.updateOrderRecord(list, now, type);
                            } else if (type == 3) {
                                view.orderInfoRevokeModel(TextUtils.isEmpty(data) ? null : GsonTools.changeGsonToBean(data, OrderInfoRevokeModel.class), type);
                            } else if (type == 4) {
                                // The fee-rate Data goes to the view as a raw JSONObject, together
                                // with the dltType the caller gave getadatar.
                                view.getadatarSuccess(new JSONObject(data), dltType);
                            }
                        } catch (Exception e) {
                            // Exceptions thrown while parsing or inside a view callback are both
                            // reported with the request's own type number.
                            e.printStackTrace();
                            view.error("数据解析失败", type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // onError may arrive after release(), so the view is checked first.
                        if (view != null) {
                            view.error("网络异常，请稍后再试", type);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void postHttp(final int type, String uri, String[] keys, final List<String> values, final String action) {
        if (view == null) {
            return;
        }
        // The first value is the order's SerialNo in every action call. It is captured here for
        // the cancel callback, which reports the order id rather than a message.
        final String orderId = values.get(0);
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
                        if (view == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A non-empty server Message is used for failures and also replaces
                            // each default success text.
                            String message = jsonObject.optString("Message", "");
                            if (jsonObject.getInt("Tag") != 1) {
                                view.error(TextUtils.isEmpty(message) ? "操作失败" : message, type);
                                return;
                            }
                            switch (type) {
                                case 5:
                                    view.cancelOrder(orderId, type);
                                    break;
                                case 6:
                                    view.deleteOrder(TextUtils.isEmpty(message) ? "订单已删除" : message, type);
                                    break;
                                case 7:
                                    view.orderAccept(TextUtils.isEmpty(message) ? "接单成功" : message, type);
                                    break;
                                case 8:
                                    view.orderFinish(TextUtils.isEmpty(message) ? "订单已完成" : message, type);
                                    break;
                                case 9:
                                    if (TextUtils.isEmpty(message)) {
                                        // An action of "2" picks the text for taking acceptance
                                        // back; any other value, "1" included, picks the text for
                                        // asking for acceptance.
                                        message = "2".equals(action) ? "已取消验收" : "已申请验收";
                                    }
                                    view.orderSubmit(message, type);
                                    break;
                                case 10:
                                    view.orderRevoke(TextUtils.isEmpty(message) ? "操作成功" : message, type);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.error("数据解析失败", type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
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
