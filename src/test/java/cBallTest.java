import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

/**
 * cBall through the calls the game makes: cPlayer computes a kick, sBallKick takes it, the match loop runs sBallUpdate.
 */
public class cBallTest
{
    private cPlayer m_oKicker;

    @Before
    public void setUp()
    {
        // The rolling arithmetic in kickedBallRollsToRestExactly assumes this friction of 8.
        cPitch.s_fPhysicsFrictionGround = 8;
        cBall.sBallPhysicsInit();
        cBall.sBallPlace(0, 0, 36, true);
        // These are statics shared by every test, so each test starts with nobody having touched
        // the ball.
        cPitch.s_oPlayerLastTouchedBall = null;
        cPitch.s_oPlayerLastKickedBall = null;
        m_oKicker = new cPlayer(0);
    }

    private static int sKickComputed(String sName) throws Exception
    {
        // The computed kick is kept in private static fields. getInt(null) reads them without an
        // instance, and a renamed field throws here.
        Field oField = cPlayer.class.getDeclaredField(sName);
        oField.setAccessible(true);
        return oField.getInt(null);
    }

    /**
     * The player at (fX, fY) with the ball at his feet aims at (fTx, fTy, fTz) through iApex and kicks, as
     * mCapabilitiesKickTry does: s_fKickComputed* into m_fKickV*, then sBallKick at the kick frame.
     */
    private void kick(int fX, int fY, int fTx, int fTy, int fTz, int iApex) throws Exception
    {
        m_oKicker.m_fX = fX;
        m_oKicker.m_fY = fY;
        cBall.sBallPlace(fX, fY, 36, true);
        assertEquals(0, m_oKicker.mCapabilitiesKickForceCompute(fTx, fTy, fTz, iApex, 1000, false));
        m_oKicker.m_fKickVx = sKickComputed("s_fKickComputedVx");
        m_oKicker.m_fKickVy = sKickComputed("s_fKickComputedVy");
        m_oKicker.m_fKickVz = sKickComputed("s_fKickComputedVz");
        // A real kick (true) records the kicker as last kicker; a touch (false) leaves that empty.
        cBall.sBallKick(m_oKicker, true);
        assertSame(m_oKicker, cPitch.s_oPlayerLastKickedBall);
    }

    private static void run(int iTicks)
    {
        while (iTicks-- > 0)
        {
            cBall.sBallUpdate();
        }
    }

    /**
     * Runs the ball until it rests; returns how close (3-D, or on the ground if fTz <= 36) its path came to the target.
     */
    private static double runClosest(int fTx, int fTy, int fTz)
    {
        double dClosest = 1e9;
        for (int i = 0; i < 300; i++)
        {
            double dX0 = cBall.s_fBallX;
            double dY0 = cBall.s_fBallY;
            // For a ground target, z is zeroed in the ball, the step and the target alike, so the
            // distance is 2-D.
            double dZ0 = fTz > 36 ? cBall.s_fBallZ : 0;
            cBall.sBallUpdate();
            double dDx = cBall.s_fBallX - dX0;
            double dDy = cBall.s_fBallY - dY0;
            double dDz = fTz > 36 ? cBall.s_fBallZ - dZ0 : 0;
            double dPx = fTx - dX0;
            double dPy = fTy - dY0;
            double dPz = fTz > 36 ? fTz - dZ0 : 0;
            double dLen2 = dDx * dDx + dDy * dDy + dDz * dDz;
            // The target is projected onto this tick's step and clamped to it, so a fast ball that
            // passes the target between two samples still scores a near miss. A zero-length step
            // would divide by zero, so it falls back to the start point.
            double dU = dLen2 == 0 ? 0 : Math.max(0, Math.min(1, (dPx * dDx + dPy * dDy + dPz * dDz) / dLen2));
            dClosest = Math.min(dClosest, Math.sqrt(Math.pow(dPx - dU * dDx, 2) + Math.pow(dPy - dU * dDy, 2)
                    + Math.pow(dPz - dU * dDz, 2)));
        }
        // 300 ticks must bring any of these kicks to rest; a longer kick fails here first.
        assertTrue("at rest", cBall.s_fBallVx == 0 && cBall.s_fBallVy == 0 && cBall.s_fBallVz == 0);
        return dClosest;
    }

