/**
 * Implements player entity.
 */
public final class cPlayer 
{
	/** Index in the player team. */
	public int m_iTeamIndex;

	//------------------------------------------------------------------------------------------
	// User input buffer
	//------------------------------------------------------------------------------------------

	/** Key mask for the left direction. */
	public static int s_iKeyFlagLeft;
	/** Key mask for the right direction. */
	public static int s_iKeyFlagRight;

	//------------------------------------------------------------------------------------------

	private static int sf_fPhysicsComputePassInTheAir1				= cMath.sSqrt(7680);
	private static int sf_fPhysicsComputePassInTheAir2				= cMath.sSqrt(2236962);

	/** Checked with direction forward. */
	private	static final int	sf_fPlayerAngleWideCos	= cMath.sCos(80);
	/** Checked with forward pass. */
	private	static final int	sf_fPlayerAngleNarrowCos= cMath.sCos(32);	
	/** Helper variable for angle check. Compute only once. */
	private static final int	sf_fPlayerAngleCosFactor	= ((sf_fPlayerAngleNarrowCos-sf_fPlayerAngleWideCos)<< 8)/(295 - 98); 

	/** Team number. */
	public int m_iTeamNumber;
	/** Current position. */
	public int 		m_fX, m_fY;
	/** Current velocity (scalar). */
	public int 		m_fV;

	/** Body angle in the last move update. */
	public int			m_iBodyAngle;

	/** Optimization data for ball possession control. */
	private int			m_fBallDx, m_fBallDy;
	/** Distance to the actual ball position. */
	public 	int				m_fBallDist;

	public boolean m_bCannotPlay;

	/** Kick distance limit. */
	public static int s_fPhysicsDistMaxPassOnGroundWithoutBounce;
	public static int s_fPhysicsDistMaxPassOnGroundWithBounces;
	/** Ballistic params. */
	public static int s_fPhysicsComputePassOnTheGround1;
	public static int s_fPhysicsComputePassOnTheGround2;

	/** Current capabilities - filled by state machine. */
	public int					m_iCapabilityFlags;

	/**
	 * cPlayer state machine global data.
	 * 0. Execution frame of the button action (as determined by cGame.s_iFrameCount).
	 * 1. Button # pressed.
	 * 2. Button press duration.
	 * 3. Pass/shoot force.
	 * 4,5. Shoot direction adjustment (up/down, left/right).
	 */
	public static final int[] sf_a_iKickInfo = new int[6];

	/*
	 * cPlayer kick computation control temporal data.
	 * Same values are used for all players.
	 */
	/** Frame in which the possession check has been done. */
	private static int s_iKickCheckedFrame;
	/** Player for which the possession check has been done. */
	private static cPlayer s_oKickCheckedPlayer;
	/** Possession check result. */
	private static boolean s_bKickCheckedResult;
	/** Computed velocity during shoot preparation. */
	private static int s_fKickComputedVx, s_fKickComputedVy, s_fKickComputedVz;
	/** Computed absolute velocity. */
	private static int s_fKickComputedV;
	/** Computed distance. */
	private static int s_fKickComputedDist;
	/** Angle between body axe and kick direction. */
	private static int s_fKickAngleCos;

	/** Velocity of ball after kick. */
	public int m_fKickVx, m_fKickVy, m_fKickVz;

	//==========================================================================================
	// [[ FSM ]]
	//==========================================================================================

	/** Current state machine state. */
	public int					m_iStateCurrent	= -1;

	//=======================================================================================
	// If players have stATE_SEEK_X flag set, they tend to move toward some target.
	// This target can be fixed position (m_bSteeringSeekPosition is true),
	// or object position (m_bSteeringSeekPosition is false).
	//=======================================================================================

	private int m_fSteeringSeekX, m_fSteeringSeekY;
	private boolean m_bSteeringSeekPosition;

