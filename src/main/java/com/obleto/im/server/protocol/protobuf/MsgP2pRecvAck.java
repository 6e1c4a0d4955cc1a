/*
 * Holds an acknowledgement as a protobuf-lite message with four fields: an optional ErrorInfo, a
 * message id string, a send time and raw message bytes. The Builder calls copyOnWrite before every
 * change and then forwards to the private mutators of the instance it wraps. Serialization writes
 * only fields that differ from their defaults, in field-number order, and caches the computed
 * size. Parsing runs through dynamicMethod, whose MERGE_FROM_STREAM case reads tags in a loop, and
 * every static parseFrom overload starts from the shared immutable default instance.
 */
package com.obleto.im.server.protocol.protobuf;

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

public final class MsgP2pRecvAck extends GeneratedMessageLite<MsgP2pRecvAck, MsgP2pRecvAck.Builder>
        implements MsgP2pRecvAckOrBuilder {
    /**
     * Shared prototype used by the parse methods, newBuilder and the clear methods; the static
     * block makes it immutable.
     */
    private static final MsgP2pRecvAck DEFAULT_INSTANCE = new MsgP2pRecvAck();
    /**
     * Wire field numbers; the tags in MERGE_FROM_STREAM are number << 3 | wire type, so field 2
     * with length-delimited type 2 gives 2 * 8 + 2 = 18.
     */
    public static final int ERROR_FIELD_NUMBER = 1;
    public static final int IM_MESSAGE_FIELD_NUMBER = 4;
    public static final int MSG_ID_FIELD_NUMBER = 2;
    /**
     * Created lazily in GET_PARSER; volatile so the double-checked lock there publishes a fully
     * built parser.
     */
    private static volatile Parser<MsgP2pRecvAck> PARSER = null;
    public static final int SEND_TIME_FIELD_NUMBER = 3;
    /**
     * Catch-clause descriptors set in ajc$preClinit and handed to TryCatchAspect when a parse
     * exception is caught.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * Null means the field is absent; hasError tests exactly this, while getError substitutes the
     * default instance.
     */
    private ErrorInfo error_;
    private ByteString imMessage_ = ByteString.EMPTY;
    private String msgId_ = "";
    /**
     * Zero counts as unset and is not serialized.
     */
    private long sendTime_;

    /**
     * Getters read the wrapped instance directly, while each mutator first calls copyOnWrite so
     * the change lands on the builder's own copy.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<MsgP2pRecvAck, Builder> implements MsgP2pRecvAckOrBuilder {
        private Builder() {
            super(MsgP2pRecvAck.DEFAULT_INSTANCE);
        }

        public boolean hasError() {
            return ((MsgP2pRecvAck) this.instance).hasError();
        }

        public ErrorInfo getError() {
            return ((MsgP2pRecvAck) this.instance).getError();
        }

        public Builder setError(ErrorInfo value) {
            copyOnWrite();
            ((MsgP2pRecvAck) this.instance).setError(value);
            return this;
        }

        public Builder setError(com.obleto.im.server.protocol.protobuf.ErrorInfo.Builder builderForValue) {
            copyOnWrite();
            ((MsgP2pRecvAck) this.instance).setError(builderForValue);
            return this;
        }

        public Builder mergeError(ErrorInfo value) {
            copyOnWrite();
            ((MsgP2pRecvAck) this.instance).mergeError(value);
            return this;
        }

        public Builder clearError() {
            copyOnWrite();
            ((MsgP2pRecvAck) this.instance).clearError();
            return this;
        }

        public String getMsgId() {
            return ((MsgP2pRecvAck) this.instance).getMsgId();
        }

        public ByteString getMsgIdBytes() {
            return ((MsgP2pRecvAck) this.instance).getMsgIdBytes();
        }

        public Builder setMsgId(String value) {
            copyOnWrite();
            ((MsgP2pRecvAck) this.instance).setMsgId(value);
            return this;
        }

        public Builder setMsgIdBytes(ByteString value) {
            copyOnWrite();
            ((MsgP2pRecvAck) this.instance).setMsgIdBytes(value);
            return this;
        }

        public Builder clearMsgId() {
            copyOnWrite();
            ((MsgP2pRecvAck) this.instance).clearMsgId();
            return this;
        }

        public long getSendTime() {
            return ((MsgP2pRecvAck) this.instance).getSendTime();
        }

        public Builder setSendTime(long value) {
            copyOnWrite();
            ((MsgP2pRecvAck) this.instance).setSendTime(value);
            return this;
        }

        public Builder clearSendTime() {
            copyOnWrite();
            ((MsgP2pRecvAck) this.instance).clearSendTime();
            return this;
        }

        public ByteString getImMessage() {
            return ((MsgP2pRecvAck) this.instance).getImMessage();
        }

        public Builder setImMessage(ByteString value) {
            copyOnWrite();
            ((MsgP2pRecvAck) this.instance).setImMessage(value);
            return this;
        }

        public Builder clearImMessage() {
            copyOnWrite();
            ((MsgP2pRecvAck) this.instance).clearImMessage();
            return this;
        }
    }

    static {
        // Runs first so the catch descriptors exist before any parse can reach the handlers, then
        // freezes the default instance, which the field initializer has already created.
        ajc$preClinit();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private MsgP2pRecvAck() {
    }

    public boolean hasError() {
        return this.error_ != null;
    }

    public ErrorInfo getError() {
        // Never returns null, so callers that need to tell absent from empty must use hasError.
        return this.error_ == null ? ErrorInfo.getDefaultInstance() : this.error_;
    }

    private void setError(ErrorInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.error_ = value;
    }

    /**
     * Stores the built result; unlike the ErrorInfo overload there is no explicit null check here.
     */
    private void setError(com.obleto.im.server.protocol.protobuf.ErrorInfo.Builder builderForValue) {
        this.error_ = (ErrorInfo) builderForValue.build();
    }

    private void mergeError(ErrorInfo value) {
        // An absent or default error is simply replaced; otherwise the fields of value are merged
        // over a copy of the current error, and buildPartial returns it without an initialization
        // check.
        if (this.error_ == null || this.error_ == ErrorInfo.getDefaultInstance()) {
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
        // Encodes the string again and returns a new ByteString on every call.
        return ByteString.copyFromUtf8(this.msgId_);
    }

    private void setMsgId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.msgId_ = value;
    }

    private void setMsgIdBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before decoding them into the string.
        checkByteStringIsUtf8(value);
        this.msgId_ = value.toStringUtf8();
    }

    private void clearMsgId() {
        // Resets to the default instance's value, the empty string.
        this.msgId_ = getDefaultInstance().getMsgId();
    }

    public long getSendTime() {
        return this.sendTime_;
    }

    private void setSendTime(long value) {
        this.sendTime_ = value;
    }

    private void clearSendTime() {
        this.sendTime_ = 0;
    }

    public ByteString getImMessage() {
        return this.imMessage_;
    }

    private void setImMessage(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.imMessage_ = value;
    }

    private void clearImMessage() {
        this.imMessage_ = getDefaultInstance().getImMessage();
    }

    /**
     * Skips default-valued fields, so a message with all defaults writes zero bytes; the
     * conditions must match getSerializedSize or the length prefixes written for this message go
     * wrong.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.error_ != null) {
            output.writeMessage(1, getError());
        }
        if (!this.msgId_.isEmpty()) {
            output.writeString(2, getMsgId());
        }
        if (this.sendTime_ != 0) {
            // Written as an unsigned varint, so a negative send time such as -1 takes 10 bytes
            // plus the 1-byte tag.
            output.writeUInt64(3, this.sendTime_);
        }
        if (!this.imMessage_.isEmpty()) {
            output.writeBytes(4, this.imMessage_);
        }
    }

    public int getSerializedSize() {
        // -1 marks the size as not yet computed; after the first call the cached value is
        // returned.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.error_ != null) {
            size = 0 + CodedOutputStream.computeMessageSize(1, getError());
        }
        if (!this.msgId_.isEmpty()) {
            // For example msgId "abc" adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
            size += CodedOutputStream.computeStringSize(2, getMsgId());
        }
        if (this.sendTime_ != 0) {
            size += CodedOutputStream.computeUInt64Size(3, this.sendTime_);
        }
        if (!this.imMessage_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(4, this.imMessage_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parseFrom overloads pass DEFAULT_INSTANCE as the prototype from which the base class
     * creates the new message.
     */
    public static MsgP2pRecvAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (MsgP2pRecvAck) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MsgP2pRecvAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MsgP2pRecvAck) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MsgP2pRecvAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (MsgP2pRecvAck) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MsgP2pRecvAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (MsgP2pRecvAck) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MsgP2pRecvAck parseFrom(InputStream input) throws IOException {
        return (MsgP2pRecvAck) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MsgP2pRecvAck parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MsgP2pRecvAck) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * follow each other on one stream.
     */
    public static MsgP2pRecvAck parseDelimitedFrom(InputStream input) throws IOException {
        return (MsgP2pRecvAck) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MsgP2pRecvAck parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MsgP2pRecvAck) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MsgP2pRecvAck parseFrom(CodedInputStream input) throws IOException {
        return (MsgP2pRecvAck) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MsgP2pRecvAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (MsgP2pRecvAck) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MsgP2pRecvAck prototype) {
        // Starts from an empty builder and copies in the prototype's fields through mergeFrom.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Dispatch point through which the GeneratedMessageLite base class asks for instances,
     * builders, merging, parsing and the parser.
     */
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MsgP2pRecvAck();
            case IS_INITIALIZED:
                // a non-null result marks the message as initialized
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                MsgP2pRecvAck other = (MsgP2pRecvAck) arg1;
                // Each field passes presence flags to the visitor: a non-empty string, a non-zero
                // long, and for bytes a reference other than ByteString.EMPTY.
                this.error_ = (ErrorInfo) visitor.visitMessage(this.error_, other.error_);
                this.msgId_ = visitor.visitString(!this.msgId_.isEmpty(), this.msgId_, !other.msgId_.isEmpty(), other.msgId_);
                this.sendTime_ = visitor.visitLong(this.sendTime_ != 0, this.sendTime_, other.sendTime_ != 0, other.sendTime_);
                this.imMessage_ = visitor.visitByteString(this.imMessage_ != ByteString.EMPTY, this.imMessage_, other.imMessage_ != ByteString.EMPTY, other.imMessage_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 0 means the input is exhausted.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // A repeated error field merges into the existing error rather than
                            // replacing it: the old value becomes a builder and the new one is
                            // merged on top.
                            ErrorInfo.Builder subBuilder = this.error_ != null ? (ErrorInfo.Builder) this.error_.toBuilder() : null;
                            this.error_ = (ErrorInfo) input.readMessage(ErrorInfo.parser(), extensionRegistryLite);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.error_);
                                this.error_ = (ErrorInfo) subBuilder.buildPartial();
                            }
                        } else if (tag == 18) {
                            this.msgId_ = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            this.sendTime_ = input.readUInt64();
                        } else if (tag == 34) {
                            this.imMessage_ = input.readBytes();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The exception goes to TryCatchAspect first and is then rethrown inside a
                        // RuntimeException that carries the partly filled message.
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, null, e);
                        TryCatchAspect.aspectOf().handleException(joinPoint);
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, null, e);
                        TryCatchAspect.aspectOf().handleException(joinPoint);
                        // Other I/O failures are converted to InvalidProtocolBufferException with
                        // the same message text, so both catch branches hand the same type to the
                        // caller.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed data has been merged into this; the returned value is not the result.
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The check is repeated inside the lock so two threads racing here create only one
                // parser.
                if (PARSER == null) {
                    synchronized (MsgP2pRecvAck.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static MsgP2pRecvAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MsgP2pRecvAck> parser() {
        // Goes through GET_PARSER, so it shares the lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Builds the two join-point descriptors used by the catch blocks in MERGE_FROM_STREAM.
     */
    private static final void ajc$preClinit() {
        Factory factory = new Factory("MsgP2pRecvAck.java", MsgP2pRecvAck.class);
        ajc$tjp_0 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.MsgP2pRecvAck", "com.google.protobuf.InvalidProtocolBufferException", "e"), 646);
        ajc$tjp_1 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.MsgP2pRecvAck", "java.io.IOException", "e"), 648);
    }
}
