/*
 * Builds the pages of a shareable card for an order comment on top of a QR-code pager adapter. The
 * constructor passes the response, account and QR bitmap to the base class, registers a
 * ShareQrCodeView and sets an 8 child-view radius. For every position, getYourLayoutId supplies
 * the same layout and getBindDataObject wraps that view in a DataBinder. Its bindData fills the
 * shop header, rating, comment text, photo row, banner, QR code, price and title from the response
 * data. The photo row is built by initImgesContainer, which depends on mContext being set in the
 * constructor.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment.adaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.ratingbar.GitRatingBar;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.CommentShareResponse;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.share.qrcode.AbsQrCodePagerAdapter;
import com.obleto.prirarix.personalized.comm.share.qrcode.ShareQrCodeView;
import com.obleto.prirarix.personalized.view.CircleImageView;
import com.obleto.prirarix.personalized.view.QrCodeMarkView;

import java.util.ArrayList;
import java.util.List;

public class CommentShareAdapter extends AbsQrCodePagerAdapter<CommentShareResponse> {

    /**
     * Used by initImgesContainer for dp conversion, screen width and creating the thumbnail
     * ImageViews.
     */
    private Context mContext;

    /**
     * Loaded once per adapter from the application assets through Cxt, not mContext, and applied
     * only to the numeric part of the price.
     */
    private Typeface mTypeFace;

    public CommentShareAdapter(Context context, CommentShareResponse bean, AccountBo accountBo, Bitmap qrCodeBitmap) {
        super(bean,accountBo,qrCodeBitmap);

        this.mContext = context;
        mTypeFace = Typeface.createFromAsset(Cxt.get().getAssets(),"fonts/D-DIN-PRO-600-SemiBold.ttf");

        putPagerData(new ShareQrCodeView());

        setChildViewRadius(8);
    }



    @Override
    public IBindData<CommentShareResponse> getBindDataObject(View view, int pos) {
        return new DataBinder(view);
    }

    @Override
    public int getYourLayoutId(int pos) {
        return R.layout.yj_order_comment_share_dialog;
    }


    /**
     * Holds the child views of one card page; the layout must contain every id below, because
     * bindData calls methods on all of them without null checks.
     */
    public class DataBinder implements IBindData<CommentShareResponse> {

        public CircleImageView headIcon;
        public TextView nameText;
        public GitRatingBar ratingBar;
        public TextView contentText;
        public LinearLayout imagesContainer;
        public ImageView bannerImg;
        public ImageView qrCodeImg;
        public TextView priceText;
        public TextView titleText;
        public QrCodeMarkView markView;

        public DataBinder(View item) {
            headIcon = item.findViewById(R.id.iv_head_icon);
            nameText = item.findViewById(R.id.tv_name);
            ratingBar = item.findViewById(R.id.comment_ratingBar);
            contentText = item.findViewById(R.id.tv_comment_content);
            imagesContainer = item.findViewById(R.id.ll_imges_container);
            bannerImg = item.findViewById(R.id.iv_banner_img);
            qrCodeImg = item.findViewById(R.id.iv_qr_code);
            priceText = item.findViewById(R.id.tv_price);
            titleText = item.findViewById(R.id.tv_title);
            markView = item.findViewById(R.id.mark_view);
        }

        @Override
        public void bindData(CommentShareResponse bean, int pos) {
            if(bean != null && bean.getData() != null){
                CommentShareResponse.DataBean cData = bean.getData();

                ShopSummaryBo shop = BoHelp.getInstance().getShopSummaryBo();
                if(shop != null){
                    ImageLoaderUtils.setImageCircle(shop.headUrl,headIcon,R.drawable.icon_new2018cirle);
                    nameText.setText(String.format(Cxt.getStr(R.string.yj_order_recommend_to),shop.nickName));
                }

                ratingBar.resetRating(false,cData.getItemCommentScore());
                if(StringUtils.isNotEmptyObject(cData.getCommentRemark())){
                    contentText.setText(cData.getCommentRemark());
                }else{
                    contentText.setText(Cxt.getStr(R.string.yj_order_no_comment_content));
                }

                // Adds thumbnails to the container rather than replacing its children, so any
                // views already in it stay.
                initImgesContainer(imagesContainer,cData);

                ImageLoaderUtils.loadImg(cData.getItemImg(),bannerImg,R.drawable.placeholde_square);

                //二维码
                if(getShopQrCodeBitmap() != null){
                    qrCodeImg.setImageBitmap(getShopQrCodeBitmap());
                }

                // The price is two spans: a "¥ " prefix at size 16, then the formatted price at
                // size 28, bold and in the asset font.
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append("¥ ").setFontSize(16,true);
                spanUtils.append(CommonTools.formatDecimal(cData.getItemPrice())).setFontSize(28,true).setBold().setTypeface(mTypeFace);
                priceText.setText(spanUtils.create());

                titleText.setText(cData.getItemName());

            }
        }
    }

    /**
     * Splits the comma-separated comment image field and adds one square, center-cropped, rounded
     * thumbnail per non-empty URL, so "a,,b" gives two views. Width is the screen width minus four
     * 10dp gaps and 36dp, divided by four. For example, a 1080 px screen at density 3 gives (1080
     * - 120 - 108) / 4 = 213 px. Every thumbnail shares one LayoutParams with 10dp right and 15dp
     * bottom margins.
     */
    private void initImgesContainer(LinearLayout imagesContainer, CommentShareResponse.DataBean cData) {

        String images = cData.getCommentImg();

        if(!StringUtils.isNullOrEmpty(images)){
            String[] imagesArray = images.split(",");
            if(imagesArray != null && imagesArray.length > 0){

                int dp_10 = PhoneUtils.dpToPx(mContext,10);
                int dp_36 = PhoneUtils.dpToPx(mContext,36);
                int dp_15 = PhoneUtils.dpToPx(mContext,15);

                int width = (PhoneUtils.getScreenWidth(mContext) - dp_10 * 4 - dp_36 ) / 4;

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
                params.setMargins(0,0,dp_10,dp_15);

                List<ViewPosition> mImgScreenPositions = new ArrayList<>();

                for (int i = 0;i <imagesArray.length;i++){

                    String url = imagesArray[i];
                    if(!StringUtils.isNullOrEmpty(url)){
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setLayoutParams(params);
                        // Loaded with a 4 corner radius and the square placeholder while loading.
                        ImageLoaderUtils.setImageRound(4,url,imageView,R.drawable.placeholde_square);
                        ViewPosition position = ViewPosition.from(imageView);
                        mImgScreenPositions.add(position);
                        imagesContainer.addView(imageView);
                    }

                }
            }
        }
    }
}
