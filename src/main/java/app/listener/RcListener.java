package app.listener;

/**
 * The remote-controller query RcPresenter sends.
 */
public interface RcListener {
    void queryRc(int moduleId);
}
