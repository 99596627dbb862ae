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
    // states: 1 walk-in, 2 play, 3 whistle (dead ball, a message), 4 kick-off, 5 goal kick, 6 corner, 8 keeper holds the ball,
    // 9 throw-in, 10 free kick, 11 goal, 12 half time, 13 full time, 14 penalty, 15 penalty shoot-out, 16 end celebration,
    // 17 the match is over
    private static int s_iRefereeTimer;
    private static int s_iRefereeStateNext;
    private static int s_iRefereeRestartTeam;
    private static int s_fRefereeRestartX;
    private static int s_fRefereeRestartY;
    private static cPlayer s_oRefereeTaker;
    private static int s_iRefereeKickOffTeam;
    private static int s_iRefereeFoulFlag;
    private static cPlayer s_oRefereeOffsideKicker;
    private static int s_iRefereeOffsideMask;
    public static final int[] sf_a_iShootOutScore = new int[2];
    private static final int[] sf_a_iShootOutKicks = new int[2];
    private static final String[] sf_a_sTeamName = {"Reds", "Blues"};

    /**
     * Changes the referee state at once (also called by the players); its step and timer start again.
     */
    public static final void sRefereeStateMachineChangeState(int iState)
    {
        s_iRefereeStatePrevious = s_iRefereeStateCurrent;
        s_iRefereeStateCurrent = iState;
        s_iRefereeStateAllPurposeStep = 0;
        s_iRefereeTimer = 0;
    }

    /**
     * A foul: in play it gives a free kick, or a penalty when it is in the offender's own penalty area.
     */
    public static final void sRefereeFaultNotify(cPlayer oOffender, int fX, int fY, int iType)
    {
        if (s_iRefereeStateCurrent != 2 || s_iRefereeFoulFlag != 0)
        {
            return;
        }
        int iTeam = 1 - oOffender.m_iTeamNumber;
        if ((oOffender.m_iTeamNumber == 0 ? fX <= -9216 : fX >= 9216) && cMath.sAbs(fY) < 5161)
        {
            sRefereeWhistle(14, iTeam, fX, fY, "Penalty!");
        }
        else
        {
            sRefereeWhistle(10, iTeam, fX, fY, "Foul: free kick");
        }
        s_iRefereeFoulFlag = 1;
    }

    /**
     * The team in possession; bAdvantage unused: the keeper's catch changes it silently.
     */
    public static final void sRefereeTeamAdvantageSet(int iTeam, boolean bAdvantage)
    {
        s_iTeamAdvantageNumber = iTeam;
    }

    /**
     * cBall tells the referee of every kick (a strike with foot or head): the kicker's team-mates in an offside
     * position at that moment are offside if they are the next to play the ball.
     */
    public static final void sRefereeKickNotify(cPlayer oPlayer)
    {
        s_oRefereeOffsideKicker = oPlayer;
        s_iRefereeOffsideMask = 0;
        if (s_iRefereeStateCurrent != 2 && s_iRefereeStateCurrent != 8 && s_iRefereeStateCurrent != 10)
        {
            return;
        }
        for (int i = 0; i < 22; i++)
        {
            cPlayer oMate = s_a_oPlayer[i];
            if (oMate != oPlayer && oMate.m_iTeamNumber == oPlayer.m_iTeamNumber && (oMate.m_iOffsideFlag & 1) != 0)
            {
                s_iRefereeOffsideMask |= 1 << i;
            }
        }
    }

    /**
     * Blows the whistle: a message while the ball is dead, then the restart iState for iTeam at (fX, fY).
     */
    private static final void sRefereeWhistle(int iState, int iTeam, int fX, int fY, String sMessage)
    {
        s_iRefereeStateNext = iState;
        s_iRefereeRestartTeam = iTeam;
        s_fRefereeRestartX = fX;
        s_fRefereeRestartY = fY;
        sMessageShow(sMessage, 26);
        sRefereeStateMachineChangeState(3);
    }

    public static final void sMessageShow(String sMessage, int iFrames)
    {
        s_sMessage = sMessage;
        cGame.s_iMessageFrame = iFrames;
    }

    private static final void sRefereeUpdate()
    {
        s_iRefereeTimer++;
        sRefereeOffsideLineUpdate();
        switch (s_iRefereeStateCurrent)
        {
            case 1:
                sRefereeEnterPitch();
                break;
            case 2:
            case 8:
                sRefereePlay();
                break;
            case 3:
                if (cGame.s_iMessageFrame == 0)
                {
                    sRefereeRestart(s_iRefereeStateNext);
                }
                break;
            case 4:
                sRefereeClockRun();
                // the kick-off partner ends it when he has the ball; if anybody else reaches it first, play on
                if (s_oPlayerLastKickedBall != null && s_iRefereeTimer > 52)
                {
                    sRefereeStateMachineChangeState(2);
                }
                break;
            case 5:
            case 6:
            case 9:
            case 10:
            case 14:
                sRefereeSetPiece();
                break;
            case 11:
                if (s_iRefereeTimer > 78)
                {
                    // the team that conceded kicks off
                    sRefereeAfterPlay((s_iRefereeStatusFlag & 8) != 0 ? 1 : 0);
                }
                break;
            case 12:
                if (s_iRefereeTimer > 39)
                {
                    s_iGamePeriod = 1;
                    s_iGameClock = 0;
                    s_bGameTeamSwapped = !s_bGameTeamSwapped;
                    cPlayer.sSteeringKeepFormationsMirror();
                    sKeyFlagsSet();
                    cPlayer.sCapabililitesStaminaHalfTimeUpdate(16);
                    s_iRefereeKickOffTeam = 1;
                    sRefereeRestart(4);
                }
                break;
            case 13:
                if (s_iRefereeTimer > 39)
                {
                    if (sf_a_iGameScore[0] == sf_a_iGameScore[1])
                    {
                        s_iGamePeriod = 4;
                        sf_a_iShootOutScore[0] = sf_a_iShootOutScore[1] = 0;
                        sf_a_iShootOutKicks[0] = sf_a_iShootOutKicks[1] = 0;
                        sRefereeStateMachineChangeState(15);
                    }
                    else
                    {
                        sRefereeStateMachineChangeState(16);
                    }
                }
                break;
            case 15:
                sRefereeShootOut();
                break;
            case 16:
                sRefereeEndCelebration();
                break;
            default:
                break;
        }
    }

    /**
     * The offside line of each team's attackers (the second-last opponent, the ball or the halfway line, whichever is
     * nearest the opponents' goal line), its grid column, and each player's offside position flag.
     */
    private static final void sRefereeOffsideLineUpdate()
    {
        for (int iTeam = 0; iTeam < 2; iTeam++)
        {
            int iSign = iTeam == 0 ? 1 : -1;
            int fFirst = -13440;
            int fSecond = -13440;
            for (int i = 11 - 11 * iTeam; i < 22 - 11 * iTeam; i++)
            {
                if (!s_a_oPlayer[i].m_bCannotPlay)
                {
                    int fX = s_a_oPlayer[i].m_fX * iSign;
                    if (fX > fFirst)
                    {
                        fSecond = fFirst;
                        fFirst = fX;
                    }
                    else if (fX > fSecond)
                    {
                        fSecond = fX;
                    }
                }
            }
            int fLine = cMath.sMax(0, cMath.sMax(fSecond, cBall.s_fBallX * iSign));
            sf_a_fRefereeTeamOffsideX[iTeam] = fLine * iSign;
            sf_a_iRefereeTeamOffsideRowIndex[iTeam] = cMath.sMin(30, cMath.sMax(1, sCoachConvertPitchToGrid(fLine * iSign, 0) & 0x1f));
            for (int i = 11 * iTeam; i < 11 + 11 * iTeam; i++)
            {
                s_a_oPlayer[i].m_iOffsideFlag = s_a_oPlayer[i].m_fX * iSign > fLine ? 1 : 0;
            }
        }
    }

    /**
     * The walk-in: all 22 walk on (entrance 0 or 1) and line up, then the first kick-off.
     */
    private static final void sRefereeEnterPitch()
    {
        if (s_iRefereeStateAllPurposeStep == 0)
        {
            s_iStadiumEntrance = cMath.sRand(0, 2);
            for (int i = 0; i < 22; i++)
            {
                s_a_oPlayer[i].mStateMachineStateChange(12, true);
            }
            sMessageShow(sf_a_sTeamName[0] + " v " + sf_a_sTeamName[1], 26);
            s_iRefereeStateAllPurposeStep = 1;
        }
        else if (s_iRefereeStateAllPurposeStep == 1)
        {
            if (s_iRefereeTimer > 6)
            {
                s_iRefereeStateAllPurposeStep = 2;
            }
        }
        else
        {
            int iStepLast = s_iStadiumEntrance == 0 ? 4 : 3;
            for (int i = 0; i < 22; i++)
            {
                cPlayer oPlayer = s_a_oPlayer[i];
                if (!oPlayer.m_bCannotPlay && (oPlayer.m_iStateAllPurposeStep != iStepLast || oPlayer.m_fV != 0))
                {
                    return;
                }
            }
            s_iRefereeKickOffTeam = 0;
            sRefereeRestart(4);
        }
    }

    /**
     * The ball is in play: the clock, possession, offside, and the ball going out of play or into a goal.
     */
    private static final void sRefereePlay()
    {
        if (s_iRefereeStateAllPurposeStep == 0)
        {
            s_iRefereeStatusFlag = 0;
            s_iRefereeFoulFlag = 0;
            cPlayer.sSteeringBehaviorTeamRespectSet(0x40, 0);
            cPlayer.sSteeringBehaviorTeamRespectSet(0x40, 1);
            s_iRefereeStateAllPurposeStep = 3;
        }
        sRefereeClockRun();

        // possession: the team whose player has the ball at his feet or in his hands
        cPlayer oPlayer = s_oPlayerLastTouchedBall;
        if (oPlayer != null && (cBall.s_oBallDisablePhysics == oPlayer || (oPlayer.m_iCapabilityFlags & 4) != 0))
        {
            s_iTeamAdvantageNumber = oPlayer.m_iTeamNumber;
        }

        // offside: a team-mate in an offside position at the kick is the next to play the ball
        if (oPlayer != null && oPlayer != s_oRefereeOffsideKicker)
        {
            for (int i = 0; i < 22; i++)
            {
                if (s_a_oPlayer[i] == oPlayer && (s_iRefereeOffsideMask & (1 << i)) != 0)
                {
                    s_iRefereeOffsideMask = 0;
                    sRefereeWhistle(10, 1 - oPlayer.m_iTeamNumber, oPlayer.m_fX, oPlayer.m_fY, "Offside");
                    return;
                }
            }
            s_iRefereeOffsideMask = 0;
        }

        if (sRefereeBallOut())
        {
            return;
        }
        if (s_iGameClock >= 1170 && s_iGamePeriod < 2 && cGame.s_i16GameModeCurrent != 16)
        {
            sRefereeWhistle(s_iGamePeriod == 0 ? 12 : 13, 0, 0, 0, s_iGamePeriod == 0 ? "Half time" : "Full time");
        }
    }

    private static final void sRefereeClockRun()
    {
        if (s_iGamePeriod < 2)
        {
            s_iGameClock++;
        }
    }

    /**
     * The ball has left the field of play: a goal, a throw-in, a corner or a goal kick.
     */
    private static final boolean sRefereeBallOut()
    {
        int iFlag = cBall.s_iBallStatusFlag;
        if (iFlag == 0)
        {
            return false;
        }
        int iTeamLast = s_oPlayerLastTouchedBall == null ? 1 - s_iTeamAdvantageNumber : s_oPlayerLastTouchedBall.m_iTeamNumber;
        if ((iFlag & 12) != 0)
        {
            // a goal: 4 in the -x goal (team 1 scores), 8 in the +x goal (team 0 scores)
            s_iRefereeStatusFlag = iFlag & 12;
            sRefereeRestart(11);
        }
        else if ((iFlag & 3) != 0)
        {
            s_iRefereeStatusFlag = iFlag & 3;
            sRefereeWhistle(9, 1 - iTeamLast, cBall.s_fBallOutX, (iFlag & 2) != 0 ? -8704 : 8704, "Throw-in");
        }
        else
        {
            // over a goal line: 0x10 the -x end (team 0 defends it), 0x40 the y > 0 half
            s_iRefereeStatusFlag = iFlag & 0x50;
            int iDefender = (iFlag & 0x10) != 0 ? 0 : 1;
            int iSignX = iDefender == 0 ? -1 : 1;
            int iSignY = (iFlag & 0x40) != 0 ? 1 : -1;
            if (iTeamLast == iDefender)
            {
                sRefereeWhistle(6, 1 - iDefender, iSignX * 13376, iSignY * 8640, "Corner");
            }
            else
            {
                sRefereeWhistle(5, iDefender, iSignX * 12288, iSignY * 1280, "Goal kick");
            }
        }
        return true;
    }

    /**
     * After a goal or a whistle: the next kick-off, or half or full time when the period is over.
     */
    private static final void sRefereeAfterPlay(int iKickOffTeam)
    {
        if (s_iGameClock >= 1170 && s_iGamePeriod < 2 && cGame.s_i16GameModeCurrent != 16)
        {
            sMessageShow(s_iGamePeriod == 0 ? "Half time" : "Full time", 26);
            sRefereeRestart(s_iGamePeriod == 0 ? 12 : 13);
            return;
        }
        s_iRefereeKickOffTeam = iKickOffTeam;
        sRefereeRestart(4);
    }

    /**
     * Sets up a restart: the ball, the lines the teams keep, and every player's state.
     */
    private static final void sRefereeRestart(int iState)
    {
        sRefereeStateMachineChangeState(iState);
        int iTeam = s_iRefereeRestartTeam;
        int iOther = 1 - iTeam;
        s_oPlayerLastKickedBall = null;
        s_iRefereeOffsideMask = 0;
        s_bPlayerChangeManual = false;
        cPlayer.sCapabilitiesInputResetKick();
        cPlayer.sSteeringBehaviorTeamRespectSet(0x40, 0);
        cPlayer.sSteeringBehaviorTeamRespectSet(0x40, 1);
        int iSignX = s_fRefereeRestartX < 0 ? -1 : 1;
        switch (iState)
        {
            case 4:
                iTeam = s_iRefereeKickOffTeam;
                iOther = 1 - iTeam;
                s_iRefereeStatusFlag = 0;
                cBall.sBallPlace(0, 0, 36, true);
                s_oPlayerLastTouchedBall = null;
                s_iTeamAdvantageNumber = iTeam;
                sFormationScale();
                cPlayer.sSteeringStayBehindLineSet(0, 0, 0, 256, 0);
                cPlayer.sSteeringStayBehindLineSet(0, 0, 0, -256, 1);
                cPlayer.sSteeringStayAwayFromBallDistSet(2342, iOther);
                cPlayer.sSteeringStayAwayFromBallDistSet(0, iTeam);
                cPlayer.sSteeringBehaviorTeamRespectSet(0x50, iTeam);
                cPlayer.sSteeringBehaviorTeamRespectSet(0x70, iOther);
                {
                    // the two whose formation places are nearest the centre spot
                    for (int i = 0; i < 22; i++)
                    {
                        s_a_oPlayer[i].m_fX = s_a_oPlayer[i].m_fFormationScaledX;
                        s_a_oPlayer[i].m_fY = s_a_oPlayer[i].m_fFormationScaledY;
                    }
                    cPlayer oTaker = sRefereePlayerNearest(iTeam, 0, 0, null);
                    cPlayer oPartner = sRefereePlayerNearest(iTeam, 0, 0, oTaker);
                    for (int i = 0; i < 22; i++)
                    {
                        s_a_oPlayer[i].m_bVisibility = true;
                        if (s_a_oPlayer[i] != oTaker && s_a_oPlayer[i] != oPartner)
                        {
                            s_a_oPlayer[i].mStateMachineStateChange(24, true);
                        }
                    }
                    oPartner.mStateMachineStateChange(23, true);
                    sRefereeTaker(oTaker, 4, 22);
                }
                sMessageShow("Kick-off: " + sf_a_sTeamName[iTeam], 20);
                break;

            case 5:
                cBall.sBallPlace(s_fRefereeRestartX, s_fRefereeRestartY, 36, true);
                s_iTeamAdvantageNumber = iTeam;
                cPlayer.sSteeringStayBehindLineSet(iSignX * 9216, 0, iSignX * 9216, iSignX * -256, iOther);
                cPlayer.sSteeringBehaviorTeamRespectSet(0x50, iOther);
                sRefereePlayersPlay();
                sRefereeTaker(s_a_oPlayer[iTeam * 11], 9, 34);
                break;

            case 6:
                cBall.sBallPlace(s_fRefereeRestartX, s_fRefereeRestartY, 36, true);
                s_iTeamAdvantageNumber = iTeam;
                sRefereeStayAway(iOther, 2342);
                sRefereePlayersPlay();
                {
                    cPlayer oTaker = sRefereePlayerNearest(iTeam, s_fRefereeRestartX, s_fRefereeRestartY, null);
                    // four attackers wait in the penalty area
                    for (int i = 0; i < 4; i++)
                    {
                        cPlayer oPlayer = sRefereePlayerNearest(iTeam, iSignX * 11520, 0, oTaker);
                        if (oPlayer == null || oPlayer.m_iStateNext == 30)
                        {
                            break;
                        }
                        oPlayer.m_fX = iSignX * (11264 - 640 * i);
                        oPlayer.m_fY = (i & 1) == 0 ? 1024 + 512 * i : -512 - 512 * i;
                        oPlayer.mStateMachineStateChange(30, true);
                    }
                    sRefereeTaker(oTaker, 3, 20);
                }
                break;

            case 9:
                cBall.sBallPlace(cMath.sMax(-13184, cMath.sMin(13184, s_fRefereeRestartX)), s_fRefereeRestartY, 36, true);
                s_iTeamAdvantageNumber = iTeam;
                sRefereeStayAway(iOther, 512);
                sRefereePlayersPlay();
                {
                    cPlayer oThrower = sRefereePlayerNearest(iTeam, cBall.s_fBallX, cBall.s_fBallY, null);
                    cPlayer oReceiver = sRefereePlayerNearest(iTeam, cBall.s_fBallX, cBall.s_fBallY, oThrower);
                    s_oPlayerLastTouchedBall = oThrower;
                    oReceiver.mStateSetupThrowInReceive(iTeam == 0 ? 1280 : -1280, 1536);
                    if (iTeam == cGame.s_iGameTeamControlledNumber)
                    {
                        s_oPlayerControlledCurrent = oReceiver;
                        oReceiver.mStateMachineStateChange(6, true);
                    }
                    else
                    {
                        oReceiver.mStateMachineStateChange(27, true);
                    }
                    for (int i = 0; i < 2; i++)
                    {
                        cPlayer oPlayer = sRefereePlayerNearest(iTeam, cBall.s_fBallX, cBall.s_fBallY, oThrower);
                        if (oPlayer == null || oPlayer.m_iStateNext == 26)
                        {
                            break;
                        }
                        oPlayer.mStateMachineStateChange(26, true);
                    }
                    oThrower.mStateMachineStateChange(iTeam == cGame.s_iGameTeamControlledNumber ? 5 : 25, true);
                    s_oRefereeTaker = oThrower;
                }
                break;

            case 10:
                cBall.sBallPlace(cMath.sMax(-13184, cMath.sMin(13184, s_fRefereeRestartX)),
                        cMath.sMax(-8448, cMath.sMin(8448, s_fRefereeRestartY)), 36, true);
                s_iTeamAdvantageNumber = iTeam;
                sRefereeStayAway(iOther, 2342);
                sRefereePlayersPlay();
                {
                    cPlayer oTaker = sRefereePlayerNearest(iTeam, cBall.s_fBallX, cBall.s_fBallY, null);
                    int fGoalX = iTeam == 0 ? 13440 : -13440;
                    int iAngle = cMath.sAngleFast(fGoalX - cBall.s_fBallX, -cBall.s_fBallY);
                    int iDistance = iTeam == cGame.s_iGameTeamControlledNumber ? 1280 : 320;
                    oTaker.m_fX = cBall.s_fBallX - (cMath.sCos(iAngle) * iDistance >> 8);
                    oTaker.m_fY = cBall.s_fBallY - (cMath.sSin(iAngle) * iDistance >> 8);
                    oTaker.m_iBodyAngle = iAngle;
                    // attackers near the goal wait for the kick
                    for (int i = 1; i < 11; i++)
                    {
                        cPlayer oPlayer = s_a_oPlayer[iTeam * 11 + i];
                        if (oPlayer != oTaker && cMath.sAbs(oPlayer.m_fX - fGoalX) < 6400)
                        {
                            oPlayer.mStateMachineStateChange(30, true);
                        }
                    }
                    sRefereeTaker(oTaker, 8, 31);
                }
                break;

            case 11:
                sf_a_iGameScore[(s_iRefereeStatusFlag & 8) != 0 ? 0 : 1]++;
                sMessageShow("GOAL!", 39);
                sRefereeCelebrate((s_iRefereeStatusFlag & 8) != 0 ? 0 : 1);
                break;

            case 12:
            case 13:
                for (int i = 0; i < 22; i++)
                {
                    s_a_oPlayer[i].mStateMachineStateChange(21, true);
                }
                break;

            case 14:
                sRefereePenaltySetUp(iTeam, s_fRefereeRestartX < 0 ? -1 : 1, 21);
                break;

            default:
                break;
        }
    }

    /**
     * The players who take no part in a restart play on: keepers keep goal, the team with the ball supports, the other
     * team marks.
     */
    private static final void sRefereePlayersPlay()
    {
        for (int i = 0; i < 22; i++)
        {
            cPlayer oPlayer = s_a_oPlayer[i];
            oPlayer.m_bVisibility = true;
            if ((oPlayer.m_iType & 1) != 0)
            {
                oPlayer.mStateMachineStateChange(32, true);
            }
            else
            {
                oPlayer.mStateMachineStateChange(oPlayer.m_iTeamNumber == s_iTeamAdvantageNumber ? 16 : 17, true);
            }
        }
    }

    /**
     * The taker: the human state (and the user controls him) for the user's team, the AI state otherwise.
     */
    private static final void sRefereeTaker(cPlayer oTaker, int iHumanState, int iAIState)
    {
        s_oRefereeTaker = oTaker;
        if (oTaker.m_iTeamNumber == cGame.s_iGameTeamControlledNumber)
        {
            s_oPlayerControlledCurrent = oTaker;
            oTaker.mStateMachineStateChange(iHumanState, true);
        }
        else
        {
            oTaker.mStateMachineStateChange(iAIState, true);
        }
    }

    private static final void sRefereeStayAway(int iTeam, int fDistance)
    {
        cPlayer.sSteeringStayAwayFromBallDistSet(fDistance, iTeam);
        cPlayer.sSteeringBehaviorTeamRespectSet(0x60, iTeam);
    }

    /**
     * The player of iTeam (no keeper, not oExcept, able to play, not already given a set-piece part) nearest to (fX, fY).
     */
    private static final cPlayer sRefereePlayerNearest(int iTeam, int fX, int fY, cPlayer oExcept)
    {
        cPlayer oNearest = null;
        int fNearest = 0x7fffffff;
        for (int i = iTeam * 11 + 1; i < iTeam * 11 + 11; i++)
        {
            cPlayer oPlayer = s_a_oPlayer[i];
            int fDistance = cMath.sNormFast(oPlayer.m_fX - fX, oPlayer.m_fY - fY);
            int iState = oPlayer.m_iStateNext;
            if (oPlayer != oExcept && !oPlayer.m_bCannotPlay && fDistance < fNearest
                    && iState != 6 && iState != 23 && iState != 26 && iState != 27 && iState != 30)
            {
                oNearest = oPlayer;
                fNearest = fDistance;
            }
        }
        return oNearest;
    }

    /**
     * A set piece waits for the message and a short positioning time, then the taker may kick; once the ball has
     * been kicked or thrown, play goes on.
     */
    private static final void sRefereeSetPiece()
    {
        if (s_iRefereeStateAllPurposeStep < 3)
        {
            if (cGame.s_iMessageFrame == 0)
            {
                s_iRefereeStateAllPurposeStep = 2;
                if (s_iRefereeTimer > 52)
                {
                    s_iRefereeStateAllPurposeStep = 3;
                }
            }
            return;
        }
        sRefereeClockRun();
        boolean bTaken;
        if (s_iRefereeStateCurrent == 9)
        {
            bTaken = cBall.s_oBallDisablePhysics != s_oRefereeTaker && (cBall.s_fBallVx != 0 || cBall.s_fBallVy != 0);
        }
        else
        {
            bTaken = s_oPlayerLastKickedBall != null;
        }
        if (s_iRefereeStateCurrent == 6 && bTaken)
        {
            // a corner stays in play in the box until the ball leaves it or somebody controls it
            if (cMath.sAbs(cBall.s_fBallX) < 10624 || s_oPlayerLastTouchedBall != s_oRefereeTaker
                    || cBall.s_iBallStatusFlag != 0 || cBall.s_fBallVx == 0 && cBall.s_fBallVy == 0)
            {
                sRefereeStateMachineChangeState(2);
            }
            return;
        }
        if (bTaken)
        {
            sRefereeStateMachineChangeState(2);
        }
    }

    /**
     * A penalty for iTeam at the iSignX end: the keeper on his line, the kicker behind the ball, the others in
     * iOthersState outside the penalty area.
     */
    private static final void sRefereePenaltySetUp(int iTeam, int iSignX, int iOthersState)
    {
        int iOther = 1 - iTeam;
        cBall.sBallPlace(iSignX * 10624, 0, 36, true);
        s_oPlayerLastTouchedBall = null;
        s_iRefereeStatusFlag = 0;
        s_iTeamAdvantageNumber = iTeam;
        cPlayer oKeeper = s_a_oPlayer[iOther * 11];
        oKeeper.m_fX = iSignX * 13184;
        oKeeper.m_fY = 0;
        oKeeper.m_iBodyAngle = iSignX > 0 ? 128 : 0;
        oKeeper.mStateMachineStateChange(iOther == cGame.s_iGameTeamControlledNumber ? 11 : 36, true);
        cPlayer oKicker = s_oRefereeTaker;
        if (oKicker == null || oKicker.m_iTeamNumber != iTeam || s_iRefereeStateCurrent != 15)
        {
            oKicker = sRefereePlayerNearest(iTeam, iSignX * 10624, 0, null);
        }
        int iPlace = 0;
        for (int i = 0; i < 22; i++)
        {
            cPlayer oPlayer = s_a_oPlayer[i];
            oPlayer.m_bVisibility = true;
            if (oPlayer != oKeeper && oPlayer != oKicker)
            {
                if (iOthersState == 29 || cMath.sAbs(oPlayer.m_fX) > 8448 && oPlayer.m_fX * iSignX > 0)
                {
                    oPlayer.m_fX = iSignX * (iOthersState == 29 ? 0 : 8448 - (iPlace & 1) * 512);
                    oPlayer.m_fY = (iPlace - 10) * 384;
                }
                oPlayer.m_fVx = oPlayer.m_fVy = 0;
                iPlace++;
                oPlayer.mStateMachineStateChange(iOthersState, true);
            }
        }
        oKicker.m_fX = iSignX * 9984;
        oKicker.m_fY = 0;
        oKicker.m_iBodyAngle = iSignX > 0 ? 0 : 128;
        sRefereeTaker(oKicker, 7, 28);
        sMessageShow("Penalty: " + sf_a_sTeamName[iTeam], 26);
    }

    /**
     * The shoot-out: five kicks each in turn, then one each until one team leads; team 0 shoots at the +x goal,
     * team 1 at the -x goal; the user kicks for his team and keeps goal against the computer's kicks.
     */
    private static final void sRefereeShootOut()
    {
        int iTeam = (sf_a_iShootOutKicks[0] + sf_a_iShootOutKicks[1]) & 1;
        switch (s_iRefereeStateAllPurposeStep)
        {
            case 0:
                // the kicker: team-mates in turn, forwards first
                s_oRefereeTaker = s_a_oPlayer[iTeam * 11 + 10 - sf_a_iShootOutKicks[iTeam] % 10];
                sRefereePenaltySetUp(iTeam, iTeam == 0 ? 1 : -1, 29);
                s_iRefereeStateAllPurposeStep = 1;
                s_iRefereeTimer = 0;
                break;
            case 1:
                // wait for the kick, then until the ball is in the net, out, held or still
                if (s_oPlayerLastKickedBall == null)
                {
                    break;
                }
                if (cBall.s_iBallStatusFlag != 0 || cBall.s_oBallDisablePhysics != null
                        || cBall.s_fBallVx == 0 && cBall.s_fBallVy == 0 || s_iRefereeTimer > 90)
                {
                    boolean bGoal = (cBall.s_iBallStatusFlag & 12) != 0;
                    sf_a_iShootOutKicks[iTeam]++;
                    if (bGoal)
                    {
                        sf_a_iShootOutScore[iTeam]++;
                        s_iRefereeStatusFlag = cBall.s_iBallStatusFlag & 12;
                    }
                    sMessageShow((bGoal ? "Scored " : "Missed ") + sf_a_iShootOutScore[0] + "-" + sf_a_iShootOutScore[1], 26);
                    s_oPlayerLastKickedBall.mStateMachineStateChange(37, true);
                    s_iRefereeStateAllPurposeStep = 2;
                    s_iRefereeTimer = 0;
                }
                break;
            default:
                if (s_iRefereeTimer > 39)
                {
                    int iKicks0 = sf_a_iShootOutKicks[0];
                    int iKicks1 = sf_a_iShootOutKicks[1];
                    int iRounds = iKicks0 > 5 ? iKicks0 : 5;
                    // decided when a team cannot be caught any more with the kicks left in the round(s)
                    if (sf_a_iShootOutScore[0] + iRounds - iKicks0 < sf_a_iShootOutScore[1]
                            || sf_a_iShootOutScore[1] + iRounds - iKicks1 < sf_a_iShootOutScore[0]
                            || iKicks0 == iKicks1 && iKicks0 >= 5 && sf_a_iShootOutScore[0] != sf_a_iShootOutScore[1])
                    {
                        sRefereeStateMachineChangeState(16);
                        break;
                    }
                    if (iKicks0 == iKicks1 && iKicks0 >= 5)
                    {
                        s_iGamePeriod = 5;
                    }
                    s_iRefereeStatusFlag = 0;
                    s_iRefereeStateAllPurposeStep = 0;
                }
                break;
        }
    }

    /**
     * The winners (3: a draw) celebrate, then the game returns to the start screen.
     */
    private static final void sRefereeEndCelebration()
    {
        if (s_iRefereeStateAllPurposeStep == 0)
        {
            int iWinner = 3;
            int[] a_iScore = s_iGamePeriod >= 4 ? sf_a_iShootOutScore : sf_a_iGameScore;
            if (a_iScore[0] != a_iScore[1])
            {
                iWinner = a_iScore[0] > a_iScore[1] ? 0 : 1;
            }
            s_iGameCelebrationStatus = iWinner;
            sMessageShow("Full time " + sf_a_iGameScore[0] + "-" + sf_a_iGameScore[1]
                    + (iWinner == 3 ? "" : ": " + sf_a_sTeamName[iWinner] + " win"), 130);
            sRefereeCelebrate(iWinner);
            s_iRefereeStateAllPurposeStep = 1;
        }
        else if (s_iRefereeTimer > 130)
        {
            sRefereeStateMachineChangeState(17);
        }
    }

    /**
     * All 22 celebrate: iTeam runs to its scorer's corner around the focus player, the others take it in.
     */
    private static final void sRefereeCelebrate(int iTeam)
    {
        cPlayer oFocus = s_oPlayerLastKickedBall;
        if (oFocus == null || oFocus.m_iTeamNumber != iTeam)
        {
            oFocus = iTeam < 2 ? s_a_oPlayer[iTeam * 11 + 10] : null;
        }
        cPlayer.s_oCelebrationFocusPlayer = oFocus;
        cPlayer.s_fCelebrationDestinationX = iTeam == 1 ? -11520 : 11520;
        cPlayer.s_fCelebrationDestinationY = cBall.s_fBallY > 0 ? 6400 : -6400;
        cPlayer.s_fCelebrationDestinationDx = 0;
        for (int i = 0; i < 22; i++)
        {
            cPlayer oPlayer = s_a_oPlayer[i];
            oPlayer.m_bVisibility = true;
            oPlayer.mStateSetupCelebration(oPlayer.m_iTeamNumber == iTeam);
            oPlayer.mStateMachineStateChange(37, true);
        }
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

    // the camera: the unscrolled screen point shown at the centre of the screen
    private static int s_iCameraX;
    private static int s_iCameraY;
    private static int s_iScreenCenterX;
    private static int s_iScreenCenterY;
    private static final int[] sf_a_iDisplayOrder = new int[23];

    /**
     * The perspective projection of a pitch point (z its height) to screen pixels, camera included, into
     * s_iScreenConvertedX/Y; the player code inverts it for the ball in a player's hands. bSwapped mirrors x.
     */
    public static final void sDisplayConvertPitchToScreen(int fX, int fY, int fZ, boolean bSwapped)
    {
        long lDepth = 208L * fY + 9662464L;
        if (bSwapped)
        {
            fX = -fX;
        }
        s_iScreenConvertedX = (int)(520018L * fX / lDepth) - s_iCameraX + s_iScreenCenterX;
        s_iScreenConvertedY = (int)(-302667L * fY / lDepth - (4197L * fZ >> 16)) - s_iCameraY + s_iScreenCenterY;
    }

    /**
     * Draws the match into cGame.s_oGraphics: the camera follows the ball, the pitch and its lines, the goals, the
     * players back to front with the ball among them, the arrows, the score, the clock and the current message.
     * Every player gets exactly one display call per tick (it advances his animation).
     */
    public static final void sDisplay(int iWidth, int iHeight)
    {
        javax.microedition.lcdui.Graphics g = cGame.s_oGraphics;
        s_iScreenCenterX = iWidth >> 1;
        s_iScreenCenterY = iHeight >> 1;

        // camera: towards the ball's ground point, kept over the pitch
        int iCameraX = s_iCameraX;
        int iCameraY = s_iCameraY;
        s_iCameraX = 0;
        s_iCameraY = 0;
        sDisplayConvertPitchToScreen(cBall.s_fBallX, cBall.s_fBallY, 0, s_bGameTeamSwapped);
        int iTargetX = cMath.sMax(-800, cMath.sMin(800, s_iScreenConvertedX - s_iScreenCenterX));
        int iTargetY = cMath.sMax(-200, cMath.sMin(300, s_iScreenConvertedY - s_iScreenCenterY));
        s_iCameraX = iCameraX + (iTargetX - iCameraX) / 3;
        s_iCameraY = iCameraY + (iTargetY - iCameraY) / 3;

        g.setColor(0x2a8c2a);
        g.fillRect(0, 0, iWidth, iHeight);
        g.setColor(0xffffff);
        sDisplayLine(-13440, -8704, 13440, -8704);
        sDisplayLine(-13440, 8704, 13440, 8704);
        sDisplayLine(0, -8704, 0, 8704);
        for (int iSign = -1; iSign <= 1; iSign += 2)
        {
            sDisplayLine(iSign * 13440, -8704, iSign * 13440, 8704);
            sDisplayLine(iSign * 9216, -5161, iSign * 9216, 5161);
            sDisplayLine(iSign * 9216, -5161, iSign * 13440, -5161);
            sDisplayLine(iSign * 9216, 5161, iSign * 13440, 5161);
            sDisplayLine(iSign * 12032, -2345, iSign * 12032, 2345);
            sDisplayLine(iSign * 12032, -2345, iSign * 13440, -2345);
            sDisplayLine(iSign * 12032, 2345, iSign * 13440, 2345);
            sDisplayLine(iSign * 10624 - 32, 0, iSign * 10624 + 32, 0);
        }
        for (int i = 0; i < 32; i++)
        {
            sDisplayLine(cMath.sCos(i << 3) * 2342 >> 8, cMath.sSin(i << 3) * 2342 >> 8,
                    cMath.sCos((i + 1) << 3) * 2342 >> 8, cMath.sSin((i + 1) << 3) * 2342 >> 8);
        }

        // back to front: the farthest (largest y) first; index 22 is the free ball
        int iCount = 0;
        for (int i = 0; i < 23; i++)
        {
            int fY = i < 22 ? s_a_oPlayer[i].m_fY : cBall.s_fBallY;
            int j = iCount++;
            while (j > 0 && (sf_a_iDisplayOrder[j - 1] < 22 ? s_a_oPlayer[sf_a_iDisplayOrder[j - 1]].m_fY : cBall.s_fBallY) < fY)
            {
                sf_a_iDisplayOrder[j] = sf_a_iDisplayOrder[j - 1];
                j--;
            }
            sf_a_iDisplayOrder[j] = i;
        }
        sDisplayGoal(-1);
        sDisplayGoal(1);
        for (int i = 0; i < 23; i++)
        {
            int iIndex = sf_a_iDisplayOrder[i];
            if (iIndex == 22)
            {
                if (cBall.s_oBallDisablePhysics == null)
                {
                    sDisplayConvertPitchToScreen(cBall.s_fBallX, cBall.s_fBallY, cBall.s_fBallZ, s_bGameTeamSwapped);
                    cBall.sBallDisplay(s_iScreenConvertedX, s_iScreenConvertedY);
                }
                continue;
            }
            cPlayer oPlayer = s_a_oPlayer[iIndex];
            if (oPlayer.m_bVisibility)
            {
                sDisplayConvertPitchToScreen(oPlayer.m_fX, oPlayer.m_fY, 0, s_bGameTeamSwapped);
                int iScreenX = s_iScreenConvertedX;
                int iScreenY = s_iScreenConvertedY;
                oPlayer.mDisplayDirectionCheck();
                oPlayer.mDisplayShadow(iScreenX, iScreenY);
                oPlayer.mDisplay(iScreenX, iScreenY);
            }
            else
            {
                oPlayer.mDisplayAnimate();
            }
        }

        // the score, the clock and the message
        int iMinutes = s_iGameClock * 45 / 1170 + (s_iGamePeriod == 1 ? 45 : 0);
        String sScore = sf_a_sTeamName[0] + " " + sf_a_iGameScore[0] + "-" + sf_a_iGameScore[1] + " " + sf_a_sTeamName[1];
        if (s_iGamePeriod >= 4)
        {
            sScore += " (" + sf_a_iShootOutScore[0] + "-" + sf_a_iShootOutScore[1] + ")";
        }
        else if (cGame.s_i16GameModeCurrent != 16)
        {
            sScore += "  " + iMinutes + "'";
        }
        cGame.sTextDisplay(sScore, 2);
        if (cGame.s_iMessageFrame != 0 && s_sMessage != null)
        {
            cGame.sTextDisplay(s_sMessage, iHeight / 3);
        }
    }

    /**
     * A pitch line between two ground points.
     */
    private static final void sDisplayLine(int fX0, int fY0, int fX1, int fY1)
    {
        sDisplayConvertPitchToScreen(fX0, fY0, 0, s_bGameTeamSwapped);
        int iX0 = s_iScreenConvertedX;
        int iY0 = s_iScreenConvertedY;
        sDisplayConvertPitchToScreen(fX1, fY1, 0, s_bGameTeamSwapped);
        cGame.s_oGraphics.drawLine(iX0, iY0, s_iScreenConvertedX, s_iScreenConvertedY);
    }

    /**
     * The posts and the crossbar of the goal at the iSign end.
     */
    private static final void sDisplayGoal(int iSign)
    {
        javax.microedition.lcdui.Graphics g = cGame.s_oGraphics;
        g.setColor(0xffffff);
        sDisplayConvertPitchToScreen(iSign * 13440, 937, 625, s_bGameTeamSwapped);
        int iX0 = s_iScreenConvertedX;
        int iY0 = s_iScreenConvertedY;
        sDisplayConvertPitchToScreen(iSign * 13440, -937, 625, s_bGameTeamSwapped);
        int iX1 = s_iScreenConvertedX;
        int iY1 = s_iScreenConvertedY;
        g.drawLine(iX0, iY0, iX1, iY1);
        sDisplayConvertPitchToScreen(iSign * 13440, 937, 0, s_bGameTeamSwapped);
        g.drawLine(iX0, iY0, s_iScreenConvertedX, s_iScreenConvertedY);
        sDisplayConvertPitchToScreen(iSign * 13440, -937, 0, s_bGameTeamSwapped);
        g.drawLine(iX1, iY1, s_iScreenConvertedX, s_iScreenConvertedY);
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
