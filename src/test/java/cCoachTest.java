/*
 * Builds a 22-player scene by hand and runs it through the coach, so each test can place the ball
 * and a few players and then read the coach's outputs. Those outputs are the best player per team,
 * the pass, centre and support partners, grid marks, sorted lists, action-player order, control
 * changes and difficulty rows. sTick repeats the match tick's order: frame count, kick input,
 * coach update, player avoidance, then every player's mUpdate. All of this lives in static fields
 * of cGame, cPitch, cBall and cPlayer that outlast a test, so setUp resets each one that a test
 * reads before building the teams.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

/**
 * The coach AI and difficulty as the match tick runs them: coach update, then the players, in scenes set up by hand
 * with a still ball (its predicted position is its position) and one-step sprites, so that only the coach's choices
 * decide what the players do.
 */
public class cCoachTest
{
    /**
     * Indexed by i % 11, so both teams get the same eleven values for m_iType; the action-player
     * test relies on player 5 holding 8.
     */
    private static final int[] sf_a_iType = {1, 2, 4, 4, 2, 8, 16, 16, 32, 64, 128};

    @Before
    public void setUp() throws Exception
    {
        // Fixes the random state at the start of every test, so the coach's random choices come
        // out the same on each run.
        cMath.sRandInitialize(2);
        cPlayer.sPlayerUnload();
        // every script is 8 still steps, every animation one step
        Field oScripts = cPlayer.class.getDeclaredField("s_a_fScriptStep");
        oScripts.setAccessible(true);
        oScripts.set(null, new short[40][8][2]);
        // Only the odd slots are set to 1, which makes every even/odd pair in the 124 entries read
        // (0, 1).
        short[] a_i16Anim = new short[124];
        for (int i = 1; i < 124; i += 2)
        {
            a_i16Anim[i] = 1;
        }
        // the frame count only rises, and leaves any earlier action well behind
        cGame.s_iFrameCount += 100;
        // Team 0 is the controlled side and team 1 the adversary; clearing key slot 4 means no key
        // is held when the tick starts.
        cGame.s_iGameTeamControlledNumber = 0;
        cGame.s_iGameTeamAdversaryNumber = 1;
        cGame.sf_a_iKey[4] = 0;
        // A fresh array, so no player object or state survives from a previous test.
        cPitch.s_a_oPlayer = new cPlayer[22];
        for (int i = 0; i < 22; i++)
        {
            cPlayer oPlayer = new cPlayer(i);
            // For i = 0..10 this gives team 0, team index 0 and m_iIndex 0..10; for i = 11..21 it
            // gives team 1, team index 11 and m_iIndex 0..10 again.
            oPlayer.m_iTeamNumber = i / 11;
            oPlayer.m_iTeamIndex = i < 11 ? 0 : 11;
            oPlayer.m_iIndex = i % 11;
            oPlayer.m_iType = sf_a_iType[i % 11];
            oPlayer.m_oSprite = new cSprite(i % 11 == 0 ? 9 : 8, new byte[256], a_i16Anim);
            cPitch.s_a_oPlayer[i] = oPlayer;
            // out of the way: keepers in goal, the others along the touchlines
            int iSide = i < 11 ? -1 : 1;
            // Example: player 3 goes to (-1800, 8000) facing 0 in state 17, and player 14 to
            // (1800, -8000) facing 128. Keeper 0 goes to (-12800, 0) and keeper 11 to (12800, 0),
            // both in state 32.
            sPut(i, i % 11 == 0 ? iSide * 12800 : iSide * 600 * (i % 11), i % 11 == 0 ? 0 : -iSide * 8000, i < 11 ? 0 : 128,
                    i % 11 == 0 ? 32 : 17);
        }
        cPlayer.s_a_i8FormationPosition = new byte[44];
        // Steering speed, pass distances and ground friction are set here so that reach and pass
        // computations do not depend on values left behind by another test.
        cPlayer.sSteeringVelocitySetMax(192);
        cPlayer.s_fPhysicsDistMaxPassOnGroundWithoutBounce = 5900;
        cPlayer.s_fPhysicsDistMaxPassOnGroundWithBounces = 10100;
        cPlayer.s_fPhysicsComputePassOnTheGround1 = 40545;
        cPlayer.s_fPhysicsComputePassOnTheGround2 = 96;
        cPitch.s_fPhysicsFrictionGround = 8;
        // nothing left from a match played before: no message, no tutorial, no dead ball, no set-piece lines
        cGame.s_iMessageFrame = 0;
        cGame.s_i16GameModeCurrent = 0;
        cPitch.s_iGamePeriod = 0;
        cPitch.s_bGameTeamSwapped = false;
        cPitch.s_iRefereeStatusFlag = 0;
        cBall.s_iBallStatusFlag = 0;
        cPlayer.sSteeringBehaviorTeamRespectSet(0x40, 0);
        cPlayer.sSteeringBehaviorTeamRespectSet(0x40, 1);
        cPitch.s_bControlsOneTouch = false;
        cPitch.s_oPlayerControlledCurrent = null;
        cPitch.s_oPlayerLastTouchedBall = null;
        cPitch.s_oPlayerLastKickedBall = null;
        cPitch.s_bPlayerChangeManual = false;
        cPitch.s_iRefereeStateCurrent = 2;
        cPitch.s_iTeamAdvantageNumber = 1;
        // Each team's offside line sits deep in the other half, so ordinary placements stay
        // onside; the support-slot test moves team 0's line back to -8000.
        cPitch.sf_a_fRefereeTeamOffsideX[0] = 9000;
        cPitch.sf_a_fRefereeTeamOffsideX[1] = -9000;
        sBall(0, 0);
        // Difficulty must be set up before sCoachInit, which runs last so it sees the final
        // settings.
        cPitch.s_iDifficultyCurrent = 1;
        cPitch.sDifficultyInit();
        cPitch.sCoachInit();
    }

