/*
 * A bottom dialog for a tapped audience member. It shows the avatar and verification icon from the
 * room info bound to it, with a close action and a follow action. bindRoomInfo must be called
 * before follow is tapped, because followAnchor reads roomInfo.getData().consumerId. A successful
 * follow marks the text as followed, broadcasts a MarketEventBo so other listeners refresh that
 * consumer's focus state, and closes the dialog. Failures show a toast, and request errors are
 * also logged with the request URL.
 */
package com.obleto.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;

import io.reactivex.rxjava3.functions.Consumer;

import org.json.JSONObject;

/**
 * @desc 点击在线观众用户
 */
public class LivePeopleClickDialog extends BaseDialog {

    /**
     * Used for the toasts shown on failure.
     */
    public Context context;

    public ImageView closeButton;
    public ImageView headImage;
    public ImageView vIconImage;
    public TextView attentionText;
    public TextView liveText;

    /**
     * Stays null until bindRoomInfo is called.
     */
    public LiveRoomInfoBo roomInfo;


    /** 关注用户 */
    public final void followAnchor() {

        // The request passes 1 together with the anchor's consumer id, and the same pair builds
        // the URL logged on error.
        ShoppingAroundModel model = new ShoppingAroundModel();
        model.fetchOperateFeedFocus(1, roomInfo.getData().consumerId, new BaseJsonSubscriber<String>() {

            @Override
            public void doNext(JSONObject object) {

                try {
                    if (object != null) {
                        // A missing or non-zero errorCode goes to the else branch. A null response
                        // object does nothing at all.
                        if (object.has("errorCode") && object.getInt("errorCode") == 0) {
                            attentionText.setText("已关注");
                            MarketEventBo eventBo = new MarketEventBo();
                            eventBo.setRefreshAttention(true);
                            eventBo.setIsFocused(1);
                            eventBo.setConsumerId(roomInfo.getData().consumerId);
                            MarketEventManager.getInstance().dispatchEvent(eventBo);

                            dismiss();
                        } else {
                            //errorMsg
                            String errorMsg = object.optString("errorMessage");
                            // The server's errorMessage is shown only when it is non-empty, so an
                            // unexplained failure stays silent.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                CommonTools.showToastMessage(context, errorMsg);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void doNextError(int version, String msg) {
                CommonTools.showToastMessage(context,msg);
                YjLog.appInfoLog("LivePeopleClickDialog", "关注用户 失败 doNextError -- " + msg + "--- 接口URL ---" + Constants.getOperateFeedFocusUrl(1, roomInfo.getData().consumerId));
            }

            // Every throwable is mapped to the network-failure string with version -1, so it
            // reuses doNextError's toast and log.
            @Override
            public void onError(Throwable e) {
                doNextError(-1, Cxt.getStr(R.string.network_failure));
            }
        });
    }


    /**
     * Only views and clicks are set up here. The room info arrives later through bindRoomInfo.
     */
    public LivePeopleClickDialog(@NonNull Context context ) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;

        initViews();

        bindClicks();
    }

    /**
     * The content view must be set first, because the findViewById calls search the dialog's own
     * layout.
     */
    public final void initViews() {
        setContentView(R.layout.dialog_live_person_clicked);
        closeButton = findViewById(R.id.iv_cancel);
        headImage = findViewById(R.id.iv_head);
        vIconImage = findViewById(R.id.iv_v_img);
        attentionText = findViewById(R.id.tv_attention);
        liveText = findViewById(R.id.tv_live);

    }

    //绑定房间信息
    public void bindRoomInfo(LiveRoomInfoBo liveRoomInfoBo) {
        // Can be called again to rebind a different room, and it reloads both images each time.
        // liveRoomInfoBo and its getData() must be non-null.
        roomInfo = liveRoomInfoBo;
        ImageLoaderUtils.setImageCircle(liveRoomInfoBo.getData().headImg, headImage , R.drawable.icon_new2018cirle);
        ImageLoaderUtils.setImage(roomInfo.getData().vImgUrl, vIconImage);
    }


    /**
     * Both clicks go through CommonTools.setClickListenerWithId with the argument 3.
     */
    public final void bindClicks() {

        //关闭
        CommonTools.setClickListenerWithId(closeButton, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        //关注
        CommonTools.setClickListenerWithId(attentionText, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                followAnchor();
            }
        });
    }


}
