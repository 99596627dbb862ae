import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The ball: physics, prediction, kicks, goals and the ball going out.
 * Units as cPlayer: 256 = 1 m, velocities per tick, z is the height of the ball centre (36 = on the grass).
 * Goal lines x = +-13440, touchlines y = +-8704, posts at y = +-937, crossbar at 625, net 512 deep.
 */
public final class cBall
{
    public static int s_fBallX;
    public static int s_fBallY;
    public static int s_fBallZ;
    public static int s_fBallVx;
    public static int s_fBallVy;
    public static int s_fBallVz;
    public static int s_fBallPredictedX;
    public static int s_fBallPredictedY;
    public static int s_fBallPredictedZ;
    /**
     * while not null this player holds the ball: the update leaves it in place with zero velocity,
     * counts him as the last toucher every tick, and predictions keep it where it is
     */
    public static cPlayer s_oBallDisablePhysics;
    /**
     * bits of the first line event since the last restart: 1 and 2 the +y and -y touchlines, 4 and
     * 8 into the -x and +x goals, 0x10 and 0x20 over the -x and +x goal lines, with 0x40 when that
     * crossing was at y > 0
     */
    public static int s_iBallStatusFlag;
    public static Image s_oImgBall;
    public static byte[] s_a_i8ModulesBall;

    // where the ball crossed the line that set s_iBallStatusFlag
    public static int s_fBallOutX;
    public static int s_fBallOutY;

    // state for one step: x, y, z, vx, vy, vz, then the crossing point x, y of the step's event
    private static final int[] sf_a_fBallStateUpdate = new int[8];
    /**
     * sBallPhysicsInit, sBallPredictPosition and sBallPredictGoal share this array, so none of
     * them may run inside another; the update has its own, so predictions never disturb it
     */
    private static final int[] sf_a_fBallStatePredict = new int[8];

    /**
     * Computes cPlayer's ground-pass figures from cPitch.s_fPhysicsFrictionGround, by running the real step on a
     * bouncing pass (Vz 59 from the grass). A pass arrives at its target at speed 177; the fastest pass is 354.
     */
    public static final void sBallPhysicsInit()
    {
        int fFriction = cPitch.s_fPhysicsFrictionGround;
        int[] a_fState = sf_a_fBallStatePredict;
        for (int i = 0; i < 8; i++)
        {
            a_fState[i] = 0;
        }
        // the ball starts on the grass (z 36) at the centre spot with height speed 59 and no
        // ground speed, so no line or goal code is reached
        a_fState[2] = 36;
        a_fState[5] = 59;
        // ticks in the air, every hop included, before the ball rolls
        int iTicksAir = 0;
        // with gravity 15 this takes 12 ticks: 8 up and down, a bounce at 30, then a hop of 4
        // whose landing bounce (15) is under 20; the cap of 100 keeps the loop finite
        do
        {
            sBallStep(a_fState);
            iTicksAir++;
        }
        while ((a_fState[2] != 36 || a_fState[5] != 0) && iTicksAir < 100);

        // a bouncing pass keeps its ground speed S in the air, then rolls: d = S * T + (S^2 - 177^2) / 2f
        int fFrictionAir = fFriction * iTicksAir;
        // with friction 8, T = 12 and f T = 96, so the first figure is 96 * 96 + 177 * 177 =
        // 40545; solving the formula above for S gives S = sqrt(40545 + 2 f d) - 96
        cPlayer.s_fPhysicsComputePassOnTheGround2 = fFrictionAir;
        cPlayer.s_fPhysicsComputePassOnTheGround1 = fFrictionAir * fFrictionAir + 177 * 177;
        // rolling from 354 down to 177: (125316 - 31329) / 16 = 5874, about 23 m
        cPlayer.s_fPhysicsDistMaxPassOnGroundWithoutBounce = (354 * 354 - 177 * 177) / (fFriction + fFriction);
        // 354 * 12 + 5874 = 10122, about 40 m
        cPlayer.s_fPhysicsDistMaxPassOnGroundWithBounces = 354 * iTicksAir
                + cPlayer.s_fPhysicsDistMaxPassOnGroundWithoutBounce;
    }

