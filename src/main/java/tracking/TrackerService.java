package tracking;

/** The tracker service TrackerPresenter receives. */
public class TrackerService {
}
