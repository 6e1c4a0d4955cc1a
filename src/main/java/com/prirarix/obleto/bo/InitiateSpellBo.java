/*
 * Serializable, read-only record of a group entry. It holds ids, title, description, list image,
 * two counts, a byte status and three long timestamps. Only getters are declared, with no setters
 * and no constructor taking values.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;

public class InitiateSpellBo implements Serializable {
    /**
     * Fixed serialization id; changing it makes instances serialized with the old id fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1765411949306761896L;

    private int groupId;
    private int groupItemId;
    private String title;
    private String desc;
    private String listImg;
    private int attendCount;
    private int inCount;
    private byte status;
    private long payTime;
    private long createTime;
    private long modifyTime;

    /**
     * Static accessor that exposes the fixed serialization id.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getGroupItemId() {
        return groupItemId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getListImg() {
        return listImg;
    }

    public int getAttendCount() {
        return attendCount;
    }

    public int getInCount() {
        return inCount;
    }

    public byte getStatus() {
        return status;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }
}
