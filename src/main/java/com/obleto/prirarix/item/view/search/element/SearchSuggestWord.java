/*
 * Shows a search-suggestion list as a RecyclerView laid over the activity, just below an anchor
 * view, and removes it again on hide. bindInput watches an EditText and turns each pause in typing
 * into a suggestion request for the current channel. It then fills the adapter with the result on
 * the main thread. The adapter draws each word with up to three attribute chips. A tap on a row or
 * a chip becomes a SearchTarget that is passed to the callback shared by both classes. channelType
 * must be set before any non-blank input arrives, since requestSuggest reads it directly.
 */
package com.obleto.prirarix.item.view.search.element;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.DividerDecoration;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.obleto.prirarix.base.rxutil.BaseObserver;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.item.utils.kotlin.ToppingUtils;
import com.obleto.prirarix.item.view.search.bo.kotlin.SearchSuggestBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.SuggestAttrsBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.SuggestWordBo;
import com.obleto.prirarix.item.view.search.element.kt.SearchTarget;
import com.obleto.prirarix.log.YjLog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchSuggestWord {

    /**
     * Set by showPopup and cleared by hide, so the list is added to the activity at most once
     * while it is visible.
     */
    public boolean showing = false;
    public RecyclerView recyclerView;
    /**
     * Filled with the anchor's screen coordinates by showPopup; getOffsetY reads only the y entry,
     * so showPopup must run before it.
     */
    public final int[] location = new int[2];
    public ISuggestCallback callback;
    public ChannelType channelType;
    public SuggestAdapter adapter;

    public interface ISuggestCallback {

        CharSequence formatWord(String word);

        void onTargetClick(SearchTarget suggest);

        void onDataLoaded();

        void onScrollIdle();
    }

    public SearchSuggestWord(Context context) {
        initView(context);
    }

    /**
     * Gives the list's top margin as the anchor's screen top plus its measured height. When
     * showPopup is false the status bar height is also subtracted. For example, anchor y 200,
     * height 100 and status bar 60 give 300 or 240.
     */
    public final int getOffsetY(boolean showPopup, View view) {
        int y = location[1] + view.getMeasuredHeight();
        return showPopup ? y : y - PhoneUtils.getStatusBarHeight(view.getContext());
    }

    /**
     * Paints the whole suggestion black first. Only when the EditText holds non-empty text that is
     * a prefix of the suggestion are the prefix and the remainder recoloured. With "ab" and
     * "abcd", 0..2 becomes text_333333 and 2..4 becomes text_9A9A9A; any other keyword leaves it
     * all black.
     */
    public SpannableString highlightText(EditText editText, String string) {
        SpannableString word = new SpannableString(string);
        int length = string.length();
        word.setSpan(new ForegroundColorSpan(Color.BLACK), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String keyword = UIUtil.getText(editText);
        if (TextUtils.isEmpty(keyword)) return word;
        if (string.startsWith(keyword)) {
            int index = keyword.length();
            word.setSpan(new ForegroundColorSpan(Cxt.getColor(R.color.text_333333)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            word.setSpan(new ForegroundColorSpan(ContextCompat.getColor(editText.getContext(), R.color.text_9A9A9A)), index, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return word;
    }

    /**
     * Clearing the flag first lets a later showPopup add the list again after it has been removed
     * here.
     */
    public void hide() {
        this.showing = false;
        ToppingUtils.removeView(recyclerView);
        recyclerView.setVisibility(View.GONE);
    }

    public final void initView(Context context) {
        this.adapter = new SuggestAdapter(context);
        this.recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The horizontal padding is 15 design units, scaled for the screen, on both sides; there
        // is no vertical padding.
        int padding = ViewModifyUtils.scaleValueWithDesign(15);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.addItemDecoration(new DividerDecoration(1, 80, R.color.line_eeeeee));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires onScrollIdle when the user starts dragging the list, not when scrolling
                // settles.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (callback != null) {
                        callback.onScrollIdle();
                    }
                }
            }
        });
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAdapter(adapter);
    }

    public Disposable bindInput(EditText editText) {
        // Handles each suggestion response after it has been moved back to the main thread.
        BaseObserver<BaseYJBo> observer = new BaseYJSubscriber<SearchSuggestBo>() {
            @Override
            public void doNext(SearchSuggestBo suggestBo) {
                if (suggestBo != null && suggestBo.getData() != null) {
                    // A failure while reading the test id or serialising the list is only printed,
                    // and the words are still shown below.
                    try {
                        adapter.abtestId = suggestBo.getData().getAbtestId();
                        if (channelType == ChannelType.GLOBAL) {
                            // For GLOBAL only, the raw suggest list is stored as JSON. For other
                            // channels the adapter keeps whatever value it had before, which
                            // starts as null.
                            adapter.suggestListJson = GsonUtils.toJson(suggestBo.getData().getSuggestList());
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    setWords(suggestBo.getData().getSuggestList());
                    if (callback != null) callback.onDataLoaded();
                } else {
                    // A null response or null data is routed to doNextError with code -1 and an
                    // empty message, so it is only logged.
                    doNextError(-1, "");
                }
            }

            @Override
            public void doNextError(int errCode, String msg) {
                YjLog.appInfoLog("SearchSuggestWord", msg);
                // Only code 100000 shows its message to the user as a toast; every other code is
                // just logged.
                if (errCode == 100000) {
                    CommonTools.showGlobalToastMessage(msg);
                }
            }
        };
        // Text changes are debounced for 300 ms on the main thread, then moved to io, where blank
        // or whitespace-only text is dropped. switchMap drops the pending request when newer text
        // arrives, so only the latest input reaches setWords. The result is observed on the main
        // thread because it updates views.
        RxTextView.textChanges(editText)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).filter(charSequence -> charSequence.toString().trim().length() > 0)
                .<BaseYJBo>switchMap(this::requestSuggest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The caller must dispose this to stop watching the EditText and cancel any request still
        // running.
        return observer.getDisposable();
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Replaces the adapter's whole list with the new words; AdapterUtils does the replacing.
     */
    public final void setWords(List<SuggestWordBo> words) {
        AdapterUtils.replaceItems(adapter, words);
    }

    public void setChannelType(ChannelType channelType) {
        this.channelType = channelType;
    }

    /**
     * The same callback is handed to the adapter so that row and chip taps reach it.
     */
    public void setCallback(ISuggestCallback callback) {
        this.callback = callback;
        adapter.setCallback(callback);
    }

    /**
     * Always passes true, so the status bar height is not subtracted from the offset.
     */
    public void show(View anchor) {
        showPopup(true, anchor);
    }

    /**
     * Does nothing for a null anchor or while already showing. The anchor position is read before
     * the margin is set, because getOffsetY uses it.
     */
    public void showPopup(boolean showPopup, View anchor) {
        if (anchor == null) return;
        if (showing) {
            return;
        }
        showing = true;
        anchor.getLocationOnScreen(location);
        ToppingUtils.addView(Cxt.getActivity(anchor), recyclerView);
        ViewModifyUtils.setTopMarginWithFlags(recyclerView, getOffsetY(showPopup, anchor), false);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The URL is built from the trimmed input and the channel's original id. The network call runs
     * only when the Observable is subscribed, emits through the emitter, and is subscribed on io.
     */
    public final Observable<SearchSuggestBo> requestSuggest(CharSequence input) {
        String url = Constants.getSuggestWordsUrl(!TextUtils.isEmpty(input) ? input.toString().trim() : "", channelType.getOriginalChannelId());
        return Observable.create(new ObservableOnSubscribe<SearchSuggestBo>() {
            @Override
            public void subscribe(ObservableEmitter<SearchSuggestBo> observableEmitter) {
                YJApiNetTools.getInstance().getAsync(url, observableEmitter, SearchSuggestBo.class);
            }
        }).subscribeOn(Schedulers.io());
    }

    public static class SuggestAdapter extends CommonAdapter<SuggestWordBo> {
        public ISuggestCallback callback;
        /**
         * Both fields are copied from the latest response in bindInput. Each SearchTarget built
         * from a tap carries them, as tag and brand.
         */
        public String abtestId;
        public String suggestListJson;

        public SuggestAdapter(Context context) {
            super(context, R.layout.yj_item_search_text, new java.util.ArrayList<SuggestWordBo>());
        }

        /**
         * Acts only on TextViews tagged with a SuggestAttrsBo by bindAttrs, and reads the word,
         * row index and chip index stored there. The subtitle gets the filter id only when the
         * type is 1, and null otherwise.
         */
        public final void onAttrClick(View view) {
            if (callback != null && view instanceof TextView && view.getTag() instanceof SuggestAttrsBo) {
                SuggestAttrsBo suggestAttrsBo = (SuggestAttrsBo) view.getTag();
                if (suggestAttrsBo != null) {
                    SearchTarget suggest = new SearchTarget();
                    suggest.setLabel(suggestAttrsBo.getWord());
                    suggest.setCategory(suggestAttrsBo.getAttr());
                    suggest.setSourceType(suggestAttrsBo.getType());
                    suggest.setPosition(suggestAttrsBo.getIndex());
                    suggest.setSubtitle(suggestAttrsBo.getType() == 1 ? suggestAttrsBo.getFilterId() : null);
                    suggest.setIndex(suggestAttrsBo.getFilterIndex());
                    suggest.setBrand(suggestListJson);
                    suggest.setTag(abtestId);
                    callback.onTargetClick(suggest);
                }
            }
        }


        /**
         * Builds a new drawable for each chip: a solid fill with a corner radius of 13.
         */
        public final Drawable createAttrBackground() {
            return new ShapeBuilder().solid(R.color.bg_F6F6F6).radius(13.0F).build();
        }

        public void setCallback(ISuggestCallback callback) {
            this.callback = callback;
        }

        @Override
        public void convert(ViewHolder holder, final SuggestWordBo item, final int position) {
            TextView name = (TextView) holder.getView(R.id.tv_name);
            LinearLayout container = (LinearLayout) holder.getView(R.id.attr_container);
            if (!TextUtils.isEmpty(item.getWord())) {
                CharSequence word = item.getWord();
                if (callback != null) {
                    word = callback.formatWord(item.getWord());
                }
                name.setText(!TextUtils.isEmpty(word) ? word : "");
            } else {
                name.setText("");
            }
            bindAttrs(container, item.getWord(), position + 1, item.getAttrsList());
            // The listener sits on the name's parent, so a tap anywhere in that group builds a
            // SearchTarget with only the label, position and response data.
            CommonTools.setClickListener((ViewGroup) name.getParent(), o -> {
                if (callback != null) {
                    SearchTarget suggest = new SearchTarget();
                    suggest.setLabel(item.getWord());
                    suggest.setPosition(position + 1);
                    suggest.setBrand(suggestListJson);
                    suggest.setTag(abtestId);
                    callback.onTargetClick(suggest);
                }
            });
        }

        // Shows at most three attribute chips, each cut to four characters
        public final void bindAttrs(LinearLayout container, String word, int index, List<SuggestAttrsBo> attrs) {
            // Holders are recycled, so old chips are removed first; without this, chips from an
            // earlier row would pile up.
            if (container != null) container.removeAllViews();
            if (container != null && EmptyUtils.isNotEmpty(attrs)) {
                // filterIndex counts only the chips actually added, starting at 1, since entries
                // with an empty attr are skipped. The loop returns once three have been added.
                int filterIndex = 1;
                int size = attrs.size();
                for (SuggestAttrsBo bo : attrs) {
                    if (filterIndex > 3) {
                        return;
                    }
                    if (EmptyUtils.isNotEmpty(bo) && EmptyUtils.isNotEmpty(bo.getAttr())) {
                        TextView attrView = new TextView(container.getContext());
                        String attr = bo.getAttr().length() > 4 ? bo.getAttr().substring(0, 4) : bo.getAttr();
                        // Writes the row word, the 1-based row number and the chip number into the
                        // item itself, so that onAttrClick can read them back from the view's tag.
                        bo.setIndex(index);
                        bo.setWord(word);
                        bo.setFilterIndex(filterIndex);
                        attrView.setText(attr);
                        attrView.setGravity(Gravity.CENTER);
                        attrView.setTag(bo);
                        attrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        attrView.setTextColor(Cxt.getColor(R.color.text_333333));
                        ViewModifyUtils.setPaddingWithAdapter(attrView, 10, 4, 10, 4);
                        attrView.setBackground(createAttrBackground());
                        ViewModifyUtils.bindThrottledClick(attrView, view -> onAttrClick(view));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        attrView.setLayoutParams(layoutParams);
                        // size counts every entry in attrs, including skipped ones and those past
                        // three. With five attrs, for example, the third chip still gets a right
                        // margin of 10.
                        ViewModifyUtils.setRightMarginScaled(attrView, filterIndex < size ? 10 : 0);
                        container.addView(attrView);
                        filterIndex++;
                    }
                }
            }
        }
    }
}
