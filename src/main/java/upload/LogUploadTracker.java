package upload;

/**
 * Counts of a log list and its uploads: the logs listed and those that can be played or uploaded,
 * the uploads asked for and done, and the "upload all" button's state (0 start all, 1 stop, 2 all
 * uploaded).
 */
public class LogUploadTracker {
    private int itemCount;
    private int totalCount;
    private int doneCount;
    private int state;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void onItemDone() {
        doneCount++;
    }

    public void setState(int state) {
        this.state = state;
    }
}
