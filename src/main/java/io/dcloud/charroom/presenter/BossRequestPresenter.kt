/*
 * Loads game, zone/server and tier lists and submits boss request orders, then reports each result
 * to an attached view together with an integer code (1 games, 2 zones, 3 tiers, 4 price ranges, 5
 * order submission). Network calls go through newGetHttp and newPOSTHttp, which run on the io
 * scheduler, switch back to the main thread and branch on that code. Zone and tier data are parsed
 * from locally cached JSON strings, not fetched over the network. Each result is cached in a field
 * and reused on later calls. The zone and tier paths share the gameid field and the
 * isGameZoneServer busy flag, so only one of them runs at a time.
 */
package io.dcloud.charroom.presenter

import android.text.TextUtils
import io.dcloud.H514D19D6.dream.App.MyApplication
import io.dcloud.H514D19D6.dream.entity.GameTierBean
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean
import io.dcloud.H514D19D6.dream.utils.Constants
import io.dcloud.H514D19D6.dream.utils.GsonTools
import io.dcloud.H514D19D6.dream.utils.SPHelper
import io.dcloud.H514D19D6.dream.utils.Util
import io.dcloud.charroom.interfaces.IBasePresenter
import io.dcloud.charroom.interfaces.IBossRquestView
import io.dcloud.charroom.models.PriceRangeModel
import io.dcloud.charroom.models.RmGameModel
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The view is nullable, and every callback reaches it through view?, so results that arrive after
 * release are dropped.
 */
class BossRequestPresenter(var view: IBossRquestView?) : IBasePresenter {
    /**
     * Cached game list from the server; once it is non-empty, getGameList rebuilds the view list
     * from it without a request.
     */
    private var gamelist: List<RmGameModel>? = null
    var issubdata: Boolean = false;//判断是否正在下单
    /**
     * Last game id asked for by either the zone or the tier path; both paths compare against it to
     * decide whether their cached list still applies.
     */
    private var gameid = ""

    private var gameZoneServerList: List<GameZoneServerListBean>? = null//游戏区服的列表
    private var currentBeanList: List<GameTierBean>? = null//游戏段位全部数据
    private var currentDuanTierList: List<GameTierBean.TierListBean>? = null//游戏对应的段位列表
    private var areaZoneList: List<GameZoneServerListBean.ZoneListBean>? = null//游戏对应的区服列表
    /**
     * Busy flag for the zone and tier paths; every exit of those paths must clear it, or later
     * calls return at once and do nothing.
     */
    private var isGameZoneServer: Boolean = false//是否正在解析游戏区服或段位数据

    /**
     * Only the view reference is dropped; requests already in flight still complete, but their
     * callbacks reach no view.
     */
    override fun release() {
        view = null
    }

    //获取游戏列表
    fun getGameList() {
        // A non-empty cache goes straight to initGame, so the game list is requested at most once
        // per presenter unless the response is empty.
        if (null != gamelist && gamelist!!.size > 0) {
            initGame()
            return
        }
        val METHOD: String = "Game/GetList"
        // No parameters are sent; the empty name array and empty value list stay paired by
        // position.
        val headerName = arrayOf<String>()
        val headerValue = arrayListOf<String>()
        newGetHttp(1, METHOD, headerName, headerValue)
    }

