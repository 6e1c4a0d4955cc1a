/*
 * Shows a shared cloud token as a dialog. initViews finds the views and hooks both buttons;
 * bindData stores the data bean and dismiss listener, fills the shared header and title, and then
 * inflates one type-specific card into contentLayout chosen by cloudType. The add methods read the
 * stored data field, so they rely on bindData having set it, and bindData relies on initViews
 * having filled the view fields; if contentLayout is still null, nothing is bound. Both buttons
 * close through closeDialog, and the look button also opens the destination for the type and sends
 * a report event.
 */
package com.prirarix.obleto.view.cloudtoken;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.CloudParserBo;
import com.prirarix.yunjicore.image.loader.ImageLoader;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.dialog.CloudToken;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Consumer;

import org.aspectj.lang.JoinPoint;
import org.jetbrains.annotations.NotNull;

/**
 * Cloud token dialog. cloudType: 1 item, 2 subject, 4 live room, 5 farm.
 */
public class CloudParser extends AbsCloudParse implements View.OnClickListener {
    /**
     * Receives the type-specific layout; bindData and every add method do nothing while it is
     * null.
     */
    public FrameLayout contentLayout;
    public TextView titleView, myselfTokenSwitch, toLookButton;
    public Context context;
    public ImageView headImage, closeButton;
    /**
     * Set in bindData and read by the add methods and by onClick; it stays null until bindData
     * runs.
     */
    public CloudParserBo.DataBean data;
    /**
     * May be null; closeDialog checks it before use.
     */
    public DialogInterface.OnDismissListener dismissListener;

    public CloudParser(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cloud_parser;
    }

    @Override
    public void initViews() {
        // These lookups have to run before bindData, whose binding reads these fields.
        toLookButton = (TextView) getContentView().findViewById(R.id.toLook);
        closeButton = (ImageView) getContentView().findViewById(R.id.cloud_close);
        headImage = (ImageView) getContentView().findViewById(R.id.head_iv);
        titleView = (TextView) getContentView().findViewById(R.id.title);
        toLookButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        contentLayout = (FrameLayout) getContentView().findViewById(R.id.content_rl);
        myselfTokenSwitch = (TextView) getContentView().findViewById(R.id.tv_myself_token_switch);
    }

    @Override
    public void bindData(@NotNull CloudParserBo.DataBean data, DialogInterface.OnDismissListener dismissListener) {
        this.data = data;
        this.dismissListener = dismissListener;
        if (contentLayout != null) {
            ImageLoader.getInstance().loadImage(this.data.shareImg, R.drawable.icon_new2018head, headImage);
            // The title is the cloud_token string formatted with the sharer's name.
            titleView.setText(Cxt.getStr(R.string.cloud_token, this.data.shareName));
            if(this.data != null){
                // A cloudType other than 1, 2, 4 or 5 leaves contentLayout empty, while the header
                // image and title are still shown.
                switch (this.data.cloudType) {
                    case 1:
                        addItemView();
                        break;
                    case 2:
                        addSubjectView();
                        break;
                    case 4:
                        addLiveView();
                        break;
                    case 5:
                        addFarmView();
                        break;
                }
            }
        }
    }

   public final void addSubjectView() {
       if (contentLayout != null) {
           // Inflating with contentLayout as root attaches the card to it and returns
           // contentLayout, so the lookups below search the whole container.
           View view = View.inflate(context, R.layout.dialog_cloud_parser_subject, contentLayout);
           TextView titleText = (TextView) view.findViewById(R.id.subject_title);
           ImageView imageView = (ImageView) view.findViewById(R.id.subject_iv);
           ImageLoader.getInstance().loadImage(data.imageUrl,
                   R.drawable.placeholder_column_video, imageView);
           titleText.setText(data.name);
       }
    }