    /**
     * One physics tick, after the players' updates. A held ball is not moved: its holder's sprite carries it.
     */
    public static final void sBallUpdate()
    {
        if (s_oBallDisablePhysics != null)
        {
            // zeroed every tick, so the referee and the coach read a held ball's speed as 0
            s_fBallVx = 0;
            s_fBallVy = 0;
            s_fBallVz = 0;
            cPitch.s_oPlayerLastTouchedBall = s_oBallDisablePhysics;
            return;
        }
        int[] a_fState = sf_a_fBallStateUpdate;
        sBallStateLoad(a_fState);
        int iEvent = sBallStep(a_fState);
        s_fBallX = a_fState[0];
        s_fBallY = a_fState[1];
        s_fBallZ = a_fState[2];
        s_fBallVx = a_fState[3];
        s_fBallVy = a_fState[4];
        s_fBallVz = a_fState[5];
        // the first event stands until a restart places the ball
        if (iEvent != 0 && s_iBallStatusFlag == 0)
        {
            // s_fBallOutX/Y are written together with the flag, so they always belong to the
            // pending event
            s_iBallStatusFlag = iEvent;
            s_fBallOutX = a_fState[6];
            s_fBallOutY = a_fState[7];
        }
    }

    private static final void sBallStateLoad(int[] a_fState)
    {
        a_fState[0] = s_fBallX;
        a_fState[1] = s_fBallY;
        a_fState[2] = s_fBallZ;
        a_fState[3] = s_fBallVx;
        a_fState[4] = s_fBallVy;
        a_fState[5] = s_fBallVz;
    }

    /**
     * Scales a velocity component by fNew / fOld, rounded to the nearest.
     */
    private static final int sBallScale(int fV, int fNew, int fOld)
    {
        // halves round away from zero: 5 * 3 / 4 = 3.75 gives 4, and -5 * 3 / 4 gives -4 since
        // (-15 - 2) / 4 truncates to -4; fOld must not be 0, and the rolling code only calls this
        // with fSpeed > fSpeedNew > 0
        int fHalf = fOld >> 1;
        return (fV * fNew + (fV >= 0 ? fHalf : -fHalf)) / fOld;
    }

