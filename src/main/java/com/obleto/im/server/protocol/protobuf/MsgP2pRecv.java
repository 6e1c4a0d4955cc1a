/*
 * Holds one message record with four fields (three UTF-8 strings tagged as sender, user type and
 * message id, plus an opaque byte payload) and converts it to and from protobuf wire format on the
 * lite runtime. Outside code cannot change an instance, because the setters are private and are
 * reached only through the nested Builder, which copies its wrapped instance before each change.
 * writeTo and getSerializedSize both skip empty fields. The static parse methods pass
 * DEFAULT_INSTANCE to the runtime, which calls back into dynamicMethod to create, merge and read
 * instances. Read failures go to TryCatchAspect and are rethrown unchecked with the partly filled
 * message attached.
 */
package com.obleto.im.server.protocol.protobuf;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.prirarix.obleto.aop.TryCatchAspect;

import java.io.IOException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 接收点对点消息
 */
public final class MsgP2pRecv extends GeneratedMessageLite<MsgP2pRecv, MsgP2pRecv.Builder> implements MsgP2pRecvOrBuilder {
  /**
   * <pre>
   *发送方
   * </pre>
   *
   * <code>string from = 1;</code>
   */
  public static final int FROM_FIELD_NUMBER = 1;
  /**
   * Never null: it starts as the empty string, and every write path either rejects null or stores
   * a decoded string, so writeTo can call isEmpty without a null check.
   */
  private String from_ = "";

  @Override
  public String getFrom() {
    return from_;
  }

  /**
   * Private, so it is reached only through Builder.setFrom after copyOnWrite; null is rejected
   * before assignment, so the old value survives the exception.
   */
  private void setFrom(String from) {
    if (from == null) {
      throw new NullPointerException();
    }

    from_ = from;
  }
  @Override
  public com.google.protobuf.ByteString
      getFromBytes() {
    // Encodes the stored String again on each call, so each call returns a new ByteString rather
    // than a cached one.
    return com.google.protobuf.ByteString.copyFromUtf8(from_);
  }

  private void clearFrom() {

    // Resets to the default instance's value, the empty string, which writeTo then omits from the
    // output.
    from_ = getDefaultInstance().getFrom();
  }

  private void setFromBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Runs before the assignment so that a payload that is not valid UTF-8 is rejected and from_
    // keeps its previous value.
    checkByteStringIsUtf8(value);

