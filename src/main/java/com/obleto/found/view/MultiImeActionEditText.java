/*
 * Comment input that publishes through CommonCommentPresenter and can act as either a new comment
 * or a reply. Text changes recolour and enable or disable an optional target view. A length filter
 * caps the text at 200 characters and turns a typed newline into a submit, and a hardware Enter
 * also submits. A local "click_reply_action" broadcast sets the reply ids and nickname, then
 * focuses the field, waiting until focus is gained. After a successful publish the ids reset to -1
 * and the text clears. release must be called to unregister the receiver and end the text
 * subscription.
 */
package com.obleto.found.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.obleto.found.R;
import com.obleto.foundlib.bo.PublishCommentResponse;
import com.obleto.foundlib.contract.CommonCommentContract;
import com.obleto.foundlib.mvp.BaseEditTextView;
import com.obleto.foundlib.presenter.CommonCommentPresenter;
import com.obleto.prirarix.personalized.bo.TextCommentBo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 多功能文本编辑器发布评论
 */
public class MultiImeActionEditText extends BaseEditTextView<CommonCommentContract.PublishCommentView, CommonCommentPresenter> implements
        CommonCommentContract.PublishCommentView, View.OnFocusChangeListener, View.OnKeyListener {
    //目标View，点击带有回复文本的View
    private View targetView;
    //文本颜色，灰色
    private static final int colorGray = Cxt.getColor(R.color.text_9a9a9a);
    //文本颜色，蓝色
    private static final int colorBlue = Cxt.getColor(R.color.text_5078DA);

    /**
     * Subscription to text changes that updates targetView; release disposes it.
     */
    private Disposable textChangeDisposable;

    private KeyboardReceiver keyboardReceiver;
    /**
     * recId, commentType and commentId hold -1 until setData, the setters or a broadcast set them,
     * and they return to -1 after a successful publish.
     */
    private int recId = -1;
    private int commentType = -1;
    private int commentId = -1;
    private String nickName;
    private OnPublishCommentSuccessListener successListener;
    private int fromType;
    /**
     * When true, updateHint shortens the nickname to four characters and adds the author suffix.
     */
    private boolean isAuthor;

    public MultiImeActionEditText(Context context) {
        this(context, null);
    }

    public MultiImeActionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImeActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MultiImeActionEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // All the shorter constructors funnel into this one, so focus, key and filter setup always
        // run.
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
        setOnKeyListener(this);

        // Fires on every edit, including the setText("") in resetInput, so clearing the field
        // greys out and disables the target again. A target that is not a TextView is left
        // unchanged.
        textChangeDisposable = RxTextView.afterTextChangeEvents(this).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                if (targetView != null && targetView instanceof TextView) {
                    TextView textView = (TextView) targetView;
                    boolean isEmpty = TextUtils.isEmpty(textViewAfterTextChangeEvent.getEditable());

                    textView.setTextColor(isEmpty ? colorGray : colorBlue);
                    targetView.setEnabled(!isEmpty);
                    targetView.setClickable(!isEmpty);
                }
            }
        });

        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // The check is the current length minus the replaced range plus the new text
                // length. For example, inserting 3 chars into 198 chars gives 201, which is over
                // 200, so it is rejected with a toast.
                if (spanned.length() - (i3 - i2) + (i1 - i) > 200) {
                    CommonTools.showToastNow(getContext(), Cxt.getStr(R.string.yj_market_comment_max_length));
                    return "";
                } else if ("\n".contentEquals(charSequence)) {
                    submitComment();
                    return "";
                }
                // Returning null keeps the inserted text unchanged.
                return null;
            }
        }});

        keyboardReceiver = new KeyboardReceiver(this);
        // Registered on the local broadcast manager; the registration lasts until release
        // unregisters it.
        LocalBroadcastManager.getInstance(context).registerReceiver(keyboardReceiver, new IntentFilter("click_reply_action"));
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection != null) {
            // Clearing IME_FLAG_NO_ENTER_ACTION lets the keyboard show an action on its Enter key
            // instead of a plain line break.
            outAttrs.imeOptions = outAttrs.imeOptions & ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            IMEUtils.showInput(v);
        } else {
            IMEUtils.hideInput(v);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The down event submits. The up event is consumed too, so no Enter event reaches the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            //Enter key Down
            submitComment();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            //Enter key Up
            return true;
        }
        return false;
    }

    private void showSoftInput() {
        IMEUtils.showInput(this);
    }

    private void resetInput() {
        commentId = -1;
        recId = -1;
        commentType = -1;

        setText("");
    }

    public void submitComment() {
        // The emptiness check runs first; then the text is trimmed and newlines become spaces. For
        // example "  \n " trims to "", so the empty-content toast shows and nothing is sent.
        if (TextUtils.isEmpty(getText())) return;

        String content = getText().toString().trim();
        content = content.replaceAll("\n", " ");
        if (TextUtils.isEmpty(content)) {
            CommonTools.showToastMessage(getContext(), Cxt.getStr(R.string.yj_market_publish_comment_content_empty));
            return;
        }
        // Sends the current ids, which are all -1 when no reply target was set.
        getPresenter().publishComment(commentId, recId, commentType, content);
    }

    @Override
    public void onPublishSuccess(PublishCommentResponse response) {
        // The input resets and the success toast shows even when the response carries no data;
        // only the listener callback needs data.
        resetInput();
        CommonTools.showToastNow(getContext(), Cxt.getStr(R.string.yj_market_publish_comment_success));
        if (response == null || response.getData() == null) return;
        if (successListener != null) {
            successListener.onPublishCommentSuccess(response.getData());
        }
    }

    @Override
    public void onPublishError(int code, String msg) {
        // Uses the server message when present, otherwise a generic failure text.
        if (TextUtils.isEmpty(msg)) {
            CommonTools.showToastNow(getContext(), Cxt.getStr(R.string.yj_market_publish_comment_failure));
        } else {
            CommonTools.showToastNow(getContext(), msg);
        }
    }

    public void setData(TextCommentBo bo) {
        if (bo == null) return;

        // Sets only the three ids; nickName, and so the hint, is left as it was.
        commentType = bo.getCommentType();
        commentId = bo.getCommentId();
        recId = bo.getRecId();
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 设置评论发送成功监听
     *
     * @param successListener
     */
    public void setOnPublishCommentSuccessListener(OnPublishCommentSuccessListener successListener) {
        this.successListener = successListener;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setIsAuthor(boolean isAuthor){
        this.isAuthor = isAuthor;
    }

    /**
     * 发布消息请求监听
     */
    public interface OnPublishCommentSuccessListener {
        void onPublishCommentSuccess(TextCommentBo commentBo);
    }

    /**
     * 广播处理逻辑
     */
    private static class KeyboardReceiver extends BroadcastReceiver {
        /**
         * Weak reference, so the registered receiver does not keep the edit text reachable.
         */
        private WeakReference<MultiImeActionEditText> editTextRef;

        public KeyboardReceiver(MultiImeActionEditText editText) {
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MultiImeActionEditText editText = editTextRef.get();
            if (editText == null || editText.getContext() == null || intent == null) return;

            Exception error = null;
            try {
                String className = intent.getStringExtra("class");

                // When the intent names a class, only a field whose context class has that simple
                // name reacts; without the extra, every registered field reacts.
                if (className != null && editText.getContext() != null && !editText.getContext().getClass().getSimpleName().equals(className))
                    return;
            } catch (Exception e) {
                error = e;
            }

            if (error == null) {
                try {
                    if ("click_reply_action".equals(intent.getAction())) {
                        // Missing extras fall back to -1, the same value as 'no target'.
                        int commentId = intent.getIntExtra("commentId", -1);
                        int recId = intent.getIntExtra("recId", -1);
                        int commentType = intent.getIntExtra("commentType", -1);
                        String nickName = intent.getStringExtra("nickName");

                        editText.setRecId(recId);
                        editText.setCommentId(commentId);
                        editText.setCommentType(commentType);
                        editText.setNickName(nickName);

                        // The ids and nickname are stored before focusing, so the hint is built
                        // from this reply's nickname.
                        editText.focusAndShowInput();
                    }
                    return;
                } catch (Exception e) {
                    error = e;
                    // A failure here is reported once through the inner handler and then again
                    // through the outer one below. A failure in the class check skips straight to
                    // the outer report.
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(onReceiveCatchPart, this, null, e));
                }
            }

            TryCatchAspect.aspectOf().handleException(Factory.makeJP(onReceiveOuterPart, this, null, error));
            error.printStackTrace();
        }
        private static JoinPoint.StaticPart onReceiveCatchPart;
        private static JoinPoint.StaticPart onReceiveOuterPart;
        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            // Builds the two join-point descriptions used by onReceive's exception reports.
            Factory factory = new Factory("MultiImeActionEditText.java", KeyboardReceiver.class);
            onReceiveCatchPart = factory.makeSJP(JoinPoint.EXCEPTION_HANDLER, factory.makeCatchClauseSig("com.obleto.found.view.MultiImeActionEditText$KeyboardReceiver", "java.lang.Exception", "e"), 384);
            onReceiveOuterPart = factory.makeSJP(JoinPoint.EXCEPTION_HANDLER, factory.makeCatchClauseSig("com.obleto.found.view.MultiImeActionEditText$KeyboardReceiver", "java.lang.Exception", "e"), 384);
        }

    }

    private void updateHint() {
        String hintText = "";
        if (!TextUtils.isEmpty(nickName)) {
            String nickNameShow = nickName;
            if(isAuthor){
                // Example: "abcdefg" becomes "abcd..." before the author suffix is added; names of
                // four characters or fewer stay whole.
                nickNameShow = nickName.length()>4?(nickName.substring(0,4)+"..."):nickName;
                nickNameShow = nickNameShow+Cxt.getStr(R.string.yj_market_author);
            }
            // Without a nickname the generic publish hint is shown. resetInput does not clear
            // nickName, so a reply hint stays after publishing.
            hintText = Cxt.getStr(R.string.yj_market_reply_comment_hint, nickNameShow);
        } else {
            hintText = Cxt.getStr(R.string.yj_market_publish_comment);
        }
        setHint(hintText);
    }

    /**
     * 聚焦并显示输入框
     */
    public void focusAndShowInput() {

        // Already focused: the hint is updated and the keyboard shown immediately.
        if (isFocused()) {
            updateHint();
            showSoftInput();
            return;
        }

        // defer re-reads isFocused on each subscription, and an unfocused read turns into an
        // IllegalArgumentException that drives the retry below.
        Observable.defer(new Supplier<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> get() throws Throwable {
                return Observable.just(isFocused());
            }
        }).flatMap(new Function<Boolean, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Boolean aBoolean) {
                if (!aBoolean) {
                    return Observable.error(new IllegalArgumentException("nofocused"));
                }
                return Observable.just(true);
            }
        }).retryWhen(new Function<Observable<? extends Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<? extends Throwable> observable) {
                return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) {
                        // Each retry makes the parent visible, requests focus, then waits 10ms on
                        // the main thread before resubscribing. This repeats until isFocused
                        // returns true; any other error goes to onError.
                        if (throwable instanceof IllegalArgumentException) {
                            if (getParent() != null) {
                                ((ViewGroup) getParent()).setVisibility(VISIBLE);
                            }

                            requestFocus();
                            return Observable.timer(10, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the presenter's addDisposable.
                getPresenter().addDisposable(d);
            }

            @Override
            public void onNext(Object value) {
                // Runs on the main thread once focus is held: the hint is refreshed, then the
                // keyboard is shown.
                updateHint();
                showSoftInput();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 释放资源
     */
    public void release() {
        if (keyboardReceiver != null) {
            // Unregisters the reply receiver. Without this call the receiver stays registered with
            // the local broadcast manager.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(keyboardReceiver);
        }

        setOnEditorActionListener(null);
        setOnFocusChangeListener(null);
        setOnKeyListener(null);
        // After this, text edits no longer update targetView.
        textChangeDisposable.dispose();
    }
}
