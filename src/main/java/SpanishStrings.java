/**
 * Supplies the Spanish text for the game as public static strings and string arrays, with the same
 * field names and order as the French and German tables. Arrays are matched by position, so team
 * names, menu items and the yes/no and off/on labels keep one index for one meaning. The help
 * arrays may hold a different number of lines from the other tables where the wording wraps
 * differently.
 */
public class SpanishStrings extends Object
 {
  // Strings
  public static String pausedTitle = "PAUSA";
  public static String invalidKeysMsg = "¡TECLAS NO VÁLIDAS!";
  public static String remapKeysTitle = "CAMBIAR TECLAS";
  public static String designedByLabel = "Diseñado y";
  public static String developedByLabel = "creado por";
  public static String demoLabel = "DEMO";
  /**
   * Mixed case here, while the French and German back labels are all capitals.
   */
  public static String backLabel = "Atrás";
  public static String moreLabel = "MÁS";
  public static String selectLabel = "SELEC.";
  public static String loadingLabel = "Cargando";
  public static String chooseTeamTitle = "ELIGE EQUIPO";
  public static String winsTheLabel = "GANA EL";
  public static String championshipLabel = "CAMPEONATO";
  public static String savedLabel = "GUARDADO";
  public static String noPreviousLabel = "NO HAY";
  /**
   * At eighteen characters this is longer than the French and German versions.
   */
  public static String savedGamesLabel = "PARTIDAS GUARDADAS";
  public static String nextMatchLabel = "SIGUIENTE PARTIDO";
  public static String finalScoreLabel = "RESULTADO";
  /**
   * A single underscore here, as in the Italian table.
   */
  public static String versusLabel = "_";
  public static String pointsLabel = "PT";
  public static String[] teamNames =
   { "MANCHESTER", "MUNICH",   "MADRID",   "BARCELONA", "NEWCASTLE", "MILÁN",    "MARSELLA",   "EINDHOVEN" };
  /**
   * Index-aligned with teamNames; the shortened Marseille entry follows the Spanish spelling from
   * teamNames.
   */
  public static String[] teamShortNames =
   { "MANCHES.",  "MUNICH",    "MADRID",   "BARCEL.",   "NEWCAS.",   "MILÁN",    "MARSEL.",    "EINDHOV." };
  /**
   * Off first, on second.
   */
  public static String[] offOnLabels = { "NO", "SÍ" };
  /**
   * The second and third pause entries have the same text; the pause menu draws only the first
   * two.
   */
  public static String[] pauseMenuItems = { "Seguir", "Abandonar", "Abandonar" };
  public static String controlFormatTitle = "CONTROL FORMAT";
  public static String[] navigationHelpLines =
  { "Teclas de navegación:", "mvto. rotativo I/D", "Teclas de navegación:", "mvto. direccional" };
  public static String[] keyHelpLines =
  { "1,2,3,4,6,7,8,9 = ", "Moverse", "5 = Pasar/Entrada", "* = Girar a la Izda.", "# = Girar a la Dcha." };
  /**
   * Three entries as in French, with the soft key text kept on one line.
   */
  public static String[] rightSoftKeyHelp = { "Tecla Sel. Dcha. =", "Pausa", "0 = Tirar" };
  /**
   * Five lines and no spacer entry, where the French table pads with a line holding a single
   * space.
   */
  public static String[] quickGameHelp =
  {"Partida rápida:", "juega un encuentro", "amistoso contra un", "equipo elegido al", "azar."};
  public static String[] championshipHelp =
  { "Campeonato:", "el objetivo es ir", "acumulando el mayor", "número de puntos", "para ganar el", "campeonato. Recibes" };
  /**
   * Four lines close the sentence left open at the end of championshipHelp.
   */
  public static String[] championshipHelpCont =
  { "3 puntos por cada", "victoria, 1 por", "empatar y ninguno", "si pierdes." };
  public static String[] goalEventLabels = { "", "¡GOL!", "¡PENALTI!" };
  public static String[] mainMenuItems =
   { "PARTIDA RÁPIDA", "CAMPEONATO", "INSTRUCCIONES", "CRÉDITOS", "CARGAR PARTIDA", "SONIDO ", "SALIR" };
  public static String exitGamePrompt = "¿ABANDONAS?";
  /**
   * Yes first, the reverse of offOnLabels.
   */
  public static String[] yesNoLabels = { "SÍ", "NO" };
  /**
   * The last two entries both end in an abbreviation that the other tables do not use.
   */
  public static String[] postMatchMenuItems = { "SIGUIENTE PARTIDO", "GUARDAR CAMP.", "ABANDONAR CAMP." };
 }
