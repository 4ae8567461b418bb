package provider;

import config.ConfigStore;
import service.AppServices;

/** A presenter over the app's services and its stored configuration. */
public class ServicesPresenter {
    private final AppServices services;
    private final ConfigStore config;

    public ServicesPresenter(AppServices services, ConfigStore config) {
        this.services = services;
        this.config = config;
    }
}
