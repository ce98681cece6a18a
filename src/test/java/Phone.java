import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.ui.EventDispatcher;

/**
 * Test helper: starts the MIDlet football in MicroEmulator, headless, in this JVM, and presses its
 * keys and reads its screen as the phone does. Surefire gives each test class a JVM of its own.
 */
final class Phone
{
    static final int UP = -1, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7, FIVE = 53;

    static GameState start(String rms)
    {
        System.setProperty("java.awt.headless", "true");
        // A phone draws some 25 frames a second; unthrottled, the emulator draws hundreds.
        EventDispatcher.maxFps = 25;
        Headless.main(new String[]{"--rms", rms, "--appclassloader", "system", "--propertiesjad", "football.jad", "football"});
        await("the canvas is shown", () -> game() != null && game().started && football.running);
        return game();
    }

    /** Waits until the MIDlet has been destroyed and the emulator has let it go. */
    static void awaitDestroyed()
    {
        await("the MIDlet is destroyed", () -> !(MIDletBridge.getCurrentMIDlet() instanceof football));
        sleepMillis(500);
    }

    static GameState game()
    {
        if (MIDletBridge.getMIDletAccess() == null || display() == null)
            return null;
        Object current = display().getCurrent();
        return current instanceof GameState ? (GameState)current : null;
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    interface Condition
    {
        boolean holds() throws Exception;
    }

    static void await(String what, Condition condition)
    {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.holds()) {
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("timed out waiting until " + what);
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Presses a key, lets the game draw a whole frame with it down, then lets go. */
    static void tap(int keyCode)
    {
        hold(keyCode);
        frames(2);
        release();
    }

    static void hold(int keyCode)
    {
        GameState game = game();
        display().keyPressed(keyCode);
        await("the game sees key " + keyCode, () -> game.keyCode == keyCode || !football.running);
    }

    static void release()
    {
        GameState game = game();
        if (game == null)
            return;
        display().keyReleased(game.keyCode);
        await("the key is let go", () -> game.keyCode == 0 || !football.running);
        frames(3);
    }

    /** Waits until the game has drawn this many more frames. */
    static void frames(int count)
    {
        GameState game = game();
        for (int i = 0; i < count && football.running; i++) {
            long drawn = game.now;
            await("a frame is drawn", () -> game.now != drawn || !football.running);
            sleepMillis(2);
        }
    }

    static void sleepMillis(long millis)
    {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a screen, and for two frames drawn on it, so that it has taken in the last key. */
    static void awaitState(int state)
    {
        await("state " + state, () -> GameState.state == state);
        frames(2);
    }

    /** Runs the action between two frames, on the thread that draws them and takes the keys. */
    static void between(Runnable action)
    {
        boolean[] done = {false};
        display().getDisplay().callSerially(() -> {
            action.run();
            done[0] = true;
        });
        await("the action has run", () -> done[0]);
    }

    /** From the language list, the loading screen or the title, on to the main menu. */
    static void toMenu()
    {
        await("the main menu", () -> {
            if (GameState.state == 14 || GameState.state == 1)
                tap(FIVE);
            return GameState.state == 2;
        });
        frames(2);
    }

    /** Moves the main menu's cursor to item and selects it. */
    static void choose(int item)
    {
        while (game().menuSelection != item)
            tap(DOWN);
        tap(FIVE);
    }

    /** The pixel at (x, y) of what the phone shows, as 0xRRGGBB. */
    static int pixel(int x, int y)
    {
        Image screen = ((org.microemu.device.j2se.J2SEDeviceDisplay)DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
