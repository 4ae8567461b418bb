/*
 * Dagger-style factory for AppModel: get takes a DataSource from the provider and passes it to
 * newInstance, so every call builds a fresh AppModel around whatever the provider returns.
 */
package app.di.model;

import data.DataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ModelFactory implements Factory<AppModel> {
    private final Provider<DataSource> provider;

    public ModelFactory(Provider<DataSource> provider) {
        this.provider = provider;
    }

    public static ModelFactory create(Provider<DataSource> provider) {
        return new ModelFactory(provider);
    }

    public static AppModel newInstance(DataSource data) {
        return new AppModel(data);
    }

    @Override
    public AppModel get() {
        return newInstance(provider.get());
    }
}
