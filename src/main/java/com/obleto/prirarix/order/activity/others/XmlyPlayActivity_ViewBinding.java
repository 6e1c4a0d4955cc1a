/*
 * Connects the views of XmlyPlayActivity to its fields. The constructor finds each view in source
 * by id, checks its class and stores it in the activity. Clicks on eight of these views are routed
 * to the activity's onViewClicked. unbind clears those fields, removes the click listeners and
 * drops the activity reference. unbind may run only once, because a second call throws.
 */
package com.obleto.prirarix.order.activity.others;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class XmlyPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes this the guard against a second unbind.
   */
  private XmlyPlayActivity target;

  /**
   * Each view that was given a click listener, kept so that unbind can remove its listener after
   * the activity's fields are cleared.
   */
  private View lessonInfoView;
  private View playView;
  private View playLastView;
  private View playNextView;
  private View playHomeView;
  private View playListView;
  private View infoMoreView;
  private View payView;

  @UiThread
  public XmlyPlayActivity_ViewBinding(final XmlyPlayActivity target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.xmly_root, "field 'mRootView'", RelativeLayout.class);
    target.xmlyScroll = Utils.findRequiredViewAsType(source, R.id.xmly_scroll, "field 'xmlyScroll'", NestedScrollView.class);
    target.xmlyPlayrl = Utils.findRequiredViewAsType(source, R.id.xmly_play_rl, "field 'xmlyPlayrl'", RelativeLayout.class);
    // Reused for every clickable entry: it is found, cast into the activity field, saved in one of
    // the fields above and then given a listener.
    View view;
    // A plain lookup comes first so that the same View object can be cast into the field and also
    // kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.xmly_lesson_info_rl, "field 'xmlyLessonInfoRl' and method 'onViewClicked'");
    target.xmlyLessonInfoRl = Utils.castView(view, R.id.xmly_lesson_info_rl, "field 'xmlyLessonInfoRl'", RelativeLayout.class);
    lessonInfoView = view;
    // The debouncing listener ignores repeated taps that come in quick succession. All eight
    // clickable views share onViewClicked, so the tapped view is passed in to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xmlyBigBlur = Utils.findRequiredViewAsType(source, R.id.xmly_img_big_blurred, "field 'xmlyBigBlur'", ImageView.class);
    target.xmlyBigBlurShade = Utils.findRequiredViewAsType(source, R.id.xmly_img_big_blurred_shade, "field 'xmlyBigBlurShade'", ImageView.class);
    target.xmlyTitle = Utils.findRequiredViewAsType(source, R.id.xmly_title_tv, "field 'xmlyTitle'", TextView.class);
    target.xmlyImg = Utils.findRequiredViewAsType(source, R.id.xmly_img, "field 'xmlyImg'", ImageView.class);
    // If the view under this id is not of the given class, the lookup throws an error that names
    // the field.
    target.xmlySeekbar = Utils.findRequiredViewAsType(source, R.id.xmly_seekbar, "field 'xmlySeekbar'", AppCompatSeekBar.class);
    target.xmlySeekbarTimeSta = Utils.findRequiredViewAsType(source, R.id.xmly_seekbar_time_sta, "field 'xmlySeekbarTimeSta'", TextView.class);
    target.xmlySeekbarTimeEnd = Utils.findRequiredViewAsType(source, R.id.xmly_seekbar_time_end, "field 'xmlySeekbarTimeEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xmly_play, "field 'xmlyPlay' and method 'onViewClicked'");
    target.xmlyPlay = Utils.castView(view, R.id.xmly_play, "field 'xmlyPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xmly_play_last, "field 'xmlyPlayLast' and method 'onViewClicked'");
    target.xmlyPlayLast = Utils.castView(view, R.id.xmly_play_last, "field 'xmlyPlayLast'", ImageView.class);
    playLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xmly_play_next, "field 'xmlyPlayNext' and method 'onViewClicked'");
    target.xmlyPlayNext = Utils.castView(view, R.id.xmly_play_next, "field 'xmlyPlayNext'", ImageView.class);
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xmly_play_home, "field 'xmlyPlayHome' and method 'onViewClicked'");
    target.xmlyPlayHome = Utils.castView(view, R.id.xmly_play_home, "field 'xmlyPlayHome'", ImageView.class);
    playHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id says play_list but the activity field is xmlyPlayListIv, so the two names differ.
    view = Utils.findRequiredView(source, R.id.xmly_play_list, "field 'xmlyPlayListIv' and method 'onViewClicked'");
    target.xmlyPlayListIv = Utils.castView(view, R.id.xmly_play_list, "field 'xmlyPlayListIv'", ImageView.class);
    playListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xmlyInfoIcon = Utils.findRequiredViewAsType(source, R.id.xmly_info_icon, "field 'xmlyInfoIcon'", ImageView.class);
    target.xmlyInfoTitle = Utils.findRequiredViewAsType(source, R.id.xmly_info_title, "field 'xmlyInfoTitle'", TextView.class);
    target.xmlyInfoAuthor = Utils.findRequiredViewAsType(source, R.id.xmly_info_author, "field 'xmlyInfoAuthor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xmly_info_more, "field 'xmlyInfoMore' and method 'onViewClicked'");
    target.xmlyInfoMore = Utils.castView(view, R.id.xmly_info_more, "field 'xmlyInfoMore'", TextView.class);
    infoMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xmlyDescTitle = Utils.findRequiredViewAsType(source, R.id.xmly_desc_title, "field 'xmlyDescTitle'", TextView.class);
    target.xmlyDescContent = Utils.findRequiredViewAsType(source, R.id.xmly_desc_content, "field 'xmlyDescContent'", TextView.class);
    target.xmlyDescGive = Utils.findRequiredViewAsType(source, R.id.xmly_desc_give, "field 'xmlyDescGive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xmly_pay, "field 'xmlyPayTv' and method 'onViewClicked'");
    target.xmlyPayTv = Utils.castView(view, R.id.xmly_pay, "field 'xmlyPayTv'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are. A second call then finds
    // null and throws.
    XmlyPlayActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After these are cleared, the activity no longer holds any of the bound views.
    target.mRootView = null;
    target.xmlyScroll = null;
    target.xmlyPlayrl = null;
    target.xmlyLessonInfoRl = null;
    target.xmlyBigBlur = null;
    target.xmlyBigBlurShade = null;
    target.xmlyTitle = null;
    target.xmlyImg = null;
    target.xmlySeekbar = null;
    target.xmlySeekbarTimeSta = null;
    target.xmlySeekbarTimeEnd = null;
    target.xmlyPlay = null;
    target.xmlyPlayLast = null;
    target.xmlyPlayNext = null;
    target.xmlyPlayHome = null;
    target.xmlyPlayListIv = null;
    target.xmlyInfoIcon = null;
    target.xmlyInfoTitle = null;
    target.xmlyInfoAuthor = null;
    target.xmlyInfoMore = null;
    target.xmlyDescTitle = null;
    target.xmlyDescContent = null;
    target.xmlyDescGive = null;
    target.xmlyPayTv = null;

    // Each anonymous listener captures target, so removing it keeps the saved view from holding
    // the activity after unbind.
    lessonInfoView.setOnClickListener(null);
    lessonInfoView = null;
    playView.setOnClickListener(null);
    playView = null;
    playLastView.setOnClickListener(null);
    playLastView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    playHomeView.setOnClickListener(null);
    playHomeView = null;
    playListView.setOnClickListener(null);
    playListView = null;
    infoMoreView.setOnClickListener(null);
    infoMoreView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
