/**
 * German text table. Callers read entries by index, so each array keeps the order of the other
 * languages, though not always their length.
 */
public class GermanStrings extends Object
 {
  // Strings
  public static String pausedTitle = "SPIEL ANGEHALTEN";
  public static String invalidKeysMsg = "UNGÜLTIGE TASTEN!";
  public static String remapKeysTitle = "TASTEN NEU ZUWEISEN";
  public static String designedByLabel = "Entworfen und";
  public static String developedByLabel = "entwickelt von";
  public static String demoLabel = "DEMO";
  public static String backLabel = "ZURÜCK";
  public static String moreLabel = "MEHR";
  public static String selectLabel = "WÄHLEN";
  public static String loadingLabel = "Lade…";
  public static String chooseTeamTitle = "WÄHLE DEIN TEAM";
  /**
   * No trailing space here, unlike the French entry.
   */
  public static String winsTheLabel = "GEWINNT DIE";
  public static String championshipLabel = "MEISTERSCHAFT";
  public static String savedLabel = "GESPEICHERT";
  public static String noPreviousLabel = "KEINE VORHERIGEN";
  public static String savedGamesLabel = "SPIELSTÄNDE";
  public static String nextMatchLabel = "NÄCHSTES MATCH";
  public static String finalScoreLabel = "ENDERGEBNIS";
  /**
   * An abbreviation, where French uses a full word and Spanish a single underscore.
   */
  public static String versusLabel = "GG";
  public static String pointsLabel = "Pk";
  public static String[] teamNames =
   { "MANCHESTER", "MÜNCHEN",   "MADRID",  "BARCELONA", "NEWCASTLE", "MAILAND",   "MARSEILLE", "EINDHOVEN" };
  /**
   * Entries follow teamNames position by position; the Munich and Milan entries keep their full
   * German names, since each fits in seven characters.
   */
  public static String[] teamShortNames =
   { "MANCHES.",  "MÜNCHEN",   "MADRID",  "BARCEL.",   "NEWCAS.",   "MAILAND",   "MARSEI.",   "EINDHOV." };
  /**
   * Off at index 0 and on at index 1, the opposite of the yes-then-no order in yesNoLabels.
   */
  public static String[] offOnLabels = { "AUS", "AN" };
  /**
   * The texts at indices 1 and 2 differ in meaning from the French ones at the same indices, so a
   * screen that picks them by position shows different wording in each language.
   */
  public static String[] pauseMenuItems = { "Weiter", "Abbrechen", "Spiel-Info" };
  /**
   * This entry is left in English here and in the Spanish and Italian tables.
   */
  public static String controlFormatTitle = "CONTROL FORMAT";
  public static String[] navigationHelpLines =
  { "Navigationstasten:", "Drehung L/R", "Navigationstasten:", "Richtungen" };
  /**
   * Six lines, one more than French and Spanish, because the pass and tackle line is split after
   * its leading key number.
   */
  public static String[] keyHelpLines =
  { "1,2,3,4,6,7,8,9 =", "Laufen", "5 = ", "Abspielen / Angreifen", "* = N. Links Drehen", "# = N. Rechts Drehen" };
  /**
   * Four entries as in English, with the soft key text split over two lines.
   */
  public static String[] rightSoftKeyHelp = { "Rechte", "Auswahltaste =", "Anhalten", "0 = Schießen" };
  /**
   * Six lines against five in French and Spanish, and no spacer entry.
   */
  public static String[] quickGameHelp =
  { "Schnelles Spiel:", "Spielen Sie ein", "Freundschaftsspiel", "gegen eine zufällig", "ausgewählte", "Mannschaft."};
  public static String[] championshipHelp =
  { "Meisterschaft:", "Erreichen Sie in der", "Meisterschaft genug", "Punkte, um Cupsieger", "zu werden. Für einen", "Sieg erhalten Sie 3" };
  /**
   * Only three lines finish the sentence begun at the end of championshipHelp, against five in
   * French and four in Spanish.
   */
  public static String[] championshipHelpCont =
  { "Punkte, für ein", "Unentschieden 1 und", "für eine Niederlage 0." };
  public static String[] goalEventLabels = { "", "TOR!", "11-METER!" };
  /**
   * Seven items in the same order as in the other tables, with the same trailing space on the
   * sound entry.
   */
  public static String[] mainMenuItems =
   { "SCHNELLES SPIEL", "KAMPF", "ANLEITUNG", "DAS TEAM", "SPIEL LADEN", "TON ", "VERL" };
  public static String exitGamePrompt = "SPIEL BEENDEN?";
  /**
   * Yes at index 0, no at index 1.
   */
  public static String[] yesNoLabels = { "JA", "NEIN" };
  /**
   * The third entry repeats the word of the second pause entry, in capitals.
   */
  public static String[] postMatchMenuItems = { "NÄCHSTES MATCH", "SPEICHERN", "ABBRECHEN" };
 }
