import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes the packed resource file football.dat, the one binary file the game loads at fixed offsets:
 *     0      script step table (cPlayer.sStateScriptDataLoad), then the formation link lists (< 866 bytes)
 *     1024   keeper dive data, 756 bytes (cPitch.s_a_i8GoalKeeperDataDive)
 *     2048   formation records: a count, then 32 bytes per formation (cGame.s_a_i8FormationMenuData)
 *     4096   module tables of the placeholder art: shadow, kit, skin, hair, gloves, ball
 *     19797  player frames (37152), 56949 player animation table (188)
 *     57137  keeper frames (19980), 77117 keeper animation table (248)
 * Run: java tools/cResourceWriter.java src/main/resources/football.dat
 *
 * The art is plain rectangles: each frame record gives, per layer, a module (a w x h region of a one-colour image)
 * and its top-left anchor relative to the feet. Layers: 0 shadow, 1 shorts (kit), 2 arms (skin), 3 shirt (kit),
 * 4 hair, 5 head (skin), 6 ball (only where the player holds it), 7 legs (skin), 8 keeper gloves.
 * Poses are written once, facing right (profile, sequence 2); the other view directions are derived from them.
 */
public final class cResourceWriter
{
    /**
     * The file ends with the keeper animation table: 77117 + 248 = 77365.
     */
    static final byte[] sf_a_i8File = new byte[77365];

    // layer letters of the pose strings, in layer order; B is the ball (given by its centre)
    static final String sf_sLayers = "SPATRHBLG";
    // module table of each layer: 0 shadow, 1 kit, 2 skin, 3 hair, 4 gloves, 5 ball
    static final int[] sf_a_iLayerTable = {0, 1, 2, 1, 3, 2, 5, 2, 4};
    static final ArrayList<ArrayList<int[]>> sf_oModules = new ArrayList<>();

