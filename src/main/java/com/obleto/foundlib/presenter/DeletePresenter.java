/*
 * Deletes a comment through CommentModel.getCommentBase and reports the outcome to the attached
 * DeleteCommentView. The subscription is registered with this presenter as soon as it starts.
 */
package com.obleto.foundlib.presenter;

import com.obleto.foundlib.contract.CommonCommentContract;
import com.obleto.foundlib.model.CommentModel;
import com.obleto.foundlib.mvp.BasePresenterImpl;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;

import io.reactivex.rxjava3.disposables.Disposable;

public class DeletePresenter extends BasePresenterImpl<CommonCommentContract.DeleteCommentView> implements CommonCommentContract.DeleteCommentPresenter {
    /**
     * 删除通用评论
     *
     * @param commentId
     * @param requestType
     */
    @Override
    public void deleteComment(int commentId, int requestType) {
        new CommentModel().getCommentBase(commentId, requestType).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                DeletePresenter.this.addDisposable(disposable);
            }
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                // Error code 0 is the only success value; for example, code 1 sends the response's
                // getErrorMessage text to onDeleteError.
                if(baseYJBo.getErrorCode()==0){
                    ((CommonCommentContract.DeleteCommentView) view).onDeleteSuccess();
                }else{
                    ((CommonCommentContract.DeleteCommentView) view).onDeleteError(baseYJBo.getErrorMessage());
                }

            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                ((CommonCommentContract.DeleteCommentView) view).onDeleteError(errorMsg);
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors reach onDeleteError with a null message.
                doNextError(-1,null);
            }
        });
    }
}
