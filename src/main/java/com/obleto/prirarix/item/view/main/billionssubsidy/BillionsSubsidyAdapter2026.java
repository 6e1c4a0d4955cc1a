/*
 * Binds one BillionsSubsidyInfoRes into a single-block card with three columns: a left module of
 * up to two items, plus a placeholder slot, and then a middle card and a right card. The
 * constructor puts the one data object into the adapter's list. onBindDataForViews looks up every
 * view and binds all data only once, when needInit is true or rootLayout is still null. Every
 * click reports through BillionsSubsidyTrace2026 and then opens a target, mostly through
 * launchTarget, which dispatches on a numeric jump type. attachedToWindow is set in
 * onViewAttachedToWindow and cleared by markDetached or onDetach.
 */
package com.obleto.prirarix.item.view.main.billionssubsidy;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.MainItemJump;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.personalized.bo.BillionsSubsidyInfoRes;
import com.obleto.prirarix.personalized.bo.BillionsSubsidyLeftItem;
import com.obleto.prirarix.personalized.bo.BillionsSubsidyLeftModule;
import com.obleto.prirarix.personalized.bo.BillionsSubsidyMiddleModule;
import com.obleto.prirarix.personalized.bo.BillionsSubsidyRightModule;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 百亿补贴
 */
public class BillionsSubsidyAdapter2026 extends AbstractViewAdapter<BillionsSubsidyInfoRes> {
    /**
     * While true, the next bind looks the views up again and rebinds all data. The first full bind
     * sets it to false, so later binds change nothing unless a caller sets it back to true.
     */
    public boolean needInit = true;
    public LinearLayout rootLayout;
    public LinearLayout leftItem01Layout;
    public LinearLayout leftItem02Layout;
    public LinearLayout leftItem03Layout;
    public RelativeLayout leftLayout;
    public ImageView leftBgImg;
    public ImageView leftItem01Img;
    public TextView leftItem01TxtName;
    public TextView leftItem01Txt;
    public TextView leftItem02TxtName;
    public TextView leftItem02Txt;
    public ImageView leftItem02Img;
    public LinearLayout rightLayout;
    public RelativeLayout rightItem01Layout;
    public RelativeLayout rightItem02Layout;
    public ImageView rightItemBgImg, rightItemBgImg2;
    public TextView rightItemTxtName, rightItemTxt, rightItemTxtName2, rightItemTxt2;
    public ImageView rightItemImg, rightItemImg2;
    /**
     * Computed once per adapter from the design value 12. It is used as both the left and right
     * padding of the root, whatever the bottom-line type.
     */
    public final int horizontalPadding = ViewModifyUtils.scaleValueWithDesign(12);
    public LinearLayout rightItem01PlaceholderLayout, rightItem02PlaceholderLayout;
    public boolean attachedToWindow = false;
    public int currentIndex = 0;

