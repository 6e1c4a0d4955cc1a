/*
 * Bottom popup that lists an album's tracks page by page, with controls to cycle the player's play
 * mode, reverse the list order and close. setup stores the player, album, current track, event tag
 * and page size, then loads page zero; the adapter's load-more callback loads later pages with the
 * same album id. Each page is requested on the io scheduler and handled on the main thread: the
 * first page replaces the list, adds the current track if missing, hands the list to the activity
 * for playback and posts it on the event bus, while later pages are appended and pushed into the
 * player. A page that arrives before initView has built the adapter and recycler view is dropped,
 * because handling returns early without them.
 */
package com.obleto.prirarix.order.activity.others;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.XmlyTrackListBo;
import com.obleto.prirarix.personalized.view.CommonLoadView;
import com.obleto.prirarix.personalized.eventbusbo.XmlyEventBo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class XmlyPlayListWindow extends BasePopupWindow implements View.OnClickListener {

  private RecyclerView recyclerView;
  private ImageView playModeIcon, sortIcon;
  private TextView closeView, playModeHint, sortHint;
  private LinearLayout playModeLayout, sortLayout;
  private TrackListAdapter adapter;
  private Activity activity;
  /**
   * tracks backs the adapter and is what the player and event receive; manualTracks remembers
   * tracks inserted outside paging (addTrack or the first-page current-track check) so later pages
   * can skip them.
   */
  private List<Track> tracks, manualTracks;
  private XmPlayerManager playerManager;
  /**
   * Zero-based page requested next; it advances only after a non-empty page when more records
   * remain.
   */
  private int pageIndex = 0;
  private String albumId;
  /**
   * Starts true to match the reverse label set in initView; each sort click flips it.
   */
  private boolean reversed = true;
  private Track clickedTrack, currentTrack;
  /**
   * currentIndex is the position of currentTrack after the first page and is passed to the
   * activity; with no currentTrack it keeps its prior value, initially 0.
   */
  private int pageSize, currentIndex;
  private String eventTag;

  public XmlyPlayListWindow(Activity activity) {
    super(activity, false);
    this.activity = activity;

    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // Three fifths of the screen height, e.g. a 1920 px screen gives 1152 px.
    setHeight(CommonTools.getScreenHeight(this.activity) * 3 / 5);
  }

  @Override
  public int setLayoutId() {
    return R.layout.yj_order_xmly_playlist_window;
  }

  @Override
  public void initView(GenericViewHolder holder) {
    // The lists are created here, so getTracks returns null and addTrack does nothing until
    // initView has run.
    tracks = new ArrayList<>();
    manualTracks = new ArrayList<>();
    playModeIcon = holder.findImageView(R.id.xmly_play_model);
    playModeHint = holder.findTextView(R.id.xmly_play_model_hint);
    sortIcon = holder.findImageView(R.id.xmly_play_sort);
    sortHint = holder.findTextView(R.id.xmly_play_sort_hint);

    // Icons start with the list-mode and reverse labels; a play-mode click reads the player's
    // actual mode, not these labels.
    playModeIcon.setImageResource(R.drawable.xmly_play_model_list);
    playModeHint.setText(Cxt.getStr(R.string.yj_order_xmly_playlist_model_list));
    sortIcon.setImageResource(R.drawable.xmly_list_reverse);
    sortHint.setText(Cxt.getStr(R.string.yj_order_xmly_playlist_reverse));

    recyclerView = (RecyclerView) holder.findRawView(R.id.xmly_playlist_recyleview);
    closeView = holder.findTextView(R.id.xmly_playlist_close);
    playModeLayout = (LinearLayout) holder.findRawView(R.id.xmly_play_model_rl);
    sortLayout = (LinearLayout) holder.findRawView(R.id.xmly_play_sort_rl);

    playModeLayout.setOnClickListener(this);
    sortLayout.setOnClickListener(this);
    closeView.setOnClickListener(this);

    initAdapter();
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Each click moves the player one step around list, random, single loop, list loop and back to
    // list, then sets the matching icon and hint; any other mode, or no player, leaves everything
    // unchanged.
    if (id == R.id.xmly_play_model_rl) {
      if (playerManager != null) {
        if (playerManager.getPlayMode() == PlayMode.PLAY_MODEL_LIST) {
          playerManager.setPlayMode(PlayMode.PLAY_MODEL_RANDOM);
          playModeIcon.setImageResource(R.drawable.xmly_play_model_random);
          playModeHint.setText(Cxt.getStr(R.string.yj_order_xmly_playlist_model_random));
        } else if (playerManager.getPlayMode() == PlayMode.PLAY_MODEL_RANDOM) {
          playerManager.setPlayMode(PlayMode.PLAY_MODEL_SINGLE_LOOP);
          playModeIcon.setImageResource(R.drawable.xmly_play_model_single);
          playModeHint.setText(Cxt.getStr(R.string.yj_order_xmly_playlist_model_single));
        } else if (playerManager.getPlayMode() == PlayMode.PLAY_MODEL_SINGLE_LOOP) {
          playerManager.setPlayMode(PlayMode.PLAY_MODEL_LIST_LOOP);
          playModeIcon.setImageResource(R.drawable.xmly_play_model_list_cyclic);
          playModeHint.setText(Cxt.getStr(R.string.yj_order_xmly_playlist_model_listloop));
        } else if (playerManager.getPlayMode() == PlayMode.PLAY_MODEL_LIST_LOOP) {
          playerManager.setPlayMode(PlayMode.PLAY_MODEL_LIST);
          playModeIcon.setImageResource(R.drawable.xmly_play_model_list);
          playModeHint.setText(Cxt.getStr(R.string.yj_order_xmly_playlist_model_list));
        }
      }
    } else if (id == R.id.xmly_play_sort_rl) {
      // Reverses the tracks list in place and rebinds the adapter; nothing happens while there are
      // no tracks or no adapter.
      if (CollectionUtils.isNotEmpty(tracks) && adapter != null) {
        if (reversed) {
          reversed = false;
          sortIcon.setImageResource(R.drawable.xmly_list_positive);
          sortHint.setText(Cxt.getStr(R.string.yj_order_xmly_playlist_positive));
        } else {
          reversed = true;
          sortIcon.setImageResource(R.drawable.xmly_list_reverse);
          sortHint.setText(Cxt.getStr(R.string.yj_order_xmly_playlist_reverse));
        }
        Collections.reverse(tracks);
        adapter.replaceData(tracks);
        adapter.notifyDataSetChanged();
      }
    } else if (id == R.id.xmly_playlist_close) {
      dismiss();
    }
  }

  /**
   * albumId and pageSize must be set before loading because the URL uses them; pageIndex is not
   * reset here, so a second setup call continues from the current page.
   */
  public void setup(
      Activity activity,
      XmPlayerManager playerManager,
      String albumId,
      Track currentTrack,
      String eventTag,
      int pageSize) {
    this.activity = activity;
    this.playerManager = playerManager;
    this.albumId = albumId;
    this.currentTrack = currentTrack;
    this.eventTag = eventTag;
    this.pageSize = pageSize;
    loadPage(albumId);
  }

  public void loadPage(final String albumId) {
    // Built once per call from the current pageIndex, so each load-more request fetches the
    // following page.
    final String url = Constants.getXmlyTrackListUrl(albumId, pageIndex, pageSize);
    // subscribe runs on the io scheduler and hands the emitter to the async request; results are
    // observed on the main thread, where the adapter and views are changed.
    Observable.create(new ObservableOnSubscribe<XmlyTrackListBo>() {
      @Override
      public void subscribe(ObservableEmitter<XmlyTrackListBo> emitter) {
        requestTracks(emitter);
      }

      public void requestTracks(final ObservableEmitter<XmlyTrackListBo> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, XmlyTrackListBo.class);
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseYJSubscriber<BaseYJBo>() {
          @Override
          public void doNext(BaseYJBo baseBo) {
            handleTrackList((XmlyTrackListBo) baseBo);
          }

          @Override
          public void onError(Throwable e) {
            // A failed request marks load-more as failed; pageIndex is unchanged, so a retry asks
            // for the same page.
            if (adapter != null) {
              adapter.loadMoreFail();
            }
          }

          @Override
          public void doNextError(int errorNo, String message) {
            // An error result is shown as a toast only when it carries a message; load-more state
            // is left as is.
            if (!TextUtils.isEmpty(message)) {
              CommonTools.showGlobalToastMessage(message);
            }
          }

          protected void handleTrackList(XmlyTrackListBo bo) {
            if (bo == null
                || bo.getData() == null
                || recyclerView == null
                || adapter == null) return;

            // An empty page ends the current load-more without changing the lists or pageIndex,
            // and skips the total-record check below.
            if (CollectionUtils.isEmpty(bo.getData().getResults())) {
              adapter.loadMoreComplete();
            } else {
              List<Track> results = bo.getData().getResults();
              if (pageIndex == 0) {
                // A single-track first page makes the activity reset its navigation icons.
                if (bo.getData().getResults().size() == 1 && activity instanceof XmlyPlayActivity) {
                  ((XmlyPlayActivity) activity).resetNavIcons();
                }
                tracks.clear();
                manualTracks.clear();
                tracks.addAll(results);

                // If the playing track is not on the first page it is appended and recorded in
                // manualTracks, e.g. 20 results plus an outside current track give 21 tracks and
                // currentIndex 20; contains and indexOf rely on Track.equals.
                if (currentTrack != null) {
                  if (tracks.contains(currentTrack)) {
                    currentIndex = tracks.indexOf(currentTrack);
                  } else {
                    tracks.add(currentTrack);
                    if (!manualTracks.contains(currentTrack)) {
                      manualTracks.add(currentTrack);
                    }
                    currentIndex = tracks.indexOf(currentTrack);
                  }
                }

                adapter.replaceData(tracks);

                // The activity starts playback from the full list at currentIndex, then the same
                // list is posted under eventTag for subscribers.
                if (activity instanceof XmlyPlayActivity) {
                  ((XmlyPlayActivity) activity).playList(tracks, currentIndex);
                }

                EventBus.getDefault().post(new XmlyEventBo(eventTag, tracks));
              } else {
                if (adapter != null) {
                  // Skip tracks that were already added to the list by hand
                  if (CollectionUtils.isNotEmpty(manualTracks)) {
                    // The loop walks manualTracks, so removing from results does not disturb it;
                    // indexOf removes only the first equal entry in results for each manual track.
                    try {
                      for (Track track : manualTracks) {
                        if (results.contains(track)) {
                          int index = results.indexOf(track);
                          results.remove(index);
                        }
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                  tracks.addAll(results);
                  adapter.replaceData(tracks);
                  adapter.loadMoreComplete();

                  if (playerManager != null) {
                    // The player gets the grown list but keeps its own current index, so the track
                    // being played does not change.
                    playerManager.setPlayList(tracks, playerManager.getCurrentIndex());
                  }

                  // The next icon is refreshed because more tracks may now follow the current one.
                  if (activity instanceof XmlyPlayActivity) {
                    ((XmlyPlayActivity) activity).updateNextIcon();
                  }
                }
              }

              // The item count includes the load-more footer
              final int size = adapter.getItemCount();
              // E.g. totalRecord 45 with 45 tracks gives 46 items, so 45 <= 45 ends loading; with
              // 40 tracks it gives 41 and pageIndex moves on.
              if (bo.getData().getTotalRecord() <= (size - 1)) {
                adapter.loadMoreEnd(true);
              } else {
                pageIndex++;
              }
            }
          }
        });
  }

  private void initAdapter() {
    // Built once; recyclerView must already be found, which initView does just before calling
    // this.
    if (adapter == null) {
      LinearLayoutManager linearLayoutManager =
          new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
      recyclerView.setLayoutManager(linearLayoutManager);
      adapter = new TrackListAdapter(activity, R.layout.yj_order_xmly_history_item);
      adapter.setEnableLoadMore(true);
      adapter.setLoadMoreView(new CommonLoadView());
      adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
          // Load-more reuses the albumId field stored by setup, together with the current
          // pageIndex.
          loadPage(albumId);
        }
      }, recyclerView);

      adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
          // The clicked position is handed to the player as an index into its play list;
          // notifyDataSetChanged then rebinds all rows so the playing highlight follows the new
          // current sound.
          Track track = (Track) ((TrackListAdapter) baseQuickAdapter).getItem(position);
          if (track != null && playerManager != null && adapter != null) {
            clickedTrack = track;
            playerManager.play(position);
            adapter.notifyDataSetChanged();
          }
        }
      });

      recyclerView.setAdapter(adapter);
    }
  }

  public void refreshList() {
    // Rebinding is skipped while the adapter has no rows.
    if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void popuwindowDismiss() {
    super.popuwindowDismiss();
  }

  /**
   * Shows the popup at the bottom of the given view's window, or hides it when already showing.
   */
  public void toggleWindow(View view) {
    if (!isShowing()) {
      showAtLocation(view, Gravity.BOTTOM, 0, 0);
    } else {
      dismiss();
    }
  }

  /**
   * Returns the live list the adapter uses, so changes made by callers show up in the window.
   */
  public List<Track> getTracks() {
    return tracks;
  }

  /**
   * Adds a non-null track once and records it in manualTracks so a later page that contains it
   * drops its copy; the player's list is not changed here.
   */
  public void addTrack(Track track) {
    if (this.tracks != null && manualTracks != null && adapter != null) {
      if (track != null) {
        if (!this.tracks.contains(track)) {
          this.tracks.add(track);
        }
        if (!this.manualTracks.contains(track)) {
          this.manualTracks.add(track);
        }
        adapter.replaceData(tracks);
        refreshList();
      }
    }
  }

  /**
   * Binds one row per track, highlighting the track the player is currently on.
   */
  class TrackListAdapter extends BaseQuickAdapter {

    public TrackListAdapter(Context context, int layoutResId) {
      super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
      bindItem(helper, (Track) item);
    }

    protected void bindItem(BaseViewHolder helper, Track track) {
      ImageView playStateIcon = helper.getView(R.id.xmly_history_item_gif);
      TextView trackTitle = helper.getView(R.id.xmly_history_item_text);

      // Each row compares its track with the player's current sound via equals: the match shows
      // the animated playing icon and highlight color, others hide the icon and use the default
      // color.
      Track currSound = (Track) playerManager.getCurrSound();
      // A null item returns before touching the row, so its views keep whatever a recycled holder
      // last showed.
      if (track == null) return;

      trackTitle.setText(track.getTrackTitle());
      if (currSound != null) {
        if (track.equals(currSound)) {
          ImageLoaderUtils.loadImgAsGif(R.drawable.xmly_list_playing_icon, playStateIcon);
          playStateIcon.setVisibility(View.VISIBLE);
          trackTitle.setTextColor(Cxt.getColor(R.color.c_EE2532));
        } else {
          playStateIcon.setVisibility(View.GONE);
          trackTitle.setTextColor(Cxt.getColor(R.color.color_808080));
        }
      } else {
        playStateIcon.setVisibility(View.GONE);
        trackTitle.setTextColor(Cxt.getColor(R.color.color_808080));
      }
    }
  }
}
