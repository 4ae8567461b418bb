package androidx.webkit.internal;

/** Stand-in for androidx.webkit's WebSettingsAdapter (androidx.webkit is not served): the settings the glue adds. */
public interface WebSettingsAdapter {
    void setAlgorithmicDarkeningAllowed(boolean allow);

    void setForceDark(int forceDarkMode);
}
