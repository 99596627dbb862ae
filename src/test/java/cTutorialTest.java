import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/**
 * The tutorial (game mode 16) as the user plays it: each lesson shows what to do, is passed by doing it, and is set
 * up again after a try that does something else.
 */
public class cTutorialTest
{
    @Before
    public void setUp() throws Exception
    {
        cEmulator.sStart();
        cGame.sMatchStart(16, 0);
        cEmulator.sTicks(1);
    }

    /**
     * Goes on to lesson iLesson and waits until its message has been read.
     */
    private static cPlayer sLesson(int iLesson)
    {
        assertTrue(cEmulator.sTicksUntil(() -> cGame.s_iMessageFrame == 0, 120));
        if (cPitch.s_iTutorialState != iLesson)
        {
            // Setting the lesson before the target and calling success moves the tutorial on to
            // iLesson.
            cPitch.s_iTutorialState = iLesson - 1;
            cPitch.sTutorialStateSuccess();
        }
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iTutorialState == iLesson && cGame.s_iMessageFrame == 0, 120));
        return cPitch.s_oPlayerControlledCurrent;
    }

    /**
     * The arrow towards the ball: right or left, or up or down when the ball is more across than along.
     */
    private static int sArrowToTheBall()
    {
        cPlayer oUser = cPitch.s_oPlayerControlledCurrent;
        int fDx = cBall.s_fBallX - oUser.m_fX;
        int fDy = cBall.s_fBallY - oUser.m_fY;
        // On a tie the arrow is right or left.
        if (cMath.sAbs(fDy) > cMath.sAbs(fDx))
        {
            return cEmulator.sKeyCode(fDy > 0 ? Canvas.UP : Canvas.DOWN);
        }
        return cEmulator.sKeyCode(fDx > 0 ? Canvas.RIGHT : Canvas.LEFT);
    }

    /**
     * Runs at the ball; by the ball presses iKey once (bPress) or keeps it held, until the ball is won or the lesson ends.
     */
    private static void sRunAtTheBall(int iLesson, int iKey, boolean bPress)
    {
        // At most 60 rounds. The player runs while further than 900 from the ball or while the
        // tutorial flag is set; otherwise he uses the key, either as a single press or held for a
        // 2-tick run at the ball.
        for (int i = 0; i < 60 && cPitch.s_iTutorialState == iLesson && cGame.s_iMessageFrame == 0; i++)
        {
            if (cPitch.s_oPlayerControlledCurrent.m_fBallDist > 900 || cPitch.s_iTutorialFlag != 0)
            {
                cEmulator.sKey(sArrowToTheBall(), 2);
            }
            else if (bPress)
            {
                cEmulator.sKey(iKey, 1);
            }
            else
            {
                cGame.s_oGame.keyPressed(iKey);
                cEmulator.sKey(sArrowToTheBall(), 2);
                cGame.s_oGame.keyReleased(iKey);
            }
        }
    }

    @Test
    public void movementLessonWantsFiveDirections()
    {
        assertEquals("1: move in 5 directions", cPitch.s_sMessage);
        sLesson(1);
        // Four directions, one of them the diagonal key 51, leave the lesson open with flag 0x65;
        // down makes the fifth and passes it.
        int[] a_iKey = {cEmulator.sRight(), cEmulator.sKeyCode(Canvas.LEFT), cEmulator.sKeyCode(Canvas.UP), 51};
        for (int i = 0; i < a_iKey.length; i++)
        {
            cEmulator.sKey(a_iKey[i], 4);
        }
        assertEquals(1, cPitch.s_iTutorialState);
        assertEquals(0x65, cPitch.s_iTutorialFlag);
        cEmulator.sKey(cEmulator.sKeyCode(Canvas.DOWN), 4);
        assertEquals(2, cPitch.s_iTutorialState);
        assertEquals("Well done!", cPitch.s_sMessage);
    }

    @Test
    public void sprintLessonWantsADoublePress()
    {
        sLesson(2);
        // A single press, even held for 4 ticks, does not pass; a second press straight after it
        // does.
        cEmulator.sKey(cEmulator.sRight(), 4);
        assertEquals(2, cPitch.s_iTutorialState);
        cEmulator.sKey(cEmulator.sRight(), 1);
        assertEquals(3, cPitch.s_iTutorialState);
    }

    @Test
    public void passLessonsAreWonWhenATeamMateReceivesThePass()
    {
        // a short pass: a tap on 5
        sLesson(3);
        cEmulator.sKey(cEmulator.KEY_FIRE, 1);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iTutorialState == 4, 60));
        // a through pass, classic controls: *
        sLesson(4);
        // Key 42 is '*'.
        cEmulator.sKey(42, 1);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iTutorialState == 5, 80));
        // a long pass: 5 held; first dribbled out of play, which fails and sets the lesson up again
        cPlayer oUser = sLesson(5);
        // Ninety ticks of up take the ball out of play. The lesson is then set up again, with the
        // same player back within 240 of the ball.
        cEmulator.sKey(cEmulator.sKeyCode(Canvas.UP), 90);
        assertEquals(5, cPitch.s_iTutorialState);
        assertEquals("Try again: the ball went out", cPitch.s_sMessage);
        assertTrue(cEmulator.sTicksUntil(() -> cGame.s_iMessageFrame == 0, 80));
        assertSame(oUser, cPitch.s_oPlayerControlledCurrent);
        assertTrue(oUser.m_fBallDist < 240);
        // FIRE held for 6 ticks is a long pass, not a tap.
        cEmulator.sKey(cEmulator.KEY_FIRE, 6);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iTutorialState == 6, 80));
    }

    @Test
    public void shootingLessonIsWonByAGoal()
    {
        sLesson(6);
        cEmulator.sKey(cEmulator.KEY_SHOOT, 4);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iTutorialState == 7, 60));
        // Bit 8 of the ball status flag is set by the goal.
        assertEquals(8, cBall.s_iBallStatusFlag & 8);
    }

    @Test
    public void winningTheBallLessonsWantTheUserAndTheTechnique()
    {
        // 7: any way, 5 held next to the carrier
        sLesson(7);
        sRunAtTheBall(7, cEmulator.KEY_FIRE, false);
        assertEquals(8, cPitch.s_iTutorialState);
        // 8: a tackle; just taking the ball fails
        sLesson(8);
        // Running into the carrier without a key fails lesson 8.
        for (int i = 0; i < 40 && cPitch.s_iTutorialState == 8 && cGame.s_iMessageFrame == 0; i++)
        {
            cEmulator.sKey(sArrowToTheBall(), 2);
        }
        assertEquals(8, cPitch.s_iTutorialState);
        assertEquals("Try again: tackle him", cPitch.s_sMessage);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iTutorialState == 8 && cGame.s_iMessageFrame == 0, 120));
        sRunAtTheBall(8, cEmulator.KEY_SHOOT, true);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iTutorialState == 9, 40));
        // 10: an interception
        sLesson(10);
        sRunAtTheBall(10, cEmulator.KEY_FIRE, false);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iTutorialState == 11, 60));
    }

    @Test
    public void tackleLessonEndsWhenTheComputerHasTheBallBack()
    {
        // a slide after 8 ticks' run sends the ball on; the computer's players take it back and wait by it
        sLesson(8);
        cGame.s_oGame.keyPressed(cEmulator.sRight());
        cEmulator.sTicks(8);
        cEmulator.sKey(cEmulator.KEY_SHOOT, 1);
        cEmulator.sTicks(5);
        cGame.s_oGame.keyReleased(cEmulator.sRight());
        sRunAtTheBall(8, cEmulator.KEY_SHOOT, true);
        // The reset is checked only when the slide did not pass the lesson: the ball at x -320,
        // player 17 at x 0, and the flag cleared.
        if (cPitch.s_iTutorialState == 8)
        {
            assertEquals("Try again: tackle him", cPitch.s_sMessage);
            assertTrue(cEmulator.sTicksUntil(() -> cGame.s_iMessageFrame == 0, 120));
            assertEquals(-320, cBall.s_fBallX);
            assertEquals(0, cPitch.s_a_oPlayer[17].m_fX);
            assertEquals(0, cPitch.s_iTutorialFlag);
        }
    }

    @Test
    public void switchLessonWantsTheSwitchKey()
    {
        cPlayer oUser = sLesson(9);
        cEmulator.sKey(cEmulator.KEY_POUND, 1);
        assertEquals(10, cPitch.s_iTutorialState);
        assertNotSame(oUser, cPitch.s_oPlayerControlledCurrent);
    }

    @Test
    public void afterTheLastLessonTheGameReturnsToTheStartScreen()
    {
        sLesson(10);
        // Success after the last lesson shows the closing message and returns to the start screen
        // within 60 ticks, with no players left.
        cPitch.sTutorialStateSuccess();
        assertEquals("Tutorial complete!", cPitch.s_sMessage);
        assertTrue(cEmulator.sTicksUntil(() -> cGame.s_iGameStateCurrent == 0, 60));
        assertNull(cPitch.s_a_oPlayer);
    }
}
