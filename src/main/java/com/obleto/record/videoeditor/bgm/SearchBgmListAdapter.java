/*
 * Shows background-music search results as list rows and keeps each track's collect state in step
 * across pages. Each TCBGMInfo is bound into a BgmSearchItemView, and the bound view is recorded
 * by position so refreshItemView can update a visible row in place without a rebind. Toggling
 * collect state rebinds only the collect button through a Bundle payload and then broadcasts the
 * new status through MarketEventManager. The adapter registers as a listener in its constructor,
 * and release must be called to unregister it.
 */
package com.obleto.record.videoeditor.bgm;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.TCBGMInfo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.i.IAdapter;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.record.videoeditor.bgm.view.BgmSearchItemView;
import com.obleto.record.videoeditor.common.widget.progress.SampleProgressButton;

import java.util.List;

public class SearchBgmListAdapter extends CommonBaseQuickAdapter<TCBGMInfo, BaseViewHolder>
    implements IMarketEventListener<MarketEventBo>, IAdapter {
    public Context context;
    public OnClickSubItemListener clickSubItemListener;
    public List<TCBGMInfo> dataList;
    public OnCollectStateChangedListener collectStateListener;
    public int fromPage;

    /**
     * Maps adapter position to the view last bound there. convertItem fills it and refreshItemView
     * reads it, so positions that have never been bound have no entry.
     */
    public SparseArray<BgmSearchItemView> itemViews = new SparseArray<>();

    public SearchBgmListAdapter(Context context, List<TCBGMInfo> dataList) {
        super(R.layout.yj_market_found_search_bgm_item_layout, dataList);
        this.context = context;
        this.dataList = dataList;
        // The manager holds this adapter from construction until release is called.
        MarketEventManager.getInstance().addListener(this);
    }

    /**
     * Writes straight into the cached row view and returns quietly if that position has no bound
     * view. Status 2 shows the progress button instead of the play icon, and a playState of 1
     * shows the pause drawable.
     */
    public void refreshItemView(int position, TCBGMInfo info) {
        BgmSearchItemView view = itemViews.get(position);
        if (view == null) {
            return;
        }
        ImageLoaderUtils.setImageRandomRound2(4.0F, info.coverUrl, view.coverIcon);
        view.authorText.setText(info.author);
        view.nameText.setText(info.name);
        view.setTag(position);
        view.setPosition(position);
        if (info.status == 2) { // 显示进度条，隐藏播放按钮
            view.processButton.setVisibility(View.VISIBLE);
            view.processButton.setProgress(info.progress);
            view.playIcon.setVisibility(View.GONE);
        } else {
            view.processButton.setVisibility(View.GONE);
            view.playIcon.setVisibility(View.VISIBLE);
        }
        if (info.playState == 1) {
            view.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.yj_found_ic_music_pause));
        } else {
            view.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.yj_found_ic_music_play));
        }
        // The "use music" text appears only for status 3 with a non-zero playState. The else
        // branch hides only that text and leaves the wave icon as it was.
        if (info.status == 3 && info.playState != 0) {
            view.useMusicText.setVisibility(View.VISIBLE);
            view.waveIcon.setVisibility(View.GONE);
        } else {
            view.useMusicText.setVisibility(View.GONE);
        }
    }

    @Override
    public void convertItem(BaseViewHolder helper, TCBGMInfo item) {
        BgmSearchItemView view = helper.getView(R.id.item_layout_root);
        view.setFromPage(fromPage);
        view.bindMusicInfo(item);
        view.setOnClickSubItemListener(clickSubItemListener);
        // A recycled view can still sit under its old position. Removing that entry first keeps
        // each view under a single key, so refreshItemView cannot write into a view that now shows
        // another item.
        int oldIndex = itemViews.indexOfValue(view);
        if (oldIndex >= 0) {
            itemViews.removeAt(oldIndex);
        }
        itemViews.put(helper.getAdapterPosition(), view);
    }

    public void setOnClickSubItemListener(OnClickSubItemListener clickSubItemListener) {
        this.clickSubItemListener = clickSubItemListener;
    }

    public interface OnItemClickListener {
    }

    public interface OnClickSubItemListener {
        void onSubItemClick(SampleProgressButton progressButton, int position);

        void onCollectClick(TCBGMInfo musicInfo);
    }

    public interface OnCollectStateChangedListener {
        void onCollectStateChanged();
    }

    public void setOnCollectStateChangeListener(OnCollectStateChangedListener collectStateChangeListener) {
        this.collectStateListener = collectStateChangeListener;
    }

    /**
     * 切换音乐收藏状态 不收藏->收藏
     * 收藏->不收藏
     */
    public void toggleMusicCollect(TCBGMInfo musicInfo) {
        if (EmptyUtils.isNotEmpty(dataList)) {
            // Status 1 becomes 2, and any other value becomes 1. For example, 2 becomes 1 and 0
            // becomes 1.
            musicInfo.setMusicStatus(musicInfo.getMusicStatus() == 1 ? 2 : 1);
            Bundle payload = new Bundle();
            payload.putInt("musicStatus", musicInfo.getMusicStatus());
            // Adapter positions count header views, so data index 3 with one header maps to
            // position 4. The Bundle payload routes the update to the partial bind in
            // onBindViewHolder.
            notifyItemChanged(dataList.indexOf(musicInfo) + getHeaderLayoutCount(), payload);
            // Tagging the event with fromPage lets listeners on other pages refresh, while
            // onMarketEvent ignores events carrying its own page value.
            MarketEventBo bo = new MarketEventBo();
            bo.setMusicId(musicInfo.getMusicId());
            bo.setMusicStatus(musicInfo.getMusicStatus());
            bo.setFrom(fromPage);
            MarketEventManager.getInstance().dispatchEvent(bo);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read, and it must be a Bundle. A missing musicStatus defaults
        // to 2, which shows the uncollected icon. An empty payload list falls through to a full
        // bind.
        if (EmptyUtils.isNotEmpty(payloads)) {
            Bundle payload = (Bundle) payloads.get(0);
            if (payload != null) {
                int musicStatus = payload.getInt("musicStatus", 2);
                ImageView collectBtn = holder.getView(R.id.btn_collect);
                if (musicStatus == 1) {
                    collectBtn.setBackgroundResource(R.drawable.already_collect_icon);
                } else {
                    collectBtn.setBackgroundResource(R.drawable.music_collect_icon);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onMarketEvent(MarketEventBo eventBo) {
        if (eventBo != null) {
            int from = eventBo.getFrom();
            // Drops events from the same page, which includes this adapter's own dispatch.
            if (from == fromPage) {
                return;
            }
            // On page 2, a registered collect listener takes over and the per-row refresh is
            // skipped. Without a listener, the code falls through to the loop.
            if (fromPage == 2) {
                if (collectStateListener != null) {
                    collectStateListener.onCollectStateChanged();
                    return;
                }
            }
            // Only the first row with a matching music id is refreshed, and with no payload it
            // gets a full rebind.
            for (TCBGMInfo musicInfo : mData) {
                if (musicInfo != null && musicInfo.getMusicId() == eventBo.getMusicId()) {
                    notifyItemChanged(mData.indexOf(musicInfo) + getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

    /**
     * Unregisters from the manager and drops the collect listener. The cached item views and the
     * click listener are kept.
     */
    @Override
    public void release() {
        MarketEventManager.getInstance().removeListener(this);
        this.collectStateListener = null;
    }

    /**
     * Set this before rows bind or events fire, because each item view and every dispatched event
     * take the current value.
     */
    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
