/*
 * Stores the player's settings and the championship table in RMS record stores, always working on
 * record 1 of each store. The settings go in a 4-byte record in "lang" and the table in a 500-byte
 * record in "ptable". The same class builds the 360-entry sine and cosine tables, runs one tick of
 * computer-side player control, and loads image groups. All state is shared through the GameState
 * passed in. doComputerControl reads the cosTable and sinTable that buildTrigTables fills.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class SaveManager
{
	/**
	 * Holds one 500-byte table record. Team stats take bytes 0-39, pairing flags 100-163, the
	 * round (homeAway) 200 and player team 201.
	 */
	public byte recordBuffer[] = new byte[500];
	
	/**
	 * Each store is opened and closed within a single call, and not kept open between calls.
	 */
	public RecordStore tableStore = null;
	public RecordStore langStore = null;
	
	int i=0;
	
	/**
	 * Opens "ptable" and returns true only when it holds at least one record. Any exception makes
	 * the method return false.
	 */
	public boolean hasSavedTable(GameState gs)
	{
		try
		{
			// The true flag creates the store when it is missing, so this check can leave an empty
			// store behind.
			tableStore = RecordStore.openRecordStore("ptable", true);

			if (tableStore.getNumRecords() == 0)
			{
				tableStore.closeRecordStore();        
				return false;
			}
			tableStore.closeRecordStore();        
			return true;
		}
		catch (Exception e)
		{
		}
		return false;
	}
	
	/**
	 * If save is 1 or no record exists, the current settings are written; otherwise they are read
	 * back.
	 */
	public void loadOrSaveSettings(GameState gs, int save)
	{
	 	// Only bytes 0-2 are written or read; byte 3 stays zero.
	 	byte record[] = new byte[4];
	 	
	 	System.out.println("Inside RMS LANG");
		
		// Exceptions from any store call are caught and ignored, so the method returns normally
		// either way.
		try
		{
	       	langStore = RecordStore.openRecordStore("lang", true);
				
			// A first call on an empty store always writes the current values, which makes the
			// first launch store its defaults.
			if ((langStore.getNumRecords() == 0) || (save == 1))
			{
				System.out.println("Inside RMS LANG");
				record[0] = gs.languageSelection;
				// soundOn and controlSelection are narrowed to one byte, so only values in
				// -128..127 come back unchanged.
				record[1] = (byte)gs.soundOn;
				System.out.println("Sound is = " + gs.soundOn);
				record[2] = (byte)gs.controlSelection;
			
				// In a new store the first record added gets ID 1, which the setRecord and
				// getRecord calls rely on.
				if (langStore.getNumRecords() == 0)
					langStore.addRecord(record, 0, 4);
				else
					langStore.setRecord(1, record, 0, 4);
			}
			else
			{
				record = langStore.getRecord(1);
				gs.languageSelection = record[0];
				gs.soundOn = record[1];
				System.out.println("Sound is = " + gs.soundOn);
				gs.controlSelection = record[2];
			}
			langStore.closeRecordStore();
		}
		catch (Exception e)	{}
	}
	
	
	
	/**
	 * Like loadOrSaveSettings, this saves when save is 1 or the store is empty, and loads
	 * otherwise. Each per-team array takes a block of 8 bytes, so the layout holds at most 8
	 * teams. For example, wins[3] goes to byte 11 and pairTable[2][5] to byte 2*8+5+100 = 121.
	 */
	public void loadOrSaveTable(GameState gs, int save)
	{
		int i,j;
		try
		{
			tableStore = RecordStore.openRecordStore("ptable", true);
	
			if ((tableStore.getNumRecords() == 0) || (save == 1))
			{
				for (i=0;i<GameState.TEAM_COUNT;i++)
				{
					// Each value is cast to a signed byte, so a count above 127 would read back
					// negative.
					recordBuffer[i] = (byte)gs.played[i];
					recordBuffer[i+8] = (byte)gs.wins[i];
					recordBuffer[i+16] = (byte)gs.losses[i];
					recordBuffer[i+24] = (byte)gs.points[i];
					recordBuffer[i+32] = (byte)gs.rankOrder[i];

					for (j=0;j<GameState.TEAM_COUNT;j++)
							recordBuffer[(i*8)+j+100] = (byte)gs.pairTable[i][j];
				}

				recordBuffer[200] = (byte)gs.homeAway;
				recordBuffer[201] = (byte)gs.selectedTeam;

				if (tableStore.getNumRecords() == 0)
					tableStore.addRecord(recordBuffer, 0, 500);
				else
					tableStore.setRecord(1, recordBuffer, 0, 500);
			}
			else
			{
				// The field now refers to the array that getRecord returns, which keeps the
				// 500-byte length that was written.
				recordBuffer = tableStore.getRecord(1);
				gs.swapName = "          "; 
				// The team names are reset first, so the swap below starts from the stored order.
				gs.renderer.resetTeamNames(gs);

				for (i=0;i<GameState.TEAM_COUNT;i++)
				{
					gs.played[i] = recordBuffer[i];
					gs.wins[i] = recordBuffer[i+8];
					gs.losses[i] = recordBuffer[i+16];
					gs.points[i] = recordBuffer[i+24];
					gs.rankOrder[i] = recordBuffer[i+32];

					for (j=0;j<GameState.TEAM_COUNT;j++)
							gs.pairTable[i][j] = recordBuffer[(i*8)+j+100];
				}

				gs.homeAway = recordBuffer[200];
				gs.selectedTeam = recordBuffer[201];

				// move the player's team into slot 0
				gs.swapName = gs.teamNames[0];
				gs.teamNames[0] = gs.teamNames[gs.selectedTeam];
				gs.teamNames[gs.selectedTeam] = gs.swapName;
				gs.teamOrder[0] = gs.selectedTeam;
				gs.teamOrder[gs.selectedTeam] = 0;
			}

			tableStore.closeRecordStore();
		}
		catch (Exception e)	{}
	}
	
	
	
	
	/**
	 * Reads sine and cosine entries 0 through 90, so each source table needs 91 entries. It fills
	 * all 360 entries of sinTable and cosTable by mirroring and negating. Example for 100 degrees,
	 * i = 10: sinTable[100] = sine[80] and cosTable[100] = -cosine[80].
	 */
	public void buildTrigTables(GameState gs)
	{
				int max = 90;
				// offset steps through 0, 90, 180 and 270 inside each pass and is reset to 0
				// before the next i.
				int offset = 0;
	
				// expand the quarter-wave tables into full 360 degree tables
				for (int i = 0; i < max; i++)
				{
						gs.sinTable[i+offset] = gs.tables.sine[i];
						offset += max;
						gs.sinTable[i+offset] = gs.tables.sine[max-i];
						offset += max;
						gs.sinTable[i+offset] = (short)-gs.tables.sine[i];
						offset += max;
						gs.sinTable[i+offset] = (short)-gs.tables.sine[max-i];
						offset = 0;

						gs.cosTable[i] = gs.tables.cosine[i];
						gs.cosTable[i+(max*3)] = gs.tables.cosine[max-i];
						gs.cosTable[i+(max*2)] = (short)-gs.tables.cosine[i];
						gs.cosTable[i+max] = (short)-gs.tables.cosine[max-i];
				}
	}
	
	
	/**
	 * Runs one decision step for the computer side. Slot 0 is its keeper and slots 1-4 are its
	 * outfielders, while slots 6-9 are searched as the other side. Index 10 of the position, angle
	 * and speed arrays is the ball. Everything runs inside a try, so an exception ends this tick
	 * after it is printed.
	 */
	public void doComputerControl(GameState gs)
	{
		try
		{
			// The AI pauses during the full-time and kickoff countdowns, and also while aiDelay
			// counts down.
			if ((gs.fullTimeCounter>0) || (gs.kickoffCountdown>0))
				return;

			if (gs.aiDelay>0)
			{
				gs.aiDelay--;
				return;
			}

			// aiThinkTimer drops by one per call down to 0, and the defender logic below only
			// makes a new choice at 0.
			if (gs.aiThinkTimer>0)
				gs.aiThinkTimer--;

			// While setPieceTimer is above 100, slot 4 goes to the ball. Once it owns the ball it
			// kicks at power 6, the ball heading is set to 140 + 0..79, and setPieceTimer is
			// cleared. At 100 or below, the method only returns; nothing here counts the timer
			// down.
			if ((gs.setPieceTimer>0) && (gs.setPieceTeam==1))
			{
				if (gs.setPieceTimer>100)
				{
					gs.aiPlayer=4;
					if (gs.setPieceTimer>106)
						gs.selectedPlayer=5;
					if (gs.ballOwner==gs.aiPlayer)
					{
						gs.setState(gs.aiPlayer, 3);
						gs.kickPower[gs.aiPlayer]=6;

						gs.playerAngle[10]=140+Math.abs(gs.random.nextInt() % 80);
						gs.setPieceTimer=0;
						return;
					}

					gs.turnTo(gs.aiPlayer,gs.angleToBall(gs.aiPlayer, 0));
					gs.setState(gs.aiPlayer, 1);
				}

				return;
			}

			// For setPieceTeam 0, slot 9 kicks along its own facing as soon as it owns the ball,
			// and the timer is then cleared.
			if ((gs.setPieceTimer>0) && (gs.setPieceTeam==0))
			{
				if (gs.setPieceTimer>100)
				{
					gs.aiPlayer=0;
					gs.selectedPlayer=9;
					if (gs.ballOwner==gs.selectedPlayer)
					{
						gs.playerAngle[10]=gs.playerAngle[gs.selectedPlayer];
						gs.setState(gs.selectedPlayer, 3);
						gs.setPieceTimer=0;
						return;
					}
				}
				return;
			}

			// outfield computer player has the ball
			if ((gs.ballOwner<5) && (gs.ballOwner>0))
			{
				gs.aiPlayer=gs.ballOwner;
				// While the holder's cooldown is nonzero it only counts down, so the holder's
				// current state carries on this tick.
				if (gs.playerCooldown[gs.aiPlayer]!=0)
				{
					gs.playerCooldown[gs.aiPlayer]--;
				}
				else if (gs.isForward[gs.ballOwner]==1)
				{
					// At a kickoff (kickoffLock) a receiver is picked once, and both the player and
					// the ball are aimed at it.
					if (gs.kickoffLock==1)
					{
						// kickoffLock is cleared right after, so the receiver is picked only once
						// per kickoff.
						gs.passTarget=gs.pickTeammate(gs.ballOwner, 3, 5);

						gs.playerAngle[gs.ballOwner]=gs.angleTo(gs.posX[gs.ballOwner],gs.posY[gs.ballOwner],
								gs.posX[gs.passTarget],gs.posY[gs.passTarget]);
						gs.playerAngle[10]=gs.playerAngle[gs.ballOwner];

						gs.lastTarget=gs.passTarget;
						gs.kickoffLock=0;
					}
					int opp=gs.pickTeammate(gs.ballOwner, 1, 5);

					// positions are fixed point with 8 fractional bits; shootRange and the wing limits
					// below are in half units
					if ((gs.posY[gs.ballOwner]>>7)<(gs.shootRange))
					{
						gs.setState(gs.ballOwner, 1);

						if (gs.passTarget>0)
						{
							// The kick happens only on a call where turnTo returns true; until
							// then the holder keeps turning while running.
							boolean ok=gs.turnTo(gs.ballOwner,
									gs.angleTo(gs.posX[gs.ballOwner],gs.posY[gs.ballOwner],
											gs.posX[gs.passTarget],gs.posY[gs.passTarget]));
							if (ok)
							{
								gs.setState(gs.ballOwner, 3);
								gs.kickPower[gs.ballOwner]=8;
								gs.passTarget=0;
							}

							return;
						}

						// opp is replaced by selectedPlayer for the pressure check below.
						opp=gs.selectedPlayer;

						if ((gs.ballDistance(opp)<70)
								&& (gs.posY[opp]>gs.posY[gs.ballOwner]))
						{
							// If the holder already faces that player to within 35, a pass target
							// is set for the next call; otherwise the holder sidesteps to 225 or
							// 135, away from that player's side.
							if (gs.angleDifference(gs.playerAngle[gs.ballOwner],gs.angleTo(gs.posX[gs.ballOwner],gs.posY[gs.ballOwner],
									gs.posX[opp],gs.posY[opp]))<35)
								gs.passTarget=gs.pickTeammate(gs.ballOwner, 3, 5);
							else
							{
								int newangle;

								if (gs.posX[gs.ballOwner]<gs.posX[opp])
									newangle=225;
								else
									newangle=135;

								gs.turnTo(gs.ballOwner,newangle);
							}

							gs.playerCooldown[gs.aiPlayer]=gs.playerCooldownMax[gs.aiPlayer];
							// Example: posX 55296 >> 7 = 432 is above 420, so the holder turns to
							// 135 and kicks at power 10.
							if (((gs.posX[gs.ballOwner]>>7)>420)
									||((gs.posX[gs.ballOwner]>>7)<250))
							{
								if ((gs.posX[gs.ballOwner]>>7)>420)
									gs.turnTo(gs.ballOwner,135);
								else
									gs.turnTo(gs.ballOwner,225);

								gs.setState(gs.ballOwner, 3);
								gs.kickPower[gs.ballOwner]=10;
							}
						}
						else
						{
							// With no player pressing, the holder dribbles toward the same aim
							// point that the shot below uses.
							gs.turnTo(gs.ballOwner,gs.angleTo(gs.posX[gs.ballOwner],gs.posY[gs.ballOwner],
									43264+gs.aimOffset,128512));
						}
					}
					else if (gs.posY[gs.ballOwner]<128512-5120)
					{
						boolean ok=gs.turnTo(gs.ballOwner,
								gs.angleTo(gs.posX[gs.ballOwner],gs.posY[gs.ballOwner],
										43264+gs.aimOffset,128512));

						if (ok)
						{
							gs.setState(gs.ballOwner,3);
							gs.kickPower[gs.ballOwner]=10;
							// After each shot, aimOffset is redrawn in -100..99 and shootRange in
							// 601..800, so the next attack varies.
							gs.aimOffset=Math.abs(gs.random.nextInt() % 200)-100;
							gs.shootRange=800-Math.abs(gs.random.nextInt() % 200);
						}
					}
					else
					{
						boolean ok=gs.turnTo(gs.ballOwner,gs.angleTo(gs.posX[gs.ballOwner],gs.posY[gs.ballOwner],
								gs.posX[opp],gs.posY[opp]));

						if (ok)
						{
							gs.setState(gs.ballOwner,3);
							// Power grows with distance. For example, a distance of 200 gives
							// 200/40 + 1 = 6.
							gs.kickPower[gs.ballOwner]=(gs.distance(gs.posX[gs.ballOwner],gs.posY[gs.ballOwner],
									gs.posX[opp],gs.posY[opp])/40)+1;
							gs.aimOffset=Math.abs(gs.random.nextInt() % 200)-100;
							gs.shootRange=800-Math.abs(gs.random.nextInt() % 200);
						}
					}
				}
				else
				{
					// A defender holds the ball: head for the nearest human outfielder (6-9) or
					// dribble and pass around them.
					int bestplayer=gs.nearestPlayer(6,10);

					// The defender runs at the nearest slot 6-9 player only while that player is
					// more than 50 away, further along y, and the think timer is at 0.
					if ((gs.ballDistance(bestplayer)>50)
							&&(gs.aiThinkTimer==0)
							&&(gs.posY[bestplayer]>gs.posY[gs.ballOwner]))
					{
						gs.setState(gs.ballOwner, 1);
						gs.turnTo(gs.ballOwner,
								gs.angleTo(gs.posX[gs.ballOwner],gs.posY[gs.ballOwner],
										gs.posX[bestplayer],gs.posY[bestplayer]));
					}
					else
					{
						if (gs.aiThinkTimer==0)
						{
							// Roughly one time in three the holder stops, and otherwise it runs.
							// The timer reset to 8 keeps that choice for 8 calls.
							if (Math.abs(gs.random.nextInt() % 3)==1)
								gs.setState(gs.ballOwner, 0);
							else
								gs.setState(gs.ballOwner, 1);
							gs.aiThinkTimer=8;
						}

						int target=gs.pickTeammate(gs.ballOwner,3,5);
						int newangle=gs.angleDifference(
								gs.angleTo(gs.posX[gs.ballOwner],gs.posY[gs.ballOwner],
										gs.posX[bestplayer],gs.posY[bestplayer]),
								gs.angleTo(gs.posX[gs.ballOwner],gs.posY[gs.ballOwner],
										gs.posX[target],gs.posY[target]));

						// When the directions to the opponent and to the target are within 20 of
						// each other, the holder keeps running instead of passing.
						if ((newangle<20)&&(newangle>-20))
							gs.setState(gs.ballOwner, 1);
						else
						{
							boolean ok=gs.turnTo(gs.ballOwner,
									gs.angleTo(gs.posX[gs.ballOwner],gs.posY[gs.ballOwner],
											gs.posX[target],gs.posY[target]));

							if (ok)
							{
								gs.kickPower[gs.ballOwner]=8;
								gs.setState(gs.ballOwner, 3);
							}
						}
					}
				}
			}
			else
			{
				// Reached when no slot 1-4 player holds the ball. It chooses which player the
				// computer controls next.
				int distance=gs.distance(gs.posX[10],gs.posY[10],43264,6400);
				int nearest;

				// Uses outfielders unless the ball is within 83 of the point (43264, 6400), or within
				// 183 while loose, moving and last touched by slots 5-9; then the keeper takes over.
				if ((distance>83)
						&&((distance>83+100)
								|| (gs.speeds[10]==0)
								|| (gs.ballOwner!= -1) || gs.lastTouch<5))
				{
					nearest=gs.nearestPlayer(1,5);
				}
				else
				{
					// ball near the goal: hand control to the keeper
					nearest=0;
					// A counter of 100 lets the switch below happen at once whenever switchDelay
					// is at most 100.
					gs.switchCounter=100;
				}

				if ((nearest!=gs.aiPlayer)
						&&(gs.ballOwner!=0))
				{
					// switchCounter limits how often control moves between players.
					if (gs.switchCounter>=gs.switchDelay)
					{
						gs.aiPlayer=nearest;
						// The newly controlled player is set to state 0 before its own logic runs
						// below.
						gs.setState(gs.aiPlayer,0);
						gs.switchCounter=0;
					}
					else
						gs.switchCounter++;
				}
			}

			if (gs.ballOwner==0)
				gs.aiPlayer=0;

			if (gs.aiPlayer==0)
			{
				if (gs.ballOwner!=0)
				{
					// States 3 and 5 are left alone here, so a kick or dive already under way is
					// not changed.
					if ((gs.playerState[gs.aiPlayer] != 3)
							&& (gs.playerState[gs.aiPlayer] != 5))
					{
						// The target lies on the line through the ball at 90 degrees less than its
						// heading (wrapped into 0..359). Its distance from the ball equals the
						// ball's distance from (43264, 6430).
						int newangle=gs.playerAngle[10]-90;
						if (newangle<0) newangle+=360;
						int balldistance=gs.distance(gs.posX[10],gs.posY[10],43264,6400+30);
						int targetx=gs.posX[10]+(gs.cosTable[newangle]*balldistance);
						int targety=gs.posY[10]+(gs.sinTable[newangle]*balldistance);

						// The target is clamped to y of at least 6400 + 7680 = 14080.
						if (targety<6400+7680)
							targety=6400+7680;

						int targetangle=gs.angleTo(gs.posX[gs.aiPlayer],gs.posY[gs.aiPlayer],
								targetx,targety);

						// A ball heading from 90 to 270, or a ball slower than 4, makes the keeper
						// go straight at the ball instead.
						if (((gs.playerAngle[10]>=90)&&(gs.playerAngle[10]<=270))
								||( gs.speeds[10]<4))
						{
							targetangle=gs.angleToBall(gs.aiPlayer,2);
							targetx=gs.posX[10];
							targety=gs.posY[10];
						}

						// Dives (state 5) at speed 12 for a fast loose ball near goal, last touched by
						// slots 6-9, when the keeper is more than 30 from the target.
						if ((gs.speeds[10]>16)
								&& (gs.ballOwner==-1)
								&& (gs.distance(gs.posX[10],gs.posY[10],43264,6400)<120)
								&&(gs.lastTouch>5)
								&&(gs.distance(gs.posX[gs.aiPlayer],gs.posY[gs.aiPlayer],targetx,targety)>30))
						{
							gs.speeds[gs.aiPlayer]=12;
							gs.setState(gs.aiPlayer,5);
							gs.playerAngle[gs.aiPlayer]=targetangle;
						}
						else if ((!gs.ballInTopArea())&&(gs.speeds[10]<14))
						{
							gs.setState(gs.aiPlayer, 0);
						}
						else if ((gs.posX[gs.aiPlayer]>targetx-8)
								&&(gs.posX[gs.aiPlayer]<targetx+8)
								&&(gs.posY[gs.aiPlayer]>targety-8)
								&&(gs.posY[gs.aiPlayer]<targety+8))
						{
							gs.setState(gs.aiPlayer, 0);
						}
						else
						{
							gs.setState(gs.aiPlayer, 1);
						}

						// Outside the x range 34560..52224 the keeper turns back at a fixed angle
						// whenever the ball is on the other side. Otherwise it faces the target,
						// unless it is diving.
						if ((gs.posX[gs.aiPlayer]>34560) && (gs.posX[10]<34560))
							gs.turnTo(gs.aiPlayer,260);
						else if ((gs.posX[gs.aiPlayer]<52224) && (gs.posX[10]>52224))
							gs.turnTo(gs.aiPlayer, 100);
						else if ((gs.posX[gs.aiPlayer]>=52224) && (gs.posX[10]<=49664))
							gs.turnTo(gs.aiPlayer, 230);
						else if ((gs.posX[gs.aiPlayer]<=34560) && (gs.posX[10]>=36864))
							gs.turnTo(gs.aiPlayer, 130);
						else if (gs.playerState[gs.aiPlayer] != 5)
						{
							gs.playerAngle[gs.aiPlayer]=targetangle;
						}
					}
				}
				else if ((gs.posX[gs.aiPlayer]>=36864) && (gs.posX[gs.aiPlayer]<=49664)
						&& (gs.posY[gs.aiPlayer]<=6400+40))
				{
					gs.turnTo(gs.aiPlayer, 180);
					gs.setState(gs.aiPlayer, 1);
				}
				else if (gs.playerState[gs.aiPlayer] != 7)
				{
					gs.setState(gs.aiPlayer, 6);
				}
				else
				{
					int target=gs.nearestPlayer(1,5);
					int alternative=gs.pickTeammate(target,1,5);

					// If the nearest teammate lies within 45 of the direction to selectedPlayer,
					// the other pick is used instead.
					if (gs.angleDifference(
							gs.angleTo(gs.posX[0],gs.posY[0],
									gs.posX[gs.selectedPlayer],gs.posY[gs.selectedPlayer]),
							gs.angleTo(gs.posX[0],gs.posY[0],
									gs.posX[target],gs.posY[target]))<45)
						target=alternative;

					boolean ok=gs.turnTo(gs.aiPlayer,gs.angleTo(gs.posX[gs.aiPlayer],gs.posY[gs.aiPlayer],
							gs.posX[target],gs.posY[target]));
					if (ok)
					{
						gs.setState(gs.aiPlayer,3);
						gs.kickPower[gs.aiPlayer]=8;
					}
				}
			}
			else if ((gs.aiPlayer<5)
					&&(gs.ballOwner!=gs.aiPlayer))
			{
				// For a computer outfielder without the ball, once its cooldown reaches 0, it
				// chooses a point 15 units to the side of the ball's path and then 15 more to one
				// side.
				if (gs.playerCooldown[gs.aiPlayer]==0)
				{
					int newangle=gs.playerAngle[10]-90;
					if (newangle<0) newangle+=360;

					int midx=gs.posX[10]+(gs.cosTable[newangle]*15);
					int midy=gs.posY[10]+(gs.sinTable[newangle]*15);

					// alternate between the two sides of the ball's path
					if ((GameState.animTick&127)<64)
					{
						newangle+=90;
						if (newangle>=360) newangle-=360;
					}
					else
					{
						newangle-=90;
						if (newangle<0) newangle+=360;
					}

					int targetx=midx+(gs.cosTable[newangle]*15);
					int targety=midy+(gs.sinTable[newangle]*15);

					// A loose ball more than 8 away and outside the bottom area is chased
					// directly.
					if ((gs.ballDistance(gs.aiPlayer)>8)&&(!gs.ballInBottomArea())&&(gs.ballOwner==-1))
					{
						gs.turnTo(gs.aiPlayer,gs.angleToBall(gs.aiPlayer,0));
						gs.setState(gs.aiPlayer,1);
					}
					else if ((!gs.ballInBottomArea())&&(gs.ballOwner>5))
					{
						if (gs.distance(gs.posX[gs.aiPlayer],gs.posY[gs.aiPlayer],targetx,targety)>15)
						{
							gs.turnTo(gs.aiPlayer,gs.angleTo(gs.posX[gs.aiPlayer],gs.posY[gs.aiPlayer],targetx,targety));
							gs.setState(gs.aiPlayer,1);
						}
						else
						{
							gs.turnTo(gs.aiPlayer,gs.angleToBall(gs.aiPlayer, 0));
							gs.setState(gs.aiPlayer,2);
							gs.playerCooldown[gs.aiPlayer]=gs.playerCooldownMax[gs.aiPlayer];
							gs.speeds[gs.aiPlayer]=3;
						}
					}
					else
					{
						gs.setState(gs.aiPlayer,0);
					}
				}
				else
				{
					gs.playerCooldown[gs.aiPlayer]--;
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("Error in DoComputerControl " + e.toString());
		}
	} 


/**
 * which selects a group. Group 1 loads the title and logo images, 0 and 2 load nothing, and any
 * other value loads the match images.
 */
public void loadImages(GameState gs, int which)
{
	try 
	{
		
		if (which==0)
		{
		}
		else if (which==1)
		{
            
			gs.titleImages[0] = Image.createImage("/title1.png");
			gs.titleImages[1] = Image.createImage("/title2.png");
			gs.fstripImage = Image.createImage("/fstrip.png");
			gs.logoImages[0] = Image.createImage("/thq.png");
			gs.logoImages[1] = Image.createImage("/logo.png");
		}
		else if (which==2)
		{
	    }
		else
		{
          gs.ringImage = Image.createImage("/ring.png");
          gs.goalImages[0] = Image.createImage("/goal.png");
          // Loads crowd0..crowd3 into borderImages[0..3].
          for (int i = 0; i < 4; i++)
              gs.borderImages[i] = Image.createImage("/crowd" + i + ".png");
              
          gs.shadowImage = Image.createImage("/shad.png");
            
          // Loads strip0..strip8, so teamIcons needs at least 9 slots.
          for (int i = 0; i < 9; i++)
              gs.teamIcons[i] = Image.createImage("/strip" + i + ".png");
	    }
		}
		catch (Exception e)
		{
			// A failed load stops the rest of its group; images loaded before it stay assigned.
			System.out.println("Sprite Loading gone bang :" + e.toString());
		};
}

}
