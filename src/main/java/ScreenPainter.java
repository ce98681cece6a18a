/*
 * Runs one frame of the game per call, for the MatchCanvas passed in. paintScreen switches on the
 * static MatchCanvas.gameState: each case draws its screen, reads the shared key fields and may
 * set the next state. In state 3 it also drives the match by calling updatePlayers before any
 * drawing. updatePlayers steps sprites 0..10: those of spriteKind 0 go through the playerState
 * animation machine and then movePlayer, and spriteKind 1 handles the ball, whose position is
 * index 10 in every constant used. Positions are fixed point scaled by 256, since every draw
 * shifts them right by 8.
 */
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Draws the current game screen and moves the players and the ball during a match.
public final class ScreenPainter {
    /**
     * Static, so the chosen help page survives leaving and re-entering state 9 and is shared by
     * all painter instances; the wrap on the help screen keeps it in 0..2.
     */
    static int helpPage = 0;
    /**
     * Guards the one-time pitchHelper.init call on the first state 0 frame so that init runs
     * before the first loadStep; nothing here sets it back to false.
     */
    boolean introDone = false;

    /**
     * Called once per frame. Most cases handle keys through the keyConsumed latch: an action sets
     * it to 1, and only a frame with lastKey 0 clears it, so a held key acts once. A state set
     * here is drawn only from the next call, because the switch has already picked its case.
     */
    public void paintScreen(MatchCanvas canvas, Graphics grap) {
        // Returns before any drawing or state change until the canvas sets initialized, so no
        // screen advances before then.
        if (!canvas.initialized)
        {
            return;
        }
        DirectUtils.getDirectGraphics(grap);

        // The intro overlay is updated on top of every screen except states 0 and 14, and only
        // while introStep is positive; states 2 and 12 set introStep to 0, which stops it.
        if (canvas.introStep > 0 && MatchCanvas.gameState != 0 && MatchCanvas.gameState != 14) {
            canvas.updateIntro(grap);
        }
        switch (MatchCanvas.gameState) {
        // Each frame runs one pitchHelper.loadStep with flashColor as the step number, then adds 1
        // to flashColor, so this state lasts for steps 0..66.
        case 0:
            grap.setColor(16777215);
            grap.fillRect(0, 0, canvas.canvasWidth, canvas.canvasHeight);
            grap.setColor(198, 0, 0);
            grap.fillRect(6, 6, canvas.canvasWidth - 12, canvas.canvasHeight - 12);
            grap.setFont(Font.getFont(64, 1, 8));
            canvas.drawShadowedText(grap, canvas.texts[13], 20, 16777215);
            grap.setFont(Font.getFont(64, 1, 16));
            canvas.drawShadowedText(grap, "EUROSPORT", 38, 16776960);
            canvas.drawShadowedText(grap, "5-A-SIDE", 58, 16776960);
            canvas.drawShadowedText(grap, "FOOTBALL", 78, 16776960);
            grap.setFont(Font.getFont(64, 1, 8));
            canvas.drawShadowedText(grap, "(c) THQ Wireless 2004", 170, 16777215);
            grap.setFont(Font.getFont(64, 0, 8));
            MatchCanvas.drawText(grap, new StringBuffer().append("v").append(canvas.version).toString(), 7, 191, 16777215);
            if (canvas.logoImage != null) {
                grap.drawImage(canvas.logoImage, 68, 110, 0);
                grap.setColor(100, 0, 0);
                // The dark arc over the logo shrinks as flashColor grows: its sweep is 360 -
                // (flashColor * 5 + 28), which is 332 degrees at step 0 and 2 degrees at step 66.
                grap.fillArc(66, 108, 44, 44, 0, 360 - (canvas.flashColor * 5 + 28));
            }
            if (!introDone) {
                canvas.pitchHelper.init(canvas);
                introDone = true;
            }
            canvas.pitchHelper.loadStep(canvas, canvas.flashColor);
            ++canvas.flashColor;
            // At 67 the title state starts and introNextMillis is set ten seconds ahead. faceOrder
            // is reset to the identity 0..7 before team select swaps entries in it.
            if (canvas.flashColor == 67) {
                MatchCanvas.gameState = 1;
                canvas.introNextMillis = System.currentTimeMillis() + 10000L;
                for (int n = 0; n < 8; ++n) {
                    canvas.faceOrder[n] = n;
                }
            }
            break;
        // Title animation. Images slide in, and a ball then falls under a growing speed, bounces
        // off a floor that moves with it, and drifts left and right. Any key leaves for the main
        // menu.
        case 1:
            {
            canvas.bannerType = 0;
            // Shake offsets indexed by tickFlag: for the frames after a bounce, while tickFlag
            // runs 1..4, the two lower images jitter by 2, -2, 1 and -1 before coming to rest at
            // 0.
            final int[] array = { 0, 2, -2, 1, -1 };
            grap.setColor(255, 255, 255);
            grap.fillRect(0, 0, canvas.canvasWidth, canvas.canvasHeight);
            // soundTimerPos is a slide-in offset in 1/256 pixels. Images are displaced by
            // soundTimerPos >> 8 across and by half that vertically, and the offset loses an
            // eighth each frame (2048 becomes 1792, then 1568), so they ease into place.
            grap.drawImage(canvas.digitImages[0], 0, 0 - (canvas.soundTimerPos >> 8), 0);
            grap.drawImage(canvas.digitImages[1], 2 - (canvas.soundTimerPos >> 8) + array[canvas.tickFlag], 90 + (canvas.soundTimerPos >> 9) + array[canvas.tickFlag], 0);
            grap.drawImage(canvas.digitImages[2], 54 + (canvas.soundTimerPos >> 8) - array[canvas.tickFlag], 120 - (canvas.soundTimerPos >> 9) - array[canvas.tickFlag], 0);
            grap.drawImage(canvas.ballImage, 102, 178, 0);
            canvas.soundTimerPos -= canvas.soundTimerPos / 8;
            // tickFlag counts from 1 to 4 and then returns to 0, where it stays until the next
            // bounce sets it to 1.
            if (canvas.tickFlag > 0) {
                ++canvas.tickFlag;
                if (canvas.tickFlag >= 5) {
                    canvas.tickFlag = 0;
                }
            }
            // Once the slide offset is under 256, scrollSpeed grows by 1 each frame and acts as
            // gravity on scrollY; before that the ball keeps its current speed.
            if (canvas.soundTimerPos >> 8 == 0) {
                ++canvas.scrollSpeed;
            }
            canvas.scrollY += canvas.scrollSpeed;
            // The floor rises as the ball moves right, for example 120 - 7 = 113 at soundTimerLen
            // 21 and 120 - 52 = 68 at 157. Crossing it launches the ball upward at -8..-17 per
            // frame, starts the shake, and picks a random shootFlag of 10..29 and a random
            // heading[10] of 0..358 for the model.
            if (canvas.scrollY > 120 - canvas.soundTimerLen / 3) {
                canvas.scrollSpeed = -8 - Math.abs(canvas.random.nextInt() % 10);
                canvas.tickFlag = 1;
                canvas.shootFlag = Math.abs(canvas.random.nextInt() % 20) + 10;
                canvas.heading[10] = Math.abs(canvas.random.nextInt() % 359);
            }
            // soundTimerLen moves 4 pixels per frame. scrollX holds the direction and flips once
            // soundTimerLen passes 155 or drops below 21.
            if (canvas.scrollX == 0) {
                canvas.soundTimerLen += 4;
                if (canvas.soundTimerLen > 155) {
                    canvas.scrollX = 1 - canvas.scrollX;
                }
            }
            else {
                canvas.soundTimerLen -= 4;
                if (canvas.soundTimerLen < 21) {
                    canvas.scrollX = 1 - canvas.scrollX;
                }
            }
            // powerTarget is pinned to 102 here, so size is always 90000 / (12500 - 10200) = 39.
            // The outer circles are 39 wide, centred with offset 19, and the inner fill is 19
            // wide, centred with offset 9.
            canvas.powerTarget = 102;
            int size = 90000 / (12500 - canvas.powerTarget * 100);
            if (size < 8) {
                size = 8;
            }
            grap.setColor(4210752);
            grap.drawArc(canvas.soundTimerLen - (size >> 1), canvas.scrollY - (size >> 1), size, size, 0, 360);
            grap.setColor(12632256);
            grap.fillArc(canvas.soundTimerLen - (size >> 1), canvas.scrollY - (size >> 1), size, size, 0, 360);
            grap.setColor(16777215);
            grap.fillArc(canvas.soundTimerLen - (size >> 2), canvas.scrollY - (size >> 2), size >> 1, size >> 1, 0, 360);
            // The model is drawn at the same centre as the circles, using shootFlag and
            // heading[10]; here those values change only at each bounce.
            canvas.drawPolygonModel(grap, canvas.modelVertices, null, canvas.soundTimerLen, canvas.scrollY, canvas.powerTarget, canvas.shootFlag, 0, canvas.heading[10]);
            // Any key press leaves the title after resetGame and resetTable. The latch stops the
            // same press from also acting on the menu.
            if (canvas.lastKey != 0 && canvas.keyConsumed == 0) {
                MatchCanvas.gameState = 2;
                canvas.keyConsumed = 1;
                canvas.resetGame();
                canvas.resetTable();
            }
            if (canvas.lastKey == 0) {
                canvas.keyConsumed = 0;
            }
            break;
            }
        // Main menu. ballSpeed serves as the cursor over seven entries (texts 132..138, 18 pixels
        // apart from y 40). A nonzero passFlag replaces the menu with a two-choice confirmation in
        // which 1 or 2 marks the lit choice.
        case 2:
            // Setting introStep and ticksLeft to 0 here ends the overlay tested at the top of the
            // method.
            canvas.introStep = 0;
            canvas.ticksLeft = 0;
            canvas.drawScrollingBackground(grap);
            grap.setFont(Font.getFont(64, 1, 8));
            grap.setColor(16711680);
            grap.fillRect(12, 20, 151, 170);
            grap.setColor(16777215);
            grap.drawRect(12, 20, 151, 170);
            if (canvas.passFlag == 0) {
                for (int i = 0; i < 7; ++i) {
                    if (canvas.ballSpeed == i) {
                        // Entry 4 also appends texts[47 + soundEnabled], so its label follows the
                        // toggle below.
                        if (i == 4) {
                            canvas.drawShadowedText(grap, new StringBuffer().append(canvas.texts[132 + i]).append(canvas.texts[47 + canvas.soundEnabled]).toString(), 40 + i * 18, 16777200);
                        }
                        else {
                            canvas.drawShadowedText(grap, canvas.texts[132 + i], 40 + i * 18, 16777215);
                        }
                    }
                    else {
                        canvas.drawShadowedText(grap, canvas.texts[132 + i], 40 + i * 18, 6316128);
                    }
                }
            }
            else {
                canvas.drawShadowedText(grap, canvas.texts[34], 70, 16777208);
                for (int i = 0; i < 2; ++i) {
                    if (canvas.passFlag - 1 == i) {
                        canvas.drawShadowedText(grap, canvas.texts[35 + i], 110 + i * 24, 16777208);
                    }
                    else {
                        canvas.drawShadowedText(grap, canvas.texts[35 + i], 110 + i * 24, 5592405);
                    }
                }
            }
            if (canvas.keyConsumed == 0) {
                // Keys -5 and -6 both confirm. In the confirmation, choice 2 closes it and returns
                // to the menu, and choice 1 calls owner.exitApp.
                if (canvas.lastKey == -5 || canvas.lastKey == -6) {
                    canvas.keyConsumed = 1;
                    if (canvas.passFlag > 0) {
                        if (canvas.passFlag == 2) {
                            canvas.passFlag = 0;
                            break;
                        }
                        System.out.println("Exit Called");
                        canvas.owner.exitApp();
                    }
                    canvas.playSound(1);
                    // Entries 0 and 1 both refill teamNames and open team select, differing only
                    // in singlePlayer (1 or 0). Entry 2 opens help, 3 opens the league, 4 flips
                    // soundEnabled, 5 opens the credits from the top, and 6 opens the confirmation
                    // with choice 2 lit.
                    switch (canvas.ballSpeed) {
                    case 0:
                        loadTeamNames(canvas);
                        MatchCanvas.gameState = 11;
                        canvas.singlePlayer = 1;
                        break;
                    case 1:
                        loadTeamNames(canvas);
                        MatchCanvas.gameState = 11;
                        canvas.singlePlayer = 0;
                        break;
                    case 2:
                        MatchCanvas.gameState = 9;
                        break;
                    case 3:
                        // Without a saved league, state 8 shows a message for two seconds
                        // (gaugeEnd) and then returns here.
                        if (!canvas.pitchHelper.hasSavedLeague(canvas)) {
                            MatchCanvas.gameState = 8;
                            canvas.gaugeEnd = canvas.elapsedMillis + 2000L;
                            break;
                        }
                        // A saved league is read with accessLeague mode 0, sorted and shown in
                        // state 4. roundFinished 1 makes leaving the table lead to the league menu
                        // rather than back here.
                        canvas.pitchHelper.accessLeague(canvas, 0);
                        canvas.sortLeagueTable();
                        MatchCanvas.gameState = 4;
                        canvas.roundFinished = 1;
                        for (int n2 = 0; n2 < 8; ++n2) {
                            if (canvas.tableOrder[n2] == 0 && n2 > 12) {
                                canvas.wallOffset = -96;
                            }
                        }
                        break;
                    case 4:
                        canvas.soundEnabled = 1 - canvas.soundEnabled;
                        break;
                    case 5:
                        MatchCanvas.gameState = 10;
                        // creditOffset 0 with trackCursor 0 starts the credits at the top.
                        canvas.creditOffset = 0;
                        canvas.trackCursor = 0;
                        break;
                    case 6:
                        canvas.passFlag = 2;
                        break;
                    default:
                        break;
                    }
                }
                // Bit 0x8 of keysHeld moves the cursor forward and bit 0x4 moves it back, wrapping
                // 6 to 0 and 0 to 6. In the confirmation they light choice 2 or 1 without setting
                // the latch.
                if ((MatchCanvas.keysHeld & 0x8) == 0x8) {
                    if (canvas.passFlag > 0) {
                        canvas.passFlag = 2;
                    }
                    else {
                        canvas.playSound(0);
                        canvas.keyConsumed = 1;
                        ++canvas.ballSpeed;
                        if (canvas.ballSpeed >= 7) {
                            canvas.ballSpeed = 0;
                        }
                    }
                }
                if ((MatchCanvas.keysHeld & 0x4) == 0x4) {
                    if (canvas.passFlag > 0) {
                        canvas.passFlag = 1;
                    }
                    else {
                        canvas.playSound(0);
                        canvas.keyConsumed = 1;
                        --canvas.ballSpeed;
                        if (canvas.ballSpeed < 0) {
                            canvas.ballSpeed = 6;
                        }
                    }
                }
            }
            if (canvas.lastKey == 0) {
                canvas.keyConsumed = 0;
            }
            MatchCanvas.drawText(grap, canvas.texts[143], 4, canvas.canvasHeight - 12, 16777215);
            break;
        // Match frame. The camera, sprite movement and AI run first, so the pitch and sprites are
        // drawn at this frame's positions. handleInput comes after the drawing, so anything it
        // changes shows from the next frame.
        case 3:
            canvas.updateCamera();
            this.updatePlayers(canvas, grap);
            canvas.updateAI(grap);
            // The pitch image is drawn at the camera offset, so a sprite's screen position is
            // (camera + position) >> 8 in each axis, as the drawing below uses.
            grap.drawImage(canvas.pitchImage, canvas.cameraX >> 8, canvas.cameraY >> 8, 0);
            // Border tiles are laid every 45 pixels: cardImages 0 and 2 run down the left (80
            // pixels out) and right (338 across) from -80 to 595, then cardImages 1 and 3 run
            // along the top (80 out) and bottom (533 down) from -58 to 392.
            for (int i = -80; i < 620; i += 45) {
                grap.drawImage(canvas.cardImages[0], (canvas.cameraX >> 8) - 80, (canvas.cameraY >> 8) + i, 0);
                grap.drawImage(canvas.cardImages[2], (canvas.cameraX >> 8) + 338, (canvas.cameraY >> 8) + i, 0);
            }
            for (int i = -58; i < 420; i += 45) {
                grap.drawImage(canvas.cardImages[1], (canvas.cameraX >> 8) + i, (canvas.cameraY >> 8) - 80, 0);
                grap.drawImage(canvas.cardImages[3], (canvas.cameraX >> 8) + i, (canvas.cameraY >> 8) + 533, 0);
            }
            canvas.drawSelector(grap);
            // While no kickoff countdown runs, an 8-pixel dot is drawn at the ball's screen point
            // shifted right and up by powerTarget, which updatePlayers treats as the ball's
            // height. At height 0 the dot sits 2 left of and 5 above that point.
            if (canvas.kickoffCountdown == 0) {
                grap.setColor(24576);
                grap.fillArc((canvas.cameraX + canvas.playerX[10] >> 8) + canvas.powerTarget - 2, (canvas.cameraY + canvas.playerY[10] >> 8) - canvas.powerTarget - 5, 8, 8, 0, 360);
            }
            canvas.drawPlayers(grap);
            grap.drawImage(canvas.iconImages[1], (canvas.cameraX >> 8) + 138, (canvas.cameraY >> 8) + 12, 0);
            grap.drawImage(canvas.iconImages[0], (canvas.cameraX >> 8) + 138, (canvas.cameraY >> 8) + 496, 0);
            grap.setColor(16777200);
            canvas.handleInput();
            // With ticksLeft at 0 only the scoreboard is drawn. Otherwise texts[10] blinks, shown
            // 4 of every 8 frames, and the banner is drawn.
            if (canvas.ticksLeft == 0) {
                canvas.drawScoreboard(grap);
                break;
            }
            if ((MatchCanvas.applyFrame & 0x7) < 4) {
                canvas.drawShadowedText(grap, canvas.texts[10], 30, 16776960);
            }
            canvas.drawBanner(grap);
            break;
        // League table. Row i sits at y i * 18 + 26 + wallOffset, and wallOffset is set to 12
        // every frame. Each column is read through tableOrder[i], so row i shows the team in table
        // position i with its played, wins, losses and points.
        case 4:
            {
            canvas.drawScrollingBackground(grap);
            grap.setFont(Font.getFont(64, 1, 8));
            canvas.wallOffset = 12;
            for (int i = 0; i < canvas.teamNames.length; ++i) {
                grap.setColor(255);
                grap.fillRect(1, i * 18 + 26 + canvas.wallOffset, 16, 12);
                // Numbers 1..9 start at x 5 and two-digit numbers at x 2, so both fit the 16-pixel
                // box.
                if (i < 9) {
                    MatchCanvas.drawText(grap, new StringBuffer().append("").append(i + 1).toString(), 5, i * 18 + 27 + canvas.wallOffset, 16777215);
                }
                else {
                    MatchCanvas.drawText(grap, new StringBuffer().append("").append(i + 1).toString(), 2, i * 18 + 27 + canvas.wallOffset, 16777215);
                }
                // Team index 0, where team select puts the chosen name, gets its own row colour,
                // and its name blinks 4 of every 8 frames.
                if (canvas.tableOrder[i] == 0) {
                    grap.setColor(16711680);
                    grap.fillRect(20, i * 18 + 26 + canvas.wallOffset, 80, 12);
                    if ((MatchCanvas.applyFrame & 0x7) < 4) {
                        MatchCanvas.drawText(grap, canvas.teamNames[canvas.tableOrder[i]], 21, i * 18 + 27 + canvas.wallOffset, 16777215);
                    }
                }
                else {
                    grap.setColor(33023);
                    grap.fillRect(20, i * 18 + 26 + canvas.wallOffset, 80, 12);
                    MatchCanvas.drawText(grap, canvas.teamNames[canvas.tableOrder[i]], 21, i * 18 + 27 + canvas.wallOffset, 16777215);
                }
                grap.setColor(255);
                grap.fillRect(105, i * 18 + 26 + canvas.wallOffset, 16, 12);
                MatchCanvas.drawText(grap, new StringBuffer().append("").append(canvas.teamPlayed[canvas.tableOrder[i]]).toString(), 106, i * 18 + 27 + canvas.wallOffset, 16777215);
                grap.setColor(255);
                grap.fillRect(123, i * 18 + 26 + canvas.wallOffset, 16, 12);
                MatchCanvas.drawText(grap, new StringBuffer().append("").append(canvas.teamWins[canvas.tableOrder[i]]).toString(), 124, i * 18 + 27 + canvas.wallOffset, 16777215);
                grap.setColor(255);
                grap.fillRect(141, i * 18 + 26 + canvas.wallOffset, 16, 12);
                MatchCanvas.drawText(grap, new StringBuffer().append("").append(canvas.teamLosses[canvas.tableOrder[i]]).toString(), 142, i * 18 + 27 + canvas.wallOffset, 16777215);
                grap.setColor(255);
                grap.fillRect(159, i * 18 + 26 + canvas.wallOffset, 16, 12);
                MatchCanvas.drawText(grap, new StringBuffer().append("").append(canvas.teamPoints[canvas.tableOrder[i]]).toString(), 160, i * 18 + 27 + canvas.wallOffset, 16777215);
            }
            grap.setFont(Font.getFont(64, 1, 0));
            grap.setColor(33023);
            grap.fillRect(1, 0, 174, 21);
            MatchCanvas.drawText(grap, canvas.texts[16], 2, 6, 16777215);
            grap.setFont(Font.getFont(64, 1, 8));
            MatchCanvas.drawText(grap, canvas.texts[23], 106, 8, 16776960);
            final Font font = grap.getFont();
            grap.setColor(16777215);
            // The hint texts[49] is right-aligned 4 pixels from the edge, using the width measured
            // with the current font.
            grap.drawString(canvas.texts[49], canvas.canvasWidth - font.stringWidth(canvas.texts[49]) - 4, canvas.canvasHeight - 12, 0);
            // Key -7 leaves the table: to the league menu when roundFinished is positive,
            // otherwise back to the main menu.
            if (canvas.lastKey == -7 && canvas.keyConsumed == 0) {
                if (canvas.roundFinished > 0) {
                    MatchCanvas.gameState = 5;
                }
                else {
                    MatchCanvas.gameState = 2;
                }
                canvas.keyConsumed = 1;
            }
            if (canvas.lastKey == 0) {
                canvas.keyConsumed = 0;
            }
            break;
            }
        // League menu, with ballFriction as the cursor over texts 140..142, spaced 30 pixels
        // apart. Entry 0 starts the next match after resetGame and scheduleFixtures, entry 1 calls
        // accessLeague mode 1 and shows state 7 for two seconds, and entry 2 resets the table and
        // calls resetMatch.
        case 5:
            canvas.drawScrollingBackground(grap);
            grap.setFont(Font.getFont(64, 1, 8));
            grap.setColor(16777215);
            grap.fillRect(0, 28, 176, 134);
            grap.setColor(16711680);
            grap.fillRect(2, 30, 172, 130);
            for (int i = 0; i < 3; ++i) {
                if (canvas.ballFriction == i) {
                    canvas.drawShadowedText(grap, canvas.texts[140 + i], 50 + i * 30, 16777215);
                }
                else {
                    canvas.drawShadowedText(grap, canvas.texts[140 + i], 50 + i * 30, 6316128);
                }
            }
            MatchCanvas.drawText(grap, canvas.texts[143], 4, canvas.canvasHeight - 12, 16777215);
            if (canvas.keyConsumed == 0) {
                if (canvas.lastKey == -5 || canvas.lastKey == -6) {
                    switch (canvas.ballFriction) {
                    case 0:
                        MatchCanvas.gameState = 3;
                        canvas.resetGame();
                        canvas.scheduleFixtures();
                        canvas.gaugeEnd = canvas.elapsedMillis + 2000L;
                        break;
                    case 1:
                        canvas.keyConsumed = 1;
                        canvas.pitchHelper.accessLeague(canvas, 1);
                        MatchCanvas.gameState = 7;
                        canvas.gaugeEnd = canvas.elapsedMillis + 2000L;
                        break;
                    case 2:
                        canvas.resetTable();
                        canvas.resetMatch();
                        break;
                    default:
                        break;
                    }
                }
                // Up and down wrap over the three entries, 2 to 0 and 0 to 2.
                if ((MatchCanvas.keysHeld & 0x8) == 0x8) {
                    canvas.keyConsumed = 1;
                    ++canvas.ballFriction;
                    if (canvas.ballFriction >= 3) {
                        canvas.ballFriction = 0;
                    }
                }
                if ((MatchCanvas.keysHeld & 0x4) == 0x4) {
                    canvas.keyConsumed = 1;
                    --canvas.ballFriction;
                    if (canvas.ballFriction < 0) {
                        canvas.ballFriction = 2;
                    }
                }
            }
            // Key 52 goes straight to state 6, prints a console message and sets gaugeEnd five
            // seconds ahead. It is tested outside the latch, so it acts on every frame the key is
            // held.
            if (canvas.lastKey == 52) {
                System.out.println("Running debug code");
                MatchCanvas.gameState = 6;
                canvas.gaugeEnd = canvas.elapsedMillis + 5000L;
            }
            if (canvas.lastKey == 0) {
                canvas.keyConsumed = 0;
            }
            break;
        // Fills a fixed 176 by 208 area and shows the name of the team at table position 0 with
        // two texts, all blinking 4 of every 8 frames. Key -7 calls resetMatch.
        case 6:
            grap.setFont(Font.getFont(64, 1, 0));
            grap.setColor(50, 50, 50);
            grap.fillRect(0, 0, 176, 208);
            grap.drawImage(canvas.banner2Image, 48, 0, 0);
            if ((MatchCanvas.applyFrame & 0x7) < 4) {
                canvas.drawShadowedText(grap, canvas.teamNames[canvas.tableOrder[0]], 145, 16777215);
                canvas.drawShadowedText(grap, canvas.texts[15], 160, 16777215);
                canvas.drawShadowedText(grap, new StringBuffer().append(canvas.texts[16]).append("!").toString(), 175, 16777200);
            }
            if (canvas.keyConsumed == 0 && canvas.lastKey == -7) {
                canvas.keyConsumed = 1;
                canvas.resetMatch();
            }
            if (canvas.lastKey == 0) {
                canvas.keyConsumed = 0;
            }
            canvas.drawStatusText(grap);
            break;
        // Shows texts 16 and 17 until elapsedMillis passes gaugeEnd, set two seconds ahead when
        // entered from the league menu, then returns to the league menu.
        case 7:
            canvas.drawScrollingBackground(grap);
            grap.setFont(Font.getFont(64, 1, 16));
            canvas.drawShadowedText(grap, canvas.texts[16], 60, 16776960);
            canvas.drawShadowedText(grap, canvas.texts[17], 90, 16776960);
            if (canvas.elapsedMillis > canvas.gaugeEnd) {
                MatchCanvas.gameState = 5;
            }
            break;
        // Entered from main-menu entry 3 when hasSavedLeague is false. It shows texts 18 and 19
        // until gaugeEnd, then returns to the main menu.
        case 8:
            canvas.drawScrollingBackground(grap);
            grap.setFont(Font.getFont(64, 1, 0));
            canvas.drawShadowedText(grap, canvas.texts[18], 60, 16776960);
            canvas.drawShadowedText(grap, canvas.texts[19], 90, 16776960);
            if (canvas.elapsedMillis > canvas.gaugeEnd) {
                MatchCanvas.gameState = 2;
            }
            break;
        case 9:
            canvas.drawScrollingBackground(grap);
            switch (helpPage) {
            case 0:
                MatchCanvas.drawText(grap, canvas.texts[57], 10, 10, 16777215);
                MatchCanvas.drawText(grap, canvas.texts[63], 10, 22, 16777215);
                MatchCanvas.drawText(grap, canvas.texts[58], 10, 40, 16777215);
                MatchCanvas.drawText(grap, canvas.texts[64], 10, 52, 16777215);
                MatchCanvas.drawText(grap, canvas.texts[59], 10, 70, 16777215);
                MatchCanvas.drawText(grap, canvas.texts[65], 10, 82, 16777215);
                MatchCanvas.drawText(grap, new StringBuffer().append(canvas.texts[60]).append(" ").append(canvas.texts[66]).toString(), 10, 105, 16777215);
                MatchCanvas.drawText(grap, new StringBuffer().append(canvas.texts[61]).append(" ").append(canvas.texts[67]).toString(), 10, 125, 16777215);
                MatchCanvas.drawText(grap, canvas.texts[62], 10, 145, 16777215);
                MatchCanvas.drawText(grap, canvas.texts[68], 10, 157, 16777215);
                break;
            case 1:
                MatchCanvas.drawText(grap, canvas.texts[144], 10, 10, 16777215);
                for (int i = 1; i < 5; ++i) {
                    MatchCanvas.drawText(grap, canvas.texts[144 + i], 10, 20 + 13 * i, 16777215);
                }
                break;
            case 2:
                MatchCanvas.drawText(grap, canvas.texts[149], 10, 10, 16777215);
                for (int i = 1; i < 11; ++i) {
                    MatchCanvas.drawText(grap, canvas.texts[149 + i], 10, 20 + 13 * i, 16777215);
                }
                break;
            default:
                break;
            }
            MatchCanvas.drawText(grap, canvas.texts[12], 8, canvas.canvasHeight - 12, 16776960);
            canvas.drawStatusText(grap);
            if (canvas.keyConsumed == 0 && canvas.lastKey == -7) {
                canvas.keyConsumed = 1;
                MatchCanvas.gameState = 2;
            }
            // Key -6 steps to the next page, wrapping from 2 back to 0; key -7 returns to the
            // menu.
            if (canvas.keyConsumed == 0 && canvas.lastKey == -6) {
                canvas.keyConsumed = 1;
                ++helpPage;
                if (helpPage > 2) {
                    helpPage = 0;
                }
            }
            if (canvas.lastKey == 0) {
                canvas.keyConsumed = 0;
            }
            break;
        // Credits. Lines are 12 pixels apart from y 40 + creditOffset, and only those with y
        // between -9 and the canvas height are drawn. The two images move with the text at offsets
        // 68 and 598.
        case 10:
            canvas.drawScrollingBackground(grap);
            grap.setFont(Font.getFont(64, 1, 8));
            for (int i = 0; i < MatchCanvas.creditLines.length; ++i) {
                if (40 + i * 12 + canvas.creditOffset >= -9 && 40 + i * 12 + canvas.creditOffset <= canvas.canvasHeight) {
                    canvas.drawShadowedText(grap, MatchCanvas.creditLines[i], 40 + i * 12 + canvas.creditOffset, 16777200);
                }
            }
            grap.drawImage(canvas.ballImage, 54, 68 + canvas.creditOffset, 0);
            grap.drawImage(canvas.fieldImage, 54, 598 + canvas.creditOffset, 0);
            // The text scrolls up one pixel per frame and stops only on exactly -370 or -800. From
            // 0 it stops at -370; after key -6 jumps it to -560 it runs on to -800, and pressing
            // -6 again returns to 0.
            if (canvas.creditOffset != -370 && canvas.creditOffset != -800) {
                --canvas.creditOffset;
            }
            canvas.drawStatusText(grap);
            MatchCanvas.drawText(grap, canvas.texts[12], 2, canvas.canvasHeight - 12, 16777215);
            if (canvas.keyConsumed == 0 && canvas.lastKey == -6) {
                canvas.keyConsumed = 1;
                canvas.trackCursor = 1 - canvas.trackCursor;
                if (canvas.trackCursor == 0) {
                    canvas.creditOffset = 0;
                }
                else {
                    canvas.creditOffset = -560;
                }
            }
            if (canvas.keyConsumed == 0 && canvas.lastKey == -7) {
                canvas.keyConsumed = 1;
                MatchCanvas.gameState = 2;
            }
            if (canvas.lastKey == 0) {
                canvas.keyConsumed = 0;
            }
            break;
        // Team select. teamNames are listed in 20-pixel rows with kit images at both ends, and the
        // selected row gets a double outline.
        case 11:
            {
            final int[] array2 = { 0, 1052688, 2105376, 3158064, 4210752, 5263440, 6316128, 7368816, 8355711, 7368816, 6316128, 5263440, 4210752, 3158064, 2105376, 1052688 };
            canvas.drawScrollingBackground(grap);
            grap.setFont(Font.getFont(64, 1, 0));
            canvas.drawShadowedText(grap, canvas.texts[14], 12, 16777215);
            grap.setFont(Font.getFont(64, 1, 8));
            for (int i = 0; i < canvas.teamNames.length; ++i) {
                if (canvas.menuSelectedIndex == i) {
                    grap.setColor(33023);
                    grap.fillRect(20, i * 20 + 34, 136, 18);
                }
                else {
                    grap.setColor(255);
                    grap.fillRect(20, i * 20 + 34, 136, 18);
                }
                canvas.drawShadowedText(grap, canvas.texts[37 + i], i * 20 + 37, 16776960);
                grap.drawImage(canvas.kitImages[i], 20, i * 20 + 34, 0);
                grap.drawImage(canvas.kitImages[i], 138, i * 20 + 34, 0);
                if (canvas.menuSelectedIndex == i) {
                    // array2 is indexed by the low four bits of applyFrame and added to a base
                    // colour, so the outline steps through 16 values and repeats.
                    grap.setColor(8421504 + array2[MatchCanvas.applyFrame & 0xF]);
                    grap.drawRect(19, i * 20 + 33, 138, 18);
                    grap.drawRect(18, i * 20 + 32, 140, 20);
                }
            }
            if (canvas.keyConsumed == 0) {
                // Up and down wrap across teamNames.length entries.
                if ((MatchCanvas.keysHeld & 0x8) == 0x8) {
                    canvas.playSound(0);
                    canvas.keyConsumed = 1;
                    ++canvas.menuSelectedIndex;
                    if (canvas.menuSelectedIndex >= canvas.teamNames.length) {
                        canvas.menuSelectedIndex = 0;
                    }
                }
                if ((MatchCanvas.keysHeld & 0x4) == 0x4) {
                    canvas.playSound(0);
                    canvas.keyConsumed = 1;
                    --canvas.menuSelectedIndex;
                    if (canvas.menuSelectedIndex < 0) {
                        canvas.menuSelectedIndex = canvas.teamNames.length - 1;
                    }
                }
            }
            // Confirming swaps the chosen name into teamNames[0] (blankLine is the temporary) and
            // mirrors the swap in faceOrder. Choosing 3 puts name 3 at 0 and name 0 at 3, with
            // faceOrder[0] = 3 and faceOrder[3] = 0. Fixtures are scheduled, the match starts, and
            // single-player mode draws opponentIndex from 1..6.
            if ((canvas.lastKey == -5 || canvas.lastKey == -6) && canvas.keyConsumed == 0) {
                canvas.playSound(1);
                canvas.blankLine = canvas.teamNames[0];
                canvas.teamNames[0] = canvas.teamNames[canvas.menuSelectedIndex];
                canvas.teamNames[canvas.menuSelectedIndex] = canvas.blankLine;
                canvas.faceOrder[0] = canvas.menuSelectedIndex;
                canvas.faceOrder[canvas.menuSelectedIndex] = 0;
                MatchCanvas.gameState = 3;
                canvas.scheduleFixtures();
                if (canvas.singlePlayer == 1) {
                    canvas.opponentIndex = 1 + Math.abs(canvas.random.nextInt() % 6);
                }
                canvas.gaugeEnd = canvas.elapsedMillis + 2000L;
            }
            canvas.drawStatusText(grap);
            MatchCanvas.drawText(grap, canvas.texts[143], 4, canvas.canvasHeight - 12, 16777215);
            if (canvas.lastKey == -7 && canvas.keyConsumed == 0) {
                MatchCanvas.gameState = 2;
                canvas.keyConsumed = 1;
            }
            if (canvas.lastKey == 0) {
                canvas.keyConsumed = 0;
            }
            break;
            }
        // Options. Drawing is delegated to drawOptions, and like the main menu this state sets
        // introStep and ticksLeft to 0.
        case 12:
            canvas.introStep = 0;
            canvas.ticksLeft = 0;
            canvas.drawScrollingBackground(grap);
            canvas.drawOptions(grap);
            canvas.drawStatusText(grap);
            break;
        // Language select. Its labels are literal strings indexed by languageIndex rather than
        // entries of texts.
        case 14:
            {
            final String[] array3 = { "English", "Français", "Italiano", "Deutsch", "Español" };
            final String[] array4 = { "Select", "Sélect.", "Selez.", "Wählen.", "Selec." };
            final String[] array5 = { "Exit", "Quitt.", "Uscire", "Beend.", "Salir" };
            grap.setColor(16777215);
            grap.fillRect(0, 0, canvas.canvasWidth, canvas.canvasHeight);
            grap.setFont(Font.getFont(64, 1, 8));
            final Font font2 = grap.getFont();
            for (int i = 0; i < 5; ++i) {
                if (canvas.languageIndex == i) {
                    grap.setColor(255);
                    grap.fillRect(0, 38 + i * 20, 176, 16);
                    canvas.drawShadowedText(grap, array3[i], 40 + i * 20, 16777215);
                    grap.drawLine(40, 45 + i * 20, 48, 45 + i * 20);
                    grap.drawLine(136, 45 + i * 20, 128, 45 + i * 20);
                }
                else {
                    grap.setColor(0);
                    grap.drawString(array3[i], (canvas.canvasWidth - font2.stringWidth(array3[i])) / 2, 40 + i * 20, 0);
                }
            }
            // Unlike the other menus, the cursor stops at 0 and 4 instead of wrapping.
            if (canvas.keyConsumed == 0) {
                if ((MatchCanvas.keysHeld & 0x8) == 0x8) {
                    canvas.keyConsumed = 1;
                    if (canvas.languageIndex < 4) {
                        ++canvas.languageIndex;
                    }
                }
                if ((MatchCanvas.keysHeld & 0x4) == 0x4) {
                    canvas.keyConsumed = 1;
                    if (canvas.languageIndex > 0) {
                        --canvas.languageIndex;
                    }
                }
            }
            if (canvas.lastKey == 0) {
                canvas.keyConsumed = 0;
            }
            // Keys -6, 53 and -5 confirm: settings are stored with mode 1, the splash state
            // starts, and the chosen table is copied into texts entry by entry. Entries beyond
            // that table's length keep their earlier values.
            if (canvas.lastKey == -6 || canvas.lastKey == 53 || canvas.lastKey == -5) {
                canvas.pitchHelper.storeSettings(canvas, 1);
                MatchCanvas.gameState = 0;
                switch (canvas.languageIndex) {
                case 0:
                    for (int i = 0; i < EnglishText.lines.length; ++i) {
                        canvas.texts[i] = EnglishText.lines[i];
                    }
                    break;
                case 1:
                    for (int i = 0; i < GameTextTable.texts.length; ++i) {
                        canvas.texts[i] = GameTextTable.texts[i];
                    }
                    break;
                case 2:
                    for (int i = 0; i < ItalianText.lines.length; ++i) {
                        canvas.texts[i] = ItalianText.lines[i];
                    }
                    break;
                case 3:
                    for (int i = 0; i < GermanText.lines.length; ++i) {
                        canvas.texts[i] = GermanText.lines[i];
                    }
                    break;
                case 4:
                    for (int i = 0; i < SpanishText.lines.length; ++i) {
                        canvas.texts[i] = SpanishText.lines[i];
                    }
                    break;
                default:
                    break;
                }
            }
            else if (canvas.lastKey == -7) {
                // Key -7 on this screen exits through owner.exitApp instead of going back.
                System.out.println("Exiting from Language Screen");
                canvas.owner.exitApp();
            }
            MatchCanvas.drawText(grap, array4[canvas.languageIndex], 2, canvas.canvasHeight - 14, 16711680);
            // The exit label is right-aligned by counting 6 pixels per character, so a
            // four-character label starts 24 pixels from the right edge.
            MatchCanvas.drawText(grap, array5[canvas.languageIndex], canvas.canvasWidth - array5[canvas.languageIndex].length() * 6, canvas.canvasHeight - 14, 16711680);
            break;
            }
        default:
            break;
        }
    }

