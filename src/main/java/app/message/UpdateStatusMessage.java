/*
 * parse first reads the header, then the body in order. Each module adds one
 * UpdateCurrentProgressEntity to entities, and the getters return the parsed values. entities is
 * never cleared, so parsing twice into the same object appends a second set.
 */
package app.message;

import com.briritor.x8sdk.entity.UpdateCurrentProgressEntity;

import java.util.ArrayList;
import java.util.List;

import app.playback.frame.Packet;

/**
 * Update status (group 0x10, id 6): result code, update state, module count, then five bytes per
 * module (module, type, status, progress, result).
 */
public class UpdateStatusMessage extends X8BaseMessage {
    private int resultCode;
    private int updateState;
    private byte moduleCount;
    private final List<UpdateCurrentProgressEntity> entities = new ArrayList<>();

    public void parse(Packet packet) {
        super.readHeader(packet);
        // Sign-extended, so a byte of 0xFF reads as -1.
        resultCode = packet.getBody().readByte();
        // Masked, so a byte of 0xFF reads as 255.
        updateState = packet.getBody().readByte() & 0xFF;
        moduleCount = packet.getBody().readByte();
        // moduleCount is a signed byte. A count byte of 0x80 or above is negative, and the loop
        // then does not run. For example, 3 modules read 15 more bytes.
        for (int i = 0; i < moduleCount; i++) {
            byte module = packet.getBody().readByte();
            byte type = packet.getBody().readByte();
            // status, progress and result are sign-extended, so a byte above 127 becomes negative.
            int status = packet.getBody().readByte();
            int progress = packet.getBody().readByte();
            int result = packet.getBody().readByte();
            entities.add(new UpdateCurrentProgressEntity(module, type, status, progress, result));
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getUpdateState() {
        return updateState;
    }

    public byte getModuleCount() {
        return moduleCount;
    }

    public List<UpdateCurrentProgressEntity> getEntities() {
        return entities;
    }

    @Override
    public String toString() {
        // The entities are not included.
        return "UpdateStatusMessage{resultCode=" + resultCode + ", updateState=" + updateState
                + ", moduleCount=" + moduleCount + '}';
    }
}
