/*
 * Builds a pull-to-refresh header, adds it to the ListView in the constructor, and switches its
 * arrow, progress bar and status text between the pull, release, refreshing and done states. Every
 * state except refreshing starts from initView, which shows the arrow and status and hides the
 * bar. The release state is applied later, through a Handler message, which refreshing cancels.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirarix.obleto.R;

public class HeaderViewManager {
    private Context context;
    private ListView listView;
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;
    private View headerView;
    private ImageView arrowImg;
    private ProgressBar bar;
    private TextView statusTv;
    private TextView dateTv;

    public HeaderViewManager(Context c, ListView listView) {
        this.context = c;
        this.listView = listView;
        init();
    }

    private View init() {
        headerView = LayoutInflater.from(context).inflate(R.layout.view_pull_refresh_header, null);
        arrowImg = (ImageView) headerView.findViewById(R.id.header_arrow_img);
        bar = (ProgressBar) headerView.findViewById(R.id.header_progressbar);
        statusTv = (TextView) headerView.findViewById(R.id.header_status_tv);
        dateTv = (TextView) headerView.findViewById(R.id.header_date_tv);
        listView.addHeaderView(headerView);
        // Turns the arrow 0 to 180 degrees about its center in 250 ms; fillAfter keeps it flipped
        // after the animation ends.
        animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250);
        animation.setFillAfter(true);
        // Runs from -180 back to 0, so a flipped arrow returns to its rest position.
        reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setDuration(250);
        reverseAnimation.setFillAfter(true);
        initView();
        return headerView;
    }

    public void setDateTv() {
    }

    public void refreshing() {
        // Drops any flip still queued by releaseToRefresh, so it cannot run later and overwrite
        // the refreshing text.
        handler.removeMessages(0);
        arrowImg.clearAnimation();
        arrowImg.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);
        statusTv.setText("正在刷新");
    }

    /**
     * With no Looper argument the Handler binds to the thread that builds this object, which must
     * have a Looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            arrowImg.clearAnimation();
            arrowImg.startAnimation(animation);
            statusTv.setText("松开刷新");
        }
    };

    public void releaseToRefresh() {
        initView();
        handler.sendEmptyMessage(0);
    }

    public void pullToRefresh(boolean isBack) {
        initView();
        arrowImg.clearAnimation();
        // True when leaving the release state: the arrow rotates back; otherwise only the text is
        // reset.
        if (isBack) {
            arrowImg.clearAnimation();
            arrowImg.startAnimation(reverseAnimation);
            statusTv.setText("下拉刷新");
        } else {
            statusTv.setText("下拉刷新");
        }
    }

    public void done(int headerContentHeight) {
        // A negative top padding equal to the content height moves the header above the list's
        // top, e.g. 80 px gives a padding of -80.
        headerView.setPadding(0, -1 * headerContentHeight, 0, 0);
        initView();
        arrowImg.clearAnimation();
        statusTv.setText("下拉刷新");
    }

    private void initView() {
        arrowImg.setVisibility(View.VISIBLE);
        bar.setVisibility(View.GONE);
        statusTv.setVisibility(View.VISIBLE);
    }

    public View getHeaderView() {
        return headerView;
    }

}