    //提交老板请求单
    fun subDataOrder(
        title: String,
        type: String,
        sex: String,
        gameid: String,
        zoneserverid: String,
        chatroomid: String,
        price: String,
        maxPrice: String,
        margin: String,
        hostuserid: String,
        userid: String,
        source: String,
        remarks: String,
        number: String,
        unit: String,
        version: String
    ) {
        // While this flag is true a second submission is ignored; the type 5 branch of newPOSTHttp
        // resets it on success, failure or error.
        if (issubdata) {
            return
        }
        val METHOD: String = "Order/AddSendOrder"
        // Names and values are matched by index, so the 16 names here must stay in the same order
        // as the 16 values below.
        val headerName = arrayOf(
            "Title",
            "Type",
            "Sex",
            "GameId",
            "ZoneServerID",
            "ChatRoomId",
            "Price",
            "MaxPrice",
            "Margin",
            "HostUserId",
            "UserId",
            "Source",
            "Remarks",
            "Number",
            "Unit",
            "Version"
        )
        // Each value is built by string concatenation with the parameter, giving one string per
        // name.
        val headerValue = arrayListOf(
            "" + title,
            "" + type,
            "" + sex,
            "" + gameid,
            "" + zoneserverid,
            "" + chatroomid,
            "" + price,
            "" + maxPrice,
            "" + margin,
            "" + hostuserid,
            "" + userid,
            "" + source,
            "" + remarks,
            "" + number,
            "" + unit,
            "" + version
        )
        // Type 5 routes the response to the order branch in newPOSTHttp, which reports sumorderOK
        // or the server's Message.
        newPOSTHttp(5, METHOD, headerName, headerValue)
    }

    //获取游戏区服
    fun getGameZoneServerList(gameid: String) {
        // A call made while another zone or tier lookup is running is dropped, not queued.
        if (isGameZoneServer) {
            return
        }
        isGameZoneServer = true//正在点击
        //区服的数据已经获取过了
        if (this.gameid == gameid && null != areaZoneList && areaZoneList!!.size > 0) {
            // Same game and zones already resolved: the cached list is reused and the busy flag is
            // cleared here, because no later step runs to clear it.
            view?.getAreaZoneListSuccess(areaZoneList, 2)
            isGameZoneServer = false//点击完成
            return
        }
        // The game id is stored before either path below, since getareaZoneListc matches against
        // this field and not against the argument.
        this.gameid = gameid
        //请求下来游戏已经存在的,根据需要判断是否更新区服数据
        if (gameZoneServerList != null && gameZoneServerList!!.size > 0) {
            //获取对应的
            getareaZoneListc()
            // getareaZoneListc clears the busy flag itself.
            return
        }
        //需要重新更新游戏区服的数据
        initGameZoneServerListBean()
    }

    //获取当前可选择的段位
    fun getCurrentDuanTierList(gameid: String) {
        if (isGameZoneServer) {
            return
        }
        isGameZoneServer = true//正在点击
        //段位的数据已经获取过了
        if (this.gameid == gameid && null != currentDuanTierList && currentDuanTierList!!.size > 0) {
            view?.getCurrentDuanTierList(currentDuanTierList, 3)
            isGameZoneServer = false//点击完成
            return
        }
        this.gameid = gameid
        //这个游戏已经解析过了
        if (currentBeanList != null && currentBeanList!!.size > 0) {
            // getcurrentDuanTierList clears the busy flag at its start, before it searches.
            getcurrentDuanTierList()
            return
        }
        //在缓存中取
        val t_GameTierlist = SPHelper.getFixedString(
            MyApplication.getInstance(),
            Constants.T_GameTierlist, ""
        )
        // The cached tier JSON is parsed on the calling thread, unlike the zone data, which is
        // parsed on the io scheduler.
        currentBeanList = GsonTools.fromJsonArray(t_GameTierlist, GameTierBean::class.java)
        getcurrentDuanTierList()
    }

    //获取不同的老板单价
    fun getGetSkillUnit(gameid: String) {
        // Type 4 sends the response to the price range branch of newPOSTHttp, which passes the
        // parsed list to onpricRange.
        val GAMENAME: String = "Skill/GetSkillUnitByGameID"
        val KEY_GAMEID = arrayOf("GameID")
        val VALUE_GAMEID = arrayListOf<String>()
        VALUE_GAMEID.add("" + gameid)
        newPOSTHttp(4, GAMENAME, KEY_GAMEID, VALUE_GAMEID)
    }

