/*
 * A list footer that shows one of several states (hidden, loading, end of list, network error,
 * history hint, rank or logo end) by inflating ViewStub children on first use and toggling their
 * visibility afterward. Every constructor inflates the shared footer layout into this view and
 * then applies Normal, which hides the footer. All state changes go through setState(State,
 * boolean, int); the shorter overloads pass isShow as true along with either the stored or a given
 * style. The inflated children are cached in fields and reused by later calls, and the stored
 * style decides the end-of-list text, icon and layout.
 */
package com.prirarix.yunjicore.view.recyclerview;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;

public class LoadingFooterMore extends RelativeLayout {
    /**
     * Looked up inside endView the first time TheEnd fills endText; it is shown only for style 8
     * and hidden for every other TheEnd style.
     */
    public RelativeLayout brandLayout;
    public Context context;
    /**
     * View.inflate with this as root returns the root, so this is the footer itself; hiding it
     * hides every child at once.
     */
    public View footView;
    public View loadingView;
    public View networkErrorView;
    public View endView;
    public TextView loadingText;
    public TextView endText;
    public ProgressBar loadingProgress;
    public ImageView brandImageView;
    /**
     * Shown by the default branch, which the Request state reaches because it has no case of its
     * own.
     */
    public String hintText = "已经全部加载完毕";
    /**
     * Read by the TheEnd branch, where 0 to 8 and 10 to 12 have handling. Any other value leaves
     * the text from the previous call or from the layout.
     */
    public int style;

    public enum State {
        Normal,
        TheEnd,
        Loading,
        Request,
        NetWorkError,
        HistoryRecord,
        ExpertRank, YUNJIEND
    }

    /**
     * Compared in the early-return check of setState, so a repeated TheEnd can skip the work.
     */
    public State state = State.Normal;

    public LoadingFooterMore(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The style is stored before initView so that the Normal call there keeps it rather than
     * resetting it to 0.
     */
    public LoadingFooterMore(Context context, int style) {
        super(context);
        this.style = style;
        initView(context);
    }


    public LoadingFooterMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingFooterMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        footView = View.inflate(context, R.layout.sample_common_list_footer, this);
        // Goes through setState(State), so isShow is true and the current style is kept; Normal
        // ends with the whole footer GONE.
        setState(State.Normal);

    }

    /**
     * Always shows the chosen state and replaces the stored style.
     */
    public void setStateWithStyle(State state, int style) {
        setState(state, true, style);
    }

    /**
     * A repeated TheEnd with the same style and visibility returns early; it changes nothing.
     */
    public void setState(State status, boolean isShow, int style) {
        if (this.state == status && state == State.TheEnd && this.style == style
                && endView != null && (endView.getVisibility() == View.VISIBLE) == isShow) {
            return;
        }
        // Stored before the switch so later setState(State) calls reuse this style.
        this.style = style;

        this.state = status;

        // Every state starts from a visible footer; only the Normal branch hides it again.
        footView.setVisibility(VISIBLE);

        switch (status) {
            case Normal:
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }

                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }

