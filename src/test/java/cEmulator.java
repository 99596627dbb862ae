import javax.microedition.lcdui.Canvas;

/**
 * Starts the game once per test run the way the phone does: MicroEmulator (headless) runs cMidlet. The game's own loop
 * thread is then stopped so that a test drives the ticks itself with cGame.sGameUpdate().
 */
final class cEmulator
{
    private static boolean s_bStarted;

    static void sStart() throws Exception
    {
        if (!s_bStarted)
        {
            s_bStarted = true;
            org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "cMidlet"});
            for (int i = 0; i < 200 && (cGame.s_oGame == null || !cGame.s_oGame.isShown()); i++)
            {
                Thread.sleep(50);
            }
        }
        cGame.s_oGame.mLoopStop();
        Thread.sleep(200);
        cMath.sRandSeed(12345);
    }

    static void sTicks(int iTicks)
    {
        while (iTicks-- > 0)
        {
            cGame.sGameUpdate();
        }
    }

    /**
     * Presses a key (a Canvas key code) for iTicks ticks, then releases it.
     */
    static void sKey(int iKeyCode, int iTicks)
    {
        cGame.s_oGame.keyPressed(iKeyCode);
        sTicks(iTicks);
        cGame.s_oGame.keyReleased(iKeyCode);
        sTicks(1);
    }

    static int sKeyCode(int iGameAction)
    {
        return cGame.s_oGame.getKeyCode(iGameAction);
    }

    static final int FIRE = Canvas.FIRE;
}
