/*
 * Gives this module's view ids a second home under R2.id, with every entry a public static final
 * int set from the R.id field of identical spelling. Only the id group has entries, 271 of them,
 * kept in ASCII name order. The other fourteen nested groups are empty, so a reference such as
 * R2.string or R2.layout plus a field name does not compile.
 */
package com.obleto.prirarix.order;

/**
 * ButterKnife's constant copy of R for this module: each view id that a binding names, with the
 * same value as in R.
 */
public final class R2 {
  /**
   * This group and the others besides id are left empty. A new entry in any of them would follow
   * the id pattern and read the R field of the same group and name, so that R field must exist or
   * this class stops compiling.
   */
  public static final class anim {
  }

  public static final class array {
  }

  public static final class attr {
  }

  public static final class bool {
  }

  public static final class color {
  }

  public static final class dimen {
  }

  public static final class drawable {
  }

  /**
   * Each field here copies R.id under an identical name. Renaming or removing a view id in a
   * layout therefore means editing the matching line here too, or the build fails on the
   * now-missing R.id field.
   */
  public static final class id {
    /**
     * Names sort in ASCII order, where capitals come before lowercase, so the three AddComment
     * entries precede address. Keeping new entries in that order places near-identical names side
     * by side.
     */
    public static final int AddCommentBtn = R.id.AddCommentBtn;
    public static final int AddCommentDescEdit = R.id.AddCommentDescEdit;
    public static final int AddCommentRatingBar = R.id.AddCommentRatingBar;
    public static final int address = R.id.address;
    /**
     * From aftersale_reason_label_tv to apply_tips_tv, names often come in pairs that differ only
     * by suffix, as apply_amount_tr and apply_amount_tv do. Each pair is two separate ids, so
     * binding one does not bind the other.
     */
    public static final int aftersale_reason_label_tv = R.id.aftersale_reason_label_tv;
    public static final int aftersale_reason_tv = R.id.aftersale_reason_tv;
    public static final int aftersale_type_rv = R.id.aftersale_type_rv;
    public static final int amount_data_layout = R.id.amount_data_layout;
    public static final int amount_doubt_iv = R.id.amount_doubt_iv;
    public static final int apply_aftersale_btn = R.id.apply_aftersale_btn;
    public static final int apply_amount_tr = R.id.apply_amount_tr;
    public static final int apply_amount_tv = R.id.apply_amount_tv;
    public static final int apply_desc_tr = R.id.apply_desc_tr;
    public static final int apply_desc_tv = R.id.apply_desc_tv;
    public static final int apply_reason_label_tv = R.id.apply_reason_label_tv;
    public static final int apply_reason_layout = R.id.apply_reason_layout;
    public static final int apply_reason_tr = R.id.apply_reason_tr;
    public static final int apply_reason_tv = R.id.apply_reason_tv;
    public static final int apply_status_iv = R.id.apply_status_iv;
    public static final int apply_status_tv = R.id.apply_status_tv;
    public static final int apply_time_tr = R.id.apply_time_tr;
    public static final int apply_time_tv = R.id.apply_time_tv;
    public static final int apply_tips_tv = R.id.apply_tips_tv;
    /**
     * The ten aw_ ids run from aw_comment_title to aw_web_view. aw_online_service and
     * aw_online_service_layout are distinct ids even though one name is a prefix of the other.
     */
    public static final int aw_comment_title = R.id.aw_comment_title;
    public static final int aw_dashline = R.id.aw_dashline;
    public static final int aw_left_line = R.id.aw_left_line;
    public static final int aw_online_service = R.id.aw_online_service;
    public static final int aw_online_service_layout = R.id.aw_online_service_layout;
    public static final int aw_online_service_time_tv = R.id.aw_online_service_time_tv;
    public static final int aw_right_line = R.id.aw_right_line;
    public static final int aw_scrollview = R.id.aw_scrollview;
    public static final int aw_tv_question = R.id.aw_tv_question;
    public static final int aw_web_view = R.id.aw_web_view;
    /**
     * back_btn is one of several back-named ids, along with iv_nav_back, nav_back_iv,
     * public_topnav_back, new_topnav_back and mBackIv. Each copies its own R.id field, so a
     * binding must use the name its layout declares.
     */
    public static final int back_btn = R.id.back_btn;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int bwv = R.id.bwv;
    public static final int change_return_count_view = R.id.change_return_count_view;
    public static final int choose_coupon_tv = R.id.choose_coupon_tv;
    /**
     * These four cl ids form one set per period. The iv arrow, make and save ids further down
     * repeat the same four periods, but spell them day, week, month and lastMonth instead of
     * Today.
     */
    public static final int clLastMonthLayout = R.id.clLastMonthLayout;
    public static final int clMonthLayout = R.id.clMonthLayout;
    public static final int clTodayLayout = R.id.clTodayLayout;
    public static final int clWeekLayout = R.id.clWeekLayout;
    public static final int clear_input_iv = R.id.clear_input_iv;
    /**
     * close_goods_content, close_goods_content_count and close_goods_content_price are three
     * unrelated constants to R; a shared prefix gives them no link.
     */
    public static final int close_goods_content = R.id.close_goods_content;
    public static final int close_goods_content_count = R.id.close_goods_content_count;
    public static final int close_goods_content_price = R.id.close_goods_content_price;
    public static final int close_goods_img = R.id.close_goods_img;
    public static final int close_goods_name = R.id.close_goods_name;
    public static final int close_shop_notice = R.id.close_shop_notice;
    public static final int comment_goods_img = R.id.comment_goods_img;
    public static final int comment_pickimg_recycler = R.id.comment_pickimg_recycler;
    public static final int commit_btn = R.id.commit_btn;
    /**
     * The six compensate_ ids form two sets of three. The amount set ends in _et, _layout and _tv,
     * and the type set ends in _label_tv, _layout and _tv.
     */
    public static final int compensate_amount_et = R.id.compensate_amount_et;
    public static final int compensate_amount_layout = R.id.compensate_amount_layout;
    public static final int compensate_amount_tv = R.id.compensate_amount_tv;
    public static final int compensate_type_label_tv = R.id.compensate_type_label_tv;
    public static final int compensate_type_layout = R.id.compensate_type_layout;
    public static final int compensate_type_tv = R.id.compensate_type_tv;
    public static final int content_layout = R.id.content_layout;
    public static final int coupon_group = R.id.coupon_group;
    /**
     * customsDeclarationNumber and declarationForm are camelCase, like importPort, portOfEntry,
     * portOfLoading, shippingWarehouse and timeOfShipment. A field name must keep the exact
     * spelling of the R.id name, whatever style that name uses.
     */
    public static final int customsDeclarationNumber = R.id.customsDeclarationNumber;
    public static final int declarationForm = R.id.declarationForm;
    public static final int dele_iv = R.id.dele_iv;
    /**
     * deliverCompany and deliver_company differ only in word style and are two ids. Each copies
     * its own R.id entry, so swapping them points a binding at a different view id.
     */
    public static final int deliverCompany = R.id.deliverCompany;
    public static final int deliver_company = R.id.deliver_company;
    public static final int desc_hint_tv = R.id.desc_hint_tv;
    public static final int empty_order = R.id.empty_order;
    public static final int er_view = R.id.er_view;
    public static final int et_desc_title = R.id.et_desc_title;
    public static final int et_suggest = R.id.et_suggest;
    public static final int exchange_goods_img_iv = R.id.exchange_goods_img_iv;
    public static final int exchange_goods_layout = R.id.exchange_goods_layout;
    public static final int exchange_goods_name_tv = R.id.exchange_goods_name_tv;
    public static final int form_layout = R.id.form_layout;
    public static final int fruit_badlayout = R.id.fruit_badlayout;
    public static final int fruit_flexBox = R.id.fruit_flexBox;
    public static final int goods_spec_layout = R.id.goods_spec_layout;
    public static final int goods_status_group = R.id.goods_status_group;
    public static final int goods_status_tv = R.id.goods_status_tv;
    /**
     * id_stickynavlayout_viewpager sits beside viewPager, viewpager, orderlist_pager and
     * price_compensate_pager, and each of these is its own constant.
     */
    public static final int id_stickynavlayout_viewpager = R.id.id_stickynavlayout_viewpager;
    public static final int img = R.id.img;
    /**
     * importPort and importPortTv are two ids that differ only by the Tv suffix, as are
     * portOfEntry and portOfEntryTv. originDes and originDesB differ in the same way, by a
     * trailing letter.
     */
    public static final int importPort = R.id.importPort;
    public static final int importPortTv = R.id.importPortTv;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_day_arrow = R.id.iv_day_arrow;
    /**
     * The four iv arrow ids spell their periods day, lastMonth, month and week, so the camelCase
     * lastMonth sorts between day and month.
     */
    public static final int iv_lastMonth_arrow = R.id.iv_lastMonth_arrow;
    public static final int iv_month_arrow = R.id.iv_month_arrow;
    public static final int iv_nav_back = R.id.iv_nav_back;
    public static final int iv_nav_search = R.id.iv_nav_search;
    public static final int iv_sku_img = R.id.iv_sku_img;
    public static final int iv_week_arrow = R.id.iv_week_arrow;
    /**
     * lastMonthIncome, thisMonthIncome, thisWeekIncome and thisdayIncome are the four income ids.
     * In thisdayIncome, day is lowercase, so it sorts after thisWeekIncome, and any reference must
     * match that spelling.
     */
    public static final int lastMonthIncome = R.id.lastMonthIncome;
    public static final int layout = R.id.layout;
    public static final int layout_no_close = R.id.layout_no_close;
    public static final int layout_tips = R.id.layout_tips;
    public static final int layout_title = R.id.layout_title;
    public static final int ll_error_layout = R.id.ll_error_layout;
    public static final int ll_new_year_tips = R.id.ll_new_year_tips;
    public static final int ll_newyear_time = R.id.ll_newyear_time;
    public static final int ll_service_item_container = R.id.ll_service_item_container;
    public static final int ll_size = R.id.ll_size;
    public static final int ll_system_tips = R.id.ll_system_tips;
    /**
     * The four logistics_awaiting_package ids combine ly or tv with follow or right, and each of
     * the four pairings appears once.
     */
    public static final int logistics_awaiting_package_ly_follow = R.id.logistics_awaiting_package_ly_follow;
    public static final int logistics_awaiting_package_ly_right = R.id.logistics_awaiting_package_ly_right;
    public static final int logistics_awaiting_package_tv_follow = R.id.logistics_awaiting_package_tv_follow;
    public static final int logistics_awaiting_package_tv_right = R.id.logistics_awaiting_package_tv_right;
    public static final int logistics_loading_ll = R.id.logistics_loading_ll;
    public static final int logistics_recycler_view = R.id.logistics_recycler_view;
    /**
     * mAvatarIv through mWebView start with a lowercase m followed by a capital, so they sort
     * ahead of modify_amount_iv.
     */
    public static final int mAvatarIv = R.id.mAvatarIv;
    public static final int mBackIv = R.id.mBackIv;
    public static final int mReload = R.id.mReload;
    public static final int mRightTxtTv = R.id.mRightTxtTv;
    public static final int mTitleTv = R.id.mTitleTv;
    public static final int mWebView = R.id.mWebView;
    public static final int modify_amount_iv = R.id.modify_amount_iv;
    public static final int name = R.id.name;
    public static final int nav_back_iv = R.id.nav_back_iv;
    public static final int nav_search_btn = R.id.nav_search_btn;
    /**
     * Changing the spelling of network_faild here alone would leave its initializer naming an R.id
     * field that does not exist. tv_networkMsg is a separate id from network_msg_tv.
     */
    public static final int network_faild = R.id.network_faild;
    public static final int network_layout = R.id.network_layout;
    public static final int network_msg_tv = R.id.network_msg_tv;
    /**
     * The five new_topnav ids are separate from the two public_topnav ids further down, even where
     * the last word matches, as back and title do.
     */
    public static final int new_topnav_back = R.id.new_topnav_back;
    public static final int new_topnav_ivright_tv = R.id.new_topnav_ivright_tv;
    public static final int new_topnav_question = R.id.new_topnav_question;
    public static final int new_topnav_search = R.id.new_topnav_search;
    public static final int new_topnav_title = R.id.new_topnav_title;
    public static final int no_close_btn = R.id.no_close_btn;
    public static final int no_close_btn_content = R.id.no_close_btn_content;
    public static final int ol_vip_sharehint_close = R.id.ol_vip_sharehint_close;
    public static final int ol_vip_sharehint_rl = R.id.ol_vip_sharehint_rl;
    public static final int order_red_dot = R.id.order_red_dot;
    public static final int order_webview = R.id.order_webview;
    /**
     * The five orderlist_ ids include orderlist_search_edit, which is a different constant from
     * search_edit and search_input_et.
     */
    public static final int orderlist_cb_rightshow = R.id.orderlist_cb_rightshow;
    public static final int orderlist_iv_helper = R.id.orderlist_iv_helper;
    public static final int orderlist_pager = R.id.orderlist_pager;
    public static final int orderlist_search_edit = R.id.orderlist_search_edit;
    public static final int orderlist_see_vip = R.id.orderlist_see_vip;
    public static final int originDes = R.id.originDes;
    public static final int originDesB = R.id.originDesB;
    public static final int other_order_rl = R.id.other_order_rl;
    /**
     * partner_webview, order_webview, realname_webview, aw_web_view and mWebView are five distinct
     * ids, each read from its own R.id field.
     */
    public static final int partner_webview = R.id.partner_webview;
    public static final int pics_certificate_layout = R.id.pics_certificate_layout;
    public static final int pics_certificate_tr = R.id.pics_certificate_tr;
    public static final int portOfEntry = R.id.portOfEntry;
    public static final int portOfEntryTv = R.id.portOfEntryTv;
    public static final int portOfLoading = R.id.portOfLoading;
    public static final int price_compensate_pager = R.id.price_compensate_pager;
    public static final int public_back_layout = R.id.public_back_layout;
    public static final int public_topnav_back = R.id.public_topnav_back;
    public static final int public_topnav_title = R.id.public_topnav_title;
    /**
     * The four rb_ ids pair received and rejected with a not_ form of each. rg_received and
     * rg_rejected carry the same two endings, and rl_rejected is one more id ending in rejected.
     */
    public static final int rb_not_received = R.id.rb_not_received;
    public static final int rb_not_rejected = R.id.rb_not_rejected;
    public static final int rb_received = R.id.rb_received;
    public static final int rb_rejected = R.id.rb_rejected;
    public static final int realname_webview = R.id.realname_webview;
    public static final int reapply_btn = R.id.reapply_btn;
    public static final int reapply_fl = R.id.reapply_fl;
    public static final int reason_desc_group = R.id.reason_desc_group;
    public static final int reason_desc_label_tv = R.id.reason_desc_label_tv;
    public static final int reason_desc_layout = R.id.reason_desc_layout;
    /**
     * reason_desc_tv and reason_description_tv differ only in whether the word is shortened, and
     * they are separate constants.
     */
    public static final int reason_desc_tv = R.id.reason_desc_tv;
    public static final int reason_description_tv = R.id.reason_description_tv;
    public static final int receive_name_tv = R.id.receive_name_tv;
    public static final int receive_phone_tv = R.id.receive_phone_tv;
    /**
     * recyclerView and recyclerview can be two fields because Java names are case-sensitive, and
     * each copies the R.id field of the same case. refreshLayout and refresh_layout are likewise
     * two ids.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int recyclerview = R.id.recyclerview;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int return_amount_tv = R.id.return_amount_tv;
    public static final int return_count_doubt_iv = R.id.return_count_doubt_iv;
    public static final int return_count_group = R.id.return_count_group;
    public static final int return_count_label_tv = R.id.return_count_label_tv;
    public static final int return_type_group = R.id.return_type_group;
    public static final int return_type_tv = R.id.return_type_tv;
    public static final int rg_received = R.id.rg_received;
    public static final int rg_rejected = R.id.rg_rejected;
    public static final int rl_rejected = R.id.rl_rejected;
    /**
     * root_ly and root_view are distinct ids that share only the root prefix.
     */
    public static final int root_ly = R.id.root_ly;
    public static final int root_view = R.id.root_view;
    public static final int rv_mode = R.id.rv_mode;
    public static final int rv_progress = R.id.rv_progress;
    public static final int rv_size = R.id.rv_size;
    public static final int rv_upload = R.id.rv_upload;
    public static final int sales_history_commission_netsalemoney = R.id.sales_history_commission_netsalemoney;
    public static final int sales_history_commission_refund = R.id.sales_history_commission_refund;
    public static final int sales_history_commission_totalmoney = R.id.sales_history_commission_totalmoney;
    /**
     * scroll_view and scrollview differ by one underscore and are two ids; xmly_scroll is a third.
     * seach_tv and search_top likewise begin with different words.
     */
    public static final int scroll_view = R.id.scroll_view;
    public static final int scrolling_tabs = R.id.scrolling_tabs;
    public static final int scrollview = R.id.scrollview;
    public static final int seach_tv = R.id.seach_tv;
    public static final int search_edit = R.id.search_edit;
    public static final int search_input_et = R.id.search_input_et;
    public static final int search_top = R.id.search_top;
    public static final int shippingWarehouse = R.id.shippingWarehouse;
    public static final int shipping_address_layout = R.id.shipping_address_layout;
    public static final int shipping_address_tv = R.id.shipping_address_tv;
    public static final int solved_tv = R.id.solved_tv;
    public static final int status_address_address_tv = R.id.status_address_address_tv;
    public static final int status_address_ly = R.id.status_address_ly;
    public static final int status_address_name_tv = R.id.status_address_name_tv;
    public static final int status_address_phone_tv = R.id.status_address_phone_tv;
    public static final int supply_goods_count_layout = R.id.supply_goods_count_layout;
    public static final int supply_goods_count_tv = R.id.supply_goods_count_tv;
    public static final int supply_goods_count_view = R.id.supply_goods_count_view;
    public static final int supply_goods_doubt_iv = R.id.supply_goods_doubt_iv;
    /**
     * tab_layout, tabs and scrolling_tabs are three ids. tab_layout sorts before tabs because the
     * underscore is lower in ASCII than s.
     */
    public static final int tab_layout = R.id.tab_layout;
    public static final int tabs = R.id.tabs;
    public static final int tel = R.id.tel;
    public static final int thisMonthIncome = R.id.thisMonthIncome;
    public static final int thisWeekIncome = R.id.thisWeekIncome;
    public static final int thisdayIncome = R.id.thisdayIncome;
    public static final int timeOfShipment = R.id.timeOfShipment;
    public static final int totalPrice = R.id.totalPrice;
    public static final int triangle_iv = R.id.triangle_iv;
    public static final int tvTotleIncome = R.id.tvTotleIncome;
    public static final int tv_bg = R.id.tv_bg;
    public static final int tv_choose_mode = R.id.tv_choose_mode;
    public static final int tv_choose_size = R.id.tv_choose_size;
    public static final int tv_choose_sku = R.id.tv_choose_sku;
    public static final int tv_day_makeMoney = R.id.tv_day_makeMoney;
    public static final int tv_day_saveMoney = R.id.tv_day_saveMoney;
    public static final int tv_explain = R.id.tv_explain;
    public static final int tv_fresh = R.id.tv_fresh;
    /**
     * tv_lastMonth_make and tv_lastMonth_save lack the Money suffix that the day, month and week
     * make and save ids carry, so the four periods do not share one name pattern.
     */
    public static final int tv_lastMonth_make = R.id.tv_lastMonth_make;
    public static final int tv_lastMonth_save = R.id.tv_lastMonth_save;
    public static final int tv_model = R.id.tv_model;
    public static final int tv_month_makeMoney = R.id.tv_month_makeMoney;
    public static final int tv_month_saveMoney = R.id.tv_month_saveMoney;
    public static final int tv_nav_title = R.id.tv_nav_title;
    public static final int tv_networkMsg = R.id.tv_networkMsg;
    public static final int tv_new_year_tips = R.id.tv_new_year_tips;
    public static final int tv_price = R.id.tv_price;
    public static final int tv_refund_desc = R.id.tv_refund_desc;
    public static final int tv_size = R.id.tv_size;
    public static final int tv_submit = R.id.tv_submit;
    public static final int tv_system_tips = R.id.tv_system_tips;
    public static final int tv_warm_tips = R.id.tv_warm_tips;
    public static final int tv_week_makeMoney = R.id.tv_week_makeMoney;
    public static final int tv_week_saveMoney = R.id.tv_week_saveMoney;
    /**
     * tv_word_count and tv_word_cout differ by one letter and are two ids, each copying the R.id
     * field of exactly that spelling.
     */
    public static final int tv_word_count = R.id.tv_word_count;
    public static final int tv_word_cout = R.id.tv_word_cout;
    public static final int unsolved_tv = R.id.unsolved_tv;
    public static final int v_histogram = R.id.v_histogram;
    /**
     * viewPager sorts before viewpager because capital P is lower in ASCII than lowercase p.
     */
    public static final int viewPager = R.id.viewPager;
    public static final int viewpager = R.id.viewpager;
    public static final int vip_tips = R.id.vip_tips;
    public static final int wuliuid = R.id.wuliuid;
    /**
     * The twenty-three xmly_ ids run from xmly_big_blur to xmly_title. xmly_playrl sorts after
     * xmly_play_next because the underscore is lower in ASCII than r.
     */
    public static final int xmly_big_blur = R.id.xmly_big_blur;
    public static final int xmly_big_blur_shade = R.id.xmly_big_blur_shade;
    public static final int xmly_desc_content = R.id.xmly_desc_content;
    public static final int xmly_desc_give = R.id.xmly_desc_give;
    public static final int xmly_desc_title = R.id.xmly_desc_title;
    public static final int xmly_img = R.id.xmly_img;
    public static final int xmly_info_author = R.id.xmly_info_author;
    public static final int xmly_info_icon = R.id.xmly_info_icon;
    public static final int xmly_info_more = R.id.xmly_info_more;
    public static final int xmly_info_title = R.id.xmly_info_title;
    public static final int xmly_lesson_info_rl = R.id.xmly_lesson_info_rl;
    public static final int xmly_pay = R.id.xmly_pay;
    public static final int xmly_play = R.id.xmly_play;
    public static final int xmly_play_home = R.id.xmly_play_home;
    public static final int xmly_play_last = R.id.xmly_play_last;
    public static final int xmly_play_list = R.id.xmly_play_list;
    public static final int xmly_play_next = R.id.xmly_play_next;
    public static final int xmly_playrl = R.id.xmly_playrl;
    public static final int xmly_scroll = R.id.xmly_scroll;
    public static final int xmly_seekbar = R.id.xmly_seekbar;
    public static final int xmly_seekbar_time_end = R.id.xmly_seekbar_time_end;
    public static final int xmly_seekbar_time_sta = R.id.xmly_seekbar_time_sta;
    public static final int xmly_title = R.id.xmly_title;
    /**
     * yj_refresh_layout is a third refresh id, after refreshLayout and refresh_layout, and it
     * sorts last because no other name begins with a higher letter.
     */
    public static final int yj_refresh_layout = R.id.yj_refresh_layout;
  }

  /**
   * integer through styleable are empty as well, so view ids are the only values this class
   * provides.
   */
  public static final class integer {
  }

  public static final class layout {
  }

  public static final class menu {
  }

  public static final class plurals {
  }

  public static final class string {
  }

  public static final class style {
  }

  public static final class styleable {
  }
}
