/*
 * Shows a bottom popup where a viewer reports a live room by picking a reason from a three-column
 * grid, optionally typing up to 50 characters, and attaching one required screenshot. show()
 * fetches the reasons through LiveRoomModel only while the list is empty, and opens the window
 * once they arrive. The grid adapter writes the chosen reason into selectedType and selectedIndex,
 * and the cover picker writes coverPath; refreshSubmit recolors the button from both. submit()
 * first compresses and uploads the image, and only on success calls submitReport, while the
 * submitting flag blocks repeat taps until either step ends.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.live.bo.LiveReportTypeListResponse;
import com.obleto.live.bo.LiveReportTypeListResponse.ReportTypeBo;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.report.behavior.news.YJReportTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title:LiveReportPw </p>
 * <p>Description: 直播间举报弹窗</p>
 */
public class LiveReportPw extends BasePopupWindow
{
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private SharePwActionAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initView, so updateReportTypes refills it
     * in place instead of replacing it.
     */
    private List<ReportTypeBo> reportTypes;
    /**
     * Height in dp of everything except the grid rows; calculateHeight adds 44 dp per row on top
     * of it.
     */
    private int baseHeight;
    /**
     * Grid position of the highlighted reason, or -1 for none; the click handler uses it to clear
     * the previous highlight.
     */
    private int selectedIndex = -1;
    private EditText contentEdit;
    private TextView countText;
    private int maxLength = 50;
    private ImageView coverView;
    private ImageView deleteCoverView;
    private TextView submitView;
    /**
     * Local path of the picked screenshot; while it is null or empty the report cannot be
     * submitted.
     */
    private String coverPath;
    private LiveRoomModel roomModel;
    /**
     * Type code of the chosen reason as sent to the server, or -1 when nothing is chosen.
     */
    private int selectedType = -1;
    /**
     * Snapshot of the text box taken when submit starts, so later edits do not change the text
     * being sent.
     */
    private String content;
    /**
     * True from the start of the upload until the upload or the report request ends, either way;
     * submit returns early while it is set.
     */
    private boolean submitting;
    /**
     * Defaults to 0 and is sent both in the tracking map and to submitBaseBo, so setLiveId must be
     * called before the user submits.
     */
    private int liveId;

    public LiveReportPw(Activity activity) {
        super(activity);
    }

    @Override
    public void initView(GenericViewHolder holder) {
        // The list is created before the adapter so both refer to the same instance.
        reportTypes = new ArrayList<>();
        baseHeight = 320;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Provisional height; updateReportTypes recomputes it from the number of reasons.
        setHeight((int) UIUtils.scaleDp(mActivity, baseHeight));
        recyclerView = holder.findView(R.id.rv_action_list);
        contentEdit = holder.findView(R.id.et_content);
        countText = holder.findView(R.id.tv_num);
        coverView = holder.findView(R.id.iv_live_cover);
        deleteCoverView =holder.findView(R.id.iv_delete_live_cover);
        submitView = holder.findView(R.id.tv_create_live_report);
        layoutManager = new GridLayoutManager(mActivity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration());
        adapter = new SharePwActionAdapter(mActivity,reportTypes);
        recyclerView.setAdapter(adapter);
        // Called with null so the list starts empty, both selections are -1, the height is the
        // bare 320 dp and the submit button starts gray.
        updateReportTypes(null);
        bindListeners();
    }

