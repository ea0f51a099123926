/*
 * Holds one int value fixed at construction and read through getValue.
 */
package unnamed;

public final class Tile {
    private int value;

    public Tile(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
