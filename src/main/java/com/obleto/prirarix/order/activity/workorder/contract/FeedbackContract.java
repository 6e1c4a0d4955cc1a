/*
 * Groups the view callbacks and the abstract presenter for the work-order feedback screens. Each
 * view interface extends BaseYJView and pairs one callback that takes an error message with one
 * that takes a result object. The presenter declares the load and commit requests and is built
 * with a context and request code that it hands to BasePresenter.
 */
package com.obleto.prirarix.order.activity.workorder.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.order.entity.FeedbackDataBo;
import com.obleto.prirarix.order.entity.FeedbackListBo;
import com.obleto.prirarix.order.entity.FeedbackProblemDescBo;
import com.obleto.prirarix.order.entity.FeedbackProgressBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.order.entity.FeedbackBody;

public interface FeedbackContract {

    interface Action {
    }

    public interface CommitFeedbackView extends BaseYJView {
        void showCommitResult(BaseDataBo baseDataBo);

        void showError2(String str);
    }

    public interface FeedbackDataView extends BaseYJView {
        void showError3(String str);

        void showFeedbackData(FeedbackDataBo feedbackDataBo);
    }

    public interface FeedbackListView extends BaseYJView {
        void showError(String str);

        void showFeedbackList(FeedbackListBo feedbackListBo);
    }

    public interface FeedbackProblemDescView extends BaseYJView {
        void showError(String str);

        void showProblemDesc(FeedbackProblemDescBo feedbackProblemDescBo);
    }

    public interface FeedbackProgressView extends BaseYJView {
        void showError(String str);

        void showProgress(FeedbackProgressBo feedbackProgressBo);
    }

    /**
     * Subclasses must implement every request; the loaders take paging, version or id arguments,
     * and commitFeedback takes a FeedbackBody.
     */
    public static abstract class FeedbackPresenter extends BasePresenter {
        public FeedbackPresenter(Context context, int requestCode) {
            super(context, requestCode);
        }

        public abstract void commitFeedback(FeedbackBody body);
        public abstract void loadFeedbackData(int version);
        public abstract void loadFeedbackList(int pageNo, int pageSize, String orderId);
        public abstract void loadProblemDesc(int progressType, String grade);
        public abstract void loadProgress(String afterOrderId);
        public abstract void loadFeedbackInfo(int version);
    }
}
