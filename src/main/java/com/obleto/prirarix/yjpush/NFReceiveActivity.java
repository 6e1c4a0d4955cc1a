/*
 * Reads the tapped notification's extras and hands them to PushParseUtils.forwardPush: content,
 * from (default 0), PUSH_TYPE as autoOpen (default true) and the message id. The finally block
 * finishes the activity even if forwarding throws.
 */
package com.obleto.prirarix.yjpush;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * class: 通知栏点击代理
 */
public class NFReceiveActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String content = getIntent().getStringExtra("content");
            int from = getIntent().getIntExtra("from", 0);
            boolean type = getIntent().getBooleanExtra("PUSH_TYPE", true);

            // 消息id
            String messageId = getIntent().getStringExtra("PUSH_MESSAGE_ID");

            PushParseUtils.forwardPush(this, from, content, type, messageId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }
}
