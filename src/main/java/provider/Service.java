package provider;

/** The service ManagerFactory hands its manager. */
public class Service {
}
