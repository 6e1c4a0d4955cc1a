package com.obleto.report.behavior.news;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds one JoinPoint.StaticPart for each catch clause in YJReportTrack that catches
 * java.lang.Exception into a parameter named e. Each StaticPart carries the join point kind, the
 * catch clause signature and a source location made of the file name and a line number. Nothing in
 * the class builds these objects except initCatchPoints. Until that method has run, every field is
 * null, so code that reads a field earlier gets null instead of a StaticPart.
 */
public class YJReportTrack {
    /**
     * For the fields named handlerSjp plus a number, the number equals the line passed to makeSJP
     * in initCatchPoints. For example, handlerSjp1012 is built with line 1012. If a field is
     * renamed or its line changes, the name and the stored location drift apart, and nothing
     * checks that they match.
     */
    public static JoinPoint.StaticPart handlerSjp1012;
    public static JoinPoint.StaticPart handlerSjp2995;
    public static JoinPoint.StaticPart handlerSjp4204;
    public static JoinPoint.StaticPart handlerSjp5710;
    public static JoinPoint.StaticPart handlerSjp1040;
    public static JoinPoint.StaticPart handlerSjp3017;
    public static JoinPoint.StaticPart handlerSjp4226;
    public static JoinPoint.StaticPart handlerSjp5732;
    /**
     * Descriptive names such as clickScrollPoint carry no line number in the name. Their source
     * line appears only in their assignment in initCatchPoints, which for this field is 1181. To
     * find the handler a descriptive field stands for, look up that assignment.
     */
    public static JoinPoint.StaticPart clickScrollPoint;
    public static JoinPoint.StaticPart handlerSjp3033;
    public static JoinPoint.StaticPart handlerSjp4251;
    public static JoinPoint.StaticPart handlerSjp5755;
    public static JoinPoint.StaticPart enterSubjectPoint;
    public static JoinPoint.StaticPart handlerSjp3050;
    public static JoinPoint.StaticPart handlerSjp4275;
    public static JoinPoint.StaticPart handlerSjp5778;
    public static JoinPoint.StaticPart handlerSjp1263;
    public static JoinPoint.StaticPart handlerSjp3074;
    public static JoinPoint.StaticPart handlerSjp4297;
    public static JoinPoint.StaticPart handlerSjp5801;
    public static JoinPoint.StaticPart handlerSjp1286;
    public static JoinPoint.StaticPart handlerSjp3104;
    public static JoinPoint.StaticPart handlerSjp4321;
    public static JoinPoint.StaticPart clickStateSourcePoint;
    public static JoinPoint.StaticPart clickList80241Point;
    public static JoinPoint.StaticPart handlerSjp3131;
    public static JoinPoint.StaticPart handlerSjp4344;
    public static JoinPoint.StaticPart areaExposurePoint;
    public static JoinPoint.StaticPart channelTypePoint;
    public static JoinPoint.StaticPart handlerSjp3151;
    public static JoinPoint.StaticPart handlerSjp4362;
    public static JoinPoint.StaticPart areaClickPoint;
    public static JoinPoint.StaticPart handlerSjp1379;
    public static JoinPoint.StaticPart handlerSjp3175;
    public static JoinPoint.StaticPart handlerSjp4384;
    public static JoinPoint.StaticPart handlerSjp5900;
    public static JoinPoint.StaticPart bannerDefaultPoint;
    public static JoinPoint.StaticPart handlerSjp3195;
    public static JoinPoint.StaticPart handlerSjp4404;
    public static JoinPoint.StaticPart exposureMapPoint;
    public static JoinPoint.StaticPart bannerClickPoint;
    public static JoinPoint.StaticPart handlerSjp3220;
    public static JoinPoint.StaticPart handlerSjp4428;
    public static JoinPoint.StaticPart handlerSjp5946;
    public static JoinPoint.StaticPart eventSimplePoint;
    public static JoinPoint.StaticPart handlerSjp3240;
    public static JoinPoint.StaticPart handlerSjp4451;
    public static JoinPoint.StaticPart channelOthersPoint;
    public static JoinPoint.StaticPart bannerPoint;
    public static JoinPoint.StaticPart handlerSjp3259;
    public static JoinPoint.StaticPart handlerSjp4477;
    public static JoinPoint.StaticPart handlerSjp5988;
    public static JoinPoint.StaticPart clickBannerPoint;
    public static JoinPoint.StaticPart handlerSjp3279;
    public static JoinPoint.StaticPart handlerSjp4505;
    public static JoinPoint.StaticPart handlerSjp6027;
    public static JoinPoint.StaticPart clickScrollDefaultPoint;
    public static JoinPoint.StaticPart handlerSjp3296;
    public static JoinPoint.StaticPart handlerSjp4532;
    public static JoinPoint.StaticPart handlerSjp6046;
    public static JoinPoint.StaticPart handlerSjp1644;
    public static JoinPoint.StaticPart handlerSjp3317;
    public static JoinPoint.StaticPart handlerSjp4555;
    public static JoinPoint.StaticPart handlerSjp6074;
    public static JoinPoint.StaticPart brandSharePoint;
    public static JoinPoint.StaticPart handlerSjp3342;
    public static JoinPoint.StaticPart handlerSjp4579;
    public static JoinPoint.StaticPart handlerSjp6093;
    public static JoinPoint.StaticPart handlerSjp1705;
    public static JoinPoint.StaticPart handlerSjp3399;
    public static JoinPoint.StaticPart handlerSjp4602;
    public static JoinPoint.StaticPart handlerSjp6113;
    public static JoinPoint.StaticPart handlerSjp1738;
    public static JoinPoint.StaticPart handlerSjp3418;
    public static JoinPoint.StaticPart handlerSjp4623;
    public static JoinPoint.StaticPart handlerSjp6133;
    public static JoinPoint.StaticPart handlerSjp1773;
    public static JoinPoint.StaticPart handlerSjp3438;
    public static JoinPoint.StaticPart handlerSjp4803;
    public static JoinPoint.StaticPart handlerSjp6153;
    public static JoinPoint.StaticPart handlerSjp1818;
    public static JoinPoint.StaticPart handlerSjp3458;
    public static JoinPoint.StaticPart handlerSjp4844;
    public static JoinPoint.StaticPart handlerSjp6173;
    public static JoinPoint.StaticPart handlerSjp1842;
    public static JoinPoint.StaticPart handlerSjp3479;
    public static JoinPoint.StaticPart handlerSjp4868;
    public static JoinPoint.StaticPart handlerSjp6192;
    public static JoinPoint.StaticPart handlerSjp1876;
    public static JoinPoint.StaticPart handlerSjp3498;
    public static JoinPoint.StaticPart handlerSjp4895;
    public static JoinPoint.StaticPart handlerSjp6210;
    public static JoinPoint.StaticPart handlerSjp1907;
    public static JoinPoint.StaticPart handlerSjp3517;
    public static JoinPoint.StaticPart handlerSjp4952;
    public static JoinPoint.StaticPart handlerSjp6231;
    public static JoinPoint.StaticPart handlerSjp1951;
    public static JoinPoint.StaticPart handlerSjp3536;
    public static JoinPoint.StaticPart handlerSjp4973;
    public static JoinPoint.StaticPart handlerSjp6251;
    public static JoinPoint.StaticPart handlerSjp1983;
    public static JoinPoint.StaticPart handlerSjp3572;
    public static JoinPoint.StaticPart handlerSjp4990;
    public static JoinPoint.StaticPart handlerSjp6268;
    /**
     * The fields are public, static and not final. Any code can reassign them, and a later call to
     * initCatchPoints overwrites whatever they hold.
     */
    public static JoinPoint.StaticPart handlerSjp2021;