    @Test
    public void passOnTheGroundArrivesWhereAimed() throws Exception
    {
        // rolling (shorter than DistMaxPassOnGroundWithoutBounce), then hopping (up to ...WithBounces)
        int[][] a2_fPass = {{-3000, 1000, 1500, 4000, 0}, {2000, -1000, -4500, 5500, 59}};
        for (int[] a_fPass : a2_fPass)
        {
            kick(a_fPass[0], a_fPass[1], a_fPass[2], a_fPass[3], 0, 0);
            assertEquals(a_fPass[4], m_oKicker.m_fKickVz);
            double dClosest = runClosest(a_fPass[2], a_fPass[3], 0);
            assertTrue("passes the target: " + dClosest, dClosest < 96);
            // it arrives at about speed 177 and rolls on a little
            int fBeyond = cMath.sNorm(cBall.s_fBallX - a_fPass[0], cBall.s_fBallY - a_fPass[1])
                    - cMath.sNorm(a_fPass[2] - a_fPass[0], a_fPass[3] - a_fPass[1]);
            assertTrue("rolls on " + fBeyond, fBeyond > 500 && fBeyond < 2600);
        }
    }

    @Test
    public void passInTheAirArrivesWhereAimed() throws Exception
    {
        // a cross to head height over the ground-pass range
        kick(-6000, -2000, 5000, 1500, 468, 1100);
        assertTrue(runClosest(5000, 1500, 468) < 96);
    }

    @Test
    public void shotInsideThePostsIsAGoalAndShotAtAPostBouncesOff() throws Exception
    {
        m_oKicker.m_iTeamNumber = 0;
        kick(10000, 0, 13440, 400, 150, 300);
        // Masks the two goal bits. A goal at +x gives 8 and one at -x gives 4, as in the line
        // test.
        assertEquals(8, cBall.sBallPredictGoal(26) & 0xc);
        run(15);
        assertEquals(8, cBall.s_iBallStatusFlag);
        assertEquals(13440, cBall.s_fBallOutX);
        assertEquals(400, cBall.s_fBallOutY, 20);
        run(40);
        // stopped in the net, and the flag stays until the restart
        assertTrue(cBall.s_fBallX > 13440 && cBall.s_fBallX <= 13952 && Math.abs(cBall.s_fBallY) < 937);
        assertEquals(0, cBall.s_fBallVx | cBall.s_fBallVy | cBall.s_fBallVz);
        assertEquals(8, cBall.s_iBallStatusFlag);

        kick(10000, 0, 13440, -937, 150, 300);
        assertEquals(0, cBall.sBallPredictGoal(26));
        int iTicks = 0;
        // Runs until the ball comes back off the post. The tick bound stops a ball that never
        // rebounds from looping forever.
        while (cBall.s_fBallVx > 0)
        {
            cBall.sBallUpdate();
            assertTrue(++iTicks < 15);
        }
        assertTrue("back off the post", cBall.s_fBallX < 13440 && cBall.s_fBallX > 13300);
        run(60);
        assertEquals(0, cBall.s_iBallStatusFlag);
        assertTrue(cBall.s_fBallX < 13440);
        // the post and the touch distance are the caller's
        assertTrue(cMath.sSegmentCloseToPointCheck(0, 0, -100, 50, 100, 50, 62));
        assertFalse(cMath.sSegmentCloseToPointCheck(0, 0, -100, 50, 100, 50, 40));
    }

