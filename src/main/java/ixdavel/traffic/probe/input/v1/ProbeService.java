package ixdavel.traffic.probe.input.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class ProbeService {
    private ProbeService() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class Primitive extends GeneratedMessageLite<Primitive, Primitive.Builder> implements PrimitiveOrBuilder {
        public static final int DOUBLE_VALUE_FIELD_NUMBER = 4;
        public static final int INT_VALUE_FIELD_NUMBER = 1;
        public static final int LONG_VALUE_FIELD_NUMBER = 2;
        private static volatile Parser PARSER;
        public static final int STRING_VALUE_FIELD_NUMBER = 3;
        private static final Primitive DEFAULT_INSTANCE;

        static {
            Primitive primitive = new Primitive();
            DEFAULT_INSTANCE = primitive;
            GeneratedMessageLite.registerDefaultInstance(Primitive.class, primitive);
        }

        private int valueCase_ = 0;
        private Object value_;

        private Primitive() {
        }

        public enum ValueCase {
            INT_VALUE(1),
            LONG_VALUE(2),
            STRING_VALUE(3),
            DOUBLE_VALUE(4),
            VALUE_NOT_SET(0);

            private final int value;

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static ValueCase valueOf(int value) {
                return forNumber(value);
            }

            ValueCase(int value) {
                this.value = value;
            }

            public static ValueCase forNumber(int value) {
                if (value != 0) {
                    if (value != 1) {
                        if (value != 2) {
                            if (value != 3) {
                                if (value == 4) {
                                    return ValueCase.DOUBLE_VALUE;
                                }
                                return null;
                            }
                            return ValueCase.STRING_VALUE;
                        }
                        return ValueCase.LONG_VALUE;
                    }
                    return ValueCase.INT_VALUE;
                }
                return ValueCase.VALUE_NOT_SET;
            }

            public int getNumber() {
                return value;
            }
        }

        private void clearDoubleValue() {
            if (valueCase_ == 4) {
                valueCase_ = 0;
                value_ = null;
            }
        }

        private void clearIntValue() {
            if (valueCase_ == 1) {
                valueCase_ = 0;
                value_ = null;
            }
        }

        private void clearLongValue() {
            if (valueCase_ == 2) {
                valueCase_ = 0;
                value_ = null;
            }
        }

        private void clearStringValue() {
            if (valueCase_ == 3) {
                valueCase_ = 0;
                value_ = null;
            }
        }

        private void clearValue() {
            valueCase_ = 0;
            value_ = null;
        }

        public static Primitive getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setDoubleValue(double value) {
            valueCase_ = 4;
            value_ = value;
        }

        private void setIntValue(int value) {
            valueCase_ = 1;
            value_ = value;
        }

        private void setLongValue(long value) {
            valueCase_ = 2;
            value_ = value;
        }

        private void setStringValue(String value) {
            value.getClass();
            valueCase_ = 3;
            value_ = value;
        }

        private void setStringValueBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            value_ = value.toStringUtf8();
            valueCase_ = 3;
        }

        public static Primitive.Builder newBuilder() {
            return (Primitive.Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static Primitive parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Primitive parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Primitive.Builder newBuilder(Primitive prototype) {
            return (Primitive.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Primitive parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Primitive parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Primitive parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Primitive parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Primitive parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Primitive parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Primitive parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Primitive parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Primitive parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Primitive parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Dispatched by the ordinal of the requested operation
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2: {
                    Object[] objects = new Object[] {
                            "value_",
                            "valueCase_"
                    };
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0001\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u00017\u0000\u00025\u0000\u0003\u023b\u0000\u00043\u0000", objects);
                }
                case 3: {
                    return new Primitive();
                }
                case 4: {
                    return new Primitive.Builder();
                }
                case 5: {
                    return DEFAULT_INSTANCE;
                }
                case 6: {
                    Parser parser = PARSER;
                    if (parser == null) {
                        Class <Primitive> clazz = Primitive.class;
                        synchronized (clazz) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
        public double getDoubleValue() {
            if (valueCase_ == 4) {
                return ((Double)value_).doubleValue();
            }
            return 0.0;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
        public int getIntValue() {
            if (valueCase_ == 1) {
                return ((Integer)value_).intValue();
            }
            return 0;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
        public long getLongValue() {
            if (valueCase_ == 2) {
                return ((Long)value_).longValue();
            }
            return 0L;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
        public String getStringValue() {
            return valueCase_ == 3 ? (String)value_ : "";
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
        public ByteString getStringValueBytes() {
            String stringValue = "";
            if (valueCase_ == 3) {
                stringValue = (String)value_;
            }
            return ByteString.copyFromUtf8(stringValue);
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
        public ValueCase getValueCase() {
            return ValueCase.forNumber(valueCase_);
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
        public boolean hasDoubleValue() {
            return valueCase_ == 4;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
        public boolean hasIntValue() {
            return valueCase_ == 1;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
        public boolean hasLongValue() {
            return valueCase_ == 2;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
        public boolean hasStringValue() {
            return valueCase_ == 3;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Primitive, Primitive.Builder> implements PrimitiveOrBuilder {
            private Builder() {
                super(Primitive.DEFAULT_INSTANCE);
            }

            public Primitive.Builder clearDoubleValue() {
                copyOnWrite();
                ((Primitive) instance).clearDoubleValue();
                return this;
            }

            public Primitive.Builder clearIntValue() {
                copyOnWrite();
                ((Primitive) instance).clearIntValue();
                return this;
            }

            public Primitive.Builder clearLongValue() {
                copyOnWrite();
                ((Primitive) instance).clearLongValue();
                return this;
            }

            public Primitive.Builder clearStringValue() {
                copyOnWrite();
                ((Primitive) instance).clearStringValue();
                return this;
            }

            public Primitive.Builder clearValue() {
                copyOnWrite();
                ((Primitive) instance).clearValue();
                return this;
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
            public double getDoubleValue() {
                return ((Primitive) instance).getDoubleValue();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
            public int getIntValue() {
                return ((Primitive) instance).getIntValue();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
            public long getLongValue() {
                return ((Primitive) instance).getLongValue();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
            public String getStringValue() {
                return ((Primitive) instance).getStringValue();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
            public ByteString getStringValueBytes() {
                return ((Primitive) instance).getStringValueBytes();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
            public ValueCase getValueCase() {
                return ((Primitive) instance).getValueCase();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
            public boolean hasDoubleValue() {
                return ((Primitive) instance).hasDoubleValue();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
            public boolean hasIntValue() {
                return ((Primitive) instance).hasIntValue();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
            public boolean hasLongValue() {
                return ((Primitive) instance).hasLongValue();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PrimitiveOrBuilder
            public boolean hasStringValue() {
                return ((Primitive) instance).hasStringValue();
            }

            public Primitive.Builder setDoubleValue(double value) {
                copyOnWrite();
                ((Primitive) instance).setDoubleValue(value);
                return this;
            }

            public Primitive.Builder setIntValue(int value) {
                copyOnWrite();
                ((Primitive) instance).setIntValue(value);
                return this;
            }

            public Primitive.Builder setLongValue(long value) {
                copyOnWrite();
                ((Primitive) instance).setLongValue(value);
                return this;
            }

            public Primitive.Builder setStringValue(String value) {
                copyOnWrite();
                ((Primitive) instance).setStringValue(value);
                return this;
            }

            public Primitive.Builder setStringValueBytes(ByteString value) {
                copyOnWrite();
                ((Primitive) instance).setStringValueBytes(value);
                return this;
            }
        }
    }

    public interface PrimitiveOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        double getDoubleValue();

        int getIntValue();

        long getLongValue();

        String getStringValue();

        ByteString getStringValueBytes();

        Primitive.ValueCase getValueCase();

        boolean hasDoubleValue();

        boolean hasIntValue();

        boolean hasLongValue();

        boolean hasStringValue();

        @Override
        boolean isInitialized();
    }

    public static final class DoubleValue extends GeneratedMessageLite<DoubleValue, DoubleValue.Builder> implements DoubleValueOrBuilder {
        private static volatile Parser PARSER;
        private static final DoubleValue DEFAULT_INSTANCE;
        public static final int VALUE_FIELD_NUMBER = 1;

        static {
            DoubleValue doubleValue = new DoubleValue();
            DEFAULT_INSTANCE = doubleValue;
            GeneratedMessageLite.registerDefaultInstance(DoubleValue.class, doubleValue);
        }

        private double value_;

        private DoubleValue() {
        }

        private void clearValue() {
            value_ = 0.0;
        }

        public static DoubleValue getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setValue(double value) {
            value_ = value;
        }

        public static DoubleValue.Builder newBuilder() {
            return (DoubleValue.Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static DoubleValue parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static DoubleValue parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DoubleValue.Builder newBuilder(DoubleValue prototype) {
            return (DoubleValue.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static DoubleValue parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DoubleValue parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DoubleValue parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DoubleValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DoubleValue parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static DoubleValue parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static DoubleValue parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DoubleValue parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DoubleValue parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static DoubleValue parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Dispatched by the ordinal of the requested operation
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2: {
                    Object[] objects = new Object[] {
                            "value_"
                    };
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0000", objects);
                }
                case 3: {
                    return new DoubleValue();
                }
                case 4: {
                    return new DoubleValue.Builder();
                }
                case 5: {
                    return DEFAULT_INSTANCE;
                }
                case 6: {
                    Parser parser = PARSER;
                    if (parser == null) {
                        Class <DoubleValue> clazz = DoubleValue.class;
                        synchronized (clazz) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.DoubleValueOrBuilder
        public double getValue() {
            return value_;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<DoubleValue, DoubleValue.Builder> implements DoubleValueOrBuilder {
            private Builder() {
                super(DoubleValue.DEFAULT_INSTANCE);
            }

            public DoubleValue.Builder clearValue() {
                copyOnWrite();
                ((DoubleValue) instance).clearValue();
                return this;
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.DoubleValueOrBuilder
            public double getValue() {
                return ((DoubleValue) instance).getValue();
            }

            public DoubleValue.Builder setValue(double value) {
                copyOnWrite();
                ((DoubleValue) instance).setValue(value);
                return this;
            }
        }
    }

    public interface DoubleValueOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        double getValue();

        @Override
        boolean isInitialized();
    }

    public static final class Probe extends GeneratedMessageLite<Probe, Probe.Builder> implements ProbeOrBuilder {
        public static final int ACCURACY_HORIZONTAL_IN_METERS_FIELD_NUMBER = 13;
        public static final int ACCURACY_VERTICAL_IN_METERS_FIELD_NUMBER = 14;
        public static final int ADDITIONAL_DATA_FIELD_NUMBER = 23;
        public static final int ALTITUDE_IN_METERS_FIELD_NUMBER = 16;
        public static final int CREATION_TIMESTAMP_UNIX_UTC_MS_FIELD_NUMBER = 20;
        public static final int CREATION_TIMEZONE_OFFSET_SECONDS_FIELD_NUMBER = 21;
        public static final int DEVICE_ID_FIELD_NUMBER = 8;
        public static final int HEADING_IN_DEGREES_FIELD_NUMBER = 12;
        public static final int LATITUDE_IN_DEGREES_FIELD_NUMBER = 9;
        public static final int LONGITUDE_IN_DEGREES_FIELD_NUMBER = 10;
        public static final int ORIGINATOR_ID_FIELD_NUMBER = 3;
        public static final int OS_ID_FIELD_NUMBER = 6;
        private static volatile Parser PARSER;
        public static final int SAMPLING_FREQUENCY_IN_HZ_FIELD_NUMBER = 15;
        public static final int SESSION_ID_FIELD_NUMBER = 7;
        public static final int SOFTWARE_ID_FIELD_NUMBER = 4;
        public static final int SOFTWARE_VERSION_FIELD_NUMBER = 5;
        public static final int SPEED_IN_MPS_FIELD_NUMBER = 11;
        public static final int TAGS_FIELD_NUMBER = 19;
        public static final int TELEMETRY_VERSION_FIELD_NUMBER = 24;
        public static final int TIMESTAMP_UNIX_UTC_MS_FIELD_NUMBER = 1;
        public static final int TIMEZONE_OFFSET_SECONDS_FIELD_NUMBER = 2;
        private static final Probe DEFAULT_INSTANCE;

        static {
            Probe probe = new Probe();
            DEFAULT_INSTANCE = probe;
            GeneratedMessageLite.registerDefaultInstance(Probe.class, probe);
        }

        private long creationTimestampUnixUtcMs_;
        private int creationTimezoneOffsetSeconds_;
        private String deviceId_;
        private DoubleValue headingInDegrees_;
        private double latitudeInDegrees_;
        private double longitudeInDegrees_;
        private String originatorId_;
        private String osId_;
        private DoubleValue samplingFrequencyInHz_;
        private String sessionId_;
        private String softwareId_;
        private String softwareVersion_;
        private DoubleValue speedInMps_;
        private String telemetryVersion_;
        private long timestampUnixUtcMs_;
        private int timezoneOffsetSeconds_;
        private DoubleValue altitudeInMeters_;
        private DoubleValue accuracyVerticalInMeters_;
        private DoubleValue accuracyHorizontalInMeters_;
        private MapFieldLite tags_ = MapFieldLite.emptyMapField();
        private MapFieldLite additionalData_ = MapFieldLite.emptyMapField();

        private Probe() {
            originatorId_ = "";
            softwareId_ = "";
            softwareVersion_ = "";
            osId_ = "";
            sessionId_ = "";
            deviceId_ = "";
            telemetryVersion_ = "";
        }

        private void clearAccuracyHorizontalInMeters() {
            accuracyHorizontalInMeters_ = null;
        }

        private void clearAccuracyVerticalInMeters() {
            accuracyVerticalInMeters_ = null;
        }

        private void clearAltitudeInMeters() {
            altitudeInMeters_ = null;
        }

        private void clearCreationTimestampUnixUtcMs() {
            creationTimestampUnixUtcMs_ = 0L;
        }

        private void clearCreationTimezoneOffsetSeconds() {
            creationTimezoneOffsetSeconds_ = 0;
        }

        private void clearDeviceId() {
            deviceId_ = getDefaultInstance().getDeviceId();
        }

        private void clearHeadingInDegrees() {
            headingInDegrees_ = null;
        }

        private void clearLatitudeInDegrees() {
            latitudeInDegrees_ = 0.0;
        }

        private void clearLongitudeInDegrees() {
            longitudeInDegrees_ = 0.0;
        }

        private void clearOriginatorId() {
            originatorId_ = getDefaultInstance().getOriginatorId();
        }

        private void clearOsId() {
            osId_ = getDefaultInstance().getOsId();
        }

        private void clearSamplingFrequencyInHz() {
            samplingFrequencyInHz_ = null;
        }

        private void clearSessionId() {
            sessionId_ = getDefaultInstance().getSessionId();
        }

        private void clearSoftwareId() {
            softwareId_ = getDefaultInstance().getSoftwareId();
        }

        private void clearSoftwareVersion() {
            softwareVersion_ = getDefaultInstance().getSoftwareVersion();
        }

        private void clearSpeedInMps() {
            speedInMps_ = null;
        }

        private void clearTelemetryVersion() {
            telemetryVersion_ = getDefaultInstance().getTelemetryVersion();
        }

        private void clearTimestampUnixUtcMs() {
            timestampUnixUtcMs_ = 0L;
        }

        private void clearTimezoneOffsetSeconds() {
            timezoneOffsetSeconds_ = 0;
        }

        public static Probe getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private Map <String, String> getMutableTagsMap() {
            return internalGetMutableTags();
        }

        private Map <String, Primitive> getMutableAdditionalDataMap() {
            return internalGetMutableAdditionalData();
        }

        private MapFieldLite internalGetTags() {
            return tags_;
        }

        private MapFieldLite internalGetMutableTags() {
            if (!tags_.isMutable()) {
                tags_ = tags_.mutableCopy();
            }
            return tags_;
        }

        private MapFieldLite internalGetAdditionalData() {
            return additionalData_;
        }

        private MapFieldLite internalGetMutableAdditionalData() {
            if (!additionalData_.isMutable()) {
                additionalData_ = additionalData_.mutableCopy();
            }
            return additionalData_;
        }

        private void mergeAccuracyHorizontalInMeters(DoubleValue value) {
            value.getClass();
            DoubleValue doubleValue = accuracyHorizontalInMeters_;
            if (doubleValue == null || doubleValue == DoubleValue.getDefaultInstance()) {
                accuracyHorizontalInMeters_ = value;
            } else {
                accuracyHorizontalInMeters_ = (DoubleValue) ((DoubleValue.Builder) DoubleValue.newBuilder(accuracyHorizontalInMeters_).mergeFrom(value)).buildPartial();
            }
        }

        private void mergeAccuracyVerticalInMeters(DoubleValue value) {
            value.getClass();
            DoubleValue doubleValue = accuracyVerticalInMeters_;
            if (doubleValue == null || doubleValue == DoubleValue.getDefaultInstance()) {
                accuracyVerticalInMeters_ = value;
            } else {
                accuracyVerticalInMeters_ = (DoubleValue) ((DoubleValue.Builder) DoubleValue.newBuilder(accuracyVerticalInMeters_).mergeFrom(value)).buildPartial();
            }
        }

        private void mergeAltitudeInMeters(DoubleValue value) {
            value.getClass();
            DoubleValue doubleValue = altitudeInMeters_;
            if (doubleValue == null || doubleValue == DoubleValue.getDefaultInstance()) {
                altitudeInMeters_ = value;
            } else {
                altitudeInMeters_ = (DoubleValue) ((DoubleValue.Builder) DoubleValue.newBuilder(altitudeInMeters_).mergeFrom(value)).buildPartial();
            }
        }

        private void mergeHeadingInDegrees(DoubleValue value) {
            value.getClass();
            DoubleValue doubleValue = headingInDegrees_;
            if (doubleValue == null || doubleValue == DoubleValue.getDefaultInstance()) {
                headingInDegrees_ = value;
            } else {
                headingInDegrees_ = (DoubleValue) ((DoubleValue.Builder) DoubleValue.newBuilder(headingInDegrees_).mergeFrom(value)).buildPartial();
            }
        }

        private void mergeSamplingFrequencyInHz(DoubleValue value) {
            value.getClass();
            DoubleValue doubleValue = samplingFrequencyInHz_;
            if (doubleValue == null || doubleValue == DoubleValue.getDefaultInstance()) {
                samplingFrequencyInHz_ = value;
            } else {
                samplingFrequencyInHz_ = (DoubleValue) ((DoubleValue.Builder) DoubleValue.newBuilder(samplingFrequencyInHz_).mergeFrom(value)).buildPartial();
            }
        }

        private void mergeSpeedInMps(DoubleValue value) {
            value.getClass();
            DoubleValue doubleValue = speedInMps_;
            if (doubleValue == null || doubleValue == DoubleValue.getDefaultInstance()) {
                speedInMps_ = value;
            } else {
                speedInMps_ = (DoubleValue) ((DoubleValue.Builder) DoubleValue.newBuilder(speedInMps_).mergeFrom(value)).buildPartial();
            }
        }

        public static Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setAccuracyHorizontalInMeters(DoubleValue value) {
            value.getClass();
            accuracyHorizontalInMeters_ = value;
        }

        private void setAccuracyVerticalInMeters(DoubleValue value) {
            value.getClass();
            accuracyVerticalInMeters_ = value;
        }

        private void setAltitudeInMeters(DoubleValue value) {
            value.getClass();
            altitudeInMeters_ = value;
        }

        private void setCreationTimestampUnixUtcMs(long value) {
            creationTimestampUnixUtcMs_ = value;
        }

        private void setCreationTimezoneOffsetSeconds(int value) {
            creationTimezoneOffsetSeconds_ = value;
        }

        private void setDeviceId(String value) {
            value.getClass();
            deviceId_ = value;
        }

        private void setDeviceIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            deviceId_ = value.toStringUtf8();
        }

        private void setHeadingInDegrees(DoubleValue value) {
            value.getClass();
            headingInDegrees_ = value;
        }

        private void setLatitudeInDegrees(double value) {
            latitudeInDegrees_ = value;
        }

        private void setLongitudeInDegrees(double value) {
            longitudeInDegrees_ = value;
        }

        private void setOriginatorId(String value) {
            value.getClass();
            originatorId_ = value;
        }

        private void setOriginatorIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            originatorId_ = value.toStringUtf8();
        }

        private void setOsId(String value) {
            value.getClass();
            osId_ = value;
        }

        private void setOsIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            osId_ = value.toStringUtf8();
        }

        private void setSamplingFrequencyInHz(DoubleValue value) {
            value.getClass();
            samplingFrequencyInHz_ = value;
        }

        private void setSessionId(String value) {
            value.getClass();
            sessionId_ = value;
        }

        private void setSessionIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            sessionId_ = value.toStringUtf8();
        }

        private void setSoftwareId(String value) {
            value.getClass();
            softwareId_ = value;
        }

        private void setSoftwareIdBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            softwareId_ = value.toStringUtf8();
        }

        private void setSoftwareVersion(String value) {
            value.getClass();
            softwareVersion_ = value;
        }

        private void setSoftwareVersionBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            softwareVersion_ = value.toStringUtf8();
        }

        private void setSpeedInMps(DoubleValue value) {
            value.getClass();
            speedInMps_ = value;
        }

        private void setTelemetryVersion(String value) {
            value.getClass();
            telemetryVersion_ = value;
        }

        private void setTelemetryVersionBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            telemetryVersion_ = value.toStringUtf8();
        }

        private void setTimestampUnixUtcMs(long value) {
            timestampUnixUtcMs_ = value;
        }

        private void setTimezoneOffsetSeconds(int value) {
            timezoneOffsetSeconds_ = value;
        }

        public static Probe.Builder newBuilder() {
            return (Probe.Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static Probe parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Probe parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Probe.Builder newBuilder(Probe prototype) {
            return (Probe.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static Probe parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Probe parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Probe parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Probe parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Probe parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Probe parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Probe parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Probe parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Probe parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Probe parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public boolean containsAdditionalData(String key) {
            key.getClass();
            return internalGetAdditionalData().containsKey(key);
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        @Deprecated
        public boolean containsTags(String key) {
            key.getClass();
            return internalGetTags().containsKey(key);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Dispatched by the ordinal of the requested operation
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2: {
                    Object[] objects = new Object[] {
                            "timestampUnixUtcMs_",
                            "timezoneOffsetSeconds_",
                            "originatorId_",
                            "softwareId_",
                            "softwareVersion_",
                            "osId_",
                            "sessionId_",
                            "deviceId_",
                            "latitudeInDegrees_",
                            "longitudeInDegrees_",
                            "speedInMps_",
                            "headingInDegrees_",
                            "accuracyHorizontalInMeters_",
                            "accuracyVerticalInMeters_",
                            "samplingFrequencyInHz_",
                            "altitudeInMeters_",
                            "tags_",
                            TagsDefaultEntryHolder.defaultEntry,
                            "creationTimestampUnixUtcMs_",
                            "creationTimezoneOffsetSeconds_",
                            "additionalData_",
                            AdditionalDataDefaultEntryHolder.defaultEntry,
                            "telemetryVersion_"
                    };
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0015\u0000\u0000\u0001\u0018\u0015\u0002\u0000\u0000\u0001\u0002\u0002\u0004\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0000\n\u0000\u000b\t\f\t\r\t\u000e\t\u000f\t\u0010\t\u00132\u0014\u0002\u0015\u0004\u00172\u0018\u0208", objects);
                }
                case 3: {
                    return new Probe();
                }
                case 4: {
                    return new Probe.Builder();
                }
                case 5: {
                    return DEFAULT_INSTANCE;
                }
                case 6: {
                    Parser parser = PARSER;
                    if (parser == null) {
                        Class <Probe> clazz = Probe.class;
                        synchronized (clazz) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public DoubleValue getAccuracyHorizontalInMeters() {
            return accuracyHorizontalInMeters_ == null ? DoubleValue.getDefaultInstance() : accuracyHorizontalInMeters_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public DoubleValue getAccuracyVerticalInMeters() {
            return accuracyVerticalInMeters_ == null ? DoubleValue.getDefaultInstance() : accuracyVerticalInMeters_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        @Deprecated
        public Map<String, Primitive> getAdditionalData() {
            return getAdditionalDataMap();
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public int getAdditionalDataCount() {
            return internalGetAdditionalData().size();
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public Map<String, Primitive> getAdditionalDataMap() {
            return Collections.unmodifiableMap(internalGetAdditionalData());
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public Primitive getAdditionalDataOrDefault(String key, Primitive defaultValue) {
            key.getClass();
            MapFieldLite map = internalGetAdditionalData();
            if (map.containsKey(key)) {
                return (Primitive)map.get(key);
            }
            return defaultValue;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public Primitive getAdditionalDataOrThrow(String key) {
            key.getClass();
            MapFieldLite map = internalGetAdditionalData();
            if (map.containsKey(key)) {
                return (Primitive)map.get(key);
            }
            throw new IllegalArgumentException();
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public DoubleValue getAltitudeInMeters() {
            return altitudeInMeters_ == null ? DoubleValue.getDefaultInstance() : altitudeInMeters_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public long getCreationTimestampUnixUtcMs() {
            return creationTimestampUnixUtcMs_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public int getCreationTimezoneOffsetSeconds() {
            return creationTimezoneOffsetSeconds_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public String getDeviceId() {
            return deviceId_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public ByteString getDeviceIdBytes() {
            return ByteString.copyFromUtf8(deviceId_);
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public DoubleValue getHeadingInDegrees() {
            return headingInDegrees_ == null ? DoubleValue.getDefaultInstance() : headingInDegrees_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public double getLatitudeInDegrees() {
            return latitudeInDegrees_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public double getLongitudeInDegrees() {
            return longitudeInDegrees_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public String getOriginatorId() {
            return originatorId_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public ByteString getOriginatorIdBytes() {
            return ByteString.copyFromUtf8(originatorId_);
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public String getOsId() {
            return osId_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public ByteString getOsIdBytes() {
            return ByteString.copyFromUtf8(osId_);
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public DoubleValue getSamplingFrequencyInHz() {
            return samplingFrequencyInHz_ == null ? DoubleValue.getDefaultInstance() : samplingFrequencyInHz_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public String getSessionId() {
            return sessionId_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public ByteString getSessionIdBytes() {
            return ByteString.copyFromUtf8(sessionId_);
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public String getSoftwareId() {
            return softwareId_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public ByteString getSoftwareIdBytes() {
            return ByteString.copyFromUtf8(softwareId_);
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public String getSoftwareVersion() {
            return softwareVersion_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public ByteString getSoftwareVersionBytes() {
            return ByteString.copyFromUtf8(softwareVersion_);
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public DoubleValue getSpeedInMps() {
            return speedInMps_ == null ? DoubleValue.getDefaultInstance() : speedInMps_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        @Deprecated
        public Map<String, String> getTags() {
            return getTagsMap();
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        @Deprecated
        public int getTagsCount() {
            return internalGetTags().size();
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        @Deprecated
        public Map<String, String> getTagsMap() {
            return Collections.unmodifiableMap(internalGetTags());
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        @Deprecated
        public String getTagsOrDefault(String key, String defaultValue) {
            key.getClass();
            MapFieldLite map = internalGetTags();
            if (map.containsKey(key)) {
                return (String)map.get(key);
            }
            return defaultValue;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        @Deprecated
        public String getTagsOrThrow(String key) {
            key.getClass();
            MapFieldLite map = internalGetTags();
            if (map.containsKey(key)) {
                return (String)map.get(key);
            }
            throw new IllegalArgumentException();
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public String getTelemetryVersion() {
            return telemetryVersion_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public ByteString getTelemetryVersionBytes() {
            return ByteString.copyFromUtf8(telemetryVersion_);
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public long getTimestampUnixUtcMs() {
            return timestampUnixUtcMs_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public int getTimezoneOffsetSeconds() {
            return timezoneOffsetSeconds_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public boolean hasAccuracyHorizontalInMeters() {
            return accuracyHorizontalInMeters_ != null;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public boolean hasAccuracyVerticalInMeters() {
            return accuracyVerticalInMeters_ != null;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public boolean hasAltitudeInMeters() {
            return altitudeInMeters_ != null;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public boolean hasHeadingInDegrees() {
            return headingInDegrees_ != null;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public boolean hasSamplingFrequencyInHz() {
            return samplingFrequencyInHz_ != null;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
        public boolean hasSpeedInMps() {
            return speedInMps_ != null;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<Probe, Probe.Builder> implements ProbeOrBuilder {
            private Builder() {
                super(Probe.DEFAULT_INSTANCE);
            }

            public Probe.Builder setAccuracyHorizontalInMeters(DoubleValue value) {
                copyOnWrite();
                ((Probe) instance).setAccuracyHorizontalInMeters(value);
                return this;
            }

            public Probe.Builder setAccuracyVerticalInMeters(DoubleValue value) {
                copyOnWrite();
                ((Probe) instance).setAccuracyVerticalInMeters(value);
                return this;
            }

            public Probe.Builder setAltitudeInMeters(DoubleValue value) {
                copyOnWrite();
                ((Probe) instance).setAltitudeInMeters(value);
                return this;
            }

            public Probe.Builder setHeadingInDegrees(DoubleValue value) {
                copyOnWrite();
                ((Probe) instance).setHeadingInDegrees(value);
                return this;
            }

            public Probe.Builder setSamplingFrequencyInHz(DoubleValue value) {
                copyOnWrite();
                ((Probe) instance).setSamplingFrequencyInHz(value);
                return this;
            }

            public Probe.Builder setSpeedInMps(DoubleValue value) {
                copyOnWrite();
                ((Probe) instance).setSpeedInMps(value);
                return this;
            }

            public Probe.Builder setAccuracyHorizontalInMeters(DoubleValue.Builder builderForValue) {
                copyOnWrite();
                ((Probe) instance).setAccuracyHorizontalInMeters((DoubleValue)builderForValue.build());
                return this;
            }

            public Probe.Builder setAccuracyVerticalInMeters(DoubleValue.Builder builderForValue) {
                copyOnWrite();
                ((Probe) instance).setAccuracyVerticalInMeters((DoubleValue)builderForValue.build());
                return this;
            }

            public Probe.Builder setAltitudeInMeters(DoubleValue.Builder builderForValue) {
                copyOnWrite();
                ((Probe) instance).setAltitudeInMeters((DoubleValue)builderForValue.build());
                return this;
            }

            public Probe.Builder setHeadingInDegrees(DoubleValue.Builder builderForValue) {
                copyOnWrite();
                ((Probe) instance).setHeadingInDegrees((DoubleValue)builderForValue.build());
                return this;
            }

            public Probe.Builder setSamplingFrequencyInHz(DoubleValue.Builder builderForValue) {
                copyOnWrite();
                ((Probe) instance).setSamplingFrequencyInHz((DoubleValue)builderForValue.build());
                return this;
            }

            public Probe.Builder setSpeedInMps(DoubleValue.Builder builderForValue) {
                copyOnWrite();
                ((Probe) instance).setSpeedInMps((DoubleValue)builderForValue.build());
                return this;
            }

            public Probe.Builder clearAccuracyHorizontalInMeters() {
                copyOnWrite();
                ((Probe) instance).clearAccuracyHorizontalInMeters();
                return this;
            }

            public Probe.Builder clearAccuracyVerticalInMeters() {
                copyOnWrite();
                ((Probe) instance).clearAccuracyVerticalInMeters();
                return this;
            }

            public Probe.Builder clearAdditionalData() {
                copyOnWrite();
                ((Probe) instance).getMutableAdditionalDataMap().clear();
                return this;
            }

            public Probe.Builder clearAltitudeInMeters() {
                copyOnWrite();
                ((Probe) instance).clearAltitudeInMeters();
                return this;
            }

            public Probe.Builder clearCreationTimestampUnixUtcMs() {
                copyOnWrite();
                ((Probe) instance).clearCreationTimestampUnixUtcMs();
                return this;
            }

            public Probe.Builder clearCreationTimezoneOffsetSeconds() {
                copyOnWrite();
                ((Probe) instance).clearCreationTimezoneOffsetSeconds();
                return this;
            }

            public Probe.Builder clearDeviceId() {
                copyOnWrite();
                ((Probe) instance).clearDeviceId();
                return this;
            }

            public Probe.Builder clearHeadingInDegrees() {
                copyOnWrite();
                ((Probe) instance).clearHeadingInDegrees();
                return this;
            }

            public Probe.Builder clearLatitudeInDegrees() {
                copyOnWrite();
                ((Probe) instance).clearLatitudeInDegrees();
                return this;
            }

            public Probe.Builder clearLongitudeInDegrees() {
                copyOnWrite();
                ((Probe) instance).clearLongitudeInDegrees();
                return this;
            }

            public Probe.Builder clearOriginatorId() {
                copyOnWrite();
                ((Probe) instance).clearOriginatorId();
                return this;
            }

            public Probe.Builder clearOsId() {
                copyOnWrite();
                ((Probe) instance).clearOsId();
                return this;
            }

            public Probe.Builder clearSamplingFrequencyInHz() {
                copyOnWrite();
                ((Probe) instance).clearSamplingFrequencyInHz();
                return this;
            }

            public Probe.Builder clearSessionId() {
                copyOnWrite();
                ((Probe) instance).clearSessionId();
                return this;
            }

            public Probe.Builder clearSoftwareId() {
                copyOnWrite();
                ((Probe) instance).clearSoftwareId();
                return this;
            }

            public Probe.Builder clearSoftwareVersion() {
                copyOnWrite();
                ((Probe) instance).clearSoftwareVersion();
                return this;
            }

            public Probe.Builder clearSpeedInMps() {
                copyOnWrite();
                ((Probe) instance).clearSpeedInMps();
                return this;
            }

            @Deprecated
            public Probe.Builder clearTags() {
                copyOnWrite();
                ((Probe) instance).getMutableTagsMap().clear();
                return this;
            }

            public Probe.Builder clearTelemetryVersion() {
                copyOnWrite();
                ((Probe) instance).clearTelemetryVersion();
                return this;
            }

            public Probe.Builder clearTimestampUnixUtcMs() {
                copyOnWrite();
                ((Probe) instance).clearTimestampUnixUtcMs();
                return this;
            }

            public Probe.Builder clearTimezoneOffsetSeconds() {
                copyOnWrite();
                ((Probe) instance).clearTimezoneOffsetSeconds();
                return this;
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public boolean containsAdditionalData(String key) {
                key.getClass();
                return ((Probe) instance).getAdditionalDataMap().containsKey(key);
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            @Deprecated
            public boolean containsTags(String key) {
                key.getClass();
                return ((Probe) instance).getTagsMap().containsKey(key);
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public DoubleValue getAccuracyHorizontalInMeters() {
                return ((Probe) instance).getAccuracyHorizontalInMeters();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public DoubleValue getAccuracyVerticalInMeters() {
                return ((Probe) instance).getAccuracyVerticalInMeters();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            @Deprecated
            public Map<String, Primitive> getAdditionalData() {
                return getAdditionalDataMap();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public int getAdditionalDataCount() {
                return ((Probe) instance).getAdditionalDataMap().size();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public Map<String, Primitive> getAdditionalDataMap() {
                return Collections.unmodifiableMap(((Probe) instance).getAdditionalDataMap());
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public Primitive getAdditionalDataOrDefault(String key, Primitive defaultValue) {
                key.getClass();
                Map <String, Primitive> map = ((Probe) instance).getAdditionalDataMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                return defaultValue;
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public Primitive getAdditionalDataOrThrow(String key) {
                key.getClass();
                Map <String, Primitive> map = ((Probe) instance).getAdditionalDataMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public DoubleValue getAltitudeInMeters() {
                return ((Probe) instance).getAltitudeInMeters();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public long getCreationTimestampUnixUtcMs() {
                return ((Probe) instance).getCreationTimestampUnixUtcMs();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public int getCreationTimezoneOffsetSeconds() {
                return ((Probe) instance).getCreationTimezoneOffsetSeconds();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public String getDeviceId() {
                return ((Probe) instance).getDeviceId();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public ByteString getDeviceIdBytes() {
                return ((Probe) instance).getDeviceIdBytes();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public DoubleValue getHeadingInDegrees() {
                return ((Probe) instance).getHeadingInDegrees();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public double getLatitudeInDegrees() {
                return ((Probe) instance).getLatitudeInDegrees();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public double getLongitudeInDegrees() {
                return ((Probe) instance).getLongitudeInDegrees();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public String getOriginatorId() {
                return ((Probe) instance).getOriginatorId();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public ByteString getOriginatorIdBytes() {
                return ((Probe) instance).getOriginatorIdBytes();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public String getOsId() {
                return ((Probe) instance).getOsId();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public ByteString getOsIdBytes() {
                return ((Probe) instance).getOsIdBytes();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public DoubleValue getSamplingFrequencyInHz() {
                return ((Probe) instance).getSamplingFrequencyInHz();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public String getSessionId() {
                return ((Probe) instance).getSessionId();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public ByteString getSessionIdBytes() {
                return ((Probe) instance).getSessionIdBytes();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public String getSoftwareId() {
                return ((Probe) instance).getSoftwareId();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public ByteString getSoftwareIdBytes() {
                return ((Probe) instance).getSoftwareIdBytes();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public String getSoftwareVersion() {
                return ((Probe) instance).getSoftwareVersion();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public ByteString getSoftwareVersionBytes() {
                return ((Probe) instance).getSoftwareVersionBytes();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public DoubleValue getSpeedInMps() {
                return ((Probe) instance).getSpeedInMps();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            @Deprecated
            public Map<String, String> getTags() {
                return getTagsMap();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            @Deprecated
            public int getTagsCount() {
                return ((Probe) instance).getTagsMap().size();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            @Deprecated
            public Map<String, String> getTagsMap() {
                return Collections.unmodifiableMap(((Probe) instance).getTagsMap());
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            @Deprecated
            public String getTagsOrDefault(String key, String defaultValue) {
                key.getClass();
                Map <String, String> map = ((Probe) instance).getTagsMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                return defaultValue;
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            @Deprecated
            public String getTagsOrThrow(String key) {
                key.getClass();
                Map <String, String> map = ((Probe) instance).getTagsMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public String getTelemetryVersion() {
                return ((Probe) instance).getTelemetryVersion();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public ByteString getTelemetryVersionBytes() {
                return ((Probe) instance).getTelemetryVersionBytes();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public long getTimestampUnixUtcMs() {
                return ((Probe) instance).getTimestampUnixUtcMs();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public int getTimezoneOffsetSeconds() {
                return ((Probe) instance).getTimezoneOffsetSeconds();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public boolean hasAccuracyHorizontalInMeters() {
                return ((Probe) instance).hasAccuracyHorizontalInMeters();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public boolean hasAccuracyVerticalInMeters() {
                return ((Probe) instance).hasAccuracyVerticalInMeters();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public boolean hasAltitudeInMeters() {
                return ((Probe) instance).hasAltitudeInMeters();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public boolean hasHeadingInDegrees() {
                return ((Probe) instance).hasHeadingInDegrees();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public boolean hasSamplingFrequencyInHz() {
                return ((Probe) instance).hasSamplingFrequencyInHz();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.ProbeOrBuilder
            public boolean hasSpeedInMps() {
                return ((Probe) instance).hasSpeedInMps();
            }

            public Probe.Builder mergeAccuracyHorizontalInMeters(DoubleValue value) {
                copyOnWrite();
                ((Probe) instance).mergeAccuracyHorizontalInMeters(value);
                return this;
            }

            public Probe.Builder mergeAccuracyVerticalInMeters(DoubleValue value) {
                copyOnWrite();
                ((Probe) instance).mergeAccuracyVerticalInMeters(value);
                return this;
            }

            public Probe.Builder mergeAltitudeInMeters(DoubleValue value) {
                copyOnWrite();
                ((Probe) instance).mergeAltitudeInMeters(value);
                return this;
            }

            public Probe.Builder mergeHeadingInDegrees(DoubleValue value) {
                copyOnWrite();
                ((Probe) instance).mergeHeadingInDegrees(value);
                return this;
            }

            public Probe.Builder mergeSamplingFrequencyInHz(DoubleValue value) {
                copyOnWrite();
                ((Probe) instance).mergeSamplingFrequencyInHz(value);
                return this;
            }

            public Probe.Builder mergeSpeedInMps(DoubleValue value) {
                copyOnWrite();
                ((Probe) instance).mergeSpeedInMps(value);
                return this;
            }

            public Probe.Builder putAdditionalData(String key, Primitive value) {
                key.getClass();
                value.getClass();
                copyOnWrite();
                ((Probe) instance).getMutableAdditionalDataMap().put(key, value);
                return this;
            }

            public Probe.Builder putAllAdditionalData(Map <String, Primitive> values) {
                copyOnWrite();
                ((Probe) instance).getMutableAdditionalDataMap().putAll(values);
                return this;
            }

            @Deprecated
            public Probe.Builder putAllTags(Map <String, String> values) {
                copyOnWrite();
                ((Probe) instance).getMutableTagsMap().putAll(values);
                return this;
            }

            @Deprecated
            public Probe.Builder putTags(String key, String value) {
                key.getClass();
                value.getClass();
                copyOnWrite();
                ((Probe) instance).getMutableTagsMap().put(key, value);
                return this;
            }

            public Probe.Builder removeAdditionalData(String key) {
                key.getClass();
                copyOnWrite();
                ((Probe) instance).getMutableAdditionalDataMap().remove(key);
                return this;
            }

            @Deprecated
            public Probe.Builder removeTags(String key) {
                key.getClass();
                copyOnWrite();
                ((Probe) instance).getMutableTagsMap().remove(key);
                return this;
            }

            public Probe.Builder setCreationTimestampUnixUtcMs(long value) {
                copyOnWrite();
                ((Probe) instance).setCreationTimestampUnixUtcMs(value);
                return this;
            }

            public Probe.Builder setCreationTimezoneOffsetSeconds(int value) {
                copyOnWrite();
                ((Probe) instance).setCreationTimezoneOffsetSeconds(value);
                return this;
            }

            public Probe.Builder setDeviceId(String value) {
                copyOnWrite();
                ((Probe) instance).setDeviceId(value);
                return this;
            }

            public Probe.Builder setDeviceIdBytes(ByteString value) {
                copyOnWrite();
                ((Probe) instance).setDeviceIdBytes(value);
                return this;
            }

            public Probe.Builder setLatitudeInDegrees(double value) {
                copyOnWrite();
                ((Probe) instance).setLatitudeInDegrees(value);
                return this;
            }

            public Probe.Builder setLongitudeInDegrees(double value) {
                copyOnWrite();
                ((Probe) instance).setLongitudeInDegrees(value);
                return this;
            }

            public Probe.Builder setOriginatorId(String value) {
                copyOnWrite();
                ((Probe) instance).setOriginatorId(value);
                return this;
            }

            public Probe.Builder setOriginatorIdBytes(ByteString value) {
                copyOnWrite();
                ((Probe) instance).setOriginatorIdBytes(value);
                return this;
            }

            public Probe.Builder setOsId(String value) {
                copyOnWrite();
                ((Probe) instance).setOsId(value);
                return this;
            }

            public Probe.Builder setOsIdBytes(ByteString value) {
                copyOnWrite();
                ((Probe) instance).setOsIdBytes(value);
                return this;
            }

            public Probe.Builder setSessionId(String value) {
                copyOnWrite();
                ((Probe) instance).setSessionId(value);
                return this;
            }

            public Probe.Builder setSessionIdBytes(ByteString value) {
                copyOnWrite();
                ((Probe) instance).setSessionIdBytes(value);
                return this;
            }

            public Probe.Builder setSoftwareId(String value) {
                copyOnWrite();
                ((Probe) instance).setSoftwareId(value);
                return this;
            }

            public Probe.Builder setSoftwareIdBytes(ByteString value) {
                copyOnWrite();
                ((Probe) instance).setSoftwareIdBytes(value);
                return this;
            }

            public Probe.Builder setSoftwareVersion(String value) {
                copyOnWrite();
                ((Probe) instance).setSoftwareVersion(value);
                return this;
            }

            public Probe.Builder setSoftwareVersionBytes(ByteString value) {
                copyOnWrite();
                ((Probe) instance).setSoftwareVersionBytes(value);
                return this;
            }

            public Probe.Builder setTelemetryVersion(String value) {
                copyOnWrite();
                ((Probe) instance).setTelemetryVersion(value);
                return this;
            }

            public Probe.Builder setTelemetryVersionBytes(ByteString value) {
                copyOnWrite();
                ((Probe) instance).setTelemetryVersionBytes(value);
                return this;
            }

            public Probe.Builder setTimestampUnixUtcMs(long value) {
                copyOnWrite();
                ((Probe) instance).setTimestampUnixUtcMs(value);
                return this;
            }

            public Probe.Builder setTimezoneOffsetSeconds(int value) {
                copyOnWrite();
                ((Probe) instance).setTimezoneOffsetSeconds(value);
                return this;
            }
        }

        public static final class AdditionalDataDefaultEntryHolder {
            static final MapEntryLite defaultEntry;

            static {
                WireFormat.FieldType keyType = WireFormat.FieldType.STRING;
                WireFormat.FieldType valueType = WireFormat.FieldType.MESSAGE;
                Primitive defaultValue = Primitive.getDefaultInstance();
                defaultEntry = MapEntryLite.newDefaultInstance(keyType, "", valueType, defaultValue);
            }

            private AdditionalDataDefaultEntryHolder() {
            }
        }

        public static final class TagsDefaultEntryHolder {
            static final MapEntryLite defaultEntry;

            static {
                WireFormat.FieldType stringType = WireFormat.FieldType.STRING;
                defaultEntry = MapEntryLite.newDefaultInstance(stringType, "", stringType, "");
            }

            private TagsDefaultEntryHolder() {
            }
        }
    }

    public interface ProbeOrBuilder extends MessageLiteOrBuilder {
        boolean containsAdditionalData(String key);

        @Deprecated
        boolean containsTags(String key);

        DoubleValue getAccuracyHorizontalInMeters();

        DoubleValue getAccuracyVerticalInMeters();

        @Deprecated
        Map <String, Primitive> getAdditionalData();

        int getAdditionalDataCount();

        Map <String, Primitive> getAdditionalDataMap();

        Primitive getAdditionalDataOrDefault(String key, Primitive defaultValue);

        Primitive getAdditionalDataOrThrow(String key);

        DoubleValue getAltitudeInMeters();

        long getCreationTimestampUnixUtcMs();

        int getCreationTimezoneOffsetSeconds();

        @Override
        MessageLite getDefaultInstanceForType();

        String getDeviceId();

        ByteString getDeviceIdBytes();

        DoubleValue getHeadingInDegrees();

        double getLatitudeInDegrees();

        double getLongitudeInDegrees();

        String getOriginatorId();

        ByteString getOriginatorIdBytes();

        String getOsId();

        ByteString getOsIdBytes();

        DoubleValue getSamplingFrequencyInHz();

        String getSessionId();

        ByteString getSessionIdBytes();

        String getSoftwareId();

        ByteString getSoftwareIdBytes();

        String getSoftwareVersion();

        ByteString getSoftwareVersionBytes();

        DoubleValue getSpeedInMps();

        @Deprecated
        Map <String, String> getTags();

        @Deprecated
        int getTagsCount();

        @Deprecated
        Map <String, String> getTagsMap();

        @Deprecated
        String getTagsOrDefault(String key, String defaultValue);

        @Deprecated
        String getTagsOrThrow(String key);

        String getTelemetryVersion();

        ByteString getTelemetryVersionBytes();

        long getTimestampUnixUtcMs();

        int getTimezoneOffsetSeconds();

        boolean hasAccuracyHorizontalInMeters();

        boolean hasAccuracyVerticalInMeters();

        boolean hasAltitudeInMeters();

        boolean hasHeadingInDegrees();

        boolean hasSamplingFrequencyInHz();

        boolean hasSpeedInMps();

        @Override
        boolean isInitialized();
    }

    public static final class PushStreamedResponse extends GeneratedMessageLite<PushStreamedResponse, PushStreamedResponse.Builder> implements PushStreamedResponseOrBuilder {
        public static final int OK_FIELD_NUMBER = 2;
        private static volatile Parser PARSER;
        public static final int RECEIVED_TIMESTAMP_UNIX_UTC_MS_FIELD_NUMBER = 1;
        private static final PushStreamedResponse DEFAULT_INSTANCE;

        static {
            PushStreamedResponse pushStreamedResponse = new PushStreamedResponse();
            DEFAULT_INSTANCE = pushStreamedResponse;
            GeneratedMessageLite.registerDefaultInstance(PushStreamedResponse.class, pushStreamedResponse);
        }

        private boolean ok_;
        private long receivedTimestampUnixUtcMs_;

        private PushStreamedResponse() {
        }

        private void clearOk() {
            ok_ = false;
        }

        private void clearReceivedTimestampUnixUtcMs() {
            receivedTimestampUnixUtcMs_ = 0L;
        }

        public static PushStreamedResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setOk(boolean value) {
            ok_ = value;
        }

        private void setReceivedTimestampUnixUtcMs(long value) {
            receivedTimestampUnixUtcMs_ = value;
        }

        public static PushStreamedResponse.Builder newBuilder() {
            return (PushStreamedResponse.Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static PushStreamedResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PushStreamedResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushStreamedResponse.Builder newBuilder(PushStreamedResponse prototype) {
            return (PushStreamedResponse.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static PushStreamedResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PushStreamedResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushStreamedResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushStreamedResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushStreamedResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushStreamedResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushStreamedResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PushStreamedResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PushStreamedResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PushStreamedResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Dispatched by the ordinal of the requested operation
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2: {
                    Object[] objects = new Object[] {
                            "receivedTimestampUnixUtcMs_",
                            "ok_"
                    };
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u0007", objects);
                }
                case 3: {
                    return new PushStreamedResponse();
                }
                case 4: {
                    return new PushStreamedResponse.Builder();
                }
                case 5: {
                    return DEFAULT_INSTANCE;
                }
                case 6: {
                    Parser parser = PARSER;
                    if (parser == null) {
                        Class <PushStreamedResponse> clazz = PushStreamedResponse.class;
                        synchronized (clazz) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PushStreamedResponseOrBuilder
        public boolean getOk() {
            return ok_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PushStreamedResponseOrBuilder
        public long getReceivedTimestampUnixUtcMs() {
            return receivedTimestampUnixUtcMs_;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PushStreamedResponse, PushStreamedResponse.Builder> implements PushStreamedResponseOrBuilder {
            private Builder() {
                super(PushStreamedResponse.DEFAULT_INSTANCE);
            }

            public PushStreamedResponse.Builder clearOk() {
                copyOnWrite();
                ((PushStreamedResponse) instance).clearOk();
                return this;
            }

            public PushStreamedResponse.Builder clearReceivedTimestampUnixUtcMs() {
                copyOnWrite();
                ((PushStreamedResponse) instance).clearReceivedTimestampUnixUtcMs();
                return this;
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PushStreamedResponseOrBuilder
            public boolean getOk() {
                return ((PushStreamedResponse) instance).getOk();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PushStreamedResponseOrBuilder
            public long getReceivedTimestampUnixUtcMs() {
                return ((PushStreamedResponse) instance).getReceivedTimestampUnixUtcMs();
            }

            public PushStreamedResponse.Builder setOk(boolean value) {
                copyOnWrite();
                ((PushStreamedResponse) instance).setOk(value);
                return this;
            }

            public PushStreamedResponse.Builder setReceivedTimestampUnixUtcMs(long value) {
                copyOnWrite();
                ((PushStreamedResponse) instance).setReceivedTimestampUnixUtcMs(value);
                return this;
            }
        }
    }

    public interface PushStreamedResponseOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        boolean getOk();

        long getReceivedTimestampUnixUtcMs();

        @Override
        boolean isInitialized();
    }

    public static final class PushResponse extends GeneratedMessageLite<PushResponse, PushResponse.Builder> implements PushResponseOrBuilder {
        private static volatile Parser PARSER;
        private static final PushResponse DEFAULT_INSTANCE;

        static {
            PushResponse pushResponse = new PushResponse();
            DEFAULT_INSTANCE = pushResponse;
            GeneratedMessageLite.registerDefaultInstance(PushResponse.class, pushResponse);
        }

        private PushResponse() {
        }

        public static PushResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static PushResponse.Builder newBuilder() {
            return (PushResponse.Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static PushResponse parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PushResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushResponse.Builder newBuilder(PushResponse prototype) {
            return (PushResponse.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static PushResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PushResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushResponse parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PushResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PushResponse parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PushResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Dispatched by the ordinal of the requested operation
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
                case 3:
                    return new PushResponse();
                case 4:
                    return new PushResponse.Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser parser = PARSER;
                    if (parser == null) {
                        Class <PushResponse> clazz = PushResponse.class;
                        synchronized (clazz) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
            }
            throw new UnsupportedOperationException();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PushResponse, PushResponse.Builder> implements PushResponseOrBuilder {
            private Builder() {
                super(PushResponse.DEFAULT_INSTANCE);
            }
        }
    }

    public interface PushResponseOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        @Override
        boolean isInitialized();
    }

    public static final class PushRequest extends GeneratedMessageLite<PushRequest, PushRequest.Builder> implements PushRequestOrBuilder {
        private static volatile Parser PARSER;
        public static final int PROBE_FIELD_NUMBER = 1;
        private static final PushRequest DEFAULT_INSTANCE;

        static {
            PushRequest pushRequest = new PushRequest();
            DEFAULT_INSTANCE = pushRequest;
            GeneratedMessageLite.registerDefaultInstance(PushRequest.class, pushRequest);
        }

        private Probe probe_;

        private PushRequest() {
        }

        private void clearProbe() {
            probe_ = null;
        }

        public static PushRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void mergeProbe(Probe value) {
            value.getClass();
            Probe probe = probe_;
            if (probe == null || probe == Probe.getDefaultInstance()) {
                probe_ = value;
            } else {
                probe_ = (Probe) ((Probe.Builder) Probe.newBuilder(probe_).mergeFrom(value)).buildPartial();
            }
        }

        public static Parser parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setProbe(Probe value) {
            value.getClass();
            probe_ = value;
        }

        public static PushRequest.Builder newBuilder() {
            return (PushRequest.Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static PushRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PushRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushRequest.Builder newBuilder(PushRequest prototype) {
            return (PushRequest.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static PushRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PushRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PushRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PushRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PushRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PushRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Dispatched by the ordinal of the requested operation
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2: {
                    Object[] objects = new Object[] {
                            "probe_"
                    };
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t", objects);
                }
                case 3: {
                    return new PushRequest();
                }
                case 4: {
                    return new PushRequest.Builder();
                }
                case 5: {
                    return DEFAULT_INSTANCE;
                }
                case 6: {
                    Parser parser = PARSER;
                    if (parser == null) {
                        Class <PushRequest> clazz = PushRequest.class;
                        synchronized (clazz) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PushRequestOrBuilder
        public Probe getProbe() {
            return probe_ == null ? Probe.getDefaultInstance() : probe_;
        }

        @Override // ixdavel.traffic.probe.input.v1.ProbeService.PushRequestOrBuilder
        public boolean hasProbe() {
            return probe_ != null;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<PushRequest, PushRequest.Builder> implements PushRequestOrBuilder {
            private Builder() {
                super(PushRequest.DEFAULT_INSTANCE);
            }

            public PushRequest.Builder clearProbe() {
                copyOnWrite();
                ((PushRequest) instance).clearProbe();
                return this;
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PushRequestOrBuilder
            public Probe getProbe() {
                return ((PushRequest) instance).getProbe();
            }

            @Override // ixdavel.traffic.probe.input.v1.ProbeService.PushRequestOrBuilder
            public boolean hasProbe() {
                return ((PushRequest) instance).hasProbe();
            }

            public PushRequest.Builder mergeProbe(Probe value) {
                copyOnWrite();
                ((PushRequest) instance).mergeProbe(value);
                return this;
            }

            public PushRequest.Builder setProbe(Probe value) {
                copyOnWrite();
                ((PushRequest) instance).setProbe(value);
                return this;
            }

            public PushRequest.Builder setProbe(Probe.Builder builderForValue) {
                copyOnWrite();
                ((PushRequest) instance).setProbe((Probe)builderForValue.build());
                return this;
            }
        }
    }

    public interface PushRequestOrBuilder extends MessageLiteOrBuilder {
        @Override
        MessageLite getDefaultInstanceForType();

        Probe getProbe();

        boolean hasProbe();

        @Override
        boolean isInitialized();
    }
}
