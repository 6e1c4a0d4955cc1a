/*
 * Describes one entry of a recruitment list, chosen by a TYPE_ constant, with an untyped extra
 * payload and a title.
 */
package com.prirarix.obleto.bo;

/**
 *
 *
 * class description: 招募列表Bo
 */
public class RecruitListBo {
    public final static int TYPE_EXPERIENCE = 1;//立即参与
    public final static int TYPE_INVITE_EXPERIENCE = 2;//邀人参与
    public final static int TYPE_VIP = 3;//不参与会员

    public int type;//取值见 TYPE_ 常量
    public Object extra;//额外附加参数
    public String title;//会员招募标题

    public RecruitListBo(int type) {
        this.type = type;
    }

    /**
     * Equality looks only at type, so extra and title are ignored: two entries of TYPE_VIP with
     * different titles are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecruitListBo that = (RecruitListBo) o;

        return type == that.type;
    }

    /**
     * Returning type keeps hashCode consistent with equals, so a HashSet holds at most one entry
     * per type.
     */
    @Override
    public int hashCode() {
        return type;
    }
}