    public final void addFarmView() {
        if(contentLayout != null) {
            View view = View.inflate(context, R.layout.dialog_cloud_parser_farm, contentLayout);
            TextView titleText = (TextView) view.findViewById(R.id.farm_title);
            ImageView imageView = (ImageView) view.findViewById(R.id.farm_iv);
            ImageLoader.getInstance().loadImage(data.imageUrl,
                    R.drawable.placeholder_column_video, imageView);
            titleText.setText(data.name);
        }
    }

    public final void addLiveView() {
        if (contentLayout != null) {
            View view = View.inflate(context, R.layout.dialog_cloud_parser_live, contentLayout);
            ImageView liveImageView = (ImageView) view.findViewById(R.id.live_iv);
            TextView liveTitle = (TextView) view.findViewById(R.id.live_title);
            ImageView headImage = (ImageView) view.findViewById(R.id.live_head_iv);
            ImageView statusImage = (ImageView) view.findViewById(R.id.live_state_iv);
            TextView nameText = (TextView) view.findViewById(R.id.live_name_tv);
            // The live-now drawable is the default, so status 0 and any value other than 1 or 2
            // show it; 1 shows playback and 2 shows trailer.
            int statusRes = R.drawable.cloud_live_doing;
            switch (data.liveStatus) {
                case 0:
                    break;
                case 1:
                    statusRes = R.drawable.cloud_live_playback;
                    break;
                case 2:
                    statusRes = R.drawable.cloud_live_trailer;
                default:
                    break;
            }
            statusImage.setImageResource(statusRes);

            //封面
            ImageLoader.getInstance().loadImage(data.imageUrl, liveImageView);

            //头像
            ImageLoader.getInstance().loadImage(data.liveHeadUrl, R.drawable.icon_new2018head, headImage);

            nameText.setText(data.name);
            liveTitle.setText(data.liveRoomName);
        }

    }

