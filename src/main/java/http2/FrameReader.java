package http2;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.Settings;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Reads HTTP/2 frames and dispatches each one to a Handler callback.
 */
public interface FrameReader extends Closeable {

    /**
     * Handler is consulted after each frame.
     */
    boolean nextFrame(Handler handler) throws IOException;

    /**
     * One method per HTTP/2 frame type; the arguments are the fields decoded from the frame.
     */
    interface Handler {
        /**
         * HTTP/2 DATA.
         */
        void data(boolean inFinished, int streamId, BufferedSource source, int length)
                throws IOException;

        /**
         * HTTP/2 HEADERS.
         */
        void headers(boolean inFinished, boolean outFinished, int streamId,
                     int associatedStreamId, List<Header> headerBlock, HeadersMode headersMode);

        /**
         * HTTP/2 RST_STREAM.
         */
        void rstStream(int streamId, ErrorCode errorCode);

        /**
         * HTTP/2 SETTINGS.
         */
        void settings(boolean clearPrevious, Settings settings);

        /**
         * ACK of the current {@code SETTINGS} frame.
         */
        void ackSettings();

        /**
         * HTTP/2 PING.
         */
        void ping(boolean ack, int payload1, int payload2);

        /**
         * HTTP/2 GOAWAY.
         */
        void goAway(int lastGoodStreamId, ErrorCode errorCode, ByteString debugData);

        /**
         * HTTP/2 WINDOW_UPDATE.
         */
        void windowUpdate(int streamId, long windowSizeIncrement);

        /**
         * HTTP/2 PRIORITY.
         */
        void priority(int streamId, int streamDependency, int weight,
                      boolean exclusive);

        /**
         * HTTP/2 PUSH_PROMISE.
         */
        void pushPromise(int streamId, int promisedStreamId, List<Header> requestHeaders)
                throws IOException;
    }
}
