/*
 * Feeds a RecyclerView with a header image row followed by one row per GoodMorningBo, so adapter
 * position p (p ≥ 1) shows list entry p − 1. onCreateViewHolder picks between two layouts by the
 * type from getItemViewType and fills only the ViewHolder fields that layout uses;
 * onBindViewHolder fills them from the list or from headerImage. Row taps log a click and either
 * hand the cover to the image-preview listener or, after a storage permission check, call
 * requestLesson, bump the shown download count and share the cover with its text. setOnTouchClick
 * must be called before the header row is bound.
 */
package com.obleto.prirarix.market.activity.classroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.classroom.model.LessonModel;
import com.obleto.prirarix.market.entitys.DownImageTextBo;
import com.obleto.prirarix.market.entitys.GoodMorningBo;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

public class GoodMorningAdapter extends RecyclerView.Adapter<GoodMorningAdapter.ViewHolder> {
    public Context context;
    public List<GoodMorningBo> goodMorningList;
    /**
     * URL for the header row, read at bind time; call notifyItemChanged(0) after setting it so a
     * header already on screen shows the new image.
     */
    public String headerImage;
    public OnTouchClick touchClickListener;
    public OnImagePreviewListener imagePreviewListener;
    /**
     * Created lazily by requestLesson and then reused for later downloads.
     */
    public LessonModel lessonModel;

    public interface OnImagePreviewListener {
        void onImagesPreview(List<String> urlList, int index, View view);
    }

    public void setOnImagePreviewListener(OnImagePreviewListener clickListener) {
        this.imagePreviewListener = clickListener;
    }

    public GoodMorningAdapter(Context context, List<GoodMorningBo> goodMorningList) {
        this.context = context;
        this.goodMorningList = goodMorningList;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still yields one row.
        return goodMorningList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout itemLayout;
        public TextView dayText;
        public TextView monthText;
        public TextView timeText;
        public TextView languageText;
        public ImageView coverImage;
        public TextView graphicTitleText;
        public TextView graphicNumText;
        public ImageView enlargeImage;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0 and type 1 is every list row; onCreateViewHolder
        // switches on these same two values.
        return position == 0 ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        ViewHolder holder = null;
        switch (viewtype) {
            case 0:
                View enView = View.inflate(context, R.layout.yj_market_good_morning_list_enlarge, null);
                holder = new ViewHolder(enView);
                holder.enlargeImage = (ImageView) enView.findViewById(R.id.iv_enlarge_image);

                // The header image is full screen width with a height of width/25*8; integer
                // division runs first, so a 1080 px screen gives 1080/25 = 43, then 43*8 = 344 px.
                int startLeftWidth = PhoneUtils.getScreenWidth(context);
                int startLeftHeight = startLeftWidth / 25 * 8;

                FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(startLeftWidth, startLeftHeight);
                holder.enlargeImage.setLayoutParams(leftParams);
                break;

            case 1:
                View view = View.inflate(context, R.layout.yj_market_good_morning_list_item, null);
                // View.inflate with a null parent gives the row no layout params, so full width is
                // set here by hand.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder = new ViewHolder(view);
                holder.itemLayout = view.findViewById(R.id.yj_market_item_layout);
                holder.dayText = view.findViewById(R.id.tv_day_text);
                holder.monthText = view.findViewById(R.id.tv_month_text);
                holder.timeText = view.findViewById(R.id.tv_time_text);
                holder.languageText = view.findViewById(R.id.tv_guide_language);
                holder.coverImage = view.findViewById(R.id.iv_cover_img);
                holder.graphicTitleText = view.findViewById(R.id.download__graphic_tv);
                holder.graphicNumText = view.findViewById(R.id.download__graphic_num);
                break;
        }
        return holder;
    }

