/*
 * Index-bar entry that groups a list of BankMathBo under a suspension tag. Its setters return
 * this, so calls can be chained.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.prirarix.yunjicore.widget.IndexBar.bean.BaseIndexPinyinBean;
import com.obleto.prirarix.personalized.bo.BankMathBo;

import java.util.List;

public class HostBanklistBo extends BaseIndexPinyinBean {
    private List<BankMathBo> mBankMathBoList;
    private String suspensionTag;

    /**
     * The no-arg constructor leaves both fields null until the chained setters run.
     */
    public HostBanklistBo() {
    }

    public List<BankMathBo> getBankMathBoList() {
        return mBankMathBoList;
    }

    public HostBanklistBo setBankMathBoList(List<BankMathBo> bankMathBoList) {
        mBankMathBoList = bankMathBoList;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;

    }

    public HostBanklistBo setSuspensionTag(String suspensionTag) {
        this.suspensionTag = suspensionTag;
        return this;
    }

    @Override
    public String getTarget() {
        // No target text is supplied; with isNeedToPinyin returning false, the entry reports
        // nothing to convert.
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    public HostBanklistBo(List<BankMathBo> bankMathBoList, String suspensionTag, String baseIndexTag) {
        mBankMathBoList = bankMathBoList;
        this.suspensionTag = suspensionTag;
        // The base index tag goes through the inherited setter and is not stored in this class.
        setBaseIndexTag(baseIndexTag);
    }
}
