package http2;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.Settings;
import okio.Buffer;

/**
 * Writes HTTP/2 frames to the peer; flush pushes out whatever is buffered.
 */
public interface FrameWriter extends Closeable {

    /**
     * Must be the first write on a new connection.
     */
    void connectionPreface() throws IOException;

    /**
     * Applies {@code peerSettings} then sends an ack back to the peer.
     */
    void applySettings(Settings peerSettings) throws IOException;

    /**
     * Max DATA frame data length guaranteed to be accepted by the peer.
     */
    int maxDataFrameSize();

    void flush() throws IOException;

    /**
     * Writes a complete header frame.
     */
    void headers(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List<Header> headerBlock)
            throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    /**
     * byteCount must not exceed maxDataFrameSize.
     */
    void data(boolean outFinished, int streamId, Buffer source, int byteCount)
            throws IOException;

    void settings(Settings settings) throws IOException;

    void ping(boolean ack, int payload1, int payload2) throws IOException;

    /**
     * The byte array is sent as the GOAWAY frame's debug data.
     */
    void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] van)
            throws IOException;

    /**
     * Informs peer that an additional {@code windowSizeIncrement} bytes can be transmitted on
     * {@code streamId}.
     */
    void windowUpdate(int streamId, long windowSizeIncrement)
            throws IOException;

}
