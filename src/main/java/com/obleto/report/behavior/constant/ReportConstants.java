package com.obleto.report.behavior.constant;

/**
 * PageId, Click and Page are empty nested groups with no constants.
 */
public interface ReportConstants {

    interface PageId{
    }

    interface Click{
    }

    interface Page {
    }
}
