/*
 * Runs the endless runner on top of the fixed-step loop. onLoad resets all state. onUpdate scrolls
 * the scenery, moves the player, spawns and moves obstacles, and checks each one for scoring and
 * collision. onRender draws the background, score text, player and obstacles. After a collision,
 * updates stop, and pressing Enter calls onLoad again to restart. Window size and game speed are
 * static, so Effects, Obstacle and Player read them directly.
 */
package game;

import core.InputManager;
import core.Loop;
import core.TimeManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Random;

public class PixelBall extends Loop {

    /**
     * Set by the constructor after the superclass builds the window, and read by the other game
     * classes.
     */
    public static int width, height;
    public static float speedGame;
    private int points;
    private String pontosString;
    private boolean gameOver;

    private ArrayList<Obstacle> obstList;

    private float time;

    private Player player;

    private Font fontText = new Font("SansSerif", Font.PLAIN, 35);

    private final Random random = new Random();

    private float intervalSpawn;

    private Effects effects;

    public PixelBall(String title, int w, int h) {
        super(title, w, h);
        height = h;
        width = w;
    }

    @Override
    protected void onLoad() {
        intervalSpawn = 3;
        speedGame = 200f;
        points = 0;
        gameOver = false;
        obstList = new ArrayList<>();
        //centralizar a player no JFrame
        player = new Player(width / 2, 100);
        pontosString = "Pontos: " + points;
        time = 0;
        effects = new Effects();
    }

    @Override
    protected void onUpdate() {
        if (!gameOver) {
            effects.update();
            player.update();
            generateObstacle();
            // Each obstacle moves before it is tested, so collision sees its position for this
            // tick.
            obstList.forEach(o -> {
                o.move();
                collision(o);
            });
        } else {
            if (InputManager.getInstance().isKeyPressed(KeyEvent.VK_ENTER)) {
                // onLoad rebuilds the player, the obstacle list and the effects, so a restart
                // begins from scratch.
                onLoad();
            }
        }
    }

    @Override
    protected void onRender(Graphics2D g) {
        effects.render(g);
        gui(g);
        if (!gameOver) {
            player.render(g);
        }
        obstList.forEach(o -> o.render(g));
    }

    private void generateObstacle() {
        time += TimeManager.deltaTime;
        if (time >= intervalSpawn) {
            boolean freeObstacle = false;
            // Heights fall in the range 30 to 84. The first obstacle that has stopped moving is
            // reused, and a new one is added only if none is free.
            int h = 30 + random.nextInt(55);
            for (int i = 0; i < obstList.size(); i++) {
                if (!obstList.get(i).isMove) {
                    obstList.get(i).startState(h);
                    freeObstacle = true;
                    break;
                }
            }
            if (!freeObstacle) {
                obstList.add(new Obstacle(h));
            }
            time = 0;
            // At each spawn, speed grows by ten times the tick's delta time and is capped at 1000.
            // The next spawn then waits between 0.9 and 2.0.
            speedGame += TimeManager.deltaTime * 10;
            if (speedGame >= 1000) {
                speedGame = 1000;
            }
            intervalSpawn = .9f + (1.1f * random.nextFloat());
        }
    }

    private void collision(Obstacle o) {
        if (gameOver) {
            return;
        }
        // An obstacle scores 10 once, when the player's left edge passes its middle; contou blocks
        // a repeat.
        if (player.posX >= (o.posX + o.w / 2) && !o.contou) {
            points += 10;
            pontosString = "Pontos: " + points;
            o.contou = true;
        }
        // Box test with the player as a 2 * radius square: its bottom reaches the obstacle top and
        // the spans overlap horizontally.
        if ((player.posY + player.radius * 2) >= o.posY
                && (player.posX + player.radius * 2) >= o.posX
                && (player.posX <= o.posX + o.w)) {
            gameOver = true;
        }
    }

    private void gui(Graphics2D g) {
        g.setFont(fontText.deriveFont(Font.BOLD, 14f));
        g.setColor(Color.black);
        g.drawString(pontosString, 10, 50);

        if (gameOver) {
            String s1 = "Game Over";
            String s2 = "Pressione Enter Para Reiniciar";
            String s3 = "© Programado por Ana Souza";

            g.setColor(Color.red);
            fontText = fontText.deriveFont(Font.BOLD, 35f);
            g.setFont(fontText);
            FontMetrics m = g.getFontMetrics(fontText);
            // Centers the text horizontally by subtracting half its width from the middle of the
            // window.
            float posX = (width / 2) - m.stringWidth(s1) / 2;
            g.drawString(s1, posX, height / 2);

            g.setColor(Color.BLACK);
            fontText = fontText.deriveFont(Font.PLAIN, 18f);
            g.setFont(fontText);
            m = g.getFontMetrics(fontText);
            posX = (width / 2) - m.stringWidth(s2) / 2;
            g.drawString(s2, posX, ((height / 2) + 20));

            fontText = fontText.deriveFont(Font.ITALIC, 10f);
            g.setFont(fontText);
            m = g.getFontMetrics(fontText);
            posX = (width / 2) - m.stringWidth(s3) / 2;
            g.drawString(s3, posX, ((height / 2) + 35));
        }
    }
}
