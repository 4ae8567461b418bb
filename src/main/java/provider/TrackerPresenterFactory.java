/*
 * Dagger factory for TrackerPresenter holding a TrackerService provider. newInstance builds one
 * from a given service, and get builds a new presenter on every call.
 */
package provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import tracking.TrackerService;

public final class TrackerPresenterFactory implements Factory<TrackerPresenter> {

    private final Provider<TrackerService> provider;

    public TrackerPresenterFactory(Provider<TrackerService> provider) {
        this.provider = provider;
    }

    public static TrackerPresenterFactory create(Provider<TrackerService> provider) {
        return new TrackerPresenterFactory(provider);
    }

    public static TrackerPresenter newInstance(TrackerService presenterProvider) {
        return new TrackerPresenter(presenterProvider);
    }

    @Override
    public TrackerPresenter get() {
        // 从 provider 中获取实例后注入
        return newInstance(provider.get());
    }
}
