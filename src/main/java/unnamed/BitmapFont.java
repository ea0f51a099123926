/*
 * Draws text from one strip bitmap with the glyphs side by side, where each character of the char
 * set has an x offset into the strip and an advance width. The constructor reduces the strip to an
 * alpha-only mask so that any color can be filled in later. Before each draw, updateColor recolors
 * the strip when the canvas color changes, keeping recolored bitmaps in CacheManager under keys
 * held per color. drawChars clips the canvas to each glyph cell and draws the whole strip shifted
 * so that glyph lands at the pen. Measuring sums advances; characters outside the char set count
 * zero and are skipped when drawing.
 */
package unnamed;

import java.util.Hashtable;

final class BitmapFont extends Font {
    private int[] offsets;
    private int[] advances;
    private int width;
    private int height;
    private Bitmap bitmap;
    private int color;
    private String chars;
    private Object bitmapKey;
    /**
     * Maps an Integer color to the CacheManager key of the bitmap recolored for that color.
     */
    private Hashtable cache = new Hashtable();

    /**
     * Returns the pixel array still held in CacheManager under bitmapKey; if that entry is gone,
     * it re-reads the pixels from the current bitmap and stores them under a fresh key.
     * updateColor and brighten overwrite the returned array in place.
     */
    private int[] loadPixels() {
        int[] pixels;
        if (this.bitmapKey != null && (pixels = (int[]) CacheManager.getInstance().get(this.bitmapKey)) != null) {
            return pixels;
        } else {
            pixels = this.bitmap.getPixels();
            this.bitmapKey = CacheManager.getInstance().store(pixels);
            return pixels;
        }
    }

    public BitmapFont(Bitmap bitmap, int[] xOffsets, int[] charWidths, String charSet) {
        this.offsets = xOffsets;
        this.advances = charWidths;
        this.chars = charSet;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        int[] pixels = new int[this.width * this.height];
        bitmap.copyPixels(pixels, 0, 0, 0, this.width, this.height);

        // Moves the red byte of each source pixel into the alpha byte and clears RGB, e.g.
        // 0xFFFF8040 becomes 0xFF000000 and 0x00800000 becomes 0x80000000, leaving a pure coverage
        // mask.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xff0000) << 8;
        }

