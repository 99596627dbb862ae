import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Starts the game once per test run the way the phone does: MicroEmulator (headless) runs cMidlet. The game's own loop
 * thread is then stopped so that a test drives the ticks itself with cGame.sGameUpdate().
 */
final class cEmulator
{
    static final int KEY_FIRE = 53;
    static final int KEY_SHOOT = 48;
    static final int KEY_POUND = 35;
    static final int KEY_SOFT_RIGHT = -7;
    /**
     * The emulator starts only once per JVM; every later call only puts the game back on the start
     * screen with the same settings.
     */
    private static boolean s_bStarted;

    static void sStart() throws Exception
    {
        if (!s_bStarted)
        {
            s_bStarted = true;
            org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "cMidlet"});
            // Waits at most 200 × 50 ms = 10 s for cGame to exist and be shown; if it still does
            // not exist, the next line throws.
            for (int i = 0; i < 200 && (cGame.s_oGame == null || !cGame.s_oGame.isShown()); i++)
            {
                Thread.sleep(50);
            }
            // From here on the game advances only through sGameUpdate calls made by the tests.
            cGame.s_oGame.mLoopStop();
            Thread.sleep(200);
        }
        // Every test then begins on the start screen (state 0), on the first menu line, with
        // classic controls and the same seed, so the ticks repeat from run to run.
        if (cGame.s_iGameStateCurrent != 0)
        {
            cGame.sMatchLeave();
        }
        cGame.s_iMenuSelection = 0;
        cPitch.s_bControlsOneTouch = false;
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
     * Runs ticks until the condition holds; false if it did not within iTicks.
     */
    static boolean sTicksUntil(BooleanSupplier oCondition, int iTicks)
    {
        // The condition is tested before each tick, so it passes with no tick if it already holds,
        // and at most iTicks ticks run.
        while (!oCondition.getAsBoolean())
        {
            if (iTicks-- <= 0)
            {
                return false;
            }
            cGame.sGameUpdate();
        }
        return true;
    }

    /**
     * Holds a key (a Canvas key code) for iTicks ticks, then releases it.
     */
    static void sKey(int iKeyCode, int iTicks)
    {
        cGame.s_oGame.keyPressed(iKeyCode);
        sTicks(iTicks);
        cGame.s_oGame.keyReleased(iKeyCode);
        // One more tick lets the game register the release before the next key.
        sTicks(1);
    }

    static int sKeyCode(int iGameAction)
    {
        return cGame.s_oGame.getKeyCode(iGameAction);
    }

    static int sRight()
    {
        return sKeyCode(Canvas.RIGHT);
    }

    /**
     * The screen as the phone shows it, 0xRRGGBB per pixel.
     */
    static int[] sScreen()
    {
        int iWidth = cGame.s_oGame.getWidth();
        int iHeight = cGame.s_oGame.getHeight();
        Image oScreen = Image.createImage(iWidth, iHeight);
        cGame.s_oGame.paint(oScreen.getGraphics());
        int[] a_iRgb = new int[iWidth * iHeight];
        oScreen.getRGB(a_iRgb, 0, iWidth, 0, 0, iWidth, iHeight);
        for (int i = 0; i < a_iRgb.length; i++)
        {
            // The alpha byte is cleared so pixels compare as plain 0xRRGGBB.
            a_iRgb[i] &= 0xffffff;
        }
        return a_iRgb;
    }
}
