/*
 * Checks championship and geometry helpers by calling GameState's methods directly, mostly on its
 * drawing thread through Phone.between, with no key presses. It covers how a leg's fixtures are
 * scheduled and scored, how teams are ranked, how angleTo turns a vector into a compass bearing,
 * and which teammate findPassTarget picks. The scheduling and ranking tests set the fields they
 * read before calling.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules that the jobs rest on, run on the game's own canvas between two of its frames. */
public class RulesTest
{
    static GameState game;

    @BeforeClass
    public static void startPhone()
    {
        game = Phone.start("memory");
    }

    @Test
    public void aLegPairsTeamZeroWithEveryOtherTeamOnceAndScoresTheOtherPairs()
    {
        int[] opponents = new int[7];
        int[][] met = new int[8][8];
        Phone.between(() -> {
            // Starts from a fresh table, then runs seven rounds, recording team 0's opponent each
            // round and counting every other pair's meetings both ways.
            game.resetChampionship();
            for (int round = 0; round < 7; round++) {
                game.scheduleFixtures();
                opponents[round] = game.opponentIndex;
                for (int i = 0; i < 6; i += 2) {
                    // pairings holds the three other pairs as consecutive indices i and i + 1.
                    met[game.pairings[i]][game.pairings[i + 1]]++;
                    met[game.pairings[i + 1]][game.pairings[i]]++;
                }
            }
        });
        // No two of teams 1 to 7 meet more than once in the leg.
        for (int a = 1; a < 8; a++)
            for (int b = 1; b < 8; b++)
                assertTrue("pair " + a + "-" + b, met[a][b] <= 1);
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7}, opponents);
        for (int team = 0; team < 8; team++)
            assertEquals(7, game.played[team]);
        // Three pairs a round are scored, the lower index winning: 21 wins and 63 points.
        int wins = 0, points = 0;
        for (int team = 0; team < 8; team++) {
            wins += game.wins[team];
            points += game.points[team];
            // Every team's points equal three times its wins, as no game here is drawn.
            assertEquals(game.wins[team] * 3, game.points[team]);
        }
        assertEquals(21, wins);
        assertEquals(63, points);
    }

    @Test
    public void sortTeamsRanksByPointsAndKeepsTiesInIndexOrder()
    {
        Phone.between(() -> {
            // Teams 1 and 3 tie on 9 and teams 5 and 6 on 4; each tie keeps the lower index first,
            // and teams 2 and 7 on 0 come last in that order.
            System.arraycopy(new int[]{3, 9, 0, 9, 1, 4, 4, 0}, 0, game.points, 0, 8);
            game.sortTeams();
        });
        assertArrayEquals(new int[]{1, 3, 5, 6, 0, 4, 2, 7}, game.rankOrder);
    }

    @Test
    public void angleToGivesCompassBearings()
    {
        // Positions are in 1/256 units, so 50 << 8 is 50 whole units; y grows downward, so a
        // smaller y is bearing 0.
        int x = 100 << 8, y = 200 << 8, d = 50 << 8;
        assertEquals(0, game.angleTo(x, y, x, y - d));
        assertEquals(90, game.angleTo(x, y, x + d, y));
        assertEquals(180, game.angleTo(x, y, x, y + d));
        assertEquals(270, game.angleTo(x, y, x - d, y));
        // The distance is floored to whole units, so a diagonal may be a degree off.
        assertEquals(45, game.angleTo(x, y, x + d, y - d), 1);
        assertEquals(135, game.angleTo(x, y, x + d, y + d), 1);
        assertEquals(225, game.angleTo(x, y, x - d, y + d), 1);
        assertEquals(315, game.angleTo(x, y, x - d, y - d), 1);
    }

    /** Slot 8 at (100, 300) facing right; slot 9 placed at the given bearing, 60 units away. */
    static int passTargetWithNineAt(int bearing)
    {
        int[] target = new int[1];
        Phone.between(() -> {
            // Slots 5 to 7 are parked far off at (20, 500), away from slot 8's facing; slots 8 and
            // 9 are placed after.
            for (int i = 5; i < 10; i++) {
                game.posX[i] = 20 << 8;
                game.posY[i] = 500 << 8;
            }
            game.selectedPlayer = 8;
            game.posX[8] = 100 << 8;
            game.posY[8] = 300 << 8;
            game.playerAngle[8] = 90;
            // The tables are indexed by degrees, and the factor 60 puts slot 9 the documented 60
            // units off; y is subtracted because bearing 0 points up.
            game.posX[9] = game.posX[8] + game.sinTable[bearing] * 60;
            game.posY[9] = game.posY[8] - game.cosTable[bearing] * 60;
            target[0] = game.findPassTarget(45);
        });
        return target[0];
    }

    @Test
    public void thePassGoesOnlyToATeammateWithinTheConeAhead()
    {
        // With the holder facing 90, bearings 50 and 130 still give slot 9, while 140 and 270 give
        // 0.
        assertEquals(9, passTargetWithNineAt(90));
        assertEquals(9, passTargetWithNineAt(130));
        assertEquals(9, passTargetWithNineAt(50));
        assertEquals(0, passTargetWithNineAt(140));
        assertEquals(0, passTargetWithNineAt(270));
    }
}