	/**
	 * Handles kick button input and updates the kick info buffer.
	 */
	private final void mCapabilitiesInputHandleKick( int i_iMessage)
	{
		if (cPitch.s_oPlayerControlledCurrent != this && m_iStateCurrent != 5) return;

		if (cPitch.s_bControlsOneTouch) 
		{
			if ((cGame.sf_a_iKey[4] & 0x1010) != 0) 
			{
				if (sf_a_iKickInfo[1] == 4 
						&& (cGame.sf_a_iKey[6] & 0x1010) != 0
						&& (i_iMessage & 0x10) != 0) 
				{
					sf_a_iKickInfo[1] = 16;
				} else if (!(sf_a_iKickInfo[1] == 256 
						|| sf_a_iKickInfo[1] == 512
						|| sf_a_iKickInfo[1] == 32
						|| sf_a_iKickInfo[1] == 64)) 
				{
					sf_a_iKickInfo[1] = 2;
					sf_a_iKickInfo[3] = 0;	// Reset pass force.
					sf_a_iKickInfo[2] = 0;	// Reset press duration.
				} else 
				{
					sf_a_iKickInfo[1] = 1;
					sf_a_iKickInfo[3] = 0;	// Reset pass force.
					sf_a_iKickInfo[2] = 0;	// Reset press duration.
				}
				sf_a_iKickInfo[0] = cGame.s_iFrameCount;
			} else if (sf_a_iKickInfo[1] == 2) 
			{
				if ((cGame.sf_a_iKey[0] & 0x1010) != 0) 
				{
					boolean bPassToCenter = false;
					boolean bLongPass = false;

					if ((cPitch.s_a_oCoachCenterPartner[m_iTeamNumber] != null) && ((i_iMessage & 0x80) != 0)) bPassToCenter = true;
					if (((m_iTeamNumber == 0	&& m_fX < 4480 
							&& (m_fX > -4480 || cMath.sCos(m_iBodyAngle) >= 0)) 
							|| (m_iTeamNumber == 1	&& m_fX > -4480 
							&& (m_fX < 4480 || cMath.sCos(m_iBodyAngle) <= 0))
							|| ((i_iMessage & 0x200) == 0))
							&& ((i_iMessage & 0x40) != 0)) bLongPass = true;

					int iRequiredDurationFrames;
					if (bLongPass || bPassToCenter) 
					{
						iRequiredDurationFrames = 3;
					} else 
					{
						iRequiredDurationFrames = 2;
					}

					if (sf_a_iKickInfo[2] < iRequiredDurationFrames) 
					{
						sf_a_iKickInfo[2]++;
					} else 
					{
						if (bPassToCenter) 
						{
							sf_a_iKickInfo[1] = 128;
						} else 
						{
							if (bLongPass) sf_a_iKickInfo[1] = 32;
							else if ((i_iMessage & 0x200) != 0) sf_a_iKickInfo[1] = 256;
						}
					}
					sf_a_iKickInfo[0] = cGame.s_iFrameCount;
				} else if ((cGame.sf_a_iKey[9] & 0x1010) != 0 
						&& ((i_iMessage & 4) != 0)) 
				{
					sf_a_iKickInfo[1] = 4;
					sf_a_iKickInfo[0] = cGame.s_iFrameCount;
				}
			} else if (sf_a_iKickInfo[1] == 32) 
			{
				if ((cGame.sf_a_iKey[9] & 0x1010) != 0 
						|| sf_a_iKickInfo[3] >= 256) 
				{
					sf_a_iKickInfo[1] = 64;
					sf_a_iKickInfo[0] = cGame.s_iFrameCount;
				} else 
				{
					if ((cGame.sf_a_iKey[0] & 0x1010) != 0) 
					{
						sf_a_iKickInfo[3] += 25;
						if (sf_a_iKickInfo[3] > 256) sf_a_iKickInfo[3] = 256;
						sf_a_iKickInfo[0] = cGame.s_iFrameCount;
					}
				}
			} else if (sf_a_iKickInfo[1] == 256) // Shoot timing charge.
			{
				if ((cGame.sf_a_iKey[9] & 0x1010) != 0
						|| sf_a_iKickInfo[3] >= 256) 
				{
					sf_a_iKickInfo[1] = 512;
					sf_a_iKickInfo[0] = cGame.s_iFrameCount;
				} else 
				{
					if ((cGame.sf_a_iKey[0] & 0x1010) != 0) 
					{
						sf_a_iKickInfo[3] += 51;
						if (sf_a_iKickInfo[3] > 256) sf_a_iKickInfo[3] = 256;
						sf_a_iKickInfo[0] = cGame.s_iFrameCount;
					}
				}
				mCapabilitiesInputHandleShootDirection();
			}
		} else // Handle direct action.
		{
			if ((cGame.sf_a_iKey[4] & 0x1010) != 0) 
			{
				if (sf_a_iKickInfo[1] == 4 
						&& (cGame.sf_a_iKey[6] & 0x1010) != 0
						&& (i_iMessage & 8) != 0) 
				{
					sf_a_iKickInfo[1] = 8;
				} else if ((((sf_a_iKickInfo[1] == 256 || sf_a_iKickInfo[1] == 512)
						&& (m_iCapabilityFlags & 2) != 0 && cBall.s_fBallZ < 72 && (i_iMessage & 0x400) != 0))) 
				{
					sf_a_iKickInfo[1] = 1024;
				} else if (!(sf_a_iKickInfo[1] == 256 
						|| sf_a_iKickInfo[1] == 512
						|| sf_a_iKickInfo[1] == 32
						|| sf_a_iKickInfo[1] == 64)) 
				{
					sf_a_iKickInfo[1] = 2;
					sf_a_iKickInfo[3] = 0;	// Reset pass force.
					sf_a_iKickInfo[2] = 0;	// Reset press duration.
				} else 
				{
					sf_a_iKickInfo[1] = 1;
					sf_a_iKickInfo[3] = 0;	// Reset pass force.
					sf_a_iKickInfo[2] = 0;	// Reset press duration.
				}
				sf_a_iKickInfo[0] = cGame.s_iFrameCount;
			} else if ((cGame.sf_a_iKey[4] & 0x80) != 0 
					&& (i_iMessage & 0x200) != 0) 
			{
				sf_a_iKickInfo[1] = 256;
				sf_a_iKickInfo[3] = 0;	// Reset pass force.
				sf_a_iKickInfo[2] = 0;	// Reset press duration.
				sf_a_iKickInfo[0] = cGame.s_iFrameCount;
			} else if ((cGame.sf_a_iKey[4] & 0x60000) != 0 
					&& (i_iMessage & 0x10) != 0) 
			{
				sf_a_iKickInfo[1] = 16;
				sf_a_iKickInfo[3] = 0;	// Reset pass force.
				sf_a_iKickInfo[2] = 0;	// Reset press duration.
				sf_a_iKickInfo[0] = cGame.s_iFrameCount;
			} else if (sf_a_iKickInfo[1] == 2) 
			{
				if ((cGame.sf_a_iKey[9] & 0x1010) != 0 && (i_iMessage & 4) != 0) 
				{
					sf_a_iKickInfo[1] = 4;
					sf_a_iKickInfo[0] = cGame.s_iFrameCount;
				} else if ((cGame.sf_a_iKey[0] & 0x1010) != 0) 
				{
					if (sf_a_iKickInfo[2] < 3) sf_a_iKickInfo[2]++;
					else 
					{
						if (cPitch.s_a_oCoachCenterPartner[m_iTeamNumber] != null 
								&& (i_iMessage & 0x80) != 0) 
						{
							sf_a_iKickInfo[1] = 128;
						} else if ((i_iMessage & 0x40) != 0) 
						{
							sf_a_iKickInfo[1] = 32;
							sf_a_iKickInfo[3] = 0;	// Reset pass force.
						}
					}
					sf_a_iKickInfo[0] = cGame.s_iFrameCount;
				}
			} else if (sf_a_iKickInfo[1] == 32) 
			{
				if ((cGame.sf_a_iKey[9] & 0x1010) != 0 
						|| sf_a_iKickInfo[3] >= 256) 
				{
					sf_a_iKickInfo[1] = 64;
					sf_a_iKickInfo[0] = cGame.s_iFrameCount;
				} else 
				{
					if ((cGame.sf_a_iKey[0] & 0x1010) != 0) 
					{
						sf_a_iKickInfo[3] += 25;
						if (sf_a_iKickInfo[3] > 256) sf_a_iKickInfo[3] = 256;
						sf_a_iKickInfo[0] = cGame.s_iFrameCount;
					}
				}
			} else if (sf_a_iKickInfo[1] == 256) // Shoot timing charge.
			{
				if ((cGame.sf_a_iKey[9] & 0x80) != 0 
						|| sf_a_iKickInfo[3] >= 256) 
				{
					sf_a_iKickInfo[1] = 512;
					sf_a_iKickInfo[0] = cGame.s_iFrameCount;
				} else 
				{
					if ((cGame.sf_a_iKey[0] & 0x1090) != 0) 
					{
						sf_a_iKickInfo[3] += 51;
						if (sf_a_iKickInfo[3] > 256) sf_a_iKickInfo[3] = 256;
						sf_a_iKickInfo[0] = cGame.s_iFrameCount;
					}
				}
				mCapabilitiesInputHandleShootDirection();
			}
		}
	}

