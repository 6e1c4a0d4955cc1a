package com.obleto.prirarix.personalized.report;

/**
 * Reports a tap that opens a special topic from a list (ItemBrandView's "see more"): its id and
 * the list position.
 */
public interface IReportSubjectCallback {
    void reportSubject(String bizId, int position);
}
