/*
 * Holds int constants grouped by resource kind, in nested classes named after those of R. Only the
 * id group has members. Each member is a static final field set from the R.id field of the same
 * name, so code that reads R2.id.x gets the number R.id.x holds.
 */
package com.obleto.prirarix.item;

/**
 * ButterKnife's constant copy of R for this module: each view id that a binding names, with the
 * same value as in R.
 */
public final class R2 {
  /**
   * The empty groups declare the resource kinds but have no fields. Any reference such as
   * R2.layout or R2.string followed by a member name fails to compile until a field is added to
   * that group.
   */
  public static final class styleable {
  }
  public static final class style {
  }
  public static final class string {
  }
  public static final class plurals {
  }
  public static final class menu {
  }
  public static final class layout {
  }
  public static final class integer {
  }
  /**
   * Each field is set from R.id when R2.id is loaded, so at runtime its value equals the R.id
   * value. Every name here must exist in R.id with the same spelling and letter case, or this
   * class will not compile. Removing an id from the resources therefore means removing its line
   * here too.
   */
  public static final class id {
    /**
     * The ids follow no single sort order; for example, iv_back comes before img_select. Look a
     * name up by searching rather than by position, and append new ids anywhere without affecting
     * the others.
     */
    public static final int appbar = R.id.appbar;
    public static final int btn_close = R.id.btn_close;
    public static final int cl_toolbar = R.id.cl_toolbar;
    public static final int empty_tv = R.id.empty_tv;
    public static final int et_input_ids = R.id.et_input_ids;
    public static final int image_uptotop = R.id.image_uptotop;
    public static final int item_list_category_content_viewpager = R.id.item_list_category_content_viewpager;
    public static final int itemlist_top_img = R.id.itemlist_top_img;
    public static final int iv_back = R.id.iv_back;
    public static final int img_select = R.id.img_select;
    public static final int iv_shop_head = R.id.iv_shop_head;
    public static final int ll_head = R.id.ll_head;
    public static final int iv_top = R.id.iv_top;
    public static final int line = R.id.line;
    public static final int ll_bottom = R.id.ll_bottom;
    public static final int ll_count_down = R.id.ll_count_down;
    public static final int mIvEmptyIcon = R.id.mIvEmptyIcon;
    public static final int mLlAddItemToolbar = R.id.mLlAddItemToolbar;
    public static final int mRvAddItemList = R.id.mRvAddItemList;
    public static final int mSrlAddItemRefreshView = R.id.mSrlAddItemRefreshView;
    public static final int mSvEmptyLayout = R.id.mSvEmptyLayout;
    public static final int mTvAddItemComplete = R.id.mTvAddItemComplete;
    public static final int mTvEmptyHint = R.id.mTvEmptyHint;
    public static final int mTvReload = R.id.mTvReload;
    public static final int my_live_goods_rank_layout = R.id.my_live_goods_rank_layout;
    public static final int new_topnav_back = R.id.new_topnav_back;
    public static final int new_topnav_ivright = R.id.new_topnav_ivright;
    public static final int new_topnav_ivright_layout = R.id.new_topnav_ivright_layout;
    public static final int new_topnav_layout = R.id.new_topnav_layout;
    public static final int new_topnav_title = R.id.new_topnav_title;
    public static final int rb_goods = R.id.rb_goods;
    public static final int rb_store = R.id.rb_store;
    /**
     * recycler_view and recyclerview are two separate constants backed by two R.id entries. A
     * lookup with one never finds a view declared with the other.
     */
    public static final int recycler_view = R.id.recycler_view;
    public static final int recyclerview = R.id.recyclerview;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int rl_back = R.id.rl_back;
    public static final int rl_license = R.id.rl_license;
    public static final int rl_qualifications = R.id.rl_qualifications;
    /**
     * root, root_layout, root_rl and root_view are four distinct ids. Each must match the id
     * written in the layout it is used with.
     */
    public static final int root = R.id.root;
    public static final int root_layout = R.id.root_layout;
    public static final int root_rl = R.id.root_rl;
    public static final int root_view = R.id.root_view;
    public static final int rv = R.id.rv;
    public static final int tv_location = R.id.tv_location;
    public static final int tv_next = R.id.tv_next;
    public static final int tv_open_time = R.id.tv_open_time;
    public static final int tv_save_exit = R.id.tv_save_exit;
    public static final int tv_shop_fans = R.id.tv_shop_fans;
    public static final int tvMiddleTitle = R.id.tvMiddleTitle;
    public static final int ck = R.id.ck;
    public static final int container_fl = R.id.container_fl;
    public static final int classify_index_bar = R.id.classify_index_bar;
    public static final int classify_container_fl = R.id.classify_container_fl;
    public static final int brand_view_pager = R.id.brand_view_pager;
    public static final int brand_tab_view = R.id.brand_tab_view;
    public static final int brand_recycler_view = R.id.brand_recycler_view;
    public static final int btn_image = R.id.btn_image;
    public static final int btn_layout = R.id.btn_layout;
    public static final int btn_video = R.id.btn_video;
    public static final int contract_view_pager = R.id.contract_view_pager;
    public static final int cv_brand_content = R.id.cv_brand_content;
    public static final int iv_blur = R.id.iv_blur;
    public static final int iv_long_Image = R.id.iv_long_Image;
    public static final int tv_brand_contract_material = R.id.tv_brand_contract_material;
    public static final int tv_iamge_number = R.id.tv_iamge_number;
    public static final int home_vp = R.id.home_vp;
    public static final int iv_home = R.id.iv_home;
    public static final int iv_my_vote = R.id.iv_my_vote;
    public static final int iv_new_product = R.id.iv_new_product;
    public static final int rl_home = R.id.rl_home;
    public static final int rl_my_vote = R.id.rl_my_vote;
    public static final int rl_new_product = R.id.rl_new_product;
    public static final int tv_home = R.id.tv_home;
    public static final int tv_my_vote = R.id.tv_my_vote;
    public static final int tv_new_product = R.id.tv_new_product;
    public static final int cl_tab_view_layout = R.id.cl_tab_view_layout;
    public static final int stv_tab_view = R.id.stv_tab_view;
    public static final int nvp_content = R.id.nvp_content;
    public static final int ry = R.id.ry;
    public static final int hint_channel_view = R.id.hint_channel_view;
    public static final int layout_cancel = R.id.layout_cancel;
    public static final int scrolling_tabs = R.id.scrolling_tabs;
    public static final int share_control_scv = R.id.share_control_scv;
    public static final int tabGoodSale = R.id.tabGoodSale;
    public static final int title_bar_view = R.id.title_bar_view;
    public static final int topping_iv = R.id.topping_iv;
    /**
     * tvTitle here and tv_title further down are different constants. They are not interchangeable
     * despite the similar names.
     */
    public static final int tvLine = R.id.tvLine;
    public static final int tvTip = R.id.tvTip;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tv_bg = R.id.tv_bg;
    public static final int tv_delete = R.id.tv_delete;
    public static final int tv_division_one = R.id.tv_division_one;
    public static final int tv_division_two = R.id.tv_division_two;
    public static final int tv_edit = R.id.tv_edit;
    public static final int tv_error = R.id.tv_error;
    public static final int tv_hours = R.id.tv_hours;
    public static final int tv_minutes = R.id.tv_minutes;
    public static final int tv_price = R.id.tv_price;
    public static final int tv_second = R.id.tv_second;
    public static final int tv_shop_name = R.id.tv_shop_name;
    public static final int tv_shopkeeper_name = R.id.tv_shopkeeper_name;
    public static final int tv_title = R.id.tv_title;
    /**
     * vLine and v_line differ only in case and an underscore. Java names are case-sensitive, so
     * these are separate fields with separate R.id values.
     */
    public static final int vLine = R.id.vLine;
    public static final int v_line = R.id.v_line;
    public static final int vf_bubble = R.id.vf_bubble;
    public static final int viewpager = R.id.viewpager;
    public static final int backTopFl = R.id.backTopFl;
    public static final int center_float_layout = R.id.center_float_layout;
    public static final int classics_header = R.id.classics_header;
    public static final int iv_center_hot_zone = R.id.iv_center_hot_zone;
    public static final int refreh_cus_layout = R.id.refreh_cus_layout;
    public static final int share_layout = R.id.share_layout;
    public static final int tlf_footer = R.id.tlf_footer;
    public static final int vsSaleHome = R.id.vsSaleHome;
    public static final int btn_comprehensive = R.id.btn_comprehensive;
    public static final int btn_on_the_new = R.id.btn_on_the_new;
    public static final int btn_price = R.id.btn_price;
    public static final int btn_profit = R.id.btn_profit;
    public static final int empty_history_ll = R.id.empty_history_ll;
    public static final int enter_cart_btn = R.id.enter_cart_btn;
    public static final int errorMaskView = R.id.errorMaskView;
    public static final int history_layout_view = R.id.history_layout_view;
    public static final int img_double = R.id.img_double;
    public static final int img_double_layout = R.id.img_double_layout;
    public static final int result_content_cl = R.id.result_content_cl;
    public static final int result_head_app_bar_view = R.id.result_head_app_bar_view;
    public static final int result_recycler_view = R.id.result_recycler_view;
    public static final int rl_head_img = R.id.rl_head_img;
    public static final int rl_share_layout = R.id.rl_share_layout;
    public static final int rv_modle_list = R.id.rv_modle_list;
    public static final int search_container_fl = R.id.search_container_fl;
    public static final int sort_bar_view = R.id.sort_bar_view;
    public static final int srl_refresh_layout = R.id.srl_refresh_layout;
    public static final int tv_new_number = R.id.tv_new_number;
    public static final int ll_toolbar = R.id.ll_toolbar;
    /**
     * srl_refresh_Layout differs from srl_refresh_layout above only in the case of one letter. The
     * two resolve to different R.id entries, so code must use the exact form its layout declares.
     */
    public static final int srl_refresh_Layout = R.id.srl_refresh_Layout;
    public static final int rv_chosen_list = R.id.rv_chosen_list;
    public static final int ll_empty_layout = R.id.ll_empty_layout;
    public static final int v_classify_bg = R.id.v_classify_bg;
  }
  /**
   * The remaining kinds, from drawable through anim, are also empty. Referring to one of their
   * members needs a field copied from the matching R class, as is done for id.
   */
  public static final class drawable {
  }
  public static final class dimen {
  }
  public static final class color {
  }
  public static final class bool {
  }
  public static final class attr {
  }
  public static final class array {
  }
  public static final class anim {
  }
}
