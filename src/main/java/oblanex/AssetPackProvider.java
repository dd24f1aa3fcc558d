/*
 * Assembles an AssetPackCore from four providers. On each get() it fetches the pack store,
 * storage, ModeChoiceListener and config again, then passes them to the constructor in that order.
 */
package oblanex;

import config.AssetPackConfig;
import internal.Provider;

public final class AssetPackProvider implements Provider {
    public final Provider packProvider;
    public final Provider storageProvider;
    public final Provider stateProvider;
    public final Provider configProvider;

    public AssetPackProvider(final Provider packProvider, final Provider storageProvider, final Provider stateProvider, final Provider configProvider) {
        this.packProvider = packProvider;
        this.storageProvider = storageProvider;
        this.stateProvider = stateProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        PackStore pack = (PackStore) this.packProvider.get();
        AssetPackStorage storage = (AssetPackStorage) this.storageProvider.get();
        // stateProvider must supply a ModeChoiceListener, such as the one ManagerProvider builds;
        // any other type fails the cast.
        ModeChoiceListener managerState = (ModeChoiceListener) this.stateProvider.get();
        AssetPackConfig config = (AssetPackConfig) this.configProvider.get();

        return new AssetPackCore(pack, storage, managerState, config);
    }
}
