/*
 * Runs each part of the toolkit once and prints what it returns: ArcHolder.atan beside Math.atan,
 * three Rectangle tests, a two-glyph BitmapFont drawn on a 20 x 4 page with its red pixels
 * counted, a DelayedTask moving the two actors of a TaskManager, and a MatchTable telling its
 * listener of a change.
 */
package unnamed;

// what the toolkit does for its caller: run with mvn -q test-compile exec:java@example
public class ToolkitExample {
    public static void main(String[] args) throws Exception {
        double[] points = {-3.0, 0.2, 1.0, 5.0};
        for (int i = 0; i < points.length; i++) {
            System.out.println("atan(" + points[i] + ") = " + ArcHolder.atan(points[i]) + ", Math.atan " + Math.atan(points[i]));
        }

        Rectangle r = new Rectangle(0, 0, 10, 10);
        System.out.println(r + ": containsRect(2, 2, 5, 5) " + r.containsRect(2, 2, 5, 5) + ", containsPoint(11, 3) "
                + r.containsPoint(11, 3) + ", isDisjointFrom(20, 20, 5, 5) " + r.isDisjointFrom(20, 20, 5, 5));

        // two glyphs, "I" a bar 1 pixel wide and "L" a bar with a foot, each in a 3 x 4 cell
        int[] glyphs = new int[6 * 4];
        for (int y = 0; y < 4; y++) {
            // Column 1 of each row is the bar of "I", whose cell spans columns 0 to 2.
            glyphs[y * 6 + 1] = 0xffffffff;
            // Column 3 is the first column of the "L" cell, which spans columns 3 to 5.
            glyphs[y * 6 + 3] = 0xffffffff;
        }
        // Row 3, columns 4 and 5, is the foot, so "L" has 6 pixels and "I" has 4.
        glyphs[3 * 6 + 4] = glyphs[3 * 6 + 5] = 0xffffffff;
        // Offsets {0, 3} and widths {3, 3} cut the sheet into the two cells, in the order of the
        // characters in "IL".
        BitmapFont font = new BitmapFont(Bitmap.fromPixels(glyphs, 6, 4), new int[] {0, 3}, new int[] {3, 3}, "IL");
        Bitmap page = Bitmap.fromPixels(new int[20 * 4], 20, 4);
        Canvas canvas = new Canvas(page);
        canvas.setColor(0xff0000);
        font.drawChars(canvas, "LIL".toCharArray(), 0, 3, 0, 0);
        int red = 0;
        int[] pixels = page.getPixels();
        for (int i = 0; i < pixels.length; i++) {
            // Only the RGB bits are compared, with the alpha byte masked off; "LIL" gives 6 + 4 +
            // 6 = 16 pixels, the count ToolkitTest also checks.
            red += (pixels[i] & 0xffffff) == 0xff0000 ? 1 : 0;
        }
        System.out.println("BitmapFont: width of LIL " + font.getStringWidth("LIL") + ", red pixels drawn " + red);

        // Prints each rectangle that TaskManager.refresh hands over, one per actor.
        Drawer drawer = new Drawer() {
            public void draw(Canvas c, Rectangle rect) {
                System.out.println("  drawn " + rect);
            }
        };
        TaskManager manager = new TaskManager(canvas, drawer);
        manager.add(new Actor());
        manager.add(new Actor());
        Tile[][] tiles = new Tile[4][2];
        for (int i = 0; i < 4; i++) {
            tiles[i][0] = new Tile(i + 1);
            tiles[i][1] = new Tile(10 * (i + 1));
        }
        DelayedTask task = new DelayedTask(manager, 100, tiles);
        // busy is a static flag of TaskManager and starts false in a new JVM; tick() is polled
        // every 40 ms until one tick sets it.
        while (!TaskManager.isBusy()) {
            task.tick();
            Thread.sleep(40);
        }
        Thread runner = new Thread(task);
        runner.start();
        // Waits at most a second, so !runner.isAlive() below tells whether run() returned within
        // that time.
        runner.join(1000);
        System.out.println("DelayedTask: busy " + TaskManager.isBusy() + ", run() returned " + !runner.isAlive()
                + ", first actor at " + manager.getActor(0).getX() + "," + manager.getActor(0).getY() + " "
                + manager.getActor(0).getWidth() + "x" + manager.getActor(0).getHeight());

        MatchTable table = new MatchTable(new String[] {"a", "b"}, new Object[][] {{"1", "2"}});
        table.addListener(new Listener() {
            public void valueChanged(int column, int row) {
                System.out.println("MatchTable: listener got column " + column + ", row " + row);
            }
        });
        // Row 0, column 1; the listener is called with the column first, so it prints column 1,
        // row 0.
        table.setValueAt(0, 1, "3");
    }
}
