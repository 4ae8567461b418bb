package androidx.webkit.internal;

import android.webkit.WebSettings;

/** Stand-in for androidx.webkit's WebkitToCompatConverter (androidx.webkit is not served). */
public interface WebkitToCompatConverter {
    WebSettingsAdapter convertSettings(WebSettings settings);
}
