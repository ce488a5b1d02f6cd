// Stand-in for the unserved gRPC API (io.grpc): a checked exception carrying a Status.
package io.grpc;

public class StatusException extends Exception {

    private final Status status;

    public StatusException(Status status) {
        super(status.getCode().name());
        this.status = status;
    }

    public final Status getStatus() {
        return status;
    }
}
