/*
 * Response object whose data is one QuestionDetailBean. The bean holds a knowledge content text,
 * its detail, master, dimension and sop ids, int praise and negativeComment values, and create and
 * modify times. The times are kept as plain strings. There is no logic here, only paired getters
 * and setters.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class QuestionDetailBo extends BaseYJBo {

	/**
	 * Every field has a getter and a setter. Unset int fields read as 0 and unset strings read as
	 * null, so an id of 0 cannot be told apart from an id that was never supplied.
	 */
	public static class QuestionDetailBean{
		/**
		 * 创建时间
		 */
		private String createTime;
		private int dimensionId;
		private String knowledgeContent;
		private int knowledgeDetailId;
		private int knowledgeMasterId;
		/**
		 * Like createTime, this is an unparsed String. Its format is whatever was stored, because
		 * nothing here checks or converts it.
		 */
		private String modifyTime;
		private int negativeComment;
		private int praise;
		private int sopId;

		public String getCreateTime() {
			return createTime;
		}

		public int getDimensionId() {
			return dimensionId;
		}

		public String getKnowledgeContent() {
			return knowledgeContent;
		}

		public int getKnowledgeDetailId() {
			return knowledgeDetailId;
		}

		public int getKnowledgeMasterId() {
			return knowledgeMasterId;
		}

		public String getModifyTime() {
			return modifyTime;
		}

		public int getNegativeComment() {
			return negativeComment;
		}

		public int getPraise() {
			return praise;
		}

		public int getSopId() {
			return sopId;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setDimensionId(int dimensionId) {
			this.dimensionId = dimensionId;
		}

		public void setKnowledgeContent(String knowledgeContent) {
			this.knowledgeContent = knowledgeContent;
		}

		public void setKnowledgeDetailId(int knowledgeDetailId) {
			this.knowledgeDetailId = knowledgeDetailId;
		}

		public void setKnowledgeMasterId(int knowledgeMasterId) {
			this.knowledgeMasterId = knowledgeMasterId;
		}

		public void setModifyTime(String modifyTime) {
			this.modifyTime = modifyTime;
		}

		public void setNegativeComment(int negativeComment) {
			this.negativeComment = negativeComment;
		}

		public void setPraise(int praise) {
			this.praise = praise;
		}

		public void setSopId(int sopId) {
			this.sopId = sopId;
		}
	}

	/**
	 * Null until setData is called or the field is otherwise filled. getData returns it as is, so
	 * callers must handle null.
	 */
	private QuestionDetailBean data;

	public QuestionDetailBean getData() {
		return data;
	}

	public void setData(QuestionDetailBean data) {
		this.data = data;
	}
}