    /**
     * One tick of the free ball in a_fState (x, y, z, vx, vy, vz): flight, bounce, rolling, posts, crossbar, net
     * and boards. Returns the referee bits of a line crossed in this tick (0 if none) and leaves the crossing point
     * in a_fState[6], a_fState[7]. The update and every prediction use this same step.
     */
    private static final int sBallStep(int[] a_fState)
    {
        int fX0 = a_fState[0];
        int fY0 = a_fState[1];
        int fZ0 = a_fState[2];
        int fX = fX0;
        int fY = fY0;
        int fZ = fZ0;
        int fVx = a_fState[3];
        int fVy = a_fState[4];
        int fVz = a_fState[5];
        int iEvent = 0;

        // a ball on the grass (z 36) with no upward speed rolls; anything above it or rising flies
        if (fZ > 36 || fVz > 0)
        {
            // flight, no drag: z moves by the mean of the old and the new height speed (gravity 15)
            fZ += (fVz + fVz - 15) >> 1;
            // example: Vz 59 raises z by (118 - 15) >> 1 = 51 and leaves Vz at 44
            fVz -= 15;
            fX += fVx;
            fY += fVy;
            if (fZ <= 36)
            {
                // a bounce halves the height speed only; a weak one ends the hops
                fZ = 36;
                // Vz is negative here, so the bounce is half its size: landing at -61 bounces at
                // 30, landing at -30 would give 15 and end the hops; Vx and Vy are kept
                fVz = -fVz >> 1;
                if (fVz < 20)
                {
                    fVz = 0;
                }
            }
        }
        else
        {
            // rolling: the speed, measured with sNormFast as cPlayer does, drops by the friction down to exactly 0;
            // the ball moves by the mean of the old and the new speed
            fZ = 36;
            fVz = 0;
            int fSpeed = cMath.sNormFast(fVx, fVy);
            // the speed falls by the ground friction (8 in a match) every tick, whatever the
            // direction
            int fSpeedNew = fSpeed - cPitch.s_fPhysicsFrictionGround;
            int fVx1 = 0;
            int fVy1 = 0;
            // at or below the friction the ball stops this tick and still moves half its old
            // velocity: speed 6 along x moves 3
            if (fSpeedNew > 0)
            {
                fVx1 = sBallScale(fVx, fSpeedNew, fSpeed);
                fVy1 = sBallScale(fVy, fSpeedNew, fSpeed);
                // whole-number components would round the loss the same way every tick: nudge the larger one
                // until sNormFast gives exactly the new speed (a unit changes it by 123/128, so it is reached)
                for (int i = 0; i < 4; i++)
                {
                    int iDiff = cMath.sNormFast(fVx1, fVy1) - fSpeedNew;
                    if (iDiff == 0)
                    {
                        break;
                    }
                    int iStep = iDiff > 0 ? -1 : 1;
                    if (cMath.sAbs(fVx1) > cMath.sAbs(fVy1))
                    {
                        fVx1 += fVx1 < 0 ? -iStep : iStep;
                    }
                    else
                    {
                        fVy1 += fVy1 < 0 ? -iStep : iStep;
                    }
                }
            }
            // example: 177 slowing to 169 moves (177 + 169) / 2 = 173 along x; the division
            // truncates towards zero on either sign
            fX += (fVx + fVx1) / 2;
            fY += (fVy + fVy1) / 2;
            fVx = fVx1;
            fVy = fVy1;
        }

        // the goal at the ball's end, mirrored to +x
        int iSide = fX < 0 ? -1 : 1;
        int fXs0 = fX0 * iSide;
        int fXs = fX * iSide;
        int fVxs = fVx * iSide;
        // inside the goal at the tick's start: at most 476 behind the line (the 512 net less the
        // ball's 36), between the posts and under the bar
        boolean bInGoal = fXs0 > 13440 && fXs0 <= 13916 && cMath.sAbs(fY0) < 937 && fZ0 < 625;

        // posts: vertical, a hit when the ball centre passes within 62 of a post's axis
        if (!bInGoal && fZ < 625 && fXs > 12800)
        {
            // posts at y = -937 and 937; the first one hit ends the search, so the ball meets at
            // most one post per tick
            for (int fPostY = -937; fPostY <= 937; fPostY += 1874)
            {
                if (cMath.sSegmentCloseToPointCheck(13440, fPostY, fXs0, fY0, fXs, fY, 62))
                {
                    // first contact on the path B + t (C - B): |B + t (C - B) - P| = 62, t in 1/256
                    long lDx = fXs - fXs0;
                    long lDy = fY - fY0;
                    long lBx = fXs0 - 13440;
                    long lBy = fY0 - fPostY;
                    long lA = lDx * lDx + lDy * lDy;
                    long lB = lDx * lBx + lDy * lBy;
                    long lC = lBx * lBx + lBy * lBy - 62 * 62;
                    long lT = 0;
                    // only for a ball that starts outside the 62 circle and moves; otherwise the
                    // contact is placed at the start (t = 0)
                    if (lC > 0 && lA > 0)
                    {
                        long lDisc = lB * lB - lA * lC;
                        // the nearer root of A t^2 + 2 B t + C = 0, scaled by 256 and clamped to
                        // the step
                        lT = ((-lB - cMath.sSqrt(lDisc > 0 ? lDisc : 0)) << 8) / lA;
                        if (lT < 0)
                        {
                            lT = 0;
                        }
                        else if (lT > 256)
                        {
                            lT = 256;
                        }
                    }
                    // the ball goes back to the contact point, and the rest of this tick's
                    // movement is lost
                    fXs = fXs0 + (int)(lDx * lT >> 8);
                    fY = fY0 + (int)(lDy * lT >> 8);
                    // reflect the ground velocity on the post's normal; the post takes a quarter of the speed
                    int fNx = fXs - 13440;
                    int fNy = fY - fPostY;
                    int iDot = fVxs * fNx + fVy * fNy;
                    int iNorm2 = fNx * fNx + fNy * fNy;
                    // the centre exactly on the axis gives no normal, so the ball goes straight
                    // back
                    if (iNorm2 == 0)
                    {
                        fVxs = -fVxs;
                        fVy = -fVy;
                    }
                    else if (iDot < 0)
                    {
                        // only a ball moving into the post (negative dot) is reflected; one
                        // already leaving keeps its direction
                        fVxs -= 2 * iDot * fNx / iNorm2;
                        fVy -= 2 * iDot * fNy / iNorm2;
                    }
                    // Vz is not touched; example: 200 along x becomes 150
                    fVxs -= fVxs >> 2;
                    fVy -= fVy >> 2;
                    break;
                }
            }
        }

        // lines, only for a ball that was on the pitch: the first one crossed in this tick
        if (cMath.sAbs(fX0) <= 13440 && cMath.sAbs(fY0) <= 8704)
        {
            // 257 stands for no crossing, since a fraction of the step in 1/256 is at most 256
            int iTx = 257;
            int iTy = 257;
            if (fXs > 13440)
            {
                // example: from 13300 to 13580 the line is met at (140 << 8) / 280 = 128, halfway
                // through the step
                iTx = ((13440 - fXs0) << 8) / (fXs - fXs0);
            }
            int fAbsY0 = cMath.sAbs(fY0);
            int fAbsY = cMath.sAbs(fY);
            if (fAbsY > 8704)
            {
                // both touchlines through |y|; fAbsY0 <= 8704 here, so the fraction is never
                // negative
                iTy = ((8704 - fAbsY0) << 8) / (fAbsY - fAbsY0);
            }
            // the line met first wins; a tie, a ball crossing at the corner, goes to the goal line
            if (iTx < 257 && iTx <= iTy)
            {
                int fYc = fY0 + ((fY - fY0) * iTx >> 8);
                int fZc = fZ0 + ((fZ - fZ0) * iTx >> 8);
                a_fState[6] = 13440 * iSide;
                a_fState[7] = fYc;
                boolean bMouth = cMath.sAbs(fYc) < 937;
                // 589 = 625 - 36: the whole ball passes under the bar between the posts
                if (bMouth && fZc < 589)
                {
                    iEvent = iSide > 0 ? 8 : 4;
                    bInGoal = true;
                }
                else if (bMouth && fZc < 625)
                {
                    // under the crossbar: back into the field and down
                    fXs = 26880 - fXs;
                    fVxs = -(fVxs >> 1);
                    fVz = -(cMath.sAbs(fVz) >> 1);
                }
                else
                {
                    // 687 = 625 + 62, the same contact distance as the posts
                    if (bMouth && fZc < 687)
                    {
                        // over the top of the crossbar: knocked upwards, out
                        fVz = cMath.sAbs(fVz);
                    }
                    iEvent = iSide > 0 ? 0x20 : 0x10;
                    if (fYc > 0)
                    {
                        iEvent |= 0x40;
                    }
                }
            }
            else if (iTy < 257)
            {
                // the crossing x on the touchline; bit 1 for the +y touchline, 2 for the -y one
                a_fState[6] = fX0 + ((fX - fX0) * iTy >> 8);
                a_fState[7] = fY > 0 ? 8704 : -8704;
                iEvent = fY > 0 ? 1 : 2;
            }
        }

        if (fXs > 13440)
        {
            if (bInGoal)
            {
                // inside the net: back 512 behind the line, sides at the posts, roof at the bar
                if (fXs > 13916)
                {
                    // 13916 = 13440 + 512 - 36: the back of the net stops the ball's centre
                    fXs = 13916;
                    fVxs = 0;
                    fVy >>= 1;
                }
                // 901 = 937 - 36 and 589 = 625 - 36: the sides and the roof of the net
                if (fY > 901 || fY < -901)
                {
                    fY = fY > 0 ? 901 : -901;
                    fVy = 0;
                }
                if (fZ > 589)
                {
                    fZ = 589;
                    if (fVz > 0)
                    {
                        fVz = 0;
                    }
                }
            }
            else if (fXs0 > 13440 && fXs < 13988 && cMath.sAbs(fY) < 973 && fZ < 661)
            {
                // against the outside of the net: it stops there, or lies on the roof
                if (fZ0 >= 661)
                {
                    // 661 = 625 + 36: a ball coming down from above lies on the roof
                    fZ = 661;
                    fVz = 0;
                }
                else
                {
                    // against the back or the sides (13988 = 13440 + 512 + 36, 973 = 937 + 36) the
                    // ball goes back to where it was at the tick's start
                    fXs = fXs0;
                    fY = fY0;
                }
                fVxs = 0;
                fVy = 0;
            }
        }
        // back from the mirrored frame; y and z were never mirrored
        fX = fXs * iSide;
        fVx = fVxs * iSide;

        // boards a little way outside the pitch stop a ball that went out
        if (fX > 14464 || fX < -14464 || fY > 9728 || fY < -9728)
        {
            // the boards lie 1024 (4 m) beyond each line, and the ball stops dead against them
            fX = cMath.sMax(-14464, cMath.sMin(14464, fX));
            fY = cMath.sMax(-9728, cMath.sMin(9728, fY));
            fVx = 0;
            fVy = 0;
        }

        a_fState[0] = fX;
        a_fState[1] = fY;
        a_fState[2] = fZ;
        a_fState[3] = fVx;
        a_fState[4] = fVy;
        a_fState[5] = fVz;
        return iEvent;
    }

