package flightlog;

import com.briritor.x8sdk.entity.X8FlightLogFile;

import java.util.List;

/** The flight logs of one list group; with a header, its first row is the header. */
public class FlightLogGroup {
    private final List<X8FlightLogFile> files;
    private final boolean header;

    public FlightLogGroup(List<X8FlightLogFile> files, boolean header) {
        this.files = files;
        this.header = header;
    }

    public List<X8FlightLogFile> getFiles() {
        return files;
    }

    public boolean hasHeader() {
        return header;
    }

    public int getItemCount() {
        return files.size() + (header ? 1 : 0);
    }
}
