/*
 * Decides what happens when the matter editor is about to open, based on whether a draft was left
 * from last time. checkAndShow treats a draft as present when the stored items, the stored images
 * or the edit_matter_content_flag preference is non-empty. With no draft it shows no dialog: it
 * runs the asynchronous blacklist check and, if that passes, runs the callback. With a draft it
 * shows a two-button dialog: confirm reopens ACT_MatterEdit with the last data, and cancel runs
 * the blacklist check before opening the image picker. setCallback must come before checkAndShow,
 * because the callback is read only when the check passes.
 */
package com.obleto.found.ui.matteredit.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.ui.matteredit.ACT_MatterEdit;
import com.obleto.found.ui.matteredit.dao.EditMatterImageDAO;
import com.obleto.found.ui.matteredit.dao.EditMatterItemDAO;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.personalized.bo.BlackCheckBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.utils.MarketUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;

import java.util.List;

public class EditMatterDailog extends YJDialog {

    /**
     * The callback may be null and is used only on the path where there is no draft.
     */
    public Action callback;

    public EditMatterDailog(@NonNull final Context context) {
        super(context,"上次有未发布的内容，是否加载?","确定", "取消");
    }

    public void checkAndShow() {
        List<ShopItemBo> itemBos = new EditMatterItemDAO().getShopItems();
        List<String> imageUrls = new EditMatterImageDAO().getImageUrls();
        String contentFlag = MarketFoundPreference.getInstance3().get("edit_matter_content_flag","");
        // A single non-empty source counts as a draft; for example, one stored image and no items
        // still shows the dialog.
        if (CollectionUtils.isEmpty(itemBos) && CollectionUtils.isEmpty(imageUrls) && StringUtils.isNullOrEmpty(contentFlag)) {
            new MarketUtils().checkBlackList(context, new Observer<BlackCheckBo>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BlackCheckBo checkBo) {
                    // The callback fires only for flag 0. Flag 1 shows the blacklist notice, as on
                    // the cancel path. Any other flag or an error does nothing here.
                    switch (checkBo.getCheckFlag()){
                        case 0:
                            if (callback != null) {
                                try {
                                    callback.run();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            return;
                        case 1:
                            CommonTools.showGlobalToastMessage(checkBo.getBlackNotice());
                            return;
                        default:
                            return;
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            // Cancel does not load the stored draft. It starts fresh from the image picker, and
            // nothing in this dialog clears the stored tables.
            setStyle(Style.Style2).setClickListener(new OnDialagClickListener() {
                @Override
                public void onCancelClick() {
                    new MarketUtils().checkBlackList(context, new Observer<BlackCheckBo>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BlackCheckBo checkBo) {
                            switch (checkBo.getCheckFlag()){
                                case 0:
                                    // The context must be an Activity, because the cast throws
                                    // otherwise. The picker's result comes back to that Activity
                                    // under request code 1000.
                                    Intent intent = new Intent(context, PickOrTakeImageActivity.class);
                                    intent.putExtra("addVideo", 1);
                                    intent.putExtra("isSendLongImage", true);
                                    intent.putExtra("selectType", 1);
                                    ((Activity) context).startActivityForResult(intent, 1000);
                                    return;
                                case 1:
                                    CommonTools.showGlobalToastMessage(checkBo.getBlackNotice());
                                    return;
                                default:
                                    return;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }

                @Override
                public void onConfirmClick() {
                    // Confirm skips the blacklist check and goes straight to the editor through
                    // launchWithLastData.
                    ACT_MatterEdit.launchWithLastData(context, true,null);
                }
            }).setStyle(Style.Style2).show();
        }
    }

    /**
     * Returns this so the call can be chained, as in new
     * EditMatterDailog(ctx).setCallback(action).checkAndShow().
     */
    public EditMatterDailog setCallback(Action callback) {
        this.callback = callback;
        return this;
    }

}
