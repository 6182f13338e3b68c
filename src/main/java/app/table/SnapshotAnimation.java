/*
 * Shows a rendered image of a figure on the diagram for the span of an animation. begin renders
 * the figure into an image covering its padded bounds, wraps the image in a Snapshot and adds it
 * to the canvas. step forwards each progress value to that snapshot, and finish takes it off
 * again. The snapshot field is set only between begin and finish, so step relies on begin having
 * run.
 */
package app.table;

import java.awt.Rectangle;

/**
 * Implements the animation for a snapshot on the canvas.
 * The {@link #step(double)} method passes the current progress on to the snapshot.
 */

final class SnapshotAnimation extends AbstractAnimation  {
	
	/** An optional listener for this animation. */
	private final AnimationListener listener;

	/** The renderer used to create the snapshot image. */
	private final GraphModel painter;
	/** The component to snapshot. */
	private final Figure   component;
	/** The snapshot to be put onto the canvas. */
	private       Snapshot snapshot;
	/** The flag handed to the snapshot on creation. */
	private final boolean  animate;
	/** The canvas to add the snapshots to. */
	private final Diagram     canvas;

	/**
	 * Initializes a new snapshot animation for the given component on the canvas.
	 * <p>
	 * If <code>listener</code> is non-null, then it is notified when the snapshot
	 * is added to and removed from the canvas.
	 * @param compo the component to be animated
	 * @param region the canvas
	 * @param justShots the flag handed to the snapshot
	 * @param smooth the smoothing function to use
	 * @param duration the duration in milliseconds to use
	 * @param listener an optional listener to notify the of the snapshot's appearance
	 * @param painter the rendering algorithm to use
	 */
	public SnapshotAnimation(final Figure  compo,
			                 final Diagram region,
			                 final boolean         justShots,
			                 final Easing smooth,
			                 final long            duration,
			                 final AnimationListener listener,
			                 final GraphModel painter) {
		super(smooth, duration);
		this.component = compo;
		this.canvas = region;
		this.animate = justShots;
		this.listener=listener;
		this.painter = painter;
	}

	/**
	 * @see AbstractAnimation#begin()
	 */
	public void begin() {
	   // The bounds are copied so that growing the area leaves the figure's own rectangle
	   // unchanged.
	   final Rectangle area = new Rectangle(component.getBounds());
       // grow adds 10 on every side, so the width and height each increase by 20.
       area.grow( 10, 10 );
       // The third argument is the larger of a quarter of the width and a quarter of the height,
       // capped at 16: an area 40 by 30 gives max(10, 8) = 10, while 200 by 30 gives 50, which is
       // capped to 16.
       snapshot = Snapshot.create(
				AnimationSupport.createSnapshotImage(component, area, painter),
				area,
				Math.min(
						16,
						Math.max(
								(int) Math.rint(area.getWidth() / 4),
								(int) Math.rint(area.getHeight() / 4)
						)
				),

				animate
		);
       // The snapshot is added to the canvas before the listener is told, so listeners see it
       // already present.
       canvas.addDrawable(snapshot);
       if (listener != null) {
    	   listener.snapshotAdded( snapshot );
       }
       super.begin();
	}

	/**
	 * @see AbstractAnimation#step(double)
	 */
	public void step(final double t) {
		snapshot.setProgress(t);
	}

	/**
	 * Removes the finished snapshot.
	 * @see AbstractAnimation#finish()
	 */
	public void finish() {
		// The listener is notified while the snapshot is still on the canvas, mirroring the order
		// in begin.
		if (listener != null) {
 		   listener.snapshotRemoved( snapshot );
		}
		canvas.removeDrawable( snapshot );
		// With the reference cleared, a step after finish throws NullPointerException.
		snapshot = null;
		super.finish();
	}
}
