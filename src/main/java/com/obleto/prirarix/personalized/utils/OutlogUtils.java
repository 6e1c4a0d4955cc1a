/*
 * Clears cached data kept in app preferences: the auth info through SpControlUtil, three
 * help-content entries and the first-order flag, plus a separate method that empties the brand
 * discover unread-count map.
 */
package com.obleto.prirarix.personalized.utils;

import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;

import java.util.HashMap;

public class OutlogUtils {
	
	public static void clearHelpCache(){
		SpControlUtil.clearAuthInfo();

		// Saving an empty string, rather than deleting the key, overwrites any earlier content.
		AppPreference.getInstance().save("helpOrderDetailContent", "");
		AppPreference.getInstance().save("helpShopAccountContent", "");
		AppPreference.getInstance().save("helpYunBiContent", "");
		AppPreference.getInstance().setFirstOrderFlag(false);
	}

	public static void clearBrandDiscoverUnread(){
		YJPersonalizedPreference appPreference = AppPreference.getInstance();
		HashMap<String,Integer> objectMap = appPreference.getHashMapData("brand_discoverunreadcount", Integer.class);
		// If no map is stored, nothing is written; otherwise an empty map is saved back under the
		// same key.
		if(objectMap != null){
			objectMap.clear();
			appPreference.putHashMapData("brand_discoverunreadcount", objectMap);
		}
	}
}
