public final class cPlayer
{
    private static int                    sf_fPhysicsComputePassInTheAir1    = cMath.sSqrt (7680);
    private static int                    sf_fPhysicsComputePassInTheAir2    = cMath.sSqrt (2236962);
    
    private static final int sf_fPlayerAngleWideCos        = cMath.sCos (80);
    
    private static final int sf_fPlayerAnglePanicCos       = cMath.sCos (32);
    private static final int sf_fPlayerAngleNarrowCos;
    private static final int sf_fPlayerAngleFrontPassCos   = cMath.sCos (32);
    

    public int          m_iTeamNumber;
    
    public byte []      m_a_i8PlayerChara              = new byte [6];
    public int          m_iType;
    public int         m_fX;
    public int         m_fY;
    public int         m_fAheadX;
    public int         m_fAheadY;
    public int          m_fV;
    public int          m_iBodyAngle;
    public boolean      m_bCannotPlay;
    public int          m_iCapabilityFlags; 
    
    private static int s_fKickComputedVx;
    private static int s_fKickComputedVy;
    private static int s_fKickComputedVz;
    private static int s_fKickComputedV;
    private static int s_fKickComputedDist;
    private static int s_fKickAngleCos;

    public int         m_fKickVx;
    public int         m_fKickVy;
    public int         m_fKickVz;
    public cSprite      m_oSprite;
    public int          m_iStateCurrent    = -1;

    private static short [][][] s_a_fScriptStep;

    private int m_fSteeringSpeed;


