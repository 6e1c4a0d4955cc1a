/*
 * Binds one feed item that reposts shared text: a header shows the avatar, nickname and time taken
 * from the item's reprint DTO, and the reposted body is handed to a ReprintContentView built over
 * the reprint container. bindViewHolder must run before bindData, because it looks up every child
 * view and creates that ReprintContentView. bindData then fills the header, wires the header click
 * handlers and picks either the plain avatar or an animated live avatar. fromPage is shared state:
 * it is passed on as the content view's source type and is read at click time to decide whether a
 * click is reported.
 */
package com.obleto.found.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.prirarix.personalized.bo.MultiConsumerLiveStatusBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.view.live.YJBreathImageView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 分享文案的转载实现view
 */
public class MainFoundReprintContentView extends YJBaseItemView {
    /**
     * Reprint DTO of the last item bound; the header text, the avatar and the click targets all
     * come from it, while textBo keeps the whole item.
     */
    private UserTextBo reprintBo;
    private UserTextBo textBo;
    //转载的内容
    private View reprintContainer;
    //头像和昵称的容器
    private RelativeLayout headContainer;

    private RelativeLayout headLayout;

    private ImageView headImage;
    private YJBreathImageView breathImage;
    private ImageView vIcon;
    private TextView nameText;
    private TextView timeText;
    //底部线条
    private View bottomLine;
    private int position6;

    /**
     * Read when a click happens, not when the item is bound, so a later setFromPage call changes
     * the tracking of items that are already bound.
     */
    private int fromPage;

    private ReprintContentView reprintContentView;

    public MainFoundReprintContentView(@NonNull Context context) {
        super(context);
    }

    public MainFoundReprintContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainFoundReprintContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        // Every lookup here fills a field that bindData relies on; calling bindData before this
        // method leaves those fields null.
        reprintContainer = holder.findRawView(R.id.rl_reprint_content_container);

        headContainer = (RelativeLayout) holder.findRawView(R.id.rl_head_container);
        headLayout = (RelativeLayout) holder.findRawView(R.id.rl_head);
        headImage = (ImageView) holder.findImageView(R.id.iv_head);
        breathImage = (YJBreathImageView) holder.findRawView(R.id.yj_breath_image_view);
        vIcon = (ImageView) holder.findImageView(R.id.iv_v_icon);
        nameText = (TextView) holder.findTextView(R.id.tv_name);
        timeText = (TextView) holder.findTextView(R.id.tv_time);

        bottomLine = holder.findRawView(R.id.line_bottom);

