package unnamed;

/**
 * The start screen that GameCanvas.switchToMe builds and does not keep.
 */
public final class StartScr extends mScreen {
}
