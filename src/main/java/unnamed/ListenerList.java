/*
 * Keeps listeners in the order added and, on fire, calls each one's valueChanged with the same
 * column and row; adding one twice makes it called twice.
 */
package unnamed;

import java.util.Vector;

public final class ListenerList {
    private Vector listeners = new Vector();

    public final void add(Listener listener) {
        this.listeners.addElement(listener);
    }

    public final void remove(Listener listener) {
        this.listeners.removeElement(listener);
    }

    public final void fire(int column, int row) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((Listener) this.listeners.elementAt(i)).valueChanged(column, row);
        }
    }
}
