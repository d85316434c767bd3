final class Point {
    int x, y;
    /** 0 left, 1 right, 2 centre, as in Fonts.draw. */
    int align;

    Point(int x, int y) {
        this(x, y, 0);
    }

    Point(int x, int y, int align) {
        this.x = x;
        this.y = y;
        this.align = align;
    }
}
