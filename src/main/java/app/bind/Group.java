package app.bind;

/** The group a FieldBinder holder belongs to. */
public class Group {
}
