package com.obleto.prirarix.item.bo.main;

import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.apache.StringEscapeUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页每个模块的数据
 */

public class HomeModuleBo extends BaseYJBo {

    /**
     * Nothing defaults data, so getData can return null.
     */
    private DataBo data;

    //pageType 首页：360公版：1
    private String pageType;


    /**
     * Same behaviour as HomeBarBuoyModuleBo.removeUselessharacter. It drops every backslash, then
     * one leading and one trailing double quote. Null or empty input comes back unchanged.
     */
    public static String removeUselessharacter(String url){
        String imgUrl = url;
        if(!TextUtils.isEmpty(imgUrl)){
            imgUrl = imgUrl.replace("\\","");
            String substring = imgUrl.substring(0, 1);
            if("\"".equals(substring)){
                imgUrl = imgUrl.substring(1,imgUrl.length());
            }
            String substring2 = imgUrl.substring(imgUrl.length()-1, imgUrl.length());
            if("\"".equals(substring2)){
                imgUrl = imgUrl.substring(0,imgUrl.length()-1);
            }

        }

        return imgUrl;
    }

    public static class DataBo{

        //上次更新时间,上次更新时间lastTime不为0是定版模块
        private long lastTime;
        private List<ModuleBo> pageModuleList;
        /**
         * Adds only when the list already holds at least one module. A null or empty list is left
         * as it is. ModuleBo does not override equals, so the duplicate check only matches the
         * same instance.
         */
        public void addModuleData(ModuleBo ro) {
            if(CollectionUtils.isNotEmpty(pageModuleList)){
                if(!pageModuleList.contains(ro)){
                    pageModuleList.add(ro);
                }
            }

        }

        public long getLastTime() {
            return lastTime;
        }

        public List<ModuleBo> getPageModuleList() {
            // A null list yields a new empty list on each call, and that list is not stored.
            // Adding to it changes nothing here, and addModuleData also ignores this state.
            if(pageModuleList == null)
            {
               return new ArrayList<>();
            }
            return pageModuleList;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public void setPageModuleList(List<ModuleBo> pageModuleList) {
            this.pageModuleList = pageModuleList;
        }
    }


    //    moduleType 模块  banner（1）图片（2）金刚（3）轮播（4）瀑布流（5）轮播（6）
    public static class ModuleBo {
        /**
         * moduleId : 11
         * moduleName : 首页banner
         * moduleType : 1
         * bottomLineType : 0
         * serialNumber : 0
         */

        private int moduleId;
        private String moduleName;
        private int moduleType;
        private int bottomLineType;
        private int serialNumber;
        //showType 金刚模块 大图（82）小图（81），瀑布流：双行瀑布流（41）单行瀑布流（42）
        private int showType;
        /**
         * -1 means unset, and getMId then falls back to moduleId.
         */
        private int mId = -1;
        private Object resourceData;
        private Object uniqueData;

        public int getBottomLineType() {
            return bottomLineType;
        }

        public int getMId() {
            if(mId == -1)
            {
                return getModuleId();
            }
            return mId;
        }

        public int getModuleId() {
            return moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public int getModuleType() {
            return moduleType;
        }

        public Object getRawResourceData(){
            return resourceData;
        }

        /**
         * The local resourceData shadows the field, so the field must be read through this. The
         * result of StringEscapeUtils.a is used only if it parses as JSON. Otherwise the plain
         * Gson output is returned. Returns "" when StringUtils.isNotEmptyObject rejects the field.
         */
        public String getResourceData(){
            String resourceData = "";
            if (StringUtils.isNotEmptyObject(this.resourceData))
            {
                String temp=GsonUtils.getInstance().toJson(this.resourceData);
                temp = StringEscapeUtils.unescapeJava(temp);
                if (isJsonStr(temp))
                {
                    resourceData=temp;
                }
                else
                {
                    resourceData=GsonUtils.getInstance().toJson(this.resourceData);
                }
            }
            return resourceData;
        }

        public int getSerialNumber() {
            return serialNumber;
        }

        public int getShowType() {
            return showType;
        }

        /**
         * Same rule as getResourceData, except that only a null uniqueData gives "".
         */
        public String getUniqueData()
        {
            String resourceData = "";
            if (uniqueData != null)
            {
                String temp=GsonUtils.getInstance().toJson(uniqueData);
                temp = StringEscapeUtils.unescapeJava(temp);
                if (isJsonStr(temp))
                {
                    resourceData=temp;
                }
                else
                {
                    resourceData=GsonUtils.getInstance().toJson(uniqueData);
                }
            }
            return resourceData;
        }

        /**
         * 校验一串字符串是否是json
         *
         * @param jsonStr json串
         * @return true 是json/false 不是json
         */
        public boolean isJsonStr(String jsonStr) {
            // Any exception thrown while parsing counts as not JSON. The stack trace is printed on
            // every failure, so each non-JSON input adds log output.
            try {
                JsonParser jsonParser = new JsonParser();
                jsonParser.parse(jsonStr);
                return true;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        public void setBottomLineType(int bottomLineType) {
            this.bottomLineType = bottomLineType;
        }

        public void setMId(int mId) {
            this.mId = mId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }

        public void setRawResourceData(Object resourceData) {
            this.resourceData = resourceData;
        }

        public void setResourceData(Object resourceData) {
            this.resourceData = resourceData;
        }

        public void setSerialNumber(int serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public void setUniqueData(Object uniqueData) {
            this.uniqueData = uniqueData;
        }
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }

}
