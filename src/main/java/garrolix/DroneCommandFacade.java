package garrolix;

import android.content.Context;

import app.callback.ResultCallback;
import app.listener.CameraListener;
import app.message.AckGetFcParam;
import app.message.AckGetFloatValue;
import app.message.AckIntField2;
import app.playback.CameraCommandSender;

/**
 * Every public method passes its arguments, in the same order, to the CameraListener method of the
 * same name. Results come back only through the callback. Whether the callback comes first or last
 * follows the delegate's signature for that method.
 */
public class DroneCommandFacade {
    /**
     * Each facade instance builds its own CameraCommandSender. The implicit constructor is public,
     * so the sender is shared only by callers that go through getInstance.
     */
    CameraListener delegate = new CameraCommandSender();

    /**
     * The holder instance is built on the first call, when InstanceHolder is initialized. JVM
     * class initialization runs that only once, even if several threads make the first call
     * together.
     */
    public static DroneCommandFacade getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
         static DroneCommandFacade INSTANCE = new DroneCommandFacade();
    }

    public void sendA(ResultCallback resultCallback) {
        delegate.sendA(resultCallback);
    }

    public void sendB(ResultCallback resultCallback) {
        delegate.sendB(resultCallback);
    }

    public void sendC(ResultCallback resultCallback) {
        delegate.sendC(resultCallback);
    }

    public void sendD(ResultCallback resultCallback) {
        delegate.sendD(resultCallback);
    }

    public void sendE(ResultCallback resultCallback) {
        delegate.sendE(resultCallback);
    }

    public void sendF(ResultCallback resultCallback) {
        delegate.sendF(resultCallback);
    }

    public void sendG(ResultCallback resultCallback) {
        delegate.sendG(resultCallback);
    }

    public void sendH(int i, ResultCallback resultCallback) {
        delegate.sendH(i, resultCallback);
    }

    public void sendI(ResultCallback resultCallback) {
        delegate.sendI(resultCallback);
    }

    public void sendJ(int i, ResultCallback resultCallback) {
        delegate.sendJ(i, resultCallback);
    }

    public void sendK(int i, int i2, int i3, ResultCallback resultCallback) {
        delegate.sendK(i, i2, i3, resultCallback);
    }

    public void sendL(ResultCallback resultCallback, int i, int i2) {
        delegate.sendL(resultCallback, i, i2);
    }

    public void sendM(int i, ResultCallback resultCallback) {
        delegate.sendM(i, resultCallback);
    }

    public void sendN(ResultCallback resultCallback, int i, int i2) {
        delegate.sendN(resultCallback, i, i2);
    }

    public void sendO(int i, int i2, int i3, ResultCallback resultCallback) {
        delegate.sendO(i, i2, i3, resultCallback);
    }

    /**
     * The cast works only while delegate holds a CameraCommandSender. If another CameraListener is
     * put in the field, init throws ClassCastException. In this class, init is the only route by
     * which a Context reaches the sender.
     */
    public void init(Context context) {
        ((CameraCommandSender) delegate).init(context);
    }

    public void sendQ(ResultCallback resultCallback) {
        delegate.sendQ(resultCallback);
    }

    public void sendR(ResultCallback resultCallback) {
        delegate.sendR(resultCallback);
    }

    public void sendS(int i, int i2, ResultCallback resultCallback) {
        delegate.sendS(i, i2, resultCallback);
    }

    public void sendT(ResultCallback resultCallback, int i) {
        delegate.sendT(resultCallback, i);
    }

    public void sendU(int i, ResultCallback resultCallback) {
        delegate.sendU(i, resultCallback);
    }

    public void sendV(ResultCallback resultCallback) {
        delegate.sendV(resultCallback);
    }

    public void sendW(ResultCallback resultCallback) {
        delegate.sendW(resultCallback);
    }

    public void sendX(int i, ResultCallback resultCallback) {
        delegate.sendX(i, resultCallback);
    }

    public void sendY(ResultCallback resultCallback, float f) {
        delegate.sendY(resultCallback, f);
    }

    public void sendZ(ResultCallback resultCallback, float f) {
        delegate.sendZ(resultCallback, f);
    }

    public void sendAa(ResultCallback resultCallback) {
        delegate.sendAa(resultCallback);
    }

    public void sendA0(int i, int i2, ResultCallback resultCallback) {
        delegate.sendA0(i, i2, resultCallback);
    }

    public void sendB0(int i, ResultCallback resultCallback) {
        delegate.sendB0(i, resultCallback);
    }

    public void sendB1(ResultCallback resultCallback, int i, int i2) {
        delegate.sendB1(resultCallback, i, i2);
    }

    public void sendC0(ResultCallback resultCallback) {
        delegate.sendC0(resultCallback);
    }

    public void sendC1(ResultCallback resultCallback, float f) {
        delegate.sendC1(resultCallback, f);
    }

    public void sendD0(ResultCallback resultCallback) {
        delegate.sendD0(resultCallback);
    }

    public void sendD1(ResultCallback resultCallback, int i) {
        delegate.sendD1(resultCallback, i);
    }

    public void sendE0(ResultCallback resultCallback) {
        delegate.sendE0(resultCallback);
    }

    public void sendE1(ResultCallback resultCallback, int i) {
        delegate.sendE1(resultCallback, i);
    }

    public void sendF0(int i, ResultCallback resultCallback) {
        delegate.sendF0(i, resultCallback);
    }

    public void sendF1(ResultCallback resultCallback, int i, int i2, int i3, int i4) {
        delegate.sendF1(resultCallback, i, i2, i3, i4);
    }

    public void sendG0(boolean z, ResultCallback resultCallback) {
        delegate.sendG0(z, resultCallback);
    }

    public void sendG1(ResultCallback resultCallback, byte b) {
        delegate.sendG1(resultCallback, b);
    }

    public void sendH0(ResultCallback resultCallback) {
        delegate.sendH0(resultCallback);
    }

    public void sendH1(ResultCallback resultCallback, int i) {
        delegate.sendH1(resultCallback, i);
    }

    public void sendI0(ResultCallback resultCallback) {
        delegate.sendI0(resultCallback);
    }

    public void sendI1(ResultCallback resultCallback, byte b) {
        delegate.sendI1(resultCallback, b);
    }

    public void sendJ0(int i, int i2, ResultCallback resultCallback) {
        delegate.sendJ0(i, i2, resultCallback);
    }

    public void sendJ1(ResultCallback resultCallback, byte b) {
        delegate.sendJ1(resultCallback, b);
    }

    public void sendK0(ResultCallback resultCallback) {
        delegate.sendK0(resultCallback);
    }

    public void sendK1(ResultCallback resultCallback, float f) {
        delegate.sendK1(resultCallback, f);
    }

    public void sendL0(ResultCallback resultCallback) {
        delegate.sendL0(resultCallback);
    }

    public void sendL1(ResultCallback resultCallback, int i) {
        delegate.sendL1(resultCallback, i);
    }

    public void sendM0(int i, int i2, ResultCallback resultCallback) {
        delegate.sendM0(i, i2, resultCallback);
    }

    public void sendM1(ResultCallback resultCallback, int i) {
        delegate.sendM1(resultCallback, i);
    }

    public void sendN0(ResultCallback resultCallback) {
        delegate.sendN0(resultCallback);
    }

    public void sendN1(ResultCallback resultCallback) {
        delegate.sendN1(resultCallback);
    }

    public void sendO0(ResultCallback resultCallback) {
        delegate.sendO0(resultCallback);
    }

    public void sendO1(ResultCallback resultCallback, int i) {
        delegate.sendO1(resultCallback, i);
    }

    /**
     * Only sendP, sendS0, sendV0 and sendZ0 take typed callbacks. The rest use raw ResultCallback,
     * so the compiler checks the result type only for these four.
     */
    public void sendP(ResultCallback<AckGetFcParam> resultCallback) {
        delegate.sendP(resultCallback);
    }

    public void sendP1(ResultCallback resultCallback, int i) {
        delegate.sendP1(resultCallback, i);
    }

    public void sendQ0(ResultCallback resultCallback) {
        delegate.sendQ0(resultCallback);
    }

    public void sendR0(int i, ResultCallback resultCallback) {
        delegate.sendR0(i, resultCallback);
    }

    public void sendS0(ResultCallback<AckGetFcParam> resultCallback) {
        delegate.sendS0(resultCallback);
    }

    public void sendT0(int i, ResultCallback resultCallback) {
        delegate.sendT0(i, resultCallback);
    }

    public void sendV0(ResultCallback<AckIntField2> resultCallback) {
        delegate.sendV0(resultCallback);
    }

    public void sendW0(ResultCallback resultCallback) {
        delegate.sendW0(resultCallback);
    }

    public void sendX0(ResultCallback resultCallback) {
        delegate.sendX0(resultCallback);
    }

    public void sendY0(ResultCallback resultCallback) {
        delegate.sendY0(resultCallback);
    }

    public void sendZ0(ResultCallback<AckGetFloatValue> resultCallback) {
        delegate.sendZ0(resultCallback);
    }
}
