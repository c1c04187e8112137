/*
 * Package-private callback reporting progress as a current value against a maximum.
 */
package com.mivanex.remember.ui.bluetooth.oid;

interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
