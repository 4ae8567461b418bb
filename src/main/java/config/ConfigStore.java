package config;

/** The stored configuration ServicesPresenter receives. */
public class ConfigStore {
}