    @Test
    public void kickedBallRollsToRestExactly()
    {
        // a dribble push (a touch, not a kick) of speed sqrt(2 f L) stops after L, in any direction
        m_oKicker.m_fKickVx = -100;
        m_oKicker.m_fKickVy = 120;
        m_oKicker.m_fKickVz = 0;
        cBall.sBallKick(m_oKicker, false);
        assertSame(m_oKicker, cPitch.s_oPlayerLastTouchedBall);
        assertNull(cPitch.s_oPlayerLastKickedBall);
        int fSpeed = cMath.sNormFast(-100, 120);
        // With ground friction 8, a push of speed v stops after v²/16 = v²/(2·8). For a speed near
        // 156 that is about 1521 units, in at most 156/8+1 = 20 ticks.
        int fLength = fSpeed * fSpeed / 16;
        int iTicks = 0;
        while (cBall.s_fBallVx != 0 || cBall.s_fBallVy != 0)
        {
            cBall.sBallUpdate();
            assertTrue(++iTicks <= fSpeed / 8 + 1);
        }
        assertEquals(fLength, cMath.sNormFast(cBall.s_fBallX, cBall.s_fBallY), 12);
        int fX = cBall.s_fBallX;
        int fY = cBall.s_fBallY;
        run(5);
        assertEquals(fX, cBall.s_fBallX);
        assertEquals(fY, cBall.s_fBallY);
        assertEquals(36, cBall.s_fBallZ);
    }

    @Test
    public void keeperCatchHoldsTheBallUntilHeThrowsIt()
    {
        cPlayer oKeeper = new cPlayer(11);
        oKeeper.m_iTeamNumber = 1;
        // too fast: parried away from his goal (+x) and up
        cBall.sBallPlace(12800, 300, 450, true);
        cBall.s_fBallVx = 500;
        cBall.s_fBallVy = 40;
        cBall.sBallCatchOrFlick(oKeeper);
        assertNull(cBall.s_oBallDisablePhysics);
        // The parry reverses the ground speed and halves it: 500 becomes -250.
        assertTrue(cBall.s_fBallVx == -250 && cBall.s_fBallVz > 0);
        assertSame(oKeeper, cPitch.s_oPlayerLastTouchedBall);

        cBall.sBallPlace(12800, 300, 450, true);
        cBall.s_fBallVx = 250;
        cBall.s_fBallVz = -30;
        cBall.sBallCatchOrFlick(oKeeper);
        assertSame(oKeeper, cBall.s_oBallDisablePhysics);
        // held: not moved, a stale velocity dropped, predicted where it is, the holder is the last toucher
        cBall.s_fBallVx = 300;
        cPitch.s_oPlayerLastTouchedBall = m_oKicker;
        run(30);
        cBall.sBallPredictPosition(10);
        assertEquals(0, cBall.s_fBallVx);
        assertTrue(cBall.s_fBallX == 12800 && cBall.s_fBallZ == 450 && cBall.s_fBallPredictedX == 12800);
        assertSame(oKeeper, cPitch.s_oPlayerLastTouchedBall);
        assertEquals(0, cBall.s_iBallStatusFlag);

        // the throw is a touch: the ball leaves his hands with his kick velocity
        oKeeper.m_fKickVx = -200;
        oKeeper.m_fKickVy = 50;
        oKeeper.m_fKickVz = 100;
        cBall.sBallKick(oKeeper, false);
        assertNull(cBall.s_oBallDisablePhysics);
        assertNull(cPitch.s_oPlayerLastKickedBall);
        cBall.sBallUpdate();
        // One tick moves the ball by its kick velocity and takes 15 off vz: 12800-200, 300+50 and
        // 100-15 = 85.
        assertTrue(cBall.s_fBallX == 12600 && cBall.s_fBallY == 350 && cBall.s_fBallVz == 85);
    }

    @Test
    public void bounceDampsOnlyTheHeightSpeed()
    {
        cBall.sBallPlace(0, 0, 700, true);
        cBall.s_fBallVx = 90;
        cBall.s_fBallVy = -40;
        int iBounces = 0;
        int fVzLanding = 0;
        for (int i = 0; i < 40 && (cBall.s_fBallVz != 0 || cBall.s_fBallZ > 36); i++)
        {
            int fVz = cBall.s_fBallVz;
            cBall.sBallUpdate();
            if (cBall.s_fBallZ == 36)
            {
                // the ground speed is untouched until the ball rolls
                assertEquals(90, cBall.s_fBallVx);
                assertEquals(-40, cBall.s_fBallVy);
                // Gravity of 15 is applied before the bounce, and the bounce keeps at most half of
                // that speed, reversed.
                assertTrue(cBall.s_fBallVz <= -(fVz - 15) / 2);
                assertTrue(fVzLanding == 0 || cBall.s_fBallVz < fVzLanding);
                fVzLanding = cBall.s_fBallVz;
                iBounces++;
            }
        }
        assertTrue(iBounces >= 2);
        assertEquals(0, cBall.s_fBallVz);
        cBall.sBallUpdate();
        // Ground speed only starts to decay once the ball rolls.
        assertTrue(cBall.s_fBallVx < 90);
    }

