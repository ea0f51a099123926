/*
 * Exercises the toolkit pieces directly: ArcHolder.atan against Math.atan, Rectangle edge rules,
 * BitmapFont measuring and drawing under a clip, from an offset and with brightened alpha, a
 * DelayedTask driving a TaskManager whose Drawer records each rectangle, and a MatchTable
 * listener. Because TaskManager's busy flag is static, the task test sets it itself before
 * running.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class ToolkitTest {

    @Test
    public void atanInEachRange() {
        // Points below, at and above 1, with both signs, reach each input range of atan; each must
        // match to 1e-12.
        double[] points = {0.0, 0.3, 1.0, 2.0, 10.0, -0.3, -1.0, -10.0};
        for (int i = 0; i < points.length; i++) {
            assertEquals(Math.atan(points[i]), ArcHolder.atan(points[i]), 1e-12);
        }
    }

    @Test
    public void rectangleEdges() {
        Rectangle r = new Rectangle(10, 10, 20, 20);
        // Equal edges count as contained.
        assertTrue(r.containsRect(10, 10, 20, 20)); // the same edges
        assertTrue(r.containsRect(15, 15, 5, 5));
        assertFalse(r.containsRect(25, 25, 10, 10));
        // The corner (30, 30) is x + width and y + height, so the far edges are inside; 31 is one
        // past them.
        assertTrue(r.containsPoint(30, 30)); // on the corner
        assertFalse(r.containsPoint(31, 20));
        // A zero-width rectangle lying inside r is not disjoint from it, and neither is a
        // zero-size one at the origin.
        assertFalse(r.isDisjointFrom(15, 15, 0, 5)); // zero size
        assertFalse(Rectangle.areDisjoint(0, 0, 0, 0, 0, 0, 5, 5));
        assertTrue(r.isDisjointFrom(40, 40, 5, 5));
        // (25, 25, 10, 10) shares the 25 to 30 corner with r, so it overlaps even though
        // containsRect rejected it.
        assertFalse(r.isDisjointFrom(25, 25, 10, 10));
    }

    static int count(Bitmap b, int rgb) {
        int n = 0;
        int[] pixels = b.getPixels();
        for (int i = 0; i < pixels.length; i++) {
            // Only the RGB bits are compared, with alpha masked off.
            n += (pixels[i] & 0xffffff) == rgb ? 1 : 0;
        }
        return n;
    }

    @Test
    public void bitmapFont() {
        // "I" is a bar, "L" a bar with a foot of two, each in a 3 x 4 cell; white glyphs on transparent
        int[] glyphs = new int[6 * 4];
        for (int y = 0; y < 4; y++) {
            glyphs[y * 6 + 1] = glyphs[y * 6 + 3] = 0xffffffff;
        }
        glyphs[3 * 6 + 4] = glyphs[3 * 6 + 5] = 0xffffffff;
        BitmapFont font = new BitmapFont(Bitmap.fromPixels(glyphs, 6, 4), new int[] {0, 3}, new int[] {3, 3}, "IL");
        // Three cells of width 3 make 9.
        assertEquals(9, font.getStringWidth("LIL"));
        // 6 is the width of "IL", the characters from index 1 up to but not including 3.
        assertEquals(6, font.measureString("LIL", 1, 3));

        Bitmap page = Bitmap.fromPixels(new int[20 * 4], 20, 4);
        Canvas canvas = new Canvas(page);
        canvas.setColor(0xff0000);
        // The clip covers columns 0 to 3, the whole "L" cell plus the empty first column of "I",
        // so only 6 pixels are painted.
        canvas.setClip(0, 0, 4, 4); // the first glyph only
        font.drawChars(canvas, "LIL".toCharArray(), 0, 3, 0, 0);
        assertEquals(6, count(page, 0xff0000));
        // getWidth reports the clip's width, 4, not the bitmap's 20.
        assertEquals(4, canvas.getWidth());

        canvas.setClip(0, 0, 20, 4);
        canvas.setColor(0x00ff00);
        font.drawChars(canvas, "LIL".toCharArray(), 0, 3, 0, 0);
        // The green pass repaints every pixel of "LIL": 6 + 4 + 6 = 16.
        assertEquals(16, count(page, 0x00ff00));
        canvas.setColor(0xff0000);
        font.drawChars(canvas, "I".toCharArray(), 0, 1, 10, 0);
        // Exactly 4 red pixels remain, so every earlier red one was overwritten by green.
        assertEquals(4, count(page, 0xff0000));

        Bitmap second = Bitmap.fromPixels(new int[20 * 4], 20, 4);
        canvas = new Canvas(second);
        canvas.setColor(0xff0000);
        // Here drawChars takes an offset and a count, so 1, 1 draws "L" alone.
        font.drawChars(canvas, "IL".toCharArray(), 1, 1, 0, 0); // from the offset: "L" alone
        assertEquals(6, count(second, 0xff0000));

        // a glyph of one pixel, a quarter opaque, drawn once to take the colour, then brightened by another quarter
        BitmapFont faint = new BitmapFont(Bitmap.fromPixels(new int[] {0x400000}, 1, 1), new int[] {0}, new int[] {1}, "A");
        canvas.setColor(0xffffff);
        faint.drawChars(canvas, "A".toCharArray(), 0, 1, 0, 0);
        // The first draw goes onto the canvas over second; only the later draw onto dot is
        // checked.
        faint.brighten((byte) 0x40);
        Bitmap dot = Bitmap.fromPixels(new int[1], 1, 1);
        canvas = new Canvas(dot);
        canvas.setColor(0xffffff);
        faint.drawChars(canvas, "A".toCharArray(), 0, 1, 0, 0);
        // >>> 24 brings out the alpha byte unsigned; 0x80 is 0x40 twice over.
        assertEquals(0x80, dot.getPixels()[0] >>> 24);
    }

    @Test
    public void delayedTaskMovesActors() throws Exception {
        final Vector drawn = new Vector();
        // The drawer records every rectangle TaskManager.refresh passes, in order.
        TaskManager manager = new TaskManager(new Canvas(Bitmap.fromPixels(new int[1], 1, 1)), new Drawer() {
            public void draw(Canvas canvas, Rectangle rect) {
                drawn.addElement(rect.toString());
            }
        });
        manager.add(new Actor());
        manager.add(new Actor());
        Tile[][] tiles = new Tile[4][2];
        for (int i = 0; i < 4; i++) {
            tiles[i][0] = new Tile(i + 1);
            tiles[i][1] = new Tile(10 * (i + 1));
        }
        // The flag is static and may still be set by another test.
        TaskManager.setBusy(false);
        DelayedTask task = new DelayedTask(manager, 60, tiles);
        // The first tick, before the 60 has passed, returns false and leaves busy unset.
        assertFalse(task.tick());
        assertFalse(TaskManager.isBusy());
        // As the two checks show, tile column 0 gives the first actor 1, 2, 3, 4 and column 1
        // gives the second 10, 20, 30, 40, so its height is 40.
        assertEquals(40, manager.getActor(1).getHeight());
        assertEquals(new Rectangle(1, 2, 3, 4).toString(), drawn.elementAt(0));
        // Sleeping 80 outlasts the 60 given, so the next tick sets busy.
        Thread.sleep(80);
        task.tick();
        assertTrue(TaskManager.isBusy());
        Thread runner = new Thread(task);
        runner.start();
        // The wait is bounded to one second so a run() that does not return cannot hang the test.
        runner.join(1000);
        assertFalse(runner.isAlive()); // run() has returned: the task is done
    }

    @Test
    public void matchTableListener() {
        MatchTable table = new MatchTable(new String[] {"a", "b"}, new Object[][] {{"1", "2"}});
        final int[] got = {-1, -1};
        table.addListener(new Listener() {
            public void valueChanged(int column, int row) {
                got[0] = column;
                got[1] = row;
            }
        });
        // The arguments are row 0, column 1, and the listener receives column then row.
        table.setValueAt(0, 1, "3");
        assertEquals(1, got[0]);
        assertEquals(0, got[1]);
        assertEquals("3", table.getValueAt(0, 1));
        // A row past the single data row reads as "" rather than throwing.
        assertEquals("", table.getValueAt(1, 0));
        // Adding a null listener to an empty table must not throw.
        new MatchTable().addListener(null);
    }
}
