/*
 * Loads the user's share item list for a screen. The constructor registers a private model under
 * the given tag. loadShareList builds a URL from the buy-apply flag, requests it through that
 * model, and routes the parsed ShareListBo, or the error, to the view registered as
 * MyShareContract.IBaseView.
 */
package com.obleto.prirarix.item.view.myshare.presenter;

import android.content.Context;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.bo.myshare.ShareListBo;
import com.obleto.prirarix.item.comm.Constants;

public class MySharePresenter extends BasePresenter{

    public MySharePresenter(Context context, int tag) {
        super(context, tag);
        // loadShareList later looks this model up again with getModel2(presenterId,
        // MyShareModel.class).
        putModel(tag,new MyShareModel());
    }

    public class MyShareModel extends BaseYJModel{

        private MyShareModel() {
        }
    }

    public void loadShareList(int isBuyApply){

        String url = Constants.getMyShareItemListUrl(isBuyApply);

        subscribe2(getModel2(presenterId, MyShareModel.class).createObservable(url, ShareListBo.class), new BaseYJSubscriber<ShareListBo>() {
            @Override
            public void doNext(ShareListBo shareListBo) {
                ((MyShareContract.IBaseView)getView(presenterId, MyShareContract.IBaseView.class)).onShareListLoaded(shareListBo);
            }

            @Override
            public void doNextError(int errorCode, String errorStr) {
                ((MyShareContract.IBaseView)getView(presenterId,MyShareContract.IBaseView.class)).onShareError(errorCode,errorStr);
            }

            @Override
            public void onError(Throwable e) {
                // Any thrown failure reaches the view as error code -1 with a fixed message, by
                // the same callback that server errors use.
                doNextError(-1,"请求失败");
            }
        });
    }
}
