/*
 * Declares the callbacks a share-list screen implements to receive either the loaded list or an
 * error code and message.
 */
package com.obleto.prirarix.item.view.myshare.presenter;

import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.myshare.ShareListBo;

public interface MyShareContract{

    interface  IBaseView extends BaseYJView{

        void onShareListLoaded(ShareListBo bo);

        void onShareError(int errorCode,String errorStr);
    }
}
