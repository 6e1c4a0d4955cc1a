/*
 * Holds one user text record with its author, item, status counters, media fields and a
 * semicolon-joined image string. getImgList derives the image list from that string on each call,
 * while all other accessors store and return values unchanged.
 */
package com.prirarix.obleto.bo;

import com.prirarix.obleto.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserTextBo extends BaseObject {
	private int recId;
	private int itemId;
	private String recDesc;
	private int userId;
	private int recStatus;
	private int likeCount;
	private int isTop;
	/**
	 * Source for getImgList; holds image entries joined with ';', for example "a.jpg;b.jpg".
	 */
	private String imgs;
	private long createTime;
	private long modifyTime;
	private int checkType;
	private String userName;
	private String videoUrl;
	private String videoCoverImg;
	/**
	 * Reused on every getImgList call rather than replaced, so all callers share this one list
	 * instance; the class has no setter for it.
	 */
	private List<String> imgList = new ArrayList<>();

	private int textType;


	public int getCheckType() {
		return checkType;
	}

	public void setCheckType(int checkType) {
		this.checkType = checkType;
	}

	public void setTextType(int textType){
		this.textType = textType;
	}

	public int getTextType(){
		return textType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoCoverImg() {
		return videoCoverImg;
	}

	public void setVideoCoverImg(String videoCoverImg) {
		this.videoCoverImg = videoCoverImg;
	}

	public int getRecId() {
		return recId;
	}

	public void setRecId(int recId) {
		this.recId = recId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getRecDesc() {
		return recDesc;
	}

	public void setRecDesc(String recDesc) {
		this.recDesc = recDesc;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getRecStatus() {
		return recStatus;
	}

	public void setRecStatus(int recStatus) {
		this.recStatus = recStatus;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * Rebuilds the list from imgs on each call: clear, split on ';', add each part. "a.jpg;b.jpg"
	 * gives two entries, and "a;;b" gives three with an empty middle one, while String.split drops
	 * trailing separators. When StringUtils.isEmpty(imgs) holds, the list stays empty. A list
	 * returned earlier is the same object and is emptied and refilled by this call.
	 */
	public List<String> getImgList() {
		this.imgList.clear();
		if (!StringUtils.isEmpty(imgs)) {
			String[] list = imgs.split(";");
			for (String s : list) {
				this.imgList.add(s);
			}
		}
		return imgList;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
