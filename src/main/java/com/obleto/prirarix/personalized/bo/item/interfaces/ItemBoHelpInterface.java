/*
 * Contract for objects that report an integer mark and a commission amount as a double.
 */
package com.obleto.prirarix.personalized.bo.item.interfaces;

public interface ItemBoHelpInterface {

    //服务标识
    int getMathMark();

    //获取佣金
    double getMathCommission();
}
