/*
 * Static converters from order data to request strings: item ids joined by commas, buy-again
 * items, barcodes and comment labels as JSON array text, and a local video path turned into the
 * path of a saved thumbnail of its frame at time 0. The JSON methods return an empty string for a
 * null list; toBarcodeJson and toLabelJson also do so for an empty one, while toBuyAgainJson
 * returns "[]". toBarcodeJsonFromOrderItems maps order items onto BuyAgainItemBo and delegates to
 * toBarcodeJson, so both write the same keys.
 */
package com.obleto.prirarix.order.utils;

import android.graphics.Bitmap;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.entity.BuyAgainItemBo;
import com.obleto.prirarix.order.entity.CommentSelectLabelBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.utils.BitmapQrUtils;
import com.obleto.prirarix.personalized.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArrayUtils {

    /**
     * 功能描述: 逗号隔开itemId
     */
    public static String joinItemIds(List<OrderItemBo> orderItemBos){
        // Example: items with ids 12 and 34 give "12,34"; a single item gives its id with no
        // comma.
        if(CollectionUtils.isEmpty(orderItemBos)){
            return "";
        }
        List<String> subIds = new ArrayList<>();
        for(OrderItemBo itemBo : orderItemBos){
            subIds.add(String.valueOf(itemBo.getItemId()));
        }
        return StringUtils.join(subIds, ",");

    }

    /**
     * 功能描述：生成视频封面地址
     */
    public static String buildVideoQrCode(String videoPath){
        //如果视频文件不存在，则返回空
        if(StringUtils.isNullOrEmpty(videoPath)){
            return "";
        }
        // A path that does not exist on disk also gives an empty string, before any frame is
        // extracted.
        File video = new File(videoPath);
        if(!video.exists()){
            return "";
        }
        // Stays empty if frame extraction or saving throws, so an exception gives the same result
        // as a missing file.
        String fileName = "";
        try {
            //第一步，生成封面文件
            Bitmap videoThumb = VideoUtils.extractFrame(videoPath, 0L);
            //第二步，将封面文件保存到Android手机本地
           fileName = BitmapQrUtils.saveThumbnail(videoPath, videoThumb);
        }catch (Exception e){
            e.printStackTrace();
        }
        return fileName;
    }


    /**
     * 功能描述：再次购买商品列表JSON
     */
    public static String toBuyAgainJson(List<BuyAgainItemBo> buyAgainItemBos) {
        // Only null is rejected here: an empty list returns "[]", not the empty string that the
        // barcode and label methods give.
        if(buyAgainItemBos == null) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;
        // The try wraps the whole loop, so a JSONException ends it and the items added so far are
        // still returned.
        try {
            for(BuyAgainItemBo itemBo : buyAgainItemBos) {
                jsonObject = new JSONObject();
                // The key is barCode here, while toBarcodeJson writes barcode, so the two outputs
                // are not interchangeable.
                jsonObject.put("barCode", itemBo.getBarCode());
                jsonObject.put("buyNum", itemBo.getBuyNum());
                jsonObject.put("checked", itemBo.isChecked());
                jsonObject.put("itemId", itemBo.getItemId());
                jsonObject.put("price", itemBo.getPrice());
                jsonArray.put(jsonObject);
            }
        }catch (JSONException je){
            //异常由TryCatchAspect统一处理
        }
        return jsonArray.toString();
    }
    /**
     * 功能描述：条形码号列表JSON
     */
    public static String toBarcodeJson(List<BuyAgainItemBo> buyAgainItemBos) {
        if(buyAgainItemBos == null || buyAgainItemBos.size() == 0) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;
        try {
            for(BuyAgainItemBo itemBo : buyAgainItemBos) {
                jsonObject = new JSONObject();
                jsonObject.put("barcode", itemBo.getBarCode());
                jsonObject.put("itemId", itemBo.getItemId());
                // subOrderId is written only in this output; the buy-again JSON leaves it out.
                jsonObject.put("subOrderId", itemBo.getSubOrderId());
                jsonArray.put(jsonObject);
            }
        }catch (JSONException je){
            //异常由TryCatchAspect统一处理
        }
        return jsonArray.toString();
    }

    /**
     * 功能描述：标签列表Json转换
     */
    public static String toLabelJson(List<CommentSelectLabelBo> labelSelectBos) {
        if(labelSelectBos == null || labelSelectBos.size() == 0) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;
        try {
            for(CommentSelectLabelBo labelBo : labelSelectBos) {
                jsonObject = new JSONObject();
                // Example: each label becomes an object with labelName and score, kept in list
                // order.
                jsonObject.put("labelName", labelBo.getLabelName());
                jsonObject.put("score", labelBo.getScore());
                jsonArray.put(jsonObject);
            }
        }catch (JSONException je){
            //异常由TryCatchAspect统一处理
        }
        return jsonArray.toString();
    }

    /**
     * 功能描述：获取条码号列表
     */
    public static String toBarcodeJsonFromOrderItems(List<OrderItemBo> orderItemBos) {
        // Only null returns early; an empty list reaches toBarcodeJson, which then returns the
        // empty string.
        if(orderItemBos == null) {
            return "";
        }
        List<BuyAgainItemBo> buyAgainItemBos = new ArrayList<>();
        BuyAgainItemBo buyAgainItemBo = null;
        String barcode = "";
        for(OrderItemBo itemBo : orderItemBos) {
            barcode = itemBo.getBarcode();
            // Only barcode, item id and sub-order id are copied, the three fields toBarcodeJson
            // reads; price and buy count stay unset.
            buyAgainItemBo = new BuyAgainItemBo();
            buyAgainItemBo.setBarCode(barcode);
            buyAgainItemBo.setItemId(itemBo.getItemId());
            buyAgainItemBo.setSubOrderId(itemBo.getSubOrderId());
            buyAgainItemBos.add(buyAgainItemBo);
        }
        return toBarcodeJson(buyAgainItemBos);
    }
}