    /**
     * Strikes (bKick) or touches the ball: its velocity becomes the player's kick velocity, unchanged.
     * The ball is not moved, and it is released.
     */
    public static final void sBallKick(cPlayer oPlayer, boolean bKick)
    {
        // the ball keeps its place: the kick moves it from the next sBallUpdate on
        s_fBallVx = oPlayer.m_fKickVx;
        s_fBallVy = oPlayer.m_fKickVy;
        s_fBallVz = oPlayer.m_fKickVz;
        s_oBallDisablePhysics = null;
        cPitch.s_oPlayerLastTouchedBall = oPlayer;
        if (bKick)
        {
            cPitch.s_oPlayerLastKickedBall = oPlayer;
            cPitch.sRefereeKickNotify(oPlayer);
        }
        cPitch.sTutorialBallTouch(oPlayer);
    }

    /**
     * Fills s_fBallPredicted* with the ball position after iFrames ticks, with the step of sBallUpdate.
     * The ball itself is not changed. A held ball is predicted where it is.
     */
    public static final void sBallPredictPosition(int iFrames)
    {
        int[] a_fState = sf_a_fBallStatePredict;
        sBallStateLoad(a_fState);
        if (s_oBallDisablePhysics == null)
        {
            // 0 or fewer ticks gives the current position; events are ignored and the ball runs on
            // through any line
            while (iFrames-- > 0)
            {
                sBallStep(a_fState);
            }
        }
        s_fBallPredictedX = a_fState[0];
        s_fBallPredictedY = a_fState[1];
        s_fBallPredictedZ = a_fState[2];
    }

