/*
 * Builds the return-history section of an order detail screen: a prompt, a list of ReturnItem rows
 * that collapse and expand with a height animation, and a help icon whose text is fetched once and
 * then cached. setData fills or hides the list and reinstalls the expand listener. show() and
 * hidden() toggle the whole section, using a height measured by a layout listener. Callers add
 * getView() to their own layout.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.OrderReturn;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.AnimalsTools;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.utils.YLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderReturnItemView implements View.OnClickListener {
    private Context context;
    private TextView promptTv;
    private LinearLayout returnItemsLayout, orderReturnLayout, mExpandLayout;
    private View view;
    private ImageView helpImg, mExpandOrderReturn;
    private HelpDialog dialog;
    /**
     * Measured height of the section, refreshed on every layout pass; show() uses it as top
     * padding.
     */
    private int footerHeight;
    private final String helpUrl = "http://app.shop-service.example/mobileapp/app/returnStatusDescription.json";

    /**
     * Full list height for the expand animation; 0 means not yet captured, and setData resets it
     * to 0.
     */
    protected int mEndOrderReturnLayoutHeight;

    private int maxDescripLine = 1;
    /**
     * Target height when collapsed; setData keeps it at 0, so collapsing shrinks the list
     * completely.
     */
    private int mShowViewHeight = 0;

    public OrderReturnItemView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.order_return_item, null);
        // Setting a listener, even null, makes the root clickable, so taps on its empty areas stop
        // at this view.
        view.setOnClickListener(null);
        initView();
    }

    private void initView() {
        dialog = new HelpDialog(context);
        dialog.showTitle(false);
        dialog.showKnow(false);
        dialog.setContentOnClickListener(true);
        orderReturnLayout = (LinearLayout) view.findViewById(R.id.order_detail_return_layout);
        helpImg = (ImageView) view.findViewById(R.id.order_detail_help_img);
        helpImg.setOnClickListener(this);
        promptTv = (TextView) view.findViewById(R.id.order_detail_prompt_tv);

        returnItemsLayout = (LinearLayout) view.findViewById(R.id.order_detail_items_layout);
        mExpandLayout = (LinearLayout) view.findViewById(R.id.expandlayout_orderreturn);
        ViewTreeObserver observer = orderReturnLayout.getViewTreeObserver();
        // The listener is never removed, so footerHeight follows the latest measured height and
        // stays 0 until the first layout.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                footerHeight = orderReturnLayout.getMeasuredHeight();
            }
        });
        mExpandOrderReturn = (ImageView) view.findViewById(R.id.orderdetail_iv_orderreturn);
    }

    public void setData(List<OrderReturn> list) {
        if (list != null && list.size() > 0) {
            promptTv.setText(R.string.order_return_history);

            mExpandLayout.setVisibility(View.VISIBLE);
            returnItemsLayout.setVisibility(View.VISIBLE);
            returnItemsLayout.setOrientation(LinearLayout.VERTICAL);
            // Clearing old rows, running animations and any fixed height left by a collapse lets
            // the new list lay out at full height.
            returnItemsLayout.removeAllViews();
            returnItemsLayout.clearAnimation();
            mExpandOrderReturn.clearAnimation();
            ViewGroup.LayoutParams itemsLp = returnItemsLayout.getLayoutParams();
            itemsLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            returnItemsLayout.setLayoutParams(itemsLp);
            mEndOrderReturnLayoutHeight = 0;
            for (int i = 0; i < list.size(); i++) {
                ReturnItem item = new ReturnItem(context);
                OrderReturn or = list.get(i);
                // Each row receives its index and the list size, such as 1 and 3 for the second of
                // three rows.
                item.setData(or, i, list.size());
                returnItemsLayout.addView(item.getView());
                if (i == 0) {
                    mShowViewHeight = 0;
                }
            }
        } else {
            promptTv.setText(R.string.order_return_prompt);
            returnItemsLayout.setVisibility(View.GONE);
            mExpandLayout.setVisibility(View.GONE);
        }
        // Installs a fresh listener on every call, so each new data set starts in the expanded
        // state whatever the previous toggle was.
        setBuyerExpandChange();
    }

    public View getView() {
        return view;
    }

    public void showReturnStatus() {
        promptTv.setText(R.string.order_return_prompt);
        returnItemsLayout.setVisibility(View.GONE);
        mExpandLayout.setVisibility(View.GONE);
    }


    public void show() {
        if (orderReturnLayout.getVisibility() == View.GONE) {
            orderReturnLayout.setVisibility(View.VISIBLE);
            // Only acts when hidden, so the padding is applied once per show.
            orderReturnLayout.setPadding(0, 1 * footerHeight, 0, 0);
        }
    }

    public void hidden() {
        if (orderReturnLayout.getVisibility() == View.VISIBLE) {
            orderReturnLayout.setVisibility(View.GONE);
            orderReturnLayout.setPadding(0, 1 * -100, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_detail_help_img:
                // Cached text from an earlier fetch skips the network; an empty or missing value
                // triggers getHelpData, which shows the dialog itself.
                String help = AppPreference.getInstance().get("helpOrderDetailContent", null);
                if (StringUtils.isEmpty(help)) {
                    getHelpData();
                } else {
                    dialog.setContent(help);
                    dialog.show();
                }

                break;
        }
    }

    /**
     * @Description: 获取帮助信息
     */
    private void getHelpData() {
        HttpHelper helper = new HttpHelper(context);
        helper.getLogin(helpUrl, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                YLog.f(obj.toString());
                try {
                    // The help text is read from the errorMessage field and cached under the key
                    // onClick checks, so later taps show it without a request.
                    String help = obj.getString("errorMessage");
                    AppPreference.getInstance().save("helpOrderDetailContent", help);
                    dialog.setContent(help);
                    dialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response without that field shows the network-failure toast instead of the
                    // dialog.
                    CommonTools.showShortToast(context, context.getString(R.string.network_failure));
                }
            }

            @Override
            public void onNotConnected() {

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 退货记录展开/收起监听
     */
    private void setBuyerExpandChange() {
        mExpandLayout.setOnClickListener(new View.OnClickListener() {
            // Starts true, so the first tap collapses the list.
            boolean isExpand = true;

            @Override
            public void onClick(View v) {
                // Flipping first makes isExpand the target state. With a 300px list: tap 1 sets
                // false, start 300, end captured as 300, delta 0 - 300 = -300, so it shrinks to 0;
                // tap 2 sets true, start 0, delta 300 - 0 = 300, so it grows back.
                isExpand = !isExpand;
                returnItemsLayout.clearAnimation();
                // Read after clearAnimation, so a tap during an animation starts from the current
                // partial height.
                final int startValue = returnItemsLayout.getHeight();
                // The full height is captured from the height at the first tap after setData, which
                // resets it. Later taps reuse it.
                if (mEndOrderReturnLayoutHeight == 0) {
                    mEndOrderReturnLayoutHeight = startValue;
                }
                int durationMillis = 350;
                final int i;
                if (isExpand) {
                    i = mEndOrderReturnLayoutHeight - startValue;
                    mExpandOrderReturn.startAnimation(AnimalsTools.rotateAnimaIn(durationMillis));
                } else {
                    i = mShowViewHeight - startValue;
                    mExpandOrderReturn.startAnimation(AnimalsTools.rotateAnimaOut(durationMillis));
                }
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        ViewGroup.LayoutParams lp = returnItemsLayout.getLayoutParams();
                        // Linear in interpolatedTime: at 0.5, with start 300 and delta -300, the
                        // height is 150.
                        lp.height = (int) (startValue + i * interpolatedTime);
                        returnItemsLayout.setLayoutParams(lp);
                    }
                };
                animation.setDuration(durationMillis);

                returnItemsLayout.startAnimation(animation);
            }
        });
    }
}
