public final class cPlayer
{

////////////////////////////// CLASS VARIABLES //////////////////////////////////

	public int		m_iTeamNumber;
    public byte[]	m_a_i8PlayerChara						= new byte[6];	// player characteristics
    public int		m_iPlayerColor;
    public int		m_iType;
    public int		m_fX;
    public int		m_fY;
    public int		m_fVx;
    public int		m_fVy;
    public int		m_fV;
    public int		m_iBodyAngle;
    private int		m_fBallDx;
    private int		m_fBallDy;

    private static int s_iPlayerLastActionTime;
 
	public int m_iCapabilityFlags;
    public cSprite m_oSprite;
    private static byte[] s_a_i8AnimationPlayerLayer;
    private static byte[] s_a_i8AnimationGoalKeeperLayer;
    private static short[] s_a_i16AnimationPlayerOffset;
    private static short[] s_a_i16AnimationGoalKeeperOffset;
    private int m_iStateAllPurposeTimer;
	private static int s_iPlaceKickBodyAngle;

    private int m_iSteeringBehaviorPlayerIgnore;
    private int m_iSteeringLookAtFlag;
    private int m_fSteeringSpeed;

////////////////////////////// CLASS METHODS //////////////////////////////////

	///////////////////////////////////////////////////////////
    // Creates player's sprite
    ///////////////////////////////////////////////////////////
    public final void mPlayerCreateSprite()
    {
        int l_iTeamNumber;
        // goal keeper initialisation
        if((m_iType & 1) != 0)
        {
            l_iTeamNumber = 2;
            if(s_a_i8AnimationGoalKeeperLayer == null && s_a_i16AnimationGoalKeeperOffset == null)
            {
                s_a_i8AnimationGoalKeeperLayer = cPitch.sDisplayLoadAnimData(57137, 19980);
				s_a_i16AnimationGoalKeeperOffset = cPitch.sDisplayLoadAnimOffset(77117, 248);
            }
            m_oSprite = new cSprite(9, s_a_i8AnimationGoalKeeperLayer, s_a_i16AnimationGoalKeeperOffset);
            m_oSprite.m_a_oLayerImage[m_oSprite.m_iTotalLayer - 1] = cPitch.s_oImageGoalKeeperGloves;
            m_oSprite.m_a2_i8LayerModules[m_oSprite.m_iTotalLayer - 1] = cPitch.s_a_i8ModulesGoalKeeperGloves;
        } else
        // if player is regular player
        {
            l_iTeamNumber = m_iTeamNumber;
            if(s_a_i8AnimationPlayerLayer == null)
            {
                s_a_i8AnimationPlayerLayer = cPitch.sDisplayLoadAnimData(19797, 37152);
				s_a_i16AnimationPlayerOffset = cPitch.sDisplayLoadAnimOffset(56949, 188);
            }
            m_oSprite = new cSprite(8, s_a_i8AnimationPlayerLayer, s_a_i16AnimationPlayerOffset);
        }
        m_oSprite.m_iAnchor = 33;
        // building sprite from parts
        int l_iP0 = (m_iPlayerColor & 0xc) >> 2; // bits 2 and 3: hair color index
        int l_iP1 = m_iPlayerColor & 0x3;  // bits 0 and 1: skin color index
        if(l_iP1 >= 3)
            l_iP1 = 2;
        m_oSprite.m_a_oLayerImage[0] = cPitch.s_oImageShadow;
        m_oSprite.m_a_oLayerImage[1] = cPitch.s_a_oDisplayPlayerColorTeam[l_iTeamNumber];
        m_oSprite.m_a_oLayerImage[2] = cPitch.s_a_oDisplayPlayerColorSkin[l_iP1];
        m_oSprite.m_a_oLayerImage[3] = cPitch.s_a_oDisplayPlayerColorTeam[l_iTeamNumber];
        m_oSprite.m_a_oLayerImage[4] = cPitch.s_a_oDisplayPlayerColorHair[l_iP0];
        m_oSprite.m_a_oLayerImage[5] = cPitch.s_a_oDisplayPlayerColorSkin[l_iP1];
        m_oSprite.m_a_oLayerImage[6] = cBall.s_oImgBall;
        m_oSprite.m_a_oLayerImage[7] = cPitch.s_a_oDisplayPlayerColorSkin[l_iP1];
        m_oSprite.m_a2_i8LayerModules[0] = cPitch.s_a_i8ModulesShadow;
        m_oSprite.m_a2_i8LayerModules[1] = cPitch.s_a2_i8ModulesPlayerColorTeam[l_iTeamNumber];
        m_oSprite.m_a2_i8LayerModules[2] = cPitch.s_a_i8ModulesPlayerColorSkin;
        m_oSprite.m_a2_i8LayerModules[3] = cPitch.s_a2_i8ModulesPlayerColorTeam[l_iTeamNumber];
        m_oSprite.m_a2_i8LayerModules[4] = cPitch.s_a_i8ModulesPlayerColorHair;
        m_oSprite.m_a2_i8LayerModules[5] = cPitch.s_a_i8ModulesPlayerColorSkin;
        m_oSprite.m_a2_i8LayerModules[6] = cBall.s_a_i8ModulesBall;
        m_oSprite.m_a2_i8LayerModules[7] = cPitch.s_a_i8ModulesPlayerColorSkin;
    }