    /**
     * Copies texts 37..44 into teamNames 0..7, undoing any earlier team-select swap. Menu entries
     * 0 and 1 call it before opening team select, and teamNames needs at least eight slots.
     */
    public void loadTeamNames(MatchCanvas canvas)
    {
        for (int n = 0; n < 8; ++n) {
            canvas.teamNames[n] = canvas.texts[37 + n];
        }
    }

    // Moves one sprite along its heading and keeps it out of the goal frames and inside the pitch.
    public void movePlayer(MatchCanvas canvas, int playerIdx, Graphics g)
    {
        try
        {
        // The cosine and sine tables are indexed by heading minus 90, wrapped into 0..359, so
        // heading 30 uses entry 300. heading must already be in 0..359 for the index to stay in
        // range.
        int moveAngle = canvas.heading[playerIdx] - 90;
        int wallSide = 0;
        int deflection = 0;
        // bounceBase is indexed by wallSide: a hit in x (1 or 2) reflects as 0 - heading, and a
        // hit in y (3 or 4) as 180 - heading.
        final int[] bounceBase = { 0, 0, 0, 180, 180 };
        // sx and sy hold a 14-pixel offset for each 45-degree heading sector. For the sprite
        // holding the ball, every bound below shifts by its sector's offset: heading 100 is sector
        // 2, giving offsetX = -14 << 8 = -3584 and offsetY = 0.
        final int[] sx = { 0, -14, -14, -14, 0, 14, 14, 14 };
        final int[] sy = { 14, 14, 0, -14, -14, -14, 0, 14 };
        int offsetX = 0;
        int offsetY = 0;
        if (moveAngle < 0) {
            moveAngle += 360;
        }
        if (playerIdx == canvas.attackerIndex) {
            offsetX = sx[canvas.heading[playerIdx] / 45 & 0x7] << 8;
            offsetY = sy[canvas.heading[playerIdx] / 45 & 0x7] << 8;
            deflection = 0;
        }
        // playerStamina serves as speed: each frame the position moves by the table value times
        // stamina / 2.
        canvas.playerX[playerIdx] += canvas.cosTable[moveAngle] * canvas.playerStamina[playerIdx] / 2;
        canvas.playerY[playerIdx] += canvas.sinTable[moveAngle] * canvas.playerStamina[playerIdx] / 2;
        // During a goal pause, a kickoff countdown or penaltyTimer 1..99, all wall tests are
        // skipped. The previous-position fields are still saved, so the next crossing test starts
        // from this point.
        if (canvas.goalPause > 0 || canvas.kickoffCountdown > 0 || canvas.penaltyTimer > 0 && canvas.penaltyTimer < 100) {
            canvas.updatePlayer(playerIdx, g);
            canvas.playerTimer[playerIdx] = canvas.playerX[playerIdx];
            canvas.playerPrev[playerIdx] = canvas.playerY[playerIdx];
            return;
        }
        // The wall tests are skipped for index 10 while a sprite holds it, because updatePlayers
        // then places it next to the holder.
        if (playerIdx != 10 || canvas.attackerIndex == -1) {
            // Top goal frame: the posts span x 34560..36864 and 49664..52224, and the frame
            // reaches down to y 8960. playerTimer and playerPrev hold last frame's x and y, so a
            // side stops a sprite only when it moves into it, for example past 34560 + offsetX
            // with x increasing from a last x below 36864.
            if (canvas.playerY[playerIdx] < 8960) {
                if (canvas.playerX[playerIdx] > 34560 + offsetX && canvas.playerTimer[playerIdx] < 36864 && canvas.playerTimer[playerIdx] < canvas.playerX[playerIdx]) {
                    canvas.playerX[playerIdx] = 34560 + offsetX;
                    wallSide = 2;
                    // Only the ball is deflected, and only low on the post (y from 6912). The
                    // deflection is four times its distance from the midpoint 7936: y 8000 gives
                    // (7936 - 8000) << 2 = -256, which adds -1 degree at the bounce. stateTimer 4
                    // sets the rebound height.
                    if (canvas.playerY[playerIdx] >= 6912 && playerIdx == 10) {
                        deflection = (6912 + 8960 >> 1) - canvas.playerY[playerIdx] << 2;
                        canvas.stateTimer = 4;
                    }
                }
                else if (canvas.playerX[playerIdx] < 36864 + offsetX && canvas.playerTimer[playerIdx] > 34560 && canvas.playerTimer[playerIdx] > canvas.playerX[playerIdx]) {
                    canvas.playerX[playerIdx] = 36864 + offsetX;
                    wallSide = 1;
                    if (canvas.playerY[playerIdx] >= 6912 && playerIdx == 10) {
                        deflection = (6912 + 8960 >> 1) - canvas.playerY[playerIdx] << 2;
                        canvas.stateTimer = 4;
                    }
                }
                if (canvas.playerX[playerIdx] > 49664 + offsetX && canvas.playerTimer[playerIdx] < 52224 && canvas.playerTimer[playerIdx] < canvas.playerX[playerIdx]) {
                    canvas.playerX[playerIdx] = 49664 + offsetX;
                    wallSide = 2;
                    if (canvas.playerY[playerIdx] >= 6912 && playerIdx == 10) {
                        deflection = -((6912 + 8960 >> 1) - canvas.playerY[playerIdx]) << 2;
                        canvas.stateTimer = 4;
                    }
                }
                else if (canvas.playerX[playerIdx] < 52224 + offsetX && canvas.playerTimer[playerIdx] > 49664 && canvas.playerTimer[playerIdx] > canvas.playerX[playerIdx]) {
                    canvas.playerX[playerIdx] = 52224 + offsetX;
                    wallSide = 1;
                    if (canvas.playerY[playerIdx] >= 6912 && playerIdx == 10) {
                        deflection = -((6912 + 8960 >> 1) - canvas.playerY[playerIdx]) << 2;
                        canvas.stateTimer = 4;
                    }
                }
            }
            // The front faces of the posts, at y 8960 + offsetY, are hit only while moving up
            // (last y greater than y). For the ball the deflection is four times its x distance
            // from the post centre, 35712 or 50944.
            if (canvas.playerX[playerIdx] > 34560 && canvas.playerX[playerIdx] < 36864 && canvas.playerY[playerIdx] < 8960 + offsetY && canvas.playerPrev[playerIdx] > canvas.playerY[playerIdx]) {
                canvas.playerY[playerIdx] = 8960 + offsetY;
                wallSide = 3;
                if (playerIdx == 10) {
                    deflection = (34560 + 36864 >> 1) - canvas.playerX[playerIdx] << 2;
                    canvas.stateTimer = 3;
                }
            }
            if (canvas.playerX[playerIdx] > 49664 && canvas.playerX[playerIdx] < 52224 && canvas.playerY[playerIdx] < 8960 + offsetY && canvas.playerPrev[playerIdx] > canvas.playerY[playerIdx]) {
                canvas.playerY[playerIdx] = 8960 + offsetY;
                wallSide = 3;
                if (playerIdx == 10) {
                    deflection = (49664 + 52224 >> 1) - canvas.playerX[playerIdx] << 2;
                    canvas.stateTimer = 3;
                }
            }
            // The net line between the posts sits at y 4096 + offsetY. A ball reaching it from
            // below loses half its speed instead of deflecting.
            if (canvas.playerX[playerIdx] > 36864 - 1 && canvas.playerX[playerIdx] < 49664 + 1 && canvas.playerY[playerIdx] < 4096 + offsetY && canvas.playerPrev[playerIdx] > canvas.playerY[playerIdx]) {
                canvas.playerY[playerIdx] = 4096 + offsetY;
                wallSide = 3;
                if (playerIdx == 10) {
                    canvas.playerStamina[playerIdx] -= canvas.playerStamina[playerIdx] / 2;
                }
            }
            // The same tests for the bottom goal: the frame starts at y 126976 and the net sits at
            // 132096. Side deflection applies only up to y 128768, about the midpoint (128768 +
            // 126976) >> 1 = 127872.
            if (canvas.playerY[playerIdx] > 126976) {
                if (canvas.playerX[playerIdx] > 34560 + offsetX && canvas.playerTimer[playerIdx] < 36864 && canvas.playerTimer[playerIdx] < canvas.playerX[playerIdx]) {
                    canvas.playerX[playerIdx] = 34560 + offsetX;
                    wallSide = 2;
                    if (canvas.playerY[playerIdx] <= 128768 && playerIdx == 10) {
                        deflection = (128768 + 126976 >> 1) - canvas.playerY[playerIdx] << 2;
                        canvas.stateTimer = 4;
                    }
                }
                else if (canvas.playerX[playerIdx] < 36864 + offsetX && canvas.playerTimer[playerIdx] > 34560 && canvas.playerTimer[playerIdx] > canvas.playerX[playerIdx]) {
                    canvas.playerX[playerIdx] = 36864 + offsetX;
                    wallSide = 1;
                    if (canvas.playerY[playerIdx] <= 128768 && playerIdx == 10) {
                        deflection = -((128768 + 126976 >> 1) - canvas.playerY[playerIdx]) << 2;
                        canvas.stateTimer = 4;
                    }
                }
                if (canvas.playerX[playerIdx] > 49664 + offsetX && canvas.playerTimer[playerIdx] < 52224 && canvas.playerTimer[playerIdx] < canvas.playerX[playerIdx]) {
                    canvas.playerX[playerIdx] = 49664 + offsetX;
                    wallSide = 2;
                    if (canvas.playerY[playerIdx] <= 128768 && playerIdx == 10) {
                        deflection = (128768 + 126976 >> 1) - canvas.playerY[playerIdx] << 2;
                        canvas.stateTimer = 4;
                    }
                }
                else if (canvas.playerX[playerIdx] < 52224 + offsetX && canvas.playerTimer[playerIdx] > 49664 && canvas.playerTimer[playerIdx] > canvas.playerX[playerIdx]) {
                    canvas.playerX[playerIdx] = 52224 + offsetX;
                    wallSide = 1;
                    if (canvas.playerY[playerIdx] <= 128768 && playerIdx == 10) {
                        deflection = (128768 + 126976 >> 1) - canvas.playerY[playerIdx] << 2;
                        canvas.stateTimer = 4;
                    }
                }
            }
            if (canvas.playerX[playerIdx] > 34560 && canvas.playerX[playerIdx] < 36864 && canvas.playerY[playerIdx] > 126976 + offsetY && canvas.playerPrev[playerIdx] < canvas.playerY[playerIdx]) {
                canvas.playerY[playerIdx] = 126976 + offsetY;
                wallSide = 3;
                if (playerIdx == 10) {
                    deflection = -((34560 + 36864 >> 1) - canvas.playerX[playerIdx]) << 2;
                    canvas.stateTimer = 3;
                }
            }
            if (canvas.playerX[playerIdx] > 49664 && canvas.playerX[playerIdx] < 52224 && canvas.playerY[playerIdx] > 126976 + offsetY && canvas.playerPrev[playerIdx] < canvas.playerY[playerIdx]) {
                canvas.playerY[playerIdx] = 126976 + offsetY;
                wallSide = 3;
                if (playerIdx == 10) {
                    deflection = -((49664 + 52224 >> 1) - canvas.playerX[playerIdx]) << 2;
                    canvas.stateTimer = 3;
                }
            }
            if (canvas.playerX[playerIdx] > 36864 - 1 && canvas.playerX[playerIdx] < 49664 + 1 && canvas.playerY[playerIdx] > 132096 + offsetY && canvas.playerPrev[playerIdx] < canvas.playerY[playerIdx]) {
                canvas.playerY[playerIdx] = 132096 + offsetY;
                wallSide = 3;
                if (playerIdx == 10) {
                    canvas.playerStamina[playerIdx] -= canvas.playerStamina[playerIdx] / 2;
                }
            }
            // Index 5 is held within 78 of the point (43264, 128512), and index 0 within 78 of
            // (43264, 6400). When outside, the sprite is put back on that circle using
            // angleBetween from it to the point.
            if (playerIdx == 5 && canvas.distance(canvas.playerX[playerIdx], canvas.playerY[playerIdx], 43264, 128512) > 78) {
                int angle = canvas.angleBetween(canvas.playerX[playerIdx], canvas.playerY[playerIdx], 43264, 128512);
                canvas.playerX[playerIdx] = 43264 - canvas.sinTable[angle] * 78;
                canvas.playerY[playerIdx] = 128512 + canvas.cosTable[angle] * 78;
            }
            if (playerIdx == 0 && canvas.distance(canvas.playerX[playerIdx], canvas.playerY[playerIdx], 43264, 6400) > 78) {
                int angle = canvas.angleBetween(canvas.playerX[playerIdx], canvas.playerY[playerIdx], 43264, 6400);
                canvas.playerX[playerIdx] = 43264 - canvas.sinTable[angle] * 78;
                canvas.playerY[playerIdx] = 6400 + canvas.cosTable[angle] * 78;
            }
            // Other outfield indices that are not carrying the ball and come within 78 of either
            // centre are turned and sped up by 2. The turn is 180 plus the heading toward the
            // centre, as angleBetween is used for turnPlayerTowards, so they head away from it.
            if (((playerIdx > 0 && playerIdx < 5) || (playerIdx > 5 && playerIdx < 10)) && playerIdx != canvas.attackerIndex) {
                if (canvas.distance(canvas.playerX[playerIdx], canvas.playerY[playerIdx], 43264, 6400) <= 78) {
                    System.out.println(new StringBuffer().append("Player In Top D. ID = ").append(playerIdx).toString());
                    canvas.heading[playerIdx] = 180 + canvas.angleBetween(canvas.playerX[playerIdx], canvas.playerY[playerIdx], 43264, 6400);
                    if (canvas.heading[playerIdx] >= 360) {
                        canvas.heading[playerIdx] -= 360;
                    }
                    canvas.playerStamina[playerIdx] += 2;
                }
                if (canvas.distance(canvas.playerX[playerIdx], canvas.playerY[playerIdx], 43264, 128512) <= 78) {
                    System.out.println(new StringBuffer().append("Player In Bottom D. ID = ").append(playerIdx).toString());
                    canvas.heading[playerIdx] = 180 + canvas.angleBetween(canvas.playerX[playerIdx], canvas.playerY[playerIdx], 43264, 128512);
                    if (canvas.heading[playerIdx] >= 360) {
                        canvas.heading[playerIdx] -= 360;
                    }
                    canvas.playerStamina[playerIdx] += 2;
                }
            }
            // Pitch bounds are x 3584..82944 and y 2816..131840 (14..324 and 11..515 pixels),
            // shifted by the possession offset. A ball hitting the bottom edge also loses half its
            // speed while zoomLevel is 1, which is set by a bottom-end goal.
            if (canvas.playerX[playerIdx] < 3584 + offsetX) {
                canvas.playerX[playerIdx] = 3584 + offsetX;
                wallSide = 1;
                if (playerIdx == 10) {
                    canvas.stateTimer = 3;
                }
            }
            else if (canvas.playerX[playerIdx] > 82944 + offsetX) {
                canvas.playerX[playerIdx] = 82944 + offsetX;
                wallSide = 2;
                if (playerIdx == 10) {
                    canvas.stateTimer = 3;
                }
            }
            if (canvas.playerY[playerIdx] < 2816 + offsetY) {
                canvas.playerY[playerIdx] = 2816 + offsetY;
                wallSide = 3;
                if (playerIdx == 10) {
                    canvas.stateTimer = 3;
                }
            }
            else if (canvas.playerY[playerIdx] > 131840 + offsetY) {
                canvas.playerY[playerIdx] = 131840 + offsetY;
                wallSide = 4;
                if (playerIdx == 10) {
                    canvas.stateTimer = 3;
                    if (canvas.zoomLevel == 1) {
                        canvas.playerStamina[playerIdx] -= canvas.playerStamina[playerIdx] >> 1;
                    }
                }
            }
            // the ball bounces off whatever it hit
            if (canvas.spriteKind[playerIdx] == 1 && wallSide != 0) {
                // For example, heading 60 hitting a side in x with no deflection gives 0 - 60 =
                // -60, wrapped to 300; the same heading hitting a face in y gives 180 - 60 = 120.
                canvas.heading[playerIdx] = bounceBase[wallSide] - canvas.heading[playerIdx] + (deflection >> 8);
                if (canvas.heading[playerIdx] < 0) {
                    canvas.heading[playerIdx] += 360;
                }
                if (canvas.heading[playerIdx] >= 360) {
                    canvas.heading[playerIdx] -= 360;
                }
            }
        }
        // updatePlayer runs only for sprites that are not the selected player, the ball, the
        // holder or the defender. The position history is saved last, so the next frame's crossing
        // tests compare against this frame.
        if (playerIdx != canvas.selectedPlayer && playerIdx != 10 && playerIdx != canvas.attackerIndex && playerIdx != canvas.defenderIndex) {
            canvas.updatePlayer(playerIdx, g);
        }
        canvas.playerTimer[playerIdx] = canvas.playerX[playerIdx];

        canvas.playerPrev[playerIdx] = canvas.playerY[playerIdx];
        }catch(Exception ignored){}
    }

