public final class cPlayer
{
    public int                      m_iTeamNumber;	// 0, 1, 2, ...
	public int                      m_iTeamIndex;

	// Characteristics.
	public byte[]              m_a_i8PlayerChara = new byte[6];

	public int                      m_iType;

	// Physics.
	public int                      m_fX;			// X.
	public int                      m_fY;			// Y.
	public int                      m_fVx;			// Global velocity on x (gU/frame).
	public int                      m_fVy;			// Global velocity on y (gU/frame).
	public int                      m_fV;			// Local longitudinal velocity (gU/frame).
	public int                      m_iBodyAngle;
	private int                      m_fBallDx;	// Ball distance on X by the player.
	private int                      m_fBallDy;	// Ball distance on Y by the player.
	public int                      m_fBallDist;	// Ball distance by the player.

	public boolean                    m_bCannotPlay;

	public int                     m_iCapabilityFlags;
	private static int                      s_fKickComputedVx, s_fKickComputedVy, s_fKickComputedVz, s_fKickComputedV;
	private static int                      s_fKickComputedDist;

	public int                      m_fKickVx, m_fKickVy, m_fKickVz;

    // Animation
	public cSprite                   m_oSprite;

    // Logic.
	public int                      m_iStateCurrent = -1;
	public int                      m_iScriptCurrent;
	
	///-------------------------------///
	/// BC:KICK.
	///-------------------------------///


	
	private final boolean           mCapabilitiesRequestShootToGoalAI(boolean bHighShot, int iKickBlocker, int iStatePostScript)
	{
		int fTargetX, fTargetY;
		int fVz, fK, fL;
		int fDelta;

		if (iKickBlocker >= 0)
		{
			if (!mCapabilitiesRequestAuthorization(0))
			{
				return false;
			}
		}

		if (!mCapabilitiesKickCheckPossible())
		{
			return false;
		}

		fTargetX = (m_iTeamNumber == 0) ? 13440 : -13440;

        // Give up when beyond the target goal line.
        if( (( fTargetX > m_fX ) ^ (m_iTeamNumber == 0) ))
        {
        	return false;
        }

		if (bHighShot)
		{
			if (cMath.sRand(0, 2) == 0)
			{
				fTargetY = 546 + cMath.sRand(0, 546);
			}
			else
			{
				fTargetY = -546 - cMath.sRand(0, 546);
			}
		}
		else
		{
			fTargetY = cMath.sRand(0, 2186) - 1093;
		}
		s_fKickComputedVx = fTargetX - m_fX;
		s_fKickComputedVy = fTargetY - m_fY;
		s_fKickComputedDist = cMath.sNormFast(s_fKickComputedVx, s_fKickComputedVy);

		// Target height, higher for long shots.
		if (s_fKickComputedDist > 1408)
		{
			fTargetY = cMath.sRand(0, 468) + 156 + 36;
		}
		else
		{
			fTargetY = cMath.sRand(0, 156) + 36;
		}

		s_fKickComputedVz = fTargetY - cBall.s_fBallZ;

		// Kick V.
		fK = (s_fKickComputedDist * 15) >> 8;
		fVz = (s_fKickComputedVz * 15) >> 7;

		fL = 1359;
		fDelta = (fL * (fL - fVz) - fK * fK);

		if (fDelta < 0)
		{
			return false;
		}

		fDelta = ((1359 - (fVz >> 1)) + cMath.sSqrt(fDelta)) << 7;
		fL = cMath.sSqrt(fDelta);
		s_fKickComputedVx = (s_fKickComputedVx * fL) / s_fKickComputedDist;
		s_fKickComputedVy = (s_fKickComputedVy * fL) / s_fKickComputedDist;

		s_fKickComputedVz = cMath.sSqrt(348100 - fDelta);

		s_fKickComputedV = 590;

		if (iKickBlocker >= 0)
		{
			if (!mCapabilitiesKickCheckSafe(iKickBlocker))
			{
				return false;
			}
		}

		return mCapabilitiesKickTry(iStatePostScript);
	}
	

	private final boolean           mCapabilitiesRequestShootTrickHuman(int iStatePostScript)
	{
		if (!mCapabilitiesKickCheckPossible())
		{
			return false;
		}

		final cPlayer thiz = this;

		if (!thiz.m_oSprite.mAnimCheckExist(37) || !thiz.m_oSprite.mAnimCheckExist(38))
		{
			return false;
		}

		cBall.sBallPredictPosition(4);
		if (cBall.s_fBallPredictedZ > 72/* 18.0f * 4 */)
		{
			return false;
		}

		if (cMath.sNormFast(cBall.s_fBallPredictedX - thiz.m_fX - (thiz.m_fVx << 1), cBall.s_fBallPredictedY - thiz.m_fY - (thiz.m_fVy << 1)) < 240)
		{
			thiz.mStateMachineStateChange(38, 21, iStatePostScript);
			return true;
		}

		return false;
	}

