    public final class cPlayer
    {
        public int                           m_iTeamNumber;
        public int                           m_iTeamIndex;
        public int                           m_iIndex;
        public byte[]                        m_a_i8PlayerChara                               = new byte[6];

        public int                           m_iType;

        public int                           m_fX;
        public int                           m_fY;
        public int                           m_fVx;
        public int                           m_fVy;
        public int                           m_fV;
        public int                           m_iBodyAngle;

        private int                          m_fBallDx;
        private int                          m_fBallDy;
        public int                           m_fBallDist;

        public int                           m_iCapabilityFlags;
        public int                           m_fPlayerCharaStamina;
        public cSprite                       m_oSprite;

        private final static int             sf_fSteeringCosLimit                            = cMath
                                                                                                     .sCos(36);

        public int                           m_iStateCurrent                                 = -1;

        public static cPlayer                s_oCelebrationFocusPlayer;
        public int                           m_iCelebrationType;

        private int                          m_iSteeringBehaviorPlayerRespect;
        private int                          m_iSteeringBehaviorPlayerIgnore;
        private static int[]                 sf_a_iSteeringBehaviorTeamRespect               = new int[2];

        private int                          m_fSteeringSpeed;
        private static int                   s_fSteeringSpeedMax;

        private int                          m_fSteeringSeekX;
        private int                          m_fSteeringSeekY;
        private boolean                      m_bSteeringSeekPosition;
        private boolean                      m_bSteeringSeekArrive;
        private int                          m_fSteeringSeekDist;

        private int                          m_fSteeringAvoidVx;
        private int                          m_fSteeringAvoidVy;

        private int                          m_fSteeringEvadeVx;
        private int                          m_fSteeringEvadeVy;

        private int                          m_fSteeringFormationVx;
        private int                          m_fSteeringFormationVy;

        private final static int[][]         sf_a_fSteeringStayBehindLineParameter           = new int[2][4];

        private static int                   s_iSteeringErrorStayBehindLine;

        private final static int[]           sf_a_fSteeringStayAwayFromBallDist              = new int[2];

        private static int                   s_iSteeringErrorStayAwayFromBall;

        private static int                   s_iSteeringErrorStayWithinPitchArea;

        private final void mSteeringUpdate()
        {
            boolean bPhysics;

            int     fSteeringVxBackup;
            int     fSteeringVyBackup;

            bPhysics = (m_iCapabilityFlags & 4) != 0;

            fSteeringVxBackup = m_fVx;
            fSteeringVyBackup = m_fVy;

            m_fVx = 0;
            m_fVy = 0;

            int iSteeringBehaviorFlagsCurrent;

            iSteeringBehaviorFlagsCurrent = m_iSteeringBehaviorPlayerRespect
                            | sf_a_iSteeringBehaviorTeamRespect[m_iTeamNumber];
            iSteeringBehaviorFlagsCurrent = iSteeringBehaviorFlagsCurrent & ~m_iSteeringBehaviorPlayerIgnore;

            /* SEEK */
            if ((iSteeringBehaviorFlagsCurrent & 1) != 0
                            && m_fSteeringSpeed != 0)
            {
                int fSeekDVx;
                int fSeekDVy;
                int fSeekPropReducer;

                if (m_bSteeringSeekPosition/* target is a fixed point */)
                {
                    fSeekDVx = m_fSteeringSeekX - m_fX;
                    fSeekDVy = m_fSteeringSeekY - m_fY;
                }
                else
                {
                    fSeekDVx = m_fSteeringSeekX;
                    fSeekDVy = m_fSteeringSeekY;
                }

                m_fSteeringSeekDist = cMath.sNormFast(fSeekDVx, fSeekDVy);

                if (!m_bSteeringSeekPosition)
                {
                    if (m_fSteeringSeekDist != 0)
                    {
                        fSeekPropReducer = (m_fSteeringSpeed << 8) / m_fSteeringSeekDist;

                        m_fVx += (fSeekPropReducer * fSeekDVx) >> 8;
                        m_fVy += (fSeekPropReducer * fSeekDVy) >> 8;
                    }
                }
                else if (!m_bSteeringSeekArrive)
                {
                    if (m_fSteeringSeekDist >= m_fSteeringSpeed)
                    {
                        /* steering seek a fixed point - in full speed */

                        fSeekPropReducer = (m_fSteeringSpeed << 8) / m_fSteeringSeekDist;

                        m_fVx += (fSeekPropReducer * fSeekDVx) >> 8;
                        m_fVy += (fSeekPropReducer * fSeekDVy) >> 8;
                    }
                }
                else
                {
                    if (m_fSteeringSeekDist >= 46)
                    {
                        int iStayPointSpeedMax;

                        /* ARRIVE: slow down when getting close to the target */
                        if ((iStayPointSpeedMax = (m_fSteeringSeekDist * (2 * 27))) > m_fSteeringSpeed
                                        * m_fSteeringSpeed)
                        {
                            /* still far away - full speed */
                            fSeekPropReducer = (m_fSteeringSpeed << 8) / m_fSteeringSeekDist;
                        }
                        else
                        {
                            /* close - speed proportional to the square root of the distance */
                            fSeekPropReducer = (cMath.sSqrt(iStayPointSpeedMax) << 8) / m_fSteeringSeekDist;
                        }

                        m_fVx += (fSeekPropReducer * fSeekDVx) >> 8;
                        m_fVy += (fSeekPropReducer * fSeekDVy) >> 8;
                    }
                }
            }

            /* AVOID */
            if ((iSteeringBehaviorFlagsCurrent & 2) != 0)
            {
                m_fVx += m_fSteeringAvoidVx;
                m_fVy += m_fSteeringAvoidVy;
            }

            /* EVADE */
            if ((iSteeringBehaviorFlagsCurrent & 4) != 0)
            {
                m_fVx += m_fSteeringEvadeVx;
                m_fVy += m_fSteeringEvadeVy;
            }

            /* FORMATION */
            if ((iSteeringBehaviorFlagsCurrent & 8) != 0)
            {
                int iCombinedVector;

                if ((iCombinedVector = cMath.sNormFast(m_fSteeringFormationVx, m_fSteeringFormationVy)) > (115 << 8))
                {
                    iCombinedVector = (115 << 16) / iCombinedVector;

                    m_fVx += (m_fSteeringFormationVx * iCombinedVector) >> 16;
                    m_fVy += (m_fSteeringFormationVy * iCombinedVector) >> 16;
                }
                else
                {
                    m_fVx += (m_fSteeringFormationVx >> 8);
                    m_fVy += (m_fSteeringFormationVy >> 8);
                }
            }

            /* STAY BEHIND LINE */
            if ((iSteeringBehaviorFlagsCurrent & 0x10) != 0)
            {
                int            iVelocityProjectionOnLine;
                boolean        bError;

                bError = false;

                final int    iBase     = m_iTeamNumber;

                final int    iBaseX    = sf_a_fSteeringStayBehindLineParameter[iBase][0];
                final int    iBaseY    = sf_a_fSteeringStayBehindLineParameter[iBase][1];

                final int    iLineDx   = sf_a_fSteeringStayBehindLineParameter[iBase][2];
                final int    iLineDy   = sf_a_fSteeringStayBehindLineParameter[iBase][3];

                iVelocityProjectionOnLine = (m_fX - iBaseX) * iLineDy - (m_fY - iBaseY) * iLineDx;

                if (iVelocityProjectionOnLine > 0)
                {
                    m_fVx -= (iVelocityProjectionOnLine * iLineDy) >> 8;
                    m_fVy += (iVelocityProjectionOnLine * iLineDx) >> 8;

                    if (iVelocityProjectionOnLine > 177)
                    {
                        bError = true;
                    }
                }

                if (bError)
                {
                    s_iSteeringErrorStayBehindLine |= 1 << (m_iIndex + m_iTeamIndex);
                }
                else
                {
                    s_iSteeringErrorStayBehindLine &= ~(1 << (m_iIndex + m_iTeamIndex));
                }
            }
            else
            {
                s_iSteeringErrorStayBehindLine &= ~(1 << (m_iIndex + m_iTeamIndex));
            }

            /* STAY AWAY FROM BALL */
            if ((iSteeringBehaviorFlagsCurrent & 0x20) != 0)
            {
                boolean    bError;
                int        iForce;

                bError = false;

                if (m_fBallDist < sf_a_fSteeringStayAwayFromBallDist[m_iTeamNumber]
                                && m_fBallDist != 0)
                {
                    iForce = ((sf_a_fSteeringStayAwayFromBallDist[m_iTeamNumber] - m_fBallDist) << 8)
                                    / m_fBallDist;

                    m_fVx -= (iForce * m_fBallDx) >> 8;
                    m_fVy -= (iForce * m_fBallDy) >> 8;

                    if (m_fBallDist < (sf_a_fSteeringStayAwayFromBallDist[m_iTeamNumber] - 177))
                    {
                        bError = true;
                    }
                }

                if (bError)
                {
                    s_iSteeringErrorStayAwayFromBall |= 1 << (m_iIndex + m_iTeamIndex);
                }
                else
                {
                    s_iSteeringErrorStayAwayFromBall &= ~(1 << (m_iIndex + m_iTeamIndex));
                }
            }
            else
            {
                s_iSteeringErrorStayAwayFromBall &= ~(1 << (m_iIndex + m_iTeamIndex));
            }

            /* STAY WITHIN PITCH AREA */
            if ((iSteeringBehaviorFlagsCurrent & 0x40) != 0)
            {
                boolean    bError;
                bError = false;

                if (m_fX < -13440)
                {
                    m_fVx = cMath.sMax(-13440 - m_fX, m_fVx);

                    if (m_fX < -13617)
                    {
                        bError = true;
                    }
                }
                else if (m_fX > 13440)
                {
                    m_fVx = cMath.sMin(13440 - m_fX, m_fVx);

                    if (m_fX > 13617)
                    {
                        bError = true;
                    }
                }

                if (m_fY < (-34 << 8))
                {
                    m_fVy = cMath.sMax((-34 << 8) - m_fY, m_fVy);

                    if (m_fY < -8881)
                    {
                        bError = true;
                    }
                }
                else if (m_fY > (34 << 8))
                {
                    m_fVy = cMath.sMin((34 << 8) - m_fY, m_fVy);

                    if (m_fY > 8881)
                    {
                        bError = true;
                    }
                }

                if (bError)
                {
                    s_iSteeringErrorStayWithinPitchArea |= 1 << (m_iIndex + m_iTeamIndex);
                }
                else
                {
                    s_iSteeringErrorStayWithinPitchArea &= ~(1 << (m_iIndex + m_iTeamIndex));
                }
            }
            else
            {
                s_iSteeringErrorStayWithinPitchArea &= ~(1 << (m_iIndex + m_iTeamIndex));
            }

            if (!bPhysics)
            {
                /* speed inertia */
                int dvx, dvy;
                int fDv;
                int fSteeringVectorDeformationValidValue;

                dvx = m_fVx - fSteeringVxBackup;
                dvy = m_fVy - fSteeringVyBackup;

                /* steering vector deformation */
                fSteeringVectorDeformationValidValue = 27;

                if ((fDv = cMath.sNormFast(dvx, dvy)) > fSteeringVectorDeformationValidValue)
                {
                    fDv = ((fDv - fSteeringVectorDeformationValidValue) << 8) / fDv;

                    m_fVx -= (dvx * fDv) >> 8;
                    m_fVy -= (dvy * fDv) >> 8;
                }

            }
            else
            {
                m_fVx -= (m_fVx >> 2);/* -25% */
                m_fVy -= (m_fVy >> 2);/* -25% */
            }

            /* SPEED LIMITS */
            m_fV = cMath.sNormFast(m_fVx, m_fVy);

            if (m_fV != 0)
            {
                int fLimitMax;
                int iSpeedMean;
                int iSpeedDiffFactor;

                /* limit based on player characteristic */
                fLimitMax =
                                192 * (48 + (1 + (m_a_i8PlayerChara[4])))
                                                >> 6;

                /* SPEED UP LIMITER */
                if (fLimitMax > m_fV)
                {
                    fLimitMax = m_fV;
                }

                /* MAIN SPEED LIMIT - GLOBAL-CONST */
                if (fLimitMax > s_fSteeringSpeedMax)
                {
                    fLimitMax = s_fSteeringSpeedMax;
                }

                iSpeedMean = fLimitMax;

                /* scaled by stamina value */
                iSpeedMean = (iSpeedMean * (768 + (int) (m_fPlayerCharaStamina >> 8))) >> 10;

                /* rescale the velocity vector to the limited speed */
                iSpeedDiffFactor = (iSpeedMean << 8) / m_fV;

                m_fVx = (m_fVx * iSpeedDiffFactor) >> 8;
                m_fVy = (m_fVy * iSpeedDiffFactor) >> 8;

                m_fV = iSpeedMean;
            }

            /* INCREASE/DECREASE STAMINA */
            
            if (m_fV > 115)
            {
                mCapabilitiesStaminaModify(-20);
            }
            else if (m_fV < 46)
            {
                mCapabilitiesStaminaModify(4);
            }

            /* ANIMATON PICKING */

            if (m_fV == 0)
            {
                if (m_iStateCurrent == 5 || m_iStateCurrent == 25)
                {
                    m_oSprite.mAnimSet(22, 0);
                    m_oSprite.mAnimSetTimer(0, true);
                }
                else if (m_iStateCurrent == 35 || m_iStateCurrent == 10)
                {
                    m_oSprite.mAnimSet(47, 0);
                    m_oSprite.mAnimSetTimer(0, true);
                }
                else if (m_iStateCurrent == 37)
                {
                    /* celebration */
                    boolean bTeamCelebrating;
                    boolean bAnimSet;

                    bAnimSet = true;

                    if (cPitch.s_iRefereeStateCurrent == 16)
                    {
                        bTeamCelebrating = (cPitch.s_iGameCelebrationStatus & 3) == m_iTeamNumber;
                    }
                    else if (cPitch.s_iGamePeriod == 4 || cPitch.s_iGamePeriod == 5)
                    {
                        bTeamCelebrating = ((m_iTeamNumber == cPitch.s_iTeamAdvantageNumber) && ((cPitch.s_iRefereeStatusFlag & 12) != 0));
                    }
                    else
                    {
                        bTeamCelebrating = ((m_iTeamNumber == 0) ^ ((cPitch.s_iRefereeStatusFlag & 4) != 0));
                    }

                    if (bTeamCelebrating)
                    {
                        if (m_oSprite.m_iAnim >> 1 == 40)
                        {
                            return;
                        }

                        if (m_oSprite.m_iAnim >> 1 != 39)
                        {
                            bAnimSet = m_oSprite.mAnimSet(39, 0);

                            m_oSprite.mAnimSetTimer(1, true);
                        }
                    }
                    else
                    {
                        if (m_oSprite.m_iAnim >> 1 != 45
                                        && m_oSprite.m_iAnim >> 1 != 46)
                        {
                            if (cPitch.s_iRefereeStateCurrent == 16
                                            && cMath.sRand(0, 2) == 0)
                            {
                                bAnimSet = m_oSprite.mAnimSet(46, 0);
                            }
                            else
                            {
                                bAnimSet = m_oSprite.mAnimSet(45, 0);
                            }
                            m_oSprite.mAnimSetTimer(1, true);
                        }
                    }

                    if (!bAnimSet)
                    {
                        m_oSprite.mAnimSet(0, 0);
                    }
                }
                else if (bPhysics && cMath.sNormFast(cBall.s_fBallVx, cBall.s_fBallVy) < 39
                                && m_oSprite.mAnimSet(31, 1))
                {
                    /* jump for a slow ball */
                    m_oSprite.mAnimSetTimer(0, false);

                    cBall.s_oBallDisablePhysics = this;

                    cBall.s_fBallVx = 0;
                    cBall.s_fBallVy = 0;
                    cBall.s_fBallVz = 0;
                    cBall.s_fBallZ = 36;
                }
                else if (m_fBallDist < (10 << 8))
                {
                    m_oSprite.mAnimSet(1, 1);
                    m_oSprite.mAnimSetTimer(0, false);
                }
                else
                {
                    m_oSprite.mAnimSet(0, 1);
                    m_oSprite.mAnimSetTimer(0, false);
                }

                mSteeringRotate();

                return;
            }

            /* ROTATION AND MOVEMENT ANIMATIONS */

            int        iVelocityAlongBody;
            int        iVelocityAlongBodyLimit;
            int        iTimer;
            int        iLoop;
            int        iAnimId;

            iVelocityAlongBody = cMath.sCos(m_iBodyAngle) * m_fVx + cMath.sSin(m_iBodyAngle) * m_fVy;
            iVelocityAlongBodyLimit = sf_fSteeringCosLimit * m_fV;

            if (iVelocityAlongBody >= iVelocityAlongBodyLimit)
            {
                /* moving along body direction */
                if ((m_iType & 1) != 0)
                {
                    /* goalkeeper */
                    if (cPitch.s_iRefereeStateCurrent == 15
                                    || cPitch.s_iRefereeStateCurrent == 14)
                    {
                        iTimer = 1;
                        iAnimId = 5;
                        iLoop = 1;
                    }
                    else if (m_iStateCurrent == 10
                                    || m_iStateCurrent == 35)
                    {
                        iTimer = 1;
                        iAnimId = 53;
                        iLoop = 1;
                    }
                    else if ((m_oSprite.m_iAnim >> 1) != 3 && m_fV >= 51
                                    || (m_oSprite.m_iAnim >> 1) == 3 && m_fV >= 40)
                    {
                        iTimer = 1;
                        iAnimId = 3;
                        iLoop = 1;
                    }
                    else if ((m_oSprite.m_iAnim >> 1) != 2 && m_fV >= 30
                                    || (m_oSprite.m_iAnim >> 1) == 2)
                    {
                        iTimer = 1;
                        iAnimId = 2;
                        iLoop = 1;
                    }
                    else
                    {
                        iTimer = 0;
                        iAnimId = 1;
                        iLoop = 1;
                    }

                    if (m_iStateCurrent == 12)
                    {
                        mSteeringRotate(m_fVx, m_fVy);
                    }
                    else
                    {
                        mSteeringRotate();
                    }
                }
                else if (m_iStateCurrent == 37
                    && ( m_iTeamNumber ==  (cPitch.s_iGameCelebrationStatus & 3)  
                        || ((m_iTeamNumber == 0) ^ ((cPitch.s_iRefereeStatusFlag & 4) != 0))))
                {
                    /* celebration */
                    if (m_iCelebrationType == 1
                                    && m_fSteeringSeekDist < (5 << 8)
                                    && (s_oCelebrationFocusPlayer == null || s_oCelebrationFocusPlayer == this || s_oCelebrationFocusPlayer.m_iSteeringBehaviorPlayerIgnore == -1))
                    {
                        iTimer = 1;
                        iAnimId = 40;
                        iLoop = 0;
                    }
                    else
                    {
                        if (m_oSprite.m_iAnim >> 1 >= 41
                                        && m_oSprite.m_iAnim >> 1 <= 44)
                        {
                            if (m_oSprite.mAnimCheckEnd())
                            {
                                iAnimId = (m_oSprite.m_iAnim >> 1) + 1;
                            }
                            else
                            {
                                iAnimId = (m_oSprite.m_iAnim >> 1);
                            }
                            iTimer = 1;
                            iLoop = 1;
                        }
                        else
                        {
                            if (m_iCelebrationType != 5)
                            {
                                iAnimId = 41;
                            }
                            else
                            {
                                iAnimId = 43;
                            }
                            iTimer = 1;
                            iLoop = 0;
                        }

                        mSteeringRotate(m_fVx, m_fVy);
                    }
                }
                else if ((m_oSprite.m_iAnim >> 1) != 4 && m_fV >= 129
                                || (m_oSprite.m_iAnim >> 1) == 4 && m_fV >= 107)
                {
                    iTimer = 1;
                    iAnimId = 4;
                    iLoop = 1;
                    mSteeringRotate(m_fVx, m_fVy);
                }
                else if ((m_oSprite.m_iAnim >> 1) != 3 && m_fV >= 51
                                || (m_oSprite.m_iAnim >> 1) == 3 && m_fV >= 40)
                {
                    iTimer = 1;
                    iAnimId = 3;
                    iLoop = 1;
                    mSteeringRotate(m_fVx, m_fVy);
                }
                else if ((m_oSprite.m_iAnim >> 1) != 2 && m_fV >= 30
                                || (m_oSprite.m_iAnim >> 1) == 2)
                {
                    iTimer = 1;
                    iAnimId = 2;
                    iLoop = 1;
                    mSteeringRotate();
                }
                else
                {
                    iTimer = 0;
                    iAnimId = 1;
                    iLoop = 1;
                    mSteeringRotate();
                }
            }
            /* NEXT: detect if player moves sideways, or opposite to body direction */
            else if (iVelocityAlongBody > -iVelocityAlongBodyLimit)
            {
                /* sideways */
                if ((m_iType & 1) == 0)
                {
                    if (m_fV >= 133 || bPhysics && m_fV >= 100)
                    {
                        /* RUN SIDEWAYS */
                        if ((cMath.sCos(m_iBodyAngle) * m_fVy) > (cMath.sSin(m_iBodyAngle) * m_fVx))
                        {
                            mStateMachineStateChange(38, 2, m_iStateCurrent);
                            return;
                        }

                        mStateMachineStateChange(38, 3, m_iStateCurrent);
                        return;
                    }

                    if (m_fV < 100 && !bPhysics)
                    {
                        iTimer = 1;
                        iAnimId = 5;
                        iLoop = 1;
                        mSteeringRotate();
                    }
                    else
                    {
                        iTimer = 1;
                        iAnimId = 3;
                        iLoop = 1;
                        mSteeringRotate(m_fVx, m_fVy);
                    }
                }
                else if (m_iStateCurrent == 12)
                {
                    iTimer = 1;
                    iAnimId = 3;
                    iLoop = 1;
                    mSteeringRotate(m_fVx, m_fVy);
                }
                else
                {
                    iTimer = 1;
                    iAnimId = 5;
                    iLoop = 1;
                    mSteeringRotate();
                }
            }
            else
            {
                /* opposite to body direction */
                if ((m_iType & 1) == 0)
                {
                    if (m_fV >= 133)
                    {
                        mStateMachineStateChange(38, 0, m_iStateCurrent);
                        return;
                    }

                    if (bPhysics)
                    {
                        mStateMachineStateChange(38, 1, m_iStateCurrent);
                        return;
                    }

                    if (m_fV >= 100)
                    {
                        iTimer = 1;
                        iAnimId = 3;
                        iLoop = 1;
                        mSteeringRotate(m_fVx, m_fVy);
                    }
                    else
                    {
                        iTimer = 1;
                        iAnimId = 7;
                        iLoop = 1;
                        mSteeringRotate();
                    }
                }
                else if (m_iStateCurrent != 35
                                && m_iStateCurrent != 10)
                {
                    iTimer = 1;
                    iAnimId = 7;
                    iLoop = 1;
                    mSteeringRotate();
                }
                else
                {
                    iTimer = 1;
                    iAnimId = 52;
                    iLoop = 1;
                    mSteeringRotate();
                }
            }

            /* UPDATE X AND Y LOCATION */
            m_fX += m_fVx;
            m_fY += m_fVy;

            /* SET ANIM */
            if (iAnimId != (m_oSprite.m_iAnim >> 1))
            {
                if (m_oSprite.mAnimSet(iAnimId, iLoop))
                {
                    m_oSprite.mAnimSetTimer(iTimer, false);
                    return;
                }

                if (iAnimId == 2)
                {
                    /* anim 2 not available - fall back to anim 3 */
                    m_oSprite.mAnimSet(3, 1);
                    m_oSprite.mAnimSetTimer(1, false);
                    return;
                }
            }
            else
            {
                if (iTimer != m_oSprite.m_iDelayLimit)
                {
                    m_oSprite.mAnimSetTimer(iTimer, false);
                }
            }
        }

    }
