package app.bottombar;

import app.shape.ShapeEdge;

/**
 * Mutable geometry values with no logic; all fields start at 0.
 */
public class BottomAppBarState extends ShapeEdge implements Cloneable {
    public float cradleWidth;
    public float cradleHeight;
    public float translationX;
    public float verticalOffset;
    public float horizontalOffset;
}