    //获取当前的所属的段位列表
    private fun getcurrentDuanTierList() {
        // The flag is cleared first, so every exit below leaves the presenter ready for another
        // lookup, including the early error return.
        isGameZoneServer = false//点击完成
        // Only the first entry whose gameID matches is used. If none matches, currentDuanTierList
        // keeps its previous value and that value is still sent to the view.
        for (gameTierBean: GameTierBean in currentBeanList!!) {
            if (gameid == gameTierBean.gameID.toString()) {
                currentDuanTierList = gameTierBean.tierList
                // A matched game with no tiers is reported as a type 3 error, and the view never
                // receives a tier list.
                if (currentDuanTierList == null || currentDuanTierList!!.size == 0) {
                    view?.error("解析错误", 3)
                    return
                }

                //特殊游戏修改一下段位数据
                if (TextUtils.equals("107", gameid)) {
                    for (gameTierBean: GameTierBean.TierListBean in currentDuanTierList!!) {
                        if (TextUtils.equals("最强王者", gameTierBean.tierName)) {
                            gameTierBean.tierName = "王者"
                        }
                    }
                } else if (TextUtils.equals("156", gameid) || TextUtils.equals("133", gameid)) {
                    //大师或传奇段位的等级列表只保留一个同名等级
                    for (gameTierBean: GameTierBean.TierListBean in currentDuanTierList!!) {
                        // In this branch gameid is 156 or 133, so the inner test selects 传奇, and
                        // each tier with that name is matched.
                        if (TextUtils.equals(
                                if (TextUtils.equals("107", gameid)) "大师" else "传奇",
                                gameTierBean.tierName
                            )
                        ) {
                            //替換
                            val list = arrayListOf<GameTierBean.TierListBean.LevelListBean>()
                            // The matched tier's level list is replaced by one new level with the
                            // same name as the tier, so the view offers one level under it.
                            val levelListBean = GameTierBean.TierListBean.LevelListBean()
                            levelListBean.levelName =
                                if (TextUtils.equals("107", gameid)) "大师" else "传奇"
                            list.add(levelListBean)
                            gameTierBean.levelList = list
                        }
                    }
                }
                // Stops at the first matching game, so each call edits at most one game's tiers.
                break
            }
        }
        view?.getCurrentDuanTierList(currentDuanTierList, 3)
    }


    //获取当前可选择的区
    private fun getareaZoneListc() {
        for (gameZoneServerListBean: GameZoneServerListBean in gameZoneServerList!!) {
            if (gameid == gameZoneServerListBean.gameID.toString()) {

                // Zone and server lists are reordered in place inside the cached
                // gameZoneServerList, so the new order persists for later calls.
                areaZoneList = gameZoneServerListBean.zoneList
                //将真的默认服务器找出来,并放到第一个
                for (zoneListBean: GameZoneServerListBean.ZoneListBean in areaZoneList!!) {
                    // Removing and reinserting keeps the list size, so the index stays valid.
                    // Example: [A, 默认服, B] at i=1 becomes [默认服, A, B], then i=2 checks B.
                    for (i: Int in 0 until zoneListBean.serverList.size) {
                        if (TextUtils.equals(
                                "默认服",
                                zoneListBean.serverList.get(i).serverName
                            )
                        ) {
                            //将默认服的移动到第一个位置
                            zoneListBean.serverList.add(
                                0,
                                zoneListBean.serverList.removeAt(i)
                            )
                        }
                    }
                }
                break
            }
        }
        // The flag is cleared even when no game matched; areaZoneList then still holds its
        // previous value, which is sent to the view.
        isGameZoneServer = false
        view?.getAreaZoneListSuccess(areaZoneList, 2)
    }

