/*
 * Loads images from the classpath and caches each under its resolved resource URL, so repeated
 * requests for one path share one BufferedImage. A single lazily created instance is reached
 * through getInstance(), and loadImageSheet cuts a rectangle out of the cached image.
 */
package core;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;

public class ImageManager {

    private static ImageManager instance;
    private static HashMap<String, BufferedImage> images;

    private ImageManager() {
        images = new HashMap<>();
    }

    public static ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    public BufferedImage loadImage(String path) {
        // The path is resolved from the classpath root. A missing resource throws a
        // RuntimeException, and so does an IOException while reading.
        URL url = getClass().getResource("/" + path);
        try {
            if (url == null) {
                throw new RuntimeException("Image n\u00e3o existe: " + path);
            }
            String p = url.toString();
            if (images.containsKey(p)) {
                return images.get(p);
            }
            BufferedImage img = ImageIO.read(url);
            images.put(p, img);
            return img;
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public BufferedImage loadImageSheet(String path, int x, int y, int w, int h) {
        return loadImage(path).getSubimage(x, y, w, h);
    }
}
