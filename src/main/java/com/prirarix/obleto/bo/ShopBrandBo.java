/*
 * Holds one brand in a shop: poster text, a logo image address, name, seller count and ids. It
 * builds a sized thumbnail address from the logo and caches the bitmap loaded for it. Set
 * brandImgs before calling getBitmap, because getBitmap builds its address with getThumbnail.
 */
package com.prirarix.obleto.bo;

import android.graphics.Bitmap;

import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.utils.StringUtils;

public class ShopBrandBo extends BaseObject {
	/**
	 * 品牌签名
	 */
	private String brandPoster;
	/**
	 * 品牌Logo
	 */
	private String brandImgs;
	/**
	 * 品牌名称
	 */
	private String brandName;
	/**
	 * 营销人数
	 */
	private int sellPersons;
	/**
	 * 品牌的id
	 */
	private int brandId;
	/**
	 * 店铺id
	 */
	private int shopId;

	private String brandObjImg;

	private Bitmap bitmap;

	public ShopBrandBo() {
	}

	public String getThumbnail(int w,int h) {
		// An empty logo, as judged by StringUtils.isEmpty, gives "". A logo that already contains
		// "?imageView2" is returned unchanged. Otherwise the size is appended: w 100 and h 80 add
		// "?imageView2/0/w/100/h/80".
		if(StringUtils.isEmpty(brandImgs))
			return "";
		else
			return brandImgs.contains("?imageView2")?brandImgs:brandImgs+"?imageView2/0/w/"+w+"/h/"+h;
	}

	public String getBrandObjImg() {
		return brandObjImg;
	}

	public void setBrandObjImg(String brandObjImg) {
		this.brandObjImg = brandObjImg;
	}

	public Bitmap getBitmap(int w,int h) {
		// Loads the bitmap only once. After the first load, calls with a different w and h return
		// the same cached bitmap. With an empty logo it returns whatever setBitmap stored, which
		// may be null.
		if(! StringUtils.isEmpty(brandImgs) && bitmap == null){
			bitmap = ObleToApp.getInstance().getRoundShopCacheFile(getThumbnail(w,h));
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public int getSellPersons() {
		return sellPersons;
	}

	public void setSellPersons(int sellPersons) {
		this.sellPersons = sellPersons;
	}

	public String getBrandPoster() {
		return brandPoster;
	}

	public void setBrandPoster(String brandPoster) {
		this.brandPoster = brandPoster;
	}

	public String getBrandImgs() {
		return brandImgs;
	}

	public void setBrandImgs(String brandImgs) {
		this.brandImgs = brandImgs;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}



}
