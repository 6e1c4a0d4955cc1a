/*
 * Pages background music tracks from FoundSearchPresenter, either by keyword search or as a
 * general list, lets the user download and preview one, and returns the chosen track to the host
 * activity as a result. onRefreshData stores the keyword and re-arms needLoad; lazyLoad on the
 * next resume then requests page 0, and onBgmListLoaded merges each page into bgmList and advances
 * pageIndex for load-more. Row clicks move a TCBGMInfo's status from 1 to 2 to 3 through
 * TCBGMManager downloads, and back to 1 on failure, with position-keyed callbacks updating rows on
 * the UI thread. One MediaPlayer previews the row named by playingInfo and playingPosition.
 */
package com.obleto.record.videoeditor.bgm;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.listener.IFragmentRefreshData;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.foundlib.bo.BgmListBo;
import com.obleto.foundlib.bo.CollectBgmResponse;
import com.obleto.foundlib.bo.TCBGMInfo;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.foundlib.presenter.FoundSearchPresenter;
import com.obleto.foundlib.widget.loadview.BlackLoadView;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.record.videoeditor.common.widget.progress.SampleProgressButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view for both list results and collect results, and receives keyword
 * refreshes through IFragmentRefreshData.
 */
public class SearchBgmFragment extends BaseYJFragment implements FoundSearchContract.BgmListView, IFragmentRefreshData<String>, FoundSearchContract.CollectMusicView {
    /**
     * Filled in by SearchBgmFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(11690)
    RecyclerView userList;
    @BindView(11684)
    SmartRefreshLayout mRefreshLayout;
    protected SearchBgmListAdapter adapter;
    private String bgmPath;
    private String bgmImg;
    private String bgmName;
    /**
     * Row data for the adapter; list indices are the positions that clicks and download callbacks
     * use, so the list is cleared only when page 0 arrives.
     */
    protected List<TCBGMInfo> bgmList = new ArrayList();
    /**
     * Next page to request; reset to 0 by lazyLoad and onRefreshData, and raised by one after
     * every response with a non-null track list.
     */
    protected int pageIndex;
    private String keyword;
    /**
     * Set by onRefreshData and cleared after the first non-empty load that scrolls the list back
     * to the top.
     */
    protected boolean needScrollToTop;
    /**
     * Makes lazyLoad fire once; only onRefreshData turns it back on.
     */
    protected boolean needLoad = true;
    /**
     * Stays -1 until some row is clicked, which is what onFragmentPause checks before pausing
     * playback.
     */
    private int clickedPosition = -1;
    protected FoundSearchPresenter presenter;

    /**
     * Null when no preview has been prepared; togglePlay and releasePlayer reset it to null after
     * release.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The track last handed to playPreview through togglePlay; togglePlay compares against it by
     * reference to tell a repeat tap from a switch.
     */
    private TCBGMInfo playingInfo;
    private int playingPosition;

    public SearchBgmFragment() {
    }

    /**
     * initListeners creates the adapter, so it runs before anything that refreshes rows.
     * registerBgmListener builds loadListener, which downloadBgm registers again before each
     * download.
     */
    @Override
    public void initView2() {
        setUpHooks();
        initPresenter();
        initListeners();
        setUpExtras();
        initRefreshLayout();
        registerBgmListener();
    }

    private void initPresenter() {
        // The presenter is stored and fetched under the same key, and this fragment is attached as
        // its view under that key, so list and collect results come back to the callbacks below.
        putPresenter(2245, new FoundSearchPresenter(context, 2245));
        presenter = getPresenter13(2245, FoundSearchPresenter.class);
        presenter.putView(2245, this);
    }

    private void setUpHooks() {

    }

