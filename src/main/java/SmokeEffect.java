/*
 * Drives a short burst animation in which each effect keeps a center point, a tick timer and a
 * stage. All effects sit in the shared static effects list: spawn adds one near the middle of the
 * screen, update advances and removes them, and render draws each one by stage. A stage rises
 * every second update call, and an effect is dropped in the update where its stage passes 7, so it
 * lives 16 updates and passes through stages 1 to 7. update and render walk the same list, so an
 * effect is drawn only between being added and being removed.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

// Hiệu ứng khói nổ lan dần theo từng giai đoạn
public final class SmokeEffect {
	private int x;
	private int y;
	/**
	 * 0 draws nothing, 1 to 7 each have their own layout in render, and a value above 7 marks the
	 * effect finished.
	 */
	private int stage;
	/**
	 * Counts update calls modulo 100; only its parity matters for stage steps.
	 */
	private int timer;
	public static Vector effects = new Vector();
	/**
	 * Replaced by the private constructor on each spawn, so after the first spawn it points to the
	 * newest effect rather than the object built here.
	 */
	public static SmokeEffect instance = new SmokeEffect();
	
	private boolean finished;
	
	
	/**
	 * Used only by spawn; it also makes the new effect the static instance.
	 */
	private SmokeEffect(int smokeStartX, int smokeStartY) {
		instance = this;
		x = smokeStartX;
		y = smokeStartY;
	}

	public SmokeEffect() {
	}

	/**
	 * Uses none of this object's fields, so it works when called on instance whichever effect that
	 * is. The center is half the screen size plus FixedMath.random(50) on each axis.
	 */
	public final void spawn() {
		
		int smokeStartX = (Config.screenWidth / 2) + FixedMath.random(50);
		int smokeStartY = (Config.screenHeight  / 2) + FixedMath.random(50);
		SmokeEffect smoke = new SmokeEffect(smokeStartX, smokeStartY);
		effects.addElement(smoke);
		
	}
	
	/**
	 * For a new effect, timer goes 1, 2, 3, 4 while stage goes 0, 1, 1, 2. At update 16 stage
	 * becomes 8, finished is set, and the effect is removed in that same call, so the wrap at 100
	 * is never reached.
	 */
	public static void update() {
		if (effects.size() > 0) {
			for (int i = 0; i < effects.size(); i++) {
				// update
				SmokeEffect effect = ((SmokeEffect)effects.elementAt(i));
				effect.timer++;
				effect.timer = effect.timer % 100;
				if ((effect.timer % 2) == 0)
				{
					effect.stage ++;
					
					if (effect.stage > 7) {
						effect.finished = true;
					}
				}
				
				if (effect.finished) {
					effects.removeElement(effect);
					// The next effect has moved into slot i; visit it in this same update.
					i--;
				}
				
			}
		}
	}
	
	/**
	 * Render the special effects
	 * 
	 * @param g
	 */
	public static void render(Graphics g) {
		// Each frame is taken from SmokeSprites by index and centered on its point; indexes 0 to
		// 10 are used, so its arrays need at least 11 entries. Ring points are the center plus the
		// radius times FixedMath.cos or sin of the angle, divided by 1024. Count times angle step
		// is 360 in every ring, for example 12 points 30 apart or 20 points 18 apart.
		if (effects.size() > 0) {
			for (int i = 0; i < effects.size(); i++) {
				SmokeEffect smoke = ((SmokeEffect)effects.elementAt(i));
				// Stage 0 and any stage above 7 match no case and draw nothing.
				switch (smoke.stage) {
				
				case 1:
					//1 khoi
					g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[0], SmokeSprites.frameY[0], SmokeSprites.frameWidth[0], SmokeSprites.frameHeight[0], Sprite.TRANS_NONE, smoke.x, smoke.y, Graphics.HCENTER | Graphics.VCENTER);
					break;
				// Stage 2 adds a ring of 12 frame-5 sprites at radius 13 around frame 1.
				case 2:
					// 2 khoi
					g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[1], SmokeSprites.frameY[1], SmokeSprites.frameWidth[1], SmokeSprites.frameHeight[1], Sprite.TRANS_NONE, smoke.x, smoke.y, Graphics.HCENTER | Graphics.VCENTER);
					
					for (int ang = 0 ;ang < 12; ang++) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[5], SmokeSprites.frameY[5], SmokeSprites.frameWidth[5], SmokeSprites.frameHeight[5], Sprite.TRANS_NONE, smoke.x +( 13 * FixedMath.cos(ang * 30)) / 1024, smoke.y + (13 * FixedMath.sin(ang * 30)) /1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					break;
				// Stage 3 keeps that ring and adds 15 frame-6 sprites at radius 19.
				case 3:
					g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[2], SmokeSprites.frameY[2], SmokeSprites.frameWidth[2], SmokeSprites.frameHeight[2], Sprite.TRANS_NONE, smoke.x, smoke.y, Graphics.HCENTER | Graphics.VCENTER);
					
					for (int k = 0; k < 12; k++) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[5], SmokeSprites.frameY[5], SmokeSprites.frameWidth[5], SmokeSprites.frameHeight[5], Sprite.TRANS_NONE, smoke.x + (13 * FixedMath.cos(k * 30)) / 1024, smoke.y + (13 * FixedMath.sin(k*30)) / 1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					for (int k = 0; k < 15; k++ ) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[6], SmokeSprites.frameY[6], SmokeSprites.frameWidth[6], SmokeSprites.frameHeight[6], Sprite.TRANS_NONE, smoke.x + (19 * FixedMath.cos(k * 24)) / 1024, smoke.y + (19 * FixedMath.sin(k*24)) / 1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					break;
				// Stage 4 draws four rings with radii 9, 12, 17 and 23 around frame 3.
				case 4:
					g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[3], SmokeSprites.frameY[3], SmokeSprites.frameWidth[3], SmokeSprites.frameHeight[3], Sprite.TRANS_NONE, smoke.x, smoke.y, Graphics.HCENTER | Graphics.VCENTER);
					
					for (int k = 0; k < 9; k++) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[9], SmokeSprites.frameY[9], SmokeSprites.frameWidth[9], SmokeSprites.frameHeight[9], Sprite.TRANS_NONE, smoke.x + (9 * FixedMath.cos(k * 40)) / 1024, smoke.y + (9 * FixedMath.sin(k*40)) / 1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					for (int k = 0; k < 12; k++) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[10], SmokeSprites.frameY[10], SmokeSprites.frameWidth[10], SmokeSprites.frameHeight[10], Sprite.TRANS_NONE, smoke.x + (12 * FixedMath.cos(k * 30)) / 1024, smoke.y + (12 * FixedMath.sin(k*30)) / 1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					for (int k = 0; k < 12; k++) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[5], SmokeSprites.frameY[5], SmokeSprites.frameWidth[5], SmokeSprites.frameHeight[5], Sprite.TRANS_NONE, smoke.x + (17 * FixedMath.cos(k * 30)) / 1024, smoke.y + (17 * FixedMath.sin(k*30)) / 1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					for (int k = 0; k < 18; k++) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[7], SmokeSprites.frameY[7], SmokeSprites.frameWidth[7], SmokeSprites.frameHeight[7], Sprite.TRANS_NONE, smoke.x + (23 * FixedMath.cos(k * 20)) / 1024, smoke.y + (23 * FixedMath.sin(k*20)) / 1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					break;
				// From stage 5 on there is no center frame. The rings grow to radii 15, 20 and 27,
				// then 28 and 34 in stage 6, then a single ring at 38 in stage 7.
				case 5:
					for (int k = 0; k < 9; k++) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[9], SmokeSprites.frameY[9], SmokeSprites.frameWidth[9], SmokeSprites.frameHeight[9], Sprite.TRANS_NONE, smoke.x + (15 * FixedMath.cos(k * 40)) / 1024, smoke.y + (15 * FixedMath.sin(k*40)) / 1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					for (int k = 0; k < 18; k++) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[4], SmokeSprites.frameY[4], SmokeSprites.frameWidth[4], SmokeSprites.frameHeight[4], Sprite.TRANS_NONE, smoke.x + (20 * FixedMath.cos(k * 20)) / 1024, smoke.y + (20 * FixedMath.sin(k*20)) / 1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					for (int k = 0; k < 18; k++) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[7], SmokeSprites.frameY[7], SmokeSprites.frameWidth[7], SmokeSprites.frameHeight[7], Sprite.TRANS_NONE, smoke.x + (27 * FixedMath.cos(k * 20)) / 1024, smoke.y + (27 * FixedMath.sin(k*20)) / 1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					break;
				case 6:
					for (int k = 0; k < 20; k++) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[9], SmokeSprites.frameY[9], SmokeSprites.frameWidth[9], SmokeSprites.frameHeight[9], Sprite.TRANS_NONE, smoke.x + (28 * FixedMath.cos(k * 18)) / 1024, smoke.y + (28 * FixedMath.sin(k*18)) / 1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					for (int k = 0; k < 20; k++) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[8], SmokeSprites.frameY[8], SmokeSprites.frameWidth[8], SmokeSprites.frameHeight[8], Sprite.TRANS_NONE, smoke.x + (34 * FixedMath.cos(k * 18)) / 1024, smoke.y + (34 * FixedMath.sin(k*18)) / 1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					break;
				case 7:
					for (int k = 0; k < 20; k++) {
						g.drawRegion(SmokeSprites.image, SmokeSprites.frameX[10], SmokeSprites.frameY[10], SmokeSprites.frameWidth[10], SmokeSprites.frameHeight[10], Sprite.TRANS_NONE, smoke.x + ( 38 * FixedMath.cos(k * 18)) / 1024, smoke.y + (38 * FixedMath.sin(k*18)) / 1024, Graphics.HCENTER | Graphics.VCENTER);
					}
					break;
				}
			}
		}
		
	}

}