    private void bindListeners() {
        contentEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps a reference to the text as it was passed in before the change, for the
                // length check in afterTextChanged.
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter, for example "12/50" after twelve characters.
                countText.setText(s.length() + "/" + maxLength);
                selectionStart = contentEdit.getSelectionStart();
                selectionEnd = contentEdit.getSelectionEnd();
                // Over the limit, the character just before the cursor is removed, the text is set
                // back and the cursor is moved one place left to where that character was.
                if (previousText.length() > maxLength) {
                    CommonTools.showGlobalToastMessage("最多只能输入50个字哦");
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart - 1;
                    contentEdit.setText(s);
                    contentEdit.setSelection(tempSelection);
                }
            }
        });

        // The cast requires the popup's activity to be a BaseYJActivity; the picker opens only
        // once storage permission is granted.
        CommonTools.setClickListener(coverView, v -> ((BaseYJActivity)mActivity).checkPermission(new BaseYJActivity.CheckPermListener() {
            @Override
            public void superPermission(boolean flag) {
                if (flag) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, PickOrTakeImageActivity.class);
                    // Asks the picker for a single image with preview enabled.
                    intent.putExtra("extra_nums", 1);
                    intent.putExtra("preview", true);
                    //拍摄
                    mActivity.startActivityForResult(intent, 9655);
                    pickCoverImage();
                }
            }
        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions));

        CommonTools.setClickListenerWithId(submitView, 3, o -> submit());


        // Clearing the cover empties coverPath, so refreshSubmit turns the button gray again until
        // a new image is picked.
        CommonTools.setClickListener(deleteCoverView, o -> {
            // 消除封面图片
            coverPath = null;
            deleteCoverView.setVisibility(View.GONE);
            coverView.setImageResource(R.drawable.upload_img_icon);
            refreshSubmit();
        });

    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    /**
     * 选中图片回调
     */
    private void pickCoverImage() {
        try {
            ((BaseYJActivity)mActivity).addOnActivityResultListener(9655, (requestCode, resultCode, data) -> {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    ArrayList<String> magePathList = data.getStringArrayListExtra("data");
                    if (magePathList != null && magePathList.size() > 0) {
                        coverPath = magePathList.get(0);
                        ImageLoaderUtils.setImageRandomRound2(4, coverPath, coverView);
                        coverView.setVisibility(View.VISIBLE);
                        deleteCoverView.setVisibility(View.VISIBLE);
                        refreshSubmit();
                    }
                }
            });
        } catch (Exception e) {
            // reported through TryCatchAspect
        }
    }

    private void refreshSubmit() {
        // The color only signals readiness; submit() checks the same conditions again and tells
        // the user which one is missing.
        if (isSubmittable()) {
            submitView.setBackgroundResource(R.drawable.round_bg_fa3c3c_4);
        } else {
            submitView.setBackgroundResource(R.drawable.round_bg_4d4d4d_4);
        }
    }

    private boolean isSubmittable() {
        // A screenshot and a reason are both required, and the text is optional.
        if (TextUtils.isEmpty(coverPath))
            return false;
        if (selectedType >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_live_report;
    }

    public void show(View anchorView) {
        // Reasons are fetched only while the list is empty, so later calls reuse them; on an empty
        // response or an error a toast is shown and the popup stays closed.
        if(CollectionUtils.isEmpty(reportTypes)){
            if(roomModel == null){
                roomModel = new LiveRoomModel();
            }
            roomModel.fetchLiveReportTypes().subscribe(new BaseYJSubscriber<LiveReportTypeListResponse>() {
                @Override
                public void doNext(LiveReportTypeListResponse response) {
                    if(response == null || CollectionUtils.isEmpty(response.getData())){
                        CommonTools.showGlobalToastMessage("获取信息异常，请重试");
                        return;
                    }
                    updateReportTypes(response.getData());
                    showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                }
                @Override
                public void doNextError(int status, String message) {
                    CommonTools.showGlobalToastMessage( ""+ message);
                }
            });
        }else{
            showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    private int calculateHeight() {
        // Adds 44 dp per started row of three, using float division so a partial row counts: 7
        // reasons give ceil(7/3)=3 rows, so 320+3*44=452 dp.
        return (int) (baseHeight + Math.ceil(reportTypes.size() * 1.0f / 3) * 44);
    }

    /**
     * 更新页面
     */
    private void updateReportTypes(List<ReportTypeBo> reportTypes) {
        // Guards calls made before initView has created the list.
        if (this.reportTypes == null) {
            return;
        }
        // Any refill clears the previous choice, so the user must pick a reason again.
        this.reportTypes.clear();
        selectedIndex = -1;
        selectedType = -1;
        if (!CollectionUtils.isEmpty(reportTypes)) {
            this.reportTypes.addAll(reportTypes);
        }
        if(layoutManager != null){
            // The span count is kept at 3 so the grid matches the divisor in calculateHeight.
            layoutManager.setSpanCount(3);
        }
        // calculateHeight returns dp, which is scaled to pixels here; with no reasons this gives
        // the base 320 dp.
        setHeight((int) UIUtils.scaleDp(mActivity, calculateHeight()));

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshSubmit();
    }

    /**
     * Adds an 8 dp gap below every cell and to the right of every cell except the last column.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if(parent.getLayoutManager() instanceof GridLayoutManager){
                outRect.bottom = (int) UIUtils.scaleDp(view.getContext(), 8);
                int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
                // With 3 spans, positions 2, 5, 8 and so on are at the end of a row and get no
                // right gap.
                if(parent.getChildLayoutPosition(view) % spanCount != spanCount-1){
                    outRect.right = (int) UIUtils.scaleDp(view.getContext(), 8);
                }
            }
        }
    }

    class SharePwActionAdapter extends RecyclerView.Adapter<com.prirarix.yunjicore.view.recyclerview.base.ViewHolder>
    {
        private List<ReportTypeBo> reportTypes;
        private Context context;

        public SharePwActionAdapter(Context context,List<ReportTypeBo> actions) {
            this.context = context;
            this.reportTypes = actions;
        }

        @Override
        public int getItemCount() {
            // A null list shows no cells.
            return reportTypes != null ? reportTypes.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull com.prirarix.yunjicore.view.recyclerview.base.ViewHolder holder, int position) {
            TextView nameText = (TextView) holder.getView(R.id.tv_action_name);
           ReportTypeBo actionBo = reportTypes.get(position);
            nameText.setText(actionBo.getDesc());
            if(actionBo.isSelect()){
                nameText.setTextColor(Cxt.getColor(R.color.white));
                nameText.setBackgroundResource(R.drawable.round_bg_fa3c3c_2);
            }else{
                nameText.setTextColor(Cxt.getColor(R.color.color_808080));
                nameText.setBackgroundResource(R.drawable.round_bg_1a1a1a_2);
            }
            // The position is captured when the cell is bound. Tapping an already selected reason
            // does nothing, so a choice can be changed but not cleared; the new cell is
            // highlighted and the button refreshed before the old cell is unhighlighted.
            CommonTools.setClickListenerWithId(holder.itemView, 1, o -> {
                if(!reportTypes.get(position).isSelect()){
                    reportTypes.get(position).setSelect(true);
                    selectedType = reportTypes.get(position).getType();
                    SharePwActionAdapter.this.notifyItemChanged(position);
                    refreshSubmit();
                    if(selectedIndex >= 0 && selectedIndex < reportTypes.size()){
                        reportTypes.get(selectedIndex).setSelect(false);
                        SharePwActionAdapter.this.notifyItemChanged(selectedIndex);
                    }
                    selectedIndex = position;
                }
            });
        }

        @Override
        @NonNull
        public com.prirarix.yunjicore.view.recyclerview.base.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates without a parent, so the item layout's root layout parameters are not
            // applied from a parent.
            return new com.prirarix.yunjicore.view.recyclerview.base.ViewHolder(context, View.inflate(context, R.layout.item_live_report_action_list,null));
        }
    }

    /**
     * submit report
     */
    public void submit() {
        // Ignores taps while an upload or report request is still running.
        if(submitting){
            return;
        }
        if (selectedType < 0) {
            CommonTools.showGlobalToastMessage("请选择举报原因");
            return;
        }
        if (TextUtils.isEmpty(coverPath)) {
            CommonTools.showGlobalToastMessage("请上传直播截图作为相关凭证");
            return;
        }
        content = contentEdit.getText().toString();
        submitting = true;
        // The uploaded file name starts with the consumer id, so each user's report photos are
        // named apart.
        String prefixName = "live_report_photo_" + Authentication.getInstance().getConsumerId() + "_";
        //压缩并上传
        CloudCompressUtils cloudCompressUtils = CloudCompressUtils.createNamedWithFlag(mActivity, prefixName, BaseYJConstants.defaultVersion);
        List<Uri> uriList = new ArrayList<>();
        uriList.add(Uri.parse(coverPath));
        // The single screenshot is compressed and uploaded; only a non-empty URL list leads to the
        // report request, and every failure path clears submitting so the user can try again.
        cloudCompressUtils.compressUrisForUpload(BaseYJConstants.defaultVersion, uriList, new CloudCompressUtils.MultiUploadListener() {
            @Override
            public void onSuccess3(List<File> fileList, final List<String> urlList) {
                if (urlList != null && urlList.size() > 0) {
                    String imageUrl = urlList.get(0);
                    submitReport(imageUrl);
                } else {
                    CommonTools.showGlobalToastMessage("图片上传失败");
                    submitting = false;
                }
            }
            @Override
            public void onFailure(List<File> uploadedFileList, List<File> needUploadFileList) {
                CommonTools.showGlobalToastMessage("图片上传失败");
                submitting = false;
            }
        });
    }

    private void submitReport(String imageUrl) {
        Map<String, String> map = new HashMap<>();
        // The live id and the reason type are reported to tracking before the request is sent.
        map.put("live_id",""+liveId);
        map.put("content_type",""+selectedType);
        YJReportTrack.trackOthersMap("80067","26014","举报提交",map);
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        // On success a thank-you toast is shown and the popup closes; on an error the server
        // message is shown and the popup stays open with the inputs kept.
        roomModel.submitBaseBo(liveId, selectedType, content, imageUrl, new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                CommonTools.showGlobalToastMessage("感谢您的举报，我们会尽快核实处理");
                submitting = false;
                dismiss();
            }

            @Override
            public void doNextError(int status, String message) {
                CommonTools.showGlobalToastMessage(message);
                submitting = false;
            }
        });
    }
}
