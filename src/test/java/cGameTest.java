import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.Test;

/**
 * The start: cMidlet shows cGame's start screen, its choices start what they say, and the keys reach the player.
 */
public class cGameTest
{
    @Before
    public void setUp() throws Exception
    {
        cEmulator.sStart();
    }

    @Test
    public void startsOnTheStartScreen()
    {
        assertSame(cGame.s_oGame, Display.getDisplay(cMidlet.s_oMidlet).getCurrent());
        cEmulator.sTicks(1);
        assertEquals(0, cGame.s_iGameStateCurrent);
        assertNull(cPitch.s_a_oPlayer);
        // one seed per requested stream
        cMath.sRandInitialize(3);
        // The upper bound is never returned.
        assertTrue(cMath.sRand(2, 10) < 10);
    }

    @Test
    public void eachChoiceStartsWhatItSays()
    {
        int iDown = cEmulator.sKeyCode(Canvas.DOWN);
        // the third line: a match at the hardest level, opening with the walk-in
        cEmulator.sKey(iDown, 1);
        cEmulator.sKey(iDown, 1);
        cEmulator.sKey(cEmulator.KEY_FIRE, 1);
        // State 1 is a match; player 5 in state 12 is the walk-in, the same state cMatchTest sees
        // for all 22 players.
        assertEquals(1, cGame.s_iGameStateCurrent);
        assertEquals(0, cGame.s_i16GameModeCurrent);
        assertEquals(2, cPitch.s_iDifficultyCurrent);
        assertEquals(12, cPitch.s_a_oPlayer[5].m_iStateCurrent);

        // the right soft key pauses, and again leaves the match
        cEmulator.sKey(cEmulator.KEY_SOFT_RIGHT, 1);
        assertTrue(cPitch.s_bGamePause);
        cEmulator.sKey(cEmulator.KEY_SOFT_RIGHT, 1);
        assertEquals(0, cGame.s_iGameStateCurrent);
        assertNull(cPitch.s_a_oPlayer);

        // the tutorial, its first lesson
        cEmulator.sKey(iDown, 1);
        cEmulator.sKey(cEmulator.KEY_FIRE, 1);
        assertEquals(16, cGame.s_i16GameModeCurrent);
        assertEquals(1, cPitch.s_iTutorialState);
        cGame.sMatchLeave();

        // the controls, toggled by FIRE and by left or right
        cEmulator.sKey(iDown, 1);
        cEmulator.sKey(cEmulator.KEY_FIRE, 1);
        assertTrue(cPitch.s_bControlsOneTouch);
        cEmulator.sKey(cEmulator.sKeyCode(Canvas.LEFT), 1);
        assertFalse(cPitch.s_bControlsOneTouch);
        // Changing the controls keeps the game on the start screen.
        assertEquals(0, cGame.s_iGameStateCurrent);
    }

    @Test
    public void keysReachTheControlledPlayer()
    {
        // the tutorial's defending scene: the user's player is alone, without the ball
        cGame.sMatchStart(16, 0);
        cEmulator.sTicks(1);
        cPitch.s_iTutorialState = 6;
        cPitch.sTutorialStateSuccess();
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iTutorialState == 7 && cGame.s_iMessageFrame == 0, 120));
        cPlayer oPlayer = cPitch.s_oPlayerControlledCurrent;
        int fX = oPlayer.m_fX;
        int fY = oPlayer.m_fY;
        cEmulator.sKey(cEmulator.sRight(), 6);
        // Six ticks of holding right cover more than 500 units at under 130 speed, which rules out
        // a sprint.
        assertTrue(oPlayer.m_fX > fX + 500);
        assertTrue(oPlayer.m_fV < 130);
        // up on the screen is +y
        cEmulator.sKey(cEmulator.sKeyCode(Canvas.UP), 6);
        assertTrue(oPlayer.m_fY > fY + 400);
        // a double press sprints
        cEmulator.sKey(cEmulator.sKeyCode(Canvas.UP), 1);
        // The two presses are one tick apart.
        cEmulator.sKey(cEmulator.sKeyCode(Canvas.UP), 3);
        assertTrue(oPlayer.m_fV > 140);
    }

    @Test
    public void keyEdgesLastOneTickAndMovementRunsOnBriefly()
    {
        // Pressed and released before any tick runs.
        cGame.s_oGame.keyPressed(cEmulator.KEY_FIRE);
        cGame.s_oGame.keyReleased(cEmulator.KEY_FIRE);
        cEmulator.sTicks(1);
        // pressed and released within a tick: held for this tick, released the next
        assertEquals(0x1000, cGame.sf_a_iKey[0] & 0x1000);
        assertEquals(0x1000, cGame.sf_a_iKey[4] & 0x1000);
        assertEquals(0, cGame.sf_a_iKey[9]);
        // Slot 0 holds the held keys, slot 4 the keys pressed this tick and slot 9 the keys
        // released this tick; each edge lasts one tick.
        cEmulator.sTicks(1);
        assertEquals(0, cGame.sf_a_iKey[0] | cGame.sf_a_iKey[4]);
        assertEquals(0x1000, cGame.sf_a_iKey[9]);
        cEmulator.sTicks(1);
        assertEquals(0, cGame.sf_a_iKey[9]);

        // a second press soon after the first is a double press; key 3 is up and right
        cEmulator.sKey(51, 1);
        cGame.s_oGame.keyPressed(51);
        cEmulator.sTicks(1);
        // Slot 6 marks the double press; slot 1 takes a bit from each of the two direction masks,
        // as a diagonal does.
        assertEquals(0x400, cGame.sf_a_iKey[6]);
        assertTrue((cGame.sf_a_iKey[1] & 0x701) != 0 && (cGame.sf_a_iKey[1] & 0x12408) != 0);
        cGame.s_oGame.keyReleased(51);
        cEmulator.sTicks(1);
        assertEquals(0, cGame.sf_a_iKey[0] & 0x400);
        assertEquals(0x400, cGame.sf_a_iKey[1]);
        // After the release slot 1 keeps only 0x400 and slot 2 stays positive: the movement runs
        // on, and 3 ticks later it has stopped.
        assertTrue(cGame.sf_a_iKey[2] > 0);
        cEmulator.sTicks(3);
        assertEquals(0, cGame.sf_a_iKey[1]);
        // After this gap a press counts as a single press again: slot 4 has it and slot 6 is
        // clear.
        cEmulator.sTicks(8);
        cGame.s_oGame.keyPressed(51);
        cEmulator.sTicks(1);
        cGame.s_oGame.keyReleased(51);
        assertEquals(0x400, cGame.sf_a_iKey[4]);
        assertEquals(0, cGame.sf_a_iKey[6]);
    }

    @Test
    public void hiddenCanvasPausesTheMatchUntilAKey() throws Exception
    {
        cGame.sMatchStart(0, 0);
        cEmulator.sTicks(2);
        cMidlet.s_oMidlet.pauseApp();
        // While the canvas is hidden the frame count must not move; the match stays paused until a
        // key arrives.
        int iFrame = cGame.s_iFrameCount;
        cEmulator.sTicks(5);
        assertTrue(cPitch.s_bGamePause);
        assertEquals(iFrame, cGame.s_iFrameCount);
        cEmulator.sKey(cEmulator.KEY_FIRE, 1);
        assertFalse(cPitch.s_bGamePause);
        assertTrue(cGame.s_iFrameCount > iFrame);
    }
}
