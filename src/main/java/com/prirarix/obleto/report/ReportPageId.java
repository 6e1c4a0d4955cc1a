/*
 * Enumerates page codes that toString returns. Most are five-digit strings, four are the short
 * codes "0" to "3", and NULL returns null.
 */
package com.prirarix.obleto.report;

public enum ReportPageId {
    SELLER("0"),
    BUYER("2"),
    DIGITAL_COUNTERS("3"),
    H5("1"),
    SY("10001"),
    FX("10002"),
    JXTM("10003"),
    ZSZX("10004"),
    PT("10005"),
    XMSJ("10006"),
    WDDP("10007"),
    WDDD("10008"),
    WDSY("10009"),
    YJGL("10010"),
    YJKT("10011"),
    SZ("10012"),
    SXHZ("10013"),
    DMSJ("10014"),
    DPQY("10015"),
    LJSY("10016"),
    SSTJ("10017"),
    WDYB("10018"),
    SX("10019"),
    ZYWA("10020"),
    FX_ZT("10021"),
    FX_PPT("10022"),
    FXPTXQ("10023"),
    FQPT("10024"),
    GWC("10025"),
    QRDD("10026"),
    DDZF("10027"),
    FK("10028"),
    ZFWC("10029"),
    WX("90001"),
    /**
     * Report objects store null for NULL rather than failing, since ReportMainBo simply calls
     * toString on the constant.
     */
    NULL(null);

    String pageId;

    ReportPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public String toString() {
        return this.pageId;
    }
}
