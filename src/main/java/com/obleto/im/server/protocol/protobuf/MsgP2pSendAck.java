/*
 * Defines a protobuf-lite acknowledgement message with three fields: an optional ErrorInfo (field
 * 1), a message id string (field 2) and raw IM message bytes (field 3). Its setters are private,
 * so changes go through Builder, which calls copyOnWrite before each change. Serialization writes
 * only fields that hold a non-default value, and getSerializedSize caches its result. The static
 * parseFrom overloads hand DEFAULT_INSTANCE to GeneratedMessageLite, which calls dynamicMethod
 * with MERGE_FROM_STREAM to read the tags. Read failures are reported to TryCatchAspect and then
 * rethrown wrapped in a RuntimeException.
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

public final class MsgP2pSendAck extends GeneratedMessageLite<MsgP2pSendAck, MsgP2pSendAck.Builder> implements MsgP2pSendAckOrBuilder {
    public static final int ERROR_FIELD_NUMBER = 1;
    public static final int IM_MESSAGE_FIELD_NUMBER = 3;
    public static final int MSG_ID_FIELD_NUMBER = 2;
    /**
     * Created lazily in the GET_PARSER branch under a lock; volatile makes a parser set by one
     * thread visible to others.
     */
    private static volatile Parser<MsgP2pSendAck> PARSER;
    /**
     * Filled by ajc$preClinit and passed to Factory.makeJP in the two catch clauses of the
     * stream-merge loop.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * Shared empty prototype. It is frozen by makeImmutable in the static block and serves as the
     * template for every parse and every new Builder.
     */
    private static final MsgP2pSendAck DEFAULT_INSTANCE = new MsgP2pSendAck();
    /**
     * Null means the field is absent. hasError and writeTo both test for null rather than
     * comparing against the default instance.
     */
    private ErrorInfo error_;
    /**
     * Empty defaults are never written: writeTo and getSerializedSize skip empty values.
     */
    private ByteString imMessage_ = ByteString.EMPTY;
    private String msgId_ = "";

    private MsgP2pSendAck() {
    }

    public boolean hasError() {
        return this.error_ != null;
    }

    public ErrorInfo getError() {
        ErrorInfo errorInfo = this.error_;
        // Falls back to the default ErrorInfo so callers never receive null, even when hasError is
        // false.
        return errorInfo == null ? ErrorInfo.getDefaultInstance() : errorInfo;
    }

    /**
     * Null is rejected with NullPointerException; clearError is the only way to make the field
     * absent again.
     */
    private void setError(ErrorInfo value) {
        if (value != null) {
            this.error_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setError(ErrorInfo.Builder builderForValue) {
        // The sub-builder is built at call time, so later changes to builderForValue are not seen
        // by this message.
        this.error_ = (ErrorInfo) builderForValue.build();
    }

    /**
     * With no current value, or only the default one, value is taken as is. Otherwise the fields
     * set in value overwrite the matching fields of the existing error, and buildPartial skips the
     * initialization check.
     */
    private void mergeError(ErrorInfo value) {
        ErrorInfo errorInfo = this.error_;
        if (errorInfo == null || errorInfo == ErrorInfo.getDefaultInstance()) {
            this.error_ = value;
        } else {
            this.error_ = (ErrorInfo) ((com.obleto.im.server.protocol.protobuf.ErrorInfo.Builder) ErrorInfo.newBuilder(this.error_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearError() {
        this.error_ = null;
    }

    public String getMsgId() {
        return this.msgId_;
    }

    public ByteString getMsgIdBytes() {
        // Encodes the string again on every call; the result is not cached.
        return ByteString.copyFromUtf8(this.msgId_);
    }

    private void setMsgId(String value) {
        if (value != null) {
            this.msgId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMsgIdBytes(ByteString value) {
        if (value != null) {
            // Invalid UTF-8 throws IllegalArgumentException before assignment, so msgId_ always
            // holds decodable text.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.msgId_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void clearMsgId() {
        // Resets the field to the default instance's value, the empty string.
        this.msgId_ = getDefaultInstance().getMsgId();
    }

    public ByteString getImMessage() {
        return this.imMessage_;
    }

    private void setImMessage(ByteString value) {
        if (value != null) {
            this.imMessage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearImMessage() {
        this.imMessage_ = getDefaultInstance().getImMessage();
    }

    /**
     * Fields are written in ascending field-number order, and the same skip conditions as
     * getSerializedSize are used so that the precomputed size matches the bytes written.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.error_ != null) {
            output.writeMessage(1, getError());
        }
        if (!this.msgId_.isEmpty()) {
            output.writeString(2, getMsgId());
        }
        if (!this.imMessage_.isEmpty()) {
            output.writeBytes(3, this.imMessage_);
        }
    }

    public int getSerializedSize() {
        // A value of -1 means the size has not been computed yet. Caching relies on the fields
        // staying unchanged once the message is built.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.error_ != null) {
            size = 0 + CodedOutputStream.computeMessageSize(1, getError());
        }
        if (!this.msgId_.isEmpty()) {
            // Example: msgId "abc" adds 1 tag byte, 1 length byte and 3 data bytes, giving 5.
            size += CodedOutputStream.computeStringSize(2, getMsgId());
        }
        if (!this.imMessage_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(3, this.imMessage_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse overload delegates to GeneratedMessageLite with DEFAULT_INSTANCE as the
     * template, which reaches the MERGE_FROM_STREAM branch below.
     */
    public static MsgP2pSendAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (MsgP2pSendAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MsgP2pSendAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MsgP2pSendAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MsgP2pSendAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (MsgP2pSendAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MsgP2pSendAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MsgP2pSendAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MsgP2pSendAck parseFrom(InputStream input) throws IOException {
        return (MsgP2pSendAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MsgP2pSendAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MsgP2pSendAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, so several messages can be read one after another from
     * the same stream.
     */
    public static MsgP2pSendAck parseDelimitedFrom(InputStream input) throws IOException {
        return (MsgP2pSendAck) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MsgP2pSendAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MsgP2pSendAck) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MsgP2pSendAck parseFrom(CodedInputStream input) throws IOException {
        return (MsgP2pSendAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MsgP2pSendAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MsgP2pSendAck) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from a copy of the empty defaults.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MsgP2pSendAck prototype) {
        // Copies every field of prototype that is set into a fresh builder.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Wraps a mutable message instance. Each setter calls copyOnWrite before delegating to the
     * private setter, so a message already returned by build is not changed by later calls.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MsgP2pSendAck, Builder> implements MsgP2pSendAckOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public boolean hasError() {
            return instance.hasError();
        }

        public ErrorInfo getError() {
            return instance.getError();
        }

        public Builder setError(ErrorInfo value) {
            copyOnWrite();
            instance.setError(value);
            return this;
        }

        public Builder setError(ErrorInfo.Builder builderForValue) {
            copyOnWrite();
            instance.setError(builderForValue);
            return this;
        }

        public Builder mergeError(ErrorInfo value) {
            copyOnWrite();
            instance.mergeError(value);
            return this;
        }

        public Builder clearError() {
            copyOnWrite();
            instance.clearError();
            return this;
        }

        public String getMsgId() {
            return instance.getMsgId();
        }

        public ByteString getMsgIdBytes() {
            return instance.getMsgIdBytes();
        }

        public Builder setMsgId(String value) {
            copyOnWrite();
            instance.setMsgId(value);
            return this;
        }

        public Builder setMsgIdBytes(ByteString value) {
            copyOnWrite();
            instance.setMsgIdBytes(value);
            return this;
        }

        public Builder clearMsgId() {
            copyOnWrite();
            instance.clearMsgId();
            return this;
        }

        public ByteString getImMessage() {
            return instance.getImMessage();
        }

        public Builder setImMessage(ByteString value) {
            copyOnWrite();
            instance.setImMessage(value);
            return this;
        }

        public Builder clearImMessage() {
            copyOnWrite();
            instance.clearImMessage();
            return this;
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MsgP2pSendAck();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                MsgP2pSendAck other = (MsgP2pSendAck) arg1;
                this.error_ = (ErrorInfo) visitor.visitMessage(this.error_, other.error_);
                // A string counts as present only when it is non-empty, which matches the proto3
                // rules used by writeTo.
                this.msgId_ = visitor.visitString(!this.msgId_.isEmpty(), this.msgId_, !other.msgId_.isEmpty(), other.msgId_);
                this.imMessage_ = visitor.visitByteString(this.imMessage_ != ByteString.EMPTY, this.imMessage_, other.imMessage_ != ByteString.EMPTY, other.imMessage_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until readTag returns 0 at end of input, or until skipField returns false,
                // which happens on an end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Each tag is the field number shifted left by 3, ORed with wire type
                            // 2 (length-delimited): field 1 gives 10, field 2 gives 18 and field 3
                            // gives 26.
                            if (tag == 10) {
                                com.obleto.im.server.protocol.protobuf.ErrorInfo.Builder subBuilder = null;
                                // If field 1 occurs more than once, the occurrences are merged
                                // into the earlier value instead of replacing it.
                                if (this.error_ != null) {
                                    subBuilder = (com.obleto.im.server.protocol.protobuf.ErrorInfo.Builder) this.error_.toBuilder();
                                }
                                this.error_ = (ErrorInfo) input.readMessage(ErrorInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.error_);
                                    this.error_ = (ErrorInfo) subBuilder.buildPartial();
                                }
                            } else if (tag == 18) {
                                // Invalid UTF-8 raises InvalidProtocolBufferException, which the
                                // first catch clause handles.
                                this.msgId_ = input.readStringRequireUtf8();
                            } else if (tag != 26) {
                                // Unknown fields are skipped and not kept anywhere, so they do not
                                // survive a re-serialization.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                this.imMessage_ = input.readBytes();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The aspect receives the exception first. The exception is then wrapped
                        // with this partially filled message attached as the unfinished message.
                        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, (Object) this, null, e);
                        TryCatchAspect.aspectOf().handleException(makeJP);
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        JoinPoint makeJP2 = Factory.makeJP(ajc$tjp_1, (Object) this, null, e2);
                        TryCatchAspect.aspectOf().handleException(makeJP2);
                        // Turns any other I/O error into an InvalidProtocolBufferException
                        // carrying the same message text, so callers see a single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized first check avoids taking the lock
                // once the parser exists.
                if (PARSER == null) {
                    synchronized (MsgP2pSendAck.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Both the stream-merge case and GET_DEFAULT_INSTANCE fall through to here.
        return DEFAULT_INSTANCE;
    }

    public static MsgP2pSendAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MsgP2pSendAck> parser() {
        // Resolves through getParserForType to the GET_PARSER branch, which creates the shared
        // parser on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Freezes the shared default so that builders and parsers starting from it cannot alter
        // it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Called from the static initializer. It prepares one join-point description for each of the
     * two catch clauses in the stream-merge loop.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MsgP2pSendAck.java", MsgP2pSendAck.class);
        ajc$tjp_0 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.MsgP2pSendAck", "com.google.protobuf.InvalidProtocolBufferException", "e"), 562);
        ajc$tjp_1 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.MsgP2pSendAck", "java.io.IOException", "e"), 564);
    }

    static {
        ajc$preClinit();
    }
}
