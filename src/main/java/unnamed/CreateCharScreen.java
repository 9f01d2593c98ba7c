package unnamed;

/**
 * Creates a character on an empty slot.
 */
public final class CreateCharScreen extends mScreen {
    private static CreateCharScreen instance;

    public static CreateCharScreen getInstance() {
        if (instance == null) {
            instance = new CreateCharScreen();
        }
        return instance;
    }
}
