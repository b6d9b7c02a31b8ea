/*
 * Checks InputManager's per-tick key state: events from keyPressed and keyReleased take effect
 * only at the next update(), a held key stays pressed across ticks, and a release reads as
 * released for exactly one tick. Each test uses its own key because the singleton keeps its state
 * from one test to the next.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class InputManagerTest {

    private final InputManager input = InputManager.getInstance();

    /**
     * Builds a key event on a throwaway Canvas with no modifiers and an undefined key char, since
     * only the id and key code matter to these checks.
     */
    private KeyEvent key(int id, int code) {
        return new KeyEvent(new Canvas(), id, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    void pressReadsPressedAndReleaseLastsOneTick() {
        input.keyPressed(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_A));
        assertFalse(input.isKeyPressed(KeyEvent.VK_A), "applied only at the tick");
        input.update();
        assertTrue(input.isKeyPressed(KeyEvent.VK_A));
        input.update();
        assertTrue(input.isKeyPressed(KeyEvent.VK_A), "held across ticks");

        input.keyReleased(key(KeyEvent.KEY_RELEASED, KeyEvent.VK_A));
        input.update();
        assertTrue(input.isKeyReleased(KeyEvent.VK_A));
        assertFalse(input.isKeyPressed(KeyEvent.VK_A));
        input.update();
        assertFalse(input.isKeyReleased(KeyEvent.VK_A));
        assertFalse(input.isKeyPressed(KeyEvent.VK_A));

        assertFalse(input.isKeyPressed(KeyEvent.VK_F12) || input.isKeyReleased(KeyEvent.VK_F12));
    }

    @Test
    void tapWithinOneTickReadsPressedThenReleased() {
        // Press and release land in the same tick, so the first update shows the press and the
        // second shows the release; a short tap is still seen.
        input.keyPressed(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_B));
        input.keyReleased(key(KeyEvent.KEY_RELEASED, KeyEvent.VK_B));
        input.update();
        assertTrue(input.isKeyPressed(KeyEvent.VK_B));
        input.update();
        assertTrue(input.isKeyReleased(KeyEvent.VK_B), "the tap must not stay pressed");
        input.update();
        assertFalse(input.isKeyPressed(KeyEvent.VK_B) || input.isKeyReleased(KeyEvent.VK_B));
    }

    @Test
    void eventsDuringATickAreNeitherLostNorACrash() throws Exception {
        // Fires 20000 press and release pairs from a second thread while this thread keeps calling
        // update(), so the event calls and the tick overlap.
        Thread events = new Thread(() -> {
            for (int i = 0; i < 20000; i++) {
                input.keyPressed(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_C));
                input.keyReleased(key(KeyEvent.KEY_RELEASED, KeyEvent.VK_C));
            }
        });
        events.start();
        while (events.isAlive()) {
            assertDoesNotThrow(input::update);
        }
        events.join();
        // Two updates are needed after the join: the first applies the final pair as a press, as
        // in the tap test, and the second turns it into the release.
        input.update();
        input.update();
        assertFalse(input.isKeyPressed(KeyEvent.VK_C), "the last release must not be lost");
    }
}