    /**
     * The list starts empty and gets the single data object through addData, so the
     * SingleLayoutHelper block has one item. The Fragment is used only for its context.
     */
    public BillionsSubsidyAdapter2026(Fragment activity, BillionsSubsidyInfoRes data) {
        super(activity.getContext(), new ArrayList<>(), new SingleLayoutHelper());
        super.addData(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.yj_home_item_billions_subsidy_2026;
    }

    /**
     * Only sets the flag; markDetached, through onDetach, is the one place that clears it.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attachedToWindow = true;
    }

    public void markDetached() {
        this.attachedToWindow = false;

    }

    public void onRecycle() {
    }

    public void onDetach() {
        markDetached();
    }

    @Override
    @CatchException
    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged","SetTextI18n"})
    public void onBindDataForViews(@NotNull ViewHolder holder, BillionsSubsidyInfoRes data, int position) {
        // A null data object leaves the views exactly as the last bind left them.
        if (data == null) {
            return;
        }
        // Everything below runs inside this guard, including listeners and data binding. Once
        // rootLayout is found and needInit is false, new data passed to a later bind is not shown.
        if (rootLayout == null || needInit) {
            rootLayout = holder.getView(R.id.root_layout);
            leftItem01Layout = holder.getView(R.id.left_item_01_layout);
            leftItem02Layout = holder.getView(R.id.left_item_02_layout);
            leftItem03Layout = holder.getView(R.id.left_item_03_layout);
            leftLayout = holder.getView(R.id.left_layout);
            leftBgImg = holder.getView(R.id.layout_left_bg_img);
            leftItem01Img = holder.getView(R.id.left_item_01_img);
            leftItem01TxtName = holder.getView(R.id.left_item_01_txt_name);
            leftItem01Txt = holder.getView(R.id.left_item_01_txt);
            leftItem02TxtName = holder.getView(R.id.left_item_02_txt_name);
            leftItem02Txt = holder.getView(R.id.left_item_02_txt);
            leftItem02Img = holder.getView(R.id.left_item_02_img);
            rightLayout = holder.getView(R.id.right_layout);
            rightItem01Layout = holder.getView(R.id.right_item_01_layout);
            rightItem02Layout = holder.getView(R.id.right_item_02_layout);
            // The two right cards use different ids, such as right_item_img against
            // right_item_img_2, and each lookup is scoped to its own card layout.
            rightItemBgImg = rightItem01Layout.findViewById(R.id.right_item_bg_img);
            rightItemBgImg2 = rightItem02Layout.findViewById(R.id.right_item_bg_img_2);
            rightItemImg = rightItem01Layout.findViewById(R.id.right_item_img);
            rightItemTxtName = rightItem01Layout.findViewById(R.id.right_item_txt_name);
            rightItemTxt = rightItem01Layout.findViewById(R.id.right_item_txt);
            rightItemImg2 = rightItem02Layout.findViewById(R.id.right_item_img_2);
            rightItemTxtName2 = rightItem02Layout.findViewById(R.id.right_item_txt_name_2);
            rightItemTxt2 = rightItem02Layout.findViewById(R.id.right_item_txt_2);

            rightItem01PlaceholderLayout = rightItem01Layout.findViewById(R.id.right_item_01_placeholder_layout);
            rightItem02PlaceholderLayout = rightItem02Layout.findViewById(R.id.right_item_02_placeholder_layout);
            needInit = false;

            BillionsSubsidyLeftModule leftModule = data.getLeftModule();
            BillionsSubsidyMiddleModule middleModule = data.getMiddleModule();
            BillionsSubsidyRightModule rightModule = data.getRightModule();
            ViewModifyUtils.setMarginsWithFlags(leftLayout, 0, 0, 7, 0);
            ViewModifyUtils.setMarginsWithFlags(leftItem01Layout, 6, 31, 4, 0);
            ViewModifyUtils.setMarginsWithFlags(leftItem02Layout, 0, 31, 6, 0);
            ViewModifyUtils.setLayoutSize(leftBgImg, 172, 130);
            // When the left module is null, the rounded background gets a null URL along with the
            // default drawable.
            ImageLoaderUtils.setImageRound(8f, leftModule == null ? null : leftModule.getBgImg(), leftBgImg, R.drawable.iv_mall_pic_default);
            // The whole left column opens the module link. Item slots and the placeholder set
            // their own listeners, which makes them clickable, so taps on them do not reach this
            // one.
            leftLayout.setOnClickListener(v -> onLeftModuleClick(leftModule, v));
            // Falls back to an empty list when the module or its list is null, so the size checks
            // below need no null checks. Only the first two entries are shown. A non-empty list
            // therefore implies a non-null leftModule, which the item click handlers rely on.
            List<BillionsSubsidyLeftItem> itemList = leftModule != null && leftModule.getList() != null ? leftModule.getList() : new ArrayList<>();
            Typeface dinFont = TypefaceUtils.getDinSemiBoldTypeface();
            // Slots one and two become INVISIBLE, not GONE, when they have no item, so they keep
            // their space for the placeholder to sit over.
            if (itemList.size() > 0) {
                leftItem01Layout.setVisibility(View.VISIBLE);
                leftItem01Layout.setOnClickListener(v -> onLeftItem1Click(itemList, leftModule, v));
                bindLeftItem(itemList.get(0), leftItem01Img, leftItem01TxtName,leftItem01Txt, dinFont);
            } else {
                leftItem01Layout.setVisibility(View.INVISIBLE);
            }
            if (itemList.size() > 1) {
                leftItem02Layout.setVisibility(View.VISIBLE);
                leftItem02Layout.setOnClickListener(v -> onLeftItem2Click(itemList, leftModule, v));
                bindLeftItem(itemList.get(1), leftItem02Img,leftItem02TxtName, leftItem02Txt, dinFont);
            } else {
                leftItem02Layout.setVisibility(View.INVISIBLE);
            }
            // Example: with zero items the placeholder is 160 wide, which is 78 + 4 + 78, covering
            // both slots. With one item it is 78 wide at left margin 88, which is 6 + 78 + 4: slot
            // one's left margin, image width and right margin. With two or more items it is GONE.
            if(itemList.isEmpty()) {
                ViewModifyUtils.setLayoutSize(leftItem03Layout, 160, 90);
                ViewModifyUtils.setMarginsWithFlags(leftItem03Layout, 6, 31, 6, 0);
                leftItem03Layout.setVisibility(View.VISIBLE);
                leftItem03Layout.setOnClickListener(v -> onLeftEmptyClick(v));
            } else if(itemList.size() == 1) {
                //显示占位图
                ViewModifyUtils.setLayoutSize(leftItem03Layout, 78, 90);
                ViewModifyUtils.setMarginsWithFlags(leftItem03Layout, 88, 31, 6, 0);
                leftItem03Layout.setVisibility(View.VISIBLE);
                leftItem03Layout.setOnClickListener(v -> onLeftPlaceholderClick(v));
            } else {
                leftItem03Layout.setVisibility(View.GONE);
            }

            //设置大小
            ViewModifyUtils.setLayoutSize(rightItem01Layout, 82, 130);
            ViewModifyUtils.setLayoutSize(rightItem02Layout, 82, 130);
            ViewModifyUtils.setMarginsWithFlags(rightItem01Layout, 0, 0, 7, 0);
            bindMiddleModule(middleModule, rightItem01Layout, rightItem01PlaceholderLayout, rightItemBgImg, rightItemImg, rightItemTxtName, rightItemTxt,dinFont);
            bindRightModule(rightModule, rightItem02Layout,rightItem02PlaceholderLayout,rightItemBgImg2,rightItemImg2,rightItemTxtName2,rightItemTxt2,dinFont);
            // Only type 1 adds an 8dp bottom padding; any other value gives zero.
            if (data.getBottomLineType() == 1) {//1:显示底部间距 其他：不显示
                rootLayout.setPadding(horizontalPadding, 0, horizontalPadding, DpUtil.dp2px(8));
            } else {
                rootLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            }
        }

    }

    /**
     * The image is 78x78 with 8f rounded corners. The price has any "￥" removed and goes through
     * trimTrailingZeros. It is then rebuilt as a size-10 "￥" followed by the number at size 12 in
     * the DIN typeface, both in colour c_262626. The price label is hidden when empty, though its
     * text is still set.
     */
    public final void bindLeftItem(BillionsSubsidyLeftItem item, ImageView image, TextView tvPriceText, TextView tvPrice,Typeface dinFont) {
        ViewModifyUtils.setLayoutSize(image, 78, 78);
        ImageLoaderUtils.setImageRound(8f, item.getItemImg(), image);
        String priceTxt = item.getPriceText();
        String price = CommonTools.trimTrailingZeros(item.getPrice().replace("￥",""));
        tvPriceText.setVisibility(StringUtils.isNotEmptyObject(priceTxt) ? View.VISIBLE : View.GONE);
        tvPriceText.setText(priceTxt);
        tvPrice.setBackground(null);
        tvPriceText.setBackground(null);
        tvPrice.setText(new SpanUtils().append("￥").setFontSize(10,true).setForegroundColor(Cxt.getColor(R.color.c_262626)).append(price).setTypeface(dinFont).setForegroundColor(Cxt.getColor(R.color.c_262626)).setFontSize(12,true).create());
    }


    /**
     * Shows the placeholder and removes the click listener when the module is null or has no item
     * image; otherwise it shows the item. The background always loads, falling back to the default
     * drawable.
     */
    public final void bindMiddleModule(BillionsSubsidyMiddleModule module, View layout, View placeholderLayout, ImageView bgImg, ImageView itemImg, TextView itemName, TextView itemPrice,Typeface dinFont) {
        ViewModifyUtils.setLayoutSize(bgImg, 82, 130);
        ImageLoaderUtils.setImageRound(8f, module == null ? null : module.getBgImg(), bgImg, R.drawable.iv_mall_pic_default);
        if (module == null || StringUtils.isNullOrEmpty(module.getItemImg())) {
            ViewModifyUtils.setLayoutSize(placeholderLayout, 78, 90);
            ViewModifyUtils.setMarginsWithFlags(placeholderLayout, 0, 31, 0, 0);
            placeholderLayout.setVisibility(View.VISIBLE);
            itemImg.setVisibility(View.GONE);
            itemName.setVisibility(View.GONE);
            itemPrice.setVisibility(View.GONE);
            layout.setOnClickListener(null);
        } else {
            placeholderLayout.setVisibility(View.GONE);
            itemImg.setVisibility(View.VISIBLE);
            itemName.setVisibility(View.VISIBLE);
            itemPrice.setVisibility(View.VISIBLE);
            // The VISIBLE states set above are overridden by the emptiness checks for the label
            // and price below, so the order of these lines decides what shows.
            ViewModifyUtils.setLayoutSize(itemImg, 78, 78);
            ImageLoaderUtils.loadImg(module.getItemImg(), itemImg);
            itemName.setText(module.getLabel());
            itemPrice.setBackground(null);
            itemName.setBackground(null);
            itemName.setVisibility(StringUtils.isNotEmptyObject(module.getLabel()) ? View.VISIBLE : View.GONE);
            String price = CommonTools.trimTrailingZeros(module.getItemPrice());
            itemPrice.setText(new SpanUtils().append("￥").setFontSize(10,true).setForegroundColor(Cxt.getColor(R.color.c_262626)).append(price).setTypeface(dinFont).setForegroundColor(Cxt.getColor(R.color.c_262626)).setFontSize(12,true).create());
            itemPrice.setVisibility(StringUtils.isNotEmptyObject(module.getItemPrice()) ? View.VISIBLE : View.GONE);
            // Type 2 colours the label text_C06600; every other type gets c_ee2523.
            if(module.getType() == 2){
                itemName.setTextColor(Cxt.getColor(R.color.text_C06600));
            }else {
                itemName.setTextColor(Cxt.getColor(R.color.c_ee2523));
            }
            // Set only in this branch, so onMiddleModuleClick always receives a non-null module.
            layout.setOnClickListener(v -> onMiddleModuleClick(module,v));
        }
    }

    /**
     * Follows the same placeholder rule as bindMiddleModule. In the item branch the name view is
     * always hidden, because the GONE set later overrides the VISIBLE above, and the price stays
     * visible even when empty. Clicks open the subject id as jump type 1.
     */
    public final void bindRightModule(BillionsSubsidyRightModule module, View layout, View placeholderLayout, ImageView bgImg, ImageView itemImg, TextView itemName, TextView itemPrice,Typeface dinFont) {
        ViewModifyUtils.setLayoutSize(bgImg, 82, 130);
        ImageLoaderUtils.setImageRound(8f, module == null ? null : module.getBgImg(), bgImg, R.drawable.iv_mall_pic_default);
        if (module == null || StringUtils.isNullOrEmpty(module.getItemImg())) {
            ViewModifyUtils.setLayoutSize(placeholderLayout, 78, 90);
            ViewModifyUtils.setMarginsWithFlags(placeholderLayout, 0, 31, 0, 0);
            placeholderLayout.setVisibility(View.VISIBLE);
            itemImg.setVisibility(View.GONE);
            itemName.setVisibility(View.GONE);
            itemPrice.setVisibility(View.GONE);
            layout.setOnClickListener(null);
        } else {
            placeholderLayout.setVisibility(View.GONE);
            itemImg.setVisibility(View.VISIBLE);
            itemName.setVisibility(View.VISIBLE);
            itemPrice.setVisibility(View.VISIBLE);
            ViewModifyUtils.setLayoutSize(itemImg, 78, 78);
            ImageLoaderUtils.loadImg(module.getItemImg(), itemImg);

            itemName.setVisibility(View.GONE);
            itemPrice.setBackground(null);
            String price = CommonTools.trimTrailingZeros(module.getItemPrice());
            itemPrice.setText(new SpanUtils().append("￥").setFontSize(10,true).setForegroundColor(Cxt.getColor(R.color.c_262626)).append(price).setTypeface(dinFont).setForegroundColor(Cxt.getColor(R.color.c_262626)).setFontSize(12,true).create());
            layout.setOnClickListener(v -> onRightModuleClick(module,v));
        }
    }

    /**
     * An empty body still makes the placeholder clickable, so a tap on it does nothing rather than
     * opening the left module.
     */
    public static void onLeftPlaceholderClick(View v) {

    }

    public static void onLeftEmptyClick(View v) {
    }

    /**
     * Copies the module's contentId onto the first item before reporting, so the trace carries it;
     * the item in the list is changed in place. It then jumps with type 3 and the item link
     * through MainItemJump. leftModule is non-null here, since the listener is set only when the
     * list is non-empty.
     */
    public static void onLeftItem1Click(List itemList, BillionsSubsidyLeftModule leftModule, View v) {
        ((BillionsSubsidyLeftItem) itemList.get(0)).setContentId(leftModule.getContentId());
        BillionsSubsidyTrace2026.reportLeftItemClick((BillionsSubsidyLeftItem) itemList.get(0));
        MainItemJump.jump(3,((BillionsSubsidyLeftItem)itemList.get(0)).getLink());
    }
    /**
     * Same as onLeftItem1Click, but for the second item, index 1.
     */
    public static void onLeftItem2Click(List itemList, BillionsSubsidyLeftModule leftModule, View v) {
        ((BillionsSubsidyLeftItem) itemList.get(1)).setContentId(leftModule.getContentId());
        BillionsSubsidyTrace2026.reportLeftItemClick((BillionsSubsidyLeftItem) itemList.get(1));
        MainItemJump.jump(3,((BillionsSubsidyLeftItem)itemList.get(1)).getLink());
    }


    /**
     * The click is reported even when the module is null. The jump happens only for a non-null
     * module, with type 3, meaning the link opens as a web URL.
     */
    private void onLeftModuleClick(BillionsSubsidyLeftModule leftModule, View v) {
        BillionsSubsidyTrace2026.reportLeftModuleClick(leftModule);
        if(leftModule != null) {
            launchTarget(3,leftModule.getLink());
        }
    }

    /**
     * Both the jump type and the target come from the module, so any type that launchTarget
     * handles can be reached from here.
     */
    private void onMiddleModuleClick(BillionsSubsidyMiddleModule module, View v) {
        BillionsSubsidyTrace2026.reportMiddleModuleClick(module.getType(),module);
        launchTarget(module.getJumpType(),module.getJumpValue());

    }

    private void onRightModuleClick(BillionsSubsidyRightModule module, View v) {
        BillionsSubsidyTrace2026.reportRightModuleClick(module);
        launchTarget(1,module.getSubjectId());
    }

    /**
     * Types 1 to 3 do nothing when the target is empty. For type 2 the target must be a decimal
     * integer string, because it goes through Integer.parseInt. Types outside 1, 2, 3, 21 and 22
     * are ignored.
     */
    public final void launchTarget(int jumpType, String jumpTarget) {
        // 1.专题,2.商品,3.H5,21.首页跳转,22.小程序
        if (jumpType == 1) {
            if(!TextUtils.isEmpty(jumpTarget)){
                ACTLaunch.getInstance().openSpecialTopicById(jumpTarget);
            }

        } else if (jumpType == 2) {
            if(!TextUtils.isEmpty(jumpTarget)){
                ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(jumpTarget));
            }
        } else if (jumpType == 3) {
            if(!TextUtils.isEmpty(jumpTarget)){
                ACTLaunch.getInstance().openWebUrl(jumpTarget);
            }
        } else if(jumpType == 21){
            // Type 21 hands the target to MainItemJump even when it is empty.
            MainItemJump.jump(jumpType,jumpTarget);
        } else if(jumpType == 22){
            // 小程序打开
            new BaseWechatUtils().requestMiniAppletWithPath("11", "", new BaseYJSubscriber<MiniAppletResponse>() {
                @Override
                public void doNextError(int code, String errorMsg) {
                    // The toast is shown only when the error message is non-empty, so a failure
                    // with no message is silent.
                    if(!StringUtils.isNullOrEmpty(errorMsg))
                        CommonTools.showToastMessage(Cxt.get(), errorMsg);
                }

                @Override
                public void doNext(MiniAppletResponse response) {
                    WxMiniProgramBo bo = new WxMiniProgramBo();
                    // A response without data launches nothing. Otherwise the app id, type and id
                    // come from the response, while the path is the original jump target.
                    if(response.getData() != null) {
                        bo.setAppId(response.getData().getWeixinAppId());
                        bo.setPath(jumpTarget);
                        bo.setMiniprogramType(response.getData().getMiniProgramType());
                        bo.setId(response.getData().getUserName());
                        ShareOtherUtils.launchMiniProgram(bo);
                    }
                }
            });
        }
    }
}
