/*
 * Per-field validity flags from the ID card reply, combined by isValid into the single pass or
 * fail check that LFIDCardResultPresenter uses.
 */
package cn.welvarex.idcard;

public class LFIDCardValidity {
    private boolean name;
    private boolean sex;
    private boolean birthday;
    private boolean address;
    private boolean number;
    private boolean authority;
    private boolean timelimit;

    /**
     * Logical OR, so one true flag is enough; it returns false only when all seven are false, as
     * when every key was missing.
     */
    public boolean isValid() {
        return name || sex || birthday || address || number || authority || timelimit;
    }

    public void setName(boolean name) {
        this.name = name;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public void setBirthday(boolean birthday) {
        this.birthday = birthday;
    }

    public void setAddress(boolean address) {
        this.address = address;
    }

    public void setNumber(boolean number) {
        this.number = number;
    }

    public void setAuthority(boolean authority) {
        this.authority = authority;
    }

    public void setTimelimit(boolean timelimit) {
        this.timelimit = timelimit;
    }

}
