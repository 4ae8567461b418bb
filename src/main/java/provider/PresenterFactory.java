/*
 * Dagger factory whose get builds a new Presenter on every call. The factory itself is a lazy
 * singleton: Holder is loaded, creating INSTANCE, on the first getInstance.
 */
package provider;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<Presenter> {

    private static final class Holder {
        private static final PresenterFactory INSTANCE = new PresenterFactory();

        static PresenterFactory getInstance() {
            return INSTANCE;
        }
    }

    public static PresenterFactory getInstance() {
        return Holder.getInstance();
    }

    public static Presenter create() {
        return new Presenter();
    }

    @Override
    public Presenter get() {
        return create();
    }
}
