/*
 * Renders a list of FoundBo rows through four delegates, each chosen by the row's viewType: 3 is
 * the ad block, 2 the headline row, 1 the choice card and 0 an ordinary list entry. The three
 * header delegates each add one to headCount the first time their layout id is requested. The list
 * delegate then hands that count, with its position, to VipFoundItemView.bindData. The choice and
 * headline rows report a click through YJReportTrack and then open ACT_VipTopicDetail with their
 * label id.
 */
package com.obleto.found.vipmarker.found.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.vipmarker.found.view.FoundAdView;
import com.obleto.found.vipmarker.found.view.VipFoundItemView;
import com.obleto.found.vipmarker.topic.activity.ACT_VipTopicDetail;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.HeadLineAndChoiceBo;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

import rx.functions.Action1;

public class VipFoundAdapter extends MultiItemTypeAdapter<FoundBo> {

    /** Header rows (ad, headline, choice) counted as their delegates are asked for a layout. */
    private int headCount;

    public VipFoundAdapter(Context context, List<FoundBo> datas) {
        super(context, datas);
        // The four isForViewType checks test distinct values (3, 0, 1, 2), so at most one delegate
        // matches any row.
        addItemViewDelegate(new FoundAdItemViewDelegate());
        addItemViewDelegate(new FoundListItemViewDelegate());
        addItemViewDelegate(new FoundChoiceItemViewDelegate());
        addItemViewDelegate(new FoundHeadLineItemViewDelegate());
    }

    /**
     * Adds to a running total that nothing in this class lowers; the delegates' counted flags
     * limit their share to three.
     */
    public void addHeadCount(int count) {
        headCount += count;
    }

    /**
     * The list delegate reads this at bind time, so the value depends on how many header layouts
     * have been requested so far.
     */
    @Override
    public int getHeadCount() {
        return headCount;
    }


    /**
     * 广告
     */
    class FoundAdItemViewDelegate implements ItemViewDelegate<FoundBo> {

        /**
         * Set once this delegate has added its one to the head count, so later layout requests do
         * not add again.
         */
        private boolean counted;

        @Override
        public int getItemViewLayoutId() {
            // Each header delegate adds one to the head count the first time its layout id is requested.
            // List entries receive that count in bindData.
            if (!counted) {
                counted = true;
                addHeadCount(1);
            }
            return R.layout.yj_merket_found_aditem_vip;
        }

        @Override
        public boolean isForViewType(FoundBo item, int position) {
            return  item.getViewType() == 3;
        }

        @Override
        public void convert(ViewHolder holder, FoundBo foundBo, int position) {
            // A row without an ad list binds nothing, and its views keep whatever they last
            // showed.
            if(foundBo == null || foundBo.getDiscoverAdListBo() == null){
                return;
            }

            // The divider is only switched to visible here, when the ad data is non-empty;
            // otherwise its visibility stays as the layout or an earlier bind left it.
            if(!CollectionUtils.isEmpty(foundBo.getDiscoverAdListBo().getData())){
                holder.getView(R.id.v_divide_line).setVisibility(View.VISIBLE);
            }

            new FoundAdView().bindHolder(holder, mContext, foundBo.getDiscoverAdListBo());
        }
    }

