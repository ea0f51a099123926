/*
 * Axis-aligned rectangle stored as a movable top-left corner plus a Dimension. Its containment
 * tests include the edges, while its disjointness test counts touching edges as disjoint.
 */
package unnamed;

public final class Rectangle {
    private int x;
    private int y;
    /**
     * The three-argument constructor keeps the passed Dimension by reference, and getSize returns
     * that same object.
     */
    private Dimension size;

    public Rectangle() {
        this.size = new Dimension();
    }

    public Rectangle(int x, int y, Dimension size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.size = new Dimension(width, height);
    }

    /**
     * Builds a new Dimension from the other's width and height, so the two rectangles do not share
     * a size.
     */
    public Rectangle(Rectangle other) {
        this(other.x, other.y, other.size.getWidth(), other.size.getHeight());
    }

    public final Dimension getSize() {
        return this.size;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final String toString() {
        return "x = " + this.x + " y = " + this.y + " size = " + this.size;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    /**
     * Edges are inclusive: a 10×10 rectangle at 0,0 contains the rectangle (0, 0, 10, 10) and the
     * point (10, 10).
     */
    public final boolean containsRect(int x, int y, int width, int height) {
        return (this.x <= x && this.y <= y && this.x + this.size.getWidth() >= x + width && this.y + this.size.getHeight() >= y + height);
    }

    public final boolean containsPoint(int x, int y) {
        return this.x <= x && this.y <= y && this.x + this.size.getWidth() >= x && this.y + this.size.getHeight() >= y;
    }

    public final boolean isDisjointFrom(int x2, int y2, int w2, int h2) {
        int w1 = this.size.getWidth();
        int h1 = this.size.getHeight();
        int x1 = this.x;
        int y1 = this.y;
        return areDisjoint(x1, y1, w1, h1, x2, y2, w2, h2);
    }

    /**
     * Returns false when any width or height is zero or negative, so an empty rectangle never
     * counts as disjoint. Touching edges count as disjoint: (0, 0, 10, 10) and (10, 0, 5, 5) give
     * right1 = 10 ≤ x2 = 10, which is true.
     */
    public static boolean areDisjoint(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        if (w2 > 0 && h2 > 0 && w1 > 0 && h1 > 0) {
            int right2, bottom2;
            int right1;
            int bottom1;

            right2 = w2 + x2;
            bottom2 = h2 + y2;
            right1 = w1 + x1;
            bottom1 = h1 + y1;

            return ((right2 >= x2 && right2 <= x1) ||
                    (bottom2 >= y2 && bottom2 <= y1) ||
                    (right1 >= x1 && right1 <= x2) ||
                    (bottom1 >= y1 && bottom1 <= y2));
        }

        return false;
    }

}
