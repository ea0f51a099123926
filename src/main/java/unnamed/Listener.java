/*
 * Callback told the column and row of a changed value.
 */
package unnamed;

public interface Listener {
    void valueChanged(int column, int row);
}
