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

    // ---------------------------------------------------------------- match
    // the two built-in teams, per player: characteristics 0..5 (0..15), colour (bits 0-1 skin, 2-3 hair), physical condition
    private static final byte[][] sf_a2_i8TeamPlayerData = {
            {12, 9, 10, 11, 8, 13, 0, 2, 9, 7, 12, 10, 10, 8, 1, 2, 8, 8, 13, 11, 9, 7, 4, 3, 9, 7, 12, 12, 9, 8, 2, 2,
                    8, 9, 11, 10, 10, 7, 6, 1, 10, 11, 9, 10, 11, 9, 1, 2, 11, 12, 8, 11, 10, 10, 8, 3, 9, 12, 9, 10, 11, 9, 5, 2,
                    10, 10, 8, 9, 12, 10, 0, 4, 12, 11, 7, 10, 13, 11, 9, 2, 11, 13, 8, 10, 12, 10, 2, 1},
            {11, 8, 11, 10, 9, 12, 1, 2, 8, 8, 11, 10, 9, 8, 5, 2, 9, 7, 12, 12, 9, 8, 0, 1, 8, 8, 12, 11, 10, 7, 6, 3,
                    9, 8, 11, 11, 9, 8, 2, 2, 10, 10, 9, 11, 11, 9, 4, 2, 11, 11, 9, 10, 10, 9, 1, 4, 10, 12, 8, 9, 12, 10, 8, 2,
                    9, 11, 9, 11, 11, 9, 0, 1, 11, 12, 8, 10, 13, 10, 6, 2, 12, 11, 7, 9, 12, 11, 5, 3}};
    public static final int[] sf_a_iGameScore = new int[2];
    public static int s_iGameClock;
    public static String s_sMessage;

    /**
     * Sets up a match: the 22 players from the team table with their sprites, scripts and formations, the ball,
     * the difficulty, the coach, and the referee's first state (the walk-in, or the tutorial's first lesson).
     */
    public static final void sMatchLoad()
    {
        s_bGameTeamSwapped = false;
        s_bGamePause = false;
        sKeyFlagsSet();
        cBall.sBallPlace(0, 0, 36, true);
        s_a_oPlayer = new cPlayer[22];
        for (int i = 0; i < 22; i++)
        {
            cPlayer oPlayer = new cPlayer(i);
            byte[] a_i8Data = sf_a2_i8TeamPlayerData[i / 11];
            int iData = (i % 11) << 3;
            oPlayer.m_iTeamNumber = i / 11;
            oPlayer.m_iTeamIndex = i < 11 ? 0 : 11;
            for (int j = 0; j < 6; j++)
            {
                oPlayer.m_a_i8PlayerChara[j] = a_i8Data[iData + j];
            }
            oPlayer.m_iPlayerColor = a_i8Data[iData + 6];
            oPlayer.m_i8PlayerCharaPhysicalCondition = a_i8Data[iData + 7];
            oPlayer.mPlayerCreateOnPitch(i);
            s_a_oPlayer[i] = oPlayer;
        }
        cPlayer.sStateScriptDataLoad();
        cPlayer.s_a_i8FormationPosition = new byte[44];
        cPlayer.sSteeringKeepFormationInit(0);
        cPlayer.sSteeringKeepFormationInit(1);
        sFormationScale();
        cPlayer.sSteeringVelocitySetMax(192);
        cPlayer.sSteeringBehaviorTeamRespectSet(0x40, 0);
        cPlayer.sSteeringBehaviorTeamRespectSet(0x40, 1);
        s_fPhysicsFrictionGround = 8;
        cBall.sBallPhysicsInit();
        sDifficultyInit();
        sCoachInit();
        cPlayer.sCapabilitiesInputResetKick();
        s_oPlayerControlledCurrent = null;
        s_oPlayerLastTouchedBall = null;
        s_oPlayerLastKickedBall = null;
        s_oThrowInReceiver = null;
        s_bPlayerChangeManual = false;
        s_bDisplayControlledCurrent = true;
        s_bDisplayBestPartnerHuman = true;
        sf_a_iGameScore[0] = 0;
        sf_a_iGameScore[1] = 0;
        s_iGameClock = 0;
        s_iGamePeriod = 0;
        s_iGameCelebrationStatus = 3;
        s_iTeamAdvantageNumber = 0;
        s_iRefereeStatusFlag = 0;
        s_iRefereeStateCurrent = 0;
        s_iRefereeStatePrevious = 0;
        s_iRefereeStateAllPurposeStep = 0;
        if (cGame.s_i16GameModeCurrent == 16)
        {
            sTutorialStart();
        }
        else
        {
            sRefereeStateMachineChangeState(1);
        }
    }

    /**
     * Leaving a match: the players' shared data is released.
     */
    public static final void sMatchUnload()
    {
        cPlayer.sPlayerUnload();
        s_a_oPlayer = null;
        s_oPlayerControlledCurrent = null;
        s_oPlayerLastTouchedBall = null;
        s_oPlayerLastKickedBall = null;
        s_oThrowInReceiver = null;
        s_bGamePause = false;
    }

    /**
     * One tick of the match: referee, kick input, coach, steering, the 22 players, the ball.
     */
    public static final void sUpdate()
    {
        sRefereeUpdate();
        cPlayer.sCapabilitiesInputUpdateKick();
        sCoachUpdate();
        cPlayer.sSteeringAvoidPlayers();
        cPlayer.sSteeringKeepFormation(0);
        cPlayer.sSteeringKeepFormation(1);
        for (int i = 0; i < 22; i++)
        {
            s_a_oPlayer[i].mUpdate();
        }
        cBall.sBallUpdate();
    }

    /**
     * The keys that mean pitch -x and +x: screen left and right, mirrored while the ends are changed.
     */
    private static final void sKeyFlagsSet()
    {
        if (s_bGameTeamSwapped)
        {
            cPlayer.s_iKeyFlagLeft = 0x12408;
            cPlayer.s_iKeyFlagRight = 0x4904;
        }
        else
        {
            cPlayer.s_iKeyFlagLeft = 0x4904;
            cPlayer.s_iKeyFlagRight = 0x12408;
        }
    }

    /**
     * Both formations scaled to their own half: defenders deep, forwards near the halfway line.
     */
    private static final void sFormationScale()
    {
        cPlayer.sSteeringKeepFormationScale(0, -10880, -1280, -6400, 6400);
        cPlayer.sSteeringKeepFormationScale(1, 1280, 10880, -6400, 6400);
    }

    // ================================================================ referee

    public static final void sRefereeStateMachineChangeState(int iState)
    {
    }

    public static final void sRefereeFaultNotify(cPlayer oOffender, int fX, int fY, int iType)
    {
    }

    public static final void sRefereeTeamAdvantageSet(int iTeam, boolean bAdvantage)
    {
    }

    /**
     * cBall tells the referee of every kick (a strike with foot or head), for the offside line.
     */
    public static final void sRefereeKickNotify(cPlayer oPlayer)
    {
    }

    private static final void sRefereeUpdate()
    {
    }


    // ================================================================ coach AI and difficulty

    public static int s_fCoachCellConvertedX;
    public static int s_fCoachCellConvertedY;
    public static byte[] s_a_i8CoachGridCellOccupied;
    public static short[] s_a_i16CoachGridCellMark;
    public static final int[] sf_a_iCoachGridAdjacentCellThrowInReceive = {1, 1, 0, 1, 1, 2, -1, 1, 0, 2, 2, 1, -1, 2, 2, 2};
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
    public static final int[][] sf_a2_iDifficultySettings = {
            {0, 512, 512, 384, 130, 0, 130, 512, 12, 7, 20, 16, 4, 115, 130, 2048, 96, 256}};
    public static int s_iDifficultyCurrent;
    public static int[][] s_a2_iDifficultyTeamSettings;
    public static int[] s_a_iDifficultyHumanSettings;
    public static int[][] s_a2_fPhysicalConditionImpact;


    /**
     * Match start: the difficulty rows of both teams, the human settings, physical condition and stamina.
     */
    public static final void sDifficultyInit()
    {
        s_a2_iDifficultyTeamSettings = new int[][] {sf_a2_iDifficultySettings[0], sf_a2_iDifficultySettings[s_iDifficultyCurrent]};
        s_a_iDifficultyHumanSettings = new int[] {115};
        s_a2_fPhysicalConditionImpact = new int[][] {{-64, -32, 0, 32, 64}, {-64, -32, 0, 32, 64}};
        s_fGameStaminaFactor = 2;
    }

    /**
     * Match start: the coach's arrays.
     */
    public static final void sCoachInit()
    {
        s_a_i8CoachGridCellOccupied = new byte[512];
        s_a_i16CoachGridCellMark = new short[512];
        s_a_oCoachTeamBrainBestPlayer = new cPlayer[2];
        s_a2_iCoachTeamBrain = new int[2][6];
        s_a2_i8CoachTeamBrainPlayerMarkSorted = new byte[2][11];
        s_a_oCoachBestPartner = new cPlayer[2];
        s_a_oCoachCenterPartner = new cPlayer[2];
        s_a_oCoachActiveSupportBestPartner = new cPlayer[2];
        s_a_iCoachActiveSupportBestCell = new int[2];
        s_a2_fCoachFormationTeamLines = new int[2][4];
    }

    /**
     * Each tick before the players update: the grid, the team brains, partners and support, the controlled player.
     */
    public static final void sCoachUpdate()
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

    // ================================================================ display

    public static final void sDisplayConvertPitchToScreen(int fX, int fY, int fZ, boolean bSwapped)
    {
    }

    /**
     * Draws the match into cGame.s_oGraphics.
     */
    public static final void sDisplay(int iWidth, int iHeight)
    {
        for (int i = 0; i < 22; i++)
        {
            s_a_oPlayer[i].mDisplayAnimate();
        }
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

    // ================================================================ tutorial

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

    private static final void sTutorialStart()
    {
    }

}
