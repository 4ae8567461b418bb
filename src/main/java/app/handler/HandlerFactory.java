/*
 * Hands out Android Handlers bound either to the main looper or to a newly started background
 * thread, all obtained through one lazily created shared instance.
 */
package app.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 功 能：生成handler
 */

public class HandlerFactory {
    private volatile static HandlerFactory instance;

    private HandlerFactory() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see only a fully
     * built instance, and the second check inside the lock stops two threads from each creating
     * one.
     */
    public static HandlerFactory getInstance() {
        if (instance == null)
            synchronized (HandlerFactory.class) {
                if (instance == null)
                    instance = new HandlerFactory();
            }
        return instance;
    }

    /**
     * 创建主线程 handler
     */
    public Handler newMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * 给主线程 handler 设置callback
     */
    public Handler newMainHandlerWithCallback(Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback);
    }

    /**
     * 给后台线程（非UI线程）handler
     */
    public Handler newBackgroundHandler(Handler.Callback callBack) {
        // Each call starts a new thread that runs until its looper is quit. The caller reaches
        // that looper through the returned handler's getLooper(), and every such thread gets the
        // same name.
        HandlerThread otherThread = new HandlerThread("otherThreadHandler");
        otherThread.start();//创建一个HandlerThread并启动它
        return new Handler(otherThread.getLooper(), callBack);//使用HandlerThread的looper对象创建Handler
    }
}
