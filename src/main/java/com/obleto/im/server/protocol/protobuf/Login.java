/*
 * Holds a login request with five fields: a user id string, a user token, a nested ClientInfo
 * message, a node identifier and encryption data. It converts the request to and from the protocol
 * buffer wire format through the lite runtime. An immutable DEFAULT_INSTANCE is built once in the
 * static initializer and serves as the template for every parse and every new builder. Outside
 * code sets values through Builder, which copies its wrapped instance before each write and then
 * calls the private setters here. The runtime drives creation, merging and parsing through
 * dynamicMethod, which picks its branch from the SwitchMap ordinal table and reports parse errors
 * to TryCatchAspect before rethrowing them.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.IOException;
import java.io.InputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Fields left at their defaults (empty string, empty bytes, null client info) are neither written
 * nor counted in the size, so a Login with no values set serializes to zero bytes.
 */
public final class Login extends GeneratedMessageLite<Login, Login.Builder> implements LoginOrBuilder {
    /**
     * Field numbers match the wire tags checked in dynamicMethod: each tag is the field number
     * shifted left three bits plus wire type 2, so field 3 gives 3 * 8 + 2 = 26.
     */
    public static final int CLIENT_INFO_FIELD_NUMBER = 3;
    private static final Login DEFAULT_INSTANCE;
    public static final int ENCRYPT_INFO_FIELD_NUMBER = 5;
    public static final int NODE_IDENTIFY_FIELD_NUMBER = 4;
    /**
     * Created lazily by the GET_PARSER branch of dynamicMethod; volatile so the double-checked
     * lock there publishes a fully built parser to other threads.
     */
    private static volatile Parser<Login> PARSER = null;
    public static final int USER_ID_FIELD_NUMBER = 1;
    public static final int USER_TOKEN_FIELD_NUMBER = 2;
    /**
     * Join-point descriptors for the two catch blocks in the MERGE_FROM_STREAM branch;
     * initStaticParts sets them before DEFAULT_INSTANCE is created.
     */
    private static JoinPoint.StaticPart invalidProtocolBufferHandler;
    private static JoinPoint.StaticPart ioExceptionHandler;
    /**
     * Null means unset; getClientInfo hides this by returning ClientInfo's default instance, so
     * hasClientInfo is the only way to tell the two cases apart.
     */
    private ClientInfo clientInfo_;
    /**
     * Bytes fields start as ByteString.EMPTY, and their clear methods restore exactly that value
     * through the default instance.
     */
    private ByteString encryptInfo_ = ByteString.EMPTY;
    private ByteString nodeIdentify_ = ByteString.EMPTY;
    private String userId_ = "";
    private ByteString userToken_ = ByteString.EMPTY;

    // Maps MethodToInvoke constants to the case labels used in dynamicMethod
    static class SwitchMap {
        /**
         * One descriptor per guarded table assignment below, each handed to TryCatchAspect if its
         * assignment fails.
         */
        public static JoinPoint.StaticPart newMutableInstanceHandler;
        public static JoinPoint.StaticPart isInitializedHandler;
        public static JoinPoint.StaticPart makeImmutableHandler;
        public static JoinPoint.StaticPart newBuilderHandler;
        public static JoinPoint.StaticPart visitHandler;
        public static JoinPoint.StaticPart mergeFromStreamHandler;
        public static JoinPoint.StaticPart getDefaultInstanceHandler;
        public static JoinPoint.StaticPart getParserHandler;
        /**
         * Indexed by MethodToInvoke ordinal, it holds 1 to 8 for the known constants and 0 for any
         * unfilled slot. A 0 makes dynamicMethod fall to its default branch and throw
         * UnsupportedOperationException.
         */
        public static final int[] METHOD_TO_INVOKE;

