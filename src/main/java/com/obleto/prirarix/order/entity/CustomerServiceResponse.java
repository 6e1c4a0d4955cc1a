/*
 * Holds the content for a service center screen as a tree of plain beans. The response's data is
 * one ServiceCenterBean, which holds a notice text, one NameSearchBean, a list of HelpCenterBean
 * groups each with its own list of QuestionBean, a separate list of QuestionBean, and a list of
 * CategoryBean entries. Every class here only stores values through getters and setters, with no
 * checks or derived fields. Every getter returns the stored object or list itself rather than a
 * copy, so a caller that edits a returned list changes this response. All nested classes are
 * static, so each can be built without an enclosing CustomerServiceResponse.
 */
package com.obleto.prirarix.order.entity;

import com.google.gson.annotations.SerializedName;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 服务中心显示内容
 */
public class CustomerServiceResponse extends BaseYJBo {

    /**
     * The single payload of the response. It stays null until setData is called or a deserializer
     * fills it, so readers must check it before walking into the nested beans.
     */
    private ServiceCenterBean data;

    public ServiceCenterBean getData() {
        return data;
    }

    public void setData(ServiceCenterBean data) {
        this.data = data;
    }

    /**
     * Top-level container for the screen, with each field independent of the others. Any of its
     * object or list fields may be null when not set, and an absent list and an empty list are
     * different states that callers may need to handle separately.
     */
    public static class ServiceCenterBean{

        private String noticeContent;
        /**
         * One NameSearchBean object, not a list, unlike the three list fields below.
         */
        private NameSearchBean nameSearch;
        private String serviceIconUrl;
        private String xinyunCenterServiceTime;
        private String serviceTips;
        /**
         * Each HelpCenterBean here carries its own problemList, so questions on this path sit two
         * levels down: data, then a help group, then its problems.
         */
        private List<HelpCenterBean> centerHelps;
        /**
         * Uses the same QuestionBean type as HelpCenterBean.problemList, so a change to
         * QuestionBean, including its alternate JSON key, affects both lists.
         */
        private List<QuestionBean> problemGuessApp;
        /**
         * Entries are of type CategoryBean even though the field is named serviceSelfs; several of
         * that type's fields carry the selfService prefix.
         */
        private List<CategoryBean> serviceSelfs;

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }

        public NameSearchBean getNameSearch() {
            return nameSearch;
        }

        public void setNameSearch(NameSearchBean nameSearch) {
            this.nameSearch = nameSearch;
        }

        public String getServiceIconUrl() {
            return serviceIconUrl;
        }

        public void setServiceIconUrl(String serviceIconUrl) {
            this.serviceIconUrl = serviceIconUrl;
        }

        public String getXinyunCenterServiceTime() {
            return xinyunCenterServiceTime;
        }

        public void setXinyunCenterServiceTime(String xinyunCenterServiceTime) {
            this.xinyunCenterServiceTime = xinyunCenterServiceTime;
        }

        public String getServiceTips() {
            return serviceTips;
        }

        public void setServiceTips(String serviceTips) {
            this.serviceTips = serviceTips;
        }

        public List<HelpCenterBean> getCenterHelps() {
            return centerHelps;
        }

        public void setCenterHelps(List<HelpCenterBean> centerHelps) {
            this.centerHelps = centerHelps;
        }

        public List<QuestionBean> getProblemGuessApp() {
            return problemGuessApp;
        }

        public void setProblemGuessApp(List<QuestionBean> problemGuessApp) {
            this.problemGuessApp = problemGuessApp;
        }

        public List<CategoryBean> getServiceSelfs() {
            return serviceSelfs;
        }

