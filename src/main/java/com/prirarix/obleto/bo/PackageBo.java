/*
 * Holds one package record: an id, a name, an int expiry value, a price, and a set of double point
 * and amount figures. Each field has a getter and setter that store or return it unchanged. There
 * are no checks, defaults or derived values, so each figure means only what the code that fills it
 * puts there.
 */
package com.prirarix.obleto.bo;

public class PackageBo {
	private int packageId;
    private String packageName;
    /**
     * The name is spelled packagExpire, and so are its accessors, getPackagExpire and
     * setPackagExpire; anything that matches fields or accessors by name must use this exact
     * spelling.
     */
    private int packagExpire;
    /**
     * Amounts are doubles, so adding them is not exact: 0.1 plus 0.2 gives 0.30000000000000004,
     * not 0.3.
     */
    private double packageAmount;
    /**
     * A numeric field that was never set reads 0 or 0.0, so a real zero looks the same as a
     * missing value.
     */
    private double partnerPoint;
    private double teacherPoint;
    private double trainTeacherAmount;
    private double trainPartnerAmount;    
    private double probationPartnerAmount;
    private double chiefPartnerAmount;
    private double supervisorAmount;

    

    public double getChiefPartnerAmount() {
        return chiefPartnerAmount;
    }

    public void setChiefPartnerAmount(double chiefPartnerAmount) {
        this.chiefPartnerAmount = chiefPartnerAmount;
    }

    public double getSupervisorAmount() {
        return supervisorAmount;
    }

    public void setSupervisorAmount(double supervisorAmount) {
        this.supervisorAmount = supervisorAmount;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPackagExpire() {
        return packagExpire;
    }

    public void setPackagExpire(int packagExpire) {
        this.packagExpire = packagExpire;
    }

    public double getPackageAmount() {
        return packageAmount;
    }

    public void setPackageAmount(double packageAmount) {
        this.packageAmount = packageAmount;
    }

    public double getPartnerPoint() {
        return partnerPoint;
    }

    public void setPartnerPoint(double partnerPoint) {
        this.partnerPoint = partnerPoint;
    }

    public double getTeacherPoint() {
        return teacherPoint;
    }

    public void setTeacherPoint(double teacherPoint) {
        this.teacherPoint = teacherPoint;
    }

    public double getTrainTeacherAmount() {
        return trainTeacherAmount;
    }

    public void setTrainTeacherAmount(double trainTeacherAmount) {
        this.trainTeacherAmount = trainTeacherAmount;
    }

    public double getTrainPartnerAmount() {
        return trainPartnerAmount;
    }

    public void setTrainPartnerAmount(double trainPartnerAmount) {
        this.trainPartnerAmount = trainPartnerAmount;
    }

    public double getProbationPartnerAmount() {
        return probationPartnerAmount;
    }

    public void setProbationPartnerAmount(double probationPartnerAmount) {
        this.probationPartnerAmount = probationPartnerAmount;
    }
}
