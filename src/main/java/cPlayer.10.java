public final class cPlayer {

	public int m_iTeamNumber;
	public int m_iTeamIndex;
	public int m_iIndex;

	public byte[] m_a_i8PlayerChara = new byte[6];
	public int m_iType;
	public int m_fX, m_fY, m_fV;
	public int m_iCellLocation;
	public cPlayer m_oDefendOnPlayer;

	public static byte[] s_a_i8FormationPosition = null;
	public int m_fFormationScaledX, m_fFormationScaledY;
	private int m_iStateAllPurposeTimer;
	public int m_iStateAllPurposeStep;
	// Relative (x, y) waypoints walked in turn while waiting
	private final static int[] sf_a_fPlayerAIWaitActivePositions = {1024, 0, -512, 512, 0, -1024, -512, 512};

	private int m_iSteeringBehaviorPlayerRespect;
	private int m_fSteeringSpeed;
	private int m_fSteeringSeekX, m_fSteeringSeekY, m_fSteeringSeekDist;

	private static int s_iSteeringErrorStayAwayFromBall;

	private final void mStateAISupportExecute() {
		if (cPitch.s_oPlayerControlledCurrent == this) {
			mStateMachineStateChange(2, true);
			return;
		}
		if (cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] == this) {
			mStateMachineStateChange(15, true);
			return;
		}
		if (cPitch.s_iTeamAdvantageNumber != m_iTeamNumber) {
			mStateMachineStateChange(17, true);
			return;
		}
		if (mCapabilitiesRequestRunTowardsPassTarget()) {
			return;
		}
		int l_fXOffside = cPitch.sf_a_iRefereeTeamOffsideRowIndex[m_iTeamNumber];
		int l_iCellLocationCurrentX = m_iCellLocation & 0x1f;
		int l_iCellLocationCurrentY = m_iCellLocation & ~0x1f;
		int l_iStride = m_iTeamIndex == 0 ? -1 : (1);
		// Offside: move to the cell next to the offside line in the current row
		if (m_iTeamNumber == 0 && m_fX > cPitch.sf_a_fRefereeTeamOffsideX[m_iTeamNumber] || m_iTeamNumber == 1 && m_fX < cPitch.sf_a_fRefereeTeamOffsideX[m_iTeamNumber]) {
			mSteeringSeekSet(l_iCellLocationCurrentY + l_fXOffside + l_iStride, false);
			m_fSteeringSpeed = 153;
			m_iSteeringBehaviorPlayerRespect = 1;
			return;
		}
		if (cPitch.s_a_oCoachActiveSupportBestPartner[0] != this && cPitch.s_a_oCoachActiveSupportBestPartner[1] != this) {
			if ((m_iType & 0xc0) != 0 && cPitch.s_oPlayerLastTouchedBall != null) {
				if (m_iCellLocation == -1) {
					return;
				}
				int l_iCellLocationTmp = m_iCellLocation;
				boolean l_bSeekArrive = false;
				int l_iStep = m_iTeamIndex == 0 ? (1) : -1;
				// First look along the current row for a free cell with a better mark
				if (l_iCellLocationCurrentX != l_fXOffside + l_iStride) {
					int l_iRowEnd = m_iTeamNumber == 0 ? (l_iCellLocationCurrentY + 32 - 1) : (l_iCellLocationCurrentY);
					int l_fXLimit = cPitch.s_a_oCoachCenterPartner[m_iTeamNumber] != null ? 12032 : 10624;
					for (int l_iCell = m_iCellLocation; l_iRowEnd != l_iCell; l_iCell += l_iStep) {
						int l_fCellX = (l_iCell & 0x1f) * 896 - 14336;
						if (l_iCell != m_iCellLocation && cPitch.s_a_i8CoachGridCellOccupied[l_iCell] <= 0 && (l_fCellX <= l_fXLimit || m_iTeamNumber != 0) && (l_fCellX >= -l_fXLimit || m_iTeamNumber != 1)) {
							short l_iMarkFirst = (m_iTeamNumber == 0) ? (cPitch.s_a_i16CoachGridCellMark[l_iCell]) : (cPitch.s_a_i16CoachGridCellMark[m_iCellLocation]);
							short l_iMarkSecond = (m_iTeamNumber == 0) ? (cPitch.s_a_i16CoachGridCellMark[m_iCellLocation]) : (cPitch.s_a_i16CoachGridCellMark[l_iCell]);
							boolean l_bFirst = (m_iTeamNumber == 0) ? ((l_iCell & 0x1f) > l_fXOffside - 4) : (l_fXOffside + 4 > (l_iCell & 0x1f));
							if (l_iMarkFirst > l_iMarkSecond && l_bFirst) {
								l_iCellLocationTmp = l_iCell;
								l_bSeekArrive = false;
								break;
							}
						}
					}
				}
				// Then along the current column, on the side of the formation position
				int l_iCellLocationStart, l_iCellLocationEnd;
				if (s_a_i8FormationPosition[(m_iTeamIndex + m_iIndex << 1) + 1] > 0) {
					l_iCellLocationStart = l_iCellLocationCurrentX + 32;
					l_iCellLocationEnd = l_iCellLocationCurrentX + 256;
				} else {
					l_iCellLocationStart = l_iCellLocationCurrentX + 256;
					l_iCellLocationEnd = l_iCellLocationCurrentX + 512 - 32;
				}
				for (int l_iCell = l_iCellLocationStart; l_iCellLocationEnd != l_iCell; l_iCell += 32) {
					if (l_iCell != m_iCellLocation && cPitch.s_a_i8CoachGridCellOccupied[l_iCell] <= 0 && cPitch.s_a_i16CoachGridCellMark[l_iCell] != cPitch.s_a_i16CoachGridCellMark[l_iCellLocationTmp] && ((cPitch.s_a_i16CoachGridCellMark[l_iCell] > cPitch.s_a_i16CoachGridCellMark[l_iCellLocationTmp]) ^ (m_iTeamNumber != 0))) {
						l_iCellLocationTmp = l_iCell;
						l_bSeekArrive = true;
						break;
					}
				}
				if (l_iCellLocationTmp != m_iCellLocation) {
					mSteeringSeekSet(l_iCellLocationTmp, l_bSeekArrive);
					m_iSteeringBehaviorPlayerRespect = 1;
				} else {
					m_iSteeringBehaviorPlayerRespect = 4;
				}
				if (cPitch.s_a_oCoachCenterPartner[m_iTeamNumber] == null && (m_iTeamNumber != 0 || m_fX >= cPitch.sf_a_fRefereeTeamOffsideX[m_iTeamNumber] - 1280) && (m_iTeamNumber != 1 || m_fX <= cPitch.sf_a_fRefereeTeamOffsideX[m_iTeamNumber] + 1280)) {
					m_fSteeringSpeed = 115;
				} else {
					m_fSteeringSpeed = 153;
				}
				return;
			}
			int l_fSeekX;
			if ((m_iType & 4) != 0) {
				l_fSeekX = cPitch.s_a2_fCoachFormationTeamLines[m_iTeamNumber][1];
			} else if ((m_iType & 0x10) != 0) {
				l_fSeekX = cPitch.s_a2_fCoachFormationTeamLines[m_iTeamNumber][2];
			} else {
				l_fSeekX = m_fFormationScaledX;
			}
			mSteeringSeekSet(l_fSeekX, m_fFormationScaledY, true, true);
			if (cMath.sNormChessboard(l_fSeekX - m_fX, m_fFormationScaledY - m_fY) < 1280) {
				m_iSteeringBehaviorPlayerRespect = 9;
				m_fSteeringSpeed = 46;
			} else {
				m_iSteeringBehaviorPlayerRespect = 1;
				m_fSteeringSpeed = 115;
			}
			return;
		}
		int l_iBestCell;
		if (cPitch.s_a_oCoachActiveSupportBestPartner[0] == this) {
			l_iBestCell = cPitch.s_a_iCoachActiveSupportBestCell[0];
		} else {
			l_iBestCell = cPitch.s_a_iCoachActiveSupportBestCell[1];
		}
		if (m_iCellLocation != l_iBestCell) {
			mSteeringSeekSet(l_iBestCell, true);
			if (cMath.sNormChessboard(cPitch.s_fCoachCellConvertedX - m_fX, cPitch.s_fCoachCellConvertedY - m_fY) < 1280 && cPitch.s_a_oCoachCenterPartner[m_iTeamNumber] == null && cPitch.s_oCoachSupportedPlayer.m_fSteeringSpeed != 153) {
				m_fSteeringSpeed = 115;
			} else {
				m_fSteeringSpeed = 153;
			}
			m_iSteeringBehaviorPlayerRespect = 1;
		} else {
			m_fSteeringSpeed = 46;
			m_iSteeringBehaviorPlayerRespect = 4;
		}
	}

	private final void mStateAIDefendExecute() {
		if (cPitch.s_oPlayerControlledCurrent == this) {
			mStateMachineStateChange(1, true);
			return;
		}
		if (cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] == this) {
			mStateMachineStateChange(14, true);
			return;
		}
		if (cPitch.s_iTeamAdvantageNumber == m_iTeamNumber) {
			mStateMachineStateChange(16, true);
			return;
		}
		if (m_oDefendOnPlayer != null) {
			// Re-aim only every fourth frame
			if ((cGame.s_iFrameCount & 3) == 0) {
				int l_fXTarget;
				int l_fYTarget;
				if (m_oDefendOnPlayer == cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber]) {
					l_fXTarget = cPitch.s_a2_iCoachTeamBrain[1 - m_iTeamNumber][0];
					l_fYTarget = cPitch.s_a2_iCoachTeamBrain[1 - m_iTeamNumber][1];
					m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][4];
				} else {
					l_fXTarget = m_oDefendOnPlayer.m_fX;
					l_fYTarget = m_oDefendOnPlayer.m_fY;
					if (cPitch.s_a_oCoachCenterPartner[1 - m_iTeamNumber] == null && !((m_iTeamNumber == 1) ^ (m_fX >= m_oDefendOnPlayer.m_fX))) {
						m_fSteeringSpeed = cMath.sMin(cMath.sMax(m_oDefendOnPlayer.m_fV, 46), cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][4]);
					} else {
						m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][4];
					}
				}
				// Stand off the target on the line towards the goal
				int l_fXGoal = m_iTeamNumber == 0 ? -13440 : 13440;
				int l_fXOver = l_fXGoal - l_fXTarget;
				int l_fYOver = 0 - l_fYTarget;
				int l_fXPlaneNormal = cMath.sNormFast(l_fXOver, l_fYOver);
				int l_fDistance;
				if (cPitch.s_iRefereeStateCurrent != 10 && cPitch.s_iRefereeStateCurrent != 6 && cPitch.s_iRefereeStateCurrent != 9) {
					if ((m_iType & 6) != 0) {
						l_fDistance = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][1] + (512 - (m_a_i8PlayerChara[2] << 5));
					} else if ((m_iType & 0x38) != 0) {
						l_fDistance = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][2] + (512 - (m_a_i8PlayerChara[2] << 5));
					} else if ((m_iType & 0xc0) == 0) {
						l_fDistance = 0;
					} else {
						l_fDistance = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][3] + (512 - (m_a_i8PlayerChara[2] << 5));
					}
				} else {
					l_fDistance = (m_iType & 6) != 0 ? 768 : (m_iType & 0x38) != 0 ? 768 : (m_iType & 0xc0) != 0 ? 768 : 0;
				}
				mSteeringSeekSet(l_fXTarget + l_fXOver * l_fDistance / l_fXPlaneNormal, l_fYTarget + l_fYOver * l_fDistance / l_fXPlaneNormal, true, true);
				m_iSteeringBehaviorPlayerRespect = 1;
			}
		} else {
			if (cPitch.s_iRefereeStateCurrent == 6) {
				mStateMachineStateChange(30, true);
				return;
			}
			mSteeringSeekSet(m_fFormationScaledX, m_fFormationScaledY, true, true);
			if (cPitch.s_a_oCoachCenterPartner[1 - m_iTeamNumber] == null && cMath.sNormFast(m_fFormationScaledX - m_fX, m_fFormationScaledY - m_fY) <= 2560 && cBall.s_fBallX != cPitch.sf_a_fRefereeTeamOffsideX[1 - m_iTeamNumber]) {
				m_fSteeringSpeed = 46;
				m_iSteeringBehaviorPlayerRespect = 9;
			} else {
				m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][4];
				m_iSteeringBehaviorPlayerRespect = 1;
			}
		}
		// Keep the seek target out of the area in front of the goal
		int l_fXTmp = m_fSteeringSeekX;
		if (m_iTeamNumber == 0 && l_fXTmp < -12032) {
			l_fXTmp = -12032;
			m_iSteeringBehaviorPlayerRespect = 1;
		} else {
			if (m_iTeamNumber == 1 && l_fXTmp > 12032) {
				l_fXTmp = 12032;
				m_iSteeringBehaviorPlayerRespect = 1;
			}
		}
		mSteeringSeekSet(l_fXTmp, m_fSteeringSeekY, true, true);
	}

	private final void mStateAIThrowInThrowExecute() {
		if (m_iStateAllPurposeTimer != 0) {
			m_iStateAllPurposeTimer--;
			if (m_iStateAllPurposeTimer >= 13 || s_iSteeringErrorStayAwayFromBall != 0 || !mCapabilitiesRequestThrow(null, true, 29)) {
				mSteeringLookAtPlayer(mCapabilitiesKickFindPartner(528, 275, false, false));
			}
		} else {
			if (s_iSteeringErrorStayAwayFromBall == 0) {
				mCapabilitiesRequestThrow(null, false, 29);
			}
		}
	}

	private final void mStateAIThrowInSupportReceiverExecute() {
		if (cPitch.s_iRefereeStateCurrent == 2) {
			mStateMachineStateChange(16, true);
		} else {
			if (cPitch.s_oThrowInReceiver == null) {
				mSteeringSeekSet(0, 0, false, false);
			} else {
				int l_fSeekX = m_fX;
				int l_fSeekY = m_fY;
				boolean l_bSeek = false;
				// Keep clear of the line between the ball and the receiver
				if ((cPitch.s_oThrowInReceiver.m_fX > cBall.s_fBallX) ^ (m_fX < cBall.s_fBallX)) {
					if (m_fX < cBall.s_fBallX) {
						l_fSeekX = cBall.s_fBallX + 768;
						l_bSeek = true;
					} else {
						if (m_fX > cBall.s_fBallX) {
							l_fSeekX = cBall.s_fBallX - 768;
							l_bSeek = true;
						}
					}
				}
				int l_fYOffset = 2560;
				if (cBall.s_fBallY > 0) {
					if ((cPitch.s_oThrowInReceiver.m_fY > cBall.s_fBallY - l_fYOffset) ^ (m_fY < cBall.s_fBallY - l_fYOffset)) {
						if (m_fY > cBall.s_fBallY - l_fYOffset) {
							l_fSeekY = cBall.s_fBallY - l_fYOffset * 3 / 2;
							l_bSeek = true;
						} else {
							if (m_fY < cBall.s_fBallY - l_fYOffset) {
								l_fSeekY = cBall.s_fBallY - l_fYOffset / 2;
								l_bSeek = true;
							}
						}
					}
				} else {
					if ((cPitch.s_oThrowInReceiver.m_fY > cBall.s_fBallY + l_fYOffset) ^ (m_fY < cBall.s_fBallY + l_fYOffset)) {
						if (m_fY < cBall.s_fBallY + l_fYOffset) {
							l_fSeekY = cBall.s_fBallY + l_fYOffset * 3 / 2;
							l_bSeek = true;
						} else {
							if (m_fY > cBall.s_fBallY + l_fYOffset) {
								l_fSeekY = cBall.s_fBallY + l_fYOffset / 2;
								l_bSeek = true;
							}
						}
					}
				}
				if (l_bSeek) {
					mSteeringSeekSet(l_fSeekX, l_fSeekY, true, true);
				}
				if (m_iTeamNumber == cGame.s_iGameTeamControlledNumber) {
					if (m_iStateAllPurposeTimer != 0) {
						m_iStateAllPurposeTimer--;
					} else {
						// The user may take over this player as the thrower
						if ((cGame.sf_a_iKey[4] & 0x60000) != 0) {
							cPitch.s_oPlayerControlledCurrent.mStateMachineStateChange(26, false);
							cPitch.s_oPlayerControlledCurrent = this;
							mStateMachineStateChange(6, true);
						}
					}
				}
			}
		}
	}

	private final void mStateAIThrowInReceiveExecute() {
		if (cBall.s_fBallVy != 0) {
			mStateMachineStateChange(16, true);
		} else {
			if (cPitch.s_oPlayerLastTouchedBall != null) {
				cPitch.s_oPlayerLastTouchedBall.mCapabilitiesKickForceCompute(m_fX, m_fY, 0, 528, 275, false);
				if (cPitch.s_oPlayerLastTouchedBall.mCapabilitiesKickCheckSafe(0)) {
					m_fSteeringSpeed = 0;
					mSteeringSeekSet(0, 0, false, false);
				} else {
					// Look for an adjacent cell the thrower can safely reach
					int l_iCellLocationStart = cPitch.sCoachConvertPitchToGrid(cPitch.s_oPlayerLastTouchedBall.m_fX, cPitch.s_oPlayerLastTouchedBall.m_fY);
					int l_iDirectionY = (cBall.s_fBallY > 0) ? (1) : (-1);
					int l_iDirectionX = (m_iTeamNumber == 0) ? (1) : (-1);
					for (int l_iIndex = 0; l_iIndex < cPitch.sf_a_iCoachGridAdjacentCellThrowInReceive.length; l_iIndex += 2) {
						cPitch.sCoachConvertGridToPitch(l_iCellLocationStart + l_iDirectionX * cPitch.sf_a_iCoachGridAdjacentCellThrowInReceive[l_iIndex] + (l_iDirectionY * cPitch.sf_a_iCoachGridAdjacentCellThrowInReceive[l_iIndex + 1] << 5));
						if (cMath.sAbs(cPitch.s_fCoachCellConvertedX) < 13440) {
							cPitch.s_oPlayerLastTouchedBall.mCapabilitiesKickForceCompute(cPitch.s_fCoachCellConvertedX, cPitch.s_fCoachCellConvertedY, 0, 528, 275, false);
							if (cPitch.s_oPlayerLastTouchedBall.mCapabilitiesKickCheckSafe(0)) {
								m_fSteeringSpeed = 115;
								mSteeringSeekSet(cPitch.s_fCoachCellConvertedX, cPitch.s_fCoachCellConvertedY, true, true);
								break;
							}
						}
					}
				}
			}
		}
	}

	private final void mStateAIWaitPassiveExecute() {
		if (cPitch.s_oPlayerLastTouchedBall == null) {
			return;
		}
		if ((m_iType & 1) == 0 && (cPitch.s_iGamePeriod == 4 || cPitch.s_iGamePeriod == 5)) {
			return;
		}
		if (cPitch.s_iRefereeStateCurrent == 6 && (m_iType & 1) == 0 && cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] != this) {
			return;
		}
		if (cGame.s_i16GameModeCurrent == 32) {
			return;
		}
		if (m_iStateAllPurposeTimer != 0 && (cPitch.s_iRefereeStatePrevious == 9 || cPitch.s_iRefereeStateCurrent == 9 || cPitch.s_iRefereeStatePrevious == 10 || cPitch.s_iRefereeStateCurrent == 10)) {
			m_iStateAllPurposeTimer--;
		} else {
			if ((m_iType & 1) != 0) {
				mStateMachineStateChange(32, true);
			} else if (cPitch.s_iTeamAdvantageNumber == m_iTeamNumber) {
				mStateMachineStateChange(16, true);
			} else {
				mStateMachineStateChange(17, true);
			}
		}
	}

	private final void mStateAIWaitActiveExecute() {
		boolean l_bActive;
		switch (cPitch.s_iRefereeStateCurrent) {
			case 6:
				l_bActive = cBall.s_fBallX > -10624 && cBall.s_fBallX < 10624 || cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] == this;
				break;
			case 10:
				l_bActive = cPitch.s_oPlayerLastKickedBall != null;
				break;
			default:
				l_bActive = true;
				break;
		}
		if (l_bActive) {
			mStateMachineStateChange(16, false);
		} else {
			// Even step: head for the next waypoint; odd step: wait there
			if ((m_iStateAllPurposeStep & 1) == 0) {
				mSteeringSeekSet(m_fX + sf_a_fPlayerAIWaitActivePositions[m_iStateAllPurposeStep], m_fY + sf_a_fPlayerAIWaitActivePositions[m_iStateAllPurposeStep + 1], true, true);
				m_iStateAllPurposeStep++;
			} else {
				if (m_fSteeringSeekDist < 256) {
					if (m_iStateAllPurposeTimer != 0) {
						m_iStateAllPurposeTimer--;
						return;
					}
					m_iStateAllPurposeTimer = cMath.sRand(0, 13);
					m_iStateAllPurposeStep = (m_iStateAllPurposeStep + 1) % sf_a_fPlayerAIWaitActivePositions.length;
				}
			}
		}
	}

	private final void mStateAIFreeKickKickExecute() {
		if (m_iStateAllPurposeTimer != 0) {
			m_iStateAllPurposeTimer--;
		} else {
			if (cPitch.s_iRefereeStateAllPurposeStep >= 3) {
				mStateMachineStateChange$255f295(10);
			}
		}
	}

}
