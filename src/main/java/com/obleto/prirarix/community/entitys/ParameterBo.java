/*
 * Holds query filters and turns them into string maps of request parameters. Three builders share
 * one pattern. The two user ids are added only when non-zero, while queryTime and userName are
 * always added. Each builder then adds its own set of flags, whose -1 defaults mean all, as the
 * field comments state. The class implements Serializable, so instances can be written with Java
 * object serialization.
 */
package com.obleto.prirarix.community.entitys;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <dl>
 * <dt>ParameterBo</dt>
 * <dd>Description: 索引请求对象</dd>
 * </dl>
 *
 */
public class ParameterBo implements Serializable{
    /**
     * Fixes the serialized form's version. Changing it makes previously serialized instances fail
     * to deserialize.
     */
    private static final long serialVersionUID = -495459399590826003L;
    private int parentUserId = 0;// 登录ID
    private int managerUserId = 0;// 主动ID
    private long queryTime ;// yyyyMM 日期
    private int isBill = -1;// 是否结算，0：未结算，1：已结算 ，-1全部
    private int isTest = -1;// 是否测试，0：不是 1：是 -1 全部
    private int isQualify = -1;// 是否有达标 0：未达标，1:已达标 ，-1全部
    private String userName = "";//组织成员搜索人
    private int isRefund = -1;// 是否退款



    /**
     * Adds isBill and isQualify but never isTest or isRefund. Example: with managerUserId 12 and
     * everything else at its default, the map is managerUserId=12, queryTime=0, isBill=-1,
     * isQualify=-1 and userName as an empty string.
     */
    public Map<String, String> getActiveTrainingMap()
    {
        Map<String, String> parameterMap = new HashMap<>();
        // A zero id is left out entirely rather than sent as "0". Concatenating with "" turns the
        // int into its decimal text.
        if(parentUserId !=0){parameterMap.put("parentUserId", parentUserId+"");}
        if(managerUserId !=0){parameterMap.put("managerUserId", managerUserId+"");}
        parameterMap.put("queryTime", queryTime+"");
        parameterMap.put("isBill", isBill + "");
        parameterMap.put("isQualify", isQualify + "");
        // Added as is. After setUserName(null) the map holds a null value, which HashMap accepts.
        parameterMap.put("userName", userName);
        return parameterMap;
    }

    public int getIsBill() {
        return isBill;
    }

    public int getIsQualify() {
        return isQualify;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public int getIsTest() {
        return isTest;
    }

    public int getManagerUserId() {
        return managerUserId;
    }

    public int getParentUserId() {

        return parentUserId;
    }

    public long getQueryTime() {
        return queryTime;
    }

    /**
     * Builds the shared base entries, then lets putMapValue add at most one flag. postionType 3
     * adds isBill, 4 adds isRefund, and any other value adds neither. Example: with the defaults
     * and type 4, the map is queryTime=0, isRefund=-1 and userName as an empty string.
     */
    public Map<String, String> getSalesRefundMap(int postionType)
    {
        Map<String, String> parameterMap = new HashMap<String, String>();
        if(parentUserId !=0){parameterMap.put("parentUserId", parentUserId+"");}
        if(managerUserId !=0){parameterMap.put("managerUserId", managerUserId+"");}
        parameterMap.put("queryTime", queryTime+"");
        putMapValue(parameterMap,postionType);
        parameterMap.put("userName", userName);
        return parameterMap;
    }
    /**
     * Same base as the other builders, adding isBill and isTest, so isQualify and isRefund are
     * never sent from here.
     */
    public Map<String, String> getTestMap()
    {
        Map<String, String> parameterMap = new HashMap<>();
        if(parentUserId !=0){parameterMap.put("parentUserId", parentUserId+"");}
        if(managerUserId !=0){parameterMap.put("managerUserId", managerUserId+"");}
        parameterMap.put("queryTime", queryTime+"");
        parameterMap.put("isBill", isBill + "");
        parameterMap.put("isTest", isTest + "");
        parameterMap.put("userName", userName);
        return parameterMap;
    }
    /**
     * Returns without adding anything for a null map. The callers always pass a freshly created
     * map, so that branch is not reached from this class.
     */
    private void putMapValue(Map<String, String> Map,int postionType)
    {
        if(Map == null) {
            return;
        }
        // A type with no matching case adds no entries, because there is no default branch.
        switch (postionType){
            case 3: Map.put("isBill", isBill + "");break;
            case 4: Map.put("isRefund", isRefund + "");break;
        }
    }
    public String getUserName() {
        return userName;
    }


    public void setIsBill(int isBill) {
        this.isBill = isBill;
    }

    public void setIsQualify(int isQualify) {
        this.isQualify = isQualify;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public void setManagerUserId(int managerUserId) {
        this.managerUserId = managerUserId;
    }

    public void setParentUserId(int parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
