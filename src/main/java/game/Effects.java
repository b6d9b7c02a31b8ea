/*
 * Draws a scrolling ground strip and a field of small stars that move left, both driven by
 * PixelBall.speedGame on each update. Two copies of the ground image, each 800 wide, sit side by
 * side and jump forward by 800 once past -800, so the strip appears continuous.
 */
package game;

import core.ImageManager;
import core.TimeManager;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Random;

public class Effects {

    private final Random random;
    private final BufferedImage img;
    private final BufferedImage imgStar;
    private final Point2D.Float[] stars;
    private final double[] posX;// 0 - posX// 1 - numero auxiliar
    
    public Effects() {
        stars = new Point2D.Float[15];
        posX = new double[2];
        random = new Random();
        img = ImageManager.getInstance().loadImage("img/ground.gif");
        imgStar = ImageManager.getInstance().loadImage("img/star.gif");
        //laco infinito
        posX[0] = 0;
        // The second ground copy starts one image width to the right of the first.
        posX[1] = posX[0] + 800f;
        for (int i = 0; i < stars.length; i++) {
            //random width - (imagem quadrado - width)
            stars[i] = new Point2D.Float(random.nextInt(800 - 8), random.nextInt(500 - 8));
        }
    }

    public void update() {
        posX[0] -= PixelBall.speedGame * TimeManager.deltaTime;

        if (posX[0] <= -800) {
            posX[0] += 800;
        }

        // Subtracting the gap minus 800 places the second copy 800 units from the first. With the
        // first at -100 and the second at 710, the gap of 810 moves the second to 700.
        posX[1] -= Math.abs(posX[1] - posX[0]) - 800;
        if (posX[1] <= -800) {
            posX[1] += 800;
        }
        
        /*movimentar estrelas de direita para esquerda
         quando eles estiverem fora da tela randomizar
        */
        for (var star : stars) {           
            // Stars move at one fiftieth of the game speed. Once a star passes x = -10, it
            // re-enters at the right edge at a new random height.
            star.x -= (PixelBall.speedGame / 50f) * TimeManager.deltaTime;
            
            if(star.x < -10){               
                star.y = random.nextInt(500 - 8);                
                star.x = PixelBall.width;
            }
        }
    }

    public void render(Graphics2D g) {
        //menos a altura da textura
        g.drawImage(img, (int) posX[0],
                PixelBall.height - 105,
                PixelBall.width,
                105,
                null
        );
        g.drawImage(img, (int) posX[1],
                PixelBall.height - 105,
                PixelBall.width,
                105,
                null
        );
        
        //Desenhar as estrelas
        for (var n : stars) {           
            g.drawImage(imgStar, (int) n.x, (int) n.y, 8, 8, null);
        }
    }
}
