/*
 * Carries one feedback submission: a fixed type set at construction, an optional type code kept as
 * decimal text, content, image count, contact details, source, remark, extra data and a timestamp.
 * It is Serializable with public fields, and setTypeCode is the only accessor with logic.
 */
package com.obleto.prirarix.personalized.comm.param;

import java.io.Serializable;

public class FeedbackParam implements Serializable
{
    public String typeCode = null;
    public String content = null;
    public int imageCount = 0;
    public String email = null;
    public String contact = null;
    public int source;
    public String remark = null;
    /**
     * extra and timestamp have getters but no setters, so they are filled by direct field
     * assignment.
     */
    public String extra;
    public long timestamp = 0;

    /**
     * Final and set only by the constructors, so a param cannot change its category after
     * creation.
     */
    public final int type;

    public FeedbackParam(int type) {
        this.type = type;
        // Leaves the code null, the same result as passing 0 to the two-argument constructor.
        this.typeCode = null;
    }

    public FeedbackParam(int type, int typeCode) {
        this.type = type;
        this.setTypeCode(typeCode);
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getImageCount() {
        return imageCount;
    }

    public String getEmail() {
        return email;
    }

    public String getContact() {
        return contact;
    }

    public String getExtra() {
        return extra;
    }

    public int getSource() {
        return source;
    }

    public String getRemark() {
        return remark;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Maps 0 to null and any other value to its decimal text: 12 becomes "12" and -3 becomes "-3",
     * so a zero code is kept as null rather than "0".
     */
    public void setTypeCode(int typeCode) {
        if(typeCode != 0) {
            this.typeCode = "" + typeCode;
        }else{
            this.typeCode = null;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
