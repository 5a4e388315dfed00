/*
 * Places cube views in a ConstraintSet by each cube's position from 1 to 8; other positions are
 * left untouched. Odd positions start a row at the parent's start, even positions take the end of
 * that row, and each row hangs below the cube two positions earlier. With fewer than three cubes,
 * position 1 fills the parent and position 2 floats as a small raised tile in the bottom end
 * corner. Side arguments are ConstraintSet constants (3 top, 4 bottom, 6 start, 7 end), and 0 as a
 * target is the parent. Neighbours are found with findCubeIdByPosition, and every count comes from
 * the whole view list.
 */
package app.conference.cube;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.FileUtils;

import java.util.Iterator;
import java.util.List;
import androidx.constraintlayout.widget.ConstraintSet;

/** Wrapper for calculating constraint based layouts of cube views */
public final class CubeLayout {

  public final List<CubeView> cubeViews;
  public final Context context;

  public CubeLayout(ConstraintLayout rootView, Context context, List<? extends CubeView> cubeViews) {
    this.context = context;
    this.cubeViews = (List<CubeView>) cubeViews;
  }

  public final void bindCubeConstraints(
      ConstraintSet constraintSet, CubeView cubeView, CubeData cubeData) {
    if ((cubeView != null) && (cubeData != null)) {
      // Elevation is reset on every bind, so a view that leaves the floating slot 2 loses its
      // raised elevation.
      constraintSet.setElevation(cubeView.getId(), 0.0f);
      int position = cubeData.position;
      // Only the position 2 branch uses this default; a floating CubeMeView whose preview has not
      // started stays GONE.
      int visibility = ConstraintSet.GONE;
      if (position == 1) {
        constraintSet.connect(cubeView.getId(), 6, 0, 6);
        constraintSet.connect(cubeView.getId(), 3, 0, 3);
        // With one or two cubes, position 1 spans the parent on all four sides; from three cubes
        // on, it shares the top row with 2 and sits above 3.
        if (getCubeCount() < 3) {
          constraintSet.connect(cubeView.getId(), 7, 0, 7);
          constraintSet.connect(cubeView.getId(), 4, 0, 4);
        } else {
          constraintSet.connect(cubeView.getId(), 7, findCubeIdByPosition(2), 6);
          constraintSet.connect(cubeView.getId(), 4, findCubeIdByPosition(3), 3);
        }
        constraintSet.setVisibility(cubeView.getId(), ConstraintSet.VISIBLE);
      } else if (position == 2) {
        if (getCubeCount() < 3) {
          // Small floating cube in the bottom end corner
          constraintSet.constrainHeight(cubeView.getId(), FileUtils.dpToPxInt(180, context));
          constraintSet.constrainWidth(cubeView.getId(), FileUtils.dpToPxInt(150, context));
          constraintSet.setMargin(cubeView.getId(), 4, FileUtils.dpToPxInt(16, context));
          constraintSet.setMargin(cubeView.getId(), 7, FileUtils.dpToPxInt(16, context));
          constraintSet.setElevation(cubeView.getId(), 5.0f);
          // Top and start are cleared so the floating tile is held only by its bottom and end
          // links and keeps its fixed dp size.
          constraintSet.clear(cubeView.getId(), 3);
          constraintSet.clear(cubeView.getId(), 6);
          constraintSet.connect(cubeView.getId(), 4, 0, 4);
          constraintSet.connect(cubeView.getId(), 7, 0, 7);
          if (cubeView instanceof CubeMeView) {
            boolean cameraStreaming = ((CubeMeView) cubeView).previewStarted;
            if (cameraStreaming) {
              visibility = ConstraintSet.VISIBLE;
            }
          } else {
            visibility = ConstraintSet.VISIBLE;
          }
        } else {
          // Size 0 is ConstraintSet's match-constraint, so the tile stretches between its links.
          // Margins and elevation from the floating layout are undone here.
          constraintSet.constrainHeight(cubeView.getId(), 0);
          constraintSet.constrainWidth(cubeView.getId(), 0);
          constraintSet.setMargin(cubeView.getId(), 4, 0);
          constraintSet.setMargin(cubeView.getId(), 7, 0);
          constraintSet.setElevation(cubeView.getId(), 0.0f);
          constraintSet.connect(cubeView.getId(), 6, findCubeIdByPosition(1), 7);
          constraintSet.connect(cubeView.getId(), 3, 0, 3);
          constraintSet.connect(cubeView.getId(), 7, 0, 7);
          constraintSet.connect(cubeView.getId(), 4, findCubeIdByPosition(3), 3);
          visibility = ConstraintSet.VISIBLE;
        }
        constraintSet.setVisibility(cubeView.getId(), visibility);
      } else if (position == 3) {
        constraintSet.connect(cubeView.getId(), 6, 0, 6);
        constraintSet.connect(cubeView.getId(), 3, findCubeIdByPosition(1), 4);
        constraintSet.constrainHeight(cubeView.getId(), 0);
        constraintSet.constrainWidth(cubeView.getId(), 0);
        // Example with 3 cubes: 3 spans the full width under 1 and 2. With 4 or more cubes, it
        // ends at the start of 4.
        if (getCubeCount() > 3) {
          constraintSet.connect(cubeView.getId(), 7, findCubeIdByPosition(4), 6);
        } else {
          constraintSet.connect(cubeView.getId(), 7, 0, 7);
        }
        // A fifth cube takes the next row, so 3 stops at its top; otherwise 3 runs to the parent's
        // bottom.
        if (getCubeCount() > 4) {
          constraintSet.connect(cubeView.getId(), 4, findCubeIdByPosition(5), 3);
        } else {
          constraintSet.connect(cubeView.getId(), 4, 0, 4);
        }
        constraintSet.setVisibility(cubeView.getId(), ConstraintSet.VISIBLE);
      } else if (position == 4) {
        constraintSet.connect(cubeView.getId(), 6, findCubeIdByPosition(3), 7);
        constraintSet.connect(cubeView.getId(), 3, findCubeIdByPosition(2), 4);
        constraintSet.connect(cubeView.getId(), 7, 0, 7);
        // With exactly 5 cubes, 5 sits alone under 3 and 4, and 4 stops at its top. With 4 cubes,
        // 4 reaches the bottom, and with 6 or more it stops above 6.
        if (getCubeCount() == 5) {
          constraintSet.connect(cubeView.getId(), 4, findCubeIdByPosition(5), 3);
        } else if (getCubeCount() <= 5) {
          constraintSet.connect(cubeView.getId(), 4, 0, 4);
        } else {
          constraintSet.connect(cubeView.getId(), 4, findCubeIdByPosition(6), 3);
        }
        constraintSet.setVisibility(cubeView.getId(), ConstraintSet.VISIBLE);
      } else if (position == 5) {
        constraintSet.connect(cubeView.getId(), 6, 0, 6);
        constraintSet.connect(cubeView.getId(), 3, findCubeIdByPosition(3), 4);
        // The same row rule repeats one row down: 5 shares its row with 6 only when a sixth cube
        // exists, and leaves room below for 7.
        if (getCubeCount() > 5) {
          constraintSet.connect(cubeView.getId(), 7, findCubeIdByPosition(6), 6);
        } else {
          constraintSet.connect(cubeView.getId(), 7, 0, 7);
        }
        if (getCubeCount() > 6) {
          constraintSet.connect(cubeView.getId(), 4, findCubeIdByPosition(7), 3);
        } else {
          constraintSet.connect(cubeView.getId(), 4, 0, 4);
        }
        constraintSet.setVisibility(cubeView.getId(), ConstraintSet.VISIBLE);
      } else if (position == 6) {
        constraintSet.connect(cubeView.getId(), 6, findCubeIdByPosition(5), 7);
        constraintSet.connect(cubeView.getId(), 3, findCubeIdByPosition(4), 4);
        constraintSet.connect(cubeView.getId(), 7, 0, 7);
        // With exactly 7 cubes, 6 stops above the full-width 7. Fewer reach the bottom, and 8 or
        // more stop above 8.
        if (getCubeCount() == 7) {
          constraintSet.connect(cubeView.getId(), 4, findCubeIdByPosition(7), 3);
        } else if (getCubeCount() <= 7) {
          constraintSet.connect(cubeView.getId(), 4, 0, 4);
        } else {
          constraintSet.connect(cubeView.getId(), 4, findCubeIdByPosition(8), 3);
        }
        constraintSet.setVisibility(cubeView.getId(), ConstraintSet.VISIBLE);
      } else if (position == 7) {
        constraintSet.connect(cubeView.getId(), 6, 0, 6);
        constraintSet.connect(cubeView.getId(), 3, findCubeIdByPosition(5), 4);
        // The fourth row is the last, so 7 and 8 both reach the parent's bottom.
        constraintSet.connect(cubeView.getId(), 4, 0, 4);
        if (getCubeCount() > 7) {
          constraintSet.connect(cubeView.getId(), 7, findCubeIdByPosition(8), 6);
        } else {
          constraintSet.connect(cubeView.getId(), 7, 0, 7);
        }
        constraintSet.setVisibility(cubeView.getId(), ConstraintSet.VISIBLE);
      } else if (position == 8) {
        constraintSet.connect(cubeView.getId(), 6, findCubeIdByPosition(7), 7);
        constraintSet.connect(cubeView.getId(), 3, findCubeIdByPosition(6), 4);
        constraintSet.connect(cubeView.getId(), 7, 0, 7);
        constraintSet.connect(cubeView.getId(), 4, 0, 4);
        constraintSet.setVisibility(cubeView.getId(), ConstraintSet.VISIBLE);
      }
    }
  }