	///-------------------------------///
	/// BC:DRIBBLE.
	///-------------------------------///

	private final boolean			mCapabilitiesRequestDribbleAI()
	{
		int fDx, fDy, fNorm, fV;
		cPlayer oPlayer;

		if (!mCapabilitiesKickCheckPossible())
		{
			return false;
		}

		if ((m_iCapabilityFlags & 4) == 0)
		{
			return false;
		}

		// Attack in direction of an enemy goal, avoiding other players, and borders.
		fDx = 0;
		fDy = 0;

		// Trend to enemy goal center.
		int fGoalDx = ((m_iTeamNumber == 0) ? 13440 : -13440) - cBall.s_fBallX;

		fNorm = cMath.sNormFast(fGoalDx, cBall.s_fBallY);
		if (fNorm != 0)
		{
			fV = (157 << 8) / fNorm;
			fDx = (fGoalDx * fV) >> 8;
			fDy = -((cBall.s_fBallY * fV) >> 8);
		}

		// Avoid other players.
		for (int iPlayer = (11 - m_iTeamIndex), iI = 0; iI < 11; iI++, iPlayer++)
		{
			oPlayer = cPitch.s_a_oPlayer[iPlayer];

			int fDeltaX = oPlayer.m_fX - m_fX;
			int fDeltaY = oPlayer.m_fY - m_fY;

			fNorm = (fDeltaX * fDeltaX + fDeltaY * fDeltaY) >> 8;

			if (fNorm != 0)
			{
				fV = (628 << 8) / fNorm;
				fDx -= (fDeltaX * fV) >> 8;
				fDy -= (fDeltaY * fV) >> 8;
			}
		}


		// Keep away from the borders.
		if (cBall.s_fBallX <= -12416)
		{
			fDx = cMath.sMax(fDx, 0);
		}
		else if (cBall.s_fBallX >= 12416)
		{
			fDx = cMath.sMin(fDx, 0);
		}
		if (cBall.s_fBallY <= -7680)
		{
			fDy = cMath.sMax(fDy, 0);
		}
		else if (cBall.s_fBallY >= 7680)
		{
			fDy = cMath.sMin(fDy, 0);
		}

		// Normalized value and new angle.
		fNorm = cMath.sNormFast(fDx, fDy);
		if (fNorm < 46)
		{
			return false;
		}

		int fAlpha = fDx * cMath.sCos(m_iBodyAngle) + fDy * cMath.sSin(m_iBodyAngle);
		if (fAlpha < 0)
		{
			fV = 78;
		}
		else if (m_fV < 133)
		{
			fV = 157;
		}
		else
		{
			fV = 215;
		}

		// Do the KICK!
		fV = (fV << 8) / fNorm;
		fDx = (fDx * fV) >> 8;
		fDy = (fDy * fV) >> 8;

		m_fKickVx = fDx;
		m_fKickVy = fDy;
		m_fKickVz = 0;

		// Destabilize near players.
		mCapabilitiesRequestDestabilizeAny(17);

		// DO KICK!
		cBall.sBallKick(this, false);

		return true;
	}

	///-------------------------------///
	/// BC:TACKLE.
	///-------------------------------///

	private final boolean           mCapabilitiesRequestTackleHuman(int iStatePostScript)
	{
		// ------------------------------
		// Able to play? (condition).
		// ------------------------------

		if (cPitch.s_oPlayerLastTouchedBall == null || cPitch.s_oPlayerLastTouchedBall.m_iTeamNumber == m_iTeamNumber)
		{
			return false;
		}

		// ------------------------------
		// Team plays tackle?.
		// ------------------------------

		if (cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][5] == 1)
		{
			return false;
		}

		// ------------------------------
		// Capabilities and player type.
		// ------------------------------

		if ((m_iCapabilityFlags & 4) != 0)
		{
			return false;
		}

		if ((m_iType & 1) != 0)
		{
			return false;
		}

		if ((m_iCapabilityFlags & 1) == 0)
		{
			return false;
		}

		// ------------------------------
		// Execution orientation.
		// ------------------------------

		if ((cMath.sCos(m_iBodyAngle) * m_fBallDx) + cMath.sSin(m_iBodyAngle) * m_fBallDy > (m_fBallDist << 5))
		{
			m_iBodyAngle = cMath.sAngleFast(m_fBallDx, m_fBallDy);
			m_fVx = (cMath.sCos(m_iBodyAngle) * m_fV) >> 8;
			m_fVy = (cMath.sSin(m_iBodyAngle) * m_fV) >> 8;
		}

		// ------------------------------
		// Distance (condition).
		// ------------------------------

