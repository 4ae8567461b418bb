/*
 * Listener that receives a boolean flag or an AutoRelayHeart message.
 */
package app.x8.callback;

import app.message.AutoRelayHeart;

public interface FlagCallback {

    void onFlag(boolean flag);

    void onItemDetail(AutoRelayHeart heart);

}
