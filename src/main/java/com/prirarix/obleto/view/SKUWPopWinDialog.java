/*
 * Shows a bottom-anchored popup where the user picks one value for each product property, sets a
 * quantity and adds the chosen item to the cart through a hidden WebView. showSKU loads the SKU
 * data asynchronously. initData then builds one tag row per property, and each tap goes through
 * addSkuSizeListener and addSkuChange, which match the combined choice against the availSku JSON
 * in getRealSku and refresh the price, stock, tax and OK button. The fields mSKUData, mCheckTags,
 * skuAvailVo and isCheckedAll carry the selection state between these steps. Pressing OK runs
 * addToH5Cart, whose redirected URLs are parsed by FilterUrl and reported back through
 * urlInterface.
 */
package com.prirarix.obleto.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.diamond.DiamondModel;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.prirarix.obleto.activity.yunjibuy.FilterUrl;
import com.obleto.prirarix.personalized.bo.FilterParseInfo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.SKUResponse;
import com.prirarix.obleto.bo.SkuAvailable;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.yunjicore.view.tagflowlayout.FlowLayout;
import com.prirarix.yunjicore.view.tagflowlayout.TagAdapter;
import com.prirarix.yunjicore.view.tagflowlayout.TagFlowLayout;
import com.prirarix.yunjicore.view.tagflowlayout.TagView;

import java.util.List;

import org.json.JSONObject;

/**
 * 商品规格Dialog
 */
@SuppressLint("SetJavaScriptEnabled")
public class SKUWPopWinDialog extends PopupWindow implements View.OnClickListener {

    /**
     * Host activity; its window alpha is lowered while the popup shows and put back to 1 on
     * dismiss.
     */
    private Activity mContext;
    private View v;

    private LinearLayout mSizeContainer, mTaxrateLayout;
    private ScrollView mSKUContainer;

    private NetworkImageView mGoodIconView;
    private TextView mStockNumView, mGoodNameView, mGoodPriceView, mSelectNumView, mTaxrateView, mTaxratePriceView, mOKBtn;

    private ImageView mCloseBtn, mSubtractBtn, mAddBtn; //关闭，减，加

    /**
     * Set only when a load succeeds; selectGoodNum, addSkuChange and getRealSku read it
     * afterwards.
     */
    private SKUResponse mSKUData; //sku数据
    /**
     * Null until the current combination matches an availSku entry. It then supplies the price,
     * stock count and the out item id for the cart URL.
     */
    private SkuAvailable skuAvailVo; //当前选中的库存

    /**
     * One slot per property, in the order of info.getSku(), each holding "pName:value"; a slot
     * stays null until that property has a choice.
     */
    private String[] mCheckTags;//保存选中的
    /**
     * True only after every slot in mCheckTags is filled; OK refuses to proceed while it is false.
     */
    private boolean isCheckedAll = false;
    /**
     * Built in initData as "请选择" followed by the property names joined with "/", e.g. "请选择颜色/尺码",
     * and shown as a toast when OK is pressed before every property is chosen.
     */
    private String ruleSelectStr = "";//未全部选择时弹出提示

    private LoadingDialog loading;
    private WebView mWebView;
    private ViewStub mViewStub;

    private ItemBo itemBo;
    private String skuAvailKey;

    public SKUWPopWinDialog(Activity context) {
        mContext = context;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);

