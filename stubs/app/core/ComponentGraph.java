package app.core;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.function.Supplier;

/*
 * Stand-ins for the Mobile Ads SDK's Dagger-generated component pieces used by app.core.AppComponent:
 * sources (providers), factories that build each value when asked, plain value types, scope
 * builders and the component's base. Only the component itself is used, so these are the shapes
 * it calls, with placeholder values.
 */

abstract class BaseAppComponent {
    abstract SessionScopeBuilder createSessionScope();
    abstract TaskQueue<QueuedTask> getTaskQueue();
    abstract Scheduler getScheduler();
    abstract Prefs getPrefs();
    abstract TaskExecutor getLocation();
    abstract java.util.concurrent.Executor getExecutor();
    abstract ScheduledExecutorService getScheduledExecutor();
    abstract EventHub getEventSource();
    abstract RequestScopeBuilder createRequestScope();
    abstract ViewScopeBuilder createViewScope();
    abstract LoaderScopeBuilder createLoaderScope();
    abstract SignalTimer createSignalTimer();
    abstract LayoutScopeBuilder createLayoutScope();
    abstract RenderScopeBuilder createRenderScope();
    abstract OverlayScopeBuilder createOverlayScope();
    abstract GestureDetector getGestureDetector();
    abstract QueryScopeBuilder createQueryScope();
    abstract GestureHandler getGestureProvider();
    abstract AppClock getClock();
    abstract client.ThreadPool getThreadPool();
    abstract SignalScopeBuilder createSignalScope();
    abstract client.SensorCache getSensorCache();
    abstract PreloadScopeBuilder createPreloadScope(PreloadRequest request);
    abstract DisplayScopeBuilder createDisplayScope();
    abstract LaunchScopeBuilder createLaunchScope();
    abstract CustomScopeBuilder createCustomScope();
}

/** Dagger's DoubleCheck: asks its source once and keeps the value. */
final class CachedSource<T> implements InstanceSource<T> {
    static final Object UNSET = new Object();
    private InstanceSource<T> source;
    private Object value = UNSET;

    CachedSource(InstanceSource<T> source) { this.source = source; }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        // A recursive call made while the source is still building is not detected here, and the
        // outermost call's value is the one kept; Dagger's DoubleCheck throws
        // IllegalStateException when a recursive call has already stored a different value.
        if (value == UNSET) { value = source.get(); source = null; }
        return (T) value;
    }
}

/**
 * Every source is wrapped anew, even one that is already a CachedSource, whereas Dagger's
 * DoubleCheck.provider returns an already double-checked provider unchanged.
 */
final class LazySource { static <T> InstanceSource<T> wrap(InstanceSource<T> source) { return new CachedSource<>(source); } }

final class FixedSource { static <T> InstanceSource<T> of(T value) { return () -> value; } }

/** Dagger's SetFactory: single elements plus whole collections, merged into one set. */
final class SetSource<T> implements InstanceSource<Set<T>> {
    private final List<InstanceSource<T>> singles;
    private final List<InstanceSource<Collection<T>>> collections;

    SetSource(List<InstanceSource<T>> singles, List<InstanceSource<Collection<T>>> collections) {
        this.singles = singles;
        this.collections = collections;
    }

    /**
     * Each call gives a fresh mutable HashSet and lets null elements in, while Dagger's SetFactory
     * rejects a null element with a NullPointerException and returns an unmodifiable set.
     */
    public Set<T> get() {
        Set<T> set = new HashSet<>();
        for (InstanceSource<T> s : singles) set.add(s.get());
        for (InstanceSource<Collection<T>> s : collections) set.addAll(s.get());
        return set;
    }
}

/** A factory builds a new value each time it is asked. */
class Factory implements InstanceSource {
    private final Supplier<?> make;
    Factory(Supplier<?> make) { this.make = make; }
    public Object get() { return make.get(); }
}

final class AppModule { final Context context; AppModule(Context context) { this.context = context; } }
final class HostModule {}
final class EnvironmentModule {}

