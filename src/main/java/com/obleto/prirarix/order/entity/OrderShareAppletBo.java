/*
 * Holds share data for an applet share: text, text id, link, link image, title, appid, path and
 * userName. It also holds public userVo and itemVo objects with user and item display values. The
 * two small value classes expose public fields directly, while OrderAppletShare's own fields are
 * read through getters only.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 此页面用于分享
 */

public class OrderShareAppletBo extends BaseYJBo {

  private OrderAppletShare data;

  public OrderAppletShare getData() {
    return data;
  }

  /**
   * Public mutable fields with no accessors; itemPrice and itemVipPrice are separate doubles that
   * read 0.0 when absent.
   */
  public static class itemVo{
    public String itemImage;
    public int itemCategory;
    public String itemName;
    public String sellingPointDesc;
    public double itemPrice;
    public double itemVipPrice;
  }

  public static class userVo{
    public String userImage;
    public String userName;
  }
    public static class OrderAppletShare {
        /**
         * These fields share their type names (userVo of type userVo), which Java allows because
         * type and variable names live in separate namespaces.
         */
        public userVo userVo;
        public itemVo itemVo;
        private String text;

        private long textId;//文案Id

        private String link;

        private String linkImg;

        private String title;

        private String appid;

        private String path;

        private String userName;
        public String getAppid() {
            return appid;
        }

        public String getLink() {
            return link;
        }

        public String getLinkImg() {
            return linkImg;
        }

        public String getPath() {
            return path;
        }

        public String getText() {
            return text;
        }

        public String getTextId() {
            // Converts the long id to text by concatenation, e.g. 1024 becomes "1024"; an unset id
            // gives "0", never null.
            return textId + "";
        }

        public String getTitle() {
            return title;
        }

        public String getUserName() {
          return userName;
        }
    }
}