    // Builds the static join points for the exception handlers of the class's catch clauses.
    public static void initCatchPoints() {
        // Every StaticPart built below uses this one factory. The file name given here, together
        // with the line number passed to each makeSJP call, forms the source location that
        // getSourceLocation reports. Those line numbers are only meaningful against a file with
        // this name. If the file is renamed, this string keeps the old name.
        Factory factory = new Factory("YJReportTrack.java", YJReportTrack.class);
        // All calls follow the same pattern. The kind string "exception-handler" is what getKind
        // returns, so advice that tests the kind must compare against exactly this text. The catch
        // clause signature names the declaring type, the caught type java.lang.Exception and the
        // parameter name e, and all three are plain strings. If the class moves or is renamed, or
        // a catch clause changes its caught type or parameter name, these literals do not follow
        // and must be edited by hand. The last argument, 185 here, is the source line of the
        // handler.
        handlerSjp185 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 185);
        // A descriptive field name does not change the join point. This call differs from the
        // handlerSjp ones only in its line, 352, so fillCommonParamsPoint describes the same kind
        // of catch clause as every other field.
        fillCommonParamsPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 352);
        eventChainPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 646);
        handlerSjp3615 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3615);
        handlerSjp3640 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3640);
        handlerSjp3666 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3666);
        handlerSjp3708 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3708);
        eventWithWordPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3730);
        handlerSjp3752 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3752);
        handlerSjp3774 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3774);
        handlerSjp3796 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3796);
        handlerSjp3821 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3821);
        businessExposurePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3843);
        // The assignments are not in line order; here 697 follows 3843. No step depends on another
        // step, so the order can change freely. The only requirement is that the factory above
        // exists before the first makeSJP call.
        handlerSjp697 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 697);
        channelExposurePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3865);
        handlerSjp3885 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3885);
        handlerSjp3912 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3912);
        handlerSjp3941 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3941);
        handlerSjp3965 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3965);
        handlerSjp3990 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3990);
        contentIndexAltPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4010);
        handlerSjp4029 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4029);
        clickStatePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4049);
        handlerSjp4071 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4071);
        // handlerSjp726 sits between 4071 and 4095 only because of where it appears in the list.
        // As the field name shows, its line is 726.
        handlerSjp726 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 726);
        handlerSjp4095 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4095);
        handlerSjp4117 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4117);
        followListEventPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4138);
        followListRecommendEventPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4160);
        topicEventPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4182);
        // handlerSjp4204 gets line 4204, which matches its name. The same name-to-line rule holds
        // for every handlerSjp assignment that follows.
        handlerSjp4204 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4204);
        handlerSjp4226 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4226);
        handlerSjp4251 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4251);
        handlerSjp4275 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4275);
        handlerSjp4297 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4297);
        contentOperationPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 751);
        handlerSjp4321 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4321);
        handlerSjp4344 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4344);
        handlerSjp4362 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4362);
        handlerSjp4384 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4384);
        handlerSjp4404 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4404);
        handlerSjp4428 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4428);
        handlerSjp4451 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4451);
        handlerSjp4477 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4477);
        handlerSjp4505 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4505);
        handlerSjp4532 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4532);
        areaOperationPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 779);
        handlerSjp4555 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4555);
        handlerSjp4579 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4579);
        handlerSjp4602 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4602);
        handlerSjp4623 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4623);
        handlerSjp4803 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4803);
        handlerSjp4844 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4844);
        handlerSjp4868 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4868);
        handlerSjp4895 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4895);
        handlerSjp4952 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4952);
        handlerSjp4973 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4973);
        // bannerDetailPoint is built with line 825, not a line near its neighbours at 4973 and
        // 4990. Descriptive names give no hint of their line, so read it from the argument.
        bannerDetailPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 825);
        handlerSjp4990 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 4990);
        handlerSjp5011 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5011);
        consumerPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5033);
        handlerSjp5053 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5053);
        handlerSjp5085 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5085);
        contentOthersAltPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5116);
        handlerSjp5136 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5136);
        handlerSjp5158 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5158);
        handlerSjp5183 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5183);
        handlerSjp5211 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5211);
        handlerSjp845 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 845);
        handlerSjp5239 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5239);
        awardPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5263);
        anchorLivePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5287);
        handlerSjp5316 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5316);
        channelContentPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5340);
        handlerSjp5363 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5363);
        handlerSjp5381 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5381);
        handlerSjp5480 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5480);
        handlerSjp5501 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5501);
        contentExposureAltPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5524);
        // businessStatePoint uses line 868 even though the calls around it use lines above 5500.
        businessStatePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 868);
        areaClickDetailPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5549);
        exposureComponent0Point = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5573);
        handlerSjp5600 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5600);
        handlerSjp5623 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5623);
        handlerSjp5646 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5646);
        handlerSjp5667 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5667);
        handlerSjp5689 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5689);
        handlerSjp5710 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5710);
        handlerSjp5732 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5732);
        handlerSjp5755 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5755);
        // channelPointClick uses line 892. Unlike the other descriptive fields, its name ends in
        // Click rather than Point, so a search for names ending in Point misses it.
        channelPointClick = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 892);
        handlerSjp5778 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5778);
        handlerSjp5801 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5801);
        clickStateSourcePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5824);
        areaExposurePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5846);
        areaClickPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5871);
        handlerSjp5900 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5900);
        exposureMapPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5928);
        handlerSjp5946 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5946);
        channelOthersPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5971);
        handlerSjp5988 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 5988);
        handlerSjp909 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 909);
        handlerSjp6027 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6027);
        handlerSjp6046 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6046);
        handlerSjp6074 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6074);
        handlerSjp6093 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6093);
        handlerSjp6113 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6113);
        handlerSjp6133 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6133);
        handlerSjp6153 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6153);
        handlerSjp6173 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6173);
        handlerSjp6192 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6192);
        handlerSjp6210 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6210);
        // guideClickAltPoint uses line 401, one of the lowest lines in the method, even though it
        // is placed among the 6000-range calls.
        guideClickAltPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 401);
        handlerSjp986 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 986);
        handlerSjp6231 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6231);
        handlerSjp6251 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6251);
        handlerSjp6268 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6268);
        handlerSjp6291 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6291);
        handlerSjp6320 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6320);
        // commonParamsPoint (line 6345) and fillCommonParamsPoint (line 352) have similar names
        // but different lines, so they describe different catch clauses.
        commonParamsPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6345);
        handlerSjp6370 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6370);
        handlerSjp6399 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6399);
        handlerSjp6426 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6426);
        handlerSjp6451 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6451);
        // handlerSjp1012 is the first of the declared handlerSjp fields to be filled. Its line,
        // 1012, is the lowest of the declared handlerSjp numbers.
        handlerSjp1012 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1012);
        commonTailPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 6476);
        handlerSjp1040 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1040);
        // clickScrollPoint gets line 1181. Without this assignment it would stay null, because its
        // declaration has no initializer.
        clickScrollPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1181);
        enterSubjectPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1227);
        handlerSjp1263 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1263);
        handlerSjp1286 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1286);
        // The digits in clickList80241Point are part of its name; the line it gets is 1307, and
        // 80241 does not appear anywhere as a line. Only handlerSjp names encode their line.
        clickList80241Point = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1307);
        channelTypePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1358);
        handlerSjp1379 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1379);
        // addToCartAltPoint uses line 415, which is lower than the calls placed around it.
        addToCartAltPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 415);
        bannerDefaultPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1417);
        bannerClickPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1483);
        eventSimplePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1508);
        bannerPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1531);
        clickBannerPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1550);
        clickScrollDefaultPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1617);
        handlerSjp1644 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1644);
        brandSharePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1684);
        handlerSjp1705 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1705);
        handlerSjp1738 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1738);
        handlerSjp448 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 448);
        handlerSjp1773 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1773);
        handlerSjp1818 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1818);
        handlerSjp1842 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1842);
        handlerSjp1876 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1876);
        handlerSjp1907 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1907);
        handlerSjp1951 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1951);
        handlerSjp1983 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 1983);
        handlerSjp2021 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2021);
        handlerSjp2059 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2059);
        enterItemFullPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2109);
        handlerSjp461 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 461);
        // enterancePoint is spelled this way in its declaration. Any code that reads it must use
        // the same spelling.
        enterancePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2128);
        enterItemPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2159);
        enterItemWithCodePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2200);
        applyShoppePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2239);
        enterShoppePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2273);
        handlerSjp2311 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2311);
        handlerSjp2350 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2350);
        handlerSjp2382 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2382);
        eventPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2413);
        contentExposurePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2448);
        // applyShoppeDefaultPoint uses line 491, while applyShoppePoint uses 2239. These are two
        // separate handlers despite the shared prefix.
        applyShoppeDefaultPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 491);
        contentExposureNoComponentPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2493);
        contentIndexPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2541);
        handlerSjp2572 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2572);
        eventCodePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2611);
        componentExposurePoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2650);
        handlerSjp2706 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2706);
        exposureListPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2752);
        handlerSjp2801 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2801);
        handlerSjp2838 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2838);
        handlerSjp2872 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2872);
        handlerSjp510 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 510);
        bannerClickEventPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2903);
        clickPushPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2926);
        bannerOperationPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2976);
        handlerSjp2995 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 2995);
        handlerSjp3017 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3017);
        handlerSjp3033 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3033);
        handlerSjp3050 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3050);
        handlerSjp3074 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3074);
        handlerSjp3104 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3104);
        handlerSjp3131 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3131);
        handlerSjp535 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 535);
        handlerSjp3151 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3151);
        handlerSjp3175 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3175);
        handlerSjp3195 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3195);
        handlerSjp3220 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3220);
        handlerSjp3240 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3240);
        handlerSjp3259 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3259);
        handlerSjp3279 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3279);
        handlerSjp3296 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3296);
        handlerSjp3317 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3317);
        handlerSjp3342 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3342);
        handlerSjp574 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 574);
        handlerSjp3399 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3399);
        handlerSjp3418 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3418);
        handlerSjp3438 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3438);
        handlerSjp3458 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3458);
        handlerSjp3479 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3479);
        handlerSjp3498 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3498);
        handlerSjp3517 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3517);
        handlerSjp3536 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3536);
        handlerSjp3572 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3572);
        // handlerSjp3591 is the last assignment. Once it runs, every field this method sets holds
        // a fresh StaticPart from the factory above. Each call to initCatchPoints creates a new
        // factory and new StaticPart objects. References taken before a repeat call still point at
        // the older objects, so comparing StaticParts by identity across calls fails even when
        // kind, signature and line are equal.
        handlerSjp3591 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.report.behavior.news.YJReportTrack", "java.lang.Exception", "e"), 3591);
    }
}
