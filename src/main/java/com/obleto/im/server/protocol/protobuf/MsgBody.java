/*
 * MsgBody is an immutable protobuf-lite message with four fields: a byte body, a UTF-8 recipient
 * string, a UTF-8 recipient-type string, and extra bytes. A caller fills a Builder, which changes
 * a private working instance through the private setters. Bytes become a message through the
 * parseFrom overloads, which delegate to GeneratedMessageLite, and the library then calls
 * dynamicMethod to create instances and read tags. writeTo and getSerializedSize write or size
 * only the non-empty fields. A parse failure is passed to TryCatchAspect and rethrown wrapped in a
 * RuntimeException.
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
 * Instances made through the Builder or a parser only change while being filled; DEFAULT_INSTANCE
 * is made immutable once in the static block and shared by every clear call and parser.
 */
public final class MsgBody extends GeneratedMessageLite<MsgBody, MsgBody.Builder> implements MsgBodyOrBuilder {
  private MsgBody() {
  }
  public static final int BODY_FIELD_NUMBER = 1;
  /**
   * Starts as ByteString.EMPTY, so an unset body is never null and writeTo skips it.
   */
  private ByteString body_ = ByteString.EMPTY;
  /**
   * <pre>
   * 消息内容
   * </pre>
   *
   * <code>bytes body = 1;</code>
   */
  public ByteString getBody() {
    return body_;
  }
  /**
   * <pre>
   * 消息内容
   * </pre>
   *
   * <code>bytes body = 1;</code>
   */
  private void setBody(ByteString value) {
    // Null is rejected with a NullPointerException, so body_ can never become null and the isEmpty
    // checks in writeTo and getSerializedSize stay safe.
    if (value == null) {
    throw new NullPointerException();
  }
  
    body_ = value;
  }
  /**
   * <pre>
   * 消息内容
   * </pre>
   *
   * <code>bytes body = 1;</code>
   */
  private void clearBody() {
    
    // Resets to the default instance's value, which is ByteString.EMPTY, so a cleared field is not
    // written.
    body_ = getDefaultInstance().getBody();
  }

  public static final int TO_FIELD_NUMBER = 2;
  private String to_ = "";
  /**
   * <pre>
   * 接收者
   * </pre>
   *
   * <code>string to = 2;</code>
   */
  public String getTo() {
    return to_;
  }
  /**
   * <pre>
   * 接收者
   * </pre>
   *
   * <code>string to = 2;</code>
   */
  public ByteString
      getToBytes() {
    // Encodes to_ as UTF-8 afresh on every call; nothing is cached, so each call allocates a new
    // ByteString.
    return ByteString.copyFromUtf8(to_);
  }
  /**
   * <pre>
   * 接收者
   * </pre>
   *
   * <code>string to = 2;</code>
   */
  private void setTo(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    to_ = value;
  }
  /**
   * <pre>
   * 接收者
   * </pre>
   *
   * <code>string to = 2;</code>
   */
  private void clearTo() {
    
    to_ = getDefaultInstance().getTo();
  }
  /**
   * <pre>
   * 接收者
   * </pre>
   *
   * <code>string to = 2;</code>
   */
  private void setToBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Throws IllegalArgumentException for bytes that are not valid UTF-8, before to_ is touched, so
  // a bad value leaves the old recipient in place.
  checkByteStringIsUtf8(value);
    
