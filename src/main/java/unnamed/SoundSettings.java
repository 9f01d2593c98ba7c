package unnamed;

/**
 * The sound switch of the login form's settings.
 */
public final class SoundSettings {
    /**
     * Sound is on until the settings switch it off.
     */
    public static boolean enabled = true;
}
