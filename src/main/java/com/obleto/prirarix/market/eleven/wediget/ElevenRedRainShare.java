/*
 * Builds a full-screen dialog showing an avatar, a nickname, a coupon total, an optional
 * next-event notice and a QR code, and shares a snapshot of that content as a bitmap. bindData
 * fills the views and starts QR generation asynchronously. The handler receives the finished QR
 * bitmap, sets it, and captures shareLayout into shareBitmap. shareCurrentImage reuses that cached
 * snapshot, or captures one on demand if none exists. Dismissal recycles the snapshot and drops
 * pending handler messages, so the next share captures afresh.
 */
package com.obleto.prirarix.market.eleven.wediget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.WeakReferenceHandler;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.redrain.bo.RedRainResult;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;

public class ElevenRedRainShare implements DialogInterface.OnDismissListener
{
    private Context context;

    private Dialog dialog = null;
    private ImageView qrImage;
    private TextView moneyText;
    private TextView trailText;
    private TextView trailTitleText;
    private TextView qrText;
    private ImageView headImage;
    private TextView nicknameText;

    /**
     * Cached snapshot of shareLayout, written by the handler or by shareCurrentImage and recycled
     * then nulled in onDismiss, which is why readers check both null and isRecycled.
     */
    private Bitmap shareBitmap;
    private View shareLayout;

    private final int shareMargin = 36;
    public  ElevenRedRainShare(Context _context)
    {
        this.context = _context;

        // dialog is still null when the constructor runs, so this block always runs, and the
        // lookups below work only because setContentView has inflated the layout first.
        if (dialog == null) {
            dialog = new BaseDialog(context, R.style.yj_full_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.yj_market_qr_dialog);
        }
        qrImage = dialog.findViewById(R.id.eleven_qr_iv);
        moneyText = dialog.findViewById(R.id.eleven_dlg_money_tv);
        trailText = dialog.findViewById(R.id.eleven_share_trail);
        trailTitleText = dialog.findViewById(R.id.eleven_share_trail_title);
        qrText = dialog.findViewById(R.id.eleven_share_qr_tv);
        headImage = dialog.findViewById(R.id.eleven_header_ic);
        nicknameText = dialog.findViewById(R.id.eleven_nickname_tv);
        shareLayout = dialog.findViewById(R.id.eleven_share_ll);
        // Registers this object's onDismiss, which releases the snapshot and pending QR results.
        dialog.setOnDismissListener(this);
    }

    /**
     * pos is not read. A capture taken here shows whatever qrImage holds at that moment, so a
     * share requested before the QR callback arrives has no QR code in it.
     */
    public void shareCurrentImage(int pos)
    {

        if(shareBitmap == null || shareBitmap.isRecycled())
            shareBitmap = BitmapTools.viewConversionBitmap(shareLayout, true);
        // The share runs only when a usable, unrecycled bitmap exists.
        if(shareBitmap != null && !shareBitmap.isRecycled()){
            ShareOtherUtils.shareBitmapToWechatDefault(context, shareBitmap);
        }
    }

    /**
     * redResult and its data object are read without null checks, so both must be present.
     */
    public void bindData(RedRainResult redResult){

        RedRainResult.CouponBo dataBo = redResult.data;
        String qrCodeUrl = dataBo.qrCodeUrl;
        String fullcouponTotalValue = dataBo.fullcouponTotalValue;
        String nextTips = dataBo.nextActivity;
        String headUrl = dataBo.headUrl;
        String nickName = dataBo.nickName;

        ImageLoaderUtils.setImageCircle(headUrl, headImage, R.drawable.icon_new2018cirle);

        // An empty nickname falls back to a fixed default label.
        if(EmptyUtils.isNotEmpty(nickName))
            nicknameText.setText(nickName);
        else
            nicknameText.setText("小云鸡");

        moneyText.setText(fullcouponTotalValue + "元");
        // QR creation does not finish inside this call: the result comes back through handler with
        // what 0 and the bitmap in obj, and the snapshot is taken there once the image is set.
        BitmapTools. createQrCodeAsync(this.context, BaseYJConstants.adjustNetworkUrl(qrCodeUrl),  handler,false);

        // With no next-event text, both trail views are cleared. Otherwise the title comes from
        // dataBo.tips, or from a fixed default title when tips is empty.
        if(EmptyUtils.isEmpty(nextTips))
        {
            trailTitleText.setText("");
            trailText.setText("");
        }else
        {
            if(EmptyUtils.isNotEmpty(dataBo.tips))
            {
                trailTitleText.setText(dataBo.tips);
            }else
            {
                trailTitleText.setText("红包雨预告");
            }

            trailText.setText(nextTips);
        }
        // The QR caption keeps its layout text unless shareWenan is non-empty.
        if(!TextUtils.isEmpty(dataBo.shareWenan))
        {
            qrText.setText(dataBo.shareWenan);
        }
    }


    private Handler handler = new WeakReferenceHandler<ElevenRedRainShare>(ElevenRedRainShare.this) {
        @Override
        public void onReferencedMessage(ElevenRedRainShare activity, Message msg) {
            try {
                int type = msg.what;
                // Only what 0 is handled. A non-null QR bitmap is shown and the layout is captured
                // right after it, so the cached snapshot includes the QR code. Any exception is
                // printed and swallowed.
                if(type == 0)
                {

                    Bitmap qrBitmap = (Bitmap) msg.obj;
                    if(qrBitmap != null)
                    {
                        qrImage.setImageBitmap(qrBitmap);
                        shareBitmap = BitmapTools.viewConversionBitmap(shareLayout, false);
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Detaches the QR bitmap from its view. The snapshot is a separate bitmap, released below.
        qrImage.setImageDrawable(null);
        if(shareBitmap != null){
            shareBitmap.recycle();
            // Nulling after recycle makes the next shareCurrentImage capture a new snapshot
            // instead of testing a recycled one.
            shareBitmap = null;
        }

        if(handler != null){
            // Removes any QR result still queued, so it cannot refill qrImage and recapture after
            // dismissal.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