final class HostInfoFactory extends Factory { HostInfoFactory(HostModule m, int kind) { super(shared.HostInfo::new); } }
final class KeyFactory extends Factory { KeyFactory(AppModule m, int kind) { super(m.context::getPackageName); } }
final class SdkConfigFactory extends Factory { SdkConfigFactory(InstanceSource a, InstanceSource b, int kind) { super(SdkConfig::new); } }
final class WorkerFactory extends Factory { WorkerFactory(CoreSource a, InstanceSource b, int kind) { super(Worker::new); } }
final class ContextFactory extends Factory { ContextFactory(AppModule m) { super(() -> m.context); } }
final class AppInfoFactory extends Factory { AppInfoFactory(AppModule m) { super(AppInfo::new); } }
final class DevicePropertiesFactory extends Factory { DevicePropertiesFactory(InstanceSource a, InstanceSource b) { super(DeviceProperties::new); } }
final class RequestQueueFactory extends Factory { RequestQueueFactory(InstanceSource a, StatusSource b, InstanceSource c, int kind) { super(RequestQueue::new); } }
final class RequestPolicyFactory extends Factory { RequestPolicyFactory(StatusSource a, InstanceSource b, int kind) { super(RequestPolicy::new); } }
final class ScheduledExecutorFactory extends Factory { ScheduledExecutorFactory(InstanceSource threads, int kind) { super(() -> Executors.newSingleThreadScheduledExecutor((ThreadFactory) threads.get())); } }
final class SchedulerFactory extends Factory { SchedulerFactory(InstanceSource a, InstanceSource b, InstanceSource c, int kind) { super(Scheduler::new); } }
final class SignalClientFactory extends Factory { SignalClientFactory(shared.SignalModule m) { super(signals.SignalClient::new); } }
final class GestureDetectorFactory extends Factory { GestureDetectorFactory(InstanceSource a, int kind) { super(GestureDetector::new); } }
final class PrimaryLoaderFactory extends Factory { PrimaryLoaderFactory(AppModule m, InstanceSource a, int kind) { super(Loader::new); } }
final class SecondaryLoaderFactory extends Factory { SecondaryLoaderFactory(AppModule m, InstanceSource a, int kind) { super(Loader::new); } }
final class ViewTrackerFactory extends Factory { ViewTrackerFactory(CoreSource a, int kind) { super(ViewTracker::new); } }
final class ContextRefFactory extends Factory { ContextRefFactory(AppModule m) { super(() -> new WeakReference<>(m.context)); } }
final class TagFactory extends Factory { TagFactory(AppModule m) { super(m.context::getPackageName); } }
final class ConfigStoreFactory extends Factory { ConfigStoreFactory(CoreSource a, InstanceSource b, InstanceSource c, StatusSource d, int kind) { super(ConfigStore::new); } }
final class ConfigReaderFactory extends Factory { ConfigReaderFactory(InstanceSource a, InstanceSource b) { super(ConfigReader::new); } }
final class ListenerRegistryFactory extends Factory { ListenerRegistryFactory(InstanceSource a, InstanceSource b, int kind) { super(ListenerRegistry::new); } }
final class ListenerSetFactory extends Factory { ListenerSetFactory(InstanceSource a, CoreSource b, int kind) { super(HashSet::new); } }
final class ListenerHubFactory extends Factory { ListenerHubFactory(InstanceSource a) { super(ListenerHub::new); } }
final class SessionManagerFactory extends Factory { SessionManagerFactory(InstanceSource... deps) { super(SessionManager::new); } }
final class ModuleValueFactory extends Factory {
    ModuleValueFactory(shared.PlatformModule m, int kind) { super(FormatSettings::new); }
    ModuleValueFactory(InstanceSource a, int kind) { super(Object::new); }
}
final class SharedValueFactory extends Factory { SharedValueFactory(InstanceSource a, int kind) { super(kind == 1 ? ScreenInfo::new : SignalCache::new); } }
final class MotionInputFactory extends Factory { MotionInputFactory(InstanceSource a, InstanceSource b, int kind) { super(MotionInput::new); } }
final class ContextValueFactory extends Factory {
    ContextValueFactory(InstanceSource a, int kind) { super(MotionFilter::new); }
    ContextValueFactory(HostModule m, int kind) { super(host.HostBridge::new); }
}
final class SensorReaderFactory extends Factory { SensorReaderFactory(InstanceSource a, int kind) { super(SensorReader::new); } }
final class SessionObserverFactory extends Factory { SessionObserverFactory(InstanceSource a, InstanceSource b, int kind) { super(SessionObserver::new); } }
final class GestureHandlerFactory extends Factory { GestureHandlerFactory(InstanceSource... deps) { super(GestureHandler::new); } }
final class SettingsStoreFactory extends Factory { SettingsStoreFactory(AppModule m) { super(SettingsStore::new); } }
final class EventHubFactory extends Factory { EventHubFactory(InstanceSource... deps) { super(EventHub::new); } }
final class ClientConfigFactory extends Factory { ClientConfigFactory(AppModule m, int kind) { super(ClientConfig::new); } }
final class CacheIndexFactory extends Factory { CacheIndexFactory(InstanceSource a, CoreSource b, int kind) { super(CacheIndex::new); } }
final class UploadQueueFactory extends Factory { UploadQueueFactory(CoreSource a, InstanceSource b, int kind) { super(UploadQueue::new); } }
final class ConfigSnapshotFactory extends Factory { ConfigSnapshotFactory(InstanceSource a, CoreSource b, int kind) { super(ConfigSnapshot::new); } }
final class TaskRunnerFactory extends Factory { TaskRunnerFactory(InstanceSource... deps) { super(TaskRunner::new); } }
final class TaskQueueFactory extends Factory { TaskQueueFactory(InstanceSource a, CoreSource b, int kind) { super(TaskQueue::new); } }
final class AppClockFactory extends Factory { AppClockFactory(InstanceSource... deps) { super(AppClock::new); } }
final class PrefsFactory extends Factory { PrefsFactory(InstanceSource a, InstanceSource b, OptionSource c, FlagSource d, int kind) { super(Prefs::new); } }
final class ModuleConfigFactory extends Factory {
    ModuleConfigFactory(AppModule m, int kind) { super(ReportingConfig::new); }
    ModuleConfigFactory(HostModule m, int kind) { super(shared.RuntimeState::new); }
}
final class AppSignalReaderFactory extends Factory { AppSignalReaderFactory(CoreSource a, InstanceSource b) { super(Object::new); } }
final class AppSignalTaskFactory extends Factory { AppSignalTaskFactory(InstanceSource a, InstanceSource b, int kind) { super(SignalTask::new); } }
final class DeviceSignalReaderFactory extends Factory { DeviceSignalReaderFactory(CoreSource a, InstanceSource b) { super(DeviceSignalReader::new); } }
final class DeviceSignalTaskFactory extends Factory { DeviceSignalTaskFactory(InstanceSource a, InstanceSource b, int kind) { super(SignalTask::new); } }
final class UsageLogFactory extends Factory { UsageLogFactory(InstanceSource a, int kind) { super(UsageLog::new); } }
final class StorageFactory extends Factory { StorageFactory(InstanceSource a) { super(Storage::new); } }
final class SignalModuleFactory extends Factory { SignalModuleFactory(HostModule m, int kind) { super(shared.SignalModule::new); } }
final class ComponentLinkFactory extends Factory { ComponentLinkFactory(AppModule m, InstanceSource a) { super(ComponentLink::new); } }
final class WrappedContextFactory extends Factory { WrappedContextFactory(InstanceSource a) { super(wrapper.WrappedContext::new); } }
final class DynamicLoaderFactory extends Factory { DynamicLoaderFactory(HostModule m, int kind) { super(dynamic.DynamicLoader::new); } }
final class EnvironmentInfoFactory extends Factory { EnvironmentInfoFactory(EnvironmentModule m, InstanceSource a, InstanceSource b) { super(EnvironmentInfo::new); } }
final class SystemReportFactory extends Factory { SystemReportFactory(InstanceSource a, int kind) { super(SystemReport::new); } }
final class SignalTimerFactory extends Factory {
    SignalTimerFactory(InstanceSource executor, InstanceSource client) {
        super(() -> new SignalTimer((ScheduledExecutorService) executor.get(), (signals.SignalClient) client.get()));
    }
}

