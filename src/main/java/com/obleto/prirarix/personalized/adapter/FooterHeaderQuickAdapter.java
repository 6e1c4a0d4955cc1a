/*
 * Extends the quick adapter with helpers that add headers and footers inflated from layouts, and
 * that build empty, loading and error states. Most empty-view helpers first store text, icon,
 * padding, margin, retry listener, error text or background color in fields, then call
 * setEmptyView with a layout id. The inflated layout reaches the overridden setEmptyView(View),
 * which applies those fields to child views it finds by id. The text, icon, padding and top margin
 * are reset after one use. The retry listener, error text and background color stay until they are
 * overwritten. Every layout-id path clears the current items first.
 */
package com.obleto.prirarix.personalized.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.GifView;
import com.obleto.prirarix.personalized.R;

import java.util.List;

public abstract class FooterHeaderQuickAdapter<T,V extends BaseViewHolder> extends BaseQuickAdapter<T,V> {

    /**
     * Drawable padding for the empty text, given in dp. It is only applied when emptyText is set.
     */
    public int emptyPadding;
    public String emptyText;
    public int emptyIconRes;
    /**
     * Set by setEmptyViewWithRetry and setEmptyViewWithTopMargin. A value of 0 or less leaves
     * content_ll untouched.
     */
    public int topMargin;

    /**
     * A color resource id, not a color value. It is resolved with ContextCompat.getColor when
     * applied, and it carries over to later empty views until replaced.
     */
    public int backgroundColor;

    /**
     * Never reset. Every later empty view that has a loading_again view gets this same listener.
     */
    public View.OnClickListener retryListener;
    /**
     * String resource id written into load_error_txt. 0 leaves that text as it is in the layout.
     * It is not reset after use.
     */
    public int errorTextRes;

