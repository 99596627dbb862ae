public final class cPlayer
{

	public int m_iTeamNumber;
	public static int s_iKeyFlagLeft;
	public static int s_iKeyFlagRight;
	public int m_iType;
	public int m_fX;
	public int m_fY;
	public int m_fAheadX;
	public int m_fAheadY;
	public int m_iBodyAngle;
	private static int s_iSprintTimer;
	private int m_fBallDx;
	private int m_fBallDy;
	public int m_fBallDist;
	public int m_iCapabilityFlags;
	public static final int[] sf_a_iKickInfo = new int[6];
	public int m_iStateCurrent = -1;
	private int m_fSteeringSpeed;
	private int m_fSteeringSeekX;
	private int m_fSteeringSeekY;
	private boolean m_bSteeringSeekPosition;
	private int m_fSteeringSeekDist;

	private int m_iDirection = 2;

	// ---------------------------------------------------------------------------------------------------------------------
	private final int mCapabilitiesCheckSituation()
	{
		int i8Situation;
		int target_side;

		// X seen from the own team's side
		if (m_iTeamNumber == 0)
		{
			target_side = m_fX;
		}
		else
		{
			target_side = -m_fX;
		}

		// Pitch area
		if (target_side < -6720)
		{
			i8Situation = 1;
		}
		else if (target_side > 6400 && (m_fY < -5161 || m_fY > 5161))
		{
			i8Situation = 4;
		}
		else if (target_side > 8320)
		{
			i8Situation = 16;
		}
		else if (target_side > 4480)
		{
			i8Situation = 8;
		}
		else
		{
			i8Situation = 2;
		}

		// PRESSURE FROM THE OPPONENT'S BEST PLAYER --------------------------------------------------------------------
		int iOpponentTeam = 1 - m_iTeamNumber;
		cPlayer oPlayerClosest = cPitch.s_a_oCoachTeamBrainBestPlayer[iOpponentTeam];
		boolean bPressure = oPlayerClosest != null && oPlayerClosest.m_iStateCurrent != 18
				&& (cPitch.s_a2_iCoachTeamBrain[iOpponentTeam][3] - cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][3]) * 153 <= 1792;

		// Own area under pressure or with a high ball
		if (i8Situation == 1 && (bPressure || cBall.s_fBallZ >= 405))
		{
			return i8Situation | 0x100;
		}

		// No opponent close
		if (!bPressure)
		{
			return i8Situation | 0x20;
		}

		// Opponent in front of the player
		if (cMath.sCos(m_iBodyAngle) * (oPlayerClosest.m_fX - m_fX) + cMath.sSin(m_iBodyAngle) * (oPlayerClosest.m_fY - m_fY) > 0)
		{
			return i8Situation | 0x40;
		}

		// Opponent behind the player
		return i8Situation | 0x80;
	}

	// ---------------------------------------------------------------------------------------------------------------------
	private final int[] mCapabilitiesCheckHandPosition(final int i_step, final int i_center_x, final int i_center_y, final boolean b_right,
			final boolean b_high)
	{
		int iTemp;

		// Return variables
		int[] a_iTarget = new int[3];

		// Direction index into the dive table
		if (m_iDirection == 0)
		{
			iTemp = m_iDirection;
		}
		else if (m_iDirection < 4)
		{
			iTemp = m_iDirection - 1;
		}
		else
		{
			iTemp = m_iDirection - 2;
		}

		// Table base for the selected dive
		int index;

		if (b_right && b_high)
		{
			index = 288;
			index += iTemp * 60;
		}
		else if (b_right == false && b_high)
		{
			index = 108;
			index += iTemp * 60;
		}
		else if (b_right && b_high == false)
		{
			index = 612;
			index += iTemp * 48;
		}
		else
		{
			index = 468;
			index += iTemp * 48;
		}

		// Six entries per step
		index += i_step * 6;

		// The last three entries of a step hold the hand position
		index += 3;

		int x = cPitch.s_a_i8GoalKeeperDataDive[index];
		byte y = cPitch.s_a_i8GoalKeeperDataDive[index + 1];
		byte tmp = cPitch.s_a_i8GoalKeeperDataDive[index + 2];

		// Normalize x to my team
		if (m_iTeamNumber == 1)
		{
			x = -x;
		}

		a_iTarget[2] = (tmp << 16) / 4197;
		a_iTarget[1] = i_center_y + (y * -37744 << 8) / (y * 208 + 77482682 >> 8);
		a_iTarget[0] = i_center_x + x * (a_iTarget[1] * 208 + 9662464) / 520018;

		// ---RETURN----------------------------------------------------------------------------------------------------
		return a_iTarget;
	}

	// ---------------------------------------------------------------------------------------------------------------------
	private final boolean mCapabilitiesCheckGoalKeeperChase()
	{
		// Controlled team holding the key while the brain info is clear
		if (cPitch.s_bControlsOneTouch == false && (cGame.sf_a_iKey[0] & 0x20000) != 0 && m_iTeamNumber == cGame.s_iGameTeamControlledNumber
				&& cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][5] == 0)
		{
			return true;
		}

		int goalX;
		if (m_iTeamNumber == 1)
		{
			goalX = 13440;
		}
		else
		{
			goalX = -13440;
		}

		// Ball closer to the goal than me and no teammate controlling it
		if (cMath.sNormFast(cBall.s_fBallX - goalX, cBall.s_fBallY) < cMath.sNormFast(m_fX - goalX, m_fY)
				&& (cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] == null || cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] == this
						|| (cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_iCapabilityFlags & 4) == 0))
		{
			return true;
		}

		// BEST IS ME=================================================================================================
		if (cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] == this)
		{
			int target_fine_x;

			if (m_iTeamNumber == 0)
			{
				target_fine_x = cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_fX - -13440;
			}
			else
			{
				target_fine_x = cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_fX - 13440;
			}

			int target_fine_y = cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_fY;

			int iGoalToPlayerDist = cMath.sNormFast(target_fine_x, target_fine_y);

			boolean bKeepHolding = cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber] != null
					&& cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][3] >= cPitch.s_a2_iCoachTeamBrain[1 - m_iTeamNumber][3]
					&& (cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][3] != 20
							|| cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][4] >= cPitch.s_a2_iCoachTeamBrain[1 - m_iTeamNumber][4])
					&& ((target_fine_x << 8 >= -iGoalToPlayerDist * cMath.sCos(32) || m_iTeamNumber != 1)
							&& (target_fine_x << 8 <= iGoalToPlayerDist * cMath.sCos(32) || m_iTeamNumber != 0)
							|| target_fine_x * cMath.sCos(cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_iBodyAngle)
									+ target_fine_y * cMath.sSin(cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_iBodyAngle) >= 0
							|| (cGame.s_i16GameModeCurrent & 0x14) != 0
									&& iGoalToPlayerDist >= 1536 + cGame.sf_a_iGameConfiguration[22] * 6144 / 11);

			if (bKeepHolding)
			{
				return false;
			}
			return true;
		}

		// BEST IS OPPONENT=======================================================================================
		if (cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber] != null)
		{
			int target_fine_x;

			if (m_iTeamNumber == 0)
			{
				target_fine_x = -(cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_fX - -13440);
			}
			else
			{
				target_fine_x = cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_fX - 13440;
			}

			int target_fine_y = cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_fY;

			int iGoalToPlayerDist = cMath.sNormFast(target_fine_x, target_fine_y);

			if (cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] != this && cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] != null
					&& (m_iTeamNumber == 0 && cBall.s_fBallX < -7808 || m_iTeamNumber == 1 && cBall.s_fBallX > 7808)
					&& (cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_iCapabilityFlags & 2) != 0
					&& (target_fine_x << 8 < -iGoalToPlayerDist * cMath.sCos(32) && m_iTeamNumber == 1
							|| target_fine_x << 8 > iGoalToPlayerDist * cMath.sCos(32) && m_iTeamNumber == 0)
					&& cBall.s_fBallX < cPitch.sf_a_fRefereeTeamOffsideX[1 - m_iTeamNumber] + 256
					&& cBall.s_fBallX > cPitch.sf_a_fRefereeTeamOffsideX[1 - m_iTeamNumber] - 256
					&& cMath.sNormFast(cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_fX - m_fX,
							cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_fY - m_fY) < cMath.sNormFast(
							cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_fX - m_fX, cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_fY - m_fY))
			{
				return true;
			}
		}

		return false;
	}

	// ---------------------------------------------------------------------------------------------------------------------
	private final void mCapabilitesFlagsUpdate()
	{
		int iLook;

		// Distance to the ball
		m_fBallDx = cBall.s_fBallX - m_fX;
		m_fBallDy = cBall.s_fBallY - m_fY;
		m_fBallDist = cMath.sNormFast(m_fBallDx, m_fBallDy);

		m_iCapabilityFlags = 0;

		// ---Predicted position (6 steps ahead)--------------------------------------------------------------------------
		m_fAheadX = m_fX;
		m_fAheadY = m_fY;
		if (m_fSteeringSpeed != 0)
		{
			int seekDx;
			int seekDy;

			// Seek target is either a position or a direction
			if (m_bSteeringSeekPosition == true)
			{
				seekDx = m_fSteeringSeekX - m_fX;
				seekDy = m_fSteeringSeekY - m_fY;
			}
			else
			{
				seekDx = m_fSteeringSeekX;
				seekDy = m_fSteeringSeekY;
			}

			m_fSteeringSeekDist = cMath.sNormFast(seekDx, seekDy);
			if (m_fSteeringSeekDist != 0)
			{
				int iSeekPredictedSpeedScalar = (m_fSteeringSpeed * 6) << 8;
				int iSeekPredictedSpeedScalarNormalized = iSeekPredictedSpeedScalar / m_fSteeringSeekDist;

				m_fAheadX = m_fAheadX + ((seekDx * iSeekPredictedSpeedScalarNormalized) >> 8);
				m_fAheadY = m_fAheadY + ((seekDy * iSeekPredictedSpeedScalarNormalized) >> 8);
			}
		}

		// ---Capabilities---------------------------------------------------------------------------------------------
		// Positive when the ball is in front of the player
		iLook = m_fBallDx * cMath.sCos(m_iBodyAngle) + m_fBallDy * cMath.sSin(m_iBodyAngle);

		if (iLook >= 0 || m_fBallDist <= 240)
		{
			m_iCapabilityFlags |= 1;
		}

		if (m_fBallDist > 960 || (iLook < 0 && m_fBallDist > 480))
		{
			return;
		}
		m_iCapabilityFlags |= 2;

		if ((cBall.s_fBallZ > 202) || (m_fBallDist > 240) || ((iLook < 0) && (m_fBallDist > 120))
				|| (cBall.s_oBallDisablePhysics != null && cBall.s_oBallDisablePhysics != this))
		{
			return;
		}

		m_iCapabilityFlags |= 4;
	}

	// ---------------------------------------------------------------------------------------------------------------------
	public final int mCapabilitiesDefendOnDistMaxX()
	{
		if ((m_iType & 6) != 0)
		{
			return 3840;
		}
		if ((m_iType & 0x38) != 0)
		{
			return 3840;
		}
		if ((m_iType & 0xc0) != 0)
		{
			return 1280;
		}
		return 0;
	}

	// ---------------------------------------------------------------------------------------------------------------------
	public final int mCapabilitiesDefendOnDistMaxY()
	{
		if ((m_iType & 6) != 0)
		{
			return 4352;
		}
		if ((m_iType & 0x38) != 0)
		{
			return 4352;
		}
		if ((m_iType & 0xc0) != 0)
		{
			return 4352;
		}
		return 0;
	}

	// ---------------------------------------------------------------------------------------------------------------------
	private final void mCapabilitiesInputHandlePlayerVelocity()
	{
		// Only for the controlled player
		if (cPitch.s_oPlayerControlledCurrent != this)
		{
			return;
		}

		// No direction key held: stand still
		if ((cGame.sf_a_iKey[1] & 0x1ef0f) == 0 && (sf_a_iKickInfo[1] == 1 || (m_iCapabilityFlags & 2) == 0 || (m_iCapabilityFlags & 4) != 0))
		{
			m_fSteeringSpeed = 0;
			return;
		}

		// Sprint control
		if ((cGame.sf_a_iKey[6] & 0x1ef0f) != 0)
		{
			s_iSprintTimer = 0;
			m_fSteeringSpeed = 153;

			cPitch.sTutorialStateCheck(2);
		}
		else
		{ // Keep sprinting for a short time, then run
			if (m_fSteeringSpeed >= 153 && s_iSprintTimer < 13)
			{
				s_iSprintTimer++;
				m_fSteeringSpeed = 153;
			}
			else
			{
				m_fSteeringSpeed = 115;
			}
		}
	}

	// ---------------------------------------------------------------------------------------------------------------------
	private final void mCapabilitiesInputHandlePlayerDirection()
	{
		// Only for the controlled player
		if (cPitch.s_oPlayerControlledCurrent != this)
		{
			return;
		}

		if (sf_a_iKickInfo[1] != 1 || (cGame.sf_a_iKey[1] & 0x1ef0f) == 0)
		{
			return;
		}

		int x = 0;
		int y = 0;

		// Process keys
		if ((cGame.sf_a_iKey[1] & s_iKeyFlagLeft) != 0)
		{
			x = -256;
		}
		else if ((cGame.sf_a_iKey[1] & s_iKeyFlagRight) != 0)
		{
			x = 256;
		}

		if ((cGame.sf_a_iKey[1] & 0x1c002) != 0)
		{
			y = -256;
		}
		else if ((cGame.sf_a_iKey[1] & 0x701) != 0)
		{
			y = 256;
		}

		if (0 != x || 0 != y)
		{
			// Steer towards the key direction
			mSteeringSeekSet(x, y, false, false);

			// Movement tutorial
			if (16 == cGame.s_i16GameModeCurrent && 1 == cPitch.s_iTutorialState)
			{
				int iTutorialFlagRegistered = 0;

				// Flags before this input, to play the sound only for a new direction
				int iTutorialFlagRegisteredOriginal = cPitch.s_iTutorialFlag;
				if (0 < x)
				{
					if (0 < y)
					{
						iTutorialFlagRegistered = 1;
					}
					else if (y < 0)
					{
						iTutorialFlagRegistered = 2;
					}
					else
					{
						iTutorialFlagRegistered = 4;
					}
				}
				else if (x < 0)
				{
					if (0 < y)
					{
						iTutorialFlagRegistered = 8;
					}
					else if (y < 0)
					{
						iTutorialFlagRegistered = 0x10;
					}
					else
					{
						iTutorialFlagRegistered = 0x20;
					}
				}
				else
				{
					if (0 < y)
					{
						iTutorialFlagRegistered = 0x40;
					}
					else if (y < 0)
					{
						iTutorialFlagRegistered = 0x80;
					}
				}

				cPitch.s_iTutorialFlag |= iTutorialFlagRegistered;

				// Count the directions done so far
				int iDone = 0;
				int w = 1;

				while (256 != w)
				{
					if (0 != (cPitch.s_iTutorialFlag & w))
					{
						++iDone;
					}
					w = w << 1;
				}

				// Play the selection sound only for a new direction
				if (iTutorialFlagRegisteredOriginal != cPitch.s_iTutorialFlag)
				{
					cSound.sSoundEffectPlayRequest(0, false);
				}

				// Five directions complete the step
				if (5 <= iDone)
				{
					cPitch.sTutorialStateSuccess();
				}
			}
		}
	}

	// --------------------------------------------------------------------------------------------------------------------
}
