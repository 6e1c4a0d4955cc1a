/*
 * Fetches search hot words for a channel by sending the user's local search history to the server,
 * then shows them in a LoopFlipperView as single-line TextViews that cycle on a timer. fetchWords
 * runs the chain on the io scheduler: local history is read, turned into keyword/timestamp maps,
 * JSON-encoded and URL-encoded into the request URL, and the HostBo reply is delivered on the main
 * thread. applyResult chooses between the scrolling list, the single default word or a hint
 * string, and showWords rebuilds the flipper's children and restarts flipping. findMatch and
 * jumpToRelation map typed search text back to a hot word and launch the target its relationType
 * selects. The history helpers trim stored records before each read and stream them per channel or
 * for topics.
 */
package com.obleto.prirarix.item.view.search.element.kt

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.HostBo
import com.obleto.prirarix.item.comm.Constants
import com.obleto.prirarix.item.view.search.element.ChannelType
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager
import com.obleto.prirarix.item.view.search.widget.kt.LoopFlipperView
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.MiniAppletResponse
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.db.dao.SearchHistoryDAO
import com.obleto.prirarix.personalized.db.entity.SearchHistoryVO
import com.obleto.prirarix.personalized.utils.BaseWechatUtils
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URLEncoder
import java.util.HashMap

/**
 * 搜索词：基本逻辑
 *
 */
object SearchWordsMgr {

    /**
     * 顶部搜索热词
     */
    @JvmStatic
    fun loadWords(context: Context?): Single<HostBo> {
        // Uses the GLOBAL channel with cacheTime 0, so requestWords takes the uncached getAsync
        // path.
        return fetchWords(context)
    }

    /**
     * 顶部搜索热词：全局搜索
     */
    @JvmStatic
    fun loadSearchWords(context: Context?, viewFlipper: LoopFlipperView?,
                        @ColorInt textColor:Int,
                        dataCallback: ((Boolean) -> Unit),
                        clickCallback:((HostBo.SearchWordBean?)->Boolean)?) {
        // Flipping is paused while the request runs; on success showWords restarts it with new
        // views, and on failure startFlip resumes the old ones.
        stopFlip(viewFlipper)

        // A cacheTime of 30 is above zero, so the request goes through getWithCache.
        fetchWords(context, ChannelType.GLOBAL, 30)
                .subscribe(
                        { result: HostBo? ->
                            applyResult(viewFlipper, textColor, clickCallback, dataCallback, result)
                        },
                        { error: Throwable? ->
                            dataCallback(false)
                            startFlip(viewFlipper)
                        }
                )
    }

    /**
     * 显示单个搜索词，为空时显示默认提示
     */
    @JvmStatic
    @JvmOverloads
    fun showSingleWord(viewFlipper: LoopFlipperView?, searchWord: String?, @ColorInt textColor: Int,
                       clickCallback: ((HostBo.SearchWordBean?)->Boolean)? = null) {
        // Null or empty text falls back to the msg4 hint string, so exactly one line is shown; the
        // empty string passed by applyResult lands here too.
        val defaultKeyword = searchWord?.takeIf { s->s.length>0 }
                ?: Cxt.getStr(R.string.itemlist_serach_item_hint_msg4)
        val defaultWords = arrayListOf(HostBo.SearchWordBean(
                searchName = defaultKeyword
        ))
        // showWords calls startFlip after adding the view, so this stop and that start bracket the
        // rebuild.
        stopFlip(viewFlipper)
        showWords(viewFlipper, defaultWords, textColor, clickCallback)
    }

