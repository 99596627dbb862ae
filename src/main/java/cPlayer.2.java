public final class cPlayer {
	
    // Key bit masks for the left and right directions
    public static int s_iKeyFlagLeft;
    public static int s_iKeyFlagRight;
    
    // Player type flags; bit 0 marks a goalkeeper
    public int m_iType;
    
    /* This players position (x,y) */
    public int m_fX;
    public int m_fY;
    /* Velocity for x and y */
    public int m_fVx;
    public int m_fVy;
    /* Player's scalar velocity */
    public int m_fV;
    
    /* Players angle */
    public int m_iBodyAngle;
    
    /* Relative position of this player to the ball */
    private int m_fBallDx;
    private int m_fBallDy;
    
    /* Relative distance to the ball */
    public int m_fBallDist;
    
    /* Last time this player made some action. Like pass order, shoot, etc. */
    private static int s_iPlayerLastActionTime;
    
    /* This player cannot take part in the play */
    public boolean m_bCannotPlay;
    
    /* Position that this player should be (on the formation) */
    public int m_fFormationScaledX;
    public int m_fFormationScaledY;
    
    private int m_iGoalKeeperDiveAngle;
    private int m_iGoalKeeperDiveScale;
    
    private static int s_iGoalKeeperDiveRequestType;
    private static boolean s_bGoalKeeperPenaltyCatch;

    public int m_iCapabilityFlags;
    
    public static final int[] sf_a_iKickInfo = new int[6];
    
    private static int s_fKickComputedVx;
    private static int s_fKickComputedVy;
    private static int s_fKickComputedDist;
    
    private static cPlayer s_oKickRequestReceiver;
    private static cPlayer s_oKickTargetPlayer;
    
    /* Is this player visible? */
    public boolean m_bVisibility;

    /* Index of this player in the teams collection and global */
    public int m_iIndex;
    public int m_iTeamIndex;
    public int m_iTeamNumber;

    /* Character attributes of this player */
    public byte[] m_a_i8PlayerChara = new byte[6];

    /* Sub-States for multi-step events */
    public int m_iStateAllPurposeStep;
    private int m_iStateAllPurposeTimer;
    
    public int m_iStatePrevious = -1;
    public int m_iStateCurrent = -1; 
    public int m_iStateNext = -1;
    
    // Positions picked from by the active-wait AI state
    private static final int[] sf_a_fPlayerAIWaitActivePositions = {1024, 0, -512, 512, 0, -1024, -512, 512};
    
    public static int HumanState = -1;
    public static int AIState = -1;

	public static cPlayer s_oCelebrationFocusPlayer;
	public static int s_fCelebrationDestinationX;
	public static int s_fCelebrationDestinationY;
	public static int s_fCelebrationDestinationDx;
	
	public static final int[] sf_a_iPlayerOrderEnterInThePitch = { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 10 };
	
	// Waypoints for players entering the pitch, one row per stadium entrance.
	// Each step holds an (x, y) pair for team 0 followed by one for team 1
    private static final int[][] sf_a2_fEnterPlayerTarget =
    {
        {
            16700, 16500,
            17400, 16500,
            16500, 15000,
            17200, 15000,
            15800, 11500,
            16500, 11500,
            14200,  9000,
            14700,  8500,
        },
        {
            -650, 16500,
             650, 16500,
            -650, 15250,
             650, 15250,
            -650,  8022,
             650,  8022,
        },
    };
    
    private static int s_iPlaceKickTypeCurrent;
    private static int s_iPlaceKickBodyAngle;
    
    // Steering behaviour stuff
    private int m_iSteeringBehaviorPlayerRespect;
    private int m_iSteeringBehaviorPlayerIgnore;
    
    private static int[] sf_a_iSteeringBehaviorTeamRespect = new int[2];

	private int m_iSteeringLookAtFlag;
	
    // Desired max velocity to approach destination
	private int m_fSteeringSpeed;
	
	// Per-player bit masks of steering constraints that are currently violated
	private static int s_iSteeringErrorStayBehindLine;
	private static final int[] sf_a_fSteeringStayAwayFromBallDist = new int[2];
	private static int s_iSteeringErrorStayAwayFromBall;
	private static int s_iSteeringErrorStayWithinPitchArea;
	
	private static final int sf_fPlayerAngleNarrowCos;
	private static final int sf_fControlClearanceMaxSin = cMath.sSin(32);
    
    public final void mUpdate ()
    {
        // If player cannot play in this gameplay, clear flags and return
        if( m_bCannotPlay )
        {
            if( this.m_iStateCurrent == -1 )
            {
                //Clear flags for this player and return
                int iMask;
                iMask = 1 << (this.m_iIndex + this.m_iTeamIndex);
                iMask = ~iMask;
                s_iSteeringErrorStayBehindLine &= iMask;
                s_iSteeringErrorStayAwayFromBall &= iMask;
                s_iSteeringErrorStayWithinPitchArea &= iMask;
                return;
            }
            else
            {
                mStateMachineStateChange( -1, true );
            }
        }
        
        mCapabilitesFlagsUpdate();
        
        // Human player states are the ones below 12
        if( m_iStateCurrent < 12 )
        {
            HumanState = m_iStateCurrent;
        }

        //Check for state change
        if( m_iStateNext != m_iStateCurrent )
        {
            //State exit method
            switch( m_iStateCurrent )
            {
                case 0:
                case 2:
                    m_iSteeringLookAtFlag = 2;
                    break;

                case 3:
                case 4:
                case 7:
                case 8:
                case 11:
                case 12:
                case 20:
                case 21:
                case 22:
                case 23:
                case 28:
                case 29:
                case 30:
                case 31:
                case 36:
                    mSteeringBehaviorPlayerIgnoreSet( 0 ); //Clear all steering behaviors
                    break;

                case 5:
                	sCapabilitiesInputResetKick();
                    mSteeringLookAtBall();
                    mSteeringBehaviorPlayerIgnoreSet( 0 );
                    break;

                case 6:
                case 27:
                    cPitch.s_oThrowInReceiver = null;
                    break;

                case 10:
                case 35:
                	mStateAIGoalKeeperThrowExit();
                	break;

                case 13:
                case 18:
                case 33:
                	mSteeringLookAtBall();
                    break;

                case 19:
                    s_iPlaceKickTypeCurrent = -1;
                    mSteeringBehaviorPlayerIgnoreSet( 0 );
                    break;

                case 25:
                case 32:
                case 37:
                    //Look at ball for all these cases
                    mSteeringLookAtBall();
                    mSteeringBehaviorPlayerIgnoreSet( 0 );
                    break;

                case 38:
                    mStateScriptExit();
                    break;

                default:
                    break;
            }

            m_iStatePrevious = m_iStateCurrent;
            m_iStateCurrent = m_iStateNext;

            if( m_iStateCurrent < 12 )
            {
                HumanState = m_iStateCurrent;
            }
            else
            {
                AIState = m_iStateCurrent;
            }
            
            //State enter method
            switch( m_iStateCurrent )
            {
                case 0:
                case 2:
                case 15:
                case 17:
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    break;

                case 1:
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringVelocitySet( 0 );
                    sCapabilitiesInputResetKick();
                    
                    //Reset some flags
                    if( s_oKickTargetPlayer != null && s_oKickTargetPlayer.m_iTeamNumber == this.m_iTeamNumber )
                        s_oKickTargetPlayer = null;
                    
                    if( s_oKickRequestReceiver != null && s_oKickRequestReceiver.m_iTeamNumber == this.m_iTeamNumber )
                        s_oKickRequestReceiver = null;
                    break;

                case 3:
                    mStateSetupCorner();
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringVelocitySet( 46 );
                    mSteeringSeekSet( this.m_fX, this.m_fY, true, true );
                    m_iStateAllPurposeTimer = 0;
                    break;

                case 4:
                    cGame.s_lGameStatePlayEnterTime = System.currentTimeMillis();
                    mStateSetupKickOffKicker();
                    m_iStateAllPurposeTimer = 0;
                    break;

                case 5:
                    mStateSetupThrowInThrow();
                    m_iStateAllPurposeTimer = 0;
                    break;

                case 6:
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    cPitch.s_oThrowInReceiver = this;
                    break;

                case 7:
                    mSteeringBehaviorPlayerIgnoreSet( -1 );
                    this.m_fVx = 0;
                    this.m_fVy = 0;
                    sCapabilitiesInputResetKick();
                    break;

                case 8:
                    mSteeringBehaviorPlayerIgnoreSet( 96 );
                    this.m_fVx = 0;
                    this.m_fVy = 0;
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringVelocitySet( 46 );
                    mSteeringSeekSet( this.m_fX, this.m_fY, true, true );
                    s_iPlaceKickBodyAngle = this.m_iBodyAngle;
                    break;

                case 9:
                    mStateSetupClearance();
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringVelocitySet( 46 );
                    mSteeringSeekSet( this.m_fX, this.m_fY, true, true );
                    break;

                case 10:
                    if( m_iStatePrevious != 35 )
                    {
                        //Set to immediate change...
                        m_iStateNext = 35;
                        m_iStateCurrent = m_iStateNext;
                        mStateAIGoalKeeperThrowEnter();
                        break;
                    }
                    sCapabilitiesInputResetKick();
                    mSteeringBehaviorPlayerIgnoreSet( -2 );
                    mSteeringVelocitySet( 46 );
                    break;

                case 11:
                    mSteeringBehaviorPlayerIgnoreSet( -1 );
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringVelocitySet( 46 );
                    //Stop instrinsic self movement
                    this.m_fVx = 0;
                    this.m_fVy = 0;
                    s_iGoalKeeperDiveRequestType = 0;
                    m_iStateAllPurposeTimer = 26;
                    s_bGoalKeeperPenaltyCatch = false;
                    break;

                case 12:
                    //Ignore all steering forces by default
                    mSteeringBehaviorPlayerIgnoreSet( -1 );

                    //Disable rendering until the player enters the pitch
                    this.m_bVisibility = false;

                    this.m_iStateAllPurposeStep = 0;

                    //Set players out of screen
                    this.m_fX = ((this.m_iIndex + this.m_iTeamIndex) - 11) << 8;
                    this.m_fY = (34 << 8);
                    break;

                case 13:
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringVelocitySet( 115 );

                    m_iStateAllPurposeTimer = -(cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][10]);

                    //Check for tutorial step...
                    if( 16 == cGame.s_i16GameModeCurrent && 7 <= cPitch.s_iTutorialState )
                    {
                        cPitch.sTutorialStateFail();
                    }
                    break;

                case 14:
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringLookAtBall();
                    //Wait a small timer to do the best desicion
                    m_iStateAllPurposeTimer = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][8];
                    
                    if( s_oKickTargetPlayer != null && s_oKickTargetPlayer.m_iTeamNumber == this.m_iTeamNumber )
                        s_oKickTargetPlayer = null;
                    
                    if( s_oKickRequestReceiver != null && s_oKickRequestReceiver.m_iTeamNumber == this.m_iTeamNumber )
                        s_oKickRequestReceiver = null;
                    break;

                case 18:
                    //Set a wait period before going on
                    m_iStateAllPurposeTimer = 6;
                    {
                        //Better condition shortens the wait
                        int iCondition = 4 - (m_a_i8PlayerChara[3] >> 2);
                        m_iStateAllPurposeTimer = m_iStateAllPurposeTimer - (6 >> iCondition);
                    }
                    mSteeringVelocitySet( 0 ); //No moving
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    //Keep looking along the current body direction
                    mSteeringLookAtPosition( this.m_fX + cMath.sCos(this.m_iBodyAngle),  this.m_fY + cMath.sSin(this.m_iBodyAngle) );
                    break;

                case 19:
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringBehaviorPlayerIgnoreSet( -1 );
                    mSteeringSeekSet( cBall.s_fBallX, cBall.s_fBallY, true, true );
                    mSteeringVelocitySet( 115 );
                    break;

                case 20:
                    mStateSetupCorner();
                    mSteeringBehaviorPlayerRespectSet( 0 );
                    //Wait a little timer
                    m_iStateAllPurposeTimer = 32;
                    break;

                case 21:
                    mSteeringBehaviorPlayerIgnoreSet( -1 );
                    this.m_fVx = 0;
                    this.m_fVy = 0;
                    break;

                case 22:
                    cGame.s_lGameStatePlayEnterTime = System.currentTimeMillis();
                    mStateSetupKickOffKicker();
                    //Wait a little timer
                    m_iStateAllPurposeTimer = 32;
                    break;

                case 23:
                    mSteeringBehaviorPlayerRespectSet( 0 );
                    mSteeringBehaviorPlayerIgnoreSet( 16 );
                    this.m_fX = 0;
                    if( this.m_iTeamNumber == 0 )
                    {
                        this.m_fY = 960;
                        this.m_iBodyAngle = -64;
                    }
                    else
                    {
                        this.m_fY = -960;
                        this.m_iBodyAngle = 64;
                    }
                    this.mCapabilitesFlagsUpdate();

                    //Clear velocities
                    this.m_fVx = 0;
                    this.m_fVy = 0;
                    m_iStateAllPurposeTimer = 0;
                    break;

                case 24:
                    mSteeringBehaviorPlayerIgnoreSet( 0 );
                    mSteeringBehaviorPlayerRespectSet( 32 );

                    if( cPitch.s_oPlayerLastKickedBall == null )
                    {
                        //Place the player near his formation position
                        this.m_fX = this.m_fFormationScaledX + cMath.sRand( 0, 128 ) - 64;
                        this.m_fY = this.m_fFormationScaledY + cMath.sRand( 0, 128 ) - 64;
                        this.m_fVx = 0;
                        this.m_fVy = 0;

                        {
							int iMask;
							iMask = (this.m_iSteeringBehaviorPlayerRespect | sf_a_iSteeringBehaviorTeamRespect[this.m_iTeamNumber]) & ~this.m_iSteeringBehaviorPlayerIgnore;
							if ( (iMask & 0x20) != 0 && cMath.sNormFast( this.m_fX, this.m_fY ) < sf_a_fSteeringStayAwayFromBallDist[this.m_iTeamNumber] )
							{
								//Too close to the ball, move back to own side
								if ( this.m_iTeamNumber == 0 )
								{
									this.m_fX = -sf_a_fSteeringStayAwayFromBallDist[this.m_iTeamNumber];
								}
								else
								{
									this.m_fX = sf_a_fSteeringStayAwayFromBallDist[this.m_iTeamNumber];
								}
							}
                        }

                        this.mCapabilitesFlagsUpdate();
                        this.m_iBodyAngle = cMath.sAngleFast( this.m_fBallDx, this.m_fBallDy );
                    }
                    break;

                case 25:
                    mStateSetupThrowInThrow();
                    m_iStateAllPurposeTimer = 32;
                    break;

                case 26:
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringVelocitySet( 46 );
                    mSteeringBehaviorPlayerIgnoreSet( 0 ); //Clear all steering behaviors
                    m_iStateAllPurposeTimer = 6;
                    //Set dummy seek position
                    mSteeringSeekSet( 0, 0, false, false );
                    break;

                case 27:
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringVelocitySet( 115 );
                    mSteeringBehaviorPlayerIgnoreSet( 0 );
                    mSteeringSeekSet( 0, 0, false, false );
                    cPitch.s_oThrowInReceiver = this;
                    break;

                case 28:
                    mSteeringBehaviorPlayerIgnoreSet( -1 );
                    this.m_fVx = 0;
                    this.m_fVy = 0;
                    m_iStateAllPurposeTimer = 32;
                    break;

                case 29:
                    mSteeringBehaviorPlayerIgnoreSet( -1 );
                    this.m_fVx = 0;
                    this.m_fVy = 0;
                    m_iStateAllPurposeTimer = 13;
                    break;

                case 30:
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringBehaviorPlayerIgnoreSet( 8 );
                    mSteeringVelocitySet( 115 );
                    //Pick which wait position this player will use
                    m_iStateAllPurposeStep = (cMath.sRand( 0, sf_a_fPlayerAIWaitActivePositions.length ) & ~1);
                    //Wait a small timer to do the best desicion
                    m_iStateAllPurposeTimer = cMath.sRand( 0, 13 );
                    break;

                case 31:
                    mSteeringBehaviorPlayerIgnoreSet( -1 );
                    m_iStateAllPurposeTimer = 32;
                    break;

                case 32:
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringBehaviorPlayerIgnoreSet( 64 );
                    break;

                case 33:
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    m_iStateAllPurposeTimer = 0;
                    break;

                case 34:
                    mStateSetupClearance();
                    //Disable steering behaviour for some time
                    mSteeringBehaviorPlayerRespectSet( 0 );
                    m_iStateAllPurposeTimer = 32;
                    break;

                case 35:
                    mStateAIGoalKeeperThrowEnter();
                    break;

                case 36:
                    mSteeringBehaviorPlayerIgnoreSet( -1 );
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringVelocitySet( 46 );
                    //Stop instrinsic self movement
                    this.m_fVx = 0;
                    this.m_fVy = 0;
                    //Random dive decision
                    s_iGoalKeeperDiveRequestType = cMath.sRand( 0, 5 );
                    m_iStateAllPurposeTimer = 26;
                    s_bGoalKeeperPenaltyCatch = false;
                    break;

                case 37:
                    if( cPitch.s_iRefereeStateCurrent == 16 )
                    {
                        if( this.m_iTeamNumber == (cPitch.s_iGameCelebrationStatus & 3) )
                        {
                            //Player of the celebrating team runs to the celebration spot
                            int fDestinationX, fDestinationY;
                            if ( s_oCelebrationFocusPlayer == this )
                            {
                                fDestinationX = s_fCelebrationDestinationX;
                                fDestinationY = s_fCelebrationDestinationY;
                                this.mSteeringBehaviorPlayerRespectSet( 1 );
                                this.mSteeringBehaviorPlayerIgnoreSet( 66 );
                            }
                            else
                            {
                            	if ( cMath.sRand( 0, 2 ) == 0 )
                            	{
                            		fDestinationX = s_fCelebrationDestinationX - 1280 + cMath.sRand( 0, 1024 );
                            	}
                            	else
                            	{
                            		fDestinationX = s_fCelebrationDestinationX + 256 + cMath.sRand( 0, 1280 );
                            	}
                            	fDestinationY = s_fCelebrationDestinationY - cMath.sRand( 0, 2560 );
                                this.mSteeringBehaviorPlayerRespectSet( 3 );
                                this.mSteeringBehaviorPlayerIgnoreSet( 64 );
                            }
                            this.mSteeringSeekSet( fDestinationX, fDestinationY, true, true );
                            this.mSteeringLookAtPosition( fDestinationX, (fDestinationY << 1) );
                            this.mSteeringVelocitySet( 153 );
                        }
                        else
                        {
                            this.mSteeringBehaviorPlayerIgnoreSet( -1 );
                            //This is celebrate, dont move
                            this.m_fVx = 0;
                            this.m_fVy = 0;
                        }
                    }
                    else if( cPitch.s_iGamePeriod != 4 && cPitch.s_iGamePeriod != 5
                            && ((this.m_iTeamNumber == 0) ^ ((cPitch.s_iRefereeStatusFlag & 4) != 0)) )
                    {
                        this.mSteeringBehaviorPlayerRespectSet( 3 );
                        this.mSteeringBehaviorPlayerIgnoreSet( 64 );
                        if( s_oCelebrationFocusPlayer == this )
                        {
                            this.mSteeringSeekSet( s_fCelebrationDestinationX, s_fCelebrationDestinationY, true, true );
                        }
                        else
                        {
                            //Spread the others alternately to both sides
                            s_fCelebrationDestinationDx = -s_fCelebrationDestinationDx;
                            if( s_fCelebrationDestinationDx >= 0 )
                            {
                                s_fCelebrationDestinationDx += 800;
                            }
                            this.mSteeringSeekSet( s_fCelebrationDestinationX + s_fCelebrationDestinationDx, s_fCelebrationDestinationY, true, true );
                        }
                        this.mSteeringLookAtPosition( s_fCelebrationDestinationX, (s_fCelebrationDestinationY << 1) );
                        this.mSteeringVelocitySet( 153 );
                    }
                    else
                    {
                        this.mSteeringBehaviorPlayerIgnoreSet( -1 );
                        //This is celebrate, dont move
                        this.m_fVx = 0;
                        this.m_fVy = 0;
                    }
                    break;

                default:
                    break;
            }
        }

        //State execute method
        switch( m_iStateCurrent )
        {
            case 0:
                if( cPitch.s_oPlayerControlledCurrent != this )
                {
                    if( (this.m_iType & 1) != 0 )
                        mStateMachineStateChange( 32, true );
                    else if( cPitch.s_iTeamAdvantageNumber == this.m_iTeamNumber )
                        mStateMachineStateChange( 16, true );
                    else
                        mStateMachineStateChange( 17, true );
                    break;
                }

                if( cPitch.s_iRefereeStateCurrent != 3 )
                {
                    if( cPitch.s_iTeamAdvantageNumber != this.m_iTeamNumber )
                    {
                        this.mStateMachineStateChange( 1, true );
                        break;
                    }
                    if( (this.m_iCapabilityFlags & 2) == 0 )
                    {
                        this.mStateMachineStateChange( 2, true );
                        break;
                    }
                }

                if( 16 == cGame.s_i16GameModeCurrent )
                {
                    //Tutorial?
                    if( 0 != cGame.s_iMessageFrame )
                    {
                        break;
                    }

                    if( 8 == cPitch.s_iTutorialState || 10 == cPitch.s_iTutorialState )
                    {
                        if( 1 == cPitch.s_iTutorialFlag )
                        {
                            cPitch.sTutorialStateSuccess();
                        }
                        else
                        {
                            cPitch.sTutorialStateFail();
                        }
                    }
                    else if( 9 == cPitch.s_iTutorialState )
                    {
                        cPitch.sTutorialStateFail();
                    }
                }

                //Handle kick key first
                this.mCapabilitiesInputHandleKick( -1 );

                //Handle main movement
                this.mCapabilitiesInputHandlePlayerDirection();
                this.mCapabilitiesInputHandlePlayerVelocity();

                if( cPitch.s_iRefereeStateCurrent == 3 )
                {
                    sf_a_iKickInfo[1] = 1;
                    break;
                }

                //What to do with kick
                if( !mCapabilitiesInputProcessKick( this.m_iStateCurrent ) )
                {
                    int fSeekY = this.m_fBallDy;

                    //Ball is behind the player for a high pass: step aside and face the goal
                    if( sf_a_iKickInfo[1] == 512 && s_fKickComputedVx * cMath.sCos(this.m_iBodyAngle) + s_fKickComputedVy * cMath.sSin(this.m_iBodyAngle) < -(s_fKickComputedDist * sf_fPlayerAngleNarrowCos) )
                    {
                        if( s_fKickComputedVy > 0 )
                        {
                            fSeekY -= 120;
                        }
                        else
                        {
                            fSeekY += 120;
                        }

                        if( this.m_iTeamNumber == 0 )
                        {
                            mSteeringLookAtPosition( 13440, 0 );
                        }
                        else
                        {
                            mSteeringLookAtPosition( -13440, 0 );
                        }

                        m_iCapabilityFlags &= ~4;
                    }
                    this.mSteeringSeekSet( this.m_fBallDx, fSeekY, false, false );
                }
                break;

            case 1:
                if( cPitch.s_oPlayerControlledCurrent != this )
                {
                    if( (this.m_iType & 1) != 0 )
                        mStateMachineStateChange( 32, true );
                    else if( cPitch.s_iTeamAdvantageNumber == this.m_iTeamNumber )
                        mStateMachineStateChange( 16, true );
                    else
                        mStateMachineStateChange( 17, true );
                    break;
                }

                if( cBall.s_fBallZ >= 405 )
                {
                    mStateMachineStateChange( 2, true );
                    break;
                }

                //Tackle request
                if( (cPitch.s_bControlsOneTouch && (cGame.sf_a_iKey[6] & 0x1010) != 0
                        || !cPitch.s_bControlsOneTouch && (cGame.sf_a_iKey[4] & 0x80) != 0)
                        && this.mCapabilitiesRequestTackleHuman( 2 ) )
                {
                    sf_a_iKickInfo[1] = 1;
                    break;
                }

                //Manual change of the controlled player
                if( this.m_iTeamNumber == cGame.s_iGameTeamControlledNumber && !cPitch.s_bControlsOneTouch
                        && (cGame.sf_a_iKey[4] & 0x40000) != 0 )
                {
                    cPitch.sTutorialStateCheck$255f295( 9 );
                    cPlayer[] a_oActionPlayers = cPitch.sCoachFindActionPlayers( this.m_iTeamNumber, 2, 0, true, true );
                    cPlayer oNextPlayer;
                    if( this == a_oActionPlayers[0] )
                    {
                        oNextPlayer = a_oActionPlayers[1];
                    }
                    else
                    {
                        oNextPlayer = a_oActionPlayers[0];
                    }
                    if( null != oNextPlayer )
                    {
                        cPitch.sCoachControlledPlayerSet( oNextPlayer );
                        cPitch.s_bPlayerChangeManual = true;
                        cPitch.s_iPlayerTimerChange = 6;
                    }
                    break;
                }

                if( (cGame.sf_a_iKey[0] & 0x1010) == 0 )
                {
                    if( !this.mCapabilitiesRequestControl( 0 ) )
                    {
                        this.mCapabilitiesInputHandlePlayerDirection();
                        this.mCapabilitiesInputHandlePlayerVelocity();
                    }
                    break;
                }

                if( cPitch.s_oPlayerLastTouchedBall != null
                        && cPitch.s_oPlayerLastTouchedBall.m_iTeamNumber != this.m_iTeamNumber
                        && !cPitch.s_oPlayerLastTouchedBall.m_bCannotPlay
                        && (cPitch.s_oPlayerLastTouchedBall.m_iCapabilityFlags & 2) != 0 )
                {
                    if( this.mCapabilitiesRequestInterceptionHuman( 2 ) )
                    {
                        break;
                    }

                    //Predict when the rival carrier can be reached
                    int fDx = cPitch.s_oPlayerLastTouchedBall.m_fX - this.m_fX;
                    int fDy = cPitch.s_oPlayerLastTouchedBall.m_fY - this.m_fY;
                    int fA = (cPitch.s_oPlayerLastTouchedBall.m_fVx * cPitch.s_oPlayerLastTouchedBall.m_fVx
                            + cPitch.s_oPlayerLastTouchedBall.m_fVy * cPitch.s_oPlayerLastTouchedBall.m_fVy - 23409) >> 8;
                    int fB = (cPitch.s_oPlayerLastTouchedBall.m_fVx * fDx + cPitch.s_oPlayerLastTouchedBall.m_fVy * fDy) >> 8;
                    int fC = (fDx * fDx + fDy * fDy) >> 8;
                    int iTime;
                    if( fA == 0 )
                    {
                        if( fB != 0 )
                        {
                            iTime = -fC / fB;
                        }
                        else
                        {
                            iTime = -1;
                        }
                    }
                    else
                    {
                        int iDiscriminant = fB * fB - ((fA * fC) << 2);
                        if( iDiscriminant < 0 )
                        {
                            iTime = -1;
                        }
                        else if( iDiscriminant == 0 )
                        {
                            iTime = -fB / (fA << 1);
                        }
                        else if( fA > 0 )
                        {
                            iTime = (-fB + cMath.sSqrt( iDiscriminant )) / (fA << 1);
                        }
                        else
                        {
                            iTime = (-fB - cMath.sSqrt( iDiscriminant )) / (fA << 1);
                        }
                    }

                    int fSeekX, fSeekY;
                    if( iTime > 0 )
                    {
                        fSeekX = cPitch.s_oPlayerLastTouchedBall.m_fX + cPitch.s_oPlayerLastTouchedBall.m_fVx * iTime - this.m_fX;
                        fSeekY = cPitch.s_oPlayerLastTouchedBall.m_fY + cPitch.s_oPlayerLastTouchedBall.m_fVy * iTime - this.m_fY;
                    }
                    else
                    {
                        fSeekX = this.m_fBallDx;
                        fSeekY = this.m_fBallDy;
                    }

                    //Go around the rival when approaching from his front
                    int fRivalDx = cPitch.s_oPlayerLastTouchedBall.m_fX - this.m_fX;
                    int fRivalDy = cPitch.s_oPlayerLastTouchedBall.m_fY - this.m_fY;
                    if( cPitch.s_oPlayerLastTouchedBall.m_fBallDx * fRivalDx + cPitch.s_oPlayerLastTouchedBall.m_fBallDy * fRivalDy > 0
                            && cPitch.s_oPlayerLastTouchedBall.m_fBallDist != 0 )
                    {
                        int fOffset = 51200 / cPitch.s_oPlayerLastTouchedBall.m_fBallDist;
                        if( cPitch.s_oPlayerLastTouchedBall.m_fBallDx * fRivalDy < cPitch.s_oPlayerLastTouchedBall.m_fBallDy * fRivalDx )
                        {
                            fSeekX -= (cPitch.s_oPlayerLastTouchedBall.m_fBallDy * fOffset) >> 8;
                            fSeekY += (cPitch.s_oPlayerLastTouchedBall.m_fBallDx * fOffset) >> 8;
                        }
                        else
                        {
                            fSeekX += (cPitch.s_oPlayerLastTouchedBall.m_fBallDy * fOffset) >> 8;
                            fSeekY -= (cPitch.s_oPlayerLastTouchedBall.m_fBallDx * fOffset) >> 8;
                        }
                    }
                    this.mSteeringSeekSet( fSeekX, fSeekY, false, false );
                    if( cMath.sNormFast( fSeekX, fSeekY ) < 1024 )
                    {
                        this.mSteeringVelocitySet( cPitch.s_a_iDifficultyHumanSettings[0] );
                    }
                    else
                    {
                        this.mSteeringVelocitySet( 153 );
                    }
                }
                else
                {
                    if( this.mCapabilitiesRequestControl( 0 ) )
                    {
                        break;
                    }
                    if( cPitch.s_a_oCoachTeamBrainBestPlayer[this.m_iTeamNumber] == this )
                    {
                        this.mSteeringSeekSet( cPitch.s_a2_iCoachTeamBrain[this.m_iTeamNumber][0], cPitch.s_a2_iCoachTeamBrain[this.m_iTeamNumber][1], true, false );
                    }
                    else
                    {
                        this.mSteeringSeekSet( this.m_fBallDx, this.m_fBallDy, false, false );
                    }
                    this.mSteeringVelocitySet( 153 );
                }
                this.mCapabilitiesStaminaModify( -8 );
                break;

            case 2:
                if( cPitch.s_oPlayerControlledCurrent != this )
                {
                    if( (this.m_iType & 1) != 0 )
                        mStateMachineStateChange( 32, true );
                    else if( cPitch.s_iTeamAdvantageNumber == this.m_iTeamNumber )
                        mStateMachineStateChange( 16, true );
                    else
                        mStateMachineStateChange( 17, true );
                    break;
                }

                if( cPitch.s_iRefereeStateCurrent == 3 )
                {
                    mStateMachineStateChange( 0, true );
                    break;
                }

                if( cPitch.s_a_oCoachTeamBrainBestPlayer[this.m_iTeamNumber] != null
                        && (cPitch.s_a_oCoachTeamBrainBestPlayer[this.m_iTeamNumber].m_iType & 1) != 0 )
                {
                    mStateMachineStateChange( 1, true );
                    break;
                }

                if( !this.mCapabilitiesRequestPassTwo$134632() )
                {
                    if( cPitch.s_a2_iCoachTeamBrain[1 - this.m_iTeamNumber][5] == 1 && cBall.s_fBallZ < 405 )
                    {
                        mStateMachineStateChange( 1, true );
                        break;
                    }

                    this.mCapabilitiesInputHandleKick( -1 );

                    if( (this.m_iCapabilityFlags & 1) != 0 && (sf_a_iKickInfo[1] == 256 || sf_a_iKickInfo[1] == 512) )
                    {
                        //Look between the ball and the rival goal
                        int fGoalX;
                        if( this.m_iTeamNumber == 0 )
                        {
                            fGoalX = 13440;
                        }
                        else
                        {
                            fGoalX = -13440;
                        }
                        int iBallAngle = cMath.sAngleFast( cBall.s_fBallX - this.m_fX, cBall.s_fBallY - this.m_fY );
                        int iGoalAngle = cMath.sAngleFast( fGoalX - this.m_fX, 0 - this.m_fY );
                        this.mSteeringLookAtPosition( this.m_fX + cMath.sCos( iBallAngle ) + cMath.sCos( iGoalAngle ),
                                this.m_fY + cMath.sSin( iBallAngle ) + cMath.sSin( iGoalAngle ) );
                    }
                    else
                    {
                        this.mSteeringLookAtBall();
                    }

                    if( (sf_a_iKickInfo[1] != 1 && sf_a_iKickInfo[1] != 2 && sf_a_iKickInfo[1] != 32
                            && sf_a_iKickInfo[1] != 256 || !this.mCapabilitiesRequestControl( 0 ))
                            && !this.mCapabilitiesInputProcessKick( 0 ) )
                    {
                        this.mSteeringVelocitySet( 153 );
                        if( sf_a_iKickInfo[1] == 1 && (cGame.sf_a_iKey[0] & 0x1ef0f) != 0 )
                        {
                            int iDirectionX = 0;
                            int iDirectionY = 0;
                            if( (cGame.sf_a_iKey[0] & s_iKeyFlagLeft) != 0 )
                            {
                                iDirectionX = -256;
                            }
                            else if( (cGame.sf_a_iKey[0] & s_iKeyFlagRight) != 0 )
                            {
                                iDirectionX = 256;
                            }
                            if( (cGame.sf_a_iKey[0] & 0x701) != 0 )
                            {
                                iDirectionY = 256;
                            }
                            else if( (cGame.sf_a_iKey[0] & 0x1c002) != 0 )
                            {
                                iDirectionY = -256;
                            }
                            //Ball is not in the pressed direction, go to the ball
                            if( ((this.m_fBallDx > 0) ^ (iDirectionX < 0)) || ((this.m_fBallDy > 0) ^ (iDirectionY < 0)) )
                            {
                                this.mSteeringSeekSet( cBall.s_fBallX, cBall.s_fBallY, true, true );
                                break;
                            }
                        }
                        if( !this.mCapabilitiesRequestRunTowardsPassTarget() )
                        {
                            if( cPitch.s_a_oCoachTeamBrainBestPlayer[this.m_iTeamNumber] == this )
                            {
                                this.mSteeringSeekSet( cPitch.s_a2_iCoachTeamBrain[this.m_iTeamNumber][0], cPitch.s_a2_iCoachTeamBrain[this.m_iTeamNumber][1], true, true );
                                break;
                            }
                            this.mSteeringSeekSet( cBall.s_fBallX, cBall.s_fBallY, true, true );
                        }
                    }
                }
                break;

            case 3:
                if( cPitch.s_iRefereeStateAllPurposeStep >= 3 && cGame.s_iMessageFrame == 0 )
                {
                    //Rotate the corner kick direction within limits
                    if( (cGame.sf_a_iKey[0] & s_iKeyFlagLeft) != 0 )
                    {
                        if( this.m_fY > 0 )
                        {
                            if( this.m_fX < 0 && s_iPlaceKickBodyAngle < 192 || this.m_fX > 0 && s_iPlaceKickBodyAngle < 224 )
                            {
                                s_iPlaceKickBodyAngle += 4;
                            }
                        }
                        else if( this.m_fX < 0 && s_iPlaceKickBodyAngle > 64 || this.m_fX > 0 && s_iPlaceKickBodyAngle > 32 )
                        {
                            s_iPlaceKickBodyAngle -= 4;
                        }
                    }
                    else if( (cGame.sf_a_iKey[0] & s_iKeyFlagRight) != 0 )
                    {
                        if( this.m_fY > 0 )
                        {
                            if( this.m_fX < 0 && s_iPlaceKickBodyAngle > 160 || this.m_fX > 0 && s_iPlaceKickBodyAngle > 192 )
                            {
                                s_iPlaceKickBodyAngle -= 4;
                            }
                        }
                        else if( this.m_fX < 0 && s_iPlaceKickBodyAngle < 96 || this.m_fX > 0 && s_iPlaceKickBodyAngle < 64 )
                        {
                            s_iPlaceKickBodyAngle += 4;
                        }
                    }
                    this.mSteeringSeekSet( cBall.s_fBallX - ((512 * cMath.sCos( s_iPlaceKickBodyAngle )) >> 8),
                            cBall.s_fBallY - ((512 * cMath.sSin( s_iPlaceKickBodyAngle )) >> 8), true, true );

                    if( s_iSteeringErrorStayAwayFromBall == 0 )
                    {
                        this.m_iStateAllPurposeTimer = 9;
                    }
                    else
                    {
                        if( this.m_iStateAllPurposeTimer == 0 )
                        {
                            break;
                        }
                        this.m_iStateAllPurposeTimer--;
                    }

                    this.mCapabilitiesInputHandleKick( 68 );
                    if( sf_a_iKickInfo[1] == 4 )
                    {
                        this.mStateMachineStateChange$255f295( 0 );
                    }
                    else if( sf_a_iKickInfo[1] == 64 )
                    {
                        this.mStateMachineStateChange$255f295( 3 );
                    }
                }
                break;

            case 4:
                if( 0 == cGame.s_iMessageFrame )
                {
                    if( s_iSteeringErrorStayBehindLine == 0 && s_iSteeringErrorStayAwayFromBall == 0
                            && s_iSteeringErrorStayWithinPitchArea == 0 )
                    {
                        this.m_iStateAllPurposeTimer = 9;
                    }
                    else
                    {
                        if( this.m_iStateAllPurposeTimer == 0 )
                        {
                            break;
                        }
                        this.m_iStateAllPurposeTimer--;
                    }

                    this.mCapabilitiesInputHandleKick( 4 );
                    if( sf_a_iKickInfo[1] != 4 && 16 != cGame.s_i16GameModeCurrent )
                    {
                        break;
                    }
                    if( this.m_iTeamNumber == 0 )
                    {
                        this.mCapabilitiesRequestKick$3b4dfe47( 53, 130 );
                    }
                    else
                    {
                        this.mCapabilitiesRequestKick$3b4dfe47( -53, -130 );
                    }
                }
                break;

            case 5:
                this.mSteeringLookAtPlayer( cPitch.s_oPlayerControlledCurrent );
                if( s_iSteeringErrorStayAwayFromBall == 0 )
                {
                    this.m_iStateAllPurposeTimer = 9;
                }
                else
                {
                    if( this.m_iStateAllPurposeTimer == 0 )
                    {
                        break;
                    }
                    this.m_iStateAllPurposeTimer--;
                }

                this.mCapabilitiesInputHandleKick( 68 );
                if( sf_a_iKickInfo[1] == 4 )
                {
                    this.mCapabilitiesRequestThrow( cPitch.s_oPlayerControlledCurrent, false, 29 );
                }
                else if( sf_a_iKickInfo[1] == 64 )
                {
                    this.mCapabilitiesRequestKick( 712, 177 + (sf_a_iKickInfo[3] << 8 >> 8), 29 );
                }
                break;

            case 6:
                if( cPitch.s_iRefereeStateCurrent == 2 )
                {
                    this.mStateMachineStateChange( 0, true );
                    break;
                }

                if( (cGame.sf_a_iKey[1] & 0x1ef0f) == 0 )
                {
                    this.mSteeringVelocitySet( 0 );
                }
                else if( (cGame.sf_a_iKey[6] & 0x1ef0f) != 0 )
                {
                    this.mSteeringVelocitySet( 153 );
                }
                else if( this.m_fSteeringSpeed < 115 )
                {
                    this.mSteeringVelocitySet( 115 );
                }

                if( (cGame.sf_a_iKey[1] & 0x1ef0f) != 0 )
                {
                    //Move freely, but stay near the ball horizontally
                    int iDirectionX;
                    if( (cGame.sf_a_iKey[1] & s_iKeyFlagLeft) != 0 && this.m_fX > cBall.s_fBallX - 2560 )
                    {
                        iDirectionX = -256;
                    }
                    else if( (cGame.sf_a_iKey[1] & s_iKeyFlagRight) != 0 && this.m_fX < cBall.s_fBallX + 2560 )
                    {
                        iDirectionX = 256;
                    }
                    else
                    {
                        iDirectionX = 0;
                    }
                    int iDirectionY;
                    if( (cGame.sf_a_iKey[1] & 0x1c002) != 0 )
                    {
                        iDirectionY = -256;
                    }
                    else if( (cGame.sf_a_iKey[1] & 0x701) != 0 )
                    {
                        iDirectionY = 256;
                    }
                    else
                    {
                        iDirectionY = 0;
                    }
                    this.mSteeringSeekSet( iDirectionX, iDirectionY, false, false );
                }
                break;

            case 7:
                if( 0 == cGame.s_iMessageFrame )
                {
                    this.mCapabilitiesInputHandleKick( 512 );
                    if( sf_a_iKickInfo[1] == 512 )
                    {
                        s_bGoalKeeperPenaltyCatch = true;
                        this.mStateMachineStateChange$255f295( 5 );
                    }
                }
                break;

            case 8:
                if( cPitch.s_iRefereeStateAllPurposeStep >= 3 && cGame.s_iMessageFrame == 0 )
                {
                    //Ball position relative to the rival goal
                    int fGoalDx;
                    if( this.m_iTeamNumber == 0 )
                    {
                        fGoalDx = cBall.s_fBallX - 13440;
                    }
                    else
                    {
                        fGoalDx = cBall.s_fBallX + 13440;
                    }

                    int iAngle = s_iPlaceKickBodyAngle;
                    if( cBall.s_fBallY > 0 && cMath.sAbs( fGoalDx ) < cBall.s_fBallY )
                    {
                        if( (cGame.sf_a_iKey[0] & s_iKeyFlagLeft) != 0 )
                        {
                            iAngle += 2;
                        }
                        else if( (cGame.sf_a_iKey[0] & s_iKeyFlagRight) != 0 )
                        {
                            iAngle -= 2;
                        }
                    }
                    else if( cBall.s_fBallY < 0 && cMath.sAbs( fGoalDx ) < -cBall.s_fBallY )
                    {
                        if( (cGame.sf_a_iKey[0] & s_iKeyFlagLeft) != 0 )
                        {
                            iAngle -= 2;
                        }
                        else if( (cGame.sf_a_iKey[0] & s_iKeyFlagRight) != 0 )
                        {
                            iAngle += 2;
                        }
                    }
                    else if( this.m_iTeamNumber == 0 )
                    {
                        if( (cGame.sf_a_iKey[0] & 0x1c002) != 0 )
                        {
                            iAngle += 2;
                        }
                        else if( (cGame.sf_a_iKey[0] & 0x701) != 0 )
                        {
                            iAngle -= 2;
                        }
                    }
                    else if( (cGame.sf_a_iKey[0] & 0x1c002) != 0 )
                    {
                        iAngle -= 2;
                    }
                    else if( (cGame.sf_a_iKey[0] & 0x701) != 0 )
                    {
                        iAngle += 2;
                    }

                    int fCos = cMath.sCos( iAngle );
                    int fSin = cMath.sSin( iAngle );
                    //Accept the new angle only while it still points towards the goal
                    if( fGoalDx * fCos + cBall.s_fBallY * fSin < -cMath.sCos( 32 ) * cMath.sNormFast( fGoalDx, cBall.s_fBallY ) )
                    {
                        int fSeekY = cBall.s_fBallY - ((fSin * 1280) >> 8);
                        if( fSeekY < -9270 )
                        {
                            fSeekY = -9270;
                        }
                        else if( fSeekY > 9310 )
                        {
                            fSeekY = 9310;
                        }
                        this.mSteeringSeekSet( cBall.s_fBallX - ((fCos * 1280) >> 8), fSeekY, true, true );
                        s_iPlaceKickBodyAngle = iAngle;
                    }

                    this.mCapabilitiesInputHandleKick( 580 );
                    if( sf_a_iKickInfo[1] == 4 )
                    {
                        this.mStateMachineStateChange$255f295( 8 );
                    }
                    else if( sf_a_iKickInfo[1] == 64 )
                    {
                        this.mStateMachineStateChange$255f295( 9 );
                    }
                    else if( sf_a_iKickInfo[1] == 512 )
                    {
                        this.mStateMachineStateChange$255f295( 7 );
                    }
                }
                break;

            case 9:
                {
                    int fSin = cMath.sSin( s_iPlaceKickBodyAngle );
                    if( (cGame.sf_a_iKey[0] & 0x701) != 0 && fSin > -sf_fControlClearanceMaxSin )
                    {
                        if( this.m_iTeamNumber != 0 )
                        {
                            s_iPlaceKickBodyAngle += 4;
                        }
                        else
                        {
                            s_iPlaceKickBodyAngle -= 4;
                        }
                    }
                    else if( (cGame.sf_a_iKey[0] & 0x1c002) != 0 && fSin < sf_fControlClearanceMaxSin )
                    {
                        if( this.m_iTeamNumber == 0 )
                        {
                            s_iPlaceKickBodyAngle += 4;
                        }
                        else
                        {
                            s_iPlaceKickBodyAngle -= 4;
                        }
                    }
                    this.mSteeringSeekSet( cBall.s_fBallX - ((240 * cMath.sCos( s_iPlaceKickBodyAngle )) >> 6),
                            cBall.s_fBallY - ((240 * cMath.sSin( s_iPlaceKickBodyAngle )) >> 6), true, true );

                    this.mCapabilitiesInputHandleKick( 516 );
                    if( sf_a_iKickInfo[1] == 4 )
                    {
                        this.mStateMachineStateChange$255f295( 0 );
                    }
                    else if( sf_a_iKickInfo[1] == 512 )
                    {
                        this.mStateMachineStateChange$255f295( 1 );
                    }
                }
                break;

            case 10:
                this.m_iStateAllPurposeTimer++;
                if( cPitch.s_oPlayerControlledCurrent == this && this.m_iStateAllPurposeTimer <= 78 )
                {
                    //Move sideways within the penalty area
                    if( (cGame.sf_a_iKey[0] & s_iKeyFlagLeft) != 0 )
                    {
                        if( this.m_iTeamNumber == 0 && this.m_fX > -12672 || this.m_iTeamNumber == 1 && this.m_fX > 10624 )
                        {
                            this.mSteeringSeekSet( this.m_fX - 256, this.m_fY, true, true );
                        }
                    }
                    else if( (cGame.sf_a_iKey[0] & s_iKeyFlagRight) != 0
                            && (this.m_iTeamNumber == 0 && this.m_fX < -10624 || this.m_iTeamNumber == 1 && this.m_fX < 12672) )
                    {
                        this.mSteeringSeekSet( this.m_fX + 256, this.m_fY, true, true );
                    }

                    if( cPitch.s_iRefereeStateCurrent == 8 )
                    {
                        this.mCapabilitiesInputHandleKick( 516 );
                        if( sf_a_iKickInfo[1] == 4 )
                        {
                            this.mCapabilitiesRequestPassToAnyPartner( cBall.s_fBallZ, 275, 0, 32 );
                        }
                        else if( sf_a_iKickInfo[1] == 512 )
                        {
                            int iPower = 354 + ((sf_a_iKickInfo[3] * 354) >> 8);
                            int iDistance;
                            if( iPower > 492 )
                            {
                                iDistance = 2000;
                            }
                            else
                            {
                                iDistance = 1100;
                            }
                            this.mCapabilitiesRequestPassLong( iDistance, iPower, 32 );
                        }
                    }
                    break;
                }
                this.mStateMachineStateChange( 35, true );
                break;

            case 11:
                if( s_bGoalKeeperPenaltyCatch )
                {
                    this.mSteeringBehaviorPlayerIgnoreSet( -2 );
                    if( this.m_iTeamNumber == 0 )
                    {
                        this.mSteeringSeekSet( -13184, 0, true, true );
                    }
                    else
                    {
                        this.mSteeringSeekSet( 13184, 0, true, true );
                    }
                }

                //Before the shot the user picks the dive side
                if( cPitch.s_oPlayerLastTouchedBall == null )
                {
                    if( (cGame.sf_a_iKey[4] & 0x701) != 0 )
                    {
                        s_iGoalKeeperDiveRequestType = 1 + cMath.sRand( 0, 2 );
                    }
                    else if( (cGame.sf_a_iKey[4] & 0x1c002) != 0 )
                    {
                        s_iGoalKeeperDiveRequestType = 3 + cMath.sRand( 0, 2 );
                    }
                    break;
                }

                if( s_iGoalKeeperDiveRequestType == 0 )
                {
                    if( this.m_iStateAllPurposeTimer != 0 )
                    {
                        this.m_iStateAllPurposeTimer--;
                        this.mCapabilitiesRequestCatchNormal();
                        break;
                    }
                    this.mStateMachineStateChange( 32, true );
                    break;
                }

                if( (s_iGoalKeeperDiveRequestType == 1 || s_iGoalKeeperDiveRequestType == 2) ^ (this.m_iTeamNumber == 0) )
                {
                    this.m_iGoalKeeperDiveAngle = (this.m_iBodyAngle - 64) & 0xff;
                }
                else
                {
                    this.m_iGoalKeeperDiveAngle = (this.m_iBodyAngle + 64) & 0xff;
                }
                this.m_iGoalKeeperDiveScale = 256;

                //Dive has been issued...
                switch( s_iGoalKeeperDiveRequestType )
                {
                    case 1:
                        this.mStateMachineStateChange( 38, 35, 38 );
                        break;
                    case 2:
                        this.mStateMachineStateChange( 38, 34, 38 );
                        break;
                    case 3:
                        this.mStateMachineStateChange( 38, 36, 38 );
                        break;
                    case 4:
                        this.mStateMachineStateChange( 38, 33, 38 );
                        break;
                    default:
                        break;
                }
                break;

            case 12:
                if( cPitch.s_iRefereeStateAllPurposeStep >= 2 )
                {
                    //Players enter one after another in a fixed order
                    int iOrder = sf_a_iPlayerOrderEnterInThePitch.length;
                    cPlayer oPlayerAhead;
                    do
                    {
                        if( iOrder-- <= 0 || (oPlayerAhead = cPitch.s_a_oPlayer[this.m_iTeamIndex + sf_a_iPlayerOrderEnterInThePitch[iOrder]]) == this )
                        {
                            int iStepCount = sf_a2_fEnterPlayerTarget[cPitch.s_iStadiumEntrance].length >> 2;
                            if( this.m_iStateAllPurposeStep != iStepCount )
                            {
                                int iTarget = (this.m_iTeamNumber << 1) + (this.m_iStateAllPurposeStep << 2);
                                if( this.m_iStateAllPurposeStep == 0 )
                                {
                                    this.m_bVisibility = true;
                                    this.m_fX = sf_a2_fEnterPlayerTarget[cPitch.s_iStadiumEntrance][iTarget];
                                    this.m_fY = sf_a2_fEnterPlayerTarget[cPitch.s_iStadiumEntrance][iTarget + 1];
                                    this.mSteeringBehaviorPlayerRespectSet( 1 );
                                    this.mSteeringBehaviorPlayerIgnoreSet( -2 );
                                    this.mSteeringVelocitySet( 115 );
                                }
                                if( cMath.sAbs( this.m_fX - sf_a2_fEnterPlayerTarget[cPitch.s_iStadiumEntrance][iTarget] ) < 115
                                        && cMath.sAbs( this.m_fY - sf_a2_fEnterPlayerTarget[cPitch.s_iStadiumEntrance][iTarget + 1] ) < 115 )
                                {
                                    this.m_iStateAllPurposeStep++;
                                    if( this.m_iStateAllPurposeStep < iStepCount )
                                    {
                                        int iNextTarget = (this.m_iTeamNumber << 1) + (this.m_iStateAllPurposeStep << 2);
                                        this.mSteeringSeekSet( sf_a2_fEnterPlayerTarget[cPitch.s_iStadiumEntrance][iNextTarget],
                                                sf_a2_fEnterPlayerTarget[cPitch.s_iStadiumEntrance][iNextTarget + 1], true, false );
                                    }
                                    else if( this.m_iTeamNumber == 0 )
                                    {
                                        //Line up on the pitch
                                        this.mSteeringSeekSet( (iOrder << 8) - 3328, 6400, true, true );
                                    }
                                    else
                                    {
                                        this.mSteeringSeekSet( 3328 - (iOrder << 8), 6400, true, true );
                                    }
                                }
                            }
                            break;
                        }
                    }
                    while( oPlayerAhead.m_bCannotPlay || oPlayerAhead.m_iStateAllPurposeStep >= 2 );
                }
                break;

            case 13:
                mStateAIDribbleExecute();
                break;

            case 14:
                //If this is still the controlled player, still set it as such
                if( cPitch.s_oPlayerControlledCurrent == this )
                {
                    mStateMachineStateChange( 0, true );
                    break;
                }

                if( cPitch.s_oPlayerLastTouchedBall == this )
                {
                    mStateMachineStateChange( 13, true );
                    break;
                }

                if( cPitch.s_a_oCoachTeamBrainBestPlayer[this.m_iTeamNumber] != this )
                {
                    if( cPitch.s_iTeamAdvantageNumber == this.m_iTeamNumber )
                        mStateMachineStateChange( 16, true );
                    else
                        mStateMachineStateChange( 17, true );
                    break;
                }

                if( cBall.s_oBallDisablePhysics != null && (cBall.s_oBallDisablePhysics.m_iType & 1) != 0 )
                {
                    this.m_iStateAllPurposeTimer = cPitch.s_a2_iDifficultyTeamSettings[this.m_iTeamNumber][8];
                    break;
                }

                //Reaction delay after a rival kick
                if( cPitch.s_oPlayerLastKickedBall != null
                        && cPitch.s_oPlayerLastKickedBall.m_iTeamNumber != this.m_iTeamNumber
                        && s_iPlayerLastActionTime + cPitch.s_a2_iDifficultyTeamSettings[this.m_iTeamNumber][9] > cGame.s_iFrameCount )
                {
                    break;
                }

                if( (this.m_iCapabilityFlags & 1) == 0 )
                {
                    this.mSteeringVelocitySet( 0 );
                    this.mSteeringLookAtBall();
                    break;
                }

                if( cPitch.s_oPlayerLastTouchedBall != null
                        && cPitch.s_oPlayerLastTouchedBall.m_iTeamNumber != this.m_iTeamNumber
                        && !cPitch.s_oPlayerLastTouchedBall.m_bCannotPlay
                        && (cPitch.s_oPlayerLastTouchedBall.m_iCapabilityFlags & 2) != 0 )
                {
                    if( this.m_iStateAllPurposeTimer != 0 )
                    {
                        this.m_iStateAllPurposeTimer--;
                        int fOwnGoalX;
                        if( this.m_iTeamNumber == 0 )
                        {
                            fOwnGoalX = -13440;
                        }
                        else
                        {
                            fOwnGoalX = 13440;
                        }
                        int fDx = cPitch.s_oPlayerLastTouchedBall.m_fX - this.m_fX;
                        int fDy = cPitch.s_oPlayerLastTouchedBall.m_fY - this.m_fY;
                        //Rival is between this player and his goal: keep marking position
                        if( (cPitch.s_oPlayerLastTouchedBall.m_fX - fOwnGoalX) * fDx + cPitch.s_oPlayerLastTouchedBall.m_fY * fDy > 0 )
                        {
                            int fDot = cPitch.s_oPlayerLastTouchedBall.m_fBallDx * fDx + cPitch.s_oPlayerLastTouchedBall.m_fBallDy * fDy;
                            if( fDot > 0 )
                            {
                                if( this.m_fBallDist > 1024 )
                                {
                                    this.mSteeringSeekSet( cPitch.s_a2_iCoachTeamBrain[this.m_iTeamNumber][0], cPitch.s_a2_iCoachTeamBrain[this.m_iTeamNumber][1], true, true );
                                    this.mSteeringVelocitySet( 115 );
                                    this.m_iStateAllPurposeTimer = cPitch.s_a2_iDifficultyTeamSettings[this.m_iTeamNumber][8];
                                    break;
                                }
                                this.mSteeringVelocitySet( 0 );
                                break;
                            }
                            int fNorm = (cMath.sNormFast( fDx, fDy ) * cPitch.s_oPlayerLastTouchedBall.m_fBallDist) >> 8;
                            if( fDot < -cMath.sCos( 32 ) * fNorm )
                            {
                                this.mSteeringVelocitySet( 0 );
                                break;
                            }
                            int fOffsetX = (cMath.sCos( cPitch.s_oPlayerLastTouchedBall.m_iBodyAngle ) * cPitch.s_a2_iDifficultyTeamSettings[this.m_iTeamNumber][7]) >> 8;
                            int fOffsetY = (cMath.sSin( cPitch.s_oPlayerLastTouchedBall.m_iBodyAngle ) * cPitch.s_a2_iDifficultyTeamSettings[this.m_iTeamNumber][7]) >> 8;
                            this.mSteeringSeekSet( cPitch.s_oPlayerLastTouchedBall.m_fX + fOffsetX, cPitch.s_oPlayerLastTouchedBall.m_fY + fOffsetY, true, true );
                            this.mSteeringVelocitySet( 115 );
                            this.m_iStateAllPurposeTimer = cPitch.s_a2_iDifficultyTeamSettings[this.m_iTeamNumber][8];
                            break;
                        }
                    }

                    //Try to intercept, then to tackle, then to control the ball
                    if( !(this.mCapabilitiesRequestAuthorization( 2 )
                            && ((this.m_iCapabilityFlags & 4) != 0 || cPitch.s_oPlayerLastTouchedBall == null || cPitch.s_oPlayerLastTouchedBall.m_fV <= 0)
                            && this.mCapabilitiesRequestInterceptionHuman( 15 )) )
                    {
                        if( !(this.m_iTeamNumber != cGame.s_iGameTeamControlledNumber
                                && cPitch.s_a2_iCoachTeamBrain[1 - this.m_iTeamNumber][5] != 0
                                && this.m_fBallDist <= 540 && cBall.s_fBallZ <= 72
                                && s_iPlayerLastActionTime + cPitch.s_a2_iDifficultyTeamSettings[this.m_iTeamNumber][11] <= cGame.s_iFrameCount
                                && this.mCapabilitiesRequestAuthorization( 2 )
                                && cMath.sCos( this.m_iBodyAngle ) * this.m_fBallDx + cMath.sSin( this.m_iBodyAngle ) * this.m_fBallDy >= 32 * this.m_fBallDist
                                && this.mCapabilitiesRequestTackleHuman( 15 ))
                                && !this.mCapabilitiesRequestControl( 13 ) )
                        {
                            int fSeekX = this.m_fBallDx;
                            int fSeekY = this.m_fBallDy;
                            int fRivalDx = cPitch.s_oPlayerLastTouchedBall.m_fX - this.m_fX;
                            int fRivalDy = cPitch.s_oPlayerLastTouchedBall.m_fY - this.m_fY;
                            //Go around the rival when approaching from his front
                            if( cPitch.s_oPlayerLastTouchedBall.m_fBallDx * fRivalDx + cPitch.s_oPlayerLastTouchedBall.m_fBallDy * fRivalDy > 0
                                    && cPitch.s_oPlayerLastTouchedBall.m_fBallDist != 0 )
                            {
                                int fOffset = 51200 / cPitch.s_oPlayerLastTouchedBall.m_fBallDist;
                                if( cPitch.s_oPlayerLastTouchedBall.m_fBallDx * fRivalDy < cPitch.s_oPlayerLastTouchedBall.m_fBallDy * fRivalDx )
                                {
                                    fSeekX -= (cPitch.s_oPlayerLastTouchedBall.m_fBallDy * fOffset) >> 8;
                                    fSeekY += (cPitch.s_oPlayerLastTouchedBall.m_fBallDx * fOffset) >> 8;
                                }
                                else
                                {
                                    fSeekX += (cPitch.s_oPlayerLastTouchedBall.m_fBallDy * fOffset) >> 8;
                                    fSeekY -= (cPitch.s_oPlayerLastTouchedBall.m_fBallDx * fOffset) >> 8;
                                }
                            }
                            this.mSteeringSeekSet( fSeekX, fSeekY, false, false );
                            this.mSteeringVelocitySet( cPitch.s_a2_iDifficultyTeamSettings[this.m_iTeamNumber][6] );
                            this.mCapabilitiesStaminaModify( -8 );
                        }
                    }
                    break;
                }
                mStateMachineStateChange( 15, true );
                break;

            case 15:
                mStateAIPassReceiveExecute();
                break;

            case 16:
                mStateAISupportExecute();
                break;

            case 17:
                mStateAIDefendExecute();
                break;

            case 18:
                m_iStateAllPurposeTimer--;
                if( m_iStateAllPurposeTimer <= 0 )
                {
                    if( (this.m_iType & 1) != 0 )
                        mStateMachineStateChange( 32, true );
                    else if( cPitch.s_oPlayerControlledCurrent == this )
                        mStateMachineStateChange( 1, true );
                    else
                        mStateMachineStateChange( 17, true );
                }
                break;

            case 19:
                mStateAIPlaceKickExecute();
                break;

            case 20:
                //Wait a little period and then kick
                if( this.m_iStateAllPurposeTimer != 0 )
                {
                    this.m_iStateAllPurposeTimer--;
                }
                else if( cPitch.s_iRefereeStateAllPurposeStep >= 3 && s_iSteeringErrorStayAwayFromBall == 0 )
                {
                    mStateMachineStateChange$255f295( 4 );
                }
                break;

            case 21:
                if( cPitch.s_oPlayerLastKickedBall != null )
                {
                    if( (m_iType & 1) != 0 )
                        mStateMachineStateChange( 32, true );
                    else if( cPitch.s_iTeamAdvantageNumber == this.m_iTeamNumber )
                        mStateMachineStateChange( 16, true );
                    else
                        mStateMachineStateChange( 17, true );
                }
                break;

            case 22:
                if( this.m_iStateAllPurposeTimer != 0 )
                {
                    this.m_iStateAllPurposeTimer--;
                }
                else if( s_iSteeringErrorStayBehindLine == 0 && s_iSteeringErrorStayAwayFromBall == 0
                        && s_iSteeringErrorStayWithinPitchArea == 0 )
                {
                    if( this.m_iTeamNumber == 0 )
                    {
                        mCapabilitiesRequestKick$3b4dfe47( 53, 130 );
                    }
                    else
                    {
                        mCapabilitiesRequestKick$3b4dfe47( -53, -130 );
                    }
                }
                break;

            case 23:
                if( (m_iCapabilityFlags & 4) != 0 )
                {
                    mStateMachineStateChange( 13, true );
                    cPitch.sRefereeStateMachineChangeState( 2 );
                }
                else if( m_iStateAllPurposeTimer == 0 && cPitch.s_oPlayerLastKickedBall != null )
                {
                    //Ball is in play, just power to it
                    m_iStateAllPurposeTimer = 1;
                    m_iSteeringBehaviorPlayerRespect = 1;
                    m_fSteeringSpeed = 115;
                }

                //Pursue down the ball
                this.mSteeringSeekSet( cBall.s_fBallX, cBall.s_fBallY, true, false );

                cPitch.s_a_oCoachBestPartner[this.m_iTeamNumber] = this;
                break;

            case 24:
                if( cPitch.s_iRefereeStateCurrent == 2 )
                {
                    if( (this.m_iType & 1) != 0 )
                        mStateMachineStateChange( 32, true );
                    else
                        mStateMachineStateChange( 17, true );
                }
                break;

            case 25:
                mStateAIThrowInThrowExecute();
                break;

            case 26:
                mStateAIThrowInSupportReceiverExecute();
                break;

            case 27:
                mStateAIThrowInReceiveExecute();
                break;

            case 28:
                if( this.m_iStateAllPurposeTimer != 0 )
                {
                    //Subtract wait time
                    this.m_iStateAllPurposeTimer--;
                }
                else
                {
					s_bGoalKeeperPenaltyCatch = true;
                	mStateMachineStateChange$255f295( 6 );
                }
                break;

            case 29:
                mStateAIWaitPassiveExecute();
                break;

            case 30:
                mStateAIWaitActiveExecute();
                break;

            case 31:
                mStateAIFreeKickKickExecute();
                break;

            case 32:
                mStateAIGoalKeeperDefendExecute();
                break;

            case 33:
                mStateAIGoalKeeperChaseBallExecute();
                break;

            case 34:
                mStateAIGoalKeeperClearanceExecute();
                break;

            case 35:
                mStateAIGoalKeeperThrowExecute();
                break;

            case 36:
                mStateAIGoalKeeperPenaltyExecute();
                break;

            case 37:
                mStateAICelebrationExecute();
                break;

            case 38:
                mStateScriptExecute();
                break;

            default:
                break;
        }

        if( this.m_iStateCurrent != 38 && this.m_iStateNext != 38 )
        {
            //Update steering
            mSteeringUpdate();
        }
    }
}
