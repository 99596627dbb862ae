import javax.microedition.lcdui.Image;

/**
 * The match: players, referee and match flow, coach AI, difficulty, display and tutorial.
 */
public final class cPitch
{
    // ---------------------------------------------------------------- players
    public static cPlayer[] s_a_oPlayer;
    public static cPlayer s_oPlayerControlledCurrent;
    public static cPlayer s_oPlayerLastTouchedBall;
    public static cPlayer s_oPlayerLastKickedBall;
    public static cPlayer s_oThrowInReceiver;
    public static boolean s_bPlayerChangeManual;
    public static int s_iPlayerTimerChange;
    public static String[] s_a_sPlayerSwitchBoardNames;

    // ---------------------------------------------------------------- game
    public static boolean s_bGamePause;
    public static boolean s_bGameTeamSwapped;
    public static boolean s_bControlsOneTouch;
    public static int s_iGamePeriod;
    public static int s_iGameCelebrationStatus;
    public static int s_fGameStaminaFactor;
    public static int s_iStadiumEntrance;
    public static int s_fPhysicsFrictionGround;

    // ---------------------------------------------------------------- referee
    public static int s_iRefereeStateCurrent;
    public static int s_iRefereeStatePrevious;
    public static int s_iRefereeStateAllPurposeStep;
    public static int s_iRefereeStatusFlag;
    public static int s_iTeamAdvantageNumber;
    public static final int[] sf_a_fRefereeTeamOffsideX = new int[2];
    public static final int[] sf_a_iRefereeTeamOffsideRowIndex = new int[2];

    // ---------------------------------------------------------------- coach
    public static int s_fCoachCellConvertedX;
    public static int s_fCoachCellConvertedY;
    public static byte[] s_a_i8CoachGridCellOccupied;
    public static short[] s_a_i16CoachGridCellMark;
    public static final int[] sf_a_iCoachGridAdjacentCellThrowInReceive = {};
    public static cPlayer[] s_a_oCoachTeamBrainBestPlayer;
    public static int[][] s_a2_iCoachTeamBrain;
    public static byte[][] s_a2_i8CoachTeamBrainPlayerMarkSorted;
    public static cPlayer[] s_a_oCoachBestPartner;
    public static cPlayer[] s_a_oCoachCenterPartner;
    public static cPlayer s_oCoachSupportedPlayer;
    public static cPlayer[] s_a_oCoachActiveSupportBestPartner;
    public static int[] s_a_iCoachActiveSupportBestCell;
    public static int[][] s_a2_fCoachFormationTeamLines;

    // ---------------------------------------------------------------- difficulty
    public static final int[][] sf_a2_iDifficultySettings = {};
    public static int s_iDifficultyCurrent;
    public static int[][] s_a2_iDifficultyTeamSettings;
    public static int[] s_a_iDifficultyHumanSettings;
    public static int[][] s_a2_fPhysicalConditionImpact;

    // ---------------------------------------------------------------- display
    public static int s_iScreenConvertedX;
    public static int s_iScreenConvertedY;
    public static boolean s_bDisplayControlledCurrent;
    public static boolean s_bDisplayBestPartnerHuman;
    public static Image s_oImageShadow;
    public static byte[] s_a_i8ModulesShadow;
    public static Image[] s_a_oDisplayPlayerColorTeam;
    public static byte[][] s_a2_i8ModulesPlayerColorTeam;
    public static Image[] s_a_oDisplayPlayerColorSkin;
    public static byte[] s_a_i8ModulesPlayerColorSkin;
    public static Image[] s_a_oDisplayPlayerColorHair;
    public static byte[] s_a_i8ModulesPlayerColorHair;
    public static Image s_oImageGoalKeeperGloves;
    public static byte[] s_a_i8ModulesGoalKeeperGloves;
    public static Image s_oImagePlayerArrow;
    public static byte[] s_a_i8GoalKeeperDataDive;

    // ---------------------------------------------------------------- tutorial
    public static int s_iTutorialState;
    public static int s_iTutorialFlag;

    public static final void sRefereeStateMachineChangeState(int iState)
    {
    }

    public static final void sRefereeFaultNotify(cPlayer oOffender, int fX, int fY, int iType)
    {
    }

    public static final void sRefereeTeamAdvantageSet(int iTeam, boolean bAdvantage)
    {
    }

    public static final void sCoachConvertGridToPitch(int iCell)
    {
    }

    public static final int sCoachConvertPitchToGrid(int fX, int fY)
    {
        return 0;
    }

    public static final cPlayer[] sCoachFindActionPlayers(int iTeam, int iCount, int iType, boolean bSkipGoalKeeper, boolean bSkipCannotPlay)
    {
        return new cPlayer[iCount];
    }

    public static final void sCoachControlledPlayerSet(cPlayer oPlayer)
    {
    }

    public static final void sDisplayConvertPitchToScreen(int fX, int fY, int fZ, boolean bSwapped)
    {
    }

    /**
     * Returns iLength raw bytes of the resource file at iOffset.
     */
    public static final byte[] sDisplayLoadAnimData(int iOffset, int iLength)
    {
        cGame.sResourceBufferPrimaryLoad(iOffset, iLength);
        byte[] a_i8Data = new byte[iLength];
        System.arraycopy(cGame.s_a_i8ResourceBufferPrimary, 0, a_i8Data, 0, iLength);
        return a_i8Data;
    }

