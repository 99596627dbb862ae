/**
 * Static integer-only helpers for fixed-point maths. A sine table with 256 steps per turn drives
 * sSin, sCos and sArcSin, and sAngle combines sNorm, sSqrt and sArcSin to turn a vector into such
 * an angle, while sAngleFast estimates it with a single division. Square roots are found digit by
 * digit, and norms come either exactly from them or from a shift-based weighted sum. Several
 * indexed random streams share one static seed array, which sRandInitialize must create before
 * sRandSeed or sRand are used. The remaining methods test or find segment, line and point
 * relations with cross and dot products, so coordinates must stay small enough for those products
 * to fit in an int.
 */
public final class cMath
{
	/**
	 * One entry per angle unit, 256 per full turn. sSin and sCos mask the angle with 0xff, so any
	 * int, negatives included, wraps onto the table, and cosine reads 64 entries (a quarter turn)
	 * ahead.
	 */
	private static final short[]    sf_a_i16Sine	= {
			0, 6, 13, 19, 25, 31, 38, 44, 50, 56, 62, 68, 74, 80, 86, 92, 98, 104, 109, 115, 121, 126, 132, 137, 142, 147,
			152, 157, 162, 167, 172, 177, 181, 185, 190, 194, 198, 202, 206, 209, 213, 216, 220, 223, 226, 229, 231, 234,
			237, 239, 241, 243, 245, 247, 248, 250, 251, 252, 253, 254, 255, 255, 256, 256, 256, 256, 256, 255, 255, 254,
			253, 252, 251, 250, 248, 247, 245, 243, 241, 239, 237, 234, 231, 229, 226, 223, 220, 216, 213, 209, 206, 202,
			198, 194, 190, 185, 181, 177, 172, 167, 162, 157, 152, 147, 142, 137, 132, 126, 121, 115, 109, 104, 98, 92, 86,
			80, 74, 68, 62, 56, 50, 44, 38, 31, 25, 19, 13, 6, 0, -6, -13, -19, -25, -31, -38, -44, -50, -56, -62, -68,
			-74, -80, -86, -92, -98, -104, -109, -115, -121, -126, -132, -137, -142, -147, -152, -157, -162, -167, -172,
			-177, -181, -185, -190, -194, -198, -202, -206, -209, -213, -216, -220, -223, -226, -229, -231, -234, -237,
			-239, -241, -243, -245, -247, -248, -250, -251, -252, -253, -254, -255, -255, -256, -256, -256, -256, -256,
			-255, -255, -254, -253, -252, -251, -250, -248, -247, -245, -243, -241, -239, -237, -234, -231, -229, -226,
			-223, -220, -216, -213, -209, -206, -202, -198, -194, -190, -185, -181, -177, -172, -167, -162, -157, -152,
			-147, -142, -137, -132, -126, -121, -115, -109, -104, -98, -92, -86, -80, -74, -68, -62, -56, -50, -44, -38,
			-31, -25, -19, -13, -6 };
	/**
	 * One 48-bit generator state per stream, selected by sRand's first argument. It is null until
	 * sRandInitialize runs, so sRandSeed and sRand throw NullPointerException before that.
	 */
	private static long[]			s_a_lRandomSeed;

	public static final int sAbs( int i32Value )
	{
		return( i32Value >= 0? i32Value : -i32Value );
	}

	public static final int sMax( int i32ValueA, int i32ValueB )
	{
		return( i32ValueA >= i32ValueB? i32ValueA : i32ValueB );
	}

	public static final int sMin( int i32ValueA, int i32ValueB )
	{
		return( i32ValueA < i32ValueB? i32ValueA : i32ValueB );
	}

	public static final void sRandInitialize( int i32Count )
	{
		// At least two streams are allocated. With i32Count 3 the loop stores the timestamp at
		// index 2, timestamp+1 at index 1 and timestamp+2 at index 0, so the streams start apart.
		// With a count below 2, the unfilled slots stay 0.
		s_a_lRandomSeed = new long[ cMath.sMax( 2, i32Count ) ];
		long lTimestamp = System.currentTimeMillis();
		while( i32Count-- > 0 )
			s_a_lRandomSeed[ i32Count ] = lTimestamp++;
	}

	public static final void sRandSeed( long lValue )
	{
		// Overwrites only stream 0, giving it a repeatable sequence; the other streams keep their
		// state.
		s_a_lRandomSeed[0] = lValue;
	}

