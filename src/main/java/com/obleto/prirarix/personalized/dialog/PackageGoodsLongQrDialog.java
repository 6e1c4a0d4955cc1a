/*
 * Preview dialog for the long QR image of package goods. The base class requests the recruit item
 * list from the URL given to super and parses it into RecruitGoodsListBo, and isBoShareable turns
 * a usable response into the pager. The fixed overrides give the QR target URL and the short-URL
 * type, declare the QR as preloaded, and turn off select-all and item marks.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;

import com.obleto.prirarix.personalized.bo.ItemMarkBo;
import com.obleto.prirarix.personalized.bo.RecruitGoodsListBo;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.share.qrcode.AbsQrCodePreviewDialog;

public class PackageGoodsLongQrDialog extends AbsQrCodePreviewDialog<RecruitGoodsListBo> {
    public String qrCodeUrl;

    public PackageGoodsLongQrDialog(Activity activity, String qrCodeUrl) {
        super(activity, IBaseUrl.BASE_RECRUIT_URL + "recruitItem/queryRecruitItemList.json", RecruitGoodsListBo.class);
        this.qrCodeUrl = qrCodeUrl;
    }

    @Override
    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    @Override
    public String getLoadingMessage() {
        return "生成中...";
    }

    @Override
    public void onClickAfter(String qrCode) {

    }

    @Override
    public String getShortUrlType() {
        return "conscribe";
    }

    @Override
    public boolean hasPreloadedQr() {
        return true;
    }

    @Override
    public boolean isSelectAllEnabled() {
        return false;
    }

    @Override
    public boolean isItemMarkRequired() {
        return false;
    }

    @Override
    public boolean isBoShareable(RecruitGoodsListBo response) {
        // Only a response with no exception and a non-empty data list builds the adapter and pager
        // and returns true; an exception or a null or empty list returns false and sets no pager.
        if (response.noException()) {
            if (null != response.data && !response.data.isEmpty()) {
                PackageGoodsLongQrAdapter adapter = new PackageGoodsLongQrAdapter(response.data, getAccount()
                        , getQrBitmap());

                initPager(adapter);
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindMarkBean(ItemMarkBo.MarkBean markBean) {
    }
}
