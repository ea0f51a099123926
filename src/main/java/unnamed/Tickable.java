/*
 * Something advanced one step by tick(), which reports a boolean.
 */
package unnamed;

public interface Tickable {
    boolean tick();
}
