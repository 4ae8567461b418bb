/*
 * Mutable, serializable holder for a message length, a fault byte and a file offset; only the
 * offset has a getter.
 */
package app.message2;

import java.io.Serializable;

public class UpdateDateMessage implements Serializable {
    int msgLen;
    byte faultMessage;
    int fileOffset;


    public int getFileOffset() {
        return fileOffset;
    }

    public void setFaultMessage(byte faultMessage) {
        this.faultMessage = faultMessage;
    }

    public void setFileOffset(int fileOffset) {
        this.fileOffset = fileOffset;
    }

    public void setMsgLen(int msgLen) {
        this.msgLen = msgLen;
    }

    @Override
    public String toString() {
        // The byte prints as signed decimal, for example UpdateDateMessage{msgLen=12,
        // faultMessage=-1, fileOffset=4096}.
        return "UpdateDateMessage{" +
                "msgLen=" + msgLen +
                ", faultMessage=" + faultMessage +
                ", fileOffset=" + fileOffset +
                '}';
    }
}
