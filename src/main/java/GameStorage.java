/*
 * Persists a league table and the language, sound and control settings in MIDP record stores, and
 * fills a MatchCanvas with trig tables, images and sounds. syncLanguage and syncTable each open
 * their store, either write the canvas values or read them back, then close it. The table moves
 * through the shared 500-byte tableBuffer in a fixed byte layout. Every method swallows
 * exceptions, so a failed call leaves the canvas as it was.
 */
import com.nokia.mid.sound.Sound;

import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameStorage {
	/**
	 * Layout: bytes 0-39 hold five 8-entry arrays at offsets 0, 8, 16, 24 and 32; bytes 100-163
	 * hold the 8x8 teamGraph row by row; byte 200 holds halfTimeFlag and byte 201 the selected
	 * team index.
	 */
	public byte[] tableBuffer = new byte[500];
	public RecordStore tableStore = null;
	public RecordStore langStore = null;
	int state = 0;

	/**
	 * The store is opened with create set to true, so this check creates an empty "ptable" store
	 * if none exists. Any exception counts as no saved table.
	 */
	public boolean hasSavedTable(MatchCanvas canvas) {
		try {
			this.tableStore = RecordStore.openRecordStore("ptable", true);
			if (this.tableStore.getNumRecords() == 0) {
				this.tableStore.closeRecordStore();
				return false;
			} else {
				this.tableStore.closeRecordStore();
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}

	// mode 1 always writes the settings; otherwise a stored record is loaded
	public void syncLanguage(MatchCanvas canvas, int mode) {
		byte[] settings = new byte[4];

		try {
			this.langStore = RecordStore.openRecordStore("lang", true);
			// Writes when the store is empty even if mode is not 1, so the first call always seeds
			// the settings. Byte 3 is written as zero and never read. Record ID 1 is assumed to be
			// the first record added.
			if (this.langStore.getNumRecords() == 0 || mode == 1) {
				settings[0] = canvas.language;
				settings[1] = (byte)canvas.soundEnabled;
				settings[2] = (byte)canvas.controlType;
				if (this.langStore.getNumRecords() == 0) {
					this.langStore.addRecord(settings, 0, 4);
				} else {
					this.langStore.setRecord(1, settings, 0, 4);
				}
			} else {
				settings = this.langStore.getRecord(1);
				canvas.language = settings[0];
				canvas.soundEnabled = settings[1];
				canvas.controlType = settings[2];
			}

			this.langStore.closeRecordStore();
		} catch (Exception e) {
		}

	}

	// mode 1 always writes the table; otherwise a stored record is loaded
	public void syncTable(MatchCanvas canvas, int mode) {
		int count = 0;
		int offset = 0;

		try {
			this.tableStore = RecordStore.openRecordStore("ptable", true);
			int i;
			int j;
			// Loads only when a record exists and mode is not 1; every other case falls through to
			// saving.
			if (this.tableStore.getNumRecords() != 0 && mode != 1) {
				this.tableBuffer = this.tableStore.getRecord(1);
				canvas.tempName = "          ";
				canvas.hud.refresh(canvas);

				for(i = 0; i < 8; ++i) {
					canvas.teamPlayed[i] = this.tableBuffer[i];
					canvas.teamWins[i] = this.tableBuffer[i + 8];
					canvas.teamLosses[i] = this.tableBuffer[i + 16];
					canvas.teamPoints[i] = this.tableBuffer[i + 24];
					canvas.tableOrder[i] = this.tableBuffer[i + 32];
				}

				for(i = 0; i < 8; ++i) {
					for(j = 0; j < 8; ++j) {
						// Row i, column j sits at i*8+j+100; for example i=2, j=3 reads byte 119.
						canvas.teamGraph[i][j] = this.tableBuffer[i * 8 + j + 100];
					}
				}

				canvas.halfTimeFlag = this.tableBuffer[200];
				canvas.menuSelectedIndex = this.tableBuffer[201];
				// Swaps the chosen team into slot 0. With index 3, names 0 and 3 trade places,
				// faceOrder[0] becomes 3 and faceOrder[3] becomes 0.
				canvas.tempName = canvas.teamNames[0];
				canvas.teamNames[0] = canvas.teamNames[canvas.menuSelectedIndex];
				canvas.teamNames[canvas.menuSelectedIndex] = canvas.tempName;
				canvas.faceOrder[0] = canvas.menuSelectedIndex;
				canvas.faceOrder[canvas.menuSelectedIndex] = 0;
			} else {
				for(i = 0; i < 8; ++i) {
					// Each value is cast to a byte, so only values in -128..127 round-trip
					// unchanged.
					this.tableBuffer[i] = (byte)canvas.teamPlayed[i];
					this.tableBuffer[i + 8] = (byte)canvas.teamWins[i];
					this.tableBuffer[i + 16] = (byte)canvas.teamLosses[i];
					this.tableBuffer[i + 24] = (byte)canvas.teamPoints[i];
					this.tableBuffer[i + 32] = (byte)canvas.tableOrder[i];
				}

				for(i = 0; i < 8; ++i) {
					for(j = 0; j < 8; ++j) {
						this.tableBuffer[i * 8 + j + 100] = (byte)canvas.teamGraph[i][j];
					}
				}

				this.tableBuffer[200] = (byte)canvas.halfTimeFlag;
				this.tableBuffer[201] = (byte)canvas.menuSelectedIndex;
				if (this.tableStore.getNumRecords() == 0) {
					this.tableStore.addRecord(this.tableBuffer, 0, 500);
				} else {
					// Deleting and recreating the store makes the new record again the first
					// record, so the load branch can keep reading ID 1.
					this.tableStore.closeRecordStore();
					RecordStore.deleteRecordStore("ptable");
					this.tableStore = RecordStore.openRecordStore("ptable", true);
					this.tableStore.addRecord(this.tableBuffer, 0, 500);
				}
			}

			this.tableStore.closeRecordStore();
		} catch (Exception e) {
		}

	}

	// expands the 0-90 degree tables into full 360 degree tables
	public void buildSinTables(MatchCanvas canvas) {
		// The quarter tables need at least 91 entries, and the targets need 360. For i=0,
		// sinTable[90] takes quarterSin[90] and sinTable[270] takes its negation.
		for(int i = 0; i < 90; ++i) {
			canvas.sinTable[i] = TrigTables.quarterSin[i];
			canvas.sinTable[i + 90] = TrigTables.quarterSin[90 - i];
			canvas.sinTable[i + 180] = (short)(-TrigTables.quarterSin[i]);
			canvas.sinTable[i + 270] = (short)(-TrigTables.quarterSin[90 - i]);
			canvas.cosTable[i] = TrigTables.quarterCos[i];
			// Cosine mirrors the other way: the 0-90 values reappear reversed from 270, and
			// negated copies fill 90-269.
			canvas.cosTable[i + 270] = TrigTables.quarterCos[90 - i];
			canvas.cosTable[i + 180] = (short)(-TrigTables.quarterCos[i]);
			canvas.cosTable[i + 90] = (short)(-TrigTables.quarterCos[90 - i]);
		}

	}

	/**
	 * Stage 0 loads the loading logo and stage 1 the title and pitch art. Stages 2-65 load
	 * nothing, and any stage of 66 or more loads the rest. An exception stops loading at that
	 * image.
	 */
	public void loadImages(MatchCanvas canvas, int stage) {
		try {
			if (stage == 0) {
				canvas.logoImage = Image.createImage("/load.png");
			} else if (stage == 1) {
				canvas.digitImages[0] = Image.createImage("/etitle1.png");
				canvas.digitImages[1] = Image.createImage("/etitle2.png");
				canvas.digitImages[2] = Image.createImage("/etitle3.png");
				canvas.bgImage = Image.createImage("/apitch.png");
				canvas.pitchTile = Image.createImage("/eback1.png");
				canvas.faceSheet = Image.createImage("/fstrip.png");
				canvas.ballImage = Image.createImage("/thq.png");
			} else if (stage < 66) {
				int offset = (stage - 2) * 2;
			} else {
				canvas.selectorImage = Image.createImage("/ring.png");
				canvas.iconImages[0] = Image.createImage("/goal.png");
				canvas.iconImages[1] = Image.createImage("/goal2.png");
				canvas.cardImages[0] = Image.createImage("/crowd.png");
				canvas.cardImages[1] = Image.createImage("/crowd2.png");
				canvas.cardImages[2] = Image.createImage("/crowd3.png");
				canvas.cardImages[3] = Image.createImage("/crowd4.png");
				// Languages 0-4 select their banner; any other value falls back to the English
				// one.
				switch(canvas.language) {
				case 0:
					canvas.kickoffBanner = Image.createImage("/GoalTextEN.png");
					break;
				case 1:
					canvas.kickoffBanner = Image.createImage("/GoalTextFR.png");
					break;
				case 2:
					canvas.kickoffBanner = Image.createImage("/GoalTextIT.png");
					break;
				case 3:
					canvas.kickoffBanner = Image.createImage("/GoalTextDE.png");
					break;
				case 4:
					canvas.kickoffBanner = Image.createImage("/GoalTextES.png");
					break;
				default:
					canvas.kickoffBanner = Image.createImage("/GoalTextEN.png");
				}

				canvas.shadowImage = Image.createImage("/shad.png");
				canvas.banner2Image = Image.createImage("/trophy.png");
				canvas.fieldImage = Image.createImage("/logo.png");

				for(int i = 0; i < 8; ++i) {
					// For i=5 this loads "/s5.png" and "/strip5.png".
					canvas.kitImages[i] = Image.createImage("/s" + i + ".png");
					canvas.faceImages[i] = Image.createImage("/strip" + i + ".png");
				}

				canvas.goalImage = Image.createImage("/st.png");
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Each sound is read with one read call into a 10000-byte buffer. Bytes beyond that limit are
	 * dropped, and a short read leaves the rest of the buffer zero.
	 */
	public void loadSounds(MatchCanvas canvas) {
		try {
			InputStream kickStream = this.getClass().getResourceAsStream("/kick.wav");
			byte[] kickData = new byte[10000];
			kickStream.read(kickData, 0, kickData.length);
			kickStream.close();
			canvas.crowdSound = new Sound(kickData, 5);
			canvas.crowdSound.init(kickData, 5);
			InputStream whistleStream = this.getClass().getResourceAsStream("/whistle.wav");
			byte[] whistleData = new byte[10000];
			whistleStream.read(whistleData, 0, whistleData.length);
			whistleStream.close();
			canvas.whistleSound = new Sound(whistleData, 5);
			canvas.whistleSound.init(whistleData, 5);
		} catch (Exception e) {
		}

	}
}
