/* Stand-in for the TQL pen SDK (com.tqltech.tqlpencomm), which no registry serves: only the members this app calls. */
package com.tqltech.tqlpencomm;

/**
 * Reason a scan failed.
 */
public class BLEException extends Exception {
    public BLEException(String message) {
        super(message);
    }
}
