/*
 * Binds BrandInfo items to rows that show a list image, a start or end time and a share button.
 * getView reuses row views through a ViewHolder kept in the view's tag, and each bind attaches a
 * new ShareOnClickListener that holds that row's item. The show flag belongs to the adapter rather
 * than to a row, so while one share popup is open, taps on any row's share button are ignored
 * until it is dismissed.
 */
package com.prirarix.obleto.activity.subject;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.BrandInfo;
import com.prirarix.obleto.bo.FoundBo;
import com.prirarix.obleto.comm.BaseListAdapter;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.view.BigNetworkImageView;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

public class SubjectListAdapter extends BaseListAdapter<BrandInfo> {
    private Activity activity;
    /**
     * Shared by the share listeners of all rows; true while a popup opened from a row is showing.
     */
    private boolean show;
    private WeChatPopuWindow popuWindow;

    public SubjectListAdapter(Activity act) {
        activity = act;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps its holder in the tag, so findViewById runs only once per inflated
        // row.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.itemlist_subjectlist, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BrandInfo info = getItem(position);
        // Rows whose item is null are returned without binding.
        if(info!=null){
            holder.setData(info, position);
        }

        return convertView;
    }

    class ViewHolder {
        private BigNetworkImageView img;
        private TextView time;
        private LinearLayout share;

        public ViewHolder(View view) {
            img = (BigNetworkImageView) view.findViewById(R.id.subjectlist_item_iv_img);
            time = (TextView) view.findViewById(R.id.subjectlist_item_tv_time);
            share = (LinearLayout) view.findViewById(R.id.subjectlist_item_layout_share);
        }

        public void setData(BrandInfo info, int postion) {
            CommonTools.showImage(activity, info.getListImg(), img);
            String times = "";
            // Status 1 shows the start time; any other status shows the end time.
            if(info.getStatus()==1){
                times = "敬请期待："+ DateUtils.formatTime3(info.getStartTime());
            }else if(info.getStatus()==3 || info.getStatus()==4){
                times = "结束时间："+ DateUtils.formatTime3(info.getEndTime());
            }else{
                times = "结束时间："+ DateUtils.formatTime3(info.getEndTime());
            }
            time.setText(times);
            // A new listener is set on every bind, so a recycled row shares the item it now shows.
            share.setOnClickListener(new ShareOnClickListener(info));
        }
    }

    class ShareOnClickListener implements View.OnClickListener {

        private BrandInfo info;

        public ShareOnClickListener(BrandInfo bo) {
            info = bo;
        }


        @Override
        public void onClick(View view) {
            // The popup's share data is built from this row's item with discover type 4, the same
            // shape the activity uses when it opens an item.
            if(show) return;
            popuWindow = new WeChatPopuWindow(activity);
            popuWindow.showCopyLinkBtn();
            FoundBo bo = new FoundBo();
            bo.setContentUrl(info.getUrl());
            bo.setDiscoverType(4);
            bo.setDiscoverTitle(info.getTitle());
            bo.setDiscoverDesc(info.getContent());
            bo.setShareImg(info.getSmallImg());
            popuWindow.shartSubItem(bo);
            popuWindow.show(view);
            // Set to true here and flipped back in onDismiss, which re-enables share taps on every
            // row.
            show = !show;
            popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popuWindow.popuwindowDismiss();
                    show = !show;
                }
            });
        }
    }
}
