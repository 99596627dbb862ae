public final class cPlayer
{
    private static int sf_fPhysicsComputePassInTheAir1 = cMath.sSqrt(7680);
    private static int sf_fPhysicsComputePassInTheAir2 = cMath.sSqrt(2236962);
    private static final int sf_fPlayerAngleWideCos = cMath.sCos(80);
    private static final int sf_fPlayerAnglePanicCos = cMath.sCos(32);
    private static final int sf_fPlayerAngleNarrowCos = cMath.sCos(32);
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
    private static int[] sf_a_fKickTargetPosition = new int[2];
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
    private static int[] sf_a_iSteeringBehaviorTeamRespect = new int[2];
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
}