    private final boolean mCapabilitiesKickTry (final int pstate)
    {
        final int   Cos         = cMath.sCos (m_iBodyAngle);
        final int   Sin         = cMath.sSin (m_iBodyAngle);
        int     state;

        if      ((m_iStateCurrent == 5) || (m_iStateCurrent == 25))
        {
            state = 27;
        }
        else if ((m_iStateCurrent == 35) || (m_iStateCurrent == 10))
        {
            if ((s_fKickComputedV <= 492) && (s_fKickComputedVz <= 59))
            {
                state = 12;
            }
            else
            {
                state = 11;
            }
        }
        else
        {
            boolean canShoot;
            boolean bKickModeShoot;
            
            if ((m_fX > -9216) && (m_fX < 9216))
            {
                canShoot        = false;
            }
            else if (m_fY > 5161)
            {
                canShoot        = false;
            }
            else if (m_fY < -5161)
            {
                canShoot        = false;
            }
            else if ((Cos >= 0) != (s_fKickComputedVx > 0))
            {
                canShoot        = false;
            }
            else if (cMath.sAbs (Sin) >= cMath.sAbs (Cos << 1))
            {
                canShoot        = false;
            }
            else if (((Cos >= 0) != (cBall.s_fBallVx > 0)) && (cMath.sAbs (cBall.s_fBallVy) <= cMath.sAbs (cBall.s_fBallVx)))
            {
                canShoot        = false;
            }
            else
            {
                canShoot        = true;
            }
            
            if (!canShoot)
            {
                bKickModeShoot  = false;
            }
            else if (!this.m_oSprite.mAnimCheckExist (28))
            {
                bKickModeShoot  = false;
            }
            else
            {
                final int   fKickShootPredictStep    = 4;
                
                int     fDirX;
                int     fDirY;
                int     fDirS;
    
                cBall.sBallPredictPosition (fKickShootPredictStep);
    
                fDirX           = cBall.s_fBallPredictedX - this.m_fX;
                fDirY           = cBall.s_fBallPredictedY - this.m_fY;
                fDirS           = cMath.sNormFast (fDirX, fDirY);
                
                if (fDirS < 240)
                {
                    bKickModeShoot = false;
                }
                else if ((fDirX >= 0) != (s_fKickComputedVx > 0))
                {
                    bKickModeShoot = false; // ~don't cross over
                }
                else if (cMath.sAbs (fDirY) >= cMath.sAbs (fDirX << 1))
                {
                    bKickModeShoot = false; // ~not in front of us
                }
                else
                {
                    final int fCheckDelay        = 534;
                    
                    int     checkCount;
                    int     fStepScale;
                    
                    int     fFootX;
                    int     fFootY;
                    int     fStepX;
                    int     fStepY;
                    
                    fStepScale      = 29440 / fDirS;
                    fStepX          = (fDirX * fStepScale) >> 8;
                    fStepY          = (fDirY * fStepScale) >> 8;
                    fFootX          = this.m_fX + (fStepX << 2) + ((fStepX * fCheckDelay) >> 8);
                    fFootY          = this.m_fY + (fStepY << 2) + ((fStepY * fCheckDelay) >> 8);
    
                    bKickModeShoot = false;
                    
                    // walk the foot along the ball path until it meets the ball at kicking height
                    for (checkCount = fKickShootPredictStep; checkCount < fKickShootPredictStep + 4; ++checkCount)
                    {
                        int     dist             = cMath.sNormFast (cBall.s_fBallPredictedX - fFootX, cBall.s_fBallPredictedY - fFootY);
                        
                        if (dist <= 160)
                        {
                            if (checkCount < 6)
                            {
                                if ((cBall.s_fBallPredictedZ >= 312)
                                &&  (cBall.s_fBallPredictedZ <= 405))
                                {
                                    bKickModeShoot = true;
                                    break;
                                }
                            }
                            else
                            {
                                if ((cBall.s_fBallPredictedZ >= 140)
                                &&  (cBall.s_fBallPredictedZ <= 312))
                                {
                                    bKickModeShoot = true;
                                    break;
                                }
                            }
                        }
                        
                        if (checkCount < fKickShootPredictStep + 4)
                        {
                            cBall.sBallPredictPosition (checkCount + 1);
                            fFootX += fStepX;
                            fFootY += fStepY;
                        }
                    }
                    
                    if (bKickModeShoot)
                    {
                        int     newKickSpeed;

                        newKickSpeed = cMath.sNormFast (cBall.s_fBallVx, cBall.s_fBallVy, cBall.s_fBallVz) + 196;

                        if (s_fKickComputedV > newKickSpeed)
                        {
                            int     ratio;
                            
                            ratio = (newKickSpeed << 8) / s_fKickComputedV;
                        
                            s_fKickComputedVx    = ((s_fKickComputedVx * ratio) >> 8);
                            s_fKickComputedVy    = ((s_fKickComputedVy * ratio) >> 8);
                            s_fKickComputedVz    = ((s_fKickComputedVz * ratio) >> 8);
                            s_fKickComputedV     = newKickSpeed;
                        }
                    }
                }
            }
            
            if (bKickModeShoot)
            {
                state = 18;
            }
            else
            {
                int     predictStep;
                boolean bHClearPossible;
                
                if ((this.m_fX > -4480) && (this.m_fX < 4480))
                {
                    bHClearPossible = false;
                }
                else if (!this.m_oSprite.mAnimCheckExist (36))
                {
                    bHClearPossible = false;
                }
                else if ((this.m_a_i8PlayerChara [0] + this.m_a_i8PlayerChara [1] >= 28)
                     &&  (s_fKickComputedV > 492)
                     &&  ((Cos >= 0) == (s_fKickComputedVx < 0)))
                {
                    cBall.sBallPredictPosition (6);
                    
                    bHClearPossible = (cBall.s_fBallPredictedZ >= 405) && (cBall.s_fBallPredictedZ <= 468);
                }
                else
                {
                    bHClearPossible = false;
                }
                
                if (bHClearPossible)
                {
                    predictStep = 6;
                    state       = 20;
                }
                else
                {
                    boolean bKickMidPossible;
                    
                    if (this.m_oSprite.mAnimCheckExist (25) && this.m_oSprite.mAnimCheckExist (26))
                    {
                        if (Cos * cBall.s_fBallVx + Sin * cBall.s_fBallVy > 0)
                        {
                            bKickMidPossible = false;
                        }
                        else
                        {
                            cBall.sBallPredictPosition (3);
                            
                            if ((cBall.s_fBallPredictedZ >= 405) && (cBall.s_fBallPredictedZ <= 468))
                            {
                                int     newKickSpeed;
                                
                                newKickSpeed = cMath.sNormFast (cBall.s_fBallVx, cBall.s_fBallVy, cBall.s_fBallVz);
                                
                                if (((Cos >= 0) == (this.m_fKickVx < 0)) && (cMath.sAbs (Sin) < cMath.sAbs (Cos << 1)))
                                {
                                    newKickSpeed += 98;
                                }
                                else
                                {
                                    newKickSpeed += 196;
                                }
                                
                                if (newKickSpeed > 492)
                                {
                                    newKickSpeed = 492;
                                }
                                
                                if (s_fKickComputedV > newKickSpeed)
                                {
                                    int     ratio;
                                    
                                    ratio = (newKickSpeed << 8) / s_fKickComputedV;
                                    
                                    s_fKickComputedVx    = ((s_fKickComputedVx * ratio) >> 8);
                                    s_fKickComputedVy    = ((s_fKickComputedVy * ratio) >> 8);
                                    s_fKickComputedVz    = ((s_fKickComputedVz * ratio) >> 8);
                                    s_fKickComputedV     = newKickSpeed;
                                }
                                
                                bKickMidPossible = true;
                            }
                            else
                            {
                                bKickMidPossible = false;
                            }
                        }
                    }
                    else
                    {
                        bKickMidPossible = false;
                    }
                    
                    if (bKickMidPossible)
                    {
                        predictStep = 3;
                        state       = 16;
                    }
                    else
                    {
                        boolean bKickHighPossible;
                        
                        if (this.m_oSprite.mAnimCheckExist (24) && this.m_oSprite.mAnimCheckExist (27))
                        {
                            if (Cos * cBall.s_fBallVx + Sin * cBall.s_fBallVy > 0)
                            {
                                bKickHighPossible = false;
                            }
                            else
                            {
                                cBall.sBallPredictPosition (3);
                                
                                if ((cBall.s_fBallPredictedZ >= 468) && (cBall.s_fBallPredictedZ <= 530))
                                {
                                    int     newKickSpeed;
                                    
                                    newKickSpeed = cMath.sNormFast (cBall.s_fBallVx, cBall.s_fBallVy, cBall.s_fBallVz);
                                    
                                    if (((Cos >= 0) == (this.m_fKickVx < 0)) && (cMath.sAbs (Sin) < cMath.sAbs (Cos << 1)))
                                    {
                                        newKickSpeed += 98;
                                    }
                                    else
                                    {
                                        newKickSpeed += 196;
                                    }
                                    
                                    if (newKickSpeed > 492)
                                    {
                                        newKickSpeed = 492;
                                    }
                                    
                                    if (s_fKickComputedV > newKickSpeed)
                                    {
                                        int     ratio;
                                        
                                        ratio = (newKickSpeed << 8) / s_fKickComputedV;
                                        
                                        s_fKickComputedVx    = ((s_fKickComputedVx * ratio) >> 8);
                                        s_fKickComputedVy    = ((s_fKickComputedVy * ratio) >> 8);
                                        s_fKickComputedVz    = ((s_fKickComputedVz * ratio) >> 8);
                                        s_fKickComputedV     = newKickSpeed;
                                    }
                                    
                                    bKickHighPossible = true;
                                }
                                else
                                {
                                    bKickHighPossible = false;
                                }
                            }
                        }
                        else
                        {
                            bKickHighPossible = false;
                        }
                        
                        if (bKickHighPossible)
                        {
                            predictStep = 3;
                            state       = 17;
                        }
                        else
                        {
                            boolean bKickLowPossible;
                            
                            if ((s_fKickComputedV > 492) && ((Cos >= 0) == (s_fKickComputedVx > 0)))
                            {
                                if (!this.m_oSprite.mAnimCheckExist (35))
                                {
                                    bKickLowPossible = false;
                                }
                                else
                                {
                                    cBall.sBallPredictPosition (3);
                                    
                                    bKickLowPossible = (cBall.s_fBallPredictedZ >= 140) && (cBall.s_fBallPredictedZ <= 312);
                                }
                            }
                            else
                            {
                                bKickLowPossible = false;
                            }
                            
                            if (bKickLowPossible)
                            {
                                predictStep = 3;
                                state       = 19;
                            }
                            else
                            {
                                if (s_fKickComputedVz > 59)
                                {
                                    int     fDot    = s_fKickComputedVx * Cos + s_fKickComputedVy * Sin;
                                    int     fNorm   = cMath.sNormFast (s_fKickComputedVx, s_fKickComputedVy);
                                    
                                    if (fDot > fNorm * sf_fPlayerAngleNarrowCos)
                                    {
                                        if ((s_fKickComputedV < 492) && this.m_oSprite.mAnimCheckExist (19))
                                        {
                                            predictStep = 4;
                                            state       = 7;
                                        }
                                        else
                                        {
                                            if (!this.m_oSprite.mAnimCheckExist (11))
                                            {
                                                return false;
                                            }
                                            predictStep = 3;
                                            state       = 5;
                                        }
                                    }
                                    else
                                    {
                                        if (fDot < -fNorm * sf_fPlayerAngleNarrowCos)
                                        {
                                            return false;
                                        }
                                        
                                        if ((s_fKickComputedV < 492) && (cMath.sAbs (Sin) < cMath.sAbs (Cos >> 1))
                                        &&  this.m_oSprite.mAnimCheckExist (20) && this.m_oSprite.mAnimCheckExist (21))
                                        {
                                            predictStep = 5;
                                            state       = 8;
                                        }
                                        else
                                        {
                                            if (!this.m_oSprite.mAnimCheckExist (17) || !this.m_oSprite.mAnimCheckExist (18))
                                            {
                                                return false;
                                            }
                                            predictStep = 4;
                                            state       = 6;
                                        }
                                    }
                                }
                                else if ((m_fV > 46) && this.m_oSprite.mAnimCheckExist (10))
                                {
                                    predictStep = 1;
                                    state       = 9;
                                }
                                else
                                {
                                    if (!this.m_oSprite.mAnimCheckExist (9))
                                    {
                                        return false;
                                    }
                                    predictStep = 1;
                                    state       = 15;
                                }
                                
                                cBall.sBallPredictPosition (predictStep);
                                
                                if (cBall.s_fBallPredictedZ > 140)
                                {
                                    return false;
                                }
                            }
                        }
                    }
                }
                
                int     fx          = this.m_fX;
                int     fy          = this.m_fY;
                
                // move the kick point along the script steps of the chosen state
                if (state <= 13)
                {
                    short [][]  local_a_fScriptArray;
                    int     i;
                    int     dx;
                    int     dy;
                    
                    dx = dy = 0;

                    local_a_fScriptArray = s_a_fScriptStep [state];
                    
                    for (i = 0; i < predictStep; ++i)
                    {
                        dx  += local_a_fScriptArray [i][0];
                        dy  += local_a_fScriptArray [i][1];
                    }
                    
                    fx      += ((Cos * dx - Sin * dy) >> 8);
                    fy      += ((Sin * dx + Cos * dy) >> 8);
                }
                    
                int newDx       =  cBall.s_fBallPredictedX - fx;
                int newDy       =  cBall.s_fBallPredictedY - fy;
                
                int new_dst;
                
                int check_dst   = newDx * Cos + newDy * Sin < 0 ? 120 : 240;
                
                new_dst         = cMath.sNormFast (newDx, newDy);

                if (new_dst > check_dst - 20)
                {
                    if (new_dst > check_dst + 150)
                    {
                        return false;
                    }
                    else
                    {
                        int d_scaler    = ((new_dst - (check_dst - 20)) << 8) / new_dst;
                        
                        this.m_fX         += (newDx * d_scaler) >> 8;
                        this.m_fY         += (newDy * d_scaler) >> 8;

                        this.mCapabilitesFlagsUpdate();
                    }
                }
            }
        }
        
        m_fKickVx   = s_fKickComputedVx;
        m_fKickVy   = s_fKickComputedVy;
        m_fKickVz   = s_fKickComputedVz;

        mStateMachineStateChange (38, state, pstate);

        return true;
    }


