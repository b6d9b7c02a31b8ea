package core;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Key events are only queued here. update() applies them once per tick, so a key's state holds for
 * the whole tick. Queueing and update() hold the same lock, as they run on different threads.
 */
public class InputManager implements KeyListener {

    private static InputManager instance;

    public static final int KEY_RELEASED = 0;
    public static final int KEY_PRESSED = 1;

    private final ArrayList<Integer> pressedKey;
    private final ArrayList<Integer> releasedKey;
    private final HashMap<Integer, Integer> keyCache = new HashMap<>();
    private Iterator<Integer> iterator;

    private InputManager() {
        pressedKey = new ArrayList<>();
        releasedKey = new ArrayList<>();
    }

    public static InputManager getInstance() {
        if (instance == null) {
            instance = new InputManager();
        }
        return instance;
    }

    public boolean isKeyPressed(int code) {
        // A key never seen, or already cleared, is neither pressed nor released.
        return keyCache.containsKey(code) && keyCache.get(code).equals(KEY_PRESSED);
    }

    public boolean isKeyReleased(int code) {
        return keyCache.containsKey(code) && keyCache.get(code).equals(KEY_RELEASED);
    }

    /**
     * Keys released last tick are dropped first, so KEY_RELEASED lasts exactly one tick. Presses
     * are written after releases, so a press and release in one tick read as pressed; that
     * release is kept and applied on the next tick.
     */
    protected synchronized void update() {
        try {
            iterator = keyCache.keySet().iterator();
            while (iterator.hasNext()) {
                if (keyCache.get(iterator.next()).equals(KEY_RELEASED)) {
                    iterator.remove();
                }
            }
            releasedKey.forEach((id) -> {
                keyCache.put(id, KEY_RELEASED);
            });
            pressedKey.forEach((id) -> {
                keyCache.put(id, KEY_PRESSED);
            });
        } finally {
            releasedKey.retainAll(pressedKey);
            pressedKey.clear();
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public synchronized void keyPressed(KeyEvent e) {
        pressedKey.add(e.getKeyCode());
    }

    @Override
    public synchronized void keyReleased(KeyEvent e) {    
        releasedKey.add(e.getKeyCode());
    }

}