    /**
     * 顶部搜索热词：滚动展示
     */
    @JvmStatic
    fun showWords(viewFlipper: LoopFlipperView?, searchWords: List<HostBo.SearchWordBean>?,
                  @ColorInt textColor: Int,
                  clickCallback: ((HostBo.SearchWordBean?) -> Boolean)?) {
        // A null flipper makes the whole call a no-op; nothing is stopped or started.
        viewFlipper ?: return
        // All previous children are dropped, so each call replaces the shown words rather than
        // appending to them.
        viewFlipper.removeAllViews()
        // Only a null list gets the msg2 hint; an empty list adds no views but still reaches
        // startFlip.
        val words = searchWords ?: arrayListOf(HostBo.SearchWordBean(searchName=Cxt.getStr(R.string.itemlist_serach_item_hint_msg2)))
        for (bean in words) {
            val content = TextView(viewFlipper.context)
            // The bean is stored as the tag only when a click callback exists, since the click
            // handler below is its only reader.
            if (clickCallback != null) {
                content.tag = bean
            }
            content.id = View.generateViewId()
            content.text = bean.searchName ?: ""
            content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            content.setTextColor(textColor)
            content.maxLines = 1
            content.gravity = Gravity.CENTER_VERTICAL
            content.ellipsize = TextUtils.TruncateAt.END
            if (clickCallback != null) {
                // The caller's callback runs first and returns true when it handled the word; on
                // false the word's searchName opens global search. A tag that is not a
                // SearchWordBean gives the callback null and, if unhandled, opens nothing.
                ViewModifyUtils.bindThrottledClick(content, { v ->
                    val tag = v.tag
                    val bo = tag as? HostBo.SearchWordBean
                    val handledByCaller = clickCallback(bo)
                    if (!handledByCaller) {
                        bo?.let {
                            ACTLaunch.getInstance().openGlobalSearchWithKeyword(it.searchName)
                        }
                    }
                })
            }
            // Each word view fills the flipper in both directions.
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            viewFlipper.addView(content, lp)
        }
        // Flipping is started even when only one view, or none, was added.
        startFlip(viewFlipper)
    }

    /**
     * Runs only on a successful fetch; every branch ends in dataCallback(true), while the error
     * path in loadSearchWords reports false.
     */
    private fun applyResult(viewFlipper: LoopFlipperView?, @ColorInt textColor: Int,
                            clickCallback: ((HostBo.SearchWordBean?) -> Boolean)?,
                            dataCallback: ((Boolean) -> Unit), result: HostBo?) {
        // The ABTestID is saved for the GLOBAL panel title before any view work; a null result
        // saves null.
        FilterPickManager.getInstance().savePanelTitle(ChannelType.GLOBAL.searchType, result?.ABTestID)
        // Calling run on the possibly null list lets isNullOrEmpty treat null and empty alike, so
        // needScroll is true only with at least one word.
        var needScroll: Boolean = result?.scrollSearchText?.scrollTextList
                .run { !isNullOrEmpty() }
        if (needScroll) {
            // Fallback of 3000 ms. When needScroll holds, scrollSearchText is non-null, so both
            // apply blocks run: scrollTime 10 seconds becomes 10000 ms, while a scrollTime of 0
            // gives 0, which is under 1 and resets to 3000.
            var interval=3000.0
            result?.scrollSearchText?.apply{
                interval = scrollTime    // 服务端返回过来的数据时间是秒单位.
            }?.apply {  //如果需要滚动, 那么就会有一个滚动时间
                interval *= 1000
                if (interval < 1)
                    interval = 3000.0
                //10s->10000ms
            }
            // The Double is truncated to Int milliseconds, so a scrollTime of 2.5 gives 2500.
            viewFlipper?.flipInterval=interval.toInt()
            showWords(viewFlipper, result?.scrollSearchText?.scrollTextList, textColor, clickCallback)
        }else
            if (result?.searchResponse != null) {
                //顶部的搜索框热词：第一次默认数据
                with(result.searchResponse?.searchName) {
                    // The default word's searchName may be null or empty, in which case
                    // showSingleWord shows the msg4 hint.
                    showSingleWord(viewFlipper, this, textColor, clickCallback)
                }
            }else{ //无滚动数据也无默认热词, 默认为空
                // The empty string makes showSingleWord fall back to the msg4 hint.
                showSingleWord(viewFlipper, "", textColor, clickCallback)
            }
        dataCallback(true)
    }

    /**
     * Null-safe wrappers, so a missing flipper is simply ignored by both the fetch path and Java
     * callers.
     */
    @JvmStatic
    fun startFlip(viewFlipper: LoopFlipperView?) {
        viewFlipper?.startFlipping()
    }

    @JvmStatic
    fun stopFlip(viewFlipper: LoopFlipperView?) {
        viewFlipper?.stopFlipping()
    }

