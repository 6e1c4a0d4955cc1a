/*
 * Only the id group has members: eight view ids, each copied from R.id. Every other resource group
 * is empty, so naming any other resource, or an id not listed, through R2 does not compile.
 */
package com.obleto.foundlib;

/**
 * ButterKnife's constant copy of R for this module: each view id that a binding names, with the
 * same value as in R.
 */
public final class R2 {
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
   * A new view id used through R2 needs its own line here, assigned from the matching R.id field.
   */
  public static final class id {
    public static final int layout = R.id.layout;
    public static final int new_topnav_back = R.id.new_topnav_back;
    public static final int new_topnav_ivright = R.id.new_topnav_ivright;
    public static final int new_topnav_ivright_layout = R.id.new_topnav_ivright_layout;
    public static final int new_topnav_title = R.id.new_topnav_title;
    public static final int root = R.id.root;
    public static final int tv_ok = R.id.tv_ok;
    public static final int videoView = R.id.videoView;
  }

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
