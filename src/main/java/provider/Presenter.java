package provider;

/** The presenter PresenterFactory makes. */
public class Presenter {
}
