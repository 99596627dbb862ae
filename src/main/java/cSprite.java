/*
 * Plays frame-based animations of a sprite built from several layers, drawing each layer as a
 * region of that layer's image. A shared byte array holds 4-byte records per layer per step:
 * transform code and module index, then signed anchor x and y. A short table gives each
 * animation's start offset and step count, and each layer's module table holds 4 unsigned bytes
 * per module: x, y, width and height. Callers fill m_a_oLayerImage and m_a2_i8LayerModules after
 * construction, select an animation with mAnimSet, then each tick call mModuleNextStep and
 * mDrawLayer per layer. m_iOffsetAnimStep ties playback to the readers and drawing.
 */
import javax.microedition.lcdui.Image;

public final class cSprite
{
	/**
	 * Start offset of the current sequence. It is -1 so that the first mModuleSetSequence call
	 * always recomputes, even for an offset of 0.
	 */
	int					m_iSequence				= -1;
	int					m_iAnimStep;
	/**
	 * 1 loops, and 2 means a play-once animation has ended and stopped advancing; other values
	 * play once.
	 */
	private int			m_iStatusAnimation;
	int					m_iAnim;
	private byte[]		m_a_i8AnimFrames;
	public byte[][]		m_a2_i8LayerModules;
	/**
	 * Two unsigned shorts per animation: the start offset into m_a_i8AnimFrames and the step
	 * count. m_iAnim holds twice the animation index to address them.
	 */
	private short[]		m_a_i16AnimOffsets;
	int					m_iAnimFrame;
	/**
	 * Offset of the current step's first layer record: m_iSequence + step * 4 * m_iTotalLayer.
	 */
	public int			m_iOffsetAnimStep;
	int					m_iTotalLayer;
	/**
	 * 20 is Graphics.TOP | Graphics.LEFT.
	 */
	int			m_iAnchor				= 20;
	/**
	 * The 2 bit mirrors anchor x and the 1 bit mirrors anchor y; the value 2 also alters drawn
	 * transform codes.
	 */
	public int			m_iTransform;
	Image[]				m_a_oLayerImage;
	private int			m_iDelayCurrent;
	/**
	 * Ticks a step is held: mModuleNextStep advances only once m_iDelayCurrent has reached this.
	 */
	int			m_iDelayLimit;

	cSprite( int i32TotalLayer, byte[] a_i8FramedAnims, short[] a_i16AnimOffsets )
	{
		m_iTotalLayer = i32TotalLayer;
		m_a_oLayerImage = new Image[m_iTotalLayer];
		m_a2_i8LayerModules = new byte[m_iTotalLayer][];
		m_a_i8AnimFrames = a_i8FramedAnims;
		m_a_i16AnimOffsets = a_i16AnimOffsets;
	}

	public final boolean mAnimSet( int i32Anim, int i32AnimStatus )
	{
		// An animation with 0 steps is rejected and the current one is kept.
		if( ( m_a_i16AnimOffsets[( i32Anim << 1 ) + 1] & 0xFFFF ) == 0 )
			return false;
		m_iAnim = i32Anim << 1;
		m_iStatusAnimation = i32AnimStatus;
		m_iAnimStep = 0;
		m_iAnimFrame = 0;
		mModuleSetSequence( 0 );
		return true;
	}

	public final void mAnimSetTimer( int i32Delay, boolean bForce )
	{
		m_iDelayLimit = i32Delay;
		// Resets the running count only when it is past the new limit or bForce is set, so a count
		// below the new limit carries over.
		if( m_iDelayCurrent > m_iDelayLimit || bForce )
			m_iDelayCurrent = 0;
	}

	public final boolean mAnimCheckExist( int i32Anim )
	{
		if( ( m_a_i16AnimOffsets[( i32Anim << 1 ) + 1] & 0xFFFF ) != 0 )
			return true;
		else
			return false;
	}

	public final boolean mAnimCheckEnd()
	{
		// True once the last step has been held for the delay limit, since the count restarted
		// when the end was reached and keeps rising afterwards.
		return( m_iStatusAnimation == 2 && m_iDelayCurrent >= m_iDelayLimit );
	}

