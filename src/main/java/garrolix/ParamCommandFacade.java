/*
 * Forwards media-file listing, download, transfer and delete requests to a MediaFileSender through
 * the ParamListener interface, which the facade also implements.
 */
package garrolix;

import command.ResultCallback;
import app.listener.ParamListener;
import app.playback.MediaFileSender;

/**
 * There is no singleton and the implicit constructor is public. Every new ParamCommandFacade
 * creates its own MediaFileSender, and facades never share a sender.
 */
public class ParamCommandFacade implements ParamListener {
    /**
     * Private and assigned only here, so this facade's calls always reach the sender it created
     * itself.
     */
    private ParamListener delegate = new MediaFileSender();

    @Override
    public void sendFileDataSpeedControl(short s, int i, ResultCallback resultCallback) {
        delegate.sendFileDataSpeedControl(s, i, resultCallback);
    }

    @Override
    public void requestDownloadMediaFile(String str, ResultCallback resultCallback) {
        delegate.requestDownloadMediaFile(str, resultCallback);
    }

    @Override
    public void stopSendFileData(short s, ResultCallback resultCallback) {
        delegate.stopSendFileData(s, resultCallback);
    }

    @Override
    public void requestCreateFileList(ResultCallback resultCallback) {
        delegate.requestCreateFileList(resultCallback);
    }

    /**
     * The short parameter needs a cast from int values, and a cast keeps only the low 16 bits, so
     * (short) 40000 reaches the delegate as -25536; stopSendFileData and sendFileDataSpeedControl
     * follow the same rule.
     */
    @Override
    public void requestSendFileData(short s, int i, int i2, ResultCallback resultCallback) {
        delegate.requestSendFileData(s, i, i2, resultCallback);
    }

    @Override
    public void deleteMediaFile(String str, ResultCallback resultCallback) {
        delegate.deleteMediaFile(str, resultCallback);
    }

    @Override
    public void stopFileList(ResultCallback resultCallback) {
        delegate.stopFileList(resultCallback);
    }
}