final class SignalTimer {
    final ScheduledExecutorService executor;
    final signals.SignalClient client;
    SignalTimer(ScheduledExecutorService executor, signals.SignalClient client) { this.executor = executor; this.client = client; }
}

final class SdkConfig {}
final class Worker {}
final class AppInfo {}
final class DeviceProperties {}
final class RequestQueue {}
final class RequestPolicy {}
final class Scheduler {}
final class GestureDetector {}
final class Loader<Q, R> {}
final class LoadRequest {}
final class PrimaryResult {}
final class SecondaryResult {}
final class ViewTracker {}
final class ConfigStore {}
final class ConfigReader {}
final class ListenerRegistry {}
final class ListenerEntry<L> {}
final class StateListener {}
final class ListenerHub {}
final class SessionManager {}
final class FormatSettings {}
final class ScreenInfo {}
final class MotionInput {}
final class MotionFilter {}
final class SensorReader {}
final class SessionObserver {}
final class SettingsStore {}
final class EventHub {}
final class ClientConfig {}
final class CacheIndex {}
final class UploadQueue {}
final class ConfigSnapshot {}
final class TaskRunner {}
final class TaskQueue<T> {}
final class QueuedTask {}
final class AppClock {}
final class Prefs {}
final class SignalCache {}
final class AppSignal {}
final class SignalTask<S> {}
final class DeviceSignalReader {}
final class DeviceSignal {}
final class UsageLog {}
final class Storage {}
final class ComponentLink {}
final class PendingRequest {}
final class EnvironmentInfo {}
final class PreloadRequest {}
final class SystemReport {}

