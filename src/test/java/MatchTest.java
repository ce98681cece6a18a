import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A quick game: team selection, the kick-off, the human side's moves, goals, pause, full time. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatchTest
{
    static GameState game;

    @BeforeClass
    public static void startPhone()
    {
        game = Phone.start("memory");
        Phone.toMenu();
    }

    /**
     * Between two frames: puts slot at (x, y) whole units facing angle, and gives it the ball. The
     * computer side waits meanwhile.
     */
    static void giveBall(int slot, int x, int y, int angle)
    {
        Phone.between(() -> handOver(slot, x, y, angle));
    }

    static void handOver(int slot, int x, int y, int angle)
    {
        game.celebrationType = 0;
        game.kickoffCountdown = 0;
        game.setPieceTimer = 0;
        game.nextTimer = 0;
        game.aiDelay = 1000;
        game.selectedPlayer = 8;
        place(slot, x, y, angle);
        game.posX[10] = x << 8;
        game.posY[10] = y << 8;
        game.ballHeight = 0;
        game.takeBall(slot);
    }

    @Test
    public void a_teamSelectionStartsAQuickGame()
    {
        Phone.choose(0);
        Phone.awaitState(11);
        assertEquals(1, game.quickGame);
        Phone.tap(Phone.DOWN);
        assertEquals(1, game.selectedTeam);
        Phone.tap(Phone.FIVE);
        assertEquals(3, GameState.state);
        assertEquals("MUNICH", game.teamNames[0]);
        assertEquals(1, game.teamOrder[0]);
        assertTrue(game.opponentIndex >= 1 && game.opponentIndex <= 6);
    }

    @Test
    public void b_theKickOffLayoutPutsBothSidesInTheirHalves()
    {
        boolean[] inOwnHalf = new boolean[10];
        Phone.between(() -> {
            game.resetState();
            for (int i = 0; i < 10; i++)
                inOwnHalf[i] = i < 5 == game.posY[i] < 67840;
        });
        for (int i = 0; i < 10; i++)
            assertTrue("slot " + i, inOwnHalf[i]);
        Phone.await("the kick-off", () -> game.kickoffCountdown == 0);
        assertTrue(game.endTime > game.now);
        Phone.await("somebody gets the ball", () -> game.ballOwner >= 0);
    }

    @Test
    public void c_keysSteerTheSelectedPlayer()
    {
        giveBall(8, 100, 400, 180);
        int x = game.posX[8];
        Phone.hold('6');
        Phone.await("8 runs right", () -> game.playerAngle[8] == 90 && game.posX[8] > x + (10 << 8));
        Phone.release();
        giveBall(8, 100, 400, 180);
        int y = game.posY[8];
        Phone.hold('2');
        Phone.await("8 runs up", () -> game.playerAngle[8] == 0 && game.posY[8] < y - (10 << 8));
        Phone.release();
    }

    /** Between two frames: sets the ball loose at (x, y), last touched by the computer's slot 3. */
    static void looseBall(int x, int y, int angle, int speed)
    {
        handOver(3, 160, 260, angle);
        game.ballOwner = -1;
        game.posX[10] = x << 8;
        game.posY[10] = y << 8;
        game.playerAngle[10] = angle;
        game.speeds[10] = speed;
    }

    /** Puts slot at (x, y) whole units, facing angle, its target spot with it. */
    static void place(int slot, int x, int y, int angle)
    {
        game.posX[slot] = game.targetPosX[slot] = x << 8;
        game.posY[slot] = game.targetPosY[slot] = y << 8;
        game.playerAngle[slot] = angle;
        game.playerState[slot] = 0;
        game.speeds[slot] = 0;
    }

    @Test
    public void d_fivePassesToTheTeammateAheadAndControlFollowsTheBall()
    {
        Phone.between(() -> {
            for (int i = 1; i < 5; i++)
                place(i, 60 + 50 * i, 60, 180);
            place(6, 100, 200, 0);
            place(7, 100, 440, 0);
            place(9, 170, 300, 0);
            handOver(8, 100, 300, 90);
        });
        Phone.tap(Phone.FIVE);
        Phone.await("9 takes the pass", () -> game.ballOwner == 9);
        assertEquals(9, game.selectedPlayer);
    }

    @Test
    public void e_aTackleTakesTheBallOrKnocksTheHolderDown()
    {
        // Sliding in at the ball from in front, out of reach of the holder, the tackler takes it.
        tackle(200, 327);
        Phone.await("8 has the ball", () -> game.ballOwner == 8);
        Phone.release();
        // Close in front of the holder: the holder goes down and the ball runs loose.
        tackle(200, 318);
        Phone.await("3 goes down", () -> game.playerState[3] == 4);
        Phone.release();
    }

    /** Holder 3 stands at (200, 300) facing down; with 5 held, 8 slides in from (x, y) facing up. */
    static void tackle(int x, int y)
    {
        Phone.between(() -> {
            handOver(3, 200, 300, 180);
            place(8, 100, 200, 0);
        });
        Phone.hold(Phone.FIVE);
        Phone.between(() -> {
            place(8, x, y, 0);
            game.speeds[8] = 2;
        });
    }

    @Test
    public void f_holdingZeroChargesAShotThatScores()
    {
        Phone.between(() -> {
            place(0, 225, 40, 180);
            for (int i = 1; i < 5; i++)
                place(i, 40 + 60 * i, 400, 180);
            handOver(8, 160, 135, 0);
        });
        int goals = game.homeScore;
        Phone.frames(5);
        Phone.hold('0');
        Phone.await("the charge builds", () -> game.kickPower[8] >= 8);
        Phone.await("the shot", () -> game.ballOwner != 8);
        int speed = game.speeds[10];
        Phone.release();
        assertTrue("speed " + speed, speed >= 18);
        Phone.await("the goal", () -> game.homeScore == goals + 1);
        assertEquals(1, game.celebrationType);
        Phone.await("the next kick-off", () -> game.kickoffCountdown > 0);
        assertEquals(43008, game.posX[10]);
    }

    @Test
    public void g_aBallIntoTheBottomGoalCountsForTheComputer()
    {
        int goals = game.awayScore;
        Phone.between(() -> {
            looseBall(150, 470, 180, 8);
            place(5, 230, 470, 0);
        });
        Phone.await("the goal", () -> game.awayScore == goals + 1);
        assertEquals(1, game.celebrationType);
    }

    @Test
    public void h_theComputerSideChasesCarriesAndItsKeeperSaves()
    {
        Phone.await("the kick-off after the goal", () -> game.kickoffCountdown == 0);
        Phone.between(() -> {
            looseBall(160, 200, 0, 0);
            game.aiDelay = 0;
            for (int i = 5; i < 10; i++)
                place(i, 40 + 50 * (i - 5), 480, 0);
        });
        Phone.await("the computer takes the ball", () -> game.ballOwner >= 1 && game.ballOwner < 5);
        int y = game.posY[10];
        Phone.await("and carries it forward", () -> game.posY[10] > y + (40 << 8));
        // A shot straight at the keeper is held, then cleared.
        Phone.between(() -> {
            looseBall(169, 120, 0, 8);
            place(0, 169, 40, 180);
            place(1, 110, 150, 0);
            place(2, 260, 330, 0);
            game.aiDelay = 0;
        });
        Phone.await("the keeper holds it", () -> game.ballOwner == 0);
        Phone.await("and clears it", () -> game.ballOwner != 0);
        // With the selection cleared, as after a goal, the taker still gets the ball in full.
        Phone.between(() -> {
            looseBall(200, 300, 0, 0);
            place(3, 200, 306, 0);
            game.selectedPlayer = -1;
            game.ballControl = 0;
        });
        Phone.await("3 takes it", () -> game.ballOwner == 3);
        assertEquals(100, game.ballControl);
        // Challenged head-on in midfield, a forward turns to pass to the other forward.
        Phone.between(() -> {
            attack(300);
            place(8, 169, 365, 0);
        });
        Phone.await("3 picks 4 to pass to", () -> game.passTarget == 4);
        Phone.frames(2);
        assertEquals("3 turns with the ball, not clearing it", 3, game.ballOwner);
        // With a clear run, a forward shoots from outside the D.
        int shots = game.topTeamShots;
        Phone.between(() -> {
            attack(405);
            place(8, 60, 200, 0);
        });
        Phone.frames(10);
        assertEquals("shots on goal", shots + 1, game.topTeamShots);
        // A ball left by the bottom goal for ten seconds goes to keeper 5, who kicks it clear.
        Phone.between(() -> {
            looseBall(169, 450, 0, 0);
            place(5, 169, 490, 0);
            game.nextTimer = 1;
            game.shotBy = 0;
        });
        Phone.await("the keeper clears it", () -> game.shotBy == 1 && !game.ballInBottomArea());
        assertTrue("the keeper stays where he kicked from", game.posY[5] >> 8 > 440);
    }

    /** Between two frames: forward 3 has the ball at (169, y) facing the bottom goal, 4 upfield. */
    static void attack(int y)
    {
        handOver(3, 169, y, 180);
        place(4, 110, 240, 180);
        game.aiDelay = 0;
        game.playerCooldown[3] = 0;
        game.passTarget = 0;
        game.kickoffLock = 0;
        game.shotBy = 0;
    }

    @Test
    public void i_fullTimeShowsTheFinalScoreAndAQuickGameGoesBackToTheTitle()
    {
        Phone.between(() -> game.endTime = game.now + 500);
        Phone.await("full time", () -> game.fullTimeCounter > 0);
        Phone.frames(2);
        assertEquals(0x0000FF, Phone.pixel(1, 2));
        Phone.awaitState(1);
    }

    @Test
    public void j_pauseStopsTheClockContinuesAndAborts() throws Exception
    {
        Phone.toMenu();
        assertEquals("the menu's first item", 0x00C000, Phone.pixel(5, 3));
        Phone.choose(0);
        Phone.awaitState(11);
        Phone.tap(Phone.FIVE);
        Phone.await("the kick-off", () -> game.endTime != 0 && game.secondsLeft < 300);
        Phone.tap(Phone.RIGHT_SOFT);
        assertEquals(1, game.pauseState);
        long left = game.secondsLeft;
        Phone.sleepMillis(2100);
        assertEquals(left, game.secondsLeft);
        Phone.tap(Phone.FIVE);
        assertEquals(0, game.pauseState);
        Phone.frames(2);
        assertTrue(game.secondsLeft >= left - 1);
        // The phone pausing the MIDlet pauses the match too.
        org.microemu.MIDletBridge.getMIDletAccess().pauseApp();
        assertEquals(1, game.pauseState);
        Phone.frames(2);
        left = game.secondsLeft;
        Phone.sleepMillis(2100);
        assertEquals(left, game.secondsLeft);
        Phone.tap(Phone.DOWN);
        assertEquals(1, game.pauseChoice);
        Phone.tap(Phone.FIVE);
        assertEquals(1, GameState.state);
        assertEquals(0, game.pauseState);
    }
}