  /** Find cube id to use for constraints calculation */
  public final int findCubeIdByPosition(int position) {
    // Linear scan for the first view whose cube position equals the argument. When none matches it
    // returns 0, which ConstraintSet reads as the parent, so a missing neighbour links to the
    // parent edge.
    Object next;
    Iterator iterator = cubeViews.iterator();
    while (true) {
      if (!iterator.hasNext()) {
        next = null;
        break;
      }
      next = iterator.next();
      Integer cubePosition = ((CubeView) next).getCubePosition();
      if ((cubePosition != null) && (cubePosition == position)) {
        break;
      }
    }
    CubeView cubeView = (CubeView) next;
    return cubeView != null ? cubeView.getId() : 0;
  }

  /**
   * Counts every view in the list, whether or not it currently holds data.
   */
  public final int getCubeCount() {
    return cubeViews.size();
  }

  /**
   * Resets every cube: gone, with its top, bottom, end and start links cleared and no elevation.
   * This leaves a blank state for bindCubeConstraints to build on.
   */
  public final void hideCubeViews(ConstraintSet constrantSet) {
    Iterator iterator = cubeViews.iterator();
    while (iterator.hasNext()) {
      CubeView cubeView = (CubeView) iterator.next();
      constrantSet.setVisibility(cubeView.getId(), ConstraintSet.GONE);
      constrantSet.clear(cubeView.getId(), 3);
      constrantSet.clear(cubeView.getId(), 4);
      constrantSet.clear(cubeView.getId(), 7);
      constrantSet.clear(cubeView.getId(), 6);
      constrantSet.setElevation(cubeView.getId(), 0.0f);
    }
  }
}
