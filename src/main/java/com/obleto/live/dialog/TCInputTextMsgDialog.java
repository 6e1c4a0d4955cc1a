/*
 * Comment input panel that is shown and hidden through its own visibility. bindViewHolder wires
 * everything: a keyboard listener that lifts the root layout by the keyboard height and closes the
 * panel when the keyboard hides, a text watcher limiting the message to 30 characters beyond an
 * optional reply span, send paths from the editor action and the button, and a touch filter. A
 * User span marks the reply target; getAtSpan reads it back and getRealMsgStr strips the reply
 * prefix. Sending is blocked by isForbidden, using forbidType and forbidEndTime set by the host.
 */
package com.obleto.live.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.prirarix.personalized.bo.im.User;
import com.obleto.live.utils.atuserutils.AtUser;

public class TCInputTextMsgDialog extends YJBaseItemView {

    public OnTextSendListener  textSendListener;
    public EditText            inputEditText;              //输入框

    public Button              sendButton;                 //发送按钮
    public View                rootLayout;
    public InputMethodManager  inputMethodManager;         //输入管理器
    public AtUser              atUser;
    public LiveImBo            liveImBo;

    /**
     * Zero means no restriction; 11 always blocks sending, and any other nonzero value blocks only
     * until forbidEndTime.
     */
    public int                 forbidType;
    /**
     * Epoch milliseconds, compared with System.currentTimeMillis() in isForbidden.
     */
    public long                forbidEndTime;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, written by the touch listener.
     */
    public float               touchX = 0;
    public float               touchY = 0;

    /**
     * View whose on-screen bounds let touches pass through uncaught; set through setData.
     */
    public View                touchTargetView;

    public OnTouchListener     touchListener;

