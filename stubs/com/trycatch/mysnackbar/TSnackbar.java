/* Stand-in for the TSnackbar library (com.trycatch.mysnackbar), which no registry serves: only the members this app calls. */
package com.trycatch.mysnackbar;

/**
 * A message bar at the top of a screen. The app only keeps a field of this type and dismisses
 * it; it never makes one (BaseActivity.snackBar stays null), so there is no bar to take down.
 */
public class TSnackbar {
    /**
     * Does nothing in this stub, unlike the library, whose dismiss takes the shown bar off screen.
     */
    public void dismiss() {
    }
}
