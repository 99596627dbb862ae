import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas, the game loop, the keys, the resource file and the start screen.
 */
public final class cGame extends Canvas implements Runnable
{
    /**
     * also the lock shared with the key callbacks, which run on another thread than the game loop
     */
    public static final int[] sf_a_iKey = new int[10];
    public static int s_iFrameCount;
    public static Graphics s_oGraphics;
    public static int s_iMessageFrame;
    public static short s_i16GameModeCurrent;
    public static int s_iGameTeamControlledNumber;
    public static int s_iGameTeamAdversaryNumber;
    public static int[][] s_a2_iGameTeamsData;
    public static final int[] sf_a_iGameConfiguration = new int[23];
    public static long s_lGameStatePlayEnterTime;
    public static byte[] s_a_i8FormationMenuData;
    public static byte[] s_a_i8ResourceBufferPrimary;

    public static cGame s_oGame;
    private static Thread s_oThread;
    private static Image s_oImageBuffer;

    // game states: the start screen, a match (or the tutorial)
    public static int s_iGameStateCurrent;
    public static int s_iMenuSelection;
    private static final String[] sf_a_sDifficultyName = {"Easy", "Normal", "Hard"};

    // keys as the key events leave them, gathered into sf_a_iKey once per tick
    private static int s_iKeyHeld;
    private static int s_iKeyPressed;
    private static int s_iKeyReleased;
    private static int s_iKeyMoveLatch;
    /**
     * the tick of the last press per key bit; bits 0..18 reach 0x40000 (#), while the soft key's
     * 0x80000 is not tracked
     */
    private static final int[] sf_a_iKeyPressFrame = new int[19];

    private cGame()
    {
        setFullScreenMode(true);
    }

    /**
     * Start-up: random numbers, the data the player code reads, the images, the canvas and the start screen.
     */
    public static final void sGameInit()
    {
        cMath.sRandInitialize(2);
        sResourceBufferPrimaryLoad(2048, 1);
        // the first byte gives the length of the formation data in 32-byte units: 5 would mean 160
        // bytes from offset 2049
        int iLength = (s_a_i8ResourceBufferPrimary[0] & 0xff) << 5;
        sResourceBufferPrimaryLoad(2049, iLength);
        s_a_i8FormationMenuData = new byte[iLength];
        // copied out because every load reuses the shared buffer
        System.arraycopy(s_a_i8ResourceBufferPrimary, 0, s_a_i8FormationMenuData, 0, iLength);
        s_a2_iGameTeamsData = new int[2][3];
        cPitch.sDisplayLoad();
        s_iGameStateCurrent = 0;
        s_iMenuSelection = 0;
        s_oGame = new cGame();
    }

    /**
     * The record index of a formation menu entry; there is one record per entry.
     */
    public static final int sGameMenuFormationGetIndex(int iMenuIndex)
    {
        return iMenuIndex;
    }