		if (m_fBallDist <= 240 || m_fBallDist >= 540)
		{
			mStateMachineStateChange(38, 24, iStatePostScript);
			return true;
		}

		int fDx = cPitch.s_oPlayerLastTouchedBall.m_fX - m_fX;
		int fDy = cPitch.s_oPlayerLastTouchedBall.m_fY - m_fY;
		int fDist = cMath.sNormFast(fDx, fDy);

		if (fDist <= 200 || fDist >= 480)
		{
			mStateMachineStateChange(38, 24, iStatePostScript);
			return true;
		}

		// ------------------------------
		// Opponent in front?.
		// ------------------------------ 

		{
			final int fCosA = cMath.sCos(m_iBodyAngle);
			final int fSinA = cMath.sSin(m_iBodyAngle);
			final int fVLenPow2 = ((fCosA * fDx) + (fSinA * fDy));

			if (fVLenPow2 <= 0)
			{
				mStateMachineStateChange(38, 24, iStatePostScript);
				return true;
			}
		}

		// ------------------------------
		// Angle.
		// ------------------------------ 

		{
			final int fDot = (cMath.sCos(m_iBodyAngle) * cMath.sCos(cPitch.s_oPlayerLastTouchedBall.m_iBodyAngle)) + (cMath.sSin(m_iBodyAngle) * cMath.sSin(cPitch.s_oPlayerLastTouchedBall.m_iBodyAngle));
			final int fDotNormalized = (fDot >> 8);

			if (fDotNormalized <= cMath.sCos(32))
			{
				mStateMachineStateChange(38, 24, iStatePostScript);
				return true;
			}
		}

		// ------------------------------
		// Position.
		// ------------------------------

		if (cMath.sCos(m_iBodyAngle) * fDy < (cMath.sSin(m_iBodyAngle) * fDx))
		{
			mStateMachineStateChange(38, 26, iStatePostScript);
		}
		else
		{
			mStateMachineStateChange(38, 25, iStatePostScript);
		}

