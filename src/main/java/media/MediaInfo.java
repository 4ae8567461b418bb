/*
 * Serializable holder for a media item's name, duration and path, all kept as strings with plain
 * getters and setters. toString labels the output X8FmMediaInfo and prints the three fields in
 * that order.
 */
package media;

import java.io.Serializable;

public class MediaInfo implements Serializable {

    private String name;
    private String duration;
    private String path;

    public String getDuration() { return duration; }
    public String getName() { return name; }
    public String getPath() { return path; }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "X8FmMediaInfo{" +
                "name='" + name + '\'' +
                ", duration='" + duration + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
