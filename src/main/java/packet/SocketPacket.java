/*
 * Holds a socket answer's body in ResponseData, an immutable wrapper around any object.
 */
package packet;

/**
 * A socket request's answer.
 */
public class SocketPacket {
    public static class ResponseData {
        private final Object body;

        public ResponseData(Object body) {
            this.body = body;
        }

        public Object getBody() {
            return body;
        }
    }
}
