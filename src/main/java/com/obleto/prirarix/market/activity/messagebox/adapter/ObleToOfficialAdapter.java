/*
 * Renders official message-box entries as list rows and wires what tapping and long-pressing them
 * does. convertItem shows one of three layouts chosen by messageType: text only, text with a side
 * image, or a full-width banner. It then decides whether taps open the first link found in the
 * description (openLink) or follow the item's linkType and messageUrl (handleMessageClick), which
 * opens topics, web pages, item details, live rooms, mini-programs and other screens. Binding
 * reports an exposure event, and both click paths report click events. Long-pressing an image
 * offers to save it, and the save result reaches the shared handler. Long-pressing the text offers
 * to copy it.
 */
package com.obleto.prirarix.market.activity.messagebox.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.poupwin.ContentOperPopWindow;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.MessageBoxBo;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.message.MessageJumpUtil;
import com.obleto.prirarix.personalized.urlfilter.CommonUrlImpl;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.view.CenterImageSpan;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

/**
 * messageType 1文本 2图文 3栏位图片
 */
public class ObleToOfficialAdapter extends CommonBaseQuickAdapter<MessageBoxBo, BaseViewHolder> {

    /**
     * Host activity, used for the screen width, the popup windows and the storage permission
     * check. showImageMenu null-checks it, but the banner layout in convertItem uses it directly.
     */
    public BaseYJActivity activity;

