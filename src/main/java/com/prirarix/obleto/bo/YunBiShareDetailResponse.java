/*
 * Wraps a share detail page in ShareDetailList, which holds a list of TShareDetailList rows, one
 * TCouponShare record and a total count. Only the row list getter guards against null, by creating
 * an empty ArrayList on first read; getCouponShare and the outer getData return null when never
 * set. The nested classes are static, so each can be created and filled on its own before being
 * attached through the setters.
 */
package com.prirarix.obleto.bo;

import java.util.ArrayList;
import java.util.List;

public class YunBiShareDetailResponse extends BaseObject {
	/**
	 * Same value as the id in YunBiShareCheckResponse; serialization ids only have to match across
	 * versions of one class, so the two do not clash.
	 */
	private static final long serialVersionUID = 8785966732638737606L;
	private ShareDetailList data;

	public void setData(ShareDetailList data) {
		this.data = data;
	}

	public ShareDetailList getData() {
		return data;
	}

	public static class ShareDetailList {
		private List<TShareDetailList> shareDetailList;
		private TCouponShare couponShare;
		/**
		 * Set independently of the row list; nothing here keeps it equal to the list's size.
		 */
		private int totalCount;

		public void setShareDetailList(List<TShareDetailList> value) {
			this.shareDetailList = value;
		}

		/**
		 * Creates and stores an empty list on first read when none is set, so rows added to the
		 * returned list stay in this object; such adds do not update totalCount.
		 */
		public List<TShareDetailList> getShareDetailList() {
			if (shareDetailList == null)
				shareDetailList = new ArrayList<>();
			return shareDetailList;
		}

		public void setCouponShare(TCouponShare value) {
			this.couponShare = value;
		}

		public TCouponShare getCouponShare() {
			return couponShare;
		}

		public void setTotalCount(int value) {
			this.totalCount = value;
		}

		public int getTotalCount() {
			return totalCount;
		}

		public static class TShareDetailList {
			private String consumerUrl;
			private int type;
			private String typeName;
			// 每次领取减的云币价值
			private int couponValue;
			private String consumerName;
			/**
			 * Stored as a long exactly as given; no unit is applied here.
			 */
			private long haveTime;

			public void setTypeName(String value) {
				this.typeName = value;
			}

			public String getTypeName() {
				return typeName;
			}

			public void setConsumerName(String value) {
				this.consumerName = value;
			}

			public String getConsumerName() {
				return consumerName;
			}

			public void setHaveTime(long value) {
				this.haveTime = value;
			}

			public long getHaveTime() {
				return haveTime;
			}

			public void setConsumerUrl(String value) {
				this.consumerUrl = value;
			}

			public String getConsumerUrl() {
				return consumerUrl;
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
		}

		public static class TCouponShare {
			private int couponShareId;
			private long createTime;
			/**
			 * Plain fields of one share record; numPeople and couponValue are ints that accept any
			 * value, and the times are longs passed through unchanged.
			 */
			private int numPeople;
			private long shareTime;
			private String batchId;
			private int type;
			private int seqId;
			private int couponValue;
			private long modifyTime;
			private String shareContent;
			private int consumerId;

			public void setCouponShareId(int value) {
				this.couponShareId = value;
			}

			public int getCouponShareId() {
				return couponShareId;
			}

			public void setCreateTime(long value) {
				this.createTime = value;
			}

			public long getCreateTime() {
				return createTime;
			}

			public void setNumPeople(int value) {
				this.numPeople = value;
			}

			public int getNumPeople() {
				return numPeople;
			}

			public void setShareTime(long value) {
				this.shareTime = value;
			}

			public long getShareTime() {
				return shareTime;
			}

			public void setBatchId(String value) {
				this.batchId = value;
			}

			public String getBatchId() {
				return batchId;
			}

			public void setType(int value) {
				this.type = value;
			}

			public int getType() {
				return type;
			}

			public void setSeqId(int value) {
				this.seqId = value;
			}

			public int getSeqId() {
				return seqId;
			}

			public void setCouponValue(int value) {
				this.couponValue = value;
			}

			public int getCouponValue() {
				return couponValue;
			}

			public void setModifyTime(long value) {
				this.modifyTime = value;
			}

			public long getModifyTime() {
				return modifyTime;
			}

			public void setShareContent(String value) {
				this.shareContent = value;
			}

			public String getShareContent() {
				return shareContent;
			}

			public void setConsumerId(int value) {
				this.consumerId = value;
			}

			public int getConsumerId() {
				return consumerId;
			}
		}
	}

}
