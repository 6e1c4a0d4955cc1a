/*
 * Holds a client's platform number and four text fields (device model, OS version, app version,
 * device identifier) as an immutable protobuf lite message; outside code changes them only through
 * the nested Builder or by parsing. The Builder calls copyOnWrite before each private setter, so a
 * message already built is not altered. writeTo and getSerializedSize emit fields 1 to 5 in order
 * and skip any field left at its default. dynamicMethod answers the protobuf runtime's requests
 * for new instances, builders, merging, stream parsing and the shared parser. Parse failures are
 * reported to TryCatchAspect through join points prepared in a static block, then rethrown inside
 * a RuntimeException.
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

public  final class ClientInfo extends
                                   GeneratedMessageLite<ClientInfo, ClientInfo.Builder> implements
                                                                                                ClientInfoOrBuilder {
  /**
   * Starts every string field as a non-null empty string, which the isEmpty checks in writeTo,
   * getSerializedSize and VISIT rely on; platform_ keeps the int default 0.
   */
  private ClientInfo() {
    deviceModel_ = "";
    osVersion_ = "";
    appVersion_ = "";
    deviceIdentifier_ = "";
  }
  /**
   * With varint wire type 0 this field number gives the tag (1 << 3) | 0 = 8 that
   * MERGE_FROM_STREAM matches.
   */
  public static final int PLATFORM_FIELD_NUMBER = 1;
  /**
   * Raw wire number of the platform, kept even when Platform has no constant for it.
   */
  private int platform_;
  /**
   * @return The enum numeric value on the wire for platform.
   */
  @Override
  public int getPlatformValue() {
    return platform_;
  }
  /**
   * @return The platform.
   */
  @Override
  public Platform getPlatform() {
    // forNumber returns null for a number with no Platform constant, so such a value, whether set
    // through setPlatformValue or read from the stream, shows as UNRECOGNIZED here while
    // getPlatformValue still returns the raw number.
    Platform result = Platform.forNumber(platform_);
    return result == null ? Platform.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for platform to set.
   */
  private void setPlatformValue(int value) {
      // Stores any int without a check; writeTo emits it unless it equals TYPE_UNKNOWN's number.
      platform_ = value;
  }
  /**
   * @param value The platform to set.
   */
  private void setPlatform(Platform value) {
    // getClass throws NullPointerException on null before platform_ changes.
    value.getClass();
    platform_ = value.getNumber();

  }
  private void clearPlatform() {
    // Resets to 0, the same number VISIT treats as unset.
    platform_ = 0;
  }

  /**
   * With length-delimited wire type 2 this gives the tag (2 << 3) | 2 = 18.
   */
  public static final int DEVICE_MODEL_FIELD_NUMBER = 2;
  /**
   * Never null, since it starts as an empty string and every setter rejects null.
   */
  private String deviceModel_;
  /**
   * @return The deviceModel.
   */
  @Override
  public String getDeviceModel() {
    return deviceModel_;
  }
  /**
   * @return The bytes for deviceModel.
   */
  @Override
  public ByteString
      getDeviceModelBytes() {
    // Encodes to UTF-8 and returns a new ByteString on every call; nothing is cached.
    return ByteString.copyFromUtf8(deviceModel_);
  }
  /**
   * @param value The deviceModel to set.
   */
  private void setDeviceModel(
      String value) {
    // Throwing NullPointerException here keeps null out of the field, which the isEmpty calls
    // elsewhere depend on.
    value.getClass();

    deviceModel_ = value;
  }
  private void clearDeviceModel() {

    // The default instance holds the empty string set by the constructor, so this empties the
    // field.
    deviceModel_ = getDefaultInstance().getDeviceModel();
  }
  /**
   * @param value The bytes for deviceModel to set.
   */
  private void setDeviceModelBytes(
      ByteString value) {
    value.getClass();
    // Throws before the assignment when the bytes are not valid UTF-8, so on failure the field
    // keeps its old value.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    deviceModel_ = value.toStringUtf8();

  }

  /**
   * Tag (3 << 3) | 2 = 26.
   */
  public static final int OS_VERSION_FIELD_NUMBER = 3;
  private String osVersion_;
  /**
   * @return The osVersion.
   */
  @Override
  public String getOsVersion() {
    return osVersion_;
  }
  /**
   * @return The bytes for osVersion.
   */
  @Override
  public ByteString
      getOsVersionBytes() {
    // Same per-call UTF-8 encoding as getDeviceModelBytes.
    return ByteString.copyFromUtf8(osVersion_);
  }
  /**
   * @param value The osVersion to set.
   */
  private void setOsVersion(
      String value) {
    value.getClass();

    osVersion_ = value;
  }
  private void clearOsVersion() {

    osVersion_ = getDefaultInstance().getOsVersion();
  }
  /**
   * @param value The bytes for osVersion to set.
   */
  private void setOsVersionBytes(
      ByteString value) {
    value.getClass();
    // Same UTF-8 check as setDeviceModelBytes; the field stays unchanged on failure.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    osVersion_ = value.toStringUtf8();

  }

  /**
   * Tag (4 << 3) | 2 = 34.
   */
  public static final int APP_VERSION_FIELD_NUMBER = 4;
  private String appVersion_;
  /**
   * @return The appVersion.
   */
  @Override
  public String getAppVersion() {
    return appVersion_;
  }
  /**
   * @return The bytes for appVersion.
   */
  @Override
  public ByteString
      getAppVersionBytes() {
    return ByteString.copyFromUtf8(appVersion_);
  }
  /**
   * @param value The appVersion to set.
   */
  private void setAppVersion(
      String value) {
    value.getClass();

    appVersion_ = value;
  }
  private void clearAppVersion() {

    appVersion_ = getDefaultInstance().getAppVersion();
  }
  /**
   * @param value The bytes for appVersion to set.
   */
  private void setAppVersionBytes(
      ByteString value) {
    value.getClass();
    // Invalid UTF-8 throws before the field is assigned.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    appVersion_ = value.toStringUtf8();

  }

  /**
   * Tag (5 << 3) | 2 = 42.
   */
  public static final int DEVICE_IDENTIFIER_FIELD_NUMBER = 5;
  private String deviceIdentifier_;
  /**
   * @return The deviceIdentifier.
   */
  @Override
  public String getDeviceIdentifier() {
    return deviceIdentifier_;
  }
  /**
   * @return The bytes for deviceIdentifier.
   */
  @Override
  public ByteString
      getDeviceIdentifierBytes() {
    return ByteString.copyFromUtf8(deviceIdentifier_);
  }
  /**
   * @param value The deviceIdentifier to set.
   */
  private void setDeviceIdentifier(
      String value) {
    value.getClass();

    deviceIdentifier_ = value;
  }
  private void clearDeviceIdentifier() {

    deviceIdentifier_ = getDefaultInstance().getDeviceIdentifier();
  }
  /**
   * @param value The bytes for deviceIdentifier to set.
   */
  private void setDeviceIdentifierBytes(
      ByteString value) {
    value.getClass();
    // Invalid UTF-8 throws before the field is assigned.
    AbstractMessageLite.checkByteStringIsUtf8(value);
    deviceIdentifier_ = value.toStringUtf8();

  }

  /**
   * Writes fields in ascending number order and omits each one at its default (platform equal to
   * TYPE_UNKNOWN's number, empty strings), so a message with every field at its default writes
   * zero bytes. Each condition must match the one in getSerializedSize, or the cached size will
   * disagree with the bytes written.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (platform_ != Platform.TYPE_UNKNOWN.getNumber()) {
      output.writeEnum(1, platform_);
    }
    if (!deviceModel_.isEmpty()) {
      output.writeString(2, getDeviceModel());
    }
    if (!osVersion_.isEmpty()) {
      output.writeString(3, getOsVersion());
    }
    if (!appVersion_.isEmpty()) {
      output.writeString(4, getAppVersion());
    }
    if (!deviceIdentifier_.isEmpty()) {
      output.writeString(5, getDeviceIdentifier());
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize comes from the superclass and holds -1 until the first computation;
    // since a built message no longer changes, the cached size stays valid.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (platform_ != Platform.TYPE_UNKNOWN.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(1, platform_);
    }
    // Example: with only deviceModel "Pixel" set, the tag takes 1 byte, the length 1 byte and the
    // text 5 bytes, so the total is 7.
    if (!deviceModel_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getDeviceModel());
    }
    if (!osVersion_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getOsVersion());
    }
    if (!appVersion_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(4, getAppVersion());
    }
    if (!deviceIdentifier_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(5, getDeviceIdentifier());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload hands DEFAULT_INSTANCE to the runtime, which creates a fresh instance
   * through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM.
   */
  public static ClientInfo parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ClientInfo parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ClientInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ClientInfo parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ClientInfo parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ClientInfo parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and parses only that many bytes, so several messages can
   * follow each other on one stream.
   */
  public static ClientInfo parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ClientInfo parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ClientInfo parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ClientInfo parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder wraps the default instance until its first setter, when copyOnWrite gives it its
    // own copy.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ClientInfo prototype) {
    // mergeFrom copies each field that is set in prototype, by way of the VISIT case.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Keeps the message under construction in instance; getters read it directly and each setter
   * calls copyOnWrite, then delegates to the message's private setter and returns this for
   * chaining.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ClientInfo, Builder> implements
                                    ClientInfoOrBuilder {
    /**
     * Private, so builders come only from newBuilder or the NEW_BUILDER case.
     */
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * @return The enum numeric value on the wire for platform.
     */
    @Override
    public int getPlatformValue() {
      return instance.getPlatformValue();
    }
    /**
     * @param value The enum numeric value on the wire for platform to set.
     * @return This builder for chaining.
     */
    public Builder setPlatformValue(int value) {
      // copyOnWrite must run before the private setter, or the change could reach a message
      // already returned by build.
      copyOnWrite();
      instance.setPlatformValue(value);
      return this;
    }
    /**
     * @return The platform.
     */
    @Override
    public Platform getPlatform() {
      return instance.getPlatform();
    }
    /**
     * @param value The platform to set.
     * @return This builder for chaining.
     */
    public Builder setPlatform(Platform value) {
      copyOnWrite();
      instance.setPlatform(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearPlatform() {
      copyOnWrite();
      instance.clearPlatform();
      return this;
    }

    /**
     * @return The deviceModel.
     */
    @Override
    public String getDeviceModel() {
      return instance.getDeviceModel();
    }
    /**
     * @return The bytes for deviceModel.
     */
    @Override
    public ByteString
        getDeviceModelBytes() {
      return instance.getDeviceModelBytes();
    }
    /**
     * @param value The deviceModel to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceModel(
        String value) {
      copyOnWrite();
      instance.setDeviceModel(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearDeviceModel() {
      copyOnWrite();
      instance.clearDeviceModel();
      return this;
    }
    /**
     * @param value The bytes for deviceModel to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceModelBytes(
        ByteString value) {
      copyOnWrite();
      instance.setDeviceModelBytes(value);
      return this;
    }

    /**
     * @return The osVersion.
     */
    @Override
    public String getOsVersion() {
      return instance.getOsVersion();
    }
    /**
     * @return The bytes for osVersion.
     */
    @Override
    public ByteString
        getOsVersionBytes() {
      return instance.getOsVersionBytes();
    }
    /**
     * @param value The osVersion to set.
     * @return This builder for chaining.
     */
    public Builder setOsVersion(
        String value) {
      copyOnWrite();
      instance.setOsVersion(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearOsVersion() {
      copyOnWrite();
      instance.clearOsVersion();
      return this;
    }
    /**
     * @param value The bytes for osVersion to set.
     * @return This builder for chaining.
     */
    public Builder setOsVersionBytes(
        ByteString value) {
      copyOnWrite();
      instance.setOsVersionBytes(value);
      return this;
    }

    /**
     * @return The appVersion.
     */
    @Override
    public String getAppVersion() {
      return instance.getAppVersion();
    }
    /**
     * @return The bytes for appVersion.
     */
    @Override
    public ByteString
        getAppVersionBytes() {
      return instance.getAppVersionBytes();
    }
    /**
     * @param value The appVersion to set.
     * @return This builder for chaining.
     */
    public Builder setAppVersion(
        String value) {
      copyOnWrite();
      instance.setAppVersion(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearAppVersion() {
      copyOnWrite();
      instance.clearAppVersion();
      return this;
    }
    /**
     * @param value The bytes for appVersion to set.
     * @return This builder for chaining.
     */
    public Builder setAppVersionBytes(
        ByteString value) {
      copyOnWrite();
      instance.setAppVersionBytes(value);
      return this;
    }

    /**
     * @return The deviceIdentifier.
     */
    @Override
    public String getDeviceIdentifier() {
      return instance.getDeviceIdentifier();
    }
    /**
     * @return The bytes for deviceIdentifier.
     */
    @Override
    public ByteString
        getDeviceIdentifierBytes() {
      return instance.getDeviceIdentifierBytes();
    }
    /**
     * @param value The deviceIdentifier to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceIdentifier(
        String value) {
      copyOnWrite();
      instance.setDeviceIdentifier(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearDeviceIdentifier() {
      copyOnWrite();
      instance.clearDeviceIdentifier();
      return this;
    }
    /**
     * @param value The bytes for deviceIdentifier to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceIdentifierBytes(
        ByteString value) {
      copyOnWrite();
      instance.setDeviceIdentifierBytes(value);
      return this;
    }

  }
  /**
   * The protobuf lite runtime calls this single entry point with a MethodToInvoke selector instead
   * of separate overrides; arg0 and arg1 mean different things in each case.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A fresh instance with all fields at their defaults, used as the target that parsing and
        // copyOnWrite fill.
        return new ClientInfo();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing needs freezing, because the fields are one int and immutable Strings.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // For each field the visitor learns whether this side and the other side are set (nonzero
        // or non-empty) and returns the value to keep.
        Visitor visitor = (Visitor) arg0;
        ClientInfo other = (ClientInfo) arg1;
        // With the merge visitor a set field in other replaces this one: merging platform 2 into 0
        // gives 2, while merging 0 into 2 keeps 2.
        platform_ = visitor.visitInt(platform_ != 0, platform_,
            other.platform_ != 0, other.platform_);
        deviceModel_ = visitor.visitString(!deviceModel_.isEmpty(), deviceModel_,
            !other.deviceModel_.isEmpty(), other.deviceModel_);
        osVersion_ = visitor.visitString(!osVersion_.isEmpty(), osVersion_,
            !other.osVersion_.isEmpty(), other.osVersion_);
        appVersion_ = visitor.visitString(!appVersion_.isEmpty(), appVersion_,
            !other.appVersion_.isEmpty(), other.appVersion_);
        deviceIdentifier_ = visitor.visitString(!deviceIdentifier_.isEmpty(), deviceIdentifier_,
            !other.deviceIdentifier_.isEmpty(), other.deviceIdentifier_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        // The loop ends when readTag returns 0 at end of input, or when skipField returns false at
        // an end-group tag.
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {
                // readEnum accepts any number, known to Platform or not.
                platform_ = input.readEnum();
                break;
              }
              case 18: {
                // Invalid UTF-8 throws InvalidProtocolBufferException; when a field repeats in the
                // input, the last value wins.
                deviceModel_ = input.readStringRequireUtf8();
                break;
              }
              case 26: {
                osVersion_ = input.readStringRequireUtf8();
                break;
              }
              case 34: {
                appVersion_ = input.readStringRequireUtf8();
                break;
              }
              case 42: {
                deviceIdentifier_ = input.readStringRequireUtf8();
                break;
              }
              default: {
                // Unknown fields are skipped and not stored, so writing this message again drops
                // them.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Builds a join point from the static part, this message and the exception for
            // TryCatchAspect, then rethrows; setUnfinishedMessage attaches the partly filled
            // message.
            JoinPoint point = Factory.makeJP(invalidProtoFailPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // A plain IOException becomes an InvalidProtocolBufferException with the same text
            // before the same reporting and wrapping.
            JoinPoint point = Factory.makeJP(ioFailPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
      }
      // Parsing also falls through to here, so a finished MERGE_FROM_STREAM returns
      // DEFAULT_INSTANCE while the parsed values stay in this.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile read skips the lock once PARSER is set, and the
        // second read inside the lock keeps two threads from each creating a parser.
        com.google.protobuf.Parser<ClientInfo> parser = PARSER;
        if (parser == null) {
          synchronized (ClientInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ClientInfo>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      // Any selector not handled above is refused.
      default: {throw new UnsupportedOperationException();}
    }
  }


  /**
   * Shared empty message, returned for defaults and used as the prototype for parsers and new
   * builders.
   */
  private static final ClientInfo DEFAULT_INSTANCE;
  static {
    ClientInfo defaultInstance = new ClientInfo();
    // Assigned before makeImmutable, which reaches the MAKE_IMMUTABLE case.
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static ClientInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Created lazily in GET_PARSER; volatile so that a parser published by one thread is seen fully
   * by others.
   */
  private static volatile com.google.protobuf.Parser<ClientInfo> PARSER;

  public static com.google.protobuf.Parser<ClientInfo> parser() {
    // getParserForType goes through the GET_PARSER case, so every call returns the same shared
    // PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }

	/**
	 * Static parts for the two catch blocks in MERGE_FROM_STREAM; they stay null until
	 * initFailPoints runs during class initialization.
	 */
	private static JoinPoint.StaticPart invalidProtoFailPoint;
	private static JoinPoint.StaticPart ioFailPoint;

	static {
		// This block follows the one that creates DEFAULT_INSTANCE, so the failure points are
		// filled after it but before code outside class initialization can parse.
		initFailPoints();
	}

	private static void initFailPoints() {
		// Each static part describes an exception-handler join point whose catch-clause signature
		// names this class, the caught exception type and the variable e.
		Factory factory = new Factory("ClientInfo.java", ClientInfo.class);
		invalidProtoFailPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.ClientInfo", "com.google.protobuf.InvalidProtocolBufferException", "e"), 864);
		ioFailPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.im.server.protocol.protobuf.ClientInfo", "java.io.IOException", "e"), 866);
	}
}