    //去解析游戏区服数据
    private fun initGameZoneServerListBean() {
        // Reading and parsing the cached zone JSON runs inside the observable, so subscribeOn
        // moves this work onto the io scheduler.
        val observable = Observable.create<Any> { e ->
            //解析
            try {
                val gameZoneServerListJson: String =
                    SPHelper.getFixedString(
                        MyApplication.getInstance(), Constants.T_GameZoneServerList, ""
                    )
                val gameZoneServerListBean = GsonTools.fromJsonArray(
                    gameZoneServerListJson, GameZoneServerListBean::class.java
                )
                e.onNext(gameZoneServerListBean)
                e.onComplete()
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A parse failure is passed to onError, which clears the busy flag and reports a
                // type 2 error.
                e.onError(ex)
            }

        }
        observable.compose(view?.observableTransformer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(bean: Any) {
                    // The emitted value is cast back to the list type that was produced above,
                    // because the stream is typed as Any.
                    gameZoneServerList = bean as List<GameZoneServerListBean>?

                    //获取对应的
                    getareaZoneListc();
                }

                override fun onError(e: Throwable) {
                    isGameZoneServer = false
                    view?.error("解析错误", 2)
                }

                override fun onComplete() {

                }
            })

    }

    /**
     * Game entries are copied into GameZoneServerListBean objects, so the view gets games in the
     * same bean type that the zone list uses.
     */
    private fun initGame() {
        var games = arrayListOf<GameZoneServerListBean>()
        if (gamelist == null) {
            // With no cached list the view still gets a success callback, but with an empty list.
            view?.getGameSuccess(games, 1)
            return
        }
        for (gamesBean in gamelist!!) {
            val zoneServerListBean = GameZoneServerListBean()
            zoneServerListBean.gameID = gamesBean.id
            zoneServerListBean.gameName = gamesBean.name
            zoneServerListBean.gameType = gamesBean.type
            zoneServerListBean.icon = gamesBean.img
            zoneServerListBean.gameLevel = gamesBean.gameLevel

            games.add(zoneServerListBean)
        }
        view?.getGameSuccess(games, 1)
    }


    /**
     * Shared GET helper; the type code is only used to label errors, because success always goes
     * to initGame.
     */
    private fun newGetHttp(type: Int, method: String, headerName: Array<String>, headerValue: List<String>) {
        val observable =
            io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewGet(
                method,
                headerName,
                headerValue
            )
        observable.compose(view?.observableTransformer as ObservableTransformer<String, String>?)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: String) {
                    Util.dismissLoading()
                    // An empty body produces no callback at all, and a Tag other than 1 is also
                    // ignored without reporting anything.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            val `object` = JSONObject(result)
                            val tag: Int = `object`.getInt("Tag")
                            if (tag == 1) {
                                val data: String = `object`.getString("Data")
                                val gamelist0: List<RmGameModel> =
                                    GsonTools.fromJsonArray(
                                        data, RmGameModel::class.java
                                    )
                                gamelist = (gamelist0)
                                initGame()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A JSON or parsing failure is reported the same way as a network
                            // error.
                            view?.error("请求错误", type)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Util.dismissLoading()
                    view?.error("请求错误", type)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Shared POST helper; type decides how the body is parsed, and any other type code is
     * dismissed without a callback.
     */
    private fun newPOSTHttp(type: Int, method: String, headerName: Array<String>, headerValue: List<String>) {
        val observable =
            io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewPost(method, headerName, headerValue)
        observable.compose(view?.observableTransformer as ObservableTransformer<String, String>?)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: String) {
                    Util.dismissLoading()
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            val `object` = JSONObject(result)
                            if (type == 4) {
                                val tag: Int = `object`.getInt("Tag")
                                if (tag == 1) {
                                    val data: String = `object`.getString("Data")
                                    val javabeans: List<PriceRangeModel> =
                                        GsonTools.fromJsonArray(
                                            data, PriceRangeModel::class.java
                                        )
                                    view?.onpricRange(javabeans)
                                }
                            } else if (type == 5) {
                                // Reset before Tag is read, so a rejected submission also allows
                                // the order to be submitted again.
                                issubdata = false
                                val tag: Int = `object`.getInt("Tag")
                                if (tag == 1) {
                                    view?.sumorderOK("")
                                } else {
                                    view?.error("" + `object`.getString("Message"), type)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Only the order path holds the in-progress flag, so only type 5
                            // resets it on failure.
                            if (type == 5) {
                                issubdata = false
                            }
                            view?.error("请求错误", type)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Util.dismissLoading()
                    if (type == 5) {
                        issubdata = false
                    }
                    view?.error("请求错误", type)
                }

                override fun onComplete() {}
            })
    }
}
