/*
 * Binds the lesson home screen's views from a layout into fields of an ACT_LessonHome and wires
 * four of them to that activity's onViewClicked through debounced click listeners. The constructor
 * does all lookups and wiring at once. The four clickable views are also kept here so that unbind
 * can detach their listeners. unbind clears the activity's view fields and this object's
 * references, and can run only once per binding.
 */
package com.obleto.prirarix.market.activity.classroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.CornerView;
import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.classroom.view.ScrollViewPager;
import com.obleto.prirarix.market.view.SlideScrollView;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsView;

public class ACT_LessonHome_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind sets it to null, and a second unbind call then
   * fails.
   */
  public ACT_LessonHome target;

  /**
   * These four fields keep the views that got click listeners, so unbind can remove those
   * listeners even after the activity's own fields are nulled.
   */
  public View lessonHomeBackView;
  public View lessonHomeCollectionView;
  public View goodMorningView;
  public View storyMoreView;

  @UiThread
  public ACT_LessonHome_ViewBinding(final ACT_LessonHome target, View source) {
    this.target = target;

    View view;
    target.lessonHomeToolbar = Utils.findRequiredViewAsType(source, R.id.lesson_home_toolbar, "field 'lessonHomeToolbar'", Toolbar.class);
    // The view is fetched once as a plain View and then cast, because the same object is needed
    // for the typed field, the kept reference and the listener; the description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.lesson_home_back, "field 'lessonHomeBack' and method 'onViewClicked'");
    target.lessonHomeBack = Utils.castView(view, R.id.lesson_home_back, "field 'lessonHomeBack'", ImageView.class);
    lessonHomeBackView = view;
    // Each listener captures the final target parameter and passes the clicked view on, so
    // onViewClicked must tell the four buttons apart, for example by the view's id; the debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lessonHomeTitle = Utils.findRequiredViewAsType(source, R.id.lesson_home_title, "field 'lessonHomeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lesson_home_collection, "field 'lessonHomeCollection' and method 'onViewClicked'");
    target.lessonHomeCollection = Utils.castView(view, R.id.lesson_home_collection, "field 'lessonHomeCollection'", TextView.class);
    lessonHomeCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.toolberLine = Utils.findRequiredView(source, R.id.toolber_line, "field 'toolberLine'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.lesson_scroll_view, "field 'scrollView'", SlideScrollView.class);
    view = Utils.findRequiredView(source, R.id.lesson_good_morning_btn, "field 'btnGoodMorning' and method 'onViewClicked'");
    target.btnGoodMorning = Utils.castView(view, R.id.lesson_good_morning_btn, "field 'btnGoodMorning'", ImageView.class);
    goodMorningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.adLayoutView = Utils.findRequiredViewAsType(source, R.id.lesson_home_ad_view, "field 'adLayoutView'", LinearLayout.class);
    target.vfMarquee = Utils.findRequiredViewAsType(source, R.id.lesson_home_vf_marquee, "field 'vfMarquee'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.lesson_story_more_btn, "field 'btnStoryMore' and method 'onViewClicked'");
    target.btnStoryMore = Utils.castView(view, R.id.lesson_story_more_btn, "field 'btnStoryMore'", TextView.class);
    storyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headlineLayout = Utils.findRequiredViewAsType(source, R.id.lesson_home_headline_layout, "field 'headlineLayout'", CornerView.class);
    target.storyLayout = Utils.findRequiredViewAsType(source, R.id.lesson_home_story_layout, "field 'storyLayout'", LinearLayout.class);
    target.storyRecycler = Utils.findRequiredViewAsType(source, R.id.lesson_home_story_recycler, "field 'storyRecycler'", RecyclerView.class);
    target.channelTabLayout = Utils.findRequiredViewAsType(source, R.id.lesson_home_channel_tablayout, "field 'channelTabLayout'", ScrollingTabsView.class);
    target.channelViewPager = Utils.findRequiredViewAsType(source, R.id.lesson_home_channel_viewpager, "field 'channelViewPager'", ScrollViewPager.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.lessonHome = Utils.findRequiredViewAsType(source, R.id.lesson_home, "field 'lessonHome'", RelativeLayout.class);
    target.rlAudioFloats = Utils.findRequiredViewAsType(source, R.id.audio_floats_layout, "field 'rlAudioFloats'", AudioFloatsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because this.target is cleared before the activity's fields are
    // nulled through it.
    ACT_LessonHome target = this.target;
    // Guards against a double unbind, which would otherwise hit the already-nulled listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views so the view tree is not kept
    // alive through them.
    target.lessonHomeToolbar = null;
    target.lessonHomeBack = null;
    target.lessonHomeTitle = null;
    target.lessonHomeCollection = null;
    target.toolberLine = null;
    target.scrollView = null;
    target.btnGoodMorning = null;
    target.adLayoutView = null;
    target.vfMarquee = null;
    target.btnStoryMore = null;
    target.headlineLayout = null;
    target.storyLayout = null;
    target.storyRecycler = null;
    target.channelTabLayout = null;
    target.channelViewPager = null;
    target.smartRefreshLayout = null;
    target.lessonHome = null;
    target.rlAudioFloats = null;

    // Clearing each listener removes the anonymous object that still refers to the activity
    // through the captured parameter; these fields are non-null here because the constructor
    // always sets all four.
    lessonHomeBackView.setOnClickListener(null);
    lessonHomeBackView = null;
    lessonHomeCollectionView.setOnClickListener(null);
    lessonHomeCollectionView = null;
    goodMorningView.setOnClickListener(null);
    goodMorningView = null;
    storyMoreView.setOnClickListener(null);
    storyMoreView = null;
  }
}