        // A fresh ReprintContentView is created on each view-holder bind and owns the rendering of
        // the reposted body inside the reprint container.
        reprintContentView = new ReprintContentView(context, reprintContainer);
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain every id that bindViewHolder looks up.
        return R.layout.yj_market_new_found_reprint_content_view_main;
    }

    public void bindData(UserTextBo bo, int position) {
        // Both the item and its reprint DTO are required; on either null the method returns and
        // the views keep whatever they showed before.
        if (bo == null || bo.getTextReprintDTO() == null) return;
        textBo = bo;
        reprintBo = bo.getTextReprintDTO();
        position6 = position;
        // Order matters: bindAuthorInfo loads the avatar into headImage first, and bindLiveStatus
        // afterwards decides whether headImage or the live avatar is visible.
        bindAuthorInfo(reprintBo, position);
        bindClickActions(reprintBo, position);
        bindLiveStatus(reprintBo);

        // The source type is set before bindData so the content view renders with the current
        // page. It receives the full item, not the reprint DTO.
        reprintContentView.setSourceType(fromPage);
        reprintContentView.bindData(bo, position);
    }

    private void bindLiveStatus(UserTextBo bo) {
        MultiConsumerLiveStatusBo statusBo = bo.getLiveStatusBo();
        // The live avatar appears only when the white status is "1", the live status is "1" and
        // live display is not hidden globally. Any other combination, or a null status object,
        // takes the plain-avatar branch.
        if (statusBo != null && "1".equals(statusBo.getLiveWhiteStatus()) && "1".equals(statusBo.getLiveStatus()) && !FoundCommonUtil.isLiveHidden()) {
            headImage.setVisibility(GONE);
            vIcon.setVisibility(GONE);
            breathImage.setVisibility(VISIBLE);

            // The builder sets a 40dp square size, the DTO's avatar URL, the live badge and the
            // animation. refreshState is called only after all of these are set.
            YJBreathImageView.Builder.of(breathImage)
                    .imageWidth(CommonTools.dpToPxWithContext(context, 40))
                    .imageHeight(CommonTools.dpToPxWithContext(context, 40))
                    .url(bo.getHeadImg())
                    .showLive(true)
                    .hasAnim(true);
            breathImage.refreshState();

            // The listener captures statusBo, so a tap opens the live room using the live and
            // consumer ids from this bind.
            breathImage.setOnClickListener(new YJBreathImageView.ClickListener() {
                @Override
                public void onClick() {
                    ACTLaunch.getInstance().openLiveDefault(context, statusBo.getLiveId(), statusBo.getConsumerId());
                }
            });
        } else {
            // Plain-avatar branch: the verification icon is loaded and shown only when the DTO has
            // a non-empty icon URL; otherwise it is hidden.
            headImage.setVisibility(VISIBLE);
            if (!StringUtils.isNullOrEmpty(bo.getvImg())) {
                ImageLoaderUtils.setImage(bo.getvImg(), vIcon);
                vIcon.setVisibility(VISIBLE);
            } else {
                vIcon.setVisibility(GONE);
            }
            breathImage.setVisibility(GONE);
        }
    }

    private void bindClickActions(final UserTextBo bo, final int position) {
        // A tap on the nickname opens the reprint consumer's user centre, then reports a click
        // only when fromPage is 112.
        CommonTools.setClickListenerWithId(nameText, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start(context, bo.getReprintConsumerId());
                if (fromPage == 112) {
                    YJReportTrack.trackItemOthersClick("22273", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                }
            }
        });
        // Unlike the nickname and container handlers, this one reports the click for every
        // fromPage value, and it reports before opening the user centre.
        CommonTools.setClickListenerWithId(headLayout, 1, new Consumer() {
            @Override
            public void accept(Object o) throws java.lang.Exception {
                YJReportTrack.trackItemOthersClick("22273", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                ACT_UserCenter.start(context, bo.getReprintConsumerId());
            }
        });
        // The whole header container uses the same behaviour as the nickname: it opens the user
        // centre and reports only for fromPage 112.
        CommonTools.setClickListener(headContainer, new Consumer() {
            @Override
            public void accept(Object o) throws java.lang.Exception {
                ACT_UserCenter.start(context, bo.getReprintConsumerId());
                if (fromPage == 112) {
                    YJReportTrack.trackItemOthersClick("22273", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                }
            }
        });
    }

    private void bindAuthorInfo(UserTextBo bo, int position) {
        bottomLine.setVisibility(VISIBLE);

        // A failure while loading the avatar is passed to TryCatchAspect and printed, so the
        // nickname and time below still get bound.
        try {
            ImageLoaderUtils.setImageCircle(bo.getHeadImg(), headImage, R.drawable.icon_new2018cirle);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchStaticPart, this, null, e));
            e.printStackTrace();
        }
        // An empty nickname clears the name text.
        if (!EmptyUtils.isEmpty(bo.getNickName())) {
            String showName = bo.getNickName();
            nameText.setText(showName);
        } else {
            nameText.setText("");
        }

        timeText.setVisibility(VISIBLE);
        // The create time is shown in the form DateRuleUtils.formatSmartDate produces.
        timeText.setText(DateRuleUtils.formatSmartDate(bo.getCreateTime()));
    }

    /**
     * Assigned in the static block when the class loads, so it is ready before any instance
     * reaches the catch in bindAuthorInfo.
     */
    private static JoinPoint.StaticPart catchStaticPart;
    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Describes the catch clause for Exception e in this class, which is the join point handed
        // to TryCatchAspect.
        Factory factory = new Factory("MainFoundReprintContentView.java", MainFoundReprintContentView.class);
        catchStaticPart = factory.makeSJP(JoinPoint.EXCEPTION_HANDLER, factory.makeCatchClauseSig("com.obleto.found.view.MainFoundReprintContentView", "java.lang.Exception", "e"), 162);
    }

}
