package transport;

import priority.PriorityMapper;

/** Stand-in for the data-transport runtime's AutoValue TransportContext and its builder, used by app.transport.store. */
public final class TransportContextImpl extends TransportContext {
    private final String backendName;
    private final PriorityMapper.Priority priority;
    private final byte[] extras;

    TransportContextImpl(String backendName, PriorityMapper.Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public String backendName() { return backendName; }

    public PriorityMapper.Priority priority() { return priority; }

    public byte[] extras() { return extras; }

    public static final class EventBuilderStep extends TransportContext.Builder {
        public byte[] extras;

        /**
         * No null check here; AutoValue's build throws IllegalStateException on a missing
         * backendName or priority.
         */
        public TransportContext build() { return new TransportContextImpl(backendName, priority, extras); }
    }
}
