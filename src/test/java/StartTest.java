/*
 * Starts the MIDlet on file record stores under a fresh home folder, picks a language, watches
 * loading, then quits and starts a second MIDlet on the same files. The tests run in name order on
 * one shared canvas. The first reads the default settings record in the lang store and the second
 * reads it again after changing the language. The last turns sound off before quitting, so the
 * restart can show both settings restored.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Start, language choice and loading, then a restart of the MIDlet on the same record stores. The
 * stores are files under a fresh home folder, so that they outlive the first MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
    static GameState game;

    @BeforeClass
    public static void startPhone() throws Exception
    {
        // A fresh temporary home folder keeps the file stores empty at first, so the first test
        // sees the settings written on a first start.
        File home = Files.createTempDirectory("football-home").toFile();
        System.setProperty("user.home", home.getPath());
        game = Phone.start("file");
    }

    static byte[] settingsRecord() throws Exception
    {
        RecordStore store = RecordStore.openRecordStore("lang", false);
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        return record;
    }

    @Test
    public void a_startShowsTheLanguageListAndWritesDefaultSettings() throws Exception
    {
        assertEquals(14, GameState.state);
        // The settings record has four bytes, and its first byte follows the language choice: 0
        // here, 2 after the next test.
        assertArrayEquals(new byte[]{0, 1, 0, 0}, settingsRecord());
    }

    @Test
    public void b_choosingALanguageSwitchesTheTextsAndSavesIt() throws Exception
    {
        // Two steps down select language 2, whose text arrays replace the shared English ones by
        // reference, which assertSame checks.
        Phone.tap(Phone.DOWN);
        Phone.tap(Phone.DOWN);
        assertEquals(2, game.languageSelection);
        Phone.tap(Phone.FIVE);
        Phone.await("loading starts", () -> GameState.state != 14);
        assertSame(ItalianText.mainMenu, EnglishText.mainMenuItems);
        assertSame(ItalianText.nextMatch, EnglishText.nextMatchLabel);
        assertSame(ItalianText.finalScore, EnglishText.finalScoreLabel);
        assertSame(ItalianText.goalMessages, EnglishText.goalEventLabels);
        // Team names switch with the language.
        assertEquals("MONACO", game.teamNames[1]);
        assertArrayEquals(new byte[]{2, 1, 0, 0}, settingsRecord());
    }

    @Test
    public void c_loadingShowsTheVersionAndLoadsEveryImage()
    {
        // Waits for loading to end on the title or the main menu.
        Phone.await("the title", () -> GameState.state == 1 || GameState.state == 2);
        assertEquals("1.0.1", game.version);
        // loadStep ends at 4, and a sample drawn from each image field must be loaded.
        assertEquals(4, game.loadStep);
        Object[] images = {game.titleImages[0], game.titleImages[1], game.fstripImage, game.logoImages[0],
                game.logoImages[1], game.ringImage, game.goalImages[0], game.borderImages[0], game.borderImages[3],
                game.shadowImage, game.teamIcons[0], game.teamIcons[8]};
        for (Object image : images)
            assertNotNull(image);
    }

    @Test
    public void d_aRestartRestoresLanguageAndSound() throws Exception
    {
        Phone.toMenu();
        // Item 5 turns sound off; the right soft key, up and five then answer the quit prompt, and
        // the MIDlet is destroyed.
        Phone.choose(5);
        Phone.await("sound off", () -> game.soundOn == 0);
        Phone.tap(Phone.RIGHT_SOFT);
        Phone.tap(Phone.UP);
        Phone.tap(Phone.FIVE);
        Phone.awaitDestroyed();

        // The restart shows the language list again, with the saved language already selected and
        // sound still off.
        GameState restarted = Phone.start("file");
        assertNotSame(game, restarted);
        assertEquals(14, GameState.state);
        assertEquals(2, restarted.languageSelection);
        assertEquals(0, restarted.soundOn);
    }
}
