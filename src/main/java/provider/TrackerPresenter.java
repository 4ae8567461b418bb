package provider;

import tracking.TrackerService;

/** A presenter over the tracker service. */
public class TrackerPresenter {
    private final TrackerService tracker;

    public TrackerPresenter(TrackerService tracker) {
        this.tracker = tracker;
    }
}
