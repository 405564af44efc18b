/*
 * Builds the app-wide object graph. The constructor turns its five module arguments and several
 * static default sources into InstanceSource fields, and most of them are wrapped in CachedSource.
 * Each factory receives only sources assigned on earlier lines, so a single get() can pull a whole
 * chain of inputs; for example, getScheduler reaches the request queue, the request policy and the
 * scheduled executor. The BaseAppComponent getters call get() on a field. The create...Scope
 * methods give this component to a new builder on every call. The static ...Of helpers return the
 * source objects themselves.
 */
package app.core;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class AppComponent extends BaseAppComponent {
    /**
     * Same object as this. Every scope builder created below receives it, and componentSource
     * wraps it, so all of them reach this one component.
     */
    public final AppComponent self = this;
    /**
     * Kept as a field after construction. It is also passed to many of the factories below, such
     * as the key, context, tag, loader, client-config and component-link factories.
     */
    public final AppModule appModule;
    public final InstanceSource<shared.HostInfo> hostInfoSource;
    public final InstanceSource<String> keySource;
    public final InstanceSource<SdkConfig> sdkConfigSource;
    /**
     * Holds the WorkerFactory itself. workerSource is this same object only when the factory is
     * already a CachedSource; otherwise workerSource is a CachedSource around it.
     */
    public final InstanceSource<Worker> rawWorkerSource;
    public final InstanceSource<Worker> workerSource;
    public final InstanceSource<Context> contextSource;
    public final InstanceSource<AppInfo> appInfoSource;
    public final InstanceSource<DeviceProperties> devicePropertiesSource;
    public final InstanceSource<RequestQueue> requestQueueSource;
    public final InstanceSource<RequestPolicy> requestPolicySource;
    public final InstanceSource<ThreadFactory> threadFactorySource;
    public final InstanceSource<ScheduledExecutorService> scheduledExecutorSource;
    public final InstanceSource<Scheduler> schedulerSource;
    public final InstanceSource<Executor> executorSource;
    public final InstanceSource<TaskExecutor> taskExecutorSource;
    public final InstanceSource<signals.SignalClient> signalClientSource;
    public final InstanceSource<EventLog> eventLogSource;
    public final InstanceSource<GestureDetector> gestureDetectorSource;
    /**
     * Built from the same inputs as secondaryLoaderSource, appModule and gestureDetectorSource,
     * through a different factory class.
     */
    public final InstanceSource<Loader<LoadRequest, PrimaryResult>> primaryLoaderSource;
    public final InstanceSource<ViewTracker> viewTrackerSource;
    public final InstanceSource<WeakReference<Context>> contextRefSource;
    public final InstanceSource<String> tagSource;
    public final InstanceSource<ConfigStore> configStoreSource;
    public final InstanceSource<ConfigReader> configReaderSource;
    public final InstanceSource<ListenerRegistry> listenerRegistrySource;
    /**
     * Supplies the single set contribution that allListenersSource collects.
     */
    public final InstanceSource<Set<ListenerEntry<StateListener>>> listenerSetSource;
    /**
     * A SetSource over listenerSetSource. listenerHubSource consumes this source rather than
     * listenerSetSource directly.
     */
    public final InstanceSource<Set<ListenerEntry<StateListener>>> allListenersSource;
    public final InstanceSource<ListenerHub> listenerHubSource;
    public final InstanceSource<SessionManager> sessionManagerSource;
    public final InstanceSource<FormatSettings> formatSettingsSource;
    public final InstanceSource<ScreenInfo> screenInfoSource;
    public final InstanceSource<MotionInput> motionInputSource;
    public final InstanceSource<MotionFilter> motionFilterSource;
    public final InstanceSource<SensorReader> sensorReaderSource;
    public final InstanceSource<SessionObserver> sessionObserverSource;
    public final InstanceSource<GestureHandler> gestureHandlerSource;
    public final InstanceSource<SettingsStore> settingsStoreSource;
    public final InstanceSource<EventHub> eventHubSource;
    /**
     * Always yields this component, through FixedSource.of(self). Both SensorCacheFactory and
     * ComponentLinkFactory receive it.
     */
    public final InstanceSource<BaseAppComponent> componentSource;
    public final InstanceSource<ClientConfig> clientConfigSource;
    public final InstanceSource<host.HostBridge> hostBridgeSource;
    public final InstanceSource<CacheIndex> cacheIndexSource;
    public final InstanceSource<UploadQueue> uploadQueueSource;
    public final InstanceSource<ConfigSnapshot> configSnapshotSource;
    public final InstanceSource<TaskRunner> taskRunnerSource;
    public final InstanceSource<TaskQueue<QueuedTask>> taskQueueSource;
    public final InstanceSource<client.SensorCache> sensorCacheSource;
    public final InstanceSource<client.ThreadPool> threadPoolSource;
    public final InstanceSource<AppClock> clockSource;
    public final InstanceSource<Prefs> prefsSource;
    public final InstanceSource<ReportingConfig> reportingConfigSource;
    public final InstanceSource<SignalCache> signalCacheSource;
    /**
     * Wraps FutureUtils.defaultExecutorSource. It is a separate source from taskExecutorSource,
     * which wraps executors.ExecutorDefaults.taskExecutorSource, even though both hold
     * TaskExecutor values.
     */
    public final InstanceSource<TaskExecutor> defaultExecutorSource;
    public final InstanceSource appSignalReaderSource;
    public final InstanceSource<SignalTask<AppSignal>> appSignalTaskSource;
    public final InstanceSource<SignalSettings> signalSettingsSource;
    public final InstanceSource<DeviceSignalReader> deviceSignalReaderSource;
    public final InstanceSource<SignalTask<DeviceSignal>> deviceSignalTaskSource;
    public final InstanceSource<UsageLog> usageLogSource;
    public final InstanceSource<Storage> storageSource;
    public final InstanceSource<PendingTasks> pendingTasksSource;
    public final InstanceSource<shared.SignalModule> signalModuleSource;
    public final InstanceSource<Loader<LoadRequest, SecondaryResult>> secondaryLoaderSource;
    public final InstanceSource<ComponentLink> componentLinkSource;
    public final InstanceSource<wrapper.WrappedContext> wrappedContextSource;
    public final InstanceSource<ArrayDeque<PendingRequest>> pendingRequestsSource;
    public final InstanceSource<dynamic.DynamicLoader> dynamicLoaderSource;
    public final InstanceSource<EnvironmentInfo> environmentInfoSource;
    public final InstanceSource<shared.RuntimeState> runtimeStateSource;
    public final InstanceSource<SignalTimer> signalTimerSource;
    public final InstanceSource<MetricsLog> metricsLogSource;
    public final InstanceSource<MemoryMonitor> memoryMonitorSource;
    public final InstanceSource<SystemReport> systemReportSource;
    public final InstanceSource<Heartbeat> heartbeatSource;
    public final InstanceSource extraValueSource;

    /**
     * Assignments run in dependency order. Moving a line above any of the sources it passes on
     * would hand that factory a field that is not yet assigned. The four module arguments other
     * than appModule are not stored; they reach only the factories built from them.
     */
    public AppComponent(AppModule appModule, HostModule hostModule, EnvironmentModule environmentModule, shared.PlatformModule platformModule, shared.SignalModule signalModule) {
        // Each factory is wrapped in a caching source unless it already is one.
        this.appModule = appModule;
        // Not wrapped here. It is one of the two inputs that sdkConfigSource combines.
        this.hostInfoSource = new HostInfoFactory(hostModule, 0);
        InstanceSource keyFactory = new KeyFactory(appModule, 0);
        Object unset = CachedSource.UNSET;
        // The same check recurs below. A CachedSource is never wrapped inside another one, and the
        // stored form is what later factories receive, so all dependants share one cached source.
        this.keySource = !(keyFactory instanceof CachedSource) ? new CachedSource<>(keyFactory) : keyFactory;
        // Goes through LazySource.wrap instead of the CachedSource check. The result feeds the
        // worker, config store, upload queue and clock factories, so it must be assigned before
        // any of them.
        sdkConfigSource = LazySource.wrap(new SdkConfigFactory(this.hostInfoSource, this.keySource, 0));
        // Static source from runtime.RuntimeDefaults, passed unwrapped to many factories below.
        // Any caching it has comes from its own implementation.
        CoreSource coreSource = runtime.RuntimeDefaults.coreSource;
        // rawWorkerSource keeps the bare factory. If that factory is already a CachedSource, the
        // local alias workerFactory (the same object) is stored as workerSource; otherwise a new
        // CachedSource is built around it.
        InstanceSource workerFactory = rawWorkerSource = new WorkerFactory(coreSource, sdkConfigSource, 3);
        this.workerSource = !(rawWorkerSource instanceof CachedSource) ? new CachedSource<>(rawWorkerSource) : workerFactory;
        // contextSource, appInfoSource and devicePropertiesSource get no CachedSource. Whether
        // repeated get() calls return one instance depends on these factories, and many later
        // factories read all three.
        contextSource = new ContextFactory(appModule);
        appInfoSource = new AppInfoFactory(appModule);
        devicePropertiesSource = new DevicePropertiesFactory(contextSource, appInfoSource);
        // Static status source, used unwrapped by the request queue, request policy and config
        // store factories.
        StatusSource statusSource = shared.ClientDefaults.statusSource;
        InstanceSource requestQueueFactory = new RequestQueueFactory(this.workerSource, statusSource, devicePropertiesSource, 1);
        requestQueueSource = !(requestQueueFactory instanceof CachedSource) ? new CachedSource<>(requestQueueFactory) : requestQueueFactory;
        // Left unwrapped, unlike the request queue built from the same status and
        // device-properties inputs.
        requestPolicySource = new RequestPolicyFactory(statusSource, devicePropertiesSource, 1);
        InstanceSource threadFactory = shared.ThreadDefaults.threadFactorySource;
        this.threadFactorySource = !(threadFactory instanceof CachedSource) ? new CachedSource<>(threadFactory) : threadFactory;
        ScheduledExecutorFactory scheduledExecutorFactory = new ScheduledExecutorFactory(this.threadFactorySource, 1);
        // The (Object) cast widens the static type before instanceof. The choice between the
        // factory and a new CachedSource is the same as on the lines that use InstanceSource
        // locals.
        scheduledExecutorSource = (Object) scheduledExecutorFactory instanceof CachedSource ? scheduledExecutorFactory : new CachedSource<>(scheduledExecutorFactory);
        // Needs the cached request queue, the unwrapped request policy and the cached scheduled
        // executor, all assigned above. schedulerSource is then reused by the listener registry,
        // task runner, sensor cache and clock factories.
        SchedulerFactory schedulerFactory = new SchedulerFactory(requestQueueSource, requestPolicySource, scheduledExecutorSource, 3);
        this.schedulerSource = (Object) schedulerFactory instanceof CachedSource ? schedulerFactory : new CachedSource<>(schedulerFactory);
        // Comes from the static shared.PlatformModule.executorSource, not from the platformModule
        // argument. That argument reaches only formatSettingsSource.
        InstanceSource platformExecutor = shared.PlatformModule.executorSource;
        executorSource = !(platformExecutor instanceof CachedSource) ? new CachedSource<>(platformExecutor) : platformExecutor;
        InstanceSource defaultTaskExecutor = executors.ExecutorDefaults.taskExecutorSource;
        this.taskExecutorSource = !(defaultTaskExecutor instanceof CachedSource) ? new CachedSource<>(defaultTaskExecutor) : defaultTaskExecutor;
        // signalClientSource is later shared by the signal cache, both signal tasks, the usage log
        // and signalTimerSource. All of them therefore see the same cached client.
        InstanceSource signalClientFactory = new SignalClientFactory(signalModule);
        this.signalClientSource = !(signalClientFactory instanceof CachedSource) ? new CachedSource<>(signalClientFactory) : signalClientFactory;
        InstanceSource defaultEventLog = shared.EventDefaults.eventLogSource;
        this.eventLogSource = !(defaultEventLog instanceof CachedSource) ? new CachedSource<>(defaultEventLog) : defaultEventLog;
        // gestureDetectorSource depends on eventLogSource. It in turn feeds both loaders, the
        // session manager and the event hub.
        GestureDetectorFactory gestureDetectorFactory = new GestureDetectorFactory(this.eventLogSource, 2);
        this.gestureDetectorSource = (Object) gestureDetectorFactory instanceof CachedSource ? gestureDetectorFactory : new CachedSource<>(gestureDetectorFactory);
        InstanceSource primaryLoaderFactory = new PrimaryLoaderFactory(appModule, this.gestureDetectorSource, 0);
        this.primaryLoaderSource = !(primaryLoaderFactory instanceof CachedSource) ? new CachedSource<>(primaryLoaderFactory) : primaryLoaderFactory;
        InstanceSource viewTrackerFactory = new ViewTrackerFactory(coreSource, 2);
        viewTrackerSource = !(viewTrackerFactory instanceof CachedSource) ? new CachedSource<>(viewTrackerFactory) : viewTrackerFactory;
        this.contextRefSource = new ContextRefFactory(appModule);
        TagFactory tagFactory = new TagFactory(appModule);
        tagSource = (Object) tagFactory instanceof CachedSource ? tagFactory : new CachedSource<>(tagFactory);
        // Local aliases of fields assigned above; they are handed to SessionManagerFactory a few
        // lines down.
        InstanceSource<WeakReference<Context>> contextRefs = this.contextRefSource;
        InstanceSource<GestureDetector> gestureDetectors = this.gestureDetectorSource;
        // The cached config store is shared by configReaderSource and configSnapshotSource, so
        // both read the same store instance.
        InstanceSource configStoreFactory = new ConfigStoreFactory(coreSource, sdkConfigSource, devicePropertiesSource, statusSource, 0);
        this.configStoreSource = !(configStoreFactory instanceof CachedSource) ? new CachedSource<>(configStoreFactory) : configStoreFactory;
        ConfigReaderFactory configReaderFactory = new ConfigReaderFactory(tagSource, this.configStoreSource);
        configReaderSource = (Object) configReaderFactory instanceof CachedSource ? configReaderFactory : new CachedSource<>(configReaderFactory);
        // Requires tagSource and schedulerSource. listenerSetSource is built on top of it next.
        InstanceSource listenerRegistryFactory = new ListenerRegistryFactory(tagSource, this.schedulerSource, 1);
        listenerRegistrySource = !(listenerRegistryFactory instanceof CachedSource) ? new CachedSource<>(listenerRegistryFactory) : listenerRegistryFactory;
        InstanceSource listenerSetFactory = new ListenerSetFactory(listenerRegistrySource, coreSource, 0);
        listenerSetSource = !(listenerSetFactory instanceof CachedSource) ? new CachedSource<>(listenerSetFactory) : listenerSetFactory;
        // SetSource gets no single-element sources and one collection source, listenerSetSource.
        // The ArrayList is sized for exactly that one entry.
        List singleSources = Collections.emptyList();
        ArrayList collectionSources = new ArrayList<>(1);
        collectionSources.add(listenerSetSource);
        allListenersSource = new SetSource<>(singleSources, collectionSources);
        // Neither allListenersSource nor listenerHubSource is wrapped in a CachedSource.
        listenerHubSource = new ListenerHubFactory(allListenersSource);
        // Takes nine inputs, with coreSource passed through a raw InstanceSource cast. The session
        // observer and event hub below depend on this source, so it must come first.
        SessionManagerFactory sessionManagerFactory = new SessionManagerFactory(executorSource, contextSource, contextRefs, (InstanceSource) coreSource, gestureDetectors, scheduledExecutorSource, configReaderSource, appInfoSource, listenerHubSource);
        sessionManagerSource = (Object) sessionManagerFactory instanceof CachedSource ? sessionManagerFactory : new CachedSource<>(sessionManagerFactory);
        // The same ModuleValueFactory class builds extraValueSource at the end of the constructor,
        // from contextSource with a different trailing argument.
        InstanceSource formatSettingsFactory = new ModuleValueFactory(platformModule, 2);
        formatSettingsSource = !(formatSettingsFactory instanceof CachedSource) ? new CachedSource<>(formatSettingsFactory) : formatSettingsFactory;
        // SharedValueFactory is reused for signalCacheSource, with signalClientSource as input and
        // a different trailing argument.
        InstanceSource screenInfoFactory = new SharedValueFactory(coreSource, 1);
        screenInfoSource = !(screenInfoFactory instanceof CachedSource) ? new CachedSource<>(screenInfoFactory) : screenInfoFactory;
        MotionInputFactory motionInputFactory = new MotionInputFactory(contextSource, appInfoSource, 1);
        motionInputSource = (Object) motionInputFactory instanceof CachedSource ? motionInputFactory : new CachedSource<>(motionInputFactory);
        // The ContextValueFactory class is also used for hostBridgeSource, from hostModule; that
        // source is left unwrapped.
        ContextValueFactory motionFilterFactory = new ContextValueFactory(contextSource, 2);
        motionFilterSource = (Object) motionFilterFactory instanceof CachedSource ? motionFilterFactory : new CachedSource<>(motionFilterFactory);
        SensorReaderFactory sensorReaderFactory = new SensorReaderFactory(contextSource, 0);
        sensorReaderSource = (Object) sensorReaderFactory instanceof CachedSource ? sensorReaderFactory : new CachedSource<>(sensorReaderFactory);
        // Needs sessionManagerSource and eventLogSource, both assigned above.
        InstanceSource sessionObserverFactory = new SessionObserverFactory(sessionManagerSource, this.eventLogSource, 0);
        sessionObserverSource = !(sessionObserverFactory instanceof CachedSource) ? new CachedSource<>(sessionObserverFactory) : sessionObserverFactory;
        // Combines the three cached sources built just above with contextSource, appInfoSource and
        // sessionObserverSource.
        InstanceSource gestureHandlerFactory = new GestureHandlerFactory(motionInputSource, motionFilterSource, sensorReaderSource, contextSource, appInfoSource, sessionObserverSource);
        gestureHandlerSource = !(gestureHandlerFactory instanceof CachedSource) ? new CachedSource<>(gestureHandlerFactory) : gestureHandlerFactory;
        // Stored without a CachedSource.
        settingsStoreSource = new SettingsStoreFactory(appModule);
        // Has the widest fan-in here, with ten inputs. The first getEventSource() call builds
        // whichever of them have not been created yet.
        InstanceSource eventHubFactory = new EventHubFactory(contextSource, appInfoSource, this.gestureDetectorSource, this.primaryLoaderSource, viewTrackerSource, sessionManagerSource, formatSettingsSource, screenInfoSource, gestureHandlerSource, settingsStoreSource);
        eventHubSource = !(eventHubFactory instanceof CachedSource) ? new CachedSource<>(eventHubFactory) : eventHubFactory;
        componentSource = FixedSource.of(this.self);
        ClientConfigFactory clientConfigFactory = new ClientConfigFactory(appModule, 0);
        clientConfigSource = (Object) clientConfigFactory instanceof CachedSource ? clientConfigFactory : new CachedSource<>(clientConfigFactory);
        // Unwrapped, unlike motionFilterSource, which is built by the same factory class from
        // contextSource.
        hostBridgeSource = new ContextValueFactory(hostModule, 0);
        CacheIndexFactory cacheIndexFactory = new CacheIndexFactory(contextSource, coreSource, 2);
        cacheIndexSource = (Object) cacheIndexFactory instanceof CachedSource ? cacheIndexFactory : new CachedSource<>(cacheIndexFactory);
        UploadQueueFactory uploadQueueFactory = new UploadQueueFactory(coreSource, sdkConfigSource, 1);
        uploadQueueSource = (Object) uploadQueueFactory instanceof CachedSource ? uploadQueueFactory : new CachedSource<>(uploadQueueFactory);
        ConfigSnapshotFactory configSnapshotFactory = new ConfigSnapshotFactory(this.configStoreSource, coreSource, 0);
        configSnapshotSource = (Object) configSnapshotFactory instanceof CachedSource ? configSnapshotFactory : new CachedSource<>(configSnapshotFactory);
        FlagSource runnerFlags = shared.QueueDefaults.runnerFlags;
        // Ten inputs, including the static runnerFlags from shared.QueueDefaults passed as is. It
        // must follow every one of them, including schedulerSource and configSnapshotSource.
        InstanceSource taskRunnerFactory = new TaskRunnerFactory(contextSource, executorSource, clientConfigSource, appInfoSource, hostBridgeSource, runnerFlags, cacheIndexSource, uploadQueueSource, configSnapshotSource, this.schedulerSource);
        taskRunnerSource = !(taskRunnerFactory instanceof CachedSource) ? new CachedSource<>(taskRunnerFactory) : taskRunnerFactory;
        // taskQueueSource depends on taskRunnerSource, so it can only come after it.
        TaskQueueFactory taskQueueFactory = new TaskQueueFactory(taskRunnerSource, coreSource, 0);
        taskQueueSource = (Object) taskQueueFactory instanceof CachedSource ? taskQueueFactory : new CachedSource<>(taskQueueFactory);
        // Takes componentSource (this component) and taskQueueSource among its ten inputs, so it
        // must come after both.
        client.SensorCacheFactory sensorCacheFactory = new client.SensorCacheFactory(componentSource, contextSource, clientConfigSource, taskQueueSource, coreSource, scheduledExecutorSource, configSnapshotSource, this.schedulerSource, uploadQueueSource, appInfoSource);
        sensorCacheSource = (Object) sensorCacheFactory instanceof CachedSource ? sensorCacheFactory : new CachedSource<>(sensorCacheFactory);
        InstanceSource defaultThreadPool = shared.ClientDefaults.threadPoolSource;
        threadPoolSource = !(defaultThreadPool instanceof CachedSource) ? new CachedSource<>(defaultThreadPool) : defaultThreadPool;
        // The clock shares the cached cache index, SDK config, config snapshot and scheduler with
        // the other consumers of those sources.
        InstanceSource clockFactory = new AppClockFactory(contextSource, cacheIndexSource, sdkConfigSource, configSnapshotSource, this.schedulerSource);
        clockSource = !(clockFactory instanceof CachedSource) ? new CachedSource<>(clockFactory) : clockFactory;
        OptionSource prefsOptions = shared.OptionDefaults.prefsOptions;
        FlagSource prefsFlags = shared.RuntimeState.prefsFlags;
        // Combines two static sources, shared.OptionDefaults.prefsOptions and
        // shared.RuntimeState.prefsFlags, with the context and app info sources.
        InstanceSource prefsFactory = new PrefsFactory(contextSource, appInfoSource, prefsOptions, prefsFlags, 1);
        this.prefsSource = !(prefsFactory instanceof CachedSource) ? new CachedSource<>(prefsFactory) : prefsFactory;
        // ModuleConfigFactory is reused for runtimeStateSource, from hostModule with a different
        // trailing argument; that one is not wrapped.
        InstanceSource reportingConfigFactory = new ModuleConfigFactory(appModule, 0);
        reportingConfigSource = !(reportingConfigFactory instanceof CachedSource) ? new CachedSource<>(reportingConfigFactory) : reportingConfigFactory;
        InstanceSource signalCacheFactory = new SharedValueFactory(this.signalClientSource, 2);
        signalCacheSource = !(signalCacheFactory instanceof CachedSource) ? new CachedSource<>(signalCacheFactory) : signalCacheFactory;
        InstanceSource futureExecutor = FutureUtils.defaultExecutorSource;
        defaultExecutorSource = !(futureExecutor instanceof CachedSource) ? new CachedSource<>(futureExecutor) : futureExecutor;
        // The reader source is stored unwrapped and raw-typed. The task built from it next is the
        // cached one.
        appSignalReaderSource = new AppSignalReaderFactory(coreSource, contextSource);
        InstanceSource appSignalTaskFactory = new AppSignalTaskFactory(appSignalReaderSource, this.signalClientSource, 2);
        appSignalTaskSource = !(appSignalTaskFactory instanceof CachedSource) ? new CachedSource<>(appSignalTaskFactory) : appSignalTaskFactory;
        InstanceSource defaultSignalSettings = shared.RuntimeState.signalSettingsSource;
        signalSettingsSource = !(defaultSignalSettings instanceof CachedSource) ? new CachedSource<>(defaultSignalSettings) : defaultSignalSettings;
        // The same arrangement as for app signals: an unwrapped reader and a cached task that
        // shares signalClientSource.
        deviceSignalReaderSource = new DeviceSignalReaderFactory(coreSource, contextSource);
        InstanceSource deviceSignalTaskFactory = new DeviceSignalTaskFactory(deviceSignalReaderSource, this.signalClientSource, 2);
        deviceSignalTaskSource = !(deviceSignalTaskFactory instanceof CachedSource) ? new CachedSource<>(deviceSignalTaskFactory) : deviceSignalTaskFactory;
        InstanceSource usageLogFactory = new UsageLogFactory(this.signalClientSource, 2);
        usageLogSource = !(usageLogFactory instanceof CachedSource) ? new CachedSource<>(usageLogFactory) : usageLogFactory;
        // storageSource, signalModuleSource, componentLinkSource, wrappedContextSource and
        // dynamicLoaderSource are all stored without a CachedSource.
        storageSource = new StorageFactory(contextSource);
        InstanceSource defaultPendingTasks = shared.PendingDefaults.pendingTasksSource;
        pendingTasksSource = !(defaultPendingTasks instanceof CachedSource) ? new CachedSource<>(defaultPendingTasks) : defaultPendingTasks;
        signalModuleSource = new SignalModuleFactory(hostModule, 0);
        InstanceSource secondaryLoaderFactory = new SecondaryLoaderFactory(appModule, this.gestureDetectorSource, 0);
        secondaryLoaderSource = !(secondaryLoaderFactory instanceof CachedSource) ? new CachedSource<>(secondaryLoaderFactory) : secondaryLoaderFactory;
        // Receives componentSource, so the link it builds refers to this component.
        componentLinkSource = new ComponentLinkFactory(appModule, componentSource);
        wrappedContextSource = new WrappedContextFactory(contextSource);
        InstanceSource defaultPendingRequests = shared.QueueDefaults.pendingRequestsSource;
        pendingRequestsSource = !(defaultPendingRequests instanceof CachedSource) ? new CachedSource<>(defaultPendingRequests) : defaultPendingRequests;
        dynamicLoaderSource = new DynamicLoaderFactory(hostModule, 0);
        InstanceSource environmentInfoFactory = new EnvironmentInfoFactory(environmentModule, contextSource, appInfoSource);
        environmentInfoSource = !(environmentInfoFactory instanceof CachedSource) ? new CachedSource<>(environmentInfoFactory) : environmentInfoFactory;
        runtimeStateSource = new ModuleConfigFactory(hostModule, 1);
        // Not read by createSignalTimer, which builds its own SignalTimer directly.
        signalTimerSource = new SignalTimerFactory(scheduledExecutorSource, this.signalClientSource);
        InstanceSource defaultMetricsLog = shared.MetricsDefaults.metricsLogSource;
        metricsLogSource = !(defaultMetricsLog instanceof CachedSource) ? new CachedSource<>(defaultMetricsLog) : defaultMetricsLog;
        InstanceSource defaultMemoryMonitor = shared.QueueDefaults.memoryMonitorSource;
        memoryMonitorSource = !(defaultMemoryMonitor instanceof CachedSource) ? new CachedSource<>(defaultMemoryMonitor) : defaultMemoryMonitor;
        InstanceSource systemReportFactory = new SystemReportFactory(contextSource, 0);
        systemReportSource = !(systemReportFactory instanceof CachedSource) ? new CachedSource<>(systemReportFactory) : systemReportFactory;
        InstanceSource defaultHeartbeat = shared.HeartbeatDefaults.heartbeatSource;
        heartbeatSource = !(defaultHeartbeat instanceof CachedSource) ? new CachedSource<>(defaultHeartbeat) : defaultHeartbeat;
        // The last assignment. Nothing else in the constructor reads extraValueSource.
        InstanceSource extraValueFactory = new ModuleValueFactory(contextSource, 1);
        extraValueSource = !(extraValueFactory instanceof CachedSource) ? new CachedSource<>(extraValueFactory) : extraValueFactory;
    }

    /**
     * Each ...Of helper returns the stored source object, not a value. Callers call get()
     * themselves, so a cached source still hands every caller one shared instance.
     */
    public static InstanceSource componentSourceOf(AppComponent component) {
        return component.componentSource;
    }

    public static InstanceSource executorSourceOf(AppComponent component) {
        return component.executorSource;
    }

    public static InstanceSource eventLogSourceOf(AppComponent component) {
        return component.eventLogSource;
    }

    public static InstanceSource configSnapshotSourceOf(AppComponent component) {
        return component.configSnapshotSource;
    }

    public static InstanceSource pendingTasksSourceOf(AppComponent component) {
        return component.pendingTasksSource;
    }

    public static InstanceSource hostBridgeSourceOf(AppComponent component) {
        return component.hostBridgeSource;
    }

    public static InstanceSource pendingRequestsSourceOf(AppComponent component) {
        return component.pendingRequestsSource;
    }

    public static InstanceSource signalClientSourceOf(AppComponent component) {
        return component.signalClientSource;
    }

    public static InstanceSource contextSourceOf(AppComponent component) {
        return component.contextSource;
    }

    public static InstanceSource signalModuleSourceOf(AppComponent component) {
        return component.signalModuleSource;
    }

    public static InstanceSource clientConfigSourceOf(AppComponent component) {
        return component.clientConfigSource;
    }

    public static InstanceSource gestureHandlerSourceOf(AppComponent component) {
        return component.gestureHandlerSource;
    }

    public static InstanceSource wrappedContextSourceOf(AppComponent component) {
        return component.wrappedContextSource;
    }

    public static InstanceSource defaultExecutorSourceOf(AppComponent component) {
        return component.defaultExecutorSource;
    }

    public static InstanceSource schedulerSourceOf(AppComponent component) {
        return component.schedulerSource;
    }

    public static InstanceSource secondaryLoaderSourceOf(AppComponent component) {
        return component.secondaryLoaderSource;
    }

    public static InstanceSource primaryLoaderSourceOf(AppComponent component) {
        return component.primaryLoaderSource;
    }

    public static InstanceSource usageLogSourceOf(AppComponent component) {
        return component.usageLogSource;
    }

    public static InstanceSource signalTimerSourceOf(AppComponent component) {
        return component.signalTimerSource;
    }

    public static InstanceSource scheduledExecutorSourceOf(AppComponent component) {
        return component.scheduledExecutorSource;
    }

    public static InstanceSource componentLinkSourceOf(AppComponent component) {
        return component.componentLinkSource;
    }

    public static InstanceSource tagSourceOf(AppComponent component) {
        return component.tagSource;
    }

    public static InstanceSource appInfoSourceOf(AppComponent component) {
        return component.appInfoSource;
    }

    public static InstanceSource uploadQueueSourceOf(AppComponent component) {
        return component.uploadQueueSource;
    }

    @Override
    public final SessionScopeBuilder createSessionScope() {
        // Every call returns a new builder holding this component; no builder is reused.
        SessionScopeBuilder obj = new SessionScopeBuilder(self);
        return obj;
    }

    @Override
    public final TaskQueue<QueuedTask> getTaskQueue() {
        // Through the CachedSource, every call after the first returns the same queue.
        return taskQueueSource.get();
    }

    @Override
    public final Scheduler getScheduler() {
        return schedulerSource.get();
    }

    @Override
    public final Prefs getPrefs() {
        return prefsSource.get();
    }

    @Override
    public final TaskExecutor getLocation() {
        // Returns the value of taskExecutorSource, not that of defaultExecutorSource.
        return taskExecutorSource.get();
    }

    @Override
    public final Executor getExecutor() {
        return executorSource.get();
    }

    @Override
    public final ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutorSource.get();
    }

    @Override
    public final EventHub getEventSource() {
        // The first call may construct the whole chain behind the event hub.
        return eventHubSource.get();
    }

    @Override
    public final RequestScopeBuilder createRequestScope() {
        RequestScopeBuilder obj = new RequestScopeBuilder(self);
        return obj;
    }

    @Override
    public final ViewScopeBuilder createViewScope() {
        ViewScopeBuilder obj = new ViewScopeBuilder(self);
        return obj;
    }

    @Override
    public final LoaderScopeBuilder createLoaderScope() {
        LoaderScopeBuilder obj = new LoaderScopeBuilder(self);
        return obj;
    }

    @Override
    public final SignalTimer createSignalTimer() {
        // Builds a new SignalTimer on every call from the cached scheduled executor and signal
        // client, independently of signalTimerSource.
        ScheduledExecutorService service = scheduledExecutorSource.get();
        signals.SignalClient signalClient = signalClientSource.get();
        return new SignalTimer(service, signalClient);
    }

    @Override
    public final LayoutScopeBuilder createLayoutScope() {
        LayoutScopeBuilder obj = new LayoutScopeBuilder(self);
        return obj;
    }

    @Override
    public final RenderScopeBuilder createRenderScope() {
        RenderScopeBuilder obj = new RenderScopeBuilder(self);
        return obj;
    }

    @Override
    public final OverlayScopeBuilder createOverlayScope() {
        OverlayScopeBuilder obj = new OverlayScopeBuilder(self);
        return obj;
    }

    @Override
    public final GestureDetector getGestureDetector() {
        return gestureDetectorSource.get();
    }

    @Override
    public final QueryScopeBuilder createQueryScope() {
        QueryScopeBuilder obj = new QueryScopeBuilder(self);
        return obj;
    }

    @Override
    public final GestureHandler getGestureProvider() {
        return gestureHandlerSource.get();
    }

    @Override
    public final AppClock getClock() {
        return clockSource.get();
    }

    @Override
    public final client.ThreadPool getThreadPool() {
        // Wraps the static shared.ClientDefaults.threadPoolSource.
        return threadPoolSource.get();
    }

    @Override
    public final SignalScopeBuilder createSignalScope() {
        SignalScopeBuilder obj = new SignalScopeBuilder(self);
        return obj;
    }

    @Override
    public final client.SensorCache getSensorCache() {
        // The first call builds any of the sensor cache's ten inputs still missing, including the
        // task queue and its runner.
        return sensorCacheSource.get();
    }

    @Override
    public final PreloadScopeBuilder createPreloadScope(PreloadRequest request) {
        // Unlike the other scope builders, this one also receives the caller's PreloadRequest.
        PreloadScopeBuilder obj = new PreloadScopeBuilder(self, request);
        return obj;
    }

    @Override
    public final DisplayScopeBuilder createDisplayScope() {
        DisplayScopeBuilder obj = new DisplayScopeBuilder(self);
        return obj;
    }

    @Override
    public final LaunchScopeBuilder createLaunchScope() {
        LaunchScopeBuilder obj = new LaunchScopeBuilder(self);
        return obj;
    }

    @Override
    public final CustomScopeBuilder createCustomScope() {
        CustomScopeBuilder obj = new CustomScopeBuilder(self);
        return obj;
    }
}
