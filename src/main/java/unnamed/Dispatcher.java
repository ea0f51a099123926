package unnamed;

import java.util.Vector;

// queues tasks, and starts each on a thread of its own
public final class Dispatcher {
    private Vector queue = new Vector();

    public final synchronized void add(Runnable task) {
        this.queue.addElement(task);
    }

    public final synchronized void remove(Runnable task) {
        this.queue.removeElement(task);
    }

    public final synchronized void flush() {
        for (int i = 0; i < this.queue.size(); i++) {
            new Thread((Runnable) this.queue.elementAt(i)).start();
        }
        this.queue.removeAllElements();
    }
}
