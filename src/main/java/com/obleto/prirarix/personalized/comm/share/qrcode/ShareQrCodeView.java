/*
 * Holds the state of one share page: the value passed to the adapter's layout and binder hooks, a
 * selected flag, the frame and content views cached after first inflation, and optional image URLs
 * and a QR bitmap. The adapter writes baseView and contentView on first display and reads baseView
 * back on later displays.
 */
package com.obleto.prirarix.personalized.comm.share.qrcode;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/**
 * 带二维码的通用View
 * 此类主要用于：
 * 基类“com.obleto.prirarix.personalized.comm.share.qrcode.AbsQrCodePagerAdapter”
 * 在给定具体的viewpage页数的时候，需要传一个view对象
 *
 */

@Deprecated
public class ShareQrCodeView {

    /**
     * Passed as-is to getYourLayoutId and getBindDataObject, so it selects a template rather than
     * a pager slot; defaults to 0.
     */
    public int position;// 标识为第几个

    /**
     * Read by the adapter's getSelectedViews and getSelectedQrCodeView.
     */
    public boolean selected = false;//当前Item是否选中

    public View baseView;//储存原始的baseView

    public View contentView;//保存模板的View

    public List<String> imageUrls;//图片列表

    public Bitmap qrCodeBitmap;//二维码

    /**
     * No setter exists; it is written through the public field.
     */
    public int showType;// 页的展示类型：1 首图，2 末图，3 视频

    public ShareQrCodeView(){
        // The cast picks the View constructor, leaving every field at its default.
        this((View) null);
    }

    public ShareQrCodeView(int position) {
        this.position = position;
    }

    public ShareQrCodeView(List<String> imageUrls, int position) {
        this.imageUrls = imageUrls;
        this.position = position;
    }

    /**一张图*/
    public ShareQrCodeView(View baseView) {
        this.baseView = baseView;
    }

    public String getImageUrl(int position){
        // A missing list or an index outside it returns null instead of throwing.
        if(imageUrls == null || position < 0 || position >= imageUrls.size()){
            return null;
        }
        return imageUrls.get(position);
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getShowType() {
        return showType;
    }

    public View getBaseView() {
        return baseView;
    }

    public Bitmap getQrCodeBitmap() {
        return qrCodeBitmap;
    }

    public View getContentView() {
        return contentView;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBaseView(View baseView) {
        this.baseView = baseView;
    }

    /**
     * 设置当前view的选中状态
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setQrCodeBitmap(Bitmap qrCodeBitmap) {
        this.qrCodeBitmap = qrCodeBitmap;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }
}
