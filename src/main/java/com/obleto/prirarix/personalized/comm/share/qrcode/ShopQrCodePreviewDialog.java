/*
 * Shows a share preview dialog for one goods item, built from a GoodsQrCodeBo. isBoShareable binds
 * the data into a ShopQrCodeShareAdapter and initializes the pager. After that, resolvePosition
 * and reportTrack query the adapter's pages by their show type. bindMarkBean writes the chosen
 * mark onto the same data bean that the dialog holds.
 */
package com.obleto.prirarix.personalized.comm.share.qrcode;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.personalized.bo.GoodsQrCodeBo;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ShopQrCodeShareAdapter;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * 类的作用：商品分享使用  一张商品，带有活码
 */
@Deprecated
public class ShopQrCodePreviewDialog extends AbsQrCodePreviewDialog<GoodsQrCodeBo> {

    private ShopItemBo shopItem;
    private ShopQrCodeShareAdapter shareAdapter;

    /**
     * Passes null for both super constructor arguments; all content comes in later through
     * isBoShareable.
     */
    protected ShopQrCodePreviewDialog() {
        super(null, null);
    }


    @Override
    public boolean isBoShareable(GoodsQrCodeBo bo) {
        return bindGoodsQrCode(bo);
    }

    @Override
    public boolean hasPreloadedQr() {
        return true;
    }

    /**
     * 根据各页的展示类型修正当前页位置
     */
    @Override
    public int resolvePosition(int index, int imageListSize, AbsQrCodePagerAdapter qrCodePagerAdapter) {
        // The index is first clamped into the range 0 to size-1.
        if (index < 0) {
            index = 0;
        }
        if (index >= imageListSize) {
            index = imageListSize - 1;
        }
        if (imageListSize < 3) {
            //三张图，以下处理才有意义
            return index;
        }

        if (index == 0) {
            return index;
        }

        // This walks forward from page 1 and adds one for each page that matches the sequence type
        // 3, then 1, then 2. For example, with 5 pages, index 1, and pages 1, 2 and 3 having types
        // 3, 1 and 2, the result is 4. If page 1 has type 2, the result is 2.
        int newIndex = index;

        int preIndex = 1;
        ShareQrCodeView shareQrCodeView = qrCodePagerAdapter.getQrCodeViewByPosition(preIndex);
        if (shareQrCodeView != null && shareQrCodeView.getShowType() == 3) {
            newIndex += 1;
            preIndex += 1;
        }
        shareQrCodeView = qrCodePagerAdapter.getQrCodeViewByPosition(preIndex);
        if (shareQrCodeView != null && shareQrCodeView.getShowType() == 1) {
            newIndex += 1;
            preIndex += 1;
        }
        shareQrCodeView = qrCodePagerAdapter.getQrCodeViewByPosition(preIndex);
        if (shareQrCodeView != null && shareQrCodeView.getShowType() == 2) {
            newIndex += 1;
        }
        return newIndex;
    }

    @Override
    public void bindMarkBean(ItemMarkBo.MarkBean markBean) {
        // Changes nothing when there is no bean, no data or no markBean.
        GoodsQrCodeBo.DataBean data = getBean()==null?null:getBean().getData();
        if(data!=null && markBean!=null){
            data.setMark(markBean.mark);
            data.setMarkText(markBean.markText);
        }
    }

    /**
     * Returns false and leaves the pager untouched when the data is null. Otherwise it builds a
     * new adapter from the data, the account and the QR bitmap, and initializes the pager with it.
     */
    protected boolean bindGoodsQrCode(GoodsQrCodeBo bo){
        if (bo.getData() != null) {
            shareAdapter = new ShopQrCodeShareAdapter(bo.getData(), getAccount(), getQrBitmap());
            initPager(shareAdapter);
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void reportTrack(int channel, String eventPostion, boolean isBtn){
        // A non-button event is reported only once an adapter exists. Its flags and picture count
        // come from the page currently showing.
        if(!isBtn){
            if(shareAdapter!=null){
                boolean isFirPic = false;
                boolean isLastPic = false;
                boolean isLastVideo = false;
                // Defaults to 1 when the page has no image URLs.
                int pictureCount = 1;
                ShareQrCodeView qrCodeViewByPosition = shareAdapter.getQrCodeViewByPosition(contentPager.getCurrentItem());
                if(qrCodeViewByPosition!=null){
                    //图片类型
                    isFirPic =  qrCodeViewByPosition.getShowType() == 1;
                    isLastPic =  qrCodeViewByPosition.getShowType() == 2;
                    isLastVideo =  qrCodeViewByPosition.getShowType() == 3;
                    //图片张数
                    if(EmptyUtils.isNotEmpty(qrCodeViewByPosition.getImageUrls())){
                        pictureCount = qrCodeViewByPosition.getImageUrls().size();
                    }
                }
                YJReportTrack.trackItemShareDetail(""+itemId,getTitle()+"-"+eventPostion,"图片的数量"+pictureCount,isFirPic,isLastPic,isLastVideo);
            }
        }else{
            // Button events are sent with no picture count and all page-type flags set to false.
            YJReportTrack.trackItemShareDetail(""+itemId,getTitle()+"-"+eventPostion,null,false,false,false);
        }
    }

    protected String getPageId() {
        // Returns null while shopItem is unset.
        return shopItem==null?null:shopItem.getPageId();
    }

    protected String getPointId() {
        return shopItem==null?null:shopItem.getPointId();
    }

    protected boolean isGoodsShare() {
        return true;
    }

    protected String getTitle() {
        return "商品二维码";
    }

    @Override
    public void onClickAfter(String eventPostion) {
    }

    @Override
    public boolean isItemMarkRequired() {
        return true;
    }
}
