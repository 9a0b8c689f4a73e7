/*
 * Redraws the logo and moves the shine 8 px right on each run; with a 120 px logo, shineX goes
 * -120, -112 and on up to 0, then jumps back to -120.
 */
package com.elribex.test103;

/**
 * 
 * Update ShineLogoView moving position
 */

class ShineLogoRunnable implements Runnable {
	final ShineLogoView shineLogo;
	ShineLogoRunnable(final ShineLogoView logoView) {
		this.shineLogo = logoView;
	}
	@Override
	public void run() {
		this.shineLogo.invalidate();
		this.shineLogo.shineX = this.shineLogo.shineX + 8;
		if(this.shineLogo.shineX >= 0) {
			this.shineLogo.shineX = -this.shineLogo.logoWidth;
		}
		
	}

}
