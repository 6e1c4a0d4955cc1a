/*
 * Read-only detail record for one withdrawal: amount, fee, account fields, status, descriptions,
 * creation time and two nested lists. itemList holds WithdrawalItem rows, each with its own
 * status, cause, serial and amount. recordList holds WithdrawalTracking entries, each with content
 * and a long time value. Only getRecordList substitutes an empty list for null; getItemList can
 * return null.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：提现详情返回数据
 */

public class CashDetailInfoResponse extends BaseYJBo {

    private String title;          //标题
    private String content;       //主内容

    private double money;                //提现金额
    private String bank;             //开户银行
    private String logDesc;          //备注
    private String bankNo;           //银行账号
    private String cardHolder;        //持卡人
    private int applyStatus;        //订单状态
    private String zfbAccount;      //支付宝账户
    private List<WithdrawalItem> itemList;
    private List<WithdrawalTracking> recordList;
    private String audit_desc;
    private String detailDesc;
    private int id;
    /**
     * createTime is a long here, while WithdrawalTracking keeps its own time as createTimeLong.
     */
    private long createTime;
    private String user_id;
    private double poundage;
    /**
     * type defaults to 1, and the class itself never changes it.
     */
    private int type = 1;

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getAudit_desc() {
        return audit_desc;
    }

    public String getBank() {
        return bank;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public int getId() {
        return id;
    }

    public List<WithdrawalItem> getItemList() {
        return itemList;
    }

    public String getLogDesc() {
        return logDesc;
    }

    public double getMoney() {
        return money;
    }

    public double getPoundage() {
        return poundage;
    }

    public List<WithdrawalTracking> getRecordList() {
        // The new empty list is stored back into recordList, so later calls return that same
        // instance.
        return recordList == null ? (recordList = new ArrayList<>()) : recordList;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getZfbAccount() {
        return zfbAccount;
    }

    public static class WithdrawalItem {
        public int logStatus;
        public String logStatusDesc;
        public long createTime;
        public String cause;
        public String serial;
        public double money;
    }

    /**
     * WithdrawalTracking is an inner, not static, class, so building one in code needs an
     * enclosing CashDetailInfoResponse instance.
     */
    public class WithdrawalTracking {
        private String content;
        private long createTimeLong;

        public String getContent() {
            return content;
        }

        public long getCreateTimeLong() {
            return createTimeLong;
        }
    }
}
