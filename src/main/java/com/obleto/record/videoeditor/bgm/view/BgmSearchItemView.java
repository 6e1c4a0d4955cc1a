/*
 * Renders one row of a background-music search list. bindViewHolder looks up the child views once
 * and wires the use-music and collect clicks to a SearchBgmListAdapter.OnClickSubItemListener, and
 * bindMusicInfo then fills those views from a TCBGMInfo. The click handlers read subItemListener,
 * position and musicInfo at click time, so these can be set after bindViewHolder. bindViewHolder
 * must run before bindMusicInfo, which dereferences the looked-up views, and fromPage must be set
 * before binding for it to affect the collect icon.
 */
package com.obleto.record.videoeditor.bgm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.bo.TCBGMInfo;
import com.obleto.record.videoeditor.bgm.SearchBgmListAdapter;
import com.obleto.record.videoeditor.common.widget.progress.RoundProgressButton;
import com.obleto.record.videoeditor.common.widget.progress.SampleProgressButton;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * BGM 搜索列表项
 */

public class BgmSearchItemView extends YJBaseItemView
{
    public TextView nameText;
    public TextView authorText;
    public TextView useMusicText;
    public SampleProgressButton useButton;
    public ImageView collectIcon;
    public View containerView;
    public TCBGMInfo musicInfo;
    public View removedView;
    public ImageView coverIcon;
    public ImageView playIcon;
    public int fromPage;
    public ImageView waveIcon;
    public RoundProgressButton processButton;
    public int position;
    public SearchBgmListAdapter.OnClickSubItemListener subItemListener;

    public BgmSearchItemView(@NonNull Context context) {
        super(context);
    }

    public BgmSearchItemView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public BgmSearchItemView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_item_bgm_search;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        nameText = holder.findTextView(R.id.bgm_tv_name);
        authorText = holder.findTextView(R.id.bgm_author_name);
        useMusicText = holder.findTextView(R.id.btn_use_music);
        playIcon = holder.findImageView(R.id.iv_music_play);
        coverIcon = holder.findImageView(R.id.ic_cover);
        waveIcon = holder.findImageView(R.id.iv_wave);
        processButton = (RoundProgressButton) holder.findRawView(R.id.btn_process);
        useButton = (SampleProgressButton) holder.findRawView(R.id.btn_use);
        collectIcon = (ImageView) holder.findView(R.id.btn_collect);
        containerView = holder.findView(R.id.btn_container);
        removedView = holder.findView(R.id.already_remove_tv);
        // Reports useButton, not the clicked text view, along with the current position; clicks do
        // nothing until a listener is set.
        useMusicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(subItemListener != null) {
                    subItemListener.onSubItemClick(useButton, position);
                }
            }
        });
        // Passes the bound item, which is still null if bindMusicInfo has not stored one yet.
        CommonTools.setClickListener(collectIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(subItemListener != null) {
                    subItemListener.onCollectClick(musicInfo);
                }
            }
        });
    }

    public void bindMusicInfo(TCBGMInfo musicInfo) {
        // A null item leaves every view showing its previous contents.
        if(musicInfo == null) return;
        this.musicInfo = musicInfo;
        ImageLoaderUtils.setImageRandomRound2(4.0F, musicInfo.coverUrl, coverIcon);
        authorText.setText(musicInfo.author);
        nameText.setText(musicInfo.name);
        // Tags the row with the position already stored, so setPosition must be called before
        // binding for the tag to be current.
        setTag(position);
        setPosition(position);
        // Status 2 replaces the play icon with the progress button showing musicInfo.progress; any
        // other status hides the progress button.
        if(musicInfo.status == 2) {
            processButton.setVisibility(VISIBLE);
            processButton.setProgress(musicInfo.progress);
            playIcon.setVisibility(GONE);
        }else{
            processButton.setVisibility(GONE);
            playIcon.setVisibility(VISIBLE);
        }

        // playState 1 shows the pause drawable; every other value shows the play drawable.
        if(musicInfo.playState == 1) {
            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.yj_found_ic_music_pause));
        }else{
            playIcon.setImageDrawable(getResources().getDrawable(R.drawable.yj_found_ic_music_play));
        }
        // The use-music text appears only for status 3 with a non-zero playState, and only then is
        // the wave icon hidden; otherwise the wave icon keeps its earlier visibility.
        if(musicInfo.status == 3
                && musicInfo.playState != 0) {
            useMusicText.setVisibility(VISIBLE);
            waveIcon.setVisibility(GONE);
        }else{
            useMusicText.setVisibility(GONE);
        }

        // fromPage 2 forces the collected icon whatever the music status; a music status other
        // than 1 or 2 leaves the background unchanged, so with fromPage 1 and status 3 the
        // previous icon stays.
        if(fromPage == 2 || musicInfo.getMusicStatus() == 1) {
            collectIcon.setBackgroundResource(R.drawable.already_collect_icon);
        }else if(musicInfo.getMusicStatus() == 2){
            collectIcon.setBackgroundResource(R.drawable.music_collect_icon);
        }

        // Music status 3 shows removedView and hides the button container; the two views always
        // get opposite visibility.
        UIUtil.setViewVisibility(removedView, musicInfo.getMusicStatus() == 3 ? UIUtil.ViewState.VISIBLE : UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(containerView, musicInfo.getMusicStatus() == 3 ? UIUtil.ViewState.GONE : UIUtil.ViewState.VISIBLE);
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setOnClickSubItemListener(SearchBgmListAdapter.OnClickSubItemListener subItemListener) {
        this.subItemListener = subItemListener;
    }
}
