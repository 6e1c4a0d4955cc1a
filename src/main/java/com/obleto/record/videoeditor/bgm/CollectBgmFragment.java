/*
 * Shows the user's collected background music as a paged list inside the search screen, reusing
 * the search fragment's adapter, presenter and paging state. loadPage asks the presenter for page
 * pageIndex with 10 items, and onBgmCollected receives the response. It clears the adapter on page
 * 0, marks each returned item as collected, appends it, and advances pageIndex. When a collect
 * toggle happens in the list, onCollectStateChanged flags a reload and calls lazyLoad.
 */
package com.obleto.record.videoeditor.bgm;

import android.os.Bundle;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.obleto.found.R;
import com.obleto.foundlib.bo.BgmListBo;
import com.obleto.foundlib.bo.CollectBgmResponse;
import com.obleto.foundlib.bo.TCBGMInfo;

import java.util.ArrayList;

/**
 * 搜索页面的已收藏音乐列表
 */
public class CollectBgmFragment extends SearchBgmFragment implements SearchBgmListAdapter.OnCollectStateChangedListener
{

    /**
     * Stores the four values in the argument bundle, which Android keeps when the fragment is
     * recreated.
     */
    public static CollectBgmFragment newInstance8(String title, String bgmImg, String bgmPath, String bgmName)
    {
        CollectBgmFragment fragment = new CollectBgmFragment();
        Bundle args = new Bundle();

        args.putString("title", title);
        args.putString("bgm_img", bgmImg);
        args.putString("bgm_path", bgmPath);
        args.putString("bgm_name", bgmName);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 手动将音乐设置为收藏状态
     */
    public final void markAsCollected(ArrayList <TCBGMInfo> musicList)
    {
        // Sets status 1 on each item, since every item from the collect request is shown as
        // collected; an empty list changes nothing.
        for (TCBGMInfo musicInfo : musicList)
        {
            musicInfo.setMusicStatus(1);
        }
    }

    @Override
    public void onBgmCollected(CollectBgmResponse response)
    {
        // A null response shows the empty view and returns without advancing pageIndex, so the
        // same page is requested again next time.
        if (response == null)
        {
            showEmptyView2();
            return;
        }
        TCBGMManager.getInstance(getActivity()).updateBgmList(response.getData());
        // Page 0 is a first load or reload, so old rows are cleared before appending.
        if (pageIndex == 0)
        {
            adapter.clear();
        }

        if (!CollectionUtils.isEmpty(response.getData()))
        {
            markAsCollected(response.getData());

            adapter.addData(response.getData());
            adapter.loadMoreComplete();
        } else
        {
            // An empty or null page ends load-more instead of appending.
            adapter.loadMoreEnd(false);
        }
        // Checks bgmList, the list given to the adapter in initAdapter, rather than this page's
        // data alone.
        if (bgmList.size() > 0)
        {
            if (needScrollToTop)
            {
                RecyclerViewUtil.scrollToTop(userList);
                needScrollToTop = false;
            }
        } else
        {

            showEmptyView2();
        }
        // Advances even after an empty page; for example, after page 0 the next request asks for
        // page 1.
        pageIndex++;
    }

    @Override
    public void onMusicCollected(TCBGMInfo musicInfo)
    {
        adapter.toggleMusicCollect(musicInfo);
    }

    @Override
    public void onBgmListLoaded(BgmListBo bgmListBo)
    {

    }

    @Override
    public void onCollectStateChanged()
    {
        // Flags a reload, then calls lazyLoad to act on it.
        needLoad = true;
        lazyLoad();
    }

    @Override
    public void initAdapter()
    {
        adapter = new SearchBgmListAdapter(context, bgmList);
        // Registering this fragment routes collect toggles made in the list to
        // onCollectStateChanged.
        adapter.setOnCollectStateChangeListener(this);
        adapter.setFromPage(2);
    }

    @Override
    public void loadPage()
    {
        // Page size is fixed at 10 per request.
        presenter.collectBgm(pageIndex, 10);
    }

    //显示暂无音乐
    private void showEmptyView2() {
        // The empty view uses the no-collection text, with 15 dp converted to pixels for the
        // layout.
        adapter.setEmptyViewWithTextAndBackground(R.layout.load_empty_black_center, Cxt.getStr(R.string.no_collect_bg_music), R.drawable.common_empty_list, CommonTools.dpToPx(15), R.color.bg_16141A);
    }


}