    /**
     * list item
     */
    class FoundListItemViewDelegate implements ItemViewDelegate<FoundBo> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_item_found_list_vip;
        }

        @Override
        public boolean isForViewType(FoundBo item, int position) {
            return item.getViewType() == 0;
        }


        @Override
        public void convert(ViewHolder holder, FoundBo foundBo, int position) {
            // The list layout must hold a VipFoundItemView with id foundItemView, or this cast
            // fails.
            VipFoundItemView itemView = (VipFoundItemView) holder.getView(R.id.foundItemView);
            // The position is the adapter position, which counts header rows; the head count is
            // passed alongside it.
            itemView.bindData(foundBo, position, VipFoundAdapter.this.getHeadCount());
        }
    }

    /**
     * 选择
     */
    class FoundChoiceItemViewDelegate implements ItemViewDelegate<FoundBo> {
        /**
         * Same once-only guard as the ad delegate's flag.
         */
        private boolean counted;

        @Override
        public int getItemViewLayoutId() {
            // Adds this delegate's single header count on the first layout request, as the ad
            // delegate does.
            if (!counted) {
                counted = true;
                addHeadCount(1);
            }
            return R.layout.yj_market_found_choice_item;
        }

        @Override
        public boolean isForViewType(FoundBo item, int position) {
            return item.getViewType() == 1;
        }

        @Override
        public void convert(final ViewHolder holder, final FoundBo bo, int position) {
            ImageView mainLogo = (ImageView) holder.getView(R.id.iv_main_logo);
            ImageView headIcon = (ImageView) holder.getView(R.id.iv_head_icon);
            final HeadLineAndChoiceBo choiceBo = bo.getHeadLineAndChoiceBo();
            // The views are fetched before this check, but an empty or missing choice returns
            // without touching them.
            if (choiceBo == null || CollectionUtils.isEmpty(choiceBo.getDiscoverList())) {
                return;
            }

            // Only the first discover entry is shown on the card; any further entries are ignored.
            FoundBo foundBo = choiceBo.getDiscoverList().get(0);
            String imgUrl = foundBo.getDiscoverImg();
            List<String> imgList = StringUtils.splitSemicolon(imgUrl);

            holder.getTextView(R.id.tv_title).setText(foundBo.getDiscoverTitle());
            holder.getTextView(R.id.tv_desc).setText(foundBo.getDiscoverDesc());
            holder.getTextView(R.id.tv_name).setText(foundBo.getTagName());

            try {
                if (!CollectionUtils.isEmpty(imgList)) {
                    // Only the first entry of the list that splitSemicolon builds from the image
                    // string is loaded, with a 3.0 corner radius; with no entries, the main logo
                    // is left unchanged.
                    ImageLoaderUtils.setImageRound(3.0F, imgList.get(0), mainLogo, R.drawable.placeholde_square);
                }

                ImageLoaderUtils.setImageCircle(foundBo.getDiscoverLogo(), headIcon, R.drawable.placeholde_square);
            } catch (Exception e) {
                // A failure loading either image is printed and does not stop the click listener
                // below from being attached.
                e.printStackTrace();
            }

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report id joins the PREFIX_TOP key with the label id captured at bind
                    // time.
                    YJReportTrack.trackOperationDetail("20010","","btn_进入话题详情", YJPID.PREFIX_TOP.getKey()+ choiceBo.getLabelId() );
                    // The launch reads the label id from bo again at click time instead of using
                    // the captured choiceBo.
                    ACT_VipTopicDetail.launch(holder.getConvertView().getContext(),
                            bo.getHeadLineAndChoiceBo().getLabelId());

                }
            });
        }
    }

    /**
     * 跑马灯
     */
    class FoundHeadLineItemViewDelegate implements ItemViewDelegate<FoundBo> {
        /**
         * Same once-only guard as the other header delegates.
         */
        private boolean counted;

        @Override
        public int getItemViewLayoutId() {
            if (!counted) {
                counted = true;
                addHeadCount(1);
            }
            return R.layout.yj_market_found_marquee_item;
        }

        @Override
        public boolean isForViewType(FoundBo item, int position) {
            return item.getViewType() == 2;
        }

        @Override
        public void convert(final ViewHolder holder, final FoundBo foundBo, int position) {
            // No headline data means nothing is bound and no click action is set.
            if (foundBo == null || foundBo.getHeadLineAndChoiceBo() == null) {
                return;
            }

            if (!CollectionUtils.isEmpty(foundBo.getHeadLineAndChoiceBo().getDiscoverList())) {
                List<FoundBo> bos = foundBo.getHeadLineAndChoiceBo().getDiscoverList();
                // With two or more entries, only the first two titles are shown; a list of three
                // leaves the third unseen.
                if (bos.size() > 1) {
                    holder.getTextView(R.id.tv_headline1).setText(bos.get(0).getDiscoverTitle());
                    holder.getTextView(R.id.tv_headline2).setText(bos.get(1).getDiscoverTitle());

                } else {
                    holder.getTextView(R.id.tv_headline1).setText(bos.get(0).getDiscoverTitle());
                    // A single entry clears the second line, so a reused row does not keep an
                    // older second title.
                    holder.getTextView(R.id.tv_headline2).setText("");
                }
            }

            // Even with an empty discover list, the click action is still set and opens the topic
            // detail.
            CommonTools.setOnClickAction(holder.getConvertView(), new Action1() {
                @Override
                public void call(Object o) {
                    YJReportTrack.trackOperationDetail("20010","","btn_发现资讯","");
                    ACT_VipTopicDetail.launch(holder.getConvertView().getContext(),
                            foundBo.getHeadLineAndChoiceBo().getLabelId());
                }
            });
        }

    }
}
