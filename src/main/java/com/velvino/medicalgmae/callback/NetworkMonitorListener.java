/*
 * Receives connection state changes: lost, established, or check in progress.
 */
package com.velvino.medicalgmae.callback;

public interface NetworkMonitorListener {

    void connectionLost();

    void connectionEstablished();

    void connectionCheckInProgress();
}
