/*
 * Decodes six consecutive body bytes into sensorA through sensorF, then passes AppSettings.record
 * the result of readPayload(packet), the current wall-clock time in milliseconds and the battery
 * voltage taken from the DroneManager singleton.
 */
package app.message;

import aircraft.state.DroneManager;
import app.playback.frame.Packet;
import settings.AppSettings;

public class AckSensorBytes extends X8BaseMessage {

    private byte sensorA;
    private byte sensorB;
    private byte sensorC;
    private byte sensorD;
    private byte sensorE;
    private byte sensorF;

    public byte getSensorE() {
        return sensorE;
    }


    public void parse(Packet packet) {
        super.readHeader(packet);
        this.sensorA = packet.getBody().readByte();
        this.sensorB = packet.getBody().readByte();
        this.sensorC = packet.getBody().readByte();
        this.sensorD = packet.getBody().readByte();
        this.sensorE = packet.getBody().readByte();
        this.sensorF = packet.getBody().readByte();
        // Stays 0 when the flight-controller data or its battery is null, so the record call still
        // runs before any battery message has arrived.
        float batteryVoltage = 0;
        if (DroneManager.getInstance().getFcData() != null && DroneManager.getInstance().getFcData().getBattery() != null)
            batteryVoltage = DroneManager.getInstance().getFcData().getBattery().getVoltage();
        AppSettings.getInstance().record(readPayload(packet), System.currentTimeMillis(), batteryVoltage);
    }
}
