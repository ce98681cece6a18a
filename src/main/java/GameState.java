/*
 * Runs a small football match and a league table on a full-screen canvas. Players and the ball are
 * kept in parallel arrays indexed by slot: 0-4 for one side, 5-9 for the other and 10 for the
 * ball. Positions are in 1/256 fixed point, and distance and angleTo shift them down to whole
 * units. Key events only record state (keyCode, moveMask and the pause flags); updatePlayers
 * turns that state into steering, passing and shooting for the selected player. updatePlayer,
 * checkTackle and updateCamera move the other players, hand over the ball and ease the view, while
 * paint passes each frame to renderer and drawHud settles the result when the paused-adjusted
 * clock runs out, feeding resetChampionship, scheduleFixtures and sortTeams.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameState extends FullCanvas
{
    /**
     * Size of the per-slot arrays built from it: slots 0-4 and 5-9 are the two sides, mirrored in
     * resetState, and slot 10 is the ball, which drawPlayers draws as a circle and the distance
     * helpers measure against.
     */
    static final int PLAYER_COUNT = 11;
    byte languageSelection = 0;
    String version = "v1.0.1";
    int screenHeightHint = 132;
    int score = 0;
    int selectedPlayer = 6;
    int aiPlayer = -1;
    int ballOwner = -1;
    int lastTouch = -1;
    int pendingTarget = -1;
    int kickCooldown = 0;
    int shotTimer = 0;
    int passTimer = 0;
    int goalCount = 0;
    int pendingCount = 0;
    int ballControl = 0;
    int humanPassTarget = -1;
    int lastTarget = -1;
    int justKicked = 0;
    int keeperHasBall = 0;
    int nextControlled = -1;
    int restartSide = 0;
    int playerIndex = 0;
    int tackleTimer = 0;
    int tackleKeyHeld = 0;
    int keyHandled = 0;
    int keyHeld = 0;
    int pauseState = 0;
    int pauseChoice = 0;
    int championshipSelection = 0;
    int creditsScroll = 0;
    int exitPrompt = 0;
    int loadStep = 0;
    int menuSelection = 0;
    int page = 0;
    /**
     * now is wall time minus pausedTotal and is set in paint. Each pause adds its span to
     * pausedTotal when it ends, so deadlines set against now (endTime, messageUntil, nextTimer)
     * pick up where they stopped.
     */
    long pauseStart;
    long pausedTotal = 0L;
    long now;
    int halfTime = 0;
    int redrawFlag = 1;
    int dirtyFlag = 0;
    int soundOn = 1;
    int demoMode = 0;
    int screenDrawn = 0;
    int stateStep = 0;
    int rotation;
    int rotationTarget;
    int ballAngle;
    int homeAway = 0;
    int scoreBalance = 0;
    int titleOffset = 51200;
    int introBallX = 120;
    int introBallSpeed = 0;
    int introBallY = -40;
    int attractMode = 0;
    int introBallDirection = 0;
    int titleShake = 0;
    int ballScreenX;
    int ballScreenY;
    int spinCount = 0;
    int deflected = 0;
    int ballSpin = 0;
    int zone = 0;
    int bounceTimer = 0;
    int matchPhaseHint = 0;
    int barFill = 0;
    int bottomTeamShots = 0;
    int topTeamShots = 0;
    int bottomTeamTackles = 0;
    int topTeamTackles = 0;
    int awayScoreTotal = 0;
    int cameraX = 0;
    int cameraY = 0;
    int pendingSound = 0;
    int cameraMode;
    int pendingFrames = 0;
    int drawCount = 0;
    int unusedKickPower = 0;
    int setPieceTeam = 0;
    int markerFlash;
    int lastKeyCode = 0;
    int touchFlag = 0;
    int quickGame = 0;
    int controlSelection = 0;
    int celebrationType = 0;
    int celebrationTimer = 0;
    int celebrationSize = 6400;
    long secondsLeft = 0L;
    long messageUntil = 0L;
    int finalFlag = 0;
    Image panelTop = Image.createImage(96, 10);
    Image panelMiddle = Image.createImage(96, 10);
    Image panelBottom = Image.createImage(96, 10);
    Image smallPanel = Image.createImage(32, 10);
    int maxPlayers = 12;
    int viewX = 0;
    int viewY = 0;
    int lineOffset = 0;
    int formationOffset = 0;
    int setPieceTimer = 0;
    int kickoffCountdown = 0;
    int stoppage = 0;
    boolean moved = false;
    int ballHeight = 0;
    int goalSide = 0;
    int kickoffLock = 0;
    int bounceSpeed = 0;
    int verticalSpeed = 0;
    int ballAirborne = 0;
    int fullTimeCounter = 0;
    int homeScore = 0;
    int awayScore = 0;
    int bottomGoalFlag = 0;
    int topGoalFlag = 0;
    int ownGoal = 0;
    int ownGoalCount = 0;
    int pendingEvent = 0;
    int scoreChanged = 0;
    int shotBy = 0;
    long endTime = 0L;
    int[] ballModel;
    /**
     * These arrays have maxPlayers (12) entries, the ones further down have PLAYER_COUNT (11), and
     * the loops in this class only reach slot 10.
     */
    int[] playerX = new int[maxPlayers];
    int[] posX = new int[maxPlayers];
    int[] posY = new int[maxPlayers];
    int[] prevX = new int[maxPlayers];
    int[] prevY = new int[maxPlayers];
    int[] playerTargetX = new int[maxPlayers];
    int[] playerTargetY = new int[maxPlayers];
    int[] playerAngle = new int[maxPlayers];
    int[] playerPrevAngle = new int[maxPlayers];
    int[] playerKind = new int[maxPlayers];
    int[] animFrames = new int[maxPlayers];
    int[] playerFrame = new int[maxPlayers];
    int[] playerSpeed = new int[maxPlayers];
    int[] playerTeam = new int[maxPlayers];
    int[] speeds = new int[maxPlayers];
    int[] playerState = new int[PLAYER_COUNT];
    int[] kickPower = new int[PLAYER_COUNT];
    int[] playerCooldown = new int[PLAYER_COUNT];
    /**
     * Number of calls between retargets in updatePlayer. resetState rebuilds entries 0-9 as
     * playerRecover plus defenseBias or attackBias, so these starting values only last until the
     * first reset.
     */
    int[] playerCooldownMax = {0, 8, 16, 12, 2, 0, 8, 16, 0, 8, 0};
    int[] playerRecover = {0, 1, 1, 1, 1, 0, 4, 8, 4, 4, 5};
    int[] frames = new int[PLAYER_COUNT];
    int[] targetPosX = new int[PLAYER_COUNT];
    int[] targetPosY = new int[PLAYER_COUNT];
    int[] isForward = new int[PLAYER_COUNT];
    /**
     * Rebuilt in resetState from baseSpeeds plus topTeamSpeedBonus (slots 0-4) or
     * bottomTeamSpeedBonus (slots 5-9), and again for 0-4 in setUpKickoff. takeBall cuts the new
     * holder's entry by a quarter and checkTackle raises the old holder's by a third.
     */
    int[] zoneRadius = {5, 1, 2, 3, 4, 5, 1, 2, 3, 4, 0};
    int[] baseSpeeds = {5, 1, 2, 3, 4, 5, 1, 2, 3, 4, 0};
    /**
     * turnTo reads this as the number of degrees turned per call. resetState sets it to
     * baseTurnRate plus awayBonus for slots 0-4 and plus homeBonus for 5-9, so slot 1 turns
     * 25 + 10 = 35 degrees per call.
     */
    int[] turnRate = {30, 25, 20, 15, 10, 30, 25, 20, 15, 10, 0};
    int[] baseTurnRate = {30, 25, 20, 15, 10, 30, 25, 20, 15, 10, 0};
    int homeBonus = 10;
    int awayBonus = 10;
    int switchCounter = 100;
    int aimOffset = 0;
    int shootRange = 0;
    int aiDelay = 0;
    int passTarget = 0;
    int switchDelay = 4;
    int stamina = 100;
    int bottomTeamSpeedBonus = 5;
    int runSpeed = 10;
    int dribbleSpeed = 6;
    int topTeamSpeedBonus = 3;
    int shotAccuracy = 4;
    int defenseBias = 0;
    int attackBias = 2;
    int aiThinkTimer = 0;
    Random random = new Random();
    ScreenRenderer renderer = new ScreenRenderer();
    int stateIndex = 0;
    int timeoutCount = 0;
    int stateLoops = 0;
    long startTime = 0L;
    long stateDeadline = 0L;
    int menuIndex = 0;
    long lastTick = 0L;
    int selectedTeam = 0;
    int opponentTeam = 0;
    int[] teamMap = new int[16];
    SaveManager loader = new SaveManager();
    TrigTables tables = new TrigTables();
    String[] digitLabels = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "#", "*"};
    /**
     * MIDP codes of keys 0-9, '#' and '*', in the same order as digitLabels. keyMap picks a code
     * by role: keyCodes[keyMap[8]] is key 5, keyMap[9] is key 0, keyMap[10] is '*', keyMap[11] is
     * '#', and keyMap[0..7] are the eight direction digits.
     */
    int[] keyCodes = {KEY_NUM0, KEY_NUM1, KEY_NUM2, KEY_NUM3, KEY_NUM4, KEY_NUM5, KEY_NUM6, KEY_NUM7,
            KEY_NUM8, KEY_NUM9, KEY_POUND, KEY_STAR};
    int[] keyMap = {4, 6, 2, 8, 1, 3, 7, 9, 5, 0, 11, 10};
    int[] keyHeldCounts = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    int lastInput = 0;
    Image backgroundImage = null;
    Image[] titleImages = new Image[2];
    Image[] playerImages = new Image[4];
    Image[] goalImages = new Image[1];
    Image[] logoImages = new Image[2];
    Image[] borderImages = new Image[4];
    Image[] teamIcons = new Image[9];
    Image[] numberImages = new Image[8];
    Image ringImage;
    Image scoreImage;
    Image shadowImage;
    int messageY = 210;
    public static int state = 0;
    int frameCount = 0;
    int lastState = 0;
    int menuCursor = 0;
    long sessionTime = 0L;
    int celebrationStep = 0;
    boolean paused = false;
    public static int pressedKey = 0;
    int keyDownFlag = 0;
    int screenHeight;
    int projX;
    int projY;
    int projZ;
    int[] shotVector = new int[4];
    /**
     * Bits set by keyPressed and all cleared on any release: 4 from key 2 or code -1, 8 from key 8
     * or -2, 1 from key 4 or -3, 2 from key 6 or -4. updatePlayers turns the selected player
     * toward 0, 180, 270 and 90 degrees for those bits.
     */
    public static int moveMask = 0;
    int moveSpeed = 0;
    int drawPhase = 0;
    /**
     * Holds the code of the key last pressed, or 0 after a release. updatePlayers compares it
     * against keyCodes entries, and the scripted input in updatePlayers and advanceStage also
     * overwrites it.
     */
    int keyCode = 0;
    int stepCounter = 0;
    int dashCounter = 0;
    long frameStart;
    long frameEnd;
    int screenWidth;
    int screenHeightPx;
    static final int BALL_SPEED = 30;
    int halfWidth = 0;
    int halfHeight = 0;
    int mainAngle = 0;
    int cameraDistance = 180;
    int cameraHeight = 90;
    int shadowColor = -16777216;
    int centerX;
    int centerY;
    int recentHits = 0;
    public static int animTick = 0;
    int scoreDelta = 0;
    int hitFlag = 0;
    public static int frameTicks = 0;
    int lastPlayerTarget = -1;
    long fpsTimer = 0L;
    long lastFps = 0L;
    long frameMillis = 0L;
    /**
     * Indexed by whole degrees 0-359; every product with these tables is shifted right by 8, so
     * the stored values are treated as scaled by 256.
     */
    short[] sinTable = new short[360];
    short[] cosTable = new short[360];
    public boolean started = false;
    Image fstripImage;
    String swapName = "          ";
    int[] teamOrder = new int[TEAM_COUNT];
    static final byte TEAM_COUNT = 8;
    static final byte TEAM_LEAGUE_SIZE = 8;
    /**
     * drawPlayers compares entries of this table, looked up through teamOrder, to decide
     * whether both teams would get the same kit.
     */
    int[] teamIndexPairs = new int[]{0, 0, 1, 0, 2, 0, 3, 0};
    /**
     * Names are padded to ten characters so they line up in fixed-width layouts.
     */
    String[] teamNames = new String[]{"MANCHESTER", "MUNICH    ", "MADRID    ", "BARCELONA ", "NEWCASTLE ", "MILAN     ", "MARSEILLE ", "EINDHOVEN "};
    int teamOffset = 0;
    /**
     * pairTable[i][j] is 1 once teams i and j have been paired, or when the pairing is ruled out.
     * resetChampionship and the return-round reset in drawHud rebuild it.
     */
    int[][] pairTable = new int[TEAM_COUNT][TEAM_COUNT];
    int opponentIndex = 0;
    int[] pairings = new int[TEAM_COUNT];
    int[] played = new int[TEAM_COUNT];
    int[] wins = new int[TEAM_COUNT];
    int[] losses = new int[TEAM_COUNT];
    int[] points = new int[TEAM_COUNT];
    /**
     * Team indices in standing order after sortTeams; index 0 is the team on top.
     */
    int[] rankOrder = new int[TEAM_COUNT];
    int tableOffsetY = 0;
    String opponentName;
    int leagueOffset = 0;
    long nextTimer = 0L;

    protected void showNotify()
    {
        // Setup runs only on the first successful show. If any step throws, started stays false so
        // the next showNotify tries again, and football.running is not set on that path.
        if (!started) {
            try {
                centerX = getWidth() / 2;
                centerY = getHeight() / 2;
                // The drawing area is fixed at 96 by 65 whatever size the canvas reports, while
                // centerX and centerY follow the real canvas size.
                screenWidth = 96;
                screenHeightPx = 65;
                resetState();
                loader.buildTrigTables(this);
                screenHeight = getHeight();
                loader.loadOrSaveSettings(this, 0);
                // State 14 is the first screen after setup; started must be set last so that paint
                // draws nothing until every step above has finished.
                state = 14;
                started = true;
            } catch (Exception e1) {
                return;
            }
        }
        football.running = true;
    }

    protected void hideNotify()
    {
        // Pauses automatically when the canvas is hidden during state 3. It records pauseStart so
        // that resuming in keyPressed can add the paused span to pausedTotal.
        if (state == 3 && pauseState == 0) {
            pauseState = 1;
            pauseStart = now;
        }
    }

    public void releaseImages()
    {
        // Clears the running flag before dropping every image reference, so that the following
        // System.gc can reclaim them.
        football.running = false;

        backgroundImage = null;
        clearImages(goalImages);
        clearImages(logoImages);
        ringImage = null;
        scoreImage = null;
        shadowImage = null;
        titleImages[0] = null;
        titleImages[1] = null;
        fstripImage = null;
        clearImages(numberImages);
        clearImages(teamIcons);
        fstripImage = null;
        clearImages(playerImages);
        clearImages(borderImages);
        System.gc();
    }

    public void clearImages(Image[] images)
    {
        for (int i = 0; i < images.length; ++i) {
            images[i] = null;
        }
    }

    public void resetState()
    {
        // Slots 0-4 take their start spots straight from tables.values (X at 170+i, Y at 175+i)
        // and face 180 degrees. Slots 5-9 face 0 and use the same ten values mirrored: X is
        // reflected about 43008 and Y about 67840, so slot 7 gets X = 86016 - values[172] and Y =
        // 135680 - values[177].
        for (int i = 0; i < 10; ++i) {
            animFrames[i] = 0;
            speeds[i] = 0;
            isForward[i] = 0;
            if (i < 5) {
                playerAngle[i] = 180;
                posX[i] = tables.values[i + 170];
                posY[i] = tables.values[i + 175];
                targetPosX[i] = posX[i];
                targetPosY[i] = posY[i];
                // Slots 3 and 4 on this side, and 8 and 9 on the other, get isForward 1; the rest
                // get 0.
                if (i >= 3) {
                    isForward[i] = 1;
                }
                // The tuning fields are folded in here. zoneRadius adds topTeamSpeedBonus, the
                // cooldown adds defenseBias and the turn rate adds awayBonus, and every cooldown
                // starts at its maximum.
                zoneRadius[i] = baseSpeeds[i] + topTeamSpeedBonus;
                playerCooldownMax[i] = playerRecover[i] + defenseBias;
                turnRate[i] = baseTurnRate[i] + awayBonus;
                playerCooldown[i] = playerCooldownMax[i];
                continue;
            }
            playerAngle[i] = 0;
            posX[i] = 43008 - (tables.values[i - 5 + 170] - 43008);
            posY[i] = 67840 - (tables.values[i + 170] - 67840);
            targetPosX[i] = posX[i];
            targetPosY[i] = posY[i];
            turnRate[i] = baseTurnRate[i] + homeBonus;
            if (i >= 8) {
                isForward[i] = 1;
            }
            zoneRadius[i] = baseSpeeds[i] + bottomTeamSpeedBonus;
            playerCooldownMax[i] = playerRecover[i] + attackBias;
            playerCooldown[i] = playerCooldownMax[i];
        }
        // The ball is placed on the mirror point itself, (43008, 67840), with kind 1 so that
        // drawPlayers renders it as the ball.
        playerKind[10] = 1;
        posX[10] = 43008;
        posY[10] = 67840;
        playerAngle[10] = 0;
        speeds[10] = 0;
        messageY = 210;
        redrawFlag = 1;
        selectedPlayer = -1;
        aiPlayer = -1;
        ballOwner = -1;
        humanPassTarget = -1;
        lastTarget = -1;
        lineOffset = 0;
        formationOffset = 0;
        shootRange = 800;
        rotation = 0;
        rotationTarget = 0;
        ballAngle = 0;
        homeScore = 0;
        awayScore = 0;
        bottomTeamShots = 0;
        topTeamShots = 0;
        bottomTeamTackles = 0;
        topTeamTackles = 0;
        awayScoreTotal = 0;
        cameraX = 0;
        playerIndex = 0;
        cameraMode = 0;
        screenDrawn = 0;
        viewX = -23033;
        viewY = -54016;
        stoppage = 0;
        kickoffCountdown = 40;
        goalSide = 0;
        fullTimeCounter = 0;
        endTime = 0L;
        pendingSound = 0;
        // topTeamSpeedBonus is reset after the loop, so the zoneRadius values above were built
        // from its old value; slots 0-4 run with a bonus of 1 until setUpKickoff sets it again.
        topTeamSpeedBonus = 1;
        finalFlag = 0;
        // The model is expanded once per reset at unit scale, and drawPlayers passes it to
        // drawModel every frame.
        ballModel = transformModel(TrigTables.ballVertices, TrigTables.ballFaces, 1, 1, 1);
        tableOffsetY = 0;
        celebrationStep = 0;
        celebrationType = 0;
    }

    public void tick()
    {
        // Requests a repaint of only the fixed 96 by 65 area and advances animTick, the shared
        // counter behind blinking and scripted input. It then yields to other threads except in
        // state 0.
        lastTick = System.currentTimeMillis();
        repaint(0, 0, screenWidth, screenHeightPx);
        // Waits for that paint, so that no repaint is asked for while the last one is handed on.
        serviceRepaints();
        ++animTick;
        frameEnd = System.currentTimeMillis();
        if (state != 0) {
            try {
                Thread.yield();
            } catch (Exception e) {}
        }
        // Also pauses state 3 whenever the canvas is no longer shown, in the same way as
        // hideNotify.
        if (!isShown() && state == 3 && pauseState == 0) {
            pauseState = 1;
            pauseStart = now;
        }
    }

    public void paint(Graphics graphics)
    {
        if (started) {
            // Once a pause ends, pausedTotal removes the paused span from now, so every deadline
            // compared with now carries on from where it stopped.
            now = System.currentTimeMillis() - pausedTotal;
            // While paused, a menu replaces the normal frame: state 12 shows the main menu and
            // every other state shows the options menu.
            if (pauseState == 0) {
                renderer.drawState(this, graphics);
            } else {
                if (state == 12) {
                    renderer.drawControlFormatMenu(this, graphics);
                } else {
                    renderer.drawPauseMenu(this, graphics);
                }
            }
        }
    }

    public void advanceStage(Graphics graphics)
    {
        // Automatic stage cycle. Each expired deadline moves stateIndex one step through stages,
        // and index 5 enters state 3 for 20000 ms. After that the index wraps to 1, not 0, so the
        // 0 ms entry at index 0 only runs once. For example, when index 4 expires it becomes 5, so
        // state becomes 3 and the deadline is 20 s away.
        int[] stages = {1, 1, 1, 1, 1, 3};
        int[] stageDurations = {0, 5000, 5000, 5000, 5000, 20000, 5000, 5000};
        if (stateDeadline < System.currentTimeMillis()) {
            ++stateIndex;
            if (stateIndex >= stages.length) {
                stateIndex = 1;
                keyCode = 0;
            }
            state = stages[stateIndex];
            // Entering state 3 resets the pitch for a match against team 3 and sets demoMode.
            // That makes updatePlayers feed scripted input and makes keyPressed treat any key as a
            // call to returnToTitle.
            if (state == 3) {
                resetState();
                opponentIndex = 3;
                demoMode = 1;
            }
            stateDeadline = System.currentTimeMillis() + stageDurations[stateIndex];
        }
    }

    public void drawBackground(Graphics graphics)
    {
        // Fills a fixed 128 by 128 square, larger than the 96 by 65 drawing area, and leaves a
        // small bold proportional font selected for whatever the caller draws next.
        graphics.setColor(0xff00);
        graphics.fillRect(0, 0, 128, 128);
        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
    }

    public void returnToTitle()
    {
        // Clearing demoMode below ends the scripted input and the keyPressed shortcut. Clearing
        // attractMode stops advanceStage until the loading screen sets it and the deadline again.
        titleOffset = 51200;
        introBallX = 120;
        introBallSpeed = 0;
        introBallY = -40;
        attractMode = 0;
        state = 1;
        keyHandled = 1;
        stateIndex = 1;
        demoMode = 0;
        stateDeadline = System.currentTimeMillis() + 10000L;
    }

    public void resetChampionship()
    {
        for (int i = 0; i < TEAM_COUNT; ++i) {
            played[i] = 0;
            wins[i] = 0;
            losses[i] = 0;
            points[i] = 0;
            rankOrder[i] = i;
            for (int j = 0; j < TEAM_COUNT; ++j) {
                // Self-pairings and column 0 are marked as used while row 0 stays open, so
                // scheduleFixtures can choose each of teams 1-7 once as team 0's opponent.
                if (i == j || j == 0) {
                    pairTable[i][j] = 1;
                    continue;
                }
                pairTable[i][j] = 0;
            }
        }
        // homeAway 0 is the first round; drawHud switches it to 1 after seven matches.
        homeAway = 0;
    }

    public void scheduleFixtures()
    {
        int pairCount = 0;
        // Every team is counted as having played once per call, including teams that the pairing
        // loop below leaves without a partner.
        for (int i = 0; i < TEAM_COUNT; ++i) {
            ++played[i];
        }
        // Team 0 meets the lowest-numbered team it has not met yet. If none is left, opponentIndex
        // keeps its previous value.
        for (int i = 1; i < TEAM_COUNT; ++i) {
            if (pairTable[0][i] == 0) {
                opponentIndex = i;
                pairTable[0][i] = 1;
                pairTable[i][0] = 1;
                break;
            }
        }
        opponentName = teamNames[opponentIndex];
        // each team gets at most one new pairing per pass
        for (int i = 1; i < TEAM_COUNT; ++i) {
            for (int j = 1; j < TEAM_COUNT; ++j) {
                if (i == j || i == opponentIndex || j == opponentIndex || pairTable[i][j] == 1) {
                    continue;
                }
                // Scans the pairs already formed in this round so that no team is used twice;
                // pairings stores them as consecutive index pairs.
                int taken = 0;
                for (int m = 0; m < pairCount; m += 2) {
                    if (i == pairings[m] || i == pairings[m + 1] || j == pairings[m]
                            || j == pairings[m + 1]) {
                        taken = 1;
                    }
                }
                if (taken == 1) {
                    continue;
                }
                pairings[pairCount] = i;
                pairings[pairCount + 1] = j;
                pairTable[i][j] = 1;
                pairTable[j][i] = 1;
                pairCount += 2;
                break;
            }
            if (pairCount == 8) {
                break;
            }
        }
        // Only the first three stored pairs are scored, and the lower team index always wins. For
        // example, the pair (2, 6) gives team 2 a win and 3 points and gives team 6 a loss. Team
        // 0's own match is scored in drawHud instead.
        for (int i = 0; i < TEAM_LEAGUE_SIZE - 2; i += 2) {
            if (pairings[i] < pairings[i + 1]) {
                ++wins[pairings[i]];
                points[pairings[i]] += 3;
                ++losses[pairings[i + 1]];
                continue;
            }
            ++wins[pairings[i + 1]];
            points[pairings[i + 1]] += 3;
            ++losses[pairings[i]];
        }
    }

    public void sortTeams()
    {
        // Both prints show teamNames[0], which the sort never changes.
        System.out.println("Team Before Order = " + teamNames[0]);
        for (int i = 0; i < TEAM_LEAGUE_SIZE; ++i) {
            rankOrder[i] = i;
        }
        // Bubble sort of team indices by points, highest first. It swaps only on a strict
        // less-than, so teams with equal points keep their index order.
        for (int i = 0; i < TEAM_LEAGUE_SIZE; ++i) {
            for (int j = 0; j < TEAM_LEAGUE_SIZE - 1; ++j) {
                if (points[rankOrder[j]] < points[rankOrder[j + 1]]) {
                    int tmp = rankOrder[j];
                    rankOrder[j] = rankOrder[j + 1];
                    rankOrder[j + 1] = tmp;
                }
            }
        }
        System.out.println("Team After Order = " + teamNames[0]);
    }

    public void drawHud(Graphics graphics)
    {
        // Effort bar for the selected player while it holds the ball: a 16-wide outline, filled to
        // kickPower pixels only on frames where updatePlayers is charging (barFill 1). Effort
        // never goes above 14.
        if (selectedPlayer >= 0 && selectedPlayer == ballOwner) {
            graphics.setColor(16776960);
            graphics.drawRect(2, 4, 16, 4);
            if (barFill > 0) {
                graphics.fillRect(2, 4, kickPower[selectedPlayer], 4);
            }
        }
        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // homeAway swaps which score sits at x 36 and which at x 56, matching the swapped name
        // order in the message box and the result panels.
        if (homeAway == 0) {
            drawText(graphics, "" + homeScore, 36, 1, 16777208);
            drawText(graphics, "" + awayScore, 56, 1, 16777208);
        } else {
            drawText(graphics, "" + homeScore, 56, 1, 16777208);
            drawText(graphics, "" + awayScore, 36, 1, 16777208);
        }
        smallPanel.getGraphics();
        // endTime stays 0 until the kickoff in updateCamera sets it; until then the clock shows a
        // fixed 5:00.
        if (endTime != 0L) {
            // secondsLeft is frozen while paused and is clamped at 0 once time runs out.
            if (pauseState == 0) {
                secondsLeft = (endTime - now) / 1000L;
            }
            if (secondsLeft < 0L) {
                secondsLeft = 0L;
            }
            // On the first frame at zero the result is settled once: fullTimeCounter becomes 1, a draw
            // gives team 0 and opponentIndex one point each, and a win gives the winner 3 points
            // and a win and the loser a loss. redrawFlag asks for the result panels to be rebuilt.
            if ((int)secondsLeft == 0) {
                if (fullTimeCounter == 0) {
                    playTone(1760, 1000);
                    fullTimeCounter = 1;
                    redrawFlag = 1;
                    if (homeScore == awayScore) {
                        ++points[0];
                        ++points[opponentIndex];
                    } else {
                        if (homeScore > awayScore) {
                            points[0] += 3;
                            ++wins[0];
                            ++losses[opponentIndex];
                        } else {
                            points[opponentIndex] += 3;
                            ++wins[opponentIndex];
                            ++losses[0];
                        }
                    }
                } else {
                    // On later frames selection stays cleared and fullTimeCounter counts up by one per
                    // frame; after 100 frames the match is closed.
                    ballOwner = -1;
                    selectedPlayer = -1;
                    ++fullTimeCounter;
                    if (fullTimeCounter > 100) {
                        // With quickGame 0 the standings are sorted. After 7 matches the
                        // pairings are reset and homeAway becomes 1 for the return round. After 14
                        // matches the game goes to state 6 with messageUntil set 5 s ahead;
                        // otherwise it goes to state 4.
                        if (quickGame == 0) {
                            finalFlag = 1;
                            sortTeams();
                            if (played[0] == 7) {
                                for (int i = 0; i < TEAM_COUNT; ++i) {
                                    for (int j = 0; j < TEAM_COUNT; ++j) {
                                        if (i == j || j == 0) {
                                            pairTable[i][j] = 1;
                                            continue;
                                        }
                                        pairTable[i][j] = 0;
                                    }
                                }
                                homeAway = 1;
                            }
                            if (played[0] == 14 && homeAway == 1) {
                                state = 6;
                                messageUntil = now + 5000L;
                            } else {
                                state = 4;
                            }
                            screenDrawn = 0;
                            for (int i = 0; i < TEAM_LEAGUE_SIZE; ++i) {
                                if (rankOrder[i] == 0 && i > 12) {
                                    tableOffsetY = -96;
                                }
                            }
                        } else {
                            // With quickGame set, the match goes back to the title through
                            // returnToTitle instead of closing.
                            returnToTitle();
                        }
                    }
                }
            }
            // The clock reads m:ss, with a leading zero for seconds below 10: 65 s shows 1:05 and
            // 130 s shows 2:10.
            int seconds = (int)secondsLeft - (int)(secondsLeft / 60L) * 60;
            if (seconds >= 10) {
                drawText(graphics, "" + secondsLeft / 60L + ":" + seconds, 1, 56, 16777208);
            } else {
                drawText(graphics, "" + secondsLeft / 60L + ":0" + seconds, 1, 56, 16777208);
            }
        } else {
            drawText(graphics, "5:00", 1, 56, 16777208);
        }
        // The message box stays up while now is before messageUntil, and team names are looked up
        // through teamOrder.
        if (messageUntil > now) {
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
            graphics.setColor(16711680);
            graphics.fillRect(6, 12, screenWidth - 12, 48);
            drawCenteredText(graphics, EnglishText.nextMatchLabel, 14, 16777200);
            drawCenteredText(graphics, EnglishText.versusLabel, 37, 16776960);
            if (homeAway == 0) {
                drawCenteredText(graphics, EnglishText.teamNames[teamOrder[0]], 26, 16777200);
                drawCenteredText(graphics, EnglishText.teamNames[teamOrder[opponentIndex]], 48, 16777200);
            } else {
                drawCenteredText(graphics, EnglishText.teamNames[teamOrder[0]], 48, 16777200);
                drawCenteredText(graphics, EnglishText.teamNames[teamOrder[opponentIndex]], 26, 16777200);
            }
        }
        if (fullTimeCounter > 0) {
            // The three result strips are drawn into their off-screen images only when redrawFlag
            // is 1 and are then just copied each frame. New scores therefore appear only after
            // redrawFlag is set again.
            if (redrawFlag == 1) {
                Graphics topGraphics = panelTop.getGraphics();
                fillOverlay(topGraphics, 255);
                Graphics middleGraphics = panelMiddle.getGraphics();
                fillOverlay(middleGraphics, 255);
                Graphics bottomGraphics = panelBottom.getGraphics();
                fillOverlay(bottomGraphics, 255);
                drawCenteredText(topGraphics, EnglishText.finalScoreLabel, 0, 16777200);
                if (homeAway == 0) {
                    drawOutlinedText(middleGraphics, "" + homeScore, screenWidth - 10, 0, 16777200);
                    drawOutlinedText(bottomGraphics, "" + awayScore, screenWidth - 10, 0, 16777200);
                } else {
                    drawOutlinedText(bottomGraphics, "" + homeScore, screenWidth - 10, 0, 16777200);
                    drawOutlinedText(middleGraphics, "" + awayScore, screenWidth - 10, 0, 16777200);
                }
                if (homeAway == 0) {
                    drawOutlinedText(middleGraphics, EnglishText.teamNames[teamOrder[0]], 6, 0, 16776960);
                    drawOutlinedText(bottomGraphics, EnglishText.teamNames[teamOrder[opponentIndex]], 6, 0, 16776960);
                } else {
                    drawOutlinedText(bottomGraphics, EnglishText.teamNames[teamOrder[0]], 6, 0, 16776960);
                    drawOutlinedText(middleGraphics, EnglishText.teamNames[teamOrder[opponentIndex]], 6, 0, 16776960);
                }
                redrawFlag = 0;
            }
            graphics.drawImage(panelTop, 0, 1, 0);
            graphics.drawImage(panelMiddle, 0, 12, 0);
            graphics.drawImage(panelBottom, 0, 23, 0);
        }
        // drawBanner runs last so that goal messages sit on top of the HUD.
        drawBanner(graphics);
    }

    private void fillOverlay(Graphics graphics, int color)
    {
        // Clears a 128 by 10 strip to color, then leaves the text colour set for the text drawn
        // into the same image afterwards.
        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        graphics.setColor(color);
        graphics.fillRect(0, 0, 128, 10);
        graphics.setColor(16777208);
    }

    public void drawMarkers(Graphics graphics)
    {
        int sx = 0;
        int sy = 0;
        if (selectedPlayer < 0) {
            return;
        }
        // Projection shared with drawPlayers: the two shifts take 5/8 of viewX + pos, and >> 8
        // turns fixed point into pixels. For example, 25600 gives 12800 + 3200 = 16000, and >> 8
        // gives 62.
        sx = (viewX + posX[selectedPlayer] >> 1) + (viewX + posX[selectedPlayer] >> 3) >> 8;
        sy = (viewY + posY[selectedPlayer] >> 1) + (viewY + posY[selectedPlayer] >> 3) >> 8;
        // A position past an edge is pinned to a fixed spot just beyond it, such as screenWidth +
        // 10, and any blinking stops.
        if (sx - 16 > screenWidth - 4) {
            sx = screenWidth + 10;
            markerFlash = 0;
        } else if (sx - 16 < -14) {
            sx = -12;
            markerFlash = 0;
        }
        if (sy - 16 > screenHeightPx - 12) {
            sy = screenHeightPx + 10;
            markerFlash = 0;
        } else if (sy - 16 < -8) {
            sy = -4;
            markerFlash = 0;
        }
        // While markerFlash is positive the marker blinks, drawn only on odd animTick values, and
        // the timer drops by one per call.
        if (markerFlash == 0) {
            graphics.drawImage(ringImage, sx - 16, sy - 16, 0);
        } else {
            --markerFlash;
            if ((animTick & 1) == 1) {
                graphics.drawImage(ringImage, sx - 16, sy - 16, 0);
            }
        }
    }

    public void updatePlayers()
    {
        int moveDir = 0;
        int moving = 0;
        // barFill is cleared every call and is set again only while effort is being charged below.
        barFill = 0;
        if (selectedPlayer < 0) {
            return;
        }
        if (kickoffLock == 1 && ballOwner == -1) {
            return;
        }
        // Scripted input: while demoMode is set, each 16-tick cycle replaces the key with code
        // -6 for 8 ticks, then with moveMask bit 4 for 8 ticks.
        if (demoMode > 0) {
            keyCode = 0;
            moveMask = 0;
            if ((animTick & 15) < 8) {
                keyCode = -6;
            } else {
                moveMask = 4;
            }
        }
        // When player 5 holds the ball, or the ball is within 83 units of (43264, 128512), a 10 s
        // timer starts. Once now passes it, player 5 becomes the selected holder on the ball's spot,
        // facing 0, with key 5 injected, and the timer is cleared. Leaving the area clears it too.
        if (ballOwner == 5 || ballInBottomArea()) {
            if (nextTimer == 0L) {
                nextTimer = now + 10000L;
            } else if (now > nextTimer) {
                nextTimer = 0L;
                ballOwner = 5;
                selectedPlayer = 5;
                playerAngle[5] = 0;
                keyCode = keyCodes[keyMap[8]];
                posX[5] = posX[10];
                posY[5] = posY[10];
            }
        } else {
            nextTimer = 0L;
        }
        if (kickCooldown > 0) {
            --kickCooldown;
        }
        if (passTimer > 0) {
            --passTimer;
        }
        // Steering only applies in states 0, 1 and 7.
        if (playerState[selectedPlayer] == 0 || playerState[selectedPlayer] == 1 || playerState[selectedPlayer] == 7) {
            // Direction digits in keyMap order: 4 -> 270, 6 -> 90, 2 -> 0, 8 -> 180, 1 -> 315, 3
            // -> 45, 7 -> 225, 9 -> 135. A digit sets the angle at once, unlike the moveMask bits,
            // which turn gradually through turnTo.
            int[] dirAngles = {270, 90, 0, 180, 315, 45, 225, 135};
            for (int k = 0; k < 8; ++k) {
                if (keyCode == keyCodes[keyMap[8]] || keyCode != keyCodes[keyMap[k]]) {
                    continue;
                }
                playerAngle[selectedPlayer] = dirAngles[k];
                moving = 1;
            }
            // '*' and '#' rotate by 20 degrees per call and wrap into 0-359.
            if (keyCode == keyCodes[keyMap[10]]) {
                playerAngle[selectedPlayer] -= 20;
                if (playerAngle[selectedPlayer] < 0) {
                    playerAngle[selectedPlayer] += 360;
                }
            } else if (keyCode == keyCodes[keyMap[11]]) {
                playerAngle[selectedPlayer] += 20;
                if (playerAngle[selectedPlayer] >= 360) {
                    playerAngle[selectedPlayer] -= 360;
                }
            }
            if ((moveMask & 4) == 4) {
                moving = 1;
            }
            // The bits are tested in priority order 2, 1, 4, 8, so at most one gradual turn
            // happens per call.
            if ((moveMask & 2) == 2) {
                turnTo(selectedPlayer, 90);
                moving = 1;
                skipFrame(6);
            } else if ((moveMask & 1) == 1) {
                turnTo(selectedPlayer, 270);
                moving = 1;
                skipFrame(-6);
            } else if ((moveMask & 4) == 4) {
                turnTo(selectedPlayer, 0);
                moving = 1;
            } else if ((moveMask & 8) == 8) {
                turnTo(selectedPlayer, 180);
                moving = 1;
            }
            // State 7 is kept as it is; otherwise movement decides between running (1) and
            // standing (0).
            if (playerState[selectedPlayer] != 7) {
                if (moving == 1) {
                    playerState[selectedPlayer] = 1;
                } else {
                    playerState[selectedPlayer] = 0;
                }
            }
        }
        // Key 5 while not holding the ball. tackleKeyHeld makes this act once per press, because
        // it is cleared only when keyCode returns to 0. Player 5 goes to state 5 and its speed
        // is raised to at least 2 and then by 2 (0 becomes 4, 3 becomes 5); every other player
        // goes to state 2.
        if (keyCode == keyCodes[keyMap[8]] && (playerState[selectedPlayer] == 1
                || playerState[selectedPlayer] == 0 && speeds[selectedPlayer] > 0) && tackleKeyHeld == 0
                && selectedPlayer != ballOwner) {
            if (selectedPlayer == 5) {
                setState(selectedPlayer, 5);
                if (speeds[selectedPlayer] < 2) {
                    speeds[selectedPlayer] = 2;
                }
                speeds[selectedPlayer] += 2;
            } else {
                setState(selectedPlayer, 2);
            }
            tackleKeyHeld = 1;
        }
        // Key 5 while holding the ball passes toward the nearest teammate in slots 6-9 within 45
        // degrees of the player's facing. The ball is aimed at that teammate's target position,
        // not its current one, and with no such teammate the ball keeps its heading.
        if (keyCode == keyCodes[keyMap[8]] && selectedPlayer == ballOwner
                && playerState[selectedPlayer] != 5) {
            int target = findPassTarget(45);
            if (target > 0) {
                playerAngle[10] = angleTo(posX[selectedPlayer], posY[selectedPlayer],
                        targetPosX[target], targetPosY[target]);
                humanPassTarget = target;
            }
            if (selectedPlayer == 5) {
                kickPower[selectedPlayer] = 8;
            } else {
                kickPower[selectedPlayer] = 3;
            }
            setState(selectedPlayer, 3);
        }
        // With no key down, state 2 falls back to running.
        if (keyCode == 0) {
            tackleKeyHeld = 0;
            if (playerState[selectedPlayer] == 2) {
                playerState[selectedPlayer] = 1;
            }
        }
        // Key 0: player 5 enters state 6 unless it is in state 7 or 3. A holder other than 5 still
        // inside passTimer (4 calls after gaining the ball) releases at once with effort 6.
        // Otherwise effort charges by 2 per call and releases with a tone at 14; starting from 0,
        // the eighth call releases.
        if (keyCode == keyCodes[keyMap[9]]) {
            if (selectedPlayer == 5 && playerState[selectedPlayer] != 7 && playerState[selectedPlayer] != 3) {
                setState(selectedPlayer, 6);
            }
            if (selectedPlayer == ballOwner) {
                if (passTimer > 0 && selectedPlayer != 5) {
                    kickPower[selectedPlayer] = 6;
                    setState(selectedPlayer, 3);
                    passTimer = 0;
                    goalCount = 8;
                } else if (kickPower[selectedPlayer] < 14) {
                    kickPower[selectedPlayer] += 2;
                    barFill = 1;
                } else {
                    setState(selectedPlayer, 3);
                    playTone(1175, 100);
                }
            }
        } else if (keyCode != keyCodes[keyMap[9]]) {
            if (selectedPlayer == ballOwner) {
                if (selectedPlayer == 5 && playerState[selectedPlayer] == 6) {
                    setState(selectedPlayer, 7);
                } else if (kickPower[selectedPlayer] > 0) {
                    setState(selectedPlayer, 3);
                }
            } else if (playerState[selectedPlayer] == 6) {
                setState(selectedPlayer, 0);
            }
        }
    }

    private void skipFrame(int frames)
    {
    }

    public void takeBall(int index)
    {
        // Makes index the ball holder, except for a slot above 5 while the ball is near (43264,
        // 6400) and setPieceTimer is 0; in that case nothing changes.
        if (index <= 5 || !ballInTopArea() || setPieceTimer != 0) {
            pendingTarget = -1;
            humanPassTarget = -1;
            lastTarget = -1;
            deflected = 0;
            ballOwner = index;
            // passTimer 4 opens the quick-release window that updatePlayers checks on key 0.
            passTimer = 4;
            lastTouch = index;
            bounceSpeed = 2;
            // The previously selected player is stopped, and for slots 5 and up the selection
            // moves to the new holder.
            if (selectedPlayer != ballOwner && selectedPlayer >= 0) {
                playerState[selectedPlayer] = 0;
            }
            if (index >= 5) {
                selectedPlayer = ballOwner;
            }
            kickPower[index] = 0;
            // The cut is rounded down: 8 becomes 6, but 3 stays 3 because 3 / 4 is 0.
            zoneRadius[index] -= zoneRadius[index] / 4;
            // The ball takes the holder's heading, and ballControl refills to 100; checkTackle only
            // lets another player take over once it falls below 30.
            playerAngle[10] = playerAngle[index];
            ballControl = 100;
        }
    }

    public void setUpPenalty()
    {
        // setPieceTimer 1 starts a counter that updateCamera raises every call. While it is set,
        // updatePlayer uses the xOffsets layout chosen by setPieceTeam.
        setPieceTimer = 1;
        posX[10] = 43008;
        if (setPieceTeam == 1) {
            posY[10] = 897;
        } else {
            posY[10] = 168;
        }
        ballOwner = -1;
        ballHeight = 0;
        bounceSpeed = 0;
        verticalSpeed = 0;
        selectedPlayer = -1;
        aiPlayer = -1;
        speeds[10] = 0;
    }

    private void setUpKickoff()
    {
        renderer.resetTeamNames(this);
        // kickoffCountdown 100 starts a new countdown in updateCamera that ends in a kickoff.
        kickoffCountdown = 100;
        posX[10] = 43008;
        posY[10] = 67840;
        ballOwner = -1;
        ballHeight = 100;
        bounceSpeed = 4;
        verticalSpeed = 0;
        selectedPlayer = -1;
        aiPlayer = -1;
        speeds[10] = 0;
        // Slots 0-4 get a speed bonus of 3, or 4 plus the home lead when home is ahead, capped at
        // 8: a 2-1 score gives 5 and 6-0 gives 8.
        topTeamSpeedBonus = 3;
        if (homeScore > awayScore) {
            topTeamSpeedBonus = 4 + (homeScore - awayScore);
            if (topTeamSpeedBonus > 8) {
                topTeamSpeedBonus = 8;
            }
        }
        for (int i = 0; i < 5; ++i) {
            zoneRadius[i] = baseSpeeds[i] + topTeamSpeedBonus;
        }
    }

    public void triggerEvent(int phase)
    {
        // Starts a message sequence for drawBanner; type 0 means no message is showing.
        celebrationType = phase;
        celebrationStep = 0;
        celebrationSize = 6400;
        celebrationTimer = 0;
    }

    public void drawBanner(Graphics graphics)
    {
        if (celebrationType > 0) {
            // Type 1 blinks with a tone between steps 10 and 30, and otherwise draws steadily
            // while moving messageY up by 12 per call. Other types blink on half of each 8-tick
            // cycle, drawn at y 31 in black and at y 50 in colour.
            if (celebrationType == 1) {
                if (celebrationStep >= 10 && celebrationStep <= 30) {
                    if ((animTick & 3) < 2) {
                        drawCenteredText(graphics, EnglishText.goalEventLabels[celebrationType], 31, 16777208);
                        playTone(2093, 100);
                    }
                } else {
                    drawCenteredText(graphics, EnglishText.goalEventLabels[celebrationType], 31, 16777208);
                    messageY -= 12;
                }
            } else if ((animTick & 7) < 4) {
                drawCenteredText(graphics, EnglishText.goalEventLabels[celebrationType], 31, 0);
                drawCenteredText(graphics, EnglishText.goalEventLabels[celebrationType], 50, 16777208);
            }
            // Steps do not advance while paused, so the timed actions below wait as well.
            if (pauseState > 0) {
                return;
            }
            ++celebrationStep;
            // Types 1 and 3 call setUpKickoff at step 30, and type 2 calls setUpPenalty at step 8.
            // At step 50 the sequence ends and messageY returns to 210.
            if (celebrationType == 1 || celebrationType == 3) {
                if (celebrationStep == 30) {
                    setUpKickoff();
                }
            } else if (celebrationType == 2 && celebrationStep == 8) {
                setUpPenalty();
            }
            if (celebrationStep == 50) {
                celebrationStep = 0;
                celebrationType = 0;
                messageY = 210;
            }
        }
    }

    public void setState(int player, int state)
    {
        // Asking again for the current state leaves the wait and animation counters running, and
        // state 4 can never be left through this method.
        if (playerState[player] == state) {
            return;
        }
        if (playerState[player] == 4) {
            return;
        }
        playerState[player] = state;
        animFrames[player] = 0;
        frames[player] = 0;
    }

    public boolean ballInBottomArea()
    {
        // Distances are in whole units (raw >> 8), so a radius of 83 is about 21248 in raw
        // coordinates.
        if (distance(posX[10], posY[10], 43264, 128512) <= 83) {
            return true;
        }
        return false;
    }

    public boolean ballInTopArea()
    {
        // Uses the same radius around a point that differs from the penalty-area check only in Y.
        if (distance(posX[10], posY[10], 43264, 6400) <= 83) {
            return true;
        }
        return false;
    }

    public void updatePlayer(int index, Graphics graphics)
    {
        // Retargets or steers one computer-controlled player per call. frameBase selects a block
        // of tables.values, and later assignments override earlier ones: setPieceTimer beats
        // kickoffCountdown, which beats matchPhaseHint and the zone default.
        int frameBase = zone * 10;
        int moved2 = 0;
        int[] yOffsetsA = {170, 170, 0};
        int[] yOffsetsB = {170, 0, 170};
        int[] xOffsets = {150, 160};
        // After full time every player heads to one fixed point, except those in the Y band
        // 64000-71680, which head to x -12800 instead.
        if (fullTimeCounter != 0) {
            targetPosX[index] = 23552;
            targetPosY[index] = 67584;
            if (posY[index] > 64000 && posY[index] < 71680) {
                targetPosX[index] = -12800;
            }
        } else if (index != humanPassTarget && index != lastTarget) {
            if (index < 5) {
                if (lastTouch < 5) {
                    frameBase += 60;
                }
                if (matchPhaseHint == 2) {
                    frameBase = 130;
                }
                if (matchPhaseHint == 1) {
                    frameBase = 140;
                }
                if (kickoffCountdown > 0) {
                    frameBase = yOffsetsA[goalSide];
                }
                if (setPieceTimer > 0) {
                    frameBase = xOffsets[1 - setPieceTeam];
                }
                // Slot i of 0-4 reads X at values[idx+i] and Y five entries later. The target is
                // refreshed when either coordinate already matches the table or the cooldown
                // reaches 0. Otherwise the cooldown counts down and moved2 makes the player turn
                // gradually toward its old target.
                int idx = frameBase + formationOffset;
                if (targetPosX[index] == tables.values[index + idx]
                        || targetPosY[index] == tables.values[index + idx + 5]
                        || playerCooldown[index] == 0) {
                    targetPosX[index] = tables.values[index + idx];
                    targetPosY[index] = tables.values[index + idx + 5];
                    if (playerCooldown[index] < 1) {
                        playerCooldown[index] = playerCooldownMax[index];
                    }
                } else {
                    --playerCooldown[index];
                    moved2 = 1;
                }
            } else {
                // This side mirrors the default block: zone 2 gives frameBase 20, which
                // becomes 70 - 20 = 50, plus 60 when lastTouch is 5 or more.
                if (frameBase < 70) {
                    frameBase = 70 - frameBase;
                    if (lastTouch >= 5) {
                        frameBase += 60;
                    }
                }
                if (matchPhaseHint == 2) {
                    frameBase = 140;
                }
                if (matchPhaseHint == 1) {
                    frameBase = 130;
                }
                if (kickoffCountdown > 0) {
                    frameBase = yOffsetsB[goalSide];
                }
                if (stoppage > 0) {
                    frameBase = 170;
                }
                if (setPieceTimer > 0) {
                    frameBase = xOffsets[setPieceTeam];
                }
                // Slot i of 5-9 reads the same layout with i-5 and is mirrored as in resetState:
                // slot 7 with idx 60 gives X = 86016 - values[62] and Y = 135680 - values[67].
                int idx = frameBase + lineOffset;
                if (targetPosX[index] == 43008 - (tables.values[index + idx - 5] - 43008)
                        || targetPosY[index] == 67840 - (tables.values[index + idx] - 67840)
                        || playerCooldown[index] == 0) {
                    targetPosX[index] = 43008 - (tables.values[index + idx - 5] - 43008);
                    targetPosY[index] = 67840 - (tables.values[index + idx] - 67840);
                    playerCooldown[index] = playerCooldownMax[index];
                } else {
                    --playerCooldown[index];
                    moved2 = 1;
                }
            }
        } else {
            playerState[index] = 0;
            speeds[index] = 0;
            animFrames[index] = 0;
            return;
        }
        // A standing player starts running once its whole-unit position differs from the target. A
        // running player snaps onto the target within 6 units and stops; otherwise it faces the
        // target directly, unless moved2 asks for a gradual turn.
        if (playerState[index] == 0) {
            if (posX[index] >> 8 != targetPosX[index] >> 8
                    || posY[index] >> 8 != targetPosY[index] >> 8) {
                playerState[index] = 1;
            }
        } else if (playerState[index] == 1) {
            moved = true;
            if (distance(posX[index], posY[index], targetPosX[index], targetPosY[index]) < 6) {
                posX[index] = targetPosX[index];
                posY[index] = targetPosY[index];
                playerState[index] = 0;
                speeds[index] = 0;
                animFrames[index] = 0;
            } else if (moved2 == 0) {
                playerAngle[index] = angleTo(posX[index], posY[index], targetPosX[index],
                        targetPosY[index]);
            }
        }
        if (moved2 == 1) {
            turnTo(index, angleTo(posX[index], posY[index], targetPosX[index],
                    targetPosY[index]));
        }
    }

    public int findPassTarget(int range)
    {
        // Returns 0 when no teammate qualifies, which the caller treats as no target. Candidates
        // are slots 6-9 other than the selected player, within range degrees of its facing and
        // nearer than 5000 units; the nearest one wins.
        int best = 0;
        int bestDist = 5000;
        for (int i = 6; i < 10; ++i) {
            if (i == selectedPlayer) {
                continue;
            }
            int dist = distance(posX[selectedPlayer], posY[selectedPlayer], posX[i],
                    posY[i]);
            if (angleDifference(playerAngle[selectedPlayer],
                    angleTo(posX[selectedPlayer], posY[selectedPlayer], posX[i], posY[i])) >= range
                    || dist >= bestDist) {
                continue;
            }
            best = i;
            bestDist = dist;
        }
        return best;
    }

    public int findPassReceiver()
    {
        // Chooses, from slots 5-9 other than the holder, the one closest in angle to the ball's
        // heading and within 350 units. It returns -1 if none qualifies, and always returns -1
        // while the ball is within the penalty-area radius. The angle folding is the same as in
        // angleDifference.
        int bestAngle = 0;
        int bestDiff = 400;
        int best = -1;
        for (int i = 5; i < 10; ++i) {
            if (i == ballOwner) {
                continue;
            }
            int diff = playerAngle[10]
                    - angleTo(posX[10], posY[10], posX[i], posY[i]);
            if (diff <= -180) {
                diff = -360 - diff;
            } else if (diff >= 180) {
                diff = 360 - diff;
            }
            if (diff < 0) {
                diff = -diff;
            }
            if (diff >= bestDiff || distance(posX[10], posY[10], posX[i],
                    posY[i]) >= 350 || ballInBottomArea()) {
                continue;
            }
            bestDiff = diff;
            best = i;
        }
        return best;
    }

    public int angleDifference(int a, int b)
    {
        // Folds a - b into 0-180. For example, 350 and 10 give 340, which folds to 20; 10 and 350
        // give -340, which folds to -20 and then to 20.
        int diff = a - b;
        if (diff <= -180) {
            diff = -360 - diff;
        } else if (diff >= 180) {
            diff = 360 - diff;
        }
        if (diff < 0) {
            diff = -diff;
        }
        return diff;
    }

    public void checkTackle()
    {
        // ballControl regains 1 per call up to 100. takeBall sets it to 100 and turnTo drains it
        // as the holder turns, so a takeover needs the holder to have turned a lot.
        if (ballControl < 100) {
            ++ballControl;
        }
        for (int i = 0; i < 10; ++i) {
            // The first slot from 0 to 9 that is within 16 units of the ball, not in state 4 and
            // not the holder takes the ball; the old holder's zoneRadius grows by a third first.
            if (distance(posX[10], posY[10], posX[i], posY[i]) < 16
                    && playerState[i] != 4 && i != ballOwner && ballControl < 30) {
                zoneRadius[ballOwner] += zoneRadius[ballOwner] / 3;
                takeBall(i);
                break;
            }
        }
    }

    public void drawPlayers(Graphics graphics)
    {
        for (int i = 0; i < PLAYER_COUNT; ++i) {
            int i5 = i;
            int sx = (viewX + posX[i5] >> 1) + (viewX + posX[i5] >> 3) >> 8;
            int sy = (viewY + posY[i5] >> 1) + (viewY + posY[i5] >> 3) >> 8;
            // The ball's screen position is stored in ballScreenX and ballScreenY.
            if (i == PLAYER_COUNT - 1) {
                ballScreenX = sx;
                ballScreenY = sy;
            }
            int size = 30;
            int half = size / 2;
            switch (playerKind[i5]) {
                case 0:
                    int[] dxTable = {6, 3, 0, -3, -6, -4, 0, 3};
                    int[] dyTable = {5, 2, 0, -2, -5, -2, 0, 2};
                    // Kind 0 slots are drawn only when their centre lies inside the 96 by 65 area.
                    if (sx >= 0 && sx <= screenWidth && sy >= 0 && sy <= screenHeightPx) {
                        // Facing is rounded to the nearest of 8 directions: 100 degrees gives (100
                        // + 22) / 45 = 2, meaning 90, and 350 gives 372 / 45 = 8, and 8 & 7 = 0.
                        int dirIndex = (playerAngle[i5] + 22) / 45 & 7;
                        int dirAngle = dirIndex * 45;
                        int perpAngle = dirAngle - 90;
                        if (perpAngle < 0) {
                            perpAngle += 360;
                        }
                        graphics.drawImage(shadowImage, sx, sy - half, 0);
                        graphics.setClip(sx - half, sy - half, size, size);
                        // Running players get short leg lines along their facing and across it
                        // (perpAngle). The lengths come from dxTable and dyTable, stepped by
                        // frames, and every sin and cos product is shifted back by 8.
                        if (playerState[i5] == 1) {
                            if (dirIndex * 8 + frames[i5] > 87) {
                                int clamp = 87;
                            }
                            int stepIndex = frames[i5] & 7;
                            graphics.setColor(16760960);
                            for (int k = 1; k < 3; ++k) {
                                graphics.drawLine(sx - (cosTable[dirAngle] * k >> 8),
                                        sy - (sinTable[dirAngle] * k >> 8),
                                        sx - (cosTable[dirAngle] * k >> 8) - (cosTable[perpAngle] * dxTable[stepIndex] >> 8),
                                        sy - (sinTable[dirAngle] * k >> 8) - (sinTable[perpAngle] * dxTable[stepIndex] >> 8));
                                graphics.drawLine(sx + (cosTable[dirAngle] * k >> 8),
                                        sy + (sinTable[dirAngle] * k >> 8),
                                        sx + (cosTable[dirAngle] * k >> 8) + (cosTable[perpAngle] * dxTable[stepIndex] >> 8),
                                        sy + (sinTable[dirAngle] * k >> 8) + (sinTable[perpAngle] * dxTable[stepIndex] >> 8));
                            }
                            graphics.setColor(16769216);
                            for (int k = 3; k < 5; ++k) {
                                graphics.drawLine(sx + (cosTable[dirAngle] * k >> 8),
                                        sy + (sinTable[dirAngle] * k >> 8),
                                        sx + (cosTable[dirAngle] * k >> 8) - (cosTable[perpAngle] * dyTable[stepIndex] >> 8),
                                        sy + (sinTable[dirAngle] * k >> 8) - (sinTable[perpAngle] * dyTable[stepIndex] >> 8));
                                graphics.drawLine(sx - (cosTable[dirAngle] * k >> 8),
                                        sy - (sinTable[dirAngle] * k >> 8),
                                        sx - (cosTable[dirAngle] * k >> 8) + (cosTable[perpAngle] * dyTable[stepIndex] >> 8),
                                        sy - (sinTable[dirAngle] * k >> 8) + (sinTable[perpAngle] * dyTable[stepIndex] >> 8));
                            }
                        } else if (playerState[i5] == 0) {
                            if (dirIndex * 8 + 2 > 87) {
                                int clamp = 87;
                            }
                        } else if (dirIndex + frames[i5] > 87) {
                            int clamp = 87;
                        }
                        // Sprites are strips with one frame per direction: the clip shows a single
                        // frame, and the strip is shifted left by dirIndex frames, 20 pixels wide
                        // in state 4 and 10 otherwise.
                        if (playerState[i5] == 4) {
                            graphics.setClip(sx - half + 10, sy - half + 10, 20, 20);
                            graphics.drawImage(fstripImage, sx - half + 10 - dirIndex * 20, sy - half + 10, 0);
                        } else if (playerState[i5] != 4) {
                            graphics.setClip(sx - half + 10, sy - half + 10, 10, 10);
                            // Slots 0-4 use the opponent's icon, or icon 0 when both teams map to
                            // the same teamIndexPairs value. Slots 5-9 use team 0's icon, or icon
                            // 8 when team 0's colour index is 0.
                            if (i5 < 5) {
                                if (teamIndexPairs[teamOrder[opponentIndex]] == teamIndexPairs[teamOrder[0]]) {
                                    graphics.drawImage(teamIcons[0], sx - half + 10 - dirIndex * 10, sy - half + 10, 0);
                                } else {
                                    graphics.drawImage(teamIcons[teamOrder[opponentIndex]], sx - half + 10 - dirIndex * 10, sy - half + 10, 0);
                                }
                            } else {
                                if (teamOrder[0] == 0) {
                                    graphics.drawImage(teamIcons[8], sx - half + 10 - dirIndex * 10, sy - half + 10, 0);
                                } else {
                                    graphics.drawImage(teamIcons[teamOrder[0]], sx - half + 10 - dirIndex * 10, sy - half + 10, 0);
                                }
                            }
                            // The clip is restored to the full area before the next slot is drawn.
                            graphics.setClip(0, 0, screenWidth, screenHeightPx);
                        }
                        if (fullTimeCounter == 0) {
                        }
                    }
                    break;
                case 1:
                    // The ball is hidden during the kickoff countdown and after full time.
                    if (kickoffCountdown > 0 || fullTimeCounter > 0) {
                        break;
                    }
                    // Size grows with ballHeight: 100 gives 80000 / 2500 = 32 pixels, while 0 gives
                    // 6, which is raised to the minimum of 8.
                    int diam = 80000 / (12500 - ballHeight * 100);
                    if (diam < 8) {
                        diam = 8;
                    }
                    graphics.setColor(16777208);
                    graphics.fillArc(sx - (diam >> 1), sy - (diam >> 1),
                            diam, diam, 0, 360);
                    // The model is drawn at the ball's spot, scaled by ballHeight, spun by
                    // ballSpin and turned by the ball's angle.
                    drawModel(graphics, ballModel, null, sx, sy, ballHeight, ballSpin, 0, playerAngle[i5]);
                    break;
                default:
                    break;
            }
        }
    }

    public boolean turnTo(int index, int target)
    {
        // Turns by turnRate degrees per call in the shorter direction and returns true only when
        // already facing target or in state 4. Turns of more than 20 degrees cost 2 speed, and
        // the holder loses ballControl equal to the remaining turn.
        int turnStep = turnRate[index];
        if (playerAngle[index] == target || playerState[index] == 4) {
            return true;
        }
        int delta = playerAngle[index] - target;
        int step;
        if (delta <= -180) {
            step = -360 - delta;
        } else if (delta >= 180) {
            step = 360 - delta;
        } else {
            step = -delta;
        }
        if ((step > 20 || step < -20) && speeds[index] >= 2) {
            speeds[index] -= 2;
        }
        if (ballOwner == index && ballControl > 0) {
            int mag = step;
            if (mag < 0) {
                mag = -mag;
            }
            ballControl -= mag;
            if (ballControl < 0) {
                ballControl = 0;
            }
        }
        // Overshoot is caught against playerPrevAngle, the angle this method left on its last
        // call. For example, going from 170 toward 180 with a step of 35 gives 205, which has
        // passed 180, so it snaps to 180.
        if (step < 0) {
            playerAngle[index] -= turnStep;
            if (playerPrevAngle[index] > target && playerAngle[index] < target
                    || playerAngle[index] < target && playerPrevAngle[index] < playerAngle[index]) {
                playerAngle[index] = target;
            } else if (playerAngle[index] < 0) {
                playerAngle[index] += 360;
            }
        } else {
            playerAngle[index] += turnStep;
            if (playerPrevAngle[index] < target && playerAngle[index] > target
                    || playerAngle[index] > target && playerPrevAngle[index] > playerAngle[index]) {
                playerAngle[index] = target;
            }
            if (playerAngle[index] > 359) {
                playerAngle[index] -= 360;
            }
        }
        playerPrevAngle[index] = playerAngle[index];
        return false;
    }

    int angleTo(int x1, int y1, int x2, int y2)
    {
        int result = 0;
        int ratio = 0;
        int neg = 0;
        int angle = 0;
        // The x difference is scaled to 0-1000 of the distance, and it cannot pass 1000 because
        // distance rounds down a root whose sum includes that x term. It indexes
        // TrigTables.angles, is mirrored for negative x and reflected for y, then turned by -90
        // into 0-359. Equal points use entry 0.
        int dist = distance(x1, y1, x2, y2);
        if (dist != 0) {
            result = ((x1 >> 8) - (x2 >> 8)) * 1000 / dist;
        }
        if (result < 0) {
            result = -result;
            neg = 1;
        }
        angle = TrigTables.angles[result];
        if (neg == 1) {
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
        // Coordinates are shifted out of 1/256 fixed point before squaring, so the result is in
        // whole units and rounded down.
        int px1 = x1 >> 8;
        int px2 = x2 >> 8;
        int py1 = y1 >> 8;
        int py2 = y2 >> 8;
        int dy2 = (py1 - py2) * (py1 - py2);
        int dx2 = (px1 - px2) * (px1 - px2);
        int sum = dy2 + dx2;
        // The start guess is the larger component, kept with its sign; even a negative start
        // climbs past the root. For (3, 4) the guess goes 4, then 6 because 36 > 25, and the step
        // back stops at 5.
        int guess;
        if (dy2 > dx2) {
            guess = py1 - py2;
        } else {
            guess = px1 - px2;
        }
        // integer square root: overshoot, then step back
        for (; guess * guess <= sum; guess += 2) {
        }
        for (; guess * guess > sum; --guess) {
        }
        return guess;
    }

    public void keyPressed(int key)
    {
        // The raw code is kept in keyCode for updatePlayers. While demoMode is set, any
        // non-zero key starts the match and nothing else is processed.
        keyCode = key;
        if (demoMode > 0) {
            if (keyCode != 0) {
                returnToTitle();
            }
            return;
        }
        // Code -7 toggles pause in state 3, and keyHeld, cleared on release, stops auto-repeat
        // from toggling again. Resuming adds the paused span to pausedTotal.
        if (keyCode == -7 && keyHeld == 0 && state == 3) {
            pauseState = 1 - pauseState;
            keyHeld = 1;
            if (pauseState == 1) {
                pauseChoice = 0;
            }
            if (pauseState == 1) {
                pauseStart = now;
            } else {
                pausedTotal += now - pauseStart;
            }
        }
        // In the pause menu, code -6 or key 5 acts on pauseChoice: 0 resumes with the same
        // bookkeeping and 1 goes back to the title through returnToTitle.
        if (pauseState == 1 && (keyCode == -6 || keyCode == KEY_NUM5)) {
            if (pauseChoice == 0) {
                pausedTotal += now - pauseStart;
                pauseState = 0;
                return;
            }
            if (pauseChoice == 1) {
                pauseState = 0;
                returnToTitle();
            }
        }
        // Code -1 and key 2 fall to the else branch and set bit 4; the other direction codes set
        // their own bits.
        if (keyCode != -1 && keyCode != keyCodes[keyMap[2]]) {
            if (keyCode == -2 || keyCode == keyCodes[keyMap[3]]) {
                moveMask |= 8;
            } else if (keyCode == -3 || keyCode == keyCodes[keyMap[0]]) {
                moveMask |= 1;
            } else if (keyCode == -4 || keyCode == keyCodes[keyMap[1]]) {
                moveMask |= 2;
            }
        } else {
            moveMask |= 4;
        }
        // Key 5 also sets the static pressedKey and keyDownFlag.
        if (keyCode == keyCodes[keyMap[8]]) {
            pressedKey = 1;
            keyDownFlag = 1;
        }
    }

    public void keyReleased(int key)
    {
        // Any release clears all input, so releasing one of two held keys also stops the other.
        moveMask = 0;
        keyCode = 0;
        keyDownFlag = 0;
        keyHeld = 0;
    }

    public int nearestPlayer(int from, int to)
    {
        // Nearest slot to the ball in from..to-1; it returns 0 when the range is empty, so 0 also
        // serves as the default.
        int best = 0;
        int bestDist = 10000;
        for (int i = from; i < to; ++i) {
            int dist = distance(posX[10], posY[10], posX[i],
                    posY[i]);
            if (dist < bestDist) {
                bestDist = dist;
                best = i;
            }
        }
        return best;
    }

    public int pickTeammate(int exclude, int from, int to)
    {
        // Same search as nearestPlayer, but skipping exclude; it returns 0 when no other slot is
        // in range.
        int best = 0;
        int bestDist = 10000;
        for (int i = from; i < to; ++i) {
            if (i == exclude) {
                continue;
            }
            int dist = distance(posX[10], posY[10], posX[i], posY[i]);
            if (dist < bestDist) {
                bestDist = dist;
                best = i;
            }
        }
        return best;
    }

    public int ballDistance(int i)
    {
        return distance(posX[i], posY[i], posX[10], posY[10]);
    }

    public int angleToBall(int i, int unused)
    {
        return angleTo(posX[i], posY[i], posX[10], posY[10]);
    }

    public void drawExitSoftKey(Graphics graphics)
    {
        Font font = graphics.getFont();
        graphics.setColor(16776960);
        // Draws mainMenuItems[6] right-aligned, two pixels from the right edge and nine above the
        // bottom of the drawing area; anchor 0 means top-left in MIDP.
        graphics.drawString(EnglishText.mainMenuItems[6], screenWidth - font.stringWidth(EnglishText.mainMenuItems[6]) - 2, screenHeightPx - 9, 0);
    }

    public void drawSelectSoftKey(Graphics graphics)
    {
        graphics.setColor(16776960);
        // Left-aligned at x 2 on the same bottom line the right-hand labels use.
        graphics.drawString(EnglishText.selectLabel, 2, screenHeightPx - 9, 0);
    }

    public void drawNextSoftKey(Graphics graphics)
    {
        Font font = graphics.getFont();
        graphics.setColor(16776960);
        graphics.drawString(EnglishText.pauseMenuItems[0],
                screenWidth - font.stringWidth(EnglishText.pauseMenuItems[0]) - 2, screenHeightPx - 9, 0);
    }

    public void drawBackSoftKey(Graphics graphics)
    {
        Font font = graphics.getFont();
        graphics.setColor(16776960);
        graphics.drawString(EnglishText.back, screenWidth - font.stringWidth(EnglishText.back) - 2, screenHeightPx - 9, 0);
    }

    public void drawMoreSoftKey(Graphics graphics)
    {
        Font font = graphics.getFont();
        graphics.setColor(16776960);
        graphics.drawString(EnglishText.moreLabel, 2, screenHeightPx - 9, 0);
    }

    public void drawCenteredText(Graphics graphics, String text, int y, int color)
    {
        Font font = graphics.getFont();
        graphics.setColor(0);
        // Centred horizontally in the 96-pixel area; a black copy is drawn one pixel lower first,
        // so the coloured copy sits on a shadow.
        graphics.drawString(text, (screenWidth - font.stringWidth(text)) / 2, y + 1, 0);
        graphics.setColor(color);
        graphics.drawString(text, (screenWidth - font.stringWidth(text)) / 2, y, 0);
    }

    public void drawTextLine(Graphics graphics, String text, int y, int color)
    {
        Font font = graphics.getFont();
        graphics.setColor(color);
        graphics.drawString(text, (screenWidth - font.stringWidth(text)) / 2, y, 0);
    }

    public static void drawText(Graphics graphics, String text, int x, int y, int color)
    {
        graphics.setColor(color);
        graphics.drawString(text, x, y, 0);
    }

    public static void drawOutlinedText(Graphics graphics, String text, int x, int y, int color)
    {
        // Same shadow as drawCenteredText but at a fixed x; being static, it can draw into any
        // Graphics, including the result-panel images.
        graphics.setColor(0);
        graphics.drawString(text, x, y + 1, 0);
        graphics.setColor(color);
        graphics.drawString(text, x, y, 0);
    }

    public void updateCamera()
    {
        int velX = 0;
        int velY = 0;
        int ballIndex = 10;
        // Eases the view toward the ball, or toward player 5 when that player is selected, and
        // runs the kickoff countdown.
        if (selectedPlayer == 5) {
            ballIndex = 5;
        }
        int targetX;
        int targetY;
        // The target view is the negated position offset by (19968, 13824), plus a lead of 30
        // times the cos and sin of the facing turned by -90, so the view looks ahead of the play.
        // After full time it heads to a fixed spot.
        if (fullTimeCounter == 0) {
            targetX = -(posX[ballIndex] - 19968);
            targetY = -(posY[ballIndex] - 13824);
            int angleIdx = playerAngle[ballIndex] - 90;
            if (angleIdx < 0) {
                angleIdx += 360;
            }
            velX = cosTable[angleIdx] * BALL_SPEED;
            velY = sinTable[angleIdx] * BALL_SPEED;
        } else {
            targetX = 0;
            targetY = -38400;
        }
        // Once setUpPenalty sets setPieceTimer, it counts calls here.
        if (setPieceTimer > 0) {
            ++setPieceTimer;
        }
        // During the countdown no lead is applied, and while stoppage is positive the
        // counter is held at 5, so it never reaches 1.
        if (kickoffCountdown > 0) {
            if (stoppage > 0) {
                kickoffCountdown = 5;
            }
            --kickoffCountdown;
            velX = 0;
            velY = 0;
            // At 1 the kickoff happens. The 300000 ms (5-minute) clock starts only at 0-0, slot 8
            // is selected, and ballHeight is 100 at 0-0 or 60 otherwise, with kickoffLock set
            // when goalSide is 2.
            if (kickoffCountdown == 1) {
                if (homeScore == 0 && awayScore == 0) {
                    endTime = now + 300000L;
                }
                playTone(1760, 1000);
                selectedPlayer = 8;
                aiPlayer = 3;
                if (homeScore == 0 && awayScore == 0) {
                    ballHeight = 100;
                } else {
                    ballHeight = 60;
                    if (goalSide == 2) {
                        kickoffLock = 1;
                    }
                }
                bounceSpeed = 4;
                verticalSpeed = 0;
            }
        }
        // The view closes one eighth of the remaining gap per call and is then clamped to fixed
        // bounds. For example, viewX 0 with target 800 and no lead gives a step of -100, so viewX
        // becomes 100.
        int dxStep = viewX - targetX + velX >> 3;
        int dyStep = viewY - targetY + velY >> 3;
        viewX -= dxStep;
        if (viewX < -61440) {
            viewX = -61440;
        }
        if (viewX > 20480) {
            viewX = 20480;
        }
        viewY -= dyStep;
        if (viewY > 20480) {
            viewY = 20480;
        }
        if (viewY < -102400) {
            viewY = -102400;
        }
    }

    public void playTone(int frequency, int duration)
    {
        // Nothing plays when soundOn is 0; otherwise a tone of the given frequency and
        // duration is built and played once.
        if (soundOn == 0) {
            return;
        }
        new Sound(frequency, duration).play(1);
    }

    private int[] transformModel(int[] vertices, int[] faces, int sx, int sy, int sz)
    {
        // Expands an indexed triangle list into flat coordinates, 9 ints per triangle (x, y and z
        // for three vertices), each scaled per axis. faces must hold three vertex indices per
        // triangle; face (0, 2, 1) copies vertices 0, 2 and 1 in that order.
        int outIndex = 0;
        int[] result = new int[faces.length * 3];
        for (int i = 0; i < faces.length; i += 3) {
            result[outIndex] = vertices[faces[i] * 3] * sx;
            result[outIndex + 1] = vertices[faces[i] * 3 + 1] * sy;
            result[outIndex + 2] = vertices[faces[i] * 3 + 2] * sz;
            result[outIndex + 3] = vertices[faces[i + 1] * 3] * sx;
            result[outIndex + 4] = vertices[faces[i + 1] * 3 + 1] * sy;
            result[outIndex + 5] = vertices[faces[i + 1] * 3 + 2] * sz;
            result[outIndex + 6] = vertices[faces[i + 2] * 3] * sx;
            result[outIndex + 7] = vertices[faces[i + 2] * 3 + 1] * sy;
            result[outIndex + 8] = vertices[faces[i + 2] * 3 + 2] * sz;
            outIndex += 9;
        }
        return result;
    }

    public void drawModel(Graphics graphics, int[] vertices, int[] faces, int x, int y,
            int scale, int spin, int extra, int camIndex)
    {
        int triCount = vertices.length / 9;
        int[] xs = new int[4];
        int[] ys = new int[4];
        DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
        int limit = triCount * 9;
        // The depth offset shrinks as scale grows: scale 100 gives 2500 and scale 0 gives 12500,
        // so larger scales draw bigger.
        int depthBase = 12500 - scale * 100;
        // rotation is shared and is advanced by spin on every call with a single wrap, so it stays
        // in 0-359 only while spin is smaller than 360 in size.
        rotation += spin;
        if (rotation < 0) {
            rotation += 360;
        } else if (rotation >= 360) {
            rotation -= 360;
        }
        // Each vertex is rotated about x by rotation, then its x and rotated y are rotated by
        // camIndex degrees and divided by depthBase + z. For example, projX 100 at depth 2500
        // gives 102400 / 2500 = 40, then 40 * 228 = 9120, and >> 10 gives 8 pixels from the
        // centre.
        for (int v = 0; v < limit; v += 9) {
            int vx0 = vertices[v + 0];
            int tx0 = cosTable[rotation] * vertices[v + 1] + -sinTable[rotation] * vertices[v + 2] >> 8;
            projZ = sinTable[rotation] * vertices[v + 1] + cosTable[rotation] * vertices[v + 2] >> 8;
            projX = cosTable[camIndex] * vx0 + -sinTable[camIndex] * tx0 >> 8;
            projY = sinTable[camIndex] * vx0 + cosTable[camIndex] * tx0 >> 8;
            int depth0 = depthBase + projZ;
            projX <<= 10;
            projY <<= 10;
            xs[0] = x + (projX / depth0 * 228 >> 10);
            ys[0] = y + (projY / depth0 * 228 >> 10);
            int vx1 = vertices[v + 3];
            int tx1 = cosTable[rotation] * vertices[v + 4] + -sinTable[rotation]
                    * vertices[v + 5] >> 8;
            projZ = sinTable[rotation] * vertices[v + 4] + cosTable[rotation] * vertices[v + 5] >> 8;
            projX = cosTable[camIndex] * vx1 + -sinTable[camIndex] * tx1 >> 8;
            projY = sinTable[camIndex] * vx1 + cosTable[camIndex] * tx1 >> 8;
            int depth1 = depthBase + projZ;
            projX <<= 10;
            projY <<= 10;
            xs[1] = x + (projX / depth1 * 228 >> 10);
            ys[1] = y + (projY / depth1 * 228 >> 10);
            int vx2 = vertices[v + 6];
            int tx2 = cosTable[rotation] * vertices[v + 7] + -sinTable[rotation]
                    * vertices[v + 8] >> 8;
            projZ = sinTable[rotation] * vertices[v + 7] + cosTable[rotation] * vertices[v + 8] >> 8;
            projX = cosTable[camIndex] * vx2 + -sinTable[camIndex] * tx2 >> 8;
            projY = sinTable[camIndex] * vx2 + cosTable[camIndex] * tx2 >> 8;
            int depth2 = depthBase + projZ;
            projX <<= 10;
            projY <<= 10;
            xs[2] = x + (projX / depth2 * 228 >> 10);
            ys[2] = y + (projY / depth2 * 228 >> 10);
            // back-face culling: only front-facing triangles are filled
            if ((xs[2] - xs[1]) * (ys[0] - ys[1]) - (xs[0] - xs[1]) * (ys[2] - ys[1]) > 0) {
                directGraphics.fillPolygon(xs, 0, ys, 0, 3, -16777216);
            }
        }
    }
}
