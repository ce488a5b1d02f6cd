package http2;

/**
 * How a header block arrived; HTTP/2 carries it in a HEADERS frame.
 */
public enum HeadersMode {
    HTTP_20_HEADERS
}
