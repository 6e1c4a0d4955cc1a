/*
 * Binds one brand or special-topic block inside a list row: a banner image scaled to the screen
 * width, and a horizontal RecyclerView of product cells with shades at both edges whose alpha
 * follows the scroll. The constructor looks up the views and configures the list once. setbrand
 * runs on every bind: it fills the shared newList and creates the CommonAdapter only on the first
 * call. Because that adapter outlives its first bind, its convert reads the bindBizInfo and
 * bindIsSeller fields, which each setbrand call overwrites. Clicks on the banner or on the
 * trailing see-more cell go through gotoMoreNext, which calls gotoBrand for biz type 1 and
 * gotoSubject for biz type 2. setTYPE_TIMES and setReportSubjectCallback should be called before
 * setbrand, because setbrand and gotoSubject read what they store.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ScrollAlphaUtil;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.view.roundimage.RoundImageView;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.bo.AxisItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.report.IReportSubjectCallback;
import com.obleto.prirarix.personalized.shape.ShapeSingle;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：品牌的详情的拼接
 */

public class ItemBrandView implements BaseItemBrandView {
    /**
     * Horizontal list of product cells, looked up once in the constructor and reused across binds.
     */
    private RecyclerView item_brand_rcv;
    /**
     * Shared view pool that setbrand applies to the list on each bind, only when it is non-null.
     */
    private RecyclerView.RecycledViewPool mRecycledViewPool = null;
    private View line;
    /**
     * Outer brand layout, which setbrand hides when the biz info has no products.
     */
    private final LinearLayout layout_2;
    private RelativeLayout item_brand_layout_rl;
    /**
     * When this is 1, setbrand lets isShowDiv decide the divider for every position except the
     * last; any other value leaves the divider visible.
     */
    private int TYPE_TIMES = 0;
    /**
     * Created on the first setbrand call and kept, so later binds only notify it.
     */
    private CommonAdapter<ItemBo> brandItemBoAdapter = null;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place and never replaced,
     * so the adapter always sees the current items.
     */
    private List<ItemBo> newList = null;
    /**
     * Told about subject navigation in gotoSubject; while it is null, no such report is made.
     */
    private IReportSubjectCallback iReportSubjectCallback;
    private TextView tv_div;
    /**
     * Sent in the banner click report on the branch where isNotNeverVersion returns false.
     */
    private String timeName;
    /**
     * Biz info and seller flag of the latest setbrand call. The adapter is built once, so locals
     * captured at that time would keep the first bind's values; convert reads these fields
     * instead.
     */
    private TimesBizInfo bindBizInfo;
    private boolean bindIsSeller;

