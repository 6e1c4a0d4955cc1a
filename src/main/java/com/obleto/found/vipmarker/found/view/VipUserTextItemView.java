/*
 * Binds one user post from a UserTextBo into the child views of a list row held by a ViewHolder.
 * The constructor looks the child views up once through bindViews. bind then fills the avatar,
 * name, time, related-item strip, picture grid and rich text, and installs click listeners.
 * Picture taps open a video player or dialog when the post has a video cover, and a full-screen
 * image browser otherwise; label taps open a topic detail page. The position field, set through
 * setPosition, is read only by the label click handler.
 */
package com.obleto.found.vipmarker.found.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJExpandTextView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.view.UserTextRelateNewItemView;
import com.obleto.found.vipmarker.topic.activity.ACT_VipTopicDetail;
import com.obleto.foundlib.video.ACT_VideoPlay;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.dialog.VideoActivityDialog;
import com.obleto.prirarix.personalized.view.YJMatterPictureView;
import com.obleto.prirarix.personalized.view.YJMatterRichView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VipUserTextItemView {
    /**
     * Compared with a tapped label's id in bind: when they match, a toast saying the user is
     * already in that topic is shown instead of opening it. It stays 0 until setPosition is
     * called.
     */
    public int position = 0;
    public View convertView;//view
    public Context context;// context
    public ImageView avatarView;// 头像
    public TextView nameView;// 名字
    public TextView timeView;// 时间
    public UserTextRelateNewItemView relateView;
    public YJMatterPictureView pictureView;
    public YJMatterRichView richView;

    /**
     * All child views are resolved here, so the holder must already hold a view inflated with the
     * item layout's ids.
     */
    public VipUserTextItemView(@NonNull Context context, ViewHolder holder) {
        this.context = context;
        bindViews(holder);
    }

    /**
     * Returns without touching any view when userText is null, so the row keeps whatever was bound
     * to it before. The listeners capture this userText, so each rebind installs new ones that
     * point at the new post.
     */
    public void bind(final UserTextBo userText, int position) {
        if (userText == null) {
            return;
        }
        relateView.bindRelateItem(userText, position);
        ImageLoaderUtils.setImageCircle(userText.getHeadImg(), avatarView, R.drawable.icon_found_logo);
        nameView.setText(userText.getNickName());
        timeView.setText(DateRuleUtils.formatTime(userText.getCheckTime()));
        pictureView.setDataBindView(userText);
        pictureView.setOnItemClickListener(new YJMatterPictureView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String... images) {
                // A non-empty video cover marks the post as a video: text type 2 launches the
                // full-screen player, type 4 opens the video dialog, and any other type does
                // nothing.
                if (!StringUtils.isNullOrEmpty(userText.getVideoCoverImg())) {
                    if (userText.getTextType() == 2) {
                        // Requires the context given to the constructor to be an Activity, because
                        // of this cast.
                        ACT_VideoPlay.launch((Activity) context, userText.getVideoUrl(), 0);
                    } else if (userText.getTextType() == 4) {
                        VideoActivityDialog.start(context, userText.getVideoUrl());
                    }
                } else {
                    // Bundles the post's identifying and recommendation fields so the image
                    // browser can carry them along with the pictures.
                    FoundBo foundBo = new FoundBo("" + userText.getItemId(), userText.getRecDesc(), 2, userText.getTextType(), userText.getItemName(), userText.getPackageType(), userText.getRecId(), userText.getPageType());
                    // The browser opens only when the semicolon-separated imgs field yields at
                    // least one entry. The grid's images varargs are copied into an ArrayList for
                    // the launch.
                    List<String> resultImages = StringUtils.splitSemicolon(userText.getImgs());
                    if (!CollectionUtils.isEmpty(resultImages)) {
                        LargePictureBrowseActivity.startFound((Activity) context, resultImages, position, new ArrayList<>(Arrays.asList(images)), foundBo);
                    }
                }
            }
        });
        richView.setBindDataView(userText);
        richView.setOnMatterRichLabelClickListener(new YJMatterRichView.MatterRichLabelClickListener() {
            @Override
            public void onLabelClick(YJExpandTextView textView, int position) {
                // The tapped index picks directly from the post's label list, so it must follow
                // the order in which the rich view rendered the labels.
                LabelBo label = (LabelBo) userText.getLabelList().get(position);
                if (label != null) {
                    if (VipUserTextItemView.this.position == label.getLabelId()) {
                        CommonTools.showToastMessage(context, "已在话题内");
                    } else if (label.getLabelId() != 0) {
                        ACT_VipTopicDetail.launch(context, label.getLabelId());
                    }
                }
            }
        });
    }

    public void bindViews(ViewHolder holder) {
        avatarView = (ImageView) holder.getView(R.id.iv_user_icon);
        nameView = (TextView) holder.getView(R.id.tv_user_name);
        timeView = (TextView) holder.getView(R.id.tv_time);
        pictureView = (YJMatterPictureView) holder.getView(R.id.mpv);
        richView = (YJMatterRichView) holder.getView(R.id.mrv);
        relateView = (UserTextRelateNewItemView) holder.getView(R.id.utriv);
        convertView = holder.getConvertView();
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
