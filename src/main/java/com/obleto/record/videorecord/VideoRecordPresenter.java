/*
 * Fetches three kinds of server data for the video recording screen and hands each result to a
 * view interface. Each request method takes an observable from the VideoRecordModel registered
 * under presenterId and subscribes to it through subscribe2. When a result arrives, it looks up
 * the matching VideoRecordContract view under that same id, so the view for that interface must be
 * registered before the response comes back. Business errors and thrown errors both end in a
 * failure callback.
 */
package com.obleto.record.videorecord;

import android.content.Context;

import com.obleto.foundlib.bo.ValidUserResponse;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;

public class VideoRecordPresenter extends BasePresenter {

    public VideoRecordPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // Registers the model under presenterId before any request can run, because every request
        // method fetches it back by that id and class.
        putModel(presenterId, new VideoRecordModel());
    }

    public void requestValidUser(String token){
        // The token goes straight to the model's validity check, and both failure paths report to
        // onValidUserFailed.
        subscribe2(getModel2(presenterId, VideoRecordModel.class).checkValidUser(token), new BaseYJSubscriber<ValidUserResponse>() {
            @Override
            public void doNext(ValidUserResponse data) {
                ((VideoRecordContract.IsValidUserView)getView(presenterId, VideoRecordContract.IsValidUserView.class)).onValidUserResult(data);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                ((VideoRecordContract.IsValidUserView)getView(presenterId, VideoRecordContract.IsValidUserView.class)).onValidUserFailed(errorCode,msg);
            }

            // Thrown errors have no server code or message, so the view receives -1 and an empty
            // string instead of errorCode and msg.
            @Override
            public void onError(Throwable e) {
                ((VideoRecordContract.IsValidUserView)getView(presenterId, VideoRecordContract.IsValidUserView.class)).onValidUserFailed(-1,"");
            }

        });
    }

    public void requestMotionList() {
        subscribe2(getModel2(presenterId, VideoRecordModel.class).getMotionList(), new BaseYJSubscriber<MotionListBo>() {
            @Override
            public void doNext(MotionListBo data) {
                ((VideoRecordContract.MotionListView)getView(presenterId, VideoRecordContract.MotionListView.class)).onMotionListLoaded(data);
            }

            // Unlike the validity check, the error code and message are dropped here, so the view
            // only learns that loading failed.
            @Override
            public void doNextError(int errorCode, String msg) {
                ((VideoRecordContract.MotionListView)getView(presenterId, VideoRecordContract.MotionListView.class)).onMotionListFailed();
            }

            @Override
            public void onError(Throwable e) {
                ((VideoRecordContract.MotionListView)getView(presenterId, VideoRecordContract.MotionListView.class)).onMotionListFailed();
            }
        });
    }

    public void requestRecordTimeWhiteUsers(){
        subscribe2(getModel2(presenterId, VideoRecordModel.class).getRecordTimeWhiteUser(), new BaseYJSubscriber<RecordTimeWhiteUserBo>() {
            @Override
            public void doNext(RecordTimeWhiteUserBo data) {
                ((VideoRecordContract.RecordTimeWhiteUserSelectorView)getView(presenterId, VideoRecordContract.RecordTimeWhiteUserSelectorView.class)).onRecordTimeWhiteUserLoaded(data);
            }

            // Both failure paths collapse into one callback with no arguments, so the view cannot
            // tell a server rejection from a thrown error.
            @Override
            public void doNextError(int errorCode, String msg) {
                ((VideoRecordContract.RecordTimeWhiteUserSelectorView)getView(presenterId, VideoRecordContract.RecordTimeWhiteUserSelectorView.class)).onRecordTimeWhiteUserFailed();
            }

            @Override
            public void onError(Throwable e) {
                ((VideoRecordContract.RecordTimeWhiteUserSelectorView)getView(presenterId, VideoRecordContract.RecordTimeWhiteUserSelectorView.class)).onRecordTimeWhiteUserFailed();
            }
        });
    }
}
