package org.chromium.support_lib_boundary;

/** Stand-in for the WebView support-library boundary's statics (androidx.webkit is not served). */
public interface StaticsBoundaryInterface {
    boolean isMultiProcessEnabled();
}
