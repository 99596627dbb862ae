public final class cPlayer {

	private final boolean mCapabilitiesRequestGoalKeeperAction() {

		if ((cBall.s_fBallX < 0) ^ (m_iTeamNumber == 0))
		{
			return false;
		} 
		
		if 	(	(m_fY < 3753 && m_fY > -3753)
			&& 	(m_fX > 10624 || m_fX < -10624)
 			&&	(	cPitch.s_oPlayerLastKickedBall == null 
				|| 	cPitch.s_oPlayerLastKickedBall.m_iTeamNumber != m_iTeamNumber
				)
			) 
		{
			
			if (mCapabilitiesRequestCatchNormal() == true) {
				
			    return true;
			}
			
			if (m_bGoalKeeperDive == false)
			{
				if ((cBall.sBallPredictGoal(26) & 0xc) != 0)
				{
					// Are we facing the ball ? 
					if	(	(m_iTeamNumber != 0 || cMath.sCos(m_iBodyAngle) > 0) 
						&&	(m_iTeamNumber != 1 || cMath.sCos(m_iBodyAngle) < 0) 
						)
					{
						// Yes => Evaluate whether there is a need to take appropriate action
						int iLineCos;
						int iLineSin;
						int iPlayerXToBallPrediction;
						int iPlayerYToBallPrediction;
						int[] a_iBallPrediction = new int[3];
						int iBallPredictionCheckPoint;
						int iBallPredictionTime = -1;
						int iBallPredictionX;
						int iBallPredictionY;
						int iBallPredictionZ;

						if 	(	(
								(m_iTeamNumber == 0 && m_fX < -12032) && (m_fX > -13440)
							||	(m_iTeamNumber == 1 && m_fX > 12032) && (m_fX < 13440)
							)
						&&
							(m_fY < 2345 && m_fY > -2345)
						) {
							iLineCos = cMath.sCos(64);
							iLineSin = cMath.sSin(64);

						} else {
							iLineCos = cMath.sCos(m_iBodyAngle + 64);
							iLineSin = cMath.sSin(m_iBodyAngle + 64);
						}
	
						// Walk the predicted ball path and find where it crosses the goal keeper's line
						cBall.sBallPredictPosition(0);
						iBallPredictionX = cBall.s_fBallPredictedX;
						iBallPredictionY = cBall.s_fBallPredictedY;
						iBallPredictionZ = cBall.s_fBallPredictedZ;

						for (iBallPredictionCheckPoint = 0; iBallPredictionCheckPoint < 15; iBallPredictionCheckPoint++) {
	
							int iBallPredictionNextX;
							int iBallPredictionNextY;
							int iBallPredictionNextZ;
	
							cBall.sBallPredictPosition(iBallPredictionCheckPoint+1);
							iBallPredictionNextX = cBall.s_fBallPredictedX;
							iBallPredictionNextY = cBall.s_fBallPredictedY;
							iBallPredictionNextZ = cBall.s_fBallPredictedZ;

							// Does the movement intersect with the line
							if (cMath.sSegmentLineIntersectionCheck (	iBallPredictionX, iBallPredictionY,
																iBallPredictionNextX, iBallPredictionNextY,
																m_fX, m_fY,
																iLineCos, iLineSin			) 
								== true
							){

								// Yes => Get middle point
								a_iBallPrediction[0] = (iBallPredictionX + iBallPredictionNextX) >> 1;
								a_iBallPrediction[1] = (iBallPredictionY + iBallPredictionNextY) >> 1;
								a_iBallPrediction[2] = (iBallPredictionZ + iBallPredictionNextZ) >> 1;

								
								// Get ready to break the loop
								iBallPredictionTime = iBallPredictionCheckPoint;
								break;
							} else {
	
								// No => Go ahead with the loop
								iBallPredictionX = iBallPredictionNextX;
								iBallPredictionY = iBallPredictionNextY;
								iBallPredictionZ = iBallPredictionNextZ;
							}
						}
	
						// Did the ball intersect the goal keeper location ?
						if (iBallPredictionTime != -1) {
							
							int iBallTrajectoryLength ;

							// Yes => Distance from the goal keeper to the crossing point
							iPlayerXToBallPrediction = a_iBallPrediction[0] - m_fX;
							iPlayerYToBallPrediction = a_iBallPrediction[1] - m_fY;
							iBallTrajectoryLength = cMath.sNormFast (iPlayerXToBallPrediction, iPlayerYToBallPrediction);
							
							// Where the goal keeper could be when the ball arrives
							int iPlayerLocationAtHit_X = m_fX;
							int iPlayerLocationAtHit_Y = m_fY;
							if (iBallTrajectoryLength != 0)
							{
								int iPlayerLocationAtBallHitTime = (cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][13] << 8) * iBallPredictionTime / iBallTrajectoryLength;
								iPlayerLocationAtHit_X += ((iPlayerXToBallPrediction * iPlayerLocationAtBallHitTime) >> 8);
								iPlayerLocationAtHit_Y += ((iPlayerYToBallPrediction * iPlayerLocationAtBallHitTime) >> 8);
							}

							if	(a_iBallPrediction[0] <= 13440 && a_iBallPrediction[0] >= -13440) {
								
								if	(iBallTrajectoryLength >= 240) {
									
									int iPlayerLocationSquare = cMath.sNormFast(	m_fX - iPlayerLocationAtHit_X, 
										 					 				m_fY - iPlayerLocationAtHit_Y);

									if	(iBallTrajectoryLength >= iPlayerLocationSquare) {
										
										int iAngle = cMath.sAngleFast (iPlayerXToBallPrediction, iPlayerYToBallPrediction);
										boolean bDiveTop = m_iTeamNumber == 0 ^ cMath.sSin (iAngle - m_iBodyAngle) < 0;
										int iAngleCos = cMath.sCos (iAngle);
										int iAngleSin = cMath.sSin (iAngle);
										int iAngleCosAbs;
										int iBallDirectionFactor;

										if (iAngleCos >= 0)
										{
											iAngleCosAbs = iAngleCos;
										} else {
											iAngleCosAbs = -iAngleCos;
										}
											
										if (iAngleSin >= 0)
										{
											if (iAngleSin < (iAngleCosAbs >> 1))
											{
												iBallDirectionFactor = 2;
											} else {
												iBallDirectionFactor = 3;
											}
										} else {
											if (iAngleSin > -(iAngleCosAbs >> 1))
											{
												iBallDirectionFactor = 2;
											} else {
												iBallDirectionFactor = 1;
											}
										}

										if (iBallDirectionFactor != 0)
										{
											if (iBallDirectionFactor < 4)
											{
												iBallDirectionFactor -= 1;
											} else {
												iBallDirectionFactor -= 2;
											}
										}
										int iBallPredictionDifferenceMinimum;
										int iBallPredictionDifferenceMinimumIndex;
										int iHandDistance;
										int iBallDistance;
										boolean bBallPredictionTypeNormalOrUp;
										
										// Normal dive
										iPlayerLocationAtHit_X = m_fX;
										iPlayerLocationAtHit_Y = m_fY;
										iBallPredictionDifferenceMinimum = 8388607;
										iBallPredictionDifferenceMinimumIndex = -1;
										iHandDistance = -1;
										iBallDistance = -1;
										bBallPredictionTypeNormalOrUp = false;
										
										for (iBallPredictionCheckPoint = 0; iBallPredictionCheckPoint < 10; iBallPredictionCheckPoint++) {

											int iGoalKeeperDiveData = 60 + (iBallDirectionFactor << 4) + iBallPredictionCheckPoint;

											iPlayerLocationAtHit_X += cPitch.s_a_i8GoalKeeperDataDive[iGoalKeeperDiveData] * iAngleCos >> 8;
											iPlayerLocationAtHit_Y += cPitch.s_a_i8GoalKeeperDataDive[iGoalKeeperDiveData] * iAngleSin >> 8;

											int[] a_iHandPosition = mCapabilitiesCheckHandPosition(iBallPredictionCheckPoint >> 1, iPlayerLocationAtHit_X, iPlayerLocationAtHit_Y, bDiveTop, false);

											if 	(	(	cMath.sNormFast (m_fX - a_iHandPosition[0], m_fY - a_iHandPosition[1])
													> cMath.sNormFast (m_fX - a_iBallPrediction[0], m_fY - a_iBallPrediction[1])
													)
												&&
													(cMath.sAbs(a_iHandPosition[2] - a_iBallPrediction[2]) < iBallPredictionDifferenceMinimum)
											)
											{
										
												iHandDistance = cMath.sNormFast (a_iHandPosition[0] - m_fX, a_iHandPosition[1] - m_fY);
												iBallDistance = cMath.sNormFast (a_iBallPrediction[0] - m_fX, a_iBallPrediction[1] - m_fY);

												bBallPredictionTypeNormalOrUp = false;
												iBallPredictionDifferenceMinimumIndex = iBallPredictionCheckPoint;
												iBallPredictionDifferenceMinimum = cMath.sAbs(a_iHandPosition[2] - a_iBallPrediction[2]); 
												
											}
										}
											
										// Upward dive
										iPlayerLocationAtHit_X = m_fX;
										iPlayerLocationAtHit_Y = m_fY;
									
										for (iBallPredictionCheckPoint = 4; iBallPredictionCheckPoint < 10; iBallPredictionCheckPoint++) {

											int iGoalKeeperDiveData = 0 + iBallDirectionFactor * 20 + iBallPredictionCheckPoint;
											
											iPlayerLocationAtHit_X += cPitch.s_a_i8GoalKeeperDataDive[iGoalKeeperDiveData] * iAngleCos >> 8;
											iPlayerLocationAtHit_Y += cPitch.s_a_i8GoalKeeperDataDive[iGoalKeeperDiveData] * iAngleSin >> 8;

											int[] a_iHandPosition = mCapabilitiesCheckHandPosition (iBallPredictionCheckPoint >> 1, iPlayerLocationAtHit_X, iPlayerLocationAtHit_Y, bDiveTop, true);

											// The ball has to be higher than the hand
											if 	(	(	cMath.sNormFast (m_fX - a_iHandPosition[0], m_fY - a_iHandPosition[1])
													> cMath.sNormFast (m_fX - a_iBallPrediction[0], m_fY - a_iBallPrediction[1])
													)
												&&
													(a_iBallPrediction[2] > a_iHandPosition[2])  
												&&
													(cMath.sAbs (a_iHandPosition[2] - a_iBallPrediction[2]) < iBallPredictionDifferenceMinimum)
											)
											{
										
												iHandDistance = cMath.sNormFast (a_iHandPosition[0] - m_fX, a_iHandPosition[1] - m_fY);
												iBallDistance = cMath.sNormFast (a_iBallPrediction[0] - m_fX, a_iBallPrediction[1] - m_fY);

												iBallPredictionDifferenceMinimumIndex = iBallPredictionCheckPoint;
												bBallPredictionTypeNormalOrUp = true;
												iBallPredictionDifferenceMinimum = cMath.sAbs(a_iHandPosition[2] - a_iBallPrediction[2]); 
											}
										}											
										
										if	(	(iBallPredictionTime < iBallPredictionDifferenceMinimumIndex)
											) {
											
											m_iGoalKeeperDiveAngle = iAngle;
											
											if (iHandDistance != -1)
											{
												m_iGoalKeeperDiveScale = (iBallDistance << 8) / iHandDistance;
											}
											m_bGoalKeeperDiveTypeNormalOrUp = bBallPredictionTypeNormalOrUp;
											m_bGoalKeeperDiveTypeTop = bDiveTop;
											
											m_bGoalKeeperDive = true;
										}
									}
								}
							}
						}
					}
				}
			}

			if (m_bGoalKeeperDive == true && cGame.s_iFrameCount >= s_iPlayerLastActionTime + ((15 - m_a_i8PlayerChara[5]) >> 2))
			{
				if (m_bGoalKeeperDiveTypeNormalOrUp == false)
				{					
					if (m_bGoalKeeperDiveTypeTop == false) mStateMachineStateChange(38, 36, 38);
					else {
						mStateMachineStateChange(38, 35, 38);
					}

				} else {
					
					if (m_bGoalKeeperDiveTypeTop == false)
					{						
						mStateMachineStateChange(38, 33, 38);

					} else {
						
						mStateMachineStateChange(38, 34, 38);
					}
				}
				
				m_bGoalKeeperDive = false;
				
				return true;
			}

			// Block a close shot of the opponent
			cPlayer oOpponent;
			int iRelativeX, iRelativeY;
			int iDistance;
			boolean bActedSuccessfully = false;

			if	(	(oOpponent = cPitch.s_oPlayerLastKickedBall) != null					
				&& 	oOpponent.m_iTeamNumber != this.m_iTeamNumber 
				&& 	(oOpponent.m_iCapabilityFlags & 2) != 0
				&& 	cBall.s_fBallZ <= 140
				&&	cBall.s_fBallY <= 5161 
				&&	cBall.s_fBallY >= -5161
				&&	(
					cBall.s_fBallX <= -9216
				||	cBall.s_fBallX >= 9216
					)
			) {
				
				if	(	this.m_fY <= 3753 && this.m_fY >= -3753
					&&	(this.m_iTeamNumber != 0 || this.m_fX <= -10624)
					&&	(this.m_iTeamNumber != 1 || this.m_fX >= 10624)
					) {

					iRelativeX = cBall.s_fBallX + 6 * oOpponent.m_fVx - this.m_fX;
					iRelativeY = cBall.s_fBallY + 6 * oOpponent.m_fVy - this.m_fY;
	
					if ((iRelativeX * cMath.sCos (this.m_iBodyAngle))
						+ (iRelativeY * cMath.sSin (this.m_iBodyAngle)) < 0) {
	
						// Ball is behind
						bActedSuccessfully = false;

					} else {
	
						iDistance = 8388607;
						
						// Get minimum distance to the ball over the coming frames
						for (int i = 0; i <= 6; i++) {
							
							int iRelativeDistance;
							
							if (i == 6) {
								
								iRelativeDistance = cMath.sNormFast(iRelativeX, iRelativeY);
							} else {
								
								iRelativeDistance = cMath.sNormFast(cBall.s_fBallX + i * oOpponent.m_fVx - this.m_fX,
																	cBall.s_fBallY + i * oOpponent.m_fVy - this.m_fY	);
							}
	
							if (iRelativeDistance < iDistance)
							{
								iDistance = iRelativeDistance;
							} 
						}
						if (iDistance > 690) {
							
							// Ball passes far enough
							bActedSuccessfully = false;

						} else {

							// Ball passes close
							mStateMachineStateChange(38, 13, 38);
							bActedSuccessfully = true;
						}
					}
				}				
			}
			
			if (bActedSuccessfully)
			{
				return true;
			}
		}

		if (cPitch.s_iRefereeStatusFlag != 0) {
		
			return false;
		}
		
		// Pass ball to a partner
		if (mCapabilitiesRequestPassToAnyPartner (1100, 492, 2, 32) == true) {
			
			return true;
		}

		if 	(	cPitch.s_a_oCoachTeamBrainBestPlayer[(1 - m_iTeamNumber)] != null
			&&	cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] != null
		    && 	(cPitch.s_oPlayerLastTouchedBall != null && cPitch.s_oPlayerLastTouchedBall.m_iTeamNumber == m_iTeamNumber)
			&&	(cPitch.s_a2_iCoachTeamBrain[(1 - m_iTeamNumber)][3] - cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][3]) < 15
			&& 	(mCapabilitiesRequestKickPanic (32, true) == true)
			) {

			return true;
		}

		if	(	(	m_iTeamNumber == 0 && this.m_fX > -10624
				||	m_iTeamNumber == 1 && this.m_fX < 10624
				||	(this.m_fY > 4649)
				||	(this.m_fY < -4649)
				) 
			&&	mCapabilitiesRequestKickPanic (32, false) == true
			) 
		{
			return true;
		}
		
		return mCapabilitiesRequestDribbleAI();
	}

	public int			m_iTeamNumber;
	public byte[] 		m_a_i8PlayerChara = new byte[6];
	public int			m_iType;
	public int			m_fX, m_fY;
	public int 			m_fVx, m_fVy;
	public int			m_iBodyAngle;
	
	private static int  s_iPlayerLastActionTime;
	
	public int			m_iOffsideFlag;

	private int 		m_iGoalKeeperDiveAngle;
	private int 		m_iGoalKeeperDiveScale;
	private boolean 	m_bGoalKeeperDiveTypeNormalOrUp;
	private boolean 	m_bGoalKeeperDiveTypeTop;
	private boolean 	m_bGoalKeeperDive;
	
	public int			m_iCapabilityFlags;
	
	/**
	 * Returns whether the player is authorized to do an action, at random,
	 * the better the given characteristic the more often
	 * 
	 * @param iAuthorizationIndex
	 * 
	 * @return
	 */
	private final boolean mCapabilitiesRequestAuthorization(int iAuthorizationIndex) {

		int iControlledPlayerAuthorization = 4 - (m_a_i8PlayerChara[iAuthorizationIndex] >> 2);

		if (cMath.sRand(0, iControlledPlayerAuthorization) == 0) {
			
			return true;
		}
		
		return false;
	}
	
	private final void mCapabilitiesStaminaModify(int iStaminaChange) {
		
		int iStaminaDelta = iStaminaChange * cPitch.s_fGameStaminaFactor;
		
		m_fPlayerCharaStamina += iStaminaDelta;
		m_fPlayerCharaStamina += cMath.sAbs(iStaminaDelta) * cPitch.s_a2_fPhysicalConditionImpact[m_iTeamNumber][m_i8PlayerCharaPhysicalCondition] >> 8;
		
		if (m_fPlayerCharaStamina < 0)
		{
			m_fPlayerCharaStamina = 0;
			
		} else if (m_fPlayerCharaStamina > 65536)
		{
			m_fPlayerCharaStamina = 65536;
		}
	}
	
	public byte			m_i8PlayerCharaPhysicalCondition;
	public int			m_fPlayerCharaStamina;	

	public static final void sCapabililitesStaminaHalfTimeUpdate(int iStaminaRestore)  {
		
		int iNumberOfPlayers = cPitch.s_a_oPlayer.length;
		cPlayer oCurrentPlayer;
		int iStaminaDelta;
		
		while (iNumberOfPlayers-- > 0) {

			oCurrentPlayer = cPitch.s_a_oPlayer[iNumberOfPlayers];
			
			iStaminaDelta = (iStaminaRestore << 2) * (256 + cPitch.s_a2_fPhysicalConditionImpact[oCurrentPlayer.m_iTeamNumber][oCurrentPlayer.m_i8PlayerCharaPhysicalCondition]);
			oCurrentPlayer.m_fPlayerCharaStamina = cMath.sMin(65536, oCurrentPlayer.m_fPlayerCharaStamina + iStaminaDelta);
		}
	}

	public cSprite 		m_oSprite;
	private int 		m_iDirection = 2;

	public final void mDisplay(int iScreenX, int iScreenY) {
		
		int i;
		
		for (i = 1; i < 6; i++) {
			
			m_oSprite.mDrawLayer(iScreenX, iScreenY, i, true);
		}

		if (mDisplayMoveBall(true) == true) {

			m_oSprite.mDrawLayer(iScreenX, iScreenY, 6, true);
		}

		m_oSprite.mDrawLayer(iScreenX, iScreenY, 7, true);

		if ((m_iType & 1) != 0) {
			
			m_oSprite.mDrawLayer(iScreenX, iScreenY, m_oSprite.m_iTotalLayer-1, true);
		}

		if (cPitch.s_bGamePause != true) {
			m_oSprite.mModuleNextStep();
		}

		// Arrow above the controlled player or the best partner
		if (cPitch.s_bDisplayControlledCurrent == true && this == cPitch.s_oPlayerControlledCurrent) {

			i = 0;

		} else {

			if (	cPitch.s_bDisplayBestPartnerHuman == false
				||	this != cPitch.s_a_oCoachBestPartner[cGame.s_iGameTeamControlledNumber] 
			) {
				return;
			}

			if ((m_iOffsideFlag & 1) == 0) {

				i = 6;
				
			} else {
				i = 12;
			}
		}
		
		cGame.s_oGraphics.drawRegion(cPitch.s_oImagePlayerArrow, 0, i, 10, 6, 0, iScreenX, iScreenY - 36, 17);
	}

	public final void mDisplayAnimate() {
			
		mDisplayMoveBall(false);
		if (cPitch.s_bGamePause != true) {
			m_oSprite.mModuleNextStep();
		}
	}
		
	private final boolean mDisplayMoveBall(boolean bDisplayBall) {

		int iBallOffsetX;
		int iBallOffsetY;
		int iBallHeight;
		
		if (cBall.s_oBallDisablePhysics != this) {
			return false;
		}

		if (m_oSprite.mLayerGetWidth(6) == 0) {
			
			cBall.s_oBallDisablePhysics = null;
			if (bDisplayBall) {
				
				cPitch.sDisplayConvertPitchToScreen(cBall.s_fBallX, cBall.s_fBallY, cBall.s_fBallZ, cPitch.s_bGameTeamSwapped);
				cBall.sBallDisplay(cPitch.s_iScreenConvertedX, cPitch.s_iScreenConvertedY);
			}
			return false;
		}
		
		// Convert the ball layer position on screen back to pitch coordinates
		iBallOffsetX = (m_oSprite.mLayerGetAnchorX(6) << 1) + m_oSprite.mLayerGetWidth(6);
		iBallOffsetY = (m_oSprite.mLayerGetAnchorY(6) << 1) + m_oSprite.mLayerGetHeight(6);
		iBallHeight = (cBall.s_fBallZ * 4197 >> 8) + (iBallOffsetY << 7);
		iBallOffsetY = iBallHeight * -37744 / (iBallHeight * 208 + 77482682 >> 8);
		iBallOffsetX = iBallOffsetX * (iBallOffsetY * 208 + 9662464) / 1040036;

		if (cPitch.s_bGameTeamSwapped)
		{
			cBall.s_fBallX = m_fX - iBallOffsetX;
		} else {
			cBall.s_fBallX = m_fX + iBallOffsetX;
		}
		
		cBall.s_fBallY = m_fY + iBallOffsetY;

		return true;
	}	
	
	public final void mDisplayShadow(int iScreenX, int iScreenY) {

		// The shadow follows the current direction sequence
		m_oSprite.mModuleSetSequence(m_iDirection);
		m_oSprite.mDrawLayer(iScreenX, iScreenY, 0, true);
	}
	
	// Makes sure the player faces the correct way on screen
	public final void mDisplayDirectionCheck() {
		
		int iCos;
		int iSin;
		int iCosAbs;

		iCos = cMath.sCos(m_iBodyAngle);
		iSin = cMath.sSin(m_iBodyAngle);

		// One bit per animation, animations come in pairs
		long lAnimBit = 1L << (m_oSprite.m_iAnim >> 1);
		boolean bVerticalOnly = (0x3fd3017010000000L & lAnimBit) != 0L;
		boolean bForceVertical = (0x11c181800000000L & lAnimBit) != 0L;
		boolean bForceDiagonal = (0x180800c00000L & lAnimBit) != 0L;

		iCosAbs = cMath.sAbs(iCos);
		
		if (iSin >= 0)
		{
			if (iSin >= (iCosAbs >> 1) && bForceVertical == false || bForceDiagonal == true) {

				if (iSin >= (iCosAbs << 1) && bVerticalOnly == false || bForceVertical == true) {

					m_iDirection = 4;

					if ((0x787f378000L & lAnimBit) == 0L) 
					{
						m_oSprite.m_iTransform = 0;
						return;
					}

				} else {
					
					m_iDirection = 3;
				}
			} else {
					
				m_iDirection = 2;
			}
		} else {
			if (iSin <= -(iCosAbs >> 1) && bForceVertical == false || bForceDiagonal == true)
			{ 
				if (iSin <= -(iCosAbs << 1) && bVerticalOnly == false || bForceVertical == true)
				{
					m_iDirection = 0;
					
					if ((0x787f378000L & lAnimBit) == 0L)
					{
						m_oSprite.m_iTransform = 0;
						return;
					}
					
				} else {
					
					m_iDirection = 1;
				}
			} else {
				m_iDirection = 2;
			}
		}
			
		if ((iCos >= 0 ^ cPitch.s_bGameTeamSwapped) == false) {
			
			m_oSprite.m_iTransform = 2;
			
		} else {

			m_oSprite.m_iTransform = 0;
		}
	}
}
