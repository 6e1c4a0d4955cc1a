/*
 * Holds this module's view ids as static int fields of R2, so code can cite them as R2.id.x. Only
 * the nested id class has fields; every other nested class, one per R resource type, is empty.
 * Each id field is read from an R.id field when R2.id is initialised, so its value equals R's at
 * run time. Most fields reuse their R.id name unchanged. However, nav_layout, recyclerView and
 * view_nav_cutline read an R.id field under another name, so each shares its value with another
 * field here.
 */
package com.obleto.prirarix.user;

/**
 * ButterKnife's constant copy of R for this module: each view id that a binding names, with the
 * same value as in R.
 */
public final class R2 {
  /**
   * Empty, like every resource class here except id: a reference such as R2.anim.x does not
   * compile until a matching field, read from R.anim, is added here.
   */
  public static final class anim {
  }

  /**
   * No array constants are declared; one must be added, read from R.array, before it can be cited
   * through R2.
   */
  public static final class array {
  }

  /**
   * No attr constants are declared, so no attribute can be cited through R2.
   */
  public static final class attr {
  }

  public static final class bool {
  }

  /**
   * Colour, dimension and drawable entries are likewise absent from R2, as is bool above.
   */
  public static final class color {
  }

  public static final class dimen {
  }

  public static final class drawable {
  }

