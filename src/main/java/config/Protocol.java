package config;

/**
 * Protocol switches. PERFORMANCE_DEBUG makes a flight-controller version reply also stand in for
 * the relay heartbeat; it is off.
 */
public class Protocol {
    public static boolean PERFORMANCE_DEBUG = false;
}
