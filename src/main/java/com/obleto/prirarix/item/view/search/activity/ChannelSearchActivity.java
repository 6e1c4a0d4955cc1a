/*
 * Runs a search page limited to one channel, on top of BaseSearchActivity. The intent supplies the
 * channel id, the channel name and a subject id; these configure ChannelType and what getSubjectId
 * returns. When a first page has results, the channel hint is placed under the result header and
 * animated in. When there are no results, the empty layout shows a message and a button that
 * repeats the search word site-wide. Texts carried in the parsed result replace the defaults when
 * present, and the hint animator is released on destroy.
 */
package com.obleto.prirarix.item.view.search.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.item.view.search.element.ChannelType;
import com.obleto.prirarix.item.view.search.element.DelayedAlphaAnimator;
import com.obleto.prirarix.item.view.search.widget.SearchHistoryView;
import com.obleto.prirarix.item.view.search.widget.SecondaryFilterView;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager;
import com.obleto.prirarix.item.view.search.widget.footer.LoadMoreView;
import com.obleto.prirarix.item.view.search.widget.kt.SearchFoundView;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 说明：频道-搜索页
 */
@Route(path = "/item/channelSearch")
public class ChannelSearchActivity extends BaseSearchActivity implements View.OnClickListener {

  /**
   * loadChannelInfo writes the intent's channel id and name into this instance, which later
   * supplies the search type, share title and channel id.
   */
  private ChannelType channelType = ChannelType.SUBJECT;
  // 历史搜索
  private SearchHistoryView historyView;
  private SearchFoundView hotWordView; // 热搜看点
  private TextView emptyTextView;
  private TextView fullSiteSearchButton;
  /**
   * Overwritten by the intent extra in readIntentExtras, even when that extra is absent.
   */
  private String subjectId = "-1";

  /**
   * 频道提示文案
   */
  @BindView(R2.id.hint_channel_view)
  TextView hintChannelView;

  /**
   * Created in onEmptyViewAttached and null until then; every use checks it first.
   */
  private DelayedAlphaAnimator channelAnimator;

  @Override
  public ChannelType getChannelType() {
    return channelType;
  }

  @Override
  public int getEmptyLayoutId() {
    return R.layout.yj_item_view_search_channel_empty;
  }

  @Override
  public LoadMoreView.Style getLoadMoreStyle() {
    return LoadMoreView.Style.CHANNEL_SEARCH_STYLE;
  }

  @Override
  public SearchFoundView getFoundView() {
    return hotWordView;
  }

  /**
   * State 0 is the no-result layout, with the empty text, the full-site button and a transparent
   * share bar; any other state sets up history and hot words, and turns the share bar white.
   */
  @Override
  public void showHeadState(int state) {
    ViewModifyUtils.setVisibility(emptyTextView);
    ViewModifyUtils.setVisibility(fullSiteSearchButton);
    ViewModifyUtils.setVisibility(historyView);
    ViewModifyUtils.setVisibility(hotWordView);
    if (state == 0) {
      ViewModifyUtils.setVisibility(emptyTextView, View.VISIBLE);
      ViewModifyUtils.setVisibility(fullSiteSearchButton, View.VISIBLE);
      titleBarView.searchShareFl.setBackgroundColor(0);
    } else {
      initHistoryView(historyView);
      initFoundView(hotWordView);
      ViewModifyUtils.setVisibility(hintChannelView);
      titleBarView.searchShareFl.setBackgroundColor(Color.WHITE);
    }
  }

  /**
   * Built from the channel name stored by loadChannelInfo; a channel named A and the keyword k
   * give 为你在A搜索了“k”相关的商品.
   */
  @Override
  public String getShareTitle(String keyword) {
    return "为你在" + channelType.getShareTitle() + "搜索了“" + keyword + "”相关的商品";
  }

  /**
   * If the intent had no subjectId the field is null, so the base value is used; an extra of "12"
   * returns "12".
   */
  @Override
  public String getSubjectId() {
    return !TextUtils.isEmpty(subjectId) ? subjectId : super.getSubjectId();
  }

  /**
   * The four empty-state views exist only once the empty layout is attached, so they are looked up
   * here; the full-site button gets throttled clicks, a width of 120 through setWidthScaled, and a
   * rounded white outlined background.
   */
  @Override
  public void onEmptyViewAttached() {
    emptyTextView = (TextView) findViewById(R.id.channel_empty_tv);
    fullSiteSearchButton = (TextView) findViewById(R.id.full_site_search_btn);
    historyView = (SearchHistoryView) findViewById(R.id.channel_history_view);
    hotWordView = (SearchFoundView) findViewById(R.id.channel_hot_word_view);

    ViewModifyUtils.bindThrottledClick(fullSiteSearchButton, this);
    ViewModifyUtils.setWidthScaled(fullSiteSearchButton, 120);
    ShapeBuilder builder = new ShapeBuilder().corner(14).solid(R.color.white).stroke(R.color.bg_cccccc, 0.5f);
    fullSiteSearchButton.setBackground(builder.build());

    ViewModifyUtils.setTopMarginWithFlags(emptyTextView, 160);
    channelAnimator = new DelayedAlphaAnimator(hintChannelView);
  }

