/*
 * Response for a shop's recommended items: a module title, a main-push item list with a null-safe
 * getter, and a plain item list.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;

public class ShopRecommendBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {

        public String moduleTitle;

        public List<ItemBo> popMainPushItemBos;

        public List<ItemBo> getPopMainPushItemBos(){
            // A null list yields a new empty ArrayList that is not stored. itemBoList has no such
            // getter and can be null.
            return null == popMainPushItemBos ? new ArrayList<>():popMainPushItemBos;
        }

        public List<ItemBo> itemBoList;
    }
}
