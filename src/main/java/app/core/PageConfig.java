/*
 * Message type holding a page count and a nested PageConfigValue, built on BaseMessage. A single
 * default instance is registered with BaseMessage when the class loads and serves as the template
 * for newBuilder and parseFrom. Static setters change the passed instance in place, and the getter
 * never returns null for the nested value.
 */
package app.core;

import java.util.Objects;

public final class PageConfig extends BaseMessage<PageConfig, PageConfigBuilder> implements ReadableMessage {
    private static final PageConfig DEFAULT_INSTANCE = new PageConfig();
    private int pageCount_;
    private PageConfigValue pageConfig_;

    static {
        BaseMessage.registerDefault(PageConfig.class, DEFAULT_INSTANCE);
    }

    public static void resetPageCount(PageConfig config) {
        config.pageCount_ = 0;
    }

    /**
     * Null is refused with a NullPointerException before the assignment, so pageConfig_ is null
     * only while it has never been set.
     */
    public static void setPageConfig(PageConfig config, PageConfigValue value) {
        Objects.requireNonNull(value);
        config.pageConfig_ = value;
    }

    public static PageConfigBuilder newBuilder() {
        return (PageConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PageConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PageConfig parseFrom(ByteData data, ParseRegistry registry) {
        return BaseMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
    }

    public final PageConfigValue getPageConfig() {
        PageConfigValue value = this.pageConfig_;
        // An unset value reads as PageConfigValue's default instance, so callers need no null
        // check.
        return value == null ? PageConfigValue.getDefaultInstance() : value;
    }

    public final int getPageCount() {
        return this.pageCount_;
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
                Object[] fields = new Object[]{"", ""};
                return new SchemaInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                // Worked case: method 4 gives method - 1 = 3 and a new empty instance, 5 gives a
                // builder, 6 the shared default, and unknown codes give null.
                return new PageConfig();
            case 4:
                return new PageConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
