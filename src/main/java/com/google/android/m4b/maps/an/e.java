/*
 * Connects map markers to the marker layer and to their bg data. The constructor registers this
 * object as the bc and bu listener on the layer from mapView.a(bw.LAYER_MARKERS), and with the
 * view's c() object. a(g) adds a marker's overlay and records its bg in a map keyed by id. The
 * event callbacks find the bg through the overlay's m() id and forward to markerData.G(), and
 * a(af) undoes the registration. b(g) renders a marker bitmap sized to the view and defers through
 * an f layout listener while the view is 0 by 0.
 */
package com.google.android.m4b.maps.an;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.ViewTreeObserver;

import com.google.android.m4b.maps.b.df;
import com.google.android.m4b.maps.bh.ba;
import com.google.android.m4b.maps.bh.bc;
import com.google.android.m4b.maps.bh.bd;
import com.google.android.m4b.maps.bh.bq;
import com.google.android.m4b.maps.bh.br;
import com.google.android.m4b.maps.bh.bt;
import com.google.android.m4b.maps.bh.bu;
import com.google.android.m4b.maps.bh.bv;
import com.google.android.m4b.maps.bh.bw;
import com.google.android.m4b.maps.br.bg;
import com.google.android.m4b.maps.br.bh;
import com.google.android.m4b.maps.br.bj;

import java.util.List;
import java.util.Map;

public final class e
  implements bc, br, bu, bj
{
  final aq c;
  /**
   * a(g) fills this map under markerData.a(), while c(ba) reads it and a(af) clears it under
   * marker.m(). Both ids must agree for lookups to find an entry.
   */
  private final Map<String, bg> a;
  private final ap b;
  private final bt d;
  private final bq e;
  private final com.google.android.m4b.maps.br.df f;
  
  private e(aq mapView, ap cameraController, bt markerLayer, bq renderLock, com.google.android.m4b.maps.br.df threadChecker)
  {
    this.a = df.a();
    this.c = mapView;
    this.b = cameraController;
    this.d = markerLayer;
    this.e = renderLock;
    this.f = threadChecker;
    this.d.a((bc)this);
    this.d.a((bu)this);
    renderLock.a(this);
  }
  
  public static e a(aq mapView, ap cameraController, com.google.android.m4b.maps.br.df threadChecker)
  {
    bt markerLayer = mapView.a(bw.LAYER_MARKERS);
    bq renderLock = mapView.c();
    return new e(mapView, cameraController, markerLayer, renderLock, threadChecker);
  }
  
  private static com.google.android.m4b.maps.bn.af d(ba overlay)
  {
    // Any overlay that is not an af yields null, which makes c return null so that every event
    // handler below does nothing.
    if (!(overlay instanceof com.google.android.m4b.maps.bn.af)) {
      return null;
    }
    return (com.google.android.m4b.maps.bn.af)overlay;
  }
  
  private bg c(ba overlay)
  {
    com.google.android.m4b.maps.bn.af marker = d(overlay);
    if (marker == null) {
      return null;
    }
    String id = marker.m();
    this.f.a();
    return this.a.get(id);
  }
  
  final boolean e()
  {
    // Only a 0 by 0 view counts as unsized: width 0 with height 100 already returns true.
    return (this.c.getWidth() != 0) || (this.c.getHeight() != 0);
  }
  
  @Override
  public final bh a(bg markerData)
  {
    return new g(markerData, this);
  }
  
  protected final void a()
  {
    this.c.b();
  }
  
  protected final void a(g marker)
  {
    // After the map update, a() calls the view's b(), which in as runs i.a() and then g.a().
    this.d.a(marker.g());
    bg markerData = marker.h();
    this.a.put(markerData.a(), markerData);
    a();
  }
  
  @Override
  public final void a(ba overlay)
  {
    this.f.a();
    bg markerData = c(overlay);
    // When G().g(markerData) returns false, the marker's f() value and 300 are passed to b.a. A
    // true result stops the method here.
    if ((markerData != null) && (!markerData.G().g(markerData)))
    {
      com.google.android.m4b.maps.bn.af marker = d(overlay);
      if (marker != null) {
        this.b.a(marker.f(), 300);
      }
    }
  }
  
  public final void a(com.google.android.m4b.maps.bn.af marker)
  {
    this.a.remove(marker.m());
    this.d.b(marker);
  }
  
  protected final void b()
  {
    this.d.c();
  }
  
  public final void b(g marker)
  {
    // On an unsized view, an f listener is queued to call b(marker) again after layout. This call
    // still goes on below with the current 0 sizes.
    if (!e())
    {
      ViewTreeObserver observer = this.c.d().getViewTreeObserver();
      if (observer.isAlive()) {
        observer.addOnGlobalLayoutListener(new f(this, marker));
      }
    }
    com.google.android.m4b.maps.bn.af markerOverlay = marker.g();
    bg markerData = marker.h();
    if (markerOverlay.d())
    {
      Bitmap bitmap;
      try
      {
        bitmap = markerData.G().b().a(marker.h(), this.c.getWidth(), this.c.getHeight());
      }
      catch (RemoteException ex)
      {
        // A failed remote call is printed and treated like a null bitmap, so no bd is set on the
        // view.
        ex.printStackTrace();
        bitmap = null;
      }
      if (bitmap != null) {
        this.c.a(markerOverlay, new bd(bitmap));
      }
    }
  }
  
  @Override
  public final void b(ba overlay)
  {
    this.f.a();
    bg markerData = c(overlay);
    if (markerData != null) {
      markerData.G().h(markerData);
    }
  }
  
  protected final boolean b(com.google.android.m4b.maps.bn.af marker)
  {
    // Locks e, the mapView.c() object that the constructor registered with. c(g) holds the same
    // lock while it reads l().
    synchronized (this.e)
    {
      return marker.l();
    }
  }
  
  public final bv c()
  {
    return this.d;
  }
  
  public final void c(g marker)
  {
    com.google.android.m4b.maps.bn.af markerOverlay = marker.g();
    if (markerOverlay.d()) {
      synchronized (this.e)
      {
        // c.l() runs only for overlays whose d() and l() are both true, and l() is read under the
        // lock.
        if (markerOverlay.l()) {
          this.c.l();
        }
      }
    }
  }
  
  @Override
  public final void c(com.google.android.m4b.maps.bn.af marker)
  {
    this.f.a();
    bg markerData = c((ba)marker);
    if (markerData != null) {
      markerData.G().d(markerData);
    }
  }
  
  @Override
  public final List<bg> d()
  {
    return this.d.j();
  }
  
  @Override
  public final void d(com.google.android.m4b.maps.bn.af marker)
  {
    this.f.a();
    bg markerData = c((ba)marker);
    if (markerData != null) {
      markerData.G().e(markerData);
    }
  }
  
  @Override
  public final void e(com.google.android.m4b.maps.bn.af marker)
  {
    this.f.a();
    bg markerData = c((ba)marker);
    if (markerData != null) {
      markerData.G().f(markerData);
    }
  }
}
