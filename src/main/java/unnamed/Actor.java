/*
 * Stores the position and size of a screen element as plain ints with getters and setters, plus
 * the TaskManager it is attached to. The setters store values without checks, and calling attach
 * again replaces the parent.
 */
package unnamed;

// a thing on screen with bounds, held by a TaskManager
public final class Actor {
    private int x;
    private int y;
    private int width;
    private int height;
    private TaskManager parent;

    public final void attach(TaskManager parent) {
        this.parent = parent;
    }

    public final int getX() {
        return this.x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return this.y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }
}
