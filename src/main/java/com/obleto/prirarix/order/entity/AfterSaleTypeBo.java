/*
 * Carries the choices for an after-sale type: one AfterSaleTypeBean with order ids, notices,
 * received and reject states, item info and a list of RefundType options, each with a key, texts
 * and an icon. Both nested classes implement Serializable. A bean therefore serializes only if its
 * itemBo, typed AfterSaleItemBo, is serializable as well. defaultFrontRefundType is an int like
 * RefundType.key, but no code here looks it up in the list.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

public class AfterSaleTypeBo extends BaseYJBo {

  private AfterSaleTypeBean data;

  public AfterSaleTypeBean getData() {
    return data;
  }

  public void setData(AfterSaleTypeBean data) {
    this.data = data;
  }

  /**
   * One refund option with an int key, text values and an icon link. It declares no
   * serialVersionUID, so the JVM computes one from the class shape, and adding a field changes it.
   */
  public static class RefundType implements Serializable{

    private String desc;
    private String descMsg;
    private String iconUrl;
    /**
     * Same type as defaultFrontRefundType in AfterSaleTypeBean; nothing in this file ties the two,
     * so any matching is done by callers.
     */
    private int key;
    private String value;

    public String getDesc() {
      return desc;
    }

    public String getDescMsg() {
      return descMsg;
    }

    public String getIconUrl() {
      return iconUrl;
    }

    public int getKey() {
      return key;
    }

    public String getValue() {
      return value;
    }

    public void setDesc(String desc) {
      this.desc = desc;
    }

    public void setDescMsg(String descMsg) {
      this.descMsg = descMsg;
    }

    public void setIconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
    }

    public void setKey(int key) {
      this.key = key;
    }

    public void setValue(String value) {
      this.value = value;
    }
  }

  /**
   * Every field has a getter and a setter. The boolean uses the is form, isShowRejectButton, which
   * JavaBeans tools map to the property showRejectButton.
   */
  public static class AfterSaleTypeBean implements Serializable{

    private String barcode;
    private String delayRefundNotice;
    private String receivedCheckedTips;
    private int defaultFrontRefundType;
    /**
     * receivedStatus and rejectStatus each pair with a tips string; the class keeps them
     * independent, so changing a status does not change the text.
     */
    private int receivedStatus;
    private String rejectCheckedTips;
    /**
     * A separate flag from rejectStatus; the code never derives one from the other.
     */
    private boolean showRejectButton;
    private int rejectStatus;
    private String tips;
    private String topNotice;
    /**
     * When non-null, its class must also be Serializable, or writing this bean throws
     * NotSerializableException.
     */
    private AfterSaleItemBo itemBo;
    /**
     * A raw int; this code defines no set of values for it.
     */
    private int jumpCode;
    private String orderId;
    private String subOrderId;
    /**
     * Both lists are returned as stored: null when unset, and shared with callers when set.
     */
    private List<String> specialDeclareList;

    private List<RefundType>  frontRefundTypeList;  // 货前接收退款方式列表

    public String getBarcode() {
      return barcode;
    }

    public int getDefaultFrontRefundType() {
      return defaultFrontRefundType;
    }

    public String getDelayRefundNotice() {
      return delayRefundNotice;
    }

    public List<RefundType> getFrontRefundTypeList() {
      return frontRefundTypeList;
    }

    public AfterSaleItemBo getItemBo() {
      return itemBo;
    }

    public int getJumpCode() {
      return jumpCode;
    }

    public String getOrderId() {
      return orderId;
    }

    public String getReceivedCheckedTips() {
      return receivedCheckedTips;
    }

    public int getReceivedStatus() {
      return receivedStatus;
    }

    public String getRejectCheckedTips() {
      return rejectCheckedTips;
    }

    public int getRejectStatus() {
      return rejectStatus;
    }

    public List<String> getSpecialDeclareList() {
      return specialDeclareList;
    }

    public String getSubOrderId() {
      return subOrderId;
    }

    public String getTips() {
      return tips;
    }

    public String getTopNotice() {
      return topNotice;
    }

    public boolean isShowRejectButton() {
      return showRejectButton;
    }

    public void setBarcode(String barcode) {
      this.barcode = barcode;
    }

    public void setDefaultFrontRefundType(int defaultFrontRefundType) {
      this.defaultFrontRefundType = defaultFrontRefundType;
    }

    public void setDelayRefundNotice(String delayRefundNotice) {
      this.delayRefundNotice = delayRefundNotice;
    }

    public void setFrontRefundTypeList(List<RefundType> frontRefundTypeList) {
      this.frontRefundTypeList = frontRefundTypeList;
    }

    public void setItemBo(AfterSaleItemBo itemBo) {
      this.itemBo = itemBo;
    }

    public void setJumpCode(int jumpCode) {
      this.jumpCode = jumpCode;
    }

    public void setOrderId(String orderId) {
      this.orderId = orderId;
    }

    public void setReceivedCheckedTips(String receivedCheckedTips) {
      this.receivedCheckedTips = receivedCheckedTips;
    }

    public void setReceivedStatus(int receivedStatus) {
      this.receivedStatus = receivedStatus;
    }

    public void setRejectCheckedTips(String rejectCheckedTips) {
      this.rejectCheckedTips = rejectCheckedTips;
    }

    public void setRejectStatus(int rejectStatus) {
      this.rejectStatus = rejectStatus;
    }

    public void setShowRejectButton(boolean showRejectButton) {
      this.showRejectButton = showRejectButton;
    }

    public void setSpecialDeclareList(List<String> specialDeclareList) {
      this.specialDeclareList = specialDeclareList;
    }

    public void setSubOrderId(String subOrderId) {
      this.subOrderId = subOrderId;
    }

    public void setTips(String tips) {
      this.tips = tips;
    }

    public void setTopNotice(String topNotice) {
      this.topNotice = topNotice;
    }
  }
}
