/*
 * Plays whole matches through the emulator's tick and checks each restart the referee runs:
 * kick-off, throw-in, goal kick and corner, free kick and penalty, offside, goal, the keeper's
 * hold, half time and the shoot-out. Each test gets a fresh match from setUp and reaches open play
 * through sPlay. It then forces a situation by moving players, setting the clock or striking the
 * ball with sKick. After that it waits, with bounded tick loops, for the referee state it expects.
 * sStart reseeds the random generator with the same value before every test, so the computer's
 * choices start from one fixed seed.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * The referee and the match flow, seen in matches the game plays: the tick runs the referee, the coach, the players
 * and the ball; kicks go through cBall.sBallKick as the players' scripts make them.
 */
public class cMatchTest
{
    @Before
    public void setUp() throws Exception
    {
        // sStart first leaves any match an earlier test left running, so each match here starts
        // from game state 0.
        cEmulator.sStart();
        cGame.sMatchStart(0, 1);
    }

    /**
     * The walk-in, then the user's kick-off: the ball in play.
     */
    private static void sPlay()
    {
        // Also waits for the message frame to drop back to 0 before any key is pressed; 400 ticks
        // covers the whole walk-in.
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 4 && cGame.s_iMessageFrame == 0, 400));
        // Presses FIRE at most ten times, 8 ticks apart, stopping once the state leaves 4; state 2
        // is what every test treats as the ball in play.
        for (int i = 0; i < 10 && cPitch.s_iRefereeStateCurrent == 4; i++)
        {
            cEmulator.sKey(cEmulator.KEY_FIRE, 1);
            cEmulator.sTicks(8);
        }
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 2, 60));
    }

    /**
     * The player strikes the ball from (fX, fY) as his kick scripts do.
     */
    private static cPlayer sKick(int iPlayer, int fX, int fY, int fVx, int fVy, int fVz)
    {
        cPlayer oPlayer = cPitch.s_a_oPlayer[iPlayer];
        // Stands the kicker 480 behind the ball against the kick's x direction: fX 2000 with fVx
        // 300 gives 1520, fX -12000 with fVx -300 gives -11520; a zero fVx counts as forward.
        oPlayer.m_fX = fX - (fVx >= 0 ? 480 : -480);
        oPlayer.m_fY = fY;
        cBall.sBallPlace(fX, fY, 36, false);
        // Clearing the holder lets the kick go even after a throw-in or keeper test has left the
        // ball in someone's hands.
        cBall.s_oBallDisablePhysics = null;
        oPlayer.m_fKickVx = fVx;
        oPlayer.m_fKickVy = fVy;
        oPlayer.m_fKickVz = fVz;
        cBall.sBallKick(oPlayer, true);
        return oPlayer;
    }

    @Test
    public void teamsWalkOnLineUpAndKickOff()
    {
        // One tick in, the referee is in state 1 and all 22 players are hidden in state 12; by the
        // kick-off wait all are visible, and the user's taker stands in state 4 at x -160.
        cEmulator.sTicks(1);
        assertEquals(1, cPitch.s_iRefereeStateCurrent);
        for (int i = 0; i < 22; i++)
        {
            assertEquals(12, cPitch.s_a_oPlayer[i].m_iStateCurrent);
            assertFalse(cPitch.s_a_oPlayer[i].m_bVisibility);
        }
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 4, 400));
        cEmulator.sTicks(1);
        cPlayer oTaker = cPitch.s_oPlayerControlledCurrent;
        assertEquals(4, oTaker.m_iStateCurrent);
        assertEquals(0, oTaker.m_iTeamNumber);
        assertEquals(-160, oTaker.m_fX);
        for (int i = 0; i < 22; i++)
        {
            assertTrue(cPitch.s_a_oPlayer[i].m_bVisibility);
        }
        sPlay();
        // The player standing over the ball is recorded as its last kicker once play starts.
        assertSame(oTaker, cPitch.s_oPlayerLastKickedBall);

        // after half time the computer kicks off by itself
        cPitch.s_iGameClock = 1169;
        // The clock was set to 1169, so the half ends; the next kick-off goes to team 1, and no
        // key is pressed before it reaches state 2.
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 4, 200));
        cEmulator.sTicks(1);
        assertEquals(1, cPitch.s_iTeamAdvantageNumber);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 2, 150));
        assertEquals(1, cPitch.s_oPlayerLastKickedBall.m_iTeamNumber);
    }

    @Test
    public void ballOverTheTouchlineGivesTheOtherTeamAThrowIn()
    {
        sPlay();
        // Player 6 sends the ball straight along +y from y 8000 over the touchline; a player of
        // team 1 ends up holding it, with status flag 1.
        sKick(6, 2000, 8000, 0, 300, 0);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 9 && cBall.s_oBallDisablePhysics != null, 80));
        cPlayer oThrower = cBall.s_oBallDisablePhysics;
        assertEquals(1, oThrower.m_iTeamNumber);
        assertEquals(1, cPitch.s_iRefereeStatusFlag);
        // the ball above the thrower's head
        cEmulator.sTicks(1);
        // The held ball sits at height 512 and within 384 of the thrower on the ground plane.
        assertEquals(512, cBall.s_fBallZ);
        assertTrue(cMath.sNormFast(cBall.s_fBallX - oThrower.m_fX, cBall.s_fBallY - oThrower.m_fY) < 384);
        // the computer throws it in
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 2, 150));
        assertNull(cBall.s_oBallDisablePhysics);
        // The ball went out at +y, so a negative y speed after release means the throw comes back
        // onto the pitch.
        assertTrue(cBall.s_fBallVy < 0);
    }

    @Test
    public void ballOverAGoalLineGivesAGoalKickOrACorner()
    {
        sPlay();
        // last touched by the attackers: a goal kick for the defenders' keeper
        sKick(15, -12000, 3000, -300, 0, 0);
        // Player 15 plays the ball out past x -12000; the keeper at index 0 takes the goal kick in
        // state 9, with the ball placed at x -12288.
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 5, 80));
        cEmulator.sTicks(1);
        assertEquals(9, cPitch.s_a_oPlayer[0].m_iStateCurrent);
        assertEquals(0x50, cPitch.s_iRefereeStatusFlag);
        assertEquals(-12288, cBall.s_fBallX);

        // last touched by a defender: a corner for the attackers
        sKick(3, -12000, -3000, -300, 0, 0);
        // The same ball from player 3 gives a corner instead: flag 0x10, ball at (-13376, -8640),
        // on the negative-y side where it crossed at y -3000.
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 6, 80));
        cEmulator.sTicks(1);
        assertEquals(0x10, cPitch.s_iRefereeStatusFlag);
        assertEquals(-13376, cBall.s_fBallX);
        assertEquals(-8640, cBall.s_fBallY);
        int iTakers = 0;
        // Indices 12 to 21 leave out index 11, the keeper; exactly one of them must be the taker
        // in state 20.
        for (int i = 12; i < 22; i++)
        {
            iTakers += cPitch.s_a_oPlayer[i].m_iStateCurrent == 20 ? 1 : 0;
        }
        assertEquals(1, iTakers);
    }

    @Test
    public void foulGivesAFreeKickOrInTheBoxAPenalty()
    {
        sPlay();
        // Player 15's foul at (-5000, 2000) gives the user a free kick at the foul's x, taken in
        // state 8.
        cPitch.sRefereeFaultNotify(cPitch.s_a_oPlayer[15], -5000, 2000, 2);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 10, 60));
        cEmulator.sTicks(1);
        assertEquals(8, cPitch.s_oPlayerControlledCurrent.m_iStateCurrent);
        assertEquals(-5000, cBall.s_fBallX);

        // the user takes it, then the opponents foul in their own box
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateAllPurposeStep == 3, 80));
        // FIRE is pressed only after the referee's step counter reaches 3.
        cEmulator.sKey(cEmulator.KEY_FIRE, 1);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 2, 60));
        // A foul by player 13 at x 11000 becomes a penalty (state 14): the ball goes to x 10624,
        // the user's taker is in state 7 and keeper 11 is in state 36.
        cPitch.sRefereeFaultNotify(cPitch.s_a_oPlayer[13], 11000, 800, 0);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 14, 60));
        cEmulator.sTicks(1);
        assertEquals(10624, cBall.s_fBallX);
        assertEquals(7, cPitch.s_oPlayerControlledCurrent.m_iStateCurrent);
        assertEquals(36, cPitch.s_a_oPlayer[11].m_iStateCurrent);
        // Starts at 1 to skip the user's keeper; everyone else must be the taker, in state 36, or
        // back behind x 9216.
        for (int i = 1; i < 22; i++)
        {
            cPlayer oPlayer = cPitch.s_a_oPlayer[i];
            assertTrue(oPlayer == cPitch.s_oPlayerControlledCurrent || oPlayer.m_iStateCurrent == 36 || oPlayer.m_fX < 9216);
        }
    }

    @Test
    public void passToAPlayerInAnOffsidePositionIsOffside()
    {
        sPlay();
        for (int i = 12; i < 22; i++)
        {
            // Lines players 12 to 21 from x 2560 down to -2048 in steps of 512, alternately at y
            // 6400 and -6400; forward 10 at x 8000 is past all of them, so one tick sets bit 0 of
            // his offside flag.
            cPitch.s_a_oPlayer[i].m_fX = 2560 - 512 * (i - 12);
            cPitch.s_a_oPlayer[i].m_fY = (i & 1) == 0 ? 6400 : -6400;
        }
        cPlayer oForward = cPitch.s_a_oPlayer[10];
        oForward.m_fX = 8000;
        oForward.m_fY = 0;
        cBall.sBallPlace(3800, 0, 36, false);
        cEmulator.sTicks(1);
        assertEquals(1, oForward.m_iOffsideFlag & 1);
        // Player 8's forward pass goes to the offside forward: the referee stops play in state 3
        // with "Offside", then gives team 1 the free kick.
        sKick(8, 3800, 0, 300, 0, 0);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 3, 60));
        assertEquals("Offside", cPitch.s_sMessage);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 10, 40));
        assertEquals(1, cPitch.s_iTeamAdvantageNumber);
    }

    @Test
    public void goalIsCelebratedCountedAndTheOtherTeamKicksOff()
    {
        sPlay();
        // Moves keeper 11 to y 6400, off the shot's line: y 0 from x 11000, with a small lift of
        // vz 20.
        cPitch.s_a_oPlayer[11].m_fY = 6400;
        cPlayer oScorer = sKick(9, 11000, 0, 400, 0, 20);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 11, 40));
        cEmulator.sTicks(1);
        // The scorer becomes the focus of the celebration, score slot 0 counts 1 and all 22
        // players celebrate in state 37; team 1 then kicks off.
        assertSame(oScorer, cPlayer.s_oCelebrationFocusPlayer);
        assertEquals(1, cPitch.sf_a_iGameScore[0]);
        assertEquals(0, cPitch.sf_a_iGameScore[1]);
        assertEquals("GOAL!", cPitch.s_sMessage);
        for (int i = 0; i < 22; i++)
        {
            assertEquals(37, cPitch.s_a_oPlayer[i].m_iStateCurrent);
        }
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 4, 120));
        assertEquals(1, cPitch.s_iTeamAdvantageNumber);
    }

    @Test
    public void keeperHoldingTheBallPutsItBackIntoPlay()
    {
        sPlay();
        cPlayer oKeeper = cPitch.s_a_oPlayer[11];
        // Keeper 11 waits at (12400, 0) in the path of the shot from (10000, 100), so the ball's
        // holder becomes him, and referee state 8 follows.
        oKeeper.m_fX = 12400;
        oKeeper.m_fY = 0;
        sKick(9, 10000, 100, 250, 0, 0);
        assertTrue(cEmulator.sTicksUntil(() -> cBall.s_oBallDisablePhysics == oKeeper, 60));
        // in his hands
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 8, 40));
        assertTrue(cMath.sNormFast(cBall.s_fBallX - oKeeper.m_fX, cBall.s_fBallY - oKeeper.m_fY) < 512);
        // Up to 200 ticks for him to release it; two ticks after release the ball moves toward
        // negative x, back up the pitch.
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 2 && cBall.s_oBallDisablePhysics == null, 200));
        cEmulator.sTicks(2);
        assertTrue(cBall.s_fBallVx < 0);
    }

    @Test
    public void halfTimeChangesEndsRestoresStaminaAndRestarts()
    {
        sPlay();
        // Lowers every player's stamina to 20000 so the half-time restore shows up as a rise above
        // it.
        for (int i = 0; i < 22; i++)
        {
            cPitch.s_a_oPlayer[i].m_fPlayerCharaStamina = 20000;
        }
        cPitch.s_iGameClock = 1169;
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 12, 40));
        assertEquals("Half time", cPitch.s_sMessage);
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 4, 80));
        // After half time the ends are swapped, the left-key flag is 0x12408, the period is 1 and
        // the clock is back at 0.
        assertTrue(cPitch.s_bGameTeamSwapped);
        assertEquals(0x12408, cPlayer.s_iKeyFlagLeft);
        assertEquals(1, cPitch.s_iGamePeriod);
        assertEquals(0, cPitch.s_iGameClock);
        for (int i = 0; i < 22; i++)
        {
            assertTrue(cPitch.s_a_oPlayer[i].m_fPlayerCharaStamina > 20000);
        }
    }

    @Test
    public void drawAtFullTimeGoesToAShootOutThenTheWinnersCelebrate()
    {
        sPlay();
        // Running out the second period's clock at 0-0 leads to state 15, with the period set to
        // 4.
        cPitch.s_iGamePeriod = 1;
        cPitch.s_iGameClock = 1169;
        assertTrue(cEmulator.sTicksUntil(() -> cPitch.s_iRefereeStateCurrent == 15, 100));
        assertEquals(4, cPitch.s_iGamePeriod);
        int iUserKicks = 0;
        int iUserSaves = 0;
        // Drives the shoot-out for at most 4000 ticks: whenever the user's player waits in state 7
        // with no message, KEY_SHOOT is held 3 ticks to charge the kick, then released.
        for (int i = 0; i < 4000 && cPitch.s_iRefereeStateCurrent == 15; i++)
        {
            cPlayer oUser = cPitch.s_oPlayerControlledCurrent;
            if (oUser != null && oUser.m_iStateCurrent == 7 && cGame.s_iMessageFrame == 0)
            {
                // the user's penalty: charge the shot on 0 and let go
                iUserKicks++;
                cEmulator.sKey(cEmulator.KEY_SHOOT, 3);
            }
            // Counts ticks, not saves: each tick that keeper 0 spends in state 11 with no last
            // kicker adds one.
            iUserSaves += cPitch.s_a_oPlayer[0].m_iStateCurrent == 11 && cPitch.s_oPlayerLastKickedBall == null ? 1 : 0;
            cEmulator.sTicks(1);
        }
        assertEquals(16, cPitch.s_iRefereeStateCurrent);
        cEmulator.sTicks(1);
        // Once state 16 is reached, the winner's score must be higher, his team's player 5 must
        // celebrate and the game must return to state 0.
        assertTrue(iUserKicks >= 5);
        assertTrue(iUserSaves > 0);
        int iWinner = cPitch.s_iGameCelebrationStatus;
        assertTrue(cPitch.sf_a_iShootOutScore[iWinner] > cPitch.sf_a_iShootOutScore[1 - iWinner]);
        cEmulator.sTicks(1);
        assertEquals(37, cPitch.s_a_oPlayer[iWinner * 11 + 5].m_iStateCurrent);
        assertTrue(cEmulator.sTicksUntil(() -> cGame.s_iGameStateCurrent == 0, 200));
    }
}
