/*
 * Holds one after-sales return record. It keeps the creation time, status, status text, remark and
 * logistics text, a list of operation records, a right-link type, a server time and a countdown.
 * Several fields are public and also exposed through getters. rightLink is the only field with a
 * setter.
 */
package com.obleto.prirarix.order.entity;

import java.util.List;

/**
 * 描述：退货单详情
 * 类名：ReturnProgressDetail
 */

public class ReturnProgressDetail {


    /**
     * 申请时间
     */
	public long createTime;

    /**
     * 物流信息
     */
    public String logisticsTracks;

    /**
     * Read through getRefundOperationContentExtendVo, a getter whose name differs from the field.
     * It returns this same list instance, which may be null.
     */
    private List<RefundOperationContentExtendVoBo> refundOperationContentResponses;

	/**
	 * 备注
	 */
	public String remark;

    /**
     * 右侧链接类型
     */
    private int rightLink;

	/**
	 * 状态
	 */
	public int status;


	public String statusStr;

	/***服务器当前时间***/
	private long sysTime;
	/**
	 * 距离售后单消失倒计时
	 */
	private long countDownTime;

	/**
	 * One operation record: a type, a description value and an int mark. It is read-only through
	 * its getters, because there are no setters in this class.
	 */
	public static class RefundOperationContentExtendVoBo {
		//售后记录类型
		private String contentType;

		//售后相关记录描述
		private String afterValue;

		//右侧链接类型
		private int mark;

		public String getAfterValue() {
			return afterValue;
		}

		public String getContentType() {
			return contentType;
		}

		public int getMark() {
			return mark;
		}
	}


    public long getCreateTime() {
        return createTime;
    }


    public String getLogisticsTracks() {
        return logisticsTracks;
    }

    public List<RefundOperationContentExtendVoBo> getRefundOperationContentExtendVo() {
        return refundOperationContentResponses;
    }

	/**
	 * Returns countDownTime under a different name, so search for this getter rather than the
	 * field name.
	 */
	public long getRemainTime() {
		return countDownTime;
	}

	public String getRemark() {
        return remark;
    }

    public int getRightLink() {
        return rightLink;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public long getSysTime() {
        return sysTime;
    }

    public void setRightLink(int rightLink) {
        this.rightLink = rightLink;
    }

}
