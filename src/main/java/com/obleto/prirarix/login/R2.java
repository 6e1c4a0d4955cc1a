package com.obleto.prirarix.login;

/**
 * ButterKnife's constant copy of R for this module: each view id that a binding names, with the
 * same value as in R.
 */
public final class R2 {
  public static final class id {
    public static final int flPhoneLogin = R.id.flPhoneLogin;
    public static final int flWxLogin = R.id.flWxLogin;
    public static final int ivAccountLogin = R.id.ivAccountLogin;
    public static final int iv_login_close_btn = R.id.iv_login_close_btn;
    public static final int tvUploadLog = R.id.tvUploadLog;
    public static final int tv_login_agreement = R.id.tv_login_agreement;
    public static final int tv_login_title_jump = R.id.tv_login_title_jump;
    public static final int tv_login_title_more = R.id.tv_login_title_more;
  }
}
