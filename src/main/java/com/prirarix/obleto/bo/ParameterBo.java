/*
 * Holds query filters and turns them into string maps of request parameters. The constructor sets
 * the flag fields to -1 and the ids to 0. Each of the three map builders adds parentUserId and
 * managerUserId only when they are non-zero, then always adds queryTime and userName. The builders
 * differ only in which flag keys they include. Numbers become text through string concatenation,
 * so -1 is sent as "-1".
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParameterBo implements Serializable {

    private static final long serialVersionUID = -495459399590826003L;
    
    private int parentUserId;
    
    private int managerUserId;
    private long queryTime;
    private int isBill; // 是否开过单：0-未开单，1-开单
    private int isQualify; // 是否达标 ： 0 - 未达标，1 - 达标
    private String userName;
    /**
     * The note says the value is 0 or 1, with -1 as the default for "not set". The same -1 is
     * assigned again in the constructor.
     */
    private int isRefund=-1; // 该字段值要么为0或则1，默认为-1
    private int isTest=-1;

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public int getIsTest() {
        return isTest;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public int getIsRefund() {
        return isRefund;
    }

    /**
     * userName starts as "", so a new object sends an empty string rather than null; queryTime
     * keeps its default of 0.
     */
    public ParameterBo() {
        parentUserId = 0;
        managerUserId = 0;
        isBill = -1;
        isQualify = -1;
        userName = "";
        isRefund =-1;
        isTest = -1;
    }

    
    public int getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(int parentUserId) {
        this.parentUserId = parentUserId;
    }

    public int getManagerUserId() {
        return managerUserId;
    }

    public void setManagerUserId(int managerUserId) {
        this.managerUserId = managerUserId;
    }


    public long getQueryTime() {
        return queryTime;
    }


    public void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }


    public int getIsBill() {
        return isBill;
    }

    public void setIsBill(int isBill) {
        this.isBill = isBill;
    }


    public int getIsQualify() {
        return isQualify;
    }


    public void setIsQualify(int isQualify) {
        this.isQualify = isQualify;
    }


    public String getUserName() {
        return userName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 带教跟进
    * @return
     */
    public Map<String, String> getActiveTrainingMap() {
        Map<String, String> map = new HashMap<String, String>();
        // An id of 0 counts as absent and its key is left out; a value such as 15 is sent as "15".
        if (parentUserId != 0)
            map.put("parentUserId", ""+parentUserId);
        if(managerUserId != 0)
            map.put("managerUserId", ""+managerUserId);

        // These keys are added on every call, even at their defaults, so an unset isBill is sent
        // as "-1". userName is stored as it is, so a null set later becomes a null map value.
        map.put("queryTime",""+queryTime);
        map.put("isBill",""+isBill);
        map.put("isQualify",""+isQualify);
        map.put("userName", userName);
        return map;
        
    }

    /**
     * 退货率 和 发单率
     * @param m  3 为 发单率(isBill)   4 为 退货率(isRefund)
     * @return
     */
    public Map<String, String> getSalesRefundMap(int m) {
        Map<String, String> map = new HashMap<String, String>();
        if (parentUserId != 0)
            map.put("parentUserId", ""+parentUserId);
        if(managerUserId != 0)
            map.put("managerUserId", ""+managerUserId);

        map.put("queryTime",""+queryTime);
        // m picks a single flag key: 3 adds isBill, 4 adds isRefund, and any other value adds
        // neither, so the map then carries no flag.
        putMapValue(map,m);
        map.put("userName", userName);
        return map;
        
    }
    private void putMapValue(Map<String, String> map, int m){
        // Its only caller, getSalesRefundMap, always passes a newly created map, so this branch is
        // always taken.
        if(map!=null){
            switch(m){
                case 3:
                    map.put("isBill",""+isBill);
                    break;
                case 4:
                    map.put("isRefund",""+isRefund);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Builds the same map as getActiveTrainingMap, except that isTest is sent in place of
     * isQualify.
     */
    public Map<String, String> getTestMap() {
        Map<String, String> map = new HashMap<String, String>();
        if (parentUserId != 0)
            map.put("parentUserId", ""+parentUserId);
        if(managerUserId != 0)
            map.put("managerUserId", ""+managerUserId);

        map.put("queryTime",""+queryTime);
        map.put("isBill",""+isBill);
        map.put("isTest",""+isTest);
        map.put("userName", userName);
        return map;
    }
   
    
}
