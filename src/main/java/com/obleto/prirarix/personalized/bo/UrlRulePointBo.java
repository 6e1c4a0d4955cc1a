/*
 * Holds three string identifiers, activity_id, point_id and sub_page_id. Each has a plain getter
 * and setter with no checks, so any of them may be null.
 */
package com.obleto.prirarix.personalized.bo;

public class UrlRulePointBo {

    /**
     * The accessor names keep the underscores of these fields, for example getActivity_id.
     */
    private String activity_id;
    private String point_id;
    private String sub_page_id;

    public String getActivity_id() {
        return activity_id;
    }

    public String getPoint_id() {
        return point_id;
    }

    public String getSub_page_id() {
        return sub_page_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public void setSub_page_id(String sub_page_id) {
        this.sub_page_id = sub_page_id;
    }

}
