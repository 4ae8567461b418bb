package supportchat;

/**
 * Stand-in for the Zendesk messaging factory (zendesk.messaging.android.DefaultMessagingFactory)
 * that the app hands to ZendeskSdk.initialize; support chat is not rebuilt here.
 */
public class ZendeskConfigurer {
}
