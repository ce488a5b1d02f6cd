// Stand-in for the unserved gRPC API (io.grpc): the status a failed call ends with, its code
// carrying the gRPC status number.
package io.grpc;

public final class Status {

    public enum Code {
        OK(0),
        CANCELLED(1),
        UNKNOWN(2),
        INVALID_ARGUMENT(3),
        DEADLINE_EXCEEDED(4),
        NOT_FOUND(5),
        ALREADY_EXISTS(6),
        PERMISSION_DENIED(7),
        RESOURCE_EXHAUSTED(8),
        FAILED_PRECONDITION(9),
        ABORTED(10),
        OUT_OF_RANGE(11),
        UNIMPLEMENTED(12),
        INTERNAL(13),
        UNAVAILABLE(14),
        DATA_LOSS(15),
        UNAUTHENTICATED(16);

        private final int value;

        Code(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final Code code;

    /**
     * gRPC's Status has no public constructor; a status comes from a constant such as
     * Status.NOT_FOUND or from Status.fromCode.
     */
    public Status(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }

    public StatusException asException() {
        return new StatusException(this);
    }
}
