package core;

/**
 * Measures the time one tick covers. Loop calls startTime() as each tick begins and endTime()
 * after each render, so deltaTime holds the seconds since the last tick began.
 */
public class TimeManager {

    private static TimeManager instance;

    /**
     * Seconds covered by one tick, read by the game's updates.
     */
    public static float deltaTime;

    private long startNanos;

    private TimeManager() {
        startNanos = System.nanoTime();
    }

    public static TimeManager getInstance() {
        if (instance == null) {
            instance = new TimeManager();
        }
        return instance;
    }

    public void startTime() {
        startNanos = System.nanoTime();
    }

    public void endTime() {
        deltaTime = (System.nanoTime() - startNanos) / 1000000000f;
    }
}