    public final cPlayer mCapabilitiesKickFindPartner (final int power, final int max_forrce, final boolean by_ground, final boolean defensive)
    {
        byte []     teamSortCoach;
        
        cPlayer best_p = null;
        
        int     best_d = 0x007FFFFF;
        boolean best_by_ground = false;
        int     best_fKickComputedVx;
        int     best_fKickComputedVy;
        int     best_fKickComputedVz;
        int     best_fKickComputedV;
        
        int     i;
        
        best_fKickComputedVx    = 0;
        best_fKickComputedVy    = 0;
        best_fKickComputedVz    = 0;
        best_fKickComputedV     = 0;
        
        teamSortCoach = cPitch.s_a2_i8CoachTeamBrainPlayerMarkSorted [this.m_iTeamNumber];
        
        for (i = 0; i < 11; ++i)
        {
            cPlayer p = cPitch.s_a_oPlayer [teamSortCoach [i]];
            
            if (p == this)
            {
                if (by_ground)
                {
                    break;
                }
            }
            else
            {
                if (p.m_bCannotPlay)
                {
                    break;
                }
                else if (p.m_iStateCurrent == 29)
                {
                }
                else
                {
                    if (by_ground && (p.m_iType & 1) != 0)
                    {
                    }
                    else if (p.m_fAheadX > 13440)
                    {
                    }
                    else if (p.m_fAheadX < -13440)
                    {
                    }
                    else if (p.m_fAheadY > 8704)
                    {
                    }
                    else if (p.m_fAheadY < -8704)
                    {
                    }
                    else
                    {
                        int     force_check_ret;

                        force_check_ret = mCapabilitiesKickForceCompute (p.m_fAheadX, p.m_fAheadY, 0, power, max_forrce, defensive);

                        if (force_check_ret == 0)
                        {
                            boolean is_good_safe;
                            
                            is_good_safe    = mCapabilitiesKickCheckSafe (0x400);
                            
                            if (is_good_safe)
                            {
                                if (by_ground)
                                {
                                    return p;
                                }
                                else if (s_fKickAngleCos > sf_fPlayerAngleFrontPassCos)
                                {
                                    return p;
                                }
                            }
                            
                            if (best_by_ground)
                            {
                            }
                            else if (is_good_safe || (!by_ground && s_fKickComputedDist < best_d))
                            {
                                best_p                  = p;
                                best_by_ground          = is_good_safe;
                                best_d                  = s_fKickComputedDist;
                                best_fKickComputedVx    = s_fKickComputedVx;
                                best_fKickComputedVy    = s_fKickComputedVy;
                                best_fKickComputedVz    = s_fKickComputedVz;
                                best_fKickComputedV     = s_fKickComputedV;
                            }
                        }
                        else if (force_check_ret == 3)
                        {
                            if (!best_by_ground && !by_ground && (s_fKickComputedDist < best_d))
                            {
                                int     ratio;
                                
                                best_p                  = p;
                                best_d                  = s_fKickComputedDist;
                                
                                ratio                   = (max_forrce << 8) / s_fKickComputedV;
                                
                                best_fKickComputedVx    = ((s_fKickComputedVx * ratio) >> 8);
                                best_fKickComputedVy    = ((s_fKickComputedVy * ratio) >> 8);
                                best_fKickComputedVz    = ((s_fKickComputedVz * ratio) >> 8);
                                best_fKickComputedV     = max_forrce;
                            }
                        }
                    }
                }
            }
            
        }

        if (best_p != null)
        {
            s_fKickComputedVx        = best_fKickComputedVx;
            s_fKickComputedVy        = best_fKickComputedVy;
            s_fKickComputedVz        = best_fKickComputedVz;
            s_fKickComputedV     = best_fKickComputedV;
        }
        
        return best_p;
    }
    
    
    private final boolean mCapabilitiesRequestKick$3b4dfe47 (final int Vx, final int Vy)
    {
        if (false == this.mCapabilitiesKickCheckPossible ())
        {
            return false;
        }
        
        cPlayer.s_fKickComputedVx        = Vx;
        cPlayer.s_fKickComputedVy        = Vy;
        s_fKickComputedVz        = 0x0000;
        
        s_fKickComputedV         = cMath.sNormFast (Vx, Vy, 0);
        
        return (this.mCapabilitiesKickTry (24));
    }