    /**
     * playerIdle collects speed in eighths of a frame, and the shown frame is runFrames[playerIdle
     * >> 3], so faster sprites cycle faster. An overflow wraps by one full cycle, and a second
     * overflow resets to 0. With 8 frames, idle 60 plus speed 10 gives 70, and 70 >> 3 = 8, so it
     * wraps to 6, which is frame 0.
     */
    public void advanceRunFrame(MatchCanvas canvas, int playerIdx) {
        canvas.playerIdle[playerIdx] += canvas.playerStamina[playerIdx];
        if (canvas.playerIdle[playerIdx] >> 3 >= canvas.gameDataRef.runFrames.length) {
            canvas.playerIdle[playerIdx] -= canvas.gameDataRef.runFrames.length << 3;
            if (canvas.playerIdle[playerIdx] >> 3 >= canvas.gameDataRef.runFrames.length) {
                canvas.playerIdle[playerIdx] = 0;
            }
        }
        canvas.animFrame[playerIdx] = canvas.gameDataRef.runFrames[canvas.playerIdle[playerIdx] >> 3];
    }

    /**
     * Steps sprites 0..10 once per match frame, in index order, so the ball update at index 10
     * sees this frame's kicks and tackles. The whole pass sits in one catch, so an exception ends
     * the pass for the remaining sprites that frame.
     */
    public void updatePlayers(MatchCanvas canvas, Graphics g) {
        try {
            canvas.kickPending = false;
            for (int i = 0; i < 11; i++) {
                switch (canvas.spriteKind[i]) {
                case 0:
                    {
                    // Adding the camera offset to both points leaves their difference unchanged,
                    // so the angle to the ball is the same as in pitch coordinates.
                    final int absX = canvas.playerX[i] + canvas.cameraX;
                    final int absY = canvas.playerY[i] + canvas.cameraY;
                    final int absBX = canvas.playerX[10] + canvas.cameraX;
                    final int absBY = canvas.playerY[10] + canvas.cameraY;
                    // A goal pause clears possession.
                    if (canvas.goalPause > 0) {
                        canvas.attackerIndex = -1;
                    }
                    switch (canvas.playerState[i]) {
                    // Idle state. Sprites with speed left coast and slow down: indices 0..5 lose 1
                    // per frame, and 6..9 lose 1 only when applyFrame & 7 is 0. Index 5 is sent
                    // back to x 43008, facing 0, once it drops below the screen bottom.
                    case 0:
                        if (i == 5 && absY >> 8 > canvas.canvasHeight) {
                            canvas.playerX[i] = 43008;
                            canvas.heading[i] = 0;
                        }
                        if (canvas.playerStamina[i] > 0) {
                            if ((MatchCanvas.applyFrame & 0x7) == 0x0 || i == 5 || i < 5) {
                                canvas.playerStamina[i]--;
                            }
                            if (canvas.playerStamina[i] < 0) {
                                canvas.playerStamina[i] = 0;
                            }
                            // Outfield sprites still moving keep the run cycle. Index 5, or any
                            // sprite whose speed just hit 0, finishes the cycle instead:
                            // playerIdle steps by 1 and wraps at 8, stopping when it reaches 0 or
                            // 4.
                            if (canvas.playerStamina[i] > 0 && i != 5) {
                                this.advanceRunFrame(canvas, i);
                                break;
                            }
                            if (canvas.playerIdle[i] != 0 && canvas.playerIdle[i] != 4) {
                                canvas.playerIdle[i]++;
                                if (canvas.playerIdle[i] >= 8) {
                                    canvas.playerIdle[i] = 0;
                                }
                                canvas.animFrame[i] = canvas.gameDataRef.runFrames[canvas.playerIdle[i]];
                            }
                            break;
                        }
                        // Standing: indices 0 and 5 use keeperReadyFrames unless one of them holds
                        // the ball, and all others use standFrames. Idle sprites other than the
                        // selected player and the defender turn to face the ball.
                        canvas.playerIdle[i] = 0;
                        if (i != 0 && i != 5 || canvas.attackerIndex == 0 || canvas.attackerIndex == 5) {
                            canvas.animFrame[i] = canvas.gameDataRef.standFrames[canvas.playerIdle[i]];
                        }
                        else {
                            canvas.animFrame[i] = canvas.gameDataRef.keeperReadyFrames[canvas.playerIdle[i]];
                        }
                        if (i != canvas.selectedPlayer && i != canvas.defenderIndex) {
                            canvas.turnPlayerTowards(i, canvas.angleBetween(absX, absY, absBX, absBY));
                        }
                        break;
                    // Running. The target speed is defaultReach plus kickStrength for 0..4, or
                    // plus defenseSpread for 5..9, cut by a quarter while holding the ball (8
                    // becomes 6). The selected player uses halfSpread with the ball or
                    // attackSpread without. Speed rises by 1 per frame up to the target and snaps
                    // down when above it.
                    case 1:
                        {
                        int reach;
                        if (i < 5) {
                            reach = canvas.defaultReach[i] + canvas.kickStrength;
                        }
                        else {
                            reach = canvas.defaultReach[i] + canvas.defenseSpread;
                        }
                        if (canvas.attackerIndex == i) {
                            reach -= reach / 4;
                        }
                        int spread = 1;
                        if (canvas.selectedPlayer == i) {
                            spread = 1;
                            if (canvas.attackerIndex == i) {
                                reach = canvas.halfSpread;
                            }
                            else {
                                reach = canvas.attackSpread;
                            }
                        }
                        if (canvas.playerStamina[i] < reach) {
                            canvas.playerStamina[i] += spread;
                        }
                        else {
                            canvas.playerStamina[i] = reach;
                        }
                        this.advanceRunFrame(canvas, i);
                        break;
                        }
                    // Sliding: speed drops by 1 per frame, and the sprite returns to idle once it
                    // would go below 0. The slide always shows frame 0.
                    case 2:
                        canvas.playerStamina[i]--;
                        if (canvas.playerStamina[i] < 0) {
                            canvas.playerStamina[i] = 0;
                            canvas.playerState[i] = 0;
                        }
                        canvas.playerIdle[i] = 0;
                        canvas.animFrame[i] = canvas.gameDataRef.slideFrames[canvas.playerIdle[i]];
                        if (canvas.attackerIndex != -1 && i != canvas.attackerIndex) {
                            // A slide within 16 of the point 8 ahead of the holder knocks the
                            // holder into state 4. ballLost (indices above 5) or ballOwner (the
                            // rest) is incremented, and the holder's reach grows by a third. The
                            // ball is freed with 10 more speed, the slider stops, and stateTimer 5
                            // sets the bounce.
                            if (canvas.distance(canvas.playerX[i], canvas.playerY[i], canvas.playerX[canvas.attackerIndex] + canvas.sinTable[canvas.heading[canvas.attackerIndex]] * 8, canvas.playerY[canvas.attackerIndex] - canvas.cosTable[canvas.heading[canvas.attackerIndex]] * 8) < 16) {
                                if (i > 5) {
                                    canvas.ballLost++;
                                }
                                else {
                                    canvas.ballOwner++;
                                }
                                canvas.setPlayerState(canvas.attackerIndex, 4);
                                canvas.playerReach[canvas.attackerIndex] += canvas.playerReach[canvas.attackerIndex] / 3;
                                canvas.attackerIndex = -1;
                                canvas.playerStamina[10] += 10;
                                canvas.playerStamina[i] = 0;
                                canvas.stateTimer = 5;
                                break;
                            }
                            // Otherwise, a slide within 16 of a ball outside the isBallNearGoal
                            // area takes possession. The old holder's reach rises by a third and
                            // the new holder's drops by a quarter (12 becomes 16, and 12 becomes
                            // 9). Pass records are cleared, and a new holder among 5..9 switches
                            // to running.
                            if (canvas.distance(canvas.playerX[i], canvas.playerY[i], canvas.playerX[10], canvas.playerY[10]) < 16 && !canvas.isBallNearGoal()) {
                                canvas.playerReach[canvas.attackerIndex] += canvas.playerReach[canvas.attackerIndex] / 3;
                                canvas.attackerIndex = i;
                                canvas.possessionSide = i;
                                canvas.lastPassFrom = -1;
                                canvas.lastPassTo = -1;
                                canvas.playerReach[canvas.attackerIndex] -= canvas.playerReach[canvas.attackerIndex] / 4;
                                if (canvas.attackerIndex >= 5) {
                                    canvas.setPlayerState(canvas.attackerIndex, 1);
                                }
                            }
                        }
                        break;
                    // Kick states 3 and 8. Outfield sprites show kickFrames 0..3, play the goal
                    // sound on the first frame and return to running after three frames. Indices 0
                    // and 5 play all of keeperKickFrames and then go idle.
                    case 3:
                    case 8:
                        if (i != 0 && i != 5) {
                            if (canvas.playerIdle[i] > 3) {
                                canvas.playerIdle[i] = 3;
                            }
                            canvas.animFrame[i] = canvas.gameDataRef.kickFrames[canvas.playerIdle[i]];
                            canvas.playerIdle[i]++;
                            if (canvas.playerIdle[i] == 1) {
                                canvas.playGoalSound();
                            }
                            if (canvas.playerIdle[i] >= 3) {
                                canvas.setPlayerState(i, 1);
                            }
                        }
                        else {
                            canvas.animFrame[i] = canvas.gameDataRef.keeperKickFrames[canvas.playerIdle[i]];
                            canvas.playerIdle[i]++;
                            if (canvas.playerIdle[i] >= canvas.gameDataRef.keeperKickFrames.length) {
                                canvas.setPlayerState(i, 0);
                            }
                        }
                        // the player in possession releases the ball with the charged power
                        if (i == canvas.attackerIndex) {
                            // A kick from 5..9 with charge above 3 picks a receiver into lastSwap,
                            // for the control switch, and sets passTimer to 8. The ball's speed
                            // becomes the kicker's speed plus charge plus 4, and its bounce charge
                            // / 2: speed 6 with charge 10 gives 20 and 5.
                            if (i >= 5 && canvas.kickCharge[i] > 3) {
                                canvas.lastSwap = canvas.pickReceiver();
                                canvas.passTimer = 8;
                            }
                            canvas.playerStamina[10] = canvas.playerStamina[i] + (canvas.kickCharge[i] + 4);
                            canvas.stateTimer = canvas.kickCharge[i] / 2;
                            canvas.playerReach[i] += canvas.playerReach[i] / 3;
                            canvas.attackerIndex = -1;
                            // postKickTicks makes the ball update in this same pass skip its
                            // pickup test once. pendingSide records the kicking side (2 for 0..4,
                            // 1 for 5..9) until the ball reaches the matching end.
                            canvas.postKickTicks = 1;
                            canvas.pendingSide = 1;
                            if (i < 5) {
                                canvas.pendingSide = 2;
                            }
                            // A header, marked while airborne in state 7, lofts the ball instead:
                            // vertical speed and bounce both become powerTarget + charge / 3, for
                            // example 4 + 9 / 3 = 7. The ball gains 2 more speed and setPieceMode
                            // is cleared.
                            if (canvas.headerFlag == 1) {
                                canvas.headerFlag = 0;
                                canvas.stateTimer = canvas.powerTarget + canvas.kickCharge[i] / 3;
                                canvas.subState = canvas.stateTimer;
                                canvas.playerStamina[10] += 2;
                                canvas.setPieceMode = 0;
                            }
                            canvas.kickCharge[i] = 0;
                        }
                        break;
                    // Fall and dive play their frame lists once while speed decays, then return to
                    // idle at frame 0.
                    case 4:
                        canvas.playerStamina[i]--;
                        if (canvas.playerStamina[i] < 0) {
                            canvas.playerStamina[i] = 0;
                        }
                        canvas.animFrame[i] = canvas.gameDataRef.fallFrames[canvas.playerIdle[i]];
                        canvas.playerIdle[i]++;
                        if (canvas.playerIdle[i] >= canvas.gameDataRef.fallFrames.length) {
                            canvas.playerState[i] = 0;
                            canvas.playerIdle[i] = 0;
                        }
                        break;
                    case 5:
                        canvas.playerStamina[i]--;
                        if (canvas.playerStamina[i] < 0) {
                            canvas.playerStamina[i] = 0;
                        }
                        canvas.animFrame[i] = canvas.gameDataRef.diveFrames[canvas.playerIdle[i]];
                        canvas.playerIdle[i]++;
                        if (canvas.playerIdle[i] >= canvas.gameDataRef.diveFrames.length) {
                            canvas.playerState[i] = 0;
                            canvas.playerIdle[i] = 0;
                        }
                        break;
                    // Jump: the sprite stops, plays jumpFrames up to the last one, then enters
                    // state 7.
                    case 6:
                        canvas.playerStamina[i] = 0;
                        canvas.animFrame[i] = canvas.gameDataRef.jumpFrames[canvas.playerIdle[i]];
                        if (canvas.playerIdle[i] < canvas.gameDataRef.jumpFrames.length - 1) {
                            canvas.playerIdle[i]++;
                            break;
                        }
                        canvas.setPlayerState(i, 7);
                        break;
                    // In state 7 the holder marks a header and pins the ball height at 4. Without
                    // the ball it drops straight back to idle.
                    case 7:
                        canvas.playerStamina[i] = 0;
                        canvas.animFrame[i] = canvas.gameDataRef.airFrames[canvas.playerIdle[i]];
                        if (canvas.attackerIndex == i) {
                            canvas.headerFlag = 1;
                            canvas.powerTarget = 4;
                            break;
                        }
                        canvas.headerFlag = 0;
                        canvas.setPlayerState(i, 0);
                        break;
                    default:
                        break;
                    }
                    this.movePlayer(canvas, i, g);
                    break;
                    }
                // Ball update, which runs only outside goal pauses and kickoff countdowns.
                case 1:
                    if (canvas.goalPause <= 0 && canvas.kickoffCountdown <= 0) {
                        this.movePlayer(canvas, i, g);
                        // shotPower is a zone number. x up to 117 pixels gives 1, up to 221 gives
                        // 2, otherwise 3, plus 3 below y 67840 (265 pixels), so it runs 1..6; a
                        // ball 150 pixels across in the lower part gives 5.
                        if (canvas.playerX[i] >> 8 <= 117) {
                            canvas.shotPower = 1;
                        }
                        else if (canvas.playerX[i] >> 8 <= 221) {
                            canvas.shotPower = 2;
                        }
                        else {
                            canvas.shotPower = 3;
                        }
                        if (canvas.playerY[i] > 67840) {
                            canvas.shotPower += 3;
                        }
                        // Each pending kick is counted once. shotFlag counts when a side-1 kick
                        // reaches isBallNearGoal, tackleCount when a side-2 kick reaches
                        // isBallAway, and pendingSide then clears.
                        if (canvas.isBallNearGoal() && canvas.pendingSide == 1) {
                            canvas.shotFlag++;
                            canvas.pendingSide = 0;
                        }
                        if (canvas.isBallAway() && canvas.pendingSide == 2) {
                            canvas.tackleCount++;
                            canvas.pendingSide = 0;
                        }
                        // With no penalty running, a ball held by anyone but 0 in the
                        // isBallNearGoal area goes to (43264, 21504) for defenderIndex 0, with a
                        // whistle and setPieceMode 1. One held by 1..4 or 6..9 in the isBallAway
                        // area goes to (43264, 114176), with 5 selected and setPieceMode 2.
                        if (canvas.penaltyTimer == 0) {
                            if (canvas.isBallNearGoal() && canvas.attackerIndex >= 1) {
                                canvas.attackerIndex = -1;
                                canvas.defenderIndex = 0;
                                canvas.playerX[10] = 43264;
                                canvas.playerY[10] = 6400 + 15104;
                                canvas.playerStamina[10] = 0;
                                canvas.playWhistle();
                                canvas.setPieceMode = 1;
                            }
                            if (canvas.isBallAway() && canvas.attackerIndex > 0 && canvas.attackerIndex != 5) {
                                canvas.attackerIndex = -1;
                                canvas.selectedPlayer = 5;
                                canvas.playerX[10] = 43264;
                                canvas.playerY[10] = 128512 - 14336;
                                canvas.playerStamina[10] = 0;
                                canvas.playWhistle();
                                canvas.setPieceMode = 2;
                            }
                        }
                        // Scoring. A ball above y 6400 between x 36864 and 49664 adds to
                        // homeScore, and one below 128512 in the same span adds to awayScore.
                        // ballMoveX and zoomLevel latch each goal so it counts once, re-arming
                        // when the ball leaves the matching area. An away goal while
                        // possessionSide is 5 or more also sets goalFlag and bumps bonusCount.
                        if (canvas.playerY[10] < 6400 && canvas.playerX[10] > 36864 && canvas.playerX[10] < 49664) {
                            if (canvas.ballMoveX == 0) {
                                canvas.homeScore++;
                                canvas.ballMoveX = 1;
                                canvas.kickoffPhase = 2;
                                canvas.setBanner(1);
                                canvas.playSound(4);
                            }
                        }
                        else if (canvas.ballMoveX != 0 && !canvas.isBallNearGoal()) {
                            canvas.ballMoveX = 0;
                        }
                        if (canvas.playerY[10] > 128512 && canvas.playerX[10] > 36864 && canvas.playerX[10] < 49664) {
                            if (canvas.zoomLevel == 0) {
                                canvas.awayScore++;
                                canvas.zoomLevel = 1;
                                canvas.kickoffPhase = 1;
                                if (canvas.possessionSide >= 5) {
                                    canvas.goalFlag = 1;
                                    canvas.bonusCount++;
                                }
                                canvas.setBanner(1);
                                canvas.playSound(4);
                            }
                        }
                        else if (canvas.zoomLevel != 0 && !canvas.isBallAway()) {
                            canvas.zoomLevel = 0;
                        }
                        // pick which of the player's team is under control
                        if (canvas.attackerIndex < 5) {
                            int bestDistance = 10000;
                            int nearest = 0;
                            // Distance from the ball to (43264, 128512), the point index 5 is kept
                            // near.
                            final int ballDistance = canvas.distance(canvas.playerX[10], canvas.playerY[10], 43264, 128512);
                            // Index 5 takes control when the ball is within 78 of that point,
                            // within 128 while 0..4 hold it, or, with the ball loose, within 128
                            // while its speed is over 8 and possessionSide is below 5. That branch
                            // also sets maxDistance to 100 and clears lastSwap. Otherwise the
                            // nearest of 6..9 on screen (x -10..278, y 0..210 pixels) is taken.
                            if (ballDistance > 78 && (canvas.attackerIndex >= 5 || canvas.attackerIndex == -1 || ballDistance > 78 + 50) && (canvas.attackerIndex != -1 || ballDistance > 78 + 50 || canvas.playerStamina[10] <= 8 || canvas.possessionSide >= 5)) {
                                for (int candidate = 6; candidate < 10; ++candidate) {
                                    final int screenX = canvas.playerX[candidate] + canvas.cameraX >> 8;
                                    final int screenY = canvas.playerY[candidate] + canvas.cameraY >> 8;
                                    final int dist = canvas.distance(canvas.playerX[i], canvas.playerY[i], canvas.playerX[candidate], canvas.playerY[candidate]);
                                    if (dist < bestDistance && screenX >= -10 && screenX <= 278 && screenY >= 0 && screenY <= 210) {
                                        bestDistance = dist;
                                        nearest = candidate;
                                    }
                                }
                            }
                            else {
                                nearest = 5;
                                canvas.maxDistance = 100;
                                canvas.lastSwap = -1;
                            }
                            // A pending lastSwap, the pass receiver, takes control at once.
                            // Otherwise a different nearest player takes over only once
                            // maxDistance, counted up by 1 per frame, reaches frameDelay. nearest
                            // 0, meaning nobody on screen, keeps the current player. The new
                            // player starts at speed 0 with swapTimer 16.
                            if (nearest != canvas.selectedPlayer || canvas.lastSwap != -1) {
                                if (canvas.lastSwap != -1 && canvas.selectedPlayer != canvas.lastSwap) {
                                    canvas.selectedPlayer = canvas.lastSwap;
                                    canvas.playerStamina[canvas.selectedPlayer] = 0;
                                    canvas.swapTimer = 16;
                                    canvas.lastSwap = -1;
                                }
                                else if (canvas.maxDistance >= canvas.frameDelay && canvas.selectedPlayer != canvas.lastSwap) {
                                    if (nearest > 0) {
                                        canvas.selectedPlayer = nearest;
                                    }
                                    canvas.swapTimer = 16;
                                    canvas.maxDistance = 0;
                                    canvas.playerStamina[canvas.selectedPlayer] = 0;
                                }
                                else {
                                    canvas.maxDistance++;
                                }
                            }
                        }
                        if (canvas.postKickTicks > 0) {
                            canvas.postKickTicks = 0;
                        }
                        else if (canvas.attackerIndex == -1) {
                            // Loose ball: the first of 0..9 within reach (16, or 20 for 0 or 5 in
                            // state 5) and not in state 4 acts, and the search ends. Outfield
                            // sprites take the ball only while its height is under 20. Indices 0
                            // and 5 deflect a ball faster than 14 one frame in four, once per
                            // tackleFlag, or else take it; index 0 takes it only under the
                            // possessionSide, speed and applyFrame conditions.
                            canvas.headerFlag = 0;
                            int other = 0;
                            while (other < 10) {
                                int radius;
                                if (other != 0 && other != 5 || canvas.playerState[other] != 5) {
                                    radius = 16;
                                }
                                else {
                                    radius = 20;
                                }
                                if (canvas.distance(canvas.playerX[i], canvas.playerY[i], canvas.playerX[other], canvas.playerY[other]) >= radius || canvas.playerState[other] == 4) {
                                    other++;
                                    continue;
                                }
                                if (other != 0 && other != 5) {
                                    if (canvas.powerTarget < 20) {
                                        canvas.selectPlayer(other);
                                    }
                                }
                                else if (canvas.playerStamina[10] > 14 && (MatchCanvas.applyFrame & 0x3) < 1) {
                                    if (canvas.tackleFlag == 0 && (canvas.possessionSide <= 5 || other != 0 || canvas.playerStamina[10] <= 7 || (MatchCanvas.applyFrame & 0x1F) >= 16)) {
                                        canvas.tackleFlag = 1;
                                        canvas.playerStamina[10] -= 4;
                                        canvas.stateTimer = 4;
                                        // The deflection reflects the heading, so 30 becomes 150
                                        // and 200 becomes 180 + 159 = 339, and the ball loses 4
                                        // speed.
                                        if (canvas.heading[10] >= 180) {
                                            canvas.heading[10] = 180 + (359 - canvas.heading[10]);
                                        }
                                        else {
                                            canvas.heading[10] = 180 - canvas.heading[10];
                                        }
                                    }
                                }
                                else if (canvas.possessionSide <= 5 || other != 0 || canvas.playerStamina[10] <= 7 || (MatchCanvas.applyFrame & 0x1F) >= 16) {
                                    canvas.selectPlayer(other);
                                }
                                break;
                            }
                            // A loose ball loses 1 speed every fourth frame, never going below 0,
                            // and shootFlag becomes that speed times 5.
                            if ((MatchCanvas.applyFrame & 0x3) == 0x0) {
                                canvas.playerStamina[i]--;
                            }
                            if (canvas.playerStamina[i] <= 0) {
                                canvas.playerStamina[i] = 0;
                            }
                            canvas.shootFlag = canvas.playerStamina[i] * 5;
                        }
                        else {
                            // Held ball: it takes the holder's heading and sits 12 ahead, or 7
                            // ahead and raised by 6 during a header. checkTackle runs only in the
                            // ground case. shootFlag becomes the holder's speed times 4, and the
                            // ball's own speed stays 0.
                            canvas.heading[i] = canvas.heading[canvas.attackerIndex];
                            int n11 = canvas.heading[i] - 90;
                            if (n11 < 0) {
                                n11 += 360;
                            }
                            if (canvas.headerFlag == 1) {
                                canvas.playerX[i] = canvas.playerX[canvas.attackerIndex] + canvas.cosTable[n11] * 7;
                                canvas.playerY[i] = canvas.playerY[canvas.attackerIndex] + canvas.sinTable[n11] * 7 - 6;
                            }
                            else {
                                canvas.playerX[i] = canvas.playerX[canvas.attackerIndex] + canvas.cosTable[n11] * 12;
                                canvas.playerY[i] = canvas.playerY[canvas.attackerIndex] + canvas.sinTable[n11] * 12;
                                canvas.checkTackle();
                            }
                            canvas.shootFlag = canvas.playerStamina[canvas.attackerIndex] * 4;
                            canvas.playerStamina[i] = 0;
                        }
                        // ball height follows its vertical speed and bounces with decreasing strength
                        if (canvas.headerFlag == 0 && canvas.kickoffCountdown == 0) {
                            // powerTarget is the ball's height and subState its vertical speed,
                            // which drops by 1 each frame. On landing the height clamps to 0 and
                            // the next hop starts at speed stateTimer, which itself drops by 1.
                            // stateTimer 3 gives hops starting at 3, 2 and 1, then rest.
                            canvas.powerTarget += canvas.subState;
                            if (canvas.powerTarget <= 0) {
                                canvas.powerTarget = 0;
                                canvas.oldState = 0;
                                canvas.subState = canvas.stateTimer;
                                if (canvas.stateTimer > 0) {
                                    canvas.stateTimer--;
                                }
                                break;
                            }
                            canvas.subState--;
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        }catch(Exception e){
        }
    }
}
