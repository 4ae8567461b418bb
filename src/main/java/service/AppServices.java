package service;

/** The app's services, as ServicesPresenter receives them. */
public class AppServices {
}
