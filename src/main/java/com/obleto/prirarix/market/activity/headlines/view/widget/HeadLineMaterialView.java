/*
 * A feed card for one headline material entry. bindViewHolder caches the child views and gives the
 * card a white rounded background. bindData then fills them from a HeadLineMultiItemBo and keeps
 * its product and material parts in fields that the click listeners read later, so it must run
 * after bindViewHolder. The description is cut to four lines with a tappable "全文" suffix by
 * buildDescSpan, which measures repeatedly through getLineBreakIndex; tapping the suffix puts the
 * full text back. The picture, download and share controls open viewers, storage-permission
 * downloads or a share chooser, and each reports through HeadLineBuryPointUtil with the two
 * time-line strings set by the setters.
 */
package com.obleto.prirarix.market.activity.headlines.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.drawables.LayerListBuilder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.ColorUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.aspectj.HeadLineAutoPlayAspectj;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.HeadLineItemBo;
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo;
import com.obleto.prirarix.market.entitys.HeadLineRecBo;
import com.obleto.prirarix.market.utils.HeadLineBuryPointUtil;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.dialog.VideoActivityDialog;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 头条素材列表
 */
public class HeadLineMaterialView extends YJBaseItemView {
    private TextView tagView;
    private TextView timeView;
    private TextView shareNumView;
    private TextView descView;
    /**
     * Both time-line strings start empty and are passed to every report call; the setters only
     * ever replace them with non-empty values.
     */
    private String dateTimeLineStr = "";
    private String timeLineStr = "";
    private YJHeadLineMatterPictureView pictureView;
    private ImageView shareIcon, downloadIcon;

    /**
     * The product and material halves of multiItem, set in bindData and read by the listeners and
     * the "全文" span.
     */
    private HeadLineItemBo itemBo;
    private HeadLineRecBo recBo;
    private HeadLineMultiItemBo multiItem;
    /**
     * Passed as the query channel of the video detail request built when a video-type picture is
     * tapped.
     */
    private int queryChannel = 37;

    public HeadLineMaterialView(@NonNull Context context) {
        super(context);
    }

