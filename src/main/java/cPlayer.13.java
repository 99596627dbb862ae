public final class cPlayer
{
    public int m_iTeamIndex;
    public int m_iType;
    public int m_fX;
    public int m_fY;
    public int m_fVx;
    public int m_fVy;
    public int m_fV;
    public int m_iStateCurrent=-1;
    public int m_iStateNext=-1;
    private int m_iStatePostScript=-1;
    public int m_iScriptCurrent;
    public int m_iBodyAngle;
    private int m_fBallDx;
    private int m_fBallDy;
    public int m_fBallDist;
    private static int s_iPlayerLastActionTime;
    public int m_fFormationScaledY;
    public int m_iCapabilityFlags;
    private static int s_fKickComputedVx;
    private static int s_fKickComputedVy;
    public int m_fKickVx;
    public int m_fKickVy;
    private int m_fTackleStartV;
    private int m_iSteeringBehaviorPlayerRespect;
    private int m_iSteeringBehaviorPlayerIgnore;
    private static int[] sf_a_iSteeringBehaviorTeamRespect = new int[2];
    private cPlayer m_oSteeringLookAtPlayer;
    private int m_fSteeringLookAtPositionX;
    private int m_fSteeringLookAtPositionY;
    private int m_iSteeringLookAtFlag;
    private int m_fSteeringSpeed;
    private static int s_fSteeringSpeedMax;
    private int m_fSteeringSeekX;
    private int m_fSteeringSeekY;
    private boolean m_bSteeringSeekPosition;
    private boolean m_bSteeringSeekArrive;
    private int m_fSteeringSeekDist;

    public cSprite m_oSprite;

    public final void mStateMachineStateChange(int iState, int m_iScriptCurrent, int m_iStatePostScript)
    {
        int iCDDValue;
        if(this.m_iStateCurrent!=38||(m_iScriptCurrent!=this.m_iScriptCurrent))
        {
            switch(m_iScriptCurrent)
            {
                case 0:
                    if(!this.m_oSprite.mAnimSet(6,0))
                    {
                        this.m_iBodyAngle=cMath.sAngleFast(this.m_fVx,this.m_fVy);
                        return;
                    }
                    this.m_oSprite.mAnimSetTimer(1,true);
                    if((this.m_iCapabilityFlags&4)!=0)
                    {
                        mCapabilitiesRequestDestabilizeAny(17);
                        cBall.s_oBallDisablePhysics=this;
                        cBall.s_fBallZ=36;
                        cPlayer.s_iPlayerLastActionTime=cGame.s_iFrameCount;
                    }
                    break;
                case 1:
                    if(!this.m_oSprite.mAnimSet(8,0))
                    {
                        this.m_iBodyAngle=cMath.sAngleFast(this.m_fVx,this.m_fVy);
                        return;
                    }
                    this.m_oSprite.mAnimSetTimer(1,true);
                    if((this.m_iCapabilityFlags&4)!=0)
                    {
                        cBall.s_oBallDisablePhysics=this;
                        cBall.s_fBallZ=36;
                        cPlayer.s_iPlayerLastActionTime=cGame.s_iFrameCount;
                    }
                    break;
                case 2:
                case 3:
                    int iAnim = ((cMath.sCos(this.m_iBodyAngle) < 0?1:0)^(m_iScriptCurrent==2?1:0))!=0?29:30;
                    if(!this.m_oSprite.mAnimSet(iAnim,0))
                    {
                        this.m_iBodyAngle=cMath.sAngleFast(this.m_fVx,this.m_fVy);
                        return;
                    }
                    this.m_oSprite.mAnimSetTimer(1,true);
                    if((this.m_iCapabilityFlags&4)!=0)
                    {
                        mCapabilitiesRequestDestabilizeAny(17);
                        cBall.s_oBallDisablePhysics=this;
                        cBall.s_fBallZ=36;
                        cPlayer.s_iPlayerLastActionTime=cGame.s_iFrameCount;
                    }
                    break;
                case 4:
                case 5:
                    this.m_oSprite.mAnimSet(11,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 6:
                    this.m_oSprite.mAnimSet(((cMath.sCos(this.m_iBodyAngle) * cPlayer.s_fKickComputedVy > cMath.sSin(this.m_iBodyAngle) * cPlayer.s_fKickComputedVx?1:0)^(cMath.sCos(this.m_iBodyAngle) < 0?1:0))!=0?17:18,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 7:
                    this.m_oSprite.mAnimSet(19,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 8:
                    this.m_oSprite.mAnimSet(((cMath.sCos(this.m_iBodyAngle) * cPlayer.s_fKickComputedVy > cMath.sSin(this.m_iBodyAngle) * cPlayer.s_fKickComputedVx?1:0)^(cMath.sCos(this.m_iBodyAngle) < 0?1:0))!=0?20:21,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 9:
                    this.m_oSprite.mAnimSet(10,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 10:
                    if(!this.m_oSprite.mAnimSet(13,0))
                    {
                        return;
                    }
                    this.m_oSprite.mAnimSetTimer(2,true);
                    break;
                case 11:
                    this.m_oSprite.mAnimSet(50,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 12:
                    this.m_oSprite.mAnimSet(51,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 13:
                    this.m_oSprite.mAnimSet(61,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 14:
                    if(!this.m_oSprite.mAnimSet(14,0))
                    {
                        return;
                    }
                    this.m_oSprite.mAnimSetTimer(2,true);
                    if(this.m_fV<46)
                    {
                        this.m_fV=46;
                    }else
                    {
                        if(this.m_fV>115)
                        {
                            this.m_fV=115;
                        }
                    }
                    this.m_fV=this.m_fV*13/18;
                    this.m_fVx=cMath.sCos(this.m_iBodyAngle)*this.m_fV>>8;
                    this.m_fVy=cMath.sSin(this.m_iBodyAngle)*this.m_fV>>8;
                    break;
                case 15:
                    this.m_oSprite.mAnimSet(9,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 16:
                    this.m_oSprite.mAnimSet(((cMath.sCos(this.m_iBodyAngle) >= 0?1:0)^(this.m_fKickVx<0?1:0))!=0?25:26,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 17:
                    this.m_oSprite.mAnimSet(((cMath.sCos(this.m_iBodyAngle) >= 0?1:0)^(this.m_fKickVx<0?1:0))!=0?24:27,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 18:
                    cBall.sBallPredictPosition(4);
                    int fBallPredictedX = cBall.s_fBallPredictedX - this.m_fX;
                    int fBallPredictedY = cBall.s_fBallPredictedY - this.m_fY;
                    int sNormFast = cMath.sNormFast(fBallPredictedX, fBallPredictedY);
                    if(sNormFast==0)
                    {
                            this.m_fVx=115 * cMath.sCos(this.m_iBodyAngle)>>8;
                            this.m_fVy=115 * cMath.sSin(this.m_iBodyAngle)>>8;
                    }else
                    {
                        int iScale = (115*256)/sNormFast;
                        this.m_fVx=fBallPredictedX*iScale>>8;
                        this.m_fVy=fBallPredictedY*iScale>>8;
                    }
                    this.m_fV=115;
                    this.m_oSprite.mAnimSet(28,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 19:
                    this.m_oSprite.mAnimSet(35,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 20:
                    this.m_oSprite.mAnimSet(36,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 21:
                    this.m_oSprite.mAnimSet(37,0);
                    int sCos = cMath.sCos(this.m_iBodyAngle);
                    int sSin = cMath.sSin(m_iBodyAngle);
                    cPlayer cplayer = null;
                    int iCDD = 8388607;
                    int iFirstOpponent = 11-this.m_iTeamIndex;
                    // nearest opposing player in front of this one
                    for(int iIndex=iFirstOpponent,iEnd=iIndex + 11;iIndex!=iEnd;iIndex++)
                    {
                        cPlayer cplayerOther = cPitch.s_a_oPlayer[iIndex];
                        int iDx = cplayerOther.m_fX - this.m_fX;
                        int iDy = cplayerOther.m_fY - this.m_fY;
                        if(((sCos*iDx)+(sSin*iDy))>0)
                        {
                            iCDDValue = cMath.sNormFast(iDx,iDy);
                            if(cplayer==null || iCDDValue<iCDD)
                            {
                                iCDD = iCDDValue;
                                cplayer = cplayerOther;
                            }
                        }
                    }
                    boolean isTrue0;
                    if(cplayer==null)
                    {
                        isTrue0 = this.m_fY<0?true:false;
                    }else
                    {
                        isTrue0 = (cplayer.m_fX - this.m_fX) * -sSin + (cplayer.m_fY - this.m_fY) * sCos<0;
                    }
                    this.m_oSprite.mAnimSet((isTrue0^(cMath.sCos(this.m_iBodyAngle)<0?true:false))?37:38,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 22:
                    if(!this.m_oSprite.mAnimSet(34,0))
                    {
                        return;
                    }
                    this.m_oSprite.mAnimSetTimer(0,true);
                    break;
                case 23:
                    this.m_oSprite.mAnimSet(33,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    if(this.m_fV!=0&&this.m_fBallDist>=240)
                    {
                        int iStep = (240*192)/this.m_fV;
                        this.m_fX+=((this.m_fVx*iStep)>>8);
                        this.m_fY+=((this.m_fVy*iStep)>>8);
                        mCapabilitesFlagsUpdate();
                    }
                    break;
                case 24:
                    this.m_oSprite.mAnimSet(12,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    if(this.m_fV>115)
                    {
                        this.m_fV=115;
                    }
                    this.m_fTackleStartV=111+(this.m_fV*278>>8);
                    this.m_fV=this.m_fTackleStartV;
                    this.m_fVx=cMath.sCos(this.m_iBodyAngle)*this.m_fV>>8;
                    this.m_fVy=cMath.sSin(this.m_iBodyAngle)*this.m_fV>>8;
                    cPlayer.s_iPlayerLastActionTime=cGame.s_iFrameCount;
                    break;
                case 25:
                case 26:
                    if(this.m_fV>115)
                    {
                        this.m_fV=115;
                    }
                    this.m_fTackleStartV=111+(this.m_fV*278>>8);
                    this.m_fV=this.m_fTackleStartV;
                    this.m_fVx=cMath.sCos(this.m_iBodyAngle)*this.m_fV>>8;
                    this.m_fVy=cMath.sSin(this.m_iBodyAngle)*this.m_fV>>8;
                    this.m_oSprite.mAnimSet(((m_iScriptCurrent==25?1:0)^(cMath.sCos(this.m_iBodyAngle)<0?1:0))!=0?15:16,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    cPlayer.s_iPlayerLastActionTime=cGame.s_iFrameCount;
                    break;
                case 27:
                    this.m_oSprite.mAnimSet(23,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 28:
                    this.m_oSprite.mAnimSet(48,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 29:
                    this.m_oSprite.mAnimSet(49,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 30:
                    if((this.m_iType&1)==0)
                    {
                        this.m_oSprite.mAnimSet(32,0);
                        this.m_oSprite.mAnimSetTimer(2,true);
                        break;
                    }
                    this.m_oSprite.mAnimSet(56,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    if(cBall.s_oBallDisablePhysics==this)
                    {
                        cBall.s_fBallZ=218;
                        break;
                    }
                    break;
                case 31:
                    this.m_oSprite.mAnimSet(54,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 32:
                    this.m_oSprite.mAnimSet(55,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 33:
                    this.m_oSprite.mAnimSet(58,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 34:
                    this.m_oSprite.mAnimSet(59,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 35:
                    this.m_oSprite.mAnimSet(60,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 36:
                    this.m_oSprite.mAnimSet(57,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                default:
                    return;
            }
            if(this.m_iStateCurrent==38)
            {
                mStateScriptExit();
            }
            this.m_iScriptCurrent=m_iScriptCurrent;
            m_iStateNext=38;
            if(m_iStatePostScript!=38)
            {
                this.m_iStatePostScript=m_iStatePostScript;
            }else if(this.m_iStateCurrent!=38)
            {
                this.m_iStatePostScript=this.m_iStateCurrent;
            }
            mStateScriptExecute();
        }
    }

    private final void mStateScriptExit()
    {
        switch(this.m_iScriptCurrent)
        {
            case 0:
            case 1:
            case 2:
            case 3:
                this.m_iBodyAngle=cMath.sAngleFast(this.m_fVx,this.m_fVy);
                break;
            case 4:
            case 5:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
            case 15:
            case 19:
            case 27:
                break;
            case 6:
            case 8:
                this.m_iBodyAngle=cMath.sAngleFast(this.m_fKickVx,this.m_fKickVy);
                this.m_fVx=0;
                this.m_fVy=0;
                this.m_fV=0;
                break;
            case 10:
            case 14:
            case 23:
            case 28:
            case 29:
            case 30:
                this.m_fVx=0;
                this.m_fVy=0;
                this.m_fV=0;
                break;
            case 16:
            case 17:
                break;
            case 18:
                this.m_fVx=0;
                this.m_fVy=0;
                this.m_fV=0;
                break;
            case 20:
                if(cMath.sCos(this.m_iBodyAngle)>=0)
                {
                    this.m_iBodyAngle=128;
                }else
                {
                    this.m_iBodyAngle=0;
                }
                this.m_fVx=0;
                this.m_fVy=0;
                this.m_fV=0;
                break;
            case 21:
                this.m_iBodyAngle=cMath.sAngleFast(this.m_fVx,this.m_fVy);
                if(cPitch.s_oPlayerLastTouchedBall==this)
                {
                    if(cPitch.s_oPlayerControlledCurrent==this)
                    {
                        mStateMachineStateChange(2,true);
                    }else
                    {
                        mStateMachineStateChange(15,true);
                    }
                }
                break;
            case 22:
                break;
            case 24:
                break;
            case 25:
                this.m_iBodyAngle=cMath.sAngleFast(-cMath.sSin(this.m_iBodyAngle),cMath.sCos(this.m_iBodyAngle));
                break;
            case 26:
                this.m_iBodyAngle=cMath.sAngleFast(cMath.sSin(this.m_iBodyAngle),-cMath.sCos(this.m_iBodyAngle));
                break;
            case 31:
                break;
            case 32:
                break;
            case 33:
                break;
            case 34:
                break;
            case 35:
                break;
            case 36:
                break;
        }
        this.m_iScriptCurrent=-1;
    }

    private final void mSteeringBehaviorPlayerRespectSet(int iType)
    {
        m_iSteeringBehaviorPlayerRespect=iType;
    }

    public final void mSteeringBehaviorPlayerIgnoreSet(int iType)
    {
        m_iSteeringBehaviorPlayerIgnore=iType;
    }

    public static final void sSteeringBehaviorTeamRespectSet(int iType,int teamIndex)
    {
        sf_a_iSteeringBehaviorTeamRespect[teamIndex]=iType;
    }

    public final void mSteeringLookAtBall()
    {
        m_iSteeringLookAtFlag=2;
    }

    private final void mSteeringLookAtPlayer(cPlayer oPlayer)
    {
        if(oPlayer!=null&&oPlayer!=this)
        {
            m_oSteeringLookAtPlayer=oPlayer;
            m_iSteeringLookAtFlag=1;
        }
    }

    private final void mSteeringLookAtPosition(int x,int y)
    {
        m_fSteeringLookAtPositionX=x;
        m_fSteeringLookAtPositionY=y;
        m_iSteeringLookAtFlag=4;
    }

    // turns the body one step towards (dX,dY) unless that would overshoot
    private final void mSteeringRotate(int dX,int dY)
    {
        int iCross = (cMath.sCos(m_iBodyAngle) * dY)-(cMath.sSin(m_iBodyAngle)*dX);
        int iAngle = m_iBodyAngle;
        int iAngleNew = iAngle+(iCross>0?16:-16);
        int iCrossNew = (cMath.sCos(iAngleNew) * dY)-(cMath.sSin(iAngleNew) * dX);
        if((iCross>0&&(iCrossNew>0||-iCrossNew<iCross))||(iCross<=0&&(iCrossNew<0||iCrossNew<-iCross)))
        {
            m_iBodyAngle=iAngleNew;
        }
    }

    private final void mSteeringRotate()
    {
        if(m_iSteeringLookAtFlag==1)
        {
            mSteeringRotate(m_oSteeringLookAtPlayer.m_fX-m_fX, m_oSteeringLookAtPlayer.m_fY - m_fY);
        }else if(m_iSteeringLookAtFlag==4)
        {
            mSteeringRotate(m_fSteeringLookAtPositionX-m_fX,m_fSteeringLookAtPositionY-m_fY);
        }else
        {
            mSteeringRotate(m_fBallDx,m_fBallDy);
        }
    }

    private final void mSteeringVelocitySet(int speed)
    {
        m_fSteeringSpeed=speed;
    }

    public static final void sSteeringVelocitySetMax(int speed)
    {
        s_fSteeringSpeedMax=speed;
    }

    private final void mSteeringSeekSet(int dX, int dY, boolean bPosition, boolean bArrive) {
        this.m_fSteeringSeekX = dX;
        this.m_fSteeringSeekY = dY;
        this.m_bSteeringSeekPosition = bPosition;
        this.m_bSteeringSeekArrive = bArrive;
        this.m_fSteeringSeekDist = 8388607;
    }

    private final void mSteeringSeekSet(int gridCell, boolean x)
    {
        cPitch.sCoachConvertGridToPitch(gridCell);
        this.m_fSteeringSeekX=cPitch.s_fCoachCellConvertedX;
        if (x)
        {
            this.m_fSteeringSeekY =cPitch.s_fCoachCellConvertedY;
        }else
        {
            this.m_fSteeringSeekY = this.m_fFormationScaledY;
        }
        this.m_bSteeringSeekPosition = true;
        this.m_bSteeringSeekArrive = true;
        this.m_fSteeringSeekDist = 8388607;
    }
}