    to_ = value.toStringUtf8();
  }

  public static final int TO_TYPE_FIELD_NUMBER = 3;
  private String toType_ = "";
  /**
   * <pre>
   * 接收者类型
   * </pre>
   *
   * <code>string to_type = 3;</code>
   */
  public String getToType() {
    return toType_;
  }
  /**
   * <pre>
   * 接收者类型
   * </pre>
   *
   * <code>string to_type = 3;</code>
   */
  public ByteString
      getToTypeBytes() {
    return ByteString.copyFromUtf8(toType_);
  }
  /**
   * <pre>
   * 接收者类型
   * </pre>
   *
   * <code>string to_type = 3;</code>
   */
  private void setToType(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    toType_ = value;
  }
  /**
   * <pre>
   * 接收者类型
   * </pre>
   *
   * <code>string to_type = 3;</code>
   */
  private void clearToType() {
    
    toType_ = getDefaultInstance().getToType();
  }
  /**
   * <pre>
   * 接收者类型
   * </pre>
   *
   * <code>string to_type = 3;</code>
   */
  private void setToTypeBytes(
      ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    toType_ = value.toStringUtf8();
  }

  /**
   * This field has no description in its schema comment, unlike the three fields above it.
   */
  public static final int ADDITIONAL_FIELD_NUMBER = 4;
  private ByteString additional_ = ByteString.EMPTY;
  /**
   * <code>bytes additional = 4;</code>
   */
  public ByteString getAdditional() {
    return additional_;
  }
  /**
   * <code>bytes additional = 4;</code>
   */
  private void setAdditional(ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    additional_ = value;
  }
  /**
   * <code>bytes additional = 4;</code>
   */
  private void clearAdditional() {
    
    additional_ = getDefaultInstance().getAdditional();
  }

  /**
   * Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite, which creates a fresh
   * instance and fills it through the MERGE_FROM_STREAM case of dynamicMethod.
   */
  public static MsgBody parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static MsgBody parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MsgBody parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static MsgBody parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return  GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MsgBody parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static MsgBody parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then exactly that many bytes, so several messages can
   * follow each other on one stream.
   */
  public static MsgBody parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MsgBody parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MsgBody parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static MsgBody parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * The builder wraps its own copy, so changes never reach the shared DEFAULT_INSTANCE.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(MsgBody prototype) {
    // Fields that are non-empty in prototype overwrite the builder's fields; empty ones are left
    // alone, following the presence rules in the VISIT case.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code MsgBody}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        MsgBody, Builder> implements
      MsgBodyOrBuilder {
    // Construct using com.obleto.im.server.protocol.protobuf.MsgBody.newBuilder()
    private Builder() {
      // Begins from the default instance; the first setter's copyOnWrite replaces it with a
      // mutable copy.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>bytes body = 1;</code>
     */
    public ByteString getBody() {
      return instance.getBody();
    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>bytes body = 1;</code>
     */
    public Builder setBody(ByteString value) {
      // copyOnWrite runs before every change, so a message already returned by build() is copied
      // rather than changed by later setter calls.
      copyOnWrite();
      instance.setBody(value);
      return this;
    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>bytes body = 1;</code>
     */
    public Builder clearBody() {
      copyOnWrite();
      instance.clearBody();
      return this;
    }

    /**
     * <pre>
     * 接收者
     * </pre>
     *
     * <code>string to = 2;</code>
     */
    public String getTo() {
      return instance.getTo();
    }
    /**
     * <pre>
     * 接收者
     * </pre>
     *
     * <code>string to = 2;</code>
     */
    public ByteString
        getToBytes() {
      return instance.getToBytes();
    }
    /**
     * <pre>
     * 接收者
     * </pre>
     *
     * <code>string to = 2;</code>
     */
    public Builder setTo(
        String value) {
      copyOnWrite();
      instance.setTo(value);
      return this;
    }
    /**
     * <pre>
     * 接收者
     * </pre>
     *
     * <code>string to = 2;</code>
     */
    public Builder clearTo() {
      copyOnWrite();
      instance.clearTo();
      return this;
    }
    /**
     * <pre>
     * 接收者
     * </pre>
     *
     * <code>string to = 2;</code>
     */
    public Builder setToBytes(
        ByteString value) {
      copyOnWrite();
      // The UTF-8 check happens inside instance.setToBytes, after copyOnWrite, so bad bytes throw
      // while the builder's earlier value stays in place.
      instance.setToBytes(value);
      return this;
    }

    /**
     * <pre>
     * 接收者类型
     * </pre>
     *
     * <code>string to_type = 3;</code>
     */
    public String getToType() {
      return instance.getToType();
    }
    /**
     * <pre>
     * 接收者类型
     * </pre>
     *
     * <code>string to_type = 3;</code>
     */
    public ByteString
        getToTypeBytes() {
      return instance.getToTypeBytes();
    }
    /**
     * <pre>
     * 接收者类型
     * </pre>
     *
     * <code>string to_type = 3;</code>
     */
    public Builder setToType(
        String value) {
      copyOnWrite();
      instance.setToType(value);
      return this;
    }
    /**
     * <pre>
     * 接收者类型
     * </pre>
     *
     * <code>string to_type = 3;</code>
     */
    public Builder clearToType() {
      copyOnWrite();
      instance.clearToType();
      return this;
    }
    /**
     * <pre>
     * 接收者类型
     * </pre>
     *
     * <code>string to_type = 3;</code>
     */
    public Builder setToTypeBytes(
        ByteString value) {
      copyOnWrite();
      instance.setToTypeBytes(value);
      return this;
    }

    /**
     * <code>bytes additional = 4;</code>
     */
    public ByteString getAdditional() {
      return instance.getAdditional();
    }
    /**
     * <code>bytes additional = 4;</code>
     */
    public Builder setAdditional(ByteString value) {
      copyOnWrite();
      instance.setAdditional(value);
      return this;
    }
    /**
     * <code>bytes additional = 4;</code>
     */
    public Builder clearAdditional() {
      copyOnWrite();
      instance.clearAdditional();
      return this;
    }
  }
  /**
   * The lite runtime sends its per-type operations here instead of using reflection; arg0 and arg1
   * mean different things in each case.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
      switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MsgBody();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Merging: byte fields count as set when their reference is not ByteString.EMPTY, strings
      // when non-empty, and the visitor chooses which value each field keeps.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        MsgBody other = (MsgBody) arg1;
        body_ = visitor.visitByteString(
            body_ != ByteString.EMPTY,
            body_,
            other.body_ != ByteString.EMPTY,
            other.body_);
        to_ = visitor.visitString(
            !to_.isEmpty(),
            to_,
            !other.to_.isEmpty(),
            other.to_);
        toType_ = visitor.visitString(
            !toType_.isEmpty(),
            toType_,
            !other.toType_.isEmpty(),
            other.toType_);
        additional_ = visitor.visitByteString(
            additional_ != ByteString.EMPTY,
            additional_,
            other.additional_ != ByteString.EMPTY,
            other.additional_);
        return this;
      }
      // Reads tags until end of input or an end-group tag; a later occurrence of a field
      // overwrites an earlier one.
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // A tag is the field number shifted left three bits OR'd with the wire type;
            // length-delimited fields use type 2, so field 1 is 1<<3|2 = 10, field 2 is 18, field
            // 3 is 26, field 4 is 34.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {

                body_ = input.readBytes();
                break;
              }
              case 18: {
                // Text fields are rejected with InvalidProtocolBufferException when their bytes
                // are not valid UTF-8, and the handler below then runs.
                String s = input.readStringRequireUtf8();

                to_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                toType_ = s;
                break;
              }
              case 34: {

                additional_ = input.readBytes();
                break;
              }
              default: {
                // Unknown fields are skipped and dropped; skipField returns false on an end-group
                // tag, which also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The exception is passed to TryCatchAspect first, then rethrown with this partly filled
          // message attached as the unfinished message.
          JoinPoint point = Factory.makeJP(parseExceptionPoint, this, null, e);
          TryCatchAspect.aspectOf().handleException(point);
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          JoinPoint point = Factory.makeJP(ioExceptionPoint, this, null, e);
          TryCatchAspect.aspectOf().handleException(point);
          // Plain I/O errors are turned into InvalidProtocolBufferException, so callers see a
          // single parse exception type inside the RuntimeException.
          throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // A finished MERGE_FROM_STREAM falls through to here and returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER builds the parser once, even when several
        // threads ask for it at the same time.
        if (PARSER == null) {    synchronized (MsgBody.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<MsgBody>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      }
      // Any other MethodToInvoke value is not supported by this message.
      throw new UnsupportedOperationException();
  }

  public int getSerializedSize() {
    // The value -1 means not yet computed; once computed, the size is cached because the message
    // no longer changes.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Sizes are tag plus length prefix plus data; for example, a 3-byte body costs 1+1+3 = 5 and
    // to = "ab" costs 1+1+2 = 4, so a message with only those fields has a size of 9.
    if (!body_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(1, body_);
    }
    if (!to_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(2, getTo());
    }
    if (!toType_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(3, getToType());
    }
    if (!additional_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(4, additional_);
    }
    // This cached size must match what writeTo writes, so both check the same fields in the same
    // order.
    memoizedSerializedSize = size;
    return size;
  }

  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Empty fields are left out, as proto3 does with defaults; a reader then sees the same empty
    // values.
    if (!body_.isEmpty()) {
      output.writeBytes(1, body_);
    }
    if (!to_.isEmpty()) {
      output.writeString(2, getTo());
    }
    if (!toType_.isEmpty()) {
      output.writeString(3, getToType());
    }
    if (!additional_.isEmpty()) {
      output.writeBytes(4, additional_);
    }
  }

  private static final MsgBody DEFAULT_INSTANCE;
  static {
    // Runs before DEFAULT_INSTANCE is created, so the join-point static parts exist before any
    // parse handler can use them.
    initJoinPoints();
    DEFAULT_INSTANCE = new MsgBody();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Created lazily in the GET_PARSER case; volatile makes the double-checked locking there
   * correct.
   */
  private static volatile Parser<MsgBody> PARSER;
  private static JoinPoint.StaticPart parseExceptionPoint;
  private static JoinPoint.StaticPart ioExceptionPoint;
  private static void initJoinPoints() {
    Factory factory = new Factory("MsgBody.java", com.obleto.im.server.protocol.protobuf.MsgBody.class);
    // Describes each catch clause of MERGE_FROM_STREAM, so the join points built there carry the
    // exception type and variable name.
    parseExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.MsgBody", "com.google.protobuf.InvalidProtocolBufferException", "e"), 626);
    ioExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.MsgBody", "java.io.IOException", "e"), 628);
  }

  /**
   * Its fields are all empty, and the clear methods reset each field to the value held here.
   */
  public static MsgBody getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static com.google.protobuf.Parser<MsgBody> parser() {
    // Returns the parser from the GET_PARSER case, creating it on the first call.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
