/*
 * Opens the destination for a tapped banner, chosen by the banner's ad type. User-text banners
 * branch again on their text type into a video detail page, direct playback of a video URL, or a
 * long-text page. Ad types other than those listed open nothing.
 */
package com.obleto.live.utils;

import android.app.Activity;
import android.content.Context;

import com.obleto.found.ui.activity.ACT_LabelDetailBlack;
import com.obleto.foundlib.bo.BannerBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;

public class BannerLaunchUtil {

    /**
     * Expects getUserTextBo to be non-null. Text type 2 builds a detail request from the
     * recommendation fields and routes with play type 20. Text type 4 plays the stored URL with
     * play type 19. Any other text type, for example 3, opens the long-text page for the rec id.
     */
    public static void launchByUserText(Context context, BannerBo mItem) {
        UserTextBo userTextBo = mItem.getUserTextBo();
        if (userTextBo.getTextType() == 2) {

            VideoDetailRequestBo requestBo = new VideoDetailRequestBo.VideoDetailBuilder(null)
                    .setRecId(userTextBo.getRecId())
                    .setQueryChannel(36)
                    .setLabelId(userTextBo.getLabelId())
                    .setVideoCoverImg(userTextBo.getCoverPicture())
                    .setImgWidth(userTextBo.getImageWidth())
                    .setImgHeight(userTextBo.getImgHeight())
                    .setConsumerId(userTextBo.getConsumerId())
                    .setIsNew(userTextBo.getIsNew())
                    .create();
            VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                    .setPlayType(20)
                    .setDetailRequest(requestBo)
                    .build());

        } else {
            if(userTextBo.getTextType() == 4){
                VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                        .setPlayType(19)
                        .setPlayUrl(userTextBo.getVideoUrl())
                        .build());
            }else {
                ACTLaunch.getInstance().openLongTextDetail(userTextBo.getRecId());
            }
        }
    }

    /**
     * Types 4 and 6 share the URL branch through the fall-through, and that branch casts context
     * to Activity, so callers must pass an Activity there. Types 5 and 7 both open a live room but
     * pass adTypeId in a different argument slot with zero in the other. position is only
     * forwarded to the live-room launches.
     */
    public static void launchByAdType(Context context, BannerBo mItem, int position) {
        switch (mItem.getAdType()) {
            case 1:
                launchByUserText(context, mItem);
                break;
            case 2:
                ACT_LabelDetailBlack.launchFromPage(context, mItem.getAdTypeId(), mItem.getLabelName(), mItem.getLabelType());
                break;
            case 3:
                // The id is turned into a string by concatenating an empty string.
                ACTLaunch.getInstance().openSpecialTopicById(mItem.getAdTypeId() + "");
                break;
            case 4:
                //外链
            case 6:
                UrlUtils.openUrlbyNativeOrH5((Activity) context, mItem.getExternalUrl());
                break;
            case 5:
                ACTLaunch.getInstance().openLiveRoom(context, 0, mItem.getAdTypeId(), position);
                break;
            case 7:
                ACTLaunch.getInstance().openLiveRoom(context, mItem.getAdTypeId(), 0, position);
                break;
            default:
                break;
        }
    }
}
