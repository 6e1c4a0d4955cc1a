package com.obleto.report.behavior.news;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Facade to track
 */
public class YJReportTrack {

    /**
     * 页面id参数
     */
    public static volatile String pageId;
    public static volatile String extraId;
    public static ITrackLog trackLog;

    public static void trackCustomEvent(String pageId, String eventId) {
        // There is no catch here, so an exception while building or reporting this event reaches
        // the caller.
        YjReportEvent.newEvent()
                .setPageId(YJReportTrack.buildPageId(pageId))
                .setPointId(eventId)
                .report();
    }

    /**
     * Methods without a pageId parameter read the static pageId when they are called. Volatile
     * makes the latest write from any thread visible, but the value can change between two calls.
     */
    public static void trackOperation(String name) {
        trackAreaOperationRecord(pageId, "", name, "", "", "");
    }

    public static void trackOperationWithParams(String areaId, String name, String param, String tabName,
                                                String listIndex) {
        trackAreaOperationRecord(pageId, areaId, name,
                param, tabName,
                listIndex);
    }

    public static void trackListExposure(String entrance, String value, String index,
                                         String ids) {
        // A null id leaves list_id out of the event.
        trackListExposureDetail(entrance, null, value, index, ids);
    }

    public static void trackPointOperation(String pageId, String pointId, String pointName,
                                           String regionId) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", regionId);
            jsonObject.put("point_id", pointId);
            jsonObject.put("point_name", pointName);
            jsonObject.put("operation_name", pageId);
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            // Any exception from building the object, track or flushTrack is only printed, so the
            // caller never sees a failure. A throw from track also skips flushTrack. Every
            // JSON-based method below works the same way.
            e.printStackTrace();
        }
    }

    public static void trackPageLoad(String pageId, boolean isGoTop) {
        // A null tab name leaves tab_name out of the event.
        trackTabLoad(pageId, isGoTop, null);
    }

    public static void trackShare(String name, String platformName) {
        trackSubjectShare(pageId, name, platformName, "");
    }

    public static void trackOperationDetail(String pageId, String areaId, String name,
                                            String param) {
        trackAreaOperationRecord(pageId, areaId, name, param, "", "");
    }

    public static void trackAreaOperation(String areaId, String name, String param) {
        trackAreaOperationRecord(pageId, areaId, name,
                param, "", "");
    }

    public static void trackTimesShare(String timesId, String timesName, String shareMethod) {
        trackActivityTimesShare(pageId, "", timesId, timesName, shareMethod);
    }

    public static void trackPageOperation(String pageId, String operationName) {
        trackAreaOperationRecord(pageId, "",
                operationName, "",
                "", "");
    }

    public static void trackOthersOperation(String tag, String operationName, String param) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "10001");
            jsonObject.put("area_id","10001.1");
            jsonObject.put("operation_name", operationName);
            jsonObject.put("operation_param", param);
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the shared builder behind most operation wrappers here. Callers pass "" for fields
     * they lack, so tab_name and list_index are sent as empty strings rather than left out.
     */
    public static void trackAreaOperationRecord(String pageId, String areaId, String name,
                                                String param, String tabName,
                                                String listIndex) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            // These fields are put after addIdentityParams, so they replace any key of the same
            // name that it set.
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", YJReportTrack.buildAreaId(areaId));
            jsonObject.put("operation_name", name);
            jsonObject.put("operation_param", param);
            jsonObject.put("tab_name", tabName);
            jsonObject.put("list_index", listIndex);
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBannerOperation(String name) {
        loadHeadInfo(pageId, "" , name , "");
    }

    public static void trackBannerClickDetail(String pageId, String areaId, String bannerId,
                                              String bannerIndex, String contentId,
                                              String contentType, String param) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", YJReportTrack.buildAreaId(areaId));
            jsonObject.put("banner_id", bannerId);
            jsonObject.put("banner_index", bannerIndex);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", contentType);
            jsonObject.put("param", param);
            YJReportTrack.hasSpecialService().track("click_banner", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBannerClick2(String bannerName, String name,
                                         String contentIds) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("banner_name", bannerName);
            jsonObject.put("banner_index", name);
            jsonObject.put("content_id", contentIds);
            jsonObject.put("content_type", getValueByKey(contentIds));
            YJReportTrack.hasSpecialService().track("click_banner", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBannerArea(String areaId, String bannerId, String bannerIndex,
                                       String contentId, String param) {
        // content_type is derived from the content id through getValueByKey, so callers never pass
        // it.
        trackBannerClickDetail(pageId, areaId, bannerId, bannerIndex, contentId,
                getValueByKey(contentId), param);
    }

    public static void trackFootprintPageExposure(String source, String abtest) {
        YjReportEvent.newExposureEvent()
                .setPointId("20704")
                .setAbtest(abtest)
                .setPointName("足迹页面曝光")
                .setPageName("足迹列表页")
                .setSource(source)
                .setBtnName("btn_足迹页面曝光")
                .report();
    }

    public static void trackRecommendExposure(int sid, String source, String action, String abtest,
                                              String sPointId) {
        YjReportEvent.newExposureEvent().setPointName("推荐商品曝光")
                .setPageId("10274")
                .setPointId("20772")
                .setSid(sid)
                .setPageName("足迹列表页")
                .setAction(action)
                .setSPointId(sPointId)
                .setAbtest(abtest)
                .setSource(source)
                .setBtnName("btn_为你推荐曝光")
                .report();
    }

    public static void trackListExposureDetail(String entrance, String id, String name,
                                               String startIndex, String ids) {
        try {
            // Null or empty ids send nothing.
            if (TextUtils.isEmpty(ids)) {
                return;
            }
            // drop a leading comma
            if (ids.startsWith(",")) {
                // Only one leading comma is removed: ",12,34" becomes "12,34", but ",,12" becomes
                // ",12".
                ids = ids.substring(1, ids.length());
            }

            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);

            jsonObject.put("page_id", pageId);
            // The prefix test matches only these two spellings, so "Cat12" is sent as
            // exposure_entrance_name. A null entrance throws here, and the catch drops the event.
            if (entrance.startsWith("cat") || entrance.startsWith("CAT")) {
                jsonObject.put("cat_id", entrance);
            } else {
                jsonObject.put("exposure_entrance_name", entrance);
            }
            // list_id is sent only when it is non-empty.
            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("list_id", id);
            }
            jsonObject.put("list_name", name);
            jsonObject.put("start_index", startIndex);
            jsonObject.put("content_ids", ids);
            // Unlike most methods here, flushTrack runs before track. Both get the same object, so
            // any change one makes to it reaches the other.
            YJReportTrack.flushTrack(jsonObject);
            YJReportTrack.hasSpecialService().track("exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackTabLoad(String pageId, boolean isTop, String tabName) {
        try {
            // This pageId is the parameter, which hides the static field. A null or empty value
            // sends nothing.
            if (TextUtils.isEmpty(pageId) == false) {
                JSONObject jsonObject = new JSONObject();
                fillCommonParams(jsonObject, isTop);
                // This inner try lets a failed split fall through with pageId unchanged, so the
                // event is still sent with the raw value rather than being dropped by the outer
                // catch.
                try {
                    // keep only the part after the '-'
                    if (pageId.contains("-")) {
                        // Keeps only the second '-'-separated part: "home-10001" becomes "10001"
                        // and "a-b-c" becomes "b". A trailing '-', as in "home-", leaves one
                        // element, so index 1 throws.
                        pageId = pageId.split("-")[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Put after fillCommonParams, so this value replaces any page_id that call may
                // have set.
                jsonObject.put("page_id", pageId);
                // tab_name is sent only when it is non-empty.
                if (TextUtils.isEmpty(tabName) == false) {
                    jsonObject.put("tab_name", tabName);
                }
                YJReportTrack.hasSpecialService().track("tab_load", jsonObject);
                YJReportTrack.flushTrack(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackContentOperation(String contentId, String operationName) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_type", YJReportTrack.getValueByKey(contentId));
            jsonObject.put("operation_name", operationName);
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSubjectShare(String userId, String consumerId, String platformName,
                                         String consumerId1) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", userId);
            jsonObject.put("subject_id", consumerId);
            jsonObject.put("share_method", platformName);
            jsonObject.put("param", consumerId1);
            YJReportTrack.hasSpecialService().track("subject_share", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPageOperationName(String pageId, String operationName) {
        trackAreaOperationRecord(pageId, "",
                operationName, "",
                "", "");
    }

    public static void trackPageOperationDetail(String name,String title) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", title);
            jsonObject.put("operation_name", name);
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackActivityTimesShare(String pageId, String areaId, String timesId,
                                               String timesName, String shareMethod) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("area_id", YJReportTrack.buildAreaId(areaId));
            jsonObject.put("activity_times_id", timesId);
            jsonObject.put("activity_times_name", timesName);
            jsonObject.put("share_method", shareMethod);
            YJReportTrack.hasSpecialService().track("times_share", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackOperation(String name, String param) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("operation_name", name);
            // A null param leaves operation_param out. This overload sends only page_id,
            // operation_name and the param. trackOperation(String) goes through
            // trackAreaOperationRecord and also fills area_id, tab_name and list_index.
            if (param != null) {
                jsonObject.put("operation_param", param);
            }
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackItemOthersClick(String subTabName, int itemUrl,
                                            int consumerId, int name, int param) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80240");
            jsonObject.put("point_id", subTabName);
            jsonObject.put("item_id", consumerId);
            jsonObject.put("content_id", name);
            jsonObject.put("content_type", itemUrl);
            // index is sent as text while item_id, content_id and content_type stay JSON numbers.
            // Keep each type as it is so these item events keep the same payload shape.
            jsonObject.put("index", param + "");
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackItemClickState(String subTabName, int itemUrl, int consumerId,
                                           int name, int param, int clickState) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80240");
            jsonObject.put("point_id", subTabName);
            jsonObject.put("item_id", consumerId);
            jsonObject.put("content_id", name);
            jsonObject.put("content_type", itemUrl);
            jsonObject.put("index", param + "");
            jsonObject.put("click_state", clickState + "");
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackItemContentExposure(int i, int j, int k, int l) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80240");
            jsonObject.put("point_id", "22314");
            jsonObject.put("item_id", j);
            jsonObject.put("content_id", k);
            jsonObject.put("content_type", i);
            jsonObject.put("index", l + "");
            YJReportTrack.hasSpecialService().track("exposure", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackComponentExposure(String areaId,
                                              String m, int n, int contentId, int id,
                                              long currentTime,
                                              long listIndex, long l, int listName) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", areaId);
            jsonObject.put("point_id", m);
            jsonObject.put("content_type", n);
            jsonObject.put("content_id", contentId);
            jsonObject.put("index", id + "");
            jsonObject.put("start_time", currentTime + "");
            jsonObject.put("end_time", listIndex + "");
            jsonObject.put("browse_time", l + "");
            // This variant sends component_name "1" and adds component_id.
            // trackExposureWithComponent0 sends "0" and no component_id.
            jsonObject.put("component_name", "1");
            jsonObject.put("component_id", listName + "");
            YJReportTrack.hasSpecialService().track("exposure", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackExposureWithComponent0(String areaId,
                                                   String jumpUrl, int from, int list, int index, long beforeTime,
                                                   long nowTime, long afterTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", areaId);
            jsonObject.put("point_id", jumpUrl);
            jsonObject.put("content_type", from);
            jsonObject.put("content_id", list);
            jsonObject.put("index", index + "");
            jsonObject.put("start_time", beforeTime + "");
            jsonObject.put("end_time", nowTime + "");
            jsonObject.put("browse_time", afterTime + "");
            // This is the "0" counterpart of trackComponentExposure, with no component_id.
            jsonObject.put("component_name", "0");
            YJReportTrack.hasSpecialService().track("exposure", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackChannelClick(String fromType,
                                         String fromChannel, String channellId, Map<String, String> info) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", fromType);
            jsonObject.put("channel_id", 1);
            jsonObject.put("channel_name", "acmeapp");
            jsonObject.put("point_id", fromChannel);
            jsonObject.put("point_name", channellId);
            // Map entries are written after the fixed keys, so an entry named "page_id" or
            // "point_id" replaces the value set above. A null map throws here, and the catch drops
            // the whole event.
            for (Map.Entry<String, String> entry : info.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            YJReportTrack.hasSpecialService().track("click_list", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackSearchClick(String pageName, String taPointId, String pointName,
                                        String pageId, String cid, String cname, int consumerId, int liveId,
                                        int businessState) {
        try {
            JSONObject json = new JSONObject();
            YJReportTrack.addIdentityParams(json);
            json.put("page_id", pageName);
            json.put("point_id", taPointId);
            json.put("point_name", pointName);
            json.put("content_id", pageId);
            json.put("search_word", cid);
            json.put("channel_name", cname);
            json.put("business_state", businessState);
            // Zero means absent for consumerId and liveId, so an id of 0 is never sent.
            // business_state is sent even when it is 0.
            if (consumerId != 0) {
                json.put("consumer_id", consumerId);
            }
            if (liveId != 0) {
                json.put("live_id", liveId);
            }
            YJReportTrack.hasSpecialService().track("click_list", json);
            YJReportTrack.flushTrack(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackItemExposure(int mid, int pos, int m, int n, int p4) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80241");
            jsonObject.put("point_id", "22305");
            jsonObject.put("item_id", pos);
            jsonObject.put("content_id", m);
            jsonObject.put("content_type", mid);
            jsonObject.put("index", n + "");
            jsonObject.put("source_content_id", p4);
            YJReportTrack.hasSpecialService().track("exposure", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackOthersSource(String subTabName, int itemUrl, int consumerId,
                                         int name, int param, int values) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "10270");
            jsonObject.put("point_id", subTabName);
            jsonObject.put("item_id", consumerId);
            jsonObject.put("content_id", name);
            jsonObject.put("content_type", itemUrl);
            jsonObject.put("index", param + "");
            jsonObject.put("source_content_id", values + "");
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackItemClickSource(String subTabName,
                                            int itemUrl, int consumerId, int name, int param, int values,
                                            int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "10270");
            jsonObject.put("point_id", subTabName);
            jsonObject.put("item_id", consumerId);
            jsonObject.put("content_id", name);
            jsonObject.put("content_type", itemUrl);
            jsonObject.put("index", param + "");
            jsonObject.put("source_content_id", values + "");
            jsonObject.put("click_state", status + "");
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackListClick(String subTabName, int itemUrl,
                                      int consumerId, int name, int param) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80240");
            jsonObject.put("point_id", subTabName);
            jsonObject.put("item_id", consumerId);
            jsonObject.put("content_id", name);
            jsonObject.put("content_type", itemUrl);
            jsonObject.put("index", param + "");
            YJReportTrack.hasSpecialService().track("click_list", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackSubTabExposure(String subTarget, int i, String subTabId,
                                           String pointName) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80194");
            jsonObject.put("point_id", "21685");
            // A null or empty subTarget leaves item_id out.
            if (!TextUtils.isEmpty(subTarget)) {
                jsonObject.put("item_id", subTarget);
            }
            jsonObject.put("sub_tab_name", subTabId);
            jsonObject.put("index", i + "");
            jsonObject.put("content_id", pointName);
            YJReportTrack.hasSpecialService().track("exposure", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSourceExposure(String subTarget,
                                           int i, int subTabId, int pointName, int contentId, int l) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80241");
            jsonObject.put("point_id", subTarget);
            jsonObject.put("item_id", subTabId);
            jsonObject.put("content_id", pointName);
            jsonObject.put("content_type", i);
            jsonObject.put("index", contentId + "");
            jsonObject.put("source_content_id", l + "");
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackContentIdsExposure(String subTabName, String contentId) {
        // This follows the same rules as trackListExposureDetail: null or empty ids send nothing,
        // and tab_name is sent only when it is non-empty.
        if (!TextUtils.isEmpty(contentId)) {
            try {
                // drop a leading comma
                if (contentId.startsWith(",")) {
                    contentId = contentId.substring(1, contentId.length());
                }
                JSONObject jsonObject = new JSONObject();
                YJReportTrack.addIdentityParams(jsonObject);
                jsonObject.put("page_id", pageId);
                if (!TextUtils.isEmpty(subTabName)) {
                    jsonObject.put("tab_name", subTabName);
                }
                jsonObject.put("content_ids", contentId);
                YJReportTrack.flushTrack(jsonObject);
                YJReportTrack.hasSpecialService().track("exposure", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void trackSourceClickState(String subTabName, int itemUrl, int consumerId,
                                             int name, int param, int values, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", "80241");
            jsonObject.put("point_id", subTabName);
            jsonObject.put("item_id", consumerId);
            jsonObject.put("content_id", name);
            jsonObject.put("content_type", itemUrl);
            jsonObject.put("index", param + "");
            jsonObject.put("source_content_id", values + "");
            jsonObject.put("click_state", status + "");
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackPointDetail(String pageId, String point,
                                        String pointName, String pointId, String name) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("point_id", point);
            jsonObject.put("point_name", pointName);
            jsonObject.put("tab_name", pointId);
            jsonObject.put("content_id", name);
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackStoreOperation(String point, String pointName,
                                           String pointId) {
        try {
            JSONObject jsonObject = new JSONObject();
            YJReportTrack.addIdentityParams(jsonObject);
            jsonObject.put("page_id", pageId);
            jsonObject.put("operation_name", point);
            jsonObject.put("store_id", pointName);
            jsonObject.put("operation_param", pointId);
            YJReportTrack.hasSpecialService().track("others", jsonObject);
            YJReportTrack.flushTrack(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
