/*
 * Holds one member's income line: name, type code, user id, money and two counts. getOrgTypeDesc
 * turns the type code into a display label.
 */
package com.prirarix.obleto.bo;

public class MemberIncomeBo {

    private String name;//名字
    private int orgType;//	int	否	推广员类别：1-推广店主，2-推广客户主管，3-推广客户经理，4-推广首席客户经理
    private int userId;
    private double money;//收益(单位:分)
    /**
     * recCount and quotasCount have getters but no setters, so they stay 0 unless filled from
     * outside this class by other means.
     */
    private int recCount;
    private int quotasCount;

    public int getQuotasCount() {
        return quotasCount;
    }

    public int getRecCount() {
        return recCount;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getMoney() {
        return this.money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * Maps codes 1 to 4 to labels. Any other code, including the default 0, gives an empty string,
     * never null.
     */
    public String getOrgTypeDesc() {
        String orgTypeDesc = "";
        switch (orgType) {
            case 1:
                orgTypeDesc = "店主";
                break;
            case 2:
                orgTypeDesc = "客户主管";
                break;
            case 3:
                orgTypeDesc = "客户经理";
                break;
            case 4:
                orgTypeDesc = "首席客户经理";
                break;
        }
        return orgTypeDesc;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }
}