    private void initListeners() {
        initAdapter();
        // The sub-item button picks the track at once with whatever localPath the row holds; rows
        // with an empty url are ignored.
        adapter.setOnClickSubItemListener(new SearchBgmListAdapter.OnClickSubItemListener() {
            @Override
            public void onSubItemClick(SampleProgressButton bt, int position) {
                TCBGMInfo info = bgmList.get(position);
                if (TextUtils.isEmpty(info.url))
                    return;
                selectBgm(position, info.localPath);
            }

            @Override
            public void onCollectClick(TCBGMInfo bgmInfo) {
                if (bgmInfo != null) {
                    // Sends 2 when musicStatus is 1 and 1 otherwise; the updated item comes back
                    // through onMusicCollected.
                    presenter.collectMusic(bgmInfo, bgmInfo.getMusicId(), bgmInfo.getMusicStatus() == 1 ? 2 : 1);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before the url check. onFragmentPause pauses only after a row click.
                clickedPosition = position;
                TCBGMInfo info = bgmList.get(position);
                if (TextUtils.isEmpty(info.url))
                    return;

                // Status 1 is switched to 2 and redrawn before the download starts, so the row
                // shows progress at once; status 3 toggles the preview. A click in any other
                // state, such as 2 while downloading, does nothing.
                if (info.status == 1) {
                    info.status = 2;
                    SearchBgmFragment.this.adapter.refreshItemView(position, info);
                    startDownloadIfNeeded(position);
                } else if (info.status == 3) {
                    togglePlay(info, position, false);
                }
            }
        });
        // getString with a default gives "" when a key is absent from the arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bgmImg = getArguments().getString("bgm_img", "");
            bgmPath = getArguments().getString("bgm_path", "");
            bgmName = getArguments().getString("bgm_name", "");
        }
        // The adapter is bound to userList before the load-more listener, which also takes
        // userList, is set.
        adapter.bindToRecyclerView(userList);
        userList.setLayoutManager(new LinearLayoutManager(context));
        userList.setHasFixedSize(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page that onBgmListLoaded last advanced pageIndex to.
                loadPage();
            }
        }, userList);
        BlackLoadView loadingView = new BlackLoadView(R.color.bg_16141A);
        adapter.setLoadMoreView(loadingView);
        adapter.setHeaderFooterEmpty(true, true);
    }

    public void initAdapter() {
        adapter = new SearchBgmListAdapter(context, bgmList);
        adapter.setFromPage(1);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());//设置回弹动画插胀
    }

    private void setLoadingStyle() {
        adapter.setEmptyViewWithBackground(3, R.color.bg_16141A);

    }

    /**
     * Retries only if needLoad is still set; once a load has been started, lazyLoad does nothing.
     */
    @Override
    public void onRefreshFailed() {
        lazyLoad();
    }

    /**
     * Example: onRefreshData sets needLoad, the next resume resets pageIndex to 0 and requests
     * page 0, and later resumes skip loading until the next refresh.
     */
    @Override
    public void lazyLoad() {
        if (needLoad) {
            pageIndex = 0;
            startLoading();
            needLoad = false;
        }
    }

    /**
     * Shows the loading state in place of the list, then requests the current pageIndex; the retry
     * button on the error view calls this too.
     */
    private void startLoading() {
        setLoadingStyle();
        loadPage();
    }

    private void showEmptyView() {
        adapter.setEmptyViewWithTextAndBackground(R.layout.load_empty_black_center, Cxt.getStr(R.string.load_empty), R.drawable.common_empty_list, CommonTools.dpToPx(15), R.color.bg_16141A);
    }

    private void showErrorView() {
        adapter.setEmptyViewWithErrorAndRetry(R.layout.load_error_back, -1, R.color.bg_16141A, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
            }
        });
    }

    /**
     * A null or empty map, or one without "keyword", leaves keyword null or empty, so loadPage
     * falls back to the general list. Nothing is requested here; the next lazyLoad loads page 0.
     * The adapter check covers calls made before initView2 has run.
     */
    @Override
    public void onRefreshData(HashMap<String, String> hashMap) {
        if (hashMap != null && hashMap.size() > 0) {
            keyword = hashMap.get("keyword");
        } else {
            keyword = "";
        }
        needLoad = true;
        pageIndex = 0;
        needScrollToTop = true;
        if (adapter != null && bgmList != null) {
            adapter.clear();
        }
    }

    public void setUpExtras() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_serach_bgm_layout;
    }

    /**
     * The bgm_img, bgm_path and bgm_name keys are the ones initListeners reads back.
     */
    public static SearchBgmFragment newInstance(String title, String bgmImg, String bgmPath, String bgmName) {
        SearchBgmFragment fragment = new SearchBgmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("bgm_img", bgmImg);
        bundle.putString("bgm_path", bgmPath);
        bundle.putString("bgm_name", bgmName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onBgmCollected(CollectBgmResponse response) {
    }

    @Override
    public void onMusicCollected(TCBGMInfo info) {
        adapter.toggleMusicCollect(info);
    }

    /**
     * Example: pageIndex 0 with 10 tracks clears bgmList, adds the 10, completes load-more,
     * scrolls to the top if asked, and sets pageIndex to 1. If page 1 then comes back empty,
     * load-more ends, the 10 rows stay, and pageIndex becomes 2. A null response or a null list
     * shows the empty view and leaves pageIndex unchanged.
     */
    @Override
    public void onBgmListLoaded(BgmListBo response) {
        if (response != null && response.getData().getMusicBoList() != null) {
            // Every non-null page, even an empty one, is passed to TCBGMManager before it is
            // merged into the list.
            TCBGMManager.getInstance(getActivity()).updateBgmList(response.getData().getMusicBoList());
            if (pageIndex == 0) {
                bgmList.clear();
            }
            if (!CollectionUtils.isEmpty(response.getData().getMusicBoList())) {
                bgmList.addAll(response.getData().getMusicBoList());
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(false);
            }

            // The empty view is shown only when the whole list, not just this page, has no rows.
            if (bgmList.size() > 0) {
                adapter.notifyDataSetChanged();
                if (needScrollToTop) {
                    RecyclerViewUtil.scrollToTop(userList);
                    needScrollToTop = false;
                }
            } else {
                showEmptyView();
            }
            pageIndex++;
        } else {
            showEmptyView();
        }
    }


    @Override
    public void onBgmListComplete() {
        if (CollectionUtils.isEmpty(bgmList)) {
            showErrorView();
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Pages hold 10 tracks; a non-empty keyword selects the search request.
     */
    public void loadPage() {
        if (!TextUtils.isEmpty(keyword)) {
            presenter.searchBgmList(keyword, pageIndex, 10);
        } else {
            presenter.loadBgmList(pageIndex, 10);
        }
    }

    private void selectBgm(int position, String path) {
        finishWithBgm(position, path);
    }

    /**
     * Does nothing once the host activity is gone or finishing. Otherwise it releases
     * TCBGMManager, puts the track's id, path, name and cover into the result, and finishes the
     * activity. musicId stays 0 when position is outside the list or the entry is null.
     */
    private void finishWithBgm(int position, String localPath) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        TCBGMManager.getInstance(getActivity()).release();

        Intent intent = new Intent();
        int musicId = 0;
        if (position >= 0 && position < bgmList.size()) {
            musicId = bgmList.get(position) != null ? bgmList.get(position).getMusicId() : 0;
        }
        intent.putExtra("bgm_id", musicId);
        intent.putExtra("bgm_position", -1);
        intent.putExtra("bgm_path", localPath);
        intent.putExtra("bgm_name", bgmList.get(position).name);
        intent.putExtra("bgm_img", bgmList.get(position).coverUrl);

        intent.putExtra("bgm_id", bgmList.get(position).getMusicId());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * With no localPath the track is downloaded. If localPath names something that is not a
     * regular file, the path is cleared and the track is downloaded again. An existing file leaves
     * the row unchanged.
     */
    private void startDownloadIfNeeded(int position) {
        TCBGMInfo info = bgmList.get(position);
        YjLog.appInfoLog("SearchBgmFragment", "tcBgmInfo name = " + info.name + ", url = " + info.url);
        if (TextUtils.isEmpty(info.localPath)) {
            downloadBgm(position, info);
            info.status = 2;
            info.progress = 0;
            adapter.refreshItemView(position, info);
        } else {
            File file = new File(info.localPath);
            if (!file.isFile()) {
                info.localPath = "";
                info.status = 2;
                info.progress = 0;
                adapter.refreshItemView(position, info);
                downloadBgm(position, info);
            }
        }
    }

    private void downloadBgm(final int position, TCBGMInfo tcBgmInfo) {
        // The tag must match the one used in setLoadBgmListener. Results come back by position,
        // not by item, so the page that asks (the collect page shares the tag) takes the tag's listener.
        TCBGMManager.getInstance(getActivity()).setLoadBgmListener("SearchBgmFragment", loadListener);
        TCBGMManager.getInstance(getActivity()).downloadBgm("SearchBgmFragment", tcBgmInfo.name, position, tcBgmInfo.url);
    }

    /**
     * Each of these accessors returns the fragment's activity field; the download callbacks use
     * them to check that the host is still alive before posting to its UI thread.
     */
    private Activity getActivityOfProgressCheck(SearchBgmFragment searchBgmFragment) {
        return searchBgmFragment.activity;
    }

    private Activity getActivityOfProgress(SearchBgmFragment searchBgmFragment) {
        return searchBgmFragment.activity;
    }

    private Activity getActivityOfDownloadCheck(SearchBgmFragment searchBgmFragment) {
        return searchBgmFragment.activity;
    }

    private Activity getActivityOfDownloadDone(SearchBgmFragment searchBgmFragment) {
        return searchBgmFragment.activity;
    }

    private Activity getActivityOfDownloadRun(SearchBgmFragment searchBgmFragment) {
        return searchBgmFragment.activity;
    }

    private Activity getActivityOfDownloadStart(SearchBgmFragment searchBgmFragment) {
        return searchBgmFragment.activity;
    }

    private Activity getActivityOfBgmReady(SearchBgmFragment searchBgmFragment) {
        return searchBgmFragment.activity;
    }

    private Activity getActivityOfDownloadFailed(SearchBgmFragment searchBgmFragment) {
        return searchBgmFragment.activity;
    }

    /**
     * Null until registerBgmListener runs; downloadBgm passes it to TCBGMManager.
     */
    private TCBGMManager.LoadBgmListener loadListener;

    /**
     * Callbacks arrive with row positions only. Each one is dropped when bgmList is empty or the
     * activity is null or finishing, and otherwise updates the row through runOnUiThread.
     */
    private void registerBgmListener() {
        loadListener = new TCBGMManager.LoadBgmListener() {

            @Override
            public void onDownloadProgress(int position, int progress) {
                YjLog.appInfoLog("SearchBgmFragment", "onDownloadProgress progress =" + progress);
                if (EmptyUtils.isEmpty(bgmList)) return;
                if (getActivityOfProgressCheck(SearchBgmFragment.this) != null && !getActivityOfProgress(SearchBgmFragment.this).isFinishing()) {
                    getActivityOfDownloadDone(SearchBgmFragment.this).runOnUiThread(new Runnable() {

                        public void run() {
                            try {
                                TCBGMInfo info = bgmList.get(position);
                                info.status = 2;
                                info.progress = progress;
                                adapter.refreshItemView(position, info);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onDownloadSuccess(int position, String localPath) {
                if (EmptyUtils.isEmpty(bgmList)) return;
                try {
                    Thread.sleep(200);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (getActivityOfDownloadStart(SearchBgmFragment.this) != null && !getActivityOfDownloadCheck(SearchBgmFragment.this).isFinishing()) {
                    getActivityOfBgmReady(SearchBgmFragment.this).runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                TCBGMInfo info = bgmList.get(position);
                                info.status = 3;
                                info.localPath = localPath;
                                adapter.refreshItemView(position, info);
                                togglePlay(info, position, true);
                            } catch (Exception ex) {
                            }
                        }
                    });
                }
            }

            @Override
            public void onDownloadFail(int position, String message) {
                if (EmptyUtils.isEmpty(bgmList)) return;
                if (getActivityOfDownloadRun(SearchBgmFragment.this) != null && !getActivityOfDownloadFailed(SearchBgmFragment.this).isFinishing()) {
                    getActivityOfDownloadRun(SearchBgmFragment.this).runOnUiThread(new Runnable() {
                        public void run() {
                            if (position < 0 || position >= bgmList.size()) return;
                            TCBGMInfo info = bgmList.get(position);
                            info.status = 1;
                            info.progress = 0;
                            adapter.refreshItemView(position, info);
                            CommonTools.showGlobalToastMessage(getResources().getString(R.string.bgm_select_activity_download_failed));
                        }
                    });
                }
            }
        };
        TCBGMManager.getInstance(getActivity()).setLoadBgmListener("SearchBgmFragment", loadListener);
    }

    /**
     * The preview player is released before the superclass teardown; the manager and adapter are
     * released after it.
     */
    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
        TCBGMManager.getInstance(getActivity()).release();
        adapter.release();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Replays a click on the playing row. For a downloaded row that is playing, the click goes
        // through togglePlay and pauses it. The view argument is null.
        if (clickedPosition != -1 && mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (adapter.getOnItemClickListener() != null) {
                adapter.getOnItemClickListener().onItemClick(adapter, null, playingPosition);
            }
        }
    }

    /**
     * Loads on first show and after each onRefreshData; other resumes do nothing.
     */
    @Override
    public void onFragmentResume() {
        lazyLoad();
    }

    /**
     * Builds a new MediaPlayer on every call without releasing the old one, so callers release
     * first, as togglePlay and restartPlayback do. A null track or an empty path does nothing; a
     * missing or zero-length file only shows a toast. Playback starts in onPrepared, which sets
     * playState to 1; completion sets it to 0.
     */
    public void playPreview(TCBGMInfo musicInfo, int position) {
        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.localPath)) {
            final String localPath = musicInfo.localPath;
            File file = new File(localPath);
            if (file.exists() && file.length() > 0) {
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(localPath);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                            musicInfo.playState = 1;
                            adapter.refreshItemView(position, musicInfo);
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            musicInfo.playState = 0;
                            adapter.refreshItemView(position, musicInfo);
                        }
                    });
                    // Returning false would make MediaPlayer also call the completion listener,
                    // but restartPlayback releases the failed player first.
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            restartPlayback(musicInfo, position);
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showGlobalToastMessage("播放失败");
                }
            } else {
                CommonTools.showGlobalToastMessage("文件不存在");
            }
        }
    }

    /**
     * Example: tapping the playing row A pauses it and sets state 2, and tapping again resumes it
     * with state 1. Tapping row B stops and releases A's player, resets A to state 0, and starts
     * B. When playingInfo is set but no player exists, the call does nothing.
     */
    public void togglePlay(TCBGMInfo musicInfo, int position, boolean play) {
        if (playingInfo == null) {
            playingInfo = musicInfo;
            playingPosition = position;
            playPreview(musicInfo, position);
            return;
        }
        if (playingInfo == musicInfo) {
            if (mediaPlayer == null) {
                return;
            }
            if (playingInfo.playState == 1) {
                mediaPlayer.pause();
                musicInfo.playState = 2;
                adapter.refreshItemView(position, musicInfo);
            } else {
                mediaPlayer.start();
                musicInfo.playState = 1;
                adapter.refreshItemView(position, musicInfo);
            }
        } else {
            if (mediaPlayer == null) {
                return;
            }
            // A finished download does not interrupt a preview that is still playing
            if (!play || playingInfo.playState != 1) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                playingInfo.playState = 0;
                adapter.refreshItemView(playingPosition, playingInfo);
                playingInfo = musicInfo;
                playingPosition = position;
                playPreview(musicInfo, position);
            }
        }
    }

    /**
     * Does nothing when there is no player; stop is called only while it is playing, then the
     * player is released and dropped.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * If the player is still playing it rewinds to the start. Otherwise the old player is released
     * and a new player is built from the file.
     */
    public void restartPlayback(TCBGMInfo musicInfo, int position) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
        } else {
            releasePlayer();
            playPreview(musicInfo, position);
        }
    }
}
