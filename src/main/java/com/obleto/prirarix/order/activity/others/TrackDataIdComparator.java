/*
 * Orders Track objects by ascending data id; the raw compare casts both arguments and delegates to
 * the typed method.
 */
package com.obleto.prirarix.order.activity.others;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Comparator;

class TrackDataIdComparator implements Comparator {

  @Override
  public int compare(Object o1, Object o2) {
    return compareByDataId((Track)o1, (Track)o2);
  }

  public int compareByDataId(Track o1, Track o2) {
    // Long.compare avoids the overflow that subtracting two long ids could cause.
    return Long.compare(o1.getDataId(), o2.getDataId());
  }
}
