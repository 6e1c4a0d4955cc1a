/*
 * Fills a LinearLayout with an entry's pictures: one picture becomes a single network image view,
 * and two or more become a non-scrolling grid whose adapter loads each URL. Both paths replace
 * whatever the layout held before, and an empty or null list just clears it. A click reports an
 * event when type is 1 or 2, then opens an image or video pop-up window. type, itemId and recId
 * are fields read at click time, not when the views are built.
 */
package com.prirarix.obleto.view.photoshow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.myshop.wenan.Fragment_WenAn;
import com.prirarix.obleto.bo.FoundBo;
import com.prirarix.obleto.comm.BaseListAdapter;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.CustomNewNetworkImageView;
import com.prirarix.obleto.view.ImagePopuWindow;
import com.prirarix.yunjicore.view.NoScrollGridView;
import com.prirarix.obleto.view.SquareLayout;
import com.prirarix.obleto.view.poupwin.VideoPopWindow;

import java.util.List;

/**
 * 类的描述：文案、发现中的图片展示（单图或九宫格）
 */
public class PhotoWenAn {

    /**
     * activity and type are assigned only in addWenAnView, and report uses this activity field.
     */
    private Activity activity;
    private String itemId;
    private String recId;
    private int type;

    /**
     * Uses a grid spacing of 12 and no FoundBo, so a click on a single picture opens the image
     * pop-up.
     */
    public void addWenAnView(Activity activity, List<String> list, LinearLayout line, int type) {
        this.activity = activity;
        this.type = type;
        addImageView(activity, list, line, 12, null);
    }
    //发现
    public void addFoundView(Activity activity, List<String> list, LinearLayout line, FoundBo foundBo) {
        // Uses a grid spacing of 9 and passes foundBo, which chooses between the video and image
        // pop-ups. It leaves the activity and type fields as they were.
        addImageView(activity, list, line, 9, foundBo);
    }

