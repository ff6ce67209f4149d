/*
 * Single-method callback that hands one item of type T to its receiver.
 */
package ba.ljubavnaprica.ljubavnaprica.util;

public interface BasicListener<T> {
    void onEvent(T item);
}
