/*
 * Draws and drives a ten-number betting wheel for five seat positions, with its centre on the top
 * screen edge so only the lower half shows. The caller feeds in bets through addBet or
 * restoreBets, then a result through spin, which stores each player's chip change and sets the
 * wheel moving. tick calls updateSpin every frame to advance the wheel, brake it, nudge it into
 * place and finally settle it, paying out and switching to the result button. Wheel position is
 * kept in twentieths of a degree: 7200 per turn and 720 per number. resetRound clears bets and
 * spin state but leaves the wheel where it stopped.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class NumberWheelScreen
    extends GameScreen
{
  /**
   * maxLabelWidth is the widest bet label measured in addBet; it only ever grows.
   */
  private int radius = 0, maxLabelWidth;
  /**
   * slots are the five seat anchor points; labels are the points 33 pixels below them, used for
   * bet and chip text.
   */
  private Point center, slots[], labels[];
  private SoftButton btnChoose;
  /**
   * betSlots holds a lazily created list of Bet per seat index, betTotals holds the table total
   * for each wheel number 0 to 9, and payouts holds each player's pending chip change, applied
   * when the wheel lands.
   */
  private Vector betSlots[];
  /**
   * spin is the current speed in units per tick. spinInitFlag is the distance left at full speed
   * before braking. flagSlot is the segment last under the pointer, flagAnimOffset is the pointer
   * tip's sideways shift, and flagAnimEnd is the size of its swing.
   */
  private int betTotals[], payouts[], wheelOffset = 0, spin, startSpeed = 400,
      spinInitFlag, resultNum, flagSlot, flagAnimOffset, flagAnimEnd;
  private Random rand;
  public static NumberWheelScreen instance;

  public
      NumberWheelScreen()
  {
    // Half the smaller screen side, so with the centre on the top edge the lower half of the wheel
    // fits.
    radius = (Config.screenWidth / 2);
    if (Config.screenWidth > Config.screenHeight)
      radius = (Config.screenHeight / 2);

    center = new Point(Config.screenWidth / 2, 0);
    wheelOffset = 0;
    updateSpin();
    slots = new Point[5];
    labels = new Point[5];
    // There are three seat layouts: wide portrait, wide landscape and narrow screens. Each puts
    // positions 0 and 1 on the left, 2 at bottom centre, and 3 and 4 on the right.
    if (Config.screenWidth > 200)
    {
      if (Config.screenHeight >= Config.screenWidth)
      {
        slots[0] = new Point(20, radius + 20);
        slots[1] = new Point(20, Config.screenHeight - 90);
        slots[2] = new Point(Config.centerX, Config.screenHeight - 88);
        slots[3] = new Point(Config.screenWidth - 20, radius + 20);
        slots[4] = new Point(Config.screenWidth - 20, Config.screenHeight - 90);
      }
      else
      {
        slots[0] = new Point(18, radius - 35);
        slots[1] = new Point(18, Config.screenHeight - 90);
        slots[2] = new Point(Config.centerX, Config.screenHeight - 88);
        slots[3] = new Point(Config.screenWidth - 18, radius - 35);
        slots[4] = new Point(Config.screenWidth - 18,
                             Config.screenHeight - 90);
      }
    }
    else
    {
      slots[0] = new Point(15, radius - 20);
      slots[1] = new Point(15, Config.screenHeight - 78);
      slots[2] = new Point(Config.centerX, Config.screenHeight - 78);
      slots[3] = new Point(Config.screenWidth - 15, radius - 20);
      slots[4] = new Point(Config.screenWidth - 15, Config.screenHeight - 78);
    }
    // Left labels sit at x 17, right ones 5 pixels from the right edge, and the middle one is
    // centred.
    labels[0] = new Point(17, slots[0].y + 33, 0);
    labels[1] = new Point(17, slots[1].y + 33, 0);
    labels[2] = new Point(Config.centerX, slots[2].y + 33, 2);
    labels[3] = new Point(Config.screenWidth - 5, slots[3].y + 33, 1);
    labels[4] = new Point(Config.screenWidth - 5, slots[4].y + 33, 1);
    btnChoose = new SoftButton("Ch\u1ecdn s\u1ed1", new ButtonListener(this));
    betSlots = new Vector[5];
    payouts = new int[5];
    betTotals = new int[10];
    rand = new Random();
  }

  public final void restart()
  {
    resetRound();
  }

  public final void show(byte state,
                         byte round,
                         int bet,
                         int startSeconds,
                         Vector v)
  {
    super.show(state, round, bet, startSeconds, v);
    activeButton = this.btnChoose;
    rightButton = this.btnHome;
    spinning = false;
    showResult = false;
    resetRound();
  }

  /**
   * Advances one frame in phases. While spin is positive, the wheel moves at that speed and brakes
   * once spinInitFlag runs out. When spin is zero or less but spinning is still set, it nudges the
   * result segment into the stopping window. Inside that window it pays out and ends the round. It
   * also drives the pointer wiggle.
   */
  private void updateSpin()
  {
    // Pointer wiggle: the offset starts at 5, climbs until it reaches flagAnimEnd, jumps to
    // -flagAnimEnd, then climbs back to 0 and stops. With flagAnimEnd 2 the sequence is 5, then 6
    // becoming -2, then -1, then 0.
    if (flagAnimOffset != 0)
    {
      flagAnimOffset++;
      if (flagAnimOffset >= flagAnimEnd)
      {
        flagAnimOffset = -flagAnimEnd;
      }
    }
    if (spin > 0)
    {
      wheelOffset += spin;
      if (wheelOffset > 7200)
      {
        wheelOffset -= 7200;
      }
      // Once the full-speed distance goes negative, speed drops by 2 each tick, so from 400 it
      // reaches 0 after 200 ticks.
      this.spinInitFlag -= spin;
      if (spinInitFlag < 0)
      {
        spin -= 2;
      }
      int i;
      // Adding half a segment makes i/720 change whenever wheelOffset passes 360 plus a multiple
      // of 720. Each change kicks the pointer by spin/100+1, capped at 5: speed 400 gives 5, speed
      // 150 gives 2.
      if ( (i = wheelOffset + 360) > 7200)
      {
        i -= 7200;
      }
      if (i / 720 != flagSlot)
      {
        flagSlot = i / 720;
        flagAnimEnd = (spin / 100) + 1;
        if (flagAnimEnd > 5)
        {
          flagAnimEnd = 5;
        }
        flagAnimOffset = 5;
      }
    }
    else if (spinning)
    {
      // i is the result segment's start angle in twentieths of a degree, matching paintWheel's
      // wheelAngle + i*36. One wrap suffices, since the sum is at most 7200 + 9*720. Below 4300 it
      // gets a push of speed 5, which with braking moves 5+3+1 = 9 units. At 5400 or more it steps
      // back 5 per tick. Strictly between the two, it has landed.
      int i;
      if ( (i = wheelOffset + resultNum * 720) > 7200)
      {
        i -= 7200;
      }
      if (i <= 4300)
      {
        spin = 5;
      }
      else if (i >= 5400)
      {
        wheelOffset -= 5;
      }
      else
      {
        // Each non-zero payout is added to that player's chips, copied to the current player when
        // the seats match, and shown as floating text such as +50 or -20 above the slot. Every
        // entry is then zeroed for the next round.
        for (i = 0; i < payouts.length; i++)
        {
          if (payouts[i] != 0)
          {
            String s;
            s = (payouts[i] > 0 ? "+" + payouts[i] : payouts[i] + "");
            Player p;
            p = (Player) players.elementAt(i);
            p.setChips(p.chips + payouts[i]);
            if (p.seat == GameMidlet.currentPlayer.seat)
            {
              GameMidlet.currentPlayer.setChips(p.chips);
            }
            Config.showFloatingText(s, slots[seatPos[i]].x,
                                    slots[seatPos[i]].y - 20, -1);
          }
          payouts[i] = 0;
        }
        // Clearing spinning stops further entries into this branch; the result button becomes
        // active and touch input, disabled in spin, is turned back on.
        spinning = false;
        showResult = true;
        activeButton = btnResult;
        Config.touch.active = true;
      }
    }
  }

  /**
   * Clears the result, the per-number totals, the per-seat bet lists and the spin speed.
   * wheelOffset is kept, so the next spin starts from where this one stopped.
   */
  public final void resetRound()
  {
    resultNum = -1;
    showResult = false;
    activeButton = btnChoose;
    for (int i = 0; i < 10; i++)
    {
      betTotals[i] = 0;
    }
    for (int j = 0; j < 5; j++)
    {
      betSlots[j] = null;
    }
    spin = 0;
    startSpeed = 400;
    spinInitFlag = 0;
  }

  /**
   * Per frame: steps the wheel, then recomputes elapsed whole seconds from the wall clock against
   * startSeconds.
   */
  public final void tick()
  {
    updateSpin();
    elapsedSeconds = (int) ( (System.currentTimeMillis() / 1000L) -
                            startSeconds);
  }

  /**
   * Draws the turning segments, their numbers and per-number totals, then the fixed hub and
   * pointer, the countdown or result, and finally seat chips, bets and messages on top.
   */
  public final void paintWheel(Graphics g)
  {
    super.paintWheel(g);
    int xPos, yPos;
    int wheelAngle = wheelOffset / 20;
    for (int i = 0; i < 10; i++)
    {
      // wheelAngle is at most 360 and i*36 at most 324, so one wrap keeps the angle below 360.
      xPos = wheelAngle + i * (360 / 10);
      if (xPos >= 360)
      {
        xPos -= 360;
      }
      // segments in the upper half lie off screen
      if (xPos >= 0 && xPos <= 144)
      {
        continue;
      }

      // Only even segments get a black fill; odd ones show the red disc drawn by paintBackdrop.
      if (i % 2 == 0)
      {
        g.setColor(0);
        g.fillArc(center.x - (radius - 3), center.y - (radius - 3),
                  ( (radius - 3) << 1), ( (radius - 3) << 1), xPos,
                  360 / 10);
      }
      // yPos is reused as the segment's middle angle, 18 degrees past its start; the number and
      // the total are placed along it.
      yPos = xPos + 360 / 20;
      if (yPos >= 360)
      {
        yPos -= 360;
      }
      // Numbers sit at four fifths of the radius and totals at radius - radius/3 - 2; with radius
      // 120 that is 96 and 78. The >>10 removes the Trig fixed-point scale, and sine is negated
      // because screen y grows downward.
      xPos = (radius -
              radius / 5) *
          Trig.cos(Trig.toIndex(yPos)) >> 10;
      int numberY = -( (radius -
                     radius / 5) *
                    Trig.sin(Trig.toIndex(yPos))) >> 10;
      int totalX = (radius -
                     radius / 3 - 2) *
          Trig.cos(Trig.toIndex(yPos)) >> 10;
      int totalY = -( (radius -
                      radius / 3 - 2) *
                Trig.sin(Trig.toIndex(yPos))) >> 10;
      Fonts.label.draw(g, i + "", xPos + center.x,
                       (numberY + center.y) -
                       Fonts.label.height() / 2, 2);
      if (betTotals[i] > 0)
      {
        Fonts.small.draw(g, betTotals[i] + "", totalX + center.x,
                         (totalY + center.y) - Fonts.small.height() / 2,
                         2);
      }
    }
    // Round rects whose arcs equal their size are circles. After an outline at radius-3, the hub
    // is an orange disc of radius/3+1, a dark disc of radius/3 and an orange disc of radius/3-2,
    // leaving thin rings.
    g.setColor(0xEB8702);
    g.drawArc(center.x - (radius - 3), center.y - (radius - 3), ( (radius - 3) << 1), ( (radius - 3) << 1), 0, 360);
    g.setColor(0xEB8702);
    g.fillRoundRect(center.x - (radius / 3 + 1), center.y - (radius / 3 + 1), ( ( (radius / 3) + 1) << 1), ( ( (radius / 3) + 1) << 1), ( ( (radius / 3) + 1) << 1), ( ( (radius / 3) + 1) << 1));
    g.setColor(0xA44B01);
    g.fillRoundRect(center.x - (radius / 3), center.y - (radius / 3), ( ( (radius / 3) << 1)), ( ( (radius / 3) << 1)), ( ( (radius / 3) << 1)), ( ( (radius / 3) << 1)));
    g.setColor(0xEB8702);
    g.fillRoundRect(center.x - (radius / 3 - 2), center.y - (radius / 3 - 2), ( ( (radius / 3 - 2) << 1)), ( ( (radius / 3 - 2) << 1)), ( ( (radius / 3 - 2) << 1)), ( ( (radius / 3 - 2) << 1)));

    // The pointer is a dark triangle with a lighter one drawn over it, both hanging below the
    // centre, their tip shifted by flagAnimOffset; the small cap of radius/6 is painted between
    // them.
    g.setColor(0xA44B01);
    g.fillTriangle(center.x - 11, center.y, center.x + 11, center.y,
                   center.x + flagAnimOffset, center.y + radius / 2 + 10);
    g.setColor(0xA44B01);
    g.fillRoundRect(center.x - radius / 6, center.y - radius / 6,
		                ( ( (radius / 6) << 1)), ( ( (radius / 6) << 1)),
		                ( ( (radius / 6) << 1)), ( ( (radius / 6) << 1)));
    g.setColor(0xEABE02);
    g.fillRoundRect(center.x - (radius / 6 - 1), center.y - (radius / 6 - 1),
		                ( ( (radius / 6 - 1) << 1)), ( ( (radius / 6 - 1) << 1)),
		                ( ( (radius / 6 - 1) << 1)), ( ( (radius / 6 - 1) << 1)));
    g.setColor(0xEABE02);
    g.fillTriangle(center.x - 10, center.y, center.x + 10, center.y,
		               center.x + flagAnimOffset, center.y + radius / 2 + 8);

    // The countdown shows only while idle and while it is not negative; a shown result also draws
    // its number at the centre.
    if (!spinning)
    {
      int timeRemaining = roundSeconds - elapsedSeconds;
      if (timeRemaining >= 0)
      {
      	Fonts.small.draw(g, timeRemaining + "", center.x, center.y + 2,
                         2);	
      }
      if (showResult)
      {
	      Fonts.label.draw(g, resultNum + "", center.x + 1, center.y,
	                       2);
      }
    }
    paintChips(g);
    paintBets(g);
    super.paintMessages(g);
  }

  /**
   * Lists each seat's bets in 11-pixel rows beside its slot. Positions 0 to 2 write 12 pixels to
   * the right. Other positions start 12 plus the widest label width to the left, so their text
   * ends before the slot. Screens narrower than 200 drop the prefix.
   */
  private void paintBets(Graphics g)
  {
    for (int i = 0; i < 5; i++)
    {
      if (betSlots[i] != null)
      {
        int margin;
        margin = (seatPos[i] <= 2 ? 12 : -(12 + maxLabelWidth));
        for (int j = 0; j < betSlots[i].size(); j++)
        {
          Bet s;
          s = (Bet) betSlots[i].elementAt(j);
          String str;
          str = "S\u1ed1 " + s.number + ": " + s.amount;
          if (Config.screenWidth < 200)
          {
            str = s.number + ": " + s.amount;
          }
          Fonts.small.draw(g, str, slots[seatPos[i]].x + margin,
                           slots[seatPos[i]].y + j * 11 + 2,
                           0);
        }
      }
    }
  }

  /**
   * For each seated player (seat -1 is skipped), draws the player at its slot and the bet at its
   * label point. Chips go 12 pixels lower, pulled 12 pixels left for the two left-hand positions.
   */
  public final void paintChips(Graphics g)
  {
    for (int i = 0; i < players.size(); i++)
    {
      Player p;
      p = (Player) players.elementAt(i);
      if (p.seat == -1)
      {
        continue;
      }
      p.draw(g, slots[seatPos[i]].x, slots[seatPos[i]].y);
      p.drawBet(g, p.betAmount, labels[seatPos[i]].x,
                labels[seatPos[i]].y, labels[seatPos[i]].align,
                true);
      int xOff = 0;
      if (seatPos[i] < 2)
      {
        xOff = 12;
      }
      Fonts.money.draw(g, p.chips + "$", labels[seatPos[i]].x - xOff,
                       labels[seatPos[i]].y + 12, seatPoints[seatPos[i]].align);
    }
  }

  /**
   * Starts the wheel toward result res, 0 to 9. It is ignored while already spinning, and a shown
   * result is cleared first. newChips holds each player's chip count after the round, with -1
   * meaning unchanged, and is stored as differences for payout on landing.
   */
  public final void spin(byte res, int newChips[])
  {
    if (spinning)
    {
      return;
    }
    if (activeButton == btnResult)
    {
      resetRound();
    }
    spin = startSpeed;
    for (int i = 0; i < newChips.length; i++)
    {
      Player player = (Player) players.elementAt(i);
      if (newChips[i] != -1)
      {
        payouts[i] = newChips[i] - player.chips;
      }
    }
    // Full-speed distance: 11 - res, wrapped below 10, times 720, plus 200 and a random 0 to 149.
    // For res 2 this is 9*720 + 200 = 6680 plus the random part. For res 1 it wraps to 0, giving
    // 200 plus the random part.
    spinInitFlag = 11 - res;
    if (spinInitFlag > 9)
    {
      spinInitFlag -= 10;
    }
    spinInitFlag = (spinInitFlag * 360 << 1) + 200;
    spinInitFlag += rand.nextInt(150);
    // Adding 7200 - wheelOffset measures the distance from offset zero rather than from where the
    // wheel rests.
    if (wheelOffset != 0)
    {
      spinInitFlag += 7200 - wheelOffset;
    }
    resultNum = res;
    spinning = true;
    showResult = false;
    activeButton = btnSpin;
    // Touch stays off until the wheel lands, and any open dialog is dropped.
    Config.touch.active = false;
    if (Config.dialog != null)
    {
      Config.dialog = null;
    }
  }

  /**
   * Records one bet update. A shown result is cleared first, and a non-zero betSeconds restarts
   * the countdown. newTotal replaces the table total for number, which must be 0 to 9. In the
   * player's seat list, a bet on the same number has its amount replaced, not added; otherwise a
   * new Bet is appended. Either way the label width is measured to widen maxLabelWidth.
   */
  public final void addBet(int playerID,
                                 byte number,
                                 int amount,
                                 int newTotal,
                                 byte betSeconds)
  {
    if (activeButton == btnResult)
    {
      resetRound();
    }
    if (betSeconds != 0)
    {
      roundSeconds = betSeconds;
      GameScreen.resetTimer();
    }
    betTotals[number] = newTotal;
    int slot = slotFor(playerID);
    if (betSlots[slot] == null)
    {
      betSlots[slot] = new Vector();
    }
    boolean foundBet = false;
    for (int i = 0; i < betSlots[slot].size(); i++)
    {
      Bet s;
      s = (Bet) betSlots[slot].elementAt(i);
      if (number != s.number)
      {
        continue;
      }
      s.amount = amount;
      int labelWidth;
      if (Config.screenWidth > 200)
      {
        labelWidth = Fonts.small.width("S\u1ed1 " + number + ": " + amount);
      }
      else
      {
        labelWidth = Fonts.small.width(number + ": " + amount);
      }
      if (labelWidth > maxLabelWidth)
      {
        maxLabelWidth = labelWidth;
      }
      foundBet = true;
      break;
    }
    if (!foundBet)
    {
      Bet s;
      s = new Bet();
      s.number = number;
      s.amount = amount;
      int labelWidth;
      if (Config.screenWidth > 200)
      {
        labelWidth = Fonts.small.width("S\u1ed1 " + number + ": " + amount);
      }
      else
      {
        labelWidth = Fonts.small.width(number + ": " + amount);
      }
      if (labelWidth > maxLabelWidth)
      {
        maxLabelWidth = labelWidth;
      }
      betSlots[slot].addElement(s);
    }
  }

  /**
   * Clears the buffer and draws the static layer on the canvas graphics. On screens wider than
   * 150, unless hidden, this includes the round and bet header. The wheel face is a dark disc with
   * a red disc 3 pixels inside it.
   */
  public final void paintBackdrop()
  {
    Config.buffer.clear();
    Graphics g = Display.canvas.getGraphics();
    if (Config.screenWidth > 150 && !headerHidden)
    {
      Fonts.small.draw(g, "P " + round + " - B " + GameScreen.bet, 
                       Config.centerX, Config.footerY - 32,
                       2);
    }
    g.setColor(0x330003);
    g.fillRoundRect(center.x - radius, center.y - radius, ( (radius << 1)),
                    ( (radius << 1)), 2 * radius, 2 * radius);
    g.setColor(0xAF1211);
    g.fillRoundRect(center.x - (radius - 3), center.y - (radius - 3),
                    ( (radius << 1) - 6), ( (radius << 1) - 6),
                    ( (radius << 1)), ( (radius << 1)));
  }

  /**
   * Rebuilds bet lists from arrays indexed by seat, creating a list only where a seat has bets.
   * Unlike addBet, it adds amounts onto betTotals, so totals must start at zero, as resetRound
   * leaves them.
   */
  public final void restoreBets(byte seconds,
                                byte betsPerSlot[],
                                byte betNumbers[][],
                                int betAmounts[][])
  {
    roundSeconds = seconds;
    for (int i = 0; i < 5; i++)
    {
      if (betsPerSlot[i] > 0)
      {
	      this.betSlots[i] = new Vector();
        for (int j = 0; j < betsPerSlot[i]; j++)
        {
          Bet s;
          s = new Bet();
          s.number = betNumbers[i][j];
          s.amount = betAmounts[i][j];
          betSlots[i].addElement(s);
          betTotals[betNumbers[i][j]] += betAmounts[i][j];
        }
      }
    }
  }
}
