/*
 * Groups event-id enums whose toString returns a three-part dotted code. The first two parts of
 * every code equal a ReportAreaID code, e.g. SY_XXHZ "10001.1.1" sits under SY_DB "10001.1", and
 * SX_DDZF "10027.1.1" under DDZF_LJZF "10027.1".
 */
package com.prirarix.obleto.report;

public class ReportEventId {

    /**
     * Unlike the page and area enums, this enum has no NULL entry, so every constant yields a
     * non-null code.
     */
    public enum ItemDetail {
        ZFWC_GLXM("10029.1.1"),
        SX_DDZF("10027.1.1");

        private String eventId;

        ItemDetail(String eventId) {
            this.eventId = eventId;
        }

        @Override
        public String toString() {
            return this.eventId;
        }
    }

    /**
     * ReportMainBo takes this enum type directly, while the other report objects take event ids as
     * plain strings.
     */
    public enum MainEventId {
        SY_QD("10001.0.0"),
        SY_XXHZ("10001.1.1"),
        SY_DMSJ("10001.2.1"),
        SY_DPQY("10001.2.2"),
        SY_LJSY("10001.2.3"),
        SY_WDDD("10001.2.4"),
        SY_XSTJ("10001.2.5"),
        SY_WDYB("10001.2.6"),
        SY_FX("10001.3.1"),
        SY_JXTM("10001.3.2"),
        SY_ZSZX("10001.3.3"),
        SY_PT("10001.3.4"),
        SY_XPSJ("10001.3.5"),
        SY_WDDP("10001.3.6"),
        SY_DDGL("10001.3.7"),
        SY_WDSY("10001.3.8"),
        SY_YJGL("10001.3.9"),
        SY_YJKT("10001.3.10"),
        SY_SZ("10001.3.11"),
        SY_QTTZ("10001.0.1"),
        SY_HX("10001.0.3");

        private String eventId;

        MainEventId(String eventId) {
            this.eventId = eventId;
        }

        @Override
        public String toString() {
            return this.eventId;
        }
    }
}