	// letting animation started from offsets configured by ID
	public final void mModuleSetSequence( int i32Sequence )
	{
		int i32Offset = 0;
		if( m_a_i16AnimOffsets != null )
		{
			// Sequences of an animation are stored back to back, each step count * layers * 4
			// bytes long. With 3 steps and 2 layers, sequence 1 starts 24 bytes after the
			// animation's offset.
			i32Offset = ( m_a_i16AnimOffsets[m_iAnim] & 0XFFFF )
					+ ( i32Sequence ) * ( ( m_a_i16AnimOffsets[m_iAnim + 1] & 0XFFFF ) * ( m_iTotalLayer << 2 ) );
		}
		// Only a changed offset recomputes m_iOffsetAnimStep from the current m_iAnimStep.
		if( m_iSequence != i32Offset )
		{
			m_iSequence = i32Offset;
			m_iOffsetAnimStep = m_iSequence + m_iAnimStep * ( 4 * m_iTotalLayer );
		}
	}

	public final void mModuleNextStep()
	{
		// Advances only when frames exist, the delay has run out and the animation has not ended;
		// otherwise it just counts a tick.
		if( !( m_a_i8AnimFrames == null || m_iDelayCurrent < m_iDelayLimit || m_iStatusAnimation == 2 ) )
		{
			m_iDelayCurrent = 0;
			m_iAnimStep++;
			int i32Max = ( m_a_i16AnimOffsets[m_iAnim + 1] & 0XFFFF ) - 1;
			// With 3 steps, a loop plays 0, 1, 2, 0, while any other status stops on step 2 and
			// sets status 2 as it arrives.
			if( m_iStatusAnimation == 1 ) // LOOP
			{
				if( m_iAnimStep > i32Max )
					m_iAnimStep = 0;
			}
			else
			{
				if( m_iAnimStep >= i32Max )
				{
					m_iAnimStep = i32Max;
					m_iStatusAnimation = 2;
				}
			}
			m_iOffsetAnimStep = m_iSequence + m_iAnimStep * ( 4 * m_iTotalLayer );
		}
		else
			m_iDelayCurrent++;
		// Counts every call, whether or not the step moved.
		m_iAnimFrame++;
	}

	private final int mLayerGetLayerOffset( int i32Layer )
	{
		// A negative step offset falls back to the records at the start of the array.
		if( m_iOffsetAnimStep < 0 )
			return( i32Layer << 2 );
		else
			return( m_iOffsetAnimStep + ( i32Layer << 2 ) );
	}

	private int mLayerGetLayerOffsetClamped( int i32Layer )
	{
		// Moves i32Layer whole steps into the current sequence and clamps at 0, which also covers
		// m_iSequence still being -1.
		int i32Offset = m_iSequence + i32Layer * ( 4 * m_iTotalLayer );

		if( i32Offset < 0 )
			return 0;
		else
			return i32Offset;
	}

	private final int mLayerGetModuleOffset( int i32Offset )
	{
		// 13-bit module index, from the low 5 bits of the record's first byte and all of the
		// second, times 4 bytes per module entry.
		return( ( ( ( ( ( m_a_i8AnimFrames[i32Offset] & 0x1F ) << 8 ) | ( m_a_i8AnimFrames[i32Offset + 1] & 0xFF ) ) ) << 2 ) );
	}

	public final int mLayerGetAnchorX( int i32Layer )
	{
		final int i32LayerOffs = mLayerGetLayerOffset( i32Layer );
		int i32Value = m_a_i8AnimFrames[i32LayerOffs + 2];
		if( ( m_iTransform & 2 ) != 0 )
		{
			final int i32Offset = mLayerGetModuleOffset( i32LayerOffs );
			// With the 2 bit of m_iTransform set, the anchor is mirrored to 1 - width - x. Width
			// comes from the height byte for drawRegion transform codes 4 to 7, which swap the
			// axes. A width of 10 and an anchor of -3 give -6.
			i32Value = 1 - ( ( ( mLayerGetTransformation( i32LayerOffs, true ) & 4 ) != 0 ) ? m_a2_i8LayerModules[i32Layer][i32Offset + 3] & 0xFF
					: m_a2_i8LayerModules[i32Layer][i32Offset + 2] & 0xFF ) - i32Value;
		}
		return i32Value;
	}

	public final int mLayerGetAnchorY( int i32Layer )
	{
		int i32LayerOffs = mLayerGetLayerOffset( i32Layer );
		int i32Value = m_a_i8AnimFrames[i32LayerOffs + 3];
		if( ( m_iTransform & 1 ) != 0 )
		{
			int i32Offset = mLayerGetModuleOffset( i32LayerOffs );
			// Same mirroring vertically for the 1 bit, using the width byte when the axes are
			// swapped.
			i32Value = 1 - ( ( ( mLayerGetTransformation( i32LayerOffs, true ) & 4 ) != 0 ) ? m_a2_i8LayerModules[i32Layer][i32Offset + 2] & 0xFF
					: m_a2_i8LayerModules[i32Layer][i32Offset + 3] & 0xFF ) - i32Value;
		}
		return i32Value;
	}