  /**
   * Base extras are read first, then the channel id, channel name and subject id are taken from
   * the same intent.
   */
  @Override
  public void readIntentExtras() {
    super.readIntentExtras();
    loadChannelInfo();
    subjectId = getIntent().getStringExtra("subjectId");
  }

  @Override
  public void initResultList() {
    super.initResultList();
    // Registers this activity for load-finish callbacks after the base list is set up.
    setLoadFinishListener(this);
  }

  @Override
  public void initFilterViews() {
    super.initFilterViews();
    titleBarView.setInputHintText(searchCopy);
    // Uses the base's searchCopy as the input hint and opens the keyboard after 500 ms.
    titleBarView.showKeyboardDelay(500);
  }

  private void loadChannelInfo() {
    String channelId = getIntent().getStringExtra("channelId");
    String channelName = getIntent().getStringExtra("channelName");
    channelType.setSearchType(channelId);
    channelType.setShareTitle(channelName);
  }

  /**
   * Channel search adds no extra request parameters.
   */
  @Override
  public void appendExtraParams(Map<String, String> params) {
  }

  /**
   * Registered on the full-site button in onEmptyViewAttached; opens site-wide search with the
   * current word, then sends the click event with this channel's filter extras.
   */
  @Override
  public void onClick(View v) {
    // 将搜索词带入到全站搜索
    GlobalSearchActivity.startSearch(this, searchWord);
    YjReportEvent.others().putValue("page_id", getPageId()).putValue("button_name", "试试全站搜索").withPointId("21013").putValue("button_id", "btn_试试全站搜索").putValue("extra_params", FilterPickManager.getInstance().getExtraParams(getChannelType().getSearchType())).send();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (channelAnimator != null) {
      channelAnimator.release();
    }
  }

  @Override
  public String getPageId() {
    return "page-10273";
  }

  /**
   * A positive horizontal scroll hides the channel hint; zero or a negative dx leaves it as it is.
   */
  @Override
  public void onSecondaryFilterScroll(int dx, int dy, SecondaryFilterView filter) {
    if (dx > 0) {
      UIUtil.setViewVisibility(hintChannelView, UIUtil.ViewState.GONE);
    }
  }

  @Override
  public void onResultParsed(SearchItemBo.ItemSearch result) {
    // The hint is placed only for the first page of a search that has items, not for filter
    // requests or later pages.
    if (pageIndex == 0 && !isFilterRequesting && !result.getItemList().isEmpty()) {
      // Waits until the header has been measured, because its height becomes the hint's top
      // margin; a 300 px header puts the hint 300 px down.
      ViewModifyUtils.afterMeasured(resultHeadAppBarView, new Function1<View, Unit>() {
        @Override
        public Unit invoke(View view) {
          ViewModifyUtils.setTopMarginWithFlags(hintChannelView, resultHeadAppBarView.getMeasuredHeight(), false);
          if (!TextUtils.isEmpty(result.getSuperMarketBannerText())) {
            UIUtil.setText(hintChannelView, result.getSuperMarketBannerText());
          } else {
            UIUtil.setText(hintChannelView, "仅限当前频道内商品");
          }
          if (channelAnimator != null) {
            channelAnimator.show();
          }
          return null;
        }
      });
    }

    // Runs for every parsed result, so the empty text is ready whenever the no-result state shows;
    // without text in the result, it reads the channel name plus a fixed suffix.
    if (!TextUtils.isEmpty(result.getSuperMarketNoItemText())) {
      UIUtil.setText(emptyTextView, result.getSuperMarketNoItemText());
    } else {
      UIUtil.setText(emptyTextView, getChannelType().getShareTitle() + "频道内没有结果");
    }

    // If the result carries no such text, the earlier load-finish text is kept.
    if (!TextUtils.isEmpty(result.getSuperMarketHaveToNoItemText())) {
      setLoadFinishText(result.getSuperMarketHaveToNoItemText());
    }
  }

  @Override
  public void onPrepareSearch(boolean clearAll) {
    // A filter reset cancels the hint animation and records the current search word in this
    // channel's history (deleteHistoryItem saves it).
    if (channelAnimator != null) {
      channelAnimator.cancelAnimation();
    }
    // historyView is null until the empty layout is attached.
    if (historyView != null) {
      historyView.deleteHistoryItem(getChannelType().getChannelId(), searchWord);
    }
  }
}
