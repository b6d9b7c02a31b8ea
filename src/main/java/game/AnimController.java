/*
 * Steps through sprite frames cut from one sheet. Index 0 is a four-frame animation that loops;
 * index 1 is a two-frame animation that stops on its last frame. Only the selected animation
 * advances on update(), and velocity scales the frame delay both of them use.
 */
package game;

import core.ImageManager;
import core.TimeManager;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class AnimController {

    private class Animation {

        private ArrayList<BufferedImage> frames;
        private int i = 0;
        private int currentFrame = 0;
        private float time = 0;
        private final boolean loop;

        private Animation(boolean loop) {
            frames = new ArrayList<>();
            this.loop = loop;
        }

        private void update() {
            time += TimeManager.deltaTime;
            // A frame step happens once accumulated time reaches 0.3 / velocity, which is 0.12 at
            // velocity 2.5. currentFrame takes the index chosen on the previous step, so the shown
            // frame trails i by one step.
            if (time >= .3f / velocity) {

                currentFrame = i;

                i += 1;

                if (loop && i >= frames.size()) {
                    i = 0;
                } else if (i >= frames.size()) {
                    i = frames.size() - 1;
                }

                time = 0;
            }

        }
    }

    public float velocity = 1;

    private final Animation[] animations = new Animation[2];
    private int currentAnim = 0;

    public AnimController() {

        ImageManager imageManager = ImageManager.getInstance();

        Animation run = new Animation(true);
        run.frames.add(imageManager.loadImageSheet("img/sheetBall.gif", 0, 0, 32, 32));
        run.frames.add(imageManager.loadImageSheet("img/sheetBall.gif", 32, 0, 32, 32));
        run.frames.add(imageManager.loadImageSheet("img/sheetBall.gif", 64, 0, 32, 32));
        run.frames.add(imageManager.loadImageSheet("img/sheetBall.gif", 0, 32, 32, 32));

        Animation jump = new Animation(false);
        jump.frames.add(imageManager.loadImageSheet("img/sheetBall.gif", 32, 32, 32, 32));
        jump.frames.add(imageManager.loadImageSheet("img/sheetBall.gif", 64, 32, 32, 32));

        animations[0] = run;
        animations[1] = jump;
    }

    public void setAnim(int i) {
        animations[i].currentFrame = 0;
        animations[i].i = 0;
        // Setting time to 3 makes the next update step at once for any velocity above 0.1, since 3
        // >= 0.3 / velocity.
        animations[i].time = 3;
        currentAnim = i;
    }

    public void update() {
        animations[currentAnim].update();
    }

    public BufferedImage getFrameCurrent() {
        int i = animations[currentAnim].currentFrame;
        return animations[currentAnim].frames.get(i);
    }

    public int getAnimIndice() {
        return currentAnim;
    }
}
