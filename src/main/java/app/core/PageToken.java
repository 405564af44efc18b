/*
 * Message type holding a page count and a byte payload, built on BaseMessage. Its default instance
 * is registered at class load and backs newBuilder, parseFrom and getDefaultInstance, and the
 * static mutators change the passed instance in place.
 */
package app.core;

public final class PageToken extends BaseMessage<PageToken, PageTokenBuilder> implements ReadableMessage {
    private static final PageToken DEFAULT_INSTANCE = new PageToken();
    private int pageCount_;
    /**
     * Starts as ByteData.EMPTY rather than null, so a fresh or default token reports an empty
     * payload.
     */
    private ByteData payload_ = ByteData.EMPTY;

    static {
        BaseMessage.registerDefault(PageToken.class, DEFAULT_INSTANCE);
    }

    public static void clearPageCount(PageToken token) {
        token.pageCount_ = 0;
    }

    /**
     * There is no null check here, unlike PageConfig.setPageConfig, so getPayload returns exactly
     * the last value stored.
     */
    public static void setPayload(PageToken token, ByteData payload) {
        token.payload_ = payload;
    }

    public static PageTokenBuilder newBuilder() {
        return (PageTokenBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PageToken getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PageToken parseFrom(ByteData data, ParseRegistry registry) {
        return BaseMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
    }

    public final ByteData getPayload() {
        return this.payload_;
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
                // Method 4 reaches case 3 and makes a fresh token whose payload is again
                // ByteData.EMPTY.
                return new PageToken();
            case 4:
                return new PageTokenBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