    /**
     * Every row inflates the same layout; convertItem shows or hides its parts per item.
     */
    public ObleToOfficialAdapter(BaseYJActivity activity, List<MessageBoxBo> datas) {
        super(R.layout.yj_market_item_message_official, datas);
        this.activity = activity;
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to the
     * drawable's minimum size first. The left, top and bottom drawables are cleared. If no
     * drawable is returned, the view keeps whatever it had.
     */
    public final void setDrawableRight(TextView menuCancel, @DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(mContext, resId);
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        menuCancel.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 图片保存结果回调
     */
    public Handler handler = new Handler(new Handler.Callback() {
        // Receives the outcome of the watermarked image download started in showImageMenu. what -1
        // shows the failure toast, 2 shows the success toast, and other codes are ignored.
        // Returning false lets the Handler's own handleMessage run as well. Because no Looper is
        // passed, the handler uses the looper of the thread that builds the adapter.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    CommonTools.showToastNow(mContext, mContext.getString(R.string.yj_market_save_filed));
                    break;
                case 2:
                    CommonTools.showToastNow(mContext, "图片已保存至手机相册");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 设置宽高
     *
     * @param view       view
     * @param viewWidth  viewWidth
     * @param viewHeight viewHeight
     */
    public final void setViewSize(View view, int viewWidth, int viewHeight) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Layout params are written back only when the size really changes, so rebinding a row of
        // the same size does not request a new layout.
        if (layoutParams.height != viewHeight || layoutParams.width != viewWidth) {
            layoutParams.height = viewHeight;
            layoutParams.width = viewWidth;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fetches the mini-program settings with the fixed arguments "1" and 0, then launches the
     * program at the given path using the app id and user name from the response. On error, a
     * toast appears only when the message is non-empty.
     */
    public final void openMiniProgram(String miniProgramUrl) {
        BaseWechatUtils wechatUtils = new BaseWechatUtils();
        wechatUtils.requestMiniApplet("1", 0, new BaseYJSubscriber<MiniAppletResponse>() {
            @Override
            public void doNextError(int code, String message) {
                if (!StringUtils.isNullOrEmpty(message)) {
                    CommonTools.showToastMessage(Cxt.get(), message);
                }
            }

            @Override
            public void doNext(MiniAppletResponse response) {
                MiniAppletResponse.MiniAppletInfo data = response.getData();
                // A response without data does nothing and shows no message.
                if (data != null) {
                    WxMiniProgramBo wxMiniProgramBo = new WxMiniProgramBo();
                    // Mini-program type is 2 when AppUrlConfig.pendingRequestCount is exactly 1,
                    // and 0 otherwise.
                    int workType = AppUrlConfig.pendingRequestCount == 1 ? 2 : 0;
                    wxMiniProgramBo.setAppId(data.getWeixinAppId());
                    wxMiniProgramBo.setPath(miniProgramUrl);
                    wxMiniProgramBo.setId(data.getUserName());
                    wxMiniProgramBo.setMiniprogramType(workType);
                    ShareOtherUtils.launchMiniProgram(wxMiniProgramBo);
                }
            }
        });
    }

    /**
     * Prepares plain text for Html.fromHtml, which collapses runs of spaces and ignores raw line
     * breaks. For example, "a  b\nc" becomes "a&nbsp;&nbsp;b<br/>c". Null or empty input is
     * returned unchanged.
     */
    public final String formatHtml(String content) {
        if (StringUtils.isNullOrEmpty(content)) {
            return content;
        }
        content = content.replace(" ", "&nbsp;");
        content = content.replace("\n", "<br/>");
        return content;
    }

    @Override
    public void convertItem(BaseViewHolder helper, final MessageBoxBo item) {
        // Position is captured once at bind time and reused later by the click listeners for
        // tracking.
        final int position = helper.getAdapterPosition();
        // A null item returns before any view is touched, so the recycled row keeps the state of
        // its previous bind.
        if (item == null) {
            return;
        }

        RelativeLayout rlHistory = helper.getView(R.id.rl_message_history);

        TextView tvTime = helper.getView(R.id.tv_message_time);
        TextView tvTitle = helper.getView(R.id.tv_message_title);
        FrameLayout flImgLayout = helper.getView(R.id.horizontal_img_layout);
        ImageView horizontalImg = helper.getView(R.id.horizontal_img);
        TextView tvIsOver = helper.getView(R.id.tv_is_over);
        ImageView verticalImg = helper.getView(R.id.vertical_img);
        final TextView tvContent = helper.getView(R.id.tv_content);
        View lineView = helper.getView(R.id.line_view);
        TextView tvDetail = helper.getView(R.id.tv_detail);
        LinearLayout llDetail = helper.getView(R.id.ll_detail);
        View horizontalImgLine = helper.getView(R.id.horizontal_img_line);

        if (item.isHistoryMsg) {
            rlHistory.setVisibility(View.VISIBLE);
        } else {
            rlHistory.setVisibility(View.GONE);
        }

        tvTime.setText(DateUtils.formatSmartRecent(item.sendDate));

        // The description is passed through formatHtml, so its spaces and line breaks survive HTML
        // rendering.
        if (StringUtils.isNullOrEmpty(item.messageDesc)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(Html.fromHtml(formatHtml(item.messageDesc)));
        }

        if (StringUtils.isNullOrEmpty(item.messageTitle)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            // The title colour is reset on every bind because an expired banner below turns it
            // gray, and a recycled row would otherwise stay gray.
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_212121));
            // Only a pinned item in the first position gets the hot icon. The title is first set
            // with two trailing spaces so the view can lay it out. The post then runs after
            // layout, when getLineCount reflects the real wrapping.
            if (position == 0 && item.isStick == 1) {
                tvTitle.setText(String.format("%s  ", item.messageTitle));
                tvTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        int alignType = 0;
                        if (tvTitle.getLineCount() > 1) {
                            // A title that wraps onto several lines passes align type 3 to
                            // CenterImageSpan; a single-line title passes 0.
                            alignType = 3;
                        }
                        SpannableString spanString = new SpannableString(item.messageTitle + "  热门");
                        CenterImageSpan span = new CenterImageSpan(mContext, R.drawable.icon_msg_box_hot, 0, alignType);
                        // The image span covers the last two characters, so the two-character
                        // label is drawn as the icon. For the title "News", the text "News  热门"
                        // has length 8, and the span covers 6 to 8.
                        spanString.setSpan(span, spanString.length() - 2, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvTitle.setText(spanString);
                    }
                });
            } else {
                tvTitle.setText(item.messageTitle);
            }
        }

        // Shared parts are reset before the type switch so that a recycled row does not keep the
        // expired overlay, the divider or the gray arrow from an earlier item.
        tvIsOver.setVisibility(View.GONE);
        horizontalImgLine.setVisibility(View.GONE);
        tvDetail.setTextColor(ContextCompat.getColor(mContext, R.color.text_212121));
        setDrawableRight(tvDetail, R.drawable.icon_msg_box_arrow);
        tvDetail.setText("查看详情");

        // A messageType outside 1 to 3 matches no case, so the image views keep their visibility
        // from the previous bind.
        switch (item.messageType) {
            case 1: //文本
                flImgLayout.setVisibility(View.GONE);
                verticalImg.setVisibility(View.GONE);
                tvContent.setTextSize(14);
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_666666));
                break;
            case 2: //图文
                // The side image has a fixed width of 133dp converted to pixels. Its height comes
                // from the layout.
                int verticalWidth = PhoneUtils.dpToPx(mContext, 133);
                ViewGroup.LayoutParams verticalLp = verticalImg.getLayoutParams();
                verticalLp.width = verticalWidth;
                verticalImg.setLayoutParams(verticalLp);
                flImgLayout.setVisibility(View.GONE);
                verticalImg.setVisibility(View.VISIBLE);

                ImageLoaderUtils.setImageDefault(item.messageImg,verticalImg,R.drawable.brand_placeholder_399_600);
                tvContent.setTextSize(16);
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_212121));
                break;
            case 3: //栏位图
                flImgLayout.setVisibility(View.VISIBLE);
                verticalImg.setVisibility(View.GONE);
                // The banner fills the screen width minus 24dp, and its height keeps a 351:121
                // ratio. A width of 1032px gives 121 × 1032 / 351 = 355.76, which truncates to
                // 355px.
                int width = CommonTools.getScreenWidth(activity) - CommonTools.dpToPxWithContext(mContext, 24);
                int height =  (int) (121f * width / 351f);
                setViewSize(flImgLayout, width, height);
                setViewSize(horizontalImg, width, height);

                // An expired activity banner (linkType 2, subjectStatus 1) shows the over label
                // and grays the title, the detail text and its arrow. handleMessageClick returns
                // early for the same condition, so tapping it only reports the click.
                if (item.linkType == 2 && item.subjectStatus == 1) {//过期的活动
                    tvIsOver.setVisibility(View.VISIBLE);
                    tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_9A9A9A));
                    tvDetail.setTextColor(ContextCompat.getColor(mContext, R.color.text_9A9A9A));
                    setDrawableRight(tvDetail, R.drawable.icon_msg_box_arrow_gray);
                }

                // Without a title, the image is loaded through setImageRandomRound with 8 and the
                // computed size, and the over label gets a rounded background. With a title, the
                // divider under the image is shown, the image is scaled to the width, and the
                // label gets a flat translucent colour.
                if (StringUtils.isNullOrEmpty(item.messageTitle)) {
                    tvIsOver.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_alpna80));
                    horizontalImgLine.setVisibility(View.GONE);
                    ImageLoaderUtils.setImageRandomRound(item.messageImg, horizontalImg, 8, R.drawable.brand_placeholder_1053_363, width, height);
                } else {
                    tvIsOver.setBackgroundColor(ContextCompat.getColor(mContext, R.color.alpna_80));
                    horizontalImgLine.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.setImageViewByScale(item.messageImg, horizontalImg, width, R.drawable.brand_placeholder_1053_363);
                }

                tvContent.setTextSize(14);
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_212121));
                break;
        }

        // For linkType 7, 11, or 0 with no URL, the detail row is hidden. Tapping the row or the
        // text then opens the first link found in the description. That link is extracted once at
        // bind time.
        if (item.linkType == 7 || item.linkType == 11 || (item.linkType == 0 && StringUtils.isNullOrEmpty(item.messageUrl))) {
            tvDetail.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            final String strHref = StringUtils.extractFirstLink(item.messageDesc);
            llDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(strHref, position,item.parentId,item.messageType,item.sceneId);
                }
            });
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(strHref, position,item.parentId,item.messageType,item.sceneId);
                }
            });
            // Image click listeners are cleared because a recycled row may still hold the
            // listeners set by the other branch.
            horizontalImg.setOnClickListener(null);
            verticalImg.setOnClickListener(null);
        } else {
            // In every other case, the row, the detail text, the description and both images all
            // route to handleMessageClick.
            tvDetail.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            llDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMessageClick(item, position);
                }
            });
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMessageClick(item, position);
                }
            });
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMessageClick(item, position);
                }
            });
            horizontalImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMessageClick(item, position);
                }
            });
            verticalImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMessageClick(item, position);
                }
            });
        }

        // Long-pressing either image opens the save menu. Returning true consumes the press, so no
        // click fires afterward.
        horizontalImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showImageMenu(item, horizontalImg);
                return true;
            }
        });
        verticalImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showImageMenu(item, verticalImg);
                return true;
            }
        });
        // Long-pressing the description opens the copy menu instead of firing its click.
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyMenu(tvContent);
                return true;
            }
        });

        // The exposure event is sent on each bind, so a row that is scrolled away and rebound
        // reports again. Type 2 items use one event id, and all other types use another.
        if (item.messageType == 2) {
            YJReportTrack.trackExposureWithScene("80259", "22575", "弹窗海报", item.messageId + "", "弹窗海报曝光", item.sceneId);
        } else {
            YJReportTrack.trackExposureWithScene("80259", "22577", "小云鸡广播", item.messageId + "", "站内信曝光", item.sceneId);
        }
    }

    /**
     * The click is reported with parentId before the link is checked, so a tap with no link is
     * still counted but opens nothing and sends no scroll tracking. A topic URL opens the topic by
     * its parsed id. A competition-exam URL opens a titled web view in mode 4. Anything else opens
     * as a plain web page.
     */
    public final void openLink(final String href, final int position,int parentId,int messageType,long sceneId) {

        String pid;
        if (messageType == 2) {
            YJReportTrack.trackClickListEvent("80259", "22576", "弹窗海报", parentId + "", "弹窗海报点击", sceneId);
        } else {
            YJReportTrack.trackClickListEvent("80259", "22578", "小云鸡广播", parentId + "", "站内信点击", sceneId);
        }

        if (StringUtils.isNullOrEmpty(href)) {
            return;
        }
        if (BaseYJConstants.isSubjectUrl(href)) {
            String subjectId = CommonUrlImpl.parseSubjectId(href);
            pid =  (YJPID.PREFIX_SUB.getKey() + subjectId);
            ACTLaunch.getInstance().openSpecialTopicById(subjectId);
        } else if (BaseYJConstants.isCompetitionExam(href)) {
            pid = (YJPID.PREFIX_WEB.getKey() + href);
            String title = YJPersonalizedPreference.getInstance().getIdentityChangeInfo().getCustomerManager() + "认证考试";
            ACTLaunch.getInstance().openWebViewTitle(href, title, 4);
        } else {
            pid = (YJPID.PREFIX_WEB.getKey() + href);
            ACTLaunch.getInstance().openWebUrl(href);
        }

        // The page key pairs the target (topic id or URL) with the message key built from
        // parentId.
        YJReportTrack.trackClickScrollByKey("", position + "", pid, YJPID.PREFIX_MSG.getKey() + parentId);
    }

    /**
     * Shows a one-action menu over the pressed image. Choosing the action checks the storage
     * permission with request code 21; if it is granted, the image is downloaded with a watermark,
     * and the result arrives at handler. The popup closes right after the tap, without waiting for
     * the permission result, and also when activity is null.
     */
    public final void showImageMenu(final MessageBoxBo item, final View view) {
        final ContentOperPopWindow popWindow = new ContentOperPopWindow(activity);
        popWindow.setTitleText(mContext.getString(R.string.yj_market_found_save_img));
        popWindow.setOnClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean isPermission) {
                            if (isPermission) {
                                Context context = ObleToOfficialAdapter.this.mContext;
                                ImageUtils.downloadWatermarkedImages(context, item.messageImg,
                                        item.messageId, handler);
                            }
                        }
                    }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                }
                popWindow.dismiss();
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup's y offset is the view's top on screen plus half its height, minus 35dp. With
        // a top of 600px, a height of 400px and 35dp equal to 105px, this gives 600 + 200 − 105 =
        // 695.
        popWindow.showAtLocation(view, Gravity.TOP, 0, location[1] + view.getHeight() / 2 - CommonTools.dpToPxWithContext(mContext, 35));
    }

    /**
     * 处理消息点击
     *
     * @param item item
     */
    public final void handleMessageClick(MessageBoxBo item, int adapterPosition) {
        // The click is reported with messageId before any other check, so expired banners and
        // items with empty links are still counted.
        if (item.messageType == 2) {
            YJReportTrack.trackClickListEvent("80259", "22576", "弹窗海报", item.messageId + "", "弹窗海报点击", item.sceneId);
        } else {
            YJReportTrack.trackClickListEvent("80259", "22578", "小云鸡广播", item.messageId + "", "站内信点击", item.sceneId);
        }

        // Matches the expired-banner state drawn in convertItem; such items open nothing.
        if (item.messageType == 3 && item.linkType == 2 && item.subjectStatus == 1) {//过期的活动
            return;
        }
        // Any exception while opening is printed. It also skips the scroll tracking at the end.
        try {
            String messageUrl = item.messageUrl;
            String pid = "";
            // pid stays empty for linkType 9, 10, 12 and unlisted values, and those still reach
            // the tracking call with an empty key.
            switch (item.linkType) {
                case 0:
                    // A type 0 message without a URL returns before tracking.
                    if (TextUtils.isEmpty(messageUrl)) {
                        return;
                    }
                    if (BaseYJConstants.isSubjectUrl(messageUrl)) {
                        // Unlike openLink, the topic key here uses the whole URL rather than a
                        // parsed topic id.
                        pid = (YJPID.PREFIX_SUB.getKey() + messageUrl);
                        ACTLaunch.getInstance().openSubjectFromUrl(messageUrl);
                    } else {
                        pid = (YJPID.PREFIX_WEB.getKey() + messageUrl);
                        if (BaseYJConstants.isCompetitionExam(messageUrl)) {
                            String title = YJPersonalizedPreference.getInstance().getIdentityChangeInfo().getCustomerManager() + "认证考试";
                            ACTLaunch.getInstance().openWebViewTitle(messageUrl, title, 4);
                        } else {
                            ACTLaunch.getInstance().openWebUrl(messageUrl);
                        }
                    }
                    break;
                case 2:
                    pid = (YJPID.PREFIX_SUB.getKey() + messageUrl);
                    ACTLaunch.getInstance().openSpecialTopicById(messageUrl);
                    break;
                case 3:
                    // pid is set before parsing, so a non-numeric item id still reports tracking
                    // but opens nothing.
                    pid = (YJPID.PREFIX_ITEM.getKey() + messageUrl);
                    try {
                        int itemId = Integer.parseInt(messageUrl);
                        ACTLaunch.getInstance().openItemDetailById(itemId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // An empty URL opens nothing but still reaches tracking with an empty pid.
                    if (!TextUtils.isEmpty(messageUrl)) {
                        pid = (YJPID.PREFIX_WEB.getKey() + messageUrl);
                        ACTLaunch.getInstance().openWebUrl(messageUrl);
                    }
                    break;
                case 8:
                    pid = (YJPID.PREFIX_WEB.getKey() + messageUrl);
                    ACTLaunch.getInstance().openWebUrl(messageUrl);
                    break;
                case 5:
                    pid = (YJPID.PREFIX_DIS.getKey() + messageUrl);
                    MessageJumpUtil.openUserText(messageUrl);
                    break;
                case 6:
                    pid = (YJPID.PREFIX_DIS.getKey() + messageUrl);
                    MessageJumpUtil.openLabel(messageUrl);
                    break;
                // Type 9 opens a live room by notice id with shop 0; type 10 opens by shop id with
                // notice 0. A value that is not a number is ignored.
                case 9:
                    try {
                        int noticeId = Integer.parseInt(messageUrl);
                        ACTLaunch.getInstance().openLiveDefault(mContext, 0, noticeId);
                    } catch (Exception ignored) {
                    }
                    break;
                case 10:
                    try {
                        int shopId = Integer.parseInt(messageUrl);
                        ACTLaunch.getInstance().openLiveDefault(mContext, shopId, 0);
                    } catch (Exception ignored) {
                    }
                    break;
                case 12:
                    openMiniProgram(messageUrl);
                    break;
                case 4:
                    pid = (YJPID.PREFIX_PAG.getKey() + messageUrl);
                    // The item's remarks are passed along with the value when it is dispatched.
                    MessageJumpUtil.dispatchOpenValueWithExtra(messageUrl, false, item.remarks);
                    break;
                default:
                    break;
            }

            YJReportTrack.trackClickScrollByKey("", adapterPosition + "", pid, YJPID.PREFIX_MSG.getKey() + item.parentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示文案菜单
     */
    public final void showCopyMenu(final TextView textView) {
        // A null view shows no menu.
        if (textView == null) {
            return;
        }

        // The text is captured when the menu opens. Because toString is used, rendered HTML is
        // copied as plain text without its spans.
        final String text = textView.getText().toString();
        final ContentOperPopWindow popWindow = new ContentOperPopWindow(activity);
        popWindow.setTitleText("复制文案");
        popWindow.setOnClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A failed copy prints the exception and shows a failure toast. Either way,
                    // the popup is then closed.
                    StringUtils.copyTextWithMessage(ObleToOfficialAdapter.this.mContext, text, "文案已复制");
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showToastNow(ObleToOfficialAdapter.this.mContext, "复制失败");
                }

                popWindow.dismiss();
            }
        });
        int[] location = new int[2];
        textView.getLocationOnScreen(location);
        // Uses the same vertical placement as the image menu: centered on the view and raised by
        // 35dp.
        popWindow.showAtLocation(textView, Gravity.TOP, 0, location[1] + textView.getHeight() / 2 - CommonTools.dpToPxWithContext(mContext, 35));
    }
}
