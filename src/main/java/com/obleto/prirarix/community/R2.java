/*
 * Resource id table that mirrors R. Every nested group is empty except id, whose fields copy the
 * values of the same-named R.id fields and so give a second, separately declared set of names for
 * the community screens' views.
 */
package com.obleto.prirarix.community;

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
  
  /**
   * Each constant equals its R.id counterpart, so either name finds the same view; a new entry
   * needs a matching R.id field, or this class does not compile.
   */
  public static final class id {
    // community screens
    public static final int below_cutline = R.id.below_cutline;
    public static final int common_back_img = R.id.common_back_img;
    public static final int common_title_tv = R.id.common_title_tv;
    public static final int empty_ll = R.id.empty_ll;
    public static final int error_layout = R.id.error_layout;
    public static final int fragment_detail_listview = R.id.fragment_detail_listview;
    public static final int fragment_performance_empty_layout = R.id.fragment_performance_empty_layout;
    public static final int invite_diamond_content = R.id.invite_diamond_content;
    public static final int invite_diamond_ry = R.id.invite_diamond_ry;
    public static final int new_topnav_back = R.id.new_topnav_back;
    public static final int new_topnav_desc = R.id.new_topnav_desc;
    public static final int new_topnav_more = R.id.new_topnav_more;
    public static final int new_topnav_title = R.id.new_topnav_title;
    /**
     * refreshLayout and smart_refresh_layout are separate names, each holding its own R.id value.
     */
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int rv = R.id.rv;
    public static final int secret_empty_layout = R.id.secret_empty_layout;
    public static final int secret_recyclerview = R.id.secret_recyclerview;
    public static final int smart_refresh_layout = R.id.smart_refresh_layout;
    public static final int yj_user_invite_head_layout = R.id.yj_user_invite_head_layout;
    public static final int yj_user_invite_head_scroll = R.id.yj_user_invite_head_scroll;
    public static final int yj_user_invite_title = R.id.yj_user_invite_title;
  }
  
  /**
   * The groups from here down to styleable declare no members, so any reference to R2 in them
   * fails to compile until a field is added.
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
