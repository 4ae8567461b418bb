package config;

/** The configuration a service is made from (see app.provider.ServiceFactory). */
public class ServiceConfig {
}
