package app.core;

/** Stand-in for a Mobile Ads SDK task that runs its owner's handler, used by app.threading.TaskRunner. */
public final class DelegatingTask {
    public final Owner owner;

    public DelegatingTask(Owner owner) { this.owner = owner; }

    public static final class Owner {
        public final Handler handler;

        public Owner(Handler handler) { this.handler = handler; }
    }

    public interface Handler {
        void execute();
    }
}