    /**
     * Actual, look-ahead and formation positions are set to the same point, so a player starts
     * exactly where his formation puts him. The player is returned so callers can chain changes
     * such as m_iCapabilityFlags or m_bCannotPlay.
     */
    private static cPlayer sPut(int i, int fX, int fY, int iAngle, int iState)
    {
        cPlayer oPlayer = cPitch.s_a_oPlayer[i];
        oPlayer.m_fX = oPlayer.m_fAheadX = oPlayer.m_fFormationScaledX = fX;
        oPlayer.m_fY = oPlayer.m_fAheadY = oPlayer.m_fFormationScaledY = fY;
        oPlayer.m_iBodyAngle = iAngle;
        oPlayer.m_iStateNext = iState;
        return oPlayer;
    }

    private static void sBall(int fX, int fY)
    {
        // The predicted position equals the real one and all speeds are zero, so the coach reads
        // the ball where it lies; clearing s_oBallDisablePhysics leaves it held by nobody.
        cBall.s_fBallX = cBall.s_fBallPredictedX = fX;
        cBall.s_fBallY = cBall.s_fBallPredictedY = fY;
        cBall.s_fBallZ = cBall.s_fBallPredictedZ = 36;
        cBall.s_fBallVx = cBall.s_fBallVy = cBall.s_fBallVz = 0;
        cBall.s_oBallDisablePhysics = null;
    }

    private static void sTick(int iCount)
    {
        while (iCount-- > 0)
        {
            // The frame count is raised first, so anything timed by frames sees each tick pass.
            cGame.s_iFrameCount++;
            cPlayer.sCapabilitiesInputUpdateKick();
            cPitch.sCoachUpdate();
            cPlayer.sSteeringAvoidPlayers();
            for (int i = 0; i < 22; i++)
            {
                cPitch.s_a_oPlayer[i].mUpdate();
            }
        }
    }