	public static final int sRand( int i32Index, int i32Mod )
	{
		// Advances the stream's state by one linear congruential step kept to 48 bits and stores
		// it back. It returns the top 31 bits (the shift by 17), which are never negative, reduced
		// modulo i32Mod. An i32Mod of 0 throws ArithmeticException, and an index outside the seed
		// array throws.
		return (int)( ( s_a_lRandomSeed[i32Index] = ( 0x5DEECE66DL * s_a_lRandomSeed[i32Index] + 0xBL ) & 0xFFFFFFFFFFFFL ) >>> 17 ) % i32Mod;
	}

	public static final int sSin( int i32Angle )
	{
		// Masking makes -1 read entry 255 and 256 read entry 0.
		return sf_a_i16Sine[ i32Angle & 0xff ];
	}

	public static final int sCos( int i32Angle )
	{
		return sf_a_i16Sine[ ( i32Angle + 64 ) & 0xff ];
	}

	// binary search over the first quarter of the sine table
	public static final int sArcSin( int i32Sin )
	{
		// Only entries 0 to 64, a quarter turn, are searched; the sign is stripped first and
		// restored at the end by reflecting into the last quarter.
		int i32Angle = 0;
		int i32Max = 64;
		int i32Middle = 32;
		int i32Min = 0;
		boolean bNeg = false;
		// Zero also takes this branch, so an input of 0 returns 256, which masks to the same table
		// index as 0.
		if( i32Sin <= 0 )
		{
			bNeg = true;
			i32Sin = -i32Sin;
		}
		// For a positive input, entry i32Min stays below the target and entry i32Max at or above
		// it, and the gap halves until they are adjacent. i32Middle then equals i32Min, the last
		// index whose entry is below the target; an input above entry 64 ends at 63.
		do
		{
			if( sf_a_i16Sine[i32Middle] >= i32Sin )
				i32Max = i32Middle;
			else
				i32Min = i32Middle;
		}
		while( ( i32Middle = ( ( i32Min + i32Max ) >> 1 ) ) != i32Min );
		// A negative input that searched to index m yields 256 - m, the mirrored angle in the last
		// quarter turn.
		if( bNeg )
			i32Angle = 256 - i32Middle;
		else
			i32Angle = i32Middle;
		return i32Angle;
	}

	// one division, one sqrt
	public static final int sAngle( int i32X, int i32Y )
	{
		// x*x + y*y must fit in an int; a zero vector has no direction and returns 0.
		int i32Norm = sNorm( i32X, i32Y );
		if( i32Norm == 0 )
			return 0;
		// Shifting by 9, adding 1 and halving gives y*256/norm rounded half up, and sArcSin then
		// maps it to an angle. For (3, 4) the norm is 5, 2048/5 is 409 and (409+1)>>1 is 205. |y|
		// must stay below 2^22 for the shift.
		int i32Index = ( i32Y << 9 ) / i32Norm;
		i32Index = ( i32Index + 1 ) >> 1;
		i32Index = sArcSin( i32Index );
		// Vectors pointing left mirror the arcsine across the half turn at 128. A negative arcsine
		// 256 - m then gives m - 128, a negative result that sSin and sCos still mask to the right
		// entry.
		if( i32X >= 0 )
			return i32Index;
		else
			return 128 - i32Index;
	}

	// one division
	public static final int sAngleFast( int i32X, int i32Y )
	{
		int i32Num;
		int i32Den;
		int i32Prog;
		// Picks the quadrant centre (32, 96, 160 or 224, each 32 units past an axis) from the
		// signs, then forms num/den as the tangent of the offset from that centre. For x and y
		// both positive, num/den is (y-x)/(y+x).
		if( i32Y > 0 ^ i32X > 0 )
		{
			i32Prog = i32Y > 0? 96 : 224;
			i32Num = i32X + i32Y;
			i32Den = i32X - i32Y;
		}
		else
		{
			i32Prog = i32Y > 0? 32 : 160;
			i32Num = i32Y - i32X;
			i32Den = i32Y + i32X;
		}
		// The offset is approximated as 32 * num/den, linear in the tangent rather than the angle.
		// + binds tighter than &, so the sum wraps to 0..255: (1, 0) gives 224 + 32 = 256, masked
		// to 0, and (1, 1) gives 32. A den of 0 returns the centre alone, so (0, 0) gives 160.
		return ( i32Den == 0 ) ? i32Prog : i32Prog + ( ( i32Num << 5 ) / i32Den ) & 255;
	}

