/*
 * Shows a product QR-code share popup over an activity. It fills product and user views from
 * network responses and generates a QR code that links to the item detail page. Package helpers
 * work through its package-private fields: capture and blur helpers write backgroundImage and then
 * call showDialog, ProductInfoSubscriber calls bindProductInfo, UserInfoSubscriber calls
 * setUserInfo, and DialogHandler applies the QR preview and the save results. showDialog is the
 * only place the popup is shown, and it refuses once the activity is finishing or destroyed. The
 * share and save listeners snapshot qrCodeLayout, so the card must be drawn before they act.
 */
package com.obleto.prirarix.vipperson.comm;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.QrcodeItemBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.view.CircleImageView;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 生成商品二维码分享dialog
 */
@Deprecated
public class VipProductQRCodePreDialog
{
    /**
     * Host activity, read by the helper classes for screen capture and toasts. showDialog sets it
     * to null once the activity is finishing or destroyed, and after that every later showDialog
     * call returns at once.
     */
    Activity activity;
    /**
     * These values are stitched into the QR-code detail URL by bindProductInfo and appendShopId.
     */
    private int shopId,spikeActivityId,itemId;
    /**
     * Login data whose phone number is the name fallback in setUserInfo. When it is null, no
     * fallback text exists.
     */
    private VipLoginResultEntity loginResult;
    /**
     * Receives the generated QR bitmap when DialogHandler gets message code 0.
     */
    ImageView previewImage;
    /**
     * Target of the blurred screen snapshot. clearBackground empties it when blurring cannot
     * happen.
     */
    ImageView backgroundImage;

    private ImageView newItemTag;
    private TextView priceText;
    private TextView  depositText;
    private TextView  subtitleText;
    private TextView  startTimeText;
    private TextView  titleText;
    private TextView  tagText;
    private TextView  nameText;
    private ImageView productImage;
    private CircleImageView headImage;
    private TextView  purchaseMinText;
    /**
     * Root view of the QR card. The share and save actions snapshot this view, so its current
     * on-screen content is what gets shared or saved.
     */
    private RelativeLayout qrCodeLayout;
    private TextView presellText;
    private RelativeLayout tagLayout;
    private TextView limitTagText;

