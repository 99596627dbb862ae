/**
 * Sound effects.
 */
public final class cSound
{
    public static final void sSoundEffectPlayRequest(int iEffect, boolean bLoop)
    {
    }
}