    /**
     * 搜索热词：从服务端和本地搜索历史中查询 匹配的搜索热词
     */
    @JvmStatic
    fun findWordForSearch(hostWordData: HostBo?, searchContent: String?): HostBo.SearchWordBean? {
        // With isJump true a word counts as found only if jumpToRelation returned true; a name
        // match whose jump returns false is skipped and scanning continues, so a later item with
        // the same name may be launched instead.
        return findMatch(hostWordData, searchContent, true)
    }

    @JvmStatic
    fun findWordPosition(hostWordData: HostBo?, searchContent: String?): Pair<HostBo.SearchWordBean,
            Int> {
        // Positions are 1-based: a match on the default word and a miss both report 1.
        var defPos = 1
        findMatch(hostWordData, searchContent, false)?.let {
            // A match on the default searchResponse bean returns position 1 without looking in the
            // scroll list.
            if (it is HostBo.SearchResponseBean) {
                return Pair(it, defPos)
            }
            // indexOf adds the 0-based index, so the third scroll word gives 1 + 2 = 3; an item
            // not in the list gives 1 + (-1) = 0.
            hostWordData?.scrollSearchText?.scrollTextList?.let { ls->
                defPos += ls.indexOf(it)
            }
            return Pair(it, defPos)
        }
        // On a miss the returned bean has relationType 0, which hasJumpTarget and jumpToRelation
        // both reject.
        return Pair(HostBo.SearchWordBean(relationType = 0), defPos)
    }

    /**
     * 热词或历史是否可以跳转
     */
    @JvmStatic
    fun <T : HostBo.SearchWordBean> hasJumpTarget(data: T): Boolean {
        // Types 1 to 7 and 12 are accepted, the same set jumpToRelation has cases for; any other
        // value returns false.
        return when (data.relationType) {//跳转类型，1，专题;2,宝贝;3,第三方地址url;4,门店
            1, 2, 3,
            4, 5,
            6, 7,
            12 -> true
            else -> false
        }
    }

    /**
     * 跳转做处理
     */
    @JvmStatic
    fun <T : HostBo.SearchWordBean> jumpToRelation(data: T): Boolean {
        // Returns whether the word was treated as handled; findMatch relies on this, since with
        // isJump a false result makes it keep searching.
        return when (data.relationType) {
            // relationId is turned into a String for the topic lookup, while type 2 passes it
            // unchanged.
            1 -> {
                ACTLaunch.getInstance()
                        .openSpecialTopicById(data.relationId.toString())
                true
            }
            2 -> {
                ACTLaunch.getInstance()
                        .openItemDetailById(data.relationId)
                true
            }
            // Types 3 and 4 need non-empty relationContent and return false without launching
            // otherwise.
            3 -> {
                if (!data.relationContent.isNullOrEmpty()) {
                    ACTLaunch.getInstance()
                            .openWebUrl(data.relationContent)
                    true
                } else false
            }
            4 -> {
                if (data.relationContent.isNotEmpty()) {
                    ACTLaunch.getInstance()
                            .openStoresByCode(data.relationContent)
                    true
                } else false
            }
            // The live room opens only if a top activity exists, but true is returned either way,
            // so findMatch stops at this word even when nothing opened.
            5 -> {
                ActivityManagers.getInstance().topActivity?.let {
                    ACTLaunch.getInstance()
                            .openLiveRoom(it, data.relationId, 0, data.searchType)
                }
                true
            }
            // canOpenRoute returns false for every routeType, so type 6 never counts as handled.
            6 -> {
                canOpenRoute(data.relationId)
            }
            // Types 7 and 12 return true right after starting their launch, whatever its outcome;
            // type 12 only starts an asynchronous request.
            7 -> {
                ACTLaunch.getInstance().openDouyinLive(data.relationContent)
                true
            }
            12 -> {
                jumpMiniAppLetLiveRoom(data.relationId.toString())
                true
            }
            else -> {
                false
            }
        }
    }

    fun canOpenRoute(routeType: Int): Boolean {
        return false
    }

