/*
 * Binds one endorsement item in a list row. The constructor looks up the content view from the
 * row's holder. bind pushes the stored page origin and the item data into that view and relays its
 * praise callback to the wrapper's own listener.
 */
package com.obleto.found.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.UserTextBo;

public class SelfShopEndorseItemWrapper {

    public SelfShopEndorseContentView contentView;

    public int fromPage;

    public OnPraiseListener praiseListener;

    public SelfShopEndorseItemWrapper(@NonNull Context context, BaseViewHolder holder) {
        findViews(holder);
    }

    /**
     * A null item returns early and leaves whatever the content view last showed. fromPage is read
     * here, so setFromPage must come before bind to affect this row.
     */
    public void bind(final UserTextBo data, int position) {
        if (data == null) {
            return;
        }

        contentView.setFromPage(fromPage);
        contentView.setData(data, position);
        contentView.setOnPraiseListener(new SelfShopEndorseContentView.OnPraiseListener() {

            @Override
            public void onPraise(UserTextBo contentData) {
                // The wrapper's field is read at click time, so a listener set after bind still
                // gets the praise without binding again.
                if (SelfShopEndorseItemWrapper.this.praiseListener != null) {
                    SelfShopEndorseItemWrapper.this.praiseListener.onPraise(contentData);
                }
            }
        });
    }

    public void findViews(BaseViewHolder holder) {
        contentView = holder.getView(R.id.selfshop_endorse_content_view);
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setOnPraiseListener(OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public interface OnPraiseListener {

        void onPraise(UserTextBo contentData);
    }
}
