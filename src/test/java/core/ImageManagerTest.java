/*
 * Checks the shared ImageManager. Loading the same path twice returns the very same image object.
 * A sheet call returns one 32 x 32 frame. A missing file throws a RuntimeException whose message
 * names the path.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ImageManagerTest {

    private final ImageManager images = ImageManager.getInstance();

    @Test
    void cachesImagesAndCutsSheets() {
        assertSame(images.loadImage("img/star.gif"), images.loadImage("img/star.gif"));
        // Only the frame size is checked here, not which part of the sheet the frame came from.
        BufferedImage frame = images.loadImageSheet("img/sheetBall.gif", 64, 32, 32, 32);
        assertEquals(32, frame.getWidth());
        assertEquals(32, frame.getHeight());
    }

    @Test
    void missingImageNamesItsPath() {
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> images.loadImage("img/nada.gif"));
        assertTrue(e.getMessage().contains("img/nada.gif"));
    }
}
