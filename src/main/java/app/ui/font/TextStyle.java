/*
 * Value object holding a text size in sp, a Typeface, a style int and a color string, all set once
 * in the constructor, with equality based on all four fields.
 */
package app.ui.font;

import android.graphics.Typeface;

public class TextStyle {

	private final int sizeSp;
	private final Typeface typeface;
	private final int style;
	private final String color;

	public TextStyle(int sizeSp, Typeface typeface, int style, String color) {
		this.sizeSp = sizeSp;
		this.typeface = typeface;
		this.style = style;
		this.color = color;
	}

	public String getColor() {
		return color;
	}

	public int getSizeSp() {
		return sizeSp;
	}

	public int getStyle() {
		return style;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		TextStyle textStyle = (TextStyle) o;

		if (sizeSp != textStyle.sizeSp)
			return false;

		if (style != textStyle.style)
			return false;

		// equals and hashCode call methods on typeface and color directly, so both must be
		// non-null.
		if (!typeface.equals(textStyle.typeface))
			return false;

		return color.equals(textStyle.color);
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, so equal styles always get equal hash
		// codes.
		int result = sizeSp;
		result = 31 * result + typeface.hashCode();
		result = 31 * result + style;
		result = 31 * result + color.hashCode();
		return result;
	}

	@Override
	public String toString() {
		// The output is labelled Font, not TextStyle, and the color is shown in single quotes.
		return "Font{" + "sizeSp=" + sizeSp + ", typeface=" + typeface + ", style=" + style + ", color='" + color
				+ '\'' + '}';
	}

}
