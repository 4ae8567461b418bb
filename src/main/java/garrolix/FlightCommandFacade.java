package garrolix;

import android.content.Context;

import app.callback.ResultCallback;
import app.listener.FlightListener;
import app.message.AckAiScrewParameter;
import app.mission.FollowTarget;
import app.mission.MissionPoint;
import app.playback.FlightCommandSender;
import com.briritor.x8sdk.entity.GpsInfoCmd;
import com.briritor.x8sdk.entity.OneKeyVideoParam;

/**
 * Because it implements FlightListener, this facade can be passed wherever a FlightListener is
 * expected, and every call still goes to a FlightCommandSender. Every abstract method added to
 * FlightListener needs a forwarding override here, or this class stops compiling.
 */
public class FlightCommandFacade implements FlightListener {
    /**
     * The field is package-private and not final, so code in garrolix can replace it. init
     * then throws for any type other than FlightCommandSender.
     */
    FlightListener delegate = new FlightCommandSender();

    /**
     * Holder idiom: the instance is made once, lazily, on the first call, with the JVM's class
     * initialization guarding it.
     */
    public static FlightCommandFacade getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static FlightCommandFacade INSTANCE = new FlightCommandFacade();
    }

    /**
     * No callback is passed, so the caller gets no result or failure back from this call.
     */
    @Override
    public void sendB(float f, float f2) {
        delegate.sendB(f, f2);
    }

    @Override
    public void sendB1(byte b, String str, String str2, ResultCallback resultCallback) {
        delegate.sendB1(b, str, str2, resultCallback);
    }

    /**
     * Like sendB, this takes no callback and reports nothing back to the caller.
     */
    @Override
    public void sendGps(GpsInfoCmd gpsInfoCmd) {
        delegate.sendGps(gpsInfoCmd);
    }

    @Override
    public void sendD(int i, ResultCallback resultCallback) {
        delegate.sendD(i, resultCallback);
    }

    @Override
    public void sendD0(FollowTarget followTarget, ResultCallback resultCallback) {
        delegate.sendD0(followTarget, resultCallback);
    }

    @Override
    public void sendE1(ResultCallback resultCallback) {
        delegate.sendE1(resultCallback);
    }

    @Override
    public void sendF1(ResultCallback resultCallback) {
        delegate.sendF1(resultCallback);
    }

    @Override
    public void sendG(ResultCallback resultCallback) {
        delegate.sendG(resultCallback);
    }

    @Override
    public void sendG0(double d, double d2, int i, int i2, ResultCallback resultCallback) {
        delegate.sendG0(d, d2, i, i2, resultCallback);
    }

    @Override
    public void sendH(ResultCallback resultCallback) {
        delegate.sendH(resultCallback);
    }

    @Override
    public void sendH1(ResultCallback resultCallback) {
        delegate.sendH1(resultCallback);
    }

    @Override
    public void sendI2(ResultCallback resultCallback) {
        delegate.sendI2(resultCallback);
    }

    @Override
    public void sendJ(ResultCallback resultCallback) {
        delegate.sendJ(resultCallback);
    }

    @Override
    public void sendL(short s, short s2, short s3, short s4, int i, ResultCallback resultCallback) {
        delegate.sendL(s, s2, s3, s4, i, resultCallback);
    }

    @Override
    public void sendL0(MissionPoint missionPoint, ResultCallback resultCallback) {
        delegate.sendL0(missionPoint, resultCallback);
    }

    @Override
    public void sendM(ResultCallback resultCallback) {
        delegate.sendM(resultCallback);
    }

    @Override
    public void sendN(ResultCallback resultCallback) {
        delegate.sendN(resultCallback);
    }

    @Override
    public void sendN1(ResultCallback resultCallback) {
        delegate.sendN1(resultCallback);
    }

    @Override
    public void sendO0(ResultCallback resultCallback) {
        delegate.sendO0(resultCallback);
    }

    /**
     * Arguments are matched by position only. Swapping two of the doubles, or two of the floats,
     * still compiles and sends the wrong values.
     */
    @Override
    public void sendQ(double d, double d2, float f, double d3, double d4, float f2, int i, ResultCallback resultCallback) {
        delegate.sendQ(d, d2, f, d3, d4, f2, i, resultCallback);
    }

    @Override
    public void sendR1(int i, ResultCallback resultCallback) {
        delegate.sendR1(i, resultCallback);
    }

    @Override
    public void sendS1(AckAiScrewParameter ackAiScrewParameter, ResultCallback resultCallback) {
        delegate.sendS1(ackAiScrewParameter, resultCallback);
    }

    @Override
    public void sendV(ResultCallback resultCallback) {
        delegate.sendV(resultCallback);
    }

    @Override
    public void sendV1(int i, ResultCallback resultCallback) {
        delegate.sendV1(i, resultCallback);
    }

    @Override
    public void sendX(int i, ResultCallback resultCallback) {
        delegate.sendX(i, resultCallback);
    }

    @Override
    public void sendX0(ResultCallback resultCallback) {
        delegate.sendX0(resultCallback);
    }

    @Override
    public void sendY(ResultCallback resultCallback) {
        delegate.sendY(resultCallback);
    }

    @Override
    public void sendZ(ResultCallback resultCallback) {
        delegate.sendZ(resultCallback);
    }

    @Override
    public void sendZ0(short s, String str, ResultCallback resultCallback) {
        delegate.sendZ0(s, str, resultCallback);
    }

    @Override
    public void sendB0(int i, ResultCallback resultCallback) {
        delegate.sendB0(i, resultCallback);
    }

    @Override
    public void sendB2(ResultCallback resultCallback) {
        delegate.sendB2(resultCallback);
    }

    @Override
    public void sendC(ResultCallback resultCallback) {
        delegate.sendC(resultCallback);
    }

    /**
     * init is not part of FlightListener. Code that holds this facade as a FlightListener must
     * cast to the concrete type to reach it.
     */
    public void init(Context context) {
        ((FlightCommandSender) delegate).init(context);
    }

    @Override
    public void sendD2(ResultCallback resultCallback) {
        delegate.sendD2(resultCallback);
    }

    @Override
    public void sendE(ResultCallback resultCallback) {
        delegate.sendE(resultCallback);
    }

    @Override
    public void sendE0(int i, int i2, ResultCallback resultCallback) {
        delegate.sendE0(i, i2, resultCallback);
    }

    @Override
    public void sendE2(ResultCallback resultCallback) {
        delegate.sendE2(resultCallback);
    }

    @Override
    public void sendF(ResultCallback resultCallback) {
        delegate.sendF(resultCallback);
    }

    @Override
    public void sendF0(ResultCallback resultCallback) {
        delegate.sendF0(resultCallback);
    }

    @Override
    public void sendF2(ResultCallback resultCallback) {
        delegate.sendF2(resultCallback);
    }

    @Override
    public void sendG1(ResultCallback resultCallback) {
        delegate.sendG1(resultCallback);
    }

    @Override
    public void sendG2(ResultCallback resultCallback) {
        delegate.sendG2(resultCallback);
    }

    /**
     * The array reference is passed on with no copy or check. A null or empty array reaches the
     * sender unchanged.
     */
    @Override
    public void sendI0(int i, byte[] bArr, ResultCallback resultCallback) {
        delegate.sendI0(i, bArr, resultCallback);
    }

    @Override
    public void sendJ2(int i, ResultCallback resultCallback) {
        delegate.sendJ2(i, resultCallback);
    }

    @Override
    public void sendK(ResultCallback resultCallback) {
        delegate.sendK(resultCallback);
    }

    @Override
    public void sendL2(ResultCallback resultCallback, int i) {
        delegate.sendL2(resultCallback, i);
    }

    @Override
    public void sendM0(ResultCallback resultCallback) {
        delegate.sendM0(resultCallback);
    }

    @Override
    public void sendM1(short s, short s2, ResultCallback resultCallback) {
        delegate.sendM1(s, s2, resultCallback);
    }

    @Override
    public void sendM2(ResultCallback resultCallback) {
        delegate.sendM2(resultCallback);
    }

    /**
     * Byte arguments above 127 must be cast by the caller and wrap around: (byte) 200 is -56.
     * Shorts likewise hold only -32768 to 32767.
     */
    @Override
    public void sendN2(short s, short s2, byte b, byte b2, String str, ResultCallback resultCallback) {
        delegate.sendN2(s, s2, b, b2, str, resultCallback);
    }

    @Override
    public void sendO2(ResultCallback resultCallback) {
        delegate.sendO2(resultCallback);
    }

    @Override
    public void sendOneKeyVideo(OneKeyVideoParam oneKeyVideoParam, ResultCallback resultCallback) {
        delegate.sendOneKeyVideo(oneKeyVideoParam, resultCallback);
    }

    @Override
    public void sendS(float f, double d, double d2, int i, float f2, ResultCallback resultCallback) {
        delegate.sendS(f, d, d2, i, f2, resultCallback);
    }

    @Override
    public void sendS1(ResultCallback resultCallback) {
        delegate.sendS1(resultCallback);
    }

    @Override
    public void sendU2(ResultCallback resultCallback) {
        delegate.sendU2(resultCallback);
    }

    @Override
    public void sendV0(ResultCallback resultCallback) {
        delegate.sendV0(resultCallback);
    }

    @Override
    public void sendX1(ResultCallback resultCallback) {
        delegate.sendX1(resultCallback);
    }

    @Override
    public void sendX2(int i, byte[] bArr, ResultCallback resultCallback) {
        delegate.sendX2(i, bArr, resultCallback);
    }

    @Override
    public void sendY1(ResultCallback resultCallback) {
        delegate.sendY1(resultCallback);
    }

    @Override
    public void sendZ1(byte b, byte b2, ResultCallback resultCallback) {
        delegate.sendZ1(b, b2, resultCallback);
    }

    @Override
    public void sendZ2(ResultCallback resultCallback) {
        delegate.sendZ2(resultCallback);
    }
}
