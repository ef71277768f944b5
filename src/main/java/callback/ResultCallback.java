/*
 * One method receives a SocketPacket.ResponseData, so a lambda can implement it.
 */
package callback;

import packet.SocketPacket;

public interface ResultCallback {
    void onResult(SocketPacket.ResponseData response);
}
