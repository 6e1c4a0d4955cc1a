/*
 * Shows a brand card for a search keyword and opens the brand page on click. loadBrand fetches the
 * brand for a keyword, and bindBrandList binds the first brand of a local list. Both end in
 * bindBrand, which shows a brand only when its online item count is above zero. Every outcome goes
 * through onBrandResult, which records brandShown, notifies the callback and disposes the request
 * handle. Clicks send a report event and open the brand page with the id stored in the view tag.
 * Detaching cancels an in-flight request and flags it, and attaching again restarts it with the
 * saved keyword.
 */
package com.obleto.prirarix.item.view.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.RoundAngleImageView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.BrandBo;
import com.obleto.prirarix.item.utils.RequestUtils;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.item.view.search.element.kt.PointManager;
import com.obleto.prirarix.item.view.search.widget.filter.FilterPickManager;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 显示品牌信息
 * <p>
 * 备注：只显示在线品牌信息
 */
public class SearchBrandView extends ConstraintLayout implements View.OnClickListener {

    public TextView brandNameTv;
    public TextView onlineGoodsTv;
    public RoundAngleImageView brandLogoIv;
    public View enterBtn;
    /**
     * The keyword of the last load or bind. loadBrand compares against it to skip repeats, and a
     * failed result clears it when a callback is set.
     */
    public String brandKeyword;
    public IBrandCallback brandCallback;
    /**
     * Set when the request subscribes and nulled by onBrandResult or detach; it is non-null only
     * while a fetch is pending.
     */
    public Disposable requestDisposable;
    public boolean brandShown = false;
    /**
     * Passed to PointManager and FilterPickManager as the channel type in the click report.
     */
    public int filterType;


    public SearchBrandView(@NonNull Context context) {
        this(context, null);
    }

