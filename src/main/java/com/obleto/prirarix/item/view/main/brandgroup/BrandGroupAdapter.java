/*
 * Shows one group of brands as a looping, auto-scrolling ViewPager2 carousel inside a list
 * adapter, with a sliding indicator bar and a product row for each brand. The constructor runs
 * prepareBrands. It drops brands without a background image and pads the shared brands list with a
 * copy of the last brand in front and the first brand at the end. The inner BrandAdapter pages
 * over that padded list. The first onBindDataForViews wires up the pager, indicator, page callback
 * and touch listener, and later binds only reset the root padding. Auto-scroll is a task reposted
 * on the pager every four seconds while autoScrolling is set, and currentPosition, updated on page
 * selection, drives the loop jumps and exposure reporting.
 */
package com.obleto.prirarix.item.view.main.brandgroup;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.BrandsManageResponse;
import com.obleto.prirarix.personalized.bo.IndexSuperBrandItemRO;
import com.obleto.prirarix.personalized.bo.ItemBrandInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 单组品牌样式的容器
 */
public class BrandGroupAdapter extends AbstractViewAdapter<BrandsManageResponse> {
    /**
     * Filtered brands plus, when there are two or more, a wrap-around copy at each end. The list
     * is shared with BrandAdapter, the pager callback and the auto-scroll task, so its indexes are
     * pager positions.
     */
    public List<ItemBrandInfo> brands = new ArrayList<>();
    /**
     * Cleared by the first bind so the pager adapter and listeners are created only once; later
     * binds only update the padding.
     */
    public boolean needInit = true;
    public ViewGroup rootLayout;
    public ViewPager2 viewPager;
    public View indicatorView;
    public Fragment fragment;
    public BrandAdapter brandAdapter;
    public WebUrlImpl urlHandler;
    /**
     * Last position passed to onPageSelected, -1 until a page is selected; read by the idle-state
     * loop jump and by reportFirstBrand.
     */
    public int currentPosition = -1;
    /**
     * Guards the auto-scroll loop: start and stop flip it, and autoScrollTask reposts itself only
     * while it is true.
     */
    public boolean autoScrolling = false;
    /**
     * Scales a design-size value through ViewModifyUtils; used for the pager height check, the
     * logo size and the flag height.
     */
    public int scaleDp(int size) {
        return ViewModifyUtils.scaleValueWithDesign(size);
    }
    /**
     * prepareBrands must run before addData, so brands is already filled and the entries with
     * empty backgrounds are already gone from the response handed to the base adapter.
     */
    public BrandGroupAdapter(Context context, BrandsManageResponse brandsResponse, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        brandsResponse = prepareBrands(brandsResponse);
        addData(brandsResponse, true);
    }
    /**
     * Lets reportFirstBrand send one exposure until an empty state resets it.
     */
    public boolean reported = false;