    /**
	 * Places the corner kicker behind the ball, at an angle chosen from the referee status flags.
	 */
	private final void mStateSetupCorner()
    {
        m_iSteeringBehaviorPlayerIgnore = 96;
        m_fVx = m_fVy = 0;
        if((cPitch.s_iRefereeStatusFlag & 0x10) != 0)
		{
            s_iPlaceKickBodyAngle = 80;
		} else
		{
			s_iPlaceKickBodyAngle = 48;
		}
        //put player in place: (provide angle to place dependently of ball position)
		if((cPitch.s_iRefereeStatusFlag & 0x40) != 0)
		{
			s_iPlaceKickBodyAngle = -s_iPlaceKickBodyAngle;
		}

		s_iPlaceKickBodyAngle &= 0xff;

        m_fX = cBall.s_fBallX - (cMath.sCos(s_iPlaceKickBodyAngle) * 512 >> 8);
        m_fY = cBall.s_fBallY - (cMath.sSin(s_iPlaceKickBodyAngle) * 512 >> 8);
        mCapabilitesFlagsUpdate();
    }//STATE_SETUP_CORNER ////////////////////////////////////////////////////

    /********************** STATE_SETUP_CLEARANCE ********************************/
    /**
	 * Places the player beside the ball for a clearance and sets the place kick angle.
	 */
	private final void mStateSetupClearance() 
    {
        m_fVx = m_fVy = 0;
        if((cPitch.s_iRefereeStatusFlag & 0x10) != 0)
        {
            m_fX = cBall.s_fBallX - 960;
			s_iPlaceKickBodyAngle = 0x0;
        } else
        {
            m_fX = cBall.s_fBallX + 960;
			s_iPlaceKickBodyAngle = 0x80;
        }
        m_fY = cBall.s_fBallY;
        mCapabilitesFlagsUpdate();
    }//STATE_SETUP_CLEARANCE ////////////////////////////////////////////////////

    /**
	 * Places the kick-off kicker next to the centre of the pitch.
	 */
	private final void mStateSetupKickOffKicker() 
    {
        m_iSteeringBehaviorPlayerIgnore = -1;
        m_fVx = m_fVy = 0;
        if(m_iTeamNumber == 0)
        {
            m_fX = -160;
            m_iBodyAngle = 0x0;
        } else
        {
            m_fX = 160;
            m_iBodyAngle = 0x80;
        }
		m_fY = 0;
        mCapabilitesFlagsUpdate();
    }//STATE_SETUP_KICKOFF_KICKER ////////////////////////////////////////////////

    /**
	 * Places the throw-in taker at the ball and lifts the ball into his hands.
	 */
	private final void mStateSetupThrowInThrow()			
    {
        m_iSteeringBehaviorPlayerIgnore = -1;
        m_fVx = m_fVy = 0;
        m_fX = cBall.s_fBallX;
        m_fY = cBall.s_fBallY;
        mCapabilitesFlagsUpdate();
        cBall.s_oBallDisablePhysics = this;
        cBall.s_fBallZ = 0x200;
        if((cPitch.s_iRefereeStatusFlag & 2) != 0)
        {
            m_iBodyAngle = 0x40;
        } else
        {
            m_iBodyAngle = -0x40;
        }
        if((cPitch.s_iRefereeStatusFlag & 2) != 0)
		{
            mSteeringLookAtPosition(m_fX, m_fY + 256);
		} else
        {
            mSteeringLookAtPosition(m_fX, m_fY - 256);
        }
    }//STATE_SETUP_THROWIN_THROW ////////////////////////////////////////////////