    /**
     * 请求小程序的信息跳转到微信直播间
     */
    fun jumpMiniAppLetLiveRoom(roomId: String) {
        // The mini program details arrive only through this subscriber, so jumpToRelation has
        // already returned true before the launch is known to happen.
        BaseWechatUtils().requestMiniAppletByUrl("7",
                object : BaseYJSubscriber<MiniAppletResponse>() {
                    override fun doNext(t: MiniAppletResponse?) {
                        t?.apply {
                            // A reply without data ends the callback with no launch and no toast.
                            if (t.data == null) return@apply
                            WxMiniProgramBo().apply {
                                // The query map holds appCont and shopId from Authentication plus
                                // the room id; buildShareUrl merges it with the returned path, and
                                // the result replaces the bo's path.
                                HashMap<String, String>().apply {
                                    this["appCont"] = "" + Authentication.getInstance().authAppCont
                                    this["shopId"] = "" + Authentication.getInstance().shopId
                                    this["roomId"] = roomId
                                }.let {
                                    ShareOtherUtils.buildShareUrl(t.data.path, it)
                                }.apply {
                                    path = this
                                }
                                // App id, user name and program type are copied from the reply
                                // before launchMiniProgram receives the filled bo.
                                appId = t.data.weixinAppId

                                id = t.data.userName
                                miniprogramType = t.data.miniProgramType
                                ShareOtherUtils.launchMiniProgram(this)
                            }
                        }
                    }

                    // A toast is shown only when a message is present; otherwise the error passes
                    // silently.
                    override fun doNextError(errorCode: Int, errorMessage: String?) {
                        if (!StringUtils.isNullOrEmpty(errorMessage)) {
                            CommonTools.showToastMessage(Cxt.get(), errorMessage)
                        }
                    }
                })
    }

    /**
     * A null hot word never matches. Names compare with exact, case-sensitive equality, and a null
     * searchName equals a null searchContent. The && short-circuits, so jumpToRelation runs only
     * after a name match.
     */
    fun <T : HostBo.SearchWordBean> matchesSearch(hot: T?, searchContent: String?, isJump: Boolean): Boolean {
        return hot?.let { w ->
            w.searchName == searchContent && if (isJump) jumpToRelation(w) else true
        } ?: false
    }

    /**
     * 在热词列表中查找内容匹配的选项
     * 查到对应项后，是否需要按热词选项的跳转类型做对应的跳转逻辑处理
     */
    fun findMatch(hostWordData: HostBo?, searchContent: String?, isJump: Boolean): HostBo.SearchWordBean? {
        // Scroll words are checked in list order and the first match wins; searchResponse is tried
        // only when none matched.
        var matched: HostBo.SearchWordBean? = null
        hostWordData?.let { data ->
            //consider scroll
            data.scrollSearchText?.scrollTextList?.let {
                if (it.isNotEmpty()) {
                    var index = 0
                    while (index < it.size) {
                        if (matchesSearch(it[index], searchContent, isJump)) {
                            matched = it[index]
                            break
                        }
                        index++
                    }
                }
            }
            if (matched == null) {
                //不在热词列表中时匹配默认热词
                if (matchesSearch(data.searchResponse, searchContent, isJump)) {
                    matched = data.searchResponse
                }
            }
        }
        return matched
    }

    /**
     * The URL carries the channel's originalChannelId and the encoded history string.
     * singleOrError makes the Single fail if the emitter completes without a value or emits more
     * than one.
     */
    private fun fetchRemoteWords(channelId: ChannelType, cacheTime: Int, s: String?)
            : Single<HostBo> {
        val url = Constants.getSearchPageUrl(channelId.originalChannelId, s)
        return Observable.create<HostBo> {
            requestWords(cacheTime, url, it)
        }.subscribeOn(Schedulers.io())
                .singleOrError()
    }

