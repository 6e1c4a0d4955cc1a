/*
 * Base bean for parsed responses; it can be observed by data binding and serialized, and it
 * carries an error state. The server's string fields code and msg feed getErrorCode and
 * getErrorMessage, which copy them into errorCode and errorMessage on every read. noException only
 * inspects the errorCode field. It therefore reflects the server code only after getErrorCode has
 * parsed it or setErrorCode has stored one.
 */
package com.obleto.prirarix.bsnet;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 基础实体类，所有实体类须继承！
 *
 */
public class BaseYJBo  extends BaseObservable implements Serializable {
    /**
     * Exception-handler static part built in the static initializer and passed to TryCatchAspect
     * when parsing code fails.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private int errorCode = 0;
    private String errorMessage = "";
    private String code;
    private String msg;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BaseYJBo.java", BaseYJBo.class);
        ajc$tjp_0 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.BaseYJBo", "java.lang.Exception", "e"), 32);
    }

    /**
     * Parses code into errorCode when it is non-empty. A non-numeric code such as "abc" is
     * reported to TryCatchAspect and leaves the previous errorCode, 0 by default, in place.
     */
    public int getErrorCode() {
        if (!TextUtils.isEmpty(code)) {
            try {
                errorCode = Integer.parseInt(code);
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_0, this, null, e));
                e.printStackTrace();
            }
        }

        return errorCode;
    }

    /**
     * A non-empty msg overwrites errorMessage. A null errorMessage stored through the setter comes
     * back as an empty string.
     */
    public String getErrorMessage() {
        if (!TextUtils.isEmpty(msg)) {
            errorMessage = msg;
        }
        return TextUtils.isEmpty(errorMessage) ? "" : errorMessage;
    }

    /**
     * 是否解析成功
     *
     * @return true 成功，false 失败
     */
    public boolean noException() {
        return errorCode == 0;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "BaseYJBo{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