    public HeadLineMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadLineMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before bindData, which dereferences every view cached here.
     */
    @Override
    @HeadLineAutoPlayAspectj.HeadLineAutoAjInject
    public void bindViewHolder(GenericViewHolder genericViewHolder) {

        pictureView = (YJHeadLineMatterPictureView)genericViewHolder.findRawView(R.id.mpv_rec_image);

        tagView = genericViewHolder.findTextView(R.id.tv_rec_tag);

        timeView = genericViewHolder.findTextView(R.id.tv_rec_time);

        shareNumView = genericViewHolder.findTextView(R.id.tv_rec_share_num);

        shareIcon = genericViewHolder.findImageView(R.id.iv_rec_share);

        downloadIcon = genericViewHolder.findImageView(R.id.iv_rec_download);

        View clayout = genericViewHolder.findRawView(R.id.cl_rec);

        // The card background is built in code as a 6-radius rounded shape filled with bg_ffffff.
        clayout.setBackground(new ShapeBuilder()
                .cornerRadius(6f)
                .solidColorRes(R.color.bg_ffffff)
                .build());

        descView = genericViewHolder.findTextView(R.id.tv_rec_dec);


    }



    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_head_line_material_view;
    }

    /**
     * A null item returns at once and leaves the previous binding on screen; otherwise recBo and
     * itemBo are assumed non-null.
     */
    public void bindData(HeadLineMultiItemBo headLineMultiItemBo){
        if(headLineMultiItemBo == null)
            return;
        multiItem = headLineMultiItemBo;
        itemBo = multiItem.getHeadlineProductBo();
        recBo = multiItem.getHeadLineMaterialBo();

        shareNumView.setText(recBo.shareText);

        // textType 2 is handled as video below, so its share icon is always hidden. Other types
        // show sharing only when the cached preference under textPicShareCacheKey equals 1, with
        // the default 0 hiding it; the download icon switches drawables to match.
        if(recBo.textType == 2){
            shareIcon.setVisibility(View.GONE);
            downloadIcon.setBackgroundResource(R.drawable.icon_head_line_download1);
        }else {
            int showShareIcon = MarketPreference.getInstance8().getInt(Constants.textPicShareCacheKey,0);
            if(showShareIcon == 1){
                shareIcon.setVisibility(View.VISIBLE);
                downloadIcon.setBackgroundResource(R.drawable.icon_head_line_download);
            }else{
                shareIcon.setVisibility(View.GONE);
                downloadIcon.setBackgroundResource(R.drawable.icon_head_line_download1);
            }
        }
        // A local copy captured by the anonymous listeners below; buildDescSpan's span reads the
        // field instead.
        HeadLineItemBo itemBo = this.itemBo;
        int itemId = itemBo.itemId;
        String name = itemBo.itemName;
        int packageType = itemBo.packageType;

        // True hides the time. The time shows only when createTime is within 24
        // hours of now in either direction (86,400,000 ms = 24 × 60 × 60 × 1000).
        boolean hideTime = Math.abs(recBo.createTime - System.currentTimeMillis()) > 86400000L;

        if(hideTime) {
            timeView.setVisibility(View.GONE);
        }else{
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateRuleUtils.formatSmartDate(recBo.createTime));
        }

        // The tag shows only when a font color is given, and recTag text alone does not make it
        // visible.
        String fontColor = recBo.fontColor;
        if(!StringUtils.isNullOrEmpty(fontColor)){
            tagView.setVisibility(View.VISIBLE);
            // Adds alpha 0x1F after the "#", so "#FF5500" becomes "#1FFF5500", a faint tint of the
            // text color behind the tag.
            String shadowColor = fontColor.replace("#","#1F");
            Drawable bg = new LayerListBuilder()
                    .addLayer(new ShapeBuilder()
                            .cornerRadius(3.0f)
                            .solidColor(shadowColor))
                    .build();
            tagView.setBackground(bg);

        }else {
            tagView.setVisibility(View.GONE);
        }
        ColorUtils.setTextColorSafe(tagView,recBo.fontColor);
        // A non-empty videoCoverImg marks a video. textType 2 routes to the video page with play
        // type 20, textType 4 opens the video dialog on videoUrl, and any other type with a cover
        // does nothing but report. Without a cover, a non-empty imgList opens the large picture
        // browser at the tapped position.
        pictureView.setOnItemClickListener(new YJHeadLineMatterPictureView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String... strings) {
                //播放视频
                if(!StringUtils.isNullOrEmpty(recBo.videoCoverImg)){//textType = 2  or  =4
                    if(recBo.textType == 2) {
                        VideoDetailRequestBo detailRequestBo = new VideoDetailRequestBo.VideoDetailBuilder(null)
                                .setQueryChannel(queryChannel)
                                .setRecId(recBo.recId)
                                .setItemId(itemBo.itemId)
                                .setRefresh(false)
                                .setVideoCoverImg(recBo.videoCoverImg)
                                .create();
                        VideoPlayEntity videoPlayEntity = VideoPlayEntity.Builder.create()
                                .setPlayType(20)
                                .setDetailRequest(detailRequestBo)
                                .build();
                        VideoPageRouter.route(context, videoPlayEntity);
                    }else if(recBo.textType == 4){
                        VideoActivityDialog.startWithNetworkCheck(context, recBo.videoUrl);
                    }
                }else {//大图片浏览
                    if (!CollectionUtils.isEmpty(recBo.imgList)) {
                        FoundBo foundBo = new FoundBo(itemId + "", recBo.recDesc, 2, recBo.textType, name, packageType, recBo.recId);
                        // The cast requires the view's context to be an Activity, otherwise it
                        // throws ClassCastException.
                        LargePictureBrowseActivity.startFound((Activity) context, recBo.imgList, position, new ArrayList<>(Arrays.asList(strings)), foundBo);
                    }
                }
                // Runs after every picture tap, including taps that open nothing.
                HeadLineBuryPointUtil.reportItemTabShow(recBo.itemId,
                        recBo.recId,
                        dateTimeLineStr,
                        timeLineStr);
            }
        });
        tagView.setText(recBo.recTag);

        // goneTopMargin is the top margin ConstraintLayout applies when descView's top anchor is
        // gone. It is 9dp when both the tag and the time are hidden and 31dp otherwise.
        ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams)descView.getLayoutParams();
        if(tagView.getVisibility() == View.GONE && timeView.getVisibility() == View.GONE){
            layoutParams.goneTopMargin = DpUtil.dp2px(9f);
        }else {
            layoutParams.goneTopMargin = DpUtil.dp2px(31f);
        }

        // The Action replaces the truncated span with the full recDesc when "全文" is tapped.
        // LinkMovementMethod is what makes the ClickableSpan receive taps.
        descView.setText(buildDescSpan(descView,recBo.recDesc, 4, multiItem, new Action() {
            @Override
            public void run() throws Exception {
                descView.setText(recBo.recDesc);
            }
        }));
        descView.setMovementMethod(LinkMovementMethod.getInstance());

        // Long press offers copying the full recDesc, not the truncated text on screen. Returning
        // false leaves the event unconsumed.
        descView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //复制
                CopyPopWindowsUtil copyPopWindowsUtil = new CopyPopWindowsUtil();
                copyPopWindowsUtil.show2((Activity) context, descView,recBo.recDesc);
                return false;
            }
        });

        pictureView.setDataBindView(multiItem);


        // Runs only when the context is a BaseActivity, and only after storage permission is
        // granted. textType 2 passes the video URL, 4 passes the cover image, and other types join
        // imgList with a trailing ";", so ["a","b"] becomes "a;b;".
        CommonTools.setClickListener(downloadIcon, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(context != null && context instanceof BaseActivity) {
                    ((BaseActivity)context).checkPermission(new BaseYJActivity.CheckPermListener() {

                        @Override
                        public void superPermission(boolean status) {
                            if (status) {
                                //下载
                                if (recBo.textType == 2) {
                                    String videoUrl = recBo.videoUrl;
                                    MarketUtils marketUtils = new MarketUtils();
                                    marketUtils.shareVideo(videoUrl, context, recBo.textType, recBo.recId, itemId, 0,recBo.recDesc);
                                }else if(recBo.textType == 4){
                                    MarketUtils marketUtils = new MarketUtils();
                                    marketUtils.shareImages(downloadIcon,recBo.videoCoverImg,recBo.recDesc, recBo.textType, recBo.recId, itemId, 0);
                                }else {//大图保存
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for(String url : recBo.imgList){
                                        stringBuilder.append(url);
                                        stringBuilder.append(";");
                                    }
                                    MarketUtils marketUtils = new MarketUtils();
                                    marketUtils.shareImages(downloadIcon,stringBuilder.toString(),recBo.recDesc, recBo.textType, recBo.recId, itemId, 0);
                                }
                                HeadLineBuryPointUtil.reportItemTabClick(itemBo.itemId,
                                        recBo.recId,
                                        dateTimeLineStr,
                                        timeLineStr);
                            }
                        }
                    }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                }
            }
        });
        // Opens the share-image chooser with the description, images and ids, and then reports the
        // sub-tab click.
        CommonTools.setClickListener(shareIcon, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //分享
                ACTLaunch.getInstance().openShareImageChoice(recBo.recDesc, recBo.imgList, itemBo.itemId,multiItem.limitActivityId,recBo.recId);
                HeadLineBuryPointUtil.reportItemSubTabClick(itemBo.itemId,
                        recBo.recId,
                        dateTimeLineStr,
                        timeLineStr);

            }
        });


    }

    /**
     * Lays str out at viewWidth with the TextView's paint. When it needs more than maxLines lines,
     * the result is the index of the last character on line maxLines, for example 119 if line five
     * starts at offset 120 with maxLines 4. It returns -1 when the text fits.
     */
    private int getLineBreakIndex(TextView textView, String str, int viewWidth, int maxLines){
        TextPaint textPaint = textView.getPaint();

        StaticLayout staticLayout = new StaticLayout(str, textPaint, viewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        if(staticLayout.getLineCount() > maxLines) {
            int startOffset = staticLayout.getLineStart(maxLines);
            return startOffset - 1;
        }else {
            return -1;
        }
    }

    /**
     * Returns null until bindData has stored a non-null item.
     */
    public HeadLineMultiItemBo getData() {
        return multiItem;
    }

    /**
     * Null or empty input is ignored and the previous value stays.
     */
    public void setDateTimeLineStr(String str){
        if(StringUtils.isNullOrEmpty(str))
            return;
        this.dateTimeLineStr = str;
    }

    public void setTimeLineStr(String str){
        if(StringUtils.isNullOrEmpty(str))
            return;
        this.timeLineStr = str;
    }

    /**
     * Returns null for empty text, so setText clears the view. The text is trimmed and its
     * newlines become spaces, and the width is the screen width minus 30dp. When it overflows
     * maxLine lines, it is cut at the end of line maxLine and then shortened one character at a
     * time until the last line plus "... 全文" fits. Any exception falls back to the plain, uncut
     * text.
     */
    private CharSequence buildDescSpan (TextView textView,String text, int maxLine,HeadLineMultiItemBo headLineMultiItemBo, Action runnable) {
        if (TextUtils.isEmpty(text))
            return null;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            text = text.trim();
            // 换行替换为空格
            text = text.replaceAll("\n", " ");
            TextPaint textPaint = textView.getPaint();
            //全文文字的宽度
            int itemTextWidth = CommonTools.getScreenWidth((Activity) textView.getContext()) - CommonTools.dpToPxWithContext(textView.getContext(), 30);
            int lineBreakIndex = getLineBreakIndex(textView, text, itemTextWidth, maxLine);
            if (lineBreakIndex != -1) {
                text = text.substring(0, lineBreakIndex);
                // 逐字截短，直到最后一行放得下后缀
                while (true) {
                    // Index is the end of the line before the last allowed one, so
                    // substring(index+1) is the final line's text. When the text fits in fewer
                    // lines the index is -1, and the whole text is measured instead.
                    int index = getLineBreakIndex(textView,text,itemTextWidth,maxLine-1);
                    // Example with a width of 300px: if the final line measures 260px and the
                    // suffix adds 50px, the 310px total is too wide. The loop drops a character
                    // and remeasures until the sum is at most 300px.
                    if (!(textPaint.measureText(text.substring(index+1) + "... 全文") > itemTextWidth)){
                        break;
                    }
                    text = text.substring(0,text.length() - 1);
                }
                ssb.append(text).append("... 全文");
                // Only the last two characters, "全文", are colored. The clickable span then covers
                // all six characters of "... 全文", and the overridden updateDrawState turns off its
                // underline.
                ssb.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.c_4866A3)), ssb.length() - 2, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            // Failures from the Action are caught and printed, so the report below
                            // still runs.
                            runnable.run();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        HeadLineBuryPointUtil.reportItemSubTabShow(itemBo.itemId,
                                recBo.recId,
                                dateTimeLineStr,
                                timeLineStr);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, ssb.length() - 6, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ssb.append(text);
        }
        return ssb;
    }
}
