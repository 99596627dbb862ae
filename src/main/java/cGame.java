import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * The canvas, the game loop, the keys, the resource file and the start screen.
 */
public final class cGame
{
    public static final int[] sf_a_iKey = new int[10];
    public static int s_iFrameCount;
    public static Graphics s_oGraphics;
    public static int s_iMessageFrame;
    public static int s_i16GameModeCurrent;
    public static int s_iGameTeamControlledNumber;
    public static int s_iGameTeamAdversaryNumber;
    public static int[][] s_a2_iGameTeamsData;
    public static final int[] sf_a_iGameConfiguration = new int[23];
    public static long s_lGameStatePlayEnterTime;
    public static byte[] s_a_i8FormationMenuData;
    public static byte[] s_a_i8ResourceBufferPrimary;

    public static final int sGameMenuFormationGetIndex(int iMenuIndex)
    {
        return iMenuIndex;
    }

    /**
     * Reads iLength bytes at iOffset of the packed resource file into s_a_i8ResourceBufferPrimary[0..iLength-1].
     */
    public static final void sResourceBufferPrimaryLoad(int iOffset, int iLength)
    {
        if (s_a_i8ResourceBufferPrimary == null || s_a_i8ResourceBufferPrimary.length < iLength)
        {
            s_a_i8ResourceBufferPrimary = new byte[iLength];
        }
        InputStream oStream = cGame.class.getResourceAsStream("/football.dat");
        try
        {
            int iRead = -iOffset;
            while (iRead < iLength)
            {
                int iCount;
                if (iRead < 0)
                {
                    iCount = (int)oStream.skip(-iRead);
                }
                else
                {
                    iCount = oStream.read(s_a_i8ResourceBufferPrimary, iRead, iLength - iRead);
                }
                if (iCount <= 0)
                {
                    throw new RuntimeException("football.dat is too short");
                }
                iRead += iCount;
            }
            oStream.close();
        }
        catch (java.io.IOException e)
        {
            throw new RuntimeException("football.dat: " + e);
        }
    }
}
