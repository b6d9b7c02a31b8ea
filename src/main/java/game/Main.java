/*
 * Starts the game in an 800 by 600 window; run() blocks inside the loop.
 */
package game;

public class Main {

    public static void main(String[] args) {
        PixelBall runnerBall = new PixelBall("Runner Ball", 800, 600);
        runnerBall.run();
    }  
}