                // The inflated children are kept, so a later state can reuse them instead of
                // inflating again.
                footView.setVisibility(View.GONE);
                break;
            case Loading:
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }

                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }

                if (loadingView == null) {
                    // Inflating replaces the ViewStub in the hierarchy, so this lookup works only
                    // once; afterward the cached loadingView is used.
                    ViewStub viewStub = (ViewStub) findViewById(R.id.loading_viewstub);
                    loadingView = viewStub.inflate();
                    loadingProgress = (ProgressBar) loadingView.findViewById(R.id.loading_progress);
                    loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
                } else {
                    loadingView.setVisibility(View.VISIBLE);
                }
                // isShow has the final say. With isShow false the footer stays visible but the
                // loading row is hidden.
                loadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                loadingText.setText(R.string.list_footer_loading);
                break;
            case TheEnd:
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }

                // endView holds whichever of end_viewstub, expert_rank or obleto_end_logo was
                // inflated first. Once set, the other two stubs are never inflated, and later
                // states reuse that same view.
                if (endView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
                    endView = viewStub.inflate();
                } else {
                    endView.setVisibility(View.VISIBLE);
                }

                // The text, brand image and brand layout are looked up once, on the first TheEnd
                // call that finds endText null, and then reused.
                if (endText == null) {
                    endText = (TextView) endView.findViewById(R.id.loading_text);
                    brandImageView = (ImageView) endView.findViewById(R.id.iv_loading_brand_footview);
                    brandLayout = (RelativeLayout) endView.findViewById(R.id.ll_loading_brand_footlayout);
                }

                // The brand parts are reset first so that only style 8 turns them back on.
                if (null != brandImageView) {
                    brandImageView.setVisibility(View.GONE);
                }

                if (null != brandLayout) {
                    brandLayout.setVisibility(View.GONE);
                }

                if (null != endText) {
                    endText.setVisibility(View.VISIBLE);
                }

                // Styles 1, 2, 3 and 6 put the right-arrow icon after the text with 5dp padding.
                // For example, style 1 shows the "more details" text with that icon. Styles 0, 4,
                // 5, 10 and 11 clear the drawables.
                if (style == 0) {
                    endText.setText("没有更多了");
                    endText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (style == 1) {
                    endText.setText("查看更多明细");
                    endText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.cold_more_right_icon), null);
                    endText.setCompoundDrawablePadding(PhoneUtils.dpToPx(context, 5.0F));
                } else if (style == 2) {
                    endText.setText("查看更多收益");
                    endText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.cold_more_right_icon), null);
                    endText.setCompoundDrawablePadding(PhoneUtils.dpToPx(context, 5.0F));
                } else if (style == 3) {
                    endText.setText("查看更多");
                    endText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.cold_more_right_icon), null);
                    endText.setCompoundDrawablePadding(PhoneUtils.dpToPx(context, 5.0F));
                } else if (style == 4) {
                    endText.setText("没有更多了");
                    endText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (style == 5) {
                    endText.setText("");
                    endText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (style == 6) {
                    endText.setText("查看6个月之前的订单");
                    endText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.cold_more_right_icon), null);
                    endText.setCompoundDrawablePadding(PhoneUtils.dpToPx(context, 5.0F));
                } else if (style == 7) {
                    endText.setText("以上为近三天浏览的全部商品");
                    // The size and color set here stay on endText for later styles, because no
                    // other branch resets the size and only style 10 sets the color.
                    endText.setTextSize(12);
                    endText.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
                } else if (style == 8) {
                    endText.setVisibility(View.GONE);
                    if (null != brandLayout) {
                        brandLayout.setVisibility(View.VISIBLE);
                    }
                    // The brand image is shown only when the "brandinfo" preferences hold
                    // isSuccess true and a non-empty image address. The defaults, false and an
                    // empty string, hide it.
                    SharedPreferences preferences = context.getSharedPreferences("brandinfo", Context.MODE_PRIVATE);
                    boolean isSuccess = preferences.getBoolean("isSuccess", false);
                    String moreBrandCounterImg = preferences.getString("moreBrandCounterImg", "");
                    if (null != brandImageView) {
                        if (isSuccess && !TextUtils.isEmpty(moreBrandCounterImg)) {
                            brandImageView.setVisibility(View.VISIBLE);
                            ImageLoaderUtils.setImage(moreBrandCounterImg, brandImageView);
                        } else {
                            brandImageView.setVisibility(View.GONE);
                        }
                    }
                } else if (style == 10) {
                    endText.setText("没有更多了");
                    endText.setTextColor(endText.getContext().getResources().getColor(R.color.bg_9a9a9a));
                    endText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (style == 11) {
                    // This changes the layout params of loading_view in place: 120dp tall and as
                    // wide as the screen. No other branch sets them back.
                    ViewGroup.LayoutParams layoutParams = findViewById(R.id.loading_view).getLayoutParams();
                    layoutParams.height = PhoneUtils.dpToPx(context, 120.0F);
                    layoutParams.width = PhoneUtils.getScreenWidth(context);
                    endText.setText("没有更多了");
                    endText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (style == 12) {
                    endText.setText("");
                    endText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // For style 12 the loading_view container follows isShow too, not only
                    // endView.
                    findViewById(R.id.loading_view).setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
                // After the style work, endView's visibility is set from isShow whichever style
                // ran.
                endView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;

            case NetWorkError:
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (endView != null) {
                    endView.setVisibility(View.GONE);
                }
                // The error stub is inflated once; later NetWorkError calls reuse the same view.
                if (networkErrorView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.network_error_viewstub);
                    networkErrorView = viewStub.inflate();
                } else {
                    networkErrorView.setVisibility(View.VISIBLE);
                }

                // As in Loading, isShow decides the final visibility of the error view.
                networkErrorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            case HistoryRecord:
                // Unlike TheEnd, this branch does not hide the loading or error views or apply
                // isShow; it reuses or inflates endView and only sets its text.
                if (endView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
                    endView = viewStub.inflate();
                }

                if (endText == null) {
                    endText = (TextView) endView.findViewById(R.id.loading_text);
                }

                endText.setVisibility(View.VISIBLE);
                endText.setText("查看更多历史消息…");
                break;
            case ExpertRank:
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                // expert_rank is inflated here only if no end view exists yet. Otherwise the view
                // already cached in endView is shown.
                if (endView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.expert_rank);
                    endView = viewStub.inflate();
                } else {
                    endView.setVisibility(View.VISIBLE);
                }
                endView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            case YUNJIEND:
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                if (endView == null) {
                    // The logo end layout is inflated only when endView is still null, and it then
                    // becomes the cached end view for every later end state.
                    ViewStub viewStub = (ViewStub) findViewById(R.id.obleto_end_logo);
                    endView = viewStub.inflate();
                }
                else {
                    endView.setVisibility(View.VISIBLE);
                }
                endView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            default:
                // Reached by Request. It fills endText with hintText and changes no visibility
                // other than endText's own.
                if (endView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
                    endView = viewStub.inflate();
                }

                if (endText == null) {
                    endText = (TextView) endView.findViewById(R.id.loading_text);
                }

                endText.setVisibility(View.VISIBLE);
                endText.setText(hintText);
                break;
        }
    }

    public State getState() {
        return state;
    }

    /**
     * A shortcut with isShow true that keeps the style stored by the last call or by setStyle.
     */
    public void setState(State status) {
        setState(status, true, style);
    }

    /**
     * Takes effect the next time the default branch runs; text that is already shown is not
     * updated.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    /**
     * Applies the background to the loading_view container in the inflated layout, which style 11
     * resizes and style 12 toggles.
     */
    public void setLoadingFooterBackGround(int resId) {
        findViewById(R.id.loading_view).setBackgroundResource(resId);
    }

    /**
     * Only stores the value; nothing is redrawn until the next setState call reads it.
     */
    public void setStyle(int style) {
        this.style = style;
    }
}