    from_ = value.toStringUtf8();
  }



  /**
   * <pre>
   *用户类型
   * </pre>
   *
   * <code>string user_type = 2;</code>
   */
  public static final int USER_TYPE_FIELD_NUMBER = 2;
  /**
   * Same rules as from_: never null, and an empty value means the field is left out on write.
   */
  private String userType_ = "";

  @Override
  public String getUserType() {
    return userType_;
  }

  private void setUserType(String userType) {
    if (userType == null) {
      throw new NullPointerException();
    }

    userType_ = userType;
  }
  @Override
  public com.google.protobuf.ByteString
      getUserTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(userType_);
  }

  private void clearUserType() {

    userType_ = getDefaultInstance().getUserType();
  }

  private void setUserTypeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    userType_ = value.toStringUtf8();
  }



  /**
   * <pre>
   *消息id
   * </pre>
   *
   * <code>string msg_id = 3;</code>
   */
  public static final int MSG_ID_FIELD_NUMBER = 3;
  /**
   * Same rules as from_: never null, and an empty value means the field is left out on write.
   */
  private String msgId_ = "";

  @Override
  public String getMsgId() {
    return msgId_;
  }

  private void setMsgId(String msgId) {
    if (msgId == null) {
      throw new NullPointerException();
    }

    msgId_ = msgId;
  }
  @Override
  public com.google.protobuf.ByteString
      getMsgIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(msgId_);
  }

  private void clearMsgId() {

    msgId_ = getDefaultInstance().getMsgId();
  }

  private void setMsgIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    msgId_ = value.toStringUtf8();
  }



  /**
   * <pre>
   * 消息内容
   * </pre>
   *
   * <code>bytes im_message = 4;</code>
   */
  public static final int IM_MESSAGE_FIELD_NUMBER = 4;
  /**
   * Starts as the shared empty ByteString; the stored reference is kept as given, with no UTF-8
   * check, since the field is raw bytes.
   */
  private com.google.protobuf.ByteString imMessage_ = com.google.protobuf.ByteString.EMPTY;

  @Override
  public com.google.protobuf.ByteString getImMessage() {
    return imMessage_;
  }

  private void setImMessage(com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }

    // No copy is made; ByteString is immutable in the protobuf library, so sharing the caller's
    // instance is fine.
    imMessage_ = value;
  }

  private void clearImMessage() {

    imMessage_ = getDefaultInstance().getImMessage();
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Fields are written in field-number order, and empty values are skipped, so a reader cannot
    // tell an empty field from an absent one; a message with all four fields empty serializes to
    // zero bytes.
    if (!from_.isEmpty()) {
      output.writeString(1, getFrom());
    }
    if (!userType_.isEmpty()) {
      output.writeString(2, getUserType());
    }
    if (!msgId_.isEmpty()) {
      output.writeString(3, getMsgId());
    }
    if (!imMessage_.isEmpty()) {
      // Uses writeBytes, length-prefixed with no UTF-8 check, unlike the three string fields.
      output.writeBytes(4, imMessage_);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize is kept by the superclass, with -1 meaning not yet computed; the
    // cached value stays correct only because an instance is not changed after it is handed out.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each present field costs its tag, a varint length and the data; for example, from_ = "ab"
    // adds 1 tag byte, 1 length byte and 2 data bytes, giving 4.
    if (!from_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(1, getFrom());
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
    // Stores the total so that later calls, such as one before writeTo to size a buffer, return at
    // once.
    memoizedSerializedSize = size;
    return size;
  }



  public static MsgP2pRecv parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    // The runtime builds a new instance from DEFAULT_INSTANCE and fills it through the
    // MERGE_FROM_STREAM branch of dynamicMethod; the other parseFrom overloads differ only in
    // their input source and optional registry.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MsgP2pRecv parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MsgP2pRecv parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MsgP2pRecv parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MsgP2pRecv parseFrom(java.io.InputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MsgP2pRecv parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MsgP2pRecv parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then only that many bytes, so several messages can be
    // read one after another from one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MsgP2pRecv parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static MsgP2pRecv parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MsgP2pRecv parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Goes through dynamicMethod's NEW_BUILDER case, so the builder starts wrapping the empty
    // default instance.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(MsgP2pRecv prototype) {
    // Starts from the defaults and then merges the prototype, which runs the VISIT case with the
    // merge visitor.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * 接收点对点消息
   *
   * Protobuf type {@code com.obleto.im.server.protocol.protobuf.MsgP2pRecv}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        MsgP2pRecv, Builder>
      implements
      com.obleto.im.server.protocol.protobuf.MsgP2pRecvOrBuilder {
    // Construct using com.obleto.im.server.protocol.protobuf.MsgP2pRecv.newBuilder()
    private Builder() {
      // The builder keeps an internal instance taken from DEFAULT_INSTANCE; every setter below
      // calls copyOnWrite first, so the shared default and any message already built stay
      // unchanged.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *发送方
     * </pre>
     *
     * <code>string from = 1;</code>
     */
    @Override
    public String getFrom() {
      return instance.getFrom();
    }
    /**
     * <pre>
     *发送方
     * </pre>
     *
     * <code>string from = 1;</code>
     */
    public Builder setFrom(String value) {
      // copyOnWrite must come before the instance setter; without it the change could land on an
      // instance that is already shared.
      copyOnWrite();
      instance.setFrom(value);
      return this;
    }
    /**
     * <pre>
     *发送方
     * </pre>
     *
     * <code>string from = 1;</code>
     */
    public Builder clearFrom() {
      copyOnWrite();
      instance.clearFrom();
      return this;
    }
    /**
     * <pre>
     *发送方
     * </pre>
     *
     * <code>string from = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getFromBytes() {
      return instance.getFromBytes();
    }
    /**
     * <pre>
     *发送方
     * </pre>
     *
     * <code>string from = 1;</code>
     */
    public Builder setFromBytes(
        com.google.protobuf.ByteString value) {
      // The UTF-8 check inside instance.setFromBytes happens after the copy, so a rejected value
      // leaves only the builder's own copy unchanged.
      copyOnWrite();
      instance.setFromBytes(value);
      return this;
    }

    /**
     * <pre>
     *用户类型
     * </pre>
     *
     * <code>string user_type = 2;</code>
     */
    @Override
    public String getUserType() {
      return instance.getUserType();
    }
    /**
     * <pre>
     *用户类型
     * </pre>
     *
     * <code>string user_type = 2;</code>
     */
    public Builder setUserType(String value) {
      copyOnWrite();
      instance.setUserType(value);
      return this;
    }
    /**
     * <pre>
     *用户类型
     * </pre>
     *
     * <code>string user_type = 2;</code>
     */
    public Builder clearUserType() {
      copyOnWrite();
      instance.clearUserType();
      return this;
    }
    /**
     * <pre>
     *用户类型
     * </pre>
     *
     * <code>string user_type = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getUserTypeBytes() {
      return instance.getUserTypeBytes();
    }
    /**
     * <pre>
     *用户类型
     * </pre>
     *
     * <code>string user_type = 2;</code>
     */
    public Builder setUserTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUserTypeBytes(value);
      return this;
    }

    /**
     * <pre>
     *消息id
     * </pre>
     *
     * <code>string msg_id = 3;</code>
     */
    @Override
    public String getMsgId() {
      return instance.getMsgId();
    }
    /**
     * <pre>
     *消息id
     * </pre>
     *
     * <code>string msg_id = 3;</code>
     */
    public Builder setMsgId(String value) {
      copyOnWrite();
      instance.setMsgId(value);
      return this;
    }
    /**
     * <pre>
     *消息id
     * </pre>
     *
     * <code>string msg_id = 3;</code>
     */
    public Builder clearMsgId() {
      copyOnWrite();
      instance.clearMsgId();
      return this;
    }
    /**
     * <pre>
     *消息id
     * </pre>
     *
     * <code>string msg_id = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getMsgIdBytes() {
      return instance.getMsgIdBytes();
    }
    /**
     * <pre>
     *消息id
     * </pre>
     *
     * <code>string msg_id = 3;</code>
     */
    public Builder setMsgIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMsgIdBytes(value);
      return this;
    }

    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>bytes im_message = 4;</code>
     */
    @Override
    public com.google.protobuf.ByteString getImMessage() {
      return instance.getImMessage();
    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>bytes im_message = 4;</code>
     */
    public Builder setImMessage(com.google.protobuf.ByteString value) {
      copyOnWrite();
      // A null value throws from the instance setter after the copy, and the builder's earlier
      // payload is kept.
      instance.setImMessage(value);
      return this;
    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>bytes im_message = 4;</code>
     */
    public Builder clearImMessage() {
      copyOnWrite();
      instance.clearImMessage();
      return this;
    }
  }
  @Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // Callback used by the lite runtime for creation, merging, parsing and parser lookup; any
    // MethodToInvoke not listed falls through to the UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Returns a fresh mutable instance with all fields at their empty defaults, which the
        // runtime fills when parsing or building.
        return new MsgP2pRecv();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // No extra work is needed to freeze this type: it holds only Strings and ByteStrings,
        // which are already immutable.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // arg0 is the visitor and arg1 the other message; for each field the visitor gets whether
        // each side is set, meaning non-empty, and chooses the value to keep.
        Visitor visitor = (Visitor) arg0;
        MsgP2pRecv other = (MsgP2pRecv) arg1;
        from_ = visitor.visitString(!from_.isEmpty(), from_,
            !other.from_.isEmpty(), other.from_);
        userType_ = visitor.visitString(!userType_.isEmpty(), userType_,
            !other.userType_.isEmpty(), other.userType_);
        msgId_ = visitor.visitString(!msgId_.isEmpty(), msgId_,
            !other.msgId_.isEmpty(), other.msgId_);
        // For the payload, "set" is a reference test against ByteString.EMPTY rather than isEmpty.
        imMessage_ = visitor.visitByteString(imMessage_ != com.google.protobuf.ByteString.EMPTY, imMessage_, other.imMessage_ != com.google.protobuf.ByteString.EMPTY, other.imMessage_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // A tag is (field number << 3) | wire type, and 0 means end of input, which ends the
            // loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped so that data carrying fields this type does not
                // define still parses; skipField returning false, as for an end-group tag, also
                // stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // 10 = (1 << 3) | 2, field 1 with length-delimited wire type; invalid UTF-8 throws
              // InvalidProtocolBufferException, which the catch below handles.
              case 10: {
                String s = input.readStringRequireUtf8();

                from_ = s;
                break;
              }
              // 18 = (2 << 3) | 2 for user_type; a repeated tag simply overwrites the earlier
              // value, so the last one wins.
              case 18: {
                String s = input.readStringRequireUtf8();

                userType_ = s;
                break;
              }
              // 26 = (3 << 3) | 2 for msg_id.
              case 26: {
                String s = input.readStringRequireUtf8();

                msgId_ = s;
                break;
              }
              // 34 = (4 << 3) | 2 for im_message, read as raw bytes with no UTF-8 check.
              case 34: {
                imMessage_ = input.readBytes();
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The join point passes this message and the exception to the aspect before rethrowing,
          // and the unfinished message lets a caller look at the fields read so far.
          TryCatchAspect.aspectOf().handleException(Factory.makeJP(parseExceptionJp, this, null, e));
          throw new RuntimeException(
              e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          TryCatchAspect.aspectOf().handleException(Factory.makeJP(ioExceptionJp, this,null, e));
          // Plain I/O errors are turned into InvalidProtocolBufferException with the same message
          // text, so callers see one exception type, always wrapped in RuntimeException.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // A successful stream read falls through into this case, so MERGE_FROM_STREAM returns
      // DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER field makes the instance built inside the
        // lock visible to other threads, and the second null check stops two threads from each
        // creating one.
        if (PARSER == null) {    synchronized (MsgP2pRecv.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<MsgP2pRecv>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final MsgP2pRecv DEFAULT_INSTANCE;
  static {
    // The two join-point fields declared below have no initializers, so the values assigned here
    // are not reset by static initialization, which runs in text order.
    initJoinPoints();
    DEFAULT_INSTANCE = new MsgP2pRecv();
    // Frozen once here and then shared: the parse methods, newBuilder, the clear methods and the
    // Builder constructor all start from this object.
    DEFAULT_INSTANCE.makeImmutable();
  }

  private static JoinPoint.StaticPart parseExceptionJp;
  private static JoinPoint.StaticPart ioExceptionJp;

  private static void initJoinPoints() {

    // Builds the static catch-clause descriptors that the two handlers in MERGE_FROM_STREAM pass
    // to TryCatchAspect, one for each exception type.
    Factory factory = new Factory("MsgP2pRecv.java", MsgP2pRecv.class);
    parseExceptionJp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.MsgP2pRecv", "com.google.protobuf.InvalidProtocolBufferException", "e"), 680);
    ioExceptionJp = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.MsgP2pRecv", "java.io.IOException", "e"), 682);
  }

  public static MsgP2pRecv getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Null until the first GET_PARSER request; after that it holds the single shared parser.
   */
  private static volatile com.google.protobuf.Parser<MsgP2pRecv> PARSER;

  public static com.google.protobuf.Parser<MsgP2pRecv> parser() {
    // Goes through getParserForType and the GET_PARSER case, so the first call creates PARSER
    // lazily.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
