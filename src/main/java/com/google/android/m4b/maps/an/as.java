/*
 * Map view that extends ce and implements aq. The static factory a(...) builds the shared pieces
 * from the environment (map manager, renderer, frame controller, panorama session and an au_2
 * layer source) and passes them to the private constructor, which wires them into the view and
 * adds the starting layers. After that, the layer source in j creates every optional layer.
 * a(boolean), c(boolean), b(boolean) and a(int) each keep the layer they added in a field and take
 * it out through b(...) before dropping it. Click listeners n and o_4 reach the view only through
 * the aw handler that B() installs.
 */
package com.google.android.m4b.maps.an;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.m4b.maps.bh.bh;
import com.google.android.m4b.maps.bh.bq;
import com.google.android.m4b.maps.bh.bv;
import com.google.android.m4b.maps.bh.ce;
import com.google.android.m4b.maps.bh.cg;
import com.google.android.m4b.maps.br.bj;
import com.google.android.m4b.maps.br.bn;
import com.google.android.m4b.maps.br.cl;
import com.google.android.m4b.maps.br.df;
import com.google.android.m4b.maps.br.dh;
import com.google.android.m4b.maps.br.ds;
import com.google.android.m4b.maps.br.ed;
import com.google.android.m4b.maps.br.ei;
import com.google.android.m4b.maps.br.eu;
import com.google.android.m4b.maps.br.fa;
import com.google.android.m4b.maps.br.gs;
import com.google.android.m4b.maps.x.bz;
import com.google.android.m4b.maps.x.cf;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class as
  extends ce
  implements aq
{
  private final a_2 c;
  private final com.google.android.m4b.maps.bh.at f;
  private final cg h_5;
  private final e e_5;
  private final ap b;
  private final t l;
  private final v d;
  private final o i;
  private df t;
  private final ab m;
  private final k k_4;
  private final az j;
  private final com.google.android.m4b.maps.br.e g;
  private final com.google.android.m4b.maps.bh.aj a;
  /**
   * Holds the layer from j.b(resources) while a(true) is in effect and is null after a(false). The
   * null check stops repeated a(true) calls from adding a second copy.
   */
  private bv p;
  /**
   * Panorama layer added by b(true) when the session's a() allows it. b(false) removes it, calls
   * j_() and clears it.
   */
  private com.google.android.m4b.maps.bh.b_2 s;
  /**
   * Holds the layer built by j.a(z(), resources) while c(true) is in effect, and is null
   * otherwise.
   */
  private bv q_4;
  /**
   * Overlay layer for the current map type, set by a(int). It is null for types that have no extra
   * overlay.
   */
  private bv r;
  private gs u;
  /**
   * Package-visible so that aw can read n and o_4 on each call. They are set through a(bz) and
   * a(cf), which then rerun B().
   */
  bz n;
  cf o_4;
  
  private as(Context context, Resources resources, com.google.android.m4b.maps.bh.aj renderer, com.google.android.m4b.maps.bh.at frameController, az layerSource, k panoramaSession, ScheduledExecutorService executorService, View view, eu viewOptions, String clientId, boolean liteMode, TextView textView, com.google.android.m4b.maps.br.ak callbacks, df threadChecker, ed surfaceConfig, com.google.android.m4b.maps.ai.j runtime, com.google.android.m4b.maps.bs.d config, com.google.android.m4b.maps.bg.m mapManager)
  {
    super(context, resources, textView, viewOptions.e(), config, mapManager);
    this.t = threadChecker;
    this.a = renderer;
    this.a.a(67.5F);
    this.b = new ap(this.a, this);
    a(this.a);
    i(true);
    // Lite mode passes false here, and a() also sets j(false) before shutting down.
    j(!liteMode);
    this.f = frameController;
    this.f.a(new av(this));
    this.a.a(this.f);
    this.d = new v(this, executorService, runtime, config, mapManager);
    // e.a calls back into this view through a(bw.LAYER_MARKERS) and c(). The gs delegate and the
    // marker layer added at the end both come from e_5, so e_5 must be built before them.
    this.e_5 = e.a(this, this.b, this.t);
    this.u = new gs(this, this.e_5);
    ViewCompat.setAccessibilityDelegate(this, this.u);
    Handler handler = new Handler(Looper.getMainLooper());
    this.c = new a_2(this, this.b, handler);
    this.l = new t(this);
    this.i = o.a(this, callbacks);
    this.k_4 = panoramaSession;
    this.j = layerSource;
    // This runs only when cz.aw.b(clientId) is false, and the au_2 source then tags this av.a
    // layer with the client id.
    if (!com.google.android.m4b.maps.cz.aw.b(clientId)) {
      a(this.j.b(com.google.android.m4b.maps.az.av.a, getResources()));
    }
    Executor executor = dh.a();
    this.m = new ab(this, view, viewOptions.a(), false, executor, surfaceConfig);
    this.h_5 = new aw(this);
    // The runnable reaches super.a(true, false) without the this.u.c() call that this class's
    // override makes first. b() calls g.a() after i.a().
    this.g = new com.google.android.m4b.maps.br.e(new Runnable()
    {
      @Override
      public final void run()
      {
        // Calls the superclass version directly, skipping this class's override.
        as.super.a(true, false);
      }
    });
    a(this.j.b(com.google.android.m4b.maps.az.av.o, getResources()));
    a(com.google.android.m4b.maps.ao.a_2.a(resources) ? com.google.android.m4b.maps.bp.c_2.u
        : com.google.android.m4b.maps.bp.c_2.t);
    a(this.e_5.c());
    a(this.d);
  }
  
  private void B()
  {
    // aw skips a null listener itself, but the whole handler is removed when both listeners are
    // null and set again once either is assigned.
    if ((this.n == null) && (this.o_4 == null))
    {
      a((cg)null);
      return;
    }
    a(this.h_5);
  }
  
  private boolean C()
  {
    // Returns false when there is no panorama session, so b(boolean) also reports false then.
    return (this.k_4 != null) && (this.k_4.d());
  }
  
  public static aq a(ei environment, ScheduledExecutorService executorService, View view, eu viewOptions, String clientId, boolean liteMode, TextView textView, com.google.android.m4b.maps.br.ak callbacks, ds panoramaSource)
  {
    Context context = environment.c();
    Resources resources = environment.d();
    com.google.android.m4b.maps.ai.j runtime = environment.a().a();
    com.google.android.m4b.maps.bs.d config = environment.i();
    at configStore = new at();
    com.google.android.m4b.maps.bg.m mapManager = new com.google.android.m4b.maps.bg.m(context, runtime, configStore, config, environment.a());
    h.a(environment, mapManager);
    com.google.android.m4b.maps.bh.aj renderer = new com.google.android.m4b.maps.bh.aj(environment.d());
    com.google.android.m4b.maps.bh.at frameController = new com.google.android.m4b.maps.bh.at(runtime);
    Handler handler = new Handler(Looper.getMainLooper());
    k panoramaSession = k.a(com.google.android.m4b.maps.ax.q.a(), handler, panoramaSource);
    au_2 layerSource = new au_2(config, mapManager, clientId, panoramaSession);
    // When cz.aw.b(clientId) is false, ai.a runs for av.j and av.m before the view exists. The
    // constructor applies the same test before adding its av.a layer.
    if (!com.google.android.m4b.maps.cz.aw.b(clientId))
    {
      com.google.android.m4b.maps.bh.ai.a(com.google.android.m4b.maps.az.av.j, context, resources, runtime, config);
      com.google.android.m4b.maps.bh.ai.a(com.google.android.m4b.maps.az.av.m, context, resources, runtime, config);
    }
    return new as(context, resources, renderer, frameController, layerSource, panoramaSession, executorService, view, viewOptions, clientId, liteMode, textView, callbacks, environment.f(), environment.b(), runtime, config, mapManager);
  }
  
  @Override
  public final void a()
  {
    // Turns the panorama off first, which drops its layer and ends the session, before the
    // superclass shuts down.
    b(false);
    j(false);
    super.a();
  }
  
  @Override
  public final void a(float x, float y)
  {
    // The accessibility delegate's c() runs before the call is handed to the superclass, just as
    // in a(boolean, boolean).
    this.u.c();
    super.a(x, y);
  }
  
  @Override
  public final void a(int mapType)
  {
    com.google.android.m4b.maps.az.av overlay;
    bh mode;
    // Maps type to mode and overlay: 0 gives RASTER_ONLY with no overlay, 2 gives RASTER_ONLY with
    // av.d, 3 gives TERRAIN with av.e, and 4 gives HYBRID with av.d. Type 1 and any other value
    // fall through to NORMAL with av.a.
    switch (mapType)
    {
    case 0: 
      mode = bh.RASTER_ONLY;
      overlay = null;
      break;
    case 2: 
      overlay = com.google.android.m4b.maps.az.av.d;
      mode = bh.RASTER_ONLY;
      break;
    case 3: 
      overlay = com.google.android.m4b.maps.az.av.e;
      mode = bh.TERRAIN;
      break;
    case 4: 
      overlay = com.google.android.m4b.maps.az.av.d;
      mode = bh.HYBRID;
      break;
    default: 
      overlay = com.google.android.m4b.maps.az.av.a;
      mode = bh.NORMAL;
      break;
    }
    // The previous overlay is always removed first, so switching from 4 to 0 leaves no overlay
    // layer.
    if (this.r != null)
    {
      b(this.r);
      this.r = null;
    }
    // av.a counts as no overlay, so r stays null for type 0, type 1 and unknown values. For type 3
    // this builds j.a(av.e, ...), which au_2 does not tag with the client id.
    if ((overlay != null) && (overlay != com.google.android.m4b.maps.az.av.a))
    {
      this.r = this.j.a(overlay, getResources());
      a(this.r);
    }
    a(mode);
  }
  
  @Override
  public final void a(ar listener)
  {
    // Null clears the handler. Otherwise ay forwards a(point) to listener.f() and answers false
    // for b(point).
    if (listener == null)
    {
      a((com.google.android.m4b.maps.bh.cf)null);
      return;
    }
    a(new ay(this, listener));
  }
  
  @Override
  public final void a(bz listener)
  {
    this.n = listener;
    B();
  }
  
  @Override
  public final void a(cf listener)
  {
    this.o_4 = listener;
    B();
  }
  
  @Override
  public final void a(boolean first, boolean second)
  {
    this.u.c();
    super.a(first, second);
  }
  
  @Override
  public final boolean a(boolean enabled)
  {
    // Returns the requested state unchanged. The layer is created once and kept until a(false).
    if (enabled)
    {
      if (this.p == null)
      {
        this.p = this.j.b(getResources());
        a(this.p);
      }
      return enabled;
    }
    if (this.p != null)
    {
      b(this.p);
      this.p = null;
    }
    return enabled;
  }
  
  @Override
  public final void b()
  {
    this.i.a();
    this.g.a();
  }
  
  @Override
  public final boolean b(boolean enabled)
  {
    // Acts only when a session exists and the request differs from C(), so repeated calls change
    // nothing.
    if ((this.k_4 != null) && (C() != enabled)) {
      if (enabled)
      {
        // Enabling can fail when k_4.a() is false, and the C() result returned below then tells
        // the caller the actual state.
        if (this.k_4.a())
        {
          this.s = this.j.a(getResources());
          a(this.s);
        }
      }
      else
      {
        this.f.a((com.google.android.m4b.maps.bh.au_2)null);
        b(this.s);
        this.s.j_();
        this.s = null;
        this.k_4.b();
      }
    }
    return C();
  }
  
  @Override
  public final bq c()
  {
    return y().f();
  }
  
  @Override
  public final boolean c(boolean enabled)
  {
    if (enabled)
    {
      if (this.q_4 == null)
      {
        // Built from z() through au_2.a(source, resources), which takes source.o() with av.a and
        // adds the client id tag.
        this.q_4 = this.j.a(z(), getResources());
        a(this.q_4);
      }
      return enabled;
    }
    if (this.q_4 != null)
    {
      b(this.q_4);
      this.q_4 = null;
    }
    return enabled;
  }
  
  @Override
  public final boolean canScrollHorizontally(int direction)
  {
    // The direction is ignored: both axes answer u().
    return u();
  }
  
  @Override
  public final boolean canScrollVertically(int direction)
  {
    return u();
  }
  
  @Override
  public final View d()
  {
    return this;
  }
  
  @Override
  public final boolean dispatchHoverEvent(MotionEvent event)
  {
    // The accessibility delegate sees each hover event first, and an event it consumes never
    // reaches the view.
    if (this.u.a(event)) {
      return true;
    }
    return super.dispatchHoverEvent(event);
  }
  
  @Override
  public final fa e()
  {
    return this.c;
  }
  
  @Override
  public final bj f()
  {
    return this.e_5;
  }
  
  @Override
  public final com.google.android.m4b.maps.br.bq g()
  {
    return this.d;
  }
  
  @Override
  public final bn h()
  {
    return this.l;
  }
  
  @Override
  public final com.google.android.m4b.maps.br.n i()
  {
    return this.k_4;
  }
  
  @Override
  public final cl j()
  {
    return this.m;
  }
  
  @Override
  public final void k()
  {
    com.google.android.m4b.maps.bh.ai.d();
  }
}
