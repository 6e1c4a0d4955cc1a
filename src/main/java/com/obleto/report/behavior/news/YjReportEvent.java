/*
 * Builds analytics events as key/value maps and hands them to the ThinkingAnalytics SDK, reusing
 * event objects through a small static free list. A caller gets an instance from obtain or one of
 * the named factories, chains with* setters that fill params, then calls send, which adds a
 * default page_id and identity fields, tracks and logs the event, and returns the instance to the
 * pool. The pool head, its size and each pooled instance's next link are shared static state
 * guarded by poolLock. An instance that send has recycled must not be used again, because its
 * params map is nulled and it may be handed to another caller.
 */
package com.obleto.report.behavior.news;

import android.text.TextUtils;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.prirarix.utils.EmptyUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YjReportEvent {

    /**
     * Guards sPool, poolSize and the next links of pooled instances; obtain and recycle both take
     * it, so events may be obtained and recycled from different threads.
     */
    public static final Object poolLock = new Object();
    // Head of the linked list of recycled events
    public static YjReportEvent sPool;
    /**
     * Number of instances currently linked from sPool; obtain decrements it on each pop and
     * recycle only pushes while it is below 10.
     */
    public static int poolSize = 0;

    /**
     * Link to the next free instance while this one sits in the pool; obtain sets it back to null
     * on removal, so it carries nothing for an event in use.
     */
    public YjReportEvent next;

    public String eventName;
    /**
     * A LinkedHashMap keeps keys in the order the setters ran. Setting the same key twice keeps
     * the first position but the last value, for example withAbTestId then withAbTestIds both
     * write ABtestId.
     */
    public Map<String, Object> params;

    /**
     * Used directly or by obtain when the pool is empty; always starts with an empty map.
     */
    public YjReportEvent(String eventName) {
        this.eventName = eventName;
        this.params = new LinkedHashMap<>();
    }

    // Takes an event from the pool if one is available, otherwise creates a new one
    public static YjReportEvent obtain(String eventName) {
        // Pops the head of the free list under the lock so two threads cannot take the same
        // instance.
        synchronized (poolLock) {
            if (sPool != null) {
                YjReportEvent m = sPool;
                sPool = m.next;
                m.next = null;
                m.eventName = eventName;
                // A new map is needed because recycle set params to null before pooling the
                // instance.
                m.params = new LinkedHashMap<>();
                poolSize--;
                return m;
            }
        }
        // Reached only when the pool was empty; allocation happens outside the lock.
        return new YjReportEvent(eventName);
    }

    /**
     * Each factory only calls obtain with a fixed event name; filterSecond and filterThird, for
     * example, produce "filter2" and "filter3".
     */
    public static YjReportEvent enterItem() {
        return obtain("enter_item");
    }

    public static YjReportEvent clickList() {
        return obtain("click_list");
    }

    public static YjReportEvent clickBanner() {
        return obtain("click_banner");
    }

    public static YjReportEvent addToCart() {
        return obtain("add_to_cart");
    }

    public static YjReportEvent itemShare() {
        return obtain("item_share");
    }

    public static YjReportEvent sharePage() {
        return obtain("share_page");
    }

    public static YjReportEvent filter() {
        return obtain("filter");
    }

    public static YjReportEvent filterSecond() {
        return obtain("filter2");
    }

    public static YjReportEvent filterThird() {
        return obtain("filter3");
    }

    public static YjReportEvent pageLoad() {
        return obtain("page_load");
    }

    public static YjReportEvent searchItem() {
        return obtain("search_item");
    }

    public static YjReportEvent searchShare() {
        return obtain("search_share");
    }

    public static YjReportEvent clickReckeyword() {
        return obtain("click_reckeyword");
    }

    public static YjReportEvent exposure() {
        return obtain("exposure");
    }

    public static YjReportEvent others() {
        return obtain("others");
    }

    /**
     * Writes an "event_name" entry into params; it does not change the eventName field that send
     * passes to the SDK.
     */
    public YjReportEvent withEventName(String eventName) {
        return putValue("event_name", eventName);
    }

    public YjReportEvent withParam(Object param) {
        return putValue("param", param);
    }

    public YjReportEvent withTextId(String textId) {
        return putValue("text_id", textId);
    }

    public YjReportEvent withPointId(String pointId) {
        // Uses putStringValue, so a null or empty pointId leaves point_id unset, whereas putValue
        // setters such as withTextId store even a null value.
        return putStringValue("point_id", pointId);
    }

    public YjReportEvent withReckeyWord(Object reckeyWord) {
        return putValue("reckey_word", reckeyWord);
    }

    public YjReportEvent withResourceId(Object resourceId) {
        return putValue("resource_id", resourceId);
    }

    public YjReportEvent withDfReckeyWord(String dfReckeyWord) {
        return putValue("dfreckey_word", dfReckeyWord);
    }

    public YjReportEvent withBrandId(String brandId) {
        return putValue("brand_id", brandId);
    }

    public YjReportEvent withPointName(String pointName) {
        return putStringValue("point_name", pointName);
    }

    public YjReportEvent withFromPage(Object fromPage) {
        return putValue("fromPage", fromPage);
    }

    public YjReportEvent withOrderIdCamel(String orderId) {
        return putStringValue("orderId", orderId);
    }

    public YjReportEvent withWoCode(String woCode) {
        return putStringValue("woCode", woCode);
    }

    public YjReportEvent withKeyWord(Object keyWord) {
        return putValue("key_word", keyWord);
    }

    public YjReportEvent withFiltrationWord(String filtrationWord) {
        // Skips the key when EmptyUtils reports the word as empty, so no blank filtration_word is
        // reported.
        if (EmptyUtils.isNotEmpty(filtrationWord))
            return putValue("filtration_word", filtrationWord);
        return this;
    }

    public YjReportEvent withFiltrationId(String filtrationId) {
        if (EmptyUtils.isNotEmpty(filtrationId)) return putValue("filtration_id", filtrationId);
        return this;
    }

    public YjReportEvent withPriceHigh(Object priceHigh) {
        return putValue("price_high", priceHigh);
    }

    public YjReportEvent withPriceLow(Object priceLow) {
        return putValue("price_low", priceLow);
    }

    public YjReportEvent withPageId(String page_id) {
        return putStringValue("page_id", page_id);
    }

    public YjReportEvent withPageName(String page_name) {
        return putValue("page_name", page_name);
    }

    public YjReportEvent withItemId(Object itemId) {
        // Only a null id is skipped; any other object, including an empty string, is stored.
        if(itemId != null) return putValue("item_id", itemId);
        return this;
    }

    public YjReportEvent withItemStorage(int itemstorage) {
        // The int is autoboxed to Integer, so the JSON value is numeric rather than text.
        return putValue("itemstorage", itemstorage);
    }

    public YjReportEvent withItemTrackData(String itemTrackData) {
        if (EmptyUtils.isNotEmpty(itemTrackData)) {
            return putValue("item_track_data", itemTrackData);
        }
        return this;
    }

    public YjReportEvent withStoreId(String StoreId) {
        return putStringValue("store_id", StoreId);
    }

    public YjReportEvent withServiceLoadTime(Object ServiceLoadTime) {
        return putValue("serviceloadtime", ServiceLoadTime);
    }

    public YjReportEvent withAppLoadTime(Object AppLoadTime) {
        return putValue("apploadtime", AppLoadTime);
    }

    public YjReportEvent withContentTypeName(String ContentTypeName) {
        return putStringValue("content_type_name", ContentTypeName);
    }

    public YjReportEvent withContentTabName(String contentTabName) {
        return putValue("content_tab_name", contentTabName);
    }

    public YjReportEvent withActivityId(Object ActivityId) {
        return putValue("activity_id", ActivityId);
    }

    public YjReportEvent withActivityName(String ActivityName) {
        return putValue("activity_name", ActivityName);
    }

    public YjReportEvent withContentType(String ContentType) {
        return putStringValue("content_type", ContentType);
    }

    public YjReportEvent withTabId(String tabId) {
        // Null is skipped but an empty string is still stored, unlike putStringValue.
        if(tabId != null) return putValue("tab_id", tabId);
        return this;
    }

    /** The title of the home tab the event happens on. */
    public YjReportEvent withTabTitle(String tabTitle) {
        return putValue("tab_title", tabTitle);
    }

    public YjReportEvent withTabName(String tabName) {
        if(tabName != null)return putValue("tab_name", tabName);
        return this;
    }

    public YjReportEvent withSourcePageType(String source_page_type) {
        if(source_page_type != null)return putValue("source_page_type", source_page_type);
        return this;
    }

    public YjReportEvent withModuleName(String module_name) {
        return putValue("module_name", module_name);
    }

    public YjReportEvent withSourceContentId(Object source_content_id) {
        return putValue("source_content_id", source_content_id);
    }

    public YjReportEvent withSourceType(String source_type) {
        if(source_type != null)return putValue("source_type", source_type);
        return this;
    }

    public YjReportEvent withContentSource(Object content_source) {
        // EmptyUtils decides emptiness for an arbitrary Object here, so what counts as empty
        // depends on that helper.
        if(EmptyUtils.isNotEmpty(content_source))return putValue("content_source", content_source);
        return this;
    }

    public YjReportEvent withServiceId(String service_id) {
        return putValue("service_id", service_id);
    }

    public YjReportEvent withLabelId(String label_id) {
        return putValue("label_id", label_id);
    }

    public YjReportEvent withLabel(String label) {
        return putValue("label", label);
    }

    public YjReportEvent withContentId(Object content_id) {
        if (EmptyUtils.isNotEmpty(content_id))return putValue("content_id", content_id);
        return this;
    }

    public YjReportEvent withOrderId(String order_id) {
        return putValue("order_id", order_id);
    }

    public YjReportEvent withComponentId(String component_id) {
        if(component_id != null) return putValue("component_id", component_id);
        return this;
    }

    public YjReportEvent withComponentName(Object component_name) {
        return putValue("component_name", component_name);
    }

    public YjReportEvent withSceneId(long scene_id) {
        return putValue("scene_id", scene_id);
    }

    public YjReportEvent withIndex(Object index) {
        // The return value of putValue is ignored, but it is this instance, so chaining still
        // works and an empty index is simply not stored.
        if (EmptyUtils.isNotEmpty(index))putValue("index", index);
        return this;
    }

    public YjReportEvent withEnteranceType(Object enteranceType) {
        return putValue("enterance_type", enteranceType);
    }

    public YjReportEvent withEnteranceIndex(int enteranceIndex) {
        return putValue("enterance_index", enteranceIndex);
    }

    public YjReportEvent withEnteranceContent(String enteranceContent) {
        return putStringValue("enterance_content", enteranceContent);
    }

    public YjReportEvent withStartTime(long startTime) {
        return putValue("start_time", startTime);
    }

    public YjReportEvent withEndTime(long endTime) {
        return putValue("end_time", endTime);
    }

    public YjReportEvent withPageTrackData(String pageTrackData) {
        return putValue("page_track_data", pageTrackData);
    }

    public YjReportEvent withContentIds(String contentIds) {
        // Strips one leading comma only, as in ",12,34" giving "12,34" and ",,5" giving ",5". A
        // null or empty value fails the check and is stored unchanged, so content_ids can be set
        // to null.
        return putValue("content_ids", EmptyUtils.isNotEmpty(contentIds) && contentIds.startsWith(",") ? contentIds.substring(1) : contentIds);
    }

    public YjReportEvent withSkuNo(int skuNo) {
        return putValue("skuno", skuNo);
    }

    public YjReportEvent withLiveId(Object liveId) {
        return putValue("live_id", liveId);
    }

    public YjReportEvent withAnchorId(Object anchorId) {
        return putValue("anchor_id", anchorId);
    }

    public YjReportEvent withBtnName(String btnName) {
        return putStringValue("btn_name", btnName);
    }

    public YjReportEvent withChannelName(String channelName) {
        return putStringValue("channel_name", channelName);
    }

    public YjReportEvent withClassId(String classId) {
        return putValue("class_id", classId);
    }

    public YjReportEvent withFloor(Object floor) {
        return putValue("floor", floor);
    }

    public YjReportEvent withContentName(String contentName) {
        if (contentName != null){
            // The null check comes first, and putStringValue then also drops an empty name.
            return putStringValue("content_name", contentName);
        }
        return this;
    }

    public YjReportEvent withSourceContent(Object sourceContent) {
        return putValue("source_content", sourceContent);
    }
    public YjReportEvent withTabIndex(int tabIndex) {
        return putValue("tab_index", tabIndex);
    }

    public YjReportEvent withSubjectId(String subjectId) {
        return putStringValue("subject_id", subjectId);
    }

    public YjReportEvent withSubTabName(String subTab_name) {
        if(subTab_name != null)return putValue("sub_tab_name", subTab_name);
        return this;
    }

    public YjReportEvent withSubPageId(String subPageId) {
        if(subPageId != null)return putValue("sub_page_id", subPageId);
        return this;
    }

    public YjReportEvent withFilterCondition(String filterCondition) {
        return putValue("filter_condition", filterCondition);
    }

    public YjReportEvent withFilterIndex(int filterIndex) {
        return putValue("filter_index", filterIndex);
    }

    public YjReportEvent withListName(String listName) {
        return putStringValue("list_name", listName);
    }

    public YjReportEvent withRankingListShow(int rankingListShow) {
        return putValue("rankinglist_show", rankingListShow);
    }

    public YjReportEvent withRankingListItemIds(String rankinglistItemIds) {
        // Same single-leading-comma trim as withContentIds, stored under the key
        // rankinglist_Item_ids with that exact casing.
        return putValue("rankinglist_Item_ids", EmptyUtils.isNotEmpty(rankinglistItemIds) && rankinglistItemIds.startsWith(",") ? rankinglistItemIds.substring(1) : rankinglistItemIds);
    }

    public YjReportEvent withBusinessState(String businessState) {
        if (businessState != null) {
            return putValue("business_state", businessState);
        }
        return this;
    }

    public YjReportEvent withVideoBrowseTime(String videoBrowseTime) {
        if (videoBrowseTime != null) {
            return putValue("video_browse_time", videoBrowseTime);
        }
        return this;
    }

    public YjReportEvent withVideoFlag(String videoFlag) {
        if (EmptyUtils.isNotEmpty(videoFlag)) {
            return putValue("video_flag", videoFlag);
        }
        return this;
    }

    public YjReportEvent withItemType(String itemType) {
        return putStringValue("itemtype", itemType);
    }

    public YjReportEvent withParticipateUserId(Object participateUserId) {
        if (EmptyUtils.isNotEmpty(participateUserId)) {
            return putValue("participate_user_id", participateUserId);
        }
        return this;
    }

    public YjReportEvent withIdentityType(String identity_type) {
        if (identity_type != null) {
            return putValue("identity_type", identity_type);
        }
        return this;
    }

    public YjReportEvent withMessageId(int MessageId) {
        return putValue("message_id", MessageId);
    }

    public YjReportEvent withMaterialId(String materialId) {
        if (materialId != null) {
            return putValue("material_id", materialId);
        }
        return this;
    }

    public YjReportEvent withSubtitle(String subtitle) {
        return putValue("subtitle", subtitle);
    }

    public YjReportEvent withAbTestId(String abTestId) {
        return putStringValue("ABtestId", abTestId);
    }

    /**
     * Merges a whole map; values for keys that are already present are replaced by the caller's
     * values, and a null or empty map leaves params untouched.
     */
    public YjReportEvent putAll(Map<String, Object> params) {
        if (params != null && !params.isEmpty()) {
            this.params.putAll(params);
        }
        return this;
    }

    /**
     * Base setter for most with* methods: stores any value, null included, and overwrites an
     * existing key.
     */
    public YjReportEvent putValue(String key, Object value) {
        params.put(key, value);
        return this;
    }

    // Only stores the value when it is not empty
    public YjReportEvent putStringValue(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return this;
    }

    public YjReportEvent withButtonType(int buttonType) {
        return putValue("button_type", buttonType);
    }

    public YjReportEvent withSearchHotInfo(String searchHotInfo) {
        if (EmptyUtils.isNotEmpty(searchHotInfo)) {
            return putValue("search_hot_info", searchHotInfo);
        }
        return this;
    }

    public YjReportEvent withShareMethod(String shareMethod) {
        return putStringValue("share_method", shareMethod);
    }

    public YjReportEvent withAreaType(String areaType) {
        return putStringValue("area_type", areaType);
    }

    public YjReportEvent withAreaName(String areaName) {
        return putStringValue("area_name", areaName);
    }

    public YjReportEvent withStartIndex(int startIndex) {
        return putValue("start_index", startIndex);
    }

    public YjReportEvent withSearchWord(String searchWord) {
        return putStringValue("search_word", searchWord);
    }

    public YjReportEvent withNormalIds(String normalIds) {
        if (EmptyUtils.isNotEmpty(normalIds)) {
            return putValue("normal_ids", normalIds);
        }
        return this;
    }

    public YjReportEvent withSoldoutId(String soldoutId) {
        // Same leading-comma trim as withContentIds, for example ",7,8" becomes "7,8".
        return putValue("soldout_id", EmptyUtils.isNotEmpty(soldoutId) && soldoutId.startsWith(",") ? soldoutId.substring(1) : soldoutId);
    }

    public YjReportEvent withSearchSuggestionInfo(String searchSuggestionInfo) {
        if (EmptyUtils.isNotEmpty(searchSuggestionInfo)) {
            return putValue("search_suggestion_info", searchSuggestionInfo);
        }
        return this;
    }

    public YjReportEvent withClickState(String click_state) {
        if (click_state != null) {
            return putValue("click_state", click_state);
        }
        return this;
    }

    public YjReportEvent withClickType(String click_type) {
        if (click_type != null) {
            return putValue("click_type", click_type);
        }
        return this;
    }

    public YjReportEvent withExternalSources(String externalSources) {
        return putStringValue("external_sources", externalSources);
    }

    public YjReportEvent withOperationName(String operationName) {
        return putStringValue("operation_name", operationName);
    }

    public YjReportEvent withListIndex(Object index) {
        // Like withIndex but under list_index; an empty value is dropped and this is returned
        // either way.
        if (EmptyUtils.isNotEmpty(index))putValue("list_index", index);
        return this;
    }

    public YjReportEvent withInputWord(Object input_word) {
        if(input_word != null)return putValue("input_word", input_word);
        return this;
    }

    public YjReportEvent withOperationType(String operationType) {
        return putStringValue("operation_type", operationType);
    }

    public YjReportEvent withAbTestIdNotEmpty(String abTestId) {
        if(EmptyUtils.isNotEmpty(abTestId))
            return putValue("ABtestId", abTestId);
        return this;
    }

    // Joins the ids with "-"
    public YjReportEvent withAbTestIds(List<String> abTestIds) {
        // Only a list that EmptyUtils reports as non-empty reaches the loop, so the builder always
        // holds at least one trailing separator to cut.
        if(EmptyUtils.isNotEmpty(abTestIds)) {
            StringBuilder abTestId = new StringBuilder();
            for (String id : abTestIds) {
                abTestId.append(id).append("-");
            }
            // Drops the final separator: ["a","b"] builds "a-b-" and becomes "a-b", while ["x"]
            // becomes "x". A null element is appended as the text "null".
            return putValue("ABtestId", abTestId.toString().substring(0, abTestId.toString().length() - 1));
        }
        return this;
    }

    public YjReportEvent withOperationParam(String operationParam) {
        return putStringValue("operation_param", operationParam);
    }

    public YjReportEvent withReactFlag(String reactFlag) {
        if(EmptyUtils.isNotEmpty(reactFlag))
            return putValue("react_flag", reactFlag);
        return this;
    }

    public YjReportEvent withRelationType(int relationType) {
        return putValue("relationType", relationType);
    }

    public YjReportEvent withIsShare(boolean share) {
        // The boolean is sent as 1 or 0, so true becomes is_share 1.
        return putValue("is_share", share ? 1 : 0);
    }

    public YjReportEvent withPositionName(Object position_name) {
        return putValue("position_name", position_name);
    }

    public YjReportEvent withRiskPhone(String risk_phone) {
        if (risk_phone != null) return putValue("risk_phone", risk_phone);
        return this;
    }

    public YjReportEvent withPhoneNumber(String phone_number) {
        if (phone_number != null) return putValue("phone_number", phone_number);
        return this;
    }

    public YjReportEvent withSearchMethod(String search_method) {
        return putStringValue("search_method", search_method);
    }

    public YjReportEvent withGuideIndex(int guide_index) {
        // Negative indexes are omitted; 0 and above are stored, so the first guide still reports
        // guide_index 0.
        if (guide_index >= 0) return putValue("guide_index", guide_index);
        return this;
    }

    public YjReportEvent withGuideName(String guide_name) {
        return putValue("guide_name", guide_name);
    }

    public YjReportEvent withBrowseTime(String browse_time) {
        if (browse_time != null) return putValue("browse_time", browse_time);
        return this;
    }

    public YjReportEvent withConcatReqId(String concatReqId) {
        if (EmptyUtils.isNotEmpty(concatReqId)) return putValue("concatReqId",concatReqId);
        return this;
    }

    public YjReportEvent withSite(String site) {
        // putStringValue checks emptiness again, so this setter stores only non-empty sites.
        if (EmptyUtils.isNotEmpty(site))return putStringValue("site",site);
        return this;
    }

    public YjReportEvent withTopContentId(String topContentId) {
        if (topContentId != null) return putValue("top_contentID",topContentId);
        return this;
    }

    public YjReportEvent withTopContentName(String topContentName) {
        if (topContentName != null) return putValue("top_contentname",topContentName);
        return this;
    }

    public YjReportEvent withTopContentType(String topContentType) {
        if (topContentType != null) return putValue("top_contenttype",topContentType);
        return this;
    }

    public YjReportEvent removeParam(String key) {
        // Removing an absent key is a no-op, so this can be called without checking first.
        this.params.remove(key);
        return this;
    }

    // Returns this event to the pool, which keeps at most 10 instances
    public final void recycle() {
        // Clears fields before pooling so a reused instance carries no stale name or parameters;
        // after this call params is null and any setter on this instance would throw a
        // NullPointerException.
        eventName = null;
        params.clear();
        params = null;

        synchronized (poolLock) {
            // Once 10 instances are pooled, further recycled ones are not linked and are left for
            // the garbage collector.
            if (poolSize < 10) {
                next = sPool;
                sPool = this;
                poolSize++;
            }
        }
    }

    public void send() {
        // Without a name or at least one parameter, nothing is tracked and the instance is not
        // recycled, so it stays usable by the caller.
        if (!TextUtils.isEmpty(eventName) && params != null && !params.isEmpty()) {
            // Fills page_id from YJReportTrack only when no setter supplied it; withPageId skips
            // empty values, so an empty page id also falls back to this default.
            if(!params.containsKey("page_id"))
                params.put("page_id", YJReportTrack.pageId);
            // The JSON is built from params before recycle runs, because recycle clears and nulls
            // the map.
            JSONObject properties = new JSONObject(params);
            try {
                // Identity fields are added to the JSON only, not to params, and before tracking
                // so the SDK receives them.
                YJReportTrack.addIdentityParams(properties);
                ThinkingAnalyticsSDK sdk = YJReportTrack.getSdk();
                // With no SDK available the event is not tracked but is still logged.
                if (sdk != null) {
                    sdk.track(eventName, properties);
                }
                YJReportTrack.logTrack(eventName, properties);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Recycling happens only on the sending path, after the SDK and log calls have used
            // the properties.
            recycle();
        }
    }

    /**
     * Source-only retention means the compiler discards this annotation; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportEventType {
    }

}
