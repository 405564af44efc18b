package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-ins for the protobuf-lite runtime used by app.core.PageConfig, PageToken and
 * SettingsProto: the message base (which asks the message's dynamicMethod for builders and new
 * instances, as GeneratedMessageLite does), byte data, registry, schema info, and each
 * message's builder and nested default message. The messages' schemas are blank, so parsing
 * reads no field and gives a fresh message with default values.
 */

abstract class BaseMessage<M extends BaseMessage<M, B>, B> {
    private static final Map<Class<?>, Object> defaults = new ConcurrentHashMap<>();

    static <T> void registerDefault(Class<T> type, T instance) { defaults.put(type, instance); }

    @SuppressWarnings("unchecked")
    final B createBuilder() { return (B) dynamicMethod(5, null, null); }

    @SuppressWarnings("unchecked")
    static <T extends BaseMessage<T, ?>> T parseMessage(T defaultInstance, ByteData data, ParseRegistry registry) {
        // Data and registry are ignored and nothing is thrown, so the result is whatever the
        // message's dynamicMethod gives; protobuf-lite parsing reads fields from the bytes and
        // throws InvalidProtocolBufferException on malformed input.
        return (T) defaultInstance.dynamicMethod(4, null, null);
    }

    abstract Object dynamicMethod(int method, Object arg0, Object arg1);
}

interface ReadableMessage {}

final class ByteData {
    static final ByteData EMPTY = new ByteData(new byte[0]);
    final byte[] bytes;
    ByteData(byte[] bytes) { this.bytes = bytes; }
}

final class ParseRegistry {}

final class SchemaInfo {
    final Object defaultInstance;
    final String info;
    final Object[] objects;
    SchemaInfo(Object defaultInstance, String info, Object[] objects) { this.defaultInstance = defaultInstance; this.info = info; this.objects = objects; }
}

final class PageConfigBuilder { PageConfigBuilder(Object defaultInstance) {} }
final class PageTokenBuilder { PageTokenBuilder(Object defaultInstance) {} }
final class SettingsProtoBuilder { SettingsProtoBuilder(Object defaultInstance) {} }

final class PageConfigValue {
    private static final PageConfigValue DEFAULT_INSTANCE = new PageConfigValue();
    static PageConfigValue getDefaultInstance() { return DEFAULT_INSTANCE; }
}

final class SettingsConfig {
    private static final SettingsConfig DEFAULT_INSTANCE = new SettingsConfig();
    static SettingsConfig getDefaultInstance() { return DEFAULT_INSTANCE; }
}
