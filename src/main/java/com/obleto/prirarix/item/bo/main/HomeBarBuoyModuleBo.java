/*
 * Wraps a response whose data is one ModuleBo: module ids, name, type, bottom line type, serial
 * number and two untyped payloads. The payloads come back as text: getResourceData and
 * getUniqueData serialize with GsonUtils and then strip backslashes and outer quotes through the
 * static removeUselessharacter, while getResourceDataTwo returns the serialized text unchanged.
 */
package com.obleto.prirarix.item.bo.main;

import android.text.TextUtils;

import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

public class HomeBarBuoyModuleBo extends BaseYJBo {

    private ModuleBo data;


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


    public ModuleBo getData() {
        return data;
    }

    public void setData(ModuleBo data) {
        this.data = data;
    }

    public static class ModuleBo{


        /**
         * moduleId : 907
         * moduleName : 图片
         * moduleType : 109
         * bottomLineType : 0
         * serialNumber : 8
         * resourceData : {"moduleId":875,"imgUrl":"","linkUrl":"","id":0}
         * uniqueData : {"moduleName":"图片","moduleType":"2","moduleId":"875","bottomLineType":"0","id":0}
         */

        private int moduleId;
        private String moduleName;
        private int moduleType;
        private int bottomLineType;
        private int serialNumber;
        /**
         * -1 means unset: getMId then returns moduleId, and calling setMId(-1) restores that
         * fallback.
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
         * Returns "" when no payload is set; otherwise the cleaned JSON text, which unwraps a
         * payload that serialization turned into a quoted, escaped string.
         */
        public String getResourceData() {
            String data = "";
            if(resourceData != null){
                data = HomeBarBuoyModuleBo.removeUselessharacter(GsonUtils.getInstance().toJson(resourceData));
            }
            return data;
        }

        /**
         * Same serialization as getResourceData but without the cleanup, so quotes and backslashes
         * in the JSON text are kept.
         */
        public String getResourceDataTwo() {
            String data = "";
            if(resourceData != null){
                data = GsonUtils.getInstance().toJson(resourceData);
            }
            return data;
        }

        public int getSerialNumber() {
            return serialNumber;
        }

        public String getUniqueData() {
            String data = "";
            if(uniqueData != null){

                // Same cleanup as getResourceData, applied to uniqueData.
                data = HomeBarBuoyModuleBo.removeUselessharacter(GsonUtils.getInstance().toJson(uniqueData));
            }
            return data;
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

        /**
         * Writes the same field as setResourceData.
         */
        public void setRawResourceData(Object resourceData) {
            this.resourceData = resourceData;
        }

        public void setResourceData(Object resourceData) {
            this.resourceData = resourceData;
        }

        public void setSerialNumber(int serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setUniqueData(Object uniqueData) {
            this.uniqueData = uniqueData;
        }
    }
}
