/*
 * Handles the reply to a mini-program code request for the goods QR popup held in popWindow, which
 * must be assigned before any reply arrives because every branch writes to its views. A null data
 * payload changes nothing. An empty xShop value makes both preview images show a flat color and
 * hides the middle head image. Otherwise it posts a second request through GoHandler and decodes
 * the Base64 string that comes back into a bitmap for both images. A failed outer request only
 * shows its message, while a failed or empty inner request falls back to the flat color.
 */
package com.obleto.foundlib.popwin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.foundlib.R;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.SimpleStringBo;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;

class GoodItemsQrcodePw$1 extends BaseYJSubscriber<MiniAppletResponse> {

    /**
     * Popup whose image views this subscriber fills; a null value here throws on the first reply
     * that reaches a view update.
     */
    public GoodItemsQrcodePw popWindow;

    @Override
    public void doNextError(int code, String msg) {
        // An empty or null message shows no toast, and the popup's images are left as they were.
        if (!StringUtils.isNullOrEmpty(msg))
            CommonTools.showToastMessage(Cxt.get(), msg);
    }


    @Override
    public void doNext(MiniAppletResponse response) {
        final MiniAppletResponse.MiniAppletInfo data = response.getData();

        // With no data, the previous images and the visibility of the head image stay untouched.
        if (null != data) {
            if (EmptyUtils.isEmpty(data.getxShop())) {
                popWindow.publishImage.setImageResource(R.color.bg_f5f5f5);
                popWindow.middleLiveImage.setImageResource(R.color.bg_f5f5f5);
                popWindow.headMiddleImage.setVisibility(View.GONE);
            } else {
                //下载小程序码图片
                GoHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // The popup coordinates are joined as "x,y", so xCoord 3 and yCoord 7 send
                        // "3,7", and the size is 140 dp converted to pixels and sent as text.
                        new BaseWechatUtils().requestShareString("1", "", popWindow.xCoord + "," + popWindow.yCoord, CommonTools.dpToPx(140) + "", false, new BaseYJSubscriber<SimpleStringBo>() {
                            @Override
                            public void doNext(SimpleStringBo stringBo) {
                                if (null != stringBo) {
                                    String base64Str = stringBo.getData();
                                    try {
                                        // Malformed Base64 throws IllegalArgumentException, which
                                        // is caught below. Bytes that do not form an image give a
                                        // null bitmap, which keeps the current images.
                                        byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                        if (null != bitmap) {
                                            popWindow.publishImage.setImageBitmap(bitmap);
                                            popWindow.middleLiveImage.setImageBitmap(bitmap);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A null body is treated like an empty xShop and shows the
                                    // same placeholder state.
                                    popWindow.publishImage.setImageResource(R.color.bg_f5f5f5);
                                    popWindow.middleLiveImage.setImageResource(R.color.bg_f5f5f5);
                                    popWindow.headMiddleImage.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void doNextError(int code, String msg) {
                                // Unlike the outer error path, this one shows no toast and only
                                // resets the images to the flat color.
                                popWindow.publishImage.setImageResource(R.color.bg_f5f5f5);
                                popWindow.middleLiveImage.setImageResource(R.color.bg_f5f5f5);
                                popWindow.headMiddleImage.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        }
    }

}
