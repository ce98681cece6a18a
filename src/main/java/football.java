import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * MIDlet entry point that also runs the game loop on its own thread, so the lifecycle callbacks
 * return quickly.
 */
public class football extends javax.microedition.midlet.MIDlet implements Runnable
 {

  GameState gameCanvas = null;
  Thread gameThread;
  public static volatile boolean running = false;

  public football()
   {
   }

  protected void startApp() throws MIDletStateChangeException
   {
    // startApp runs again after every resume; the null check ensures only one canvas and one loop
    // thread are ever created.
    if (gameCanvas == null)
     {
       gameCanvas = new GameState();
       gameCanvas.version = getAppProperty("MIDlet-Version");
       // Start the game loop thread
       running = true;
       gameThread = new Thread(this);
       gameThread.start();
     }
    Display.getDisplay(this).setCurrent(gameCanvas);
   }

  public void run()
   {
    while(running)
      gameCanvas.tick();

    // Save settings before the application exits
    gameCanvas.loader.loadOrSaveSettings(gameCanvas, 1);
    // Settings are saved before notifyDestroyed so they are written before the MIDlet ends.
    notifyDestroyed();
   }

  protected void pauseApp()
   {
    // Only state 3 is affected: the pause is queued and its start recorded, and the loop
    // thread picks it up.
    if (gameCanvas.state == 3 && gameCanvas.pauseState == 0)
     {
      gameCanvas.pauseState = 1;
      gameCanvas.pauseStart = gameCanvas.now;
     }
   }

  protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
   {
    if (gameCanvas != null)
      gameCanvas.releaseImages();
   }
}
