package support;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwner;

/**
 * Shows a dialog fragment under its tag; the listener, when given, gets that tag's result.
 */
public final class DialogUtils {
    public static void show(FragmentManager manager, DialogFragment fragment, String tag,
                            LifecycleOwner owner, FragmentResultListener listener) {
        fragment.show(manager, tag);
        // The listener is registered only when both owner and listener are given. Otherwise the
        // caller registers its own, and a later registration for a tag replaces the earlier one.
        if (owner != null && listener != null) {
            manager.setFragmentResultListener(tag, owner, listener);
        }
    }
}
