/*
 * Draws a wrapped Paintable with an alpha and with rotation, shear and scale applied about the
 * centre of its current bounds. The six values sit in one array addressed by the index constants.
 * getBounds, paint and paintOverlay all build the same transform from them, so the reported bounds
 * match what is drawn.
 */
package app.table;

import app.geom.Trig;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * A painter that renders a wrapped painter with an arbitrary affine
 * transformation.
 */
final class TransformedPainter implements Paintable
{
	static final int ALPHA_INDEX= 0;

	static final int ROTATION_INDEX= 1;

	static final int SHEAR_X_INDEX= 2;

	static final int SHEAR_Y_INDEX= 3;

	static final int SCALE_X_INDEX= 4;

	static final int SCALE_Y_INDEX= 5;

	private final double[] transformValues;
	private final Paintable wrapped;
	private final Rectangle originalBounds;

	/**
	 * Creates a new transform rendering decorator.
	 */
	public TransformedPainter(Paintable wrapped)
	{
		this.wrapped= wrapped;
		transformValues=
			new double[] { 1.0, 0.0, 0.0,
				0.0, 1.0, 1.0 };
		// Taken once as a copy, so getBounds can refill this rectangle instead of allocating a new
		// one.
		originalBounds= new Rectangle(wrapped.getBounds());
	}

	/*
	 * @see Paintable#getBounds()
	 */
	public Rectangle getBounds()
	{
		Rectangle wrappedBounds= wrapped.getBounds();
		double xTranslation= wrappedBounds.getCenterX();
		double yTranslation= wrappedBounds.getCenterY();
		AffineTransform transform= new AffineTransform();
		// Translate to the centre, transform, then translate back, so the wrapped drawing turns
		// about its centre; for example, with centre (50,50) a rotation of pi keeps (50,50) fixed
		// and maps (40,50) to (60,50).
		transform.translate(xTranslation, yTranslation);
		transform.rotate(transformValues[ROTATION_INDEX]);
		transform.shear(transformValues[SHEAR_X_INDEX],
			transformValues[SHEAR_Y_INDEX]);
		transform.scale(transformValues[SCALE_X_INDEX],
			transformValues[SCALE_Y_INDEX]);
		transform.translate(-xTranslation, -yTranslation);
		Trig.transformBounds(wrappedBounds.getX(),
			wrappedBounds.getY(), wrappedBounds.width,
			wrappedBounds.height,
			transform, originalBounds);
		// The same rectangle is returned on every call and is overwritten by the next one.
		return originalBounds;
	}

	/* (non-Javadoc)
	 * @see Paintable#paint(java.awt.Graphics2D)
	 */
	public void paint(Graphics2D g2d)
	{
		paintTransformed(g2d, false);
	}

	/* (non-Javadoc)
	 * @see Paintable#paintOverlay(java.awt.Graphics2D)
	 */
	public void paintOverlay(Graphics2D g2d)
	{
		paintTransformed(g2d, true);
	}

	private void paintTransformed(Graphics2D g2d,
		boolean paintOverlay)
	{
		// A zero scale collapses the drawing, so painting stops before the graphics state is
		// touched.
		if(0.0 == transformValues[SCALE_X_INDEX]
			|| 0.0 == transformValues[SCALE_Y_INDEX])
			return;
		// Transform and composite are saved here and restored at the end, so the caller's later
		// painting is unaffected.
		AffineTransform original= g2d.getTransform();
		Composite compositeAtStackTop= g2d.getComposite();
		// SRC_OVER with the stored alpha blends the whole wrapped drawing at that opacity.
		g2d.setComposite(AlphaComposite.getInstance(
			AlphaComposite.SRC_OVER,
			(float)transformValues[ALPHA_INDEX]));
		Rectangle wrappedBounds= wrapped.getBounds();
		double xTranslation= wrappedBounds.getCenterX();
		double yTranslation= wrappedBounds.getCenterY();
		AffineTransform transform= new AffineTransform();
		transform.translate(xTranslation, yTranslation);
		transform.rotate(transformValues[ROTATION_INDEX]);
		transform.shear(transformValues[SHEAR_X_INDEX],
			transformValues[SHEAR_Y_INDEX]);
		transform.scale(transformValues[SCALE_X_INDEX],
			transformValues[SCALE_Y_INDEX]);
		transform.translate(-xTranslation, -yTranslation);
		g2d.transform(transform);
		if(paintOverlay)
		{
			wrapped.paintOverlay(g2d);
			if(Port.flag)
				wrapped.paint(g2d);
		}
		else
			wrapped.paint(g2d);
		g2d.setComposite(compositeAtStackTop);
		g2d.setTransform(original);
	}

	static double[] getTransformValues(TransformedPainter p)
	{
		return p.transformValues;
	}

	static Paintable getWrapped(TransformedPainter p)
	{
		return p.wrapped;
	}
}
