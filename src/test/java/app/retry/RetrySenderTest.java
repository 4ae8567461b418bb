package app.retry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.command.BaseCommand.ModuleType;
import app.command.CommandPacket;
import app.playback.frame.Packet;
import command.ResultCallback;

/**
 * A reply claims a pending request only when it comes from the module the request went to, with
 * the same group and message id, and only once.
 */
public class RetrySenderTest {

    @Test
    public void replyClaimsRequestByModuleGroupAndMessageId() {
        Packet request = new Packet();
        request.getHeader().setTargetId((byte) ModuleType.MODULE_CAMERA.ordinal());
        CommandPacket command = new CommandPacket(request);
        command.setPayload(new byte[]{0x02, 0x09, 0, 0});
        ResultCallback<Object> callback = (result, data) -> { };
        command.setResultCallback(callback);
        RetrySender sender = new RetrySender(null);
        sender.enqueue(command);
        int camera = ModuleType.MODULE_CAMERA.ordinal();
        Packet reply = new Packet();

        assertFalse("other module", sender.fetchResult(ModuleType.MODULE_FC.ordinal(), 0x02, 0x09, reply));
        assertFalse("other group", sender.fetchResult(camera, 0x03, 0x09, reply));
        assertFalse("other message id", sender.fetchResult(camera, 0x02, 0x0A, reply));
        assertTrue(sender.fetchResult(camera, 0x02, 0x09, reply));
        assertSame(callback, reply.getResultHandler());
        assertFalse("claimed twice", sender.fetchResult(camera, 0x02, 0x09, new Packet()));
    }
}