        static {
            // Runs first so the handler descriptors are non-null before any catch block below can
            // use them.
            initStaticParts();
            METHOD_TO_INVOKE = new int[MethodToInvoke.values().length];
            // Each assignment has its own try. A constant missing at runtime (NoSuchFieldError)
            // therefore leaves only its own slot at 0, and the rest of the table is still filled.
            try {
                METHOD_TO_INVOKE[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                JoinPoint point = Factory.makeJP(newMutableInstanceHandler, null, null, e);
                TryCatchAspect.aspectOf().handleException(point);
            }
            try {
                METHOD_TO_INVOKE[MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                JoinPoint point = Factory.makeJP(isInitializedHandler, null, null, e);
                TryCatchAspect.aspectOf().handleException(point);
            }
            try {
                METHOD_TO_INVOKE[MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
                JoinPoint point = Factory.makeJP(makeImmutableHandler, null, null, e);
                TryCatchAspect.aspectOf().handleException(point);
            }
            try {
                METHOD_TO_INVOKE[MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
                JoinPoint point = Factory.makeJP(newBuilderHandler, null, null, e);
                TryCatchAspect.aspectOf().handleException(point);
            }
            try {
                METHOD_TO_INVOKE[MethodToInvoke.VISIT.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
                JoinPoint point = Factory.makeJP(visitHandler, null, null, e);
                TryCatchAspect.aspectOf().handleException(point);
            }
            try {
                METHOD_TO_INVOKE[MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
                JoinPoint point = Factory.makeJP(mergeFromStreamHandler, null, null, e);
                TryCatchAspect.aspectOf().handleException(point);
            }
            try {
                METHOD_TO_INVOKE[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
                JoinPoint point = Factory.makeJP(getDefaultInstanceHandler, null, null, e);
                TryCatchAspect.aspectOf().handleException(point);
            }
            try {
                METHOD_TO_INVOKE[MethodToInvoke.GET_PARSER.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
                JoinPoint point = Factory.makeJP(getParserHandler, null, null, e);
                TryCatchAspect.aspectOf().handleException(point);
            }
        }

        /**
         * Uses the AspectJ Factory to build one exception-handler static part per guarded
         * assignment; all eight share the same catch-clause signature for NoSuchFieldError.
         */
        public static void initStaticParts() {
            Factory factory = new Factory("Login.java", SwitchMap.class);
            newMutableInstanceHandler = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.Login$1", "java.lang.NoSuchFieldError", "<missing>"), 605);
            isInitializedHandler = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.Login$1", "java.lang.NoSuchFieldError", "<missing>"), 605);
            makeImmutableHandler = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.Login$1", "java.lang.NoSuchFieldError", "<missing>"), 605);
            newBuilderHandler = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.Login$1", "java.lang.NoSuchFieldError", "<missing>"), 605);
            visitHandler = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.Login$1", "java.lang.NoSuchFieldError", "<missing>"), 605);
            mergeFromStreamHandler = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.Login$1", "java.lang.NoSuchFieldError", "<missing>"), 605);
            getDefaultInstanceHandler = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.Login$1", "java.lang.NoSuchFieldError", "<missing>"), 605);
            getParserHandler = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.Login$1", "java.lang.NoSuchFieldError", "<missing>"), 605);
        }
    }

    /**
     * Getters read the current instance directly. Every mutator first calls copyOnWrite so the
     * instance the builder started from, initially DEFAULT_INSTANCE, is never changed, then
     * delegates to the private Login method of the same name and returns this for chaining.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Login, Builder> implements LoginOrBuilder {
        /**
         * Only reachable through newBuilder and the NEW_BUILDER branch of dynamicMethod.
         */
        private Builder() {
            super(Login.DEFAULT_INSTANCE);
        }

        public String getUserId() {
            return this.instance.getUserId();
        }

        public ByteString getUserIdBytes() {
            return this.instance.getUserIdBytes();
        }

        public Builder setUserId(String value) {
            copyOnWrite();
            ((Login) this.instance).setUserId(value);
            return this;
        }

        public Builder clearUserId() {
            copyOnWrite();
            ((Login) this.instance).clearUserId();
            return this;
        }

        /**
         * Invalid UTF-8 is rejected by the private setter, which leaves the current id unchanged.
         */
        public Builder setUserIdBytes(ByteString value) {
            copyOnWrite();
            ((Login) this.instance).setUserIdBytes(value);
            return this;
        }

        public ByteString getUserToken() {
            return this.instance.getUserToken();
        }

        public Builder setUserToken(ByteString value) {
            copyOnWrite();
            ((Login) this.instance).setUserToken(value);
            return this;
        }

        public Builder clearUserToken() {
            copyOnWrite();
            ((Login) this.instance).clearUserToken();
            return this;
        }

        public boolean hasClientInfo() {
            return this.instance.hasClientInfo();
        }

        public ClientInfo getClientInfo() {
            return this.instance.getClientInfo();
        }

        public Builder setClientInfo(ClientInfo value) {
            copyOnWrite();
            ((Login) this.instance).setClientInfo(value);
            return this;
        }

        /**
         * The builder is built at call time, so later changes to builderForValue do not reach this
         * message.
         */
        public Builder setClientInfo(ClientInfo.Builder builderForValue) {
            copyOnWrite();
            ((Login) this.instance).setClientInfo(builderForValue);
            return this;
        }

        /**
         * Merges into any existing client info rather than replacing it; see the private
         * mergeClientInfo for the rule.
         */
        public Builder mergeClientInfo(ClientInfo value) {
            copyOnWrite();
            ((Login) this.instance).mergeClientInfo(value);
            return this;
        }

        public Builder clearClientInfo() {
            copyOnWrite();
            ((Login) this.instance).clearClientInfo();
            return this;
        }

        public ByteString getNodeIdentify() {
            return this.instance.getNodeIdentify();
        }

        public Builder setNodeIdentify(ByteString value) {
            copyOnWrite();
            ((Login) this.instance).setNodeIdentify(value);
            return this;
        }

        public Builder clearNodeIdentify() {
            copyOnWrite();
            ((Login) this.instance).clearNodeIdentify();
            return this;
        }

        public ByteString getEncryptInfo() {
            return this.instance.getEncryptInfo();
        }

        public Builder setEncryptInfo(ByteString value) {
            copyOnWrite();
            ((Login) this.instance).setEncryptInfo(value);
            return this;
        }

        public Builder clearEncryptInfo() {
            copyOnWrite();
            ((Login) this.instance).clearEncryptInfo();
            return this;
        }
    }

    static {
        // initStaticParts must run before new Login() so the catch-handler descriptors exist for
        // any later parse. makeImmutable marks the shared instance so it can serve as the template
        // for parsing and builders.
        initStaticParts();
        DEFAULT_INSTANCE = new Login();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("Login.java", Login.class);
        invalidProtocolBufferHandler = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.Login", "com.google.protobuf.InvalidProtocolBufferException", "e"), 690);
        ioExceptionHandler = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.Login", "java.io.IOException", "e"), 692);
    }

    private Login() {
    }

    /**
     * Never returns null: an unset field yields ClientInfo's default instance.
     */
    public ClientInfo getClientInfo() {
        return this.clientInfo_ == null ? ClientInfo.getDefaultInstance() : this.clientInfo_;
    }

    /**
     * Rejecting null keeps clearClientInfo as the only way to unset the field.
     */
    private void setClientInfo(ClientInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.clientInfo_ = value;
    }

    /**
     * The builder's build result is stored as is; a null builder throws NullPointerException when
     * build is called.
     */
    private void setClientInfo(ClientInfo.Builder builderForValue) {
        this.clientInfo_ = builderForValue.build();
    }

    /**
     * When nothing or only the default instance is present, value is taken as is. Otherwise the
     * existing message is copied into a builder, value's fields are merged over it, and
     * buildPartial returns the result without checking required fields.
     */
    private void mergeClientInfo(ClientInfo value) {
        if (this.clientInfo_ == null || this.clientInfo_ == ClientInfo.getDefaultInstance()) {
            this.clientInfo_ = value;
        } else {
            this.clientInfo_ = ClientInfo.newBuilder(this.clientInfo_).mergeFrom(value).buildPartial();
        }
    }

    /**
     * After this, hasClientInfo is false and writeTo omits field 3.
     */
    private void clearClientInfo() {
        this.clientInfo_ = null;
    }

    /**
     * The null check matters because writeTo and getSerializedSize call isEmpty on this field.
     */
    private void setEncryptInfo(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.encryptInfo_ = value;
    }

    /**
     * Resets to the default instance's value, which is ByteString.EMPTY from the field
     * initializer, so writeTo will skip field 5.
     */
    private void clearEncryptInfo() {
        this.encryptInfo_ = getDefaultInstance().getEncryptInfo();
    }

    private void setNodeIdentify(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.nodeIdentify_ = value;
    }

    private void clearNodeIdentify() {
        this.nodeIdentify_ = getDefaultInstance().getNodeIdentify();
    }

    private void setUserId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.userId_ = value;
    }

    private void clearUserId() {
        this.userId_ = getDefaultInstance().getUserId();
    }

    /**
     * checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8 before userId_ is
     * assigned. The string is then decoded once and stored, not the ByteString.
     */
    private void setUserIdBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.userId_ = value.toStringUtf8();
    }

    private void setUserToken(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.userToken_ = value;
    }

    private void clearUserToken() {
        this.userToken_ = getDefaultInstance().getUserToken();
    }

    /**
     * Writes fields in ascending number order and skips each one at its default. The skip
     * conditions must stay identical to those in getSerializedSize, or the cached size will not
     * match the bytes written.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.userId_.isEmpty()) {
            output.writeString(1, getUserId());
        }
        if (!this.userToken_.isEmpty()) {
            output.writeBytes(2, this.userToken_);
        }
        // Presence is tested by null, not emptiness, so a set but empty ClientInfo is still
        // written as tag 26 followed by length 0.
        if (this.clientInfo_ != null) {
            output.writeMessage(3, getClientInfo());
        }
        if (!this.nodeIdentify_.isEmpty()) {
            output.writeBytes(4, this.nodeIdentify_);
        }
        if (!this.encryptInfo_.isEmpty()) {
            output.writeBytes(5, this.encryptInfo_);
        }
    }

    /**
     * memoizedSerializedSize holds -1 until the first call and caches the total afterwards. For
     * example, with only userId "ab" set, computeStringSize gives 1 tag byte + 1 length byte + 2
     * data bytes = 4.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.userId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getUserId());
        }
        if (!this.userToken_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(2, this.userToken_);
        }
        if (this.clientInfo_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getClientInfo());
        }
        if (!this.nodeIdentify_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(4, this.nodeIdentify_);
        }
        if (!this.encryptInfo_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(5, this.encryptInfo_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
     * template, which produces a new Login filled from the input.
     */
    public static Login parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Login parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Login parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Login parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Login parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Login parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Login parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Login parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * share one stream.
     */
    public static Login parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Login parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the default values, since the builder wraps DEFAULT_INSTANCE until its first
     * write.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's fields into a fresh builder through the visitor merge in
     * dynamicMethod.
     */
    public static Builder newBuilder(Login prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * The runtime calls this with a MethodToInvoke constant. The SwitchMap table turns its ordinal
     * into a case label, so the case order here does not depend on the enum's declaration order.
     */
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (SwitchMap.METHOD_TO_INVOKE[method.ordinal()]) {
            // NEW_MUTABLE_INSTANCE: a fresh Login holding the field-initializer defaults.
            case 1:
                return new Login();
            case 2:
                return DEFAULT_INSTANCE;
            // MAKE_IMMUTABLE: all fields hold String, ByteString or message references, so nothing
            // is frozen here.
            case 3:
                return null;
            case 4:
                return new Builder();
            // VISIT: for each field, the presence flags and both values go to the visitor, whose
            // return value is kept. The string field counts as present when non-empty, while bytes
            // fields count as present when they are not the ByteString.EMPTY reference itself.
            case 5:
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                Login other = (Login) arg1;
                boolean thisHasValue = !this.userId_.isEmpty();
                String thisUserId = this.userId_;
                boolean otherHasValue = !other.userId_.isEmpty();
                this.userId_ = visitor.visitString(thisHasValue, thisUserId, otherHasValue, other.userId_);
                thisHasValue = this.userToken_ != ByteString.EMPTY;
                ByteString thisValue = this.userToken_;
                otherHasValue = other.userToken_ != ByteString.EMPTY;
                this.userToken_ = visitor.visitByteString(thisHasValue, thisValue, otherHasValue, other.userToken_);
                // The message field passes both references; the visitor decides using their
                // nullness.
                this.clientInfo_ = visitor.visitMessage(this.clientInfo_, other.clientInfo_);
                thisHasValue = this.nodeIdentify_ != ByteString.EMPTY;
                thisValue = this.nodeIdentify_;
                otherHasValue = other.nodeIdentify_ != ByteString.EMPTY;
                this.nodeIdentify_ = visitor.visitByteString(thisHasValue, thisValue, otherHasValue, other.nodeIdentify_);
                thisHasValue = this.encryptInfo_ != ByteString.EMPTY;
                thisValue = this.encryptInfo_;
                otherHasValue = other.encryptInfo_ != ByteString.EMPTY;
                this.encryptInfo_ = visitor.visitByteString(thisHasValue, thisValue, otherHasValue, other.encryptInfo_);
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            // MERGE_FROM_STREAM: reads tags until tag 0 (end of input) or until skipField returns
            // false, which ends the loop.
            case 6:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1 with wire type 2 (1 * 8 + 2); 18, 26, 34 and 42
                            // follow the same rule for fields 2 to 5.
                            if (tag == 10) {
                                // Rejects invalid UTF-8 with InvalidProtocolBufferException, which
                                // the catch below handles.
                                this.userId_ = input.readStringRequireUtf8();
                            } else if (tag == 18) {
                                this.userToken_ = input.readBytes();
                            } else if (tag == 26) {
                                // If field 3 was already read, for example when it appears twice
                                // in the input, the new message is merged over the earlier one
                                // instead of replacing it.
                                ClientInfo.Builder subBuilder = null;
                                if (this.clientInfo_ != null) {
                                    subBuilder = this.clientInfo_.toBuilder();
                                }
                                this.clientInfo_ = input.readMessage(ClientInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.clientInfo_);
                                    this.clientInfo_ = subBuilder.buildPartial();
                                }
                            } else if (tag == 34) {
                                this.nodeIdentify_ = input.readBytes();
                            } else if (tag == 42) {
                                this.encryptInfo_ = input.readBytes();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        JoinPoint point = Factory.makeJP(invalidProtocolBufferHandler, this, null, e);
                        TryCatchAspect.aspectOf().handleException(point);
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        JoinPoint point = Factory.makeJP(ioExceptionHandler, this, null, e);
                        TryCatchAspect.aspectOf().handleException(point);
                        // Plain IOExceptions are first converted to
                        // InvalidProtocolBufferException, so the wrapped cause always has that
                        // type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case 7:
                break;
            case 8:
                // Double-checked locking: the outer test skips the lock once PARSER exists, and
                // the inner test stops two threads that both saw null from each creating a parser.
                if (PARSER == null) {
                    synchronized (Login.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached after the MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE branches.
        return DEFAULT_INSTANCE;
    }

    public String getUserId() {
        return this.userId_;
    }

    /**
     * Encodes the stored string again on each call, returning a new ByteString every time.
     */
    public ByteString getUserIdBytes() {
        return ByteString.copyFromUtf8(this.userId_);
    }

    public ByteString getUserToken() {
        return this.userToken_;
    }

    public boolean hasClientInfo() {
        return this.clientInfo_ != null;
    }

    public ByteString getNodeIdentify() {
        return this.nodeIdentify_;
    }

    public ByteString getEncryptInfo() {
        return this.encryptInfo_;
    }

    public static Login getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through getParserForType, which reaches the GET_PARSER branch and returns the shared
     * lazily created PARSER.
     */
    public static Parser<Login> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