    /**
     * Finds the row's views and sets the list up with a horizontal LinearLayoutManager.
     * item_brand_rcv must be found here, because its context is used to build the layout manager.
     */
    public ItemBrandView(@NonNull ViewHolder holder) {
        line = holder.getView(R.id.brand_line);
        tv_div= holder.getView(R.id.subject_item_tv_div);
        layout_2 = holder.getView(R.id.item_brand_layout);
        item_brand_layout_rl=holder.getView(R.id.item_brand_layout_rl);
        if(item_brand_rcv==null) {
            this.item_brand_rcv = holder.getView(R.id.item_brand_rcv);
        }

        if(linearLayoutManager==null) {
            linearLayoutManager = new LinearLayoutManager(item_brand_rcv.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        if(item_brand_rcv!=null) {
            // The list's own size does not depend on its adapter contents, so item changes do not
            // force a relayout of the list itself.
            item_brand_rcv.setHasFixedSize(true);
            item_brand_rcv.setLayoutManager(linearLayoutManager);
            // Nested scrolling is off, so this list's scrolls are not dispatched to a
            // nested-scrolling parent.
            item_brand_rcv.setNestedScrollingEnabled(false);
            item_brand_rcv.setFocusableInTouchMode(false);
            item_brand_rcv.setFocusable(false);
            item_brand_rcv.requestFocus();
        }


        if(newList==null){
            newList = new ArrayList<>();
        }

    }

    /**
     * Read by setbrand for the divider rule, so set it before binding.
     */
    public void setTYPE_TIMES(int TYPE_TIMES) {
        this.TYPE_TIMES = TYPE_TIMES;
    }

    public void setReportSubjectCallback(IReportSubjectCallback iReportSubjectCallback) {
        this.iReportSubjectCallback = iReportSubjectCallback;
    }


    /**
     * Binds bizInfo into this row. position and size drive the divider rule, isShowDiv applies
     * only when TYPE_TIMES is 1, and the resolved isSeller flag reaches each cell's price text.
     */
    @Override
    public void setbrand(ViewHolder holder, int position, @NonNull final TimesBizInfo bizInfo, int size,int isShowDiv, boolean isSeller) {
        // isSeller stays true only when ConfigUtil.enabled is also true. A false argument stays false.
        isSeller = isSeller ? ConfigUtil.enabled : isSeller;

        // An empty product list hides the brand layout and returns before any other view is touched.
        if (bizInfo.getBrandItemList().size() == 0) {
            layout_2.setVisibility(View.GONE);
            return;
        }
        layout_2.setVisibility(View.VISIBLE);

        // Defaults are set on every bind: the line is hidden and the divider shown, and the rule
        // below may then hide the divider.
        line.setVisibility(View.GONE);
        tv_div.setVisibility(View.VISIBLE);

        //显示提取后面分割线
        if (TYPE_TIMES == 1
                && position < size -1 && position >=0){
            // Example with size 4: positions 0 to 2 take isShowDiv (1 shows the divider, anything
            // else hides it), while position 3, the last, keeps it visible.
            tv_div.setVisibility(isShowDiv == 1 ? View.VISIBLE : View.GONE);
        }

        final ImageView brandImg = holder.getView(R.id.item_brand_iv);

        RoundImageView mLeftIv = holder.getView(R.id.item_left_shade_iv);
        RoundImageView mRightIv = holder.getView(R.id.item_right_shade_iv);

        if (mRecycledViewPool != null) {
            item_brand_rcv.setRecycledViewPool(mRecycledViewPool);
        }

        // Banner width is the screen width minus 24dp, and its height is width / 2.2 truncated to
        // an int. Example: a 1080px screen at density 3 loses 72px, giving 1008 x 458.
        final int imgWidth = PhoneUtils.getScreenWidth(brandImg.getContext())- PhoneUtils.dpToPx(brandImg.getContext(), 24.0f);
        ViewGroup.LayoutParams layoutParams = brandImg.getLayoutParams();
        layoutParams.height = (int) (imgWidth / 2.2);
        layoutParams.width = imgWidth;
        brandImg.setLayoutParams(layoutParams);
        // The image is requested at the same size that the view was just given.
        ImageLoaderUtils.setImageRandomRound(bizInfo.getBizListImg(), brandImg,
                8, R.drawable.placeholde_rectangle, imgWidth, (int) (imgWidth / 2.2), 3);
        // isSeller was reassigned above, so this copy holds the resolved flag that is stored for
        // the adapter.
        final boolean finalIsSeller = isSeller;
        bindBizInfo = bizInfo;
        bindIsSeller = finalIsSeller;

        //点击的情况
        item_brand_layout_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isNotNeverVersion chooses which of the two click reports is sent; navigation
                // follows either way.
                if (!GrayUtils.getInstance().isNotNeverVersion()) {
                    YJReportTrack.trackClickList("22", ""+bizInfo.getBizId(), ""+bizInfo.getBizName(),
                            YJPID.PREFIX_ACT.getValue(), YJPID.PREFIX_ACT.getKey() + bizInfo.getActivityTimesId(),
                            "" + ItemBrandView.this.timeName, "");
                } else {
                    YJReportTrack.trackClickListPoint("10298", "" + bizInfo.getActivityTimesId(),
                            YJPID.PREFIX_SUB.getKey()+ bizInfo.getBizId(),"" + bizInfo.getBizName(),
                            "1", "" + bizInfo.getTabName());
                }

                // Banner clicks navigate by biz type, the same way as the see-more cell.
                gotoMoreNext(true,bizInfo,position);
            }
        });

