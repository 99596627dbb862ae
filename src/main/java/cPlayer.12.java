public final class cPlayer {

	public byte[] m_a_i8PlayerChara = new byte[6];

	private int m_iDirection = 2;

	public int m_iStateCurrent = -1;
	private int m_iStatePostScript = -1;
	public int m_iScriptCurrent;

	public cSprite m_oSprite;

	public int m_iCapabilityFlags;

	private static int s_iPlayerLastActionTime;
	public int m_iType;

	public int m_fX;
	public int m_fY;
	public int m_fVx;
	public int m_fVy;
	public int m_fV;

	public int m_iBodyAngle;
	public int m_fBallDist;
	public int m_fKickVx;
	public int m_fKickVy;
	public int m_fKickVz;

	private int m_iGoalKeeperDiveAngle;
	private int m_iGoalKeeperDiveScale;
	public int m_iTeamNumber;
	private int m_fTackleStartV;

	private static short[][][] s_a_fScriptStep;

	private final void mStateScriptExecute() {
		boolean bAnimEnd = m_oSprite.mAnimCheckEnd();
		int iFrame = m_oSprite.m_iAnimFrame;
		boolean bKickDone = false;

		switch (m_iScriptCurrent) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (bAnimEnd && cBall.s_oBallDisablePhysics == this) {
				m_fKickVx = m_fVx >> 1;
				m_fKickVy = m_fVy >> 1;
				m_fKickVz = 0;
				cBall.sBallKick(this, false);
			}
			mCapabilitiesInputHandleKick(-1);
			break;
		case 4:
		case 5:
			if (iFrame == 3) {
				if ((m_iCapabilityFlags & 4) != 0) {
					cBall.sBallKick(this, true);
					s_iPlayerLastActionTime = cGame.s_iFrameCount;
				}
				bKickDone = true;
				break;
			}
			if (iFrame == 12) {
				m_oSprite.mAnimSetTimer(2, true);
			}
			break;
		case 6:
		case 7:
			if (iFrame == 4) {
				if ((m_iCapabilityFlags & 4) != 0) {
					cBall.sBallKick(this, true);
					s_iPlayerLastActionTime = cGame.s_iFrameCount;
				}
				bKickDone = true;
			}
			break;
		case 8:
			if (iFrame == 5) {
				if ((m_iCapabilityFlags & 4) != 0) {
					cBall.sBallKick(this, true);
					s_iPlayerLastActionTime = cGame.s_iFrameCount;
				}
				bKickDone = true;
			}
			break;
		case 9:
		case 15:
			if (iFrame <= 1) {
				mCapabilitiesInputHandleKickOneTwo();
				if (iFrame == 1) {
					if ((m_iCapabilityFlags & 4) != 0) {
						cBall.sBallKick(this, true);
						s_iPlayerLastActionTime = cGame.s_iFrameCount;
					}
					bKickDone = true;
				}
			}
			break;
		case 10:
			if (iFrame == 12) {
				m_oSprite.mAnimSetTimer(1, true);
			}
			break;
		case 11:
			if (iFrame == 14 && cBall.s_oBallDisablePhysics == this) {
				cBall.sBallKick(this, true);
			}
			break;
		case 12:
			if (iFrame == 13 && cBall.s_oBallDisablePhysics == this) {
				cBall.sBallKick(this, false);
			}
			break;
		case 13: {
			// knock down nearby players; opponents in the middle of a
			// tackle commit a foul
			int iIndex = cPitch.s_a_oPlayer.length;
			while (iIndex-- > 0) {
				cPlayer oPlayer = cPitch.s_a_oPlayer[iIndex];
				if (oPlayer != this
						&& (oPlayer.m_iType & 1) == 0
						&& (oPlayer.m_iStateCurrent != 38 || oPlayer.m_iScriptCurrent != 14
								&& oPlayer.m_iScriptCurrent != 10)
						&& cMath.sNormFast(m_fX - oPlayer.m_fX, m_fY - oPlayer.m_fY) < 480) {
					if (oPlayer.m_iTeamNumber != m_iTeamNumber
							&& cBall.s_oBallDisablePhysics != this
							&& oPlayer.m_iStateCurrent == 38
							&& oPlayer.m_iScriptCurrent == 21) {
						cPitch.sRefereeFaultNotify(this, m_fX, m_fY, 1);
						oPlayer.mStateMachineStateChange(38, 14, 18);
					} else {
						oPlayer.mStateMachineStateChange(38, 10, 18);
					}
				}
			}
			m_iCapabilityFlags |= 8;
			if (m_fBallDist < 480 && cBall.s_fBallZ < 140) {
				cBall.s_oBallDisablePhysics = this;
				cBall.s_fBallVx = 0;
				cBall.s_fBallVy = 0;
				cBall.s_fBallVz = 0;
			}
			if (bAnimEnd) {
				if (cBall.s_oBallDisablePhysics != this) {
					mStateMachineStateChange(38, 30, 32);
					return;
				}
				mStateMachineStateChange(38, 30, 35);
				return;
			}
			break;
		}
		case 14:
			if (bAnimEnd) {
				mStateMachineStateChange(38, 30, m_iStatePostScript);
				return;
			}
			if (iFrame >= 12) {
				if (iFrame == 15) {
					m_oSprite.mAnimSetTimer(13, true);
				}
				break;
			}
			m_fX += m_fVx;
			m_fY += m_fVy;
			break;
		case 16:
			if (iFrame <= 3) {
				mCapabilitiesInputHandleKickOneTwo();
				m_iCapabilityFlags |= 8;
				if (iFrame == 3) {
					if (cBall.s_fBallZ >= 405 && cBall.s_fBallZ <= 468 && m_fBallDist <= 240) {
						cBall.sBallKick(this, true);
						s_iPlayerLastActionTime = cGame.s_iFrameCount;
					}
					bKickDone = true;
				}
			}
			break;
		case 17:
			if (iFrame <= 3) {
				mCapabilitiesInputHandleKickOneTwo();
				m_iCapabilityFlags |= 8;
				if (iFrame == 3) {
					if (cBall.s_fBallZ > 405 && cBall.s_fBallZ <= 530 && m_fBallDist <= 240) {
						cBall.sBallKick(this, true);
						s_iPlayerLastActionTime = cGame.s_iFrameCount;
					}
					bKickDone = true;
				}
			}
			break;
		case 18:
			if (bAnimEnd) {
				mStateMachineStateChange(38, 30, m_iStatePostScript);
				return;
			}
			m_fX += m_fVx;
			m_fY += m_fVy;
			if (iFrame <= 9) {
				m_iCapabilityFlags |= 8;
				if (iFrame >= 4) {
					boolean bHit = false;
					// point ahead of the player where the ball is expected
					int iSteps = 61440 / m_fV;
					int iAheadX = m_fX + (m_fVx * iSteps >> 8);
					int iAheadY = m_fY + (m_fVy * iSteps >> 8);
					if (cMath.sNormFast(cBall.s_fBallX - iAheadX, cBall.s_fBallY - iAheadY) <= 200) {
						if (iFrame < 6) {
							if (cBall.s_fBallZ >= 312 && cBall.s_fBallZ <= 405) {
								bHit = true;
							}
						} else if (iFrame < 8) {
							if (cBall.s_fBallZ >= 140 && cBall.s_fBallZ <= 312) {
								bHit = true;
							}
						} else if (cBall.s_fBallZ >= 72 && cBall.s_fBallZ <= 202) {
							bHit = true;
						}
					}
					if (bHit) {
						cBall.sBallKick(this, true);
						s_iPlayerLastActionTime = cGame.s_iFrameCount;
						bKickDone = true;
					}
					if (iFrame <= 9 && cPitch.s_oPlayerLastKickedBall != this) {
						bKickDone = true;
					}
				}
				break;
			}
			if (m_fV >= 46) {
				m_fVx >>= 1;
				m_fVy >>= 1;
				m_fV >>= 1;
				break;
			}
			m_fV = 0;
			m_fVx = 0;
			m_fVy = 0;
			break;
		case 19:
			if (iFrame <= 3) {
				m_iCapabilityFlags |= 8;
				if (iFrame == 3) {
					if (cBall.s_fBallZ > 0 && cBall.s_fBallZ <= 405 && m_fBallDist <= 240) {
						cBall.sBallKick(this, true);
						s_iPlayerLastActionTime = cGame.s_iFrameCount;
					}
					bKickDone = true;
				}
			}
			break;
		case 20:
			m_iCapabilityFlags |= 8;
			if (bAnimEnd) {
				mStateMachineStateChange(38, 30, m_iStatePostScript);
				return;
			}
			if (iFrame == 6) {
				if (cBall.s_fBallZ > 405 && cBall.s_fBallZ < 468 && m_fBallDist <= 240
						&& cMath.sRand(0, 4) != 0) {
					cBall.sBallKick(this, true);
					s_iPlayerLastActionTime = cGame.s_iFrameCount;
				}
				bKickDone = true;
			}
			break;
		case 21:
			if (iFrame == 4) {
				int iCos = cMath.sCos(m_iBodyAngle);
				int iSin = cMath.sSin(m_iBodyAngle);
				int iDirX;
				int iDirY;
				// sidestep diagonally, side depends on animation and facing
				if ((m_oSprite.m_iAnim >> 1 == 37) ^ (cMath.sCos(m_iBodyAngle) < 0)) {
					iDirX = iCos - iSin >> 1;
					iDirY = iSin + iCos >> 1;
				} else {
					iDirX = iCos + iSin >> 1;
					iDirY = iSin - iCos >> 1;
				}
				m_fVx = iDirX * 153 >> 8;
				m_fVy = iDirY * 153 >> 8;
				s_iPlayerLastActionTime = cGame.s_iFrameCount;
				if ((m_iCapabilityFlags & 4) != 0) {
					mCapabilitiesRequestDestabilizeAny(17);
					cBall.s_oBallDisablePhysics = this;
					cBall.s_fBallZ = 36;
				}
				bKickDone = true;
			}
			if (iFrame < 2 || iFrame >= 6) {
				m_fX += m_fVx;
				m_fY += m_fVy;
			}
			if (iFrame > 4) {
				mCapabilitiesInputHandleKick(-1);
			}
			if (bAnimEnd && cBall.s_oBallDisablePhysics == this) {
				int iShift = (m_a_i8PlayerChara[1] >> 2) - 1;
				if (iShift < 0) {
					iShift = 0;
				}
				m_fKickVx = m_fVx + (m_fVx >> iShift);
				m_fKickVy = m_fVy + (m_fVy >> iShift);
				m_fKickVz = 0;
				cBall.sBallKick(this, true);
			}
			break;
		case 23:
			if (iFrame >= 1 && m_fBallDist <= 276 && cBall.s_fBallZ <= 72
					&& mCapabilitiesRequestAuthorization(2)) {
				cPlayer oLast = cPitch.s_oPlayerLastTouchedBall;
				if (oLast != null && oLast != this) {
					int iDist = cMath.sNormFast(m_fX - oLast.m_fX, m_fY - oLast.m_fY);
					if (iDist <= 640) {
						// tackle from behind may be called a foul
						if (cMath.sCos(m_iBodyAngle) * cMath.sCos(oLast.m_iBodyAngle)
								+ cMath.sSin(m_iBodyAngle) * cMath.sSin(oLast.m_iBodyAngle) > 0
								&& cPitch.sf_a2_iDifficultySettings[cPitch.s_iDifficultyCurrent][12] > 0
								&& cMath.sRand(0,
										cPitch.sf_a2_iDifficultySettings[cPitch.s_iDifficultyCurrent][12]) == 0) {
							cPitch.sRefereeFaultNotify(this, m_fX, m_fY, 0);
						}
						oLast.mStateMachineStateChange(38, 10, 18);
					}
				}
				m_fKickVx = cMath.sCos(m_iBodyAngle) * 157 >> 8;
				m_fKickVy = cMath.sSin(m_iBodyAngle) * 157 >> 8;
				if (m_iTeamNumber == 0 && cMath.sCos(m_iBodyAngle) < 0
						|| m_iTeamNumber == 1 && cMath.sCos(m_iBodyAngle) > 0) {
					m_fKickVx = -m_fKickVx;
					m_fKickVy = -m_fKickVy;
				}
				m_fKickVz = 0;
				cBall.sBallKick(this, true);
				s_iPlayerLastActionTime = cGame.s_iFrameCount;
			}
			break;
		case 24: {
			m_fX += m_fVx;
			m_fY += m_fVy;
			int iFootX = m_fX + (cMath.sCos(m_iBodyAngle) * 160 >> 8);
			int iFootY = m_fY + (cMath.sSin(m_iBodyAngle) * 160 >> 8);
			if (iFrame >= 1 && iFrame <= 6) {
				int iDist = cMath.sNormFast(iFootX - cBall.s_fBallX, iFootY - cBall.s_fBallY);
				if (cBall.s_oBallDisablePhysics == null && iDist <= 196 && cBall.s_fBallZ <= 72) {
					m_fKickVx = 0;
					m_fKickVy = 0;
					if (m_fV > 0) {
						int iKickV = 39 + (m_fV * 299 >> 8);
						m_fKickVx = m_fVx * iKickV / m_fV;
						m_fKickVy = m_fVy * iKickV / m_fV;
					}
					m_fKickVz = 0;
					cBall.sBallKick(this, true);
				}
			}
			if (iFrame <= 6) {
				mCapabilitiesRequestTackleFault(iFootX, iFootY);
			}
			if (m_fV > 0) {
				int iOldV = m_fV;
				m_fV -= m_fTackleStartV / 6;
				if (m_fV < 0) {
					m_fV = 0;
					m_fVx = 0;
					m_fVy = 0;
					break;
				}
				int iScale = (m_fV << 8) / iOldV;
				m_fVx = m_fVx * iScale >> 8;
				m_fVy = m_fVy * iScale >> 8;
			}
			break;
		}
		case 25:
		case 26: {
			m_fX += m_fVx;
			m_fY += m_fVy;
			int iTurn;
			if (iFrame < 5) {
				iTurn = iFrame * 12;
			} else {
				iTurn = 60;
			}
			int iAngle;
			if (m_iScriptCurrent == 25) {
				iAngle = m_iBodyAngle + iTurn;
			} else {
				iAngle = m_iBodyAngle - iTurn;
			}
			int iFootX = m_fX + (cMath.sCos(iAngle) * 160 >> 8);
			int iFootY = m_fY + (cMath.sSin(iAngle) * 160 >> 8);
			int iDist = cMath.sNormFast(iFootX - cBall.s_fBallX, iFootY - cBall.s_fBallY);
			if (iFrame >= 2 && iFrame <= 5) {
				if (cBall.s_oBallDisablePhysics == null && iDist <= 196 && cBall.s_fBallZ <= 72) {
					cBall.sBallPlace(iFootX, iFootY, 36, false);
					m_fKickVx = 0;
					m_fKickVy = 0;
					m_fKickVz = 0;
					cBall.sBallKick(this, true);
				}
				mCapabilitiesRequestTackleFault(iFootX, iFootY);
			}
			if (iFrame <= 5) {
				int iOldV = m_fV;
				m_fV -= m_fTackleStartV / 5;
				if (m_fV <= 0) {
					m_fV = 0;
					m_fVx = 0;
					m_fVy = 0;
					break;
				}
				int iScale = (m_fV << 8) / iOldV;
				m_fVx = m_fVx * iScale >> 8;
				m_fVy = m_fVy * iScale >> 8;
			}
			break;
		}
		case 27:
			if (iFrame == 3) {
				m_iCapabilityFlags |= 8;
				cBall.sBallKick(this, false);
			}
			break;
		case 28:
			if (cBall.s_fBallZ < 268 && m_fBallDist < 240) {
				cBall.s_oBallDisablePhysics = this;
				cBall.s_fBallVx = 0;
				cBall.s_fBallVy = 0;
				cBall.s_fBallVz = 0;
			}
			if (bAnimEnd) {
				if (cBall.s_oBallDisablePhysics != this) {
					m_iStatePostScript = 32;
					break;
				}
				m_iStatePostScript = 35;
			}
			break;
		case 29:
			if (cBall.s_oBallDisablePhysics != this && iFrame >= 2 && cBall.s_fBallZ > 12
					&& cBall.s_fBallZ < 533 && m_fBallDist < 240) {
				cBall.s_oBallDisablePhysics = this;
				cBall.s_fBallVx = 0;
				cBall.s_fBallVy = 0;
				cBall.s_fBallVz = 0;
			}
			if (bAnimEnd) {
				if (cBall.s_oBallDisablePhysics != this) {
					m_iStatePostScript = 32;
					break;
				}
				m_iStatePostScript = 35;
			}
			break;
		case 31:
			if (iFrame == 2) {
				if (cBall.s_fBallZ > 277 && cBall.s_fBallZ < 674 && m_fBallDist < 240) {
					cBall.sBallCatchOrFlick(this);
				}
				break;
			}
			if (bAnimEnd) {
				if (cBall.s_oBallDisablePhysics != this) {
					m_iStatePostScript = 32;
					break;
				}
				m_iStatePostScript = 35;
			}
			break;
		case 32:
			if (iFrame == 6) {
				if (cBall.s_fBallZ > 418 && cBall.s_fBallZ < 687 && m_fBallDist < 240) {
					cBall.sBallCatchOrFlick(this);
				}
				break;
			}
			if (bAnimEnd) {
				if (cBall.s_oBallDisablePhysics != this) {
					m_iStatePostScript = 32;
					break;
				}
				m_iStatePostScript = 35;
			}
			break;
		case 33:
		case 34:
		case 35:
		case 36: {
			m_iCapabilityFlags |= 8;
			int iCos = cMath.sCos(m_iGoalKeeperDiveAngle);
			int iSin = cMath.sSin(m_iGoalKeeperDiveAngle);
			int iAbsCos;
			if (iCos >= 0) {
				iAbsCos = iCos;
			} else {
				iAbsCos = -iCos;
			}
			// dive height: 0 low, 1 middle, 2 high
			int iHeight;
			if (iSin >= 0) {
				if (iSin < iAbsCos >> 1) {
					iHeight = 2;
				} else {
					iHeight = 3;
				}
			} else if (iSin > -(iAbsCos >> 1)) {
				iHeight = 2;
			} else {
				iHeight = 1;
			}
			iHeight--;
			int iStepIndex;
			if (m_iScriptCurrent != 34 && m_iScriptCurrent != 33) {
				iStepIndex = 60 + (iHeight << 4) + iFrame;
			} else {
				iStepIndex = 0 + iHeight * 20 + iFrame;
			}
			int iStep = (cPitch.s_a_i8GoalKeeperDataDive[iStepIndex] * m_iGoalKeeperDiveScale >> 8)
					* cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][17] >> 8;
			m_fX += iStep * iCos >> 8;
			m_fY += iStep * iSin >> 8;
			if (cMath.sCos(m_iBodyAngle) * cBall.s_fBallVx + cMath.sSin(m_iBodyAngle) * cBall.s_fBallVy < 0
					&& cPitch.s_oPlayerLastKickedBall != this) {
				int iAnimStep = m_oSprite.m_iAnimStep;
				int iHandsOffset = 0;
				int iDir;
				if (m_iDirection == 0) {
					iDir = m_iDirection;
				} else if (m_iDirection < 4) {
					iDir = m_iDirection - 1;
				} else {
					iDir = m_iDirection - 2;
				}
				if (m_oSprite.m_iAnim >> 1 == 59) {
					iHandsOffset = 288 + iDir * 60 + iAnimStep * 6;
				} else if (m_oSprite.m_iAnim >> 1 == 58) {
					iHandsOffset = 108 + iDir * 60 + iAnimStep * 6;
				} else if (m_oSprite.m_iAnim >> 1 == 60) {
					iHandsOffset = 612 + iDir * 48 + iAnimStep * 6;
				} else if (m_oSprite.m_iAnim >> 1 == 57) {
					iHandsOffset = 468 + iDir * 48 + iAnimStep * 6;
				}
				// two hand positions of the current dive frame, projected
				// from screen space to pitch space
				int iSecondOffset = iHandsOffset + 3;
				int iOffsetX1 = cPitch.s_a_i8GoalKeeperDataDive[iSecondOffset];
				byte bOffsetY1 = cPitch.s_a_i8GoalKeeperDataDive[iSecondOffset + 1];
				byte bOffsetZ1 = cPitch.s_a_i8GoalKeeperDataDive[iSecondOffset + 2];
				int iOffsetX2 = cPitch.s_a_i8GoalKeeperDataDive[iHandsOffset];
				byte bOffsetY2 = cPitch.s_a_i8GoalKeeperDataDive[iHandsOffset + 1];
				byte bOffsetZ2 = cPitch.s_a_i8GoalKeeperDataDive[iHandsOffset + 2];
				if (m_iTeamNumber == 1) {
					iOffsetX1 = -iOffsetX1;
					iOffsetX2 = -iOffsetX2;
				}
				int iZ1 = (bOffsetZ1 << 16) / 4197;
				int iY1 = m_fY + (bOffsetY1 * -37744 << 8) / (bOffsetY1 * 208 + 77482682 >> 8);
				int iX1 = m_fX + iOffsetX1 * (iY1 * 208 + 9662464) / 520018;
				int iZ2 = (bOffsetZ2 << 16) / 4197;
				int iY2 = m_fY + (bOffsetY2 * -37744 << 8) / (bOffsetY2 * 208 + 77482682 >> 8);
				int iX2 = m_fX + iOffsetX2 * (iY2 * 208 + 9662464) / 520018;
				cBall.s_fBallPredictedX = iX1 + iX2 >> 1;
				cBall.s_fBallPredictedY = iY1 + iY2 >> 1;
				cBall.s_fBallPredictedZ = iZ1 + iZ2 >> 1;
				// ball lies between the hands and close to the segment
				if ((cBall.s_fBallX - iX2) * (iX1 - iX2) + (cBall.s_fBallY - iY2) * (iY1 - iY2)
						+ (cBall.s_fBallZ - iZ2) * (iZ1 - iZ2) > 0
						&& (cBall.s_fBallX - iX1) * (iX2 - iX1) + (cBall.s_fBallY - iY1) * (iY2 - iY1)
								+ (cBall.s_fBallZ - iZ1) * (iZ2 - iZ1) > 0
						&& cMath.sSegment3DCloseToPointCheck(iX2, iY2, iZ2, iX1, iY1, iZ1, cBall.s_fBallX,
								cBall.s_fBallY, cBall.s_fBallZ,
								cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][16])) {
					if ((m_iScriptCurrent != 34 && m_iScriptCurrent != 33 || iFrame >= 11)
							&& cMath.sNormFast(cBall.s_fBallVx, cBall.s_fBallVy, cBall.s_fBallVz) <= 354) {
						// catch
						cBall.s_oBallDisablePhysics = this;
						cBall.s_fBallVx = 0;
						cBall.s_fBallVy = 0;
						cBall.s_fBallVz = 0;
						cBall.s_fBallX = cBall.s_fBallPredictedX;
						cBall.s_fBallY = cBall.s_fBallPredictedY;
						cBall.s_fBallZ = cBall.s_fBallPredictedZ;
					} else {
						// deflect
						int iHandsDx = iX1 - iX2;
						int iHandsDy = iY1 - iY2;
						int iBallSpeed = cMath.sNormFast(cBall.s_fBallVx, cBall.s_fBallVy);
						int iAngle = cMath.sAngleFast(iHandsDx, iHandsDy);
						if ((m_oSprite.m_iAnim >> 1 == 59 || m_oSprite.m_iAnim >> 1 == 60)
								^ (m_iTeamNumber == 1)) {
							iAngle -= 32;
						} else {
							iAngle += 32;
						}
						cBall.s_fBallVx = cMath.sCos(iAngle) * (iBallSpeed >> 1) >> 8;
						cBall.s_fBallVy = cMath.sSin(iAngle) * (iBallSpeed >> 1) >> 8;
						cPitch.sTutorialBallTouch(this);
						cPitch.s_bPlayerChangeManual = false;
					}
				}
			}
			if (bAnimEnd) {
				if (cBall.s_oBallDisablePhysics == this && cPitch.s_iRefereeStatusFlag == 0) {
					mStateMachineStateChange(38, 30, 35);
					return;
				}
				mStateMachineStateChange(38, 30, 33);
				return;
			}
			break;
		}
		default:
			break;
		}

		// per-frame displacement of the script, rotated to the body angle
		if (m_iScriptCurrent <= 13) {
			short sStepX = s_a_fScriptStep[m_iScriptCurrent][iFrame][0];
			short sStepY = s_a_fScriptStep[m_iScriptCurrent][iFrame][1];
			int iCos = cMath.sCos(m_iBodyAngle);
			int iSin = cMath.sSin(m_iBodyAngle);
			m_fX += iCos * sStepX - iSin * sStepY >> 8;
			m_fY += iSin * sStepX + iCos * sStepY >> 8;
			bAnimEnd = iFrame == s_a_fScriptStep[m_iScriptCurrent].length - 1;
		}
		if (bKickDone && cPitch.s_oPlayerControlledCurrent == this) {
			sCapabilitiesInputResetKick();
		}
		if (bAnimEnd) {
			mStateMachineStateChange(m_iStatePostScript, true);
			return;
		}
	}
}
