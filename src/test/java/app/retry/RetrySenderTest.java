/*
 * Exercises RetrySender's matching of replies to queued commands, and RetryWorker's report of a
 * command whose retries are used up. The first test queues one camera command with group 0x02 and
 * message 0x09. It probes fetchResult with one field changed at a time, then with the exact match,
 * which hands the command's ResultCallback to the reply. The second test runs a worker on the test
 * thread with a sender whose send does nothing, until onRetryExhausted shuts the worker down.
 */
package app.retry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.command.BaseCommand.ModuleType;
import app.command.CommandPacket;
import app.playback.frame.Packet;
import command.ResultCallback;
import sender.PacketSender;

/**
 * A reply claims a pending request only when it comes from the module the request went to, with
 * the same group and message id, and only once.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrySenderTest {

    @Test
    public void replyClaimsRequestByModuleGroupAndMessageId() {
        Packet request = new Packet();
        request.getHeader().setTargetId((byte) ModuleType.MODULE_CAMERA.ordinal());
        CommandPacket command = new CommandPacket(request);
        // The first two payload bytes, group 0x02 and message 0x09, are what fetchResult matches
        // against together with the target module.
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
        // Only the exact module, group and message match claims the request, and it sets the
        // reply's result handler to the command's callback.
        assertTrue(sender.fetchResult(camera, 0x02, 0x09, reply));
        assertSame(callback, reply.getResultHandler());
        // A claimed request leaves the queue, so the same match with a new reply fails.
        assertFalse("claimed twice", sender.fetchResult(camera, 0x02, 0x09, new Packet()));
    }

    /** A command that has used up its retries is reported with its group and message id. */
    @Test
    public void workerReportsAnExhaustedCommandByGroupAndMessageId() {
        CommandPacket command = new CommandPacket(new Packet());
        command.setPayload(new byte[]{0x02, 0x09, 0, 0});
        // A zero timeout lets the worker use up the command's retries without a real wait.
        command.setTimeout(0);
        int[] reported = new int[2];
        // The worker is held in a one-element array so the anonymous sender can call shutdown on
        // it from inside its own callback.
        RetryWorker[] worker = new RetryWorker[1];
        worker[0] = new RetryWorker(new PacketSender() {
            @Override
            public void send(CommandPacket packet) {
            }

            @Override
            public void onRetryExhausted(int groupId, int msgId, CommandPacket packet) {
                reported[0] = groupId;
                reported[1] = msgId;
                worker[0].shutdown();
            }
        });
        worker[0].enqueue(command);
        // run executes on the test thread and returns once onRetryExhausted calls shutdown.
        worker[0].run();
        // Clears the interrupt status of the test thread, since run executed on it.
        Thread.interrupted();
        assertArrayEquals(new int[]{0x02, 0x09}, reported);
    }
}
