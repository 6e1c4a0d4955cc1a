/*
 * Market preference store built on YJPersonalizedPreference. It keeps a shared instance that is
 * rebuilt when the authentication value changes, plus helpers that build keys and encode values
 * for logistics tips, the last private message, message deletion times and a brand list.
 */
package com.obleto.prirarix.market.utils;

import android.content.SharedPreferences;

import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.MessageBo;

import java.util.ArrayList;
import java.util.List;

public class MarketPreference extends YJPersonalizedPreference{

    public static MarketPreference instance;
    public static int cachedUserId;

    public static MarketPreference getInstance8(){

        int userId = Authentication.getInstance().getAuthAppCont();
        // The instance is recreated whenever getAuthAppCont returns a value other than the cached
        // one. For example, a cached 5 followed by 7 gives a new object, while equal values reuse
        // the existing one.
        if(instance == null || cachedUserId != userId){
            instance = new MarketPreference();
            cachedUserId = userId;

        }
        return instance;
    }

    /**
     * <p>判断是否显示物流提示
     */
    public boolean isShowLogisticsTips(){
        // Defaults to true, so the tip shows until hideLogisticsTips stores false.
        return getBoolean("showLogisticsTips", true);
    }
    public void hideLogisticsTips(){
        saveBoolean("showLogisticsTips", false);
    }

    public void saveLastMessage(MessageBo.DataBean.UserPrivateMessageBo message, int count){
        StringBuilder str = new StringBuilder();
        // Joins the fields with commas in the order id, portrait, display name, create time,
        // content, count. Readers must split in this order under the key below, exactly as it is
        // spelled.
        str.append(message.getId()).append(",")
            .append(message.getVipPortrait()).append(",")
            .append(message.getVipDisplayName()).append(",")
            .append(message.getCreateTime()).append(",")
            .append(message.getMessageContent()).append(",")
            .append(count);
             save("last_message_contetn",str.toString());
    }


    public  long getMessageDeleteTime(String type, long defaultTime){
        StringBuilder builder = new StringBuilder();
        // The key is message_box_delete_<shopId>_<type>, so shop 12 and type order give
        // message_box_delete_12_order. saveMessageDeleteTime builds the same key.
        builder.append("message_box_delete").append("_").append(Authentication.getInstance().getShopId()).append("_").append(type);
        return getLong(builder.toString(), defaultTime);
    }

    public void saveMessageDeleteTime(String type, long createTime){
        StringBuilder builder = new StringBuilder();
        builder.append("message_box_delete").append("_").append(Authentication.getInstance().getShopId()).append("_").append(type);
        saveLong(builder.toString(), createTime);
    }

    public List<String> getBrandList(){
        List<String> brandList = new ArrayList<>();
        // brand_nums bounds the read, so item keys past it are ignored, and a missing item key
        // adds null to the list.
        int brandNums = mPreferences.getInt("brand_nums", 0);
        for(int i = 0; i < brandNums; i++){
            brandList.add(mPreferences.getString("brand_item_" + i, null));
        }
        return brandList;
    }

    public void saveBrandList(List<String> brandSelect) {
        SharedPreferences.Editor edit = mPreferences.edit();
        // Item keys from a longer earlier list stay stored but are never read, because the count
        // limits getBrandList.
        edit.putInt("brand_nums", brandSelect.size());

        for(int i = 0; i < brandSelect.size(); i++){
            edit.remove("brand_item_" + i);
            edit.putString("brand_item_" + i, brandSelect.get(i));
        }

        // commit writes synchronously and returns only after the write has finished.
        edit.commit();
    }

    /**
     * Only the list's size matters here. Afterwards getBrandList returns an empty list, because
     * the count is zero.
     */
    public void clearBrandList(List<String> brandSelect) {
        SharedPreferences.Editor edit = mPreferences.edit();
        // brand_nums is set to 0, and only item keys 0 to size-1 are removed.
        edit.putInt("brand_nums", 0);

        for(int i = 0; i < brandSelect.size(); i++){
            edit.remove("brand_item_" + i);
        }
        edit.commit();
    }
}
