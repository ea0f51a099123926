package unnamed;

// what DelayedTask draws through once it is no longer in its timed state
public interface Surface {
    void bind(TaskManager manager, Actor actor);

    void init();

    /**
     * This has the same form as Tickable.tick(), though Surface does not extend Tickable.
     */
    boolean tick();

    void release();

    void draw(Canvas canvas);
}
