/*
 * Draws one frame of a phone football game and handles that frame's input, driven by the static
 * GameState.state value. drawState switches on that state. Each case draws its screen, reads
 * g.keyCode, g.moveMask and the g.keyHandled latch, and may set a new state for the next frame.
 * Most menu cases use keyHandled as a one-shot latch: acting on a key sets it to 1, and it clears
 * only on a frame where keyCode is 0, so a held key acts once. Many cases also use screenDrawn so
 * that unchanged parts are only redrawn after input. In the match state, updateObjects runs every
 * object's state logic and calls movePlayer, which moves objects in 1/256-unit fixed point and
 * resolves collisions with walls, goal posts and the keepers' D areas.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScreenRenderer {

	/**
	 * Degree index into g.cosTable and g.sinTable for the title-screen camera orbit. It is an
	 * instance field, so the orbit resumes where it stopped whenever state 1 is shown again.
	 */
	int introAngle = 0;
	/**
	 * Help page shown in state 9, from 0 to 4. The -6 key advances it, and it wraps from 4 back to
	 * 0. Nothing in drawState resets it, so the help screen reopens on the last page viewed.
	 */
	int rendererIndex = 0;

	/**
	 * Copies the first TEAM_COUNT entries of EnglishText.teamNames into g.teamNames. This undoes
	 * any earlier swap that moved the chosen team into slot 0, and it picks up a language change
	 * made in state 14. Both arrays must hold at least TEAM_COUNT entries.
	 */
	public void resetTeamNames(GameState g)
	{
		int i;
		for(i = 0; i < GameState.TEAM_COUNT; i++)
		{
			g.teamNames[i] = EnglishText.teamNames[i];
			System.out.println(g.teamNames[i]);
		}
	
	}

	/**
	 * Called once per frame. It draws nothing until g.started is set. Input for every screen is
	 * handled inside each case, so a state change made here takes effect on the next call.
	 */
	public void drawState(GameState g, Graphics graphics)
	{
		if(!g.started)
			return;
		// In attract mode, every state except loading first lets advanceStage act on the frame
		// before the normal drawing.
		if(g.attractMode > 0 && GameState.state != 0)
			g.advanceStage(graphics);
		switch(GameState.state)
		{
		// Loading screen. Each frame loads one image batch through loader.loadImages, indexed by
		// loadStep. When the fourth batch (steps 0 to 3) is done, the game moves to the title
		// state.
		case 0:
			// Draws alternating 16-pixel stripes across 128 pixels: lighter green at x 0, 32, 64
			// and 96, darker green 16 pixels to the right of each.
			for(int stripe = 0; stripe < 128; stripe += 32)
			{
				graphics.setColor(0, 192, 0);
				graphics.fillRect(stripe, 0, 16, g.screenHeight);
				graphics.setColor(0, 128, 0);
				graphics.fillRect(stripe + 16, 0, 16, g.screenHeight);
			}

			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawCenteredText(graphics, "EUROSPORT", 1, 0xffff00);
			g.drawCenteredText(graphics, "5-A-SIDE", 12, 0xffff00);
			g.drawCenteredText(graphics, "FOOTBALL", 23, 0xffff00);
			g.drawCenteredText(graphics, "(c) 2004 Acme", 35, 0xfffff8);
			GameState.drawText(graphics, (new StringBuffer()).append("v").append(g.version).toString(), 1, 56, 0xfffff8);
			graphics.setColor(0xffff00);
			// The bar fill is drawn before loadStep is incremented, so it shows widths 0, 5, 10
			// and 15 inside the 20-wide outline. When loadStep reaches 4 the state changes, so a
			// full bar is never drawn.
			graphics.fillRect((g.screenWidth - 20) / 2, 48, g.loadStep * 5, 5);
			graphics.setColor(0xfffff8);
			graphics.drawRect((g.screenWidth - 20) / 2, 48, 20, 5);
			g.loader.loadImages(g, g.loadStep);
			g.loadStep++;
			// Leaving loading sets attract mode, a stateDeadline 10000 ms ahead, and an identity
			// teamOrder where slot i holds team i.
			if(g.loadStep == 4)
			{
				GameState.state = 1;
				g.attractMode = 1;
				g.stateDeadline = System.currentTimeMillis() + 10000L;
				for(int i = 0; i < GameState.TEAM_COUNT; i++)
					g.teamOrder[i] = i;

			}
			break;

		// Title screen. The pitch orbits behind the title images, a ball bounces along a sloped
		// floor, and any key press opens the main menu.
		case 1:
			// Shake offsets are indexed by titleShake. Entry 0 is zero, so there is no offset
			// while not shaking; entries 1 to 4 jiggle the second title image by one pixel.
			int shake[] = {
				0, 1, -1, 1, -1
			};
			// The camera is scaled by 5/8 (1/2 + 1/8) and then by >> 8 from fixed point to pixels.
			// For example, viewX -25600 gives -12800 - 3200 = -16000, and -16000 >> 8 = -63,
			// since the shift rounds down.
			int halfX = g.viewX >> 1;
			int halfY = g.viewY >> 1;
			int pitchX = halfX + (g.viewX >> 3);
			int pitchY = halfY + (g.viewY >> 3);
			drawPitch(g, graphics, pitchX >> 8, pitchY >> 8);
			// The pitch for this frame was already drawn from the old view above, so the new orbit
			// position shows on the next frame. The orbit is centred on (-17920, -40960) in fixed
			// point.
			g.viewX = -17920 + g.cosTable[introAngle] * 150;
			g.viewY = -40960 + g.sinTable[introAngle] * 240;
			// The angle steps 2 degrees per frame, so one full orbit takes 180 frames.
			introAngle += 2;
			if(introAngle >= 360)
				introAngle -= 360;
			graphics.setColor(0xffffff);
			// Image 0 slides down from above with y = -(titleOffset >> 8). Image 1 slides in from
			// the right at half the vertical rate, because it uses >> 9.
			graphics.drawImage(g.titleImages[0], 1, -(g.titleOffset >> 8), 0);
			graphics.drawImage(g.titleImages[1], 34 - (g.titleOffset >> 8) + shake[g.titleShake], 30 + (g.titleOffset >> 9) + shake[g.titleShake], 0);
			// titleOffset loses an eighth each frame, for example 8192, 7168, 6272, so the slide
			// eases out. Integer division stops shrinking it below 8, but the >> 8 test below
			// already reads 0 well before that.
			g.titleOffset -= g.titleOffset / 8;
			// After a bounce sets titleShake to 1, it counts 2, 3, 4 and then resets to 0. This
			// gives four frames of shake.
			if(g.titleShake > 0)
			{
				g.titleShake++;
				if(g.titleShake >= 5)
					g.titleShake = 0;
			}
			// Only once the title has settled (offset under 256) does gravity act on the intro
			// ball and the logo appear.
			if(g.titleOffset >> 8 == 0)
			{
				g.introBallSpeed++;
				graphics.drawImage(g.logoImages[0], -1, 56, 0);
			}
			g.introBallY += g.introBallSpeed;
			// The floor slopes: the ball bounces when introBallY passes 50 - introBallX / 3. For
			// example, the floor is at 47 when x is 10 and at 20 when x is 90. A bounce gives an
			// upward speed of -3 to -8, spin of 10 to 29, a new ball angle of 0 to 358, and starts
			// the title shake.
			if(g.introBallY > 50 - g.introBallX / 3)
			{
				g.introBallSpeed = -3 - Math.abs(g.random.nextInt() % 6);
				g.titleShake = 1;
				g.ballSpin = Math.abs(g.random.nextInt() % 20) + 10;
				g.playerAngle[10] = Math.abs(g.random.nextInt() % 359);
			}
			// The ball moves 4 pixels per frame and reverses direction when it passes 90 on the
			// right or 10 on the left.
			if(g.introBallDirection == 0)
			{
				g.introBallX += 4;
				if(g.introBallX > 90)
					g.introBallDirection = 1 - g.introBallDirection;
			} else
			{
				g.introBallX -= 4;
				if(g.introBallX < 10)
					g.introBallDirection = 1 - g.introBallDirection;
			}
			g.ballHeight = 60;
			// With ballHeight fixed at 60, the size is 100000 / (12500 - 6000) = 15 pixels. The
			// floor of 8 applies only to lower heights.
			int ballSize = 100000 / (12500 - g.ballHeight * 100);
			if(ballSize < 8)
				ballSize = 8;
			graphics.setColor(0x404040);
			// The ball is drawn as a grey disc with a dark outline and a half-size white highlight
			// on the same centre, with drawModel overlaying the spinning model.
			graphics.drawArc(g.introBallX - (ballSize >> 1), g.introBallY - (ballSize >> 1), ballSize, ballSize, 0, 360);
			graphics.setColor(0xc0c0c0);
			graphics.fillArc(g.introBallX - (ballSize >> 1), g.introBallY - (ballSize >> 1), ballSize, ballSize, 0, 360);
			graphics.setColor(0xffffff);
			graphics.fillArc(g.introBallX - (ballSize >> 2), g.introBallY - (ballSize >> 2), ballSize >> 1, ballSize >> 1, 0, 360);
			g.drawModel(graphics, g.ballModel, null, g.introBallX, g.introBallY, g.ballHeight, g.ballSpin, 0, g.playerAngle[10]);
			// Only a fresh press leaves the title. The latch is set here and cleared at 131 once
			// the key is released, so the same press does not also act in the menu.
			if(g.keyCode != 0 && g.keyHandled == 0)
			{
				GameState.state = 2;
				g.keyHandled = 1;
				g.resetState();
				g.resetChampionship();
			}
			if(g.keyCode == 0)
				g.keyHandled = 0;
			break;

		// Main menu. Entering it always ends attract and demo mode. The item list and the exit
		// prompt are both redrawn only when screenDrawn is 0.
		case 2:
			g.attractMode = 0;
			g.demoMode = 0;
			if(g.screenDrawn == 0)
			{
				g.drawBackground(graphics);
				if(g.exitPrompt == 0)
				{
					// Four items are visible at a time. Once the selection reaches 4, the window
					// scrolls to keep it on the bottom row: a selection of 6 shows items 3 to 6.
					int firstItem = 0;
					if(g.menuSelection >= 4)
						firstItem = g.menuSelection - 3;
					for(int item = firstItem; item < firstItem + 4; item++)
					{
						graphics.setColor(0, 192, 0);
						graphics.fillRect(4, 1 + (item - firstItem) * 12, g.screenWidth - 8, 11);
						if(g.menuSelection == item)
						{
							// Item 5 appends offOnLabels[soundOn] to its text, but only while it
							// is highlighted.
							if(item == 5)
								g.drawCenteredText(graphics, (new StringBuffer()).append(EnglishText.mainMenuItems[item]).append(EnglishText.offOnLabels[g.soundOn]).toString(), 2 + (item - firstItem) * 12, 0xfffff0);
							else
								g.drawCenteredText(graphics, EnglishText.mainMenuItems[item], 2 + (item - firstItem) * 12, 0xfffff0);
							graphics.drawRect(3, 1 + (item - firstItem) * 12, g.screenWidth - 8, 11);
						} else
						{
							g.drawCenteredText(graphics, EnglishText.mainMenuItems[item], 2 + (item - firstItem) * 12, 0x606060);
						}
					}

					// Marks the menu as drawn, so later frames skip the redraw until input clears
					// screenDrawn.
					g.screenDrawn = 1;
					g.drawCenteredText(graphics, EnglishText.moreLabel, 54, 0xfffff0);
					g.drawExitSoftKey(graphics);
					g.drawSelectSoftKey(graphics);
				} else
				{
					// The prompt highlights yesNoLabels[exitPrompt - 1] in red. It resets
					// screenDrawn each frame, so the prompt is redrawn continuously.
					g.drawCenteredText(graphics, EnglishText.exitGamePrompt, 10, 0xfffff8);
					for(int option = 0; option < EnglishText.yesNoLabels.length; option++)
						if(g.exitPrompt - 1 == option)
							g.drawCenteredText(graphics, EnglishText.yesNoLabels[option], 30 + option * 14, 0xff0000);
						else
							g.drawCenteredText(graphics, EnglishText.yesNoLabels[option], 30 + option * 14, 0xc0c0c0);

					g.drawSelectSoftKey(graphics);
					g.drawBackSoftKey(graphics);
					g.screenDrawn = 0;
				}
			}
			if(g.keyHandled == 0)
			{
				// -6 and -7 are the soft keys as used throughout this class.
				if(g.keyCode == Canvas.KEY_NUM5 || g.keyCode == -6)
				{
					// Select with key 5 or the -6 soft key. It plays a tone, then either answers
					// the exit prompt or acts on the highlighted item.
					g.keyHandled = 1;
					g.screenDrawn = 0;
					g.playTone(1175, 200);
					if(g.exitPrompt > 0)
					{
						// exitPrompt 2 is "no", 1 is "yes"
						if(g.exitPrompt == 2)
						{
							g.exitPrompt = 0;
							// This break leaves the whole state switch, skipping the rest of this
							// frame's input handling, including the release check at 296.
							break;
						}
						// Answering "yes" clears the static football.running flag. Because
						// exitPrompt stays 1, the menu actions below are skipped.
						football.running = false;
					}
					if(g.exitPrompt == 0)
					{
						switch(g.menuSelection)
						{
						// Items 0 and 1 both go to team selection (state 11); quickGame marks
						// which of them was chosen. Item 2 opens help, item 3 starts the credits
						// from the top of page 0, and item 6 opens the exit prompt with the "no"
						// answer (2) preselected.
						case 0:
							GameState.state = 11;
							g.quickGame = 1;
							break;

						case 1:
							GameState.state = 11;
							g.quickGame = 0;
							break;

						case 2:
							GameState.state = 9;
							break;

						case 3:
							GameState.state = 10;
							g.creditsScroll = 0;
							g.page = 0;
							break;

						case 4:
							// With no saved table, state 8 shows a message until g.now passes
							// messageUntil, 2000 ms from now, and then returns to this menu.
							if(!g.loader.hasSavedTable(g))
							{
								GameState.state = 8;
								g.messageUntil = g.now + 2000L;
								break;
							}
							// Mode 0 of loadOrSaveTable is used here to resume a table; state 5
							// later calls it with mode 1. The teams are sorted before the table is
							// shown. finalFlag makes the table's right soft key continue to the
							// post-match menu.
							g.loader.loadOrSaveTable(g, 0);
							g.sortTeams();
							GameState.state = 4;
							g.screenDrawn = 0;
							g.finalFlag = 1;
							for(int team = 0; team < GameState.TEAM_LEAGUE_SIZE; team++)
								if(g.rankOrder[team] == 0 && team > 12)
									g.tableOffsetY = -96;

							break;

						case 5:
							// Flips soundOn between 0 and 1.
							g.soundOn = 1 - g.soundOn;
							break;

						case 6:
							g.exitPrompt = 2;
							break;
						}
					}
				}
				// The right soft key opens the exit prompt when it is closed and cancels it when
				// it is open. Either branch ends the frame's handling with a break.
				if(g.keyCode == -7)
				{
					if(g.exitPrompt == 0)
					{
						g.keyHandled = 1;
						g.screenDrawn = 0;
						g.exitPrompt = 2;
						break;
					}
					g.keyHandled = 1;
					g.exitPrompt = 0;
					g.screenDrawn = 0;
					break;
				}
				// Bit 8 of moveMask moves the highlight forward, wrapping past the last item to 0.
				// In the exit prompt it selects answer 2 instead.
				if((GameState.moveMask & 8) == 8)
				{
					g.keyHandled = 1;
					if(g.exitPrompt > 0)
					{
						g.exitPrompt = 2;
					} else
					{
						g.menuSelection++;
						g.playTone(1047, 200);
						if(g.menuSelection >= EnglishText.mainMenuItems.length)
							g.menuSelection = 0;
					}
					g.screenDrawn = 0;
				}
				// Bit 4 moves the highlight back, wrapping below 0 to the last item. In the exit
				// prompt it selects answer 1.
				if((GameState.moveMask & 4) == 4)
				{
					g.keyHandled = 1;
					if(g.exitPrompt > 0)
					{
						g.exitPrompt = 1;
					} else
					{
						g.menuSelection--;
						g.playTone(988, 200);
						if(g.menuSelection < 0)
							g.menuSelection = EnglishText.mainMenuItems.length - 1;
					}
					g.screenDrawn = 0;
				}
			}
			if(g.keyCode == 0)
				g.keyHandled = 0;
			break;

		// Match frame. The order matters: the camera and all object logic run first, then the
		// computer side acts, and only then is the scene drawn from the updated view.
		case 3:
			g.updateCamera();
			updateObjects(g, graphics);
			g.loader.doComputerControl(g);
			// Scale the fixed-point camera offset to screen pixels
			int viewX = (g.viewX >> 1) + (g.viewX >> 3) >> 8;
			// As on the title screen, + binds tighter than >>, so the 5/8 sum is shifted to pixels
			// as a whole.
			int viewY = (g.viewY >> 1) + (g.viewY >> 3) >> 8;
			drawPitch(g, graphics, viewX, viewY);
			g.drawPlayers(graphics);
			// A dark green disc offset right and up by ballHeight is drawn only when no kickoff
			// countdown is running.
			if(g.kickoffCountdown == 0)
			{
				graphics.setColor(0, 96, 0);
				graphics.fillArc(g.ballScreenX + g.ballHeight - 2, g.ballScreenY - g.ballHeight - 5, 8, 8, 0, 360);
			}
			g.drawMarkers(graphics);
			// Both goals use goalImages[0], at 85 pixels across and at 8 and 309 pixels down from
			// the pitch origin.
			graphics.drawImage(g.goalImages[0], viewX + 85, viewY + 8, 0);
			graphics.drawImage(g.goalImages[0], viewX + 85, viewY + 309, 0);
			// pendingEvent is cleared before updatePlayers runs each frame.
			g.pendingEvent = 0;
			g.updatePlayers();
			// Real matches draw the HUD. Demo mode instead blinks the demo label, shown on 4 of
			// every 8 ticks.
			if(g.demoMode == 0)
			{
				g.drawHud(graphics);
			} else
			{
				graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
				if((GameState.animTick & 7) < 4)
					GameState.drawText(graphics, EnglishText.demoLabel, 2, 2, 0xffff00);
				g.drawBanner(graphics);
			}
			break;

		// League table. Whenever a redraw is due, names are rebuilt from EnglishText. Then the
		// chosen team's name and its teamOrder entry are swapped with slot 0, so slot 0 always
		// holds the player's team.
		case 4:
			if(g.screenDrawn == 0)
			{
				resetTeamNames(g);
				g.swapName = g.teamNames[0];
				g.teamNames[0] = g.teamNames[g.selectedTeam];
				g.teamNames[g.selectedTeam] = g.swapName;
				g.teamOrder[0] = g.selectedTeam;
				g.teamOrder[g.selectedTeam] = 0;
			}
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			if(g.screenDrawn == 0)
				g.drawBackground(graphics);
			// Rows sit at (row - firstRow) * 11 + 6 + tableOffsetY. With the offset fixed at 4
			// here, the second row's box starts at y 21.
			g.tableOffsetY = 4;
			// Page 0 shows rows 0 to 3 and page 1 shows rows 4 to 7. The -6 key toggles the page.
			int firstRow = g.page * 4;
			for(int row = firstRow; row < firstRow + 4; row++)
			{
				if(g.screenDrawn == 0)
				{
					graphics.setColor(255);
					graphics.fillRect(1, (row - firstRow) * 11 + 6 + g.tableOffsetY, 10, 10);
					// Position numbers are drawn only for rows 0 to 8, that is positions 1 to 9.
					if(row < 9)
						GameState.drawText(graphics, (new StringBuffer()).append(row + 1).toString(), 1, (row - firstRow) * 11 + 7 + g.tableOffsetY, 0xfffff0);
				}
				// The row holding team 0 (the player's team) is refilled red every frame, and its
				// name blinks on 4 of every 8 ticks. Other rows are drawn only on a redraw.
				if(g.rankOrder[row] == 0)
				{
					graphics.setColor(0xff0000);
					graphics.fillRect(12, (row - firstRow) * 11 + 6 + g.tableOffsetY, 68, 10);
					if((GameState.animTick & 7) < 4)
						GameState.drawText(graphics, g.teamNames[g.rankOrder[row]], 13, (row - firstRow) * 11 + 7 + g.tableOffsetY, 0xfffff0);
				} else
				if(g.screenDrawn == 0)
				{
					graphics.setColor(0x80ff);
					graphics.fillRect(12, (row - firstRow) * 11 + 6 + g.tableOffsetY, 68, 10);
					GameState.drawText(graphics, g.teamNames[g.rankOrder[row]], 13, (row - firstRow) * 11 + 7 + g.tableOffsetY, 0xfffff0);
				}
				if(g.screenDrawn == 0)
				{
					graphics.setColor(255);
					graphics.fillRect(82, (row - firstRow) * 11 + 6 + g.tableOffsetY, 16, 10);
					GameState.drawText(graphics, (new StringBuffer()).append(g.points[g.rankOrder[row]]).toString(), 83, (row - firstRow) * 11 + 7 + g.tableOffsetY, 0xfffff0);
				}
				// This points box is repainted every frame, unlike the one at x 82.
				graphics.setColor(255);
				graphics.fillRect(104, (row - firstRow) * 11 + 6 + g.tableOffsetY, 16, 10);
				GameState.drawText(graphics, (new StringBuffer()).append(g.points[g.rankOrder[row]]).toString(), 105, (row - firstRow) * 11 + 7 + g.tableOffsetY, 0xfffff0);
			}

			g.screenDrawn = 1;
			GameState.drawText(graphics, EnglishText.pointsLabel, 83, 1, 0xffff00);
			GameState.drawText(graphics, EnglishText.championship, 2, 1, 0xfffff0);
			// With finalFlag set, the right soft key shows as next and leads to the post-match
			// menu; otherwise it shows as back and returns to the main menu.
			if(g.finalFlag > 0)
				g.drawNextSoftKey(graphics);
			else
				g.drawBackSoftKey(graphics);
			GameState.drawText(graphics, EnglishText.moreLabel, 2, g.screenHeight - 9, 0xffff00);
			if(g.keyHandled == 0 && g.keyCode == -6)
			{
				g.keyHandled = 1;
				g.page = 1 - g.page;
				g.screenDrawn = 0;
			}
			if(g.keyCode == -7 && g.keyHandled == 0)
			{
				g.screenDrawn = 0;
				if(g.finalFlag > 0)
					GameState.state = 5;
				else
					GameState.state = 2;
				g.keyHandled = 1;
				g.screenDrawn = 0;
			}
			if(g.keyCode == 0)
				g.keyHandled = 0;
			break;

		// Post-match menu. The items are drawn every frame at y 8 + 12 * item, with
		// championshipSelection highlighted.
		case 5:
			g.drawBackground(graphics);
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			graphics.setColor(0xffffff);
			graphics.fillRect(4, 2, g.screenWidth - 8, 45);
			graphics.setColor(0xff0000);
			graphics.fillRect(6, 4, g.screenWidth - 12, 41);
			for(int item = 0; item < EnglishText.postMatchMenuItems.length; item++)
				if(g.championshipSelection == item)
					g.drawCenteredText(graphics, EnglishText.postMatchMenuItems[item], 8 + item * 12, 0xfffff0);
				else
					g.drawCenteredText(graphics, EnglishText.postMatchMenuItems[item], 8 + item * 12, 0x606060);

			g.drawNextSoftKey(graphics);
			if(g.keyHandled == 0)
			{
				// Unlike the main menu, select here is key 5 or the right soft key -7.
				if(g.keyCode == Canvas.KEY_NUM5 || g.keyCode == -7)
				{
					// Zeroing keyCode makes the release check at 463 clear the latch on this same
					// frame.
					g.keyCode = 0;
					switch(g.championshipSelection)
					{
					// Starts the next match: resets match state, schedules fixtures, and shows a
					// message for 2000 ms.
					case 0:
						GameState.state = 3;
						g.resetState();
						g.scheduleFixtures();
						g.messageUntil = g.now + 2000L;
						break;

					// Saves the table with loadOrSaveTable mode 1, then shows state 7 for 2000 ms,
					// which returns to this menu.
					case 1:
						g.keyHandled = 1;
						g.loader.loadOrSaveTable(g, 1);
						GameState.state = 7;
						g.messageUntil = g.now + 2000L;
						break;

					// Quits the championship: it resets and returns to the title.
					case 2:
						g.resetChampionship();
						g.returnToTitle();
						break;
					}
				}
				// Bits 8 and 4 cycle the selection forward and back with wraparound. These tests
				// still run on the frame a selection is made.
				if((GameState.moveMask & 8) == 8)
				{
					g.keyHandled = 1;
					g.championshipSelection++;
					if(g.championshipSelection >= EnglishText.postMatchMenuItems.length)
						g.championshipSelection = 0;
				}
				if((GameState.moveMask & 4) == 4)
				{
					g.keyHandled = 1;
					g.championshipSelection--;
					if(g.championshipSelection < 0)
						g.championshipSelection = EnglishText.postMatchMenuItems.length - 1;
				}
			}
			if(g.keyCode == 0)
				g.keyHandled = 0;
			break;

		// Champion screen. It shows the team at rankOrder[0] on a full-screen fill until g.now
		// passes messageUntil, then returns to the title. It takes no input.
		case 6:
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			graphics.setColor(255);
			graphics.fillRect(0, 0, g.screenWidth, g.screenHeight);
			g.drawCenteredText(graphics, g.teamNames[g.rankOrder[0]], 10, 0xfffff0);
			g.drawCenteredText(graphics, EnglishText.winsTheLabel, 30, 0xfffff0);
			g.drawCenteredText(graphics, (new StringBuffer()).append(EnglishText.championship).append("!").toString(), 50, 0xfffff0);
			if(g.now > g.messageUntil)
				g.returnToTitle();
			break;

		// Shown after saving. Once messageUntil passes, it goes back to the post-match menu.
		case 7:
			g.drawBackground(graphics);
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawCenteredText(graphics, EnglishText.championship, 20, 0xffff00);
			g.drawCenteredText(graphics, EnglishText.savedLabel, 40, 0xffff00);
			if(g.now > g.messageUntil)
				GameState.state = 5;
			break;

		// Shown when there is no saved table. Once messageUntil passes, it returns to the main
		// menu and forces a redraw.
		case 8:
			g.drawBackground(graphics);
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawCenteredText(graphics, EnglishText.noPreviousLabel, 20, 0xffff00);
			g.drawCenteredText(graphics, EnglishText.savedGamesLabel, 40, 0xffff00);
			if(g.now > g.messageUntil)
			{
				GameState.state = 2;
				g.screenDrawn = 0;
			}
			break;

		case 9:
			g.drawBackground(graphics);
			// Each help page draws one string array, one line every 9 pixels from y 1.
			switch(rendererIndex)
			{
			case 0:
				for(int line = 0; line < EnglishText.keyHelpLines.length; line++)
					GameState.drawText(graphics, EnglishText.keyHelpLines[line], 4, 1 + 9 * line, 0xffffff);

				break;

			case 1:
				for(int line = 0; line < EnglishText.rightSoftKeyHelp.length; line++)
					GameState.drawText(graphics, EnglishText.rightSoftKeyHelp[line], 4, 1 + 9 * line, 0xffffff);

				break;

			case 2:
				for(int line = 0; line < EnglishText.quickGameHelp.length; line++)
					GameState.drawText(graphics, EnglishText.quickGameHelp[line], 4, 1 + 9 * line, 0xffffff);

				break;

			case 3:
				for(int line = 0; line < EnglishText.championshipHelp.length; line++)
					GameState.drawText(graphics, EnglishText.championshipHelp[line], 4, 1 + 9 * line, 0xffffff);

				break;

			case 4:
				for(int line = 0; line < EnglishText.championshipHelpCont.length; line++)
					GameState.drawText(graphics, EnglishText.championshipHelpCont[line], 4, 1 + 9 * line, 0xffffff);

				break;
			}
			g.drawMoreSoftKey(graphics);
			g.drawBackSoftKey(graphics);
			if(g.keyHandled == 0 && g.keyCode == -7)
			{
				g.keyHandled = 1;
				GameState.state = 2;
				g.screenDrawn = 0;
			}
			// The -6 key advances to the next of the five pages, while the -7 key returns to the
			// menu.
			if(g.keyHandled == 0 && g.keyCode == -6)
			{
				g.keyHandled = 1;
				rendererIndex++;
				if(rendererIndex > 4)
					rendererIndex = 0;
			}
			if(g.keyCode == 0)
				g.keyHandled = 0;
			break;

		// Credits. The text scrolls up one pixel per frame inside a clip that leaves the bottom 10
		// pixels free for the soft-key labels.
		case 10:
			g.drawBackground(graphics);
			// The current clip is saved here and restored at 568, so the soft-key labels drawn
			// afterwards are not cut off.
			int clipX = graphics.getClipX();
			int clipY = graphics.getClipY();
			int clipWidth = graphics.getClipWidth();
			int clipHeight = graphics.getClipHeight();
			graphics.setClip(0, 0, clipWidth, clipHeight - 10);
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			for(int line = 0; line < EnglishText.creditLines.length; line++)
				if(30 + g.creditsScroll + line * 10 >= -8 && 30 + g.creditsScroll + line * 10 <= g.screenHeight - 2)
					g.drawTextLine(graphics, EnglishText.creditLines[line], 30 + g.creditsScroll + line * 10, 0xf0f0f0);

			graphics.drawImage(g.logoImages[0], 24, 60 + g.creditsScroll, 0);
			graphics.drawImage(g.logoImages[1], 24, 490 + g.creditsScroll, 0);
			// Scrolling stops at -408, the end of page 0, or at -730, the end of page 1. Page 1
			// starts from -460.
			if(g.creditsScroll != -408 && g.creditsScroll != -730)
				g.creditsScroll--;
			graphics.setClip(clipX, clipY, clipWidth, clipHeight);
			if(g.keyHandled == 0 && g.keyCode == -7)
			{
				g.keyHandled = 1;
				GameState.state = 2;
				g.screenDrawn = 0;
			}
			g.drawBackSoftKey(graphics);
			GameState.drawText(graphics, EnglishText.moreLabel, 2, g.screenHeight - 10, 0xffff00);
			// The -6 key flips the page and jumps the scroll to that page's start.
			if(g.keyHandled == 0 && g.keyCode == -6)
			{
				g.keyHandled = 1;
				g.page = 1 - g.page;
				if(g.page == 0)
					g.creditsScroll = 0;
				else
					g.creditsScroll = -460;
			}
			// Any key with a positive code returns to the title. The soft keys -6 and -7 are
			// negative, and they have already set the latch above anyway.
			if(g.keyCode > 0 && g.keyHandled == 0)
			{
				g.keyHandled = 1;
				GameState.state = 1;
			}
			if(g.keyCode == 0)
				g.keyHandled = 0;
			break;

		case 11:
			// A 16-step rise-and-fall brightness ramp indexed by animTick & 15. Added to
			// 0x808080 it peaks at exactly 0xffffff.
			int pulse[] = {
				0, 0x101010, 0x202020, 0x303030, 0x404040, 0x505050, 0x606060, 0x707070, 0x7f7f7f, 0x707070, 
				0x606060, 0x505050, 0x404040, 0x303030, 0x202020, 0x101010
			};
			// Team selection. The list and title are redrawn only when screenDrawn is 0, but the
			// pulsing frame is drawn every frame.
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			if(g.screenDrawn == 0)
			{
				g.drawBackground(graphics);
				g.drawCenteredText(graphics, EnglishText.chooseTeamTitle, 1, 0xfffff0);
			}
			// Four teams show at a time: teams 0 to 3 while the selection is 3 or lower, otherwise
			// teams 4 to 7.
			int firstTeam = 0;
			if(g.selectedTeam > 3)
				firstTeam = 4;
			for(int team = firstTeam; team < firstTeam + 4; team++)
			{
				if(g.screenDrawn == 0)
				{
					if(g.selectedTeam == team)
					{
						graphics.setColor(0x80ff);
						graphics.fillRect(6, (team - firstTeam) * 11 + 12, g.screenWidth - 12, 10);
					} else
					{
						graphics.setColor(0xc0);
						graphics.fillRect(6, (team - firstTeam) * 11 + 12, g.screenWidth - 12, 10);
					}
					g.drawCenteredText(graphics, EnglishText.teamNames[team], (team - firstTeam) * 11 + 13, 0xffff00);
				}
			}

			g.screenDrawn = 1;
			// The frame colour cycles over 16 ticks. At animTick & 15 = 0 it is 0x808080, and at 8
			// it is 0x808080 + 0x7f7f7f = 0xffffff.
			graphics.setColor(0x808080 + pulse[GameState.animTick & 0xf]);
			graphics.drawRect(6, (g.selectedTeam - firstTeam) * 11 + 11, g.screenWidth - 12, 10);
			// Up and down moves wrap across g.teamNames.length and force a redraw.
			if(g.keyHandled == 0)
			{
				if((GameState.moveMask & 8) == 8)
				{
					g.playTone(1175, 200);
					g.keyHandled = 1;
					g.selectedTeam++;
					if(g.selectedTeam >= g.teamNames.length)
						g.selectedTeam = 0;
					g.screenDrawn = 0;
				}
				if((GameState.moveMask & 4) == 4)
				{
					g.playTone(1175, 200);
					g.keyHandled = 1;
					g.selectedTeam--;
					if(g.selectedTeam < 0)
						g.selectedTeam = g.teamNames.length - 1;
					g.screenDrawn = 0;
				}
			}
			// Confirming moves the chosen team into slot 0 (both its name and its teamOrder entry)
			// and starts the match state with fixtures scheduled. A quick game also picks a random
			// opponentIndex from 1 to 6.
			if(g.keyCode == Canvas.KEY_NUM5 || g.keyCode == -6)
				if(g.keyHandled == 0)
				{
					g.swapName = g.teamNames[0];
					g.teamNames[0] = g.teamNames[g.selectedTeam];
					g.teamNames[g.selectedTeam] = g.swapName;
					g.teamOrder[0] = g.selectedTeam;
					g.teamOrder[g.selectedTeam] = 0;
					GameState.state = 3;
					g.playTone(1175, 200);
					g.scheduleFixtures();
					if(g.quickGame == 1)
						g.opponentIndex = 1 + Math.abs(g.random.nextInt() % 6);
					g.messageUntil = g.now + 2000L;
				}
			// Back does not check the latch; it sets the latch itself, so the release check still
			// applies.
			if(g.keyCode == -7)
			{
				GameState.state = 2;
				g.keyHandled = 1;
				g.screenDrawn = 0;
			}
			g.drawSelectSoftKey(graphics);
			g.drawBackSoftKey(graphics);
			g.drawCenteredText(graphics, EnglishText.moreLabel, 56, 0xfffff0);
			if(g.keyCode == 0)
				g.keyHandled = 0;
			break;

		// Control-format screen. It ends attract and demo mode, and drawControlFormatMenu handles
		// its input.
		case 12:
			g.attractMode = 0;
			g.demoMode = 0;
			g.drawBackground(graphics);
			drawControlFormatMenu(g, graphics);
			g.drawBackSoftKey(graphics);
			break;

		// Language selection. The three arrays are parallel by language index 0 to 4, and the
		// soft-key labels follow the highlighted language.
		case 14:
			String languages[] = {
				"English", "Fran\347ais", "Italiano", "Deutsch", "Espa\361ol"
			};
			String selectLabels[] = {
				"Select", "S\351lect.", "Selez.", "W\344hlen.", "Selec."
			};
			String exitLabels[] = {
				"Exit", "Quitt.", "Uscire", "Beend.", "Salir"
			};
			graphics.setColor(255, 255, 255);
			graphics.fillRect(0, 0, g.screenWidth, g.screenHeight);
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			Font font = graphics.getFont();
			// Each row is 10 pixels tall. The highlighted row is a blue bar 176 pixels wide with
			// white centred text, and the other rows are black text centred by font width.
			for(int row = 0; row < 5; row++)
				if(g.languageSelection == row)
				{
					graphics.setColor(0, 0, 255);
					graphics.fillRect(0, row * 10, 176, 10);
					g.drawCenteredText(graphics, languages[row], row * 10, 0xffffff);
				} else
				{
					graphics.setColor(0, 0, 0);
					graphics.drawString(languages[row], (g.screenWidth - font.stringWidth(languages[row])) / 2, row * 10, 0);
				}

			// Unlike the menus, the selection here stops at 0 and 4 rather than wrapping.
			if(g.keyHandled == 0)
			{
				if((GameState.moveMask & 8) == 8)
				{
					g.keyHandled = 1;
					if(g.languageSelection < 4)
						g.languageSelection++;
				}
				if((GameState.moveMask & 4) == 4)
				{
					g.keyHandled = 1;
					if(g.languageSelection > 0)
						g.languageSelection--;
				}
			}
			if(g.keyCode == 0)
				g.keyHandled = 0;
			// Select (key 5 or -6) confirms. The right soft key -7 clears football.running. Any
			// other key does nothing here.
			if(g.keyCode != -6 && g.keyCode != Canvas.KEY_NUM5)
			{
				if(g.keyCode == -7)
				{
					football.running = false;
				}
			} else
			{
				// Settings are saved with mode 1 and the state returns to loading before the
				// string tables are swapped.
				System.out.println((new StringBuffer()).append("Sound: ").append(g.soundOn).toString());
				g.loader.loadOrSaveSettings(g, 1);
				GameState.state = 0;
				System.out.println("Save Lang Called");
				// Each language case rebinds the same set of EnglishText fields to another
				// language's arrays. Case 0 assigns nothing and keeps the current values. A field
				// added to one case needs adding to every case.
				switch(g.languageSelection)
				{
				case 1:
					EnglishText.back = FrenchStrings.backLabel;
					EnglishText.championship = FrenchStrings.championshipLabel;
					EnglishText.postMatchMenuItems = FrenchStrings.postMatchMenuItems;
					EnglishText.controlFormatTitle = FrenchStrings.controlFormatTitle;
					EnglishText.navigationHelpLines = FrenchStrings.navigationHelpLines;
					EnglishText.teamNames = FrenchStrings.teamNames;
					EnglishText.demoLabel = FrenchStrings.demoLabel;
					EnglishText.finalScoreLabel = FrenchStrings.finalScoreLabel;
					EnglishText.pausedTitle = FrenchStrings.pausedTitle;
					EnglishText.keyHelpLines = FrenchStrings.keyHelpLines;
					EnglishText.rightSoftKeyHelp = FrenchStrings.rightSoftKeyHelp;
					EnglishText.quickGameHelp = FrenchStrings.quickGameHelp;
					EnglishText.championshipHelp = FrenchStrings.championshipHelp;
					EnglishText.championshipHelpCont = FrenchStrings.championshipHelpCont;
					EnglishText.invalidKeysMsg = FrenchStrings.invalidKeysMsg;
					EnglishText.loadingLabel = FrenchStrings.loadingLabel;
					EnglishText.goalEventLabels = FrenchStrings.goalEventLabels;
					EnglishText.moreLabel = FrenchStrings.moreLabel;
					EnglishText.nextMatchLabel = FrenchStrings.nextMatchLabel;
					EnglishText.noPreviousLabel = FrenchStrings.noPreviousLabel;
					EnglishText.offOnLabels = FrenchStrings.offOnLabels;
					EnglishText.pauseMenuItems = FrenchStrings.pauseMenuItems;
					EnglishText.pointsLabel = FrenchStrings.pointsLabel;
					EnglishText.exitGamePrompt = FrenchStrings.exitGamePrompt;
					EnglishText.remapKeysTitle = FrenchStrings.remapKeysTitle;
					EnglishText.savedLabel = FrenchStrings.savedLabel;
					EnglishText.savedGamesLabel = FrenchStrings.savedGamesLabel;
					EnglishText.selectLabel = FrenchStrings.selectLabel;
					EnglishText.mainMenuItems = FrenchStrings.mainMenuItems;
					EnglishText.chooseTeamTitle = FrenchStrings.chooseTeamTitle;
					EnglishText.versusLabel = FrenchStrings.versusLabel;
					EnglishText.winsTheLabel = FrenchStrings.winsTheLabel;
					EnglishText.yesNoLabels = FrenchStrings.yesNoLabels;

					break;

				case 2:
					EnglishText.back = ItalianText.back;
					EnglishText.championship = ItalianText.championship;
					EnglishText.postMatchMenuItems = ItalianText.champMenu;
					EnglishText.controlFormatTitle = ItalianText.controlFormat;
					EnglishText.navigationHelpLines = ItalianText.joypadHelp;
					EnglishText.teamNames = ItalianText.teamNames;
					EnglishText.demoLabel = ItalianText.demo;
					EnglishText.finalScoreLabel = ItalianText.finalScore;
					EnglishText.pausedTitle = ItalianText.gamePaused;
					EnglishText.keyHelpLines = ItalianText.controlHelp;
					EnglishText.rightSoftKeyHelp = ItalianText.pauseHelp;
					EnglishText.quickGameHelp = ItalianText.quickGameHelp;
					EnglishText.championshipHelp = ItalianText.championshipHelp;
					EnglishText.championshipHelpCont = ItalianText.championshipHelpEnd;
					EnglishText.invalidKeysMsg = ItalianText.invalidCommand;
					EnglishText.loadingLabel = ItalianText.loading;
					EnglishText.goalEventLabels = ItalianText.goalMessages;
					EnglishText.moreLabel = ItalianText.forward;
					EnglishText.nextMatchLabel = ItalianText.nextMatch;
					EnglishText.noPreviousLabel = ItalianText.none;
					EnglishText.offOnLabels = ItalianText.noYes;
					EnglishText.pauseMenuItems = ItalianText.pauseMenu;
					EnglishText.pointsLabel = ItalianText.points;
					EnglishText.exitGamePrompt = ItalianText.quitPrompt;
					EnglishText.remapKeysTitle = ItalianText.redefineKeys;
					EnglishText.savedLabel = ItalianText.saved;
					EnglishText.savedGamesLabel = ItalianText.savedGame;
					EnglishText.selectLabel = ItalianText.select;
					EnglishText.mainMenuItems = ItalianText.mainMenu;
					EnglishText.chooseTeamTitle = ItalianText.selectTeam;
					EnglishText.versusLabel = ItalianText.versus;
					EnglishText.winsTheLabel = ItalianText.winThe;
					EnglishText.yesNoLabels = ItalianText.yesNo;

					break;

				case 3:
					EnglishText.back = GermanStrings.backLabel;
					EnglishText.championship = GermanStrings.championshipLabel;
					EnglishText.postMatchMenuItems = GermanStrings.postMatchMenuItems;
					EnglishText.controlFormatTitle = GermanStrings.controlFormatTitle;
					EnglishText.navigationHelpLines = GermanStrings.navigationHelpLines;
					EnglishText.teamNames = GermanStrings.teamNames;
					EnglishText.demoLabel = GermanStrings.demoLabel;
					EnglishText.finalScoreLabel = GermanStrings.finalScoreLabel;
					EnglishText.pausedTitle = GermanStrings.pausedTitle;
					EnglishText.keyHelpLines = GermanStrings.keyHelpLines;
					EnglishText.rightSoftKeyHelp = GermanStrings.rightSoftKeyHelp;
					EnglishText.quickGameHelp = GermanStrings.quickGameHelp;
					EnglishText.championshipHelp = GermanStrings.championshipHelp;
					EnglishText.championshipHelpCont = GermanStrings.championshipHelpCont;
					EnglishText.invalidKeysMsg = GermanStrings.invalidKeysMsg;
					EnglishText.loadingLabel = GermanStrings.loadingLabel;
					EnglishText.goalEventLabels = GermanStrings.goalEventLabels;
					EnglishText.moreLabel = GermanStrings.moreLabel;
					EnglishText.nextMatchLabel = GermanStrings.nextMatchLabel;
					EnglishText.noPreviousLabel = GermanStrings.noPreviousLabel;
					EnglishText.offOnLabels = GermanStrings.offOnLabels;
					EnglishText.pauseMenuItems = GermanStrings.pauseMenuItems;
					EnglishText.pointsLabel = GermanStrings.pointsLabel;
					EnglishText.exitGamePrompt = GermanStrings.exitGamePrompt;
					EnglishText.remapKeysTitle = GermanStrings.remapKeysTitle;
					EnglishText.savedLabel = GermanStrings.savedLabel;
					EnglishText.savedGamesLabel = GermanStrings.savedGamesLabel;
					EnglishText.selectLabel = GermanStrings.selectLabel;
					EnglishText.mainMenuItems = GermanStrings.mainMenuItems;
					EnglishText.chooseTeamTitle = GermanStrings.chooseTeamTitle;
					EnglishText.versusLabel = GermanStrings.versusLabel;
					EnglishText.winsTheLabel = GermanStrings.winsTheLabel;
					EnglishText.yesNoLabels = GermanStrings.yesNoLabels;

					break;

				case 4:
					EnglishText.back = SpanishStrings.backLabel;
					EnglishText.championship = SpanishStrings.championshipLabel;
					EnglishText.postMatchMenuItems = SpanishStrings.postMatchMenuItems;
					EnglishText.controlFormatTitle = SpanishStrings.controlFormatTitle;
					EnglishText.navigationHelpLines = SpanishStrings.navigationHelpLines;
					EnglishText.teamNames = SpanishStrings.teamNames;
					EnglishText.demoLabel = SpanishStrings.demoLabel;
					EnglishText.finalScoreLabel = SpanishStrings.finalScoreLabel;
					EnglishText.pausedTitle = SpanishStrings.pausedTitle;
					EnglishText.keyHelpLines = SpanishStrings.keyHelpLines;
					EnglishText.rightSoftKeyHelp = SpanishStrings.rightSoftKeyHelp;
					EnglishText.quickGameHelp = SpanishStrings.quickGameHelp;
					EnglishText.championshipHelp = SpanishStrings.championshipHelp;
					EnglishText.championshipHelpCont = SpanishStrings.championshipHelpCont;
					EnglishText.invalidKeysMsg = SpanishStrings.invalidKeysMsg;
					EnglishText.loadingLabel = SpanishStrings.loadingLabel;
					EnglishText.goalEventLabels = SpanishStrings.goalEventLabels;
					EnglishText.moreLabel = SpanishStrings.moreLabel;
					EnglishText.nextMatchLabel = SpanishStrings.nextMatchLabel;
					EnglishText.noPreviousLabel = SpanishStrings.noPreviousLabel;
					EnglishText.offOnLabels = SpanishStrings.offOnLabels;
					EnglishText.pauseMenuItems = SpanishStrings.pauseMenuItems;
					EnglishText.pointsLabel = SpanishStrings.pointsLabel;
					EnglishText.exitGamePrompt = SpanishStrings.exitGamePrompt;
					EnglishText.remapKeysTitle = SpanishStrings.remapKeysTitle;
					EnglishText.savedLabel = SpanishStrings.savedLabel;
					EnglishText.savedGamesLabel = SpanishStrings.savedGamesLabel;
					EnglishText.selectLabel = SpanishStrings.selectLabel;
					EnglishText.mainMenuItems = SpanishStrings.mainMenuItems;
					EnglishText.chooseTeamTitle = SpanishStrings.chooseTeamTitle;
					EnglishText.versusLabel = SpanishStrings.versusLabel;
					EnglishText.winsTheLabel = SpanishStrings.winsTheLabel;
					EnglishText.yesNoLabels = SpanishStrings.yesNoLabels;

					break;
				}
				// Copies the newly bound team names into g.teamNames.
				resetTeamNames(g);
			}
			GameState.drawText(graphics, selectLabels[g.languageSelection], 2, g.screenHeight - 10, 0xff0000);
			// The exit label is right-aligned by estimating 6 pixels per character rather than
			// measuring it with the font.
			GameState.drawText(graphics, exitLabels[g.languageSelection], g.screenWidth - exitLabels[g.languageSelection].length() * 6, g.screenHeight - 10, 0xff0000);
			break;
		}
	}

	/**
	 * Draws the two-item pause box and moves pauseChoice. Choosing an item is left to the caller.
	 */
	public void drawPauseMenu(GameState g, Graphics graphics)
	{
		graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		graphics.setColor(0xfffff8);
		graphics.fillRect(6, 6, g.screenWidth - 12, 54);
		graphics.setColor(0xff0000);
		graphics.fillRect(8, 8, g.screenWidth - 16, 50);
		g.drawCenteredText(graphics, EnglishText.pausedTitle, 10, 0xfffff8);
		for(int i = 0; i < 2; i++)
			if(g.pauseChoice == i)
				g.drawCenteredText(graphics, EnglishText.pauseMenuItems[i], 24 + 14 * i, 0xffff80);
			else
				g.drawCenteredText(graphics, EnglishText.pauseMenuItems[i], 24 + 14 * i, 0x606000);

		// The latch is set whenever it is clear, even with no key, and it is cleared again at 924
		// while keyCode is 0. A held direction therefore moves one step per press.
		if(g.keyHandled == 0)
		{
			g.keyHandled = 1;
			// moveMask is compared for equality here, so a combined mask moves nothing. The choice
			// is clamped to 0 and 1 without wrapping.
			if(GameState.moveMask == 4 && g.pauseChoice > 0)
				g.pauseChoice--;
			else
			if(GameState.moveMask == 8 && g.pauseChoice < 1)
				g.pauseChoice++;
		}
		if(g.keyCode == 0)
			g.keyHandled = 0;
	}

	/**
	 * Draws the control-format options, with the title at y 32 and one option every 20 pixels from
	 * y 50.
	 */
	public void drawControlFormatMenu(GameState g, Graphics graphics)
	{
		graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		graphics.setColor(0xfffff8);
		graphics.fillRect(10, 26, 108, 64);
		graphics.setColor(0xff0000);
		graphics.fillRect(12, 28, 104, 60);
		g.drawCenteredText(graphics, EnglishText.controlFormatTitle, 32, 0xfffff8);
		for(int i = 0; i < EnglishText.navigationHelpLines.length; i++)
			if(g.controlSelection == i)
				g.drawCenteredText(graphics, EnglishText.navigationHelpLines[i], 50 + i * 20, 0xfffff8);
			else
				g.drawCenteredText(graphics, EnglishText.navigationHelpLines[i], 50 + i * 20, 0x606060);

		if(g.keyHandled == 0)
		{
			if(g.keyCode == -7 || g.keyCode == Canvas.KEY_NUM5)
			{
				g.keyHandled = 1;
				// pauseState 1 means the menu was reached from a paused match, so it returns to
				// play; otherwise it goes back to the main menu with a redraw.
				if(g.pauseState == 1)
				{
					GameState.state = 3;
				} else
				{
					GameState.state = 2;
					g.screenDrawn = 0;
				}
			}
			// Bits 8 and 4 cycle controlSelection forward and back with wraparound.
			if((GameState.moveMask & 8) == 8)
			{
				g.keyHandled = 1;
				g.controlSelection++;
				if(g.controlSelection >= EnglishText.navigationHelpLines.length)
					g.controlSelection = 0;
			}
			if((GameState.moveMask & 4) == 4)
			{
				g.keyHandled = 1;
				g.controlSelection--;
				if(g.controlSelection < 0)
					g.controlSelection = EnglishText.navigationHelpLines.length - 1;
			}
		}
		if(g.keyCode == 0)
			g.keyHandled = 0;
	}

	/**
	 * Draws the pitch with its top-left corner at pixel offset (i, j). The pitch is 210 by 332
	 * pixels with a 7-pixel white border, and edge decorations appear only when that edge is on
	 * screen.
	 */
	public void drawPitch(GameState g, Graphics graphics, int i, int j)
	{
		graphics.setColor(0, 192, 0);
		graphics.fillRect(0, 0, g.screenWidth, g.screenHeight);
		graphics.setColor(0, 224, 0);
		// The light stripes run from stripeTop for stripeHeight pixels, clamped to the 128-pixel
		// screen. For example, with j = -50 the top is -43, clamped to 0, and the height is 275,
		// clamped to 128.
		int stripeTop = j + 7;
		int stripeHeight = stripeTop + 318;
		if(stripeHeight > 128)
			stripeHeight = 128;
		if(stripeTop < 0)
			stripeTop = 0;
		// The light stripes are 14 pixels wide every 28 pixels, at x 7, 35 and so on up to 175,
		// for 7 stripes between the side borders.
		int stripe = 7;
		do
		{
			if(stripe >= 203)
				break;
			graphics.fillRect(stripe + i, stripeTop, 14, stripeHeight);
			stripe += 28;
		} while(true);
		graphics.setColor(224, 224, 224);
		graphics.fillRect(i, j, 7, 325);
		graphics.fillRect(i, j, 210, 7);
		graphics.fillRect(i + 203, j, 7, 325);
		graphics.fillRect(i, j + 318 + 7, 210, 7);
		graphics.setColor(0xfffff8);
		// The halfway line is at y j + 166, with a 4-pixel centre spot.
		graphics.drawLine(i + 7, j + 159 + 7, i + 202, j + 159 + 7);
		graphics.fillRect(i + 102, j + 159 + 5, 4, 4);
		if(j >> 8 > -60)
		{
			graphics.drawLine(i + 55, j + 8, i + 55, j + 24);
			graphics.drawLine(i + 154, j + 8, i + 154, j + 24);
			// cosTable and sinTable are used as 1/256 fixed point, so table * 49 >> 8 spans ±49
			// pixels. The loop draws a semicircle in 10-degree chords, reading index angle + 10 up
			// to 180.
			for(int angle = 0; angle < 180; angle += 10)
				graphics.drawLine(i + 105 + (g.cosTable[angle] * 49 >> 8), j + 24 + (g.sinTable[angle] * 49 >> 8), i + 105 + (g.cosTable[angle + 10] * 49 >> 8), j + 24 + (g.sinTable[angle + 10] * 49 >> 8));

		}
		// The bottom arc mirrors the top one, centred at j + 308 and curving upward, and is drawn
		// only once the view has scrolled past j = -120.
		if(j < -120)
		{
			graphics.drawLine(i + 55, j + 325, i + 55, j + 332 - 24);
			graphics.drawLine(i + 154, j + 325, i + 154, j + 332 - 24);
			for(int angle = 0; angle < 180; angle += 10)
				graphics.drawLine(i + 105 + (g.cosTable[angle] * 49 >> 8), j + 332 - 24 - (g.sinTable[angle] * 49 >> 8), i + 105 + (g.cosTable[angle + 10] * 49 >> 8), j + 332 - 24 - (g.sinTable[angle + 10] * 49 >> 8));

		}
		// Border tiles, spaced 28 pixels apart, are drawn only beside an edge that is visible: the
		// left when i > 0, the right when i < -84, the top when j > 0 and the bottom when j <
		// -200.
		if(i > 0)
		{
			for(int offset = 0; offset < 332; offset += 28)
				graphics.drawImage(g.borderImages[0], i - 50, j + offset, 0);

		} else
		if(i < -84)
		{
			for(int offset = 0; offset < 332; offset += 28)
				graphics.drawImage(g.borderImages[2], i + 210, j + offset, 0);

		}
		if(j > 0)
		{
			for(int offset = 0; offset < 290; offset += 28)
				graphics.drawImage(g.borderImages[1], i - 50 + offset, j - 50, 0);

		} else
		if(j < -200)
		{
			for(int offset = 0; offset < 290; offset += 28)
				graphics.drawImage(g.borderImages[3], i - 50 + offset, j + 332, 0);

		}
		// During a stoppage, a dark green block is painted at the left edge near halfway.
		if(g.stoppage > 0)
		{
			graphics.setColor(0, 160, 0);
			graphics.fillRect(i - 50, j + 150, 60, 32);
		}
	}

	/**
	 * Moves object i, where 10 is the ball, by its speed along its heading in 1/256-unit fixed
	 * point. It then clamps it against posts, nets, walls and the D circles, reflects the ball off
	 * whatever it hit, and records prevX and prevY for the next crossing test. Any exception ends
	 * the call silently.
	 */
	public void movePlayer(GameState g, int i, Graphics graphics)
	{
		try
		{
			// Headings are stored with 0 pointing up. Subtracting 90 turns a heading into a table
			// angle: heading 0 becomes 270, whose cos is 0 and sin is -1, so the object moves up
			// the screen.
			int angle = g.playerAngle[i] - 90;
			int side = 0;
			int deflection = 0;
			// Indexed by side: 1 and 2 (side walls) reflect the angle as 0 - a, and 3 and 4 (ends)
			// reflect it as 180 - a.
			int reflectBase[] = {
				0, 0, 0, 180, 180
			};
			// For the ball owner, these offsets (14 units, shifted to fixed point) pull the wall
			// limits in on the side the owner faces, indexed by heading / 45. For example, facing
			// right (heading 90 to 134, index 2) moves the right wall limit 14 units inward, so
			// the ball carried ahead stays inside.
			int ownerOffsetsX[] = {
				0, -14, -14, -14, 0, 14, 14, 14
			};
			int ownerOffsetsY[] = {
				14, 14, 0, -14, -14, -14, 0, 14
			};
			int offsetX = 0;
			int offsetY = 0;
			if(angle < 0)
				angle += 360;
			if(i == g.ballOwner)
			{
				offsetX = ownerOffsetsX[(g.playerAngle[i] / 45) & 7] << 8;
				offsetY = ownerOffsetsY[(g.playerAngle[i] / 45) & 7] << 8;
				deflection = 0;
			}
			// The ball covers half the distance per unit of speed that a player does.
			if(i == 10)
			{
				g.posX[i] += (g.cosTable[angle] * g.speeds[i]) / 2;
				g.posY[i] += (g.sinTable[angle] * g.speeds[i]) / 2;
			} else
			{
				g.posX[i] += g.cosTable[angle] * g.speeds[i];
				g.posY[i] += g.sinTable[angle] * g.speeds[i];
			}
			// During a stoppage, a kickoff countdown, or the first 99 ticks of the set-piece timer, objects
			// move with no wall or post collisions. prev is still recorded so that crossing tests
			// start fresh afterwards.
			if(g.stoppage > 0 || g.kickoffCountdown > 0 || g.setPieceTimer > 0 && g.setPieceTimer < 100)
			{
				// Besides the freeze described above, updatePlayer still runs for every object
				// here.
				g.updatePlayer(i, graphics);
				g.prevX[i] = g.posX[i];
				g.prevY[i] = g.posY[i];
				return;
			}
			// Players always collide. The ball collides only while loose, because an owned ball is
			// placed by its owner in updateObjects.
			if(i != 10 || g.ballOwner == -1)
			{
				// Top goal posts
				if(g.posY[i] < 8960)
				{
					// Post sides at x 135 to 144 and 194 to 204 units stop objects moving into
					// them from either side, down to y 35 units. A ball meeting the post between y
					// 27 and 35 units gets a deflection of 4 * (7936 - y) / 256 degrees: at y 8448
					// that is -2048 >> 8 = -8 degrees. The right post negates it.
					if(g.posX[i] > 34560 + offsetX && g.prevX[i] < 36864 && g.prevX[i] < g.posX[i])
					{
						g.posX[i] = 34560 + offsetX;
						side = 2;
						if(g.posY[i] >= 6912 && i == 10)
						{
							deflection = (6912 + 8960 >> 1) - g.posY[i];
							deflection <<= 2;
							g.bounceSpeed = 4;
						}
					} else
					if(g.posX[i] < 36864 + offsetX && g.prevX[i] > 34560 && g.prevX[i] > g.posX[i])
					{
						g.posX[i] = 36864 + offsetX;
						side = 1;
						if(g.posY[i] >= 6912 && i == 10)
						{
							deflection = (6912 + 8960 >> 1) - g.posY[i];
							deflection <<= 2;
							g.bounceSpeed = 4;
						}
					}
					if(g.posX[i] > 49664 + offsetX && g.prevX[i] < 52224 && g.prevX[i] < g.posX[i])
					{
						g.posX[i] = 49664 + offsetX;
						side = 2;
						if(g.posY[i] >= 6912 && i == 10)
						{
							deflection = (6912 + 8960 >> 1) - g.posY[i];
							deflection = -deflection << 2;
							g.bounceSpeed = 4;
						}
					} else
					if(g.posX[i] < 52224 + offsetX && g.prevX[i] > 49664 && g.prevX[i] > g.posX[i])
					{
						g.posX[i] = 52224 + offsetX;
						side = 1;
						if(g.posY[i] >= 6912 && i == 10)
						{
							deflection = (6912 + 8960 >> 1) - g.posY[i];
							deflection = -deflection << 2;
							g.bounceSpeed = 4;
						}
					}
				}
				// The post's lower end face at y 8960 stops upward movement. The ball's deflection
				// depends on how far x is from the post's centre: at x 35000 it is (35712 - 35000)
				// * 4 >> 8 = 11 degrees.
				if(g.posX[i] > 34560 && g.posX[i] < 36864 && g.posY[i] < 8960 + offsetY && g.prevY[i] > g.posY[i])
				{
					g.posY[i] = 8960 + offsetY;
					side = 3;
					if(i == 10)
					{
						deflection = (34560 + 36864 >> 1) - g.posX[i];
						deflection <<= 2;
						g.bounceSpeed = 3;
					}
				}
				if(g.posX[i] > 49664 && g.posX[i] < 52224 && g.posY[i] < 8960 + offsetY && g.prevY[i] > g.posY[i])
				{
					g.posY[i] = 8960 + offsetY;
					side = 3;
					if(i == 10)
					{
						deflection = (49664 + 52224 >> 1) - g.posX[i];
						deflection <<= 2;
						g.bounceSpeed = 3;
					}
				}
				if(g.posX[i] > 36863 && g.posX[i] < 49665 && g.posY[i] < 4096 + offsetY && g.prevY[i] > g.posY[i])
				{
					// This net line at y 16 units between the posts stops objects going further,
					// and it halves the ball's speed: 9 becomes 5.
					g.posY[i] = 4096 + offsetY;
					side = 3;
					if(i == 10)
						g.speeds[i] -= g.speeds[i] / 2;
				}
				// Bottom goal posts
				if(g.posY[i] > 126976)
				{
					// The bottom goal mirrors the top one, with posts from y 496 units down,
					// deflections with the signs reversed, and a net at 516 units.
					if(g.posX[i] > 34560 + offsetX && g.prevX[i] < 36864 && g.prevX[i] < g.posX[i])
					{
						g.posX[i] = 34560 + offsetX;
						side = 2;
						if(g.posY[i] <= 128768 && i == 10)
						{
							deflection = (128768 + 126976 >> 1) - g.posY[i];
							deflection <<= 2;
							g.bounceSpeed = 4;
						}
					} else
					if(g.posX[i] < 36864 + offsetX && g.prevX[i] > 34560 && g.prevX[i] > g.posX[i])
					{
						g.posX[i] = 36864 + offsetX;
						side = 1;
						if(g.posY[i] <= 128768 && i == 10)
						{
							deflection = (128768 + 126976 >> 1) - g.posY[i];
							deflection = -deflection << 2;
							g.bounceSpeed = 4;
						}
					}
					if(g.posX[i] > 49664 + offsetX && g.prevX[i] < 52224 && g.prevX[i] < g.posX[i])
					{
						g.posX[i] = 49664 + offsetX;
						side = 2;
						if(g.posY[i] <= 128768 && i == 10)
						{
							deflection = (128768 + 126976 >> 1) - g.posY[i];
							deflection <<= 2;
							g.bounceSpeed = 4;
						}
					} else
					if(g.posX[i] < 52224 + offsetX && g.prevX[i] > 49664 && g.prevX[i] > g.posX[i])
					{
						g.posX[i] = 52224 + offsetX;
						side = 1;
						if(g.posY[i] <= 128768 && i == 10)
						{
							deflection = (128768 + 126976 >> 1) - g.posY[i];
							deflection <<= 2;
							g.bounceSpeed = 4;
						}
					}
				}
				if(g.posX[i] > 34560 && g.posX[i] < 36864 && g.posY[i] > 126976 + offsetY && g.prevY[i] < g.posY[i])
				{
					g.posY[i] = 126976 + offsetY;
					side = 3;
					if(i == 10)
					{
						deflection = (34560 + 36864 >> 1) - g.posX[i];
						deflection = -deflection << 2;
						g.bounceSpeed = 3;
					}
				}
				if(g.posX[i] > 49664 && g.posX[i] < 52224 && g.posY[i] > 126976 + offsetY && g.prevY[i] < g.posY[i])
				{
					g.posY[i] = 126976 + offsetY;
					side = 3;
					if(i == 10)
					{
						deflection = (49664 + 52224 >> 1) - g.posX[i];
						deflection = -deflection << 2;
						g.bounceSpeed = 3;
					}
				}
				if(g.posX[i] > 36863 && g.posX[i] < 49665 && g.posY[i] > 132096 + offsetY && g.prevY[i] < g.posY[i])
				{
					g.posY[i] = 132096 + offsetY;
					side = 3;
					if(i == 10)
						g.speeds[i] -= g.speeds[i] / 2;
				}
				// Keepers stay inside their D
				if(i == 5 && g.distance(g.posX[i], g.posY[i], 43264, 128512) > 83)
				{
					// Object 5 is kept within 83 units of (43264, 128512) and object 0 within 83
					// units of (43264, 6400). If one strays, it is put back on the circle edge on
					// its own side, by stepping back from the centre along the angle towards it.
					int toCentre = g.angleTo(g.posX[i], g.posY[i], 43264, 128512);
					g.posX[i] = 43264 - g.sinTable[toCentre] * 83;
					g.posY[i] = 128512 + g.cosTable[toCentre] * 83;
				}
				if(i == 0 && g.distance(g.posX[i], g.posY[i], 43264, 6400) > 83)
				{
					int toCentre = g.angleTo(g.posX[i], g.posY[i], 43264, 6400);
					g.posX[i] = 43264 - g.sinTable[toCentre] * 83;
					g.posY[i] = 6400 + g.cosTable[toCentre] * 83;
				}
				// Outfield players are pushed out of the D
				if((i > 0 && i < 5 || i > 5 && i < 10) && i != g.ballOwner)
				{
					// A non-owning outfielder inside either D is turned to face away from the
					// centre (angleTo + 180, wrapped) and sped up by 2, so it runs back out.
					if(g.distance(g.posX[i], g.posY[i], 43264, 6400) <= 83)
					{
						System.out.println((new StringBuffer()).append("Player In Top D. ID = ").append(i).toString());
						g.playerAngle[i] = 180 + g.angleTo(g.posX[i], g.posY[i], 43264, 6400);
						if(g.playerAngle[i] >= 360)
							g.playerAngle[i] -= 360;
						g.speeds[i] += 2;
					}
					if(g.distance(g.posX[i], g.posY[i], 43264, 128512) <= 83)
					{
						System.out.println((new StringBuffer()).append("Player In Bottom D. ID = ").append(i).toString());
						g.playerAngle[i] = 180 + g.angleTo(g.posX[i], g.posY[i], 43264, 128512);
						if(g.playerAngle[i] >= 360)
							g.playerAngle[i] -= 360;
						g.speeds[i] += 2;
					}
				}
				// The walls hold objects between 14 and 324 units across and 11 and 515 units
				// down, shifted by the owner offsets. side records which wall was hit: 1 left, 2
				// right, 3 top, 4 bottom.
				if(g.posX[i] < 3584 + offsetX)
				{
					g.posX[i] = 3584 + offsetX;
					side = 1;
					if(i == 10)
						g.bounceSpeed = 3;
				} else
				if(g.posX[i] > 82944 + offsetX)
				{
					g.posX[i] = 82944 + offsetX;
					side = 2;
					if(i == 10)
						g.bounceSpeed = 3;
				}
				if(g.posY[i] < 2816 + offsetY)
				{
					g.posY[i] = 2816 + offsetY;
					side = 3;
					if(i == 10)
						g.bounceSpeed = 3;
				} else
				if(g.posY[i] > 131840 + offsetY)
				{
					g.posY[i] = 131840 + offsetY;
					side = 4;
					if(i == 10)
					{
						g.bounceSpeed = 3;
						// After a bottom goal has been scored (bottomGoalFlag 1), the bottom wall
						// also halves the ball's speed.
						if(g.bottomGoalFlag == 1)
							g.speeds[i] -= g.speeds[i] >> 1;
					}
				}
				if(g.playerKind[i] == 1 && side != 0)
				{
					// Reflection example: a ball heading 100 hits the right wall (side 2), giving
					// 0 - 100 = -100, which wraps to 260. The post deflection, in degrees, is
					// added before wrapping.
					g.playerAngle[i] = reflectBase[side] - g.playerAngle[i] + (deflection >> 8);
					if(g.playerAngle[i] < 0)
						g.playerAngle[i] += 360;
					if(g.playerAngle[i] >= 360)
						g.playerAngle[i] -= 360;
					g.playTone(1047, 200);
				}
			}
			// Only objects not driven elsewhere get updatePlayer here: not the human-selected
			// player, not the AI-controlled one, not the ball and not its owner.
			if(i != g.selectedPlayer && i != 10 && i != g.ballOwner && i != g.aiPlayer)
				g.updatePlayer(i, graphics);
			// prevX and prevY are the previous position for the crossing tests above, which need a
			// moving-toward check to avoid catching an object already past a post.
			g.prevX[i] = g.posX[i];
			g.prevY[i] = g.posY[i];
		}
		catch(Exception exception) { }
	}

	/**
	 * Runs one match tick for all PLAYER_COUNT objects, dispatching on playerKind. Kind 0 runs a
	 * player's state-machine animation and speed before moving it. Kind 1 moves the ball, then
	 * handles scoring, restarts, human control switching, pickup, friction and height. An
	 * exception prints a message and abandons the rest of the tick.
	 */
	public void updateObjects(GameState g, Graphics graphics)
	{
		try
		{
			g.moved = false;
			for(int index = 0; index < GameState.PLAYER_COUNT; index++)
				switch(g.playerKind[index])
				{
				case 0:
					int playerX = g.posX[index] + g.viewX;
					int playerY = g.posY[index] + g.viewY;
					int ballX = g.posX[10] + g.viewX;
					int ballY = g.posY[10] + g.viewY;
					// During a stoppage, any possession is dropped at the start of each player's
					// update.
					if(g.stoppage > 0)
						g.ballOwner = -1;
					switch(g.playerState[index])
					{
					// State 0 is standing. Leftover speed bleeds off by 1 per tick, and once
					// stopped the player faces the ball unless it is human- or AI-controlled.
					case 0:
						// 5/8 scaling, as for the camera. If object 5 ends up below the screen, it
						// is reset to x 43008 facing up.
						int screenY = (g.viewY + g.posY[index] >> 1) + (g.viewY + g.posY[index] >> 3);
						if(index == 5 && screenY >> 8 > g.screenHeight)
						{
							g.posX[index] = 43008;
							g.playerAngle[index] = 0;
						}
						if(g.speeds[index] > 0)
						{
							g.speeds[index]--;
							if(g.speeds[index] < 0)
								g.speeds[index] = 0;
							// While coasting, the 8-step cycle only advances from a frame other
							// than 0 or 4, so it settles on one of those two poses.
							if(g.animFrames[index] != 0 && g.animFrames[index] != 4)
							{
								g.animFrames[index]++;
								if(g.animFrames[index] >= 8)
									g.animFrames[index] = 0;
							}
							g.frames[index] = g.tables.runFrames[g.animFrames[index]];
							break;
						}
						g.animFrames[index] = 0;
						// Objects 0 and 5 use keeperStandFrames unless one of them owns the ball;
						// everyone else uses standFrames.
						if(index != 0 && index != 5 || g.ballOwner == 0 || g.ballOwner == 5)
							g.frames[index] = g.tables.standFrames[g.animFrames[index]];
						else
							g.frames[index] = g.tables.keeperStandFrames[g.animFrames[index]];
						if(index != g.selectedPlayer && index != g.aiPlayer)
							g.turnTo(index, g.angleTo(playerX, playerY, ballX, ballY));
						break;

					// State 1 is running. Speed rises by 1 per tick up to topSpeed.
					case 1:
						int topSpeed;
						if(index < 5)
							topSpeed = g.baseSpeeds[index] + g.topTeamSpeedBonus;
						else
							topSpeed = g.baseSpeeds[index] + g.bottomTeamSpeedBonus;
						// Carrying the ball costs a quarter of the top speed: 8 becomes 6. The
						// human-selected player ignores this and uses dribbleSpeed or runSpeed
						// instead.
						if(g.ballOwner == index)
							topSpeed -= topSpeed / 4;
						if(g.selectedPlayer == index)
						{
							if(g.ballOwner == index)
								topSpeed = g.dribbleSpeed;
							else
								topSpeed = g.runSpeed;
						}
						if(g.speeds[index] < topSpeed)
							g.speeds[index]++;
						else
							g.speeds[index] = topSpeed;
						// animFrames counts eighths of a frame and advances by the current speed.
						// With 8 run frames, it wraps at 64. A second overflow check resets it to
						// 0 if speed jumped more than a full cycle.
						g.animFrames[index] += g.speeds[index];
						if(g.animFrames[index] >> 3 >= g.tables.runFrames.length)
						{
							g.animFrames[index] -= g.tables.runFrames.length << 3;
							if(g.animFrames[index] >> 3 >= g.tables.runFrames.length)
								g.animFrames[index] = 0;
						}
						g.frames[index] = g.tables.runFrames[g.animFrames[index] >> 3];
						break;

					// State 2 is a tackle. The slide slows each tick and returns to standing once
					// speed goes below 0.
					case 2:
						g.speeds[index]--;
						if(g.speeds[index] < 0)
						{
							g.speeds[index] = 0;
							g.playerState[index] = 0;
						}
						g.animFrames[index] = 0;
						g.frames[index] = g.tables.tackleFrames[g.animFrames[index]];
						if(g.ballOwner != -1 && index != g.ballOwner)
						{
							// The tackle wins when it lands within 16 units of the point 8 units
							// ahead of the owner. The owner is knocked into state 4, the ball goes
							// loose with 10 extra speed and bounce 5, and the tackler stops.
							if(g.distance(g.posX[index], g.posY[index], g.posX[g.ballOwner] + g.sinTable[g.playerAngle[g.ballOwner]] * 8, g.posY[g.ballOwner] - g.cosTable[g.playerAngle[g.ballOwner]] * 8) < 16)
							{
								if(index > 5)
									g.bottomTeamTackles++;
								else
									g.topTeamTackles++;
								g.setState(g.ballOwner, 4);
								g.zoneRadius[g.ballOwner] += g.zoneRadius[g.ballOwner] / 3;
								g.ballOwner = -1;
								g.speeds[10] += 10;
								g.speeds[index] = 0;
								g.bounceSpeed = 5;
								break;
							}
							// If it misses the owner but lands within 16 units of the ball,
							// outside the top area, the tackler takes possession outright. The old
							// owner's zoneRadius grows by a third, and the new owner's shrinks by
							// a quarter.
							if(g.distance(g.posX[index], g.posY[index], g.posX[10], g.posY[10]) < 16 && !g.ballInTopArea())
							{
								g.zoneRadius[g.ballOwner] += g.zoneRadius[g.ballOwner] / 3;
								g.ballOwner = index;
								g.lastTouch = index;
								g.humanPassTarget = -1;
								g.lastTarget = -1;
								g.zoneRadius[g.ballOwner] -= g.zoneRadius[g.ballOwner] / 4;
								if(g.ballOwner >= 5)
									g.setState(g.ballOwner, 1);
							}
						}
						break;

					// States 3 and 8 are kicks. Outfielders show up to 4 kick frames, sound on the
					// first, and return to running after 3. Objects 0 and 5 play keeperKickFrames
					// through and then stand.
					case 3:
					case 8:
						if(index != 0 && index != 5)
						{
							if(g.animFrames[index] > 3)
								g.animFrames[index] = 3;
							g.frames[index] = g.tables.kickFrames[g.animFrames[index]];
							g.animFrames[index]++;
							if(g.animFrames[index] == 1)
								g.playTone(1047, 200);
							if(g.animFrames[index] >= 3)
								g.setState(index, 1);
						} else
						{
							g.frames[index] = g.tables.keeperKickFrames[g.animFrames[index]];
							g.animFrames[index]++;
							if(g.animFrames[index] >= g.tables.keeperKickFrames.length)
								g.setState(index, 0);
						}
						if(index == g.ballOwner)
						{
							// For the bottom team (5 and up), a kick with power above 3 chooses a
							// pass receiver as nextControlled, so control jumps to it, and sets
							// goalCount to 8.
							if(index >= 5 && g.kickPower[index] > 3)
							{
								g.nextControlled = g.findPassReceiver();
								g.goalCount = 8;
							}
							// Kick speed is the kicker's speed plus power + 4. A keeper's kick
							// also sends the ball up at its held height plus a third of the power,
							// and clears restartSide.
							g.speeds[10] = g.speeds[index] + (g.kickPower[index] + 4);
							// Example: a kicker at speed 3 with power 6 sends the ball at 13 with
							// bounce 3.
							g.bounceSpeed = g.kickPower[index] / 2;
							g.zoneRadius[index] += g.zoneRadius[index] / 3;
							g.ballOwner = -1;
							g.justKicked = 1;
							// shotBy marks the kicking side, 1 for the bottom team and 2 for the
							// top team. The ball branch counts it as a shot once the ball reaches
							// the other team's area.
							g.shotBy = 1;
							if(index < 5)
								g.shotBy = 2;
							if(g.keeperHasBall == 1)
							{
								g.keeperHasBall = 0;
								g.bounceSpeed = g.ballHeight + g.kickPower[index] / 3;
								g.verticalSpeed = g.bounceSpeed;
								g.speeds[10] += 2;
								g.restartSide = 0;
							}
							g.kickPower[index] = 0;
						}
						break;

					// State 4 is knocked down. The player slides to a stop on frame 0 for 16
					// ticks, then stands.
					case 4:
						g.speeds[index]--;
						if(g.speeds[index] < 0)
							g.speeds[index] = 0;
						g.frames[index] = 0;
						g.animFrames[index]++;
						if(g.animFrames[index] >= 16)
						{
							g.playerState[index] = 0;
							g.animFrames[index] = 0;
						}
						break;

					// State 5 is a dive. It plays diveFrames once while slowing, then stands.
					case 5:
						g.speeds[index]--;
						if(g.speeds[index] < 0)
							g.speeds[index] = 0;
						g.frames[index] = g.tables.diveFrames[g.animFrames[index]];
						g.animFrames[index]++;
						if(g.animFrames[index] >= g.tables.diveFrames.length)
						{
							g.playerState[index] = 0;
							g.animFrames[index] = 0;
						}
						break;

					// State 6 is gathering the ball. The player is held still through
					// gatherFrames, then moves to state 7.
					case 6:
						g.speeds[index] = 0;
						if(g.animFrames[index] < g.tables.gatherFrames.length - 1)
							g.animFrames[index]++;
						else
							g.setState(index, 7);
						g.frames[index] = g.tables.gatherFrames[g.animFrames[index]];
						break;

					// State 7 is holding. While this object owns the ball, it is marked as held at
					// height 4; once possession is lost, the object stands.
					case 7:
						g.speeds[index] = 0;
						g.frames[index] = g.tables.holdFrames[g.animFrames[index]];
						if(g.ballOwner == index)
						{
							g.keeperHasBall = 1;
							g.ballHeight = 4;
							break;
						}
						g.keeperHasBall = 0;
						g.setState(index, 0);
						break;
					}
					movePlayer(g, index, graphics);
					break;

				// The ball does nothing at all during a stoppage or kickoff countdown.
				case 1:
					if(g.stoppage > 0 || g.kickoffCountdown > 0)
						break;
					movePlayer(g, index, graphics);
					// zone is 1 to 3 by thirds across (up to 117 and up to 221 units), plus 3 in
					// the lower half below 265 units. For example, x 150 and y 300 give zone 5.
					if(g.posX[index] >> 8 <= 117)
						g.zone = 1;
					else
					if(g.posX[index] >> 8 <= 221)
						g.zone = 2;
					else
						g.zone = 3;
					if(g.posY[index] > 67840)
						g.zone += 3;
					// Each kick counts at most one shot, because shotBy is cleared when the shot
					// is counted.
					if(g.ballInTopArea() && g.shotBy == 1)
					{
						g.bottomTeamShots++;
						g.shotBy = 0;
					}
					if(g.ballInBottomArea() && g.shotBy == 2)
					{
						g.topTeamShots++;
						g.shotBy = 0;
					}
					if(g.setPieceTimer == 0)
					{
						// While the set-piece timer is 0, a ball in a penalty area owned by an
						// outfielder is taken back and placed in front of that goal's keeper.
						// restartSide records which end restarts.
						if(g.ballInTopArea() && g.ballOwner >= 1)
						{
							// The top case ignores possession by object 0 and hands the restart to
							// the AI (aiPlayer 0). The ball is placed 59 units below the top
							// centre.
							g.ballOwner = -1;
							g.aiPlayer = 0;
							g.posX[10] = 43264;
							g.posY[10] = 6400 + 15104;
							g.speeds[10] = 0;
							g.playTone(1760, 500);
							g.restartSide = 1;
						}
						// The bottom case ignores object 5 and hands it to human control. The ball
						// is placed 56 units above the bottom centre.
						if(g.ballInBottomArea() && g.ballOwner > 0 && g.ballOwner != 5)
						{
							g.ballOwner = -1;
							g.selectedPlayer = 5;
							g.aiPlayer = -1;
							g.posX[10] = 43264;
							g.posY[10] = 128512 - 14336;
							g.speeds[10] = 0;
							g.playTone(1760, 500);
							g.restartSide = 2;
						}
					}
					// Ball crossed the top goal line
					if(g.posY[10] < 6400 && g.posX[10] > 36864 && g.posX[10] < 49664)
					{
						// The goal flag makes each goal score once. It is cleared only after the
						// ball has left that goal's area. A top goal adds to homeScore, and a
						// bottom goal adds to awayScore.
						if(g.topGoalFlag == 0)
						{
							g.homeScore++;
							g.scoreChanged = 1;
							g.topGoalFlag = 1;
							g.goalSide = 2;
							g.triggerEvent(1);
						}
					} else
					if(g.topGoalFlag != 0 && !g.ballInTopArea())
						g.topGoalFlag = 0;
					// Ball crossed the bottom goal line
					if(g.posY[10] > 128512 && g.posX[10] > 36864 && g.posX[10] < 49664)
					{
						if(g.bottomGoalFlag == 0)
						{
							g.awayScore++;
							g.bottomGoalFlag = 1;
							g.scoreChanged = 1;
							g.goalSide = 1;
							// A bottom goal last touched by a bottom-team object (index 5 or up)
							// is also counted as an own goal.
							if(g.lastTouch >= 5)
							{
								g.ownGoal = 1;
								g.ownGoalCount++;
							}
							g.triggerEvent(1);
						}
					} else
					if(g.bottomGoalFlag != 0 && !g.ballInBottomArea())
						g.bottomGoalFlag = 0;
					// Runs only while the bottom team (5 to 9) does not have the ball, to pick
					// which of its players the human controls.
					if(g.ballOwner < 5)
					{
						int nearestDistance = 10000;
						int nearest = 0;
						int ballToGoal = g.distance(g.posX[10], g.posY[10], 43264, 128512);
						// Given ballOwner < 5, this requires the ball to be over 83 units from the
						// bottom D centre. When the top team has it, the ball must also be over
						// 133 units away. When it is loose, it must be over 133 units away, or at
						// speed 8 or less, or last touched by the bottom team. Otherwise control
						// goes to object 5 at once.
						if(ballToGoal > 83 && (g.ballOwner >= 5 || g.ballOwner == -1 || ballToGoal > 83 + 50) && (g.ballOwner != -1 || ballToGoal > 83 + 50 || g.speeds[10] <= 8 || g.lastTouch >= 5))
						{
							for(int candidate = 6; candidate < 10; candidate++)
							{
								int screenX = g.posX[candidate] + g.viewX >> 8;
								int screenTop = g.posY[candidate] + g.viewY >> 8;
								int candidateDistance = g.distance(g.posX[index], g.posY[index], g.posX[candidate], g.posY[candidate]);
								// Takes the outfielder from 6 to 9 nearest the ball among those
								// roughly on screen. nearest stays 0 if none qualifies.
								if(candidateDistance < nearestDistance && screenX >= -10 && screenX <= 278 && screenTop >= 0 && screenTop <= 210)
								{
									nearestDistance = candidateDistance;
									nearest = candidate;
								}
							}

						} else
						{
							nearest = 5;
							g.switchCounter = 100;
							g.nextControlled = -1;
						}
						// A pending nextControlled, set by a pass, takes over immediately.
						// Otherwise a switch to the nearest player waits until switchCounter
						// reaches switchDelay. If no candidate was found, the counter resets but
						// the selection stays.
						if(nearest != g.selectedPlayer || g.nextControlled != -1)
							if(g.nextControlled != -1 && g.selectedPlayer != g.nextControlled)
							{
								g.selectedPlayer = g.nextControlled;
								g.markerFlash = 16;
								g.nextControlled = -1;
							} else
							if(g.switchCounter >= g.switchDelay && g.selectedPlayer != g.nextControlled)
							{
								if(nearest > 0)
									g.selectedPlayer = nearest;
								g.markerFlash = 16;
								g.switchCounter = 0;
							} else
							{
								g.switchCounter++;
							}
					}
					// Pickup is skipped on the tick right after a kick, so the kicker does not
					// regain the ball at once.
					if(g.justKicked > 0)
					{
						g.justKicked = 0;
					} else
					if(g.ballOwner == -1)
					{
						g.keeperHasBall = 0;
						for(int other = 0; other < 10; other++)
						{
							int reach;
							// Reach is 16 units, or 20 for object 0 or 5 while diving (state 5). A
							// player lying down (state 4) cannot pick up the ball, and neither can
							// anyone while it is 20 or more high.
							if(other != 0 && other != 5 || g.playerState[other] != 5)
								reach = 16;
							else
								reach = 20;
							if(g.distance(g.posX[index], g.posY[index], g.posX[other], g.posY[other]) >= reach || g.playerState[other] == 4 || g.ballHeight >= 20)
								continue;
							// Outfielders always take the ball. A keeper facing a ball faster than
							// 14 deflects it on 3 ticks out of 4, and only while deflected is 0;
							// otherwise it takes the ball. The loop stops at the first object in
							// reach.
							if(other != 0 && other != 5)
							{
								g.takeBall(other);
							} else
							if(g.speeds[10] > 14 && (GameState.animTick & 3) < 3)
							{
								// Fast shot deflects off the keeper
								if(g.deflected == 0)
								{
									g.deflected = 1;
									g.speeds[10] -= 4;
									g.bounceSpeed = 4;
									// The deflection mirrors the heading top to bottom: 10 becomes
									// 170, and 200 becomes 180 + 159 = 339.
									if(g.playerAngle[10] >= 180)
										g.playerAngle[10] = 180 + (359 - g.playerAngle[10]);
									else
										g.playerAngle[10] = 180 - g.playerAngle[10];
								}
							} else
							{
								g.takeBall(other);
							}
							break;
						}

						// A loose ball loses 1 speed every 4th tick, never going below 0. Spin
						// follows speed times 5.
						if((GameState.animTick & 3) == 0)
							g.speeds[index]--;
						if(g.speeds[index] <= 0)
							g.speeds[index] = 0;
						g.ballSpin = g.speeds[index] * 5;
					} else
					{
						// An owned ball copies its owner's heading. It is placed 12 units ahead of
						// the owner, or 7 ahead and 6 up when held by a keeper. Its own speed is
						// zeroed, since its position is set directly.
						g.playerAngle[index] = g.playerAngle[g.ballOwner];
						int heading = g.playerAngle[index] - 90;
						if(heading < 0)
							heading += 360;
						if(g.keeperHasBall == 1)
						{
							g.posX[index] = g.posX[g.ballOwner] + g.cosTable[heading] * 7;
							g.posY[index] = g.posY[g.ballOwner] + g.sinTable[heading] * 7 - 6;
						} else
						{
							g.posX[index] = g.posX[g.ballOwner] + g.cosTable[heading] * 12;
							g.posY[index] = g.posY[g.ballOwner] + g.sinTable[heading] * 12;
							g.checkTackle();
						}
						g.ballSpin = g.speeds[g.ballOwner] * 4;
						g.speeds[index] = 0;
					}
					// Height follows verticalSpeed, with gravity taking 1 per tick. From the
					// ground at speed 3 the heights are 3, 5, 6, 6, 5, 3, then 0.
					if(g.keeperHasBall == 0 && g.kickoffCountdown == 0)
					{
						g.ballHeight += g.verticalSpeed;
						// On landing, the ball rebounds with bounceSpeed, and each bounce is 1
						// lower. The break skips the gravity step on the landing tick.
						if(g.ballHeight <= 0)
						{
							g.ballHeight = 0;
							g.ballAirborne = 0;
							g.verticalSpeed = g.bounceSpeed;
							if(g.bounceSpeed > 0)
								g.bounceSpeed--;
							break;
						}
						g.verticalSpeed--;
					}
					break;
				}

		}
		catch(Exception e)
		{
			// Any exception abandons the rest of this tick's objects and prints the message; the
			// next frame starts again from object 0.
			System.out.println((new StringBuffer()).append("Exception Encoutntered in UpdateObjects").append(e.toString()).toString());
		}
	}
}
