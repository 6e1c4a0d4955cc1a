/*
 * Binds and clears the list view of LessonChannelFragment in the ButterKnife style, looking it up
 * in the inflated layout and releasing it on unbind.
 */
package com.obleto.prirarix.market.activity.classroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.classroom.view.ScrollListView;

public class LessonChannelFragment_ViewBinding implements Unbinder {
    public LessonChannelFragment target;

    @UiThread
    public LessonChannelFragment_ViewBinding(LessonChannelFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout without this list fails at bind time.
        target.channelListView = Utils.findRequiredViewAsType(source, R.id.lesson_home_channel_list, "field 'channelListView'", ScrollListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonChannelFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the field stops the fragment from holding its destroyed view.
        target.channelListView = null;
    }
}
