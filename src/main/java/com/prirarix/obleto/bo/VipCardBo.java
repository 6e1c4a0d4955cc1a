/*
 * Plain holder of recruit texts, a URL, a display flag, and two income doubles initialised to
 * -1.00 instead of the default 0.
 */
package com.prirarix.obleto.bo;

public class VipCardBo {
    // 招募url
    public String recruitUrl;
    // 招募文本
    public String registerText;
    // 招募按钮文本
    public String registerButton;
    // 是否展示招募按钮
    public boolean showRecruit;
    // 总收益
    public double totalIncome = -1.00d;
    // 月收益
    public double monthMoney = -1.00d;

}
