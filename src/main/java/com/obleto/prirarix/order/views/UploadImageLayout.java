/*
 * Manages a picker of up to maxCount image paths plus one optional video for an upload form, shown
 * through a RecyclerView and an ImageVideoPickerListAdapter that shares the selectedList and
 * videoPaths lists with this class. Adding opens a camera-or-album popup. The host activity must
 * forward onActivityResult here so that results for request codes 100, 200, 300, 2032 and 4104,
 * launched from this class, update the lists. Every image change goes through changeImageList,
 * which trims the list to maxCount, recomputes remainCount and refreshes the adapter. Before
 * submitting, validateFiles splits the selection into remote and local URLs, and buildImageParam
 * joins the remote ones with the uploaded local ones.
 */
package com.obleto.prirarix.order.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CameraCheckUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.album.PickBigImagesActivity;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.popwin.SelectPhontePopWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadImageLayout implements ImageVideoPickerListAdapter.OnItemClickListener {

    public BaseYJActivity activity;
    public SelectPhontePopWindow popWindow;
    /**
     * The adapter holds this same list, and it is also passed to the preview screen, so it is
     * cleared and refilled in place and never reassigned.
     */
    public final List<String> selectedList = new ArrayList<>();
    /**
     * validateFiles rebuilds both lists on each call; buildImageParam reads remoteUrls.
     */
    public List<String> remoteUrls = new ArrayList<>();
    public List<String> localUrls = new ArrayList<>();
    /**
     * Set to the path returned by PhoneUtils.takePhoto when the camera is launched, and read back
     * in the 200 result to build a file Uri.
     */
    public String cameraImagePath = "";
    public TextView countTextView;
    public ViewGroup container;
    public RecyclerView recyclerView;
    public ImageVideoPickerListAdapter adapter;
    public boolean showCountText = false;
    public int maxCount = 3;
    /**
     * Stays -1 until setMaxCountWithCheck or changeImageList sets it; after that it is maxCount
     * minus the size of the selection.
     */
    public int remainCount = -1;
    /**
     * Pixel gap that Decoration uses for right and bottom offsets; the default 8 is used as is,
     * and only setItemSpacing converts from dp.
     */
    public int itemSpacing = 8;
    public View.OnClickListener clickListener;
    /**
     * Holds at most one path. It stays null unless initRecycler ran with clearVideo true or
     * setVideo received a non-empty URL.
     */
    public ArrayList<String> videoPaths;
    /**
     * Remote URL of the video, used for playback when the stored path starts with http.
     */
    public String videoUrl;
    /**
     * The caller must assign this, or updateCountText shows nothing.
     */
    public View parentView;

    /**
     * Passes 0 as space, which selects a horizontal single-row list, and converts displayCount
     * from dp to pixels for the adapter's item size.
     */
    public UploadImageLayout(BaseYJActivity activity, @IdRes int containerViewId, int displayCount, boolean clearVideo) {
        this(activity, containerViewId, 0, PhoneUtils.dpToPx(activity, displayCount), clearVideo);
    }

    /**
     * space is used as the grid column count, with 0 meaning a horizontal list, and displayCount
     * is passed to the adapter as its item size. If containerViewId is not found, only activity is
     * set.
     */
    public UploadImageLayout(BaseYJActivity activity, @IdRes int containerViewId, int space, int displayCount, boolean clearVideo) {
        this.activity = activity;
        container = activity.findViewById(containerViewId);
        if (container != null) {
            recyclerView = container.findViewById(R.id.pics_grid_rv);
            countTextView = container.findViewById(R.id.pics_count_tv);
            initRecycler(space, displayCount, clearVideo);
            if (countTextView != null) {
                // The initial limit text uses the default maxCount of 3; setMaxCountWithCheck
                // rewrites it.
                countTextView.setText("最多上传".concat(String.valueOf(maxCount)).concat("张图片"));
            }
        }
    }

    /**
     * Takes dp and stores pixels; notifying the adapter makes the list lay out again, so the
     * decoration picks up the new gap.
     */
    public UploadImageLayout setItemSpacing(int space){
        itemSpacing = CommonTools.dpToPxWithContext(activity, space);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        return this;
    }

    /**
     * Null or empty input is ignored and the current selection stays; otherwise the selection is
     * replaced and trimmed to maxCount.
     */
    public UploadImageLayout setSelectedList(List<String> list) {
        if (CollectionUtils.isEmpty(list)) {
            return this;
        }
        selectedList.clear();
        selectedList.addAll(list);
        changeImageList();
        return this;
    }

    public UploadImageLayout setMaxCount(int maxCount) {
        return setMaxCountWithCheck(maxCount, false);
    }

    /**
     * remainCount is seeded here only while it is still negative; once changeImageList has run, a
     * later limit change leaves it unchanged until the next list change.
     */
    public UploadImageLayout setMaxCountWithCheck(int maxCount, boolean showCountText) {
        this.maxCount = maxCount;
        this.showCountText = showCountText;
        if (countTextView != null) {
            countTextView.setText("最多上传".concat(String.valueOf(maxCount)).concat("张图片"));
        }
        if (remainCount < 0) {
            remainCount = this.maxCount;
        }
        if (adapter != null) {
            adapter.setMaxSelectNum(maxCount);
        }
        if (showCountText) {
            updateCountText();
        }
        return this;
    }

    /**
     * AddClickListener calls this listener before the pick dialog opens, not in place of it.
     */
    public UploadImageLayout setAddClickListener(@NonNull View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public UploadImageLayout setCountText(@NonNull String text) {
        if (countTextView != null) {
            countTextView.setVisibility(View.VISIBLE);
            countTextView.setText(text);
        }
        return this;
    }

    /**
     * An empty videoUrl leaves the current video state untouched; otherwise the single video slot
     * is replaced. The adapter must already exist.
     */
    public UploadImageLayout setVideo(String videoPath, String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            if (videoPaths == null) {
                videoPaths = new ArrayList<>();
            } else {
                videoPaths.clear();
            }
            videoPaths.add(videoPath);
            this.videoUrl = videoUrl;
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Writes "current/max"; for example, 2 selected with a limit of 3 gives "2/3".
     */
    public final void updateCountText() {
        if (parentView != null) {
            TextView tv = parentView.findViewById(R.id.aftersales_pickimg_tv);
            int sizeCurrent = selectedList.size();
            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(sizeCurrent + "/" + maxCount);
            }
        }
    }

    /**
     * The popup is built once with its video option hidden; the item listener is attached again on
     * each show.
     */
    public void showPickDialog(View v) {
        if (popWindow == null) {
            popWindow = new SelectPhontePopWindow(activity, false);
            popWindow.updateVideoVisibility(View.GONE);
        }
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popWindow.setPopOnItemClickListener(new SelectPhontePopWindow.PopOnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The camera opens only after the permission check grants access and a camera
                // exists; the photo comes back through onActivityResult with code 200.
                if (i == 0) {// 手机摄像头
                    activity.checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean has) {
                            if (has && CameraCheckUtil.hasCamera()) {
                                cameraImagePath = PhoneUtils.takePhoto(activity, 200);
                            }
                        }
                    }, 17, "摄像头", PermissionConstant.PermissionGroup.cameraPermissions);
                } else if (i == 1) { // 手机相册
                    Intent intent = new Intent(activity, PickOrTakeImageActivity.class);
                    // Asks only for the free slots; for example, a limit of 3 with 1 selected asks
                    // for 2.
                    intent.putExtra("extra_nums", maxCount - selectedList.size());
                    intent.putExtra("preview", true);
                    activity.startActivityForResult(intent, 100);// 选择相册
                }
                // Dismissed right after either action is started.
                popWindow.dismiss();
            }
        });
    }

    @Override
    public void onImageClick(int position) {
        // Opens the preview at the tapped index; its result, code 300, replaces the whole
        // selection in onActivityResult.
        PickBigImagesActivity.startForResult(activity, (ArrayList<String>) selectedList, position, 1, 300);
    }

    @Override
    public void onLayoutClick(@NonNull View view, int type) {
        // type 0 is the image add cell; any other type is the video cell.
        if (type == 0) {
            showPickDialog(view);
        } else {
            // With no video yet it opens the recorder (result 2032); otherwise a path starting
            // with http plays the stored videoUrl, and any other path is treated as a local file.
            if (videoPaths.isEmpty()) {
                ACTLaunch.getInstance().openVideoRecordForResult(activity, 2032);
            } else {
                String videoUrl = videoPaths.get(0);
                if (videoUrl.startsWith("http") && !TextUtils.isEmpty(this.videoUrl)) {
                    ACTLaunch.getInstance().openLibFoundVideo(activity, Uri.parse(this.videoUrl).toString(), 0, 4104);
                } else {
                    openVideo(videoUrl);
                }
            }
        }
    }

    @Override
    public void onDeleteClick(int position, int viewType) {
        // The index is range-checked before removal, but changeImageList still runs to refresh the
        // view.
        if (viewType == 0) {
            if (CollectionUtils.isValidIndex(selectedList, position))
                selectedList.remove(position);
            changeImageList();
        } else {
            // Any non-zero viewType clears the single video path and its URL.
            videoPaths.clear();
            videoUrl = null;
            adapter.notifyDataSetChanged();
        }
    }

    /*区分网络图片与本地图片，并检测本地图片是否都是png、jpg格式*/
    public boolean validateFiles() {
        // Both lists are cleared first so repeated calls don't pile up entries. At the first
        // rejected file the method shows a toast and returns false, leaving the lists only partly
        // filled.
        localUrls.clear();
        remoteUrls.clear();
        for (String path : selectedList) {
            if (path.contains("http://") || path.contains("https://")) {
                if (!remoteUrls.contains(path)) {
                    remoteUrls.add(path);
                }
            } else {
                String filename = FileUtils.getFileInfo(Uri.parse(path)).getFilename();
                // The extension match is case-sensitive apart from the two all-caps forms, so
                // ".Jpg" and ".jpeg" are rejected.
                if (!filename.endsWith(".png") && !filename.endsWith(".jpg") && !filename.endsWith(".PNG")
                        && !filename.endsWith(".JPG")) {
                    CommonTools.showGlobalToastMessage("只能上传png、jpg格式图片");
                    return false;
                }
                if (!localUrls.contains(path)) {
                    localUrls.add(path);
                }
            }
        }
        // The second pass checks the local paths again, this time through FileUtils.getFileName
        // instead of getFileInfo.
        for (String path : localUrls) {
            String filename = FileUtils.getFileName(Uri.parse(path));
            if (!filename.endsWith(".png") && !filename.endsWith(".jpg") && !filename.endsWith(".PNG")
                    && !filename.endsWith(".JPG")) {
                CommonTools.showGlobalToastMessage("只能上传png、jpg格式图片");
                return false;
            }
        }
        return true;
    }

    public List<String> getSelectedList() {
        return selectedList;
    }

    public List<String> getRemoteUrls() {
        return remoteUrls;
    }

    /**
     * Trims from the end, so the earliest picks are kept. For example, max 3 with 5 items removes
     * index 4, then 3. The count text is refreshed after every change, including when no free
     * slots remain.
     */
    private void changeImageList() {
        int sizeCurrent = selectedList.size();
        if (sizeCurrent > maxCount) {
            for (int i = selectedList.size() - 1; i >= maxCount; i--) {
                selectedList.remove(i);
            }
        }
        sizeCurrent = selectedList.size();
        // After trimming remainCount is never negative; for example, a limit of 3 with 1 item
        // gives 2.
        remainCount = maxCount - sizeCurrent;
        if (remainCount >= 0 && showCountText) {
            updateCountText();
        }
        // Always notifies, because the adapter reads selectedList directly.
        adapter.notifyDataSetChanged();
    }

    /**
     * 拼接网络图片地址和追加的地址，逗号分隔
     *
     * @param appendLocalUrls 需要上传的本地路劲
     * @return 上传给后台的图片String
     */
    public String buildImageParam(String appendLocalUrls) {
        // For example, remoteUrls ["a,", ",b"] with appendLocalUrls ",c," gives "a,b,c": one
        // leading and one trailing comma are stripped from each entry, and null or empty remote
        // entries are skipped.
        StringBuilder sb = new StringBuilder();
        int size = remoteUrls.size();
        for (int i = 0; i < size; i++) {
            String tmp = remoteUrls.get(i);
            if (StringUtils.isNullOrEmpty(tmp)) {
                continue;
            }
            if (tmp.startsWith(",")) {
                tmp = tmp.substring(1);
            }
            if (tmp.endsWith(",")) {
                tmp = tmp.substring(0, tmp.length() - 1);
            }
            sb.append(tmp);
            if (i != (size - 1)) {
                sb.append(",");
            }
        }
        // A null or empty append string leaves only the remote part; a separating comma is added
        // only when both parts are non-empty.
        if (appendLocalUrls != null && appendLocalUrls.length() > 0) {
            String tmp = appendLocalUrls;
            if (tmp.startsWith(",")) {
                tmp = tmp.substring(1);
            }
            if (tmp.endsWith(",")) {
                tmp = tmp.substring(0, tmp.length() - 1);
            }
            if (tmp.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(tmp);
            }
        }
        return sb.toString();
    }

    public ArrayList<String> getVideoPaths() {
        return videoPaths;
    }

    /**
     * With clearVideo true the adapter gets a new empty video list; with false it gets the current
     * videoPaths, which is null during construction.
     */
    public void initRecycler(int space, int displayCount, boolean clearVideo) {
        if (clearVideo) {
            videoPaths = new ArrayList<>();
        }
        adapter = new ImageVideoPickerListAdapter(selectedList, maxCount, videoPaths);
        adapter.setItemSize(displayCount);
        adapter.setOnItemClickListener(this);
        RecyclerView.LayoutManager manager;
        // space 0 gives a horizontal linear list; any other value becomes the GridLayoutManager
        // span count, which Decoration also receives.
        if (space == 0){
            manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        }
        else
            manager = new GridLayoutManager(activity, space);

        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new Decoration(space));
        recyclerView.setAdapter(adapter);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The request codes match launches made in this class: 100 album, 200 camera, 300 preview,
        // 2032 video recorder, 4104 video player.
        switch (requestCode) {
            case 100:
                // Returns when the selection is already full; the album result is checked only for
                // non-null data, not for RESULT_OK.
                if (selectedList.size() == maxCount || data == null) {
                    return;
                }
                // Picked paths arrive under "data"; exceptions while adding them are logged and
                // not rethrown.
                List<String> picked = data.getStringArrayListExtra("data");
                if (picked != null && picked.size() > 0) {
                    try {
                        addPickedImages(picked);
                    } catch (Exception e) {
                        YjLog.appInfoLog("UploadImageLayout", e);
                    }
                }
                break;
            case 200:
                if (selectedList.size() == maxCount) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    picked = new ArrayList<>(1);
                    // Builds a file Uri from the path stored when the camera was launched.
                    Uri fileUri = Uri.fromFile(new File(cameraImagePath));
                    picked.add(fileUri.toString());
                    try {
                        addPickedImages(picked);
                    } catch (Exception e) {
                        YjLog.appInfoLog("UploadImageLayout", e);
                    }
                }
                break;
            case 2032:
                if (resultCode == Activity.RESULT_OK) {
                    // The recorder returns its path under "videoUrl"; an empty value leaves the
                    // current video in place.
                    String videoPath = data.getStringExtra("videoUrl");
                    if (!StringUtils.isNullOrEmpty(videoPath)) {
                        videoPaths.clear();
                        videoPaths.add(videoPath);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    List<String> datas;
                    // The preview returns the full remaining list under "pick_data"; an absent or
                    // empty list clears the selection.
                    datas = data.getStringArrayListExtra("pick_data");
                    selectedList.clear();
                    if (datas != null && datas.size() > 0) {
                        selectedList.addAll(datas);
                    }
                    changeImageList();
                }
                break;
            case 4104:
                // On RESULT_OK from the player the video paths are cleared, while videoUrl keeps
                // its value.
                if (resultCode == Activity.RESULT_OK) {
                    videoPaths.clear();
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends after the current selection, so when the limit is exceeded changeImageList drops the
     * newest picks.
     */
    public final void addPickedImages(List<String> pickedImageList) {
        if (CollectionUtils.isEmpty(pickedImageList)) {
            return;
        }
        selectedList.addAll(pickedImageList);
        changeImageList();
    }

    /**
     * A null or empty path, or a file that no longer exists, shows the deleted-video toast;
     * otherwise the local file plays with result code 4104.
     */
    private void openVideo(String videoUrl) {
        if (StringUtils.isNullOrEmpty(videoUrl)) {
            CommonTools.showToastMessage(activity, "该视频已被删除");
            return;
        }
        File video = new File(videoUrl);
        if (video.exists()) {
            ACTLaunch.getInstance().openLibFoundVideo(activity, Uri.fromFile(video).toString(), 0, 4104);
        } else {
            CommonTools.showToastMessage(activity, "该视频已被删除");
        }
    }

    /**
     * Drops only the activity reference; the popup, adapter and listeners stay.
     */
    public void release() {
        activity = null;
    }

    /**
     * A non-static inner class, so it reads the outer itemSpacing on each layout pass.
     */
    public class Decoration extends RecyclerView.ItemDecoration {

        public int spanCount;

        public Decoration(int columnNumber) {
            spanCount = columnNumber;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int currentPosition = parent.getChildAdapterPosition(view);
            int itemCount;
            if (parent.getLayoutManager() != null) {
                // itemCount falls back to 0 when no layout manager is attached.
                itemCount = parent.getLayoutManager().getItemCount();
            } else {
                itemCount = 0;
            }
            // spanCount 0 is the horizontal list: every item except the last gets itemSpacing on
            // its right.
            if (spanCount == 0) {
                itemCount = itemCount-1;
                if (currentPosition == itemCount) {
                    outRect.right  = 0;
                } else {
                    outRect.right  = itemSpacing;
                }
            } else {
                // The last column of each row gets no right gap; for example, with span 3 there is
                // no gap after positions 2, 5 and 8.
                if ((currentPosition+1)%spanCount == 0) {// 当前item是spanCount的倍数，代表是每一行的最后一个
                    outRect.right  = 0;
                } else {
                    outRect.right  = itemSpacing;
                }

                // 对item底部偏置进行处理
                if (itemCount <= spanCount) {
                    // Only the first one or two rows get a bottom gap. With span 3, up to 3 items
                    // get none; 4 to 6 items give positions 0 to 2 a gap; 7 or more give positions
                    // 0 to 5 a gap, and later rows get none.
                    outRect.bottom  = 0;
                } else if (itemCount <= (spanCount*2)) {
                    if (currentPosition < spanCount) {
                        outRect.bottom  = itemSpacing;
                    } else {
                        outRect.bottom = 0;
                    }
                } else {
                    if (currentPosition < (spanCount*2)) {
                        outRect.bottom  = itemSpacing;
                    } else {
                        outRect.bottom = 0;
                    }
                }
            }
        }
    }
}