    // ------------------------------------------------------------------ scripts 0..13: forward steps per tick (1/256 m)
    static final int[][] sf_a2_iScriptForward = {
        {-60, -50, -40, -30, -20, -15, -10, -5},                // 0 turn, moving against the body (anim 6: 4 steps)
        {-30, -25, -20, -15, -10, -8, -5, -3},                  // 1 turn with the ball (anim 8: 4 steps)
        {8, 8, 8, 8, 8, 8},                                     // 2 strafe left with the ball (anim 29/30: 3 steps)
        {8, 8, 8, 8, 8, 8},                                     // 3 strafe right
        {30, 24, 16, 8, 4, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0},       // 4 (unused) as 5
        {30, 24, 16, 8, 4, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0},       // 5 lofted kick: kick at 3, anim 11 (7 steps) ends at 14
        {24, 20, 16, 8, 4, 0, 0, 0},                            // 6 lofted side kick: kick at 4, anim 17/18 (4 steps)
        {24, 20, 16, 8, 4, 0, 0, 0},                            // 7 chip: kick at 4, anim 19 (4 steps)
        {24, 20, 16, 12, 8, 4, 0, 0},                           // 8 short lofted side kick: kick at 5, anim 20/21 (4 steps)
        {60, 50, 40, 30, 20, 10},                               // 9 running ground kick: kick at 1, anim 10 (3 steps)
        {16, 12, 8, 6, 4, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},     // 10 knocked over: anim 13 (6 steps, timer 2 then 1) ends at 15
        {0, 0, 8, 12, 16, 16, 16, 12, 12, 8, 4, 4, 0, 0, 0, 0}, // 11 keeper punt: kick at 14, anim 50 (8 steps)
        {0, 0, 0, 8, 12, 12, 8, 8, 4, 4, 0, 0, 0, 0, 0, 0},     // 12 keeper throw: release at 13, anim 51 (8 steps)
        {48, 40, 30, 20, 10, 0, 0, 0, 0, 0},                    // 13 keeper smother: anim 61 (5 steps) ends at 9
    };
    /**
     * Each script's side step is written with every one of its forward steps; both arrays hold 14
     * entries.
     */
    static final int[] sf_a_iScriptSide = {0, 0, 48, -48, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    // ------------------------------------------------------------------ formations: players 1..10 as (x, y, role), then links
    static final int[][] sf_a2_iFormation = {
        // 4-4-2: centre backs, full backs, wide and centre midfielders, two forwards
        {-90, 30, 2, -90, -30, 2, -80, 100, 1, -80, -100, 1, -10, 100, 3, -20, 30, 4, -20, -30, 4, -10, -100, 5, 90, 35, 6,
                90, -35, 7},
        // 4-3-3
        {-90, 30, 2, -90, -30, 2, -80, 105, 1, -80, -105, 1, -20, 0, 4, -10, 55, 3, -10, -55, 5, 70, 95, 6, 70, -95, 7, 90, 0,
                6},
    };
    // springs: pairs of player indices in the team (1..10)
    static final int[][] sf_a2_iFormationLink = {
        {1, 2, 1, 3, 2, 4, 3, 5, 4, 8, 1, 6, 2, 7, 6, 7, 5, 6, 8, 7, 6, 9, 7, 10, 9, 10, 5, 9, 8, 10},
        {1, 2, 1, 3, 2, 4, 1, 5, 2, 5, 3, 6, 4, 7, 5, 6, 5, 7, 6, 8, 7, 9, 5, 10, 8, 10, 9, 10, 6, 10},
    };

    // ------------------------------------------------------------------ poses (profile, facing right; y up is negative)
    // Tokens: a pose name (expanded in place); bX,Y the standard body (shorts, shirt, head, hair) moved by X,Y;
    // Lx,y,w,h etc. one layer's rectangle; Bx,y the ball centred there; -L clears a layer; uN lifts all but the shadow.
    static final String[] sf_a_sPoses = {
        "stand", "S-5,-2,10,3 b0,0 L-2,-9,4,9 A-1,-19,2,8",
        "ready", "stand b0,2 L-3,-7,6,7 A0,-16,5,2",
        "ready2", "ready A0,-15,5,2",
        "jogS", "stand b0,1 L-3,-8,3,8 A1,-8,3,8",
        "jogA", "stand A0,-18,5,2",
        "jogB", "stand A-5,-18,5,2",
        "runS", "stand S-6,-2,12,3 b1,1 L-5,-8,3,8 A2,-8,3,8",
        "runA", "stand b1,0 A1,-18,6,2",
        "runB", "stand b1,0 A-6,-18,6,2",
        "sprS", "stand S-7,-2,14,3 b2,2 L-6,-7,4,7 A3,-7,4,7",
        "sprA", "stand b2,1 L-2,-8,4,8 A2,-17,6,2",
        "sprB", "stand b2,1 L-2,-8,4,8 A-6,-17,6,2",
        "side", "stand L-4,-9,8,9",
        "back0", "stand b-1,0 L-3,-9,3,9 A0,-9,3,9",
        "back1", "stand b-1,0 A-4,-18,5,2",
        "crouch", "stand b0,2 L-3,-7,6,7",
        "kickBk", "stand b-1,0 L-1,-9,3,9 A-7,-9,6,3",
        "plant", "stand b-1,0 L0,-9,3,9 A-4,-8,4,4",
        "kickF", "stand b-1,0 L-2,-9,3,9 A1,-6,7,3",
        "kickH", "stand b-2,0 L-2,-9,3,9 A1,-11,7,3",
        "kickD", "stand b-1,0 L-2,-9,3,9 A1,-4,5,4",
        "volBk", "stand b-1,1 L-1,-8,3,8 A-7,-11,6,3",
        "volley", "stand b-3,1 L-2,-8,3,8 A1,-14,8,3",
        "turn0", "stand b-2,0 L-1,-9,4,9 A-6,-18,5,2",
        "turn1", "crouch A1,-15,4,2",
        "turn2", "stand L-3,-9,6,9",
        "turn3", "stand b1,1 L-4,-8,3,8 A1,-8,3,8",
        "block", "stand b-2,2 L-3,-7,3,7 A0,-4,8,3",
        "lunge", "stand b1,2 L-4,-7,8,7 A0,-16,5,2",
        "split", "stand S-8,-2,16,3 b0,5 L-7,-4,14,4 A-5,-13,10,2",
        "stepOver", "stand b0,1 L-3,-8,3,8 A0,-6,6,3",
        "stepOver2", "stand b0,1 L0,-8,3,8 A-5,-6,6,3",
        "leanBack", "stand b-2,0",
        "headFwd", "stand b2,0",
        "headFwd2", "stand b1,0",
        "leanFwd", "stand b2,1 L-3,-8,5,8",
        "jumpHead", "stand b1,0 L-2,-9,4,9 A-1,-30,2,11",
        "armsUp", "stand A-1,-32,3,13",
        "throwHold", "stand A-1,-33,3,14 B0,-34",
        "throwBack", "stand b-1,0 L-3,-9,5,9 A-3,-33,3,13 B-2,-35",
        "throwFwd", "stand b1,0 L-2,-9,5,9 A0,-32,3,13 B1,-33",
        "throwEnd", "stand b2,0 L-2,-9,5,9 A1,-19,5,2",
        "kneel", "stand b0,4 L-4,-5,8,5",
        "kneelUp", "kneel S-6,-2,12,3 A-1,-28,3,13",
        "sit", "stand S-7,-2,14,3 b-3,9 L0,-3,8,3 A-6,-6,3,5",
        "sitSad", "sit A-2,-9,4,3",
        "sad", "stand b1,1 A-1,-27,5,3",
        "sad2", "stand b1,2 A-1,-26,5,3",
        "runUpS", "armsUp b0,1 L-5,-8,10,8",
        "runUpT", "armsUp",
        // lying: on the back, head behind (falls); face down, head in front (dives, slides)
        "lieBack", "S-13,-2,26,3 P-1,-6,5,4 T-8,-6,7,5 H-12,-6,4,4 R-13,-6,2,4 L4,-4,9,3 A-7,-7,6,2",
        "lieFace", "S-12,-2,25,3 P-3,-6,5,4 T2,-6,7,5 H9,-6,4,4 R8,-7,4,2 L-12,-4,9,3 A9,-4,4,2",
        "stumble", "stand b-2,0 A-4,-30,3,11",
        "fall", "S-10,-2,20,3 P-3,-11,5,5 T-8,-16,6,7 H-11,-19,4,4 R-12,-20,3,3 L-1,-8,6,8 A-8,-22,3,6",
        "slide", "lieBack S-11,-2,26,3 L4,-3,11,3 A-10,-4,3,4 u-1",
        "flyFace", "lieFace A12,-5,4,2",
        "jumpBack", "stand b-2,0 L-1,-9,4,9 A-4,-30,3,11",
        "bike1", "S-8,-2,16,3 P-2,-9,5,5 T-7,-10,6,6 H-11,-8,4,4 R-12,-8,2,4 L1,-14,4,8 A-8,-5,4,2",
        "bike2", "S-8,-2,16,3 P-2,-8,5,5 T-8,-8,6,5 H-12,-7,4,4 R-13,-7,2,4 L0,-18,4,11 A-9,-4,4,2",
        "bike3", "S-8,-2,16,3 P-3,-7,5,5 T-9,-7,6,5 H-13,-6,4,4 R-14,-6,2,4 L-6,-18,8,4 A-10,-3,4,2",
        // keeper: arms forward, the ball in both hands
        "kstand", "stand G-1,-13,2,2",
        "kready", "ready A0,-17,5,2 G4,-18,2,3",
        "kready2", "ready A0,-16,5,2 G4,-17,2,3",
        "kHold", "stand A0,-13,5,2 G5,-13,2,3 B4,-9",
        "kHoldW0", "kHold b0,1 L-3,-8,3,8 A0,-12,5,2 G5,-12,2,3 B4,-8",
        "kHoldW1", "kHold L-2,-9,4,9",
        "kHoldB0", "kHold b-1,0 L-3,-9,3,9 A0,-9,3,9 -G",
        "kSideB", "side A0,-13,5,2 G5,-13,2,3 B4,-9",
        "kScoop", "stand b1,4 L-3,-5,6,5 A1,-9,5,2 G5,-8,2,3 B5,-5",
        "kScoop2", "kScoop G4,-10,2,3 B4,-7",
        "kGather", "stand b0,2 L-3,-7,6,7 A0,-14,5,2 G4,-14,2,3 B3,-11",
        "kChest", "stand A0,-17,4,2 G3,-18,2,3 B3,-14",
        "kMid", "stand b1,0 A1,-18,5,2 G5,-19,2,3 B5,-16",
        "kUp", "stand A-1,-34,3,15 G-1,-36,3,2 B2,-31",
        "kUpC", "kUp B1,-32",
        "kDown", "stand A0,-24,4,6 G2,-24,2,2 B3,-22",
        "kJump", "crouch A-1,-30,3,11 G-1,-31,3,2",
        "kJumpUp", "stand L-2,-9,4,9 A-1,-35,3,15 G-1,-37,3,2 B2,-33",
        "kPunt1", "stand A0,-13,6,2 G5,-13,2,3 B5,-9",
        "kPunt2", "stand A0,-13,6,2 G5,-13,2,3 B6,-6",
        "kPunt3", "stand b-1,0 L-1,-9,3,9 A-6,-8,5,3 G3,-15,2,2 B6,-4",
        "kPunt4", "kickBk G3,-15,2,2 B6,-3",
        "kPunt5", "plant G3,-15,2,2 B6,-2",
        "kPunt6", "volley G3,-15,2,2",
        "kThrow1", "stand b-1,1 L-3,-8,6,8 A-5,-13,5,2 G-6,-12,2,3 B-4,-9",
        "kThrow2", "stand b-1,2 L-4,-7,8,7 A-7,-10,6,2 G-8,-10,2,3 B-6,-8",
        "kThrow3", "stand b0,3 L-4,-6,8,6 A-3,-8,4,2 G-4,-8,2,3 B-3,-6",
        "kThrow4", "stand b1,3 L-4,-6,8,6 A1,-7,4,2 G3,-6,2,3 B2,-4",
        "kThrow5", "stand b2,3 L-4,-6,8,6 A2,-6,5,2 G6,-5,2,3 B6,-3",
        "kThrow6", "stand b2,2 L-4,-7,8,7 A3,-6,5,2 G7,-5,2,3 B8,-2",
        "kThrow7", "stand b2,1 L-3,-8,7,8 A3,-15,5,2 G7,-16,2,3",
        "kSmother0", "stand b2,4 L-3,-5,6,5 A2,-8,6,2 G7,-8,2,3 B6,-4",
        "kSmother", "lieFace A10,-4,5,2 G14,-5,2,3 B13,-3",
        "kSmother2", "kSmother B11,-3",
        "kGetUp0", "kneel A0,-10,4,2 G3,-10,2,3 B3,-9",
        "kGetUp1", "stand b0,2 L-3,-7,6,7 A0,-13,4,2 G3,-13,2,3 B3,-12",
    };

    // ------------------------------------------------------------------ animations: ids | steps (pose; pose; ...)
    static final String[] sf_a_sPlayerAnims = {
        "0|stand",
        "1|ready;ready2",
        "2|jogS;jogA;jogS;jogB",
        "3|runS;runA;runS;runB",
        "4|sprS;sprA;sprS;sprB",
        "5|side;stand",
        "6,8|turn0 B6,-2;turn1 B5,-2;turn2 B4,-2;turn3 B6,-2",
        "7|back0;back1",
        "9|kickF;kickH;kickD;stand",
        "10|kickF b0,0;kickH b0,0;runA",
        "11|kickBk;kickF;kickH;kickH b-1,0;kickD;crouch;stand",
        "12|crouch b-1,3;slide;slide;slide;sit",
        "13,14|stumble;fall;lieBack;lieBack;lieBack;sit",
        "15,16|lunge;split;split;split;crouch",
        "17,18,19,20,21|kickBk;plant;kickH;kickD",
        "22|throwHold",
        "23|throwBack;throwFwd;throwEnd;stand",
        "24,27|crouch;jumpHead u6;jumpHead u4;crouch",
        "25,26,34|leanBack;headFwd;headFwd2;stand",
        "28|leanFwd;flyFace u6;flyFace u4;flyFace u2;lieFace;lieFace",
        "29,30|side B6,-2;stand B5,-2;side B6,-2",
        "31|stand B5,-2",
        "32|lieBack;sit;kneel;crouch",
        "33|block;block;crouch;stand",
        "35|volBk;volley;kickH;kickD",
        "36|jumpBack u4;bike1 u4;bike2 u6;bike3 u6;lieBack",
        "37,38|stepOver;stepOver2;side B6,-2;stand B5,-2;side B6,-2",
        "39|armsUp;armsUp u3",
        "40|kneelUp;kneelUp u-1",
        "41,43|runUpS;runUpT",
        "42,44|runUpS;runUpT;runUpS;runUpT u1",
        "45|sad;sad2",
        "46|sitSad;sitSad",
    };
    // keeper sprites have a 9th layer (gloves); anims left out are missing (0 steps) for the keeper
    static final String[] sf_a_sKeeperAnims = {
        // stored in sequences 0..2 or 0..3 only (the code never shows the others): first, so that fuller data follows
        "50|kPunt1;kPunt1;kPunt2;kPunt3;kPunt4;kPunt4 B6,-2;kPunt5;kPunt6",
        "51|kHold;kThrow1;kThrow2;kThrow3;kThrow4;kThrow5;kThrow6;kThrow7",
        "52|kHoldB0;kHold b-1,0",
        "56|kGetUp0;kGetUp1;kChest;kChest",
        "48|kScoop;kScoop2;kGather;kChest",
        "49|kMid;kMid B4,-15;kChest B3,-15;kChest",
        "54|kUp;kUpC;kDown;kDown B3,-23",
        "55|kJump B2,-30;kJumpUp u4;kJumpUp u7;kJumpUp u7;kUpC",
        "61|kSmother0;kSmother;kSmother2;kSmother2;kSmother2",
        "57|*dive 0", "58|*dive 1", "59|*dive 2", "60|*dive 3",
        // all five sequences
        "47|kHold",
        "53|kHoldW0;kHoldW1",
        "5|kSideB;kHold",
        "0|kstand",
        "1|kready;kready2",
        "2,3|runS;runA;runS;runB",
        "7|back0;back1",
        "9,33|kickF;kickH;kickD;stand",
        "10|kickF b0,0;kickH b0,0;runA",
        "11|kickBk;kickF;kickH;kickH b-1,0;kickD;crouch;stand",
        "13,14|stumble;fall;lieBack;lieBack;lieBack;sit",
        "17,18,19,20,21|kickBk;plant;kickH;kickD",
        "22|throwHold",
        "23|throwBack;throwFwd;throwEnd;stand",
        "39|armsUp;armsUp u3",
        "45,46|sad;sad2",
    };

    // ------------------------------------------------------------------ keeper dives
    // per step: far hand reach along the dive (1/10 m) and its height (px); feet height (px)
    static final int[][] sf_a2_iDiveLow = {{3, 7, 12, 16, 18, 18, 18, 18}, {13, 11, 8, 6, 4, 3, 2, 2}, {0, 0, 2, 3, 2, 0, 0, 0}};
    static final int[][] sf_a2_iDiveHigh = {{2, 4, 8, 12, 15, 16, 17, 18, 18, 18}, {15, 18, 24, 30, 34, 35, 30, 20, 8, 3},
            {0, 0, 4, 8, 10, 10, 8, 5, 2, 0}};
    // strides along the dive angle per tick (1/256 m); the prediction skips the first 4 of a high dive
    static final int[] sf_a_iDiveStrideLow = {0, 8, 16, 24, 32, 32, 32, 24, 16, 8, 0, 0, 0, 0, 0, 0};
    static final int[] sf_a_iDiveStrideHigh = {0, 0, 0, 0, 16, 32, 40, 40, 32, 24, 16, 8, 8, 0, 0, 0, 0, 0, 0, 0};
    // dive direction on the ground (x, y; 1/100) per hand class 0 (3/4 front), 1 (profile), 2 (3/4 back):
    // towards +y (anims 59, 60) it is the keeper's left side, towards -y (57, 58) his right
    static final int[][] sf_a2_iDiveDirTop = {{71, 71}, {20, 98}, {-71, 71}};
    static final int[][] sf_a2_iDiveDirBottom = {{-71, -71}, {20, -98}, {71, -71}};

    public static void main(String[] a_sArgs) throws IOException
    {
        // Every table starts with the empty module, so an absent layer can always write index 0.
        for (int i = 0; i < 6; i++)
        {
            sf_oModules.add(new ArrayList<int[]>());
            sModule(i, 0, 0); // module 0: empty
        }
        // The B token and the dive ball are 5 x 5, so they find this entry.
        sModule(5, 5, 5); // ball module 1
        // Scripts take 2 + 14 × 4 + 146 × 4 = 642 bytes; the link lists follow at the returned
        // offset.
        int iOffset = sScriptsWrite(0);
        int[] a_iLinkOffset = new int[sf_a2_iFormationLink.length];
        for (int i = 0; i < a_iLinkOffset.length; i++)
        {
            a_iLinkOffset[i] = iOffset;
            sf_a_i8File[iOffset++] = (byte)(sf_a2_iFormationLink[i].length >> 1);
            for (int j = 0; j < sf_a2_iFormationLink[i].length; j += 2)
            {
                // The first index goes in the low nibble and the second in the high, so indices
                // stay within 1..15. 15 pairs take 16 bytes.
                sf_a_i8File[iOffset++] = (byte)(sf_a2_iFormationLink[i][j] | sf_a2_iFormationLink[i][j + 1] << 4);
            }
        }
        sCheck(iOffset <= 866, "script table and links past 866 bytes");
        sDiveDataWrite(1024);
        // Formation i points at link list i, so both arrays have equal length.
        sFormationsWrite(2048, a_iLinkOffset);
        // Player records are 8 × 4 = 32 bytes, 1161 in 37152. Keeper records are 36 bytes, 555 in
        // 19980.
        sAnimBlockWrite(sf_a_sPlayerAnims, 8, 19797, 37152, 56949, 47);
        sAnimBlockWrite(sf_a_sKeeperAnims, 9, 57137, 19980, 77117, 62);
        // Must come after both animation blocks: sRecordWrite adds each new rectangle size to the
        // module tables through sModule, so the tables are complete only once every frame is
        // written.
        sModulesWrite(4096, 19797);
        FileOutputStream oOut = new FileOutputStream(a_sArgs[0]);
        oOut.write(sf_a_i8File);
        oOut.close();
    }

    static void sCheck(boolean bOk, String sMessage)
    {
        if (!bOk)
        {
            throw new IllegalStateException(sMessage);
        }
    }

    /**
     * Only the low 16 bits are kept, high byte first; -60 becomes FF C4.
     */
    static void sShortWrite(int iOffset, int iValue)
    {
        sf_a_i8File[iOffset] = (byte)(iValue >> 8);
        sf_a_i8File[iOffset + 1] = (byte)iValue;
    }

    /**
     * The script count comes first. Each script then gives its step count, a constant 2, and per
     * step forward and side, all as shorts.
     */
    static int sScriptsWrite(int iOffset)
    {
        sShortWrite(iOffset, sf_a2_iScriptForward.length);
        iOffset += 2;
        for (int i = 0; i < sf_a2_iScriptForward.length; i++)
        {
            sShortWrite(iOffset, sf_a2_iScriptForward[i].length);
            sShortWrite(iOffset + 2, 2);
            iOffset += 4;
            for (int j = 0; j < sf_a2_iScriptForward[i].length; j++)
            {
                sShortWrite(iOffset, sf_a2_iScriptForward[i][j]);
                sShortWrite(iOffset + 2, sf_a_iScriptSide[i]);
                iOffset += 4;
            }
        }
        return iOffset;
    }

    static void sFormationsWrite(int iOffset, int[] a_iLinkOffset)
    {
        // Each record is 30 signed bytes (x, y, role of players 1..10) and the short offset of its
        // link list.
        sf_a_i8File[iOffset++] = (byte)sf_a2_iFormation.length;
        for (int i = 0; i < sf_a2_iFormation.length; i++)
        {
            for (int j = 0; j < 30; j++)
            {
                // Values outside -128..127 wrap.
                sf_a_i8File[iOffset + j] = (byte)sf_a2_iFormation[i][j];
            }
            sShortWrite(iOffset + 30, a_iLinkOffset[i]);
            iOffset += 32;
        }
    }

    // ------------------------------------------------------------------ modules
    static int sModule(int iTable, int iW, int iH)
    {
        // Equal sizes share one index; a new size is appended.
        ArrayList<int[]> oTable = sf_oModules.get(iTable);
        for (int i = 0; i < oTable.size(); i++)
        {
            if (oTable.get(i)[0] == iW && oTable.get(i)[1] == iH)
            {
                return i;
            }
        }
        oTable.add(new int[] {iW, iH});
        // The count is written as one byte, so a table holds at most 255 entries.
        sCheck(oTable.size() < 256, "too many modules");
        return oTable.size() - 1;
    }

    /**
     * Each table is a count byte, then 4 bytes per module, with width and height in bytes 2 and 3.
     */
    static void sModulesWrite(int iOffset, int iEnd)
    {
        for (ArrayList<int[]> oTable : sf_oModules)
        {
            sf_a_i8File[iOffset++] = (byte)oTable.size();
            for (int[] a_iModule : oTable)
            {
                // every region starts at the image's corner: the image is one colour
                sf_a_i8File[iOffset + 2] = (byte)a_iModule[0];
                sf_a_i8File[iOffset + 3] = (byte)a_iModule[1];
                iOffset += 4;
            }
        }
        // The tables end before the player frames at 19797. The empty modules and the ball alone
        // take 6 × 5 + 4 = 34 bytes.
        sCheck(iOffset <= 4096 + 2048 && iOffset <= iEnd, "module tables too long");
    }

    // ------------------------------------------------------------------ poses
    static int[][] sPose(String sPose)
    {
        // Nine layers in sf_sLayers order, null where absent.
        int[][] a2_iPose = new int[9][];
        sPoseApply(a2_iPose, sPose);
        return a2_iPose;
    }

    /**
     * Tokens apply left to right, each overriding earlier ones, so "stand b0,2" builds stand and
     * then moves its body. A lowercase b or u is an offset only when a digit or '-' follows. Any
     * other lowercase token is a pose name, so back0 stays a name. A name that expands back into
     * itself recurses without end.
     */
    static void sPoseApply(int[][] a2_iPose, String sPose)
    {
        for (String sToken : sPose.trim().split(" +"))
        {
            char cFirst = sToken.charAt(0);
            if (Character.isLowerCase(cFirst) && sToken.length() > 1 && (cFirst == 'b' || cFirst == 'u')
                    && (Character.isDigit(sToken.charAt(1)) || sToken.charAt(1) == '-'))
            {
                int[] a_i = sNumbers(sToken.substring(1));
                if (cFirst == 'u')
                {
                    // Starting at 1 keeps the shadow on the ground. Only layers set before the u
                    // token move, and a negative value lowers them.
                    for (int i = 1; i < 9; i++)
                    {
                        if (a2_iPose[i] != null)
                        {
                            a2_iPose[i][1] -= a_i[0];
                        }
                    }
                }
                else
                {
                    // the standard body: shorts, shirt, hair, head
                    a2_iPose[1] = new int[] {-3 + a_i[0], -13 + a_i[1], 6, 4};
                    a2_iPose[3] = new int[] {-3 + a_i[0], -20 + a_i[1], 6, 7};
                    a2_iPose[4] = new int[] {-2 + a_i[0], -25 + a_i[1], 4, 3};
                    a2_iPose[5] = new int[] {-1 + a_i[0], -24 + a_i[1], 4, 4};
                }
            }
            else if (cFirst == '-')
            {
                // A letter outside sf_sLayers gives index -1 and an
                // ArrayIndexOutOfBoundsException, as for an unknown uppercase letter below.
                a2_iPose[sf_sLayers.indexOf(sToken.charAt(1))] = null;
            }
            else if (Character.isUpperCase(cFirst))
            {
                int[] a_i = sNumbers(sToken.substring(1));
                if (cFirst == 'B')
                {
                    // The ball is a 5 x 5 rectangle around the given centre, matching ball module
                    // 1: B6,-2 gives (4,-4,5,5).
                    a_i = new int[] {a_i[0] - 2, a_i[1] - 2, 5, 5};
                }
                // Layer tokens need four numbers; fewer fail only when the record is written.
                a2_iPose[sf_sLayers.indexOf(cFirst)] = a_i;
            }
            else
            {
                // The expansion lands in place, so tokens after the name modify it.
                String sBase = sPoseFind(sToken);
                sCheck(sBase != null, "no pose " + sToken);
                sPoseApply(a2_iPose, sBase);
            }
        }
    }

    /**
     * Names and bodies alternate; the first match wins, null if none.
     */
    static String sPoseFind(String sName)
    {
        for (int i = 0; i < sf_a_sPoses.length; i += 2)
        {
            if (sf_a_sPoses[i].equals(sName))
            {
                return sf_a_sPoses[i + 1];
            }
        }
        return null;
    }

    static int[] sNumbers(String s)
    {
        String[] a_s = s.split(",");
        int[] a_i = new int[a_s.length];
        for (int i = 0; i < a_s.length; i++)
        {
            a_i[i] = Integer.parseInt(a_s[i]);
        }
        return a_i;
    }

    static int[] sRect(int iX, int iY, int iW, int iH)
    {
        return new int[] {iX, iY, iW, iH};
    }

    /**
     * The pose seen from view direction iView (0 towards the camera, 2 profile, 4 away). Lying poses keep their profile.
     */
    static int[][] sView(int[][] a2_iPose, int iView)
    {
        // Every layer is copied so that the edits below leave the caller's pose unchanged.
        int[][] a2_iView = new int[9][];
        for (int i = 0; i < 9; i++)
        {
            a2_iView[i] = a2_iPose[i] == null ? null : a2_iPose[i].clone();
        }
        int[] a_iBall = a2_iView[6];
        // Lying means a shirt wider than tall: lieBack's 7 x 5 shirt counts, the standard 6 x 7
        // does not.
        boolean bLying = a2_iView[3] != null && a2_iView[3][2] > a2_iView[3][3];
        if (iView == 2 || bLying && iView != 0 && iView != 4)
        {
            return a2_iView;
        }
        // Views 1 and 3, and lying poses seen from front or back, keep the profile shape; only a
        // ball at the feet moves.
        if (iView == 1 || iView == 3 || bLying)
        {
            // A ball top below -6 is a ball at the feet. A held ball such as throwHold's, with its
            // top at -36, is left alone.
            if (a_iBall != null && a_iBall[1] > -6)
            {
                // a ball at the feet, in front of them: lower on the screen when turned towards the camera
                a_iBall[0] = (a_iBall[0] + 2) * 7 / 10 - 2;
                // Worked: a ball at x 4 (centre 6) goes to 6 × 7 / 10 − 2 = 2, centre 4. Views
                // below 2 then move it 2 px down the screen, the others 2 px up.
                a_iBall[1] += iView < 2 ? 2 : -2;
            }
            return a2_iView;
        }
        // front (0) or back (4): the body faces the camera, centred and wider
        int[] a_iTorso = a2_iView[3];
        for (int i : new int[] {1, 3})
        {
            if (a2_iView[i] != null)
            {
                // Worked: a 6 px shirt becomes 8 wide at x -4.
                a2_iView[i] = sRect(-(a2_iView[i][2] + 2) / 2, a2_iView[i][1], a2_iView[i][2] + 2, a2_iView[i][3]);
            }
        }
        for (int i : new int[] {0, 4, 5})
        {
            if (a2_iView[i] != null)
            {
                // Worked: a 10 px shadow starts at -5.
                a2_iView[i][0] = -a2_iView[i][2] / 2;
            }
        }
        int[] a_iLeg = a2_iView[7];
        int[] a_iArm = a2_iView[2];
        // An arm layer no higher than -12 is the profile's second leg, as in jogS; a leg layer
        // must then be present.
        if (a_iArm != null && a_iArm[1] >= -12)
        {
            // the arm layer holds the second leg: two legs side by side
            a2_iView[7] = sRect(-3, a_iLeg[1], 2, a_iLeg[3]);
            // Worked with jogS (leg -3,-8,3,8; arm 1,-8,3,8): legs (-3,-8,2,8) and (1,-7,2,7),
            // both ending at the feet.
            a2_iView[2] = sRect(1, a_iArm[1] + a_iArm[3] - a_iLeg[3] + 1, 2, a_iLeg[3] - 1);
        }
        else
        {
            if (a_iLeg != null)
            {
                a2_iView[7] = sRect(-3, a_iLeg[1], 6, a_iLeg[3]);
            }
            // Arms whose top is above the hair's top count as raised: armsUp (arm -32, hair -25)
            // gives (-4,-32,8,7).
            if (a_iArm != null && a2_iView[4] != null && a_iArm[1] < a2_iView[4][1])
            {
                // both arms raised: the hands over the head
                a2_iView[2] = sRect(-4, a_iArm[1], 8, Math.max(2, a2_iView[4][1] - a_iArm[1]));
            }
            else if (a_iArm != null)
            {
                // both arms: a band behind the shirt, showing on its sides
                int iW = a2_iView[3][2] + 4;
                // Worked with stand: the shirt, widened to 8, gives a band 12 wide at -6, with
                // height max(8, min(7, -13 + 19)) = 8.
                a2_iView[2] = sRect(-iW / 2, a_iArm[1], iW, Math.max(a_iArm[3], Math.min(7, a_iTorso[1] + a_iTorso[3] - a_iArm[1])));
            }
        }
        if (a2_iView[8] != null)
        {
            // The glove sits 2 px inside the right end of the arms, or at -1 with no arms; its y
            // is kept.
            a2_iView[8][0] = a2_iView[2] == null ? -1 : a2_iView[2][0] + a2_iView[2][2] - 2;
        }
        if (iView == 4 && a2_iView[5] != null)
        {
            // the back of the head: hair over it, the head only a neck
            int[] a_iHead = a2_iView[5];
            // Worked: head (-2,-24,4,4) gives hair (-2,-25,4,4) and neck (-1,-21,2,1).
            a2_iView[4] = sRect(a_iHead[0], a_iHead[1] - 1, a_iHead[2], a_iHead[3]);
            a2_iView[5] = sRect(a_iHead[0] + 1, a_iHead[1] + a_iHead[3] - 1, a_iHead[2] - 2, 1);
        }
        if (a_iBall != null)
        {
            // The ball is centred (x -2 for 5 px), except at the feet seen from behind, where x is
            // 2. A ball at the feet moves 3 px down in view 0 and 3 px up in view 4.
            boolean bFeet = a_iBall[1] > -6;
            a_iBall[0] = bFeet && iView == 4 ? 2 : -2;
            a_iBall[1] += bFeet ? (iView == 0 ? 3 : -3) : 0;
        }
        return a2_iView;
    }

    // ------------------------------------------------------------------ keeper dives
    /**
     * Hand iHand (0 near, 1 far) of dive iDive (0: anim 57 low to -y, 1: 58 high to -y, 2: 59 high to +y, 3: 60 low to +y)
     * at a step, hand class iClass: screen pixels (x, ground y, height).
     */
    static int[] sDiveHand(int iDive, int iClass, int iStep, int iHand)
    {
        int[][] a2_iKin = iDive == 1 || iDive == 2 ? sf_a2_iDiveHigh : sf_a2_iDiveLow;
        int[] a_iDir = (iDive < 2 ? sf_a2_iDiveDirBottom : sf_a2_iDiveDirTop)[iClass];
        // The near hand reaches 5 tenths less, never below 1.
        int iReach = Math.max(1, a2_iKin[0][iStep] - (iHand == 0 ? 5 : 0));
        // Worked: dive 1, class 1 (20,-98), step 4, far reach 15 gives x 20·15·138/10000 = 4, y
        // 98·15·8/1000 = 11, height 34. The near hand (reach 10) gives 2, 7, 33. The largest
        // values stay within a signed byte.
        return new int[] {a_iDir[0] * iReach * 138 / 10000, -a_iDir[1] * iReach * 8 / 1000, a2_iKin[1][iStep] - (iHand == 0 ? 1 : 0)};
    }

    /**
     * The ball sits between the two hands and a 3 x 3 glove on the far hand. The shadow lies under
     * the middle of the line from the feet to the far hand.
     */
    static int[][] sDivePose(int iDive, int iClass, int iStep)
    {
        int[][] a2_iKin = iDive == 1 || iDive == 2 ? sf_a2_iDiveHigh : sf_a2_iDiveLow;
        int[] a_iFar = sDiveHand(iDive, iClass, iStep, 1);
        int[] a_iNear = sDiveHand(iDive, iClass, iStep, 0);
        int iHandX = a_iFar[0];
        int iHandY = a_iFar[1] - a_iFar[2];
        int[][] a2_iPose = new int[9][];
        a2_iPose[6] = sRect((a_iFar[0] + a_iNear[0]) / 2 - 2, (a_iFar[1] - a_iFar[2] + a_iNear[1] - a_iNear[2]) / 2 - 2, 5, 5);
        a2_iPose[8] = sRect(iHandX - 1, iHandY - 1, 3, 3);
        a2_iPose[0] = sSpan(0, 0, a_iFar[0], a_iFar[1], 20, 80, 3);
        // Reach below 9 tenths covers the first 2 low or 3 high steps.
        if (a2_iKin[0][iStep] < 9)
        {
            // still upright: crouched, leaning into the dive, the arms reaching for the hands' point
            sPoseApply(a2_iPose, "crouch b" + Integer.signum(iHandX) + ",2");
            // The crouch above rebuilds stand's shadow, so it is reset here; it sets no ball or
            // glove, so those are kept. signum gives b-1,2, b0,2 or b1,2, all parsed as offsets.
            a2_iPose[0] = sRect(-5, -2, 10, 3);
            // The arms run from the shoulder at (0,-16) to the far hand.
            a2_iPose[2] = sSpan(0, -16, iHandX, iHandY, 0, 1, 2);
            return a2_iPose;
        }
        // in the air or lying: the body along the line from the feet to the hands
        int iFeetY = -a2_iKin[2][iStep];
        // Ranges overlap (legs 0-38, shorts 36-50, shirt 48-74, head 72-84, hair 78-86, arms
        // 80-100) so neighbouring parts touch.
        a2_iPose[7] = sSpan(0, iFeetY, iHandX, iHandY, 0, 38, 3);
        a2_iPose[1] = sSpan(0, iFeetY, iHandX, iHandY, 36, 50, 5);
        a2_iPose[3] = sSpan(0, iFeetY, iHandX, iHandY, 48, 74, 5);
        a2_iPose[4] = sSpan(0, iFeetY, iHandX, iHandY, 78, 86, 4);
        a2_iPose[5] = sSpan(0, iFeetY, iHandX, iHandY, 72, 84, 4);
        a2_iPose[2] = sSpan(0, iFeetY, iHandX, iHandY, 80, 100, 2);
        return a2_iPose;
    }

    /**
     * The rectangle covering the part iFrom..iTo (percent) of the line (iX0, iY0)-(iX1, iY1), iThick pixels thick.
     */
    static int[] sSpan(int iX0, int iY0, int iX1, int iY1, int iFrom, int iTo, int iThick)
    {
        // Percents truncate towards zero. Worked: (0,0)-(10,-20), 20..80, thick 3 gives
        // (2,-16,7,13). A vertical span 1 px wide is widened to 3 and moved 1 left.
        int iXa = iX0 + (iX1 - iX0) * iFrom / 100;
        int iXb = iX0 + (iX1 - iX0) * iTo / 100;
        int iYa = iY0 + (iY1 - iY0) * iFrom / 100;
        int iYb = iY0 + (iY1 - iY0) * iTo / 100;
        int iX = Math.min(iXa, iXb);
        int iY = Math.min(iYa, iYb);
        int iW = Math.abs(iXb - iXa) + 1;
        int iH = Math.abs(iYb - iYa) + 1;
        if (iW < iThick)
        {
            iX -= (iThick - iW) / 2;
            iW = iThick;
        }
        if (iH < iThick)
        {
            iY -= (iThick - iH) / 2;
            iH = iThick;
        }
        return sRect(iX, iY, iW, iH);
    }

    /**
     * The 756 bytes hold high strides 3 × 20 at 0 and low strides 3 × 16 at 60. The hands follow,
     * 6 bytes per dive, class and step: near hand then far, each x, ground y, height. 108 + 180 +
     * 180 + 144 + 144 = 756.
     */
    static void sDiveDataWrite(int iOffset)
    {
        for (int iClass = 0; iClass < 3; iClass++)
        {
            // the straight dive (class 1, along the body) covers less ground
            for (int i = 0; i < 20; i++)
            {
                // Worked: a class 1 stride of 40 becomes 20.
                sf_a_i8File[iOffset + iClass * 20 + i] = (byte)(sf_a_iDiveStrideHigh[i] * (iClass == 1 ? 5 : 10) / 10);
            }
            for (int i = 0; i < 16; i++)
            {
                sf_a_i8File[iOffset + 60 + iClass * 16 + i] = (byte)(sf_a_iDiveStrideLow[i] * (iClass == 1 ? 5 : 10) / 10);
            }
        }
        // hands: anim 58 at 108, 59 at 288, 57 at 468, 60 at 612
        int[] a_iBase = {468, 108, 288, 612};
        for (int iDive = 0; iDive < 4; iDive++)
        {
            int iSteps = iDive == 1 || iDive == 2 ? 10 : 8;
            for (int iClass = 0; iClass < 3; iClass++)
            {
                for (int iStep = 0; iStep < iSteps; iStep++)
                {
                    for (int iHand = 0; iHand < 2; iHand++)
                    {
                        int[] a_iHand = sDiveHand(iDive, iClass, iStep, iHand);
                        for (int i = 0; i < 3; i++)
                        {
                            sf_a_i8File[iOffset + a_iBase[iDive] + iClass * iSteps * 6 + iStep * 6 + iHand * 3 + i] = (byte)a_iHand[i];
                        }
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------ animation blocks
    /**
     * Sequences stored for anim a: the code shows 36, 50, 51, 52, 56 only in sequence 2 and 28, 37, 38, 40, 48, 49,
     * 54, 55, 57-61 only in 1-3 (cPlayer.mDisplayDirectionCheck); sequence 0 is always stored (mAnimSet selects it).
     */
    static int sSequencesStored(int iAnim, int iLayers)
    {
        // Player sprites (8 layers) always keep all five sequences; only keeper anims are trimmed.
        if (iLayers == 8)
        {
            return 5;
        }
        // Bit iAnim of each constant marks an anim. One set in the first and clear in the second
        // keeps sequences 0..2. The shift uses iAnim mod 64, and the ids here stay below 62.
        if ((0x11c181800000000L & ~0x180800c00000L & 1L << iAnim) != 0)
        {
            return 3;
        }
        // One set in the third and clear in the first keeps 0..3; any other keeper anim keeps all
        // five.
        if ((0x3fd3017010000000L & ~0x11c181800000000L & 1L << iAnim) != 0)
        {
            return 4;
        }
        return 5;
    }

    /**
     * Frames go sequence by sequence, and step by step within a sequence, at iFrames plus a
     * running cursor. Each id's table entry at iTable + 4 × id holds that cursor and the step
     * count as shorts. Ids left out keep a zero entry. Ids stay below 47 for the player and 62 for
     * the keeper, so entries fit the 188 and 248 byte tables.
     */
    static void sAnimBlockWrite(String[] a_sAnims, int iLayers, int iFrames, int iFramesLength, int iTable, int iAnimCount)
    {
        int iRecord = iLayers * 4;
        int iCursor = 0;
        int iEnd = 0;
        for (String sAnim : a_sAnims)
        {
            String[] a_sParts = sAnim.split("\\|");
            int[] a_iIds = sNumbers(a_sParts[0]);
            String[] a_sSteps = a_sParts[1].split(";");
            int iDive = a_sSteps[0].startsWith("*dive") ? Integer.parseInt(a_sSteps[0].substring(6)) : -1;
            // Dive step counts must match the dive tables: 10 for the high dives 1 and 2, 8 for
            // the low ones.
            int iSteps = iDive < 0 ? a_sSteps.length : iDive == 1 || iDive == 2 ? 10 : 8;
            int iSequences = 5;
            for (int iId : a_iIds)
            {
                // An entry shared by several ids stores the fewest sequences any of them needs.
                iSequences = Math.min(iSequences, sSequencesStored(iId, iLayers));
            }
            for (int iSequence = 0; iSequence < iSequences; iSequence++)
            {
                for (int iStep = 0; iStep < iSteps; iStep++)
                {
                    int[][] a2_iPose;
                    if (iDive >= 0)
                    {
                        // Sequences 0..4 use hand classes 0, 0, 1, 2, 2.
                        a2_iPose = sDivePose(iDive, new int[] {0, 0, 1, 2, 2}[iSequence], iStep);
                    }
                    else
                    {
                        a2_iPose = sView(sPose(a_sSteps[iStep]), iSequence);
                        // A keeper gets a default glove unless the step or its named base pose
                        // clears it with -G. Only one level of names is searched, so a -G deeper
                        // in a base pose is not seen.
                        if (iLayers == 9 && a2_iPose[8] == null
                                && (a_sSteps[iStep] + " " + sPoseFind(a_sSteps[iStep].split(" ")[0])).indexOf("-G") < 0)
                        {
                            a2_iPose[8] = sRect(-1, -14, 2, 2);
                        }
                    }
                    sRecordWrite(iFrames + iCursor + (iSequence * iSteps + iStep) * iRecord, a2_iPose, iLayers);
                }
            }
            for (int iId : a_iIds)
            {
                // An id listed in two entries takes the later entry's table values.
                sShortWrite(iTable + iId * 4, iCursor);
                sShortWrite(iTable + iId * 4 + 2, iSteps);
            }
            // the sequences not stored overlap the data that follows
            iEnd = Math.max(iEnd, iCursor + 5 * iSteps * iRecord);
            iCursor += iSequences * iSteps * iRecord;
        }
        // Worked: a 4-step keeper anim stored in 3 sequences moves the cursor 3 × 4 × 36 = 432
        // bytes, but it may be read up to 5 × 4 × 36 = 720 bytes on. This check keeps that reach
        // inside the block.
        sCheck(iEnd <= iFramesLength, "animation frames too long: " + iEnd + " > " + iFramesLength);
        System.out.println(iLayers + " layers: " + iCursor / iRecord + " of " + iFramesLength / iRecord + " records");
    }

    /**
     * Each layer takes 4 bytes: the module index as a big-endian short, then anchor x and y as
     * signed bytes. An absent layer gets module 0 and its anchor bytes stay zero.
     */
    static void sRecordWrite(int iOffset, int[][] a2_iPose, int iLayers)
    {
        for (int i = 0; i < iLayers; i++)
        {
            int[] a_i = a2_iPose[i];
            // A width and height not seen before is added to that layer's module table here.
            int iModule = a_i == null ? 0 : sModule(sf_a_iLayerTable[i], a_i[2], a_i[3]);
            sf_a_i8File[iOffset + i * 4] = (byte)(iModule >> 8);
            sf_a_i8File[iOffset + i * 4 + 1] = (byte)iModule;
            if (a_i != null)
            {
                sCheck(a_i[0] >= -128 && a_i[0] < 128 && a_i[1] >= -128 && a_i[1] < 128, "anchor out of range");
                sf_a_i8File[iOffset + i * 4 + 2] = (byte)a_i[0];
                sf_a_i8File[iOffset + i * 4 + 3] = (byte)a_i[1];
            }
        }
    }
}
