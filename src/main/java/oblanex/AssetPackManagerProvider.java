/*
 * Builds a new AssetPackManager on each get() call from ten injected providers. Most of the
 * providers are called directly. The state and executor providers are instead wrapped with
 * Providers.lazy, and the manager receives those wrappers rather than resolved values. The manager
 * is built from storage, the lazy state, the connectivity monitor and the lazy executor.
 */
package oblanex;

import com.google.android.gms.internal.ads.or1;

import config.AssetPackConfig;
import extractor.FileExtractor;
import internal.DelegateProvider;
import internal.Lazy;
import internal.Provider;
import internal.Providers;

public final class AssetPackManagerProvider implements Provider {
    public final Provider storageProvider;
    public final Provider stateProvider;
    public final Provider extractorProvider;
    public final Provider fileProvider;
    public final Provider sessionProvider;
    public final Provider nativeProvider;
    public final Provider storageLoader;
    public final Provider executorProvider;
    public final Provider configProvider;
    public final Provider loggerProvider;

    @Override
    public final Object get() {
        // Each call fetches dependencies again, so whether two managers share objects depends on
        // the providers passed in.
        AssetPackStorage storage = (AssetPackStorage) this.storageProvider.get();

        Lazy managerState = Providers.lazy(this.stateProvider);
        // The connectivity monitor comes from extractorProvider, so that provider must yield a
        // ConnectivityMonitor or the cast throws ClassCastException.
        ConnectivityMonitor connectivity = (ConnectivityMonitor) this.extractorProvider.get();
        FileExtractor fileExtractor = (FileExtractor) this.fileProvider.get();

        PackStore pack = (PackStore) this.sessionProvider.get();
        NativeLibrary atomicStorage = (NativeLibrary) this.nativeProvider.get();
        WeekdayOkListener listener = (WeekdayOkListener) this.storageLoader.get();

        // The manager calls get() on this Lazy only when a connect event finds no pending task, as
        // onNetworkStateChanged shows.
        Lazy executor = Providers.lazy(this.executorProvider);
        AssetPackConfig config = (AssetPackConfig) this.configProvider.get();
        ListFragment managerLogger = (ListFragment) this.loggerProvider.get();

        or1 logger = (or1) AssetPackManager.LOGGER;

        return new AssetPackManager(storage, managerState, connectivity, executor);
    }

    /**
     * stateProvider and extractorProvider must be DelegateProvider instances; the fields keep them
     * as plain Provider, and get() uses them only through that interface.
     */
    public AssetPackManagerProvider(
            final Provider storageProvider,
            final DelegateProvider stateProvider,
            final DelegateProvider extractorProvider,

            final Provider fileProvider,
            final Provider sessionProvider,
            final Provider nativeProvider,

            final Provider storageLoader,
            final Provider executorProvider,
            final Provider configProvider,

            final Provider loggerProvider) {

        this.storageProvider = storageProvider;
        this.stateProvider = stateProvider;
        this.extractorProvider = extractorProvider;

        this.fileProvider = fileProvider;
        this.sessionProvider = sessionProvider;
        this.nativeProvider = nativeProvider;

        this.storageLoader = storageLoader;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;

        this.loggerProvider = loggerProvider;
    }
}