	// bit-by-bit integer square root; i32Root holds twice the partial root
	public static final int sSqrt( int i32Value )
	{
		int i32Root;
		// Tests root bit 15 against 2^30. Each later step tests the next lower bit k with the
		// trial (i32Root | 2^k) << k, which is (2*root + 2^k) * 2^k since i32Root holds twice the
		// root. All trials are non-negative, so a negative input fails every test and returns 0.
		if( i32Value >= 0x40000000 )
		{
			i32Value -= 0x40000000;
			i32Root = 0x10000;
		}
		else
			i32Root = 0;
		int i32Trial = ( i32Root | 0x4000 ) << 14;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 0x8000;
		}
		i32Trial = ( i32Root | 0x2000 ) << 13;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 0x4000;
		}
		i32Trial = ( i32Root | 0x1000 ) << 12;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 0x2000;
		}
		i32Trial = ( i32Root | 0x800 ) << 11;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 0x1000;
		}
		i32Trial = ( i32Root | 0x400 ) << 10;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 0x800;
		}
		i32Trial = ( i32Root | 0x200 ) << 9;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 0x400;
		}
		i32Trial = ( i32Root | 0x100 ) << 8;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 0x200;
		}
		i32Trial = ( i32Root | 0x80 ) << 7;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 0x100;
		}
		i32Trial = ( i32Root | 0x40 ) << 6;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 0x80;
		}
		i32Trial = ( i32Root | 0x20 ) << 5;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 0x40;
		}
		i32Trial = ( i32Root | 0x10 ) << 4;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 0x20;
		}
		i32Trial = ( i32Root | 8 ) << 3;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 0x10;
		}
		i32Trial = ( i32Root | 4 ) << 2;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 8;
		}
		i32Trial = ( i32Root | 2 ) << 1;
		if( i32Value >= i32Trial )
		{
			i32Value -= i32Trial;
			i32Root |= 4;
		}
		// Bit 0, where the trial's shift is 0.
		if( i32Value >= ( i32Root | 1 ) )
			i32Root |= 2;
		// Undoes the doubling to give the floor of the square root. For 10, only the bit-1 trial
		// (4) and the final trial (5) pass, leaving i32Root 6 and returning 3.
		return i32Root >> 1;
	}

	public static final long sSqrt( long lValue )
	{
		int i32Bit = 0;
		long lSqrtValue = 0;
		long lTmp = 0;
		long lAux = lValue;
		// Finds the highest base-4 digit position, so the loop below only tests root bits that can
		// be set; values of 3 or less, and negatives, start at bit 0.
		while( lAux > 3 )
		{
			lAux >>= 2;
			++i32Bit;
		}
		while( i32Bit >= 0 )
		{
			// Same trial as the int version, with the loop index as k.
			lTmp = ( lSqrtValue | ( 1L << i32Bit ) ) << i32Bit;
			if( lValue >= lTmp )
			{
				lValue -= lTmp;
				lSqrtValue |= ( 2L << i32Bit );
			}
			--i32Bit;
		}

		// For 10, the start bit is 1: trial 4 passes leaving 6, trial 5 passes, and 6 >> 1 returns
		// 3. A negative input fails the only trial and returns 0.
		return lSqrtValue >> 1;
	}

	public static final int sNorm( int i32X, int i32Y )
	{
		// Euclidean length rounded down. The squares and their sum must fit in an int, which holds
		// when both components are at most 32767 in magnitude.
		return sSqrt( i32X * i32X + i32Y * i32Y );
	}

	public static final int sNorm( int i32X, int i32Y, int i32Z )
	{
		// As the two-component form; the sum of three squares must fit in an int.
		return sSqrt( i32X * i32X + i32Y * i32Y + i32Z * i32Z );
	}

	public static final int sNormChessboard( int i32X, int i32Y )
	{
		if( i32X < 0 )
			i32X = -i32X;
		if( i32Y < 0 )
			i32Y = -i32Y;
		return( i32X > i32Y? i32X : i32Y );
	}

	public static final int sNormFast( int i32X, int i32Y )
	{
		if( i32X < 0 )
			i32X = -i32X;
		if( i32Y < 0 )
			i32Y = -i32Y;
		// Approximates the length as (123*max + 51*min) / 128 without a square root; (3, 4) gives
		// (492 + 153) >> 7 = 5.
		if( i32X > i32Y )
			return( 123 * i32X + 51 * i32Y ) >> 7;
		else
			return( 123 * i32Y + 51 * i32X ) >> 7;
	}

	public static final int sNormFast( int i32X, int i32Y, int i32Z )
	{
		if( i32X < 0 )
			i32X = -i32X;
		if( i32Y < 0 )
			i32Y = -i32Y;
		if( i32Z < 0 )
			i32Z = -i32Z;
		// Applies the two-component estimate twice: first to x and y, then to that result and z.
		int i32NormXY = 0;
		if( i32X > i32Y )
			i32NormXY = ( 123 * i32X + 51 * i32Y ) >> 7;
		else
			i32NormXY = ( 123 * i32Y + 51 * i32X ) >> 7;
		if( i32Z > i32NormXY )
			return( 123 * i32Z + 51 * i32NormXY ) >> 7;
		else
			return( 123 * i32NormXY + 51 * i32Z ) >> 7;
	}

	public static final boolean sSegmentSegmentIntersectionCheck( int i32AX, int i32AY, int i32BX, int i32BY, int i32CX,
			int i32CY, int i32DX, int i32DY )
	{
		int i32A, i32B, i32Scal, i32CScal, i32DScal;
		// (i32A, i32B) is a normal of AB, so i32CScal and i32DScal are C's and D's signed offsets
		// from the line through A and B.
		i32A = i32BY - i32AY;
		i32B = i32AX - i32BX;
		i32Scal = i32A * i32AX + i32B * i32AY;
		i32CScal = i32A * i32CX + i32B * i32CY - i32Scal;
		if( i32CScal != 0 )
		{
			i32DScal = i32A * i32DX + i32B * i32DY;
			i32DScal = i32DScal - i32Scal;
			if( i32DScal != 0 )
			{
				// Returns false only when both offsets are non-zero and of the same sign, meaning
				// C and D lie strictly on one side; a point on the line skips the test.
				if( ( i32CScal < 0 ^ i32DScal > 0 ) )
					return false;
			}
		}
		// Repeats the test with roles swapped: A and B against the line through C and D.
		i32A = i32DY - i32CY;
		i32B = i32CX - i32DX;
		i32Scal = i32A * i32CX + i32B * i32CY;
		i32CScal = i32A * i32AX + i32B * i32AY - i32Scal;
		if( i32CScal != 0 )
		{
			i32DScal = i32A * i32BX + i32B * i32BY;
			i32DScal = i32DScal - i32Scal;
			if( i32DScal != 0 )
			{
				if( ( i32CScal < 0 ^ i32DScal > 0 ) )
					return false;
			}
		}
		// Touching counts as crossing, and collinear segments pass both tests and return true
		// whether or not they overlap.
		return true;
	}

	public static final boolean sSegmentLineIntersectionCheck( int x1, int y1, int x2, int y2, int x3, int y3, int x4,
			int y4 )
	{
		// The code uses (x4, y4) as the line's direction and (x3, y3) as a point on it. A segment
		// point P1 + t*(P2 - P1) lies on the line when t = diff_l / diff_r.
		int diff_l = ( x4 * ( y1 - y3 ) - y4 * ( x1 - x3 ) );
		// Equal sign bits and |diff_l| < |diff_r| accept 0 <= t < 1. Parallel lines give a diff_r
		// of 0 and return false, and a zero diff_l has a clear sign bit, so it needs a positive
		// diff_r.
		int diff_r = ( y4 * ( x2 - x1 ) - x4 * ( y2 - y1 ) );
		// sign equal and module l < module r
		if( ( ( diff_l & 0x80000000 ) == ( diff_r & 0x80000000 ) ) && ( cMath.sAbs( diff_l ) < cMath.sAbs( diff_r ) ) )
			return true;
		else // no intersection
			return false;
	}

	public static final boolean sSegmentCloseToPointCheck( int i32AX, int i32AY, int i32BX, int i32BY, int i32CX, int i32CY, final int i32Touch )
	{
		// distance == 0 [start and end coincide]
		if( i32CX - i32BX == 0 && i32BY - i32CY == 0 )
		{
			// With B and C equal, A is within reach when its approximate distance from B is below
			// i32Touch.
			if( cMath.sNormFast( i32AX - i32BX, i32AY - i32BY ) >= i32Touch )
				return false;
		}
		// projection point on segment
		else if( ( i32CX - i32BX ) * ( i32AX - i32BX ) >= ( i32BY - i32CY ) * ( i32AY - i32BY )
				&& ( i32CX - i32BX ) * ( i32AX - i32CX ) <= ( i32BY - i32CY ) * ( i32AY - i32CY ) )
		{
			// Reached only when dot(C-B, A-B) >= 0 and dot(C-B, A-C) <= 0, so A's projection falls
			// between B and C. Otherwise the method returns false, even if A is near an end point.
			int numA;
			// numA is the cross product of C-B and A-B, equal to |C-B| times A's distance from the
			// line, so comparing it with i32Touch times the approximate |C-B| avoids a division.
			numA = ( i32CX - i32BX ) * ( i32AY - i32BY ) + ( i32BY - i32CY ) * ( i32AX - i32BX );
			if( cMath.sAbs( numA ) >= i32Touch * cMath.sNormFast( i32CX - i32BX, i32BY - i32CY ) )
				return false;
		}
		else
			return false;
		return true;
	}

	public static final boolean sSegment3DCloseToPointCheck( int i32AX, int i32AY, int i32AZ, int i32BX, int i32BY,
			int i32BZ, int i32CX, int i32CY, int i32CZ, final int i32Touch )
	{
		// Deltas 0 to 2 are A - B, the direction of the line through A and B, and deltas 3 to 5
		// are B - C, from C to that line's point B.
		int[] i32Deltas = new int[6];
		final int SHF = 8;
		int i32PCScal;
		i32Deltas[0] = i32AX - i32BX;
		i32Deltas[1] = i32AY - i32BY;
		i32Deltas[2] = i32AZ - i32BZ;
		i32Deltas[3] = i32BX - i32CX;
		i32Deltas[4] = i32BY - i32CY;
		i32Deltas[5] = i32BZ - i32CZ;
		int i32Num, i32Den, i32A, i32B;
		// Each sum is shifted right by 8 to keep the later products within an int, so short
		// vectors can round to zero.
		i32Den = ( i32Deltas[0] * i32Deltas[0] + i32Deltas[1] * i32Deltas[1] + i32Deltas[2] * i32Deltas[2] ) >> SHF;
		i32Num = ( i32Deltas[3] * i32Deltas[3] + i32Deltas[4] * i32Deltas[4] + i32Deltas[5] * i32Deltas[5] ) >> SHF;
		i32PCScal = ( i32Deltas[0] * i32Deltas[3] + i32Deltas[1] * i32Deltas[4] + i32Deltas[2] * i32Deltas[5] ) >> SHF;
		// |u|²|v|² - (u·v)² equals |u × v|², which is |u|² times the squared distance from C to
		// the infinite line through A and B. Comparing it with |u|² * i32Touch² tests that
		// distance without a square root. A equal to B gives 0 < 0 and returns false.
		i32A = ( i32Num * i32Den - i32PCScal * i32PCScal );
		i32B = i32Den * ( ( i32Touch * i32Touch ) >> SHF );
		return( i32A < i32B );
	}

	public static final int[] sSegmentSegmentIntersectionFind( int i32AX, int i32AY, int i32BX, int i32BY, int i32CX,
			int i32CY, int i32DX, int i32DY )
	{
		int i32CorX, i32CorY, i32CDDet, i32Uad, i32Vad;
		int i32Num;
		int i32BA_x;
		int i32BA_y;
		int i32DC_x;
		int i32DC_y;
		int[] a_i32Points = new int[2];
		// Solves for the crossing of the infinite lines through A, B and through C, D. The
		// products are shifted right by 8 to keep later multiplications within an int, at the cost
		// of precision for short segments.
		i32BA_x = ( ( i32BX - i32AX ) );
		i32BA_y = ( ( i32BY - i32AY ) );
		i32DC_x = ( ( i32DX - i32CX ) );
		i32DC_y = ( ( i32DY - i32CY ) );
		i32CorX = ( ( i32DC_x * i32BA_y ) >> 8 );
		i32CorY = ( ( i32DC_y * i32BA_x ) >> 8 );
		i32CDDet = i32CorX - i32CorY;
		// A zero determinant, from parallel lines or from products that round to 0, leaves the
		// result at {0, 0}.
		if( i32CDDet != 0 )
		{
			i32Uad = ( ( i32BA_x * i32DC_x ) >> 8 ) * ( i32CY - i32AY );
			i32Vad = ( ( i32BA_y * i32DC_y ) >> 8 ) * ( i32CX - i32AX );
			i32Num = i32CorX * i32AX - i32CorY * i32CX + i32Uad;
			a_i32Points[0] = ( i32Num / i32CDDet );
			i32Num = i32CorX * i32CY - i32CorY * i32AY + i32Vad;
			a_i32Points[1] = ( i32Num / i32CDDet );
		}
		// A new two-element array {x, y} is returned on each call; the point is not checked
		// against the segments' extents.
		return a_i32Points;
	}
}
