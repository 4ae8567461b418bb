package rccommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.command.CommandPacket;

/**
 * Wraps bytes written to it in an outer frame of the given type, for the remote controller.
 */
public class RcCommandBuilder {
    private final int type;
    private final Writer writer = new Writer();

    public RcCommandBuilder(int type) {
        this.type = type;
    }

    public Writer getWriter() {
        return writer;
    }

    public byte[] build() {
        return new CommandPacket().buildFrame(writer.toByteArray(), type);
    }

    public static class Writer extends ByteArrayOutputStream {
        @Override
        public void write(byte[] bytes) {
            write(bytes, 0, bytes.length);
        }
    }
}
