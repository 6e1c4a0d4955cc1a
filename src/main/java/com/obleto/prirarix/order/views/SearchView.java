/*
 * Binds the search bar views of an Activity's layout, found by id, and sends the typed text to a
 * callback. A search runs when the search button is tapped, when the keyboard's search or enter
 * action fires, and, if searchOnType is set, after every text change. The clear button shows only
 * while the field has text, and the back button hides the keyboard and finishes the activity. Each
 * callback call is wrapped so that a Throwable is handed to TryCatchAspect with one of three
 * prebuilt AspectJ join-point parts and then printed, rather than propagating into the view's
 * event handling.
 */
package com.obleto.prirarix.order.views;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;

import io.reactivex.rxjava3.functions.Consumer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description：搜索<br/>
 */

public class SearchView implements TextView.OnEditorActionListener, TextWatcher, View.OnClickListener {
    public View backButton;
    public TextView searchButton;
    public EditText inputEditText;
    public ViewGroup rootLayout;
    public ImageView clearButton;
    public final Consumer<String> searchCallback;
    public Activity activity;
    public final boolean searchOnType;
    /**
     * Static join-point descriptions, one for each catch site: click, editor action and text
     * change.
     */
    public static JoinPoint.StaticPart exceptionPointClick;
    public static JoinPoint.StaticPart exceptionPointEditorAction;
    public static JoinPoint.StaticPart exceptionPointTextChanged;

    static {
        // Built once when the class loads, so every handler can pass them to Factory.makeJP
        // without rebuilding the signatures.
        initJoinPoints();
    }
    public static void initJoinPoints(){
        Factory makeJP = new Factory("SearchView.java", SearchView.class);
        exceptionPointClick = makeJP.makeSJP("exception-handler", makeJP.makeCatchClauseSig("com.obleto.prirarix.order.views.SearchView", "java.lang.Throwable", "e"),115);
        exceptionPointEditorAction = makeJP.makeSJP("exception-handler", makeJP.makeCatchClauseSig("com.obleto.prirarix.order.views.SearchView", "java.lang.Throwable", "e"),129);
        exceptionPointTextChanged = makeJP.makeSJP("exception-handler", makeJP.makeCatchClauseSig("com.obleto.prirarix.order.views.SearchView", "java.lang.Throwable", "e"),156);
    }

    public SearchView(@NonNull Activity activity, boolean searchOnType, Consumer<String> callback) {
        this.activity = activity;
        this.searchCallback = callback;
        this.searchOnType = searchOnType;
        // The input and clear button are looked up through this root; if the layout has no
        // search_layout_root, both stay null and no text listeners are attached.
        this.rootLayout = activity.findViewById(R.id.search_layout_root);

        backButton = activity.findViewById(R.id.nav_back_iv);
        searchButton = activity.findViewById(R.id.nav_search_btn);


        if (rootLayout != null){
            inputEditText = rootLayout.findViewById(R.id.search_input_et);
            clearButton = rootLayout.findViewById(R.id.clear_input_iv);
            // The same instance listens for editor actions, text changes and clicks, and onClick
            // tells the buttons apart by view id.
            inputEditText.setOnEditorActionListener(this);
            inputEditText.addTextChangedListener(this);
            // Hidden at first; onTextChanged shows it once there is text.
            clearButton.setVisibility(View.GONE);
            clearButton.setOnClickListener(this);
        }

        if (backButton != null){
            backButton.setOnClickListener(this);
        }

        if (searchButton != null){
            searchButton.setOnClickListener(this);
        }
    }

    public void setHint(String hint){
        if (inputEditText != null){
            inputEditText.setHint(hint);
        }
    }

    public void setInputBackground(@ColorRes int bg){
        ShapeBuilder shapeBuilder = new ShapeBuilder();
        // The shape has radius 18 and the given value as its fill colour; nothing is set when the
        // input field is missing.
        shapeBuilder.setRadius(18.0F).setSolidColor(bg);
        if (inputEditText != null){
            inputEditText.setBackground(shapeBuilder.build());
        }
    }

    public void showInputIfFocused(){
        if (inputEditText != null && inputEditText.hasFocus()){
            IMEUtils.showInput(inputEditText);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.nav_back_iv == id) {
            IMEUtils.hideInput(inputEditText);
            activity.finish();
        } else if (R.id.clear_input_iv == id) {
            // The watcher is detached while clearing, so the clear button does not fire the
            // callback with empty text; its own visibility is reset here instead.
            inputEditText.removeTextChangedListener(this);
            inputEditText.setText("");
            inputEditText.addTextChangedListener(this);
            clearButton.setVisibility(View.GONE);
        } else if (R.id.nav_search_btn == id) {
            // The keyboard is hidden first, then the callback gets the field's full current text.
            IMEUtils.hideInput(inputEditText);
            if (searchCallback != null){
                try {
                    searchCallback.accept(inputEditText.getText().toString() );
                } catch (Throwable e) {
                    JoinPoint joinPoint = Factory.makeJP(exceptionPointClick, this, null, e);
                    TryCatchAspect.aspectOf().handleException(joinPoint);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_SEARCH comes from the keyboard's search key, and IME_NULL from an enter key
        // press, which also carries a KeyEvent.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL){
            // An enter key sends a down event and an up event; the up event is consumed here so
            // one press runs only one search.
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN){
                return true;
            }
            IMEUtils.hideInput(inputEditText);
            if (searchCallback != null){
                try {
                    searchCallback.accept(inputEditText.getText().toString() );
                } catch (Throwable e) {
                    JoinPoint joinPoint = Factory.makeJP(exceptionPointEditorAction, this, null, e);
                    TryCatchAspect.aspectOf().handleException(joinPoint);
                    e.printStackTrace();
                }
            }
            // Returning true consumes the action; any other action returns false and keeps its
            // default handling.
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows only for non-empty text; this watcher is attached only when
        // rootLayout was found, so clearButton exists whenever this runs.
        if (s == null || StringUtils.isNullOrEmpty(s.toString())){
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With searchOnType every edit, including each typed character, calls the callback with
        // the whole text, so one query can run the callback many times.
        if (searchOnType && searchCallback != null){
            try {
                searchCallback.accept(s.toString());
            } catch (Throwable e) {
                JoinPoint joinPoint = Factory.makeJP(exceptionPointTextChanged, this, null, e);
                TryCatchAspect.aspectOf().handleException(joinPoint);
                e.printStackTrace();
            }
        }
    }
}
