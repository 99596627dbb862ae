/*
 * Runs a real match through the emulator and checks the rendered screen pixels: players show their
 * kit colours, the ball is white, and the pitch and a line are drawn. It also checks that players
 * stay on screen during the walk-in and that the camera centres on a placed ball. setUp waits
 * until the referee reaches state 4 and the message frame is back to 0 before any test reads the
 * screen.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * The match as the screen shows it: the pitch, the players in their kit colours, the ball, and a camera on the ball.
 */
public class cDisplayTest
{
    @Before
    public void setUp() throws Exception
    {
        cEmulator.sStart();
        cGame.sMatchStart(0, 0);
        // The test fails if that point is not reached within 400 ticks.
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 4 && cGame.s_iMessageFrame == 0, 400));
    }

    /**
     * Whether a pixel of the colour (to the screen's colour depth) lies in the box around (iX, iY).
     */
    private static boolean sColourNear(int[] a_iScreen, int iColour, int iX, int iY, int iLeft, int iTop, int iRight, int iBottom)
    {
        int iWidth = cGame.s_oGame.getWidth();
        // The box is clipped to the screen. Pixels are stored row by row, and a match needs each
        // of the three colour channels within 7 of the target.
        for (int y = Math.max(0, iY + iTop); y <= Math.min(cGame.s_oGame.getHeight() - 1, iY + iBottom); y++)
        {
            for (int x = Math.max(0, iX + iLeft); x <= Math.min(iWidth - 1, iX + iRight); x++)
            {
                int iPixel = a_iScreen[y * iWidth + x];
                if (Math.abs((iPixel >> 16) - (iColour >> 16)) < 8 && Math.abs((iPixel >> 8 & 0xff) - (iColour >> 8 & 0xff)) < 8
                        && Math.abs((iPixel & 0xff) - (iColour & 0xff)) < 8)
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void matchShowsThePitchThePlayersInTheirColoursAndTheBall()
    {
        int[] a_iScreen = cEmulator.sScreen();
        int[] a_iKit = {0xd02020, 0x2848e8};
        int iShown = 0;
        for (int i = 0; i < 22; i++)
        {
            cPlayer oPlayer = cPitch.s_a_oPlayer[i];
            assertTrue(oPlayer.m_bVisibility);
            cPitch.sDisplayConvertPitchToScreen(oPlayer.m_fX, oPlayer.m_fY, 0, cPitch.s_bGameTeamSwapped);
            int iX = cPitch.s_iScreenConvertedX;
            int iY = cPitch.s_iScreenConvertedY;
            // Players near the left or right edge, or in the top 30 rows, are skipped. The box
            // checked spans 6 either side and 4 to 22 above each player's feet point.
            if (iX > 8 && iX < cGame.s_oGame.getWidth() - 8 && iY > 30 && iY < cGame.s_oGame.getHeight())
            {
                // Players with an odd m_iType are checked against one fixed colour, whatever their
                // team.
                int iKit = (oPlayer.m_iType & 1) != 0 ? 0x20c8c8 : a_iKit[oPlayer.m_iTeamNumber];
                assertTrue(sColourNear(a_iScreen, iKit, iX, iY, -6, -22, 6, -4));
                iShown++;
            }
        }
        assertTrue(iShown >= 3);
        // the pitch and its lines, and the ball (held by the kick-off taker or at his feet)
        cPitch.sDisplayConvertPitchToScreen(cBall.s_fBallX, cBall.s_fBallY, cBall.s_fBallZ, cPitch.s_bGameTeamSwapped);
        assertTrue(sColourNear(a_iScreen, 0xffffff, cPitch.s_iScreenConvertedX, cPitch.s_iScreenConvertedY, -3, -3, 3, 3));
        // Pitch green must appear in the screen area from (0, 20) to (175, 219).
        assertTrue(sColourNear(a_iScreen, 0x2a8c2a, 0, 0, 0, 20, 175, 219));
        cPitch.sDisplayConvertPitchToScreen(0, 2000, 0, cPitch.s_bGameTeamSwapped);
        assertTrue(sColourNear(a_iScreen, 0xffffff, cPitch.s_iScreenConvertedX, cPitch.s_iScreenConvertedY, -1, -1, 1, 1));
    }

    @Test
    public void walkInIsOnScreen() throws Exception
    {
        // The match restarts because setUp has already run past the walk-in. A tick counts once if
        // any visible player is on screen, and more than 90% of the walk-in ticks must count.
        cEmulator.sStart();
        cGame.sMatchStart(0, 0);
        int iTicks = 0;
        int iShown = 0;
        while (cPitch.s_iRefereeStateCurrent == 1)
        {
            cEmulator.sTicks(1);
            iTicks++;
            for (int i = 0; i < 22; i++)
            {
                cPlayer oPlayer = cPitch.s_a_oPlayer[i];
                cPitch.sDisplayConvertPitchToScreen(oPlayer.m_fX, oPlayer.m_fY, 0, cPitch.s_bGameTeamSwapped);
                if (oPlayer.m_bVisibility && cPitch.s_iScreenConvertedX >= 0 && cPitch.s_iScreenConvertedX < cGame.s_oGame.getWidth()
                        && cPitch.s_iScreenConvertedY >= 0 && cPitch.s_iScreenConvertedY < cGame.s_oGame.getHeight())
                {
                    iShown++;
                    break;
                }
            }
        }
        assertTrue(iShown > iTicks * 9 / 10);
    }

    @Test
    public void cameraFollowsTheBall()
    {
        cBall.sBallPlace(7000, -4000, 36, true);
        // After 12 ticks the camera must bring the ball to within 12 pixels of the screen centre
        // on both axes.
        cEmulator.sTicks(12);
        cPitch.sDisplayConvertPitchToScreen(cBall.s_fBallX, cBall.s_fBallY, 0, cPitch.s_bGameTeamSwapped);
        assertTrue(Math.abs(cPitch.s_iScreenConvertedX - cGame.s_oGame.getWidth() / 2) < 12);
        assertTrue(Math.abs(cPitch.s_iScreenConvertedY - cGame.s_oGame.getHeight() / 2) < 12);
    }
}
