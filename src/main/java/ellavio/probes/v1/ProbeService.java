/*
 * Defines four protobuf-lite message types for location probes: a one-double wrapper, a push
 * response, a three-axis sensor sample and a probe record that nests the wrapper and the sample.
 * Each message writes itself through writeTo and getSerializedSize, which skip any field holding
 * its default value. Each reads itself in the MERGE_FROM_STREAM branch of dynamicMethod, which
 * switches on raw wire tags. Message setters are private and are reached through a Builder that
 * calls copyOnWrite before each change. Each type keeps one frozen default instance, made in a
 * static block, and creates its parser from it lazily under a lock.
 */
package ellavio.probes.v1;

/**
 * Holds no state of its own; it only contains the nested message classes and their OrBuilder
 * interfaces.
 */
public  final class ProbeService {
  /**
   * Wrapper for DoubleValue
   *
   * Protobuf type {@code ellavio.probes.v1.DoubleValue}
   */
  public  static final class DoubleValue extends
      com.google.protobuf.GeneratedMessageLite<
          DoubleValue, DoubleValue.Builder> implements
      // @@protoc_insertion_point(message_implements:ellavio.probes.v1.DoubleValue)
      DoubleValueOrBuilder {
    /**
     * Private, so instances come only from DEFAULT_INSTANCE, the builder path or the
     * NEW_MUTABLE_INSTANCE branch of dynamicMethod.
     */
    private DoubleValue() {
    }
    /**
     * Zero counts as unset in writeTo, so a wrapper holding 0.0 encodes to zero bytes. Presence is
     * shown instead by whether the enclosing Probe holds a DoubleValue at all.
     */
    private double value_;
    /**
     * <code>double value = 1;</code>
     */
    private void setValue(double value) {
      
      // Accepts any double, including NaN and infinities; no range check is made.
      value_ = value;
    }

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Skips 0.0 and also -0.0, because -0.0 != 0D is false in Java. NaN compares unequal to
      // zero, so it is written.
      if (value_ != 0D) {
        // Field 1 uses the fixed 64-bit wire type: one tag byte (9) followed by eight data bytes.
        output.writeDouble(1, value_);
      }
    }

    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the first call; later calls return the cached number
      // without reading value_ again.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (value_ != 0D) {
        // Example: value_ = 2.5 gives 1 tag byte + 8 data bytes = 9; value_ = 0 gives a size of 0.
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(1, value_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static Builder newBuilder() {
      // Starts the builder from the empty default instance, so every field begins at its default.
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Wrapper for DoubleValue
     *
     * Protobuf type {@code ellavio.probes.v1.DoubleValue}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          DoubleValue, Builder> implements
        // @@protoc_insertion_point(builder_implements:ellavio.probes.v1.DoubleValue)
        DoubleValueOrBuilder {
      // Construct using ellavio.probes.v1.ProbeService.DoubleValue.newBuilder()
      private Builder() {
        // Seeds the builder from DEFAULT_INSTANCE; a builder that is never written to builds a
        // message equal to the default.
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>double value = 1;</code>
       * @param value The value to set.
       * @return This builder for chaining.
       */
      public Builder setValue(double value) {
        // copyOnWrite runs before the write so that the instance the builder started from,
        // possibly the shared default, is not changed.
        copyOnWrite();
        instance.setValue(value);
        return this;
      }
      // @@protoc_insertion_point(builder_scope:ellavio.probes.v1.DoubleValue)
    }
    /**
     * Single dispatch point through which the lite runtime creates, merges, parses and looks up
     * parsers. arg0 and arg1 mean different things in each case, and any case not listed reaches
     * the throw at the end.
     */
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new DoubleValue();
        }
        case IS_INITIALIZED: {
          // Returns the default instance without checking any field, so the answer never depends
          // on this message's contents.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing needs freezing, because the only field is a primitive.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // arg0 is the visitor that decides how fields combine and arg1 is the other message. In
          // a merge, other's value replaces this one only when other's presence flag, value != 0,
          // is true.
          Visitor visitor = (Visitor) arg0;
          DoubleValue other = (DoubleValue) arg1;
          value_ = visitor.visitDouble(value_ != 0D, value_,
              other.value_ != 0D, other.value_);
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
              // readTag returns 0 at the end of input, which ends the loop through case 0.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 9 = field 1 shifted left by 3, OR wire type 1 (fixed 64-bit).
                case 9: {
                  // A repeated occurrence overwrites the earlier value, so the last one read wins.
                  value_ = input.readDouble();

                  break;
                }
                default: {
                  // Unknown fields are read past and discarded. skipField returns false on an
                  // end-group tag, which also stops the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception and rethrows it unchecked,
            // because dynamicMethod declares no checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Other I/O failures are first turned into the protobuf parse exception, so callers
            // find one exception type inside the wrapper.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no return, so after a clean end of input it falls through to this
        // case and returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile PARSER field makes the parser created inside the
          // lock visible to threads that take the first, unlocked check.
          if (PARSER == null) {    synchronized (DoubleValue.class) {
              if (PARSER == null) {
                // Created once and built around DEFAULT_INSTANCE.
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
    }
    // Reached by any MethodToInvoke value not handled above.
    throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:ellavio.probes.v1.DoubleValue)
    private static final DoubleValue DEFAULT_INSTANCE;
    static {
      // makeImmutable freezes the shared default, so callers that get it from getDefaultInstance
      // or from an unset Probe getter cannot change it.
      DEFAULT_INSTANCE = new DoubleValue();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Probe's getters return this for unset wrapper fields, so those getters never return null.
     */
    public static DoubleValue getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Set lazily in GET_PARSER; volatile so the unlocked first check there sees a fully built
     * parser.
     */
    private static volatile com.google.protobuf.Parser<DoubleValue> PARSER;

    public static com.google.protobuf.Parser<DoubleValue> parser() {
      // Goes through getParserForType, which resolves to the GET_PARSER branch of dynamicMethod.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Shared by the message and its builder; it adds no accessors beyond the base interface.
   */
  public interface DoubleValueOrBuilder extends
      // @@protoc_insertion_point(interface_extends:ellavio.probes.v1.DoubleValue)
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Protobuf type {@code ellavio.probes.v1.PushStreamedResponse}
   */
  public  static final class PushStreamedResponse extends
      com.google.protobuf.GeneratedMessageLite<
          PushStreamedResponse, PushStreamedResponse.Builder> implements
      // @@protoc_insertion_point(message_implements:ellavio.probes.v1.PushStreamedResponse)
      PushStreamedResponseOrBuilder {
    /**
     * Private; instances come from DEFAULT_INSTANCE or the NEW_MUTABLE_INSTANCE branch.
     */
    private PushStreamedResponse() {
    }
    /**
     * Encoded as a signed varint; zero counts as unset and is not written.
     */
    private long timestampUnix_;

    /**
     * false is the default and is never written; only true produces bytes.
     */
    private boolean ok_;

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (timestampUnix_ != 0L) {
        // Tag 8 = field 1 with the varint wire type. A negative timestamp costs ten data bytes as
        // an int64 varint.
        output.writeInt64(1, timestampUnix_);
      }
      if (ok_) {
        // Tag 16 = field 2, varint.
        output.writeBool(2, ok_);
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 marks the size as not yet computed.
      if (size != -1) return size;

      size = 0;
      if (timestampUnix_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, timestampUnix_);
      }
      if (ok_) {
        // A true flag costs 2 bytes, one tag byte and one value byte. Example: timestampUnix_ = 1
        // and ok_ = true give 2 + 2 = 4 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(2, ok_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Protobuf type {@code ellavio.probes.v1.PushStreamedResponse}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          PushStreamedResponse, Builder> implements
        // @@protoc_insertion_point(builder_implements:ellavio.probes.v1.PushStreamedResponse)
        PushStreamedResponseOrBuilder {
      /**
       * Seeded from DEFAULT_INSTANCE like the other builders.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }
    /**
     * Same dispatch scheme as DoubleValue, applied to one long and one boolean field.
     */
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new PushStreamedResponse();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Both fields are primitives, so nothing needs freezing.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          PushStreamedResponse other = (PushStreamedResponse) arg1;
          // In a merge, a zero timestamp in other leaves this timestamp as it is.
          timestampUnix_ = visitor.visitLong(timestampUnix_ != 0L, timestampUnix_,
              other.timestampUnix_ != 0L, other.timestampUnix_);
          // For a boolean the value is also its own presence flag. A merge replaces ok_ only when
          // other.ok_ is true, so merging false onto true keeps true.
          ok_ = visitor.visitBoolean(ok_, ok_,
              other.ok_, other.ok_);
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
              // A return of 0 means end of input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 = field 1, varint.
                case 8: {

                  timestampUnix_ = input.readInt64();
                  break;
                }
                // Tag 16 = field 2, varint; any non-zero varint reads as true.
                case 16: {

                  ok_ = input.readBool();
                  break;
                }
                default: {
                  // Unknown fields are discarded; an end-group tag stops the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wraps the parse error with the partial message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Turns a plain I/O error into a parse exception before wrapping it.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Also reached by fall-through when MERGE_FROM_STREAM finishes.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the class object, as in DoubleValue.
          if (PARSER == null) {    synchronized (PushStreamedResponse.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
    }
    // Reached by any method kind not listed.
    throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:ellavio.probes.v1.PushStreamedResponse)
    private static final PushStreamedResponse DEFAULT_INSTANCE;
    static {
      // Frozen right after creation so the shared default cannot be changed.
      DEFAULT_INSTANCE = new PushStreamedResponse();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static PushStreamedResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Filled lazily in GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<PushStreamedResponse> PARSER;
  }

  /**
   * Shared by the message and its builder; it declares no accessors.
   */
  public interface PushStreamedResponseOrBuilder extends
      // @@protoc_insertion_point(interface_extends:ellavio.probes.v1.PushStreamedResponse)
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Protobuf type {@code ellavio.probes.v1.SensorMeasurement}
   */
  public  static final class SensorMeasurement extends
      com.google.protobuf.GeneratedMessageLite<
          SensorMeasurement, SensorMeasurement.Builder> implements
      // @@protoc_insertion_point(message_implements:ellavio.probes.v1.SensorMeasurement)
      SensorMeasurementOrBuilder {
    /**
     * Private; instances come from the default or the runtime's NEW_MUTABLE_INSTANCE request.
     */
    private SensorMeasurement() {
    }
    /**
     * Each axis is a separate double; an axis exactly at 0.0 is not written, so an all-zero sample
     * encodes to no bytes.
     */
    private double x_;

    private double y_;

    private double z_;

    /**
     * Written as an int64 varint; zero counts as unset.
     */
    private long timestampUnix_;

    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fields are written in number order, 1 to 4.
      if (x_ != 0D) {
        output.writeDouble(1, x_);
      }
      if (y_ != 0D) {
        output.writeDouble(2, y_);
      }
      if (z_ != 0D) {
        output.writeDouble(3, z_);
      }
      if (timestampUnix_ != 0L) {
        // Tag 32 = field 4 shifted left by 3, varint.
        output.writeInt64(4, timestampUnix_);
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // Returns the cached size once it has been computed.
      if (size != -1) return size;

      size = 0;
      if (x_ != 0D) {
        // Example: x=1, y=0, z=2, timestamp=0 gives 9 + 0 + 9 + 0 = 18 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(1, x_);
      }
      if (y_ != 0D) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(2, y_);
      }
      if (z_ != 0D) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(3, z_);
      }
      if (timestampUnix_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(4, timestampUnix_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Protobuf type {@code ellavio.probes.v1.SensorMeasurement}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SensorMeasurement, Builder> implements
        // @@protoc_insertion_point(builder_implements:ellavio.probes.v1.SensorMeasurement)
        SensorMeasurementOrBuilder {
      /**
       * Seeded from DEFAULT_INSTANCE.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

    }
    /**
     * Dispatch for creation, merge, parse and parser lookup, in the same way as the other
     * messages.
     */
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SensorMeasurement();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only primitive fields, so nothing needs freezing.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SensorMeasurement other = (SensorMeasurement) arg1;
          // Each axis is merged on its own: a zero axis in other leaves the matching axis here
          // unchanged.
          x_ = visitor.visitDouble(x_ != 0D, x_,
              other.x_ != 0D, other.x_);
          y_ = visitor.visitDouble(y_ != 0D, y_,
              other.y_ != 0D, other.y_);
          z_ = visitor.visitDouble(z_ != 0D, z_,
              other.z_ != 0D, other.z_);
          timestampUnix_ = visitor.visitLong(timestampUnix_ != 0L, timestampUnix_,
              other.timestampUnix_ != 0L, other.timestampUnix_);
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
              // 0 signals end of input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tags 9, 17 and 25 are fields 1, 2 and 3, each with the fixed 64-bit wire type 1.
                case 9: {

                  x_ = input.readDouble();
                  break;
                }
                case 17: {

                  y_ = input.readDouble();
                  break;
                }
                case 25: {

                  z_ = input.readDouble();
                  break;
                }
                // Tag 32 is field 4 with the varint wire type.
                case 32: {

                  timestampUnix_ = input.readInt64();
                  break;
                }
                default: {
                  // Unknown fields are skipped and dropped.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wraps the parse error, carrying the partially read sample.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Parsing falls through to this case and returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy parser creation guarded by double-checked locking.
          if (PARSER == null) {    synchronized (SensorMeasurement.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
    }
    // Reached by any unhandled method kind.
    throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:ellavio.probes.v1.SensorMeasurement)
    private static final SensorMeasurement DEFAULT_INSTANCE;
    static {
      // Frozen so that the shared default stays unchanged.
      DEFAULT_INSTANCE = new SensorMeasurement();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Set once in GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<SensorMeasurement> PARSER;

    public static com.google.protobuf.Parser<SensorMeasurement> parser() {
      // Probe's parse uses this for each element of fields 17 and 18.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Shared by the message and its builder; it adds nothing.
   */
  public interface SensorMeasurementOrBuilder extends
      // @@protoc_insertion_point(interface_extends:ellavio.probes.v1.SensorMeasurement)
      com.google.protobuf.MessageLiteOrBuilder {
  }
  /**
   * Protobuf type {@code ellavio.probes.v1.Probe}
   */
  public  static final class Probe extends
      com.google.protobuf.GeneratedMessageLite<
          Probe, Probe.Builder> implements
      // @@protoc_insertion_point(message_implements:ellavio.probes.v1.Probe)
      ProbeOrBuilder {
    /**
     * Private constructor; instances come from the runtime or the default.
     */
    private Probe() {
    }
    private int bitField0_;
    /**
     * int64 varint; zero counts as unset.
     */
    private long timestampUnix_;
    /**
     * <code>int64 timestamp_unix = 1;</code>
     */
    private void setTimestampUnix(long value) {
      
      timestampUnix_ = value;
    }

    /**
     * Encoded as an int32 varint. A negative offset is sign-extended to 64 bits and costs ten data
     * bytes, so -60 costs 11 bytes with its tag.
     */
    private int timezoneOffset_;
    /**
     * <code>int32 timezone_offset = 2;</code>
     */
    private void setTimezoneOffset(int value) {
      
      timezoneOffset_ = value;
    }

    /**
     * String fields start as "" rather than null, and each setter here rejects null, so the
     * isEmpty checks in writeTo and VISIT never see null.
     */
    private String originatorId_ = "";
    /**
     * <code>string originator_id = 3;</code>
     */
    public String getOriginatorId() {
      // Returns the field directly; never null, by the invariant above.
      return originatorId_;
    }
    /**
     * <code>string originator_id = 3;</code>
     * @param value The originatorId to set.
     */
    private void setOriginatorId(
        String value) {
      // null is rejected with NullPointerException. An empty string is accepted and then left out
      // of the output as unset.
      if (value == null) {
    throw new NullPointerException();
  }
  
      // An empty string is stored as given; writeTo then leaves field 3 out.
      originatorId_ = value;
    }

    private String softwareId_ = "";
    /**
     * <code>string software_id = 4;</code>
     */
    public String getSoftwareId() {
      return softwareId_;
    }
    /**
     * <code>string software_id = 4;</code>
     * @param value The softwareId to set.
     */
    private void setSoftwareId(
        String value) {
      // Same null rule as originatorId.
      if (value == null) {
    throw new NullPointerException();
  }
  
      softwareId_ = value;
    }

    private String softwareVersion_ = "";
    /**
     * <code>string software_version = 5;</code>
     */
    public String getSoftwareVersion() {
      // Never null; empty means unset.
      return softwareVersion_;
    }

    private String osId_ = "";
    /**
     * <code>string os_id = 6;</code>
     */
    public String getOsId() {
      // Never null; empty means unset.
      return osId_;
    }

    private String sessionId_ = "";
    /**
     * <code>string session_id = 7;</code>
     */
    public String getSessionId() {
      return sessionId_;
    }
    /**
     * <code>string session_id = 7;</code>
     * @param value The sessionId to set.
     */
    private void setSessionId(
        String value) {
      // Same null rule as the other string setters.
      if (value == null) {
    throw new NullPointerException();
  }
  
      sessionId_ = value;
    }

    private String deviceId_ = "";
    /**
     * <code>string device_id = 8;</code>
     */
    public String getDeviceId() {
      return deviceId_;
    }
    /**
     * <code>string device_id = 8;</code>
     * @param value The deviceId to set.
     */
    private void setDeviceId(
        String value) {
      // Same null rule as the other string setters.
      if (value == null) {
    throw new NullPointerException();
  }
  
      deviceId_ = value;
    }

    /**
     * A latitude of exactly 0.0 cannot be told apart from an unset one, because writeTo leaves it
     * out; no range check is made.
     */
    private double latitude_;
    /**
     * <code>double latitude = 9;</code>
     */
    private void setLatitude(double value) {
      
      latitude_ = value;
    }

    /**
     * Same zero-is-unset rule as latitude, and likewise no range check.
     */
    private double longitude_;
    /**
     * <code>double longitude = 10;</code>
     */
    private void setLongitude(double value) {
      
      longitude_ = value;
    }

    /**
     * null means absent. Unlike latitude, a wrapper holding 0.0 is still present and written,
     * which is how a speed of zero differs from no speed.
     */
    private DoubleValue speedInMps_;
    /**
     * <code>.ellavio.probes.v1.DoubleValue speed_in_mps = 11;</code>
     */
    public DoubleValue getSpeedInMps() {
      // Returns the shared default wrapper when unset, so callers cannot tell absent from zero
      // through this getter alone.
      return speedInMps_ == null ? DoubleValue.getDefaultInstance() : speedInMps_;
    }
    /**
     * <code>.ellavio.probes.v1.DoubleValue speed_in_mps = 11;</code>
     */
    private void setSpeedInMps(DoubleValue.Builder builderForValue) {
      // Calls build() on the given builder here; a null builder throws NullPointerException.
      speedInMps_ = builderForValue.build();
      
    }

    /**
     * Same null-means-absent rule as speedInMps_.
     */
    private DoubleValue headingInDegrees_;
    /**
     * <code>.ellavio.probes.v1.DoubleValue heading_in_degrees = 12;</code>
     */
    public DoubleValue getHeadingInDegrees() {
      return headingInDegrees_ == null ? DoubleValue.getDefaultInstance() : headingInDegrees_;
    }
    /**
     * <code>.ellavio.probes.v1.DoubleValue heading_in_degrees = 12;</code>
     */
    private void setHeadingInDegrees(DoubleValue.Builder builderForValue) {
      // build() runs now on the nested builder; a null argument throws.
      headingInDegrees_ = builderForValue.build();
      
    }

    /**
     * Same null-means-absent rule as speedInMps_.
     */
    private DoubleValue accuracyHorizontalInMeters_;
    /**
     * <code>.ellavio.probes.v1.DoubleValue accuracy_horizontal_in_meters = 13;</code>
     */
    public DoubleValue getAccuracyHorizontalInMeters() {
      return accuracyHorizontalInMeters_ == null ? DoubleValue.getDefaultInstance() : accuracyHorizontalInMeters_;
    }
    /**
     * <code>.ellavio.probes.v1.DoubleValue accuracy_horizontal_in_meters = 13;</code>
     */
    private void setAccuracyHorizontalInMeters(DoubleValue.Builder builderForValue) {
      accuracyHorizontalInMeters_ = builderForValue.build();
      
    }

    /**
     * Same null-means-absent rule as speedInMps_.
     */
    private DoubleValue accuracyVertricalInMeters_;
    /**
     * <code>.ellavio.probes.v1.DoubleValue accuracy_vertrical_in_meters = 14;</code>
     */
    public DoubleValue getAccuracyVertricalInMeters() {
      return accuracyVertricalInMeters_ == null ? DoubleValue.getDefaultInstance() : accuracyVertricalInMeters_;
    }
    /**
     * <code>.ellavio.probes.v1.DoubleValue accuracy_vertrical_in_meters = 14;</code>
     */
    private void setAccuracyVertricalInMeters(DoubleValue.Builder builderForValue) {
      accuracyVertricalInMeters_ = builderForValue.build();
      
    }

    /**
     * Same null-means-absent rule as speedInMps_.
     */
    private DoubleValue samplingFrequencyInHz_;
    /**
     * <code>.ellavio.probes.v1.DoubleValue sampling_frequency_in_hz = 15;</code>
     */
    public DoubleValue getSamplingFrequencyInHz() {
      return samplingFrequencyInHz_ == null ? DoubleValue.getDefaultInstance() : samplingFrequencyInHz_;
    }

    /**
     * Same null-means-absent rule as speedInMps_.
     */
    private DoubleValue altitudeInMeters_;
    /**
     * <code>.ellavio.probes.v1.DoubleValue altitude_in_meters = 16;</code>
     */
    public DoubleValue getAltitudeInMeters() {
      return altitudeInMeters_ == null ? DoubleValue.getDefaultInstance() : altitudeInMeters_;
    }
    /**
     * <code>.ellavio.probes.v1.DoubleValue altitude_in_meters = 16;</code>
     */
    private void setAltitudeInMeters(DoubleValue.Builder builderForValue) {
      altitudeInMeters_ = builderForValue.build();
      
    }

    /**
     * Starts as the shared empty list, which is not modifiable. Parsing swaps in a mutable copy
     * before the first add, and MAKE_IMMUTABLE freezes it again.
     */
    private com.google.protobuf.Internal.ProtobufList<SensorMeasurement> gyroscopeMeasurements_ =
        emptyProtobufList();

    /**
     * Same lifecycle as gyroscopeMeasurements_.
     */
    private com.google.protobuf.Internal.ProtobufList<SensorMeasurement> accelerometerMeasurements_ =
        emptyProtobufList();

    /**
     * The holder class defers creating the entry prototype until tags are first written, sized or
     * parsed. The prototype describes entries with a string key and a string value.
     */
    private static final class TagsDefaultEntryHolder {
      static final com.google.protobuf.MapEntryLite<
          String, String> defaultEntry =
              com.google.protobuf.MapEntryLite
              .<String, String>newDefaultInstance(
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "",
                  com.google.protobuf.WireFormat.FieldType.STRING,
                  "");
    }
    /**
     * Starts as the shared empty map field and is replaced by a mutable copy before any write.
     */
    private com.google.protobuf.MapFieldLite<
        String, String> tags_ =
            com.google.protobuf.MapFieldLite.emptyMapField();
    private com.google.protobuf.MapFieldLite<String, String>
    internalGetTags() {
      // Read path: returns the field as it is, which may be frozen.
      return tags_;
    }
    private com.google.protobuf.MapFieldLite<String, String>
    internalGetMutableTags() {
      // Copies only while the current map is frozen, so repeated puts on one instance reuse a
      // single copy.
      if (!tags_.isMutable()) {
        tags_ = tags_.mutableCopy();
      }
      return tags_;
    }
    /**
     * <code>map&lt;string, string&gt; tags = 19;</code>
     */
    private java.util.Map<String, String> getMutableTagsMap() {
      // Exposes the mutable map as a plain Map for putAll in the builder.
      return internalGetMutableTags();
    }

    /**
     * Writes fields in number order, 1 to 19, and has to stay in step with getSerializedSize,
     * whose total sizes the length prefix when a Probe is nested.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (timestampUnix_ != 0L) {
        output.writeInt64(1, timestampUnix_);
      }
      if (timezoneOffset_ != 0) {
        output.writeInt32(2, timezoneOffset_);
      }
      if (!originatorId_.isEmpty()) {
        // Writes through the getter, which returns the same field.
        output.writeString(3, getOriginatorId());
      }
      if (!softwareId_.isEmpty()) {
        output.writeString(4, getSoftwareId());
      }
      if (!softwareVersion_.isEmpty()) {
        output.writeString(5, getSoftwareVersion());
      }
      if (!osId_.isEmpty()) {
        output.writeString(6, getOsId());
      }
      if (!sessionId_.isEmpty()) {
        output.writeString(7, getSessionId());
      }
      if (!deviceId_.isEmpty()) {
        output.writeString(8, getDeviceId());
      }
      if (latitude_ != 0D) {
        output.writeDouble(9, latitude_);
      }
      if (longitude_ != 0D) {
        output.writeDouble(10, longitude_);
      }
      if (speedInMps_ != null) {
        // Present means non-null; a wrapper holding 0.0 is still written, as a nested message of
        // length 0.
        output.writeMessage(11, getSpeedInMps());
      }
      if (headingInDegrees_ != null) {
        output.writeMessage(12, getHeadingInDegrees());
      }
      if (accuracyHorizontalInMeters_ != null) {
        output.writeMessage(13, getAccuracyHorizontalInMeters());
      }
      if (accuracyVertricalInMeters_ != null) {
        output.writeMessage(14, getAccuracyVertricalInMeters());
      }
      if (samplingFrequencyInHz_ != null) {
        output.writeMessage(15, getSamplingFrequencyInHz());
      }
      if (altitudeInMeters_ != null) {
        output.writeMessage(16, getAltitudeInMeters());
      }
      // Each element becomes its own field-17 record with a length prefix; order is kept and an
      // empty list writes nothing.
      for (int i = 0; i < gyroscopeMeasurements_.size(); i++) {
        output.writeMessage(17, gyroscopeMeasurements_.get(i));
      }
      for (int i = 0; i < accelerometerMeasurements_.size(); i++) {
        output.writeMessage(18, accelerometerMeasurements_.get(i));
      }
      // Each map entry is written as a separate field-19 record holding a nested key/value
      // message.
      for (java.util.Map.Entry<String, String> entry
           : internalGetTags().entrySet()) {
        com.google.protobuf.MapEntryLite<String, String>
        tags = TagsDefaultEntryHolder.defaultEntry;
        // Writes the tag, the entry length, then the key and value as fields 1 and 2 of the entry.
        tags.serializeTo(output, 19, entry.getKey(), entry.getValue());
      }
    }

    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 means not yet computed; otherwise the cached total is returned.
      if (size != -1) return size;

      size = 0;
      if (timestampUnix_ != 0L) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(1, timestampUnix_);
      }
      if (timezoneOffset_ != 0) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, timezoneOffset_);
      }
      if (!originatorId_.isEmpty()) {
        // A string costs its tag, a varint length and its UTF-8 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getOriginatorId());
      }
      if (!softwareId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getSoftwareId());
      }
      if (!softwareVersion_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getSoftwareVersion());
      }
      if (!osId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getOsId());
      }
      if (!sessionId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(7, getSessionId());
      }
      if (!deviceId_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(8, getDeviceId());
      }
      if (latitude_ != 0D) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(9, latitude_);
      }
      if (longitude_ != 0D) {
        size += com.google.protobuf.CodedOutputStream
          .computeDoubleSize(10, longitude_);
      }
      if (speedInMps_ != null) {
        // Example: a speed wrapper holding 0.0 costs 2 bytes (tag 90, length 0); one holding 3.0
        // costs 1 + 1 + 9 = 11 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(11, getSpeedInMps());
      }
      if (headingInDegrees_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(12, getHeadingInDegrees());
      }
      if (accuracyHorizontalInMeters_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(13, getAccuracyHorizontalInMeters());
      }
      if (accuracyVertricalInMeters_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(14, getAccuracyVertricalInMeters());
      }
      if (samplingFrequencyInHz_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(15, getSamplingFrequencyInHz());
      }
      if (altitudeInMeters_ != null) {
        // Field 16's tag, 130, needs two varint bytes, so an altitude wrapper holding 0.0 costs 3
        // bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(16, getAltitudeInMeters());
      }
      for (int i = 0; i < gyroscopeMeasurements_.size(); i++) {
        // Per element: 2 tag bytes (fields above 15 need two) + length prefix + the sample's size.
        // Example: a sample with all three axes non-zero and timestamp 1 is 27 + 2 = 29 bytes, so
        // 2 + 1 + 29 = 32.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(17, gyroscopeMeasurements_.get(i));
      }
      for (int i = 0; i < accelerometerMeasurements_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(18, accelerometerMeasurements_.get(i));
      }
      for (java.util.Map.Entry<String, String> entry
           : internalGetTags().entrySet()) {
        com.google.protobuf.MapEntryLite<String, String>
        tags = TagsDefaultEntryHolder.defaultEntry;
        // Covers tag, length and the entry's key and value. Example: tags {"a": "b"} costs 2 + 1 +
        // 6 = 9 bytes.
        size += tags.computeMessageSize(19, entry.getKey(), entry.getValue());
      }
      // Cached so that later calls skip the walk over lists and map.
      memoizedSerializedSize = size;
      return size;
    }

    public static Builder newBuilder() {
      // Builder starting from the empty default probe.
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Protobuf type {@code ellavio.probes.v1.Probe}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          Probe, Builder> implements
        // @@protoc_insertion_point(builder_implements:ellavio.probes.v1.Probe)
        ProbeOrBuilder {
      // Construct using ellavio.probes.v1.ProbeService.Probe.newBuilder()
      private Builder() {
        // Seeded from DEFAULT_INSTANCE, so unset fields build as defaults.
        super(DEFAULT_INSTANCE);
      }

      /**
       * <code>int64 timestamp_unix = 1;</code>
       * @param value The timestampUnix to set.
       * @return This builder for chaining.
       */
      public Builder setTimestampUnix(long value) {
        // copyOnWrite comes first so the instance the builder started from is not modified.
        copyOnWrite();
        instance.setTimestampUnix(value);
        return this;
      }

      /**
       * <code>int32 timezone_offset = 2;</code>
       * @param value The timezoneOffset to set.
       * @return This builder for chaining.
       */
      public Builder setTimezoneOffset(int value) {
        copyOnWrite();
        instance.setTimezoneOffset(value);
        return this;
      }

      /**
       * <code>string originator_id = 3;</code>
       * @param value The originatorId to set.
       * @return This builder for chaining.
       */
      public Builder setOriginatorId(
          String value) {
        // The null check runs in the instance setter after copyOnWrite, so a null argument still
        // triggers the copy before it throws.
        copyOnWrite();
        instance.setOriginatorId(value);
        return this;
      }

      /**
       * <code>string software_id = 4;</code>
       * @param value The softwareId to set.
       * @return This builder for chaining.
       */
      public Builder setSoftwareId(
          String value) {
        copyOnWrite();
        instance.setSoftwareId(value);
        return this;
      }

      /**
       * <code>string session_id = 7;</code>
       * @param value The sessionId to set.
       * @return This builder for chaining.
       */
      public Builder setSessionId(
          String value) {
        // Throws NullPointerException for null, through the instance setter.
        copyOnWrite();
        instance.setSessionId(value);
        return this;
      }

      /**
       * <code>string device_id = 8;</code>
       * @param value The deviceId to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceId(
          String value) {
        // Throws NullPointerException for null, through the instance setter.
        copyOnWrite();
        instance.setDeviceId(value);
        return this;
      }

      /**
       * <code>double latitude = 9;</code>
       * @param value The latitude to set.
       * @return This builder for chaining.
       */
      public Builder setLatitude(double value) {
        copyOnWrite();
        // No range check; 0.0 is stored and then not written.
        instance.setLatitude(value);
        return this;
      }

      /**
       * <code>double longitude = 10;</code>
       * @param value The longitude to set.
       * @return This builder for chaining.
       */
      public Builder setLongitude(double value) {
        copyOnWrite();
        // No range check; 0.0 is stored and then not written.
        instance.setLongitude(value);
        return this;
      }

      /**
       * <code>.ellavio.probes.v1.DoubleValue speed_in_mps = 11;</code>
       */
      public Builder setSpeedInMps(
          DoubleValue.Builder builderForValue) {
        copyOnWrite();
        // The nested builder is passed through; its build() runs in the instance setter.
        instance.setSpeedInMps(builderForValue);
        return this;
      }

      /**
       * <code>.ellavio.probes.v1.DoubleValue heading_in_degrees = 12;</code>
       */
      public Builder setHeadingInDegrees(
          DoubleValue.Builder builderForValue) {
        copyOnWrite();
        instance.setHeadingInDegrees(builderForValue);
        return this;
      }

      /**
       * <code>.ellavio.probes.v1.DoubleValue accuracy_horizontal_in_meters = 13;</code>
       */
      public Builder setAccuracyHorizontalInMeters(
          DoubleValue.Builder builderForValue) {
        copyOnWrite();
        instance.setAccuracyHorizontalInMeters(builderForValue);
        return this;
      }

      /**
       * <code>.ellavio.probes.v1.DoubleValue accuracy_vertrical_in_meters = 14;</code>
       */
      public Builder setAccuracyVertricalInMeters(
          DoubleValue.Builder builderForValue) {
        copyOnWrite();
        instance.setAccuracyVertricalInMeters(builderForValue);
        return this;
      }

      /**
       * <code>.ellavio.probes.v1.DoubleValue altitude_in_meters = 16;</code>
       */
      public Builder setAltitudeInMeters(
          DoubleValue.Builder builderForValue) {
        copyOnWrite();
        instance.setAltitudeInMeters(builderForValue);
        return this;
      }

      /**
       * <code>map&lt;string, string&gt; tags = 19;</code>
       */
      public Builder putAllTags(
          java.util.Map<String, String> values) {
        copyOnWrite();
        // Adds to the existing tags; a key that is already present takes the new value.
        instance.getMutableTagsMap().putAll(values);
        return this;
      }
      // @@protoc_insertion_point(builder_scope:ellavio.probes.v1.Probe)
    }
    /**
     * Dispatch for Probe; unlike the simpler messages, it also freezes collections and merges
     * nested wrappers, lists and the map.
     */
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Probe();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the two lists and the map so the built message and DEFAULT_INSTANCE cannot be
          // changed through them; primitive and string fields need nothing.
          gyroscopeMeasurements_.makeImmutable();
          accelerometerMeasurements_.makeImmutable();
          tags_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Probe other = (Probe) arg1;
          // Scalar and string fields follow one rule: in a merge, other's value wins only when it
          // is non-default.
          timestampUnix_ = visitor.visitLong(timestampUnix_ != 0L, timestampUnix_,
              other.timestampUnix_ != 0L, other.timestampUnix_);
          timezoneOffset_ = visitor.visitInt(timezoneOffset_ != 0, timezoneOffset_,
              other.timezoneOffset_ != 0, other.timezoneOffset_);
          // For strings the presence flag is non-emptiness, so merging an empty originator id
          // keeps the current one.
          originatorId_ = visitor.visitString(!originatorId_.isEmpty(), originatorId_,
              !other.originatorId_.isEmpty(), other.originatorId_);
          softwareId_ = visitor.visitString(!softwareId_.isEmpty(), softwareId_,
              !other.softwareId_.isEmpty(), other.softwareId_);
          softwareVersion_ = visitor.visitString(!softwareVersion_.isEmpty(), softwareVersion_,
              !other.softwareVersion_.isEmpty(), other.softwareVersion_);
          osId_ = visitor.visitString(!osId_.isEmpty(), osId_,
              !other.osId_.isEmpty(), other.osId_);
          sessionId_ = visitor.visitString(!sessionId_.isEmpty(), sessionId_,
              !other.sessionId_.isEmpty(), other.sessionId_);
          deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
              !other.deviceId_.isEmpty(), other.deviceId_);
          latitude_ = visitor.visitDouble(latitude_ != 0D, latitude_,
              other.latitude_ != 0D, other.latitude_);
          longitude_ = visitor.visitDouble(longitude_ != 0D, longitude_,
              other.longitude_ != 0D, other.longitude_);
          // Nested wrappers are combined through visitMessage; in a merge, other's non-null
          // wrapper is merged into this one. Example: merging a wrapper holding 0 into one holding
          // 5 keeps 5, because the zero is not present.
          speedInMps_ = (DoubleValue) visitor.visitMessage(speedInMps_, other.speedInMps_);
          headingInDegrees_ = (DoubleValue) visitor.visitMessage(headingInDegrees_, other.headingInDegrees_);
          accuracyHorizontalInMeters_ = (DoubleValue) visitor.visitMessage(accuracyHorizontalInMeters_, other.accuracyHorizontalInMeters_);
          accuracyVertricalInMeters_ = (DoubleValue) visitor.visitMessage(accuracyVertricalInMeters_, other.accuracyVertricalInMeters_);
          samplingFrequencyInHz_ = (DoubleValue) visitor.visitMessage(samplingFrequencyInHz_, other.samplingFrequencyInHz_);
          altitudeInMeters_ = (DoubleValue) visitor.visitMessage(altitudeInMeters_, other.altitudeInMeters_);
          // In a merge, other's list elements are appended after this probe's.
          gyroscopeMeasurements_= visitor.visitList(gyroscopeMeasurements_, other.gyroscopeMeasurements_);
          accelerometerMeasurements_= visitor.visitList(accelerometerMeasurements_, other.accelerometerMeasurements_);
          // In a merge, other's tags are added and override keys that are already present.
          tags_= visitor.visitMap(tags_, other.internalGetTags());
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {
            bitField0_ |= other.bitField0_;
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
              // 0 means end of input and stops the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 8 = field 1, varint.
                case 8: {

                  timestampUnix_ = input.readInt64();
                  break;
                }
                // Tag 16 = field 2, read as a 32-bit varint.
                case 16: {

                  timezoneOffset_ = input.readInt32();
                  break;
                }
                // Tag 26 = field 3 with wire type 2 (length-delimited). Bytes that are not valid
                // UTF-8 raise a parse exception, which is wrapped below.
                case 26: {
                  String s = input.readStringRequireUtf8();

                  originatorId_ = s;
                  break;
                }
                // Tags 34 to 66 in steps of 8 are string fields 4 to 8, read the same way.
                case 34: {
                  String s = input.readStringRequireUtf8();

                  softwareId_ = s;
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();

                  softwareVersion_ = s;
                  break;
                }
                case 50: {
                  String s = input.readStringRequireUtf8();

                  osId_ = s;
                  break;
                }
                case 58: {
                  String s = input.readStringRequireUtf8();

                  sessionId_ = s;
                  break;
                }
                case 66: {
                  String s = input.readStringRequireUtf8();

                  deviceId_ = s;
                  break;
                }
                // Tags 73 and 81 are fields 9 and 10 with the fixed 64-bit wire type.
                case 73: {

                  latitude_ = input.readDouble();
                  break;
                }
                case 81: {

                  longitude_ = input.readDouble();
                  break;
                }
                // Tag 90 = field 11, length-delimited. A second occurrence is merged into the
                // wrapper read first instead of replacing it: {4.0} then {} leaves 4.0, while
                // {4.0} then {6.0} gives 6.0.
                case 90: {
                  DoubleValue.Builder subBuilder = null;
                  if (speedInMps_ != null) {
                    subBuilder = speedInMps_.toBuilder();
                  }
                  // Reads the new occurrence on its own before any merge.
                  speedInMps_ = input.readMessage(DoubleValue.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(speedInMps_);
                    // buildPartial yields the merged wrapper.
                    speedInMps_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tags 98, 106, 114 and 122 are fields 12 to 15; each merges repeated occurrences
                // in the same way as speed.
                case 98: {
                  DoubleValue.Builder subBuilder = null;
                  if (headingInDegrees_ != null) {
                    subBuilder = headingInDegrees_.toBuilder();
                  }
                  headingInDegrees_ = input.readMessage(DoubleValue.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(headingInDegrees_);
                    headingInDegrees_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 106: {
                  DoubleValue.Builder subBuilder = null;
                  if (accuracyHorizontalInMeters_ != null) {
                    subBuilder = accuracyHorizontalInMeters_.toBuilder();
                  }
                  accuracyHorizontalInMeters_ = input.readMessage(DoubleValue.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(accuracyHorizontalInMeters_);
                    accuracyHorizontalInMeters_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 114: {
                  DoubleValue.Builder subBuilder = null;
                  if (accuracyVertricalInMeters_ != null) {
                    subBuilder = accuracyVertricalInMeters_.toBuilder();
                  }
                  accuracyVertricalInMeters_ = input.readMessage(DoubleValue.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(accuracyVertricalInMeters_);
                    accuracyVertricalInMeters_ = subBuilder.buildPartial();
                  }

                  break;
                }
                case 122: {
                  DoubleValue.Builder subBuilder = null;
                  if (samplingFrequencyInHz_ != null) {
                    subBuilder = samplingFrequencyInHz_.toBuilder();
                  }
                  samplingFrequencyInHz_ = input.readMessage(DoubleValue.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(samplingFrequencyInHz_);
                    samplingFrequencyInHz_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 130 is field 16; from here on, tags take two varint bytes.
                case 130: {
                  DoubleValue.Builder subBuilder = null;
                  if (altitudeInMeters_ != null) {
                    subBuilder = altitudeInMeters_.toBuilder();
                  }
                  altitudeInMeters_ = input.readMessage(DoubleValue.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(altitudeInMeters_);
                    altitudeInMeters_ = subBuilder.buildPartial();
                  }

                  break;
                }
                // Tag 138 = field 17, length-delimited; each occurrence appends one sample, so the
                // list keeps wire order.
                case 138: {
                  // The field may still be the shared empty list or a frozen list, so it is copied
                  // to a mutable list before adding.
                  if (!gyroscopeMeasurements_.isModifiable()) {
                    gyroscopeMeasurements_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(gyroscopeMeasurements_);
                  }
                  gyroscopeMeasurements_.add(
                      input.readMessage(SensorMeasurement.parser(), extensionRegistry));
                  break;
                }
                // Tag 146 = field 18, handled the same way as the gyroscope list.
                case 146: {
                  if (!accelerometerMeasurements_.isModifiable()) {
                    accelerometerMeasurements_ =
                        com.google.protobuf.GeneratedMessageLite.mutableCopy(accelerometerMeasurements_);
                  }
                  accelerometerMeasurements_.add(
                      input.readMessage(SensorMeasurement.parser(), extensionRegistry));
                  break;
                }
                // Tag 154 = field 19; each occurrence carries one key/value entry.
                case 154: {
                  // Copies before the first insert, because the map starts out frozen.
                  if (!tags_.isMutable()) {
                    tags_ = tags_.mutableCopy();
                  }
                  com.google.protobuf.MapEntryLite<
                  String, String>
                  tags = TagsDefaultEntryHolder.defaultEntry;
                  // Reads the entry and puts it into tags_; a key seen again replaces the earlier
                  // value.
                  tags.parseInto(tags_, input, extensionRegistry);
                  break;
                }
                default: {
                  // Unknown fields are dropped; an end-group tag ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wraps the error with the partially parsed probe attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Converts a plain I/O failure into a parse exception.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // After parsing, control falls through to here and returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy parser creation with double-checked locking on the class.
          if (PARSER == null) {    synchronized (Probe.class) {
              if (PARSER == null) {
                PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
    }
    // Reached by any method kind not handled above.
    throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:ellavio.probes.v1.Probe)
    private static final Probe DEFAULT_INSTANCE;
    static {
      // Created empty and then frozen, which also freezes its lists and map through
      // MAKE_IMMUTABLE.
      DEFAULT_INSTANCE = new Probe();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the shared frozen default probe.
     */
    public static Probe getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Set once in GET_PARSER; volatile for the unlocked check.
     */
    private static volatile com.google.protobuf.Parser<Probe> PARSER;
  }

  /**
   * Shared by the message and its builder; it declares no accessors.
   */
  public interface ProbeOrBuilder extends
      // @@protoc_insertion_point(interface_extends:ellavio.probes.v1.Probe)
      com.google.protobuf.MessageLiteOrBuilder {
  }

  // @@protoc_insertion_point(outer_class_scope)
}
