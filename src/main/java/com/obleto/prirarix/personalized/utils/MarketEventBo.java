/*
 * Mutable bean carrying the state of one item event: numeric ids, int status values, a
 * TextCommentBo, and boolean flags that mark which parts a receiver should refresh. It has only
 * the implicit no-arg constructor and plain accessors with no validation, so every int starts at
 * 0, every boolean at false and the comment at null until set. There is no equals or hashCode, so
 * two instances compare by identity.
 */
package com.obleto.prirarix.personalized.utils;

import com.obleto.prirarix.personalized.bo.TextCommentBo;

public class MarketEventBo {
	/**
	 * Ids are plain ints; no setter checks for zero or negative values.
	 */
	private  int	consumerId;
	private TextCommentBo textCommentBo;
	/**
	 * The class attaches no meaning to this tag and stores any value the caller sets.
	 */
	private int from;
	private int praise;

	//关注
	private int isFocused;

	//点赞
	private int isPraise;

	//评论数
	private int commentCount;

	//推荐id
	private int recId;

	//发现Id
	private int discoverId;

	//return 是否需要刷新关注
	private  boolean isRefreshAttention;
	//return 是否需要刷新评论
	private  boolean isRefreshComment;
	//return 是否需要刷新点赞
	private  boolean isRefreshPraise;

	/**
	 * Like the other int status fields, this keeps whatever value is set, with no range check.
	 */
	private  int textPicShare;

	private  int saveImg;//是否保存图片

	private int labelId;

	// return 是否需要刷新分享
	private boolean isRefreshShare;

	private int share;

	private int downloadVideo;

	private int musicStatus;

	//提醒状态
	private int notifyStatus;

	//return 是否需要刷新提醒状态
	private  boolean isRefreshNotifyStatus;

	/**
	 * Declared after the refresh flags but read and written only through getMusicId and setMusicId
	 * at the end.
	 */
	private  int musicId;


	public int getConsumerId() {
		return consumerId;
	}

	public void setConsumerId(int consumerId) {
		this.consumerId = consumerId;
	}

	/**
	 * Returns the stored reference itself, so changes made through it are seen by every holder of
	 * this event.
	 */
	public TextCommentBo getTextCommentBo() {
		return textCommentBo;
	}

	public void setTextCommentBo(TextCommentBo textCommentBo) {
		this.textCommentBo = textCommentBo;
	}

	/**
	 * The boolean accessors drop the field's is prefix, so under JavaBeans naming the property is
	 * refreshAttention rather than isRefreshAttention. The same holds for the comment, praise,
	 * share and notify-status flags.
	 */
	public boolean isRefreshAttention() {
		return isRefreshAttention;
	}

	public void setRefreshAttention(boolean refreshAttention) {
		isRefreshAttention = refreshAttention;
	}

	public boolean isRefreshComment() {
		return isRefreshComment;
	}

	public void setRefreshComment(boolean refreshComment) {
		isRefreshComment = refreshComment;
	}

	public boolean isRefreshPraise() {
		return isRefreshPraise;
	}

	public void setRefreshPraise(boolean refreshPraise) {
		isRefreshPraise = refreshPraise;
	}

	public int getIsFocused() {
		return isFocused;
	}

	public void setIsFocused(int isFocused) {
		this.isFocused = isFocused;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getRecId() {
		return recId;
	}

	public void setRecId(int recId) {
		this.recId = recId;
	}

	public int getDiscoverId() {
		return discoverId;
	}

	public void setDiscoverId(int discoverId) {
		this.discoverId = discoverId;
	}

	public int getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}

	public int getTextPicShare() {
		return textPicShare;
	}

	public void setTextPicShare(int textPicShare) {
		this.textPicShare = textPicShare;
	}

	public int getSaveImg() {
		return saveImg;
	}

	public void setSaveImg(int saveImg) {
		this.saveImg = saveImg;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public int getLabelId() {
		return labelId;
	}

	public void setLabelId(int labelId) {
		this.labelId = labelId;
	}

	public boolean isRefreshShare() {
		return isRefreshShare;
	}

	public void setRefreshShare(boolean refreshShare) {
		isRefreshShare = refreshShare;
	}

	public int getShare() {
		return share;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public int getMusicStatus() {
		return musicStatus;
	}

	public void setMusicStatus(int musicStatus) {
		this.musicStatus = musicStatus;
	}

	public int getDownloadVideo() {
		return downloadVideo;
	}

	public void setDownloadVideo(int downloadVideo) {
		this.downloadVideo = downloadVideo;
	}

	public int getNotifyStatus() {
		return notifyStatus;
	}

	public void setNotifyStatus(int notifyStatus) {
		this.notifyStatus = notifyStatus;
	}

	public boolean isRefreshNotifyStatus() {
		return isRefreshNotifyStatus;
	}

	public void setRefreshNotifyStatus(boolean refreshNotifyStatus) {
		isRefreshNotifyStatus = refreshNotifyStatus;
	}

	public int getMusicId() {
		return musicId;
	}

	public void setMusicId(int musicId) {
		this.musicId = musicId;
	}
}
