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
        // the ball is placed at the centre with its flag cleared before any player exists
        cBall.sBallPlace(0, 0, 36, true);
        s_a_oPlayer = new cPlayer[22];
        for (int i = 0; i < 22; i++)
        {
            cPlayer oPlayer = new cPlayer(i);
            // eight bytes per player, 88 per team; players 0..10 are team 0, 11..21 team 1
            byte[] a_i8Data = sf_a2_i8TeamPlayerData[i / 11];
            int iData = (i % 11) << 3;
            oPlayer.m_iTeamNumber = i / 11;
            // the coach uses m_iIndex + m_iTeamIndex as the player's index in s_a_oPlayer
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
        // set before sBallPhysicsInit, which derives the pass distances from it
        s_fPhysicsFrictionGround = 8;
        cBall.sBallPhysicsInit();
        sDifficultyInit();
        // sCoachInit resets every player's mark and cell, so it must follow the creation of the
        // players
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
            // the tutorial skips the walk-in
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
        // before the referee, so a freshly set-up lesson is in place when the referee plays this
        // tick
        if (cGame.s_i16GameModeCurrent == 16)
        {
            sTutorialUpdate();
        }
        // the order matters: restarts move players before the coach reads them, the coach chooses
        // before the players act, and the ball moves last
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
            // swapped, screen left is pitch +x: 0x12408 is RIGHT, 3, 6, 9 and 0x4904 is LEFT, 1,
            // 4, 7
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
        // team 0 between x -10880 and -1280, team 1 mirrored, both across y -6400..6400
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
        // s_iRefereeTimer counts up at the start of each sRefereeUpdate, so the first tick after a
        // change reads 1
        s_iRefereeTimer = 0;
    }

    /**
     * A foul: in play it gives a free kick, or a penalty when it is in the offender's own penalty area.
     */
    public static final void sRefereeFaultNotify(cPlayer oOffender, int fX, int fY, int iType)
    {
        // once whistled, the referee no longer plays: further fouls of the same moment are not given
        if (s_iRefereeStateCurrent != 2 || cGame.s_i16GameModeCurrent == 16)
        {
            return;
        }
        // the offender's opponents take the kick
        int iTeam = 1 - oOffender.m_iTeamNumber;
        // the penalty area: 9216 or more towards the offender's own goal line (team 0 defends -x)
        // and |y| < 5161, the box sDisplay draws
        if ((oOffender.m_iTeamNumber == 0 ? fX <= -9216 : fX >= 9216) && cMath.sAbs(fY) < 5161)
        {
            sRefereeWhistle(14, iTeam, fX, fY, "Penalty!");
        }
        else
        {
            sRefereeWhistle(10, iTeam, fX, fY, "Foul: free kick");
        }
    }

    /**
     * The team in possession; bAdvantage unused: the keeper's catch changes it silently.
     */
    public static final void sRefereeTeamAdvantageSet(int iTeam, boolean bAdvantage)
    {
        // this sets possession only; no advantage play follows from it
        s_iTeamAdvantageNumber = iTeam;
    }

    /**
     * cBall tells the referee of every kick (a strike with foot or head): the kicker's team-mates in an offside
     * position at that moment are offside if they are the next to play the ball.
     */
    public static final void sRefereeKickNotify(cPlayer oPlayer)
    {
        // the kicker is recorded in every state, so the next touch by someone else always clears
        // the mask
        s_oRefereeOffsideKicker = oPlayer;
        s_iRefereeOffsideMask = 0;
        // offside comes only from play, the keeper's distribution and free kicks; goal kicks,
        // corners, throw-ins and kick-offs leave the mask empty
        if (s_iRefereeStateCurrent != 2 && s_iRefereeStateCurrent != 8 && s_iRefereeStateCurrent != 10)
        {
            return;
        }
        for (int i = 0; i < 22; i++)
        {
            cPlayer oMate = s_a_oPlayer[i];
            if (oMate != oPlayer && oMate.m_iTeamNumber == oPlayer.m_iTeamNumber && (oMate.m_iOffsideFlag & 1) != 0)
            {
                // one bit per s_a_oPlayer index, 0..21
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
        // 26 ticks, about 2 s; state 3 restarts when the message runs out
        sMessageShow(sMessage, 26);
        sRefereeStateMachineChangeState(3);
    }

    /**
     * Shows a message for iFrames ticks (cGame.s_iMessageFrame is not 0 meanwhile).
     */
    public static final void sMessageShow(String sMessage, int iFrames)
    {
        s_sMessage = sMessage;
        cGame.s_iMessageFrame = iFrames;
    }

    private static final void sRefereeUpdate()
    {
        s_iRefereeTimer++;
        // every tick and in every state, so the flags are current whenever a kick is notified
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
                // s_iMessageFrame only counts down in unpaused ticks, so a pause stretches the
                // dead ball
                if (cGame.s_iMessageFrame == 0)
                {
                    sRefereeRestart(s_iRefereeStateNext);
                }
                break;
            case 4:
                // the kick-off partner ends it when he has the ball; if he has not 2 seconds after the kick, play on
                if (s_oPlayerLastKickedBall == null)
                {
                    // held at 0 until the kick, so the 26 ticks (2 s) count from it
                    s_iRefereeTimer = 0;
                }
                else if (s_iRefereeTimer > 26)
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
                // 78 ticks, about 6 s of celebration
                if (s_iRefereeTimer > 78)
                {
                    // the team that conceded kicks off
                    sRefereeAfterPlay((s_iRefereeStatusFlag & 8) != 0 ? 1 : 0);
                }
                break;
            case 12:
                // 39 ticks, about 3 s
                if (s_iRefereeTimer > 39)
                {
                    s_iGamePeriod = 1;
                    s_iGameClock = 0;
                    // the display and the direction keys are mirrored; sFormationScale at the
                    // kick-off puts team 0 back on the -x half in pitch coordinates
                    s_bGameTeamSwapped = !s_bGameTeamSwapped;
                    cPlayer.sSteeringKeepFormationsMirror();
                    sKeyFlagsSet();
                    cPlayer.sCapabilitiesStaminaHalfTimeUpdate(16);
                    // team 1 kicks off the second half, team 0 took the first
                    s_iRefereeKickOffTeam = 1;
                    sRefereeRestart(4);
                }
                break;
            case 13:
                if (s_iRefereeTimer > 39)
                {
                    // a draw after full time goes to a shoot-out (period 4)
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
            // iSign folds team 1's attack (towards -x) onto +x; the inner loop runs over the
            // opponents, looking for the two nearest their own goal line
            int iSign = iTeam == 0 ? 1 : -1;
            // starting at the -x goal line, so with fewer than two opponents able to play the line
            // falls back to the ball or halfway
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
            // example: second-last defender at 9000 and ball at 10500 give 10500; with both in the
            // attackers' own half the line is 0
            int fLine = cMath.sMax(0, cMath.sMax(fSecond, cBall.s_fBallX * iSign));
            sf_a_fRefereeTeamOffsideX[iTeam] = fLine * iSign;
            // clamped to columns 1..30: columns 0 and 31 lie behind the goal lines
            sf_a_iRefereeTeamOffsideRowIndex[iTeam] = cMath.sMin(30, cMath.sMax(1, sCoachConvertPitchToGrid(fLine * iSign, 0) & 0x1f));
            for (int i = 11 * iTeam; i < 11 + 11 * iTeam; i++)
            {
                // strictly beyond the line: level is onside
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
            // a pause of 6 ticks before the check starts
            if (s_iRefereeTimer > 6)
            {
                s_iRefereeStateAllPurposeStep = 2;
            }
        }
        else
        {
            // entrance 0 walks in one step more than entrance 1
            int iStepLast = s_iStadiumEntrance == 0 ? 4 : 3;
            for (int i = 0; i < 22; i++)
            {
                cPlayer oPlayer = s_a_oPlayer[i];
                // waits until every player able to play has finished his walk and stands still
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
            // runs once each time play or the keeper's distribution begins (step 3 afterwards) and
            // clears the flag of the last stoppage
            s_iRefereeStatusFlag = 0;
            cPlayer.sSteeringBehaviorTeamRespectSet(0x40, 0);
            cPlayer.sSteeringBehaviorTeamRespectSet(0x40, 1);
            s_iRefereeStateAllPurposeStep = 3;
        }
        if (cGame.s_i16GameModeCurrent == 16)
        {
            // the tutorial: no clock, no offside; the ball out of play, or saved in lesson 6, ends the try
            if (cBall.s_iBallStatusFlag != 0)
            {
                sTutorialBallOut(cBall.s_iBallStatusFlag);
            }
            else if (s_iTutorialState == 6 && cBall.s_oBallDisablePhysics != null && cBall.s_oBallDisablePhysics.m_iTeamNumber == 1)
            {
                sTutorialStateFail("saved");
            }
        }
        else
        {
            s_iGameClock++;
        }

        // possession: the team whose player has the ball at his feet or in his hands
        cPlayer oPlayer = s_oPlayerLastTouchedBall;
        // possession changes only when a player holds the ball or has it at his feet (capability
        // bit 4); a ball in flight keeps the last team
        if (oPlayer != null && (cBall.s_oBallDisablePhysics == oPlayer || (oPlayer.m_iCapabilityFlags & 4) != 0))
        {
            s_iTeamAdvantageNumber = oPlayer.m_iTeamNumber;
        }

        if (cGame.s_i16GameModeCurrent == 16)
        {
            return;
        }

        // offside: a team-mate in an offside position at the kick is the next to play the ball
        if (oPlayer != null && oPlayer != s_oRefereeOffsideKicker)
        {
            // decided at the first touch by anyone but the kicker; the mask is cleared either way,
            // so only that touch can be offside, while the kicker playing it again keeps it
            for (int i = 0; i < 22; i++)
            {
                if (s_a_oPlayer[i] == oPlayer && (s_iRefereeOffsideMask & (1 << i)) != 0)
                {
                    s_iRefereeOffsideMask = 0;
                    // the free kick is taken where the offside player touched the ball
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
        // 1170 ticks a half, 90 s at 13 ticks a second; periods 0 and 1
        if (s_iGameClock >= 1170 && s_iGamePeriod < 2)
        {
            sRefereeWhistle(s_iGamePeriod == 0 ? 12 : 13, 0, 0, 0, s_iGamePeriod == 0 ? "Half time" : "Full time");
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
        // with no touch since the restart the team without possession counts as last toucher, so
        // the team in possession gets the restart
        int iTeamLast = s_oPlayerLastTouchedBall == null ? 1 - s_iTeamAdvantageNumber : s_oPlayerLastTouchedBall.m_iTeamNumber;
        // 12 = 4 | 8, the two goal bits
        if ((iFlag & 12) != 0)
        {
            // a goal: 4 in the -x goal (team 1 scores), 8 in the +x goal (team 0 scores)
            s_iRefereeStatusFlag = iFlag & 12;
            sRefereeRestart(11);
        }
        else if ((iFlag & 3) != 0)
        {
            s_iRefereeStatusFlag = iFlag & 3;
            // the throw is taken on the touchline crossed, at the x where the ball crossed it
            sRefereeWhistle(9, 1 - iTeamLast, cBall.s_fBallOutX, (iFlag & 2) != 0 ? -8704 : 8704, "Throw-in");
        }
        else
        {
            // over a goal line: 0x10 the -x end (team 0 defends it), 0x40 the y > 0 half
            s_iRefereeStatusFlag = iFlag & 0x50;
            int iDefender = (iFlag & 0x10) != 0 ? 0 : 1;
            int iSignX = iDefender == 0 ? -1 : 1;
            int iSignY = (iFlag & 0x40) != 0 ? 1 : -1;
            // last touched by the defenders: a corner to the other team at 64 in from both lines;
            // otherwise a goal kick at (12288, +-1280) on the side the ball went out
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
     * After a goal: the next kick-off, or half or full time when the period is over.
     */
    private static final void sRefereeAfterPlay(int iKickOffTeam)
    {
        // a goal after time has run out also ends the period
        if (s_iGameClock >= 1170)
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
        if (iState != 11)
        {
            // after a goal the scorer stays known for the celebration
            s_oPlayerLastKickedBall = null;
        }
        s_iRefereeOffsideMask = 0;
        s_bPlayerChangeManual = false;
        cPlayer.sCapabilitiesInputResetKick();
        cPlayer.sSteeringBehaviorTeamRespectSet(0x40, 0);
        cPlayer.sSteeringBehaviorTeamRespectSet(0x40, 1);
        // the end of the pitch the restart is at
        int iSignX = s_fRefereeRestartX < 0 ? -1 : 1;
        if (iState == 5 || iState == 6 || iState == 9 || iState == 10)
        {
            // the ball is nobody's until the taker plays it, and nobody stands on the spot, where he would pick it up
            s_oPlayerLastTouchedBall = null;
            for (int i = 0; i < 22; i++)
            {
                cPlayer oPlayer = s_a_oPlayer[i];
                int fDx = oPlayer.m_fX - s_fRefereeRestartX;
                int fDy = oPlayer.m_fY - s_fRefereeRestartY;
                int fDistance = cMath.sNormFast(fDx, fDy);
                // within 1024 (4 m) of the spot a player is pushed out to 1024 along his direction
                // from it (sCos and sSin are in 256ths, so << 2 makes 1024); one exactly on the
                // spot goes to +x
                if (fDistance < 1024)
                {
                    int iAngle = fDistance == 0 ? 0 : cMath.sAngleFast(fDx, fDy);
                    oPlayer.m_fX = s_fRefereeRestartX + (cMath.sCos(iAngle) << 2);
                    oPlayer.m_fY = s_fRefereeRestartY + (cMath.sSin(iAngle) << 2);
                }
            }
        }
        switch (iState)
        {
            case 4:
                // the kick-off team comes from s_iRefereeKickOffTeam, not from the restart team
                iTeam = s_iRefereeKickOffTeam;
                iOther = 1 - iTeam;
                s_iRefereeStatusFlag = 0;
                cBall.sBallPlace(0, 0, 36, true);
                s_oPlayerLastTouchedBall = null;
                s_iTeamAdvantageNumber = iTeam;
                sFormationScale();
                // both teams stay in their own half
                cPlayer.sSteeringStayBehindLineSet(0, 0, 0, 256, 0);
                cPlayer.sSteeringStayBehindLineSet(0, 0, 0, -256, 1);
                // the other team keeps 2342 (the centre circle's radius) from the ball
                cPlayer.sSteeringStayAwayFromBallDistSet(2342, iOther);
                cPlayer.sSteeringStayAwayFromBallDistSet(0, iTeam);
                cPlayer.sSteeringBehaviorTeamRespectSet(0x50, iTeam);
                cPlayer.sSteeringBehaviorTeamRespectSet(0x70, iOther);
                {
                    // the two whose formation places are nearest the centre spot
                    for (int i = 0; i < 22; i++)
                    {
                        // everyone jumps to his formation place first, so taker and partner are
                        // chosen from those places
                        s_a_oPlayer[i].m_fX = s_a_oPlayer[i].m_fFormationScaledX;
                        s_a_oPlayer[i].m_fY = s_a_oPlayer[i].m_fFormationScaledY;
                    }
                    cPlayer oTaker = sRefereePlayerNearest(iTeam, 0, 0, null);
                    // both are picked before any state is given; sRefereePlayerNearest skips next
                    // states 23 and others, so giving them first would change the choice
                    cPlayer oPartner = sRefereePlayerNearest(iTeam, 0, 0, oTaker);
                    for (int i = 0; i < 22; i++)
                    {
                        s_a_oPlayer[i].m_bVisibility = true;
                        if (s_a_oPlayer[i] != oTaker && s_a_oPlayer[i] != oPartner)
                        {
                            // the others get their state first, then the partner, then the taker,
                            // so no later call overwrites the taker's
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
                // the other team is kept behind x = +-9216, the edge of the penalty area
                cPlayer.sSteeringStayBehindLineSet(iSignX * 9216, 0, iSignX * 9216, iSignX * 256, iOther);
                cPlayer.sSteeringBehaviorTeamRespectSet(0x50, iOther);
                sRefereePlayersPlay();
                // index iTeam * 11 is the team's keeper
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
                        // each one gets state 30, which sRefereePlayerNearest skips, so the four
                        // are different players
                        cPlayer oPlayer = sRefereePlayerNearest(iTeam, iSignX * 11520, 0, oTaker);
                        if (oPlayer == null)
                        {
                            break;
                        }
                        // x 11264, 10624, 9984, 9344 going out from the goal line; y 1024, -1024,
                        // 2048, -2048
                        oPlayer.m_fX = iSignX * (11264 - 640 * i);
                        oPlayer.m_fY = (i & 1) == 0 ? 1024 + 512 * i : -512 - 512 * i;
                        oPlayer.mStateMachineStateChange(30, true);
                    }
                    sRefereeTaker(oTaker, 3, 20);
                }
                break;

            case 9:
                // kept 256 inside the goal lines
                cBall.sBallPlace(cMath.sMax(-13184, cMath.sMin(13184, s_fRefereeRestartX)), s_fRefereeRestartY, 36, true);
                s_iTeamAdvantageNumber = iTeam;
                // the other team keeps 512 (2 m) from the ball
                sRefereeStayAway(iOther, 512);
                sRefereePlayersPlay();
                {
                    cPlayer oThrower = sRefereePlayerNearest(iTeam, cBall.s_fBallX, cBall.s_fBallY, null);
                    cPlayer oReceiver = sRefereePlayerNearest(iTeam, cBall.s_fBallX, cBall.s_fBallY, oThrower);
                    s_oPlayerLastTouchedBall = oThrower;
                    oReceiver.mStateSetupThrowInReceive(iTeam == 0 ? 1280 : -1280, 1536);
                    // on the user's team the user controls the receiver (state 6), not the thrower
                    if (iTeam == cGame.s_iGameTeamControlledNumber)
                    {
                        s_oPlayerControlledCurrent = oReceiver;
                        oReceiver.mStateMachineStateChange(6, true);
                    }
                    else
                    {
                        oReceiver.mStateMachineStateChange(27, true);
                    }
                    // states 26 and 27 are skipped by sRefereePlayerNearest, so each of the two is
                    // a new player
                    for (int i = 0; i < 2; i++)
                    {
                        cPlayer oPlayer = sRefereePlayerNearest(iTeam, cBall.s_fBallX, cBall.s_fBallY, oThrower);
                        if (oPlayer == null)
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
                // kept 256 inside every line
                cBall.sBallPlace(cMath.sMax(-13184, cMath.sMin(13184, s_fRefereeRestartX)),
                        cMath.sMax(-8448, cMath.sMin(8448, s_fRefereeRestartY)), 36, true);
                s_iTeamAdvantageNumber = iTeam;
                sRefereeStayAway(iOther, 2342);
                sRefereePlayersPlay();
                {
                    cPlayer oTaker = sRefereePlayerNearest(iTeam, cBall.s_fBallX, cBall.s_fBallY, null);
                    int fGoalX = iTeam == 0 ? 13440 : -13440;
                    int iAngle = cMath.sAngleFast(fGoalX - cBall.s_fBallX, -cBall.s_fBallY);
                    // the taker stands behind the ball on the line to the centre of the rival
                    // goal, 1280 (5 m) back for the user and 320 for the computer, facing the goal
                    int fDistance = iTeam == cGame.s_iGameTeamControlledNumber ? 1280 : 320;
                    oTaker.m_fX = cBall.s_fBallX - (cMath.sCos(iAngle) * fDistance >> 8);
                    oTaker.m_fY = cBall.s_fBallY - (cMath.sSin(iAngle) * fDistance >> 8);
                    oTaker.m_iBodyAngle = iAngle;
                    // attackers near the goal wait for the kick
                    for (int i = 1; i < 11; i++)
                    {
                        // i from 1 leaves the keeper out; attackers within 6400 of the rival goal
                        // line wait for the kick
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
                // flag 8, the +x goal, is team 0's goal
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
                // at the end of the foul; the others wait in state 21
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
            // bit 1 of m_iType marks a keeper
            if ((oPlayer.m_iType & 1) != 0)
            {
                oPlayer.mStateMachineStateChange(32, true);
            }
            else
            {
                // state 17 marks (it follows m_oDefendOnPlayer), 16 supports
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
        // from the team's index 1: index 0, the keeper, is never chosen; null when nobody
        // qualifies
        for (int i = iTeam * 11 + 1; i < iTeam * 11 + 11; i++)
        {
            cPlayer oPlayer = s_a_oPlayer[i];
            int fDistance = cMath.sNormFast(oPlayer.m_fX - fX, oPlayer.m_fY - fY);
            // the next state, so players given a part earlier in the same restart are already
            // skipped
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
        cPlayer oHolder = cBall.s_oBallDisablePhysics;
        // taken once a kick is recorded, someone other than the taker holds the ball, or the free
        // ball moves
        boolean bTaken = s_oPlayerLastKickedBall != null || oHolder != null && oHolder != s_oRefereeTaker
                || oHolder == null && (cBall.s_fBallVx != 0 || cBall.s_fBallVy != 0 || cBall.s_fBallVz != 0);
        if (bTaken)
        {
            if (oHolder != null && (oHolder.m_iType & 1) != 0)
            {
                // the keeper has gathered the ball: he distributes it
                s_iTeamAdvantageNumber = oHolder.m_iTeamNumber;
                sRefereeStateMachineChangeState(8);
            }
            else if (s_iRefereeStateCurrent != 6 || cMath.sAbs(cBall.s_fBallX) < 10624 || s_oPlayerLastTouchedBall != s_oRefereeTaker
                    || cBall.s_iBallStatusFlag != 0 || cBall.s_fBallVx == 0 && cBall.s_fBallVy == 0)
            {
                // a corner stays in play in the box until the ball leaves it or somebody else plays it
                sRefereeStateMachineChangeState(2);
            }
        }
        else if (s_iRefereeStateAllPurposeStep < 3 && cGame.s_iMessageFrame == 0)
        {
            // step 2 once the message has gone, 3 once the restart is more than 52 ticks (4 s)
            // old; it only advances while the piece is untaken
            s_iRefereeStateAllPurposeStep = s_iRefereeTimer > 52 ? 3 : 2;
        }
    }

    /**
     * The taker of a set piece that has not been taken yet: his team's ball player (the coach counts him as holding it).
     */
    private static final cPlayer sRefereeSetPieceTaker()
    {
        int iState = s_iRefereeStateCurrent;
        // until the kick the coach counts this taker as at the ball (time 0); the throw-in is not
        // among these states
        if ((iState == 5 || iState == 6 || iState == 10 || iState == 14 || iState == 15) && s_oPlayerLastKickedBall == null)
        {
            return s_oRefereeTaker;
        }
        return null;
    }

    /**
     * A penalty for iTeam at the iSignX end: the keeper on his line, the kicker behind the ball, the others in
     * iOthersState outside the penalty area.
     */
    private static final void sRefereePenaltySetUp(int iTeam, int iSignX, int iOthersState)
    {
        int iOther = 1 - iTeam;
        // 10624 = 13440 - 2816, the spot 11 m out; the keeper stands 256 in front of his line
        cBall.sBallPlace(iSignX * 10624, 0, 36, true);
        s_oPlayerLastTouchedBall = null;
        s_oPlayerLastKickedBall = null;
        s_iRefereeStatusFlag = 0;
        s_iTeamAdvantageNumber = iTeam;
        cPlayer oKeeper = s_a_oPlayer[iOther * 11];
        oKeeper.m_fX = iSignX * 13184;
        oKeeper.m_fY = 0;
        // body angles run 256 to a turn: 128 faces -x, 0 faces +x
        oKeeper.m_iBodyAngle = iSignX > 0 ? 128 : 0;
        oKeeper.mStateMachineStateChange(iOther == cGame.s_iGameTeamControlledNumber ? 11 : 36, true);
        cPlayer oKicker = s_oRefereeTaker;
        // in the shoot-out the chosen kicker is kept; otherwise the outfield player nearest the
        // spot kicks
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
                // in the shoot-out everyone goes to the halfway line; otherwise only those beyond
                // x 8448 at that end are moved, to 8448 or 7936 in turn
                if (iOthersState == 29 || cMath.sAbs(oPlayer.m_fX) > 8448 && oPlayer.m_fX * iSignX > 0)
                {
                    oPlayer.m_fX = iSignX * (iOthersState == 29 ? 0 : 8448 - (iPlace & 1) * 512);
                    // 20 others at most, spread over y -3840..3456 in steps of 384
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
        // an even total of kicks means team 0 kicks
        int iTeam = (sf_a_iShootOutKicks[0] + sf_a_iShootOutKicks[1]) & 1;
        switch (s_iRefereeStateAllPurposeStep)
        {
            // kick n of a team goes to its player 10 - n % 10: 10 down to 1, so the keeper (0)
            // never kicks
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
                // the kick ends at a goal, out, held by the keeper, stopped, or after 90 ticks
                // (about 7 s)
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
                    // at least 5 kicks each; later rounds follow team 0's count, as it kicks first
                    // in each round
                    int iRounds = iKicks0 > 5 ? iKicks0 : 5;
                    // decided when a team cannot be caught any more with the kicks left in the round(s)
                    if (sf_a_iShootOutScore[0] + iRounds - iKicks0 < sf_a_iShootOutScore[1]
                            || sf_a_iShootOutScore[1] + iRounds - iKicks1 < sf_a_iShootOutScore[0]
                            || iKicks0 == iKicks1 && iKicks0 >= 5 && sf_a_iShootOutScore[0] != sf_a_iShootOutScore[1])
                    {
                        // example: 3-0 after 3 kicks each, team 1 can reach at most 0 + 5 - 3 = 2,
                        // so it is decided
                        sRefereeStateMachineChangeState(16);
                        break;
                    }
                    // level after five each: sudden death (period 5)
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
            // a shoot-out decides when the period is 4 or more, and it only ends with a winner
            int[] a_iScore = s_iGamePeriod >= 4 ? sf_a_iShootOutScore : sf_a_iGameScore;
            if (a_iScore[0] != a_iScore[1])
            {
                iWinner = a_iScore[0] > a_iScore[1] ? 0 : 1;
            }
            s_iGameCelebrationStatus = iWinner;
            // 130 ticks, 10 s, the same as the wait below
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
            // without a scorer of the team its player 10 is the focus; a draw (3) has none
            oFocus = iTeam < 2 ? s_a_oPlayer[iTeam * 11 + 10] : null;
        }
        cPlayer.s_oCelebrationFocusPlayer = oFocus;
        // the corner of the goal the team attacks, on the ball's side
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

    // ---------------------------------------------------------------- grid
    // 32 columns of 896 (column 0 behind the -x goal line, 31 behind the +x one) by 16 rows of 1088 across the
    // pitch (row 0 along the +y touchline, rows 7 and 8 meet at y = 0): cell = column + (row << 5)
    public static int s_fCoachCellConvertedX;
    public static int s_fCoachCellConvertedY;
    public static byte[] s_a_i8CoachGridCellOccupied;
    // per cell: the worth of the place for team 0's attack less its worth for team 1's (higher is better for team 0):
    // nearness to the rival goal, and room away from the rivals of the team with the advantage
    public static short[] s_a_i16CoachGridCellMark;
    // (dx, dy) cell offsets from the throw-in taker, forward and inward, best first
    public static final int[] sf_a_iCoachGridAdjacentCellThrowInReceive = {1, 1, 0, 1, 1, 2, -1, 1, 0, 2, 2, 1, -1, 2, 2, 2};
    // per cell: the part of the mark that only depends on the two goals
    private static short[] s_a_i16CoachGridCellGoalMark;
    // per team and cell: the distance to that team's nearest player, at most 2560
    private static int[][] s_a2_fCoachGridCellNearest;

    // ---------------------------------------------------------------- team brain
    // per team: the player who reaches the ball first (null: nobody can), and with him
    // [0] [1] where he reaches it, [2] the ball's height there, [3] in how many ticks (20: not within 20),
    // [4] the distance still missing after 20 ticks, [5] 1 the team has the ball, 2 it is at a player's feet but the
    // other team touched it last or it is only within reach, 0 otherwise
    public static cPlayer[] s_a_oCoachTeamBrainBestPlayer;
    public static int[][] s_a2_iCoachTeamBrain;
    // per team: the 11 players, the best placed for the attack first, those who cannot play last
    public static byte[][] s_a2_i8CoachTeamBrainPlayerMarkSorted;
    // per player: ticks until he reaches the ball (20: not within 20, 21: he cannot act), and the distance then
    // (the distance still missing when out of reach)
    private static int[] s_a_iCoachPlayerTime;
    private static int[] s_a_fCoachPlayerDist;
    // the ball's path for ticks 0..20: x, y, z
    private static int[][] s_a2_fCoachBallPath;

    // ---------------------------------------------------------------- partners and support
    // per team: the free team-mate in front of the ball player to pass to, and the one in the centre of the box
    // while the ball player is out wide near the goal (a cross)
    public static cPlayer[] s_a_oCoachBestPartner;
    public static cPlayer[] s_a_oCoachCenterPartner;
    // the ball player of the team in possession, and per slot (0, 1) the team-mate sent to an open cell near him
    public static cPlayer s_oCoachSupportedPlayer;
    public static cPlayer[] s_a_oCoachActiveSupportBestPartner;
    public static int[] s_a_iCoachActiveSupportBestCell;
    // per team, x of its lines while it attacks: [0] keeper, [1] defence, [2] midfield, [3] the offside line
    public static int[][] s_a2_fCoachFormationTeamLines;

    // ---------------------------------------------------------------- controlled player
    // the ball's last toucher and holder at the last update: a change is a touch, which ends a manual change
    private static cPlayer s_oCoachLastTouched;
    private static cPlayer s_oCoachLastHolder;

    // ---------------------------------------------------------------- difficulty
    // one row per level, easiest first; per column (see s_a2_iDifficultyTeamSettings): [1] [2] [3] marking
    // distance of defenders, midfielders, forwards, [4] defenders' speed, [6] ball winner's speed, [7] pressing
    // distance, [8] hesitation ticks, [9] reaction ticks after a rival kick, [10] dribble ticks before passing,
    // [11] ticks between tackles, [12] 1 in [12] steals from behind is a foul (0 never), [13] keeper's speed,
    // [14] keeper's chase speed, [15] keeper's distance out on a breakaway, [16] catch tolerance, [17] dive stride
    public static final int[][] sf_a2_iDifficultySettings = {
            {0, 768, 768, 640, 115, 0, 115, 768, 20, 12, 30, 24, 0, 96, 115, 1024, 48, 224},
            {0, 512, 512, 384, 130, 0, 138, 512, 12, 7, 18, 16, 6, 115, 130, 2048, 96, 256},
            {0, 256, 256, 192, 146, 0, 153, 384, 5, 2, 8, 8, 4, 130, 153, 2560, 144, 288}};
    public static int s_iDifficultyCurrent;
    public static int[][] s_a2_iDifficultyTeamSettings;
    public static int[] s_a_iDifficultyHumanSettings;
    public static int[][] s_a2_fPhysicalConditionImpact;

    /**
     * Match start: the computer's team plays at the chosen level, the user's team-mates at the middle one; the user's
     * automatic chase slows to 115 near the rival; physical condition 0 (poor) to 4 (fine) changes stamina use by
     * -96..+96 / 256, shifted by 32 per level for the computer; a player sprinting 40 % of a 1170-tick half uses
     * about 60 % of his stamina.
     */
    public static final void sDifficultyInit()
    {
        s_a2_iDifficultyTeamSettings = new int[2][];
        s_a2_fPhysicalConditionImpact = new int[2][5];
        for (int iTeam = 0; iTeam < 2; iTeam++)
        {
            int iLevel = iTeam == cGame.s_iGameTeamControlledNumber ? 1 : s_iDifficultyCurrent;
            s_a2_iDifficultyTeamSettings[iTeam] = new int[18];
            System.arraycopy(sf_a2_iDifficultySettings[iLevel], 0, s_a2_iDifficultyTeamSettings[iTeam], 0, 18);
            for (int i = 0; i < 5; i++)
            {
                s_a2_fPhysicalConditionImpact[iTeam][i] = (i - 2) * 48 + (iLevel - 1) * 32;
            }
        }
        s_a_iDifficultyHumanSettings = new int[] {115};
        s_fGameStaminaFactor = 4;
    }

    /**
     * Match start: the coach's arrays, the goal part of the cell marks, and no marking, control change or touch yet.
     */
    public static final void sCoachInit()
    {
        s_a_i8CoachGridCellOccupied = new byte[512];
        s_a_i16CoachGridCellMark = new short[512];
        s_a_i16CoachGridCellGoalMark = new short[512];
        s_a2_fCoachGridCellNearest = new int[2][512];
        for (int iCell = 0; iCell < 512; iCell++)
        {
            sCoachConvertGridToPitch(iCell);
            // nearer the +x goal than the -x one is better for team 0: -208..208
            s_a_i16CoachGridCellGoalMark[iCell] = (short)(cMath.sNorm(s_fCoachCellConvertedX + 13440, s_fCoachCellConvertedY)
                    - cMath.sNorm(s_fCoachCellConvertedX - 13440, s_fCoachCellConvertedY) >> 7);
        }
        s_a_oCoachTeamBrainBestPlayer = new cPlayer[2];
        s_a2_iCoachTeamBrain = new int[2][6];
        s_a2_i8CoachTeamBrainPlayerMarkSorted = new byte[2][11];
        s_a_iCoachPlayerTime = new int[22];
        s_a_fCoachPlayerDist = new int[22];
        s_a2_fCoachBallPath = new int[21][3];
        s_a_oCoachBestPartner = new cPlayer[2];
        s_a_oCoachCenterPartner = new cPlayer[2];
        s_oCoachSupportedPlayer = null;
        s_a_oCoachActiveSupportBestPartner = new cPlayer[2];
        s_a_iCoachActiveSupportBestCell = new int[] {-1, -1};
        s_a2_fCoachFormationTeamLines = new int[2][4];
        for (int i = 0; i < 22; i++)
        {
            s_a_oPlayer[i].m_oDefendOnPlayer = null;
            s_a_oPlayer[i].m_iCellLocation = -1;
        }
        s_iPlayerTimerChange = 0;
        s_oCoachLastTouched = null;
        s_oCoachLastHolder = null;
    }

    /**
     * Each tick before the players update: the grid, the team brains, the players' order, partners, lines,
     * marking, support, and the user's controlled player.
     */
    public static final void sCoachUpdate()
    {
        sCoachGridUpdate();
        sCoachBrainUpdate();
        for (int iTeam = 0; iTeam < 2; iTeam++)
        {
            sCoachSortUpdate(iTeam);
            sCoachPartnerUpdate(iTeam);
            sCoachLinesUpdate(iTeam);
            sCoachMarkingUpdate(iTeam);
        }
        sCoachSupportUpdate();
        sCoachControlledPlayerUpdate();
    }

    /**
     * Writes the centre of the cell (clamped to the grid) into s_fCoachCellConvertedX/Y.
     */
    public static final void sCoachConvertGridToPitch(int iCell)
    {
        // column c centres at 896 c - 13888 (column 0 at -13888, behind the -x line), row r at
        // 8160 - 1088 r; example: cell 239 (column 15, row 7) is (-448, 544)
        s_fCoachCellConvertedX = (iCell & 31) * 896 - 13888;
        s_fCoachCellConvertedY = 8160 - cMath.sMin(cMath.sMax(iCell >> 5, 0), 15) * 1088;
    }

    /**
     * The cell of a pitch position; positions off the grid give the nearest border cell.
     */
    public static final int sCoachConvertPitchToGrid(int fX, int fY)
    {
        // 32 * 896 = 28672 covers x -14336..14336, one column behind each goal line; 16 * 1088 =
        // 17408 is exactly the pitch width; example: (0, 0) is column 16, row 8, cell 272
        int iColumn = fX < -14336 ? 0 : cMath.sMin((fX + 14336) / 896, 31);
        int iRow = fY > 8704 ? 0 : cMath.sMin((8704 - fY) / 1088, 15);
        return iColumn + (iRow << 5);
    }

    /**
     * Up to iCount players of the team, the best placed to act on the ball first (the soonest at it, then the
     * nearest); players who cannot act now (fallen, recovering, sent off) come after the others. Players of a type in
     * iTypeSkip are left out, and so are the keeper and those who cannot play when asked; missing entries are null.
     */
    public static final cPlayer[] sCoachFindActionPlayers(int iTeam, int iCount, int iTypeSkip, boolean bSkipGoalKeeper, boolean bSkipCannotPlay)
    {
        cPlayer[] a_oPlayer = new cPlayer[iCount];
        int iFound = 0;
        for (int i = iTeam * 11; i < iTeam * 11 + 11; i++)
        {
            cPlayer oPlayer = s_a_oPlayer[i];
            if ((oPlayer.m_iType & iTypeSkip) != 0 || bSkipGoalKeeper && (oPlayer.m_iType & 1) != 0
                    || bSkipCannotPlay && oPlayer.m_bCannotPlay)
            {
                continue;
            }
            // once the array is full a new player starts past its end and only enters by beating
            // the last one
            int j = iFound < iCount ? iFound++ : iCount;
            // strict comparison, so on a tie the earlier player keeps his place; times and
            // distances are this tick's from sCoachBrainUpdate
            while (j > 0 && sCoachActionBefore(i, a_oPlayer[j - 1].m_iIndex + a_oPlayer[j - 1].m_iTeamIndex))
            {
                if (j < iCount)
                {
                    a_oPlayer[j] = a_oPlayer[j - 1];
                }
                j--;
            }
            if (j < iCount)
            {
                a_oPlayer[j] = oPlayer;
            }
        }
        return a_oPlayer;
    }

    /**
     * Gives the user's control to the player (his state machine hands over by itself) and drops any kick input.
     */
    public static final void sCoachControlledPlayerSet(cPlayer oPlayer)
    {
        s_oPlayerControlledCurrent = oPlayer;
        // a half-made kick input does not pass to the new player
        cPlayer.sCapabilitiesInputResetKick();
    }

    /**
     * Every player's cell (-1: cannot play), how many players stand in each cell, and each cell's mark: the goal part
     * plus, for the team with the advantage, 1/16 of the distance to its nearest rival (up to 2560), so -368..368.
     * Only the rivals count: a player's own nearness must not make his cell look better than the cells around it.
     */
    private static final void sCoachGridUpdate()
    {
        for (int iCell = 0; iCell < 512; iCell++)
        {
            s_a_i8CoachGridCellOccupied[iCell] = 0;
            // 2560 means nobody of the team within 10 m
            s_a2_fCoachGridCellNearest[0][iCell] = 2560;
            s_a2_fCoachGridCellNearest[1][iCell] = 2560;
        }
        for (int i = 0; i < 22; i++)
        {
            cPlayer oPlayer = s_a_oPlayer[i];
            if (oPlayer.m_bCannotPlay)
            {
                oPlayer.m_iCellLocation = -1;
                continue;
            }
            int iCell = sCoachConvertPitchToGrid(oPlayer.m_fX, oPlayer.m_fY);
            oPlayer.m_iCellLocation = iCell;
            s_a_i8CoachGridCellOccupied[iCell]++;
            int[] a_fNearest = s_a2_fCoachGridCellNearest[oPlayer.m_iTeamNumber];
            // a 7 x 7 window suffices: a cell 4 columns or rows away has its centre about 3136 or
            // more from the player, beyond the 2560 cap
            for (int iRow = cMath.sMax((iCell >> 5) - 3, 0); iRow <= cMath.sMin((iCell >> 5) + 3, 15); iRow++)
            {
                for (int iColumn = cMath.sMax((iCell & 31) - 3, 0); iColumn <= cMath.sMin((iCell & 31) + 3, 31); iColumn++)
                {
                    int fDist = cMath.sNormFast(iColumn * 896 - 13888 - oPlayer.m_fX, 8160 - iRow * 1088 - oPlayer.m_fY);
                    if (fDist < a_fNearest[iColumn + (iRow << 5)])
                    {
                        a_fNearest[iColumn + (iRow << 5)] = fDist;
                    }
                }
            }
        }
        // any value but 1 counts as team 0 having the advantage
        int iTeam = s_iTeamAdvantageNumber == 1 ? 1 : 0;
        int[] a_fRivalNearest = s_a2_fCoachGridCellNearest[1 - iTeam];
        for (int iCell = 0; iCell < 512; iCell++)
        {
            // example: goal part 150 and nearest rival 1600 away give 150 + 100 = 250 when team 0
            // has the advantage, 150 - 100 = 50 when team 1 has it
            s_a_i16CoachGridCellMark[iCell] = (short)(s_a_i16CoachGridCellGoalMark[iCell] + (1 - 2 * iTeam) * (a_fRivalNearest[iCell] >> 4));
        }
    }

    /**
     * The ball's path for 20 ticks, then for every player the first tick he can be at the ball: within his sprint
     * (up to 153, less when tired; a keeper at his chase speed) times the ticks plus 240, and low enough (405, a
     * keeper 674). The ball a player has just kicked, untouched since and running away from him faster than he
     * runs, is not his at once. Then per team the best player and his data; a player holding the ball is his team's
     * best.
     */
    private static final void sCoachBrainUpdate()
    {
        s_a2_fCoachBallPath[0][0] = cBall.s_fBallX;
        s_a2_fCoachBallPath[0][1] = cBall.s_fBallY;
        s_a2_fCoachBallPath[0][2] = cBall.s_fBallZ;
        // each prediction starts again from the current ball: 210 steps for the 20 ticks
        for (int iTick = 1; iTick <= 20; iTick++)
        {
            cBall.sBallPredictPosition(iTick);
            s_a2_fCoachBallPath[iTick][0] = cBall.s_fBallPredictedX;
            s_a2_fCoachBallPath[iTick][1] = cBall.s_fBallPredictedY;
            s_a2_fCoachBallPath[iTick][2] = cBall.s_fBallPredictedZ;
        }
        cPlayer oHolder = cBall.s_oBallDisablePhysics;
        cPlayer oTaker = sRefereeSetPieceTaker();
        // a free ball whose last kicker is also its last toucher
        cPlayer oKicker = oHolder == null && s_oPlayerLastKickedBall == s_oPlayerLastTouchedBall ? s_oPlayerLastKickedBall : null;
        for (int i = 0; i < 22; i++)
        {
            cPlayer oPlayer = s_a_oPlayer[i];
            int iTime = 21;
            int fDist = 8388607;
            if (oPlayer == oHolder || oPlayer == oTaker)
            {
                // distance -1 puts the holder or taker before anyone else also at time 0
                iTime = 0;
                fDist = -1;
            }
            else if (sCoachPlayerCanAct(oPlayer))
            {
                // characteristic 4 (0..15) gives 147..192, capped at 153 below
                int fSpeed = 3 * (49 + oPlayer.m_a_i8PlayerChara[4]);
                // the computer's players head and volley; the user's team-mates only take the ball at their feet
                int fReachZ = oPlayer.m_iTeamNumber == cGame.s_iGameTeamControlledNumber && oPlayer != s_oPlayerControlledCurrent ? 202 : 405;
                if ((oPlayer.m_iType & 1) != 0)
                {
                    // a keeper runs at most at his chase speed (115, 130 or 153 by level)
                    fSpeed = cMath.sMin(fSpeed, s_a2_iDifficultyTeamSettings[oPlayer.m_iTeamNumber][14]);
                    fReachZ = 674;
                }
                // stamina scales by (768 + stamina >> 8) / 1024: with stamina >> 8 at 128 a speed
                // of 153 becomes 133
                fSpeed = cMath.sMin(fSpeed, 153) * (768 + (oPlayer.m_fPlayerCharaStamina >> 8)) >> 10;
                for (iTime = 0; iTime <= 20; iTime++)
                {
                    int[] a_fBall = s_a2_fCoachBallPath[iTime];
                    // 240 is the reach added around the player
                    fDist = cMath.sNormFast(a_fBall[0] - oPlayer.m_fX, a_fBall[1] - oPlayer.m_fY) - fSpeed * iTime - 240;
                    // in tick 0 the kicker is not at the ball while it runs away from him
                    // (positive dot) faster than he runs; everyone else, and any later tick, needs
                    // only distance and height
                    if (iTime == 20 || fDist <= 0 && a_fBall[2] <= fReachZ && (iTime > 0 || oPlayer != oKicker
                            || cMath.sNormFast(cBall.s_fBallVx, cBall.s_fBallVy) <= fSpeed
                            || (a_fBall[0] - oPlayer.m_fX) * cBall.s_fBallVx + (a_fBall[1] - oPlayer.m_fY) * cBall.s_fBallVy <= 0))
                    {
                        break;
                    }
                }
                if (iTime < 20)
                {
                    // back to the real distance at that tick; at tick 20 it stays the distance
                    // still missing, negative when the ball is in reach then
                    fDist += fSpeed * iTime + 240;
                }
            }
            s_a_iCoachPlayerTime[i] = iTime;
            s_a_fCoachPlayerDist[i] = fDist;
        }
        for (int iTeam = 0; iTeam < 2; iTeam++)
        {
            // the first of the sorted players, skipping those who cannot play
            cPlayer oBest = sCoachFindActionPlayers(iTeam, 1, 0, false, true)[0];
            int iBest = oBest == null ? -1 : oBest.m_iIndex + oBest.m_iTeamIndex;
            // time 21 (cannot act) means the team has nobody
            if (iBest >= 0 && s_a_iCoachPlayerTime[iBest] > 20)
            {
                oBest = null;
                iBest = -1;
            }
            int[] a_iBrain = s_a2_iCoachTeamBrain[iTeam];
            s_a_oCoachTeamBrainBestPlayer[iTeam] = oBest;
            // without a best player the brain holds the ball's point at tick 20
            int iTime = iBest < 0 ? 20 : s_a_iCoachPlayerTime[iBest];
            System.arraycopy(s_a2_fCoachBallPath[iTime], 0, a_iBrain, 0, 3);
            a_iBrain[3] = iTime;
            // 0 when reached within 20 ticks, otherwise the distance missing at tick 20, or
            // 8388607 with nobody
            a_iBrain[4] = iBest < 0 ? 8388607 : iTime < 20 ? 0 : cMath.sMax(s_a_fCoachPlayerDist[iBest], 0);
            if (oHolder != null)
            {
                a_iBrain[5] = oHolder.m_iTeamNumber == iTeam ? 1 : 0;
            }
            else if (oBest == null || iTime > 0)
            {
                a_iBrain[5] = 0;
            }
            else if ((oBest.m_iCapabilityFlags & 4) != 0
                    && (s_oPlayerLastTouchedBall == null || s_oPlayerLastTouchedBall.m_iTeamNumber == iTeam))
            {
                a_iBrain[5] = 1;
            }
            else
            {
                a_iBrain[5] = 2;
            }
        }
    }

    /**
     * Whether the player can go for the ball now: he plays, has entered, is not down, recovering, frozen at a
     * penalty or celebrating.
     */
    private static final boolean sCoachPlayerCanAct(cPlayer oPlayer)
    {
        int iState = oPlayer.m_iStateCurrent;
        return !oPlayer.m_bCannotPlay && iState != 12 && iState != 18 && iState != 21 && iState != 37
                && (iState != 38 || oPlayer.m_iScriptCurrent != 10 && oPlayer.m_iScriptCurrent != 14);
    }

    /**
     * Whether player i is better placed to act on the ball than player j: sooner at it, or as soon and nearer.
     */
    private static final boolean sCoachActionBefore(int i, int j)
    {
        return s_a_iCoachPlayerTime[i] < s_a_iCoachPlayerTime[j]
                || s_a_iCoachPlayerTime[i] == s_a_iCoachPlayerTime[j] && s_a_fCoachPlayerDist[i] < s_a_fCoachPlayerDist[j];
    }

    /**
     * The mark of the cell seen by the team (higher is better); -32768 for no cell.
     */
    private static final int sCoachCellValue(int iCell, int iTeam)
    {
        if (iCell < 0)
        {
            return -32768;
        }
        // team 1 sees the negated mark, so higher is better for either team
        return iTeam == 0 ? s_a_i16CoachGridCellMark[iCell] : -s_a_i16CoachGridCellMark[iCell];
    }

    /**
     * The team's players by the worth of their cell for the team's attack, best first (a stable insertion sort, so
     * equal cells keep the players' order); those who cannot play have no cell and come last.
     */
    private static final void sCoachSortUpdate(int iTeam)
    {
        byte[] a_i8Sorted = s_a2_i8CoachTeamBrainPlayerMarkSorted[iTeam];
        for (int i = 0; i < 11; i++)
        {
            int iValue = sCoachCellValue(s_a_oPlayer[iTeam * 11 + i].m_iCellLocation, iTeam);
            int j = i;
            // strict <: equal cells keep the earlier player in front
            while (j > 0 && sCoachCellValue(s_a_oPlayer[a_i8Sorted[j - 1]].m_iCellLocation, iTeam) < iValue)
            {
                a_i8Sorted[j] = a_i8Sorted[j - 1];
                j--;
            }
            // stores the s_a_oPlayer index (0..21), read back above
            a_i8Sorted[j] = (byte)(iTeam * 11 + i);
        }
    }

    /**
     * Whether the team-mate can be sent the ball or a run: he plays and is free to move, and is not the keeper.
     */
    private static final boolean sCoachPartnerCanRun(cPlayer oPlayer)
    {
        return (oPlayer.m_iType & 1) == 0 && oPlayer.m_iStateCurrent != 29 && sCoachPlayerCanAct(oPlayer);
    }

    /**
     * While the team has the advantage or the ball: the best partner of its ball player, the team-mate 1024 or more
     * away in front of him (where he is heading) whom a ground pass reaches with no rival before it, the best placed
     * for the attack, facing the pass, not too far (beyond 6400 it costs), free by a margin (1024), and not offside.
     * The centre partner, while the ball player has the ball wide near the goal (x beyond 6400 on the rival's side,
     * |y| beyond 5161): the team-mate heading within 4096 of the penalty spot farthest from rivals and nearest the spot.
     */
    private static final void sCoachPartnerUpdate(int iTeam)
    {
        s_a_oCoachBestPartner[iTeam] = null;
        s_a_oCoachCenterPartner[iTeam] = null;
        cPlayer oCarrier = s_a_oCoachTeamBrainBestPlayer[iTeam];
        // nothing unless the team has the advantage or a player of it has the ball at his feet or
        // within reach
        if (oCarrier == null || s_iTeamAdvantageNumber != iTeam && s_a2_iCoachTeamBrain[iTeam][5] == 0)
        {
            return;
        }
        int iCos = cMath.sCos(oCarrier.m_iBodyAngle);
        int iSin = cMath.sSin(oCarrier.m_iBodyAngle);
        int fSpotX = iTeam == 0 ? 10624 : -10624;
        boolean bCross = s_a2_iCoachTeamBrain[iTeam][5] == 1 && (iTeam == 0 ? oCarrier.m_fX : -oCarrier.m_fX) > 6400
                && cMath.sAbs(oCarrier.m_fY) > 5161;
        int iBestScore = -8388607;
        int iCenterScore = -8388607;
        for (int i = iTeam * 11; i < iTeam * 11 + 11; i++)
        {
            cPlayer oPlayer = s_a_oPlayer[i];
            if (oPlayer == oCarrier || !sCoachPartnerCanRun(oPlayer) || cMath.sAbs(oPlayer.m_fAheadX) > 13440
                    || cMath.sAbs(oPlayer.m_fAheadY) > 8704)
            {
                continue;
            }
            int fDx = oPlayer.m_fAheadX - oCarrier.m_fX;
            int fDy = oPlayer.m_fAheadY - oCarrier.m_fY;
            int fDist = cMath.sNormFast(fDx, fDy);
            // the partner's direction projected on the carrier's facing, negative behind him
            int iFront = fDist == 0 ? 0 : (fDx * iCos + fDy * iSin) / fDist;
            if (bCross)
            {
                int fSpotDist = cMath.sNormFast(oPlayer.m_fAheadX - fSpotX, oPlayer.m_fAheadY);
                // the cell is never -1 here: a player who can run can play, so he has a cell
                int iScore = s_a2_fCoachGridCellNearest[1 - iTeam][oPlayer.m_iCellLocation] - fSpotDist;
                if (fSpotDist <= 4096 && iScore > iCenterScore)
                {
                    iCenterScore = iScore;
                    s_a_oCoachCenterPartner[iTeam] = oPlayer;
                }
            }
            // a non-zero result from the force computation, or a pass that is not safe, rules the
            // partner out
            if (fDist < 1024 || iFront < 0 || oCarrier.mCapabilitiesKickForceCompute(oPlayer.m_fAheadX, oPlayer.m_fAheadY, 0, 0, 551, true) != 0
                    || !oCarrier.mCapabilitiesKickCheckSafe(0))
            {
                continue;
            }
            // example: cell 100, iFront 128 (+32), 8000 away (-(1600 >> 5) = -50) scores 82
            int iScore = sCoachCellValue(oPlayer.m_iCellLocation, iTeam) + (iFront >> 2) - (fDist > 6400 ? fDist - 6400 >> 5 : 0);
            if (oCarrier.mCapabilitiesKickCheckSafe(1024))
            {
                // +128 when a 1024 margin is free, -256 below for an offside partner
                iScore += 128;
            }
            if ((oPlayer.m_iOffsideFlag & 1) != 0)
            {
                iScore -= 256;
            }
            if (iScore > iBestScore)
            {
                iBestScore = iScore;
                s_a_oCoachBestPartner[iTeam] = oPlayer;
            }
        }
    }

    /**
     * The team's lines while it attacks, from the ball: defence 6400 behind it (between -9216 and 2560 on the
     * team's side), midfield 2560 behind it (between -6400 and 7680); the keeper's line and the offside line.
     */
    private static final void sCoachLinesUpdate(int iTeam)
    {
        int iSide = iTeam == 0 ? 1 : -1;
        int fBall = cBall.s_fBallX * iSide;
        int[] a_fLines = s_a2_fCoachFormationTeamLines[iTeam];
        a_fLines[0] = -12032 * iSide;
        // example for team 0 with the ball at x 3000: defence -3400, midfield 440; team 1 mirrored
        a_fLines[1] = cMath.sMin(cMath.sMax(fBall - 6400, -9216), 2560) * iSide;
        a_fLines[2] = cMath.sMin(cMath.sMax(fBall - 2560, -6400), 7680) * iSide;
        a_fLines[3] = sf_a_fRefereeTeamOffsideX[iTeam];
    }

    /**
     * The man-marking of the team without the advantage (state 17 follows m_oDefendOnPlayer): a mark is kept while the
     * rival stays within the marker's reach of his formation place (mCapabilitiesDefendOnDistMaxX/Y); then the
     * rivals nearest the team's goal are each given the nearest free outfield player who can reach them. The team with
     * the advantage marks nobody.
     */
    private static final void sCoachMarkingUpdate(int iTeam)
    {
        int iRival = 1 - iTeam;
        int iTaken = 0;
        for (int i = iTeam * 11; i < iTeam * 11 + 11; i++)
        {
            cPlayer oPlayer = s_a_oPlayer[i];
            cPlayer oMark = oPlayer.m_oDefendOnPlayer;
            // each rival is marked once (bit m_iIndex of iTaken); the team with the advantage
            // drops every mark
            if (oMark != null && s_iTeamAdvantageNumber != iTeam && sCoachMarkCan(oPlayer, oMark) && (iTaken & 1 << oMark.m_iIndex) == 0)
            {
                iTaken |= 1 << oMark.m_iIndex;
            }
            else
            {
                oPlayer.m_oDefendOnPlayer = null;
            }
        }
        if (s_iTeamAdvantageNumber == iTeam)
        {
            return;
        }
        int fGoalX = iTeam == 0 ? -13440 : 13440;
        // greedy: each pass gives the free rival nearest the team's goal, among those someone can
        // mark, his nearest free marker; at most 11 passes, as each takes a new rival
        while (true)
        {
            cPlayer oMark = null;
            cPlayer oMarker = null;
            int fMarkDist = 8388607;
            for (int i = iRival * 11; i < iRival * 11 + 11; i++)
            {
                cPlayer oRival = s_a_oPlayer[i];
                int fDist = cMath.sNormFast(oRival.m_fX - fGoalX, oRival.m_fY);
                // on equal distance the earlier rival wins
                if ((iTaken & 1 << oRival.m_iIndex) != 0 || fDist >= fMarkDist)
                {
                    continue;
                }
                cPlayer oNearest = null;
                int fNearest = 8388607;
                for (int j = iTeam * 11; j < iTeam * 11 + 11; j++)
                {
                    cPlayer oPlayer = s_a_oPlayer[j];
                    int fPlayerDist = cMath.sNormFast(oRival.m_fX - oPlayer.m_fX, oRival.m_fY - oPlayer.m_fY);
                    // keepers are free here, but sCoachMarkCan turns them down
                    if (oPlayer.m_oDefendOnPlayer == null && fPlayerDist < fNearest && sCoachMarkCan(oPlayer, oRival))
                    {
                        fNearest = fPlayerDist;
                        oNearest = oPlayer;
                    }
                }
                if (oNearest != null)
                {
                    fMarkDist = fDist;
                    oMark = oRival;
                    oMarker = oNearest;
                }
            }
            if (oMark == null)
            {
                return;
            }
            oMarker.m_oDefendOnPlayer = oMark;
            iTaken |= 1 << oMark.m_iIndex;
        }
    }

    /**
     * Whether the outfield player can mark the rival outfield player: both play, and the rival is within the
     * player's reach of his formation place.
     */
    private static final boolean sCoachMarkCan(cPlayer oPlayer, cPlayer oRival)
    {
        return (oPlayer.m_iType & 1) == 0 && (oRival.m_iType & 1) == 0 && !oPlayer.m_bCannotPlay && !oRival.m_bCannotPlay
                && cMath.sAbs(oRival.m_fX - oPlayer.m_fFormationScaledX) <= oPlayer.mCapabilitiesDefendOnDistMaxX()
                && cMath.sAbs(oRival.m_fY - oPlayer.m_fFormationScaledY) <= oPlayer.mCapabilitiesDefendOnDistMaxY();
    }

    /**
     * The supported player is the ball player of the team with the advantage. Two support cells near him: free inner
     * cells 1792..7680 away, on this side of the offside line, not next to each other, the best for the attack and
     * about 3840 away (the last tick's cell is kept when as good), to which a ground pass is safe. Each is given to
     * the nearest team-mate free to run who is neither the ball player, the keeper nor the user's player, and is
     * taken in the occupancy grid.
     */
    private static final void sCoachSupportUpdate()
    {
        int[] a_iCell = s_a_iCoachActiveSupportBestCell;
        int iLastCell0 = a_iCell[0];
        int iLastCell1 = a_iCell[1];
        s_oCoachSupportedPlayer = null;
        s_a_oCoachActiveSupportBestPartner[0] = null;
        s_a_oCoachActiveSupportBestPartner[1] = null;
        a_iCell[0] = -1;
        a_iCell[1] = -1;
        int iTeam = s_iTeamAdvantageNumber;
        // a value other than 0 or 1 means no team in possession, so no support
        cPlayer oCarrier = iTeam == 0 || iTeam == 1 ? s_a_oCoachTeamBrainBestPlayer[iTeam] : null;
        if (oCarrier == null || oCarrier.m_iCellLocation < 0)
        {
            return;
        }
        s_oCoachSupportedPlayer = oCarrier;
        int fOffsideX = sf_a_fRefereeTeamOffsideX[iTeam];
        int iCarrierCell = oCarrier.m_iCellLocation;
        // up to 8 tries for the 2 slots: a rejected cell uses a try
        for (int iSlot = 0, iTry = 0; iSlot < 2 && iTry < 8; iTry++)
        {
            int iBestCell = -1;
            int iBestScore = -8388607;
            // rows 1..14 and columns 1..30: border cells along the touchlines and behind the goal
            // lines are never chosen
            for (int iRow = cMath.sMax((iCarrierCell >> 5) - 7, 1); iRow <= cMath.sMin((iCarrierCell >> 5) + 7, 14); iRow++)
            {
                for (int iColumn = cMath.sMax((iCarrierCell & 31) - 8, 1); iColumn <= cMath.sMin((iCarrierCell & 31) + 8, 30); iColumn++)
                {
                    int iCell = iColumn + (iRow << 5);
                    sCoachConvertGridToPitch(iCell);
                    int fDist = cMath.sNormFast(s_fCoachCellConvertedX - oCarrier.m_fX, s_fCoachCellConvertedY - oCarrier.m_fY);
                    // 256 short of the offside line (team 1 mirrored); slot 1 may not be in or
                    // next to slot 0's cell, diagonals included
                    if (s_a_i8CoachGridCellOccupied[iCell] > 0 || fDist < 1792 || fDist > 7680
                            || (iTeam == 0 ? s_fCoachCellConvertedX > fOffsideX - 256 : s_fCoachCellConvertedX < fOffsideX + 256)
                            || iSlot == 1 && cMath.sAbs(iColumn - (a_iCell[0] & 31)) <= 1 && cMath.sAbs(iRow - (a_iCell[0] >> 5)) <= 1)
                    {
                        continue;
                    }
                    // example: a cell 5120 away loses 1280 >> 5 = 40; last tick's cells gain 16,
                    // which holds the choice steady
                    int iScore = sCoachCellValue(iCell, iTeam) - (cMath.sAbs(fDist - 3840) >> 5);
                    if (iCell == iLastCell0 || iCell == iLastCell1)
                    {
                        iScore += 16;
                    }
                    if (iScore > iBestScore)
                    {
                        iBestScore = iScore;
                        iBestCell = iCell;
                    }
                }
            }
            if (iBestCell < 0)
            {
                return;
            }
            // a cell the pass would not reach safely is taken out of the search
            s_a_i8CoachGridCellOccupied[iBestCell]++;
            sCoachConvertGridToPitch(iBestCell);
            // the cell was taken in the grid first, so neither a rejected nor a chosen cell comes
            // back in the next try
            if (oCarrier.mCapabilitiesKickForceCompute(s_fCoachCellConvertedX, s_fCoachCellConvertedY, 0, 0, 551, false) != 0
                    || !oCarrier.mCapabilitiesKickCheckSafe(0))
            {
                continue;
            }
            cPlayer oNearest = null;
            int fNearest = 8388607;
            for (int i = iTeam * 11; i < iTeam * 11 + 11; i++)
            {
                cPlayer oPlayer = s_a_oPlayer[i];
                int fDist = cMath.sNormFast(s_fCoachCellConvertedX - oPlayer.m_fX, s_fCoachCellConvertedY - oPlayer.m_fY);
                // slot 0's partner is excluded, so the two slots get different players
                if (oPlayer != oCarrier && oPlayer != s_oPlayerControlledCurrent && oPlayer != s_a_oCoachActiveSupportBestPartner[0]
                        && sCoachPartnerCanRun(oPlayer) && fDist < fNearest)
                {
                    fNearest = fDist;
                    oNearest = oPlayer;
                }
            }
            if (oNearest == null)
            {
                return;
            }
            s_a_oCoachActiveSupportBestPartner[iSlot] = oNearest;
            // the slot only advances when a player is found
            a_iCell[iSlot++] = iBestCell;
        }
    }

    /**
     * The user's player follows the ball: control goes to the user's team-mate best placed for the ball (the holder
     * when he holds it, e.g. the keeper) when he has it at his feet, is at least 2 ticks sooner at it than the
     * current one, or nearer by 512 when neither reaches it within 20 ticks. It stays while s_iPlayerTimerChange > 0 (counted down) and, after a manual
     * change, until the ball is touched; it also stays with a player who has the ball at his feet or is in a set
     * piece (states 3-11), a place kick (19) or a script (38), unless he cannot play.
     */
    private static final void sCoachControlledPlayerUpdate()
    {
        boolean bTouch = s_oPlayerLastTouchedBall != s_oCoachLastTouched || cBall.s_oBallDisablePhysics != s_oCoachLastHolder;
        // updated every tick, also while the timer runs, so a touch during the countdown does not
        // count afterwards
        s_oCoachLastTouched = s_oPlayerLastTouchedBall;
        s_oCoachLastHolder = cBall.s_oBallDisablePhysics;
        if (s_iPlayerTimerChange > 0)
        {
            s_iPlayerTimerChange--;
            return;
        }
        if (s_bPlayerChangeManual && !bTouch)
        {
            return;
        }
        s_bPlayerChangeManual = false;
        if (s_oTutorialKicker != null)
        {
            // the tutorial's pass: the user watches it arrive, his team-mate receives it
            return;
        }
        int iTeam = cGame.s_iGameTeamControlledNumber;
        cPlayer oCurrent = s_oPlayerControlledCurrent;
        int iCurrent = -1;
        if (oCurrent != null && !oCurrent.m_bCannotPlay && oCurrent.m_iTeamNumber == iTeam)
        {
            int iState = oCurrent.m_iStateCurrent;
            if (cBall.s_oBallDisablePhysics == oCurrent || (oCurrent.m_iCapabilityFlags & 4) != 0
                    || iState >= 3 && iState <= 11 || iState == 19 || iState == 38)
            {
                return;
            }
            iCurrent = oCurrent.m_iIndex + oCurrent.m_iTeamIndex;
        }
        // a team-mate holding the ball (the keeper) takes control at once
        cPlayer oNext = cBall.s_oBallDisablePhysics;
        if (oNext == null || oNext.m_iTeamNumber != iTeam)
        {
            // otherwise the best outfield player able to play
            oNext = sCoachFindActionPlayers(iTeam, 1, 0, true, true)[0];
        }
        if (oNext == null || oNext == oCurrent)
        {
            return;
        }
        int iNext = oNext.m_iIndex + oNext.m_iTeamIndex;
        // without a current player only the first branch counts: the next one must reach the ball
        // within 20 ticks; with one, current at 9 ticks and next at 7 switches, next at 8 does not
        if (iCurrent < 0 ? s_a_iCoachPlayerTime[iNext] <= 20 : s_a_iCoachPlayerTime[iNext] + 2 <= s_a_iCoachPlayerTime[iCurrent]
                || s_a_iCoachPlayerTime[iNext] == 20 && s_a_iCoachPlayerTime[iCurrent] == 20
                && s_a_fCoachPlayerDist[iNext] + 512 < s_a_fCoachPlayerDist[iCurrent]
                || oNext == cBall.s_oBallDisablePhysics || (oNext.m_iCapabilityFlags & 4) != 0)
        {
            sCoachControlledPlayerSet(oNext);
        }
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
        // depth grows with y: the far touchline (8704) is drawn smaller and higher, the near one
        // larger and lower
        long lDepth = 208L * fY + 9662464L;
        if (bSwapped)
        {
            fX = -fX;
        }
        // example: x 13440 at y 0 lands 723 px from the centre
        s_iScreenConvertedX = (int)(520018L * fX / lDepth) - s_iCameraX + s_iScreenCenterX;
        // example: y 8704 is 229 px up, y -8704 is 335 px down; height 625 (the bar) lifts 40 px
        // at any depth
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

        // camera: towards the ball's ground point, kept over the pitch; in the walk-in, towards the players on it,
        // from their entrance beyond the far touchline
        int iCameraX = s_iCameraX;
        int iCameraY = s_iCameraY;
        // the camera is cleared so the target converts unscrolled; the old values come back in the
        // easing below
        s_iCameraX = 0;
        s_iCameraY = 0;
        int fTargetX = 0;
        int fTargetY = 0;
        int iVisible = 0;
        // only in the walk-in: the visible players' mean point
        for (int i = 0; i < 22 && s_iRefereeStateCurrent == 1; i++)
        {
            if (s_a_oPlayer[i].m_bVisibility)
            {
                fTargetX += s_a_oPlayer[i].m_fX;
                fTargetY += s_a_oPlayer[i].m_fY;
                iVisible++;
            }
        }
        if (iVisible == 0)
        {
            sDisplayConvertPitchToScreen(cBall.s_fBallX, cBall.s_fBallY, 0, s_bGameTeamSwapped);
        }
        else
        {
            sDisplayConvertPitchToScreen(fTargetX / iVisible, fTargetY / iVisible, 0, s_bGameTeamSwapped);
        }
        // kept within 800 px sideways and -200..300 up and down, -400 in the walk-in
        int iTargetX = cMath.sMax(-800, cMath.sMin(800, s_iScreenConvertedX - s_iScreenCenterX));
        int iTargetY = cMath.sMax(iVisible == 0 ? -200 : -400, cMath.sMin(300, s_iScreenConvertedY - s_iScreenCenterY));
        // a third of the gap each tick: 90 px away moves 30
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
            // 32 segments of 8 angle units make the 256-unit turn; radius 2342, 9.15 m
            sDisplayLine(cMath.sCos(i << 3) * 2342 >> 8, cMath.sSin(i << 3) * 2342 >> 8,
                    cMath.sCos((i + 1) << 3) * 2342 >> 8, cMath.sSin((i + 1) << 3) * 2342 >> 8);
        }

        // back to front: the farthest (largest y) first; index 22 is the free ball
        int iCount = 0;
        // insertion sort on y, largest first; index 22 is the ball, and equal y keeps the lower
        // index first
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
        // goals first, so players and ball are drawn over them
        sDisplayGoal(-1);
        sDisplayGoal(1);
        for (int i = 0; i < 23; i++)
        {
            int iIndex = sf_a_iDisplayOrder[i];
            if (iIndex == 22)
            {
                // a held ball is not drawn here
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
                // an invisible player still gets his one display call for the tick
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
            // example: clock 585 shows 22' in the first half and 67' in the second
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
        // crossbar at z 625 between the posts at y +-937, the posts down to the grass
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
        // an odd length drops the last byte
        short[] a_i16Data = new short[iLength >> 1];
        for (int i = 0; i < a_i16Data.length; i++)
        {
            // example: 0x01, 0x2c gives 300; a first byte of 0x80 or more gives a negative value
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
        // keeper dive data: 756 bytes at 1024
        s_a_i8GoalKeeperDataDive = sDisplayLoadAnimData(1024, 756);

        // module tables: shadow, kit, skin, hair, gloves, ball; each a count, then x, y, w, h per module
        byte[] a_i8Data = sDisplayLoadAnimData(4096, 2048);
        byte[][] a2_i8Modules = new byte[6][];
        int iOffset = 0;
        for (int i = 0; i < 6; i++)
        {
            // count n gives 4 n bytes; the copy leaves the count out, so each table holds modules
            // only, and all six must fit in the 2048 bytes read
            int iLength = (a_i8Data[iOffset++] & 0xff) << 2;
            a2_i8Modules[i] = new byte[iLength];
            System.arraycopy(a_i8Data, iOffset, a2_i8Modules[i], 0, iLength);
            iOffset += iLength;
        }
        s_a_i8ModulesShadow = a2_i8Modules[0];
        s_oImageShadow = sDisplayImageCreate(0x60000000, s_a_i8ModulesShadow);
        // the three kits share one module table and differ only in colour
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
            // 10 x 18 pixels: rows 0-5 yellow, 6-11 white, 12-17 red, 60 pixels each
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
            // each module's right and bottom edge; the image is at least 1 x 1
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
    // lessons 1..10 (s_iTutorialState): what each asks, and why a try fails
    private static final String[] sf_a_sTutorialLesson = {"", "1: move in 5 directions", "2: arrow twice: sprint",
            "3: tap 5: short pass", "4: * or #: through pass", "5: hold 5: long pass", "6: hold 0: shoot, score",
            "7: win the ball back", "8: press 0 by him: tackle", "9: press #: switch player", "10: hold 5 by him: intercept"};
    /**
     * index 0 is unused in all three lesson tables; an empty one-touch text falls back to the
     * classic one
     */
    private static final String[] sf_a_sTutorialLessonOneTouch = {"", "", "", "", "", "", "6: hold 5: shoot, score", "",
            "8: 5 twice from 3 m: tackle", "", ""};
    private static final String[] sf_a_sTutorialFail = {"", "", "", "pass lost", "pass lost", "pass lost", "no goal",
            "win it yourself", "tackle him", "switch with #", "intercept him"};
    private static boolean s_bTutorialSetUp;
    private static boolean s_bTutorialControlsOneTouch;
    private static cPlayer s_oTutorialKicker;

    /**
     * The lesson's goal was reached (iState is the lesson it belongs to).
     */
    public static final void sTutorialStateCheck(int iState)
    {
        // only while no message shows, so a goal reached during the praise or the lesson text does
        // not count
        if (cGame.s_i16GameModeCurrent == 16 && s_iTutorialState == iState && cGame.s_iMessageFrame == 0)
        {
            sTutorialStateSuccess();
        }
    }

    /**
     * A pass of the kind lesson iState teaches has just been made: the next touch decides.
     */
    public static final void sTutorialStateCheckBegin(int iState)
    {
        if (cGame.s_i16GameModeCurrent == 16 && s_iTutorialState == iState && cGame.s_iMessageFrame == 0)
        {
            // the next touch by someone else decides the pass, in sTutorialBallTouch
            s_oTutorialKicker = s_oPlayerControlledCurrent;
        }
    }

    /**
     * Praise, then the next lesson is set up (after the last one, back to the start screen).
     */
    public static final void sTutorialStateSuccess()
    {
        if (cGame.s_i16GameModeCurrent != 16 || s_bTutorialSetUp)
        {
            return;
        }
        // s_bTutorialSetUp then blocks every further success or fail until sTutorialUpdate has set
        // up the next try
        s_iTutorialState++;
        sMessageShow(s_iTutorialState > 10 ? "Tutorial complete!" : "Well done!", 20);
        s_bTutorialSetUp = true;
    }

    /**
     * Why the try failed, then the same lesson is set up again.
     */
    public static final void sTutorialStateFail()
    {
        if (s_iTutorialState <= 10)
        {
            sTutorialStateFail(sf_a_sTutorialFail[s_iTutorialState]);
        }
    }

    private static final void sTutorialStateFail(String sWhy)
    {
        if (cGame.s_i16GameModeCurrent != 16 || s_bTutorialSetUp)
        {
            return;
        }
        sMessageShow("Try again: " + sWhy, 26);
        s_bTutorialSetUp = true;
    }

    /**
     * Every touch of the ball: it decides an armed pass (a team-mate receives it, or an opponent intercepts), wins lesson
     * 7 when the user's player reaches the ball, and marks the ball won with the taught technique in lessons 8 and 10.
     */
    public static final void sTutorialBallTouch(cPlayer oPlayer)
    {
        // every touch counts for the referee too: a keeper's diving parry reaches the ball only through here
        s_oPlayerLastTouchedBall = oPlayer;
        if (cGame.s_i16GameModeCurrent != 16 || s_bTutorialSetUp)
        {
            return;
        }
        // a touch by the kicker himself decides nothing
        if (s_oTutorialKicker != null && oPlayer != s_oTutorialKicker)
        {
            if (oPlayer.m_iTeamNumber == s_oTutorialKicker.m_iTeamNumber)
            {
                sTutorialStateSuccess();
            }
            else
            {
                sTutorialStateFail();
            }
            s_oTutorialKicker = null;
        }
        else if (oPlayer == s_oPlayerControlledCurrent && oPlayer.m_iTeamNumber == cGame.s_iGameTeamControlledNumber)
        {
            if (s_iTutorialState == 7)
            {
                sTutorialStateSuccess();
            }
            else if (oPlayer.m_iStateCurrent == 38 && (s_iTutorialState == 8 && oPlayer.m_iScriptCurrent >= 24
                    && oPlayer.m_iScriptCurrent <= 26 || s_iTutorialState == 10 && oPlayer.m_iScriptCurrent == 23))
            {
                s_iTutorialFlag = 1;
            }
        }
    }

    /**
     * The tutorial starts with lesson 1.
     */
    private static final void sTutorialStart()
    {
        // the start screen's choice, restored when the tutorial ends
        s_bTutorialControlsOneTouch = s_bControlsOneTouch;
        s_iTutorialState = 1;
        s_bTutorialSetUp = true;
        // set directly; sTutorialUpdate changes the state properly when it sets up lesson 1
        s_iRefereeStateCurrent = 2;
    }

    /**
     * Each tick before the referee: once the praise or the reason for a fail has been read, the next (or the same)
     * lesson is set up; after the last lesson the game returns to the start screen.
     */
    private static final void sTutorialUpdate()
    {
        // the first lesson is set up on the first tick, since no message shows yet
        if (!s_bTutorialSetUp || cGame.s_iMessageFrame != 0)
        {
            return;
        }
        s_bTutorialSetUp = false;
        s_oTutorialKicker = null;
        s_iTutorialFlag = 0;
        int iLesson = s_iTutorialState;
        if (iLesson > 10)
        {
            s_bControlsOneTouch = s_bTutorialControlsOneTouch;
            sRefereeStateMachineChangeState(17);
            return;
        }
        // switching by hand only exists in the classic controls, and there a through pass has a key of its own
        s_bControlsOneTouch = s_bTutorialControlsOneTouch && iLesson != 4 && iLesson != 9;

        // lessons 1 to 6 train the user's team against the keeper alone; from 7 the opponents are back
        for (int i = 0; i < 22; i++)
        {
            cPlayer oPlayer = s_a_oPlayer[i];
            // indices 12..21, team 1 without its keeper (11), sit out lessons 1 to 6
            oPlayer.m_bCannotPlay = iLesson < 7 && i > 11;
            oPlayer.m_bVisibility = !oPlayer.m_bCannotPlay;
            oPlayer.m_fVx = oPlayer.m_fVy = 0;
        }
        // from lesson 7 the user's team-mates stand back: the user alone wins the ball
        cPlayer.sSteeringKeepFormationScale(0, -8960, iLesson < 7 ? 5120 : -6400, -6400, 6400);
        cPlayer.sSteeringKeepFormationScale(1, 2560, 10880, -6400, 6400);
        cPlayer.sSteeringKeepFormationScalePlayersMove();
        // team 0's player 6 is the user's
        cPlayer oUser = s_a_oPlayer[6];
        cPlayer oCarrier = oUser;
        if (iLesson == 5)
        {
            // a long pass: a free team-mate 27 m ahead
            oUser.m_fX = -3072;
            oUser.m_fY = 0;
            s_a_oPlayer[10].m_fX = 3840;
            s_a_oPlayer[10].m_fY = 0;
            s_a_oPlayer[10].m_iBodyAngle = 0;
        }
        else if (iLesson == 6)
        {
            oUser = oCarrier = s_a_oPlayer[10];
            oUser.m_fX = 7680;
            oUser.m_fY = 0;
        }
        else if (iLesson >= 7)
        {
            oCarrier = s_a_oPlayer[17];
            oCarrier.m_fX = 0;
            oCarrier.m_fY = 0;
            oUser.m_fX = -2560;
            oUser.m_fY = iLesson == 9 ? -5120 : 0;
        }
        for (int i = 0; i < 22; i++)
        {
            if (s_a_oPlayer[i].m_bCannotPlay)
            {
                s_a_oPlayer[i].m_fX = 0;
                // parked at y 10200, beyond the boards at 9728
                s_a_oPlayer[i].m_fY = 10200;
            }
        }
        // at the user's feet; from lesson 7 just in front of the opponent, out of his reach (standing over it he would pick it up)
        cBall.sBallPlace(oCarrier.m_fX + (oCarrier.m_iTeamNumber == 0 ? 160 : -320), oCarrier.m_fY, 36, true);
        oCarrier.m_iBodyAngle = oCarrier.m_iTeamNumber == 0 ? 0 : 128;
        s_oPlayerLastTouchedBall = oCarrier;
        s_oPlayerLastKickedBall = null;
        s_iTeamAdvantageNumber = oCarrier.m_iTeamNumber;
        s_iRefereeStatusFlag = 0;
        s_oPlayerControlledCurrent = oUser;
        s_bPlayerChangeManual = false;
        cPlayer.sCapabilitiesInputResetKick();
        sRefereePlayersPlay();
        // the others wait where they stand until the ball is kicked
        for (int i = 1; i < 22; i++)
        {
            // indices 0 and 11, the keepers, and the user keep their play states
            if (s_a_oPlayer[i] != oUser && i != 11)
            {
                s_a_oPlayer[i].mStateMachineStateChange(21, true);
            }
        }
        oUser.m_iBodyAngle = 0;
        // play starts with the referee's timer and step reset
        sRefereeStateMachineChangeState(2);
        String sLesson = s_bControlsOneTouch ? sf_a_sTutorialLessonOneTouch[iLesson] : "";
        sMessageShow(sLesson.length() > 0 ? sLesson : sf_a_sTutorialLesson[iLesson], 39);
    }

    /**
     * The ball went out of play or into a goal: lesson 6 is won by a goal, anything else fails the try.
     */
    private static final void sTutorialBallOut(int iFlag)
    {
        // team 0 attacks the +x goal (flag 8); the ball in its own goal (4) is an own goal
        if (s_iTutorialState == 6 && (iFlag & 8) != 0)
        {
            sTutorialStateSuccess();
        }
        else
        {
            sTutorialStateFail((iFlag & 4) != 0 ? "own goal" : "the ball went out");
        }
    }
}
