import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: shows the game's canvas, pauses the match when the phone interrupts it.
 */
public final class cMidlet extends MIDlet
{
    public static cMidlet s_oMidlet;

    protected final void startApp()
    {
        s_oMidlet = this;
        if (cGame.s_oGame == null)
        {
            cGame.sGameInit();
        }
        Display.getDisplay(this).setCurrent(cGame.s_oGame);
        cGame.s_oGame.mLoopStart();
    }

    protected final void pauseApp()
    {
        cGame.sGamePause();
        cGame.s_oGame.mLoopStop();
    }

    protected final void destroyApp(boolean bUnconditional)
    {
        if (cGame.s_oGame != null)
        {
            cGame.s_oGame.mLoopStop();
        }
    }

    /**
     * Exit, chosen on the start screen.
     */
    public static final void sExit()
    {
        s_oMidlet.destroyApp(true);
        s_oMidlet.notifyDestroyed();
    }
}