    /**
	 * Places the throw-in receiver fPosition away from the ball along x and fDistance in from the side line.
	 */
	public final void mStateSetupThrowInReceive(int fPosition, int fDistance)
    {
        m_fX = cBall.s_fBallX + fPosition;
        m_fY = cBall.s_fBallY;
        if(m_fY < 0)
            m_fY += fDistance;
        else
            m_fY -= fDistance;
        mCapabilitesFlagsUpdate();
    }//STATE_SETUP_THROWIN_RECEIVE ////////////////////////////////////////////////

    /*********************  STATE_AI_DRIBBLE_EXECUTE *******************************/
    private final void mStateAIDribbleExecute() {
        if(cPitch.s_oPlayerControlledCurrent == this)
        {
            mStateMachineStateChange(0, true);
            return;
        }
        if(cPitch.s_oPlayerLastTouchedBall != this)
        {
            if(cPitch.s_iTeamAdvantageNumber == m_iTeamNumber)
                mStateMachineStateChange(16, true);
            else
                mStateMachineStateChange(17, true);
            return;
        }
		if(cPitch.s_iRefereeStateCurrent == 3)
		{
			m_fSteeringSpeed = 0;
			return;
		}
        if(cPitch.s_iRefereeStateCurrent == 9)
            return;
        m_iStateAllPurposeTimer++;
        int l_iCapabilitiesFlags = mCapabilitiesCheckSituation();
        boolean l_bIsCoachTeamBrainTeammate = !(cPitch.s_a_oCoachBestPartner[m_iTeamNumber] == null || cPitch.s_a_oCoachBestPartner[m_iTeamNumber] == this);
        if(((m_iStateAllPurposeTimer >= 0) || (l_iCapabilitiesFlags & 0x100) != 0) && m_iTeamNumber != cGame.s_iGameTeamControlledNumber)
        {
            boolean bCanRunToBall = m_iStateAllPurposeTimer < 0x7fffff;
            int is2nd = bCanRunToBall ? 2 : 1;
            boolean bCanKickPanic = !bCanRunToBall || (l_iCapabilitiesFlags & 0x100) != 0;
            boolean bExecutePerfectMove = !bCanRunToBall || (l_iCapabilitiesFlags & 0x40) != 0;
            boolean bForwardLongPass = !bCanRunToBall || (l_iCapabilitiesFlags & 0x20) == 0;
            if((l_iCapabilitiesFlags & 1) != 0)
            {
                if(bCanKickPanic && mCapabilitiesRequestKickPanic(16, false))
                    return;
                if(l_bIsCoachTeamBrainTeammate)
                {
                    if(mCapabilitiesRequestPassToPartner(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], 0, 551, bCanRunToBall, 16) || mCapabilitiesRequestPassToPartnerThrough(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], true, 16))
                        return;
                }
                cPlayer l_oPartner;
                if((l_oPartner = mCapabilitiesKickFindPartner(0, 551, true, true)) != null)
                    if(mCapabilitiesRequestPassToPartner(l_oPartner, 0, 551, bCanRunToBall, 16) || mCapabilitiesRequestPassToPartnerThrough(l_oPartner, true, 16))
                        return;
            } else
            if((l_iCapabilitiesFlags & 2) != 0)
            {
                if(l_bIsCoachTeamBrainTeammate && (mCapabilitiesRequestPassToPartnerThrough(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], true, 16) || mCapabilitiesRequestPassToPartner(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], 0, 551, true, 16)))
                    return;
                cPlayer l_oPartner;
                if((l_oPartner = mCapabilitiesKickFindPartner(0, 551, true, true)) != null)
                {
                    if(mCapabilitiesRequestPassToPartnerThrough(l_oPartner, true, 16))
                        return;
                    if(bExecutePerfectMove && mCapabilitiesRequestPassOneTwo(l_oPartner, true, 16))
                        return;
                }
                if(mCapabilitiesRequestPassToAnyPartner(0, 551, 2, 16))
                    return;
                if(bExecutePerfectMove && mCapabilitiesRequestPassToAnyPartner(0x44c, 551, is2nd, 16))
                    return;
                if(bForwardLongPass && m_fV >= 76 && (m_iTeamNumber == 1 ^ m_fVx < 0) && mCapabilitiesRequestPassToAnyPartner(0x44c, 551, 1, 16))
                    return;
            } else
            if((l_iCapabilitiesFlags & 4) != 0)
            {
                if(cPitch.s_a_oCoachCenterPartner[m_iTeamNumber] != null && cPitch.s_a_oCoachCenterPartner[m_iTeamNumber] != this && mCapabilitiesRequestPassToCenterPartner(16))
                    return;
                if(l_bIsCoachTeamBrainTeammate && (mCapabilitiesRequestPassToPartnerThrough(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], true, 16) || mCapabilitiesRequestPassToPartner(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], 0, 551, true, 16)))
                    return;
                cPlayer l_oPartner;
                if((l_oPartner = mCapabilitiesKickFindPartner(0, 551, true, true)) != null)
                {
                    if(mCapabilitiesRequestPassToPartnerThrough(l_oPartner, true, 16))
                        return;
                    if(bExecutePerfectMove && mCapabilitiesRequestPassOneTwo(l_oPartner, true, 16))
                        return;
                }
                if(mCapabilitiesRequestPassToAnyPartner(0, 551, 2, 16))
                    return;
                if(bExecutePerfectMove && mCapabilitiesRequestPassToAnyPartner(0x44c, 551, is2nd, 16))
                    return;
            } else
            if((l_iCapabilitiesFlags & 8) != 0)
            {
                if(l_bIsCoachTeamBrainTeammate && (mCapabilitiesRequestPassToPartnerThrough(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], true, 16) || mCapabilitiesRequestPassToPartner(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], 0, 551, true, 16)))
                    return;
                cPlayer l_oPartner;
                if((l_oPartner = mCapabilitiesKickFindPartner(0, 551, true, true)) != null && (mCapabilitiesRequestPassToPartnerThrough(l_oPartner, true, 16) || mCapabilitiesRequestPassOneTwo(l_oPartner, true, 16)))
                    return;
                if(mCapabilitiesRequestPassToAnyPartner(0, 551, 2, 16))
                    return;
                if(bForwardLongPass && mCapabilitiesRequestPassToAnyPartner(0x44c, 551, is2nd, 16))
                    return;
                if(bExecutePerfectMove && m_a_i8PlayerChara[3] >= 12 && mCapabilitiesRequestShootToGoalAI(true, 1024, 16))
                    return;
            } else
            if((l_iCapabilitiesFlags & 0x10) != 0)
            {
                if(mCapabilitiesRequestShootToGoalAI(true, 0, 16))
                    return;
                if(bExecutePerfectMove)
                {
                    boolean l_bTrickShot;
                    if(m_a_i8PlayerChara[0] < 10)
                        l_bTrickShot = false;
                    else
                    if(m_iTeamNumber == 0 && m_fX > 12032 || m_iTeamNumber == 1 && m_fX < -12032)
                        l_bTrickShot = false;
                    else
                    {
                        int l_iCos = cMath.sCos(m_iBodyAngle);
                        int l_iSin = cMath.sSin(m_iBodyAngle);
                        // trick shot only when facing the opponent's goal closely enough
                        l_bTrickShot = !((m_iTeamNumber == 1) ^ (l_iCos < 0)) && cMath.sAbs(l_iSin) < cMath.sAbs(l_iCos << 1) && mCapabilitiesRequestShootTrickHuman(15);
                    }
                    if(l_bTrickShot)
                        return;
                }
                if(l_bIsCoachTeamBrainTeammate && (mCapabilitiesRequestPassToPartnerThrough(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], true, 16) || mCapabilitiesRequestPassToPartner(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], 0x44c, 551, true, 16)))
                    return;
                cPlayer l_oPartner;
                if((l_oPartner = mCapabilitiesKickFindPartner(0, 551, true, true)) != null && mCapabilitiesRequestPassToPartnerThrough(l_oPartner, true, 16))
                    return;
                if((bForwardLongPass || cMath.sAbs(m_fX) > 0x2980 && cMath.sAbs(m_fY) < 0x929) && mCapabilitiesRequestShootToGoalAI(true, -1, 16))
                    return;
            }
        }
		if((cMath.sAbs(m_fX + (cMath.sCos(m_iBodyAngle) * 9)) > 0x3480) || (cMath.sAbs(m_fY + (cMath.sSin(m_iBodyAngle) * 9)) > 0x2200) || (l_iCapabilitiesFlags & 0x40) != 0)
            m_fSteeringSpeed = 0x73;
        else
            m_fSteeringSpeed = 0x99;
        if(mCapabilitiesRequestDribbleAI())
            return;
        if((m_iCapabilityFlags & 4) != 0) //only set up new look-at target
        {
            m_fSteeringSpeed = 0;
            if((l_iCapabilitiesFlags & 0x10) != 0)
                if(m_iTeamNumber == 0)
                    mSteeringLookAtPosition(0x3480, 0);
                else
                    mSteeringLookAtPosition(-0x3480, 0);
            else
            if(l_bIsCoachTeamBrainTeammate)
                mSteeringLookAtPlayer(cPitch.s_a_oCoachBestPartner[m_iTeamNumber]);
            else
                mSteeringLookAtPlayer(mCapabilitiesKickFindPartner(0x44c, 551, false, false));
            m_iStateAllPurposeTimer = 0x7fffff;
        } else
        { //else seek
            m_iSteeringLookAtFlag = 2;
			// the team brain player heads for the point set by the team brain
            if(cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] == this)
            {
                mSteeringSeekSet(cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][0] - m_fX, cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][1] - m_fY, false, false);
            } else //otherwise head along the vector to the ball
                mSteeringSeekSet(m_fBallDx, m_fBallDy, false, false);
        }
    }//STATE_AI_DRIBBLE_EXECUTE //////////////////////////////////////////////////

    /*********************  STATE_AI_PASS_RECEIVE_EXECUTE *******************************/
    private final void mStateAIPassReceiveExecute() {
        if((m_iType & 1) != 0)
        {
            mStateMachineStateChange(32, true);
            return;
        }
        if(cPitch.s_oPlayerControlledCurrent == this)
        {
            mStateMachineStateChange(2, true);
            return;
        }
        if(mCapabilitiesRequestPassTwo$134632())
            return;
        if(mCapabilitiesRequestControl(13))
            return;
        if(cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] != this)
        {
            if(cPitch.s_iTeamAdvantageNumber == m_iTeamNumber)
                mStateMachineStateChange(16, true);
            else
                mStateMachineStateChange(17, true);
            return;
        }
        if(mCapabilitiesRequestRunTowardsPassTarget())
            return;
        if(cPitch.s_oPlayerLastKickedBall != null && cPitch.s_oPlayerLastKickedBall.m_iTeamNumber != m_iTeamNumber && (s_iPlayerLastActionTime + cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][9]) > cGame.s_iFrameCount)
            return;
        if(cPitch.s_oPlayerLastTouchedBall != null && cPitch.s_oPlayerLastTouchedBall.m_iTeamNumber != m_iTeamNumber && !cPitch.s_oPlayerLastTouchedBall.m_bCannotPlay && (cPitch.s_oPlayerLastTouchedBall.m_iCapabilityFlags & 2) != 0)
        {
            mStateMachineStateChange(14, true);
            return;
        }
        if(m_iTeamNumber != cGame.s_iGameTeamControlledNumber)
        {
            int l_iCapabilitiesFlags;
            if(((l_iCapabilitiesFlags = mCapabilitiesCheckSituation()) & 0x10) != 0 || cBall.s_fBallZ >= 140 && (l_iCapabilitiesFlags & 8) != 0)
            {
                int l_iGoalExtending = 0;
                if((l_iCapabilitiesFlags & 0x10) != 0)
                    l_iGoalExtending = -1;
                if(mCapabilitiesRequestShootToGoalAI(true, l_iGoalExtending, 16))
                    return;
            }
            if((l_iCapabilitiesFlags & 0x100) != 0 && mCapabilitiesRequestKickPanic(16, false))
                return;
            if(cBall.s_fBallZ > 405 && mCapabilitiesRequestPassToAnyPartner(cBall.s_fBallZ + 256, 354, 1, 16))
                return;
        }
        mSteeringSeekSet(cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][0], cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][1], true, true);
        m_iSteeringLookAtFlag = 2;
        m_fSteeringSpeed = 0x99;
    }//STATE_AI_PASS_RECEIVE_EXECUTE //////////////////////////////////////////////////

 
}//class end
