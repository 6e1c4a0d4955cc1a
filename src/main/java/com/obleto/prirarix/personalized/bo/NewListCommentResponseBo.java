/*
 * Holds one comment block: ids, a count, a type and two int switches, with its text comments kept
 * in a list.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 页面评论返回子类
 */

public class NewListCommentResponseBo implements Serializable {

	private int recId;
	/**
	 * Stored separately from textCommentList, so it need not equal that list's size.
	 */
	private int count;
	private int type;
	private int isOpenComment;
	private int isOpenMore;
	/**
	 * Java serialization of this object also serializes the list, and it fails at runtime if any
	 * TextCommentBo element is not Serializable.
	 */
	private List<TextCommentBo> textCommentList;

	public int getRecId() {
		return recId;
	}

	public void setRecId(int recId) {
		this.recId = recId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsOpenComment() {
		return isOpenComment;
	}

	public void setIsOpenComment(int isOpenComment) {
		this.isOpenComment = isOpenComment;
	}

	public int getIsOpenMore() {
		return isOpenMore;
	}

	public void setIsOpenMore(int isOpenMore) {
		this.isOpenMore = isOpenMore;
	}

	public List<TextCommentBo> getTextCommentList() {
		return textCommentList;
	}

	public void setTextCommentList(List<TextCommentBo> textCommentList) {
		this.textCommentList = textCommentList;
	}
}
