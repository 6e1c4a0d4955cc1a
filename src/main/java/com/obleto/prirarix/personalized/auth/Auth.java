/*
 * Maps the numeric identity codes 1, 2 and 3 to seller, VIP and guest. It also gives static checks
 * on a raw code and a lookup that turns any code into a constant. Guest is the fallback: codes
 * other than the seller and VIP values count as guest in isGuest, getCall4AppCont and
 * getAuth4AppCont.
 */
package com.obleto.prirarix.personalized.auth;

public enum  Auth {
    /**
     * 卖家
     */
    SELLER(1),

    /**
     * 会员
     */
    VIP(2),

    /**
     * 访客，默认
     */
    GUEST(3);

    /**
     * Public and settable through setAppCont; because enum constants are shared, changing it
     * changes the code that every isVip, isSeller and getAuth4AppCont call compares against.
     */
    public int mAppCont;
    Auth(int mAppCont){
        this.mAppCont = mAppCont;
    }
    public int getAppCont() {
        return mAppCont;
    }

    public void setAppCont(int mAppCont){
        this.mAppCont = mAppCont;
    }

    /**
     *
     *  获取用户身份标识中文描述
     * @return
     */
    public String getCall4AppCont(){
        String call = "";
        // Switches on this constant's own code, so GUEST and any unknown code both fall to the
        // default label.
        switch (getAppCont()){
            case 1:
                call = "卖家";
                break;

            case 2:
                call = "VIP";
                break;

            default:
                call = "访客";
                break;
        }
        return call;
    }

    /**
     *  既非 VIP 也非卖家时视为访客
     * @param appCont
     * @return
     */
    public static boolean isGuest(int appCont) {
        // For example, both 3 and 0 give true, since neither equals 1 or 2.
        return  !isVip(appCont) && !isSeller(appCont);
    }

    public static boolean isVip(int appCont) {
        return  VIP.getAppCont() == appCont;
    }

    public static boolean isSeller(int appCont) {
        return  SELLER.getAppCont() == appCont;
    }

    /**
     *  匹配正常的用户身份值, 防止用户不属于当前定义的状态。
     * @param appCont
     * @return
     */
    public static Auth getAuth4AppCont(int appCont) {
        // Starts at GUEST so an unmatched code such as 9 returns GUEST; break keeps the first
        // constant in declaration order if two share a code.
        Auth auth = GUEST;
        Auth[] auths = values();
        for (Auth tmp : auths) {
             if (tmp.getAppCont() == appCont) {
                 auth = tmp;
                 break;
             }
        }
        return auth;
    }
}
