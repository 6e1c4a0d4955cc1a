/*
 * Describes one dealer or team member: name, money, user id, organisation role and name, and a
 * count. It also maps the numeric role code to its display label.
 */
package com.prirarix.obleto.bo;

public class DealersBo {

    private String name;
    private double money;
    private int userId;
    private int orgType; // 店主（1）、客户主管（2）、客户经理（3）、首席客户经理（4）
    private String orgName;
    /**
     * A plain counter, set independently of money.
     */
    private int recCount;

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public int getRecCount() {
        return recCount;
    }

    public void setRecCount(int recCount) {
        this.recCount = recCount;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Maps role codes 1 to 4 to their labels, so orgType 3 yields "客户经理". Any other value,
     * including the unset default of 0, yields "" rather than null.
     */
    public String getOrgTypeDesc() {
        String desc;
        switch (orgType) {
            case 1:
                desc = "店主";
                break;
            case 2:
                desc = "客户主管";
                break;
            case 3:
                desc = "客户经理";
                break;
            case 4:
                desc = "首席客户经理";
                break;
            default:
                desc = "";
        }
        return desc;
    }
}
