/*
 * Receives the product response from the network stream and binds it into the dialog's views
 * through bindProductInfo. Error callbacks do nothing, so after a failure the product area keeps
 * what it showed before.
 */
package com.obleto.prirarix.vipperson.comm;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.QrcodeItemBo;

class ProductInfoSubscriber extends BaseYJSubscriber
{
    VipProductQRCodePreDialog dialog;
    @Override
    public void doNext(BaseYJBo baseYJBo)
    {
        // Unchecked cast; the stream must deliver a QrcodeItemBo.
        onProductLoaded((QrcodeItemBo) baseYJBo);
    }

    @Override
    public void doNextError(int code, String msg)
    {

    }

    protected void onProductLoaded(QrcodeItemBo qrCodeItemBo)
    {
        dialog.bindProductInfo(qrCodeItemBo);
    }
}
