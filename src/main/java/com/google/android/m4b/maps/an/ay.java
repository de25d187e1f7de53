/*
 * Adapts an ar listener: a(point) returns listener.f() and ignores the point, while b(point)
 * always returns false.
 */
package com.google.android.m4b.maps.an;

import com.google.android.m4b.maps.bh.cf;

final class ay
  implements cf
{
  private ar listener;
  private as mapView;
  
  ay(as mapView, ar listener)
  {
    this.mapView = mapView;
    this.listener = listener;
  }
  
  @Override
  public final boolean a(com.google.android.m4b.maps.az.h point)
  {
    return this.listener.f();
  }
  
  @Override
  public final boolean b(com.google.android.m4b.maps.az.h point)
  {
    return false;
  }
}