    private final boolean mCapabilitiesRequestKick (final int fDestZ, final int newKickSpeed, final int state)
    {
        int Vz2;
        int Vxy;

        if (false == this.mCapabilitiesKickCheckPossible ())
        {
            return false;
        }
        
        if (fDestZ <= cBall.s_fBallZ)
        {
            Vxy         = newKickSpeed;
            s_fKickComputedVz = 0;
        }
        else
        {
            Vz2     = ((fDestZ - cBall.s_fBallZ) * 15) << 1;
            Vxy     = cMath.sSqrt (newKickSpeed * newKickSpeed - Vz2);
            
            s_fKickComputedVz = cMath.sSqrt (Vz2);
        }
        
        s_fKickComputedVx = (Vxy * cMath.sCos (m_iBodyAngle)) >> 8;
        s_fKickComputedVy = (Vxy * cMath.sSin (m_iBodyAngle)) >> 8;
        cPlayer.s_fKickComputedV  = newKickSpeed;
        
        return mCapabilitiesKickTry (state);
    }

    private final boolean mCapabilitiesRequestKickPanic (final int state, final boolean high)
    {
        short   score_limit_hi_col;
        short   score_limit_lo_col;
        short   best_col;
        
        int     skipX;
        int     skipY;
        
        if (false == this.mCapabilitiesKickCheckPossible ())
        {
            return false;
        }

        int pass_h;
        int pass_v;

        // goalkeeper
        if ((m_iType & 1) != 0)
        {
            pass_h = 2000;
            pass_v = 708;
        }
        else if (cBall.s_fBallZ > 405)
        {
            pass_h = 950;
            pass_v = 354;
        }
        else
        {
            pass_h = 1100;
            pass_v = 492;
        }
        
        int     pass_up_force;
        int     pass_flight;
        int     pass_force_v;
        int     pass_force_h;
        int     pass_reach;
        
        pass_up_force   = cMath.sSqrt ((pass_h - cBall.s_fBallZ) << 8);
        pass_flight     = ((pass_up_force + cMath.sSqrt ((pass_h - 467) << 8)) * sf_fPhysicsComputePassInTheAir2) >> 8;
        pass_force_v    = (pass_up_force * sf_fPhysicsComputePassInTheAir1) >> 8;
        pass_force_h    = cMath.sSqrt (pass_v * pass_v - pass_force_v * pass_force_v);
        pass_reach      = (pass_flight * pass_force_h) >> 8;

        if (this.m_iTeamNumber == 0)
        {
            score_limit_hi_col  = -32767;
            score_limit_lo_col  = -32767;
            best_col            = -32767;
            
            skipX           = 225;
            skipY           = 257;
        }
        else
        {
            score_limit_hi_col  = 32767;
            score_limit_lo_col  = 32767;
            best_col            = 32767;
            
            skipX           = 254;
            skipY           = 286;
        }

        int bestX = 0;
        int bestY = 0;
        int bestDistance = 0;
        
        int Cos         = cMath.sCos (this.m_iBodyAngle);
        int Sin         = cMath.sSin (this.m_iBodyAngle);
        
        int     index;
        
        for (index = 32; index < 480; ++index)
        {
            short   X;
            short   score;
            int     dx;
            int     dy;
            int     tmp;
            
            if (index == skipX)
            {
                continue;
            }
            
            if (index == skipY)
            {
                continue;
            }
            
            X = (short) (index & 0x1f);
            if (X == 0 || X == 31)
            {
                continue;
            }
            
            score = (short) (cPitch.s_a_i16CoachGridCellMark [index] + 512);

            if (  ((this.m_iTeamNumber == 0)
                && (((X >= best_col) && (score > score_limit_hi_col))
                  ||((X <= best_col) && (score > score_limit_lo_col))))
                ||((this.m_iTeamNumber == 1)
                && (((X <= best_col) && (score < score_limit_lo_col))
                  ||((X >= best_col) && (score < score_limit_hi_col)))))
            {
                // OK
            }
            else
            {
                continue;
            }

            cPitch.sCoachConvertGridToPitch (index);
            dx = cPitch.s_fCoachCellConvertedX - this.m_fX;
            dy = cPitch.s_fCoachCellConvertedY - this.m_fY;

            tmp = cMath.sNormFast (dx, dy);
            
            if (tmp >= pass_reach)
            {
                continue; // Too far
            }
            
            {
                int     angle_cos;
                
                if (high)
                {
                    angle_cos = sf_fPlayerAnglePanicCos;
                }
                else
                {
                    angle_cos = sf_fPlayerAngleWideCos;
                }
                
                if (dx * Cos + dy * Sin <= tmp * angle_cos)
                {
                    continue; // Low angle
                }
            }
            
            // OK, a good score + near + inside the angle
            score_limit_hi_col  = (short) (score * 3 / 4);
            score_limit_lo_col  = (short) ((score << 2) / 3);
            best_col            = X;
            
            bestX = dx;
            bestY = dy;
            bestDistance = tmp;
        }
        
        if (bestDistance == 0)
        {
            return false;
        }
        
        if (high || (0 != mCapabilitiesKickForceCompute (this.m_fX + bestX, this.m_fY + bestY, 468, pass_h, pass_v, false)))
        {
            int     ratio;
            
            ratio = (pass_force_h << 8) / bestDistance;
            
            s_fKickComputedVx    = (bestX * ratio) >> 8;
            s_fKickComputedVy    = (bestY * ratio) >> 8;
            s_fKickComputedVz    = pass_force_v;
            s_fKickComputedV     = pass_v;
        }

        return (this.mCapabilitiesKickTry (state));
    }


    private final boolean mCapabilitiesRequestControl (final int state)
    {
        if ((this.m_iCapabilityFlags & 4) != 0)
        {
            if (cMath.sNormFast (cBall.s_fBallVx, cBall.s_fBallVy) > 354)
            {
                // OK let him go
            }
            else
            {
                // Control
                this.m_fSteeringSpeed = 0;
                
                this.m_fKickVx    = 0;
                this.m_fKickVy    = 0;
                this.m_fKickVz    = 0;
                
                cBall.sBallKick (this, false);
                this.mStateMachineStateChange (state, true);

                return true;
            }
        }
        
        return false;
    }

}
