/*
 * Answers gray-release switches and A/B group names. Most getters go through getGrayscale, which
 * reads the homepage gray config from MainDBHelper.INSTANCE on every call and falls back to an
 * empty GrayscaleBo. Others read MainDBHelper directly and return their own fixed defaults when
 * nothing is stored. Scheme checks go through GraySchemePreference using the shop id held in
 * authType. Per-user segments live only in memory, keyed by the login ticket.
 */
package com.obleto.prirarix.personalized.utils;

import android.text.TextUtils;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.GraySchemeBo;
import com.obleto.prirarix.personalized.bo.GrayscaleBo;
import com.obleto.prirarix.personalized.bo.MallTypeBo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GrayUtils {
    public GrayscaleBo grayscaleBo;
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object.
     */
    public static volatile GrayUtils instance;
    public int authType;
    /**
     * Names of extra String fields that getDescription leaves out.
     */
    public final ArrayList<String> excludedFieldNames = new ArrayList<>(8);
    public String description;

    private GrayUtils() {
        super();
        // Field initializers, schemePreference among them, run before this body, so authType is
        // read once here. A later shop change is seen only after initAuthType runs again.
        initAuthType();

    }

    public int retryCount = 0;


    public boolean featureFlag = false;
    /**
     * Keys are the login ticket turned into text, so each login keeps its own segment for the life
     * of the process.
     */
    public Map<String, String> segmentByUser = new HashMap<>();// 不同登录用户对应的segment
    public int versionOverride = 1;
    public GraySchemePreference schemePreference = GraySchemePreference.getSharedInstance();


    /**
     * 获取99mall分类模版轴的开关
     * @return 未配置时返回 1
     */
    public int getMallSpecialAxis() {
        // Returns 1 when the "ninety_nine_mall" entry is absent, cannot be parsed or has no data;
        // otherwise it returns the data's special-axis value.
        String mallTypeJson = schemePreference.get("ninety_nine_mall", null);
        if (mallTypeJson == null) {
            return 1;
        }
        MallTypeBo mallType = null;
        try {
            mallType = GsonUtils.fromJson(mallTypeJson, MallTypeBo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mallType == null) {
            return 1;
        }
        MallTypeBo.DataBo dataBo = mallType.getData();
        if (dataBo == null) {
            return 1;
        }
        return dataBo.getSpecialAxisIsRight();
    }

    /**
     * 录制时长
     * @return 毫秒
     */
    public int getTranscribeTimeMillis() {
        // Converts the configured seconds to milliseconds, so 15 becomes 15000.
        return getGrayscale().getTranscribeTime() * 1000;
    }

    /**
     * Each comma-separated item must match exactly, with no trimming: key "b" is in "a,b" but not
     * in "a, b". An empty key or an empty list gives false.
     */
    public static boolean isInCommaList(String key, String commaList) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(commaList)) {
            return false;
        }

        String[] keys = commaList.split(",");
        for (String k: keys) {
            if (key.equals(k))
                return true;
        }
        return false;
    }

    public static GrayUtils getInstance(){
        if (instance == null){
            synchronized (GrayUtils.class){
                if (instance == null){
                    instance = new GrayUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化值
     */
    public void initAuthType(){
        authType = Authentication.getInstance().getShopId();
    }

    public boolean isType2(int type){
        return type == 2;
    }
    public boolean isSchemeType0(){
        // True when there is no scheme, when the shop is not the scheme's shop, or when the
        // scheme's own page type is 0.
        return schemePreference.matchesType0(authType);
    }

    public boolean isSchemeType1(){
        // True only when authType is the scheme's shop and its page type is 1; isSchemeType2 does
        // the same with 2.
        return schemePreference.matchesType1(authType);
    }

    public boolean isSchemeType2(){
        return schemePreference.matchesType2(authType);
    }

    /**
     * 是否分享灰度方案
     * @return
     */
    public boolean isGrayShare(){
        GraySchemeBo.SchemeBo scheme = schemePreference.getData();
        if (scheme != null){
            return scheme.getGrayShare();
        }
        return false;
    }

    /** No scheme of this version blocks APM; swApmSwitch alone turns ApmHomeHelper on. */
    public boolean isApmBlocked() {
        return false;
    }

    public boolean isNotNeverVersion() {
        if (schemePreference != null) {
            // A missing "main_is_neversion" counts as false, so this stays true until
            // setNeverVersion(true) is saved.
            return !schemePreference.getBoolean("main_is_neversion", false);
        }
        return true;
    }

    public boolean isSchemeType1Enabled(){
        return isSchemeType1() && Authentication.getInstance().isSeller();
    }

    public boolean isSchemeType2Enabled(){
        return isSchemeType2() && Authentication.getInstance().isSeller();
    }

    /**
     * 保存是否不再使用该版本
     * @param neverVersion
     */
    public void setNeverVersion(boolean neverVersion) {
        if (schemePreference != null) {
            schemePreference.save("main_is_neversion", neverVersion);
        }
    }

    public void setVersionOverride(int version) {
        this.versionOverride = version;
    }

    public void setSegment(String segment) {
        // Stored under the current ticket; getSegment reads it back only for that same ticket.
        segmentByUser.put(Authentication.getInstance().getTicket()+ "", segment);
    }

    public boolean isAlwaysEnabled() {
        return true;
    }
    
    public int getDefaultVersion() {
        return 1;
    }

    public boolean shouldShowImageSearch() {
        GrayscaleBo gray = getGrayscale();
        return gray.isShowImageSearch();
    }

    public int getOpenPushFlag2(){
        GrayscaleBo grayscaleBo = getGrayscale();
        return grayscaleBo.getOpenPushFlag();
    }

    public int getOriginXdSelect(){
        // Reads MainDBHelper directly, so a missing config gives 0 here rather than the value from
        // an empty GrayscaleBo.
        GrayscaleBo grayscaleBo = MainDBHelper.INSTANCE.getHomepageGray();
        if(grayscaleBo == null) return 0;
        return grayscaleBo.getOriginXdSelect();
    }

    public int getMinMaterialSaleNum(){
        GrayscaleBo grayscaleBo = MainDBHelper.INSTANCE.getHomepageGray();
        // Defaults to 20 when no homepage gray config is stored.
        if(grayscaleBo == null) return 20;
        return grayscaleBo.getMinMaterialSaleNum();
    }

    public int getHomeSupplyGuideSwitch() {
        GrayscaleBo grayscaleBo = MainDBHelper.INSTANCE.getHomepageGray();
        if(grayscaleBo == null) return 0;
        return grayscaleBo.getHomeSupplySupplyBarGuideSwitch();
    }

    public int getFollowSearchSwitch2(){
        GrayscaleBo grayscaleBo = getGrayscale();
        return grayscaleBo.getFollowSearchSwitch();
    }

    public boolean isTestHomepage(){
        // getNewOldSwitch defaults to "TestHomepage", so an empty or missing switch counts as the
        // test homepage.
        return "TestHomepage".equals(getNewOldSwitch());
    }

    public String getStoreMaterialServiceAb(){
        GrayscaleBo grayscaleBo = MainDBHelper.INSTANCE.getHomepageGray();
        if(grayscaleBo == null) return "MaterialServiceA";
        return grayscaleBo.getStoreMaterialServiceAb();
    }

    public String getStoreTwoColumnAb(){
        GrayscaleBo grayscaleBo = MainDBHelper.INSTANCE.getHomepageGray();
        if(grayscaleBo == null) return "TwocolumnServiceA";
        return grayscaleBo.getStoreTwoColumnAb();
    }

    /**
     * Two-column layout gray: true for the "TwocolumnServiceB" group of getStoreTwoColumnAb.
     */
    public boolean isDoubleColumn(){
        return "TwocolumnServiceB".equals(getStoreTwoColumnAb());
    }

    public boolean isMyshopVideo(){
        GrayscaleBo gray = getGrayscale();
        if(EmptyUtils.isEmpty(gray.getItemShopVideo())) return false;
        return "MyshopVideo".equals(gray.getItemShopVideo());
    }

    /**
     * 种草测试的灰度开关。
     */
    public boolean isPlantGrassTest(){
        GrayscaleBo bo = getGrayscale();
        // The result rests on the grass value alone, compared ignoring case, so "plantgrasstest"
        // also gives true.
        if(bo == null || EmptyUtils.isEmpty(bo.getGrass())){
            return false;
        }

        String grassGamme = bo.getGrass();
        return grassGamme.equalsIgnoreCase("PlantGrassTest");
    }

    /**
     * 视频播放开关。
     */
    public boolean isVideoPlaybackEnabled(){
        GrayscaleBo bo = getGrayscale();
        if (bo == null) {   // 配置为空则默认开启
            return true;
        }

        // Only the value 1 enables playback.
        return bo.getVideoPlayback() == 1;
    }

    /**
     * 收集图片测试灰度。
     */
    public String getGatheredImgTest(){
        GrayscaleBo bo = getGrayscale();
        if(bo == null || EmptyUtils.isEmpty(bo.getGatheredImgTest())){
            return "99ImgTestA";
        }

        return bo.getGatheredImgTest();
    }

    /**
     * 新样式测试灰度。
     */
    public String getNewStyleGrey(){
        GrayscaleBo bo = getGrayscale();
        if(bo == null || EmptyUtils.isEmpty(bo.getNewStyleGrey())){
            return "99VideoStyle";
        }

        return bo.getNewStyleGrey();
    }

    /**
     * 描述 : 将灰度配置中各字符串字段的值用"-"拼接，结果会被缓存。
     * @return 描述信息字符串。
     */
    public String getDescription(){

        // The result is cached after the first non-empty build. An empty result is rebuilt on
        // every call, and clearDescriptionCache forces a rebuild.
        if (!TextUtils.isEmpty(description)) {
            return description;
        }

        GrayscaleBo b = getGrayscale();
        if (b == null) {
            return "";
        }
        Class cls = GrayscaleBo.class;
        // Looks only at GrayscaleBo's own declared fields, not inherited ones. String fields other
        // than "interest", "classificationSwitch" and the names in excludedFieldNames are appended
        // when non-empty.
        Field[] fs = cls.getDeclaredFields();
        StringBuilder build = new StringBuilder();
        for(Field f : fs){
            f.setAccessible(true);
            if(f.getType().getSimpleName().equals("String")){
                try {
                    if (f.getName().equals("interest") || f.getName().equals("classificationSwitch")){
                        continue;
                    }
                    String s = (String)f.get(b);
                    if (!excludedFieldNames.contains(f.getName()) && !TextUtils.isEmpty(s)) {
                        // Every value gets a leading "-", and the first one is removed after the
                        // loop, so values "A", "" and "B" give "-A-B" and then "A-B".
                        build.append("-");
                        build.append(s);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        if(build.length() > 0)
            build.deleteCharAt(0);
        description = build.toString();

        return description;
    }

    public void clearDescriptionCache() {
        description = "";
    }

    /**
     * 描述 : 在兴趣标识前拼接标题。
     * @param title 附加的标题文字。
     * @return 拼接后的名称。
     */
    public String joinInterest(String title){
        // The title goes first: ("T","I") gives "T-I" and ("T", empty) gives "T". An empty title
        // returns the interest unchanged, which may be null.
        String back = getInterest();
        if(EmptyUtils.isNotEmpty(title)){
            if(EmptyUtils.isNotEmpty(back)){
                back = title + "-" + back;
            }else{
                back = title;
            }
        }

        return back;
    }

    public String getOrderDetailRecommendAB(){
        GrayscaleBo bo = getGrayscale();
        if(EmptyUtils.isEmpty(bo.getOrderDetailRecommendAB())){
            // The default is written into the returned object, so later reads of that same object
            // see "DDpage".
            bo.setOrderDetailRecommendAB("DDpage");// 若为空则给默认值。
        }
        return bo.getOrderDetailRecommendAB();
    }

    public String getClassification() {
        GrayscaleBo bo = MainDBHelper.INSTANCE.getHomepageGray();
        if (bo == null) {
            return "categoryA";
        }
        // A missing config gives "categoryA", but a stored config returns its own value even when
        // that value is empty.
        return bo.getClassification();
    }

    public String getLeftMoneyRecommendAB(){
        GrayscaleBo bo = getGrayscale();
        if(EmptyUtils.isEmpty(bo.getLeftMoneyRecommendAB())){
            bo.setLeftMoneyRecommendAB("yetjpage");// 若为空则给默认值。
        }
        return bo.getLeftMoneyRecommendAB();
    }

    public String getAppletCardScale(){
        GrayscaleBo bo = getGrayscale();
        if(bo == null) return null;
        return bo.getAppletCardSacle();
    }

    public String getSegment() {
        // A missing or empty segment for the current ticket reads as "0".
        String segment = segmentByUser.get(Authentication.getInstance().getTicket()+"");
        return EmptyUtils.isEmpty(segment) ? "0" : segment;
    }

    public GrayscaleBo getGrayscale() {
        // Overwrites the grayscaleBo field on every call, and never returns null, since the
        // fallback is a new empty GrayscaleBo.
        grayscaleBo = MainDBHelper.INSTANCE.getHomepageGray();
        if (grayscaleBo == null) {
            grayscaleBo = new GrayscaleBo();
        }
        return grayscaleBo;
    }

    public String getInterest(){
        GrayscaleBo bo = getGrayscale();
        if(bo == null) return null;
        return bo.getInterest();
    }

    public String getNewOldSwitch(){
        GrayscaleBo bo = getGrayscale();
        if(EmptyUtils.isEmpty(bo.getNewOldSwitch())){
            // An empty or missing switch defaults to "TestHomepage"; getItemShopVideo below does
            // the same with "MyshopNormal".
            return "TestHomepage";
        }
        return bo.getNewOldSwitch();
    }

    public String getItemShopVideo(){
        GrayscaleBo bo = getGrayscale();
        if(EmptyUtils.isEmpty(bo.getItemShopVideo())){
            return "MyshopNormal";
        }
        return bo.getItemShopVideo();
    }

}
