/*
 * Describes one dealer row: earnings, name, a custom identity name, a type code, a count and a
 * user id, with plain getters and setters. Its one piece of logic, getOrgTypeDesc, turns the
 * identity into display text. It prefers the custom name and otherwise maps the type code to a
 * label. Two of those labels are built from a value read from the shared personalized preference
 * singleton.
 */
package com.obleto.prirarix.community.entitys;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;

/**
 * <dl>
 * <dt>DealersBo</dt>
 * <dd>Description:经销商列表信息</dd>
 * </dl>
 *
 */
public class DealersBo {
    private double money;
    private String name;
    private String orgName;//自定义身份
    private int orgType;
    private int recCount;
    private int userId;//用户ID

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getOrgType() {
        return orgType;
    }

    /**
     * Returns orgName whenever StringUtils reports it non-empty. Otherwise orgType 1 and 2 give
     * fixed labels, 3 gives the preference's customer-manager text unchanged, and 4 prefixes that
     * text with a fixed word. Any other code, including the default 0, returns the empty string
     * set before the switch.
     */
    public String getOrgTypeDesc() {
        if(StringUtils.isNotEmptyObject(orgName)){
            return orgName;
        }

        String desc = "";
        // Read on every fallback call, before the switch, even for codes that never use it. If
        // getIdentityChangeInfo returns null, this line throws.
        String customerManager = YJPersonalizedPreference.getInstance().getIdentityChangeInfo().getCustomerManager();
        switch (orgType){
            case 1:
                desc = "钻石会员";
                break;

            case 2:
                desc = "客户主管";
                break;

            case 3:
                desc = customerManager;
                break;

            case 4:
                desc = "首席"+customerManager;
                break;
        }

        return desc;
    }

    public int getRecCount() {
        return recCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setRecCount(int recCount) {
        this.recCount = recCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
