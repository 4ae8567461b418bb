package app.usb;

import com.briritor.media.FPVPacket;
import com.briritor.media.FPVPlayer;
import com.briritor.media.FPVUnpack;

import app.jaldeno.MessageDispatcher;
import app.playback.frame.Packet;
import listener.MessageListener;
import selmevex.ConnectionListener;
import session.CommandDispatcher;
import transport.SessionEvent;
import transport.SessionHandle;

/**
 * The listener every channel hands its inbound data to. Channel 0 goes through one
 * MessageDispatcher; each frame for the app first claims its pending request on the current
 * channel (the reply comes from the module the request went to), so the handlers see the caller's
 * callback. Channels 6 and 7 (file data) go to CommandDispatcher's byte listeners. Channel 11 is the
 * live video: FPVUnpack reassembles its RTP datagrams into H.264 or H.265 packets for the FPV
 * player (made at the first video datagram; it decodes once a video view has started it).
 */
public class AccessoryListener implements ConnectionListener, MessageListener {

    private final MessageDispatcher dispatcher = new MessageDispatcher();
    private volatile SessionHandle handle;
    private final FPVUnpack fpvUnpack = new FPVUnpack();
    private FPVPlayer fpvPlayer;

    public AccessoryListener() {
        dispatcher.setListener(this);
    }

    @Override
    public void onEvent(SessionEvent event) {
    }

    @Override
    public void attach(SessionHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onData(byte[] payload, int channelType) {
        if (channelType == 0) {
            dispatcher.onBytesReceived(payload);
        } else if (channelType == 6 || channelType == 7) {
            CommandDispatcher.getInstance().dispatchBytes(payload);
        } else if (channelType == 11) {
            onVideo(payload);
        }
    }

    private void onVideo(byte[] payload) {
        for (FPVPacket packet : fpvUnpack.execute(payload)) {
            if (fpvPlayer == null) {
                fpvPlayer = new FPVPlayer();
            }
            if (packet.getType() == 1) {
                fpvPlayer.decodeH264Packet(packet);
            } else {
                fpvPlayer.decodeH265Packet(packet);
            }
        }
    }

    @Override
    public void onMessage(int groupId, int msgId, int srcId, Packet frame) {
        SessionHandle current = handle;
        if (current != null) {
            current.fetchResult(srcId, groupId, msgId, frame);
        }
    }
}
