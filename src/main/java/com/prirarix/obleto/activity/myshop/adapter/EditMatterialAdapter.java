/*
 * Backs a RecyclerView grid for editing post media: in mode 0 it shows picked images plus a
 * trailing add tile, and in mode 1 it shows a single video or add tile. getItemCount and
 * getItemViewType decide from paths and maxCount whether an add tile exists, and onBindViewHolder
 * wires each tile's clicks. The add tile opens the album picker (request 1000) or the video
 * recorder (2031). A content tile opens the image preview (2), plays the video, or opens the cover
 * picker (1854). Results come back to the host activity, which reads paths, videoUrl and coverUrl
 * through the getters. The setters never notify the adapter, so the host must refresh it after
 * changing state.
 */
package com.prirarix.obleto.activity.myshop.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.foundlib.video.ACT_Video;
import com.obleto.prirarix.album.PickBigImagesActivity;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.album.bo.AlbumModel;
import com.obleto.prirarix.album.util.AlbumBitmapCacheHelper;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.VideoUtils;
import com.obleto.record.videorecord.TCVideoRecordActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public and is read again on each bind and click, so changing one affects tiles
 * bound or tapped afterwards.
 */
public class EditMatterialAdapter extends RecyclerView.Adapter<ViewHolder> {

    public Activity activity;

    /**
     * Mode 1 also forces exactly one item and uses 119dp-tall tiles instead of 85dp.
     */
    public int mode = 0;//0:图片模式 1：视频模式

    /**
     * Caps the number of image tiles; once paths reach it, the add tile disappears.
     */
    public int maxCount = 9;

    /**
     * Value 0 makes the add tile open the album picker; any other value opens the video recorder
     * instead.
     */
    public int captureMode = 0;

    /**
     * Only the value 1, and only in mode 1, adds the isOnlyVideo extra to the picker.
     */
    public int onlyVideo = 0;

    /**
     * The same list object is kept for the adapter's lifetime and is handed out live by getPaths,
     * so outside edits change what is shown.
     */
    public List<String> paths = new ArrayList();

    /**
     * Passed through to the picker as the isEditMatter extra.
     */
    public boolean editMatter = false;
    /**
     * 视频地址
     */
    public String videoUrl = "";

    /**
     * 视频封面
     */
    public String coverUrl;

    /**
     * 指定帧
     */
    public long frameSecond;

    /**
     * Refills the existing list rather than replacing it and skips null entries; a null argument
     * leaves the list empty.
     */
    public void setPaths(List<String> stringList) {
        paths.clear();
        if (stringList == null) {
            return;
        }

        int length = stringList.size();
        for (int i = 0; i < length; i++) {
            if (stringList.get(i) != null) {
                paths.add(stringList.get(i));
            }
        }
    }

    public void setEditMatter(boolean isMatter) {
        this.editMatter = isMatter;
    }

    public void setCaptureMode(int captureMode) {
        this.captureMode = captureMode;
    }

    /**
     * Throws IndexOutOfBoundsException past the end of paths; bind only calls it for type-0 tiles,
     * which always have a backing path.
     */
    public String getPath(int positon) {
        return paths.get(positon);
    }

