/*
 * Reads football.dat through the game's own loaders and checks its sprite and script data against
 * what the player code expects, stepping sprites without drawing them. sLoad fills the shared
 * frame, animation and module tables once; sSprite builds each sprite from those tables. Tests
 * move a sprite on with mModuleNextStep and inspect its layers. The checks cover which animation
 * steps carry a held ball, when actions end relative to their script tables, where the keeper's
 * hands lie in dives, and how formations place the players. Private cPlayer members are reached by
 * reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** football.dat through the code that reads it, sprites stepped as the game steps them (no images). */
public class cResourceTest
{
	/**
	 * Index k holds block k; block 1 is the keeper's, as the held-ball table notes.
	 */
	static final byte[][] sf_a2_i8Frames = new byte[2][];
	static final short[][] sf_a2_i16Anims = new short[2][];
	static final byte[][] sf_a2_i8Modules = new byte[6][];

	@BeforeClass
	public static void sLoad()
	{
		sf_a2_i8Frames[0] = cPitch.sDisplayLoadAnimData(19797, 37152);
		sf_a2_i16Anims[0] = cPitch.sDisplayLoadAnimOffset(56949, 188);
		sf_a2_i8Frames[1] = cPitch.sDisplayLoadAnimData(57137, 19980);
		sf_a2_i16Anims[1] = cPitch.sDisplayLoadAnimOffset(77117, 248);
		// module tables, as cPitch.sDisplayLoad reads them
		byte[] a = cPitch.sDisplayLoadAnimData(4096, 2048);
		// The module block is a run of entries, each a count byte followed by count*4 bytes; if
		// the first count byte is 3, module 0 takes bytes 1 to 12 and module 1 starts at byte 13.
		for (int i = 0, o = 0; i < 6; o += 1 + sf_a2_i8Modules[i++].length)
			sf_a2_i8Modules[i] = Arrays.copyOfRange(a, o + 1, o + 1 + ((a[o] & 0xff) << 2));
	}

	static int[][] sRows(String s)
	{
		// Turns "1 2 3, 4 5 6" into rows {1,2,3} and {4,5,6}; the separators must be exactly ", "
		// and a single space.
		return Arrays.stream(s.split(", ")).map(r -> Arrays.stream(r.split(" ")).mapToInt(Integer::parseInt).toArray())
				.toArray(int[][]::new);
	}

	static cSprite sSprite(int k, int iAnim, int iTimer)
	{
		// Block 0 sprites get 8 layers and block 1 sprites 9; layer i takes the module table named
		// at place i of the map, so block 0 never uses the last place.
		cSprite oSprite = new cSprite(8 + k, sf_a2_i8Frames[k], sf_a2_i16Anims[k]);
		for (int i = 0; i < 8 + k; i++)
			oSprite.m_a2_i8LayerModules[i] = sf_a2_i8Modules[new int[] {0, 1, 2, 1, 3, 2, 5, 2, 4}[i]];
		assertTrue("anim " + iAnim, oSprite.mAnimSet(iAnim, 0));
		oSprite.mAnimSetTimer(iTimer, true);
		return oSprite;
	}

	static int sSteps(int k, int iAnim)
	{
		// Each anim has two shorts, and the second, read unsigned, is its step count; anim 6 reads
		// index 13.
		return sf_a2_i16Anims[k][2 * iAnim + 1] & 0xffff;
	}

	static Object sField(Object o, String sName) throws Exception
	{
		// Looks only in cPlayer's own fields; pass null for a static field.
		Field oField = cPlayer.class.getDeclaredField(sName);
		oField.setAccessible(true);
		return oField.get(o);
	}

