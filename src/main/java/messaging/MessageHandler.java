package messaging;

/** The message handler SessionFactory hands its session. */
public class MessageHandler {
}