        this.bitmap = Bitmap.fromPixels(pixels, this.width, this.height);
        this.bitmapKey = CacheManager.getInstance().store(pixels);
    }

    public final int getAdvance(char ch) {
        int index;
        // Characters missing from the char set have zero advance.
        if ((index = this.chars.indexOf(ch)) < 0)
            return 0;
        else
            return this.advances[index];
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * Does nothing while the canvas color matches the current one. Otherwise it first saves the
     * current bitmap under the old color. It then reuses a bitmap cached for the new color if
     * CacheManager still returns it, or else rebuilds one from the mask.
     */
    private void updateColor(Canvas canvas) {
        int newColor;
        if ((newColor = canvas.getColor()) != this.color) {
            Integer oldKey = new Integer(this.color);
            Integer newKey = new Integer(newColor);
            if (this.cache.get(oldKey) == null) {
                this.cache.put(oldKey, CacheManager.getInstance().store(this.bitmap));
            }
            this.color = newColor;
            boolean found = false;
            Object cachedData = CacheManager.getInstance().get(this.cache.get(newKey));
            if (cachedData != null) {
                Bitmap cachedBitmap = (Bitmap) cachedData;
                if (cachedBitmap != null) {
                    this.bitmap = cachedBitmap;
                    // Removing the first enumerated key bounds the table near twenty colors;
                    // Hashtable enumeration order is unspecified, so which color is dropped is
                    // arbitrary.
                    if (this.cache.size() > 20) {
                        this.cache.remove(this.cache.keys().nextElement());
                    }
                    found = true;
                } else {
                    this.cache.remove(newKey);
                }
            }
            if (!found && this.cache.size() > 20) {
                this.cache.remove(this.cache.keys().nextElement());
            }
            if (!found) {
                // The canvas color's alpha byte is dropped and the mask alone supplies alpha, e.g.
                // mask 0x80000000 with color 0x12345678 gives 0x80345678.
                this.color = newColor & 0xffffff;
                int[] pixels = this.loadPixels();
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] = (pixels[i] & ~0xffffff) | this.color;
                }
                this.bitmap = Bitmap.fromPixels(pixels, this.width, this.height);
            }
        }
    }

    /**
     * Adds intensity to the alpha of every pixel that is not fully transparent, capping at 255
     * (alpha 200 + 100 gives 255), and repaints those pixels with the current color.
     */
    public final void brighten(byte intensity) {
        int[] pixels = this.loadPixels();
        for (int i = 0; i < pixels.length; i++) {
            int alpha;
            if ((alpha = pixels[i] >>> 24) != 0) {
                pixels[i] = (Math.min(alpha + intensity, 255) << 24 & 0xff000000) | color;
            }
        }
        this.bitmap = Bitmap.fromPixels(pixels, this.width, this.height);
    }

    final void drawChars(Canvas canvas, char[] buffer, int offset, int length, int startX, int startY) {
        // If substitutions are active and any character in the range needs one, the whole range is
        // replaced by the substituted string, so offset and length can change before drawing.
        if (CacheManager.getInstance().hasSubstitutions()) {
            for (int i = 0; i < length; i++) {
                if (CacheManager.getInstance().needsSubstitution(buffer[i + offset])) {
                    String substitutedText = CacheManager.getInstance().substitute(new String(buffer, offset, length));
                    buffer = substitutedText.toCharArray();
                    offset = 0;
                    length = substitutedText.length();
                    break;
                }
            }
        }

        this.updateColor(canvas);
        // The original clip is saved because clip narrows the canvas to a single glyph cell and
        // must be restored after each character.
        int clipX = canvas.getX();
        int clipY = canvas.getY();
        int clipWidth = canvas.getWidth();
        int clipHeight = canvas.getHeight();
        // Skips the whole run when the band from startY to startY + height lies entirely above or
        // below the clip.
        if (clipY <= startY + this.height && clipY + clipHeight >= startY) {
            for (int i = 0; i < length; i++) {
                char currentChar = buffer[i + offset];
                int charIndex;
                if ((charIndex = this.chars.indexOf(currentChar)) >= 0) {
                    canvas.clip(startX, startY, this.advances[charIndex], this.height);
                    if (canvas.getWidth() > 0 && canvas.getHeight() > 0) {
                        // The whole strip is drawn shifted left by the glyph's offset, so only
                        // that glyph falls inside the clip; offset 24 at startX 10 places the
                        // strip at x = −14.
                        canvas.drawBitmap(this.bitmap, startX - this.offsets[charIndex], startY);
                    }
                    // Only characters found in the char set move the pen.
                    startX += this.advances[charIndex];
                    canvas.setClip(clipX, clipY, clipWidth, clipHeight);
                }
            }
        }
    }

    public final int measureChars(char[] buffer, int offset, int length) {
        int totalWidth = 0;

        for (int i = 0; i < length; i++) {
            totalWidth += this.getAdvance(buffer[i + offset]);
        }

        return totalWidth;
    }

    @Override
    public final int measureString(String text, int startIndex, int endIndex) {
        // endIndex is exclusive: measureString("abc", 1, 3) measures "bc".
        return this.measureChars(text.toCharArray(), startIndex, endIndex - startIndex);
    }

    @Override
    public final int getStringWidth(String text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        return this.measureString(text, 0, text.length());
    }

    /**
     * No baseline metrics are kept; getHeight is the only vertical measure this font reports.
     */
    public final int getAscent() {
        return 0;
    }

    public final int getDescent() {
        return 0;
    }

    public final int getLeading() {
        return 0;
    }

    /**
     * Two fonts are equal when they share the char set and the per-glyph offsets; advances, color
     * and bitmap are not compared.
     */
    public final boolean equals(Object obj) {
        BitmapFont font;
        if (obj == this) {
            return true;
        } else if (obj != null && obj.getClass() == this.getClass() && this.chars.equals((font = (BitmapFont) obj).chars)) {
            for (int i = 0; i < this.offsets.length; i++)
                if (this.offsets[i] != font.offsets[i])
                    return false;

            return true;
        } else {
            return false;
        }
    }
}