	private final void mCapabilitiesInputHandleKickOneTwo() 
	{
		if (cPitch.s_oPlayerControlledCurrent != this 
				|| sf_a_iKickInfo[1] != 4) return;

		if (!cPitch.s_bControlsOneTouch) 
		{
			if ((cGame.sf_a_iKey[6] & 0x1010) != 0)
			{
				mCapabilitiesRequestPassOneTwoInit(cPitch.s_a_oCoachBestPartner[m_iTeamNumber]);
			}
		}
	}

	public static void mCapabilitiesInputHandleShootDirection() 
	{
		if ((cGame.sf_a_iKey[0] & 0x701) != 0)
		{
			sf_a_iKickInfo[4]++;
		}
		else if ((cGame.sf_a_iKey[0] & 0x1c002) != 0)
		{
			sf_a_iKickInfo[4]--;
		}
		if ((cGame.sf_a_iKey[0] & s_iKeyFlagRight ) != 0)
		{
			sf_a_iKickInfo[5]++;
		}
		else if ((cGame.sf_a_iKey[0] & s_iKeyFlagLeft ) != 0)
		{
			sf_a_iKickInfo[5]--;
		}
	}

	private final boolean mCapabilitiesInputProcessKick(int i_iMessage) 
	{
		if (cPitch.s_oPlayerControlledCurrent != this) return false;

		switch (sf_a_iKickInfo[1]) 
		{
		case 4:
			if (mCapabilitiesRequestPassToPartner(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], 0, 492, false, i_iMessage)) 
			{
				cPitch.sTutorialStateCheckBegin(3);
				return true;
			}
			break;
		case 8:
			if (mCapabilitiesRequestPassOneTwo(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], false, i_iMessage)) return true;
			break;
		case 16:
			if (mCapabilitiesRequestPassToPartnerThrough(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], false, i_iMessage)) 
			{
				cPitch.sTutorialStateCheckBegin(4);
				return true;
			}
			break;
		case 64:
		{
			int iForce = 354 + (sf_a_iKickInfo[3] * 138 >> 8);
			if (mCapabilitiesRequestPassLong(950, iForce, i_iMessage)) 
			{
				cPitch.sTutorialStateCheckBegin(5);
				return true;
			}
			break;
		}
		case 128:
			if (mCapabilitiesRequestPassToCenterPartner(i_iMessage)) 
			{
				cPitch.sTutorialStateCheckBegin(5);
				return true;
			}
			break;
		case 512:
			if (mCapabilitiesRequestShootToGoalHuman(i_iMessage)) return true;
			break;
		case 1024:
			if (mCapabilitiesRequestShootTrickHuman(i_iMessage)) 
			{
				mStateMachineStateChange(38, 21, i_iMessage);
				return true;
			}
			break;
		default:
			break;
		}

		// Kick ball in the direction of player's movement.
		if (m_fV != 0 || sf_a_iKickInfo[1] == 1) 
		{
			boolean bPossessionMaintained = mCapabilitiesKickCheckPossible();

			if (bPossessionMaintained && (m_iCapabilityFlags & 4) != 0) 
			{
				int dX, dY;
				if (m_bSteeringSeekPosition) 
				{
					dX = m_fSteeringSeekX - m_fX;
					dY = m_fSteeringSeekY - m_fY;
				} else 
				{
					dX = m_fSteeringSeekX;
					dY = m_fSteeringSeekY;
				}
				int D = cMath.sNormFast(dX, dY);
				if (D != 0) 
				{
					boolean bKicked = true;
					int iV;
					if ((cGame.sf_a_iKey[0] & 0x1ef0f) == 0) 
					{
						iV = cMath.sSqrt((cPitch.s_fPhysicsFrictionGround + cPitch.s_fPhysicsFrictionGround) * m_fV * cGame.sf_a_iKey[2]);
						if (iV < 46) 
						{
							bKicked = false;
						}
					} else 
					{
						if (m_fV >= 133) iV = 215;
						else if (m_fV > 46) iV = 157;
						else if (m_fV > 27) iV = 78;
						else iV = 0;
					}
					if (bKicked) 
					{
						iV = (iV<<8)/D;
						m_fKickVx = (dX * iV)>>8;
						m_fKickVy = (dY * iV)>>8;
						m_fKickVz = 0;
						mCapabilitiesRequestDestabilizeAny(17);
						cBall.sBallKick(this, false);
						mStateMachineStateChange(i_iMessage, true);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Resets the kick input when it has not been refreshed for a while.
	 */
	public final static void sCapabilitiesInputUpdateKick()
	{
		if (sf_a_iKickInfo[0] + 19 <= cGame.s_iFrameCount) sCapabilitiesInputResetKick();
	}
	public final static void sCapabilitiesInputResetKick()
	{
		sf_a_iKickInfo[1] = 1;
		sf_a_iKickInfo[3] = 0;	// Reset pass force.
		sf_a_iKickInfo[2] = 0;	// Reset press duration.
		sf_a_iKickInfo[0] = cGame.s_iFrameCount;
		sf_a_iKickInfo[4] = 0;
		sf_a_iKickInfo[5] = 0;
		cPitch.s_iPlayerTimerChange = 0;
	}

	/**
	 * Compute force needed in kick state to move cBall from player position to desired coordinates.
	 * Note: Also account for iApexZTarget when cBall is high.
	 * Side-effects: static cPlayer.s_fKickComputed*.
	 */
	public final int mCapabilitiesKickForceCompute(int iXTarget, int iYTarget, int iZTarget, int iApexZTarget, int iMaxKickSpeedXY, boolean bSafe)
	{
		s_fKickComputedVx = iXTarget - m_fX;
		s_fKickComputedVy = iYTarget - m_fY;
		if ((s_fKickComputedDist = cMath.sNormFast(s_fKickComputedVx, s_fKickComputedVy)) == 0) 
		{
			s_fKickComputedVz = 0;
			s_fKickComputedV = 0;
			return 4;
		}
		s_fKickAngleCos = (s_fKickComputedVx * cMath.sCos(m_iBodyAngle) + s_fKickComputedVy * cMath.sSin(m_iBodyAngle))/ s_fKickComputedDist;
		int iZFrom = cBall.s_fBallZ;
		if  (s_fKickComputedDist > s_fPhysicsDistMaxPassOnGroundWithBounces
				|| iZFrom > 36
				|| iZTarget > 36) 
		{
			if  (s_fKickComputedDist <= s_fPhysicsDistMaxPassOnGroundWithBounces
					&& iZTarget <= 36) 
			{
				iApexZTarget = iZFrom + 64;
			} else 
			{
				if (iApexZTarget > 36) 
				{
					if (iApexZTarget < iZFrom || iApexZTarget < iZTarget) 
					{
						return 2;
					}
				} else 
				{
					if (iZFrom <= 36 && iZTarget <= 36) 
					{
						if (bSafe && !mCapabilitiesKickCheckAngle(iMaxKickSpeedXY)) return 1;
						s_fKickComputedVz = 0;
						s_fKickComputedV = s_fKickComputedDist;
						return 3;
					} else 
					{
						return 2;
					}
				}
			}
			int iTUp = cMath.sSqrt(( iApexZTarget - iZFrom) << 8);			// Time to go up.
			int iDown = (iTUp + cMath.sSqrt(( iApexZTarget - iZTarget) << 8)) * sf_fPhysicsComputePassInTheAir2 >> 8;
			s_fKickComputedVx = (s_fKickComputedVx << 8) / iDown;
			s_fKickComputedVy = (s_fKickComputedVy << 8) / iDown;
			s_fKickComputedVz = (iTUp * sf_fPhysicsComputePassInTheAir1) >> 8;
			if ( (s_fKickComputedV = cMath.sNormFast(s_fKickComputedVx, s_fKickComputedVy, s_fKickComputedVz)) > iMaxKickSpeedXY) 
			{
				if (bSafe && !mCapabilitiesKickCheckAngle(iMaxKickSpeedXY)) return 1;
				return 3;
			}
		} else 
			if (s_fKickComputedDist > s_fPhysicsDistMaxPassOnGroundWithoutBounce) 
			{
				int S = s_fKickComputedDist;
				S = cMath.sSqrt((S + S) * cPitch.s_fPhysicsFrictionGround + s_fPhysicsComputePassOnTheGround1) - s_fPhysicsComputePassOnTheGround2;
				iApexZTarget = 59;
				iZFrom = (S<<8)/s_fKickComputedDist;
				s_fKickComputedVx = (s_fKickComputedVx * iZFrom)>>8;
				s_fKickComputedVy = (s_fKickComputedVy * iZFrom)>>8;
				s_fKickComputedVz = iApexZTarget;
				s_fKickComputedV = cMath.sNormFast(s_fKickComputedVx, s_fKickComputedVy, s_fKickComputedVz);
			} else 
			{
				s_fKickComputedV = cMath.sSqrt((s_fKickComputedDist + s_fKickComputedDist) *  cPitch.s_fPhysicsFrictionGround + 177 * 177);
				iApexZTarget = (s_fKickComputedV<<8)/s_fKickComputedDist;
				s_fKickComputedVx = (s_fKickComputedVx * iApexZTarget)>>8;
				s_fKickComputedVy = (s_fKickComputedVy * iApexZTarget)>>8;
				s_fKickComputedVz = 0;
			}
			if (bSafe && !mCapabilitiesKickCheckAngle(s_fKickComputedV)) return 1;
			return 0;
	}

	/**
	 * Checks whether the player is close enough to the ball to kick it.
	 * The result is cached per frame and player.
	 */
	private final boolean mCapabilitiesKickCheckPossible()
	{
		if (s_iKickCheckedFrame != cGame.s_iFrameCount) 
		{
			s_iKickCheckedFrame = cGame.s_iFrameCount;
		} else if (s_oKickCheckedPlayer == this) return s_bKickCheckedResult;

		s_oKickCheckedPlayer = this;

		if (cGame.s_iMessageFrame == 0 && cPitch.s_a_sPlayerSwitchBoardNames == null) 
		{
			if (cBall.s_oBallDisablePhysics != null)
			{
				s_bKickCheckedResult = cBall.s_oBallDisablePhysics == this;
			}
			else if (m_fBallDx*cBall.s_fBallVx + m_fBallDy*cBall.s_fBallVy > 0) 
			{
				s_bKickCheckedResult = m_fBallDist <= 646;
			} else 
			{
				s_bKickCheckedResult = m_fBallDist <= (646 + cMath.sNormFast(cBall.s_fBallVx, cBall.s_fBallVy) * 15); 
			}
		} else 
		{
			s_bKickCheckedResult = false;
		}
		return s_bKickCheckedResult;
	}

	/**
	 * Checks whether no opponent can reach the computed kick trajectory
	 * sooner than the given margin.
	 */
	public final boolean mCapabilitiesKickCheckSafe(int iSafeMarginFrames)
	{
		// 1. Time of the ball to cover the kick distance.
		int t = s_fKickComputedDist / s_fKickComputedV;

		int c = s_fKickComputedV * s_fKickComputedV;
		c -= 23409;
		c >>= 8;
		int i = 11 - m_iTeamIndex;
		int iEnd = i+11;

		for (; i != iEnd; i++) 
		{
			// 2. Check opponents only.
			cPlayer oPlayer = cPitch.s_a_oPlayer[i];

			if (oPlayer.m_bCannotPlay) continue;

			int dx = oPlayer.m_fX - m_fX;
			int dy = oPlayer.m_fY - m_fY;

			// 3. Check if player can approach the ball.
			int B = dx * s_fKickComputedVx + dy * s_fKickComputedVy;
			B += 36720;
			B >>= 8;
			if (B < 0 && c > 0) continue;

			// 4. Time in which the player can reach the ball trajectory.
			int A = dx * dx + dy * dy;
			A -= 57600;
			A >>= 8;

			int C;
			if (c == 0) 
			{
				if (B == 0) continue;
				C = A / (B + B);
			} else 
			{
				int D = B*B - c * A;
				if (D < 0) continue;
				C = (B - cMath.sSqrt(D)) / c;
			}

			// 5. To <= Tk
			int To = C;
			int Tk = t;
			if (((To - Tk) * 153 ) < iSafeMarginFrames) return false;
		}
		return true;
	}



	/**
	 * Returns true if the kick direction is within the angle allowed from the body axis.
	 * \param [in]	i_fV	 - desired move velocity.
	 */
	private static boolean mCapabilitiesKickCheckAngle(int i_fV)
	{
		if (i_fV < 236) return true;
		int fLimitCos;
		if (i_fV > 492) 
		{
			fLimitCos = sf_fPlayerAngleNarrowCos;
		} else 
		{
			fLimitCos = sf_fPlayerAngleWideCos;
			if (i_fV > 295)
			{
				fLimitCos += ((i_fV - 295) *  sf_fPlayerAngleCosFactor)>>8;
			}
		}
		return s_fKickAngleCos >= fLimitCos;
	}

}