	public final short mLayerGetWidth( int i32Layer )
	{
		final int i32LayerOffs = mLayerGetLayerOffset( i32Layer );
		int i32Offset = mLayerGetModuleOffset( i32LayerOffs );
		// Size after the frame's transform: codes with the 4 bit swap width and height.
		return (short)( ( ( mLayerGetTransformation( i32LayerOffs, true ) & 4 ) != 0 ) ? m_a2_i8LayerModules[i32Layer][i32Offset + 3] & 0xFF
				: m_a2_i8LayerModules[i32Layer][i32Offset + 2] & 0xFF );
	}

	public final short mLayerGetWidth( int i32Anim, int i32Layer )
	{
		final int i32LayerOffs = mLayerGetLayerOffsetClamped( i32Layer );
		int i32Offset = mLayerGetModuleOffset( i32LayerOffs );
		// Reads layer 0's module table.
		return (short)( ( ( mLayerGetTransformation( i32LayerOffs, true ) & 4 ) != 0 ) ? m_a2_i8LayerModules[0][i32Offset + 3] & 0xFF
				: m_a2_i8LayerModules[0][i32Offset + 2] & 0xFF );
	}

	public final short mLayerGetHeight( int i32Layer )
	{
		int i32LayerOffs = mLayerGetLayerOffset( i32Layer );
		int i32Offset = mLayerGetModuleOffset( i32LayerOffs );
		return (short)( ( ( mLayerGetTransformation( i32LayerOffs, true ) & 4 ) != 0 ) ? m_a2_i8LayerModules[i32Layer][i32Offset + 2] & 0xFF
				: m_a2_i8LayerModules[i32Layer][i32Offset + 3] & 0xFF );
	}

	public final short mLayerGetHeight( int i32Anim, int i32Layer )
	{
		// Measures layer 0 of the current sequence's first step.
		int i32LayerOffs = mLayerGetLayerOffsetClamped( 0 );
		int i32Offset = mLayerGetModuleOffset( i32LayerOffs );
		return (short)( ( ( mLayerGetTransformation( i32LayerOffs, true ) & 4 ) != 0 ) ? m_a2_i8LayerModules[0][i32Offset + 2] & 0xFF
				: m_a2_i8LayerModules[0][i32Offset + 3] & 0xFF );
	}

	private final int mLayerGetTransformation( int i32Offset, boolean bOneShot )
	{
		int i32Transform = bOneShot ? m_iTransform : 0;
		// Top 3 bits of the record's first byte, a drawRegion transform code from 0 to 7.
		int i32Value = ( m_a_i8AnimFrames[i32Offset] & 0xE0 ) >> 5;
		switch( i32Transform )
		{
		case 2:
			// When bOneShot is set and m_iTransform is 2, a horizontal mirror is composed onto the
			// code: toggling the 2 bit for codes 0 to 3, or the 1 bit for codes 4 to 7. Any other
			// m_iTransform leaves the code unchanged.
			if( ( i32Value & 4 ) != 0 )
				i32Value ^= 1;
			else
				i32Value ^= 2;
			break;
		}
		return i32Value;
	}

	public final void mDrawLayer( int i32XPosDisplay, int i32YPosDisplay, int i32Layer, boolean bOneShot )
	{
		int i32LayerOffs = mLayerGetLayerOffset( i32Layer );
		int i32Offset = mLayerGetModuleOffset( i32LayerOffs );
		int i32ModWidth = m_a2_i8LayerModules[i32Layer][i32Offset + 2] & 0xFF;
		// A module of width 0 marks an empty layer, and nothing is drawn.
		if( i32ModWidth == 0 )
			return;
		int i32ModX = m_a2_i8LayerModules[i32Layer][i32Offset + 0] & 0xFF;
		int i32ModY = m_a2_i8LayerModules[i32Layer][i32Offset + 1] & 0xFF;
		int i32ModHeight = m_a2_i8LayerModules[i32Layer][i32Offset + 3] & 0xFF;
		// Anchors always apply m_iTransform, while the transform code is adjusted only when
		// bOneShot is set; anchor 20 places the region by its top-left corner.
		i32XPosDisplay += mLayerGetAnchorX( i32Layer );
		i32YPosDisplay += mLayerGetAnchorY( i32Layer );

		cGame.s_oGraphics.drawRegion( m_a_oLayerImage[i32Layer], i32ModX, i32ModY, i32ModWidth,
				i32ModHeight, mLayerGetTransformation( i32LayerOffs, bOneShot ), i32XPosDisplay, i32YPosDisplay, 20 );
	}
}
