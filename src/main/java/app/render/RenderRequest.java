package app.render;

import java.io.File;

/** A request to draw media: its kind, and the options naming what to draw. */
public class RenderRequest {

    public enum Kind {
        RenderOptions
    }

    private final Kind kind;

    public RenderRequest(Kind kind) {
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }

    /** Options drawing the media at path: a file, or every file in a folder. */
    public Options withSource(String path) {
        return new Options(path);
    }

    public static class Options {
        private final String source;

        Options(String source) {
            this.source = source;
        }

        /** How many media files the source names (0 when it does not exist). */
        public int getCount() {
            File file = new File(source);
            if (file.isDirectory()) {
                File[] files = file.listFiles(File::isFile);
                return files == null ? 0 : files.length;
            }
            return file.isFile() ? 1 : 0;
        }
    }
}