    /**
     * Passed to the QR-code generator and the image saver. The save error path sends code 3 to it
     * directly.
     */
    private Handler handler;
    /**
     * Loading indicator opened by the save button. showDialog and DialogHandler dismiss it, and it
     * stays null until the first save.
     */
    LoadingDialog loadingDialog;
    /**
     * The popup window itself. The null checks in showDialog and dismiss turn both calls into
     * no-ops until it exists.
     */
    private Dialog dialog;

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current size. A view that is not
     * yet laid out has width or height 0, and Bitmap.createBitmap rejects that with an exception.
     * CaptureScreenOnSubscribe uses this as its screenshot fallback.
     */
    Bitmap captureView(View view)
    {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 如果应用到blur图片失败,只显示原始的图片,blur图片则为白色背景
     *
     */
    final void clearBackground() {
        // Resource 0 removes the image, and colour 0 is fully transparent, so whatever lies behind
        // the view shows through. The popup is still shown, so a failed blur does not keep it
        // hidden.
        backgroundImage.setImageResource(0);
        backgroundImage.setBackgroundColor(0);
        // 显示dialog
        showDialog();
    }

    /**
     * 显示Dialog,需要检测Activity是否已经停止或者Destory(Activity判空)
     *
     */
    final void showDialog()
    {
        // A finishing activity cannot host a new window. Dropping the reference makes every later
        // call return here immediately.
        if(activity == null || activity.isFinishing()) {
            activity = null;
            return;
        }
        // Activity.isDestroyed exists only from API 17, so older devices rely on the isFinishing
        // check alone.
        if(Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            activity = null;
            return;
        }
        // The loading indicator is closed before the popup appears so it does not stay over it.
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if(dialog != null) {
            dialog.show();
        }
    }

    public void dismiss()
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    /**
     * 设置用户信息展示,没有昵称时显示loginResult中的手机号
     */
    void setUserInfo(String nickname, String headUrl)
    {
        // The login phone is masked up front, but it is used only when no nickname is given.
        String phone = null;
        if(loginResult != null) {
            phone = loginResult.getPhone();
            if(!TextUtils.isEmpty(phone)) {
                phone = maskPhone(loginResult.getPhone());
            }
        }

        // An empty avatar URL leaves headImage showing whatever it already had.
        if(!TextUtils.isEmpty(headUrl)) {
            ImageLoaderUtils.setImage(headUrl, headImage);
        }
        // Name priority is the nickname, then the masked phone. If both are empty, nameText keeps
        // its previous text.
        if(!TextUtils.isEmpty(nickname)) {
            this.nameText.setText(nickname);
        } else if(!TextUtils.isEmpty(phone)) {
            this.nameText.setText(phone);
        }
    }

    public String maskPhone(String phone)
    {
        // Empty or null input returns null, which setUserInfo treats as having no phone.
        if(TextUtils.isEmpty(phone)){
            return null;
        }

        String mPhone = phone;
        // Strips a leading country code: "86" removes 2 characters, "+86" or "086" removes 3, and
        // "0086" removes 4. For example, "+8613800000000" becomes "13800000000".
        if(phone.startsWith("86")){
            mPhone = phone.substring(2, phone.length());
        }else if(phone.startsWith("+86") || phone.startsWith("086")){
            mPhone = phone.substring(3, phone.length());
        }else if(phone.startsWith("0086")){
            mPhone = phone.substring(4, phone.length());
        }

        // Only a string that StringUtils accepts as a phone number is masked, with characters 3 to
        // 6 replaced by four asterisks; "13800000000" becomes "138****0000". Any other string is
        // returned with only the prefix stripped.
        if (StringUtils.isPhoneNumber(mPhone)) {
            mPhone = mPhone.substring(0, 3) + "****" + mPhone.substring(7);
        }
        return mPhone;
    }

    private void setSubtitle(String subtitle, TextView titleText, TextView subtitleText)
    {
        // The title is held to two lines in both branches; only the subtitle's visibility and text
        // depend on the input.
        if(TextUtils.isEmpty(subtitle))
        {
            titleText.setMaxLines(2);
            CommonTools.hideView(subtitleText);
        }
        else
        {
            titleText.setMaxLines(2);
            subtitleText.setText(subtitle);
            CommonTools.showView(subtitleText);
        }
    }

    /**
     * Styles the tag, time line and price by item category. Category 3 gets one colour set and a
     * bold, enlarged amount. Categories 1 and 4 get a tag text and a colour picked by item
     * channel. Any other category hides the tag row. This method reads priceText's current text,
     * so it must run after the price string is set, as bindProductInfo does.
     */
    private void setTagStyle(QrcodeItemBo.DataBean data, TextView tag,TextView timeLine,TextView price,TextView title)
    {
        if(data.getItemCategory() == 3) {
            tag.setText("定金预售");
            tag.setBackgroundResource(R.drawable.react_line_f25d00);
            tag.setTextColor(activity.getResources().getColor(R.color.text_F25D00));
            timeLine.setBackgroundColor(activity.getResources().getColor(R.color.text_F25D00));
            price.setTextColor(activity.getResources().getColor(R.color.text_F25D00));
            tag.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
            timeLine.setVisibility(View.VISIBLE);
            // The base price size is 10 in TextView's default sp unit. The spans below enlarge
            // only the amount, to 16 dp.
            price.setTextSize(10);
            String text = price.getText().toString();
            SpannableString spannableString = new SpannableString(text);
            // The amount runs from "￥" up to "起" if present, otherwise up to "(", otherwise to the
            // end. For "到手价￥99.00起", "￥" is at index 3 and "起" at 9, so "￥99.00" becomes 16 dp and
            // bold. The text must contain "￥", which bindProductInfo always appends.
            int qiIndex = text.indexOf("起");
            if (qiIndex != -1){
                spannableString.setSpan(new AbsoluteSizeSpan(16,true), text.indexOf("￥"), qiIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf("￥"), qiIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                if (text.contains("(")){
                    spannableString.setSpan(new AbsoluteSizeSpan(16,true), text.indexOf("￥"), text.indexOf("("), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf("￥"), text.indexOf("("), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    spannableString.setSpan(new AbsoluteSizeSpan(16,true), text.indexOf("￥"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf("￥"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            price.setText(spannableString);

            // This category always hides the corner limit tag.
            hideLimitTag();
        } else if (data.getItemCategory() == 1 || data.getItemCategory() == 4)
        {
            // Category 1 hides the corner limit tag. Category 4 shows it with its second line
            // bold.
            if (data.getItemCategory() == 1) {
                tag.setText("限时特卖");
                hideLimitTag();
            } else if (data.getItemCategory() == 4) {
                tag.setText("限时秒杀");
                setLimitTag("限时\n秒杀", 3);
            }
            // Channels 0, 1, 2 and 4 share the first colour set, and every other channel gets the
            // second. The chosen colour is applied to the tag border and text, the time line, and
            // the price.
            if(data.getItemChannel() == 0 || data.getItemChannel() == 1 || data.getItemChannel() == 2 || data.getItemChannel() == 4)
            {
                tag.setBackgroundResource(R.drawable.react_line_ee2532);
                tag.setTextColor(activity.getResources().getColor(R.color.text_F10D3B));
                timeLine.setBackgroundColor(activity.getResources().getColor(R.color.text_F10D3B));
                price.setTextColor(activity.getResources().getColor(R.color.text_F10D3B));
                setPriceSpan(price,R.color.text_F10D3B);
            }
            else
            {
                tag.setBackgroundResource(R.drawable.react_line_853fd4);
                tag.setTextColor(activity.getResources().getColor(R.color.text_853fd4));
                timeLine.setBackgroundColor(activity.getResources().getColor(R.color.text_853fd4));
                price.setTextColor(activity.getResources().getColor(R.color.text_853fd4));
                setPriceSpan(price,R.color.text_853fd4);
            }
            tagLayout.setVisibility(View.VISIBLE);
            tag.setVisibility(View.VISIBLE);
            timeLine.setVisibility(View.VISIBLE);

        } else
        {
            // For any other category, the price still gets size and bold spans in the first
            // colour, but the tag row is hidden.
            setPriceSpan(price,R.color.text_F10D3B);
            tagLayout.setVisibility(View.GONE);
            tag.setVisibility(View.GONE);
            timeLine.setVisibility(View.GONE);
        }

    }

    /**
     * Splits the price into amount and suffix. Text before "起", or before "(" when there is no
     * "起", is 16 dp and bold, the rest is 10 dp, and the whole string is coloured. For "￥99.00起",
     * "起" is at index 6, so "￥99.00" is large and bold and "起" is small. The spannable is rebuilt
     * from the plain string, so earlier spans on price are dropped.
     */
    private void setPriceSpan(TextView price,@ColorRes int color)
    {
        String text = price.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        if (text.contains("起")){
            if (text.contains("(")){
                // This branch needs "起" to come before "("; the price built in bindProductInfo
                // puts "起" ahead of the channel value.
                spannableString.setSpan(new AbsoluteSizeSpan(16,true), 0, text.indexOf("起"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(10,true), text.indexOf("起"), text.indexOf("("), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(10,true), text.indexOf("("), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf("起"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(color)), 0, text.indexOf("("), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(color)), text.indexOf("("), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else
            {
                spannableString.setSpan(new AbsoluteSizeSpan(16,true), 0, text.indexOf("起"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(10,true), text.indexOf("起"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf("起"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(color)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else
        {
            if (text.contains("(")){
                // Without "起", the split falls at "(": everything before it is large and bold, and
                // everything from "(" on is small.
                spannableString.setSpan(new AbsoluteSizeSpan(16,true), 0, text.indexOf("("), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(10,true), text.indexOf("("), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf("("), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(color)), 0, text.indexOf("("), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(color)), text.indexOf("("), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else
            {
                // A plain amount with no suffix is large, bold and coloured throughout.
                spannableString.setSpan(new AbsoluteSizeSpan(16,true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(color)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        price.setText(spannableString);
    }

    /**
     * 绑定商品相关的View
     */
    void bindProductInfo(QrcodeItemBo data)
    {
        // With no data, no view is touched and no QR code is generated.
        if (data.getData() == null){
            return;
        }
        QrcodeItemBo.DataBean mData = data.getData();
        // The deposit line appears only for category 3 with a non-empty deposit string; every
        // other case hides it.
        if(data.getData().getItemCategory() != 3) {
            if (depositText.getVisibility() != View.GONE) {
                depositText.setVisibility(View.GONE);
            }
        } else {
            if(TextUtils.isEmpty(data.getData().getDepositText())) {
                if (depositText.getVisibility() != View.GONE) {
                    depositText.setVisibility(View.GONE);
                }
            } else {
                if(depositText.getVisibility() != View.VISIBLE){
                    depositText.setVisibility(View.VISIBLE);
                }
                depositText.setText(data.getData().getDepositText());
            }
        }

        // The presale line follows the same rule: it is shown, with its text, only when the text
        // is non-empty.
        if(TextUtils.isEmpty(data.getData().getPresellInfo())) {
            presellText.setVisibility(View.GONE);
        }else {
            presellText.setVisibility(View.VISIBLE);
            presellText.setText(data.getData().getPresellInfo());
        }
        newItemTag.setVisibility(mData.isNewItem()?View.VISIBLE:View.GONE);

        // The minimum-quantity label appears only for values above 1; for example, 3 shows "3件起售
        // ".
        if (mData.getItemPurchaseMin() > 1) {
            purchaseMinText.setVisibility(View.VISIBLE);
            purchaseMinText.setText(mData.getItemPurchaseMin() + "件起售 ");
        }else{
            purchaseMinText.setVisibility(View.GONE);
        }

        setSubtitle(data.getData().getSubtitle(), titleText, subtitleText);
        titleText.setText(data.getData().getItemName());

        // Builds the price string that setTagStyle and setPriceSpan later parse. It consists of an
        // optional category-3 prefix, "￥", the formatted amount, "起" when the max and min prices
        // differ, and then the channel value. Category 3 uses getActualPrice; other categories use
        // getItemPrice.
        StringBuilder priceStr = new StringBuilder();
        if(data.getData().getItemCategory() == 3){
            priceStr.append("到手价");
            priceStr.append("￥");
            priceStr.append(CommonTools.formatDecimal(data.getData().getActualPrice()));
        } else {
            priceStr.append("￥");
            priceStr.append(CommonTools.formatDecimal(data.getData().getItemPrice()));
        }
        if (data.getData().getMaxPrice() != data.getData().getMinPrice()){
            priceStr.append("起");
        }
        if (!StringUtils.isNullOrEmpty(data.getData().getItemChannelValue())){
            priceStr.append(data.getData().getItemChannelValue());
        }
        priceText.setText(priceStr.toString());

        // This call must follow priceText.setText because the span styling reads the text back.
        setTagStyle(data.getData(), tagText, startTimeText, priceText, titleText);
        // The visibility chosen here overrides the one setTagStyle just set on the time line.
        if(data.getData().getStartTime() == 0){//0表示没有时间
            startTimeText.setVisibility(View.GONE);
        }else{
            startTimeText.setVisibility(View.VISIBLE);
            startTimeText.setText(DateUtils.formatMonthDayTime(data.getData().getStartTime()) + "开抢");
        }

        ImageLoaderUtils.setImage(data.getData().getItemImage(), productImage);
        // Builds the link encoded into the QR code. For itemId 5 and spikeActivityId 0, the base
        // gets "itemId=5&spikeActivityId=0", and appendShopId then adds the shop.
        String bsqDetailUrl = IBaseUrl.BASE_NEW_ITEMDETAIL + "itemId="+this.itemId+"&spikeActivityId="+ this.spikeActivityId;
        bsqDetailUrl = appendShopId(bsqDetailUrl);
        // The preference switch decides whether the goods_qrcode_icon drawable is passed to the
        // generator or 0 is passed in its place. Both calls hand the generator the same handler.
        if(YJPersonalizedPreference.getInstance().getVersionInfo().getObletoLogoCloseSwitch()) {
            YJQrcodeUtils.createQrCode(activity, BaseYJConstants.adjustEnvUrl(bsqDetailUrl), R.drawable.goods_qrcode_icon, 0, activity.getResources().getColor(R.color.bg_f7f7fa),120,handler);
        } else {
            YJQrcodeUtils.createQrCode(activity, BaseYJConstants.adjustEnvUrl(bsqDetailUrl), 0, 0, activity.getResources().getColor(R.color.bg_f7f7fa),120,handler);
        }
    }

    //shopId参数的封装
    public String appendShopId(String loadUrl){
        // Adds shopId only when it is missing. A URL without "?" gets "?shopId=", a URL with "?"
        // but no "shopId=" gets "&shopId=", and a URL that already has "shopId=" is returned
        // unchanged. For example, "detail?itemId=5" with shopId 7 becomes
        // "detail?itemId=5&shopId=7". An empty string is returned as it is.
        StringBuffer sb = new StringBuffer(loadUrl);
        if(!StringUtils.isNullOrEmpty(loadUrl)){
            int shopIdPosition = loadUrl.indexOf("shopId=");
            if(loadUrl.indexOf("?") == -1){
                sb.append("?shopId=");
                sb.append(shopId);
            }else if(shopIdPosition == -1){
                sb.append("&shopId=");
                sb.append(shopId);
            }
        }
        return sb.toString();
    }

    private void hideLimitTag(){
        if(limitTagText.getVisibility() != View.GONE)
            limitTagText.setVisibility(View.GONE);
    }

    /**
     * Shows the corner tag with the characters from crossIndex onward in bold. For "限时\n秒杀" with
     * index 3, index 2 is the line break, so indices 3 and 4, the second line, are bold. An index
     * at or past the end leaves the text plain, and empty text hides the tag.
     */
    private void setLimitTag(String tagText, int crossIndex){
        if(TextUtils.isEmpty(tagText)){
            limitTagText.setVisibility(View.GONE);
            return;
        }
        if (limitTagText.getVisibility() != View.VISIBLE){
            limitTagText.setVisibility(View.VISIBLE);
        }
        SpannableString spannableString = new SpannableString(tagText);
        if (crossIndex < spannableString.length()) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), crossIndex, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        limitTagText.setText(spannableString);
    }

    /**
     * 分享到微信好友
     */
    class ShareWechatClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Without the card view, a share-failed toast is shown instead. Either way, the popup
            // closes afterwards.
            if (qrCodeLayout == null) {
                CommonTools.showToastFromResource(activity, R.string.share_failed);
            } else {
                // What is shared is the snapshot of the card as it is currently drawn.
                Bitmap bt = BitmapTools.captureViewCache(qrCodeLayout, 0);
                ShareOtherUtils.shareBitmapToWechat(activity, bt, 1);
            }
            dismiss();
        }
    }

    /**
     * 保存图片
     */
    class SaveImgOnClickListenet implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            // Saving needs the BaseYJActivity permission helper; with any other host the click
            // does nothing.
            if (activity != null && activity instanceof  BaseYJActivity)
            {
                ((BaseYJActivity)activity).checkPermission(new BaseYJActivity.CheckPermListener()
                {
                    @Override
                    public void superPermission(boolean isHasPermission)
                    {
                        if (isHasPermission)
                        {
                            // The indicator stays up until DialogHandler receives a message, which
                            // dismisses it whatever the code.
                            loadingDialog = new LoadingDialog(activity);
                            loadingDialog.show();
                            // The capture runs on the subscribing thread, which is the click's
                            // thread, where the views can be read. observeOn moves only the
                            // observer callbacks, and so the file write, onto the io scheduler.
                            Observable.create(new Observable.OnSubscribe<Bitmap>()
                            {
                                @Override
                                public void call(Subscriber<? super Bitmap> subscriber)
                                {
                                    try
                                    {
                                        // Without the card view or a loaded product image, the
                                        // snapshot would be incomplete. This is reported as an
                                        // error and ends in the save-failure message.
                                        if(qrCodeLayout == null || productImage.getDrawable() == null)
                                        {
                                            subscriber.onError(new Exception("qrCodeLayout is null"));
                                            return;
                                        }

                                        Bitmap bt = BitmapTools.captureViewCache(qrCodeLayout, 0);
                                        subscriber.onNext(bt);
                                        subscriber.onCompleted();
                                    } catch (Exception e)
                                    {
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                    }
                                }
                            }).observeOn(Schedulers.io()).subscribe(new Observer<Bitmap>()
                            {
                                @Override
                                public void onCompleted()
                                {

                                }

                                @Override
                                public void onError(Throwable e)
                                {
                                    KLog.e(e.toString());
                                    // Code 3 is the value that DialogHandler turns into the
                                    // failure toast followed by dismiss.
                                    handler.sendEmptyMessage(3);
                                }

                                @Override
                                public void onNext(Bitmap bitmap)
                                {
                                    saveBitmap(bitmap);
                                }

                                public void saveBitmap(Bitmap bitmap)
                                {
                                    // This runs on the io thread because of the observeOn above,
                                    // and handler is passed along for the result.
                                    ImageUtils.saveImageWithMessage(activity, bitmap, false, handler);
                                }
                            });
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);

            }
        }
    }

    /**
     * 关闭弹窗
     */
    class DelImgOnClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            // Closing only hides the popup window; the fields and filled views are left as they
            // are.
            dismiss();
        }
    }
}
