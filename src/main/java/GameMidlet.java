/*
 * Starts the game once: builds the shared player, canvas, config and screens, wires the main
 * page's soft keys, creates the connection and the request sender, shows the canvas and starts its
 * frame thread, and then connects. As the connection listener it shows the main page on success
 * and a failure dialog on failure; destroying the app closes the connection.
 */
import javax.microedition.midlet.MIDlet;

// Điểm khởi động mà điện thoại gọi
public final class GameMidlet extends MIDlet implements ConnectionListener {
    public static GameMidlet instance;
    public static Player currentPlayer;

    protected void startApp() {
        // startApp can run again after a pause; this guard keeps the setup from repeating.
        if (instance != null)
            return;
        instance = this;
        currentPlayer = new Player();
        GameCanvas canvas = new GameCanvas();
        Config.init(canvas);
        TableView.instance = new TableView();
        NumberWheelScreen.instance = new NumberWheelScreen();
        GameScreen mainPage = new GameScreen();
        mainPage.activeButton = new SoftButton("Bàn bài", new IndexAction(mainPage, 0));
        mainPage.rightButton = new SoftButton("Vòng quay", new IndexAction(mainPage, 1));
        GameCanvas.mainPage = mainPage;
        MessageDispatcher.init();
        ServerConnection connection = new ServerConnection(this);
        String url = getAppProperty("Server-URL");
        RequestSender.instance = new RequestSender();
        RequestSender.instance.connection = connection;
        javax.microedition.lcdui.Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
        connection.connect(url == null ? "socket://localhost:5000" : url);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        RequestSender.instance.connection.close();
    }

    public void onConnected() {
        PageController.getInstance().show(GameCanvas.mainPage);
    }

    public void onConnectFailed() {
        new Dialog("Không kết nối được\ntới máy chủ").show();
    }
}
