/*
 * Shows a list of payment methods in a RecyclerView and tracks which one the user has picked.
 * refreshData builds one flat list from the response's shown and hidden items, tags each row as
 * normal, hidden or a title row, and preselects the method the user chose before. onBindViewHolder
 * draws the rows and hides the hidden ones unless expanded is set; tapping the title row flips
 * expanded. Tapping a method row selects it through selectItem, and for some pay codes it calls
 * hbeListener or yxhListener. payInfos, selectedIndex and expanded are shared by all of these, and
 * setScene must be called before refreshData for the scene to take effect.
 */
package com.obleto.prirarix.order.activity.pay;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.dialog.ActivityDetailDialog;
import com.obleto.prirarix.order.entity.AliCheckLaterFeeResponse;
import com.obleto.prirarix.order.entity.PayChoiceResponse;
import com.obleto.prirarix.order.entity.PayInfo;
import com.obleto.prirarix.order.utils.OrderPreference;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayChoiceAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Backing list for every row, including the title placeholder; getDatas hands out this same
     * list, so changes made by a caller show up here directly.
     */
    public List<PayInfo> payInfos = new ArrayList<>();
    public Activity activity;
    public String scene;

    /**
     * Values stored on each PayInfo and returned by getItemViewType; onCreateViewHolder gives
     * normal and hidden rows the same layout and the title row its own layout.
     */
    public final int TYPE_NORMAL = 0;
    public final int TYPE_HIDDEN = 1;
    public final int TYPE_TITLE = 2;
    /**
     * When false, rows of type hidden are bound with their root set to GONE. refreshData does not
     * reset it, so it keeps its previous value unless a hidden item matches the previous pay
     * method.
     */
    public boolean expanded = false;
    /**
     * Position in payInfos of the checked row, set by refreshData and selectItem and read by the
     * row click handler and getSelectedPayInfo.
     */
    public int selectedIndex = 0;
    public String tag;
    public OnViewClickListener hbeListener;
    public OnViewClickListener yxhListener;

    public PayChoiceAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears the select flag on every item and sets it only on index. If index is out of range,
     * for example 5 in a list of 3, every item ends up unselected and selectedIndex keeps its old
     * value.
     */
    public final void selectItem(int index) {
        int size = payInfos.size();
        for (int i = 0; i < size; i++) {
            payInfos.get(i).setSelect(false);
            if (i == index) {
                selectedIndex = i;
                payInfos.get(selectedIndex).setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PayInfo> getDatas() {
        return payInfos;
    }

    @Override
    public int getItemCount() {
        return payInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return payInfos.get(position).getItemType();
    }

    /**
     * Read only inside refreshData: any non-empty scene forces the previous pay type to 22.
     */
    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns null when the list is empty or selectedIndex falls outside it, so callers must check
     * for null.
     */
    public PayInfo getSelectedPayInfo() {
        if (EmptyUtils.isNotEmpty(payInfos) && selectedIndex >= 0 && selectedIndex < payInfos.size()) {
            return payInfos.get(selectedIndex);
        }
        return null;
    }

    /**
     * Rebuilds payInfos from scratch and resets the selection to 0. Shown items come first, then a
     * title row, then the hidden items. The tag argument decides whether preselection needs a
     * cross-border purchase record.
     */
    public void refreshData(PayChoiceResponse response, String tag) {
        payInfos.clear();
        selectedIndex = 0;

        boolean hasRecord = response.getData().isRecordCrossBorder();// 是否有跨境支付购买记录
        List<PayInfo> shows = response.getData().getShowItems();
        List<PayInfo> hides = response.getData().getHideItems();
        // The previous pay method drives three things: moving the merged Alipay item, opening the
        // hidden section, and the initial selection.
        int beforePayType = OrderPreference.getUserInstance().getBeforePayMethod();
        if (!StringUtils.isNullOrEmpty(scene)) {
            beforePayType = 22;
        }

        // Collects the shown items that must leave the shown list before it is copied into
        // payInfos.
        List<PayInfo> unscientificFeature = new ArrayList<>();
        if (shows != null && shows.size() > 0) {
            PayInfo alipay = null;
            int cmbPayIndex = -1;
            int alipayIndex = -1;
            // Records the index of the last item with pay code 15. It also records a pay code 6 or
            // 8 item flagged with useAlipayDisplay 1, but only when the previous method was 2, 21
            // or 200. Every shown item is tagged as normal first.
            for (int i = 0; i < shows.size(); i++) {
                PayInfo data = shows.get(i);
                int alipayMergerSite = data.getUseAlipayDisplay();
                if (data.getPayCode() == 15) {
                    cmbPayIndex = i;
                }

                if ((data.getPayCode() == 6 || data.getPayCode() == 8) && alipayMergerSite == 1) {
                    if (beforePayType == 2 || beforePayType == 21 || beforePayType == 200) {
                        alipayIndex = i;
                        alipay = data;
                    }
                }
                data.setItemType(TYPE_NORMAL);
            }

            // The pay code 15 item is removed from the shown items and not added anywhere else, so
            // it is not listed.
            if (cmbPayIndex != -1) {
                unscientificFeature.add(shows.get(cmbPayIndex));
            }

            // The merged Alipay item moves to the front of the hidden items. For example, shows
            // [A(1), B(6, display 1), C(15)] with previous type 2 leaves [A] shown and puts B
            // first among the hidden items.
            if (alipayIndex != -1) {
                unscientificFeature.add(shows.get(alipayIndex));
                if (alipay != null) {
                    hides.add(0, alipay);
                }
            }
            if (unscientificFeature.size() > 0) {
                shows.removeAll(unscientificFeature);
            }

            payInfos.addAll(shows);
        }

        // The hidden loop tags every item, including the moved Alipay one, as hidden. It also
        // opens the section when an item matches the previous pay method, so the preselected row
        // is not collapsed out of sight.
        if (hides != null && hides.size() > 0) {
            int divider = -1;
            for (int i = 0; i < hides.size(); i++) {
                PayInfo data = hides.get(i);
                int alipayMergerSite = data.getUseAlipayDisplay();
                // With tag "1", a match counts only if the response reports a cross-border
                // purchase record.
                if ("1".equals(tag)) {
                    if (hasRecord && data.getPayCode() == beforePayType) {
                        expanded = true;
                    }
                } else {
                    if (data.getPayCode() == beforePayType) {
                        if (alipayMergerSite == 1 && (data.getPayCode() == 6 || data.getPayCode() == 8)
                                && (beforePayType == 2 || beforePayType == 21 || beforePayType == 200)) {
                            expanded = false;
                        } else {
                            expanded = true;
                        }
                    }
                }
                // As with the shown list, only the last pay code 15 item among the hidden items is
                // recorded and removed.
                if (data.getPayCode() == 15) {
                    divider = i;
                }
                data.setItemType(TYPE_HIDDEN);
            }

            if (divider != -1) {
                hides.remove(divider);
            }

            // The title placeholder is a blank PayInfo added only when hidden items remain, so the
            // expand row never appears above an empty section.
            if (hides.size() > 0) {
                PayInfo title = new PayInfo();
                title.setItemType(TYPE_TITLE);
                payInfos.add(title);
                payInfos.addAll(hides);
            }
        }

        // Every item whose pay code matches gets its select flag set, and selectedIndex ends on
        // the last match. Under tag "1" a match also needs the cross-border record.
        for (int i = 0; i < payInfos.size(); i++) {
            PayInfo data = payInfos.get(i);
            data.getUseAlipayDisplay();
            if ("1".equals(tag)) {
                if (hasRecord && data.getPayCode() == beforePayType) {
                    selectedIndex = i;
                    data.setSelect(true);
                }
            } else {
                if (data.getPayCode() == beforePayType) {
                    selectedIndex = i;
                    data.setSelect(true);
                }
            }
        }

        // The condition reads as (tag "1" and no record) or previous type below 0 or selectedIndex
        // still 0. In those cases row 0 is reselected, and selectItem clears any other flags set
        // by the loop above.
        if ("1".equals(tag) && !hasRecord || beforePayType < 0 || selectedIndex == 0) {
            selectItem(0);
        }

        notifyDataSetChanged();
    }

    public void setHbeListener(OnViewClickListener onClickListener) {
        this.hbeListener = onClickListener;
    }

    public void setYxhListener(OnViewClickListener onClickListener) {
        this.yxhListener = onClickListener;
    }

    /**
     * Opens a dialog showing the recommendation detail text; the recommendation line's click
     * handler calls it.
     */
    public final void showActivityDetail(String desc) {
        ActivityDetailDialog dialog = new ActivityDetailDialog(activity);
        dialog.setDesc(desc);
        dialog.show();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Goes through getItemViewType, so it reads the itemType stored on the PayInfo at this
        // position.
        int type = getItemViewType(position);

        if (type == TYPE_TITLE) {
            final ImageView moreTypeImg = (ImageView) holder.getView(R.id.pay_moretype_img);
            final LinearLayout titleRoot = (LinearLayout) holder.getView(R.id.pay_choice_item_title_root);

            // When expanded, the title content is hidden, and when collapsed it is shown again.
            // The click below flips expanded and rebinds every row so the hidden
            // rows follow the new state.
            if (expanded) {
                moreTypeImg.setImageResource(R.drawable.pay_choice_in_up);
                titleRoot.setVisibility(View.GONE);
            } else {
                moreTypeImg.setImageResource(R.drawable.pay_moretype_icon);
                titleRoot.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on each bind and reads the adapter field, not a captured
            // value, so it always flips the current state.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (expanded) {
                        expanded = false;
                    } else {
                        expanded = true;
                        // Hides the title content right away; the rebind that follows applies the
                        // same rule.
                        titleRoot.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                }
            });

        } else {
            final ImageView iconImg = (ImageView) holder.getView(R.id.pay_choice_icon);
            final ImageView selectImg = (ImageView) holder.getView(R.id.pay_choice_select_img);
            final TextView nameTv = (TextView) holder.getView(R.id.pay_choice_name_tv);
            final TextView recommendedIconTv = (TextView) holder.getView(R.id.pay_recommended_icon_tv);
            final TextView recommendedDescTv = (TextView) holder.getView(R.id.pay_recommended_desc_tv);
            final LinearLayout itemRoot = (LinearLayout) holder.getView(R.id.pay_choice_item_root);
            final ImageView unionpayImg = (ImageView) holder.getView(R.id.pay_choice_unionpay_iv);
            final ImageView slogaImg = (ImageView) holder.getView(R.id.pay_sloga);
            final TextView slogaDesc = (TextView) holder.getView(R.id.pay_sloga_desc);
            final View hbeLayout = (View) holder.getView(R.id.hbe_layout);
            final TextView hbeSelectMethod = (TextView) holder.getView(R.id.hbe_select_method);
            final View yxhLayout = (View) holder.getView(R.id.yxh_layout);
            final TextView yxhSelectMethod = (TextView) holder.getView(R.id.yxh_select_method);

            final PayInfo payInfo = payInfos.get(position);

            // Only hidden rows follow expanded; normal rows keep whatever visibility their layout
            // gives them.
            if (type != TYPE_NORMAL) {
                if (expanded) {
                    itemRoot.setVisibility(View.VISIBLE);
                } else {
                    itemRoot.setVisibility(View.GONE);
                }
            }

            // The icon field holds one URL or two separated by ';'. The first URL goes to the main
            // icon and the second to the secondary image. Each URL gets a t parameter set to the
            // current minute of the hour, joined with '&' if the URL already has '?'. For example,
            // "a.png;b.png" bound at minute 7 loads "a.png?t=7" and "b.png?t=7".
            String icon = payInfo.getIcon();
            if (icon.contains(";")) {
                String[] images = icon.split(";");
                // A trailing separator, as in "a.png;", splits into one element and takes this
                // single-icon path.
                if (images.length == 1) {
                    if (images[0].contains("?")) {
                        images[0] = images[0] + "&t=" + new Date().getMinutes();
                    } else {
                        images[0] = images[0] + "?t=" + new Date().getMinutes();
                    }
                    ImageLoaderUtils.setImage(images[0], iconImg);
                    unionpayImg.setVisibility(View.GONE);
                } else if(images.length>1){
                    if (images[0].contains("?")) {
                        images[0] = images[0] + "&t=" + new Date().getMinutes();
                    } else {
                        images[0] = images[0] + "?t=" + new Date().getMinutes();
                    }
                    ImageLoaderUtils.setImage(images[0], iconImg);
                    if (images[1].contains("?")) {
                        images[1] = images[1] + "&t=" + new Date().getMinutes();
                    } else {
                        images[1] = images[1] + "?t=" + new Date().getMinutes();
                    }
                    ViewGroup.LayoutParams params = unionpayImg.getLayoutParams();
                    // For pay code 16 the secondary image is 18dp high and twice as wide, aligned
                    // to the start; for every other code it is a 20dp square, centred.
                    if(payInfo.getPayCode() == 16) {
                        params.height =  DpUtil.dp2px(18.0F);
                        params.width =  params.height * 2;
                        unionpayImg.setScaleType(ImageView.ScaleType.FIT_START);
                    } else {
                        params.width = params.height = DpUtil.dp2px(20.0F);
                        unionpayImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    unionpayImg.setLayoutParams(params);
                    ImageLoaderUtils.setImage(images[1], unionpayImg);
                    unionpayImg.setVisibility(View.VISIBLE);
                }
            } else {
                if (icon.contains("?")) {
                    icon = icon + "&t=" + new Date().getMinutes();
                } else {
                    icon = icon + "?t=" + new Date().getMinutes();
                }
                ImageLoaderUtils.setImage(icon, iconImg);
                unionpayImg.setVisibility(View.GONE);
            }

            // The slogan image URL gets the same minute parameter and is passed to both loader
            // calls.
            if(StringUtils.isNotEmptyObject(payInfo.getSlogan())) {
                String slogan = payInfo.getSlogan();
                if (slogan.contains("?")) {
                    slogan = slogan + "&t=" + new Date().getMinutes();
                } else {
                    slogan = slogan + "?t=" + new Date().getMinutes();
                }
                ImageLoaderUtils.setImage(slogan, slogaImg);
                ImageLoaderUtils.loadImg(slogan, slogaImg, 0, ViewModifyUtils.scaleValueWithDesign(14), 0);
                slogaImg.setVisibility(View.VISIBLE);
            } else {
                slogaImg.setVisibility(View.GONE);
            }

            // The description text comes from extend.gbText and is hidden when extend is null or
            // the text is empty.
            if( payInfo.getExtend() != null && StringUtils.isNotEmptyObject(payInfo.getExtend().gbText)) {
                slogaDesc.setVisibility(View.VISIBLE);
                slogaDesc.setText(payInfo.getExtend().gbText);
            } else {
                slogaDesc.setVisibility(View.GONE);
            }

            // Both states use the same text colour; only the check icon and the bold weight mark
            // the selected row.
            if (payInfo.isSelect()) {
                selectImg.setImageResource(R.drawable.yj_order_ic_payment_choose);
                nameTv.setTextColor(Cxt.getColor(R.color.text_262626));
                nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                selectImg.setImageResource(R.drawable.payment_no_choose);
                nameTv.setTextColor(Cxt.getColor(R.color.text_262626));
                nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // Tapping a different row first fires the matching listener when the installment data
            // is missing: hbeListener for codes 12, 22 and 104, yxhListener for code 30. Only then
            // does it select the row, so the listener still sees the old selection. Tapping the
            // selected row again does not reselect it but still fires the listener while that data
            // is missing.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedIndex != position) {
                        if ((payInfo.getPayCode() == 12 || payInfo.getPayCode() == 22 || payInfo.getPayCode() == 104)) {
                            if (hbeListener != null && payInfo.getLaterFee() == null && (payInfo.getPayCode() == 12 || payInfo.getPayCode() == 22 || payInfo.getPayCode() == 104)) {
                                hbeListener.onViewClick();
                            }
                        } else if(payInfo.getPayCode() == 30) {
                            if (yxhListener != null && payInfo.getYxhInstallment() == null && payInfo.getPayCode() == 30) {
                                yxhListener.onViewClick();
                            }
                        }
                        selectItem(position);
                    } else {
                        if (hbeListener != null && payInfo.getLaterFee() == null && (payInfo.getPayCode() == 12 || payInfo.getPayCode() == 22 || payInfo.getPayCode() == 104)) {
                            hbeListener.onViewClick();
                        } else if(yxhListener != null && payInfo.getYxhInstallment() == null && payInfo.getPayCode() == 30) {
                            yxhListener.onViewClick();
                        }
                    }
                }
            });

            nameTv.setText(payInfo.getName());
            // Rows that are not recommended hide both the tag and the description. Rows that are
            // recommended show each of them only when its text is present.
            if (payInfo.isRecommend()) {
                if (payInfo.isShowTag() && !StringUtils.isNullOrEmpty(payInfo.getRecommendTag())) {
                    recommendedIconTv.setVisibility(View.VISIBLE);
                    recommendedIconTv.setText(payInfo.getRecommendTag());
                } else {
                    recommendedIconTv.setVisibility(View.GONE);
                }

                if (StringUtils.isNotEmptyObject(payInfo.getRecommendRemark())) {
                    recommendedDescTv.setVisibility(View.VISIBLE);
                    recommendedDescTv.setText(payInfo.getRecommendRemark());
                } else {
                    recommendedDescTv.setVisibility(View.GONE);
                }

                // A detail text makes the description tappable and adds a 12dp right-arrow
                // drawable that opens the detail dialog.
                if (StringUtils.isNotEmptyObject(payInfo.getRecommendDetail())) {
                    recommendedDescTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showActivityDetail(payInfo.getRecommendDetail());
                        }
                    });
                    Drawable right = ContextCompat.getDrawable(activity, R.drawable.yj_order_ic_desc_right_arrow);
                    if (right != null) {
                        right.setBounds(0, 0, CommonTools.dpToPxWithContext(activity, 12), CommonTools.dpToPxWithContext(activity, 12));
                        recommendedDescTv.setCompoundDrawables(null, null, right, null);
                    }
                } else {
                    // Both the drawable and the listener are cleared because holders are reused,
                    // and a row without detail could otherwise keep the arrow and click from an
                    // earlier binding.
                    recommendedDescTv.setCompoundDrawables(null, null, null, null);
                    recommendedDescTv.setOnClickListener(null);
                }
            } else {
                recommendedIconTv.setVisibility(View.GONE);
                recommendedDescTv.setVisibility(View.GONE);
            }

            // The installment summary appears only on the selected row: the hbe line for codes 12,
            // 22 and 104 when laterFee is set, or the yxh line for code 30 when yxhInstallment is
            // set. The text is the per-period amount from formatDecimal, then "元 ×", the period
            // count and "期"; 6 periods end in "× 6期". Tapping the summary fires the same listener
            // again so the user can change the plan.
            if ((payInfo.getPayCode() == 12 || payInfo.getPayCode() == 22 || payInfo.getPayCode() == 30 || payInfo.getPayCode() == 104) && payInfo.isSelect()) {
                if( payInfo.getPayCode() == 12 || payInfo.getPayCode() == 22 || payInfo.getPayCode() == 104) {
                    if (payInfo.getLaterFee() == null) {
                        hbeLayout.setVisibility(View.GONE);
                    } else {
                        hbeLayout.setVisibility(View.VISIBLE);
                        AliCheckLaterFeeResponse.LaterFee laterFee = payInfo.getLaterFee();
                        hbeSelectMethod.setText(CommonTools.formatDecimal(laterFee.getEachOfTheTotalFee())
                                + "元 × " + laterFee.getInstallmentNum() + "期");
                        hbeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (hbeListener != null) {
                                    hbeListener.onViewClick();
                                }
                            }
                        });
                    }
                    yxhLayout.setVisibility(View.GONE);
                } else {
                    if (payInfo.getYxhInstallment() == null) {
                        yxhLayout.setVisibility(View.GONE);
                    } else {
                        yxhLayout.setVisibility(View.VISIBLE);
                        AliCheckLaterFeeResponse.LaterFee laterFee = payInfo.getYxhInstallment();
                        yxhSelectMethod.setText(CommonTools.formatDecimal(laterFee.getEachOfTheTotalFee())
                                + "元 × " + laterFee.getInstallmentNum() + "期");
                        yxhLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (yxhListener != null) {
                                    yxhListener.onViewClick();
                                }
                            }
                        });
                    }
                    hbeLayout.setVisibility(View.GONE);
                }
            } else {
                hbeLayout.setVisibility(View.GONE);
                yxhLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Normal and hidden rows share one layout so that visibility alone can collapse a hidden row.
     * Any other view type leaves view null.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_NORMAL:
            case TYPE_HIDDEN:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yj_order_pay_choice_item, parent, false);
                break;
            case TYPE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yj_order_pay_choice_item_title, parent, false);
                break;
        }
        return new ViewHolder(activity, view);
    }

    /**
     * Carries no arguments; the callback only signals a tap, so the receiver has to read the
     * choice through getSelectedPayInfo or getDatas.
     */
    public interface OnViewClickListener {
        void onViewClick();
    }
}
