package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The sales page's notice board, as its configuration request answers: shown when isOpen is 1,
 * and opening its special topic when subjectId is above 0.
 */
public class NoticeboardBo extends BaseYJBo {

	private NoticeData data;

	public NoticeData getData() {
		return data;
	}

	public static class NoticeData {
		private int isOpen;
		private String imageUrl;
		private int subjectId;

		public int getIsOpen() {
			return isOpen;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public int getSubjectId() {
			return subjectId;
		}
	}
}