    /**
     * Runs the ball for up to iFrames ticks and returns the bits of the first line it crosses: 4 into the -x goal,
     * 8 into the +x goal, otherwise the out-of-play bits (1, 2, 0x10, 0x20, 0x40). 0 if it stays in play.
     */
    public static final int sBallPredictGoal(int iFrames)
    {
        // a held ball crosses no line
        if (s_oBallDisablePhysics != null)
        {
            return 0;
        }
        int[] a_fState = sf_a_fBallStatePredict;
        sBallStateLoad(a_fState);
        while (iFrames-- > 0)
        {
            int iEvent = sBallStep(a_fState);
            if (iEvent != 0)
            {
                return iEvent;
            }
            // a ball resting on the grass never moves again by itself, so the remaining ticks are
            // skipped
            if (a_fState[3] == 0 && a_fState[4] == 0 && a_fState[5] == 0 && a_fState[2] == 36)
            {
                break;
            }
        }
        return 0;
    }

    /**
     * Puts the ball at rest at (fX, fY, fZ). bRestart (the referee's restart) also frees the ball and clears
     * s_iBallStatusFlag.
     */
    public static final void sBallPlace(int fX, int fY, int fZ, boolean bRestart)
    {
        s_fBallX = fX;
        s_fBallY = fY;
        s_fBallZ = fZ;
        s_fBallVx = 0;
        s_fBallVy = 0;
        s_fBallVz = 0;
        // without bRestart a holder keeps the ball and a pending event stays
        if (bRestart)
        {
            s_oBallDisablePhysics = null;
            s_iBallStatusFlag = 0;
        }
    }

