/*
 * Holds a reference to the owning as view, which as passes to its frame controller.
 */
package com.google.android.m4b.maps.an;

final class av
  implements com.google.android.m4b.maps.bh.av
{
  private as mapView;
  
  av(as mapView)
  {
    this.mapView = mapView;
  }
}
