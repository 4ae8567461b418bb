package app.setting;

import androidx.fragment.app.Fragment;

/**
 * A settings sub-page hands itself to its parent page, which takes it off the screen.
 */
public interface FragmentListener {
    void onReplaceFragment(Fragment fragment);
}
