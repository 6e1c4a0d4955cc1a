/*
 * Wraps the sales screen's network calls and builds two small header views. Each loader sends one
 * GET through a new HttpHelper, maps the JSON body with Gson onto its response type, and reports
 * through a LoadCallback2. The two search loaders use searchType to pick either a time-range URL
 * or a month URL. getSaleTopADData fetches noticeboard XML and parses it into a NoticeboardBo,
 * which getTopADView turns into a tappable banner.
 */
package com.prirarix.obleto.activity.sales;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.bo.NoticeboardBo;
import com.prirarix.obleto.bo.SalesCountResponse;
import com.prirarix.obleto.bo.SalesDayResponse;
import com.prirarix.obleto.bo.SalesDetailsResponse;
import com.prirarix.obleto.bo.SalesMonthResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ParseXmlService;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.CustomNewNetworkImageView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class SalesModel{

    private Activity mActivity;

    /**
     * The activity is the context for every HttpHelper, the source of resources and sizes for the
     * header views, and the starting point for the web view launch.
     */
    public SalesModel(Activity activity){
        mActivity = activity;
    }

    /**
     * 获取销售数据统计
     * @param callback
     */
    public void loadSalesStatiscs(final LoadCallback2<SalesDayResponse> callback){
    	// onSuccess is called only with a parsed response. onFailed is called when there is no
    	// connection, the request fails, or the body is null, empty or cannot be parsed.
    	new HttpHelper(mActivity).get(URIConstants.getSalesStatistics(),new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject obj) {
				// The same rule applies to every JSON loader below: no body means onFailed.
				if(obj!=null&&!StringUtils.isEmpty(obj.toString())){
                    try{
                    	Gson gson = new Gson();
                    	// The JSONObject is turned back into text and mapped by Gson; fields
                    	// absent from the body keep their default values, and a body whose types
                    	// do not match throws, which the catch turns into onFailed.
                    	SalesDayResponse response = gson.fromJson(obj.toString(),SalesDayResponse.class);
                    	callback.onSuccess(response);
                    }catch (Exception e){
                    	e.printStackTrace();
                    	callback.onFailed();
                    }
				}else{
					callback.onFailed();
				}
			}
			@Override
			public void onNotConnected() {
				// No-connection and request failure both become the same onFailed, and the
				// errorCode and errorMsg are dropped, so callers cannot tell the two apart.
				callback.onFailed();
			}
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				callback.onFailed();
			}
		});
    }

    /**
     * 获取销售数据详情
     * @param date
     * @param page
     * @param callback
     */
    public void loadSalesDetails(String date, int page, final LoadCallback2<SalesDetailsResponse> callback){
        // The date and page are passed to URIConstants to build the URL; each page is a separate
        // request, and results from earlier pages are not merged here.
        new HttpHelper(mActivity).get(URIConstants.getSalesDetail(date, page),new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if(obj!=null&&!StringUtils.isEmpty(obj.toString())){
                    try{
                        Gson gson = new Gson();
                        SalesDetailsResponse response = gson.fromJson(obj.toString(),SalesDetailsResponse.class);
                        callback.onSuccess(response);
                    }catch (Exception e){
                        e.printStackTrace();
                        callback.onFailed();
                    }
                }else{
                    callback.onFailed();
                }
            }
            @Override
            public void onNotConnected() {
                callback.onFailed();
            }
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailed();
            }
        });
    }

    /**
     * 获取月份销售额
     * @param callback
     */
    public void loadSalesMonth(final LoadCallback2<SalesMonthResponse> callback){
        // Takes no arguments; the month list comes from a fixed endpoint in URIConstants.
        new HttpHelper(mActivity).get(URIConstants.getSalesMonth(),new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if(obj!=null&&!StringUtils.isEmpty(obj.toString())){
                    try{
                        Gson gson = new Gson();
                        SalesMonthResponse response = gson.fromJson(obj.toString(), SalesMonthResponse.class);
                        callback.onSuccess(response);
                    }catch (Exception e){
                        e.printStackTrace();
                        callback.onFailed();
                    }
                }else{
                    callback.onFailed();
                }
            }

            @Override
            public void onNotConnected() {
                callback.onFailed();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailed();
            }
        });
    }

    /**
     * 加载查询 统计信息
     * @param searchType    0 时间段  1 月份
     * @param month
     * @param callback
     */
    public void loadSearchCountData(int searchType, String starttime,String endTime, String month, final LoadCallback2<SalesCountResponse> callback){
        // searchType 0 uses only starttime and endTime, and 1 uses only month; the arguments the
        // chosen branch does not use are ignored.
        String url = "";
        if(searchType == 0){
            url = URIConstants.getSalesCountByTime(starttime,endTime);
        }else if(searchType == 1){
            url = URIConstants.getSalesCountByMonth(month);
        }
        new HttpHelper(mActivity).get(url,new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if(obj!=null&&!StringUtils.isEmpty(obj.toString())){
                    try{
                        Gson gson = new Gson();
                        SalesCountResponse response = gson.fromJson(obj.toString(), SalesCountResponse.class);
                        callback.onSuccess(response);
                    }catch (Exception e){
                        e.printStackTrace();
                        callback.onFailed();
                    }
                }else{
                    callback.onFailed();
                }
            }

            @Override
            public void onNotConnected() {
                callback.onFailed();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailed();
            }
        });
    }

    /**
     * 加载查询 销售数据
     * @param searchType    0 时间段  1 月份
     * @param month
     * @param callback
     */
    public void loadSearchSalesData(int searchType, int page, String starttime, String endTime, String month, final LoadCallback2<SalesDayResponse> callback){
        // Same choice as loadSearchCountData, with the page number added to both URL forms.
        String url = "";
        if(searchType == 0){
            url = URIConstants.getSalesSearchByTime(page,starttime,endTime);
        }else if(searchType == 1){
            url = URIConstants.getSalesSearchByMonth(page,month);
        }
        new HttpHelper(mActivity).get(url,new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if(obj!=null&&!StringUtils.isEmpty(obj.toString())){
                    try{
                        Gson gson = new Gson();
                        // Parses into the same SalesDayResponse type as loadSalesStatiscs, so
                        // search results and the default statistics share one response shape.
                        SalesDayResponse response = gson.fromJson(obj.toString(), SalesDayResponse.class);
                        callback.onSuccess(response);
                    }catch (Exception e){
                        e.printStackTrace();
                        callback.onFailed();
                    }
                }else{
                    callback.onFailed();
                }
            }

            @Override
            public void onNotConnected() {
                callback.onFailed();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailed();
            }
        });
    }

    /**
     * 获取头布局
     * @return
     */
    public View getListHeadView(){
        // A plain TextView with no text acts as a 10dp gray spacer above the list.
        TextView mView =  new TextView(mActivity);
        mView.setHeight(PhoneUtil.dip2px(mActivity, 10));
        mView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mView.setBackgroundColor(mActivity.getResources().getColor(R.color.bg_gray_05));
        return mView;
    }

    /**
     * 获取最上分 top ad view
     * @return
     */
    public View getTopADView(final NoticeboardBo bo){
        int topHeight;
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Scales an 80:360 dp ratio to the screen width with integer math. For example, a screen
        // 1080 px wide at density 3 gives 1080 * 240 / 1080 = 240 px. Any remainder is cut off,
        // not rounded.
        topHeight = (PhoneUtil.getScreenWidth(mActivity) * PhoneUtil.dip2px(mActivity, 80)) / PhoneUtil.dip2px(mActivity, 360);
        // AbsListView.LayoutParams are the parameter type a list view uses for its rows and header
        // views.
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight));
        CustomNewNetworkImageView iv = new CustomNewNetworkImageView(mActivity);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight));
        // The image is loaded from the bo's image URL by CommonTools.showImage, and FIT_XY
        // stretches it to fill the computed height.
        CommonTools.showImage(mActivity, bo.getImageUrl(), iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing when the destination URL is empty; otherwise the URL is
                // handed to ACT_WebView.lanchNormal.
                if(!StringUtils.isEmpty(bo.getDestinationUrl())) {
                    String url = bo.getDestinationUrl();
                    ACT_WebView.lanchNormal(mActivity, "", url, 2);
                }
            }
        });
        layout.removeAllViews();
        layout.addView(iv);
        return  layout;
    }

    /**
     * Fetches the noticeboard XML after passing the fixed URL through getCurrentNewUrl. As with the
     * JSON loaders, a parse error here reports onFailed.
     */
    public void getSaleTopADData(final LoadCallback2<NoticeboardBo> callback2){
        String url = "http://static.sales-notice.example/html/noticeboard/noticeboard.xml";
        url = URIConstants.adjustEnvUrl(url);
        // getXMLFromUrl delivers the raw body as a String through a LoadCallback2, not as a
        // JSONObject, so no empty-body check runs before parsing.
        new HttpHelper(mActivity).getXMLFromUrl(url, new LoadCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                try{
                    // The string is encoded with the platform default charset before parsing; a
                    // null string throws inside the try, so it also ends in onFailed.
                    InputStream in = new ByteArrayInputStream(data.getBytes());
                    NoticeboardBo bo = ParseXmlService.parseNoticeBordeXml(in);
                    callback2.onSuccess(bo);
                }catch (Exception e){
                    e.printStackTrace();
                    callback2.onFailed();
                }
            }

            @Override
            public void onFailed() {
                // Transport failures are passed straight on to the caller's callback.
                callback2.onFailed();
            }
        });
    }
}
