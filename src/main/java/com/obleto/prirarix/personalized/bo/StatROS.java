/*
 * Method-free record of public fields; incomeValue reads 0.0 until assigned.
 */
package com.obleto.prirarix.personalized.bo;

public class StatROS {
    public double incomeValue;
    public String type;
    public String incomeTitle;//分红标题
    public String jumpValue;//跳转链接
}
