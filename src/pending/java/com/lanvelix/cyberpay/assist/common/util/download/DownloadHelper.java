/*
 * Locates and decodes bank logo PNGs kept under the device content storage path, keyed by bank
 * code. getBankImagePath joins the image directory with the code plus a .png suffix. loadBankImage
 * opens and decodes that file, falling back to a bundled default drawable when reading throws.
 */
package com.lanvelix.cyberpay.assist.common.util.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvelix.cbframework.R;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;
import com.lanvelix.cbframework.common.util.CBFileOperator;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.main.InitCyberPay;

import java.io.InputStream;

/**
 *
 * 类的功能描述：下载工具相关
 *
 */
public class DownloadHelper {
    /**
     * 获取银行图片的路径
     */
    public static String getBankImageDir(){
        return CBDeviceUtil.getContentStoragePath() + "img/bank/";
    }

    /**
     * 获取银行图标资源，读取失败时返回默认图标
     */
    public static Bitmap loadBankImage(String bankCode){
        Bitmap resultBitmap = null;
        InputStream stream = null;
        try{
            // decodeStream returns null rather than throwing when the data is not an image, so
            // only an exception from opening or reading the file selects the default bitmap.
            stream = CBFileOperator.getFileStream(getBankImagePath(bankCode));
            resultBitmap = BitmapFactory.decodeStream(stream);
        }catch (Exception e) {
            resultBitmap = loadDefaultBitmap();
        }finally {
            // The stream is closed on every path; a close failure is ignored so the decoded bitmap
            // is still returned.
            if(stream != null){
                try{
                    stream.close();
                }catch (Exception ignored) {
                }
            }
        }
        return resultBitmap;
    }

    /**
     * 获取默认银行的资源
     */
    private static Bitmap loadDefaultBitmap(){
        return BitmapFactory.decodeResource(InitCyberPay.getApplication().getResources(), R.drawable.cyberpay_bank_default);
    }

    /**
     * 获取银行图片文件位置
     */
    public static String getBankImagePath(String bankCode){
        if(Util.isAnyEmpty(new String[]{bankCode})){
            return null;
        }else{
            return getBankImageDir() + appendPngExtension(bankCode);
        }
    }

    /**
     * 追加银行图片的扩展名
     */
    public static String appendPngExtension(String name){
        // The suffix is added only when missing, so "abc" and "abc.png" both give "abc.png"; the
        // check is case-sensitive and a null name throws.
        if(!name.endsWith(".png")){
            name += ".png";
        }
        return name;
    }
}
