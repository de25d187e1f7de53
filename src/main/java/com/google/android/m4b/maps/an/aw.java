package com.google.android.m4b.maps.an;

import android.os.RemoteException;

import com.google.android.m4b.maps.bh.cg;

/**
 * a(point) goes to o_4 and b(point) goes to n. Each is skipped while its listener is null. A
 * RemoteException is rethrown wrapped in model.RuntimeRemoteException.
 */
final class aw
  implements cg
{
  private as mapView;
  
  aw(as mapView)
  {
    this.mapView = mapView;
  }
  
  @Override
  public final void a(com.google.android.m4b.maps.az.h point)
  {
    if (this.mapView.o_4 != null) {
      try
      {
        this.mapView.o_4.a(d.a(point));
      }
      catch (RemoteException ex)
      {
        throw new com.google.android.m4b.maps.model.RuntimeRemoteException(ex);
      }
    }
  }
  
  @Override
  public final void b(com.google.android.m4b.maps.az.h point)
  {
    if (this.mapView.n != null) {
      try
      {
        this.mapView.n.a(d.a(point));
      }
      catch (RemoteException ex)
      {
        throw new com.google.android.m4b.maps.model.RuntimeRemoteException(ex);
      }
    }
  }
}
