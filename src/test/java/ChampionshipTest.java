/*
 * Plays one championship through the emulated phone in name order, each test starting on the
 * screen the previous one left and reading the shared GameState held in a static field. The
 * opening tests start the championship, finish its first match and check the table. The middle
 * tests save, compare the stored bytes with the arrays, and start the next fixture. The fifth test
 * quits, restarts the MIDlet on the same file stores and loads the save, checking it against
 * savedPoints. The last test forces the final round and expects a champion.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A championship: the first fixture, the league table and the championship menu after it, saving,
 * the next match, loading after a restart, and the champion after the last match. The record
 * stores are files, so that they outlive the first MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChampionshipTest
{
    /**
     * Replaced in the fifth test by the canvas of the restarted MIDlet, so later tests read the
     * new one.
     */
    static GameState game;
    /**
     * Points copied right after saving, before the next fixture scores the other pairs again, so
     * the load test compares against the saved table.
     */
    static int[] savedPoints;

    @BeforeClass
    public static void startPhone() throws Exception
    {
        // A fresh temporary home folder makes the file record stores start empty and keeps them in
        // place across the restart in the fifth test.
        File home = Files.createTempDirectory("football-home").toFile();
        System.setProperty("user.home", home.getPath());
        game = Phone.start("file");
        Phone.toMenu();
    }

    static int sum(int[] values)
    {
        int total = 0;
        for (int value : values)
            total += value;
        return total;
    }

    /** Runs the clock out on a 2-1 win, and waits until the match is closed. */
    static void winAtFullTime()
    {
        // Waits for the match clock to be set, then, between frames, fixes the score at 2-1 and
        // moves endTime to 300 past now.
        Phone.await("the kick-off", () -> game.endTime != 0);
        Phone.between(() -> {
            game.homeScore = 2;
            game.awayScore = 1;
            game.endTime = game.now + 300;
        });
        Phone.await("full time", () -> game.fullTimeCounter > 0);
        Phone.await("the match is closed", () -> GameState.state != 3);
    }

    @Test
    public void a_aChampionshipStartsAgainstTheFirstFixture()
    {
        Phone.choose(1);
        // Screen 11 is team selection; two steps down pick team 2, which the load test later finds
        // again as selectedTeam.
        Phone.awaitState(11);
        assertEquals(0, game.quickGame);
        Phone.tap(Phone.DOWN);
        Phone.tap(Phone.DOWN);
        Phone.tap(Phone.FIVE);
        assertEquals(3, GameState.state);
        // The picked team takes slot 0, so the rest of the class reads index 0 for the human side.
        assertEquals("MADRID", game.teamNames[0]);
        assertEquals(1, game.opponentIndex);
        int[] ones = {1, 1, 1, 1, 1, 1, 1, 1};
        // All eight teams have one game counted as soon as the fixture starts, the human pair's
        // included.
        assertArrayEquals(ones, game.played);
        // The three other pairs are scored at once: three wins, nine points.
        assertEquals(3, sum(game.wins));
        assertEquals(9, sum(game.points));
    }

    @Test
    public void b_afterTheMatchTheLeagueTableShowsThenTheChampionshipMenu()
    {
        winAtFullTime();
        assertEquals(4, GameState.state);
        assertEquals(1, game.finalFlag);
        // Two frames let the table be drawn before its pixel is read.
        Phone.frames(2);
        assertEquals("the table's background", 0x00FF00, Phone.pixel(11, 12));
        // rankOrder lists team indices best first, so points must never rise along it.
        for (int rank = 1; rank < 8; rank++)
            assertTrue(game.points[game.rankOrder[rank - 1]] >= game.points[game.rankOrder[rank]]);
        // The 2-1 win gives team 0 three points and opponent 1 a loss.
        assertEquals(3, game.points[0]);
        assertEquals(1, game.wins[0]);
        assertEquals(1, game.losses[1]);
        // The left soft key turns the table's page; the right soft key leaves it for the
        // championship menu, screen 5.
        Phone.tap(Phone.LEFT_SOFT);
        assertEquals(1, game.page);
        Phone.tap(Phone.RIGHT_SOFT);
        assertEquals(5, GameState.state);
    }

    @Test
    public void c_saveChampionshipWritesTheTable() throws Exception
    {
        Phone.tap(Phone.DOWN);
        assertEquals(1, game.championshipSelection);
        Phone.tap(Phone.FIVE);
        assertEquals(7, GameState.state);
        // Screen 7 shows while saving and gives way to the menu on its own.
        Phone.awaitState(5);
        RecordStore store = RecordStore.openRecordStore("ptable", false);
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        // The record is a fixed 500 bytes: eight-byte blocks for played, wins, losses, points and
        // rank at offsets 0 to 32, an 8 by 8 pair table from 100, and single bytes at 200 and 201.
        // For example, team 3's losses sit at 16 + 3 = 19.
        assertEquals(500, record.length);
        for (int team = 0; team < 8; team++) {
            assertEquals(game.played[team], record[team]);
            assertEquals(game.wins[team], record[8 + team]);
            assertEquals(game.losses[team], record[16 + team]);
            assertEquals(game.points[team], record[24 + team]);
            assertEquals(game.rankOrder[team], record[32 + team]);
            for (int other = 0; other < 8; other++)
                assertEquals(game.pairTable[team][other], record[100 + team * 8 + other]);
        }
        assertEquals(0, record[200]);
        assertEquals(2, record[201]);
        savedPoints = game.points.clone();
    }

    @Test
    public void d_theMenuPlaysTheNextFixture()
    {
        Phone.tap(Phone.UP);
        assertEquals(0, game.championshipSelection);
        Phone.tap(Phone.FIVE);
        assertEquals(3, GameState.state);
        // Item 0 starts the next fixture, against team 2, and counts a second game for team 0.
        assertEquals(2, game.opponentIndex);
        assertEquals(2, game.played[0]);
    }

    @Test
    public void e_loadGameBringsBackTheSavedChampionshipAfterARestart()
    {
        // Pauses, picks the pause menu's second choice to abort to the title, then quits from the
        // main menu's last item so that the MIDlet is destroyed.
        Phone.tap(Phone.RIGHT_SOFT);
        Phone.tap(Phone.DOWN);
        Phone.tap(Phone.FIVE);
        Phone.awaitState(1);
        Phone.toMenu();
        Phone.choose(6);
        Phone.tap(Phone.UP);
        Phone.tap(Phone.FIVE);
        Phone.awaitDestroyed();

        game = Phone.start("file");
        Phone.toMenu();
        Phone.choose(4);
        Phone.awaitState(4);
        // The points equal the copy taken at saving and played[0] is back to 1, so the fixture
        // started after the save was not kept.
        assertArrayEquals(savedPoints, game.points);
        assertEquals(1, game.played[0]);
        assertEquals(2, game.selectedTeam);
        assertEquals("MADRID", game.teamNames[0]);
        // The pair table holds the meeting with team 1 but not the unsaved one with team 2.
        assertEquals(1, game.pairTable[0][1]);
        assertEquals(0, game.pairTable[0][2]);
    }

    @Test
    public void f_winningTheLastMatchMakesAChampionThenTheTitleReturns()
    {
        Phone.tap(Phone.RIGHT_SOFT);
        Phone.awaitState(5);
        Phone.between(() -> {
            // Marking every team as having played 13 games puts the championship at its last
            // fixture.
            Arrays.fill(game.played, 13);
            game.homeAway = 1;
        });
        Phone.tap(Phone.FIVE);
        assertEquals(3, GameState.state);
        winAtFullTime();
        // Screen 6 follows the last match in place of the table, with team 0 ranked first, and the
        // title, screen 1, then comes back by itself.
        assertEquals(6, GameState.state);
        assertEquals(0, game.rankOrder[0]);
        Phone.awaitState(1);
    }
}
