/*
 * Callback contract for painting onto a Canvas within a given Rectangle.
 */
package unnamed;

public interface Drawer {
    void draw(Canvas canvas, Rectangle rect);
}
