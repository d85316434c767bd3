// Việc chạy khi bấm một phím mềm hay chọn một mục menu
interface Callback {
    void execute();
}
