/*
 * Gives the market module a second set of view id constants, each initialized from an R.id field.
 * Only the id group has entries; every other resource group is an empty nested class. Several
 * constants use a name that differs from the id they copy. Some pairs copy the same id, so two
 * names can reach one view.
 */
package com.obleto.prirarix.market;

/**
 * ButterKnife's constant copy of R for this module: each view id that a binding names, with the
 * same value as in R.
 */
public final class R2 {
  /**
   * Holds no constants, so a reference to an animation through R2 needs a field added here, set
   * from R.anim.
   */
  public static final class  anim{

  }
  public static final class  array{

  }
  public static final class  attr{

  }
  public static final class  bool{

  }
  public static final class  color{

  }
  public static final class  dimen{

  }
  public static final class  drawable{

  }
  /**
   * Each field copies the R.id value on its right; the left-hand name can differ from the id name,
   * as the entries below show.
   */
  public static final class id {
    public static final int cl_yunbi_merge_hint = R.id.cl_yunbi_merge_hint;
    public static final int ll_yunbishare = R.id.ll_yunbishare;
    /**
     * Named mIvYunbiListMoreDot but copies R.id.iv_yunbi_list_more_dot.
     */
    public static final int mIvYunbiListMoreDot = R.id.iv_yunbi_list_more_dot;
    /**
     * mRefreshLayout, mRvYunBiList and mViewPager copy the refresh_yunbi_list, rv_yunbi_list and
     * vp_yunbi_list ids, each under a different name.
     */
    public static final int mRefreshLayout = R.id.refresh_yunbi_list;
    public static final int mRvYunBiList = R.id.rv_yunbi_list;
    /**
     * Same value as yunbi_scrolling_tabs further down, since both copy R.id.yunbi_scrolling_tabs.
     */
    public static final int mScrollingTabs = R.id.yunbi_scrolling_tabs;
    /**
     * Same value as tv_help a few lines below; both copy R.id.tv_help.
     */
    public static final int mTvHelp = R.id.tv_help;
    public static final int mViewPager = R.id.vp_yunbi_list;
    public static final int rl_forever_share = R.id.rl_forever_share;
    public static final int rl_limit_share = R.id.rl_limit_share;
    public static final int rv_yunbi_merge = R.id.rv_yunbi_merge;
    public static final int srl_yunbi_merge = R.id.srl_yunbi_merge;
    public static final int tv_help = R.id.tv_help;
    public static final int tv_merge_desc1 = R.id.tv_merge_desc1;
    public static final int tv_merge_desc2 = R.id.tv_merge_desc2;
    public static final int tv_person = R.id.tv_person;
    public static final int tv_yunbi_merge = R.id.tv_yunbi_merge;
    public static final int yunbi_redpacket_type01 = R.id.yunbi_redpacket_type01;
    public static final int yunbi_redpacket_type02 = R.id.yunbi_redpacket_type02;
    public static final int yunbi_scrolling_tabs = R.id.yunbi_scrolling_tabs;
    public static final int yunbi_share_describe = R.id.yunbi_share_describe;
    public static final int yunbi_share_friends = R.id.yunbi_share_friends;
    public static final int yunbi_share_history_next = R.id.yunbi_share_history_next;
    public static final int yunbi_share_number = R.id.yunbi_share_number;
    /**
     * The field is spelled relus while the id it copies is yunbi_share_rules.
     */
    public static final int yunbi_share_relus = R.id.yunbi_share_rules;
    /**
     * Copies R.id.yunbi_share_tonumber under the shorter name yunbi_share_to_num.
     */
    public static final int yunbi_share_to_num = R.id.yunbi_share_tonumber;
    /**
     * audioFloatsView copies the audio_floats_layout id.
     */
    public static final int audioFloatsView = R.id.audio_floats_layout;
    public static final int channelViewPager = R.id.lesson_home_channel_viewpager;
    /**
     * cl_search and et_search copy the headline-prefixed ids cl_headline_search and
     * et_headline_search.
     */
    public static final int cl_search = R.id.cl_headline_search;
    public static final int cl_yunbi_merge = R.id.cl_yunbi_merge;
    public static final int et_search = R.id.et_headline_search;
    public static final int headline_layout = R.id.lesson_home_headline_layout;
    /**
     * iv_nav_back and new_topnav_back below hold the same value, both from R.id.new_topnav_back.
     */
    public static final int iv_nav_back = R.id.new_topnav_back;
    public static final int iv_search = R.id.iv_search;
    public static final int lesson_good_morning_btn = R.id.lesson_good_morning_btn;
    public static final int lesson_home = R.id.lesson_home;
    /**
     * Named with _layout but copies R.id.lesson_home_ad_view.
     */
    public static final int lesson_home_ad_layout = R.id.lesson_home_ad_view;
    public static final int lesson_home_back = R.id.lesson_home_back;
    public static final int lesson_home_channel_list = R.id.lesson_home_channel_list;
    public static final int lesson_home_collection = R.id.lesson_home_collection;
    public static final int lesson_home_title = R.id.lesson_home_title;
    public static final int lesson_home_toolbar = R.id.lesson_home_toolbar;
    public static final int lesson_story_more_btn = R.id.lesson_story_more_btn;
    public static final int lesson_webview = R.id.lesson_webview;
    public static final int ll_content = R.id.ll_content;
    /**
     * magicIndicator copies lesson_home_channel_tablayout.
     */
    public static final int magicIndicator = R.id.lesson_home_channel_tablayout;
    public static final int new_topnav_back = R.id.new_topnav_back;
    public static final int new_topnav_ivright = R.id.new_topnav_ivright;
    public static final int new_topnav_ivright_layout = R.id.new_topnav_ivright_layout;
    public static final int new_topnav_layout = R.id.new_topnav_layout;
    public static final int new_topnav_title = R.id.new_topnav_title;
    public static final int noob_emtpy_content_layout = R.id.noob_emtpy_content_layout;
    public static final int public_topnav_line = R.id.public_topnav_line;
    /**
     * recyclerView and recycler_view copy two different R.id fields, as do refreshLayout and
     * refresh_layout below.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int recycler_view = R.id.recycler_view;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int rl_content = R.id.rl_content;
    public static final int root = R.id.root;
    /**
     * scroll_view copies lesson_scroll_view.
     */
    public static final int scroll_view = R.id.lesson_scroll_view;
    /**
     * siv_back copies R.id.iv_back, not an siv-prefixed id.
     */
    public static final int siv_back = R.id.iv_back;
    /**
     * smart_refresh_layout copies the camel-case id smartRefreshLayout, another R.id field than
     * refreshLayout and refresh_layout above.
     */
    public static final int smart_refresh_layout = R.id.smartRefreshLayout;
    public static final int story_layout = R.id.lesson_home_story_layout;
    public static final int story_recycler = R.id.lesson_home_story_recycler;
    public static final int toolber_line = R.id.toolber_line;
    /**
     * Same value as public_topnav_line above.
     */
    public static final int topnavLine = R.id.public_topnav_line;
    public static final int tv_headline_search = R.id.tv_headline_search;
    /**
     * Same value as new_topnav_title above; both copy R.id.new_topnav_title.
     */
    public static final int tv_nav_title = R.id.new_topnav_title;
    public static final int tv_search_cover = R.id.tv_search_cover;
    /**
     * v_groove copies R.id.space, so a search for v_groove among layout ids finds nothing; look
     * for space.
     */
    public static final int v_groove = R.id.space;
    /**
     * vf_marquee copies lesson_home_vf_marquee.
     */
    public static final int vf_marquee = R.id.lesson_home_vf_marquee;
    public static final int vp_yunbi = R.id.vp_yunbi;
    public static final int yj_mark_noob_college_container = R.id.yj_mark_noob_college_container;
    public static final int yj_market_noob_college_rec = R.id.yj_market_noob_college_rec;
    /**
     * yunbi_money copies the yunbi_head_money id.
     */
    public static final int yunbi_money = R.id.yunbi_head_money;
    public static final int coupon_scroll_viewpager = R.id.coupon_scroll_viewpager;
    public static final int coupon_scrolling_tabs = R.id.coupon_scrolling_tabs;
    public static final int flExchangeGuide = R.id.flExchangeGuide;
    public static final int fl_coupon_history = R.id.fl_coupon_history;
    public static final int iv_get_coupon = R.id.iv_get_coupon;
    public static final int ll_coupon_center = R.id.ll_coupon_center;
    /**
     * mRvCouponList copies rv_coupon_list.
     */
    public static final int mRvCouponList = R.id.rv_coupon_list;
    public static final int eleven_bg_top_iv = R.id.eleven_bg_top_iv;
    public static final int eleven_bg_bottom_iv = R.id.eleven_bg_bottom_iv;
    public static final int eleven_cdn_tv = R.id.eleven_cdn_tv;
    public static final int eleven_close_btn = R.id.eleven_close_btn;
    public static final int eleven_red_cdn_tv = R.id.eleven_red_cdn_tv;
    public static final int redpacket_view = R.id.redpacket_view;
    public static final int tv_putaway = R.id.tv_putaway;
    public static final int tv_diamond_explain = R.id.tv_diamond_explain;
    public static final int tv_diamond_remark = R.id.tv_diamond_remark;
    public static final int tv_share_gift = R.id.tv_share_gift;
    public static final int tv_gold_putaway = R.id.tv_gold_putaway;
  }
  /**
   * Empty like every group except id; a reference through R2.integer or another empty group needs
   * a field added first.
   */
  public static final class  integer{

  }
  public static final class  layout{

  }
  public static final class  menu{

  }
  public static final class  plurals{

  }
  public static final class  string{

  }
  public static final class  style{

  }
  /**
   * Empty styleable group; R2 carries no styleable constants.
   */
  public static final class  styleable{

  }
}
