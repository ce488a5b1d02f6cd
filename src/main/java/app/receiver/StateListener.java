/*
 * Generic callback that receives each new state value of type StateT.
 */
package app.receiver;

public interface StateListener<StateT> {
    void onStateChanged(StateT state);
}
