/*
 * Wraps order-related HTTP requests and the expand and collapse animations used by order screens.
 * Each request method sends through one HttpHelper, parses the JSON reply with Gson into a
 * BaseObject type, and reports through OrderCallback: onSuccess receives the parsed object, and
 * onFailed runs on a parse error, no connection or a server failure. The three expand methods
 * install click listeners that toggle a view between a full height and a collapsed height over 350
 * ms while rotating an arrow icon. Each listener keeps its own toggle state; the only value they
 * share is maxDescripLine.
 */
package com.prirarix.obleto.activity.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.BaseDataObject;
import com.prirarix.obleto.bo.BaseObject;
import com.prirarix.obleto.bo.OrderDetailResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.AnimalsTools;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderModel {
    /**
     * Single shared instance, created from the first context passed in and kept for all later
     * callers.
     */
    private static OrderModel mModel;
    private Context mContext;
    private HttpHelper mHttpHelper;
    /**
     * Number of lines, or of pay rows, that the collapse animations shrink to.
     */
    private int maxDescripLine = 1;

    private OrderModel(Context context) {
        this.mContext = context;
        this.mHttpHelper = new HttpHelper(context);
    }

    /**
     * Later calls ignore their context argument and return the existing instance.
     */
    public static OrderModel getInstance(Context context) {
        if(mModel == null) {
            mModel = new OrderModel(context);
        }

        return mModel;
    }

    /**
     * If parsing fails, a toast is shown and onFailed runs. Network failures
     * call onFailed.
     */
    public void getOrderDetail(String orderId, final OrderCallback callBack) {
        // The login phone from AppPreference goes into the URL along with the order id.
        this.mHttpHelper.getLogin(URIConstants.orderDetail(orderId, AppPreference.getInstance().getLoginPhone()), new HttpHelper.CallBack() {
            public void onSuccess(JSONObject obj) {
                try {
                    Gson gson = new Gson();
                    OrderDetailResponse mBo = (OrderDetailResponse)gson.fromJson(obj.toString(), OrderDetailResponse.class);
                    // Because this call runs inside the try, an exception thrown by the caller's
                    // onSuccess is also caught and leads to onFailed.
                    callBack.onSuccess(mBo);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showShortToast(OrderModel.this.mContext, R.string.network_failure);
                    callBack.onFailed();
                }

            }

            public void onNotConnected() {
                callBack.onFailed();
            }

            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailed();
            }
        });
    }

    public void deleteOrder(String orderId, final OrderCallback callBack) {
        Map<String, String> map = new HashMap();
        // Posts an empty form body, with the order id carried in the URL. Any reply Gson can parse
        // goes to onSuccess; parse, connection and server failures end in onFailed without a
        // toast.
        this.mHttpHelper.post(URIConstants.deleteOrderUrl(orderId), map, new HttpHelper.CallBack() {
            public void onSuccess(JSONObject obj) {
                try {
                    Gson gson = new Gson();
                    BaseObject mBo = (BaseObject)gson.fromJson(obj.toString(), BaseObject.class);
                    callBack.onSuccess(mBo);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailed();
                }

            }

            public void onNotConnected() {
                callBack.onFailed();
            }

            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Toggles the buyer block between its full height and one text line plus 5 pixels.
     */
    public void setBuyerExpandChange(View listenerView, final LinearLayout mBuyerLayout, final TextView tvBuyerName, final ImageView mExpandBuyer) {
        listenerView.setOnClickListener(new View.OnClickListener() {
            // Starts true, so the first click collapses the block.
            boolean isExpand = true;
            int mEndBuyerLayoutHeight = 0;

            public void onClick(View v) {
                this.isExpand = !this.isExpand;
                mBuyerLayout.clearAnimation();
                int startValue = mBuyerLayout.getHeight();
                // The first click records the layout's current full height as the expand target,
                // and later clicks keep that value.
                if(this.mEndBuyerLayoutHeight == 0) {
                    this.mEndBuyerLayoutHeight = startValue;
                }

                int durationMillis = 350;
                int deltaValue;
                if(this.isExpand) {
                    deltaValue = this.mEndBuyerLayoutHeight - startValue;
                    mExpandBuyer.startAnimation(AnimalsTools.rotateAnimaIn(durationMillis));
                } else {
                    // Collapse target example: a line height of 40 with maxDescripLine 1 gives 45;
                    // starting from 200, the delta is -155.
                    deltaValue = tvBuyerName.getLineHeight() * OrderModel.this.maxDescripLine + 5 - startValue;
                    mExpandBuyer.startAnimation(AnimalsTools.rotateAnimaOut(durationMillis));
                }

                final int delta = deltaValue;
                Animation animation = new Animation() {
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        android.view.ViewGroup.LayoutParams lp = mBuyerLayout.getLayoutParams();
                        // Interpolates from the start height by the delta: from 200 with -155, the
                        // halfway point gives (int)122.5, which is 122.
                        lp.height = (int)((float)startValue + (float)delta * interpolatedTime);
                        mBuyerLayout.setLayoutParams(lp);
                    }
                };
                animation.setDuration((long)durationMillis);
                mBuyerLayout.startAnimation(animation);
            }
        });
    }

    /**
     * Toggles the comment text between one line and the line count saved at the last collapse.
     */
    public void setCommentExpandChange(View listenerView, final TextView tvBuyerComment, final ImageView mExpandComment) {
        tvBuyerComment.post(new Runnable() {
            public void run() {
            }
        });
        listenerView.setOnClickListener(new View.OnClickListener() {
            boolean isExpand = true;
            private int mLineCount = 0;

            public void onClick(View v) {
                this.isExpand = !this.isExpand;
                tvBuyerComment.clearAnimation();
                int startValue = tvBuyerComment.getHeight();
                int durationMillis = 350;
                int deltaValue;
                if(this.isExpand) {
                    // Expands to the line count captured at the previous collapse. The first click
                    // always collapses, so the count is set before it is used.
                    deltaValue = tvBuyerComment.getLineHeight() * this.mLineCount - startValue;
                    mExpandComment.startAnimation(AnimalsTools.rotateAnimaIn(durationMillis));
                } else {
                    // remember the full line count before collapsing so it can be restored
                    this.mLineCount = tvBuyerComment.getLineCount();
                    deltaValue = tvBuyerComment.getLineHeight() * OrderModel.this.maxDescripLine - startValue;
                    mExpandComment.startAnimation(AnimalsTools.rotateAnimaOut(durationMillis));
                }

                final int delta = deltaValue;
                Animation animation = new Animation() {
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Sets the TextView height directly, not through its layout params.
                        tvBuyerComment.setHeight((int)((float)startValue + (float)delta * interpolatedTime));
                    }
                };
                animation.setDuration((long)durationMillis);
                tvBuyerComment.startAnimation(animation);
            }
        });
    }

    /**
     * Toggles the pay block between its first recorded height and the height of the first pay row,
     * and shows the copy icon only while it is expanded.
     */
    public void setPayExpandChange(View listenerView, final LinearLayout mPayOrderLayout, final ImageView mExpandPay, final LinearLayout mPayItemLayout01, final ImageView copyNoImg) {
        listenerView.setOnClickListener(new View.OnClickListener() {
            boolean isExpand = true;
            int mEndModelHeight = 0;

            public void onClick(View v) {
                this.isExpand = !this.isExpand;
                mPayOrderLayout.clearAnimation();
                int startValue = mPayOrderLayout.getHeight();
                if(this.mEndModelHeight == 0) {
                    this.mEndModelHeight = startValue;
                }

                int durationMillis = 350;
                int deltaValue;
                if(this.isExpand) {
                    deltaValue = this.mEndModelHeight - startValue;
                    mExpandPay.startAnimation(AnimalsTools.rotateAnimaIn(durationMillis));
                } else {
                    // Collapses to the first pay row's height times maxDescripLine, so one row
                    // stays visible.
                    deltaValue = mPayItemLayout01.getHeight() * OrderModel.this.maxDescripLine - startValue;
                    mExpandPay.startAnimation(AnimalsTools.rotateAnimaOut(durationMillis));
                }

                final int delta = deltaValue;
                Animation animation = new Animation() {
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        android.view.ViewGroup.LayoutParams lp = mPayOrderLayout.getLayoutParams();
                        lp.height = (int)((float)startValue + (float)delta * interpolatedTime);
                        mPayOrderLayout.setLayoutParams(lp);
                    }
                };
                animation.setDuration((long)durationMillis);
                mPayOrderLayout.startAnimation(animation);
                // The copy icon switches when the animation starts, not when it ends.
                if(this.isExpand) {
                    copyNoImg.setVisibility(View.VISIBLE);
                } else {
                    copyNoImg.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Unlike the other requests, a non-empty server error message is shown as a toast before
     * onFailed runs.
     */
    public void getLoadUpdateAddressStatue(String orderId, final OrderCallback callBack) {
        Map<String, String> map = new HashMap();
        this.mHttpHelper.post(URIConstants.getUpdateAddressStatuesUrl(orderId), map, new HttpHelper.CallBack() {
            public void onSuccess(JSONObject obj) {
                try {
                    Gson gson = new Gson();
                    BaseObject mBo = (BaseObject)gson.fromJson(obj.toString(), BaseObject.class);
                    callBack.onSuccess(mBo);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailed();
                }

            }

            public void onNotConnected() {
                callBack.onFailed();
            }

            public void onFailure(int errorCode, String errorMsg) {
                if(!StringUtils.isEmpty(errorMsg)) {
                    CommonTools.showShortToast(OrderModel.this.mContext, errorMsg);
                }

                callBack.onFailed();
            }
        });
    }

    public void getOrderReturnCheck(String orderTypeValue, final OrderCallback callBack) {
        Map<String, String> map = new HashMap();
        this.mHttpHelper.post(URIConstants.getOrderReturnCheckUrl(orderTypeValue), map, new HttpHelper.CallBack() {
            public void onSuccess(JSONObject obj) {
                try {
                    Gson gson = new Gson();
                    // Parsed as BaseDataObject but delivered through the BaseObject-typed
                    // callback, so a caller needing its own fields must cast.
                    BaseDataObject mBo = (BaseDataObject)gson.fromJson(obj.toString(), BaseDataObject.class);
                    callBack.onSuccess(mBo);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailed();
                }

            }

            public void onNotConnected() {
                callBack.onFailed();
            }

            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailed();
            }
        });
    }

    /**
     * Reply contract shared by every request method; getOrderDetail and getOrderReturnCheck
     * deliver subtypes of BaseObject through onSuccess.
     */
    public interface OrderCallback {
        void onSuccess(BaseObject result);

        void onFailed();
    }
}