class ScopeBuilder { final AppComponent component; ScopeBuilder(AppComponent component) { this.component = component; } }
final class SessionScopeBuilder extends ScopeBuilder { SessionScopeBuilder(AppComponent c) { super(c); } }
final class RequestScopeBuilder extends ScopeBuilder { RequestScopeBuilder(AppComponent c) { super(c); } }
final class ViewScopeBuilder extends ScopeBuilder { ViewScopeBuilder(AppComponent c) { super(c); } }
final class LoaderScopeBuilder extends ScopeBuilder { LoaderScopeBuilder(AppComponent c) { super(c); } }
final class LayoutScopeBuilder extends ScopeBuilder { LayoutScopeBuilder(AppComponent c) { super(c); } }
final class RenderScopeBuilder extends ScopeBuilder { RenderScopeBuilder(AppComponent c) { super(c); } }
final class OverlayScopeBuilder extends ScopeBuilder { OverlayScopeBuilder(AppComponent c) { super(c); } }
final class QueryScopeBuilder extends ScopeBuilder { QueryScopeBuilder(AppComponent c) { super(c); } }
final class SignalScopeBuilder extends ScopeBuilder { SignalScopeBuilder(AppComponent c) { super(c); } }
final class DisplayScopeBuilder extends ScopeBuilder { DisplayScopeBuilder(AppComponent c) { super(c); } }
final class LaunchScopeBuilder extends ScopeBuilder { LaunchScopeBuilder(AppComponent c) { super(c); } }
final class CustomScopeBuilder extends ScopeBuilder { CustomScopeBuilder(AppComponent c) { super(c); } }
final class PreloadScopeBuilder extends ScopeBuilder {
    final PreloadRequest request;
    PreloadScopeBuilder(AppComponent c, PreloadRequest request) { super(c); this.request = request; }
}
