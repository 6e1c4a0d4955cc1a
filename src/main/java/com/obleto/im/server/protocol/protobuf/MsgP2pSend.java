/*
 * Holds one peer-to-peer send request as a protobuf-lite message with three UTF-8 string fields
 * (recipient, user type and message id) and one opaque byte field carrying the inner IM message.
 * Callers cannot change an instance directly, because the setters are private and are reached only
 * through Builder, which copies the wrapped instance before each change. The static parseFrom
 * overloads build new instances from bytes. GeneratedMessageLite drives serialization, merging and
 * parsing by calling back into writeTo, getSerializedSize and dynamicMethod, whose stream-merge
 * branch fills the fields tag by tag and reports parse failures to TryCatchAspect through join
 * points set up in the static initializer.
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

/**
 * Protobuf type {@code MsgP2pSend}
 */
public final class MsgP2pSend extends
        GeneratedMessageLite<MsgP2pSend, MsgP2pSend.Builder> implements
        MsgP2pSendOrBuilder {
    /**
     * Private, so instances come only from the static initializer, NEW_MUTABLE_INSTANCE and
     * parsing, and every field starts at its empty default.
     */
    private MsgP2pSend() {
    }

    /**
     * Field number 1, which with wire type 2 forms tag 10 (1 << 3 | 2) in the stream-merge branch.
     */
    public static final int TO_FIELD_NUMBER = 1;
    /**
     * Never null, because the setters reject null and the parser stores only decoded strings, so
     * writeTo and getSerializedSize call isEmpty without a check.
     */
    private String to_ = "";

    public String getTo() {
        return to_;
    }

    public ByteString
    getToBytes() {
        // Encodes the string into a new ByteString on every call, so each call pays the UTF-8
        // encoding cost again.
        return ByteString.copyFromUtf8(to_);
    }

    /**
     * Only Builder.setTo reaches this, after copyOnWrite, so the instance being changed is never
     * one already handed out.
     */
    private void setTo(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        to_ = value;
    }

    private void setToBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws IllegalArgumentException for bytes that are not valid UTF-8 and leaves to_
        // unchanged.
        checkByteStringIsUtf8(value);
        to_ = value.toStringUtf8();

    }

    private void clearTo() {

        // Resets to the default instance's value, the empty string, so writeTo omits the field
        // again.
        to_ = getDefaultInstance().getTo();
    }

    /**
     * Field 2, read as tag 18 (2 << 3 | 2).
     */
    public static final int USER_TYPE_FIELD_NUMBER = 2;
    private String userType_ = "";

    public String getUserType() {
        return userType_;
    }

    public ByteString
    getUserTypeBytes() {
        return ByteString.copyFromUtf8(userType_);
    }

    private void setUserType(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        userType_ = value;
    }

    private void setUserTypeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        userType_ = value.toStringUtf8();

    }

    private void clearUserType() {

        userType_ = getDefaultInstance().getUserType();
    }

    /**
     * Field 3, read as tag 26 (3 << 3 | 2).
     */
    public static final int MSG_ID_FIELD_NUMBER = 3;
    private String msgId_ = "";

    public String getMsgId() {
        return msgId_;
    }

    public ByteString
    getMsgIdBytes() {
        return ByteString.copyFromUtf8(msgId_);
    }

    private void setMsgId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        msgId_ = value;
    }

    private void setMsgIdBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        msgId_ = value.toStringUtf8();

    }

    private void clearMsgId() {

        msgId_ = getDefaultInstance().getMsgId();
    }

    /**
     * Field 4, read as tag 34 (4 << 3 | 2), and its bytes are stored as given, with no UTF-8
     * check, unlike the three string fields.
     */
    public static final int IM_MESSAGE_FIELD_NUMBER = 4;
    private ByteString imMessage_ = ByteString.EMPTY;

    public ByteString getImMessage() {
        return imMessage_;
    }

    private void setImMessage(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }

        imMessage_ = value;
    }

    private void clearImMessage() {

        imMessage_ = getDefaultInstance().getImMessage();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields holding the empty default are skipped, so a message with all fields empty
        // serializes to zero bytes, and fields are written in order 1 to 4.
        if (!to_.isEmpty()) {
            output.writeString(1, getTo());
        }
        if (!userType_.isEmpty()) {
            output.writeString(2, getUserType());
        }
        if (!msgId_.isEmpty()) {
            output.writeString(3, getMsgId());
        }
        if (!imMessage_.isEmpty()) {
            output.writeBytes(4, imMessage_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation and the cached value is
        // returned after that, which holds only because a built message's fields no longer change.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each term counts the tag, the length varint and the payload, so to_ = "ab" adds 1 + 1 +
        // 2 = 4 bytes.
        if (!to_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getTo());
        }
        if (!userType_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getUserType());
        }
        if (!msgId_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getMsgId());
        }
        if (!imMessage_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(4, imMessage_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static MsgP2pSend parseFrom(
            ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Every parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the
        // prototype, which leads into dynamicMethod's NEW_MUTABLE_INSTANCE and MERGE_FROM_STREAM
        // branches.
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MsgP2pSend parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MsgP2pSend parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MsgP2pSend parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MsgP2pSend parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MsgP2pSend parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MsgP2pSend parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read back to back from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MsgP2pSend parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MsgP2pSend parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MsgP2pSend parseFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the shared empty instance, which the builder copies before its first change,
        // so DEFAULT_INSTANCE itself never changes.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MsgP2pSend prototype) {
        // The merge goes through the VISIT branch, which copies the prototype's non-empty fields
        // onto the empty starting state.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code MsgP2pSend}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MsgP2pSend, Builder> implements
            MsgP2pSendOrBuilder {
        // Construct using com.obleto.im.server.protocol.protobuf.MsgP2pSend.newBuilder()
        private Builder() {
            // The builder starts out wrapping the shared default instance, which is why every
            // mutator below calls copyOnWrite first.
            super(DEFAULT_INSTANCE);
        }


        public String getTo() {
            return instance.getTo();
        }

        public ByteString
        getToBytes() {
            return instance.getToBytes();
        }

        public Builder setTo(
                String value) {
            // copyOnWrite has to come before the change, or the write would land in an instance
            // that a built message or the default instance may share.
            copyOnWrite();
            instance.setTo(value);
            return this;
        }

        public Builder setToBytes(
                ByteString value) {
            copyOnWrite();
            instance.setToBytes(value);
            return this;
        }

        public Builder clearTo() {
            copyOnWrite();
            instance.clearTo();
            return this;
        }

        public String getUserType() {
            return instance.getUserType();
        }

        public ByteString
        getUserTypeBytes() {
            return instance.getUserTypeBytes();
        }

        public Builder setUserType(
                String value) {
            copyOnWrite();
            instance.setUserType(value);
            return this;
        }

        public Builder setUserTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUserTypeBytes(value);
            return this;
        }

        public Builder clearUserType() {
            copyOnWrite();
            instance.clearUserType();
            return this;
        }

        public String getMsgId() {
            return instance.getMsgId();
        }

        public ByteString
        getMsgIdBytes() {
            return instance.getMsgIdBytes();
        }

        public Builder setMsgId(
                String value) {
            copyOnWrite();
            instance.setMsgId(value);
            return this;
        }

        public Builder setMsgIdBytes(
                ByteString value) {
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
    /**
     * GeneratedMessageLite uses this one dispatch point for creation, merging, parsing and parser
     * lookup. Each case returns directly except MERGE_FROM_STREAM, which falls through.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {


        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh mutable instance for parsing and copyOnWrite to fill.
                return new MsgP2pSend();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, since all four fields are immutable strings or
                // ByteStrings.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // For each field the visitor is told whether this message and the other one hold a
                // non-empty value. With the merge visitor, a non-empty value in other replaces
                // this one, so merging {to="a"} with {msgId="m"} yields to="a", msgId="m".
                Visitor visitor = (Visitor) arg0;
                MsgP2pSend other = (MsgP2pSend) arg1;
                to_ = visitor.visitString(
                        !to_.isEmpty(), to_,
                        !other.to_.isEmpty(), other.to_);
                userType_ = visitor.visitString(
                        !userType_.isEmpty(), userType_,
                        !other.userType_.isEmpty(), other.userType_);
                msgId_ = visitor.visitString(
                        !msgId_.isEmpty(), msgId_,
                        !other.msgId_.isEmpty(), other.msgId_);
                imMessage_ = visitor.visitByteString(
                        imMessage_ != ByteString.EMPTY,
                        imMessage_,
                        other.imMessage_ != ByteString.EMPTY,
                        other.imMessage_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which stops the loop through case
                        // 0; any other tag is the field number shifted left by three plus the wire
                        // type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped rather than rejected, and skipField
                                // returning false at an end-group tag also stops reading.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // Fails with InvalidProtocolBufferException on malformed UTF-8,
                                // and a repeated field number overwrites the earlier value, so the
                                // last occurrence wins.
                                String s = input.readStringRequireUtf8();

                                to_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                userType_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                msgId_ = s;
                                break;
                            }
                            case 34: {

                                imMessage_ = input.readBytes();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Reports the failure to TryCatchAspect with this partly filled message before
                    // rethrowing. setUnfinishedMessage attaches the fields read so far, and the
                    // RuntimeException wrapper is needed because dynamicMethod declares no checked
                    // exceptions.
                    JoinPoint point = Factory.makeJP(parseExceptionJoinPoint, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    throw new RuntimeException(
                            e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    JoinPoint point = Factory.makeJP(parseIoExceptionJoinPoint, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    // Plain I/O errors become an InvalidProtocolBufferException with the same
                    // message, so callers see one exception type for any parse failure.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // fall through
            }
            // A successful stream merge also falls through to this case, so that branch returns
            // DEFAULT_INSTANCE rather than this.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking, where the volatile PARSER lets the unlocked read see a
                // fully built parser and the lock makes sure only one parser is created.
                if (PARSER == null) {    synchronized (MsgP2pSend.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }


    private static final MsgP2pSend DEFAULT_INSTANCE;
    static {
        // Has to run first, because the join points must exist before any parse can fail, and the
        // default instance is built right after.
        initJoinPoints();
        MsgP2pSend defaultInstance = new MsgP2pSend();
        DEFAULT_INSTANCE = defaultInstance;
        // Freezes the shared empty instance that builders and parsers start from.
        defaultInstance.makeImmutable();
    }

    public static MsgP2pSend getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MsgP2pSend> PARSER;

    public static Parser<MsgP2pSend> parser() {
        // Goes through dynamicMethod's GET_PARSER branch, which creates the shared parser on first
        // use.
        return DEFAULT_INSTANCE.getParserForType();
    }

    // AspectJ join points reported to TryCatchAspect when parsing fails
    static private JoinPoint.StaticPart parseExceptionJoinPoint;
    static private JoinPoint.StaticPart parseIoExceptionJoinPoint;

    static private void initJoinPoints() {
        // The factory is bound to this class, so each static part describes one of its catch
        // clauses and the exception type that clause catches.
        Factory factory = new Factory("MsgP2pSend.java", MsgP2pSend.class);
        // Describes the InvalidProtocolBufferException catch clause, and the first catch in the
        // stream-merge branch reports it. The next static part does the same for the IOException
        // catch.
        parseExceptionJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.MsgP2pSend", "com.google.protobuf.InvalidProtocolBufferException", "e"), 680);
        parseIoExceptionJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.MsgP2pSend", "java.io.IOException", "e"), 682);
    }
}
