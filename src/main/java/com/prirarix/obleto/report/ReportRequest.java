/*
 * Builds a report object from the caller's arguments and posts it to the report endpoint. Each
 * public method constructs one report type, which captures device data through ReportBaseBo, and
 * hands it to sendRequest. sendRequest turns the object into form parameters, adds its Gson JSON
 * under jsonData and the URL-decoded ticket under ticket, clears the shared Volley cache and
 * queues a POST whose response and errors are ignored.
 */
package com.prirarix.obleto.report;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.NormalPostRequest;
import com.prirarix.obleto.utils.BeanToMapUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public class ReportRequest {
    /**
     * The one entry point that takes enums for every id; a NULL constant turns into a null field.
     */
    public static void requestMainReport(ReportEventType event_type, ReportEventId.MainEventId event_id, ReportPageId skip_page_id, ReportPageId source_page_id, ReportPageId present_page_id, ReportAreaID operation_area_id, Context context) {
        sendRequest(new ReportMainBo(event_type, event_id, skip_page_id, source_page_id, present_page_id, operation_area_id, context));
    }

    public static void requestPutawayReport(ReportEventType clickEvent, String event_id, String skip_page_id, String source_page_id, String present_page_id, String operation_area_id, String operation_category_id, String operation_content_id, String order_id, String search_keywords, Context context) {
        sendRequest(new ReportPutawayBo(clickEvent.toString(), event_id, skip_page_id, source_page_id, present_page_id, operation_area_id, operation_category_id, operation_content_id, order_id, search_keywords, context));
    }

    public static void requestItemDetailReport(Context context, ReportEventType clickEvent, String business_id, String operation_area_id, String event_id, String skip_page_id, String source_page_id, String present_page_id, String item_id, String item_location, String discover_id, String discover_location, String operation_category_id, String operation_content_id, String order_id) {
        sendRequest(new ReportItemDetailBo(context, clickEvent.toString(), business_id, operation_area_id, event_id, skip_page_id, source_page_id, present_page_id, item_id, item_location, discover_id, discover_location, operation_category_id, operation_content_id, order_id));
    }

    /**
     * operation_area_id arrives as the tenth argument but ReportFindBo takes it sixth, so it is
     * moved when forwarded.
     */
    public static void requestFindReport(ReportEventType clickEvent, String event_id, String skip_page_id, String source_page_id, String present_page_id, String discover_location, String item_id, String item_location, String discover_id, String operation_area_id, String order_id, Context context) {
        sendRequest(new ReportFindBo(clickEvent.toString(), event_id, skip_page_id, source_page_id, present_page_id, operation_area_id, discover_location, item_id, item_location, discover_id, order_id, context));
    }

    /**
     * Passes "3" as business_id, so callers of this method cannot choose it.
     */
    public static void requestMyshopReport(String event_id, String skip_page_id, String source_page_id, String present_page_id, String operation_area_id, String item_id, String brand_id, Context context) {
        sendRequest(new ReportMyShopBo("3", event_id, skip_page_id, source_page_id, present_page_id, operation_area_id, item_id, brand_id, context));
    }

    /**
     * Passes "4" as the first constructor argument, followed by the caller's values in order.
     */
    public static void requestWenanReport(String event_id, String skip_page_id, String source_page_id, String present_page_id, String operation_area_id, String item_id, String rec_id, Context context) {
        sendRequest(new ReportWenAnBo("4", event_id, skip_page_id, source_page_id, present_page_id, operation_area_id, item_id, rec_id, context));
    }

    /**
     * Passes "1111" as the first constructor argument, followed by the caller's values unchanged.
     */
    public static void requestYJDoubleElevenReport(String event_id, String skip_page_id, String source_page_id, String present_page_id, String operation_area_id, String item_id, String subject_id, String zone_id, Context context) {
        sendRequest(new ReportYJDoubleEleven("1111", event_id, skip_page_id, source_page_id, present_page_id, operation_area_id, item_id, subject_id, zone_id, context));
    }

    /**
     * Takes Object so any report type fits. Gson writes its fields, inherited ones included, under
     * their Java names and by default omits fields whose value is null.
     */
    private static void sendRequest(Object obj) {
        Map<String, String> map = BeanToMapUtils.Bean2Map(obj);
        String json = new Gson().toJson(obj);
        map.put("jsonData", json);
        String url = URIConstants.getReportByJsonString();
        RequestQueue queue = ObleToApp.getInstance().getmQueue();
        // Empties the whole cache of the shared queue, which removes cached responses for every
        // request on it, not only report requests.
        queue.getCache().clear();
        if (map != null) {
            try {
                // The ticket is URL-decoded before it is added. UTF-8 is always supported, so the
                // catch only satisfies the checked exception.
                map.put("ticket", URLDecoder.decode(ObleToApp.getInstance().getTicket(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Both listeners are empty, so neither a successful response nor an error ever reaches the
        // caller.
        NormalPostRequest postRequest = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, map);
        // Keeps this POST's response out of the cache that was just cleared.
        postRequest.setShouldCache(false);
        // Volley performs the request on its own threads, so this call returns at once and the
        // public methods never block on the network.
        queue.add(postRequest);
    }
}
