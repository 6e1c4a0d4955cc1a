/*
 * Lays out a grid of image cells inside one RelativeLayout, sizing each cell from the screen
 * width, a column count and a unit rate, and placing it with left and top margins. bindHolder and
 * refresh both lead to updateLayout, which recomputes the gap and cell size, then walks the rows
 * of layout values in order and calls computeMargins and placeView for each cell with a running
 * index. ImageViews and their Tag entries sit in two parallel lists under that index; they are
 * reused across passes and trimmed at the end. Each cell's click opens a target chosen by its jump
 * type and reports the click.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.RubiksCubeBo;
import com.obleto.prirarix.item.bo.RubiksCubeBo.LayoutValue;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.HomeRecruitEventBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页魔方样式
 */
public class HomeRubiksCubeAdapter extends BaseLinearAdapter<RubiksCubeBo>{
    /**
     * Defaults to the RUBIKS_CUBE value. setViewType can replace it, and getItemViewType returns
     * it for every position.
     */
    private int viewType = ItemViewType.RUBIKS_CUBE.getValue();
    private RelativeLayout rlRubiksCube;
    /**
     * Parallel to tags: slot n of each list belongs to the nth cell. placeView appends to both
     * together, and updateLayout removes from both together.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private List<Tag> tags = new ArrayList<>();
    private double availableWidth;
    /**
     * Gap between cells in pixels, equal to scale times the layout interval. It keeps its last
     * value, starting at 0, when getUniqueBo is null.
     */
    private double interval;
    private int layoutRow;
    private int layoutCol;
    private double columnWidth;
    private double rowHeight;
    private double scale;
    /**
     * Starts true, so the first updateLayout that gets past its null checks always lays out.
     * refresh sets it again, and a finished pass clears it.
     */
    private boolean dirty = true;
    /**
     * Read by the click handlers and reportClick when a click happens, so the name reported is the
     * one from the latest updateLayout.
     */
    private String moduleName;

