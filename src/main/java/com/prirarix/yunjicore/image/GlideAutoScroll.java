/*
 * Pauses Glide image loading while a RecyclerView is dragged or flinging, and resumes it once
 * scrolling comes to rest. Register an instance on the list with addOnScrollListener. It keeps no
 * fields, and each state change reaches the request manager through the list view's own context.
 */
package com.prirarix.yunjicore.image;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * 在滑动控制加载图片
 */
public class GlideAutoScroll extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Without a context there is no request manager to reach, so the state change is ignored.
        Context context = recyclerView.getContext();
        if (context == null) {
            return;
        }
        switch (newState) {
            // Idle means the list has stopped, so requests held back during the scroll start
            // loading again.
            case RecyclerView.SCROLL_STATE_IDLE:
                // Any exception from Glide is printed and swallowed, so a scroll event never
                // brings down the list.
                try {
                    Glide.with(context).resumeRequests();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Dragging and settling both pause loading, so images load only for rows the user
            // stops on.
            case RecyclerView.SCROLL_STATE_DRAGGING:
                try {
                    Glide.with(context).pauseRequests();  //停止对图片的加载请求
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //惯性滑动
            case RecyclerView.SCROLL_STATE_SETTLING:
                try {
                    Glide.with(context).pauseRequests();  //停止对图片的加载请求
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

}
