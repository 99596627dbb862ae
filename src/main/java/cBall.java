import javax.microedition.lcdui.Image;

/**
 * The ball: physics, prediction, kicks, goals and the ball going out.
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
    public static cPlayer s_oBallDisablePhysics;
    public static int s_iBallStatusFlag;
    public static Image s_oImgBall;
    public static byte[] s_a_i8ModulesBall;
    public static int s_fBallOutX;
    public static int s_fBallOutY;

    public static final void sBallKick(cPlayer oPlayer, boolean bKick)
    {
    }

    public static final void sBallPredictPosition(int iFrames)
    {
    }

    public static final int sBallPredictGoal(int iFrames)
    {
        return 0;
    }

    public static final void sBallPlace(int fX, int fY, int fZ, boolean bRestart)
    {
    }

    public static final void sBallCatchOrFlick(cPlayer oGoalKeeper)
    {
    }

    public static final void sBallDisplay(int iScreenX, int iScreenY)
    {
    }

    public static final void sBallUpdate()
    {
    }

    public static final void sBallPhysicsInit()
    {
    }
}
