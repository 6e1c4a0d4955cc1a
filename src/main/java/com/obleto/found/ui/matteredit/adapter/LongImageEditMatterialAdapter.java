/*
 * Feeds a grid of picked media on the material edit screen. In image mode it shows one tile per
 * path plus a trailing add tile until maxCount is reached; in video mode it shows a single tile
 * that is either the add tile or the video's first frame. Tile type comes from getItemViewType,
 * and onBindViewHolder uses it to choose between opening the album picker and showing the media
 * with its preview and play handlers. The paths list is the shared state: setPaths copies into it,
 * and the tile count, tile types and the picker's remaining slots all derive from its size.
 */
package com.obleto.found.ui.matteredit.adapter;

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
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.foundlib.video.ACT_Video;
import com.obleto.prirarix.album.PickBigImagesActivity;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.album.bo.AlbumModel;
import com.obleto.prirarix.album.util.AlbumBitmapCacheHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class LongImageEditMatterialAdapter extends RecyclerView.Adapter<ViewHolder> {

    public Activity activity;
    public int mode = 0;//0:图片模式 1:视频模式
    /**
     * Both label views are reassigned on every bind, so they point at the views of the holder
     * bound most recently.
     */
    public TextView tvCoverImage;
    public TextView tvAddNum;
    public int maxCount = 9;//最大图片上传数量
    public List<String> paths = new ArrayList<>();//图片路径
    public boolean isEditMatter = false;
    /**
     * Tile edge in pixels, recomputed on each bind from the current screen width.
     */
    public int itemSize;
    /**
     * Set from any bound path that does not start with http, or by the caller through setVideoUrl.
     * The play handler launches this value, not the tile's own path.
     */
    public String videoUrl = "";

    public LongImageEditMatterialAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 由图片路径构建相册数据集合
     */
    public final ArrayList<AlbumModel> buildAlbumModels() {
        ArrayList<AlbumModel> models = new ArrayList<>();
        for (String path : getPaths()) {
            // Only the path is set; the other constructor values are the same for every model.
            AlbumModel model = new AlbumModel("", true, 0L, 0L);
            model.setPath(path);
            models.add(model);
        }
        return models;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int getItemCount() {
        if (mode == 1) {//视频
            return 1;
        } else {//图片
            // Example with maxCount 9: 4 paths give 5 tiles, the last being the add tile. Nine or
            // more paths give exactly 9 tiles and no add tile, so paths past the ninth are not
            // shown.
            if (getPaths().size() >= maxCount) {
                return maxCount;
            }
            return getPaths().size() + 1;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        tvCoverImage = holder.getView(R.id.tv_cover_image);
        tvAddNum = holder.getView(R.id.tv_add_num);
        // Fits five tiles per row after 50dp of spacing. On a 1080px screen at density 3 this
        // gives (1080 - 150) / 5 = 186px.
        itemSize = (PhoneUtils.getScreenWidth(activity) - PhoneUtils.dpToPx(activity, 50.0F)) / 5;
        int type = getItemViewType(position);
        if (type == 1) {
            tvAddNum.setVisibility(View.VISIBLE);
            // The counter uses a literal 9 as the limit, independent of maxCount.
            tvAddNum.setText(paths.size() + "/9");
            final ImageView imageView = (ImageView) holder.getView(R.id.item_gview_iv_img);
            LinearLayout layoutVidio = (LinearLayout) holder.getView(R.id.layout_vido);
            layoutVidio.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParam.width = layoutParam.height = itemSize;
            imageView.setLayoutParams(layoutParam);
            layoutVidio.setLayoutParams(layoutParam);
            imageView.setBackgroundResource(R.drawable.icon_add);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMEUtils.hideInput(v);
                    Intent intent = new Intent(activity, PickOrTakeImageActivity.class);
                    intent.putExtra("isEditMatter", isEditMatter);
                    if (getMode(LongImageEditMatterialAdapter.this) == 1) {//视频模式
                        // Video mode lets the picker add video only as allowed by the stored
                        // isWhite value (default 0), and never images.
                        intent.putExtra("addVideo", AppPreference.getInstance().getInt("isWhite", 0));
                        intent.putExtra("addImage", 0);
                    } else {//图片模式
                        intent.putExtra("addImage", 1);
                        intent.putExtra("addVideo", 0);
                        // Remaining slots also use a literal 9: with 4 paths the picker may return
                        // 5 more.
                        intent.putExtra("extra_nums", 9 - getPathList(LongImageEditMatterialAdapter.this).size());
                    }
                    intent.putExtra("isSendLongImage", false);
                    intent.putExtra("selectType", 2);
                    // The picker result comes back to the host activity's onActivityResult with
                    // request code 1000.
                    getActivity(LongImageEditMatterialAdapter.this).startActivityForResult(intent, 1000);
                }
            });

        } else {
            tvAddNum.setVisibility(View.GONE);
            final ImageView imageView = (ImageView) holder.getView(R.id.item_gview_iv_img);
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParam.height = layoutParam.width = itemSize;
            imageView.setLayoutParams(layoutParam);
            LinearLayout layoutVideo = (LinearLayout) holder.getView(R.id.layout_vido);
            layoutVideo.setLayoutParams(layoutParam);
            layoutVideo.setFocusable(true);
            // Clears any image left from a recycled holder before the new one loads.
            imageView.setImageResource(0);
            final String path;
            // In video mode a content tile appears only when paths is non-empty, so index 0
            // exists.
            if (mode == 0) {
                path = getPath(position);
            } else {
                path = getPath(0);
            }
            YjLog.appInfoLog("LongImageEditMatterialAdapter", "文案编辑path=" +  path);
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // A path containing .mp4 is treated as video: its frame at time 0 is cropped to an
            // itemSize square. If the frame or the crop is null, the tile falls back to the
            // placeholder.
            if (!StringUtils.isNullOrEmpty(path) && path.contains(".mp4")) {//视频
                int videoThumbnailWidth = itemSize;
                int videoThumbnailHeight = itemSize;
                Bitmap bitmap = VideoUtils.extractFrame(path, 0L);
                Bitmap zoomBitmap = ThumbnailUtils.extractThumbnail(bitmap, videoThumbnailWidth, videoThumbnailHeight);
                if (zoomBitmap != null) {
                    imageView.setBackgroundDrawable(new BitmapDrawable(Cxt.get().getResources(), zoomBitmap));
                } else {
                    imageView.setBackgroundResource(R.drawable.placeholde_square);
                }
            } else {//图片
                RelativeLayout.LayoutParams showlayParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                showlayParam.height = showlayParam.width = itemSize;
                imageView.setLayoutParams(showlayParam);
                ImageLoaderUtils.loadImage(imageView, Uri.parse(path), itemSize, itemSize, R.drawable.placeholde_square);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getMode(LongImageEditMatterialAdapter.this) == 0) {//图片模式
                        Intent intent = new Intent();
                        intent.setClass(LongImageEditMatterialAdapter.this.activity, PickBigImagesActivity.class);
                        // pickedModels is a static list shared with the preview screen, so it is
                        // cleared and refilled from the current paths before each launch.
                        PickBigImagesActivity.pickedModels.clear();
                        PickBigImagesActivity.pickedModels.addAll(buildAlbumModels());
                        intent.putExtra("extra_pick_data", (ArrayList<String>) getPaths());
                        intent.putExtra("extra_current_pic", position);
                        // Example: tapping position 2 with maxCount 9 sends 7 as extra_last_pic.
                        intent.putExtra("extra_last_pic", maxCount - position);
                        intent.putExtra("extra_total_pic", maxCount);
                        intent.putExtra("extra_type_pic", 1);
                        getActivity(LongImageEditMatterialAdapter.this).startActivityForResult(intent, 2);
                        AlbumBitmapCacheHelper.getInstance(Cxt.get()).shrinkCache();
                    }
                }
            });
            if (mode == 0) {
                layoutVideo.setVisibility(View.GONE);
            } else {
                layoutVideo.setVisibility(View.VISIBLE);
            }
            // Only local paths overwrite videoUrl, so a remote path keeps whatever URL was set
            // before.
            if (!path.startsWith("http")) {
                setVideoUrl(path);
            }
            layoutVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays videoUrl when the tile's own path exists locally. Otherwise it plays
                    // only if videoUrl is remote, and shows a deleted-video toast in every other
                    // case.
                    if (FileUtils.uriStringExists(path)) {
                        YjLog.appInfoLog("LongImageEditMatterialAdapter", "视频videoUrl=" + videoUrl);
                        ACT_Video.launch(getActivity(LongImageEditMatterialAdapter.this), videoUrl, 0);
                    } else {
                        if (!StringUtils.isNullOrEmpty(videoUrl) && videoUrl.startsWith("http")) {
                            ACT_Video.launch(getActivity(LongImageEditMatterialAdapter.this), videoUrl, 0);
                        } else {
                            CommonTools.showToastMessage(getActivity(LongImageEditMatterialAdapter.this), "该视频已被删除");
                        }
                    }
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.9f, 1.1f, 1.0f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.9f, 1.1f, 1.0f);
                    scaleX.setDuration(1000);
                    scaleY.setDuration(1000);
                    scaleX.start();
                    scaleY.start();
                    // Returning false leaves the long press unconsumed after the one-second scale
                    // bounce starts.
                    return false;
                }
            });
        }
        // The cover label shows only on the first content tile, never on the add tile.
        if (position == 0 && getItemViewType(position) == 0) {
            tvCoverImage.setVisibility(View.VISIBLE);
        } else {
            tvCoverImage.setVisibility(View.GONE);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yj_market_item_gridview_imgs, parent, false);
        return new ViewHolder(activity, view);
    }

    /**
     * Static accessors over the adapter's fields. The click listeners above call getMode,
     * getActivity and getPathList with the enclosing adapter.
     */
    public static int getMode(LongImageEditMatterialAdapter adapter) {
        return adapter.mode;
    }

    public static Activity getActivity(LongImageEditMatterialAdapter adapter) {
        return adapter.activity;
    }

    public static List getPathList(LongImageEditMatterialAdapter adapter) {
        return adapter.paths;
    }

    public static ArrayList getAlbumModels(LongImageEditMatterialAdapter adapter) {
        return adapter.buildAlbumModels();
    }

    public static boolean isEditMatter(LongImageEditMatterialAdapter adapter) {
        return adapter.isEditMatter;
    }

    public static int getMaxCount(LongImageEditMatterialAdapter adapter) {
        return adapter.maxCount;
    }

    @Override
    public int getItemViewType(int position) {
        // In image mode the last position is the add tile only while there is room; at maxCount
        // paths every tile is content. In video mode an empty paths list makes the single tile the
        // add tile.
        int type = 0;
        if (mode == 0) {//图片
            if (getPaths().size() < maxCount) {//最后一张 add
                if (position == getItemCount() - 1) {
                    type = 1;
                } else {
                    type = 0;
                }
            } else {
                type = 0;
            }
        } else {//视频
            if (getPaths().size() == 0) {//添加按钮
                type = 1;
            } else {//显示
                type = 0;
            }
        }
        return type;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setEditMatter(boolean editMatter) {
        isEditMatter = editMatter;
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside the list.
     */
    public String getPath(int position) {
        return this.paths.get(position);
    }

    public void setPaths(List<String> paths) {
        // A null list leaves the current paths unchanged.
        if (paths == null) {
            return;
        }
        // Passing this adapter's own list does nothing, because clearing it first would empty the
        // source before the copy. Null entries are dropped, so [a, null, b] becomes [a, b].
        if (paths != this.paths) {
            this.paths.clear();
            for (int i = 0, j = paths.size(); i < j; i++) {
                if (paths.get(i) == null) {
                    continue;
                }
                this.paths.add(paths.get(i));
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