	@Test
	public void testBallHeldExactlyWhereTheCodeExpects() throws Exception
	{
		// block (1: keeper), anim, first and last step with the ball (-1: end), ball z (-1: any)
		int[][] a2_iHeld = sRows("0 6 0 -1 36, 0 8 0 -1 36, 0 29 0 -1 36, 0 30 0 -1 36, 0 31 0 -1 36, 0 37 2 -1 36, "
				+ "0 38 2 -1 36, 0 22 0 -1 512, 0 23 0 1 512, 1 22 0 -1 512, 1 23 0 1 512, 1 5 0 -1 31, 1 47 0 -1 31, "
				+ "1 52 0 -1 31, 1 53 0 -1 31, 1 50 0 6 31, 1 51 0 6 31, 1 48 0 -1 70, 1 49 0 -1 270, 1 54 0 -1 470, "
				+ "1 55 0 -1 610, 1 56 0 -1 218, 1 61 0 -1 70, 1 57 0 -1 -1, 1 58 0 -1 -1, 1 59 0 -1 -1, 1 60 0 -1 -1");
		Method oMove = cPlayer.class.getDeclaredMethod("mDisplayMoveBall", boolean.class);
		oMove.setAccessible(true);
		cPlayer oPlayer = new cPlayer(0);
		for (int k = 0; k < 2; k++)
		{
			for (int iAnim = 0; iAnim < sf_a2_i16Anims[k].length / 2; iAnim++)
			{
				// Default for anims missing from the table: first held step 999, so the ball is
				// never held; a later matching row overrides an earlier one.
				int[] a_iHeld = {0, 0, 999, -1, 0};
				for (int[] a_i : a2_iHeld)
					a_iHeld = a_i[0] == k && a_i[1] == iAnim ? a_i : a_iHeld;
				// An anim with no steps must not appear in the table.
				if (sSteps(k, iAnim) == 0)
				{
					assertEquals("anim " + iAnim, 999, a_iHeld[2]);
					continue;
				}
				// sequence 0 and the directions mDisplayDirectionCheck picks
				int iSequences = 1;
				oPlayer.m_oSprite = sSprite(k, iAnim, 0);
				// Sets bits for the sequences mDisplayDirectionCheck picks over body angles 0 to
				// 510, with the ends swapped for the upper half; only sequences 0 to 4 are
				// stepped.
				for (int i = 0; i < 512; i += 2)
				{
					cPitch.s_bGameTeamSwapped = i >= 256;
					oPlayer.m_iBodyAngle = i;
					oPlayer.mDisplayDirectionCheck();
					iSequences |= 1 << (Integer)sField(oPlayer, "m_iDirection");
				}
				cPitch.s_bGameTeamSwapped = false;
				for (int iSequence = 0; iSequence < 5; iSequence++)
				{
					oPlayer.m_oSprite = sSprite(k, iAnim, 0);
					oPlayer.m_oSprite.mModuleSetSequence(iSequence);
					for (int iStep = 0; (iSequences >> iSequence & 1) != 0 && iStep < sSteps(k, iAnim); iStep++)
					{
						cBall.s_oBallDisablePhysics = oPlayer;
						// A z of -1 means any height: the ball is set to 0 and the distance check
						// is skipped.
						cBall.s_fBallZ = Math.max(a_iHeld[4], 0);
						// Held from the first listed step to the last, or to the end when the last
						// is -1; the row "0 23 0 1 512" holds the ball on steps 0 and 1 only.
						boolean bHeld = iStep >= a_iHeld[2] && (a_iHeld[3] < 0 || iStep <= a_iHeld[3]);
						String sAt = k + " anim " + iAnim + " seq " + iSequence + " step " + iStep;
						assertEquals(sAt, bHeld, oMove.invoke(oPlayer, false));
						// the ball stays within 1.5 m of the holder
						assertTrue(sAt, !bHeld || a_iHeld[4] < 0
								|| Math.abs(cBall.s_fBallX) < 384 && Math.abs(cBall.s_fBallY) < 384);
						oPlayer.m_oSprite.mModuleNextStep();
					}
				}
			}
		}
	}

	// the frame of mAnimCheckEnd, stepped as a script runs
	static int sEndFrame(int k, int iAnim, int iTimer, int iTimerAt12)
	{
		cSprite oSprite = sSprite(k, iAnim, iTimer);
		for (int iFrame = 0;; iFrame++, oSprite.mModuleNextStep())
		{
			// End is read before the frame-12 timer reset, so the new timer only affects later
			// frames.
			boolean bEnd = oSprite.mAnimCheckEnd();
			if (iFrame == 12 && iTimerAt12 > 0)
				oSprite.mAnimSetTimer(iTimerAt12, true);
			if (bEnd)
				return iFrame;
		}
	}

