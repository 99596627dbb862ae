public final class cPlayer
{
    private static final int sf_fPhysicsComputePassInTheAir1 = cMath.sSqrt(7680);
    private static final int sf_fPhysicsComputePassInTheAir2 = cMath.sSqrt(2236962);
    private static final int sf_fPlayerAngleWideCos = cMath.sCos(80);
    private static final int sf_fPlayerAnglePanicCos = cMath.sCos(32);
    private static final int sf_fPlayerAngleNarrowCos = cMath.sCos(32);
    /**
     * Cosine step per unit of speed, in 1/256, over the 197 speed units from 295 to 492; at 492
     * the limit in sCapabilitiesKickCheckAngle reaches sf_fPlayerAngleNarrowCos exactly.
     */
    private static final int sf_fPlayerAngleCosFactor = (((sf_fPlayerAngleNarrowCos - sf_fPlayerAngleWideCos) << 8) / 197);
    private static final int sf_fPlayerAngleFrontPassCos = cMath.sCos(32);
    private static final int sf_fControlClearanceMaxSin = cMath.sSin(32);
    private static final int sf_fSteeringCosLimit = cMath.sCos(36);
    public int m_iTeamNumber;
    public int m_iTeamIndex;
    public int m_iIndex;
    public int m_iIndexMenu;
    public final int mf_iIndexDataBase;
    public byte[] m_a_i8PlayerChara = new byte[6];
    public int m_iPlayerColor;
    public int m_iPlayerFormationPositionBest;
    public byte m_i8PlayerFormationPositions;
    public byte m_i8PlayerChangementStatus;
    public cPlayer m_oPlayerSwitched;
    public String m_sName;

    public static int s_iKeyFlagLeft;
    public static int s_iKeyFlagRight;

    public int m_iType;
    public int m_fX;
    public int m_fY;
    public int m_fAheadX;
    public int m_fAheadY;
    public int m_fVx;
    public int m_fVy;
    public int m_fV;
    public int m_iBodyAngle;
    public int m_iCellLocation;
    private static int s_iSprintTimer;
    private int m_fBallDx;
    private int m_fBallDy;
    public int m_fBallDist;
    private static int s_iPlayerLastActionTime;
    public cPlayer m_oDefendOnPlayer;
    public byte m_i8Card;
    public boolean m_bCannotPlay;
    public int m_iOffsideFlag;
    public static final int[] sf_a_iFormationType = new int[2];
    public static byte[] s_a_i8FormationPosition;
    private static final byte[][] sf_a_i8FormationLink = new byte[2][];
    private static final int[][] sf_a_iFormationSpring = new int[2][];
    public static final int[][] sf_a_iFormationScaleInfo = new int[2][4];
    public int m_fFormationScaledX;
    public int m_fFormationScaledY;
    private int m_iGoalKeeperDiveAngle;
    private int m_iGoalKeeperDiveScale;
    private boolean m_bGoalKeeperDiveTypeNormalOrUp;
    private boolean m_bGoalKeeperDiveTypeTop;
    private boolean m_bGoalKeeperDive;
    private static int s_iGoalKeeperDiveRequestType;
    private static boolean s_bGoalKeeperPenaltyCatch;
    public static int s_fPhysicsDistMaxPassOnGroundWithoutBounce;
    public static int s_fPhysicsDistMaxPassOnGroundWithBounces;
    public static int s_fPhysicsComputePassOnTheGround1;
    public static int s_fPhysicsComputePassOnTheGround2;
    public int m_iCapabilityFlags;
    public static final int[] sf_a_iKickInfo = new int[6];
    private static int s_iKickCheckedFrame;
    private static cPlayer s_oKickCheckedPlayer;
    private static boolean s_bKickCheckedResult;
    private static int s_fKickComputedVx;
    private static int s_fKickComputedVy;
    private static int s_fKickComputedVz;
    private static int s_fKickComputedV;
    private static int s_fKickComputedDist;
    private static int s_fKickAngleCos;
    public int m_fKickVx;
    public int m_fKickVy;
    public int m_fKickVz;
    private static cPlayer s_oKickRequestReceiver;
    private static cPlayer s_oKickTargetPlayer;
    private static final int[] sf_a_fKickTargetPosition = new int[2];
    public byte m_i8PlayerCharaPhysicalCondition;
    public int m_fPlayerCharaStamina;
    public boolean m_bVisibility;
    public cSprite m_oSprite;
    private int m_iDirection;
    private static byte[] s_a_i8AnimationPlayerLayer;
    private static byte[] s_a_i8AnimationGoalKeeperLayer;
    private static short[] s_a_i16AnimationPlayerOffset;
    private static short[] s_a_i16AnimationGoalKeeperOffset;
    public int m_iStatePrevious;
    public int m_iStateCurrent;
    public int m_iStateNext;
    private int m_iStatePostScript;
    private int m_iStateAllPurposeTimer;
    public int m_iStateAllPurposeStep;
    private static final int[] sf_a_fPlayerAIWaitActivePositions = {1024, 0, -512, 512, 0, -1024, -512, 512};
    public static int HumanState = -1;
    public static int AIState = -1;
    public static cPlayer s_oCelebrationFocusPlayer;
    public int m_iCelebrationType;
    public static int s_fCelebrationDestinationX;
    public static int s_fCelebrationDestinationY;
    public static int s_fCelebrationDestinationDx;
    public static final int[] sf_a_iPlayerOrderEnterInThePitch = {9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 10};
    private static final int[][] sf_a2_fEnterPlayerTarget = {{16700, 16500, 17400, 16500, 16500, 15000, 17200, 15000,
            15800, 11500, 16500, 11500, 14200, 9000, 14700, 8500},
            {-650, 16500, 650, 16500, -650, 15250, 650, 15250, -650, 8022, 650, 8022}};
    private static int s_iPlaceKickTypeCurrent;
    private static int s_iPlaceKickBodyAngle;
    public int m_iScriptCurrent;
    private static short[][][] s_a_fScriptStep;
    private int m_fTackleStartV;
    private int m_iSteeringBehaviorPlayerRespect;
    private int m_iSteeringBehaviorPlayerIgnore;
    private static final int[] sf_a_iSteeringBehaviorTeamRespect = new int[2];
    private cPlayer m_oSteeringLookAtPlayer;
    private int m_fSteeringLookAtPositionX;
    private int m_fSteeringLookAtPositionY;
    private int m_iSteeringLookAtFlag;
    private int m_fSteeringSpeed;
    private static int s_fSteeringSpeedMax;
    private int m_fSteeringSeekX;
    private int m_fSteeringSeekY;
    private boolean m_bSteeringSeekPosition;
    private boolean m_bSteeringSeekArrive;
    private int m_fSteeringSeekDist;
    private int m_iSteeringAvoidSkipTimer;
    private int m_fSteeringAvoidVx;
    private int m_fSteeringAvoidVy;
    private int m_fSteeringEvadeVx;
    private int m_fSteeringEvadeVy;
    private int m_fSteeringFormationVx;
    private int m_fSteeringFormationVy;
    private static final int[][] sf_a_fSteeringStayBehindLineParameter = new int[2][4];
    private static int s_iSteeringErrorStayBehindLine;
    private static final int[] sf_a_fSteeringStayAwayFromBallDist = new int[2];
    private static int s_iSteeringErrorStayAwayFromBall;
    private static int s_iSteeringErrorStayWithinPitchArea;
    
    public cPlayer(final int iDatabaseIndex)
    {
        this.m_iDirection = 2;
        this.m_iStatePrevious = -1;
        this.m_iStateCurrent = -1;
        this.m_iStateNext = -1;
        this.m_iStatePostScript = -1;
        this.mf_iIndexDataBase = iDatabaseIndex;
        this.m_fPlayerCharaStamina = 65536;
    }

    public final void mPlayerCreateOnPitch(final int iIndex)
    {
        // indices of the second team start at 11
        if (iIndex < 11)
        {
            this.m_iIndex = iIndex;
        }
        else
        {
            this.m_iIndex = iIndex - 11;
        }
        if (this.m_iIndex == 0)
        {
            this.m_iType |= 0x1;
        }
        this.mPlayerCreateSprite();

        this.m_fX = 14592;
        this.m_fY = 10200;
        this.m_iCellLocation = -1;
        this.m_fVx = 0;
        this.m_fVy = 0;
        this.m_iSteeringLookAtFlag = 2;
    }

    public static final void sPlayerUnload()
    {
        s_oKickCheckedPlayer = null;
        s_oKickRequestReceiver = null;
        s_oKickTargetPlayer = null;
        s_oCelebrationFocusPlayer = null;
        s_a_i8AnimationPlayerLayer = null;
        s_a_i16AnimationPlayerOffset = null;
        s_a_i8AnimationGoalKeeperLayer = null;
        s_a_i16AnimationGoalKeeperOffset = null;
        sf_a_i8FormationLink[0] = null;
        sf_a_i8FormationLink[1] = null;
        sf_a_iFormationSpring[0] = null;
        sf_a_iFormationSpring[1] = null;
        s_a_i8FormationPosition = null;
        s_a_fScriptStep = null;
    }

    public final void mUpdate ()
    {
        // If player cannot play in this gameplay, clear flags and return
        if( m_bCannotPlay )
        {
            // A player that cannot play is forced to -1 once and then only clears his bits in the
            // error masks, so waits on those masks are not held by him.
            if( this.m_iStateCurrent == -1 )
            {
                //Clear flags for this player and return
                int iMask;
                // Bit m_iIndex + m_iTeamIndex: 0..10 for team 0 and 11..21 for team 1, matching
                // 0x7ff and 0x7ff << 11.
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
        
        // Flags and ball distance are refreshed before any state code reads them.
        mCapabilitiesFlagsUpdate();
        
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

            // The state being left becomes m_iStatePrevious, which the enter code for 10 reads.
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
                    // Entering 10 from anything but 35 goes straight to 35 in this frame and skips
                    // 10's own setup; from 35 the keeper keeps ball and timer.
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
                    // x is (slot − 11) × 256, team 0 from -2816 to -256 and team 1 from 0 to 2560,
                    // in a row at y 8704.
                    this.m_fY = (34 << 8);
                    break;

                case 13:
                    mSteeringBehaviorPlayerRespectSet( 1 );
                    mSteeringVelocitySet( 115 );

                    // A negative timer: mStateAIDribbleExecute waits until it reaches 0, so
                    // difficulty setting 10 is the AI's thinking delay.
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
                        // Characteristic 3 shortens the 6-frame wait by 3 at values 12..15, by 1
                        // at 8..11, not at all below.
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
                        // The player stands 960 off the centre in y, facing the centre spot.
                        this.m_fY = 960;
                        this.m_iBodyAngle = -64;
                    }
                    else
                    {
                        this.m_fY = -960;
                        this.m_iBodyAngle = 64;
                    }
                    this.mCapabilitiesFlagsUpdate();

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
							// A player within the stay-away distance of the centre spot is moved
							// out to that x on his own side.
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

                        this.mCapabilitiesFlagsUpdate();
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
                        // The low two bits of s_iGameCelebrationStatus hold the celebrating team.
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
                            		// Others land 1280..257 to one side or 256..1535 to the other
                            		// of the spot, and up to 2559 back in y.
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
                            // From 0 the offsets run 800, -800, 1600, -1600, 2400 and so on.
                            if( s_fCelebrationDestinationDx >= 0 )
                            {
                                s_fCelebrationDestinationDx += 800;
                            }
                            this.mSteeringSeekSet( s_fCelebrationDestinationX + s_fCelebrationDestinationDx, s_fCelebrationDestinationY, true, true );
                        }
                        // Looks at a point twice as far out in y as the spot.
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
                // If control moved to another player this one drops to the AI state of his role:
                // 32 keeper, 16 with advantage, 17 without. States 1 and 2 do the same.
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

                // In referee state 3 the player stays in 0 even without the ball.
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

                // Referee state 3 holds the kick input idle.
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

                // A ball at 405 or higher can only be received, so state 2.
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
                    cPitch.sTutorialStateCheck( 9 );
                    // The manual switch picks the other of the two action players.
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
                    // Meeting time with the rival carrier for a runner at 153 (23409 = 153²); -1
                    // when there is none.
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
                        // The sideways shift is 51200 / ballDist of the rival's ball vector over
                        // 256, always 200 long.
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
                    // Within 1024 the chase speed drops to difficulty-human setting 0.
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
                // Chasing costs stamina every frame.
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

                // A pending one-two is played back first.
                if( !this.mCapabilitiesRequestPassOneTwoReturn() )
                {
                    // With rival brain flag [5] at 1 and the ball low, the player defends in state
                    // 1.
                    if( cPitch.s_a2_iCoachTeamBrain[1 - this.m_iTeamNumber][5] == 1 && cBall.s_fBallZ < 405 )
                    {
                        mStateMachineStateChange( 1, true );
                        break;
                    }

                    this.mCapabilitiesInputHandleKick( -1 );

                    // While charging a shot with the ball in front, the player looks halfway
                    // between the ball and the rival goal.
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

                    // Trap the ball when idle, pressed or charging, or carry out a released kick;
                    // the player only runs when neither happens.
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
                            // Corner aim turns 4 per frame within limits that depend on the
                            // corner, by the signs of x and y.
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

                    // Kicking is allowed while nobody is flagged too close to the ball, and for 9
                    // frames after a flag returns. Entry sets the timer to 0, so flags at the
                    // start block it.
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

                    // 68 allows only a short pass (4) or a long ball (0x40).
                    this.mCapabilitiesInputHandleKick( 68 );
                    if( sf_a_iKickInfo[1] == 4 )
                    {
                        this.mStateMachineStateChangePlaceKick( 0 );
                    }
                    else if( sf_a_iKickInfo[1] == 64 )
                    {
                        this.mStateMachineStateChangePlaceKick( 3 );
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

                    // In tutorial mode 16 the kick-off goes without input.
                    this.mCapabilitiesInputHandleKick( 4 );
                    if( sf_a_iKickInfo[1] != 4 && 16 != cGame.s_i16GameModeCurrent )
                    {
                        break;
                    }
                    if( this.m_iTeamNumber == 0 )
                    {
                        // Fixed kick-off velocity: 53 towards the rival half in x, 130 in y.
                        this.mCapabilitiesRequestKickVelocity( 53, 130 );
                    }
                    else
                    {
                        this.mCapabilitiesRequestKickVelocity( -53, -130 );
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
                    // Long throw: 177 plus the charge, up to 433, rising to 712 from the 512 the
                    // ball is held at.
                    this.mCapabilitiesRequestKick( 712, 177 + (sf_a_iKickInfo[3] << 8 >> 8), 29 );
                }
                break;

            case 6:
                if( cPitch.s_iRefereeStateCurrent == 2 )
                {
                    this.mStateMachineStateChange( 0, true );
                    break;
                }

                // The receiver moves only with the keys: stands without keys, 153 with key [6],
                // else at least 115, staying within 2560 of the ball in x.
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
                    // The penalty taker only takes a shot input.
                    this.mCapabilitiesInputHandleKick( 512 );
                    if( sf_a_iKickInfo[1] == 512 )
                    {
                        s_bGoalKeeperPenaltyCatch = true;
                        this.mStateMachineStateChangePlaceKick( 5 );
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
                    // Which keys turn the free kick depends on whether the ball is more beside
                    // than in front of the goal (|goal dx| < |y|).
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
                        this.mStateMachineStateChangePlaceKick( 8 );
                    }
                    else if( sf_a_iKickInfo[1] == 64 )
                    {
                        this.mStateMachineStateChangePlaceKick( 9 );
                    }
                    else if( sf_a_iKickInfo[1] == 512 )
                    {
                        this.mStateMachineStateChangePlaceKick( 7 );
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
                        this.mStateMachineStateChangePlaceKick( 0 );
                    }
                    else if( sf_a_iKickInfo[1] == 512 )
                    {
                        this.mStateMachineStateChangePlaceKick( 1 );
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
                            int fApexZ;
                            if( iPower > 492 )
                            {
                                fApexZ = 2000;
                            }
                            else
                            {
                                fApexZ = 1100;
                            }
                            this.mCapabilitiesRequestPassLong( fApexZ, iPower, 32 );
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
                    mStateMachineStateChangePlaceKick( 4 );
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
                        mCapabilitiesRequestKickVelocity( 53, 130 );
                    }
                    else
                    {
                        mCapabilitiesRequestKickVelocity( -53, -130 );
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
                	mStateMachineStateChangePlaceKick( 6 );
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

	// ---------------------------------------------------------------------------------------------------------------------
	private final int mCapabilitiesCheckSituation()
	{
		// Situation bits for AI choices. Area seen from the own side: 1 own third (x < -6720), 4
		// rival wing near goal (x > 6400, |y| > 5161), 16 before the rival goal (x > 8320), 8
		// attacking (x > 4480), else 2. Plus 0x100 own third under pressure or high ball, 0x20 no
		// pressure, 0x40 rival best in front, 0x80 rival best behind.
		int iSituation;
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
			iSituation = 1;
		}
		else if (target_side > 6400 && (m_fY < -5161 || m_fY > 5161))
		{
			iSituation = 4;
		}
		else if (target_side > 8320)
		{
			iSituation = 16;
		}
		else if (target_side > 4480)
		{
			iSituation = 8;
		}
		else
		{
			iSituation = 2;
		}

		// PRESSURE FROM THE OPPONENT'S BEST PLAYER --------------------------------------------------------------------
		int iOpponentTeam = 1 - m_iTeamNumber;
		cPlayer oOpponentBest = cPitch.s_a_oCoachTeamBrainBestPlayer[iOpponentTeam];
		// Pressure: the rival's best exists, is not in state 18, and the rival brain value [3] is
		// at most 11 above the own (1792 / 153 ≈ 11.7).
		boolean bPressure = oOpponentBest != null && oOpponentBest.m_iStateCurrent != 18
				&& (cPitch.s_a2_iCoachTeamBrain[iOpponentTeam][3] - cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][3]) * 153 <= 1792;

		// Own area under pressure or with a high ball
		if (iSituation == 1 && (bPressure || cBall.s_fBallZ >= 405))
		{
			return iSituation | 0x100;
		}

		// No opponent close
		if (!bPressure)
		{
			return iSituation | 0x20;
		}

		// Opponent in front of the player
		if (cMath.sCos(m_iBodyAngle) * (oOpponentBest.m_fX - m_fX) + cMath.sSin(m_iBodyAngle) * (oOpponentBest.m_fY - m_fY) > 0)
		{
			return iSituation | 0x40;
		}

		// Opponent behind the player
		return iSituation | 0x80;
	}

	// ---------------------------------------------------------------------------------------------------------------------
	private final int[] mCapabilitiesCheckHandPosition(final int i_step, final int i_center_x, final int i_center_y, final boolean b_right,
			final boolean b_high)
	{
		// Returns {x, y, z} of the second hand stored for dive step i_step, relative to
		// (i_center_x, i_center_y). m_iDirection 0 and 1 give index 0, 2 gives 1, 3 and 4 give 2.
		int iDir;

		// Return variables
		int[] a_iTarget = new int[3];

		// Direction index into the dive table
		if (m_iDirection == 0)
		{
			iDir = m_iDirection;
		}
		else if (m_iDirection < 4)
		{
			iDir = m_iDirection - 1;
		}
		else
		{
			iDir = m_iDirection - 2;
		}

		// Table base for the selected dive
		int index;

		// High dives use 60 bytes per direction (10 steps × 6) at 108 or 288, low dives 48 (8 × 6)
		// at 468 or 612. The blocks follow each other: 108 + 3 × 60 = 288 and 468 + 3 × 48 = 612.
		if (b_right && b_high)
		{
			index = 288;
			index += iDir * 60;
		}
		else if (b_right == false && b_high)
		{
			index = 108;
			index += iDir * 60;
		}
		else if (b_right && b_high == false)
		{
			index = 612;
			index += iDir * 48;
		}
		else
		{
			index = 468;
			index += iDir * 48;
		}

		// Six entries per step
		index += i_step * 6;

		// The last three entries of a step hold the hand position
		index += 3;

		int x = cPitch.s_a_i8GoalKeeperDataDive[index];
		byte y = cPitch.s_a_i8GoalKeeperDataDive[index + 1];
		byte z = cPitch.s_a_i8GoalKeeperDataDive[index + 2];

		// Normalize x to my team
		if (m_iTeamNumber == 1)
		{
			// Team 1 plays toward −x, so x offsets flip.
			x = -x;
		}

		// Same projection as the hands in mStateScriptExecute and the ball in mDisplayMoveBall;
		// the three must stay alike.
		a_iTarget[2] = (z << 16) / 4197;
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

		// Apart from the user's chase key above, the keeper chases when the ball is nearer the
		// goal than he is and no teammate controls it, or in the two cases below.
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
				target_fine_x = cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_fX + 13440;
			}
			else
			{
				target_fine_x = cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_fX - 13440;
			}

			int target_fine_y = cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_fY;

			int iGoalToPlayerDist = cMath.sNormFast(target_fine_x, target_fine_y);

			// As best player the keeper stays (false) while his brain value [3] is at least the
			// rival's, with [4] deciding at 20, and one of these holds: his spot relative to the
			// goal is more than 32 angle units off the pitch axis, the rival's best faces away
			// from that offset, or in modes 0x14 he is at least 1536 + config[22] × 6144 / 11 from
			// the goal.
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
				target_fine_x = -(cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_fX + 13440);
			}
			else
			{
				target_fine_x = cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_fX - 13440;
			}

			int target_fine_y = cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_fY;

			int iGoalToPlayerDist = cMath.sNormFast(target_fine_x, target_fine_y);

			// Chases a rival carrier who is past the own best player near the offside line: ball
			// inside the own x ±7808, within 256 of the rival offside x, rival within the goal
			// cone and nearer the keeper than the own best.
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
	private final void mCapabilitiesFlagsUpdate()
	{
		// Refreshes the ball offset and distance, the predicted spot, and m_iCapabilityFlags. 1:
		// ball in front or within 240. 2: ball within 960, or 480 when behind. 4: ball within 240
		// (120 behind), at most 202 high and held by nobody else. 4 implies 2, and script bits
		// such as 8 last only until the next call.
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
				// Predicted spot is 6 steps of the steering speed along the seek direction; speed
				// 115 puts it 690 ahead.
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
		// Marking reach by type group: 6 and 0x38 give 3840 by 4352, 0xc0 gives 1280 by 4352, the
		// goalkeeper 0.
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
			// Sprint lasts 13 frames after the key is let go, then drops to 115.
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

		// Direction keys steer only while the kick input is idle.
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
				// Tutorial step 1 records each of the eight directions as one bit; five different
				// ones complete it.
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
				int iBit = 1;

				while (256 != iBit)
				{
					if (0 != (cPitch.s_iTutorialFlag & iBit))
					{
						++iDone;
					}
					iBit = iBit << 1;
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

	/**
	 * Handles kick button input and updates the kick info buffer.
	 */
	private final void mCapabilitiesInputHandleKick( int i_iMessage)
	{
		// The state 5 thrower reads kick input even when not the controlled player.
		if (cPitch.s_oPlayerControlledCurrent != this && m_iStateCurrent != 5) return;

		// i_iMessage masks the allowed results: 4 short pass, 8 one-two, 0x10 through pass, 0x40
		// long ball, 0x80 centre pass, 0x200 shot, 0x400 trick; -1 allows all, 68 only 4 and 0x40.
		// sf_a_iKickInfo[1] is 1 idle, 2 pressed, 32 or 256 while charging, and the result bit
		// once released.
		if (cPitch.s_bControlsOneTouch) 
		{
			if ((cGame.sf_a_iKey[4] & 0x1010) != 0) 
			{
				// A second press with the second key while a short pass is pending turns it into a
				// through pass.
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
					// A press during a charge cancels back to idle.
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
					// A long ball is chosen in the middle band, or in the own third when facing
					// forward (team 1 mirrored), or whenever shots are not allowed.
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

					// Once held 2 frames (3 for long or centre passes) the press becomes a charge
					// or a centre pass; released earlier it gives a short pass.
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
						// +25 per frame fills the 256 charge in 11 frames and a shot's +51 in 6.
						// Release or a full charge fires.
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
				sCapabilitiesInputHandleShootDirection();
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
					// In direct mode, pressing during a shot charge with the ball near and below
					// 72 becomes the trick.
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
				// In direct mode a separate key starts the shot charge at once.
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
					// Direct mode holds 3 frames before a long or centre pass charge starts.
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
				sCapabilitiesInputHandleShootDirection();
			}
		}
	}

	private final void mCapabilitiesInputHandleKickOneTwo() 
	{
		// During a kick script a pending short pass can still become a one-two.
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

	public static void sCapabilitiesInputHandleShootDirection() 
	{
		// [4] and [5] count frames of the vertical and horizontal keys; the sign of [4] picks the
		// goal side in mCapabilitiesRequestShootToGoalHuman.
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
		// Carries out the released kick in sf_a_iKickInfo[1]. Here i_iMessage is the state to
		// return to after the kick script.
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
			// 354 with no charge up to 492 at full charge.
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
			boolean bKickPossible = mCapabilitiesKickCheckPossible();

			if (bKickPossible && (m_iCapabilityFlags & 4) != 0) 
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
					// With no direction key the touch speed follows the running speed, and one
					// under 46 is not made. With keys it is 215, 157, 78 or 0 by running speed.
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
		// 19 frames without a refresh reset the input to idle.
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
		// Also clears the pending player change timer.
		cPitch.s_iPlayerTimerChange = 0;
	}

	/**
	 * Compute force needed in kick state to move cBall from player position to desired coordinates.
	 * Note: Also account for iApexZTarget when cBall is high.
	 * Side-effects: static cPlayer.s_fKickComputed*.
	 */
	public final int mCapabilitiesKickForceCompute(int iXTarget, int iYTarget, int iZTarget, int iApexZTarget, int iMaxKickSpeedXY, boolean bSafe)
	{
		// Aims from the player to the target and leaves the result in the static s_fKickComputed*
		// fields, which callers read right after. Return codes: 0 the kick fits, 1 the body-angle
		// check failed (only with bSafe), 2 no arc reaches the target, 3 the kick needs more than
		// iMaxKickSpeedXY or is a long low pass with no apex, 4 the target is the player's own
		// spot. Callers treat 3 as "scale down to the limit".
		s_fKickComputedVx = iXTarget - m_fX;
		s_fKickComputedVy = iYTarget - m_fY;
		// A zero distance returns 4 before anything divides by s_fKickComputedDist.
		if ((s_fKickComputedDist = cMath.sNormFast(s_fKickComputedVx, s_fKickComputedVy)) == 0) 
		{
			s_fKickComputedVz = 0;
			s_fKickComputedV = 0;
			return 4;
		}
		// Cosine between the body and the kick direction in 1/256, 256 meaning straight ahead;
		// sCapabilitiesKickCheckAngle compares it with its limits.
		s_fKickAngleCos = (s_fKickComputedVx * cMath.sCos(m_iBodyAngle) + s_fKickComputedVy * cMath.sSin(m_iBodyAngle))/ s_fKickComputedDist;
		int iZFrom = cBall.s_fBallZ;
		// Heights of 36 or less count as on the ground. The air branch handles passes beyond the
		// bounce range and any pass whose start or end is above 36.
		if  (s_fKickComputedDist > s_fPhysicsDistMaxPassOnGroundWithBounces
				|| iZFrom > 36
				|| iZTarget > 36) 
		{
			if  (s_fKickComputedDist <= s_fPhysicsDistMaxPassOnGroundWithBounces
					&& iZTarget <= 36) 
			{
				// A low target within bounce range with a raised ball: the apex is forced 64 above
				// the start height.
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
						if (bSafe && !sCapabilitiesKickCheckAngle(iMaxKickSpeedXY)) return 1;
						s_fKickComputedVz = 0;
						s_fKickComputedV = s_fKickComputedDist;
						// Vx and Vy still hold the raw offset and V is set to its length, so a
						// caller that scales by limit / V gets a ground kick of exactly the limit
						// speed along the same line.
						return 3;
					} else 
					{
						return 2;
					}
				}
			}
			// Climb time to the apex plus fall time to the target height, times the air constant,
			// gives the flight time that divides the horizontal offset.
			int iTUp = cMath.sSqrt(( iApexZTarget - iZFrom) << 8);			// Time to go up.
			int iTFlight = (iTUp + cMath.sSqrt(( iApexZTarget - iZTarget) << 8)) * sf_fPhysicsComputePassInTheAir2 >> 8;
			s_fKickComputedVx = (s_fKickComputedVx << 8) / iTFlight;
			s_fKickComputedVy = (s_fKickComputedVy << 8) / iTFlight;
			s_fKickComputedVz = (iTUp * sf_fPhysicsComputePassInTheAir1) >> 8;
			// Over the limit returns 3 with the unscaled velocity and the caller rescales it;
			// within the limit it falls through to the angle check at the end.
			if ( (s_fKickComputedV = cMath.sNormFast(s_fKickComputedVx, s_fKickComputedVy, s_fKickComputedVz)) > iMaxKickSpeedXY) 
			{
				if (bSafe && !sCapabilitiesKickCheckAngle(iMaxKickSpeedXY)) return 1;
				return 3;
			}
		} else 
			if (s_fKickComputedDist > s_fPhysicsDistMaxPassOnGroundWithoutBounce) 
			{
				// Bouncing ground pass. iZFrom and iApexZTarget are reused here as scratch: the
				// speed ratio and a fixed vertical speed of 59.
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
				// Rolling pass: v² = 2 · friction · dist + 177², so the start speed is never below
				// 177 and grows with distance.
				s_fKickComputedV = cMath.sSqrt((s_fKickComputedDist + s_fKickComputedDist) *  cPitch.s_fPhysicsFrictionGround + 177 * 177);
				iApexZTarget = (s_fKickComputedV<<8)/s_fKickComputedDist;
				s_fKickComputedVx = (s_fKickComputedVx * iApexZTarget)>>8;
				s_fKickComputedVy = (s_fKickComputedVy * iApexZTarget)>>8;
				s_fKickComputedVz = 0;
			}
			if (bSafe && !sCapabilitiesKickCheckAngle(s_fKickComputedV)) return 1;
			return 0;
	}

	/**
	 * Checks whether the player is close enough to the ball to kick it.
	 * The result is cached per frame and player.
	 */
	private final boolean mCapabilitiesKickCheckPossible()
	{
		// Caches one result per frame, only for the last player asked. Asking for another player
		// in the same frame recomputes and replaces it, and a repeated call for the same player
		// does not see ball changes made during the frame.
		if (s_iKickCheckedFrame != cGame.s_iFrameCount) 
		{
			s_iKickCheckedFrame = cGame.s_iFrameCount;
		} else if (s_oKickCheckedPlayer == this) return s_bKickCheckedResult;

		s_oKickCheckedPlayer = this;

		// No kick while a message is shown or the switch board names are up.
		if (cGame.s_iMessageFrame == 0 && cPitch.s_a_sPlayerSwitchBoardNames == null) 
		{
			if (cBall.s_oBallDisablePhysics != null)
			{
				s_bKickCheckedResult = cBall.s_oBallDisablePhysics == this;
			}
			else if (m_fBallDx*cBall.s_fBallVx + m_fBallDy*cBall.s_fBallVy > 0) 
			{
				// The ball moves away from the player, so only the base reach of 646 applies. A
				// ball coming closer widens the reach by 15 frames of its travel, e.g. 646 + 15 ×
				// 40 = 1246 at speed 40.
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
		int Tk = s_fKickComputedDist / s_fKickComputedV;

		// Reads the s_fKickComputed* values of the last force computation, so call it right after
		// mCapabilitiesKickForceCompute returned 0. s_fKickComputedV must not be 0, since Tk above
		// divides by it.
		int c = s_fKickComputedV * s_fKickComputedV;
		// 23409 is 153², the top steering speed in this class; c is ball speed squared minus
		// runner speed squared, in 1/256.
		c -= 23409;
		c >>= 8;
		// m_iTeamIndex is 0 or 11, so this walks the 11 opposing slots of cPitch.s_a_oPlayer.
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
			// 36720 is 153 × 240 and 57600 below is 240²: each opponent is modelled as a runner at
			// 153 who reaches the ball path from 240 away.
			B += 36720;
			B >>= 8;
			if (B < 0 && c > 0) continue;

			// 4. Time in which the player can reach the ball trajectory.
			int A = dx * dx + dy * dy;
			A -= 57600;
			A >>= 8;

			int To;
			if (c == 0) 
			{
				if (B == 0) continue;
				To = A / (B + B);
			} else 
			{
				int D = B*B - c * A;
				if (D < 0) continue;
				// The smaller root: the first frame at which the opponent can meet the ball.
				To = (B - cMath.sSqrt(D)) / c;
			}

			// 5. To <= Tk
			if (((To - Tk) * 153 ) < iSafeMarginFrames) return false;
		}
		return true;
	}

	/**
	 * Returns true if the kick direction is within the angle allowed from the body axis.
	 * \param [in]	i_fV	 - desired move velocity.
	 */
	private static boolean sCapabilitiesKickCheckAngle(int i_fV)
	{
		// Below speed 236 any direction is allowed. From 236 to 295 the wide limit applies, and
		// from 295 to 492 the required cosine rises linearly to the narrow limit, about halfway at
		// 394. Above 492 only the narrow cone is allowed.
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

    private final boolean mCapabilitiesKickTry (final int iStatePostScript)
    {
        // Picks the script that carries out the kick prepared in s_fKickComputed*, may lower that
        // speed to what the move can give, shifts the player so the ball meets the foot, stores
        // the velocity in m_fKick* and starts state 38. iStatePostScript is the state entered
        // after the script. Returns false when no available animation fits the ball.
        final int   Cos         = cMath.sCos (m_iBodyAngle);
        final int   Sin         = cMath.sSin (m_iBodyAngle);
        int     state;

        // Throw-in takers always use script 27 and the goalkeeper throw states use 12 (speed at
        // most 492 and low) or 11; neither moves the player.
        if      ((m_iStateCurrent == 5) || (m_iStateCurrent == 25))
        {
            state = 27;
        }
        else if ((m_iStateCurrent == 35) || (m_iStateCurrent == 10))
        {
            if ((s_fKickComputedV <= 492) && (s_fKickComputedVz <= 59))
            {
                state = 12;
            }
            else
            {
                state = 11;
            }
        }
        else
        {
            boolean canShoot;
            boolean bKickModeShoot;
            
            // A volley (script 18) needs the player outside x ±9216 and inside y ±5161, facing the
            // same x direction as the kick within |sin| < 2|cos|, and the ball not running mostly
            // along x against that facing.
            if ((m_fX > -9216) && (m_fX < 9216))
            {
                canShoot        = false;
            }
            else if (m_fY > 5161)
            {
                canShoot        = false;
            }
            else if (m_fY < -5161)
            {
                canShoot        = false;
            }
            else if ((Cos >= 0) != (s_fKickComputedVx > 0))
            {
                canShoot        = false;
            }
            else if (cMath.sAbs (Sin) >= cMath.sAbs (Cos << 1))
            {
                canShoot        = false;
            }
            else if (((Cos >= 0) != (cBall.s_fBallVx > 0)) && (cMath.sAbs (cBall.s_fBallVy) <= cMath.sAbs (cBall.s_fBallVx)))
            {
                canShoot        = false;
            }
            else
            {
                canShoot        = true;
            }
            
            if (!canShoot)
            {
                bKickModeShoot  = false;
            }
            else if (!this.m_oSprite.mAnimCheckExist (28))
            {
                bKickModeShoot  = false;
            }
            else
            {
                final int   iKickShootPredictStep    = 4;
                
                int     fDirX;
                int     fDirY;
                int     fDirS;
    
                cBall.sBallPredictPosition (iKickShootPredictStep);
    
                fDirX           = cBall.s_fBallPredictedX - this.m_fX;
                fDirY           = cBall.s_fBallPredictedY - this.m_fY;
                fDirS           = cMath.sNormFast (fDirX, fDirY);
                
                if (fDirS < 240)
                {
                    bKickModeShoot = false;
                }
                else if ((fDirX >= 0) != (s_fKickComputedVx > 0))
                {
                    bKickModeShoot = false; // ~don't cross over
                }
                else if (cMath.sAbs (fDirY) >= cMath.sAbs (fDirX << 1))
                {
                    bKickModeShoot = false; // ~not in front of us
                }
                else
                {
                    final int fCheckDelay        = 534;
                    
                    int     checkCount;
                    int     fStepScale;
                    
                    int     fFootX;
                    int     fFootY;
                    int     fStepX;
                    int     fStepY;
                    
                    // 29440 is 115 × 256, so each foot step is 115 long towards where the ball is
                    // in 4 frames. The foot starts 4 steps plus 534/256 of a step ahead.
                    fStepScale      = 29440 / fDirS;
                    fStepX          = (fDirX * fStepScale) >> 8;
                    fStepY          = (fDirY * fStepScale) >> 8;
                    fFootX          = this.m_fX + (fStepX << 2) + ((fStepX * fCheckDelay) >> 8);
                    fFootY          = this.m_fY + (fStepY << 2) + ((fStepY * fCheckDelay) >> 8);
    
                    bKickModeShoot = false;
                    
                    // walk the foot along the ball path until it meets the ball at kicking height
                    for (checkCount = iKickShootPredictStep; checkCount < iKickShootPredictStep + 4; ++checkCount)
                    {
                        int     dist             = cMath.sNormFast (cBall.s_fBallPredictedX - fFootX, cBall.s_fBallPredictedY - fFootY);
                        
                        if (dist <= 160)
                        {
                            // Frames 4 and 5 take a ball at height 312..405, frames 6 and 7 one at
                            // 140..312.
                            if (checkCount < 6)
                            {
                                if ((cBall.s_fBallPredictedZ >= 312)
                                &&  (cBall.s_fBallPredictedZ <= 405))
                                {
                                    bKickModeShoot = true;
                                    break;
                                }
                            }
                            else
                            {
                                if ((cBall.s_fBallPredictedZ >= 140)
                                &&  (cBall.s_fBallPredictedZ <= 312))
                                {
                                    bKickModeShoot = true;
                                    break;
                                }
                            }
                        }
                        
                        if (checkCount < iKickShootPredictStep + 4)
                        {
                            cBall.sBallPredictPosition (checkCount + 1);
                            fFootX += fStepX;
                            fFootY += fStepY;
                        }
                    }
                    
                    if (bKickModeShoot)
                    {
                        int     newKickSpeed;

                        // A volley returns the ball at most 196 faster than it arrives; a faster
                        // planned kick is scaled down.
                        newKickSpeed = cMath.sNormFast (cBall.s_fBallVx, cBall.s_fBallVy, cBall.s_fBallVz) + 196;

                        if (s_fKickComputedV > newKickSpeed)
                        {
                            int     ratio;
                            
                            ratio = (newKickSpeed << 8) / s_fKickComputedV;
                        
                            s_fKickComputedVx    = ((s_fKickComputedVx * ratio) >> 8);
                            s_fKickComputedVy    = ((s_fKickComputedVy * ratio) >> 8);
                            s_fKickComputedVz    = ((s_fKickComputedVz * ratio) >> 8);
                            s_fKickComputedV     = newKickSpeed;
                        }
                    }
                }
            }
            
            if (bKickModeShoot)
            {
                state = 18;
            }
            else
            {
                int     predictStep;
                boolean bHClearPossible;
                
                // The half-volley clearance (script 20) needs the player outside the centre strip
                // x ±4480, chara[0] + chara[1] of at least 28, a kick above 492 going against the
                // facing x, and the ball at 405..468 in 6 frames.
                if ((this.m_fX > -4480) && (this.m_fX < 4480))
                {
                    bHClearPossible = false;
                }
                else if (!this.m_oSprite.mAnimCheckExist (36))
                {
                    bHClearPossible = false;
                }
                else if ((this.m_a_i8PlayerChara [0] + this.m_a_i8PlayerChara [1] >= 28)
                     &&  (s_fKickComputedV > 492)
                     &&  ((Cos >= 0) == (s_fKickComputedVx < 0)))
                {
                    cBall.sBallPredictPosition (6);
                    
                    bHClearPossible = (cBall.s_fBallPredictedZ >= 405) && (cBall.s_fBallPredictedZ <= 468);
                }
                else
                {
                    bHClearPossible = false;
                }
                
                if (bHClearPossible)
                {
                    predictStep = 6;
                    state       = 20;
                }
                else
                {
                    boolean bKickMidPossible;
                    
                    // Scripts 16 and 17 need a ball coming at the front (dot product not positive)
                    // and at height 405..468 or 468..530 after 3 frames. Their speed is the
                    // incoming speed plus 98 or 196, capped at 492.
                    if (this.m_oSprite.mAnimCheckExist (25) && this.m_oSprite.mAnimCheckExist (26))
                    {
                        if (Cos * cBall.s_fBallVx + Sin * cBall.s_fBallVy > 0)
                        {
                            bKickMidPossible = false;
                        }
                        else
                        {
                            cBall.sBallPredictPosition (3);
                            
                            if ((cBall.s_fBallPredictedZ >= 405) && (cBall.s_fBallPredictedZ <= 468))
                            {
                                int     newKickSpeed;
                                
                                newKickSpeed = cMath.sNormFast (cBall.s_fBallVx, cBall.s_fBallVy, cBall.s_fBallVz);
                                
                                if (((Cos >= 0) == (this.m_fKickVx < 0)) && (cMath.sAbs (Sin) < cMath.sAbs (Cos << 1)))
                                {
                                    newKickSpeed += 98;
                                }
                                else
                                {
                                    newKickSpeed += 196;
                                }
                                
                                if (newKickSpeed > 492)
                                {
                                    newKickSpeed = 492;
                                }
                                
                                if (s_fKickComputedV > newKickSpeed)
                                {
                                    int     ratio;
                                    
                                    ratio = (newKickSpeed << 8) / s_fKickComputedV;
                                    
                                    s_fKickComputedVx    = ((s_fKickComputedVx * ratio) >> 8);
                                    s_fKickComputedVy    = ((s_fKickComputedVy * ratio) >> 8);
                                    s_fKickComputedVz    = ((s_fKickComputedVz * ratio) >> 8);
                                    s_fKickComputedV     = newKickSpeed;
                                }
                                
                                bKickMidPossible = true;
                            }
                            else
                            {
                                bKickMidPossible = false;
                            }
                        }
                    }
                    else
                    {
                        bKickMidPossible = false;
                    }
                    
                    if (bKickMidPossible)
                    {
                        predictStep = 3;
                        state       = 16;
                    }
                    else
                    {
                        boolean bKickHighPossible;
                        
                        if (this.m_oSprite.mAnimCheckExist (24) && this.m_oSprite.mAnimCheckExist (27))
                        {
                            if (Cos * cBall.s_fBallVx + Sin * cBall.s_fBallVy > 0)
                            {
                                bKickHighPossible = false;
                            }
                            else
                            {
                                cBall.sBallPredictPosition (3);
                                
                                if ((cBall.s_fBallPredictedZ >= 468) && (cBall.s_fBallPredictedZ <= 530))
                                {
                                    int     newKickSpeed;
                                    
                                    newKickSpeed = cMath.sNormFast (cBall.s_fBallVx, cBall.s_fBallVy, cBall.s_fBallVz);
                                    
                                    if (((Cos >= 0) == (this.m_fKickVx < 0)) && (cMath.sAbs (Sin) < cMath.sAbs (Cos << 1)))
                                    {
                                        newKickSpeed += 98;
                                    }
                                    else
                                    {
                                        newKickSpeed += 196;
                                    }
                                    
                                    if (newKickSpeed > 492)
                                    {
                                        newKickSpeed = 492;
                                    }
                                    
                                    if (s_fKickComputedV > newKickSpeed)
                                    {
                                        int     ratio;
                                        
                                        ratio = (newKickSpeed << 8) / s_fKickComputedV;
                                        
                                        s_fKickComputedVx    = ((s_fKickComputedVx * ratio) >> 8);
                                        s_fKickComputedVy    = ((s_fKickComputedVy * ratio) >> 8);
                                        s_fKickComputedVz    = ((s_fKickComputedVz * ratio) >> 8);
                                        s_fKickComputedV     = newKickSpeed;
                                    }
                                    
                                    bKickHighPossible = true;
                                }
                                else
                                {
                                    bKickHighPossible = false;
                                }
                            }
                        }
                        else
                        {
                            bKickHighPossible = false;
                        }
                        
                        if (bKickHighPossible)
                        {
                            predictStep = 3;
                            state       = 17;
                        }
                        else
                        {
                            boolean bKickLowPossible;
                            
                            if ((s_fKickComputedV > 492) && ((Cos >= 0) == (s_fKickComputedVx > 0)))
                            {
                                if (!this.m_oSprite.mAnimCheckExist (35))
                                {
                                    bKickLowPossible = false;
                                }
                                else
                                {
                                    cBall.sBallPredictPosition (3);
                                    
                                    bKickLowPossible = (cBall.s_fBallPredictedZ >= 140) && (cBall.s_fBallPredictedZ <= 312);
                                }
                            }
                            else
                            {
                                bKickLowPossible = false;
                            }
                            
                            if (bKickLowPossible)
                            {
                                predictStep = 3;
                                state       = 19;
                            }
                            else
                            {
                                // Lifted kicks (vertical speed over 59) choose by angle: inside
                                // the narrow front cone script 7 (below 492, when present) or 5;
                                // behind the narrow cone the kick fails; sideways 8 or 6. Low
                                // kicks use 9 above speed 46, else 15, and fail if the ball will
                                // be above 140.
                                if (s_fKickComputedVz > 59)
                                {
                                    int     fDot    = s_fKickComputedVx * Cos + s_fKickComputedVy * Sin;
                                    int     fNorm   = cMath.sNormFast (s_fKickComputedVx, s_fKickComputedVy);
                                    
                                    if (fDot > fNorm * sf_fPlayerAngleNarrowCos)
                                    {
                                        if ((s_fKickComputedV < 492) && this.m_oSprite.mAnimCheckExist (19))
                                        {
                                            predictStep = 4;
                                            state       = 7;
                                        }
                                        else
                                        {
                                            if (!this.m_oSprite.mAnimCheckExist (11))
                                            {
                                                return false;
                                            }
                                            predictStep = 3;
                                            state       = 5;
                                        }
                                    }
                                    else
                                    {
                                        if (fDot < -fNorm * sf_fPlayerAngleNarrowCos)
                                        {
                                            return false;
                                        }
                                        
                                        if ((s_fKickComputedV < 492) && (cMath.sAbs (Sin) < cMath.sAbs (Cos >> 1))
                                        &&  this.m_oSprite.mAnimCheckExist (20) && this.m_oSprite.mAnimCheckExist (21))
                                        {
                                            predictStep = 5;
                                            state       = 8;
                                        }
                                        else
                                        {
                                            if (!this.m_oSprite.mAnimCheckExist (17) || !this.m_oSprite.mAnimCheckExist (18))
                                            {
                                                return false;
                                            }
                                            predictStep = 4;
                                            state       = 6;
                                        }
                                    }
                                }
                                else if ((m_fV > 46) && this.m_oSprite.mAnimCheckExist (10))
                                {
                                    predictStep = 1;
                                    state       = 9;
                                }
                                else
                                {
                                    if (!this.m_oSprite.mAnimCheckExist (9))
                                    {
                                        return false;
                                    }
                                    predictStep = 1;
                                    state       = 15;
                                }
                                
                                cBall.sBallPredictPosition (predictStep);
                                
                                if (cBall.s_fBallPredictedZ > 140)
                                {
                                    return false;
                                }
                            }
                        }
                    }
                }
                
                int     fx          = this.m_fX;
                int     fy          = this.m_fY;
                
                // move the kick point along the script steps of the chosen state
                if (state <= 13)
                {
                    // Scripts up to 13 move the player by their step table. Summing the first
                    // predictStep steps, turned by the body angle, gives the foot position at the
                    // kick frame.
                    short [][]  a2_fScript;
                    int     i;
                    int     dx;
                    int     dy;
                    
                    dx = dy = 0;

                    a2_fScript = s_a_fScriptStep [state];
                    
                    for (i = 0; i < predictStep; ++i)
                    {
                        dx  += a2_fScript [i][0];
                        dy  += a2_fScript [i][1];
                    }
                    
                    fx      += ((Cos * dx - Sin * dy) >> 8);
                    fy      += ((Sin * dx + Cos * dy) >> 8);
                }
                    
                int newDx       =  cBall.s_fBallPredictedX - fx;
                int newDy       =  cBall.s_fBallPredictedY - fy;
                
                int new_dst;
                
                // The allowed gap is 240 with the ball in front and 120 with it behind.
                int check_dst   = newDx * Cos + newDy * Sin < 0 ? 120 : 240;
                
                new_dst         = cMath.sNormFast (newDx, newDy);

                // Beyond gap − 20 the player is pulled toward the ball until the gap is exactly
                // gap − 20; beyond gap + 150 the kick is dropped. With gap 240 and distance 300:
                // d_scaler = 80 · 256 / 300 = 68, the player moves 80 and ends 220 from the ball.
                if (new_dst > check_dst - 20)
                {
                    if (new_dst > check_dst + 150)
                    {
                        return false;
                    }
                    else
                    {
                        int d_scaler    = ((new_dst - (check_dst - 20)) << 8) / new_dst;
                        
                        this.m_fX         += (newDx * d_scaler) >> 8;
                        this.m_fY         += (newDy * d_scaler) >> 8;

                        // The player was moved, so ball distance and flags are recomputed.
                        this.mCapabilitiesFlagsUpdate();
                    }
                }
            }
        }
        
        m_fKickVx   = s_fKickComputedVx;
        m_fKickVy   = s_fKickComputedVy;
        m_fKickVz   = s_fKickComputedVz;

        mStateMachineStateChange (38, state, iStatePostScript);

        return true;
    }

    public final cPlayer mCapabilitiesKickFindPartner (final int apex_z, final int max_force, final boolean by_ground, final boolean defensive)
    {
        // Picks a teammate in the coach's mark order, aiming at each one's predicted spot
        // m_fAhead*. With by_ground only players ranked above this one are tried, the goalkeeper
        // is skipped, and the first that passes mCapabilitiesKickCheckSafe is returned. Otherwise
        // the first passing one inside the front-pass cone is returned, else the first passing
        // one, else the nearest reachable. With a non-null result s_fKickComputed* hold the kick
        // for him; with null they hold whatever the last try left.
        byte []     teamSortCoach;
        
        cPlayer best_p = null;
        
        // 0x007FFFFF stands for "no distance yet".
        int     best_d = 0x007FFFFF;
        boolean best_is_safe = false;
        int     best_fKickComputedVx;
        int     best_fKickComputedVy;
        int     best_fKickComputedVz;
        int     best_fKickComputedV;
        
        int     i;
        
        best_fKickComputedVx    = 0;
        best_fKickComputedVy    = 0;
        best_fKickComputedVz    = 0;
        best_fKickComputedV     = 0;
        
        teamSortCoach = cPitch.s_a2_i8CoachTeamBrainPlayerMarkSorted [this.m_iTeamNumber];
        
        for (i = 0; i < 11; ++i)
        {
            cPlayer p = cPitch.s_a_oPlayer [teamSortCoach [i]];
            
            if (p == this)
            {
                if (by_ground)
                {
                    break;
                }
            }
            else
            {
                // The loop stops at the first player who cannot play, so the sorted list must put
                // those players last.
                if (p.m_bCannotPlay)
                {
                    break;
                }
                else if (p.m_iStateCurrent == 29)
                {
                }
                else
                {
                    // Targets predicted outside x ±13440 or y ±8704 are skipped.
                    if (by_ground && (p.m_iType & 1) != 0)
                    {
                    }
                    else if (p.m_fAheadX > 13440)
                    {
                    }
                    else if (p.m_fAheadX < -13440)
                    {
                    }
                    else if (p.m_fAheadY > 8704)
                    {
                    }
                    else if (p.m_fAheadY < -8704)
                    {
                    }
                    else
                    {
                        int     force_check_ret;

                        force_check_ret = mCapabilitiesKickForceCompute (p.m_fAheadX, p.m_fAheadY, 0, apex_z, max_force, defensive);

                        if (force_check_ret == 0)
                        {
                            boolean is_good_safe;
                            
                            // 0x400 is the margin of 1024 passed to mCapabilitiesKickCheckSafe.
                            is_good_safe    = mCapabilitiesKickCheckSafe (0x400);
                            
                            if (is_good_safe)
                            {
                                if (by_ground)
                                {
                                    return p;
                                }
                                else if (s_fKickAngleCos > sf_fPlayerAngleFrontPassCos)
                                {
                                    return p;
                                }
                            }
                            
                            if (best_is_safe)
                            {
                            }
                            else if (is_good_safe || (!by_ground && s_fKickComputedDist < best_d))
                            {
                                best_p                  = p;
                                best_is_safe          = is_good_safe;
                                best_d                  = s_fKickComputedDist;
                                best_fKickComputedVx    = s_fKickComputedVx;
                                best_fKickComputedVy    = s_fKickComputedVy;
                                best_fKickComputedVz    = s_fKickComputedVz;
                                best_fKickComputedV     = s_fKickComputedV;
                            }
                        }
                        else if (force_check_ret == 3)
                        {
                            // An over-limit kick (3) is kept only as a fallback for searches not
                            // limited to the ground, scaled down to max_force.
                            if (!best_is_safe && !by_ground && (s_fKickComputedDist < best_d))
                            {
                                int     ratio;
                                
                                best_p                  = p;
                                best_d                  = s_fKickComputedDist;
                                
                                ratio                   = (max_force << 8) / s_fKickComputedV;
                                
                                best_fKickComputedVx    = ((s_fKickComputedVx * ratio) >> 8);
                                best_fKickComputedVy    = ((s_fKickComputedVy * ratio) >> 8);
                                best_fKickComputedVz    = ((s_fKickComputedVz * ratio) >> 8);
                                best_fKickComputedV     = max_force;
                            }
                        }
                    }
                }
            }
            
        }

        if (best_p != null)
        {
            s_fKickComputedVx        = best_fKickComputedVx;
            s_fKickComputedVy        = best_fKickComputedVy;
            s_fKickComputedVz        = best_fKickComputedVz;
            s_fKickComputedV     = best_fKickComputedV;
        }
        
        return best_p;
    }

    private final boolean mCapabilitiesRequestKickVelocity (final int Vx, final int Vy)
    {
        // Fixed velocity without lift, used for the kick-off; the kick script then returns to
        // state 24.
        if (false == this.mCapabilitiesKickCheckPossible ())
        {
            return false;
        }
        
        cPlayer.s_fKickComputedVx        = Vx;
        cPlayer.s_fKickComputedVy        = Vy;
        s_fKickComputedVz        = 0x0000;
        
        s_fKickComputedV         = cMath.sNormFast (Vx, Vy, 0);
        
        return (this.mCapabilitiesKickTry (24));
    }

    private final boolean mCapabilitiesRequestKick (final int fDestZ, final int newKickSpeed, final int state)
    {
        // Kicks along the body direction, at total speed newKickSpeed, lifted to reach fDestZ.
        int Vz2;
        int Vxy;

        if (false == this.mCapabilitiesKickCheckPossible ())
        {
            return false;
        }
        
        if (fDestZ <= cBall.s_fBallZ)
        {
            Vxy         = newKickSpeed;
            s_fKickComputedVz = 0;
        }
        else
        {
            // The vertical speed comes from Vz² = 30 · (fDestZ − ball z) and the rest of
            // newKickSpeed goes horizontal. A throw held at 512 aiming 712 at 177: Vz² = 6000, Vz
            // ≈ 77, horizontal ≈ 159. newKickSpeed² must be at least Vz², or the square root
            // argument goes negative.
            Vz2     = ((fDestZ - cBall.s_fBallZ) * 15) << 1;
            Vxy     = cMath.sSqrt (newKickSpeed * newKickSpeed - Vz2);
            
            s_fKickComputedVz = cMath.sSqrt (Vz2);
        }
        
        s_fKickComputedVx = (Vxy * cMath.sCos (m_iBodyAngle)) >> 8;
        s_fKickComputedVy = (Vxy * cMath.sSin (m_iBodyAngle)) >> 8;
        cPlayer.s_fKickComputedV  = newKickSpeed;
        
        return mCapabilitiesKickTry (state);
    }

    private final boolean mCapabilitiesRequestKickPanic (final int state, final boolean high)
    {
        // Clears the ball towards the best-marked coach grid cell within reach and inside the
        // facing cone (the panic cone when high, the wide cone otherwise). Apex and speed:
        // goalkeeper 2000 and 708, a ball above 405 950 and 354, else 1100 and 492.
        short   score_limit_hi_col;
        short   score_limit_lo_col;
        short   best_col;
        
        int     skipCell1;
        int     skipCell2;
        
        if (false == this.mCapabilitiesKickCheckPossible ())
        {
            return false;
        }

        int pass_h;
        int pass_v;

        // goalkeeper
        if ((m_iType & 1) != 0)
        {
            pass_h = 2000;
            pass_v = 708;
        }
        else if (cBall.s_fBallZ > 405)
        {
            pass_h = 950;
            pass_v = 354;
        }
        else
        {
            pass_h = 1100;
            pass_v = 492;
        }
        
        int     pass_up_force;
        int     pass_flight;
        int     pass_force_v;
        int     pass_force_h;
        int     pass_reach;
        
        // Lob reach: climb time plus fall time to height 467, times the horizontal speed left once
        // the vertical speed is taken out of pass_v.
        pass_up_force   = cMath.sSqrt ((pass_h - cBall.s_fBallZ) << 8);
        pass_flight     = ((pass_up_force + cMath.sSqrt ((pass_h - 467) << 8)) * sf_fPhysicsComputePassInTheAir2) >> 8;
        pass_force_v    = (pass_up_force * sf_fPhysicsComputePassInTheAir1) >> 8;
        pass_force_h    = cMath.sSqrt (pass_v * pass_v - pass_force_v * pass_force_v);
        pass_reach      = (pass_flight * pass_force_h) >> 8;

        // Team 0 treats higher marks as better and team 1 lower, the same convention as
        // mStateAISupportExecute. Start values of ±32767 accept the first cell in reach. Each team
        // skips its own two cells.
        if (this.m_iTeamNumber == 0)
        {
            score_limit_hi_col  = -32767;
            score_limit_lo_col  = -32767;
            best_col            = -32767;
            
            skipCell1           = 225;
            skipCell2           = 257;
        }
        else
        {
            score_limit_hi_col  = 32767;
            score_limit_lo_col  = 32767;
            best_col            = 32767;
            
            skipCell1           = 254;
            skipCell2           = 286;
        }

        int bestDx = 0;
        int bestDy = 0;
        int bestDistance = 0;
        
        int Cos         = cMath.sCos (this.m_iBodyAngle);
        int Sin         = cMath.sSin (this.m_iBodyAngle);
        
        int     index;
        
        // Cells 32..479 with 32 columns per row: the first and last row and the edge columns 0 and
        // 31 are never picked.
        for (index = 32; index < 480; ++index)
        {
            short   col;
            short   score;
            int     dx;
            int     dy;
            int     dist;
            
            if (index == skipCell1)
            {
                continue;
            }
            
            if (index == skipCell2)
            {
                continue;
            }
            
            col = (short) (index & 0x1f);
            if (col == 0 || col == 31)
            {
                continue;
            }
            
            // The limits are shorts, so the shifted score must stay within short range.
            score = (short) (cPitch.s_a_i16CoachGridCellMark [index] + 512);

            if (  ((this.m_iTeamNumber == 0)
                && (((col >= best_col) && (score > score_limit_hi_col))
                  ||((col <= best_col) && (score > score_limit_lo_col))))
                ||((this.m_iTeamNumber == 1)
                && (((col <= best_col) && (score < score_limit_lo_col))
                  ||((col >= best_col) && (score < score_limit_hi_col)))))
            {
                // OK
            }
            else
            {
                continue;
            }

            cPitch.sCoachConvertGridToPitch (index);
            dx = cPitch.s_fCoachCellConvertedX - this.m_fX;
            dy = cPitch.s_fCoachCellConvertedY - this.m_fY;

            dist = cMath.sNormFast (dx, dy);
            
            if (dist >= pass_reach)
            {
                continue; // Too far
            }
            
            {
                int     angle_cos;
                
                if (high)
                {
                    angle_cos = sf_fPlayerAnglePanicCos;
                }
                else
                {
                    angle_cos = sf_fPlayerAngleWideCos;
                }
                
                if (dx * Cos + dy * Sin <= dist * angle_cos)
                {
                    continue; // Low angle
                }
            }
            
            // OK, a good score + near + inside the angle
            score_limit_hi_col  = (short) (score * 3 / 4);
            // After a pick, a cell at the same column or further forward only has to beat 3/4 of
            // the score, and a cell further back has to beat 4/3 of it (team 1 mirrored, lower
            // being better). With score 400 for team 0: forward needs over 300, back over 533.
            score_limit_lo_col  = (short) ((score << 2) / 3);
            best_col            = col;
            
            bestDx = dx;
            bestDy = dy;
            bestDistance = dist;
        }
        
        // bestDistance stays 0 when no cell qualified.
        if (bestDistance == 0)
        {
            return false;
        }
        
        // With high, or when no lob with apex pass_h lands on the cell at 468, the preset panic
        // velocity is aimed at the cell instead.
        if (high || (0 != mCapabilitiesKickForceCompute (this.m_fX + bestDx, this.m_fY + bestDy, 468, pass_h, pass_v, false)))
        {
            int     ratio;
            
            ratio = (pass_force_h << 8) / bestDistance;
            
            s_fKickComputedVx    = (bestDx * ratio) >> 8;
            s_fKickComputedVy    = (bestDy * ratio) >> 8;
            s_fKickComputedVz    = pass_force_v;
            s_fKickComputedV     = pass_v;
        }

        return (this.mCapabilitiesKickTry (state));
    }

    private final boolean mCapabilitiesRequestControl (final int state)
    {
        // Traps the ball only when it is within control reach (flag 4) and moving at 354 or less
        // on the ground: a zero-velocity kick, then the given state.
        if ((this.m_iCapabilityFlags & 4) != 0)
        {
            if (cMath.sNormFast (cBall.s_fBallVx, cBall.s_fBallVy) > 354)
            {
                // OK let him go
            }
            else
            {
                // Control
                this.m_fSteeringSpeed = 0;
                
                this.m_fKickVx    = 0;
                this.m_fKickVy    = 0;
                this.m_fKickVz    = 0;
                
                cBall.sBallKick (this, false);
                this.mStateMachineStateChange (state, true);

                return true;
            }
        }
        
        return false;
    }

//Capacidades - KICK - PASS
	private final boolean mCapabilitiesRequestPassToPartner(cPlayer oPartner,
		int	fApexZ,int	fV,boolean bStrict,	int	iType)
		{
		// Passes to the partner's predicted spot with apex fApexZ and speed limit fV. bStrict
		// accepts only a kick that fits and passes mCapabilitiesKickCheckSafe(1024). Otherwise
		// over-limit kicks are scaled to fV and other failures fall back to a 354 kick along the
		// body.
		if(!mCapabilitiesKickCheckPossible()) return false;

		if(oPartner!=null && oPartner!=this)
			{
			int	iForceApproved;

			if((iForceApproved=mCapabilitiesKickForceCompute(oPartner.m_fAheadX,oPartner.m_fAheadY,0,fApexZ,fV,true))==0)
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
		// Tries a 3 × 5 grid ahead of the partner: it starts 1792 toward the rival goal and 1536
		// to one side, then steps 768 forward and 768 across, with x capped at ±11904 and y at
		// ±7168. Only points nearer the partner than the passer count.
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
						int	fMinTime;
						int	fCurrentPointValue;
						int	fPx,fPy,fQb,fC,fT1;
						fMinTime=8388607;
						
						// The same quadratic as mCapabilitiesKickCheckSafe, per opponent.
						int	fKickFactor=(s_fKickComputedV*s_fKickComputedV-23409)>>8;

						cPlayer	oPlayerIter;
						int	iNum=11-m_iTeamIndex;
						int	iEnd=iNum+11;

						int	fPlayerSeekTime;
						
						// menor tiempo en que un rival llega al punto o corta la pelota
						for	(; iNum!=iEnd;iNum++)
							{
							oPlayerIter=cPitch.s_a_oPlayer[iNum];
							if	(	!oPlayerIter.m_bCannotPlay )
								{
								// Time for the opponent to run straight to the point at speed 153.
								fPlayerSeekTime	= cMath.sNormFast(fComputedPointX-oPlayerIter.m_fX,fCurrentComputedPointY-oPlayerIter.m_fY)/153;
				
								if ( fPlayerSeekTime<fMinTime )
									{ fMinTime=fPlayerSeekTime;	}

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

									if	(fT1>0 && fT1<fMinTime)
										{ fMinTime=fT1;	}
									}
								}
							}
						
						// Value = earliest opponent time minus the later of the partner's run at
						// 115 and the ball's flight. The highest value wins, and a tie goes to the
						// later point.
						fCurrentPointValue=fMinTime-cMath.sMax(fPartnerDistance/115,s_fKickComputedDist/s_fKickComputedV);
						if(fCurrentPointValue>=fBestPointValue)
							{
							fBestPointValue=fCurrentPointValue;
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

		// Strict passes need a positive margin. -8388607 means no point was computable, and a
		// plain pass to the partner is tried.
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
						// After the kick the partner runs to the chosen point through
						// mCapabilitiesRequestRunTowardsPassTarget.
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
					// 90624 is 354 << 8, so this rescales the over-limit kick to speed 354.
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

	private final boolean mCapabilitiesRequestPassToAnyPartner(int	fApexZ,int	fV,int	iProbability,
		int	iType)
		{
		if(!mCapabilitiesKickCheckPossible()) return false;
		
		// iProbability 2 restricts the search to ground passes. When no partner is found, 0 falls
		// back to a 354 kick along the body and 1 or 2 just fail.
		if(mCapabilitiesKickFindPartner(fApexZ,fV,iProbability==2,true)!=null)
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
		int	iForceApproved;
		if(!mCapabilitiesKickCheckPossible()) { return false; }
		
		if(cPitch.s_a_oCoachCenterPartner[m_iTeamNumber]!=null &&
			cPitch.s_a_oCoachCenterPartner[m_iTeamNumber]!=this)
			{
			// Cross to the centre partner's predicted spot at height 467, apex 900 and speed 551.
			// Without one it aims at x ±10624 on the centre line.
			iForceApproved=mCapabilitiesKickForceCompute(
				cPitch.s_a_oCoachCenterPartner[m_iTeamNumber].m_fAheadX,
				cPitch.s_a_oCoachCenterPartner[m_iTeamNumber].m_fAheadY,
				467,900,551,false);
			}
		else
			{
			int	fTx;
			if(m_iTeamNumber==0) { fTx=10624; }
			else { fTx=-10624; }
	
			iForceApproved=mCapabilitiesKickForceCompute(fTx,0,467,900,551,false);
			}
		
		if(iForceApproved==3)
			{
			// 141056 is 551 << 8.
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

	private final boolean mCapabilitiesRequestPassLong(int	fApexZ,int	fV,int	iType)
		{
		int	fT1,fL1,fCos,fSin;
		cPlayer	oPlayerIter;

		if(!mCapabilitiesKickCheckPossible()) { return false; }

		// The same flight model as the lob in mCapabilitiesRequestKickPanic: fL1 becomes the
		// landing distance for apex fApexZ at total speed fV, landing at height 468.
		fT1=cMath.sSqrt((fApexZ-cBall.s_fBallZ)<<8);
		fL1=(fT1+cMath.sSqrt((fApexZ-468)<<8))*sf_fPhysicsComputePassInTheAir2>>8;
 
		s_fKickComputedVz=fT1*sf_fPhysicsComputePassInTheAir1>>8;
		s_fKickComputedV=fV;

		fT1=cMath.sSqrt(fV*fV-s_fKickComputedVz*s_fKickComputedVz);
	
		fL1=(fL1*fT1)>>8;

		fCos=cMath.sCos(m_iBodyAngle);
		fSin=cMath.sSin(m_iBodyAngle);

		byte	a_iPlayersSorted[]=cPitch.s_a2_i8CoachTeamBrainPlayerMarkSorted[m_iTeamNumber];

		for(int	iNum1=0; iNum1<11; iNum1++)
			{
			oPlayerIter=cPitch.s_a_oPlayer[a_iPlayersSorted[iNum1]];
			if(oPlayerIter.m_bCannotPlay) break;

			s_fKickComputedVx=oPlayerIter.m_fX-m_fX;
			s_fKickComputedVy=oPlayerIter.m_fY-m_fY;
			if((s_fKickComputedDist=cMath.sNormFast(s_fKickComputedVx,s_fKickComputedVy))!=0)
				{
				// A teammate within 512 of that distance and inside the narrow front cone gets the
				// ball at his feet; otherwise it goes straight along the body.
				if(cMath.sAbs(s_fKickComputedDist-fL1)<=512)
					{
					if(s_fKickComputedVx*fCos+s_fKickComputedVy*fSin>=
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

		s_fKickComputedVx=(fT1*fCos)>>8;
		s_fKickComputedVy=(fT1*fSin)>>8;

		return mCapabilitiesKickTry(iType);
		}

	private final boolean mCapabilitiesRequestPassOneTwo(cPlayer oPartner,boolean	bStrict,	int	iType)
		{
		// AI teams must pass the authorization roll on characteristic 0; the controlled team never
		// rolls.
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
					// 125952 is 492 << 8.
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
		
		// Marks this player as the one waiting for the return pass and sets his run point. It lies
		// 3840 forward (never past the offside line) and 2560 from the partner towards this
		// player's side, with y capped at ±8704.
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

	private final boolean mCapabilitiesRequestPassOneTwoReturn()
		{
		// Only the teammate who received a one-two pass plays it back through to the waiting
		// player; if that fails he runs on at 153.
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
		// Only while this player is the pass target. The target is dropped within 1024 of the
		// point, or when the ball moves away from the point and no one-two is pending.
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
		int	iForceApproved;
	
		if(!mCapabilitiesKickCheckPossible()) { return false; }

		if(oPartner!=null)
			{
			// Throws land at height 202 with apex 528 and speed at most 275.
			iForceApproved=mCapabilitiesKickForceCompute(oPartner.m_fX,oPartner.m_fY,202,528,275,true);
			if (iForceApproved==0)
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
			// With no partner given, the first teammate in coach order within x ±13440 whose throw
			// fits (and passes the check when strict) gets it.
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
						iForceApproved=mCapabilitiesKickForceCompute(oPlayerIter.m_fX,oPlayerIter.m_fY,202,528,275,true);
						if(iForceApproved==0 && (!bStrict || mCapabilitiesKickCheckSafe(1024)))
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

		// At difficulty 0 an unaimed shot takes a random side: -1, 0 or 1.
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
	
		// Speed grows with the charge: 492 at 0, 588 at 152, 590 from 153 on.
		if(sf_a_iKickInfo[3] < 153)
			{ fForceRapidez = 492 + ((sf_a_iKickInfo[3]*163) >>8); 
			}
		else {fForceRapidez = 590;}

		s_fKickComputedVx=fTargetX-m_fX;
		s_fKickComputedVy=fTargetY-m_fY;

		if((s_fKickComputedDist=cMath.sNormFast(s_fKickComputedVx,s_fKickComputedVy))==0) { return false; }
		
		// A shot more than the narrow angle behind the body is refused while the ball is farther
		// away than one step.
		if	( s_fKickComputedVx*cMath.sCos(m_iBodyAngle)+
					s_fKickComputedVy*cMath.sSin(m_iBodyAngle) <
					-s_fKickComputedDist*sf_fPlayerAngleNarrowCos )
			{ if(m_fBallDist>m_fSteeringSpeed) { return false; } }

	// Lift factor: 28 at charge 0, 56 at 153, then from 66 up to 93 at 256. A ball above 405 gets
	// 28 less.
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
		// The lift is a 1/256 fraction of the speed; the vector is then normalised back to
		// fForceRapidez.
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

	///-------------------------------///
	/// BC:KICK.
	///-------------------------------///


	
	private final boolean           mCapabilitiesRequestShootToGoalAI(boolean bHighShot, int iKickBlocker, int iStatePostScript)
	{
		int fTargetX, fTargetY;
		int fVz, fK, fL;
		int fDelta;

		// iKickBlocker -1 skips both the authorization roll and the check below. 0 or more is the
		// margin passed to mCapabilitiesKickCheckSafe.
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

		// High shots aim 546..1091 off centre to either side; others land anywhere within ±1092.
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

		// 1359 is 590² >> 8. fDelta ends up as the squared horizontal speed and Vz below takes the
		// rest of 590² = 348100, so the shot always leaves at 590 as set below.
		fL = 1359;
		fDelta = (fL * (fL - fVz) - fK * fK);

		// No solution for this height and distance means no shot.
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
		// Needs both sidestep animations, a ball at most 72 high in 4 frames, and that ball within
		// 240 of where the player will be two steps on.
		if (!mCapabilitiesKickCheckPossible())
		{
			return false;
		}

		if (!m_oSprite.mAnimCheckExist(37) || !m_oSprite.mAnimCheckExist(38))
		{
			return false;
		}

		cBall.sBallPredictPosition(4);
		if (cBall.s_fBallPredictedZ > 72/* 18.0f * 4 */)
		{
			return false;
		}

		if (cMath.sNormFast(cBall.s_fBallPredictedX - m_fX - (m_fVx << 1), cBall.s_fBallPredictedY - m_fY - (m_fVy << 1)) < 240)
		{
			mStateMachineStateChange(38, 21, iStatePostScript);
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

		// The pull toward the rival goal is 157 long. Each opponent pushes back by about 628 · 256
		// / distance, e.g. 126 at 1280 and 63 at 2560.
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
		// Forces that cancel to under 46 make no dribble touch.
		if (fNorm < 46)
		{
			return false;
		}

		// Touch speed is 78 when the wanted direction is behind the body, else 157, or 215 from
		// running speed 133 up.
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
			// Facing the ball more than just sideways (cosine over 32/256): the body snaps to the
			// ball and keeps its speed.
			m_iBodyAngle = cMath.sAngleFast(m_fBallDx, m_fBallDy);
			m_fVx = (cMath.sCos(m_iBodyAngle) * m_fV) >> 8;
			m_fVy = (cMath.sSin(m_iBodyAngle) * m_fV) >> 8;
		}

		// ------------------------------
		// Distance (condition).
		// ------------------------------

		if (m_fBallDist <= 240 || m_fBallDist >= 540)
		{
			// A plain tackle (script 24) is used when the ball is outside 240..540, the rival
			// outside 200..480 or not in front, or facing a different way by more than 32 angle
			// units. Otherwise a side tackle, 25 or 26 by the rival's side.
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
			final int fFrontDot = ((fCosA * fDx) + (fSinA * fDy));

			if (fFrontDot <= 0)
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
		// Fouls and knock-downs caused by the tackling foot at (fX, fY); none in tutorial mode 16.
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
				int fAngleCos;
				fAngleCos = cMath.sCos(m_iBodyAngle) * cMath.sCos(oPlayerJ.m_iBodyAngle) + cMath.sSin(m_iBodyAngle) * cMath.sSin(oPlayerJ.m_iBodyAngle);
				fAngleCos = fAngleCos >> 8;

				// An opponent within 160 of the foot is fouled, except that a player touching the
				// ball last only fouls one facing almost his way (within 16). Type 0 if facings
				// differ by over 42 angle units, 1 for 21..42, both only when this player touched
				// last or the ball is within 240; otherwise type 2.
				if ((oPlayerJ.m_iTeamNumber != m_iTeamNumber) && (cPitch.s_oPlayerLastTouchedBall != this || (fAngleCos > cMath.sCos(16))))
				{
					int iFaultType;

					bTackleDone = true;

					// Fault type from the relative angle and distance.
					if ((fAngleCos <= cMath.sCos(21)) && (cPitch.s_oPlayerLastTouchedBall == this || fDist <= 240))
					{
						if (fAngleCos > cMath.sCos(42))
						{
							iFaultType = 1;
						}
						else
						{
							iFaultType = 0;
						}
					}
					else
					{
						iFaultType = 2;
					}

					cPitch.sRefereeFaultNotify(this, fX, fY, iFaultType);
					oPlayerJ.mStateMachineStateChange(38, 14, 18);
				}
				else
				{
					// Teammates, and opponents not fouled, near the foot are knocked down with
					// script 10.
					oPlayerJ.mStateMachineStateChange(38, 10, 18);
				}
			}
		}

		return bTackleDone;
	}

	private final boolean           mCapabilitiesRequestDestabilizeAny(int iScriptAttacked)
	{
		cPlayer oPlayer;
		boolean bDestabilizeDone;
		boolean bDestabilize;

		// Knocks down (script 10, then state 17) every opponent within 480 who controls the ball,
		// is not a goalkeeper nor already down or tackling, and whose characteristic 3 in steps of
		// 4 is not above this player's.
		bDestabilizeDone = false;

		for (int iPlayer = (11 - m_iTeamIndex), iI = 0; iI < 11; iI++, iPlayer++)
		{
			oPlayer = cPitch.s_a_oPlayer[iPlayer];
			
			if (oPlayer.m_bCannotPlay)
			{
				continue;
			}

			bDestabilize = false;

			if (!((oPlayer != null) && (oPlayer.m_iTeamNumber != m_iTeamNumber) && ((oPlayer.m_iCapabilityFlags & 4) != 0) && !oPlayer.m_bCannotPlay))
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
					int fDx = oPlayer.m_fX - m_fX;
					int fDy = oPlayer.m_fY - m_fY;

					// Near enough and not stronger at characteristic 3.
					if (cMath.sNormFast(fDx, fDy) <= 480)
					{
						if (m_a_i8PlayerChara[3] >> 2 >= oPlayer.m_a_i8PlayerChara[3] >> 2)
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
				bDestabilizeDone = true;
			}
		}

		return bDestabilizeDone;
	}

	private final boolean           mCapabilitiesRequestInterceptionHuman(int iStatePostScript)
	{
		// Only while a rival is near the ball (flag 2), the ball is at most 72 high, within 420,
		// and inside the 42 cone ahead.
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

		mStateMachineStateChange(38, 23, iStatePostScript);

		return true;
	}

	private final boolean           mCapabilitiesRequestCatchNormal()
	{
		// Probes the predicted ball at 2, 4, 2 and 6 frames. Heights 140..405 start script 29, up
		// to 140 script 28, 405..546 script 31, 546..687 script 32, each with the ball within 240.
		// Never used against an own-team kick.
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

	private final boolean mCapabilitiesRequestGoalKeeperAction() {

		// Nothing while the ball is in the other half.
		if ((cBall.s_fBallX < 0) ^ (m_iTeamNumber == 0))
		{
			return false;
		} 
		
		// Inside his area (y within ±3753, x beyond ±10624) and not after an own-team kick: catch,
		// plan and start a dive, or block a close shot.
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

						// Near the goal line the dive line runs across the pitch at angle 64;
						// otherwise it is at right angles to the body.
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
								// Distance the keeper covers before the crossing: difficulty
								// setting 13 per frame times the crossing frame, as a 1/256 share
								// of the distance.
								int iPlayerLocationAtBallHitTime = (cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][13] << 8) * iBallPredictionTime / iBallTrajectoryLength;
								iPlayerLocationAtHit_X += ((iPlayerXToBallPrediction * iPlayerLocationAtBallHitTime) >> 8);
								iPlayerLocationAtHit_Y += ((iPlayerYToBallPrediction * iPlayerLocationAtBallHitTime) >> 8);
							}

							if	(a_iBallPrediction[0] <= 13440 && a_iBallPrediction[0] >= -13440) {
								
								if	(iBallTrajectoryLength >= 240) {
									
									int iPlayerLocationSquare = cMath.sNormFast(	m_fX - iPlayerLocationAtHit_X, 
										 					 				m_fY - iPlayerLocationAtHit_Y);

									// A dive is planned only when the keeper cannot walk to the
									// crossing in time.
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
											
										// The factor ends as 0 (low), 1 (level) or 2 (high) after
										// the decrement below; mStateScriptExecute bands the dive
										// height the same way.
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

											// Layout of s_a_i8GoalKeeperDataDive as read here and
											// in mCapabilitiesCheckHandPosition: 0..59 upward dive
											// steps (3 rows of 20), 60..107 normal dive steps (3
											// rows of 16), hand positions from 108.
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
										
										// The dive is kept only if its best frame comes after the
										// crossing frame. m_iGoalKeeperDiveScale stretches it so
										// the hands reach as far as the ball.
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

			// Reaction delay after the last action: (15 − chara[5]) / 4 frames.
			if (m_bGoalKeeperDive == true && cGame.s_iFrameCount >= s_iPlayerLastActionTime + ((15 - m_a_i8PlayerChara[5]) >> 2))
			{
				// Normal top 35, normal bottom 36, upward bottom 33, upward top 34: the same
				// scripts the penalty dive requests start.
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

					// Block: the carrier's velocity stands in for the ball's path over 6 frames,
					// and a pass within 690 starts script 13.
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

		// No distribution while the referee status is set. Then, in order: pass, a high clearance
		// when close in the brain ranking (difference under 15), a low clearance outside the area
		// core, else dribble.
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

	/**
	 * Returns whether the player is authorized to do an action, at random,
	 * the better the given characteristic the more often
	 * 
	 * @param iAuthorizationIndex
	 * 
	 * @return
	 */
	private final boolean mCapabilitiesRequestAuthorization(int iAuthorizationIndex) {

		// Passes one time in (4 − value / 4): values 12..15 always, 0..3 one time in four.
		int iControlledPlayerAuthorization = 4 - (m_a_i8PlayerChara[iAuthorizationIndex] >> 2);

		if (cMath.sRand(0, iControlledPlayerAuthorization) == 0) {
			
			return true;
		}
		
		return false;
	}

	private final void mCapabilitiesStaminaModify(int iStaminaChange) {
		
		// The condition impact adds |delta| · impact / 256 on top, so a positive impact softens
		// losses and raises gains alike. The result is kept within 0..65536.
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

	public static final void sCapabilitiesStaminaHalfTimeUpdate(int iStaminaRestore)  {
		
		int iNumberOfPlayers = cPitch.s_a_oPlayer.length;
		cPlayer oCurrentPlayer;
		int iStaminaDelta;
		
		while (iNumberOfPlayers-- > 0) {

			oCurrentPlayer = cPitch.s_a_oPlayer[iNumberOfPlayers];
			
			// Restore times 4, scaled by (256 + impact) / 256.
			iStaminaDelta = (iStaminaRestore << 2) * (256 + cPitch.s_a2_fPhysicalConditionImpact[oCurrentPlayer.m_iTeamNumber][oCurrentPlayer.m_i8PlayerCharaPhysicalCondition]);
			oCurrentPlayer.m_fPlayerCharaStamina = cMath.sMin(65536, oCurrentPlayer.m_fPlayerCharaStamina + iStaminaDelta);
		}
	}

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

////////////////////////////// CLASS METHODS //////////////////////////////////

	///////////////////////////////////////////////////////////
    // Creates player's sprite
    ///////////////////////////////////////////////////////////
    public final void mPlayerCreateSprite()
    {
        int l_iTeamColor;
        // goal keeper initialisation
        if((m_iType & 1) != 0)
        {
            l_iTeamColor = 2;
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
            l_iTeamColor = m_iTeamNumber;
            if(s_a_i8AnimationPlayerLayer == null)
            {
                s_a_i8AnimationPlayerLayer = cPitch.sDisplayLoadAnimData(19797, 37152);
				s_a_i16AnimationPlayerOffset = cPitch.sDisplayLoadAnimOffset(56949, 188);
            }
            m_oSprite = new cSprite(8, s_a_i8AnimationPlayerLayer, s_a_i16AnimationPlayerOffset);
        }
        m_oSprite.m_iAnchor = 33;
        // building sprite from parts
        int l_iHairColor = (m_iPlayerColor & 0xc) >> 2; // bits 2 and 3: hair color index
        int l_iSkinColor = m_iPlayerColor & 0x3;  // bits 0 and 1: skin color index
        if(l_iSkinColor >= 3)
            l_iSkinColor = 2;
        m_oSprite.m_a_oLayerImage[0] = cPitch.s_oImageShadow;
        m_oSprite.m_a_oLayerImage[1] = cPitch.s_a_oDisplayPlayerColorTeam[l_iTeamColor];
        m_oSprite.m_a_oLayerImage[2] = cPitch.s_a_oDisplayPlayerColorSkin[l_iSkinColor];
        m_oSprite.m_a_oLayerImage[3] = cPitch.s_a_oDisplayPlayerColorTeam[l_iTeamColor];
        m_oSprite.m_a_oLayerImage[4] = cPitch.s_a_oDisplayPlayerColorHair[l_iHairColor];
        m_oSprite.m_a_oLayerImage[5] = cPitch.s_a_oDisplayPlayerColorSkin[l_iSkinColor];
        m_oSprite.m_a_oLayerImage[6] = cBall.s_oImgBall;
        m_oSprite.m_a_oLayerImage[7] = cPitch.s_a_oDisplayPlayerColorSkin[l_iSkinColor];
        m_oSprite.m_a2_i8LayerModules[0] = cPitch.s_a_i8ModulesShadow;
        m_oSprite.m_a2_i8LayerModules[1] = cPitch.s_a2_i8ModulesPlayerColorTeam[l_iTeamColor];
        m_oSprite.m_a2_i8LayerModules[2] = cPitch.s_a_i8ModulesPlayerColorSkin;
        m_oSprite.m_a2_i8LayerModules[3] = cPitch.s_a2_i8ModulesPlayerColorTeam[l_iTeamColor];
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
        mCapabilitiesFlagsUpdate();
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
        mCapabilitiesFlagsUpdate();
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
        mCapabilitiesFlagsUpdate();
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
        mCapabilitiesFlagsUpdate();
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
        mCapabilitiesFlagsUpdate();
    }//STATE_SETUP_THROWIN_RECEIVE ////////////////////////////////////////////////

    /*********************  STATE_AI_DRIBBLE_EXECUTE *******************************/
    private final void mStateAIDribbleExecute() {
        // AI ball carrier. The timer rises each frame; decisions start once it is 0 or more, or at
        // once under pressure in the own third (0x100), and only for the team the user does not
        // control. After a stop to look, the timer is set to 0x7fffff, which clears bCanRunToBall
        // and makes every option eager.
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
        boolean l_bHasCoachBestPartner = !(cPitch.s_a_oCoachBestPartner[m_iTeamNumber] == null || cPitch.s_a_oCoachBestPartner[m_iTeamNumber] == this);
        if(((m_iStateAllPurposeTimer >= 0) || (l_iCapabilitiesFlags & 0x100) != 0) && m_iTeamNumber != cGame.s_iGameTeamControlledNumber)
        {
            boolean bCanRunToBall = m_iStateAllPurposeTimer < 0x7fffff;
            int iPassMode = bCanRunToBall ? 2 : 1;
            boolean bCanKickPanic = !bCanRunToBall || (l_iCapabilitiesFlags & 0x100) != 0;
            boolean bExecutePerfectMove = !bCanRunToBall || (l_iCapabilitiesFlags & 0x40) != 0;
            boolean bForwardLongPass = !bCanRunToBall || (l_iCapabilitiesFlags & 0x20) == 0;
            // Situation bit order: 1 own third, 2 middle, 4 wing near goal, 8 attacking, 0x10
            // before goal. 0x44c is apex 1100 for lofted passes.
            if((l_iCapabilitiesFlags & 1) != 0)
            {
                if(bCanKickPanic && mCapabilitiesRequestKickPanic(16, false))
                    return;
                if(l_bHasCoachBestPartner)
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
                if(l_bHasCoachBestPartner && (mCapabilitiesRequestPassToPartnerThrough(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], true, 16) || mCapabilitiesRequestPassToPartner(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], 0, 551, true, 16)))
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
                if(bExecutePerfectMove && mCapabilitiesRequestPassToAnyPartner(0x44c, 551, iPassMode, 16))
                    return;
                if(bForwardLongPass && m_fV >= 76 && (m_iTeamNumber == 1 ^ m_fVx < 0) && mCapabilitiesRequestPassToAnyPartner(0x44c, 551, 1, 16))
                    return;
            } else
            if((l_iCapabilitiesFlags & 4) != 0)
            {
                if(cPitch.s_a_oCoachCenterPartner[m_iTeamNumber] != null && cPitch.s_a_oCoachCenterPartner[m_iTeamNumber] != this && mCapabilitiesRequestPassToCenterPartner(16))
                    return;
                if(l_bHasCoachBestPartner && (mCapabilitiesRequestPassToPartnerThrough(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], true, 16) || mCapabilitiesRequestPassToPartner(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], 0, 551, true, 16)))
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
                if(bExecutePerfectMove && mCapabilitiesRequestPassToAnyPartner(0x44c, 551, iPassMode, 16))
                    return;
            } else
            if((l_iCapabilitiesFlags & 8) != 0)
            {
                if(l_bHasCoachBestPartner && (mCapabilitiesRequestPassToPartnerThrough(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], true, 16) || mCapabilitiesRequestPassToPartner(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], 0, 551, true, 16)))
                    return;
                cPlayer l_oPartner;
                if((l_oPartner = mCapabilitiesKickFindPartner(0, 551, true, true)) != null && (mCapabilitiesRequestPassToPartnerThrough(l_oPartner, true, 16) || mCapabilitiesRequestPassOneTwo(l_oPartner, true, 16)))
                    return;
                if(mCapabilitiesRequestPassToAnyPartner(0, 551, 2, 16))
                    return;
                if(bForwardLongPass && mCapabilitiesRequestPassToAnyPartner(0x44c, 551, iPassMode, 16))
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
                if(l_bHasCoachBestPartner && (mCapabilitiesRequestPassToPartnerThrough(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], true, 16) || mCapabilitiesRequestPassToPartner(cPitch.s_a_oCoachBestPartner[m_iTeamNumber], 0x44c, 551, true, 16)))
                    return;
                cPlayer l_oPartner;
                if((l_oPartner = mCapabilitiesKickFindPartner(0, 551, true, true)) != null && mCapabilitiesRequestPassToPartnerThrough(l_oPartner, true, 16))
                    return;
                if((bForwardLongPass || cMath.sAbs(m_fX) > 0x2980 && cMath.sAbs(m_fY) < 0x929) && mCapabilitiesRequestShootToGoalAI(true, -1, 16))
                    return;
            }
        }
		// 115 when 2304 ahead along the body is outside x ±13440 or y ±8704, or when a rival is in
		// front; else 153.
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
            if(l_bHasCoachBestPartner)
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
        // Pass receiver: plays a one-two back, traps the ball, or runs to the coach target point.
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
        if(mCapabilitiesRequestPassOneTwoReturn())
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
        // Reaction delay after a rival kick: difficulty setting 9 frames after the last action.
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
		int l_iOffsideCellX = cPitch.sf_a_iRefereeTeamOffsideRowIndex[m_iTeamNumber];
		int l_iCellLocationCurrentX = m_iCellLocation & 0x1f;
		int l_iCellLocationCurrentY = m_iCellLocation & ~0x1f;
		int l_iStride = m_iTeamIndex == 0 ? -1 : (1);
		// Offside: move to the cell next to the offside line in the current row
		if (m_iTeamNumber == 0 && m_fX > cPitch.sf_a_fRefereeTeamOffsideX[m_iTeamNumber] || m_iTeamNumber == 1 && m_fX < cPitch.sf_a_fRefereeTeamOffsideX[m_iTeamNumber]) {
			// Offside: seek the column just behind the offside column in the current row, keeping
			// the formation y.
			mSteeringSeekSet(l_iCellLocationCurrentY + l_iOffsideCellX + l_iStride, false);
			m_fSteeringSpeed = 153;
			m_iSteeringBehaviorPlayerRespect = 1;
			return;
		}
		if (cPitch.s_a_oCoachActiveSupportBestPartner[0] != this && cPitch.s_a_oCoachActiveSupportBestPartner[1] != this) {
			if ((m_iType & 0xc0) != 0 && cPitch.s_oPlayerLastTouchedBall != null) {
				if (m_iCellLocation == -1) {
					return;
				}
				int l_iCellLocationTarget = m_iCellLocation;
				boolean l_bSeekArrive = false;
				int l_iStep = m_iTeamIndex == 0 ? (1) : -1;
				// First look along the current row for a free cell with a better mark
				if (l_iCellLocationCurrentX != l_iOffsideCellX + l_iStride) {
					// Team 0 scans towards column 31 and team 1 towards column 0; the end cell is
					// not tried.
					int l_iRowEnd = m_iTeamNumber == 0 ? (l_iCellLocationCurrentY + 32 - 1) : (l_iCellLocationCurrentY);
					int l_fXLimit = cPitch.s_a_oCoachCenterPartner[m_iTeamNumber] != null ? 12032 : 10624;
					for (int l_iCell = m_iCellLocation; l_iRowEnd != l_iCell; l_iCell += l_iStep) {
						// 32 columns of 896: column 0 at x -14336, column 31 at 13440.
						int l_fCellX = (l_iCell & 0x1f) * 896 - 14336;
						// A cell counts when free, not past x ±12032 (±10624 without a centre
						// partner), better marked (higher for team 0, lower for team 1) and within
						// 4 columns of the offside column.
						if (l_iCell != m_iCellLocation && cPitch.s_a_i8CoachGridCellOccupied[l_iCell] <= 0 && (l_fCellX <= l_fXLimit || m_iTeamNumber != 0) && (l_fCellX >= -l_fXLimit || m_iTeamNumber != 1)) {
							short l_iMarkFirst = (m_iTeamNumber == 0) ? (cPitch.s_a_i16CoachGridCellMark[l_iCell]) : (cPitch.s_a_i16CoachGridCellMark[m_iCellLocation]);
							short l_iMarkSecond = (m_iTeamNumber == 0) ? (cPitch.s_a_i16CoachGridCellMark[m_iCellLocation]) : (cPitch.s_a_i16CoachGridCellMark[l_iCell]);
							boolean l_bNearOffside = (m_iTeamNumber == 0) ? ((l_iCell & 0x1f) > l_iOffsideCellX - 4) : (l_iOffsideCellX + 4 > (l_iCell & 0x1f));
							if (l_iMarkFirst > l_iMarkSecond && l_bNearOffside) {
								l_iCellLocationTarget = l_iCell;
								l_bSeekArrive = false;
								break;
							}
						}
					}
				}
				// Then along the current column, on the side of the formation position
				int l_iCellLocationStart, l_iCellLocationEnd;
				// Formation y above 0 searches rows 1..7 of the current column, otherwise rows
				// 8..14.
				if (s_a_i8FormationPosition[(m_iTeamIndex + m_iIndex << 1) + 1] > 0) {
					l_iCellLocationStart = l_iCellLocationCurrentX + 32;
					l_iCellLocationEnd = l_iCellLocationCurrentX + 256;
				} else {
					l_iCellLocationStart = l_iCellLocationCurrentX + 256;
					l_iCellLocationEnd = l_iCellLocationCurrentX + 512 - 32;
				}
				for (int l_iCell = l_iCellLocationStart; l_iCellLocationEnd != l_iCell; l_iCell += 32) {
					if (l_iCell != m_iCellLocation && cPitch.s_a_i8CoachGridCellOccupied[l_iCell] <= 0 && cPitch.s_a_i16CoachGridCellMark[l_iCell] != cPitch.s_a_i16CoachGridCellMark[l_iCellLocationTarget] && ((cPitch.s_a_i16CoachGridCellMark[l_iCell] > cPitch.s_a_i16CoachGridCellMark[l_iCellLocationTarget]) ^ (m_iTeamNumber != 0))) {
						l_iCellLocationTarget = l_iCell;
						l_bSeekArrive = true;
						break;
					}
				}
				if (l_iCellLocationTarget != m_iCellLocation) {
					mSteeringSeekSet(l_iCellLocationTarget, l_bSeekArrive);
					m_iSteeringBehaviorPlayerRespect = 1;
				} else {
					// 4 is evade only: a player already in the best cell just keeps clear.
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
			// Near the formation spot the player also keeps formation (9 = seek + formation) at
			// 46.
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
		// Stands between the marked player, or the point the rival brain aims at, and the own goal
		// centre, l_fDistance from the target. Re-aims every fourth frame; the clamp at the end
		// runs every frame.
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
						// The defender matches the marked player's speed, between 46 and
						// difficulty setting 4.
						m_fSteeringSpeed = cMath.sMin(cMath.sMax(m_oDefendOnPlayer.m_fV, 46), cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][4]);
					} else {
						m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][4];
					}
				}
				// Stand off the target on the line towards the goal
				int l_fXGoal = m_iTeamNumber == 0 ? -13440 : 13440;
				int l_fXOver = l_fXGoal - l_fXTarget;
				int l_fYOver = 0 - l_fYTarget;
				int l_fOverNorm = cMath.sNormFast(l_fXOver, l_fYOver);
				int l_fDistance;
				if (cPitch.s_iRefereeStateCurrent != 10 && cPitch.s_iRefereeStateCurrent != 6 && cPitch.s_iRefereeStateCurrent != 9) {
					if ((m_iType & 6) != 0) {
						// Difficulty setting 1, 2 or 3 by type group plus 512 − 32 · chara[2]: 512
						// at 0, 32 at 15.
						l_fDistance = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][1] + (512 - (m_a_i8PlayerChara[2] << 5));
					} else if ((m_iType & 0x38) != 0) {
						l_fDistance = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][2] + (512 - (m_a_i8PlayerChara[2] << 5));
					} else if ((m_iType & 0xc0) == 0) {
						l_fDistance = 0;
					} else {
						l_fDistance = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][3] + (512 - (m_a_i8PlayerChara[2] << 5));
					}
				} else {
					// In referee states 6, 9 and 10 every outfield group keeps 768.
					l_fDistance = (m_iType & 6) != 0 ? 768 : (m_iType & 0x38) != 0 ? 768 : (m_iType & 0xc0) != 0 ? 768 : 0;
				}
				mSteeringSeekSet(l_fXTarget + l_fXOver * l_fDistance / l_fOverNorm, l_fYTarget + l_fYOver * l_fDistance / l_fOverNorm, true, true);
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
		int l_fSeekX = m_fSteeringSeekX;
		if (m_iTeamNumber == 0 && l_fSeekX < -12032) {
			l_fSeekX = -12032;
			m_iSteeringBehaviorPlayerRespect = 1;
		} else {
			if (m_iTeamNumber == 1 && l_fSeekX > 12032) {
				l_fSeekX = 12032;
				m_iSteeringBehaviorPlayerRespect = 1;
			}
		}
		mSteeringSeekSet(l_fSeekX, m_fSteeringSeekY, true, true);
	}

	private final void mStateAIThrowInThrowExecute() {
		// Entry sets 32: the first 19 frames only look for a partner, then a fitting throw is
		// tried each frame. At 0 any throw is taken once nobody is flagged too close to the ball.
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
					// Moves to the far side of the ball in x, 768 past it, when on the receiver's
					// side.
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
				// Keeps out of the receiver's y band 2560 in from the ball.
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
							// The user takes over this player: the current one drops to 26
							// unforced and this one becomes the receiver.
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
		// Any sideways ball speed means the throw was taken.
		if (cBall.s_fBallVy != 0) {
			mStateMachineStateChange(16, true);
		} else {
			if (cPitch.s_oPlayerLastTouchedBall != null) {
				// Stands still while a throw to him passes mCapabilitiesKickCheckSafe(0).
				// Otherwise tries the listed adjacent cells, pairs of column and row offsets
				// mirrored by team and side.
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
		// After referee states 9 or 10 the wait lasts the entry's 13 frames; otherwise normal play
		// resumes at once.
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
				// Offsets are added to the current spot. The four pairs sum to zero, so a full
				// round ends where it began if each point is reached.
				mSteeringSeekSet(m_fX + sf_a_fPlayerAIWaitActivePositions[m_iStateAllPurposeStep], m_fY + sf_a_fPlayerAIWaitActivePositions[m_iStateAllPurposeStep + 1], true, true);
				m_iStateAllPurposeStep++;
			} else {
				if (m_fSteeringSeekDist < 256) {
					if (m_iStateAllPurposeTimer != 0) {
						m_iStateAllPurposeTimer--;
						return;
					}
					// Pause of 0..12 frames at each point.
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
				mStateMachineStateChangePlaceKick(10);
			}
		}
	}

    /**
     * Goalkeeper runs toward the ball (or the player fighting for it) and falls back to defending
     * once chasing is no longer worthwhile.
     */
    private final void mStateAIGoalKeeperChaseBallExecute() {
        // No movement while the ball status flag is set.
        if (cBall.s_iBallStatusFlag != 0) {
            m_fSteeringSpeed = 0;
            return;
        }
        if (mCapabilitiesRequestGoalKeeperAction()) {
            return;
        }
        // Holding the ball: wait 3 frames, then look at the partner a lob would pick.
        if ((m_iCapabilityFlags & 4) != 0) {
            if (m_iStateAllPurposeTimer < 3) {
                m_iStateAllPurposeTimer++;
                return;
            }
            m_iStateAllPurposeTimer = 0;
            mSteeringLookAtPlayer(mCapabilitiesKickFindPartner(1100, 492, false, false));
            return;
        }
        int targetX;
        int targetY;
        if (cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] == this) {
            targetX = cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][0];
            targetY = cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][1];
            // Faster when already facing the target
            if ((targetX - m_fX) * cMath.sCos(m_iBodyAngle) + (targetY - m_fY) * cMath.sSin(m_iBodyAngle)
                    > cMath.sNormFast(targetX - m_fX, targetY - m_fY) * sf_fSteeringCosLimit) {
                // Facing the target within the 36 cone gets the faster setting 14.
                m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][14];
            } else {
                m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][13];
            }
        } else if (cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber] != null) {
            targetX = cPitch.s_a2_iCoachTeamBrain[1 - m_iTeamNumber][0];
            targetY = cPitch.s_a2_iCoachTeamBrain[1 - m_iTeamNumber][1];
            m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][14];
        } else {
            targetX = cBall.s_fBallX;
            targetY = cBall.s_fBallY;
            m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][14];
        }
        mSteeringSeekSet(targetX, targetY, true, false);
        // Back to defending as soon as mCapabilitiesCheckGoalKeeperChase says no.
        if (!mCapabilitiesCheckGoalKeeperChase()) {
            mStateMachineStateChange(32, true);
        }
    }

    /**
     * Goalkeeper positions himself on an arc in front of his goal, facing the ball or the player
     * most likely to reach it.
     */
    private final void mStateAIGoalKeeperDefendExecute() {
        if (cBall.s_iBallStatusFlag != 0) {
            m_fSteeringSpeed = 0;
            m_iSteeringLookAtFlag = 2;
            return;
        }
        if (mCapabilitiesRequestGoalKeeperAction()) {
            return;
        }
        int goalX;
        if (m_iTeamNumber == 0) {
            goalX = -13440;
        } else {
            goalX = 13440;
        }
        int targetX;
        int targetY;
        if (cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber] != null
                && (cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber] == null
                || cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][3] < cPitch.s_a2_iCoachTeamBrain[1 - m_iTeamNumber][3]
                || (cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][3] == 20
                && cPitch.s_a2_iCoachTeamBrain[m_iTeamNumber][4] < cPitch.s_a2_iCoachTeamBrain[1 - m_iTeamNumber][4]))) {
            targetX = cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_fX;
            targetY = cPitch.s_a_oCoachTeamBrainBestPlayer[m_iTeamNumber].m_fY;
        } else if (cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber] != null) {
            targetX = cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_fX;
            targetY = cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_fY;
        } else {
            targetX = cBall.s_fBallX;
            targetY = cBall.s_fBallY;
        }
        // Looks along the line from the goal centre to the target.
        int offsetX = targetX - goalX;
        mSteeringLookAtPosition(m_fX + offsetX, m_fY + targetY);
        // Moving towards the own goal uses 115.
        if (m_fVx * goalX > 0) {
            m_fSteeringSpeed = 115;
        } else {
            m_fSteeringSpeed = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][13];
        }
        // Within 256 in both axes the keeper just goes to the ball; this also keeps dirX and dirY
        // from both being 0 in the division below.
        if (cMath.sAbs(offsetX) < 256 && cMath.sAbs(targetY) < 256) {
            mSteeringSeekSet(m_fBallDx, m_fBallDy, false, false);
            return;
        }
        // Distance to keep from the goal line, depending on the defensive line and the danger
        int radius;
        // Radius: difficulty setting 15 when the rival carrier is near the line, 3072 with the
        // line high, 768 (384 in mode 32) with it deep, linear between. At -5120 the ratio is 128,
        // giving 3072 − 1152 = 1920.
        if ((m_iTeamNumber == 0 && cBall.s_fBallX < cPitch.sf_a_fRefereeTeamOffsideX[1] + 256
                || m_iTeamNumber == 1 && cBall.s_fBallX > cPitch.sf_a_fRefereeTeamOffsideX[0] - 256)
                && cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber] != null
                && (cPitch.s_a_oCoachTeamBrainBestPlayer[1 - m_iTeamNumber].m_iCapabilityFlags & 2) != 0) {
            radius = cPitch.s_a2_iDifficultyTeamSettings[m_iTeamNumber][15];
        } else if (m_iTeamNumber == 0 && cPitch.sf_a_fRefereeTeamOffsideX[1] > -2560
                || m_iTeamNumber == 1 && cPitch.sf_a_fRefereeTeamOffsideX[0] < 2560) {
            radius = 3072;
        } else if (m_iTeamNumber == 0 && cPitch.sf_a_fRefereeTeamOffsideX[1] < -7680
                || m_iTeamNumber == 1 && cPitch.sf_a_fRefereeTeamOffsideX[0] > 7680) {
            if (cGame.s_i16GameModeCurrent == 32) {
                radius = 384;
            } else {
                radius = 768;
            }
        } else {
            int ratio;
            if (m_iTeamNumber == 0) {
                ratio = ((2560 + cPitch.sf_a_fRefereeTeamOffsideX[1]) << 8) / -5120;
            } else {
                ratio = ((2560 - cPitch.sf_a_fRefereeTeamOffsideX[0]) << 8) / -5120;
            }
            radius = 3072 + (ratio * -2304 >> 8);
        }
        // The seek point is on an ellipse round the goal centre, radius along x and 1024 along y.
        // A target straight ahead gives x = goal ± radius, one level with the goal line gives y =
        // ±1024.
        int dirX = offsetX >> 4;
        int dirY = targetY >> 4;
        int scaledX = (dirX << 10) >> 8;
        int scaledY = dirY * radius >> 8;
        int scale = (radius << 10) / cMath.sSqrt(scaledX * scaledX + scaledY * scaledY);
        mSteeringSeekSet((scale * dirX >> 8) + goalX, scale * dirY >> 8, true, true);
        // Chases only after the reaction delay of (15 − chara[5]) / 4 frames.
        if (cGame.s_iFrameCount >= s_iPlayerLastActionTime + ((15 - m_a_i8PlayerChara[5]) >> 2)
                && mCapabilitiesCheckGoalKeeperChase()) {
            mStateMachineStateChange(33, true);
        }
    }

    private final void mStateAIGoalKeeperClearanceExecute() {
        if (m_iStateAllPurposeTimer != 0) {
            m_iStateAllPurposeTimer--;
            return;
        }
        // Waits until no player is flagged in front of the line.
        if (s_iSteeringErrorStayBehindLine == 0) {
            mStateMachineStateChangePlaceKick(2);
        }
    }

    /**
     * Goalkeeper holds the ball in his hands and walks to the edge of his area.
     */
    private final void mStateAIGoalKeeperThrowEnter() {
        // Shared by states 10 and 35: ball held at 31, walk at 76 to x ±12288. The timer is kept
        // when coming from 10, so handing over to the AI does not restart it.
        m_iSteeringBehaviorPlayerIgnore = -1;
        m_fVx = 0;
        m_fVy = 0;
        mSteeringLookAtPosition(0, m_fY);
        m_iSteeringBehaviorPlayerRespect = 1;
        m_fSteeringSpeed = 76;
        if (m_iTeamNumber == 0) {
            mSteeringSeekSet(-12288, m_fY, true, true);
        } else {
            mSteeringSeekSet(12288, m_fY, true, true);
        }
        cBall.s_oBallDisablePhysics = this;
        cBall.s_fBallZ = 31;
        if (m_iStatePrevious != 10) {
            m_iStateAllPurposeTimer = 0;
        }
        // From open play or referee state 6 this starts referee state 8 with the advantage to this
        // team.
        if (cPitch.s_iRefereeStateCurrent == 2 || cPitch.s_iRefereeStateCurrent == 6) {
            cPitch.sRefereeTeamAdvantageSet(m_iTeamNumber, false);
            cPitch.sRefereeStateMachineChangeState(8);
        }
    }

    private final void mStateAIGoalKeeperThrowExecute() {
        m_iStateAllPurposeTimer++;
        int bodyCos = cMath.sCos(m_iBodyAngle);
        // No action until the body faces out of goal within the 32 cone, and none while still
        // inside x ±11776; -2 lets seek work meanwhile.
        if (m_iTeamNumber == 0 && bodyCos <= cMath.sCos(32) || m_iTeamNumber == 1 && bodyCos >= -cMath.sCos(32)) {
            return;
        }
        if (m_iTeamNumber == 0 && m_fX > -11776 || m_iTeamNumber == 1 && m_fX < 11776) {
            m_iSteeringBehaviorPlayerIgnore = -2;
            return;
        }
        // After 39 frames in referee state 8: three times in four a clearance at once, otherwise a
        // pass with a clearance as fallback.
        if (m_iStateAllPurposeTimer > 39) {
            if (cPitch.s_iRefereeStateCurrent == 2) {
                mStateMachineStateChange(32, true);
                return;
            }
            if (cPitch.s_iRefereeStateCurrent == 8
                    && (cMath.sRand(0, 4) != 0 || !mCapabilitiesRequestPassToAnyPartner(cBall.s_fBallZ, 275, 2, 32))) {
                mCapabilitiesRequestKickPanic(32, false);
                return;
            }
        } else if (cPitch.s_oPlayerControlledCurrent == this) {
            // Before that, a user-controlled keeper goes to human state 10.
            mStateMachineStateChange(10, true);
        }
    }

    private final void mStateAIGoalKeeperThrowExit() {
        // Moving between 10 and 35 keeps the held-ball setup; any other state frees steering and
        // ends referee state 8.
        if (m_iStateNext != 10 && m_iStateNext != 35) {
            m_iSteeringLookAtFlag = 2;
            m_iSteeringBehaviorPlayerIgnore = 0;
            if (cPitch.s_iRefereeStateCurrent == 8) {
                cPitch.sRefereeStateMachineChangeState(2);
            }
        }
    }

    /**
     * Goalkeeper waits on his line during a penalty and dives in the requested direction once the ball is kicked.
     */
    private final void mStateAIGoalKeeperPenaltyExecute() {
        if (s_bGoalKeeperPenaltyCatch) {
            m_iSteeringBehaviorPlayerIgnore = -2;
            if (m_iTeamNumber == 0) {
                mSteeringSeekSet(-13184, 0, true, true);
            } else {
                mSteeringSeekSet(13184, 0, true, true);
            }
        }
        if (cPitch.s_oPlayerLastTouchedBall == null) {
            return;
        }
        if (s_iGoalKeeperDiveRequestType == 0) {
            if (m_iStateAllPurposeTimer != 0) {
                m_iStateAllPurposeTimer--;
                mCapabilitiesRequestCatchNormal();
                return;
            }
            mStateMachineStateChange(32, true);
            return;
        }
        // Types 1 and 2 dive to one side and 3 and 4 to the other, mirrored by team: 1 → 35, 2 →
        // 34, 3 → 36, 4 → 33.
        if ((s_iGoalKeeperDiveRequestType == 1 || s_iGoalKeeperDiveRequestType == 2) ^ (m_iTeamNumber == 0)) {
            m_iGoalKeeperDiveAngle = m_iBodyAngle - 64 & 0xff;
        } else {
            m_iGoalKeeperDiveAngle = m_iBodyAngle + 64 & 0xff;
        }
        m_iGoalKeeperDiveScale = 256;
        switch (s_iGoalKeeperDiveRequestType) {
            case 1:
                mStateMachineStateChange(38, 35, 38);
                return;
            case 2:
                mStateMachineStateChange(38, 34, 38);
                return;
            case 3:
                mStateMachineStateChange(38, 36, 38);
                return;
            case 4:
                mStateMachineStateChange(38, 33, 38);
                break;
            default:
                break;
        }
    }

    /**
     * Requests a state change. While a script is running the new state is kept for after the script,
     * unless the change is forced.
     */
    public final void mStateMachineStateChange(int nextState, boolean force) {
        // States 38 and 19 cannot be entered here; use the three-argument overload and
        // mStateMachineStateChangePlaceKick.
        if (nextState != 38 && nextState != 19) {
            // An unforced request while a script is pending only replaces the state entered after
            // the script.
            if (m_iStateNext == 38 && !force) {
                this.m_iStatePostScript = nextState;
            } else {
                m_iStateNext = nextState;
                // Tutorial: the adversary team does not attack once the tutorial has advanced far enough
                if (cGame.s_i16GameModeCurrent == 16 && 7 <= cPitch.s_iTutorialState
                        && m_iTeamNumber == cGame.s_iGameTeamAdversaryNumber
                        && cGame.s_iGameTeamAdversaryNumber == cPitch.s_iTeamAdvantageNumber
                        && (17 == nextState || 13 == nextState)) {
                    m_iStateNext = 30;
                    return;
                }
            }
        }
    }

    /**
     * Picks the celebration animation type; winners get a wider random choice.
     */
    public final void mStateSetupCelebration(boolean victoryCondition) {
        if (victoryCondition) {
            // Winners: type 0 or 1 one time in six each, 3 or 5 one in three each. Others: 1 one
            // in five, else 3.
            int iRoll = cMath.sRand(0, 6);
            if (iRoll < 2) {
                if (iRoll == 0) {
                    m_iCelebrationType = 0;
                } else {
                    m_iCelebrationType = 1;
                }
            } else if (iRoll < 4) {
                m_iCelebrationType = 3;
            } else {
                m_iCelebrationType = 5;
            }
        } else if (cMath.sRand(0, 5) == 0) {
            m_iCelebrationType = 1;
        } else {
            m_iCelebrationType = 3;
        }
    }

    /**
     * Players gather around the celebration focus player, then stop once they have arrived.
     */
    private final void mStateAICelebrationExecute() {
        // Ignore -1 marks a player who has arrived; the focus player's value tells the others he
        // has stopped.
        if (m_iSteeringBehaviorPlayerIgnore == -1) {
            return;
        }
        if (cPitch.s_iRefereeStateCurrent != 16 && s_oCelebrationFocusPlayer != null && s_oCelebrationFocusPlayer != this) {
            if (m_fSteeringSeekDist > m_fSteeringSpeed || s_oCelebrationFocusPlayer.m_iSteeringBehaviorPlayerIgnore != -1) {
                // (index & 3) << 6 is 0, 64, 128 or 192, spreading the group in y away from the
                // side line.
                int offsetY = (mf_iIndexDataBase & 0x3) << 6;
                if (s_fCelebrationDestinationY > 0) {
                    offsetY = -offsetY;
                }
                mSteeringSeekSet(m_fSteeringSeekX, s_oCelebrationFocusPlayer.m_fY + offsetY, true, true);
                return;
            }
        } else if (m_fSteeringSeekDist > m_fSteeringSpeed) {
            return;
        }

        m_iSteeringBehaviorPlayerIgnore = -1;
        m_fVx = 0;
        m_fVy = 0;
    }

    /**
     * Switches to the place kick state with the given kick type.
     */
    private final void mStateMachineStateChangePlaceKick(int placeKickType) {
        // Sets the state directly because mStateMachineStateChange refuses 19.
        m_iStateNext = 19;
        s_iPlaceKickTypeCurrent = placeKickType;
    }

    private final void mStateAIPlaceKickExecute() {
        // Entry ignored all behaviours; the first frame without message or switch board switches
        // to -2, seek only, and goes on.
        if ((m_iSteeringBehaviorPlayerIgnore & 1) != 0) {
            if (cGame.s_iMessageFrame != 0 || cPitch.s_a_sPlayerSwitchBoardNames != null) {
                return;
            }
            m_iSteeringBehaviorPlayerIgnore = -2;
        }

        int plyKickType;
        // Post state: 29 in periods 4 and 5, 32 for goalkeepers, else 16.
        if (cPitch.s_iGamePeriod == 4 || cPitch.s_iGamePeriod == 5) { // Penalty Kicks
        	plyKickType = 29;
        } else {
        	if ((m_iType & 1) != 0) { plyKickType = 32; } 
        	else { plyKickType = 16; }
        }

        int kickSpeed;
        int kickApexZ;

        // Aim keys are applied before any shot reads sf_a_iKickInfo[4].
        sCapabilitiesInputHandleShootDirection();

        switch (s_iPlaceKickTypeCurrent) {
        case 0:
        	mCapabilitiesRequestPassToAnyPartner(0, 492, 0, plyKickType);
            break;
        case 1:
            // 354 with no charge up to 708; above 492 the higher apex 2000 is used.
            kickSpeed = 354 + ((sf_a_iKickInfo[3] * 354) >> 8);
            if (kickSpeed > 492) {
                kickApexZ = 2000;
            } else {
                kickApexZ = 1100;
            }
            mCapabilitiesRequestPassLong(kickApexZ, kickSpeed, plyKickType);
            break;
        case 2:
            if (cMath.sRand(0, 4) == 0 && mCapabilitiesRequestPassToAnyPartner(0, 492, 2, plyKickType)) {
                break;
            }
            mCapabilitiesRequestKickPanic(plyKickType, false);
            break;
        case 3:
            // The kick helpers read m_iBodyAngle, so it is turned by ±25 and put back afterwards.
            int angTemp = m_iBodyAngle;
            m_iBodyAngle = s_iPlaceKickBodyAngle;
            if (((m_fX < 0) ^ (m_fY > 0))) {
                m_iBodyAngle -= 25;
            } else {
               m_iBodyAngle += 25;
            }
            mCapabilitiesRequestKick(1400, 354 + ((sf_a_iKickInfo[3] * 354) >> 8), plyKickType);
            m_iBodyAngle = angTemp;
            break;
        case 4:
            angTemp = m_iBodyAngle;
            if (((m_fX < 0) ^ (m_fY > 0))) {
                m_iBodyAngle -= 25;
            } else {
               m_iBodyAngle += 25;
            }
            mCapabilitiesRequestPassToAnyPartner(1400, 708, 0, plyKickType);
            m_iBodyAngle = angTemp;
            break;
        case 5:
            mCapabilitiesRequestShootToGoalHuman(plyKickType);
            break;
        case 6:
            mCapabilitiesRequestShootToGoalAI(false, -1, plyKickType);
            break;
        case 7:
            // Straight kick along the body direction, lifted according to the charged power
            if (mCapabilitiesKickCheckPossible()) {
                if (sf_a_iKickInfo[3] < 153) {
                    kickSpeed = 492 + ((sf_a_iKickInfo[3] * 163) >> 8);
                } else {
                    kickSpeed = 590;
                }
                int kickLift;
                if (sf_a_iKickInfo[3] <= 153) {
                    kickLift = 28 + ((sf_a_iKickInfo[3] * 47) >> 8);
                } else {
                    kickLift = 66 + (((sf_a_iKickInfo[3] - 153) * 69) >> 8);
                }
                // cos and sin are 256 long, so a lift of 28..93 tilts the kick only slightly; at
                // charge 0, (256, 0, 28) is scaled to 492.
                s_fKickComputedVx = cMath.sCos(m_iBodyAngle);
                s_fKickComputedVy = cMath.sSin(m_iBodyAngle);
                s_fKickComputedVz = kickLift;
                int distance = cMath.sNormFast(s_fKickComputedVx, s_fKickComputedVy, s_fKickComputedVz);
                if (distance != 0) {
                    int scale = (kickSpeed << 8) / distance;
                    s_fKickComputedVx = (s_fKickComputedVx * scale) >> 8;
                    s_fKickComputedVy = (s_fKickComputedVy * scale) >> 8;
                    s_fKickComputedVz = (s_fKickComputedVz * scale) >> 8;
                    s_fKickComputedV = kickSpeed;
                    mCapabilitiesKickTry(plyKickType);
                }
            }
            break;
        case 8:
            mCapabilitiesRequestPassToAnyPartner(0, 492, 0, plyKickType);
            break;
        case 9:
            // 354 up to 551 with the charge.
            mCapabilitiesRequestPassLong(1100, 354 + ((sf_a_iKickInfo[3] * 197) >> 8), plyKickType);
            break;
        case 10:
            // In the own half, or when no shot is possible, a lofted pass.
            if (m_iTeamNumber == 0 && m_fX < 4480 || m_iTeamNumber == 1 && m_fX > -4480
                    || !mCapabilitiesRequestShootToGoalAI(true, 0, plyKickType)) {
                mCapabilitiesRequestPassToAnyPartner(1100, 492, 0, plyKickType);
            }
            break;
        default:
            // Unknown kick types return to the post state.
            mStateMachineStateChange(plyKickType, true);
            break;
        }
    }

    /**
     * Loads the script step table: a script count, then per script a step count and step length,
     * followed by the big-endian 16-bit step values.
     */
    public static final void sStateScriptDataLoad() {
        cGame.sResourceBufferPrimaryLoad(0, 866);
        int byteOffset = 0;
        // Rows for scripts up to 13 need at least two values, x and y, read by mStateScriptExecute
        // and mCapabilitiesKickTry.
        short num = (short) ((cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF) << 8
                | cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF);
        s_a_fScriptStep = new short[num][][];
        for (int i = 0; i < num; i++) {
            short stepCount = (short) ((cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF) << 8
                    | cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF);
            s_a_fScriptStep[i] = new short[stepCount][];
            short stepLength = (short) ((cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF) << 8
                    | cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF);
            for (int j = 0; j != stepCount; j++) {
                s_a_fScriptStep[i][j] = new short[stepLength];
                for (int k = 0; k < stepLength; k++) {
                    s_a_fScriptStep[i][j][k] = (short) ((cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF) << 8
                            | cGame.s_a_i8ResourceBufferPrimary[byteOffset++] & 0xFF);
                }
            }
        }
    }

	private final void mStateScriptExecute() {
		// Runs one frame of m_iScriptCurrent. Kicks fire on fixed animation frames, and bKickDone
		// resets the human kick input. At the end the post state is requested with force.
		boolean bAnimEnd = m_oSprite.mAnimCheckEnd();
		int iFrame = m_oSprite.m_iAnimFrame;
		boolean bKickDone = false;

		switch (m_iScriptCurrent) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (bAnimEnd && cBall.s_oBallDisablePhysics == this) {
				// Run scripts keep a held ball and release it at half the running velocity when
				// they end.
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
				// Kicks only if the ball is still in reach on the kick frame; the try counts as
				// done either way.
				if ((m_iCapabilityFlags & 4) != 0) {
					cBall.sBallKick(this, true);
					s_iPlayerLastActionTime = cGame.s_iFrameCount;
				}
				bKickDone = true;
				break;
			}
			if (iFrame == 12) {
				// Slows the animation near its end.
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
			// One-two input is read until the kick frame.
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
		// Block: knocks nearby players down, fouls a rival in the middle of a trick (21) when the
		// ball is not held, grabs a ball under 140 within 480, and ends with script 30 then 35
		// with the ball or 32 without.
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
			// A knocked-down player slides until frame 12.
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
					// Someone else kicking the ball meanwhile ends the volley.
					if (iFrame <= 9 && cPitch.s_oPlayerLastKickedBall != this) {
						bKickDone = true;
					}
				}
				break;
			}
			// After frame 9 the run brakes, halving each frame until under 46.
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
				// The half-volley misses one time in four.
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
				// (cos ± sin) / 2 is about 181/256 long, so the 45° sidestep runs at about 108.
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
				// Release speed gets an extra share by chara[1]: shift (value / 4 − 1), so 4
				// doubles, 8 adds 50 % and 12 adds 25 %.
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
			// Interception: authorization roll on characteristic 2. The last toucher within 640 is
			// knocked down, and from behind (same facing) a foul is called one time in difficulty
			// setting 12.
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
				// The knock always goes towards the rival goal in x.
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
			// Foot 160 ahead. In frames 1..6 a loose ball within 196 and under 72 is kicked at 39
			// plus 299/256 of the slide speed.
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
				// The slide loses a sixth of its start speed each frame and stops after six.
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
				// Side tackles sweep the foot up to 60 angle units, 12 per frame.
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
				// Side tackles lose a fifth of the start speed per frame.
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
			// Catch scripts stop the ball when it is low enough and within 240; the post state
			// becomes 35 with the ball and 32 without.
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
			// The table step for this frame, scaled by m_iGoalKeeperDiveScale and difficulty
			// setting 17, moves the keeper along m_iGoalKeeperDiveAngle.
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
			// Same banding as mCapabilitiesRequestGoalKeeperAction: 0, 1 or 2 after the decrement.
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
			// Hands are tested only while the ball comes toward the keeper and was not kicked by
			// him.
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
				// Offsets match mCapabilitiesCheckHandPosition: pairs 58 and 59 use the 60-byte
				// blocks at 108 and 288, pairs 57 and 60 the 48-byte blocks at 468 and 612.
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
				byte i8OffsetY1 = cPitch.s_a_i8GoalKeeperDataDive[iSecondOffset + 1];
				byte i8OffsetZ1 = cPitch.s_a_i8GoalKeeperDataDive[iSecondOffset + 2];
				int iOffsetX2 = cPitch.s_a_i8GoalKeeperDataDive[iHandsOffset];
				byte i8OffsetY2 = cPitch.s_a_i8GoalKeeperDataDive[iHandsOffset + 1];
				byte i8OffsetZ2 = cPitch.s_a_i8GoalKeeperDataDive[iHandsOffset + 2];
				if (m_iTeamNumber == 1) {
					iOffsetX1 = -iOffsetX1;
					iOffsetX2 = -iOffsetX2;
				}
				int iZ1 = (i8OffsetZ1 << 16) / 4197;
				int iY1 = m_fY + (i8OffsetY1 * -37744 << 8) / (i8OffsetY1 * 208 + 77482682 >> 8);
				int iX1 = m_fX + iOffsetX1 * (iY1 * 208 + 9662464) / 520018;
				int iZ2 = (i8OffsetZ2 << 16) / 4197;
				int iY2 = m_fY + (i8OffsetY2 * -37744 << 8) / (i8OffsetY2 * 208 + 77482682 >> 8);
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
					// A catch needs ball speed up to 354, and for upward dives frame 11 or later;
					// otherwise the ball is deflected at half speed, 32 angle units off the line
					// between the hands.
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
			// With a caught ball and no referee status the keeper gets up into 35, otherwise into
			// 33.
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
			// For scripts up to 13 the step table decides the end: the last row ends the script
			// whatever the animation does.
			short i16StepX = s_a_fScriptStep[m_iScriptCurrent][iFrame][0];
			short i16StepY = s_a_fScriptStep[m_iScriptCurrent][iFrame][1];
			int iCos = cMath.sCos(m_iBodyAngle);
			int iSin = cMath.sSin(m_iBodyAngle);
			m_fX += iCos * i16StepX - iSin * i16StepY >> 8;
			m_fY += iSin * i16StepX + iCos * i16StepY >> 8;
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

    public final void mStateMachineStateChange(int iState, int iScript, int iStatePostScript)
    {
        // Starts script iScript as state 38; ignored if that script already runs. For scripts
        // 0..3, 10, 14 and 22 a missing animation cancels the change, and 0..3 also realign the
        // body to the velocity. Otherwise the running script is exited, the post state set and the
        // first frame run at once.
        int iDist;
        if(this.m_iStateCurrent!=38||(iScript!=this.m_iScriptCurrent))
        {
            switch(iScript)
            {
                case 0:
                    if(!this.m_oSprite.mAnimSet(6,0))
                    {
                        this.m_iBodyAngle=cMath.sAngleFast(this.m_fVx,this.m_fVy);
                        return;
                    }
                    this.m_oSprite.mAnimSetTimer(1,true);
                    // Runs 0, 2 and 3 with the ball under control knock nearby opponents down and
                    // hold the ball at 36; run 1 holds it without that.
                    if((this.m_iCapabilityFlags&4)!=0)
                    {
                        mCapabilitiesRequestDestabilizeAny(17);
                        cBall.s_oBallDisablePhysics=this;
                        cBall.s_fBallZ=36;
                        cPlayer.s_iPlayerLastActionTime=cGame.s_iFrameCount;
                    }
                    break;
                case 1:
                    if(!this.m_oSprite.mAnimSet(8,0))
                    {
                        this.m_iBodyAngle=cMath.sAngleFast(this.m_fVx,this.m_fVy);
                        return;
                    }
                    this.m_oSprite.mAnimSetTimer(1,true);
                    if((this.m_iCapabilityFlags&4)!=0)
                    {
                        cBall.s_oBallDisablePhysics=this;
                        cBall.s_fBallZ=36;
                        cPlayer.s_iPlayerLastActionTime=cGame.s_iFrameCount;
                    }
                    break;
                case 2:
                case 3:
                    // Animation 29 or 30 by run side and facing x.
                    int iAnim = ((cMath.sCos(this.m_iBodyAngle) < 0)^(iScript==2))?29:30;
                    if(!this.m_oSprite.mAnimSet(iAnim,0))
                    {
                        this.m_iBodyAngle=cMath.sAngleFast(this.m_fVx,this.m_fVy);
                        return;
                    }
                    this.m_oSprite.mAnimSetTimer(1,true);
                    if((this.m_iCapabilityFlags&4)!=0)
                    {
                        mCapabilitiesRequestDestabilizeAny(17);
                        cBall.s_oBallDisablePhysics=this;
                        cBall.s_fBallZ=36;
                        cPlayer.s_iPlayerLastActionTime=cGame.s_iFrameCount;
                    }
                    break;
                case 4:
                case 5:
                    this.m_oSprite.mAnimSet(11,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 6:
                    this.m_oSprite.mAnimSet(((cMath.sCos(this.m_iBodyAngle) * cPlayer.s_fKickComputedVy > cMath.sSin(this.m_iBodyAngle) * cPlayer.s_fKickComputedVx)^(cMath.sCos(this.m_iBodyAngle) < 0))?17:18,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 7:
                    this.m_oSprite.mAnimSet(19,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 8:
                    this.m_oSprite.mAnimSet(((cMath.sCos(this.m_iBodyAngle) * cPlayer.s_fKickComputedVy > cMath.sSin(this.m_iBodyAngle) * cPlayer.s_fKickComputedVx)^(cMath.sCos(this.m_iBodyAngle) < 0))?20:21,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 9:
                    this.m_oSprite.mAnimSet(10,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 10:
                    if(!this.m_oSprite.mAnimSet(13,0))
                    {
                        return;
                    }
                    this.m_oSprite.mAnimSetTimer(2,true);
                    break;
                case 11:
                    this.m_oSprite.mAnimSet(50,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 12:
                    this.m_oSprite.mAnimSet(51,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 13:
                    this.m_oSprite.mAnimSet(61,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 14:
                    if(!this.m_oSprite.mAnimSet(14,0))
                    {
                        return;
                    }
                    this.m_oSprite.mAnimSetTimer(2,true);
                    // Knock-down slide: speed clamped to 46..115 then × 13/18, so 115 becomes 83.
                    if(this.m_fV<46)
                    {
                        this.m_fV=46;
                    }else
                    {
                        if(this.m_fV>115)
                        {
                            this.m_fV=115;
                        }
                    }
                    this.m_fV=this.m_fV*13/18;
                    this.m_fVx=cMath.sCos(this.m_iBodyAngle)*this.m_fV>>8;
                    this.m_fVy=cMath.sSin(this.m_iBodyAngle)*this.m_fV>>8;
                    break;
                case 15:
                    this.m_oSprite.mAnimSet(9,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 16:
                    this.m_oSprite.mAnimSet(((cMath.sCos(this.m_iBodyAngle) >= 0)^(this.m_fKickVx<0))?25:26,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 17:
                    this.m_oSprite.mAnimSet(((cMath.sCos(this.m_iBodyAngle) >= 0)^(this.m_fKickVx<0))?24:27,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 18:
                    // Volley run at 115 towards where the ball will be in 4 frames.
                    cBall.sBallPredictPosition(4);
                    int fBallPredictedDx = cBall.s_fBallPredictedX - this.m_fX;
                    int fBallPredictedDy = cBall.s_fBallPredictedY - this.m_fY;
                    int fBallPredictedDist = cMath.sNormFast(fBallPredictedDx, fBallPredictedDy);
                    if(fBallPredictedDist==0)
                    {
                            this.m_fVx=115 * cMath.sCos(this.m_iBodyAngle)>>8;
                            this.m_fVy=115 * cMath.sSin(this.m_iBodyAngle)>>8;
                    }else
                    {
                        int iScale = (115*256)/fBallPredictedDist;
                        this.m_fVx=fBallPredictedDx*iScale>>8;
                        this.m_fVy=fBallPredictedDy*iScale>>8;
                    }
                    this.m_fV=115;
                    this.m_oSprite.mAnimSet(28,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 19:
                    this.m_oSprite.mAnimSet(35,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 20:
                    this.m_oSprite.mAnimSet(36,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 21:
                    this.m_oSprite.mAnimSet(37,0);
                    int iCos = cMath.sCos(this.m_iBodyAngle);
                    int iSin = cMath.sSin(m_iBodyAngle);
                    cPlayer oPlayerNearest = null;
                    int iDistMin = 8388607;
                    // The trick side follows the nearest rival in front; with none it follows the
                    // sign of y.
                    int iFirstOpponent = 11-this.m_iTeamIndex;
                    // nearest opposing player in front of this one
                    for(int iIndex=iFirstOpponent,iEnd=iIndex + 11;iIndex!=iEnd;iIndex++)
                    {
                        cPlayer oPlayerOther = cPitch.s_a_oPlayer[iIndex];
                        int iDx = oPlayerOther.m_fX - this.m_fX;
                        int iDy = oPlayerOther.m_fY - this.m_fY;
                        if(((iCos*iDx)+(iSin*iDy))>0)
                        {
                            iDist = cMath.sNormFast(iDx,iDy);
                            if(oPlayerNearest==null || iDist<iDistMin)
                            {
                                iDistMin = iDist;
                                oPlayerNearest = oPlayerOther;
                            }
                        }
                    }
                    boolean bObstacleOnRight;
                    if(oPlayerNearest==null)
                    {
                        bObstacleOnRight = this.m_fY<0;
                    }else
                    {
                        bObstacleOnRight = (oPlayerNearest.m_fX - this.m_fX) * -iSin + (oPlayerNearest.m_fY - this.m_fY) * iCos<0;
                    }
                    this.m_oSprite.mAnimSet((bObstacleOnRight^(cMath.sCos(this.m_iBodyAngle)<0))?37:38,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 22:
                    if(!this.m_oSprite.mAnimSet(34,0))
                    {
                        return;
                    }
                    this.m_oSprite.mAnimSetTimer(0,true);
                    break;
                case 23:
                    this.m_oSprite.mAnimSet(33,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    if(this.m_fV!=0&&this.m_fBallDist>=240)
                    {
                        // Interception lunge: 46080 / v steps of v move the player 180 towards the
                        // ball when it is 240 or more away; at v 115, 400/256 of a step.
                        int iStep = (240*192)/this.m_fV;
                        this.m_fX+=((this.m_fVx*iStep)>>8);
                        this.m_fY+=((this.m_fVy*iStep)>>8);
                        mCapabilitiesFlagsUpdate();
                    }
                    break;
                case 24:
                    this.m_oSprite.mAnimSet(12,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    if(this.m_fV>115)
                    {
                        this.m_fV=115;
                    }
                    // Tackle start speed is 111 plus 278/256 of the run speed capped at 115: 111
                    // standing, 235 at full run.
                    this.m_fTackleStartV=111+(this.m_fV*278>>8);
                    this.m_fV=this.m_fTackleStartV;
                    this.m_fVx=cMath.sCos(this.m_iBodyAngle)*this.m_fV>>8;
                    this.m_fVy=cMath.sSin(this.m_iBodyAngle)*this.m_fV>>8;
                    cPlayer.s_iPlayerLastActionTime=cGame.s_iFrameCount;
                    break;
                case 25:
                case 26:
                    if(this.m_fV>115)
                    {
                        this.m_fV=115;
                    }
                    this.m_fTackleStartV=111+(this.m_fV*278>>8);
                    this.m_fV=this.m_fTackleStartV;
                    this.m_fVx=cMath.sCos(this.m_iBodyAngle)*this.m_fV>>8;
                    this.m_fVy=cMath.sSin(this.m_iBodyAngle)*this.m_fV>>8;
                    this.m_oSprite.mAnimSet(((iScript==25)^(cMath.sCos(this.m_iBodyAngle)<0))?15:16,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    cPlayer.s_iPlayerLastActionTime=cGame.s_iFrameCount;
                    break;
                case 27:
                    this.m_oSprite.mAnimSet(23,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 28:
                    this.m_oSprite.mAnimSet(48,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 29:
                    this.m_oSprite.mAnimSet(49,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 30:
                    if((this.m_iType&1)==0)
                    {
                        this.m_oSprite.mAnimSet(32,0);
                        this.m_oSprite.mAnimSetTimer(2,true);
                        break;
                    }
                    this.m_oSprite.mAnimSet(56,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    if(cBall.s_oBallDisablePhysics==this)
                    {
                        // A keeper getting up with the ball holds it at 218.
                        cBall.s_fBallZ=218;
                        break;
                    }
                    break;
                case 31:
                    this.m_oSprite.mAnimSet(54,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 32:
                    this.m_oSprite.mAnimSet(55,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 33:
                    this.m_oSprite.mAnimSet(58,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 34:
                    this.m_oSprite.mAnimSet(59,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 35:
                    this.m_oSprite.mAnimSet(60,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                case 36:
                    this.m_oSprite.mAnimSet(57,0);
                    this.m_oSprite.mAnimSetTimer(1,true);
                    break;
                default:
                    return;
            }
            if(this.m_iStateCurrent==38)
            {
                mStateScriptExit();
            }
            this.m_iScriptCurrent=iScript;
            m_iStateNext=38;
            if(iStatePostScript!=38)
            {
                this.m_iStatePostScript=iStatePostScript;
            }else if(this.m_iStateCurrent!=38)
            {
                // With 38 as the request and a script already running, the earlier post state is
                // kept.
                this.m_iStatePostScript=this.m_iStateCurrent;
            }
            mStateScriptExecute();
        }
    }

    private final void mStateScriptExit()
    {
        // Leaves m_iScriptCurrent at -1. A finished trick (21) with the ball goes on in state 2
        // for the user or 15 for the AI.
        switch(this.m_iScriptCurrent)
        {
            case 0:
            case 1:
            case 2:
            case 3:
                this.m_iBodyAngle=cMath.sAngleFast(this.m_fVx,this.m_fVy);
                break;
            case 4:
            case 5:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
            case 15:
            case 19:
            case 27:
                break;
            case 6:
            case 8:
                this.m_iBodyAngle=cMath.sAngleFast(this.m_fKickVx,this.m_fKickVy);
                this.m_fVx=0;
                this.m_fVy=0;
                this.m_fV=0;
                break;
            case 10:
            case 14:
            case 23:
            case 28:
            case 29:
            case 30:
                this.m_fVx=0;
                this.m_fVy=0;
                this.m_fV=0;
                break;
            case 16:
            case 17:
                break;
            case 18:
                this.m_fVx=0;
                this.m_fVy=0;
                this.m_fV=0;
                break;
            case 20:
                if(cMath.sCos(this.m_iBodyAngle)>=0)
                {
                    this.m_iBodyAngle=128;
                }else
                {
                    this.m_iBodyAngle=0;
                }
                this.m_fVx=0;
                this.m_fVy=0;
                this.m_fV=0;
                break;
            case 21:
                this.m_iBodyAngle=cMath.sAngleFast(this.m_fVx,this.m_fVy);
                if(cPitch.s_oPlayerLastTouchedBall==this)
                {
                    if(cPitch.s_oPlayerControlledCurrent==this)
                    {
                        mStateMachineStateChange(2,true);
                    }else
                    {
                        mStateMachineStateChange(15,true);
                    }
                }
                break;
            case 22:
                break;
            case 24:
                break;
            case 25:
                // Side tackles end a quarter turn round: 25 to (−sin, cos), 26 the other way.
                this.m_iBodyAngle=cMath.sAngleFast(-cMath.sSin(this.m_iBodyAngle),cMath.sCos(this.m_iBodyAngle));
                break;
            case 26:
                this.m_iBodyAngle=cMath.sAngleFast(cMath.sSin(this.m_iBodyAngle),-cMath.sCos(this.m_iBodyAngle));
                break;
            case 31:
                break;
            case 32:
                break;
            case 33:
                break;
            case 34:
                break;
            case 35:
                break;
            case 36:
                break;
        }
        this.m_iScriptCurrent=-1;
    }

    private final void mSteeringBehaviorPlayerRespectSet(int iType)
    {
        m_iSteeringBehaviorPlayerRespect=iType;
    }

    /**
     * Bits cleared from the respect mask in mSteeringUpdate: 1 seek, 2 avoid, 4 evade, 8
     * formation, 0x10 stay behind line, 0x20 stay away from ball, 0x40 stay within pitch. -1
     * ignores all, -2 all but seek.
     */
    public final void mSteeringBehaviorPlayerIgnoreSet(int iType)
    {
        m_iSteeringBehaviorPlayerIgnore=iType;
    }

    public static final void sSteeringBehaviorTeamRespectSet(int iType,int teamIndex)
    {
        sf_a_iSteeringBehaviorTeamRespect[teamIndex]=iType;
    }

    public final void mSteeringLookAtBall()
    {
        // Look-at modes for mSteeringRotate: 1 a player, 4 a position, anything else (2) the ball.
        m_iSteeringLookAtFlag=2;
    }

    private final void mSteeringLookAtPlayer(cPlayer oPlayer)
    {
        // Null or self is ignored and the previous target stays.
        if(oPlayer!=null&&oPlayer!=this)
        {
            m_oSteeringLookAtPlayer=oPlayer;
            m_iSteeringLookAtFlag=1;
        }
    }

    private final void mSteeringLookAtPosition(int x,int y)
    {
        m_fSteeringLookAtPositionX=x;
        m_fSteeringLookAtPositionY=y;
        m_iSteeringLookAtFlag=4;
    }

    // turns the body one step towards (dX,dY) unless that would overshoot
    private final void mSteeringRotate(int dX,int dY)
    {
        // Turns 16 angle units towards (dX, dY), kept only if the new error is not larger than the
        // current one.
        int iCross = (cMath.sCos(m_iBodyAngle) * dY)-(cMath.sSin(m_iBodyAngle)*dX);
        int iAngleNew = m_iBodyAngle+(iCross>0?16:-16);
        int iCrossNew = (cMath.sCos(iAngleNew) * dY)-(cMath.sSin(iAngleNew) * dX);
        if((iCross>0&&(iCrossNew>0||-iCrossNew<iCross))||(iCross<=0&&(iCrossNew<0||iCrossNew<-iCross)))
        {
            m_iBodyAngle=iAngleNew;
        }
    }

    private final void mSteeringRotate()
    {
        if(m_iSteeringLookAtFlag==1)
        {
            mSteeringRotate(m_oSteeringLookAtPlayer.m_fX-m_fX, m_oSteeringLookAtPlayer.m_fY - m_fY);
        }else if(m_iSteeringLookAtFlag==4)
        {
            mSteeringRotate(m_fSteeringLookAtPositionX-m_fX,m_fSteeringLookAtPositionY-m_fY);
        }else
        {
            mSteeringRotate(m_fBallDx,m_fBallDy);
        }
    }

    private final void mSteeringVelocitySet(int speed)
    {
        m_fSteeringSpeed=speed;
    }

    public static final void sSteeringVelocitySetMax(int speed)
    {
        s_fSteeringSpeedMax=speed;
    }

    private final void mSteeringSeekSet(int dX, int dY, boolean bPosition, boolean bArrive) {
        this.m_fSteeringSeekX = dX;
        this.m_fSteeringSeekY = dY;
        this.m_bSteeringSeekPosition = bPosition;
        this.m_bSteeringSeekArrive = bArrive;
        // 8388607 marks the distance as not yet measured; arrival checks compare against it.
        this.m_fSteeringSeekDist = 8388607;
    }

    private final void mSteeringSeekSet(int gridCell, boolean bCellY)
    {
        // Seeks a coach grid cell centre; with bCellY false only its x is used and y stays on the
        // formation spot.
        cPitch.sCoachConvertGridToPitch(gridCell);
        this.m_fSteeringSeekX=cPitch.s_fCoachCellConvertedX;
        if (bCellY)
        {
            this.m_fSteeringSeekY =cPitch.s_fCoachCellConvertedY;
        }else
        {
            this.m_fSteeringSeekY = this.m_fFormationScaledY;
        }
        this.m_bSteeringSeekPosition = true;
        this.m_bSteeringSeekArrive = true;
        this.m_fSteeringSeekDist = 8388607;
    }

	public static final void sSteeringAvoidPlayers()
	// -------------------------------------------------------------------------
	// BEHAVIOR: push players apart that come too close, let opponents evade each other and keep team mates apart...
	//
	// NOTE: runs every 4th frame; pairs far apart are only re-checked when the skip timers run out
	// -------------------------------------------------------------------------
	{
		// Runs every fourth frame. The avoid and evade vectors stay set in between, so
		// mSteeringUpdate keeps applying them.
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
				// Skip timer cycle: -4 after being close becomes 0, far players then alternate 4
				// and 0. A far pair is rechecked every other run unless either is at 0.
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
						// The push has a fixed size: 19584 / dist times the offset over 256 is
						// about 76 at any distance. Teammates below get 153 (39168), evasion 115
						// (29440) up to 1024, then 117760 / dist, so 58 at 2048.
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
						// The player in state 0 or 13 stays put and only the other one is moved
						// aside.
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
			// The goalkeeper's spot is ±12032 on the centre line, slot (-47, 0).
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

		// 32 bytes per formation: 10 players × (x, y, type bit) = 30, then the 2-byte link offset
		// read after the loop.
		iFormationMenuData = cGame.sGameMenuFormationGetIndex(iFormation) << 5; // 32 bytes/formation...

		// x extent: last outfield player's x minus the first's...
		iXExtent = cGame.s_a_i8FormationMenuData[iFormationMenuData + 27] - cGame.s_a_i8FormationMenuData[iFormationMenuData];

		iXMin = 8388607;
		iXMax = -8388607;

		iYMin = 8388607;
		iYMax = -8388607;

		for (i = 1; i < 11; ++i) // keeper at offset 0 already done above...
		{
			// x is scaled so the first to last player spans 40, y by 68/254.
			iX = cGame.s_a_i8FormationMenuData[iFormationMenuData++] * 40 / iXExtent;
			iY = cGame.s_a_i8FormationMenuData[iFormationMenuData++] * 68 / 254;
			// One type bit per player: 1 goalkeeper, the others grouped by the masks 6, 0x38 and
			// 0xc0.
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
		// The link list is a count byte and then one byte per link.
		a_iSpring = new int[iArraySize];

		// each link holds two player indices (low & high nibble), its spring is their rest distance (2^8)...
		for (iPointer = 0; iPointer < iArraySize; ++iPointer)
		{
			i8Link = cGame.s_a_i8ResourceBufferPrimary[++iOffset];
			//
			iFrom = iPlayerOffset + (i8Link & 0xf);
			// & 0xf0 on a byte gives an int 0..240, so negative bytes still yield 0..15.
			iTo = iPlayerOffset + ((i8Link & 0xf0) >> 4);
			//
			iSpringXMag = (s_a_i8FormationPosition[iTo << 1] - s_a_i8FormationPosition[iFrom << 1]) << 8;
			iSpringYMag = (s_a_i8FormationPosition[(iTo << 1) + 1] - s_a_i8FormationPosition[(iFrom << 1) + 1]) << 8;

			//
			a_i8Link[iPointer] = i8Link;
			// Rest length of the link in 1/256 of a formation unit.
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
			// Flips both teams at once. The y base becomes -(height + base): range -30..10 (base
			// -30, height 40) turns into -10..30 (base -10).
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
		// Maps the formation box onto the given range: xMin lands on iGoal0X and xMax on iGoal1X,
		// swapped for team 1. The shrink factor is truncated, and a box width or height of 0
		// divides by zero.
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
		cPlayer oPlayer;
		//
		while (i-- > 0)
		{
			//
			if ((oPlayer = cPitch.s_a_oPlayer[i]).m_bCannotPlay)  continue;

			//
			oPlayer.m_fX = oPlayer.m_fFormationScaledX;
			oPlayer.m_fY = oPlayer.m_fFormationScaledY;

			//
			oPlayer.m_fX += cMath.sRand(0, 128) - 64;
			oPlayer.m_fY += cMath.sRand(0, 128) - 64;

			//
			oPlayer.m_fVx = oPlayer.m_fVy = 0;
			//
			oPlayer.m_iBodyAngle = cMath.sAngleFast(cBall.s_fBallX - oPlayer.m_fX, cBall.s_fBallY - oPlayer.m_fY);
		}
	}

	public static final void sSteeringKeepFormation(int iTeam)
	// -------------------------------------------------------------------------
	// BEHAVIOR: keeps a team in formation - linked players are held together by damped springs...
	//
	// CAUTION: you must ensure sSteeringKeepFormationInit() has been called for a given team at least once after a change...
	// -------------------------------------------------------------------------
	{
		// Every fourth frame, like sSteeringAvoidPlayers; the forces stay set in between.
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
			// The force is 192 × (dist − rest) plus 32 × closing speed, over the distance. Times
			// the offset it is kept ×256 until mSteeringUpdate shifts it down; a stretched link
			// pulls player0 towards player1 and player1 back.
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
		// Marks every player of the team as in error until mSteeringUpdate clears each bit, so
		// waits on this mask last at least one update.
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
		// Stored as a unit direction ×256; the two points must differ, or this divides by zero.
		sf_a_fSteeringStayBehindLineParameter[iTeam][2] = (iTargetX << 8) / iLineX;
		sf_a_fSteeringStayBehindLineParameter[iTeam][3] = (iTargetY << 8) / iLineX;
	}

	public static final void sSteeringStayAwayFromBallDistSet(int iDist, int iTeam)
	// -------------------------------------------------------------------------
	// BEHAVIOR: sets the distance the team's players should keep from the ball...
	// -------------------------------------------------------------------------
	{
		// Same error marking as the line behaviour.
		if (iTeam == 0) s_iSteeringErrorStayAwayFromBall |= 0x7ff;
		else								s_iSteeringErrorStayAwayFromBall |= (0x7ff << 11);
		//
		sf_a_fSteeringStayAwayFromBallDist[iTeam] = iDist;
	}

        private final void mSteeringUpdate()
        {
            boolean bPhysics;

            int     fSteeringVxBackup;
            int     fSteeringVyBackup;

            bPhysics = (m_iCapabilityFlags & 4) != 0;

            fSteeringVxBackup = m_fVx;
            fSteeringVyBackup = m_fVy;

            m_fVx = 0;
            m_fVy = 0;

            int iSteeringBehaviorFlagsCurrent;

            // Active behaviours are the player's or team's respect bits minus the ignore bits.
            // Velocity is rebuilt from zero; the old value only limits the change.
            iSteeringBehaviorFlagsCurrent = m_iSteeringBehaviorPlayerRespect
                            | sf_a_iSteeringBehaviorTeamRespect[m_iTeamNumber];
            iSteeringBehaviorFlagsCurrent = iSteeringBehaviorFlagsCurrent & ~m_iSteeringBehaviorPlayerIgnore;

            /* SEEK */
            if ((iSteeringBehaviorFlagsCurrent & 1) != 0
                            && m_fSteeringSpeed != 0)
            {
                int fSeekDVx;
                int fSeekDVy;
                int fSeekPropReducer;

                if (m_bSteeringSeekPosition/* target is a fixed point */)
                {
                    fSeekDVx = m_fSteeringSeekX - m_fX;
                    fSeekDVy = m_fSteeringSeekY - m_fY;
                }
                else
                {
                    fSeekDVx = m_fSteeringSeekX;
                    fSeekDVy = m_fSteeringSeekY;
                }

                m_fSteeringSeekDist = cMath.sNormFast(fSeekDVx, fSeekDVy);

                if (!m_bSteeringSeekPosition)
                {
                    if (m_fSteeringSeekDist != 0)
                    {
                        fSeekPropReducer = (m_fSteeringSpeed << 8) / m_fSteeringSeekDist;

                        m_fVx += (fSeekPropReducer * fSeekDVx) >> 8;
                        m_fVy += (fSeekPropReducer * fSeekDVy) >> 8;
                    }
                }
                else if (!m_bSteeringSeekArrive)
                {
                    // A position seek without arrive adds nothing once closer than one step.
                    if (m_fSteeringSeekDist >= m_fSteeringSpeed)
                    {
                        /* steering seek a fixed point - in full speed */

                        fSeekPropReducer = (m_fSteeringSpeed << 8) / m_fSteeringSeekDist;

                        m_fVx += (fSeekPropReducer * fSeekDVx) >> 8;
                        m_fVy += (fSeekPropReducer * fSeekDVy) >> 8;
                    }
                }
                else
                {
                    // Arrive stops within 46. Closer than speed² / 54 the speed is sqrt(54 ·
                    // dist): at 115 it slows from 245 away and moves at 73 at 100 away.
                    if (m_fSteeringSeekDist >= 46)
                    {
                        int iStayPointSpeedMax;

                        /* ARRIVE: slow down when getting close to the target */
                        if ((iStayPointSpeedMax = (m_fSteeringSeekDist * (2 * 27))) > m_fSteeringSpeed
                                        * m_fSteeringSpeed)
                        {
                            /* still far away - full speed */
                            fSeekPropReducer = (m_fSteeringSpeed << 8) / m_fSteeringSeekDist;
                        }
                        else
                        {
                            /* close - speed proportional to the square root of the distance */
                            fSeekPropReducer = (cMath.sSqrt(iStayPointSpeedMax) << 8) / m_fSteeringSeekDist;
                        }

                        m_fVx += (fSeekPropReducer * fSeekDVx) >> 8;
                        m_fVy += (fSeekPropReducer * fSeekDVy) >> 8;
                    }
                }
            }

            /* AVOID */
            if ((iSteeringBehaviorFlagsCurrent & 2) != 0)
            {
                m_fVx += m_fSteeringAvoidVx;
                m_fVy += m_fSteeringAvoidVy;
            }

            /* EVADE */
            if ((iSteeringBehaviorFlagsCurrent & 4) != 0)
            {
                m_fVx += m_fSteeringEvadeVx;
                m_fVy += m_fSteeringEvadeVy;
            }

            /* FORMATION */
            if ((iSteeringBehaviorFlagsCurrent & 8) != 0)
            {
                int iCombinedVector;

                // The formation force is ×256 and capped at 115.
                if ((iCombinedVector = cMath.sNormFast(m_fSteeringFormationVx, m_fSteeringFormationVy)) > (115 << 8))
                {
                    iCombinedVector = (115 << 16) / iCombinedVector;

                    m_fVx += (m_fSteeringFormationVx * iCombinedVector) >> 16;
                    m_fVy += (m_fSteeringFormationVy * iCombinedVector) >> 16;
                }
                else
                {
                    m_fVx += (m_fSteeringFormationVx >> 8);
                    m_fVy += (m_fSteeringFormationVy >> 8);
                }
            }

            /* STAY BEHIND LINE */
            if ((iSteeringBehaviorFlagsCurrent & 0x10) != 0)
            {
                int            iVelocityProjectionOnLine;
                boolean        bError;

                bError = false;

                final int    iBase     = m_iTeamNumber;

                final int    iBaseX    = sf_a_fSteeringStayBehindLineParameter[iBase][0];
                final int    iBaseY    = sf_a_fSteeringStayBehindLineParameter[iBase][1];

                final int    iLineDx   = sf_a_fSteeringStayBehindLineParameter[iBase][2];
                final int    iLineDy   = sf_a_fSteeringStayBehindLineParameter[iBase][3];

                // Signed distance ×256 from the line; positive is the wrong side, and over 177
                // counts as an error.
                iVelocityProjectionOnLine = (m_fX - iBaseX) * iLineDy - (m_fY - iBaseY) * iLineDx;

                if (iVelocityProjectionOnLine > 0)
                {
                    m_fVx -= (iVelocityProjectionOnLine * iLineDy) >> 8;
                    m_fVy += (iVelocityProjectionOnLine * iLineDx) >> 8;

                    if (iVelocityProjectionOnLine > 177)
                    {
                        bError = true;
                    }
                }

                if (bError)
                {
                    s_iSteeringErrorStayBehindLine |= 1 << (m_iIndex + m_iTeamIndex);
                }
                else
                {
                    s_iSteeringErrorStayBehindLine &= ~(1 << (m_iIndex + m_iTeamIndex));
                }
            }
            else
            {
                s_iSteeringErrorStayBehindLine &= ~(1 << (m_iIndex + m_iTeamIndex));
            }

            /* STAY AWAY FROM BALL */
            if ((iSteeringBehaviorFlagsCurrent & 0x20) != 0)
            {
                boolean    bError;
                int        iForce;

                bError = false;

                // Pushed out in proportion to the overlap; an error when more than 177 inside the
                // circle.
                if (m_fBallDist < sf_a_fSteeringStayAwayFromBallDist[m_iTeamNumber]
                                && m_fBallDist != 0)
                {
                    iForce = ((sf_a_fSteeringStayAwayFromBallDist[m_iTeamNumber] - m_fBallDist) << 8)
                                    / m_fBallDist;

                    m_fVx -= (iForce * m_fBallDx) >> 8;
                    m_fVy -= (iForce * m_fBallDy) >> 8;

                    if (m_fBallDist < (sf_a_fSteeringStayAwayFromBallDist[m_iTeamNumber] - 177))
                    {
                        bError = true;
                    }
                }

                if (bError)
                {
                    s_iSteeringErrorStayAwayFromBall |= 1 << (m_iIndex + m_iTeamIndex);
                }
                else
                {
                    s_iSteeringErrorStayAwayFromBall &= ~(1 << (m_iIndex + m_iTeamIndex));
                }
            }
            else
            {
                s_iSteeringErrorStayAwayFromBall &= ~(1 << (m_iIndex + m_iTeamIndex));
            }

            /* STAY WITHIN PITCH AREA */
            if ((iSteeringBehaviorFlagsCurrent & 0x40) != 0)
            {
                boolean    bError;
                bError = false;

                // Outside x ±13440 or y ±8704 the velocity may only point back; an error beyond
                // 177 outside.
                if (m_fX < -13440)
                {
                    m_fVx = cMath.sMax(-13440 - m_fX, m_fVx);

                    if (m_fX < -13617)
                    {
                        bError = true;
                    }
                }
                else if (m_fX > 13440)
                {
                    m_fVx = cMath.sMin(13440 - m_fX, m_fVx);

                    if (m_fX > 13617)
                    {
                        bError = true;
                    }
                }

                if (m_fY < (-34 << 8))
                {
                    m_fVy = cMath.sMax((-34 << 8) - m_fY, m_fVy);

                    if (m_fY < -8881)
                    {
                        bError = true;
                    }
                }
                else if (m_fY > (34 << 8))
                {
                    m_fVy = cMath.sMin((34 << 8) - m_fY, m_fVy);

                    if (m_fY > 8881)
                    {
                        bError = true;
                    }
                }

                if (bError)
                {
                    s_iSteeringErrorStayWithinPitchArea |= 1 << (m_iIndex + m_iTeamIndex);
                }
                else
                {
                    s_iSteeringErrorStayWithinPitchArea &= ~(1 << (m_iIndex + m_iTeamIndex));
                }
            }
            else
            {
                s_iSteeringErrorStayWithinPitchArea &= ~(1 << (m_iIndex + m_iTeamIndex));
            }

            // Without the ball under control the velocity may change by at most 27 per update;
            // with it, it is cut by a quarter.
            if (!bPhysics)
            {
                /* speed inertia */
                int dvx, dvy;
                int fDv;
                int fSteeringVectorDeformationValidValue;

                dvx = m_fVx - fSteeringVxBackup;
                dvy = m_fVy - fSteeringVyBackup;

                /* steering vector deformation */
                fSteeringVectorDeformationValidValue = 27;

                if ((fDv = cMath.sNormFast(dvx, dvy)) > fSteeringVectorDeformationValidValue)
                {
                    fDv = ((fDv - fSteeringVectorDeformationValidValue) << 8) / fDv;

                    m_fVx -= (dvx * fDv) >> 8;
                    m_fVy -= (dvy * fDv) >> 8;
                }

            }
            else
            {
                m_fVx -= (m_fVx >> 2);/* -25% */
                m_fVy -= (m_fVy >> 2);/* -25% */
            }

            /* SPEED LIMITS */
            m_fV = cMath.sNormFast(m_fVx, m_fVy);

            // Top speed 3 × (49 + chara[4]), 147 at 0 and 192 at 15, never above the wanted speed
            // or s_fSteeringSpeedMax. It is then scaled by (768 + stamina / 256) / 1024: full
            // stamina keeps it, empty gives 75 %.
            if (m_fV != 0)
            {
                int fLimitMax;
                int iSpeedMean;
                int iSpeedDiffFactor;

                /* limit based on player characteristic */
                fLimitMax =
                                192 * (48 + (1 + (m_a_i8PlayerChara[4])))
                                                >> 6;

                /* SPEED UP LIMITER */
                if (fLimitMax > m_fV)
                {
                    fLimitMax = m_fV;
                }

                /* MAIN SPEED LIMIT - GLOBAL-CONST */
                if (fLimitMax > s_fSteeringSpeedMax)
                {
                    fLimitMax = s_fSteeringSpeedMax;
                }

                iSpeedMean = fLimitMax;

                /* scaled by stamina value */
                iSpeedMean = (iSpeedMean * (768 + (m_fPlayerCharaStamina >> 8))) >> 10;

                /* rescale the velocity vector to the limited speed */
                iSpeedDiffFactor = (iSpeedMean << 8) / m_fV;

                m_fVx = (m_fVx * iSpeedDiffFactor) >> 8;
                m_fVy = (m_fVy * iSpeedDiffFactor) >> 8;

                m_fV = iSpeedMean;
            }

            /* INCREASE/DECREASE STAMINA */
            
            if (m_fV > 115)
            {
                mCapabilitiesStaminaModify(-20);
            }
            else if (m_fV < 46)
            {
                mCapabilitiesStaminaModify(4);
            }

            /* ANIMATON PICKING */

            if (m_fV == 0)
            {
                // Standing animations: throw-in holders and keeper throw states have their own,
                // and celebrations pick 39 (40 kept) for winners and 45 or 46 for the others.
                if (m_iStateCurrent == 5 || m_iStateCurrent == 25)
                {
                    m_oSprite.mAnimSet(22, 0);
                    m_oSprite.mAnimSetTimer(0, true);
                }
                else if (m_iStateCurrent == 35 || m_iStateCurrent == 10)
                {
                    m_oSprite.mAnimSet(47, 0);
                    m_oSprite.mAnimSetTimer(0, true);
                }
                else if (m_iStateCurrent == 37)
                {
                    /* celebration */
                    boolean bTeamCelebrating;
                    boolean bAnimSet;

                    bAnimSet = true;

                    if (cPitch.s_iRefereeStateCurrent == 16)
                    {
                        bTeamCelebrating = (cPitch.s_iGameCelebrationStatus & 3) == m_iTeamNumber;
                    }
                    else if (cPitch.s_iGamePeriod == 4 || cPitch.s_iGamePeriod == 5)
                    {
                        bTeamCelebrating = ((m_iTeamNumber == cPitch.s_iTeamAdvantageNumber) && ((cPitch.s_iRefereeStatusFlag & 12) != 0));
                    }
                    else
                    {
                        bTeamCelebrating = ((m_iTeamNumber == 0) ^ ((cPitch.s_iRefereeStatusFlag & 4) != 0));
                    }

                    if (bTeamCelebrating)
                    {
                        if (m_oSprite.m_iAnim >> 1 == 40)
                        {
                            return;
                        }

                        if (m_oSprite.m_iAnim >> 1 != 39)
                        {
                            bAnimSet = m_oSprite.mAnimSet(39, 0);

                            m_oSprite.mAnimSetTimer(1, true);
                        }
                    }
                    else
                    {
                        if (m_oSprite.m_iAnim >> 1 != 45
                                        && m_oSprite.m_iAnim >> 1 != 46)
                        {
                            if (cPitch.s_iRefereeStateCurrent == 16
                                            && cMath.sRand(0, 2) == 0)
                            {
                                bAnimSet = m_oSprite.mAnimSet(46, 0);
                            }
                            else
                            {
                                bAnimSet = m_oSprite.mAnimSet(45, 0);
                            }
                            m_oSprite.mAnimSetTimer(1, true);
                        }
                    }

                    if (!bAnimSet)
                    {
                        m_oSprite.mAnimSet(0, 0);
                    }
                }
                else if (bPhysics && cMath.sNormFast(cBall.s_fBallVx, cBall.s_fBallVy) < 39
                                && (cGame.s_i16GameModeCurrent != 16 || m_iTeamNumber != cGame.s_iGameTeamAdversaryNumber)
                                && m_oSprite.mAnimSet(31, 1))
                {
                    /* jump for a slow ball */
                    m_oSprite.mAnimSetTimer(0, false);

                    // A standing player controlling a ball slower than 39 picks it up and holds it
                    // at 36, except the tutorial adversary.
                    cBall.s_oBallDisablePhysics = this;

                    cBall.s_fBallVx = 0;
                    cBall.s_fBallVy = 0;
                    cBall.s_fBallVz = 0;
                    cBall.s_fBallZ = 36;
                }
                else if (m_fBallDist < (10 << 8))
                {
                    m_oSprite.mAnimSet(1, 1);
                    m_oSprite.mAnimSetTimer(0, false);
                }
                else
                {
                    m_oSprite.mAnimSet(0, 1);
                    m_oSprite.mAnimSetTimer(0, false);
                }

                mSteeringRotate();

                return;
            }

            /* ROTATION AND MOVEMENT ANIMATIONS */

            int        iVelocityAlongBody;
            int        iVelocityAlongBodyLimit;
            int        iTimer;
            int        iLoop;
            int        iAnimId;

            // Inside the 36 cone the move counts as forward, beyond it backwards, sideways in
            // between.
            iVelocityAlongBody = cMath.sCos(m_iBodyAngle) * m_fVx + cMath.sSin(m_iBodyAngle) * m_fVy;
            iVelocityAlongBodyLimit = sf_fSteeringCosLimit * m_fV;

            if (iVelocityAlongBody >= iVelocityAlongBodyLimit)
            {
                /* moving along body direction */
                if ((m_iType & 1) != 0)
                {
                    /* goalkeeper */
                    if (cPitch.s_iRefereeStateCurrent == 15
                                    || cPitch.s_iRefereeStateCurrent == 14)
                    {
                        iTimer = 1;
                        iAnimId = 5;
                        iLoop = 1;
                    }
                    else if (m_iStateCurrent == 10
                                    || m_iStateCurrent == 35)
                    {
                        iTimer = 1;
                        iAnimId = 53;
                        iLoop = 1;
                    }
                    else if ((m_oSprite.m_iAnim >> 1) != 3 && m_fV >= 51
                                    || (m_oSprite.m_iAnim >> 1) == 3 && m_fV >= 40)
                    {
                        iTimer = 1;
                        iAnimId = 3;
                        iLoop = 1;
                    }
                    else if ((m_oSprite.m_iAnim >> 1) != 2 && m_fV >= 30
                                    || (m_oSprite.m_iAnim >> 1) == 2)
                    {
                        iTimer = 1;
                        iAnimId = 2;
                        iLoop = 1;
                    }
                    else
                    {
                        iTimer = 0;
                        iAnimId = 1;
                        iLoop = 1;
                    }

                    if (m_iStateCurrent == 12)
                    {
                        mSteeringRotate(m_fVx, m_fVy);
                    }
                    else
                    {
                        mSteeringRotate();
                    }
                }
                else if (m_iStateCurrent == 37
                    && ( m_iTeamNumber ==  (cPitch.s_iGameCelebrationStatus & 3)  
                        || ((m_iTeamNumber == 0) ^ ((cPitch.s_iRefereeStatusFlag & 4) != 0))))
                {
                    /* celebration */
                    if (m_iCelebrationType == 1
                                    && m_fSteeringSeekDist < (5 << 8)
                                    && (s_oCelebrationFocusPlayer == null || s_oCelebrationFocusPlayer == this || s_oCelebrationFocusPlayer.m_iSteeringBehaviorPlayerIgnore == -1))
                    {
                        iTimer = 1;
                        iAnimId = 40;
                        iLoop = 0;
                    }
                    else
                    {
                        if (m_oSprite.m_iAnim >> 1 >= 41
                                        && m_oSprite.m_iAnim >> 1 <= 44)
                        {
                            if (m_oSprite.mAnimCheckEnd())
                            {
                                iAnimId = (m_oSprite.m_iAnim >> 1) + 1;
                            }
                            else
                            {
                                iAnimId = (m_oSprite.m_iAnim >> 1);
                            }
                            iTimer = 1;
                            iLoop = 1;
                        }
                        else
                        {
                            if (m_iCelebrationType != 5)
                            {
                                iAnimId = 41;
                            }
                            else
                            {
                                iAnimId = 43;
                            }
                            iTimer = 1;
                            iLoop = 0;
                        }

                        mSteeringRotate(m_fVx, m_fVy);
                    }
                }
                else if ((m_oSprite.m_iAnim >> 1) != 4 && m_fV >= 129
                                || (m_oSprite.m_iAnim >> 1) == 4 && m_fV >= 107)
                {
                    // Hysteresis: pair 4 starts at 129 and holds down to 107, pair 3 starts at 51
                    // and holds to 40, pair 2 starts at 30 and holds until another is chosen.
                    iTimer = 1;
                    iAnimId = 4;
                    iLoop = 1;
                    mSteeringRotate(m_fVx, m_fVy);
                }
                else if ((m_oSprite.m_iAnim >> 1) != 3 && m_fV >= 51
                                || (m_oSprite.m_iAnim >> 1) == 3 && m_fV >= 40)
                {
                    iTimer = 1;
                    iAnimId = 3;
                    iLoop = 1;
                    mSteeringRotate(m_fVx, m_fVy);
                }
                else if ((m_oSprite.m_iAnim >> 1) != 2 && m_fV >= 30
                                || (m_oSprite.m_iAnim >> 1) == 2)
                {
                    iTimer = 1;
                    iAnimId = 2;
                    iLoop = 1;
                    mSteeringRotate();
                }
                else
                {
                    iTimer = 0;
                    iAnimId = 1;
                    iLoop = 1;
                    mSteeringRotate();
                }
            }
            /* NEXT: detect if player moves sideways, or opposite to body direction */
            else if (iVelocityAlongBody > -iVelocityAlongBodyLimit)
            {
                /* sideways */
                if ((m_iType & 1) == 0)
                {
                    // Fast sideways running (133, or 100 with the ball) and fast or ball-holding
                    // backward running become scripts 2/3 or 0/1, with the current state as post
                    // state.
                    if (m_fV >= 133 || bPhysics && m_fV >= 100)
                    {
                        /* RUN SIDEWAYS */
                        if ((cMath.sCos(m_iBodyAngle) * m_fVy) > (cMath.sSin(m_iBodyAngle) * m_fVx))
                        {
                            mStateMachineStateChange(38, 2, m_iStateCurrent);
                            return;
                        }

                        mStateMachineStateChange(38, 3, m_iStateCurrent);
                        return;
                    }

                    if (m_fV < 100 && !bPhysics)
                    {
                        iTimer = 1;
                        iAnimId = 5;
                        iLoop = 1;
                        mSteeringRotate();
                    }
                    else
                    {
                        iTimer = 1;
                        iAnimId = 3;
                        iLoop = 1;
                        mSteeringRotate(m_fVx, m_fVy);
                    }
                }
                else if (m_iStateCurrent == 12)
                {
                    iTimer = 1;
                    iAnimId = 3;
                    iLoop = 1;
                    mSteeringRotate(m_fVx, m_fVy);
                }
                else
                {
                    iTimer = 1;
                    iAnimId = 5;
                    iLoop = 1;
                    mSteeringRotate();
                }
            }
            else
            {
                /* opposite to body direction */
                if ((m_iType & 1) == 0)
                {
                    if (m_fV >= 133)
                    {
                        mStateMachineStateChange(38, 0, m_iStateCurrent);
                        return;
                    }

                    if (bPhysics)
                    {
                        mStateMachineStateChange(38, 1, m_iStateCurrent);
                        return;
                    }

                    if (m_fV >= 100)
                    {
                        iTimer = 1;
                        iAnimId = 3;
                        iLoop = 1;
                        mSteeringRotate(m_fVx, m_fVy);
                    }
                    else
                    {
                        iTimer = 1;
                        iAnimId = 7;
                        iLoop = 1;
                        mSteeringRotate();
                    }
                }
                else if (m_iStateCurrent != 35
                                && m_iStateCurrent != 10)
                {
                    iTimer = 1;
                    iAnimId = 7;
                    iLoop = 1;
                    mSteeringRotate();
                }
                else
                {
                    iTimer = 1;
                    iAnimId = 52;
                    iLoop = 1;
                    mSteeringRotate();
                }
            }

            /* UPDATE X AND Y LOCATION */
            m_fX += m_fVx;
            m_fY += m_fVy;

            /* SET ANIM */
            if (iAnimId != (m_oSprite.m_iAnim >> 1))
            {
                // A missing animation keeps the old one, except pair 2 which falls back to 3.
                if (m_oSprite.mAnimSet(iAnimId, iLoop))
                {
                    m_oSprite.mAnimSetTimer(iTimer, false);
                    return;
                }

                if (iAnimId == 2)
                {
                    /* anim 2 not available - fall back to anim 3 */
                    m_oSprite.mAnimSet(3, 1);
                    m_oSprite.mAnimSetTimer(1, false);
                    return;
                }
            }
            else
            {
                if (iTimer != m_oSprite.m_iDelayLimit)
                {
                    m_oSprite.mAnimSetTimer(iTimer, false);
                }
            }
        }
}
