/*
 * Popup that lets the user pick the default home page between theme 0 and theme 1, and saves that
 * choice on the server. initView binds the views from the layout. setSelectedTheme records a
 * choice and redraws the two option images, taken from choiceCutImg when it is set and from
 * bundled drawables otherwise. onConfirmClick maps the theme to a server type and calls the server
 * on an io thread. On the main thread it then shows a toast, sets the gray version override,
 * dismisses the popup and reports the type through selectCallback. initView must run before any
 * image is set, since the ImageViews are null until then.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.web.StringUtils;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.HomeTopTabChoiceCutImg;
import com.obleto.prirarix.personalized.utils.GrayUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 主页主题切换
 */
public class HomeThemeChangePopuWindow extends BasePopupWindow {

    public LinearLayout themeBox;
    public ImageView jxItemView;
    public ImageView healthItemView;
    /**
     * 0 精选
     * 1 健康
     */
    public int selectedTheme;

    public TextView sureButton;
    public TextView cancelButton;

    /**
     * Receives the server type, 1 or 2, after a successful confirm; when null, the confirm still
     * completes but nothing is notified.
     */
    public Consumer<Integer> selectCallback;

    /**
     * Server image and text config; while null, the bundled drawables and the fallback toast text
     * are used.
     */
    public HomeTopTabChoiceCutImg choiceCutImg;

    protected HomeThemeChangePopuWindow() {
        super(null);
    }

    /**
     * Stores the choice first, so that onConfirmClick later reads the same value that the images
     * show, then redraws both options.
     */
    public final void setSelectedTheme(int selectedTheme) {
        this.selectedTheme = selectedTheme;
        setThemeImages(selectedTheme);
    }

    @Override
    public int setLayoutId() {
        return R.layout.dialog_change_theme_2025;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        jxItemView = holder.findImageView(R.id.change_theme_item_jx);
        healthItemView = holder.findImageView(R.id.change_theme_item_jk);
        sureButton = holder.findTextView(R.id.change_theme_btn_sure);
        cancelButton = holder.findTextView(R.id.change_theme_btn_cancel);
        // Fetched as a raw view and cast, so the layout element with this id must be a
        // LinearLayout or the cast throws.
        themeBox = (LinearLayout) holder.findRawView(R.id.change_theme_box);
    }

    /**
     * 确认按钮点击
     */
    public final void onConfirmClick() {
        // Theme 0 maps to server type "1" and any other value to "2"; for example, selectedTheme 1
        // gives "2".
        String type = selectedTheme == 0 ? "1" : "2";
        String url = URIConstants.getChoiceMergeHomeTabUrl(type);
        // The request runs on an io thread and the result is delivered on the main thread, because
        // the handlers show toasts and dismiss the popup.
        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<BaseDataBo> emitter) throws Throwable {
                        // The network helper pushes the parsed BaseDataBo, or an error, into the
                        // emitter.
                        YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseDataBo>() {
                    @Override
                    public void doNextError(int code, String msg) {
                        // On failure only the server message is shown; the popup stays open and no
                        // callback fires.
                        CommonTools.showGlobalToastMessage(msg);
                    }

                    @Override
                    public void doNext(BaseDataBo obj) {
                        // Fallback text, used when choiceCutImg is null or when its text for the
                        // chosen theme is blank.
                        String defaultTopTab = "切换默认主页成功，您的默认主页是：" + (selectedTheme == 0 ? "星汇精选" : "星汇健康") + "~，并切换对应的tab";

                        // For example, theme 1 with non-blank health text shows that text instead
                        // of the fallback.
                        if (choiceCutImg != null) {
                            String currentTopTab;
                            if (selectedTheme == 0) {
                                currentTopTab = choiceCutImg.getJxTopTabChoiceText();
                            } else {
                                currentTopTab = choiceCutImg.getHealthTopTabChoiceText();
                            }
                            if (StringUtils.isNotBlank(currentTopTab)) {
                                defaultTopTab = currentTopTab;
                            }
                        }
                        CommonTools.showGlobalToastMessage(defaultTopTab);
                        // Stores the local version as 1 for theme 0 and 2 otherwise, the same
                        // mapping used for the server type.
                        GrayUtils.getInstance().setVersionOverride(selectedTheme == 0 ? 1 : 2);
                        HomeThemeChangePopuWindow.this.dismiss();
                        if (selectCallback != null) {
                            // Parses type back to an int, so the callback gets 1 or 2 rather than
                            // the 0 or 1 theme index.
                            selectCallback.accept(Integer.parseInt(type));
                        }
                    }
                });
    }

    /**
     * Marks the chosen option as selected and the other as unselected; the parameter decides
     * which, not the field.
     */
    public final void setThemeImages(int selectedTheme) {
        if (choiceCutImg == null) {
            if (selectedTheme == 0) {
                jxItemView.setImageResource(R.drawable.icon_home_dlg_change_item_jx_select_2025);
                healthItemView.setImageResource(R.drawable.icon_home_dlg_change_item_jk_unselect_2025);
            } else {
                jxItemView.setImageResource(R.drawable.icon_home_dlg_change_item_jx_unselect_2025);
                healthItemView.setImageResource(R.drawable.icon_home_dlg_change_item_jk_select_2025);
            }
        } else {
            if (selectedTheme == 0) {
                // Each remote image is loaded with the bundled drawable for the same slot passed
                // as its default.
                ImageLoaderUtils.setImageDefault(choiceCutImg.getJxChoiceImg(), jxItemView, R.drawable.icon_home_dlg_change_item_jx_select_2025);
                ImageLoaderUtils.setImageDefault(choiceCutImg.getHealthUnChoiceImg(), healthItemView, R.drawable.icon_home_dlg_change_item_jk_unselect_2025);
            } else {
                // The two loads run in the opposite order from the branch above, but each view
                // still gets exactly one image.
                ImageLoaderUtils.setImageDefault(choiceCutImg.getHealthChoiceImg(), healthItemView, R.drawable.icon_home_dlg_change_item_jk_select_2025);
                ImageLoaderUtils.setImageDefault(choiceCutImg.getJxUnChoiceImg(), jxItemView, R.drawable.icon_home_dlg_change_item_jx_unselect_2025);
            }
        }
    }
}
