/*
 * Draws Bitmaps onto a target Bitmap within a clip rectangle that setClip replaces and clip
 * narrows by intersection. drawBitmap blends each source pixel over the target by the source's
 * alpha, touching only pixels inside the clip, the target and the source.
 */
package unnamed;

// draws onto a Bitmap inside a clip rectangle
public final class Canvas {
    private Bitmap target;
    private int color;
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;

    public Canvas(Bitmap target) {
        this.target = target;
        this.setClip(0, 0, target.getWidth(), target.getHeight());
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final int getX() {
        return this.clipX;
    }

    public final int getY() {
        return this.clipY;
    }

    public final int getWidth() {
        return this.clipWidth;
    }

    public final int getHeight() {
        return this.clipHeight;
    }

    public final void setClip(int x, int y, int width, int height) {
        this.clipX = x;
        this.clipY = y;
        this.clipWidth = width;
        this.clipHeight = height;
    }

    /**
     * Intersects the rectangles: clip (0, 0, 100, 100) with (50, 80, 100, 100) leaves (50, 80, 50,
     * 20); disjoint rectangles give zero width or height.
     */
    public final void clip(int x, int y, int width, int height) {
        int right = Math.min(this.clipX + this.clipWidth, x + width);
        int bottom = Math.min(this.clipY + this.clipHeight, y + height);
        this.clipX = Math.max(this.clipX, x);
        this.clipY = Math.max(this.clipY, y);
        this.clipWidth = Math.max(0, right - this.clipX);
        this.clipHeight = Math.max(0, bottom - this.clipY);
    }

    public final void drawBitmap(Bitmap bitmap, int x, int y) {
        // The drawn area is the overlap of clip, target and bitmap, so tx - x and ty - y stay
        // within the bitmap and tx, ty within the target, even with a negative x or a clip larger
        // than the target.
        int left = Math.max(Math.max(this.clipX, 0), x);
        int top = Math.max(Math.max(this.clipY, 0), y);
        int right = Math.min(Math.min(this.clipX + this.clipWidth, this.target.getWidth()), x + bitmap.getWidth());
        int bottom = Math.min(Math.min(this.clipY + this.clipHeight, this.target.getHeight()), y + bitmap.getHeight());
        for (int ty = top; ty < bottom; ty++) {
            for (int tx = left; tx < right; tx++) {
                int src = bitmap.pixels[(ty - y) * bitmap.getWidth() + tx - x];
                int at = ty * this.target.getWidth() + tx;
                this.target.pixels[at] = blend(src, this.target.pixels[at]);
            }
        }
    }

    // src over dst, by the alpha of src
    private static int blend(int src, int dst) {
        // Alpha 0 keeps dst and 255 replaces it, skipping the arithmetic.
        int alpha = src >>> 24;
        if (alpha == 0) {
            return dst;
        }
        if (alpha == 255) {
            return src;
        }
        // The output alpha is a + d × (255 − a) / 255, capped at 255; each channel moves from d
        // toward s by a / 255: a = 128, s = 255, d = 0 gives 255 × 128 / 255 = 128.
        int result = Math.min(255, alpha + (dst >>> 24) * (255 - alpha) / 255) << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            int s = (src >> shift) & 0xff;
            int d = (dst >> shift) & 0xff;
            result |= (d + (s - d) * alpha / 255) << shift;
        }
        return result;
    }
}
