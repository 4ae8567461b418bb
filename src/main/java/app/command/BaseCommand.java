package app.command;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the command builders. Module ids on the wire are the ordinals of ModuleType, so the
 * order of its constants is part of the wire format.
 */
public class BaseCommand {

    private static final AtomicInteger counter = new AtomicInteger();

    /**
     * Each builder takes the next sequence number; it goes into the header counter.
     */
    protected short sequence = (short) counter.incrementAndGet();

    public enum ModuleType {
        MODULE_GCS,
        MODULE_FC,
        MODULE_CAMERA,
        MODULE_GIMBAL,
        MODULE_RC,
        MODULE_REPEATER_RC,
        MODULE_REPEATER_VEHICLE,
        MODULE_NFZ,
        MODULE_CV,
        MODULE_ESC,
        MODULE_BATTERY,
        MODULE_ULTRASONIC,
        MODULE_OPTFLOW
    }
}