		return true;
	}

	private final boolean           mCapabilitiesRequestTackleFault(int fX, int fY)
	{
		if (16 == cGame.s_i16GameModeCurrent)
		{
			return false;
		}

		boolean bTackleDone = false;
		int fDist;

		fDist = cMath.sNormFast(fX - cBall.s_fBallX, fY - cBall.s_fBallY);

		for (int iIndex = cPitch.s_a_oPlayer.length; iIndex-- > 0; )
		{
			cPlayer oPlayerJ = cPitch.s_a_oPlayer[iIndex];

			if (oPlayerJ == this)
			{
				continue;
			}

			if ((oPlayerJ.m_iType & 1) != 0)
			{
				continue;
			}

			if (oPlayerJ.m_iStateCurrent == 38 && ((oPlayerJ.m_iScriptCurrent == 14 || oPlayerJ.m_iScriptCurrent == 10)))
			{
				continue;
			}

			if (cMath.sNormFast(fX - oPlayerJ.m_fX, fY - oPlayerJ.m_fY) < 160)
			{
				int fAngle;
				fAngle = cMath.sCos(m_iBodyAngle) * cMath.sCos(oPlayerJ.m_iBodyAngle) + cMath.sSin(m_iBodyAngle) * cMath.sSin(oPlayerJ.m_iBodyAngle);
				fAngle = fAngle >> 8;

				if ((oPlayerJ.m_iTeamNumber != m_iTeamNumber) && (cPitch.s_oPlayerLastTouchedBall != this || (fAngle > cMath.sCos(16))))
				{
					int eFoult;

					bTackleDone = true;

					// Fault type from the relative angle and distance.
					if ((fAngle <= cMath.sCos(21)) && (cPitch.s_oPlayerLastTouchedBall == this || fDist <= 240))
					{
						if (fAngle > cMath.sCos(42))
						{
							eFoult = 1;
						}
						else
						{
							eFoult = 0;
						}
					}
					else
					{
						eFoult = 2;
					}

					cPitch.sRefereeFaultNotify(this, fX, fY, eFoult);
					oPlayerJ.mStateMachineStateChange(38, 14, 18);
				}
				else
				{
					oPlayerJ.mStateMachineStateChange(38, 10, 18);
				}
			}
		}

		return bTackleDone;
	}

	private final boolean           mCapabilitiesRequestDestabilizeAny(int iScriptAttacked)
	{
		cPlayer oPlayer, oPlayerJ;
		boolean iDestabilizeDone;
		boolean bDestabilize;

		iDestabilizeDone = false;

		for (int iPlayer = (11 - m_iTeamIndex), iI = 0; iI < 11; iI++, iPlayer++)
		{
			oPlayer = cPitch.s_a_oPlayer[iPlayer];
			
			if (oPlayer.m_bCannotPlay)
			{
				continue;
			}

			oPlayerJ = this;

			bDestabilize = false;

			if (!((oPlayer != null) && (oPlayer.m_iTeamNumber != oPlayerJ.m_iTeamNumber) && ((oPlayer.m_iCapabilityFlags & 4) != 0) && !oPlayer.m_bCannotPlay))
			{
				bDestabilize = false;
			}
			else
			{
				if ((oPlayer.m_iType & 1) != 0)
				{
					bDestabilize = false;
				}
				// Busy with a special script.
				else if ((oPlayer.m_iStateCurrent == 38) && ((oPlayer.m_iScriptCurrent == 10) || (oPlayer.m_iScriptCurrent == 14) || (oPlayer.m_iScriptCurrent == 24) || (oPlayer.m_iScriptCurrent == 25) || (oPlayer.m_iScriptCurrent == 26)))
				{
					bDestabilize = false;
				}
				else
				{
					int fDx = oPlayer.m_fX - oPlayerJ.m_fX;
					int fDy = oPlayer.m_fY - oPlayerJ.m_fY;

					// Near enough and not stronger at characteristic 3.
					if (cMath.sNormFast(fDx, fDy) <= 480)
					{
						if (oPlayerJ.m_a_i8PlayerChara[3] >> 2 >= oPlayer.m_a_i8PlayerChara[3] >> 2)
						{
							// Destabilize!.
							bDestabilize = true;
						}
					}
				}
			}

			if (bDestabilize)
			{
				oPlayer.mStateMachineStateChange(38, 10, 17);
				iDestabilizeDone = true;
			}
		}

		return iDestabilizeDone;
	}

	private final boolean           mCapabilitiesRequestInterceptionHuman(int iStatePostScript)
	{
		cPlayer thiz;

		if (cPitch.s_oPlayerLastTouchedBall == null || cPitch.s_oPlayerLastTouchedBall.m_iTeamNumber == m_iTeamNumber)
		{
			return false;
		}

		if ((cPitch.s_oPlayerLastTouchedBall.m_iCapabilityFlags & 2) == 0)
		{
			return false;
		}

		if (cBall.s_fBallZ > 72/* 18 * 4 */)
		{
			return false;
		}

		if ((m_iCapabilityFlags & 1) == 0)
		{
			return false;
		}

		if (!(m_fBallDist < 420 &&
			(cMath.sCos(m_iBodyAngle) * m_fBallDx) + (cMath.sSin(m_iBodyAngle) * m_fBallDy) > (cMath.sCos(42) * m_fBallDist)))
		{
			return false;
		}

		// Execution orientation.
		m_iBodyAngle = cMath.sAngleFast(m_fBallDx, m_fBallDy);
		m_fVx = (cMath.sCos(m_iBodyAngle) * m_fV) >> 8;
		m_fVy = (cMath.sSin(m_iBodyAngle) * m_fV) >> 8;

		thiz = this;

		thiz.mStateMachineStateChange(38, 23, iStatePostScript);

		return true;
	}

	private final boolean           mCapabilitiesRequestCatchNormal()
	{
		if ((cPitch.s_oPlayerLastKickedBall != null) && (cPitch.s_oPlayerLastKickedBall.m_iTeamNumber == m_iTeamNumber))
		{
			return false;
		}

		// Check near predicted ball collision.
		cBall.sBallPredictPosition(2);
		if ((cBall.s_fBallPredictedZ <= 405) && (cBall.s_fBallPredictedZ >= 140))
		{
			if (cMath.sNormFast(m_fX - cBall.s_fBallPredictedX, m_fY - cBall.s_fBallPredictedY) < 240)
			{
				this.mStateMachineStateChange(38, 29, 35);

				return true;
			}
		}

		cBall.sBallPredictPosition(4);
		if ((cBall.s_fBallPredictedZ <= 140))
		{
			if (cMath.sNormFast(m_fX - cBall.s_fBallPredictedX, m_fY - cBall.s_fBallPredictedY) < 240)
			{
				this.mStateMachineStateChange(38, 28, 35);

				return true;
			}
		}

		cBall.sBallPredictPosition(2);
		if ((cBall.s_fBallPredictedZ > 405) && (cBall.s_fBallPredictedZ <= 546))
		{
			if (cMath.sNormFast(m_fX - cBall.s_fBallPredictedX, m_fY - cBall.s_fBallPredictedY) < 240)
			{
				this.mStateMachineStateChange(38, 31, 35);

				return true;
			}
		}

		cBall.sBallPredictPosition(6);
		if ((cBall.s_fBallPredictedZ > 546) && (cBall.s_fBallPredictedZ <= 687))
		{
			if (cMath.sNormFast(m_fX - cBall.s_fBallPredictedX, m_fY - cBall.s_fBallPredictedY) < 240)
			{
				this.mStateMachineStateChange(38, 32, 35);

				return true;
			}
		}

		return false;
	}
}