    /**
     * 记录时间戳(选中的时间戳)
     * 根据所属频道，获取用户的搜索记录数据，准备做编码处理
     */
    @JvmStatic
    @JvmOverloads
    fun fetchWords(context: Context?, channelId: ChannelType=ChannelType.GLOBAL,
                   cacheTime: Int = 0)
            : Single<HostBo> {
        // History is read on the io thread; flatMap and map turn each record into a keyword map,
        // toList gathers them, and the encoded JSON feeds fetchRemoteWords. The final HostBo is
        // observed on the main thread.
        return Observable.create<List<SearchHistoryVO>> { emitter ->
            loadLocalHistory(channelId, emitter)
        }.subscribeOn(Schedulers.io())
                .flatMap {
                    fromList(it)
                }.map {
                    toKeywordMap(it)
                }.toList()
                .map {
                    toEncodedJson(it)
                }
                .flatMap { s ->
                    fetchRemoteWords(channelId, cacheTime, s)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * URLEncoder with UTF-8 escapes the JSON for a query string, so [{"keyword":"a"}] becomes
     * %5B%7B%22keyword%22%3A%22a%22%7D%5D and a space becomes +.
     */
    private fun toEncodedJson(it: List<HashMap<String, Any>>): String =
            URLEncoder.encode(GsonUtils.toJson(it), "utf-8")

    /**
     * Every record yields a keyword entry; timestamp is added only when clickTime is non-empty, so
     * a record without a click time sends only its keyword.
     */
    private fun toKeywordMap(it: SearchHistoryVO): HashMap<String, Any> {
        return HashMap<String, Any>().apply {
            this["keyword"] = it.content
            if (EmptyUtils.isNotEmpty(it.clickTime)) {
                this["timestamp"] = it.clickTime!!
            }
        }
    }

    private fun fromList(it: List<SearchHistoryVO>): ObservableSource<SearchHistoryVO> =
            Observable.fromIterable(it)

    /**
     * @param cacheTime 0:不启用缓存
     */
    private fun requestWords(cacheTime: Int, url: String?,
                             emitter: ObservableEmitter<HostBo>) {
        // A cacheTime above 0 is passed to getWithCache; 0 or any negative value uses getAsync
        // with no cache.
        when {
            cacheTime > 0 -> {
                YJApiNetTools.getInstance().getWithCache(url, cacheTime, emitter, HostBo::class.java)
            }
            else -> YJApiNetTools.getInstance().getAsync(url, emitter, HostBo::class.java)
        }
    }

    /**
     * 搜索记录
     */
    fun loadLocalHistory(channelId: ChannelType, emitter: ObservableEmitter<List<SearchHistoryVO>>) {
        //查询本地搜索记录!!!
        val dao = SearchHistoryDAO()
        // Records are filtered by the channel's searchType.
        val result = dao.listBySubtype(channelId.searchType)
        //emitter已被取消则直接放弃返回的数据
        if (!emitter.isDisposed) {
            // If the subscriber is already disposed, neither onNext nor onComplete is sent and the
            // query result is dropped.
            emitter.onNext(result)
            emitter.onComplete()
        }
    }

    /**
     * 按频道查询搜索记录
     */
    fun observeHistory(historyDAO: SearchHistoryDAO?, channelId: Int)
            : Observable<List<SearchHistoryVO>> {
        return Observable.create<List<SearchHistoryVO>> {
            refreshHistory(historyDAO, channelId, it)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun refreshHistory(dao: SearchHistoryDAO?, channelId: Int,
                               it: ObservableEmitter<List<SearchHistoryVO>>) {
        // Trimming runs before the read so the list reflects the trimmed store; a null DAO skips
        // both and only completes.
        dao?.trimSubtype(channelId)
        val sub = dao?.listBySubtype(channelId)
        // Only a non-empty list is emitted; with no history the subscriber gets onComplete without
        // onNext, unlike observeAllHistory.
        if (sub?.isNotEmpty() == true) {
            it.onNext(sub)
        }
        it.onComplete()
    }

    /**
     * 返回所有的搜索记录
     */
    fun observeAllHistory(historyDAO: SearchHistoryDAO): Observable<List<SearchHistoryVO>> {
        return Observable.create<List<SearchHistoryVO>> {
            refreshAllHistory(historyDAO, it)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun refreshAllHistory(historyDAO: SearchHistoryDAO,
                                  it: ObservableEmitter<List<SearchHistoryVO>>) {
        historyDAO.trimTopic()
        val sub = historyDAO.listTopic()
        // A null topic list is replaced with an empty one, so subscribers always get exactly one
        // onNext before onComplete.
        it.onNext(sub ?: emptyList())
        it.onComplete()
    }
}