	@Test
	public void testActionsEndOnTime() throws Exception
	{
		cPlayer.sStateScriptDataLoad();
		// One table per script, with one row per script step.
		short[][][] a3_i16Script = (short[][][])sField(null, "s_a_fScriptStep");
		// script, block, anim, timer, timer from frame 12, last frame the script tests
		for (int[] a_i : sRows("0 0 6 1 0 0, 1 0 8 1 0 0, 2 0 29 1 0 0, 3 0 30 1 0 0, 4 0 11 1 2 12, 5 0 11 1 2 12, "
				+ "5 1 11 1 2 12, 6 0 17 1 0 4, 6 0 18 1 0 4, 6 1 18 1 0 4, 7 0 19 1 0 4, 7 1 19 1 0 4, 8 0 20 1 0 5, "
				+ "8 0 21 1 0 5, 8 1 20 1 0 5, 9 0 10 1 0 1, 9 1 10 1 0 1, 10 0 13 2 1 12, 10 1 13 2 1 12, 11 1 50 1 0 14, "
				+ "12 1 51 1 0 13, 13 1 61 1 0 0"))
		{
			// The sprite must end on the table's last row, so an end at frame 14 needs 15 rows;
			// script 13 only needs a longer table. The tested frame must also lie inside the
			// table, and the first row needs at least two entries.
			int iEnd = sEndFrame(a_i[1], a_i[2], a_i[3], a_i[4]);
			int iLength = a3_i16Script[a_i[0]].length;
			// the table ends with the sprite (the smother switches script at the sprite end)
			assertTrue("script " + a_i[0], a_i[5] < iLength && a3_i16Script[a_i[0]][0].length >= 2
					&& (a_i[0] == 13 ? iLength > iEnd : iLength == iEnd + 1));
		}
		// scripts without a table end with the sprite, after the frame they test
		for (int[] a_i : sRows("0 9 1, 0 33 1, 0 12 6, 0 15 5, 0 16 5, 0 24 3, 0 25 3, 0 26 3, 0 27 3, 0 28 9, 0 35 3, "
				+ "0 36 6, 0 37 4, 0 38 4, 0 23 3, 1 23 3, 1 9 1, 1 49 2, 1 54 2, 1 55 6"))
			assertTrue("anim " + a_i[1], sEndFrame(a_i[0], a_i[1], 1, 0) > a_i[2]);
		// the dives end with their stride rows (16 and 20 entries)
		for (int iAnim = 57; iAnim <= 60; iAnim++)
			assertEquals(iAnim == 57 || iAnim == 60 ? 15 : 19, sEndFrame(1, iAnim, 1, 0));
		// the punt, the throw and the throw-in hold the ball up to their release frame
		for (int[] a_i : sRows("1 50 14, 1 51 13, 0 23 3, 1 23 3"))
		{
			// Layer 6, which the catch check below centres between the hands, must have width up
			// to the release frame and none after it.
			cSprite oSprite = sSprite(a_i[0], a_i[1], 1);
			for (int f = 0; !oSprite.mAnimCheckEnd(); f++, oSprite.mModuleNextStep())
				assertTrue("anim " + a_i[1] + " frame " + f, oSprite.mLayerGetWidth(6) > 0 ? f <= a_i[2] : f >= a_i[2]);
		}
	}

	@Test
	public void testDiveHandsLieOnTheDivingBody()
	{
		// Dive hand data: six bytes per class and step, for two hands each given as x, ground y
		// and height.
		byte[] a = cPitch.sDisplayLoadAnimData(1024, 756);
		for (int iAnim = 57; iAnim <= 60; iAnim++)
		{
			int iSteps = sSteps(1, iAnim);
			for (int iClass = 0; iClass < 3; iClass++)
			{
				// Classes 0 to 2 run as sequences 1 to 3.
				cSprite o = sSprite(1, iAnim, 0);
				o.mModuleSetSequence(iClass + 1);
				for (int iStep = 0; iStep < iSteps; iStep++, o.mModuleNextStep())
				{
					// Starting at 99 and -99 lets the first visible layer among 1 to 8 set the
					// box.
					int[] a_iBox = {99, 99, -99, -99};
					for (int i = 1; i < 9; i++)
						if (o.mLayerGetWidth(i) > 0)
							a_iBox = new int[] {Math.min(a_iBox[0], o.mLayerGetAnchorX(i)), Math.min(a_iBox[1], o.mLayerGetAnchorY(i)),
									Math.max(a_iBox[2], o.mLayerGetAnchorX(i) + o.mLayerGetWidth(i)),
									Math.max(a_iBox[3], o.mLayerGetAnchorY(i) + o.mLayerGetHeight(i))};
					// hands (x, ground y, z), two per step
					int h = new int[] {468, 108, 288, 612}[iAnim - 57] + (iClass * iSteps + iStep) * 6;
					// Entries run class by class: if anim 57 had 16 steps, class 2 step 3 would
					// start at 468 + (2*16 + 3)*6 = 678.
					String sAt = iAnim + " class " + iClass + " step " + iStep;
					// A hand's screen y is ground y minus height, and it must lie inside the body
					// box widened by 2; the ball check doubles coordinates, so its tolerance of 4
					// is 2 pixels.
					for (int i = h; i < h + 6; i += 3)
						assertTrue(sAt, a[i] >= a_iBox[0] - 2 && a[i] <= a_iBox[2] + 2
								&& a[i + 1] - a[i + 2] >= a_iBox[1] - 2 && a[i + 1] - a[i + 2] <= a_iBox[3] + 2);
					// a caught ball sits between the hands
					assertTrue(sAt, Math.abs(2 * o.mLayerGetAnchorX(6) + o.mLayerGetWidth(6) - a[h] - a[h + 3]) <= 4
							&& Math.abs(2 * o.mLayerGetAnchorY(6) + o.mLayerGetHeight(6) - a[h + 1] + a[h + 2] - a[h + 4] + a[h + 5]) <= 4);
				}
			}
		}
	}

