/*
 * Holds the parsed body of a share-list reply. Its data is a ShareList made of a total count, one
 * TShareMain summary and a list of TDetailList rows. Every type is a plain holder of getters and
 * setters that a JSON mapper or caller fills and readers pull values from. Only getDetailList adds
 * logic of its own.
 */
package com.prirarix.obleto.bo;

import java.util.ArrayList;
import java.util.List;

public class YunBiShareListResponse extends BaseObject {
	private static final long serialVersionUID = 8785966732638737606L;

	private ShareList data;

	public void setData(ShareList data) {
		this.data = data;
	}

	public ShareList getData() {
		return data;
	}

	public static class ShareList {
		private int totalCount;
		private TShareMain shareMain;
		private List<TDetailList> detailList;

		public void setTotalCount(int value) {
			this.totalCount = value;
		}

		public int getTotalCount() {
			return totalCount;
		}

		public void setShareMain(TShareMain value) {
			this.shareMain = value;
		}

		public TShareMain getShareMain() {
			return shareMain;
		}

		public void setDetailList(List<TDetailList> value) {
			this.detailList = value;
		}

		public List<TDetailList> getDetailList() {
			// A missing list is replaced by an empty ArrayList stored in the field, so callers can
			// iterate or add without a null check, and items added to the returned list are kept.
			if (detailList == null) {
				detailList = new ArrayList<TDetailList>();
			}
			return detailList;
		}

		/**
		 * One row of the detail list; seqId, typeName and the counters are stored exactly as
		 * given, with no range checks.
		 */
		public static class TDetailList {
			private int seqId;
			private String typeName;

			public int getSeqId() {
				return seqId;
			}

			public void setSeqId(int seqId) {
				this.seqId = seqId;
			}

			public String getTypeName() {
				return typeName;
			}

			public void setTypeName(String typeName) {
				this.typeName = typeName;
			}

			private int numPople;
			/**
			 * Kept as a long, while every other numeric field of a row is an int.
			 */
			private long shareTime;
			private int type;
			private int couponValue;
			private int countPople;

			public void setNumPople(int value) {
				this.numPople = value;
			}

			public int getNumPople() {
				return numPople;
			}

			public void setShareTime(long value) {
				this.shareTime = value;
			}

			public long getShareTime() {
				return shareTime;
			}

			public void setType(int value) {
				this.type = value;
			}

			public int getType() {
				return type;
			}

			public void setCouponValue(int value) {
				this.couponValue = value;
			}

			public int getCouponValue() {
				return couponValue;
			}

			public void setCountPople(int value) {
				this.countPople = value;
			}

			public int getCountPople() {
				return countPople;
			}
		}

		/**
		 * Summary values for the whole list, held apart from the per-row values in detailList.
		 */
		public static class TShareMain {
			private int count;
			private int countValue;

			public void setCount(int value) {
				this.count = value;
			}

			public int getCount() {
				return count;
			}

			public void setCountValue(int value) {
				this.countValue = value;
			}

			public int getCountValue() {
				return countValue;
			}
		}
	}
}
