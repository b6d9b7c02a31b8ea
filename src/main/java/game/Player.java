/*
 * A ball that falls under gravity to a ground line at y = 500 and jumps on W. Holding W charges
 * weightJump, and either releasing it or reaching a full charge triggers the jump, whose launch
 * speed scales with the charge. AnimController shows the rolling animation on the ground and the
 * jump animation in the air.
 */
package game;

import core.InputManager;
import core.TimeManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

public class Player {

    public float posY;
    public final int posX;
    public final int radius;
    
    private final float gravity;
    private double speedY;
    private double velocityYStart;

    private boolean isGround;
    private double time;
    private double weightJump;

    private final InputManager input;
    private final AnimController anim;

    public Player(int posX, int posY) {
        speedY = 0;
        velocityYStart = 0;
        time = 0;
        gravity = 1100f;
        radius = 18;
        weightJump = 0;
        isGround = false;
        this.posY = posY;
        this.posX = posX - radius;
        input = InputManager.getInstance();
        anim = new AnimController();
    }

    public void update() {

        if (isGround) {
            // The rolling animation speeds up with game speed: at 200 its velocity is 2.5.
            anim.velocity = (PixelBall.speedGame / 200f) + 1.5f;
            if (anim.getAnimIndice() == 1) {
                anim.setAnim(0);
            }
        }
        anim.update();

        // Charging at 15 per unit of delta time fills to 1 after about 0.067 of held time, and the
        // jump then fires at once.
        if (input.isKeyPressed(KeyEvent.VK_W) && isGround) {
            weightJump += TimeManager.deltaTime * 15;
            if (weightJump >= 1) {
                weightJump = 1;
                jump();
            }
        } else if (input.isKeyReleased(KeyEvent.VK_W) && isGround) {
            jump();
        }
        updateGravity();
    }

    private void updateGravity() {
        if (!isGround) {
            //Gravidade
            time += TimeManager.deltaTime;
            // Speed is recomputed as the launch speed plus gravity times the time in the air. A
            // full-charge jump at -530 therefore turns to falling after about 530 / 1100 = 0.48.
            speedY = velocityYStart + (gravity * time);
            posY += speedY * TimeManager.deltaTime;
            //limitar queda player
            if (posY >= 500 - (radius * 2)) {
                posY = 500 - (radius * 2);
                isGround = true;
                time = 0;
                speedY = 0;
            }
        }
    }

    private void jump() {
        isGround = false;
        velocityYStart = -530 * weightJump;
        weightJump = 0;
        anim.velocity = 1;
        anim.setAnim(1);
    }

    public void render(Graphics2D g) {
        g.setColor(Color.red);
        // Drawn 2 px larger than the 2 * radius box used for collisions.
        g.drawImage(anim.getFrameCurrent(), posX, (int) posY, radius * 2 + 2, radius * 2 + 2, null);
    }

}
