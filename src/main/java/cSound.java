import javax.microedition.media.Manager;

/**
 * Sound effects: short tones played without blocking the game loop.
 */
public final class cSound
{
    // per effect: MIDI note, duration in ms
    private static final int[][] sf_a2_iSoundEffect = {{84, 60}};

    /**
     * Plays effect iEffect once (bLoop is not used by the tones); silent where the device has no sound.
     */
    public static final void sSoundEffectPlayRequest(int iEffect, boolean bLoop)
    {
        try
        {
            Manager.playTone(sf_a2_iSoundEffect[iEffect][0], sf_a2_iSoundEffect[iEffect][1], 80);
        }
        catch (Exception e)
        {
        }
    }
}
