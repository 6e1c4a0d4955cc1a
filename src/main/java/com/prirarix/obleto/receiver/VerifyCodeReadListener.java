package com.prirarix.obleto.receiver;

/**
 * 短信验证码读取监听器
 */
public interface VerifyCodeReadListener {
    /**
     * Receives the code read from an SMS; the implementer decides where it goes.
     */
    void onReadVerifyCode(String code);
}
