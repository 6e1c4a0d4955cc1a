package com.prirarix.obleto.utils;

import com.obleto.report.behavior.news.YjReportEvent;

/**
 * Every method reports one fixed event code under page id 10001. reportWithValue also attaches the
 * given reward text through ah.
 */
public class TaskRewardDialogReportUtil {
    private static String pageId = "10001";

    public static void reportFirstAction() {
        YjReportEvent.a().e(pageId).c("24927").p();
    }

    public static void reportSecondAction() {
        YjReportEvent.a().e(pageId).c("24923").p();
    }

    public static void reportThirdAction() {
        YjReportEvent.a().e(pageId).c("24919").p();
    }
    public static void reportFourthAction() {
        YjReportEvent.a().e(pageId).c("25039").p();
    }

    public static void reportOpenEvent(){
        YjReportEvent.o().e(pageId).c("24911").p();
    }
    public static void reportWithValue(String victoryReward){
        YjReportEvent.o().e(pageId).c("24915").ah(victoryReward).p();
    }
}