    public TCInputTextMsgDialog(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TCInputTextMsgDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCInputTextMsgDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Must run before showInputView, setAtUserBo or any send, since inputEditText, rootLayout and
     * inputMethodManager are all assigned here.
     */
    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        inputEditText = (EditText) holder.findRawView(R.id.et_input_message);
        sendButton = (Button) holder.findRawView(R.id.btn_confrim);
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        rootLayout = (View) holder.findRawView(R.id.rl_inputdlg_view);
        // Casts context to Activity, so this view must be created with an Activity context.
        SoftKeyBoardListener.attach((Activity)context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                if (keyboardHeight > 0) {
                    // The keyboard height becomes the bottom margin so the panel sits just above
                    // the keyboard.
                    layoutParams.bottomMargin = keyboardHeight;
                } else {
                    layoutParams.bottomMargin = CommonTools.dpToPx(150);
                }

                rootLayout.setLayoutParams(layoutParams);
            }
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                layoutParams.bottomMargin = 0;
                rootLayout.setLayoutParams(layoutParams);
                // Hiding the keyboard also hides the whole panel and notifies the send listener.
                dismissInputView();
            }
        });

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                User atSpanFriendInfo = getAtSpan();
                // With a reply span, the allowance is 30 characters plus the nick plus 4, the four
                // characters buildAtPrefix adds around the nick. Example: a 5-character nick lets
                // s reach 39; at 40 the text is rebuilt as the span plus the first 30 characters
                // of the real message, and the caret goes to 39.
                if ((atSpanFriendInfo != null) && !StringUtils.isNullOrEmpty(atSpanFriendInfo.getNick())) {
                    if ((s.length() - atSpanFriendInfo.getNick().length() - 4) > 30) {
                        String tmp = getRealMsgStr();
                        int keep = Math.min(30, tmp.length());
                        inputEditText.getText().clear();
                        inputEditText.getText().append(atUser.toSpannable(atSpanFriendInfo)).append(tmp.substring(0, keep));
                        inputEditText.setSelection(atSpanFriendInfo.getNick().length() + keep + 4);
                        CommonTools.showGlobalToastMessage("最多不超过30字哦");
                    } else if ((start == 0) && (before == 0) && (count > 0)) {
                        if (inputEditText.getText().getSpanStart(atSpanFriendInfo) > 0) {
                            String tmp = inputEditText.getText().toString().substring(inputEditText.getText().getSpanEnd(atSpanFriendInfo));
                            inputEditText.getText().clear();
                            inputEditText.getText().append(atUser.toSpannable(atSpanFriendInfo)).append(tmp);
                            inputEditText.setSelection(0);
                        }
                    }
                } else {
                    // Without a span, text past 30 characters is cut and the caret moves to the
                    // end; setText re-enters this watcher with 30 characters, which passes.
                    if (s.length() > 30) {
                        inputEditText.setText(s.toString().substring(0, 30));
                        inputEditText.setSelection(30);
                        CommonTools.showGlobalToastMessage("最多不超过30字哦");
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit requests focus for the panel view itself.
                requestFocus();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Hardware Enter arrives as IME_NULL with a key event; only its ACTION_DOWN is
                // mapped to DONE, and the other actions are consumed so one key press sends once.
                if (actionId == EditorInfo.IME_NULL && event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) return true;
                    actionId = EditorInfo.IME_ACTION_DONE;
                }
                switch (actionId) {
                    // SEND only closes the panel and returns false; it does not send the message.
                    case EditorInfo.IME_ACTION_SEND:
                        dismissInputView();
                        return false;
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        if (isForbidden()) return true;

                        // Sends the text without the reply prefix, together with the span's User
                        // or null.
                        String realMsg = getRealMsgStr();

                        if (!TextUtils.isEmpty(realMsg)) {
                            textSendListener.onTextSend(realMsg, getAtSpan());
                            // The showSoftInput then hideSoftInputFromWindow pair ends with the
                            // keyboard hidden.
                            inputMethodManager.showSoftInput(inputEditText,
                                    InputMethodManager.SHOW_FORCED);
                            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(),
                                    0);
                            // Replacing the text also drops the reply span, so the next message
                            // has no target.
                            inputEditText.setText("");
                            CommonTools.showGlobalToastMessage("发布评论成功");
                        } else {
                            CommonTools.showGlobalToastMessage("输入内容不能为空!");
                        }
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same send sequence as the DONE editor action.
                if (isForbidden()) return;

                String realMsg = getRealMsgStr();

                if (!TextUtils.isEmpty(realMsg)) {
                    textSendListener.onTextSend(realMsg, getAtSpan());
                    inputMethodManager.showSoftInput(inputEditText,
                            InputMethodManager.SHOW_FORCED);
                    inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(),
                            0);
                    inputEditText.setText("");
                    CommonTools.showGlobalToastMessage("发布评论成功");
                } else {
                    CommonTools.showGlobalToastMessage("输入内容不能为空!");
                }
            }

        });

        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                YjLog.appInfoLog("TCInputTextMsgDialog", "onKey " + keyEvent.getCharacters());
                // Returning false leaves key handling to the EditText.
                return false;
            }
        });
        // Tapping the root layout hides the keyboard and closes the panel.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                dismissInputView();
            }
        });

        bindTouchListener();
    }

    /**
     * Returns true, after a toast, when sending must be blocked. Example: forbidType 8 with 90
     * minutes left shows the remaining-time message with hour 7 and the formatted 90 minutes. Once
     * forbidEndTime has passed, any type but 11 allows sending. Unlisted nonzero types still block
     * while time remains, with hour 0.
     */
    public final boolean isForbidden() {
        if(forbidType != 0) {
            if(forbidType == 11) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_market_audience_ban_to_time_forever);

                return true;
            }

            long leftTime = forbidEndTime - System.currentTimeMillis();
            if(leftTime > 0) {
                int hour = 0;

                if(forbidType == 7) hour = 1;
                else if(forbidType == 8) hour = 7;
                else if(forbidType == 9) hour = 24;
                else if(forbidType == 10) hour = 72;

                CommonTools.showGlobalToastMessage(String.format(Cxt.getStr(R.string.yj_market_audience_ban_to_time_remain), hour+"", DateUtils.formatElapsedHms(leftTime)));

                return true;
            }
        }
        return false;
    }

    /**
     * Notifies the listener on every dismiss, whichever path closed the panel.
     */
    public void dismissInputView(){
        setVisibility(GONE);
        if(textSendListener != null) {
            textSendListener.onInputTextViewDismiss();
        }
    }

    /**
     * Requires bindViewHolder to have run, as inputMethodManager is set there.
     */
    public void showInputView() {
        setVisibility(VISIBLE);
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
    }

    public void setAtUserBo(LiveImBo imBo) {
        // Null imBo or an empty user name leaves the text unchanged.
        if(imBo != null) {
            if(StringUtils.isNullOrEmpty(getUserNameOrEmpty(imBo))) return;

            // AtUser is created and set up once, lazily; the watcher's rebuilds use it, so they
            // depend on this method having run.
            User atFriendInfo = new User(imBo.getSenderID(), imBo.getUserName());
            if (atUser == null) {
                atUser = new AtUser();
                atUser.setup(inputEditText);
            }

            // The real message is read before clearing, so an old prefix is stripped and the new
            // span replaces any earlier one.
            String realMsg = getRealMsgStr();

            inputEditText.getText().clear();
            inputEditText.getText().append(atUser.toSpannable(atFriendInfo)).append(realMsg);
            liveImBo = imBo;
        }
    }

    public final String getUserNameOrEmpty(LiveImBo imBo) {
        return imBo != null ? imBo.getUserName() : "";
    }

    /**
     * Trims the text and removes every occurrence of buildAtPrefix(nick); for example "回复@Ann:hi"
     * with span nick Ann yields "hi".
     */
    private String getRealMsgStr() {
        User atFriendInfo = getAtSpan();
        String atUserNick = atFriendInfo == null ? "" : atFriendInfo.getNick();
        String realMsg = inputEditText.getText().toString().trim();

        if(!StringUtils.isNullOrEmpty(atUserNick)) {
            realMsg = realMsg.replace(buildAtPrefix(atUserNick), "");
        }

        return realMsg;
    }

    public final String buildAtPrefix(String name) {
        return "回复@" + name + ":";
    }

    /**
     * Only the first User span is used; returns null when none exists.
     */
    private User getAtSpan() {
        User[] atFriendInfos = inputEditText.getText().getSpans(0, inputEditText.length(), User.class);
        User atFriendInfo = atFriendInfos.length == 0 ? null : atFriendInfos[0];
        return atFriendInfo;
    }

    public void setData(View view) {
        touchTargetView = view;
    }

    public void setForbidEndTime(long forbidEndTime) {
        this.forbidEndTime = forbidEndTime;
    }

    public void setForbidType(int forbidType) {
        this.forbidType = forbidType;
    }

    public interface OnTextSendListener {
        void onTextSend(String text, User atFriendInfo);
        void onInputTextViewDismiss();
    }

    /**
     * Returns false when the target is null or not VISIBLE. Otherwise it compares raw touch
     * coordinates with the target's screen position; bounds are exclusive, so a touch exactly on
     * an edge counts as outside. The window location is fetched only for logging.
     */
    public boolean isTouchInside(float touchX, float touchY)
    {
        YjLog.appInfoLog("TCInputTextMsgDialog",  "touchX--->" + touchX + "  touchY--->" + touchY);
        if(touchTargetView != null && touchTargetView.getVisibility() == View.VISIBLE)
        {
            int location[] = new int[2];
            touchTargetView.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];

            YjLog.appInfoLog("TCInputTextMsgDialog", "Screenx--->" + x + "  Screeny--->" + y);

            touchTargetView.getLocationInWindow(location);

            YjLog.appInfoLog("TCInputTextMsgDialog", "Window--->" + location[0] + "  Window--->" + location[1]);

            if (touchX > x && touchX < x + touchTargetView.getWidth()
                    && touchY > y && touchY < y + touchTargetView.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * On ACTION_DOWN, touches inside touchTargetView return false so they are not consumed; other
     * down touches hide the keyboard and are consumed, and every non-down event is consumed.
     */
    public final void bindTouchListener(){

        touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                YjLog.appInfoLog("TCInputTextMsgDialog", event.toString());
                if(event.getAction() != MotionEvent.ACTION_DOWN)
                {
                    return true;
                }

                touchX = event.getRawX();
                touchY = event.getRawY();
                if(isTouchInside(touchX, touchY))
                {
                    return false;
                }else {
                    inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
                    inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                    return true;
                }

            }
        };

        setOnTouchListener(touchListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_input_text;
    }

    /**
     * Must be set before sending, since both send paths call textSendListener without a null
     * check.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        textSendListener = onTextSendListener;
    }
}
