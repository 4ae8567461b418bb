package app.startup;

/**
 * Ids of the bindings' variables, passed to notifyPropertyChanged when a variable is set. 0 stands
 * for all of them.
 */
public class BindingIds {
    public static final int _all = 0;

    public static final int listener = 1;

    public static final int presenter = 2;

    public static final int viewModel = 3;

    public static final int wifiModel = 4;
}
