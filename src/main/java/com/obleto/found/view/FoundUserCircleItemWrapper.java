/*
 * Holds the FoundUserCircleView found in a BaseViewHolder and passes it the adapter and source
 * page right before each bind. setAdapter and setFromPage should be called before bindData, which
 * hands on the current field values; a null item leaves the view untouched.
 */
package com.obleto.found.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.found.adapter.UserCircleAdapter;
import com.obleto.prirarix.personalized.bo.UserTextBo;

public class FoundUserCircleItemWrapper {
    public FoundUserCircleView circleView;
    public int fromPage;
    public UserCircleAdapter adapter;
    public FoundUserCircleItemWrapper(@NonNull Context context, BaseViewHolder holder) {
        findViews(holder);
    }

    public void bindData(UserTextBo item, int pos) {
        if (item == null) {
            return;
        }
        circleView.setFromPage(fromPage);
        circleView.setAdapter(adapter);
        circleView.bindData(item, pos);
    }

    public void findViews(BaseViewHolder holder) {
        circleView = holder.getView(R.id.found_user_circle_view);
    }

    public void setAdapter(UserCircleAdapter adapter) {
        this.adapter = adapter;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
