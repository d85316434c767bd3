import java.util.Vector;

// Luật tới trắng của 13 lá
final class CardRules {
    /** Bits 0, 3, 5, 8, 10, 13: the suit counts that split into groups of 5, 5 and 3. */
    private static final int FLUSH_COUNTS = 1 | 1 << 3 | 1 << 5 | 1 << 8 | 1 << 10 | 1 << 13;

    /**
     * False once cards were shown this round. Else true for a dragon (13 ranks), one colour, six
     * pairs, three flushes (5, 5, 3) or three straights (5, 5, 3; ace high only).
     */
    static boolean isInstantWin(Vector cards, boolean shown) {
        if (shown)
            return false;
        int[] ranks = new int[13];
        int[] suits = new int[4];
        int red = 0;
        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.elementAt(i);
            ranks[card.rank()]++;
            suits[card.suit()]++;
            if (card.isRed())
                red++;
        }
        int distinct = 0, pairs = 0;
        for (int r = 0; r < 13; r++) {
            if (ranks[r] > 0)
                distinct++;
            pairs += ranks[r] / 2;
        }
        boolean flushes = true;
        for (int s = 0; s < 4; s++)
            flushes &= (FLUSH_COUNTS >> suits[s] & 1) != 0;
        return distinct == 13 || red == 0 || red == cards.size() || pairs == 6 || flushes
                || straights(ranks, 2, 1);
    }

    /** Takes runs of five and of three consecutive ranks out of ranks until none are left to take. */
    private static boolean straights(int[] ranks, int fives, int threes) {
        if (fives + threes == 0)
            return true;
        for (int length = 3; length <= 5; length += 2) {
            if ((length == 5 ? fives : threes) == 0)
                continue;
            for (int start = 0; start + length <= 13; start++) {
                int k = 0;
                while (k < length && ranks[start + k] > 0)
                    k++;
                if (k < length)
                    continue;
                for (k = 0; k < length; k++)
                    ranks[start + k]--;
                boolean found = length == 5 ? straights(ranks, fives - 1, threes)
                        : straights(ranks, fives, threes - 1);
                for (k = 0; k < length; k++)
                    ranks[start + k]++;
                if (found)
                    return true;
            }
        }
        return false;
    }
}
