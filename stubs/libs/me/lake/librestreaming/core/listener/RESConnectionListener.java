/*
 * Stand-in for me.lake.librestreaming.core.listener.RESConnectionListener of librestreaming (not
 * served by the registry); plain stand-in. The state of the RTMP connection; result 0 is success.
 */
package me.lake.librestreaming.core.listener;

public interface RESConnectionListener {
    void onOpenConnectionResult(int result);

    void onWriteError(int errno);

    void onCloseConnectionResult(int result);
}
