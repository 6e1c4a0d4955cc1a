/*
 * Builds report beans from page and event identifiers, turns each into a string map with its Gson
 * JSON and the app's decoded ticket added, and posts it through the app-wide Volley queue. Each
 * string-argument overload builds a bean and passes it to the matching bean overload, and all
 * three bean overloads end in sendRequest, so every report takes the same path.
 */
package com.prirarix.obleto.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.bo.FindReportBo;
import com.prirarix.obleto.bo.MainReportBo;
import com.prirarix.obleto.bo.PutawayReportBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.utils.BeanToMapUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public class DataReportRequest {

    public static void requestMainReport(MainReportBo mainReportBo) {
        sendRequest(mainReportBo);
    }

    /**
     * The Context goes into the bean's constructor; the other arguments are passed in the same
     * order the constructor takes them.
     */
    public static void requestMainReport(String event_id, String skip_page_id, String source_page_id, String present_page_id, String operation_area_id, Context context) {
        MainReportBo mainReportBo = new MainReportBo(event_id, skip_page_id, source_page_id, present_page_id, operation_area_id, context);
        requestMainReport(mainReportBo);
    }

    public static void requestPutawayReport(PutawayReportBo putawayReportBo) {
        sendRequest(putawayReportBo);
    }

    public static void requestPutawayReport(String event_id, String skip_page_id, String source_page_id, String present_page_id,
                                       String operation_area_id, String operation_category_id, String operation_content_id,
                                       String order_id, String search_keywords, Context context) {
        PutawayReportBo putawayReportBo = new PutawayReportBo(event_id,skip_page_id,source_page_id,present_page_id,operation_area_id,operation_category_id,operation_content_id,order_id,search_keywords,context);
        requestPutawayReport(putawayReportBo);
    }

    public static void requestFindReportBo(FindReportBo findReportBo){
        sendRequest(findReportBo);
    }

    public static void requestFindReportBo(String event_id, String skip_page_id, String source_page_id, String present_page_id, String discover_location,
                                            String item_id, String item_location,
                                            String discover_id, String operation_area_id, String order_id, Context context){
        FindReportBo findReportBo = new FindReportBo(event_id,skip_page_id,source_page_id,present_page_id,discover_location,
                                                    item_id,item_location,discover_id,
                                                    operation_area_id,
                                                    order_id,context);
        requestFindReportBo(findReportBo);
    }

    /**
     * Posts the report bean's fields, its JSON form and the user's ticket; the response is ignored.
     */
    private static void sendRequest(Object object){


        // The bean's fields become the base of the form parameters, so later puts with the same
        // key replace a field's value.
        Map<String,String> map = BeanToMapUtils.Bean2Map(object);

        Gson gson = new Gson();
        String jsonString = gson.toJson(object);

        // The whole bean is sent twice, once as separate fields and once as a single JSON string
        // under this key.
        map.put("jsonData", jsonString);

        String url = URIConstants.getReportByJsonString();

        RequestQueue mQueue = ObleToApp.getInstance().getmQueue();
        // Clearing the cache here affects every request that shares this app-wide queue, not just
        // reports.
        mQueue.getCache().clear();
        if(map!=null){
            try {
                // The stored ticket is URL-decoded first; if decoding throws, the ticket key is
                // left out and the request is still sent.
                map.put("ticket", URLDecoder.decode(ObleToApp.getInstance().getTicket(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Both listeners are empty, so a failed report is neither retried nor logged.
        NormalPostRequest request = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, map);
        // Turning caching off means each report actually reaches the server instead of being
        // answered from the cache.
        request.setShouldCache(false);
        mQueue.add(request);

    }

}
