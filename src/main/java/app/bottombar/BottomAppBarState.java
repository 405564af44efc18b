/*
 * Holds a cradle's width and height, a translation and two offsets as public floats on a material
 * shape edge treatment.
 */
package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;

public class BottomAppBarState extends EdgeTreatment implements Cloneable {
    public float cradleWidth;
    public float cradleHeight;
    public float translationX;
    public float verticalOffset;
    public float horizontalOffset;
}
