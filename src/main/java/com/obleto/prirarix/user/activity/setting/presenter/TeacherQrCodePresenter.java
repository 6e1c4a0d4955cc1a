/*
 * Presenter for the teacher QR code screen: it loads the teacher's QR code, opens a training page,
 * and submits a pairing of a QR URL with an image URL, uploading the image first when asked. The
 * constructor registers a TeacherQrCodeModel under presenterId, and every request later looks it
 * up by that same id. Results of loadQrCode go to the TeacherQrCodeView under presenterId. Results
 * of shareQrCode go to a MyQrCodeView looked up under the fixed id 1002, and its subscriptions are
 * tracked through addDisposable.
 */
package com.obleto.prirarix.user.activity.setting.presenter;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.entitys.TeacherQrCodeBo;
import com.obleto.prirarix.user.activity.setting.contract.TeacherQrCodeContract;
import com.obleto.prirarix.user.activity.setting.model.TeacherQrCodeModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class TeacherQrCodePresenter extends TeacherQrCodeContract.AbstractTeacherQrCodePresenter {

	/**
	 * The model must be registered here, because loadQrCode and shareQrCode fetch it through
	 * getModel2 with the same presenterId.
	 */
	public TeacherQrCodePresenter(final Context context, final int presenterId) {
		super(context, presenterId);
		putModel(presenterId, new TeacherQrCodeModel());
	}
	
	@Override
	public void loadQrCode() {
		// A server-reported error (doNextError) and a thrown error (onError) both lead to the same
		// onTeacherQrCodeFailed call, so the view cannot tell them apart.
		subscribe2(getModel2(presenterId, TeacherQrCodeModel.class).fetchTeacherQrCode(), new BaseYJSubscriber<TeacherQrCodeBo>() {
			@Override
			public void doNext(final TeacherQrCodeBo bo) {
				getView(presenterId, TeacherQrCodeContract.TeacherQrCodeView.class).onTeacherQrCodeLoaded(bo);
			}
			@Override
			public void doNextError(final int errorCode, final String message) {
				getView(presenterId, TeacherQrCodeContract.TeacherQrCodeView.class).onTeacherQrCodeFailed();
			}
			@Override
			public void onError(Throwable e) {
				getView(presenterId, TeacherQrCodeContract.TeacherQrCodeView.class).onTeacherQrCodeFailed();
			}
		});
	}

	@Override
	public void openTrainingPage() {
		// The fixed page address is passed through BaseYJConstants.appendTimestamp before it is
		// opened.
		String trainingPageUrl = BaseYJConstants.appendTimestamp("https://static.vendor.example/html/trainingTeacher/index.html");
		ACTLaunch.getInstance().openWebUrl(trainingPageUrl);
	}

	@Override
	public void shareQrCode(final String qrUrl, String oldUrl, boolean needUpload) {
		if (needUpload) {
			// A one-element array lets the flatMap function store the uploaded address for the
			// success consumer below, because captured locals must be effectively final.
			final String[] outUrl = new String[1];
			addDisposable(CloudCompressUtils.uploadFromUriString(oldUrl).flatMap(new Function<String, Observable<BaseYJBo>>() {
				@Override
				public Observable<BaseYJBo> apply(final String s) {
					outUrl[0] = s;
					// The pairing request runs on Schedulers.io(). Results are observed on
					// AndroidSchedulers.mainThread().
					return getModel2(presenterId, TeacherQrCodeModel.class).fetchTeacherQrCodeByPair(qrUrl, s).subscribeOn(Schedulers.io());
				}
			}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseYJBo>() {
                @Override
                public void accept(final BaseYJBo bo) {
                    if (bo.noException()) {
						// On success the view gets the uploaded address, not oldUrl.
						getView(1002, TeacherQrCodeContract.MyQrCodeView.class).onMyQrCodeLoaded(qrUrl, outUrl[0]);
                    } else {
						getView(1002, TeacherQrCodeContract.MyQrCodeView.class).onMyQrCodeFailed(bo.getErrorMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    throwable.printStackTrace();
                    // An IllegalArgumentException raised anywhere in the upload-and-pair chain
                    // leads to onMyQrCodeShown with no message, not to a failure.
                    if (throwable instanceof IllegalArgumentException) {
						getView(1002, TeacherQrCodeContract.MyQrCodeView.class).onMyQrCodeShown();
                    } else {
                        // This falls back to the localized network error text. A
                        // NetworkErrorException replaces it with its own message only when that
                        // message is non-empty.
                        String errorMsg = Cxt.getStr(R.string.network_error);
                        if (throwable instanceof NetworkErrorException && StringUtils.isNotEmptyObject(throwable.getMessage())) {
                            errorMsg = throwable.getMessage();
                        }
						getView(1002, TeacherQrCodeContract.MyQrCodeView.class).onMyQrCodeFailed(errorMsg);
                    }
                }
            }));
		} else {
			//图片已上传，直接提交
			addDisposable(getModel2(presenterId, TeacherQrCodeModel.class).fetchTeacherQrCodeByPair(qrUrl, oldUrl)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseYJBo>() {
                        @Override
                        public void accept(final BaseYJBo bo) {
                            if (bo.noException()) {
								// No upload happened, so oldUrl is reported back unchanged.
								getView(1002, TeacherQrCodeContract.MyQrCodeView.class).onMyQrCodeLoaded(qrUrl, oldUrl);
                            } else {
								getView(1002, TeacherQrCodeContract.MyQrCodeView.class).onMyQrCodeFailed(bo.getErrorMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Unlike the upload branch, this one does not treat
                            // IllegalArgumentException specially, so every error ends in
                            // onMyQrCodeFailed.
                            String errorMsg = Cxt.getStr(R.string.network_error);
                            if (throwable instanceof NetworkErrorException && StringUtils.isNotEmptyObject(throwable.getMessage())) {
                                errorMsg = throwable.getMessage();
                            }
							getView(1002, TeacherQrCodeContract.MyQrCodeView.class).onMyQrCodeFailed(errorMsg);
                        }
                    }));
		}
    }

}
