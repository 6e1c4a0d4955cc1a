/*
 * Banner card for an activity. The constructor inflates a layout sized to the screen width and the
 * given height, keeps its banner image and bonus text, and inserts the card as the first child of
 * the given LinearLayout. A click anywhere on the card calls the CallbackListener if one is set at
 * that moment, so the listener may be set any time after construction. loadImg loads the banner
 * image at a new height, and setbonus fills the bonus text either as a styled amount or as a plain
 * message.
 */
package com.obleto.prirarix.item.bo;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.utils.CustomVerticalCenterSpan;

import rx.functions.Action1;

/**
 * @Package：com.obleto.prirarix.item.bo
 * @ClassName: CtaDoubleEleven
 * @Description: 双十一活动
 */

public class CtaDoubleEleven {
    private Context context;
    private LinearLayout viewGroup;
    private CallbackListener callbackListener;
    private boolean mRefresh;
    private TextView tv_bonus;
    private ImageView banner;


    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public interface CallbackListener {
        void call();
    }

    public CtaDoubleEleven(LinearLayout viewGroup, int showBannerHeight) {
        this.context = viewGroup.getContext();
        this.viewGroup = viewGroup;
        initView(showBannerHeight);
    }
    private void initView(int showBannerHeight) {
        // With a null parent, the inflated root's layout attributes are not applied; rl_root gets
        // its size from code instead, screen width by showBannerHeight.
        View view = LayoutInflater.from(context).inflate(R.layout.yj_item_cta_doubleeleven, null);
        RelativeLayout rl_root = view.findViewById(R.id.rl_root);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PhoneUtils.getScreenWidth(context), showBannerHeight);
        rl_root.setLayoutParams(params);

        banner = (ImageView) view.findViewById(R.id.iv_banner);
        tv_bonus = (TextView) view.findViewById(R.id.tv_bonus);

        CommonTools.setOnClickAction(view, new Action1() {
            @Override
            public void call(Object o) {
                if (callbackListener != null) {
                    callbackListener.call();
                }
            }
        });
        // Index 0 places the card above any children the group already has.
        viewGroup.addView(view, 0);
    }

    private void setTextStyle(TextView et, String content, String bonusStr) {
        SpannableString ss = new SpannableString(content);
        int startIndex = content.indexOf(bonusStr);
        if (startIndex != -1) {
            // The spans assume exactly one character follows the amount: [0, startIndex) gets 11dp
            // yellow, [startIndex, length-1) gets the vertical-centre span with 14 and white plus
            // bold, and the last character gets 11dp yellow. For example, content "Pool 12.5X"
            // with bonus "12.5" gives start 5, so "Pool " is small, "12.5" large and bold, and "X"
            // small.
            ss.setSpan(new AbsoluteSizeSpan(11, true), 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new CustomVerticalCenterSpan(et.getContext(), 14, R.color.white), startIndex, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(11, true), content.length() - 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), startIndex, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FFDD11)), 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FFDD11)), content.length() - 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            et.setText(ss);
        } else {
            // When the formatted amount is not found in the text, the whole view is hidden rather
            // than shown unstyled.
            et.setVisibility(View.GONE);
        }
    }


    public void loadImg(String url, int showBannerHeight, String defaultUrl) {
        if (banner != null) {
            // The root (rl_root) takes the height of each load, so a later activity keeps its own size.
            ((View) banner.getParent()).setLayoutParams(new LinearLayout.LayoutParams(PhoneUtils.getScreenWidth(context), showBannerHeight));
            ImageLoaderUtils.transitionImg(url, defaultUrl, banner, PhoneUtils.getScreenWidth(context), showBannerHeight, R.drawable.cta, mRefresh);
        }
    }

    /**
     * 置bonus
     *
     * @param bonus
     */
    public void setbonus(double bonus, String cashDetailBo) {
        if (TextUtils.isEmpty(cashDetailBo)) {
            // The same formatted string goes into R.string.bonuspool and is then searched for in
            // setTextStyle, which is what lets indexOf find it.
            String bonusStr = CommonTools.formatDecimal(bonus);
            tv_bonus.setText(ShowUtils.getFormattedString(context, R.string.bonuspool, bonusStr));
            String textsrt = tv_bonus.getText().toString().trim();
            setTextStyle(tv_bonus, textsrt, bonusStr);
        }else {
            // A non-empty cashDetailBo is shown as given, in one colour, with no size spans.
            tv_bonus.setText(cashDetailBo);
            tv_bonus.setTextColor(context.getResources().getColor(R.color.color_FFDD11));
        }
    }

}