  /**
   * Each field is final and is read from R.id once, when this class is initialised. Its value
   * cannot change afterwards.
   */
  public static final class id {
    /**
     * Field order has no effect on values. Names must stay unique within this class, because Java
     * rejects two fields with one name, even where two fields hold the same id.
     */
    public static final int btFaceNext = R.id.btFaceNext;
    public static final int clBankLayout = R.id.clBankLayout;
    public static final int clGraphCodeLayout = R.id.clGraphCodeLayout;
    public static final int clMinNatImgLayout = R.id.clMinNatImgLayout;
    public static final int clMinPorImgLayout = R.id.clMinPorImgLayout;
    public static final int clNatInfoLayout = R.id.clNatInfoLayout;
    public static final int clPhoneLayout = R.id.clPhoneLayout;
    public static final int clPorInfoLayout = R.id.clPorInfoLayout;
    public static final int clServerPwdLayout = R.id.clServerPwdLayout;
    public static final int clSmsCodeLayout = R.id.clSmsCodeLayout;
    /**
     * Renaming a view id in a layout means changing the right side of its line here, or this class
     * stops compiling. Changing the left side as well breaks every binding that cites the old R2
     * name.
     */
    public static final int etCardNum = R.id.etCardNum;
    public static final int etCashCardName = R.id.etCashCardName;
    public static final int etCashCardNo = R.id.etCashCardNo;
    public static final int etCashDate = R.id.etCashDate;
    public static final int etCashOffice = R.id.etCashOffice;
    public static final int etGraphCode = R.id.etGraphCode;
    public static final int etServerPwd = R.id.etServerPwd;
    public static final int etSmsCode = R.id.etSmsCode;
    public static final int etVerifyCode = R.id.etVerifyCode;
    public static final int ivBankIcon = R.id.ivBankIcon;
    public static final int ivCardScan = R.id.ivCardScan;
    /**
     * ivCashBigNational, ivCashBigPortrait, ivCashMinNational and ivCashMinPortrait are four
     * separate ids; each binding must cite the exact one it needs.
     */
    public static final int ivCashBigNational = R.id.ivCashBigNational;
    public static final int ivCashBigPortrait = R.id.ivCashBigPortrait;
    public static final int ivCashDateDelete = R.id.ivCashDateDelete;
    public static final int ivCashMinNational = R.id.ivCashMinNational;
    public static final int ivCashMinPortrait = R.id.ivCashMinPortrait;
    public static final int ivCashNameDelete = R.id.ivCashNameDelete;
    public static final int ivCashNumDelete = R.id.ivCashNumDelete;
    public static final int ivCashOfficeDelete = R.id.ivCashOfficeDelete;
    public static final int ivGraphBtn = R.id.ivGraphBtn;
    public static final int ivPhoneClear = R.id.ivPhoneClear;
    public static final int ivProtocolImg = R.id.ivProtocolImg;
    /**
     * ivScale01 to ivScale04 are four distinct ids, not an indexed range. Code cannot compute one
     * from another, since the values R assigns need not be consecutive.
     */
    public static final int ivScale01 = R.id.ivScale01;
    public static final int ivScale02 = R.id.ivScale02;
    public static final int ivScale03 = R.id.ivScale03;
    public static final int ivScale04 = R.id.ivScale04;
    public static final int llBankLayout = R.id.llBankLayout;
    public static final int llContactInfo = R.id.llContactInfo;
    public static final int llOcrLayout = R.id.llOcrLayout;
    public static final int llProtocolLayout = R.id.llProtocolLayout;
    public static final int llStateLayout = R.id.llStateLayout;
    /**
     * pbGraphTimeLoad, pbSmsTimeLoad and pbTimeLoad read three different R.id fields, so a binding
     * for one never matches the others.
     */
    public static final int pbGraphTimeLoad = R.id.pbGraphTimeLoad;
    public static final int pbSmsTimeLoad = R.id.pbSmsTimeLoad;
    public static final int pbTimeLoad = R.id.pbTimeLoad;
    public static final int rlAddressLayout = R.id.rlAddressLayout;
    public static final int rlCardDateLayout = R.id.rlCardDateLayout;
    public static final int rlCardNumLayout = R.id.rlCardNumLayout;
    public static final int rlCashNameLayout = R.id.rlCashNameLayout;
    public static final int rlCashOfficeLayout = R.id.rlCashOfficeLayout;
    public static final int rlFaceBtnLayout = R.id.rlFaceBtnLayout;
    public static final int tvAddressCity = R.id.tvAddressCity;
    public static final int tvAddressDetail = R.id.tvAddressDetail;
    public static final int tvBank = R.id.tvBank;
    public static final int tvBankName = R.id.tvBankName;
    public static final int tvCarrier = R.id.tvCarrier;
    public static final int tvCarrierPhone = R.id.tvCarrierPhone;
    public static final int tvCashCardName = R.id.tvCashCardName;
    public static final int tvCashCardNo = R.id.tvCashCardNo;
    public static final int tvCashCardOffice = R.id.tvCashCardOffice;
    public static final int tvCashDateTitle = R.id.tvCashDateTitle;
    public static final int tvCheckText = R.id.tvCheckText;
    public static final int tvComplete = R.id.tvComplete;
    public static final int tvContactName = R.id.tvContactName;
    public static final int tvContactPhone = R.id.tvContactPhone;
    public static final int tvFace = R.id.tvFace;
    public static final int tvGraphTitle = R.id.tvGraphTitle;
    public static final int tvOcr = R.id.tvOcr;
    public static final int tvOcrNext = R.id.tvOcrNext;
    public static final int tvOwnerName = R.id.tvOwnerName;
    public static final int tvOwnerNameTitle = R.id.tvOwnerNameTitle;
    public static final int tvProtocol = R.id.tvProtocol;
    public static final int tvSendCode = R.id.tvSendCode;
    public static final int tvSendSmsCode = R.id.tvSendSmsCode;
    public static final int tvServerBtn = R.id.tvServerBtn;
    public static final int tvServerNext = R.id.tvServerNext;
    public static final int tvServerTitle = R.id.tvServerTitle;
    public static final int tvSmsCodeTitle = R.id.tvSmsCodeTitle;
    public static final int tvSupportBank = R.id.tvSupportBank;
    public static final int tvUserName = R.id.tvUserName;
    public static final int vGrayLine = R.id.vGrayLine;
    public static final int vRedLine = R.id.vRedLine;
    /**
     * From here, names mix underscores and camel case. Up to nav_layout, each left-hand name still
     * copies its R.id name character for character.
     */
    public static final int chat_keyboaed_layout = R.id.chat_keyboaed_layout;
    public static final int chat_list_view = R.id.chat_list_view;
    public static final int chat_rootview = R.id.chat_rootview;
    public static final int message_refresh_layout = R.id.message_refresh_layout;
    public static final int back_modify = R.id.back_modify;
    public static final int img = R.id.img;
    public static final int ll_Recommend_tv = R.id.ll_Recommend_tv;
    public static final int ll_code = R.id.ll_code;
    public static final int ll_user = R.id.ll_user;
    public static final int submit_tv = R.id.submit_tv;
    public static final int textView = R.id.textView;
    public static final int tv_real_name = R.id.tv_real_name;
    public static final int tv_shopId = R.id.tv_shopId;
    public static final int tv_srore = R.id.tv_srore;
    public static final int ivCancel = R.id.ivCancel;
    public static final int ivTip = R.id.ivTip;
    public static final int rvLimit = R.id.rvLimit;
    public static final int tvCancel = R.id.tvCancel;
    public static final int tvFinish = R.id.tvFinish;
    public static final int tvLimitTip = R.id.tvLimitTip;
    /**
     * Holds the same value as view_nav_cutline further down, since both read R.id.below_cutline.
     */
    public static final int below_cutline = R.id.below_cutline;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int cashdetail_top_info_layout = R.id.cashdetail_top_info_layout;
    public static final int cashdetail_cancel = R.id.cashdetail_cancel;
    public static final int cashdetail_tips_layout = R.id.cashdetail_tips_layout;
    public static final int flWithdrawalStep = R.id.flWithdrawalStep;
    public static final int indexBar = R.id.indexBar;
    public static final int iv_cash_progress_result_statue = R.id.iv_cash_progress_result_statue;
    public static final int ll_cash_progress = R.id.ll_cash_progress;
    public static final int ll_cash_progress_result = R.id.ll_cash_progress_result;
    public static final int rvWithdrawalStep = R.id.rvWithdrawalStep;
    public static final int tvStepTip = R.id.tvStepTip;
    public static final int empty_ly = R.id.empty_ly;
    public static final int error_ly = R.id.error_ly;
    public static final int layout_empty_has_cold = R.id.layout_empty_has_cold;
    /**
     * title_back and new_topnav_back below are separate ids, each read from its own R.id field.
     */
    public static final int title_back = R.id.title_back;
    public static final int title_txt_tv = R.id.title_txt_tv;
    public static final int tv_more = R.id.tv_more;
    public static final int content_container = R.id.content_container;
    /**
     * empty_layout is a separate id from empty_ly and layout_empty_has_cold above; each reads its
     * own R.id field.
     */
    public static final int empty_layout = R.id.empty_layout;
    public static final int etPhoneNum = R.id.etPhoneNum;
    public static final int et_login_input_imgcode = R.id.et_login_input_imgcode;
    public static final int iv_avatar = R.id.iv_avatar;
    public static final int iv_img_code_verify = R.id.iv_img_code_verify;
    public static final int iv_login_img_delete_code = R.id.iv_login_img_delete_code;
    public static final int iv_qr_code = R.id.iv_qr_code;
    /**
     * This is an alias: it reads R.id.new_topnav_layout, so it holds the same value as
     * new_topnav_layout a few lines below. A binding under either name finds the same view. The
     * two can never both be case labels in one switch, because Java rejects duplicate case values.
     */
    public static final int nav_layout = R.id.new_topnav_layout;
    public static final int new_topnav_back = R.id.new_topnav_back;
    public static final int new_topnav_iv_title = R.id.new_topnav_iv_title;
    public static final int new_topnav_ivright = R.id.new_topnav_ivright;
    public static final int new_topnav_ivright_layout = R.id.new_topnav_ivright_layout;
    public static final int new_topnav_ivright_tv = R.id.new_topnav_ivright_tv;
    /**
     * This is the id that nav_layout also resolves to; a view with this id matches either name.
     */
    public static final int new_topnav_layout = R.id.new_topnav_layout;
    public static final int new_topnav_title = R.id.new_topnav_title;
    public static final int orderlist_cb_rightshow = R.id.orderlist_cb_rightshow;
    /**
     * The camel-case name reads the lower-case R.id.recyclerview, so recyclerView and recyclerview
     * hold one value. The layout needs only an id named recyclerview.
     */
    public static final int recyclerView = R.id.recyclerview;
    public static final int recyclerview = R.id.recyclerview;
    public static final int rlImgCodeLayout = R.id.rlImgCodeLayout;
    /**
     * rv reads its own R.id.rv and is separate from both recyclerview names.
     */
    public static final int rv = R.id.rv;
    public static final int tvInfo = R.id.tvInfo;
    public static final int tvTip = R.id.tvTip;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_nick = R.id.tv_nick;
    public static final int tv_phone = R.id.tv_phone;
    public static final int tv_shop_name = R.id.tv_shop_name;
    /**
     * Alias of below_cutline: same R.id field, same value, and the same switch restriction as
     * nav_layout.
     */
    public static final int view_nav_cutline = R.id.below_cutline;
    // security centre
    public static final int change_captcha_del = R.id.change_captcha_del;
    public static final int change_captcha_et = R.id.change_captcha_et;
    public static final int change_no_captcha = R.id.change_no_captcha;
    public static final int change_phone_del = R.id.change_phone_del;
    public static final int change_phone_et = R.id.change_phone_et;
    public static final int change_phonetip_tv = R.id.change_phonetip_tv;
    public static final int change_pwd_del = R.id.change_pwd_del;
    public static final int confirm_pwd_del = R.id.confirm_pwd_del;
    public static final int frag_commit_btn = R.id.frag_commit_btn;
    /**
     * ivShowNewPwd and ivShowPwd are distinct ids. Swapping them in a binding wires the wrong view
     * without any compile error, since both are plain ints.
     */
    public static final int ivShowNewPwd = R.id.ivShowNewPwd;
    public static final int ivShowPwd = R.id.ivShowPwd;
    public static final int paypwd_name_tv = R.id.paypwd_name_tv;
    public static final int paypwd_next_btn = R.id.paypwd_next_btn;
    public static final int send_code_tv = R.id.send_code_tv;
    public static final int tv_tip = R.id.tv_tip;
    public static final int u_phone_et = R.id.u_phone_et;
    public static final int ver_pwd_del_img = R.id.ver_pwd_del_img;
    public static final int ver_pwd_edit = R.id.ver_pwd_edit;
    // account, real name, invitations, scan, shop
    public static final int account_avatar = R.id.account_avatar;
    public static final int address_layout = R.id.address_layout;
    public static final int area_rl = R.id.area_rl;
    public static final int backIv = R.id.backIv;
    public static final int baseTitleTv = R.id.baseTitleTv;
    public static final int birth_rl = R.id.birth_rl;
    public static final int bottom_btn = R.id.bottom_btn;
    public static final int btInfoNext = R.id.btInfoNext;
    public static final int btn_back = R.id.btn_back;
    public static final int btn_close = R.id.btn_close;
    public static final int custom_version_tv = R.id.custom_version_tv;
    public static final int etAddressDetail = R.id.etAddressDetail;
    public static final int etContactName = R.id.etContactName;
    public static final int etContactPhone = R.id.etContactPhone;
    public static final int et_input_sms_code = R.id.et_input_sms_code;
    public static final int et_ocr_id_number = R.id.et_ocr_id_number;
    public static final int et_ocr_real_identity = R.id.et_ocr_real_identity;
    public static final int et_user_register_invite_code = R.id.et_user_register_invite_code;
    public static final int et_user_register_telephone = R.id.et_user_register_telephone;
    public static final int et_wx_id = R.id.et_wx_id;
    /**
     * fl_next_step and tv_next_step further down are separate ids, even though their names share a
     * suffix.
     */
    public static final int fl_next_step = R.id.fl_next_step;
    public static final int gender_rl = R.id.gender_rl;
    public static final int ivBackBtn = R.id.ivBackBtn;
    public static final int ivPhoneDelete = R.id.ivPhoneDelete;
    public static final int ivRelaNameDelete = R.id.ivRelaNameDelete;
    public static final int iv_arrow = R.id.iv_arrow;
    public static final int iv_clear = R.id.iv_clear;
    public static final int iv_delete_id_number = R.id.iv_delete_id_number;
    public static final int iv_delete_name = R.id.iv_delete_name;
    public static final int iv_info_close_btn = R.id.iv_info_close_btn;
    /**
     * iv_ocr_delete_image01 and iv_ocr_delete_image02, like the two iv_ocr_upload ids below them,
     * are separate views that need separate bindings.
     */
    public static final int iv_ocr_delete_image01 = R.id.iv_ocr_delete_image01;
    public static final int iv_ocr_delete_image02 = R.id.iv_ocr_delete_image02;
    public static final int iv_ocr_upload_opposide = R.id.iv_ocr_upload_opposide;
    public static final int iv_ocr_upload_positive = R.id.iv_ocr_upload_positive;
    public static final int iv_teacher_qrcode = R.id.iv_teacher_qrcode;
    public static final int iv_top_back = R.id.iv_top_back;
    public static final int iv_user_register_del_btn = R.id.iv_user_register_del_btn;
    public static final int iv_wechat_qr = R.id.iv_wechat_qr;
    public static final int layout_contentt = R.id.layout_contentt;
    public static final int line_weChat = R.id.line_weChat;
    public static final int llCardInfo = R.id.llCardInfo;
    public static final int llToolLayout = R.id.llToolLayout;
    public static final int ll_recruit = R.id.ll_recruit;
    public static final int ll_user_register_layout = R.id.ll_user_register_layout;
    public static final int nav_recruit_back = R.id.nav_recruit_back;
    public static final int nav_recruit_day_sign_layout = R.id.nav_recruit_day_sign_layout;
    public static final int nav_recruit_title = R.id.nav_recruit_title;
    public static final int nav_remind_img = R.id.nav_remind_img;
    public static final int nick_rl = R.id.nick_rl;
    public static final int ocr_btn_save = R.id.ocr_btn_save;
    public static final int pb_close_progress = R.id.pb_close_progress;
    public static final int pb_resend_progress = R.id.pb_resend_progress;
    public static final int people_info_name_layout = R.id.people_info_name_layout;
    public static final int people_info_phone_layout = R.id.people_info_phone_layout;
    public static final int people_info_shop_layout = R.id.people_info_shop_layout;
    /**
     * register_webview, rl_yj_webview and webview_recruit are three ids; which one a page binds
     * depends only on the id in its layout.
     */
    public static final int register_webview = R.id.register_webview;
    public static final int rlEducation = R.id.rlEducation;
    public static final int rlMarriage = R.id.rlMarriage;
    public static final int rlMonthlyIncome = R.id.rlMonthlyIncome;
    public static final int rlMyBankCard = R.id.rlMyBankCard;
    public static final int rlNavLayout = R.id.rlNavLayout;
    public static final int rlRelation = R.id.rlRelation;
    public static final int rlResidentialAddress = R.id.rlResidentialAddress;
    public static final int rl_daren = R.id.rl_daren;
    public static final int rl_inviter = R.id.rl_inviter;
    public static final int rl_member_term = R.id.rl_member_term;
    public static final int rl_real_name_auth = R.id.rl_real_name_auth;
    public static final int rl_recruit = R.id.rl_recruit;
    public static final int rl_shop_id = R.id.rl_shop_id;
    public static final int rl_shop_info = R.id.rl_shop_info;
    public static final int rl_yj_webview = R.id.rl_yj_webview;
    public static final int teacher_qr_wxcode = R.id.teacher_qr_wxcode;
    public static final int teacher_qr_wxcode_copy = R.id.teacher_qr_wxcode_copy;
    public static final int teacher_wxcode_ll = R.id.teacher_wxcode_ll;
    public static final int tvAlbum = R.id.tvAlbum;
    public static final int tvBindBtn = R.id.tvBindBtn;
    public static final int tvBindHint = R.id.tvBindHint;
    public static final int tvCardName = R.id.tvCardName;
    public static final int tvCardNo = R.id.tvCardNo;
    public static final int tvCoinText = R.id.tvCoinText;
    public static final int tvEducation = R.id.tvEducation;
    public static final int tvFingerAuth = R.id.tvFingerAuth;
    public static final int tvFlashlight = R.id.tvFlashlight;
    public static final int tvLoginBtn = R.id.tvLoginBtn;
    public static final int tvMarriage = R.id.tvMarriage;
    public static final int tvMonthlyIncome = R.id.tvMonthlyIncome;
    public static final int tvRelation = R.id.tvRelation;
    public static final int tvResidentialAddress = R.id.tvResidentialAddress;
    public static final int tv_area = R.id.tv_area;
    public static final int tv_binding_invite_desc = R.id.tv_binding_invite_desc;
    public static final int tv_binding_name = R.id.tv_binding_name;
    public static final int tv_binding_title = R.id.tv_binding_title;
    public static final int tv_birth = R.id.tv_birth;
    public static final int tv_change_qr_code = R.id.tv_change_qr_code;
    public static final int tv_daren = R.id.tv_daren;
    public static final int tv_empty_view = R.id.tv_empty_view;
    public static final int tv_gender = R.id.tv_gender;
    public static final int tv_get_sms_code = R.id.tv_get_sms_code;
    public static final int tv_invite_area_code = R.id.tv_invite_area_code;
    public static final int tv_invite_code = R.id.tv_invite_code;
    public static final int tv_nav_recruit_text = R.id.tv_nav_recruit_text;
    /**
     * tv_next_step must match R.id.tv_next_step exactly, including case, as must every name on a
     * right-hand side.
     */
    public static final int tv_next_step = R.id.tv_next_step;
    public static final int tv_not_get_code = R.id.tv_not_get_code;
    public static final int tv_ocr_edit_reason = R.id.tv_ocr_edit_reason;
    public static final int tv_ocr_person_info = R.id.tv_ocr_person_info;
    public static final int tv_ocr_photo_upload_title = R.id.tv_ocr_photo_upload_title;
    public static final int tv_ocr_upload_hint = R.id.tv_ocr_upload_hint;
    public static final int tv_operate = R.id.tv_operate;
    public static final int tv_page_num = R.id.tv_page_num;
    public static final int tv_people_info_change = R.id.tv_people_info_change;
    public static final int tv_people_info_confirm = R.id.tv_people_info_confirm;
    public static final int tv_people_info_name = R.id.tv_people_info_name;
    public static final int tv_people_info_phone = R.id.tv_people_info_phone;
    public static final int tv_people_info_shop = R.id.tv_people_info_shop;
    public static final int tv_recruit_share_btn = R.id.tv_recruit_share_btn;
    public static final int tv_save_qrcode = R.id.tv_save_qrcode;
    public static final int tv_shop_id = R.id.tv_shop_id;
    public static final int tv_term = R.id.tv_term;
    public static final int tv_user_register_btn = R.id.tv_user_register_btn;
    public static final int tv_user_register_desc = R.id.tv_user_register_desc;
    public static final int tv_user_register_invite_code_desc = R.id.tv_user_register_invite_code_desc;
    public static final int tv_user_register_next_btn = R.id.tv_user_register_next_btn;
    public static final int tv_user_register_no_invite_desc = R.id.tv_user_register_no_invite_desc;
    public static final int tv_wechat = R.id.tv_wechat;
    public static final int tv_wx_id = R.id.tv_wx_id;
    public static final int webview_recruit = R.id.webview_recruit;
    public static final int wechat_rl = R.id.wechat_rl;
    public static final int xinjiang_version_tv = R.id.xinjiang_version_tv;
    /**
     * R2 lists only the ids named in this class; a view id that exists in R but has no field here
     * cannot be cited as R2.id.
     */
    public static final int zxingView = R.id.zxingView;
  }

  /**
   * Empty: no integer values can be cited through R2.
   */
  public static final class integer {
  }

  /**
   * Empty, as is menu below; layouts and menus have no R2 constants.
   */
  public static final class layout {
  }

  public static final class menu {
  }

  /**
   * Empty, as are string and style below: R2 offers no plural, string or style ids.
   */
  public static final class plurals {
  }

  public static final class string {
  }

  public static final class style {
  }

  /**
   * Empty. In R, this type holds attribute arrays and their indices, and none of them are copied
   * here.
   */
  public static final class styleable {
  }
}
