/*
 * Holds an error reply made of an integer code and a byte-string message, and reads and writes it
 * in the protocol-buffer wire format as field 1 and field 2. The static parse methods hand the
 * shared, frozen default instance to the base class. The base class then calls dynamicMethod back
 * to make a fresh instance, merge bytes from a stream and fetch the parser. Fields change only
 * through the private setters, which the nested Builder calls after copyOnWrite, so the default
 * instance itself stays unchanged.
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

public final class ErrorInfo extends GeneratedMessageLite<ErrorInfo, ErrorInfo.Builder> implements ErrorInfoOrBuilder
{
    public static final int ERROR_CODE_FIELD_NUMBER = 1;
    public static final int ERROR_MSG_FIELD_NUMBER = 2;
    private static final ErrorInfo DEFAULT_INSTANCE = new ErrorInfo();
    /**
     * Created lazily on the first GET_PARSER request; volatile so the double-checked lock in
     * dynamicMethod publishes a fully built parser.
     */
    private static volatile Parser<ErrorInfo> PARSER;
    /**
     * Static parts describing the two catch clauses of the stream merge, filled by ajc$preClinit
     * and passed to TryCatchAspect when a read fails.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * Zero and the empty byte string are the field defaults, and neither is written to the wire.
     */
    private int errorCode_;
    private ByteString errorMsg_ = ByteString.EMPTY;

    private void clearErrorCode() {
        this.errorCode_ = 0;
    }

    private void clearErrorMsg() {
        // Resets to the default instance's message, which is ByteString.EMPTY.
        this.errorMsg_ = getDefaultInstance().getErrorMsg();
    }

    public static ErrorInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The builder begins on the shared default instance; copyOnWrite in each builder setter
        // replaces it before any write.
        return (Builder)DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a varint length prefix and then that many bytes as one message, so several messages
     * can follow each other in one stream.
     */
    public static ErrorInfo parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ErrorInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ErrorInfo)parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ErrorInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setErrorCode(int value) {
        this.errorCode_ = value;
    }

    private void setErrorMsg(ByteString value) {
        // A null message is refused with NullPointerException and the old value is kept.
        if (value != null) {
            this.errorMsg_ = value;
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ErrorInfo();
            case IS_INITIALIZED:
                // No field is required, so the check can only succeed; the non-null default
                // instance is returned as the positive answer.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Both fields already hold immutable values, so there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ErrorInfo other = (ErrorInfo) arg1;
                // For each field the visitor is told whether this and the other message hold a
                // non-default value; the message field's presence is judged by identity with
                // ByteString.EMPTY.
                this.errorCode_ = visitor.visitInt(this.errorCode_ != 0, this.errorCode_, other.errorCode_ != 0, other.errorCode_);
                this.errorMsg_ = visitor.visitByteString(this.errorMsg_ != ByteString.EMPTY, this.errorMsg_, other.errorMsg_ != ByteString.EMPTY, other.errorMsg_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left three bits plus the wire type: 8
                        // is field 1 as a varint (1<<3|0), 18 is field 2 length-delimited
                        // (2<<3|2), and 0 means the input ended.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.errorCode_ = input.readInt32();
                                break;
                            case 18:
                                this.errorMsg_ = input.readBytes();
                                break;
                            default:
                                // Unknown fields are skipped so the message stays readable;
                                // skipField returns false on an end-group tag, which ends the
                                // loop.
                                if (input.skipField(tag)) {
                                    break;
                                }
                                done = true;
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // report the exception to the try/catch aspect before rethrowing
                        TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_0, this, null, e));
                        // After TryCatchAspect has been told of the failure, the partly filled
                        // message is attached to the exception, and the exception is wrapped in
                        // RuntimeException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_1, this, null, e2));
                        // Other I/O failures become an InvalidProtocolBufferException carrying the
                        // same text and are then handled like the case above.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable e3) {
                        throw e3;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The lock is taken only while PARSER is still null, so one parser is built and
                // then reused.
                if (PARSER == null) {
                    synchronized (ErrorInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached after a stream merge and for GET_DEFAULT_INSTANCE, both of which return the
        // shared default instance.
        return DEFAULT_INSTANCE;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public ByteString getErrorMsg() {
        return this.errorMsg_;
    }

    public int getSerializedSize() {
        // -1 marks a size not yet computed; once stored, the value is returned on later calls.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.errorCode_ != 0) {
            // Example: code 5 gives 1 tag byte plus 1 varint byte, which is 2. A 3-byte message
            // adds 1 tag byte, 1 length byte and 3 data bytes, which is 5, for a total of 7. A
            // negative code takes 10 varint bytes, so 11 for field 1.
            size = 0 + CodedOutputStream.computeInt32Size(1, this.errorCode_);
        }
        if (!this.errorMsg_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(2, this.errorMsg_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in field-number order and skipped under the same tests as
        // getSerializedSize, so the written length matches the computed size.
        if (this.errorCode_ != 0) {
            output.writeInt32(1, this.errorCode_);
        }
        if (!this.errorMsg_.isEmpty()) {
            output.writeBytes(2, this.errorMsg_);
        }
    }

    static {
        // Freezes the shared default so builders started from it must copy before writing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Builder newBuilder(ErrorInfo prototype) {
        // Copies each set field of prototype onto a fresh builder.
        return (Builder)((Builder)DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static ErrorInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ErrorInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ErrorInfo) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ErrorInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ErrorInfo) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ErrorInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ErrorInfo) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ErrorInfo parseFrom(InputStream input) throws IOException {
        return (ErrorInfo) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ErrorInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ErrorInfo) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ErrorInfo parseFrom(CodedInputStream input) throws IOException {
        return (ErrorInfo) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ErrorInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ErrorInfo) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Private: in the code shown, instances come only from DEFAULT_INSTANCE and
     * NEW_MUTABLE_INSTANCE.
     */
    private ErrorInfo() {
    }

    static {
        // Static initializers run in textual order, so this runs after DEFAULT_INSTANCE is built
        // and frozen; the static parts are needed only when a read fails.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ErrorInfo.java", ErrorInfo.class);
        // Each static part records a catch clause by declaring class, caught type and variable
        // name.
        ajc$tjp_0 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.ErrorInfo", "com.google.protobuf.InvalidProtocolBufferException", "e"), 338);
        ajc$tjp_1 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.ErrorInfo", "java.io.IOException", "e"), 340);
    }

    /**
     * Mutable wrapper around one ErrorInfo; each setter and clear calls copyOnWrite first, so the
     * write goes to a private copy rather than a shared instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<ErrorInfo, Builder> implements ErrorInfoOrBuilder
    {
        private Builder() {
            super(ErrorInfo.DEFAULT_INSTANCE);
        }

        public Builder clearErrorCode() {
            copyOnWrite();
            ((ErrorInfo) this.instance).clearErrorCode();
            return this;
        }

        public Builder clearErrorMsg() {
            copyOnWrite();
            ((ErrorInfo) this.instance).clearErrorMsg();
            return this;
        }

        public int getErrorCode() {
            // Getters read the current instance without copying it.
            return this.instance.getErrorCode();
        }

        public ByteString getErrorMsg() {
            return this.instance.getErrorMsg();
        }

        public Builder setErrorCode(int value) {
            copyOnWrite();
            ((ErrorInfo) this.instance).setErrorCode(value);
            return this;
        }

        public Builder setErrorMsg(ByteString value) {
            copyOnWrite();
            ((ErrorInfo) this.instance).setErrorMsg(value);
            return this;
        }
    }
}
