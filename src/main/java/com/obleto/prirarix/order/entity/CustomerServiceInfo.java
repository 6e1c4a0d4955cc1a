package com.obleto.prirarix.order.entity;

/**
 * The session the online-service page reports when it switches to a human agent; empId "1" or
 * none means no agent has taken it.
 */
public class CustomerServiceInfo {
    private String sessionId;
    private String nickName;
    private String empId;
    private String empNickName;
    private String storeCode;

    public String getSessionId() {
        return sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmpNickName() {
        return empNickName;
    }

    public String getStoreCode() {
        return storeCode;
    }
}
