package requests;

/** A request a FieldBinder holder is bound to. */
public class Request2 {
}