    public final void addItemView() {
        if (contentLayout != null) {
            // The token switch is shown, and given its click handler, only when data.myself equals
            // 1; for any other value it is hidden.
            if(data.myself == 1){
                myselfTokenSwitch.setVisibility(View.VISIBLE);
                CommonTools.setClickListener(myselfTokenSwitch, new Consumer() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        // Each tap flips the selected state, saves it as the token-show
                        // preference, and swaps the end drawable to checked or unchecked to match.
                        myselfTokenSwitch.setSelected(!myselfTokenSwitch.isSelected());
                        MainAppPreference.getInstance2().setMyselfTokenShow(myselfTokenSwitch.isSelected());
                        myselfTokenSwitch.setCompoundDrawablesWithIntrinsicBounds(0, 0, myselfTokenSwitch.isSelected() ? R.drawable.autoshare_check : R.drawable.autoshare_norml, 0);
                    }
                });
            }else {
                myselfTokenSwitch.setVisibility(View.GONE);
            }
            View view = View.inflate(context, R.layout.dialog_cloud_parser_item, contentLayout);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_iv);
            TextView titleText = (TextView) view.findViewById(R.id.item_title);
            TextView priceText = (TextView) view.findViewById(R.id.item_price);
            // Sellers see the price in black, followed by the profit text and commission in red
            // when the bean allows it; everyone else sees only the price in red.
            boolean isSeller = Authentication.getInstance().isSeller();
            String price = CommonTools.formatMoney(data.itemPrice);
            // The formatted minimum commission.
            String commission = CommonTools.formatMoney(data.minCommission);
            ImageLoader.getInstance().loadImage(data.imageUrl,
                    R.drawable.ic_placeholde_square_all_round, imageView);
            titleText.setText(data.name);
            SpannableStringBuilder spannableStringBuilder;

            if (isSeller) {

                SpanUtils spanUtils = new SpanUtils()
                        .append(Cxt.getStr(R.string.deal_yuan))
                        .setForegroundColor(Color.parseColor("#000000"))
                        .setFontSize(14, true)
                        .setBold()
                        .append(price)
                        .setForegroundColor(Color.parseColor("#000000"))
                        .setFontSize(24, true)
                        .setBold()
                        .appendSpace(2);
                // Appends a slash separator, the profit label and the formatted commission; when
                // isShowCommission is false all of it is skipped and only the price remains.
                if (data.isShowCommission()) {
                    spanUtils
                            .append("/")
                            .setForegroundColor(Color.parseColor("#333333"))
                            .setFontSize(14, true)
                            .appendSpace(2)
                            .append(data.getProfitTxt())
                            .setForegroundColor(Color.parseColor("#EE2532"))
                            .setFontSize(13, true)
                            .appendSpace(2)
                            .append(commission)
                            .setForegroundColor(Color.parseColor("#EE2532"))
                            .setFontSize(14, true)
                            .setBold();
                }
                spannableStringBuilder = spanUtils.create();

            } else {

                // Unlike the seller branch, only the currency prefix is set bold here, not the
                // price digits.
                spannableStringBuilder = new SpanUtils()
                        .append(Cxt.getStr(R.string.deal_yuan))
                        .setForegroundColor(Color.parseColor("#EE2532"))
                        .setFontSize(14, true)
                        .setBold()
                        .append(price)
                        .setForegroundColor(Color.parseColor("#EE2532"))
                        .setFontSize(24, true)
                        .appendSpace(2)
                        .create();
            }

            priceText.setText(spannableStringBuilder);
        }
    }

    /**
     * Where the around-advice closure (CloudParser$AjcClosure1) continues: the click itself.
     */
    public static final void handleClick(CloudParser parser, View view, JoinPoint joinPoint) {
        parser.onClick(view);
    }

    @Override
    @CatchException
    public void onClick(View view) {
        // Both branches close the dialog first, so the dismiss listener runs before any
        // navigation.
        switch (view.getId()) {
            case R.id.cloud_close:
                closeDialog();
                break;
            case R.id.toLook:
                closeDialog();
                if(data != null) {
                    // Type 1 opens an item page by id, 2 a topic page with the id as a string, 5
                    // the farm web address only when it is non-empty, and 4 the live room; any
                    // other type opens nothing but is still reported below.
                    int cloudId = data.cloudId;
                    int liveId = 0;
                    switch (data.cloudType) {
                        case 1:
                            ACTLaunch.getInstance().openItemDetailById(cloudId);
                            break;
                        case 2:
                            ACTLaunch.getInstance().openSpecialTopicById("" + cloudId);
                            break;
                        case 5:
                            if (!StringUtils.isNullOrEmpty(data.farmUrl)) {
                                ACTLaunch.getInstance().openWebUrl(data.farmUrl);
                            }
                            break;
                        case 4:
                            // Integer.parseInt throws NumberFormatException when liveRoomId is
                            // null or not a decimal integer, and this happens before the report
                            // below is built.
                            liveId = Integer.parseInt(data.liveRoomId);
                            ACTLaunch.getInstance().openLiveRoom(getContext(), liveId, cloudId, 6);
                            break;
                    }
                    String contentId = "";
                    // Live rooms are reported by their room id string; every other type is
                    // reported by cloudId turned into a string.
                    if (data.cloudType == 4) {
                        contentId = data.liveRoomId;
                    } else {
                        contentId = data.cloudId + "";
                    }
                    // The content type name comes from CloudToken for the current cloudType, and
                    // the event is sent after navigation has been requested.
                    YjReportEvent.others()
                            .withPageId("10001")
                            .withPointId("22301")
                            .withContentType(CloudToken.getTypeName(data.cloudType))
                            .withContentId(contentId)
                            .send();
                }

                break;
        }
    }

    public final void closeDialog(){
        // The listener receives null as its dialog argument, so it must not use that parameter.
        if (null != dismissListener) {
            dismissListener.onDismiss(null);
        }
        dismiss();
    }
}
