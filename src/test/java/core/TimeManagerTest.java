/*
 * Sleeps 50 ms between startTime() and endTime() and expects deltaTime in seconds, at least 0.05
 * and under a loose 0.5 ceiling.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TimeManagerTest {

    @Test
    void endTimeGivesSecondsSinceStartTime() throws InterruptedException {
        TimeManager time = TimeManager.getInstance();
        time.startTime();
        Thread.sleep(50);
        time.endTime();
        assertTrue(TimeManager.deltaTime >= 0.05f && TimeManager.deltaTime < 0.5f,
                "deltaTime " + TimeManager.deltaTime);
    }
}
