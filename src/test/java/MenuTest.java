/*
 * Walks the title and main menu in name order on an in-memory record store: the demo match after
 * idling, the cursor wrapping, the sound toggle, the instructions and credits pages, loading with
 * nothing saved, and the quit prompt. Each test after the first begins on the main menu, screen 2,
 * that the previous one returned to.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The title, its demo match and the main menu with the screens it opens. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
    static GameState game;

    @BeforeClass
    public static void startPhone()
    {
        game = Phone.start("memory");
        // Confirming the language list, screen 14, reaches the title, screen 1, where the first
        // test idles.
        Phone.tap(Phone.FIVE);
        Phone.awaitState(1);
    }

    @Test
    public void a_theDemoMatchStartsAfterIdlingAndAKeyEndsIt()
    {
        // Zeroing stateDeadline between frames ends each idle wait at once, so the title steps
        // through stateIndex 2 to 5 and reaches the demo without real waiting.
        for (int stage = 2; stage <= 5; stage++) {
            Phone.between(() -> game.stateDeadline = 0);
            int next = stage;
            Phone.await("stage " + next, () -> game.stateIndex == next);
        }
        assertEquals(3, GameState.state);
        assertEquals(1, game.demoMode);
        // Slot 10 of the position arrays is the ball; the demo counts as playing once it moves.
        int ballX = game.posX[10], ballY = game.posY[10];
        Phone.await("the demo plays", () -> game.posX[10] != ballX || game.posY[10] != ballY);
        // Any key ends the demo straight back to the title.
        Phone.tap('7');
        assertEquals(1, GameState.state);
        assertEquals(0, game.demoMode);
    }

    @Test
    public void b_anyKeyOnTheTitleOpensTheMainMenu()
    {
        Phone.tap('7');
        assertEquals(2, GameState.state);
        assertEquals(0, game.menuSelection);
    }

    @Test
    public void c_theMenuMovesAndWraps()
    {
        // Up from item 0 wraps to item 6, the last; keys 2 and 8 move the cursor as up and down
        // do.
        Phone.tap(Phone.UP);
        assertEquals(6, game.menuSelection);
        Phone.tap(Phone.DOWN);
        assertEquals(0, game.menuSelection);
        Phone.tap('8');
        assertEquals(1, game.menuSelection);
        Phone.tap('2');
        assertEquals(0, game.menuSelection);
    }

    @Test
    public void d_soundToggles()
    {
        // Item 5 flips soundOn and stays on the menu; the left soft key flips it back.
        int sound = game.soundOn;
        Phone.choose(5);
        Phone.frames(2);
        assertEquals(1 - sound, game.soundOn);
        Phone.tap(Phone.LEFT_SOFT);
        Phone.frames(2);
        assertEquals(sound, game.soundOn);
    }

    @Test
    public void e_instructionsTurnPagesAndGoBack()
    {
        Phone.choose(2);
        Phone.awaitState(9);
        // Five presses go round the five pages, the fifth back to page 0.
        for (int page = 1; page <= 5; page++) {
            Phone.tap(Phone.LEFT_SOFT);
            assertEquals(page % 5, game.renderer.rendererIndex);
        }
        Phone.tap(Phone.RIGHT_SOFT);
        assertEquals(2, GameState.state);
    }

    @Test
    public void f_creditsScrollAndTurnPages()
    {
        Phone.choose(3);
        Phone.awaitState(10);
        // Waits for the credits to start scrolling; the left soft key then jumps to the second
        // page, scrolled past -460.
        Phone.await("the credits scroll", () -> game.creditsScroll < -20);
        Phone.tap(Phone.LEFT_SOFT);
        assertEquals(1, game.page);
        assertTrue(game.creditsScroll <= -460);
        Phone.tap(Phone.RIGHT_SOFT);
        assertEquals(2, GameState.state);
    }

    @Test
    public void g_loadGameWithNothingSavedSaysSoAndReturns() throws Exception
    {
        Phone.choose(4);
        // Screen 8 shows briefly and the menu returns on its own; the ptable store exists but
        // holds no record.
        Phone.awaitState(8);
        Phone.awaitState(2);
        RecordStore store = RecordStore.openRecordStore("ptable", false);
        assertEquals(0, store.getNumRecords());
        store.closeRecordStore();
    }

    @Test
    public void h_theQuitPromptOpensOnNoAndNoGoesBack()
    {
        // The right soft key opens the prompt on exitPrompt 2; up moves to 1, down back to 2, and
        // confirming there closes the prompt with the MIDlet still running.
        Phone.tap(Phone.RIGHT_SOFT);
        assertEquals(2, game.exitPrompt);
        Phone.tap(Phone.UP);
        assertEquals(1, game.exitPrompt);
        Phone.tap(Phone.DOWN);
        Phone.tap(Phone.FIVE);
        assertEquals(0, game.exitPrompt);
        assertEquals(2, GameState.state);
        assertTrue(football.running);
    }
}
