/**
 * Holds the game's English on-screen text as public static strings and string arrays, kept
 * together so screens read every label from one place. It covers titles, menus, key and control
 * help, team names, credits, goal messages and yes/no prompts. Many arrays line up by index with
 * same-purpose arrays in the Italian class, such as the team names, the main menu and the
 * championship menu.
 */
public class EnglishText 
{
    public static String pausedTitle = "GAME PAUSED";
    public static String invalidKeysMsg = "INVALID KEYS !";
    public static String remapKeysTitle = "REDEFINE KEYS";
    public static String fiveASide = "5 A SIDE";
    public static String football = "FOOTBALL";
    public static String level = "LEVEL ";
    public static String complete = "COMPLETE";
    public static String gameOver = "GAME OVER";
    public static String highScores = "HIGH SCORES";
	public static String demoLabel = "Demo";
    
    public static String back = "Back";
    public static String moreLabel = "More";
    public static String loadingLabel = "Loading";
    public static String chooseTeamTitle = "SELECT TEAM";
    public static String winsTheLabel = "WIN THE";
    public static String championship = "Championship";
    public static String savedLabel = "SAVED";
    public static String noPreviousLabel = "NO PREVIOUS";
    public static String savedGamesLabel = "SAVED GAMES";
    public static String nextMatchLabel = "NEXT MATCH";
    public static String finalScoreLabel = "FINAL SCORE";
    public static String versusLabel = "V";
    public static String pointsLabel = "Pts";
    public static String selectLabel = "SELECT.";
    /**
     * Twelve remap labels: the eight run directions first, then pass/tackle, shoot and the two
     * rotations.
     */
    public static String[] keyLabels = { "LEFT =", "RIGHT =", "UP =", "DOWN =", "UP/LEFT =", "UP/RIGHT =", "DN/LEFT =", "DN/RIGHT =",
                                                            "PASS/TACKLE =", "SHOOT =", "ROT LEFT =", "ROT RIGHT =" };
    /**
     * Eight full names; shortTeamNames below follows the same order index for index, as does the
     * Italian teamNames.
     */
    public static String[] teamNames = { "MANCHESTER", "MUNICH", "MADRID", "BARCELONA", "NEWCASTLE", "MILAN", "MARSEILLE", "EINDHOVEN" };
    /**
     * Each short form is at most eight characters, cut with a full stop where the full name is
     * longer.
     */
    public static String[] shortTeamNames = { "MANCHES.", "MUNICH", "MADRID", "BARCEL.", "NEWCAS.", "MILAN", "MARSEI.", "EINDHOV." };
    /**
     * Credit text is split into short single lines, and the empty strings give blank lines between
     * sections.
     */
    public static String[] creditLines = { "Eurosport 5 A", "Side Football","","", "","Producer:", "Alan Porter", "", "Associate", "Producer:", "Brian Coles", "", "Assistant","Producer:",
                                                            "Carl Fenwick", "","Assistant","Producer", "Derek Hale", "", "QA Testers:", "Ethan Marsh",
                                                             "Felix Brandt", "", "", "Special Thanks", "to:", "Gordon Ridley", "", "Support:", "Support@",
                                                             "northgate.example", "", "www.", "northgate.example", "Visit:", "www.playzone.example", "", "EUROSPORT and",
                                                             "EUROSPORT logo", "are protected", "trademarks of", "Eurosport SA.", "", "", "", "", "", "Designed and",
                                                             "Developed.","","Programming:","Harold Quince","","Porting:","Ian Dalby","","Internal QA:","Jonah Pike","","CTO:","Keith Orwell","","CEO:","Lewis Tanner",
                                                             "","www.brightmoor.example","","info@","brightmoor.example","","Many thanks to:","","NORTHGATE","" };
                                                             
    public static String[] settingsMenu = { "SOUND", "REDEFINE KEYS" };
    /**
     * Index 0 is OFF and index 1 is ON, so a 0/1 flag picks its own label.
     */
    public static String[] offOnLabels = { "OFF", "ON" };
    public static String[] pauseMenuItems = { "Continue", "Abort Game" };
    public static String controlFormatTitle = "CONTROL FORMAT";
    public static String[] navigationHelpLines = { "Joypad L/R Rotation", "Joypad Directional" };
    /**
     * Keypad help: digits 1-4 and 6-9 steer, 5 passes or shoots, star and hash rotate.
     */
    public static String[] keyHelpLines = { "1,2,3,4,6,7,8,9=", "Run Direction", "5 = Pass / Shoot", "* = Rotate Left", "# = Rotate Right" };
    /**
     * Read as alternating key and action lines.
     */
    public static String[] rightSoftKeyHelp = { "Right soft key=", "Pause", "0=", "Kick:Hold=strength" };
    public static String[] quickGameHelp = { "Quick game:", "Play one friendly", "match against a", "randomly selected", "team." };
    /**
     * The text carries on into championshipHelpCont, which gives 3 points for a win, 1 for a draw
     * and 0 for a loss.
     */
    public static String[] championshipHelp = { "Championship Battle: ", "Your goal is to ", "accumulate enough ", "points throughout the", "championship to win" };
    public static String[] championshipHelpCont = { "the cup. You receive 3", "points for a win, 1 ", "for a draw and 0 for a", "loss." };
    /**
     * Index 0 is empty, so event code 0 shows no text; 1 is a goal and 2 a penalty.
     */
    public static String[] goalEventLabels = { "", "GOAL !", "PENALTY !" };
    /**
     * Seven entries, in the same order as the Italian mainMenu.
     */
    public static String[] mainMenuItems = { "Quick Game", "Champ. Battle", "Instructions", "Credits", "Load Game", "Sound ", "Exit" };
    public static String exitGamePrompt = "QUIT GAME ?";
    /**
     * Index 0 is YES here, as in the Italian yesNo.
     */
    public static String[] yesNoLabels = { "YES", "NO" };
    /**
     * Three championship options, in the same order as the Italian champMenu.
     */
    public static String[] postMatchMenuItems = { "Play Next Match", "Save Champ.", "Abort Champ." };
}
