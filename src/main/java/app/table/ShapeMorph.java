/*
 * Animates a Port from its current look toward another Port's look. The constructor snapshots the
 * port's starting state, and begin builds color interpolators from that snapshot and the end port.
 * Each step writes the blended colors, and optionally x, y, width and height, back into the same
 * target object. finish removes the bounds listener, drops the interpolators and pins the end
 * colors, while applyState resets the target to the snapshot. begin must run before step, because
 * step reads the interpolator array that begin creates and finish clears.
 */
package app.table;

import java.awt.Color;

/**
 * An {@link AbstractAnimation} that morphs the colors, and optionally the geometry,
 * of a {@link Port} to those of another {@link Port}.
 * An {@link AnimationListener} may be added to be notified when the
 * animation starts and stops.
 * <p>
 * Each step, the {@link #step(double)} method updates the morphed {@link Port} with
 * the intermediate look.
 */

final class ShapeMorph extends AbstractAnimation  {
	
	/**
	 * Optional; when null, begin and finish skip all notification and any bounds-listener
	 * registration.
	 */
	private final AnimationListener listener;

	/** A copy of the morphed {@link Port} to use as a starting point. */
	private final   Port   start;
	/** ... and the ending point. */
	private final   Port   end;
	/** The {@link Port} to which we apply the intermediate styles. */
	private final   Port   target;
	/** Whether to transform the geometry of the port as well. */
	private final   boolean  animateBounds;
	/** The interpolators for the intermediate colors. */
	private         Interpolator[]     stops;

	/**
	 * Initializes a new action for morphing the given port.
	 * @param port the originial {@link Port}
	 * @param endPort the target {@link Port}
	 * @param boundsAlso whether to morph the geometry
	 * @param smooth the easing to use
	 * @param duration the duration in milliseconds to use
	 * @param listener an optional listener for this morph
	 */
	public ShapeMorph(final Port port, final Port endPort,
			          final boolean boundsAlso, final Easing smooth,
			          final long duration,
			          final AnimationListener listener) {
		super(smooth, duration);
		this.listener=listener;
		// The copy is needed because target is the same object as port and is overwritten on every
		// step; without it, interpolation would read already-blended values.
		this.start = port.copy();
		this.end = endPort;
		this.target = port;
		this.animateBounds = boundsAlso;
		stops=null;
	}

	/**
	 * @see AbstractAnimation#begin()
	 */
	public void begin() {
		final Color   backStart   = start.getFillColor();
		final Color   foreStart   = start.getFillColor2();
		final Color   backEnd   = end.getFillColor();
		final Color   foreEnd   = end.getFillColor2();

		// A second fill color counts only when the first one is present; if a side's first fill
		// color is null, its second is treated as null too.
		final Color   nullStart  = backStart == null ?  null : foreStart;
		final Color   nullEnd  = backEnd == null ? null : foreEnd;
		// If either side has a second color, a missing one falls back to that side's first color
		final Color   gradientStart = nullStart != null || nullEnd != null
										? nullStart != null ? nullStart : backStart
									    : nullStart;
       // Example: start has only a first color red, and end has first blue and second green;
       // nullStart is null and nullEnd is green, so the second color runs from red to green
       // instead of from null.
       final Color   gradientEnd  = nullStart != null || nullEnd != null
			                            ? nullEnd != null ? nullEnd : backEnd
			                            : nullEnd;
		// Slot order is fixed: 0 is the first fill color, 1 the second fill color, 2 the line
		// color; step relies on this order.
		stops    = new Interpolator[] {
				  Interpolator.between(backStart,    backEnd),
				  Interpolator.between(gradientStart, gradientEnd),
				  Interpolator.between(start.getLineColor(), end.getLineColor())
				   };
		if (listener != null) {
			listener.morphStarted(target);
			// The bounds listener is registered only when a listener exists and geometry is
			// animated; finish unregisters under the same condition, so the pair stays balanced.
			if (animateBounds) { 
				AnimationSupport.addBoundsListener(target, listener);
			}
		}
		super.begin();
	}

	/**
	 * @see AbstractAnimation#step(double)
	 */
	public void step(final double t) {
		// Linear blend: at t = 0.25 with start x 0 and end x 100, x becomes 0.75 * 0 + 0.25 * 100
		// = 25.
		if (animateBounds) { 
	        target.setX((1-t)   * start.getX()   + t   * end.getX());  
	        target.setY((1-t)   * start.getY()   + t   * end.getY());
	        target.setWidth((1-t) * start.getWidth() + t * end.getWidth());
	        target.setHeight((1-t) * start.getHeight() + t * end.getHeight());
		}
        // stops is null before begin and after finish, so a step at those times throws
        // NullPointerException here.
        if (null != stops[ 0 ]) {
        	target.setFillColor( stops[ 0 ].valueAt( t ) );
        }
        if (null != stops[ 1 ]) {
        	target.setFillColor2( stops[ 1 ].valueAt( t ) );
        }
        if (null != stops[ 2 ]) {
        	target.setLineColor( stops[ 2 ].valueAt( t ) );
        }
	}

	/**
	 * @see AbstractAnimation#finish()
	 */
	public void finish() {
		if (listener != null)
		    {
			 if (animateBounds) { 
		    	 AnimationSupport.removeBoundsListener(target,listener);
			 }
		    listener.morphFinished(target);
		    }
		// After finish the colors match the end port exactly, whatever the last t was; geometry is
		// not set here, so the bounds keep their last stepped values.
		stops     = null;
    	target.setFillColor( end.getFillColor() );
    	target.setFillColor2( end.getFillColor2() );
    	target.setLineColor( end.getLineColor() );
		super.finish();
	}

	/**
	 * @see AbstractAnimation#applyState()
	 */
	void applyState() {
		// Restores the snapshot taken at construction: geometry only when animateBounds is set,
		// colors always.
		if (animateBounds) { 
			target.setX( start.getX() );
			target.setY( start.getY() );
			target.setWidth( start.getWidth() );
			target.setHeight( start.getHeight() );
		}
    	target.setFillColor( start.getFillColor() );
    	target.setFillColor2( start.getFillColor2() );
    	target.setLineColor( start.getLineColor() );
	}
}
