/*
 * Exercises PixelBall from outside. Each test builds a fresh 800 x 600 game and fixes deltaTime.
 * tick() then applies queued keys before running onUpdate, the same order as in play. Private
 * state such as the player, obstacle list, ground offsets and score is read by reflection through
 * get(). Keys go from press() and release() straight into the InputManager singleton, which every
 * test shares.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import core.InputManager;
import core.TimeManager;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the game as Main joins it: a PixelBall of 800 x 600, ticked like Loop does.
 */
class PixelBallTest {

    private final InputManager input = InputManager.getInstance();
    private PixelBall game;

    @BeforeEach
    void load() {
        game = new PixelBall("Runner Ball", 800, 600);
        game.onLoad();
        // A fixed step of 0.02 s makes each tick move things by a known amount, 4 px at the
        // ground's starting speed.
        TimeManager.deltaTime = 0.02f;
    }

    private static Object get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void tick(int n) {
        try {
            // Queued keys are applied before onUpdate reads them, as in a real tick. deltaTime is
            // not touched here, so it keeps whatever the test last set.
            Method update = InputManager.class.getDeclaredMethod("update");
            update.setAccessible(true);
            for (int i = 0; i < n; i++) {
                update.invoke(input);
                game.onUpdate();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void press(int code) {
        input.keyPressed(new KeyEvent(new Canvas(), KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    private void release(int code) {
        input.keyReleased(new KeyEvent(new Canvas(), KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    private Player player() {
        return (Player) get(game, "player");
    }

    @SuppressWarnings("unchecked")
    private List<Obstacle> obstacles() {
        return (ArrayList<Obstacle>) get(game, "obstList");
    }

    private double[] ground() {
        return (double[]) get(get(game, "effects"), "posX");
    }

    private Obstacle addObstacle(double posX) {
        Obstacle o = new Obstacle(40);
        o.posX = posX;
        obstacles().add(o);
        return o;
    }

    /** Ticks until the ball rests on the floor, returning the highest point (least y) reached. */
    private float flyToFloor() {
        float top = player().posY;
        // The i == 0 term forces at least one tick when the ball already rests at 464. The loop
        // stops on the first tick back at the floor, and the cap of 100 ends a ball that never
        // lands.
        for (int i = 0; i < 100 && (i == 0 || player().posY < 464); i++) {
            tick(1);
            top = Math.min(top, player().posY);
        }
        assertEquals(464f, player().posY);
        return top;
    }

    @Test
    void groundAndStarsScroll() {
        tick(1);
        // A 4 px shift in 0.02 s means the ground scrolls at 200 px per second. Its two pieces
        // start 800 apart, at 0 and 800.
        assertEquals(-4, ground()[0], 1e-4);
        assertEquals(796, ground()[1], 1e-4);
        ground()[0] = -798;
        ground()[1] = 2;
        Point2D.Float star = ((Point2D.Float[]) get(get(game, "effects"), "stars"))[0];
        star.x = -9.95f;
        // The pieces move to -802 and -2. The expected -2 and 798 keep them 800 apart with none
        // left beyond -800, and the star near -10 is put back at x 800.
        tick(1);
        assertEquals(-2, ground()[0], 1e-4);
        assertEquals(798, ground()[1], 1e-4);
        assertEquals(800f, star.x);
    }

    @Test
    void ballFallsToFloorAndRuns() {
        assertEquals(100f, player().posY);
        flyToFloor();
        tick(5);
        assertEquals(464f, player().posY);

        AnimController anim = (AnimController) get(player(), "anim");
        BufferedImage first = anim.getFrameCurrent();
        List<BufferedImage> seen = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            tick(1);
            if (!seen.contains(anim.getFrameCurrent())) {
                seen.add(anim.getFrameCurrent());
            }
        }
        // Thirty ticks are enough to see every run frame. The lines after this check that the
        // frames advance in the order first seen and wrap from the last back to the first.
        assertEquals(4, seen.size(), "run steps through its four frames");
        BufferedImage now = anim.getFrameCurrent();
        while (now == anim.getFrameCurrent()) {
            tick(1);
        }
        assertNotSame(now, anim.getFrameCurrent());
        assertTrue(seen.indexOf(anim.getFrameCurrent()) == (seen.indexOf(now) + 1) % 4, "loops");
        assertTrue(seen.contains(first));
    }

    @Test
    void wChargesAndJumps() {
        flyToFloor();
        press(KeyEvent.VK_W);
        // After three ticks with W held the ball is still on the floor, and within the next six it
        // has left it.
        tick(3);
        assertEquals(464f, player().posY, "charging on the floor");
        tick(1);
        tick(5);
        assertTrue(player().posY < 464, "full charge jumps");
        assertEquals(0.0, (double) get(player(), "weightJump"), "W held in the air does nothing");
        release(KeyEvent.VK_W);
        float full = flyToFloor();

        press(KeyEvent.VK_W);
        tick(1);
        release(KeyEvent.VK_W);
        tick(2);
        assertTrue(player().posY < 464, "early release jumps");
        float low = flyToFloor();
        // Smaller y is higher on screen, so a full-charge peak at a smaller y than the
        // early-release peak means a higher jump.
        assertTrue(full < low, "full " + full + ", early " + low);
        tick(2);
    }

    @Test
    void obstaclesSpawnScrollAreReusedAndSpeedUp() {
        TimeManager.deltaTime = 0.5f;
        tick(5);
        assertTrue(obstacles().isEmpty(), "none before 3 s");
        tick(1);
        assertEquals(1, obstacles().size());
        Obstacle o = obstacles().get(0);
        assertTrue(o.h >= 30 && o.h <= 84);
        // Six ticks of 0.5 s reach 3 s. The position matches a start at x 800 moved by one 0.5 s
        // step at 205: 800 - 102.5 = 697.5.
        assertEquals(800 - 205 * 0.5, o.posX, 1e-4);
        assertEquals(205f, PixelBall.speedGame);
        tick(1);
        assertTrue(o.posX < 700);

        o.posX = -100;
        o.isMove = false;
        TimeManager.deltaTime = 0.05f;
        for (int i = 0; i < 50 && !o.isMove; i++) {
            tick(1);
        }
        // The size staying at 1 shows the stopped obstacle was sent back in at the right rather
        // than a new one being added.
        assertTrue(o.isMove, "stopped obstacle is reused");
        assertEquals(1, obstacles().size());
        assertTrue(o.posX > 780);

        o.posX = -100;
        PixelBall.speedGame = 990;
        TimeManager.deltaTime = 2;
        tick(2);
        assertEquals(1000f, PixelBall.speedGame);
    }

    @Test
    void passedObstacleScoresTenOnce() {
        // The obstacle starts at 360.5. One 4 px tick takes it to 356.5 and scores 10, and three
        // more ticks leave the score at 10, so each obstacle counts once.
        addObstacle(382 - 22.5 + 1);
        tick(1);
        assertEquals(10, get(game, "points"));
        tick(3);
        assertEquals(10, get(game, "points"));
        assertEquals("Pontos: 10", get(game, "pontosString"));
        assertFalse((boolean) get(game, "gameOver"));
    }

    @Test
    void hitEndsGameAndEnterRestarts() {
        flyToFloor();
        press(KeyEvent.VK_ENTER);
        tick(1);
        release(KeyEvent.VK_ENTER);
        tick(1);
        assertFalse((boolean) get(game, "gameOver"), "Enter during play changes nothing");
        assertSame(player(), get(game, "player"));

        // Placed at x 420 while the ball rests on the floor, the obstacle ends the game on the
        // next tick. After that, obstacles and ground stop moving.
        Obstacle o = addObstacle(420);
        tick(1);
        assertTrue((boolean) get(game, "gameOver"));
        double x = o.posX;
        double g = ground()[0];
        tick(3);
        assertEquals(x, o.posX);
        assertEquals(g, ground()[0]);

        BufferedImage screen = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        game.onRender(screen.createGraphics());
        boolean red = false;
        for (int px = 250; px < 550 && !red; px++) {
            for (int py = 260; py < 300 && !red; py++) {
                red = screen.getRGB(px, py) == Color.red.getRGB();
            }
        }
        assertTrue(red, "Game Over is drawn");

        // A press and release before one tick count as a press on that tick. That press restarts
        // the game with score 0, speed 200 and no obstacles.
        press(KeyEvent.VK_ENTER);
        release(KeyEvent.VK_ENTER);
        tick(1);
        assertFalse((boolean) get(game, "gameOver"));
        assertEquals(0, get(game, "points"));
        assertEquals(200f, PixelBall.speedGame);
        assertTrue(obstacles().isEmpty());
        tick(2);
    }
}
