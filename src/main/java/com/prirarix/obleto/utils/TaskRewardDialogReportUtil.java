/*
 * Sends tracking events for a task-reward dialog, all tagged with one page id. Opening the dialog
 * sends an exposure event. The numbered actions and the valued report send "others" events with
 * fixed point ids, while the click methods all go through reportClick, which names the point
 * instead.
 */
package com.prirarix.obleto.utils;

import com.obleto.report.behavior.news.YjReportEvent;

public class TaskRewardDialogReportUtil {
    /**
     * Every event built in this class carries this page id.
     */
    private static String pageId = "10001";

    public static void reportFirstAction() {
        YjReportEvent.others().withPageId(pageId).withPointId("24927").send();
    }

    public static void reportSecondAction() {
        YjReportEvent.others().withPageId(pageId).withPointId("24923").send();
    }

    public static void reportThirdAction() {
        YjReportEvent.others().withPageId(pageId).withPointId("24919").send();
    }
    public static void reportFourthAction() {
        YjReportEvent.others().withPageId(pageId).withPointId("25039").send();
    }

    public static void reportOpenEvent(){
        // The only method here that uses exposure() rather than others().
        YjReportEvent.exposure().withPageId(pageId).withPointId("24911").send();
    }
    public static void reportWithValue(String victoryReward){
        // The reward text travels as the event's content name under its own point id.
        YjReportEvent.others().withPageId(pageId).withPointId("24915").withContentName(victoryReward).send();
    }

    // The dialog's own clicks, named by the control: a click on the rule icon, the total reward, a go
    // button (with the venue or step it opens), the packet's open button and the today pop's close.
    public static void reportRuleClick() {
        reportClick("rule", null);
    }

    public static void reportRewardClick() {
        reportClick("reward", null);
    }

    public static void reportGoClick() {
        reportClick("go", null);
    }

    public static void reportGoClick(String venueId) {
        reportClick("go", venueId);
    }

    public static void reportItemClick(String position) {
        reportClick("item", position);
    }

    public static void reportOpenClick() {
        reportClick("open", null);
    }

    public static void reportCloseClick() {
        reportClick("close", null);
    }

    /**
     * Clicks are told apart by point name, not point id. The second argument becomes the content
     * name: a venue id for go, a position for item, and null for the controls that pass none.
     */
    private static void reportClick(String pointName, String value) {
        YjReportEvent.others().withPageId(pageId).withPointName(pointName).withContentName(value).send();
    }
}
