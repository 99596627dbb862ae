public final class cPlayer
{
///////////////////////////////////////////////////////////////////////////////
//  static data
///////////////////////////////////////////////////////////////////////////////
	private static	int sf_fPhysicsComputePassInTheAir1=cMath.sSqrt(7680);
	private static	int sf_fPhysicsComputePassInTheAir2=cMath.sSqrt(2236962);
	private static final	int sf_fPlayerAngleNarrowCos;
	
		//INSTANCE DATA
	public int m_iTeamNumber, m_iTeamIndex;
	public int m_fX, m_fY, m_fAheadX, m_fAheadY, m_iBodyAngle;
	public int m_fBallDist;
	public boolean m_bCannotPlay;

	public static final int[] sf_a_iKickInfo = new int[6];

	private static int s_fKickComputedVx, s_fKickComputedVy, s_fKickComputedVz;
	private static int s_fKickComputedV, s_fKickComputedDist;
	private static int s_fKickAngleCos;

	private static cPlayer s_oKickRequestReceiver;
	private static cPlayer s_oKickTargetPlayer;

// kick target parameters:
	private static int[] sf_a_fKickTargetPosition = new int[2];

	private int m_iSteeringBehaviorPlayerRespect;
	private int m_fSteeringSpeed;

//Capacidades - KICK - PASS
	private final boolean mCapabilitiesRequestPassToPartner(cPlayer oPartner,
		int	fVz,int	fV,boolean bStrict,	int	iType)
		{
		if(!mCapabilitiesKickCheckPossible()) return false;

		if(oPartner!=null && oPartner!=this)
			{
			int	iForceApproved;

			if((iForceApproved=mCapabilitiesKickForceCompute(oPartner.m_fAheadX,oPartner.m_fAheadY,0,fVz,fV,true))==0)
				{
				if(bStrict && !mCapabilitiesKickCheckSafe(1024)) return false;
				}
			else
				{
				if(bStrict) return false;
				if(iForceApproved==3)
					{
					int	iEscala = (fV<<8)/s_fKickComputedV;
					
					s_fKickComputedVx=(s_fKickComputedVx*iEscala)>>8;
					s_fKickComputedVy=(s_fKickComputedVy*iEscala)>>8;
					s_fKickComputedVz=(s_fKickComputedVz*iEscala)>>8;
					
					s_fKickComputedV=fV;
					}
				else
					{
					return mCapabilitiesRequestKick(0,354,iType);
					}
				}
			}
		else if(bStrict) return false;
		else return mCapabilitiesRequestKick(0,354,iType);
		
		if(mCapabilitiesKickTry(iType))
			{ return true; }
		else
			{ return false; }
		}

	private final boolean mCapabilitiesRequestPassToPartnerThrough(
		cPlayer	oPartner,boolean bStrict,	int	iType)
		{
		int	fTargetX,fTargetY;
		int	fComputedPointX,fComputedPointY,fBestPointValue,fBestX=0,fBestY=0;

		if(!mCapabilitiesKickCheckPossible()) { return false; }

		if(oPartner!=null && oPartner!=this)
			{
			fTargetX=oPartner.m_fX;
			fTargetY=oPartner.m_fY;
			
			}
		else if(bStrict) { return false; }
		else
			{ fTargetX=m_fX; fTargetY=m_fY; }

		if(m_iTeamNumber==0)
			{ fComputedPointX=fTargetX+1792; }
		else
			{ fComputedPointX=fTargetX-1792; }
		fComputedPointY=fTargetY+1536;

		// recorre una rejilla de 3x5 puntos delante del compañero y se queda con el más libre
		fBestPointValue=-8388607;
		for(int	iXIter=0; iXIter<3;	iXIter++)
			{
			int	fCurrentComputedPointY = fComputedPointY;
		
			for(int iYIter=0; iYIter<5;	iYIter++)
				{

				if (m_iTeamNumber == 0 && fComputedPointX > 11904) {
					fComputedPointX = 11904;
				}
				else if( m_iTeamNumber == 1 && fComputedPointX < -11904)
				{
					fComputedPointX = -11904;
				}
				if (fCurrentComputedPointY > 28 <<8) {
					fCurrentComputedPointY = 28 << 8;
				} else if (fCurrentComputedPointY < -28 <<8) {
					fCurrentComputedPointY = -28 << 8;
				}
				int fMyDistance=cMath.sNormFast(fComputedPointX-m_fX,fCurrentComputedPointY-m_fY);
				int fPartnerDistance=cMath.sNormFast(fComputedPointX-fTargetX,fCurrentComputedPointY-fTargetY);
				
				if(fMyDistance>fPartnerDistance)
					{
					if(mCapabilitiesKickForceCompute(fComputedPointX,fCurrentComputedPointY,0,0,354,true)==0)
						{
						int	fNewMinDist;
						int	fCurrentPlayerValue;
						int	fPx,fPy,fQb,fC,fT1;
						fNewMinDist=8388607;
						
						int	fKickFactor=(s_fKickComputedV*s_fKickComputedV-23409)>>8;

						cPlayer	oPlayerIter;
						int	fNum=11-m_iTeamIndex;
						int	fEnd=fNum+11;

						int	fPlayerSeekTime;
						
						// menor tiempo en que un rival llega al punto o corta la pelota
						for	(; fNum!=fEnd;fNum++)
							{
							oPlayerIter=cPitch.s_a_oPlayer[fNum];
							if	(	!oPlayerIter.m_bCannotPlay )
								{
								fPlayerSeekTime	= cMath.sNormFast(fComputedPointX-oPlayerIter.m_fX,fCurrentComputedPointY-oPlayerIter.m_fY)/153;
				
								if ( fPlayerSeekTime<fNewMinDist )
									{ fNewMinDist=fPlayerSeekTime;	}

								fPx	= oPlayerIter.m_fX-m_fX;
								fPy	= oPlayerIter.m_fY-m_fY;

								fQb	= (fPx*s_fKickComputedVx+fPy*s_fKickComputedVy+36720)>>8;
		
								if	(	!(fQb<0 && fKickFactor>0) )
									{
									fC	= (fPx*fPx+fPy*fPy-57600)>>8;
									
									if(fKickFactor==0)
										{
										if(fQb	!=0) 
											{ fT1= fC/(fQb<<1); }
										else { continue; }
										}
									else
										{
										fT1=fQb*fQb-fKickFactor*fC;
		
										if(fT1>=0)
											{ fT1= (fQb-cMath.sSqrt(fT1))/fKickFactor; }
										else { continue; }
										}

									if	(fT1>0 && fT1<fNewMinDist)
										{ fNewMinDist=fT1;	}
									}
								}
							}
						
						fCurrentPlayerValue=fNewMinDist-cMath.sMax(fPartnerDistance/115,s_fKickComputedDist/s_fKickComputedV);
						if(fCurrentPlayerValue>=fBestPointValue)
							{
							fBestPointValue=fCurrentPlayerValue;
							fBestX=fComputedPointX;
							fBestY=fCurrentComputedPointY;
							}
						}
					}
			
				fCurrentComputedPointY-=3<<8;
				}

			if(m_iTeamNumber==0) { fComputedPointX+=3<<8; }
			else { fComputedPointX-=3<<8; }
			}

		if(bStrict && fBestPointValue<=0) { return false; }
		if(fBestPointValue==-8388607)
			{ return mCapabilitiesRequestPassToPartner(oPartner,0,354,bStrict,iType); }
		else
			{
			int	iForceApproved;
			
			if((iForceApproved=mCapabilitiesKickForceCompute(fBestX,fBestY,0,0,354,true))==0)
				{
				if(mCapabilitiesKickTry(iType))
					{
					if(oPartner!=null)
						{
						sf_a_fKickTargetPosition[0]=fBestX;
						sf_a_fKickTargetPosition[1]=fBestY;
						s_oKickTargetPlayer=oPartner;
						}
					
					return true;
					}
				else { return false; }
				}
			else
				{
				if(bStrict) return false;
				if(iForceApproved==3)
					{
					int	iEscala = 90624/s_fKickComputedV;
					
					s_fKickComputedVx=(s_fKickComputedVx*iEscala)>>8;
					s_fKickComputedVy=(s_fKickComputedVy*iEscala)>>8;
					s_fKickComputedVz=(s_fKickComputedVz*iEscala)>>8;
					
					s_fKickComputedV=354;
					}
				else
					{
					return mCapabilitiesRequestPassToPartner(oPartner,0,354,bStrict,iType);
					}
				}
			}

		return mCapabilitiesKickTry(iType); 
		}

	private final boolean mCapabilitiesRequestPassToAnyPartner(int	fMinZ,int	fMaxZ,int	iProbability,
		int	iType)
		{
		if(!mCapabilitiesKickCheckPossible()) return false;
		
		if(mCapabilitiesKickFindPartner(fMinZ,fMaxZ,iProbability==2,true)!=null)
			{ return mCapabilitiesKickTry(iType); }
		else
			{
			if(iProbability!=0) { return false; }
			else
				{ return mCapabilitiesRequestKick(0,354,iType); }
			}
		}

	private final boolean mCapabilitiesRequestPassToCenterPartner(int	iType)
		{
		int	fForce;
		if(!mCapabilitiesKickCheckPossible()) { return false; }
		
		if(cPitch.s_a_oCoachCenterPartner[m_iTeamNumber]!=null &&
			cPitch.s_a_oCoachCenterPartner[m_iTeamNumber]!=this)
			{
			fForce=mCapabilitiesKickForceCompute(
				cPitch.s_a_oCoachCenterPartner[m_iTeamNumber].m_fAheadX,
				cPitch.s_a_oCoachCenterPartner[m_iTeamNumber].m_fAheadY,
				467,900,551,false);
			}
		else
			{
			int	fTx;
			if(m_iTeamNumber==0) { fTx=10624; }
			else { fTx=-10624; }
	
			fForce=mCapabilitiesKickForceCompute(fTx,0,467,900,551,false);
			}
		
		if(fForce==3)
			{
			int	iEscala = 141056/s_fKickComputedV;

			s_fKickComputedVx=(s_fKickComputedVx*iEscala)>>8;
			s_fKickComputedVy=(s_fKickComputedVy*iEscala)>>8;
			s_fKickComputedVz=(s_fKickComputedVz*iEscala)>>8;

			s_fKickComputedV=551;
			}
		else if(	s_fKickAngleCos<-sf_fPlayerAngleNarrowCos &&
							cPitch.s_oPlayerControlledCurrent == this)
			{ return mCapabilitiesRequestKick(900,551,iType); }

		return mCapabilitiesKickTry(iType);
		}

	private final boolean mCapabilitiesRequestPassLong(int	fVz,int	fV,int	iType)
		{
		int	fT1,fL1,fRand,fRand2;
		cPlayer	oPlayerIter;

		if(!mCapabilitiesKickCheckPossible()) { return false; }

		fT1=cMath.sSqrt((fVz-cBall.s_fBallZ)<<8);
		fL1=(fT1+cMath.sSqrt((fVz-468)<<8))*sf_fPhysicsComputePassInTheAir2>>8;
 
		s_fKickComputedVz=fT1*sf_fPhysicsComputePassInTheAir1>>8;
		s_fKickComputedV=fV;

		fT1=cMath.sSqrt(fV*fV-s_fKickComputedVz*s_fKickComputedVz);
	
		fL1=(fL1*fT1)>>8;

		fRand=cMath.sCos(m_iBodyAngle);
		fRand2=cMath.sSin(m_iBodyAngle);

		byte	a_iPlayersSorted[]=cPitch.s_a2_i8CoachTeamBrainPlayerMarkSorted[m_iTeamNumber];

		for(int	iNum1=0; iNum1<11; iNum1++)
			{
			oPlayerIter=cPitch.s_a_oPlayer[a_iPlayersSorted[iNum1]];
			if(oPlayerIter.m_bCannotPlay) break;

			s_fKickComputedVx=oPlayerIter.m_fX-m_fX;
			s_fKickComputedVy=oPlayerIter.m_fY-m_fY;
			if((s_fKickComputedDist=cMath.sNormFast(s_fKickComputedVx,s_fKickComputedVy))!=0)
				{
				if(cMath.sAbs(s_fKickComputedDist-fL1)<=512)
					{
					if(s_fKickComputedVx*fRand+s_fKickComputedVy*fRand2>=
						s_fKickComputedDist*sf_fPlayerAngleNarrowCos)
						{
						int	iEscala2;

						iEscala2=(fT1<<8)/s_fKickComputedDist;
						s_fKickComputedVx=(iEscala2*s_fKickComputedVx)>>8;
						s_fKickComputedVy=(iEscala2*s_fKickComputedVy)>>8;
						return mCapabilitiesKickTry(iType);
						}
					}
				}
			}

		s_fKickComputedVx=(fT1*fRand)>>8;
		s_fKickComputedVy=(fT1*fRand2)>>8;

		return mCapabilitiesKickTry(iType);
		}

	private final boolean mCapabilitiesRequestPassOneTwo(cPlayer oPartner,boolean	bStrict,	int	iType)
		{
		if(m_iTeamNumber!=cGame.s_iGameTeamControlledNumber)	{
			if(!mCapabilitiesRequestAuthorization(0))
				{ return false; }
			}

		if(!mCapabilitiesKickCheckPossible()) { return false; }

		if(oPartner!=null && oPartner!=this)
			{
			int	iForceApproved;
			int	fVz,fV;
   
			fVz=0;
			fV=492;

			if((iForceApproved=mCapabilitiesKickForceCompute(oPartner.m_fAheadX,oPartner.m_fAheadY,0,fVz,fV,true))==0)
				{
				if(bStrict && !mCapabilitiesKickCheckSafe(1024)) { return false; }
				if(mCapabilitiesKickTry(iType))
					{
					mCapabilitiesRequestPassOneTwoInit(oPartner);
					return true;
					}
				else { return false; }
				}
			else
				{
				if(bStrict) { return false; }
				if(iForceApproved==3)
					{
					int	iEscala = 125952/s_fKickComputedV;

					s_fKickComputedVx=(s_fKickComputedVx*iEscala)>>8;
					s_fKickComputedVy=(s_fKickComputedVy*iEscala)>>8;
					s_fKickComputedVz=(s_fKickComputedVz*iEscala)>>8;
					s_fKickComputedV=492;
					}
				else
					{
					return mCapabilitiesRequestKick(0,354,iType);
					}
				}
			}
		else if(bStrict)
			{ return false; }
		else
			{ return mCapabilitiesRequestKick(0,354,iType); }
		
		if(mCapabilitiesKickTry(iType))
			{ return true; }
		else
			{ return false; }
		}
	
	private final boolean mCapabilitiesRequestPassOneTwoInit(
		cPlayer	oPartner)
		{
		if(oPartner==null || oPartner==this) { return false; }
		
		s_oKickRequestReceiver=this;
		if(m_iTeamNumber==0)
			{
			sf_a_fKickTargetPosition[0]=m_fX+3840;
			if(sf_a_fKickTargetPosition[0]>cPitch.sf_a_fRefereeTeamOffsideX[m_iTeamNumber])
				{
				sf_a_fKickTargetPosition[0]=cPitch.sf_a_fRefereeTeamOffsideX[m_iTeamNumber];
				}
			}
		else if(m_iTeamNumber==1)
			{
			sf_a_fKickTargetPosition[0]=m_fX-3840;
			if(sf_a_fKickTargetPosition[0]<cPitch.sf_a_fRefereeTeamOffsideX[m_iTeamNumber])
				{
				sf_a_fKickTargetPosition[0]=cPitch.sf_a_fRefereeTeamOffsideX[m_iTeamNumber];
				}
			}
		
		if(oPartner.m_fY-m_fY>=0)
			{ sf_a_fKickTargetPosition[1]=oPartner.m_fY-2560; }
		else
			{ sf_a_fKickTargetPosition[1]=oPartner.m_fY+2560; }

		if(sf_a_fKickTargetPosition[1]>34<<8)
			{ sf_a_fKickTargetPosition[1]=34<<8; }
		else if(sf_a_fKickTargetPosition[1]<-34<<8)
			{ sf_a_fKickTargetPosition[1]=-34<<8; }

		s_oKickTargetPlayer=this;

		return true;
		}

	private final boolean mCapabilitiesRequestPassTwo$134632()
		{
		if(s_oKickRequestReceiver==null ||
			s_oKickRequestReceiver.m_iTeamNumber!=m_iTeamNumber ||
			s_oKickRequestReceiver==this) { return false; }

		if(mCapabilitiesRequestPassToPartnerThrough(s_oKickRequestReceiver,false,16))
			{
			s_oKickRequestReceiver=null;
			return true;
			}

		// si no se dio el pase a través, correr directo
		m_fSteeringSpeed = 153;
		if(cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber]==this)
			{
			mSteeringSeekSet(cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][0],
				cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][1],true,true);
			}
		else
			{ mSteeringSeekSet(cBall.s_fBallX,cBall.s_fBallY,true,true); }

		return false;
		}

	private final boolean mCapabilitiesRequestRunTowardsPassTarget()
		{
		if(s_oKickTargetPlayer!=this) return false;

		if(cMath.sNormFast(sf_a_fKickTargetPosition[0]-m_fX,sf_a_fKickTargetPosition[1]-m_fY)<1024)
			{
			s_oKickTargetPlayer=null;
			return false;
			}
		if((sf_a_fKickTargetPosition[0]-cBall.s_fBallX)*cBall.s_fBallVx+
			 (sf_a_fKickTargetPosition[1]-cBall.s_fBallY)*cBall.s_fBallVy<0)
			{
			if(s_oKickRequestReceiver==null)
				{
				s_oKickTargetPlayer=null;
				return false;
				}
			}
		
		mSteeringSeekSet(sf_a_fKickTargetPosition[0],sf_a_fKickTargetPosition[1],true,false);
		m_fSteeringSpeed=153;

		m_iSteeringBehaviorPlayerRespect = 1;

		return true;
		}

	private final boolean mCapabilitiesRequestThrow(cPlayer oPartner,boolean bStrict, int	iType)
		{
		int	fForce;
	
		if(!mCapabilitiesKickCheckPossible()) { return false; }

		if(oPartner!=null)
			{
			fForce=mCapabilitiesKickForceCompute(oPartner.m_fX,oPartner.m_fY,202,528,275,true);
			if (fForce==0)
				{
				if(bStrict && !mCapabilitiesKickCheckSafe(1024)) { return false; }
				if(mCapabilitiesKickTry(29))
					{
					return true;
					}
				else { return false; }
				}
			}
		else
			{
			byte	a_iPlayersSorted[]=cPitch.s_a2_i8CoachTeamBrainPlayerMarkSorted[m_iTeamNumber];

			int	iNum;
			cPlayer	oPlayerIter;
	
			for(iNum=0; iNum<11; iNum++)
				{
				oPlayerIter=cPitch.s_a_oPlayer[a_iPlayersSorted[iNum]];
				if(oPlayerIter.m_bCannotPlay) break;
				if(oPlayerIter.m_fAheadX<=13440 && oPlayerIter.m_fAheadX>=-13440)
					{
					if(oPlayerIter!=this)
						{
						fForce=mCapabilitiesKickForceCompute(oPlayerIter.m_fX,oPlayerIter.m_fY,202,528,275,true);
						if(fForce==0 && (!bStrict || mCapabilitiesKickCheckSafe(1024)))
							{
							return mCapabilitiesKickTry(29);
							}
						}
					}
				}
			}
		
		if(bStrict) { return false; }
		else { return mCapabilitiesRequestKick(528,275,29); }
		}

	private final boolean mCapabilitiesRequestShootToGoalHuman(int iType)
		{
		int	fT1;
		int	fDistance;
		int	fTargetX=13440;
		int	fTargetY=0;
		
		int	fForceRapidez;
		int	fForceAltibajero;

		if(!mCapabilitiesKickCheckPossible()) { return false; }

		if(m_iTeamNumber==1)
			{ fTargetX=-13440; }

		if(cPitch.s_iDifficultyCurrent==0)
				{
				if(sf_a_iKickInfo[4]==0)
					{ sf_a_iKickInfo[4]=cMath.sRand(0,3)-1;	}
				}
		  
		// desvía el tiro hacia un lado de la portería
		if(sf_a_iKickInfo[4]> 0)
			  { fTargetY+=837;}
		else
			{
			if(sf_a_iKickInfo[4]<0)
				{ fTargetY-=837; }
			}
	
		if(sf_a_iKickInfo[3] < 153)
			{ fForceRapidez = 492 + ((sf_a_iKickInfo[3]*163) >>8); 
			}
		else {fForceRapidez = 590;}

		s_fKickComputedVx=fTargetX-m_fX;
		s_fKickComputedVy=fTargetY-m_fY;

		if((s_fKickComputedDist=cMath.sNormFast(s_fKickComputedVx,s_fKickComputedVy))==0) { return false; }
		
		if	( s_fKickComputedVx*cMath.sCos(m_iBodyAngle)+
					s_fKickComputedVy*cMath.sSin(m_iBodyAngle) <
					-s_fKickComputedDist*sf_fPlayerAngleNarrowCos )
			{ if(m_fBallDist>m_fSteeringSpeed) { return false; } }

	if( sf_a_iKickInfo[3] <= 153 )
	{
	    fForceAltibajero =  28 + (sf_a_iKickInfo[3]*47 >>8);
	}
	else 
	{
	    fForceAltibajero =  66 + ((sf_a_iKickInfo[3] - 153 ) * 69 >> 8);
	}

		if (cBall. s_fBallZ >  103 + 302)
			fForceAltibajero -= 28;
		
		fT1=(fForceRapidez<<8)/s_fKickComputedDist;
	
		s_fKickComputedVx=(fT1*s_fKickComputedVx)>>8;
		s_fKickComputedVy=(fT1*s_fKickComputedVy)>>8;
		s_fKickComputedVz=(fForceAltibajero*fForceRapidez)>>8;

	    if((fDistance=cMath.sNormFast(s_fKickComputedVx,s_fKickComputedVy,s_fKickComputedVz))==0) return false;

		fT1=(fForceRapidez<<8)/fDistance;
	
		s_fKickComputedVx=(fT1*s_fKickComputedVx)>>8;
		s_fKickComputedVy=(fT1*s_fKickComputedVy)>>8;
	   	s_fKickComputedVz=(fT1*s_fKickComputedVz)>>8;
	   	s_fKickComputedV=fForceRapidez;
		
		if(mCapabilitiesKickTry(iType))
			{
			sf_a_iKickInfo[4]=0;
			sf_a_iKickInfo[5]=0;
			return true;
			}
		else
			{ return false; }
		}
	
	}
