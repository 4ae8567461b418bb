package provider;

/** The settings SessionFactory hands its session. */
public class Settings {
}