    /**
     * The preview click casts this to ArrayList, which holds because the field starts as an
     * ArrayList and setPaths never replaces it.
     */
    public List<String> getPaths() {
        return paths;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * onBindViewHolder also overwrites this with any bound path that does not start with "http".
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public EditMatterialAdapter(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Type 1 is the add tile. Example in mode 0 with maxCount 9: 3 paths give 4 items and position
     * 3 is type 1; 9 paths give no add tile. In mode 1 the single item is the add tile only while
     * paths is empty.
     */
    @Override
    public int getItemViewType(int position) {
        //添加按钮
        if (mode == 0) {
            if (getPaths().size() >= maxCount) {
                return 0;
            }
            if (position == getItemCount() - 1)
                return 1;
            return 0;
        }
        if (getPaths().size() == 0)
            return 1;
        return 0;

    }

    /**
     * Examples with maxCount 9: 0 paths gives 1 (just the add tile), 3 give 4, and 12 give 9, so
     * paths beyond the cap are not shown.
     */
    @Override
    public int getItemCount() {
        if (mode == 1) return 1;
        if (getPaths().size() >= maxCount) {
            return maxCount;
        } else {
            return getPaths().size() + 1;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Both view types share one layout; bind hides or shows the video overlay and the cover
        // button per tile.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gridview_imgs, viewGroup, false);
        return new ViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        int height = PhoneUtils.dpToPx(activity, mode == 1 ? 119 : 85);
        int width = PhoneUtils.dpToPx(activity, 85);
        TextView coverImgTv = holder.getView(R.id.tv_edit_video_cover_img);
        if (getItemViewType(position) == 1) {
            final LinearLayout ll_video = holder.getView(R.id.layout_vido);
            ll_video.setVisibility(View.GONE);
            final ImageView img = holder.getView(R.id.item_gview_iv_img);
            // The image must sit in a RelativeLayout for this cast, and the same params object is
            // then given to the overlay so both get the same size.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
            params.height = height;
            params.width = width;
            img.setLayoutParams(params);
            ll_video.setLayoutParams(params);
            if (mode == 1) {
                img.setBackgroundResource(R.drawable.add_video_icon);
            } else {
                img.setBackgroundResource(R.drawable.icon_add);
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Album picker results return with request code 1000 and recorder results with
                    // 2031.
                    if(captureMode == 0){
                        IMEUtils.hideInput(view);
                        Intent intent = new Intent(activity, PickOrTakeImageActivity.class);
                        if(mode == 1){
                            intent.putExtra("addVideo", 1);
                            intent.putExtra("addImage", 0);
                            if(1 == onlyVideo){
                                intent.putExtra("isOnlyVideo", 1);
                            }
                        }else {
                            intent.putExtra("addImage", 1);
                            intent.putExtra("addVideo", 0);
                            // Remaining picks are counted against maxCount, e.g. 9 with 3 paths allows 6 more.
                            intent.putExtra("extra_nums",
                                    maxCount
                                            - getPaths().size());
                        }
                        intent.putExtra("isEditMatter",editMatter);
                        intent.putExtra("isSendLongImage",false);
                        intent.putExtra("selectType",1);
                        activity.startActivityForResult(intent,
                                1000);
                    }else {
                        TCVideoRecordActivity.startForResult(activity,2031);
                    }
                }
            });
            // The add tile never shows the cover picker button.
            coverImgTv.setVisibility(View.GONE);
        } else {
            final ImageView imageView = holder.getView(R.id.item_gview_iv_img);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);

            final LinearLayout ll_video = holder.getView(R.id.layout_vido);
            ll_video.setLayoutParams(layoutParams);
            ll_video.setFocusable(true);
            // Clears any image left on a recycled holder before the new picture loads.
            imageView.setImageResource(0);
            String picture;
            // Mode 1 has a single item, so it always shows the first path.
            if (mode == 0) {
                picture = getPath(position);
            } else {
                picture = getPath(0);
            }

            YjLog.appInfoLog("EditMatterialAdapter", "文案编辑path=" + picture);

            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // A path counts as video when it contains ".mp4" anywhere.
            if (!StringUtils.isNullOrEmpty(picture) && picture.contains(".mp4")) {
                if (StringUtils.isNullOrEmpty(coverUrl)) {
                    // For a local video without a cover, the frame is taken at frameSecond times
                    // 1000 (3 becomes 3000) and scaled to the tile size; a remote video without a
                    // cover only gets the placeholder.
                    if (!picture.startsWith("http")) {
                        Bitmap idioma = ThumbnailUtils.extractThumbnail(VideoUtils.extractFrame(picture, (frameSecond)*1000), width, height);
                        if (idioma != null) {
                            imageView.setImageDrawable(new BitmapDrawable(Cxt.get().getResources(),idioma));
                        } else
                            imageView.setImageResource(R.drawable.placeholde_square);
                    }else {
                        imageView.setImageResource(R.drawable.placeholde_square );
                    }
                } else {
                    // A set coverUrl replaces the video frame with the cover image.
                    ImageLoaderUtils.setImageRandomRound2(4, coverUrl, imageView, R.drawable.placeholde_square);
                }
                coverImgTv.setVisibility(View.VISIBLE);
                bindPickListener(coverImgTv);
            } else {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams1.width = width;
                layoutParams1.height = height;
                imageView.setLayoutParams(layoutParams1);

                // coverUrl is shared by the whole adapter, so once set it replaces the picture on
                // every non-video tile and shows the cover button there too.
                if(StringUtils.isNullOrEmpty(coverUrl)){
                    coverImgTv.setVisibility(View.GONE);
                    ImageLoaderUtils.loadImage(imageView, Uri.parse(picture), width, height, R.drawable.placeholde_square);
                }else{
                    coverImgTv.setVisibility(View.VISIBLE);
                    bindPickListener(coverImgTv);
                    ImageLoaderUtils.setImageRandomRound2(4, coverUrl, imageView, R.drawable.placeholde_square);
                }

            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only mode 0 opens the preview; tapping the image in mode 1 does nothing.
                    if (mode == 0) {
                        Intent intent = new Intent();
                        intent.setClass(activity, PickBigImagesActivity.class);
                        // The preview reads the static albumModels list, so it is rebuilt from the
                        // current paths before each launch.
                        PickBigImagesActivity.albumModels.clear();
                        PickBigImagesActivity.albumModels.addAll(buildAlbumModels());
                        intent.putExtra("extra_pick_data", (ArrayList<String>) getPaths());
                        intent.putExtra("extra_current_pic", position);
                        // Example: with maxCount 9, tapping position 2 passes 7.
                        intent.putExtra("extra_last_pic", maxCount - position);
                        intent.putExtra("extra_total_pic", maxCount);
                        intent.putExtra("extra_type_pic", 1);

                        activity.startActivityForResult(intent, 2);
                        AlbumBitmapCacheHelper.getInstance(Cxt.get()).shrinkCache();
                    }
                }
            });
            // The play overlay shows only in mode 1.
            if (mode == 0) {
                ll_video.setVisibility(View.GONE);
            } else {
                ll_video.setVisibility(View.VISIBLE);
            }