    private void addImageView(final Activity activity, final List<String> list, LinearLayout line, int gap, final FoundBo foundBo) {
        if (list != null && list.size() != 0) {
            final NoScrollGridView gridview = (NoScrollGridView) LayoutInflater.from(activity).inflate(R.layout.item_noscroll_gridview, line, false);
            // With exactly one URL, the picture is shown by itself with a placeholder, loaded
            // through the application's request queue and image cache.
            if (list.size() == 1) {
                String url = list.get(0);
                CustomNewNetworkImageView photoUrl = new CustomNewNetworkImageView(activity);
                photoUrl.setDefaultImageResId(R.drawable.found_bg);
                photoUrl.setImageUrl(url,  new ImageLoader(ObleToApp.getInstance().getmQueue(), ObleToApp.getInstance().getImageCache()));
                photoUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            if (type == 1) {
                                report("10020.3.1", "10020.3");
                            } else if (type == 2){
                                report("10020.4.1", "10020.4");
                            }
                            // Without a FoundBo, the pop-up starts at index 0 of the list. With
                            // one, a non-empty video URL takes precedence over the picture.
                            if(foundBo == null){
                                ImagePopuWindow window = new ImagePopuWindow(activity, list, 0, null, type, itemId, recId);
                                window.show(v);
                            } else {
                                // 有视频时播放视频，否则展示大图
                                if (!StringUtils.isEmpty(foundBo.getVideoUrl())) {
                                    VideoPopWindow windows = new VideoPopWindow(activity);
                                    windows.setVideoData(foundBo.getVideoUrl());
                                    windows.show(v);
                                } else {
                                    ImagePopuWindow window = new ImagePopuWindow(activity, list, 0, foundBo, type, itemId, recId);
                                    window.show(v);
                                }
                            }
                        }catch (Exception e){
                            // Anything thrown while reporting or opening the windows is caught
                            // here and only printed, so the click has no further effect.
                            e.printStackTrace();
                        }

                    }
                });
                // Clearing first means that binding the same layout again replaces the earlier
                // pictures instead of adding to them.
                line.removeAllViews();
                line.addView(photoUrl);
            } else {
                // Two or four pictures get two columns, giving one row or a 2x2 block. Any other
                // count from 3 up gets three, so 5 pictures give a row of 3 and a row of 2.
                if (list.size() == 2 || list.size() == 4) {
                    gridview.setNumColumns(2);
                } else {
                    gridview.setNumColumns(3);
                }
                // gap is used for both spacings: 12 for text entries and 9 for found entries.
                gridview.setVerticalSpacing(gap);
                gridview.setHorizontalSpacing(gap);
                final GridAdapter adapter = new GridAdapter(activity);
                adapter.setItems(list);
                gridview.setAdapter(adapter);
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try{
                            if (type == 1) {
                                report("10020.3.1", "10020.3");
                            } else if (type == 2){
                                report("10020.4.1", "10020.4");
                            }
                            // A grid click opens the pop-up at the clicked position. For a FoundBo
                            // whose discover type is 3 or 4, nothing opens after the report.
                            if(foundBo == null || (foundBo.getDiscoverType() != 3 && foundBo.getDiscoverType() != 4)){
                                ImagePopuWindow window = new ImagePopuWindow(activity, list, position, foundBo, type, itemId, recId);
                                window.show(view);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
                line.removeAllViews();
                line.addView(gridview);
                // Called after the adapter has been set and the grid attached to the layout.
                adapter.notifyDataSetChanged();
            }
        } else {
            line.removeAllViews();
        }
    }

    /**
     * Sends the event with the fixed id "10020", the page id from Fragment_WenAn, and the current
     * itemId and recId. Those two stay null until setItemIdandRecId runs, and any exception is
     * printed, not thrown.
     */
    private void report(String event_id, String operationId) {
        try{
            ReportRequest.requestWenanReport(event_id, null, Fragment_WenAn.WENAN_SOURCE_PAGE_ID, "10020", operationId, itemId, recId, activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Call this before the user can click, so that reports and pop-ups carry these ids.
     */
    public void setItemIdandRecId(String itemId, String recId){
        this.itemId = itemId;
        this.recId = recId;
    }

    /**
     * Adapter over the URL list. Each cell is a SquareLayout holding a NetworkImageView with a
     * placeholder drawable.
     */
    public class GridAdapter extends BaseListAdapter<String> {
        private Activity mActivity;

        public GridAdapter(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HoldView holdView;
            if (convertView == null) {
                holdView = new HoldView();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_gridview_photo, parent, false);
                holdView.layout = (SquareLayout) convertView.findViewById(R.id.item_nocroll_squarelayout);
                holdView.imageView = (NetworkImageView) convertView.findViewById(R.id.item_nocroll_photo);
                holdView.imageView.setDefaultImageResId(R.drawable.found_bg);
                // The measure mode is set only when a cell is inflated: false for a one-item
                // adapter, true otherwise. Recycled cells keep the value they were given then.
                if (getCount() == 1) {
                    holdView.layout.setMeasureStatu(false);
                } else {
                    holdView.layout.setMeasureStatu(true);
                }
                convertView.setTag(holdView);
            } else {
                holdView = (HoldView) convertView.getTag();
            }
            // The view's tag holds the raw URL, even when a sized URL is requested below.
            holdView.imageView.setTag(getItem(position));
            String url = getItem(position);
            // Once the SquareLayout reports a width, a size query is appended: width 240 gives url
            // + "?imageView2/1/w/240/h/240". Before that, the plain URL is loaded.
            if(holdView.layout.getSetWidth() > 0){
                url = getItem(position) + "?imageView2/1/w/" + holdView.layout.getSetWidth() + "/h/" + holdView.layout.getSetWidth();
            }
            // A new ImageLoader is built on every bind, over the application-wide queue and cache.
            holdView.imageView.setImageUrl(url,  new ImageLoader(ObleToApp.getInstance().getmQueue(), ObleToApp.getInstance().getImageCache()));
            return convertView;
        }

        /**
         * The holder is stored in the cell's tag, so findViewById runs only when a cell is
         * inflated.
         */
        class HoldView {
            SquareLayout layout;
            NetworkImageView imageView;
        }
    }
}
