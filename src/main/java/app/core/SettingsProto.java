/*
 * Message type holding a SettingsConfig, a version and a flags field, built on BaseMessage. Its
 * registered default instance backs newBuilder, parseFrom and both default accessors. Static
 * setters change the passed instance in place, and getConfig substitutes SettingsConfig's default
 * instance while config is unset.
 */
package app.core;

import java.util.Objects;

public final class SettingsProto extends BaseMessage<SettingsProto, SettingsProtoBuilder> implements ReadableMessage {
    private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
    private SettingsConfig config;
    private int version_;
    private int flags_;

    static {
        BaseMessage.registerDefault(SettingsProto.class, DEFAULT_INSTANCE);
    }

    public static SettingsProto parseFrom(ByteData data, ParseRegistry registry) {
        return BaseMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
    }

    public static void setConfig(SettingsProto settings, SettingsConfig value) {
        // Null is refused with a NullPointerException, so config is null only when it has never
        // been set.
        Objects.requireNonNull(value);
        settings.config = value;
    }

    public static void setVersion(SettingsProto settings, int version) {
        settings.version_ = version;
    }

    public static SettingsProtoBuilder newBuilder() {
        return (SettingsProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static SettingsProto defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final SettingsConfig getConfig() {
        SettingsConfig value = this.config;
        // An unset config reads as SettingsConfig's default instance, so this getter never returns
        // null.
        return value == null ? SettingsConfig.getDefaultInstance() : value;
    }

    public final int getVersion() {
        return this.version_;
    }

    // Answers the message framework's requests; the operation is selected by method - 1.
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] fields = new Object[]{"", "", ""};
                return new SchemaInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                // Method 4 (4 - 1 = 3) yields a fresh SettingsProto with a null config and both
                // ints at 0.
                return new SettingsProto();
            case 4:
                return new SettingsProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