    public FooterHeaderQuickAdapter(@Nullable List<T> data) {
        super(data);
    }
    public FooterHeaderQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }



    /**
     * Inflates with no parent, so the root's layout attributes are not applied. The text is set
     * only when txt is non-empty and resId names a TextView. Otherwise the footer is added with
     * the layout's own text.
     */
    public void addFooterWithText(Context context, @LayoutRes int layoutId, int resId, String txt){
        View itemHeader = LayoutInflater.from(context).inflate(layoutId,null);
        if(itemHeader != null && !TextUtils.isEmpty(txt)){
            View view = itemHeader.findViewById(resId);
            if (view != null){
                if(view instanceof TextView){
                    ((TextView)view).setText(txt);
                }
            }
        }
        addFooterView(itemHeader);
    }

    /**
     * Same as addFooterWithText, but the view is added as a header.
     */
    public void addHeaderWithText(Context context, @LayoutRes int layoutId, int resId, String txt){
        View itemHeader = LayoutInflater.from(context).inflate(layoutId,null);

        if(itemHeader != null && !TextUtils.isEmpty(txt)){
            View view = itemHeader.findViewById(resId);
            if (view != null){
                if(view instanceof TextView){
                    ((TextView)view).setText(txt);
                }
            }
        }
        addHeaderView(itemHeader);
    }

    /**
     * The header is added even when the listener is null. In that case no click handler is
     * attached.
     */
    public void addHeaderWithClick(Context context, @LayoutRes int layoutId, int resId, View.OnClickListener onClickListener){
        View itemHeader = LayoutInflater.from(context).inflate(layoutId,null);
        if(itemHeader != null && onClickListener != null){
            View view = itemHeader.findViewById(resId);
            if (view != null){
                view.setOnClickListener(onClickListener);
            }
        }
        addHeaderView(itemHeader);
    }

    /**
     * Types 1 and 3 both show load_ing1_black, and type 2 shows margin_loading_layout. Any other
     * value changes nothing, and the data is not cleared.
     */
    public void setEmptyViewByType(int type){
        if(type == 1){
            setEmptyView(R.layout.load_ing1_black);
        }else if(type == 2){
            setEmptyView(R.layout.margin_loading_layout);
        }else if (type == 3){
            setEmptyView(R.layout.load_ing1_black);
        }
    }

    public  void setEmptyViewWithTextRes(@LayoutRes int layoutResId, @IdRes int message){
        // message is resolved to text through Cxt.getStr before the layout is shown.
        emptyText = Cxt.getStr(message);
        setEmptyView(layoutResId);
    }

    public void setEmptyViewWithMessage(@LayoutRes int layoutResId, String message){
        emptyText = message;
        setEmptyView(layoutResId);
    }

    public void setEmptyViewWithRetryOnly(@LayoutRes int layoutResId, View.OnClickListener onClickListener){
        this.retryListener = onClickListener;
        // Clears the data itself and then calls the base overload directly, so the list is cleared
        // only once. The view-level override still applies the stored fields.
        clear();
        super.setEmptyView(layoutResId);
    }

    public void setEmptyViewWithErrorRetry(@LayoutRes int layoutResId, int errorText,View.OnClickListener onClickListener){
        this.retryListener = onClickListener;
        this.errorTextRes  = errorText;
        clear();
        super.setEmptyView(layoutResId);
    }

    public void setEmptyViewWithErrorAndRetry(@LayoutRes int layoutResId, int errorText,@ColorRes int bgColor,View.OnClickListener onClickListener){
        this.retryListener = onClickListener;
        this.errorTextRes  = errorText;
        this.backgroundColor = bgColor;
        clear();
        super.setEmptyView(layoutResId);
    }

    public void setEmptyViewWithRetry(@LayoutRes int layoutResId,int topMargin,View.OnClickListener onClickListener){
        this.retryListener = onClickListener;
        this.topMargin = topMargin;
        clear();
        super.setEmptyView(layoutResId);
    }

    public void setEmptyViewWithText(@LayoutRes int layoutResId, String text, int iconRes,int padding){
        this.emptyText = text;
        this.emptyIconRes = iconRes;
        this.emptyPadding = padding;
        setEmptyView(layoutResId);
    }

    /**
     * Always uses load_empty with no drawable padding.
     */
    public void setEmptyViewWithTopMargin(String text, int iconRes,int topMargin){
        this.topMargin = topMargin;
        setEmptyViewWithText(R.layout.load_empty,text,iconRes,0);
    }

    public void setEmptyViewWithTextAndBackground(@LayoutRes int layoutResId, String text, int iconRes,int padding,int bgColor){
        this.emptyText = text;
        this.emptyIconRes = iconRes;
        this.emptyPadding = padding;
        this.backgroundColor = bgColor;
        setEmptyView(layoutResId);
    }

    public void setEmptyViewWithBackground(int layoutResId, @ColorRes int bgColor){
        this.backgroundColor = bgColor;
        // The value is used as a setEmptyViewByType type, so only 1, 2 and 3 show a layout. The
        // color applies to whichever layout that picks.
        setEmptyViewByType(layoutResId);
    }

    public void addHeaderViewFromLayout(Context context,@LayoutRes int layoutResId){
        View itemHeader = LayoutInflater.from(context).inflate(layoutResId,null);

        addHeaderView(itemHeader);
    }

    @Override
    public void setEmptyView(int layoutResId){
        // Clearing the items is what lets the base adapter show the empty view, because it only
        // shows when the data is empty.
        clear();
        super.setEmptyView(layoutResId);
    }

    @Override
    public void setEmptyView(View layoutResId) {
        super.setEmptyView(layoutResId);
        // The icon and padding are applied only together with non-empty text. All three values are
        // reset afterwards, so the next empty view starts without them.
        if(!TextUtils.isEmpty(emptyText)){
            TextView textView = layoutResId.findViewById(R.id.load_empty_txt);
            if(emptyIconRes != 0){
                textView.setCompoundDrawablesWithIntrinsicBounds(null,layoutResId.getResources().getDrawable(emptyIconRes),null,null);
            }

            if(emptyPadding != 0){
                // Converts the dp value to pixels. For example, 8 becomes 8 dp of space between
                // the icon and the text.
                textView.setCompoundDrawablePadding(DpUtil.dp2px(emptyPadding));
            }

            if(textView != null){
                textView.setText(emptyText);
            }
            emptyText = null;
            emptyPadding = 0;
            emptyIconRes = 0;
        }

        // Applied only when the layout contains a loading_again view.
        if(retryListener != null){
            View loadAgain = layoutResId.findViewById(R.id.loading_again);
            if(loadAgain != null){
                loadAgain.setOnClickListener(retryListener);
            }
        }

        if(errorTextRes != 0){
            View loadError = layoutResId.findViewById(R.id.load_error_txt);
            if(loadError instanceof TextView){
                TextView textView = (TextView) loadError;
                textView.setText(Cxt.getStr(errorTextRes));
            }
        }

        if(backgroundColor != 0){
            // Layouts without empty_ll fall back to loading_ll. If neither exists, no color is
            // set.
            View loadEmptyLl = layoutResId.findViewById(R.id.empty_ll);
            if(loadEmptyLl == null){
                loadEmptyLl = layoutResId.findViewById(R.id.loading_ll);
            }
            if(loadEmptyLl != null){
                loadEmptyLl.setBackgroundColor(ContextCompat.getColor(Cxt.getActivity(layoutResId),backgroundColor));
            }

        }

        // topMargin is in pixels as given, used once and then reset. Each cast is applied only
        // when content_ll's layout params are of the matching type.
        if(topMargin > 0){
            View contentLl = layoutResId.findViewById(R.id.content_ll);
            View loadError = layoutResId.findViewById(R.id.load_error_txt);
            if(contentLl != null ){
                // If content_ll is a LinearLayout inside a FrameLayout, it is pinned to the top
                // with this margin.
                if(contentLl instanceof LinearLayout && contentLl.getLayoutParams() instanceof FrameLayout.LayoutParams){
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLl.getLayoutParams();
                    if(layoutParams != null){
                        layoutParams.topMargin = topMargin;
                        layoutParams.gravity = Gravity.TOP;
                    }
                }

                // The second branch needs a load_error_txt TextView in the layout and content_ll
                // inside a LinearLayout.
                if(loadError instanceof TextView && contentLl.getLayoutParams() instanceof LinearLayout.LayoutParams){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLl.getLayoutParams();
                    if(layoutParams != null){
                        layoutParams.topMargin = topMargin;
                        layoutParams.gravity = Gravity.TOP;
                    }
                }
            }
            topMargin = 0;
        }

        TextView loadTxt = layoutResId.findViewById(R.id.load_txt);
        if(loadTxt != null){
            // Any layout with load_txt gets the shared loading string, replacing the layout's own
            // text.
            loadTxt.setText(Cxt.getStr(R.string.new_loading));
        }

        View loadContainer = layoutResId.findViewById(R.id.content_container);
        if(loadContainer != null){
            ViewGroup.LayoutParams layoutParams = loadContainer.getLayoutParams();
            if(layoutParams instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = CommonTools.dpToPxWithContext(Cxt.getActivity(layoutResId),150);
            }
            // Assigning the params again makes the changed margin take effect.
            loadContainer.setLayoutParams(layoutParams);
        }

        View loadProgress = layoutResId.findViewById(R.id.load_progressBar);

        if(loadProgress != null){
            // The rotation restarts each time an empty view is set.
            loadProgress.startAnimation(AnimationUtils.loadAnimation(Cxt.getActivity(layoutResId),R.anim.period_rotating));
        }


        View lottieView = layoutResId.findViewById(R.id.animator_views);
        // A GifView is resumed. A Lottie view is stopped, shown in place of the image view, loaded
        // with the datas.json asset and looped without end, because -1 means repeat forever.
        if(lottieView instanceof GifView){
            GifView gifView = (GifView) lottieView;
            gifView.resume();
        }else if (lottieView instanceof LottieAnimationView){
            ((LottieAnimationView) lottieView).cancelAnimation();
            lottieView.setVisibility(View.VISIBLE);
            UIUtil.setViewVisibility(layoutResId.findViewById(R.id.image), UIUtil.ViewState.GONE);
            LottieAnimationView animationView = (LottieAnimationView) lottieView;
            animationView.setAnimation("datas.json");
            animationView.setRepeatCount(-1);
            animationView.playAnimation();
        }
    }

    public void clear(){
        // notifyDataSetChanged redraws the list at once, which lets the empty view appear.
        mData.clear();
        notifyDataSetChanged();
    }



}
