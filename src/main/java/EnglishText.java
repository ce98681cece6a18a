/**
 * English UI strings held as static fields and read directly by screen code.
 */
public class EnglishText 
{
    public static String gamePaused = "GAME PAUSED";
    public static String invalidKeys = "INVALID KEYS !";
    public static String redefineKeys = "REDEFINE KEYS";
    public static String fiveASide = "5 A SIDE";
    public static String football = "FOOTBALL";
    /**
     * Trailing space so a level number can be appended directly.
     */
    public static String level = "LEVEL ";
    public static String complete = "COMPLETE";
    public static String gameOver = "GAME OVER";
    public static String highScores = "HIGH SCORES";
	/**
	 * Mixed case, while the Italian counterpart is upper case.
	 */
	public static String demo = "Demo";
    
    public static String back = "Back";
    public static String more = "More";
    public static String loading = "Loading";
    public static String selectTeam = "SELECT TEAM";
    public static String winThe = "WIN THE";
    public static String championship = "Championship";
    public static String saved = "SAVED";
    public static String noPrevious = "NO PREVIOUS";
    public static String savedGames = "SAVED GAMES";
    public static String nextMatch = "NEXT MATCH";
    public static String finalScore = "FINAL SCORE";
    public static String versus = "V";
    public static String points = "Pts";
    public static String select = "SELECT.";
    /**
     * Twelve labels, one per redefinable key, in the order the redefine screen lists them.
     */
    public static String[] keyLabels = { "LEFT =", "RIGHT =", "UP =", "DOWN =", "UP/LEFT =", "UP/RIGHT =", "DN/LEFT =", "DN/RIGHT =",
                                                            "PASS/TACKLE =", "SHOOT =", "ROT LEFT =", "ROT RIGHT =" };
    /**
     * Eight teams. The index is the team id used by the league table arrays and by SaveManager's
     * byte layout.
     */
    public static String[] teamNames = { "MANCHESTER", "MUNICH", "MADRID", "BARCELONA", "NEWCASTLE", "MILAN", "MARSEILLE", "EINDHOVEN" };
    /**
     * Same order as teamNames, truncated to eight characters for narrow table columns.
     */
    public static String[] shortTeamNames = { "MANCHES.", "MUNICH", "MADRID", "BARCEL.", "NEWCAS.", "MILAN", "MARSEI.", "EINDHOV." };
    /**
     * One entry per screen line; empty strings are blank lines that space out the scrolling
     * credits.
     */
    public static String[] credits = { "Eurosport 5 A", "Side Football","","", "","Producer:", "Alan Porter", "", "Associate", "Producer:", "Brian Coles", "", "Assistant","Producer:",
                                                            "Carl Fenwick", "","Assistant","Producer", "Derek Hale", "", "QA Testers:", "Ethan Marsh",
                                                             "Felix Brandt", "", "", "Special Thanks", "to:", "Gordon Ridley", "", "Support:", "Support@",
                                                             "northgate.example", "", "www.", "northgate.example", "Visit:", "www.playzone.example", "", "EUROSPORT and",
                                                             "EUROSPORT logo", "are protected", "trademarks of", "Eurosport SA.", "", "", "", "", "", "Designed and",
                                                             "Developed.","","Programming:","Harold Quince","","Porting:","Ian Dalby","","Internal QA:","Jonah Pike","","CTO:","Keith Orwell","","CEO:","Lewis Tanner",
                                                             "","www.brightmoor.example","","info@","brightmoor.example","","Many thanks to:","","NORTHGATE","" };
                                                             
    public static String[] settingsMenu = { "SOUND", "REDEFINE KEYS" };
    /**
     * Indexed by the sound flag, 0 = off and 1 = on.
     */
    public static String[] onOff = { "OFF", "ON" };
    public static String[] pauseMenu = { "Continue", "Abort Game" };
    public static String controlFormat = "CONTROL FORMAT";
    /**
     * Indexed by the control format value stored in the settings record.
     */
    public static String[] joypadModes = { "Joypad L/R Rotation", "Joypad Directional" };
    public static String[] controlHelp = { "1,2,3,4,6,7,8,9=", "Run Direction", "5 = Pass / Shoot", "* = Rotate Left", "# = Rotate Right" };
    public static String[] pauseHelp = { "Right soft key=", "Pause", "0=", "Kick:Hold=strength" };
    public static String[] quickGameHelp = { "Quick game:", "Play one friendly", "match against a", "randomly selected", "team." };
    public static String[] championshipHelp = { "Championship Battle: ", "Your goal is to ", "accumulate enough ", "points throughout the", "championship to win" };
    public static String[] championshipHelpEnd = { "the cup. You receive 3", "points for a win, 1 ", "for a draw and 0 for a", "loss." };
    /**
     * Index 0 is empty, so a zero message state shows nothing.
     */
    public static String[] goalMessages = { "", "GOAL !", "PENALTY !" };
    /**
     * Seven entries; menu handling code depends on this order.
     */
    public static String[] mainMenu = { "Quick Game", "Champ. Battle", "Instructions", "Credits", "Load Game", "Sound ", "Exit" };
    public static String quitPrompt = "QUIT GAME ?";
    /**
     * Index 0 is YES here, the opposite of the noYes ordering in the Italian table.
     */
    public static String[] yesNo = { "YES", "NO" };
    public static String[] champMenu = { "Play Next Match", "Save Champ.", "Abort Champ." };
}