    @NonNull
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoScrolling) {
                int currentPosition = viewPager.getCurrentItem();
                int nextPosition = currentPosition + 1;
                if (nextPosition > brands.size() - 1) {
                    nextPosition = 0;
                }
                viewPager.setCurrentItem(nextPosition);
                viewPager.postDelayed(this, 4000);
            }
        }
    };
    /**
     * Needs more than one entry in brands and no loop already running, so repeated calls from
     * bind, touch-up and resume never post the task twice.
     */
    public final synchronized void startAutoScroll() {
        if (viewPager != null && brands.size() > 1 && !autoScrolling) {
            autoScrolling = true;
            viewPager.postDelayed(autoScrollTask, 4000);
        }
    }
    /**
     * Clearing the flag also stops a run already dequeued from reposting, and removeCallbacks
     * drops the pending one.
     */
    public final synchronized void stopAutoScroll() {
        if (viewPager != null && autoScrolling) {
            autoScrolling = false;
            viewPager.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Iterates a copy so entries can be removed from data.getData() inside the loop without a
     * concurrent-modification failure. When the list has no entries, brands is left as it was.
     */
    public BrandsManageResponse prepareBrands(BrandsManageResponse data) {
        if (CollectionUtils.isNotEmpty(data.getData())) {
            List<ItemBrandInfo> inputList = new ArrayList<>();
            inputList.addAll(data.getData());
            brands.clear();
            for (ItemBrandInfo brand: inputList) {
                String bg = brand.getBackgroundImg();
                if (TextUtils.isEmpty(bg)) {
                    data.getData().remove(brand);
                } else {
                    brands.add(brand);
                }
            }
            // Example: input A, B with an empty background, C leaves the data list as A, C and
            // brands as C, A, C, A. The end copies let the pager swipe past either edge. With one
            // valid brand no copies are added.
            if (brands.size() > 1) {
                ItemBrandInfo leftMost = brands.get(0);
                ItemBrandInfo rightMost = brands.get(brands.size() - 1);
                brands.add(0, rightMost);
                brands.add(leftMost);
            }
            inputList.clear();
        }
        return data;
    }

    @Override
    public void onBindDataForViews(@NotNull ViewHolder holder, BrandsManageResponse data, int viewType) {
        // The same 12 dp margin sets the root padding and is subtracted twice from the screen
        // width in the pager height.
        int margin = PhoneUtils.dpToPx(getContext(), 12f);
        // With no brands the views are still cached, but no adapter or callbacks are attached, so
        // the pager stays empty.
        if (this.rootLayout == null || needInit) {
            needInit = false;
            this.rootLayout = (ViewGroup) holder.getView(R.id.layout_root);
            this.viewPager = (ViewPager2) holder.getView(R.id.viewpager);
            holder.getView(R.id.vIndicator_layout);
            indicatorView = holder.getView(R.id.vIndicator);
            if (hasBrands()) {
                urlHandler = new WebUrlImpl(fragment);
                brandAdapter = new BrandAdapter(getContext(), brands);
                int brandCount = brands.size();
                int segment = PhoneUtils.dpToPx(getContext(), 15f);
                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    // Once a swipe settles on a copy, jumps without animation to the real page it
                    // mirrors: 0 goes to count-2 (the last real brand) and count-1 goes to 1 (the
                    // first). Example with count 4: resting on 3 moves to 1.
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        int count = brandAdapter.getItemCount();
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            if (count > 1) {
                                if (currentPosition == 0) {
                                    viewPager.setCurrentItem(count - 2, false);
                                } else if (currentPosition == count - 1) {
                                    viewPager.setCurrentItem(1, false);
                                }
                            }
                        }
                    }
                    // Maps copy positions to their real counterparts, then subtracts one so real
                    // pages start at 0, and slides the thumb by segment pixels per page plus the
                    // drag fraction. Example with count 4 and segment 45 px: position 2 at offset
                    // 0.5 gives (1 + 0.5) * 45 = 67.5 px; position 0 maps to 2, then 1, giving 45
                    // px.
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        int count = brandAdapter.getItemCount();
                        int tempPosition = position;
                        if (position == 0) {
                            tempPosition = count - 2;
                        } else if (position == count-1) {
                            tempPosition = 1;
                        }
                        tempPosition--;
                        float exp = segment * (tempPosition + positionOffset);
                        indicatorView.setTranslationX(exp);
                    }
                    // position indexes the padded list, so landing on a copy reports the brand it
                    // mirrors; the bounds check keeps the lookup inside brands.
                    @Override
                    public void onPageSelected(int position) {
                        currentPosition = position;
                        if (hasBrands() && position < brands.size()) {
                            BrandsReport.INSTANCE.reportBrandExpose(brands.get(position).getMainTitle());
                        }
                    }
                });

                int rawHeight = scaleDp(200);
                int diff = 0;
                // 缩放后的高度小于 200dp 时额外加高 10dp
                if (rawHeight < PhoneUtils.dpToPx(getContext(), 200f)) {
                    diff = PhoneUtils.dpToPx(getContext(), 10f);
                }
                // Keeps a 351:200 width-to-height ratio for the screen width minus both side
                // margins. Example: a 1080 px screen with a 36 px margin gives (1080 - 72) * 200 /
                // 351 = 574 px after integer division, plus diff.
                int targetHeight = (PhoneUtils.getScreenWidth(getContext()) - margin * 2) * 200 / 351 + diff;
                viewPager.getLayoutParams().height = targetHeight;
                viewPager.setAdapter(brandAdapter);
                // Starts on position 1, the first real brand, because position 0 holds the copy of
                // the last one.
                if (brandCount > 1) {
                    viewPager.setCurrentItem(1, false);
                }
                holder.getView(R.id.vIndicator_layout).setVisibility(brandCount > 1 ? View.VISIBLE : View.GONE);
                // The track gets one segment per real brand. The two copies are subtracted when
                // padding was added, so C,A,C,A gives two segments, which matches the thumb
                // offsets from onPageScrolled.
                holder.getView(R.id.vIndicator_layout).getLayoutParams().width = segment * (brandCount > 1 ? brandCount - 2 : brandCount);
                Drawable indicatorBg = new ShapeBuilder().solid(R.color.c_ffffff_50).radius(1).build();
                holder.getView(R.id.vIndicator_layout).setBackground(indicatorBg);
                Drawable indicatorThumbBg = new ShapeBuilder().solid(R.color.bg_ffffff).radius(1).build();
                holder.getView(R.id.vIndicator).setBackground(indicatorThumbBg);
                // Begins the four-second loop only after the adapter and start page are set, so
                // the first tick moves from a real page.
                startAutoScroll();
                // Child 0 of ViewPager2 is its inner RecyclerView, which gets the raw touches.
                // Pressing or dragging pauses auto-scroll and lifting or cancelling resumes it.
                // Returning false leaves the event to the pager so swiping still works.
                viewPager.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_MOVE:
                            case MotionEvent.ACTION_DOWN:
                                stopAutoScroll();
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                startAutoScroll();
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            }
        }
        // Runs on every bind: bottomLineType 1 adds the 12 dp margin below the group as well as
        // above it.
        if (this.rootLayout != null) {
            if (data != null && data.getBottomLineType() == 1) {
                this.rootLayout.setPadding(0, margin, 0, margin);
            } else {
                this.rootLayout.setPadding(0, margin, 0, 0);
            }
        }
    }

    /**
     * Counts padded entries, so it is true whenever at least one brand kept its background image.
     */
    public final boolean hasBrands() {
        return brands.size() > 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.yj_item_item_home_brand_group;
    }

    /**
     * Wrappers for outside callers; the guards in startAutoScroll and stopAutoScroll still apply.
     */
    public void resumeAutoScroll() {
        startAutoScroll();
    }

    public void pauseAutoScroll() {
        stopAutoScroll();
    }
    /**
     * Sends one exposure for the page currently shown. When brands or the base data list is empty,
     * reported is cleared so a later call can report again. While currentPosition is still -1, the
     * flag is set without anything being reported.
     */
    public void reportFirstBrand() {
        if (!hasBrands() || !CollectionUtils.isNotEmpty(getDataList())) {
            reported = false;
            return;
        }
        if (!reported) {
            if (currentPosition >= 0 && currentPosition < brands.size()) {
                BrandsReport.INSTANCE.reportBrandExpose(brands.get(currentPosition).getMainTitle());
            }
            reported = true;
        }
    }

    /**
     * Pages over the padded list shared with the outer adapter. As an inner class it reads outer
     * state such as urlHandler and scaleDp.
     */
    public class BrandAdapter extends RecyclerView.Adapter<ViewHolder> {
        public Context context;
        public List<ItemBrandInfo> items;
        public boolean hasMultiple = false;
        public BrandAdapter(Context context, List<ItemBrandInfo> data) {
            new ArrayList<>();
            this.context = context;
            this.items = data;
            // Fixed at construction; onCreateViewHolder uses it to choose between the single and
            // the multiple layout for every page.
            hasMultiple = data.size() > 1;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Rebuilds the label and product rows on each bind; removeAllViews keeps recycled
            // holders from stacking old children.
            ItemBrandInfo obj = items.get(position);
            String bg = obj.getBackgroundImg();
            String logoImg = obj.getLogoImg();
            String flagImg = obj.getBrandNoemaImg();
            String name = obj.getMainTitle();
            List<String> labels = new ArrayList<>();
            labels.add(obj.getBenefit());
            List<IndexSuperBrandItemRO> productImgs = new ArrayList<>();
            productImgs.addAll(obj.getItemList());
            ImageLoaderUtils.setImageRound(6f, bg, holder.getView(R.id.brand_bg), R.drawable.placeholde_rectangle);
            ImageView logoImgView = holder.getView(R.id.brand_logo);
            ViewModifyUtils.setLayoutSize(logoImgView, scaleDp(40),scaleDp(40), false);
            ImageLoaderUtils.setImageRound(4f, logoImg, logoImgView);
            ImageLoaderUtils.loadImg(flagImg, holder.getView(R.id.brand_flag), 0, scaleDp(20),0);
            ((TextView)holder.getView(R.id.brand_name)).setText(name);
            // urlHandler is created before this adapter, and the null check only skips navigation;
            // the click is reported either way, with an empty item id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (urlHandler != null) {
                        urlHandler.handleUrl(null, obj.getInteractiveUrlStr());
                    }
                    BrandsReport.INSTANCE.reportBrandClick(obj.getMainTitle(), "");
                }
            });
            LinearLayout labelEntry = holder.getView(R.id.brand_label);
            labelEntry.removeAllViews();
            // labels holds only the benefit text, so each page gets one pill.
            for (String label: labels) {
                int labelHorizontalPadding = PhoneUtils.dpToPx(getContext(), 6f);
                TextView tv = new TextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        PhoneUtils.dpToPx(getContext(), 14f)
                );
                params.setMarginEnd(PhoneUtils.dpToPx(getContext(),8f));
                tv.setLayoutParams(params);
                tv.setText(label);
                tv.setTextColor(Cxt.getColor(R.color.bg_FFFFFF));
                tv.setTextSize(10);
                tv.setPadding(labelHorizontalPadding, 0,labelHorizontalPadding,0);
                Drawable bgD = new ShapeBuilder().solid(R.color.c_ffffff_30).radius(7).build();
                tv.setBackground(bgD);
                labelEntry.addView(tv);
            }

            final int ITEM_SIZE = 4;
            LinearLayout subLayout = holder.getView(R.id.brand_item_list);
            subLayout.removeAllViews();
            // Sizes product columns for four per row. The image width is 72/375 of the screen
            // width, and the space between columns is what remains after four 12 dp margins, split
            // three ways. Example: a 1080 px screen with a 36 px margin gives a 207 px image and
            // (1080 - 144 - 828) / 3 = 36 px of space.
            int mImgSize = PhoneUtils.getScreenWidth(BrandGroupAdapter.this.getContext()) * 72 / 375;
            int mItemMargin = PhoneUtils.dpToPx(BrandGroupAdapter.this.getContext(), 12f);
            int mSpace = (PhoneUtils.getScreenWidth(BrandGroupAdapter.this.getContext()) - mItemMargin * 4 - mImgSize * ITEM_SIZE) / (ITEM_SIZE - 1);
            // Each product in the list gets a column, whatever the count; the last column drops
            // its end margin.
            for (int i = 0; i < productImgs.size(); i++) {
                IndexSuperBrandItemRO item = productImgs.get(i);
                LinearLayout itemLayout = new LinearLayout(getContext());
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                );
                itemLayoutParams.setMarginEnd(i == productImgs.size() -1 ? 0 : mSpace);
                itemLayout.setLayoutParams(itemLayoutParams);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                ImageView imageView = new ImageView(BrandGroupAdapter.this.getContext());
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                        mImgSize, mImgSize
                );
                imageView.setLayoutParams(imageParams);
                // Margins go on the params object already attached to the image, giving a 6 dp gap
                // under it.
                imageParams.setMargins(0,0,0,PhoneUtils.dpToPx(BrandGroupAdapter.this.getContext(), 6f));
                itemLayout.addView(imageView);
                ImageLoaderUtils.setImageRound(6f, item.getItemImgSmall(), imageView);

                TextView realPriceView = new TextView(getContext());
                LinearLayout.LayoutParams realPriceParams = new LinearLayout.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                );

                realPriceParams.setMarginEnd(PhoneUtils.dpToPx(getContext(),1f));
                realPriceView.setLayoutParams(realPriceParams);
                realPriceView.setTextColor(Cxt.getColor(R.color.bg_FFFFFF));
                realPriceView.setTextSize(12);
                itemLayout.addView(realPriceView);
                realPriceView.setText("\uffe5" + CommonTools.trimTrailingZeros(item.getItemPrice()));

                TextView vipPriceView = new TextView(getContext());
                LinearLayout.LayoutParams vipPriceParams = new LinearLayout.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                );
                vipPriceView.setLayoutParams(vipPriceParams);
                vipPriceView.setTextColor(Cxt.getColor(R.color.c_ffffff_60));
                vipPriceView.setTextSize(12);
                itemLayout.addView(vipPriceView);
                // setFlags replaces the paint's existing flags, so anti-aliasing is added back
                // alongside the strike-through.
                vipPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                vipPriceView.setText("\uffe5" + CommonTools.trimTrailingZeros(item.getItemVipPrice()));


                // Opens item detail from the product id and spike activity id, then reports the
                // click with the brand title and the item id.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseItemBo itemBo = new BaseItemBo();
                        itemBo.setItemId(item.getItemId());
                        itemBo.setSpikeActivityId(item.getSpikeActivityId());
                        ACTLaunch.getInstance().openItemDetailBo(itemBo);
                        BrandsReport.INSTANCE.reportBrandClick(obj.getMainTitle(), String.valueOf(item.getItemId()));
                    }
                });
                subLayout.addView(itemLayout);
            }
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (!hasMultiple) {
                return ViewHolder.createViewHolder(this.context, parent, R.layout.yj_item_adapter_brand_group_single);
            } else {
                return ViewHolder.createViewHolder(this.context, parent, R.layout.yj_item_adapter_brand_group);
            }
        }
    }
}
