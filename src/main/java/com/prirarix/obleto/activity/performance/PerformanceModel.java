/*
 * Sends the performance network requests through one HttpHelper and passes the results back
 * through listeners. Single-value queries go out by GET through getLogin, using URLs from
 * URIConstants. Paged lists go out by POST through postLogin, using a parameter map from
 * ParameterBo plus pageSize and pageIndex. Each method that takes a PaseToJsonLitener forwards the
 * raw JSONObject on success and reports both no connection and server failure as onLoadFailue; a
 * null listener is allowed and simply gets nothing.
 */
package com.prirarix.obleto.activity.performance;

import android.content.Context;

import com.google.gson.Gson;
import com.prirarix.obleto.bo.ParameterBo;
import com.prirarix.obleto.bo.TeamIncomeResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.network.HttpHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 业绩数据请求
 */
public class PerformanceModel {

    private HttpHelper helper;

    public PerformanceModel(Context context) {
        helper = new HttpHelper(context);
    }

    public void getUserTotalIncome(int userId, final LoadCallback2 callback) {
        // Unlike the other calls, this one parses into TeamIncomeResponse itself, and only success
        // reaches the callback. No connection and failure both leave the caller without any call.
        helper.getLogin(URIConstants.getUserTotalIncome(userId), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                TeamIncomeResponse response = new Gson().fromJson(object.toString(), TeamIncomeResponse.class);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onNotConnected() {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    public void getPerformanceInfo(int userId, final PaseToJsonLitener jsonLitener) {
        // The JSON is passed on unparsed; turning it into objects is left to the listener.
        helper.getLogin(URIConstants.getPerformanceInfo(userId), new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                if (jsonLitener != null) {
                    jsonLitener.onLoadSuccess(object);
                }
            }

            @Override
            public void onNotConnected() {
                if (jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }
        });
    }

    /**
     * 获取统计值
     */
    public void getPerformanceStatistics(int userId, int teacherOrgId, int partnerOrgId, long queryTime, final PaseToJsonLitener jsonLitener) {
        String url = "";

        // The partner URL is built first and the teacher URL is assigned after it, so when both
        // ids are non-zero the teacher org id is the one sent.
        if (partnerOrgId != 0) {
            url = URIConstants.getPerformanceStatistics(userId, partnerOrgId, queryTime);
        }

        if (teacherOrgId != 0) {
            url = URIConstants.getPerformanceStatistics(userId, teacherOrgId, queryTime);
        }

        helper.getLogin(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                if (jsonLitener != null) {
                    jsonLitener.onLoadSuccess(object);
                }
            }
            @Override
            public void onNotConnected() {
                if (jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }
            @Override
            public void onFailure(int i, String s) {
                if (jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }
        });
    }

    /**
     * 主动邀约、主动培训
     */
    public void getActiveTrainingData(ParameterBo bo, int pageSize, int pageIndex, final PaseToJsonLitener jsonLitener) {
        // pageSize and pageIndex are added as strings on top of the query map. The fragment sends
        // pageIndex 0 for the first page and one more after each successful response.
        Map<String, String> map = bo.getActiveTrainingMap();
        map.put("pageSize", pageSize + "");
        map.put("pageIndex", pageIndex + "");
        helper.postLogin(URIConstants.getPerformanceActive(), map, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                if (jsonLitener != null) {
                    jsonLitener.onLoadSuccess(object);
                }
            }

            @Override
            public void onNotConnected() {
                if (jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }
        });
    }

    /**
     * 销售额、复购额
     */
    public void getSalesRefundData(ParameterBo bo, int pageSize, int pageIndex, int type, final PaseToJsonLitener jsonLitener) {
        // type (3 or 4 from the fragment) is passed so getSalesRefundMap can build the map for
        // that list; both lists post to the same sales URL.
        Map<String, String> map = bo.getSalesRefundMap(type);
        map.put("pageSize", pageSize + "");
        map.put("pageIndex", pageIndex + "");
        helper.postLogin(URIConstants.getPerformanceSale(), map, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                if (jsonLitener != null) {
                    jsonLitener.onLoadSuccess(object);
                }
            }

            @Override
            public void onNotConnected() {
                if (jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }
        });
    }

    /**
     * 测试
     */
    public void getTestData(ParameterBo bo, int pageSize, int pageIndex, final PaseToJsonLitener jsonLitener) {
        // Test data uses its own map and endpoint but the same paging fields and failure handling
        // as the lists above.
        Map<String, String> map = bo.getTestMap();
        map.put("pageSize", pageSize + "");
        map.put("pageIndex", pageIndex + "");
        helper.postLogin(URIConstants.getPerformanceTest(), map, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject object) {
                if (jsonLitener != null) {
                    jsonLitener.onLoadSuccess(object);
                }
            }

            @Override
            public void onNotConnected() {
                if (jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                if (jsonLitener != null) {
                    jsonLitener.onLoadFailue();
                }
            }
        });
    }
}