    public SearchBrandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBrandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.yj_item_act_search_brand, this, true);
        brandNameTv = findViewById(R.id.brandNameTv);
        onlineGoodsTv = findViewById(R.id.onlineGoodsTv);
        brandLogoIv = findViewById(R.id.brandLogoIv);
        enterBtn = findViewById(R.id.brand_enter_btn);

        // The whole card is the click target, bound through a throttled click helper so rapid taps
        // are filtered.
        ViewModifyUtils.bindThrottledClick(this, this);

        enterBtn.setBackground(new ShapeBuilder().radius(13)
                .stroke(R.color.white, 0.25f).build());
    }


    private void setBrandName(String brandName) {
        // A null or empty name leaves the previous text in place.
        if (brandNameTv != null && !TextUtils.isEmpty(brandName)) {
            brandNameTv.setText(brandName);
        }
    }

    private void setOnlineGoodsNum(int onlineGoodsNum) {
        if (onlineGoodsTv == null) {
            return;
        }

        final SpanUtils spanUtils = new SpanUtils();
        // Example: 25 online items show "在售商品", a 6dp space, then "25".
        spanUtils.append("在售商品")
                .appendSpace(PhoneUtils.dpToPx(getContext(), 6f))
                .append(String.valueOf(onlineGoodsNum));

        onlineGoodsTv.setText(spanUtils.create());
    }

    public void resetBrand() {
        brandShown = false;
        brandKeyword = null;
    }

    public boolean isBrandShown() {
        return brandShown;
    }

    public final void setHeadBackground(String headImage) {
        if (TextUtils.isEmpty(headImage)) {
            return;
        }
        // The head image is checked only for being non-empty; the fixed brand background drawable
        // is used, not the image itself.
        setBackgroundResource(R.drawable.ic_search_brand_bg);
    }

    public final void bindBrand(@Nullable IBrand brand) {
        // A null brand or one with zero or fewer online items counts as a failure, so the card
        // reports no brand.
        if (brand == null || brand.getOnlineItemNum() <= 0) {
            onBrandResult(false);
            return;
        }
        // The id is boxed into the tag here and unboxed again in onClick.
        setTag(brand.getBrandId());

        setBrandName(brand.getBrandName());
        setOnlineGoodsNum(brand.getOnlineItemNum());
        setHeadBackground(brand.getBrandHeadImg());

        String logoImg = brand.getBrandLogoImg();
        loadLogo(logoImg);

        onBrandResult(true);
    }

    public final void loadLogo(String logoImg) {
        // Returns only when both the view and the url are missing; a missing url alone still
        // reaches the loader with the placeholder.
        if (brandLogoIv == null && TextUtils.isEmpty(logoImg)) {
            return;
        }
        ImageLoaderUtils.loadImg(logoImg, brandLogoIv, R.drawable.placeholde_square);
    }


    @Override
    public void onClick(View v) {
        try {
            // Before any bind the tag is null, so unboxing throws; the catch below turns that into
            // a logged stack trace and no navigation.
            int brandId = (int) getTag();
            YjReportEvent.others()
                    .putValue("page_id", PointManager.getSharedInstance().getChannelCode(filterType))
                    .putValue("point_id", PointManager.getSharedInstance().getTopResourcePoint().getName())
                    .putValue("point_value", PointManager.getSharedInstance().getTopResourcePoint().idForChannelType(filterType))
                    .putValue("action_name", "btn_顶部资源位")
                    .putValue("keyword", brandKeyword)
                    .withResourceId(""+brandId)
                    .putValue("resource_type", "品牌馆")
                    .putValue("resource_name", brandNameTv.getText().toString())
                    .putValue("filter_condition", FilterPickManager.getInstance().getFilterCondition(filterType))
                    .send();
            // The brand page opens only after the report is sent; an exception in the report skips
            // it.
            ACTLaunch.getInstance().openBrandPage(brandId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onBrandResult(boolean success) {
        this.brandShown = success;

        if (this.brandCallback != null) {
            // A failure clears the keyword, so the next loadBrand with the same keyword fetches
            // again instead of replaying the failure; this happens only when a callback is set.
            if (!success) {
                resetBrand();
            }
            this.brandCallback.onResult(success);
        }

        // Disposing here also marks the fetch as finished, so a later loadBrand with the same
        // keyword takes the replay branch.
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }


    // region 对外部开放的接口 -----------------------------------------------------------------------------------------------------
    public interface IBrandCallback {
        void onResult(boolean isSuccess);
    }

    public interface IBrand {
        int getBrandId();

        String getBrandName();

        int getOnlineItemNum();

        String getBrandHeadImg();

        String getBrandLogoImg();
    }

    /**
     * 根据关键字去加载品牌
     */
    public void loadBrand(String keyword, IBrandCallback brandCallback) {

        // The callback is swapped first, so a replayed result or a pending request reports to the
        // newest caller.
        this.brandCallback = brandCallback;

        // The same keyword replays the last result without a request, or waits for the pending
        // request to report to the new callback. A different keyword replaces the pending request.
        if (requestDisposable != null) {
            if (TextUtils.equals(keyword, brandKeyword)) {
                return;
            }
            requestDisposable.dispose();
            requestDisposable = null;
        } else if (TextUtils.equals(keyword, brandKeyword)) {
            onBrandResult(this.brandShown);
            return;
        }

        // Stored before the request starts so onAttachedToWindow can restart it with the same
        // keyword.
        this.brandKeyword = keyword;

        RequestUtils.request(BaseYJConstants.brandSearchUrl(keyword),
                BrandBo.class, new BaseYJSubscriber<BrandBo>() {
                    @Override
                    public void doNext(BrandBo body) {
                        applyBrand(SearchBrandView.this, body.getData());
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        applyBrandResult(SearchBrandView.this, false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Routed through the static helper so the handle is stored as soon as the
                        // request subscribes, which lets loadBrand, onBrandResult and detach
                        // cancel it.
                        setRequestDisposable(SearchBrandView.this, d);
                    }
                });
    }

    /**
     * 绑定本地品牌数据
     */
    public void bindBrandList(String keyword, List<SearchItemBo.BrandInfo> brandList, IBrandCallback brandCallback) {
        // No request is made; the keyword is stored so a later loadBrand with the same keyword
        // replays this result.
        this.brandKeyword = keyword;
        this.brandCallback = brandCallback;
        if (brandList == null || brandList.isEmpty()) {
            onBrandResult(false);
        } else {
            bindBrand(brandList.get(0));
        }
    }

    /**
     * 设置回调接口
     */
    public void setBrandCallback(IBrandCallback brandCallback) {
        this.brandCallback = brandCallback;
    }

    /**
     * 设置筛选的类型
     */
    public void setFilterType(int type) {
        this.filterType = type;
    }

    /**
     * True only when detaching cancelled a pending brand request.
     */
    private boolean reloadOnAttach = false;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
            // Only an interrupted request is resumed later; a finished one is not reloaded.
            reloadOnAttach = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (reloadOnAttach) {
            reloadOnAttach = false;
            String keyword = brandKeyword;
            // The keyword is nulled first; otherwise loadBrand would see the same keyword with no
            // pending request and replay the stale brandShown instead of fetching.
            brandKeyword = null;
            loadBrand(keyword, brandCallback);
        }
    }
    // endregion 对外部开放的接口 ---------------------------------------------------------------------------------------------------

    // region 请求返回数据时回调的方法
    public static void applyBrand(SearchBrandView view, IBrand brand) {
        // Called from the request subscriber; bindBrand decides between showing the brand and
        // reporting failure.
        view.bindBrand(brand);
    }

    public static void applyBrandResult(SearchBrandView view, boolean result) {
        view.onBrandResult(result);
    }
    // endregion 请求返回数据时回调的方法

    // region 底层调用
    public static Disposable setRequestDisposable(SearchBrandView view, Disposable d) {
        // Returns the same handle it stores, so a caller can keep using it.
        view.requestDisposable = d;
        return d;
    }
    // endregion 底层调用
}
