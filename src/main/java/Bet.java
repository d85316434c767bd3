// Một lần đặt cược lên một số của vòng quay
final class Bet {
    int number;
    int amount;
}
