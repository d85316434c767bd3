import javax.microedition.lcdui.Image;

// 11 khung hình khói 8x8 cạnh nhau; smoke.png là ảnh giữ chỗ trống
final class SmokeSprites {
    static Image image;
    static final int[] frameX = new int[11], frameY = new int[11], frameWidth = new int[11],
            frameHeight = new int[11];

    static {
        try {
            image = Image.createImage("/smoke.png");
        } catch (java.io.IOException exception) {
            exception.printStackTrace();
        }
        for (int i = 0; i < 11; i++) {
            frameX[i] = i * 8;
            frameWidth[i] = 8;
            frameHeight[i] = 8;
        }
    }
}
