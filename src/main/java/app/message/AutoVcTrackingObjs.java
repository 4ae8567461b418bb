/*
 * Parses a count byte followed by ten fixed slots of tracking boxes, each holding an unsigned x,
 * y, width, height and classifier. Each slot becomes a VcTrackRect whose RectF holds coordinates
 * scaled to 0..1. The list is cleared first, so each parse replaces the previous boxes.
 */
package app.message;

import android.graphics.RectF;

import app.playback.frame.Packet;
import com.briritor.x8sdk.entity.VcTrackRect;

import java.util.ArrayList;
import java.util.List;

/**
 * 该包用于跟随模式下多目标框的显示
 */
public class AutoVcTrackingObjs extends X8BaseMessage {
    /**
     * 跟随目标个数
     */
    private int count;
    private final List<VcTrackRect> vcTrackRects = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public List<VcTrackRect> getVcTrackRects() {
        return vcTrackRects;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void parse(Packet packet) {
        super.readHeader(packet);
        count = packet.getBody().readByte() & 0xff;
        vcTrackRects.clear();
        // Ten slots are always read, whatever count says, nine bytes each, 90 bytes after the
        // count byte.
        for (int i = 0; i < 10; i++) {
            int x = packet.getBody().readShort() & 0xffff;
            int y = packet.getBody().readShort() & 0xffff;
            int w = packet.getBody().readShort() & 0xffff;
            int h = packet.getBody().readShort() & 0xffff;
            int classifier = packet.getBody().readByte() & 0xff;
            VcTrackRect vcTrackRect = new VcTrackRect();

            RectF rectF = vcTrackRect.rectF;
            // Dividing by 65535 scales to 0..1: x = 32768 gives about 0.5, and right is left plus
            // the scaled width.
            rectF.left = x / (float) 0xffff;
            rectF.top = y / (float) 0xffff;
            rectF.right = rectF.left + (w / (float) 0xffff);
            rectF.bottom = rectF.top + (h / (float) 0xffff);

            vcTrackRect.classifier = classifier;

            vcTrackRects.add(vcTrackRect);
        }
    }

    @Override
    public String toString() {
        return "AutoVcTrackingObjs{" +
                "count=" + count +
                ", mVcRectFs=" + vcTrackRects +
                '}';
    }
}
