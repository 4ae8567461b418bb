package app.di.network;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.google.gson.Gson;

/**
 * Supplies the Gson from NetworkModule.provideJsonEngine; it needs no other dependency.
 */
public final class RetrofitFactory implements Factory<Gson> {
    private final NetworkModule module;

    public RetrofitFactory(NetworkModule module) {
        this.module = module;
    }

    public static RetrofitFactory create(NetworkModule module) {
        return new RetrofitFactory(module);
    }

    public static Gson newInstance(NetworkModule module) {
        // The module result goes through Preconditions.checkNotNull before it is returned.
        return Preconditions.checkNotNull(module.provideJsonEngine());
    }

    @Override
    public Gson get() {
        return newInstance(module);
    }
}
