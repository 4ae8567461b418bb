/*
 * Contract for a view of points: add one, add at an index, clear, count, and update by time and
 * mode.
 */
package view;

import com.briritor.kernel.store.sqlite.entity.X8AiLinePointInfo;

public interface LinePointView {
    void onPointUpdate(long time, int mode);
    void addPoint(X8AiLinePointInfo pointInfo);
    void addPointAt(long pos, int index, int mode);
    void clear();

    int getSize();
}
