package com.obleto.record.videorecord;

import com.obleto.foundlib.bo.ValidUserResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * The record screen's requests: an assistant's phone check, the motion templates and the
 * longer-video whitelist.
 */
public class VideoRecordModel extends BaseYJModel {

    /** Checks the phone number (with its area code) and adds the user as live assistant. */
    public Observable<ValidUserResponse> checkValidUser(String mobile) {
        return get(Constants.getAddInviteRecordUrl(mobile), ValidUserResponse.class);
    }

    public Observable<MotionListBo> getMotionList() {
        return get(Constants.getTextVideoTexiaoUrl(), MotionListBo.class);
    }

    public Observable<RecordTimeWhiteUserBo> getRecordTimeWhiteUser() {
        return get(Constants.getCanPublishSixtySecondVideoUrl(), RecordTimeWhiteUserBo.class);
    }

    private static <T> Observable<T> get(final String url, final Class<T> cls) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, cls);
            }
        }).compose(RxThreadUtil.<T>applySchedulers());
    }
}
