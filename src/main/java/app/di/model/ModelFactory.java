package app.di.model;

import data.DataSource;
import factory.SupplierProvider;
import inject.InstanceProvider;

/**
 * Supplies AppModel instances, each wrapping the DataSource the provider gives at that moment.
 */
public final class ModelFactory implements SupplierProvider<AppModel> {
    private final InstanceProvider<DataSource> provider;

    public ModelFactory(InstanceProvider<DataSource> provider) {
        this.provider = provider;
    }

    public static ModelFactory create(InstanceProvider<DataSource> provider) {
        return new ModelFactory(provider);
    }

    public static AppModel newInstance(DataSource data) {
        return new AppModel(data);
    }

    @Override
    public AppModel get() {
        // Creates a new AppModel on every call and resolves the DataSource again each time.
        return newInstance(provider.get());
    }
}
