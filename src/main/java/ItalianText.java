/**
 * Holds the Italian on-screen text as public static strings and arrays, kept in step by index with
 * the English arrays of the same purpose. Some arrays differ in length or line breaks from their
 * English partners, so any code reading them has to use each array's own length.
 */
public class ItalianText 
{
    public static String gamePaused = "IN PAUSA";
    public static String invalidCommand = "COMANDO NON VALIDO!";
    public static String redefineKeys = "IMPOSTA COMANDI";
    public static String ideatedBy = "Ideato e";
    public static String developedBy = "sviluppato da";
	public static String demo = "DEMO";
	
    public static String back = "INDIETRO";
    public static String forward = "AVANTI";       
	public static String select = "SELEZ.";
    public static String loading = "Caricamento";
    public static String selectTeam = "SELEZIONA SQUADRA";
    public static String winThe = "VINCE IL";
    public static String championship = "CAMPIONATO";
    public static String saved = " SALVATO";
    public static String none = "NESSUNA";
    public static String savedGame = "PARTITA SALVATA";
    public static String nextMatch = "PARTITA SUCCESSIVA";
    public static String finalScore = "PUNTEGGIO FINALE";
	
    public static String versus = "_";
    /**
     * A single letter, against the English Pts.
     */
    public static String points = "P";

    /**
     * Same eight teams in the same order as the English teamNames, with Italian spellings for two
     * of them.
     */
    public static String[] teamNames = { "MANCHESTER", "MONACO", "MADRID", "BARCELLONA", "NEWCASTLE", "MILAN", "MARSEILLE", "EINDHOVEN" };
    public static String[] shortTeamNames = { "MANCHES.", "MONACO", "MADRID", "BARCEL.", "NEWCAS.", "MILAN", "MARSEI.", "EINDHOV." };                                                         
    /**
     * noYes has NO at index 0, the reverse order of yesNo further down.
     */
    public static String[] noYes = { "NO", "S\u00cc" };
    /**
     * Three entries against two in the English pauseMenuItems.
     */
    public static String[] pauseMenu = { "Continua", "Esci dal gioco", "Esci dal gioco" };
    public static String controlFormat = "CONTROL FORMAT";
    /**
     * Four lines, a heading and a description for each control format, against two single lines in
     * the English navigationHelpLines.
     */
    public static String[] joypadHelp = { "Tasti freccia:", "rotazione sx/dx", "Tasti freccia:", "direzione" };
    public static String[] controlHelp = { "1,2,3,4,6,7,8,9 = ", "Muovi", "5 = Passa/Contrasta", "* = Ruota Sx", "# = Ruota Dx" };
    /**
     * Three lines against four in the English rightSoftKeyHelp; the help screen loops over the
     * array's own length.
     */
    public static String[] pauseHelp = { "Tasto Fun. DX =", "Pausa", "0 = Calcia" };
    public static String[] quickGameHelp = { "Partita rapida:", " ", "gioca un'amichevole", "contro una squadra a", "caso." };
    /**
     * Split six lines then four, where the English uses five then four, so this first array
     * already begins the points rule.
     */
    public static String[] championshipHelp = { "Lotta di campionato:", "accumula un numero", "sufficiente di punti", "durante il campionato", "per vincere la coppa.", "Otterrai 3 punti per" };
    public static String[] championshipHelpEnd = { "ogni vittoria, 1 punto", "per ogni pareggio, 0", "punti per ogni", "sconfitta." };
    public static String[] goalMessages = { "", "GOL!", "RIGORE!" };
    public static String[] mainMenu = { "PARTITA RAPIDA", "CAMPIONATO", "ISTRUZIONI",
                                                            "RICONOSCIMENTI", "CARICA PARTITA", "AUDIO ", "ESCI" };
                                                             
    public static String quitPrompt = "USCIRE DALLA PARTITA?";
    public static String[] yesNo = { "S\u00cc", "NO" };
    public static String[] champMenu = { "PARTITA SUCCESSIVA", "SALVA CAMPIONATO", "ABBANDONA CAMP." };
}
