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

    public static final byte[] sDisplayLoadAnimData(int iOffset, int iLength)
    {
        return null;
    }

    public static final short[] sDisplayLoadAnimOffset(int iOffset, int iLength)
    {
        return null;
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
}