            // Each bind of a non-http path overwrites videoUrl, so in mode 0 the last bound tile's
            // path wins.
            if (!picture.startsWith("http")) {
                setVideoUrl(picture);
            }
            //播放视频
            final String videoPath = picture;
            // If the bound path exists, this plays videoUrl rather than that path. Otherwise it
            // plays videoUrl only when it is an http address, and else shows a toast.
            ll_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FileUtils.uriStringExists(videoPath)) {
                        YjLog.appInfoLog("EditMatterialAdapter", "视频videoUrl=" + videoUrl);

                        ACT_Video.launch(activity, videoUrl, 0);
                    } else {

                        if (!StringUtils.isNullOrEmpty(videoUrl) && videoUrl.startsWith("http")) {
                            ACT_Video.launch(activity, videoUrl, 0);
                        } else {
                            CommonTools.showToastMessage(activity, "该视频已被删除");
                        }
                    }
                }
            });

            // Scales the tile 0.9 to 1.1 to 1 on both axes over one second and returns false, so
            // the long press is reported as unhandled.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ObjectAnimator animX = ObjectAnimator.ofFloat(imageView, "scaleX",
                            0.9f, 1.1f, 1f);
                    ObjectAnimator animY = ObjectAnimator.ofFloat(imageView, "scaleY",
                            0.9f, 1.1f, 1f);
                    animX.setDuration(1000);
                    animY.setDuration(1000);
                    animX.start();
                    animY.start();
                    return false;
                }
            });

        }
    }

    /**
     * The host activity must be a BaseYJActivity or the cast fails on click. Once storage
     * permission is granted (request 21), it opens the picker for a single image with preview, and
     * the result arrives with request code 1854.
     */
    public final void bindPickListener(TextView videoPickTv) {
        CommonTools.setClickListenerWithId(videoPickTv,3, v -> {
            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean few) {
                    if(few){
                        Intent intent = new Intent();
                        intent.setClass(activity, PickOrTakeImageActivity.class);
                        intent.putExtra("extra_nums", 1);
                        intent.putExtra("preview", true);//是否需要预览
                        activity.startActivityForResult(intent, 1854);
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        });
    }

    /**
     * Builds one model per path in the same order, so the preview's indices match the
     * extra_current_pic position passed with it.
     */
    public final ArrayList<AlbumModel> buildAlbumModels() {
        ArrayList<AlbumModel> al = new ArrayList<>();
        for (String url : getPaths()) {
            AlbumModel model = new AlbumModel("", true, 0, 0);
            model.setPath(url);
            al.add(model);
        }
        return al;
    }

    /**
     * Stays null until setCoverUrl is called; bind treats null and empty alike as having no cover.
     */
    public String getCoverUrl() {
        return coverUrl;
    }
}
