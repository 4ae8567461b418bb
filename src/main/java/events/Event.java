package events;

/** An event a FieldBinder holder is bound to. */
public class Event {
}
