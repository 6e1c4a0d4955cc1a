package com.obleto.prirarix.user;

/**
 * ButterKnife's constant copy of R for this module: each view id that a binding names, with the
 * same value as in R.
 */
public final class R2 {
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

  public static final class id {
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
    public static final int content_container = R.id.content_container;
    public static final int empty_layout = R.id.empty_layout;
    public static final int etPhoneNum = R.id.etPhoneNum;
    public static final int et_login_input_imgcode = R.id.et_login_input_imgcode;
    public static final int iv_avatar = R.id.iv_avatar;
    public static final int iv_img_code_verify = R.id.iv_img_code_verify;
    public static final int iv_login_img_delete_code = R.id.iv_login_img_delete_code;
    public static final int iv_qr_code = R.id.iv_qr_code;
    public static final int nav_layout = R.id.new_topnav_layout;
    public static final int new_topnav_back = R.id.new_topnav_back;
    public static final int new_topnav_iv_title = R.id.new_topnav_iv_title;
    public static final int new_topnav_ivright = R.id.new_topnav_ivright;
    public static final int new_topnav_ivright_layout = R.id.new_topnav_ivright_layout;
    public static final int new_topnav_ivright_tv = R.id.new_topnav_ivright_tv;
    public static final int new_topnav_layout = R.id.new_topnav_layout;
    public static final int new_topnav_title = R.id.new_topnav_title;
    public static final int orderlist_cb_rightshow = R.id.orderlist_cb_rightshow;
    public static final int recyclerView = R.id.recyclerview;
    public static final int recyclerview = R.id.recyclerview;
    public static final int rlImgCodeLayout = R.id.rlImgCodeLayout;
    public static final int rv = R.id.rv;
    public static final int tvInfo = R.id.tvInfo;
    public static final int tvTip = R.id.tvTip;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_nick = R.id.tv_nick;
    public static final int tv_phone = R.id.tv_phone;
    public static final int tv_shop_name = R.id.tv_shop_name;
    public static final int view_nav_cutline = R.id.below_cutline;
    // P7 security centre
    public static final int change_captcha_del = R.id.change_captcha_del;
    public static final int change_captcha_et = R.id.change_captcha_et;
    public static final int change_no_captcha = R.id.change_no_captcha;
    public static final int change_phone_del = R.id.change_phone_del;
    public static final int change_phone_et = R.id.change_phone_et;
    public static final int change_phonetip_tv = R.id.change_phonetip_tv;
    public static final int change_pwd_del = R.id.change_pwd_del;
    public static final int confirm_pwd_del = R.id.confirm_pwd_del;
    public static final int frag_commit_btn = R.id.frag_commit_btn;
    public static final int ivShowNewPwd = R.id.ivShowNewPwd;
    public static final int ivShowPwd = R.id.ivShowPwd;
    public static final int paypwd_name_tv = R.id.paypwd_name_tv;
    public static final int paypwd_next_btn = R.id.paypwd_next_btn;
    public static final int send_code_tv = R.id.send_code_tv;
    public static final int tv_tip = R.id.tv_tip;
    public static final int u_phone_et = R.id.u_phone_et;
    public static final int ver_pwd_del_img = R.id.ver_pwd_del_img;
    public static final int ver_pwd_edit = R.id.ver_pwd_edit;
  }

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
