/*
 * Runs a fixed-rate game loop in a non-resizable window. run() shows the frame and builds a
 * two-buffer strategy, then alternates fixed-step updates with renders until active is cleared,
 * and finally disposes the strategy. Subclasses supply onLoad, onUpdate and onRender. Each update
 * tick first has InputManager apply queued key events, so key state holds steady during onUpdate.
 * Each render fills the buffer with the background color before onRender draws.
 */
package core;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferStrategy;

import javax.swing.JFrame;

public abstract class Loop {

    protected final JFrame mainJFrame;
    private boolean active = false;
    private BufferStrategy bufferStrategy;
    protected final InputManager inputManager;
    private final Color backgroundColor = new Color(0x264f8f);
    private final TimeManager time;

    //desired ticks p/ sec
    private int expectedTPS;
    private double expectedNanosPerTick;
    private int maxFrameSkip;

    public Loop(String title, int w, int h) {
        mainJFrame = new JFrame(title);
        mainJFrame.setSize(w, h);
        mainJFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        mainJFrame.setResizable(false);
        mainJFrame.setIgnoreRepaint(true);
        mainJFrame.setLocationRelativeTo(null);

        inputManager = InputManager.getInstance();
        mainJFrame.addKeyListener(inputManager);
        time = TimeManager.getInstance();
    }

    public void run() {
        active = true;
        load();

        expectedTPS = 50; //quantas vezes por segundo queremos que ela corra
        maxFrameSkip = 10; //quantos frames podem ser pulados

        // At 50 ticks per second each tick spans 1e9 / 50 = 20,000,000 ns.
        expectedNanosPerTick = 1000000000 / (double) expectedTPS;
        long nanoTimeAtNextTick = System.nanoTime();

        int skippedFrames = 0;
        // An update runs when the clock has passed the next tick time and fewer than maxFrameSkip
        // updates ran in a row; otherwise one frame renders and the count resets. If the loop
        // falls 3 ticks behind, 3 updates run back to back before the next render, up to a limit
        // of 10.
        while (active) {

            //pulo de frames
            if ((System.nanoTime() > nanoTimeAtNextTick && skippedFrames < maxFrameSkip)) {
                nanoTimeAtNextTick += expectedNanosPerTick;
                time.startTime();

                inputManager.update();
                update();

                skippedFrames++;
            } else {
                render();
                time.endTime();
                skippedFrames = 0;
            }
        }
        unload();
    }

    //fecha e libera recurssos alocados
    private void unload() {
        bufferStrategy.dispose();
    }

    private void load() {
        mainJFrame.setVisible(true);
        // createBufferStrategy needs a displayable frame, so setVisible must come first.
        mainJFrame.createBufferStrategy(2);
        bufferStrategy = mainJFrame.getBufferStrategy();

        onLoad();
    }

    private void update() {
        onUpdate();
        Thread.yield(); //chamando o escalonador do so
    }

    private void render() {
        Graphics2D g = (Graphics2D) bufferStrategy.getDrawGraphics();

        //inicializar fundo: apagar
        g.setColor(backgroundColor);
        g.fillRect(0, 0, mainJFrame.getWidth(), mainJFrame.getHeight());

        //configurar o anti-serrilhado das fontes true type
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);

        onRender(g);
        g.dispose();
        bufferStrategy.show();
    }

    //criar metodos abstratos
    protected abstract void onRender(Graphics2D g);

    protected abstract void onUpdate();

    protected abstract void onLoad();

}
