package unnamed;

/**
 * The panel of input mode 2. InputCanvas leaves mode 2 out of the mode cycle, so nothing builds
 * it; it has no keys.
 */
public final class DetailResultPanel extends KeyPanelBase {
    public DetailResultPanel(int x, int y, int width, int height, Host host) {
        super(x, y, width, height, host);
    }
}
