package section;

import java.util.List;

/** One titled section of a grouped list; with a header, its first row is the title. */
public class SectionGroup {
    private final String title;
    private final List<?> items;
    private final boolean header;

    public SectionGroup(String title, List<?> items, boolean header) {
        this.title = title;
        this.items = items;
        this.header = header;
    }

    public String getTitle() {
        return title;
    }

    public List<?> getItems() {
        return items;
    }

    public boolean hasHeader() {
        return header;
    }

    /** Rows of the section: its items, plus the header row. */
    public int getCount() {
        return items.size() + (header ? 1 : 0);
    }
}
