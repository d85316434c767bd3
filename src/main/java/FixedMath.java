import java.util.Random;

// sin, cos theo độ (nhân 1024) và số ngẫu nhiên
final class FixedMath {
    private static final Random generator = new Random();

    static int sin(int degrees) {
        return Trig.sin(Trig.toIndex(degrees));
    }

    static int cos(int degrees) {
        return Trig.cos(Trig.toIndex(degrees));
    }

    /** 0..n-1 */
    static int random(int n) {
        return generator.nextInt(n);
    }
}
