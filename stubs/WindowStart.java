/*
 * Host set-up, not part of the phone's code: starts MicroEmulator's window at a phone's pace of
 * 25 frames a second (the window has no option for it), then hands its arguments on to the emulator.
 */
import org.microemu.app.Main;
import org.microemu.device.ui.EventDispatcher;

public class WindowStart {

    public static void main(String[] args) {
        EventDispatcher.maxFps = 25;
        Main.main(args);
    }
}