    private static int sDist(cPlayer oPlayer, int fX, int fY)
    {
        return cMath.sNorm(oPlayer.m_fX - fX, oPlayer.m_fY - fY);
    }

    private static cPlayer sP(int i)
    {
        return cPitch.s_a_oPlayer[i];
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void computerPlayerGoesForTheLooseBall()
    {
        // The player starts 1500 from the ball, so reaching within 300 in 12 more ticks means he
        // ran straight at it.
        sBall(3000, -2000);
        sPut(16, 4500, -2000, 128, 17);
        sTick(1);
        assertSame(sP(16), cPitch.s_a_oCoachTeamBrainBestPlayer[1]);
        sTick(12);
        assertTrue(sDist(sP(16), 3000, -2000) < 300);
    }

    @Test
    public void computerCarrierPassesToTheFreePartner()
    {
        // Team 1 attacks -x, so the ball 150 on the -x side is in front of the carrier, who is in
        // state 13 both now and next.
        cPlayer oCarrier = sPut(16, -2000, 0, 128, 13);
        oCarrier.m_iStateCurrent = 13;
        sBall(-2150, 0);
        cPitch.s_oPlayerLastTouchedBall = oCarrier;
        sPut(19, -5000, 1500, 128, 16);
        sPut(20, -5000, -1500, 128, 16);
        // Team 0's player 4 stands on the line from the carrier to player 20, which leaves player
        // 19 at y = +1500 as the free one, hence a kick with vx < 0 and vy > 0.
        sPut(4, -3500, -750, 0, 17);
        sTick(1);
        assertSame(sP(19), cPitch.s_a_oCoachBestPartner[1]);
        assertEquals(38, oCarrier.m_iStateNext);
        assertTrue(oCarrier.m_fKickVx < 0 && oCarrier.m_fKickVy > 0);
    }

    @Test
    public void computerCarrierShootsInFrontOfGoal()
    {
        // 2740 is the distance from x = -10700 to the goal line at -13440. With the carrier at y =
        // 0, |vy| / |vx| × 2740 is where the shot crosses that line, and it must be within 1200.
        cPlayer oCarrier = sPut(16, -10700, 0, 128, 13);
        oCarrier.m_iStateCurrent = 13;
        oCarrier.m_a_i8PlayerChara[0] = 15;
        sBall(-10850, 0);
        cPitch.s_oPlayerLastTouchedBall = oCarrier;
        sTick(1);
        assertEquals(38, oCarrier.m_iStateNext);
        // towards the goal mouth: |y| at the goal line within 1200
        assertTrue(oCarrier.m_fKickVx < 0 && cMath.sAbs(oCarrier.m_fKickVy) * 2740 <= 1200 * -oCarrier.m_fKickVx);
    }

    @Test
    public void humanTeamMatesSupportTheCarrier()
    {
        // Team 0 is given the advantage here, where setUp gave it to team 1.
        cPitch.s_iTeamAdvantageNumber = 0;
        cPlayer oCarrier = sPut(5, 0, 0, 0, 0);
        cPitch.s_oPlayerControlledCurrent = oCarrier;
        sBall(150, 0);
        for (int i = 6; i < 11; i++)
        {
            // For i = 6..10, x runs from -3300 to -4500 in steps of 300, and y alternates between
            // -1500 (even i) and +1500 (odd i), so they all stand behind the carrier.
            sPut(i, -1500 - 300 * i, 3000 * (i & 1) - 1500, 0, 16);
        }
        sTick(1);
        cPlayer oSupport = cPitch.s_a_oCoachActiveSupportBestPartner[0];
        // The support cell is turned into a pitch point so the test can measure how far the
        // support player has closed on it.
        cPitch.sCoachConvertGridToPitch(cPitch.s_a_iCoachActiveSupportBestCell[0]);
        int fX = cPitch.s_fCoachCellConvertedX;
        int fY = cPitch.s_fCoachCellConvertedY;
        int fDist = sDist(oSupport, fX, fY);
        sTick(8);
        assertSame(oCarrier, cPitch.s_oCoachSupportedPlayer);
        assertTrue(sDist(oSupport, fX, fY) < fDist - 600);
    }

    @Test
    public void humanTeamMatesMarkTheRivals()
    {
        // Ball and play are at the far end, with team 1's player 16 on it and team 0's player 8
        // near.
        cPlayer oDefender = sPut(2, -9000, 0, 0, 17);
        cPlayer oRival = sPut(20, -6500, 2500, 128, 16);
        sPut(16, 9000, -3000, 128, 13);
        sPut(8, 8000, -3000, 0, 17);
        sBall(8850, -3000);
        sTick(1);
        assertSame(oRival, oDefender.m_oDefendOnPlayer);
        sTick(24);
        // 1024 from the rival towards the goal (marking distance 512 + 512 for a player without skill), on his goal side
        assertTrue(sDist(oDefender, -7463, 2153) < 2644 - 400 && oDefender.m_fX < oRival.m_fX);
    }

    @Test
    public void keeperComesOutForTheLooseBall()
    {
        cPlayer oKeeper = sP(11);
        // The ball lies about 1900 from keeper 11 at (12800, 0); he must be the team's best within
        // 6 ticks, in state 33 and within 1500.
        sBall(11000, 600);
        sTick(6);
        assertSame(oKeeper, cPitch.s_a_oCoachTeamBrainBestPlayer[1]);
        assertEquals(33, oKeeper.m_iStateCurrent);
        assertTrue(sDist(oKeeper, 11000, 600) < 1500);
    }

    @Test
    public void controlFollowsTheBallAndTheSwitchKeyChangesIt()
    {
        sPut(3, -700, 0, 0, 17);
        sPut(4, -1500, 0, 0, 17);
        // Control starts on player 9, who stands at the touchline far from the ball, so the
        // automatic change must move it to player 3, the nearest.
        cPitch.s_oPlayerControlledCurrent = sP(9);
        sTick(2);
        assertSame(sP(3), cPitch.s_oPlayerControlledCurrent);
        assertEquals(1, sP(3).m_iStateCurrent);
        // the switch key (classic controls) gives control to the next best placed
        cGame.sf_a_iKey[4] = 0x40000;
        // Player 3's own update reads the key; the key is then cleared so the following ticks do
        // not switch again.
        sP(3).mUpdate();
        cGame.sf_a_iKey[4] = 0;
        assertSame(sP(4), cPitch.s_oPlayerControlledCurrent);
        sTick(10);
        assertSame(sP(4), cPitch.s_oPlayerControlledCurrent);
        assertEquals(1, sP(4).m_iStateCurrent);
    }

    @Test
    public void harderLevelsMakeTheComputerReactFaster()
    {
        int[][] a2_iComputer = new int[3][];
        for (int iLevel = 0; iLevel < 3; iLevel++)
        {
            // Only team 1's row is kept for comparison; team 0's row equals settings row 1
            // whatever the level.
            cPitch.s_iDifficultyCurrent = iLevel;
            cPitch.sDifficultyInit();
            a2_iComputer[iLevel] = cPitch.s_a2_iDifficultyTeamSettings[1];
            assertArrayEquals(cPitch.sf_a2_iDifficultySettings[1], cPitch.s_a2_iDifficultyTeamSettings[0]);
        }
        assertEquals(3, cPitch.sf_a2_iDifficultySettings.length);
        for (int iLevel = 1; iLevel < 3; iLevel++)
        {
            // hesitation, reaction to a kick, dribbling before a pass, tackle pause: shorter
            for (int k = 8; k <= 11; k++)
            {
                // Settings 8 to 11 must fall strictly from level to level, and settings 4, 6, 13
                // and 14 must rise.
                assertTrue(a2_iComputer[iLevel][k] < a2_iComputer[iLevel - 1][k]);
            }
            // defenders, ball winner, keeper: faster
            assertTrue(a2_iComputer[iLevel][4] > a2_iComputer[iLevel - 1][4] && a2_iComputer[iLevel][6] > a2_iComputer[iLevel - 1][6]);
            assertTrue(a2_iComputer[iLevel][13] > a2_iComputer[iLevel - 1][13] && a2_iComputer[iLevel][14] > a2_iComputer[iLevel - 1][14]);
        }
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void gridCellsAndMarks()
    {
        // the cells in front of each goal mouth, rows 7 and 8 meeting at y = 0
        assertEquals(225, cPitch.sCoachConvertPitchToGrid(-13439, 1));
        // The grid is 32 columns by 16 rows, cell = row × 32 + column. Column grows with x and row
        // grows as y falls, and positions off the pitch clamp to the edge: 31 is row 0, column 31
        // and 480 is row 15, column 0.
        assertEquals(286, cPitch.sCoachConvertPitchToGrid(13439, -1));
        assertEquals(31, cPitch.sCoachConvertPitchToGrid(20000, 20000));
        assertEquals(480, cPitch.sCoachConvertPitchToGrid(-20000, -20000));
        cPitch.sCoachConvertGridToPitch(225);
        assertEquals(-12992, cPitch.s_fCoachCellConvertedX);
        assertEquals(544, cPitch.s_fCoachCellConvertedY);
        // Team 0 gets the advantage before the update; a player who cannot play gets cell -1
        // rather than the cell he stands on.
        sP(7).m_bCannotPlay = true;
        cPitch.s_iTeamAdvantageNumber = 0;
        cPitch.sCoachUpdate();
        assertEquals(-1, sP(7).m_iCellLocation);
        assertEquals(cPitch.sCoachConvertPitchToGrid(sP(8).m_fX, sP(8).m_fY), sP(8).m_iCellLocation);
        short[] a_i16Mark = cPitch.s_a_i16CoachGridCellMark;
        for (int iCell = 0; iCell < 512; iCell++)
        {
            assertTrue(a_i16Mark[iCell] > -512 && a_i16Mark[iCell] < 512);
        }
        // better for team 0 towards +x, and, while it has the advantage, worse next to a team 1 player
        assertTrue(a_i16Mark[20 + 96] > a_i16Mark[10 + 96]);
        int iMark = a_i16Mark[20 + 96];
        cPitch.sCoachConvertGridToPitch(20 + 96);
        sPut(19, cPitch.s_fCoachCellConvertedX, cPitch.s_fCoachCellConvertedY, 128, 17);
        cPitch.sCoachUpdate();
        assertTrue(a_i16Mark[20 + 96] < iMark - 100);
    }

    @Test
    public void brainFindsWhoReachesTheBallFirstAndWhere()
    {
        sBall(0, 0);
        sPut(3, -1000, 0, 0, 17);
        sPut(14, 600, 0, 128, 17);
        cPitch.sCoachUpdate();
        // 147 a tick plus a reach of 240; sNormFast reads 1000 as 960
        assertSame(sP(3), cPitch.s_a_oCoachTeamBrainBestPlayer[0]);
        assertSame(sP(14), cPitch.s_a_oCoachTeamBrainBestPlayer[1]);
        // (960 - 240) / 147 ≈ 4.9 is rounded up to 5 ticks. Player 3 at 5000 would need more than
        // 20 ticks, so the row stops at 20, and entry 4 keeps the distance still left: 4800 - 2940
        // - 240 when sNormFast reads 5000 as 4800.
        assertArrayEquals(new int[] {0, 0, 36, 5, 0, 0}, cPitch.s_a2_iCoachTeamBrain[0]);
        assertEquals(3, cPitch.s_a2_iCoachTeamBrain[1][3]);
        sPut(3, -5000, 0, 0, 17);
        sPut(14, 200, 0, 128, 17).m_iCapabilityFlags = 4;
        cPitch.s_oPlayerLastTouchedBall = sP(14);
        cPitch.sCoachUpdate();
        assertSame(sP(3), cPitch.s_a_oCoachTeamBrainBestPlayer[0]);
        assertEquals(20, cPitch.s_a2_iCoachTeamBrain[0][3]);
        assertEquals(cMath.sNormFast(5000, 0) - 147 * 20 - 240, cPitch.s_a2_iCoachTeamBrain[0][4]);
        assertEquals(1, cPitch.s_a2_iCoachTeamBrain[1][5]);
        // a holder is his team's best, however far; a fallen player is nobody's
        cBall.s_oBallDisablePhysics = sP(10);
        // Player 14 is put in state 18, which must leave him out of his team's best and clear team
        // 1's entry 5.
        sP(14).m_iStateCurrent = 18;
        cPitch.sCoachUpdate();
        assertSame(sP(10), cPitch.s_a_oCoachTeamBrainBestPlayer[0]);
        assertEquals(1, cPitch.s_a2_iCoachTeamBrain[0][5]);
        assertNotSame(sP(14), cPitch.s_a_oCoachTeamBrainBestPlayer[1]);
        assertEquals(0, cPitch.s_a2_iCoachTeamBrain[1][5]);
        // the ball a player has just passed is not his at once
        sBall(0, 0);
        // The ball moves away at 300 from player 3, only 100 behind it, who both kicked and
        // touched it last; he must still need at least one tick.
        cBall.s_fBallVx = 300;
        sPut(3, -100, 0, 0, 17);
        cPitch.s_oPlayerLastKickedBall = cPitch.s_oPlayerLastTouchedBall = sP(3);
        cPitch.sCoachUpdate();
        assertTrue(cPitch.s_a2_iCoachTeamBrain[0][3] > 0);
    }

    @Test
    public void sortedListFollowsTheMarksWithTheUnfitLast()
    {
        sP(2).m_bCannotPlay = true;
        cPitch.sCoachUpdate();
        for (int iTeam = 0; iTeam < 2; iTeam++)
        {
            byte[] a_i8Sorted = cPitch.s_a2_i8CoachTeamBrainPlayerMarkSorted[iTeam];
            int iSeen = 0;
            for (int i = 0; i < 11; i++)
            {
                // The shift reads as 1 << (index - iTeam × 11), so 0x7ff proves each of the team's
                // 11 players appears exactly once.
                iSeen |= 1 << a_i8Sorted[i] - iTeam * 11;
                if (i > 0 && sP(a_i8Sorted[i]).m_iCellLocation >= 0)
                {
                    int iDiff = cPitch.s_a_i16CoachGridCellMark[sP(a_i8Sorted[i - 1]).m_iCellLocation]
                            - cPitch.s_a_i16CoachGridCellMark[sP(a_i8Sorted[i]).m_iCellLocation];
                    // Team 0's list falls by mark and team 1's rises; a player without a cell is
                    // not compared.
                    assertTrue(iTeam == 0 ? iDiff >= 0 : iDiff <= 0);
                }
            }
            assertEquals(0x7ff, iSeen);
        }
        assertEquals(2, cPitch.s_a2_i8CoachTeamBrainPlayerMarkSorted[0][10]);
    }

    @Test
    public void bestPartnerIsInFrontAndFree()
    {
        cPitch.s_iTeamAdvantageNumber = 0;
        // The rival at (1500, -1000) stands exactly halfway from the carrier to player 10, so
        // player 9 is chosen. After that rival moves to 300 from player 9, player 10 is chosen.
        sPut(5, 0, 0, 0, 16);
        sBall(150, 0);
        sPut(8, -3000, 0, 0, 16);
        sPut(9, 3000, 2000, 0, 16);
        sPut(10, 3000, -2000, 0, 16);
        sPut(16, 1500, -1000, 128, 17);
        cPitch.sCoachUpdate();
        assertSame(sP(9), cPitch.s_a_oCoachBestPartner[0]);
        sPut(16, 3000, 2300, 128, 17);
        cPitch.sCoachUpdate();
        assertSame(sP(10), cPitch.s_a_oCoachBestPartner[0]);
        assertNull(cPitch.s_a_oCoachBestPartner[1]);
        // both covered: nobody, not the free one behind (a short pass could go there)
        sPut(17, 1500, -1000, 128, 17);
        // Player 17 now blocks player 10, and player 8 is brought to -1100, yet the answer stays
        // null.
        sPut(8, -1100, 0, 0, 16);
        cPitch.sCoachUpdate();
        assertNull(cPitch.s_a_oCoachBestPartner[0]);
    }

    @Test
    public void centrePartnerOnlyForACross()
    {
        cPitch.s_iTeamAdvantageNumber = 0;
        cPlayer oCarrier = sPut(5, 9000, 6500, 0, 0);
        oCarrier.m_iCapabilityFlags = 4;
        cPitch.s_oPlayerLastTouchedBall = oCarrier;
        sBall(9150, 6500);
        // Player 10 stands about 540 from defender 13 and player 9 about 1800 from him, which is
        // why player 9 wins.
        sPut(9, 10400, -1000, 0, 16);
        sPut(10, 10800, 300, 0, 16);
        sPut(13, 11000, 800, 128, 17);
        cPitch.sCoachUpdate();
        // the one farther from the defender, though a little farther from the spot
        assertSame(sP(9), cPitch.s_a_oCoachCenterPartner[0]);
        // Moving the carrier to y = 4000 with the ball at his feet must leave no centre partner.
        sPut(5, 9000, 4000, 0, 0);
        sBall(9150, 4000);
        cPitch.sCoachUpdate();
        assertNull(cPitch.s_a_oCoachCenterPartner[0]);
    }

    @Test
    public void supportSlotsAreFreeOnsideTeamMatesOtherThanCarrierAndKeeper()
    {
        // the keeper and the user's player are the nearest to the open cells: neither may take a slot
        cPitch.s_iTeamAdvantageNumber = 0;
        for (int i = 1; i < 11; i++)
        {
            // Team 0's outfield players go to y = 8000 before the carrier, keeper and controlled
            // player are put near the open cells.
            sPut(i, 600 * i, 8000, 0, 16);
        }
        cPlayer oCarrier = sPut(5, -11000, 4000, 0, 16);
        sBall(-10850, 4000);
        sPut(0, -9500, 0, 0, 32);
        cPitch.s_oPlayerControlledCurrent = sPut(6, -9000, 500, 0, 1);
        cPitch.sf_a_fRefereeTeamOffsideX[0] = -8000;
        cPitch.sCoachUpdate();
        assertSame(oCarrier, cPitch.s_oCoachSupportedPlayer);
        for (int iSlot = 0; iSlot < 2; iSlot++)
        {
            cPlayer oPlayer = cPitch.s_a_oCoachActiveSupportBestPartner[iSlot];
            int iCell = cPitch.s_a_iCoachActiveSupportBestCell[iSlot];
            assertTrue(oPlayer != null && oPlayer != oCarrier && oPlayer != sP(6) && oPlayer != sP(0));
            // Slot cells must be off the grid's outer ring (columns 1..30, rows 1..14), counted as
            // occupied, and centred more than 256 behind team 0's offside line at -8000.
            assertTrue((iCell & 31) > 0 && (iCell & 31) < 31 && iCell >> 5 > 0 && iCell >> 5 < 15);
            assertTrue(cPitch.s_a_i8CoachGridCellOccupied[iCell] > 0);
            cPitch.sCoachConvertGridToPitch(iCell);
            assertTrue(cPitch.s_fCoachCellConvertedX < -8000 - 256);
        }
        assertNotSame(cPitch.s_a_oCoachActiveSupportBestPartner[0], cPitch.s_a_oCoachActiveSupportBestPartner[1]);
        assertNotEquals(cPitch.s_a_iCoachActiveSupportBestCell[0], cPitch.s_a_iCoachActiveSupportBestCell[1]);
    }

    @Test
    public void actionPlayersAreOrderedByTimeToTheBall()
    {
        sPut(0, -400, 0, 0, 32);
        sPut(5, -700, 0, 0, 17);
        sPut(2, -1500, 0, 0, 17);
        sPut(9, -2500, 0, 0, 17);
        sPut(7, -300, 0, 0, 17).m_bCannotPlay = true;
        cPitch.sCoachUpdate();
        // The true/true call leaves out keeper 0, who is the nearest, while false/false puts him
        // first. Mask 0x38 drops player 5, whose type is 8, and player 7, who cannot play, is last
        // of all 11 though he is the nearest.
        assertArrayEquals(new cPlayer[] {sP(5), sP(2), sP(9)}, cPitch.sCoachFindActionPlayers(0, 3, 0, true, true));
        assertArrayEquals(new cPlayer[] {sP(0), sP(5), sP(2)}, cPitch.sCoachFindActionPlayers(0, 3, 0, false, false));
        assertArrayEquals(new cPlayer[] {sP(2), sP(9)}, cPitch.sCoachFindActionPlayers(0, 2, 0x38, true, true));
        cPlayer[] a_oAll = cPitch.sCoachFindActionPlayers(0, 11, 0, false, false);
        assertSame(sP(7), a_oAll[10]);
    }

    @Test
    public void automaticChangeWaitsAfterAManualOne()
    {
        sPut(3, -700, 0, 0, 17);
        // one tick later at the ball is not worth a change
        cPitch.s_oPlayerControlledCurrent = sPut(4, -800, 0, 0, 17);
        cPitch.sCoachUpdate();
        assertSame(sP(4), cPitch.s_oPlayerControlledCurrent);
        cPlayer oFar = sP(9);
        cPitch.s_oPlayerControlledCurrent = oFar;
        // With the manual flag set and a timer of 2, five updates keep control on player 9 while
        // the timer runs down to 0.
        cPitch.s_iPlayerTimerChange = 2;
        cPitch.s_bPlayerChangeManual = true;
        for (int i = 0; i < 5; i++)
        {
            cPitch.sCoachUpdate();
            assertSame(oFar, cPitch.s_oPlayerControlledCurrent);
        }
        assertEquals(0, cPitch.s_iPlayerTimerChange);
        // a touch ends the manual choice
        cPitch.s_oPlayerLastTouchedBall = sP(14);
        cPitch.sCoachUpdate();
        assertSame(sP(3), cPitch.s_oPlayerControlledCurrent);
        assertFalse(cPitch.s_bPlayerChangeManual);
        // never taken from a player with the ball at his feet or in a script; always from one who cannot play
        cPitch.s_oPlayerControlledCurrent = oFar;
        // Capability flag 4, and then state 38, each keep control on player 9; only m_bCannotPlay
        // moves it.
        oFar.m_iCapabilityFlags = 4;
        cPitch.sCoachUpdate();
        assertSame(oFar, cPitch.s_oPlayerControlledCurrent);
        oFar.m_iCapabilityFlags = 0;
        oFar.m_iStateCurrent = 38;
        cPitch.sCoachUpdate();
        assertSame(oFar, cPitch.s_oPlayerControlledCurrent);
        oFar.m_bCannotPlay = true;
        cPitch.sCoachUpdate();
        assertSame(sP(3), cPitch.s_oPlayerControlledCurrent);
    }
}