    // datePart: 0 = day, 1 = month, 2 = time
    public final String formatDatePart(long time, int datePart) {
        // Cuts the formatted string at fixed character offsets (day 8–9, month 5–7, time from 12
        // on), so it depends on the exact layout DateUtils returns; an empty result yields "" for
        // every part.
        String dateFormat = DateUtils.formatChineseDateTimeMinute(time);
        if (StringUtils.isNullOrEmpty(dateFormat)) {
            return "";
        }
        if (datePart == 0) {
            return dateFormat.substring(8, 10);
        } else if (datePart == 1) {
            return dateFormat.substring(5, 8);
        } else if (datePart == 2) {
            return dateFormat.substring(12, dateFormat.length());
        }
      // Any datePart other than 0, 1 or 2 also yields "".
      return "";
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (position == 0) {
            ImageLoaderUtils.setImageDefault(headerImage + "", holder.enlargeImage, R.drawable.lesson_good_morning_bg);
            // Called on every bind of the header, so the listener gets the current ImageView each
            // time the header is recycled or rebound.
            touchClickListener.onHeaderClick(holder.enlargeImage);
        } else {
            // Shifts past the header row, e.g. position 3 reads goodMorningList index 2.
            final GoodMorningBo item = goodMorningList.get(position - 1);
            holder.dayText.setText(formatDatePart(item.getReleaseTime(), 0) + "");
            holder.monthText.setText(formatDatePart(item.getReleaseTime(), 1) + "");
            holder.timeText.setText(formatDatePart(item.getReleaseTime(), 2));
            holder.languageText.setText(item.getClassIntroduction() + "");
            ImageLoaderUtils.setImageDefault(item.getCoverImage() + "", holder.coverImage, R.drawable.image_load_default1);
            holder.graphicNumText.setText(StringUtils.formatCountNonNegative(item.getNumber()));
            holder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position and item are captured at bind time, so the logged position is the
                    // one from the last bind of this holder.
                    YJReportTrack.trackClickScrollByKey("", position + "", YJPID.PREFIX_COH.getKey() + item.getModifyId(), "");
                    if (imagePreviewListener != null) {
                        List<String> imagePathList = new ArrayList<String>();
                        // The preview gets a one-item list holding just this cover, opened at
                        // index 0.
                        imagePathList.add(item.getCoverImage() + "");
                        imagePreviewListener.onImagesPreview(imagePathList, 0, view);
                    }
                }
            });
            holder.languageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    CopyPopWindowsUtil copyPopWindowsUtil = new CopyPopWindowsUtil();
                    copyPopWindowsUtil.show2((Activity) context, view, item.getClassIntroduction());
                    // Returning false leaves the long press unconsumed after the copy popup is
                    // shown.
                    return false;
                }
            });
            holder.graphicTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YJReportTrack.trackClickScrollByKey("", position + "", YJPID.PREFIX_COH.getKey() + item.getModifyId(), "下载图文");
                    // The download path only runs when the context is a BaseYJActivity; otherwise
                    // the tap only logs the click.
                    if (context != null && context instanceof BaseYJActivity) {
                        ((BaseYJActivity) context).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isHasPermission) {
                                if (isHasPermission) {
                                    requestLesson(item.getMorningWordsId() + "", position);
                                    // The count is raised locally before any server reply, and
                                    // notifyItemChanged rebinds this row so graphicNumText shows
                                    // the new value.
                                    item.setNumber(item.getNumber() + 1);
                                    notifyItemChanged(position);
                                    MarketUtils marketUtils = new MarketUtils();
                                    marketUtils.shareImages(v, item.getCoverImage(),
                                            item.getClassIntroduction(), 0, 0, 0, 0);
                                }
                            }
                        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                    }
                }
            });
        }
    }

    public void setOnTouchClick(OnTouchClick touchClickListener) {
        this.touchClickListener = touchClickListener;
    }

    public interface OnTouchClick {
        void onHeaderClick(ImageView imageView);
    }

    public final void requestLesson(String mMorningWordsId, final int position) {
        // One LessonModel serves all download requests from this adapter.
        if (lessonModel == null) {
            lessonModel = new LessonModel();
        }

        // Both callbacks are empty, so neither the result nor an error reaches the UI.
        lessonModel.downloadImageText(mMorningWordsId, new BaseYJSubscriber<DownImageTextBo>() {
            @Override
            public void doNext(DownImageTextBo downTextBo) {
            }

            @Override
            public void doNextError(int code, String message) {
            }
        });
    }
}
