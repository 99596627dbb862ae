public final class cPlayer {
    // Cosine of the facing cone used to pick the goalkeeper's faster chase speed
    private static final int sf_fSteeringCosLimit = cMath.sCos(36);
    public int m_iTeamNumber;
    public final int mf_iIndexDataBase;
    public byte[] m_a_i8PlayerChara = new byte[6];
    public int m_iType;
    public int m_fX;
    public int m_fY;
    public int m_fVx;
    public int m_fVy;
    public int m_iBodyAngle;
    private int m_fBallDx;
    private int m_fBallDy;
    private static int s_iPlayerLastActionTime;
    private int m_iGoalKeeperDiveAngle;
    private int m_iGoalKeeperDiveScale;
    private static int s_iGoalKeeperDiveRequestType;
    private static boolean s_bGoalKeeperPenaltyCatch;
    public int m_iCapabilityFlags;
    public static final int[] sf_a_iKickInfo = new int[6];
    private static int s_fKickComputedVx;
    private static int s_fKickComputedVy;
    private static int s_fKickComputedVz;
    private static int s_fKickComputedV;
    public int m_iStatePrevious = -1;
    public int m_iStateNext = -1;
    private int m_iStatePostScript = -1;
    private int m_iStateAllPurposeTimer;
    public static cPlayer s_oCelebrationFocusPlayer;
    public int m_iCelebrationType;
    public static int s_fCelebrationDestinationY;
    private static int s_iPlaceKickTypeCurrent;
    private static int s_iPlaceKickBodyAngle;
    private static short[][][] s_a_fScriptStep;
    private int m_iSteeringBehaviorPlayerRespect;
    private int m_iSteeringBehaviorPlayerIgnore;
    private int m_iSteeringLookAtFlag;
    private int m_fSteeringSpeed;
    private int m_fSteeringSeekX;
    private int m_fSteeringSeekDist;
    private static int s_iSteeringErrorStayBehindLine;

    /**
     * Goalkeeper runs toward the ball (or the player fighting for it) and falls back to defending
     * once chasing is no longer worthwhile.
     */
    private final void mStateAIGoalKeeperChaseBallExecute() {
        if (cBall.s_iBallStatusFlag != 0) {
            m_fSteeringSpeed = 0;
            return;
        }
        if (mCapabilitiesRequestGoalKeeperAction()) {
            return;
        }
        if ((m_iCapabilityFlags & 4) != 0) {
            if (m_iStateAllPurposeTimer < 3) {
                m_iStateAllPurposeTimer++;
                return;
            }
            m_iStateAllPurposeTimer = 0;
            mSteeringLookAtPlayer(mCapabilitiesKickFindPartner(1100, 492, false, false));
            return;
        }
        int targetX;
        int targetY;
        if (cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] == this) {
            targetX = cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][0];
            targetY = cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][1];
            // Faster when already facing the target
            if ((targetX - m_fX) * cMath.sCos(m_iBodyAngle) + (targetY - m_fY) * cMath.sSin(m_iBodyAngle)
                    > cMath.sNormFast(targetX - m_fX, targetY - m_fY) * sf_fSteeringCosLimit) {
                m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][14];
            } else {
                m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][13];
            }
        } else if (cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber] != null) {
            targetX = cPitch.s_a2_iCoachTeamBrain[1 - m_iTeamNumber][0];
            targetY = cPitch.s_a2_iCoachTeamBrain[1 - m_iTeamNumber][1];
            m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][14];
        } else {
            targetX = cBall.s_fBallX;
            targetY = cBall.s_fBallY;
            m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][14];
        }
        mSteeringSeekSet(targetX, targetY, true, false);
        if (!mCapabilitiesCheckGoalKeeperChase()) {
            mStateMachineStateChange(32, true);
        }
    }

    /**
     * Goalkeeper positions himself on an arc in front of his goal, facing the ball or the player
     * most likely to reach it.
     */
    private final void mStateAIGoalKeeperDefendExecute() {
        if (cBall.s_iBallStatusFlag != 0) {
            m_fSteeringSpeed = 0;
            m_iSteeringLookAtFlag = 2;
            return;
        }
        if (mCapabilitiesRequestGoalKeeperAction()) {
            return;
        }
        int goalX;
        if (m_iTeamNumber == 0) {
            goalX = -13440;
        } else {
            goalX = 13440;
        }
        int targetX;
        int targetY;
        if (cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] != null
                && (cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber] == null
                || cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][3] < cPitch.s_a2_iCoachTeamBrain[1 - m_iTeamNumber][3]
                || (cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][3] == 20
                && cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][4] < cPitch.s_a2_iCoachTeamBrain[1 - m_iTeamNumber][4]))) {
            targetX = cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_fX;
            targetY = cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_fY;
        } else if (cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber] != null) {
            targetX = cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_fX;
            targetY = cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_fY;
        } else {
            targetX = cBall.s_fBallX;
            targetY = cBall.s_fBallY;
        }
        int offsetX = targetX - goalX;
        mSteeringLookAtPosition(m_fX + offsetX, m_fY + targetY);
        if (m_fVx * goalX > 0) {
            m_fSteeringSpeed = 115;
        } else {
            m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][13];
        }
        if (cMath.sAbs(offsetX) < 256 && cMath.sAbs(targetY) < 256) {
            mSteeringSeekSet(m_fBallDx, m_fBallDy, false, false);
            return;
        }
        // Distance to keep from the goal line, depending on the defensive line and the danger
        int radius;
        if ((m_iTeamNumber == 0 && cBall.s_fBallX < cPitch.sf_a_fRefereeTeamOffsideX[1] + 256
                || m_iTeamNumber == 1 && cBall.s_fBallX > cPitch.sf_a_fRefereeTeamOffsideX[0] - 256)
                && cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber] != null
                && (cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_iCapabilityFlags & 2) != 0) {
            radius = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][15];
        } else if (m_iTeamNumber == 0 && cPitch.sf_a_fRefereeTeamOffsideX[1] > -2560
                || m_iTeamNumber == 1 && cPitch.sf_a_fRefereeTeamOffsideX[0] < 2560) {
            radius = 3072;
        } else if (m_iTeamNumber == 0 && cPitch.sf_a_fRefereeTeamOffsideX[1] < -7680
                || m_iTeamNumber == 1 && cPitch.sf_a_fRefereeTeamOffsideX[0] > 7680) {
            if (cGame.s_i16GameModeCurrent == 32) {
                radius = 384;
            } else {
                radius = 768;
            }
        } else {
            int ratio;
            if (m_iTeamNumber == 0) {
                ratio = ((2560 + cPitch.sf_a_fRefereeTeamOffsideX[1]) << 8) / -5120;
            } else {
                ratio = ((2560 - cPitch.sf_a_fRefereeTeamOffsideX[0]) << 8) / -5120;
            }
            radius = 3072 + (ratio * -2304 >> 8);
        }
        int dirX = offsetX >> 4;
        int dirY = targetY >> 4;
        int scaledX = (dirX << 10) >> 8;
        int scaledY = dirY * radius >> 8;
        int scale = (radius << 10) / cMath.sSqrt(scaledX * scaledX + scaledY * scaledY);
        mSteeringSeekSet((scale * dirX >> 8) + goalX, scale * dirY >> 8, true, true);
        if (cGame.s_iFrameCount >= s_iPlayerLastActionTime + (1 * (15 - m_a_i8PlayerChara[5]) >> 2)
                && mCapabilitiesCheckGoalKeeperChase()) {
            mStateMachineStateChange(33, true);
        }
    }

    private final void mStateAIGoalKeeperClearanceExecute() {
        if (m_iStateAllPurposeTimer != 0) {
            m_iStateAllPurposeTimer--;
            return;
        }
        if (s_iSteeringErrorStayBehindLine == 0) {
            mStateMachineStateChange$255f295(2);
        }
    }

    /**
     * Goalkeeper holds the ball in his hands and walks to the edge of his area.
     */
    private final void mStateAIGoalKeeperThrowEnter() {
        m_iSteeringBehaviorPlayerIgnore = -1;
        m_fVx = 0;
        m_fVy = 0;
        mSteeringLookAtPosition(0, m_fY);
        m_iSteeringBehaviorPlayerRespect = 1;
        m_fSteeringSpeed = 76;
        if (m_iTeamNumber == 0) {
            mSteeringSeekSet(-12288, m_fY, true, true);
        } else {
            mSteeringSeekSet(12288, m_fY, true, true);
        }
        cBall.s_oBallDisablePhysics = this;
        cBall.s_fBallZ = 31;
        if (m_iStatePrevious != 10) {
            m_iStateAllPurposeTimer = 0;
        }
        if (cPitch.s_iRefereeStateCurrent == 2 || cPitch.s_iRefereeStateCurrent == 6) {
            cPitch.sRefereeTeamAdvantageSet(m_iTeamNumber, false);
            cPitch.sRefereeStateMachineChangeState(8);
        }
    }

    private final void mStateAIGoalKeeperThrowExecute() {
        m_iStateAllPurposeTimer++;
        int bodyCos = cMath.sCos(m_iBodyAngle);
        if (m_iTeamNumber == 0 && bodyCos <= cMath.sCos(32) || m_iTeamNumber == 1 && bodyCos >= -cMath.sCos(32)) {
            return;
        }
        if (m_iTeamNumber == 0 && m_fX > -11776 || m_iTeamNumber == 1 && m_fX < 11776) {
            m_iSteeringBehaviorPlayerIgnore = -2;
            return;
        }
        if (m_iStateAllPurposeTimer > 39) {
            if (cPitch.s_iRefereeStateCurrent == 2) {
                mStateMachineStateChange(32, true);
                return;
            }
            if (cPitch.s_iRefereeStateCurrent == 8
                    && (cMath.sRand(0, 4) != 0 || !mCapabilitiesRequestPassToAnyPartner(cBall.s_fBallZ, 275, 2, 32))) {
                mCapabilitiesRequestKickPanic(32, false);
                return;
            }
        } else if (cPitch.s_oPlayerControlledCurrent == this) {
            mStateMachineStateChange(10, true);
        }
    }

    private final void mStateAIGoalKeeperThrowExit() {
        if (m_iStateNext != 10 && m_iStateNext != 35) {
            m_iSteeringLookAtFlag = 2;
            m_iSteeringBehaviorPlayerIgnore = 0;
            if (cPitch.s_iRefereeStateCurrent == 8) {
                cPitch.sRefereeStateMachineChangeState(2);
            }
        }
    }

    /**
     * Goalkeeper waits on his line during a penalty and dives in the requested direction once the ball is kicked.
     */
    private final void mStateAIGoalKeeperPenaltyExecute() {
        if (s_bGoalKeeperPenaltyCatch) {
            m_iSteeringBehaviorPlayerIgnore = -2;
            if (m_iTeamNumber == 0) {
                mSteeringSeekSet(-13184, 0, true, true);
            } else {
                mSteeringSeekSet(13184, 0, true, true);
            }
        }
        if (cPitch.s_oPlayerLastTouchedBall == null) {
            return;
        }
        if (s_iGoalKeeperDiveRequestType == 0) {
            if (m_iStateAllPurposeTimer != 0) {
                m_iStateAllPurposeTimer--;
                mCapabilitiesRequestCatchNormal();
                return;
            }
            mStateMachineStateChange(32, true);
            return;
        }
        if ((s_iGoalKeeperDiveRequestType == 1 || s_iGoalKeeperDiveRequestType == 2) ^ (m_iTeamNumber == 0)) {
            m_iGoalKeeperDiveAngle = m_iBodyAngle - 64 & 0xff;
        } else {
            m_iGoalKeeperDiveAngle = m_iBodyAngle + 64 & 0xff;
        }
        m_iGoalKeeperDiveScale = 256;
        switch (s_iGoalKeeperDiveRequestType) {
            case 1:
                mStateMachineStateChange(38, 35, 38);
                return;
            case 2:
                mStateMachineStateChange(38, 34, 38);
                return;
            case 3:
                mStateMachineStateChange(38, 36, 38);
                return;
            case 4:
                mStateMachineStateChange(38, 33, 38);
                break;
            default:
                break;
        }
    }

    /**
     * Requests a state change. While a script is running the new state is kept for after the script,
     * unless the change is forced.
     */
    public final void mStateMachineStateChange(int nextState, boolean force) {
        if (nextState != 38 && nextState != 19) {
            if (m_iStateNext == 38 && !force) {
                this.m_iStatePostScript = nextState;
            } else {
                m_iStateNext = nextState;
                // Tutorial: the adversary team does not attack once the tutorial has advanced far enough
                if (cGame.s_i16GameModeCurrent == 16 && 7 <= cPitch.s_iTutorialState
                        && m_iTeamNumber == cGame.s_iGameTeamAdversaryNumber
                        && cGame.s_iGameTeamAdversaryNumber == cPitch.s_iTeamAdvantageNumber
                        && (17 == nextState || 13 == nextState)) {
                    m_iStateNext = 30;
                    return;
                }
            }
        }
    }

    /**
     * Picks the celebration animation type; winners get a wider random choice.
     */
    public final void mStateSetupCelebration(boolean victoryCondition) {
        if (victoryCondition) {
            int score = cMath.sRand(0, 6);
            if (score < 2) {
                if (score == 0) {
                    m_iCelebrationType = 0;
                } else {
                    m_iCelebrationType = 1;
                }
            } else if (score < 4) {
                m_iCelebrationType = 3;
            } else {
                m_iCelebrationType = 5;
            }
        } else if (cMath.sRand(0, 5) == 0) {
            m_iCelebrationType = 1;
        } else {
            m_iCelebrationType = 3;
        }
    }

    /**
     * Players gather around the celebration focus player, then stop once they have arrived.
     */
    private final void mStateAICelebrationExecute() {
        if (m_iSteeringBehaviorPlayerIgnore == -1) {
            return;
        }
        if (cPitch.s_iRefereeStateCurrent != 16 && s_oCelebrationFocusPlayer != null && s_oCelebrationFocusPlayer != this) {
            if (m_fSteeringSeekDist > m_fSteeringSpeed || s_oCelebrationFocusPlayer.m_iSteeringBehaviorPlayerIgnore != -1) {
                int offsetY = (mf_iIndexDataBase & 0x3) << 6;
                if (s_fCelebrationDestinationY > 0) {
                    offsetY = -offsetY;
                }
                mSteeringSeekSet(m_fSteeringSeekX, s_oCelebrationFocusPlayer.m_fY + offsetY, true, true);
                return;
            }
        } else if (m_fSteeringSeekDist > m_fSteeringSpeed) {
            return;
        }

        m_iSteeringBehaviorPlayerIgnore = -1;
        m_fVx = 0;
        m_fVy = 0;
    }

    /**
     * Switches to the place kick state with the given kick type.
     */
    private final void mStateMachineStateChange$255f295(int placeKickType) {
        m_iStateNext = 19;
        s_iPlaceKickTypeCurrent = placeKickType;
    }

    private final void mStateAIPlaceKickExecute() {
        if ((m_iSteeringBehaviorPlayerIgnore & 1) != 0) {
            if (cGame.s_iMessageFrame != 0 || cPitch.s_a_sPlayerSwitchBoardNames != null) {
                return;
            }
            m_iSteeringBehaviorPlayerIgnore = -2;
        }

        int plyKickType;
        if (cPitch.s_iGamePeriod == 4 || cPitch.s_iGamePeriod == 5) { // Penalty Kicks
        	plyKickType = 29;
        } else {
        	if ((m_iType & 1) != 0) { plyKickType = 32; } 
        	else { plyKickType = 16; }
        }

        int kickDist;
        int speedCtrl;

        mCapabilitiesInputHandleShootDirection();

        switch (s_iPlaceKickTypeCurrent) {
        case 0:
        	mCapabilitiesRequestPassToAnyPartner(0, 492, 0, plyKickType);
            break;
        case 1:
            kickDist = 354 + ((sf_a_iKickInfo[3] * 354) >> 8);
            if (kickDist > 492) {
                speedCtrl = 2000;
            } else {
                speedCtrl = 1100;
            }
            mCapabilitiesRequestPassLong(speedCtrl, kickDist, plyKickType);
            break;
        case 2:
            if (cMath.sRand(0, 4) == 0 && mCapabilitiesRequestPassToAnyPartner(0, 492, 2, plyKickType)) {
                break;
            }
            mCapabilitiesRequestKickPanic(plyKickType, false);
            break;
        case 3:
            int angTemp = m_iBodyAngle;
            m_iBodyAngle = s_iPlaceKickBodyAngle;
            if (((m_fX < 0) ^ (m_fY > 0))) {
                m_iBodyAngle -= 25;
            } else {
               m_iBodyAngle += 25;
            }
            mCapabilitiesRequestKick(1400, 354 + ((sf_a_iKickInfo[3] * 354) >> 8), plyKickType);
            m_iBodyAngle = angTemp;
            break;
        case 4:
            angTemp = m_iBodyAngle;
            if (((m_fX < 0) ^ (m_fY > 0))) {
                m_iBodyAngle -= 25;
            } else {
               m_iBodyAngle += 25;
            }
            mCapabilitiesRequestPassToAnyPartner(1400, 708, 0, plyKickType);
            m_iBodyAngle = angTemp;
            break;
        case 5:
            mCapabilitiesRequestShootToGoalHuman(plyKickType);
            break;
        case 6:
            mCapabilitiesRequestShootToGoalAI(false, -1, plyKickType);
            break;
        case 7:
            // Straight kick along the body direction, lifted according to the charged power
            if (mCapabilitiesKickCheckPossible()) {
                if (sf_a_iKickInfo[3] < 153) {
                    kickDist = 492 + ((sf_a_iKickInfo[3] * 163) >> 8);
                } else {
                    kickDist = 590;
                }
                int kickLift;
                if (sf_a_iKickInfo[3] <= 153) {
                    kickLift = 28 + ((sf_a_iKickInfo[3] * 47) >> 8);
                } else {
                    kickLift = 66 + (((sf_a_iKickInfo[3] - 153) * 69) >> 8);
                }
                s_fKickComputedVx = cMath.sCos(m_iBodyAngle);
                s_fKickComputedVy = cMath.sSin(m_iBodyAngle);
                s_fKickComputedVz = kickLift;
                int distance = cMath.sNormFast(s_fKickComputedVx, s_fKickComputedVy, s_fKickComputedVz);
                if (distance != 0) {
                    int scale = (kickDist << 8) / distance;
                    s_fKickComputedVx = (s_fKickComputedVx * scale) >> 8;
                    s_fKickComputedVy = (s_fKickComputedVy * scale) >> 8;
                    s_fKickComputedVz = (s_fKickComputedVz * scale) >> 8;
                    s_fKickComputedV = kickDist;
                    mCapabilitiesKickTry(plyKickType);
                }
            }
            break;
        case 8:
            mCapabilitiesRequestPassToAnyPartner(0, 492, 0, plyKickType);
            break;
        case 9:
            mCapabilitiesRequestPassLong(1100, 354 + ((sf_a_iKickInfo[3] * 197) >> 8), plyKickType);
            break;
        case 10:
            if (m_iTeamNumber == 0 && m_fX < 4480 || m_iTeamNumber == 1 && m_fX > -4480
                    || !mCapabilitiesRequestShootToGoalAI(true, 0, plyKickType)) {
                mCapabilitiesRequestPassToAnyPartner(1100, 492, 0, plyKickType);
            }
            break;
        default:
            mStateMachineStateChange(plyKickType, true);
            break;
        }
    }

    /**
     * Loads the script step table: a script count, then per script a step count and step length,
     * followed by the big-endian 16-bit step values.
     */
    public static final void sStateScriptDataLoad() {
        cGame.sResourceBufferPrimaryLoad(0, 866);
        int byteOffset = 0;
        short num = (short) ((cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF) << 8
                | cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF);
        s_a_fScriptStep = new short[num][][];
        for (int i = 0; i < num; i++) {
            short stepCount = (short) ((cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF) << 8
                    | cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF);
            s_a_fScriptStep[i] = new short[stepCount][];
            short stepLength = (short) ((cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF) << 8
                    | cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF);
            for (int j = 0; j != stepCount; j++) {
                s_a_fScriptStep[i][j] = new short[stepLength];
                for (int k = 0; k < stepLength; k++) {
                    s_a_fScriptStep[i][j][k] = (short) ((cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF) << 8
                            | cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF);
                }
            }
        }
    }
}
