/*
 * Shows a paged list of videos for one music track, using a staggered grid layout. The companion's
 * getInstance sets up the fragment: it stores the music id in the arguments and fills the request
 * key and shared request parameters. It also installs a callback that supplies the load
 * observable, tags each returned item and logs failures. When the view is ready, onViewInitialized
 * hands the id and fixed settings to the adapter. It also adds a decoration that sets margins by
 * span index and list position.
 */
package com.obleto.record.videorecord.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.found.adapter.FoundVideoType2Adapter
import com.obleto.foundlib.bo.MusicDetailResponse
import com.obleto.foundlib.builer.BaseFragmentBuilder
import com.obleto.foundlib.constants.Constants
import com.obleto.foundlib.fragment.BaseListFragment2
import com.obleto.foundlib.utils.ZipRequestUtil
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.UserTextBo
import io.reactivex.rxjava3.core.Observable

/**
 * @desc 原创音乐Fragment
 */
class OriginMusicFragment : BaseListFragment2<MusicDetailResponse, UserTextBo, FoundVideoType2Adapter>() {

    companion object {
        @JvmStatic
        fun getInstance(musicId:Int): OriginMusicFragment {

            val fragment = OriginMusicFragment()
            // The music id goes into the arguments so that onViewInitialized can read it back
            // later.
            fragment.arguments = BaseFragmentBuilder()
                .setNeedRefresh(false)
                .setEnabledEventBus(false)
                .setLayoutManagerType(4)
                .setPreLoadNum(4)
                .putInt2("musicId",musicId)
                .buildArguments()
            val url = Constants.getMusicVideoListUrl(musicId,0,10)
            // The request key is the URL up to the first "?", so the query values do not become
            // part of the key; a URL with no "?" is kept whole.
            fragment.requestKey = url.split("?")[0]
            // Entries are put into the map the fragment exposes as requestParams, with page size
            // 10 matching the URL built above.
            val params = fragment.requestParams
            params["pageSize"] = 10
            params["version"] = 1
            params["musicId"] = musicId
            fragment.callback = object :BaseListFragment2.SimpleCallback<MusicDetailResponse>(){
                override fun loadObservable(data: MusicDetailResponse?): Observable<MusicDetailResponse>? {
                    // The incoming data is asserted non-null, so a null argument throws a
                    // NullPointerException here.
                    return ZipRequestUtil.getListAndClickOrFocusObservable(true,false,false,data!!)
                }

                override fun onFailed() {
                    super.onFailed()
                    YjLog.appInfoLog(fragment.className,"加载数据失败")
                }

                override fun interceptData(data: MusicDetailResponse?): Boolean {
                    // Every returned item gets textType 2 before the base class decides. A null
                    // response or a null list skips tagging, and the super result is always
                    // returned unchanged.
                    if(data != null && data.data != null){
                        for(bo in data.data){
                            bo.textType = 2
                        }
                    }
                    return super.interceptData(data)
                }

            }
            return fragment
        }
    }

    override fun onViewInitialized() {
        super.onViewInitialized()
        adapter.setQueryChannel3(33)
        adapter.setVersion2(1)
        // Falls back to -1 when there are no arguments or no stored id.
        adapter.setMusicId2(arguments?.getInt("musicId")?:-1)
        mBinding1.refreshLayout.setBackgroundColor(Cxt.getColor(com.obleto.found.R.color.bg_1D1A22))
        kotlin.run {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration(){
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // This cast assumes a StaggeredGridLayoutManager; any other layout manager's
                    // params would throw ClassCastException.
                    val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                    // Even span indexes get 12dp left and 4dp right, and odd ones get the mirror.
                    // Adjacent spans therefore have 8dp between them and 12dp at the outer edges.
                    if(layoutParams.spanIndex % 2 == 0){
                        layoutParams.leftMargin = CommonTools.dpToPxWithContext(context,12)
                        layoutParams.rightMargin = CommonTools.dpToPxWithContext(context,4)
                    }else{
                        layoutParams.leftMargin = CommonTools.dpToPxWithContext(context,4)
                        layoutParams.rightMargin = CommonTools.dpToPxWithContext(context,12)
                    }
                    // Header views are subtracted from the position. With one header, adapter
                    // position 0 becomes -1, and positions 1 and 2 become 0 and 1.
                    val pos = parent.getChildAdapterPosition(view) - adapter.headerLayoutCount

                    // The first two items get no top margin. Position -1 (the first header when
                    // there is one) gets 1dp on top and a 12dp right margin. Every other item gets
                    // 7dp on top.
                    when(pos){
                        0,1 ->{
                            layoutParams.topMargin = CommonTools.dpToPxWithContext(context,0)
                        }
                        -1 ->{
                            layoutParams.topMargin = CommonTools.dpToPxWithContext(context,1)
                            layoutParams.rightMargin = CommonTools.dpToPxWithContext(context,12)
                        }
                        else ->{
                            layoutParams.topMargin = CommonTools.dpToPxWithContext(context,7)
                        }

                    }
                }
            })
        }
    }
}
