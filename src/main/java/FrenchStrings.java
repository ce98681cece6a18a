/**
 * Holds the French text for the game's screens as public static fields: single labels and titles
 * first, then arrays whose entries are matched by position, such as team names, menu items and
 * help text broken into short lines. Nothing here is computed; every value is a literal, and the
 * fields are neither final nor private.
 */
public class FrenchStrings extends Object
 {
  // Strings
  public static String pausedTitle = "EN PAUSE";
  public static String invalidKeysMsg = "TOUCHES INCORRECTES !";
  public static String remapKeysTitle = "CONFIGURER TOUCHES";
  public static String designedByLabel = "Conçu et";
  public static String developedByLabel = "développé par";
  public static String demoLabel = "DEMO";
  public static String backLabel = "RETOUR";
  public static String moreLabel = "PLUS";
  public static String selectLabel = "SELECT.";
  public static String loadingLabel = "Chargement";
  public static String chooseTeamTitle = "CHOIX EQUIPE";
  /**
   * Ends in a space, unlike the German and Spanish entries of the same name.
   */
  public static String winsTheLabel = "A GAGNE LE ";
  public static String championshipLabel = "CHAMPIONNAT";
  public static String savedLabel = "SAUVEGARDE";
  public static String noPreviousLabel = "PAS DE";
  public static String savedGamesLabel = "PARTIES SAUV";
  public static String nextMatchLabel = "PROCH. MATCH";
  public static String finalScoreLabel = "SCORE FINAL";
  public static String versusLabel = "Contre";
  public static String pointsLabel = "PT";
  public static String[] teamNames =
   { "MANCHESTER", "MUNICH",   "MADRID",   "BARCELONE", "NEWCASTLE", "MILAN",    "MARSEILLE",  "EINDHOVEN" };
  /**
   * Same order as teamNames, so one index names the same club in both arrays; the shortened forms
   * keep every entry to at most eight characters.
   */
  public static String[] teamShortNames =
   { "MANCHES.",  "MUNICH",    "MADRID",   "BARCEL.",   "NEWCAS.",   "MILAN",    "MARSEI.",    "EINDHOV." };
  /**
   * Index 0 is the off text and index 1 the on text, the reverse of yesNoLabels below, where yes
   * comes first.
   */
  public static String[] offOnLabels = { "NON", "OUI" };
  public static String[] pauseMenuItems = { "Continuer", "Menu principal", "Quitter partie" };
  public static String controlFormatTitle = "FORMAT COMMANDES";
  public static String[] navigationHelpLines =
  { "Touche de navigation", "Rotation G/D", "Touche de navigation", "direction" };
  /**
   * Five lines here against six in the German table, so a fixed count of five would not fit every
   * language.
   */
  public static String[] keyHelpLines =
  { "1,2,3,4,6,7,8,9 =", "Deplacer", "5 = Passe / Tacle", "* = Pivoter a Gauche", "# = Pivoter a Droite" };
  public static String[] rightSoftKeyHelp =
  { "Touche De Selection = ", "Pause", "0 = Coup de Pied" };
  /**
   * The entry holding a single space at index 1 shows as a blank line between the heading and the
   * description.
   */
  public static String[] quickGameHelp =
  { "Partie rapide:", " ", "joue un match amical", "contre une équipe", "choisie au hasard." };
  /**
   * The last sentence runs on into championshipHelpCont, so the two arrays form one text and must
   * be edited together.
   */
  public static String[] championshipHelp =
  { "Championnat:", "l'objectif est", "d'accumuler assez de", "points dans le", "championnat pour", "gagner la coupe. Tu" };
  public static String[] championshipHelpCont =
  { "remporteras 3 points", "pour une victoire, 1", "point pour une égalité", "et tu n'auras aucun", "point si tu perds." };
  /**
   * The goal and penalty texts sit at indices 1 and 2, after a leading entry.
   */
  public static String[] goalEventLabels = { "", "BUT !", "PENALTY !" };
  /**
   * Seven items, in the same order as in the other tables; the sound entry ends in a space here as
   * it does in each of them.
   */
  public static String[] mainMenuItems =
   { "PARTIE RAPIDE", "MATCH CHAMPIONNAT", "INSTRUCTIONS", "CREDITS", "CHARGER PARTIE", "SON ", "QUITTER" };
  public static String exitGamePrompt = "QUITTER ?";
  public static String[] yesNoLabels = { "OUI", "NON" };
  public static String[] postMatchMenuItems = { "MATCH SUIVANT", "SAUVEGARDER", "QUITTER" };
 }
