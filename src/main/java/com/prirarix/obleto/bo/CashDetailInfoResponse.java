/*
 * Describes one cash withdrawal in detail: the amount, the poundage, account or bank details, a
 * status and audit text, and a list of tracking steps. There are getters only, so after
 * construction every field keeps its default unless it is filled by field-level access such as
 * reflection.
 */
package com.prirarix.obleto.bo;

import java.util.List;

public class CashDetailInfoResponse extends BaseObject {
    private int id; // 提现记录id
    private long createTime;
    private double money;
    /**
     * Starts at 1 rather than 0, so an instance whose type is never filled reports 1.
     */
    private int type = 1;
    private String zfbAccount;
    private String bank;
    private String logDesc;
    private String bankNo;
    private String cardHolder;
    private List<WithdrawalTracking> recordList;
    /**
     * These three fields use snake_case names while the others use camelCase, and their getters
     * keep those names (getAudit_desc, getUser_id, getLog_status).
     */
    private String audit_desc;
    private String user_id;
    private int log_status;
    private double poundage;

    public int getLog_status() {
        return log_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAudit_desc() {
        return audit_desc;
    }

    public int getType() {
        return type;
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

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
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

    public String getZfbAccount() {
        return zfbAccount;
    }

    public List<WithdrawalTracking> getRecordList() {
        return recordList;
    }

    /**
     * This is an inner class, not a static one, so each WithdrawalTracking is tied to an enclosing
     * CashDetailInfoResponse. Creating one elsewhere needs the form outer.new
     * WithdrawalTracking().
     */
    public class WithdrawalTracking {
        private long createTimeLong; // 创建时间戳
        private String content; // 跟踪内容

        public String getContent() {
            return content;
        }

        public long getCreateTimeLong() {
            return createTimeLong;
        }
    }
}
