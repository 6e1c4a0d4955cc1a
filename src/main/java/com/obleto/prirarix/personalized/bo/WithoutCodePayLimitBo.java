package com.obleto.prirarix.personalized.bo;

/**
 * One quota in the password-free payment quota list, and whether it is the chosen one.
 */
public class WithoutCodePayLimitBo {
    private final int secretFreeQuota;
    private final boolean selected;

    public WithoutCodePayLimitBo(int secretFreeQuota, boolean selected) {
        this.secretFreeQuota = secretFreeQuota;
        this.selected = selected;
    }

    public int getSecretFreeQuota() {
        return secretFreeQuota;
    }

    public boolean getSelected() {
        return selected;
    }
}
