/*
 * Wraps a list cell whose layout holds a MainFoundContentView, looked up in bindView. bind hands
 * the page origin and the content to that view and forwards its praise callback to this wrapper's
 * own listener.
 */
package com.obleto.found.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.UserTextBo;

public class MainFoundMatterItemWrapper {
    private int fromPage;
    private OnPraiseListener praiseListener;
    private MainFoundContentView contentView;

    public MainFoundMatterItemWrapper(@NonNull Context context, BaseViewHolder rootViewHolder) {
        bindView(rootViewHolder);
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void bindView(BaseViewHolder rootViewHolder) {
        contentView = rootViewHolder.getView(R.id.main_found_content_view);
    }

    /**
     * A null item leaves the view as it was; fromPage must be set before this call to reach the
     * content view.
     */
    public void bind(UserTextBo userTextBo, int position) {
        if (userTextBo == null) {
            return;
        }
        contentView.setFromPage(fromPage);
        contentView.setContent(userTextBo, position);
        contentView.setOnPraiseListener(new MainFoundContentView.OnPraiseListener() {
            @Override
            public void onPraised(UserTextBo bo) {
                // praiseListener is read when a praise happens, so it may be set after bind; with
                // none set, praises are dropped.
                if (praiseListener != null) {
                    praiseListener.onPraise(bo);
                }
            }
        });
    }


    public interface OnPraiseListener {
        void onPraise(UserTextBo bo);
    }

    public void setOnPraiseListener(OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }
}
