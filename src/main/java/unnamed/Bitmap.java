/*
 * Wraps an ARGB pixel array of width × height, copying the array on creation and handing out
 * copies, while Canvas in the same package reads and writes pixels directly.
 */
package unnamed;

// ARGB pixels, a row after another
public final class Bitmap {
    /**
     * Package-visible so Canvas can blend into it without copying.
     */
    int[] pixels;
    private int width;
    private int height;

    private Bitmap(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
    }

    public static Bitmap fromPixels(int[] pixels, int width, int height) {
        int[] copy = new int[width * height];
        System.arraycopy(pixels, 0, copy, 0, copy.length);
        return new Bitmap(copy, width, height);
    }

    public final int[] getPixels() {
        int[] copy = new int[this.pixels.length];
        this.copyPixels(copy, 0, 0, 0, this.width, this.height);
        return copy;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * Copies the width × height block at (x, y) into into, each row width entries after the
     * previous one from offset; a block outside either array throws from arraycopy.
     */
    public final void copyPixels(int[] into, int offset, int x, int y, int width, int height) {
        for (int row = 0; row < height; row++) {
            System.arraycopy(this.pixels, (y + row) * this.width + x, into, offset + row * width, width);
        }
    }
}
