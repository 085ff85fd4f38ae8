/*
 * Stand-in for me.lake.librestreaming.ws.StreamAVOption of the librestreaming "ws" wrapper (not
 * served by the registry); plain stand-in. Options for StreamLiveCameraView.init: the RTMP address.
 */
package me.lake.librestreaming.ws;

public class StreamAVOption {
    public String streamUrl;
}
