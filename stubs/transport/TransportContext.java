package transport;

import priority.PriorityMapper;

/** Stand-in for the data-transport runtime's TransportContext, used by app.transport.store. */
public abstract class TransportContext {
    public abstract String backendName();

    public abstract PriorityMapper.Priority priority();

    public abstract byte[] extras();

    /**
     * Priority starts null here, while the real TransportContext.builder() presets DEFAULT
     * priority.
     */
    public static Builder create() { return new TransportContextImpl.EventBuilderStep(); }

    public static class Builder {
        String backendName;
        PriorityMapper.Priority priority;

        public Builder setBackendName(String name) { backendName = name; return this; }

        public Builder setPriority(PriorityMapper.Priority value) { priority = value; return this; }
    }
}