    public HomeRubiksCubeAdapter(@NonNull Context context, RubiksCubeBo rubiksCubeBo){
        super(context, new SingleLayoutHelper(), rubiksCubeBo, R.layout.yj_item_item_rubiks_cube);
        // availableWidth is PhoneUtils.getScreenWidth(context) minus PhoneUtils.dpToPx(context, 24f), and scale is
        // the same PhoneUtils.getScreenWidth value divided by 375.
        availableWidth = PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 24f);
        // Example: a 1080 px screen gives 1080 / 375 = 2.88, so a layout interval of 5 becomes
        // 14.4 px.
        scale = PhoneUtils.getScreenWidth(context) / 375f;
    }

    @Override
    public void convert(ViewHolder viewHolder, RubiksCubeBo rubiksCubeBo, int position) {
        bindHolder(viewHolder, rubiksCubeBo, position);
    }

    /**
     * The container is taken from the holder before updateLayout, which returns early while it is
     * null. A refresh before the first bind only sets dirty.
     */
    protected void bindHolder(ViewHolder holder, RubiksCubeBo rubiksCubeBo, int position) {
        View mVspacing = holder.getView(R.id.v_spacing);
        rlRubiksCube = holder.getView(R.id.rl_rubiks_cube);
        updateLayout(rubiksCubeBo);
        // Only bottom line type 1 shows the spacer. Any other value, or null data, hides it.
        if (rubiksCubeBo != null && rubiksCubeBo.getBottomLineType() == 1) {
            CommonTools.showView(mVspacing);
        } else {
            CommonTools.hideView(mVspacing);
        }
    }

    public void refresh(RubiksCubeBo rubiksCubeBo) {
        this.dirty = true;
        updateLayout(rubiksCubeBo);
    }

    private void updateLayout(RubiksCubeBo rubiksCubeBo) {
        // Returning early leaves dirty untouched, so a pending refresh still forces a full layout
        // at the next bind.
        if(rlRubiksCube == null || rubiksCubeBo == null) return;
        moduleName = rubiksCubeBo.getModuleName();
        layoutCol = rubiksCubeBo.getLayoutCol();
        layoutRow = rubiksCubeBo.getLayoutRow();
        if(rubiksCubeBo.getUniqueBo() != null){
            interval = scale * rubiksCubeBo.getUniqueBo().getLayoutInterval();
            computeCellSize(rubiksCubeBo.getUniqueBo());
        }
        // Lays out again when refresh asked for it or when the container's child count differs
        // from the cell count. Otherwise existing views keep their old sizes, margins and click
        // data, even though the column and row fields above were updated.
        if(dirty || needsRelayout(rubiksCubeBo.getLayoutValues())) {
            // Counts cells row-major across all rows. The nth cell therefore always uses the nth
            // ImageView and Tag, and its click position is index + 1.
            int index = 0;
            for (int rows = 0; rows < rubiksCubeBo.getLayoutValues().size(); rows++) {
                List<LayoutValue> rowValues = rubiksCubeBo.getLayoutValues().get(rows);
                for (int cols = 0; cols < rowValues.size(); cols++) {
                    int[] offsets = computeMargins(rowValues.get(cols));
                    placeView(rowValues.get(cols), index, offsets);
                    index += 1;
                }
            }
            if(imageViews.size() > index){
                // drop every leftover view past the last used cell
                while (imageViews.size() > index) {
                    // Each removal shifts the next leftover down into slot index, so the loop
                    // stops once the size equals the used count. Example: 5 views and 3 cells
                    // remove slot 3 twice.
                    ImageView imageView = imageViews.get(index);
                    rlRubiksCube.removeView(imageView);
                    imageViews.remove(imageView);
                    tags.remove(index);
                }
            }
            dirty = false;
        }
    }

    /**
     * X and Y are grid coordinates counted in cells. Each step adds one cell plus one gap.
     * Example: columnWidth 100, interval 10 and x = 2 give a left margin of 220. Zero or negative
     * coordinates give 0.
     */
    private int[] computeMargins(LayoutValue layoutValue) {
        int[] offsets = new int[]{0, 0};
        if(layoutValue.getX() > 0){
            offsets[0] = (int) (layoutValue.getX() * (columnWidth + interval));
        }
        if(layoutValue.getY() > 0){
            offsets[1] = (int) (layoutValue.getY() * (rowHeight + interval));
        }
        return offsets;
    }

    private void placeView(LayoutValue layoutValue, int index, int[] offsets) {
        ImageView imageView;
        boolean reused;
        // Reuses the view already in this slot. Otherwise it creates a FIT_XY view and a matching
        // Tag, so the two lists stay the same length.
        if(index >= 0 && imageViews.size() > index){
            reused = true;
            imageView = imageViews.get(index);
        } else {
            reused = false;
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
            tags.add(new Tag());
        }
        tags.get(index).picture = layoutValue.getPicture();
        // A cell spanning n columns also covers the n - 1 gaps between them. Example: col 2,
        // columnWidth 100 and interval 10 give 210.
        double width = columnWidth * layoutValue.getCol() + computeGap(layoutValue.getCol());
        double height = rowHeight * layoutValue.getRow() + computeGap(layoutValue.getRow());
        // A new view, or a reused one not attached to this container, is detached from any old
        // parent and added with fresh params. A view still attached has its existing params edited
        // in place.
        if(!reused || imageView.getParent() != rlRubiksCube){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)width, (int) height);
            params.setMargins(offsets[0], offsets[1], 0, 0);
            if(imageView.getParent() instanceof ViewGroup){
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            rlRubiksCube.addView(imageView, params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            if(params.width != width || params.height != height){
                // When the cell size changes, the old picture is swapped for the white color
                // resource before the new image loads.
                imageView.setImageResource(R.color.bg_ffffff);
            }
            params.width = (int) width;
            params.height = (int) height;
            params.setMargins(offsets[0], offsets[1], 0, 0);
            imageView.setLayoutParams(params);
        }
        imageView.setBackgroundResource(R.color.bg_ffffff);
        // Only the current picture URL is used for loading.
        loadImage(imageView, layoutValue.getPicture(), tags.get(index).picture);
        rlRubiksCube.requestLayout();
        // The listener captures this slot index and this pass's layoutValue. A later layout pass
        // replaces the listener on a reused view.
        int finalIndex = index;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays empty when no jump type matches or the jump value is empty.
                String module = "";
                String positionStr = String.valueOf(finalIndex + 1);
                // Type 0 opens a topic by the jump value. The reported module is PREFIX_SUB plus
                // that value.
                if(layoutValue.getJumpType() == 0){
                    if(!TextUtils.isEmpty(layoutValue.getJumpValue())){
                        module = YJPID.PREFIX_SUB.getKey() + layoutValue.getJumpValue();
                        ACTLaunch.getInstance().openSpecialTopicById(layoutValue.getJumpValue());
                        reportClick(module, finalIndex, "专题");
                    }
                } else if(layoutValue.getJumpType() == 1){
                    // Type 1 needs a numeric jump value. On a parse failure the error is only
                    // logged: no page opens and reportClick is skipped. module was set before the
                    // parse, so the fallback track below still gets the prefixed value.
                    try {
                        module = YJPID.PREFIX_ITEM.getKey() + layoutValue.getJumpValue();
                        int itemId = Integer.parseInt(layoutValue.getJumpValue());
                        ACTLaunch.getInstance().openItemDetailById(itemId);
                        reportClick(module, finalIndex, "商品");
                    } catch (Exception e){
                        KLog.e("rubiksCube", "String 转 int 失败 >>> jumpValue:" + layoutValue.getJumpValue());
                    }
                } else if(layoutValue.getJumpType() == 2){
                    if(!TextUtils.isEmpty(layoutValue.getJumpValue())){
                        module = YJPID.PREFIX_WEB.getKey() + layoutValue.getJumpValue();
                        ACTLaunch.getInstance().openWebUrl(layoutValue.getJumpValue());
                        reportClick(module, finalIndex, "链接");
                    }
                } else if(layoutValue.getJumpType() == 4){ //招募长图
                    // VIP users get a HomeRecruitEventBo posted on the default EventBus, and
                    // guests get the login page. Other users open nothing, but the click is still
                    // reported.
                    if (!TextUtils.isEmpty(layoutValue.getJumpValue())) {
                        module = YJPID.PREFIX_WEB.getKey() + layoutValue.getJumpValue();
                        if (Authentication.getInstance().isVip()) {
                            EventBus.getDefault().post(new HomeRecruitEventBo());
                        } else if(Authentication.getInstance().isGuest()) {
                            ACTLaunch.getInstance().openLoginPage();
                        }
                        reportClick(module, finalIndex, "链接");
                    }
                }

                // Exactly one of the two report paths runs, because reportClick needs
                // GrayUtils.getInstance().isNotNeverVersion() true and this needs it false. For unmatched jump types or
                // empty jump values, this call still fires with module at its initial value.
                if(!GrayUtils.getInstance().isNotNeverVersion()){
                    YJReportTrack.trackModuleClick(moduleName, positionStr, module, "魔方");
                }
            }
        });
    }

    /**
     * Sends the click event only when isNotNeverVersion is true. The index is 1-based, and title
     * becomes the content type.
     */
    private void reportClick(String module, int position, String title){
        if(GrayUtils.getInstance().isNotNeverVersion()){
            YjReportEvent.clickList().withPageId("10001").withPointId("21700").withContentType(title).withContentId(module).withIndex(position + 1).withModuleName(moduleName).send();
        }
    }

    private void loadImage(ImageView imageView, String currentUrl, String oldUrl) {
        ImageLoaderUtils.transitionLoadImg(currentUrl, imageView, R.color.bg_ffffff);
    }

    /**
     * Sums the cells across all rows and compares the total with the container's child count.
     * Example: 0 children and 4 cells returns true, and 4 children and 4 cells returns false.
     */
    private boolean needsRelayout(List<List<LayoutValue>> layoutValues) {
        int num = 0;
        for (List<LayoutValue> layoutValue : layoutValues) {
            num += layoutValue.size();
        }
        if(rlRubiksCube.getChildCount() == 0 && num > 0 ){
            return true;
        }
        return rlRubiksCube.getChildCount() != num;
    }

    /**
     * Example: availableWidth 1000, layoutCol 4 and interval 10 leave 1000 - 30 = 970, so
     * columnWidth is 242.5. A unit rate of 2 then gives a rowHeight of 121.25. Zero columns give a
     * width of 0.
     */
    private void computeCellSize(RubiksCubeBo.UniqueBo uniqueBo) {
        double available = availableWidth - computeGap(layoutCol);
        columnWidth = layoutCol > 0 ? available / layoutCol : 0;
        rowHeight = columnWidth / uniqueBo.getUnitRate();
    }

    /**
     * A span of n cells has n - 1 inner gaps. Example: 3 gives 2 * interval, and any value of 1 or
     * less gives 0.
     */
    private double computeGap(float value) {
        return value > 1 ? interval * (value - 1) : 0;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Holds the picture URL last assigned to its slot, which placeView passes to loadImage as the
     * old URL.
     */
    class Tag {
        public String picture;
    }
}
