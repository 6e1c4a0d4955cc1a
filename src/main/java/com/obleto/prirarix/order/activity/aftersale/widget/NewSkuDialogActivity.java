/*
 * Shows a dialog-like activity, docked to the bottom of the screen, where the user picks a
 * replacement SKU along one or two option dimensions and returns the choice to the caller. The
 * item attributes arrive as a serialized response. The JSON map of available SKUs is parsed into
 * combination entries, and the option groups become one button list per dimension, each in a
 * wrapping flexbox RecyclerView. Tapping a value in one dimension marks it selected, narrows the
 * other dimension to values that form a parsed combination with it, and refreshes the image, the
 * summary text and the submit state. When opened from the return-reason flow, the combination the
 * user already has is greyed out and cannot be submitted.
 */
package com.obleto.prirarix.order.activity.aftersale.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.entity.AvailSkuBo;
import com.obleto.prirarix.order.entity.ItemAttrResponse;
import com.obleto.prirarix.order.entity.ItemAttrResponse.ItemAttrBo;
import com.obleto.prirarix.order.entity.ItemAttrResponse.SkuBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.base.BaseActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class NewSkuDialogActivity extends BaseActivity {
    /**
     * Log tag for the stock diagnostics written in buildSkuLists.
     */
    private static String TAG = NewSkuDialogActivity.class.getSimpleName();
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R2.id.iv_sku_img)
    ImageView mIvSkuImg;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_choose_sku)
    TextView mTvChooseSku;
    @BindView(R2.id.tv_model)
    TextView mTvModel;
    @BindView(R2.id.rv_mode)
    RecyclerView mRvMode;
    @BindView(R2.id.ll_size)
    LinearLayout mLlSize;
    @BindView(R2.id.tv_size)
    TextView mTvSize;
    @BindView(R2.id.rv_size)
    RecyclerView mRvSize;
    @BindView(R2.id.tv_choose_mode)
    TextView mTvChooseMode;
    @BindView(R2.id.tv_choose_size)
    TextView mTvChooseSize;
    /**
     * Read from the launch intent; its sku part becomes itemAttr, which supplies the option
     * groups, the availSku JSON, the stock, the price and the main image.
     */
    private ItemAttrResponse response;
    private ItemAttrBo itemAttr;
    /**
     * outItemId of the last tapped button; it stays null until a tap and is returned as the
     * outItemId extra.
     */
    private String selectedOutItemId;
    /**
     * One entry per key of the availSku JSON, that is one per concrete combination, with mode and
     * size already cut from the key; these same objects are later put into the filtered lists, so
     * select and reason flags set on them persist across filtering.
     */
    private List<AvailSkuBo> availSkuList;
    /**
     * Unfiltered button entries built from the first and second option group; sizeList stays empty
     * for single-group items, which is how refreshSelection tells the one- and two-dimension
     * layouts apart.
     */
    private List<AvailSkuBo> modeList;
    private List<AvailSkuBo> sizeList;
    private CommonBaseQuickAdapter<AvailSkuBo, BaseViewHolder> modeAdapter;
    private CommonBaseQuickAdapter<AvailSkuBo, BaseViewHolder> sizeAdapter;
    /**
     * Mode and size label texts joined by one space, rebuilt on every refreshSelection call and
     * returned as the chooseSku extra.
     */
    private String chooseSku;
    private String selectedImage;
    //是否是从退货原因页面进来的
    private int isReason;
    //原来选择的大小、尺寸
    String originMode = "";
    String originSize = "";
    //过滤后的
    private List<AvailSkuBo> filteredModeList;
    /**
     * Both filtered lists are the list objects handed to the adapters, so the filter methods clear
     * and refill them in place instead of assigning new lists.
     */
    private List<AvailSkuBo> filteredSizeList;
    /**
     * Text of the currently held spec, expected as two label:value parts separated by two spaces;
     * initView cuts originMode and originSize from it.
     */
    private String itemModel;

    /**
     * Launches with request code 1001, so the caller's onActivityResult sees that code together
     * with the extras set on submit; initView reads response back with getSerializableExtra.
     */
    public static void start(Activity context, ItemAttrResponse response, int isReason, String itemModel) {
        Intent intent = new Intent(context, NewSkuDialogActivity.class);
        intent.putExtra("response", response);
        intent.putExtra("isReason", isReason);
        intent.putExtra("itemModel", itemModel);
        context.startActivityForResult(intent, 1001);
    }

    /**
     * Makes the window 505dp tall and as wide as the display, docked at the bottom, then reads the
     * extras. Parsing must run before refreshSelection and the two list setups, because it assigns
     * itemAttr, sizeList and the filtered lists that those steps use.
     */
    @Override
    public void initView() {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = CommonTools.dpToPx(505);
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        if (getIntent() != null) {
            response = (ItemAttrResponse) getIntent().getSerializableExtra("response");
            isReason = getIntent().getIntExtra("isReason", 0);
            itemModel = getIntent().getStringExtra("itemModel");
        }
        parseAvailSku(response);
        if (StringUtils.isNotEmptyObject(itemModel)) {
            // Example: "Color:red  Size:M" splits on the double space into "Color:red" and
            // "Size:M", giving originMode "red" and originSize "M"; a missing part or a missing
            // colon leaves that value empty.
            String[] split = itemModel.split("  ");
            String[] split1 = split[0].split(":");
            if (split1.length > 1) {
                originMode = split1[1];
            }
            if (split.length > 1) {
                String[] split2 = split[1].split(":");
                if (split2.length > 1) {
                    originSize = split2[1];
                }
            }
        }
        // Passing null shows the main image and the item price, and sets the submit state from the
        // choice labels before any tap.
        refreshSelection(null);
        bindClickListeners();
        initModeList();
        initSizeList();
    }


    @Override
    public int setLayoutId() {
        return R.layout.yj_order_new_sku_dialog;
    }

    /**
     * Binds the size buttons to filteredSizeList in a wrapping left-to-right flexbox. A tap marks
     * only the tapped position as selected, narrows the mode buttons to combinations with that
     * size, and makes the tapped entry the current selection.
     */
    private void initSizeList() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        /* 方向，主轴为水平方向，起点在左端 */
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mRvSize.setLayoutManager(flexboxLayoutManager);
        sizeAdapter = new CommonBaseQuickAdapter<AvailSkuBo, BaseViewHolder>(R.layout.yj_order_sku_item, filteredSizeList) {

            @Override
            public void convertItem(BaseViewHolder helper, AvailSkuBo item) {
                TextView tvSku = helper.getView(R.id.tv_sku);
                tvSku.setText(item.getSize());
                // Stock is checked first. With stock, the entry shows selected or normal styling,
                // and a set reason flag then overrides it to grey and disabled. Without stock, the
                // entry is always grey and disabled. Before filtering, the stock is the item-wide
                // count; after filtering, it is the combination's own stock.
                if (item.getStockCount() > 0) {
                    if (item.isSelect()) {
                        tvSku.setBackgroundResource(R.drawable.shape_14f10d3b_14);
                        tvSku.setTextColor(Cxt.getColor(R.color.bg_F10D38));
                    } else {
                        tvSku.setTextColor(Cxt.getColor(R.color.text_333333));
                        tvSku.setBackgroundResource(R.drawable.round_14_f8f8f8);
                    }
                    //是否是从退换货原因页面进来的
                    if (item.isReason()) {
                        tvSku.setTextColor(Cxt.getColor(R.color.text_ccc));
                        tvSku.setBackgroundResource(R.drawable.round_14_f8f8f8);
                        tvSku.setEnabled(false);
                    } else {
                        tvSku.setEnabled(true);
                    }
                } else {
                    tvSku.setTextColor(Cxt.getColor(R.color.text_ccc));
                    tvSku.setBackgroundResource(R.drawable.round_14_f8f8f8);
                    tvSku.setEnabled(false);
                }
                // The listener is attached again on every bind, and the adapter position is read
                // at tap time, so it matches the list as currently shown.
                CommonTools.setClickListener(tvSku, (Consumer<Object>) o -> {
                    UIUtil.setViewVisibility(mTvChooseSize, UIUtil.ViewState.VISIBLE);
                    mTvChooseSize.setText(tvSku.getText().toString().trim());
                    int currentPosition = helper.getAdapterPosition();
                    for (int i = 0; i < filteredSizeList.size(); i++) {
                        if (i == currentPosition) {
                            filteredSizeList.get(i).setSelect(true);
                        } else {
                            filteredSizeList.get(i).setSelect(false);
                        }
                    }
                    sizeAdapter.notifyDataSetChanged();
                    filterModesBySize(item.getSize());
                    // The entry supplies outItemId and image: before any mode tap it is a sizeList
                    // button carrying the last matching combination's id, and afterwards it is a
                    // parsed combination.
                    refreshSelection(item);
                });
            }
        };
        sizeAdapter.bindToRecyclerView(mRvSize);
        mRvSize.setAdapter(sizeAdapter);
    }

    /**
     * Turns the availSku JSON into availSkuList. The JSON is an object keyed by
     * "group:value;group:value" strings, and each value holds image, stock, price and outItemId.
     * Example: key "c:red;s:M" gives mode "red" and size "M", and a key with one segment yields
     * only a mode. An exception stops the loop but keeps the entries already added, and
     * buildSkuLists still runs. With a null response or sku, nothing else is built.
     */
    private void parseAvailSku(ItemAttrResponse response) {
        availSkuList = new ArrayList<>();
        if (response != null && response.getSku() != null) {
            itemAttr = response.getSku();
            String availSku = itemAttr.getAvailSku();
            if (StringUtils.isNotEmptyObject(availSku)) {
                try {
                    JSONObject jsonObject = new JSONObject(availSku);
                    Iterator<?> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        JSONObject value = jsonObject.optJSONObject(key);
                        AvailSkuBo availSkuBo = new AvailSkuBo();
                        availSkuBo.setSkuSmallImg(value.optString("skuSmallImg"));
                        // optInt yields 0 when stockCount is absent, so such a combination renders
                        // as a disabled button.
                        availSkuBo.setStockCount(value.optInt("stockCount"));
                        availSkuBo.setStockPrice(value.optString("stockPrice"));
                        availSkuBo.setOutItemId(value.optString("outItemId"));
                        if (StringUtils.isNotEmptyObject(key)) {
                            String[] split = key.split(";");
                            if (split.length > 0 && StringUtils.isNotEmptyObject(split[0])) {
                                String[] split1 = split[0].split(":");
                                if (split1.length > 1) {
                                    availSkuBo.setMode(split1[1]);
                                }
                            }
                            if (split.length > 1 && StringUtils.isNotEmptyObject(split[1])) {
                                String[] split1 = split[1].split(":");
                                if (split1.length > 1) {
                                    availSkuBo.setSize(split1[1]);
                                }
                            }
                        }
                        availSkuList.add(availSkuBo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            buildSkuLists();
        }
    }

    /**
     * Builds one button entry per option value. The first sku group is the mode dimension and the
     * second, if present, is the size dimension. Each entry starts with the main image and the
     * item-wide stock, then takes outItemId and image, and with a single group also the stock,
     * from the last parsed SKU with the same value.
     */
    private void buildSkuLists() {
        try {
            modeList = new ArrayList<>();
            sizeList = new ArrayList<>();
            int count = 0;
            // the item is logged when its stock is zero or cannot be parsed; logging failures are ignored
            try {
                // count stays 0 when stock is missing or not numeric, so every button then starts
                // without stock.
                count = Integer.parseInt(itemAttr.getStock());
                if (count == 0) {
                    try {
                        YjLog.appInfoLog(TAG, GsonUtils.toJson(itemAttr));
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
                try {
                    YjLog.appInfoLog(TAG, GsonUtils.toJson(itemAttr));
                } catch (Exception ignored) {
                }
            }
            if (itemAttr != null && !CollectionUtils.isEmpty(itemAttr.getSku())) {
                // Group 0 is the mode dimension. Each of its values gets a button even when no
                // parsed combination matches; such a button keeps the main image and the item-wide
                // stock, and no outItemId is set on it.
                SkuBo modeBo = itemAttr.getSku().get(0);
                List<String> modeValues = modeBo.getpList();
                for (int i = 0; i < modeValues.size(); i++) {
                    AvailSkuBo modeAvailBo = new AvailSkuBo();
                    String modeValue = modeValues.get(i);
                    modeAvailBo.setMode(modeValue);
                    modeAvailBo.setSelect(false);
                    modeAvailBo.setSkuSmallImg(itemAttr.getMainImg());
                    modeAvailBo.setStockCount(count);
                    if (!CollectionUtils.isEmpty(availSkuList)) {
                        for (AvailSkuBo availSkuBo : availSkuList) {
                            String mode = availSkuBo.getMode();
                            if (StringUtils.isNotEmptyObject(mode)) {
                                // Parsed modes are already cut at the colon, so this second split
                                // only changes a value that itself contains a colon.
                                String[] split1 = mode.split(":");
                                if (split1.length > 1) {
                                    mode = split1[1];
                                }
                            }
                            if (modeValue.equals(mode)) {
                                modeAvailBo.setOutItemId(availSkuBo.getOutItemId());
                                modeAvailBo.setSkuSmallImg(availSkuBo.getSkuSmallImg());
                                // With two groups, a single combination's stock would not describe
                                // the whole mode, so the mode keeps the item-wide count until
                                // filtering swaps in combination entries.
                                if (itemAttr.getSku().size() == 1) {
                                    modeAvailBo.setStockCount(availSkuBo.getStockCount());
                                }
                            }
                        }
                    }
                    modeList.add(modeAvailBo);
                }
                String modeName = modeBo.getpName();
                mTvModel.setText(modeName);
                if (itemAttr.getSku().size() > 1) {
                    UIUtil.setViewVisibility(mLlSize, UIUtil.ViewState.VISIBLE);
                    SkuBo sizeBo = itemAttr.getSku().get(1);
                    List<String> sizeValues = sizeBo.getpList();
                    for (int i = 0; i < sizeValues.size(); i++) {
                        AvailSkuBo sizeAvailBo = new AvailSkuBo();
                        String size = sizeValues.get(i);
                        sizeAvailBo.setSize(size);
                        sizeAvailBo.setSelect(false);
                        sizeAvailBo.setSkuSmallImg(itemAttr.getMainImg());
                        // Size buttons keep the item-wide stock here, because group 1 only exists
                        // when there are two dimensions.
                        sizeAvailBo.setStockCount(count);
                        if (!CollectionUtils.isEmpty(availSkuList)) {
                            for (AvailSkuBo availSkuBo : availSkuList) {
                                String sizeUnit = availSkuBo.getSize();
                                if (StringUtils.isNotEmptyObject(sizeUnit)) {
                                    String[] split1 = sizeUnit.split(":");
                                    if (split1.length > 1) {
                                        sizeUnit = split1[1];
                                    }
                                }
                                if (size.equals(sizeUnit)) {
                                    sizeAvailBo.setOutItemId(availSkuBo.getOutItemId());
                                    sizeAvailBo.setSkuSmallImg(availSkuBo.getSkuSmallImg());
                                }
                            }
                        }
                        sizeList.add(sizeAvailBo);
                    }
                    String sizeName = sizeBo.getpName();
                    mTvSize.setText(sizeName);
                } else {
                    UIUtil.setViewVisibility(mLlSize, UIUtil.ViewState.GONE);
                }
            }
            //初始化过滤列表
            filteredModeList = new ArrayList<>();
            filteredSizeList = new ArrayList<>();
            filteredModeList.addAll(modeList);
            filteredSizeList.addAll(sizeList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds filteredModeList from parsed combinations whose size equals value, in modeList
     * order, so the mode buttons then carry each combination's own stock, image, outItemId and
     * flags. In the reason flow, the combination equal to originMode and originSize gets its
     * reason flag, which the adapter renders disabled. Example: combinations red;S, red;M and
     * blue;M with value "M" leave the buttons red and blue, each with its M combination's stock.
     */
    private void filterModesBySize(String value) {
        filteredModeList.clear();
        for (AvailSkuBo availSkuBo : modeList) {
            for (int i = 0; i < availSkuList.size(); i++) {
                String sizeUnit = availSkuList.get(i).getSize();
                if (StringUtils.isNotEmptyObject(sizeUnit)) {
                    String[] split = sizeUnit.split(":");
                    if (split.length > 1) {
                        sizeUnit = split[1];
                    }
                }
                // Combinations with this size are visited once per mode entry, so their reason
                // flag is rewritten with the same result each time; only the one whose mode
                // matches the current entry is added.
                if (value.equals(sizeUnit)) {
                    String mode = availSkuList.get(i).getMode();
                    if (isReason == 1
                            && originMode.equals(mode)
                            && originSize.equals(sizeUnit)) {
                        availSkuList.get(i).setReason(true);
                    } else {
                        availSkuList.get(i).setReason(false);
                    }
                    if (availSkuBo.getMode().equals(mode)) {
                        filteredModeList.add(availSkuList.get(i));
                    }
                }
            }
        }
        // modeAdapter already exists here, because initModeList runs before initSizeList creates
        // the size buttons that call this method.
        modeAdapter.notifyDataSetChanged();
    }

    /**
     * Mirror of filterModesBySize for the size buttons: it keeps parsed combinations whose mode
     * equals value, in sizeList order, and flags the original combination in the reason flow.
     * Callers only invoke it when sizeList is not empty.
     */
    private void filterSizesByMode(String value) {
        filteredSizeList.clear();
        for (AvailSkuBo availSkuBo : sizeList) {
            for (int i = 0; i < availSkuList.size(); i++) {
                String modeUnit = availSkuList.get(i).getMode();
                if (StringUtils.isNotEmptyObject(modeUnit)) {
                    String[] split1 = modeUnit.split(":");
                    if (split1.length > 1) {
                        modeUnit = split1[1];
                    }
                }
                if (value.equals(modeUnit)) {
                    String size = availSkuList.get(i).getSize();
                    if (isReason == 1
                            && originMode.equals(modeUnit)
                            && originSize.equals(size)) {
                        availSkuList.get(i).setReason(true);
                    } else {
                        availSkuList.get(i).setReason(false);
                    }
                    if (availSkuBo.getSize().equals(size)) {
                        filteredSizeList.add(availSkuList.get(i));
                    }
                }
            }
        }
        sizeAdapter.notifyDataSetChanged();
    }

    /**
     * With null, it shows the main image and the formatted item price. With an entry, it sets a
     * fixed label text, stores the entry's outItemId and image for submit and shows that image,
     * leaving the price unchanged. The summary and the submit state always come from the two
     * choice labels, not from the entry.
     */
    private void refreshSelection(AvailSkuBo availSkuBo) {
        if (availSkuBo == null) {
            if (itemAttr != null) {
                selectedImage = itemAttr.getMainImg();
                ImageLoaderUtils.setImageRound(8, itemAttr.getMainImg(), mIvSkuImg);
                mTvPrice.setText(String.format(Cxt.getStr(R.string.rmb_yuan), itemAttr.getPrice()));
            }
        } else {
            mTvChooseSku.setText("\u5df2\u9009\u62e9:");
            mTvChooseSku.setHint("");
            selectedOutItemId = availSkuBo.getOutItemId();
            selectedImage = availSkuBo.getSkuSmallImg();
            ImageLoaderUtils.setImageRound(8, availSkuBo.getSkuSmallImg(), mIvSkuImg);
        }
        String mode = mTvChooseMode.getText().toString().trim();
        String size = mTvChooseSize.getText().toString().trim();
        // Example: labels "red" and "M" give chooseSku "red M"; with an empty size label the
        // result ends in a trailing space.
        chooseSku = mode + " " + size;
        // A non-empty sizeList means two dimensions, so both labels must be filled. In the reason
        // flow, re-choosing exactly originMode and originSize keeps submit disabled: with origin
        // red/M, labels red/M disable it and red/S enable it.
        if (!CollectionUtils.isEmpty(sizeList)) {
            if (isReason == 1 && originMode.equals(mode) && originSize.equals(size)) {
                mTvSubmit.setBackgroundResource(R.drawable.round_bg_cccccc_25dp);
                mTvSubmit.setEnabled(false);
            } else if (StringUtils.isNotEmptyObject(mode) && StringUtils.isNotEmptyObject(size)) {
                mTvSubmit.setBackgroundResource(R.drawable.bg_f10d3b_25);
                mTvSubmit.setEnabled(true);
            } else {
                mTvSubmit.setBackgroundResource(R.drawable.round_bg_cccccc_25dp);
                mTvSubmit.setEnabled(false);
            }
            UIUtil.setViewVisibility(mLlSize, UIUtil.ViewState.VISIBLE);
        } else {
            // Single dimension: only the mode label counts, and in the reason flow re-choosing
            // originMode keeps submit disabled.
            if (isReason == 1 && originMode.equals(mode)) {
                mTvSubmit.setBackgroundResource(R.drawable.round_bg_cccccc_25dp);
                mTvSubmit.setEnabled(false);
            } else if (StringUtils.isNotEmptyObject(mode)) {
                mTvSubmit.setBackgroundResource(R.drawable.bg_f10d3b_25);
                mTvSubmit.setEnabled(true);
            } else {
                mTvSubmit.setBackgroundResource(R.drawable.round_bg_cccccc_25dp);
                mTvSubmit.setEnabled(false);
            }
            UIUtil.setViewVisibility(mLlSize, UIUtil.ViewState.GONE);
        }
    }

    /**
     * Close finishes without calling setResult, so the caller gets RESULT_CANCELED and no extras.
     * Submit returns the last chosen image, the summary text and outItemId with RESULT_OK.
     */
    private void bindClickListeners() {
        CommonTools.setClickListener(mIvClose, (Consumer<Object>) o -> finish());
        CommonTools.setClickListenerWithId(mTvSubmit, 3, (Consumer<Object>) o ->  {
            Intent intent = new Intent();
            // selectedImage is still the main image when no button has been tapped.
            intent.putExtra("skuSmallImg", selectedImage);
            intent.putExtra("chooseSku", chooseSku);
            intent.putExtra("outItemId", selectedOutItemId);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Binds the mode buttons to filteredModeList in the same wrapping flexbox as the size list. A
     * tap selects only that position, narrows the size buttons when a size dimension exists, and
     * passes the entry to refreshSelection.
     */
    private void initModeList() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        /* 方向，主轴为水平方向，起点在左端 */
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mRvMode.setLayoutManager(flexboxLayoutManager);
        modeAdapter = new CommonBaseQuickAdapter<AvailSkuBo, BaseViewHolder>(R.layout.yj_order_sku_item, filteredModeList) {
            @Override
            public void convertItem(BaseViewHolder helper, AvailSkuBo item) {
                TextView tvSku = helper.getView(R.id.tv_sku);
                tvSku.setText(item.getMode());
                // Same styling rules as the size buttons. In the two-group case, a mode's stock is
                // the item-wide count until a size tap replaces the entries with combinations.
                if (item.getStockCount() > 0) {
                    if (item.isSelect()) {
                        tvSku.setBackgroundResource(R.drawable.shape_14f10d3b_14);
                        tvSku.setTextColor(Cxt.getColor(R.color.bg_F10D38));
                    } else {
                        tvSku.setTextColor(Cxt.getColor(R.color.text_333333));
                        tvSku.setBackgroundResource(R.drawable.round_14_f8f8f8);
                    }
                    //是否是从退换货原因页面进来的
                    if (item.isReason()) {
                        tvSku.setTextColor(Cxt.getColor(R.color.text_ccc));
                        tvSku.setBackgroundResource(R.drawable.round_14_f8f8f8);
                        tvSku.setEnabled(false);
                    } else {
                        tvSku.setEnabled(true);
                    }
                } else {
                    tvSku.setTextColor(Cxt.getColor(R.color.text_ccc));
                    tvSku.setBackgroundResource(R.drawable.round_14_f8f8f8);
                    tvSku.setEnabled(false);
                }
                CommonTools.setClickListener(tvSku, (Consumer<Object>) o -> {
                    UIUtil.setViewVisibility(mTvChooseMode, UIUtil.ViewState.VISIBLE);
                    mTvChooseMode.setText(tvSku.getText().toString().trim());
                    int currentPosition = helper.getAdapterPosition();
                    for (int i = 0; i < filteredModeList.size(); i++) {
                        if (i == currentPosition) {
                            filteredModeList.get(i).setSelect(true);
                        } else {
                            filteredModeList.get(i).setSelect(false);
                        }
                    }
                    modeAdapter.notifyDataSetChanged();
                    // Skipped for single-group items, where sizeList is empty and the size row is
                    // hidden.
                    if (!CollectionUtils.isEmpty(sizeList)) {
                        filterSizesByMode(item.getMode());
                    }
                    refreshSelection(item);
                });
            }
        };
        modeAdapter.bindToRecyclerView(mRvMode);
        mRvMode.setAdapter(modeAdapter);
    }

}