    /**
     * A jumping keeper's hands meet the ball: he holds a ball up to speed 354, he parries a faster one away from
     * his goal with half its ground speed, and up.
     */
    public static final void sBallCatchOrFlick(cPlayer oGoalKeeper)
    {
        cPitch.s_oPlayerLastTouchedBall = oGoalKeeper;
        cPitch.sTutorialBallTouch(oGoalKeeper);
        // speed in three dimensions, so a high ball's height speed counts too
        if (cMath.sNormFast(s_fBallVx, s_fBallVy, s_fBallVz) <= 354)
        {
            s_oBallDisablePhysics = oGoalKeeper;
            s_fBallVx = 0;
            s_fBallVy = 0;
            s_fBallVz = 0;
            return;
        }
        // team 0 defends the -x goal
        int fVx = cMath.sAbs(s_fBallVx) >> 1;
        s_fBallVx = oGoalKeeper.m_iTeamNumber == 0 ? fVx : -fVx;
        s_fBallVy >>= 1;
        s_fBallVz = (cMath.sAbs(s_fBallVz) >> 1) + 60;
    }

    /**
     * Draws the free ball centred at the screen point, over its shadow on the grass.
     */
    public static final void sBallDisplay(int iScreenX, int iScreenY)
    {
        Graphics oGraphics = cGame.s_oGraphics;
        // the shadow marks the ground point under the ball; this call overwrites
        // cPitch.s_iScreenConverted*, which is why the ball's own screen point comes in as
        // arguments
        cPitch.sDisplayConvertPitchToScreen(s_fBallX, s_fBallY, 0, cPitch.s_bGameTeamSwapped);
        oGraphics.setColor(0x202020);
        oGraphics.fillRect(cPitch.s_iScreenConvertedX - 2, cPitch.s_iScreenConvertedY - 1, 5, 2);
        byte[] a_i8Modules = s_a_i8ModulesBall;
        // the table holds four bytes (x, y, w, h) per module, so bytes 4..7 are the second module
        // and the table needs at least two
        int iWidth = a_i8Modules[6] & 0xff;
        int iHeight = a_i8Modules[7] & 0xff;
        // anchor 20 is TOP | LEFT, so half the size is taken off to centre the ball
        oGraphics.drawRegion(s_oImgBall, a_i8Modules[4] & 0xff, a_i8Modules[5] & 0xff, iWidth, iHeight, 0,
                iScreenX - (iWidth >> 1), iScreenY - (iHeight >> 1), 20);
    }
}
