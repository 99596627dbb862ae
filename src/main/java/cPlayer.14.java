public final class cPlayer
// -------------------------------------------------------------------------
{
	// the current state of this player (final instance)...
	public int m_iTeamNumber,									// team 0 or 1
			   m_iIndex, 										// 0-10
			   m_iType, 										// type bit flags (1 = keeper)
			   m_iStateCurrent = -1,							// any of the states
			   m_fX,											// x position on pitch (2^8)
			   m_fY,											// y position on pitch (2^8)
			   m_fVx, 											// x velocity on pitch (2^8)
			   m_fVy,  											// y velocity on pitch (2^8)
			   m_iBodyAngle; 									// angle the player faces/attempts to run (2^8)
	private int m_iSteeringBehaviorPlayerRespect;				// bit 4: evade players of the other team

	// set when this player takes no part in play
	public boolean m_bCannotPlay;

	// formation cache data...
	public static final int[] sf_a_iFormationType = new int[2]; // '0' is team '0', '1' is team '1' etc...
	public static byte[] s_a_i8FormationPosition; // x,y formation position of each player, two bytes per player
	private static final byte[][] sf_a_i8FormationLink = new byte[2][];
	private static final int[][] sf_a_iFormationSpring = new int[2][];
	public static final int[][] sf_a_iFormationScaleInfo = new int[2][4]; // x width (2^0), x base (2^0), y height (2^0), y base (2^0) respectively...

	public int m_fFormationScaledX, m_fFormationScaledY;

	// behaviors / steering...
	private static int[] sf_a_iSteeringBehaviorTeamRespect = new int[2]; // bit 4: the team's players evade players of the other team
	private int m_iSteeringAvoidSkipTimer;
	private int m_fSteeringAvoidVx, m_fSteeringAvoidVy;
	private int m_fSteeringEvadeVx, m_fSteeringEvadeVy;
	private int m_fSteeringFormationVx, m_fSteeringFormationVy;

	private static final int[][] sf_a_fSteeringStayBehindLineParameter = new int[2][4]; // line point x (2^0), line point y (2^0), line unit direction x (2^8), line unit direction y (2^8)
	private static int s_iSteeringErrorStayBehindLine;
	private static final int[] sf_a_fSteeringStayAwayFromBallDist = new int[2];
	private static int s_iSteeringErrorStayAwayFromBall;


	public static final void sSteeringAvoidPlayers()
	// -------------------------------------------------------------------------
	// BEHAVIOR: push players apart that come too close, let opponents evade each other and keep team mates apart...
	//
	// NOTE: runs every 4th frame; pairs far apart are only re-checked when the skip timers run out
	// -------------------------------------------------------------------------
	{
		if ((cGame.s_iFrameCount & 3) != 0) return;

		int iPlayer0, iPlayer1, iPlayerXToPlayer, iPlayerYToPlayer, iPlayerDist, iPower, iPowerApplyX, iPowerApplyY;
		cPlayer oPlayer0, oPlayer1;
		boolean bKeeper0, bKeeper1, bRepelPlayer, bRespectOtherTeam;
		//


		// reset the normals...
		iPlayer0 = 22;
		while (iPlayer0-- > 0)
		{
			oPlayer0 = cPitch.s_a_oPlayer[iPlayer0];
			//
			oPlayer0.m_fSteeringAvoidVx = 0;
			oPlayer0.m_fSteeringAvoidVy = 0;
			oPlayer0.m_fSteeringEvadeVx = 0;
			oPlayer0.m_fSteeringEvadeVy = 0;

			// update the skip timer...
			if (oPlayer0.m_iSteeringAvoidSkipTimer < -3) // was near another player last time: check again this time
			{
				oPlayer0.m_iSteeringAvoidSkipTimer = 0;
			}
			else
			{
				if (oPlayer0.m_iSteeringAvoidSkipTimer > 0) oPlayer0.m_iSteeringAvoidSkipTimer -= 4;
				else oPlayer0.m_iSteeringAvoidSkipTimer = 4; // reset the timer
			}
		}

		//
		bRespectOtherTeam = ((sf_a_iSteeringBehaviorTeamRespect[0] | sf_a_iSteeringBehaviorTeamRespect[1]) & 4) != 0;

		// each player needs to repel all other players (each pair once)...
		iPlayer0 = 22;
		while (iPlayer0-- > 1)
		{
			oPlayer0 = cPitch.s_a_oPlayer[iPlayer0];
			if (oPlayer0.m_bCannotPlay)  continue;

			//
			bKeeper0 = oPlayer0.m_iStateCurrent == 0 || oPlayer0.m_iStateCurrent == 13;

			//
			iPlayer1 = 0;
			while (iPlayer1 < iPlayer0)
			{
				oPlayer1 = cPitch.s_a_oPlayer[iPlayer1];
				if (oPlayer1.m_bCannotPlay)
				{
					++iPlayer1;
					continue;
				}
				// skip the pair while both timers are running...
				if (oPlayer0.m_iSteeringAvoidSkipTimer > 0 && oPlayer1.m_iSteeringAvoidSkipTimer > 0)
				{
					++iPlayer1;
					continue;
				}

				//
				bKeeper1 = oPlayer1.m_iStateCurrent == 0 || oPlayer1.m_iStateCurrent == 13;

				//
				iPlayerXToPlayer = oPlayer1.m_fX - oPlayer0.m_fX;
				iPlayerYToPlayer = oPlayer1.m_fY - oPlayer0.m_fY;
				iPlayerDist = cMath.sNormFast(iPlayerXToPlayer, iPlayerYToPlayer);
				if (iPlayerDist == 0)
				{
					++iPlayer1;
					continue; // if the players are on the same position, we will not process them (prevent division by zero)
				}

				// close to each other?...
				if (iPlayerDist <= 1600)
				{
					oPlayer0.m_iSteeringAvoidSkipTimer = -4; // check this pair again next time
					oPlayer1.m_iSteeringAvoidSkipTimer = -4;

					//
					if (iPlayerDist <= 400)
					{
						iPower = 19584 / iPlayerDist;
						//
						iPowerApplyX = (iPower * iPlayerXToPlayer) >> 8;
						iPowerApplyY = (iPower * iPlayerYToPlayer) >> 8;

						// push both players apart, equal & opposite...
						oPlayer0.m_fSteeringAvoidVx -= iPowerApplyX;
						oPlayer0.m_fSteeringAvoidVy -= iPowerApplyY;
						oPlayer1.m_fSteeringAvoidVx += iPowerApplyX;
						oPlayer1.m_fSteeringAvoidVy += iPowerApplyY;
					}
				}

				//
				bRepelPlayer = false;

				//
				if (oPlayer0.m_iTeamNumber != oPlayer1.m_iTeamNumber)
				{
					// opponents evade each other if either team or either player has the respect bit set...
					if (bRespectOtherTeam || ((oPlayer0.m_iSteeringBehaviorPlayerRespect | oPlayer1.m_iSteeringBehaviorPlayerRespect) & 4) != 0) bRepelPlayer = true;
				}
				else // keeping team mates apart
				{
					// outfield players only, and only when exactly one of the two is in state 0 or 13...
					if (iPlayerDist <= 2048 && ((oPlayer0.m_iType | oPlayer1.m_iType) & 1) == 0 && (bKeeper0 ^ bKeeper1))
					{
						iPower = 39168 / iPlayerDist;
						//
						iPowerApplyX = (iPower * iPlayerXToPlayer) >> 8;
						iPowerApplyY = (iPower * iPlayerYToPlayer) >> 8;

						// only the other player moves away...
						if (bKeeper0)
						{
							oPlayer1.m_fSteeringAvoidVx += iPowerApplyX;
							oPlayer1.m_fSteeringAvoidVy += iPowerApplyY;
						}
						else
						{
							oPlayer0.m_fSteeringAvoidVx -= iPowerApplyX;
							oPlayer0.m_fSteeringAvoidVy -= iPowerApplyY;
						}

						oPlayer0.m_iSteeringAvoidSkipTimer = -4;
						oPlayer1.m_iSteeringAvoidSkipTimer = -4;
					}
				}

				// repel the player (respect them)?...
				if (bRepelPlayer)
				{
					if (iPlayerDist <= 1024) iPower = 29440 / iPlayerDist;
					else									iPower = 117760 / (iPlayerDist * iPlayerDist >> 8);

					//
					if (iPower != 0)
					{
						iPowerApplyX = (iPower * iPlayerXToPlayer) >> 8;
						iPowerApplyY = (iPower * iPlayerYToPlayer) >> 8;

						// both players evade each other, equal & opposite...
						oPlayer0.m_fSteeringEvadeVx -= iPowerApplyX;
						oPlayer0.m_fSteeringEvadeVy -= iPowerApplyY;
						oPlayer1.m_fSteeringEvadeVx += iPowerApplyX;
						oPlayer1.m_fSteeringEvadeVy += iPowerApplyY;

						// check this pair again next time...
						oPlayer0.m_iSteeringAvoidSkipTimer = -4;
						oPlayer1.m_iSteeringAvoidSkipTimer = -4;
					}
				}


				++iPlayer1;
			}
		}
	}


	public static final void sSteeringKeepFormationInit(int iTeam)
	// -------------------------------------------------------------------------
	// inits a team's formation positions, scale info and links from the formation menu data...
	// -------------------------------------------------------------------------
	{
		int iPlayerOffset, iPointer, i, iFormation, iFormationMenuData, iXExtent, iXMin, iXMax, iYMin, iYMax, iX, iY, iOffset, iArraySize;
		//
		byte[] a_i8Link;
		int[] a_iSpring;
		byte i8Link;
		int iFrom, iTo, iSpringXMag, iSpringYMag;


		// the keeper stands on his own goal line...
		if (iTeam == 0)
		{
			iPlayerOffset = 0;
			cPitch.s_a_oPlayer[0].m_fFormationScaledX = -12032;
		}
		else
		{
			iPlayerOffset = 11;
			cPitch.s_a_oPlayer[11].m_fFormationScaledX = 12032;
		}

		cPitch.s_a_oPlayer[iPlayerOffset].m_fFormationScaledY = 0;
		cPitch.s_a_oPlayer[iPlayerOffset].m_iType = 1;

		// add the keeper to the formation positions...
		iPointer = iPlayerOffset << 1;

		s_a_i8FormationPosition[iPointer++] = -47;
		s_a_i8FormationPosition[iPointer++] = 0;

		iFormation = cGame.s_a2_iGameTeamsData[iTeam][2]; // the menu index of the formation

		iFormationMenuData = cGame.sGameMenuFormationGetIndex(iFormation) << 5; // 32 bytes/formation...

		// x extent: last outfield player's x minus the first's...
		iXExtent = cGame.s_a_i8FormationMenuData[iFormationMenuData + 27] - cGame.s_a_i8FormationMenuData[iFormationMenuData];

		iXMin = 8388607;
		iXMax = -8388607;

		iYMin = 8388607;
		iYMax = -8388607;

		for (i = 1; i < 11; ++i) // keeper at offset 0 already done above...
		{
			iX = cGame.s_a_i8FormationMenuData[iFormationMenuData++] * 40 / iXExtent;
			iY = cGame.s_a_i8FormationMenuData[iFormationMenuData++] * 68 / 254;
			cPitch.s_a_oPlayer[i + iPlayerOffset].m_iType = 1 << cGame.s_a_i8FormationMenuData[iFormationMenuData++];

			if (iTeam == 1 ^ cPitch.s_bGameTeamSwapped) iY = -iY; // mirror Y

			//
			if (iXMax < iX) iXMax = iX;
			else if (iXMin > iX) iXMin = iX;
			//
			if (iYMax < iY) iYMax = iY;
			else if (iYMin > iY) iYMin = iY;

			//
			s_a_i8FormationPosition[iPointer++] = (byte)iX; // pixel accuracy, not (2^8)
			s_a_i8FormationPosition[iPointer++] = (byte)iY; // pixel accuracy, not (2^8)
		}

		// the rectangle scale info (without the keeper) for use by sSteeringKeepFormationScale()...
		sf_a_iFormationScaleInfo[iTeam][0] = iXMax - iXMin;
		sf_a_iFormationScaleInfo[iTeam][1] = iXMin;
		sf_a_iFormationScaleInfo[iTeam][2] = iYMax - iYMin;
		sf_a_iFormationScaleInfo[iTeam][3] = iYMin;

		// offset of the link data in the resource buffer (big endian)...
		iOffset = (cGame.s_a_i8FormationMenuData[iFormationMenuData] & 0xff) << 8 | cGame.s_a_i8FormationMenuData[iFormationMenuData + 1] & 0xff;

		//
		a_i8Link = new byte[iArraySize = cGame.s_a_i8ResourceBufferPrimary[iOffset]];
		a_iSpring = new int[iArraySize];

		// each link holds two player indices (low & high nibble), its spring is their rest distance (2^8)...
		for (iPointer = 0; iPointer < iArraySize; ++iPointer)
		{
			i8Link = cGame.s_a_i8ResourceBufferPrimary[++iOffset];
			//
			iFrom = iPlayerOffset + (i8Link & 0xf);
			iTo = iPlayerOffset + ((i8Link & 0xf0) >> 4);
			//
			iSpringXMag = (s_a_i8FormationPosition[iTo << 1] - s_a_i8FormationPosition[iFrom << 1]) << 8;
			iSpringYMag = (s_a_i8FormationPosition[(iTo << 1) + 1] - s_a_i8FormationPosition[(iFrom << 1) + 1]) << 8;

			//
			a_i8Link[iPointer] = i8Link;
			a_iSpring[iPointer] = cMath.sNormFast(iSpringXMag, iSpringYMag);
		}

		//
		sf_a_i8FormationLink[iTeam] = a_i8Link;
		sf_a_iFormationSpring[iTeam] = a_iSpring;

		sf_a_iFormationType[iTeam] = iFormation; // the menu index of the formation
	}



	public static final void sSteeringKeepFormationsMirror()
	// -------------------------------------------------------------------------
	// BEHAVIOR: mirrors the y coordinates of both teams' formations...
	// -------------------------------------------------------------------------
	{
		// mirror the y coord in s_a_i8FormationPosition & the y base in sf_a_iFormationScaleInfo...
		int i = cPitch.s_a_oPlayer.length;
		//
		int iPointer = 1; // first y coordinate
		//
		cPlayer oPlayer;
		//
		while (i-- > 0)
		{
			s_a_i8FormationPosition[iPointer] = (byte)-s_a_i8FormationPosition[iPointer];
			// keepers are not rescaled by sSteeringKeepFormationScale()...
			if (((oPlayer = cPitch.s_a_oPlayer[i]).m_iType & 1) != 0) oPlayer.m_fFormationScaledY = -oPlayer.m_fFormationScaledY;
			//
			iPointer += 2;
		}

		//
		sf_a_iFormationScaleInfo[0][3] = -(sf_a_iFormationScaleInfo[0][2] + sf_a_iFormationScaleInfo[0][3]);
		sf_a_iFormationScaleInfo[1][3] = -(sf_a_iFormationScaleInfo[1][2] + sf_a_iFormationScaleInfo[1][3]);
	}


public static final void sSteeringKeepFormationScale(int iTeam, int iGoal0X, int iGoal1X, int iGoal0Y, int iGoal1Y)
// -------------------------------------------------------------------------
// scales the relative formation of a team (without the keeper) to the given area...
//
// CAUTION: sSteeringKeepFormationInit() must have been called for the team first...
// -------------------------------------------------------------------------
{
	int iPlayerOffset, iPointer, f_iXShrinkage, iXBase, i, f_iYShrinkage, iYBase;
	int[] a_iFormationScaleInfo;
	//

	a_iFormationScaleInfo = sf_a_iFormationScaleInfo[iTeam]; // [0] = x width, [1] = x base, [2] = y height, [3] = y base...

	//
	if (iTeam == 0)
	{
		iPlayerOffset = 0;
		//
		f_iXShrinkage = (iGoal1X - iGoal0X) / a_iFormationScaleInfo[0]; // x
		iXBase = iGoal0X - f_iXShrinkage * a_iFormationScaleInfo[1];
	}
	else
	{
		iPlayerOffset = 11;
		//
		f_iXShrinkage = (iGoal0X - iGoal1X) / a_iFormationScaleInfo[0]; // x
		iXBase = iGoal1X - f_iXShrinkage * a_iFormationScaleInfo[1];
	}


	//
	f_iYShrinkage = (iGoal1Y - iGoal0Y) / a_iFormationScaleInfo[2]; // y
	iYBase = iGoal0Y - f_iYShrinkage * a_iFormationScaleInfo[3];

	i = 11;
	while (i-- > 0)
	{
		if ((cPitch.s_a_oPlayer[i + iPlayerOffset].m_iType & 1) != 0)  continue; // skip the keeper
		//
		iPointer = (iPlayerOffset + cPitch.s_a_oPlayer[i + iPlayerOffset].m_iIndex) << 1;
		//
		cPitch.s_a_oPlayer[i + iPlayerOffset].m_fFormationScaledX = iXBase + cPlayer.s_a_i8FormationPosition[iPointer + 0] * f_iXShrinkage;
		cPitch.s_a_oPlayer[i + iPlayerOffset].m_fFormationScaledY = iYBase + cPlayer.s_a_i8FormationPosition[iPointer + 1] * f_iYShrinkage;
	}
}


	public static final void sSteeringKeepFormationScalePlayersMove()
	// -------------------------------------------------------------------------
	// places all players that can play at their scaled formation position (with a little randomness), standing still & facing the ball...
	// -------------------------------------------------------------------------
	{
		int i = cPitch.s_a_oPlayer.length;
		//
		cPlayer s_oPlayer;
		//
		while (i-- > 0)
		{
			//
			if ((s_oPlayer = cPitch.s_a_oPlayer[i]).m_bCannotPlay)  continue;

			//
			s_oPlayer.m_fX = s_oPlayer.m_fFormationScaledX;
			s_oPlayer.m_fY = s_oPlayer.m_fFormationScaledY;

			//
			s_oPlayer.m_fX += cMath.sRand(0, 128) - 64;
			s_oPlayer.m_fY += cMath.sRand(0, 128) - 64;

			//
			s_oPlayer.m_fVx = s_oPlayer.m_fVy = 0;
			//
			s_oPlayer.m_iBodyAngle = cMath.sAngleFast(cBall.s_fBallX - s_oPlayer.m_fX, cBall.s_fBallY - s_oPlayer.m_fY);
		}
	}



	public static final void sSteeringKeepFormation(int iTeam)
	// -------------------------------------------------------------------------
	// BEHAVIOR: keeps a team in formation - linked players are held together by damped springs...
	//
	// CAUTION: you must ensure sSteeringKeepFormationInit() has been called for a given team at least once after a change...
	// -------------------------------------------------------------------------
	{
		if ((cGame.s_iFrameCount & 3) != 0) return;

		//
		int iPlayerOffset, iPlayerID, iFormationPointer, iFormationSpring, iPlayerXToPlayer, iPlayerYToPlayer, iPlayerDist, f_iRepel;
		int[] a_iSpring;
		byte[] a_i8Link;
		cPlayer oPlayer0, oPlayer1;
		//


		//
		if (iTeam == 0) iPlayerOffset = 0;
		else iPlayerOffset = 11;


		// clear all normals...
		iPlayerID = 11;
		while (iPlayerID-- > 0)
		{
			oPlayer0 = cPitch.s_a_oPlayer[iPlayerID + iPlayerOffset];
			//
			oPlayer0.m_fSteeringFormationVx = 0;
			oPlayer0.m_fSteeringFormationVy = 0;
		}

		//
		a_i8Link = sf_a_i8FormationLink[iTeam];
		a_iSpring = sf_a_iFormationSpring[iTeam];

		//
		iFormationPointer = a_i8Link.length;

		//
		while (iFormationPointer-- > 0)
		{
			// the link nibbles map directly to the player ids...
			oPlayer0 = cPitch.s_a_oPlayer[iPlayerOffset + (a_i8Link[iFormationPointer] & 0x0f)];
			oPlayer1 = cPitch.s_a_oPlayer[iPlayerOffset + ((a_i8Link[iFormationPointer] & 0xf0) >> 4)];

			//
			if (oPlayer0.m_bCannotPlay || oPlayer1.m_bCannotPlay)   continue;

			//
			iPlayerXToPlayer = oPlayer1.m_fX - oPlayer0.m_fX;
			iPlayerYToPlayer = oPlayer1.m_fY - oPlayer0.m_fY;
			iPlayerDist = cMath.sNormFast(iPlayerXToPlayer, iPlayerYToPlayer);
			if (iPlayerDist == 0) continue; // if the players are on the same position, we will not process them (prevent division by zero)

			// spring force (stretch) plus damping (relative velocity along the link), divided by the distance...
			iFormationSpring = a_iSpring[iFormationPointer];
			//
			f_iRepel = (32 * (((oPlayer1.m_fVx - oPlayer0.m_fVx) * iPlayerXToPlayer + (oPlayer1.m_fVy - oPlayer0.m_fVy) * iPlayerYToPlayer) / iPlayerDist) + 192 * (iPlayerDist - iFormationSpring)) / iPlayerDist;
			//
			iPlayerYToPlayer = f_iRepel * iPlayerYToPlayer;
			f_iRepel *= iPlayerXToPlayer;
			//
			oPlayer0.m_fSteeringFormationVx += f_iRepel;
			oPlayer0.m_fSteeringFormationVy += iPlayerYToPlayer;

			//
			oPlayer1.m_fSteeringFormationVx -= f_iRepel;
			oPlayer1.m_fSteeringFormationVy -= iPlayerYToPlayer;
		}
	}


	public static final void sSteeringStayBehindLineSet(int iLineX, int iLineY, int iTargetX, int iTargetY, int iTeam)
	// -------------------------------------------------------------------------
	// BEHAVIOR: sets the line the team's players should stay behind...
	// ARGUMENT:
	//		iLineX / iLineY: a point on the line...
	//		iTargetX / iTargetY: a second point, giving the line's direction...
	// -------------------------------------------------------------------------
	{
		if (iTeam == 0) s_iSteeringErrorStayBehindLine |= 0x7ff;
		else								s_iSteeringErrorStayBehindLine |= (0x7ff << 11);
		//
		sf_a_fSteeringStayBehindLineParameter[iTeam][0] = iLineX;
		sf_a_fSteeringStayBehindLineParameter[iTeam][1] = iLineY;
		//
		iTargetX -= iLineX;
		iTargetY -= iLineY;
		//
		iLineX = cMath.sNormFast(iTargetX, iTargetY);
		sf_a_fSteeringStayBehindLineParameter[iTeam][2] = (iTargetX << 8) / iLineX;
		sf_a_fSteeringStayBehindLineParameter[iTeam][3] = (iTargetY << 8) / iLineX;
	}


	public static final void sSteeringStayAwayFromBallDistSet(int iDist, int iTeam)
	// -------------------------------------------------------------------------
	// BEHAVIOR: sets the distance the team's players should keep from the ball...
	// -------------------------------------------------------------------------
	{
		if (iTeam == 0) s_iSteeringErrorStayAwayFromBall |= 0x7ff;
		else								s_iSteeringErrorStayAwayFromBall |= (0x7ff << 11);
		//
		sf_a_fSteeringStayAwayFromBallDist[iTeam] = iDist;
	}


}
