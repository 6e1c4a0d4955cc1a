/*
 * Holds the login response message, with an optional error, a beat time and a login prompt, and
 * converts it to and from the protobuf wire format. Each instance is read-only once built: the
 * public builder copies the instance before every change and then calls the private setters on
 * that copy. Parsing starts from the shared immutable default instance and fills a new mutable
 * instance through dynamicMethod's MERGE_FROM_STREAM case. Fields that hold their default value
 * are left out of both writeTo and getSerializedSize, so the two methods must test the same
 * conditions.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 * 客户端登录响应
 * </pre>
 *
 * Protobuf type {@code LoginAck}
 */
public  final class LoginAck extends
        GeneratedMessageLite<LoginAck, LoginAck.Builder> implements
        // @@protoc_insertion_point(message_implements:LoginAck)
        LoginAckOrBuilder {
    /**
     * Private, so instances come only from the builder, from parsing, or from NEW_MUTABLE_INSTANCE
     * in dynamicMethod.
     */
    private LoginAck() {
    }

    /**
     * Field numbers must match the tags decoded in MERGE_FROM_STREAM, where a tag is the field
     * number times 8 plus the wire type.
     */
    public static final int ERROR_FIELD_NUMBER = 1;
    /**
     * Null means unset, and hasError and writeTo use that to decide presence.
     */
    private ErrorInfo error_;
    /**
     * <code>optional .ErrorInfo error = 1;</code>
     */
    @Override
    public boolean hasError() {
        return error_ != null;
    }
    /**
     * <code>optional .ErrorInfo error = 1;</code>
     */
    @Override
    public ErrorInfo getError() {
        // Callers never receive null here; they use hasError to tell an unset error from an empty
        // one.
        return error_ == null ? ErrorInfo.getDefaultInstance() : error_;
    }
    /**
     * <code>optional .ErrorInfo error = 1;</code>
     */
    private void setError(ErrorInfo value) {
        // Null is rejected, so the field is cleared only through clearError.
        if (value == null) {
            throw new NullPointerException();
        }
        error_ = value;

    }
    /**
     * <code>optional .ErrorInfo error = 1;</code>
     */
    private void setError(
            ErrorInfo.Builder builderForValue) {
        // The builder is built at this point, so later changes to that builder do not reach this
        // message.
        error_ = builderForValue.build();

    }
    /**
     * <code>optional .ErrorInfo error = 1;</code>
     */
    @SuppressWarnings("unused")
    private void mergeError(ErrorInfo value) {
        // An existing non-default error is merged field by field into a copy, so fields set in
        // value overwrite and the rest are kept; otherwise value simply replaces the current one.
        if (error_ != null &&
                error_ != ErrorInfo.getDefaultInstance()) {
            error_ =
                    ErrorInfo.newBuilder(error_).mergeFrom(value).buildPartial();
        } else {
            error_ = value;
        }

    }
    /**
     * <code>optional .ErrorInfo error = 1;</code>
     */
    @SuppressWarnings("unused")
    private void clearError() {  error_ = null;

    }

    public static final int BEAT_TIME_FIELD_NUMBER = 2;
    /**
     * The wire type is unsigned 32-bit but it is held in a Java int, so a value above 2147483647
     * reads as negative; 4294967295 comes back as -1.
     */
    private int beatTime_;
    /**
     * <code>optional uint32 beatTime = 2;</code>
     */
    @Override
    public int getBeatTime() {
        return beatTime_;
    }
    /**
     * <code>optional uint32 beatTime = 2;</code>
     */
    private void setBeatTime(int value) {

        beatTime_ = value;
    }
    /**
     * <code>optional uint32 beatTime = 2;</code>
     */
    @SuppressWarnings("unused")
    private void clearBeatTime() {

        beatTime_ = 0;
    }

    public static final int LOGIN_PROMPT_FIELD_NUMBER = 3;
    /**
     * Same unsigned-in-int rule as beatTime; zero counts as unset and is never written.
     */
    private int loginPrompt_;
    /**
     * <code>optional uint32 loginPrompt = 3;</code>
     */
    @Override
    public int getLoginPrompt() {
        return loginPrompt_;
    }
    /**
     * <code>optional uint32 loginPrompt = 3;</code>
     */
    private void setLoginPrompt(int value) {

        loginPrompt_ = value;
    }
    /**
     * <code>optional uint32 loginPrompt = 3;</code>
     */
    @SuppressWarnings("unused")
    private void clearLoginPrompt() {

        loginPrompt_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in field-number order, and each is skipped when it is null or zero,
        // so an empty message writes no bytes.
        if (error_ != null) {
            output.writeMessage(1, getError());
        }
        if (beatTime_ != 0) {
            // For example, beatTime 30 writes tag byte 16 and then the varint 30, which is two
            // bytes.
            output.writeUInt32(2, beatTime_);
        }
        if (loginPrompt_ != 0) {
            output.writeUInt32(3, loginPrompt_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation, so later calls return the
        // cached size.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // These conditions must stay the same as in writeTo, or the reported size and the written
        // bytes will differ.
        if (error_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(1, getError());
        }
        if (beatTime_ != 0) {
            // For beatTime 30 this adds 2: one byte for tag 16 and one for the value.
            size += CodedOutputStream
                    .computeUInt32Size(2, beatTime_);
        }
        if (loginPrompt_ != 0) {
            size += CodedOutputStream
                    .computeUInt32Size(3, loginPrompt_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static LoginAck parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload passes the default instance as a template to the library, which
        // throws InvalidProtocolBufferException on malformed input.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LoginAck parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LoginAck parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LoginAck parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LoginAck parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginAck parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LoginAck parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // share one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginAck parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LoginAck parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoginAck parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LoginAck.Builder newBuilder() {
        // Starts from the empty default, so every field begins unset or zero.
        return (LoginAck.Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static LoginAck.Builder newBuilder(LoginAck prototype) {
        // Copies the fields of prototype into a fresh builder, using the same merge rules as
        // parsing.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * 客户端登录响应
     * </pre>
     *
     * Protobuf type {@code LoginAck}
     */
    public static final class Builder extends
            // @@protoc_insertion_point(builder_implements:LoginAck)
            GeneratedMessageLite.Builder<
                    LoginAck, Builder> implements
            // @@protoc_insertion_point(builder_implements:LoginAck)
            LoginAckOrBuilder {
        // Construct using .LoginAck.newBuilder()
        private Builder() {
            // The builder wraps a copy of DEFAULT_INSTANCE that it keeps in instance.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>optional .ErrorInfo error = 1;</code>
         */
        @Override
        public boolean hasError() {
            // Getters read instance directly and copy nothing.
            return instance.hasError();
        }
        /**
         * <code>optional .ErrorInfo error = 1;</code>
         */
        @Override
        public ErrorInfo getError() {
            return instance.getError();
        }
        /**
         * <code>optional .ErrorInfo error = 1;</code>
         */
        public Builder setError(ErrorInfo value) {
            // copyOnWrite runs before each change, so a message already returned by build is never
            // changed through this builder.
            copyOnWrite();
            instance.setError(value);
            return this;
        }
        /**
         * <code>optional .ErrorInfo error = 1;</code>
         */
        public Builder setError(
                ErrorInfo.Builder builderForValue) {
            copyOnWrite();
            instance.setError(builderForValue);
            return this;
        }
        /**
         * <code>optional .ErrorInfo error = 1;</code>
         */
        public Builder mergeError(ErrorInfo value) {
            copyOnWrite();
            instance.mergeError(value);
            return this;
        }
        /**
         * <code>optional .ErrorInfo error = 1;</code>
         */
        public Builder clearError() {  copyOnWrite();
            instance.clearError();
            return this;
        }

        /**
         * <code>optional uint32 beatTime = 2;</code>
         */
        @Override
        public int getBeatTime() {
            return instance.getBeatTime();
        }
        /**
         * <code>optional uint32 beatTime = 2;</code>
         */
        public Builder setBeatTime(int value) {
            copyOnWrite();
            instance.setBeatTime(value);
            return this;
        }
        /**
         * <code>optional uint32 beatTime = 2;</code>
         */
        public Builder clearBeatTime() {  copyOnWrite();
            instance.clearBeatTime();
            return this;
        }

        /**
         * <code>optional uint32 loginPrompt = 3;</code>
         */
        @Override
        public int getLoginPrompt() {
            return instance.getLoginPrompt();
        }
        /**
         * <code>optional uint32 loginPrompt = 3;</code>
         */
        public Builder setLoginPrompt(int value) {
            copyOnWrite();
            instance.setLoginPrompt(value);
            return this;
        }
        /**
         * <code>optional uint32 loginPrompt = 3;</code>
         */
        public Builder clearLoginPrompt() {  copyOnWrite();
            instance.clearLoginPrompt();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:LoginAck)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // The library calls this one method for creation, parsing, visiting and parser lookup.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LoginAck();
            }
            case IS_INITIALIZED: {
                // No field here is required, so this case returns a non-null value at once.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs to be frozen because no field holds a collection.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // The visitor combines this message with other field by field; an int is treated
                // as present only when it is non-zero.
                Visitor visitor = (Visitor) arg0;
                LoginAck other = (LoginAck) arg1;
                error_ = visitor.visitMessage(error_, other.error_);
                beatTime_ = visitor.visitInt(beatTime_ != 0 , beatTime_, other.beatTime_ != 0, other.beatTime_);
                loginPrompt_ = visitor.visitInt(loginPrompt_ != 0 , loginPrompt_, other.loginPrompt_ != 0, other.loginPrompt_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tags until the input ends or an end-group tag is skipped.
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the end of the input.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped, so data with newer fields still
                                // parses; skipField returns false on an end-group tag.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 10 is field 1 with length-delimited wire type 2 (1*8+2).
                            case 10: {
                                ErrorInfo.Builder subBuilder = null;
                                // When the error field occurs twice in the input, the second copy
                                // is merged into the first rather than replacing it.
                                if (error_ != null) {
                                    subBuilder = error_.toBuilder();
                                }
                                error_ = input.readMessage(ErrorInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(error_);
                                    error_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // Tag 16 is field 2 as a varint (2*8+0); a repeated occurrence
                            // replaces the earlier value.
                            case 16: {

                                beatTime_ = input.readUInt32();
                                break;
                            }
                            // Tag 24 is field 3 as a varint (3*8+0).
                            case 24: {

                                loginPrompt_ = input.readUInt32();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so parse errors are wrapped in
                    // RuntimeException along with the partly filled message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Parsing falls through to here, since the decoded data is held in this object's
                // fields and not in the return value.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER means only one parser is created,
                // even when several threads ask for it.
                if (PARSER == null) {    synchronized (LoginAck.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<LoginAck>(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Reached for any operation this message does not handle.
        throw new UnsupportedOperationException();
    }



    // @@protoc_insertion_point(class_scope:LoginAck)
    private static final LoginAck DEFAULT_INSTANCE;
    private static volatile Parser<LoginAck> PARSER;
    static {
        // The shared default is made immutable before any use, so handing it out from
        // getDefaultInstance and from the builders is fine.
        DEFAULT_INSTANCE = new LoginAck();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the default instance.
     */
    public static LoginAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }



}