    @Test
    public void linesGiveTheRefereeBitsUntilTheRestart()
    {
        // {x, y, z, vx, vy, vz, bits}: -x goal, touchlines, wide, over the bar, under the bar (back in play)
        int[][] a2_fShot = {{-12000, -200, 36, -400, 0, 0, 4}, {0, 8500, 36, 50, 300, 0, 1}, {0, -8500, 36, 0, -300, 0, 2},
                {-12500, 1500, 36, -300, 80, 0, 0x50}, {-12500, -1500, 36, -300, -80, 0, 0x10},
                {12000, -300, 900, 300, 0, 0, 0x20}, {13000, 0, 580, 300, 0, 30, 0}};
        for (int[] a_fShot : a2_fShot)
        {
            cBall.sBallPlace(a_fShot[0], a_fShot[1], a_fShot[2], true);
            cBall.s_fBallVx = a_fShot[3];
            cBall.s_fBallVy = a_fShot[4];
            cBall.s_fBallVz = a_fShot[5];
            run(200);
            assertEquals(a_fShot[6], cBall.s_iBallStatusFlag);
            // 13440 is the goal line and 8704 the touchline, so the recorded exit point lies on
            // the line crossed.
            assertTrue(a_fShot[6] == 0 || Math.abs(cBall.s_fBallOutX) == 13440 || Math.abs(cBall.s_fBallOutY) == 8704);
            // stopped, not far outside the pitch
            assertEquals(0, cBall.s_fBallVx | cBall.s_fBallVy);
            // The ball may stop at most 1024 beyond either line.
            assertTrue(Math.abs(cBall.s_fBallX) <= 14464 && Math.abs(cBall.s_fBallY) <= 9728);
        }
        assertTrue("back in play", cBall.s_fBallX < 13440);
        // the first event stands, through another line and a plain placing, until the restart
        cBall.sBallPlace(0, 8600, 36, false);
        cBall.s_fBallVy = 200;
        run(10);
        cBall.sBallPlace(13000, 0, 36, false);
        cBall.s_fBallVx = 300;
        run(10);
        assertEquals(1, cBall.s_iBallStatusFlag);
        cBall.sBallPlace(13440, 8704, 36, true);
        assertEquals(0, cBall.s_iBallStatusFlag);
    }

    @Test
    public void predictionTakesTheSameStepsAsTheUpdate() throws Exception
    {
        // a shot off the post: flight, post, bounces and rolling
        kick(11000, -400, 13440, 937, 120, 260);
        // All 16 predictions are taken before any update. Each one must start again from the kick
        // state and leave the ball as it was.
        int[][] a2_fPredicted = new int[16][];
        for (int i = 0; i < 16; i++)
        {
            cBall.sBallPredictPosition(i);
            a2_fPredicted[i] = new int[] {cBall.s_fBallPredictedX, cBall.s_fBallPredictedY, cBall.s_fBallPredictedZ};
        }
        // Goal prediction must not move the ball either, which is why the x position is checked
        // right after.
        assertEquals(0, cBall.sBallPredictGoal(26));
        assertEquals(11000, cBall.s_fBallX);
        for (int i = 0; i < 16; i++)
        {
            assertArrayEquals(a2_fPredicted[i], new int[] {cBall.s_fBallX, cBall.s_fBallY, cBall.s_fBallZ});
            cBall.sBallUpdate();
        }
        assertEquals(0, cBall.s_iBallStatusFlag);
    }
}
