/**
 * Keeps the French text of a football game's menus, match messages, key-setup labels, help pages
 * and credits in one static array, with no lookup by key. Each string is reached only by its
 * position, so inserting or removing an entry shifts every later index. Longer passages, such as
 * the championship rules and the credits, are split across consecutive entries.
 */
public class GameTextTable {
    /**
     * The array reference is final but its slots are not, so any code can overwrite an entry at
     * run time. Empty strings hold positions like any other entry. Repeated texts such as OUI, NON
     * and CONFIGURER TOUCHES sit in separate slots. Deleting what looks like a blank or a
     * duplicate still moves every index after it.
     */
    public static final String[] texts = {
            "EN PAUSE", "TOUCHES INCORRECTES !", "CONFIGURER TOUCHES",
            "presents", "Conçu et", "développé par",
            "", "", "", "", "DEMO", "RETOUR", "INFO",
            "Chargement", "CHOIX EQUIPE", "A GAGNE LE ", "CHAMPIONNAT", "SAUVEGARDE", "PAS DE", "PARTIES SAUV.",
            "PROCH. MATCH", "SCORE FINAL", "Contre", "J  G  P  PTS",
            "GAUCHE = ", "DROITE = ", "HAUT = ", "BAS = ", "HAUT/GAUCHE = ", "HAUT/DROITE = ",
            "BAS/GAUCHE = ", "BAS/DROITE = ", "PASSE/TACLE = ", "TIR = ", "QUITTER LA PARTIE ?",
            "OUI", "NON", "MANCHESTER", "MUNICH", "MADRID", "BARCELONE", "NEWCASTLE", "MILAN", "MARSEILLE", "EINDHOVEN", "SON",
            "CONFIGURER TOUCHES", "NON", "OUI", "Continuer", "Commandes", "Quitter partie", "FORMAT COMMANDES",
            "Touche de navigation", "Rotation G/D ", "Touche de navigation",
            "direction", "Fleche Gauche / 4 = ", "Fleche Droite / 6 = ",
            "Fleche Haut / 2  = ", "* =", "5 =", "Touche De Selection = ",
            "Pivoter a Gauche", "Pivoter a Droite", "Deplacer", "Coup de Pied", "Passe / Tacle", "Pause",
            "", "BUT !", "PENALTY !",
            "Sportnet 5 A", "Side Football", "", "", "", "Producteur:", "Jon Fielder",
            "", "Producteur", "Associé:", "Sam Porter",
            "", "Producteur", "Assistant:", "Lee Harding",
            "", "Remerciements spéciaux", "à :", "Tom Walsh",
            "", "Assistance :", "Support@", "publisher.example",
            "", "www.publisher.example", "",
            "Consulte :", "www.studio.example", "",
            "SPORTNET ainsi que", "le logo SPORTNET", "sont des marques", "déposées de", "Sportnet SA.",
            "", "", "", "", "", "", "", "Conçu et", "Développé.", "",
            "Programmation:", "Ben Carver", "",
            "Technicien en chef:", "Ray Doyle", "",
            "Chef exécutif:", "Ian Keller", "",
            "www.developer.example", "", "info@", "developer.example", "",
            "Merci à :", "Publisher Co",

            "PARTIE RAPIDE", "MATCH CHAMPIONNAT", "INSTRUCTIONS", "CHARGER PARTIE", "SON ", "CREDITS",
            "QUITTER", "NULL", "Jouer le prochain match", "Sauvegarder le championnat", "Quitter le championnat", "SÉLECT.",
            "Partie rapide:", "joue un match amical", "contre une équipe", "choisie au hasard.", "",
            "Championnat:", "l'objectif est", "d'accumuler assez de", "points dans le", "championnat pour gagner",
            "la coupe. Tu remporteras", "3 points pour une", "victoire, 1 point pour", "une égalité et tu", "n'auras aucun point si", "tu perds."
    };
}
