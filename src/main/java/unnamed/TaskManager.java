/*
 * Keeps an ordered list of actors, each attached back to this manager when it is added or swapped
 * in, and repaints them by handing each actor's current bounds to the Drawer on the one Canvas.
 * The busy flag is static, so every TaskManager in the JVM shares it, while the pending vector and
 * the Dispatcher belong to each instance.
 */
package unnamed;

import java.util.Vector;

// holds the actors, and repaints their bounds through a Drawer
public final class TaskManager {
    /**
     * Shared by all managers, so a value set in one run stays set for the next unless it is reset.
     */
    private static boolean busy;
    private Canvas canvas;
    private Drawer drawer;
    private Vector actors = new Vector();
    private Dispatcher dispatcher = new Dispatcher();
    private Vector pending;

    public TaskManager(Canvas canvas, Drawer drawer) {
        this.canvas = canvas;
        this.drawer = drawer;
    }

    public final void add(Actor actor) {
        this.actors.addElement(actor);
        actor.attach(this);
    }

    public final int getActorCount() {
        return this.actors.size();
    }

    public final Actor getActor(int i) {
        // An index at or past the count gives null instead of throwing.
        return i < this.actors.size() ? (Actor) this.actors.elementAt(i) : null;
    }

    public final void refresh() {
        for (int i = 0; i < this.actors.size(); i++) {
            Actor actor = (Actor) this.actors.elementAt(i);
            // A new Rectangle is built on each refresh, so it always reflects the actor's position
            // and size at that moment.
            this.drawer.draw(this.canvas, new Rectangle(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight()));
        }
    }

    public final Dispatcher getDispatcher() {
        return this.dispatcher;
    }

    public static void setBusy(boolean busy) {
        TaskManager.busy = busy;
    }

    public static boolean isBusy() {
        return busy;
    }

    /**
     * These are static but take the manager explicitly, reaching its per-instance pending vector.
     */
    public static Vector getPending(TaskManager manager) {
        return manager.pending;
    }

    public static void setPending(TaskManager manager, Vector pending) {
        manager.pending = pending;
    }

    /**
     * The new actor takes the old one's slot, keeping draw order. If current is not held, nothing
     * happens and next is not attached.
     */
    public final void reset(Actor current, Actor next, boolean relayout) {
        int i = this.actors.indexOf(current);
        if (i >= 0) {
            this.actors.setElementAt(next, i);
            next.attach(this);
            if (relayout) {
                this.refresh();
            }
        }
    }
}
