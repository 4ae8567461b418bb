package helpdesk;

import android.content.Context;
import android.util.Log;

import supportchat.ZendeskConfigurer;

/**
 * Stand-in for the Zendesk messaging SDK's entry class (zendesk.android.Zendesk): support chat is a
 * service that is not rebuilt here. initialize reports a failure (there is no service to reach), the
 * instance still answers getMessaging, and showMessaging opens nothing.
 */
public class ZendeskSdk {
    private static final ZendeskSdk INSTANCE = new ZendeskSdk();
    private final Messaging messaging = new Messaging();

    public interface SuccessCallback<T> {
        void onSuccess(T value);
    }

    public interface FailureCallback<E> {
        void onFailure(E error);
    }

    public static void initialize(Context context, String channelKey, SuccessCallback<ZendeskSdk> successCallback,
                                  FailureCallback<Throwable> failureCallback, ZendeskConfigurer messagingFactory) {
        failureCallback.onFailure(new IllegalStateException("support chat is not available in this build"));
    }

    public static ZendeskSdk getInstance() {
        return INSTANCE;
    }

    public Messaging getMessaging() {
        return messaging;
    }

    /** Stand-in for the SDK's Messaging. */
    public static class Messaging {
        public void showMessaging(Context context) {
            Log.i("zendesk", "support chat is not available in this build");
        }

        public int getUnreadMessageCount() {
            return 0;
        }
    }
}
