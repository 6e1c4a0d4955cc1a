/*
 * Adds exposure reporting to the auto-play player. startPlayLogic stamps a start time and marks a
 * report pending. The next switch to the normal or paused UI stamps an end time and sends one
 * exposure event built from textBo. Clearing reportPending after that switch stops a pause
 * followed by a return to normal from reporting twice. The class also swaps in its own render
 * view, which is built with fromPage.
 */
package com.obleto.prirarix.personalized.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.report.behavior.news.YJReportTrack;
import com.jaldanor.obleto.view.video.CustomGRenderViewAttention;
import com.jaldanor.obleto.view.video.CustomGSYTextureViewAttention;

public class AutoPlayVideoPlayerAttention extends AutoPlayVideoPlayer implements CustomGSYTextureViewAttention.OnShouldCenterCropImageCallback {
    public AutoPlayVideoPlayerAttention(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPlayVideoPlayerAttention(Context context) {
        super(context);
    }

    /**
     * Must be set before a pending report fires, because its fields are read without a null check.
     */
    public UserTextBo textBo;

    /**
     * Read only when addTextureView builds the render view, so it must be set before that happens.
     */
    public int fromPage;

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        YjLog.appInfoLog("AutoPlayVideoPlayerAttention","startPlayLogic:   " + uiToggled + " visible "+mTextureViewContainer.getVisibility());
        startTime = System.currentTimeMillis();
        reportPending = true;
    }

    public void setTextBo(UserTextBo textBo) {
        this.textBo = textBo;
    }

    public long startTime;

    public long endTime;

    public boolean reportPending = false;

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        endTime = System.currentTimeMillis();
        // A report needs a recorded start and a positive duration: start 1000 and end 4500 report
        // 3500 ms.
        if (startTime > 0 && endTime > startTime) {
            if (reportPending) {
                // Source type 2 reports with the reprint id from the reprint DTO; any other type
                // uses the call without it.
                if (textBo.getTextSourceType() == 2) {
                    YJReportTrack.trackContentExposure(textBo.getRecType(), textBo.getRecId(), textBo.getPosition(), startTime, endTime, endTime - startTime, textBo.getTextReprintDTO().getReprintId());
                } else {
                    YJReportTrack.trackContentExposureNoComponent(textBo.getRecType(), textBo.getRecId(), textBo.getPosition(), startTime, endTime, endTime - startTime);
                }
            }
        }
        // Cleared even when nothing was sent, so at most one report follows each start.
        reportPending = false;
    }


    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        endTime = System.currentTimeMillis();
        if (startTime > 0 && endTime > startTime) {
            if (reportPending) {
                if (textBo.getTextSourceType() == 2) {
                    YJReportTrack.trackContentExposure(textBo.getRecType(), textBo.getRecId(), textBo.getPosition(), startTime, endTime, endTime - startTime, textBo.getTextReprintDTO().getReprintId());
                } else {
                    YJReportTrack.trackContentExposureNoComponent(textBo.getRecType(), textBo.getRecId(), textBo.getPosition(), startTime, endTime, endTime - startTime);
                }
            }
        }
        reportPending = false;
    }


    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    @Override
    public void addTextureView() {
        // Replaces the base render view with the attention variant, created with this player and
        // fromPage.
        mTextureView = new CustomGRenderViewAttention(this, fromPage);
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this, mEffectFilter, mMatrixGL, mRenderer, mMode);
    }
}
