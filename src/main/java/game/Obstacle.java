/*
 * A scrolling block of fixed width and variable height that stands on the ground line. PixelBall
 * reuses instances that have stopped moving by calling startState again.
 */
package game;

import core.ImageManager;
import core.TimeManager;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Obstacle {

    public double posX;
    public double posY;
    public float w = 45;
    public float h;
    
    public boolean isMove;
    public boolean contou;
    private static BufferedImage sprite;
    private BufferedImage spriteSheet;

    public Obstacle(int h) {
       
        if (sprite == null) {
            sprite = ImageManager.getInstance().loadImage("img/obstacle.gif");
        }
        startState(h);
    }

    public void move() {
        if (isMove) {
            posX += (-PixelBall.speedGame * TimeManager.deltaTime);
        }
        // isMove turns false once the block is left of -(w + 10), which marks it free for reuse.
        isMove = !(posX > PixelBall.width) && !(posX < -(w + 10));
    }

    public final void startState(int h) {
        contou = false;
        this.h = h;
        posX = PixelBall.width;
        posY = PixelBall.height - (h + 100);
        isMove = true;
    }

    public void render(Graphics2D g) {
        //salva processamento
        if ((spriteSheet == null) || (spriteSheet.getHeight() != (int) h)) {
            // The visible part is cut from the bottom of the sheet's top 128 rows. The cut is
            // redone only when the height changes.
            spriteSheet = sprite.getSubimage(0, 128 - (int) h, (int) w, (int) h);
        }
        g.drawImage(spriteSheet, (int) posX, (int) posY, (int) w, (int) h, null);
    }

}