	@Test
	public void testFormationsPlaceElevenPlayers() throws Exception
	{
		// The first byte of block 2048 counts the formations; block 2049 holds 32 bytes per
		// formation.
		cGame.sResourceBufferPrimaryLoad(2048, 1);
		int iCount = cGame.s_a_i8ResourceBufferPrimary[0];
		assertTrue(iCount >= 1);
		cGame.sResourceBufferPrimaryLoad(2049, iCount << 5);
		cGame.s_a_i8FormationMenuData = Arrays.copyOf(cGame.s_a_i8ResourceBufferPrimary, iCount << 5);
		// Builds players without a match; m_iIndex is each player's place in his team, 0 to 10.
		cPitch.s_a_oPlayer = new cPlayer[22];
		for (int i = 0; i < 22; i++)
		{
			cPitch.s_a_oPlayer[i] = new cPlayer(i);
			cPitch.s_a_oPlayer[i].m_iIndex = i % 11;
		}
		for (int iFormation = 0; iFormation < iCount; iFormation++)
		{
			cGame.s_a2_iGameTeamsData = new int[][] {{0, 0, iFormation}, {0, 0, iFormation}};
			cPlayer.s_a_i8FormationPosition = new byte[44];
			// the link lists are read from the block the script table was loaded with
			cPlayer.sStateScriptDataLoad();
			for (int t = 0; t < 2; t++)
			{
				// Team 0 is scaled into x -11000 to -1000 and team 1 into 1000 to 11000, both over
				// y -6000 to 6000.
				cPlayer.sSteeringKeepFormationInit(t);
				cPlayer.sSteeringKeepFormationScale(t, t == 0 ? -11000 : 1000, t == 0 ? -1000 : 11000, -6000, 6000);
				int[] a_iSpring = ((int[][])sField(null, "sf_a_iFormationSpring"))[t];
				assertTrue(a_iSpring.length >= 10 && Arrays.stream(a_iSpring).allMatch(i -> i > 0));
				for (int i = t * 11; i < t * 11 + 11; i++)
				{
					cPlayer o = cPitch.s_a_oPlayer[i];
					String sAt = iFormation + " player " + i;
					// Besides the bounds, only index 0 may be type 1, and types must fit in a
					// byte. A type with bit 1 or 2 set must lie behind index 10: at lower x for
					// team 0, higher for team 1.
					assertTrue(sAt, Math.abs(o.m_fFormationScaledX) <= 13440 && Math.abs(o.m_fFormationScaledY) <= 8704);
					// keeper or roles 1..7; defenders behind the forward
					assertTrue(sAt, (i % 11 == 0) == (o.m_iType == 1) && (o.m_iType & ~0xff) == 0 && ((o.m_iType & 6) == 0
							|| (o.m_fFormationScaledX < cPitch.s_a_oPlayer[t * 11 + 10].m_fFormationScaledX) == (t == 0)));
					// No two players of one team may share a spot.
					for (int j = t * 11; j < i; j++)
						assertTrue(sAt, o.m_fFormationScaledX != cPitch.s_a_oPlayer[j].m_fFormationScaledX
								|| o.m_fFormationScaledY != cPitch.s_a_oPlayer[j].m_fFormationScaledY);
				}
			}
		}
	}
}
