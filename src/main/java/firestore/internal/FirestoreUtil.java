/*
 * Static helpers for ordering values, turning failed gRPC calls into FirebaseFirestoreException,
 * and printing bytes as hex. The comparators written here return -1, 0 or 1; double and long
 * comparisons are handed to NumberComparisonHelper. A failed Task's exception passes through
 * unwrapException, which maps gRPC status exceptions to Firestore codes with toFirestoreException,
 * and getResultOrThrow then throws the result. The shared void continuation applies that check to
 * a chained Task.
 */
package firestore.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.protobuf.ByteString;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.cloud.datastore.core.number.NumberComparisonHelper;

import java.security.SecureRandom;
import java.util.Comparator;

import io.grpc.Status;
import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;

public class FirestoreUtil {
    /**
     * A single shared comparator calling left.compareTo(right), so a null left element throws
     * NullPointerException.
     */
    private static final Comparator NATURAL_ORDER = new Comparator<Comparable<?>>() {
        @Override
        public int compare(Comparable left, Comparable right) {
            return left.compareTo(right);
        }
    };
    /**
     * Passes a successful Task's result on, or throws its failure as converted by
     * getResultOrThrow.
     */
    private static final Continuation<Void, Void> VOID_CONTINUATION = task -> getResultOrThrow(task);
    private static final SecureRandom random = new SecureRandom();

    /**
     * The raw shared instance is returned through an unchecked conversion, so every caller gets
     * the same object whatever T is.
     */
    public static <T extends Comparable<T>> Comparator<T> getNaturalOrder() {
        return NATURAL_ORDER;
    }

    public static int compareBooleans(boolean left, boolean right) {
        if (left == right) {
            return 0;
        }
        // false sorts before true.
        return left ? 1 : -1;
    }

    public static int compareInts(int left, int right) {
        if (left < right) {
            return -1;
        }
        if (left > right) {
            return 1;
        }
        return 0;
    }

    public static int compareByteStrings(ByteString left, ByteString right) {
        int min = Math.min(left.size(), right.size());
        for (int i = 0; i < min; i++) {
            // Masking with 255 reads each byte as unsigned, so 0x80 (128) sorts after 0x7F (127).
            int leftByte = left.byteAt(i) & 255;
            int rightByte = right.byteAt(i) & 255;
            if (leftByte < rightByte) {
                return -1;
            }
            if (leftByte > rightByte) {
                return 1;
            }
        }
        // When all shared bytes match, the shorter string comes first, so {1,2} sorts before
        // {1,2,0}.
        return compareInts(left.size(), right.size());
    }

    public static int compareDoubles(double left, double right) {
        return NumberComparisonHelper.firestoreCompareDoubles(left, right);
    }

    public static int compareLongs(long left, long right) {
        return NumberComparisonHelper.compareLongs(left, right);
    }

    public static int compareDoubleToLong(double left, long right) {
        return NumberComparisonHelper.firestoreCompareDoubleWithLong(left, right);
    }

    private static Exception unwrapException(Exception e) {
        // Only gRPC status exceptions are converted; any other exception is returned unchanged.
        if (e instanceof StatusException) {
            return toFirestoreException(((StatusException) e).getStatus());
        }
        if (e instanceof StatusRuntimeException) {
            return toFirestoreException(((StatusRuntimeException) e).getStatus());
        }
        return e;
    }

    /**
     * Returns at once; the exception is raised later on the main thread, not to this caller.
     */
    public static void throwOnMainThread(RuntimeException exception) {
        // Posted to the main looper so the exception is thrown there.
        new Handler(Looper.getMainLooper()).post(() -> rethrow(exception));
    }

    /**
     * Lets the posted lambda throw the captured exception.
     */
    private static void rethrow(RuntimeException exception) {
        throw exception;
    }

    public static FirebaseFirestoreException toFirestoreException(Status status) {
        Exception cause = status.asException();
        // The Firestore code is chosen by the gRPC code's numeric value, and the status exception
        // is kept as the cause.
        return new FirebaseFirestoreException(cause.getMessage(), FirebaseFirestoreException.Code.fromValue(status.getCode().value()), cause);
    }

    private static Void getResultOrThrow(Task<Void> task) throws FirebaseFirestoreException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        Exception unwrapped = unwrapException(task.getException());
        if (unwrapped instanceof FirebaseFirestoreException) {
            throw ((FirebaseFirestoreException) unwrapped);
        }
        // Anything that did not map to a Firestore error is wrapped with code UNKNOWN, keeping the
        // original as the cause.
        throw new FirebaseFirestoreException(unwrapped.getMessage(), FirebaseFirestoreException.Code.UNKNOWN, unwrapped);
    }

    public static Continuation<Void, Void> getVoidContinuation() {
        return VOID_CONTINUATION;
    }

    public static String toHexString(ByteString byteStr) {
        int size = byteStr.size();
        StringBuilder builder = new StringBuilder(size * 2);
        for (int i = 0; i < size; i++) {
            int value = byteStr.byteAt(i) & 255;
            // High nibble first, lowercase: byte 0xAB gives 171, so 171 >>> 4 = 10 prints a and
            // 171 & 15 = 11 prints b; 0x05 keeps its leading zero as 05.
            builder.append(Character.forDigit(value >>> 4, 16));
            builder.append(Character.forDigit(value & 15, 16));
        }
        return builder.toString();
    }

    public static String getClassName(Object o) {
        // Returns the text null for a null argument instead of throwing.
        return o == null ? "null" : o.getClass().getName();
    }
}