    /**
     * Returns the iLength / 2 big-endian shorts of the resource file at iOffset.
     */
    public static final short[] sDisplayLoadAnimOffset(int iOffset, int iLength)
    {
        byte[] a_i8Data = sDisplayLoadAnimData(iOffset, iLength);
        short[] a_i16Data = new short[iLength >> 1];
        for (int i = 0; i < a_i16Data.length; i++)
        {
            a_i16Data[i] = (short)((a_i8Data[i << 1] & 0xff) << 8 | a_i8Data[(i << 1) + 1] & 0xff);
        }
        return a_i16Data;
    }

    /**
     * Loads the keeper dive data and the module tables of the placeholder art, and makes its plain one-colour images:
     * shadow, kits (team 0, team 1, keepers), skins, hair, gloves, the ball and the arrow strip.
     */
    public static final void sDisplayLoad()
    {
        s_a_i8GoalKeeperDataDive = sDisplayLoadAnimData(1024, 756);

        // module tables: shadow, kit, skin, hair, gloves, ball; each a count, then x, y, w, h per module
        byte[] a_i8Data = sDisplayLoadAnimData(4096, 2048);
        byte[][] a2_i8Modules = new byte[6][];
        int iOffset = 0;
        for (int i = 0; i < 6; i++)
        {
            int iLength = (a_i8Data[iOffset++] & 0xff) << 2;
            a2_i8Modules[i] = new byte[iLength];
            System.arraycopy(a_i8Data, iOffset, a2_i8Modules[i], 0, iLength);
            iOffset += iLength;
        }
        s_a_i8ModulesShadow = a2_i8Modules[0];
        s_oImageShadow = sDisplayImageCreate(0x60000000, s_a_i8ModulesShadow);
        s_a2_i8ModulesPlayerColorTeam = new byte[][] {a2_i8Modules[1], a2_i8Modules[1], a2_i8Modules[1]};
        s_a_oDisplayPlayerColorTeam = new Image[] {sDisplayImageCreate(0xffd02020, a2_i8Modules[1]),
                sDisplayImageCreate(0xff2848e8, a2_i8Modules[1]), sDisplayImageCreate(0xff20c8c8, a2_i8Modules[1])};
        s_a_i8ModulesPlayerColorSkin = a2_i8Modules[2];
        s_a_oDisplayPlayerColorSkin = new Image[] {sDisplayImageCreate(0xfff0c8a0, a2_i8Modules[2]),
                sDisplayImageCreate(0xffc08858, a2_i8Modules[2]), sDisplayImageCreate(0xff704828, a2_i8Modules[2])};
        s_a_i8ModulesPlayerColorHair = a2_i8Modules[3];
        s_a_oDisplayPlayerColorHair = new Image[] {sDisplayImageCreate(0xff201810, a2_i8Modules[3]),
                sDisplayImageCreate(0xff805020, a2_i8Modules[3]), sDisplayImageCreate(0xffe0c060, a2_i8Modules[3]),
                sDisplayImageCreate(0xff402010, a2_i8Modules[3])};
        s_a_i8ModulesGoalKeeperGloves = a2_i8Modules[4];
        s_oImageGoalKeeperGloves = sDisplayImageCreate(0xfff0f0f0, a2_i8Modules[4]);
        cBall.s_a_i8ModulesBall = a2_i8Modules[5];
        cBall.s_oImgBall = sDisplayImageCreate(0xffffffff, a2_i8Modules[5]);

        // the arrow strip: controlled player, best partner, best partner offside
        int[] a_iArgb = new int[10 * 18];
        for (int i = 0; i < a_iArgb.length; i++)
        {
            a_iArgb[i] = i < 60 ? 0xffffff00 : i < 120 ? 0xffffffff : 0xffff4040;
        }
        s_oImagePlayerArrow = Image.createRGBImage(a_iArgb, 10, 18, true);
    }

    /**
     * A one-colour image large enough for every module of the table.
     */
    private static final Image sDisplayImageCreate(int iArgb, byte[] a_i8Modules)
    {
        int iWidth = 1;
        int iHeight = 1;
        for (int i = 0; i < a_i8Modules.length; i += 4)
        {
            iWidth = Math.max(iWidth, (a_i8Modules[i] & 0xff) + (a_i8Modules[i + 2] & 0xff));
            iHeight = Math.max(iHeight, (a_i8Modules[i + 1] & 0xff) + (a_i8Modules[i + 3] & 0xff));
        }
        int[] a_iArgb = new int[iWidth * iHeight];
        for (int i = 0; i < a_iArgb.length; i++)
        {
            a_iArgb[i] = iArgb;
        }
        return Image.createRGBImage(a_iArgb, iWidth, iHeight, true);
    }

    public static final void sTutorialStateCheck(int iState)
    {
    }

    public static final void sTutorialStateCheckBegin(int iState)
    {
    }

    public static final void sTutorialStateSuccess()
    {
    }

    public static final void sTutorialStateFail()
    {
    }

    public static final void sTutorialBallTouch(cPlayer oPlayer)
    {
    }

    /**
     * cBall tells the referee of every kick (bKick true: a strike with foot or head), for the offside line.
     */
    public static final void sRefereeKickNotify(cPlayer oPlayer)
    {
    }
}