        public void setServiceSelfs(List<CategoryBean> serviceSelfs) {
            this.serviceSelfs = serviceSelfs;
        }
    }

    /**
     * Settings for a search entry. The four fields creatorEmp, createTime, serviceCenterType and
     * createUserName are declared again, separately, in HelpCenterBean and CategoryBean, with no
     * shared parent class, so a change to one of them has to be made in each class.
     */
    public static class NameSearchBean{

        private String nameSearchId;
        private String creatorEmp;
        /**
         * A long with no unit fixed by this class. It is 0 when never set, and that cannot be told
         * apart from an explicit 0.
         */
        private long createTime;
        private int serviceCenterType;
        private String createUserName;
        private int knowledgeType;
        private String servicePageName;
        private String searchDefaultName;

        public String getNameSearchId() {
            return nameSearchId;
        }

        public void setNameSearchId(String nameSearchId) {
            this.nameSearchId = nameSearchId;
        }

        public String getCreatorEmp() {
            return creatorEmp;
        }

        public void setCreatorEmp(String creatorEmp) {
            this.creatorEmp = creatorEmp;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getServiceCenterType() {
            return serviceCenterType;
        }

        public void setServiceCenterType(int serviceCenterType) {
            this.serviceCenterType = serviceCenterType;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public int getKnowledgeType() {
            return knowledgeType;
        }

        public void setKnowledgeType(int knowledgeType) {
            this.knowledgeType = knowledgeType;
        }

        public String getServicePageName() {
            return servicePageName;
        }

        public void setServicePageName(String servicePageName) {
            this.servicePageName = servicePageName;
        }

        public String getSearchDefaultName() {
            return searchDefaultName;
        }

        public void setSearchDefaultName(String searchDefaultName) {
            this.searchDefaultName = searchDefaultName;
        }
    }

    /**
     * One help group: a name and an icon plus its own problemList of QuestionBean. The group holds
     * no reference back to the ServiceCenterBean that contains it.
     */
    public static class HelpCenterBean{

        private String centerHelpId;
        private String creatorEmp;
        private long createTime;
        private int serviceCenterType;
        private String createUserName;
        private String typeName;
        private String helpIcon;
        /**
         * A single String, not a list. This class does no splitting or parsing, so any separator
         * format is left to the code that reads it.
         */
        private String moreCategoryIds;
        private List<QuestionBean> problemList;

        public String getCenterHelpId() {
            return centerHelpId;
        }

        public void setCenterHelpId(String centerHelpId) {
            this.centerHelpId = centerHelpId;
        }

        public String getCreatorEmp() {
            return creatorEmp;
        }

        public void setCreatorEmp(String creatorEmp) {
            this.creatorEmp = creatorEmp;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getServiceCenterType() {
            return serviceCenterType;
        }

        public void setServiceCenterType(int serviceCenterType) {
            this.serviceCenterType = serviceCenterType;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getHelpIcon() {
            return helpIcon;
        }

        public void setHelpIcon(String helpIcon) {
            this.helpIcon = helpIcon;
        }

        public String getMoreCategoryIds() {
            return moreCategoryIds;
        }

        public void setMoreCategoryIds(String moreCategoryIds) {
            this.moreCategoryIds = moreCategoryIds;
        }

        public List<QuestionBean> getProblemList() {
            return problemList;
        }

        public void setProblemList(List<QuestionBean> problemList) {
            this.problemList = problemList;
        }

    }


    /**
     * The smallest element, shared by HelpCenterBean.problemList and
     * ServiceCenterBean.problemGuessApp; it holds only an int id and a title.
     */
    public static class QuestionBean{
        public int getKnowledgeId() {
            return knowledgeId;
        }

        public void setKnowledgeId(int knowledgeId) {
            this.knowledgeId = knowledgeId;
        }

        @SerializedName(value = "knowledgeId", alternate = "id")
        private int knowledgeId;

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One self-service entry holding a jump URL, two point ids, a name, a sequence and an icon,
     * plus the same four record fields found in NameSearchBean and HelpCenterBean.
     */
    public static class CategoryBean{

        private String serviceJumpUrl;
        private String creatorEmp;
        private String selfServiceId;
        private long createTime;
        private String exposurePointId;
        private String selfServiceName;
        private String clickPointId;
        private int serviceCenterType;
        private String createUserName;
        /**
         * Stored as a String, so sorting these values directly compares text, not numbers: "10"
         * comes before "9". Any numeric ordering needs a parse that this class does not do.
         */
        private String selfServiceSequence;
        private String selfServiceIcon;

        public String getServiceJumpUrl() {
            return serviceJumpUrl;
        }

        public void setServiceJumpUrl(String serviceJumpUrl) {
            this.serviceJumpUrl = serviceJumpUrl;
        }

        public String getCreatorEmp() {
            return creatorEmp;
        }

        public void setCreatorEmp(String creatorEmp) {
            this.creatorEmp = creatorEmp;
        }

        public String getSelfServiceId() {
            return selfServiceId;
        }

        public void setSelfServiceId(String selfServiceId) {
            this.selfServiceId = selfServiceId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getExposurePointId() {
            return exposurePointId;
        }

        public void setExposurePointId(String exposurePointId) {
            this.exposurePointId = exposurePointId;
        }

        public String getSelfServiceName() {
            return selfServiceName;
        }

        public void setSelfServiceName(String selfServiceName) {
            this.selfServiceName = selfServiceName;
        }

        public String getClickPointId() {
            return clickPointId;
        }

        public void setClickPointId(String clickPointId) {
            this.clickPointId = clickPointId;
        }

        public int getServiceCenterType() {
            return serviceCenterType;
        }

        public void setServiceCenterType(int serviceCenterType) {
            this.serviceCenterType = serviceCenterType;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getSelfServiceSequence() {
            return selfServiceSequence;
        }

        public void setSelfServiceSequence(String selfServiceSequence) {
            this.selfServiceSequence = selfServiceSequence;
        }

        public String getSelfServiceIcon() {
            return selfServiceIcon;
        }

        public void setSelfServiceIcon(String selfServiceIcon) {
            this.selfServiceIcon = selfServiceIcon;
        }
    }
}
