/*
 * Describes one member row: money, a name, a type code, two counts and a user id, with getters and
 * partial setters.
 */
package com.obleto.prirarix.community.entitys;

/**
 * <dl>
 * <dt>MemberIncomeBo</dt>
 * <dd>Description: 直属成员列表对象</dd>
 * </dl>
 *
 */
public class MemberIncomeBo {
    private double money;
    private String name;
    private int orgType;
    /**
     * No setter is declared for this field or for recCount. Through this class's methods both are
     * read-only, and they start at 0.
     */
    private int quotasCount;
    private int recCount;
    private int userId;

    /**
     * A double, so amounts are binary floating point. Round or format it before display, because a
     * value such as 0.1 is not stored exactly.
     */
    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public int getOrgType() {
        return orgType;
    }

    public int getQuotasCount() {
        return quotasCount;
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

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
