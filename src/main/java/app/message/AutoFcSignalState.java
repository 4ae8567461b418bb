package app.message;

/**
 * The flight controller's GPS signal report (group 0x0C, id 4): the eight bytes SignalStrength
 * reads, which the flight state keeps as its GPS signal and the status bar shows.
 */
public class AutoFcSignalState extends SignalStrength {
}
