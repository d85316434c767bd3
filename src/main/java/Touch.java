// Màn hình cảm ứng có nhận phím mềm hay không
final class Touch {
    boolean active = true;
}