        v = LayoutInflater.from(context).inflate(R.layout.popwin_sku, null);
        initView();
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only the first show dims the activity, so showing again while already visible leaves the
        // window attributes as they are; dismiss restores alpha to 1.
        if (!isShowing()) {//如果已经显示，则不再调暗背景
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.5f;
            lp.dimAmount = 0.5f;
            mContext.getWindow().setAttributes(lp);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    private void initView() {
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        update();
        // The popup is given a background drawable before it is shown.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.itemlist_style);
        // Restores the activity's full opacity whenever the popup closes by any route.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
                dismiss();
            }
        });


        mTaxrateLayout = (LinearLayout) v.findViewById(R.id.sku_taxrate_layout);
        mSizeContainer = (LinearLayout) v.findViewById(R.id.sku_size_layout);
        mSKUContainer = (ScrollView) v.findViewById(R.id.sku_containers);
        mGoodIconView = (NetworkImageView) v.findViewById(R.id.sku_good_icon);
        mSubtractBtn = (ImageView) v.findViewById(R.id.sku_substarct);
        mAddBtn = (ImageView) v.findViewById(R.id.sku_add);
        mCloseBtn = (ImageView) v.findViewById(R.id.sku_close);
        mOKBtn = (TextView) v.findViewById(R.id.sku_ok);

        mGoodNameView = (TextView) v.findViewById(R.id.sku_good_name);
        mGoodPriceView = (TextView) v.findViewById(R.id.sku_good_price);
        mStockNumView = (TextView) v.findViewById(R.id.sku_stock_num);
        mSelectNumView = (TextView) v.findViewById(R.id.sku_select_num);
        mTaxratePriceView = (TextView) v.findViewById(R.id.sku_taxrate_money);

        mTaxrateView = (TextView) v.findViewById(R.id.sku_taxrate);
        mViewStub = (ViewStub) v.findViewById(R.id.sku_stubview);

        // The property list's scroll area is fixed at two fifths of the screen height, e.g. 768 px
        // on a 1920 px screen.
        mSKUContainer.getLayoutParams().height = PhoneUtils.getScreenHeight(mContext) * 2 / 5;

        mSubtractBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mOKBtn.setOnClickListener(this);

        loading = new LoadingDialog(mContext);
    }

    /**
     * Nothing happens for a null item. Otherwise the selection flag is reset and the popup is
     * shown only after the SKU data loads and is non-null, so a failed load leaves the popup
     * hidden and the old data in place.
     */
    public void showSKU(ItemBo bo, final View rootView) {
        if (bo != null) {
            isCheckedAll = false;
            mOKBtn.setEnabled(true);
            this.itemBo = bo;

            new DiamondModel(mContext).loadSKUData("" + bo.getItemId(), new LoadCallback2<SKUResponse>() {
                @Override
                public void onSuccess(SKUResponse data) {
                    if (data != null) {
                        mSKUData = data;
                        initData(data);
                        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    }
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    //初始化数据
    private void initData(SKUResponse info) {

        // Fills the header with item-level values first; picking a full SKU later overwrites price
        // and stock with that SKU's values.
        CommonTools.showImage(mContext, info.getMainImg(), mGoodIconView);

        mGoodNameView.setText(info.getName());
        mGoodPriceView.setText(ShowUtils.getLabelAndValue(mContext, R.string.sign_money_yuan, info.getPrice()));

        String stockValue;
        if (info.getItemPurchaseMax() > 0) {
            stockValue = ShowUtils.getLabelAndValue2(mContext, R.string.sku_stock2, info.getStock()+"", info.getItemPurchaseMax()+"");
        } else {
            stockValue = ShowUtils.getLabelAndValue(mContext, R.string.sku_stock, info.getStock()+"");
        }

        mStockNumView.setText(stockValue);
        mTaxrateView.setText(ShowUtils.getLabelAndValue(mContext, R.string.sku_taxrate, info.getStock()+""));

        mTaxratePriceView.setText(ShowUtils.getLabelAndValue(mContext, R.string.sign_money_yuan, info.getPrice()));

        // Quantity starts at 1, and the previous selection is cleared so an earlier item's SKU
        // cannot leak into this one.
        mSelectNumView.setText("1"); //做默认1件
        mOKBtn.setText(R.string.ok);
        skuAvailVo = null;
        skuAvailKey = null;

        // Passing 0 makes addRateValue fall back to the item's list price.
        addRateValue(info, 0);

        // Rows from an earlier item are removed before new ones are added.
        mSizeContainer.removeAllViews();

        final List<SKUResponse.TSku> skus = info.getSku();

        mCheckTags = new String[skus.size()];
        //未选择时的提示
        ruleSelectStr = "请选择";

        // Stays true only while every property handled so far has a single option.
        boolean isSelectAll = true;
        for (int i = 0; i < skus.size(); i++) {
            View skuview = mContext.getLayoutInflater().inflate(R.layout.popwin_sku_size, null);
            TextView skuName = (TextView) skuview.findViewById(R.id.sku_zise_title);
            final TagFlowLayout mFlowLayout = (TagFlowLayout) skuview.findViewById(R.id.sku_zise_tagflowlayout);

            skuName.setText(skus.get(i).getPName());

            ruleSelectStr += skus.get(i).getPName();
            if (i < skus.size() - 1) {
                ruleSelectStr += "/";
            }

            // The row index is stored as the tag so addSkuSizeListener knows which mCheckTags slot
            // a tap belongs to.
            mFlowLayout.setTag(i);
            // Each row allows one selected value.
            mFlowLayout.setKeepSingleSelected(true);
            mFlowLayout.setAdapter(new TagAdapter<String>(skus.get(i).getPList()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mContext.getLayoutInflater().inflate(R.layout.popwin_sku_tv, mFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });

            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Forces the tapped tag into the checked state, so tapping an already selected
                    // value does not deselect it.
                    TagView childAt = (TagView) mFlowLayout.getChildAt(position);
                    if (!childAt.isChecked()) {
                        childAt.setChecked(true);
                    }
                    addSkuSizeListener(skus, position, parent);
                    return false;
                }
            });
            // A property with a single value is pre-selected and written into its slot without a
            // tap.
            if (skus.get(i).getPList().size() == 1) { //只有一个选项时默认选中
                ((TagView) mFlowLayout.getChildAt(0)).setChecked(true);
                mCheckTags[i] = skus.get(i).getPName() + ":" + skus.get(i).getPList().get(0);

            } else {
                isSelectAll = false;
            }

            // Runs on every pass while all rows so far have one value. When all rows do, the last
            // pass builds the full key, so the matching SKU is applied at once.
            if (isSelectAll) {//当都只有一列时，默认选择第一列
                addSkuSizeListener(skus, 0, mFlowLayout);
            }
            mSizeContainer.addView(skuview);
        }
    }

    //添加规格点击事件
    private void addSkuSizeListener(List<SKUResponse.TSku> skus, int position, FlowLayout parent) {
        // The row's tag holds its index, so the tapped value replaces only that property's entry.
        int index = (int) parent.getTag();
        mCheckTags[index] = skus.get(index).getPName() + ":" + skus.get(index).getPList().get(position);
        // Joins the slots with ";" into the availSku key, e.g. "颜色:红;尺码:M".
        StringBuffer buffer = new StringBuffer();
        isCheckedAll = true;
        for (int i = 0; i < mCheckTags.length; i++) {
            String value = mCheckTags[i];

            buffer.append(value);
            if (i < mCheckTags.length - 1) {
                buffer.append(";");
            }

            // The first slot that StringUtils.isEmpty reports empty clears isCheckedAll and stops
            // the loop. The key is then cut off after that slot, so a partial choice normally
            // finds no match.
            if (StringUtils.isEmpty(value)) {
                isCheckedAll = false;
                break;
            }
        }
        String key = buffer.toString();
        addSkuChange(key);
    }

    //当SKU改变时
    private void addSkuChange(String key) {
        // The key is looked up on every tap, even for a partial choice. A match refreshes the
        // display, but the OK button is only switched by stock once isCheckedAll is true.
        skuAvailVo = getRealSku(key);
        skuAvailKey = key;
        if (skuAvailVo != null) {

            // Changing the SKU resets the quantity, because the stock limit may differ.
            mSelectNumView.setText("1"); //默认为1
            mOKBtn.setText(R.string.ok);

            // The SKU price is divided by 100 and shown with two decimals, e.g. 12990 becomes
            // "129.90".
            double price = (double) skuAvailVo.getStockPrice() / 100;
            String pric = CommonTools.doubleToString(2, price);

            mGoodPriceView.setText(ShowUtils.getLabelAndValue(mContext, R.string.sign_money_yuan, pric));

            String stockValue;
            if (mSKUData.getItemPurchaseMax() > 0) {
                stockValue = ShowUtils.getLabelAndValue2(mContext, R.string.sku_stock2, skuAvailVo.getStockCount()+"", mSKUData.getItemPurchaseMax()+"");
            } else {
                stockValue = ShowUtils.getLabelAndValue(mContext, R.string.sku_stock, skuAvailVo.getStockCount()+"");
            }

            mStockNumView.setText(stockValue);

            // Tax is recomputed from this SKU's price instead of the item price.
            addRateValue(mSKUData, price);

            if (isCheckedAll) {
                // With every property chosen and zero stock, the quantity shows 0. That makes
                // selectGoodNum ignore the +/- buttons, and OK is disabled with the out-of-stock
                // label.
                if (skuAvailVo.getStockCount() == 0) {
                    mSelectNumView.setText("0"); //存货0，则显示0
                    mOKBtn.setText(R.string.sku_stock_btn);
                    mOKBtn.setEnabled(false);
                } else {
                    mOKBtn.setEnabled(true);
                    mOKBtn.setText(R.string.ok);
                }

            }

        } else if (isCheckedAll) {//已经完成选择，并且库存没有
            mSelectNumView.setText("0"); //存货0，则显示0

            mStockNumView.setText(ShowUtils.getLabelAndValue(mContext, R.string.sku_stock, "0"));

            mOKBtn.setText(R.string.sku_stock_btn);
            mOKBtn.setEnabled(false);
        }
    }

    /**
     * 关税显示
     */
    private void addRateValue(SKUResponse info, double pric) {
        // Uses pric when it is non-zero and otherwise the parsed item price; an empty price string
        // leaves it 0.
        double normalPrice = 0;

        if (!StringUtils.isEmpty(info.getPrice())) {
            normalPrice = Double.parseDouble(info.getPrice());
        }

        double price = pric == 0 ? normalPrice : pric;//实时价格

        double brankRate = info.getBankRate();

        // Clears the paint flags so that strike-through from an earlier call does not carry over.
        mTaxratePriceView.getPaint().setFlags(0);

        switch (info.getItemChannel()) {
            case 3:
                // Rounds up to two decimals, e.g. rate 1190 and price 100 give ceil(1190 / 10000 *
                // 100 * 100) / 100 = 11.9. The label shows the rate divided by 100 with one
                // decimal, "11.9".
                double ratePrice = Math.ceil(brankRate / 10000 * price * 100) / 100;
                mTaxrateView.setText(ShowUtils.getLabelAndValue(mContext, R.string.sku_taxrate, CommonTools.doubleToString(1, brankRate / 100)));
                mTaxratePriceView.setText(ShowUtils.getMoneyText(mContext, ratePrice));
                mTaxrateLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Not rounded. For example, price 200 and rate 1190 give 23.8, which is not over
                // 50, so the alternate label is used and the amount is struck through. Above 50
                // the amount itself fills the label.
                double ratePrice2 = price * (brankRate / 10000);
                mTaxratePriceView.setText(ShowUtils.getMoneyText(mContext, ratePrice2));
                if (ratePrice2 > 50) {
                    mTaxrateView.setText(ShowUtils.getLabelAndValue(mContext, R.string.sku_taxrate3, CommonTools.doubleToString(2, ratePrice2)));
                } else {
                    mTaxrateView.setText(R.string.sku_taxrate2);
                    mTaxratePriceView.getPaint().setFlags(mTaxratePriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                mTaxrateLayout.setVisibility(View.VISIBLE);
                break;
            // Any other channel hides the tax row.
            default:
                mTaxrateLayout.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sku_close:
                dismiss();
                break;
            case R.id.sku_substarct:
                selectGoodNum(-1);
                break;
            case R.id.sku_add:
                selectGoodNum(1);
                break;
            case R.id.sku_ok:
                // The toast lists the properties still to choose. Once all are chosen, OK proceeds
                // only while the button is enabled.
                if (!isCheckedAll) {
                    CommonTools.showShortToast(mContext, ruleSelectStr);
                    return;
                }
                if (mOKBtn.isEnabled()) {
                    // The spinner stays up and the button stays disabled until urlInterface or the
                    // WebView error callback re-enables it. Otherwise an exception thrown while
                    // setting up the request is turned into a toast here.
                    loading.show();
                    mOKBtn.setEnabled(false);

                    try{
                        addToH5Cart();
                    }catch (Exception e){
                        e.printStackTrace();
                        loading.cancel();
                        mOKBtn.setEnabled(true);
                        CommonTools.showShortToast(mContext, "数据异常");
                    }
                }
                break;
        }
    }

    /**
     * Reads the current count back from the TextView.
     */
    private void selectGoodNum(int i) {
        int value = Integer.parseInt(mSelectNumView.getText().toString());
        // 0 marks out of stock, so the buttons do nothing in that state.
        if (value == 0) {//库存为0
            return;
        }
        value = value + i;
        // The count never drops below 1.
        if (value < 1) {
            CommonTools.showShortToast(mContext, "至少购买一件");
            value = 1;
        }
        // The limit is the purchase cap, lowered to the stock when a cap exists. Stock comes from
        // the chosen SKU, or else the item stock, which stays 0 if it cannot be parsed.
        if (mSKUData != null) {
            int maxValue = mSKUData.getItemPurchaseMax();

            int stockValue = 0;

            if (skuAvailVo != null) {
                stockValue = skuAvailVo.getStockCount();
            } else { //未选择任何规格情况下
                try {
                    stockValue = Integer.parseInt(mSKUData.getStock());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(maxValue>0){
                maxValue = Math.min(maxValue,stockValue);
            }else{
                maxValue = stockValue;
            }

            // Example: cap 5, stock 3 and count 3, then +1 gives 4, which is clamped to 3 with a
            // toast. A limit of 0 or less leaves the count unclamped.
            if (value > maxValue) {
                if (maxValue > 0) {
                    value = maxValue;
                    CommonTools.showShortToast(mContext, "超出购买数量");
                }
            }
        }

        mSelectNumView.setText(value+"");
    }

    //添加购物车 调H5接口
    private void addToH5Cart() throws Exception {
        // Making the stub visible inflates its layout, so the WebView can only be found after this
        // call.
        mViewStub.setVisibility(View.VISIBLE);
        mWebView = (WebView) v.findViewById(R.id.item_webview);

        WebViewUtils.setupWebView(mWebView, mContext);

        // The WebView stays hidden; it only drives the H5 add-to-cart request.
        mWebView.setVisibility(View.GONE);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                FilterUrl filterUrl = new FilterUrl(mContext, urlInterface, 0);
                filterUrl.rulesParsing(url, view);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loading.cancel();
                mOKBtn.setEnabled(true);
                CommonTools.showShortToast(mContext, "数据异常");
            }
        });

        // Relies on skuAvailVo having matched. If it is null the call throws, and onClick's catch
        // turns that into the error toast.
        String url = URIConstants.getH5AddCartGood(itemBo.getItemType(),skuAvailVo.getOutItemId(), mSelectNumView.getText().toString());
        mWebView.loadUrl(url);
    }

    /**
     * Receives the parsed H5 result. It always clears the spinner and re-enables OK, closes the
     * popup only on error code 0, and always shows the result text.
     */
    FilterUrl.FilterParamInterface urlInterface = new FilterUrl.FilterParamInterface() {
        @Override
        public void filterParam(FilterParseInfo info) {
            loading.cancel();
            mOKBtn.setEnabled(true);
            if (info.getErrorCode() == 0) {
                dismiss();
            }
            CommonTools.showShortToast(mContext, info.getResultValue());
        }
    };

    /**
     * 根据选择的属性，去匹配实际的item获取库存，价格等信息
     *
     * @param key 示例："产品颜色:基础青色;产品尺码:M"
     */
    public SkuAvailable getRealSku(String key) {
        // Returns null when no data is loaded, availSku is empty, the key is absent or parsing
        // fails; every failure is caught and printed.
        if (mSKUData != null && !StringUtils.isEmpty(mSKUData.getAvailSku())) {
            try {
                JSONObject jsonObject = new JSONObject(mSKUData.getAvailSku());

                if (jsonObject.has(key)) {
                    String value = jsonObject.getString(key);
                    Gson gson = new Gson();
                    // The entry value is parsed again with Gson into a SkuAvailable.
                    return gson.fromJson(value, SkuAvailable.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void dismiss() {
        // Also restores the activity's opacity, the counterpart of the dimming in showAtLocation.
        super.dismiss();
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
    }
}
