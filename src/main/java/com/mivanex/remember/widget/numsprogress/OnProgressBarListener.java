/*
 * Callback interface that receives a progress bar's current value together with its maximum.
 */
package com.mivanex.remember.widget.numsprogress;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
