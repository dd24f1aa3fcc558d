/*
 * Creates a new ModeChoiceListener on every get() call. The listener receives a Providers.lazy
 * wrapper around the delegate provider rather than a resolved value.
 */
package oblanex;

import internal.DelegateProvider;
import internal.Provider;
import internal.Providers;

public final class ManagerProvider implements Provider {


    @Override
    public final Object get() {
        return new ModeChoiceListener(Providers.lazy(this.managerProvider));
    }

    public final Provider managerProvider;

    public ManagerProvider(DelegateProvider managerProvider) {
        this.managerProvider = managerProvider;
    }
}
