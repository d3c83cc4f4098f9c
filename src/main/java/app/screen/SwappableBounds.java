/*
 * Holds two integer bounds plus optional alternative values, which trade slots when the pair is
 * flipped, using Integer.MIN_VALUE to mean no value.
 */
package app.screen;

/**
 * 为宽度/高度分别设置备选值
 */
public class SwappableBounds {
	private int first = 0;
	private int second = 0;
	/**
	 * Integer.MIN_VALUE marks an alternative as unset, so no setter ever stores that value as a
	 * bound.
	 */
	private int firstAlt = Integer.MIN_VALUE;
	private int secondAlt = Integer.MIN_VALUE;
	private int firstDefault = 0;
	private int secondDefault = 0;

	private boolean flipped = false;
	private boolean hasAlternatives = false;

	public int getFirst() {
		return this.first;
	}

	public int getSecond() {
		return this.second;
	}

	public int getCurrentFirst() {
		return flipped ? first : second;
	}

	public int getCurrentSecond() {
		return flipped ? second : first;
	}

	/**
	 * Clears hasAlternatives, so later flips restore the defaults until setAlternatives is called
	 * again; a MIN_VALUE argument leaves that slot and its default unchanged.
	 */
	public void setDefaults(int firstDefault, int secondDefault) {
		hasAlternatives = false;
		if (firstDefault != Integer.MIN_VALUE) {
			this.first = this.firstDefault = firstDefault;
		}
		if (secondDefault != Integer.MIN_VALUE) {
			this.second = this.secondDefault = secondDefault;
		}
	}

	public void setFlipped(boolean isFlip) {
		// Repeating the current state changes nothing.
		if (isFlip == flipped) {
			return;
		}
		this.flipped = isFlip;
		if (hasAlternatives) {
			if (isFlip) {
				// When flipped, first takes secondAlt and second takes firstAlt, each falling back
				// to a default when unset.
				this.first = secondAlt == Integer.MIN_VALUE ? firstDefault : secondAlt;
				this.second = firstAlt == Integer.MIN_VALUE ? secondDefault : firstAlt;
			} else {
				this.first = firstAlt == Integer.MIN_VALUE ? firstDefault : firstAlt;
				this.second = secondAlt == Integer.MIN_VALUE ? secondDefault : secondAlt;
			}
		} else {
			this.first = firstDefault;
			this.second = secondDefault;
		}
	}

	public void setAlternatives(int firstAlt, int secondAlt) {
		this.firstAlt = firstAlt;
		this.secondAlt = secondAlt;
		this.hasAlternatives = true;
		// Takes effect at once and is swapped if already flipped; for example, with flipped true,
		// setAlternatives(300, 500) gives first 500 and second 300.
		if (flipped) {
			if (secondAlt != Integer.MIN_VALUE) {
				this.first = secondAlt;
			}
			if (firstAlt != Integer.MIN_VALUE) {
				this.second = firstAlt;
			}
		} else {
			if (firstAlt != Integer.MIN_VALUE) {
				this.first = firstAlt;
			}
			if (secondAlt != Integer.MIN_VALUE) {
				this.second = secondAlt;
			}
		}
	}
}
