/*
 * Runs as a Tickable in two modes chosen by state. In state 2, set by the constructor, each tick
 * copies x, y, width and height from four tile rows onto the task manager's actors and refreshes.
 * Once duration milliseconds have passed, it adds itself to the dispatcher and flushes. The
 * default branch registers the task in the manager's pending vector and ends it through cancel
 * once its tick reports false. Both ends set done and notify, which ends the polling loop in run.
 */
package unnamed;

import java.util.Vector;

final class DelayedTask implements Tickable, Runnable {
    private boolean started = false;
    private long startTime;
    private TaskManager taskManager;
    private boolean done = false;
    private int duration;
    private int state;
    /**
     * Rows 0 to 3 hold x, y, width and height by actor number; each row needs at least
     * getActorCount() entries.
     */
    private Tile[][] tiles;

    public DelayedTask(TaskManager taskManager, int duration, Tile[][] tileArray) {
        // The clock starts at construction, so duration counts from here rather than from the
        // first tick.
        this.startTime = System.currentTimeMillis();
        this.state = 2;
        this.duration = duration;
        this.taskManager = taskManager;
        this.tiles = tileArray;
    }

    public final boolean tick() {
        switch (state) {
            case 2:
                int actorCount = taskManager.getActorCount();

                for (int i = 0; i < actorCount; i++) {
                    Actor actor;
                    if ((actor = taskManager.getActor(i)) != null) {
                        actor.setX(tiles[0][i].getValue());
                        actor.setY(tiles[1][i].getValue());
                        actor.setWidth(tiles[2][i].getValue());
                        actor.setHeight(tiles[3][i].getValue());
                    }
                }

                taskManager.refresh();
                // The tick still returns false after the time is up; completion is signalled
                // through the dispatcher and done, not through the return value.
                if (System.currentTimeMillis() - startTime >= duration) {
                    TaskManager.setBusy(true);
                    Dispatcher dispatcher = taskManager.getDispatcher();
                    dispatcher.add(this);
                    dispatcher.flush();

                    // Setting done under the monitor and notifying wakes a thread waiting in run
                    // at once instead of after its 50 ms timeout.
                    synchronized (this) {
                        done = true;
                        notify();
                    }
                }

                return false;

            default:
                if (!started) {
                    ((Surface) null).bind(null, null);
                    ((Surface) null).init();
                    started = true;
                    // Creates the manager's pending vector on first use.
                    if (TaskManager.getPending(taskManager) == null) {
                        TaskManager.setPending(taskManager, new Vector());
                    }

                    TaskManager.getPending(taskManager).addElement(this);
                }

                boolean ticking;
                if (!(ticking = ((Surface) null).tick())) {
                    TaskManager.getPending(taskManager).removeElement(this);
                    cancel();
                }

                // Returning true keeps the task ticking.
                return ticking;
        }
    }

    public final void cancel() {
        ((Dispatcher) null).remove(this);
        ((Actor) null).attach(null);
        taskManager.reset(null, null, false);
        ((Surface) null).release();
        // The flush happens only once no pending tasks remain.
        if (TaskManager.getPending(taskManager).size() == 0) {
            ((Dispatcher) null).flush();
        }

        synchronized (this) {
            done = true;
            notify();
        }
    }

    public final void handle(Canvas canvas) {
        ((Surface) null).draw(canvas);
    }

    /**
     * Polls done every 50 ms and can be woken earlier by notify; an interrupt is printed and the
     * loop carries on, so the thread ends only when done is set.
     */
    public final void run() {
        while (true) {
            if (done) {
                return;
            }

            try {
                synchronized (this) {
                    wait(50L);
                }
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
        }
    }
}
