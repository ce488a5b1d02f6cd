package timing;

/**
 * Supplies a value.
 */
public interface Supplier<T>
{
    /**
     * Returns the value.
     */
    T get();
}
