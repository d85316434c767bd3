// Bảng sin nhân 1024, chỉ số là số độ 0..359
final class Trig {
    /**
     * Entries truncate toward zero, so SIN[90] is 1024 and SIN[30] is 511, not 512.
     */
    private static final int[] SIN = new int[360];

    static {
        for (int i = 0; i < 360; i++)
            SIN[i] = (int) (Math.sin(Math.toRadians(i)) * 1024);
    }

    static int toIndex(int degrees) {
        degrees %= 360;
        return degrees < 0 ? degrees + 360 : degrees;
    }

    static int sin(int index) {
        return SIN[index];
    }

    static int cos(int index) {
        // Reads the sine 90 degrees ahead, so index 300 wraps to 30.
        return SIN[(index + 90) % 360];
    }
}