    /**
     * Reads iLength bytes at iOffset of the packed resource file into s_a_i8ResourceBufferPrimary[0..iLength-1].
     */
    public static final void sResourceBufferPrimaryLoad(int iOffset, int iLength)
    {
        // the buffer only grows; bytes past iLength keep whatever earlier loads left
        if (s_a_i8ResourceBufferPrimary == null || s_a_i8ResourceBufferPrimary.length < iLength)
        {
            s_a_i8ResourceBufferPrimary = new byte[iLength];
        }
        InputStream oStream = cGame.class.getResourceAsStream("/football.dat");
        try
        {
            // a negative count is the part of iOffset still to skip; skip and read may return less
            // than asked, hence the loop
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
                // 0 from skip or -1 from read means the file ended before iOffset + iLength;
                // without this check the loop would never end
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

    // ------------------------------------------------------------------ loop

    public final void mLoopStart()
    {
        // a second start while the thread runs is ignored
        if (s_oThread == null)
        {
            s_oThread = new Thread(this);
            s_oThread.start();
        }
    }

    public final void mLoopStop()
    {
        // run sees it is no longer the loop thread and ends after its current tick
        s_oThread = null;
    }

    /**
     * About 13 ticks a second, each one logic step and one drawing.
     */
    public final void run()
    {
        while (s_oThread == Thread.currentThread())
        {
            long lStart = System.currentTimeMillis();
            sGameUpdate();
            repaint();
            serviceRepaints();
            // 77 ms a tick, 1000 / 77 = about 13 ticks a second; a tick that overruns still sleeps
            // 5 ms
            long lWait = 77 - (System.currentTimeMillis() - lStart);
            try
            {
                Thread.sleep(lWait > 5 ? lWait : 5);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    /**
     * One tick: the keys, the start screen or the match, then the drawing into the screen buffer.
     */
    public static final synchronized void sGameUpdate()
    {
        sKeysUpdate();
        // re-created whenever the canvas size changes, for example once full-screen mode applies
        if (s_oImageBuffer == null || s_oImageBuffer.getWidth() != s_oGame.getWidth() || s_oImageBuffer.getHeight() != s_oGame.getHeight())
        {
            s_oImageBuffer = Image.createImage(s_oGame.getWidth(), s_oGame.getHeight());
        }
        s_oGraphics = s_oImageBuffer.getGraphics();
        if (s_iGameStateCurrent == 0)
        {
            // the frame count also runs on the start screen, where double presses are timed by it
            s_iFrameCount++;
            sMenuUpdate();
            sMenuDisplay();
            return;
        }
        if (cPitch.s_bGamePause)
        {
            // a key resumes the match, the right soft key leaves it
            if ((sf_a_iKey[4] & 0x80000) != 0)
            {
                // from the pause, the right soft key (0x80000) leaves the match
                sMatchLeave();
                return;
            }
            // any other key resumes, and the match sees that same press in this tick
            if ((sf_a_iKey[4] & ~0x80000) != 0)
            {
                cPitch.s_bGamePause = false;
            }
        }
        else if ((sf_a_iKey[4] & 0x80000) != 0)
        {
            // the match is not updated in the tick the pause begins
            sGamePause();
        }
        if (!cPitch.s_bGamePause)
        {
            // frames and the message timer stand still while paused, so a message is not used up
            // during the pause
            s_iFrameCount++;
            if (s_iMessageFrame > 0)
            {
                s_iMessageFrame--;
            }
            cPitch.sUpdate();
        }
        cPitch.sDisplay(s_oGame.getWidth(), s_oGame.getHeight());
        if (cPitch.s_bGamePause)
        {
            sTextDisplay("PAUSE", s_oGame.getHeight() / 2 - 20);
            sTextDisplay("5: play on", s_oGame.getHeight() / 2);
            sTextDisplay("right soft key: leave", s_oGame.getHeight() / 2 + 14);
        }
        // state 17 means the match is over; the game leaves after this last frame is drawn
        if (cPitch.s_iRefereeStateCurrent == 17)
        {
            sMatchLeave();
        }
    }

    /**
     * The phone interrupts the game (a call, the canvas hidden): the match waits for a key.
     */
    public static final void sGamePause()
    {
        // the start screen has nothing to pause
        if (s_iGameStateCurrent != 0)
        {
            cPitch.s_bGamePause = true;
        }
    }

    protected final void hideNotify()
    {
        sGamePause();
    }

    protected final void paint(Graphics g)
    {
        if (s_oImageBuffer != null)
        {
            g.drawImage(s_oImageBuffer, 0, 0, 20);
        }
    }

    // ------------------------------------------------------------------ keys

    /**
     * The key's bit: the arrows and FIRE by game action, the digits, * and # by code; the right soft key leaves.
     */
    private final int mKeyBit(int iKeyCode)
    {
        if (iKeyCode >= KEY_NUM0 && iKeyCode <= KEY_NUM9)
        {
            // digits 0..9 take 0x80 to 0x10000; with the arrows (0x1 up, 0x2 down, 0x4 left, 0x8
            // right) and FIRE (0x10) these are the bits every key mask is built from
            return 0x80 << (iKeyCode - KEY_NUM0);
        }
        if (iKeyCode == KEY_STAR)
        {
            return 0x20000;
        }
        if (iKeyCode == KEY_POUND)
        {
            return 0x40000;
        }
        // code -7 is taken as the right soft key, and it is checked before getGameAction
        if (iKeyCode == -7)
        {
            return 0x80000;
        }
        int iAction;
        try
        {
            // getGameAction throws IllegalArgumentException for a code that is not a key; such a
            // code gets no bit
            iAction = getGameAction(iKeyCode);
        }
        catch (IllegalArgumentException e)
        {
            return 0;
        }
        switch (iAction)
        {
            case UP:
                return 0x1;
            case DOWN:
                return 0x2;
            case LEFT:
                return 0x4;
            case RIGHT:
                return 0x8;
            case FIRE:
                return 0x10;
            default:
                return 0;
        }
    }

    protected final void keyPressed(int iKeyCode)
    {
        int iBit = mKeyBit(iKeyCode);
        synchronized (sf_a_iKey)
        {
            // events only collect bits here; sKeysUpdate turns them into one tick's edges
            s_iKeyHeld |= iBit;
            s_iKeyPressed |= iBit;
        }
    }

    protected final void keyReleased(int iKeyCode)
    {
        int iBit = mKeyBit(iKeyCode);
        synchronized (sf_a_iKey)
        {
            s_iKeyHeld &= ~iBit;
            s_iKeyReleased |= iBit;
        }
    }

    /**
     * Builds sf_a_iKey for this tick: [0] held, [1] direction keys held or latched for a few ticks after their release,
     * [2] the ticks left on that latch, [4] pressed, [6] pressed again soon after the previous press, [9] released.
     * Each edge lasts one tick; a key pressed and released within one tick is held for that tick and released the next.
     */
    private static final void sKeysUpdate()
    {
        int iPressed;
        int iReleased;
        synchronized (sf_a_iKey)
        {
            iPressed = s_iKeyPressed;
            // a key released in the same tick it was pressed is not reported released yet
            iReleased = s_iKeyReleased & ~iPressed;
            s_iKeyPressed = 0;
            // that release stays pending and is reported next tick
            s_iKeyReleased &= iPressed;
            // held includes this tick's presses, so a tap shorter than a tick is still held for
            // one tick
            sf_a_iKey[0] = s_iKeyHeld | iPressed;
        }
        sf_a_iKey[4] = iPressed;
        sf_a_iKey[9] = iReleased;
        sf_a_iKey[6] = 0;
        for (int i = 0; i < 19; i++)
        {
            if ((iPressed & (1 << i)) != 0)
            {
                // a press within 6 ticks (about half a second) of the previous one is a double
                // press; a press recorded at frame 0 counts as none
                if (sf_a_iKeyPressFrame[i] != 0 && s_iFrameCount - sf_a_iKeyPressFrame[i] <= 6)
                {
                    sf_a_iKey[6] |= 1 << i;
                }
                sf_a_iKeyPressFrame[i] = s_iFrameCount;
            }
        }
        // 0x1ef0f: the four arrows and the digits 1-4 and 6-9, the keys that steer
        if ((sf_a_iKey[0] & 0x1ef0f) != 0)
        {
            s_iKeyMoveLatch = sf_a_iKey[0] & 0x1ef0f;
            // a direction stays in [1] for two ticks after its keys are released: [2] goes 3, 2, 1
            // while [1] keeps it, then 0
            sf_a_iKey[2] = 3;
        }
        else if (sf_a_iKey[2] > 0)
        {
            sf_a_iKey[2]--;
        }
        sf_a_iKey[1] = sf_a_iKey[2] > 0 ? s_iKeyMoveLatch : 0;
    }

    // ------------------------------------------------------------------ start screen and match

    /**
     * The start screen: a match at each level of the difficulty table, the tutorial, the controls and exit.
     */
    private static final void sMenuUpdate()
    {
        // one match item per row of the difficulty table; sf_a_sDifficultyName needs a name for
        // every row
        int iLevels = cPitch.sf_a2_iDifficultySettings.length;
        int iItems = iLevels + 3;
        if ((sf_a_iKey[4] & 0x701) != 0)
        {
            // up, 1, 2 or 3 moves up, wrapping from the first item to the last
            s_iMenuSelection = (s_iMenuSelection + iItems - 1) % iItems;
        }
        else if ((sf_a_iKey[4] & 0x1c002) != 0)
        {
            // down, 7, 8 or 9 moves down, wrapping
            s_iMenuSelection = (s_iMenuSelection + 1) % iItems;
        }
        else if ((sf_a_iKey[4] & 0x1010) != 0 || s_iMenuSelection == iLevels + 1 && (sf_a_iKey[4] & 0x16d0c) != 0)
        {
            // FIRE or 5 chooses; on the controls item LEFT, RIGHT, 4 and 6 toggle too, the other
            // bits of that mask being taken by the moves above
            if (s_iMenuSelection < iLevels)
            {
                sMatchStart(0, s_iMenuSelection);
            }
            else if (s_iMenuSelection == iLevels)
            {
                // the tutorial runs as mode 16 at level 0
                sMatchStart(16, 0);
            }
            else if (s_iMenuSelection == iLevels + 1)
            {
                cPitch.s_bControlsOneTouch = !cPitch.s_bControlsOneTouch;
            }
            else
            {
                cMidlet.sExit();
            }
        }
    }

    private static final void sMenuDisplay()
    {
        int iWidth = s_oGame.getWidth();
        s_oGraphics.setColor(0x106010);
        s_oGraphics.fillRect(0, 0, iWidth, s_oGame.getHeight());
        sTextDisplay("FOOTBALL", 12);
        int iLevels = cPitch.sf_a2_iDifficultySettings.length;
        for (int i = 0; i < iLevels + 3; i++)
        {
            String sItem;
            if (i < iLevels)
            {
                sItem = "Match: " + sf_a_sDifficultyName[i];
            }
            else if (i == iLevels)
            {
                sItem = "Tutorial";
            }
            else if (i == iLevels + 1)
            {
                sItem = cPitch.s_bControlsOneTouch ? "Controls: one-touch" : "Controls: classic";
            }
            else
            {
                sItem = "Exit";
            }
            if (i == s_iMenuSelection)
            {
                s_oGraphics.setColor(0xffff00);
                // item i sits at y 46 + 20 i, so six items end at y 164
                s_oGraphics.fillRect(10, 46 + i * 20, iWidth - 20, 18);
                s_oGraphics.setColor(0x000000);
            }
            else
            {
                s_oGraphics.setColor(0xffffff);
            }
            // anchor 17 is TOP | HCENTER
            s_oGraphics.drawString(sItem, iWidth / 2, 48 + i * 20, 17);
        }
    }

    /**
     * A line of text centred on the screen, on a dark band.
     */
    public static final void sTextDisplay(String sText, int iY)
    {
        Font oFont = Font.getDefaultFont();
        int iWidth = oFont.stringWidth(sText) + 6;
        s_oGraphics.setColor(0x000000);
        s_oGraphics.fillRect((s_oGame.getWidth() - iWidth) / 2, iY, iWidth, oFont.getHeight());
        s_oGraphics.setColor(0xffffff);
        s_oGraphics.drawString(sText, s_oGame.getWidth() / 2, iY, 17);
    }

    /**
     * Starts a match (mode 0) at a difficulty level, or the tutorial (mode 16): the human plays team 0 against team 1.
     */
    public static final void sMatchStart(int iMode, int iDifficulty)
    {
        s_i16GameModeCurrent = (short)iMode;
        s_iGameTeamControlledNumber = 0;
        s_iGameTeamAdversaryNumber = 1;
        s_a2_iGameTeamsData[0][2] = 0;
        s_a2_iGameTeamsData[1][2] = 0;
        sf_a_iGameConfiguration[22] = 6;
        s_iMessageFrame = 0;
        cPitch.s_iDifficultyCurrent = iDifficulty;
        // mode, teams and difficulty must be set before sMatchLoad, whose difficulty and tutorial
        // set-up read them
        cPitch.sMatchLoad();
        // the loop only enters the match once it is fully loaded
        s_iGameStateCurrent = 1;
    }

    /**
     * Back to the start screen.
     */
    public static final void sMatchLeave()
    {
        // unload first; with state 0 the loop no longer touches the match
        cPitch.sMatchUnload();
        s_iMessageFrame = 0;
        s_iGameStateCurrent = 0;
    }
}
