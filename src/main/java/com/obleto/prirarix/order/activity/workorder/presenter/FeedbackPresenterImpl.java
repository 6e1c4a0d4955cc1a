/*
 * Drives the work-order feedback screens. Each load or commit method takes the matching
 * FeedbackModel Observable and subscribes to it through subscribe2 with a BaseYJSubscriber. The
 * result or error message then goes to a view looked up by id and contract interface. The
 * constructor registers the model under the presenter's id, and every request fetches it back with
 * getModel2(presenterId, ...). List and progress results go to the view under presenterId, while
 * the other results go to views under the fixed ids 5000, 5001 and 5004. Only the commit path
 * shows the loading dialog.
 */
package com.obleto.prirarix.order.activity.workorder.presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.order.activity.workorder.contract.FeedbackContract;
import com.obleto.prirarix.order.activity.workorder.model.FeedbackModel;
import com.obleto.prirarix.order.entity.FeedbackBody;
import com.obleto.prirarix.order.entity.FeedbackDataBo;
import com.obleto.prirarix.order.entity.FeedbackListBo;
import com.obleto.prirarix.order.entity.FeedbackProblemDescBo;
import com.obleto.prirarix.order.entity.FeedbackProgressBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;

public class FeedbackPresenterImpl extends FeedbackContract.FeedbackPresenter {
    /**
     * Created only when a non-null Context is given, so it can stay null; showLoading and
     * hideLoading both check for that.
     */
    public LoadingDialog loadingDialog;

    public FeedbackPresenterImpl(Context context, int id) {
        super(context, id);
        // Registers the model under the same id that every request later passes to getModel2.
        putModel(id, new FeedbackModel());

        if (context != null) {
            loadingDialog = new LoadingDialog(context);
        }
    }

    @Override
    public void commitFeedback(FeedbackBody body) {
        // The dialog opens before subscribing and is dismissed in each of the three callbacks
        // overridden below.
        showLoading();
        subscribe2(getModel2(presenterId, FeedbackModel.class).commitFeedback(body), new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNextError(int code, String msg) {
                hideLoading();
                // Commit errors go to the view under the fixed id 5001, not presenterId, through
                // showError2 rather than showError.
                getView(5001, FeedbackContract.CommitFeedbackView.class).showError2(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                // The base error handling runs first, and only then is the dialog dismissed.
                super.onError(throwable);
                hideLoading();
            }

            @Override
            public void doNext(BaseDataBo baseDataBo) {
                hideLoading();
                getView(5001, FeedbackContract.CommitFeedbackView.class).showCommitResult(baseDataBo);
            }
        });
    }

    @Override
    public void loadFeedbackData(int version) {
        subscribe2(getModel2(presenterId, FeedbackModel.class).getFeedbackData(version), new BaseYJSubscriber<FeedbackDataBo>() {
            @Override
            public void doNext(FeedbackDataBo feedbackDataBo) {
                // Both this method and loadFeedbackInfo deliver to showFeedbackData on the view
                // under id 5000, so that view cannot tell from the call which request answered.
                getView(5000, FeedbackContract.FeedbackDataView.class).showFeedbackData(feedbackDataBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(5000, FeedbackContract.FeedbackDataView.class).showError3(msg);
            }
        });
    }

    @Override
    public void loadFeedbackList(int pageNo, int pageSize, @Nullable String orderId) {
        subscribe2(getModel2(presenterId, FeedbackModel.class).getFeedbackList(pageNo, pageSize,orderId), new
                BaseYJSubscriber<FeedbackListBo>() {
            @Override
            public void doNext(FeedbackListBo feedbackListBo) {
                // Paging values and the optional orderId pass straight through to the model; the
                // result goes to the list view registered under presenterId.
                getView(presenterId, FeedbackContract.FeedbackListView.class).showFeedbackList(feedbackListBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, FeedbackContract.FeedbackListView.class).showError(msg);
            }
        });
    }

    @Override
    public void loadProblemDesc(int progressType, @Nullable String grade) {
        subscribe2(getModel2(presenterId, FeedbackModel.class).getProblemDesc(progressType, grade), new
                BaseYJSubscriber<FeedbackProblemDescBo>() {
            @Override
            public void doNext(FeedbackProblemDescBo feedbackProblemDescBo) {
                // Results and errors go to the view under the fixed id 5004, using showError
                // rather than showError3.
                getView(5004, FeedbackContract.FeedbackProblemDescView.class).showProblemDesc(feedbackProblemDescBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(5004, FeedbackContract.FeedbackProblemDescView.class).showError(msg);
            }
        });
    }

    @Override
    public void loadProgress(String afterOrderId) {
        subscribe2(getModel2(presenterId, FeedbackModel.class).getProgress(afterOrderId), new
                BaseYJSubscriber<FeedbackProgressBo>() {
            @Override
            public void doNext(FeedbackProgressBo feedbackProgressBo) {
                getView(presenterId, FeedbackContract.FeedbackProgressView.class).showProgress
                        (feedbackProgressBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, FeedbackContract.FeedbackProgressView.class).showError(msg);
            }
        });
    }

    @Override
    public void loadFeedbackInfo(int version) {
        subscribe2(getModel2(presenterId, FeedbackModel.class).getFeedbackInfo(version), new BaseYJSubscriber<FeedbackDataBo>() {
            @Override
            public void doNext(FeedbackDataBo t) {
                getView(5000, FeedbackContract.FeedbackDataView.class).showFeedbackData(t);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(5000, FeedbackContract.FeedbackDataView.class).showError3(msg);
            }
        });
    }

    /**
     * Both helpers are final and do nothing when no Context was given, because the dialog is then
     * null.
     */
    public final void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
