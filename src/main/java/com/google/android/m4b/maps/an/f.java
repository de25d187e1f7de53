package com.google.android.m4b.maps.an;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * One-shot listener. Once e.e() holds, it runs b(marker) and unregisters itself.
 */
final class f
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  private g a;
  private e b;
  
  f(e owner, g marker)
  {
    this.b = owner;
    this.a = marker;
  }
  
  @Override
  @SuppressLint({"NewApi"})
  public final void onGlobalLayout()
  {
    if (this.b.e())
    {
      this.b.b(this.a);
      ViewTreeObserver observer = this.b.c.d().getViewTreeObserver();
      // Below API 16 only removeGlobalOnLayoutListener exists.
      if (Build.VERSION.SDK_INT < 16) {
        observer.removeGlobalOnLayoutListener(this);
      } else {
        observer.removeOnGlobalLayoutListener(this);
      }
    }
  }
}
