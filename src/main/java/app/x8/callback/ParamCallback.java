/*
 * Listener interface whose single method receives an AutoRelayLinkType message.
 */
package app.x8.callback;

import app.message.AutoRelayLinkType;

public interface ParamCallback {

    void onParam(AutoRelayLinkType linkType);

}
