package unnamed;

public final class Effect {
    public static EffectTemplate[] templates;
    public EffectTemplate template;
    public int startTime;
    public int duration;
    public short layer;

    /**
     * Duration comes in milliseconds and is stored in whole seconds, so 2500 becomes 2. A byte
     * index above 127 is negative and fails the array lookup.
     */
    public Effect(byte templateIndex, int startTime, int duration, short layer) {
        this.template = Effect.templates[templateIndex];
        this.startTime = startTime;
        this.duration = duration / 1000;
        this.layer = layer;
    }
}
