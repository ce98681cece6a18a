/*
 * Runs a small-sided football match on a Nokia full-screen canvas, along with its pause and
 * options overlays, the intro cycle and an eight-team league table. startThread starts a thread
 * that calls loop, which requests a repaint about every 40 ms. paint passes the live match frame
 * to GameRenderer and draws the pause menu or the options screen itself. The key callbacks turn
 * presses into the bitmask currentKeyState and the raw code lastKeyState, which handleInput reads;
 * the shown code only ever selects one of players 5–9, or -1, while updateAI steers 0–4. Players
 * 0–9 and the ball (index 10) share parallel arrays that hold positions in 1/256-pixel fixed point
 * and headings in degrees, and the static stateSwitcher2 chooses which screen is active.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MatchCanvas
  extends FullCanvas
  implements Runnable
{
  String version = "v1.0.5";
  int panelWidth = 132;
  int hitCount = 0;
  public static final String[] creditLines = { 
    "Sportnet 5 A", "Side Football", "", "",
    "", 
    "Producer:", "Alex Carter", "", "Associate",
    "Producer:", "Ben Foster", "", "Assistant",
    "Producer:", "Chris Dalton", "", "Assistant",
    "Producer:", "Dan Ellis", "", "QA Testers:",
    "Eve Fischer", "Frank Gibson", "", "Special Thanks",
    "to:", "Gary Holt", "", "Support:",
    "Support@", "acmegames.example", "", "www.acmegames.example",
    "", "Visit:", "www.playhub.example", "", "SPORTNET and",
    "SPORTNET logo", "are protected", "trademarks of", "Sportnet SA.", "",
    "", "", "", "",
    "", "", "", "Designed and",
    "Developed.", "", "Programming:", "Harry Irwin", "",
    "Porting:", "Ian Jennings", "", "Internal QA:", "Jack Kemp",
    "", "CTO:", "Karl Moore", "", "CEO:",
    "Leo Norris", "", "www.brightsoft.example", "", "info@",
    "brightsoft.example", "", "Many thanks to:", "Acme Games" };
  /**
   * Index of the player the keys drive, or -1 for none; handleInput and drawSelector return at
   * once while it is negative.
   */
  int selectedPlayer = 6;
  int defenderIndex = -1;
  /**
   * Index of the player holding the ball, or -1 while the ball is loose; selectPlayer sets it and
   * the kickoff, restart and full-time code clear it.
   */
  int attackerIndex = -1;
  /**
   * Last player to gain the ball; updatePlayer shifts each side's formation block by which side
   * this is, and the keeper logic in updateAI checks it.
   */
  int lastOwner = -1;
  int passReceiver = -1;
  int holdTimer = 0;
  int produce_sound = 1;
  int scrollPos = 0;
  /**
   * Frames after receiving the ball during which the charge key fires an instant shot;
   * selectPlayer sets it to 4 and handleInput counts it down.
   */
  int firstTouchTimer = 0;
  int shotBoost = 0;
  int spareCounter = 0;
  /**
   * Holder's grip on the ball, 0–100: selectPlayer sets 100, turnPlayerTowards drains it by the
   * degrees still to turn, checkTackle adds one per call, and a steal is only possible below 30.
   */
  int ballControl = 0;
  /**
   * Receiver of the user's pass; updatePlayer keeps this player idle so it waits for the ball
   * instead of returning to its formation spot.
   */
  int passTarget = -1;
  int secondTarget = -1;
  int restartState = 0;
  int roundCount = 0;
  /**
   * Latch set when the action key starts a tackle and cleared once no key is down, so holding the
   * key gives one tackle.
   */
  int tacklePressed = 0;
  /**
   * Menu latch: set once a menu has acted on a key and cleared in paint when lastKeyState is back
   * to 0, so one press moves or selects only once.
   */
  int notPressed = 0;
  int pauseKeyHeld = 0;
  /**
   * 1 while the pause menu or options overlay replaces the match; entering it copies prevTime into
   * currentTime to freeze the clock.
   */
  int paused = 0;
  int pauseCaret = 0;
  long currentTime;
  /**
   * Total milliseconds spent paused; paint subtracts it from the system clock to get prevTime.
   */
  long saveTime = 0L;
  long prevTime;
  /**
   * Match-clock deadline for the keeper hand-over in handleInput; 0 means not armed.
   */
  long startTime = 0L;
  int spareInt = 0;
  int demoMode = 0;
  int frameDelay;
  int tick = 0;
  int modelSpin;
  int spinY;
  int spinZ;
  int secondLeg = 0;
  int introX = 51200;
  int introY = 120;
  int introSpeed = 0;
  int introOffset = -40;
  int introStep = 0;
  int wallShift = 0;
  int holdTime = 0;
  int ballSpin = 0;
  /**
   * Set only on frames where the charge key raised kickPower; drawScoreboard fills the power bar
   * just on those frames.
   */
  int charging = 0;
  int formation = 0;
  int teamIndex = 0;
  int tactic = 0;
  int homeShots = 0;
  int awayShots = 0;
  int homeTackles = 0;
  int awayTackles = 0;
  int homePasses = 0;
  int awayPasses = 0;
  int lastScorer = 0;
  int injuryTime = 0;
  int replayFrame;
  int replayPos = 0;
  int replayLength = 0;
  int cameraMode = 0;
  /**
   * Chooses which side takes a restart: it sets the ball's Y in prepareRestart, the formation rows
   * in updatePlayer and the scripted kicker in updateAI.
   */
  int penaltySide = 0;
  int selectorBlink;
  int cursorState = 0;
  int subsLeft = 0;
  int friendlyMatch = 0;
  /**
   * Control scheme chosen on the options screen: 1 gives eight-way keypad headings, 0 turns with
   * left and right and runs with up.
   */
  int stateSwitcher3 = 1;
  /**
   * Banner run by drawBanner: 0 none, 1 slides kickoffImage up the screen, 2 and above blink
   * displayMessage[69 + bannerState].
   */
  int bannerState = 0;
  int bannerStep = 0;
  int bannerY = 6400;
  long timeLeft = 0L;
  long finalBannerEnd = 0L;
  int matchOver = 0;
  int maxObjects = 12;
  int cameraX = 0;
  int cameraY = 0;
  int awayShift = 0;
  int homeShift = 0;
  /**
   * 0 when no restart is pending; prepareRestart sets 1, updateCamera adds one each call, and
   * updateAI starts the scripted restart once it passes 100.
   */
  int restartTimer = 0;
  /**
   * Frames until play starts, counted down in updateCamera; while positive, updateAI does nothing
   * and drawPlayers hides the ball.
   */
  int kickoffTimer = 0;
  int goalKickFlag = 0;
  boolean playersMoving = false;
  int ballHeight = 0;
  int kickoffSide = 0;
  /**
   * Blocks key input after a kickoff with kickoffSide 2 until someone holds the ball; updateAI
   * clears it when a role-1 holder acts.
   */
  int kickoffLock = 0;
  int ballState = 0;
  int ballBounce = 0;
  /**
   * 0 during play; becomes 1 on the first frame the clock shows 0:00 and the result is scored,
   * then counts frames until 200 leaves the match screen.
   */
  int fullTimeCounter = 0;
  int scoreHome = 0;
  int scoreAway = 0;
  /**
   * prevTime at which the clock reaches 0:00; stays 0 until the first kickoff whistle, which sets
   * it five minutes ahead.
   */
  long half_time = 0L;
  int[] ballVertices;
  /**
   * Per-object arrays indexed 0–10 with 10 as the ball, sized by maxObjects; positions and targets
   * are 1/256 pixel, so >> 8 gives pixels.
   */
  int[] playerFlags = new int[maxObjects];
  int[] posX = new int[maxObjects];
  int[] posY = new int[maxObjects];
  int[] velX = new int[maxObjects];
  int[] velY = new int[maxObjects];
  int[] animTimer = new int[maxObjects];
  int[] animSpeed = new int[maxObjects];
  int[] direction = new int[maxObjects];
  int[] lastDirection = new int[maxObjects];
  int[] objectType = new int[maxObjects];
  int[] animCounter = new int[maxObjects];
  int[] stepCount = new int[maxObjects];
  int[] stepDelay = new int[maxObjects];
  int[] prevState = new int[maxObjects];
  int[] stamina = new int[maxObjects];
  /**
   * Action code per object: 0 idle, 1 moving along its heading, 2 tackle, 3 kick with kickPower;
   * codes 5, 6 and 7 are set only for players 0 and 5, and setPlayerState never moves an object
   * out of 4.
   */
  int[] state = new int[11];
  int[] kickPower = new int[11];
  int[] moveDelay = new int[11];
  /**
   * Reload values for moveDelay; resetGame overwrites entries 0–9 with defaultDelay plus the
   * side's delay bonus, so these literals only last until the first reset.
   */
  int[] delayBase = { 0, 8, 16, 12, 2, 0, 8, 16, 0, 8, 0 };
  int[] defaultDelay = { 0, 1, 1, 1, 1, 0, 4, 8, 4, 4, 5 };
  int[] animFrame = new int[11];
  int[] targetX = new int[11];
  int[] targetY = new int[11];
  int[] role = new int[11];
  /**
   * Current running speed, rebuilt from baseSpeed plus a side bonus in resetGame and setupKickoff,
   * cut by a quarter on receiving the ball and raised by a third on losing it to a tackle.
   */
  int[] speed = { 5, 1, 2, 3, 4, 5, 1, 2, 3, 4, 0 };
  int[] baseSpeed = { 5, 1, 2, 3, 3, 5, 1, 2, 3, 4, 0 };
  /**
   * Degrees turned per turnPlayerTowards call, rebuilt in resetGame from baseTurnSpeed plus the
   * side's turn bonus.
   */
  int[] turnSpeed = { 30, 25, 20, 15, 10, 30, 25, 20, 15, 10, 0 };
  int[] baseTurnSpeed = { 30, 25, 20, 15, 10, 30, 25, 20, 15, 10, 0 };
  int awayTurnBonus = 10;
  int homeTurnBonus = 10;
  int switchCounter = 100;
  int shotAimOffset = 0;
  /**
   * AI shooting line in half pixels: a role-1 holder whose posY >> 7 is below it keeps dribbling;
   * updateAI draws a new value in 601–800 after each AI shot or long pass.
   */
  int ballDistance = 0;
  int aiPause = 0;
  int passPartner = 0;
  int switchDelay = 4;
  int maxPower = 100;
  int awaySpeedBonus = 5;
  int maxSpeed = 10;
  int teamSize = 6;
  int homeSpeedBonus = 3;
  int outfieldCount = 4;
  int homeDelayBonus = 0;
  int awayDelayBonus = 2;
  int aiCooldown = 0;
  Random random = new Random();
  GameRenderer renderer = new GameRenderer();
  public byte menuOption = 0;
  int stateSwitcher = 1;
  int introPage = 0;
  long lastFrameTime = 0L;
  long startTime2 = 0L;
  int frameCount = 0;
  long lastKeyTime = 0L;
  int scrollX = 0;
  int scrollY = 0;
  int[] keyBuffer = new int[16];
  FootGround footGround = new FootGround();
  GameData data = new GameData();
  /**
   * Text looked up by fixed index: 0 pause title, 49–51 pause entries, 52–56 options title and
   * lines, 37 + team id for team names, 20–22 and 69 + bannerState for banners, 11 and 143 for the
   * bottom-right and bottom-left captions.
   */
  String[] displayMessage = new String[170];
  Sound[] touch;
  String[] keyNames = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "#", "*" };
  int[] keyCodes = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 35, 42 };
  /**
   * Maps a logical key to an index in keyCodes, so keyCodes[keyMap[n]] is the character code:
   * slots 0–3 give 52, 54, 50, 56 (keypad 4, 6, 2, 8), slots 4–7 the diagonals 1, 3, 7, 9, slot 8
   * gives 53 (keypad 5, the action key) and slot 9 gives 42 (*, the charge key).
   */
  int[] keyMap = { 4, 6, 2, 8, 1, 3, 7, 9, 5, 11 };
  int[] keyStates = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  int keyCount = 0;
  Image bgLogo = null;
  Image titleImage;
  Image[] menuImages = new Image[4];
  Image bgField;
  Image wallImage;
  Image[] buttonImages = new Image[2];
  Image[] teamImages = new Image[4];
  Image[] faceImages = new Image[8];
  Image[] kitImages = new Image[8];
  Image logoImage;
  Image selectorImage;
  Image kickoffImage;
  Image shadowImage;
  Image textboxImage;
  Image arrowImage;
  int menuY = 0;
  /**
   * Current screen: 14 during start-up, 1 intro, 3 live match, 12 options, 2 options left outside
   * a match, 4 after a league match and 6 after the final round; it is public static, so other
   * classes can read and set it.
   */
  public static int stateSwitcher2 = 0;
  int soundIndex = 0;
  int musicState = 0;
  int volume = 0;
  Sound whistle;
  Sound cry;
  long lastSoundTime = 0L;
  int lastPressed = 0;
  boolean soundPlaying = false;
  public static int ballPossession = 0;
  int ballPressed = 0;
  int screenHeight;
  int projX;
  int projY;
  int projZ;
  int[] touchRect = new int[4];
  /**
   * Held direction bits: 1 left, 2 right, 4 up, 8 down; keyPressed sets a bit and keyReleased
   * clears it.
   */
  public static int currentKeyState = 0;
  int keyRepeat = 0;
  int repeatDelay = 0;
  int lastKeyState = 0;
  int menuScroll = 0;
  int menuTarget = 0;
  long totalTime1;
  long totalTime2;
  int canvasWidth;
  int canvasHeight;
  int fadeLevel = 0;
  int fadeStep = 0;
  int fadeDir = 0;
  int myX = 180;
  int myY = 90;
  int myColor = -16777216;
  int centerX;
  int centerY;
  int aiPassMode = 0;
  /**
   * Frame counter bumped once per loop; its low bits time the blinking, the faked demo keys and
   * the side switch of the chasing defender.
   */
  public static int applyFrame = 0;
  int offsetX = 0;
  int offsetY = 0;
  int offsetZ = 0;
  public static int debugLevel = 0;
  int lastKey = -1;
  long lastTick = 0L;
  long tickStart = 0L;
  long tickEnd = 0L;
  /**
   * Sine and cosine per whole degree, so every index must be 0–359; drawPolygonModel multiplies by
   * an entry and shifts right by 8.
   */
  short[] sinTable = new short[360];
  short[] cosTable = new short[360];
  public boolean isInit = false;
  Image playerSprites;
  String spaceString = "          ";
  int[] teamIds = new int[8];
  /**
   * Per team id, a face group; drawPlayers gives players 1–4 the opponent's face image only when
   * its group differs from team 0's.
   */
  int[] faceSwitcher = { 0, 0, 1, 0, 2, 0, 3, 0 };
  String[] teamNames = { "MANCHESTER", "MUNICH    ", "MADRID    ", "BARCELONA ", "NEWCASTLE ", "MILAN     ", "MARSEILLE ",
    "EINDHOVEN " };
  int tableScroll = 0;
  /**
   * table[a][b] is 1 once teams a and b have met in the current leg, or where a pairing is barred;
   * scheduleFixtures reads and marks it.
   */
  int[][] table = new int[8][8];
  int opponent = 0;
  /**
   * Pairs chosen for the other teams in the current round, stored as consecutive team indices;
   * only the first my2 entries of a round are valid.
   */
  int[] fixtures = new int[8];
  int[] teamsPlayed = new int[8];
  int[] teamsWon = new int[8];
  int[] teamsLost = new int[8];
  int[] teamsPoints = new int[8];
  /**
   * Team indices sorted by points after sortStandings, highest first.
   */
  int[] teamsIndex = new int[8];
  int tableOffset = 0;
  String opponentName;
  Thread game;
  boolean running = true;
  int menuCursor = 0;
  football midlet = null;
  
  public MatchCanvas(football midlet)
  {
    this.midlet = midlet;
  }
  
  /**
   * Runs whenever the canvas becomes visible. Sending keyPressed and then keyReleased for the
   * remembered key ends a hold left over from before the canvas was hidden, because keyReleased
   * clears the direction bit and zeroes lastKeyState. Set-up runs once; if anything throws, isInit
   * stays false, paint draws no game, and the next showNotify tries again.
   */
  protected void showNotify()
  {
    keyPressed(lastKeyState);
    keyReleased(lastKeyState);
    if (!isInit) {
      try
      {
        stateSwitcher2 = 14;
        centerX = (getWidth() / 2);
        centerY = (getHeight() / 2);
        // Game coordinates assume a 176 by 208 screen whatever getWidth and getHeight report; only
        // centerX and centerY follow the real size.
        canvasWidth = 176;
        canvasHeight = 208;
        
        resetGame();
        footGround.buildSinTables(this);
        screenHeight = getHeight();
        footGround.EncodingChange(this, 0);
        stateSwitcher2 = 14;
        isInit = true;
      }
      catch (Exception e)
      {
        return;
      }
    }
    football.paused = true;
  }
  
  /**
   * Leaving the screen during a live match opens the pause menu and freezes the clock. currentTime
   * keeps prevTime at that moment, and resuming through keyPressed adds the gap to saveTime;
   * paused at prevTime 60000 and resumed when it reads 64000 adds 4000 ms, so the clock picks up
   * at 60000 again.
   */
  protected void hideNotify()
  {
    if ((stateSwitcher2 == 3) && 
      (paused == 0))
    {
      paused = 1;
      currentTime = prevTime;
    }
  }
  
  /**
   * Drops the references to every loaded image so their memory can be reclaimed, then requests a
   * garbage collection; it also clears football.paused, which showNotify sets.
   */
  public void releaseImages()
  {
    football.paused = false;
    bgLogo = null;
    bgField = null;
    wallImage = null;
    clearImages(buttonImages);
    selectorImage = null;
    kickoffImage = null;
    shadowImage = null;
    textboxImage = null;
    titleImage = null;
    clearImages(kitImages);
    clearImages(faceImages);
    playerSprites = null;
    clearImages(menuImages);
    clearImages(teamImages);
    System.gc();
  }
  
  public void clearImages(Image[] img)
  {
    for (int i = 0; i < img.length; i++) {
      img[i] = null;
    }
  }
  
  /**
   * Puts all ten players, the ball and the match counters back to their kickoff state. Players 0–4
   * read their starting spots from data.defaultValues[170..174] for X and [175..179] for Y and
   * face 180; players 5–9 face 0 and take the same spots mirrored through the point (168, 265) px.
   * Speeds, move delays and turn rates are rebuilt from the base tables plus each side's bonus
   * fields, so a changed bonus takes effect here.
   */
  public void resetGame()
  {
    loadSounds();
    for (int i = 0; i < 10; i++)
    {
      animCounter[i] = 0;
      stamina[i] = 0;
      role[i] = 0;
      if (i < 5)
      {
        direction[i] = 180;
        posX[i] = data.defaultValues[(i + 170)];
        posY[i] = data.defaultValues[(i + 175)];
        targetX[i] = posX[i];
        targetY[i] = posY[i];
        // Players 3 and 4, and 8 and 9 below, get role 1, which selects the attacking holder
        // branch in updateAI; players 1 and 2 keep role 0.
        if (i >= 3) {
          role[i] = 1;
        }
        speed[i] = (baseSpeed[i] + homeSpeedBonus);
        delayBase[i] = (defaultDelay[i] + homeDelayBonus);
        turnSpeed[i] = (baseTurnSpeed[i] + homeTurnBonus);
        moveDelay[i] = delayBase[i];
      }
      else
      {
        direction[i] = 0;
        // Mirroring computes 86016 - d. For i = 5 the X source is entry 170 and the Y source i +
        // 170 = 175 is player 0's Y entry, so player 5 mirrors player 0; for example d = 30720
        // (120 px) gives 55296 (216 px).
        posX[i] = (43008 - (data.defaultValues[(i - 5 + 170)] - 43008));
        posY[i] = (67840 - (data.defaultValues[(i + 170)] - 67840));
        targetX[i] = posX[i];
        targetY[i] = posY[i];
        turnSpeed[i] = (baseTurnSpeed[i] + awayTurnBonus);
        if (i >= 8) {
          role[i] = 1;
        }
        speed[i] = (baseSpeed[i] + awaySpeedBonus);
        delayBase[i] = (defaultDelay[i] + awayDelayBonus);
        moveDelay[i] = delayBase[i];
      }
    }
    objectType[10] = 1;
    posX[10] = 43008;
    posY[10] = 67840;
    direction[10] = 0;
    stamina[10] = 0;
    // The kickoff image starts at y 210, just below the 208-pixel screen, and drawBanner slides it
    // up from there.
    menuY = 210;
    selectedPlayer = -1;
    defenderIndex = -1;
    attackerIndex = -1;
    passTarget = -1;
    secondTarget = -1;
    awayShift = 0;
    homeShift = 0;
    // With 800, role-1 holders dribble until posY >> 7 reaches 800, which is 400 px.
    ballDistance = 800;
    modelSpin = 0;
    spinY = 0;
    spinZ = 0;
    scoreHome = 0;
    scoreAway = 0;
    homeShots = 0;
    awayShots = 0;
    homeTackles = 0;
    awayTackles = 0;
    homePasses = 0;
    awayPasses = 0;
    restartState = 0;
    replayFrame = 0;
    cameraX = -16128;
    cameraY = 0;
    goalKickFlag = 0;
    // The countdown starts at 80 frames, during which updateCamera holds the AI and the ball stays
    // hidden.
    kickoffTimer = 80;
    kickoffSide = 0;
    fullTimeCounter = 0;
    half_time = 0L;
    injuryTime = 0;
    homeSpeedBonus = 3;
    matchOver = 0;
    // Builds the ball's flat triangle list once, unscaled; drawPolygonModel rotates and projects
    // this list every frame.
    ballVertices = transformVertices(GameData.poly_ground_vertices, GameData.poly_ground_faces, 1, 1, 1);
    tableOffset = 0;
  }
  
  /**
   * Creates six sound slots and fills only 0–4. An exception aborts the filling and is swallowed,
   * leaving the later slots null; playSound catches the error that a null slot then raises.
   */
  private void loadSounds()
  {
    touch = new Sound[6];
    try
    {
      if (1 == 0)
      {
        touch[0] = new Sound(GameData.kickSound, 1);
        touch[0].init(GameData.kickSound, 1);
        touch[1] = new Sound(GameData.passSound, 1);
        touch[1].init(GameData.passSound, 1);
        touch[2] = new Sound(GameData.tackleSound, 1);
        touch[2].init(GameData.tackleSound, 1);
        touch[3] = new Sound(GameData.goalSound, 1);
        touch[3].init(GameData.goalSound, 1);
        touch[4] = new Sound(GameData.cheerSound, 1);
        touch[4].init(GameData.cheerSound, 1);
      }
      else
      {
        touch[0] = new Sound(GameData.kickSound, 1);
        touch[0].init(GameData.kickSound, 1);
        touch[1] = new Sound(GameData.passSound, 1);
        touch[1].init(GameData.passSound, 1);
        touch[2] = new Sound(GameData.passSound, 1);
        touch[2].init(GameData.passSound, 1);
        touch[3] = new Sound(GameData.passSound, 1);
        touch[3].init(GameData.passSound, 1);
        touch[4] = new Sound(GameData.cheerSound, 1);
        touch[4].init(GameData.cheerSound, 1);
      }
    }
    catch (Exception e) {}
  }
  
  synchronized void startThread()
  {
    game = new Thread(this);
    game.start();
  }
  
  /**
   * Calls loop until running is cleared; an exception thrown out of loop ends the thread without
   * any message.
   */
  public void run()
  {
    Thread.currentThread();
    try
    {
      while (running) {
        loop();
      }
    }
    catch (Exception e) {}
  }
  
  /**
   * One frame: request a repaint of the 176 by 208 area, count the frame in applyFrame, then sleep
   * 40 ms unless on screen 0, which holds play to at most about 25 frames a second. repaint only
   * queues the paint, so totalTime1 and totalTime2 bracket the request, not the drawing.
   */
  public void loop()
  {
    totalTime1 = System.currentTimeMillis();
    repaint(0, 0, canvasWidth, canvasHeight);
    applyFrame += 1;
    totalTime2 = System.currentTimeMillis();
    if (stateSwitcher2 != 0) {
      try
      {
        Thread.sleep(40L);
      }
      catch (Exception e) {}
    }
    // Backup for hideNotify: a live match that lost the screen without that callback is paused,
    // and its clock frozen, in the same way.
    if ((!isShown()) && (stateSwitcher2 == 3) && 
      (paused == 0))
    {
      paused = 1;
      currentTime = prevTime;
    }
  }
  
  public void paint(Graphics g)
  {
    if (isInit)
    {
      // prevTime is wall time minus all completed pauses; the match clock, the keeper deadline and
      // the final banner all compare against it.
      prevTime = (System.currentTimeMillis() - saveTime);
      if (paused == 0)
      {
        renderer.render(this, g);
      }
      else if (stateSwitcher2 == 12)
      {
        drawOptions(g);
      }
      else
      {
        drawMenu(g);
      }
    }
    // Releases the menu latch once no key is held, even while the game is not yet initialised.
    if (lastKeyState == 0) {
      notPressed = 0;
    }
  }
  
  /**
   * Pause menu: the three entries displayMessage[49..51] sit at y 90, 106 and 122 with the caret
   * row highlighted. The caret moves one row per press of up (bit 4) or down (bit 8) and stops at
   * rows 0 and 2; keyPressed acts on the chosen row.
   */
  private void drawMenu(Graphics g)
  {
    g.setFont(Font.getFont(64, 1, 8));
    g.setColor(8421504);
    g.fillRect(20, 46, 135, 104);
    g.setColor(8388608);
    g.fillRect(22, 48, 131, 100);
    
    drawShadowedString(g, displayMessage[0], 72, 16777215);
    
    for (int i = 0; i < 3; i++) {
      if (pauseCaret == i) {
        drawShadowedString(g, displayMessage[(49 + i)], 90 + 16 * i, 16777088);
      } else {
        drawShadowedString(g, displayMessage[(49 + i)], 90 + 16 * i, 6316032);
      }
    }
    Font f = g.getFont();
    g.setColor(0);
    g.fillRect(3, canvasHeight - 14, f.stringWidth(displayMessage[143]) + 2, 14);
    drawString(g, displayMessage[143], 4, canvasHeight - 12, 16777215);
    
    if (notPressed == 0)
    {
      notPressed = 1;
      if ((currentKeyState == 4) && (pauseCaret > 0)) {
        pauseCaret -= 1;
      } else if ((currentKeyState == 8) && (pauseCaret < 2)) {
        pauseCaret += 1;
      }
    }
    if (lastKeyState == 0)
    {
      notPressed = 0;
    }
  }
  
  /**
   * Options screen for the control scheme. Rows 0–1 belong to option 0 and rows 2–3 to option 1
   * through i >> 1, so both lines of the current choice are drawn white.
   */
  public void drawOptions(Graphics g)
  {
    g.setFont(Font.getFont(64, 1, 8));
    g.setColor(8421504);
    g.fillRect(20, 46, 135, 104);
    g.setColor(8388608);
    g.fillRect(22, 48, 131, 100);
    
    drawShadowedString(g, displayMessage[52], 50, 16777215);
    
    for (int i = 0; i < 4; i++) {
      if (stateSwitcher3 == i >> 1) {
        drawShadowedString(g, displayMessage[(53 + i)], 68 + i * 20, 16777215);
      } else {
        drawShadowedString(g, displayMessage[(53 + i)], 68 + i * 20, 6316128);
      }
    }
    drawString(g, displayMessage[143], 4, canvasHeight - 12, 16777215);
    
    if (notPressed == 0)
    {
      // Left soft key (-6) or select (-5) leaves the options: back to the match screen 3 when
      // opened from the pause menu, otherwise screen 2.
      if ((lastKeyState == -6) || (lastKeyState == -5))
      {
        notPressed = 1;
        if (paused == 1) {
          stateSwitcher2 = 3;
        } else {
          stateSwitcher2 = 2;
        }
      }
      // Down and up both step through the two schemes and wrap, 1 to 0 and 0 to 1.
      if ((currentKeyState & 0x8) == 8)
      {
        notPressed = 1;
        stateSwitcher3 += 1;
        if (stateSwitcher3 >= 2) {
          stateSwitcher3 = 0;
        }
      }
      if ((currentKeyState & 0x4) == 4)
      {
        notPressed = 1;
        stateSwitcher3 -= 1;
        if (stateSwitcher3 < 0) {
          stateSwitcher3 = 1;
        }
      }
    }
    if (lastKeyState == 0)
    {
      notPressed = 0;
    }
    System.out.println("Control Type = " + stateSwitcher3);
  }
  
  /**
   * Steps the intro each time its deadline passes. stateSwitcher walks states and times together:
   * entries 1–4 show screen 1 for 5 s each, entry 5 starts a 20 s demo match against team 3, and
   * after entry 5 it wraps back to 1 and drops any held key. For example, going from 4 to 5 sets
   * stateSwitcher2 to 3, calls resetGame and sets the next deadline to now + 20000.
   */
  public void updateIntro(Graphics g)
  {
    int[] states = { 1, 1, 1, 1, 1, 3 };
    int[] times = { 0, 5000, 5000, 5000, 5000, 20000 };
    if (startTime2 < System.currentTimeMillis())
    {
      stateSwitcher++;
      if (stateSwitcher >= states.length)
      {
        stateSwitcher = 1;
        lastKeyState = 0;
      }
      stateSwitcher2 = states[stateSwitcher];
      if (stateSwitcher2 == 3)
      {
        resetGame();
        opponent = 3;
        demoMode = 1;
      }
      startTime2 = (System.currentTimeMillis() + times[stateSwitcher]);
    }
  }
  
  /**
   * Tiles wallImage in a 2 by 2 block at 88- and 104-pixel steps and repeats the block 176 px to
   * the right, then scrolls left one pixel per call. When wallShift reaches -176, adding 176 puts
   * the second copy exactly where the first began, so the loop shows no seam.
   */
  public void drawScrollingBackground(Graphics g)
  {
    g.drawImage(wallImage, wallShift, 0, 0);
    g.drawImage(wallImage, wallShift + 88, 0, 0);
    g.drawImage(wallImage, wallShift, 104, 0);
    g.drawImage(wallImage, wallShift + 88, 104, 0);
    
    g.drawImage(wallImage, wallShift + 176, 0, 0);
    g.drawImage(wallImage, wallShift + 88 + 176, 0, 0);
    g.drawImage(wallImage, wallShift + 176, 104, 0);
    g.drawImage(wallImage, wallShift + 88 + 176, 104, 0);
    
    wallShift -= 1;
    if (wallShift <= -176) {
      wallShift += 176;
    }
  }
  
  /**
   * Leaves the match or demo for the intro: screen 1, intro entry 1, demo off, and the next intro
   * step 10 s away. notPressed = 1 stops the key that caused this from also acting on the next
   * screen.
   */
  public void resetMatch()
  {
    introX = 51200;
    introY = 120;
    introSpeed = 0;
    introOffset = -40;
    introStep = 0;
    stateSwitcher2 = 1;
    notPressed = 1;
    stateSwitcher = 1;
    demoMode = 0;
    startTime2 = (System.currentTimeMillis() + 10000L);
  }
  
  /**
   * Clears the league: counters are zeroed, teamsIndex is set to 0–7 in order, and table is marked
   * 1 on the diagonal and in column 0, with every other cell 0. Team 0's row is therefore open to
   * teams 1–7, which scheduleFixtures uses to pick its next opponent.
   */
  public void resetTable()
  {
    for (int team = 0; team < 8; team++)
    {
      teamsPlayed[team] = 0;
      teamsWon[team] = 0;
      teamsLost[team] = 0;
      teamsPoints[team] = 0;
      teamsIndex[team] = team;
      for (int i = 0; i < 8; i++) {
        if ((team != i) && (i != 0)) {
          table[team][i] = 0;
        } else {
          table[team][i] = 1;
        }
      }
    }
    secondLeg = 0;
  }
  
  /**
   * Sets up one league round: every team's played count goes up, team 0 is given its next
   * opponent, and the other six teams are paired and given simulated results.
   */
  public void scheduleFixtures()
  {
    int my = 0;
    for (int team = 0; team < 8; team++) {
      teamsPlayed[team] += 1;
    }
    // The scan runs in index order, so across a leg team 0 meets teams 1 to 7 in turn; both table
    // cells are marked so the pair is not chosen again.
    for (int i = 1; i < 8; i++) {
      if (table[0][i] == 0)
      {
        opponent = i;
        table[0][i] = 1;
        table[i][0] = 1;
        break;
      }
    }
    opponentName = teamNames[opponent];
    
    int my2 = 0;
    
    // each remaining team gets at most one new opponent per round
    for (int team = 1; team < 8; team++) {
      for (int i = 1; i < 8; i++) {
        if ((team != i) && (team != opponent) && (i != opponent) && (table[team][i] != 1))
        {
          // A candidate pair is dropped if either team already appears among the first my2 entries
          // of fixtures; the array is not cleared between rounds, so only entries below my2 count.
          int duplicate = 0;
          for (int x = 0; x < my2; x += 2) {
            if ((team == fixtures[x]) || (team == fixtures[(x + 1)]) || (i == fixtures[x]) || (i == fixtures[(x + 1)])) {
              duplicate = 1;
            }
          }
          if (duplicate != 1)
          {
            fixtures[my2] = team;
            fixtures[(my2 + 1)] = i;
            table[team][i] = 1;
            table[i][team] = 1;
            my2 += 2;
            break;
          }
        }
      }
      if (my2 == 8) {
        break;
      }
    }
    // Simulated results for the pairs in fixtures[0..5]: the lower team index always wins and
    // takes 3 points. For example, pair (5, 2) gives team 2 a win and 3 points and team 5 a loss;
    // a draw cannot occur because the two indices always differ.
    for (int i = 0; i < 6; i += 2) {
      if (fixtures[i] < fixtures[(i + 1)])
      {
        teamsWon[fixtures[i]] += 1;
        teamsPoints[fixtures[i]] += 3;
        teamsLost[fixtures[(i + 1)]] += 1;
      }
      else
      {
        teamsWon[fixtures[(i + 1)]] += 1;
        teamsPoints[fixtures[(i + 1)]] += 3;
        teamsLost[fixtures[i]] += 1;
      }
    }
  }
  
  /**
   * Bubble sort of teamsIndex by points, highest first: eight passes of seven neighbour swaps are
   * enough for eight entries. The comparison is strict, so tied teams keep ascending index order.
   */
  public void sortStandings()
  {
    for (int i = 0; i < 8; i++) {
      teamsIndex[i] = i;
    }
    for (int all = 0; all < 8; all++) {
      for (int i = 0; i < 7; i++)
      {
        if (teamsPoints[teamsIndex[i]] < teamsPoints[teamsIndex[(i + 1)]])
        {
          int oldPos = teamsIndex[i];
          teamsIndex[i] = teamsIndex[(i + 1)];
          teamsIndex[(i + 1)] = oldPos;
        }
      }
    }
  }
  
  /**
   * Draws the HUD and also ends the match: it runs the countdown, scores the result once, updates
   * the league, and shows the full-time and final banners.
   */
  public void drawScoreboard(Graphics g)
  {
    g.setFont(Font.getFont(64, 0, 8));
    // Power bar for a user holder: the outline is 32 px wide and the fill is kickPower × 2, drawn
    // only on frames where the charge key added power; kickPower 9 fills 18 px.
    if ((selectedPlayer >= 0) && (selectedPlayer == attackerIndex))
    {
      g.setColor(16776960);
      g.drawRect(136, 189, 32, 6);
      if (charging > 0) {
        g.fillRect(136, 189, kickPower[selectedPlayer] << 1, 6);
      }
    }
    g.setColor(16777215);
    g.fillRect(9, 189, 22, 12);
    if (half_time != 0L)
    {
      // timeLeft is frozen while paused because prevTime keeps running until the pause ends and
      // saveTime catches up.
      if (paused == 0) {
        timeLeft = ((half_time - prevTime) / 1000L);
      }
      if (timeLeft < 0L) {
        timeLeft = 0L;
      }
      if ((int)timeLeft == 0)
      {
        // The first frame at 0:00 scores the match once: a draw gives each side 1 point, a win
        // gives 3 points plus the win and loss counters.
        if (fullTimeCounter == 0)
        {
          fullTimeCounter = 1;
          if (scoreHome == scoreAway)
          {
            teamsPoints[0] += 1;
            teamsPoints[opponent] += 1;
          }
          else if (scoreHome > scoreAway)
          {
            teamsPoints[0] += 3;
            teamsWon[0] += 1;
            teamsLost[opponent] += 1;
          }
          else
          {
            teamsPoints[opponent] += 3;
            teamsWon[opponent] += 1;
            teamsLost[0] += 1;
          }
        }
        else
        {
          // Later frames keep control away from both sides and count up to 200 before leaving the
          // match screen.
          attackerIndex = -1;
          selectedPlayer = -1;
          fullTimeCounter += 1;
          if (fullTimeCounter > 200)
          {
            // In a league match, sort the table; after round 7, re-mark table exactly as
            // resetTable does, keeping the points, and open the second leg. After round 14 of the
            // second leg, go to screen 6 with a 5 s final banner; otherwise go to screen 4.
            if (friendlyMatch == 0)
            {
              matchOver = 1;
              sortStandings();
              if (teamsPlayed[0] == 7)
              {
                for (int team = 0; team < 8; team++) {
                  for (int i = 0; i < 8; i++) {
                    if ((team != i) && (i != 0)) {
                      table[team][i] = 0;
                    } else {
                      table[team][i] = 1;
                    }
                  }
                }
                secondLeg = 1;
              }
              if ((teamsPlayed[0] == 14) && (secondLeg == 1))
              {
                stateSwitcher2 = 6;
                finalBannerEnd = (prevTime + 5000L);
              }
              else
              {
                stateSwitcher2 = 4;
              }
              for (int team = 0; team < 8; team++) {
                if ((teamsIndex[team] == 0) && (team > 12)) {
                  tableOffset = -96;
                }
              }
            }
            else
            {
              // Friendly matches leave the table untouched and go straight back to the intro.
              resetMatch();
            }
          }
        }
      }
      // Minutes and zero-padded seconds: timeLeft 125 gives sec 5 and "2:05".
      int sec = (int)timeLeft - (int)(timeLeft / 60L) * 60;
      if (sec >= 10) {
        drawString(g, timeLeft / 60L + ":" + sec, 10, 190, 0);
      } else {
        drawString(g, timeLeft / 60L + ":0" + sec, 10, 190, 0);
      }
    }
    else
    {
      // Before the first whistle half_time is 0, so the full five minutes are shown.
      drawString(g, "5:00", 10, 190, 0);
    }
    // Final banner while its end time lies ahead; in the second leg the two team names swap rows.
    if (finalBannerEnd > prevTime)
    {
      DirectUtils.getDirectGraphics(g);
      g.setFont(Font.getFont(64, 1, 0));
      
      g.setColor(16711680);
      g.fillRect(10, 40, 156, 100);
      
      drawShadowedString(g, displayMessage[20], 44, 16777215);
      drawShadowedString(g, displayMessage[22], 90, 16776960);
      if (secondLeg == 0)
      {
        drawShadowedString(g, displayMessage[(37 + teamIds[0])], 70, 16777215);
        drawShadowedString(g, displayMessage[(37 + teamIds[opponent])], 110, 16777215);
      }
      else
      {
        drawShadowedString(g, displayMessage[(37 + teamIds[0])], 110, 16777215);
        drawShadowedString(g, displayMessage[(37 + teamIds[opponent])], 70, 16777215);
      }
    }
    // Full-time panel: three nested rectangles, the title and both score lines; in the second leg
    // team 0 is listed on the lower line.
    if (fullTimeCounter > 0)
    {
      g.setFont(Font.getFont(64, 1, 0));
      g.setColor(16777215);g.fillRect(20, 40, 136, 100);
      g.setColor(16744576);g.fillRect(22, 42, 132, 96);
      g.setColor(16711680);g.fillRect(24, 44, 128, 92);
      
      drawShadowedString(g, displayMessage[21], 50, 16777215);
      if (secondLeg == 0)
      {
        drawShadowedString(g, "" + scoreHome, 138, 78, 16777215);
        drawShadowedString(g, "" + scoreAway, 138, 108, 16777215);
      }
      else
      {
        drawShadowedString(g, "" + scoreHome, 138, 108, 16777215);
        drawShadowedString(g, "" + scoreAway, 138, 78, 16777215);
      }
      g.setFont(Font.getFont(64, 1, 0));
      if (secondLeg == 0)
      {
        drawShadowedString(g, displayMessage[(37 + teamIds[0])], 26, 80, 16776960);
        drawShadowedString(g, displayMessage[(37 + teamIds[opponent])], 26, 110, 16776960);
      }
      else
      {
        drawShadowedString(g, displayMessage[(37 + teamIds[0])], 26, 110, 16776960);
        drawShadowedString(g, displayMessage[(37 + teamIds[opponent])], 26, 80, 16776960);
      }
    }
    else
    {
      // Score lines at the top left during play: team 0 first in the first leg and second in the
      // second leg.
      g.setFont(Font.getFont(64, 0, 8));
      if (secondLeg == 0)
      {
        drawShadowedString(g, displayMessage[(37 + teamIds[0])], 5, 4, 16776960);
        drawShadowedString(g, scoreHome + " ", 75, 4, 16776960);
        drawShadowedString(g, displayMessage[(37 + teamIds[opponent])], 5, 17, 16776960);
        drawShadowedString(g, scoreAway + " ", 75, 17, 16776960);
      }
      else
      {
        drawShadowedString(g, displayMessage[(37 + teamIds[opponent])], 5, 4, 16776960);
        drawShadowedString(g, scoreAway + " ", 75, 4, 16776960);
        drawShadowedString(g, displayMessage[(37 + teamIds[0])], 5, 17, 16776960);
        drawShadowedString(g, scoreHome + " ", 75, 17, 16776960);
      }
    }
    // The banner is drawn last so that it appears above the scoreboard.
    drawBanner(g);
  }
  
  /**
   * Marks the selected player with selectorImage, drawn 16 px up and left of the player's pixel
   * position so that it centres on the player.
   */
  public void drawSelector(Graphics g)
  {
    int centerofball = 0;
    int[] myNiceY = { 0, 1, 2, 3, 4, 3, 2, 1 };
    int[] screen_scrollx = { 0, -16, -16, -25, -16, -16, 0 };
    int[] screen_scrolly = { 0, 0, -6, 3, 12, 6, 6 };
    int tempXBall = 0;
    int tempYBall = 0;
    int tempx = 0;
    int tempy = 0;
    int j = 0;
    int k = 0;
    if (selectedPlayer < 0) {
      return;
    }
    // The addition binds before the shift, so the camera offset is applied in fixed point and the
    // sum is then turned into pixels.
    int tempX = posX[selectedPlayer] + cameraX >> 8;
    int tempY = posY[selectedPlayer] + cameraY >> 8;
    // A player who is off screen gets the marker pinned just past the nearest edge, and
    // selectorBlink is zeroed so the marker shows steadily there.
    if (tempX - 16 > canvasWidth - 4)
    {
      tempX = canvasWidth + 10;
      selectorBlink = 0;
    }
    else if (tempX - 16 < -14)
    {
      tempX = -12;
      selectorBlink = 0;
    }
    if (tempY - 16 > canvasHeight - 12)
    {
      tempY = canvasHeight + 10;
      selectorBlink = 0;
    }
    else if (tempY - 16 < -8)
    {
      tempY = -4;
      selectorBlink = 0;
    }
    // While selectorBlink is nonzero the marker appears only on odd frames as the count runs down
    // to 0.
    if (selectorBlink == 0)
    {
      g.drawImage(selectorImage, tempX - 16, tempY - 16, 0);
    }
    else
    {
      selectorBlink -= 1;
      if ((applyFrame & 0x1) == 1) {
        g.drawImage(selectorImage, tempX - 16, tempY - 16, 0);
      }
    }
  }
  
  /**
   * Turns the key state into actions for selectedPlayer: movement and facing, tackles, passes,
   * charged shots, and the keeper's hold and release, all through state, direction and kickPower.
   */
  public void handleInput()
  {
    int moving = 0;
    int target = 0;
    // charging is cleared every call and set again only on a frame where the charge key raised
    // kickPower.
    charging = 0;
    if (selectedPlayer < 0) {
      return;
    }
    // After a kickoff with kickoffLock set, input is ignored until someone has the ball.
    if ((kickoffLock == 1) && (attackerIndex == -1)) {
      return;
    }
    // In the demo the keys are faked: the first 8 of every 16 frames hold lastKeyState at -6, and
    // the other 8 set only the up bit.
    if (demoMode > 0)
    {
      lastKeyState = 0;
      currentKeyState = 0;
      if ((applyFrame & 0xF) < 8) {
        lastKeyState = -6;
      } else {
        currentKeyState = 4;
      }
    }
    // the keeper holding the ball too long near goal hands it over
    if ((attackerIndex != 5) && (!isBallAway())) {
      startTime = 0L;
    } else if (startTime == 0L) {
      // Arms a 10 s deadline on the match clock on the first frame the condition holds; the branch
      // above disarms it as soon as player 5 does not hold the ball and the ball is not near (169,
      // 502) px.
      startTime = (prevTime + 10000L);
    } else if (prevTime > startTime)
    {
      // When the deadline passes, player 5 takes the ball where it lies and faces 0, and
      // lastKeyState is forced to the action key 53 so the pass branch below can fire in this same
      // call.
      startTime = 0L;
      attackerIndex = 5;
      selectedPlayer = 5;
      direction[5] = 0;
      lastKeyState = keyCodes[keyMap[8]];
      posX[5] = posX[10];
      posY[5] = posY[10];
    }
    if (holdTimer > 0) {
      holdTimer -= 1;
    }
    if (firstTouchTimer > 0) {
      firstTouchTimer -= 1;
    }
    // Steering runs only while idle, moving or in state 7; a tackle, kick or dive keeps its
    // heading.
    if ((state[selectedPlayer] == 0) || (state[selectedPlayer] == 1) || (state[selectedPlayer] == 7))
    {
      // Keys 4, 6, 2, 8, 1, 3, 7, 9 (keyMap slots 0–7) map to these headings, so up is 0 and the
      // angle grows clockwise: right 90, down 180, left 270.
      int[] walkingDirections = { 270, 90, 0, 180, 315, 45, 225, 135 };
      for (int y = 0; y < 8; y++) {
        if ((lastKeyState != keyCodes[keyMap[8]]) && (lastKeyState == keyCodes[keyMap[y]]) && (stateSwitcher3 == 1))
        {
          direction[selectedPlayer] = walkingDirections[y];
          moving = 1;
        }
      }
      System.out.println("controltype = " + stateSwitcher3);
      System.out.println("move = " + moving);
      // Scheme 0: left and right rotate 20° per frame, wrapped into 0–359 (10 - 20 = -10 becomes
      // 350), and up runs along the current heading.
      if ((stateSwitcher3 == 0) && (moving == 0))
      {
        if ((currentKeyState & 0x1) == 1)
        {
          direction[selectedPlayer] -= 20;
          if (direction[selectedPlayer] < 0) {
            direction[selectedPlayer] += 360;
          }
        }
        else if ((currentKeyState & 0x2) == 2)
        {
          direction[selectedPlayer] += 20;
          if (direction[selectedPlayer] >= 360) {
            direction[selectedPlayer] -= 360;
          }
        }
        if ((currentKeyState & 0x4) == 4) {
          moving = 1;
        }
      }
      else
      {
        // In scheme 1, or once a keypad heading is chosen, the arrow bits turn the player
        // gradually through turnPlayerTowards in the priority right, left, up, down; that call
        // also costs stamina and, for the holder, ballControl.
        if ((currentKeyState & 0x2) == 2)
        {
          turnPlayerTowards(selectedPlayer, 90);
          moving = 1;moveSideways(6);
        }
        else if ((currentKeyState & 0x1) == 1)
        {
          turnPlayerTowards(selectedPlayer, 270);
          moving = 1;moveSideways(-6);
        }
        else if ((currentKeyState & 0x4) == 4)
        {
          turnPlayerTowards(selectedPlayer, 0);
          moving = 1;
        }
        else if ((currentKeyState & 0x8) == 8)
        {
          turnPlayerTowards(selectedPlayer, 180);
          moving = 1;
        }
      }
      // State 7 is kept through movement; any other steerable state becomes moving or idle to
      // match the keys.
      if (state[selectedPlayer] != 7)
      {
        if (moving == 1) {
          state[selectedPlayer] = 1;
        } else {
          state[selectedPlayer] = 0;
        }
      }
    }
    // The action key (5 or select) while not holding the ball starts one tackle per press. Player
    // 5 goes to state 5 with its stamina raised to at least 2 and then by 2 more (0 becomes 4, 3
    // becomes 5); others go to state 2, which releasing the key turns back into moving.
    if (((lastKeyState == keyCodes[keyMap[8]]) || (lastKeyState == -5)) && ((state[selectedPlayer] == 1) || ((state[selectedPlayer] == 0) && (stamina[selectedPlayer] > 0))) && (tacklePressed == 0) && (selectedPlayer != attackerIndex))
    {
      if (selectedPlayer == 5)
      {
        setPlayerState(selectedPlayer, 5);
        if (stamina[selectedPlayer] < 2) {
          stamina[selectedPlayer] = 2;
        }
        stamina[selectedPlayer] += 2;
      }
      else
      {
        setPlayerState(selectedPlayer, 2);
      }
      tacklePressed = 1;
    }
    // The action key while holding the ball passes. findNearestDefender picks the closest of
    // players 6–9 within 45° of the heading, and the ball is aimed at that player's formation
    // target rather than its current spot; passTarget then keeps the receiver idle. The power is 5
    // for an outfield pass to someone, and 8 from the keeper or when nobody is in the cone.
    if (((lastKeyState == keyCodes[keyMap[8]]) || (lastKeyState == -5)) && (selectedPlayer == attackerIndex) && (state[selectedPlayer] != 5))
    {
      target = findNearestDefender(45);
      if (target > 0)
      {
        direction[10] = angleBetweenPoints(posX[selectedPlayer], posY[selectedPlayer], targetX[target], targetY[target]);
        
        passTarget = target;
      }
      if ((selectedPlayer != 5) && (target != 0)) {
        kickPower[selectedPlayer] = 5;
      } else {
        kickPower[selectedPlayer] = 8;
      }
      setPlayerState(selectedPlayer, 3);
    }
    // With no key held, the tackle latch resets and a tackle in progress returns to moving.
    if (lastKeyState == 0)
    {
      tacklePressed = 0;
      if (state[selectedPlayer] == 2) {
        state[selectedPlayer] = 1;
      }
    }
    // Charge key (*): the keeper (5) goes into state 6 unless it is already in state 7 or kicking.
    if (lastKeyState == keyCodes[keyMap[9]])
    {
      if ((selectedPlayer == 5) && (state[selectedPlayer] != 7) && (state[selectedPlayer] != 3)) {
        setPlayerState(selectedPlayer, 6);
      }
      if (selectedPlayer == attackerIndex) {
        // Within four frames of receiving, * fires a first-time shot at power 6 with shotBoost 8.
        // Otherwise power grows by 3 per frame and fires by itself once it reaches 14: 0, 3, 6, 9,
        // 12, 15, so five held frames reach 15 and the sixth fires.
        if ((firstTouchTimer > 0) && (selectedPlayer != 5))
        {
          kickPower[selectedPlayer] = 6;
          setPlayerState(selectedPlayer, 3);firstTouchTimer = 0;
          shotBoost = 8;
        }
        else if (kickPower[selectedPlayer] < 14)
        {
          kickPower[selectedPlayer] += 3;
          charging = 1;
        }
        else
        {
          playGoalSound();
          setPlayerState(selectedPlayer, 3);
        }
      }
    }
    else if (lastKeyState != keyCodes[keyMap[9]])
    {
      // Once * is no longer held, a keeper holding in state 6 moves on to state 7, any built-up
      // power is kicked, and a keeper in state 6 without the ball goes idle.
      if (selectedPlayer == attackerIndex)
      {
        if ((selectedPlayer == 5) && (state[selectedPlayer] == 6))
        {
          setPlayerState(selectedPlayer, 7);
        }
        else if (kickPower[selectedPlayer] > 0)
        {
          setPlayerState(selectedPlayer, 3);
        }
      }
      else if (state[selectedPlayer] == 6)
      {
        setPlayerState(selectedPlayer, 0);
      }
    }
    System.out.println("At the end of Allkeys :" + lastKeyState);
  }
  
  private void moveSideways(int offset) {}
  
  /**
   * Gives the ball to player. It clears the pass targets, sets firstTouchTimer to 4 and
   * ballControl to 100, and copies the player's heading to the ball. Players above 5 are refused
   * while the ball is within 78 px of (169, 25) px and no restart is running. Only receivers 5–9
   * become the selected player, and the previous selected player drops to idle. The receiver loses
   * a quarter of its speed (8 becomes 6), which checkTackle restores by adding a third when it
   * loses the ball (6 becomes 8).
   */
  public void selectPlayer(int player)
  {
    if ((player > 5) && (isBallNearGoal()) && (restartTimer == 0)) {
      return;
    }
    passReceiver = -1;
    passTarget = -1;
    secondTarget = -1;
    holdTime = 0;
    attackerIndex = player;
    firstTouchTimer = 4;
    lastOwner = player;
    ballState = 2;
    if ((selectedPlayer != attackerIndex) && (selectedPlayer >= 0)) {
      state[selectedPlayer] = 0;
    }
    if (player >= 5) {
      selectedPlayer = attackerIndex;
    }
    kickPower[player] = 0;
    speed[player] -= speed[player] / 4;
    direction[10] = direction[player];
    
    ballControl = 100;
  }
  
  /**
   * Sets up a restart: the ball goes to X 168 px with a Y chosen by penaltySide, nobody holds or
   * is selected, and height, bounce and stamina[10] are zeroed; restartTimer = 1 starts the count
   * that updateCamera advances and updateAI waits on.
   */
  private void prepareRestart()
  {
    restartTimer = 1;
    posX[10] = 43008;
    if (penaltySide == 1) {
      posY[10] = 897;
    } else {
      posY[10] = 168;
    }
    attackerIndex = -1;
    ballHeight = 0;
    ballState = 0;
    ballBounce = 0;
    selectedPlayer = -1;
    defenderIndex = -1;
    stamina[10] = 0;
  }
  
  /**
   * Centres the ball high (ballHeight 100) for a kickoff counted down over 100 frames. Players 0–4
   * get a speed bonus of 1, or 2 plus their lead when ahead, capped at 10; a 3–0 lead gives 5, so
   * speed becomes baseSpeed + 5.
   */
  private void setupKickoff()
  {
    kickoffTimer = 100;
    posX[10] = 43008;
    posY[10] = 67840;
    attackerIndex = -1;
    ballHeight = 100;
    ballState = 4;
    ballBounce = 0;
    selectedPlayer = -1;
    defenderIndex = -1;
    stamina[10] = 0;
    homeSpeedBonus = 1;
    if (scoreHome > scoreAway)
    {
      homeSpeedBonus = (2 + (scoreHome - scoreAway));
      if (homeSpeedBonus > 10) {
        homeSpeedBonus = 10;
      }
    }
    for (int x = 0; x < 5; x++) {
      speed[x] = (baseSpeed[x] + homeSpeedBonus);
    }
  }
  
  public void setBanner(int banner)
  {
    bannerState = banner;
    lastPressed = 0;
    bannerY = 6400;
    bannerStep = 0;
  }
  
  /**
   * Banner 1 slides kickoffImage up 12 px per frame from y 210 and holds, blinking, while
   * lastPressed is 10–30; the first ten moves bring it to y 90. Other banners blink their text on
   * four frames of every eight, with a one-pixel black shadow.
   */
  public void drawBanner(Graphics g)
  {
    if (bannerState > 0)
    {
      if (bannerState == 1)
      {
        if ((lastPressed >= 10) && (lastPressed <= 30))
        {
          if ((applyFrame & 0x3) < 2) {
            g.drawImage(kickoffImage, 38, menuY, 0);
          }
        }
        else
        {
          g.drawImage(kickoffImage, 38, menuY, 0);
          menuY -= 12;
        }
      }
      else if ((applyFrame & 0x7) < 4)
      {
        drawShadowedString(g, displayMessage[(69 + bannerState)], 51, 0);
        drawShadowedString(g, displayMessage[(69 + bannerState)], 50, 16777215);
      }
      // The step counter only advances while unpaused, so a paused banner neither moves on nor
      // triggers its action.
      if (paused > 0) {
        return;
      }
      lastPressed += 1;
      // Banners 1 and 3 start the kickoff at step 30 and banner 2 the restart at step 8; every
      // banner ends at step 50, which also resets menuY for the next slide.
      if (((bannerState == 1) || (bannerState == 3)) && (lastPressed == 30)) {
        setupKickoff();
      } else if ((bannerState == 2) && (lastPressed == 8)) {
        prepareRestart();
      }
      if (lastPressed == 50)
      {
        lastPressed = 0;
        bannerState = 0;
        menuY = 210;
      }
    }
  }
  
  /**
   * Changes the state and restarts its animation; setting the same state again leaves the
   * animation running, and a player in state 4 is never moved out of it here.
   */
  public void setPlayerState(int player, int newState)
  {
    if (state[player] == newState) {
      return;
    }
    if (state[player] == 4) {
      return;
    }
    state[player] = newState;
    animCounter[player] = 0;
    animFrame[player] = 0;
  }
  
  /**
   * True when the ball is within 78 px of the point (169, 502) px.
   */
  public boolean isBallAway()
  {
    if (distance(posX[10], posY[10], 43264, 128512) <= 78) {
      return true;
    }
    return false;
  }
  
  /**
   * True when the ball is within 78 px of the point (169, 25) px.
   */
  public boolean isBallNearGoal()
  {
    if (distance(posX[10], posY[10], 43264, 6400) <= 78) {
      return true;
    }
    return false;
  }
  
  /**
   * Steers one player toward its formation spot each frame. The spot comes from data.defaultValues
   * at an offset built from formation, last possession, tactic, kickoff and restart, with X at
   * player + offset and Y five entries later. While the current target differs from the new spot
   * on both axes, moveDelay keeps the old target for a few frames and the player turns toward it
   * gradually, so players react with a lag.
   */
  public void updatePlayer(int player, Graphics g)
  {
    int temp = formation * 10;
    boolean is_player_moving = false;
    int[] Y_positions = { 170, 170, 0 };
    int[] aiY_positions = { 170, 0, 170 };
    int[] aiYPositions = { 150, 160 };
    if (fullTimeCounter == 0)
    {
      // Pass receivers stand idle so the ball can reach them.
      if ((player == passTarget) || (player == secondTarget))
      {
        state[player] = 0;
        stamina[player] = 0;
        animCounter[player] = 0;
        return;
      }
      if (player < 5)
      {
        // formation × 10 picks the block of rows, and possession by players 0–4 moves it 60
        // entries on; tactic, kickoff and restart then override it. For example, formation 2 with
        // lastOwner 3 gives temp 80.
        if (lastOwner < 5) {
          temp += 60;
        }
        if (tactic == 2) {
          temp = 130;
        }
        if (tactic == 1) {
          temp = 140;
        }
        if (kickoffTimer > 0) {
          temp = Y_positions[kickoffSide];
        }
        if (restartTimer > 0) {
          temp = aiYPositions[(1 - penaltySide)];
        }
        int offset = temp + homeShift;
        if ((targetX[player] != data.defaultValues[(player + offset)]) && (targetY[player] != data.defaultValues[(player + offset + 5)]) && (moveDelay[player] != 0))
        {
          moveDelay[player] -= 1;is_player_moving = true;
        }
        else
        {
          targetX[player] = data.defaultValues[(player + offset)];
          targetY[player] = data.defaultValues[(player + offset + 5)];
          if (moveDelay[player] < 1) {
            moveDelay[player] = delayBase[player];
          }
        }
      }
      else
      {
        // Players 5–9 flip the block: a temp below 70 becomes 70 - temp, plus 60 if 5–9 had the
        // ball last; formation 2 gives 50, or 110 after a touch by 5–9.
        if (temp < 70)
        {
          temp = 70 - temp;
          if (lastOwner >= 5) {
            temp += 60;
          }
        }
        if (tactic == 2) {
          temp = 140;
        }
        if (tactic == 1) {
          temp = 130;
        }
        if (kickoffTimer > 0) {
          temp = aiY_positions[kickoffSide];
        }
        if (goalKickFlag > 0) {
          temp = 170;
        }
        if (restartTimer > 0) {
          temp = aiYPositions[penaltySide];
        }
        int offset = temp + awayShift;
        // Player p + 5 reads exactly the X and Y entries of player p in the same block and mirrors
        // them through 168 px and 265 px.
        if ((targetX[player] != 43008 - (data.defaultValues[(player + offset - 5)] - 43008)) && (targetY[player] != 67840 - (data.defaultValues[(player + offset)] - 67840)) && (moveDelay[player] != 0))
        {
          moveDelay[player] -= 1;is_player_moving = true;
        }
        else
        {
          targetX[player] = (43008 - (data.defaultValues[(player + offset - 5)] - 43008));
          
          targetY[player] = (67840 - (data.defaultValues[(player + offset)] - 67840));
          
          moveDelay[player] = delayBase[player];
        }
      }
    }
    else
    {
      // At full time everyone heads for (92, 264) px, and players already in the band y 250–280 px
      // head on to x -50 px.
      targetX[player] = 23552;
      targetY[player] = 67584;
      if ((posY[player] > 64000) && (posY[player] < 71680)) {
        targetX[player] = -12800;
      }
    }
    // An idle player that is a pixel or more off its target starts moving, except the selected
    // player, whom the keys drive.
    if (state[player] == 0)
    {
      if (((posX[player] >> 8 != targetX[player] >> 8) || (posY[player] >> 8 != targetY[player] >> 8)) && (player != selectedPlayer)) {
        state[player] = 1;
      }
    }
    else if (state[player] == 1)
    {
      playersMoving = true;
      // Arrival within 4 px snaps the player onto the target and resets it to idle.
      if (distance(posX[player], posY[player], targetX[player], targetY[player]) < 4)
      {
        posX[player] = targetX[player];
        posY[player] = targetY[player];
        
        state[player] = 0;
        stamina[player] = 0;
        animCounter[player] = 0;
      }
      else if (!is_player_moving)
      {
        direction[player] = angleBetweenPoints(posX[player], posY[player], targetX[player], targetY[player]);
      }
    }
    // During the delay the heading turns at turnSpeed instead of snapping, so changes of direction
    // look gradual.
    if (is_player_moving == true) {
      turnPlayerTowards(player, angleBetweenPoints(posX[player], posY[player], targetX[player], targetY[player]));
    }
  }
  
  /**
   * Pass target for the user side: the nearest of players 6–9, never the keeper 5 nor the selected
   * player, whose bearing lies within maxAngle of the selected player's heading and within 5000
   * px. Returns 0 when none qualifies, which callers treat as no target because 0 is never a
   * candidate.
   */
  private int findNearestDefender(int maxAngle)
  {
    int distance = 0;
    int playerIndex = 0;
    int prevDistance = 5000;
    int checked = 0;
    for (int i = 6; i < 10; i++) {
      if (i != selectedPlayer)
      {
        int dist = distance(posX[selectedPlayer], posY[selectedPlayer], posX[i], posY[i]);
        if ((angleDifference(direction[selectedPlayer], angleBetweenPoints(posX[selectedPlayer], posY[selectedPlayer], posX[i], posY[i])) < maxAngle) && (dist < prevDistance))
        {
          playerIndex = i;
          prevDistance = dist;
        }
      }
    }
    return playerIndex;
  }
  
  /**
   * Picks the player among 5–9, other than the holder, whose bearing from the ball is closest to
   * the ball's heading, among those within 350 px; returns -1 if there is none. The starting bound
   * of 400 exceeds any folded angle, so any player in range qualifies, and because isBallAway does
   * not depend on the player, a ball within 78 px of (169, 502) px always gives -1.
   */
  public int findOpenPlayer()
  {
    int distance = 0;
    int prevDistance = 400;
    int playerIndex = 0;
    int found = -1;
    for (int player = 5; player < 10; player++) {
      if (player != attackerIndex)
      {
        int diff = direction[10] - angleBetweenPoints(posX[10], posY[10], posX[player], posY[player]);
        if (diff <= -180) {
          diff = -360 - diff;
        } else if (diff >= 180) {
          diff = 360 - diff;
        }
        if (diff < 0) {
          diff = -diff;
        }
        if ((diff < prevDistance) && (distance(posX[10], posY[10], posX[player], posY[player]) < 350) && (!isBallAway()))
        {
          prevDistance = diff;
          found = player;
        }
      }
    }
    return found;
  }
  
  /**
   * Unsigned gap between two headings, from 0 to 180: 10 and 350 give -340, which folds to -20 and
   * is returned as 20.
   */
  private int angleDifference(int a1, int a2)
  {
    int angle = a1 - a2;
    if (angle <= -180) {
      angle = -360 - angle;
    } else if (angle >= 180) {
      angle = 360 - angle;
    }
    if (angle < 0) {
      angle = -angle;
    }
    return angle;
  }
  
  /**
   * Each call, ballControl recovers by one up to 100. Then the first player in index order who is
   * within 16 px of the ball, not in state 4 and not the holder, takes it if ballControl is below
   * 30. A holder at 100 asked to turn through 90° drops to 10 in that call and can be robbed until
   * it climbs back to 30.
   */
  public void checkTackle()
  {
    if (ballControl < 100) {
      ballControl += 1;
    }
    for (int i = 0; i < 10; i++) {
      if ((distance(posX[10], posY[10], posX[i], posY[i]) < 16) && (state[i] != 4) && (i != attackerIndex) && (ballControl < 30))
      {
        speed[attackerIndex] += speed[attackerIndex] / 3;
        
        selectPlayer(i);
        break;
      }
    }
  }
  
  /**
   * Draws the objects in index order, so higher indices overlap lower ones and the ball (index 10)
   * comes last.
   */
  public void drawPlayers(Graphics g)
  {
    int oldLoadedGoal = 0;
    int OrderedByDepth_Side = 0;
    int firstNumber = 0;
    int secondNumber = 0;
    for (int i = 0; i < 11; i++)
    {
      int index = i;
      
      int screenX_Side = cameraX + posX[index] >> 8;
      int screenY_Side = cameraY + posY[index] >> 8;
      int upDownSide = 30;
      int altHalf = upDownSide / 2;
      switch (objectType[index])
      {
      case 0: 
        {
          int flipped = 0;
          if ((screenY_Side >= 0) && (screenY_Side <= 400))
          {
            // Rounds the heading to the nearest of eight directions: 350 + 22 = 372, / 45 = 8, & 7
            // = 0.
            int angle = (direction[index] + 22) / 45 & 0x7;
            int newAngle = angle * 45;
            
            g.drawImage(shadowImage, screenX_Side, screenY_Side - altHalf, 0);
            // Clips to a 30 by 30 cell and shifts the sprite strip left by n × 30 px so that frame
            // n lands in the cell; frames run from 0 to 87 and larger indices are capped.
            g.setClip(screenX_Side - altHalf, screenY_Side - altHalf, upDownSide, upDownSide);
            // Moving players use their direction's block of eight frames plus the animation frame.
            if (state[index] == 1)
            {
              int n = angle * 8 + animFrame[index];
              if (n > 87) {
                n = 87;
              }
              g.drawImage(playerSprites, screenX_Side - altHalf - n * upDownSide, screenY_Side - altHalf, 0);
            }
            else if (state[index] == 0)
            {
              int n;
              // Idle players show frame 2 of their direction unless their stamina is nonzero, in
              // which case the animation frame is used; player 5 always shows frame 2.
              if ((stamina[index] != 0) && (index != 5)) {
                n = angle * 8 + animFrame[index];
              } else {
                n = angle * 8 + 2;
              }
              if (n > 87) {
                n = 87;
              }
              g.drawImage(playerSprites, screenX_Side - altHalf - n * upDownSide, screenY_Side - altHalf, 0);
            }
            else
            {
              // Other states index angle + animFrame, without the step of eight.
              int n = angle + animFrame[index];
              if (n > 87) {
                n = 87;
              }
              g.drawImage(playerSprites, screenX_Side - altHalf - n * upDownSide, screenY_Side - altHalf, 0);
            }
            if (state[index] != 4)
            {
              // Face overlay: a 10 by 10 window at (10, 11) in the cell, with the face image
              // holding one 10-pixel column per direction.
              g.setClip(screenX_Side - altHalf + 10, screenY_Side - altHalf + 11, 10, 10);
              if (index < 5) {
                if ((faceSwitcher[teamIds[opponent]] != faceSwitcher[teamIds[0]]) && (index != 0)) {
                  g.drawImage(faceImages[teamIds[opponent]], screenX_Side - altHalf + 10 - angle * 10, screenY_Side - altHalf + 11, 0);
                } else {
                  g.drawImage(faceImages[0], screenX_Side - altHalf + 10 - angle * 10, screenY_Side - altHalf + 11, 0);
                }
              } else if ((index == 5) && (state[index] != 5)) {
                g.drawImage(faceImages[0], screenX_Side - altHalf + 10 - angle * 10, screenY_Side - altHalf + 11, 0);
              } else if (teamIds[0] != 0) {
                g.drawImage(faceImages[teamIds[0]], screenX_Side - altHalf + 10 - angle * 10, screenY_Side - altHalf + 11, 0);
              }
              // Restores the full-screen clip for the next object.
              g.setClip(0, 0, canvasWidth, canvasHeight);
            }
            if (fullTimeCounter == 0) {}
          }
          break;
        }
      case 1: 
        if ((kickoffTimer <= 0) && (fullTimeCounter <= 0))
        {
          // The ball's disc grows with height: ballHeight 100 gives 90000 / 2500 = 36 px, 60 gives
          // 13, and 0 gives 7, which is raised to the minimum of 8.
          int size = 90000 / (12500 - ballHeight * 100);
          if (size < 8) {
            size = 8;
          }
          g.setColor(12632256);
          g.fillArc(screenX_Side - (size >> 1), screenY_Side - (size >> 1), size, size, 0, 360);
          g.setColor(16777215);
          g.fillArc(screenX_Side - (size >> 2), screenY_Side - (size >> 2), size >> 1, size >> 1, 0, 360);
          
          // The polygon ball is drawn over the two discs, using ballSpin for its spin and the
          // ball's heading as the rotation.
          drawPolygonModel(g, ballVertices, null, screenX_Side, screenY_Side, ballHeight, ballSpin, 0, direction[index]);
        }
        break;
      default: 
        break;
      }
    }
  }
  
  /**
   * Turns the player one step of turnSpeed toward degree along the shorter way round, snapping
   * onto degree when a step passes it. Returns true only when the player already faces degree (or
   * is in state 4) at the call, so callers act on the call after alignment. A turn wider than 20°
   * costs 2 stamina, and the holder's ballControl drops by the whole remaining gap.
   */
  public boolean turnPlayerTowards(int player, int degree)
  {
    int turn = turnSpeed[player];
    if ((direction[player] == degree) || (state[player] == 4)) {
      return true;
    }
    // distance is the signed shortest turn, negative meaning anticlockwise: direction 90 and
    // degree 0 give diff 90 and distance -90, so the heading drops by turnSpeed.
    int diff = direction[player] - degree;
    int distance;
    if (diff <= -180) {
      distance = -360 - diff;
    } else if (diff >= 180) {
      distance = 360 - diff;
    } else {
      distance = -diff;
    }
    if (((distance > 20) || (distance < -20)) && (stamina[player] >= 2)) {
      stamina[player] -= 2;
    }
    if ((attackerIndex == player) && (ballControl > 0))
    {
      int turnAmount = distance;
      if (turnAmount < 0) {
        turnAmount = -turnAmount;
      }
      ballControl -= turnAmount;
      if (ballControl < 0) {
        ballControl = 0;
      }
    }
    if (distance < 0)
    {
      direction[player] -= turn;
      // Overshoot is detected against lastDirection: at 10 heading for 0 with a turn of 30 and
      // lastDirection 10, the step to -20 falls below 0 while lastDirection was above it, so the
      // heading snaps to 0.
      if (((lastDirection[player] > degree) && (direction[player] < degree)) || ((direction[player] < degree) && (lastDirection[player] < direction[player]))) {
        direction[player] = degree;
      } else if (direction[player] < 0) {
        direction[player] += 360;
      }
    }
    else
    {
      direction[player] += turn;
      if (((lastDirection[player] < degree) && (direction[player] > degree)) || ((direction[player] > degree) && (lastDirection[player] > direction[player]))) {
        direction[player] = degree;
      }
      if (direction[player] > 359) {
        direction[player] -= 360;
      }
    }
    lastDirection[player] = direction[player];
    
    return false;
  }
  
  /**
   * Bearing from point 1 to point 2 in whole degrees from 0 to 359, in the same convention as
   * direction. The pixel ratio dx × 1000 / distance indexes GameData.angleTable and stays within
   * 0–1000 because distance is never less than |dx|. A negative ratio turns the angle a into 180 -
   * a, a point 2 with larger Y reflects it to 360 - a, and the final -90 moves the result into the
   * heading frame; coincident points use ratio 0.
   */
  int angleBetweenPoints(int x1, int y1, int x2, int y2)
  {
    int num = 0;
    int unusedCount = 0;
    boolean bFlip = false;
    int distance = distance(x1, y1, x2, y2);
    if (distance != 0) {
      num = ((x1 >> 8) - (x2 >> 8)) * 1000 / distance;
    }
    if (num < 0)
    {
      num = -num;
      bFlip = true;
    }
    int angle = GameData.angleTable[num];
    if (bFlip) {
      angle = 180 - angle;
    }
    if ((y1 >> 8) - (y2 >> 8) < 0) {
      angle = 360 - angle;
    }
    angle -= 90;
    if (angle < 0) {
      angle += 360;
    }
    return angle;
  }
  
  public int distance(int x1, int y1, int x2, int y2)
  {
    // Both points are cut to whole pixels first, so sub-pixel offsets do not count and the result
    // is the floor of the pixel distance.
    x1 >>= 8;x2 >>= 8;
    y1 >>= 8;y2 >>= 8;
    int num3 = (y1 - y2) * (y1 - y2);
    int num4 = (x1 - x2) * (x1 - x2);
    int totalDistance = num3 + num4;
    int maxNumber;
    // Starts from the larger axis difference, which never exceeds the answer: for dx 3 and dy 4 it
    // starts at 4, 16 ≤ 25 gives 6, 36 > 25 steps down to 5, and the result is 5.
    if (num3 > num4) {
      maxNumber = y1 - y2;
    } else {
      maxNumber = x1 - x2;
    }
    // integer square root: overshoot, then step back down
    while (maxNumber * maxNumber <= totalDistance) {
      maxNumber += 2;
    }
    while (maxNumber * maxNumber > totalDistance) {
      maxNumber--;
    }
    return maxNumber;
  }
  
  public void keyPressed(int key)
  {
    lastKeyState = key;
    System.out.println(lastKeyState);
    // Any key during the demo returns to the intro and is then discarded.
    if (demoMode > 0)
    {
      if (lastKeyState != 0)
      {
        resetMatch();
        lastKeyState = 0;
      }
      return;
    }
    // The right soft key (-7) toggles pause during a match, and pauseKeyHeld blocks repeats until
    // keyReleased. Unpausing adds the paused time to saveTime and drops any held direction bits.
    if ((lastKeyState == -7) && (pauseKeyHeld == 0) && (stateSwitcher2 == 3))
    {
      paused = (1 - paused);
      pauseKeyHeld = 1;
      if (paused == 1) {
        pauseCaret = 0;
      }
      if (paused == 1)
      {
        currentTime = prevTime;
      }
      else
      {
        saveTime += prevTime - currentTime;
        currentKeyState = 0;
      }
    }
    // While paused, select, the left soft key or 5 acts on pauseCaret: 0 resumes, 1 switches
    // between the options screen and the match screen, 2 abandons the match for the intro.
    // notPressed must be clear, so the press that opened a screen cannot also choose on it.
    if ((paused == 1) && ((lastKeyState == -6) || (lastKeyState == -5) || (lastKeyState == 53)) && (notPressed == 0))
    {
      if (pauseCaret == 0)
      {
        paused = 0;
        saveTime += prevTime - currentTime;
        currentKeyState = 0;
        return;
      }
      if (pauseCaret == 1)
      {
        if (stateSwitcher2 == 12) {
          stateSwitcher2 = 3;
        } else {
          stateSwitcher2 = 12;
        }
        notPressed = 1;
      }
      else if (pauseCaret == 2)
      {
        paused = 0;
        resetMatch();
      }
    }
    // Arrow codes -1 to -4 and keypad 2, 8, 4, 6 set bits 4, 8, 1 and 2 (up, down, left, right); a
    // single press sets at most one bit.
    if ((lastKeyState == -1) || (lastKeyState == keyCodes[keyMap[2]])) {
      currentKeyState |= 0x4;
    } else if ((lastKeyState == -2) || (lastKeyState == keyCodes[keyMap[3]])) {
      currentKeyState |= 0x8;
    } else if ((lastKeyState == -3) || (lastKeyState == keyCodes[keyMap[0]])) {
      currentKeyState |= 0x1;
    } else if ((lastKeyState == -4) || (lastKeyState == keyCodes[keyMap[1]])) {
      currentKeyState |= 0x2;
    }
    // The action key also raises ballPossession and ballPressed; keyReleased clears ballPressed.
    if ((lastKeyState == keyCodes[keyMap[8]]) || (lastKeyState == -5))
    {
      ballPossession = 1;
      ballPressed = 1;
    }
  }
  
  /**
   * Clears the bit of a released direction key, then drops lastKeyState and the ball and pause
   * latches for any key, so after a release handleInput sees no action key even if another key is
   * still down.
   */
  public void keyReleased(int key)
  {
    if ((key == -1) || (key == keyCodes[keyMap[2]])) {
      currentKeyState &= 0xFB;
    } else if ((key == -2) || (key == keyCodes[keyMap[3]])) {
      currentKeyState &= 0xF7;
    } else if ((key == -3) || (key == keyCodes[keyMap[0]])) {
      currentKeyState &= 0xFE;
    } else if ((key == -4) || (key == keyCodes[keyMap[1]])) {
      currentKeyState &= 0xFD;
    }
    lastKeyState = 0;
    ballPressed = 0;
    pauseKeyHeld = 0;
  }
  
  /**
   * Drives players 0–4: scripted restarts, the holder's dribble, pass and shot choices, the choice
   * of who defends, the keeper, and the chasing defender.
   */
  public void updateAI(Graphics graphics)
  {
    aiPassMode = 0;
    // Nothing happens during the kickoff countdown or at full time, and aiPause, which
    // updateCamera sets to 14 on every countdown frame, adds a further 14 frames of stillness.
    if ((kickoffTimer > 0) || (fullTimeCounter > 0)) {
      return;
    }
    if (aiPause > 0)
    {
      aiPause -= 1;
      return;
    }
    if (aiCooldown > 0) {
      aiCooldown -= 1;
    }
    // Restart for players 0–4, once restartTimer has passed 100: player 4 runs to the ball, the
    // keys switch to player 5 after 106, and once 4 holds the ball it kicks at power 6 toward a
    // random heading from 140 to 219.
    if ((restartTimer > 0) && (penaltySide == 1))
    {
      if (restartTimer > 100)
      {
        defenderIndex = 4;
        if (restartTimer > 106) {
          selectedPlayer = 5;
        }
        if (attackerIndex == defenderIndex)
        {
          setPlayerState(defenderIndex, 3);
          
          kickPower[defenderIndex] = 6;
          direction[10] = 140 + Math.abs(random.nextInt() % 80);
          restartTimer = 0;
        }
        else
        {
          turnPlayerTowards(defenderIndex, angleToBall(defenderIndex, 0));
          setPlayerState(defenderIndex, 1);
        }
      }
      return;
    }
    // Restart for players 5–9: player 9 becomes the selected player and, as soon as it holds the
    // ball, kicks along its heading, which ends the restart.
    if ((restartTimer > 0) && (penaltySide == 0))
    {
      if (restartTimer > 100)
      {
        defenderIndex = 0;
        selectedPlayer = 9;
        if (attackerIndex == selectedPlayer)
        {
          direction[10] = direction[selectedPlayer];
          setPlayerState(selectedPlayer, 3);
          restartTimer = 0;
        }
      }
      return;
    }
    // A holder among players 1–4 acts only when its moveDelay has run down, which gives the AI a
    // reaction lag.
    if ((attackerIndex < 5) && (attackerIndex > 0))
    {
      defenderIndex = attackerIndex;
      if (moveDelay[defenderIndex] != 0)
      {
        moveDelay[defenderIndex] -= 1;
      }
      else if (role[attackerIndex] == 1)
      {
        if (kickoffLock == 1) {
          kickoffLock = 0;
        }
        // Role-1 holders move toward larger Y: they dribble while posY >> 7 is below ballDistance,
        // shoot between that line and 482 px, and beyond it pass to sack, the nearer of players
        // 1–4 to the ball other than themselves.
        int sack = findNearestInRange(attackerIndex, 1, 5);
        if (posY[attackerIndex] >> 7 < ballDistance)
        {
          setPlayerState(attackerIndex, 1);
          // A chosen pass partner is turned toward and then passed to at power 8; passPartner
          // returns to 0 after the kick.
          if (passPartner > 0)
          {
            if (turnPlayerTowards(attackerIndex, angleBetweenPoints(posX[attackerIndex], posY[attackerIndex], posX[passPartner], posY[passPartner])))
            {
              setPlayerState(attackerIndex, 3);
              kickPower[attackerIndex] = 8;
              passPartner = 0;
            }
            return;
          }
          // When the selected player is within 70 px of the ball and has a larger Y, one within
          // 35° of the heading triggers a pass to the nearer of players 3 and 4, and one off to
          // the side is dodged by turning to 225 or 135.
          int chaser = selectedPlayer;
          if ((distanceToBall(chaser) < 70) && (posY[chaser] > posY[attackerIndex]))
          {
            if (angleDifference(direction[attackerIndex], angleBetweenPoints(posX[attackerIndex], posY[attackerIndex], posX[chaser], posY[chaser])) < 35)
            {
              passPartner = findNearestInRange(attackerIndex, 3, 5);
            }
            else
            {
              int dodge;
              if (posX[attackerIndex] < posX[chaser]) {
                dodge = 225;
              } else {
                dodge = 135;
              }
              turnPlayerTowards(attackerIndex, dodge);
            }
            moveDelay[defenderIndex] = delayBase[defenderIndex];
            // At X above 210 px or below 125 px (420 and 250 half pixels) the holder turns to 135
            // or 225 and kicks at power 10.
            if ((posX[attackerIndex] >> 7 > 420) || (posX[attackerIndex] >> 7 < 250))
            {
              if (posX[attackerIndex] >> 7 > 420) {
                turnPlayerTowards(attackerIndex, 135);
              } else {
                turnPlayerTowards(attackerIndex, 225);
              }
              setPlayerState(attackerIndex, 3);
              kickPower[attackerIndex] = 10;
            }
          }
          else
          {
            // With nobody close, the holder heads for the point (169 px + shotAimOffset, 502 px).
            turnPlayerTowards(attackerIndex, angleBetweenPoints(posX[attackerIndex], posY[attackerIndex], 43264 + shotAimOffset, 128512));
          }
        }
        else if (posY[attackerIndex] < 123392)
        {
          // Shoots at power 10 once facing the point, then draws a new aim offset and a new
          // dribble line.
          if (turnPlayerTowards(attackerIndex, angleBetweenPoints(posX[attackerIndex], posY[attackerIndex], 43264 + shotAimOffset, 128512)))
          {
            setPlayerState(attackerIndex, 3);
            kickPower[attackerIndex] = 10;
            // Aim offset is -99..99 in 1/256 pixel units, and ballDistance is 601..800 half pixels.
            shotAimOffset = (Math.abs(random.nextInt() % 200) - 100);
            ballDistance = (800 - Math.abs(random.nextInt() % 200));
          }
        }
        else if (turnPlayerTowards(attackerIndex, angleBetweenPoints(posX[attackerIndex], posY[attackerIndex], posX[sack], posY[sack])))
        {
          // Pass power grows with distance: 200 px gives 200 / 40 + 1 = 6.
          setPlayerState(attackerIndex, 3);
          kickPower[attackerIndex] = (distance(posX[attackerIndex], posY[attackerIndex], posX[sack], posY[sack]) / 40 + 1);
          
          shotAimOffset = (Math.abs(random.nextInt() % 200) - 100);
          ballDistance = (800 - Math.abs(random.nextInt() % 200));
        }
      }
      else
      {
        // Role-0 holders run at the nearest of players 6–9 to the ball while that player is more
        // than 50 px from the ball, has a larger Y, and no cooldown is running.
        int nearest = findNearestPlayer(6, 10);
        if ((distanceToBall(nearest) > 50) && (aiCooldown == 0) && (posY[nearest] > posY[attackerIndex]))
        {
          setPlayerState(attackerIndex, 1);
          
          turnPlayerTowards(attackerIndex, angleBetweenPoints(posX[attackerIndex], posY[attackerIndex], posX[nearest], posY[nearest]));
        }
        else
        {
          // Otherwise, every 8 frames the holder stops one time in three and keeps moving the
          // other two.
          if (aiCooldown == 0) {
            if (Math.abs(random.nextInt() % 3) == 1) {
              setPlayerState(attackerIndex, 0);
            } else {
              setPlayerState(attackerIndex, 1);
            }
            aiCooldown = 8;
          }
          
          // It keeps running (aiPassMode 2) when the nearest opponent lies within 20° of the
          // bearing to the mate; otherwise it turns to the mate and passes at power 8 once facing.
          int mate = findNearestInRange(attackerIndex, 3, 5);
          int dif = angleDifference(angleBetweenPoints(posX[attackerIndex], posY[attackerIndex], posX[nearest], posY[nearest]), angleBetweenPoints(posX[attackerIndex], posY[attackerIndex], posX[mate], posY[mate]));
          if ((dif < 20) && (dif > -20))
          {
            setPlayerState(attackerIndex, 1);
            aiPassMode = 2;
          }
          else if (turnPlayerTowards(attackerIndex, angleBetweenPoints(posX[attackerIndex], posY[attackerIndex], posX[mate], posY[mate])))
          {
            kickPower[attackerIndex] = 8;
            setPlayerState(attackerIndex, 3);
          }
        }
      }
    }
    else
    {
      // No holder among players 1–4: choose who defends.
      int closest = 10000;
      int spare = 0;
      int defender;
      int myDistance = distance(posX[10], posY[10], 43264, 6400);
      // The keeper 0 defends when the ball is within 78 px of (169, 25) px, or within 178 px while
      // it is loose with stamina[10] nonzero and last touched by players 5–9; otherwise the
      // nearest of players 1–4 to the ball defends.
      if ((myDistance > 78) && ((myDistance > 178) || (stamina[10] == 0) || (attackerIndex != -1) || (lastOwner < 5)))
      {
        defender = findNearestPlayer(1, 5);
      }
      else
      {
        defender = 0;
        // Choosing the keeper sets the counter high, so the switch below happens at once.
        switchCounter = 100;
      }
      if ((defender != defenderIndex) && (attackerIndex != 0)) {
        // Any other change of defender takes effect only after switchDelay (4) calls of
        // disagreement, so the role does not flip every frame between two equally near players.
        if (switchCounter >= switchDelay)
        {
          defenderIndex = defender;
          setPlayerState(defenderIndex, 0);
          switchCounter = 0;
        }
        else
        {
          switchCounter += 1;
        }
      }
    }
    if (attackerIndex == 0) {
      defenderIndex = 0;
    }
    // Keeper logic, used both when it defends and when it holds the ball.
    if (defenderIndex == 0)
    {
      if (attackerIndex != 0)
      {
        if ((state[defenderIndex] == 3) || (state[defenderIndex] == 5)) {
          return;
        }
        // Subtracting 90 turns the ball's heading into a table angle, matching the -90 in
        // angleBetweenPoints. The intercept point is the ball moved along its heading by ballDist,
        // the ball's pixel distance from (169, 25) px, and its Y is kept at 14080 (55 px) or more.
        int degree = direction[10] - 90;
        if (degree < 0) {
          degree += 360;
        }
        int ballDist = distance(posX[10], posY[10], 43264, 6430);
        int gkX = posX[10] + cosTable[degree] * ballDist;
        int gkY = posY[10] + sinTable[degree] * ballDist;
        if (gkY < 14080) {
          gkY = 14080;
        }
        int heading = angleBetweenPoints(posX[defenderIndex], posY[defenderIndex], gkX, gkY);
        // When the ball heads anywhere from 90 to 270, the half pointing toward larger Y, or
        // stamina[10] is below 4, the keeper goes straight for the ball instead.
        if (((direction[10] >= 90) && (direction[10] <= 270)) || (stamina[10] < 4))
        {
          heading = angleToBall(defenderIndex, 2);
          gkX = posX[10];
          gkY = posY[10];
        }
        // Dives (state 5, stamina 12) when stamina[10] is above 16, the ball is loose within 120
        // px of (169, 25) px, players 6–9 touched it last, and the keeper is more than 30 px from
        // the intercept point.
        if ((stamina[10] > 16) && (attackerIndex == -1) && (distance(posX[10], posY[10], 43264, 6400) < 120) && (lastOwner > 5) && (distance(posX[defenderIndex], posY[defenderIndex], gkX, gkY) > 30))
        {
          stamina[defenderIndex] = 12;
          setPlayerState(defenderIndex, 5);
          direction[defenderIndex] = heading;
        }
        else if ((!isBallNearGoal()) && (stamina[10] < 14))
        {
          setPlayerState(defenderIndex, 0);
        }
        else if ((posX[defenderIndex] > gkX - 8) && (posX[defenderIndex] < gkX + 8) && (posY[defenderIndex] > gkY - 8) && (posY[defenderIndex] < gkY + 8))
        {
          setPlayerState(defenderIndex, 0);
        }
        else
        {
          setPlayerState(defenderIndex, 1);
        }
        // X limits of 135 and 204 px: a keeper on one side of a limit with the ball on the other
        // is turned back toward it at 260, 100, 230 or 130; only otherwise does it face the
        // intercept heading, and never while diving.
        if ((posX[defenderIndex] > 34560) && (posX[10] < 34560)) {
          turnPlayerTowards(defenderIndex, 260);
        } else if ((posX[defenderIndex] < 52224) && (posX[10] > 52224)) {
          turnPlayerTowards(defenderIndex, 100);
        } else if ((posX[defenderIndex] >= 52224) && (posX[10] <= 49664)) {
          turnPlayerTowards(defenderIndex, 230);
        } else if ((posX[defenderIndex] <= 34560) && (posX[10] >= 36864)) {
          turnPlayerTowards(defenderIndex, 130);
        } else if (state[defenderIndex] != 5) {
          direction[defenderIndex] = heading;
        }
      }
      else if ((posX[defenderIndex] >= 36864) && (posX[defenderIndex] <= 49664) && (posY[defenderIndex] <= 6440))
      {
        // A keeper holding the ball inside X 144–194 px with Y up to 6440 units first runs out at
        // heading 180; elsewhere it goes to state 6, and from state 7 it passes.
        turnPlayerTowards(defenderIndex, 180);
        setPlayerState(defenderIndex, 1);
      }
      else if (state[defenderIndex] != 7)
      {
        setPlayerState(defenderIndex, 6);
      }
      else
      {
        // The pass goes to the nearest of players 1–4 to the ball, or to the next nearest when the
        // selected player stands within 45° of that bearing from player 0; the keeper kicks at
        // power 8 once facing.
        int towardsDefender = findNearestPlayer(1, 5);
        int orgdefender = findNearestInRange(towardsDefender, 1, 5);
        int angle = angleBetweenPoints(posX[0], posY[0], posX[selectedPlayer], posY[selectedPlayer]);
        int angleToOrg = angleBetweenPoints(posX[0], posY[0], posX[towardsDefender], posY[towardsDefender]);
        if (angleDifference(angle, angleToOrg) < 45) {
          towardsDefender = orgdefender;
        }
        if (turnPlayerTowards(defenderIndex, angleBetweenPoints(posX[defenderIndex], posY[defenderIndex], posX[towardsDefender], posY[towardsDefender])))
        {
          setPlayerState(defenderIndex, 3);
          kickPower[defenderIndex] = 8;
        }
      }
    }
    else if ((defenderIndex < 5) && (attackerIndex != defenderIndex)) {
      // An outfield defender also waits out its moveDelay before each decision.
      if (moveDelay[defenderIndex] == 0)
      {
        int degree = direction[10] - 90;
        if (degree < 0) {
          degree += 360;
        }
        // Flank point: the ball moved 15 table steps along its heading, then 15 to one side, with
        // the side flipping every 64 frames.
        int ball_X = posX[10] + cosTable[degree] * 15;
        int ball_Y = posY[10] + sinTable[degree] * 15;
        if ((applyFrame & 0x7F) < 64)
        {
          degree += 90;
          if (degree >= 360) {
            degree -= 360;
          }
        }
        else
        {
          degree -= 90;
          if (degree < 0) {
            degree += 360;
          }
        }
        int ball_X2 = ball_X + cosTable[degree] * 15;
        int ball_Y2 = ball_Y + sinTable[degree] * 15;
        // A loose ball more than 8 px away is chased directly, as long as it is not near (169,
        // 502) px.
        if ((distanceToBall(defenderIndex) > 8) && (!isBallAway()) && (attackerIndex == -1))
        {
          turnPlayerTowards(defenderIndex, angleToBall(defenderIndex, 0));
          setPlayerState(defenderIndex, 1);
        }
        else if ((!isBallAway()) && (attackerIndex > 5))
        {
          // When players 6–9 hold the ball, the defender runs to the flank point and, within 15 px
          // of it, turns to the ball and tackles, then reloads its delay and sets its stamina to
          // 3.
          if (distance(posX[defenderIndex], posY[defenderIndex], ball_X2, ball_Y2) > 15)
          {
            turnPlayerTowards(defenderIndex, angleBetweenPoints(posX[defenderIndex], posY[defenderIndex], ball_X2, ball_Y2));
            
            setPlayerState(defenderIndex, 1);
          }
          else
          {
            turnPlayerTowards(defenderIndex, angleToBall(defenderIndex, 0));
            setPlayerState(defenderIndex, 2);
            moveDelay[defenderIndex] = delayBase[defenderIndex];
            stamina[defenderIndex] = 3;
          }
        }
        else {
          setPlayerState(defenderIndex, 0);
        }
      }
      else
      {
        moveDelay[defenderIndex] -= 1;
      }
    }
  }
  
  /**
   * Index in [from, to) nearest to the ball, with ties going to the lower index; returns 0 if the
   * range is empty.
   */
  private int findNearestPlayer(int from, int to)
  {
    int found = 0;
    int foundDistance = 10000;
    for (int i = from; i < to; i++)
    {
      int distance = distance(posX[10], posY[10], posX[i], posY[i]);
      if (distance < foundDistance)
      {
        foundDistance = distance;
        found = i;
      }
    }
    return found;
  }
  
  /**
   * Same as findNearestPlayer but skips excluded: (3, 3, 5) returns 4 whenever player 4 is under
   * 10000 px from the ball.
   */
  private int findNearestInRange(int excluded, int from, int to)
  {
    int found = 0;
    int foundDistance = 10000;
    for (int i = from; i < to; i++) {
      if (i != excluded)
      {
        int distance = distance(posX[10], posY[10], posX[i], posY[i]);
        if (distance < foundDistance)
        {
          foundDistance = distance;
          found = i;
        }
      }
    }
    return found;
  }
  
  private int distanceToBall(int i)
  {
    return distance(posX[i], posY[i], posX[10], posY[10]);
  }
  
  private int angleToBall(int index, int mode)
  {
    return angleBetweenPoints(posX[index], posY[index], posX[10], posY[10]);
  }
  
  public void drawStatusText(Graphics g)
  {
    Font f = g.getFont();
    
    g.setColor(16777215);
    // Right-aligned caption 4 px from the right edge, on the bottom text row.
    g.drawString(displayMessage[11], canvasWidth - f.stringWidth(displayMessage[11]) - 4, canvasHeight - 12, 0);
  }
  
  /**
   * Centred on the 176-pixel design width, with a black copy one pixel lower as the shadow.
   */
  public void drawShadowedString(Graphics g, String s, int y, int c)
  {
    Font f = g.getFont();
    g.setColor(0);
    g.drawString(s, (canvasWidth - f.stringWidth(s)) / 2, y + 1, 0);
    g.setColor(c);
    g.drawString(s, (canvasWidth - f.stringWidth(s)) / 2, y, 0);
  }
  
  public static void drawString(Graphics g, String s, int x, int y, int c)
  {
    g.setColor(c);
    g.drawString(s, x, y, 0);
  }
  
  public static void drawShadowedString(Graphics g, String s, int x, int y, int c)
  {
    g.setColor(0);
    g.drawString(s, x, y + 1, 0);
    g.setColor(c);
    g.drawString(s, x, y, 0);
  }
  
  /**
   * Eases the camera toward the ball, or toward player 5 when it is selected, and also runs the
   * kickoff countdown and the restart count, so kickoffs and restarts only progress while it is
   * called.
   */
  public void updateCamera()
  {
    int tempx = 0;
    int tempy = 0;
    int playerToUse = 10;
    if (selectedPlayer == 5) {
      playerToUse = 5;
    }
    int camera_x_to;
    int camera_y_to;
    if (fullTimeCounter == 0)
    {
      // The target puts the followed object at (83, 104) px on screen (21248 and 26624 in fixed
      // point), plus a look-ahead of the table values × 40 along its heading.
      camera_x_to = -(posX[playerToUse] - 21248);
      camera_y_to = -(posY[playerToUse] - 26624);
      int angle = direction[playerToUse] - 90;
      if (angle < 0) {
        angle += 360;
      }
      tempx = cosTable[angle] * 40;
      tempy = sinTable[angle] * 40;
    }
    else
    {
      // At full time the view goes to a fixed spot at camera Y -150 px with no look-ahead.
      camera_x_to = 0;
      camera_y_to = -38400;
    }
    // restartTimer counts up only once prepareRestart has set it nonzero.
    if (restartTimer > 0) {
      restartTimer += 1;
    }
    if (kickoffTimer > 0)
    {
      // goalKickFlag pins the countdown at 5 before each decrement, so it cannot finish while the
      // flag is set.
      if (goalKickFlag > 0) {
        kickoffTimer = 5;
      }
      aiPause = 14;
      kickoffTimer -= 1;
      // The countdown waits at 2 while any player is still walking to its kickoff spot.
      if ((kickoffTimer == 1) && (playersMoving)) {
        kickoffTimer = 2;
      }
      tempx = 0;
      tempy = 0;
      if (kickoffTimer == 1)
      {
        // The five-minute clock (300000 ms) starts only at a 0–0 kickoff; later kickoffs also drop
        // the ball from a lower height of 60.
        if ((scoreHome == 0) && (scoreAway == 0)) {
          half_time = (prevTime + 300000L);
        }
        playWhistle();
        selectedPlayer = 8;
        defenderIndex = 3;
        if ((scoreHome == 0) && (scoreAway == 0))
        {
          ballHeight = 100;
        }
        else
        {
          ballHeight = 60;
          if (kickoffSide == 2) {
            kickoffLock = 1;
          }
        }
        ballState = 4;
        ballBounce = 0;
      }
    }
    // The camera moves one eighth of the remaining gap per call, so a gap of 8000 units moves
    // 1000; X is then clamped to -240..80 px and Y to -400..80 px.
    int xToSet = cameraX - camera_x_to + tempx >> 3;
    int yToSet = cameraY - camera_y_to + tempy >> 3;
    cameraX -= xToSet;
    if (cameraX < -61440) {
      cameraX = -61440;
    }
    if (cameraX > 20480) {
      cameraX = 20480;
    }
    cameraY -= yToSet;
    if (cameraY > 20480) {
      cameraY = 20480;
    }
    if (cameraY < -102400) {
      cameraY = -102400;
    }
  }
  
  /**
   * Unrolls an indexed mesh: each three face indices become nine ints, the x, y and z of each
   * corner scaled by a, b and c. verts holds three ints per vertex, and the result has
   * faces.length × 3 entries, so 12 indices (4 triangles) give 36.
   */
  private int[] transformVertices(int[] verts, int[] faces, int a, int b, int c)
  {
    int startdQunt = 0;
    int[] vertices = new int[faces.length * 3];
    for (int i = 0; i < faces.length; i += 3)
    {
      vertices[startdQunt] = (verts[(faces[i] * 3)] * a);
      vertices[(startdQunt + 1)] = (verts[(faces[i] * 3 + 1)] * b);
      vertices[(startdQunt + 2)] = (verts[(faces[i] * 3 + 2)] * c);
      vertices[(startdQunt + 3)] = (verts[(faces[(i + 1)] * 3)] * a);
      vertices[(startdQunt + 4)] = (verts[(faces[(i + 1)] * 3 + 1)] * b);
      vertices[(startdQunt + 5)] = (verts[(faces[(i + 1)] * 3 + 2)] * c);
      vertices[(startdQunt + 6)] = (verts[(faces[(i + 2)] * 3)] * a);
      vertices[(startdQunt + 7)] = (verts[(faces[(i + 2)] * 3 + 1)] * b);
      vertices[(startdQunt + 8)] = (verts[(faces[(i + 2)] * 3 + 2)] * c);
      startdQunt += 9;
    }
    return vertices;
  }
  
  /**
   * Stops slots 0–4 and plays slot i once; nothing plays when produce_sound is 0, and any
   * exception, including one from a null slot, is swallowed.
   */
  public void playSound(int i)
  {
    try
    {
      if (produce_sound == 0) {
        return;
      }
      for (int x = 0; x < 5; x++)
      {
        touch[x].stop();
      }
      touch[i].play(1);
    }
    catch (Exception e) {}
  }
  
  /**
   * Plays only when produce_sound is exactly 1: it stops every touch sound and both cry and
   * whistle, then plays cry once.
   */
  public void playGoalSound()
  {
    if (produce_sound != 1) {
      return;
    }
    try
    {
      for (int x = 0; x < 5; x++) {
        touch[x].stop();
      }
      cry.stop();
      whistle.stop();
      cry.play(1);
    }
    catch (Exception e) {}
  }
  
  /**
   * Same stopping rule as playGoalSound, then plays the whistle once.
   */
  public void playWhistle()
  {
    if (produce_sound != 1) {
      return;
    }
    try
    {
      for (int x = 0; x < 5; x++) {
        touch[x].stop();
      }
      cry.stop();
      whistle.stop();
      
      whistle.play(1);
    }
    catch (Exception e) {}
  }
  
  /**
   * Draws a flat triangle list as black filled triangles around (x, y). Each vertex is rotated
   * about the x axis by modelSpin, then about the screen axis by rotY, and projected with depth =
   * 12500 - damping × 100 + z, giving a screen offset of about coordinate × 228 / depth. For
   * damping 100 the base depth is 2500, and a rotated x of 100 becomes 102400 / 2500 = 40, × 228 =
   * 9120, >> 10 = 8 px.
   */
  public void drawPolygonModel(Graphics g, int[] aVertices, int[] aFaces, int x, int y, int damping, int spin, int rotX, int rotY)
  {
    int num_faces = aVertices.length / 9;
    int face = 0;
    int[] pointsx = new int[4];
    int[] pointsy = new int[4];
    int drawn = 0;
    DirectGraphics directGraphics = DirectUtils.getDirectGraphics(g);
    int num_verts = num_faces * 9;
    int damping_try = 12500 - damping * 100;
    // modelSpin is a field, so spin accumulates across calls and frames; only one wrap step is
    // applied, so spin must stay within ±360 per call to keep the table index in 0–359.
    modelSpin += spin;
    if (modelSpin < 0) {
      modelSpin += 360;
    } else if (modelSpin >= 360) {
      modelSpin -= 360;
    }
    // rotate each triangle, project it, and fill it when facing the viewer
    for (int i = 0; i < num_verts; i += 9)
    {
      int vx = aVertices[i];
      int vy = cosTable[modelSpin] * aVertices[(i + 1)] + -sinTable[modelSpin] * aVertices[(i + 2)] >> 8;
      projZ = sinTable[modelSpin] * aVertices[(i + 1)] + cosTable[modelSpin] * aVertices[(i + 2)] >> 8;
      projX = cosTable[rotY] * vx + -sinTable[rotY] * vy >> 8;
      projY = sinTable[rotY] * vx + cosTable[rotY] * vy >> 8;
      projZ = projZ;
      int depth = damping_try + projZ;
      // The shift by 10 before the integer divide keeps precision, and the >> 10 after multiplying
      // by 228 removes it again.
      projX <<= 10;
      projY <<= 10;
      pointsx[0] = x + (projX / depth * 228 >> 10);
      pointsy[0] = y + (projY / depth * 228 >> 10);
      
      vx = aVertices[(i + 3)];
      vy = cosTable[modelSpin] * aVertices[(i + 4)] + -sinTable[modelSpin] * aVertices[(i + 5)] >> 8;
      projZ = sinTable[modelSpin] * aVertices[(i + 4)] + cosTable[modelSpin] * aVertices[(i + 5)] >> 8;
      projX = cosTable[rotY] * vx + -sinTable[rotY] * vy >> 8;
      projY = sinTable[rotY] * vx + cosTable[rotY] * vy >> 8;
      projZ = projZ;
      depth = damping_try + projZ;
      projX <<= 10;
      projY <<= 10;
      pointsx[1] = x + (projX / depth * 228 >> 10);
      pointsy[1] = y + (projY / depth * 228 >> 10);
      
      vx = aVertices[(i + 6)];
      vy = cosTable[modelSpin] * aVertices[(i + 7)] + -sinTable[modelSpin] * aVertices[(i + 8)] >> 8;
      projZ = sinTable[modelSpin] * aVertices[(i + 7)] + cosTable[modelSpin] * aVertices[(i + 8)] >> 8;
      projX = cosTable[rotY] * vx + -sinTable[rotY] * vy >> 8;
      projY = sinTable[rotY] * vx + cosTable[rotY] * vy >> 8;
      projZ = projZ;
      depth = damping_try + projZ;
      projX <<= 10;
      projY <<= 10;
      pointsx[2] = x + (projX / depth * 228 >> 10);
      pointsy[2] = y + (projY / depth * 228 >> 10);
      // Back-face test: the sign of the cross product of two projected edges decides, and only
      // triangles with a positive value are filled, in opaque black ARGB.
      if ((pointsx[2] - pointsx[1]) * (pointsy[0] - pointsy[1]) - (pointsx[0] - pointsx[1]) * (pointsy[2] - pointsy[1]) > 0) {
        directGraphics.fillPolygon(pointsx, 0, pointsy, 0, 3, -16777216);
      }
      drawn++;
    }
  }
}
