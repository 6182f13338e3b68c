/*
 * The animation player of a view: it starts animations, steps each by the time passed since it
 * started (a Swing timer ticks every 20 ms), finishes it when its duration is over and then
 * calls its callback. It also makes the animations the view offers: a marker square at a point,
 * moving, morphing and fading node views, and a snapshot of an area that blurs away.
 */
package app.table;

import app.anim.Animation;
import app.data.DoublePoint;
import app.data.Extent;
import app.data.Mapper;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Timer;

public class Animator {
  private final GraphModel view;
  private final List<Object[]> running = new ArrayList<>();
  private Timer timer;
  private AnimationFrame activeFrame;

  public Animator(GraphModel view) {
    this.view = view;
  }

  public void play(Animation animation) {
    play(animation, null);
  }

  /** Plays the animation; the callback, if any, is called when it has finished. */
  public void play(Animation animation, AnimationCallback callback) {
    start(animation, callback, System.currentTimeMillis());
    if (timer == null) {
      timer = new Timer(20, e -> tick(System.currentTimeMillis()));
    }
    timer.start();
  }

  void start(Animation animation, AnimationCallback callback, long now) {
    animation.start();
    running.add(new Object[] {animation, callback, now});
  }

  /** Steps every running animation to the given time and finishes those that are over. */
  void tick(long now) {
    for (Object[] r : new ArrayList<>(running)) {
      Animation a = (Animation) r[0];
      long duration = a.getDuration();
      double progress = duration <= 0 ? 1 : Math.min(1, (now - (Long) r[2]) / (double) duration);
      a.setProgress(progress);
      if (progress >= 1) {
        running.remove(r);
        a.finish();
        if (r[1] != null) {
          ((AnimationCallback) r[1]).accept();
        }
      }
    }
    if (running.isEmpty() && timer != null) {
      timer.stop();
    }
    view.repaint();
  }

  /** A square marker around the point that grows (or shrinks, reversed) for half a second. */
  public Animation mark(double x, double y, boolean reversed) {
    AnimationFrame frame = new AnimationFrame(this, view, reversed);
    frame.centerX = x;
    frame.centerY = y;
    setActiveFrame(this, frame);
    return frame;
  }

  /** Moves the node view by (dx, dy). */
  public Animation move(Port port, double dx, double dy, long duration) {
    return new AbstractDrag(port, new Extent(dx, dy), Easing.LINEAR, duration, null) {
      public void setFraction(double f) {
        model.setCoords(savedX + f * target.getWidth(), savedY + f * target.getHeight());
      }
    };
  }

  /** Morphs the node view's colours (and bounds) to those of the other view. */
  public Animation morph(Port port, Port to, boolean bounds, long duration) {
    return new ShapeMorph(port, to, bounds, Easing.LINEAR, duration, null);
  }

  /** Shows an image of the figure's area that fades out. */
  public Animation snapshot(Figure figure, long duration) {
    return new SnapshotAnimation(figure, view.getDiagram(), true, Easing.LINEAR, duration, null, view);
  }

  /** An image of the area around the host that brightens, blurs and fades out (or in, reversed). */
  public Animation blur(NodeHost host, boolean reversed, long duration) {
    DoublePoint alpha = DoublePoint.of(1, 0);
    return new GradientLayout(host, view.getDiagram(), alpha, reversed ? new Mapper(alpha, 0, 1) : new Mapper(alpha, 1, 0),
        reversed, Easing.LINEAR, duration, null, view);
  }

  static void setActiveFrame(Animator animator, AnimationFrame frame) {
    animator.activeFrame = frame;
  }
}
