/*
 * Wraps the data of a home page response in a single TData holder, which carries a timestamp,
 * share text and URL, and lists of categories, items, subjects and banners. Each list getter
 * creates an empty ArrayList when its field is null, so readers can iterate without null checks.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.personalized.bo.ItemBo;
import java.util.ArrayList;
import java.util.List;

public class SpecialHomeResponse extends BaseObject {
	private TData data;

	public void setData(TData value) {
		this.data = value;
	}

	public TData getData() {
		return data;
	}

	public static class TData {
		/**
		 * Stored as a long exactly as set; the class does not read the clock itself.
		 */
		private long currentTime;
		private String shareContent;
		private String shareUrl;
		private List<CategoryInfo> categoryList;
		private List<ItemBo> itemList;
		private List<SubjectInfo> subjectList;
		private List<BannerInfo> bannerList;

		public long getCurrentTime() {
			return currentTime;
		}

		public void setCurrentTime(long currentTime) {
			this.currentTime = currentTime;
		}

		public String getShareContent() {
			return shareContent;
		}

		public void setShareContent(String shareContent) {
			this.shareContent = shareContent;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

		public void setCategoryList(List<CategoryInfo> value) {
			this.categoryList = value;
		}

		/**
		 * The new list is stored in the field, so elements added to the returned list stay in this
		 * object; setting null later makes the next get create a fresh empty list.
		 */
		public List<CategoryInfo> getCategoryList() {
			if (categoryList == null)
				categoryList = new ArrayList<>();
			return categoryList;
		}

		public void setItemList(List<ItemBo> value) {
			this.itemList = value;
		}

		public List<ItemBo> getItemList() {
			if (itemList == null)
				itemList = new ArrayList<>();
			return itemList;
		}

		public void setSubjectList(List<SubjectInfo> value) {
			this.subjectList = value;
		}

		public List<SubjectInfo> getSubjectList() {
			if (subjectList == null)
				subjectList = new ArrayList<>();
			return subjectList;
		}

		public void setBannerList(List<BannerInfo> value) {
			this.bannerList = value;
		}

		public List<BannerInfo> getBannerList() {
			if (bannerList == null)
				bannerList = new ArrayList<>();
			return bannerList;
		}
	}
}
