// Stand-in for the unserved gRPC API (io.grpc): an unchecked exception carrying a Status.
package io.grpc;

public class StatusRuntimeException extends RuntimeException {

    private final Status status;

    public StatusRuntimeException(Status status) {
        super(status.getCode().name());
        this.status = status;
    }

    public final Status getStatus() {
        return status;
    }
}