        // This is the list held by bizInfo; when it is long, it is replaced below by a trimmed
        // copy.
        List<AxisItemBo> brandItemBo = bizInfo.getBrandItemList();

        // With more than 5 items in total and at least 5 loaded, the list is cut to 5 and an empty
        // ItemBo is appended as a sixth "see more" cell. For example, total 12 with 8 loaded gives
        // 6 cells. The first 5 are copied into a new list, so the placeholder is not added to the
        // list held by bizInfo.
        if (bizInfo.getBrandItemTotalCount() > 5 && brandItemBo.size() >= 5) {
            AxisItemBo itemBo = new AxisItemBo();
            brandItemBo = new ArrayList<>(brandItemBo.subList(0, 5));
            brandItemBo.add(itemBo);

        }


        // Clearing in place keeps the adapter's reference valid. addAll then copies the items,
        // including the placeholder if one was added.
        if(newList.size()>0){
            newList.clear();
        }

        newList.addAll(brandItemBo);

        // The adapter and the scroll listener are set up on the first bind only. Later binds just
        // refresh newList, and convert reads bizInfo and finalIsSeller from the latest bind.
        if (brandItemBoAdapter == null) {
            brandItemBoAdapter = new CommonAdapter<ItemBo>(item_brand_rcv.getContext()
                    , R.layout.item_brandcome_item, newList) {
                @Override
                protected void convert(ViewHolder holder, final ItemBo itemBo, final int position) {
                    // Read from the fields at convert time, so the reused adapter works with the
                    // current bind's data.
                    final TimesBizInfo bizInfo = bindBizInfo;
                    final boolean finalIsSeller = bindIsSeller;
                    ImageView itemImg = holder.getView(R.id.brandcome_item_iv);
                    TextView textView = holder.getView(R.id.item_iv_special);
                    LinearLayout markLl = holder.getView(R.id.ll_mark_layout);
                    LinearLayout layout = holder.getView(R.id.brandcome_item_layout_ll);
                    TextView tvPrice = holder.getView(R.id.tv_price);
                    LinearLayout layout_container = holder.getView(R.id.layout_container);
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layout_container.getLayoutParams();
                    // 12dp in pixels. The first cell gets 12dp on both sides and every other cell
                    // gets 12dp on the right only, so the row starts with a 12dp gap and cells sit
                    // 12dp apart.
                    int with = PhoneUtils.dpToPx(mContext, 12.0f);
                    if(position == 0){
                        layoutParams2.setMargins(with,0,with,0);
                    }else {
                        layoutParams2.setMargins(0,0,with,0);
                    }
                    layout_container.setLayoutParams(layoutParams2);
                    // Runs for every cell, including the see-more placeholder at position 5.
                    MarkFlagUtil.setPriceText(itemBo, finalIsSeller, tvPrice, 1);
                    // Positions 0 to 4 are products. Position 5 exists only when the list was
                    // trimmed, and it holds the empty placeholder. Both branches set visibility
                    // explicitly because cell views are reused.
                    if (position <= 4) {
                        layout.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.setImageRound(4.0f, itemBo.getItemImgSmall(), itemImg);
                        CommonTools.showView(markLl);
                       LabelRuleNewUtils.setSubjectLabel(itemBo,null, markLl);

                        //是否已经售罄或者设置会场开始
                        final ImageView img_over = holder.getView(R.id.img_over);
                        // Every overlay gets the same drawable instance from ShapeSingle as its
                        // background.
                        img_over.setBackground(ShapeSingle.SingleHolder.instance.drawable);

                        // This applies only to biz type 2. The overlay is hidden when disabled is
                        // 0 and stock is above 0. It shows one image when disabled is 0 but stock
                        // is 0 or less, and the sold-out image when disabled is any non-zero
                        // value.
                        if (bizInfo.getBizType() == 2) {
                            img_over.setVisibility(View.VISIBLE);
                            if (itemBo.getDisabled() == 0) {
                                if (itemBo.getStock() > 0) {
                                    img_over.setVisibility(View.GONE);
                                } else {
                                    img_over.setImageResource(R.drawable.shape_over_50);
                                }
                            } else {
                                img_over.setImageResource(R.drawable.shape_soldout_50);
                            }
                        }
                    } else {
                        // Placeholder cell: the overlay, marks and text layout are hidden, and
                        // only the see-more icon shows.
                        ImageView img_over = holder.getView(R.id.img_over);
                        img_over.setVisibility(View.GONE);
                        CommonTools.hideView(markLl);
                        layout.setVisibility(View.GONE);
                        itemImg.setImageResource(R.drawable.common_see_more_icon_normal);
                    }
                    // A product cell opens its item detail by item id. The placeholder goes
                    // through gotoMoreNext to the brand or subject page, the same way as the
                    // banner.
                    layout_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (position <= 4) {
                                String catPid = "";
                                if(bizInfo.getBizType() == 1){
                                    catPid = YJPID.PREFIX_BRAND.getKey()+ bizInfo.getBizId();
                                }else if(bizInfo.getBizType() == 2){
                                    catPid = YJPID.PREFIX_SUB.getKey()+ bizInfo.getBizId();
                                }
                                ACTLaunch.getInstance().openItemDetailById(itemBo.getItemId());
                            } else {
                                gotoMoreNext(false,bizInfo, position);
                            }
                        }
                    });
                }
            };

            // The shades' alphas follow the scroll position.
            mLeftIv.setBackgroundResource(R.drawable.time_hrc_left_shade);
            mRightIv.setBackgroundResource(R.drawable.time_hrc_right_shade);
            // This listener is added on the first bind only, so it keeps the shade views found in
            // that bind's holder.
            item_brand_rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (recyclerView.getLayoutManager() != null) {
                        // ScrollAlphaUtil derives each shade's alpha from the layout manager's
                        // current scroll position.
                        mLeftIv.setAlpha(ScrollAlphaUtil.getLeftShadeAlpha((LinearLayoutManager) recyclerView.getLayoutManager()));
                        mRightIv.setAlpha(ScrollAlphaUtil.getRightShadeAlpha((LinearLayoutManager) recyclerView.getLayoutManager()));
                    }
                }
            });
            // The adapter is attached only after the listener is in place.
            item_brand_rcv.setAdapter(brandItemBoAdapter);
        } else {
            // Later binds reuse the adapter. newList was already refilled above, so a full
            // data-set change is signalled.
            brandItemBoAdapter.notifyDataSetChanged();
        }
        // Shades appear only when there are more than 3 cells. The left one starts transparent
        // and the right opaque.
        if (newList != null && newList.size() > 3) {
            mLeftIv.setAlpha(0.0f);
            mRightIv.setAlpha(1.0f);
            mLeftIv.setVisibility(View.VISIBLE);
            mRightIv.setVisibility(View.VISIBLE);
        } else {
            mLeftIv.setVisibility(View.GONE);
            mRightIv.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转更多的处理
     * @param isHead 是否是从头item
     * @param position  当前的位置
     */
    private void gotoMoreNext(boolean isHead,@NonNull TimesBizInfo bizInfo,@NonNull int position){
        // Only biz types 1 and 2 navigate; for any other type a click does nothing.
        if(bizInfo.getBizType() == 1){//品牌的要去品牌跳转
           gotoBrand(bizInfo,position);
        }else if(bizInfo.getBizType() == 2){
            gotoSubject(bizInfo,position);
        }
    }


    /**
     * 跳转品牌
     */
    private void gotoBrand(@NonNull TimesBizInfo timesBizInfo,int position){
       //运营平台上报
        YJReportTrack.trackPageOperation("22", "" + timesBizInfo.getBizId());
        //内部跳转更多
        ACTLaunch.getInstance().openBrandPage(timesBizInfo.getBizId());
    }


    /**
     * 跳转场馆
     */
    private void gotoSubject(@NonNull TimesBizInfo bizInfo,@NonNull int position) {
        // If the callback is set, it gets the biz id as a string and the position before the topic
        // page opens.
        if(iReportSubjectCallback!=null) {
            iReportSubjectCallback.reportSubject(bizInfo.getBizId()+"",position);
        }
        //处理跳转到专场的情况
        ACTLaunch.getInstance().openSpecialTopicById(bizInfo.getBizId()+"");
    }



}
