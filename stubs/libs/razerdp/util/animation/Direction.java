// Stand-in for BasePopup 2.x (served only as 3.x, which lacks onCreateContentView): only the members the app calls.
package razerdp.util.animation;

public enum Direction {
    TOP(0, -1), BOTTOM(0, 1);

    final float x;
    final float y;

    Direction(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
