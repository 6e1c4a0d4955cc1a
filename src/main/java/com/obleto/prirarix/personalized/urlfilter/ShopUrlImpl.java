/*
 * Converts shop-page URLs into EventBus posts. postSearchEvent posts a GoSearchEvent carrying a
 * keyword taken from the query, postItemEventFromUrl posts an ItemEventBusBo whose first value is
 * parsed from the URL, and postItemEvent posts fixed values. The helpers are static and keep no
 * state.
 */
package com.obleto.prirarix.personalized.urlfilter;

import android.net.Uri;

import com.obleto.prirarix.personalized.bo.shop.GoSearchEvent;
import com.obleto.prirarix.personalized.bo.shop.ItemEventBusBo;
import com.obleto.prirarix.personalized.urlfilter.rule.IShopRule;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

class ShopUrlImpl implements IShopRule {
    public static void postItemEvent() {
        EventBus.getDefault().post(new ItemEventBusBo(3, true, 9));
    }

    /**
     * The keyword stays empty when the query has only sharer-id parameters or none.
     */
    public static void postSearchEvent(String url) {
        Uri uri = Uri.parse(url);
        String keyword = "";
        Iterator iterator = uri.getQueryParameterNames().iterator();

        // first query parameter that is not a sharer id carries the search keyword
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            if (!"actualSharerConsumerId".equals(name) && !"link_consumer_id".equals(name)) {
                keyword = uri.getQueryParameter(name);
                break;
            }
        }

        EventBus.getDefault().post(new GoSearchEvent(keyword));
    }

    /**
     * Uses the text after the first '=' up to the next '&': a?tab=5&x=1 gives 5. A URL with no '='
     * or a non-numeric value posts 0.
     */
    public static void postItemEventFromUrl(String url) {
        String[] parts = url.split("=");
        int index = 0;

        try {
            if (parts != null && parts.length >= 2) {
                index = Integer.parseInt(parts[1].split("&")[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().post(new ItemEventBusBo(index, true, 9));
    }

    public ShopUrlImpl() {}

}
