// Stand-in for the support library's android.support.v4.app.DialogFragment (not served in a fitting
// version): the platform's DialogFragment does the work.
package android.support.v4.app;

/**
 * As a platform fragment it is found through getFragmentManager, unlike the support class, which
 * the support FragmentManager holds.
 */
public class DialogFragment extends android.app.DialogFragment {
}
