package com.obleto.record.videorecord;

import com.obleto.foundlib.bo.ValidUserResponse;
import com.obleto.prirarix.base.view.BaseYJView;

/**
 * The views that VideoRecordPresenter answers, one interface per request.
 */
public interface VideoRecordContract {

    interface IsValidUserView extends BaseYJView {
        void onValidUserResult(ValidUserResponse validUserResponse);

        void onValidUserFailed(int code, String message);
    }

    interface MotionListView extends BaseYJView {
        void onMotionListLoaded(MotionListBo data);

        /** Without a motion list the beauty panel shows none. */
        void clearMotionData();

        default void onMotionListFailed() {
            clearMotionData();
        }
    }

    interface RecordTimeWhiteUserSelectorView extends BaseYJView {
        void onRecordTimeWhiteUserLoaded(RecordTimeWhiteUserBo data);

        /** The whitelist check has answered; a failed check leaves the user off the list. */
        void onTimeWhiteUserReady();

        default void onRecordTimeWhiteUserFailed() {
            onTimeWhiteUserReady();
        }
    }
}
