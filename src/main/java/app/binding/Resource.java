/*
 * Holds a non-null value to be consumed once: the first getContentIfNotHandled call returns it and
 * sets handled, and later calls get null, while getData returns it every time.
 */
package app.binding;

public class Resource<T> {
    private T content;
    private boolean handled = false;
    
    public Resource(T content) {
        if(content == null) {
            throw new IllegalArgumentException("null values in Event are not allowed.");
        }
        this.content = content;
    }
    
    public T getData() {
        return content;
    }

    public T getContentIfNotHandled() {
        if(handled) {
            return null;
        } else {
            handled = true;
            return content;
        }
    }
}
